/*
 * Holds the state of one file download: the bytes done so far and the expected total, plus two
 * path strings. It turns the two counts into a whole percentage for display.
 */
package cn.pelvovio.worker.entity;

import java.io.Serializable;

public class DownLoadInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private long currentProgress = 0;//当前下载进度

    private long maxProgress = 0;//下载文件最大进度

    private String progress = "0%";
    /**
     * APK路径
     */
    private String apkPath;
    /**
     * 文件路径
     */
    private String filePath;

    public long getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(long currentProgress) {
        this.currentProgress = currentProgress;
    }

    public long getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(long maxProgress) {
        this.maxProgress = maxProgress;
    }

    public String getApkPath() {
        return apkPath;
    }

    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getProgress() {
        if (currentProgress > 0 && maxProgress > 0) {
            // Uses float division and then truncates with the int cast. 512 of 2048 gives 0.25
            // times 100, so 25, and 2047 of 2048 yields 99. If either count is zero or below, the
            // guard returns 0, which also keeps the division from seeing a zero total.
            return (int) (((float) currentProgress / (float) maxProgress) * 100);
        }
        return 0;
    }
}
