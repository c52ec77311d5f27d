/*
 * Response holder for user information: data combines the profile, order counts, help, about and
 * code entries, notices, menu entries and many link and tip strings. Inside data, nearly every
 * value is a String, including counts, balances and status flags, so callers parse before
 * comparing or summing. The only int inside data is UserMenuBean.login. HelpBean and AboutBean
 * have identical fields but remain separate types.
 */
package com.velvevik.ggdh.bean;

import java.util.List;

public class UserInfo {

    public int code;
    public String msg;
    public String time;
    public DataBean data;

    public static class DataBean {

        public UserInfoBean userInfo;
        public OrderCountBean orderCount;
        public HelpBean help;
        public String feedback_url;
        public String aftersale_url;
        public String about_url;
        public String duration;
        public String fee;
        public String vip_tips;
        public String shop_tips;
        public String share_tips;
        public String share_status;
        public String shop_status;
        /**
         * Named code but holds a content, title and url entry; it is distinct from the top-level
         * int code status field.
         */
        public CodeBean code;
        public AboutBean about;
        public String mer_open_white;
        public String web_mail_number;
        public List<NoticesBean> notices;
        public List<UserMenuBean> user_menu;

        /**
         * Same fields as LoginResult's UserinfoBean plus earnings_count, withdraw_count and
         * wait_rebate, in a different order; since the types are unrelated, copying between them
         * goes field by field.
         */
        public static class UserInfoBean {

            public String id;
            public String nickname;
            public String display;
            public String username;
            public String mobile;
            public String agent;
            public String level_text;
            public String earnings_count;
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
            public String withdraw_count;
            public String level;
            /**
             * Token delivered inside the profile, next to password and merid.
             */
            public String token;
            public String wait_rebate;
            public String merid;
            public String password;


        }

        /**
         * Five per-state order counts, each a String that callers convert before any numeric use.
         */
        public static class OrderCountBean {

            public String wait_pay;
            public String after;
            public String wait_sign;
            public String wait_delivery;
            public String comment;
        }

        /**
         * Fields match AboutBean one for one, so a change to one shape needs checking against the
         * other.
         */
        public static class HelpBean {

            public String id;
            public String merid;
            public String category_id;
            public String title;
            public String cover_image;
            public String content;
            public String status;
            public String link;
            public String create_time;
            public String update_time;
            public String sort;
            public String im_publish;
            public String url;
        }

        public static class CodeBean {

            public String content;
            public String title;
            public String url;
        }

        public static class AboutBean {

            public String id;
            public String merid;
            public String category_id;
            public String title;
            public String cover_image;
            public String content;
            public String status;
            public String link;
            public String create_time;
            public String update_time;
            public String sort;
            public String im_publish;
            public String url;
        }

        /**
         * One notice entry with a name, content, cover image and time string.
         */
        public static class NoticesBean {
            public String id;
            public String category_id;
            public String name;
            public String content;
            public String cover_image;
            public String time;
        }

        /**
         * Carries exactly the same fields as PackageBean's BannerBean, in a different order,
         * including the int login field.
         */
        public static class UserMenuBean {

            public String user_id;
            public String name;
            public String position;
            /**
             * The only int inside data; other flags such as share_status and shop_status are
             * strings.
             */
            public int login;
            public String sort;
            public String url;
            public String ios_class;
            public String android_class;
            public String app_image;
            public String param_id;
        }
    }
}
