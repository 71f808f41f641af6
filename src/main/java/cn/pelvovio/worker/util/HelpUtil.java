/*
 * Static helpers that open system screens (dialer, app settings, package installer), read the
 * app's name and version, and check connectivity and permission grants. None of them keep state.
 * The ones taking a Context use it for the intent or the system service, and the others go through
 * BaseApp.getContext().
 */
package cn.pelvovio.worker.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import java.io.File;

import cn.pelvovio.worker.R;
import cn.pelvovio.worker.base.BaseApp;

/**
 * 常用辅助方法
 */
public class HelpUtil {

    /**
     * 打开拨号界面
     */
    public static void CallPhone(Context context, String tel) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
    }

    public static String getAppName() {
        return BaseApp.getContext().getString(R.string.app_name);
    }

    /**
     * 本地版本号，即清单中的 versionName
     */
    public static String getVersionCode() {
        Context context = BaseApp.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string signals that the package lookup failed.
            return "";
        }
    }

    public static boolean isNetWorkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, which is reported as not connected.
        return info != null && info.isConnected();
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 权限的中文名
     */
    public static String getPermission(Context context, String permission) {
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            return "存储";
        }
        // Any other permission comes back as its raw constant string.
        return permission;
    }

    public static void showInstalledAppDetails(Context context) {
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null)));
    }

    /**
     * 打开安装界面
     */
    public static void installApk(String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        // Needed because the intent is started from the application context rather than from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApp.getContext().startActivity(intent);
    }
}
