/*
 * Made only through create and shareable by all rows. It keeps no state of its own, so reading the
 * clicked row is left to handleItemClick. It holds the activity for as long as a view keeps it.
 */
package com.ixmeza.train.schoollife;

import android.view.View;

/**
 * Forwards row clicks to SchoolLifeActivity.handleItemClick, passing along the clicked view.
 */
final class SchoolLifeClickListener implements View.OnClickListener {
    private final SchoolLifeActivity activity;

    private SchoolLifeClickListener(SchoolLifeActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SchoolLifeActivity activity) {
        return new SchoolLifeClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.handleItemClick(v);
    }
}
