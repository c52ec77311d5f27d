/*
 * Connects SettingActivity's annotated fields and click handler to the views in its layout, and
 * undoes that on unbind. The constructor looks up the three switches and the destroy row by id and
 * routes the password-change and logout rows to target.onClick. unbind clears every field and
 * listener it set, so the activity's views can be released.
 */
package com.velvevik.ggdh.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvevik.ggdh.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View rlChangePwdView;

  private View rlLogoutView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.soundSwitch = Utils.findRequiredViewAsType(source, R.id.switch_btn0, "field 'soundSwitch'", Switch.class);
    target.incallVisibleSwitch = Utils.findRequiredViewAsType(source, R.id.switch_btn1, "field 'incallVisibleSwitch'", Switch.class);
    target.callRecordSwitch = Utils.findRequiredViewAsType(source, R.id.switch_btn2, "field 'callRecordSwitch'", Switch.class);
    target.llDestroy = Utils.findRequiredViewAsType(source, R.id.ll_destroy, "field 'llDestroy'", LinearLayout.class);
    // The clickable rows are kept in fields only so that unbind can detach their listeners;
    // DebouncingOnClickListener drops repeat clicks that come in quick succession.
    view = Utils.findRequiredView(source, R.id.rl_change_pwd, "method 'onClick'");
    rlChangePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_logout, "method 'onClick'");
    rlLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.soundSwitch = null;
    target.incallVisibleSwitch = null;
    target.callRecordSwitch = null;
    target.llDestroy = null;

    rlChangePwdView.setOnClickListener(null);
    rlChangePwdView = null;
    rlLogoutView.setOnClickListener(null);
    rlLogoutView = null;
  }
}
