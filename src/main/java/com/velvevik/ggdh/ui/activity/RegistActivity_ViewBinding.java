/*
 * Connects the registration screen's layout to RegistActivity. It looks up each required view by
 * id under the given root and stores it in the activity's fields. Clicks on seven views go through
 * debouncing listeners to the activity's single click(View) handler. Binding must happen after the
 * content view exists, because a missing id throws. The unbind method can run once, and after it
 * the activity's view fields are null.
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

public class RegistActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the bindings as already cleared.
   */
  private RegistActivity target;

  /**
   * The view fields kept here exist only so unbind can remove their listeners. Three of them, the
   * two login buttons and back, have no activity field at all.
   */
  private View visibleView;

  private View codeView;

  private View oneKeyView;

  private View cbReadView;

  private View btLoginView;

  private View backView;

  private View loginView;

  /**
   * Uses the window's decor view as the lookup root, so setContentView must already have run.
   */
  public RegistActivity_ViewBinding(RegistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not the requested type, and the quoted text names
    // the field in that error.
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'edtPhone'", EditText.class);
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'edtPwd'", EditText.class);
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'edtCode'", EditText.class);
    // A view that both fills a field and takes a click is found once and then cast, so the same
    // instance is stored and listened to.
    view = Utils.findRequiredView(source, R.id.visible, "field 'ivVisible' and method 'click'");
    target.ivVisible = Utils.castView(view, R.id.visible, "field 'ivVisible'", ImageView.class);
    visibleView = view;
    // The debouncing listener ignores a click that follows another too closely. All seven
    // listeners call the same click method, which has to tell them apart by the passed view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.code, "field 'code' and method 'click'");
    target.code = Utils.castView(view, R.id.code, "field 'code'", TextView.class);
    codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.txt_protocol, "field 'tvProtocol'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_login1, "field 'oneKey' and method 'click'");
    target.oneKey = Utils.castView(view, R.id.bt_login1, "field 'oneKey'", LinearLayout.class);
    oneKeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_read, "field 'cb_read' and method 'click'");
    target.cb_read = Utils.castView(view, R.id.cb_read, "field 'cb_read'", ImageView.class);
    cbReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // These three ids have no activity field, so only their clicks are bound.
    view = Utils.findRequiredView(source, R.id.bt_login, "method 'click'");
    btLoginView = view;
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
    view = Utils.findRequiredView(source, R.id.login, "method 'click'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Clears the activity's view fields first, then detaches and drops each listener. A second call
   * throws.
   */
  @Override
  public void unbind() {
    RegistActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtPhone = null;
    target.edtPwd = null;
    target.edtCode = null;
    target.ivVisible = null;
    target.code = null;
    target.tvProtocol = null;
    target.oneKey = null;
    target.cb_read = null;

    visibleView.setOnClickListener(null);
    visibleView = null;
    codeView.setOnClickListener(null);
    codeView = null;
    oneKeyView.setOnClickListener(null);
    oneKeyView = null;
    cbReadView.setOnClickListener(null);
    cbReadView = null;
    btLoginView.setOnClickListener(null);
    btLoginView = null;
    backView.setOnClickListener(null);
    backView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
