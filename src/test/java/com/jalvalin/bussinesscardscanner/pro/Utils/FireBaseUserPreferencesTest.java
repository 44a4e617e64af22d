/*
 * Checks that applying a remote SettingModel through FireBaseUserPreferences writes each setting
 * into the default preferences or the SCANS file, under the keys the rest of the app reads. Local
 * values are seeded first, then a single setUserSettingModel call runs, and the assertions read
 * the results back through both the accessors and the raw preferences.
 */
package com.jalvalin.bussinesscardscanner.pro.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.firebase.FirebaseApp;
import com.jalvalin.bussinesscardscanner.pro.Model.SettingModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FireBaseUserPreferencesTest {

    @After
    public void tearDown() {
        // Clears the Firebase app instances so nothing created during one Robolectric test carries
        // into the next.
        FirebaseApp.clearInstancesForTest();
    }

    @Test
    public void syncedSettings_areStoredUnderTheKeysTheAppReads() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences scans = context.getSharedPreferences("SCANS", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the seeded values are in place before the constructor
        // and setter run.
        prefs.edit().putString("settingChooseGroup", "family").commit();
        scans.edit().putInt("your_int_key", 7).commit();
        FireBaseUserPreferences preferences = new FireBaseUserPreferences(context);

        // The nulls check that missing remote values leave local ones untouched, and 5L is added
        // to the local scan count.
        preferences.setUserSettingModel(new SettingModel("en", "none", "me@example.com---Google", null,
                "box_last_first", null, 5L));

        assertEquals("family", preferences.getSettingChooseGroup());          // null: kept as stored
        assertEquals("defaultValue", preferences.getSettingAutoBackup());     // null: not written
        // The stored account drops its "---Google" suffix.
        assertEquals("me@example.com", preferences.getSettingAutoSaveGmail());
        assertEquals(12, scans.getInt("your_int_key", 0));                    // 7 local + 5 remote
        assertTrue(scans.getBoolean("queriesUpdated", false));
        // what BulkCardsActivity, MainActivity's settings and the list adapters read
        assertEquals("none", preferences.getSettingAutoSaveMobile());
        assertEquals("none", prefs.getString("contact_phone_save", "phone_contacts_save"));
        assertEquals("box_last_first", prefs.getString("ordertype", "defaultValue"));
    }
}
