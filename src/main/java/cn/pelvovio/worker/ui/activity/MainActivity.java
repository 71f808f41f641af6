/*
 * Hosts three tabs in fl_body and switches between them through showTab. showTab creates a tab's
 * fragment on its first selection and adds it. It then shows that fragment, hides the others
 * already created and marks the matching tab TextView selected. The reward fragment reloads its
 * data on every onResume, and again when it is selected after it already exists.
 */
package cn.pelvovio.worker.ui.activity;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pelvovio.worker.R;
import cn.pelvovio.worker.ui.fragment.BaseFragment;
import cn.pelvovio.worker.ui.fragment.HomeReward2Fragment;
import cn.pelvovio.worker.ui.fragment.HomeUserFragment;
import cn.pelvovio.worker.ui.fragment.HomeWorkFragment;

/**
 * 主页面：工作、领奖、我的三个标签。碎片在第一次选中时加入，之后只显示或隐藏，各自保留状态。
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.tv_home)
    TextView tv_home;
    @BindView(R.id.tv_reward)
    TextView tv_reward;
    @BindView(R.id.tv_user)
    TextView tv_user;

    /**
     * Slot 0 is work, 1 is reward, 2 is user; each stays null until its tab is first shown.
     */
    private final BaseFragment[] mFragments = new BaseFragment[3];

    @OnClick({R.id.tv_home, R.id.tv_reward, R.id.tv_user})
    public void onViewClicked(View view) {
        // A view with any other id does nothing.
        switch (view.getId()) {
            case R.id.tv_home:
                showTab(0);
                break;
            case R.id.tv_reward:
                showTab(1);
                break;
            case R.id.tv_user:
                showTab(2);
                break;
        }
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mFragments[index] == null) {
            // Any index other than 0 or 1 gets HomeUserFragment.
            mFragments[index] = index == 0 ? new HomeWorkFragment() : index == 1 ? new HomeReward2Fragment() : new HomeUserFragment();
            transaction.add(R.id.fl_body, mFragments[index]);
        } else if (index == 1) {
            refreshReward();
        }
        // Example: showTab(2) after tabs 0 and 1 were shown shows slot 2 and hides slots 0 and 1.
        // Null slots are skipped.
        for (int i = 0; i < mFragments.length; i++) {
            if (mFragments[i] != null) {
                if (i == index) {
                    transaction.show(mFragments[i]);
                } else {
                    transaction.hide(mFragments[i]);
                }
            }
        }
        // This commit does not throw if the activity's state was already saved, but the change can
        // then be lost on restore.
        transaction.commitAllowingStateLoss();
        tv_home.setSelected(index == 0);
        tv_reward.setSelected(index == 1);
        tv_user.setSelected(index == 2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on the first resume; refreshReward does nothing while slot 1 is still
        // null.
        refreshReward();
    }

    /**
     * 领奖数据随登录、退出而变，回到前台或再次选中领奖时重新加载
     */
    private void refreshReward() {
        // The cast relies on showTab only ever putting HomeReward2Fragment into slot 1.
        if (mFragments[1] != null) {
            ((HomeReward2Fragment) mFragments[1]).initData();
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected int getFragmentContentId() {
        return R.id.fl_body;
    }

    @Override
    protected void handIntent(Intent intent) {

    }

    @Override
    protected void initViews() {
        // Opens the work tab, so slot 0 is created first.
        showTab(0);
    }
}
