/*
 * Shows a contact person and a phone number fetched from the server with request "10", in a dialog
 * sized to 70% of the screen width. Tapping the number closes the dialog and starts a phone call
 * to whatever text the number view holds. Until the response arrives, the views show the layout's
 * own text.
 */
package com.obdemex.smt.dialog;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.obdemex.smt.R;
import com.obdemex.smt.http.HttpHelp;
import com.lib.lib_ui.dialog.BaseDialogFragment;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.utils.AppTool;
import com.rallerel.library.utils.IntentUtils;
import com.rallerel.library.utils.StringUtils;

public class CooperationDialog extends BaseDialogFragment {

    public static void show(FragmentActivity fragmentActivity) {
        new CooperationDialog().show(fragmentActivity.getSupportFragmentManager(), "");
    }

    public static void show(Fragment fragment) {
        // Shows the dialog through the manager that holds the fragment, not through the fragment's
        // child manager.
        new CooperationDialog().show(fragment.getFragmentManager(), "");
    }

    TextView tv_user, tv_tel;

    @Override
    public void initView() {
        findViewById(R.id.ll_content).getLayoutParams().width = AppTool.getPhoneW(getContext()) * 7 / 10;
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_user = findViewById(R.id.tv_cooperation_person);
        tv_tel = findViewById(R.id.tv_cooperation_tel);
        tv_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the call starts; tv_tel is a field that still holds its
                // text, so the number is read after dismiss.
                dismiss();
                IntentUtils.callPhone(getActivity(), tv_tel.getText().toString());
            }
        });
        getInfo();
    }

    void getInfo() {
        HttpHelp.agreement("10", new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                // The response's title fills the person line and its content fills the phone line.
                tv_user.setText(StringUtils.getJsonString(data, "title"));
                tv_tel.setText(StringUtils.getJsonString(data, "content"));
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_cooperation;
    }

}
