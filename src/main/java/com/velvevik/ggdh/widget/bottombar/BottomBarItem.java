/*
 * Builds a vertical tab cell entirely in code: an optional 24dp icon above a 12sp title, both
 * taken from standard android attributes in the layout XML. The constructor creates and adds both
 * child views and leaves the item unselected. setStatus, called by the owning bar, sets the
 * selected state and recolors the icon and the title together.
 */
package com.velvevik.ggdh.widget.bottombar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvevik.ggdh.R;

/**
 * 底部导航的一项：上图标、下标题。
 * 布局里只写 android: 属性：标题取 android:tag（没有时取 android:text），图标取 android:src（可不写）。
 * 选中时图标和标题为主题色，未选中为灰色。
 */
public class BottomBarItem extends LinearLayout {

    private static final int NORMAL_COLOR = Color.parseColor("#999999");

    private ImageView mIcon;
    private TextView mTitle;

    public BottomBarItem(Context context) {
        this(context, null);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // obtainStyledAttributes 要求属性按 id 升序：src < text
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text});
        // The indexes follow the attribute array above: 0 is src and 1 is text. recycle hands the
        // array back, so both values are read before it.
        Drawable icon = ta.getDrawable(0);
        CharSequence text = ta.getText(1);
        ta.recycle();

        float density = getResources().getDisplayMetrics().density;
        mIcon = new ImageView(context);
        // The size is converted to pixels, so at density 3.0 the icon is 72 px square.
        int size = (int) (24 * density);
        addView(mIcon, new LayoutParams(size, size));
        if (icon != null) {
            mIcon.setImageDrawable(icon);
        } else {
            // GONE rather than INVISIBLE, so an item with only text keeps no empty icon space. The
            // ImageView still exists, so setStatus can tint it without a null check.
            mIcon.setVisibility(GONE);
        }

        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setText(getTag() != null ? getTag().toString() : text);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (2 * density);
        addView(mTitle, lp);
        // Starts unselected, so each item shows the gray colors until the bar selects one.
        setStatus(false);
    }

    /**
     * 设置选中状态
     */
    public void setStatus(boolean isSelected) {
        setSelected(isSelected);
        int color = isSelected ? getResources().getColor(R.color.theme_color) : NORMAL_COLOR;
        mTitle.setTextColor(color);
        mIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
