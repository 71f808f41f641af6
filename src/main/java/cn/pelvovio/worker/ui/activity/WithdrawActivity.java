/*
 * Withdrawal form: initViews shows the cached balance, attaches the amount input filter and starts
 * in type 0. Tapping the type row or its label opens a menu, whose choice comes back through
 * onMenuListClick to switch typeId and reset the fields. Submit runs the checks in
 * _requestWithdraw in a fixed order, shows the first failing field's hint as a toast, and
 * otherwise calls ApiImpl.withdraw. Only a successful response acts: it raises the shared PULL_AMT
 * flag and closes the screen.
 */
package cn.pelvovio.worker.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pelvovio.worker.R;
import cn.pelvovio.worker.base.Const;
import cn.pelvovio.worker.biz.api.ApiCallBack;
import cn.pelvovio.worker.biz.api.ApiImpl;
import cn.pelvovio.worker.cache.UserInfoPrefs;
import cn.pelvovio.worker.entity.RespUser;
import cn.pelvovio.worker.ui.listener.OnAmtInputListener;
import cn.pelvovio.worker.ui.listener.OnMenuListListener;
import cn.pelvovio.worker.ui.stub.EditInputFilter;
import cn.pelvovio.worker.util.CheckUtil;
import cn.pelvovio.worker.util.DialogMenuUtil;
import cn.pelvovio.worker.util.ToastUtil;

/**
 * 文件描述：提现
 */

public class WithdrawActivity extends BaseActivity implements OnAmtInputListener, OnMenuListListener {
    @BindView(R.id.tv_amt)
    TextView tv_amt;
    @BindView(R.id.rl_type)
    RelativeLayout rl_type;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.edit_amt)
    EditText edit_amt;
    @BindView(R.id.edit_account)
    EditText edit_account;
    @BindView(R.id.edit_bankname)
    EditText edit_bankname;
    @BindView(R.id.edit_payee)
    EditText edit_payee;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    //0支付宝,1银行卡
    private int typeId=0;

    /**
     * The row and its label both open the same type menu.
     */
    @OnClick({R.id.btn_submit, R.id.tv_type, R.id.rl_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                //提交
                _requestWithdraw();
                break;
            case R.id.rl_type:
            case R.id.tv_type:
                //银行卡或支付宝
                DialogMenuUtil.showDialogMenus(mContext, R.array.arr_withdraw_types, this);
                break;
        }
    }

    /**
     * Checks run in this order: amount present, amount within the balance, account, bank name
     * (type 1 only), payee. The first failure stops the request.
     */
    private void _requestWithdraw() {
        String amt=edit_amt.getText().toString().trim();
        String account=edit_account.getText().toString().trim();
        String  bankName=edit_bankname.getText().toString().trim();
        String payee=edit_payee.getText().toString().trim();
        if (CheckUtil.isNull(amt)){
            // Each empty-field check uses that field's own hint as the toast text, so the message
            // follows whatever initTypeView set.
            ToastUtil.showToast(mContext,edit_amt.getHint().toString(), 2);
            return;
        }
        double amtNum=Double.valueOf(amt);
        // The cached balance string is parsed on every submit; for example, with a balance of
        // "50.00", an input of 60 is rejected and the toast shows tv_amt's text, such as "50.00元".
        if (amtNum>Double.valueOf(UserInfoPrefs.getCacheUserInfo().getMoneyTotal())){
            ToastUtil.showToast(mContext,"最多可提现"+tv_amt.getText().toString(), 2);
            return;
        }
        if (CheckUtil.isNull(account)){
            ToastUtil.showToast(mContext,edit_account.getHint().toString(), 2);
            return;
        }
        // A bank name is required only for type 1; for type 0 the field is hidden and cleared, so
        // an empty string is sent.
        if (CheckUtil.isNull(bankName)&&typeId==1){
            ToastUtil.showToast(mContext,edit_bankname.getHint().toString(), 2);
            return;
        }
        if (CheckUtil.isNull(payee)){
            ToastUtil.showToast(mContext,edit_payee.getHint().toString(), 2);
            return;
        }

        // The parsed amount is sent, not the typed text, together with typeId and the three
        // trimmed strings.
        ApiImpl.withdraw(mContext, true,  typeId,
                amtNum, bankName, account,payee, new ApiCallBack<RespUser>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onHandle(RespUser responseUser, int code) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onSuccess(RespUser responseUser) {

                ToastUtil.showToast(mContext,"提现成功", 2);
                // The flag is raised before finish so that it is already set when this screen
                // closes.
                Const.REFRESH_STATE.PULL_AMT = true;
                finish();
            }

            @Override
            public void onFail(int errorNo) {
            }

            @Override
            public void onFinish() {

            }
            @Override
            public void onUpProgress(long totalSize, long size, float progress, long networkSpeed) {

            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handIntent(Intent intent) {

    }

    @Override
    protected void initViews() {
        setTitle(true,"提现");
        // The balance text is filled only for a logged-in user; otherwise tv_amt keeps its layout
        // text.
        if (UserInfoPrefs.isLogin()) {
            String amt=UserInfoPrefs.getCacheUserInfo().getMoneyTotal();
            tv_amt.setText(amt + "元");
        }
        initEdit();
        // Starting in type 0 keeps typeId, the label, the hints and the hidden bank-name field
        // consistent from the first frame.
        initTypeView("0");
    }

    private void initEdit() {
        // The filter is built with 99999, 2 and this activity as its OnAmtInputListener, so its
        // callbacks arrive in onInputError and onTextChange.
        InputFilter[] filters = {new EditInputFilter(mContext, 99999, 2, this)};
        edit_amt.setFilters(filters);
    }

    //提现方式选择菜单
    @Override
    public void onMenuListClick(String menuId) {
        // menuId is the string "0" or "1"; any other value leaves the current type unchanged, and
        // the menu is dismissed either way.
        initTypeView(menuId);
        DialogMenuUtil.dismiss();
    }

    /**
     * Both branches clear the account, bank name and payee, so text typed for one type never
     * carries over into the other; the bank-name field is visible only for type 1.
     */
    private void initTypeView(String menuId){
        switch (menuId){
            case "0":
                typeId=0;
                tv_type.setText("支付宝");
                edit_account.setText("");
                edit_account.setHint("请输入支付宝账号");
                edit_bankname.setText("");
                edit_bankname.setVisibility(View.GONE);
                edit_payee.setText("");
                edit_payee.setHint("请输入姓名");
                break;
            case "1":
                typeId=1;
                tv_type.setText("银行卡");
                edit_account.setText("");
                edit_account.setHint("请输入银行卡卡号");
                edit_bankname.setText("");
                edit_bankname.setVisibility(View.VISIBLE);
                edit_payee.setText("");
                edit_payee.setHint("请输入姓名");
                break;
        }
    }

    @Override
    public void onInputError(int type) {

    }

    @Override
    protected int getFragmentContentId() {
        // Gives the base activity the id of its fragment container.
        return R.id.fl_body;
    }

    @Override
    public void onTextChange(CharSequence s, int start, int before, int count) {

    }
}
