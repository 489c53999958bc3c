package com.rallerel.library.http.listern;

import com.rallerel.library.utils.ActivityUtil;
import com.rallerel.library.view.ToastUtil;

public abstract class StringCallBack {

    /** code 200，data 为 json 文本 */
    public abstract void onSuccess(String code, String msg, String data);

    public void onFail(String code, String msg) {
        ToastUtil.toast(ActivityUtil.getInstance().getTopActivity(), msg);
    }

    public void onError(int code, String msg) {
        ToastUtil.toast(ActivityUtil.getInstance().getTopActivity(), msg);
    }

    public void complete() {
    }

    public boolean isShowLoadDialog() {
        return true;
    }
}
