/*
 * Drives the call-log list on the dial tab and the call-log detail screen, using the calls and
 * phones fixtures and the grant helper inherited from DialTestCase. The first test grants
 * permissions, loads contacts, and seeds LocatHelper with one cached prefix. It restores those
 * singleton fields in finally, because the singleton outlives the test. The second test builds a
 * CallLogData by hand and checks the records tab and the numbers tab of the detail screen.
 */
package com.velvevik.ggdh.dial;

import android.content.Intent;
import android.provider.CallLog;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.velvevik.ggdh.R;
import com.velvevik.ggdh.bean.CallLogData;
import com.velvevik.ggdh.ui.activity.CallLogDetailActivity;
import com.velvevik.ggdh.ui.activity.DialWaitActivity;
import com.velvevik.ggdh.ui.activity.LoginActivity;
import com.velvevik.ggdh.ui.activity.MainActivity;
import com.velvevik.ggdh.ui.fragment.CallLogDetailFragment;
import com.velvevik.ggdh.ui.fragment.DialPageFragment;
import com.velvevik.ggdh.ui.fragment.PhoneDetailFragment;
import com.velvevik.ggdh.utils.ContactManager;
import com.velvevik.ggdh.utils.LocatHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A taller screen lets the lists lay out every row as a child, since getChildCount and getChildAt
 * see only rows that were laid out.
 */
@Config(qualifiers = "h1600dp")
public class CallLogTest extends DialTestCase {
    private static final long HOUR = 3600_000L;

    /**
     * Returns the view of the first fragment of the given type, and throws AssertionError if there
     * is none.
     */
    static View page(FragmentActivity a, Class<? extends Fragment> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Job 15: without permission the permission row; with it the calls grouped by number, with name, area, count, time and type; a tap opens the detail. */
    @Test
    public void callLogListsDeviceCallsAndOpensDetail() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Before any grant, the dial tab shows its permission row.
        assertEquals(View.VISIBLE, page(main, DialPageFragment.class).findViewById(R.id.ll_no_permission).getVisibility());

        long now = System.currentTimeMillis();
        // The first two calls are the same number in different formats, so they form one group,
        // and the third is a landline from 30 hours ago.
        calls.add(1, null, "13800138000", now - HOUR, CallLog.Calls.OUTGOING_TYPE, 65)
                .add(2, null, "+86 138-0013-8000", now - 2 * HOUR, CallLog.Calls.MISSED_TYPE, 0)
                .add(3, null, "01088886666", now - 30 * HOUR, CallLog.Calls.INCOMING_TYPE, 30);
        // A contact for that mobile number lets its group show a name instead of digits.
        phones.add(1, "张三", "13800138000", "zhang", "1", 0);
        grant("android.permission.READ_CALL_LOG", "android.permission.READ_CONTACTS");
        // Contacts are loaded before the second MainActivity is built, so the name is known when
        // the list is drawn.
        ContactManager.getInstance(context()).loadContactData();
        waitUntil(() -> ContactManager.CONTACTLIST.size() == 1);
        LocatHelper areas = LocatHelper.getInstance(context());
        // The original flag is saved so that finally can restore it.
        boolean loaded = areas.loaded;
        areas.loaded = true; // as after the bundled number data is in the database
        areas.isCacheCallLog = false;
        // The key is the number's first seven digits, so the mobile resolves to this area without
        // the database.
        areas.areaMap.put("1380013", "北京移动");
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            View dial = page(main, DialPageFragment.class);
            ListView list = dial.findViewById(R.id.lv_calllog);
            // The three calls collapse into two groups.
            waitUntil(() -> list.getChildCount() == 2);
            assertEquals(View.GONE, dial.findViewById(R.id.ll_no_permission).getVisibility());
            View first = list.getChildAt(0);
            assertEquals("张三", text(first, R.id.tv_call_name));
            // The count shows (2) because two calls were grouped under this number.
            assertEquals("(2)", text(first, R.id.tv_call_count));
            assertEquals("北京移动", text(first, R.id.tv_call_area));
            // The group shows its latest call's time formatted as HH:mm.
            assertEquals(String.format("%tH:%<tM", now - HOUR), text(first, R.id.tv_call_time));
            // The type icon comes from the latest call in the group, which is outgoing.
            assertEquals(R.drawable.ic_call_out, shadowOf(((android.widget.ImageView) first.findViewById(R.id.iv_call_type1)).getDrawable()).getCreatedFromResId());
            View second = list.getChildAt(1);
            // A landline without a contact is shown with its area code split off by a space.
            assertEquals("010 88886666", text(second, R.id.tv_call_name));
            // A group with a single call shows a space instead of a count.
            assertEquals(" ", text(second, R.id.tv_call_count));
            assertEquals("昨天", text(second, R.id.tv_call_time));

            list.performItemClick(second, 1, 1);
            Intent detail = shadowOf(main).getNextStartedActivity();
            // MainActivity may have started other screens itself, so the loop skips intents until
            // it reaches the detail screen.
            while (detail != null && !CallLogDetailActivity.class.getName().equals(detail.getComponent().getClassName())) {
                detail = shadowOf(main).getNextStartedActivity();
            }
            // getFilterPhone gives the digits-only form of the tapped group's number.
            assertEquals("01088886666", ((CallLogData) detail.getSerializableExtra("data")).getFilterPhone());
        } finally {
            areas.loaded = loaded;
            areas.isCacheCallLog = false;
            areas.areaMap.remove("1380013");
        }
    }

    /** Job 19: the records tab (day shown once per day, time, type, duration) and the numbers tab (tap to dial, SMS). */
    @Test
    public void callLogDetailShowsRecordsAndNumbers() throws Exception {
        long day = 24 * HOUR;
        // Today at 09:05 in local time, so both the day labels and the times are predictable.
        long t = java.time.LocalDate.now().atTime(9, 5).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        CallLogData data = new CallLogData(1, null, "13900001111", t, CallLog.Calls.INCOMING_TYPE, "13900001111");
        // 3725 s is 1 h 2 min 5 s, and the other two records are a missed call an hour earlier and
        // a 59 s call a day earlier.
        data.addRecord(1, CallLog.Calls.INCOMING_TYPE, t, 3725);
        data.addRecord(2, CallLog.Calls.MISSED_TYPE, t - HOUR, 0);
        data.addRecord(3, CallLog.Calls.OUTGOING_TYPE, t - day, 59);
        Intent in = new Intent(context(), CallLogDetailActivity.class).putExtra("data", data);
        CallLogDetailActivity a = Robolectric.buildActivity(CallLogDetailActivity.class, in).setup().get();
        settle(100);
        assertEquals("139 0000 1111", text(a, R.id.tvTitle));

        ListView records = page(a, CallLogDetailFragment.class).findViewById(R.id.listview);
        // The second record falls on the same day as the first, so its day header is hidden.
        String[][] want = {{"今天", "9:05", "1小时2分5秒"}, {"", "8:05", "未接通"}, {"昨天", "9:05", "59秒"}};
        assertEquals(3, records.getChildCount());
        for (int i = 0; i < 3; i++) {
            View row = records.getChildAt(i);
            assertEquals(want[i][0].isEmpty() ? View.GONE : View.VISIBLE, row.findViewById(R.id.tv_day).getVisibility());
            if (!want[i][0].isEmpty()) assertEquals(want[i][0], text(row, R.id.tv_day));
            assertEquals(want[i][1], text(row, R.id.tv_record_time));
            assertEquals(want[i][2], text(row, R.id.tv_record_duration));
        }

        ((TabLayout) a.findViewById(R.id.tablayout)).getTabAt(1).select();
        // The short wait lets the selected tab's fragment attach and lay out its list.
        settle(100);
        ListView numbers = page(a, PhoneDetailFragment.class).findViewById(R.id.listview);
        View row = numbers.getChildAt(0);
        assertEquals("13900001111", text(row, R.id.tv_phone));
        row.findViewById(R.id.rlyt_item).performClick();
        // Tapping the number while logged out opens login instead of dialing.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        loggedIn(newPhone(), "123456");
        row.findViewById(R.id.rlyt_item).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(DialWaitActivity.class.getName(), dial.getComponent().getClassName());
        assertEquals("13900001111", dial.getStringExtra("callNum"));
        // The message button opens an SENDTO intent addressed to the row's number.
        row.findViewById(R.id.iv_msg).performClick();
        Intent sms = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13900001111", sms.getDataString());
    }
}
