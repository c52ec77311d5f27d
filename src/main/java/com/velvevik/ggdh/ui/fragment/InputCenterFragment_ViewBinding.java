/*
 * Binds InputCenterFragment's title TextView by id from the given root view and clears it on
 * unbind.
 */
package com.velvevik.ggdh.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvevik.ggdh.R;

public class InputCenterFragment_ViewBinding implements Unbinder {
    private InputCenterFragment target;

    public InputCenterFragment_ViewBinding(InputCenterFragment target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        InputCenterFragment target = this.target;
        // Only the first unbind succeeds; any later call throws because target was set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
    }
}
