/*
 * A test ContentProvider registered under the contacts authority, so the app's contact lookups
 * read from the static PHONE_NAME list. Each entry is {number, name}. query ignores the URI,
 * selection and sort, and returns one MatrixCursor row per entry, filling only the number and
 * display-name columns that were requested. Writes return null or 0 and change nothing.
 */
package com.obdemex.smt;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's part: the contacts provider a phone has, holding the contacts given here.
 */
public class DeviceContacts extends ContentProvider {
    /**
     * Shared across tests; AppTest clears it before each test, and tests add {number, name} pairs.
     */
    public static final List<String[]> PHONE_NAME = new ArrayList<>();

    public static void install() {
        Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // A null projection falls back to number then name, the order getBookInfo reads by index.
        if (projection == null) projection = new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};
        MatrixCursor cursor = new MatrixCursor(projection);
        for (String[] contact : PHONE_NAME) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                if (ContactsContract.CommonDataKinds.Phone.NUMBER.equals(projection[i])) row[i] = contact[0];
                else if (ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME.equals(projection[i])) row[i] = contact[1];
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
