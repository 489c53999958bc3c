/*
 * Asks for a non-blank tester name and passes it to a ClickNextListen after closing.
 */
package com.obdemex.smt.dialog;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.EditText;

import com.obdemex.smt.R;
import com.obdemex.smt.listen.ClickNextListen;
import com.rallerel.library.view.ToastUtil;

/**
 * Asks the tester's name before a vision test.
 */
public class VisionDetectionDialog extends BaseMyDialog {

    public static void show(FragmentManager fm, ClickNextListen listen) {
        VisionDetectionDialog dialog = new VisionDetectionDialog();
        // The listener lives in a plain field, not in the arguments, so after recreation it is
        // null and the check below skips the call.
        dialog.listen = listen;
        dialog.show(fm, "");
    }

    ClickNextListen listen;

    @Override
    public void initView() {
        setCloseDialog(R.id.iv_close);
        setContainerWidth(R.id.ll_content);
        EditText et_name = findViewById(R.id.et_name);
        findViewById(R.id.tv_ok).setOnClickListener(v -> {
            // The name is trimmed, so spaces alone count as empty and keep the dialog open with a
            // toast.
            String name = et_name.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.toast(getContext(), "请输入测试人姓名");
                return;
            }
            // The dialog is dismissed before next is called.
            dismiss();
            if (listen != null) {
                listen.next(name);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_vision_detection;
    }
}
