/*
 * Stand-in for the device's contacts and call-log providers, which a host such as Robolectric
 * does not have; register it under "com.android.contacts" and under "call_log". It keeps what is
 * inserted through a ContentResolver in an in-memory SQLite database and answers queries and
 * updates by the URI's last segment: contacts, data, data/phones, data/emails and calls.
 */
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;

public class DeviceProvider extends ContentProvider {
    /** Data rows with their contact's columns, as the phones and emails tables show them. */
    private static final String DATA_WITH_CONTACT = "(SELECT data._id AS _id, contact_id, mimetype, data1,"
            + " display_name, display_name AS sort_key, photo_id, photo_uri, starred"
            + " FROM data JOIN contacts ON contacts._id = contact_id)";

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT, photo_id INTEGER,"
                + " photo_uri TEXT, starred INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, contact_id INTEGER, mimetype TEXT, data1 TEXT, data15 BLOB)");
        db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, name TEXT, type INTEGER, date INTEGER,"
                + " duration INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = uri.getLastPathSegment();
        if (table.equals("phones") || table.equals("emails")) {
            String mimetype = table.equals("phones") ? Phone.CONTENT_ITEM_TYPE : Email.CONTENT_ITEM_TYPE;
            String[] args = new String[selectionArgs == null ? 1 : selectionArgs.length + 1];
            args[0] = mimetype;
            if (selectionArgs != null) {
                System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
            }
            return db.query(DATA_WITH_CONTACT, projection, "mimetype = ?" + (selection == null ? "" : " AND (" + selection + ")"),
                    args, null, null, sortOrder);
        }
        return db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(uri.getLastPathSegment(), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(uri.getLastPathSegment(), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(uri.getLastPathSegment(), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
