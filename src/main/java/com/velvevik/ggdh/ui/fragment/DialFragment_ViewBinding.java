/*
 * Binds DialFragment's fields to views found under source and sends clicks on the call-log and
 * contact tabs to its click method; unbind reverses this. Each lookup throws if the id is missing
 * or the view has the wrong type, naming the field in the message. Only the two tab views are
 * kept, so their listeners can be removed later. Unbind may run once per binding.
 */
package com.velvevik.ggdh.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvevik.ggdh.R;
import com.velvevik.ggdh.widget.CustomViewPager;

public class DialFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here marks the binding as already released.
   */
  private DialFragment target;

  private View view7f0801d8;

  private View view7f0801da;

  public DialFragment_ViewBinding(final DialFragment target, View source) {
    this.target = target;

    View view;
    // Each tab view is both a field and a click source, so a single findRequiredView result is
    // cast for the field and also given the listener.
    view = Utils.findRequiredView(source, R.id.tv_calllog, "field 'vCallLog' and method 'click'");
    target.vCallLog = Utils.castView(view, R.id.tv_calllog, "field 'vCallLog'", TextView.class);
    view7f0801d8 = view;
    // Rapid repeat taps are dropped by the debouncing listener, so a double tap switches the tab
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contact, "field 'vContact' and method 'click'");
    target.vContact = Utils.castView(view, R.id.tv_contact, "field 'vContact'", TextView.class);
    view7f0801da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // These views get no listeners, so no extra reference to them is kept for unbind.
    target.vMeetCall = Utils.findRequiredViewAsType(source, R.id.v_meetcall, "field 'vMeetCall'", LinearLayout.class);
    target.etCallNumber = Utils.findRequiredViewAsType(source, R.id.et_call_num, "field 'etCallNumber'", EditText.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area_dial, "field 'tvArea'", TextView.class);
    target.rlt_dial = Utils.findRequiredViewAsType(source, R.id.rlt_dial, "field 'rlt_dial'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    DialFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vCallLog = null;
    target.vContact = null;
    target.vMeetCall = null;
    target.etCallNumber = null;
    target.tvArea = null;
    target.rlt_dial = null;
    target.viewPager = null;

    // The listeners capture target, so they are detached before the references are dropped.
    view7f0801d8.setOnClickListener(null);
    view7f0801d8 = null;
    view7f0801da.setOnClickListener(null);
    view7f0801da = null;
  }
}
