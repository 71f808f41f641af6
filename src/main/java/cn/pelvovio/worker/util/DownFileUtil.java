/*
 * Downloads a file through the system DownloadManager and polls its progress once per second on a
 * Timer. startDownload first stops any earlier poll, builds a new task, enqueues the request and
 * starts the timer. Each tick turns the queryProgress result into a Message for a private handler,
 * which logs the percent and shows a toast on completion or failure. The download manager, id,
 * timer and task are static and shared, so only one download is tracked at a time. A new start
 * replaces the old poll but does not remove the earlier download.
 */
package cn.pelvovio.worker.util;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;

import cn.pelvovio.worker.entity.DownLoadInfo;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 下载文件工具类
 */
public class DownFileUtil {

    public static final String TAG = "DownFileUtil";

    /**
     * Set by startDownload. queryProgress dereferences it, so a query can only follow a start.
     */
    public static DownloadManager downloadManager;
    public static long downloadId;
    public static Context context;

    /**
     *
     * @param context 上下文
     * @param downloadUrl 下载地址
     * @param dirPath 保存目录
     * @param fileName 保存文件名称
     * @param title 通知栏标题
     * @param description 未使用
     * @param isHideNotification 是否隐藏通知栏显示
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public static void startDownload(Context context, String downloadUrl, String dirPath,
                                String fileName, String title, String description, boolean isHideNotification){
        // Stored so the handler can show its toasts.
        DownFileUtil.context = context;
        // The running poll must be stopped before timerTask is replaced, because
        // stopDownloadProgress cancels whatever task the field holds at that moment.
        stopDownloadProgress();
        timerTask= new TimerTask() {

            public void run() {
                // The task reads downloadId each time it runs. Null means no row or a failed
                // status, so polling stops and message 1 is sent.
                DownLoadInfo info = queryProgress(downloadId);
                if (info == null) {
                    stopDownloadProgress();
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
        };

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
         // Notifications are hidden on request, otherwise shown during the download and kept after
         // it completes.
         if (isHideNotification){
             request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
         }  else {
             request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
         }

        // 下载时, 通知栏中显示的标题和描述
        request.setTitle(title);
        request.setDescription("下载素材");

        // 指定下载文件的存放路径
        request.setDestinationUri(Uri.fromFile(new File(dirPath, fileName)));

        // 获取系统服务的下载管理器
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        // 将下载对象放入队列中, 并得到一个下载ID
        // 注意: enqueue()方法没有try{} catch(){}捕获
        downloadId = downloadManager.enqueue(request);

        LogUtil.e(TAG, "开始下载");

        // 根据下载ID定时查询下载进度
        updateDownloadProgress();

    }

    /**
     * 取消下载
     */
    public static void cancelDownload() {
        stopDownloadProgress();
        // An id of zero is taken to mean nothing was enqueued. The poll is stopped first in either
        // case.
        if (downloadManager != null && downloadId != 0) {
            downloadManager.remove(downloadId);
            LogUtil.e(TAG, "取消下载");
        }
    }

    /**
     * 下载定时器
     */
    public static  Timer timer;

    /**
     * 定时器任务
     */
    public static TimerTask timerTask ;

    /**
     * 启动定时器开始更新下载的进度
     */
    public static void updateDownloadProgress() {
        // A TimerTask can be scheduled only once, so this needs the fresh task built by
        // startDownload. The first run is immediate, then one follows every 1000 ms.
        timer = new Timer();
        // 启动定时器, 每隔一定时间发送消息
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * 停止下载更新进度
     */
    public static void stopDownloadProgress() {
        // Guarded by timer alone, and timerTask is cancelled with it. Nulling timer makes a second
        // call do nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
            timerTask.cancel();
        }
    }

    /**
     * 根据下载id去查询下载进度
     * @param downloadId 下载ID
     * @return downLoadInfo，未查到记录或下载失败时为 null
     */
    public static DownLoadInfo queryProgress(long downloadId) {
        // 以下载ID作为条件查询
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        // 执行条件查询
        Cursor cursor = downloadManager.query(query);
        // 未查询到记录
        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        // 下载ID
        cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
        // 下载状态
        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
        // 下载文件的本地路径
        String filePath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
        // 当前下载进度 并不是进度, 是已经下载了的字节数
        long current = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
        // 下载的总大小
        long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
        cursor.close();
        // Failure returns null before any info is built. Other statuses, such as pending or
        // paused, still produce info.
        if (status == DownloadManager.STATUS_FAILED) {
            return null;
        }
        LogUtil.e(TAG, "下载进度: " + current + "/" + total);
        DownLoadInfo info = new DownLoadInfo();
        info.setCurrentProgress(current);
        info.setMaxProgress(total);
        // On success polling is stopped from inside the timer thread, but this last info is still
        // returned and sent to the handler.
        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            LogUtil.e(TAG, "下载成功, 打开文件, 文件路径: " + filePath);
            stopDownloadProgress();
            info.setFilePath(filePath);
        }
        return info;
    }

    /**
     * Runs on the looper of the thread that first loads this class, so timer ticks reach it as
     * messages instead of acting on the Timer thread.
     */
    private static Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Bundle bundle = msg.getData();
                    if (bundle == null) {
                        ToastUtil.showToast(context, "下载失败", 2);
                        return;
                    }
                    DownLoadInfo info = (DownLoadInfo) bundle.get("DOWN_INFO");
                    if (info == null) {
                        ToastUtil.showToast(context, "下载失败", 2);
                        return;
                    }
                    long currentProgress = info.getCurrentProgress();
                    long maxProgress = info.getMaxProgress();
                    int progress = info.getProgress();
                    LogUtil.e(TAG, "正在下载" + progress + "%...");
                    // Completion is when the downloaded bytes equal the total.
                    if (currentProgress == maxProgress) {
                        ToastUtil.showToast(context, "已保存到相册", 2);
                    }
                    break;
                case 1:
                    ToastUtil.showToast(context, "下载失败", 2);
                    break;
            }
        }
    };
}
