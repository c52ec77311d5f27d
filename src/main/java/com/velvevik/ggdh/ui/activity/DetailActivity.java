/*
 * Lists the user's account detail records page by page in a pull-to-refresh list. pageIndex and
 * dataList are shared by the refresh and load-more listeners and the single request method. A
 * refresh resets the page to 1 and a load-more advances it. The response then either replaces or
 * extends the list the adapter already holds. The first load runs from initData with a loading
 * indicator.
 */
package com.velvevik.ggdh.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velvevik.ggdh.R;
import com.velvevik.ggdh.adapter.AccountDeatilAdapter;
import com.velvevik.ggdh.bean.AccountDeatilBean;
import com.velvevik.ggdh.net.RequestManager;
import com.velvevik.ggdh.utils.SpUtil;
import com.velvevik.ggdh.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DetailActivity extends BaseWhiteBarActivity {
    private AccountDeatilAdapter adapter;

    @BindView(R.id.recyclerView)
    RecyclerView recy;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefreshLayout;
    private int pageIndex = 1;
    /**
     * The adapter is given this very list, so later clear and addAll calls change what it shows
     * once it is notified.
     */
    private List<AccountDeatilBean.DataBean> dataList = new ArrayList<>();

    @Override
    public void initView() {
        super.initView();
        setTitleBarTitle(R.drawable.back, getString(R.string.accout_detail), "");
        recy.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new AccountDeatilAdapter(mContext);
        recy.setLayoutManager(new LinearLayoutManager(mContext));
        recy.setAdapter(adapter);
        adapter.setNewData(dataList);
    }

    @Override
    public void initData() {
        super.initData();
        showLoading();
        getDetail();
    }

    @Override
    public void initListener() {
        super.initListener();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex = 1;
                getDetail();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page advances before the request, so after two load-mores page 3 is
                // requested.
                pageIndex++;
                getDetail();
            }
        });
    }

    private void getDetail() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SpUtil.getString(mContext, "token"));
        // page is sent as a decimal string, for example "1" for the first page.
        map.put("page", pageIndex + "");
        RequestManager.getInstance(mContext).requestAsyn("funds/detail", RequestManager.TYPE_POST_FORM, map, new RequestManager.ReqCallBack<AccountDeatilBean>() {
            @Override
            public void onReqSuccess(AccountDeatilBean detailBean) {
                hideLoading();
                // Page 1 means the response replaces the list and ends a refresh; any other page
                // appends and ends a load-more. The clear happens before the code check, so a
                // rejected first page empties the list.
                if (pageIndex == 1) {
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                    mRefreshLayout.finishRefresh();
                } else {
                    mRefreshLayout.finishLoadMore();
                }
                if (detailBean.code == 200) {
                    dataList.addAll(detailBean.data);
                    adapter.notifyDataSetChanged();
                    // The empty notice shows only when the list is still empty after adding, such
                    // as when page 1 returns no rows.
                    if (dataList.isEmpty()){
                        ToastUtil.showShort(mContext, "暂无数据");
                    }
                } else {
                    ToastUtil.showShort(mContext, detailBean.msg);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                hideLoading();
                // Stopping the matching animation keeps the layout from staying in its refreshing
                // or loading state after an error.
                if (pageIndex == 1) {
                    mRefreshLayout.finishRefresh();
                } else {
                    pageIndex--;
                    mRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_detail;
    }
}
