/*
 * Lays out text tags left to right and wraps to a new row when the next tag does not fit, with at
 * most one tag selected. setData rebuilds the children and selects the first one. Each click calls
 * check, which repaints every tag's border and text color and notifies the listener. onMeasure and
 * onLayout run the same wrapping walk, so the measured rows match where the children are placed.
 */
package com.lib.lib_ui.view.flowtag;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/** 单选标签，自动换行 */
public class FlowTagView extends ViewGroup {
    static final int RED = 0xFFE53935, GRAY = 0xFF999999;
    /**
     * Index of the selected child, or -1 while there are no tags.
     */
    int checked = -1;
    /**
     * Pixel gap between tags in a row and between rows.
     */
    int space;
    OnTagCheckListener listener;

    public FlowTagView(Context context) {
        this(context, null);
    }

    public FlowTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        space = dp(8);
    }

    int dp(int dp) {
        // Rounds to the nearest pixel: 5 dp at density 2.75 is 13.75, plus 0.5 gives 14.25, which
        // becomes 14.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setData(List<String> tags) {
        removeAllViews();
        checked = -1;
        for (int i = 0; i < tags.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(tags.get(i));
            tv.setTextSize(13);
            tv.setPadding(dp(12), dp(5), dp(12), dp(5));
            final int position = i;
            tv.setOnClickListener(v -> check(position));
            addView(tv);
        }
        // Selecting the first tag fires the listener, so a listener set before setData receives
        // position 0 at once.
        if (!tags.isEmpty()) check(0);
    }

    /**
     * Rebuilds a drawable for every child on each call; the listener fires even when the tag
     * tapped is already selected.
     */
    void check(int position) {
        checked = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            int color = i == position ? RED : GRAY;
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dp(4));
            bg.setStroke(dp(1), color);
            tv.setBackground(bg);
            tv.setTextColor(color);
        }
        if (listener != null) listener.check(position, getCheckText());
    }

    /** 选中的标签，无则 "" */
    public String getCheckText() {
        // Casts the child, so it relies on the children still being the TextViews built by
        // setData.
        return checked < 0 ? "" : ((TextView) getChildAt(checked)).getText().toString();
    }

    public void setOnTagCheckListener(OnTagCheckListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED width means no limit, so all tags stay in one row.
        int max = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowH = 0, used = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // A row breaks only when it already holds a tag, so a tag wider than max gets a row of
            // its own instead of leaving an empty row.
            if (x > 0 && x + child.getMeasuredWidth() > max) {
                y += rowH + space;
                x = 0;
                rowH = 0;
            }
            // x carries a trailing space after each tag, which used subtracts. Tags 60 and 40 wide
            // with a space of 22 give x 144 and used 122.
            x += child.getMeasuredWidth() + space;
            rowH = Math.max(rowH, child.getMeasuredHeight());
            used = Math.max(used, x - space);
        }
        // Height is the top of the last row plus that row's height; resolveSize then fits both
        // sizes to the parent's specs.
        setMeasuredDimension(resolveSize(used + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowH + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // x starts at the left padding here, so the limit is the width minus the right padding.
        // This breaks rows in the same places as onMeasure when the width matches the measured
        // one.
        int max = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > max) {
                y += rowH + space;
                x = getPaddingLeft();
                rowH = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + space;
            rowH = Math.max(rowH, h);
        }
    }

    public interface OnTagCheckListener {
        void check(int position, String text);
    }
}
