/*
 * Builds and shows AlertDialogs that report the user's choice through callback interfaces instead
 * of a return value.
 */
package com.lib.lib_ui.factory;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import com.lib.lib_ui.listener.OkOrCancleClickListener;
import com.lib.lib_ui.listener.PhotoAndCamerCheckListern;

public class DialogFactory {

    public static void showTwoBtnDialog(Activity activity, String msg, OkOrCancleClickListener listener) {
        showTwoBtnDialog(activity, "提示", msg, "确定", "取消", listener);
    }

    public static void showTwoBtnDialog(Activity activity, String title, String msg, String ok, String cancel,
                                        final OkOrCancleClickListener listener) {
        // Not cancelable, so back and outside taps do nothing; the two buttons are the only way
        // out, and each reports once.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(ok, (dialog, which) -> listener.callBack(true))
                .setNegativeButton(cancel, (dialog, which) -> listener.callBack(false))
                .show();
    }

    /** 相册 / 拍照 / 取消 */
    public static void showPhotoDialog(Activity activity, final PhotoAndCamerCheckListern listener) {
        // Index 0 is gallery, 1 is camera, and the third item is cancel. Back and outside taps
        // also reach cancle through the cancel listener.
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"从相册选择", "拍照", "取消"}, (dialog, which) -> {
                    if (which == 0) listener.photo();
                    else if (which == 1) listener.camer();
                    else listener.cancle();
                })
                .setOnCancelListener(dialog -> listener.cancle())
                .show();
    }
}
