/*
 * Connects FoundActivity's view fields to views under a root view and routes taps on three views
 * to onViewClicked. unbind undoes all of this. Each lookup throws if its id is missing or the view
 * has the wrong type, using the quoted description in the message. The three clickable views are
 * kept in fields so unbind can still reach them after the target reference is dropped.
 */
package com.velvevik.ggdh.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.velvevik.ggdh.R;
import com.velvevik.ggdh.widget.Histogram;

public class FoundActivity_ViewBinding implements Unbinder {
  private FoundActivity target;

  /**
   * These three fields keep the clickable views so that unbind can remove their listeners.
   */
  private View view2131231203;

  private View view2131231204;

  private View view2131231231;

  public FoundActivity_ViewBinding(FoundActivity target) {
    // With only the activity given, its window decor view serves as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public FoundActivity_ViewBinding(final FoundActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming "field 'mTvRcmdAmt1'" if the id is
    // absent or the view is not a TextView.
    target.mTvRcmdAmt1 = Utils.findRequiredViewAsType(source, R.id.tv_rcmd_amt_1, "field 'mTvRcmdAmt1'", TextView.class);
    target.mTvRcmdAmt2 = Utils.findRequiredViewAsType(source, R.id.tv_rcmd_amt_2, "field 'mTvRcmdAmt2'", TextView.class);
    target.mTvRcmdAmt3 = Utils.findRequiredViewAsType(source, R.id.tv_rcmd_amt_3, "field 'mTvRcmdAmt3'", TextView.class);
    target.mTvRcmdInput1 = Utils.findRequiredViewAsType(source, R.id.tv_rcmd_input_1, "field 'mTvRcmdInput1'", TextView.class);
    target.mTvRcmdInput2 = Utils.findRequiredViewAsType(source, R.id.tv_rcmd_input_2, "field 'mTvRcmdInput2'", TextView.class);
    target.mTvRcmdInput3 = Utils.findRequiredViewAsType(source, R.id.tv_rcmd_input_3, "field 'mTvRcmdInput3'", TextView.class);
    target.mTvRcmdInfo = Utils.findRequiredViewAsType(source, R.id.tv_rcmd_info, "field 'mTvRcmdInfo'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.mHistogram1 = Utils.findRequiredViewAsType(source, R.id.histogram1, "field 'mHistogram1'", Histogram.class);
    target.mHistogram2 = Utils.findRequiredViewAsType(source, R.id.histogram2, "field 'mHistogram2'", Histogram.class);
    target.mHistogram3 = Utils.findRequiredViewAsType(source, R.id.histogram3, "field 'mHistogram3'", Histogram.class);
    target.mHistogram4 = Utils.findRequiredViewAsType(source, R.id.histogram4, "field 'mHistogram4'", Histogram.class);
    target.mHistogram5 = Utils.findRequiredViewAsType(source, R.id.histogram5, "field 'mHistogram5'", Histogram.class);
    target.mHistogram6 = Utils.findRequiredViewAsType(source, R.id.histogram6, "field 'mHistogram6'", Histogram.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // The local view is reused for each click target and stored in its field before its listener
    // is attached.
    view = Utils.findRequiredView(source, R.id.tv_recommend, "method 'onViewClicked'");
    view2131231231 = view;
    // The debouncing listener collapses rapid repeated taps before forwarding the tapped view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_friend, "method 'onViewClicked'");
    view2131231203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_info, "method 'onViewClicked'");
    view2131231204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Throws if called twice, because the target reference is cleared on the first call.
   */
  @Override
  public void unbind() {
    FoundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views that will no longer be used.
    target.mTvRcmdAmt1 = null;
    target.mTvRcmdAmt2 = null;
    target.mTvRcmdAmt3 = null;
    target.mTvRcmdInput1 = null;
    target.mTvRcmdInput2 = null;
    target.mTvRcmdInput3 = null;
    target.mTvRcmdInfo = null;
    target.banner = null;
    target.mHistogram1 = null;
    target.mHistogram2 = null;
    target.mHistogram3 = null;
    target.mHistogram4 = null;
    target.mHistogram5 = null;
    target.mHistogram6 = null;
    target.mRefreshLayout = null;

    // Detaching each listener stops a stale tap from reaching the activity after unbinding.
    view2131231231.setOnClickListener(null);
    view2131231231 = null;
    view2131231203.setOnClickListener(null);
    view2131231203 = null;
    view2131231204.setOnClickListener(null);
    view2131231204 = null;
  }
}
