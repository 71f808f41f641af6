/*
 * Carries one group task record parsed from JSON by Gson: a numeric id, two string ids and a time
 * string. Each field is bound to the JSON key named in its SerializedName annotation. Expose marks
 * every field, so a Gson set to require that annotation still reads and writes all four.
 */
package cn.pelvovio.worker.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 集团任务
 */
public class GroupInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 唯一id
     */
    @Expose
    @SerializedName("id")
    private int id;

    /**
     * 工作id
     */
    @Expose
    @SerializedName("infoId")
    private String infoId;

    /**
     * 拉人id
     */
    @Expose
    @SerializedName("creatorId")
    private String creatorId;

    /**
     * 时间
     */
    @Expose
    @SerializedName("shijian")
    private String shijian;

    /**
     * Returns 0, the int default, when the id key was missing from the JSON.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getShijian() {
        return shijian;
    }

    public void setShijian(String shijian) {
        this.shijian = shijian;
    }


}
