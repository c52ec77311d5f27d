/*
 * Binds MealPageFragment's four annotated view fields from the inflated layout and clears them
 * again on unbind.
 */
package com.velvevik.ggdh.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velvevik.ggdh.R;

public class MealPageFragment_ViewBinding implements Unbinder {
    private MealPageFragment target;

    /**
     * Each lookup is required: a missing id or a view of the wrong type throws, with the field
     * name in the message.
     */
    public MealPageFragment_ViewBinding(MealPageFragment target, View source) {
        this.target = target;

        target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.txt_protocol = Utils.findRequiredViewAsType(source, R.id.txt_protocol, "field 'txt_protocol'", TextView.class);
        target.cb_read = Utils.findRequiredViewAsType(source, R.id.cb_read, "field 'cb_read'", ImageView.class);
    }

    @Override
    public void unbind() {
        MealPageFragment target = this.target;
        // A second unbind throws, because target is cleared to null on the first call before the
        // fields are reset.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recy = null;
        target.mRefreshLayout = null;
        target.txt_protocol = null;
        target.cb_read = null;
    }
}
