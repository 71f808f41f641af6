/*
 * Called by WorkListAdapter with the WorkInfo of the tapped row.
 */
package cn.pelvovio.worker.ui.listener;

import cn.pelvovio.worker.entity.WorkInfo;

/**
 * 工作列表点击
 */
public interface OnWorkListListener {
    void onItemClick(WorkInfo workInfo);
}
