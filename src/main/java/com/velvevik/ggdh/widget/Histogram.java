package com.velvevik.ggdh.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 柱状图中的一根柱子：高度为 value / total，自底向上画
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
        if (total <= 0 || value <= 0) {
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int bottom = getHeight() - getPaddingBottom();
        int maxHeight = bottom - getPaddingTop();
        float top = bottom - maxHeight * Math.min(value, total) / (float) total;
        canvas.drawRect(new RectF(left, top, right, bottom), paint);
    }
}
