/*
 * The profile tab. On setup it binds the header views, connects four menu rows to onClick and
 * requests user info to fill the avatar, the nickname and the VIP line. getMsgNum and setUserInfo
 * are public, so other code can refresh the message count or the user data, and the count request
 * runs without a loading dialog. Logout asks for confirmation, clears five stored login values and
 * opens LoginAc.
 */
package com.obdemex.smt.ui.my;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lib.lib_ui.factory.DialogFactory;
import com.lib.lib_ui.listener.OkOrCancleClickListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.obdemex.smt.R;
import com.obdemex.smt.dialog.CooperationDialog;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.kytool.SharePreUtils;
import com.obdemex.smt.ui.LoginAc;
import com.rallerel.library.base.BaseFrg;
import com.rallerel.library.bitmap.ImageLoadUtil;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.utils.StringUtils;

/*我的*/
public class MyFrg extends BaseFrg implements View.OnClickListener {

    public static MyFrg create() {
        return new MyFrg();
    }

    RoundedImageView iv_head;
    TextView tv_name, tv_vip, tv_msg_num;

    @Override
    public int getHeadLayoutId() {
        return -1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_my;
    }

    @Override
    public void initView() {
        iv_head = findViewId(R.id.iv_user_head);
        tv_name = findViewId(R.id.tv_user_name);
        tv_vip = findViewId(R.id.tv_user_vip);
        tv_msg_num = findViewId(R.id.tv_msg_num);
        // A new menu row needs both its id in this array and a case in onClick.
        for (int id : new int[]{R.id.tv_account_safety, R.id.tv_address, R.id.tv_cooperation, R.id.tv_logout}) {
            findViewId(id).setOnClickListener(this);
        }
        HttpHelp.getUserInfo(new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                setUserInfo(data);
            }
        });
    }

    public void getMsgNum() {
        HttpHelp.getMsgNum(new StringCallBack() {
            @Override
            public boolean isShowLoadDialog() {
                // Returning false keeps this refresh from showing a loading dialog.
                return false;
            }

            @Override
            public void onSuccess(String code, String msg, String data) {
                // A count of 3 shows "消息 3".
                tv_msg_num.setText("消息 " + StringUtils.getJsonString(data, "num"));
            }
        });
    }

    public void setUserInfo(String data) {
        ImageLoadUtil.loadRoundImageView(StringUtils.getJsonString(data, "headImg"), iv_head);
        tv_name.setText(StringUtils.getJsonString(data, "userNick"));
        // Only the exact string "1" counts as VIP. In that case the line shows vipTime as
        // received, between "VIP " and "到期".
        tv_vip.setText("1".equals(StringUtils.getJsonString(data, "isVip"))
                ? "VIP " + StringUtils.getJsonString(data, "vipTime") + "到期" : "您还未开通会员");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_account_safety:
                gotoActivity(AccountSafetyAc.class);
                break;
            case R.id.tv_address:
                AddressManageAc.gotoAct(getActivity(), "");
                break;
            case R.id.tv_cooperation:
                CooperationDialog.show(this);
                break;
            case R.id.tv_logout:
                DialogFactory.showTwoBtnDialog(getActivity(), "确定要退出登录吗?", new OkOrCancleClickListener() {
                    @Override
                    public void callBack(boolean isClickOk) {
                        if (isClickOk) {
                            logout();
                        }
                    }
                });
                break;
        }
    }

    void logout() {
        // Each key is set to an empty string, not removed.
        for (String key : new String[]{"login_menth", "login_name", "login_pwd", "userToken", "userId"}) {
            SharePreUtils.putValueInfo(getContext(), key, "");
        }
        Intent intent = new Intent(getActivity(), LoginAc.class);
        // type is passed as the string "1", not as an int.
        intent.putExtra("type", "1");
        startActivity(intent);
    }
}
