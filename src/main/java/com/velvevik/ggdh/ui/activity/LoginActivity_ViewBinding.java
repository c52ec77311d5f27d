/*
 * Binds LoginActivity's view fields under a root view and wires its click listeners. The
 * one-argument constructor uses the window's decor view, and findRequiredView and
 * findRequiredViewAsType look up each id, throwing if the view is missing or has the wrong type.
 * All seven clickable views route to the same target.click, each through a
 * DebouncingOnClickListener. Each clickable view is kept in a field so unbind can detach its
 * listener. unbind runs once: it nulls the target's fields and the kept views, and a second call
 * throws IllegalStateException.
 */
package com.velvevik.ggdh.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvevik.ggdh.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as already released.
   */
  private LoginActivity target;

  /**
   * These view fields are held only so unbind can remove the listeners set on them.
   */
  private View view7f080220;

  private View view7f080058;

  private View view7f08005f;

  private View view7f080057;

  private View view7f08004b;

  private View view7f080203;

  private View view7f0801e2;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found, optionally cast into a target field, stored,
    // and then given a listener.
    View view;
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'edtPhone'", EditText.class);
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'edtPwd'", EditText.class);
    // The description string only feeds the error message thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.visible, "field 'ivVisible' and method 'click'");
    target.ivVisible = Utils.castView(view, R.id.visible, "field 'ivVisible'", ImageView.class);
    view7f080220 = view;
    // DebouncingOnClickListener ignores clicks that arrive while one is still pending, so a quick
    // double tap does not call click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.txt_protocol, "field 'tvProtocol'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_login1, "field 'oneKey' and method 'click'");
    target.oneKey = Utils.castView(view, R.id.bt_login1, "field 'oneKey'", LinearLayout.class);
    view7f080058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_read, "field 'cb_read' and method 'click'");
    target.cb_read = Utils.castView(view, R.id.cb_read, "field 'cb_read'", ImageView.class);
    view7f08005f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Views bound only for their click get no target field, and the string names just the method.
    view = Utils.findRequiredView(source, R.id.bt_login, "method 'click'");
    view7f080057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'click'");
    view7f08004b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reg, "method 'click'");
    view7f080203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find, "method 'click'");
    view7f0801e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Guards against a second unbind on a target that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtPhone = null;
    target.edtPwd = null;
    target.ivVisible = null;
    target.tvProtocol = null;
    target.oneKey = null;
    target.cb_read = null;

    // Removing the listeners drops their references to target, so a released activity is not kept
    // alive through its views.
    view7f080220.setOnClickListener(null);
    view7f080220 = null;
    view7f080058.setOnClickListener(null);
    view7f080058 = null;
    view7f08005f.setOnClickListener(null);
    view7f08005f = null;
    view7f080057.setOnClickListener(null);
    view7f080057 = null;
    view7f08004b.setOnClickListener(null);
    view7f08004b = null;
    view7f080203.setOnClickListener(null);
    view7f080203 = null;
    view7f0801e2.setOnClickListener(null);
    view7f0801e2 = null;
  }
}
