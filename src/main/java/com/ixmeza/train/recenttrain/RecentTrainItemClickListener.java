/*
 * Forwards every click to the wrapped RecentTrainSubAdapter's onItemClick, passing the clicked
 * view itself, so the adapter works out which row was pressed from that view.
 */
package com.ixmeza.train.recenttrain;

import android.view.View;

final class RecentTrainItemClickListener implements View.OnClickListener {

    private final RecentTrainSubAdapter adapter;

    private RecentTrainItemClickListener(RecentTrainSubAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(RecentTrainSubAdapter adapter) {
        return new RecentTrainItemClickListener(adapter);
    }


    @Override
    public void onClick(View v) {
        adapter.onItemClick(v);
    }
}
