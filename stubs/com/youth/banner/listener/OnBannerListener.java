/*
 * Stand-in for youth banner 1.4's com.youth.banner.listener.OnBannerListener (not served here).
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    /** 点击了第 position 张图（从 0 起，与 setImages 的列表同序） */
    void OnBannerClick(int position);
}
