/*
 * A single-field editor opened for a result with request code 33. It shows the caller's title and
 * hint, and on save it returns the trimmed text as extra "name" with RESULT_OK.
 */
package com.obdemex.smt.ui;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.EditText;

import com.obdemex.smt.R;
import com.rallerel.library.base.BaseAct;

/**
 * Edits one value and returns it as extra "name".
 */
public class EditAc extends BaseAct {

    public static void gotoAct(FragmentActivity activity, String title, String hint) {
        Intent intent = new Intent(activity, EditAc.class);
        intent.putExtra("title", title);
        intent.putExtra("hint", hint);
        activity.startActivityForResult(intent, 33);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_edit;
    }

    @Override
    public void initView() {
        initOnlyTitle(getIntent().getStringExtra("title"));
        EditText et = findViewId(R.id.et_edit);
        et.setHint(getIntent().getStringExtra("hint"));
        findViewId(R.id.btn_save).setOnClickListener(v -> {
            // The text is trimmed before the check, so input of only spaces counts as empty and
            // the screen stays open.
            String name = et.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                toast("内容不能为空");
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra("name", name));
            finish();
        });
    }
}
