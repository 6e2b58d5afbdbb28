/*
 * Passes a click on any view it is attached to to JoinTrainActivity.onItemClick with that view;
 * the private constructor makes create the only factory.
 */
package com.ixmeza.train.jointrain;

import android.view.View;

final class JoinTrainClickListener implements View.OnClickListener {
    private final JoinTrainActivity activity;

    private JoinTrainClickListener(JoinTrainActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(JoinTrainActivity activity) {
        return new JoinTrainClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onItemClick(v);
    }
}
