/*
 * Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.api.RefreshFooter (not served here): a marker only; the
 * SwipeRefreshLayout underneath draws its own spinner.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}
