/*
 * Callback that BaseActivity.baseTipDialog runs after the right-hand button closes its dialog.
 */
package com.velvevik.ggdh.presenter;

/**
 * 提示框确定按钮回调
 */
public interface OnDialogClick {
    void onOkClick();
}
