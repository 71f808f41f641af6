package cn.pelvovio.worker.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 工作分类
 */
public class WorkTypeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("sortName")
    private String sortName;

    @Expose
    @SerializedName("icon")
    private String icon;

    public int getId() {
        return id;
    }

    public String getSortName() {
        return sortName;
    }

    public String getIcon() {
        return icon;
    }
}
