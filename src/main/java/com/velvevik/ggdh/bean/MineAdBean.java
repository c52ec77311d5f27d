/*
 * Response holder for a list of entries, each with a link target, an Android class name, an image
 * and an int login field.
 */
package com.velvevik.ggdh.bean;

import java.util.List;

public class MineAdBean {

    public int code;
    public String msg;
    public String time;
    public List<DataBean> data;

    public static class DataBean {

        public int id;
        public String icon;
        public String title;
        public String type;
        public String url;
        public String android_class;
        public String app_image;
        public int login;
        public String ext;
    }
}
