/*
 * Robolectric tests for ProfileCreatorActivity in its two entry modes, chosen by the static
 * MainActivity.tomanuallyadd: an empty form for manual entry, and a form prefilled from OCR lines
 * carried in the intent. Each test fills or checks the EditTexts and clicks save. It then reads
 * back the newest card through ProfileDao.getlastid and getcardbyID and compares it with the
 * extras of the intent for ProfileCreatorViewScreen. Stored phone numbers carry a type label
 * joined by "_NameTypeandPhoneNumber_".
 */
package com.jalvalin.bussinesscardscanner.pro.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.google.firebase.FirebaseApp;
import com.jalvalin.bussinesscardscanner.pro.DataBase.DatabaseSingletons;
import com.jalvalin.bussinesscardscanner.pro.DataBase.ProfileDao;
import com.jalvalin.bussinesscardscanner.pro.Model.card_model;
import com.jalvalin.bussinesscardscanner.pro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/**
 * ProfileCreatorActivity as MainActivity (create manually) and CameraReaderActivity (OCR lines) start it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileCreatorActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Resetting the database singletons and Firebase instances after each test keeps state held in
     * those static instances from reaching the next test.
     */
    @After
    public void tearDown() throws Exception {
        DatabaseSingletons.reset();
        FirebaseApp.clearInstancesForTest();
    }

    private static String text(ProfileCreatorActivity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    /** A card typed by hand is stored and handed to ProfileCreatorViewScreen. */
    @Test
    public void manualCard_isSavedAndShown() {
        // Set before the activity is built, selecting the manual path this test checks.
        MainActivity.tomanuallyadd = true;
        ProfileCreatorActivity activity = Robolectric.buildActivity(ProfileCreatorActivity.class,
                new Intent(context, ProfileCreatorActivity.class)).setup().get();
        // In manual mode the form starts empty.
        assertEquals("", text(activity, R.id.input_name));
        ((EditText) activity.findViewById(R.id.input_name)).setText("Nora Quinn");
        ((EditText) activity.findViewById(R.id.input_company)).setText("Bluefin");
        ((EditText) activity.findViewById(R.id.input_telephone)).setText("555 0100");
        ((EditText) activity.findViewById(R.id.input_email)).setText("nora@bluefin.example");
        activity.findViewById(R.id.to_save_text).performClick();

        ProfileDao profileDao = ProfileDao.getInstance(context);
        card_model card = profileDao.getcardbyID(profileDao.getlastid());
        assertEquals("Nora Quinn", card.getName());
        assertEquals("Bluefin", card.getCompany());
        // The typed telephone is stored with the "Office Phone" label, as "Office
        // Phone_NameTypeandPhoneNumber_555 0100".
        assertEquals("Office Phone_NameTypeandPhoneNumber_555 0100", card.getPrimaryContactNumber());
        assertEquals("nora@bluefin.example", card.getEmail());
        // No image was taken, so the stored path is empty.
        assertEquals("", card.getImagepath());
        // Notes hold the save time to the minute, with three spaces before the time, followed by
        // "_-_From: Creating Manually".
        assertTrue(card.getProfileNotes().matches("Card Saved: \\d{4}/\\d\\d/\\d\\d   \\d\\d:\\d\\d_-_From: Creating Manually"));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileCreatorViewScreen.class.getName(), next.getComponent().getClassName());
        assertEquals("Nora Quinn", next.getStringExtra("nameofprofile"));
        assertEquals("Bluefin", next.getStringExtra("companyInput"));
        assertEquals(card.getPrimaryContactNumber(), next.getStringExtra("telephoneInput"));
        assertEquals("nora@bluefin.example", next.getStringExtra("emailInput"));
        assertEquals(card.getProfileNotes(), next.getStringExtra("profileNotes"));
        // A manual card passes a scan_counter of 0, whereas the scanned test below expects 1.
        assertEquals(0, next.getIntExtra("scan_counter", -1));
        // The creator finishes itself after handing over to the view screen.
        assertTrue(activity.isFinishing());
    }

    /** OCR lines of a card fill the form through BulkCardsActivity's parser; save stores them with the image. */
    @Test
    public void scannedLines_fillTheFormAndAreSaved() throws Exception {
        // Writes a blank 700x480 JPEG at quality 90 into the cache directory for the intent to
        // point at. try-with-resources closes the stream before the activity reads the file.
        File front = new File(context.getCacheDir(), "name.jpg");
        try (FileOutputStream out = new FileOutputStream(front)) {
            Bitmap.createBitmap(700, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // False selects the scanned path, so the form is filled from the intent's lines.
        MainActivity.tomanuallyadd = false;
        // Seven OCR lines: name, title, company, two numbers, email and website.
        ArrayList<String> lines = new ArrayList<>(Arrays.asList("Jane Doe", "Marketing Manager", "Acme Corporation",
                "Tel: 555-123-4567", "Mob: 555-987-6543", "jane.doe@gmail.com", "www.acme.com"));
        Intent intent = new Intent(context, ProfileCreatorActivity.class)
                .putStringArrayListExtra(CameraReaderActivity.PROFILE_DATA_KEY, lines)
                .putExtra("ifBacthMode", false)
                .putExtra("cardimage", front.getAbsolutePath());
        ProfileCreatorActivity activity = Robolectric.buildActivity(ProfileCreatorActivity.class, intent).setup().get();

        assertEquals("Jane Doe", text(activity, R.id.input_name));
        assertEquals("Marketing Manager", text(activity, R.id.input_job_title));
        assertEquals("Acme Corporation", text(activity, R.id.input_company));
        // Both numbers are compared as a set, so the test accepts either assignment of the two to
        // the telephone and other-number fields.
        assertEquals(new HashSet<>(Arrays.asList("555-123-4567", "555-987-6543")),
                new HashSet<>(Arrays.asList(text(activity, R.id.input_telephone), text(activity, R.id.input_othernumber))));
        assertEquals("jane.doe@gmail.com", text(activity, R.id.input_email));
        assertEquals("www.acme.com", text(activity, R.id.input_website));
        activity.findViewById(R.id.to_save_text).performClick();

        ProfileDao profileDao = ProfileDao.getInstance(context);
        card_model card = profileDao.getcardbyID(profileDao.getlastid());
        assertEquals("Jane Doe", card.getName());
        assertEquals("Marketing Manager", card.getJobTitle());
        assertEquals("Acme Corporation", card.getCompany());
        // Whichever number landed in each field, the telephone is stored as "Office Phone" and the
        // other number as "Personal Cell".
        assertEquals("Office Phone_NameTypeandPhoneNumber_" + text(activity, R.id.input_telephone), card.getPrimaryContactNumber());
        assertEquals("Personal Cell_NameTypeandPhoneNumber_" + text(activity, R.id.input_othernumber), card.getOthernumber());
        assertEquals("jane.doe@gmail.com", card.getEmail());
        assertEquals("www.acme.com", card.getWebsite());
        assertTrue(card.getProfileNotes().endsWith("_-_From: Taking Picture"));
        // The image is stored under the card's name as "Jane Doe.jpg", and the file must exist on
        // disk.
        assertTrue(card.getImagepath().endsWith("Jane Doe.jpg") && new File(card.getImagepath()).exists());
        // The "SCANS" count rises from its default of 0 to 1 after one saved scan.
        assertEquals(1, context.getSharedPreferences("SCANS", 0).getInt("your_int_key", 0));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(card.getImagepath(), next.getStringExtra("imageString"));
        assertEquals(card.getOthernumber(), next.getStringExtra("othernumberInput"));
        assertEquals("www.acme.com", next.getStringExtra("websiteInput"));
        // The scan_counter extra carries that same count of 1.
        assertEquals(1, next.getIntExtra("scan_counter", 0));
    }
}
