/*
 * Holds the list of job type entries that Gson reads from the list key of a response; it carries
 * no page count.
 */
package cn.pelvovio.worker.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RespWorkType<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("list")
    private ArrayList<WorkTypeInfo> workTypeList;

    public ArrayList<WorkTypeInfo> getWorkTypeList() {
        return workTypeList;
    }

    public void setWorkTypeList(ArrayList<WorkTypeInfo> workTypeList) {
        this.workTypeList = workTypeList;
    }

}
