/*
 * Fills SelfInfoActivity's avatar, nickname and WeChat views from the layout. Clicks on the photo,
 * nickname, WeChat and QR rows go through debouncing listeners to its onViewClicked(View). The
 * four row views are held only so unbind can detach their listeners. unbind also nulls the
 * activity's three view fields and can run only once.
 */
package com.velvevik.ggdh.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvevik.ggdh.R;

public class SelfInfoActivity_ViewBinding implements Unbinder {
  private SelfInfoActivity target;

  private View rlytPhotoView;

  private View rlNickView;

  private View rlWxView;

  private View rlQrView;

  public SelfInfoActivity_ViewBinding(SelfInfoActivity target) {
    // The decor view root means setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  public SelfInfoActivity_ViewBinding(final SelfInfoActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws, and the quoted text names the field in the error.
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'mTvNick'", TextView.class);
    target.mTvWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'mTvWx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlyt_photo, "method 'onViewClicked'");
    rlytPhotoView = view;
    // One handler serves all four rows, so onViewClicked has to switch on the clicked view's id.
    // The debouncing listener ignores a click that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nick, "method 'onViewClicked'");
    rlNickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wx, "method 'onViewClicked'");
    rlWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_qr, "method 'onViewClicked'");
    rlQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelfInfoActivity target = this.target;
    // A second call finds target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHead = null;
    target.mTvNick = null;
    target.mTvWx = null;

    rlytPhotoView.setOnClickListener(null);
    rlytPhotoView = null;
    rlNickView.setOnClickListener(null);
    rlNickView = null;
    rlWxView.setOnClickListener(null);
    rlWxView = null;
    rlQrView.setOnClickListener(null);
    rlQrView = null;
  }
}
