/*
 * Binds the views of a CallLogDetailActivity to its fields and sends taps on the back view to its
 * click method, then undoes both in unbind. Every lookup is required, so construction fails when
 * an id is absent from the layout. unbind may run only once, because a second call finds target
 * already null and throws.
 */
package com.velvevik.ggdh.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.velvevik.ggdh.R;

public class CallLogDetailActivity_ViewBinding implements Unbinder {
  private CallLogDetailActivity target;

  private View backView;

  public CallLogDetailActivity_ViewBinding(CallLogDetailActivity target) {
    // The one-argument form searches the whole window's decor view, so every id must be present
    // somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public CallLogDetailActivity_ViewBinding(final CallLogDetailActivity target, View source) {
    this.target = target;

    View view;
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'click'");
    // Kept so unbind can detach the listener from the same view that received it.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CallLogDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_top = null;
    target.tvTitle = null;
    target.iv_head = null;
    target.viewpager = null;
    target.tablayout = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
