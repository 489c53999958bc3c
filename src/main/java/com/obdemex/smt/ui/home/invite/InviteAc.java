/*
 * Shows the stored user id as the invite code and shares it, inside a fixed message, as plain text
 * through the system chooser.
 */
package com.obdemex.smt.ui.home.invite;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obdemex.smt.R;
import com.obdemex.smt.kytool.SharePreUtils;
import com.rallerel.library.base.BaseAct;

/*邀请好友*/
public class InviteAc extends BaseAct {

    @Override
    public int getLayoutId() {
        return R.layout.ac_invite;
    }

    @Override
    public void initView() {
        initOnlyTitle("邀请好友");
        // final so the click listener can capture it. The code shown and the code shared come from
        // this single read.
        final String code = SharePreUtils.getUserId(this);
        ((TextView) findViewId(R.id.tv_invite_code)).setText(code);
        findViewId(R.id.btn_invite_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "快来和我一起做视力训练，我的邀请码: " + code);
                startActivity(Intent.createChooser(intent, "分享"));
            }
        });
    }
}
