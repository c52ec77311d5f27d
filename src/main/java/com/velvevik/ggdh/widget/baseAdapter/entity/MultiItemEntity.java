/*
 * Lets an item report its own integer view type.
 */
package com.velvevik.ggdh.widget.baseAdapter.entity;

public interface MultiItemEntity {
    int getItemType();
}
