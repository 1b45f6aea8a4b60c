/* Stand-in for the phone's SMS store (a host service; Robolectric has no content://sms): keeps the messages a run delivers and notifies the observers of content://sms. */
package com.jalbebex.android.standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Registered by AppRun under the authority "sms". Messages live in an in-memory table with the
 * columns the app reads; content://sms/inbox holds the received ones (type 1).
 */
public class SmsStore extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT, person TEXT, body TEXT, date INTEGER, read INTEGER, type INTEGER)");
        return true;
    }

    /** A text arriving on the phone: unread, in the inbox, stamped now. */
    public Uri deliver(String from, String body) {
        ContentValues values = new ContentValues();
        values.put("address", from);
        values.put("body", body);
        values.put("date", System.currentTimeMillis());
        values.put("read", 0);
        values.put("type", 1);
        return insert(Uri.parse("content://sms/inbox"), values);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String where = "inbox".equals(uri.getLastPathSegment()) ? DatabaseUtils.concatenateWhere("type=1", selection) : selection;
        return db.query("sms", projection, where, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri row = ContentUris.withAppendedId(uri, db.insert("sms", null, values));
        getContext().getContentResolver().notifyChange(row, null);
        return row;
    }

    /**
     * Updates and deletes are ignored and return 0, unlike the phone's SMS provider, which applies
     * them.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
