package com.velvevik.ggdh.net;

public interface NetInterface {

    //配置
    String CONFIG = "index/getAppConfig";
    //广告配置
    String AD_CONFIG = "ads_conf";
    //注册
    String REGIST = "user/register";
    //获取验证码
    String REG_CODE = "sms/send";
    //用户登录
    String LOGIN = "user/login";
    //版本更新
    String UPDATE = "update";
    //忘记密码获取或验证验证码
    String FIND_PWD_GET_CODE = "user/resetpwd";
    //重置密码
    String RESET_PWD = "user/resetpwd";
    //修改密码
    String CHANGE_PWD = "change_pwd";
    //获取用户信息
    String USER_INFO = "user/index";
    //设置昵称
    String SET_NICKNAME = "set_nickname";
    //个人中心信息
    String SET_USER_INFO = "user/profile";
    //话费余额
    String PHONE_BALANCE = "money";
    //使用记录
    String DETAIL = "funds/detail";
    //套餐余量
    String PACKAGE_BALANCE = "recharge/getPackage";
    //我的广告
    String MINE_AD = "call/getCallTitleAd";
    //拨号
    String DIAL_PHONE = "call/dial";
    //注销
    String DEACTIVATION = "user/deactivation";
    //支付列表
    String PAY_TYPE = "order/getPaymentType";
    // 创建订单
    String CREATE_ORDER = "recharge/recharge";
    // 支付
    String PAY = "recharge/payRechargeOrder";
    //闪验
    String GET_MOBILE = "user/shanYanMobile";
    //发现菜单
    String FOUND_MENU = "get_mall_conf";
    //一键登录
    String ONEKEY_LOGIN = "flash_submit";
    //通话中页面是否显示广告/图文
    String INCALL_VISIBLE = "set_switch";
    //客服号码
    String INSERT_PHONE = "service_msg";
}
