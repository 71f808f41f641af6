/*
 * Binds PwdResetActivity's old, new and confirmation password fields and its submit button to
 * views under the given root. Clicks on the button go to onViewClicked through a debouncing
 * listener. unbind may run only once; it nulls those fields and removes the listener.
 */
package cn.pelvovio.worker.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pelvovio.worker.R;

public class PwdResetActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PwdResetActivity target;

  private View view7f090039;

  @UiThread
  public PwdResetActivity_ViewBinding(PwdResetActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PwdResetActivity_ViewBinding(final PwdResetActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.edit_pwd_old = Utils.findRequiredViewAsType(source, R.id.edit_pwd_old, "field 'edit_pwd_old'", EditText.class);
    target.edit_pwd_new = Utils.findRequiredViewAsType(source, R.id.edit_pwd_new, "field 'edit_pwd_new'", EditText.class);
    target.edit_pwd_confirm = Utils.findRequiredViewAsType(source, R.id.edit_pwd_confirm, "field 'edit_pwd_confirm'", EditText.class);
    // The submit button is found as a plain View first because it needs both the cast field and
    // the click listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onViewClicked'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    view7f090039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PwdResetActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_pwd_old = null;
    target.edit_pwd_new = null;
    target.edit_pwd_confirm = null;
    target.btn_submit = null;

    view7f090039.setOnClickListener(null);
    view7f090039 = null;

    super.unbind();
  }
}
