package com.jalvalin.bussinesscardscanner.pro.Activities;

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
import android.view.Window;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.jalvalin.bussinesscardscanner.pro.R;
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
import com.jalvalin.bussinesscardscanner.pro.Utils.FireBaseUserPreferences;
import com.jalvalin.bussinesscardscanner.pro.Utils.ShareCard;
import com.jalvalin.bussinesscardscanner.pro.circleindicator.CircleIndicator;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.glxn.qrgen.android.QRCode;
import net.glxn.qrgen.core.scheme.VCard;

/**
 * Activity behind the single-profile screen. Almost all state lives in fields filled by initialize
 * and onCreate. Later click handlers read those fields and the views' current text instead of
 * reloading the profile, except for notes, which are read from the database each time they are
 * needed.
 */
public class ProfileViewActivity extends AppCompatActivity {

    public static final String TAG = "ForEdit";
    /**
     * Intent extra that holds the profile id. loadProfile reads it with -1 as the default, and a
     * negative id counts as missing.
     */
    public static final String PROFILE_ID_KEY = "profile_id_key";
    public static final String PROFILE_DATA_KEY = "profile_data_key";

    /**
     * Multiplied by 100 to give the delay in milliseconds before the single card image loads, so
     * the value 1 gives 100 ms.
     */
    int secondsDelayed = 1;
    private TextView textViewName;
    private TextView textViewJobTitle;
    private TextView textViewCompany;
    private TextView textViewCompany_second;
    private TextView textViewNickName;
    private TextView main_phone_second;
    private TextView textViewOtherNumber;
    private TextView textViewThirdNumber;
    private TextView textViewFourthNumber;
    private TextView textViewFifthNumber;
    private TextView textViewSixthNumber;
    private TextView textViewEmail;
    private TextView textViewEmail_second;
    private TextView textViewEmail_third;
    private TextView textViewAddress;
    private TextView textViewAnniversary;
    private TextView textViewGroups;
    private TextView textVieWebsite;
    private TextView textVieWebsite_second;
    private TextView textVieWebsite_third;
    private TextView rounded_textview;
    private TextView text_view_notes;
    private TextView to_save_text_from_notes;
    private TextView phoneOneTextView;
    private TextView phoneFifthTextView;
    private TextView phoneFourthTextView;
    private TextView phoneSixthTextView;
    private TextView phoneThirdTextView;
    private TextView phoneTwoTextView;
    /**
     * Request code passed to requestPermissions in startContactsActivityIntent when WRITE_CONTACTS
     * has not been granted.
     */
    int CONTACTS_PERMISSION = 5;
    /**
     * True while this profile's id is in the favourites table. onCreate sets it and the favourites
     * button flips it, using it to choose between delete and insert.
     */
    Boolean isAlreadyFavourites = false;
    public LinearLayout favourtiesButton;
    /**
     * imagePAth is the stored path, or two paths (front first) joined by "_-_-_"; it goes
     * unchanged to the edit screen and into group copies. name is the profile name, used for the
     * initials badge.
     */
    public String imagePAth, name;
    ImageView favourtiesIcon;
    /**
     * favproFile refers to the same loaded Profile. The favourites button acts only when it is
     * non-null, which is the case only after a successful load.
     */
    Profile profile, favproFile;
    private RelativeLayout notesLayout_ProfileView;
    private RelativeLayout noteListViewLayout;
    private RelativeLayout notesButtonToShownotesLayout;
    ListView profileNotesListView;
    notesAdapter notesAdater;
    ArrayList<Modelnotes> notesArrayList;
    Button addnewNotesButton;
    public LinearLayout add_notes_input_layout;
    public LinearLayout backButtonfromNotes;
    EditText noteINputditText;
    DBhelper dBhelper;
    /**
     * Id set by loadProfile. It is used for every notes read and write and as the key for all
     * group inserts.
     */
    int profileId;
    /**
     * Raw note string as last read from the database, where a single space is the stored empty
     * value. Each notesAdapter built here receives it.
     */
    String profileNotesInput = " ";
    DateFormat dateFormat;
    /**
     * Notes text copied into every Profile built for a group insert. It is re-read from the
     * database just before each build, so a copy carries notes added since the screen opened.
     */
    String profileNOtes = " ";
    private ProfileDao profileDao;
    LinearLayout backButtonfromMain;
    LinearLayout moreMenu;
    /**
     * Group labels shown in the groups row, each followed by " , ". getGroupsNames rebuilds it
     * from scratch, and the no-argument setupgroups appends to it.
     */
    StringBuilder groupsName;
    ArrayList<GroupsModel> groupsList;
    GroupsModel groupsModel;
    public LinearLayout imageSliderLayout;
    private ViewPager mPager;
    CircleIndicator indicator;
    public LinearLayout mainLayoutof_ProfileView;
    MainActivity mainActivity;
    public LinearLayout text_background_layout;
    ImageView text_card_background_image;
    private RelativeLayout new_address_layout;
    private RelativeLayout new_company_layout;
    private RelativeLayout new_groups_layout;
    private RelativeLayout new_emaillayout;
    private RelativeLayout new_emaillayout_second;
    private RelativeLayout new_emaillayout_third;
    private RelativeLayout new_anniversary_layout;
    private RelativeLayout new_one_phonelayout;
    private RelativeLayout new_secondry_phonelayout;
    private RelativeLayout new_third_phonelayout;
    private RelativeLayout new_fourth_phonelayout;
    private RelativeLayout new_fifth_phonelayout;
    private RelativeLayout new_sixth_phonelayout;
    private RelativeLayout new_nickname_layout;
    private RelativeLayout new_website_layout;
    private RelativeLayout new_website_layout_second;
    private RelativeLayout new_website_layout_third;
    public LinearLayout to_profile_share;
    public LinearLayout to_profile_call;
    public LinearLayout to_profile_whatsApp;
    public LinearLayout to_profile_edit;
    public LinearLayout to_profile_search;
    /**
     * bp is the bitmap shown full screen when the card image is tapped. It is set only when a
     * single image is decoded and stays null while the two-sided slider is shown.
     */
    Bitmap bitmapfilefirst, bitmapfilebackside ,bp;
    /**
     * Static, so its value outlives a single activity instance. When true, loadProfile reads the
     * id from the "idvalue" extra instead and then clears the flag, so it applies to exactly one
     * load.
     */
    static Boolean back_to_listview = false;
    /**
     * Static file of the single card image, assigned inside the delayed image load in onCreate.
     */
    static java.io.File imagefile;
    SharedPreferences sharedPreferences;
    FireBaseUserPreferences fireBaseUserPreferences;
    public FirebaseAnalytics mFirebaseAnalytics;

    ImageView rounded_image;
    /**
     * Every phone number parsed in onCreate, in display order, with its type when it has one. Its
     * size decides whether the call and message actions act directly, show a picker or report that
     * no number exists.
     */
    ArrayList<MultipleNumbersModel> multipleNumbersModelArrayList;

    /**
     * Trimmed numbers for the six phone rows. Every phone field starts as a single space, which
     * the repacking code treats as not set.
     */
    String phoneNumberOne = " ";
    String phoneNumberTwo = " ";
    String phoneNumberThird = " ";
    String phoneNumberFourth = " ";
    String phoneNumberFifth = " ";
    String phoneNumberSixth = " ";
    /**
     * Type label for each row, taken from the text before a type marker. A label still equal to a
     * single space means the number had no type, so repacking writes the bare number without a
     * marker.
     */
    String phoneTypePart_Frist = " ";
    String phoneTypePart_Second = " ";
    String phoneTypePart_Third = " ";
    String phoneTypePart_Fourth = " ";
    String phoneTypePart_Fifth = " ";
    String phoneTypePart_Sixth = " ";
    /**
     * Number parts as split out before trimming; the trimmed copies above are what is shown and
     * repacked.
     */
    String phoneNumberPart_Frist = " ";
    String phoneNumberPart_Second = " ";
    String phoneNumberPart_Third = " ";
    String phoneNumberPart_Fourth = " ";
    String phoneNumberPart_Fifth = " ";
    String phoneNumberPart_Sixth = " ";


    /**
     * Sets up the screen, loads the profile and, if it exists, fills every row from it before the
     * click handlers are attached. The handlers are attached even when loading fails, because the
     * failure branch only shows a dialog and does not return.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initialize, since every findViewById there searches this layout.
        setContentView(R.layout.activity_profile_view);


        mainActivity = new MainActivity();

        // Binds all view fields. Every later step in onCreate writes to these views, so this call
        // has to come first.
        initialize();
        dBhelper = new DBhelper(this);
        notesArrayList = new ArrayList<>();

        // Setting ToolBar as ActionBar
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbarcreateprofileview);
        // Blank title, so the toolbar shows only the layout's own controls and not the app label.
        myToolbar.setTitle("");
        setSupportActionBar(myToolbar);


        fireBaseUserPreferences = new FireBaseUserPreferences(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Must exist before loadProfile, which reads the profile through it.
        profileDao = ProfileDao.getInstance(this);

        // Null when no usable id was passed or the load threw; see loadProfile.
        profile = loadProfile();

        // Without a profile nothing can be shown, so a dialog that cannot be cancelled offers the
        // only way out, a return to the list.
        if (profile == null) {
            try {
                androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(ProfileViewActivity.this);
                alertDialog.setMessage(R.string.profile_creator_alert_read_fail);
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton(R.string.profile_viewer_return_to_list_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            returnToList();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                });
                alertDialog.show();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {

            // Started empty here; getGroupsNames at the end of this branch rebuilds it again.
            groupsName = new StringBuilder();

            favproFile = profile;

            // Websites are stored as one string holding up to three entries joined by
            // "-_multiWeb_-". For example "a.com-_multiWeb_-b.com" splits into two parts and fills
            // two rows. A split into any count other than two or three leaves the rows as the
            // layout declares them.
            String websites = profile.getWebsite();
            if (!websites.isEmpty()) {
                if (websites.contains("-_multiWeb_-")) {
                    String[] diavidedWebsites = websites.split("-_multiWeb_-");
                    if (diavidedWebsites.length == 2) {
                        new_website_layout.setVisibility(View.VISIBLE);
                        textVieWebsite.setText(diavidedWebsites[0]);
                        new_website_layout_second.setVisibility(View.VISIBLE);
                        textVieWebsite_second.setText(diavidedWebsites[1]);
                    }
                    if (diavidedWebsites.length == 3) {
                        new_website_layout.setVisibility(View.VISIBLE);
                        textVieWebsite.setText(diavidedWebsites[0]);
                        new_website_layout_second.setVisibility(View.VISIBLE);
                        textVieWebsite_second.setText(diavidedWebsites[1]);
                        new_website_layout_third.setVisibility(View.VISIBLE);
                        textVieWebsite_third.setText(diavidedWebsites[2]);
                    }
                } else {
                    if (!websites.isEmpty()) {
                        new_website_layout.setVisibility(View.VISIBLE);
                        textVieWebsite.setText(profile.getWebsite());
                    }
                }
            }

            // Emails use the same layout as websites, with "-_multiMails_-" as the separator and
            // at most three rows. Only the first email ends up in textViewEmail, and that is the
            // value group copies, the contacts export and the My Cards recipient use.
            String email = profile.getEmail();
            if (!email.isEmpty() ) {
                if (email.contains("-_multiMails_-")) {
                    String[] diavidedEmailes = email.split("-_multiMails_-");
                    if (diavidedEmailes.length == 2) {
                        new_emaillayout.setVisibility(View.VISIBLE);
                        textViewEmail.setText(diavidedEmailes[0]);
                        new_emaillayout_second.setVisibility(View.VISIBLE);
                        textViewEmail_second.setText(diavidedEmailes[1]);
                    }
                    if (diavidedEmailes.length == 3) {
                        new_emaillayout.setVisibility(View.VISIBLE);
                        textViewEmail.setText(diavidedEmailes[0]);
                        new_emaillayout_second.setVisibility(View.VISIBLE);
                        textViewEmail_second.setText(diavidedEmailes[1]);
                        new_emaillayout_third.setVisibility(View.VISIBLE);
                        textViewEmail_third.setText(diavidedEmailes[2]);
                    }
                } else {
                    if (!email.isEmpty()) {
                        new_emaillayout.setVisibility(View.VISIBLE);
                        textViewEmail.setText(profile.getEmail());
                    }
                }
            }

            // Empty values are still set here. The visibility checks after the image block hide
            // every row whose text ends up empty.
            textViewAnniversary.setText(profile.getAnniversary());

            textViewAddress.setText(profile.getAddress());

            textViewNickName.setText(profile.getNickname());

            textViewName.setText(profile.getName());

            textViewJobTitle.setText(profile.getJobTitle());

            textViewCompany.setText(profile.getCompany());
            // The company appears twice, once in the header and once in the company row. The row
            // copy is the one tested for hiding and the one used for the company search.
            textViewCompany_second.setText(profile.getCompany());
            // Rebuilt on each create; the phone parsing below appends to it in row order.
            multipleNumbersModelArrayList = new ArrayList<>();


            // Phone parsing can index past the end of a split or meet a null field. Either
            // exception stops parsing at that point and keeps the rows and list entries already
            // filled.
            try {
                String mainPhone = profile.getPrimaryContactNumber();
                // A typed primary number is stored as "type_NameTypeandPhoneNumber_number". For
                // example "Mobile_NameTypeandPhoneNumber_ 555 0100" gives type "Mobile" and, after
                // trim, the number "555 0100".
                if(mainPhone.contains("_NameTypeandPhoneNumber_")){
                    String[] diaviededNumberName = mainPhone.split("_NameTypeandPhoneNumber_");
                    phoneTypePart_Frist = diaviededNumberName[0];
                    phoneNumberPart_Frist = diaviededNumberName[1];
                    phoneNumberOne = phoneNumberPart_Frist.trim();
                    main_phone_second.setText(phoneNumberOne);
                    phoneOneTextView.setText(phoneTypePart_Frist);
                    MultipleNumbersModel multipleNumbersModel = new MultipleNumbersModel();
                    multipleNumbersModel.setNumber(phoneNumberOne);
                    multipleNumbersModel.setCategory(phoneTypePart_Frist);
                    multipleNumbersModelArrayList.add(multipleNumbersModel);
                }else {
                    // Untyped primary: the whole trimmed value is shown, no category is set, and
                    // phoneTypePart_Frist stays a single space, so repacking writes the number
                    // back bare.
                    if (!profile.getPrimaryContactNumber().trim().isEmpty()) {
                        main_phone_second.setText(profile.getPrimaryContactNumber().trim());
                        MultipleNumbersModel multipleNumbersModel = new MultipleNumbersModel();
                        multipleNumbersModel.setNumber(profile.getPrimaryContactNumber().trim());
                        multipleNumbersModelArrayList.add(multipleNumbersModel);
                    }
                }


                // The other-number field holds numbers two to six as one chain. Each typed number
                // is type, then a type marker, then the number. Each further number is joined
                // after the previous one by an added marker: "_NewNumberAdded_" before the third,
                // then "_NewNumberAddedFourth_", "Fifth" and "Sixth", with the type markers
                // suffixed "Third" to "Sixth". Each level splits off its type, then splits its
                // number from the rest of the chain.
                if(profile.getOthernumber() != null) {


                    String secondaryPhone = profile.getOthernumber();
                    // The chain is walked only when the second number has a type; an untyped
                    // second value goes to the else at the bottom and is shown whole.
                    if (secondaryPhone.contains("_NameTypeandPhoneNumber_")) {
                        String[] diavidedSecondaryNumberName = secondaryPhone.split("_NameTypeandPhoneNumber_");
                        phoneTypePart_Second = diavidedSecondaryNumberName[0];
                        phoneNumberPart_Second = diavidedSecondaryNumberName[1];
                        phoneNumberTwo = phoneNumberPart_Second.trim();
                        // The part left of the added marker is the second number. The part right
                        // of it, held in diaviededNumberNameThird[1], is the rest of the chain,
                        // starting with the third number's type.
                        if (phoneNumberTwo.contains("_NewNumberAdded_")) {
                            String[] diaviededNumberNameThird = phoneNumberTwo.split("_NewNumberAdded_");
                            phoneNumberTwo = diaviededNumberNameThird[0].trim();
                            textViewOtherNumber.setText(phoneNumberTwo);
                            phoneTwoTextView.setText(phoneTypePart_Second);
                            MultipleNumbersModel multipleNumbersModel = new MultipleNumbersModel();
                            multipleNumbersModel.setNumber(phoneNumberTwo);
                            multipleNumbersModel.setCategory(phoneTypePart_Second);
                            multipleNumbersModelArrayList.add(multipleNumbersModel);

                            String addedPhoneNumberString = diaviededNumberNameThird[1];
                            // The third number is read only when it carries its type marker;
                            // otherwise the chain stops after the second number.
                            if (addedPhoneNumberString.contains("_NameTypeandPhoneNumberThird_")) {
                                String[] diaviededNumberNameThird_2 = addedPhoneNumberString.split("_NameTypeandPhoneNumberThird_");
                                phoneTypePart_Third = diaviededNumberNameThird_2[0];
                                phoneNumberPart_Third = diaviededNumberNameThird_2[1];
                                phoneNumberThird = phoneNumberPart_Third.trim();
                                // With a further added marker, the third number is the left part
                                // and the fourth entry follows. Without one, the third number is
                                // the last in the chain and the else below shows it.
                                if (phoneNumberThird.contains("_NewNumberAddedFourth_")) {
                                    String[] diaviededNumberNameFourth = phoneNumberThird.split("_NewNumberAddedFourth_");
                                    phoneNumberThird = diaviededNumberNameFourth[0].trim();

                                    textViewThirdNumber.setText(phoneNumberThird);
                                    phoneThirdTextView.setText(phoneTypePart_Third);
                                    MultipleNumbersModel multipleNumbersModel2 = new MultipleNumbersModel();
                                    multipleNumbersModel2.setNumber(phoneNumberThird);
                                    multipleNumbersModel2.setCategory(phoneTypePart_Third);
                                    multipleNumbersModelArrayList.add(multipleNumbersModel2);
                                    // The edit and group code later test these row visibilities to
                                    // decide which numbers to repack, so showing a row is what
                                    // keeps its number in those copies.
                                    new_third_phonelayout.setVisibility(View.VISIBLE);

                                    String addedPhoneNumberThird = diaviededNumberNameFourth[1];
                                    // Same pattern one level down: the fourth type, then a split
                                    // on the fifth added marker.
                                    if (addedPhoneNumberThird.contains("_NameTypeandPhoneNumberFourth_")) {
                                        String[] diaviededNumberNameFourth_2 = addedPhoneNumberThird.split("_NameTypeandPhoneNumberFourth_");
                                        phoneTypePart_Fourth = diaviededNumberNameFourth_2[0];
                                        phoneNumberPart_Fourth = diaviededNumberNameFourth_2[1];
                                        phoneNumberFourth = phoneNumberPart_Fourth.trim();
                                        if (phoneNumberFourth.contains("_NewNumberAddedFifth_")) {
                                            String[] diaviededNumberNameFifth = phoneNumberFourth.split("_NewNumberAddedFifth_");
                                            phoneNumberFourth = diaviededNumberNameFifth[0].trim();
                                            textViewFourthNumber.setText(phoneNumberFourth);
                                            phoneFourthTextView.setText(phoneTypePart_Fourth);
                                            new_fourth_phonelayout.setVisibility(View.VISIBLE);
                                            MultipleNumbersModel multipleNumbersModel3 = new MultipleNumbersModel();
                                            multipleNumbersModel3.setNumber(phoneNumberFourth);
                                            multipleNumbersModel3.setCategory(phoneTypePart_Fourth);
                                            multipleNumbersModelArrayList.add(multipleNumbersModel3);
                                            String addedPhoneNumberFifth = diaviededNumberNameFifth[1];
                                            if (addedPhoneNumberFifth.contains("_NameTypeandPhoneNumberFifth_")) {
                                                String[] diaviededNumberNameFifth_2 = addedPhoneNumberFifth.split("_NameTypeandPhoneNumberFifth_");
                                                phoneTypePart_Fifth = diaviededNumberNameFifth_2[0];
                                                phoneNumberPart_Fifth = diaviededNumberNameFifth_2[1];
                                                phoneNumberFifth = phoneNumberPart_Fifth.trim();
                                                // The sixth number is the last the format allows, so
                                                // everything after its type marker is taken as the
                                                // number.
                                                if (phoneNumberFifth.contains("_NewNumberAddedSixth_")) {
                                                    String[] diaviededNumberNameSixth = phoneNumberFifth.split("_NewNumberAddedSixth_");
                                                    phoneNumberFifth = diaviededNumberNameSixth[0].trim();
                                                    textViewFifthNumber.setText(phoneNumberFifth);
                                                    phoneFifthTextView.setText(phoneTypePart_Fifth);
                                                    new_fifth_phonelayout.setVisibility(View.VISIBLE);
                                                    MultipleNumbersModel multipleNumbersModel4 = new MultipleNumbersModel();
                                                    multipleNumbersModel4.setNumber(phoneNumberFifth);
                                                    multipleNumbersModel4.setCategory(phoneTypePart_Fifth);
                                                    multipleNumbersModelArrayList.add(multipleNumbersModel4);
                                                    String addedPhoneNumberSixth = diaviededNumberNameSixth[1];
                                                    if (addedPhoneNumberSixth.contains("_NameTypeandPhoneNumberSixth_")) {
                                                        String[] diaviededNumberNameSixth_2 = addedPhoneNumberSixth.split("_NameTypeandPhoneNumberSixth_");
                                                        phoneTypePart_Sixth = diaviededNumberNameSixth_2[0];
                                                        phoneNumberPart_Sixth = diaviededNumberNameSixth_2[1];
                                                        phoneNumberSixth = phoneNumberPart_Sixth.trim();
                                                        textViewSixthNumber.setText(phoneNumberSixth);
                                                        phoneSixthTextView.setText(phoneTypePart_Sixth);
                                                        new_sixth_phonelayout.setVisibility(View.VISIBLE);
                                                        MultipleNumbersModel multipleNumbersModel5 = new MultipleNumbersModel();
                                                        multipleNumbersModel5.setNumber(phoneNumberSixth);
                                                        multipleNumbersModel5.setCategory(phoneTypePart_Sixth);
                                                        multipleNumbersModelArrayList.add(multipleNumbersModel5);
                                                    }
                                                } else {
                                                    // No sixth entry follows, so the whole trimmed fifth
                                                    // part is the number.
                                                    textViewFifthNumber.setText(phoneNumberFifth);
                                                    phoneFifthTextView.setText(phoneTypePart_Fifth);
                                                    new_fifth_phonelayout.setVisibility(View.VISIBLE);
                                                    MultipleNumbersModel multipleNumbersModel4 = new MultipleNumbersModel();
                                                    multipleNumbersModel4.setNumber(phoneNumberFifth);
                                                    multipleNumbersModel4.setCategory(phoneTypePart_Fifth);
                                                    multipleNumbersModelArrayList.add(multipleNumbersModel4);

                                                }
                                            }
                                        } else {
                                            // The fourth number ends the chain.
                                            textViewFourthNumber.setText(phoneNumberFourth);
                                            phoneFourthTextView.setText(phoneTypePart_Fourth);
                                            new_fourth_phonelayout.setVisibility(View.VISIBLE);
                                            MultipleNumbersModel multipleNumbersModel3 = new MultipleNumbersModel();
                                            multipleNumbersModel3.setNumber(phoneNumberFourth);
                                            multipleNumbersModel3.setCategory(phoneTypePart_Fourth);
                                            multipleNumbersModelArrayList.add(multipleNumbersModel3);


                                        }
                                    }
                                } else {
                                    // The third number ends the chain.
                                    textViewThirdNumber.setText(phoneNumberThird);
                                    phoneThirdTextView.setText(phoneTypePart_Third);
                                    new_third_phonelayout.setVisibility(View.VISIBLE);
                                    MultipleNumbersModel multipleNumbersModel2 = new MultipleNumbersModel();
                                    multipleNumbersModel2.setNumber(phoneNumberThird);
                                    multipleNumbersModel2.setCategory(phoneTypePart_Third);
                                    multipleNumbersModelArrayList.add(multipleNumbersModel2);

                                }
                            }
                        }else {
                            // The second number ends the chain and is shown without any further
                            // split.
                            textViewOtherNumber.setText(phoneNumberTwo);
                            phoneTwoTextView.setText(phoneTypePart_Second);
                            MultipleNumbersModel multipleNumbersModel = new MultipleNumbersModel();
                            multipleNumbersModel.setNumber(phoneNumberTwo);
                            multipleNumbersModel.setCategory(phoneTypePart_Second);
                            multipleNumbersModelArrayList.add(multipleNumbersModel);
                        }
                    } else {
                        // Untyped second number: its category stays unset and no further numbers
                        // are split out of it.
                        if (!profile.getOthernumber().trim().isEmpty()) {
                            textViewOtherNumber.setText(profile.getOthernumber().trim());
                            MultipleNumbersModel multipleNumbersModel = new MultipleNumbersModel();
                            multipleNumbersModel.setNumber(profile.getOthernumber().trim());
                            multipleNumbersModelArrayList.add(multipleNumbersModel);
                        }
                    }

                }


            }catch (IndexOutOfBoundsException e){
                e.printStackTrace();
            } catch (NullPointerException e){
                e.printStackTrace();
            }



            // Shows the filled heart when any favourites row carries this profile's id. The flag
            // then picks remove or add on the next tap.
            ArrayList<com.jalvalin.bussinesscardscanner.pro.Model.card_model> allcards_Favourties = dBhelper.getcarddetail_Offavourties();
            for (com.jalvalin.bussinesscardscanner.pro.Model.card_model carddata : allcards_Favourties) {
                if (carddata.getId().equals(profile.getId())) {
                    favourtiesIcon.setBackgroundResource(R.drawable.ic_favourites_checked);
                    isAlreadyFavourites = true;
                }
            }

            // Notes are one string of entries joined by "newLinenew", each entry being
            // "title_-_text". updateNotes writes the title as "Note Saved: " plus a timestamp.
            profileNotesInput = profile.getProfileNotes();

            String notesData = profile.getProfileNotes();
            if (notesData != null) {
                // Segments without the "_-_" separator, such as the single-space empty value in
                // front of the first appended note, are skipped. The preview shows the last entry,
                // the most recently appended one, as its text above its title.
                if (notesData.contains("newLinenew")) {
                    String[] devidedNotesIntoMultipleObjects = notesData.split("newLinenew");
                    for (String s : devidedNotesIntoMultipleObjects) {
                        if (s.contains("_-_")) {
                            String[] devideTitleAndText = s.split("_-_");
                            Modelnotes modelnotes = new Modelnotes();
                            modelnotes.setNotesTitle(devideTitleAndText[0]);
                            modelnotes.setNotesText(devideTitleAndText[1]);
                            notesArrayList.add(modelnotes);
                        }
                    }
                    text_view_notes.setText(notesArrayList.get(notesArrayList.size() - 1).getNotesText() + "\n" + notesArrayList.get(notesArrayList.size() - 1).getNotesTitle());
                } else if (notesData.contains("_-_")) {
                    // A single entry with no joiner is parsed and previewed directly without going
                    // into the list.
                    String[] devideTitleAndText = notesData.split("_-_");
                    Modelnotes modelnotes = new Modelnotes();
                    modelnotes.setNotesTitle(devideTitleAndText[0]);
                    modelnotes.setNotesText(devideTitleAndText[1]);
                    text_view_notes.setText(modelnotes.getNotesText() + "\n" + modelnotes.getNotesTitle());

                }
            }

            // Notes are read again from the card row so that profileNOtes matches what is stored,
            // since group copies take their notes from this field.
            card_model card = profileDao.getcardbyID(profileId);
            profileNOtes = card.getProfileNotes();

            name =profile.getName();

            imagePAth = profile.getImagepath();

            // With any path stored, the initials badge is hidden. The branches below show it again
            // if no image file can be found.
            if (imagePAth != null && !imagePAth.isEmpty()) {
                    rounded_textview.setVisibility(View.GONE);

                    // Two-sided card: the front and back paths are joined by "_-_-_", front first.
                    if (imagePAth.contains("_-_-_")) {
                        imageSliderLayout.setVisibility(View.VISIBLE);
                        rounded_image.setVisibility(View.GONE);
                        String[] diavidedCardsImages = imagePAth.split("_-_-_");
                        java.io.File filefirst = new java.io.File(diavidedCardsImages[0]);
                        final java.io.File filesecondtime = new java.io.File(diavidedCardsImages[1]);
                        // An inSampleSize of 1 decodes at full resolution, which is what the
                        // full-screen viewer shows.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 1;
                        options.inJustDecodeBounds = false;
                        bitmapfilefirst = BitmapFactory.decodeFile(filefirst.getAbsolutePath(), options);
                        bitmapfilebackside = BitmapFactory.decodeFile(filesecondtime.getAbsolutePath(), options);
                        // Each image is also looked for by the same file name in a
                        // "BusinessCardScanner" folder in external storage, which is used when the
                        // stored path no longer exists.
                        String bitmapfirst = Environment.getExternalStorageDirectory() + java.io.File.separator +
                                "BusinessCardScanner" + java.io.File.separator + filefirst.getName();
                        java.io.File file1 = new java.io.File(bitmapfirst);
                        String bitmapsecond = Environment.getExternalStorageDirectory() + java.io.File.separator +
                                "BusinessCardScanner" + java.io.File.separator + filesecondtime.getName();
                        java.io.File file2 = new java.io.File(bitmapsecond);

                        // The slider is used when both sides are found, either both at their
                        // stored paths or both in the fallback folder. Otherwise a single front
                        // image found in either place is shown, and with neither the initials
                        // badge is shown.
                        if ((filefirst.exists() && filesecondtime.exists()) || (file1.exists() && file2.exists())) {
                            mPager.setAdapter(new SliderAdapterExample(this, filefirst, filesecondtime));
                            indicator.setViewPager(mPager);
                        } else if (filefirst.exists()) {
                            // Only the front is available: a single image replaces the slider, and
                            // bp is set so tapping opens it full screen.
                            imageSliderLayout.setVisibility(View.GONE);
                            rounded_image.setVisibility(View.VISIBLE);
                            bitmapfilefirst = bp = BitmapFactory.decodeFile(filefirst.getAbsolutePath(), options);

                            // Picasso scales to 700 by 400 with a centre crop and skips its memory
                            // and disk caches, so a file rewritten at the same path shows its new
                            // content.
                            Picasso.get()
                                    .load(filefirst).resize(700, 400).centerCrop()
                                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                                    .networkPolicy(NetworkPolicy.NO_CACHE)
                                    .into(rounded_image);

                        } else if (file1.exists()) {

                            imageSliderLayout.setVisibility(View.GONE);
                            rounded_image.setVisibility(View.VISIBLE);
                            bitmapfilefirst = bp = BitmapFactory.decodeFile(file1.getAbsolutePath(), options);
                            Picasso.get()
                                    .load(file1).resize(700, 400).centerCrop()
                                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                                    .networkPolicy(NetworkPolicy.NO_CACHE)
                                    .into(rounded_image);

                        } else {
                            // No image found at all, so the text badge is shown instead.
                            imageSliderLayout.setVisibility(View.GONE);
                            rounded_textview.setVisibility(View.VISIBLE);
                            text_card_background_image.setVisibility(View.VISIBLE);
                            text_background_layout.setVisibility(View.VISIBLE);

                            // The badge shows only the first word of the name, so "First Last"
                            // becomes "First". A name without a space is shown whole.
                            if (name.contains(" ")) {
                                try {
                                    String finalName = name.split("\\s+")[0];
                                    rounded_textview.setText(finalName);
                                } catch (StringIndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                rounded_textview.setText(name);
                            }
                        }
                    } else {
                        // Single image path: the load is posted to run secondsDelayed * 100 ms
                        // later. It tries the stored path, then the fallback folder, then the text
                        // badge.
                        imageSliderLayout.setVisibility(View.GONE);
                        rounded_image.setVisibility(View.VISIBLE);
                        // Created on the main thread, so the posted runnable also runs on the main
                        // thread and may touch views directly.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    imagefile = new java.io.File(imagePAth);
                                    if (imagefile.exists()) {
                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        options.inSampleSize = 1;
                                        options.inJustDecodeBounds = false;
                                        bp = BitmapFactory.decodeFile(imagefile.getAbsolutePath(), options);
                                        bitmapfilefirst = bp;

                                        Picasso.get()
                                                .load(imagefile).resize(700, 400).centerCrop().memoryPolicy(MemoryPolicy.NO_CACHE)
                                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                                .into(rounded_image);


                                    } else {
                                        // Fallback: the same file name in the
                                        // "BusinessCardScanner" folder in external storage.
                                        String bitmapname = Environment.getExternalStorageDirectory() + java.io.File.separator +
                                                "BusinessCardScanner" + java.io.File.separator + imagefile.getName();
                                        final java.io.File file = new java.io.File(bitmapname);

                                        if (file.exists()) {
                                            BitmapFactory.Options options = new BitmapFactory.Options();
                                            options.inSampleSize = 1;
                                            options.inJustDecodeBounds = false;
                                            bp = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                                            bitmapfilefirst = bp;


                                            Picasso.get()
                                                    .load(file).resize(700, 400).centerCrop()
                                                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                                                    .networkPolicy(NetworkPolicy.NO_CACHE)
                                                    .into(rounded_image);

                                        } else {
                                            // No file anywhere, so the image stops reacting to
                                            // taps and the badge is shown instead.
                                            rounded_image.setClickable(false);
                                            rounded_textview.setVisibility(View.VISIBLE);
                                            text_card_background_image.setVisibility(View.VISIBLE);
                                            text_background_layout.setVisibility(View.VISIBLE);
                                            if (name.contains(" ")) {
                                                try {
                                                    String finalName = name.split("\\s+")[0];
                                                    rounded_textview.setText(finalName);
                                                } catch (StringIndexOutOfBoundsException e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                rounded_textview.setText(name);
                                            }
                                        }
                                    }
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }

                            }
                        }, secondsDelayed * 100);

                    }


                    // Opens the full-screen viewer. It does nothing while bp is still null, for
                    // example before the delayed load has run or while the slider is shown.
                    rounded_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (bp != null) {
                                    // Inflated without a parent because the dialog supplies its
                                    // own container.
                                    View alertView = LayoutInflater.from(ProfileViewActivity.this).inflate(R.layout.dialoge_for_fullcard, null);
                                    android.app.AlertDialog deleteDialog = new android.app.AlertDialog.Builder(ProfileViewActivity.this).create();
                                    deleteDialog.setView(alertView);


                                    LinearLayout cancel_full_card = (LinearLayout) alertView.findViewById(R.id.cancel_full_screen);

                                    cancel_full_card.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            deleteDialog.dismiss();
                                        }
                                    });

                                    // PhotoView allows pinch zoom on the full card.
                                    com.github.chrisbanes.photoview.PhotoView imager = (com.github.chrisbanes.photoview.PhotoView) alertView.findViewById(R.id.full_card_image);

                                    // Glide is given the bitmap that is already decoded, so no
                                    // file is read again here.
                                    Glide.with(ProfileViewActivity.this)
                                            .load(bp)
                                            .into(imager);

                                    // Clears the default dialog frame so only the inflated
                                    // layout's own background shows.
                                    deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    deleteDialog.show();

                                }
                            }catch (NullPointerException e){
                                e.printStackTrace();
                            }
                        }
                    });


                 }else {
                // No image path stored: only the badge is shown, and the image view ignores taps.
                rounded_image.setClickable(false);
                rounded_textview.setVisibility(View.VISIBLE);
                text_card_background_image.setVisibility(View.VISIBLE);
                text_background_layout.setVisibility(View.VISIBLE);
                if (name.contains(" ")) {
                    try {
                        String finalName = name.split("\\s+")[0];
                        rounded_textview.setText(finalName);
                    } catch (StringIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                } else {
                    rounded_textview.setText(name);
                }
            }


            // matches("") is true only for an empty string, so each row is hidden exactly when its
            // value was empty. The groups row is hidden separately in getGroupsNames.
            if (main_phone_second.getText().toString().matches("")) {
                new_one_phonelayout.setVisibility(View.GONE);
            }

            if (textViewAnniversary.getText().toString().matches("")) {
                new_anniversary_layout.setVisibility(View.GONE);
            }
            if (textViewNickName.getText().toString().matches("")) {
                new_nickname_layout.setVisibility(View.GONE);
            }
            // Hides the second phone row when no second number was parsed.
            if (textViewOtherNumber.getText().toString().matches("")) {
                new_secondry_phonelayout.setVisibility(View.GONE);
            }
            if (textViewAddress.getText().toString().matches("")) {
                new_address_layout.setVisibility(View.GONE);
            }
            if (textViewCompany_second.getText().toString().matches("")) {
                new_company_layout.setVisibility(View.GONE);
            }


            // Opens the edit screen with the current values. The phones are repacked into the
            // stored marker format from the shown numbers and saved types, so the editor receives
            // the same layout that onCreate parsed.
            to_profile_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                    //start for_edit Activity
                    Intent intent = new Intent(ProfileViewActivity.this, For_Edit.class);
                    String phoneNumberString;
                    // A type still equal to a single space means untyped, so the bare number is
                    // sent. For example type "Work" with number "555 0100" becomes
                    // "Work_NameTypeandPhoneNumber_555 0100".
                    if(phoneTypePart_Frist.equals(" ")) {
                        phoneNumberString = main_phone_second.getText().toString();
                    }else{
                       phoneNumberString  = phoneTypePart_Frist + "_NameTypeandPhoneNumber_" + main_phone_second.getText().toString();
                    }
                    String phoneNumberOne;

                    // Numbers two to six are rebuilt into one chain. A visible row means its
                    // number exists, and each is appended with the same added and type markers
                    // used when parsing.
                    if(phoneTypePart_Second.equals(" ")){
                        phoneNumberOne = textViewOtherNumber.getText().toString();
                    }else {
                         phoneNumberOne = phoneTypePart_Second + "_NameTypeandPhoneNumber_" + textViewOtherNumber.getText().toString();
                    }
                    if(new_third_phonelayout.getVisibility() == View.VISIBLE){
                         phoneNumberOne = phoneNumberOne + "_NewNumberAdded_" + (phoneTypePart_Third.equals(" ") ?  textViewThirdNumber.getText().toString() : (phoneTypePart_Third + "_NameTypeandPhoneNumberThird_" + textViewThirdNumber.getText().toString()));
                    }
                    if(new_fourth_phonelayout.getVisibility() == View.VISIBLE) {
                        phoneNumberOne = phoneNumberOne + "_NewNumberAddedFourth_" + (phoneTypePart_Fourth.equals(" ") ? textViewFourthNumber.getText().toString() : phoneTypePart_Fourth + "_NameTypeandPhoneNumberFourth_" + textViewFourthNumber.getText().toString());
                    }
                    if(new_fifth_phonelayout.getVisibility() == View.VISIBLE) {
                        phoneNumberOne = phoneNumberOne + "_NewNumberAddedFifth_" + (phoneTypePart_Fifth.equals(" ") ? textViewFifthNumber.getText().toString() : phoneTypePart_Fifth + "_NameTypeandPhoneNumberFifth_" + textViewFifthNumber.getText().toString());
                    }
                    if(new_sixth_phonelayout.getVisibility() == View.VISIBLE) {
                        phoneNumberOne = phoneNumberOne + "_NewNumberAddedSixth_" + (phoneTypePart_Sixth.equals(" ") ? textViewSixthNumber.getText().toString() : phoneTypePart_Sixth + "_NameTypeandPhoneNumberSixth_" + textViewSixthNumber.getText().toString());
                    }


                    // Read from the database only for the stored date passed as profiledatetime.
                    card_model editProfile = profileDao.getcardbyID(profile.getId());
                    intent.putExtra("profilename", textViewName.getText().toString());
                    intent.putExtra("profilejobtitle", textViewJobTitle.getText().toString());
                    intent.putExtra("profilecompany", textViewCompany.getText().toString());
                    intent.putExtra("profilephone",phoneNumberString);
                    // Email and website come from the Profile unsplit, so the editor gets every
                    // part with its separators, not just the single values in the text views.
                    intent.putExtra("profileemail",profile.getEmail());
                    intent.putExtra("profilewebsite", profile.getWebsite());
                    intent.putExtra("profileanniversary",   textViewAnniversary.getText().toString());
                    intent.putExtra("profilenickname", textViewNickName.getText().toString());
                    intent.putExtra("profileaddress", textViewAddress.getText().toString());
                    intent.putExtra("profileothernumber",phoneNumberOne);
                    intent.putExtra("profileid", profile.getId());
                    intent.putExtra("cardimage", imagePAth);
                    intent.putExtra("profileNotes",profile.getProfileNotes());
                    // Tells the edit screen that it was opened from this view.
                    intent.putExtra("backtoprofileView",true);
                    intent.putExtra("profiledatetime",editProfile.getProfileDate());
                    startActivity(intent);
                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }
                }
            });
            // Needs profile to be set, so it runs only in the branch where loading succeeded.
            getGroupsNames();

        }


        // Opens a browser on a public Facebook people search for the lowercased displayed name.
        to_profile_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String userNmae = textViewName.getText().toString();
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://m.facebook.com/public/" + userNmae.toLowerCase())));
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
        });
        // No numbers shows a toast, one number goes straight to the dialer, and more than one
        // opens a picker. ACTION_DIAL only fills in the dialer, so no call permission is needed.
        to_profile_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if(multipleNumbersModelArrayList.size() == 0){
                        Toast.makeText(ProfileViewActivity.this, "No Number Found", Toast.LENGTH_SHORT).show();
                    }else if(multipleNumbersModelArrayList.size() == 1){
                    String phoneStringNumber  = multipleNumbersModelArrayList.get(0).getNumber();
                    Intent callWhatsApp = new Intent( Intent.ACTION_DIAL,
                            Uri.fromParts("tel", phoneStringNumber, null) );
                    startActivity(callWhatsApp);

                    }else{
                        multipleNumbersBottomSheet(view, false);
                    }
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
        });
        // Same choice as for calling, but a single number goes to clickToSendWhatsApp and the
        // picker is told to message instead of dial.
        to_profile_whatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (multipleNumbersModelArrayList.size() == 0) {
                        Toast.makeText(ProfileViewActivity.this, "No Number Found", Toast.LENGTH_SHORT).show();
                    } else if (multipleNumbersModelArrayList.size() == 1) {
                        String phoneStringNumber = multipleNumbersModelArrayList.get(0).getNumber();
                        clickToSendWhatsApp(phoneStringNumber);
                    } else {
                        multipleNumbersBottomSheet(view, true);

                    }
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
        });

        to_profile_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    setUpShareBottomSheet(view);
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
        });

        // Tapping the notes preview opens the notes screen in place of the main layout and lists
        // the entries newest first. Notes are read from the database each time, so entries added
        // since onCreate appear.
        text_view_notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (mainLayoutof_ProfileView.getVisibility() == View.VISIBLE) {
                        mainLayoutof_ProfileView.setVisibility(View.GONE);
                        notesLayout_ProfileView.setVisibility(View.VISIBLE);
                        // A new list each time, so entries from earlier openings are not
                        // duplicated.
                        notesArrayList = new ArrayList<>();
                        card_model card = profileDao.getcardbyID(profileId);
                        profileNotesInput = card.getProfileNotes();
                        if (profileNotesInput != null) {
                            // A single space is the stored "no notes" value, so it is treated
                            // like empty here.
                            if (!profileNotesInput.isEmpty() && !profileNotesInput.equals(" ")) {

                                if (profileNotesInput.contains("newLinenew")) {
                                    String[] devidedNotesIntoMultipleObjects = profileNotesInput.split("newLinenew");
                                    // Walks the split from the end so the newest entry, appended
                                    // last, becomes the first row. For "
                                    // newLinenewA_-_xnewLinenewB_-_y" the rows are B then A, and
                                    // the leading single-space segment has no separator and is
                                    // skipped.
                                    for (int i = devidedNotesIntoMultipleObjects.length - 1; i >= 0; i--) {
                                        String s = devidedNotesIntoMultipleObjects[i];

                                        if (s.contains("_-_")) {
                                            String[] devideTitleAndText = s.split("_-_");
                                            Modelnotes modelnotes = new Modelnotes();
                                            modelnotes.setNotesTitle(devideTitleAndText[0]);
                                            modelnotes.setNotesText(devideTitleAndText[1]);
                                            notesArrayList.add(modelnotes);
                                        }
                                    }
                                    // Besides the list, the adapter receives the raw note string
                                    // and the profile id.
                                    notesAdater = new notesAdapter(ProfileViewActivity.this, notesArrayList, profileNotesInput, profileId);
                                    profileNotesListView.setAdapter(notesAdater);

                                } else if (profileNotesInput.contains("_-_")) {
                                    // A single entry with no joiner becomes the only row.
                                    String[] devideTitleAndText = profileNotesInput.split("_-_");
                                    Modelnotes modelnotes = new Modelnotes();
                                    modelnotes.setNotesTitle(devideTitleAndText[0]);
                                    modelnotes.setNotesText(devideTitleAndText[1]);
                                    notesArrayList.add(modelnotes);
                                    notesAdater = new notesAdapter(ProfileViewActivity.this, notesArrayList, profileNotesInput, profileId);
                                    profileNotesListView.setAdapter(notesAdater);
                                }
                            }
                        }
                    }
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
        });

        // Same behaviour as tapping the preview, bound to the notes row itself.
        notesButtonToShownotesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (mainLayoutof_ProfileView.getVisibility() == View.VISIBLE) {
                        mainLayoutof_ProfileView.setVisibility(View.GONE);
                        notesLayout_ProfileView.setVisibility(View.VISIBLE);
                        notesArrayList = new ArrayList<>();
                        card_model card = profileDao.getcardbyID(profileId);
                        profileNotesInput = card.getProfileNotes();
                        if (profileNotesInput != null) {
                            if (!profileNotesInput.isEmpty() && !profileNotesInput.equals(" ")) {

                                if (profileNotesInput.contains("newLinenew")) {
                                    String[] devidedNotesIntoMultipleObjects = profileNotesInput.split("newLinenew");
                                    for (int i = devidedNotesIntoMultipleObjects.length - 1; i >= 0; i--) {
                                        String s = devidedNotesIntoMultipleObjects[i];

                                        if (s.contains("_-_")) {
                                            String[] devideTitleAndText = s.split("_-_");
                                            Modelnotes modelnotes = new Modelnotes();
                                            modelnotes.setNotesTitle(devideTitleAndText[0]);
                                            modelnotes.setNotesText(devideTitleAndText[1]);
                                            notesArrayList.add(modelnotes);
                                        }
                                    }
                                    notesAdater = new notesAdapter(ProfileViewActivity.this, notesArrayList, profileNotesInput, profileId);
                                    profileNotesListView.setAdapter(notesAdater);

                                } else if (profileNotesInput.contains("_-_")) {
                                    String[] devideTitleAndText = profileNotesInput.split("_-_");
                                    Modelnotes modelnotes = new Modelnotes();
                                    modelnotes.setNotesTitle(devideTitleAndText[0]);
                                    modelnotes.setNotesText(devideTitleAndText[1]);
                                    notesArrayList.add(modelnotes);
                                    notesAdater = new notesAdapter(ProfileViewActivity.this, notesArrayList, profileNotesInput, profileId);
                                    profileNotesListView.setAdapter(notesAdater);
                                }
                            }
                        }
                    }
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
        });


        // Done action of the notes screen. With the input pane open, it saves the typed note and
        // reloads the list newest first; otherwise it closes the notes screen. In both cases the
        // main-screen preview is then refreshed and the keyboard hidden.
        to_save_text_from_notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (add_notes_input_layout.getVisibility() == View.VISIBLE) {
                        noteListViewLayout.setVisibility(View.VISIBLE);
                        add_notes_input_layout.setVisibility(View.GONE);
                        // updateNotes returns early on empty input, in which case the list below
                        // is reloaded from the unchanged stored value.
                        updateNotes();
                        notesArrayList = new ArrayList<>();
                        card_model card = profileDao.getcardbyID(profileId);
                        // Read back after saving so the list shows exactly what was stored.
                        String notes = card.getProfileNotes();

                        if (notes.contains("newLinenew")) {
                            String[] devidedNotesIntoMultipleObjects = notes.split("newLinenew");
                            for (int i = devidedNotesIntoMultipleObjects.length - 1; i >= 0; i--) {
                                String s = devidedNotesIntoMultipleObjects[i];

                                if (s.contains("_-_")) {
                                    String[] devideTitleAndText = s.split("_-_");
                                    Modelnotes modelnotes = new Modelnotes();
                                    modelnotes.setNotesTitle(devideTitleAndText[0]);
                                    modelnotes.setNotesText(devideTitleAndText[1]);
                                    notesArrayList.add(modelnotes);
                                }
                            }
                            notesAdater = new notesAdapter(ProfileViewActivity.this, notesArrayList, profileNotesInput, profileId);
                            profileNotesListView.setAdapter(notesAdater);


                        } else if (notes.contains("_-_")) {
                            String[] devideTitleAndText = notes.split("_-_");
                            Modelnotes modelnotes = new Modelnotes();
                            modelnotes.setNotesTitle(devideTitleAndText[0]);
                            modelnotes.setNotesText(devideTitleAndText[1]);
                            notesArrayList.add(modelnotes);

                            notesAdater = new notesAdapter(ProfileViewActivity.this, notesArrayList, profileNotesInput, profileId);
                            profileNotesListView.setAdapter(notesAdater);

                        }
                    } else {
                        // Input pane closed: leave the notes screen and return to the main layout.
                        notesLayout_ProfileView.setVisibility(View.GONE);
                        mainLayoutof_ProfileView.setVisibility(View.VISIBLE);
                    }
                    // Refreshes the main-screen preview from the database, whichever branch ran.
                    refreshNotes();
                    hideKeyborad();
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
        });

        // Opens the note input pane only while the notes screen is showing, then focuses the field
        // and asks for the soft keyboard.
        addnewNotesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (notesLayout_ProfileView.getVisibility() == View.VISIBLE) {
                        noteListViewLayout.setVisibility(View.GONE);
                        add_notes_input_layout.setVisibility(View.VISIBLE);
                        noteINputditText.requestFocus();
                        // SHOW_IMPLICIT asks for the keyboard without forcing it, and the null
                        // check covers a missing input service.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.showSoftInput(noteINputditText, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
        });

        // Bound here instead of in initialize; it must be found before the listener is attached on
        // the next line.
        backButtonfromNotes = (LinearLayout) findViewById(R.id.backButtonfromNotesButton);
        backButtonfromNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (add_notes_input_layout.getVisibility() == View.VISIBLE) {
                        add_notes_input_layout.setVisibility(View.GONE);
                        noteListViewLayout.setVisibility(View.VISIBLE);
                        hideKeyborad();
                    } else if (notesLayout_ProfileView.getVisibility() == View.VISIBLE) {
                        notesLayout_ProfileView.setVisibility(View.GONE);
                        mainLayoutof_ProfileView.setVisibility(View.VISIBLE);
                    }
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
        });

        // Adds or removes this profile's favourite row and swaps the icon; the toast is shown only
        // on removal.
        favourtiesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // favproFile is set only when loading succeeded, so the button does nothing
                // without a profile.
                if (favproFile != null) {
                    try {

                        if (isAlreadyFavourites == true) {
                            dBhelper.deleteprofile_Favourites(favproFile.getId());
                            favourtiesIcon.setBackgroundResource(R.drawable.ic_favourites_unchecked);
                            isAlreadyFavourites = false;
                            Toast.makeText(ProfileViewActivity.this, getResources().getString(R.string.removed_from_favourites), Toast.LENGTH_SHORT).show();
                        } else {
                            // The whole Profile is stored with its id, so the favourites row
                            // carries a copy of the current values.
                            dBhelper.insertFavourites(favproFile, favproFile.getId());
                            favourtiesIcon.setBackgroundResource(R.drawable.ic_favourites_checked);
                            isAlreadyFavourites = true;
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        backButtonfromMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                returnToList();
            }
        });

        // Opens a sheet with the delete, edit, share and group actions.
        moreMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                setUpBottomSheet(view);
            }
        });


    }

    /**
     * Builds the groups row. Built-in groups are checked first in a fixed order, then user groups
     * through setupgroups, each label followed by " , ". The last three characters are cut off, so
     * "Family , Vip , " becomes "Family , Vip", and with no group the row is hidden.
     */
    public void getGroupsNames() {
        groupsName = new StringBuilder();
        // My Cards membership is held by ProfileDao and the other built-in groups by DBhelper; the
        // id is passed as text.
        boolean mycards = profileDao.hasObject_MyCards(String.valueOf(profile.getId()));
        if (mycards) {
            groupsName.append("My Cards" + " , ");
        }
        boolean family = dBhelper.hasObject_family(String.valueOf(profile.getId()));
        if (family) {
            groupsName.append("Family" + " , ");
        }
        boolean bussiness = dBhelper.hasObject_business(String.valueOf(profile.getId()));
        if (bussiness) {
            groupsName.append("Business" + " , ");
        }
        boolean collegues = dBhelper.hasObject_collegues(String.valueOf(profile.getId()));
        if (collegues) {
            groupsName.append("Colleagues" + " , ");
        }
        boolean customer = dBhelper.hasObject_customer(String.valueOf(profile.getId()));
        if (customer) {
            groupsName.append("Customers" + " , ");
        }
        boolean vip = dBhelper.hasObject_vip(String.valueOf(profile.getId()));
        if (vip) {
            groupsName.append("Vip" + " , ");
        }

        // Reloaded before setupgroups, which iterates this field.
        groupsList = dBhelper.getGroupsNames_LIST();

        setupgroups();


        // An empty builder means no group holds the profile.
        if (groupsName.length() == 0) {
            new_groups_layout.setVisibility(View.GONE);
        } else {
            textViewGroups.setText(groupsName.toString().substring(0, groupsName.toString().length() - 3));
        }
    }

    /**
     * Appends the label of every user-made group whose table holds this profile. A table name is
     * the group name, stripped of spaces and non-alphanumerics when it contains a space, then
     * lowercased with "bcsnewgroup" added: "Golf Club!" becomes "golfclubbcsnewgroup". Groups
     * whose table does not exist are skipped.
     */
    public void setupgroups() {

        boolean hasgroup;
        for (GroupsModel groupsModel : groupsList) {
            String groupname = groupsModel.getGroupname();
            // The stripping runs only when the name contains a space, so a name such as "R&D"
            // keeps its "&" and maps to "r&dbcsnewgroup".
            if (groupname.contains(" ")) {
                groupname = groupname.trim().replace(" ", "").replaceAll("[^a-zA-Z0-9]", "");
            }
            if (dBhelper.iftableexit(groupname.toLowerCase() + "bcsnewgroup")) {
                hasgroup = dBhelper.hasObject_inGenerlGroup(String.valueOf(profile.getId()), groupname.toLowerCase() + "bcsnewgroup");
                if (hasgroup) {
                    // If the stored name carries the suffix, only the part before it is shown.
                    if (groupsModel.getGroupname().contains("bcsnewgroup")) {
                        String[] splitstring = groupsModel.getGroupname().split("bcsnewgroup");
                        String pickedvalue = splitstring[0];
                        groupsName.append(pickedvalue + " , ");
                    } else {
                        groupsName.append(groupsModel.getGroupname() + " , ");
                    }
                }
            }
        }
    }

    /**
     * Appends the typed note to the stored note string and writes the result to the profile row
     * and to every group table that holds this profile, so all copies keep the same notes. Empty
     * or single-space input returns before anything is written or any toast is shown.
     */
    public void updateNotes() {

        // Switches to the shared DBhelper instance for the group writes below.
        dBhelper = DBhelper.getInstance(this);
        card_model card = profileDao.getcardbyID(profileId);
        String notesOfpro = card.getProfileNotes();

        // The English locale keeps the timestamp in Latin digits; three spaces separate the date
        // from the time in the note title.
        dateFormat = new SimpleDateFormat("yyyy/MM/dd   HH:mm", Locale.ENGLISH);
        Date date = new Date();
        String givenNotes = noteINputditText.getText().toString();
        String profilesnotes;
        // Empty or single-space input is skipped, and nothing is written.
        if (givenNotes.equals("") || givenNotes.equals(" ")) {
            return;
        } else {
            // The new entry is appended after "newLinenew", with the timestamp as its title and
            // the input as its text. Starting from the empty value " ", typing "call back" gives "
            // newLinenewNote Saved: <timestamp>_-_call back", and the parsers skip the leading " "
            // segment.
            profilesnotes = notesOfpro + "newLinenew" + "Note Saved: " + dateFormat.format(date) + "_-_" + givenNotes;
        }

        // The profile row is written first; the group tables below receive the identical string.
        profileDao.editNotesOfProfile(profileId, profilesnotes);

        // Built-in group tables are addressed by name: familygroup, bussinesgroup,
        // collegeuesgroup, customergroup and vipgroup, each written only if it holds the profile.
        boolean family = dBhelper.hasObject_family(String.valueOf(profileId));
        if (family) {
            dBhelper.editNotesOfProfile(profileId, profilesnotes, "familygroup");
        }
        boolean bussiness = dBhelper.hasObject_business(String.valueOf(profileId));
        if (bussiness) {
            dBhelper.editNotesOfProfile(profileId, profilesnotes, "bussinesgroup");
        }
        boolean collegues = dBhelper.hasObject_collegues(String.valueOf(profileId));
        if (collegues) {
            dBhelper.editNotesOfProfile(profileId, profilesnotes, "collegeuesgroup");
        }
        boolean customer = dBhelper.hasObject_customer(String.valueOf(profileId));
        if (customer) {
            dBhelper.editNotesOfProfile(profileId, profilesnotes, "customergroup");
        }
        boolean vip = dBhelper.hasObject_vip(String.valueOf(profileId));
        if (vip) {
            dBhelper.editNotesOfProfile(profileId, profilesnotes, "vipgroup");
        }

        // User groups use the same table-name derivation as setupgroups, and only existing tables
        // that contain the profile are updated.
        boolean hasgroup;
        groupsList = dBhelper.getGroupsNames_LIST();
        if (groupsList.size() != 0) {
            for (int i = 0; i < groupsList.size(); i++) {
                String groupname1 = groupsList.get(i).getGroupname();
                if (groupname1.contains(" ")) {
                    groupname1 = groupname1.trim().replace(" ", "").replaceAll("[^a-zA-Z0-9]", "");
                }
                if (dBhelper.iftableexit(groupname1.toLowerCase() + "bcsnewgroup")) {
                    hasgroup = dBhelper.hasObject_inGenerlGroup(String.valueOf(profileId), groupname1.toLowerCase() + "bcsnewgroup");
                    if (hasgroup) {
                        dBhelper.editNotesOfProfile(profileId, profilesnotes, groupname1.toLowerCase() + "bcsnewgroup");

                    }
                }
            }
        }
        // Reached only after a non-empty note was written. Clearing the field readies the input
        // for the next note.
        Toast.makeText(this, getResources().getString(R.string.notes_added_successfully), Toast.LENGTH_SHORT).show();
        noteINputditText.getText().clear();
        hideKeyborad();
    }

    /**
     * Hides the soft keyboard using the window token of the focused view. With no focused view
     * there is nothing to hide and the call does nothing.
     */
    public void hideKeyborad() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Rebuilds the main-screen notes preview from the database. It uses the last entry in stored
     * order, which is the newest because notes are appended.
     */
    public void refreshNotes() {
        notesArrayList = new ArrayList<>();
        card_model card = profileDao.getcardbyID(profile.getId());
        String noteofpro = card.getProfileNotes();

        if (noteofpro != null) {
            if (noteofpro.contains("newLinenew")) {
                String[] devidedNotesIntoMultipleObjects = noteofpro.split("newLinenew");
                for (int i = 0; i < devidedNotesIntoMultipleObjects.length; i++) {
                    String s = devidedNotesIntoMultipleObjects[i];
                    if (s.contains("_-_")) {
                        String[] devideTitleAndText = s.split("_-_");
                        Modelnotes modelnotes = new Modelnotes();
                        modelnotes.setNotesTitle(devideTitleAndText[0]);
                        modelnotes.setNotesText(devideTitleAndText[1]);
                        notesArrayList.add(modelnotes);
                    }
                }
                // Text first, then its timestamp title, matching the preview set in onCreate.
                text_view_notes.setText(notesArrayList.get(notesArrayList.size() - 1).getNotesText() + "\n" + notesArrayList.get(notesArrayList.size() - 1).getNotesTitle());

            } else if (noteofpro.contains("_-_")) {
                String[] devideTitleAndText = noteofpro.split("_-_");
                Modelnotes modelnotes = new Modelnotes();
                modelnotes.setNotesTitle(devideTitleAndText[0]);
                modelnotes.setNotesText(devideTitleAndText[1]);
                text_view_notes.setText(modelnotes.getNotesText() + "\n" + modelnotes.getNotesTitle());
            }
        }
    }

    /**
     * Shows the notes screen and rebuilds its list newest first from the database, without the
     * main-layout visibility check that the click handlers apply.
     */
    public void reFreshNotesList() {

        mainLayoutof_ProfileView.setVisibility(View.GONE);
        notesLayout_ProfileView.setVisibility(View.VISIBLE);
        notesArrayList = new ArrayList<>();

        profileNotesInput = profileDao.getcardbyID(profileId).getProfileNotes();
        if (profileNotesInput.contains("newLinenew")) {
            String[] devidedNotesIntoMultipleObjects = profileNotesInput.split("newLinenew");
            for (int i = devidedNotesIntoMultipleObjects.length - 1; i >= 0; i--) {
                String s = devidedNotesIntoMultipleObjects[i];

                if (s.contains("_-_")) {
                    String[] devideTitleAndText = s.split("_-_");
                    Modelnotes modelnotes = new Modelnotes();
                    modelnotes.setNotesTitle(devideTitleAndText[0]);
                    modelnotes.setNotesText(devideTitleAndText[1]);
                    notesArrayList.add(modelnotes);
                }
            }
            notesAdater = new notesAdapter(ProfileViewActivity.this, notesArrayList, profileNotesInput, profileId);
            profileNotesListView.setAdapter(notesAdater);

        } else if (profileNotesInput.contains("_-_")) {
            String[] devideTitleAndText = profileNotesInput.split("_-_");
            Modelnotes modelnotes = new Modelnotes();
            modelnotes.setNotesTitle(devideTitleAndText[0]);
            modelnotes.setNotesText(devideTitleAndText[1]);
            notesArrayList.add(modelnotes);
            notesAdater = new notesAdapter(ProfileViewActivity.this, notesArrayList, profileNotesInput, profileId);
            profileNotesListView.setAdapter(notesAdater);
        }
        hideKeyborad();
    }


    /**
     * Opens the system form for inserting a contact, filled with the displayed name, first email,
     * primary and second number, company, title and address. Without WRITE_CONTACTS it only
     * requests the permission and returns, so it has to be called again after the grant.
     */
    public void startContactsActivityIntent() {
        String[] PERMISSIONS =
                {
                        android.Manifest.permission.WRITE_CONTACTS
                };
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_CONTACTS) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, CONTACTS_PERMISSION);
        } else {
            // resolveActivity returns null when no app handles the insert, in which case nothing
            // opens.
            if (intent.resolveActivity(getPackageManager()) != null) {
                intent.putExtra(ContactsContract.Intents.Insert.NAME, textViewName.getText().toString());
                intent.putExtra(ContactsContract.Intents.Insert.EMAIL, textViewEmail.getText().toString());
                intent.putExtra(ContactsContract.Intents.Insert.PHONE, main_phone_second.getText().toString());
                intent.putExtra(ContactsContract.Intents.Insert.COMPANY, textViewCompany.getText().toString());
                intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, textViewJobTitle.getText().toString());
                intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, textViewOtherNumber.getText().toString());
                intent.putExtra(ContactsContract.Intents.Insert.POSTAL, textViewAddress.getText().toString());

                startActivity(intent);
            }
        }
    }

    /**
     * Starts the main list and finishes this screen so it is not left on the back stack.
     */
    private void returnToList() {
        startActivity(new Intent(ProfileViewActivity.this, MainActivity.class));
        finish();
    }

    /**
     * Reads the profile id from the intent and loads that profile. Returns null when the id is
     * negative or when any exception is thrown; both cases are only logged.
     */
    private Profile loadProfile() {
        Profile profile = null;

        try {
            // The "idvalue" extra defaults to 0, which passes the negative check below, while
            // PROFILE_ID_KEY defaults to -1, which fails it.
            if (back_to_listview) {
                profileId = getIntent().getIntExtra("idvalue", 0);
                back_to_listview = false;
            } else {
                profileId = getIntent().getIntExtra(PROFILE_ID_KEY, -1);
            }

            //failed to read profile
            if (profileId < 0) {
                Log.d(ProfileViewActivity.class.getName(), "Profile ID is not passed on from the previous activity");
            } else {
                profile = profileDao.load(profileId);
            }
        } catch (Exception e) {
            // The full stack trace is logged as a string under the class name.
            Log.e(ProfileViewActivity.class.getName(), "Failed to load profile!");
            Log.e(ProfileViewActivity.class.getName(), Log.getStackTraceString(e));
        }

        return profile;
    }

    /**
     * Back steps out one layer at a time: from the note input to the notes list, from the notes
     * screen to the main layout, and only then to the list screen.
     */
    @Override
    public void onBackPressed() {
        if (add_notes_input_layout.getVisibility() == View.VISIBLE) {
            add_notes_input_layout.setVisibility(View.GONE);
            noteListViewLayout.setVisibility(View.VISIBLE);
        } else if (notesLayout_ProfileView.getVisibility() == View.VISIBLE) {
            notesLayout_ProfileView.setVisibility(View.GONE);
            mainLayoutof_ProfileView.setVisibility(View.VISIBLE);
        } else
            returnToList();
    }

    /**
     * Shows the add-to-group dialog. Each built-in row copies the profile into its group table,
     * closes the dialog and refreshes the groups row. User-made groups are added as rows below,
     * and a button reveals a box for creating a new group.
     */
    public void addtogroupmethod() {
        View alertView = LayoutInflater.from(ProfileViewActivity.this).inflate(R.layout.addto_groups_layout, null);
        LinearLayout saveMycardsLayut = (LinearLayout) alertView.findViewById(R.id.add_mycards_group);
        LinearLayout saveFamilyLayut = (LinearLayout) alertView.findViewById(R.id.add_family_group);
        LinearLayout saveBussinessLayut = (LinearLayout) alertView.findViewById(R.id.add_business_group);
        LinearLayout saveColeaguesLayut = (LinearLayout) alertView.findViewById(R.id.add_colleagues_group);
        LinearLayout saveVipLayut = (LinearLayout) alertView.findViewById(R.id.Add_vip_group);
        LinearLayout saveCustomerLayut = (LinearLayout) alertView.findViewById(R.id.add_customer_group);
        LinearLayout add_groupsButtonLayout = (LinearLayout) alertView.findViewById(R.id.addgroupsButton);
        LinearLayout add_groupsEditTExtLAyout = (LinearLayout) alertView.findViewById(R.id.newgroupTextlayout);
        CardView saveGroupBTN = (CardView) alertView.findViewById(R.id.submitnewgroup);
        EditText groupNameEditText = (EditText) alertView.findViewById(R.id.newGroupName);

        // The dialog is shown before the window background is set. getWindow is non-null after
        // create, and the transparent background lets the layout's own shape show.
        AlertDialog deleteDialog = new AlertDialog.Builder(ProfileViewActivity.this).create();
        deleteDialog.setView(alertView);
        deleteDialog.show();
        Window setLayout = deleteDialog.getWindow();
        setLayout.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Family row; validateAndCreateProfile writes into the family table.
        saveFamilyLayut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    validateAndCreateProfile();
                    deleteDialog.cancel();
                    getGroupsNames();

                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
        });
        saveMycardsLayut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // My Cards stores only the id through ProfileDao, and the success toast
                    // follows unconditionally.
                    profileDao.insertMyCards(String.valueOf(profileId));
                    Toast.makeText(ProfileViewActivity.this, getResources().getString(R.string.profile_creator_save_success_message), Toast.LENGTH_SHORT).show();

                    deleteDialog.cancel();
                    getGroupsNames();
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
        });
        saveBussinessLayut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    validateAndCreateProfile_business();
                    deleteDialog.cancel();
                    getGroupsNames();
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
        });
        saveColeaguesLayut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    validateAndCreateProfile_colleague();
                    deleteDialog.cancel();
                    getGroupsNames();

                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
        });
        saveVipLayut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    validateAndCreateProfile_vip();
                    deleteDialog.cancel();
                    getGroupsNames();

                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
        });
        saveCustomerLayut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    validateAndCreateProfile_customer();
                    deleteDialog.cancel();
                    getGroupsNames();

                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
        });
        // Reloaded so the rows built next match the database.
        groupsList = dBhelper.getGroupsNames_LIST();
        // This two-argument overload builds clickable rows; the no-argument one only fills the
        // groups label.
        setupgroups(add_groupsButtonLayout, deleteDialog);

        // Swaps the add button for the name input and wires up the submit button.
        CardView addgroupbutton = (CardView) alertView.findViewById(R.id.addNewGroup);
        addgroupbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    addgroupbutton.setVisibility(View.GONE);
                    add_groupsEditTExtLAyout.setVisibility(View.VISIBLE);
                    setCreateNewGroupBox(deleteDialog, groupNameEditText, saveGroupBTN, add_groupsButtonLayout, add_groupsEditTExtLAyout, addgroupbutton);
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Adds one clickable row per user group to the dialog. Each row is tagged with its group id. A
     * tap finds the group in groupsList by that id, raises its stored member count by one and
     * copies the profile into the group's table.
     */
    public void setupgroups(LinearLayout add_groupsButtonLayout, AlertDialog deleteDialog) {

        for (GroupsModel groupsModel : groupsList) {

            // Inflated against the container for its layout parameters, with attach false because
            // addView attaches it below.
            View rowItem = LayoutInflater.from(ProfileViewActivity.this).inflate(R.layout.groupsitemviewlistviewtype, add_groupsButtonLayout, false);
            LinearLayout mainlayoutItem = (LinearLayout) rowItem.findViewById(R.id.add_new_group);
            TextView groupName = (TextView) rowItem.findViewById(R.id.groupnameinlist);
            // The display name is the text before "bcsnewgroup" when the stored name carries it.
            if (groupsModel.getGroupname().contains("bcsnewgroup")) {
                String[] splitstring = groupsModel.getGroupname().split("bcsnewgroup");
                String pickedvalue = splitstring[0];
                groupName.setText(pickedvalue);
            } else {
                groupName.setText(groupsModel.getGroupname());
            }
            // The tag is read back on tap, and getgrouplistposition maps it to the list index.
            mainlayoutItem.setTag(groupsModel.getId());
            add_groupsButtonLayout.addView(rowItem);
            mainlayoutItem.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    try {
                        int savedFilePath = Integer.parseInt(String.valueOf(mainlayoutItem.getTag()));
                        // The lookup runs against groupsList as it is at tap time.
                        int listPosition = getgrouplistposition(savedFilePath, groupsList);

                        String groupsNameTomacth = groupsList.get(listPosition).getGroupname();
                        String groupscount = groupsList.get(listPosition).getGroupitemsCount();
                        int groupID = groupsList.get(listPosition).getId();
                        Toast.makeText(ProfileViewActivity.this, groupsNameTomacth, Toast.LENGTH_LONG).show();

                        // The count is stored as text, so it is parsed and one is added: "4"
                        // becomes "5". The count is raised before the insert runs.
                        int countOfitems = Integer.parseInt(groupscount) + 1;
                        dBhelper.updategroupStates(groupID, String.valueOf(countOfitems));
                        validateAndCreateProfileforNewGroups(groupsNameTomacth, deleteDialog);
                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Wires up the submit button of the new-group box. A non-empty name is checked against
     * existing names, stored with a count of "0", and its table is created. A row for the last
     * group in the reloaded list is then added to the dialog, and the box is swapped back for the
     * add button.
     */
    public void setCreateNewGroupBox(AlertDialog deleteDialog, EditText groupNameEditText, CardView submitnewgroup, LinearLayout add_groupsButtonLayout, LinearLayout add_groupsEditTExtLAyout, CardView addgroupbutton) {

        submitnewgroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newgroup = groupNameEditText.getText().toString();
                // The unchanged input is kept for the name record and the duplicate check, while
                // newgroup becomes the table name.
                String originalgroupName = groupNameEditText.getText().toString();
                // An empty name only shows a toast; the box is still hidden and the groups row
                // refreshed below.
                if (newgroup.isEmpty()) {
                    Toast.makeText(ProfileViewActivity.this, "Please Enter Group Name", Toast.LENGTH_SHORT).show();
                } else {
                    // Same cleaning as elsewhere: only names containing a space lose their spaces
                    // and non-alphanumerics.
                    if (newgroup.contains(" ")) {
                        newgroup = newgroup.trim().replace(" ", "").replaceAll("[^a-zA-Z0-9]", "");
                    }
                    boolean groupnameExits = false;
                    for (int i = 0; i < groupsList.size(); i++) {
                        // Uses contains, not equals, so a new name "Business" counts as existing
                        // when a group "Business Partners" is stored.
                        if (groupsList.get(i).getGroupname().contains(originalgroupName)) {
                            groupnameExits = true;
                        }
                    }
                    if (groupnameExits) {
                        Toast.makeText(ProfileViewActivity.this, "Group Name Already Exits", Toast.LENGTH_SHORT).show();
                    } else {
                        // The name record keeps the typed name; the table is named from the
                        // cleaned, lowercased name plus the suffix.
                        dBhelper.insertnewGroupName(originalgroupName, "0");
                        dBhelper.createNewGroup(newgroup.toLowerCase() + "bcsnewgroup");
                    }
                    // Runs in both the duplicate and the new case; the row added is built from the
                    // last entry of the reloaded list.
                    groupsList = dBhelper.getGroupsNames_LIST();
                    groupsModel = groupsList.get(groupsList.size() - 1);
                    View rowItem = LayoutInflater.from(ProfileViewActivity.this).inflate(R.layout.groupsitemviewlistviewtype, add_groupsButtonLayout, false);
                    LinearLayout mainlayoutItem = (LinearLayout) rowItem.findViewById(R.id.add_new_group);
                    TextView groupName = (TextView) rowItem.findViewById(R.id.groupnameinlist);
                    if (groupsModel.getGroupname().contains("bcsnewgroup")) {
                        String[] splitstring = groupsModel.getGroupname().split("bcsnewgroup");
                        String pickedvalue = splitstring[0];
                        groupName.setText(pickedvalue);
                    } else {
                        groupName.setText(groupsModel.getGroupname());
                    }
                    mainlayoutItem.setTag(groupsModel.getId());
                    add_groupsButtonLayout.addView(rowItem);
                    // Row tap: the same steps as in the two-argument setupgroups, plus a toast
                    // saying whether updategroupStates returned -1.
                    mainlayoutItem.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            int savedFilePath = Integer.parseInt(String.valueOf(mainlayoutItem.getTag()));
                            int listPosition = getgrouplistposition(savedFilePath, groupsList);

                            String groupsNameTomacth = groupsList.get(listPosition).getGroupname();
                            String groupscount = groupsList.get(listPosition).getGroupitemsCount();
                            int groupID = groupsList.get(listPosition).getId();
                            int countOfitems = Integer.parseInt(groupscount) + 1;
                            if (dBhelper.updategroupStates(groupID, String.valueOf(countOfitems)) != -1) {
                                Toast.makeText(ProfileViewActivity.this, "Count Updated to " + String.valueOf(countOfitems), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ProfileViewActivity.this, "Something wrong Count Not Updated", Toast.LENGTH_SHORT).show();
                            }

                            validateAndCreateProfileforNewGroups(groupsNameTomacth, deleteDialog);

                        }
                    });
                }
                // Runs on every submit, including an empty name, and returns the box to its
                // button.
                add_groupsEditTExtLAyout.setVisibility(View.GONE);
                addgroupbutton.setVisibility(View.VISIBLE);
                getGroupsNames();

            }
        });

    }

    /**
     * Copies the displayed profile into the family table. The Profile is built from the views with
     * only the first email and first website, the phones repacked into the stored marker format
     * from the visible rows and saved types, the stored image path, and notes just read from the
     * database. The toast appears only when the Profile is valid and the insert returns true.
     */
    private void validateAndCreateProfile() {

        // Notes are read fresh so the copy carries notes added on the notes screen.
        profileNOtes = profileDao.getcardbyID(profileId).getProfileNotes();
        String  profilenotes = profileNOtes;

        // The primary number is repacked with its type marker when a type was parsed, otherwise
        // bare.
        String  diaviededNumberNameFrist = phoneTypePart_Frist.equals(" ") ? main_phone_second.getText().toString() : phoneTypePart_Frist + "_NameTypeandPhoneNumber_" + main_phone_second.getText().toString();

        String  phoneNumberTwos;
        if(phoneTypePart_Second.equals(" ")){
            phoneNumberTwos = textViewOtherNumber.getText().toString();
        }else{
            phoneNumberTwos = phoneTypePart_Second + "_NameTypeandPhoneNumber_" + textViewOtherNumber.getText().toString();
        }
        // Rows three to six are appended only while visible, which matches how onCreate showed
        // each parsed number.
        if(new_third_phonelayout.getVisibility() == View.VISIBLE){
            phoneNumberTwos = phoneNumberTwos + "_NewNumberAdded_" + (phoneTypePart_Third.equals(" ") ?  textViewThirdNumber.getText().toString() : (phoneTypePart_Third + "_NameTypeandPhoneNumberThird_" + textViewThirdNumber.getText().toString()));
        }
        if(new_fourth_phonelayout.getVisibility() == View.VISIBLE) {
            phoneNumberTwos = phoneNumberTwos + "_NewNumberAddedFourth_" + (phoneTypePart_Fourth.equals(" ") ? textViewFourthNumber.getText().toString() : phoneTypePart_Fourth + "_NameTypeandPhoneNumberFourth_" + textViewFourthNumber.getText().toString());
        }
        if(new_fifth_phonelayout.getVisibility() == View.VISIBLE) {
            phoneNumberTwos = phoneNumberTwos + "_NewNumberAddedFifth_" + (phoneTypePart_Fifth.equals(" ") ? textViewFifthNumber.getText().toString() : phoneTypePart_Fifth + "_NameTypeandPhoneNumberFifth_" + textViewFifthNumber.getText().toString());
        }
        if(new_sixth_phonelayout.getVisibility() == View.VISIBLE) {
            phoneNumberTwos = phoneNumberTwos + "_NewNumberAddedSixth_" + (phoneTypePart_Sixth.equals(" ") ? textViewSixthNumber.getText().toString() : phoneTypePart_Sixth + "_NameTypeandPhoneNumberSixth_" + textViewSixthNumber.getText().toString());
        }


        // The argument order fixes each field's meaning: name, title, company, primary, email,
        // website, anniversary, nickname, address, other numbers, image path, notes.
        Profile newprofile = new Profile(textViewName.getText().toString(),
                textViewJobTitle.getText().toString(), textViewCompany.getText().toString(),
                diaviededNumberNameFrist, textViewEmail.getText().toString(),
                textVieWebsite.getText().toString() ,textViewAnniversary.getText().toString(),
                textViewNickName.getText().toString(),textViewAddress.getText().toString(),
                phoneNumberTwos, imagePAth, profilenotes);
        if (newprofile.isValid()) {
            if (saveProfile(newprofile)) {
                Toast.makeText(this, getResources().getString(R.string.profile_creator_save_success_message), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Same construction as validateAndCreateProfile, saved into the customer table.
     */
    private void validateAndCreateProfile_customer() {

        profileNOtes = profileDao.getcardbyID(profileId).getProfileNotes();
        String profilenotes = profileNOtes;

        String diaviededNumberNameFrist = phoneTypePart_Frist.equals(" ") ? main_phone_second.getText().toString() : phoneTypePart_Frist + "_NameTypeandPhoneNumber_" + main_phone_second.getText().toString();

        String phoneNumberTwos;
        if (phoneTypePart_Second.equals(" ")) {
            phoneNumberTwos = textViewOtherNumber.getText().toString();
        } else {
            phoneNumberTwos = phoneTypePart_Second + "_NameTypeandPhoneNumber_" + textViewOtherNumber.getText().toString();
        }
        if (new_third_phonelayout.getVisibility() == View.VISIBLE) {
            phoneNumberTwos = phoneNumberTwos + "_NewNumberAdded_" + (phoneTypePart_Third.equals(" ") ? textViewThirdNumber.getText().toString() : (phoneTypePart_Third + "_NameTypeandPhoneNumberThird_" + textViewThirdNumber.getText().toString()));
        }
        if (new_fourth_phonelayout.getVisibility() == View.VISIBLE) {
            phoneNumberTwos = phoneNumberTwos + "_NewNumberAddedFourth_" + (phoneTypePart_Fourth.equals(" ") ? textViewFourthNumber.getText().toString() : phoneTypePart_Fourth + "_NameTypeandPhoneNumberFourth_" + textViewFourthNumber.getText().toString());
        }
        if (new_fifth_phonelayout.getVisibility() == View.VISIBLE) {
            phoneNumberTwos = phoneNumberTwos + "_NewNumberAddedFifth_" + (phoneTypePart_Fifth.equals(" ") ? textViewFifthNumber.getText().toString() : phoneTypePart_Fifth + "_NameTypeandPhoneNumberFifth_" + textViewFifthNumber.getText().toString());
        }
        if (new_sixth_phonelayout.getVisibility() == View.VISIBLE) {
            phoneNumberTwos = phoneNumberTwos + "_NewNumberAddedSixth_" + (phoneTypePart_Sixth.equals(" ") ? textViewSixthNumber.getText().toString() : phoneTypePart_Sixth + "_NameTypeandPhoneNumberSixth_" + textViewSixthNumber.getText().toString());
        }


        Profile newprofile = new Profile(textViewName.getText().toString(),
                textViewJobTitle.getText().toString(), textViewCompany.getText().toString(),
                diaviededNumberNameFrist, textViewEmail.getText().toString(),
                textVieWebsite.getText().toString(), textViewAnniversary.getText().toString(),
                textViewNickName.getText().toString(), textViewAddress.getText().toString(),
                phoneNumberTwos, imagePAth, profilenotes);
        if (newprofile.isValid()) {
            if (saveProfile_customer(newprofile)) {
                Toast.makeText(this, getResources().getString(R.string.profile_creator_save_success_message), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Same construction, saved into the colleague table.
     */
    private void validateAndCreateProfile_colleague() {

        profileNOtes = profileDao.getcardbyID(profileId).getProfileNotes();
        String profilenotes = profileNOtes;
        String diaviededNumberNameFrist = phoneTypePart_Frist.equals(" ") ? main_phone_second.getText().toString() : phoneTypePart_Frist + "_NameTypeandPhoneNumber_" + main_phone_second.getText().toString();
        String phoneNumberTwos;
        if (phoneTypePart_Second.equals(" ")) {
            phoneNumberTwos = textViewOtherNumber.getText().toString();
        } else {
            phoneNumberTwos = phoneTypePart_Second + "_NameTypeandPhoneNumber_" + textViewOtherNumber.getText().toString();
        }
        if (new_third_phonelayout.getVisibility() == View.VISIBLE) {
            phoneNumberTwos = phoneNumberTwos + "_NewNumberAdded_" + (phoneTypePart_Third.equals(" ") ? textViewThirdNumber.getText().toString() : (phoneTypePart_Third + "_NameTypeandPhoneNumberThird_" + textViewThirdNumber.getText().toString()));
        }
        if (new_fourth_phonelayout.getVisibility() == View.VISIBLE) {
            phoneNumberTwos = phoneNumberTwos + "_NewNumberAddedFourth_" + (phoneTypePart_Fourth.equals(" ") ? textViewFourthNumber.getText().toString() : phoneTypePart_Fourth + "_NameTypeandPhoneNumberFourth_" + textViewFourthNumber.getText().toString());
        }
        if (new_fifth_phonelayout.getVisibility() == View.VISIBLE) {
            phoneNumberTwos = phoneNumberTwos + "_NewNumberAddedFifth_" + (phoneTypePart_Fifth.equals(" ") ? textViewFifthNumber.getText().toString() : phoneTypePart_Fifth + "_NameTypeandPhoneNumberFifth_" + textViewFifthNumber.getText().toString());
        }
        if (new_sixth_phonelayout.getVisibility() == View.VISIBLE) {
            phoneNumberTwos = phoneNumberTwos + "_NewNumberAddedSixth_" + (phoneTypePart_Sixth.equals(" ") ? textViewSixthNumber.getText().toString() : phoneTypePart_Sixth + "_NameTypeandPhoneNumberSixth_" + textViewSixthNumber.getText().toString());
        }


        Profile newprofile = new Profile(textViewName.getText().toString(),
                textViewJobTitle.getText().toString(), textViewCompany.getText().toString(),
                diaviededNumberNameFrist, textViewEmail.getText().toString(),
                textVieWebsite.getText().toString(), textViewAnniversary.getText().toString(),
                textViewNickName.getText().toString(), textViewAddress.getText().toString(),
                phoneNumberTwos, imagePAth, profilenotes);
        if (newprofile.isValid()) {
            if (saveProfile_colleague(newprofile)) {
                Toast.makeText(this, getResources().getString(R.string.profile_creator_save_success_message), Toast.LENGTH_SHORT).show();
            }

        }
    }
    /**
     * Same construction, saved into the business table.
     */
    private void validateAndCreateProfile_business() {
        profileNOtes = profileDao.getcardbyID(profileId).getProfileNotes();
        String profilenotes = profileNOtes;

        String diaviededNumberNameFrist = phoneTypePart_Frist.equals(" ") ? main_phone_second.getText().toString() : phoneTypePart_Frist + "_NameTypeandPhoneNumber_" + main_phone_second.getText().toString();
        String phoneNumberTwos;
        if (phoneTypePart_Second.equals(" ")) {
            phoneNumberTwos = textViewOtherNumber.getText().toString();
        } else {
            phoneNumberTwos = phoneTypePart_Second + "_NameTypeandPhoneNumber_" + textViewOtherNumber.getText().toString();
        }
        if (new_third_phonelayout.getVisibility() == View.VISIBLE) {
            phoneNumberTwos = phoneNumberTwos + "_NewNumberAdded_" + (phoneTypePart_Third.equals(" ") ? textViewThirdNumber.getText().toString() : (phoneTypePart_Third + "_NameTypeandPhoneNumberThird_" + textViewThirdNumber.getText().toString()));
        }
        if (new_fourth_phonelayout.getVisibility() == View.VISIBLE) {
            phoneNumberTwos = phoneNumberTwos + "_NewNumberAddedFourth_" + (phoneTypePart_Fourth.equals(" ") ? textViewFourthNumber.getText().toString() : phoneTypePart_Fourth + "_NameTypeandPhoneNumberFourth_" + textViewFourthNumber.getText().toString());
        }
        if (new_fifth_phonelayout.getVisibility() == View.VISIBLE) {
            phoneNumberTwos = phoneNumberTwos + "_NewNumberAddedFifth_" + (phoneTypePart_Fifth.equals(" ") ? textViewFifthNumber.getText().toString() : phoneTypePart_Fifth + "_NameTypeandPhoneNumberFifth_" + textViewFifthNumber.getText().toString());
        }
        if (new_sixth_phonelayout.getVisibility() == View.VISIBLE) {
            phoneNumberTwos = phoneNumberTwos + "_NewNumberAddedSixth_" + (phoneTypePart_Sixth.equals(" ") ? textViewSixthNumber.getText().toString() : phoneTypePart_Sixth + "_NameTypeandPhoneNumberSixth_" + textViewSixthNumber.getText().toString());
        }
        Profile newprofile = new Profile(textViewName.getText().toString(),
                textViewJobTitle.getText().toString(), textViewCompany.getText().toString(),
                diaviededNumberNameFrist, textViewEmail.getText().toString(),
                textVieWebsite.getText().toString(), textViewAnniversary.getText().toString(),
                textViewNickName.getText().toString(), textViewAddress.getText().toString(),
                phoneNumberTwos, imagePAth, profilenotes);
        if (newprofile.isValid()) {
            if (saveProfile_Bussiness(newprofile)) {
                Toast.makeText(this, getResources().getString(R.string.profile_creator_save_success_message), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Same construction, saved into the VIP table.
     */
    private void validateAndCreateProfile_vip() {
        profileNOtes = profileDao.getcardbyID(profileId).getProfileNotes();
        String profilenotes = profileNOtes;
        String diaviededNumberNameFrist = phoneTypePart_Frist.equals(" ") ? main_phone_second.getText().toString() : phoneTypePart_Frist + "_NameTypeandPhoneNumber_" + main_phone_second.getText().toString();
        String phoneNumberTwos;
        if (phoneTypePart_Second.equals(" ")) {
            phoneNumberTwos = textViewOtherNumber.getText().toString();
        } else {
            phoneNumberTwos = phoneTypePart_Second + "_NameTypeandPhoneNumber_" + textViewOtherNumber.getText().toString();
        }
        if (new_third_phonelayout.getVisibility() == View.VISIBLE) {
            phoneNumberTwos = phoneNumberTwos + "_NewNumberAdded_" + (phoneTypePart_Third.equals(" ") ? textViewThirdNumber.getText().toString() : (phoneTypePart_Third + "_NameTypeandPhoneNumberThird_" + textViewThirdNumber.getText().toString()));
        }
        if (new_fourth_phonelayout.getVisibility() == View.VISIBLE) {
            phoneNumberTwos = phoneNumberTwos + "_NewNumberAddedFourth_" + (phoneTypePart_Fourth.equals(" ") ? textViewFourthNumber.getText().toString() : phoneTypePart_Fourth + "_NameTypeandPhoneNumberFourth_" + textViewFourthNumber.getText().toString());
        }
        if (new_fifth_phonelayout.getVisibility() == View.VISIBLE) {
            phoneNumberTwos = phoneNumberTwos + "_NewNumberAddedFifth_" + (phoneTypePart_Fifth.equals(" ") ? textViewFifthNumber.getText().toString() : phoneTypePart_Fifth + "_NameTypeandPhoneNumberFifth_" + textViewFifthNumber.getText().toString());
        }
        if (new_sixth_phonelayout.getVisibility() == View.VISIBLE) {
            phoneNumberTwos = phoneNumberTwos + "_NewNumberAddedSixth_" + (phoneTypePart_Sixth.equals(" ") ? textViewSixthNumber.getText().toString() : phoneTypePart_Sixth + "_NameTypeandPhoneNumberSixth_" + textViewSixthNumber.getText().toString());
        }
        Profile newprofile = new Profile(textViewName.getText().toString(),
                textViewJobTitle.getText().toString(), textViewCompany.getText().toString(),
                diaviededNumberNameFrist, textViewEmail.getText().toString(),
                textVieWebsite.getText().toString(), textViewAnniversary.getText().toString(),
                textViewNickName.getText().toString(), textViewAddress.getText().toString(),
                phoneNumberTwos, imagePAth, profilenotes);
        if (newprofile.isValid()) {
            if (saveProfile_vip(newprofile)) {
                Toast.makeText(this, getResources().getString(R.string.profile_creator_save_success_message), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Same construction, saved into the table of the user-made group named groupName; on success
     * the dialog closes and the groups row refreshes.
     */
    private void validateAndCreateProfileforNewGroups(String groupName, AlertDialog deleteDialog) {

        profileNOtes = profileDao.getcardbyID(profileId).getProfileNotes();
        String profilenotes = profileNOtes;
        String diaviededNumberNameFrist = phoneTypePart_Frist.equals(" ") ? main_phone_second.getText().toString() : phoneTypePart_Frist + "_NameTypeandPhoneNumber_" + main_phone_second.getText().toString();
        String phoneNumberTwos;
        if (phoneTypePart_Second.equals(" ")) {
            phoneNumberTwos = textViewOtherNumber.getText().toString();
        } else {
            phoneNumberTwos = phoneTypePart_Second + "_NameTypeandPhoneNumber_" + textViewOtherNumber.getText().toString();
        }
        if (new_third_phonelayout.getVisibility() == View.VISIBLE) {
            phoneNumberTwos = phoneNumberTwos + "_NewNumberAdded_" + (phoneTypePart_Third.equals(" ") ? textViewThirdNumber.getText().toString() : (phoneTypePart_Third + "_NameTypeandPhoneNumberThird_" + textViewThirdNumber.getText().toString()));
        }
        if (new_fourth_phonelayout.getVisibility() == View.VISIBLE) {
            phoneNumberTwos = phoneNumberTwos + "_NewNumberAddedFourth_" + (phoneTypePart_Fourth.equals(" ") ? textViewFourthNumber.getText().toString() : phoneTypePart_Fourth + "_NameTypeandPhoneNumberFourth_" + textViewFourthNumber.getText().toString());
        }
        if (new_fifth_phonelayout.getVisibility() == View.VISIBLE) {
            phoneNumberTwos = phoneNumberTwos + "_NewNumberAddedFifth_" + (phoneTypePart_Fifth.equals(" ") ? textViewFifthNumber.getText().toString() : phoneTypePart_Fifth + "_NameTypeandPhoneNumberFifth_" + textViewFifthNumber.getText().toString());
        }
        if (new_sixth_phonelayout.getVisibility() == View.VISIBLE) {
            phoneNumberTwos = phoneNumberTwos + "_NewNumberAddedSixth_" + (phoneTypePart_Sixth.equals(" ") ? textViewSixthNumber.getText().toString() : phoneTypePart_Sixth + "_NameTypeandPhoneNumberSixth_" + textViewSixthNumber.getText().toString());
        }
        Profile newprofile = new Profile(textViewName.getText().toString(),
                textViewJobTitle.getText().toString(), textViewCompany.getText().toString(),
                diaviededNumberNameFrist, textViewEmail.getText().toString(),
                textVieWebsite.getText().toString(), textViewAnniversary.getText().toString(),
                textViewNickName.getText().toString(), textViewAddress.getText().toString(),
                phoneNumberTwos, imagePAth, profilenotes);

        // Table-name derivation matching setupgroups; saveProfileGroups adds the lowercasing and
        // the suffix, and the display name is passed on unchanged.
        String newGrouptableName = groupName;
        if (groupName.contains(" ")) {
            newGrouptableName = groupName.trim().replace(" ", "").replaceAll("[^a-zA-Z0-9]", "");
        }


        if (newprofile.isValid()) {
            // The dialog closes only on a successful insert, so a failed one leaves it open.
            if (saveProfileGroups(newprofile, newGrouptableName, groupName)) {
                deleteDialog.dismiss();
                getGroupsNames();
                Toast.makeText(this, getResources().getString(R.string.profile_creator_save_success_message), Toast.LENGTH_SHORT).show();

            }

        }
    }

    /**
     * Each save helper returns the DBhelper insert result for this activity's profileId.
     */
    private boolean saveProfile(Profile profile) {

        return dBhelper.insertfamily(profile, profileId);

    }

    private boolean saveProfileGroups(Profile profile, String newGrouptableName, String groupName) {


        // For example "GolfClub" becomes the table "golfclubbcsnewgroup".
        return dBhelper.insertIntoGroup(profile, profileId, newGrouptableName.toLowerCase() + "bcsnewgroup", groupName);

    }

    private boolean saveProfile_Bussiness(Profile profile) {

        return dBhelper.insertbussiness(profile, profileId);

    }

    private boolean saveProfile_colleague(Profile profile) {

        return dBhelper.insertcolleague(profile, profileId);

    }

    private boolean saveProfile_customer(Profile profile) {

        return dBhelper.insertcustomer(profile, profileId);

    }

    private boolean saveProfile_vip(Profile profile) {

        return dBhelper.insertvip(profile, profileId);

    }

    /**
     * Binds every view field to the current layout. It must run after setContentView, and each
     * cast must match the view type declared in the layout.
     */
    public void initialize() {
        new_address_layout = (RelativeLayout) findViewById(R.id.profile_view_layout_address);
        moreMenu = (LinearLayout) findViewById(R.id.moreMenu);
        backButtonfromMain = (LinearLayout) findViewById(R.id.backButtonfrommain);
        favourtiesButton = (LinearLayout) findViewById(R.id.toadd_favouritesButton);
        favourtiesIcon = (ImageView) findViewById(R.id.favouritesIconImage);
        phoneOneTextView = (TextView) findViewById(R.id.phoneOneTextview);
        phoneTwoTextView = (TextView) findViewById(R.id.phoneSecondTextview);
        phoneThirdTextView = (TextView) findViewById(R.id.phoneThirdTextview);
        phoneFourthTextView = (TextView) findViewById(R.id.phoneFourthTextview);
        phoneFifthTextView = (TextView) findViewById(R.id.phoneFifthTextview);
        phoneSixthTextView = (TextView) findViewById(R.id.phoneSixthTextview);
        mainLayoutof_ProfileView = (LinearLayout) findViewById(R.id.main_LayoutProfileView);
        text_view_notes = (TextView) findViewById(R.id.text_view_notes);
        notesLayout_ProfileView = (RelativeLayout) findViewById(R.id.notes_AddingLayout);
        notesButtonToShownotesLayout = (RelativeLayout) findViewById(R.id.profile_view_layout_notes);
        profileNotesListView = (ListView) findViewById(R.id.notesListView);
        addnewNotesButton = (Button) findViewById(R.id.add_newNotesButton);
        noteListViewLayout = (RelativeLayout) findViewById(R.id.notes_listview_Layout);
        add_notes_input_layout = (LinearLayout) findViewById(R.id.add_notes_edittextLayout);
        noteINputditText = (EditText) findViewById(R.id.notes_Input);
        to_save_text_from_notes = (TextView) findViewById(R.id.to_save_text_from_notes);
        imageSliderLayout = (LinearLayout)findViewById(R.id.imagesliderlayout);
        mPager = (ViewPager) findViewById(R.id.pager);
        indicator = (CircleIndicator)findViewById(R.id.indicator);
        text_background_layout = (LinearLayout) findViewById(R.id.text_layout);
        text_card_background_image = (ImageView) findViewById(R.id.text_background_card_image);
        to_profile_share = (LinearLayout) findViewById(R.id.to_share_profile);
        to_profile_edit = (LinearLayout) findViewById(R.id.to_edit_profile);
        to_profile_call = (LinearLayout) findViewById(R.id.to_call_profile);
        to_profile_whatsApp = (LinearLayout) findViewById(R.id.to_whatsApp_profile);
        to_profile_search = (LinearLayout) findViewById(R.id.to_find_facebook_profile);
        textViewGroups = (TextView) findViewById(R.id.text_view_groups);
        // Default shared preferences; the vCard export reads its own named preference file
        // instead.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        new_groups_layout = (RelativeLayout) findViewById(R.id.profile_view_layout_groups);
        new_emaillayout = (RelativeLayout) findViewById(R.id.profile_view_layout_email);
        new_emaillayout_second = (RelativeLayout) findViewById(R.id.profile_view_layout_email_Second);
        new_emaillayout_third = (RelativeLayout) findViewById(R.id.profile_view_layout_email_Third);
        new_anniversary_layout = (RelativeLayout) findViewById(R.id.profile_view_layout_anniversary);
        new_company_layout = (RelativeLayout) findViewById(R.id.profile_view_layout_company);
        new_nickname_layout = (RelativeLayout) findViewById(R.id.profile_view_layout_nickname);
        new_one_phonelayout = (RelativeLayout) findViewById(R.id.profile_view_layout_phonenumber);
        new_secondry_phonelayout = (RelativeLayout) findViewById(R.id.profile_view_layout_work_phone);
        new_third_phonelayout = (RelativeLayout) findViewById(R.id.profile_view_layout_third_phone);
        new_fourth_phonelayout = (RelativeLayout) findViewById(R.id.profile_view_layout_fourth_phone);
        new_fifth_phonelayout = (RelativeLayout) findViewById(R.id.profile_view_layout_fifth_phone);
        new_sixth_phonelayout = (RelativeLayout) findViewById(R.id.profile_view_layout_sixth_phone);
        new_website_layout = (RelativeLayout) findViewById(R.id.profile_view_layout_website);
        textVieWebsite = (TextView) findViewById(R.id.text_view_website);
        new_website_layout_second = (RelativeLayout) findViewById(R.id.profile_view_layout_website_Second);
        textVieWebsite_second = (TextView) findViewById(R.id.text_view_website_Second);
        new_website_layout_third = (RelativeLayout) findViewById(R.id.profile_view_layout_website_Third);
        textVieWebsite_third = (TextView) findViewById(R.id.text_view_website_Third);


        textViewCompany_second = (TextView) findViewById(R.id.text_view_company_second);
        main_phone_second = (TextView) findViewById(R.id.text_view_telephone_2ndplace);
        rounded_textview = (TextView) findViewById(R.id.roundedtextViewView);
        rounded_image = (ImageView) findViewById(R.id.roundedImageView);
        textViewName = (TextView) findViewById(R.id.text_view_name);
        textViewJobTitle = (TextView) findViewById(R.id.text_view_job_title);
        textViewCompany = (TextView) findViewById(R.id.text_view_company);
        textViewEmail = (TextView) findViewById(R.id.text_view_email);
        textViewEmail_second = (TextView) findViewById(R.id.text_view_email_Second);
        textViewEmail_third = (TextView) findViewById(R.id.text_view_email_Third);
        textViewAddress = (TextView) findViewById(R.id.text_view_address);
        textViewAnniversary = (TextView) findViewById(R.id.text_view_job_aniversay);
        textViewNickName = (TextView) findViewById(R.id.text_view_nickname);
        textViewOtherNumber = (TextView) findViewById(R.id.text_view_telephone_secondry);
        textViewThirdNumber = (TextView) findViewById(R.id.text_view_telephone_third);
        textViewFourthNumber = (TextView) findViewById(R.id.text_view_telephone_fourth);
        textViewFifthNumber = (TextView) findViewById(R.id.text_view_telephone_fifth);
        textViewSixthNumber = (TextView) findViewById(R.id.text_view_telephone_sixth);
    }

    /**
     * Returns the index in groupsList of the group with this id. If none matches, 0 is returned
     * and the first group is used.
     */
    public int getgrouplistposition(int id, ArrayList<GroupsModel> groupsList) {
        int pickedlistposition = 0;
        for (int i = 0; i < groupsList.size(); i++) {
            // Ids are compared through their text forms, which agrees with integer equality.
            if (String.valueOf(groupsList.get(i).getId()).equals(String.valueOf(id))) {
                pickedlistposition = i;
                break;
            }
        }
        return pickedlistposition;
    }

    /**
     * Email row click entry point. Its public signature taking a View is the one a layout's
     * android:onClick attribute can bind.
     */
    public void clicktomail(View view) {
        try {
            sendEmail(textViewEmail);
        }catch (NullPointerException e){
            e.printStackTrace();
        }

    }

    public void clicktomail_Second(View view) {
        try {
            sendEmail(textViewEmail_second);
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }
    public void clicktomail_Third(View view) {
        try {
            sendEmail(textViewEmail_third);
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * Starts a plain-text send with the given address as recipient, aimed at a Gmail activity when
     * one is installed. An empty address does nothing.
     */
    public void sendEmail(TextView textViewselectedEmail) {
        String email = textViewselectedEmail.getText().toString();
        if (!email.isEmpty()) {
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{textViewselectedEmail.getText().toString()});
            ResolveInfo bestResolveInfo = null;
            // Loops over every activity able to handle the send. The last one whose package ends
            // in ".gm" or whose class name contains "gmail" wins, since the loop does not stop at
            // the first match.
            for (ResolveInfo resolveInfo :
                    getPackageManager().queryIntentActivities(emailIntent, 0)
                    ) {
                if (resolveInfo.activityInfo.packageName.endsWith(".gm")||
                        resolveInfo.activityInfo.name.toLowerCase().contains("gmail")) {
                    bestResolveInfo=resolveInfo;
                }
            }

            // With no match the intent stays implicit, and the system picks the app or shows a
            // chooser.
            if (bestResolveInfo != null) {
                emailIntent.setClassName(bestResolveInfo.activityInfo.packageName,bestResolveInfo.activityInfo.name);
            }
            startActivity(emailIntent);
        }
    }

    public void clicktoSearchWebsite(View view) {
        try {
            if (!textVieWebsite.getText().toString().isEmpty()) {
                try {
                    Uri uriUrl = Uri.parse("http://" + textVieWebsite.getText().toString().trim());
                    Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                    startActivity(launchBrowser);

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }
    public void clicktoSearchWebsite_second(View view) {
        try {
            if (!textVieWebsite_second.getText().toString().isEmpty()) {
                try {
                    Uri uriUrl = Uri.parse("http://" + textVieWebsite_second.getText().toString().trim());
                    Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                    startActivity(launchBrowser);

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }
    public void clicktoSearchWebsite_third(View view) {
        try {
            if (!textVieWebsite_third.getText().toString().isEmpty()) {
                try {
                    Uri uriUrl = Uri.parse("http://" + textVieWebsite_third.getText().toString().trim());
                    Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                    startActivity(launchBrowser);

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * Dial action for a phone row; each of these does nothing when its row's text is empty.
     * Uri.fromParts encodes the number, so spaces and symbols reach the dialer intact.
     */
    public void clicktocall(View view) {
        String number = main_phone_second.getText().toString();

        if (!number.isEmpty()) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null));
            startActivity(callIntent);
        }
    }
    public void clicktocall_second(View view) {
        String number = textViewOtherNumber.getText().toString();

        if (!number.isEmpty()) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null));
            startActivity(callIntent);
        }
    }
    public void clicktocall_third(View view) {
        String number = textViewThirdNumber.getText().toString();

        if (!number.isEmpty()) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null));
            startActivity(callIntent);
        }
    }
    public void clicktocall_fourth(View view) {
        String number = textViewFourthNumber.getText().toString();

        if (!number.isEmpty()) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null));
            startActivity(callIntent);
        }
    }
    public void clicktocall_fifth(View view) {
        String number = textViewFifthNumber.getText().toString();

        if (!number.isEmpty()) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null));
            startActivity(callIntent);
        }
    }
    public void clicktocall_sixeth(View view) {
        String number = textViewSixthNumber.getText().toString();

        if (!number.isEmpty()) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null));
            startActivity(callIntent);
        }
    }

    /**
     * Web search for the company name with ".com" appended, so "Acme" searches for "Acme.com".
     */
    public void clicktoSearchCompany(View view) {
        try {
            if (!textViewCompany_second.getText().toString().isEmpty()) {
                try {
                    Uri uriUrl = Uri.parse("https://www.google.com/search?q=" + textViewCompany_second.getText().toString() +".com");
                    Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                    startActivity(launchBrowser);

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * Opens a maps query for the displayed address.
     */
    public void clicktoSearchAddress(View view) {
        try {
            String address = textViewAddress.getText().toString();
            // A "#" would start the URI fragment and cut off everything after it, so it is removed
            // first.
            if (address.contains("#")) {
                address = address.replaceAll("#", "");
            }

            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.co.in/maps?q=" + address)));
        }catch (NullPointerException e){
            e.printStackTrace();
        }

    }



    /**
     * Bottom sheet listing every parsed number. Choosing one closes the sheet and either messages
     * the number or opens the dialer, depending on whatsApp.
     */
    public void multipleNumbersBottomSheet(View v, Boolean whatsApp) {
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_multiple_numbers, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        ListView multipleNumbers_ListView = (ListView) view.findViewById(R.id.multiple_numbers_ListView);
        // Positions in the list match positions in multipleNumbersModelArrayList, which the click
        // handler indexes.
        Multiple_Numbers_Adapter multiple_numbers_adapter = new Multiple_Numbers_Adapter(this,multipleNumbersModelArrayList);
        multipleNumbers_ListView.setAdapter(multiple_numbers_adapter);
        multipleNumbers_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                if(whatsApp){
                    clickToSendWhatsApp(multipleNumbersModelArrayList.get(position).getNumber());
                }else{
                    Intent callWhatsApp = new Intent( Intent.ACTION_DIAL,
                            Uri.fromParts("tel", multipleNumbersModelArrayList.get(position).getNumber(), null) );
                    startActivity(callWhatsApp);
                }

            }

        });
        dialog.show();
    }

    /**
     * Sends a "Hello," text to the number through WhatsApp when it is installed; otherwise shows a
     * toast.
     */
    public void clickToSendWhatsApp(String phoneNumberString){
        if(isAppInstalled()) {
            String toNumber= phoneNumberString.replace("+", "").replace(" ", ""); // Strip "+" and spaces for the WhatsApp jid
            Intent sendIntent =new Intent("android.intent.action.SEND");
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Hello,");
            sendIntent.putExtra("jid", toNumber + "@s.whatsapp.net");
            // setPackage limits the send to that app, so no chooser appears.
            sendIntent.setPackage("com.whatsapp");
            startActivity(sendIntent);
        }
        else{
            Toast.makeText(this, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * getPackageInfo throws NameNotFoundException when the package is not found as installed,
     * which maps to false.
     */
    private boolean isAppInstalled(){
        PackageManager pm = getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return  installed;
    }

    /**
     * Bottom sheet for the more menu with delete, edit, group and share entries.
     */
    public void setUpBottomSheet(View v) {

        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_profile_view_menu, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        LinearLayout deleteFile = (LinearLayout) view.findViewById(R.id.bottomSheet_delete);
        LinearLayout editLayout = (LinearLayout) view.findViewById(R.id.bottomSheet_edit);
        LinearLayout shareLayout = (LinearLayout) view.findViewById(R.id.bottomSheet_share);
        LinearLayout groupLayout = (LinearLayout) view.findViewById(R.id.bottomSheet_group);

        // Deletes the profile and everything tied to it: built-in group rows, the card image
        // files, the profile row, rows in user groups with their counts lowered, and the favourite
        // row. It then returns to the list.
        deleteFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // Remove the profile from the default groups
                    dBhelper.deleteprofile_family(profile.getId());
                    dBhelper.deleteprofile_colleague(profile.getId());
                    dBhelper.deleteprofile_customer(profile.getId());
                    dBhelper.deleteprofile_vip(profile.getId());
                    dBhelper.deleteprofile_bussiness(profile.getId());
                } catch (NullPointerException e) {
                    Log.e(getBaseContext().getClass().getSimpleName(), "Error writing file",
                            e);
                }
                // A new helper is used for the remaining steps.
                dBhelper = new DBhelper(ProfileViewActivity.this);


                // Delete the card images from storage
                {
                    // Image files are removed before the row. For a two-sided card both the front
                    // and the back are deleted when they exist.
                    if (profile.getImagepath() != null && !profile.getImagepath().isEmpty()) {
                        String imagePath = profile.getImagepath();
                        if (imagePath.contains("_-_-_")) {
                            String[] deviedImagePath = imagePath.split("_-_-_");
                            if (deviedImagePath.length != 0) {
                                String firstImagePath = deviedImagePath[0];
                                java.io.File file = new java.io.File(firstImagePath);
                                if (file.exists()) {
                                    file.delete();
                                }
                                if (deviedImagePath.length > 1) {
                                    String secondImagePath = deviedImagePath[1];
                                    java.io.File file2 = new java.io.File(secondImagePath);
                                    if (file2.exists()) {
                                        file2.delete();
                                    }
                                }
                            }
                        } else {
                            java.io.File file = new java.io.File(imagePath);
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                    }
                }


                // The main profile row is removed after the images, using the id still held in
                // profile.
                profileDao.deleteprofile(profile.getId());

                groupsList = dBhelper.getGroupsNames_LIST();

                boolean hasgroup;
                for (GroupsModel groupsModel : groupsList) {
                    String groupname = groupsModel.getGroupname();
                    String count = groupsModel.getGroupitemsCount();
                    int id = groupsModel.getId();
                    // Same table-name derivation as setupgroups.
                    if (groupname.contains(" ")) {
                        groupname = groupname.trim().replace(" ", "").replaceAll("[^a-zA-Z0-9]", "");
                    }
                    if (dBhelper.iftableexit(groupname.toLowerCase() + "bcsnewgroup")) {
                        hasgroup = dBhelper.hasObject_inGenerlGroup(String.valueOf(profile.getId()), groupname.toLowerCase() + "bcsnewgroup");
                        if (hasgroup) {
                            dBhelper.deleteprofile_newGroupProfiles(profile.getId(), groupname.toLowerCase() + "bcsnewgroup");
                            // Counts are stored as text. Only groups that actually held the
                            // profile are lowered by one, so "5" becomes "4".
                            int countOfitems = Integer.parseInt(count) - 1;
                            dBhelper.updategroupStates(id, String.valueOf(countOfitems));
                        }
                    }
                }

                ArrayList<card_model> allcards_Favourties = dBhelper.getcarddetail_Offavourties();
                for (card_model carddata : allcards_Favourties) {
                    if (carddata.getId() == profile.getId()) {
                        dBhelper.deleteprofile_Favourites(profile.getId());
                    }
                }


                // Returns to the list in a new task. This activity is finished here.
                Intent i = new Intent(ProfileViewActivity.this, MainActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                dialog.dismiss();
                finish();
            }
        });
        // Edit from the menu: the same repacking as the edit button, but email and website are
        // taken from the freshly read card row, and no backtoprofileView extra is sent.
        editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                card_model cardtodata = profileDao.getcardbyID(profileId);
                profileNOtes = cardtodata.getProfileNotes();

                String  diaviededNumberNameFrist = phoneTypePart_Frist.equals(" ") ? main_phone_second.getText().toString() : phoneTypePart_Frist + "_NameTypeandPhoneNumber_" + main_phone_second.getText().toString();

                String  phoneNumberTwos;
                if(phoneTypePart_Second.equals(" ")){
                    phoneNumberTwos = textViewOtherNumber.getText().toString();
                }else{
                    phoneNumberTwos = phoneTypePart_Second + "_NameTypeandPhoneNumber_" + textViewOtherNumber.getText().toString();
                }
                if(new_third_phonelayout.getVisibility() == View.VISIBLE){
                    phoneNumberTwos = phoneNumberTwos + "_NewNumberAdded_" + (phoneTypePart_Third.equals(" ") ?  textViewThirdNumber.getText().toString() : (phoneTypePart_Third + "_NameTypeandPhoneNumberThird_" + textViewThirdNumber.getText().toString()));
                }
                if(new_fourth_phonelayout.getVisibility() == View.VISIBLE) {
                    phoneNumberTwos = phoneNumberTwos + "_NewNumberAddedFourth_" + (phoneTypePart_Fourth.equals(" ") ? textViewFourthNumber.getText().toString() : phoneTypePart_Fourth + "_NameTypeandPhoneNumberFourth_" + textViewFourthNumber.getText().toString());
                }
                if(new_fifth_phonelayout.getVisibility() == View.VISIBLE) {
                    phoneNumberTwos = phoneNumberTwos + "_NewNumberAddedFifth_" + (phoneTypePart_Fifth.equals(" ") ? textViewFifthNumber.getText().toString() : phoneTypePart_Fifth + "_NameTypeandPhoneNumberFifth_" + textViewFifthNumber.getText().toString());
                }
                if(new_sixth_phonelayout.getVisibility() == View.VISIBLE) {
                    phoneNumberTwos = phoneNumberTwos + "_NewNumberAddedSixth_" + (phoneTypePart_Sixth.equals(" ") ? textViewSixthNumber.getText().toString() : phoneTypePart_Sixth + "_NameTypeandPhoneNumberSixth_" + textViewSixthNumber.getText().toString());
                }


                card_model editProfile = profileDao.getcardbyID(profile.getId());
                Intent intent = new Intent(ProfileViewActivity.this, For_Edit.class);
                intent.putExtra("profilename", textViewName.getText().toString());
                intent.putExtra("profilejobtitle", textViewJobTitle.getText().toString());
                intent.putExtra("profilecompany", textViewCompany.getText().toString());
                intent.putExtra("profilephone",diaviededNumberNameFrist);
                intent.putExtra("profileemail",cardtodata.getEmail());
                intent.putExtra("profilewebsite", cardtodata.getWebsite());
                intent.putExtra("profileanniversary",   textViewAnniversary.getText().toString());
                intent.putExtra("profilenickname", textViewNickName.getText().toString());
                intent.putExtra("profileaddress", textViewAddress.getText().toString());
                intent.putExtra("profileothernumber",phoneNumberTwos);
                intent.putExtra("profileid", profile.getId());
                intent.putExtra("cardimage", imagePAth);
                intent.putExtra("profileNotes",profile.getProfileNotes());
                intent.putExtra("profiledatetime",editProfile.getProfileDate());
                startActivity(intent);
            }
        });
        // Switches to the shared DBhelper instance before building the group dialog, then closes
        // the menu.
        groupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //open Group add dialog
                dBhelper = DBhelper.getInstance(ProfileViewActivity.this);
                addtogroupmethod();
                dialog.dismiss();

            }
        });
        // Closes the menu sheet before opening the share sheet.
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                setUpShareBottomSheet(view);
            }
        });


        dialog.show();
    }

    /**
     * Share sheet with three options: a QR code built on a background task, a plain card share,
     * and emailing one of the user's own cards to this profile's address.
     */
    public void setUpShareBottomSheet(View v) {
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_share_profile, null);
        final BottomSheetDialog dialogMain = new BottomSheetDialog(this);
        dialogMain.setContentView(view);

        LinearLayout shareLayout = (LinearLayout) view.findViewById(R.id.bottomSheet_share);
        LinearLayout qrCodeShare = (LinearLayout) view.findViewById(R.id.bottomSheet_shareQrCode);
        LinearLayout myCardsShareLayout = (LinearLayout) view.findViewById(R.id.bottomSheet_shareMyCards);

        qrCodeShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // AsyncTask runs the QR build off the main thread and shows its dialog when done.
                new Create_QR_Code().execute();
                dialogMain.dismiss();
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogMain.dismiss();

                // The plain share uses the values as displayed, so only the first email and
                // website, and the second number without its chain, are included.
                card_model card_modelvalue = new card_model();
                card_modelvalue.setName(textViewName.getText().toString());
                card_modelvalue.setJobTitle(textViewJobTitle.getText().toString());
                card_modelvalue.setPrimaryContactNumber(main_phone_second.getText().toString());
                card_modelvalue.setOthernumber(textViewOtherNumber.getText().toString());
                card_modelvalue.setCompany(textViewCompany.getText().toString());
                card_modelvalue.setEmail(textViewEmail.getText().toString());
                card_modelvalue.setWebsite(textVieWebsite.getText().toString());
                card_modelvalue.setNickname(textViewNickName.getText().toString());
                card_modelvalue.setAnniversary(textViewAnniversary.getText().toString());
                card_modelvalue.setAddress(textViewAddress.getText().toString());
                // The stored image path is passed as is, so a two-sided card keeps its "_-_-_"
                // joiner.
                if(profile.getImagepath() != null){
                    card_modelvalue.setImagepath(profile.getImagepath());

                }
                new ShareCard(ProfileViewActivity.this, card_modelvalue).toShareCard();
            }

        });
        // Needs at least one of the user's own cards and a first email on this profile, which
        // becomes the recipient; otherwise a toast is shown and nothing opens.
        myCardsShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ArrayList<card_model> arrayListMain = profileDao.getMyCards();
                if (arrayListMain.size() != 0) {
                    if (!textViewEmail.getText().toString().isEmpty()) {
                        dialogMain.dismiss();
                        View sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_share_my_card, null);
                        final BottomSheetDialog dialog = new BottomSheetDialog(ProfileViewActivity.this);
                        dialog.setContentView(sheetView);
                        ListView myCardsListView = (ListView) sheetView.findViewById(R.id.myCards_ListView);
                        MyCardsShareAdapter myCardsShareAdapter = new MyCardsShareAdapter(ProfileViewActivity.this, arrayListMain);
                        myCardsListView.setAdapter(myCardsShareAdapter);
                        myCardsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                                StrictMode.setVmPolicy(builder.build());
                                card_model card_modelmain = arrayListMain.get(position);
                                // Writes the chosen own card as a .vcf file and returns its path.
                                String filepath = exportVCard_File(card_modelmain);

                                // Greeting addressed to this profile's displayed name; the chosen
                                // own card's fields follow it.
                                String message1 = "Hi " + textViewName.getText().toString() + ", It was a pleasure to meet you! Please find my business card attached. You can easily save it in Contacts. Hope our cooperation will be fruitful and mutually beneficial. Regards,";
                                String name = " ";
                                String jobtitle = " ";
                                String company = " ";
                                String phone = " ";
                                String pemail = " ";
                                String website = " ";
                                String paddress = " ";

                                // Each field is added with a heading and a blank line only when
                                // non-empty; an empty one stays a single space.
                                if (!card_modelmain.getName().isEmpty()) {
                                    name = card_modelmain.getName() + "\n\n";
                                }
                                if (!card_modelmain.getJobTitle().isEmpty()) {
                                    jobtitle = card_modelmain.getJobTitle() + "\n\n";
                                }
                                if (!card_modelmain.getCompany().isEmpty()) {
                                    company = card_modelmain.getCompany() + "\n\n";
                                }
                                // A typed primary becomes a "Phone:" heading followed by "Type:
                                // number", so "Work_NameTypeandPhoneNumber_555 0100" gives "Work:
                                // 555 0100" under the heading.
                                if (!card_modelmain.getPrimaryContactNumber().isEmpty()) {
                                    String mainPhoneNumber =  card_modelmain.getPrimaryContactNumber();
                                    if(mainPhoneNumber.contains("_NameTypeandPhoneNumber_")){
                                        String[] phoneNumbers = mainPhoneNumber.split("_NameTypeandPhoneNumber_");
                                        phone = "Phone:"+ "\n" +  phoneNumbers[0]+ ":  " + phoneNumbers[1] + "\n";
                                    }else
                                    phone = "Phone:" + "\n" + card_modelmain.getPrimaryContactNumber() + "\n";
                                }
                                // Other numbers are added as "Type:  number" lines by walking the
                                // same marker chain that onCreate parses; the last number found
                                // ends with a blank line.
                                if (!card_modelmain.getOthernumber().isEmpty()) {
                                    String otherPhoneNumber =  card_modelmain.getOthernumber();
                                    if(otherPhoneNumber.contains("_NameTypeandPhoneNumber_")){
                                        String[] phoneNumbers1 = otherPhoneNumber.split("_NameTypeandPhoneNumber_");
                                        String phoneNumbers2 = phoneNumbers1[1];
                                        if(phoneNumbers2.contains("_NewNumberAdded_")) {
                                            String[] phoneNumbers3 = phoneNumbers2.split("_NewNumberAdded_");
                                            String phoneNumbers4 = phoneNumbers3[0];
                                            phone = phone + phoneNumbers1[0] + ":  " + phoneNumbers4 + "\n";
                                            String phoneNumbers5 = phoneNumbers3[1];
                                            if(phoneNumbers5.contains("_NameTypeandPhoneNumberThird_")) {
                                                String[] phoneNumbers6 = phoneNumbers5.split("_NameTypeandPhoneNumberThird_");
                                                String phoneNumbers7 = phoneNumbers6[1];
                                                if(phoneNumbers7.contains("_NewNumberAddedFourth_")) {
                                                    String[] phoneNumbers8 = phoneNumbers7.split("_NewNumberAddedFourth_");
                                                    String phoneNumbers9 = phoneNumbers8[0];
                                                    phone = phone + phoneNumbers6[0] + ":  " + phoneNumbers9 + "\n";
                                                    String phoneNumbers10 = phoneNumbers8[1];
                                                    if(phoneNumbers10.contains("_NameTypeandPhoneNumberFourth_")) {
                                                        String[] phoneNumbers11 = phoneNumbers10.split("_NameTypeandPhoneNumberFourth_");
                                                        String phoneNumbers12 = phoneNumbers11[1];
                                                        if(phoneNumbers12.contains("_NewNumberAddedFifth_")) {
                                                            String[] phoneNumbers13 = phoneNumbers12.split("_NewNumberAddedFifth_");
                                                            String phoneNumbers14 = phoneNumbers13[0];
                                                            phone = phone + phoneNumbers11[0] + ":  " + phoneNumbers14 + "\n";
                                                            String phoneNumbers15 = phoneNumbers13[1];
                                                            if (phoneNumbers15.contains("_NameTypeandPhoneNumberFifth_")) {
                                                                String[] phoneNumbers16 = phoneNumbers15.split("_NameTypeandPhoneNumberFifth_");
                                                                String phoneNumbers17 = phoneNumbers16[1];
                                                                if (phoneNumbers17.contains("_NewNumberAddedSixth_")) {
                                                                    String[] phoneNumbers18 = phoneNumbers17.split("_NewNumberAddedSixth_");
                                                                    String phoneNumbers19 = phoneNumbers18[0];
                                                                    phone = phone + phoneNumbers16[0] + ":  " + phoneNumbers19 + "\n";
                                                                    String phoneNumbers20 = phoneNumbers18[1];
                                                                    if (phoneNumbers20.contains("_NameTypeandPhoneNumberSixth_")) {
                                                                        String[] phoneNumbers21 = phoneNumbers20.split("_NameTypeandPhoneNumberSixth_");
                                                                        phone = phone + phoneNumbers21[0] + ":  " + phoneNumbers21[1] + "\n\n";
                                                                    }

                                                                } else {
                                                                    phone = phone + phoneNumbers16[0] + ":  " + phoneNumbers17 + "\n\n";
                                                                }
                                                            }
                                                        } else {
                                                            phone = phone + phoneNumbers11[0] + ":  " + phoneNumbers12 + "\n\n";
                                                        }
                                                    }
                                                } else {
                                                    phone = phone + phoneNumbers6[0] + ":  " + phoneNumbers7 + "\n\n";
                                                }
                                            }
                                        }else {
                                            phone = phone + phoneNumbers1[0] + ":  " + phoneNumbers2 + "\n\n";
                                        }
                                    }else{
                                        // An untyped second number adds only a blank line, not the
                                        // number itself.
                                        phone = phone + " \n\n";
                                    }
                                }
                                if (!card_modelmain.getEmail().isEmpty()) {
                                    pemail = "Email:" + "\n" + card_modelmain.getEmail() + "\n\n";
                                }

                                if (!card_modelmain.getWebsite().isEmpty()) {
                                    website = "Website:" + "\n" + card_modelmain.getWebsite() + "\n\n";
                                }

                                if (!card_modelmain.getAddress().isEmpty()) {
                                    paddress = "Address:" + "\n" + card_modelmain.getAddress() + "\n\n";
                                }
                                // Final message: greeting, then name, title, company, phone lines,
                                // email, website and address.
                                String finaltext = message1 + "\n\n" + name + jobtitle + company + phone + pemail + website + paddress;

                                String imagepath = card_modelmain.getImagepath();
                                // A single space counts as no image here, as it does for notes.
                                if (imagepath != null && !imagepath.isEmpty() && !imagepath.equals(" ")) {
                                    try {

                                        // Two-sided card: when both files exist they are stacked
                                        // into one image and sent with the vCard; if either is
                                        // missing, only the vCard goes.
                                        if (imagepath.contains("_-_-_")) {

                                            String[] deviedImagePath = imagepath.split("_-_-_");
                                            String firstImagePath = deviedImagePath[0];
                                            String secondImagePath = deviedImagePath[1];
                                            java.io.File file = new java.io.File(firstImagePath);
                                            java.io.File file2 = new java.io.File(secondImagePath);
                                            if (file.exists() && file2.exists()) {
                                                Bitmap myBitmap = BitmapFactory.decodeFile(firstImagePath);
                                                Bitmap myBitmap2 = BitmapFactory.decodeFile(secondImagePath);
                                                ArrayList<Bitmap> biArrayList = new ArrayList<>();
                                                biArrayList.add(myBitmap);
                                                biArrayList.add(myBitmap2);
                                                Bitmap bitmap = null;
                                                bitmap = combineImageIntoOne(biArrayList);

                                                if (bitmap != null) {
                                                    // ACTION_SEND_MULTIPLE with a Uri list in
                                                    // EXTRA_STREAM carries both the image and the vCard.
                                                    final Intent emailIntent1 = new Intent(Intent.ACTION_SEND_MULTIPLE);
                                                    emailIntent1.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                    emailIntent1.setType("text/plain");
                                                    // insertImage saves the bitmap to the media store
                                                    // and returns its content URI as text, or null on
                                                    // failure. A null makes Uri.parse throw
                                                    // NullPointerException, which the catch below
                                                    // absorbs, and nothing is sent.
                                                    Uri uriMain = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, card_modelmain.getName(), null));

                                                    ArrayList<Uri> uris = new ArrayList<Uri>();
                                                    uris.add(uriMain);
                                                    uris.add(Uri.parse("file://" + filepath));

                                                    emailIntent1.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

                                                    gmailIntent(emailIntent1, finaltext,textViewEmail.getText().toString());
                                                }
                                            } else {
                                                // Without both images, only the vCard is attached,
                                                // with type text/x-vcard.
                                                Intent emailIntent1 = new Intent(Intent.ACTION_SEND);
                                                emailIntent1.setType("text/x-vcard");

                                                emailIntent1.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + filepath));
                                                gmailIntent(emailIntent1, finaltext, textViewEmail.getText().toString());
                                            }
                                        } else {
                                            // Single image: attached with the vCard when the file
                                            // exists, otherwise only the vCard is sent.
                                            java.io.File file = new java.io.File(imagepath);

                                            if (file.exists()) {
                                                Bitmap bitmap = BitmapFactory.decodeFile(imagepath);
                                                final Intent emailIntent1 = new Intent(Intent.ACTION_SEND_MULTIPLE);
                                                emailIntent1.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                emailIntent1.setType("text/plain");
                                                Uri uriMain = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, card_modelmain.getName(), null));

                                                ArrayList<Uri> uris = new ArrayList<Uri>();
                                                uris.add(uriMain);
                                                uris.add(Uri.parse("file://" + filepath));

                                                emailIntent1.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

                                                gmailIntent(emailIntent1, finaltext, textViewEmail.getText().toString());
                                            } else {
                                                Intent emailIntent1 = new Intent(Intent.ACTION_SEND);
                                                emailIntent1.setType("text/x-vcard");

                                                emailIntent1.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + filepath));


                                                gmailIntent(emailIntent1, finaltext, textViewEmail.getText().toString());
                                            }
                                        }
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                    }
                                } else {

                                    Intent emailIntent1 = new Intent(Intent.ACTION_SEND);
                                    emailIntent1.setType("text/x-vcard");

                                    emailIntent1.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + filepath));

                                    gmailIntent(emailIntent1, finaltext, textViewEmail.getText().toString());
                                }
                            }

                        });
                        dialog.show();

                    } else {
                        // Reached when this profile has no email to send to.
                        Toast.makeText(ProfileViewActivity.this, "New Email address found", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(ProfileViewActivity.this, "You Don't have any my cards", Toast.LENGTH_LONG).show();
                }
            }
        });

        dialogMain.show();
    }

    /**
     * Stacks the bitmaps vertically into one ARGB_8888 bitmap. Height is the sum of all heights,
     * and for the two bitmaps passed here width is the wider of the two. For 1000x600 and 980x620
     * the result is 1000x1220, with the second image drawn from y 600.
     */
    private Bitmap combineImageIntoOne(ArrayList<Bitmap> bitmaps){
        int width = 0,height = 0;
        for (int i = 0, len = bitmaps.size(); i < len; i++) {
            // Width compares each bitmap with the next one and is overwritten at each step, so the
            // last pair decides it.
            if(i < bitmaps.size() -1){
                width = bitmaps.get(i).getWidth()> bitmaps.get(i+1).getWidth()?
                        bitmaps.get(i).getWidth():bitmaps.get(i+1).getWidth();
            }
            height+=bitmaps.get(i).getHeight();
        }

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        int tempHeight=0;
        for (int i = 0, len = bitmaps.size(); i < len; i++) {

            Log.d("HTML", "Combine: "+i+"/"+len+1);
            if(i==0){
                tempHeight=0;
            }else{
                // Each image starts below the one drawn before it
                tempHeight+=bitmaps.get(i - 1).getHeight();

            }

            // Drawn at x 0 with no Paint; a narrower image leaves a transparent strip on its
            // right.
            canvas.drawBitmap(bitmaps.get(i), 0f, tempHeight, null);
        }


        return result;


    }


    /**
     * Fills in the recipient, a fixed subject and the body, then starts the send, aimed at a Gmail
     * activity when one is found by the same package and name test as sendEmail.
     */
    public void gmailIntent(Intent emailIntent1, String productListing,String useremail) {
        emailIntent1.putExtra(Intent.EXTRA_EMAIL, new String[]{useremail});
        emailIntent1.putExtra(Intent.EXTRA_SUBJECT, "Nice meeting you and please take my card!");
        emailIntent1.putExtra(android.content.Intent.EXTRA_TEXT, productListing);
        ResolveInfo bestResolveInfo = null;
        for (ResolveInfo resolveInfo :
                getPackageManager().queryIntentActivities(emailIntent1, 0)
        ) {
            if (resolveInfo.activityInfo.packageName.endsWith(".gm") ||
                    resolveInfo.activityInfo.name.toLowerCase().contains("gmail")) {
                bestResolveInfo = resolveInfo;
            }
        }

        // Both branches start the intent; a match only pins the target class.
        if (bestResolveInfo != null) {
            emailIntent1.setClassName(bestResolveInfo.activityInfo.packageName, bestResolveInfo.activityInfo.name);
            startActivity(emailIntent1);
        } else {
            startActivity(emailIntent1);
        }
    }

    /**
     * Writes a vCard 3.0 file for the given card and returns its path. The folder is the "path"
     * value in the app's named preference file, or a "BusinessCardScanner" folder in external
     * storage when that value is the default.
     */
    public String exportVCard_File(card_model card_modelmain) {
        // Resolve the folder the vCard is written to
        SharedPreferences sharedPreferences = getSharedPreferences(getResources().getString(R.string.pref_appname), MODE_PRIVATE);
        String savedFilePath;
        // "DEFAULT" is the fallback returned when no path has been saved.
        if (!sharedPreferences.getString("path", "DEFAULT").equals("DEFAULT")) {
            savedFilePath = sharedPreferences.getString("path", "DEFAULT");
        } else {
            savedFilePath = Environment.getExternalStorageDirectory() + java.io.File.separator +
                    "BusinessCardScanner" + java.io.File.separator;
        }


        java.io.File file;
        // mkdir creates a single folder level.
        if (!(new java.io.File(savedFilePath)).exists()) {
            file = new java.io.File(savedFilePath);
            file.mkdir();
        } else {
            file = new java.io.File(savedFilePath);
        }

        Date c = Calendar.getInstance().getTime();

        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy HH-mm-ss", Locale.US);
        String formattedDate = df.format(c);
        // The file name has one-second resolution, for example "BCR dd-MMM-yyyy HH-mm-ss.vcf" in
        // US month names. Two exports in the same second reuse one file, because an existing file
        // is deleted first.
        String vCardFileName = file.toString() + "/" + "BCR " + formattedDate + ".vcf"; // Name of  vcard saved as  File
        java.io.File newFile = new java.io.File(vCardFileName);
        if (newFile.exists()) {
            newFile.delete();
        }

        String name;
        String firstName;
        String givenName;
        // A single space is written for a number that is not found.
        String profilemobileNumber=" ";
        String profileOfficeNumber=" ";
        String profileAddress;
        try {
            try {
                String mainphone = card_modelmain.getPrimaryContactNumber();
                String othernumber = card_modelmain.getOthernumber();
                // Only the number part of the typed primary goes into the WORK TEL line. An
                // untyped primary is written as it is.
                if(mainphone.contains("_NameTypeandPhoneNumber_")){
                    String[] mainPhoneArray = mainphone.split("_NameTypeandPhoneNumber_");
                    String mainPhoneFirstPart = mainPhoneArray[0];
                    String mainPhoneSecondPart = mainPhoneArray[1];
                    profileOfficeNumber = mainPhoneSecondPart;
                } else {
                    profileOfficeNumber = mainphone;
                }
                // The mobile number is the second number with its type removed; when a chain
                // follows, only the chain's first number is kept.
                if(othernumber.contains("_NameTypeandPhoneNumber_")){
                    String[] otherPhoneArray = othernumber.split("_NameTypeandPhoneNumber_");
                    String otherPhoneFirstPart = otherPhoneArray[0];
                    String otherPhoneSecondPart = otherPhoneArray[1];
                    profilemobileNumber = otherPhoneSecondPart;
                    if(otherPhoneSecondPart.contains("_NewNumberAdded_")) {
                        String[] otherPhoneArraySecondPart = otherPhoneSecondPart.split("_NewNumberAdded_");
                        profilemobileNumber =  otherPhoneArraySecondPart[0];
                        String mainPhoneSecondPartNew = otherPhoneArraySecondPart[1];
                        if(mainPhoneSecondPartNew.contains("_NameTypeandPhoneNumberThird_")) {
                            String[] otherPhoneArraySecondPartThird = mainPhoneSecondPartNew.split("_NameTypeandPhoneNumberThird_");
                            String profilemobileNumberThird = otherPhoneArraySecondPartThird[0];
                            String otherPhoneArraySecondPartThirdSecond = otherPhoneArraySecondPartThird[1];
                            // The further numbers are collected here, but only the first additional number is exported
                            String additionalNumbers;
                            if(otherPhoneArraySecondPartThirdSecond.contains("_NewNumberAddedFourth_")) {
                                String[] otherPhoneArraySecondPartFourthFirst = otherPhoneArraySecondPartThirdSecond.split("_NewNumberAddedFourth_");
                                String profilemobileNumberFourth = otherPhoneArraySecondPartFourthFirst[0];
                                additionalNumbers = profilemobileNumber + profilemobileNumberThird + ": " + profilemobileNumberFourth + "   ";
                                String otherPhoneArraySecondPartFourthSecond = otherPhoneArraySecondPartFourthFirst[1];
                                if(otherPhoneArraySecondPartFourthSecond.contains("_NameTypeandPhoneNumberFourth_")) {
                                    String[] otherPhoneArraySecondPartFourthThird = otherPhoneArraySecondPartFourthSecond.split("_NameTypeandPhoneNumberFourth_");
                                    String profilemobileNumberfifth = otherPhoneArraySecondPartFourthThird[0];
                                    String otherPhoneArraySecondPartFifthSecond = otherPhoneArraySecondPartFourthThird[1];
                                    if(otherPhoneArraySecondPartFifthSecond.contains("_NewNumberAddedFifth_")) {
                                        String[] otherPhoneArraySecondPartFifthFirst = otherPhoneArraySecondPartFifthSecond.split("_NewNumberAddedFifth_");
                                        String profilemobileNumberSixth = otherPhoneArraySecondPartFifthFirst[0];
                                        additionalNumbers = additionalNumbers + profilemobileNumberfifth + ": " + profilemobileNumberSixth + "   ";
                                        String otherPhoneArraySecondPartFifthSecondPart = otherPhoneArraySecondPartFifthFirst[1];
                                        if(otherPhoneArraySecondPartFifthSecondPart.contains("_NameTypeandPhoneNumberFifth_")) {
                                            String[] otherPhoneArraySecondPartSixthThird = otherPhoneArraySecondPartFifthSecondPart.split("_NameTypeandPhoneNumberFifth_");
                                            String profilemobileNumberseventh = otherPhoneArraySecondPartSixthThird[0];
                                            String otherPhoneArraySecondPartSixthSecond = otherPhoneArraySecondPartSixthThird[1];
                                            if(otherPhoneArraySecondPartSixthSecond.contains("_NewNumberAddedSixth_")) {
                                                String[] otherPhoneArraySecondPartSixthFirst = otherPhoneArraySecondPartSixthSecond.split("_NewNumberAddedSixth_");
                                                String profilemobileNumbereighth = otherPhoneArraySecondPartSixthFirst[0];
                                                additionalNumbers = additionalNumbers + profilemobileNumberseventh + ": " + profilemobileNumbereighth + "   ";
                                                String otherPhoneArraySecondPartSixthFinalthird = otherPhoneArraySecondPartSixthFirst[1];
                                                if(otherPhoneArraySecondPartSixthFinalthird.contains("_NameTypeandPhoneNumberSixth_")) {
                                                    String[] otherPhoneArraySecondPartSixthFinal = otherPhoneArraySecondPartSixthFinalthird.split("_NameTypeandPhoneNumberSixth_");
                                                    String profilemobileNumbersix = otherPhoneArraySecondPartSixthFinal[0];
                                                    String profilemobileNumberOther = otherPhoneArraySecondPartSixthFinal[1];
                                                    additionalNumbers = additionalNumbers + profilemobileNumbersix + ": " + profilemobileNumberOther + "   ";
                                                }
                                            } else {
                                                additionalNumbers = additionalNumbers + profilemobileNumberseventh + ": " + otherPhoneArraySecondPartSixthSecond + "   ";
                                            }
                                        }
                                    } else {
                                        additionalNumbers = additionalNumbers + profilemobileNumberfifth + ": " + otherPhoneArraySecondPartFifthSecond + "   ";
                                    }
                                }
                            } else {
                                additionalNumbers = profilemobileNumber + profilemobileNumberThird + ": " + otherPhoneArraySecondPartThirdSecond + "   ";
                            }
                        }
                    }
                } else {
                    // An untyped second number is written as stored.
                    profilemobileNumber = othernumber;
                }
            }catch (IndexOutOfBoundsException e){
                e.printStackTrace();
            }

            // FN keeps the full name, while N takes the first two words.
            name = card_modelmain.getName();
            // "Jane Doe" gives firstName "Jane" and givenName "Doe", written as N:Doe;Jane, family
            // name before given name. A third word is left out of N, and a name without a space
            // leaves both parts as a single space.
            if (name.contains(" ")) {
                String[] names = name.split(" ");
                firstName = names[0];
                givenName = names.length > 1 ? names[1] : " ";
            } else {
                firstName = " ";
                givenName = " ";
            }

            // In vCard a comma inside a component separates multiple values, so commas become
            // spaces before the address goes into ADR.
            profileAddress = card_modelmain.getAddress();
            if (profileAddress != null) {
                if (profileAddress.contains(",")) {
                    profileAddress = profileAddress.replace(",", " ");
                }
            }

            // Lines end with a bare newline, the same type labels are written for every card, and
            // CATEGORIES is always N/A.
            String print = "BEGIN:VCARD" + "\n"
                    + "VERSION:3.0" + "\n"
                    + "FN:" + name + "\n"
                    + "N:" + givenName + ";" + firstName + ";" + ";" + ";" + "\n"
                    + "ORG:" + card_modelmain.getCompany() + "\n"
                    + "TITLE:" + card_modelmain.getJobTitle() + "\n"
                    + "TEL;TYPE=WORK;TYPE=PREF:" + profileOfficeNumber + "\n"
                    + "TEL;TYPE=CELL:" + profilemobileNumber + "\n"
                    + "EMAIL;TYPE=INTERNET:" + card_modelmain.getEmail() + "\n"
                    + "ADR;TYPE=home:" + profileAddress + "\n"
                    + "URL:" + card_modelmain.getWebsite() + "\n"
                    + "NICKNAME:" + card_modelmain.getNickname() + "\n"
                    + "ANNIVERSARY:" + card_modelmain.getAnniversary() + "\n"
                    + "CATEGORIES:" + "N/A" + "\n"
                    + "END:VCARD" + "\n";

            // Writes the text to the file; the path is returned below even if writing failed.
            instancevsf(print, newFile, vCardFileName);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returned even when an exception was caught above, so callers get the intended path in
        // every case.
        return vCardFileName;
    }


    /**
     * Writes the vCard text to the file, then reads it back and prints each line to standard
     * output.
     */
    public void instancevsf(String file, java.io.File fileInput, String savedfilepath) {

        try {
            // Opening the stream creates the file, so the exists check after it passes whenever
            // the open succeeded.
            FileOutputStream fOut = new FileOutputStream(fileInput);
            if (fileInput.exists()) {
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                fOut.write(file.getBytes());

                // FileOutputStream is unbuffered, so the bytes written above are already in the
                // file when it is read back.
                BufferedReader bufReader = new BufferedReader(new FileReader(savedfilepath));
                String line;
                while ((line = bufReader.readLine()) != null) {
                    System.out.println(line);
                }
                fOut.flush();
                fOut.close();
                System.out.println("The data has been written");
            } else {
                System.out.println("This file does not exist");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * Background task that encodes the profile as a vCard QR code and then shows it in a dialog
     * with cancel and share buttons. It reads the outer profile, so it must only run after a
     * profile has loaded.
     */
    private class Create_QR_Code extends AsyncTask<Void, Void, Void> {

        /**
         * Filled in doInBackground and read in onPostExecute; AsyncTask guarantees that writes in
         * doInBackground are visible in onPostExecute.
         */
        Bitmap qr_Bitmap;
        String nameProfile;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs off the main thread and only builds the QR bitmap, with no view access.
         */
        @Override
        protected Void doInBackground(Void... params) {
            try {
                String phoneNumber = " ";
                // Only the number part of a typed primary is encoded; an untyped one is used as
                // stored.
                if (profile.getPrimaryContactNumber() != null) {
                    phoneNumber = profile.getPrimaryContactNumber();
                    if(phoneNumber.contains("_NameTypeandPhoneNumber_")){
                        String[] phoneNUmbersString = phoneNumber.split("_NameTypeandPhoneNumber_");
                        phoneNumber = phoneNUmbersString[1];
                    }
                }
                if (profile.getName() != null) {
                    nameProfile = profile.getName();
                }
                // The QRGen VCard carries name, email, address, company, phone and website. Email
                // and website are the stored strings, separators included.
                VCard vCards = new VCard(profile.getName())
                        .setEmail(profile.getEmail())
                        .setAddress(profile.getAddress())
                        .setCompany(profile.getCompany())
                        .setPhoneNumber(phoneNumber)
                        .setWebsite(profile.getWebsite());

                // Encodes the vCard into a 500 by 500 pixel bitmap.
                qr_Bitmap = QRCode.from(vCards).withSize(500, 500).bitmap();
            }catch (NullPointerException e){
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Runs on the main thread and shows the code together with the profile name.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                View alertView = LayoutInflater.from(ProfileViewActivity.this).inflate(R.layout.custom_qr_code_box, null);
                android.app.AlertDialog deleteDialog = new android.app.AlertDialog.Builder(ProfileViewActivity.this).create();
                deleteDialog.setView(alertView);


                ImageView qrCodeImage = (ImageView) alertView.findViewById(R.id.qr_code_image);
                TextView cardusername = (TextView) alertView.findViewById(R.id.cardusername);
                TextView cancel_qr_box = (TextView) alertView.findViewById(R.id.cancel_qr_box);
                TextView share_qr_box = (TextView) alertView.findViewById(R.id.share_qr_box);

                qrCodeImage.setImageBitmap(qr_Bitmap);
                // The fallback label appears only when the name is the literal text "null".
                if (!nameProfile.equals("null")) {
                    cardusername.setText(nameProfile);
                } else {
                    cardusername.setText("No Username Found");
                }
                cancel_qr_box.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteDialog.dismiss();
                    }
                });
                // Share saves the QR image to the media store and sends its content URI through a
                // chooser. When the save fails and returns null, nothing is shared.
                share_qr_box.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (qr_Bitmap != null) {
                            final Intent emailIntent1 = new Intent(Intent.ACTION_SEND);
                            emailIntent1.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            emailIntent1.setType("image/*");
                            emailIntent1.putExtra(Intent.EXTRA_SUBJECT, "QR Code");
                            String qrPath = MediaStore.Images.Media.insertImage(getContentResolver(), qr_Bitmap, nameProfile, null);
                            if (qrPath == null) {
                                return;
                            }
                            Uri uri = Uri.parse(qrPath);
                            emailIntent1.putExtra(Intent.EXTRA_STREAM, uri);
                            emailIntent1.putExtra(Intent.EXTRA_TEXT, "Name:   " + nameProfile);
                            startActivity(Intent.createChooser(emailIntent1, "Share via"));
                        }
                    }
                });


                // The background is cleared after show, as for the other dialogs, so only the
                // custom layout is visible.
                deleteDialog.show();
                Window window = deleteDialog.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }catch (NullPointerException e){
                e.printStackTrace();
            }
        }
    }
}
