package cn.pelvovio.worker.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 收支明细
 */
public class InOutInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("amt")
    private String amt;

    @Expose
    @SerializedName("shijian")
    private String shijian;

    public String getTitle() {
        return title;
    }

    public String getAmt() {
        return amt;
    }

    public String getShijian() {
        return shijian;
    }
}
