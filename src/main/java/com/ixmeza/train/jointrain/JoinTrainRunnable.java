/*
 * Runnable that calls JoinTrainActivity.initBadges when run, so that step can be handed to
 * anything that accepts a Runnable.
 */
package com.ixmeza.train.jointrain;

final class JoinTrainRunnable implements Runnable {
    private final JoinTrainActivity activity;

    private JoinTrainRunnable(JoinTrainActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(JoinTrainActivity activity) {
        return new JoinTrainRunnable(activity);
    }

    @Override
    public void run() {
        activity.initBadges();
    }
}
