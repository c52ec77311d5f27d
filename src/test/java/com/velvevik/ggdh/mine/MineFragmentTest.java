/*
 * Checks the "mine" page of MainActivity in three states. Logged out, every account row leads to
 * login. Logged in, the profile, a three-entry grid and a two-page banner load, and each row opens
 * its own screen. With a token the server rejects, the server's message is shown. tapped and
 * clickGrid return the class name of the screen a tap opened, or null.
 */
package com.velvevik.ggdh.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.velvevik.ggdh.R;
import com.velvevik.ggdh.ui.activity.AboutUsActivity;
import com.velvevik.ggdh.ui.activity.BalanceActivity;
import com.velvevik.ggdh.ui.activity.DetailActivity;
import com.velvevik.ggdh.ui.activity.LoginActivity;
import com.velvevik.ggdh.ui.activity.MainActivity;
import com.velvevik.ggdh.ui.activity.RechargeActivity;
import com.velvevik.ggdh.ui.activity.RequestCancelActivity;
import com.velvevik.ggdh.ui.activity.SelfInfoActivity;
import com.velvevik.ggdh.ui.activity.SettingActivity;
import com.velvevik.ggdh.ui.activity.WebViewActivity;
import com.velvevik.ggdh.ui.fragment.MineFragment;
import com.velvevik.ggdh.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineFragmentTest extends MineCase {

    private MainActivity main;

    /** Opens Main, taps the "mine" tab of the bottom bar and returns the page's view. */
    private View openMine() throws Exception {
        // The bottom bar's fourth child opens the mine page; screens started on the way are then
        // drained, so each later check sees only what its own tap opened.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.bbl)).getChildAt(3).performClick();
        settle(100);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // The page is found by type among the attached fragments; the AssertionError below means
        // no MineFragment was attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return f.getView();
        }
        throw new AssertionError("no mine page");
    }

    @Test
    public void loggedOutShowsLoginPromptAndRowsAskForLogin() throws Exception {
        View mine = openMine();
        assertEquals("点击登录", text(mine, R.id.tv_phone));
        // Even with no login, the head image ends up with a drawable.
        waitUntil(() -> ((ImageView) mine.findViewById(R.id.ic_user_icon)).getDrawable() != null);
        // Each of the five rows must ask for login while no token is stored.
        for (int id : new int[]{R.id.ll_wallet, R.id.ll_input, R.id.ll_setting, R.id.ll_destroy, R.id.ll_head}) {
            assertEquals(LoginActivity.class.getName(), tapped(mine.findViewById(id)));
        }
    }

    @Test
    public void loggedInShowsAccountMenuAndBannerAndRoutesTaps() throws Exception {
        String phone = newPhone();
        loggedIn(phone, "secret1");
        View mine = openMine();
        // The stored phone appears in the field only once the profile has loaded, so the test
        // waits on it.
        waitUntil(() -> phone.equals(text(mine, R.id.tv_phone)));
        assertEquals("普通用户", text(mine, R.id.vip_level));
        assertEquals("您还不是会员", text(mine, R.id.valid_time));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_input_tip).getVisibility());
        GridView grid = mine.findViewById(R.id.grid);
        waitUntil(() -> grid.getAdapter().getCount() == 3);
        // The banner's first child is its ViewPager; its adapter may still be null when first
        // read, hence the null check before the count.
        ViewPager pages = (ViewPager) ((ViewGroup) mine.findViewById(R.id.banner)).getChildAt(0);
        waitUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);

        assertEquals(DetailActivity.class.getName(), clickGrid(main, grid, 0));
        assertEquals(AboutUsActivity.class.getName(), clickGrid(main, grid, 1));
        grid.performItemClick(null, 2, 2);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("/page/help"));
        // Page 0 is selected and given time to lay out before its child view is tapped.
        pages.setCurrentItem(0);
        settle(50);
        assertEquals(DetailActivity.class.getName(), tapped(pages.getChildAt(0)));

        assertEquals(BalanceActivity.class.getName(), tapped(mine.findViewById(R.id.ll_wallet)));
        assertEquals(RechargeActivity.class.getName(), tapped(mine.findViewById(R.id.ll_input)));
        assertEquals(SettingActivity.class.getName(), tapped(mine.findViewById(R.id.ll_setting)));
        assertEquals(RequestCancelActivity.class.getName(), tapped(mine.findViewById(R.id.ll_destroy)));
        assertEquals(SelfInfoActivity.class.getName(), tapped(mine.findViewById(R.id.ll_head)));

        // pull to refresh picks up a change made on the server
        post("user/profile", "token", SpUtil.getString(main, "token"), "nickname", "小明");
        // The nickname is changed on the server directly, so only a refresh can bring it to the
        // page.
        SwipeRefreshLayout refresh = mine.findViewById(R.id.refresh);
        pull(refresh);
        // The refreshed nickname is checked in stored preferences under nick_name, and the refresh
        // spinner must be off by then.
        waitUntil(() -> "小明".equals(SpUtil.getString(main, "nick_name")));
        assertFalse(refresh.isRefreshing());

        // logged out again: entries marked login ask for it, the others open
        SpUtil.putString(main, "token", "");
        // An empty token counts as logged out: grid entry 0 needs login, while entry 1 opens
        // without it.
        assertEquals(LoginActivity.class.getName(), clickGrid(main, grid, 0));
        assertEquals(AboutUsActivity.class.getName(), clickGrid(main, grid, 1));
    }

    @Test
    public void expiredTokenShowsServerMessage() throws Exception {
        SpUtil.putString(context(), "token", "no-such-token");
        openMine();
        waitUntil(() -> "登录已失效，请重新登录".equals(latestToast()));
    }

    private String tapped(View v) {
        tap(v);
        return next(main);
    }

    /**
     * Item clicks pass a null view and use the position as both position and id.
     */
    private String clickGrid(Activity a, GridView grid, int position) {
        grid.performItemClick(null, position, position);
        return next(a);
    }
}
