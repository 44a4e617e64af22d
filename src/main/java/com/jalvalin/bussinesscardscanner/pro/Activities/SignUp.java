/*
 * A sign-up screen that only inflates the activity_sign_up layout when it is created. onCreate
 * calls the superclass and sets the content view, so every field below keeps its declared initial
 * value.
 */
package com.jalvalin.bussinesscardscanner.pro.Activities;

import android.content.SharedPreferences;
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
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class SignUp extends AppCompatActivity {

    LinearLayout signInBTN;
    ImageView showPasswordIcon, showConfirmPasswordIcon;
    LinearLayout showPassword, showConfirmPassword;
    /**
     * Both flags are boxed Booleans that start as false.
     */
    Boolean ifPasswordShow = false, ifConfirmPasswordShow = false;
    /**
     * The input strings start as empty strings, not null, so reading them without a null check
     * gives "" until they are set.
     */
    String email_Up = "", password_Up = "", confirmPassword_Up = "", name_Up = "", phone_Up = "";
    private EditText userEmail_Input, password_Input, confirmPassword_Input, userName_Input, userPhoneNumber_Input;
    private ProgressBar progressBar;

    CardView btnSignUp;
    CardView btnSignUpGoogle, btnSignUpFacebook;
    TextView signInText;


    GoogleSignInAccount account;
    String cloudfilepath;
    /**
     * These four strings default to a single space rather than to empty strings.
     */
    String purchase_Date = " ", subscription_Date = " ", payment_Status = " ", orderID = " ";
    FireBaseUserPreferences fireBaseUserPreferences;
    ProfileDao profileDao;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor sharedpreferenceditor;
    DBhelper dBhelper;
    LinearLayout backButton;


    String tokenKeyPurchased_Subscribed;
    /**
     * A final constant fixed at 123 that is shared by every instance.
     */
    private final int RC_SIGN_IN = 123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);


    }

}
