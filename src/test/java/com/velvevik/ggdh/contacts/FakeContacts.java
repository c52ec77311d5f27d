/*
 * In-memory ContentProvider registered under ContactsContract.AUTHORITY, so the app's contact
 * queries, inserts and deletes reach two lists, one of raw contacts and one of phone rows linked
 * to them by raw id. Tests seed it with add, read it back with numbersOf, and count writes through
 * inserts and deletes. A query on a raw_contacts URI returns ids matching a name. Any other query
 * returns one row per phone, shaped to the columns the caller asked for.
 */
package com.velvevik.ggdh.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;

/** Test stand-in for the device's contacts provider: raw contacts {id, name} and phones {raw id, number}, in memory. */
public class FakeContacts extends ContentProvider {
    /**
     * Each raw row is {Long id, String name} and each phone row is {Long raw id, String number}.
     * Both are package-visible so tests can read them.
     */
    final List<Object[]> raws = new ArrayList<>(), phones = new ArrayList<>();
    int inserts, deletes;
    /**
     * The counter starts at 1 and is shared by add and insert, so seeded and inserted contacts
     * never share an id.
     */
    private long nextId = 1;

    static FakeContacts register() {
        FakeContacts p = new FakeContacts();
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, p);
        return p;
    }

    /**
     * A name given no numbers gets a raw row but no phones, and returning this lets calls be
     * chained.
     */
    FakeContacts add(String name, String... numbers) {
        raws.add(new Object[]{nextId, name});
        for (String n : numbers) phones.add(new Object[]{nextId, n});
        nextId++;
        return this;
    }

    /**
     * Results follow the order of raws and then of phones. If several raw contacts share the name,
     * the numbers of all of them are returned.
     */
    List<String> numbersOf(String name) {
        List<String> out = new ArrayList<>();
        for (Object[] r : raws)
            for (Object[] p : phones) if (name.equals(r[1]) && p[0].equals(r[0])) out.add((String) p[1]);
        return out;
    }

    /** raw_contacts by display_name=?, or data/phones rows in the columns asked for */
    @Override
    public Cursor query(Uri uri, String[] cols, String selection, String[] args, String sortOrder) {
        MatrixCursor c = new MatrixCursor(cols);
        // On the raw path only args[0] is used, as the name to match, and the selection string is
        // ignored.
        boolean raw = uri.getPath().startsWith("/raw_contacts");
        for (Object[] r : raws) {
            if (raw && args[0].equals(r[1])) c.addRow(new Object[]{r[0]});
            for (Object[] p : phones) {
                // On the data path each phone is joined to its own raw contact, while the raw path
                // skips phones entirely.
                if (raw || !p[0].equals(r[0])) continue;
                Object[] row = new Object[cols.length];
                for (int i = 0; i < cols.length; i++)
                    row[i] = cols[i].equals("photo_id") ? 0 : cols[i].endsWith("_id") ? r[0] : cols[i].equals("data1") ? p[1] : r[1];
                c.addRow(row);
            }
        }
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues v) {
        inserts++;
        if (uri.getPath().startsWith("/raw_contacts")) {
            // A new raw contact starts with an empty name, which a later StructuredName insert
            // fills in.
            raws.add(new Object[]{nextId, ""});
            return ContentUris.withAppendedId(uri, nextId++);
        }
        Long raw = v.getAsLong(ContactsContract.Data.RAW_CONTACT_ID);
        // A StructuredName row sets the name from data2. Any other mimetype is stored as a phone
        // from data1.
        if (ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(v.getAsString("mimetype"))) {
            for (Object[] r : raws) if (r[0].equals(raw)) r[1] = v.getAsString("data2");
        } else {
            phones.add(new Object[]{raw, v.getAsString("data1")});
        }
        return ContentUris.withAppendedId(uri, raw);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        deletes++;
        // A raw delete matches by name in args[0], and a data delete matches the raw id compared
        // as a string. Either way it reports 1 row.
        if (uri.getPath().startsWith("/raw_contacts")) raws.removeIf(r -> args[0].equals(r[1]));
        else phones.removeIf(p -> args[0].equals(String.valueOf(p[0])));
        return 1;
    }

    public boolean onCreate() { return true; }
    public String getType(Uri uri) { return null; }
    public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
