/*
 * Binds NoticeActivity's content text view and close icon under a root view, the decor view when
 * the one-argument constructor is used. The icon's clicks go through a DebouncingOnClickListener
 * to target.click. The icon is kept in view7f0800c5 so unbind can detach its listener. unbind
 * works once and throws IllegalStateException afterwards.
 */
package com.velvevik.ggdh.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvevik.ggdh.R;

public class NoticeActivity_ViewBinding implements Unbinder {
  private NoticeActivity target;

  private View view7f0800c5;

  public NoticeActivity_ViewBinding(NoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoticeActivity_ViewBinding(final NoticeActivity target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_notice, "method 'click'");
    view7f0800c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;

    // Detaching the listener drops its hold on the activity.
    view7f0800c5.setOnClickListener(null);
    view7f0800c5 = null;
  }
}
