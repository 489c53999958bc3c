/*
 * String helpers that return fallbacks instead of throwing on bad input: JSON field lookup,
 * defaults for empty text, digit checks, phone masking, lenient int parsing and turning relative
 * paths into absolute URLs.
 */
package com.rallerel.library.utils;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class StringUtils {

    /** key 对应的值，对象/数组为 json 文本，缺失或非 json 为 "" */
    public static String getJsonString(String json, String key) {
        try {
            Object value = new JSONObject(json).opt(key);
            // opt gives null for a missing key and JSONObject.NULL for an explicit null; both map
            // to "", so {"no":null} gives "" for "no".
            if (value == null || value == JSONObject.NULL) return "";
            if (value instanceof JSONObject || value instanceof JSONArray) return value.toString();
            return String.valueOf(value);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDefaultMsg(String msg, String defaultMsg) {
        return TextUtils.isEmpty(msg) ? defaultMsg : msg;
    }

    /** 任意一个为空返回 true */
    public static boolean isEmpty(String... values) {
        for (String value : values) {
            if (TextUtils.isEmpty(value)) return true;
        }
        return false;
    }

    public static boolean isNum(String value) {
        return !TextUtils.isEmpty(value) && value.matches("\\d+");
    }

    /** 138****5678 */
    public static String delTel(String tel) {
        // Input shorter than 7 characters comes back unchanged; otherwise the first 3 and last 4
        // characters surround four asterisks, e.g. 13800138000 gives 138****8000.
        if (tel == null || tel.length() < 7) return tel;
        return tel.substring(0, 3) + "****" + tel.substring(tel.length() - 4);
    }

    public static int parseInt(String value) {
        try {
            // Trimming lets " 12 " parse as 12; null, "1.5" and non-digits all fall through to 0.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** 相对路径补全为服务器地址 */
    public static String getHttpPath(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http")) return path;
        return System.getProperty("smt.base_url", "http://localhost:18080/") + (path.startsWith("/") ? path.substring(1) : path);
    }
}
