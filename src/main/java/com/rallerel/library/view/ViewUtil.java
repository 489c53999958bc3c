/*
 * TextView helpers: underlining text and placing a drawable resource on the left or right, sized
 * to its minimum bounds.
 */
package com.rallerel.library.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

public class ViewUtil {
    /** 下划线 */
    public static void setTextFlagsButtom(TextView tv) {
        tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    public static void setDrawableLeft(Context context, TextView tv, int res) {
        tv.setCompoundDrawables(getDrawable(context, res), null, null, null);
    }

    public static void setDrawableRight(Context context, TextView tv, int res) {
        tv.setCompoundDrawables(null, null, getDrawable(context, res), null);
    }

    static Drawable getDrawable(Context context, int res) {
        Drawable drawable = ContextCompat.getDrawable(context, res);
        // setCompoundDrawables draws nothing without bounds, so they are set from the drawable's
        // minimum width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }
}
