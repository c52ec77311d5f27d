/*
 * Title bar layout that binds its child views after inflation and forwards taps to the hosting
 * activity. onFinishInflate looks up the back icon, title, right text button, right image and
 * middle image by id, then registers the bar as click listener for all but the middle image.
 * onClick casts the context to BaseActivity and calls finish, rightTitleClick, titleClick or
 * rightImagClick by view id, so the bar must sit in a BaseActivity. The setters change text,
 * images, visibility and size of those children and rely on the lookups having run first.
 */
package com.velvevik.ggdh.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvevik.ggdh.R;
import com.velvevik.ggdh.ui.activity.BaseActivity;

/**
 * 公共标题
 */
public class TitleBar extends RelativeLayout implements View.OnClickListener {

    private Context mContext;

    private ImageView mBack;
    private TextView mTitle;
    private TextView smallTitle;
    private TextView mRTBtn;
    private ImageView mRightImag;
    private ImageView middleImag;

    public TitleBar(Context context) {
        this(context, null);
    }

    /**
     * Calls the superclass directly rather than the three-argument constructor, so mContext stays
     * unset here and is filled in onFinishInflate.
     */
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public TitleBar(Context context,
                    AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = getContext();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContext = getContext();
        mBack = findViewById(R.id.back);
        mTitle = findViewById(R.id.tvTitle);
        mRTBtn = findViewById(R.id.right_title);
        mRightImag = findViewById(R.id.right_imag);
        middleImag = findViewById(R.id.imag);
        // The middle image gets no listener, so taps on it never reach onClick.
        mBack.setOnClickListener(this);
        mTitle.setOnClickListener(this);
        mRTBtn.setOnClickListener(this);
        mRightImag.setOnClickListener(this);
    }

    /**
     * Hides the text button so the image has the right slot to itself; the image's own visibility
     * is not changed here.
     */
    public void setRightImag(int id) {
        mRTBtn.setVisibility(GONE);
        mRightImag.setImageResource(id);
    }

    public void setRightTxtColor(int color) {
        mRTBtn.setTextColor(color);
    }

    public void setRightTxt(String txt) {
        mRTBtn.setText(txt);
    }

    public void setLeftImag(int id) {
        mBack.setImageResource(id);
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void setRTBtnVisiable(int visiable) {
        mRTBtn.setVisibility(visiable);
    }

    public void setRTBtnText(String text) {
        mRTBtn.setText(text);
    }

    public TextView getRTBtnTextView() {
        return mRTBtn;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setSmallTitle(String title){
        smallTitle.setText(title);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall to default and are ignored.
        switch (v.getId()) {
            case R.id.back:
                ((BaseActivity) mContext).finish();
                break;
            case R.id.right_title:
                ((BaseActivity) mContext).rightTitleClick();
                break;
            case R.id.tvTitle:
                ((BaseActivity) mContext).titleClick();
                break;
            case R.id.right_imag:
                ((BaseActivity) mContext).rightImagClick();
                break;
            default:
                break;
        }
    }

    /**
     * Places the drawable above the right text at its intrinsic size, with 5 px between drawable
     * and text.
     */
    public void setDrawable(int id) {
        Drawable topDrawable = getResources().getDrawable(id);
        mRTBtn.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
        mRTBtn.setCompoundDrawablePadding(5);
    }

    public void setTextSize(int size) {
        // The size is read as scaled pixels, so it follows the user's font scale.
        mRTBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setMiddDrawableRight(int id){
        // Sets the background of the middle image, not its image source.
        middleImag.setBackgroundResource(id);
    }
}
