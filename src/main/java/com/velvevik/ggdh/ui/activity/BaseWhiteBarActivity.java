/*
 * Replaces only the status-bar step of BaseActivity with a white bar and dark icons.
 * fitsSystemWindows lays the content out below the bar instead of under it.
 */
package com.velvevik.ggdh.ui.activity;

import com.gyf.immersionbar.ImmersionBar;
import com.velvevik.ggdh.R;

/**
 * 白色状态栏（深色字体）的Activity基类，内容位于状态栏之下
 */
public abstract class BaseWhiteBarActivity extends BaseActivity {

    @Override
    protected void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }
}
