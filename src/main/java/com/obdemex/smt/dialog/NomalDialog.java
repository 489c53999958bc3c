/*
 * Shows a closable dialog with a title and text. The text comes either from arguments built by
 * args or, in subclasses, from an agreement loaded by type. initView wires the close icon and the
 * OK button, sizes the container and finds both text views. It runs before any loadAgreement call,
 * so the views exist when content arrives.
 */
package com.obdemex.smt.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.widget.TextView;

import com.obdemex.smt.R;
import com.obdemex.smt.http.HttpHelp;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.utils.StringUtils;

/**
 * A title, a scrolling text and an OK that closes.
 */
public class NomalDialog extends BaseMyDialog {

    public static void show(FragmentManager fm, String title, String content) {
        NomalDialog dialog = new NomalDialog();
        dialog.setArguments(args(title, content));
        // An empty tag is used, so each call adds its own instance.
        dialog.show(fm, "");
    }

    /**
     * Shared with subclasses that reuse this layout with their own title and text.
     */
    static Bundle args(String title, String content) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        return args;
    }

    TextView tv_title, tv_info;

    @Override
    public void initView() {
        setCloseDialog(R.id.iv_close);
        setCloseDialog(R.id.tv_ok);
        setContainerWidth(R.id.ll_content);
        tv_title = findViewById(R.id.tv_title);
        tv_info = findViewById(R.id.tv_info);
        // Without arguments, as with the create() subclasses, the views keep the layout text until
        // loadAgreement fills them.
        if (getArguments() != null) {
            tv_title.setText(getArguments().getString("title"));
            tv_info.setText(getArguments().getString("content"));
        }
    }

    /**
     * Fills title and content from agreement(type); content may be HTML.
     */
    void loadAgreement(String type) {
        // Only success is handled, so on failure the fields stay unchanged. data is read as JSON
        // with title and content fields, and the content is rendered as HTML.
        HttpHelp.agreement(type, new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                tv_title.setText(StringUtils.getJsonString(data, "title"));
                tv_info.setText(Html.fromHtml(StringUtils.getJsonString(data, "content")));
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_nomal;
    }
}
