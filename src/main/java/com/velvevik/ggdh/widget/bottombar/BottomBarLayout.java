/*
 * Links its BottomBarItem children and a ViewPager in both directions. A tap on an item moves the
 * pager, and the pager's page change recolors the items and informs the listener. The listener
 * therefore hears only about page changes, and a tap reaches it through the pager. setViewPager
 * collects the items present when it runs, so it is called once the children are in place.
 */
package com.velvevik.ggdh.widget.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏：子 view 为 BottomBarItem，点击某项切换 ViewPager 的对应页面
 */
public class BottomBarLayout extends LinearLayout {

    private List<BottomBarItem> mItems = new ArrayList<>();
    private ViewPager mViewPager;
    private OnItemSelectedListener onItemSelectedListener;

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int position);
    }

    public BottomBarLayout(Context context) {
        super(context);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Cleared so that a second call does not keep old items. Children that are not
        // BottomBarItem are skipped, so positions count items only. Example: children [item,
        // divider, item] get positions 0 and 1.
        mItems.clear();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BottomBarItem) {
                final int position = mItems.size();
                BottomBarItem item = (BottomBarItem) getChildAt(i);
                // Passing false switches off the smooth scroll, so the page changes at once.
                item.setOnClickListener(v -> mViewPager.setCurrentItem(position, false));
                mItems.add(item);
            }
        }
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateSelect(position);
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(mItems.get(position), position);
                }
            }
        });
        // Colors the items for the current page right away, since onPageSelected only fires on
        // later changes.
        updateSelect(mViewPager.getCurrentItem());
    }

    private void updateSelect(int position) {
        for (int i = 0; i < mItems.size(); i++) {
            mItems.get(i).setStatus(i == position);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }
}
