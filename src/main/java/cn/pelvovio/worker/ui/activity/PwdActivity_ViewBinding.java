/*
 * Connects PwdActivity's three EditText fields and two Buttons to views found under the given
 * root. Clicks on btn_smscode and btn_submit go to onViewClicked through debouncing listeners.
 * unbind reverses this and may run only once: it nulls the activity's fields, which PwdActivity's
 * null checks on btn_smscode rely on, and detaches both listeners.
 */
package cn.pelvovio.worker.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pelvovio.worker.R;

public class PwdActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared by unbind, so a second unbind finds null and throws.
   */
  private PwdActivity target;

  /**
   * Held so unbind can detach this button's listener after the activity's btn_smscode field is
   * already null.
   */
  private View view7f090038;

  private View view7f090039;

  @UiThread
  public PwdActivity_ViewBinding(PwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PwdActivity_ViewBinding(final PwdActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The EditTexts need no listener, so they are found and cast in one step. Each lookup throws
    // if the id is missing or the view is not an EditText.
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
    target.edit_smscode = Utils.findRequiredViewAsType(source, R.id.edit_smscode, "field 'edit_smscode'", EditText.class);
    target.edit_pwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'edit_pwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_smscode, "field 'btn_smscode' and method 'onViewClicked'");
    target.btn_smscode = Utils.castView(view, R.id.btn_smscode, "field 'btn_smscode'", Button.class);
    view7f090038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    PwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_phone = null;
    target.edit_smscode = null;
    target.edit_pwd = null;
    target.btn_smscode = null;
    target.btn_submit = null;

    // Detaching both listeners keeps a late click from calling onViewClicked on an activity whose
    // fields are now null.
    view7f090038.setOnClickListener(null);
    view7f090038 = null;
    view7f090039.setOnClickListener(null);
    view7f090039 = null;

    super.unbind();
  }
}
