/*
 * Puts the discovery page into a bare FragmentActivity and checks what it loads and how its menu
 * routes. The page must show four grid entries, the scrolling notice and a banner built from
 * stored ad data. Its taps ask for login until a token is stored. A pull to refresh must leave the
 * grid at four entries, and removing the fragment must stop the notice icon's animation.
 */
package com.velvevik.ggdh.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velvevik.ggdh.R;
import com.velvevik.ggdh.ui.activity.LoginActivity;
import com.velvevik.ggdh.ui.activity.RecommendActivity;
import com.velvevik.ggdh.ui.activity.WebViewActivity;
import com.velvevik.ggdh.ui.fragment.FoundFragment;
import com.velvevik.ggdh.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FoundFragmentTest extends MineCase {

    @Test
    public void menuNoticeAndBannerFromServerAndTapsRouteAfterLoginCheck() throws Exception {
        // Ad data is stored before the page is built, and the banner is expected to be visible
        // right after the page loads.
        SpUtil.putString(context(), "ad_data", "{\"013\":[{\"url\":\"u\",\"img\":\"i\",\"ad_type\":\"1\"}]}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FoundFragment found = new FoundFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, found).commitNow();
        View page = found.getView();
        GridView grid = page.findViewById(R.id.grid);
        waitUntil(() -> grid.getAdapter().getCount() == 4);
        assertEquals("推荐好友注册，双方各得通话分钟。", text(page, R.id.marqueeView));
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_notice).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.banner).getVisibility());

        // The view argument is null, so the grid's click listener must work from the position
        // alone.
        grid.performItemClick(null, 0, 0);
        assertEquals(LoginActivity.class.getName(), next(host));

        // With a token stored, the same entry opens its screen instead of login.
        SpUtil.putString(context(), "token", "t");
        grid.performItemClick(null, 0, 0);
        Intent screen = shadowOf(host).getNextStartedActivity();
        assertEquals(RecommendActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("推荐好友", screen.getStringExtra("title"));
        grid.performItemClick(null, 3, 3);
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("/page/help"));

        SwipeRefreshLayout refresh = page.findViewById(R.id.refresh);
        pull(refresh);
        waitUntil(() -> !refresh.isRefreshing());
        // Refreshing replaces the entries rather than appending: still four, not eight.
        assertEquals(4, grid.getAdapter().getCount());

        // the notice icon stops turning when the page goes
        ImageView icon = page.findViewById(R.id.iv_notice);
        host.getSupportFragmentManager().beginTransaction().remove(found).commitNow();
        // The drawable shown at removal must still be the one shown 1200 ms later.
        Drawable last = icon.getDrawable();
        settle(1200);
        assertSame(last, icon.getDrawable());
    }
}
