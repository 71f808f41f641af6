package cn.pelvovio.worker.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import cn.pelvovio.worker.R;
import cn.pelvovio.worker.ui.stub.pullrefresh.PullToRefreshListView;

public class InOutActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InOutActivity target;

  @UiThread
  public InOutActivity_ViewBinding(InOutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InOutActivity_ViewBinding(InOutActivity target, View source) {
    super(target, source);

    this.target = target;

    target.pl_data = Utils.findRequiredViewAsType(source, R.id.pl_data, "field 'pl_data'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    InOutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pl_data = null;

    super.unbind();
  }
}
