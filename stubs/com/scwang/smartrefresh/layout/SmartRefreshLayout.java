/*
 * Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.SmartRefreshLayout (not served
 * here): pull-to-refresh over androidx SwipeRefreshLayout, which draws its own spinner, so the
 * layout holds ONE child, as SwipeRefreshLayout does.
 * - A pull calls the OnRefreshListener; finishRefresh stops the spinner.
 * - Load-more: when the first RecyclerView inside is scrolled down (or dragged) and can scroll no
 *   further, the OnLoadMoreListener is called once; finishLoadMore allows the next one.
 * - The default header/footer creators run once per layout, when it is attached to a window; the
 *   header creator's setPrimaryColorsId colours the spinner.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * The header and footer from the creators are stored but never added to the view tree. Only
 * SwipeRefreshLayout's spinner is drawn, and nothing appears at the bottom during load-more,
 * unlike SmartRefreshLayout, which shows its header while pulling and its footer while loading.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private RefreshHeader refreshHeader;
    private RefreshFooter refreshFooter;
    // 全名：SwipeRefreshLayout.OnRefreshListener 在本类里遮住了同名的导入
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean loading;
    private RecyclerView recyclerView;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                checkLoadMore(rv);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
            if (dy > 0) {
                checkLoadMore(rv);
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(() -> {
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            } else {
                setRefreshing(false);
            }
        });
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    public RefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /**
     * The spinner stops at once, with no header finish animation or delay as in
     * SmartRefreshLayout.
     */
    public RefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... primaryColorId) {
        if (primaryColorId.length > 0) {
            setProgressBackgroundColorSchemeResource(primaryColorId[0]);
        }
        if (primaryColorId.length > 1) {
            setColorSchemeResources(primaryColorId[1]);
        }
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (refreshHeader == null && sHeaderCreator != null) {
            refreshHeader = sHeaderCreator.createRefreshHeader(getContext(), this);
        }
        if (refreshFooter == null && sFooterCreator != null) {
            refreshFooter = sFooterCreator.createRefreshFooter(getContext(), this);
        }
        if (recyclerView == null) {
            recyclerView = findRecyclerView(this);
            if (recyclerView != null) {
                recyclerView.addOnScrollListener(scrollListener);
            }
        }
    }

    private void checkLoadMore(RecyclerView rv) {
        if (enableLoadMore && loadMoreListener != null && !loading && !isRefreshing()
                && !rv.canScrollVertically(1)) {
            loading = true;
            loadMoreListener.onLoadMore(this);
        }
    }

    private static RecyclerView findRecyclerView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
            if (child instanceof ViewGroup) {
                RecyclerView found = findRecyclerView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
