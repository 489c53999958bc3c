package com.rallerel.library.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rallerel.library.R;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;

public abstract class BaseAct extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createContentView(getLayoutId()));
        if (getHeadLayoutId() == 0) initTitleView();
        ButterKnife.bind(this);
        if (hasSubscribe(getClass())) EventBus.getDefault().register(this);
        initView();
    }

    View createContentView(int layoutId) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(this);
        if (getHeadLayoutId() == 0) {
            inflater.inflate(R.layout.lib_ui_title, root);
        } else if (getHeadLayoutId() > 0) {
            inflater.inflate(getHeadLayoutId(), root);
        }
        View content = inflater.inflate(layoutId, root, false);
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    public abstract int getLayoutId();

    /** -1 无标题，0 默认标题 lib_ui_title，大于0 对应布局 */
    public int getHeadLayoutId() {
        return 0;
    }

    public abstract void initView();

    public void getService() {
    }

    public void initTitleRightView(String title, int rightImageRes) {
        initOnlyTitle(title);
        ImageView right = findViewById(R.id.iv_lib_ui_right);
        right.setImageResource(rightImageRes);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(this::clickRightImageView);
    }

    protected void clickRightImageView(View view) {
    }
}
