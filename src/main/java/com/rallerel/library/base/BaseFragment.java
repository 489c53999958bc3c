package com.rallerel.library.base;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.rallerel.library.config.ToastStatue;
import com.rallerel.library.view.ToastUtil;

public class BaseFragment extends Fragment {

    public <T extends View> T findViewId(int id) {
        return getView() == null ? null : getView().findViewById(id);
    }

    public void toast(String msg) {
        ToastUtil.toast(getContext(), msg);
    }

    public void toast(String msg, ToastStatue statue) {
        ToastUtil.toast(getContext(), msg);
    }

    public void log(String msg) {
        Log.i(getClass().getSimpleName(), msg);
    }

    public void gotoActivity(Class<?> cls) {
        startActivity(new Intent(getContext(), cls));
    }
}
