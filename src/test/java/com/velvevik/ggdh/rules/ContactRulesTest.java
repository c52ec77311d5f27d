/*
 * Feeds fake contact and call-log rows through Robolectric's content resolver and checks what
 * ContactManager, CallLogManager, ContactAdapter and LocatHelper make of them. Rows registers
 * itself for an authority on construction and answers each query with all of its rows projected to
 * the requested columns, ignoring selection and sort order. Before each test the singleton
 * instances of both managers are cleared by reflection and the read permissions granted, so each
 * test's managers read that test's rows. loadContacts and loadCallLog start the load and poll
 * until the resulting list is non-empty.
 */
package com.velvevik.ggdh.rules;

import com.velvevik.ggdh.AppTestCase;
import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;

import com.velvevik.ggdh.adapter.ContactAdapter;
import com.velvevik.ggdh.bean.CallLogData;
import com.velvevik.ggdh.bean.ContactBean;
import com.velvevik.ggdh.bean.ContactBean.SearchByType;
import com.velvevik.ggdh.utils.CallLogManager;
import com.velvevik.ggdh.utils.ContactManager;
import com.velvevik.ggdh.utils.LocatHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Contact loading, sorting and searching, call-log grouping and number areas, on the device's data. */
public class ContactRulesTest extends AppTestCase {

    /** A device provider (contacts or call log) answering every query with its rows, by column name. */
    static class Rows extends ContentProvider {
        /**
         * Column names in declaration order; each added row holds its values in this same order.
         */
        final List<String> columns;
        final List<Object[]> rows = new ArrayList<>();

        Rows(String authority, String... columns) {
            this.columns = Arrays.asList(columns);
            // Registering in the constructor means creating a Rows is all a test needs to install
            // it.
            ShadowContentResolver.registerProviderInternal(authority, this);
        }

        Rows add(Object... row) {
            rows.add(row);
            return this;
        }

        @Override public Cursor query(Uri uri, String[] projection, String sel, String[] args, String order) {
            // Every requested column must be one declared above: indexOf returns -1 for an unknown
            // name and the row lookup then throws.
            MatrixCursor c = new MatrixCursor(projection);
            for (Object[] row : rows) {
                Object[] out = new Object[projection.length];
                // For projection [display_name, data1] the first contact row becomes ["张三", "138
                // 0013 8000"].
                for (int i = 0; i < out.length; i++) out[i] = row[columns.indexOf(projection[i])];
                c.addRow(out);
            }
            return c;
        }
        /**
         * Only query is exercised; the other provider operations do nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void freshManagers() throws Exception {
        for (Class<?> c : new Class<?>[]{ContactManager.class, CallLogManager.class}) {
            // Clearing the static instance makes the next getInstance build a new manager, so data
            // loaded by an earlier test is not reused.
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // Both read permissions are granted by default; the permission test denies one afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_CALL_LOG);
    }

    private static List<String> names(List<ContactBean> list) {
        List<String> out = new ArrayList<>();
        for (ContactBean b : list) out.add(b.mContactName);
        return out;
    }

    private static ContactManager loadContacts() throws Exception {
        // Rows 1 and 2 share contact_id c1 and become one contact with two numbers; one name is
        // all digits and row 7 has an empty name.
        new Rows(ContactsContract.AUTHORITY, "_id", "display_name", "data1", "sort_key", "contact_id", "photo_id")
                .add(1, "张三", "138 0013 8000", "zhang san", "c1", 0)
                .add(2, "张三", "13900139000", "zhang san", "c1", 0)
                .add(3, "李四", "+86 186-1100-2222", "li si", "c2", 0)
                .add(4, "123", "10086", "123", "c3", 0)
                .add(5, "Bob", "13712345678", "bob", "c4", 0)
                .add(6, "安明", "15900001111", "an ming", "c5", 0)
                .add(7, "", "135-1111-2222", "", "c6", 0);
        // CONTACTLIST is static, so it is emptied first and the wait below only ends on this
        // load's results.
        ContactManager.CONTACTLIST.clear();
        ContactManager manager = ContactManager.getInstance(context());
        manager.loadContactData();
        // loadContactData fills the list asynchronously.
        waitUntil(() -> !ContactManager.CONTACTLIST.isEmpty());
        return manager;
    }

    @Test
    public void contactsLoadMergedAndSortedByInitialWithHashLast() throws Exception {
        List<ContactBean> list = loadContacts().getSortedContactList();
        // Letter groups come in A, B, L, Z order with the digit name and the unnamed contact last;
        // the unnamed one is shown by its cleaned number.
        assertEquals(Arrays.asList("安明", "Bob", "李四", "张三", "123", "13511112222"), names(list));
        String letters = "";
        for (ContactBean b : list) letters += b.mContactFirstLetter;
        // The two last contacts both fall under '#', giving "ABLZ##".
        assertEquals("ABLZ##", letters);
        // The merged contact keeps both numbers in row order, with the spaces removed.
        assertEquals(Arrays.asList("13800138000", "13900139000"), list.get(3).phoneNumList);
        // The +86 prefix and the dashes are stripped from the stored number.
        assertEquals("18611002222", list.get(2).mContactPhoneNumber);
        // The digits are the keypad keys of the letters in "zhang san": z=9, h=4, a=2, n=6, g=4,
        // s=7, a=2, n=6.
        assertEquals("94264726", list.get(3).mContactPYToNumber);
    }

    /** Each hit as name[matched part] for a name match, name#start for a number match. */
    private static String hits(List<ContactBean> list) {
        StringBuilder sb = new StringBuilder();
        // A name match prints the matched part in brackets, a number match prints # and the index
        // where the digits start.
        for (ContactBean b : list) sb.append(b.mContactName).append(b.getSearchByType() == SearchByType.SearchByName
                ? "[" + b.getMatchKeywords() + "]" : "#" + b.getMatchStartIndex()).append(' ');
        return sb.toString().trim();
    }

    @Test
    public void dialledDigitsFindContactsByKeypadPinyinThenByNumber() throws Exception {
        ContactManager manager = loadContacts();
        // "9" is the key of z, the initial of 张, and also occurs at index 2 of 安明's 15900001111,
        // so one name hit and one number hit.
        assertEquals("张三[张] 安明#2", hits(manager.t9Search("9")));
        // Keys 9 then 7 are the initials of both syllables, z and s, so the whole name 张三 matches.
        assertEquals("张三[张三]", hits(manager.t9Search("97")));
        // 94264 spells "zhang" on the keypad, matching only the first character.
        assertEquals("张三[张]", hits(manager.t9Search("94264")));
        assertEquals("李四[李四]", hits(manager.t9Search("547")));
        // No name gives 1861, so the hit is 李四's 18611002222 from index 0.
        assertEquals("李四#0", hits(manager.t9Search("1861")));
        assertEquals("", hits(manager.t9Search("0000000")));
        // Repeating the first two-key search after one with no hits gives the same answer, so no
        // state is left over from the earlier searches.
        assertEquals("张三[张三]", hits(manager.t9Search("97")));
    }

    @Test
    public void typedLettersFindContactsByPinyinAndResultsSortByMatch() throws Exception {
        ContactManager manager = loadContacts();
        // Pinyin initials l and s match both characters of 李四.
        assertEquals("李四[李四]", hits(manager.searchByKeyword("ls")));
        assertEquals("张三[张三]", hits(manager.searchByKeyword("zhangs")));
        assertEquals("张三[张]", hits(manager.searchByKeyword("张")));
        // Surrounding spaces are ignored, and the matched part is shown in the name's own case.
        assertEquals("Bob[Bo]", hits(manager.searchByKeyword(" bo ")));
        assertEquals("", hits(manager.searchByKeyword("xyz")));
        // name matches first, then numbers: earlier match first, then by pinyin; a contact once
        assertEquals("123[1] 13511112222[1] 安明#0 Bob#0 李四#0 张三#0", hits(manager.searchByKeyword("1")));
        // Number hits sort by start index, ties by pinyin: 10086 at 1, 15900001111 at 3,
        // 13800138000 at 3, 18611002222 at 5.
        assertEquals("123#1 安明#3 张三#3 李四#5", hits(manager.searchByKeyword("00")));
    }

    @Test
    public void theListsFilterEmptiesItWhenNothingMatches() throws Exception {
        loadContacts();
        ContactAdapter adapter = new ContactAdapter(context());
        // Filtering runs asynchronously, so the count is polled.
        adapter.getFilter().filter("zhang");
        waitUntil(() -> adapter.getCount() == 1);
        adapter.getFilter().filter("xyz");
        waitUntil(() -> adapter.getCount() == 0);
    }

    @Test
    public void withoutTheReadPermissionNoContactIsRead() throws Exception {
        // Read is denied and write granted, so write permission alone must not allow a load.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CONTACTS);
        new Rows(ContactsContract.AUTHORITY, "_id", "display_name", "data1", "sort_key", "contact_id", "photo_id")
                .add(1, "张三", "13800138000", "zhang san", "c1", 0);
        ContactManager.CONTACTLIST.clear();
        ContactManager.getInstance(context()).loadContactData();
        // With no load expected there is nothing to wait for, so a fixed settle stands in.
        settle(300);
        assertTrue(ContactManager.CONTACTLIST.isEmpty());
    }

    /**
     * Seconds and milliseconds keep the current clock's values; only the day, hour and minute are
     * set.
     */
    private static long at(int daysBack, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysBack);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        return c.getTimeInMillis();
    }

    private static CallLogManager loadCallLog() throws Exception {
        // The same mobile appears plain, with +86 and dashes, and behind a 17951 prefix; there is
        // also one missed landline call and one call with an empty number.
        new Rows(CallLog.AUTHORITY, CallLog.Calls._ID, CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER,
                CallLog.Calls.DATE, CallLog.Calls.TYPE, CallLog.Calls.DURATION)
                .add(1, null, "13800138000", at(0, 10), CallLog.Calls.OUTGOING_TYPE, 65L)
                .add(2, "张三", "+86 138-0013-8000", at(0, 9), CallLog.Calls.INCOMING_TYPE, 0L)
                .add(3, null, "075512345678", at(0, 8), CallLog.Calls.MISSED_TYPE, 0L)
                .add(4, null, "17951 13800138000", at(1, 20), CallLog.Calls.INCOMING_TYPE, 3661L)
                .add(5, null, "", at(1, 19), CallLog.Calls.INCOMING_TYPE, 0L);
        CallLogManager manager = CallLogManager.getInstance(context());
        manager.getCallLog();
        // getCallLog fills the data asynchronously.
        waitUntil(() -> !manager.getCallLogData().isEmpty());
        return manager;
    }

    @Test
    public void deviceCallsGroupByNumberWithTheirRecords() throws Exception {
        List<CallLogData> groups = loadCallLog().getCallLogData();
        // The three forms of one mobile collapse into one group, and the call with the empty
        // number appears in neither group.
        assertEquals(2, groups.size());
        CallLogData first = groups.get(0);
        assertEquals("13800138000", first.getFilterPhone());
        assertEquals("138 0013 8000", first.getDisplayPhone());
        // The group takes the name from the one record that had a cached name.
        assertEquals("张三", first.getName());
        // A group made today shows the time of its latest call.
        assertEquals("10:00", first.getDate());
        StringBuilder records = new StringBuilder();
        for (CallLogData.Record r : first.getRecordList())
            records.append(r.day).append(' ').append(r.time).append(' ').append(r.type).append(' ').append(r.duration).append(';');
        // Records run newest first; the day label is given only on the first record of each day,
        // so the 9:00 record has an empty day; types 2 and 1 are outgoing and incoming.
        assertEquals("今天 10:00 2 65; 9:00 1 0;昨天 20:00 1 3661;", records.toString());
        assertEquals("075512345678", groups.get(1).getFilterPhone());
        // The landline group keeps its call's missed type.
        assertEquals(CallLog.Calls.MISSED_TYPE, groups.get(1).getType());
    }

    /** The area once the bundled data is in the database (a first ask for a new mobile starts the look-up). */
    private static String area(String phone) throws Exception {
        LocatHelper helper = LocatHelper.getInstance(context());
        // A blank answer means the look-up is still running; this polls up to 150 times at 100 ms
        // before returning what it has.
        for (int i = 0; i < 150 && helper.getArea(phone).trim().isEmpty(); i++) settle(100);
        return helper.getArea(phone);
    }

    @Test
    public void numberAreasComeFromTheBundledData() throws Exception {
        loadCallLog();
        assertEquals("北京市北京", area("13800138000"));
        // Landlines resolve by area code, with or without a dash.
        assertEquals("广东省深圳", area("0755-12345678"));
        assertEquals("广东省广州", area("02087654321"));
        // A mobile with +86, spaces and dashes is cleaned before the look-up.
        assertEquals("上海市上海", area("+86 138-1700-5678"));
        assertEquals("北京市北京", area("18611009999"));
        // This number is read once without polling and must come back blank.
        assertEquals("", LocatHelper.getInstance(context()).getArea("13312345678").trim());
    }

    @Test
    public void numberAreasShowWhenTheDeviceHasNoCalls() throws Exception {
        // A provider with no columns and no rows gives an empty call log.
        new Rows(CallLog.AUTHORITY);
        LocatHelper.getInstance(context()).isCacheCallLog = false;
        CallLogManager.getInstance(context()).getCallLog();
        // The bundled area data is still reached after the call-log load finds no calls.
        assertEquals("广东省广州", area("02087654321"));
    }
}
