/*
 * Shares a title, a description and a URL through the Android system chooser. Callers fill a
 * ShareBuilder with chained calls, call build() to copy the values into final fields, then call
 * showShareBoard(). That method joins the description and URL into one plain-text body and
 * launches the chooser from the stored context.
 */
package com.velvevik.ggdh.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 分享：调起系统分享面板
 */
public class ThirdShare {

    private final Context mContext;
    private final String mTitle;
    private final String mDesc;
    private final String mUrl;

    private ThirdShare(ShareBuilder builder) {
        mContext = builder.context;
        mTitle = builder.title;
        mDesc = builder.desc;
        mUrl = builder.url;
    }

    /**
     * 显示分享面板（系统的分享选择框），内容为描述加链接
     */
    public void showShareBoard() {
        // The body is the description, then a newline and the URL. For example, desc "Try it" and
        // url "u" give "Try it\nu"; an empty desc gives just "u", with no leading newline.
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(mDesc)) {
            text.append(mDesc);
        }
        // A URL equal to the description is skipped, so the same text is never sent twice.
        if (!TextUtils.isEmpty(mUrl) && !TextUtils.equals(mDesc, mUrl)) {
            if (text.length() > 0) {
                text.append("\n");
            }
            text.append(mUrl);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, mTitle);
        intent.putExtra(Intent.EXTRA_TITLE, mTitle);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        // The title serves as the chooser heading as well as the subject and title extras.
        Intent chooser = Intent.createChooser(intent, mTitle);
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(mContext instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(chooser);
    }

    /**
     * Unset values stay null, and build() copies them at that moment, so later builder calls do
     * not change an instance already built.
     */
    public static class ShareBuilder {
        private final Context context;
        private String title;
        private String desc;
        private String url;

        public ShareBuilder(Context context) {
            this.context = context;
        }

        public ShareBuilder buildTitle(String title) {
            this.title = title;
            return this;
        }

        public ShareBuilder buildDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public ShareBuilder buildUrl(String url) {
            this.url = url;
            return this;
        }

        public ThirdShare build() {
            return new ThirdShare(this);
        }
    }
}
