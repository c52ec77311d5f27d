/*
 * Exercises the contacts tab of MainActivity, with FakeContacts registered as the device contacts
 * provider. Each test opens MainActivity, finds the ContactPageFragment's view and its list, and
 * reads rows through the adapter's getView, so the checks see what would be drawn. The tests cover
 * sorting by initial letter with headers and the side ruler, the no-permission row and granting
 * through the retry dialog, and search by pinyin initials or digits. The last test covers the
 * detail screen, where dialing depends on being logged in and the invite SMS takes its text from
 * SpUtil.
 */
package com.velvevik.ggdh.contacts;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.velvevik.ggdh.AppTestCase;
import com.velvevik.ggdh.R;
import com.velvevik.ggdh.ui.activity.ContactDetailActivity;
import com.velvevik.ggdh.ui.activity.DialWaitActivity;
import com.velvevik.ggdh.ui.activity.LoginActivity;
import com.velvevik.ggdh.ui.activity.MainActivity;
import com.velvevik.ggdh.ui.fragment.ContactPageFragment;
import com.velvevik.ggdh.utils.SpUtil;
import com.velvevik.ggdh.widget.AlphaView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * openContacts sets main, page and list, which the helpers and every test share.
 */
public class ContactsTest extends AppTestCase {
    private MainActivity main;
    private View page;
    private ListView list;

    @Before
    public void freshManager() throws Exception {
        // The five contacts cover a name made only of digits, Chinese names sorted by pinyin
        // initial, a Latin name, and one contact with two numbers in different formats. The
        // provider must be registered before any activity queries it.
        FakeContacts.register().add("123", "4001234567").add("张三", "13800138000")
                .add("李四", "139-0013-9000", "+8602088886666").add("阿明", "13512345678").add("Bob", "18600001111");
    }

    private void openContacts() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity holds several fragments. The loop keeps the view of the
        // ContactPageFragment, and if none is found, page stays null and the next line throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof ContactPageFragment) page = f.getView();
        list = page.findViewById(R.id.lv_contact);
    }

    private void openAllowed() throws Exception {
        // The permission is granted before the screen opens, so the fragment loads contacts on
        // start instead of showing the permission row.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        openContacts();
        // Contacts load in the background, and a count of 5 means every seeded contact has
        // arrived.
        waitUntil(() -> list.getAdapter().getCount() == 5);
    }

    /** Name and shown letter header ("" when none) of each row, as drawn. */
    private List<String> rows() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row, so no recycled view carries
            // stale text.
            View row = list.getAdapter().getView(i, null, list);
            View letter = row.findViewById(R.id.tv_letter);
            // A row whose header is visible gives "A:阿明"; a row with a hidden header gives just
            // the name.
            out.add((letter.getVisibility() == View.VISIBLE ? text(row, R.id.tv_letter) + ":" : "") + text(row, R.id.tv_contact_name));
        }
        return out;
    }

    private void touchRuler(AlphaView ruler, int action, char letter) {
        // Maps a letter to the vertical middle of its slot, out of 27 equal slots running A to Z
        // and then #. For 'B', index 1 gives (1 + 0.5) × height / 27.
        float y = ("ABCDEFGHIJKLMNOPQRSTUVWXYZ#".indexOf(letter) + 0.5f) * ruler.getHeight() / 27f;
        // The event is sent at x = 5 with the given action, using a down time of 0.
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 5, y, 0));
    }

    @Test
    public void contactsByInitialWithHeadersHashLastAndRulerJumps() throws Exception {
        openAllowed();
        // Each letter holds one contact, so every row shows its header, and the digits-only name
        // sorts last under #.
        assertEquals("[A:阿明, B:Bob, L:李四, Z:张三, #:123]", rows().toString());
        assertEquals(View.GONE, page.findViewById(R.id.ll_no_permission).getVisibility());

        AlphaView ruler = page.findViewById(R.id.alpha);
        View letter = page.findViewById(R.id.tv_alpha);
        touchRuler(ruler, MotionEvent.ACTION_DOWN, 'B');
        settle(100);
        assertEquals(View.VISIBLE, letter.getVisibility());
        assertEquals("B", text(page, R.id.tv_alpha));
        // The contact under B is at position 1, so the ruler scrolls the list until that row is
        // first.
        assertEquals(1, list.getFirstVisiblePosition());
        touchRuler(ruler, MotionEvent.ACTION_MOVE, 'C'); // no contact under C: nothing moves
        assertEquals("B", text(page, R.id.tv_alpha));
        touchRuler(ruler, MotionEvent.ACTION_UP, 'C');
        // The 600 ms wait after release gives the popup letter time to hide.
        settle(600);
        assertEquals(View.GONE, letter.getVisibility());
    }

    @Test
    public void withoutPermissionTheRowShowsAndGrantingLoadsTheList() throws Exception {
        // No permission is granted here, so the fragment must show the permission row and an empty
        // list.
        openContacts();
        settle(200);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_no_permission).getVisibility());
        assertEquals(0, list.getAdapter().getCount());
        page.findViewById(R.id.bt_one_key).performClick();
        Fragment asker = main.getSupportFragmentManager().findFragmentByTag("AndPermission");
        // A denial is delivered directly to the fragment that the permission library added under
        // the tag "AndPermission", as if the system dialog had been refused.
        asker.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_no_permission).getVisibility());
        // The grant happens before the dialog's right button is pressed, so the retry finds the
        // permission and loads the list.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        again.findViewById(R.id.tv_dialog_right).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 5);
        assertEquals(View.GONE, page.findViewById(R.id.ll_no_permission).getVisibility());
    }

    @Test
    public void searchByPinyinOrDigitsClearAndNoResultOffersAdd() throws Exception {
        openAllowed();
        EditText search = page.findViewById(R.id.et_search);
        // "ls" matches the pinyin initials of 李四.
        search.setText("ls");
        settle(100);
        assertEquals("[李四]", rows().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.bt_search_del).getVisibility());
        search.setText("020888"); // digits: any of a contact's numbers, stored without +86 and "-"
        settle(100);
        assertEquals("[李四]", rows().toString());
        // The row shows the number that matched the search, which is this contact's second number,
        // not the first.
        assertEquals("02088886666", text(list.getAdapter().getView(0, null, list), R.id.tv_contact_phone));

        // The clear button empties the search, which brings back all five contacts and hides the
        // button itself.
        page.findViewById(R.id.bt_search_del).performClick();
        settle(100);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals(View.GONE, page.findViewById(R.id.bt_search_del).getVisibility());

        // No contact's number contains these digits, so the list empties and the ll_item row is
        // shown instead.
        search.setText("13700");
        settle(100);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_item).getVisibility());
    }

    @Test
    public void detailListsNumbersDialsWhenLoggedInAndSendsInvite() throws Exception {
        openAllowed();
        while (shadowOf(main).getNextStartedActivity() != null) ; // screens main opened itself
        // In the sorted list, position 2 is 李四, the contact with two numbers.
        list.performItemClick(null, 2, 2);
        // The detail screen is built from the intent main started, so it receives the tapped
        // contact's extras.
        ContactDetailActivity detail = Robolectric.buildActivity(ContactDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("李四", text(detail, R.id.tvTitle));
        ListView numbers = detail.findViewById(R.id.listview);
        assertEquals(2, numbers.getAdapter().getCount());
        View first = numbers.getAdapter().getView(0, null, numbers);
        View second = numbers.getAdapter().getView(1, null, numbers);
        // The first number is shown without its dashes.
        assertEquals("13900139000", text(first, R.id.tv_phone));

        first.findViewById(R.id.rlyt_item).performClick(); // logged out: login first
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        loggedIn(newPhone(), "123456");
        // The second number is a landline, so the tap is refused with a toast and no screen
        // starts.
        second.findViewById(R.id.rlyt_item).performClick(); // a landline is refused
        assertEquals("号码格式不正确", latestToast());
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
        first.findViewById(R.id.rlyt_item).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(DialWaitActivity.class.getName(), dial.getComponent().getClassName());
        assertEquals("13900139000", dial.getStringExtra("callNum"));

        // The invite text is read from SpUtil when the button is tapped, so setting it here is
        // enough.
        SpUtil.putString(detail, "invite_msg", "来用呱呱电话");
        first.findViewById(R.id.iv_msg).performClick();
        Intent sms = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13900139000", sms.getDataString());
        assertEquals("来用呱呱电话", sms.getStringExtra("sms_body"));
    }
}
