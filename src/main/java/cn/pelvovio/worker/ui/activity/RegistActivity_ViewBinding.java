/*
 * Connects RegistActivity's annotated fields to views found by id under a source view. The three
 * clickable views also get listeners that forward to onViewClicked. Those views are kept in fields
 * so that unbind can remove their listeners. Unbind then nulls every target field and detaches the
 * activity. The base binding is set up first and torn down last.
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

public class RegistActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegistActivity target;

  private View btnSmscodeView;

  private View btnSubmitView;

  private View tvLoginView;

  /**
   * Uses the activity's decor view as the search root, so each id must be inside the activity's
   * window.
   */
  @UiThread
  public RegistActivity_ViewBinding(RegistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the id is missing or the view has the wrong
    // type, so the layout must hold all eight views.
    target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
    target.edit_pwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'edit_pwd'", EditText.class);
    target.edit_school = Utils.findRequiredViewAsType(source, R.id.edit_school, "field 'edit_school'", EditText.class);
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
    target.edit_smscode = Utils.findRequiredViewAsType(source, R.id.edit_smscode, "field 'edit_smscode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_smscode, "field 'btn_smscode' and method 'onViewClicked'");
    target.btn_smscode = Utils.castView(view, R.id.btn_smscode, "field 'btn_smscode'", Button.class);
    btnSmscodeView = view;
    // DebouncingOnClickListener drops a click that arrives while another debounced click is still
    // being handled. A quick double tap therefore calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onViewClicked'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'onViewClicked'");
    target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Target is cleared first, so a second unbind throws. Listeners are removed from the kept views
   * so they no longer refer to the activity.
   */
  @Override
  public void unbind() {
    RegistActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_name = null;
    target.edit_pwd = null;
    target.edit_school = null;
    target.edit_phone = null;
    target.edit_smscode = null;
    target.btn_smscode = null;
    target.btn_submit = null;
    target.tv_login = null;

    btnSmscodeView.setOnClickListener(null);
    btnSmscodeView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;

    super.unbind();
  }
}
