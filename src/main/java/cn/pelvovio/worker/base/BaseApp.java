package cn.pelvovio.worker.base;

import android.app.Application;
import android.content.Context;

/**
 * 应用入口，保存全局 Context
 */
public class BaseApp extends Application {
    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
    }

    public static Context getContext() {
        return mContext;
    }
}
