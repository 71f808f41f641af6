/*
 * Lets a logged-in user recommend a friend by mobile number and name. A click on submit sends a
 * logged-out user to LoginActivity. Otherwise _requestRecommend reads and checks the two fields
 * and calls ApiImpl.friendsAdd; on success it shows a toast and empties both fields. initView does
 * nothing, so all behavior depends on the click.
 */
package cn.pelvovio.worker.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pelvovio.worker.R;
import cn.pelvovio.worker.biz.api.ApiCallBack;
import cn.pelvovio.worker.biz.api.ApiImpl;
import cn.pelvovio.worker.cache.UserInfoPrefs;
import cn.pelvovio.worker.entity.RespUser;
import cn.pelvovio.worker.ui.activity.LoginActivity;
import cn.pelvovio.worker.util.CheckUtil;
import cn.pelvovio.worker.util.ToastUtil;

/**
 * 邀请有奖
 */
public class HomeRewardFragment extends BaseFragment {

    @BindView(R.id.edit_mobile)
    EditText edit_mobile;
    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    @OnClick({R.id.btn_submit})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.btn_submit:

                // The login check comes before any input validation, so a logged-out user never
                // sees the field errors.
                if (!UserInfoPrefs.isLogin()) {
                    startActivity(new Intent(getHoldActivity(), LoginActivity.class));
                    return;
                }

                _requestRecommend();

                break;
        }
    }

    /**
     * Hold the last trimmed input; both are reset to empty after a successful request and written
     * back to the fields.
     */
    private String mMobile;
    private String mName;

    private void _requestRecommend() {

        // The input is trimmed before the checks, so surrounding spaces neither count toward the
        // length nor prevent the empty check.
        mMobile = edit_mobile.getText().toString().trim();

        if (CheckUtil.isNull(mMobile)) {
            ToastUtil.showToast(getHoldActivity(), "请输入手机号码", 2);
            return;
        }

        // Only the length is checked, and it must be exactly 11 characters. " 1380013800 " trims
        // to 10 characters and is rejected, while any 11 characters, digits or not, pass this
        // check.
        if (mMobile.length() != 11) {
            ToastUtil.showToast(getHoldActivity(), "请输入正确的手机号码", 2);
            return;
        }

        mName = edit_name.getText().toString().trim();

        // The name is read only after the mobile number passes, so one click reports at most one
        // problem.
        if (CheckUtil.isNull(mName)) {
            ToastUtil.showToast(getHoldActivity(), "请输入好友姓名", 2);
            return;
        }

        ApiImpl.friendsAdd(getHoldActivity(), true, mName, mMobile, new ApiCallBack<RespUser>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onUpProgress(long current, long total, float progress, long networkSpeed) {

            }

            @Override
            public void onHandle(RespUser result, int retCode) {

            }

            @Override
            public void onHandJson(String json) {

            }

            // Both fields are cleared only on success; onFail is empty, so after a failure the
            // input stays for another try.
            @Override
            public void onSuccess(RespUser result) {

                ToastUtil.showToast(getHoldActivity(), "推荐成功", 2);

                mMobile = "";
                edit_mobile.setText(mMobile);

                mName = "";
                edit_name.setText(mName);

            }

            @Override
            public void onFail(int code) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_reward;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void handIntent(Bundle data) {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }
}
