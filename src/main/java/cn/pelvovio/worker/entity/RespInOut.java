/*
 * Holds one page of income and expense records that Gson parses from the list key, with totalPage
 * giving the page count the server reports.
 */
package cn.pelvovio.worker.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 收支
 */
public class RespInOut<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("list")
    private ArrayList<InOutInfo> inOutList;

    @Expose
    @SerializedName("totalPage")
    private int totalPage;

    /**
     * Returns null rather than an empty list when the JSON had no list key, so check for null
     * before iterating.
     */
    public ArrayList<InOutInfo> getInOutList() {
        return inOutList;
    }

    public void setInOutList(ArrayList<InOutInfo> inOutList) {
        this.inOutList = inOutList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

}
