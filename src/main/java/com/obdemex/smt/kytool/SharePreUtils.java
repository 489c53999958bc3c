/*
 * Reads and writes strings in one private preferences file, and getters return an empty string for
 * unset keys. putUserInfo copies fields of the user JSON into their own keys, so getToken and
 * getUserId can read them without parsing.
 */
package com.obdemex.smt.kytool;

import android.content.Context;
import android.content.SharedPreferences;

import com.rallerel.library.utils.StringUtils;

/**
 * One preferences file for every value the app keeps.
 */
public class SharePreUtils {
    private static final String FILE = "smt_info";

    static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getValueInfo(Context context, String key) {
        return getSp(context).getString(key, "");
    }

    public static void putValueInfo(Context context, String key, String value) {
        // apply writes to disk in the background, but the next read sees the new value at once.
        getSp(context).edit().putString(key, value).apply();
    }

    public static void putLoginNamePwd(Context context, String name, String pwd) {
        putValueInfo(context, "login_name", name);
        putValueInfo(context, "login_pwd", pwd);
    }

    /**
     * Keeps the user JSON and the keys read elsewhere: userId, userToken and isNew.
     */
    public static void putUserInfo(Context context, String json) {
        // Each field overwrites its earlier value, including the token that HttpHelp attaches to
        // every request.
        putValueInfo(context, "userInfo", json);
        putValueInfo(context, "userId", StringUtils.getJsonString(json, "id"));
        putValueInfo(context, "userToken", StringUtils.getJsonString(json, "token"));
        putValueInfo(context, "isNew", StringUtils.getJsonString(json, "isNew"));
    }

    public static String getToken(Context context) {
        return getValueInfo(context, "userToken");
    }

    public static String getUserId(Context context) {
        return getValueInfo(context, "userId");
    }
}
