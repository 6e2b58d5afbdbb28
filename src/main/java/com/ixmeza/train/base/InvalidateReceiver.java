/*
 * Clears the session and restarts the app at the login screen whenever this broadcast arrives,
 * whichever screen is open.
 */
package com.ixmeza.train.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixmeza.train.user.LoginActivity;
import com.ixmeza.train.util.PrefsUtils;

/**
 * Receives com.ixmeza.train.action.INVALIDATE, sent when the server answers stateCode 205: the
 * stored cookie is dropped and the login screen opens in place of the open screens.
 */
public class InvalidateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Removed before login starts, so any screen that checks the cookie finds none.
        PrefsUtils.remove(context, "cookie");
        Intent login = new Intent(context, LoginActivity.class);
        // NEW_TASK is needed to start an activity from a receiver's context; CLEAR_TASK ends the
        // old screens so Back can't return to them.
        login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(login);
    }
}
