/*
 * Runs the password-recovery screen: the user enters a phone number, requests an SMS code, then
 * submits that code with a new password. Both buttons go to onViewClicked, which picks
 * _requestSmsCode or _requestPwdRecover by view id. Each checks the trimmed inputs and stops with
 * a toast at the first failure before calling ApiImpl. A successful code request disables the code
 * button and starts a DurationTimer that reports to mHandler, which shows the seconds left and
 * re-enables the button at zero. onDestroy cancels that timer, and a successful recovery closes
 * the screen.
 */
package cn.pelvovio.worker.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pelvovio.worker.R;
import cn.pelvovio.worker.biz.api.ApiCallBack;
import cn.pelvovio.worker.biz.api.ApiImpl;
import cn.pelvovio.worker.cache.UserInfoPrefs;
import cn.pelvovio.worker.entity.RespSmsCode;
import cn.pelvovio.worker.entity.RespUser;
import cn.pelvovio.worker.util.CheckUtil;
import cn.pelvovio.worker.util.DurationTimer;
import cn.pelvovio.worker.util.ToastUtil;

//找回密码
public class PwdActivity extends BaseActivity {
    @BindView(R.id.edit_phone)
    EditText edit_phone;
    @BindView(R.id.edit_smscode)
    EditText edit_smscode;
    @BindView(R.id.edit_pwd)
    EditText edit_pwd;
    @BindView(R.id.btn_smscode)
    Button btn_smscode;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    //手机号、密码与短信验证码
    private String mPhone, mPwd, mSms;

    /**
     * Null until an SMS code request succeeds; each later success replaces it with a new timer.
     */
    private DurationTimer mTimer;
    /**
     * Receives countdown ticks with the seconds left in arg2. With arg2 = 60 the button shows
     * "60s", and arg2 = 0 restores the original label and makes the button clickable again. The
     * null check skips updates once the binding's unbind has cleared btn_smscode.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (btn_smscode != null) {
                btn_smscode.setText(msg.arg2 + "s");
                if (msg.arg2 == 0) {
                    btn_smscode.setTextColor(getResources().getColor(R.color.white));
                    btn_smscode.setText("获取验证码");
                    btn_smscode.setClickable(true);
                }
            }
        }
    };

    @OnClick({R.id.btn_smscode, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_smscode:
                _requestSmsCode();
                break;
            case R.id.btn_submit:
                _requestPwdRecover();
                break;
        }
    }

    /**
     * Checks the phone, then the password, then the SMS code, so only the first problem is
     * reported. A password typed as "  abc12  " trims to 5 characters and fails the length check.
     */
    private void _requestPwdRecover() {
        mPhone = edit_phone.getText().toString().trim();
        if (CheckUtil.isNull(mPhone)) {
            ToastUtil.showToast(mContext, "请输入手机号码", 2);
            return;
        }
        mPhone = edit_phone.getText().toString().trim();
        if (CheckUtil.isNull(mPhone)) {
            ToastUtil.showToast(mContext, "请输入手机号码", 2);
            return;
        }
        // Accepts only an 11-character value starting with "1"; "12345" fails on length.
        if (!(mPhone.startsWith("1") && mPhone.length() == 11)) {
            ToastUtil.showToast(mContext, "请输入正确手机号码", 2);
            return;
        }
        mPwd = edit_pwd.getText().toString().trim();
        if (CheckUtil.isNull(mPwd)) {
            ToastUtil.showToast(mContext, "请输入密码", 2);
            return;
        }
        if (mPwd.length() < 6) {
            ToastUtil.showToast(mContext, "密码长度不能低于6", 2);
            return;
        }
        mSms = edit_smscode.getText().toString().trim();
        if (CheckUtil.isNull(mSms)) {
            ToastUtil.showToast(mContext, "请输入短信验证码", 2);
            return;
        }
        // Only onSuccess acts: it confirms with a toast and finishes the activity. Any other
        // outcome leaves the screen open with its inputs.
        ApiImpl.pwdRecover(mContext, true, mPhone, mPwd, mSms, new ApiCallBack<RespUser>() {
            @Override
            public void onHandle(RespUser parser, int type) {

            }

            @Override
            public void onSuccess(RespUser parser) {
                ToastUtil.showToast(mContext, "修改成功", 2);
                PwdActivity.this.finish();
            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFail(int type) {

            }

            @Override
            public void onUpProgress(long total, long current, float progress, long speed) {

            }

            @Override
            public void onStart() {

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // mTimer stays null unless a code request has succeeded, hence the check. Cancelling stops
        // this screen's countdown before the screen goes away.
        if (mTimer != null) {
            mTimer.cancelTimer();
        }
        super.onDestroy();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_pwd;
    }

    @Override
    protected void initViews() {
        setTitle(true, "找回密码");
        // Prefills the phone field with the stored mobile number so it does not have to be typed
        // again.
        edit_phone.setText(UserInfoPrefs.getPrefsValue(UserInfoPrefs.MOBILE));
    }

    @Override
    protected void handIntent(Intent intent) {

    }

    /**
     * Checks only the phone number, since the password and code fields are not needed to request a
     * code.
     */
    private void _requestSmsCode() {
        mPhone = edit_phone.getText().toString().trim();
        if (CheckUtil.isNull(mPhone)) {
            ToastUtil.showToast(mContext, "请输入手机号码", 2);
            return;
        }
        if (!(mPhone.startsWith("1") && mPhone.length() == 11)) {
            ToastUtil.showToast(mContext, "请输入正确手机号码", 2);
            return;
        }
        ApiImpl.smsSenderByPwd(mContext, true, mPhone, new ApiCallBack<RespSmsCode>() {
            @Override
            public void onHandle(RespSmsCode parser, int type) {

            }

            @Override
            public void onSuccess(RespSmsCode parser) {
                // The response can arrive after unbind has set btn_smscode to null, so the button
                // is touched only while it is still bound. Making it unclickable blocks further
                // requests until mHandler sees arg2 reach 0.
                if (btn_smscode != null) {
                    btn_smscode.setTextColor(getResources().getColor(R.color.white));
                    btn_smscode.setClickable(false);
                    mTimer = new DurationTimer(60, mHandler);
                    mTimer.start();
                }
            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFail(int type) {

            }

            @Override
            public void onUpProgress(long total, long current, float progress, long speed) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Returns the fl_body view id as this screen's fragment container.
     */
    @Override
    protected int getFragmentContentId() {
        return R.id.fl_body;
    }
}
