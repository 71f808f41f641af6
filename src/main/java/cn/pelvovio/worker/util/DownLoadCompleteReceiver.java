/*
 * Responds to the system download-complete broadcast. It looks up the finished download by its id
 * and, when the status is successful, opens the local file with the package-archive MIME type. It
 * acts on whatever id the broadcast carries, without comparing it to any stored id.
 */
package cn.pelvovio.worker.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

/**
 * 下载完成的时候接收的广播
 */
public class DownLoadCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 是否是完成下载的广播
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {

            // 下载任务ID
            long downloadId = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            DownloadManager.Query query = new DownloadManager.Query();

            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

            query.setFilterById(downloadId);

            Cursor c = downloadManager.query(query);

            // The cursor is closed in finally. Any exception during the lookup or the launch is
            // printed rather than thrown.
            if (c != null) {
                try {
                    if (c.moveToFirst()) {
                        // 获取缓存的文件地址
                        String fileName = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                        // 获取下载的状态
                        int columnIndex = c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS);
                        int status = c.getInt(columnIndex);

                        if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            Uri uri = Uri.fromFile(new File(fileName));
                            if(uri != null) {
                                Intent newIntent = new Intent(Intent.ACTION_VIEW);
                                newIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                                // NEW_TASK is required because the context a receiver is given is
                                // not an Activity.
                                newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(newIntent);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    c.close();
                }
            }
        }
    }
}
