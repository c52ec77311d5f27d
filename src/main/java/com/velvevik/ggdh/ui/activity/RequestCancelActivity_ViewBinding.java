/*
 * Puts a debouncing click listener on the cancel button that calls the activity's no-argument
 * click(), and removes it again on unbind. No activity fields are filled.
 */
package com.velvevik.ggdh.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvevik.ggdh.R;

public class RequestCancelActivity_ViewBinding implements Unbinder {
  private RequestCancelActivity target;

  private View btnCancelView;

  public RequestCancelActivity_ViewBinding(RequestCancelActivity target) {
    // Looks views up in the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RequestCancelActivity_ViewBinding(final RequestCancelActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'click'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  public void unbind() {
    RequestCancelActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
