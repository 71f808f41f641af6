/*
 * Reward summary screen: a radio group switches between three child fragments stacked in one
 * FrameLayout, and four text views show figures loaded from the rewardInfo API. initView builds
 * and adds the children in one transaction, sets the tab listener, checks the first tab so child 0
 * is shown, then calls initData. Each tab switch runs initFragment, which shows the chosen child
 * and hides the others through the activity's fragment manager. mFragmentList holds the children
 * between these calls and is the only state they share.
 */
package cn.pelvovio.worker.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.pelvovio.worker.R;
import cn.pelvovio.worker.biz.api.ApiCallBack;
import cn.pelvovio.worker.biz.api.ApiImpl;
import cn.pelvovio.worker.entity.RespReward;
import cn.pelvovio.worker.entity.RewardHomeInfo;
import cn.pelvovio.worker.util.HelpUtil;
import cn.pelvovio.worker.util.ToastUtil;

import java.util.ArrayList;

/**
 * 领奖中心
 */
public class HomeReward2Fragment extends BaseFragment {

    @BindView(R.id.fl_reward_content)
    FrameLayout fl_reward_content;

    /**
     * Kept as fields after initView; mTransaction is committed there, and initFragment starts its
     * own transaction instead of reusing it.
     */
    public FragmentManager mFragmentManager;
    public FragmentTransaction mTransaction;
    private HomeRewardOneFragment oneFragment;
    private HomeRewardTwoFragment twoFragment;
    private HomeRewardThreeFragment threeFragment;
    /**
     * Index order matches tab order: positions 0, 1 and 2 are the three radio buttons handled in
     * onCheckedChanged.
     */
    private ArrayList<BaseFragment> mFragmentList = new ArrayList<>();
    @BindView(R.id.tv_data_quyou)
    TextView tv_data_quyou;
    @BindView(R.id.tv_data_zhuce)
    TextView tv_data_zhuce;
    @BindView(R.id.tv_data_ruzhi)
    TextView tv_data_ruzhi;
    @BindView(R.id.tv_data_pintuan)
    TextView tv_data_pintuan;
    @BindView(R.id.rg_tabs)
    RadioGroup rg_tabs;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The children go through the activity's manager, not getChildFragmentManager(), so they
        // sit in the activity's fragment list while being placed in this fragment's container.
        mFragmentManager = getActivity().getSupportFragmentManager();
        mTransaction = mFragmentManager.beginTransaction();
        // A view made again drops the children added for the last one, so the tabs reach the new ones.
        for (BaseFragment old : mFragmentList) {
            mTransaction.remove(old);
        }
        mFragmentList.clear();
        oneFragment = new HomeRewardOneFragment();
        twoFragment = new HomeRewardTwoFragment();
        threeFragment = new HomeRewardThreeFragment();
        mFragmentList.add(oneFragment);
        mFragmentList.add(twoFragment);
        mFragmentList.add(threeFragment);
        // All three children stay added for the view's lifetime. Tabs only show or hide them, so
        // each keeps its own view state.
        mTransaction.add(R.id.fl_reward_content, oneFragment);
        mTransaction.add(R.id.fl_reward_content, twoFragment);
        mTransaction.add(R.id.fl_reward_content, threeFragment);

        // commitAllowingStateLoss commits even after the activity has saved its state; in that
        // case the change is not kept if that state is later restored.
        mTransaction.commitAllowingStateLoss();
        // The listener is set before check() so that the initial check already runs
        // initFragment(0). An id outside the three cases changes nothing.
        rg_tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_yaoqing:
                        initFragment(0);
                        break;
                    case R.id.rb_quyou:
                        initFragment(1);
                        break;
                    case R.id.rb_pinyou:
                        initFragment(2);
                        break;
                }
            }
        });
        rg_tabs.check(R.id.rb_yaoqing);

        initData();
    }

    /**
     * Shows the child at position and hides every other one in a single commit. For example,
     * position 1 shows twoFragment and hides the other two. A position outside 0..2 hides all
     * three.
     */
    private void initFragment(int position) {
        if (mFragmentList != null && mFragmentList.size() > 0) {
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < mFragmentList.size(); i++) {
                if (position == i) {
                    fragmentTransaction.show(mFragmentList.get(i));
                } else {
                    fragmentTransaction.hide(mFragmentList.get(i));
                }
            }
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    public void initData() {
        // The network check comes first; with no connection a toast is shown and no request is
        // made.
        if (!HelpUtil.isNetWorkConnected(getHoldActivity())) {
            ToastUtil.showToast(getHoldActivity(), R.string.str_net_error, 2);
            return;
        }

        // Returns before sending the request when any of the four target views is null.
        if (tv_data_quyou == null || tv_data_zhuce == null || tv_data_ruzhi == null || tv_data_pintuan == null)
            return;

        ApiImpl.rewardInfo(getHoldActivity(), false, new ApiCallBack<RespReward>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onUpProgress(long current, long total, float progress, long networkSpeed) {

            }

            @Override
            public void onHandle(RespReward result, int retCode) {

            }

            @Override
            public void onHandJson(String json) {

            }

            // A null result or null home info leaves the previous texts unchanged. The spread
            // count gets a 位 suffix and the three amounts get 元, so a spread count of 12 shows as
            // "12位". tv_data_ruzhi takes getByTuiJian and tv_data_zhuce takes getByZhuce.
            @Override
            public void onSuccess(RespReward result) {
                if (result == null) return;
                RewardHomeInfo home = result.getRewardHomeInfo();
                if (home == null) return;

                tv_data_quyou.setText(home.getSpreadCount() + "位");
                tv_data_ruzhi.setText(home.getByTuiJian() + "元");
                tv_data_zhuce.setText(home.getByZhuce() + "元");
                tv_data_pintuan.setText(home.getByGroup() + "元");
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
        return R.layout.fragment_home_reward_201902;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void handIntent(Bundle data) {

    }
}
