/*
 * Connects RefreshRecyclerView's load-more callback to MessageActivity.loadNextPage, whose guard
 * decides whether another page is actually requested, so callbacks while one is pending send
 * nothing.
 */
package com.ixmeza.train.jointrain.message;

import com.ixmeza.train.custom.RefreshRecyclerView;

final class MessageLoadMoreListener implements RefreshRecyclerView.OnLoadMoreListener {
    private final MessageActivity activity;

    private MessageLoadMoreListener(MessageActivity activity) {
        this.activity = activity;
    }

    public static RefreshRecyclerView.OnLoadMoreListener create(MessageActivity activity) {
        return new MessageLoadMoreListener(activity);
    }

    @Override
    public void onLoadMore() {
        activity.loadNextPage();
    }
}
