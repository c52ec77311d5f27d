/*
 * Shows a two-button prompt dialog whose content is inflated when it is first created, sized to
 * 80% of the screen width, and which ignores taps outside it. The caller supplies a
 * ClickListenerInterface through setClicklistener, and each button's taps are routed by view id to
 * doLeft or doRight. The dialog does not dismiss itself on either tap, so the listener decides
 * what happens next.
 */
package com.velvevik.ggdh.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velvevik.ggdh.R;

/**
 * 提示弹框，左右两个按钮
 */

public class SYTipDialog extends Dialog {
    /**
     * Used by init to inflate the layout and read the display metrics.
     */
    private Context context;

    public SYTipDialog(Context context) {
        super(context, R.style.fullHeightDialog);
        this.context=context;
    }

    /**
     * Must be set before either button is tapped, because onClick calls it without a null check.
     */
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {

        public void doLeft();

        public void doRight();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the content here, so the views exist only once the dialog has been created.
        init();
    }

    /**
     * Calling this again would inflate a fresh layout and replace the content view along with its
     * listeners.
     */
    public void init() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.ui_sy_auth_alert_layout, null);
        setContentView(view);
        TextView tvBtnLeft = view.findViewById(R.id.tvBtnLeft);
        TextView tvBtnRight=view.findViewById(R.id.tvBtnRight);
        tvBtnLeft.setOnClickListener(new clickListener());
        tvBtnRight.setOnClickListener(new clickListener());
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // For example, a 1080 px wide screen gives (int)(1080 * 0.8) = 864 px; the height is left
        // as the window attributes already give it.
        lp.width = (int) (d.widthPixels * 0.8); // 宽度
        dialogWindow.setAttributes(lp);
        this.setCanceledOnTouchOutside(false);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    /**
     * Each button gets its own instance, but all of them dispatch by view id, and any other id
     * falls through with no action.
     */
    private class clickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tvBtnLeft:
                    clickListenerInterface.doLeft();
                    break;
                case R.id.tvBtnRight:
                    clickListenerInterface.doRight();
                    break;
            }
        }
    }
}
