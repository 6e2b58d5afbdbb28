package com.ixmeza.train.custom;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import com.ixmeza.train.util.LogUtils;

/**
 * A GridLayoutManager that computes its own measured size by measuring every item.
 */
public class MyGridLayout extends GridLayoutManager {


    private Context context;
    private int spacing;
    private int[] measuredSize = new int[2];

    public MyGridLayout(Context context, int spanCount, int spacing) {
        super(context, spanCount);
        this.context = context;
        this.spacing = spacing;
    }

    /**
     * Measures one item with this manager's padding subtracted and writes its size plus margins
     * into result[0] and result[1]. The view goes back to the recycler afterwards. If no view is
     * returned, result keeps its previous values.
     */
    private void measureItem(RecyclerView.Recycler recycler,
                             int i, int widthSpec, int heightSpec, int[] result) {
        View viewAtPosition = recycler.getViewForPosition(i);
        if (viewAtPosition != null) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) viewAtPosition
                    .getLayoutParams();
            viewAtPosition.measure(ViewGroup.getChildMeasureSpec(widthSpec,
                    getPaddingLeft() + getPaddingRight(), p.width), ViewGroup
                    .getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(),
                            p.height));
            result[0] = viewAtPosition.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            result[1] = viewAtPosition.getMeasuredHeight() + p.bottomMargin + p.topMargin;
            recycler.recycleView(viewAtPosition);
        }
    }


    /**
     * Off, so RecyclerView sets the state's item count before calling onMeasure, which fetches
     * every item.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int
            widthSpec, int heightSpec) {
        // Every item is fetched and measured on each pass, so the cost grows with the item count.
        int childCount = getItemCount();
        // Width and height modes
        int heightMode = MeasureSpec.getMode(heightSpec);
        int widthMode = MeasureSpec.getMode(widthSpec);
        // Width and height sizes
        int sizeWidth = MeasureSpec.getSize(widthSpec);
        int sizeHeight = MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        for (int i = 0; i < childCount; i++) {
            measureItem(recycler, i, MeasureSpec.makeMeasureSpec(i, MeasureSpec
                    .UNSPECIFIED), MeasureSpec.makeMeasureSpec(i, MeasureSpec.UNSPECIFIED),
                    measuredSize);
            // A row is counted at each item that starts one (span index 0), using the height of the
            // row's first item. For example, 3 columns, 7 items 100px high with spacing 10 give
            // 3 × 110 = 330.
            if (getSpanSizeLookup().getSpanIndex(i, getSpanCount()) == 0)
//            Y轴移动
                height += (measuredSize[1] + spacing);
//            X轴移动
            width = (i == 0) ? (measuredSize[0] * getSpanCount()) : width;
            LogUtils.logDebug("MyGridLaout.class", "measure", height + "");
        }

        // Based on the width mode specified and the sizes determined
        // from the child layout, calculate the width to be set
        switch (widthMode) {
            /**
             * Mode EXACTLY : this is when the layout width has been set to a
             * fixed value or to fill_parent.
             */
            case MeasureSpec.EXACTLY:
                // Parent has imposed an exact size on us
                width = sizeWidth;
                break;
            // AT_MOST and UNSPECIFIED keep the computed width without clamping it to the spec
            // size.
            case MeasureSpec.AT_MOST:
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
        }
        // Based on the height mode specified and the sizes determined
        // from the child layout, calculate the height to be set
        switch (heightMode) {
            /**
             * Mode EXACTLY : this is when the layout height has been set to a
             * fixed value or to fill_parent.
             */
            case MeasureSpec.EXACTLY:
                // Parent has imposed an exact size on us
                height = sizeHeight;
                break;
            // The computed height is likewise not clamped to the spec size here.
            case MeasureSpec.AT_MOST:
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
        }
        // Finally we tell the view how much space we need
        setMeasuredDimension(width, height);
    }


}
