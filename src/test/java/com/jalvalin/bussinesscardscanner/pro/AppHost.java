package com.jalvalin.bussinesscardscanner.pro;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.mlkit.common.internal.MlKitInitProvider;
import com.jalvalin.bussinesscardscanner.pro.DataBase.DatabaseSingletons;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

/**
 * What the device does for the app and Robolectric does not: it starts the content providers that the
 * manifest declares (Firebase and ML Kit initialisation), and afterwards drops the state that outlives
 * one Robolectric test (Firebase instances, the database singletons).
 */
public class AppHost extends ExternalResource {

    @Override
    protected void before() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.jalvalin.bussinesscardscanner.pro.firebaseinitprovider");
        Robolectric.setupContentProvider(MlKitInitProvider.class, "com.jalvalin.bussinesscardscanner.pro.mlkitinitprovider");
    }

    @Override
    protected void after() {
        FirebaseApp.clearInstancesForTest();
        try {
            DatabaseSingletons.reset();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
