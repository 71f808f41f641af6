/*
 * Fills each view_item_work_info row from a WorkDetailInfo, putting its title into tv_name and its
 * content into tv_content through the base's setText.
 */
package cn.pelvovio.worker.ui.adapter;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import cn.pelvovio.worker.R;
import cn.pelvovio.worker.entity.WorkDetailInfo;

/**
 * 工作详情的说明行
 */
public class WorkInfoAdapter extends BaseListAdapter<WorkDetailInfo> {

    public WorkInfoAdapter(Context context, ArrayList<WorkDetailInfo> list) {
        super(context, list, R.layout.view_item_work_info);
    }

    @Override
    protected void bindView(View itemView, WorkDetailInfo item) {
        setText(itemView, R.id.tv_name, item.getTitle());
        setText(itemView, R.id.tv_content, item.getContent());
    }
}
