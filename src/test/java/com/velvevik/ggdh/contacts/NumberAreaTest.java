/*
 * Checks number-to-area lookup through LocatHelper and the ORMLite database behind it. Before each
 * test, freshStart checks whether the LocatHelper singleton's DAO is bound to another Application,
 * and if so it rebuilds the singleton through reflection and initialises it again. The first test
 * serves the call log and contacts through FakeContacts and reads the areas from list rows and
 * from direct getArea calls. The second builds an old-version database file and checks that
 * SQLiteHelperOrm recreates the table once on upgrade and keeps the data on a later start.
 */
package com.velvevik.ggdh.contacts;

import android.Manifest;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.widget.ListView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.velvevik.ggdh.AppTestCase;
import com.velvevik.ggdh.R;
import com.velvevik.ggdh.db.SQLiteHelperOrm;
import com.velvevik.ggdh.ui.activity.ContactDetailActivity;
import com.velvevik.ggdh.ui.activity.MainActivity;
import com.velvevik.ggdh.utils.ContactManager;
import com.velvevik.ggdh.utils.LocatHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NumberAreaTest extends AppTestCase {
    private Application app;

    /**
     * Writes a possibly private field by reflection; target is null for static fields.
     */
    private static void set(Class<?> c, String field, Object target, Object value) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }

    /** A new app start: singletons left from an earlier test in this JVM point at that test's application and database. */
    @Before
    public void freshStart() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Field dao = LocatHelper.class.getDeclaredField("mLocalDao");
        dao.setAccessible(true);
        Field ctx = com.velvevik.ggdh.db.BaseDao.class.getDeclaredField("mContext");
        ctx.setAccessible(true);
        // Compares the mContext of the helper's DAO with this test's application.
        if (ctx.get(dao.get(LocatHelper.getInstance(app))) != app) { // not the one MyApplication just started
            // Clearing ORMLite's shared helper lets the next helper open against this application.
            OpenHelperManager.setHelper(null);
            Constructor<LocatHelper> make = LocatHelper.class.getDeclaredConstructor();
            make.setAccessible(true);
            set(Class.forName(LocatHelper.class.getName() + "$InstanceHolder"), "INSTANCE", null, make.newInstance());
            set(LocatHelper.class, "instance", null, null);
            // init on the new instance rebinds the lookup data to this test's application.
            LocatHelper.getInstance(app).init();
        }
    }

    private static String areasShown(ListView list, int id) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // Each area text is trimmed, so padding does not affect the comparison.
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(text(list.getAdapter().getView(i, null, list), id).trim());
        return out.toString();
    }

    @Test
    public void bundledDataGivesAreasForCallLogAndContactNumbers() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS);
        // This FakeContacts subclass overrides query to serve the call log. Each row holds six
        // values, so the app's projection must have six columns for MatrixCursor to accept the
        // rows.
        ShadowContentResolver.registerProviderInternal(CallLog.AUTHORITY, new FakeContacts() {
            public Cursor query(Uri u, String[] projection, String s, String[] a, String o) {
                MatrixCursor c = new MatrixCursor(projection);
                long now = System.currentTimeMillis();
                // The three calls expect, in order, the three areas listed in callAreas; the last
                // one uses the app's notarea string.
                c.addRow(new Object[]{1, null, "13800138000", now, 1, 30});
                c.addRow(new Object[]{2, null, "0755-12345678", now - 1000, 2, 0});
                c.addRow(new Object[]{3, null, "13700000000", now - 2000, 3, 0});
                return c;
            }
        });
        FakeContacts.register().add("李四", "+86 139 0200 1234", "010-62345678", "13700000001");
        ListView calls = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.lv_calllog);
        LocatHelper areas = LocatHelper.getInstance(app);
        String callAreas = "[北京市北京, 广东省深圳, " + app.getString(R.string.notarea) + "]";
        // The loop polls up to 600 × 20 ms, about 12 seconds, because mobile areas are looked up
        // in the background.
        for (int i = 0; i < 600 && !callAreas.equals(areasShown(calls, R.id.tv_call_area)); i++) settle(20); // mobiles: looked up in the background
        assertEquals(callAreas, areasShown(calls, R.id.tv_call_area));

        // 李四 is the only contact, so he is at index 0 of CONTACTLIST.
        Intent open = new Intent(app, ContactDetailActivity.class).putExtra("data", ContactManager.CONTACTLIST.get(0));
        ListView numbers = Robolectric.buildActivity(ContactDetailActivity.class, open).setup().get().findViewById(R.id.listview);
        // The expected areas follow the order of 李四's three numbers, and the last one has no area,
        // giving an empty string.
        waitUntil(() -> "[广东省广州, 北京市北京, ]".equals(areasShown(numbers, R.id.tv_area)));
        // landlines are looked up at once; a 0 before a mobile is dropped
        assertEquals("广东省广州", areas.getArea("020-12345678"));
        assertEquals("北京市北京", areas.getArea("013800138000"));
        assertEquals("", areas.getArea("0999123456"));
    }

    @Test
    public void anUpdateRaisingTheDatabaseVersionMakesTheTablesAgainOnce() throws Exception {
        File dir = new File(app.getCacheDir(), "update");
        dir.mkdirs();
        String path = new File(dir, "orm.db").getPath();
        // Builds a version-1 file holding a one-column locat table with one row.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
        db.execSQL("CREATE TABLE locat (mobile VARCHAR PRIMARY KEY)"); // an earlier version's table
        db.execSQL("INSERT INTO locat VALUES ('1380013')");
        db.setVersion(1);
        db.close();
        // The wrapper points getFilesDir at dir, so the helper built below resolves its database
        // there.
        ContextWrapper update = new ContextWrapper(app) {
            public File getFilesDir() { return dir; }
        };
        new SQLiteHelperOrm(update);
        db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        Cursor rows = db.rawQuery("SELECT * FROM locat", null);
        // Opening with the helper raised the version to 2, dropped the old row, and recreated the
        // table with three columns.
        assertEquals(2, db.getVersion());
        assertEquals(0, rows.getCount());
        assertEquals(3, rows.getColumnCount()); // mobile, areanum, type
        rows.close();
        db.execSQL("INSERT INTO locat VALUES ('1380013', '1', '0')");
        db.close();
        // A second helper at the same version must leave the table as it is.
        new SQLiteHelperOrm(update); // a later start keeps the data
        db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        // The row inserted after the upgrade is still there, so the table was not recreated again.
        assertEquals(1, android.database.DatabaseUtils.queryNumEntries(db, "locat"));
        db.close();
    }
}
