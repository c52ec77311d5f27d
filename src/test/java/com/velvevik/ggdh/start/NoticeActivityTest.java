/*
 * Stores a notice, then checks that NoticeActivity shows it and finishes when its close icon is
 * tapped.
 */
package com.velvevik.ggdh.start;

import com.velvevik.ggdh.AppTestCase;
import com.velvevik.ggdh.R;
import com.velvevik.ggdh.ui.activity.NoticeActivity;
import com.velvevik.ggdh.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NoticeActivityTest extends AppTestCase {

    @Test
    public void showsTheNoticeAndCloses() {
        // The notice is read from preferences at setup, so it must be stored before the activity
        // is built.
        SpUtil.putString(context(), "notice", "春节期间客服休息");
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        assertEquals("春节期间客服休息", text(notice, R.id.tv_notice_content));
        tap(notice.findViewById(R.id.iv_close_notice));
        assertTrue(notice.isFinishing());
    }
}
