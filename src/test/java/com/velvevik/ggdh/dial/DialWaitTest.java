/*
 * Opens DialWaitActivity for a number and checks both answers the server can give to the call
 * request. One is a call-back view that closes the page after about five seconds. The other is the
 * server's message when the token is refused, after which the hang-up button closes the page.
 */
package com.velvevik.ggdh.dial;

import android.content.Intent;
import android.view.View;

import com.velvevik.ggdh.R;
import com.velvevik.ggdh.ui.activity.DialWaitActivity;
import com.velvevik.ggdh.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DialWaitTest extends DialTestCase {

    private static DialWaitActivity call(String number) {
        ShadowChoreographer.setPaused(true); // frames only as the clock moves: the waves repeat without end
        Intent in = new Intent(context(), DialWaitActivity.class).putExtra("callNum", number);
        return Robolectric.buildActivity(DialWaitActivity.class, in).setup().get();
    }

    /** Job 17: the server's call/dial answer shows the call-back view, the page closes after 5 s; a refused call shows the server's message; hang-up closes. */
    @Test
    public void dialWaitAsksServerShowsCallBackAndCloses() throws Exception {
        loggedIn(newPhone(), "123456");
        DialWaitActivity a = call("13800138000");
        assertEquals("正在呼叫 13800138000，请留意来电", text(a, R.id.tv_call_phone));
        waitUntil(() -> a.findViewById(R.id.recallview).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.decallview).getVisibility());
        // The page must still be open at 4000 ms and be closing by 5200 ms, which brackets the 5 s
        // delay.
        settle(4000);
        assertFalse(a.isFinishing());
        settle(1200);
        assertTrue(a.isFinishing());

        // A token the server won't accept makes the same call request fail.
        SpUtil.putString(context(), "token", "not-a-token");
        DialWaitActivity refused = call("13800138000");
        waitUntil(() -> "登录已失效，请重新登录".equals(latestToast()));
        // On refusal, the call-back view never appears.
        assertEquals(View.GONE, refused.findViewById(R.id.recallview).getVisibility());
        tap(refused.findViewById(R.id.off));
        assertTrue(refused.isFinishing());
    }
}
