/*
 * One menu row built in code from a resource id, a label, an item id and a topBlock flag.
 */
package com.velvevik.ggdh.bean;

public class MineMenuItem {

    public int resourceId;
    public String name;
    public String itemId;
    public boolean topBlock;

    public MineMenuItem(int resourceId, String name, String itemId, boolean topBlock) {
        this.resourceId = resourceId;
        this.name = name;
        this.itemId = itemId;
        this.topBlock = topBlock;
    }

}
