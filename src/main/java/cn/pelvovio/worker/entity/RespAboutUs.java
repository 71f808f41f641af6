/*
 * Wraps a response whose JSON holds an about-us record under the key info; Gson fills the single
 * field below from it.
 */
package cn.pelvovio.worker.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RespAboutUs<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("info")
    private AboutUsInfo aboutUsInfo;

    public AboutUsInfo getAboutUsInfo() {
        return aboutUsInfo;
    }

    public void setAboutUsInfo(AboutUsInfo aboutUsInfo) {
        this.aboutUsInfo = aboutUsInfo;
    }
}
