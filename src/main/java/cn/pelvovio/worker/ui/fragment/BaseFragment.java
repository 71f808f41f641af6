/*
 * Base for the app's fragments. onCreateView first passes any arguments Bundle to handIntent, then
 * inflates getLayoutId() without attaching it to the container, binds annotated views with
 * ButterKnife and finally calls initView, so subclasses see their arguments before their views and
 * can use bound views inside initView. The host is cached as a BaseActivity, and addFragment and
 * removeFragment forward to it.
 */
package cn.pelvovio.worker.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.pelvovio.worker.ui.activity.BaseActivity;

public abstract class BaseFragment extends Fragment {
    protected BaseActivity mActivity;
    public LayoutInflater mInflater;

    /**
     * Casts and caches the host on first use. The cast throws ClassCastException if the host is
     * not a BaseActivity, and getActivity() gives null while the fragment is detached.
     */
    protected BaseActivity getHoldActivity() {
        if (mActivity == null) {
            mActivity = (BaseActivity) getActivity();
        }

        return mActivity;
    }

    protected void addFragment(BaseFragment fragment, boolean isAddBackStack) {
        // A null fragment is ignored rather than forwarded to the activity.
        if (fragment == null) return;

        getHoldActivity().addFragment(fragment, isAddBackStack);
    }

    protected void removeFragment() {
        getHoldActivity().removeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;

        Bundle bundle = getArguments();
        if (bundle != null) {
            handIntent(bundle);
        }

        // attachToRoot is false because the framework adds the returned view to the container
        // itself; attaching here would add it twice.
        View view = mInflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);

        initView(view, savedInstanceState);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Overwrites the cache with the current host, so a value cached by getHoldActivity before
        // this point is replaced.
        mActivity = (BaseActivity) getActivity();
    }


    /**
     * 视图id
     *
     * @return
     */
    protected abstract int getLayoutId();


    /**
     * 碎片内容id
     *
     * @return
     */
    protected abstract int getFragmentContentId();

    protected abstract void handIntent(Bundle data);

    protected abstract void initView(View view, Bundle savedInstanceState);

    /**
     * 设置头部标题内容
     * @param title
     */
    protected void initFragmentTitle(String title){}
}
