package cn.pelvovio.worker.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.pelvovio.worker.R;
import cn.pelvovio.worker.ui.fragment.BaseFragment;
import cn.pelvovio.worker.util.ActivityUtil;

/**
 * 页面基类：设置布局、绑定视图、登记到 ActivityUtil，再依次调用 handIntent 与 initViews。
 * 每个布局顶部都包含 view_title_bar。
 */
public abstract class BaseActivity extends FragmentActivity {

    @BindView(R.id.iv_fill)
    ImageView iv_fill;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    protected Context mContext;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(setLayoutId());
        mUnbinder = ButterKnife.bind(this);
        ActivityUtil.addActivity(this);
        handIntent(getIntent());
        initViews();
    }

    @Override
    protected void onDestroy() {
        ActivityUtil.removeActivity(this);
        mUnbinder.unbind();
        super.onDestroy();
    }

    /**
     * 显示标题栏
     *
     * @param showBack 是否显示返回按钮
     */
    protected void setTitle(boolean showBack, String title) {
        rl_title.setVisibility(View.VISIBLE);
        iv_back.setVisibility(showBack ? View.VISIBLE : View.GONE);
        tv_title.setText(title);
    }

    @OnClick(R.id.iv_back)
    public void onBackClicked() {
        finish();
    }

    public void addFragment(BaseFragment fragment, boolean isAddBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(getFragmentContentId(), fragment, fragment.getClass().getSimpleName());
        if (isAddBackStack) {
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 退回上一个碎片，只剩一个时关闭页面
     */
    public void removeFragment() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    /**
     * 布局id
     */
    protected abstract int setLayoutId();

    /**
     * 碎片容器id，无碎片时为0
     */
    protected abstract int getFragmentContentId();

    protected abstract void handIntent(Intent intent);

    protected abstract void initViews();
}
