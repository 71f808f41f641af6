/*
 * Inflates view_dialog_share, attaches the caller's one listener to each of five option views and
 * shows the dialog at full screen width. The listener tells the options apart by view id, and
 * dismiss closes the latest dialog.
 */
package cn.pelvovio.worker.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import cn.pelvovio.worker.R;

/**
 * 分享对话框：微信、朋友圈、QQ、QQ空间与二维码
 */
public class DialogShareUtil {
    private static Dialog mDialog;
    /**
     * Each id must exist in view_dialog_share, or findViewById returns null and setting the
     * listener fails.
     */
    private static final int[] SHARE_IDS = {R.id.tv_share_wx, R.id.tv_share_wx_zone, R.id.tv_share_qq,
            R.id.tv_share_qq_zone, R.id.tv_share_sms};

    public static void showDialogShare(Context context, View.OnClickListener listener) {
        mDialog = new Dialog(context, R.style.Theme_Dialog_Operation);
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_share, null);
        for (int id : SHARE_IDS) {
            view.findViewById(id).setOnClickListener(listener);
        }
        // The width is the full screen width in pixels, and the height wraps the content.
        mDialog.setContentView(view, new LayoutParams(DensityUtil.getScreenWidth(), LayoutParams.WRAP_CONTENT));
        mDialog.show();
    }

    /**
     * Closes only the dialog from the latest showDialogShare call, and only while it is showing.
     */
    public static void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
