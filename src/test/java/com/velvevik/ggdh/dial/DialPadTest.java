/*
 * Exercises the dial pad on MainActivity. Digit keys build a spaced number, the delete key trims
 * or clears it, and key tones follow a stored switch. The dial-out button checks login and input,
 * the typed number feeds the add-contact screens, and typed digits search the fake contacts. Each
 * test opens the activity through start, and dial maps each digit to its key view through KEYS.
 */
package com.velvevik.ggdh.dial;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;

import com.velvevik.ggdh.R;
import com.velvevik.ggdh.ui.activity.DialWaitActivity;
import com.velvevik.ggdh.ui.activity.LoginActivity;
import com.velvevik.ggdh.ui.activity.MainActivity;
import com.velvevik.ggdh.utils.ContactManager;
import com.velvevik.ggdh.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToneGenerator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "h1600dp")
public class DialPadTest extends DialTestCase {
    /**
     * Indexed by digit value, so KEYS[7] is the 7 key; dial depends on this order.
     */
    private static final int[] KEYS = {R.id.ll_dial_0, R.id.ll_dial_1, R.id.ll_dial_2, R.id.ll_dial_3, R.id.ll_dial_4,
            R.id.ll_dial_5, R.id.ll_dial_6, R.id.ll_dial_7, R.id.ll_dial_8, R.id.ll_dial_9};

    private MainActivity main;

    private void dial(String digits) {
        // Only the characters 0 to 9 are valid here; any other char gives an index outside the
        // array and throws ArrayIndexOutOfBoundsException.
        for (char c : digits.toCharArray()) tap(main.findViewById(KEYS[c - '0']));
    }

    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    private MainActivity start() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getNextStartedActivity removes each intent it returns, so the empty loop below drains
        // the screens started during setup, and later next() calls see only those the test's taps
        // open.
        settle(100);
        while (next() != null) ;
        return main;
    }

    /** Job 14: digits, delete, long-press clear, the "138 0013 8000" form, key tones only when switched on. */
    @Test
    public void dialPadDigitsDeleteClearAndKeyTones() throws Exception {
        SpUtil.putBoolean(context(), "key_sound_open", true);
        start();
        dial("13800138000");
        // Eleven digits are grouped 3, 4 and 4: 138 0013 8000.
        assertEquals("138 0013 8000", text(main, R.id.edit_num));
        // With the switch on, each digit key plays one tone: 11 keys give 11 tones.
        assertEquals(11, ShadowToneGenerator.getPlayedTones().size());
        tap(main.findViewById(R.id.ll_dial_del));
        assertEquals("138 0013 800", text(main, R.id.edit_num));
        main.findViewById(R.id.ll_dial_del).performLongClick();
        // A long press empties the field, and the title shows again once nothing is typed.
        assertEquals("", text(main, R.id.edit_num));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_title).getVisibility());

        SpUtil.putBoolean(context(), "key_sound_open", false);
        dial("0101");
        // Four digits show as "010 1", keeping the same first group of three.
        assertEquals("010 1", text(main, R.id.edit_num));
        // The count is still 11: the delete tap, the long press and the four keys pressed with the
        // switch off played no tone.
        assertEquals(11, ShadowToneGenerator.getPlayedTones().size());
    }

    /** Job 17 (the pad's part): logged out → login; empty → "请输入电话"; a number → DialWaitActivity with it. */
    @Test
    public void dialOutChecksLoginAndNumber() throws Exception {
        start();
        tap(main.findViewById(R.id.iv_dialout));
        // With no login, dial-out opens LoginActivity even though the field is empty, so login is
        // checked before the number.
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        loggedIn(newPhone(), "123456");
        tap(main.findViewById(R.id.iv_dialout));
        assertEquals("请输入电话", latestToast());
        dial("13800138000");
        tap(main.findViewById(R.id.iv_dialout));
        Intent wait = next();
        assertEquals(DialWaitActivity.class.getName(), wait.getComponent().getClassName());
        // The extra holds the plain digits, without the spaces shown in the field.
        assertEquals("13800138000", wait.getStringExtra("callNum"));
    }

    /** Job 18: a dialled number offers the new-contact and add-to-contact screens with it. */
    @Test
    public void addContactFromDialPad() throws Exception {
        start();
        dial("13800138000");
        // The add-contact row appears once digits are typed.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_item).getVisibility());
        tap(main.findViewById(R.id.add_new_contact));
        Intent insert = next();
        // New-contact sends ACTION_INSERT and add-to-contact sends ACTION_INSERT_OR_EDIT; both
        // carry the typed digits as the phone extra.
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals("13800138000", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        tap(main.findViewById(R.id.add_contact));
        Intent edit = next();
        assertEquals(Intent.ACTION_INSERT_OR_EDIT, edit.getAction());
        assertEquals("13800138000", edit.getStringExtra(ContactsContract.Intents.Insert.PHONE));
    }

    /**
     * Names of the list rows currently shown, joined by commas in row order; an empty string means
     * no rows.
     */
    private String results() {
        ListView list = main.findViewById(R.id.lv_calllog);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(names.length() > 0 ? "," : "").append(text(list.getChildAt(i), R.id.tv_contact_name));
        }
        return names.toString();
    }

    /** Job 16: dialled digits find contacts by their pinyin's keypad letters and by number; a dead end stays empty until deleted back. */
    @Test
    public void t9SearchFindsContactsByPinyinKeysAndNumber() throws Exception {
        // The second contact's number has dashes, and the third contact's sort key is "wang".
        phones.add(1, "张三", "13800138000", "zhang", "1", 0)
                .add(2, "李四", "139-1234-5678", "li", "2", 0)
                .add(3, "王小明", "15011112222", "wang", "3", 0);
        grant("android.permission.READ_CONTACTS");
        start();
        waitUntil(() -> ContactManager.CONTACTLIST.size() == 3);
        dial("947");
        settle(50);
        assertEquals("张三", results());
        dial("8");
        settle(50);
        // Adding 8 leaves no match, and adding 4 after that still gives none, so typing more does
        // not bring a dead end back to life.
        assertEquals("", results());
        dial("4");
        settle(50);
        assertEquals("", results());
        tap(main.findViewById(R.id.ll_dial_del));
        tap(main.findViewById(R.id.ll_dial_del));
        settle(50);
        // Two deletes return the field to 947, and the match comes back.
        assertEquals("张三", results());
        main.findViewById(R.id.ll_dial_del).performLongClick();
        dial("926");
        settle(50);
        // Keys 9, 2 and 6 carry w, a and n, the start of the third contact's sort key "wang".
        assertEquals("王小明", results());
        main.findViewById(R.id.ll_dial_del).performLongClick();
        dial("1391");
        settle(50);
        // 1391 occurs only in the second number, and only once its dashes are skipped; neither of
        // the other numbers contains it.
        assertEquals("李四", results());
    }
}
