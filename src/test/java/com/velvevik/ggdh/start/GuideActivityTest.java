/*
 * Drives the guide screen's buttons. The first test taps one-key login with mobile data left off
 * and expects the has_guide flag stored and an explanatory dialog. It then checks that login and
 * register open, and that a stored open_shanyan hides the one-key button. The second test grants
 * the phone permissions and sets a line number with data on, so the startup one-key calls find a
 * number. It then removes the number before the tap and expects the loading dialog to close after
 * the failure.
 */
package com.velvevik.ggdh.start;

import com.velvevik.ggdh.AppTestCase;
import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;

import com.velvevik.ggdh.R;
import com.velvevik.ggdh.ui.activity.GuideActivity;
import com.velvevik.ggdh.ui.activity.LoginActivity;
import com.velvevik.ggdh.ui.activity.RegistActivity;
import com.velvevik.ggdh.utils.SpUtil;
import com.velvevik.ggdh.widget.CustomNormalDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GuideActivityTest extends AppTestCase {

    @Test
    public void oneKeyWithoutMobileDataShowsADialogAndLoginAndRegisterOpen() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        tap(guide.findViewById(R.id.bt_one_key));
        assertTrue(SpUtil.getBoolean(guide, "has_guide"));
        // The dialog is picked by type from all shown dialogs, so other dialogs shown on the way
        // do not matter; get() throws if none is a CustomNormalDialog.
        Dialog dialog = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CustomNormalDialog).findFirst().get();
        View root = dialog.findViewById(android.R.id.content);
        assertEquals("认证失败，请打开3G/4G/5G网络下才可认证成功", text(root, R.id.tv_dialog_msg));
        root.findViewById(R.id.tv_dialog_right).performClick();
        // The right button must dismiss the dialog and leave the guide usable for the next tap.
        assertFalse(dialog.isShowing());
        tap(guide.findViewById(R.id.bt_login));
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // Opening login also finishes the guide, so the back button will not return to it.
        assertTrue(guide.isFinishing());

        // 配置关掉闪验时不显示一键登录
        SpUtil.putBoolean(context(), "open_shanyan", true);
        // A fresh activity is needed because the flag is read while the screen is set up; with
        // open_shanyan stored true the one-key button is expected to be GONE.
        GuideActivity second = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(View.GONE, second.findViewById(R.id.bt_one_key).getVisibility());
        tap(second.findViewById(R.id.regist));
        assertEquals(RegistActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailingPreFetchDoesNotLeaveTheLoadingDialog() throws Exception {
        // Both permissions are granted because reading the line number without them throws
        // SecurityException, which makes the one-key calls report no number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE));
        phone.setLine1Number(newPhone());
        phone.setDataEnabled(true);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // settle(100) runs the one-key results posted to the main looper during startup, so they
        // are handled before the number is removed.
        settle(100);
        phone.setLine1Number(null); // the SIM is gone before the tap
        tap(guide.findViewById(R.id.bt_one_key));
        // The latest dialog right after the tap is taken to be the loading dialog. settle(2200)
        // lets the failing one-key answer arrive, after which the loading dialog must be closed.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        settle(2200);
        assertFalse(loading.isShowing());
    }
}
