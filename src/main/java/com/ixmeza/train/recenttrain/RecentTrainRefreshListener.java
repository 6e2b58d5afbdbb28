/*
 * Connects RefreshRecyclerView's load-more callback to the activity held here: each time the list
 * asks for more rows, RecentTrainSubActivity.loadNextPage runs.
 */
package com.ixmeza.train.recenttrain;

import com.ixmeza.train.custom.RefreshRecyclerView;

final class RecentTrainRefreshListener implements RefreshRecyclerView.OnLoadMoreListener{

    private final RecentTrainSubActivity activity;

    private RecentTrainRefreshListener(RecentTrainSubActivity activity) {
        this.activity = activity;
    }

    public static RefreshRecyclerView.OnLoadMoreListener create(RecentTrainSubActivity activity) {
        return new RecentTrainRefreshListener(activity);
    }

    @Override
    public void onLoadMore() {
        activity.loadNextPage();
    }
}
