/*
 * Keeps the running Application in a static field during onCreate, so code without a Context can
 * reach it, and installs LeakCanary.
 */
package com.ixmeza.train;

import android.app.Application;

public class TrainApplication extends Application {

    public static TrainApplication instance;

    public static TrainApplication getInstance() {
        return instance;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        com.squareup.leakcanary.LeakCanary.install(this);
    }
}
