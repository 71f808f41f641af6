/*
 * Drives the user tab: a pull-to-refresh scroll view hosts an inflated content layout that shows
 * the cached balance, entry rows and an exit button. initView wires the pull view, builds the
 * content and runs a silent version check that only toggles the new-version badge; tapping the
 * update row repeats the check with a dialog or a toast. The balance text comes from
 * UserInfoPrefs, which is refreshed from the server on pull-down or at resume when the shared
 * Const.REFRESH_STATE.PULL_AMT flag is set. Rows that need a login send logged-out users to
 * LoginActivity, and the exit confirmation clears the cached user.
 */
package cn.pelvovio.worker.ui.fragment;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

import butterknife.BindView;

import cn.pelvovio.worker.R;
import cn.pelvovio.worker.base.Const;
import cn.pelvovio.worker.biz.api.ApiCallBack;
import cn.pelvovio.worker.biz.api.ApiImpl;
import cn.pelvovio.worker.cache.UserInfoPrefs;
import cn.pelvovio.worker.entity.RespUser;
import cn.pelvovio.worker.entity.RespVersion;
import cn.pelvovio.worker.entity.VersionInfo;
import cn.pelvovio.worker.ui.activity.AboutUsActivity;
import cn.pelvovio.worker.ui.activity.InOutActivity;
import cn.pelvovio.worker.ui.activity.LoginActivity;
import cn.pelvovio.worker.ui.activity.PwdResetActivity;
import cn.pelvovio.worker.ui.activity.WebActivity;
import cn.pelvovio.worker.ui.activity.WithdrawActivity;
import cn.pelvovio.worker.ui.stub.pullrefresh.PullToRefreshBase;
import cn.pelvovio.worker.ui.stub.pullrefresh.PullToRefreshScrollView;
import cn.pelvovio.worker.util.DialogUtil;
import cn.pelvovio.worker.util.HelpUtil;
import cn.pelvovio.worker.util.LogUtil;
import cn.pelvovio.worker.util.ToastUtil;

/**
 * 我的模块
 */
public class HomeUserFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Injected by HomeUserFragment_ViewBinding, and it must be set before initPullView runs,
     * because every other view hangs off its refreshable view.
     */
    @BindView(R.id.pl_data)
    PullToRefreshScrollView pl_data;

    /**
     * The pull view's inner ScrollView; initUserInfo replaces all of its children with a single
     * content view.
     */
    ScrollView sv_content;
    View view_content;

    TextView tv_amt;
    Button btn_exit;

    /**
     * New-version badge; it stays null until initUserInfo inflates the content, which is why the
     * version callback checks it.
     */
    private ImageView iv_new;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Order matters: initPullView sets sv_content, and initUserInfo dereferences it
        // immediately.
        initPullView();
        initUserInfo();
        //检查新版本
        _requestLastVersion(true, false);
    }

    /**
     * isFirst suppresses the upgrade dialog, so the startup check only toggles the badge; isClick
     * enables the up-to-date toast, so only the manual check from tv_update reports "已是最新版本".
     */
    private void _requestLastVersion(final boolean isFirst, final boolean isClick) {
        ApiImpl.lastVersion(getHoldActivity(), new ApiCallBack<RespVersion>() {
            @Override
            public void onSuccess(RespVersion respVersion) {
                if (respVersion == null) {
                    return;
                }
                LogUtil.e("=============", "aa");
                VersionInfo versionInfo = respVersion.getVersionInfo();
                if (versionInfo == null) {
                    return;
                }
                LogUtil.e("=============", "bb");
                String newVerName = versionInfo.getVersionCode();
                String verName = HelpUtil.getAppName();
                // Returns early when the remote version string equals HelpUtil.getAppName(),
                // leaving the badge as it was.
                if (verName.equals(newVerName)) {
                    return;
                }
                LogUtil.e("=============", "cc");
                try {
                    String remoteVersion = versionInfo.getVersionCode();
                    String localVersion = HelpUtil.getVersionCode();
                    // Versions compare as integers after the dots are stripped: remote "1.2.1"
                    // becomes 121 and local "1.2.0" becomes 120, and 121 > 120 counts as newer. A
                    // null or non-numeric value throws here and lands in the catch, which leaves
                    // the badge untouched.
                    int newVerCode = Integer.valueOf(remoteVersion.replace(".", "").trim());
                    int verCode = Integer.valueOf(localVersion.replace(".", "").trim());
                    LogUtil.e("=============", verCode + "," + newVerCode);
                    // Nothing is shown until the badge view has been inflated.
                    if (null != iv_new) {
                        if (newVerCode > verCode) {
                            iv_new.setVisibility(View.VISIBLE);
                            if (!isFirst) {
                                showUpdateDialog(versionInfo);
                            }
                        } else {
                            if (isClick) {
                                ToastUtil.showToast(getHoldActivity(), "已是最新版本", 2);
                            }
                            iv_new.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e("=============", "dd");
                }
            }

            @Override
            public void onHandle(RespVersion respVersion, int code) {
            }

            @Override
            public void onFail(int code) {
            }

            @Override
            public void onHandJson(String jsonStr) {
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onUpProgress(long current, long total, float percent, long speed) {

            }
        });
    }

    private void showUpdateDialog(final VersionInfo versionInfo) {
        String title = versionInfo.getUpdateTitle();
        String content = versionInfo.getUpdateDetail();
        // Only the positive button gets a listener here, and it closes the dialog and then starts
        // the download.
        DialogUtil.showDialog(getHoldActivity(), null, title + "\n" + content, "取消", "立即升级", null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.dismissDialog();
                downLoadApk(versionInfo);
            }
        }, false);
    }

    private void downLoadApk(VersionInfo versionInfo) {
        // The server-supplied file name must resolve inside the app's download folder before
        // anything is queued.
        if (!isInDownloadDir(versionInfo.getFileName())) {
            return;
        }
        DownloadManager dManager = (DownloadManager) getHoldActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(versionInfo.getDownloadUrl()));
        // The download is limited to Wi-Fi and not allowed while roaming; after enqueue the system
        // DownloadManager runs it in the background.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);//为WIFI下载
        request.setTitle("趣找找临时工");
        request.setDescription("正在下载" + versionInfo.getUpdateTitle());
        request.setAllowedOverRoaming(false);

        // The file is saved in the app-specific external Downloads directory under the
        // server-supplied name, the same directory that isInDownloadDir checks.
        request.setDestinationInExternalFilesDir(getHoldActivity(), Environment.DIRECTORY_DOWNLOADS, versionInfo.getFileName());
        dManager.enqueue(request);
        ToastUtil.showToast(getHoldActivity(), "后台下载中...", 2);
    }

    /**
     * Compares canonical paths: with base /x/Download, the name "../a.apk" resolves to /x/a.apk,
     * which lacks the "/x/Download/" prefix, so the method returns false. The trailing separator
     * keeps a sibling such as /x/Downloads2 from matching.
     */
    private boolean isInDownloadDir(String fileName) {
        File base = getHoldActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // When external storage is unavailable or no name was sent, the check passes.
        if (base == null || fileName == null) {
            return true;
        }
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return new File(base, fileName).getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }


    private void initPullView() {
        // Only pull-down refresh is enabled, so onPullUpToRefresh in mRefreshListener has no work
        // to do.
        pl_data.setPullRefreshEnabled(true);
        pl_data.setScrollLoadEnabled(false);
        pl_data.setPullLoadEnabled(false);

        pl_data.setOnRefreshListener(mRefreshListener);

        sv_content = pl_data.getRefreshableView();
    }

    private void initUserInfo() {
        // Clears any earlier content so that repeated calls don't stack layouts.
        sv_content.removeAllViews();
        view_content = getLayoutInflater().inflate(R.layout.view_content_user, null);

        tv_amt = (TextView) view_content.findViewById(R.id.tv_amt);

        view_content.findViewById(R.id.btn_withdraw).setOnClickListener(this);
        view_content.findViewById(R.id.tv_in_out).setOnClickListener(this);
        view_content.findViewById(R.id.tv_aboutus).setOnClickListener(this);
        view_content.findViewById(R.id.tv_update).setOnClickListener(this);
        view_content.findViewById(R.id.tv_pwd_reset).setOnClickListener(this);
        view_content.findViewById(R.id.tv_xy).setOnClickListener(this);
        view_content.findViewById(R.id.tv_yszc).setOnClickListener(this);

        iv_new = (ImageView) view_content.findViewById(R.id.iv_new);

        btn_exit = (Button) view_content.findViewById(R.id.btn_exit);
        btn_exit.setOnClickListener(this);
        // The exit button is visible only while a user is logged in; onResume reapplies this in
        // case the login state changed on another screen.
        btn_exit.setVisibility(UserInfoPrefs.isLogin() ? View.VISIBLE : View.GONE);

        sv_content.addView(view_content);
    }
    @Override
    public void onResume() {
        // Redraws the balance from the cache on every resume; this dereferences tv_amt, so
        // initUserInfo must already have run.
        initAmt();
        //按标记刷新用户信息
        if (Const.REFRESH_STATE.PULL_AMT) {
            _requestGetUserInfo();
            Const.REFRESH_STATE.PULL_AMT = false;
        }
        if (btn_exit != null)
            btn_exit.setVisibility(UserInfoPrefs.isLogin() ? View.VISIBLE : View.GONE);
        super.onResume();
    }

    private void _requestGetUserInfo() {
        ApiImpl.getUserInfo(getHoldActivity(), false, new ApiCallBack<RespUser>() {

            @Override
            public void onHandle(RespUser respUser, int code) {
            }

            @Override
            public void onFail(int code) {
            }

            @Override
            public void onHandJson(String jsonStr) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                // Both completion calls run in onFinish, so the pull indicator is stopped there
                // rather than in onSuccess or onFail.
                pl_data.onPullDownRefreshComplete();
                pl_data.onPullUpRefreshComplete();
            }

            @Override
            public void onSuccess(RespUser respUser) {
                // The cache is updated first because initAmt reads the balance back from
                // UserInfoPrefs, not from respUser.
                UserInfoPrefs.saveObject(UserInfoPrefs.USER_INFO, respUser.getUserInfo());
                initAmt();
            }

            @Override
            public void onUpProgress(long current, long total, float percent, long speed) {

            }
        });
    }
    private void initAmt(){
        if (UserInfoPrefs.isLogin()){
            // Shows the cached total with a yuan suffix, so "12.50" becomes "12.50元".
            String moneyTotal = UserInfoPrefs.getCacheUserInfo().getMoneyTotal();
            tv_amt.setText(moneyTotal + "元");
        }else{
            tv_amt.setText("00.00元");
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_update:
                _requestLastVersion(false, true);
                break;
            case R.id.tv_aboutus:
                Intent aboutintent = new Intent(getHoldActivity(), AboutUsActivity.class);
                startActivity(aboutintent);
                break;
            case R.id.tv_pwd_reset:
                // Password reset, income details and withdrawal each require a login; a logged-out
                // tap opens LoginActivity instead, and the return ends the switch just as break
                // would.
                if (!UserInfoPrefs.isLogin()) {
                    Intent loginintent = new Intent(getHoldActivity(), LoginActivity.class);
                    startActivity(loginintent);
                    return;
                }
                Intent pwdIntent = new Intent(getHoldActivity(), PwdResetActivity.class);
                startActivity(pwdIntent);
                break;
            case R.id.tv_in_out:

                if (!UserInfoPrefs.isLogin()) {
                    Intent loginintent = new Intent(getHoldActivity(), LoginActivity.class);
                    startActivity(loginintent);
                    return;
                }
                Intent in = new Intent(getHoldActivity(), InOutActivity.class);
                // InOutActivity receives a title and typeId 0 as extras.
                in.putExtra("title", "收入明细");
                in.putExtra("typeId", 0);
                startActivity(in);
                break;
            case R.id.tv_xy:
                Intent xyIntent = new Intent(getHoldActivity(), WebActivity.class);
                // Both web rows open WebActivity and differ only in webId, which is 1 here and 2
                // below.
                xyIntent.putExtra("webId", 1);
                startActivity(xyIntent);
                break;
            case R.id.tv_yszc:
                Intent yszcIntent = new Intent(getHoldActivity(), WebActivity.class);
                yszcIntent.putExtra("webId", 2);
                startActivity(yszcIntent);
                break;
            case R.id.btn_withdraw:
                if (!UserInfoPrefs.isLogin()) {
                    Intent loginintent = new Intent(getHoldActivity(), LoginActivity.class);
                    startActivity(loginintent);
                    return;
                }
                Intent intent = new Intent(getHoldActivity(), WithdrawActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_exit:

                DialogUtil.showDialog(getHoldActivity(), null, "确定要退出吗？", "取消", "确定", null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Logging out saves null as the cached user, then hides the exit
                                // button and resets the balance label directly, since initAmt is
                                // not called here.
                                UserInfoPrefs.saveObject(UserInfoPrefs.USER_INFO, null);
                                btn_exit.setVisibility(View.GONE);
                                tv_amt.setText("00.00元");
                            }
                        }, false);
                break;
        }
    }

    /**
     * Without a login there is nothing to fetch, so the refresh indicator is completed at once
     * instead of waiting for a request.
     */
    private PullToRefreshBase.OnRefreshListener<ScrollView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ScrollView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            if (UserInfoPrefs.isLogin()) {
                _requestGetUserInfo();
            } else {
                pl_data.onPullDownRefreshComplete();
                pl_data.onPullUpRefreshComplete();
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_user;
    }
    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void handIntent(Bundle bundle) {

    }
}
