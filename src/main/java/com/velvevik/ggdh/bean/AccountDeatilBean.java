/*
 * Response holder with a status code, message and time, plus a list of account entries whose
 * values are all strings.
 */
package com.velvevik.ggdh.bean;

import java.util.List;

public class AccountDeatilBean {

    public int code;
    public String msg;
    public String time;
    public List<DataBean> data;

    public static class DataBean {

        public String type;
        public String account_type;
        public String before;
        public String amount;
        public String remark;
        public String create_time;
    }
}
