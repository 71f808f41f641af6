/*
 * Holds one page of job listings that Gson parses from the list key, together with the page count
 * from totalPage.
 */
package cn.pelvovio.worker.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RespWork<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("list")
    private ArrayList<WorkInfo> workList;

    @Expose
    @SerializedName("totalPage")
    private int totalPage;

    public ArrayList<WorkInfo> getWorkList() {
        return workList;
    }

    public void setWorkList(ArrayList<WorkInfo> workList) {
        this.workList = workList;
    }

    /**
     * Stays 0 when the totalPage key is missing from the JSON.
     */
    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

}
