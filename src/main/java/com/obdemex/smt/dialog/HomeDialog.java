/*
 * Builds a message dialog whose look is chosen by a string type, which is passed with the title
 * and info text through the fragment arguments. initView reads those arguments and fills in a
 * default title for types 4, 3 and 2 when none is given. It then picks background and button
 * images per type. The ok button and the close action both dismiss the dialog and then notify the
 * optional ClickNextListen, through next(type) and dismis() respectively.
 */
package com.obdemex.smt.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdemex.smt.R;
import com.obdemex.smt.listen.ClickNextListen;

public class HomeDialog extends BaseMyDialog {
    /**
     * The values go into the argument bundle, which initView reads back by the keys type, title
     * and info.
     */
    public static void show(final FragmentActivity fragmentActivity, String type, String title, String info) {
        HomeDialog homeDialog = new HomeDialog();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("title", title);
        args.putString("info", info);
        homeDialog.setArguments(args);
        homeDialog.show(fragmentActivity.getSupportFragmentManager(), "");
    }

    public static void show(final FragmentActivity fragmentActivity, String type, String title, String info
            , ClickNextListen clickNextListen) {
        HomeDialog homeDialog = new HomeDialog();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("title", title);
        args.putString("info", info);
        homeDialog.setArguments(args);
        // The listener is set on the instance, not in the bundle, before show.
        homeDialog.setOnClickListern(clickNextListen);
        homeDialog.show(fragmentActivity.getSupportFragmentManager(), "");
    }

    ClickNextListen listen;

    public void setOnClickListern(ClickNextListen listen) {
        this.listen = listen;
    }

    TextView tv_info, tv_title, tv_ok;
    LinearLayout ll_content;

    @Override
    public void initView() {
        setCloseDialog(R.id.iv_close);
        setContainerWidth(R.id.ll_content);
        tv_info = findViewById(R.id.tv_info);
        tv_title = findViewById(R.id.tv_title);
        tv_ok = findViewById(R.id.tv_ok);
        ll_content = findViewById(R.id.ll_content);
        final String type = getArguments().getString("type");
        String title = getArguments().getString("title");
        String info = getArguments().getString("info");
        // A default title is used only when the caller passed a null or empty title, and only for
        // types 4, 3 and 2.
        if (TextUtils.isEmpty(title) && "4".equals(type)) {
            title = "公告";
        } else if (TextUtils.isEmpty(title) && ("3".equals(type) || "2".equals(type))) {
            title = "温馨提示";
        }
        // Each known type picks a container background and a button image; any other type keeps
        // the layout's own images. Type -2 also hides the info text.
        if ("-1".equals(type)) {
            ll_content.setBackgroundResource(R.mipmap.dialog_bg_train);
            tv_ok.setBackgroundResource(R.mipmap.btn_ljlq);
        } else if ("-2".equals(type)) {
            ll_content.setBackgroundResource(R.mipmap.dialog_bg_train);
            tv_info.setVisibility(View.GONE);
            tv_ok.setBackgroundResource(R.mipmap.btn_jrsy);
        } else if ("4".equals(type)) {//公告
            ll_content.setBackgroundResource(R.mipmap.dialog_notic_bg);
            tv_ok.setBackgroundResource(R.mipmap.home_btn6);
        } else if ("3".equals(type)) {//温馨提示
            ll_content.setBackgroundResource(R.mipmap.dialog_bg_utz);
            tv_ok.setBackgroundResource(R.mipmap.btn_qtz);
        } else if ("2".equals(type)) {
            ll_content.setBackgroundResource(R.mipmap.dialog_bg_wkt);
            tv_ok.setBackgroundResource(R.mipmap.btn_qkt);
        } else if ("5".equals(type)) {
            ll_content.setBackgroundResource(R.mipmap.dialog_bg_wkt);
            tv_ok.setBackgroundResource(R.mipmap.home_btn6);
        } else if ("6".equals(type)) {
            ll_content.setBackgroundResource(R.mipmap.dialog_bg_wkt);
            tv_ok.setBackgroundResource(R.mipmap.btn_qxf);
        }
        tv_title.setText(title);
        tv_info.setText(info);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before notifying, and the type is passed so one listener
                // can tell the dialogs apart.
                dismiss();
                if (listen != null) {
                    listen.next(type);
                }
            }
        });
    }

    @Override
    public void closeDialog() {
        dismiss();
        if (listen != null) {
            listen.dismis();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_home;
    }
}
