/*
 * Converts dp to pixels with the display density and reads screen widths, either from the app
 * context or from a given activity's window.
 */
package cn.pelvovio.worker.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import cn.pelvovio.worker.base.BaseApp;

/**
 * 尺寸换算
 */
public class DensityUtil {

    public static int dip2px(float dpValue) {
        return dip2px(BaseApp.getContext(), dpValue);
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 15dp at density 1.5 gives
        // 22.5, plus 0.5 gives 23.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth() {
        return BaseApp.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the metrics of the activity's own display into dm.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
