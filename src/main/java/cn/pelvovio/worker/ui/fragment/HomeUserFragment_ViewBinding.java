/*
 * Binds the fragment's pl_data view from the inflated layout and clears it again on unbind; the
 * constructor fails if the id is missing or the view has another type.
 */
package cn.pelvovio.worker.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pelvovio.worker.R;
import cn.pelvovio.worker.ui.stub.pullrefresh.PullToRefreshScrollView;

public class HomeUserFragment_ViewBinding implements Unbinder {
  private HomeUserFragment target;

  @UiThread
  public HomeUserFragment_ViewBinding(HomeUserFragment target, View source) {
    this.target = target;

    target.pl_data = Utils.findRequiredViewAsType(source, R.id.pl_data, "field 'pl_data'", PullToRefreshScrollView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    HomeUserFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pl_data = null;
  }
}
