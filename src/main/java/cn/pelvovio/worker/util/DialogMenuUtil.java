/*
 * Builds a new dialog on each call from view_dialog_menu. Each entry of the string array becomes a
 * TextView with 14dp padding, and tapping it passes its index as a string to the listener. Only
 * the latest dialog is kept, for dismiss.
 */
package cn.pelvovio.worker.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelvovio.worker.R;
import cn.pelvovio.worker.ui.listener.OnMenuListListener;

/**
 * 菜单对话框：列出数组资源的各项，点击回调该项序号（"0"、"1"…）
 */
public class DialogMenuUtil {
    /**
     * Holds only the dialog from the latest showDialogMenus call, which is the one dismiss closes.
     */
    private static Dialog mDialog;

    public static void showDialogMenus(Context context, int arrayResId, final OnMenuListListener listener) {
        mDialog = new Dialog(context, R.style.Theme_Dialog_Operation);
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_menu, null);
        LinearLayout ll_menus = (LinearLayout) view.findViewById(R.id.ll_menus);
        String[] menus = context.getResources().getStringArray(arrayResId);
        // The 14dp padding is converted to pixels once and used on all four sides of every entry.
        int padding = DensityUtil.dip2px(context, 14);
        for (int i = 0; i < menus.length; i++) {
            // A final copy for the click listener to capture; the third entry, for example,
            // reports "2".
            final String menuId = String.valueOf(i);
            TextView item = new TextView(context);
            item.setText(menus[i]);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is not closed here; the caller has to call dismiss.
                    listener.onMenuListClick(menuId);
                }
            });
            ll_menus.addView(item);
        }
        mDialog.setContentView(view);
        mDialog.show();
    }

    public static void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
