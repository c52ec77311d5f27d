/*
 * Generic two-button prompt dialog. The message and labels are fixed in the constructor, and
 * setClicklistener supplies the callbacks. inite builds the view, sizes the window to 80% of the
 * screen width, and applies the cancel setting. The buttons only forward taps and never dismiss
 * the dialog themselves.
 */
package com.velvevik.ggdh.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velvevik.ggdh.R;

/**
 * 提示弹框：一段提示文字，左右两个按钮。
 * 左按钮文字为空时只显示右按钮；cancelable 为 true 时可用返回键或点外部取消。
 */
public class CustomNormalDialog extends Dialog {

    private Context context;
    private String msg;
    private String left;
    private String right;
    /**
     * Applies to both the back key and taps outside the dialog.
     */
    private boolean cancelable;

    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {

        void doLeft();

        void doRight();
    }

    public CustomNormalDialog(Context context, String msg, String left, String right, boolean cancelable) {
        super(context, R.style.fullHeightDialog);
        this.context = context;
        this.msg = msg;
        this.left = left;
        this.right = right;
        this.cancelable = cancelable;
    }

    /**
     * Must run before show, since the constructor sets no content view.
     */
    public void inite() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_normal, null);
        setContentView(view);
        TextView tvMsg = view.findViewById(R.id.tv_dialog_msg);
        TextView tvLeft = view.findViewById(R.id.tv_dialog_left);
        TextView tvRight = view.findViewById(R.id.tv_dialog_right);
        tvMsg.setText(msg);
        tvRight.setText(right);
        // A null or empty left label hides the left button and its divider, leaving only the right
        // button.
        if (TextUtils.isEmpty(left)) {
            tvLeft.setVisibility(View.GONE);
            view.findViewById(R.id.v_dialog_divider).setVisibility(View.GONE);
        } else {
            tvLeft.setText(left);
        }
        // The listener is read at tap time, so it must be set before either button is tapped.
        tvLeft.setOnClickListener(v -> clickListenerInterface.doLeft());
        tvRight.setOnClickListener(v -> clickListenerInterface.doRight());
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // For example, a 720 px wide screen gives a 576 px dialog.
        lp.width = (int) (d.widthPixels * 0.8); // 宽度
        dialogWindow.setAttributes(lp);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
