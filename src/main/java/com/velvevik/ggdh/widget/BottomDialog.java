/*
 * A bottom-anchored, full-width menu dialog built from a caller's layout. Each listed view id gets
 * this dialog as its click listener. A click dismisses the dialog and then passes the dialog and
 * the clicked view to the listener.
 */
package com.velvevik.ggdh.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.velvevik.ggdh.R;

/**
 * 底部菜单弹框：内容布局由调用者给出，menuIds 中的每个 view 点击后关闭弹框并回调
 */
public class BottomDialog extends Dialog implements View.OnClickListener {

    private OnBottomMenuItemClickListener listener;

    public interface OnBottomMenuItemClickListener {
        void onBottomMenuItemClick(BottomDialog dialog, View menuView);
    }

    public BottomDialog(Activity context, int layoutResID, int[] menuIds) {
        super(context, R.style.fullHeightDialog);
        setContentView(layoutResID);
        for (int id : menuIds) {
            // Every id must exist in the layout, since findViewById returning null would throw
            // here.
            findViewById(id).setOnClickListener(this);
        }
        Window window = getWindow();
        // The window sits at the bottom edge, spans the full width, and its height wraps the
        // layout.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    public void setOnBottomMenuItemClickListener(OnBottomMenuItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes on any menu tap, even when no listener is set.
        dismiss();
        if (listener != null) {
            listener.onBottomMenuItemClick(this, v);
        }
    }
}
