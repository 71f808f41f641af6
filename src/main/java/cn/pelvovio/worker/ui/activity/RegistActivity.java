/*
 * Registration screen that reads name, password, school, phone and SMS code from the form and
 * sends them to the server through ApiImpl. The SMS button checks the phone and requests a code.
 * On success it locks itself and starts a 60-second DurationTimer, whose messages mHandler turns
 * into a countdown label until the button unlocks at 0. Submit checks every field and calls
 * ApiImpl.regist. On success it stores the user and phone in UserInfoPrefs and hands over to the
 * main activity. The login link reopens LoginActivity, and onDestroy cancels any running timer.
 */
package cn.pelvovio.worker.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pelvovio.worker.R;
import cn.pelvovio.worker.biz.api.ApiCallBack;
import cn.pelvovio.worker.biz.api.ApiImpl;
import cn.pelvovio.worker.cache.UserInfoPrefs;
import cn.pelvovio.worker.entity.RespSmsCode;
import cn.pelvovio.worker.entity.RespUser;
import cn.pelvovio.worker.util.ActivityUtil;
import cn.pelvovio.worker.util.CheckUtil;
import cn.pelvovio.worker.util.DurationTimer;
import cn.pelvovio.worker.util.ToastUtil;

public class RegistActivity extends BaseActivity {

    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.btn_smscode)
    Button btn_smscode;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.edit_pwd)
    EditText edit_pwd;
    @BindView(R.id.edit_school)
    EditText edit_school;
    @BindView(R.id.edit_phone)
    EditText edit_phone;
    @BindView(R.id.edit_smscode)
    EditText edit_smscode;

    /**
     * Created only after a successful SMS request, so it is null until then; onDestroy checks for
     * that before cancelling.
     */
    private DurationTimer mTimer;

    /**
     * Reads arg2 of each DurationTimer message as the seconds left and relabels the button; at 0
     * it restores the original label, white text and clickability. The null check skips messages
     * that arrive after unbind has cleared btn_smscode.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(btn_smscode != null) {
                btn_smscode.setText(msg.arg2 + "s");
                if (msg.arg2 == 0) {
                    btn_smscode.setTextColor(getResources().getColor(R.color.white));
                    btn_smscode.setText("获取验证码");
                    btn_smscode.setClickable(true);
                }
            }
        }
    };
    /**
     * Last values read from the form; both _requestSmsCode and _requestRegist overwrite mPhone.
     */
    private String mPhone;
    private String mName;
    private String mSchool;
    private String mPwd;
    private String mSms;

    @OnClick({R.id.tv_login, R.id.btn_smscode, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                // Any LoginActivity that ActivityUtil still reports is finished before a fresh one
                // is started, rather than being reused.
                if (ActivityUtil.hasActivity(LoginActivity.class))
                    ActivityUtil.finishActivity(LoginActivity.class);
                startActivity(new Intent(mContext,LoginActivity.class));
                break;
            case R.id.btn_smscode:
                _requestSmsCode();
                break;
            case R.id.btn_submit:
                _requestRegist();
                break;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_regist;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void handIntent(Intent intent) {

    }

    @Override
    protected void initViews() {
        setTitle(true, "注册");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            mTimer.cancelTimer();
        }
        super.onDestroy();
    }

    /**
     * Validates the phone before asking for a code: empty input is rejected, and so is anything
     * that does not start with 1 or is not exactly 11 characters long, e.g. a 10-digit number
     * starting with 1 fails the length test. Each failure shows its own toast.
     */
    private void _requestSmsCode() {
        mPhone = edit_phone.getText().toString().trim();
        if (CheckUtil.isNull(mPhone)) {
            ToastUtil.showToast(mContext, "请输入手机号码", 2);
            return;
        }
        if (!mPhone.startsWith("1") || mPhone.length()!= 11){
            ToastUtil.showToast(mContext, "请输入正确手机号码", 2);
            return;
        }
        ApiImpl.smsSender(mContext, true, mPhone, new ApiCallBack<RespSmsCode>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFail(int errorCode) {

            }

            @Override
            public void onUpProgress(long total, long current, float progress, long networkSpeed) {

            }

            @Override
            public void onHandJson(String jsonData) {

            }

            @Override
            public void onHandle(RespSmsCode response, int code) {

            }

            // Only success locks the button; onFail is empty, so after a failed request the button
            // stays clickable for a retry. The 60-second timer feeds mHandler, which unlocks the
            // button when the count reaches 0.
            @Override
            public void onSuccess(RespSmsCode entity) {
                if (btn_smscode != null) {
                    btn_smscode.setTextColor(getResources().getColor(R.color.white));
                    btn_smscode.setClickable(false);
                    mTimer = new DurationTimer(60, mHandler);
                    mTimer.start();
                }
            }
        });
    }

    /**
     * Reads and checks fields in form order and stops at the first failure with its own toast, so
     * one tap shows one message. Password length is counted after trimming, so "  abc12 " counts
     * as 5 and is rejected. School has no check and may be sent empty.
     */
    private void _requestRegist() {
        mName = edit_name.getText().toString().trim();
        if (CheckUtil.isNull(mName)) {
            ToastUtil.showToast(mContext, "请输入姓名", 2);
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

        mSchool = edit_school.getText().toString().trim();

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
        if (!mPhone.startsWith("1") || mPhone.length()!= 11){
            ToastUtil.showToast(mContext, "请输入正确手机号码", 2);
            return;
        }

        mSms = edit_smscode.getText().toString().trim();
        if (CheckUtil.isNull(mSms)) {
            ToastUtil.showToast(mContext, "请输入短信验证码", 2);
            return;
        }

        final String phone = mPhone;
        // Every callback but onSuccess is empty, so a failed registration leaves the form as it
        // is. On success the returned user info and the phone go to UserInfoPrefs before switching
        // to the main activity.
        ApiImpl.regist(mContext, true, mPhone, mPwd, mSchool, mName, mSms, new ApiCallBack<RespUser>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFail(int errorCode) {

            }

            @Override
            public void onUpProgress(long total, long current, float progress, long networkSpeed) {

            }

            @Override
            public void onHandJson(String jsonData) {

            }

            @Override
            public void onHandle(RespUser response, int code) {

            }

            @Override
            public void onSuccess(RespUser entity) {
                ToastUtil.showToast(mContext, "注册成功", 2);
                UserInfoPrefs.saveObject(UserInfoPrefs.USER_INFO, entity.getUserInfo());
                // The number saved is the one registered, even if _requestSmsCode has changed
                // mPhone before the reply arrives.
                UserInfoPrefs.setPrefsValue(UserInfoPrefs.MOBILE, phone);
                ActivityUtil.toMainActivity();
            }
        });
    }
}
