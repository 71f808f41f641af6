/*
 * Hands a share for one platform straight to ShareSDK, passing title, link URL and text through
 * unchanged.
 */
package cn.pelvovio.worker.util;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

/**
 * 第三方分享
 */
public class MobShareUtil {

    /**
     * @param platform 平台名，如 Wechat.NAME
     */
    public static void share(Context context, String platform, String title, String url, String text) {
        ShareSDK.share(context, platform, title, url, text);
    }
}
