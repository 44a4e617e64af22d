/*
 * Starts the sign-in and sign-up activities under Robolectric and checks that each layout's first
 * text shows the matching title string.
 */
package com.jalvalin.bussinesscardscanner.pro.Activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.jalvalin.bussinesscardscanner.pro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sign-in and sign-up screens open with their layouts. */
@RunWith(RobolectricTestRunner.class)
public class LogInSignUpTest {

    @After
    public void tearDown() {
        // Drops the FirebaseApp instances created while the activities started, so the next test
        // initialises Firebase afresh.
        FirebaseApp.clearInstancesForTest();
    }

    private static String title(Activity activity) {
        // Child 0 of android.R.id.content is the inflated layout root, and that root's child 0
        // must be a TextView, or the cast fails.
        ViewGroup screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return ((TextView) screen.getChildAt(0)).getText().toString();
    }

    @Test
    public void logInAndSignUp_open() {
        Activity logIn = Robolectric.buildActivity(LogIn.class).setup().get();
        assertEquals(logIn.getString(R.string.signIn), title(logIn));
        Activity signUp = Robolectric.buildActivity(SignUp.class).setup().get();
        assertEquals(signUp.getString(R.string.signup), title(signUp));
    }
}
