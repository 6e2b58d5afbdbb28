/*
 * Passes each click on the floating button to the activity's package-private showMenuPopup, along
 * with the button the popup should anchor to.
 */
package com.ixmeza.train.base;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

final class FloatButtonClickListener implements View.OnClickListener{

    private final BaseActivity activity;

    private final FloatingActionButton button;

    private FloatButtonClickListener(BaseActivity activity, FloatingActionButton button) {
        this.activity = activity;
        this.button = button;
    }

    public static View.OnClickListener create(BaseActivity activity,FloatingActionButton button) {
        return new FloatButtonClickListener(activity, button);
    }

    /**
     * The clicked view is passed through, but the popup is anchored to the stored button.
     */
    @Override
    public void onClick(View view) {
        activity.showMenuPopup(button, view);
    }
}
