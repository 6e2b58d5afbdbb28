/*
 * Passes a click on any view it is attached to to FeedBackActivity.onCommitClick with that view;
 * the private constructor leaves create as the only factory.
 */
package com.ixmeza.train.jointrain;

import android.view.View;

final class FeedBackClickListener implements View.OnClickListener {
    private final FeedBackActivity activity;

    private FeedBackClickListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(FeedBackActivity activity) {
        return new FeedBackClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onCommitClick(v);
    }
}
