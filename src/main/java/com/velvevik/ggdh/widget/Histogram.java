/*
 * Draws one horizontal bar whose filled part is value / total of the padded width. setData stores
 * the numbers and colour and requests a redraw.
 */
package com.velvevik.ggdh.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 柱状图中的一根横条：长度为 value / total，自左向右画
 */
public class Histogram extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int value;
    private int total;

    public Histogram(Context context) {
        super(context);
    }

    public Histogram(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(int value, int total, int color) {
        this.value = value;
        this.total = total;
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A zero or negative value or total draws nothing, which also avoids dividing by zero.
        if (total <= 0 || value <= 0) {
            return;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        int maxWidth = getWidth() - getPaddingRight() - left;
        // The value is capped at total, so the bar never passes the right padding. For example,
        // value 3, total 4 and 200 px usable give right = left + 150.
        float right = left + maxWidth * Math.min(value, total) / (float) total;
        canvas.drawRect(left, top, right, bottom, paint);
    }
}
