/*
 * Shows a pull-to-refresh list of reward entries, loaded only for a logged-in user. initView
 * builds the list and its adapter, then starts a refresh. The pull-down listener calls
 * _requestQuList(true), which checks login and network and empties the list before calling
 * ApiImpl.rewardFriendList. In the callback, onSuccess appends the returned entries and onFinish
 * closes the indicators. mDataList is the one list shared with the adapter.
 */
package cn.pelvovio.worker.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import cn.pelvovio.worker.R;
import cn.pelvovio.worker.biz.api.ApiCallBack;
import cn.pelvovio.worker.biz.api.ApiImpl;
import cn.pelvovio.worker.cache.UserInfoPrefs;
import cn.pelvovio.worker.entity.RespRewardList;
import cn.pelvovio.worker.entity.RewardListInfo;
import cn.pelvovio.worker.ui.adapter.RewardPinListAdapter;
import cn.pelvovio.worker.ui.stub.pullrefresh.PullToRefreshBase;
import cn.pelvovio.worker.ui.stub.pullrefresh.PullToRefreshListView;
import cn.pelvovio.worker.util.CheckUtil;
import cn.pelvovio.worker.util.HelpUtil;
import cn.pelvovio.worker.util.ToastUtil;

import java.util.ArrayList;

public class HomeRewardThreeFragment extends BaseFragment {

    @BindView(R.id.pl_data)
    PullToRefreshListView pl_data;

    /**
     * The same instance is handed to the adapter, so it is changed in place and then passed to
     * updateListView rather than replaced.
     */
    private ArrayList<RewardListInfo> mDataList = new ArrayList<>();
    private ListView lv_data;
    private RewardPinListAdapter mAdapter;

    private String mStartId  = ""; //有效顶
    /**
     * Reset to 1 on refresh and raised by one otherwise, e.g. 1 to 2; onFinish treats 1 as the
     * first page when deciding on the empty-result toast.
     */
    private int    mPageNum = 1;   //加载数据的页码


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_friend_pin;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void initView(View containerView, Bundle savedInstanceState) {
        // Must run before pullRefresh: the listener has to be registered for a refresh to reach
        // _requestQuList, and mAdapter must exist because that method calls updateListView.
        initPullListView();

        pullRefresh();

    }

    @Override
    protected void handIntent(Bundle savedInstanceState) {

    }


    /**
     * 下拉刷新
     */
    public void pullRefresh() {
        pl_data.doPullRefreshing(true, 2L);
    }


    private void initPullListView() {
        // 设置下拉刷新和上拉加载的条件
        pl_data.setPullRefreshEnabled(true);
        // Only pull-down is on at first; the load modes stay off until a response sets them.
        pl_data.setScrollLoadEnabled(false);
        pl_data.setPullLoadEnabled(false);
        pl_data.setOnRefreshListener(mRefreshListener);

        // 获取PullToRefreshListView的实际ListView对象
        lv_data = pl_data.getRefreshableView();
        lv_data.setDivider(null);

        // 设置mAdapter
        mAdapter = new RewardPinListAdapter(getHoldActivity(), mDataList);
        lv_data.setAdapter(mAdapter);
    }


    /**
     * 下拉刷新回调
     */
    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
            // Every pull-down is a full refresh; pulling up does nothing.
            _requestQuList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        }
    };

    /**
     * 获取奖励列表
     */
    public void _requestQuList(final boolean isRefresh) {

        // Without a login only the pull-down indicator is closed and the list is left as it is.
        if (!UserInfoPrefs.isLogin()) { // 仅对登录用户显示奖励信息
            pl_data.onPullDownRefreshComplete();
            return;
        }

        // 检查网络是否可用
        if (!HelpUtil.isNetWorkConnected(getHoldActivity())) {
            // Both indicators are closed and a toast is shown, returning before any paging state
            // or list change.
            pl_data.onPullDownRefreshComplete();
            pl_data.onPullUpRefreshComplete();
            ToastUtil.showToast(getHoldActivity(), R.string.str_net_error, 2);
            return;
        }

        // 自动获取最新数据的顶
        if (CheckUtil.isNull(mStartId) && mDataList != null && mDataList.size() > 0) {
            mStartId = mDataList.get(0).getId();
        }

        // 获取最新数据
        if (isRefresh) {
            // A refresh starts over at page 1 and empties the list at once, so old rows are gone
            // while the request is in flight.
            mPageNum = 1;
            mStartId = "";

            // 刷新,要删除原来的数据并显示
            mDataList.clear();
            mAdapter.updateListView(mDataList);

        } else {
            mPageNum++;
        }

        // 发送请求
        ApiImpl.rewardFriendList(getHoldActivity(), false, false, new ApiCallBack<RespRewardList>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onHandle(RespRewardList result, int flag) {

            }

            @Override
            public void onHandJson(String result) {

            }

            @Override
            public void onFinish() {
                pl_data.onPullDownRefreshComplete();
                pl_data.onPullUpRefreshComplete();

                /*
                 * 判断：
                 * 1.如果默认的(第一页)数据都为空，说明服务器没数据返回或者请求失败
                 */
                if (mPageNum == 1 && mAdapter.getCount() == 0) {
                    ToastUtil.showToast(getHoldActivity(), R.string.str_return_null, 2);
                }
            }

            @Override
            public void onSuccess(RespRewardList data) {
                // A null response leaves the list as it stands, which after a refresh is already
                // empty.
                if (data == null) {
                    return;
                }

                ArrayList<RewardListInfo> adlist = data.getRewardList();
                // Cleared again so a refresh result replaces whatever the list holds when the
                // response arrives.
                if (isRefresh) {
                    mDataList.clear();
                }

                // A non-empty page is appended to the shared list and the adapter is told to
                // redraw.
                if (adlist != null && adlist.size() > 0) {
                    mDataList.addAll(adlist);
                    mAdapter.updateListView(mDataList);

                    pl_data.setPullRefreshEnabled(true);
                    pl_data.setPullLoadEnabled(true);
                    pl_data.setScrollLoadEnabled(true);
                } else {
                    pl_data.setPullRefreshEnabled(true);
                    pl_data.setPullLoadEnabled(false);
                    pl_data.setScrollLoadEnabled(false);
                }

                // These run after either branch, so the view always ends with pull-down on and
                // both load modes off.
                pl_data.setPullRefreshEnabled(true);
                pl_data.setPullLoadEnabled(false);
                pl_data.setScrollLoadEnabled(false);
            }

            @Override
            public void onFail(int flag) {
            }

            @Override
            public void onUpProgress(long totalSize, long currentSize, float progress, long networkSpeed) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
