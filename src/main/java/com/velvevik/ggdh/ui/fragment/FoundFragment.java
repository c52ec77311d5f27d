/*
 * Builds a screen with an ad banner read from locally stored JSON, a grid of menu entries fetched
 * from the server, and a scrolling notice line. initView hands menuList to the grid adapter, fills
 * the banner and requests the menu; pull-to-refresh requests it again. A successful response
 * replaces the contents of menuList and passes its message to showNotice, which starts a Handler
 * loop that cycles the notice icon. Tapping a grid entry first requires login, then opens either
 * an activity found by class name or a web view. The Handler's pending callbacks are cleared on
 * each new notice and when the view is destroyed.
 */
package com.velvevik.ggdh.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.velvevik.ggdh.R;
import com.velvevik.ggdh.adapter.FoundMenuAdapter;
import com.velvevik.ggdh.bean.AdBean;
import com.velvevik.ggdh.bean.FoundMenu;
import com.velvevik.ggdh.net.RequestManager;
import com.velvevik.ggdh.ui.activity.LoginActivity;
import com.velvevik.ggdh.ui.activity.WebViewActivity;
import com.velvevik.ggdh.utils.AppUtils;
import com.velvevik.ggdh.utils.SpUtil;
import com.velvevik.ggdh.utils.StringUtils;
import com.velvevik.ggdh.utils.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.velvevik.ggdh.widget.MarqueeTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FoundFragment extends BaseFragment {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.grid)
    GridView grid;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Cleared at the start of initBanner, so calling it again rebuilds the list rather than
     * appending duplicates.
     */
    private List<AdBean> bannerList = new ArrayList<>();
    @BindView(R.id.iv_notice)
    ImageView iv_notice;
    @BindView(R.id.marqueeView)
    MarqueeTextView marqueeView;
    /**
     * Frames for the notice icon, shown in order 1, 2, 3 and then repeating.
     */
    final int[] resIds = {R.drawable.ic_notice1, R.drawable.ic_notice2, R.drawable.ic_notice3};

    /**
     * getMenu changes this list in place and notifies the adapter, and the click listener indexes
     * it by grid position, so it must match what the grid shows.
     */
    private List<FoundMenu.FuncListBean> menuList = new ArrayList<>();
    private FoundMenuAdapter gridAdapter;

    /**
     * Runs the notice icon animation; removeCallbacksAndMessages(null) on it cancels that loop.
     */
    private Handler mHandler = new Handler();

    @Override
    protected View initLayout() {
        return View.inflate(mContext, R.layout.framgent_weal, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImmersionBar.setTitleBar(getActivity(), tvTitle);
    }

    @Override
    protected void initView() {
        super.initView();
        // The adapter is set before getMenu runs, so the success callback always has an adapter to
        // notify.
        gridAdapter = new FoundMenuAdapter(mContext, menuList);
        grid.setAdapter(gridAdapter);
        initBanner();
        getMenu();
    }

    private void initBanner() {
        bannerList.clear();
        // A missing or empty stored string skips parsing, which leaves the list empty and hides
        // the banner.
        String adStr = SpUtil.getString(mContext, "ad_data");
        if (!TextUtils.isEmpty(adStr)) {
            try {
                JSONObject ad_dataObj = new JSONObject(adStr);
                // isNull is true both for an absent key and for a JSON null, so either case yields
                // no banner entries.
                if (!ad_dataObj.isNull("013")) {
                    JSONArray slideShowArray = ad_dataObj.getJSONArray("013");
                    if (slideShowArray != null && slideShowArray.length() > 0) {
                        int length = slideShowArray.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject jsonObject = slideShowArray.getJSONObject(i);
                            AdBean bean = new AdBean();
                            // Absent or null fields become empty strings, so no AdBean field is
                            // left null.
                            bean.url = jsonObject.isNull("url") ? "" : jsonObject.getString("url");
                            bean.img = jsonObject.isNull("img") ? "" : jsonObject.getString("img");
                            bean.ad_type = jsonObject.isNull("ad_type") ? "" : jsonObject.getString("ad_type");

                            bannerList.add(bean);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bannerList.isEmpty()) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setImages(bannerList).setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    // The banner passes each element of bannerList back as path, so it is cast to
                    // AdBean to load its img URL.
                    Glide.with(mContext).load(((AdBean) path).img).into(imageView);
                }
            }).start();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getMenu();
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Logged-out users are sent to login, and the tapped entry is not opened.
                if (!AppUtils.isLogin(mContext)) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                FoundMenu.FuncListBean bean = menuList.get(position);
                try {
                    // Entries whose type is neither "in_app" nor "webview" do nothing when tapped.
                    switch (bean.type) {
                        case "in_app":
                            // the url carries the target activity's simple class name after '='
                            String className = bean.url.substring(bean.url.indexOf("=") + 1);
                            // For a url of "page=OrderActivity" this loads
                            // com.velvevik.ggdh.ui.activity.OrderActivity; with no '=' indexOf
                            // returns -1, so the whole url is used as the name. An unknown name
                            // throws ClassNotFoundException, which is caught below and shown as a
                            // toast.
                            Class activityClass = Class.forName("com.velvevik.ggdh.ui.activity." + className);
                            Intent intent = new Intent(mContext, activityClass);
                            intent.putExtra("title", bean.title);
                            startActivity(intent);
                            break;
                        case "webview":
                            Intent webIntent = new Intent(mContext, WebViewActivity.class);
                            webIntent.putExtra("url", bean.url);
                            startActivity(webIntent);
                            break;
                    }

                } catch (ClassNotFoundException e) {
                    ToastUtil.showShort(mContext, getString(R.string.error));
                }
            }
        });
    }


    /**
     * Posts an empty form to "get_mall_conf"; both callbacks end the loading state.
     */
    private void getMenu() {
        HashMap<String, String> map = new HashMap<>();
        RequestManager.getInstance(mContext).requestAsyn("get_mall_conf", RequestManager.TYPE_POST_FORM, map,
                new RequestManager.ReqCallBack<FoundMenu>() {
                    @Override
                    public void onReqSuccess(FoundMenu result) {
                        // hideLoading also ends the pull-to-refresh animation, which is why the
                        // failure path calls it too.
                        hideLoading();
                        menuList.clear();
                        menuList.addAll(result.func_list);
                        gridAdapter.notifyDataSetChanged();
                        // The notice is rebuilt on every successful load, including each refresh.
                        showNotice(result.msg);
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        hideLoading();
                    }
                });
    }

    private void showNotice(String msg) {
        // stop any icon animation left from a previous load
        mHandler.removeCallbacksAndMessages(null);
        if (!StringUtils.isBlank(msg)) {
            iv_notice.setVisibility(View.VISIBLE);
            marqueeView.setVisibility(View.VISIBLE);
            Runnable runnable = new Runnable() {
                // Counter kept by this runnable only; i++ % 3 gives the indices 0, 1, 2, 0, and so
                // on.
                int i = 0;

                @Override
                public void run() {
                    iv_notice.setImageResource(resIds[i++ % resIds.length]);
                    // Reschedules itself every 500 ms until the Handler's callbacks are removed.
                    mHandler.postDelayed(this, 500);
                }
            };
            // The first frame change comes one second after the notice appears.
            mHandler.postDelayed(runnable, 1000);
            marqueeView.setText(msg);
        } else {
            // A blank or missing message hides both the icon and the text.
            iv_notice.setVisibility(View.GONE);
            marqueeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        refresh.finishRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the icon loop so that it does not keep touching iv_notice after the view is gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}
