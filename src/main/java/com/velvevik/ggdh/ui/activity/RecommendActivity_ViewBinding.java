/*
 * Binds RecommendActivity's right icon, URL text, QR image and code layout to views in a layout.
 * It also routes clicks on the copy and share views to the activity's click method. Each listener
 * is a ButterKnife debouncing listener, so rapid repeat taps do not trigger several calls. unbind
 * clears the fields and detaches both listeners, and a second unbind throws.
 */
package com.velvevik.ggdh.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvevik.ggdh.R;

public class RecommendActivity_ViewBinding implements Unbinder {
  private RecommendActivity target;

  /**
   * Both clickable views are held here so unbind can remove their listeners.
   */
  private View view7f0801f7;

  private View view7f0801fc;

  public RecommendActivity_ViewBinding(RecommendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it.
   */
  public RecommendActivity_ViewBinding(final RecommendActivity target, View source) {
    this.target = target;

    View view;
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.right_imag, "field 'ivRight'", ImageView.class);
    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tv_rcmd_url1, "field 'tvUrl'", TextView.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.my_qr_code, "field 'ivCode'", ImageView.class);
    target.rl_code = Utils.findRequiredViewAsType(source, R.id.rl_code, "field 'rl_code'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_rcmd_copy1, "method 'click'");
    view7f0801f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rcmd_share1, "method 'click'");
    view7f0801fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecommendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRight = null;
    target.tvUrl = null;
    target.ivCode = null;
    target.rl_code = null;

    // Detaching the listeners stops later taps from calling into an activity whose bindings have
    // been cleared.
    view7f0801f7.setOnClickListener(null);
    view7f0801f7 = null;
    view7f0801fc.setOnClickListener(null);
    view7f0801fc = null;
  }
}
