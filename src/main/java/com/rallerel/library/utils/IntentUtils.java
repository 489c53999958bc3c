/*
 * Launches system screens from an activity (dialer, app details settings, phone-contact picker)
 * and reads the picked contact back. openBook starts the picker with request code 258; the URI
 * delivered to onActivityResult is then passed to getBookInfo, which returns {number, name}.
 */
package com.rallerel.library.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;

public class IntentUtils {
    public static void callPhone(Activity activity, String tel) {
        // ACTION_DIAL only fills in the dialer; the user still places the call.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
    }

    public static void openSystemSetting(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    /** 选择联系人，onActivityResult requestCode 258 */
    public static void openBook(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), 258);
    }

    /** {电话, 姓名} */
    public static String[] getBookInfo(Activity activity, Uri uri) {
        String[] info = new String[2];
        // A null URI gives {null, null}, as does a query that yields no row.
        if (uri == null) return info;
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{
                ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                info[0] = cursor.getString(0);
                info[1] = cursor.getString(1);
            }
        }
        return info;
    }
}
