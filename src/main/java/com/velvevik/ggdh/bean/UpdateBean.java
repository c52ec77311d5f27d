/*
 * Response holder for an update check: tips, version, download link and a forced flag, all
 * strings.
 */
package com.velvevik.ggdh.bean;

public class UpdateBean {

    public int code;
    public String msg;
    public Data data;

    public static class Data {

        public String tips;
        public String version;
        public String down_url;
        public String forced_flag;
    }
}
