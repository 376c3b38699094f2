/*
 * Base Application that stores itself in a static field in onCreate, so code without a Context can
 * call getUtilApplication.
 */
package com.calrelix.pekallandroidutility.Application;

import android.app.Application;

/**
 * Base Application of the utility library: keeps the running Application so that
 * code without a Context can reach one.
 */
public class UtilApplication extends Application {

    private static UtilApplication sUtilApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        sUtilApplication = this;
    }

    public static UtilApplication getUtilApplication() {
        // Returns null until onCreate has run.
        return sUtilApplication;
    }
}
