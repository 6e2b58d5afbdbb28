/*
 * Adapts RefreshRecyclerView's load-more callback to ContactsActivity.loadMore, so each time the
 * view signals load-more, the activity decides what to fetch next; create is the only way to build
 * one.
 */
package com.ixmeza.train.jointrain;

import com.ixmeza.train.custom.RefreshRecyclerView;

final class ContactsLoadMoreListener implements RefreshRecyclerView.OnLoadMoreListener {
    private final ContactsActivity activity;

    private ContactsLoadMoreListener(ContactsActivity activity) {
        this.activity = activity;
    }

    public static RefreshRecyclerView.OnLoadMoreListener create(ContactsActivity activity) {
        return new ContactsLoadMoreListener(activity);
    }

    @Override
    public void onLoadMore() {
        activity.loadMore();
    }
}
