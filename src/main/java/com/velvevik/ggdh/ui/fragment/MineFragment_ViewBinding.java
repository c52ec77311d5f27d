/*
 * Wires MineFragment's annotated view fields and its click method to views in the inflated layout,
 * and undoes that wiring. The constructor looks up each required id in source, casts it and
 * assigns it to the fragment. It keeps the six clickable views so that unbind can later detach
 * their listeners. unbind clears the fragment's view fields and those listeners. A second call
 * throws IllegalStateException because target is already null.
 */
package com.velvevik.ggdh.ui.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.velvevik.ggdh.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the check that the bindings are still live.
   */
  private MineFragment target;

  /**
   * These views are kept only so that unbind can remove their click listeners.
   */
  private View llSettingView;
  private View llDestroyView;
  private View llWalletView;
  private View llInputView;
  private View llHeadView;
  private View openBtnView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of another type fails while the binding is
    // built, and the description string names the field in the error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ic_user_icon, "field 'ivHead'", ImageView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvAccount'", TextView.class);
    target.valid_time = Utils.findRequiredViewAsType(source, R.id.valid_time, "field 'valid_time'", TextView.class);
    target.vip_level = Utils.findRequiredViewAsType(source, R.id.vip_level, "field 'vip_level'", TextView.class);
    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", GridView.class);
    target.ll_input_tip = Utils.findRequiredViewAsType(source, R.id.ll_input_tip, "field 'll_input_tip'", LinearLayout.class);
    target.ic_crown = Utils.findRequiredViewAsType(source, R.id.ic_crown, "field 'ic_crown'", ImageView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'click'");
    llSettingView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks. All six views forward to
    // target.click, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_destroy, "method 'click'");
    llDestroyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wallet, "method 'click'");
    llWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_input, "method 'click'");
    llInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_head, "method 'click'");
    llHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_btn, "method 'click'");
    openBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call fails at the check above instead of nulling fields
    // twice.
    this.target = null;

    target.tvTitle = null;
    target.refresh = null;
    target.ivHead = null;
    target.tvAccount = null;
    target.valid_time = null;
    target.vip_level = null;
    target.grid = null;
    target.ll_input_tip = null;
    target.ic_crown = null;
    target.banner = null;

    // Removing the listeners stops these views from holding the fragment through the anonymous
    // listener classes.
    llSettingView.setOnClickListener(null);
    llSettingView = null;
    llDestroyView.setOnClickListener(null);
    llDestroyView = null;
    llWalletView.setOnClickListener(null);
    llWalletView = null;
    llInputView.setOnClickListener(null);
    llInputView = null;
    llHeadView.setOnClickListener(null);
    llHeadView = null;
    openBtnView.setOnClickListener(null);
    openBtnView = null;
  }
}
