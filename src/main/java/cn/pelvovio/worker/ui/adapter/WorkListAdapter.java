/*
 * Fills work rows with title, price, city, subtitle and an image downloaded through BitmapUtil.
 * Tapping a row passes its WorkInfo to the listener given through setListener.
 */
package cn.pelvovio.worker.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import cn.pelvovio.worker.R;
import cn.pelvovio.worker.entity.WorkInfo;
import cn.pelvovio.worker.ui.listener.OnWorkListListener;
import cn.pelvovio.worker.util.BitmapUtil;

/**
 * 工作列表
 */
public class WorkListAdapter extends BaseListAdapter<WorkInfo> {
    private OnWorkListListener mListener;

    public WorkListAdapter(Context context, ArrayList<WorkInfo> list) {
        super(context, list, R.layout.view_item_list_work);
    }

    public void setListener(OnWorkListListener listener) {
        mListener = listener;
    }

    @Override
    protected void bindView(View itemView, final WorkInfo item) {
        setText(itemView, R.id.tv_title, item.getTitle());
        // Example: wages 100 and unit 天 give "100元/天"; a null part shows as "null" through string
        // concatenation.
        setText(itemView, R.id.tv_price, item.getWages() + "元/" + item.getWagesUnit());
        setText(itemView, R.id.tv_city, item.getCityName());
        setText(itemView, R.id.tv_full, item.getSubTitle());
        ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
        // Clearing the image first keeps a recycled row from showing the previous item's picture
        // while the new one downloads.
        iv_img.setImageDrawable(null);
        BitmapUtil.showImage(item.getImages(), iv_img);
        // The listener field is read at click time, so a later setListener still applies; while it
        // is null, clicks are ignored.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(item);
                }
            }
        });
    }
}
