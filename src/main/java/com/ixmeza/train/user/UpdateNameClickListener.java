/*
 * Routes clicks on the toolbar Save button to UpdateNameActivity.onSaveClick, which validates the
 * trimmed name before sending it.
 */
package com.ixmeza.train.user;

import android.view.View;

final class UpdateNameClickListener implements View.OnClickListener {

    private final UpdateNameActivity activity;

    private UpdateNameClickListener(UpdateNameActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(UpdateNameActivity activity) {
        return new UpdateNameClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onSaveClick(v);
    }
}
