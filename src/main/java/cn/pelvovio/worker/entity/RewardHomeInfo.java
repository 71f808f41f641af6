/*
 * Holds the figures for the reward home page, read by Gson as strings from five JSON keys:
 * recommended, spread, registered, employed and group. Each value stays null when its key is
 * missing. Because they are strings, any arithmetic on them needs a parse first.
 */
package cn.pelvovio.worker.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 主页面报表
 */
public class RewardHomeInfo implements Serializable{

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("byTuiJian")
    private String byTuiJian;

    /**
     * 推荐
     */
    public String getByTuiJian() {
        return byTuiJian;
    }

    public void setByTuiJian(String byTuiJian) {
        this.byTuiJian = byTuiJian;
    }

    /**
     * Field declarations sit between the accessors here. Their position has no effect on Gson,
     * which maps each field by its SerializedName key.
     */
    @Expose
    @SerializedName("spreadCount")
    private String spreadCount;

    public String getSpreadCount() {
        return spreadCount;
    }

    public void setSpreadCount(String spreadCount) {
        this.spreadCount = spreadCount;
    }

    /**
     * 注册
     */
    @Expose
    @SerializedName("byZhuce")
    private String byZhuce;

    public String getByZhuce() {
        return byZhuce;
    }

    public void setByZhuce(String byZhuce) {
        this.byZhuce = byZhuce;
    }

    /**
     * 入职
     */
    @Expose
    @SerializedName("byRuZhi")
    private String byRuZhi;

    public String getByRuZhi() {
        return byRuZhi;
    }

    public void setByRuZhi(String byRuZhi) {
        this.byRuZhi = byRuZhi;
    }

    /**
     * 集团
     */
    @Expose
    @SerializedName("byGroup")
    private String byGroup;

    public String getByGroup() {
        return byGroup;
    }

    public void setByGroup(String byGroup) {
        this.byGroup = byGroup;
    }
}
