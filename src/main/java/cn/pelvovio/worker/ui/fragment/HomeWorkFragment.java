/*
 * Shows a paged, pull-to-refresh list of work items, filtered by a keyword and by an optional work
 * type read from the fragment arguments, above a row of tappable type tiles. handIntent runs first
 * to set mTypeInfo; initView then loads the type tiles only when no type was given, wires the list
 * to the shared mDataList, and starts a pull-down refresh. A pull-down reloads page 1 and the
 * tiles, and a pull-up asks for the next page. mPageNum, mStartId and isFirstLoad are shared
 * between the request method, its callback, the search button and the keyword watcher. Tapping an
 * item opens the login screen or the detail screen, depending on login state.
 */
package cn.pelvovio.worker.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jalsavel.kssdk.util.KSIntentBuilder;
import cn.pelvovio.worker.R;
import cn.pelvovio.worker.biz.api.ApiCallBack;
import cn.pelvovio.worker.biz.api.ApiImpl;
import cn.pelvovio.worker.cache.UserInfoPrefs;
import cn.pelvovio.worker.entity.RespWork;
import cn.pelvovio.worker.entity.RespWorkType;
import cn.pelvovio.worker.entity.WorkInfo;
import cn.pelvovio.worker.entity.WorkTypeInfo;
import cn.pelvovio.worker.ui.activity.LoginActivity;
import cn.pelvovio.worker.ui.activity.WorkDetailActivity;
import cn.pelvovio.worker.ui.activity.WorkTypeActivity;
import cn.pelvovio.worker.ui.adapter.WorkListAdapter;
import cn.pelvovio.worker.ui.listener.OnWorkListListener;
import cn.pelvovio.worker.ui.stub.pullrefresh.PullToRefreshBase;
import cn.pelvovio.worker.ui.stub.pullrefresh.PullToRefreshListView;
import cn.pelvovio.worker.util.BitmapUtil;
import cn.pelvovio.worker.util.CheckUtil;
import cn.pelvovio.worker.util.DensityUtil;
import cn.pelvovio.worker.util.DialogUtil;
import cn.pelvovio.worker.util.HelpUtil;
import cn.pelvovio.worker.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Also acts as the adapter's item listener, so row taps arrive in onItemClick.
 */
public class HomeWorkFragment extends BaseFragment implements OnWorkListListener {


    @BindView(R.id.ll_worktype)
    LinearLayout ll_worktype;

    @BindView(R.id.rl_search)
    RelativeLayout rl_search;

    @BindView(R.id.edit_keyword)
    EditText edit_keyword;

    @BindView(R.id.btn_search)
    Button btn_search;

    @BindView(R.id.pl_data)
    PullToRefreshListView pl_data;
    private ListView lv_data;
    private WorkListAdapter mAdapter;
    /**
     * Same list object the adapter was built with; it is cleared and refilled in place and then
     * handed back to the adapter.
     */
    private ArrayList<WorkInfo> mDataList = new ArrayList<>();

    private TextView tv_nomore;

    private String mKeys;
    /**
     * Empty means no start ID is recorded; a refresh and a keyword edit both reset it to empty.
     */
    private String mStartId = "";
    /**
     * Page number sent with the next request, starting at 1; a pull-up raises it before the
     * request and a failed pull-up lowers it again.
     */
    private int mPageNum = 1;
    /**
     * Passed to ApiImpl.workList and checked in onStart; it is true for the first load, cleared at
     * the end of initView, and set true again by the search button.
     */
    private boolean isFirstLoad = true;

    @BindView(R.id.fl_body)
    FrameLayout fl_body;

    @BindView(R.id.iv_server)
    ImageView iv_server;


    /**
     * Pull-down reloads both the type tiles and page 1, while pull-up only appends the next page.
     */
    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestWorkTypeList();
            _requestWorkList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestWorkList(false);
        }
    };

    /**
     * Searching resets paging through a refresh request; the service icon starts the intent that
     * KSIntentBuilder builds for the host activity.
     */
    @OnClick({R.id.btn_search,R.id.iv_server })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                isFirstLoad = true;
                _requestWorkList(true);
                break;
            case R.id.iv_server:
                KSIntentBuilder builder = new KSIntentBuilder(getHoldActivity());
                Intent intent = builder.build();
                startActivity(intent);
                break;
        }
    }

    /**
     * Set only when the arguments carry "typeInfo"; when it is null the list is unfiltered and the
     * type tiles are shown.
     */
    private WorkTypeInfo mTypeInfo;

    @Override
    protected void handIntent(Bundle bundle) {

        // Reads the same "typeInfo" key that the type tiles put on the intent they start.
        Serializable typeInfo = bundle.getSerializable("typeInfo");

        if (typeInfo != null) {
            mTypeInfo = (WorkTypeInfo) typeInfo;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_work;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {


        // With a fixed type the tile row is hidden and never requested here; the tile callback
        // keeps the row hidden on later pull-downs as well.
        if (mTypeInfo == null) {
            _requestWorkTypeList();
        } else {
            ll_worktype.setVisibility(View.GONE);
        }

        initPullListView();

        pullRefresh();
        isFirstLoad = false;

        edit_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the keyword drops the shown results and paging, so an old keyword's
                // pages are never mixed with a new search; new results load only on search or
                // pull-down.
                mDataList.clear();
                mAdapter.updateListView(mDataList);
                mPageNum = 1;
                mStartId = "";
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        initServer();
    }

    /**
     * 开始下拉
     */
    public void pullRefresh() {
        // Starts the refresh through the list widget, so the first load goes through
        // onPullDownToRefresh.
        pl_data.doPullRefreshing(true, 2);

    }


    private void initPullListView() {
        // Until the first page arrives only pull-down is enabled, and onSuccess turns load-more on
        // or off from the page count.
        pl_data.setPullRefreshEnabled(true);
        pl_data.setScrollLoadEnabled(false);
        pl_data.setPullLoadEnabled(false);
        pl_data.setOnRefreshListener(mRefreshListener);

        // Dividers are removed from the inner ListView, which also receives the footer calls.
        lv_data = pl_data.getRefreshableView();
        lv_data.setDivider(null);

        mAdapter = new WorkListAdapter(getHoldActivity(), mDataList);
        mAdapter.setListener(this);
        lv_data.setAdapter(mAdapter);
    }


    public void _requestWorkList(final boolean isRefresh) {

        // Offline, both refresh indicators are stopped so the widget does not stay in its loading
        // state, and paging is left untouched.
        if (!HelpUtil.isNetWorkConnected(getHoldActivity())) {
            pl_data.onPullDownRefreshComplete();
            pl_data.onPullUpRefreshComplete();
            ToastUtil.showToast(getHoldActivity(), R.string.str_net_error, 2);
            return;
        }

        //未记录起始ID时，取当前List第一条的ID
        if (CheckUtil.isNull(mStartId) && mDataList != null && mDataList.size() > 0) {
            // The start ID is kept only for a pull-up, because a refresh clears it again just
            // below.
            mStartId = mDataList.get(0).getId();
        }

        // A refresh empties the list at once, so the old rows vanish while page 1 loads; a pull-up
        // moves to the next page number.
        if (isRefresh) {
            mPageNum = 1;
            mStartId = "";
            mDataList.clear();
            mAdapter.updateListView(mDataList);
        } else {
            mPageNum++;
        }

        mKeys = edit_keyword.getText().toString().trim();
        // Type ID 0 is sent when no type was passed in; the keyword is trimmed, so spaces alone
        // give an empty keyword.
        ApiImpl.workList(getHoldActivity(), isFirstLoad, mPageNum, mTypeInfo == null ? 0 : mTypeInfo.getId(), mKeys, new ApiCallBack<RespWork>() {
            @Override
            public void onStart() {
                if (!isFirstLoad) {
                    DialogUtil.dismissDialog();
                }
            }

            @Override
            public void onFinish() {
                // Both indicators are stopped on every finish, whichever direction started the
                // request.
                pl_data.onPullDownRefreshComplete();
                pl_data.onPullUpRefreshComplete();

                if (mPageNum == 1) {
                    mAdapter.getCount();
                }
                // Search bar and service icon become visible after the first request finishes,
                // whether it succeeded or not.
                rl_search.setVisibility(View.VISIBLE);
                iv_server.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onHandle(RespWork respEntity, int pageNum) {

            }

            @Override
            public void onSuccess(RespWork respWorkList) {

                // A null response leaves the list and the paging flags as they are.
                if (respWorkList == null) return;

                ArrayList<WorkInfo> workList = respWorkList.getWorkList();

                // Cleared again on success so the refreshed list holds only page 1, even if rows
                // were added while the request was running.
                if (isRefresh) {
                    mDataList.clear();
                }

                // An empty page turns load-more off, and a non-empty one appends the rows and
                // turns it on.
                if (workList != null && workList.size() > 0) {

                    mDataList.addAll(workList);
                    mAdapter.updateListView(mDataList);
                    pl_data.setPullRefreshEnabled(true);
                    pl_data.setPullLoadEnabled(true);
                    pl_data.setScrollLoadEnabled(true);

                } else {
                    pl_data.setPullRefreshEnabled(true);
                    pl_data.setPullLoadEnabled(false);
                    pl_data.setScrollLoadEnabled(false);
                }

                // This runs after the empty-page check and overrides its load settings. Example:
                // with totalPage 3, loading more stops once page 3 has arrived; with no results
                // (totalPage 0) it stays off.
                if (mPageNum >= respWorkList.getTotalPage()) {
                    pl_data.setPullRefreshEnabled(true);
                    pl_data.setPullLoadEnabled(false);
                    pl_data.setScrollLoadEnabled(false);
                    addFootView();
                } else {
                    pl_data.setPullRefreshEnabled(true);
                    pl_data.setPullLoadEnabled(true);
                    pl_data.setScrollLoadEnabled(true);
                    removeFootView();
                }
            }

            @Override
            public void onFail(int pageNum) {
                // A failed pull-up asks for the same page next time.
                if (!isRefresh) {
                    // Example: pull-up raised mPageNum from 2 to 3 and the request failed, so it
                    // goes back to 2 and the next pull-up requests page 3 again.
                    mPageNum--;
                }
            }

            @Override
            public void onUpProgress(long bytesWritten, long totalSize, float progress, long networkSpeed) {

            }
        });
    }

    private void addFootView() {
        removeFootView();
    }

    /**
     * Does nothing when no footer is attached, so it can be called on every page.
     */
    private void removeFootView() {
        if (tv_nomore != null) {
            lv_data.removeFooterView(tv_nomore);
            tv_nomore = null;
        }
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Builds one tile per work type in ll_worktype; each tile opens WorkTypeActivity for that
     * type.
     */
    private void _requestWorkTypeList() {
        ApiImpl.workTypeList(getHoldActivity(), false, new ApiCallBack<RespWorkType>() {
            @Override
            public void onSuccess(RespWorkType respWorkType) {
                ArrayList<WorkTypeInfo> workTypeList = respWorkType.getWorkTypeList();
                if (workTypeList != null && workTypeList.size() > 0) {
                    // The row is shown only on the unfiltered screen, since a type passed in
                    // already fixes the filter.
                    if (mTypeInfo == null) {
                        ll_worktype.setVisibility(View.VISIBLE);
                    } else {
                        ll_worktype.setVisibility(View.GONE);
                    }
                    // Pull-down calls this again, so the old tiles are removed first to avoid
                    // duplicates.
                    ll_worktype.removeAllViews();
                    // The size is at least 1 inside this branch, so the width division below
                    // cannot divide by zero.
                    int size = workTypeList.size();
                    for (final WorkTypeInfo typeInfo : workTypeList) {
                        View itemView = getLayoutInflater().inflate(R.layout.view_item_list_worktype, null);
                        TextView tv_type_name = (TextView) itemView.findViewById(R.id.tv_type_name);
                        ImageView iv_type_icon = (ImageView) itemView.findViewById(R.id.iv_type_icon);
                        tv_type_name.setText(typeInfo.getSortName());
                        BitmapUtil.showImage(typeInfo.getIcon(), iv_type_icon);

                        // 每个分类平分屏幕宽度
                        int margin = DensityUtil.dip2px(5.0F);
                        // Two margins are subtracted per tile. Example: 1080 px screen, 5 dp =
                        // 15 px, 4 types gives (1080 - 120) / 4 = 240 px each.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                (DensityUtil.getScreenWidth() - margin * 2 * size) / size, LinearLayout.LayoutParams.MATCH_PARENT);
                        // These are the same margins that are subtracted in the width, so the
                        // tiles fill the screen width.
                        params.setMargins(margin, margin, margin, margin);
                        itemView.setLayoutParams(params);
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getHoldActivity(), WorkTypeActivity.class);
                                // The type object is passed whole under "typeInfo", the key that
                                // handIntent reads.
                                intent.putExtra("typeInfo", typeInfo);
                                startActivity(intent);
                            }
                        });
                        ll_worktype.addView(itemView);
                    }
                }
            }

            @Override
            public void onFail(int pageNum) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onHandle(RespWorkType respEntity, int pageNum) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onUpProgress(long bytesWritten, long totalSize, float progress, long networkSpeed) {

            }
        });
    }

    @Override
    public void onItemClick(WorkInfo workInfo) {
        // Logged-out users go to login and the chosen item is not opened.
        if (!UserInfoPrefs.isLogin()) {
            Intent intent = new Intent(getHoldActivity(), LoginActivity.class);
            startActivity(intent);
            return;
        }


        Intent intent = new Intent(getHoldActivity(), WorkDetailActivity.class);
        // Only the item ID is passed to the detail screen.
        intent.putExtra("infoId", workInfo.getId());
        startActivity(intent);
    }

    private void initServer() {
    }
}
