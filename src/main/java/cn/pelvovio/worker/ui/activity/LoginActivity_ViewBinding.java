/*
 * Puts LoginActivity's five views into its fields and gives each of the three clickable ones a
 * debounced listener that forwards to target.onViewClicked. The one-argument constructor uses the
 * window's decor view as the lookup root, and the two-argument one lets the base binding run
 * first. unbind undoes this in reverse: it clears the fields, detaches the listeners, and only
 * then unbinds the base. Calling unbind a second time throws.
 */
package cn.pelvovio.worker.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pelvovio.worker.R;

/**
 * Binds LoginActivity's fields and routes its three clickable views to onViewClicked.
 */
public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private LoginActivity target;

  /**
   * Kept so that unbind can detach the same listeners it attached here.
   */
  private View[] clickViews;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    // The string only names the field in the error raised when the view is missing or of another
    // type.
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
    target.edit_pwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'edit_pwd'", EditText.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit' and method 'onViewClicked'", Button.class);
    target.tv_regist = Utils.findRequiredViewAsType(source, R.id.tv_regist, "field 'tv_regist' and method 'onViewClicked'", TextView.class);
    target.tv_forget = Utils.findRequiredViewAsType(source, R.id.tv_forget, "field 'tv_forget' and method 'onViewClicked'", TextView.class);
    clickViews = new View[] {target.btn_submit, target.tv_regist, target.tv_forget};
    for (View view : clickViews) {
      // A debouncing listener drops rapid repeat clicks, so one tap gives one onViewClicked call.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_phone = null;
    target.edit_pwd = null;
    target.btn_submit = null;
    target.tv_regist = null;
    target.tv_forget = null;

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;

    // The base is unbound last, after this class's fields and listeners are cleared.
    super.unbind();
  }
}
