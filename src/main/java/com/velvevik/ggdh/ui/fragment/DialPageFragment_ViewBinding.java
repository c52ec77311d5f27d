/*
 * Connects `DialPageFragment`'s annotated fields to the views in its layout and routes clicks on
 * the fifteen keys named in its `@OnClick` to `target.click`. The constructor looks up each view
 * by id from `source`, failing if a required view is missing or has another type. It keeps each
 * clickable view in a field of its own so `unbind` can detach the listener later. `unbind` clears
 * the fragment's view fields and `target`, and may run only once.
 */
package com.velvevik.ggdh.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.velvevik.ggdh.R;

public class DialPageFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until `unbind`; null means the bindings were already cleared.
   */
  private DialPageFragment target;

  /**
   * Each of these fields holds one clickable view found in the constructor. They are kept only so
   * `unbind` can remove its listener.
   */
  private View view7f0800e7;

  private View view7f0800de;

  private View view7f0800df;

  private View view7f0800e0;

  private View view7f0800e1;

  private View view7f0800e2;

  private View view7f0800e3;

  private View view7f0800e4;

  private View view7f0800e5;

  private View view7f0800e6;

  private View view7f0800dd;

  private View view7f0800e8;

  private View view7f0800c7;

  private View view7f080041;

  private View view7f080040;

  public DialPageFragment_ViewBinding(final DialPageFragment target, View source) {
    this.target = target;

    View view;
    target.vDialPad = Utils.findRequiredViewAsType(source, R.id.dialpad, "field 'vDialPad'", FrameLayout.class);
    target.lvCallLogs = Utils.findRequiredViewAsType(source, R.id.lv_calllog, "field 'lvCallLogs'", ListView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.ll_add_contact = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_add_contact'", LinearLayout.class);
    // The delete key is looked up once and serves both as the `ll_delete` field and as a click
    // target. `castView` checks that it is a `LinearLayout`. The fragment adds its long-click
    // listener separately.
    view = Utils.findRequiredView(source, R.id.ll_dial_del, "field 'll_delete' and method 'click'");
    target.ll_delete = Utils.castView(view, R.id.ll_dial_del, "field 'll_delete'", LinearLayout.class);
    view7f0800e7 = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable is posted on the main
    // thread, so near-simultaneous taps produce one `click` call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.ll_no_permission = Utils.findRequiredViewAsType(source, R.id.ll_no_permission, "field 'll_no_permission'", LinearLayout.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.bt_one_key, "field 'btn'", TextView.class);
    target.ll_tip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'll_tip'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.edit_num = Utils.findRequiredViewAsType(source, R.id.edit_num, "field 'edit_num'", EditText.class);
    // Digit keys have no field in the fragment; they are bound only for clicks, and `click` tells
    // them apart by view id.
    view = Utils.findRequiredView(source, R.id.ll_dial_1, "method 'click'");
    view7f0800de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dial_2, "method 'click'");
    view7f0800df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dial_3, "method 'click'");
    view7f0800e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dial_4, "method 'click'");
    view7f0800e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dial_5, "method 'click'");
    view7f0800e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dial_6, "method 'click'");
    view7f0800e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dial_7, "method 'click'");
    view7f0800e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dial_8, "method 'click'");
    view7f0800e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dial_9, "method 'click'");
    view7f0800e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dial_0, "method 'click'");
    view7f0800dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The settings, dial-out and two contact buttons share the same `click` entry point as the
    // digits.
    view = Utils.findRequiredView(source, R.id.ll_dial_set, "method 'click'");
    view7f0800e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dialout, "method 'click'");
    view7f0800c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_new_contact, "method 'click'");
    view7f080041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_contact, "method 'click'");
    view7f080040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Must be called at most once, after which the fragment's view fields are null.
   */
  @Override
  public void unbind() {
    DialPageFragment target = this.target;
    // A second call fails here instead of dereferencing cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These nulls are why `filterContact` checks `lvCallLogs` before using it.
    target.vDialPad = null;
    target.lvCallLogs = null;
    target.banner = null;
    target.ll_add_contact = null;
    target.ll_delete = null;
    target.ll_no_permission = null;
    target.btn = null;
    target.ll_tip = null;
    target.tvTitle = null;
    target.rl_title = null;
    target.edit_num = null;

    // Removing each listener drops the views' references to the fragment through `target.click`.
    view7f0800e7.setOnClickListener(null);
    view7f0800e7 = null;
    view7f0800de.setOnClickListener(null);
    view7f0800de = null;
    view7f0800df.setOnClickListener(null);
    view7f0800df = null;
    view7f0800e0.setOnClickListener(null);
    view7f0800e0 = null;
    view7f0800e1.setOnClickListener(null);
    view7f0800e1 = null;
    view7f0800e2.setOnClickListener(null);
    view7f0800e2 = null;
    view7f0800e3.setOnClickListener(null);
    view7f0800e3 = null;
    view7f0800e4.setOnClickListener(null);
    view7f0800e4 = null;
    view7f0800e5.setOnClickListener(null);
    view7f0800e5 = null;
    view7f0800e6.setOnClickListener(null);
    view7f0800e6 = null;
    view7f0800dd.setOnClickListener(null);
    view7f0800dd = null;
    view7f0800e8.setOnClickListener(null);
    view7f0800e8 = null;
    view7f0800c7.setOnClickListener(null);
    view7f0800c7 = null;
    view7f080041.setOnClickListener(null);
    view7f080041 = null;
    view7f080040.setOnClickListener(null);
    view7f080040 = null;
  }
}
