/*
 * Holds the reply listing payment methods: a status code, a message, and one entry per method with
 * its id, name, pay type and logo.
 */
package com.velvevik.ggdh.bean;

import java.util.List;

/**
 * 支付方式（order/getPaymentType）
 */
public class PayType {

    public int code;
    public String msg;
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * pay_type is text, so it must be compared with "1" or "2" rather than with numbers. isSelect
     * has no getter or setter and starts false, so it is read and written as a field.
     */
    public static class DataBean {
        /** 支付方式ID，下单支付时作 payment_id */
        public String id;
        /** 名称 */
        public String name;
        /** 1 支付宝，2 微信 */
        public String pay_type;
        /** 图标 */
        public String logo_image;
        /** 本地：是否选中 */
        public boolean isSelect;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public String getLogo_image() {
            return logo_image;
        }

        public void setLogo_image(String logo_image) {
            this.logo_image = logo_image;
        }
    }
}
