/*
 * Copies a bundled asset byte for byte to a file path, reporting the outcome as a boolean rather
 * than throwing.
 */
package com.rallerel.library.utils;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.InputStream;

public class FileUtils {

    /** 复制 assets 文件到 destPath */
    public static boolean writeAssetsFileToFile(Context context, String assetName, String destPath) {
        try (InputStream in = context.getAssets().open(assetName);
             FileOutputStream out = new FileOutputStream(destPath)) {
            byte[] buf = new byte[8192];
            // Streams 8 KB chunks until read returns -1; any open, read or write failure ends in
            // the catch and returns false.
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
