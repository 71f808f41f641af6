/*
 * Binds pl_data of a HomeRewardTwoFragment from its layout and clears it again on unbind, so the
 * view must be bound before the fragment uses pl_data.
 */
package cn.pelvovio.worker.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pelvovio.worker.R;
import cn.pelvovio.worker.ui.stub.pullrefresh.PullToRefreshListView;

public class HomeRewardTwoFragment_ViewBinding implements Unbinder {
  private HomeRewardTwoFragment target;

  @UiThread
  public HomeRewardTwoFragment_ViewBinding(HomeRewardTwoFragment target, View source) {
    this.target = target;

    // Throws if the view with this id is missing or is not a PullToRefreshListView.
    target.pl_data = Utils.findRequiredViewAsType(source, R.id.pl_data, "field 'pl_data'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRewardTwoFragment target = this.target;
    // The first unbind nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pl_data = null;
  }
}
