/*
 * Passes each click to the JoinExamActivity it was created for, so the activity chooses the
 * destination from the clicked view. The constructor is private, so create is the only way to
 * build one.
 */
package com.ixmeza.train.joinexam;

import android.view.View;

final class JoinExamClickListener implements View.OnClickListener {
    private final JoinExamActivity activity;
    private JoinExamClickListener(JoinExamActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(JoinExamActivity activity) {
        return new JoinExamClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.handleItemClick(view);
    }
}
