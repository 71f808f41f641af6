/*
 * Shared base for list adapters, holding the data list and a row layout id. getView inflates a row
 * only when the ListView offers no recycled one, then hands the row and its item to the subclass's
 * bindView. updateListView swaps in a new list and asks the list to redraw.
 */
package cn.pelvovio.worker.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 列表适配器公共部分：持有数据列表，子类只负责填充一行
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    /**
     * May be null; getCount then reports 0 rows.
     */
    private ArrayList<T> mList;
    private final int mLayoutId;

    public BaseListAdapter(Context context, ArrayList<T> list, int layoutId) {
        mContext = context;
        mList = list;
        mLayoutId = layoutId;
    }

    public void updateListView(ArrayList<T> list) {
        // The reference is replaced, not copied, and notifyDataSetChanged makes the ListView
        // redraw.
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        // There is no null check here; the ListView only asks for positions below getCount.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still shows the previous item's values, so bindView must set every view
        // it uses.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        }
        bindView(convertView, getItem(position));
        return convertView;
    }

    /**
     * The id must be a TextView in the row layout; otherwise the cast fails.
     */
    protected void setText(View itemView, int id, CharSequence text) {
        ((TextView) itemView.findViewById(id)).setText(text);
    }

    protected abstract void bindView(View itemView, T item);
}
