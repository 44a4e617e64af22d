/*
 * Displays the sign-in screen; onCreate only inflates activity_log_in. The view, database helper,
 * DAO and preference fields declared here are not assigned within this class, so they stay null.
 * Only the constants and the ifPasswordShow flag get values.
 */
package com.jalvalin.bussinesscardscanner.pro.Activities;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.jalvalin.bussinesscardscanner.pro.DataBase.DBhelper;
import com.jalvalin.bussinesscardscanner.pro.DataBase.ProfileDao;
import com.jalvalin.bussinesscardscanner.pro.R;
import com.jalvalin.bussinesscardscanner.pro.Utils.FireBaseUserPreferences;

public class LogIn extends AppCompatActivity {
    LinearLayout backButtonfromMain;
    CardView btnSignIn;
    CardView btnSignInFacebook;
    CardView btnSignInGoogle;
    LinearLayout btnSignUp;
    String cloudfilepath;
    DBhelper dBhelper;
    FireBaseUserPreferences fireBaseUserPreferences;
    TextView forgetPasswordTxt;
    private EditText inputEmail;
    private EditText inputPassword;
    private ProfileDao profileDao;
    private ProgressBar progressBar;
    TextView registerText;
    LinearLayout showPassword;
    ImageView showPasswordIcon;
    private final String TAG = "TAG";
    private final int RC_SIGN_IN = 123;
    /**
     * Starts false; it is a boxed Boolean, so reading it unboxes the object.
     */
    Boolean ifPasswordShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in);
    }
}
