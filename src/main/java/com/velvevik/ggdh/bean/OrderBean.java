/*
 * Holds the reply to order creation: a status code, a message and, under data, the new order id.
 * The public fields and the getter/setter pairs give access to the same values.
 */
package com.velvevik.ggdh.bean;

/**
 * 下单结果（recharge/recharge），code 为 201 时下单成功
 */
public class OrderBean {

    public int code;
    public String msg;
    public DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /** 订单号 */
        public String order_id;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }
    }
}
