/*
 * Drives the dial page inside MainActivity with one fake contact. Typing a number filters the
 * call-log list and hides the meet-call view, and the two tabs move the ViewPager between its
 * pages. The page must keep working after its view is rebuilt and then after the whole activity is
 * rebuilt. The contact comes from the phones provider that DialTestCase installs. READ_CONTACTS is
 * granted before the activity starts so the contact list can load.
 */
package com.velvevik.ggdh.dial;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.velvevik.ggdh.R;
import com.velvevik.ggdh.ui.activity.MainActivity;
import com.velvevik.ggdh.ui.fragment.DialFragment;
import com.velvevik.ggdh.utils.ContactManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * ListView creates child views only for rows that fit on screen, so the tall 1600dp screen keeps
 * the rows read through getChildAt laid out.
 */
@Config(qualifiers = "h1600dp")
public class DialFragmentTest extends DialTestCase {

    /** Job 36: the number field filters the call-log page's list; the tabs switch between the call-log and contacts pages. */
    @Test
    public void numberFieldOverCallLogAndContactPages() throws Exception {
        // Values follow the phones columns in order: _id 1, the display name, the number as data1,
        // sort_key "zhang", contact_id "1" and photo_id 0.
        phones.add(1, "张三", "13800138000", "zhang", "1", 0);
        grant("android.permission.READ_CONTACTS");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        DialFragment dial = new DialFragment();
        main.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, dial).commitNow();
        settle(100);
        View root = dial.getView();
        // Typing before the contact list holds the single fake row would filter an empty list, so
        // the test waits for exactly one entry.
        waitUntil(() -> ContactManager.CONTACTLIST.size() == 1);

        ((EditText) root.findViewById(R.id.et_call_num)).setText("1380013");
        settle(50);
        ListView found = root.findViewById(R.id.lv_calllog);
        assertEquals("张三", text(found.getChildAt(0), R.id.tv_contact_name));
        // The meet-call view stays hidden while the field has text and comes back once the field
        // is emptied.
        assertEquals(View.GONE, root.findViewById(R.id.v_meetcall).getVisibility());
        ((EditText) root.findViewById(R.id.et_call_num)).setText("");
        assertEquals(View.VISIBLE, root.findViewById(R.id.v_meetcall).getVisibility());

        ViewPager pages = root.findViewById(R.id.viewpager);
        tap(root.findViewById(R.id.tv_contact));
        assertEquals(1, pages.getCurrentItem());
        assertEquals(true, root.findViewById(R.id.tv_contact).isSelected());
        tap(root.findViewById(R.id.tv_calllog));
        assertEquals(0, pages.getCurrentItem());

        // the view is made again while the fragment and its pages live on: still two pages
        main.getSupportFragmentManager().beginTransaction().detach(dial).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(dial).commitNow();
        settle(100);
        // A count above two would mean the pages were added again when the view was rebuilt.
        assertEquals(2, ((ViewPager) dial.getView().findViewById(R.id.viewpager)).getAdapter().getCount());

        // the activity is made again: the field filters the restored page
        controller.recreate();
        settle(100);
        // Recreation restores a new fragment instance, so it is looked up by its container id;
        // dial still points at the one from the destroyed activity.
        View after = controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        ((EditText) after.findViewById(R.id.et_call_num)).setText("1380013");
        settle(50);
        assertEquals("张三", text(((ListView) after.findViewById(R.id.lv_calllog)).getChildAt(0), R.id.tv_contact_name));
    }
}
