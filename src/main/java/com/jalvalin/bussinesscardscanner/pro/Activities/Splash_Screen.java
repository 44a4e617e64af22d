/*
 * Chooses between two flows on launch, based on the "isOnBoardingDone" flag in the default
 * SharedPreferences. The splash flow fades the icon and opens MainActivity after a delay. The
 * onboarding flow fills a ViewPager with four fragments and keeps the indicator and next button in
 * step with the current page. When the permission result for request code 125 arrives, it may
 * create a storage folder once. It then calls moveToCameraScreen, which sets the flag so later
 * launches take the splash flow. Both flows use the same layout and differ only in which container
 * is visible.
 */
package com.jalvalin.bussinesscardscanner.pro.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalvalin.bussinesscardscanner.pro.DataBase.ProfileDao;
import com.jalvalin.bussinesscardscanner.pro.Fragments.OnBoardingScreen1;
import com.jalvalin.bussinesscardscanner.pro.Fragments.OnBoardingScreen2;
import com.jalvalin.bussinesscardscanner.pro.Fragments.OnBoardingScreen3;
import com.jalvalin.bussinesscardscanner.pro.Fragments.OnBoardingScreen4;
import com.jalvalin.bussinesscardscanner.pro.Model.card_model;
import com.jalvalin.bussinesscardscanner.pro.R;
import com.jalvalin.bussinesscardscanner.pro.Utils.FireBaseUserPreferences;
import com.jalvalin.bussinesscardscanner.pro.circleindicator.CircleIndicator;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Entry screen. On the first run it shows the onboarding pager, whose last page asks for the
 * permissions; later runs show an animated splash, then open MainActivity after two seconds.
 */
public class Splash_Screen extends AppCompatActivity {

    CircleIndicator indicator;
    RelativeLayout onBoardingLayout;
    RelativeLayout splashLayout;
    ImageView splashIcon;
    LinearLayout onBoardingNextBTN;

    private ViewPager mViewPager;
    OnBoardingScreen1 onBoardingScreen1;
    OnBoardingScreen2 onBoardingScreen2;
    OnBoardingScreen3 onBoardingScreen3;
    OnBoardingScreen4 onBoardingScreen4;

    ProfileDao profileDao;
    ArrayList<card_model> profilelist;
    FireBaseUserPreferences fireBaseUserPreferences;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor sharedpreferenceditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The default preferences hold only the onboarding flag. The folder flag lives in a
        // separate named preferences file that onRequestPermissionsResult reads.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Turns on Firebase Cloud Messaging auto-initialization, so the messaging token can be
        // created without an explicit call.
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        profileDao = ProfileDao.getInstance(this);
        // The pager shows until onboarding has been finished once ("isOnBoardingDone"), then the
        // splash.
        if (sharedPreferences.getBoolean("isOnBoardingDone", false)) setupSplashScreen();
        else setupOnBoardingScreens();

    }

    /**
     * Looks up the views of both flows from activity_splash__screen. It must run after
     * setContentView, because before that findViewById finds no views.
     */
    public void initializeView() {
        splashLayout = findViewById(R.id.splashLayout);
        onBoardingLayout = findViewById(R.id.onBoardingLayout);
        splashIcon = findViewById(R.id.spalshIcon);
        mViewPager = findViewById(R.id.viewpager);
        indicator = findViewById(R.id.indicator);
        onBoardingNextBTN = findViewById(R.id.onBoardingNextButton);
    }


    /**
     * Shows only the splash container, starts the alpha animation on the icon, and after 2000 ms
     * opens MainActivity. It then finishes this activity so that Back does not return to the
     * splash.
     */
    public void setupSplashScreen() {
        setContentView(R.layout.activity_splash__screen);
        initializeView();
        onBoardingLayout.setVisibility(View.GONE);
        splashLayout.setVisibility(View.VISIBLE);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
        splashIcon.startAnimation(animation);

        // Creates the preferences editor and FireBaseUserPreferences, but nothing is written here.
        ProUserDetails();

        // A Handler with no looper argument binds to the current thread, which is the main thread
        // in onCreate, so the Runnable can start activities.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(Splash_Screen.this, MainActivity.class));
                finish();
            }
        }, 2000);

    }

    /**
     * Fetches the default preferences again, opens an editor and creates FireBaseUserPreferences.
     * The editor is not committed here, so no preference changes result.
     */
    public void ProUserDetails() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences((Context) this);
        sharedpreferenceditor = sharedPreferences.edit();
        fireBaseUserPreferences = new FireBaseUserPreferences(this);
    }


    /**
     * Shows only the onboarding container, builds the pager, and then attaches the button and page
     * listeners. The listeners use mViewPager and indicator, so they must be attached after
     * initializeView and populateViewPager.
     */
    public void setupOnBoardingScreens() {
        setContentView(R.layout.activity_splash__screen);
        initializeView();
        onBoardingLayout.setVisibility(View.VISIBLE);
        splashLayout.setVisibility(View.GONE);

        populateViewPager();

        onBoardingNextBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Index 3 is the fourth and last page. On that page the indicator and next button
                // are hidden, so the user cannot move past it with the button.
                if (mViewPager.getCurrentItem() == 3) {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                    indicator.setVisibility(View.GONE);
                    onBoardingNextBTN.setVisibility(View.GONE);
                } else {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                }
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Repeats the button's rule for swipes. Reaching position 3 hides the controls,
                // and swiping back to positions 0 to 2 shows them again.
                if (position == 3) {
                    indicator.setVisibility(View.GONE);
                    onBoardingNextBTN.setVisibility(View.GONE);
                } else {
                    indicator.setVisibility(View.VISIBLE);
                    onBoardingNextBTN.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Saves "isOnBoardingDone" = true with apply(), which writes asynchronously, so the next
     * launch goes to setupSplashScreen. It then loads the card list through profileDao before
     * starting MainActivity.
     */
    public void moveToCameraScreen() {
        sharedpreferenceditor = sharedPreferences.edit();
        sharedpreferenceditor.putBoolean("isOnBoardingDone", true);
        sharedpreferenceditor.apply();
        profilelist = profileDao.getcarddetail(this);
        if ((null != profilelist) && (profilelist.size() == 0)) {
            startActivity(new Intent(Splash_Screen.this, MainActivity.class));
        } else {
            startActivity(new Intent(Splash_Screen.this, MainActivity.class));
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 125 is handled. grantResults is not examined, so the code goes on to
        // moveToCameraScreen whether or not the permissions were granted.
        if (requestCode == 125) {

            // "isFistTime" is read from the pref_appname file and defaults to true. That makes the
            // folder step run until this flag is saved as false.
            SharedPreferences sharedPref = getSharedPreferences(getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE);
            if ((sharedPref.getBoolean("isFistTime", true))) {

                String filename = getResources().getString(R.string.foldername);
                File folder = null;
                String path = "";
                boolean success = false;
                // Builds the path as the external storage root, a separator, the foldername string
                // resource, and a trailing separator. For example, with root /storage/emulated/0
                // and foldername X, the path is /storage/emulated/0/X/.
                path = Environment.getExternalStorageDirectory() + File.separator + filename + File.separator;

                // Create the folder.
                folder = new File(path);
                if (!folder.exists()) {
                    success = folder.mkdir();
                }
                // success becomes true only when mkdir creates the folder during this call. Only
                // then is "isFistTime" cleared and the path saved.
                if (success) {
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putBoolean("isFistTime", false);
                    editor.putString("path", path);
                    editor.apply();
                    editor.commit();
                }
            }
            moveToCameraScreen();

        }
    }


    private void populateViewPager() {
        // A limit of 5 is more than the four pages, so every onboarding fragment stays attached
        // while the user swipes.
        mViewPager.setOffscreenPageLimit(5);

        onBoardingScreen1 = new OnBoardingScreen1();
        onBoardingScreen2 = new OnBoardingScreen2();
        onBoardingScreen3 = new OnBoardingScreen3();
        onBoardingScreen4 = new OnBoardingScreen4();

        // The adapter reads the four fragment fields directly, so they must be assigned above
        // before setAdapter triggers getItem.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), this);
        adapter.addFrag(onBoardingScreen1, "onBoardingScreen1");
        adapter.addFrag(onBoardingScreen2, "onBoardingScreen2");
        adapter.addFrag(onBoardingScreen3, "onBoardingScreen3");
        adapter.addFrag(onBoardingScreen4, "onBoardingScreen4");

        mViewPager.setAdapter(adapter);
        indicator.setViewPager(mViewPager);
    }

    /**
     * Supplies pages by position from the activity's fragment fields. The page count comes from
     * mFragmentList, so the four addFrag calls give positions 0 to 3. getItem returns null for any
     * position not listed in its switch.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return onBoardingScreen1;
                case 1:
                    return onBoardingScreen2;
                case 2:
                    return onBoardingScreen3;
                case 3:
                    return onBoardingScreen4;
            }
            return null;
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        /**
         * Each call adds one entry to mFragmentList and so raises getCount by one. The title goes
         * into a parallel list at the same index.
         */
        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }
    }
}
