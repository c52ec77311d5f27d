/*
 * Response holder for purchase packages: data carries instructions, banners, recharge groups, VIP
 * packages and in-app product ids of unspecified type. Each recharge group owns a list of
 * PackageListBean entries. These entries implement MultiItemEntity, so a multi-type list adapter
 * can pick a layout from itemType. The isSelect flags on groups and entries sit beside the
 * response fields as selection state.
 */
package com.velvevik.ggdh.bean;

import com.velvevik.ggdh.widget.baseAdapter.entity.MultiItemEntity;

import java.util.List;

public class PackageBean {

    public int code;
    public String msg;
    public String time;
    public DataBean data;


    public static class DataBean {

        public String instructions;
        /**
         * Also read through ConfigBean, whose data field is typed as this class.
         */
        public String open_shanYan;


        public List<BannerBean> banner;
        public List<RechargePackagesBean> recharge_packages;
        public List<VipPackagesBean> vip_packages;
        public List<?> iap_product_ids;

        public static class BannerBean {

            public String user_id;
            public String app_image;
            public String name;
            public String position;
            public String sort;
            public String url;
            public String android_class;
            public String ios_class;
            public String param_id;
            public int login;
        }

        public static class VipPackagesBean {

            public String id;
            public String package_id;
            public String name;
            public String url;
            public String pay_amount;
            public String day_amount_text;
            public String desc;
            public String position;

        }

        public static class RechargePackagesBean {

            public String name;
            public String type;
            public String input;
            public boolean isSelect;
            public List<PackageListBean> package_list;

            public static class PackageListBean implements MultiItemEntity {

                /**
                 * Returned by getItemType; an int field defaults to 0, so an entry never assigned
                 * a type reports 0.
                 */
                public int itemType;
                public String id;
                public String type;
                public String package_id;
                public String name;
                public String url;
                public String pay_amount;
                public String pay_content;
                public String time_content;
                public String day_amount_text;
                public String amount;
                public String discount;
                public String discount_text;
                public String gift_integral;
                public String gift_integral_text;
                public String dayAmount;
                public String desc;
                public String content;
                public String pay_tips;
                public String iap_product_id;
                public boolean isSelect;

                @Override
                public int getItemType() {
                    return itemType;
                }


            }
        }
    }
}
