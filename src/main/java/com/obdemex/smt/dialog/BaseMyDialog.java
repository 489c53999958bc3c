package com.obdemex.smt.dialog;

import com.lib.lib_ui.dialog.BaseDialogFragment;
import com.rallerel.library.utils.AppTool;

/**
 * Dialog base: a view that closes the dialog and a container 7/10 of the screen wide.
 */
public abstract class BaseMyDialog extends BaseDialogFragment {

    public void setCloseDialog(int id) {
        findViewById(id).setOnClickListener(v -> closeDialog());
    }

    public void setContainerWidth(int id) {
        findViewById(id).getLayoutParams().width = AppTool.getPhoneW(getContext()) * 7 / 10;
    }

    public void closeDialog() {
        dismiss();
    }
}
