/*
 * Shows one job's details, fetched by the id passed in the intent, as a pull-to-refresh list: a
 * header holds the job summary and three rows hold the explanation texts. Each fetch stores the
 * job in mWorkInfo on success. Its onFinish then rebuilds the list, header, rows and bottom
 * buttons, so enrolling, cancelling and getting group info all end by fetching again to redraw the
 * screen. The bottom buttons change behaviour with the job's enrolled and group flags. Sharing
 * needs a cached logged-in user and offers four social platforms or a QR code of the same invite
 * link.
 */
package cn.pelvovio.worker.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jalsavel.kssdk.util.KSIntentBuilder;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.pelvovio.worker.R;
import cn.pelvovio.worker.biz.api.ApiCallBack;
import cn.pelvovio.worker.biz.api.ApiImpl;
import cn.pelvovio.worker.cache.UserInfoPrefs;
import cn.pelvovio.worker.entity.GroupInfo;
import cn.pelvovio.worker.entity.RespGroup;
import cn.pelvovio.worker.entity.RespUser;
import cn.pelvovio.worker.entity.RespWorkInfo;
import cn.pelvovio.worker.entity.UserInfo;
import cn.pelvovio.worker.entity.WorkDetailInfo;
import cn.pelvovio.worker.entity.WorkInfo;
import cn.pelvovio.worker.ui.adapter.WorkInfoAdapter;
import cn.pelvovio.worker.ui.stub.pullrefresh.PullToRefreshBase;
import cn.pelvovio.worker.ui.stub.pullrefresh.PullToRefreshListView;
import cn.pelvovio.worker.util.BitmapUtil;
import cn.pelvovio.worker.util.CheckUtil;
import cn.pelvovio.worker.util.DensityUtil;
import cn.pelvovio.worker.util.DialogShareUtil;
import cn.pelvovio.worker.util.DialogUtil;
import cn.pelvovio.worker.util.HelpUtil;
import cn.pelvovio.worker.util.MobShareUtil;
import cn.pelvovio.worker.util.QRCodeUtil;
import cn.pelvovio.worker.util.ToastUtil;

import java.util.ArrayList;

/**
 * 工作详情
 */
public class WorkDetailActivity extends BaseActivity {

    @BindView(R.id.pl_data) PullToRefreshListView pl_data;
    @BindView(R.id.ll_operate) LinearLayout ll_operate;
    @BindView(R.id.btn_apply) Button btn_apply;
    @BindView(R.id.btn_call) Button btn_call;
    @BindView(R.id.btn_share) Button btn_share;
    @BindView(R.id.iv_server) ImageView iv_server;

    /**
     * The adapter is built over this same list object, and initListData clears and refills it in
     * place before each update.
     */
    private ArrayList<WorkDetailInfo> mDataList = new ArrayList<>();
    private WorkInfoAdapter mAdapter;
    private ListView lv_data;

    /**
     * Kept between rebuilds so the previous header can be removed before a new one is added.
     */
    View headView;
    /**
     * Starts empty and is replaced in handIntent; it becomes null if the intent has no "infoId"
     * extra.
     */
    private String mId = "";
    /**
     * Null until the first successful fetch; each later fetch replaces it, and every button
     * handler reads the current value.
     */
    private WorkInfo mWorkInfo;

    /**
     * Only the call and customer-service cases act here. Once data arrives, initBottomBtns gives
     * apply and share their own listeners, which replace these because a view holds one click
     * listener.
     */
    @OnClick({R.id.btn_apply, R.id.btn_call, R.id.btn_share, R.id.iv_server})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_call: // 电话
                // Dials the contact number of the most recently fetched job.
                HelpUtil.CallPhone(mContext, mWorkInfo.getContactTel());
                break;
            case R.id.iv_server: // 客服
                startActivity(new KSIntentBuilder(mContext).build());
                break;
        }
    }

    /**
     * Sharing needs a cached user, because the invite link carries that user's id; without one,
     * this shows a login toast and stops.
     */
    private void shareAndPin() {
        UserInfo cacheUserInfo = UserInfoPrefs.getCacheUserInfo();
        if (cacheUserInfo == null) {
            ToastUtil.showToast(mContext, "请先登录，才可分享拼团", 2);
            return;
        }
        showShareDialog();
    }

    /**
     * Shared by every entry in the share dialog. It closes the dialog, checks the login again, and
     * builds one title, link and text. It then sends them to the platform that matches the clicked
     * view's id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DialogShareUtil.dismiss();
            UserInfo cacheUserInfo = UserInfoPrefs.getCacheUserInfo();
            if (cacheUserInfo == null) {
                ToastUtil.showToast(mContext, "请先登录", 2);
                return;
            }
            String title = mWorkInfo.getTitle() + "招工信息";
            // The link carries the current user id as spreadId and the job's group id. When no
            // group existed, _requestGroupInfo has just set that id.
            String url = "http://www.worker-share.example/pinTuan.aspx?spreadId=" + cacheUserInfo.getUserId() + "&groupId=" + mWorkInfo.getGroupID();
            String text = "您的好友" + UserInfoPrefs.getCacheUserInfo().getUserName() + "邀请您拼团参与";
            switch (v.getId()) {
                case R.id.tv_share_wx: // 微信
                    MobShareUtil.share(mContext, Wechat.NAME, title, url, text);
                    break;
                case R.id.tv_share_qq: // QQ
                    MobShareUtil.share(mContext, QQ.NAME, title, url, text);
                    break;
                case R.id.tv_share_wx_zone: // 微信朋友圈
                    MobShareUtil.share(mContext, WechatMoments.NAME, title, url, text);
                    break;
                case R.id.tv_share_qq_zone: // QQ空间
                    MobShareUtil.share(mContext, QZone.NAME, title, url, text);
                    break;
                // Despite its id, this entry shows the invite link as a QR code rather than
                // sending a message.
                case R.id.tv_share_sms: // 二维码
                    showQrCode(url);
                    break;
            }
        }
    };

    /**
     * 显示分享对话框
     */
    private void showShareDialog() {
        DialogShareUtil.showDialogShare(mContext, listener);
    }

    /**
     * 显示二维码
     */
    private void showQrCode(String url) {
        // The code is drawn at 240dp converted to pixels; a null bitmap means generation failed
        // and leads to the toast below.
        Bitmap codeBitmap = QRCodeUtil.createQRCodeBitmap(url, DensityUtil.dip2px(240f));
        if (codeBitmap != null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_qr, null);
            ImageView iv_qr = (ImageView) view.findViewById(R.id.iv_qr);
            iv_qr.setImageBitmap(codeBitmap);
            // A dialog with an empty title and message and one "关闭" button, whose listener only
            // dismisses it.
            DialogUtil.showDialog(mContext, view, "", "", "关闭", null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.dismissDialog();
                }
            }, true);
        } else {
            ToastUtil.showToast(mContext, "生成二维码失败", 2);
        }
    }

    /**
     * With no job id there is nothing to enrol in, so it returns without a request. On success it
     * fetches the job again, which redraws the apply button as "取消报名".
     */
    private void _requestWorkEnroll() {
        if (CheckUtil.isNull(mId)) {
            return;
        }
        ApiImpl.workEnroll(mContext, true, mId, new ApiCallBack<RespUser>() {
            @Override
            public void onHandle(RespUser respUser, int resultCode) {

            }

            @Override
            public void onSuccess(RespUser respUser) {
                ToastUtil.showToast(mContext, "报名成功", 2);
                _requestWorkInfo();
            }

            @Override
            public void onFail(int case_id) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onUpProgress(long currentBytes, long contentLength, float progress, long networkSpeed) {

            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_comm_pull_refresh;
    }

    @Override
    protected void handIntent(Intent intent) {
        // The job id used by every request on this screen.
        mId = intent.getStringExtra("infoId");
    }

    @Override
    protected void initViews() {
        setTitle(true, "工作详情");

        // The list, header and buttons are not built here; they are built when this first fetch
        // finishes.
        _requestWorkInfo();
        iv_server.setVisibility(View.VISIBLE);
    }

    /**
     * 获取工作详情
     */
    private void _requestWorkInfo() {
        // Passes false where the other requests pass true. Only onSuccess and onFinish do
        // anything.
        ApiImpl.workInfo(mContext, false, mId, new ApiCallBack<RespWorkInfo>() {
            @Override
            public void onHandle(RespWorkInfo respWorkInfo, int resultCode) {

            }

            @Override
            public void onSuccess(RespWorkInfo respWorkInfo) {
                mWorkInfo = respWorkInfo.getWorkInfo();
            }

            @Override
            public void onFail(int case_id) {

            }

            @Override
            public void onFinish() {
                // Setup runs in onFinish rather than onSuccess. Each called method checks
                // mWorkInfo for null, so without a job they still build an empty list and a bare
                // header.
                initPullListView();
                initPullListViewHeader();
                initListData();
                initBottomBtns();
            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onUpProgress(long currentBytes, long contentLength, float progress, long networkSpeed) {

            }
        });
    }

    /**
     * 初始化下拉
     */
    private void initPullListView() {
        // Only pull-down is enabled; scroll-to-load and pull-up loading are off because the detail
        // list has a fixed three rows.
        pl_data.setPullRefreshEnabled(true);
        pl_data.setScrollLoadEnabled(false);
        pl_data.setPullLoadEnabled(false);
        pl_data.setOnRefreshListener(mRefreshListener);
        lv_data = pl_data.getRefreshableView();
        lv_data.setDivider(null);

        // A new adapter is created on every rebuild, but it always wraps the same mDataList.
        mAdapter = new WorkInfoAdapter(mContext, mDataList);
        lv_data.setAdapter(mAdapter);
    }

    /**
     * 设置头部View
     */
    private void initPullListViewHeader() {
        // Without this removal, every fetch would stack another header on top of the old one.
        if (headView != null) {
            lv_data.removeHeaderView(headView);
        }
        headView = LayoutInflater.from(mContext).inflate(R.layout.view_header_work_detail, null);
        if (mWorkInfo != null) {
            ((TextView) headView.findViewById(R.id.tv_work_type)).setText(mWorkInfo.getSortName());
            ((TextView) headView.findViewById(R.id.tv_company)).setText(mWorkInfo.getTitle());
            ((TextView) headView.findViewById(R.id.tv_full)).setText(mWorkInfo.getSubTitle());
            // A subtitle of exactly "在招" is shown in red; any other subtitle is shown in blue.
            if (mWorkInfo.getSubTitle().equals("在招")) {
                ((TextView) headView.findViewById(R.id.tv_full)).setTextColor(mContext.getResources().getColor(R.color.red));
            } else {
                ((TextView) headView.findViewById(R.id.tv_full)).setTextColor(mContext.getResources().getColor(R.color.blue));
            }
            ((TextView) headView.findViewById(R.id.tv_price)).setText(mWorkInfo.getWages() + "元/" + mWorkInfo.getWagesUnit());

            ImageView iv_img = (ImageView) headView.findViewById(R.id.iv_img);
            BitmapUtil.showImage(mWorkInfo.getImages(), iv_img);

            // The operation bar stays as the layout sets it until job data exists, and then it is
            // shown.
            ll_operate.setVisibility(View.VISIBLE);
        }
        lv_data.addHeaderView(headView);
    }

    /**
     * 设置详情
     */
    private void initListData() {
        // Clearing first keeps the row count at three after each fetch. Otherwise, for example, a
        // second fetch would leave six rows.
        if (mWorkInfo != null) {
            mDataList.clear();
            mDataList.add(new WorkDetailInfo("薪资说明", mWorkInfo.getWagesExplain()));
            mDataList.add(new WorkDetailInfo("工作说明", mWorkInfo.getWorkExplain()));
            mDataList.add(new WorkDetailInfo("企业说明", mWorkInfo.getCompanyExplain()));
            mAdapter.updateListView(mDataList);
        }
        iv_server.setVisibility(View.VISIBLE);
    }

    /**
     * 根据已参加拼团/是否已报名 设置底部按钮
     */
    private void initBottomBtns() {
        if (mWorkInfo != null) {
            // Copied into a final local so the listeners can read it. Each fetch builds new
            // listeners, so the flag always matches the last fetch.
            final boolean hasGroup = mWorkInfo.hasGroup();
            // Enrolled: apply cancels unless the user is in a group, and share is refused. Not
            // enrolled: apply enrols unless the user is in a group. Share then opens the share
            // dialog directly when a group exists, or first asks the server for group info.
            if (mWorkInfo.hasEnroll()) { // 已报名
                btn_apply.setText("取消报名");
                btn_apply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (hasGroup) {
                            ToastUtil.showToast(mContext, "已参与拼团，不能取消报名", 2);
                        } else {
                            _requestEnrollCancel();
                        }
                    }
                });
                btn_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.showToast(mContext, "请先取消报名，才能进行拼团", 2);
                    }
                });
            } else {
                btn_apply.setText("免费报名");
                btn_apply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (hasGroup) {
                            ToastUtil.showToast(mContext, "已参与拼团，不能进行报名", 2);
                        } else {
                            _requestWorkEnroll();
                        }
                    }
                });
                btn_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (hasGroup) {
                            shareAndPin();
                        } else {
                            _requestGroupInfo();
                        }
                    }
                });
            }
        }
    }

    /**
     * 取消报名
     */
    private void _requestEnrollCancel() {
        // Cancels by the enrolment id taken from the fetched job, not by mId. Success fetches
        // again so the button returns to "免费报名".
        ApiImpl.workEnrollCancel(mContext, true, mWorkInfo.getEnrollId(), new ApiCallBack<RespWorkInfo>() {
            @Override
            public void onHandle(RespWorkInfo respWorkInfo, int resultCode) {

            }

            @Override
            public void onSuccess(RespWorkInfo respWorkInfo) {
                ToastUtil.showToast(mContext, "已取消报名", 2);
                _requestWorkInfo();
            }

            @Override
            public void onFail(int case_id) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onUpProgress(long currentBytes, long contentLength, float progress, long networkSpeed) {

            }
        });
    }


    /**
     * 获取拼团信息
     */
    private void _requestGroupInfo() {
        // Stops early with the network-error toast when there is no connection, so no request is
        // sent.
        if (!HelpUtil.isNetWorkConnected(mContext)) {
            ToastUtil.showToast(mContext, R.string.str_net_error, 2);
            return;
        }
        ApiImpl.workGroupInfo(mContext, true, mWorkInfo.getId(), new ApiCallBack<RespGroup>() {
            @Override
            public void onHandle(RespGroup respGroup, int resultCode) {

            }

            @Override
            public void onSuccess(RespGroup respGroup) {
                // A null response or a null group counts as failure: the user gets a toast and
                // sharing does not start.
                if (respGroup == null) {
                    ToastUtil.showToast(mContext, "获取拼团信息失败", 2);
                    return;
                }
                GroupInfo groupInfo = respGroup.getGroupInfo();
                if (groupInfo == null) {
                    ToastUtil.showToast(mContext, "获取拼团信息失败", 2);
                    return;
                }
                // The group id must be set before shareAndPin, because the share listener reads it
                // when building the link. The fetch that follows then replaces mWorkInfo with the
                // server's copy.
                mWorkInfo.setGroupID(groupInfo.getId());
                shareAndPin();
                _requestWorkInfo();
            }

            @Override
            public void onFail(int case_id) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onUpProgress(long currentBytes, long contentLength, float progress, long networkSpeed) {

            }
        });
    }

    /**
     * Neither direction fetches anything. Both end every refresh state at once, so the indicator
     * stops as soon as the user pulls.
     */
    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            pl_data.onPullUpRefreshComplete();
            pl_data.onPullDownRefreshComplete();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            pl_data.onPullUpRefreshComplete();
            pl_data.onPullDownRefreshComplete();
        }
    };

    @Override
    protected int getFragmentContentId() {
        // Returns 0 rather than a container id; this screen places no fragments.
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Adds nothing to the base setup, which calls handIntent and initViews as these overrides
        // expect.
        super.onCreate(savedInstanceState);
    }
}
