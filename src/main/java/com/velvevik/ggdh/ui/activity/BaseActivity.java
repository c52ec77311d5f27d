/*
 * Base class for the app's activities. onCreate sets the layout, binds ButterKnife views, styles
 * the status bar and then calls the subclass hooks. The class also provides a shared title-bar
 * setter, one reusable loading dialog and a two-button tip dialog.
 */
package com.velvevik.ggdh.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.velvevik.ggdh.R;
import com.velvevik.ggdh.presenter.OnDialogClick;
import com.velvevik.ggdh.widget.CustomNormalDialog;
import com.velvevik.ggdh.widget.LoadingDialog;
import com.velvevik.ggdh.widget.TitleBar;

/**
 * Activity基类：布局、ButterKnife绑定，然后依次 init、initData、initView、initListener（同 BaseFragment）。
 * 布局里的公共标题 TitleBar 的 id 为 title_bar。
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    //loading的dialog
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set first so that every hook and dialog below can use it.
        mContext = this;
        setContentView(initLayoutId());
        // Binding must come after setContentView, since ButterKnife looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);
        initStatusBar();
        init();
        // initData runs before initView, so synchronous work here must not touch views that
        // initView creates. Results posted later to the main thread arrive after onCreate has
        // returned.
        initData();
        initView();
        initListener();
    }

    /**
     * 布局id
     */
    public abstract int initLayoutId();

    /**
     * 状态栏：透明，深色字体；页面用 ImmersionBar.setTitleBar 给标题留出状态栏高度
     */
    protected void initStatusBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    public void init() {
    }

    public void initData() {
    }

    public void initView() {
    }

    public void initListener() {
    }

    /**
     * 设置公共标题：左侧图标、标题、右侧文字
     */
    public void setTitleBarTitle(int leftIcon, String title, String rightText) {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftImag(leftIcon);
        titleBar.setTitle(title);
        titleBar.setRTBtnText(rightText);
    }

    /**
     * 标题栏右侧文字点击
     */
    public void rightTitleClick() {
    }

    /**
     * 标题点击
     */
    public void titleClick() {
    }

    /**
     * 标题栏右侧图片点击
     */
    public void rightImagClick() {
    }

    public void showLoading() {
        // One dialog is created on first use and then reused; calling this while it is showing
        // does nothing.
        if (dialog == null) {
            dialog = LoadingDialog.createDialog(mContext);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hideLoading() {
        // Does nothing when the dialog was never created or is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The left button only closes the dialog. The right button closes it and then calls listener
     * without a null check, so a listener must be passed whenever the right button can be pressed.
     */
    public void baseTipDialog(String msg, String left, String right, boolean cancelable, final OnDialogClick listener) {
        final CustomNormalDialog dialog = new CustomNormalDialog(mContext, msg, left, right, cancelable);
        dialog.inite();
        dialog.setClicklistener(new CustomNormalDialog.ClickListenerInterface() {
            @Override
            public void doLeft() {
                dialog.dismiss();
            }

            @Override
            public void doRight() {
                dialog.dismiss();
                listener.onOkClick();
            }
        });
        dialog.show();
    }
}
