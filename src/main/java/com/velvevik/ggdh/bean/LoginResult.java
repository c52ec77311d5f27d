/*
 * Response holder for a login: status code, message and time, with data holding the user's profile
 * and an app store version string. All profile fields are kept as strings, including
 * numeric-looking ones such as balances and levels. Callers must parse them before doing
 * arithmetic.
 */
package com.velvevik.ggdh.bean;

public class LoginResult {

    public int code;
    public String msg;
    public String time;
    public DataBean data;

    public static class DataBean {

        public UserinfoBean userinfo;
        /**
         * Version string delivered alongside the profile in the same data object.
         */
        public String appstore_version;

        /**
         * Closely mirrors UserInfo.DataBean.UserInfoBean, but lacks earnings_count, withdraw_count
         * and wait_rebate.
         */
        public static class UserinfoBean {

            public String id;
            public String nickname;
            public String display;
            public String username;
            public String mobile;
            public String agent;
            public String level;
            public String level_text;
            public String jointime;
            public String status;
            public String true_name;
            public String card_no;
            public String phone_balance;
            public String integral;
            public String balance;
            public String voucher_balance;
            public String deposit_balance;
            public String head_ico;
            public String sex;
            public String bio;
            public String birthday;
            public String weixin;
            public String email;
            public String open_white;
            public String join_time;
            public String recommend_username;
            public String recommend_mobile;
            public String recommend_id;
            public String vip_status;
            public String vip_time;
            public String vip_text;
            public String vip_day;
            public String vip_timestamp;
            public String video_valid;
            public String phone_time;
            public String video_time;
            public String pay_password;
            public String card_status;
            public String verified_images;
            public String verified_remark;
            public String invite;
            public String token;
            public String password;
            public String merid;
        }
    }
}
