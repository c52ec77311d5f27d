/*
 * Shows a summary screen filled from values cached in SpUtil: a tip text, an ad banner built from
 * stored JSON, and six bars with numbers for three registration counts and three payment counts.
 * initView reads these cached values once, through initBanner and updateHistogram. A
 * pull-to-refresh runs getData, which posts the stored token to "user/index". Both of its
 * callbacks end in hideLoading, which this class overrides to stop the refresh animation. Clicks
 * open RecommendActivity, or a WebViewActivity with a URL that is also read from SpUtil.
 */
package com.velvevik.ggdh.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.velvevik.ggdh.R;
import com.velvevik.ggdh.bean.AdBean;
import com.velvevik.ggdh.bean.UserInfo;
import com.velvevik.ggdh.net.RequestManager;
import com.velvevik.ggdh.utils.SpUtil;
import com.velvevik.ggdh.utils.ToastUtil;
import com.velvevik.ggdh.widget.Histogram;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发现模块
 */

public class FoundActivity extends BaseWhiteBarActivity {


    @BindView(R.id.tv_rcmd_amt_1)
    TextView mTvRcmdAmt1;
    @BindView(R.id.tv_rcmd_amt_2)
    TextView mTvRcmdAmt2;
    @BindView(R.id.tv_rcmd_amt_3)
    TextView mTvRcmdAmt3;
    @BindView(R.id.tv_rcmd_input_1)
    TextView mTvRcmdInput1;
    @BindView(R.id.tv_rcmd_input_2)
    TextView mTvRcmdInput2;
    @BindView(R.id.tv_rcmd_input_3)
    TextView mTvRcmdInput3;
    @BindView(R.id.tv_rcmd_info)
    TextView mTvRcmdInfo;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.histogram1)
    Histogram mHistogram1;
    @BindView(R.id.histogram2)
    Histogram mHistogram2;
    @BindView(R.id.histogram3)
    Histogram mHistogram3;
    @BindView(R.id.histogram4)
    Histogram mHistogram4;
    @BindView(R.id.histogram5)
    Histogram mHistogram5;
    @BindView(R.id.histogram6)
    Histogram mHistogram6;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Holds the ads parsed from "ad_data" and is handed to the banner as its image list, so each
     * entry later reaches displayImage as the path object and is cast back to AdBean there.
     */
    private List<AdBean> bannerList = new ArrayList<>();

    @Override
    public void initView() {
        super.initView();
        setTitleBarTitle(R.drawable.back, getString(R.string.my_group), "");

        String accountTips = SpUtil.getString(mContext, "account_tips");
        mTvRcmdInfo.setText(accountTips);//后台传过来的字

        initBanner();

        // The six counts are read from the cache under these exact key names, including "reg_tow",
        // and passed in the order registration one to three, then payment one to three.
        updateHistogram(
                SpUtil.getInt(mContext, "reg_one"),
                SpUtil.getInt(mContext, "reg_tow"),
                SpUtil.getInt(mContext, "reg_three"),
                SpUtil.getInt(mContext, "pay_one"),
                SpUtil.getInt(mContext, "pay_two"),
                SpUtil.getInt(mContext, "pay_three")
        );
    }

    @Override
    public void initListener() {
        super.initListener();
        // Each pull calls getData; the spinner is stopped only when a request callback reaches
        // hideLoading.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    /**
     * One handler serves three ids; the two web entries differ only in the SpUtil key that
     * supplies the URL extra.
     */
    @OnClick({R.id.tv_recommend, R.id.tv_friend, R.id.tv_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_recommend://我要推广
                startActivity(new Intent(mContext, RecommendActivity.class));
                break;
            case R.id.tv_friend:
                Intent friendIntent = new Intent(mContext, WebViewActivity.class);
                friendIntent.putExtra("url", SpUtil.getString(mContext, "friend_detail_url"));
                startActivity(friendIntent);
                break;
            case R.id.tv_info:
                Intent recommandIntent = new Intent(mContext, WebViewActivity.class);
                recommandIntent.putExtra("url", SpUtil.getString(mContext, "recommand_url"));
                startActivity(recommandIntent);
                break;
        }
    }

    /**
     * Each group is scaled against its own total: registrations 2, 3 and 5 give regTotal 10, so
     * mHistogram1 gets (2, 10), while the payment bars use payTotal independently. The colours
     * repeat per group, so the nth bar of each group matches.
     */
    private void updateHistogram(int regOne, int regTwo, int regThree,
                                 int payOne, int payTwo, int payThree) {
        int regTotal = regOne + regTwo + regThree;
        int payTotal = payOne + payTwo + payThree;

        mHistogram1.setData(regOne, regTotal, getResources().getColor(R.color.bar_one));
        mHistogram2.setData(regTwo, regTotal, getResources().getColor(R.color.bar_two));
        mHistogram3.setData(regThree, regTotal, getResources().getColor(R.color.bar_three));
        mHistogram4.setData(payOne, payTotal, getResources().getColor(R.color.bar_one));
        mHistogram5.setData(payTwo, payTotal, getResources().getColor(R.color.bar_two));
        mHistogram6.setData(payThree, payTotal, getResources().getColor(R.color.bar_three));

        // Appending "" turns the int into a String, because TextView.setText(int) would treat the
        // number as a string resource id.
        mTvRcmdAmt1.setText(regOne + "");
        mTvRcmdAmt2.setText(regTwo + "");
        mTvRcmdAmt3.setText(regThree + "");
        mTvRcmdInput1.setText(payOne + "");
        mTvRcmdInput2.setText(payTwo + "");
        mTvRcmdInput3.setText(payThree + "");
    }

    /**
     * Clears the list first so a repeated call does not append duplicates. It then reads the array
     * under key "010" of the stored JSON object. If parsing throws part way, the exception is
     * printed and the items added before it stay in the list. An empty or absent result hides the
     * banner with GONE.
     */
    private void initBanner() {
        bannerList.clear();
        String adData = SpUtil.getString(mContext, "ad_data");
        if (!TextUtils.isEmpty(adData)) {
            try {
                JSONObject adConfig = new JSONObject(adData);
                // isNull is true both for a missing key and for a JSON null, so either one skips
                // the array without throwing.
                if (!adConfig.isNull("010")) {
                    JSONArray ad010 = adConfig.getJSONArray("010");
                    if (ad010 != null && ad010.length() > 0) {
                        int count = ad010.length();
                        for (int i = 0; i < count; i++) {
                            JSONObject adItem = ad010.getJSONObject(i);
                            AdBean adBean = new AdBean();
                            // A missing or null field becomes "" instead of making getString throw
                            // and abort the whole list.
                            adBean.url = adItem.isNull("url") ? "" : adItem.getString("url");
                            adBean.img = adItem.isNull("img") ? "" : adItem.getString("img");
                            adBean.ad_type = adItem.isNull("ad_type") ? "" : adItem.getString("ad_type");
                            bannerList.add(adBean);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!bannerList.isEmpty()) {
            banner.setVisibility(View.VISIBLE);
            // The loader receives each list entry as path and loads that AdBean's img with Glide;
            // start() begins the banner once images and loader are set.
            banner.setImages(bannerList).setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    Glide.with(mContext).load(((AdBean) path).img).into(imageView);
                }
            }).start();
        } else {
            banner.setVisibility(View.GONE);
        }

    }

    /**
     * Sends the token as a form post; the reply is parsed into UserInfo, and any code other than
     * 200 shows its msg as a toast.
     */
    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", SpUtil.getString(mContext, "token"));
        RequestManager.getInstance(mContext).requestAsyn("user/index", RequestManager.TYPE_POST_FORM, params, new RequestManager.ReqCallBack<UserInfo>() {
            @Override
            public void onReqSuccess(UserInfo indexInfo) {
                // hideLoading is called on success and on failure alike, so the refresh indicator
                // always stops when a callback arrives.
                hideLoading();
                if (indexInfo.code != 200) {
                    ToastUtil.showShort(mContext, indexInfo.msg);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                hideLoading();
            }
        });
    }

    /**
     * Adding finishRefresh here means every hideLoading call, from the request callbacks or
     * elsewhere, also ends a pull-to-refresh.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        mRefreshLayout.finishRefresh();
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_my_group;
    }
}
