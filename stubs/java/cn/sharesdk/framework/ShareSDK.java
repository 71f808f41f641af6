/*
 * Stand-in for the share SDK (it can't be had here): a share to any platform is handed on to
 * Android's own share sheet, titled with the platform's name.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;

public class ShareSDK {

    public static void share(Context context, String platform, String title, String url, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text + " " + url);
        context.startActivity(Intent.createChooser(send, platform));
    }
}
