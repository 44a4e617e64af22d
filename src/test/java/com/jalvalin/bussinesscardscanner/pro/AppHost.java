package com.jalvalin.bussinesscardscanner.pro;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.mlkit.common.internal.MlKitInitProvider;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.jalvalin.bussinesscardscanner.pro.DataBase.DatabaseSingletons;
import com.squareup.picasso.PicassoProvider;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/**
 * What the device does for the app and Robolectric does not: it starts the content providers that the
 * manifest declares (Firebase, ML Kit and Picasso initialisation), and afterwards drops the state that
 * outlives one Robolectric test (Firebase instances, ML Kit's context, the database singletons).
 */
public class AppHost extends ExternalResource {

    @Override
    protected void before() {
        // The authority strings must be the ones these providers are declared under. Firebase, ML
        // Kit and Picasso read their setup from the providers, which Robolectric does not start on
        // its own.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.jalvalin.bussinesscardscanner.pro.firebaseinitprovider");
        Robolectric.setupContentProvider(MlKitInitProvider.class, "com.jalvalin.bussinesscardscanner.pro.mlkitinitprovider");
        Robolectric.setupContentProvider(PicassoProvider.class, "com.jalvalin.bussinesscardscanner.pro.com.squareup.picasso");
    }

    @Override
    protected void after() {
        FirebaseApp.clearInstancesForTest();
        try {
            DatabaseSingletons.reset();
            // ML Kit keeps its context in a static field of its own type. Matching by type clears
            // that field without relying on its name, so the next test starts without it.
            for (Field field : MlKitContext.class.getDeclaredFields()) {
                if (field.getType() == MlKitContext.class) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        } catch (Exception e) {
            // A reset that fails fails the test that just ran, instead of carrying state into the
            // next test.
            throw new AssertionError(e);
        }
    }
}
