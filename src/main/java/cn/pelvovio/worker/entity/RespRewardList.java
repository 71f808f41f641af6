/*
 * Holds the list of reward entries that Gson reads from the list key of a response. Unlike the
 * paged responses beside it, it carries no page count.
 */
package cn.pelvovio.worker.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RespRewardList<T> implements Serializable {


    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("list")
    private ArrayList<RewardListInfo> rewardList;

    public ArrayList<RewardListInfo> getRewardList() {
        return rewardList;
    }

    public void setRewardList(ArrayList<RewardListInfo> rewardList) {
        this.rewardList = rewardList;
    }

}
