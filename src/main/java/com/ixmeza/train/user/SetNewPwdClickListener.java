/*
 * Sends each click on the confirm button to SetNewPwdActivity.submit, which validates the two
 * entries before any request is made.
 */
package com.ixmeza.train.user;

import android.view.View;

final class SetNewPwdClickListener implements View.OnClickListener {

    private final SetNewPwdActivity activity;

    private SetNewPwdClickListener(SetNewPwdActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SetNewPwdActivity activity) {
        return new SetNewPwdClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.submit(v);
    }
}
