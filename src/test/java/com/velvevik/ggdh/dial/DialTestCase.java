/*
 * Base for the dial tests. Before each test it clears the static contact list and installs two
 * Rows providers as the device's call log and contacts. Tests fill these with rows before starting
 * a screen. Rows answers every query with all of its rows, whatever the uri, projection, selection
 * or sort order, and its write methods change nothing.
 */
package com.velvevik.ggdh.dial;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.velvevik.ggdh.AppTestCase;
import com.velvevik.ggdh.utils.ContactManager;

import org.junit.Before;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Device call log and contacts as fake providers. */
public abstract class DialTestCase extends AppTestCase {
    /**
     * Column names for the call-log provider; each row added must give one value per column, in
     * this order.
     */
    protected final Rows calls = new Rows("_id", "name", "number", "date", "type", "duration");
    protected final Rows phones = new Rows("_id", "display_name", "data1", "sort_key", "contact_id", "photo_id");

    @Before
    public void freshDevice() throws Exception {
        // CONTACTLIST is static, so contacts loaded by an earlier test would otherwise carry over.
        ContactManager.CONTACTLIST.clear();
        ShadowContentResolver.registerProviderInternal("call_log", calls);
        ShadowContentResolver.registerProviderInternal("com.android.contacts", phones);
    }

    protected static void grant(String... permissions) {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** A provider answering every query with its rows. */
    protected static class Rows extends ContentProvider {
        final String[] columns;
        final List<Object[]> rows = new ArrayList<>();

        Rows(String... columns) {
            this.columns = columns;
        }

        /**
         * Stores the array as given and returns this so adds can be chained; nothing is checked
         * until query.
         */
        public Rows add(Object... row) {
            rows.add(row);
            return this;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(columns);
            // MatrixCursor.addRow throws IllegalArgumentException when a row's length differs from
            // the column count, so a wrong-sized row fails at query time, not at add.
            for (Object[] r : rows) c.addRow(r);
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
