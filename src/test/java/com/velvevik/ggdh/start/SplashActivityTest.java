/*
 * Covers the splash screen's consent flow and launch routing. A first start shows the consent
 * dialog: agreeing stores auth_flag, fetches the notice and ad data, and opens Main only after a
 * delay. Disagreeing shows a reminder, and a second refusal exits the process, which a temporary
 * SecurityManager turns into an exception. A later start with consent stored shows no dialog. A
 * launcher start that is not the task root only finishes.
 */
package com.velvevik.ggdh.start;

import com.velvevik.ggdh.AppTestCase;
import android.app.Dialog;
import android.content.Intent;

import com.velvevik.ggdh.R;
import com.velvevik.ggdh.ui.activity.MainActivity;
import com.velvevik.ggdh.ui.activity.SplashActivity;
import com.velvevik.ggdh.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTestCase {

    @Test
    public void firstStartAgreeStoresItFetchesConfigAndOpensMain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_auth_right).performClick();
        assertTrue(SpUtil.getBoolean(splash, "auth_flag"));
        // The config fetch is asynchronous, so the notice and ad etag are awaited; ad_data must
        // then hold a JSON object.
        waitUntil(() -> !SpUtil.getString(splash, "notice").isEmpty() && !SpUtil.getString(splash, "ad_e_tag").isEmpty());
        assertTrue(SpUtil.getString(splash, "ad_data").startsWith("{"));
        // Nothing may start before the delay; settle(1100) lets it pass, and only then is Main
        // expected.
        assertNull(shadowOf(splash).getNextStartedActivity());
        settle(1100);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void disagreeAsksAgainAndRefusingExits() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog auth = ShadowDialog.getLatestDialog();
        auth.findViewById(R.id.tv_auth_left).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("您需要同意后，才能继续使用呱呱电话的服务。", text(tip.findViewById(android.R.id.content), R.id.tv_dialog_msg));
        tip.findViewById(R.id.tv_dialog_right).performClick();
        assertFalse(tip.isShowing());
        // Dismissing the reminder returns to the consent dialog, which stays open for a second
        // answer.
        assertTrue(auth.isShowing());
        auth.findViewById(R.id.tv_auth_left).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals("不同意", text(again.findViewById(android.R.id.content), R.id.tv_dialog_left));
        SecurityManager old = System.getSecurityManager();
        // checkPermission allows everything, because the default SecurityManager would refuse
        // ordinary calls for the rest of the test; only exit is intercepted.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The status goes into the message so the catch can assert that exit was called
                // with 0.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            again.findViewById(R.id.tv_dialog_left).performClick();
            // Reached only if the click returned without calling System.exit.
            fail("不同意 should exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The previous manager is restored even on failure; otherwise every later exit in the
            // JVM would throw.
            System.setSecurityManager(old);
        }
        assertFalse(SpUtil.getBoolean(splash, "auth_flag"));
        settle(1100);
        // After a refusal no activity may start, even once the delay has passed.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void laterStartSkipsTheDialog() throws Exception {
        SpUtil.putBoolean(context(), "auth_flag", true);
        SpUtil.putBoolean(context(), "open_shanyan", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        // 服务器配置 open_shanYan 为 "y"：闪验打开
        waitUntil(() -> !SpUtil.getBoolean(splash, "open_shanyan"));
        settle(1100);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // the launcher icon over the app's running task: the splash only closes, no second Main
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<SplashActivity> again = Robolectric.buildActivity(SplashActivity.class, launcher);
        // The task-root flag is set before setup so the activity already sees itself as not the
        // task root when it is created.
        shadowOf(again.get()).setIsTaskRoot(false);
        again.setup();
        settle(1100);
        assertTrue(again.get().isFinishing());
        // This instance must finish without queueing a second MainActivity.
        assertNull(shadowOf(again.get()).getNextStartedActivity());
    }
}
