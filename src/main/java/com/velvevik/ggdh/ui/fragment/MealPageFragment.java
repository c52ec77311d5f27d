/*
 * Shows recharge packages in a pull-to-refresh list and takes the user through buying one with
 * Alipay or WeChat Pay. getData loads packages and banners and flattens them into one row list
 * with two title rows. Tapping a row, once the agreement checkbox is selected, opens a bottom
 * dialog whose payment types come from getPayType. Confirming creates an order in thirdPay, then
 * pay fetches payment parameters and hands them to the Alipay SDK on a worker thread or to the
 * WeChat API. Alipay results come back to the main thread through mHandler as a toast.
 */
package com.velvevik.ggdh.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.velvevik.ggdh.R;
import com.velvevik.ggdh.adapter.InputAdapter;
import com.velvevik.ggdh.adapter.PayTypeAdapter;
import com.velvevik.ggdh.bean.OrderBean;
import com.velvevik.ggdh.bean.PackageBean;
import com.velvevik.ggdh.bean.PayResult;
import com.velvevik.ggdh.bean.PayResultBean;
import com.velvevik.ggdh.bean.PayType;
import com.velvevik.ggdh.net.RequestManager;
import com.velvevik.ggdh.ui.activity.AboutUsActivity;
import com.velvevik.ggdh.ui.activity.DetailActivity;
import com.velvevik.ggdh.ui.activity.LoginActivity;
import com.velvevik.ggdh.ui.activity.WebViewActivity;
import com.velvevik.ggdh.utils.AppUtils;
import com.velvevik.ggdh.utils.MD5;
import com.velvevik.ggdh.utils.SignUtils;
import com.velvevik.ggdh.utils.SpUtil;
import com.velvevik.ggdh.utils.ToastUtil;
import com.velvevik.ggdh.widget.baseAdapter.BaseQuickAdapter;
import com.velvevik.ggdh.wxapi.WXPayEntryActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.SortedMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe 充值界面
 */

public class MealPageFragment extends BaseFragment {

    /**
     * Acts as the agreement checkbox: a click toggles its selected state, and the row click
     * listener refuses to open the payment dialog while it is unselected.
     */
    @BindView(R.id.cb_read)
    ImageView cb_read;

    @BindView(R.id.recy)
    RecyclerView recy;

    @BindView(R.id.refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.txt_protocol)
    TextView txt_protocol;

    /**
     * Reassigned from the freshly inflated dialog view on every showSelectPaytype call, so
     * getPayType's callback fills the list of the dialog opened last.
     */
    private RecyclerView payTypeRecy;
    private Banner banner;
    /**
     * Wraps the same list instance held in the list field, so getData only mutates that list and
     * calls notifyDataSetChanged instead of handing the adapter new data.
     */
    private InputAdapter inputAdapter;
    private PayTypeAdapter payTypeAdapter;

    /**
     * Flattened rows: title rows carry itemType 1, and the others are copies of VIP packages or
     * entries of the first recharge package group.
     */
    private List<PackageBean.DataBean.RechargePackagesBean.PackageListBean> list = new ArrayList<>();
    private List<PayType.DataBean> payTypeList = new ArrayList<>();
    private List<PackageBean.DataBean.BannerBean> bannerList = new ArrayList<>();

    /**
     * Index into payTypeList of the selected payment type; reset to 0 each time the dialog opens,
     * and read by thirdPay to pick the payment id.
     */
    private int defPayType;//默认支付方式
    /**
     * pay_type code of the current choice; the confirm button routes "1" to Alipay and "2" to
     * WeChat and rejects anything else with a toast.
     */
    private String payType;//当前选中的支付方式
    private Dialog mDialog;
    /**
     * Read from the saved "user_phone" preference at start and again on a "refresh" event, then
     * sent as the phone parameter when an order is created.
     */
    private String inputPhone;//输入的手机号

    @Override
    protected View initLayout() {
        // The inflated layout must hold the views with the ids recy, refresh, txt_protocol and
        // cb_read that MealPageFragment_ViewBinding looks up.
        return View.inflate(mContext, R.layout.simple_refresh_recy_layout, null);
    }

    private int oldSelect = -1;
    /**
     * Rounded-corner transform with a 30 pixel radius, built once here and applied to every banner
     * image Glide loads.
     */
    private RequestOptions options;

    @Override
    protected void initData() {
        super.initData();
        // Paired with the unregister in onDestroyView; getInfo only receives events while
        // registered.
        EventBus.getDefault().register(this);
        options = RequestOptions.bitmapTransform(new RoundedCorners(30));
        inputPhone = SpUtil.getString(mContext, "user_phone");
    }

    @Override
    protected void initView() {
        super.initView();
        mRefreshLayout.setEnableLoadMore(false);
        payTypeAdapter = new PayTypeAdapter(mContext);
        inputAdapter = new InputAdapter(list);
        recy.setLayoutManager(new LinearLayoutManager(mContext));
        recy.setAdapter(inputAdapter);
        // The banner lives in a header view inflated once, so it sits above all package rows and
        // survives every reload of list.
        View head = View.inflate(mContext, R.layout.head_input_center, null);
        banner = head.findViewById(R.id.banner);
        inputAdapter.addHeaderView(head);
        inputAdapter.setNewData(list);
        getData();
    }


    private void getData() {
        // The list is cleared and the adapter notified before the request, so the rows stay empty
        // until a successful response rebuilds them.
        showLoading();
        list.clear();
        inputAdapter.notifyDataSetChanged();
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SpUtil.getString(mContext, "token"));
        RequestManager.getInstance(mContext).requestAsyn("recharge/getPackage", 2, map, new RequestManager.ReqCallBack<PackageBean>() {
            @Override
            public void onReqSuccess(PackageBean result) {
                hideLoading();
                // Only code 200 rebuilds rows, in this order: the VIP title, one row per VIP
                // package, the minute title, then the first recharge group's packages. For
                // example, 2 VIP packages and a first group of 3 give 7 rows. Any other code shows
                // result.msg and leaves the list empty.
                if (result.code == 200) {
                    //设置VIP套餐标题
                    PackageBean.DataBean.RechargePackagesBean.PackageListBean vip_title = new PackageBean.DataBean.RechargePackagesBean.PackageListBean();
                    vip_title.name = "会员套餐";
                    vip_title.itemType = 1;
                    list.add(vip_title);
                    if (!result.data.vip_packages.isEmpty()) {
                        //设置VIP档次
                        for (int i = 0; i < result.data.vip_packages.size(); i++) {
                            PackageBean.DataBean.VipPackagesBean vipPackagesBean = result.data.vip_packages.get(i);
                            // Each VIP package is copied field by field into a PackageListBean so
                            // both kinds share one row type; itemType is not set here, unlike on
                            // the title rows.
                            PackageBean.DataBean.RechargePackagesBean.PackageListBean vip_level = new PackageBean.DataBean.RechargePackagesBean.PackageListBean();
                            vip_level.name = vipPackagesBean.name;
                            vip_level.desc = vipPackagesBean.desc;
                            vip_level.package_id = vipPackagesBean.package_id;
                            vip_level.pay_amount = vipPackagesBean.pay_amount;
                            vip_level.day_amount_text = vipPackagesBean.day_amount_text;
                            list.add(vip_level);
                        }
                    }
                    //设置分钟套餐标题
                    PackageBean.DataBean.RechargePackagesBean.PackageListBean label_title = new PackageBean.DataBean.RechargePackagesBean.PackageListBean();
                    label_title.name = "分钟套餐";
                    label_title.itemType = 1;
                    list.add(label_title);
                    if (!result.data.recharge_packages.isEmpty())
                        list.addAll(result.data.recharge_packages.get(0).package_list);
                    //加载轮播图
                    bannerList.clear();
                    // bannerList is kept as a field because the banner click handler looks entries
                    // up by the same position the banner was filled with.
                    bannerList.addAll(result.data.banner);
                    if (!bannerList.isEmpty()) {
                        banner.setVisibility(View.VISIBLE);
                        banner.setImages(bannerList).setImageLoader(new ImageLoader() {
                            @Override
                            public void displayImage(Context context, Object path, ImageView imageView) {
                                // The banner hands each bannerList element to this loader as path,
                                // so the cast to BannerBean recovers it and its app_image is
                                // loaded with the rounded options.
                                Glide.with(mContext).load(((PackageBean.DataBean.BannerBean) path).app_image).apply(options).into(imageView);
                            }
                        }).start();
                    } else {
                        banner.setVisibility(View.GONE);
                    }
                    inputAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showShort(mContext, result.msg);
                }
                // Called on both success branches and in onReqFailed, so the pull-to-refresh
                // indicator always stops once a response or failure arrives.
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onReqFailed(String errorMsg) {
                hideLoading();
                mRefreshLayout.finishRefresh();
                ToastUtil.showShort(mContext, errorMsg);
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();

        cb_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_read.setSelected(!cb_read.isSelected());
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
        // The position is used directly as an index into list, and title rows pass through here
        // like package rows.
        inputAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (cb_read.isSelected())
                showSelectPaytype(list.get(position));
            else
                ToastUtil.showShort(mContext, "请勾选同意《付费协议》");

        });
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Indexes bannerList, the same list given to setImages, so positions line up with
                // the shown images.
                PackageBean.DataBean.BannerBean bannerBean = bannerList.get(position);
                // A banner with login == 1 sends a logged-out user to login. Otherwise
                // android_class picks the screen, and a value that matches no case does nothing.
                if (bannerBean.login == 1 && !AppUtils.isLogin(mContext)) {
                    //跳转到登录界面
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    //跳转到对应界面
                    switch (bannerBean.android_class) {
                        case "RechargeViewController"://显示充值界面
                            startActivity(new Intent(mContext, DetailActivity.class));
                            break;
                        case "WebviewActivity"://打开连接
                            //判断是否需要添加token
                            String url = bannerBean.url;
                            // A url ending in "token=" gets the saved token appended. Any other
                            // url is opened unchanged.
                            if (url.endsWith("token="))
                                url += SpUtil.getString(mContext, "token");
                            Intent intent = new Intent(getContext(), WebViewActivity.class);
                            intent.putExtra("url", url);
                            startActivity(intent);
                            break;
                        case "Instructions"://功能说明
                            startActivity(new Intent(mContext, AboutUsActivity.class));
                            break;
                    }
                }
            }
        });
    }

    private void showSelectPaytype(PackageBean.DataBean.RechargePackagesBean.PackageListBean packageBean) {
        // Reset to 0 so getPayType's callback preselects the first returned payment type each time
        // the dialog opens.
        defPayType = 0;
        mDialog = new Dialog(mContext, R.style.fullHeightDialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.select_paytype_layout, null);
        payTypeRecy = view.findViewById(R.id.recy);
        // The request is asynchronous: the click listeners and the dialog below are set up and
        // shown before the payment types arrive.
        getPayType();
        payTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the selected row does nothing. Otherwise the selection flag moves from
                // the old index to the tapped one, and defPayType and payType follow it.
                if (position == defPayType)//点击为当前选择项，则不处理
                    return;
                PayType.DataBean bean = (PayType.DataBean) adapter.getData().get(position);
                bean.isSelect = true;
                ((PayType.DataBean) adapter.getData().get(defPayType)).isSelect = false;
                defPayType = position;
                payType = bean.getPay_type();
                payTypeAdapter.notifyDataSetChanged();
            }
        });
        view.findViewById(R.id.ok).setOnClickListener(v -> {
            // Login is checked on confirm, not when the dialog opens, so a logged-out user can
            // still browse payment types.
            if (!AppUtils.isLogin(mContext)) {
                startActivity(new Intent(mContext, LoginActivity.class));
                return;
            }
            // The pay_type code becomes a channel string, which pay later compares to choose
            // between the Alipay and WeChat flows.
            if ("1".equals(payType)) {//支付宝支付
                thirdPay("alipay_wallet1", packageBean);
            } else if ("2".equals(payType)) {//微信支付
                thirdPay("wechatApp1", packageBean);
            } else {
                ToastUtil.showShort(mContext, "请选择支付方式");
            }
        });
        view.findViewById(R.id.imag_back).setOnClickListener(v -> mDialog.dismiss());
        mDialog.setContentView(view);
        // Anchors the dialog to the bottom of the screen at full width and content height.
        Window mWindow = mDialog.getWindow();
        mWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(lp);

        mDialog.show();
    }


    //获取支付方式
    private void getPayType() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SpUtil.getString(mContext, "token"));
        map.put("type", "recharge");
        RequestManager.getInstance(mContext).requestAsyn("order/getPaymentType", 2,
                map, new RequestManager.ReqCallBack<PayType>() {
                    @Override
                    public void onReqSuccess(PayType payType) {
                        // The layout manager and adapter are attached only on code 200; on any
                        // other code the dialog list stays empty.
                        if (payType.getCode() == 200) {
                            payTypeRecy.setLayoutManager(new LinearLayoutManager(mContext));
                            payTypeRecy.setAdapter(payTypeAdapter);
                            if (payType.data != null && !payType.data.isEmpty()) {
                                // Marks the entry at defPayType (0 after showSelectPaytype) as
                                // selected and takes its pay_type, so confirm works without a tap.
                                // The qualified MealPageFragment.this.payType is needed because
                                // the callback parameter shadows the field.
                                payType.data.get(defPayType).isSelect = true;
                                MealPageFragment.this.payType = payType.data.get(defPayType).getPay_type();
                                payTypeList.clear();
                                payTypeList.addAll(payType.data);
                                payTypeAdapter.setNewData(payTypeList);
                            }
                        } else {
                            ToastUtil.showShort(mContext, payType.getMsg());
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        ToastUtil.showShort(mContext, errorMsg);
                    }
                });

    }

    /**
     * 接收该事件，目的是及时更新用户信息
     *
     * @param msg 事件类型
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getInfo(String msg) {
        // Only the "refresh" message re-reads the saved phone number; any other string is ignored.
        if (msg.equals("refresh")) {
            inputPhone = SpUtil.getString(mContext, "user_phone");
        }
    }

    private void thirdPay(String payType, PackageBean.DataBean.RechargePackagesBean.PackageListBean packageListBean) {
        // Shows loading until the order request returns; pay calls hideLoading again after its own
        // request.
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SpUtil.getString(mContext, "token"));
        map.put("mobileType", "android");
        map.put("package_id", packageListBean.package_id);
        map.put("phone", inputPhone);
        RequestManager.getInstance(mContext).requestAsyn("recharge/recharge", 2, map, new RequestManager.ReqCallBack<OrderBean>() {
            @Override
            public void onReqSuccess(OrderBean orderBean) {
                hideLoading();
                // This endpoint reports a created order with code 201, not 200. The order id and
                // the id of the payment type at defPayType are passed to pay.
                if (orderBean.getCode() == 201) {
                    pay(payType, orderBean.getData().getOrder_id(), payTypeList.get(defPayType).getId());
                } else {
                    ToastUtil.showShort(mContext, orderBean.getMsg());
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                hideLoading();
                ToastUtil.showShort(mContext, errorMsg);
            }
        });
    }

    //拉起第三方支付支付
    private void pay(String payType, String order_id, String payment_id) {
        // Here payType is the channel string from thirdPay, not the field. The server answers with
        // WeChat parameters or an Alipay orderInfo string.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SpUtil.getString(mContext, "token"));
        map.put("payment_id", payment_id);
        map.put("order_id", order_id);
        map.put("rsa", "2");
        RequestManager.getInstance(mContext).requestAsyn("recharge/payRechargeOrder", 2, map, new RequestManager.ReqCallBack<PayResultBean>() {
            @Override
            public void onReqSuccess(PayResultBean result) {
                hideLoading();
                if (result.code == 200) {
                    // A channel string matching neither value does nothing after a successful
                    // response.
                    if (payType.equals("wechatApp1")) {
                        wxPay(result.data.appid, result.data.acctId, result.data.prepay_id, result.data.privateKey);
                    } else if (payType.equals("alipay_wallet1")) {
                        aliRealPay(result.data.orderInfo);
                    }
                } else {
                    ToastUtil.showShort(mContext, result.msg);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                hideLoading();
                ToastUtil.showShort(mContext, errorMsg);
            }
        });
    }

    private void aliRealPay(final String orderInfo) {
        // The Alipay PayTask runs on its own thread, and its outcome is turned into a message text
        // and posted through mHandler so the toast appears on the handler's thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(MealPageFragment.this.getActivity());
                // 调用支付接口，获取支付结果
                String result = result(mContext, alipay.pay(orderInfo, true));

                Message msg = mHandler.obtainMessage();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * call alipay sdk pay. 调用SDK支付
     */
    private void aliPay(String privateRSA, String appid, String partnerId, String
            out_trade_no, String totalFee, String body, String notify) {
        // Builds the order string on the client: getOrderInfo fields, signed with the given
        // private key, then the URL-encoded signature and the sign type appended as quoted values.
        String orderInfo = getOrderInfo(appid, partnerId, out_trade_no, "alipay", body, totalFee, notify);

        String sign = sign(privateRSA, orderInfo);
        try {
            /**
             * 对sign 做URL编码
             */
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If UTF-8 encoding fails, the signature is used unencoded.
            e.printStackTrace();
        }

        /**
         * 完整的符合支付宝参数规范的订单信息
         */
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();

        // Same thread and handler hand-off as aliRealPay, but with the locally built payInfo.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(MealPageFragment.this.getActivity());
                // 调用支付接口，获取支付结果
                String result = result(mContext, alipay.pay(payInfo, true));

                Message msg = mHandler.obtainMessage();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    public static String getSignType() {
        // The value is quoted like every other field, giving sign_type="RSA2".
        return "sign_type=" + "\"RSA2\"";
    }

    /**
     * sign the order info. 对订单信息进行签名
     *
     * @param content 待签名订单信息
     */
    public static String sign(String privateRSA, String content) {
        // The argument order differs from SignUtils.sign, which takes the content first and the
        // key second.
        return SignUtils.sign(content, privateRSA);
    }

    /**
     * create the order info. 创建订单信息
     */
    private String getOrderInfo(String app_id, String seller_id, String out_trade_no, String subject, String describe, String
            price, String notify_url) {

        // 签约合作者身份ID
        String orderInfo = "app_id=" + "\"" + app_id + "\"";

        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + seller_id + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + out_trade_no + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + subject + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + describe + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + price + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + notify_url + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间：30分钟
        orderInfo += "&it_b_pay=\"30m\"";

        // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
        orderInfo += "&return_url=\"m.alipay.com\"";

        // Every value is wrapped in double quotes and joined with "&", e.g.
        // app_id="A"&seller_id="S"&…; the values themselves are not URL-encoded here.
        return orderInfo;
    }

    /**
     * PayResult parses the raw SDK string. Status "9000" maps to pay_result_success and "8000" to
     * pay_sure. Any other status, including a null one (TextUtils.equals tolerates null), maps to
     * pay_fail.
     */
    private static String result(Context context, String result) {
        PayResult payResult = new PayResult(result);
        String resultStatus = payResult.getResultStatus();
        if (TextUtils.equals(resultStatus, "9000")) {
            return context.getString(R.string.pay_result_success);
        } else if (TextUtils.equals(resultStatus, "8000")) {
            return context.getString(R.string.pay_sure);
        } else
            return context.getString(R.string.pay_fail);
    }

    /**
     * Created without an explicit Looper, so it delivers to the thread that constructed the
     * fragment; only SDK_PAY_FLAG messages produce a toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // String.valueOf turns a null obj into the text "null" instead of throwing.
                    String resultInfo = String.valueOf(msg.obj);
                    ToastUtil.showShort(mContext, resultInfo);
                }
                break;
                default:
                    break;
            }
        }
    };
    /**
     * Tags messages carrying an Alipay result text from the pay threads.
     */
    private static final int SDK_PAY_FLAG = 1;

    private void wxPay(String appid, String partnerId, String prepayid, String key) {
        // Builds the WeChat request from server values plus a local timestamp in seconds, the
        // fixed package "Sign=WXPay", a random nonce and a locally computed sign.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, appid, true);
        PayReq payReq = new PayReq();
        payReq.appId = appid;
        payReq.partnerId = partnerId;
        payReq.prepayId = prepayid;
        payReq.timeStamp = System.currentTimeMillis() / 1000 + "";
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = genNonceStr();
        payReq.sign = getWeiXinPaySign(payReq, key);
        // If sendReq returns false, WXPayEntryActivity is opened with a message saying the WeChat
        // client is not installed, under request code 3000.
        boolean flag = api.sendReq(payReq);
        if (flag == false) {
            Intent intent = new Intent(mContext, WXPayEntryActivity.class);
            intent.putExtra("message", "未安装微信客户端");
            getActivity().startActivityForResult(intent, 3000);
        }
    }

    private String genNonceStr() {
        Random random = new Random();
        // Picks a random int from 0 to 9999 and MD5-hashes its decimal digits.
        byte[] result = String.valueOf(random.nextInt(10000)).getBytes();
        return MD5.getMessageDigest(result);
    }

    private String getWeiXinPaySign(PayReq payReq, String key) {
        if (payReq == null) {
            return null;
        }

        // TreeMap keeps keys sorted, so the sign string always lists appid, extdata, noncestr,
        // package, partnerid, prepayid, timestamp in that order; empty or null fields are left
        // out.
        SortedMap<String, String> signParams = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(payReq.appId)) {
            signParams.put("appid", payReq.appId); // 公众号Id
        }
        if (!TextUtils.isEmpty(payReq.extData)) {
            signParams.put("extdata", payReq.extData); // 扩展字段
        }

        if (!TextUtils.isEmpty(payReq.nonceStr)) {
            signParams.put("noncestr", payReq.nonceStr); // 随机字符串
        }

        if (!TextUtils.isEmpty(payReq.packageValue)) {
            signParams.put("package", payReq.packageValue);// 扩展字段
        }

        if (!TextUtils.isEmpty(payReq.partnerId)) {
            signParams.put("partnerid", payReq.partnerId); // 商户号
        }

        if (!TextUtils.isEmpty(payReq.prepayId)) {
            signParams.put("prepayid", payReq.prepayId); // 预支付交易会话ID
        }

        if (!TextUtils.isEmpty(payReq.timeStamp)) {
            signParams.put("timestamp", payReq.timeStamp);// 时间戳
        }

        return genAppSign(signParams, key);
    }

    private String genAppSign(SortedMap<String, String> mmap, String key) {
        StringBuilder sb = new StringBuilder();

        // Produces "k1=v1&k2=v2&…&key=K"; for {appid=a, noncestr=n} with key k that is
        // "appid=a&noncestr=n&key=k", which is then MD5-hashed.
        for (Map.Entry<String, String> entry : mmap.entrySet()) {
            String para = entry.getKey();
            String val = entry.getValue();
            sb.append(para);
            sb.append('=');
            sb.append(val);
            sb.append('&');
        }

        sb.append("key=");
        sb.append(key);
        // getBytes() uses the platform default charset.
        byte[] bytes = sb.toString().getBytes();
        return MD5.getMessageDigest(bytes);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters in onDestroyView, matching the register in initData.
        EventBus.getDefault().unregister(this);
    }
}
