/*
 * One purchasable item, with isSelect as a selection flag beside the item's string fields.
 */
package com.velvevik.ggdh.bean;

public class GoodsBean {

    public String goodsid;
    public String name;
    public String paytype;
    public String des;
    public String price;
    public boolean isSelect;


}
