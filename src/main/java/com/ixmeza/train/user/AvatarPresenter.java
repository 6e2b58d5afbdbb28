/*
 * Passes the given fields to UserPresenter's send. onUpdated reads the map it receives and takes
 * its "images" entry as a String for the profile screen, so that entry must hold the avatar name.
 */
package com.ixmeza.train.user;

import java.util.HashMap;

/**
 * Saves the uploaded avatar's name on the server, then hands it to the profile screen.
 */
public class AvatarPresenter extends UserPresenter {

    private final ProfileActivity activity;

    public AvatarPresenter(ProfileActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * The loading dialog already shows from the start of the upload.
     */
    public void updateAvatar(HashMap<String, Object> fields) {
        send(fields);
    }

    @Override
    void onUpdated(HashMap<String, Object> fields) {
        activity.onAvatarUploaded((String) fields.get("images"));
    }
}
