/*
 * ButterKnife-style binding for HomeWorkFragment: the constructor finds each annotated view in the
 * inflated layout, stores it in the fragment's field, and routes clicks on the search button and
 * service icon to onViewClicked through debouncing listeners. unbind reverses this, clearing the
 * fields and detaching both click listeners, and may be called once per binding.
 */
package cn.pelvovio.worker.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pelvovio.worker.R;
import cn.pelvovio.worker.ui.stub.pullrefresh.PullToRefreshListView;

public class HomeWorkFragment_ViewBinding implements Unbinder {
  private HomeWorkFragment target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the fragment's
   * fields are cleared.
   */
  private View btnSearchView;
  private View ivServerView;

  @UiThread
  public HomeWorkFragment_ViewBinding(final HomeWorkFragment target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field when the layout lacks the ID
    // or the view has a different type.
    target.ll_worktype = Utils.findRequiredViewAsType(source, R.id.ll_worktype, "field 'll_worktype'", LinearLayout.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    target.edit_keyword = Utils.findRequiredViewAsType(source, R.id.edit_keyword, "field 'edit_keyword'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btn_search' and method 'onViewClicked'");
    target.btn_search = Utils.castView(view, R.id.btn_search, "field 'btn_search'", Button.class);
    btnSearchView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // starts one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.pl_data = Utils.findRequiredViewAsType(source, R.id.pl_data, "field 'pl_data'", PullToRefreshListView.class);
    target.fl_body = Utils.findRequiredViewAsType(source, R.id.fl_body, "field 'fl_body'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_server, "field 'iv_server' and method 'onViewClicked'");
    target.iv_server = Utils.castView(view, R.id.iv_server, "field 'iv_server'", ImageView.class);
    ivServerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeWorkFragment target = this.target;
    // Clearing target first makes a second unbind fail instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_worktype = null;
    target.rl_search = null;
    target.edit_keyword = null;
    target.btn_search = null;
    target.pl_data = null;
    target.fl_body = null;
    target.iv_server = null;

    // Detaching the listeners drops their references to the fragment.
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    ivServerView.setOnClickListener(null);
    ivServerView = null;
  }
}
