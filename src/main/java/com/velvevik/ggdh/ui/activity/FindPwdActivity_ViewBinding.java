/*
 * Binds FindPwdActivity's five annotated fields to their views and sends clicks on the code
 * button, the visibility icon and the submit button to its click method; unbind reverses this. The
 * one-argument constructor uses the activity's decor view as the root.
 */
package com.velvevik.ggdh.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvevik.ggdh.R;

public class FindPwdActivity_ViewBinding implements Unbinder {
  private FindPwdActivity target;

  /**
   * Kept only so unbind can detach the listener; the two fields below serve the same purpose for
   * the visibility icon and the submit button.
   */
  private View view2131230828;

  private View view2131231264;

  private View view2131230807;

  @UiThread
  public FindPwdActivity_ViewBinding(FindPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdActivity_ViewBinding(final FindPwdActivity target, View source) {
    this.target = target;

    View view;
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'edtCode'", EditText.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'edtPhone'", EditText.class);
    // The code view is both a bound field and a click target, so it is found once, cast to
    // TextView, and then given the listener.
    view = Utils.findRequiredView(source, R.id.code, "field 'code' and method 'click'");
    target.code = Utils.castView(view, R.id.code, "field 'code'", TextView.class);
    view2131230828 = view;
    // Debounced: a click too close to the previous one is dropped before it reaches click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'edtPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.visible, "field 'ivVisible' and method 'click'");
    target.ivVisible = Utils.castView(view, R.id.visible, "field 'ivVisible'", ImageView.class);
    view2131231264 = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPwdActivity target = this.target;
    // Calling unbind twice throws; the target reference is cleared before the fields so that check
    // holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtCode = null;
    target.edtPhone = null;
    target.code = null;
    target.edtPwd = null;
    target.ivVisible = null;

    // Removing the listeners drops the views' references back to the activity.
    view2131230828.setOnClickListener(null);
    view2131230828 = null;
    view2131231264.setOnClickListener(null);
    view2131231264 = null;
    view2131230807.setOnClickListener(null);
    view2131230807 = null;
  }
}
