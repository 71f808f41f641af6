/*
 * Builds and shows the app's modal dialogs: a general confirm/cancel dialog, a permission prompt,
 * an update prompt and one shared loading dialog, plus a handler that turns download progress into
 * text, a progress bar and an install step. State lives in static fields: isShow tracks the
 * general dialog, and mDialogLoad holds the one loading dialog so that the show, update and
 * dismiss calls all act on the same instance. mBtnConfirm is set by showDialogVer and is the
 * button the progress handler later turns into an install button. updateDownloadProgress packs a
 * DownLoadInfo into a Message for that handler, and a null info becomes a failure toast. Each
 * dialog is made non-cancelable, so it closes only through its buttons or explicit dismiss calls.
 */
package cn.pelvovio.worker.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.pelvovio.worker.R;
import cn.pelvovio.worker.entity.DownLoadInfo;
import cn.pelvovio.worker.entity.VersionInfo;

/**
 * 对话框辅助类
 */
public class DialogUtil {
    /**
     * Context for the handler's failure toasts. The handler reads whatever this holds when a
     * message arrives, not when the message was sent.
     */
    public static Context mContext;
    /**
     * When mTvDownload is non-null the handler writes progress into these views. When it is null
     * the handler only logs progress and starts installation on completion.
     */
    public static TextView mTvDownload;
    public static ProgressBar mDownloadProgressBar;
    /**
     * Set by showDialogVer to the update dialog's confirm button. On completion the handler shows
     * it, labels it for install and makes it call installApk with the downloaded path.
     */
    public static Button mBtnConfirm;
    /**
     * Handles two codes from updateDownloadProgress: 0 carries a DownLoadInfo under DOWN_INFO, and
     * 1 means failure. Handler() binds to the looper of the thread that first loads this class,
     * and that thread must have a looper.
     */
    private static Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // A missing bundle or info ends the same way as code 1, with a failure toast.
                    Bundle bundle = msg.getData();
                    if (bundle == null) {
                        ToastUtil.showToast(mContext, "下载失败", Toast.LENGTH_LONG);
                        return;
                    }
                    DownLoadInfo info = (DownLoadInfo) bundle.get("DOWN_INFO");
                    if (info == null) {
                        ToastUtil.showToast(mContext, "下载失败", Toast.LENGTH_LONG);
                        return;
                    }
                    long currentProgress = info.getCurrentProgress();
                    long maxProgress = info.getMaxProgress();
                    // The percent comes from the info itself, and the bar is fixed to a 0 to 100
                    // scale to match it, e.g. 37 is drawn as 37 of 100.
                    int progress = info.getProgress();
                    // 框架设置了进度条 就设置进度
                    if (mTvDownload != null) {
                        mTvDownload.setText("正在下载" + progress + "%...");
                        if (mDownloadProgressBar != null) {
                            mDownloadProgressBar.setMax(100);
                            mDownloadProgressBar.setProgress(progress);
                        }
                        // Completion means equal byte counts, e.g. 5242880 of 5242880. The confirm
                        // button then becomes an install button so the user can retry, and
                        // installation also starts once right away.
                        if (currentProgress == maxProgress) {
                            mTvDownload.setText("下载完成");
                            final String apkPath = info.getApkPath();
                            if (mBtnConfirm != null) {
                                mBtnConfirm.setVisibility(View.VISIBLE);
                                mBtnConfirm.setText("安装");
                                mBtnConfirm.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        HelpUtil.installApk(apkPath);
                                    }
                                });
                            }
                            HelpUtil.installApk(apkPath);
                        }
                        // 没设置
                    } else {
                        // Without UI fields, progress goes only to the log, but completion still
                        // triggers installation.
                        LogUtil.e("=========已下载:", progress + "");
                        if (currentProgress == maxProgress) {
                            HelpUtil.installApk(info.getApkPath());
                        }
                    }
                    break;
                case 1:
                    ToastUtil.showToast(mContext, "下载失败", Toast.LENGTH_LONG);
                    break;
            }
        }
    };

    /**
     * True from a successful show in showDialog until that dialog is dismissed. The other dialogs
     * in this class do not change it.
     */
    public static boolean isShow;

    /**
     * 显示弹窗 自定义布局
     *
     * @param context                对话框所在的Activity
     * @param viewDialog             对话框中间部分View
     * @param msg                    对话框内容
     * @param strCancel              取消按钮文字,为空则使用默认文字
     * @param strConfirm             确定按钮文字
     * @param clickListenerCancel    取消按钮事件监听，为null则仅关闭
     * @param clickListenerConfirm   确定按钮事件监听，为null则仅关闭
     * @param isSingleConfirmBtn 对话框是否是一个确定按钮
     */
    public static void showDialog(Context context, View viewDialog, String msg, String strCancel, String strConfirm,
                                  final OnClickListener clickListenerCancel, final OnClickListener clickListenerConfirm,
                                  boolean isSingleConfirmBtn) {
        // Wraps the plain text as a SpannableString with no spans, so both overloads share one
        // builder.
        showDialog(context, viewDialog, new SpannableString(msg), strCancel, strConfirm, clickListenerCancel,
                clickListenerConfirm, isSingleConfirmBtn);
    }

    /**
     * 显示弹窗 高亮显示 字符串类型
     *
     * @param context                对话框所在的Activity
     * @param viewDialog             对话框中间部分View
     * @param msg                    对话框内容
     * @param strCancel              取消按钮文字,为空则使用默认文字
     * @param strConfirm             确定按钮文字
     * @param clickListenerCancel    取消按钮事件监听，为null则仅关闭
     * @param clickListenerConfirm   确定按钮事件监听，为null则仅关闭
     * @param isSingleConfirmBtn 对话框是否是一个确定按钮
     */
    public static void showDialog(final Context context, final View viewDialog, final SpannableString msg,
                                  final String strCancel, final String strConfirm,
                                  final OnClickListener clickListenerCancel, final OnClickListener clickListenerConfirm,
                                  final boolean isSingleConfirmBtn) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Each call builds a new Dialog. A caller that wants at most one on screen can check
        // isShow first.
        final Dialog mDialogConfirm = new Dialog(context, R.style.Theme_Dialog_Operation);
        mDialogConfirm.setCancelable(false);
        mDialogConfirm.setCanceledOnTouchOutside(false);
        // Clears isShow whenever the dialog closes. Both buttons close it through dismiss, so both
        // reach this listener.
        mDialogConfirm.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                isShow = false;
            }
        });
        final View view = inflater.inflate(R.layout.view_comm_dialog_operation, null);
        LinearLayout mLlContent = (LinearLayout) view.findViewById(R.id.ll_dialog_content);
        TextView mTvMsg = (TextView) view.findViewById(R.id.tv_dialog_msg);
        // A caller-supplied view takes the place of the message text, and msg is then ignored.
        // With no view and an empty msg, the message view keeps the visibility set in its layout.
        if (viewDialog != null) {
            mLlContent.setVisibility(View.VISIBLE);
            mTvMsg.setVisibility(View.GONE);
            mLlContent.addView(viewDialog);
        } else {
            mLlContent.setVisibility(View.GONE);
            // 设置内容
            if (!TextUtils.isEmpty(msg)) {
                mTvMsg.setVisibility(View.VISIBLE);
                mTvMsg.setText(msg);
            }
        }
        // Empty cancel text keeps the label from the layout.
        if (!TextUtils.isEmpty(strCancel)) {
            Button btnCancel = (Button) view.findViewById(R.id.btn_dialog_cancel);
            btnCancel.setText(strCancel);
        }
        // 设置点击事件
        view.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Each button dismisses first, then passes the clicked view to the caller's
                // listener. A null listener means the click only closes the dialog.
                mDialogConfirm.dismiss();
                if (clickListenerCancel != null) {
                    clickListenerCancel.onClick(arg0);
                }
            }
        });
        view.findViewById(R.id.btn_dialog_confirm).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mDialogConfirm.dismiss();
                if (clickListenerConfirm != null) {
                    clickListenerConfirm.onClick(arg0);
                }
            }
        });
        // Single-button mode hides cancel and its divider and sets a default label. The strConfirm
        // check below runs afterwards, so a non-empty strConfirm still replaces that label.
        if (isSingleConfirmBtn) {
            view.findViewById(R.id.btn_dialog_cancel).setVisibility(View.GONE);
            view.findViewById(R.id.view_line_h).setVisibility(View.GONE);
            TextView mBtnConfirm = (TextView) view.findViewById(R.id.btn_dialog_confirm);
            mBtnConfirm.setText("确认");
        }
        if (!TextUtils.isEmpty(strConfirm)) {
            Button mBtnConfirm = (Button) view.findViewById(R.id.btn_dialog_confirm);
            mBtnConfirm.setText(strConfirm);
        }
        // Content width is fixed at 250 dp converted to pixels, and the height wraps the content.
        int width = DensityUtil.dip2px(context, 250);
        mDialogConfirm.setContentView(view, new LayoutParams(width, LayoutParams.WRAP_CONTENT));
        // 判断上下文是否已经销毁，如果上下文未销毁则弹出dialog
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            mDialogConfirm.show();
            isShow = true;
        }
    }

    /**
     * 显示提示权限框
     *
     * @param mContext 上下文
     * @param permission 权限名
     */
    public static void showDialogPermission(final Context mContext, String permission) {
        // The message is the looked-up name wrapped in fixed text, and a span colors the name over
        // its own range. With the 5-character prefix, a 4-character name found at index 5 gives a
        // span from 5 to 9.
        final String permissionName = HelpUtil.getPermission(mContext, permission);
        StringBuilder sb = new StringBuilder();
        sb.append("您没有开启");
        sb.append(permissionName);
        sb.append("权限");
        SpannableStringBuilder style = new SpannableStringBuilder(sb.toString());
        int start = sb.toString().indexOf(permissionName);// 设置开始的位置
        int end = start + permissionName.length();
        style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.black)), start, end,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        final Dialog mDialogConfirm = new Dialog(mContext, R.style.Theme_Dialog_Operation);
        mDialogConfirm.setCancelable(false);
        mDialogConfirm.setCanceledOnTouchOutside(false);
        final View view = inflater.inflate(R.layout.view_comm_dialog_operation, null);
        LinearLayout mLlContent = (LinearLayout) view.findViewById(R.id.ll_dialog_content);
        TextView mTvMsg = (TextView) view.findViewById(R.id.tv_dialog_msg);
        mLlContent.setVisibility(View.GONE);
        // 设置内容
        if (!TextUtils.isDigitsOnly(style)) {
            mTvMsg.setVisibility(View.VISIBLE);
            mTvMsg.setText(style);
        }
        Button btnCancel = (Button) view.findViewById(R.id.btn_dialog_cancel);
        btnCancel.setText("取消");
        // 设置点击事件
        view.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Cancel only closes the dialog. Confirm calls HelpUtil.showInstalledAppDetails
                // first and then closes.
                mDialogConfirm.dismiss();
            }
        });
        Button mBtnConfirm = (Button) view.findViewById(R.id.btn_dialog_confirm);
        mBtnConfirm.setText("设置权限");
        view.findViewById(R.id.btn_dialog_confirm).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                HelpUtil.showInstalledAppDetails(mContext);
                mDialogConfirm.dismiss();
            }
        });
        int width = DensityUtil.dip2px(mContext, 250);
        mDialogConfirm.setContentView(view, new LayoutParams(width, LayoutParams.WRAP_CONTENT));
        // 得到对话框的窗口.
        Window window = mDialogConfirm.getWindow();
        // 设置对话框的位置
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        // The cast requires mContext to be an Activity, otherwise it throws ClassCastException.
        // The dialog sits at the bottom, raised by half the horizontal gap between screen and
        // dialog, e.g. a 1080 px window and a 750 px dialog give y = 165 px.
        int windowWidth = DensityUtil.getWindowWidth((Activity) mContext);
        wl.y = (windowWidth - width) / 2;
        window.setAttributes(wl);
        mDialogConfirm.show();
    }

    /**
     * 显示版本更新弹窗
     * @param mContext                对话框所在的Activity
     * @param versionInfo             版本信息
     * @param mClickListenerCancel    取消按钮事件监听（未使用）
     * @param mClickListenerConfirm   确定按钮事件监听，为null则仅关闭
     */
    public static void showDialogVer(final Context mContext, final VersionInfo versionInfo,
                                  final OnClickListener mClickListenerCancel,
                                  final OnClickListener mClickListenerConfirm) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        final Dialog mDialogConfirm = new Dialog(mContext, R.style.state_dialog);

        mDialogConfirm.setCancelable(false);
        mDialogConfirm.setCanceledOnTouchOutside(false);
        final View view = inflater.inflate(R.layout.view_dialog_ver, null);
        // Kept in the static field so the progress handler can later reuse this button for
        // install.
        mBtnConfirm = (Button) view.findViewById(R.id.btn_dialog_confirm);
        // 设置点击事件
        view.findViewById(R.id.btn_dialog_confirm).setOnClickListener(new OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onClick(View arg0) {
                // Without storage write permission the permission dialog opens and this dialog
                // stays open, so the user can tap again after granting.
                if (!HelpUtil.hasPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showDialogPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    return;
                }

                String downloadUrl = versionInfo.getDownloadUrl();
                // Both branches end with this dialog closed and the confirm listener called, even
                // when there was no URL to download.
                if (CheckUtil.isNull(downloadUrl)) {
                    Toast.makeText(mContext, "升级文件不存在", Toast.LENGTH_LONG).show();
                } else {
                    // The APK goes to a fixed folder under external storage, named after the
                    // version code, with the app name as the notification title.
                    String savePath = Environment.getExternalStorageDirectory().getPath() + "/lsg/apk/";
                    String versionCode = versionInfo.getVersionCode();
                    ToastUtil.showToast(mContext, "开始下载...", 2);
                    String appName = HelpUtil.getAppName();
                    DownFileUtil.startDownload(mContext, downloadUrl, savePath, versionCode, appName, "正在下载...", false);
                }
                mDialogConfirm.dismiss();
                if (mClickListenerConfirm != null) {
                    mClickListenerConfirm.onClick(arg0);
                }
            }
        });
        mDialogConfirm.setContentView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // 得到对话框的窗口.
        Window window = mDialogConfirm.getWindow();
        // 设置对话框的位置
        window.setGravity(Gravity.TOP);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Anchored to the top of the window and moved 96 dp down from it.
        wl.y = DensityUtil.dip2px(96);
        window.setAttributes(wl);
        mDialogConfirm.show();
    }

    /**
     * 显示下载进度
     *
     * @param info 返回下载信息
     */
    public static void updateDownloadProgress(DownLoadInfo info) {
        // A null info becomes message 1, which shows a failure toast. Otherwise the info travels
        // as a Serializable under the Bundle key that the handler reads.
        if (info == null) {
            Message msg = Message.obtain();
            msg.what = 1;
            handler.sendMessage(msg);
            return;
        }
        Message msg = Message.obtain();
        msg.what = 0;
        Bundle data = new Bundle();
        data.putSerializable("DOWN_INFO", info);
        msg.setData(data);
        handler.sendMessage(msg);

    }

    /**
     * The single shared loading dialog. Every loading method reads or replaces this field.
     */
    public static Dialog mDialogLoad;

    /**
     * 显示加载弹窗
     *
     * @param context      对话框所在的Activity
     */
    public static Dialog showDialogLoading(Context context) {
        // Empty text means the message view is never made visible.
        return showDialogLoading(context, "");
    }

    /**
     * 显示加载弹窗
     *
     * @param context      对话框所在的Activity
     * @param strMsg       加载提示语，为null则不显示文字
     */
    public static Dialog showDialogLoading(final Context context, final String strMsg) {
        // If a loading dialog is already showing, no new one is made and null is returned, so
        // callers cannot rely on a non-null result.
        if (mDialogLoad != null && mDialogLoad.isShowing()) {
            return null;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        mDialogLoad = new Dialog(context, R.style.Theme_Dialog_Loading);
        mDialogLoad.setCancelable(false);
        final View view = inflater.inflate(R.layout.view_comm_dialog_loading, null);
        ImageView mIvLoad = (ImageView) view.findViewById(R.id.iv_dialog_loading);
        mIvLoad.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_loading));
        // The text view is revealed only for non-empty text. The spinner animation is started
        // before the dialog is shown.
        if (!TextUtils.isEmpty(strMsg)) {
            TextView mTvMsg = (TextView) view.findViewById(R.id.tv_dialog_msg);
            mTvMsg.setVisibility(View.VISIBLE);
            mTvMsg.setText(strMsg);
        }
        mDialogLoad.setContentView(view);
        mDialogLoad.show();
        return mDialogLoad;
    }


    /**
     * 更新对话框中的文本
     *
     * @param txt 新的提示文字
     */
    public static void updateDialogText(String txt) {
        // Does nothing unless the loading dialog is on screen. The text view is found through the
        // window's decor view and made visible in case it started hidden.
        if (mDialogLoad == null || !mDialogLoad.isShowing()) {
            return;
        }
        mDialogLoad.getWindow().getDecorView().findViewById(R.id.tv_dialog_msg).setVisibility(View.VISIBLE);
        ((TextView) mDialogLoad.getWindow().getDecorView().findViewById(R.id.tv_dialog_msg)).setText(txt);
    }

    /**
     * Code 0 dismisses the shared loading dialog, so mDialogLoad must already exist when such a
     * message arrives.
     */
    public static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                mDialogLoad.dismiss();
            }
        }
    };

    /**
     * 关闭加载弹窗
     */
    public static void dismissDialog() {
        if (mDialogLoad == null || !mDialogLoad.isShowing()) {
            return;
        }
        // Exceptions thrown by dismiss are caught and ignored here.
        try {
            mDialogLoad.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * 显示加载弹窗 根据activity和要显示的内容
     *
     * @param context      对话框所在的Activity
     * @param strResId     加载提示语的字符串资源id
     */
    public static void showDialogLoading(Context context, int strResId) {
        // Same guard as the String overload but returns nothing. This variant uses another layout
        // and style, sets its text from a string resource and always shows the spinner image.
        if (mDialogLoad != null && mDialogLoad.isShowing()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        mDialogLoad = new Dialog(context, R.style.Theme_Dialog_Operation);
        mDialogLoad.setCancelable(false);
        final View view = inflater.inflate(R.layout.view_comm_dialog, null);
        TextView mTvMsg = (TextView) view.findViewById(R.id.tv_dialog_msg);
        mTvMsg.setText(strResId);
        ImageView mIvLoad = (ImageView) view.findViewById(R.id.iv_dialog_loading);
        mIvLoad.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_loading));
        mIvLoad.setVisibility(View.VISIBLE);
        mDialogLoad.setContentView(view);
        mDialogLoad.show();
    }

}
