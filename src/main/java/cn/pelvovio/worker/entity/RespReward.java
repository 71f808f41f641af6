/*
 * Wraps a response whose info key carries the summary figures of the reward home page, which Gson
 * reads into a RewardHomeInfo.
 */
package cn.pelvovio.worker.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RespReward<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("info")
    private RewardHomeInfo rewardHomeInfo;

    public RewardHomeInfo getRewardHomeInfo() {
        return rewardHomeInfo;
    }

    public void setRewardHomeInfo(RewardHomeInfo rewardHomeInfo) {
        this.rewardHomeInfo = rewardHomeInfo;
    }

}
