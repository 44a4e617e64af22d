package com.jalvalin.bussinesscardscanner.pro.Activities;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatToggleButton;

import com.jalvalin.bussinesscardscanner.pro.Adapters.ContactsAdapter;
import com.jalvalin.bussinesscardscanner.pro.Model.Contact_Model;
import com.jalvalin.bussinesscardscanner.pro.R;
import com.jalvalin.bussinesscardscanner.pro.Utils.FireBaseUserPreferences;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor sharedpreferenceditor;
    ArrayList<Contact_Model> accountarrayList;
    ContactsAdapter contactsAdapter;

    LinearLayout sort_order_box, sorting_types_layout;
    LinearLayout auto_save_contacts_layout;
    TextView order_name_text;
    RelativeLayout setting_module_display_order, setting_module_autosave_contacts, setting_module_sorting;
    AlertDialog signIn_Dialouge, ratingDialoge;
    CheckBox box_phone_contacts, box_last_first, box_first_last;
    ListView contactslistview;
    AppCompatToggleButton aSwitch, autoBack_switch, autoSave_image;
    FireBaseUserPreferences fireBaseUserPreferences;
    ProgressBar progressBar;
    ProgressDialog pd, dialog;
    static File outputDir;


    public void setting_options() {


        // "ordertype_name" holds the label shown to the user, while "ordertype" holds the checkbox
        // key; both are written together when the order is changed.
        String displayOrderValue = sharedPreferences.getString("ordertype_name", "defaultValue");
        if (displayOrderValue.equals("defaultValue")) {
            order_name_text.setText("Default");
        } else {
            order_name_text.setText(displayOrderValue);
        }


        setting_module_display_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                display_order_box();
            }
        });
        setting_module_autosave_contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                display_auto_save_contacts();
            }
        });
        setting_module_sorting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sort_box();
            }
        });

        //<!----------Switching Group Button show/Hide------>

        String settingChooseGroup = fireBaseUserPreferences.getSettingChooseGroup();

        // Only these three values change the switch; any other stored string leaves it in whatever
        // state the layout gave it.
        switch (settingChooseGroup) {
            case "on_group_show":
                aSwitch.setChecked(true);
                break;
            case "off_group_show":
                aSwitch.setChecked(false);
                break;
            case "defaultValue":
                aSwitch.setChecked(false);
                break;
        }

        //<!----------Switching Auto backup Button show/Hide------>

        String settingAutoBackup = fireBaseUserPreferences.getSettingAutoBackup();

        // Auto backup is shown as on only for a signed-in user; when signed out it always reads
        // off, whatever was stored. A stored value of "defaultValue" counts as on.
        if (fireBaseUserPreferences.isUserLogin()) {
            switch (settingAutoBackup) {
                case "Auto_Back_on":
                    autoBack_switch.setChecked(true);
                    break;
                case "Auto_Back_off":
                    autoBack_switch.setChecked(false);
                    break;
                case "defaultValue":
                    autoBack_switch.setChecked(true);
            }
        } else {
            autoBack_switch.setChecked(false);
        }


        //<!----------Auto Save Contact Image Button show/Hide------>
        boolean saveThisImage = sharedPreferences.getBoolean("isautosaveimage", true);

        autoSave_image.setChecked(saveThisImage);

        autoSave_image.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sharedpreferenceditor.putBoolean("isautosaveimage", true);
                    sharedpreferenceditor.apply();
                } else {
                    sharedpreferenceditor.putBoolean("isautosaveimage", false);
                    sharedpreferenceditor.apply();
                }
            }
        });
    }

    /**
     * The locale is applied to the current resources, and then the activity is started again so
     * that its views load strings in the new language.
     */
    public void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, displayMetrics);
        Intent intent = new Intent(MainActivity.this, MainActivity.class);
        startActivity(intent);

    }

    public void sort_box() {
        if (sorting_types_layout.getVisibility() == View.VISIBLE) {
            sorting_types_layout.setVisibility(View.GONE);
        } else {
            sorting_types_layout.setVisibility(View.VISIBLE);

            Toast.makeText(getApplicationContext(), "Sorting Types", Toast.LENGTH_LONG).show();
        }
    }

    public void display_order_box() {
        if (sort_order_box.getVisibility() == View.VISIBLE) {
            sort_order_box.setVisibility(View.GONE);
        } else {
            sort_order_box.setVisibility(View.VISIBLE);
            String displayOrderValue = sharedPreferences.getString("ordertype", "defaultValue");
            // An unset order counts as first-then-last, so box_first_last is checked on first
            // open.
            switch (displayOrderValue) {
                case "box_last_first":
                    box_last_first.setChecked(true);
                    break;
                case "box_first_last":
                    box_first_last.setChecked(true);
                    break;
                case "defaultValue":
                    box_first_last.setChecked(true);
                    break;
            }

            // The listener is attached again each time the box is opened; only the last-first box
            // stores a choice, and unchecking it clears both boxes without touching the stored
            // order.
            box_last_first.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (box_last_first.isChecked()) {
                        box_first_last.setChecked(false);
                        box_last_first.setChecked(true);
                        sharedpreferenceditor.putString("ordertype", "box_last_first");
                        sharedpreferenceditor.putString("ordertype_name", "Last,First");
                        sharedpreferenceditor.apply();
                        order_name_text.setText("Last,First");
                    } else {
                        box_first_last.setChecked(false);
                        box_last_first.setChecked(false);
                    }
                }

            });
        }
    }

    /**
     * The adapter is rebuilt from accountarrayList on every toggle, whether the layout is being
     * shown or hidden.
     */
    public void display_auto_save_contacts() {
        if (auto_save_contacts_layout.getVisibility() == View.VISIBLE) {
            auto_save_contacts_layout.setVisibility(View.GONE);
        } else {
            auto_save_contacts_layout.setVisibility(View.VISIBLE);
        }
        contactsAdapter = new ContactsAdapter(this, accountarrayList);
        contactslistview.setAdapter(contactsAdapter);
        // Saving to phone contacts defaults to on: the box is checked unless another value has
        // been stored under "contact_phone_save".
        String savePhoneContact = sharedPreferences.getString("contact_phone_save", "phone_contacts_save");
        if (savePhoneContact.equals("phone_contacts_save")) {
            box_phone_contacts.setChecked(true);
        } else {
            box_phone_contacts.setChecked(false);
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A missing active network and a known but disconnected one both count as unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Open dialogs are dismissed here so that none stays attached to a window that is going away;
     * each is checked for null first because it may never have been created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (signIn_Dialouge != null && signIn_Dialouge.isShowing()) {
            signIn_Dialouge.dismiss();
        }
        if (ratingDialoge != null && ratingDialoge.isShowing()) {
            ratingDialoge.dismiss();
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 50 into the cache directory as name + ".jpg" and
     * returns its absolute path. An existing file of the same name is deleted first, so repeated
     * calls with one name replace the image. On a write error the failure is only logged and the
     * path is still returned, so the file may be empty or missing.
     */
    public static String tempFileImage(Context context, Bitmap bitmap, String name) {
        outputDir = context.getCacheDir();
        File imageFile = new File(outputDir, name + ".jpg");
        if (imageFile.exists()) {
            imageFile.delete();
        }
        OutputStream fout = null;
        try {
            fout = new FileOutputStream(imageFile);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fout);
            } catch (Exception e) {
                Log.e("ExceptionTwo", String.valueOf(e));
            }
            fout.flush();
            fout.close();

        } catch (Exception e) {
            Log.e("ExceptionTwo", String.valueOf(e));
        }
        return imageFile.getAbsolutePath();
    }

    /**
     * Scales the bitmap to exactly newWidth by newHeight, stretching if the aspect ratios differ;
     * for example 1000x500 resized to 200x200 gives scales 0.2 and 0.4. A source with zero width
     * or height divides by zero and yields infinite scale factors. The false argument turns off
     * filtering, so downscaled output is not smoothed.
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
    }

    //<!----------Signin BOX Below------>


    public void signIn_Dialouge() {
        View myViewDialog = LayoutInflater.from(MainActivity.this).inflate(R.layout.signin_dialougebox, null);
        AlertDialog.Builder signIndialogeBuilder = new AlertDialog.Builder(MainActivity.this);
        AlertDialog signInDialog = signIndialogeBuilder.create();
        signIn_Dialouge = signInDialog;
        EditText emailAddree = myViewDialog.findViewById(R.id.email);
        EditText password = myViewDialog.findViewById(R.id.password);
        Button signIn = myViewDialog.findViewById(R.id.ah_login);
        ProgressBar pd = myViewDialog.findViewById(R.id.progressBar);
        RelativeLayout forgotPassword = myViewDialog.findViewById(R.id.forgotPassword_BTN);
        TextView donthaveAccount = myViewDialog.findViewById(R.id.donthasAccount_signIn);
        TextView showpassword = myViewDialog.findViewById(R.id.showPasswordSignInText);
        signInDialog.setView(myViewDialog);

        donthaveAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current dialog is dismissed before the sign-up one is built, so the two
                // never stack and the shared field is overwritten only after the old dialog is
                // gone.
                signInDialog.dismiss();
                signUp_Dialouge();

            }
        });
        showpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caret position is read before the transformation method changes, because
                // swapping it resets the selection to the start; restoring it keeps the cursor
                // where the user left it.
                int cursorPosition = password.getSelectionEnd();

                if (showpassword.getText().toString().equals("Show")) {
                    showpassword.setText("Hide");
                    password.setTransformationMethod(null);
                    password.setSelection(cursorPosition);
                } else {
                    showpassword.setText("Show");
                    password.setTransformationMethod(new PasswordTransformationMethod());
                    password.setSelection(cursorPosition);
                }

            }
        });

        signInDialog.show();
        // The background is made transparent after show(), because the dialog window is set up by
        // show(); the layout then draws its own shape without the default frame.
        signInDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }


    public void signUp_Dialouge() {
        View myViewDialog = LayoutInflater.from(MainActivity.this).inflate(R.layout.signup_dialogue, null);
        AlertDialog.Builder signUpdialogeBuilder = new AlertDialog.Builder(MainActivity.this);
        AlertDialog signUpDialog = signUpdialogeBuilder.create();
        // The sign-up dialog is stored in the same field as the sign-in dialog, so onDestroy
        // dismisses whichever of the two is currently open; only one is ever shown, since each
        // dismisses itself before opening the other.
        signIn_Dialouge = signUpDialog;
        Button signUp = (Button) myViewDialog.findViewById(R.id.btn_signup);
        EditText emailAdderess_signup = myViewDialog.findViewById(R.id.input_email);
        EditText password_signup = myViewDialog.findViewById(R.id.input_password);
        ProgressBar pd = (ProgressBar) myViewDialog.findViewById(R.id.progressBar);
        TextView hasAccount_signUp = myViewDialog.findViewById(R.id.hasAccount_signIn);
        // Both show/hide toggles read the label text as their state, so the strings "Show" and
        // "Hide" here must match the layout's initial label exactly, or the first tap goes the
        // wrong way.
        TextView showPassworvield = myViewDialog.findViewById(R.id.showPasswordSignUpText);

        signUpDialog.setView(myViewDialog);

        hasAccount_signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signUpDialog.dismiss();
                signIn_Dialouge();

            }
        });
        showPassworvield.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPosition = password_signup.getSelectionEnd();
                if (showPassworvield.getText().toString().equals("Show")) {
                    showPassworvield.setText("Hide");
                    password_signup.setTransformationMethod(null);
                    password_signup.setSelection(cursorPosition);

                } else {
                    showPassworvield.setText("Show");
                    password_signup.setTransformationMethod(new PasswordTransformationMethod());
                    password_signup.setSelection(cursorPosition);

                }

            }
        });
        signUpDialog.show();
        signUpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

}
