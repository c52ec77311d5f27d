/*
 * Shows a web page: a WebView put into ll_container loads the "url" extra (http pages and
 * file:///android_asset pages), and the title bar takes the page's title.
 */
package com.velvevik.ggdh.ui.activity;

import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.velvevik.ggdh.R;

public class WebViewActivity extends BaseWhiteBarActivity {

    @BindView(R.id.ll_container)
    LinearLayout llContainer;

    /**
     * Created in code rather than declared in the layout, then added to llContainer to fill it.
     */
    private WebView webView;

    @Override
    public int initLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initView() {
        super.initView();
        // Starts with the back icon and an empty title, and onReceivedTitle below fills the title
        // in later.
        setTitleBarTitle(R.drawable.back, "", "");
        webView = new WebView(mContext);
        llContainer.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are turned on so that pages which run scripts and use web
        // storage can work.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 页面内跳转留在本页
        webView.setWebViewClient(new WebViewClient());
        // Each time the loaded page reports its title, the title bar is set again with that title
        // and the same back icon.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                setTitleBarTitle(R.drawable.back, title, "");
            }
        });
        // The address comes only from the "url" string extra of the Intent that started this
        // activity.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
