/*
 * Response holder for configuration; its data field uses PackageBean's DataBean, not the nested
 * DataBean declared here.
 */
package com.velvevik.ggdh.bean;

public class ConfigBean {

    public int code;
    public String msg;
    public String time;

    public PackageBean.DataBean data;

    public static class DataBean {
        public String open_shanYan;

    }
}
