package com.rallerel.library.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.library.R;
import com.rallerel.library.config.ToastStatue;
import com.rallerel.library.utils.ActivityUtil;
import com.rallerel.library.view.ToastUtil;

import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtil.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityUtil.getInstance().resumed(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityUtil.getInstance().resumed(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtil.getInstance().removeActivity(this);
    }

    public <T extends View> T findViewId(int id) {
        return findViewById(id);
    }

    public void toast(String msg) {
        ToastUtil.toast(this, msg);
    }

    public void toast(String msg, ToastStatue statue) {
        ToastUtil.toast(this, msg);
    }

    public void log(String msg) {
        Log.i(getClass().getSimpleName(), msg);
    }

    public FragmentActivity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    public void gotoActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /** 默认标题：返回键关闭页面 */
    public void initTitleView() {
        View back = findViewById(R.id.iv_lib_ui_back);
        if (back != null) back.setOnClickListener(v -> finish());
    }

    /** 标题 + 返回 */
    public void initOnlyTitle(String title) {
        TextView tv = findViewById(R.id.tv_lib_ui_title);
        if (tv != null) tv.setText(title);
        initTitleView();
    }

    static boolean hasSubscribe(Class<?> c) {
        for (; c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class)) return true;
            }
        }
        return false;
    }

    public String getNoDateInfo() {
        return "暂无数据";
    }

    public void loadNoDataView() {
        loadView(false);
    }

    public void loadErrorView() {
        loadView(true);
    }

    public void loadSuccessView() {
        View loadView = findViewById(R.id.ll_lib_ui_load);
        if (loadView != null) loadView.setVisibility(View.GONE);
    }

    void loadView(boolean isError) {
        View loadView = findViewById(R.id.ll_lib_ui_load);
        if (loadView == null) return;
        loadView.setVisibility(View.VISIBLE);
        ((ImageView) loadView.findViewById(R.id.iv_load)).setImageResource(isError ? R.mipmap.lib_ui_icon_load_error : R.mipmap.lib_ui_icon_no_data);
        ((TextView) loadView.findViewById(R.id.tv_no_data)).setText(isError ? R.string.error_view_load_error_click_to_refresh : R.string.error_view_no_data);
        // Only the error state is clickable: a tap asks for the same page again.
        loadView.setOnClickListener(isError ? v -> getServiceData() : null);
        loadView.setClickable(isError);
    }

    /** 重新联网，错误页点击时调用 */
    protected void getServiceData() {
    }
}
