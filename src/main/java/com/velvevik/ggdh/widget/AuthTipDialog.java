/*
 * Shows a consent dialog whose text carries two tappable links: one to a remote privacy page and
 * one to a page bundled in assets. Each link opens WebViewActivity with the address in a "url"
 * extra. Call init to build the content and set the listener before any button is tapped, then
 * show. The two buttons only forward to the listener; back and outside taps are disabled, so
 * closing the dialog is up to the listener.
 */
package com.velvevik.ggdh.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velvevik.ggdh.R;
import com.velvevik.ggdh.ui.activity.WebViewActivity;

/**
 * 首次启动时的《隐私政策》《用户许可协议》确认框：左“不同意”，右“同意”。
 * 协议文字可点，与登录页一样用 WebViewActivity 打开对应页面。
 */
public class AuthTipDialog extends Dialog {

    private static final String PRIVACY_URL = "https://app.example/mobile/article/detail?merid=39&source=app&id=253";
    private static final String PROTOCOL_URL = "file:///android_asset/user_protocol.html";

    /**
     * Used for inflating, reading screen metrics, looking up colours, and starting WebViewActivity
     * from the link spans.
     */
    private Context context;
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {

        void doLeft();

        void doRight();
    }

    public AuthTipDialog(Context context) {
        super(context, R.style.fullHeightDialog);
        this.context = context;
    }

    public void init() {
        // The layout is inflated with no parent, so the window width is set explicitly below.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_auth_tip, null);
        setContentView(view);
        TextView tvContent = view.findViewById(R.id.tv_auth_content);
        tvContent.setText(getContent());
        // LinkMovementMethod is what makes the ClickableSpans respond to taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // The listener is read at tap time, so it may be set after init but must be non-null
        // before a tap.
        view.findViewById(R.id.tv_auth_left).setOnClickListener(v -> clickListenerInterface.doLeft());
        view.findViewById(R.id.tv_auth_right).setOnClickListener(v -> clickListenerInterface.doRight());
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // For example, a 1080 px wide screen gives an 864 px dialog.
        lp.width = (int) (d.widthPixels * 0.8); // 宽度
        dialogWindow.setAttributes(lp);
        // Neither the back key nor outside taps dismiss the dialog, so the user must pick a
        // button.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private SpannableString getContent() {
        String privacy = "《隐私政策》";
        String protocol = "《用户许可协议》";
        String text = "欢迎使用呱呱电话！我们非常重视您的个人信息和隐私保护。使用前请仔细阅读" + privacy + "和" + protocol
                + "。点击“同意”即表示您已阅读并同意全部条款。";
        SpannableString spannable = new SpannableString(text);
        // indexOf finds each title in the assembled text, which contains each one once, so each
        // span covers exactly its title.
        setLink(spannable, text.indexOf(privacy), privacy.length(), PRIVACY_URL);
        setLink(spannable, text.indexOf(protocol), protocol.length(), PROTOCOL_URL);
        return spannable;
    }

    private void setLink(SpannableString spannable, int start, int length, final String url) {
        // A tap on the span opens WebViewActivity with the given address in the "url" extra.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
            }
        }, start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The same range is coloured with the theme colour so the tappable titles stand out.
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.theme_color)),
                start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
