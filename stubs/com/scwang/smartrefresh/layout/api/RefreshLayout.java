/*
 * Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.api.RefreshLayout (not served here): only what the
 * app calls on it.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** 主题颜色：第一个是背景色，第二个是前景色（颜色资源 id） */
    RefreshLayout setPrimaryColorsId(int... primaryColorId);
}
