/*
 * Binds GuideActivity's oneKey field and routes taps on three views to click; unbind reverses
 * both. bt_one_key is looked up once and serves as both the field and a click source. unbind may
 * run only once, and a second call throws.
 */
package com.velvevik.ggdh.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvevik.ggdh.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View view2131230809;

  private View view2131230807;

  private View view2131231031;

  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener; castView throws if this view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.bt_one_key, "field 'oneKey' and method 'click'");
    target.oneKey = Utils.castView(view, R.id.bt_one_key, "field 'oneKey'", TextView.class);
    view2131230809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "method 'click'");
    view2131230807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.regist, "method 'click'");
    view2131231031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * The target is cleared first, so a repeated call fails the null check; the listeners are then
   * detached and the views released.
   */
  @Override
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oneKey = null;

    view2131230809.setOnClickListener(null);
    view2131230809 = null;
    view2131230807.setOnClickListener(null);
    view2131230807 = null;
    view2131231031.setOnClickListener(null);
    view2131231031 = null;
  }
}
