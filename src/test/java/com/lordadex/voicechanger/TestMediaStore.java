/*
 * Backs the media store with one in-memory SQLite table. Every operation goes to that table
 * whatever the uri, so tests can insert rows and count them with rows. install creates the table
 * and registers the store under the media authority and under its user-prefixed form.
 */
package com.lordadex.voicechanger;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowContentResolver;

/**
 * The device's media store for tests: one table of audio rows that accepts the app's columns.
 * Robolectric's own fake refuses them (it forbids writing _data).
 */
public class TestMediaStore extends ContentProvider {

    /**
     * Passing null creates a database that lives only in memory and is gone along with this
     * object.
     */
    public final SQLiteDatabase db = SQLiteDatabase.create(null);

    public static TestMediaStore install() {
        TestMediaStore store = new TestMediaStore();
        store.db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT, is_ringtone INTEGER, is_notification INTEGER)");
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, store);
        // RingtoneManager reads the type of the tone through the user's own authority.
        ShadowContentResolver.registerProviderInternal("0@" + MediaStore.AUTHORITY, store);
        return store;
    }

    public long rows() {
        return DatabaseUtils.queryNumEntries(db, "audio");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("audio", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // The id is the uri's last segment, so a uri ending in /3 returns the mime type of row 3.
        // An unknown id makes stringForQuery throw because the query returns no row.
        return DatabaseUtils.stringForQuery(db, "SELECT mime_type FROM audio WHERE _id = ?", new String[]{uri.getLastPathSegment()});
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // db.insert returns the new row id, or -1 on failure, and that value becomes the last
        // segment of the returned uri.
        return ContentUris.withAppendedId(uri, db.insert("audio", null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("audio", values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("audio", selection, selectionArgs);
    }
}
