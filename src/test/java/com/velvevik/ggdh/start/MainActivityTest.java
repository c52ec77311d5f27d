/*
 * Exercises the main screen together with the AppServer object held by the base class. The tests
 * cover tab switching for a logged-in user, the activities opened at launch when logged out or
 * when a notice is stored, and the update dialog. That dialog is driven by the server catalog's
 * "update" entry, which the update test edits in place and resets in a finally block. Stored
 * preferences carry state from ConfigManager to MainActivity: has_new_version is written first and
 * read when the activity is built.
 */
package com.velvevik.ggdh.start;

import com.velvevik.ggdh.AppTestCase;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.velvevik.ggdh.R;
import com.velvevik.ggdh.net.ConfigManager;
import com.velvevik.ggdh.ui.activity.MainActivity;
import com.velvevik.ggdh.ui.activity.NoticeActivity;
import com.velvevik.ggdh.ui.activity.RegistActivity;
import com.velvevik.ggdh.ui.fragment.ContactPageFragment;
import com.velvevik.ggdh.ui.fragment.DialPageFragment;
import com.velvevik.ggdh.ui.fragment.InputCenterFragment;
import com.velvevik.ggdh.ui.fragment.MineFragment;
import com.velvevik.ggdh.utils.SpUtil;
import com.velvevik.ggdh.widget.CustomNormalDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import stubserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestCase {

    @Test
    public void bottomBarSwitchesTheFourTabs() throws Exception {
        loggedIn(newPhone(), "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A logged-in start must not divert to any other activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        ViewGroup bar = main.findViewById(R.id.bbl);
        ViewPager pager = main.findViewById(R.id.viewpager);
        Class<?>[] pages = {DialPageFragment.class, ContactPageFragment.class, InputCenterFragment.class, MineFragment.class};
        // Tabs are visited in the order 3, 1, 2, 0, so every click changes the selection from the
        // previous tab instead of re-selecting it.
        for (int i : new int[]{3, 1, 2, 0}) {
            bar.getChildAt(i).performClick();
            settle(40);
            assertEquals(i, pager.getCurrentItem());
            assertTrue(bar.getChildAt(i).isSelected());
            // (i + 1) % 4 names another tab that must be unselected; for i = 3 this checks tab 0.
            assertFalse(bar.getChildAt((i + 1) % 4).isSelected());
            // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so
            // this looks up the fragment at position i and compares its class with the pages
            // table.
            assertEquals(pages[i], main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i).getClass());
        }
    }

    @Test
    public void loggedOutOpensRegisterAndStoredNoticeOpensNotice() throws Exception {
        SpUtil.putString(context(), "notice", "春节期间客服休息");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both starts are queued during setup and popped in order: register first because nobody
        // is logged in, then the notice because one is stored.
        assertEquals(RegistActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(NoticeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newVersionOffersTheUpdateDialog() throws Exception {
        JSONObject update = catalogUpdate();
        // The version is raised so that getUpdate, which the test then awaits, is expected to set
        // has_new_version.
        update.put("version", "9.9.9");
        try {
            loggedIn(newPhone(), "123456");
            ConfigManager.getInstance(context()).getUpdate();
            waitUntil(() -> SpUtil.getBoolean(context(), "has_new_version"));
        } finally {
            // The catalog entry is the server's live object, so without this reset the raised
            // version would reach later tests using the same server.
            update.put("version", "");
        }
        // The activity is built only after the flag is stored, because the dialog is expected to
        // appear at launch.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CustomNormalDialog).findFirst().get();
        assertTrue(dialog.isShowing());
        View root = dialog.findViewById(android.R.id.content);
        assertEquals(update.getString("tips"), text(root, R.id.tv_dialog_msg));
        assertEquals("取消", text(root, R.id.tv_dialog_left));
        root.findViewById(R.id.tv_dialog_right).performClick();
        // The right button tries to open an app market; none is installed under Robolectric, so
        // the fallback toast is expected.
        assertEquals("您的系统中没有安装应用市场,请前往应用市场更新最新版本。", latestToast());
        // 服务器答“已是最新”时清掉新版本标记
        ConfigManager.getInstance(main).getUpdate();
        // With the version reset to empty, a second getUpdate must clear the flag again.
        waitUntil(() -> !SpUtil.getBoolean(context(), "has_new_version"));
    }

    /** The stand-in's catalog "update" entry; the server has no other way to announce a version. */
    private static JSONObject catalogUpdate() throws Exception {
        // Reflection means renaming catalog in AppServer fails here at run time with
        // NoSuchFieldException, not at compile time. The returned JSONObject is the live entry, so
        // put calls change what the server answers.
        Field f = AppServer.class.getDeclaredField("catalog");
        f.setAccessible(true);
        return ((JSONObject) f.get(server)).getJSONObject("update");
    }
}
