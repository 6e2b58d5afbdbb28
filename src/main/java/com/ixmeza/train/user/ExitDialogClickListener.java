/*
 * Forwards every click on the exit dialog's buttons to ExitDialog.onButtonClick, which decides by
 * view id what happens.
 */
package com.ixmeza.train.user;

import android.view.View;

final class ExitDialogClickListener implements View.OnClickListener {

    private final ExitDialog dialog;

    private ExitDialogClickListener(ExitDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(ExitDialog dialog) {
        return new ExitDialogClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.onButtonClick(v);
    }
}
