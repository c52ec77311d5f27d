/*
 * Plain data holder for one advertisement entry, with public fields only.
 */
package com.velvevik.ggdh.bean;

public class AdBean {
    public int id;
    public String name;
    public String url;
    public String img;
    public String des;
    public String ad_type;
    public String jar;
}
