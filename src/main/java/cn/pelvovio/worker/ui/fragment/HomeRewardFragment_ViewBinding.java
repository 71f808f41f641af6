/*
 * Binds HomeRewardFragment's two text fields and its submit button, and routes submit clicks to
 * onViewClicked through a DebouncingOnClickListener, which drops clicks that follow another too
 * quickly. unbind clears the fields and removes the listener.
 */
package cn.pelvovio.worker.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pelvovio.worker.R;

public class HomeRewardFragment_ViewBinding implements Unbinder {
  private HomeRewardFragment target;

  /**
   * Kept separately so unbind can still reach the button after the target's btn_submit field is
   * nulled.
   */
  private View btnSubmitView;

  @UiThread
  public HomeRewardFragment_ViewBinding(final HomeRewardFragment target, View source) {
    this.target = target;

    View view;
    target.edit_mobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'edit_mobile'", EditText.class);
    target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
    // The lookup and the cast are split so the same View instance serves both as the typed field
    // and as the holder of the click listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onViewClicked'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRewardFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_mobile = null;
    target.edit_name = null;
    target.btn_submit = null;

    // Removing the listener stops a later click from calling into a fragment whose fields are
    // already null.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
