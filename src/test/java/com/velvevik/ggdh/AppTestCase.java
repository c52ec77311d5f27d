package com.velvevik.ggdh;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;



import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velvevik.ggdh.net.RequestManager;
import com.velvevik.ggdh.utils.CallLogManager;
import com.velvevik.ggdh.utils.ContactManager;
import com.velvevik.ggdh.utils.MD5Utils;
import com.velvevik.ggdh.utils.SpUtil;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.AppServer;

/** Runs the tests in the Robolectric host beside the server replacement on the port the app's server_url names. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestCase {
    /** 8866, the port of the app's server_url; another one (-Dstub.port in argLine) is patched into RequestManager. */
    protected static final int PORT = Integer.getInteger("stub.port", 8866);
    protected static AppServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = AppServer.start(PORT);
        }
    }

    @Before
    public void pointAtServer() throws Exception {
        if (PORT != 8866) {
            serveFrom("http://127.0.0.1:" + PORT + "/");
        }
        // a new app start: no singleton left from an earlier test's application
        for (Class<?> c : new Class<?>[]{ContactManager.class, CallLogManager.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // ButterKnife re-enables clicks by a post that Robolectric drops between tests
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Points the app's requests at another base address and returns the one they had. */
    protected static String serveFrom(String baseUrl) throws Exception {
        Field f = RequestManager.class.getDeclaredField("baseUrl");
        f.setAccessible(true);
        RequestManager manager = RequestManager.getInstance(RuntimeEnvironment.getApplication());
        String before = (String) f.get(manager);
        f.set(manager, baseUrl);
        return before;
    }

    /** A base address on a port of this machine that nothing listens on. */
    protected static String nowhere() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return "http://127.0.0.1:" + s.getLocalPort() + "/";
        }
    }

    /** A user's tap: the click, then the main looper runs what it posted. */
    protected static void tap(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper (advancing its clock) until the condition holds, for up to 5 s. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }

    /** Lets posted work and network answers settle for the given milliseconds. */
    protected static void settle(long millis) throws Exception {
        for (long t = 0; t < millis; t += 20) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    protected static String latestToast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Posts a form straight to the server replacement, as a fixture step outside the app. */
    protected static JSONObject post(String path, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            if (body.length() > 0) body.append('&');
            body.append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return JSON.parseObject(in.hasNext() ? in.next() : "{}");
        }
    }

    private static int nextPhone = (int) (System.nanoTime() % 90000000);

    /** A number no test has used yet. */
    protected static String newPhone() {
        return "139" + String.format("%08d", (nextPhone++ % 100000000));
    }

    /** Registers an account on the server replacement and returns its token. */
    protected static String register(String phone, String pwd) throws Exception {
        post("sms/send", "mobile", phone, "event", "register");
        JSONObject r = post("user/register", "mobile", phone, "code", server.lastCode(phone), "password", pwd);
        return r.getJSONObject("data").getJSONObject("userinfo").getString("token");
    }

    /** Registers an account and stores it as LoginActivity does after a password login. */
    protected static String loggedIn(String phone, String pwd) throws Exception {
        post("sms/send", "mobile", phone, "event", "register");
        post("user/register", "mobile", phone, "code", server.lastCode(phone), "password", pwd);
        JSONObject info = post("user/login", "account", phone, "password", pwd).getJSONObject("data").getJSONObject("userinfo");
        Context c = context();
        SpUtil.putString(c, "user_phone", phone);
        SpUtil.putString(c, "token", info.getString("token"));
        SpUtil.putString(c, "user_id", info.getString("id"));
        SpUtil.putString(c, "user_account_pwd", MD5Utils.encode(pwd));
        return info.getString("token");
    }
}
