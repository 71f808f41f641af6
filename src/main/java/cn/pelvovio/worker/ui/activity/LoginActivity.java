package cn.pelvovio.worker.ui.activity;

import android.content.Intent;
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
import cn.pelvovio.worker.entity.RespUser;
import cn.pelvovio.worker.util.ActivityUtil;
import cn.pelvovio.worker.util.CheckUtil;
import cn.pelvovio.worker.util.ToastUtil;

/**
 * 登录：手机号与密码。成功后缓存用户并回到主页面；可去注册或找回密码。
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.edit_phone)
    EditText edit_phone;
    @BindView(R.id.edit_pwd)
    EditText edit_pwd;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.tv_regist)
    TextView tv_regist;
    @BindView(R.id.tv_forget)
    TextView tv_forget;

    private String mPhone;

    @OnClick({R.id.btn_submit, R.id.tv_regist, R.id.tv_forget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                _requestLogin();
                break;
            case R.id.tv_regist:
                startActivity(new Intent(mContext, RegistActivity.class));
                break;
            case R.id.tv_forget:
                startActivity(new Intent(mContext, PwdActivity.class));
                break;
        }
    }

    /**
     * Checks run phone, then password; the first failure shows a toast and sends nothing.
     */
    private void _requestLogin() {
        mPhone = edit_phone.getText().toString().trim();
        if (CheckUtil.isNull(mPhone)) {
            ToastUtil.showToast(mContext, "请输入手机号码", 2);
            return;
        }
        if (!(mPhone.startsWith("1") && mPhone.length() == 11)) {
            ToastUtil.showToast(mContext, "请输入正确手机号码", 2);
            return;
        }
        String pwd = edit_pwd.getText().toString().trim();
        if (CheckUtil.isNull(pwd)) {
            ToastUtil.showToast(mContext, "请输入密码", 2);
            return;
        }
        ApiImpl.login(mContext, true, mPhone, pwd, new ApiCallBack<RespUser>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespUser respUser, int code) {
            }

            @Override
            public void onSuccess(RespUser respUser) {
                ToastUtil.showToast(mContext, "登录成功", 2);
                UserInfoPrefs.saveObject(UserInfoPrefs.USER_INFO, respUser.getUserInfo());
                UserInfoPrefs.setPrefsValue(UserInfoPrefs.MOBILE, mPhone);
                ActivityUtil.toMainActivity();
            }

            @Override
            public void onFail(int code) {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long networkSpeed) {
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_login;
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
        setTitle(true, "登录");
        // Prefills the phone last used to log in or register.
        edit_phone.setText(UserInfoPrefs.getPrefsValue(UserInfoPrefs.MOBILE));
    }
}
