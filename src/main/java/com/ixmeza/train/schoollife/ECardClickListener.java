/*
 * One listener can serve every ticket button, because the slot travels in each view's tag. create
 * is the only way to make one, and the listener keeps the activity for as long as the views hold
 * it.
 */
package com.ixmeza.train.schoollife;

import android.view.View;

/**
 * Forwards ticket button clicks to ECardActivity.showUseTicketWindow; the slot is the view's tag.
 */
final class ECardClickListener implements View.OnClickListener {
    private final ECardActivity activity;

    private ECardClickListener(ECardActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ECardActivity activity) {
        return new ECardClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.showUseTicketWindow(v);
    }
}
