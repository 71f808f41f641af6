package cn.pelvovio.worker.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import java.util.ArrayList;

import cn.pelvovio.worker.R;
import cn.pelvovio.worker.biz.api.ApiCallBack;
import cn.pelvovio.worker.biz.api.ApiImpl;
import cn.pelvovio.worker.entity.InOutInfo;
import cn.pelvovio.worker.entity.RespInOut;
import cn.pelvovio.worker.ui.adapter.BaseListAdapter;
import cn.pelvovio.worker.ui.stub.pullrefresh.PullToRefreshBase;
import cn.pelvovio.worker.ui.stub.pullrefresh.PullToRefreshListView;

/**
 * 收支明细：下拉取第一页，上拉或滑到底取下一页，直到服务器的 totalPage。
 * Intent 带 "title" 与 "typeId"。
 */
public class InOutActivity extends BaseActivity {

    @BindView(R.id.pl_data)
    PullToRefreshListView pl_data;

    private String mTitle;
    private int mTypeId;
    private int mPageNum = 1;
    private final ArrayList<InOutInfo> mDataList = new ArrayList<>();
    private InOutAdapter mAdapter;

    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestInOut(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestInOut(false);
        }
    };

    private void _requestInOut(final boolean isRefresh) {
        final int pageNum = isRefresh ? 1 : mPageNum + 1;
        ApiImpl.inOutList(mContext, false, mTypeId, pageNum, new ApiCallBack<RespInOut>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespInOut respInOut, int code) {
            }

            @Override
            public void onSuccess(RespInOut respInOut) {
                mPageNum = pageNum;
                if (isRefresh) {
                    mDataList.clear();
                }
                if (respInOut.getInOutList() != null) {
                    mDataList.addAll(respInOut.getInOutList());
                }
                mAdapter.updateListView(mDataList);
                // More pages remain only while this page is below the server's page count.
                boolean hasMore = pageNum < respInOut.getTotalPage();
                pl_data.setPullLoadEnabled(hasMore);
                pl_data.setScrollLoadEnabled(hasMore);
            }

            @Override
            public void onFail(int code) {
            }

            @Override
            public void onFinish() {
                if (pl_data != null) {
                    pl_data.onPullDownRefreshComplete();
                    pl_data.onPullUpRefreshComplete();
                }
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long networkSpeed) {
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_in_out;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void handIntent(Intent intent) {
        mTitle = intent.getStringExtra("title");
        mTypeId = intent.getIntExtra("typeId", 0);
    }

    @Override
    protected void initViews() {
        setTitle(true, mTitle);
        pl_data.setPullRefreshEnabled(true);
        pl_data.setPullLoadEnabled(false);
        pl_data.setScrollLoadEnabled(false);
        pl_data.setOnRefreshListener(mRefreshListener);
        ListView lv_data = pl_data.getRefreshableView();
        mAdapter = new InOutAdapter(mContext, mDataList);
        lv_data.setAdapter(mAdapter);
        pl_data.doPullRefreshing(true, 2);
    }

    private static class InOutAdapter extends BaseListAdapter<InOutInfo> {

        InOutAdapter(Context context, ArrayList<InOutInfo> list) {
            super(context, list, R.layout.view_item_list_inout);
        }

        @Override
        protected void bindView(View itemView, InOutInfo item) {
            setText(itemView, R.id.tv_title, item.getTitle());
            setText(itemView, R.id.tv_amt, item.getAmt());
            setText(itemView, R.id.tv_time, item.getShijian());
        }
    }
}
