/*
 * Connects DialWaitActivity's annotated fields to views in its layout, routes clicks from two
 * buttons to its click method, and undoes all of it in unbind. The one-argument constructor
 * searches the activity's decor view, while the two-argument one accepts any root view.
 */
package com.velvevik.ggdh.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvevik.ggdh.R;

public class DialWaitActivity_ViewBinding implements Unbinder {
  private DialWaitActivity target;

  /**
   * Holds the second panel's hang-up view so unbind can detach its listener; the next field does
   * the same for the off button.
   */
  private View view2131231230;

  private View view2131231006;

  @UiThread
  public DialWaitActivity_ViewBinding(DialWaitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialWaitActivity_ViewBinding(final DialWaitActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so a layout mismatch
    // shows up at bind time.
    target.wave1 = Utils.findRequiredViewAsType(source, R.id.wave1, "field 'wave1'", ImageView.class);
    target.wave2 = Utils.findRequiredViewAsType(source, R.id.wave2, "field 'wave2'", ImageView.class);
    target.wave3 = Utils.findRequiredViewAsType(source, R.id.wave3, "field 'wave3'", ImageView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_usericon, "field 'mIvIcon'", ImageView.class);
    target.tvCallPhone = Utils.findRequiredViewAsType(source, R.id.tv_call_phone, "field 'tvCallPhone'", TextView.class);
    target.tvCallName = Utils.findRequiredViewAsType(source, R.id.tv_call_name, "field 'tvCallName'", TextView.class);
    target.tvCallState = Utils.findRequiredViewAsType(source, R.id.tv_call_state, "field 'tvCallState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_recall_hangup, "method 'click'");
    view2131231230 = view;
    // The debouncing listener drops a click that arrives too soon after the previous one before
    // calling click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.off, "method 'click'");
    view2131231006 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialWaitActivity target = this.target;
    // A second unbind throws, because the first one clears target before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wave1 = null;
    target.wave2 = null;
    target.wave3 = null;
    target.mIvIcon = null;
    target.tvCallPhone = null;
    target.tvCallName = null;
    target.tvCallState = null;

    // Listeners are detached so the views no longer hold a reference back to the activity.
    view2131231230.setOnClickListener(null);
    view2131231230 = null;
    view2131231006.setOnClickListener(null);
    view2131231006 = null;
  }
}
