/*
 * Binds the five share text views of HomeRewardOneFragment and gives each one a
 * DebouncingOnClickListener that calls onViewClicked, which tells them apart by view id. Each view
 * is also kept in a private field so unbind can remove its listener after the fragment's fields
 * are cleared. The constructor handles each id in turn (find, cast, store, set listener). A
 * missing id or wrong type throws from Utils before the later views are bound.
 */
package cn.pelvovio.worker.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pelvovio.worker.R;

public class HomeRewardOneFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks it to reject a second call.
   */
  private HomeRewardOneFragment target;

  /**
   * Private references to the five views. unbind nulls the fragment's fields first, so these are
   * the only handles left for detaching the listeners.
   */
  private View shareWxView;
  private View shareWxZoneView;
  private View shareQqView;
  private View shareQqZoneView;
  private View shareSmsView;

  @UiThread
  public HomeRewardOneFragment_ViewBinding(final HomeRewardOneFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView means one View instance is both the typed field and
    // the listener holder; the error text names both the field and onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_share_wx, "field 'tv_share_wx' and method 'onViewClicked'");
    target.tv_share_wx = Utils.castView(view, R.id.tv_share_wx, "field 'tv_share_wx'", TextView.class);
    shareWxView = view;
    // Every listener passes the clicked view itself, which is why onViewClicked can switch on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_wx_zone, "field 'tv_share_wx_zone' and method 'onViewClicked'");
    target.tv_share_wx_zone = Utils.castView(view, R.id.tv_share_wx_zone, "field 'tv_share_wx_zone'", TextView.class);
    shareWxZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_qq, "field 'tv_share_qq' and method 'onViewClicked'");
    target.tv_share_qq = Utils.castView(view, R.id.tv_share_qq, "field 'tv_share_qq'", TextView.class);
    shareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_qq_zone, "field 'tv_share_qq_zone' and method 'onViewClicked'");
    target.tv_share_qq_zone = Utils.castView(view, R.id.tv_share_qq_zone, "field 'tv_share_qq_zone'", TextView.class);
    shareQqZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_sms, "field 'tv_share_sms' and method 'onViewClicked'");
    target.tv_share_sms = Utils.castView(view, R.id.tv_share_sms, "field 'tv_share_sms'", TextView.class);
    shareSmsView = view;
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
    HomeRewardOneFragment target = this.target;
    // Calling unbind twice throws IllegalStateException rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_share_wx = null;
    target.tv_share_wx_zone = null;
    target.tv_share_qq = null;
    target.tv_share_qq_zone = null;
    target.tv_share_sms = null;

    // Detaching the listeners means a click on a view that outlives the binding no longer reaches
    // a fragment whose view fields are null.
    shareWxView.setOnClickListener(null);
    shareWxView = null;
    shareWxZoneView.setOnClickListener(null);
    shareWxZoneView = null;
    shareQqView.setOnClickListener(null);
    shareQqView = null;
    shareQqZoneView.setOnClickListener(null);
    shareQqZoneView = null;
    shareSmsView.setOnClickListener(null);
    shareSmsView = null;
  }
}
