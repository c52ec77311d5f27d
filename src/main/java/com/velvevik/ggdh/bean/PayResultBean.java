/*
 * Response holder for starting a payment: status code, message and time. Its data carries payment
 * fields such as a prepay id, app id, order info, order id and callback. The fields are public and
 * are also wrapped by getters and setters where present, so both access paths read the same value.
 */
package com.velvevik.ggdh.bean;

public class PayResultBean {

    public int code;
    public String msg;
    public String time;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * prepay_id, appid, orderInfo and pay_data have no accessors and are read directly.
         */
        public String prepay_id;
        public String amount;
        public String appid;
        public String keyWord;
        public String orderInfo;
        /**
         * Typed as Object, so its shape depends on how it was filled; callers must cast or inspect
         * it.
         */
        public Object pay_data;
        public String acctId;
        public String sellerId;
        /**
         * privatekey and privateKey differ only in capitalisation and are separate fields; only
         * the lower-case one has a getter and setter.
         */
        public String privatekey;
        public String orderid;
        public String privateKey;
        public String callback;

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getCallback() {
            return callback;
        }

        public void setCallback(String callback) {
            this.callback = callback;
        }

        public String getAcctId() {
            return acctId;
        }

        public void setAcctId(String acctId) {
            this.acctId = acctId;
        }

        public String getSellerId() {
            return sellerId;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public String getPrivatekey() {
            return privatekey;
        }

        public void setPrivatekey(String privatekey) {
            this.privatekey = privatekey;
        }

        public String getKeyWord() {
            return keyWord;
        }

        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
