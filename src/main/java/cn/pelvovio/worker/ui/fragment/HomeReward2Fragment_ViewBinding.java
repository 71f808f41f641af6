/*
 * Connects HomeReward2Fragment's six view fields to views in its layout. The constructor looks up
 * each id in the source view and casts it; unbind clears the fields again.
 * Utils.findRequiredViewAsType throws when an id is absent or the view has another type, and its
 * message names the field.
 */
package cn.pelvovio.worker.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pelvovio.worker.R;

public class HomeReward2Fragment_ViewBinding implements Unbinder {
  private HomeReward2Fragment target;

  @UiThread
  public HomeReward2Fragment_ViewBinding(HomeReward2Fragment target, View source) {
    // The target is kept so unbind can null the same fields later; a null target marks the binding
    // as spent.
    this.target = target;

    target.fl_reward_content = Utils.findRequiredViewAsType(source, R.id.fl_reward_content, "field 'fl_reward_content'", FrameLayout.class);
    target.tv_data_quyou = Utils.findRequiredViewAsType(source, R.id.tv_data_quyou, "field 'tv_data_quyou'", TextView.class);
    target.tv_data_zhuce = Utils.findRequiredViewAsType(source, R.id.tv_data_zhuce, "field 'tv_data_zhuce'", TextView.class);
    target.tv_data_ruzhi = Utils.findRequiredViewAsType(source, R.id.tv_data_ruzhi, "field 'tv_data_ruzhi'", TextView.class);
    target.tv_data_pintuan = Utils.findRequiredViewAsType(source, R.id.tv_data_pintuan, "field 'tv_data_pintuan'", TextView.class);
    target.rg_tabs = Utils.findRequiredViewAsType(source, R.id.rg_tabs, "field 'rg_tabs'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeReward2Fragment target = this.target;
    // A second unbind fails fast. target is cleared before the fields are nulled, so the binding
    // counts as spent from that point on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree; any code that reads
    // them afterwards must handle null.
    target.fl_reward_content = null;
    target.tv_data_quyou = null;
    target.tv_data_zhuce = null;
    target.tv_data_ruzhi = null;
    target.tv_data_pintuan = null;
    target.rg_tabs = null;
  }
}
