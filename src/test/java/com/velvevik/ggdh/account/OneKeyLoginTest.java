/*
 * Tests one-key login on a Robolectric phone whose line number is set through the shadow
 * TelephonyManager. lineNumber runs the ShanYanManager pre-fetch and waits for its sy_quhao flag
 * before any screen is built, and only then is the one-key button expected to be visible.
 * assertSignedIn waits for a token and then checks the stored phone and the next screen started.
 */
package com.velvevik.ggdh.account;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;

import com.velvevik.ggdh.R;
import com.velvevik.ggdh.ui.activity.GuideActivity;
import com.velvevik.ggdh.ui.activity.LoginActivity;
import com.velvevik.ggdh.ui.activity.MainActivity;
import com.velvevik.ggdh.ui.activity.RegistActivity;
import com.velvevik.ggdh.utils.ShanYanManager;
import com.velvevik.ggdh.utils.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: one-key login from Login, Register and Guide through the sign-in stand-in and user/shanYanMobile. */
public class OneKeyLoginTest extends AccountCase {
    private ShadowTelephonyManager phone;

    @Before
    public void device() {
        // Both phone permissions are granted, so reading the line number needs no prompt.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
        phone = shadowOf((TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE));
    }

    /** The device's number, and the start-up pre-fetch as SplashActivity runs it. */
    private String lineNumber() throws Exception {
        String number = newPhone();
        // The device reports the number with a +86 prefix, but assertSignedIn expects user_phone
        // to equal the bare number.
        phone.setLine1Number("+86" + number);
        ShanYanManager.getInstance(context()).initShanyan();
        // The pre-fetch finishes asynchronously, so the wait ends only once it has set sy_quhao.
        waitUntil(() -> SpUtil.getBoolean(context(), "sy_quhao"));
        return number;
    }

    private void assertSignedIn(Activity a, String number) throws Exception {
        // Polls for the token first, because the login answer arrives on the main looper after the
        // tap has returned.
        waitUntil(() -> !SpUtil.getString(a, "token").isEmpty());
        assertEquals(number, SpUtil.getString(a, "user_phone"));
        assertStarted(a, MainActivity.class);
    }

    @Test
    public void fromLoginAndRegister() throws Exception {
        for (Class<? extends Activity> screen : Arrays.asList(LoginActivity.class, RegistActivity.class)) {
            String number = lineNumber();
            Activity a = Robolectric.buildActivity(screen).setup().get();
            assertEquals(View.VISIBLE, a.findViewById(R.id.bt_login1).getVisibility());
            tap(a, R.id.bt_login1);
            assertSignedIn(a, number);
            // Clearing the token makes the next round's wait see that round's login, not the
            // previous one.
            SpUtil.putString(a, "token", "");
        }
    }

    @Test
    public void fromGuide() throws Exception {
        String number = newPhone();
        // Here the number has no prefix and no pre-fetch runs. Mobile data is turned on instead.
        phone.setLine1Number(number);
        phone.setDataEnabled(true);
        GuideActivity a = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Gives the Guide screen's posted start-up work time to run before the tap.
        settle(100);
        tap(a, R.id.bt_one_key);
        assertSignedIn(a, number);
    }

    @Test
    public void noDeviceNumberHidesItAndSignsNobodyIn() throws Exception {
        ShanYanManager.getInstance(context()).initShanyan();
        settle(200);
        // Without a line number the pre-fetch leaves the flag false, and the Login screen built
        // afterwards hides the button.
        assertFalse(SpUtil.getBoolean(context(), "sy_quhao"));
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.bt_login1).getVisibility());
        // The flag is set after the screen was built, so the button stays hidden but the tap
        // handler reads a true flag.
        SpUtil.putBoolean(a, "sy_quhao", true); // a pre-fetch flag left from an earlier start
        tap(a, R.id.bt_login1);
        // A fixed settle rather than waitUntil, because success here means that nothing happens.
        settle(500);
        assertEquals("", SpUtil.getString(a, "token"));
        assertFalse(a.isFinishing());
    }
}
