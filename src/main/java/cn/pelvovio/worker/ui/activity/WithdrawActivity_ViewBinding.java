/*
 * Binds WithdrawActivity's eight view fields from a root view, which defaults to the window's
 * decor view. For rl_type, tv_type and btn_submit it also keeps the found view and attaches a
 * debouncing click listener that forwards to onViewClicked. unbind nulls every field, detaches
 * those three listeners and then lets the base class clear its own bindings.
 */
package cn.pelvovio.worker.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pelvovio.worker.R;

public class WithdrawActivity_ViewBinding extends BaseActivity_ViewBinding {
    private WithdrawActivity target;
    private View rlTypeView;
    private View tvTypeView;
    private View btnSubmitView;

    @UiThread
    public WithdrawActivity_ViewBinding(WithdrawActivity target) {
        // With no explicit root, views are searched in the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
        super(target, source);
        this.target = target;

        target.tv_amt = Utils.findRequiredViewAsType(source, R.id.tv_amt, "field 'tv_amt'", TextView.class);
        View view;
        // The message names both the field and the method, so a missing view produces an error
        // that points at both.
        view = Utils.findRequiredView(source, R.id.rl_type, "field 'rl_type' and method 'onViewClicked'");
        target.rl_type = Utils.castView(view, R.id.rl_type, "field 'rl_type'", RelativeLayout.class);
        // The view is kept so unbind can remove this listener later.
        rlTypeView = view;
        // Butter Knife's debouncing listener ignores a repeated click that arrives before the
        // previous click has been re-enabled, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_type, "field 'tv_type' and method 'onViewClicked'");
        target.tv_type = Utils.castView(view, R.id.tv_type, "field 'tv_type'", TextView.class);
        tvTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.edit_amt = Utils.findRequiredViewAsType(source, R.id.edit_amt, "field 'edit_amt'", EditText.class);
        target.edit_account = Utils.findRequiredViewAsType(source, R.id.edit_account, "field 'edit_account'", EditText.class);
        target.edit_bankname = Utils.findRequiredViewAsType(source, R.id.edit_bankname, "field 'edit_bankname'", EditText.class);
        target.edit_payee = Utils.findRequiredViewAsType(source, R.id.edit_payee, "field 'edit_payee'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onViewClicked'");
        target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
        btnSubmitView = view;
        // Submit gets the same debouncing, which keeps a double tap from starting two withdraw
        // requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        WithdrawActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_amt = null;
        target.rl_type = null;
        target.tv_type = null;
        target.edit_amt = null;
        target.edit_account = null;
        target.edit_bankname = null;
        target.edit_payee = null;
        target.btn_submit = null;

        // Removing the listeners drops the anonymous classes' references to the activity.
        rlTypeView.setOnClickListener(null);
        rlTypeView = null;
        tvTypeView.setOnClickListener(null);
        tvTypeView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
        // The base class unbinds last, after this class's own fields and listeners are cleared.
        super.unbind();
    }
}
