/*
 * Shows RewardListInfo rows exactly as RewardQuListAdapter does, with the same layout and the same
 * three fields.
 */
package cn.pelvovio.worker.ui.adapter;

import android.content.Context;

import java.util.ArrayList;

import cn.pelvovio.worker.entity.RewardListInfo;

/**
 * 拼友列表，行与趣友相同
 */
public class RewardPinListAdapter extends RewardQuListAdapter {

    public RewardPinListAdapter(Context context, ArrayList<RewardListInfo> list) {
        super(context, list);
    }
}
