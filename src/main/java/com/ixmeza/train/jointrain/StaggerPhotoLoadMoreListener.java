/*
 * Connects RefreshRecyclerView's load-more callback to StaggerPhotoActivity.loadNextPage, whose
 * own guard decides whether a request goes out, so repeated callbacks while one is pending send
 * nothing.
 */
package com.ixmeza.train.jointrain;

import com.ixmeza.train.custom.RefreshRecyclerView;

final class StaggerPhotoLoadMoreListener implements RefreshRecyclerView.OnLoadMoreListener {
    private final StaggerPhotoActivity activity;

    private StaggerPhotoLoadMoreListener(StaggerPhotoActivity activity) {
        this.activity = activity;
    }

    public static RefreshRecyclerView.OnLoadMoreListener create(StaggerPhotoActivity activity) {
        return new StaggerPhotoLoadMoreListener(activity);
    }

    @Override
    public void onLoadMore() {
        activity.loadNextPage();
    }
}
