/*
 * Forwards a dialog button press to ContactsAdapter.callOrMessage, along with the phone number
 * fixed when the listener was made, so each number gets its own listener instance.
 */
package com.ixmeza.train.jointrain;

import android.content.DialogInterface;

final class ContactsDialogClickListener implements DialogInterface.OnClickListener {
    private final ContactsAdapter adapter;
    private final String phone;

    private ContactsDialogClickListener(ContactsAdapter adapter, String phone) {
        this.adapter = adapter;
        this.phone = phone;
    }

    public static DialogInterface.OnClickListener create(ContactsAdapter adapter, String phone) {
        return new ContactsDialogClickListener(adapter, phone);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is whatever index the dialog reports for the chosen item, passed through
        // unchanged.
        adapter.callOrMessage(phone, dialog, which);
    }
}
