/*
 * Shows a message as a toast by passing it straight to the ToastUtils library.
 */
package com.velvevik.ggdh.utils;

import android.content.Context;

import com.hjq.toast.ToastUtils;

/**
 * 吐司
 */
public class ToastUtil {

    public static void showShort(Context context, String msg) {
        ToastUtils.show(msg);
    }
}
