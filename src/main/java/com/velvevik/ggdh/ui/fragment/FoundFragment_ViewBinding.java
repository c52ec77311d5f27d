/*
 * Finds each of FoundFragment's six bound views by id in the given root view and assigns them to
 * its fields; unbind sets them back to null. The field name strings are passed so that a lookup
 * failure can name the field it was for.
 */
package com.velvevik.ggdh.ui.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.velvevik.ggdh.R;
import com.velvevik.ggdh.widget.MarqueeTextView;

public class FoundFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while the bindings are live; unbind sets it to null to mark them cleared.
     */
    private FoundFragment target;

    public FoundFragment_ViewBinding(FoundFragment target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", GridView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeTextView.class);
        target.iv_notice = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'iv_notice'", ImageView.class);
    }

    @Override
    public void unbind() {
        FoundFragment target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so every later unbind call hits the check above.
        this.target = null;

        target.tvTitle = null;
        target.refresh = null;
        target.grid = null;
        target.banner = null;
        target.marqueeView = null;
        target.iv_notice = null;
    }
}
