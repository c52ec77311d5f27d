package com.velvevik.ggdh.start;

import android.content.Intent;
import android.widget.TextView;

import com.velvevik.ggdh.AppTestCase;
import com.velvevik.ggdh.R;
import com.velvevik.ggdh.ui.activity.MainActivity;
import com.velvevik.ggdh.ui.activity.SplashActivity;
import com.velvevik.ggdh.utils.SpUtil;

import android.app.Dialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTestCase {

    @Test
    public void firstStartAgreeStoresItFetchesConfigAndOpensMain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_auth_right).performClick();
        assertTrue(SpUtil.getBoolean(splash, "auth_flag"));
        waitUntil(() -> !SpUtil.getString(splash, "notice").isEmpty());
        settle(1100);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
