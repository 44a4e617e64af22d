/*
 * Application subclass whose onCreate only runs the default Application startup.
 */
package com.jalvalin.bussinesscardscanner.pro.Firebase;

import android.app.Application;

public class MyFirebaseApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
