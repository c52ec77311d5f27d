/*
 * Single-line TextView whose text scrolls as a marquee without end.
 */
package com.velvevik.ggdh.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 一直处于获得焦点状态、文字循环滚动的单行 TextView
 */
public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee forever.
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        // Android runs a marquee only on a focused or selected view, so reporting focus at all
        // times keeps the text scrolling without real focus.
        return true;
    }
}
