/*
 * Relays a dialog item click to ProfileActivity.handleAvatarChoice, passing the dialog and the
 * clicked index unchanged, so the activity alone decides what each choice does.
 */
package com.ixmeza.train.user;

import android.content.DialogInterface;

final class ProfileDialogClickListener implements DialogInterface.OnClickListener {

    private final ProfileActivity activity;

    private ProfileDialogClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(ProfileActivity activity) {
        return new ProfileDialogClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.handleAvatarChoice(dialog, which);
    }
}
