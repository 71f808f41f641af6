/*
 * Fills each view_item_list_reward row from a RewardListInfo, putting its name, mobile and
 * getShijian value into tv_name, tv_mobile and tv_time.
 */
package cn.pelvovio.worker.ui.adapter;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import cn.pelvovio.worker.R;
import cn.pelvovio.worker.entity.RewardListInfo;

/**
 * 趣友列表
 */
public class RewardQuListAdapter extends BaseListAdapter<RewardListInfo> {

    public RewardQuListAdapter(Context context, ArrayList<RewardListInfo> list) {
        super(context, list, R.layout.view_item_list_reward);
    }

    @Override
    protected void bindView(View itemView, RewardListInfo item) {
        // All three texts are set on every bind, so a recycled row keeps no stale text.
        setText(itemView, R.id.tv_name, item.getName());
        setText(itemView, R.id.tv_mobile, item.getMobile());
        setText(itemView, R.id.tv_time, item.getShijian());
    }
}
