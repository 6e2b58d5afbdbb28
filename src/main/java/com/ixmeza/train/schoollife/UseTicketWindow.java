/*
 * The screen and the slot are captured at construction, and each call to show builds and shows a
 * new dialog. Cancel has no listener, so it only closes the dialog. OK calls useTicket with the
 * stored slot.
 */
package com.ixmeza.train.schoollife;

import android.support.v7.app.AlertDialog;

import com.ixmeza.train.R;

/**
 * Asks before a meal ticket is used; OK uses the ticket of the given slot.
 */
public class UseTicketWindow {

    private final ECardActivity activity;
    private final String key;

    public UseTicketWindow(ECardActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    public void show() {
        new AlertDialog.Builder(activity, R.style.MyAlertDialog)
                .setMessage(R.string.use_ticket)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, (dialog, which) -> activity.useTicket(key))
                .show();
    }
}
