/*
 * Stand-in for the ShanYan SDK's com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig (the look of the
 * one-key sign-in page). The stand-in shows no page: the values are only kept.
 */
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;

/**
 * Only the eight settings the app sets exist here. The SDK's own Builder has many more, such as
 * the return button, the number field and further privacy links, and it lays out a real
 * authorisation page from them.
 */
public class ShanYanUIConfig {
    public final String navText;
    public final String logBtnText;
    public final Drawable logoImg;
    public final Drawable authBGImg;
    public final int navColor;
    public final int logBtnTextColor;
    public final String privacyOneName;
    public final String privacyOneUrl;

    private ShanYanUIConfig(Builder b) {
        navText = b.navText;
        logBtnText = b.logBtnText;
        logoImg = b.logoImg;
        authBGImg = b.authBGImg;
        navColor = b.navColor;
        logBtnTextColor = b.logBtnTextColor;
        privacyOneName = b.privacyOneName;
        privacyOneUrl = b.privacyOneUrl;
    }

    public static class Builder {
        private String navText;
        private String logBtnText;
        private Drawable logoImg;
        private Drawable authBGImg;
        private int navColor;
        private int logBtnTextColor;
        private String privacyOneName;
        private String privacyOneUrl;

        public Builder setNavText(String text) {
            navText = text;
            return this;
        }

        public Builder setLogBtnText(String text) {
            logBtnText = text;
            return this;
        }

        public Builder setLogoImgPath(Drawable drawable) {
            logoImg = drawable;
            return this;
        }

        public Builder setAuthBGImgPath(Drawable drawable) {
            authBGImg = drawable;
            return this;
        }

        public Builder setNavColor(int color) {
            navColor = color;
            return this;
        }

        public Builder setLogBtnTextColor(int color) {
            logBtnTextColor = color;
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) {
            privacyOneName = name;
            privacyOneUrl = url;
            return this;
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(this);
        }
    }
}
