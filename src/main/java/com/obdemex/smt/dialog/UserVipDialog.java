package com.obdemex.smt.dialog;

import android.support.v4.app.FragmentManager;

/**
 * Shows the server's answer to a VIP application.
 */
public class UserVipDialog extends NomalDialog {

    public static void showDialog(FragmentManager fm, String msg) {
        UserVipDialog dialog = new UserVipDialog();
        dialog.setArguments(args("申请VIP", msg));
        dialog.show(fm, "");
    }
}
