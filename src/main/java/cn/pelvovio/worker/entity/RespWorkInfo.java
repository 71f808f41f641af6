/*
 * Wraps a single job record that Gson reads from the info key of a response into the WorkInfo
 * model.
 */
package cn.pelvovio.worker.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RespWorkInfo<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("info")
    private WorkInfo workInfo;

    public WorkInfo getWorkInfo() {
        return workInfo;
    }

    public void setWorkInfo(WorkInfo workInfo) {
        this.workInfo = workInfo;
    }
}
