/*
 * TextView that shows text with every occurrence of a keyword coloured in the theme colour, such
 * as a search match.
 */
package com.velvevik.ggdh.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.velvevik.ggdh.R;

/**
 * 搜索结果中把匹配的关键字标色的 TextView
 */
public class ColorTextView extends AppCompatTextView {

    public ColorTextView(Context context) {
        super(context);
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 显示 text，其中每处 keyword 用主题色显示
     */
    public void setShortText(String text, String keyword) {
        // An empty keyword would match at every position without advancing the loop, so empty
        // input is shown plain.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            setText(text);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        int color = getResources().getColor(R.color.theme_color);
        int start = text.indexOf(keyword);
        // The search resumes after each match, so occurrences never overlap and matching is
        // case-sensitive. For example, "aaaa" with "aa" colours ranges 0-2 and 2-4.
        while (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), start, start + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = text.indexOf(keyword, start + keyword.length());
        }
        setText(spannable);
    }
}
