/*
 * Passes a click on any notice row to MessageAdapter.onItemClick with that row view; the private
 * constructor leaves create as the only factory.
 */
package com.ixmeza.train.jointrain.message;

import android.view.View;

final class MessageItemClickListener implements View.OnClickListener {
    private final MessageAdapter adapter;

    private MessageItemClickListener(MessageAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(MessageAdapter adapter) {
        return new MessageItemClickListener(adapter);
    }

    @Override
    public void onClick(View v) {
        adapter.onItemClick(v);
    }
}
