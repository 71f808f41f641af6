/*
 * Describes an app update read by Gson: a title, detail text, version code, a state string and a
 * download address. It also derives a local APK file name from the version code.
 */
package cn.pelvovio.worker.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VersionInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 版本信息
     */

    @Expose
    @SerializedName("updateTitle")
    public String updateTitle;

    @Expose
    @SerializedName("updateDetail")
    public String updateDetail;

    @Expose
    @SerializedName("versionCode")
    public String versionCode;

    @Expose
    @SerializedName("states")
    public String states;

    @Expose
    @SerializedName("downloadUrl")
    public String downloadUrl;

    public String getUpdateTitle() {
        return updateTitle;
    }

    public void setUpdateTitle(String updateTitle) {
        this.updateTitle = updateTitle;
    }

    public String getUpdateDetail() {
        return updateDetail;
    }

    public void setUpdateDetail(String updateDetail) {
        this.updateDetail = updateDetail;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getStates() {
        return states;
    }

    public void setStates(String states) {
        this.states = states;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * 获取文件名称
     */
    public String getFileName() {
        // Removes every dot, trims leading and trailing whitespace, then appends .apk, so version
        // code 1.2.3 becomes 123.apk. A null version code throws NullPointerException before any
        // of this runs.
        return versionCode.replace(".", "").trim() + ".apk";
    }

}
