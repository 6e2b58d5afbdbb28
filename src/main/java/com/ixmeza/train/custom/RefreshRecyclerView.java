/*
 * Notifies a listener when scrolling reaches the end of the list. On every scroll callback it adds
 * the first visible position to the number of attached children. When that sum reaches the
 * adapter's item count, the load-more listener is called. Only the XML-inflation constructor
 * exists.
 */
package com.ixmeza.train.custom;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

public class RefreshRecyclerView extends RecyclerView {

    private OnLoadMoreListener loadMoreListener;

    public RefreshRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LayoutManager manager = getLayoutManager();
                int childCount = manager.getChildCount();
                int position = 0;
                int totalCount = manager.getItemCount();
                // GridLayoutManager is a LinearLayoutManager too, so grids take this branch; any
                // other manager leaves position at 0.
                if (manager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) manager;
                    position = linearManager.findFirstVisibleItemPosition();
                } else if (manager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredManager = (StaggeredGridLayoutManager) manager;
                    // Only the first span's first visible position is used.
                    position = staggeredManager.findFirstVisibleItemPositions(new int[staggeredManager.getSpanCount()])[0];
                }
                // For example, first visible 15 and 6 children with 20 items gives 21 ≥ 20. This
                // fires on every scroll event while the end is in view, so the listener must
                // tolerate repeated calls, and it must be set before scrolling.
                if ((position + childCount) >= totalCount) {
                    loadMoreListener.onLoadMore();
                }

            }
        });
    }

    public void setOnLoadmoreListener(OnLoadMoreListener onLoadMoreListener) {
        loadMoreListener = onLoadMoreListener;
    }

    public interface OnLoadMoreListener {
        public void onLoadMore();
    }

}
