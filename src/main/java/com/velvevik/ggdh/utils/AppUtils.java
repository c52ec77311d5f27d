/*
 * Two static checks of state: login is read from the saved "token" preference, and mobile data is
 * asked of the telephony service.
 */
package com.velvevik.ggdh.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 应用状态
 */
public class AppUtils {

    /**
     * 登录后保存了 token 即为已登录
     */
    public static boolean isLogin(Context context) {
        return !StringUtils.isBlank(SpUtil.getString(context, "token"));
    }

    /**
     * 移动数据是否打开
     */
    public static boolean getMobileDataState(Context context, Object[] arg) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing telephony service gives false, and any exception from the query is logged
            // and also gives false.
            return tm != null && tm.isDataEnabled();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
