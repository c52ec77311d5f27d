/*
 * Item that can expand to show child items at a level.
 */
package com.velvevik.ggdh.widget.baseAdapter.entity;

import java.util.List;

public interface IExpandable<T> {
    int getLevel();
    List<T> getSubItems();
    void setExpanded(boolean expanded);
    boolean isExpanded();
}
