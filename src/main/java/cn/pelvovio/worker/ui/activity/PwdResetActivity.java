/*
 * Runs the change-password screen. The submit button goes through onViewClicked to
 * _requestPwdReset, which checks the old, new and repeated passwords and then sends the old and
 * new ones through ApiImpl.pwdReset. A successful reply shows a toast and closes the screen.
 */
package cn.pelvovio.worker.ui.activity;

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
import cn.pelvovio.worker.entity.RespUser;
import cn.pelvovio.worker.util.CheckUtil;
import cn.pelvovio.worker.util.ToastUtil;

//修改密码
public class PwdResetActivity extends BaseActivity {
    @BindView(R.id.edit_pwd_old)
    EditText edit_pwd_old;
    @BindView(R.id.edit_pwd_new)
    EditText edit_pwd_new;
    @BindView(R.id.edit_pwd_confirm)
    EditText edit_pwd_confirm;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    @OnClick(R.id.btn_submit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                _requestPwdReset();
                break;
        }
    }

    /**
     * All three fields are read and trimmed up front, then checked in the order old, new,
     * confirmation; the first failing check shows a toast and returns. The repeated password is
     * compared with the trimmed new one, so "abc123 " and "abc123" count as equal, while "abc123"
     * against "abc124" is rejected.
     */
    private void _requestPwdReset() {
        String pwd_old = edit_pwd_old.getText().toString().trim();
        String pwd_new = edit_pwd_new.getText().toString().trim();
        String pwd_confirm = edit_pwd_confirm.getText().toString().trim();
        if (CheckUtil.isNull(pwd_old)) {
            ToastUtil.showToast(mContext, "请输入原密码", 2);
            return;
        }
        // Both the old and the new password must have at least 6 characters after trimming.
        if (pwd_old.length() < 6) {
            ToastUtil.showToast(mContext, "原密码长度不能低于6", 2);
            return;
        }
        if (CheckUtil.isNull(pwd_new)) {
            ToastUtil.showToast(mContext, "请输入新密码", 2);
            return;
        }
        if (pwd_new.length() < 6) {
            ToastUtil.showToast(mContext, "新密码长度不能低于6", 2);
            return;
        }
        if (CheckUtil.isNull(pwd_confirm)) {
            ToastUtil.showToast(mContext, "请输入重复密码", 2);
            return;
        }
        if (!(pwd_confirm.equals(pwd_new))) {
            ToastUtil.showToast(mContext, "两次输入密码不一致", 2);
            return;
        }

        // Only the old and new passwords are sent, because the confirmation is checked locally.
        // Only onSuccess acts, showing a toast and finishing the activity.
        ApiImpl.pwdReset(mContext, true, pwd_old, pwd_new, new ApiCallBack<RespUser>() {
            @Override
            public void onHandle(RespUser parser, int type) {

            }

            @Override
            public void onSuccess(RespUser parser) {
                ToastUtil.showToast(mContext, "修改成功", 2);
                PwdResetActivity.this.finish();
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
    protected int setLayoutId() {
        return R.layout.activity_pwd_reset;
    }

    @Override
    protected void initViews() {
        setTitle(true, "修改密码");
    }

    @Override
    protected void handIntent(Intent intent) {

    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }
}
