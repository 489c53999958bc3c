package com.obdemex.smt.ui.my;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.obdemex.smt.R;
import com.obdemex.smt.kytool.EventBusType;
import com.rallerel.library.base.BaseAct;

import org.greenrobot.eventbus.EventBus;

/**
 * Password found (0) or reset (1); the button closes the whole flow.
 */
public class ResetPwdOkAc extends BaseAct {

    public static void gotoAct(FragmentActivity activity, int type) {
        Intent intent = new Intent(activity, ResetPwdOkAc.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_reset_pwd_ok;
    }

    @Override
    public void initView() {
        String info = getIntent().getIntExtra("type", 0) == 1 ? "重置密码成功" : "找回密码成功";
        initOnlyTitle(info);
        ((TextView) findViewId(R.id.tv_info)).setText(info);
        findViewId(R.id.btn_ok).setOnClickListener(v -> {
            EventBus.getDefault().post(EventBusType.forget_pwd);
            finish();
        });
    }
}
