/*
 * Runs the launcher path twice in one test and saves a screenshot of each screen. The first launch
 * shows onboarding, whose last page requests permissions; granting them creates the app folder and
 * opens MainActivity. Two cards are then inserted through ProfileDao, and the second launch shows
 * the splash layout and moves on to MainActivity, whose list holds them. Both launches use the
 * package's launch Intent, so Splash_Screen starts as it would from the launcher, and the screens
 * it starts are read from the Robolectric shadow's queue.
 */
package com.jalvalin.bussinesscardscanner.pro.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.jalvalin.bussinesscardscanner.pro.AppHost;
import com.jalvalin.bussinesscardscanner.pro.DataBase.ProfileDao;
import com.jalvalin.bussinesscardscanner.pro.Model.Profile;
import com.jalvalin.bussinesscardscanner.pro.Model.card_model;
import com.jalvalin.bussinesscardscanner.pro.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start (README) from the launcher activity Splash_Screen, with a screenshot of each screen written to
 * Target/screens/: on the first run the onboarding pager, whose last page asks for the permissions and then
 * Opens MainActivity; on the next run the splash, then MainActivity after its 2 s delay. Also: the home list
 * holds the cards in the database.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public AppHost host = new AppHost();

    private final Context context = RuntimeEnvironment.getApplication();

    /** Draws the activity's window at the display size into target/screens/name. */
    static void screenshot(Activity activity, String name) throws Exception {
        // The decor view is measured and laid out at the display size before drawing, so the
        // bitmap covers the whole screen whatever size the window was given.
        View root = activity.getWindow().getDecorView();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; mkdirs does nothing when the folder
        // already exists.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private Splash_Screen launch() {
        return Robolectric.buildActivity(Splash_Screen.class,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup().get();
    }

    @Test
    public void launcher_showsOnboardingOnce_thenSplashThenHomeWithCards() throws Exception {
        Splash_Screen onboarding = launch();
        // Runs posted startup work so the first-run layout is settled before it is checked.
        ShadowLooper.idleMainLooper();
        // On the first run the splash layout is hidden and the onboarding pager is shown instead.
        assertEquals(View.GONE, onboarding.findViewById(R.id.splashLayout).getVisibility());
        screenshot(onboarding, "1-onboarding.png");
        ViewPager pager = onboarding.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        // Three presses move the pager from page 0 through 1 and 2 to 3, the last of four pages.
        for (int page = 1; page <= 3; page++) {
            onboarding.findViewById(R.id.onBoardingNextButton).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(page, pager.getCurrentItem());
        }
        // On the last page the outer next button and the indicator are hidden; the Get Started
        // button inside the page takes over.
        assertEquals(View.GONE, onboarding.findViewById(R.id.onBoardingNextButton).getVisibility());
        assertEquals(View.GONE, onboarding.findViewById(R.id.indicator).getVisibility());
        pager.findViewById(R.id.onBoarding_NextButton).performClick(); // Get Started
        // The request uses code 125, which the result passed back below must repeat.
        assertEquals(125, shadowOf(onboarding).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(onboarding).getNextStartedActivity().getAction());
        // Granting calls the result handler directly; it creates the app folder in external
        // storage and starts MainActivity.
        onboarding.onRequestPermissionsResult(125, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(new File(Environment.getExternalStorageDirectory(), context.getString(R.string.foldername)).isDirectory());
        assertEquals(MainActivity.class.getName(), shadowOf(onboarding).getNextStartedActivity().getComponent().getClassName());

        // Two cards are saved before the second launch so the home list has content.
        ProfileDao profileDao = ProfileDao.getInstance(context);
        profileDao.insert(new Profile("Ada Lovelace", "Engineer", "Analytical Ltd", "Office Phone_NameTypeandPhoneNumber_555 0101",
                "ada@analytical.example", "", "", "", "", "", "", ""));
        profileDao.insert(new Profile("Grace Hopper", "Admiral", "Navy Systems", "Office Phone_NameTypeandPhoneNumber_555 0102",
                "grace@navy.example", "", "", "", "", "", "", ""));

        Splash_Screen splash = launch();
        // Once onboarding has been completed, the launch shows the splash layout instead.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splashLayout).getVisibility());
        screenshot(splash, "2-splash.png");

        // The splash moves on only after 2 s of main-looper time.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        screenshot(main, "3-home.png");
        ListView list = main.findViewById(R.id.list_view);
        assertEquals(3, list.getAdapter().getCount()); // today's header, then both cards
        // The list's first item is the date header, not a card.
        assertTrue(((card_model) list.getAdapter().getItem(0)).isSectionHeader());
        assertEquals(View.VISIBLE, main.findViewById(R.id.listing_layout).getVisibility());
    }
}
