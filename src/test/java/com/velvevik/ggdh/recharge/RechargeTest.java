/*
 * Drives the recharge screens against the stub server under Robolectric: the package list in the
 * meal page fragment with its banner and pull-to-refresh, the pay flow through the payment-type
 * dialog into the payment entry screen, and the wallet's balance list. The static helpers lay a
 * RecyclerView out at a fixed size so its rows exist, read their texts, find a row by its name,
 * locate the MealPageFragment directly under an activity or inside an InputCenterFragment, and
 * fire the refresh listener as a swipe would. Each test logs in through AppTestCase helpers before
 * opening a screen and polls with waitUntil, because answers arrive asynchronously.
 */
package com.velvevik.ggdh.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.velvevik.ggdh.AppTestCase;
import com.velvevik.ggdh.R;
import com.velvevik.ggdh.ui.activity.BalanceActivity;
import com.velvevik.ggdh.ui.activity.MainActivity;
import com.velvevik.ggdh.ui.activity.RechargeActivity;
import com.velvevik.ggdh.ui.fragment.InputCenterFragment;
import com.velvevik.ggdh.ui.fragment.MealPageFragment;
import com.velvevik.ggdh.utils.SpUtil;
import com.velvevik.ggdh.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RechargeTest extends AppTestCase {

    /** AppTestCase's port patch needs a main looper: the server starts here, the patch runs before each test. */
    /** The texts of the rows a RecyclerView has laid out, in order. */
    private static List<String> rows(RecyclerView recy, int... ids) {
        // Forcing a measure and layout binds the adapter's current data to child views before they
        // are read, and the 5000-pixel height leaves room for every row of the catalog, so a
        // changed list is seen without waiting for a frame.
        recy.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        recy.layout(0, 0, 1080, 5000);
        List<String> out = new ArrayList<>();
        // The list mixes header rows and package rows, so the same ids give one text for a header
        // and three for a package; ids a row lacks are skipped, and texts come out row by row in
        // the order of the ids given.
        for (int i = 0; i < recy.getChildCount(); i++) {
            for (int id : ids) {
                TextView t = recy.getChildAt(i).findViewById(id);
                if (t != null) out.add(t.getText().toString());
            }
        }
        return out;
    }

    private static View row(RecyclerView recy, String name) {
        // Called with no ids only for its layout pass, so the children searched below hold current
        // data.
        rows(recy);
        for (int i = 0; i < recy.getChildCount(); i++) {
            View v = recy.getChildAt(i);
            // Package rows carry input_name and the other rows name, with input_name tried first;
            // rows with neither never match.
            TextView t = v.findViewById(R.id.input_name);
            if (t == null) t = v.findViewById(R.id.name);
            if (t != null && name.equals(t.getText().toString())) return v;
        }
        // An AssertionError fails the test with the missing name instead of a null that would
        // surface later.
        throw new AssertionError("no row " + name);
    }

    private static MealPageFragment meal(FragmentActivity host) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof MealPageFragment) return (MealPageFragment) f;
            // Only the first InputCenterFragment found is searched; its own child manager is where
            // the MealPageFragment sits when the activity does not hold it directly.
            if (f instanceof InputCenterFragment) return meal(f);
        }
        throw new AssertionError("no MealPageFragment");
    }

    private static MealPageFragment meal(Fragment parent) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (f instanceof MealPageFragment) return (MealPageFragment) f;
        }
        throw new AssertionError("no MealPageFragment");
    }

    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // The listener is a private field of SwipeRefreshLayout, read by reflection so the
        // screen's own onRefresh runs as if the user had pulled.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        // Setting refreshing first lets the test wait for the screen to reset it to false once the
        // reload finishes.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
    }

    @Test
    public void rechargeTabShowsPackagesAndBannerAndRefreshes() throws Exception {
        // logged out the server refuses the packages: its message, and no loading dialog left over
        Robolectric.buildActivity(RechargeActivity.class).setup();
        // With no stored token the server refuses the package list, and the toast must be the
        // server's own message.
        waitUntil(() -> "登录已失效，请重新登录".equals(latestToast()));
        // The loading dialog shown for the request must have been dismissed after the refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The returned token is the one the banner's URL must end with further down.
        String token = loggedIn(newPhone(), "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives the tab's fragments time to attach before meal() searches for them.
        settle(300);
        View page = meal(main).getView();
        RecyclerView recy = page.findViewById(R.id.recy);
        // Order is each header followed by its packages: membership rows give name, price and
        // per-day text, minute rows give name, price and button text.
        List<String> expected = java.util.Arrays.asList("会员套餐", "月度会员", "30.00", "1元/天", "年度会员", "298.00", "0.82元/天",
                "分钟套餐", "100分钟", "10.00", "立即充值", "500分钟", "45.00", "立即充值");
        waitUntil(() -> rows(recy, R.id.name, R.id.input_name, R.id.price, R.id.button).equals(expected));
        assertEquals(View.VISIBLE, page.findViewById(R.id.banner).getVisibility());
        // the server renames a package: a pull shows the new name
        Field f = AppServer.class.getDeclaredField("catalog");
        f.setAccessible(true);
        JSONObject vip = ((JSONObject) f.get(server)).getJSONObject("packages").getJSONArray("vip_packages").getJSONObject(0);
        vip.put("name", "季度会员");
        try {
            SwipeRefreshLayout refresh = page.findViewById(R.id.refresh);
            pull(refresh);
            // The screen clears the refreshing flag after the reload, which marks when the new
            // rows can be read.
            waitUntil(() -> !refresh.isRefreshing());
            List<String> now = new ArrayList<>(expected);
            // Index 1 is the first membership row's name, the package renamed above.
            now.set(1, "季度会员");
            assertEquals(now, rows(recy, R.id.name, R.id.input_name, R.id.price, R.id.button));
        } finally {
            // Restored in finally so later tests that share the server see the original catalog
            // even when an assertion fails.
            vip.put("name", "月度会员");
        }

        // the banner's web page gets the token stored at each tap: another account's after a new login
        ViewPager pages = (ViewPager) ((ViewGroup) page.findViewById(R.id.banner)).getChildAt(0);
        tap(pages.getChildAt(0));
        // getNextStartedActivity consumes the intent, so the check after the second login sees
        // only the second tap's intent.
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").endsWith("?token=" + token));
        String other = loggedIn(newPhone(), "123456");
        tap(pages.getChildAt(0));
        // The token is read at tap time, not when the page was built, so the new account's token
        // appears without reopening the screen.
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").endsWith("?token=" + other));
    }

    @Test
    public void payNeedsAgreementThenAlipayFailsAndWechatOpensEntry() throws Exception {
        String phone = newPhone();
        String token = loggedIn(phone, "123456");
        RechargeActivity act = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // The title comes from a string resource, compared through getString so it follows the
        // resource.
        assertEquals(act.getString(R.string.accout_input), text(act, R.id.tvTitle));
        View page = meal(act).getView();
        RecyclerView recy = page.findViewById(R.id.recy);
        // The package list fills asynchronously; the test continues once the 100-minute row is
        // bound.
        waitUntil(() -> rows(recy, R.id.input_name).contains("100分钟"));

        row(recy, "100分钟").performClick();
        assertEquals("请勾选同意《付费协议》", latestToast());
        // Without the agreement ticked no payment dialog may appear; a null or hidden latest
        // dialog both pass.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        page.findViewById(R.id.cb_read).performClick();
        row(recy, "100分钟").performClick();
        // With the box ticked the same tap opens the payment-type dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView types = dialog.findViewById(R.id.recy);
        waitUntil(() -> rows(types, R.id.name).equals(java.util.Arrays.asList("支付宝", "微信支付")));
        // The first payment type comes preselected.
        assertTrue(types.getChildAt(0).findViewById(R.id.checkbox).isSelected());
        dialog.findViewById(R.id.ok).performClick();
        // Paying with the first type ends in the pay_fail toast here.
        waitUntil(() -> act.getString(R.string.pay_fail).equals(latestToast()));
        String detail = post("funds/detail", "token", token, "page", "1").toJSONString();
        // The order was still created on the server: the funds detail lists the purchase as
        // pending payment.
        assertTrue(detail, detail.contains("购买100分钟（待支付）"));

        // WeChat: choosing it moves the tick; no WeChat on the device, so its entry screen tells so
        types.getChildAt(1).performClick();
        // Re-lays the dialog's list so the checkbox states after the click are bound before being
        // read.
        rows(types);
        assertTrue(types.getChildAt(1).findViewById(R.id.checkbox).isSelected());
        assertFalse(types.getChildAt(0).findViewById(R.id.checkbox).isSelected());
        dialog.findViewById(R.id.ok).performClick();
        // The second type opens its entry screen with startActivityForResult, so the started
        // intent is polled from the for-result queue.
        waitUntil(() -> shadowOf(act).peekNextStartedActivityForResult() != null);
        Intent wx = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(WXPayEntryActivity.class.getName(), wx.getComponent().getClassName());
        // The entry screen is built from the captured intent to check what it shows on this
        // device.
        Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup().get();
        assertEquals("未安装微信客户端", text(entry, R.id.tv_pay_message));
        entry.findViewById(R.id.ll_pay_result).performClick();
        // Tapping the result area closes the entry screen.
        assertTrue(entry.isFinishing());
    }

    @Test
    public void walletListsServerBalanceItemsOrTellsABadToken() throws Exception {
        // A bad token is stored directly, without logging in, to get the server's refusal.
        SpUtil.putString(context(), "token", "bad");
        Robolectric.buildActivity(BalanceActivity.class).setup();
        waitUntil(() -> "账号或密码错误".equals(latestToast()));

        String token = loggedIn(newPhone(), "123456");
        BalanceActivity act = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        RecyclerView recy = act.findViewById(R.id.recyclerView);
        // A logged-in account's wallet shows four items once the answer arrives.
        waitUntil(() -> rows(recy, R.id.name).size() == 4);
        List<String> expected = new ArrayList<>();
        // The expected list is built from the server's own money answer as name, value pairs in
        // the order served.
        for (Object o : post("money", "token", token).getJSONArray("data")) {
            expected.add(((JSONObject) o).getString("name"));
            expected.add(((JSONObject) o).getString("value"));
        }
        assertEquals(expected, rows(recy, R.id.name, R.id.value));
        // A new account's first item has a zero value.
        assertEquals("0.00元", expected.get(1));
    }
}
