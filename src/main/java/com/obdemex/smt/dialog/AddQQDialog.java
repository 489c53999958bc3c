/*
 * The static show methods do not display this dialog; they pass the fixed KEY_QQ to
 * AppTool.joinQQGroup with the host activity. When the dialog is shown by other means, initView
 * sizes the content and wires both buttons to dismiss. It then fills tv_qq from the saved
 * preference and refreshes it from the server through getQQ.
 */
package com.obdemex.smt.dialog;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.obdemex.smt.R;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.kytool.SharePreUtils;
import com.lib.lib_ui.dialog.BaseDialogFragment;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.utils.AppTool;
import com.rallerel.library.utils.StringUtils;

public class AddQQDialog extends BaseDialogFragment {
    private static final String KEY_QQ = "PjrroXalDu2pO7GDqg5E2E4lABjfMLhV";
    /**
     * Preference key under which the last text from the server is kept between openings.
     */
    private final String QQ_KEY = "add_qq";

    public static void show(FragmentActivity fragmentActivity) {
        AppTool.joinQQGroup(fragmentActivity, KEY_QQ);
    }

    public static void show(Fragment fragment) {
        // Uses the fragment's activity, so the fragment must be attached when this is called.
        AppTool.joinQQGroup(fragment.getActivity(), KEY_QQ);
    }

    TextView tv_qq;

    @Override
    public void initView() {
        // The integer math multiplies before dividing: on a 1080-pixel-wide screen the content
        // gets 1080 * 7 / 10 = 756 pixels.
        findViewById(R.id.ll_content).getLayoutParams().width = AppTool.getPhoneW(getContext()) * 7 / 10;
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The ok button behaves the same as close; it only dismisses.
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_qq = findViewById(R.id.tv_qq);

        // The cached text is shown first so the view isn't blank while the request runs.
        String qq = SharePreUtils.getValueInfo(getContext(), QQ_KEY);
        tv_qq.setText(StringUtils.getDefaultMsg(qq, ""));
        getQQ();
    }

    void getQQ() {
        // Request "5" returns title and content. They are shown as "title:content" and stored for
        // the next open, through the view's context, which stays after the dialog is closed.
        HttpHelp.agreement("5", new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                tv_qq.setText(StringUtils.getJsonString(data, "title") + ":" + StringUtils.getJsonString(data, "content"));
                SharePreUtils.putValueInfo(tv_qq.getContext(), QQ_KEY, tv_qq.getText().toString());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_qq;
    }
}
