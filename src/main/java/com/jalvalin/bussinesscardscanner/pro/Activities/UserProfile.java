/*
 * Shows the user's own card profile from values held by FireBaseUserPreferences, lets the user
 * edit and store it, and shares it as text by SMS, email or the share sheet, or as a vCard QR
 * image. onCreate reads each stored field into the user_* strings and copies them into both the
 * read-only summary TextViews and the edit form, then wires the buttons. The edit and back
 * controls switch between the summary layout and the edit layout, and saving stores a User built
 * from the form and recreates the activity. The text shares use the user_* strings, while
 * Create_QR_Code reads the form's EditTexts.
 */
package com.jalvalin.bussinesscardscanner.pro.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvalin.bussinesscardscanner.pro.Model.User;
import com.jalvalin.bussinesscardscanner.pro.R;
import com.jalvalin.bussinesscardscanner.pro.Utils.FireBaseUserPreferences;

import java.util.List;
import java.util.Locale;

import net.glxn.qrgen.android.QRCode;
import net.glxn.qrgen.core.scheme.VCard;

public class UserProfile extends AppCompatActivity {
    LinearLayout main_Layout;
    LinearLayout edit_layout;
    /**
     * Static, so all instances of the class share one set of these references; each onCreate,
     * through initialize, points them at the views of its own layout.
     */
    static EditText input_name, input_job_title, input_company, input_phonenumber, input_email, input_webiste, input_address, input_password;
    LinearLayout to_send_message_to_user, to_email_to_user, to_generate_qr_code_to_user, to_share_more;
    ProgressDialog pd;
    MainActivity mainActivity;
    /**
     * Set by Create_QR_Code.doInBackground and read by its dialog; if a later run throws before
     * the assignment, the bitmap from the previous run stays here.
     */
    Bitmap qr_Bitmap;
    /**
     * Rebuilt just before each SMS, share or email, so no action depends on text left by an
     * earlier one.
     */
    String message;
    /**
     * Filled once in onCreate from storage; typing in the form does not change them, only saving
     * and the recreate that follows does.
     */
    String user_name, user_jobtitle, user_company, user_website, user_phonenumber, user_address, user_email, user_password;
    String user_Id;
    FireBaseUserPreferences fireBaseUserPreferences;
    TextView user_Name, user_Number, user_Email, user_JobTitle, user_Company, user_Website, user_Address, save_text;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor sharedpreferenceditor;
    LinearLayout edit_layout_button, backbutton;

    LinearLayout toshowfullprofile_button;

    LinearLayout setting_button;
    LinearLayout helpand_feedbackbutton;
    LinearLayout recommendtofreind_button;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        initialize();
        pd = new ProgressDialog(this);
        pd.setMessage("Loading your profile");
        pd.setCanceledOnTouchOutside(false);
        mainActivity = new MainActivity();
        fireBaseUserPreferences = new FireBaseUserPreferences(this);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        sharedpreferenceditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        // These stored strings drive the shared texts and the QR dialog title, while the EditTexts
        // filled below drive the QR content, so the two differ while unsaved edits are in the
        // form.
        user_name = fireBaseUserPreferences.getUserUsername();
        user_address = fireBaseUserPreferences.getUserAddress();
        user_company = fireBaseUserPreferences.getUserCompanyName();
        user_jobtitle = fireBaseUserPreferences.getUserJobTitle();
        user_phonenumber = fireBaseUserPreferences.getUserPhoneNumber();
        user_website = fireBaseUserPreferences.getUserWebsite();
        user_email = fireBaseUserPreferences.getUserEmail();
        user_Id = fireBaseUserPreferences.getUid();
        user_password = fireBaseUserPreferences.getUserPassword();

        // Stored values of "null" mean the field was never filled in
        if (!user_name.equals("null")) {
            user_Name.setText(user_name);
            input_name.setText(user_name);
        }
        if (!user_email.equals("null")) {
            user_Email.setText(user_email);
            input_email.setText(user_email);
        }
        if (!user_phonenumber.equals("null")) {
            user_Number.setText(user_phonenumber);
            input_phonenumber.setText(user_phonenumber);
        }
        if (!user_jobtitle.equals("null")) {
            input_job_title.setText(user_jobtitle);
            user_JobTitle.setText(user_jobtitle);
        }
        if (!user_company.equals("null")) {
            input_company.setText(user_company);
            user_Company.setText(user_company);
        }
        if (!user_website.equals("null")) {
            input_webiste.setText(user_website);
            user_Website.setText(user_website);
        }
        if (!user_address.equals("null")) {
            input_address.setText(user_address);
            user_Address.setText(user_address);
        }
        // The password only goes into the edit form: no summary view shows it and none of the
        // shared texts include it.
        if (!user_password.equals("null")) {
            input_password.setText(user_password);
        }

        edit_layout_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enters edit mode by hiding the summary and the edit button and showing the form
                // and the save control; back and onBackPressed undo exactly these four changes.
                edit_layout_button.setVisibility(View.GONE);
                main_Layout.setVisibility(View.GONE);
                edit_layout.setVisibility(View.VISIBLE);
                save_text.setVisibility(View.VISIBLE);
            }
        });

        // Stores the form and builds the screen again, so the summary and user_* come from the
        // stored values.
        save_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Arguments go in the order name, email, phone, password, website, address, job
                // title, company; User's constructor decides which is which, so this order must
                // stay in step with it.
                fireBaseUserPreferences.setUserProfileData(new User(input_name.getText().toString(), input_email.getText().toString(),
                        input_phonenumber.getText().toString(), input_password.getText().toString(), input_webiste.getText().toString(),
                        input_address.getText().toString(), input_job_title.getText().toString(), input_company.getText().toString()));
                recreate();
            }
        });


        helpand_feedbackbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                feedBack();

            }
        });


        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the form is visible, back only leaves edit mode; typed values stay in the
                // EditTexts and are not stored.
                if (edit_layout.getVisibility() == View.VISIBLE) {
                    edit_layout_button.setVisibility(View.VISIBLE);
                    main_Layout.setVisibility(View.VISIBLE);
                    edit_layout.setVisibility(View.GONE);
                    save_text.setVisibility(View.GONE);
                }
                else{

                    Intent in = new Intent(UserProfile.this, MainActivity.class);
                   // Passes an extra whose key and value are both the string "false".
                   in.putExtra("false","false");
                    startActivity(in);
                }
            }
        });

        setting_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends MainActivity the same "false" extra as the back path, plus a boolean
                // "showsetting" extra set to true.
                Boolean showSetting = true;
                Intent intent = new Intent(UserProfile.this,MainActivity.class);
                intent.putExtra("false","false");
                intent.putExtra("showsetting",showSetting);
                startActivity(intent);

            }
        });

        recommendtofreind_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // Launches the share chooser as a new task with a fixed plain-text invitation.
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey, download this app!= https://play.google.com/store/apps/details?id=com.business.card.scanner.reader");
                startActivity(shareIntent);

            }
        });


        to_send_message_to_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One line per field, each a localized label, a space and the stored value, with
                // the address as the last line and no trailing newline.
                message = getResources().getString(R.string.profile_creator_form_name) + " " + user_name + "\n" +
                        getResources().getString(R.string.profile_creator_form_email) + " " + user_email + "\n" +
                        getResources().getString(R.string.profile_creator_form_job_title) + " " + user_jobtitle + "\n" +
                        getResources().getString(R.string.profile_creator_form_company) + " " + user_company + "\n" +
                        getResources().getString(R.string.profile_creator_form_telephone) + " " + user_phonenumber + "\n" +
                        getResources().getString(R.string.profile_creator_form_website) + " " + user_website + "\n" +
                        getResources().getString(R.string.address) + " " + user_address;
                // The sms URI carries no number, so the messaging app opens with only the body
                // filled in and the user picks the recipient.
                Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms: "));
                mIntent.putExtra("sms_body", message);
                startActivity(mIntent);
            }
        });


        to_email_to_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail();
            }
        });



        to_generate_qr_code_to_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A fresh task is made on each click because an AsyncTask instance can be
                    // executed only once.
                    UserProfile.Create_QR_Code create_qr_code = new UserProfile.Create_QR_Code();
                    create_qr_code.execute();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });

        to_share_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same text as the SMS action, built again from the current user_* strings.
                message = getResources().getString(R.string.profile_creator_form_name) + " " + user_name + "\n" +
                        getResources().getString(R.string.profile_creator_form_email) + " " + user_email + "\n" +
                        getResources().getString(R.string.profile_creator_form_job_title) + " " + user_jobtitle + "\n" +
                        getResources().getString(R.string.profile_creator_form_company) + " " + user_company + "\n" +
                        getResources().getString(R.string.profile_creator_form_telephone) + " " + user_phonenumber + "\n" +
                        getResources().getString(R.string.profile_creator_form_website) + " " + user_website + "\n" +
                        getResources().getString(R.string.address) + " " + user_address;

                Intent sharingIntent = new Intent();
                sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
                startActivity(sharingIntent);
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Does not call super, so back never finishes this activity directly: it either leaves
        // edit mode or starts MainActivity.
        if (edit_layout.getVisibility() == View.VISIBLE) {
            edit_layout_button.setVisibility(View.VISIBLE);
            main_Layout.setVisibility(View.VISIBLE);
            edit_layout.setVisibility(View.GONE);
            save_text.setVisibility(View.GONE);
        }
        else{

            Intent in = new Intent(UserProfile.this, MainActivity.class);
            in.putExtra("false","false");
            startActivity(in);
        }
    }

    /**
     * Must run after setContentView and before onCreate touches any view, since every view field
     * is null until assigned here.
     */
    public void initialize() {
        to_share_more = findViewById(R.id.to_share_more);
        input_name = findViewById(R.id.userprofile_name);
        input_job_title = findViewById(R.id.userprofile_jobtitle);
        input_company = findViewById(R.id.userprofile_company);
        input_phonenumber = findViewById(R.id.userprofile_phone);
        input_email = findViewById(R.id.userprofile_email);
        input_webiste = findViewById(R.id.userprofile_website);
        input_address = findViewById(R.id.userprofile_address);
        input_password = findViewById(R.id.userprofile_password);
        to_send_message_to_user = findViewById(R.id.to_send_message_to_user);
        to_email_to_user = findViewById(R.id.to_email_to_user);
        to_generate_qr_code_to_user = findViewById(R.id.to_generate_qr_code_to_user);
        save_text = findViewById(R.id.save_text_profile);
        edit_layout = findViewById(R.id.user_profile_edit_Layout);
        user_Name = findViewById(R.id.user_Name);
        user_Number = findViewById(R.id.user_Number);
        user_Email = findViewById(R.id.user_Email);
        user_JobTitle = findViewById(R.id.user_JobTitle);
        user_Company = findViewById(R.id.user_Company);
        user_Website = findViewById(R.id.user_Website);
        user_Address = findViewById(R.id.user_Address);
        edit_layout_button = findViewById(R.id.edituser);
        main_Layout = findViewById(R.id.user_Profile_mainLayout);
        backbutton = findViewById(R.id.backbuttonOfuser);
        setting_button = findViewById(R.id.to_setting);
        helpand_feedbackbutton = findViewById(R.id.to_help_feedback);
        recommendtofreind_button = findViewById(R.id.to_recommend_to_friend);

    }

    public void feedBack() {


        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Physical width and height in inches, squared for the diagonal. Example: 1080 px at 420
        // xdpi gives 2.571 in and 2340 px at 420 ydpi gives 5.571 in; 6.612 + 31.041 = 37.653,
        // whose root 6.136 rounds to 6.1.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        // Screen diagonal in inches, rounded to one decimal
        double screenInches = Math.round(10 * Math.sqrt(x + y)) / 10.0;

        Locale locale = Locale.getDefault();
        String language = locale.getDisplayLanguage();
        String product = android.os.Build.PRODUCT;
        String model = android.os.Build.MODEL;
        String brand = android.os.Build.BRAND;
        String display = String.valueOf(screenInches);
        String type = android.os.Build.TYPE;
        String version_android = android.os.Build.VERSION.RELEASE;

        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The network's ISO country code, usually two lowercase letters, and possibly empty when
        // no network is registered.
        String countryCodeValue = tm.getNetworkCountryIso();
        // Both stay empty in the report if the package lookup fails.
        String versionName = "";
        String versionCode = "";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = String.valueOf(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Four blank lines come before the device report, leaving room at the top of the body;
        // each entry is a label, a colon and a value on its own line.
        String text = "\n\n\n\n PRODUCT : " + product + "\n MODEL : " + model + "\nBRAND : " + brand + "\nDISPLAY : " + display + " inches" + "\nTYPE : " + type + "\nVERSION_ANDROID : " + version_android
                + "\nLanguage : " + language + "\nVersion Code : " + versionCode + "\nVersion Name : " + versionName + "\nCountry Code : " + countryCodeValue;


        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Business Card Scanner Pro Feedback");
        emailIntent.putExtra(Intent.EXTRA_TEXT, text);

        // Prefer the Gmail app when it is installed
        ResolveInfo gmail = null;
        final PackageManager pm = getPackageManager();
        // Lists every activity that can handle this send intent, used only to look for a preferred
        // mail app.
        final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
        for (final ResolveInfo info : matches) {
            // A match is a package ending in ".gm" or an activity name containing "gmail"; when
            // several match, the last one in the list wins.
            if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) {
                gmail = info;
            }
        }
        // With no match the intent stays implicit and the system lets the user pick a handler.
        if (gmail != null) {
            emailIntent.setClassName(gmail.activityInfo.packageName, gmail.activityInfo.name);
        }

        startActivity(emailIntent);

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    protected void sendEmail() {
        // Reads the summary TextView, which onCreate fills only when the stored email is not the
        // string "null"; an empty view leads to the toast instead of an email.
        if (!user_Email.getText().toString().isEmpty()) {
            String[] TO = {" "};
            // The user's own stored address goes in CC.
            String[] CC = {user_email};
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.setType("text/plain");
            // Same field order as the SMS and share texts, but each label is followed by a colon
            // and two spaces, except the address line, which keeps a single space.
            message = getResources().getString(R.string.profile_creator_form_name) + ":  " + user_name + "\n" +
                    getResources().getString(R.string.profile_creator_form_email) + ":  " + user_email + "\n" +
                    getResources().getString(R.string.profile_creator_form_job_title) + ":  " + user_jobtitle + "\n" +
                    getResources().getString(R.string.profile_creator_form_company) + ":  " + user_company + "\n" +
                    getResources().getString(R.string.profile_creator_form_telephone) + ":  " + user_phonenumber + "\n" +
                    getResources().getString(R.string.profile_creator_form_website) + ":  " + user_website + "\n" + getResources().getString(R.string.address) + " " + user_address;

            emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
            emailIntent.putExtra(Intent.EXTRA_CC, CC);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Profile ");
            emailIntent.putExtra(Intent.EXTRA_TEXT, message);

            // Same mail app selection as feedBack: the last matching activity is targeted
            // directly, otherwise the system chooses.
            ResolveInfo gmail = null;
            final PackageManager pm = getPackageManager();
            final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
            for (final ResolveInfo info : matches) {
                if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) {
                    gmail = info;
                }
            }
            if (gmail != null) {
                emailIntent.setClassName(gmail.activityInfo.packageName, gmail.activityInfo.name);
            }

            startActivity(emailIntent);

        } else {
            Toast.makeText(this, "No Email Found", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Builds the QR bitmap in doInBackground and shows it in a custom dialog in onPostExecute; the
     * dialog's share action saves the bitmap to the media store and sends it as an image stream.
     */
    private class Create_QR_Code extends AsyncTask<Void, Void, Void> {
        String nameProfile;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {


            try {
                // nameProfile stays null when the name field is empty; it is later used as the
                // saved image title and in the share text.
                if (!input_name.getText().toString().isEmpty()) {
                    nameProfile = input_name.getText().toString();
                }

                // Builds the card from the form's EditTexts rather than the stored strings; job
                // title and password are not put in the card.
                VCard vCard = new VCard(input_name.getText().toString())
                        .setEmail(input_email.getText().toString()).setAddress(input_address.getText().toString()).setCompany(input_company.getText().toString()).setPhoneNumber(input_phonenumber.getText().toString()).setWebsite(input_webiste.getText().toString());

                // Encodes the vCard as a 400 by 400 pixel QR bitmap.
                qr_Bitmap = QRCode.from(vCard)
                        .withSize(400, 400)
                        .bitmap();

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                LayoutInflater inflater = LayoutInflater.from(UserProfile.this);
                View subView = inflater.inflate(R.layout.custom_qr_code_box, null);
                // A fresh dialog per run whose view is the inflated QR layout; the cancel and
                // share listeners close over this instance.
                final AlertDialog deleteDialog = new AlertDialog.Builder(UserProfile.this).create();
                deleteDialog.setView(subView);
                final ImageView qr_code_image = subView.findViewById(R.id.qr_code_image);
                final TextView cardusername = subView.findViewById(R.id.cardusername);
                TextView cancel_qr_box = subView.findViewById(R.id.cancel_qr_box);
                TextView share_qr_box = subView.findViewById(R.id.share_qr_box);
                qr_code_image.setImageBitmap(qr_Bitmap);

                // The title uses the stored name, with the literal "null" meaning no name was ever
                // saved.
                if (!user_name.equals("null")) {
                    cardusername.setText(user_name);
                } else {
                    cardusername.setText("No username found");
                }

                cancel_qr_box.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                    }
                });

                share_qr_box.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Nothing happens on share when generation produced no bitmap.
                        if (qr_Bitmap != null) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            // Lets the receiving app read the content URI passed as the stream.
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setType("image/*");
                            intent.putExtra(Intent.EXTRA_SUBJECT, "QR Code");
                            // Writes the bitmap into the device's image store and returns its
                            // content URI as a string, or null when the insert fails.
                            String qrPath = MediaStore.Images.Media.insertImage(getContentResolver(), qr_Bitmap, nameProfile, null);
                            if (qrPath == null) {
                                Toast.makeText(UserProfile.this, "Could not save QR code", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(qrPath));
                            intent.putExtra(Intent.EXTRA_TEXT, "Name:   " + nameProfile);
                            startActivity(Intent.createChooser(intent, "Share via"));
                        }

                    }
                });
                deleteDialog.show();
                // Clears the window's default background so only the inflated layout's own
                // background shows behind the content.
                deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }
}
