/*
 * Robolectric tests drive the profile screen as the drawer opens it, and the premium-plans screen,
 * judging them by the intents they start, the toasts and dialogs they show and the text in their
 * views. openFromDrawer starts MainActivity, fires the drawer's profile item and builds
 * UserProfile from the intent that item started. save then fills and submits the edit form on that
 * same controller, and clickFor turns each button press into the intent it started. Saved profiles
 * outlive the screen within one test, so reopening from the drawer shows the last save. The QR
 * check runs the background task inline, idles the main looper and decodes the dialog's bitmap
 * with ZXing.
 */
package com.jalvalin.bussinesscardscanner.pro.Activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalvalin.bussinesscardscanner.pro.AppHost;
import com.jalvalin.bussinesscardscanner.pro.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** UserProfile (drawer "my profile") and PremiumPlans. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    /**
     * Before each test it starts the Firebase, ML Kit and Picasso providers; afterwards it clears
     * Firebase instances, ML Kit's context and the database singletons, so every test opens on
     * fresh state.
     */
    @Rule public AppHost host = new AppHost();

    /**
     * The test's application; shared preferences written through it are the ones the activities of
     * the same test read.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Clicks the view, then takes the next intent the activity started from its shadow's queue, or
     * null when the click started nothing (the buy button relies on this). Taking consumes it, so
     * each started intent can be read only once.
     */
    private static Intent clickFor(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Copies the bitmap's ARGB pixels row by row (stride equal to the width), wraps them as a
     * luminance source, binarizes with HybridBinarizer and decodes with ZXing's QR reader; if no
     * code is found the reader throws and the test fails.
     */
    private static String qrText(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /** The drawer's My Profile, as MainActivity opens it. */
    private ActivityController<UserProfile> openFromDrawer() {
        // The drawer's profile item is fired on the NavigationView's menu, and UserProfile is
        // built from the very intent it started, so any extras the drawer sets reach the screen.
        MainActivity main = MainActivityHomeTest.start(new Intent(context, MainActivity.class));
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.for_profile, 0);
        return Robolectric.buildActivity(UserProfile.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    /** Edit, type the fields (name, e-mail, phone, password, website, address, job title, company), Save; the screen built again. */
    private static UserProfile save(ActivityController<UserProfile> screen, String... fields) {
        // Edit mode must be entered first for the form fields to be filled; fields needs at least
        // eight entries, in the order of ids, or the loop throws ArrayIndexOutOfBoundsException.
        screen.get().findViewById(R.id.edituser).performClick();
        int[] ids = {R.id.userprofile_name, R.id.userprofile_email, R.id.userprofile_phone, R.id.userprofile_password,
                R.id.userprofile_website, R.id.userprofile_address, R.id.userprofile_jobtitle, R.id.userprofile_company};
        for (int i = 0; i < ids.length; i++) ((EditText) screen.get().findViewById(ids[i])).setText(fields[i]);
        screen.get().findViewById(R.id.save_text_profile).performClick();
        // Runs whatever the save posted to the main looper before the summary layout is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The summary layout being visible again means the form was left, so the returned activity
        // shows the saved values.
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.user_Profile_mainLayout).getVisibility());
        return screen.get();
    }

    /** The profile saved in the edit form, its SMS / e-mail / QR / text shares, recommend, settings and feedback. */
    @Test
    public void userProfile_savesShowsAndSharesTheProfile() throws Exception {
        // nothing stored yet: e-mail has no address to send to
        ActivityController<UserProfile> screen = openFromDrawer();
        // Before any save the e-mail button only toasts and starts nothing, as the null next
        // intent shows.
        screen.get().findViewById(R.id.to_email_to_user).performClick();
        assertEquals("No Email Found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen.get()).getNextStartedActivity());

        UserProfile activity = save(screen, "Ada Park", "ada@park.example", "555 0199", "secret", "park.example", "1 Main St", "Engineer", "Park Labs");
        assertEquals("Ada Park", ((TextView) activity.findViewById(R.id.user_Name)).getText().toString());
        assertEquals("Park Labs", ((TextView) activity.findViewById(R.id.user_Company)).getText().toString());
        assertEquals("ada@park.example", ((TextView) activity.findViewById(R.id.user_Email)).getText().toString());

        // The SMS share is an ACTION_VIEW on an sms: URI whose sms_body lists the fields as "Name
        // Ada Park", newline, and so on down to "Company Park Labs".
        Intent sms = clickFor(activity, R.id.to_send_message_to_user);
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms", sms.getData().getScheme());
        assertTrue(sms.getStringExtra("sms_body").startsWith("Name Ada Park\n"));
        assertTrue(sms.getStringExtra("sms_body").contains("Company Park Labs"));

        // The profile's own address goes into CC, and the body carries the phone after
        // "Telephone:" with two spaces.
        Intent email = clickFor(activity, R.id.to_email_to_user);
        assertArrayEquals(new String[]{"ada@park.example"}, email.getStringArrayExtra(Intent.EXTRA_CC));
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("Telephone:  555 0199"));

        // AsyncTask work now runs on the calling thread; its result is still posted to the paused
        // main looper, hence the idle that follows before the dialog is read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity.findViewById(R.id.to_generate_qr_code_to_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog qr = ShadowDialog.getLatestDialog();
        assertEquals("Ada Park", ((TextView) qr.findViewById(R.id.cardusername)).getText().toString());
        // The dialog's ImageView holds a BitmapDrawable, whose bitmap decodes to a vCard carrying
        // each saved field, such as N:Ada Park and TEL:555 0199.
        String vcard = qrText(((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qr_code_image)).getDrawable()).getBitmap());
        assertTrue(vcard, vcard.startsWith("BEGIN:VCARD") && vcard.contains("N:Ada Park")
                && vcard.contains("ORG:Park Labs") && vcard.contains("TEL:555 0199")
                && vcard.contains("EMAIL:ada@park.example") && vcard.contains("ADR:1 Main St")
                && vcard.contains("URL:park.example"));
        qr.findViewById(R.id.share_qr_box).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent image = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", image.getType());
        assertEquals("Name:   Ada Park", image.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(((Uri) image.getParcelableExtra(Intent.EXTRA_STREAM)).toString().startsWith("content://media/"));

        // The plain-text share sends exactly the SMS body.
        Intent text = clickFor(activity, R.id.to_share_more);
        assertEquals("text/plain", text.getType());
        assertEquals(sms.getStringExtra("sms_body"), text.getStringExtra(Intent.EXTRA_TEXT));
        // Recommend and feedback each start one intent: a Play Store link, and a mail to the
        // feedback address.
        assertTrue(clickFor(activity, R.id.to_recommend_to_friend).getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id="));
        assertArrayEquals(new String[]{"feedback@mail.example"},
                clickFor(activity, R.id.to_help_feedback).getStringArrayExtra(Intent.EXTRA_EMAIL));

        // a second profile replaces the first, in the summary, the shared text and the reopened screen
        activity = save(screen, "Ben Ode", "ben@ode.example", "555 0288", "hunter2", "ode.example", "2 High St", "Chemist", "Ode Works");
        // The second save overwrites the first, rather than adding a profile beside it.
        assertEquals("Ode Works", ((TextView) activity.findViewById(R.id.user_Company)).getText().toString());
        String shared = clickFor(activity, R.id.to_share_more).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.startsWith("Name Ben Ode\n") && shared.contains("Company Ode Works") && shared.contains("2 High St"));
        // A fresh screen from the drawer reads the stored profile, which now holds the second
        // save.
        activity = openFromDrawer().get();
        assertEquals("Ben Ode", ((TextView) activity.findViewById(R.id.user_Name)).getText().toString());
        assertEquals("ben@ode.example", ((TextView) activity.findViewById(R.id.user_Email)).getText().toString());

        // The settings button opens MainActivity with its settings layout shown and the settings
        // title in the toolbar.
        Intent settings = clickFor(activity, R.id.to_setting);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, settings).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.setting_layout).getVisibility());
        assertEquals(main.getString(R.string.action_settings),
                ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
    }

    /** The cached lifetime price (or the layout's text), a buy button that buys nothing, up and back to MainActivity. */
    @Test
    public void premiumPlans_showsCachedPriceAndReturnsHome() {
        // With nothing cached under PricesandCurrencies, the price view shows the
        // home_price_unavailable string.
        PremiumPlans none = Robolectric.buildActivity(PremiumPlans.class).setup().get();
        assertEquals(none.getString(R.string.home_price_unavailable),
                ((TextView) none.findViewById(R.id.lifeTimePlanPriceText)).getText().toString());

        // Mode 0 is MODE_PRIVATE; commit writes synchronously, so the screen built next reads both
        // values.
        SharedPreferences.Editor prices = context.getSharedPreferences("PricesandCurrencies", 0).edit();
        prices.putString("lifetimePlanCurrency", "USD").putString("lifetimePlanPrice", "9.99").commit();
        PremiumPlans activity = Robolectric.buildActivity(PremiumPlans.class).setup().get();
        // The currency and price views, joined, read "USD 9.99".
        assertEquals("USD 9.99", ((TextView) activity.findViewById(R.id.lifeTimePlanCurrencyText)).getText().toString()
                + ((TextView) activity.findViewById(R.id.lifeTimePlanPriceText)).getText());

        // Buying starts nothing and leaves the screen open.
        assertNull(clickFor(activity, R.id.buynow));
        assertFalse(activity.isFinishing());

        // Up starts MainActivity and finishes the screen; a new screen is built for back because
        // this one is finishing.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        activity = Robolectric.buildActivity(PremiumPlans.class).setup().get();
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
