/*
 * Binds WorkDetailActivity's annotated fields to the views found under a root view. It routes
 * clicks on apply, call, share and customer service to onViewClicked through debouncing listeners.
 * The one-argument constructor uses the window's decor view as that root. Each clicked view is
 * also kept in a field so unbind can detach its listener. unbind clears everything once, and a
 * second call throws.
 */
package cn.pelvovio.worker.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pelvovio.worker.R;
import cn.pelvovio.worker.ui.stub.pullrefresh.PullToRefreshListView;

public class WorkDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WorkDetailActivity target;

  /**
   * These four fields hold the clickable views in the order they are bound, so unbind can remove
   * their listeners.
   */
  private View view2131296303;

  private View view2131296305;

  private View view2131296311;

  private View view2131296439;

  @UiThread
  public WorkDetailActivity_ViewBinding(WorkDetailActivity target) {
    // Uses the whole window as the search root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkDetailActivity_ViewBinding(final WorkDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup fails when the layout lacks the id; the quoted text names the field in
    // that failure message.
    target.pl_data = Utils.findRequiredViewAsType(source, R.id.pl_data, "field 'pl_data'", PullToRefreshListView.class);
    target.ll_operate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'll_operate'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_apply, "field 'btn_apply' and method 'onViewClicked'");
    target.btn_apply = Utils.castView(view, R.id.btn_apply, "field 'btn_apply'", Button.class);
    view2131296303 = view;
    // Debouncing drops clicks that arrive too close together, so a fast double tap on a button
    // does not send two calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call, "field 'btn_call' and method 'onViewClicked'");
    target.btn_call = Utils.castView(view, R.id.btn_call, "field 'btn_call'", Button.class);
    view2131296305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btn_share' and method 'onViewClicked'");
    target.btn_share = Utils.castView(view, R.id.btn_share, "field 'btn_share'", Button.class);
    view2131296311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_server, "field 'iv_server' and method 'onViewClicked'");
    target.iv_server = Utils.castView(view, R.id.iv_server, "field 'iv_server'", ImageView.class);
    view2131296439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WorkDetailActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pl_data = null;
    target.ll_operate = null;
    target.btn_apply = null;
    target.btn_call = null;
    target.btn_share = null;
    target.iv_server = null;

    // Clearing each listener drops the reference from the view back to the activity once the
    // bindings end.
    view2131296303.setOnClickListener(null);
    view2131296303 = null;
    view2131296305.setOnClickListener(null);
    view2131296305 = null;
    view2131296311.setOnClickListener(null);
    view2131296311 = null;
    view2131296439.setOnClickListener(null);
    view2131296439 = null;

    // The base binding is released last, after this class's own fields and listeners.
    super.unbind();
  }
}
