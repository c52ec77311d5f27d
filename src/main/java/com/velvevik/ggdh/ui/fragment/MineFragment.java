/*
 * Shows the account page: a pull-to-refresh layout holding the avatar, account text, membership
 * status, an ad banner and a grid of menu entries that the server supplies. Each onResume either
 * loads the profile from "user/index" when logged in, or resets the avatar and account text to a
 * login prompt. fetchData and every pull refresh load banner ads from "call/getCallTitleAd". A
 * successful profile response caches account values through SpUtil and refills the menu list that
 * the grid adapter shares. Banner and grid taps follow the same routing on android_class, and the
 * fixed entries send logged-out users to LoginActivity first.
 */
package com.velvevik.ggdh.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.velvevik.ggdh.R;
import com.velvevik.ggdh.adapter.MeauAdapter;
import com.velvevik.ggdh.bean.MineAdBean;
import com.velvevik.ggdh.bean.UserInfo;
import com.velvevik.ggdh.net.RequestManager;
import com.velvevik.ggdh.presenter.OnDialogClick;
import com.velvevik.ggdh.ui.activity.AboutUsActivity;
import com.velvevik.ggdh.ui.activity.BalanceActivity;
import com.velvevik.ggdh.ui.activity.DetailActivity;
import com.velvevik.ggdh.ui.activity.LoginActivity;
import com.velvevik.ggdh.ui.activity.QrCodeActivity;
import com.velvevik.ggdh.ui.activity.RechargeActivity;
import com.velvevik.ggdh.ui.activity.RequestCancelActivity;
import com.velvevik.ggdh.ui.activity.SelfInfoActivity;
import com.velvevik.ggdh.ui.activity.SettingActivity;
import com.velvevik.ggdh.ui.activity.WebViewActivity;
import com.velvevik.ggdh.utils.AppUtils;
import com.velvevik.ggdh.utils.SpUtil;
import com.velvevik.ggdh.utils.StringUtils;
import com.velvevik.ggdh.utils.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Besides the ButterKnife-bound click method, the class is itself a View.OnClickListener whose
 * onClick handles the ids ic_code, rl_item and tv_btn.
 */
public class MineFragment extends BasePageFragment implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tv_phone)
    TextView tvAccount;
    @BindView(R.id.valid_time)
    TextView valid_time;
    @BindView(R.id.vip_level)
    TextView vip_level;
    @BindView(R.id.ll_input_tip)
    LinearLayout ll_input_tip;
    @BindView(R.id.ic_crown)
    ImageView ic_crown;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.ic_user_icon)
    ImageView ivHead;
    @BindView(R.id.grid)
    GridView grid;
    /**
     * Rounded-corner Glide transform built in initView and applied to every banner image; it is
     * null until initView runs.
     */
    private RequestOptions options;

    /**
     * Ads from the last response with code 200; the banner click handler indexes it by position,
     * so its order must match the images handed to the banner.
     */
    private List<MineAdBean.DataBean> bannerList = new ArrayList<>();
    /**
     * The same list instance is passed to MeauAdapter in initView, so getUserInfo clears and
     * refills it in place rather than replacing it, then notifies the adapter.
     */
    private List<UserInfo.DataBean.UserMenuBean> list = new ArrayList<>();

    private MeauAdapter adapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImmersionBar.setTitleBar(getActivity(), tvTitle);
    }

    @Override
    protected View initLayout() {
        return View.inflate(mContext, R.layout.framgent_mine, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs every time the page becomes visible, so values changed on the login, recharge or
        // profile screens show up on return. The logged-out branch resets only the avatar and
        // account text; membership text, banner and menu grid keep their previous contents.
        if (AppUtils.isLogin(mContext)) {
            getUserInfo();
        } else {
            Glide.with(mContext).load(R.drawable.ic_def_head).into(ivHead);
            tvAccount.setText("点击登录");
            ToastUtil.showShort(mContext, getString(R.string.tip_login));
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Glide's RoundedCorners rounds each corner of the banner images with a 30-pixel radius.
        options = RequestOptions.bitmapTransform(new RoundedCorners(30));
        // Only pull-down refresh is used; loading more at the bottom is turned off.
        refresh.setEnableLoadMore(false);
        adapter = new MeauAdapter(getContext(), list);
        grid.setAdapter(adapter);
    }

    @Override
    public void fetchData() {
        getBanner();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // A pull reloads both the profile and the banner; the spinner is stopped through
        // hideLoading.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getUserInfo();
                getBanner();
            }
        });
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                MineAdBean.DataBean dataBean = bannerList.get(position);
                // login == 1 marks entries that need a session; a logged-out user is sent to
                // LoginActivity and the entry's own target is skipped.
                if (dataBean.login == 1 && !AppUtils.isLogin(mContext)) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                // The server-supplied class name picks the destination; any value other than these
                // three cases does nothing.
                switch (dataBean.android_class) {
                    case "WebviewActivity":
                        // A URL ending in "token=" gets the stored token appended, e.g.
                        // "...?token=" becomes "...?token=<stored token>". The item keeps its own
                        // URL, so each tap appends the token stored at that time.
                        String url = dataBean.url;
                        if (url.endsWith("token=")) {
                            url = url + SpUtil.getString(mContext, "token");
                        }
                        Intent intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                        break;
                    case "RechargeViewController":
                        startActivity(new Intent(mContext, DetailActivity.class));
                        break;
                    case "Instructions":
                        startActivity(new Intent(mContext, AboutUsActivity.class));
                        break;
                }

            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid items follow the same login check and class-name routing as the banner
                // entries above.
                UserInfo.DataBean.UserMenuBean dataBean = list.get(position);
                if (dataBean.login == 1 && !AppUtils.isLogin(mContext)) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                switch (dataBean.android_class) {
                    case "WebviewActivity":
                        String url = dataBean.url;
                        if (url.endsWith("token=")) {
                            url = url + SpUtil.getString(mContext, "token");
                        }
                        Intent intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                        break;
                    case "RechargeViewController":
                        startActivity(new Intent(mContext, DetailActivity.class));
                        break;
                    case "Instructions":
                        startActivity(new Intent(mContext, AboutUsActivity.class));
                        break;
                }
            }
        });
    }

    /**
     * All six bound views reach this method through the binding class. Each case opens
     * LoginActivity instead of its own screen when there is no session.
     */
    @OnClick({R.id.ll_setting, R.id.ll_destroy, R.id.ll_wallet, R.id.ll_input, R.id.ll_head, R.id.open_btn})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_wallet:
                if (!AppUtils.isLogin(mContext)) {
                    startActivity(new Intent(mContext, LoginActivity.class));

                } else {
                    startActivity(new Intent(mContext, BalanceActivity.class));
                }
                break;
            case R.id.ll_input:
            // The recharge tip row and the open button both lead to RechargeActivity.
            case R.id.open_btn:
                if (!AppUtils.isLogin(mContext)) {
                    startActivity(new Intent(mContext, LoginActivity.class));

                } else {
                    startActivity(new Intent(mContext, RechargeActivity.class));
                }
                break;
            case R.id.ll_setting:
                if (!AppUtils.isLogin(mContext)) {
                    startActivity(new Intent(mContext, LoginActivity.class));

                } else {
                    startActivity(new Intent(mContext, SettingActivity.class));
                }
                break;

            case R.id.ll_destroy:
                if (!AppUtils.isLogin(mContext)) {
                    startActivity(new Intent(mContext, LoginActivity.class));

                } else {
                    startActivity(new Intent(mContext, RequestCancelActivity.class));
                }

                break;
            case R.id.ll_head:
                if (!AppUtils.isLogin(mContext)) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, SelfInfoActivity.class));
                }
                break;
        }

    }

    /**
     * Sends the stored token with position "26". On code 200 it replaces bannerList and restarts
     * the banner, or hides the banner when the list is empty.
     */
    private void getBanner() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SpUtil.getString(mContext, "token"));
        map.put("position", "26");
        RequestManager.getInstance(mContext).requestAsyn("call/getCallTitleAd", RequestManager.TYPE_POST_FORM, map, new RequestManager.ReqCallBack<MineAdBean>() {
            @Override
            public void onReqSuccess(MineAdBean result) {
                if (result.code == 200) {
                    bannerList.clear();
                    bannerList.addAll(result.data);
                    if (!bannerList.isEmpty()) {
                        banner.setVisibility(View.VISIBLE);
                        // The banner passes each DataBean back as path, so the loader casts it and
                        // loads its app_image with the rounded-corner options.
                        banner.setImages(bannerList).setImageLoader(new ImageLoader() {
                            @Override
                            public void displayImage(Context context, Object path, ImageView imageView) {
                                Glide.with(mContext).load(((MineAdBean.DataBean) path).app_image).apply(options).into(imageView);
                            }
                        }).start();
                    } else {
                        banner.setVisibility(View.GONE);
                    }
                } else {
                    // A code other than 200 only ends loading, and the banner keeps its previous
                    // images.
                    hideLoading();
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {

            }
        });
    }

    private void getUserInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SpUtil.getString(mContext, "token"));
        RequestManager.getInstance(mContext).requestAsyn("user/index", RequestManager.TYPE_POST_FORM, map, new RequestManager.ReqCallBack<UserInfo>() {
            @Override
            public void onReqSuccess(UserInfo result) {
                // Called before the code check, so a pull refresh ends whatever the server
                // returns; onReqFailed does the same.
                hideLoading();
                if (result.code == 200) {
                    // Stores profile fields under fixed SpUtil keys. On every successful load,
                    // several keys are overwritten with empty strings or a fixed URL, whatever the
                    // response holds.
                    SpUtil.putString(mContext, "phone_balance", result.data.userInfo.phone_balance);
                    SpUtil.putString(mContext, "valide_time", result.data.userInfo.phone_time);
                    SpUtil.putString(mContext, "account_time", result.data.duration);
                    SpUtil.putString(mContext, "nick_name", result.data.userInfo.nickname);
                    SpUtil.putString(mContext, "wx_account", result.data.userInfo.weixin);
                    SpUtil.putString(mContext, "head_url", result.data.userInfo.head_ico);
                    SpUtil.putString(mContext, "account_tips", "");
                    SpUtil.putString(mContext, "friend_detail_url", "");
                    SpUtil.putString(mContext, "recommand_url", "https://www.app.example/mobile/article/detail?merid=8&source=app&id=159");
                    SpUtil.putString(mContext, "invite_url", result.data.code.url);
                    SpUtil.putString(mContext, "invite_msg", "");
                    vip_level.setText(result.data.userInfo.vip_text);
                    // An empty vip_time counts as no membership: it shows the recharge tip and
                    // hides the crown. Otherwise it shows the expiry text and the crown.
                    if (result.data.userInfo.vip_time.isEmpty()) {
                        valid_time.setText("您还不是会员");
                        ll_input_tip.setVisibility(View.VISIBLE);
                        ic_crown.setVisibility(View.GONE);
                    } else {
                        valid_time.setText("有效期：" + result.data.userInfo.vip_time);
                        ll_input_tip.setVisibility(View.GONE);
                        ic_crown.setVisibility(View.VISIBLE);
                    }
                    // The account text is read from the "user_phone" value in SpUtil, not from
                    // this response.
                    tvAccount.setText(SpUtil.getString(mContext, "user_phone"));
                    // A blank head_ico falls back to the default drawable; otherwise the avatar is
                    // loaded with a circular crop.
                    if (StringUtils.isBlank(result.data.userInfo.head_ico)) {
                        Glide.with(mContext).load(R.drawable.ic_def_head).into(ivHead);
                    } else {
                        Glide.with(mContext).load(result.data.userInfo.head_ico).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivHead);
                    }

                    // The menu is replaced in place and the adapter is told to redraw the grid.
                    list.clear();
                    list.addAll(result.data.user_menu);
                    adapter.notifyDataSetChanged();
                } else {
                    // On a code other than 200, the server's msg is shown and every view keeps its
                    // previous values.
                    ToastUtil.showShort(mContext, result.msg);
                }

            }

            @Override
            public void onReqFailed(String errorMsg) {
                hideLoading();
            }
        });
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        refresh.finishRefresh();
    }

    @Override
    public void onClick(View v) {
        // A login check guards every id here, before the switch runs.
        if (!AppUtils.isLogin(mContext)) {
            startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        switch (v.getId()) {
            case R.id.ic_code:
                startActivity(new Intent(mContext, QrCodeActivity.class));
                break;
            case R.id.rl_item:
                startActivity(new Intent(mContext, SelfInfoActivity.class));
                break;
            case R.id.tv_btn:
                // After the user confirms, the stored token is set to an empty string and
                // LoginActivity is opened.
                baseTipDialog("是否确认退出登录？", getString(R.string.cancel), getString(R.string.ok), new OnDialogClick() {
                    @Override
                    public void onOkClick() {
                        SpUtil.putString(mContext, "token", "");
                        startActivity(new Intent(mContext, LoginActivity.class));
                    }
                });
                break;
        }
    }
}
