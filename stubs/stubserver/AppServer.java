/*
 * Stand-in for the app's server (not part of the app): a small HTTP server on the JDK's
 * com.sun.net.httpserver that answers every path the app calls (see net/NetInterface) from
 * its own in-memory state (users, codes, tokens, orders, ledger, uploads) and the catalog
 * file catalog.json next to this class. Start: java stubserver.AppServer [port] (default 8866).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class AppServer {

    private static final int PAGE_SIZE = 10;

    /** A registered account. */
    static class User {
        int id;
        String mobile, password, nickname = "", weixin = "", headIco = "", display = "1";
        String balance = "0.00", validDate = "", vipTime = "", vipText = "普通用户";
        int minutes;
        String joinTime;
        final List<JSONObject> ledger = new ArrayList<>();
    }

    /** A request: form or multipart fields, uploaded files, and the address the client used. */
    static class Req {
        String path, base;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();

        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }
    }

    private final JSONObject catalog;
    private final Map<String, User> usersByMobile = new HashMap<>();
    private final Map<Integer, User> usersById = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();   // mobile -> {event, code}
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Random random = new Random();
    private int nextUserId = 10001;
    private int nextOrder = 1;
    private int nextUpload = 1;

    private HttpServer server;
    private ExecutorService executor;

    private AppServer() throws IOException {
        try (InputStream in = AppServer.class.getResourceAsStream("catalog.json")) {
            if (in == null) throw new IOException("catalog.json not on the class path");
            catalog = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8), Feature.OrderedField);
        }
    }

    public static AppServer start(int port) {
        try {
            AppServer s = new AppServer();
            s.server = HttpServer.create(new InetSocketAddress(port), 0);
            s.executor = Executors.newFixedThreadPool(4);
            s.server.setExecutor(s.executor);
            s.server.createContext("/", s::handle);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last code sent to this number, or null. */
    public synchronized String lastCode(String mobile) {
        String[] c = codes.get(mobile);
        return c == null ? null : c[1];
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8866;
        AppServer s = start(port);
        System.out.println("[server] listening on http://127.0.0.1:" + s.port() + "/ (all interfaces)");
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
            parseForm(ex.getRequestURI().getRawQuery(), r.params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type, r);
            } else {
                parseForm(new String(body, StandardCharsets.ISO_8859_1), r.params);
            }
            if (r.path.startsWith("uploads/")) {
                byte[] data;
                synchronized (this) {
                    data = uploads.get(r.path.substring("uploads/".length()));
                }
                send(ex, data == null ? 404 : 200, r.path.endsWith(".png") ? "image/png" : "image/jpeg",
                        data == null ? new byte[0] : data);
            } else if (r.path.startsWith("static/")) {
                send(ex, 200, "image/png", placeholder(r.path));
            } else if (r.path.startsWith("page/")) {
                String html = catalog.getJSONObject("pages").getString(r.path.substring("page/".length()));
                String page = "<html><head><meta charset=\"utf-8\"></head><body>"
                        + (html == null ? "<p>页面不存在</p>" : html) + "</body></html>";
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else {
                JSONObject answer;
                synchronized (this) {
                    answer = route(r);
                }
                int status = answer.remove("_status") != null ? 404 : 200;
                String text = answer.toJSONString().replace("{server}", r.base);
                send(ex, status, "application/json; charset=utf-8",
                        text.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    ("{\"code\":500,\"msg\":\"服务器内部错误\"}").getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private JSONObject route(Req r) {
        switch (r.path) {
            case "sms/send": return smsSend(r);
            case "user/register": return register(r);
            case "user/login": return login(r);
            case "user/resetpwd": return resetPwd(r);
            case "user/shanYanMobile": return shanYanMobile(r);
            case "user/index": return userIndex(r);
            case "user/profile": return profile(r);
            case "user/deactivation": return deactivation(r);
            case "funds/detail": return fundsDetail(r);
            case "recharge/getPackage": return getPackage(r);
            case "order/getPaymentType": return paymentTypes(r);
            case "recharge/recharge": return createOrder(r);
            case "recharge/payRechargeOrder": return payOrder(r);
            case "call/getCallTitleAd": return titleAds(r);
            case "call/dial": return dial(r);
            case "get_mall_conf": return mallConf();
            case "index/getAppConfig": return appConfig();
            case "ads_conf": return adsConf(r);
            case "update": return update();
            case "service_msg": return serviceMsg();
            case "set_switch": return setSwitch(r);
            case "money": return money(r);
            default:
                JSONObject o = answer(404, "接口不存在：" + r.path);
                o.put("_status", 404);
                return o;
        }
    }

    // ---------------------------------------------------------------- account

    private JSONObject smsSend(Req r) {
        String mobile = r.get("mobile");
        String event = r.get("event");
        if (!isMobile(mobile)) return answer(400, "请输入正确的手机号");
        boolean known = usersByMobile.containsKey(mobile);
        if ("register".equals(event) && known) return answer(400, "该手机号已注册");
        if ("resetpwd".equals(event) && !known) return answer(400, "该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, new String[]{event, code});
        // No text message is sent, as it would be through a real SMS service. The six-digit code
        // is only printed and kept in codes, and tests read it back through lastCode.
        System.out.println("[sms] " + mobile + " code " + code);
        return answer(200, "验证码已发送");
    }

    /** Checks and uses up the code sent to this number for this event. */
    private boolean takeCode(String mobile, String event, String code) {
        String[] c = codes.get(mobile);
        if (c == null || !c[0].equals(event) || !c[1].equals(code)) return false;
        codes.remove(mobile);
        return true;
    }

    private JSONObject register(Req r) {
        String mobile = r.get("mobile");
        String password = r.get("password");
        if (!isMobile(mobile)) return answer(400, "请输入正确的手机号");
        if (usersByMobile.containsKey(mobile)) return answer(400, "该手机号已注册");
        if (password.length() < 6) return answer(400, "密码长度不能少于6位");
        if (!takeCode(mobile, "register", r.get("code"))) return answer(400, "验证码错误");
        User u = newUser(mobile, password);
        return loginAnswer(u, "注册成功");
    }

    private JSONObject login(Req r) {
        User u = usersByMobile.get(r.get("account"));
        if (u == null) return answer(400, "账号不存在");
        if (!u.password.equals(r.params.get("password"))) return answer(400, "密码错误");
        return loginAnswer(u, "登录成功");
    }

    private JSONObject resetPwd(Req r) {
        String mobile = r.get("mobile");
        String password = r.get("password");
        User u = usersByMobile.get(mobile);
        if (u == null) return answer(400, "该手机号未注册");
        if (password.length() < 6) return answer(400, "密码长度不能少于6位");
        if (!takeCode(mobile, "resetpwd", r.get("code"))) return answer(400, "验证码错误");
        u.password = password;
        return answer(200, "密码修改成功");
    }

    /** The sign-in stand-in's token is "sy-" + the line number. */
    private JSONObject shanYanMobile(Req r) {
        String token = r.get("SDKtoken");
        String mobile = token.startsWith("sy-") ? token.substring(3).replaceAll("[^0-9]", "") : "";
        if (mobile.length() == 13 && mobile.startsWith("86")) mobile = mobile.substring(2);
        if (!isMobile(mobile)) return answer(400, "一键登录失败，请使用其他方式登录");
        User u = usersByMobile.get(mobile);
        if (u == null) u = newUser(mobile, String.format("%08d", random.nextInt(100000000)));
        return loginAnswer(u, "登录成功");
    }

    private User newUser(String mobile, String password) {
        User u = new User();
        u.id = nextUserId++;
        u.mobile = mobile;
        u.password = password;
        u.nickname = "用户" + mobile.substring(mobile.length() - 4);
        u.minutes = catalog.getJSONObject("app_config").getIntValue("new_user_minutes");
        u.joinTime = now();
        usersByMobile.put(mobile, u);
        usersById.put(u.id, u);
        return u;
    }

    private JSONObject loginAnswer(User u, String msg) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        JSONObject info = userJson(u);
        info.put("token", token);
        JSONObject data = new JSONObject(true);
        data.put("userinfo", info);
        JSONObject o = answer(200, msg);
        o.put("data", data);
        return o;
    }

    private JSONObject userJson(User u) {
        JSONObject o = new JSONObject(true);
        o.put("id", String.valueOf(u.id));
        o.put("username", u.mobile);
        o.put("mobile", u.mobile);
        o.put("nickname", u.nickname);
        o.put("weixin", u.weixin);
        o.put("head_ico", u.headIco);
        o.put("display", u.display);
        o.put("phone_balance", u.balance);
        o.put("phone_time", u.validDate);
        o.put("vip_status", u.vipTime.isEmpty() ? "0" : "1");
        o.put("vip_text", u.vipText);
        o.put("vip_time", u.vipTime);
        o.put("invite", String.valueOf(u.id));
        o.put("jointime", u.joinTime);
        return o;
    }

    /** The user of the request's token, or null. */
    private User auth(Req r) {
        return tokens.get(r.get("token"));
    }

    private static JSONObject needLogin() {
        return answer(401, "登录已失效，请重新登录");
    }

    private JSONObject userIndex(Req r) {
        User u = auth(r);
        if (u == null) return needLogin();
        JSONObject app = catalog.getJSONObject("app_config");
        JSONObject data = new JSONObject(true);
        data.put("userInfo", userJson(u));
        data.put("duration", String.valueOf(u.minutes));
        JSONObject code = new JSONObject(true);
        code.put("title", app.getString("invite_title"));
        code.put("content", app.getString("invite_content"));
        code.put("url", app.getString("invite_url") + u.id);
        data.put("code", code);
        data.put("user_menu", catalog.getJSONArray("mine_menu"));
        JSONObject o = answer(200, "");
        o.put("data", data);
        return o;
    }

    private JSONObject profile(Req r) {
        User u = auth(r);
        if (u == null) return needLogin();
        byte[] avatar = r.files.get("avatar");
        if (avatar != null) {
            String fileName = r.fileNames.get("avatar").toLowerCase();
            String name = "u" + u.id + "_" + (nextUpload++) + (fileName.endsWith(".png") ? ".png" : ".jpg");
            uploads.put(name, avatar);
            u.headIco = "{server}uploads/" + name;
            JSONObject o = answer(200, "头像已更新");
            o.put("pic", u.headIco);
            return o;
        }
        String nickname = r.get("nickname");
        String wechat = r.get("wechat");
        if (nickname.isEmpty() && wechat.isEmpty()) return answer(400, "内容不能为空");
        if (!nickname.isEmpty()) u.nickname = nickname;
        if (!wechat.isEmpty()) u.weixin = wechat;
        return answer(200, "修改成功");
    }

    private JSONObject deactivation(Req r) {
        User u = auth(r);
        if (u == null) return needLogin();
        usersByMobile.remove(u.mobile);
        usersById.remove(u.id);
        tokens.values().removeIf(x -> x == u);
        codes.remove(u.mobile);
        return answer(200, "账号已注销");
    }

    private JSONObject setSwitch(Req r) {
        User u = byIdAndPwd(r);
        if (u == null) return answer(1, "账号或密码错误");
        u.display = "1".equals(r.get("display")) ? "1" : "0";
        return answer(0, "设置成功");
    }

    /** uid with pwd: the password as stored by the app (plain, or its MD5 after a change). */
    private User byIdAndPwd(Req r) {
        User u;
        try {
            u = usersById.get(Integer.parseInt(r.get("uid")));
        } catch (NumberFormatException e) {
            return null;
        }
        String pwd = r.get("pwd");
        if (u == null || !(u.password.equals(pwd) || md5(u.password).equalsIgnoreCase(pwd))) return null;
        return u;
    }

    private JSONObject money(Req r) {
        User u = r.params.containsKey("uid") ? byIdAndPwd(r) : auth(r);
        if (u == null) return answer(1, "账号或密码错误");
        JSONObject o = answer(0, "");
        o.put("uid", String.valueOf(u.id));
        o.put("balance", u.balance);
        o.put("pkg_money", "0.00");
        o.put("valid_date", u.validDate);
        o.put("calltime", String.valueOf(u.minutes));
        o.put("exp_time", u.vipTime);
        JSONArray items = new JSONArray();
        items.add(item("账户余额", u.balance + "元"));
        items.add(item("剩余通话", u.minutes + "分钟"));
        items.add(item("有效期至", u.validDate.isEmpty() ? "无" : u.validDate));
        items.add(item("会员", u.vipTime.isEmpty() ? "未开通" : u.vipText + "，" + u.vipTime + "到期"));
        o.put("data", items);
        return o;
    }

    private static JSONObject item(String name, String value) {
        JSONObject o = new JSONObject(true);
        o.put("name", name);
        o.put("value", value);
        return o;
    }

    // ---------------------------------------------------------------- ledger, calls, orders

    private void addLedger(User u, String type, String accountType, String amount, String remark) {
        JSONObject row = new JSONObject(true);
        row.put("type", type);
        row.put("account_type", accountType);
        row.put("before", u.balance);
        row.put("amount", amount);
        row.put("remark", remark);
        row.put("create_time", now());
        u.ledger.add(0, row);
    }

    private JSONObject fundsDetail(Req r) {
        User u = auth(r);
        if (u == null) return needLogin();
        int page;
        try {
            page = Math.max(1, Integer.parseInt(r.get("page")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        int from = Math.min((page - 1) * PAGE_SIZE, u.ledger.size());
        int to = Math.min(from + PAGE_SIZE, u.ledger.size());
        JSONObject o = answer(200, "");
        o.put("data", new JSONArray(new ArrayList<Object>(u.ledger.subList(from, to))));
        return o;
    }

    private JSONObject dial(Req r) {
        User u = auth(r);
        if (u == null) return needLogin();
        // No call is placed and no minutes are taken, although the answer tells the user to wait
        // for the incoming call. The only effects are a ledger row with amount "0" and a console
        // line.
        String callee = r.get("callee").replaceAll("[^0-9+]", "");
        if (callee.isEmpty()) return answer(400, "请输入被叫号码");
        addLedger(u, "call", "call", "0", "回拨呼叫 " + callee);
        System.out.println("[call] " + u.mobile + " -> " + callee);
        return answer(200, "呼叫成功，请注意接听来电");
    }

    private JSONObject getPackage(Req r) {
        if (auth(r) == null) return needLogin();
        JSONObject o = answer(200, "");
        JSONObject data = new JSONObject(true);
        data.put("instructions", catalog.getJSONObject("app_config").getString("instructions"));
        data.put("open_shanYan", catalog.getJSONObject("app_config").getString("open_shanYan"));
        data.putAll(catalog.getJSONObject("packages"));
        data.put("iap_product_ids", new JSONArray());
        o.put("data", data);
        return o;
    }

    /** The package of this id among the member and minute packages, or null. */
    private JSONObject findPackage(String packageId) {
        JSONObject packages = catalog.getJSONObject("packages");
        for (Object v : packages.getJSONArray("vip_packages")) {
            if (packageId.equals(((JSONObject) v).getString("package_id"))) return (JSONObject) v;
        }
        for (Object g : packages.getJSONArray("recharge_packages")) {
            for (Object v : ((JSONObject) g).getJSONArray("package_list")) {
                if (packageId.equals(((JSONObject) v).getString("package_id"))) return (JSONObject) v;
            }
        }
        return null;
    }

    private JSONObject paymentTypes(Req r) {
        if (auth(r) == null) return needLogin();
        JSONArray list = new JSONArray();
        for (Object t : catalog.getJSONArray("pay_types")) {
            JSONObject pt = (JSONObject) t;
            JSONObject o = new JSONObject(true);
            o.put("id", pt.getString("id"));
            o.put("name", pt.getString("name"));
            o.put("logo_image", pt.getString("logo_image"));
            o.put("pay_type", pt.getString("pay_type"));
            list.add(o);
        }
        JSONObject o = answer(200, "");
        o.put("data", list);
        return o;
    }

    private JSONObject createOrder(Req r) {
        User u = auth(r);
        if (u == null) return needLogin();
        JSONObject pkg = findPackage(r.get("package_id"));
        if (pkg == null) return answer(400, "套餐不存在");
        String orderId = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextOrder++);
        JSONObject order = new JSONObject(true);
        order.put("order_id", orderId);
        order.put("user_id", u.id);
        order.put("package_id", pkg.getString("package_id"));
        order.put("name", pkg.getString("name"));
        order.put("amount", pkg.getString("pay_amount"));
        order.put("phone", r.get("phone"));
        order.put("status", "unpaid");
        order.put("create_time", now());
        orders.put(orderId, order);
        addLedger(u, "order", "recharge", pkg.getString("pay_amount"), "购买" + pkg.getString("name") + "（待支付）");
        JSONObject data = new JSONObject(true);
        data.put("order_id", orderId);
        data.put("amount", pkg.getString("pay_amount"));
        data.put("name", pkg.getString("name"));
        JSONObject o = answer(201, "订单已创建");
        o.put("data", data);
        return o;
    }

    private JSONObject payOrder(Req r) {
        User u = auth(r);
        if (u == null) return needLogin();
        JSONObject order = orders.get(r.get("order_id"));
        if (order == null || order.getIntValue("user_id") != u.id) return answer(400, "订单不存在");
        if (!"unpaid".equals(order.getString("status"))) return answer(400, "订单已支付");
        JSONObject pt = null;
        for (Object t : catalog.getJSONArray("pay_types")) {
            if (r.get("payment_id").equals(((JSONObject) t).getString("id"))) pt = (JSONObject) t;
        }
        if (pt == null) return answer(400, "不支持的支付方式");
        String orderId = order.getString("order_id");
        JSONObject data = new JSONObject(true);
        data.put("orderid", orderId);
        data.put("amount", order.getString("amount"));
        if ("1".equals(pt.getString("pay_type"))) {
            data.put("orderInfo", "app_id=\"" + pt.getString("app_id") + "\"&seller_id=\"" + pt.getString("seller_id")
                    + "\"&out_trade_no=\"" + orderId + "\"&subject=\"" + order.getString("name")
                    + "\"&total_fee=\"" + order.getString("amount") + "\"&notify_url=\"" + pt.getString("notify_url")
                    + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"");
        } else {
            data.put("appid", pt.getString("appid"));
            data.put("acctId", pt.getString("acctId"));
            // A real WeChat Pay prepay_id comes from WeChat's unified-order service. This one is
            // only "wx" followed by the order id, and no order status in this server is ever
            // changed from "unpaid".
            data.put("prepay_id", "wx" + orderId);
            data.put("privateKey", pt.getString("privateKey"));
        }
        JSONObject o = answer(200, "");
        o.put("data", data);
        return o;
    }

    // ---------------------------------------------------------------- catalog

    private JSONObject titleAds(Req r) {
        if (auth(r) == null) return needLogin();
        JSONArray list = catalog.getJSONObject("banners").getJSONArray(r.get("position"));
        JSONObject o = answer(200, "");
        o.put("data", list == null ? new JSONArray() : list);
        return o;
    }

    private JSONObject mallConf() {
        JSONObject mall = catalog.getJSONObject("mall");
        JSONObject o = answer(0, mall.getString("notice"));
        o.put("func_list", mall.getJSONArray("func_list"));
        o.put("mall_list", new JSONArray());
        return o;
    }

    private JSONObject appConfig() {
        JSONObject data = new JSONObject(true);
        data.put("open_shanYan", catalog.getJSONObject("app_config").getString("open_shanYan"));
        data.put("instructions", catalog.getJSONObject("app_config").getString("instructions"));
        JSONObject o = answer(200, "");
        o.put("data", data);
        return o;
    }

    private JSONObject adsConf(Req r) {
        JSONObject ads = catalog.getJSONObject("ads");
        String etag = md5(ads.toJSONString()).substring(0, 16);
        if (etag.equals(r.get("etag"))) {
            JSONObject o = answer(1, "广告未更新");
            o.put("etag", etag);
            return o;
        }
        JSONObject o = answer(0, "");
        o.put("ads", ads);
        o.put("etag", etag);
        return o;
    }

    /** Code 0 with the catalog's update when it names a version, otherwise 1. */
    private JSONObject update() {
        JSONObject up = catalog.getJSONObject("update");
        if (up.getString("version") == null || up.getString("version").isEmpty()) {
            return answer(1, "当前已是最新版本");
        }
        JSONObject o = answer(0, "发现新版本");
        o.put("data", up);
        return o;
    }

    private JSONObject serviceMsg() {
        JSONObject s = catalog.getJSONObject("service");
        JSONArray numbers = s.getJSONArray("in_number");
        JSONObject o = answer(0, "");
        o.put("built_in_name", s.getString("built_in_name"));
        o.put("in_number", String.join(",", numbers.toJavaList(String.class)));
        o.put("built_in_number", numbers);
        o.put("notice", s.getString("notice"));
        o.put("lasttime", "");
        return o;
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject answer(int code, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        o.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        return o;
    }

    private static boolean isMobile(String s) {
        return s.matches("1[3-9][0-9]{9}");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** a=1&b=2, URL-encoded UTF-8 (the text is given as ISO-8859-1 so bytes stay as they are). */
    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) throws IOException {
        String utf8 = new String(s.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        return URLDecoder.decode(utf8, "UTF-8");
    }

    /** multipart/form-data: text fields into r.params, file parts into r.files. */
    private static void parseMultipart(byte[] body, String type, Req r) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attr(head, "name");
            if (name == null) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            String fileName = attr(head, "filename");
            if (fileName != null) {
                r.files.put(name, bytes);
                r.fileNames.put(name, fileName);
            } else {
                r.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    /** A plain coloured picture for the catalog's {server}static/<name>.png images. */
    private static byte[] placeholder(String name) throws IOException {
        // No image file is read: every static/ path gets a 360×160 PNG drawn on the spot. Its hue
        // comes from the low byte of the path's hash code, with a white bar across the middle.
        BufferedImage img = new BufferedImage(360, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.9f));
        g.fillRect(0, 0, 360, 160);
        g.setColor(Color.WHITE);
        g.fillRect(20, 60, 320, 40);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
