/*
 * Response holder for a balance query: balance, package, validity and time values as strings, plus
 * a list of name/value pairs.
 */
package com.velvevik.ggdh.bean;

import java.util.List;

public class PhoneBalance {

    public String uid;
    public String balance;
    public String pkg_money;
    public String valid_date;
    public String left_day;
    public String calltime;
    public String exp_time;
    public String video_time;
    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {

        public String name;
        public String value;
    }
}
