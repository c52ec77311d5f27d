/*
 * Builds, without showing, a dialog with the loading layout; outside taps cannot close it, but the
 * back key still can.
 */
package com.velvevik.ggdh.widget;

import android.app.Dialog;
import android.content.Context;

import com.velvevik.ggdh.R;

/**
 * 加载中弹框
 */
public class LoadingDialog {

    public static Dialog createDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.fullHeightDialog);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
