/*
 * Adds nothing to NoScrollViewPager, so swipes are ignored and pages change only through code such
 * as setCurrentItem.
 */
package com.velvevik.ggdh.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 拨号页里的 ViewPager：页面只随上方两个标签切换，不响应左右滑动
 */
public class CustomViewPager extends NoScrollViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
