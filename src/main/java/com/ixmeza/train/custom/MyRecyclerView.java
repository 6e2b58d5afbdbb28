/*
 * Behaves like a plain RecyclerView except that each layout pass logs two counts. One is the
 * adapter item count from the layout manager; the other is the number of attached child views. The
 * other overrides only call through to RecyclerView.
 */
package com.ixmeza.train.custom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixmeza.train.util.LogUtils;

/**
 * Base Collection View
 */
public class MyRecyclerView extends RecyclerView {

    private boolean ignoreLayout = false;

    public MyRecyclerView(Context context) {
        this(context, null);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index, int count) {
        super.attachLayoutAnimationParameters(child, params, index, count);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Needs a layout manager before the first layout, since it is dereferenced here;
        // childCount counts attached views only, so in a scrolling list it can be smaller than
        // itemCount.
        LogUtils.logDebug("onlayout", "onLayout", "itemCount==" + getLayoutManager().getItemCount() + "childCount==" + getChildCount());
    }
}
