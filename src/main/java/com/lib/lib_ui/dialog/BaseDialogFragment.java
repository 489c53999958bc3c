/*
 * Base for dialog fragments that supply a layout id and an initView hook. The layout is inflated
 * in onCreateView and kept for the findViewById helper, and initView runs once the view exists.
 * onStart then gives the window a transparent background, the subclass's dim amount, gravity and
 * optional animation, and a wrap-content size.
 */
package com.lib.lib_ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Root from onCreateView; findViewById works only after inflation, that is from initView
     * onward.
     */
    View view;

    public abstract int getLayoutId();

    public abstract void initView();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title bar; theme 0 keeps the default dialog theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(getLayoutId(), container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    public <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    /**
     * Return a style resource id to animate the window; 0 leaves the window's animation unchanged.
     */
    public int getWindowAnimations() {
        return 0;
    }

    public float getDimAmount() {
        return 0.5f;
    }

    public int getDailogGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists only once the dialog is created, so it is styled here, and
        // again on each start.
        Window window = getDialog().getWindow();
        // Lets the layout's own background shape show instead of the default dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        if (getWindowAnimations() > 0) window.setWindowAnimations(getWindowAnimations());
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = getDimAmount();
        params.gravity = getDailogGravity();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
