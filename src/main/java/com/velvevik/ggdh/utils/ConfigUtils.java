/*
 * Builds the look of the one-tap login page: nav bar text and color, logo and login button text,
 * with the color and drawable resolved from the given context.
 */
package com.velvevik.ggdh.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.velvevik.ggdh.R;

/**
 * 闪验一键登录授权页的样式
 */
public class ConfigUtils {

    public static ShanYanUIConfig getCJSConfig(Context context) {
        return new ShanYanUIConfig.Builder()
                .setNavText("一键登录")
                .setNavColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setLogoImgPath(ContextCompat.getDrawable(context, R.drawable.ic_logo))
                .setLogBtnText("本机号码一键登录")
                .build();
    }
}
