/*
 * Response holder for a menu: a list of typed function entries and a mall list whose element type
 * is left open.
 */
package com.velvevik.ggdh.bean;

import java.util.List;

public class FoundMenu {

    public int code;
    public String msg;
    public List<FuncListBean> func_list;
    public List<?> mall_list;

    public static class FuncListBean {

        public int id;
        public String type;
        public String title;
        public String url;
        public String icon;
        public String ext;
    }
}
