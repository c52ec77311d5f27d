/*
 * Draws a vertical index strip of the letters A to Z followed by #, splitting the padded height
 * into equal rows. Each touch position maps to a row index. The view highlights that row, reports
 * each change of letter to a listener, and also reports press and release.
 */
package com.velvevik.ggdh.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 联系人列表右侧的 A-Z、# 字母索引条
 */
public class AlphaView extends View {

    private static final char[] LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".toCharArray();

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the highlighted row, or -1 while no finger is down.
     */
    private int choose = -1;
    private OnRulerChangedListener listener;

    public interface OnRulerChangedListener {
        /**
         * 手指移到某个字母
         */
        void onTextChanged(char word);

        /**
         * 按下(true)/抬起(false)
         */
        void onActionChanged(boolean isTouch);

        void onSearchPressed();
    }

    public AlphaView(Context context) {
        super(context);
    }

    public AlphaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRulerChangedListener(OnRulerChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Every row gets an equal share of the padded height; for example, 540 px over the 27
        // entries gives 20 px per row.
        float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
        // The text size is 80% of the row height or the view width, whichever is smaller, so a
        // letter fits its cell.
        paint.setTextSize(Math.min(itemHeight * 0.8f, getWidth() * 0.8f));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.BLACK : Color.GRAY);
            // This baseline centres the glyph in row i. Since ascent is negative, adding
            // (itemHeight - ascent - descent) / 2 to the row top puts the glyph's middle on the
            // row's middle.
            float y = getPaddingTop() + itemHeight * i + (itemHeight - paint.ascent() - paint.descent()) / 2;
            canvas.drawText(String.valueOf(LETTERS[i]), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
        // The index is clamped, so a drag above or below the strip selects the first or last entry
        // rather than going out of range. For example, y = 45 with 20 px rows and no padding gives
        // index 2, 'C'.
        int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            // DOWN reports the press and then falls into the MOVE case, so the touched letter is
            // reported at once.
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onActionChanged(true);
                }
                // fall through
            case MotionEvent.ACTION_MOVE:
                // Only a change of row notifies and redraws, so moving within one row repeats no
                // callback.
                if (index != choose) {
                    choose = index;
                    if (listener != null) {
                        listener.onTextChanged(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release or cancel clears the highlight before telling the listener the touch has
                // ended.
                choose = -1;
                invalidate();
                if (listener != null) {
                    listener.onActionChanged(false);
                }
                break;
        }
        // Consuming every event keeps the following MOVE and UP events coming to this view.
        return true;
    }
}
