/*
 * Finds the ChangePwdActivity views by id, stores them in its fields and wires four views to its
 * single click method through debounced listeners; unbind reverses this. The code and visible
 * views act as both field and click source, so each is looked up once, cast to its field type and
 * given a listener. Every lookup is required, so a layout missing any of these ids fails at
 * construction.
 */
package com.velvevik.ggdh.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvevik.ggdh.R;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  private View codeView;

  private View visibleView;

  private View backView;

  private View btLoginView;

  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    // Searches the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    View view;
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'edtPhone'", TextView.class);
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'edtCode'", EditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.code, "field 'code' and method 'click'");
    target.code = Utils.castView(view, R.id.code, "field 'code'", TextView.class);
    // codeView, visibleView, backView and btLoginView hold the clickable views so unbind can
    // remove each listener. They are the only references kept to the back and submit views.
    codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.visible, "field 'ivVisible' and method 'click'");
    target.ivVisible = Utils.castView(view, R.id.visible, "field 'ivVisible'", ImageView.class);
    visibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "method 'click'");
    btLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePwdActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtPhone = null;
    target.edtCode = null;
    target.mEtPwd = null;
    // Nulling the fields stops the activity from holding views after unbinding.
    target.code = null;
    target.ivVisible = null;

    codeView.setOnClickListener(null);
    codeView = null;
    visibleView.setOnClickListener(null);
    visibleView = null;
    backView.setOnClickListener(null);
    backView = null;
    btLoginView.setOnClickListener(null);
    btLoginView = null;
  }
}
