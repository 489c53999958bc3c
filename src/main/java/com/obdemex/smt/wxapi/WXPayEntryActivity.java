package com.obdemex.smt.wxapi;

import android.widget.Toast;

import com.obdemex.smt.kytool.EventBusType;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat pay answer: on success posts shop_pay_ok and update_user_info.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(EventBusType.shop_pay_ok);
            EventBus.getDefault().post(EventBusType.update_user_info);
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "支付取消" : "支付失败", Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
