/*
 * Fetches app configuration from the server and caches the answers in shared preferences through
 * SpUtil. Both getInstance overloads store the passed context in a static field shared by every
 * request, so each call replaces the context that later callbacks write with. Each fetch builds
 * form parameters from the stored token or user id and posts them asynchronously through
 * RequestManager. Results are written only in the success callback; failures are ignored and leave
 * earlier cached values in place.
 */
package com.velvevik.ggdh.net;

import android.content.Context;

import com.velvevik.ggdh.bean.ConfigBean;
import com.velvevik.ggdh.bean.InsertPhone;
import com.velvevik.ggdh.bean.PackageBean;
import com.velvevik.ggdh.bean.UpdateBean;
import com.velvevik.ggdh.utils.ContactManager;
import com.velvevik.ggdh.utils.SpUtil;
import com.velvevik.ggdh.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ConfigManager {

    private static ConfigManager instance = null;
    private static Context context;
    private static OnSuccessListener mListener;

    //Get a Singleton
    public static ConfigManager getInstance(Context mContext, OnSuccessListener listener) {
        // The context and listener are overwritten on every call, even when the instance already
        // exists.
        context = mContext;
        mListener = listener;
        // Double-checked locking creates the single instance once; the second check stops two
        // threads that both saw null from each building one.
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public static ConfigManager getInstance(Context mContext) {
        context = mContext;
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public void getConfig() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", SpUtil.getString(context, "token"));

        RequestManager.getInstance(context).requestAsyn(NetInterface.CONFIG, RequestManager.TYPE_POST_FORM, params, new RequestManager.ReqCallBack<ConfigBean>() {
            @Override
            public void onReqSuccess(ConfigBean result) {
                // Stores true only when the server's open_shanYan value is exactly "n".
                SpUtil.putBoolean(context, "open_shanyan", result.data.open_shanYan.equals("n"));
            }

            @Override
            public void onReqFailed(String errorMsg) {

            }
        });
    }

    public void getAdConfig() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", SpUtil.getString(context, "user_id"));
        // The etag sent is always empty; the tag the server returns is cached under ad_e_tag.
        params.put("etag", "");

        // The callback takes the response as a String and parses it here with org.json.
        RequestManager.getInstance(context).requestAsyn(NetInterface.AD_CONFIG, RequestManager.TYPE_POST_FORM, params, new RequestManager.ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                try {
                    JSONObject data = new JSONObject(result);
                    // Only a present, non-null code of 0 updates the cached ads and etag; parse
                    // errors are caught and leave both unchanged.
                    if (!data.isNull("code")) {
                        int code = data.getInt("code");
                        if (code == 0) {
                            JSONObject ads = data.getJSONObject("ads");
                            SpUtil.putString(context, "ad_data", ads.toString());
                            SpUtil.putString(context, "ad_e_tag", data.getString("etag"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
            }
        });
    }

    public void getUpdate() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", SpUtil.getString(context, "user_id"));

        RequestManager.getInstance(context).requestAsyn(NetInterface.UPDATE, RequestManager.TYPE_POST_FORM, params, new RequestManager.ReqCallBack<UpdateBean>() {
            @Override
            public void onReqSuccess(UpdateBean result) {
                // Code 0 means an update is offered, and its tips, download URL and forced flag
                // are cached; any other code only sets has_new_version to false, keeping the old
                // tips and URL.
                if (result.code == 0) {
                    SpUtil.putBoolean(context, "has_new_version", true);
                    SpUtil.putString(context, "update_tips", result.data.tips);
                    SpUtil.putString(context, "update_url", result.data.down_url);
                    SpUtil.putString(context, "update_flag", result.data.forced_flag);
                } else {
                    SpUtil.putBoolean(context, "has_new_version", false);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {

            }
        });
    }

    public void getInsertPhone() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", SpUtil.getString(context, "user_id"));

        RequestManager.getInstance(context).requestAsyn(NetInterface.INSERT_PHONE, RequestManager.TYPE_POST_FORM, params, new RequestManager.ReqCallBack<InsertPhone>() {
            @Override
            public void onReqSuccess(InsertPhone result) {
                if (result.code == 0) {
                    // The name and notice are saved on every successful response, even when the
                    // number is unchanged.
                    SpUtil.putString(context, "insert_phone_name", result.built_in_name);
                    SpUtil.putString(context, "notice", result.notice);
                    String savedInNumber = SpUtil.getString(context, "insert_phone_string");
                    // Contacts are rewritten only when the number is non-blank and differs from
                    // the one stored last time. E.g. stored "A" and received "A" skips; received
                    // "B" reinserts and stores "B", so repeated responses do not touch contacts
                    // again.
                    if (!savedInNumber.equals(result.in_number) && !StringUtils.isBlank(result.in_number)) {
                        ContactManager.getInstance(context).reInsertPhones(result.built_in_name, result.in_number);
                        SpUtil.putString(context, "insert_phone_string", result.in_number);
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {

            }
        });
    }

    public interface OnSuccessListener {
        void onConfigGetSuccess(List<PackageBean.DataBean> datas);
    }
}
