/*
 * Shows one saved business-card profile, loaded by its id, and lets the user dial, message, email,
 * browse, map, share and annotate it. onCreate finds the views through initialize and loads the
 * profile through loadProfile. It then unpacks delimiter-packed strings for websites, emails, up
 * to six typed phone numbers, notes and one or two image paths into the layout and into
 * multipleNumbersModelArrayList. The call, WhatsApp and share actions later read that list or the
 * filled text views, so they depend on onCreate having filled them. Notes live as one string per
 * profile: updateNotes appends to it in the profile table and in every group table holding the
 * profile, and the notes handlers re-read it to rebuild the preview and the list.
 */
package com.jalvalin.bussinesscardscanner.pro.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.jalvalin.bussinesscardscanner.pro.Adapters.Multiple_Numbers_Adapter;
import com.jalvalin.bussinesscardscanner.pro.Adapters.MyCardsShareAdapter;
import com.jalvalin.bussinesscardscanner.pro.Adapters.SliderAdapterExample;
import com.jalvalin.bussinesscardscanner.pro.Adapters.notesAdapter;
import com.jalvalin.bussinesscardscanner.pro.DataBase.DBhelper;
import com.jalvalin.bussinesscardscanner.pro.DataBase.ProfileDao;
import com.jalvalin.bussinesscardscanner.pro.Model.GroupsModel;
import com.jalvalin.bussinesscardscanner.pro.Model.Modelnotes;
import com.jalvalin.bussinesscardscanner.pro.Model.MultipleNumbersModel;
import com.jalvalin.bussinesscardscanner.pro.Model.Profile;
import com.jalvalin.bussinesscardscanner.pro.Model.card_model;
import com.jalvalin.bussinesscardscanner.pro.R;
import com.jalvalin.bussinesscardscanner.pro.Utils.ShareCard;
import com.jalvalin.bussinesscardscanner.pro.circleindicator.CircleIndicator;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.glxn.qrgen.android.QRCode;
import net.glxn.qrgen.core.scheme.VCard;

/**
 * All screen state lives in fields: view references set once by initialize, the loaded profile,
 * the parsed phone parts and the current notes list. Most behaviour sits in anonymous listeners
 * registered in onCreate that read these fields later. A field that is assigned only inside the
 * successful-load branch of onCreate keeps its default value when loading fails.
 */
public class Favourites_Activity extends AppCompatActivity {

    /**
     * Intent extra key carrying the id of the profile to show. loadProfile reads it with -1 as the
     * default, so a launch without this extra is treated as having no profile.
     */
    public static final String PROFILE_ID_KEY = "profile_id_key";

    //Secondry Bottom widgets
    LinearLayout to_profile_share, to_profile_edit, to_profile_call, to_profile_whatsApp, to_profile_search;
    /**
     * Request code passed to requestPermissions when asking for WRITE_CONTACTS, so the result of
     * that request comes back tagged with this value.
     */
    private final int CONTACTS_PERMISSION = 5;

    /**
     * Whether the shown profile is currently in the favourites table. The scan in onCreate sets
     * it, and each tap on the favourites button flips it, so it decides whether the next tap
     * deletes or inserts.
     */
    Boolean isAlreadyFavourites = false;

    // edittext of add notes
    EditText noteINputditText;

    /**
     * Same object as profile once loading succeeds. The favourites button acts only when this is
     * non-null, so its taps do nothing after a failed load.
     */
    Profile favproFile;

    public TextView textViewCompany_second;


    //main
    LinearLayout moreMenu;

    // imagesSlider
    LinearLayout imageSliderLayout;
    /**
     * Pager for the two-image slider. It gets an adapter only in the branch where both image files
     * are found, and the indicator is bound to it right after.
     */
    private ViewPager mPager;
    CircleIndicator indicator;

    // notes
    TextView text_view_notes, to_save_text_from_notes;
    Button addnewNotesButton;
    LinearLayout add_notes_input_layout;
    ListView profileNotesListView;
    notesAdapter notesAdater;
    ArrayList<Modelnotes> notesArrayList;
    RelativeLayout notesLayout_ProfileView, noteListViewLayout;
    private ProfileDao profileDao;

    private RelativeLayout new_company_layout, new_fifth_phonelayout, new_sixth_phonelayout, new_fourth_phonelayout, new_one_phonelayout, new_groups_layout, new_address_layout;
    RelativeLayout notesButtonToShownotesLayout;
    LinearLayout second_panel_Layout, backButtonfromMain, backButtonfromNotes;
    // new
    ImageView rounded_image, favourtiesIcon;
    public TextView rounded_textview;
    RelativeLayout profile_view_number_layout;
    private RelativeLayout new_anniversary_layout, new_nickname_layout, new_secondry_phonelayout, new_third_phonelayout;
    ImageView text_card_background_image;
    LinearLayout text_background_layout, favourtiesButton;
    SharedPreferences sharedPreferences;
    /**
     * Raw image path from the profile: either a single path or two paths joined by "_-_-_". It is
     * a field because the delayed runnable for the single-image case reads it after onCreate has
     * returned.
     */
    String imagePAth;

    // Name of the profile
    public String name;

    // Firebase analytics
    public FirebaseAnalytics mFirebaseAnalytics;
    TextView phoneOneTextView, phoneTwoTextView, phoneThirdTextView, phoneFourthTextView, phoneFifthTextView, phoneSixthTextView;


    LinearLayout mainLayoutof_ProfileView;
    public final String PROFILE_DATA_KEY = "profile_data_key";
    Profile profile;
    private RelativeLayout new_website_layout, new_website_layout_second, new_website_layout_third, new_emaillayout, new_emaillayout_second, new_emaillayout_third;
    private TextView textVieWebsite, textVieWebsite_second, textVieWebsite_third, textViewAddress, textViewCompany, textViewEmail, textViewEmail_second, textViewEmail_third, textViewSixthNumber, textViewAnniversary, textViewJobTitle, textViewNickName, textViewOtherNumber, textViewThirdNumber, textViewFourthNumber, textViewFifthNumber, textViewName;
    public TextView main_phone_second;
    /**
     * Full-size bitmap of the first card image, set by each image branch in onCreate that finds
     * and decodes a file.
     */
    Bitmap bitmapfilefirst;
    ArrayList<GroupsModel> groupsList;
    GroupsModel groupsModel;
    DateFormat dateFormat;
    DBhelper dBhelper;
    /**
     * Id of the profile being shown, set by loadProfile before any database lookup. Every notes
     * read and write in this class is keyed on it.
     */
    int profileId;
    /**
     * Bitmap decoded from whichever single image file was found. The full-screen viewer opens only
     * while this is non-null, so tapping the image before the delayed load has run does nothing.
     */
    Bitmap bp;
    File imagefile;
    /**
     * Multiplied by 100 to get the delay in milliseconds before the single image is loaded; the
     * value 1 gives a 100 ms delay.
     */
    int secondsDelayed = 1;
    MainActivity mainActivity;
    /**
     * Notes string as read from the database. profileNotesInput is refreshed from the database
     * each time the notes screen opens and is handed to the notes adapter.
     */
    String profileNOtes = " ";
    String profileNotesInput = " ";
    /**
     * Phone numbers after their type labels and chain markers are stripped and the text trimmed.
     * Each starts as a single space and keeps that value when its slot is absent from the profile.
     */
    String phoneNumberOne = " ";
    String phoneNumberTwo = " ";
    String phoneNumberThird = " ";
    String phoneNumberFourth = " ";
    String phoneNumberFifth = " ";
    String phoneNumberSixth = " ";

    /**
     * Type labels and untrimmed number parts cut from the packed phone strings. For
     * "Work_NameTypeandPhoneNumber_ 555" the type part is "Work" and the number part is " 555"
     * until it is trimmed.
     */
    String phoneTypePart_Frist = " ";
    String phoneTypePart_Second = " ";
    String phoneNumberPart_Frist = " ";
    String phoneNumberPart_Second = " ";
    String phoneTypePart_Third = " ";
    String phoneTypePart_Fourth = " ";
    String phoneNumberPart_Third = " ";
    String phoneNumberPart_Fourth = " ";
    String phoneTypePart_Fifth = " ";
    String phoneTypePart_Sixth = " ";
    String phoneNumberPart_Fifth = " ";
    String phoneNumberPart_Sixth = " ";
    /**
     * Static, so it outlives this activity instance. When set, loadProfile reads the id from the
     * "idvalue" extra instead of PROFILE_ID_KEY and then clears the flag, so only one launch is
     * affected.
     */
    static Boolean back_to_listview = false;
    /**
     * Numbers offered by the call and WhatsApp buttons, in the order parsed: primary first, then
     * second to sixth. An entry is added only for a slot that parses, and the list itself is
     * created only when the profile loads.
     */
    ArrayList<MultipleNumbersModel> multipleNumbersModelArrayList;

    /**
     * initialize must run right after setContentView because every later step uses the view fields
     * it sets. If loadProfile returns null, a dialog offers the way back to the list and none of
     * the profile views or the number list are filled. The bottom-panel and notes listeners are
     * registered after the if/else, so they exist in both cases.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_view);
        mainActivity = new MainActivity();
        initialize();
        dBhelper = new DBhelper(this);
        notesArrayList = new ArrayList<>();
        // Clearing the title leaves the toolbar blank while still installing it as the action bar.
        Toolbar toolbar = findViewById(R.id.toolbarcreateprofileview);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        profileDao = ProfileDao.getInstance(this);

        // loadProfile also sets profileId as a side effect; the notes code below and the notes
        // handlers use that id for their database lookups.
        profile = loadProfile();
        if (profile == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.profile_creator_alert_read_fail);
            builder.setPositiveButton(R.string.profile_viewer_return_to_list_button, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    returnToList();
                }
            });
            builder.show();
        } else {
            // isEmpty is called on the website value directly, so a loaded profile must carry a
            // non-null website string.
            String website = profile.getWebsite();
            /*
             * Website
             */


            if (!website.isEmpty() && website.contains("-_multiWeb_-")) {
                // Several websites are packed into one string separated by "-_multiWeb_-". Two
                // websites joined by the separator split into two parts and fill the first and
                // second rows; three parts fill all three rows. With any other part count this
                // block makes no website row visible. String.split drops trailing empty parts, so
                // a value ending in the separator counts one part fewer.
                String websiteSPLIT[] = website.split("-_multiWeb_-");
                if (websiteSPLIT.length == 2) {
                    new_website_layout.setVisibility(View.VISIBLE);
                    textVieWebsite.setText(websiteSPLIT[0]);

                    new_website_layout_second.setVisibility(View.VISIBLE);
                    textVieWebsite_second.setText(websiteSPLIT[1]);
                }
                if (websiteSPLIT.length == 3) {
                    new_website_layout.setVisibility(View.VISIBLE);
                    textVieWebsite.setText(websiteSPLIT[0]);

                    new_website_layout_second.setVisibility(View.VISIBLE);
                    textVieWebsite_second.setText(websiteSPLIT[1]);

                    new_website_layout_third.setVisibility(View.VISIBLE);
                    textVieWebsite_third.setText(websiteSPLIT[2]);
                }
            } else if (!website.isEmpty()) {
                // A value without the separator is shown whole in the first row; an empty value
                // leaves every website row untouched.
                new_website_layout.setVisibility(View.VISIBLE);
                textVieWebsite.setText(profile.getWebsite());
            }

            /*
             * Email
             */

            String email = (profile.getEmail());

            // Emails use the same packing with "-_multiMails_-" as the separator: two parts fill
            // two rows, three parts fill three, and other counts make no email row visible.
            if (!email.isEmpty() && email.contains("-_multiMails_-")) {
                String emailSPLIT[] = email.split("-_multiMails_-");

                if (emailSPLIT.length == 2) {
                    new_emaillayout.setVisibility(View.VISIBLE);
                    textViewEmail.setText(emailSPLIT[0]);

                    new_emaillayout_second.setVisibility(View.VISIBLE);
                    textViewEmail_second.setText(emailSPLIT[1]);
                }
                if (emailSPLIT.length == 3) {
                    new_emaillayout.setVisibility(View.VISIBLE);
                    textViewEmail.setText(emailSPLIT[0]);

                    new_emaillayout_second.setVisibility(View.VISIBLE);
                    textViewEmail_second.setText(emailSPLIT[1]);

                    new_emaillayout_third.setVisibility(View.VISIBLE);
                    textViewEmail_third.setText(emailSPLIT[2]);
                }
            } else if (!email.isEmpty()) {
                // An unseparated email goes to the first row only. That first row is the one later
                // read by the contact insert, the share card and the check that gates sharing own
                // cards.
                new_emaillayout.setVisibility(View.VISIBLE);
                textViewEmail.setText(profile.getEmail());
            }

            /*
             * Other Infomations
             */


            favproFile = profile;


            // These values are written with no visibility change. The empty-field pass further
            // down hides the rows whose text ends up empty.
            textViewAnniversary.setText(profile.getAnniversary());
            textViewAddress.setText(profile.getAddress());
            textViewNickName.setText(profile.getNickname());
            textViewName.setText(profile.getName());
            textViewJobTitle.setText(profile.getJobTitle());
            textViewCompany.setText(profile.getCompany());
            // The company is written twice. The second copy is the one the company web search
            // reads.
            textViewCompany_second.setText(profile.getCompany());


            /*
             * Multiple Number Setting Variables
             */

            multipleNumbersModelArrayList = new ArrayList<>();
            /*
             * Frist Phone Number
             */

            try {
                // The primary number is stored as "Type_NameTypeandPhoneNumber_Number". For
                // "Mobile_NameTypeandPhoneNumber_ 555 0100" the split gives "Mobile" and " 555
                // 0100", which is trimmed to "555 0100". The number goes to the main phone view,
                // the type goes to phoneOneTextView, and both become the first list entry. A
                // delimiter with nothing after it splits into one element, so index 1 throws and
                // the catch below ends all number parsing.
                String phoneNumber = profile.getPrimaryContactNumber();
                if (phoneNumber.contains("_NameTypeandPhoneNumber_")) {
                    String phoneSPLIT[] = phoneNumber.split("_NameTypeandPhoneNumber_");
                    phoneTypePart_Frist = phoneSPLIT[0];
                    phoneNumberPart_Frist = phoneSPLIT[1];
                    phoneNumberOne = phoneNumberPart_Frist.trim();

                    main_phone_second.setText(phoneNumberOne);
                    phoneOneTextView.setText(phoneTypePart_Frist);
                    MultipleNumbersModel multipleNumbersModel_obj = new MultipleNumbersModel();
                    multipleNumbersModel_obj.setNumber(phoneNumberOne);
                    multipleNumbersModel_obj.setCategory(phoneTypePart_Frist);
                    multipleNumbersModelArrayList.add(multipleNumbersModel_obj);
                }
                else if (!profile.getPrimaryContactNumber().trim().isEmpty()) {
                    // A non-blank primary number without a type label is shown trimmed and listed
                    // with no category. A blank one adds nothing, so the list can begin with the
                    // second number.
                    main_phone_second.setText(profile.getPrimaryContactNumber().trim());
                    MultipleNumbersModel multipleNumbersModel_obj = new MultipleNumbersModel();
                    multipleNumbersModel_obj.setNumber(profile.getPrimaryContactNumber().trim());
                    multipleNumbersModelArrayList.add(multipleNumbersModel_obj);
                }

                /*
                 * Second Phone Number
                 */

                if (profile.getOthernumber() != null) {
                    // Numbers two to six are chained in one string:
                    // "T2_NameTypeandPhoneNumber_N2_NewNumberAdded_T3_NameTypeandPhoneNumberThird_N3_NewNumberAddedFourth_T4_NameTypeandPhoneNumberFourth_N4",
                    // and so on up to Sixth. Each level splits off its type, then splits its
                    // number part on the next marker to learn whether another number follows. A
                    // null value skips all of them.
                    String phoneNumberOther = profile.getOthernumber();
                    if (phoneNumberOther.contains("_NameTypeandPhoneNumber_")) {


                        String phoneSPLIT[] = phoneNumberOther.split("_NameTypeandPhoneNumber_");
                        phoneTypePart_Second = phoneSPLIT[0];
                        phoneNumberPart_Second = phoneSPLIT[1];
                        phoneNumberTwo = phoneNumberPart_Second.trim();

                        // A "_NewNumberAdded_" marker means a third number follows. The text
                        // before the marker is number two, and the text after it is searched for
                        // the third number's type delimiter.
                        if (phoneNumberTwo.contains("_NewNumberAdded_")) {
                            String phoneSPLIT2[] = phoneNumberTwo.split("_NewNumberAdded_");
                            phoneNumberTwo = phoneSPLIT2[0].trim();

                            textViewOtherNumber.setText(phoneNumberTwo);
                            phoneTwoTextView.setText(phoneTypePart_Second);

                            MultipleNumbersModel multipleNumbersModel_obj = new MultipleNumbersModel();
                            multipleNumbersModel_obj.setNumber(phoneNumberTwo);
                            multipleNumbersModel_obj.setCategory(phoneTypePart_Second);
                            multipleNumbersModelArrayList.add(multipleNumbersModel_obj);

                            /*
                             * Third Phone Number
                             */

                            if (phoneSPLIT2[1].contains("_NameTypeandPhoneNumberThird_")) {
                                // The third number comes as "T3_NameTypeandPhoneNumberThird_N3",
                                // optionally followed by "_NewNumberAddedFourth_" and the rest.
                                // Rows three to six are made visible only here in the parsing,
                                // unlike the second row, which the empty-field pass handles.
                                String phoneThird = phoneSPLIT2[1];
                                String phoneSPLIT_Third[] = phoneThird.split("_NameTypeandPhoneNumberThird_");
                                phoneTypePart_Third = phoneSPLIT_Third[0];
                                phoneNumberPart_Third = phoneSPLIT_Third[1];
                                phoneNumberThird = phoneNumberPart_Third.trim();

                                // The fourth-number marker splits off the third number and leaves
                                // the remainder for the fourth level.
                                if (phoneNumberThird.contains("_NewNumberAddedFourth_")) {

                                    String phoneSPLIT_Fourth[] = phoneNumberThird.split("_NewNumberAddedFourth_");
                                    phoneNumberThird = phoneSPLIT_Fourth[0].trim();

                                    textViewThirdNumber.setText(phoneNumberThird);
                                    phoneThirdTextView.setText(phoneTypePart_Third);

                                    MultipleNumbersModel multipleNumbersModel_obj2 = new MultipleNumbersModel();
                                    multipleNumbersModel_obj2.setNumber(phoneNumberThird);
                                    multipleNumbersModel_obj2.setCategory(phoneTypePart_Third);
                                    multipleNumbersModelArrayList.add(multipleNumbersModel_obj2);

                                    new_third_phonelayout.setVisibility(View.VISIBLE);

                                    /*
                                     * Fourth Phone Number
                                     */


                                    if (phoneSPLIT_Fourth[1].contains("_NameTypeandPhoneNumberFourth_")) {

                                        // Same pattern one level deeper: the text after
                                        // "_NewNumberAddedFourth_" holds
                                        // "T4_NameTypeandPhoneNumberFourth_N4", optionally
                                        // followed by "_NewNumberAddedFifth_" and the rest.
                                        String phone_Fourth = phoneSPLIT_Fourth[1];
                                        String phoneSPLIT_Fourth_followUp[] = phone_Fourth.split("_NameTypeandPhoneNumberFourth_");
                                        phoneTypePart_Fourth = phoneSPLIT_Fourth_followUp[0];
                                        phoneNumberPart_Fourth = phoneSPLIT_Fourth_followUp[1];

                                        phoneNumberFourth = phoneNumberPart_Fourth.trim();

                                        if (phoneNumberFourth.contains("_NewNumberAddedFifth_")) {

                                            String phoneSPLIT_Fifth[] = phoneNumberFourth.split("_NewNumberAddedFifth_");
                                            phoneNumberFourth = phoneSPLIT_Fifth[0].trim();

                                            textViewFourthNumber.setText(phoneNumberFourth);
                                            phoneFourthTextView.setText(phoneTypePart_Fourth);
                                            new_fourth_phonelayout.setVisibility(View.VISIBLE);

                                            MultipleNumbersModel multipleNumbersModel_obj3 = new MultipleNumbersModel();
                                            multipleNumbersModel_obj3.setNumber(phoneNumberFourth);
                                            multipleNumbersModel_obj3.setCategory(phoneTypePart_Fourth);
                                            multipleNumbersModelArrayList.add(multipleNumbersModel_obj3);

                                            /*
                                             * fifth Phone Number
                                             */

                                            if (phoneSPLIT_Fifth[1].contains("_NameTypeandPhoneNumberFifth_")) {

                                                // The fifth number is parsed the same way. If
                                                // "_NewNumberAddedSixth_" follows it, the text after
                                                // that marker is read as the sixth and deepest slot.
                                                String phoneFifth = phoneSPLIT_Fifth[1];
                                                String phoneSPLIT_fifth_followUp[] = phoneFifth.split("_NameTypeandPhoneNumberFifth_");
                                                phoneTypePart_Fifth = phoneSPLIT_fifth_followUp[0];
                                                phoneNumberPart_Fifth = phoneSPLIT_fifth_followUp[1];

                                                phoneNumberFifth = phoneNumberPart_Fifth.trim();

                                                if (phoneNumberFifth.contains("_NewNumberAddedSixth_")) {

                                                    String phoneSPLIT_Sixth[] = phoneNumberFifth.split("_NewNumberAddedSixth_");
                                                    phoneNumberFifth = phoneSPLIT_Sixth[0].trim();

                                                    textViewFifthNumber.setText(phoneNumberFifth);
                                                    phoneFifthTextView.setText(phoneTypePart_Fifth);
                                                    new_fifth_phonelayout.setVisibility(View.VISIBLE);

                                                    MultipleNumbersModel multipleNumbersModel_obj4 = new MultipleNumbersModel();
                                                    multipleNumbersModel_obj4.setNumber(phoneNumberFifth);
                                                    multipleNumbersModel_obj4.setCategory(phoneTypePart_Fifth);
                                                    multipleNumbersModelArrayList.add(multipleNumbersModel_obj4);

                                                    /*
                                                     * Sixth Phone Number
                                                     */

                                                    if (phoneSPLIT_Sixth[1].contains("_NameTypeandPhoneNumberSixth_")) {

                                                        // The sixth number is the last slot, so no further
                                                        // marker is checked: the whole text after its type
                                                        // delimiter is trimmed and taken as the number.
                                                        String phoneSixth = phoneSPLIT_Sixth[1];
                                                        String phoneSPLIT_sixth_followUp[] = phoneSixth.split("_NameTypeandPhoneNumberSixth_");
                                                        phoneTypePart_Sixth = phoneSPLIT_sixth_followUp[0];
                                                        phoneNumberPart_Sixth = phoneSPLIT_sixth_followUp[1];

                                                        phoneNumberSixth = phoneNumberPart_Sixth.trim();

                                                        textViewSixthNumber.setText(phoneNumberSixth);
                                                        phoneSixthTextView.setText(phoneTypePart_Sixth);
                                                        new_sixth_phonelayout.setVisibility(View.VISIBLE);

                                                        MultipleNumbersModel multipleNumbersModel_obj5 = new MultipleNumbersModel();
                                                        multipleNumbersModel_obj5.setNumber(phoneNumberSixth);
                                                        multipleNumbersModel_obj5.setCategory(phoneTypePart_Sixth);
                                                        multipleNumbersModelArrayList.add(multipleNumbersModel_obj5);
                                                    }

                                                } else {
                                                    // Without "_NewNumberAddedSixth_" the fifth number
                                                    // is the last one, so all of the trimmed text after
                                                    // its type delimiter is the number.
                                                    textViewFifthNumber.setText(phoneNumberFifth);
                                                    phoneFifthTextView.setText(phoneTypePart_Fifth);
                                                    new_fifth_phonelayout.setVisibility(View.VISIBLE);

                                                    MultipleNumbersModel multipleNumbersModel_obj4 = new MultipleNumbersModel();
                                                    multipleNumbersModel_obj4.setNumber(phoneNumberFifth);
                                                    multipleNumbersModel_obj4.setCategory(phoneTypePart_Fifth);
                                                    multipleNumbersModelArrayList.add(multipleNumbersModel_obj4);
                                                }
                                            }

                                        } else {
                                            // Without "_NewNumberAddedFifth_" the fourth number is
                                            // the last one and is taken whole after its type
                                            // delimiter.
                                            textViewFourthNumber.setText(phoneNumberFourth);
                                            phoneFourthTextView.setText(phoneTypePart_Fourth);
                                            new_fourth_phonelayout.setVisibility(View.VISIBLE);

                                            MultipleNumbersModel multipleNumbersModel_obj3 = new MultipleNumbersModel();
                                            multipleNumbersModel_obj3.setNumber(phoneNumberFourth);
                                            multipleNumbersModel_obj3.setCategory(phoneTypePart_Fourth);
                                            multipleNumbersModelArrayList.add(multipleNumbersModel_obj3);
                                        }
                                    }

                                } else {
                                    // Without "_NewNumberAddedFourth_" the third number is the
                                    // last one and is taken whole after its type delimiter.
                                    textViewThirdNumber.setText(phoneNumberThird);
                                    phoneThirdTextView.setText(phoneTypePart_Third);
                                    new_third_phonelayout.setVisibility(View.VISIBLE);

                                    MultipleNumbersModel multipleNumbersModel_obj2 = new MultipleNumbersModel();
                                    multipleNumbersModel_obj2.setNumber(phoneNumberThird);
                                    multipleNumbersModel_obj2.setCategory(phoneTypePart_Third);
                                    multipleNumbersModelArrayList.add(multipleNumbersModel_obj2);
                                }
                            }

                        } else {
                            // Without "_NewNumberAdded_" the second number is the only other
                            // number, and the trimmed text after its type delimiter is used as is.
                            textViewOtherNumber.setText(phoneNumberTwo);
                            phoneTwoTextView.setText(phoneTypePart_Second);

                            MultipleNumbersModel multipleNumbersModel_obj = new MultipleNumbersModel();
                            multipleNumbersModel_obj.setNumber(phoneNumberTwo);
                            multipleNumbersModel_obj.setCategory(phoneTypePart_Second);
                            multipleNumbersModelArrayList.add(multipleNumbersModel_obj);
                        }
                    }
                    else if (!profile.getOthernumber().trim().isEmpty()){
                        // A second number stored without a type label is shown trimmed and listed
                        // without a category. A blank value adds no entry and leaves the row
                        // empty, so the empty-field pass hides it.
                        textViewOtherNumber.setText(profile.getOthernumber().trim());
                        MultipleNumbersModel multipleNumbersModel_obj = new MultipleNumbersModel();
                        multipleNumbersModel_obj.setNumber(profile.getOthernumber().trim());
                        multipleNumbersModelArrayList.add(multipleNumbersModel_obj);

                    }
                }
            } catch (IndexOutOfBoundsException exception) {
                // The index errors from delimiters with nothing after them land here. Numbers
                // parsed before the failure stay shown and listed, later ones are skipped, and
                // onCreate carries on with the favourites check.
                exception.printStackTrace();
            }


            // Check whether this card is already a favourite
            List<card_model> checkobject = dBhelper.getcarddetail_Offavourties();
            // Linear scan of the favourites table by id. A match switches the icon to checked and
            // sets the flag that the favourites button reads.
            for (card_model List_Obj : checkobject) {
                if (List_Obj.getId() == profile.getId()) {
                    favourtiesIcon.setBackgroundResource(R.drawable.ic_favourites_checked);
                    isAlreadyFavourites = true;
                }
            }


            // Notes are one string: entries joined by "newLinenew", each entry "title_-_text".
            // updateNotes writes the title as "Note Saved: " plus a timestamp, so the preview
            // shows the note text on the first line and that title under it.
            profileNotesInput = profile.getProfileNotes();
            if (profile.getProfileNotes() != null) {
                if (profile.getProfileNotes().contains("newLinenew")) {
                    String notes = profile.getProfileNotes();
                    String split[] = notes.split("newLinenew");
                    // Entries are collected oldest first, so the last element is the newest note
                    // and is the one previewed. A leading " " part, left when the first note was
                    // appended to a blank value, has no "_-_" and is skipped. Example: "
                    // newLinenewNote Saved: T_-_hello" yields one entry with title "Note Saved: T"
                    // and text "hello".
                    for (int i = 0; i < split.length; i++) {
                        String split2 = split[i];
                        if (split2.contains("_-_")) {
                            String finalnotes[] = split2.split("_-_");
                            Modelnotes obj = new Modelnotes();
                            obj.setNotesTitle(finalnotes[0]);
                            obj.setNotesText(finalnotes[1]);
                            notesArrayList.add(obj);
                        }
                    }

                    text_view_notes.setText(notesArrayList.get(notesArrayList.size() - 1).getNotesText() + "\n" + notesArrayList.get(notesArrayList.size() - 1).getNotesTitle());

                } else if (profile.getProfileNotes().contains("_-_")) {
                    // A single note without "newLinenew" is previewed directly and is not added to
                    // notesArrayList.
                    String notes = profile.getProfileNotes();
                    String split[] = notes.split("_-_");
                    Modelnotes obj = new Modelnotes();
                    obj.setNotesTitle(split[0]);
                    obj.setNotesText(split[1]);

                    text_view_notes.setText(obj.getNotesText() + "\n" + obj.getNotesTitle());
                }
            }

            // Reads the notes again through the DAO by profileId rather than from the loaded
            // profile object.
            profileNOtes = profileDao.getcardbyID((int) profileId).getProfileNotes();

            // name is also read by the delayed image runnable and by the text-avatar fallbacks
            // below.
            name = profile.getName();

            imagePAth = profile.getImagepath();
            // A null or empty path goes straight to the text avatar in the final else. Any other
            // value hides the text avatar first, and a later branch shows it again if no image
            // file is found.
            if (imagePAth != null && !imagePAth.isEmpty()) {
                rounded_textview.setVisibility(View.GONE);


                // "_-_-_" joins two image paths. Each file is looked up at its stored path and
                // also, by its file name alone, under the BusinessCardScanner folder on external
                // storage.
                if (imagePAth.contains("_-_-_")) {
                    imageSliderLayout.setVisibility(View.VISIBLE);
                    rounded_image.setVisibility(View.GONE);
                    String[] contentsplit = imagePAth.split("_-_-_");


                    String first_path = contentsplit[0];
                    String second_path = contentsplit[1];

                    File contentFile_first = new File(first_path);
                    File contentFile_Second = new File(second_path);

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inSampleSize 1 decodes at full resolution, and inJustDecodeBounds false
                    // makes decodeFile return pixel data rather than only the image size.
                    options.inSampleSize = 1;
                    options.inJustDecodeBounds = false;
                    bitmapfilefirst = BitmapFactory.decodeFile(contentFile_first.getAbsolutePath(), options);


                    /*
                     * Checking the same files in the app folder on external storage
                     */
                    String path_first = Environment.getExternalStorageDirectory() + File.separator + "BusinessCardScanner" + File.separator + contentFile_first.getName();
                    File content_path_First = new File(path_first);

                    String path_second = Environment.getExternalStorageDirectory() + File.separator + "BusinessCardScanner" + File.separator + contentFile_Second.getName();
                    File content_path_Second = new File(path_second);


                    // && binds tighter than ||, so the slider is used when both stored files exist
                    // or when both folder copies exist.
                    if (contentFile_first.exists() && contentFile_Second.exists() || content_path_First.exists() && content_path_Second.exists()) {
                        mPager.setAdapter(new SliderAdapterExample(this, contentFile_first, contentFile_Second));

                        indicator.setViewPager(mPager);
                    } else if (contentFile_first.exists()) {

                        // Only the first image exists at its stored path: the slider is hidden and
                        // the single image view shows it, cropped to 700 by 400. Picasso's memory
                        // and network caches are skipped, so a file replaced on the same path is
                        // read again.
                        imageSliderLayout.setVisibility(View.GONE);
                        rounded_image.setVisibility(View.VISIBLE);
                        bp = BitmapFactory.decodeFile(contentFile_first.getAbsolutePath(), options);
                        bitmapfilefirst = bp;
                        Picasso.get().load(contentFile_first).resize(700, 400).centerCrop().memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(rounded_image);

                    } else if (content_path_First.exists()) {
                        // Fallback to the first image's copy under the external
                        // BusinessCardScanner folder, shown the same way.
                        imageSliderLayout.setVisibility(View.GONE);
                        rounded_image.setVisibility(View.VISIBLE);

                        bp = BitmapFactory.decodeFile(content_path_First.getAbsolutePath(), options);
                        bitmapfilefirst = bp;
                        Picasso.get().load(content_path_First).resize(700, 400).centerCrop().memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(rounded_image);

                    } else {
                        // No image file found in any place checked: the image view stops
                        // responding to taps and the text avatar with its background is shown
                        // instead.
                        rounded_image.setClickable(false);

                        imageSliderLayout.setVisibility(View.GONE);
                        rounded_textview.setVisibility(View.VISIBLE);
                        text_card_background_image.setVisibility(View.VISIBLE);
                        text_background_layout.setVisibility(View.VISIBLE);
                        // Splitting on "\\s+" takes the first whitespace-separated word, so "first
                        // middle last" shows "first"; a name with no space is shown whole.
                        if (name.contains(" ")) {
                            try {
                                String token1[] = name.split("\\s+"); // splits the name on whitespace
                                rounded_textview.setText(token1[0]);
                            } catch (StringIndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                        } else {
                            rounded_textview.setText(name);
                        }
                    }


                } else {

                    // Single path: the image view is shown at once, and the file is loaded 100 ms
                    // later on the main thread through a Handler, using the same
                    // stored-path-then-folder lookup as the two-image case.
                    imageSliderLayout.setVisibility(View.GONE);
                    rounded_image.setVisibility(View.VISIBLE);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                // imagefile is a field so the folder fallback below can take its
                                // file name.
                                imagefile = new File(imagePAth);
                                if (imagefile.exists()) {
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inSampleSize = 1;
                                    options.inJustDecodeBounds = false;
                                    bp = BitmapFactory.decodeFile(imagefile.getAbsolutePath(), options);
                                    bitmapfilefirst = bp;
                                    Picasso.get().load(imagefile).resize(700, 400).centerCrop().memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(rounded_image);
                                } else {
                                    // The stored path is missing, so the same file name is tried
                                    // under the external BusinessCardScanner folder. This load
                                    // keeps Picasso's default caching, unlike the other loads.
                                    String path = Environment.getExternalStorageDirectory() + File.separator + "BusinessCardScanner" + File.separator + imagefile.getName();
                                    File file = new File(path);
                                    if (file.exists()) {
                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        options.inSampleSize = 1;
                                        options.inJustDecodeBounds = false;

                                        bp = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

                                        bitmapfilefirst = bp;
                                        Picasso.get().load(file).resize(700, 400).centerCrop().into(rounded_image);
                                    } else {

                                        // Neither location has the file, so the view falls back to
                                        // the text avatar with the first word of the name.
                                        rounded_image.setClickable(false);
                                        rounded_textview.setVisibility(View.VISIBLE);
                                        text_card_background_image.setVisibility(View.VISIBLE);
                                        text_background_layout.setVisibility(View.VISIBLE);
                                        if (name.contains(" ")) {
                                            try {
                                                String token1[] = name.split("\\s+"); // splits the name on whitespace
                                                rounded_textview.setText(token1[0]);
                                            } catch (StringIndexOutOfBoundsException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            rounded_textview.setText(name);
                                        }
                                    }
                                }
                            } catch (NullPointerException ex) {
                                // The log tag is the simple class name of the base context.
                                Log.e(getBaseContext().getClass().getSimpleName(), "Error writing file", ex);
                            }
                        }
                    }, secondsDelayed * 100);
                }
                // Opens a full-screen viewer for the decoded bitmap, and only when bp is set. The
                // listener is attached even in the two-image and text-avatar cases, where the
                // image view is hidden or made non-clickable.
                rounded_image.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onClick(View v) {
                        if (bp != null) {
                            View dialogLayout = LayoutInflater.from(Favourites_Activity.this).inflate(R.layout.dialoge_for_fullcard, null);
                            PhotoView imageview_full_screen = dialogLayout.findViewById(R.id.full_card_image);
                            // Glide loads the in-memory bitmap into a PhotoView, which gives the
                            // user pinch zoom and panning.
                            Glide.with(Favourites_Activity.this).load(bp).into(imageview_full_screen);

                            final android.app.AlertDialog deleteDialog = new android.app.AlertDialog.Builder(Favourites_Activity.this).create();

                            deleteDialog.setView(dialogLayout);
                            LinearLayout cancel_b = dialogLayout.findViewById(R.id.cancel_full_screen);

                            cancel_b.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    deleteDialog.dismiss();
                                }
                            });
                            // A transparent window background lets the dialog layout's own shape
                            // show instead of the default dialog frame.
                            deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            deleteDialog.show();
                        }
                    }
                });

            } else {

                // No image path at all: the image view does not respond to taps, and only the text
                // avatar is shown.
                rounded_image.setClickable(false);
                rounded_textview.setVisibility(View.VISIBLE);
                text_card_background_image.setVisibility(View.VISIBLE);
                text_background_layout.setVisibility(View.VISIBLE);
                if (name.contains(" ")) {
                    try {
                        String token1[] = name.split("\\s+"); // splits the name on whitespace
                        rounded_textview.setText(token1[0]);
                    } catch (StringIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                } else {
                    rounded_textview.setText(name);
                }

            }
            /*
             * Hiding empty fields
             */

            if (main_phone_second.getText().toString().matches("")) {
                // matches("") is true only for empty text, so a row holding a space or other
                // whitespace stays visible. The main phone view stays empty when no primary number
                // was parsed, which hides the first phone row.
                new_one_phonelayout.setVisibility(View.GONE);
            }

            if (textViewAnniversary.getText().toString().matches("")) {
                new_anniversary_layout.setVisibility(View.GONE);
            }
            if (textViewNickName.getText().toString().matches("")) {
                new_nickname_layout.setVisibility(View.GONE);
            }


            // The second phone row is hidden here when empty; rows three to six are only made
            // visible by the parsing above and are not checked here.
            if (textViewOtherNumber.getText().toString().matches("")) {
                new_secondry_phonelayout.setVisibility(View.GONE);
            }
            if (textViewCompany.getText().toString().matches("")) {
                new_company_layout.setVisibility(View.GONE);
            }
            if (textViewAddress.getText().toString().matches("")) {
                new_address_layout.setVisibility(View.GONE);
            }

            // The edit action is hidden on this screen, and the weight sum of the panel is set to
            // 4 so the weights of the items left visible are spread over that total.
            to_profile_edit.setVisibility(View.GONE);
            second_panel_Layout.setWeightSum(4);
            new_groups_layout.setVisibility(View.GONE);


        }

        /*
         * Bottom panel actions
         */

        to_profile_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a browser URL from the displayed name in lower case, appended to a public
                // profile search path, and opens it with ACTION_VIEW.
                String search_name = textViewName.getText().toString();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.facebook.com/public/" + search_name.toLowerCase())));
            }
        });


        to_profile_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The number of entries decides the flow: none shows a toast, one dials that
                    // entry directly, and more opens a picker sheet.
                    if (multipleNumbersModelArrayList.size() == 0) {
                        Toast.makeText(Favourites_Activity.this, "No Number Found", Toast.LENGTH_SHORT).show();
                    } else if (multipleNumbersModelArrayList.size() == 1) {
                        String phoneNumber = multipleNumbersModelArrayList.get(0).getNumber();
                        // ACTION_DIAL opens the dialer with the number filled in and needs no call
                        // permission. Uri.fromParts encodes the number as the scheme-specific
                        // part, so characters such as "+" and spaces are kept.
                        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null));
                        startActivity(callIntent);
                    } else {
                        multipleNumbersBottomSheet(v, false);
                    }
                } catch (NullPointerException e) {
                    // The number list is null when the profile failed to load; the
                    // NullPointerException is caught so the tap only logs.
                    e.printStackTrace();
                }
            }
        });

        // Mirrors the call button: no numbers shows a toast, one number goes straight to
        // clickToSendWhatsApp, and several open the same picker sheet with the WhatsApp flag set.
        to_profile_whatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (multipleNumbersModelArrayList.size() == 0) {
                        Toast.makeText(Favourites_Activity.this, "No Number Found", Toast.LENGTH_SHORT).show();
                    } else if (multipleNumbersModelArrayList.size() == 1) {
                        String pNumber = multipleNumbersModelArrayList.get(0).getNumber();
                        clickToSendWhatsApp(pNumber);
                    } else {
                        multipleNumbersBottomSheet(v, true);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });
        to_profile_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the sheet with three share options, built in setUpShareBottomSheet.
                setUpShareBottomSheet(v);
            }
        });

        /*
         * Notes saving and setting up
         */





        text_view_notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the note preview opens the notes screen, but only from the main screen.
                // Each time it re-reads the stored notes by profileId, so notes written since the
                // screen opened are included, and it builds the list newest first.
                if (mainLayoutof_ProfileView.getVisibility() == View.VISIBLE) {
                    mainLayoutof_ProfileView.setVisibility(View.GONE);
                    notesLayout_ProfileView.setVisibility(View.VISIBLE);
                    notesArrayList = new ArrayList<>();


                    card_model model = profileDao.getcardbyID((int) profileId);
                    profileNotesInput = model.getProfileNotes();

                    // A note value of a single space is what updateNotes writes for an empty
                    // input when no notes are stored yet, and it is treated as no notes.
                    if (profileNotesInput != null && !profileNotesInput.isEmpty() && !profileNotesInput.equals(" ")) {
                        if (profileNotesInput.contains("newLinenew")) {
                            String notes = profileNotesInput;
                            String split[] = notes.split("newLinenew");
                            // The parts are walked from the end: for "A_-_1newLinenewB_-_2" the
                            // list becomes B then A, so the latest note sits at the top. Parts
                            // without "_-_" are skipped.
                            for (int i = split.length - 1; i >= 0; i--) {
                                String split2 = split[i];
                                if (split2.contains("_-_")) {
                                    String finalnotes[] = split2.split("_-_");
                                    Modelnotes obj = new Modelnotes();
                                    obj.setNotesTitle(finalnotes[0]);
                                    obj.setNotesText(finalnotes[1]);
                                    notesArrayList.add(obj);
                                }
                            }
                            // The adapter receives the raw notes string and the profile id along
                            // with the parsed list.
                            notesAdater = new notesAdapter(Favourites_Activity.this, notesArrayList, profileNotesInput, profileId);
                            profileNotesListView.setAdapter(notesAdater);
                        } else if (profileNotesInput.contains("_-_")) {
                            // A single note without "newLinenew" becomes a one-item list.
                            String notes = profileNotesInput;
                            String split[] = notes.split("_-_");
                            Modelnotes obj = new Modelnotes();
                            obj.setNotesTitle(split[0]);
                            obj.setNotesText(split[1]);

                            notesArrayList.add(obj);

                            notesAdater = new notesAdapter(Favourites_Activity.this, notesArrayList, profileNotesInput, profileId);
                            profileNotesListView.setAdapter(notesAdater);


                        }
                    }
                }
            }
        });



        notesButtonToShownotesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notes row does the same as tapping the preview: it opens the notes screen
                // from the main screen and rebuilds an identical newest-first list.
                if (mainLayoutof_ProfileView.getVisibility() == View.VISIBLE) {
                    mainLayoutof_ProfileView.setVisibility(View.GONE);
                    notesLayout_ProfileView.setVisibility(View.VISIBLE);
                    notesArrayList = new ArrayList<>();


                    card_model model = profileDao.getcardbyID((int) profileId);
                    profileNotesInput = model.getProfileNotes();

                    if (profileNotesInput != null && !profileNotesInput.isEmpty() && !profileNotesInput.equals(" ")) {
                        if (profileNotesInput.contains("newLinenew")) {
                            String notes = profileNotesInput;
                            String split[] = notes.split("newLinenew");
                            for (int i = split.length - 1; i >= 0; i--) {
                                String split2 = split[i];
                                if (split2.contains("_-_")) {
                                    String finalnotes[] = split2.split("_-_");
                                    Modelnotes obj = new Modelnotes();
                                    obj.setNotesTitle(finalnotes[0]);
                                    obj.setNotesText(finalnotes[1]);
                                    notesArrayList.add(obj);
                                }
                            }
                            notesAdater = new notesAdapter(Favourites_Activity.this, notesArrayList, profileNotesInput, profileId);
                            profileNotesListView.setAdapter(notesAdater);
                        } else if (profileNotesInput.contains("_-_")) {
                            String notes = profileNotesInput;
                            String split[] = notes.split("_-_");
                            Modelnotes obj = new Modelnotes();
                            obj.setNotesTitle(split[0]);
                            obj.setNotesText(split[1]);

                            notesArrayList.add(obj);

                            notesAdater = new notesAdapter(Favourites_Activity.this, notesArrayList, profileNotesInput, profileId);
                            profileNotesListView.setAdapter(notesAdater);


                        }
                    }
                }
            }
        });

        /*
         * Click listener for to_save_text_from_notes textview
         */

        to_save_text_from_notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save control means "save the note" while the input area is open and "close
                // the notes screen" otherwise.
                if (add_notes_input_layout.getVisibility() == View.VISIBLE) {
                    noteListViewLayout.setVisibility(View.VISIBLE);
                    add_notes_input_layout.setVisibility(View.GONE);
                    // updateNotes writes first, so the list rebuilt below reads the new note back
                    // from the database.
                    updateNotes();
                    notesArrayList = new ArrayList<>();
                    String notes;
                    card_model model = profileDao.getcardbyID((int) profileId);
                    notes = model.getProfileNotes();
                    // contains is called on the stored notes directly, so this path needs a
                    // non-null notes value; the parsing then matches the open handlers, newest
                    // first.
                    if (notes.contains("newLinenew")) {
                        String split[] = notes.split("newLinenew");
                        for (int i = split.length - 1; i >= 0; i--) {
                            String split2 = split[i];
                            if (split2.contains("_-_")) {
                                String finalnotes[] = split2.split("_-_");
                                Modelnotes obj = new Modelnotes();
                                obj.setNotesTitle(finalnotes[0]);
                                obj.setNotesText(finalnotes[1]);
                                notesArrayList.add(obj);
                            }
                        }
                        notesAdater = new notesAdapter(Favourites_Activity.this, notesArrayList, profileNotesInput, profileId);
                        profileNotesListView.setAdapter(notesAdater);
                    } else if (notes.contains("_-_")) {
                        String split[] = notes.split("_-_");
                        Modelnotes obj = new Modelnotes();
                        obj.setNotesTitle(split[0]);
                        obj.setNotesText(split[1]);
                        notesArrayList.add(obj);

                        notesAdater = new notesAdapter(Favourites_Activity.this, notesArrayList, profileNotesInput, profileId);
                        profileNotesListView.setAdapter(notesAdater);


                    }

                } else {
                    // Input area not open: the tap leaves the notes screen and shows the main
                    // profile view again.
                    notesLayout_ProfileView.setVisibility(View.GONE);
                    mainLayoutof_ProfileView.setVisibility(View.VISIBLE);
                }


                // This runs in both branches.
                refreshNotes();
            }
        });

        addnewNotesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Switches the notes screen from the list to the input area and asks for the soft
                // keyboard. It does nothing unless the notes screen is showing. SHOW_IMPLICIT is
                // only a hint that the system may ignore.
                if (notesLayout_ProfileView.getVisibility() == View.VISIBLE) {
                    noteListViewLayout.setVisibility(View.GONE);
                    add_notes_input_layout.setVisibility(View.VISIBLE);
                    noteINputditText.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.showSoftInput(noteINputditText, InputMethodManager.SHOW_IMPLICIT);

                }
            }
        });

        backButtonfromNotes = findViewById(R.id.backButtonfromNotesButton);
        backButtonfromNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Steps back one level at a time: input area to note list, then note list to main
                // screen. The keyboard is hidden only when closing the input area.
                if (add_notes_input_layout.getVisibility() == View.VISIBLE) {
                    add_notes_input_layout.setVisibility(View.GONE);
                    noteListViewLayout.setVisibility(View.VISIBLE);
                    hideKeyborad();

                } else if (notesLayout_ProfileView.getVisibility() == View.VISIBLE) {
                    notesLayout_ProfileView.setVisibility(View.GONE);
                    mainLayoutof_ProfileView.setVisibility(View.VISIBLE);
                }
            }
        });

        favourtiesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles favourite status: removal deletes by id, and adding inserts the whole
                // profile keyed by its id. Only the removal shows a toast.
                if (favproFile != null) {

                    if (isAlreadyFavourites) {
                        dBhelper.deleteprofile_Favourites(favproFile.getId());
                        favourtiesIcon.setBackgroundResource(R.drawable.ic_favourites_unchecked);
                        isAlreadyFavourites = false;
                        Toast.makeText(Favourites_Activity.this, "Removed from favourites", Toast.LENGTH_SHORT).show();
                    } else {
                        dBhelper.insertFavourites(favproFile, favproFile.getId());
                        favourtiesIcon.setBackgroundResource(R.drawable.ic_favourites_checked);
                        isAlreadyFavourites = true;

                    }
                }
            }
        });


        backButtonfromMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow on the main screen always leaves for the list through
                // returnToList.
                returnToList();
            }
        });

    }



    /**
     * Appends the text in the input box as a new timestamped entry and writes the whole notes
     * string to the profile table and to every group table that already holds the profile. Stored
     * "X" plus input "call back" becomes "XnewLinenewNote Saved: <date>   <time>_-_call back". It
     * then clears the input and hides the keyboard. The success toast shows whether or not
     * anything was appended.
     */
    public void updateNotes() {
        dBhelper = DBhelper.getInstance(this);

        card_model model = profileDao.getcardbyID((int) profileId);
        String savedNotes = model.getProfileNotes();
        // The pattern puts three spaces between date and time. Locale.ENGLISH keeps the digits and
        // separators the same whatever the device locale is.
        dateFormat = new SimpleDateFormat("yyyy/MM/dd   HH:mm", Locale.ENGLISH);


        Date date = new Date();
        String notedata = noteINputditText.getText().toString();
        String updatedNotes;

        // Empty input or a single space keeps the stored notes, or writes " " when there are none.
        if (!notedata.equals("") && !notedata.equals(" ")) {

            updatedNotes = savedNotes + "newLinenew" + "Note Saved: " + dateFormat.format(date) + "_-_" + notedata;
        } else {
            updatedNotes = savedNotes != null ? savedNotes : " ";
        }

        // The profile table is always updated. The group tables below are updated only when they
        // already contain this id, so this method never adds a profile to a group.
        profileDao.editNotesOfProfile((int) profileId, updatedNotes);
        // Five fixed group tables are checked by name, each only touched when it holds the
        // profile.
        if (dBhelper.hasObject_family(String.valueOf(profileId))) {

            dBhelper.editNotesOfProfile((int) profileId, updatedNotes, "familygroup");
        }
        if (dBhelper.hasObject_business(String.valueOf(profileId))) {

            dBhelper.editNotesOfProfile((int) profileId, updatedNotes, "bussinesgroup");
        }
        if (dBhelper.hasObject_collegues(String.valueOf(profileId))) {

            dBhelper.editNotesOfProfile((int) profileId, updatedNotes, "collegeuesgroup");
        }
        if (dBhelper.hasObject_customer(String.valueOf(profileId))) {

            dBhelper.editNotesOfProfile((int) profileId, updatedNotes, "customergroup");
        }
        if (dBhelper.hasObject_vip(String.valueOf(profileId))) {

            dBhelper.editNotesOfProfile((int) profileId, updatedNotes, "vipgroup");
        }
            /*
             * This for loop is used just to check and only save the notes of the profile in the group table to which we are editing the notes , if no other user's values will chnage in table.
             */
        groupsList = dBhelper.getGroupsNames_LIST();
        // User-made groups each have a table named from the group name. "Sales Team!" contains a
        // space, so it becomes "SalesTeam!" and then "SalesTeam", and lowercasing plus the suffix
        // gives "salesteambcsnewgroup". A name without a space, such as "Sales!", skips that
        // cleanup and gives "sales!bcsnewgroup".
        if (groupsList.size() != 0) {
            for (int i = 0; i < groupsList.size(); i++) {
                String groupnm = groupsList.get(i).getGroupname();
                if (groupnm.contains(" ")) {
                    groupnm = groupnm.trim();
                    groupnm = groupnm.replace(" ", "");
                    groupnm = groupnm.replaceAll("[^a-zA-Z0-9]", "");
                }
                // The table is checked for existence first, so a group without a table is skipped
                // before any row lookup.
                if (dBhelper.iftableexit(groupnm.toLowerCase() + "bcsnewgroup")) {
                    if (dBhelper.hasObject_inGenerlGroup(String.valueOf(profileId), groupnm.toLowerCase() + "bcsnewgroup")) {
                        dBhelper.editNotesOfProfile((int) profileId, updatedNotes, groupnm.toLowerCase() + "bcsnewgroup");
                    }
                }


            }
        }
        Toast.makeText(this, getResources().getString(R.string.notes_added_successfully), Toast.LENGTH_SHORT).show();
        // The input is cleared so the next opening of the input area starts empty.
        noteINputditText.getText().clear();
        hideKeyborad();

    }

    public void hideKeyborad() {
        // The keyboard is closed through the window token of the focused view; with no focused
        // view nothing happens.
        View view_for_keybord = this.getCurrentFocus();
        if (view_for_keybord != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view_for_keybord.getWindowToken(), 0);
        }


    }


    /**
     * Updates the preview with the newest note. An empty result makes get(-1) throw.
     */
    public void refreshNotes() {
        notesArrayList = new ArrayList<>();
        // Looks the card up by the loaded profile's id rather than profileId, so it needs a
        // profile object.
        card_model model = profileDao.getcardbyID(profile.getId());
        if (model.getProfileNotes() != null) {
            if (model.getProfileNotes().contains("newLinenew")) {
                String notes = model.getProfileNotes();
                String split[] = notes.split("newLinenew");
                // Collects entries oldest first, so the last element holds the newest note; the
                // preview shows its text and then its title.
                for (int i = 0; i < split.length; i++) {
                    String split2 = split[i];
                    if (split2.contains("_-_")) {
                        String finalnotes[] = split2.split("_-_");
                        Modelnotes obj = new Modelnotes();
                        obj.setNotesTitle(finalnotes[0]);
                        obj.setNotesText(finalnotes[1]);
                        notesArrayList.add(obj);
                    }
                }

                // Text first, then the "Note Saved" title, the same layout as the preview built in
                // onCreate.
                text_view_notes.setText(notesArrayList.get(notesArrayList.size() - 1).getNotesText() + "\n" + notesArrayList.get(notesArrayList.size() - 1).getNotesTitle());

            } else if (model.getProfileNotes().contains("_-_")) {
                String notes = model.getProfileNotes();
                String split[] = notes.split("_-_");
                Modelnotes obj = new Modelnotes();
                obj.setNotesTitle(split[0]);
                obj.setNotesText(split[1]);

                text_view_notes.setText(obj.getNotesText() + "\n" + obj.getNotesTitle());
            }
        }

    }

    public void reFreshNotesList() {
        // Opens the notes screen and rebuilds the list newest first from the database, then hides
        // the keyboard. Unlike the click handlers it does not check which screen is showing, and
        // it calls contains on the stored notes, which must therefore be non-null.
        mainLayoutof_ProfileView.setVisibility(View.GONE);
        notesLayout_ProfileView.setVisibility(View.VISIBLE);
        notesArrayList = new ArrayList<>();

        card_model model = profileDao.getcardbyID((int) profileId);
        profileNotesInput = model.getProfileNotes();

        if (profileNotesInput.contains("newLinenew")) {
            String notes = profileNotesInput;
            String split[] = notes.split("newLinenew");
            for (int i = split.length - 1; i >= 0; i--) {
                String split2 = split[i];
                if (split2.contains("_-_")) {
                    String finalnotes[] = split2.split("_-_");
                    Modelnotes obj = new Modelnotes();
                    obj.setNotesTitle(finalnotes[0]);
                    obj.setNotesText(finalnotes[1]);
                    notesArrayList.add(obj);
                }
            }
            notesAdater = new notesAdapter(Favourites_Activity.this, notesArrayList, profileNotesInput, profileId);
            profileNotesListView.setAdapter(notesAdater);
        } else if (profileNotesInput.contains("_-_")) {
            String notes = profileNotesInput;
            String split[] = notes.split("_-_");
            Modelnotes obj = new Modelnotes();
            obj.setNotesTitle(split[0]);
            obj.setNotesText(split[1]);

            notesArrayList.add(obj);

            notesAdater = new notesAdapter(Favourites_Activity.this, notesArrayList, profileNotesInput, profileId);
            profileNotesListView.setAdapter(notesAdater);
        }
        hideKeyborad();
    }

    /**
     * Opens the system "add contact" screen filled from the values currently displayed, so only
     * the first email and the numbers without type labels are passed.
     */
    public void startContactsActivityIntent() {
        String perm[] = {Manifest.permission.WRITE_CONTACTS};
        Intent addToContacts = new Intent(Intent.ACTION_INSERT);
        addToContacts.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        // Without WRITE_CONTACTS this call only asks for the permission under request code 5; it
        // does not open the insert screen in that case.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, perm, CONTACTS_PERMISSION);
        } else {
            // The insert screen is opened only if some app can handle the intent; otherwise
            // nothing happens.
            if (addToContacts.resolveActivity(getPackageManager()) != null) {
                addToContacts.putExtra(ContactsContract.Intents.Insert.NAME, textViewName.getText().toString());
                addToContacts.putExtra(ContactsContract.Intents.Insert.EMAIL, textViewEmail.getText().toString());
                addToContacts.putExtra(ContactsContract.Intents.Insert.PHONE, main_phone_second.getText().toString());
                addToContacts.putExtra(ContactsContract.Intents.Insert.COMPANY, textViewCompany.getText().toString());
                addToContacts.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, textViewJobTitle.getText().toString());
                addToContacts.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, textViewOtherNumber.getText().toString());
                addToContacts.putExtra(ContactsContract.Intents.Insert.POSTAL_TYPE, textViewAddress.getText().toString());
                startActivity(addToContacts);
            }
        }
    }


    private void returnToList() {
        // Starts the list screen with the boolean extra fromFav set to true, then finishes this
        // one so that going back from the list does not return here.
        Intent intent = new Intent(Favourites_Activity.this, MainActivity.class);
        intent.putExtra("fromFav", true);
        startActivity(intent);
        finish();
    }


    /**
     * loadProfile
     * <p>
     * Loads a profile that had been selected from the profile list panel from the main screen.
     *
     * @return an instance of Profile object
     */
    private Profile loadProfile() {
        Profile profile = null;
        try {

            // The static flag picks the extra key. With the flag set, the id comes from "idvalue"
            // with default 0, which passes the negative check below; otherwise a missing
            // PROFILE_ID_KEY gives -1 and no profile.
            if (back_to_listview) {
                profileId = getIntent().getIntExtra("idvalue", 0);
                back_to_listview = false;

            } else {
                profileId = getIntent().getIntExtra(PROFILE_ID_KEY, -1);
            }


            // A negative id is only logged, so the method returns null and onCreate shows the
            // read-failure dialog.
            if (profileId < 0) {
                Log.d(Favourites_Activity.class.getName(), "Profile ID is not passed on from the previous activity");
            } else {

                // Any exception while loading is logged below and null is returned, which onCreate
                // also turns into the read-failure dialog.
                profile = profileDao.load(profileId);

            }
        } catch (Exception e) {
            Log.e(Favourites_Activity.class.getName(), "Failed to load profile!");
            Log.e(Favourites_Activity.class.getName(), Log.getStackTraceString(e));
        }
        return (profile);
    }

    @Override
    public void onBackPressed() {

        // Back steps through the same levels as the notes back arrow: input area, then notes
        // screen, then leaving for the list through returnToList instead of the default back
        // behaviour. Unlike the arrow, closing the input area here does not hide the keyboard.
        if (add_notes_input_layout.getVisibility() == View.VISIBLE) {
            add_notes_input_layout.setVisibility(View.GONE);
            noteListViewLayout.setVisibility(View.VISIBLE);

        } else if (notesLayout_ProfileView.getVisibility() == View.VISIBLE) {
            notesLayout_ProfileView.setVisibility(View.GONE);
            mainLayoutof_ProfileView.setVisibility(View.VISIBLE);


        } else {
            returnToList();
        }
    }

    public void clicktomail(View v) {
        try {
            // Each mail action reads its own email row; sendEmail does nothing when that row is
            // empty.
            sendEmail(textViewEmail);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
    public void clicktomail_Second(View v) {
        try {
            sendEmail(textViewEmail_second);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void clicktomail_Third(View v) {
        try {
            sendEmail(textViewEmail_third);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void sendEmail(TextView emailtextView) {
        // Opens a plain-text send with the address in EXTRA_EMAIL. Nothing happens for an empty
        // address.
        if (!emailtextView.getText().toString().isEmpty()) {

            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{emailtextView.getText().toString()});

            ResolveInfo best = null;

            final PackageManager pm = getPackageManager();
            // Among the apps that can take the intent, one whose package ends in ".gm" or whose
            // class name contains "gmail" is targeted directly; when several match, the last one
            // wins. With no match the intent goes to the normal system resolver.
            final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
            for (final ResolveInfo info : matches)
                if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
                    best = info;
            if (best != null) {
                emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
            }

            startActivity(emailIntent);


        }
    }

    public void clicktoSearchWebsite(View v) {

        try {
            if (!textVieWebsite.getText().toString().isEmpty()) {
                try {
                    Uri webpage = Uri.parse("http://" + textVieWebsite.getText().toString().trim());
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                    startActivity(myIntent);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }
    public void clicktoSearchWebsite_second(View v) {

        try {
            if (!textVieWebsite_second.getText().toString().isEmpty()) {
                try {
                    // Second website row, opened the same way as the first.
                    Uri webpage = Uri.parse("http://" + textVieWebsite_second.getText().toString().trim());
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                    startActivity(myIntent);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }
    public void clicktoSearchWebsite_third(View v) {

        try {
            if (!textVieWebsite_third.getText().toString().isEmpty()) {
                try {
                    // Third website row, opened the same way as the first.
                    Uri webpage = Uri.parse("http://" + textVieWebsite_third.getText().toString().trim());
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                    startActivity(myIntent);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }


    public void clicktocall(View v) {
        // Each call method dials the number shown in its own row. Rows hold numbers with their
        // type labels already removed, and an empty row does nothing.
        String phnNumber = main_phone_second.getText().toString();
        if (!phnNumber.isEmpty()) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phnNumber, null));
            startActivity(callIntent);
        }
    }

    public void clicktocall_second(View v) {
        // Second number row, dialled the same way.
        String phnNumber = textViewOtherNumber.getText().toString();
        if (!phnNumber.isEmpty()) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phnNumber, null));
            startActivity(callIntent);
        }
    }

    public void clicktocall_third(View v) {
        // Third number row, dialled the same way.
        String phnNumber = textViewThirdNumber.getText().toString();
        if (!phnNumber.isEmpty()) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phnNumber, null));
            startActivity(callIntent);
        }
    }

    public void clicktocall_fourth(View v) {
        // Fourth number row, dialled the same way.
        String phnNumber = textViewFourthNumber.getText().toString();
        if (!phnNumber.isEmpty()) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phnNumber, null));
            startActivity(callIntent);
        }
    }

    public void clicktocall_fifth(View v) {
        // Fifth number row, dialled the same way.
        String phnNumber = textViewFifthNumber.getText().toString();
        if (!phnNumber.isEmpty()) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phnNumber, null));
            startActivity(callIntent);
        }
    }

    public void clicktocall_sixeth(View v) {
        // Sixth number row, dialled the same way.
        String phnNumber = textViewSixthNumber.getText().toString();
        if (!phnNumber.isEmpty()) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phnNumber, null));
            startActivity(callIntent);
        }
    }

    public void clicktoSearchCompany(View v) {

        try {
            // Reads the second company view and searches the web for it by appending its text to a
            // search query URL.
            if (!textViewCompany_second.getText().toString().isEmpty()) {
                try {
                    Uri uri = Uri.parse("https://www.google.com/search?q=" + textViewCompany_second.getText().toString());
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(i);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }


        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    public void clicktoSearchAddress(View v) {
        try {
            String sAddress = textViewAddress.getText().toString();

            // "#" would start the URI fragment, cutting everything after it from the maps query,
            // so it is removed: "Unit #4" becomes "Unit 4".
            if (sAddress.contains("#")) {
                sAddress = sAddress.replaceAll("#", "");
            }

            Intent intent_address = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.co.in/maps?q=" + sAddress));
            startActivity(intent_address);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }


    }

    /*
     * BottomSheetWork
     */

    public void multipleNumbersBottomSheet(View view, Boolean isWhatsAppClick) {
        // Shows the parsed number list in a bottom sheet. Picking a row dismisses the sheet first,
        // then opens WhatsApp or the dialer with that row's number depending on isWhatsAppClick.
        LayoutInflater inflater = getLayoutInflater();
        View sheetView = inflater.inflate(R.layout.bottom_sheet_multiple_numbers, null);
        final BottomSheetDialog bottomSheetDialogMain = new BottomSheetDialog(this);
        bottomSheetDialogMain.setContentView(sheetView);
        ListView profileNumberList = sheetView.findViewById(R.id.multiple_numbers_ListView);
        Multiple_Numbers_Adapter multipleNumbersAdapter = new Multiple_Numbers_Adapter(this, multipleNumbersModelArrayList);
        profileNumberList.setAdapter(multipleNumbersAdapter);

        profileNumberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                bottomSheetDialogMain.dismiss();
                if (isWhatsAppClick) {
                    // The position indexes the same list the adapter shows, so the picked row and
                    // the number sent always agree.
                    clickToSendWhatsApp(multipleNumbersModelArrayList.get(position).getNumber());
                } else {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", multipleNumbersModelArrayList.get(position).getNumber(), null));
                    startActivity(callIntent);
                }
            }
        });
        bottomSheetDialogMain.show();
    }


    public void clickToSendWhatsApp(String number) {

        // Without WhatsApp installed only a toast is shown and no intent is sent.
        if (isAppInstalled()) {

            String numberWithCountryCode = number;
            String message = "Hello,";

            // Only "+" and spaces are removed: "+1 555 0100" becomes "15550100", while dashes or
            // brackets stay in the number.
            numberWithCountryCode = numberWithCountryCode.replace("+", "").replace(" ", "");

            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, message);
            // The "jid" extra names the chat as the digits followed by "@s.whatsapp.net", and
            // setPackage limits delivery to that one app, so no chooser appears.
            sendIntent.putExtra("jid", numberWithCountryCode + "@s.whatsapp.net");
            sendIntent.setPackage("com.whatsapp");
            startActivity(sendIntent);
        } else {
            Toast.makeText(this, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
        }
    }


    private boolean isAppInstalled() {
        PackageManager packageManager = getPackageManager();
        boolean appInstalled;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent; that
            // exception is the "not installed" signal.
            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            appInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
        }
        return appInstalled;
    }


    public void initialize() {
        // Must run after setContentView, because findViewById returns null until the layout is
        // set; onCreate calls it right after.
        new_one_phonelayout = findViewById(R.id.profile_view_layout_phonenumber);
        new_groups_layout = findViewById(R.id.profile_view_layout_groups);
        new_address_layout = findViewById(R.id.profile_view_layout_address);
        moreMenu = findViewById(R.id.moreMenu);
        // The overflow menu is hidden on this screen.
        moreMenu.setVisibility(View.GONE);
        backButtonfromMain = findViewById(R.id.backButtonfrommain);
        second_panel_Layout = findViewById(R.id.second_panel);
        favourtiesButton = findViewById(R.id.toadd_favouritesButton);
        favourtiesIcon = findViewById(R.id.favouritesIconImage);
        phoneOneTextView = findViewById(R.id.phoneOneTextview);
        phoneTwoTextView = findViewById(R.id.phoneSecondTextview);
        phoneThirdTextView = findViewById(R.id.phoneThirdTextview);
        phoneFourthTextView = findViewById(R.id.phoneFourthTextview);
        phoneFifthTextView = findViewById(R.id.phoneFifthTextview);
        phoneSixthTextView = findViewById(R.id.phoneSixthTextview);


        mainLayoutof_ProfileView = findViewById(R.id.main_LayoutProfileView);
        text_view_notes = findViewById(R.id.text_view_notes);
        notesLayout_ProfileView = findViewById(R.id.notes_AddingLayout);
        notesButtonToShownotesLayout = findViewById(R.id.profile_view_layout_notes);
        profileNotesListView = findViewById(R.id.notesListView);
        addnewNotesButton = findViewById(R.id.add_newNotesButton);
        noteListViewLayout = findViewById(R.id.notes_listview_Layout);
        add_notes_input_layout = findViewById(R.id.add_notes_edittextLayout);
        noteINputditText = findViewById(R.id.notes_Input);
        to_save_text_from_notes = findViewById(R.id.to_save_text_from_notes);


        imageSliderLayout = findViewById(R.id.imagesliderlayout);
        mPager = findViewById(R.id.pager);
        indicator = findViewById(R.id.indicator);
        text_background_layout = findViewById(R.id.text_layout);
        text_card_background_image = findViewById(R.id.text_background_card_image);
        to_profile_share = findViewById(R.id.to_share_profile);
        to_profile_edit = findViewById(R.id.to_edit_profile);

        to_profile_call = findViewById(R.id.to_call_profile);
        to_profile_whatsApp = findViewById(R.id.to_whatsApp_profile);
        to_profile_search = findViewById(R.id.to_find_facebook_profile);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);


        // Uses the same id as new_one_phonelayout, so both fields point at the same row view.
        profile_view_number_layout = findViewById(R.id.profile_view_layout_phonenumber);
        new_anniversary_layout = findViewById(R.id.profile_view_layout_anniversary);
        new_company_layout = findViewById(R.id.profile_view_layout_company);
        new_nickname_layout = findViewById(R.id.profile_view_layout_nickname);
        new_secondry_phonelayout = findViewById(R.id.profile_view_layout_work_phone);
        new_third_phonelayout = findViewById(R.id.profile_view_layout_third_phone);
        new_fourth_phonelayout = findViewById(R.id.profile_view_layout_fourth_phone);
        new_fifth_phonelayout = findViewById(R.id.profile_view_layout_fifth_phone);
        new_sixth_phonelayout = findViewById(R.id.profile_view_layout_sixth_phone);

        textViewCompany_second = findViewById(R.id.text_view_company_second);
        main_phone_second = findViewById(R.id.text_view_telephone_2ndplace);
        rounded_textview = findViewById(R.id.roundedtextViewView);
        rounded_image = findViewById(R.id.roundedImageView);

        textViewName = findViewById(R.id.text_view_name);
        textViewJobTitle = findViewById(R.id.text_view_job_title);
        textViewCompany = findViewById(R.id.text_view_company);
        textViewAddress = findViewById(R.id.text_view_address);

        textViewAnniversary = findViewById(R.id.text_view_job_aniversay);
        textViewNickName = findViewById(R.id.text_view_nickname);
        textViewOtherNumber = findViewById(R.id.text_view_telephone_secondry);
        textViewThirdNumber = findViewById(R.id.text_view_telephone_third);
        textViewFourthNumber = findViewById(R.id.text_view_telephone_fourth);
        textViewFifthNumber = findViewById(R.id.text_view_telephone_fifth);
        textViewSixthNumber = findViewById(R.id.text_view_telephone_sixth);

        // Email
        new_emaillayout = findViewById(R.id.profile_view_layout_email);
        textViewEmail = findViewById(R.id.text_view_email);

        new_emaillayout_second = findViewById(R.id.profile_view_layout_email_Second);
        textViewEmail_second = findViewById(R.id.text_view_email_Second);

        new_emaillayout_third = findViewById(R.id.profile_view_layout_email_Third);
        textViewEmail_third = findViewById(R.id.text_view_email_Third);

        //Website
        new_website_layout = findViewById(R.id.profile_view_layout_website);
        textVieWebsite = findViewById(R.id.text_view_website);

        new_website_layout_second = findViewById(R.id.profile_view_layout_website_Second);
        textVieWebsite_second = findViewById(R.id.text_view_website_Second);

        new_website_layout_third = findViewById(R.id.profile_view_layout_website_Third);
        textVieWebsite_third = findViewById(R.id.text_view_website_Third);
    }

    public void setUpShareBottomSheet(View v) {

        LayoutInflater inflater = getLayoutInflater();
        // Builds the share sheet with three options: QR code, share card, and send one of the
        // user's own cards by email. The QR option closes the sheet right after starting its task,
        // and the other two close it when picked.
        View sheetView = inflater.inflate(R.layout.bottom_sheet_share_profile, null);
        final BottomSheetDialog bottomSheetDialogMain = new BottomSheetDialog(this);
        bottomSheetDialogMain.setContentView(sheetView);

        LinearLayout bottomSheetShare = sheetView.findViewById(R.id.bottomSheet_share);
        LinearLayout bottomSheetQrCode = sheetView.findViewById(R.id.bottomSheet_shareQrCode);
        LinearLayout bottomSheetMyCards = sheetView.findViewById(R.id.bottomSheet_shareMyCards);

        bottomSheetQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The QR code is built on a background thread, and its dialog is shown in
                // onPostExecute.
                new Create_QR_Code().execute();
                bottomSheetDialogMain.dismiss();

            }
        });
        bottomSheetShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialogMain.dismiss();
                // The card is built from the displayed text, so it carries only the first email
                // and website and the numbers without type labels; the image path is taken from
                // the profile, unchanged.
                card_model model = new card_model();

                model.setName(textViewName.getText().toString());
                model.setJobTitle(textViewJobTitle.getText().toString());
                model.setPrimaryContactNumber(main_phone_second.getText().toString());
                model.setOthernumber(textViewOtherNumber.getText().toString());
                model.setCompany(textViewCompany.getText().toString());
                model.setEmail(textViewEmail.getText().toString());
                model.setWebsite(textVieWebsite.getText().toString());
                model.setNickname(textViewNickName.getText().toString());
                model.setAnniversary(textViewAnniversary.getText().toString());
                model.setAddress(textViewAddress.getText().toString());

                if (profile.getImagepath() != null) {
                    model.setImagepath(profile.getImagepath());
                }

                ShareCard share = new ShareCard(Favourites_Activity.this, model);
                share.toShareCard();

            }
        });

        bottomSheetMyCards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs at least one saved own card and a non-empty first email for this contact.
                // A second sheet lists the own cards, and picking one emails that card to this
                // contact.
                final ArrayList<card_model> arrayListMain = profileDao.getMyCards();

                if (arrayListMain.size() != 0) {
                    if (!textViewEmail.getText().toString().isEmpty()) {
                        bottomSheetDialogMain.dismiss();

                        LayoutInflater inflater1 = getLayoutInflater();
                        View sheetViewMyCards = inflater1.inflate(R.layout.bottom_sheet_share_my_card, null);
                        final BottomSheetDialog bottomSheetDialog1 = new BottomSheetDialog(Favourites_Activity.this);
                        bottomSheetDialog1.setContentView(sheetViewMyCards);

                        ListView profileNumberList1 = sheetViewMyCards.findViewById(R.id.myCards_ListView);
                        MyCardsShareAdapter myCardsShareAdapter = new MyCardsShareAdapter(Favourites_Activity.this, arrayListMain);
                        profileNumberList1.setAdapter(myCardsShareAdapter);

                        profileNumberList1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                                StrictMode.setVmPolicy(builder.build());

                                card_model cardModel1 = arrayListMain.get(position);
                                // A fresh vCard file is written for the picked own card, and its
                                // path is attached as a file URI.
                                String vCardPath = exportVCard_File(cardModel1);

                                String startLine = "Hi " + textViewName.getText().toString() + ", " + "It was a pleasure to meet you! Please find my business card attached. " +
                                        "You can easily save it in Contacts. Hope our cooperation will be fruitful and mutually beneficial. Regards,";

                                // Each part starts as a single space, so a field that is missing
                                // still adds one space to the message.
                                String name = " ";
                                String jobtitle = " ";
                                String company = " ";
                                String phone = " ";
                                String email = " ";
                                String website = " ";
                                String address = " ";
                                String message;

                                if (!cardModel1.getName().isEmpty()) {
                                    name = cardModel1.getName() + "\n\n";
                                }

                                if (!cardModel1.getJobTitle().isEmpty()) {
                                    jobtitle = cardModel1.getJobTitle() + "\n\n";
                                }

                                if (!cardModel1.getCompany().isEmpty()) {
                                    company = cardModel1.getCompany() + "\n\n";
                                }

                                // The own card's primary number becomes "Phone:" followed by
                                // "Type:  number": "Mobile_NameTypeandPhoneNumber_555" gives
                                // "Phone:\nMobile:  555\n".
                                if (!cardModel1.getPrimaryContactNumber().isEmpty()) {
                                    String phoneToConvert = cardModel1.getPrimaryContactNumber();
                                    if (phoneToConvert.contains("_NameTypeandPhoneNumber_")) {
                                        String phoneStringSPLIT[] = phoneToConvert.split("_NameTypeandPhoneNumber_");
                                        phone = "Phone:\n" + phoneStringSPLIT[0] + ":  " + phoneStringSPLIT[1] + "\n";
                                    } else {
                                        phone = "Phone:\n" + cardModel1.getPrimaryContactNumber() + "\n";
                                    }
                                }

                                // The other numbers are appended one per line as "Type:  number",
                                // following the same chained markers that onCreate parses; the
                                // last number found gets a blank line after it.
                                if (!cardModel1.getOthernumber().isEmpty()) {

                                    String otherNumberToConvert = cardModel1.getOthernumber();
                                    if (otherNumberToConvert.contains("_NameTypeandPhoneNumber_")) {
                                        String typeStringSPLIT_OtherNumber[] = otherNumberToConvert.split("_NameTypeandPhoneNumber_");


                                        if (typeStringSPLIT_OtherNumber[1].contains("_NewNumberAdded_")) {

                                            String otherNumberSPLIT[] = typeStringSPLIT_OtherNumber[1].split("_NewNumberAdded_");

                                            phone = phone + typeStringSPLIT_OtherNumber[0] + ":  " + otherNumberSPLIT[0] + "\n";

                                            if (otherNumberSPLIT[1].contains("_NameTypeandPhoneNumberThird_")) {

                                                String typeStringSPLIT_ThirdNumber[] = otherNumberSPLIT[1].split("_NameTypeandPhoneNumberThird_");

                                                if (typeStringSPLIT_ThirdNumber[1].contains("_NewNumberAddedFourth_")) {

                                                    String ThirdNumberSPLIT[] = typeStringSPLIT_ThirdNumber[1].split("_NewNumberAddedFourth_");
                                                    phone = phone + typeStringSPLIT_ThirdNumber[0] + ":  " + ThirdNumberSPLIT[0] + "\n";

                                                    if (ThirdNumberSPLIT[1].contains("_NameTypeandPhoneNumberFourth_")) {

                                                        String typeStringSPLIT_FourthNumber[] = ThirdNumberSPLIT[1].split("_NameTypeandPhoneNumberFourth_");

                                                        if (typeStringSPLIT_FourthNumber[1].contains("_NewNumberAddedFifth_")) {

                                                            String FourthNumberSPLIT[] = typeStringSPLIT_FourthNumber[1].split("_NewNumberAddedFifth_");

                                                            phone = phone + typeStringSPLIT_FourthNumber[0] + ":  " + FourthNumberSPLIT[0] + "\n";

                                                            if (FourthNumberSPLIT[1].contains("_NameTypeandPhoneNumberFifth_")) {

                                                                String typeStringSPLIT_FifthNumber[] = FourthNumberSPLIT[1].split("_NameTypeandPhoneNumberFifth_");
                                                                if (typeStringSPLIT_FifthNumber[1].contains("_NewNumberAddedSixth_")) {

                                                                    String FifthNumberSPLIT[] = typeStringSPLIT_FifthNumber[1].split("_NewNumberAddedSixth_");
                                                                    phone = phone + typeStringSPLIT_FifthNumber[0] + ":  " + FifthNumberSPLIT[0] + "\n";

                                                                    if (FifthNumberSPLIT[1].contains("_NameTypeandPhoneNumberSixth_")) {
                                                                        String typeStringSPLIT_SixthNumber[] = FifthNumberSPLIT[1].split("_NameTypeandPhoneNumberSixth_");
                                                                        phone = phone + typeStringSPLIT_SixthNumber[0] + ":  " + typeStringSPLIT_SixthNumber[1] + "\n\n";
                                                                    }
                                                                } else {
                                                                    phone = phone + typeStringSPLIT_FifthNumber[0] + ":  " + typeStringSPLIT_FifthNumber[1] + "\n\n";
                                                                }

                                                            }
                                                        } else {
                                                            phone = phone + typeStringSPLIT_FourthNumber[0] + ":  " + typeStringSPLIT_FourthNumber[1] + "\n\n";
                                                        }
                                                    }
                                                } else {
                                                    phone = phone + typeStringSPLIT_ThirdNumber[0] + ":  " + typeStringSPLIT_ThirdNumber[1] + "\n\n";
                                                }
                                            }
                                        } else {
                                            phone = phone + typeStringSPLIT_OtherNumber[0] + ":  " + typeStringSPLIT_OtherNumber[1] + "\n\n";
                                        }
                                    } else {

                                        phone = phone + " \n\n";

                                    }
                                }

                                if (!cardModel1.getEmail().isEmpty()) {
                                    email = "Email:\n" + cardModel1.getEmail() + "\n\n";
                                }

                                if (!cardModel1.getWebsite().isEmpty()) {
                                    website = "Website:\n" + cardModel1.getWebsite() + "\n\n";
                                }

                                if (!cardModel1.getAddress().isEmpty()) {
                                    address = "Address:\n" + cardModel1.getAddress() + "\n\n";
                                }

                                // The message is the greeting, a blank line, then the name, title,
                                // company, phone, email, website and address sections in that
                                // order.
                                message = startLine + "\n\n" + name + jobtitle + company + phone + email + website + address;


                                String imagepath = cardModel1.getImagepath();
                                // An image path of null, empty text or a single space counts as no
                                // image, and only the vCard is sent.
                                if (imagepath != null && !imagepath.isEmpty() && !imagepath.equals(" ")) {
                                    try {


                                        // Two images are sent only when both exist at their stored
                                        // paths: they are stacked into one bitmap, saved to the
                                        // media store to get a content URI, and sent with the
                                        // vCard through ACTION_SEND_MULTIPLE. If either image is
                                        // missing, only the vCard goes.
                                        if (imagepath.contains("_-_-_")) {
                                            String[] contentsplit = imagepath.split("_-_-_");
                                            String first_path = contentsplit[0];
                                            String second_path = contentsplit[1];
                                            File contentFile_first = new File(first_path);
                                            File contentFile_Second = new File(second_path);

                                            if (contentFile_first.exists() && contentFile_Second.exists()) {
                                                Bitmap bitmap1 = BitmapFactory.decodeFile(first_path);
                                                Bitmap bitmap2 = BitmapFactory.decodeFile(second_path);

                                                ArrayList<Bitmap> allBitmaps = new ArrayList<>();
                                                allBitmaps.add(bitmap1);
                                                allBitmaps.add(bitmap2);

                                                Bitmap combinedBitmap = combineImageIntoOne(allBitmaps);

                                                if (combinedBitmap != null) {
                                                    Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                                                    shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                    shareIntent.setType("text/plain");
                                                    // insertImage saves the bitmap to the device gallery
                                                    // under the card's name and returns its content URI
                                                    // as text.
                                                    Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), combinedBitmap, cardModel1.getName(), null));
                                                    ArrayList<Uri> files = new ArrayList<>();
                                                    files.add(uri);


                                                    String path2 = Uri.parse("file://" + vCardPath).toString();
                                                    files.add(Uri.parse(path2));


                                                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);

                                                    gmailIntent(shareIntent, message, textViewEmail.getText().toString());
                                                }

                                            } else {
                                                // Only the vCard is attached, with the vCard MIME
                                                // type.
                                                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                                                emailIntent.setType("text/x-vcard");
                                                emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + vCardPath));
                                                gmailIntent(emailIntent, message, textViewEmail.getText().toString());
                                            }
                                        } else {
                                            File file = new File(imagepath);

                                            if (file.exists()) {
                                                // A single stored image is saved to the gallery and
                                                // sent together with the vCard, the same way as the
                                                // combined image.
                                                Bitmap imgBitmapSaved = BitmapFactory.decodeFile(imagepath);
                                                Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                                                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                shareIntent.setType("text/plain");
                                                Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), imgBitmapSaved, cardModel1.getName(), null));
                                                ArrayList<Uri> files = new ArrayList<>();
                                                files.add(uri);

                                                String path = Uri.parse("file://" + vCardPath).toString();
                                                files.add(Uri.parse(path));


                                                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);

                                                gmailIntent(shareIntent, message, textViewEmail.getText().toString());
                                            } else {
                                                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                                                emailIntent.setType("text/x-vcard");
                                                emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + vCardPath));
                                                gmailIntent(emailIntent, message, textViewEmail.getText().toString());
                                            }
                                        }
                                    } catch (NullPointerException e) {
                                        // A NullPointerException or IllegalStateException while
                                        // preparing the attachments is logged, and nothing is
                                        // sent.
                                        e.printStackTrace();
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                                    emailIntent.setType("text/x-vcard");
                                    emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + vCardPath));
                                    gmailIntent(emailIntent, message, textViewEmail.getText().toString());

                                }


                            }
                        });

                        bottomSheetDialog1.show();
                    } else {
                        // Shown when the contact has no email to send an own card to.
                        Toast.makeText(Favourites_Activity.this, "New Email address found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Shown when there are no own cards to choose from.
                    Toast.makeText(Favourites_Activity.this, "You Don't have any my cards", Toast.LENGTH_LONG).show();
                }
            }
        });


        bottomSheetDialogMain.show();
    }


    /**
     * Stacks the bitmaps vertically into one new image. Example: 800x500 and 700x450 give an
     * 800x950 result, with the second image drawn starting at y = 500.
     */
    private Bitmap combineImageIntoOne(ArrayList<Bitmap> bitmaps) {
        int w = 0, h = 0;
        for (int i = 0; i < bitmaps.size(); i++) {
            // For two bitmaps, the first step compares them and the last step skips this check, so
            // w is the wider width. With three or more, w comes from the last adjacent pair only.
            if (i < bitmaps.size() - 1) {
                if (bitmaps.get(i).getWidth() > bitmaps.get(i + 1).getWidth()) {
                    w = bitmaps.get(i).getWidth();
                } else {
                    w = bitmaps.get(i + 1).getWidth();
                }
            }
            h += bitmaps.get(i).getHeight();
        }

        // ARGB_8888 uses 4 bytes per pixel, so the 800x950 example needs 3,040,000 bytes.
        Bitmap temp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(temp);
        int top = 0, left = 0;

        for (int i = 0; i < bitmaps.size(); i++) {
            Log.d("HTML", "Combine: " + i + "/" + bitmaps.size() + 1);
            // each image starts below the previous one
            top = i == 0 ? 0 : top + bitmaps.get(i - 1).getHeight();
            // Every image is drawn at x = 0, so a narrower image is left-aligned and the area to
            // its right stays transparent, as a new ARGB_8888 bitmap starts transparent.
            left = 0;
            canvas.drawBitmap(bitmaps.get(i), left, top, null);
        }
        return temp;
    }

    public void gmailIntent(Intent shareIntent, String text, String userEmail) {
        // The given intent itself is changed and started, not a copy. Recipient, subject and body
        // are added before the app lookup so the query matches the final intent.
        Intent gmailIntent = shareIntent;
        gmailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{userEmail});
        gmailIntent.putExtra(Intent.EXTRA_SUBJECT, "Nice meeting you and please take my card!");
        gmailIntent.putExtra(Intent.EXTRA_TEXT, text);

        ResolveInfo best = null;
        final PackageManager pm = getPackageManager();
        // Prefers an app whose package ends in ".gm" or whose class name contains "gmail", with
        // the last match winning; otherwise the system picks.
        final List<ResolveInfo> matches = pm.queryIntentActivities(gmailIntent, 0);
        for (final ResolveInfo info : matches)
            if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
                best = info;
        if (best != null)
            gmailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
        startActivity(gmailIntent);
    }



    /**
     * Builds the QR bitmap on a background thread and shows it on the main thread. The two fields
     * carry the result from doInBackground to onPostExecute.
     */
    private class Create_QR_Code extends AsyncTask<Void, Void, Void> {


        Bitmap qr_Bitmap;
        String nameProfile;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @SuppressLint("StaticFieldLeak")
        @Override
        protected Void doInBackground(Void... voids) {

                /*
                 * QR code from here
                 */

            try {


                // Only the primary number is encoded, with its type label removed:
                // "Mobile_NameTypeandPhoneNumber_555" gives "555". With no primary number it stays
                // a single space.
                String numberPhone = " ";

                if (profile.getPrimaryContactNumber() != null) {

                    String numberphone = profile.getPrimaryContactNumber();
                    if (numberphone.contains("_NameTypeandPhoneNumber_")) {
                        String phoneSPLIT[] = numberphone.split("_NameTypeandPhoneNumber_");
                        numberPhone = phoneSPLIT[1];
                    } else {
                        numberPhone = numberphone;
                    }

                }
                if (profile.getName() != null) {
                    nameProfile = profile.getName();
                }

                // Name, email, address, company, phone and website are packed into a vCard payload
                // and rendered as a 500x500 QR bitmap.
                qr_Bitmap = QRCode.from(new VCard(profile.getName()).setEmail(profile.getEmail()).setAddress(profile.getAddress()).setCompany(profile.getCompany()).setPhoneNumber(numberPhone).setWebsite(profile.getWebsite())).withSize(500, 500).bitmap();

            } catch (NullPointerException n) {
                // On a NullPointerException the bitmap stays null; the dialog still opens, with an
                // empty image, and the share button then does nothing.
                n.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread, so the dialog can be built and shown here.
            super.onPostExecute(aVoid);
            try {
                View dialogLayout = LayoutInflater.from(Favourites_Activity.this).inflate(R.layout.custom_qr_code_box, null);
                final android.app.AlertDialog deleteDialog = new android.app.AlertDialog.Builder(Favourites_Activity.this).create();

                deleteDialog.setView(dialogLayout);

                ImageView qr_contactImage = dialogLayout.findViewById(R.id.qr_code_image);
                TextView cardUserName = dialogLayout.findViewById(R.id.cardusername);
                TextView cancel_qr_box = dialogLayout.findViewById(R.id.cancel_qr_box);
                TextView share_qr_box = dialogLayout.findViewById(R.id.share_qr_box);


                qr_contactImage.setImageBitmap(qr_Bitmap);
                // Shows the profile name unless it is the literal text "null", in which case a
                // placeholder label is shown.
                if (!nameProfile.equals("null")) {
                    cardUserName.setText(nameProfile);
                } else {
                    cardUserName.setText("No Username Found");
                }

                cancel_qr_box.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteDialog.dismiss();
                    }
                });
                share_qr_box.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sharing needs a bitmap. The QR code is saved to the gallery to get a
                        // content URI, and the method returns without any message when saving
                        // yields no URI.
                        if (qr_Bitmap != null) {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            shareIntent.setType("image/*");
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "QR Code");

                            String qrPath = MediaStore.Images.Media.insertImage(getContentResolver(), qr_Bitmap, nameProfile, null);
                            if (qrPath == null) {
                                return;
                            }
                            Uri screenshotUri = Uri.parse(qrPath);

                            shareIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);

                            shareIntent.putExtra(Intent.EXTRA_TEXT, "Name:   " + nameProfile);
                            startActivity(Intent.createChooser(shareIntent, "Share via"));
                        }
                    }
                });
                deleteDialog.show();
                // The transparent background is set after show, so the dialog's own layout shape
                // is what appears.
                deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Writes the card as a vCard 3.0 text file and returns its path. The folder is the "path"
     * preference, or else BusinessCardScanner on external storage. The file is named "BCR " plus
     * "dd-MMM-yyyy HH-mm-ss" in a US locale plus ".vcf", so two exports in the same second share a
     * name and the older file is deleted first. The path is returned whether or not writing
     * succeeded.
     */
    public String exportVCard_File(card_model model) {

        String filehome = " ";
        SharedPreferences sharedPreferences = getSharedPreferences(getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE);
        if (!sharedPreferences.getString("path", "DEFAULT").equals("DEFAULT")) {
            filehome = sharedPreferences.getString("path", "DEFAULT");

        } else {
            filehome = Environment.getExternalStorageDirectory() + File.separator + "BusinessCardScanner" + File.separator;
        }
        File directoryFile;

        // mkdir creates only the last folder level.
        if (!new File(filehome).exists()) {
            directoryFile = new File(filehome);
            directoryFile.mkdir();
        } else {
            directoryFile = new File(filehome);
        }
        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy HH-mm-ss", Locale.US);
        String dateOur = formatter.format(currentTime);
        // File drops a trailing separator from its path text, so "/" is added back before the file
        // name.
        String vCardPath = directoryFile.toString() + "/BCR " + dateOur + ".vcf";

        File file = new File(vCardPath);
        if (file.exists())
            file.delete();

        try {

            String first_name = " ";
            String last_name = " ";
            String email = " ";
            String website = " ";
            String address = " ";

            String type_primary = " ";
            String phone_primary = " ";

            String type_other = " ";
            String phone_other = " ";

            String type_optional = " ";
            String phone_optional = " ";
            String phoneString = "";
            String inputToFile = " ";

            String number = model.getPrimaryContactNumber();
            String otherNumber = model.getOthernumber();

            try {
                //phone
                if (number.contains("_NameTypeandPhoneNumber_")) {
                    // "Work_NameTypeandPhoneNumber_555" splits into type "Work" and number "555";
                    // only the number goes into the TEL line.
                    String phoneSPLIT[] = number.split("_NameTypeandPhoneNumber_");

                    type_primary = phoneSPLIT[0];
                    phone_primary = phoneSPLIT[1];
                } else {
                    phone_primary = model.getPrimaryContactNumber();
                }

                // From the chained other numbers, only the second number, the part before
                // "_NewNumberAdded_", reaches the TEL;TYPE=CELL line.
                if (otherNumber.contains("_NameTypeandPhoneNumber_")) {
                    String phoneSPLIT[] = otherNumber.split("_NameTypeandPhoneNumber_");

                    type_other = phoneSPLIT[0];
                    phone_other = phoneSPLIT[1];


                    if (phone_other.contains("_NewNumberAdded_")) {
                        String phoneSPLIT2[] = phone_other.split("_NewNumberAdded_");

                        phone_other = phoneSPLIT2[0];

                        String phone_ThirdSplit = phoneSPLIT2[1];

                        if (phone_ThirdSplit.contains("_NameTypeandPhoneNumberThird_")) {

                            String phoneSPLIT_Third[] = phone_ThirdSplit.split("_NameTypeandPhoneNumberThird_");
                            type_optional = phoneSPLIT_Third[0];
                            phone_optional = phoneSPLIT_Third[1];

                            if (phone_optional.contains("_NewNumberAddedFourth_")) {

                                String ThirdNumberSPLIT[] = phone_optional.split("_NewNumberAddedFourth_");
                                inputToFile = phone_other + type_optional + ": " + ThirdNumberSPLIT[0] + "   ";

                                String phone_FourthSplit = ThirdNumberSPLIT[1];

                                if (phone_FourthSplit.contains("_NameTypeandPhoneNumberFourth_")) {

                                    String phoneSPLIT_Fourth[] = phone_FourthSplit.split("_NameTypeandPhoneNumberFourth_");
                                    phone_FourthSplit = phoneSPLIT_Fourth[0];

                                    phone_optional = phoneSPLIT_Fourth[1];

                                    if (phone_optional.contains("_NewNumberAddedFifth_")) {

                                        String FourthNumberSPLIT[] = phone_optional.split("_NewNumberAddedFifth_");

                                        inputToFile = inputToFile + phone_FourthSplit + ": " + FourthNumberSPLIT[0] + "   ";

                                        String phone_FifthSplit = FourthNumberSPLIT[1];

                                        if (phone_FifthSplit.contains("_NameTypeandPhoneNumberFifth_")) {

                                            String typeStringSPLIT_FifthNumber[] = phone_FifthSplit.split("_NameTypeandPhoneNumberFifth_");
                                            phone_FifthSplit = typeStringSPLIT_FifthNumber[0];
                                            phone_optional = typeStringSPLIT_FifthNumber[1];

                                            if (phone_optional.contains("_NewNumberAddedSixth_")) {
                                                String phone_SixthSplit;
                                                String FifthNumberSPLIT[] = phone_optional.split("_NewNumberAddedSixth_");

                                                inputToFile = inputToFile + phone_FifthSplit + ": " + FifthNumberSPLIT[0] + "   ";

                                                phone_SixthSplit = FifthNumberSPLIT[1];

                                                if (phone_SixthSplit.contains("_NameTypeandPhoneNumberSixth_")) {
                                                    String typeStringSPLIT_SixthNumber[] = phone_SixthSplit.split("_NameTypeandPhoneNumberSixth_");

                                                    phone_SixthSplit = typeStringSPLIT_SixthNumber[0];
                                                    phone_optional = typeStringSPLIT_SixthNumber[1];

                                                    inputToFile = inputToFile + phone_SixthSplit + ": " + phone_optional + "   ";
                                                }
                                            } else {
                                                inputToFile = inputToFile + phone_FifthSplit + ": " + phone_optional + "   ";
                                            }
                                        }
                                    } else {
                                        inputToFile = inputToFile + phone_FourthSplit + ": " + phone_optional + "   ";
                                    }
                                }

                            } else {
                                inputToFile = phone_other + type_optional + ": " + phone_optional + "   ";
                            }
                        }

                    } else {

                        phone_optional = " ";
                    }

                } else {

                    phone_other = otherNumber;
                    type_optional = " ";
                    phone_optional = " ";

                }

            } catch (IndexOutOfBoundsException e) {
                // An index error here keeps whatever was parsed so far and the file is still
                // written.
                e.printStackTrace();
            }


            // A name is split on single spaces into first and last name only. For "Ann Lee Ray",
            // the N line gets "Lee;Ann" and "Ray" is dropped. A name with a trailing space and no
            // other space ("Ann ") has no second part, so the last name stays a single space.
            if (model.getName().contains(" ")) {
                String split[] = model.getName().split(" ");
                first_name = split[0];
                if (split.length > 1) {
                    last_name = split[1];
                }

            }

            address = model.getAddress();
            website = model.getWebsite();
            email = model.getEmail();

            if (address != null) {

                try {
                    // In vCard text a comma separates multiple values within one component, so
                    // commas are turned into spaces to keep the address as one value.
                    if (address.contains(",")) {
                        address = address.replace(",", " ");
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }


            // here we make a string in such a format

            String conversion = "BEGIN:VCARD" + "\n" + "VERSION:3.0" + "\n" + "FN:" + model.getName() + "\n" + "N:" + last_name + ";" + first_name + ";;;" + "\n" +

                    "ORG:" + model.getCompany() + "\n" + "TITLE:" + model.getJobTitle() + "\n" + "TEL;TYPE=WORK;TYPE=PREF:" + phone_primary + "\n" + "TEL;TYPE=CELL:" + phone_other + "\n" + "EMAIL;TYPE=INTERNET:" + email + "\n" +
                    "ADR;TYPE=home:" + address + "\n" + "URL:" + website + "\n" + "NICKNAME:" + model.getNickname() + "\n" + "ANNIVERSARY:" + model.getAnniversary() + "\n" +
                    "CATEGORIES:N/A" + "\n" + "END:VCARD";


            // Lines are joined with "\n". N holds last and first name followed by three empty
            // components, CATEGORIES is always "N/A", and a final newline ends the text.
            phoneString = conversion + "\n";
            inputToFile = phoneString;

            instancevsf(inputToFile, file, vCardPath);

        } catch (Exception mIOException) {
            mIOException.printStackTrace();
        }

        return vCardPath;


    }

    public void instancevsf(String phoneString, File file, String path) {


        try {
            FileOutputStream outStream;
            // Opening the stream creates the file or truncates an existing one.
            outStream = new FileOutputStream(file);

            if (file.exists() != true) {

                System.out.println("This file does not exist");
            }


            else {
                // getBytes uses the platform default charset. The file is then read back and each
                // line echoed to standard output before the stream is flushed and closed.
                outStream.write(phoneString.getBytes());
                BufferedReader br = new BufferedReader(new FileReader(path));
                String line = null;
                while ((line = br.readLine()) != null) {
                    System.out.println(line);

                }
                //Flushbuffer
                outStream.flush();
                outStream.close();

                //Just to check
                System.out.println("The data has been written");

            }
        } catch (FileNotFoundException fileNotFoundException) {
            fileNotFoundException.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }



}
