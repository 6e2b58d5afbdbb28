/*
 * Sends a click on any view it is set on to ContactsAdapter.showContactOptions with that view, so
 * one instance can serve every row.
 */
package com.ixmeza.train.jointrain;

import android.view.View;

final class ContactsItemClickListener implements View.OnClickListener {
    private final ContactsAdapter adapter;

    private ContactsItemClickListener(ContactsAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(ContactsAdapter adapter) {
        return new ContactsItemClickListener(adapter);
    }

    @Override
    public void onClick(View v) {
        adapter.showContactOptions(v);
    }
}
