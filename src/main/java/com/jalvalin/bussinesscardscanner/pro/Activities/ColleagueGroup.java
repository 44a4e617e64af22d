/*
 * Shows one colleague-group contact and acts on its fields. onCreate reads the id from the
 * launching intent, loads the record through DBhelper and fills the views. It splits stored
 * strings on marker tokens into up to three websites, three emails, six typed numbers and a notes
 * list. The parsed numbers drive the call and WhatsApp buttons, while most other handlers read
 * back the text already placed in the views, so they depend on onCreate getting past its
 * null-profile check. A notes panel swaps with the main layout and saves to each group table found
 * to hold the contact. Sharing offers plain text, a QR code or a vCard email.
 */
package com.jalvalin.bussinesscardscanner.pro.Activities;

import android.Manifest;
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
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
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
import java.util.Locale;

import net.glxn.qrgen.android.QRCode;
import net.glxn.qrgen.core.scheme.VCard;

public class ColleagueGroup extends AppCompatActivity {

    /**
     * Action row below the card. Their click listeners are attached in onCreate only after a
     * profile has loaded, so after a failed load they have no listeners at all.
     */
    LinearLayout to_profile_share, to_profile_call, to_profile_whatsApp;
    LinearLayout text_background_layout;
    LinearLayout to_find_facebook_profile;
    /**
     * imageSliderLayout holds the two-sided card pager and is made visible only when the image
     * path names two files. The two back buttons step out of the notes panel and out of this
     * screen.
     */
    LinearLayout imageSliderLayout, backButtonfromNotes, backButtonfromMain;
    private ViewPager mPager;
    CircleIndicator indicator;
    ImageView text_card_background_image;
    private TextView rounded_textview;
    /**
     * Multiplied by 100 in onCreate, so the single-image load is posted 100 ms later; a value of 5
     * would give 500 ms.
     */
    int secondsDelayed = 1;
    ByteArrayOutputStream stream;
    /**
     * Group names read once in onCreate. updateNotes turns each name into a table name and copies
     * the new notes into the tables that hold this contact.
     */
    ArrayList<GroupsModel> groupsList;
    /**
     * Numbers in display order: the primary number first, then the second through sixth as they
     * are parsed. A row position chosen in the numbers bottom sheet indexes this list directly.
     * The WhatsApp and call buttons branch on its size: zero shows a toast, one acts at once, and
     * more opens the sheet.
     */
    ArrayList<MultipleNumbersModel> multipleNumbersModelArrayList;
    /**
     * Reassigned to a fresh list each time notes are parsed, not cleared, so an adapter built
     * earlier keeps its own older list.
     */
    ArrayList<Modelnotes> notesArrayList;
    byte[] byteArray;
    /**
     * Raw image path from the profile. Two paths joined by _-_-_ mean a front and a back image.
     */
    String imagePAth;
    /**
     * Full-size decode of the single card image, set by the delayed loader and shown in the
     * fullscreen dialog. It stays null until that runnable finds a file, and it also stays null in
     * the two-sided case.
     */
    Bitmap bp;
    File imagefile;
    ImageView rounded_image;


    /**
     * Decoded front and back sides. In the single-image case the front holds the same bitmap as
     * bp.
     */
    Bitmap bitmapfilefirst, bitmapfilebackside;

    /**
     * Request code passed to requestPermissions when writing contacts is not yet allowed.
     */
    private final int CONTACTS_PERMISSION = 5;
    private TextView textViewName;
    private TextView textViewJobTitle;
    private TextView textViewCompany;
    private TextView textViewEmail;
    private TextView textViewEmail_second;
    private TextView textViewEmail_third;
    private TextView textViewAddress;
    private TextView textViewNickName;

    /**
     * main_phone_second holds the first number without its type label. The SMS button,
     * clicktocall, the plain-text share and the contacts insert all read it back.
     * textViewCompany_second feeds the company search.
     */
    public TextView textViewCompany_second, main_phone_second;

    private TextView textViewAnniversary;
    private TextView textViewOtherNumber;
    public final String PROFILE_DATA_KEY = "profile_data_key";
    /**
     * Intent extra under which the launching screen must put the contact id as an int. loadProfile
     * treats a missing value as -1.
     */
    public static final String PROFILE_ID_KEY = "profile_id_key";
    private ProfileDao profileDao;
    private TextView textVieWebsite, textVieWebsite_second, textVieWebsite_third;
    private String name;
    /**
     * Set by loadProfile and used as the key for every notes read and write. It is -1 when the
     * intent carried no id.
     */
    int profileId;
    RelativeLayout new_one_phonelayout, new_emaillayout, new_emaillayout_second, new_emaillayout_third;
    RelativeLayout new_secondry_phonelayout, new_website_layout, new_company_layout, new_nickname_layout;
    RelativeLayout new_website_layout_second, new_website_layout_third;
    RelativeLayout new_anniversary_layout, new_address_layout, noteListViewLayout;
    RelativeLayout notesLayout_ProfileView, notesButtonToShownotesLayout;
    LinearLayout mainLayoutof_ProfileView, add_notes_input_layout;
    DBhelper dBhelper;

    /**
     * Both start as a single space. profileNotesInput is replaced by the stored notes string each
     * time the notes panel is opened or rebuilt.
     */
    String profileNOtes = " ", profileNotesInput = " ";
    ListView profileNotesListView;
    notesAdapter notesAdater;
    TextView text_view_notes, to_save_text_from_notes;
    Button addnewNotesButton;
    EditText noteINputditText;
    DateFormat dateFormat;
    /**
     * Trimmed numbers cut out of the stored strings. A single space means that slot was not
     * filled.
     */
    String phoneNumberOne = " ", phoneNumberTwo = " ", phoneNumberThird = " ", phoneNumberFourth = " ", phoneNumberFifth = " ",
            phoneNumberSixth = " ";
    /**
     * Type labels and raw number parts for each slot, split off the _NameTypeandPhoneNumber..._
     * markers. They keep a single space when a slot is absent.
     */
    String phoneTypePart_Frist = " ", phoneTypePart_Second = " ", phoneNumberPart_Frist = " ", phoneNumberPart_Second = " ",
            phoneTypePart_Third = " ", phoneTypePart_Fourth = " ", phoneNumberPart_Third = " ", phoneNumberPart_Fourth = " ",
            phoneTypePart_Fifth = " ", phoneTypePart_Sixth = " ", phoneNumberPart_Fifth = " ", phoneNumberPart_Sixth = " ";

    TextView phoneOneTextView, phoneTwoTextView, phoneThirdTextView, phoneFourthTextView;
    RelativeLayout new_third_phonelayout, new_fourth_phonelayout;
    public TextView textViewThirdNumber, textViewFourthNumber;
    TextView phoneFifthTextView, phoneSixthTextView;
    public TextView textViewFifthNumber, textViewSixthNumber;
    RelativeLayout new_fifth_phonelayout, new_sixth_phonelayout;

    /**
     * Loaded once in onCreate. refreshNotes and the QR task read it later and assume the load
     * succeeded.
     */
    Profile profile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up below. findViewById returns null for a
        // missing id, and the later setText calls would then throw.
        setContentView(R.layout.activity_profile__group_);
        TextView titleText = findViewById(R.id.toolbar_title);
        titleText.setText(getResources().getString(R.string.collegue_group));
        Toolbar toolbar = findViewById(R.id.toolbargroups);
        // An empty toolbar title keeps the default activity title from appearing next to the
        // custom title TextView.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        // Created before loadProfile runs, because loadProfile and the group list both read
        // through it.
        dBhelper = new DBhelper(ColleagueGroup.this);
        notesArrayList = new ArrayList<>();
        groupsList = dBhelper.getGroupsNames_LIST();

        mainLayoutof_ProfileView = findViewById(R.id.main_LayoutProfileView);
        // ProfileDao is a shared instance. The notes preview is read through it, and saving writes
        // through it alongside the DBhelper group tables.
        profileDao = ProfileDao.getInstance(this);

        text_view_notes = findViewById(R.id.text_view_notes);
        notesLayout_ProfileView = findViewById(R.id.notes_AddingLayout);
        notesButtonToShownotesLayout = findViewById(R.id.profile_view_layout_notes);
        profileNotesListView = findViewById(R.id.notesListView);
        addnewNotesButton = findViewById(R.id.add_newNotesButton);
        noteListViewLayout = findViewById(R.id.notes_listview_Layout);
        add_notes_input_layout = findViewById(R.id.add_notes_edittextLayout);
        noteINputditText = findViewById(R.id.notes_Input);
        to_save_text_from_notes = findViewById(R.id.to_save_text_from_notes);
        backButtonfromNotes = findViewById(R.id.backButtonfromNotesButton);
        backButtonfromMain = findViewById(R.id.backButtonfrommain);

        new_address_layout = findViewById(R.id.profile_view_layout_address);

        // Also sets profileId as a side effect. It returns null when the id is missing or the
        // database read throws.
        profile = loadProfile();
        // Couldn't load the profile for some reasons
        if (profile == null) {
            // The dialog leads back to the main list. The return below stops onCreate before any
            // field is filled or any listener is attached.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage(R.string.profile_creator_alert_read_fail);
            alertDialogBuilder.setPositiveButton(R.string.profile_viewer_return_to_list_button, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    returnToList();
                }
            });
            alertDialogBuilder.show();
            return;
        }

        text_background_layout = findViewById(R.id.text_layout);
        text_card_background_image = findViewById(R.id.text_background_card_image);

        to_find_facebook_profile = findViewById(R.id.to_find_facebook_profile);
        to_profile_share = findViewById(R.id.to_share_profile);
        to_profile_call = findViewById(R.id.to_call_profile);
        to_profile_whatsApp = findViewById(R.id.to_whatsApp_profile);
        new_emaillayout = findViewById(R.id.profile_view_layout_email);
        textViewEmail = findViewById(R.id.text_view_email);
        new_emaillayout_second = findViewById(R.id.profile_view_layout_email_Second);
        textViewEmail_second = findViewById(R.id.text_view_email_Second);
        new_emaillayout_third = findViewById(R.id.profile_view_layout_email_Third);
        textViewEmail_third = findViewById(R.id.text_view_email_Third);
        new_website_layout = findViewById(R.id.profile_view_layout_website);
        textVieWebsite = findViewById(R.id.text_view_website);
        new_website_layout_second = findViewById(R.id.profile_view_layout_website_Second);
        textVieWebsite_second = findViewById(R.id.text_view_website_Second);
        new_website_layout_third = findViewById(R.id.profile_view_layout_website_Third);
        textVieWebsite_third = findViewById(R.id.text_view_website_Third);
        new_anniversary_layout = findViewById(R.id.profile_view_layout_anniversary);
        new_company_layout = findViewById(R.id.profile_view_layout_company);
        new_nickname_layout = findViewById(R.id.profile_view_layout_nickname);
        new_secondry_phonelayout = findViewById(R.id.profile_view_layout_work_phone);
        textViewCompany_second = findViewById(R.id.text_view_company_second);
        main_phone_second = findViewById(R.id.text_view_telephone_2ndplace);
        imageSliderLayout = findViewById(R.id.imagesliderlayout);
        mPager = findViewById(R.id.pager);
        indicator = findViewById(R.id.indicator);
        rounded_image = findViewById(R.id.roundedImageView);
        textViewName = findViewById(R.id.text_view_name);
        textViewJobTitle = findViewById(R.id.text_view_job_title);
        textViewCompany = findViewById(R.id.text_view_company);
        textViewAddress = findViewById(R.id.text_view_address);
        textViewAnniversary = findViewById(R.id.text_view_job_aniversay);
        textViewNickName = findViewById(R.id.text_view_nickname);
        textViewOtherNumber = findViewById(R.id.text_view_telephone_secondry);

        // The label views show each slot's type text; the textView...Number fields beside them
        // hold the number itself.
        phoneOneTextView = findViewById(R.id.phoneOneTextview);
        phoneTwoTextView = findViewById(R.id.phoneSecondTextview);
        phoneThirdTextView = findViewById(R.id.phoneThirdTextview);
        phoneFourthTextView = findViewById(R.id.phoneFourthTextview);
        new_third_phonelayout = findViewById(R.id.profile_view_layout_third_phone);
        new_fourth_phonelayout = findViewById(R.id.profile_view_layout_fourth_phone);
        textViewThirdNumber = findViewById(R.id.text_view_telephone_third);
        textViewFourthNumber = findViewById(R.id.text_view_telephone_fourth);

        phoneFifthTextView = findViewById(R.id.phoneFifthTextview);
        phoneSixthTextView = findViewById(R.id.phoneSixthTextview);
        textViewFifthNumber = findViewById(R.id.text_view_telephone_fifth);
        textViewSixthNumber = findViewById(R.id.text_view_telephone_sixth);
        new_fifth_phonelayout = findViewById(R.id.profile_view_layout_fifth_phone);
        new_sixth_phonelayout = findViewById(R.id.profile_view_layout_sixth_phone);

        new_one_phonelayout = findViewById(R.id.profile_view_layout_phonenumber);

        // Websites are stored in one string separated by -_multiWeb_-. Example:
        // a.com-_multiWeb_-b.com splits into two parts and shows the first two rows. Only two or
        // three parts show rows in this branch. A string like a.com-_multiWeb_- splits into one
        // part, because split drops trailing empty strings, and shows no row.
        String webstitetest = profile.getWebsite();
        // isEmpty on a null website would throw, so the record must hold at least an empty string
        // here.
        if (!webstitetest.isEmpty()) {

            if (webstitetest.contains("-_multiWeb_-")) {

                String[] webPArts = webstitetest.split("-_multiWeb_-");

                if (webPArts.length == 2) {
                    new_website_layout.setVisibility(View.VISIBLE);
                    textVieWebsite.setText(webPArts[0]);
                    new_website_layout_second.setVisibility(View.VISIBLE);
                    textVieWebsite_second.setText(webPArts[1]);
                }
                if (webPArts.length == 3) {
                    new_website_layout.setVisibility(View.VISIBLE);
                    textVieWebsite.setText(webPArts[0]);
                    new_website_layout_second.setVisibility(View.VISIBLE);
                    textVieWebsite_second.setText(webPArts[1]);

                    new_website_layout_third.setVisibility(View.VISIBLE);
                    textVieWebsite_third.setText(webPArts[2]);
                }
            } else {
                new_website_layout.setVisibility(View.VISIBLE);
                textVieWebsite.setText(profile.getWebsite());

            }
        }

        // Emails follow the same scheme with -_multiMails_- as the separator. Two or three parts
        // fill that many rows, and an address without the separator fills only the first row.
        String emailTest = profile.getEmail();
        if (!emailTest.isEmpty()) {

            if (emailTest.contains("-_multiMails_-")) {
                String[] emailArray = emailTest.split("-_multiMails_-");
                if (emailArray.length == 2) {
                    new_emaillayout.setVisibility(View.VISIBLE);
                    textViewEmail.setText(emailArray[0]);
                    new_emaillayout_second.setVisibility(View.VISIBLE);
                    textViewEmail_second.setText(emailArray[1]);
                }
                if (emailArray.length == 3) {
                    new_emaillayout.setVisibility(View.VISIBLE);
                    textViewEmail.setText(emailArray[0]);
                    new_emaillayout_second.setVisibility(View.VISIBLE);
                    textViewEmail_second.setText(emailArray[1]);
                    new_emaillayout_third.setVisibility(View.VISIBLE);
                    textViewEmail_third.setText(emailArray[2]);
                }
            } else {
                new_emaillayout.setVisibility(View.VISIBLE);
                textViewEmail.setText(profile.getEmail());

            }
        }

        // Single-value fields go straight into their views. Rows left empty are hidden further
        // down by checking the view text.
        textViewName.setText(profile.getName());
        textViewJobTitle.setText(profile.getJobTitle());
        textViewCompany.setText(profile.getCompany());
        textViewAnniversary.setText(profile.getAnniversary());
        textViewAddress.setText(profile.getAddress());
        textViewNickName.setText(profile.getNickname());
        // The company is written twice: once under the name, and once in its own row, which the
        // company search reads.
        textViewCompany_second.setText(profile.getCompany());

        // Add all the numbers in list i-e one or more
        multipleNumbersModelArrayList = new ArrayList<>();

        // Try block inserted for second number
        try {
            //Get the primary number here and insert in arrayList
            String primaryContactNumber = profile.getPrimaryContactNumber();
            // A typed primary number is stored as type, marker, number. Example:
            // Mobile_NameTypeandPhoneNumber_ 555 0100 splits into Mobile and " 555 0100". The trim
            // gives 555 0100 for the number row, and Mobile goes to its label.
            if (primaryContactNumber.contains("_NameTypeandPhoneNumber_")) {
                String[] phoneArray = primaryContactNumber.split("_NameTypeandPhoneNumber_");

                phoneTypePart_Frist = phoneArray[0];
                phoneNumberPart_Frist = phoneArray[1];

                phoneNumberOne = phoneNumberPart_Frist.trim();
                main_phone_second.setText(phoneNumberOne);
                phoneOneTextView.setText(phoneTypePart_Frist);
                MultipleNumbersModel multipleNumbersModel = new MultipleNumbersModel();

                multipleNumbersModel.setNumber(phoneNumberOne);
                multipleNumbersModel.setCategory(phoneTypePart_Frist);
                multipleNumbersModelArrayList.add(multipleNumbersModel);
            } else {

                // An untyped primary number is added with no category, and its label view keeps
                // whatever the layout gives it. A blank value adds nothing.
                if (!profile.getPrimaryContactNumber().trim().isEmpty()) {
                    main_phone_second.setText(profile.getPrimaryContactNumber().trim());

                    MultipleNumbersModel multipleNumbersModel = new MultipleNumbersModel();
                    multipleNumbersModel.setNumber(profile.getPrimaryContactNumber().trim());

                    multipleNumbersModelArrayList.add(multipleNumbersModel);
                }
            }

            // The other-number field nests the second to sixth numbers. Each slot is a type, its
            // _NameTypeandPhoneNumber..._ marker and a number, and a _NewNumberAdded..._ marker
            // leads to the next slot. Example:
            // Work_NameTypeandPhoneNumber_111_NewNumberAdded_Home_NameTypeandPhoneNumberThird_222
            // gives Work 111, then Home 222. Home is shown by the plain third-number branch
            // because no _NewNumberAddedFourth_ follows it.
            if (profile.getOthernumber() != null) {
                String othernumbernnn = profile.getOthernumber();
                if (othernumbernnn.contains("_NameTypeandPhoneNumber_")) {
                    String[] phoneArray = othernumbernnn.split("_NameTypeandPhoneNumber_");

                    phoneTypePart_Second = phoneArray[0];
                    phoneNumberPart_Second = phoneArray[1];
                    // Holds the whole remainder for now. It is cut down to just the second number
                    // only when a further slot follows.
                    phoneNumberTwo = phoneArray[1].trim();

                    // Each later marker differs from the shorter one by a suffix such as Fourth.
                    // Splitting on _NewNumberAdded_ therefore never cuts inside a later marker,
                    // and all further slots stay together in the second part.
                    if (phoneNumberTwo.contains("_NewNumberAdded_")) {

                        String[] itemOfPhoneNumbers = phoneNumberTwo.split("_NewNumberAdded_");
                        phoneNumberTwo = itemOfPhoneNumbers[0].trim();

                        textViewOtherNumber.setText(phoneNumberTwo);
                        phoneTwoTextView.setText(phoneTypePart_Second);

                        MultipleNumbersModel multipleNumbersModel = new MultipleNumbersModel();
                        multipleNumbersModel.setNumber(phoneNumberTwo);
                        multipleNumbersModel.setCategory(phoneTypePart_Second);
                        multipleNumbersModelArrayList.add(multipleNumbersModel);

                        // Everything after the first _NewNumberAdded_. If it lacks the third-slot
                        // marker, the second number is shown and nothing more is parsed.
                        String phoneNumberIF_PHONENUmberThree = itemOfPhoneNumbers[1];
                        if (phoneNumberIF_PHONENUmberThree.contains("_NameTypeandPhoneNumberThird_")) {

                            String[] phoneArrayThird = phoneNumberIF_PHONENUmberThree.split("_NameTypeandPhoneNumberThird_");

                            phoneTypePart_Third = phoneArrayThird[0];
                            phoneNumberPart_Third = phoneArrayThird[1];
                            phoneNumberThird = phoneArrayThird[1].trim();
                            if (phoneNumberThird.contains("_NewNumberAddedFourth_")) {

                                String[] phoneNumberFourtharray = phoneNumberThird.split("_NewNumberAddedFourth_");
                                phoneNumberThird = phoneNumberFourtharray[0].trim();
                                textViewThirdNumber.setText(phoneNumberThird);
                                phoneThirdTextView.setText(phoneTypePart_Third);

                                MultipleNumbersModel multipleNumbersModel_Third = new MultipleNumbersModel();
                                multipleNumbersModel_Third.setNumber(phoneNumberThird);
                                multipleNumbersModel_Third.setCategory(phoneTypePart_Third);
                                multipleNumbersModelArrayList.add(multipleNumbersModel_Third);

                                // Rows three to six are made visible only once their number has
                                // been parsed.
                                new_third_phonelayout.setVisibility(View.VISIBLE);

                                String phoneNumberIF_PHONENUmberFourth = phoneNumberFourtharray[1];
                                if (phoneNumberIF_PHONENUmberFourth.contains("_NameTypeandPhoneNumberFourth_")) {

                                    String[] phoneArrayFOurth = phoneNumberIF_PHONENUmberFourth.split("_NameTypeandPhoneNumberFourth_");

                                    phoneTypePart_Fourth = phoneArrayFOurth[0];
                                    phoneNumberPart_Fourth = phoneArrayFOurth[1];
                                    phoneNumberFourth = phoneArrayFOurth[1].trim();
                                    // Same pattern one level deeper. A fifth-slot marker means the
                                    // fourth number is cut off before it and the rest is parsed;
                                    // otherwise the whole trimmed remainder is the fourth number.
                                    if (phoneNumberFourth.contains("_NewNumberAddedFifth_")) {

                                        String[] phoneNumberFIFTH_array = phoneNumberFourth.split("_NewNumberAddedFifth_");
                                        phoneNumberFourth = phoneNumberFIFTH_array[0].trim();

                                        textViewFourthNumber.setText(phoneNumberFourth);
                                        phoneFourthTextView.setText(phoneTypePart_Fourth);

                                        new_fourth_phonelayout.setVisibility(View.VISIBLE);

                                        MultipleNumbersModel multipleNumbersModel_Forth = new MultipleNumbersModel();
                                        multipleNumbersModel_Forth.setNumber(phoneNumberFourth);
                                        multipleNumbersModel_Forth.setCategory(phoneTypePart_Fourth);
                                        multipleNumbersModelArrayList.add(multipleNumbersModel_Forth);

                                        String phoneNumberIF_PHONENUmberFifth = phoneNumberFIFTH_array[1];
                                        if (phoneNumberIF_PHONENUmberFifth.contains("_NameTypeandPhoneNumberFifth_")) {
                                            String[] phoneArrayFifth = phoneNumberIF_PHONENUmberFifth.split("_NameTypeandPhoneNumberFifth_");

                                            phoneTypePart_Fifth = phoneArrayFifth[0];
                                            phoneNumberPart_Fifth = phoneArrayFifth[1];
                                            phoneNumberFifth = phoneArrayFifth[1].trim();

                                            // The sixth slot is the last one, so its number is
                                            // taken whole with no further marker checked.
                                            if (phoneNumberFifth.contains("_NewNumberAddedSixth_")) {

                                                String[] phoneNumberSIXTH_array = phoneNumberFifth.split("_NewNumberAddedSixth_");
                                                phoneNumberFifth = phoneNumberSIXTH_array[0].trim();
                                                textViewFifthNumber.setText(phoneNumberFifth);

                                                phoneFifthTextView.setText(phoneTypePart_Fifth);
                                                new_fifth_phonelayout.setVisibility(View.VISIBLE);

                                                MultipleNumbersModel multipleNumbersModel_FifthNumber = new MultipleNumbersModel();
                                                multipleNumbersModel_FifthNumber.setNumber(phoneNumberFifth);
                                                multipleNumbersModel_FifthNumber.setCategory(phoneTypePart_Fifth);
                                                multipleNumbersModelArrayList.add(multipleNumbersModel_FifthNumber);

                                                String phoneNumberIF_PHONENUmberSixth = phoneNumberSIXTH_array[1];
                                                if (phoneNumberIF_PHONENUmberSixth.contains("_NameTypeandPhoneNumberSixth_")) {

                                                    String[] phoneArraySixth = phoneNumberIF_PHONENUmberSixth.split("_NameTypeandPhoneNumberSixth_");

                                                    phoneTypePart_Sixth = phoneArraySixth[0];
                                                    phoneNumberPart_Sixth = phoneArraySixth[1];
                                                    phoneNumberSixth = phoneArraySixth[1].trim();

                                                    textViewSixthNumber.setText(phoneNumberSixth);
                                                    phoneSixthTextView.setText(phoneTypePart_Sixth);
                                                    new_sixth_phonelayout.setVisibility(View.VISIBLE);

                                                    MultipleNumbersModel multipleNumbersModel_Sixth = new MultipleNumbersModel();
                                                    multipleNumbersModel_Sixth.setNumber(phoneNumberSixth);
                                                    multipleNumbersModel_Sixth.setCategory(phoneTypePart_Sixth);
                                                    multipleNumbersModelArrayList.add(multipleNumbersModel_Sixth);
                                                }
                                            } else {
                                                textViewFifthNumber.setText(phoneNumberFifth);
                                                phoneFifthTextView.setText(phoneTypePart_Fifth);
                                                new_fifth_phonelayout.setVisibility(View.VISIBLE);

                                                MultipleNumbersModel multipleNumbersModel_FifthNumber = new MultipleNumbersModel();
                                                multipleNumbersModel_FifthNumber.setNumber(phoneNumberFifth);
                                                multipleNumbersModel_FifthNumber.setCategory(phoneTypePart_Fifth);
                                                multipleNumbersModelArrayList.add(multipleNumbersModel_FifthNumber);
                                            }

                                        }
                                    } else {
                                        textViewFourthNumber.setText(phoneNumberFourth);
                                        phoneFourthTextView.setText(phoneTypePart_Fourth);

                                        new_fourth_phonelayout.setVisibility(View.VISIBLE);

                                        MultipleNumbersModel multipleNumbersModel_Forth = new MultipleNumbersModel();
                                        multipleNumbersModel_Forth.setNumber(phoneNumberFourth);
                                        multipleNumbersModel_Forth.setCategory(phoneTypePart_Fourth);
                                        multipleNumbersModelArrayList.add(multipleNumbersModel_Forth);

                                    }
                                }
                            } else {
                                textViewThirdNumber.setText(phoneNumberThird);
                                phoneThirdTextView.setText(phoneTypePart_Third);
                                new_third_phonelayout.setVisibility(View.VISIBLE);

                                MultipleNumbersModel multipleNumbersModel_Third = new MultipleNumbersModel();
                                multipleNumbersModel_Third.setNumber(phoneNumberThird);
                                multipleNumbersModel_Third.setCategory(phoneTypePart_Third);
                                multipleNumbersModelArrayList.add(multipleNumbersModel_Third);

                            }
                        }
                    } else {
                        // No further slots: the whole trimmed part after the type marker is the
                        // second number.
                        textViewOtherNumber.setText(phoneNumberTwo);

                        phoneTwoTextView.setText(phoneTypePart_Second);

                        MultipleNumbersModel multipleNumbersModel = new MultipleNumbersModel();
                        multipleNumbersModel.setNumber(phoneNumberTwo);
                        multipleNumbersModel.setCategory(phoneTypePart_Second);
                        multipleNumbersModelArrayList.add(multipleNumbersModel);
                    }
                } else {

                    // An untyped other number goes in as a single entry without a category. A
                    // blank value adds nothing.
                    if (!profile.getOthernumber().trim().isEmpty()) {
                        textViewOtherNumber.setText(profile.getOthernumber().trim());

                        MultipleNumbersModel multipleNumbersModel = new MultipleNumbersModel();
                        multipleNumbersModel.setNumber(profile.getOthernumber().trim());

                        multipleNumbersModelArrayList.add(multipleNumbersModel);
                    }
                }
            }

        } catch (IndexOutOfBoundsException exception) {
            exception.printStackTrace();
        }

        // Notes are stored as entries joined by newLinenew, each entry being title_-_text.
        // updateNotes appends new entries at the end, so the last entry is the newest.
        profileNotesInput = profile.getProfileNotes();

        String profileNotesInSI_test = profile.getProfileNotes();

        if (profileNotesInSI_test != null) {
            if (profileNotesInSI_test.contains("newLinenew")) {

                String[] itemOfProfileNotes = profileNotesInSI_test.split("newLinenew");

                // Walks from oldest to newest. Entries without _-_, such as a leading single
                // space, are skipped. The last kept entry becomes the preview, text first and
                // title on the next line.
                for (int i = 0; i < itemOfProfileNotes.length; i++) {

                    String noteTitleandText = itemOfProfileNotes[i];

                    if (noteTitleandText.contains("_-_")) {
                        String[] itemOfNoteTitleandText = noteTitleandText.split("_-_");

                        Modelnotes modelnotes = new Modelnotes();

                        modelnotes.setNotesTitle(itemOfNoteTitleandText[0]);
                        modelnotes.setNotesText(itemOfNoteTitleandText[1]);

                        notesArrayList.add(modelnotes);
                    }
                }
                text_view_notes.setText(notesArrayList.get(notesArrayList.size() - 1).getNotesText() + "\n" + notesArrayList.get(notesArrayList.size() - 1).getNotesTitle());

            } else if (profileNotesInSI_test.contains("_-_")) {
                String[] itemOfProfileNotes = profileNotesInSI_test.split("_-_");
                Modelnotes modelnotes = new Modelnotes();
                modelnotes.setNotesTitle(itemOfProfileNotes[0]);
                modelnotes.setNotesText(itemOfProfileNotes[1]);
                text_view_notes.setText(modelnotes.getNotesText() + "\n" + modelnotes.getNotesTitle());
            }
        }


        // Reads the card through ProfileDao with the same id; its notes go into profileNOtes.
        card_model sicardmodel = profileDao.getcardbyID(profileId);

        profileNOtes = sicardmodel.getProfileNotes();

        // matches("") is a whole-string regex match, so only a truly empty text hides the row; a
        // text of one space keeps it visible.
        if (main_phone_second.getText().toString().matches("")) {
            new_one_phonelayout.setVisibility(View.GONE);
        }

        if (textViewAnniversary.getText().toString().matches("")) {
            new_anniversary_layout.setVisibility(View.GONE);
        }
        if (textViewNickName.getText().toString().matches("")) {
            new_nickname_layout.setVisibility(View.GONE);
        }
        if (textViewOtherNumber.getText().toString().matches("")) {
            new_secondry_phonelayout.setVisibility(View.GONE);
        }

        if (textViewAddress.getText().toString().matches("")) {
            new_address_layout.setVisibility(View.GONE);
        }
        if (textViewCompany_second.getText().toString().matches("")) {
            new_company_layout.setVisibility(View.GONE);
        }

        rounded_textview = findViewById(R.id.roundedtextViewView);

        // Kept for the text avatar, which shows the first word of the name when there is no usable
        // image.
        name = profile.getName();
        imagePAth = profile.getImagepath();
        // A null or empty path goes straight to the text avatar in the else branch.
        if (imagePAth != null && !imagePAth.equals("")) {

            rounded_textview.setVisibility(View.GONE);
            // byteArray is taken from a freshly created stream and so holds zero bytes.
            stream = new ByteArrayOutputStream();
            byteArray = stream.toByteArray();


            if (imagePAth.contains("_-_-_")) {

                // Two-sided card: the pager with its dot indicator replaces the single rounded
                // image.
                imageSliderLayout.setVisibility(View.VISIBLE);
                rounded_image.setVisibility(View.GONE);

                String[] bothSidesImagesPath = imagePAth.split("_-_-_");

                String imagePathOne = bothSidesImagesPath[0];
                String imagePathTwo = bothSidesImagesPath[1];

                File imageFileFirst = new File(imagePathOne);
                File imageFileBackside = new File(imagePathTwo);

                BitmapFactory.Options options = new BitmapFactory.Options();

                // inSampleSize 1 decodes at full resolution. inJustDecodeBounds false makes
                // decodeFile return pixels rather than only the image size.
                options.inSampleSize = 1;

                options.inJustDecodeBounds = false;

                // decodeFile returns null for a file it cannot decode. The pager is given the File
                // objects, not these bitmaps.
                bitmapfilefirst = BitmapFactory.decodeFile(imageFileFirst.getAbsolutePath(), options);
                bitmapfilebackside = BitmapFactory.decodeFile(imageFileBackside.getAbsolutePath(), options);

                SliderAdapterExample sliderAdapterExample = new SliderAdapterExample(this, imageFileFirst, imageFileBackside);
                mPager.setAdapter(sliderAdapterExample);
                // Binds the dot indicator to the pager that now holds the two sides.
                indicator.setViewPager(mPager);

            } else {
                // Single image: decoding runs in a Runnable posted to a Handler on the main thread
                // about 100 ms later, so onCreate returns first.
                imageSliderLayout.setVisibility(View.GONE);
                rounded_image.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Lookup order: the stored path, then a file of the same name in the
                            // BusinessCardScanner folder on external storage, then the text avatar
                            // when neither exists.
                            imagefile = new File(imagePAth);

                            if (imagefile.exists()) {

                                BitmapFactory.Options options = new BitmapFactory.Options();

                                options.inSampleSize = 1;

                                options.inJustDecodeBounds = false;

                                bp = BitmapFactory.decodeFile(imagefile.getAbsolutePath(), options);
                                bitmapfilefirst = bp;
                                // Picasso loads its own 700x400 center-cropped copy for display,
                                // while bp keeps the full-size decode for the fullscreen view.
                                Picasso.get().load(imagefile).resize(700, 400).centerCrop().into(rounded_image);


                            } else {

                                String fallbackPath = Environment.getExternalStorageDirectory() +
                                        File.separator + "BusinessCardScanner" + File.separator + imagefile.getName();

                                File newFile = new File(fallbackPath);

                                if (newFile.exists()) {

                                    BitmapFactory.Options options = new BitmapFactory.Options();

                                    options.inSampleSize = 1;

                                    options.inJustDecodeBounds = false;

                                    bp = BitmapFactory.decodeFile(newFile.getAbsolutePath(), options);
                                    bitmapfilefirst = bp;
                                    Picasso.get().load(newFile).resize(700, 400).centerCrop().into(rounded_image);

                                } else {
                                    rounded_textview.setVisibility(View.VISIBLE);
                                    text_card_background_image.setVisibility(View.VISIBLE);
                                    text_background_layout.setVisibility(View.VISIBLE);

                                    // Example: First Last splits on whitespace to First, which
                                    // becomes the avatar text. A name without spaces is shown
                                    // whole.
                                    if (name.contains(" ")) {

                                        String firstName = "";
                                        firstName = name.split("\\s+")[0];
                                        rounded_textview.setText(firstName);

                                    } else {
                                        rounded_textview.setText(name);
                                    }
                                }
                            }
                        } catch (NullPointerException e) {
                            // A NullPointerException anywhere in the delayed load, such as from a
                            // null name, is logged and leaves the views as they were.
                            Log.e(getBaseContext().getClass().getSimpleName(), "Error writing file", e);
                        }
                    }
                }, secondsDelayed * 100);
            }

            // Opens bp in a zoomable PhotoView dialog. Glide receives whatever bp holds at tap
            // time, which depends on the delayed loader having run and found a file.
            rounded_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    View fullcard = LayoutInflater.from(ColleagueGroup.this).inflate(R.layout.dialoge_for_fullcard, null);

                    PhotoView full_image = fullcard.findViewById(R.id.full_card_image);
                    Glide.with(ColleagueGroup.this).load(bp).into(full_image);

                    android.app.AlertDialog deleteDialog = new android.app.AlertDialog.Builder(ColleagueGroup.this).create();
                    deleteDialog.setView(fullcard);
                    // A tap on the cancel area closes the dialog. The dialog can be captured from
                    // the enclosing scope because it is effectively final.
                    LinearLayout clicktocanceldialog = fullcard.findViewById(R.id.cancel_full_screen);

                    clicktocanceldialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteDialog.dismiss();
                        }
                    });
                    // A transparent window background leaves only the inflated layout visible.
                    deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    deleteDialog.show();
                }
            });

        } else {

            // No image path: the text avatar and its background replace the image.
            rounded_textview.setVisibility(View.VISIBLE);
            text_card_background_image.setVisibility(View.VISIBLE);
            text_background_layout.setVisibility(View.VISIBLE);

            if (name.contains(" ")) {

                String firstName = "";
                firstName = name.split("\\s+")[0];
                rounded_textview.setText(firstName);

            } else {
                rounded_textview.setText(name);
            }

        }

        to_find_facebook_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the first number as displayed, so an empty row gives an SMS link with no
                // recipient.
                String mainphone = main_phone_second.getText().toString();

                // The sms scheme opens a messaging app addressed to that number.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", mainphone, null)));

            }
        });

        to_profile_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet offers plain-text sharing, a QR code, or an email carrying one of the
                // user's own cards.
                setUpShareBottomSheet(view);
            }
        });

        to_profile_whatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    // With exactly one number the list is not shown, and the only list entry is
                    // used, whether it came from the primary or the other-number field.
                    if (multipleNumbersModelArrayList.size() == 0) {
                        Toast.makeText(ColleagueGroup.this, "No Number Found", Toast.LENGTH_SHORT).show();
                    } else if (multipleNumbersModelArrayList.size() == 1) {

                        String phoneNumber = multipleNumbersModelArrayList.get(0).getNumber();
                        clickToSendWhatsApp(phoneNumber);

                    } else {
                        multipleNumbersBottomSheet(view, true);
                    }
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                }
            }
        });

        to_profile_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // ACTION_DIAL only fills in the dialer, so no call permission is needed. The size
                // checks mirror those of the WhatsApp button.
                try {

                    if (multipleNumbersModelArrayList.size() == 0) {
                        Toast.makeText(ColleagueGroup.this, "No Number Found", Toast.LENGTH_SHORT).show();
                    } else if (multipleNumbersModelArrayList.size() == 1) {
                        String phoneNumber = multipleNumbersModelArrayList.get(0).getNumber();
                        Intent callingIntentFirst = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null));
                        startActivity(callingIntentFirst);
                    } else {
                        multipleNumbersBottomSheet(view, false);
                    }
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                }
            }
        });


        text_view_notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The panel opens only from the main view; a tap while the notes panel is up does
                // nothing.
                if (mainLayoutof_ProfileView.getVisibility() == View.VISIBLE) {

                    mainLayoutof_ProfileView.setVisibility(View.GONE);
                    notesLayout_ProfileView.setVisibility(View.VISIBLE);

                    notesArrayList = new ArrayList<>();

                    // The list is read from the colleague group table, while the preview comes
                    // from ProfileDao. updateNotes writes ProfileDao and, when the contact is
                    // found there, this table.
                    card_model sicardmodel = dBhelper.getcardbyID(profileId, "collegeuesgroup");

                    profileNotesInput = sicardmodel.getProfileNotes();

                    // A single space is what updateNotes stores when the input was blank and no
                    // notes were stored yet, so it counts as no notes.
                    if (profileNotesInput != null && !profileNotesInput.isEmpty() && !profileNotesInput.equals(" ")) {

                        if (profileNotesInput.contains("newLinenew")) {

                            String[] itemOfProfileNotes = profileNotesInput.split("newLinenew");

                            // Walks from the end so the newest note is first in the list, the
                            // opposite order from the preview parser.
                            for (int i = itemOfProfileNotes.length - 1; i >= 0; i--) {

                                String noteTitleandText = itemOfProfileNotes[i];

                                if (noteTitleandText.contains("_-_")) {
                                    String[] itemOfNoteTitleandText = noteTitleandText.split("_-_");

                                    Modelnotes modelnotes = new Modelnotes();

                                    modelnotes.setNotesTitle(itemOfNoteTitleandText[0]);
                                    modelnotes.setNotesText(itemOfNoteTitleandText[1]);

                                    notesArrayList.add(modelnotes);
                                }
                            }

                            // The adapter receives the raw notes string and the id along with the
                            // parsed list.
                            notesAdater = new notesAdapter(ColleagueGroup.this, notesArrayList, profileNotesInput, profileId);
                            profileNotesListView.setAdapter(notesAdater);

                        } else if (profileNotesInput.contains("_-_")) {
                            String[] itemOfProfileNotes = profileNotesInput.split("_-_");
                            Modelnotes modelnotes = new Modelnotes();
                            modelnotes.setNotesTitle(itemOfProfileNotes[0]);
                            modelnotes.setNotesText(itemOfProfileNotes[1]);

                            notesArrayList.add(modelnotes);
                            notesAdater = new notesAdapter(ColleagueGroup.this, notesArrayList, profileNotesInput, profileId);
                            profileNotesListView.setAdapter(notesAdater);
                        }
                    }
                }
            }
        });

        // A second way into the notes panel, with the same steps as tapping the preview text.
        // Parsing changes must be kept in step here, in the preview tap, in the save handler and
        // in reFreshNotesList.
        notesButtonToShownotesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mainLayoutof_ProfileView.getVisibility() == View.VISIBLE) {

                    mainLayoutof_ProfileView.setVisibility(View.GONE);
                    notesLayout_ProfileView.setVisibility(View.VISIBLE);

                    notesArrayList = new ArrayList<>();

                    card_model sicardmodel = dBhelper.getcardbyID(profileId, "collegeuesgroup");

                    profileNotesInput = sicardmodel.getProfileNotes();

                    if (profileNotesInput != null && !profileNotesInput.isEmpty() && !profileNotesInput.equals(" ")) {

                        if (profileNotesInput.contains("newLinenew")) {

                            String[] itemOfProfileNotes = profileNotesInput.split("newLinenew");

                            for (int i = itemOfProfileNotes.length - 1; i >= 0; i--) {

                                String noteTitleandText = itemOfProfileNotes[i];

                                if (noteTitleandText.contains("_-_")) {
                                    String[] itemOfNoteTitleandText = noteTitleandText.split("_-_");

                                    Modelnotes modelnotes = new Modelnotes();

                                    modelnotes.setNotesTitle(itemOfNoteTitleandText[0]);
                                    modelnotes.setNotesText(itemOfNoteTitleandText[1]);

                                    notesArrayList.add(modelnotes);
                                }
                            }

                            notesAdater = new notesAdapter(ColleagueGroup.this, notesArrayList, profileNotesInput, profileId);
                            profileNotesListView.setAdapter(notesAdater);

                        } else if (profileNotesInput.contains("_-_")) {
                            String[] itemOfProfileNotes = profileNotesInput.split("_-_");
                            Modelnotes modelnotes = new Modelnotes();
                            modelnotes.setNotesTitle(itemOfProfileNotes[0]);
                            modelnotes.setNotesText(itemOfProfileNotes[1]);

                            notesArrayList.add(modelnotes);
                            notesAdater = new notesAdapter(ColleagueGroup.this, notesArrayList, profileNotesInput, profileId);
                            profileNotesListView.setAdapter(notesAdater);
                        }
                    }
                }
            }
        });

        to_save_text_from_notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With the input form up this acts as Save: the note is stored, the form closes
                // back to the list, and the list is rebuilt. Otherwise it acts as Close and
                // returns to the main view.
                if (add_notes_input_layout.getVisibility() == View.VISIBLE) {

                    noteListViewLayout.setVisibility(View.VISIBLE);
                    add_notes_input_layout.setVisibility(View.GONE);
                    // Has to run before the re-read below so the new note is part of the rebuilt
                    // list.
                    updateNotes();
                    notesArrayList = new ArrayList<>();

                    card_model sicardmodel = dBhelper.getcardbyID(profileId, "collegeuesgroup");

                    // Read back from the colleague group table, which updateNotes writes only when
                    // the contact is found there.
                    String savedNotes = sicardmodel.getProfileNotes();

                    if (savedNotes.contains("newLinenew")) {

                        String[] itemOfProfileNotes = savedNotes.split("newLinenew");

                        for (int i = itemOfProfileNotes.length - 1; i >= 0; i--) {

                            String noteTitleandText = itemOfProfileNotes[i];

                            if (noteTitleandText.contains("_-_")) {
                                String[] itemOfNoteTitleandText = noteTitleandText.split("_-_");

                                Modelnotes modelnotes = new Modelnotes();

                                modelnotes.setNotesTitle(itemOfNoteTitleandText[0]);
                                modelnotes.setNotesText(itemOfNoteTitleandText[1]);

                                notesArrayList.add(modelnotes);
                            }
                        }

                        notesAdater = new notesAdapter(ColleagueGroup.this, notesArrayList, profileNotesInput, profileId);
                        profileNotesListView.setAdapter(notesAdater);

                    } else if (savedNotes.contains("_-_")) {
                        String[] itemOfProfileNotes = savedNotes.split("_-_");
                        Modelnotes modelnotes = new Modelnotes();
                        modelnotes.setNotesTitle(itemOfProfileNotes[0]);
                        modelnotes.setNotesText(itemOfProfileNotes[1]);

                        notesArrayList.add(modelnotes);
                        notesAdater = new notesAdapter(ColleagueGroup.this, notesArrayList, profileNotesInput, profileId);
                        profileNotesListView.setAdapter(notesAdater);
                    }

                } else {
                    notesLayout_ProfileView.setVisibility(View.GONE);
                    mainLayoutof_ProfileView.setVisibility(View.VISIBLE);

                }
                // Runs on both paths so the preview on the main view shows the newest note.
                refreshNotes();
            }
        });

        addnewNotesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only with the notes panel up. It swaps the list for the input form and asks
                // for the keyboard.
                if (notesLayout_ProfileView.getVisibility() == View.VISIBLE) {

                    noteListViewLayout.setVisibility(View.GONE);
                    add_notes_input_layout.setVisibility(View.VISIBLE);
                    noteINputditText.requestFocus();
                    // SHOW_IMPLICIT is a soft request, so the system may leave the keyboard
                    // hidden.
                    InputMethodManager imm = (InputMethodManager) getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(noteINputditText, InputMethodManager.SHOW_IMPLICIT);
                    }

                }
            }
        });

        backButtonfromNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Back steps one level at a time: from the input form to the list, and from the
                // list to the main view. The keyboard is hidden in every case.
                if (add_notes_input_layout.getVisibility() == View.VISIBLE) {

                    add_notes_input_layout.setVisibility(View.GONE);
                    noteListViewLayout.setVisibility(View.VISIBLE);
                    hideKeyborad();
                } else if (notesLayout_ProfileView.getVisibility() == View.VISIBLE) {

                    notesLayout_ProfileView.setVisibility(View.GONE);
                    mainLayoutof_ProfileView.setVisibility(View.VISIBLE);

                }
                hideKeyborad();
            }

        });

        backButtonfromMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets MainActivity's static flag and the backtogroupslist extra before starting
                // it, then finish removes this screen. onBackPressed repeats these same steps.
                MainActivity.colleguegroupopen = true;
                Intent openmainactivity = new Intent(ColleagueGroup.this, MainActivity.class);
                openmainactivity.putExtra("backtogroupslist", true);
                startActivity(openmainactivity);
                finish();
            }
        });

    }

    /**
     * If WRITE_CONTACTS is not granted, this only requests it and returns, so it must be called
     * again once granted. Otherwise, when some app handles the insert, that app opens prefilled
     * with the displayed name, first email, first number, company and job title.
     */
    public void startContactsActivityIntent() {
        String[] requestedPermission = {Manifest.permission.WRITE_CONTACTS};
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        // The RawContacts content type tells the contacts app that a new raw contact is being
        // inserted.
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, requestedPermission, CONTACTS_PERMISSION);
        } else if (intent.resolveActivity(getPackageManager()) != null) {

            intent.putExtra(ContactsContract.Intents.Insert.NAME, textViewName.getText().toString());
            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, textViewEmail.getText().toString());
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, main_phone_second.getText().toString());
            intent.putExtra(ContactsContract.Intents.Insert.COMPANY, textViewCompany.getText().toString());
            intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, textViewJobTitle.getText().toString());

            startActivity(intent);
        }
    }


    private void returnToList() {
        // Plain return to the main screen with no extras, used when the profile fails to load.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Returns the colleague record named by the intent's id, or null.
     */
    private Profile loadProfile() {
        Profile loadedProfile = null;

        try {
            // getIntExtra gives -1 when no id was passed. The field is set even then, so later
            // notes lookups would use -1.
            profileId = getIntent().getIntExtra(PROFILE_ID_KEY, -1);

            if (profileId < 0) {
                Log.d(ColleagueGroup.class.getName(), "Profile ID is not passed on from the previous activity");
            } else {
                // Reads the record from the colleague table. Any exception is logged and leaves
                // the result null.
                loadedProfile = dBhelper.load_colleague(profileId);
            }
        } catch (Exception e) {
            Log.e(ColleagueGroup.class.getName(), "Failed to load profile!");
            Log.e(ColleagueGroup.class.getName(), Log.getStackTraceString(e));
        }

        return loadedProfile;
    }

    /**
     * Back steps out of the notes input first, then out of the notes list, and only then leaves
     * for the main screen.
     */
    @Override
    public void onBackPressed() {
        if (add_notes_input_layout.getVisibility() == View.VISIBLE) {

            add_notes_input_layout.setVisibility(View.GONE);
            noteListViewLayout.setVisibility(View.VISIBLE);
        } else if (notesLayout_ProfileView.getVisibility() == View.VISIBLE) {

            notesLayout_ProfileView.setVisibility(View.GONE);
            mainLayoutof_ProfileView.setVisibility(View.VISIBLE);

        } else {
            MainActivity.colleguegroupopen = true;
            Intent openmainactivity = new Intent(ColleagueGroup.this, MainActivity.class);
            openmainactivity.putExtra("backtogroupslist", true);
            startActivity(openmainactivity);
            finish();

        }
    }

    /**
     * Public with a single View parameter, the form an android:onClick layout attribute requires.
     * Each of the three mail handlers passes its own email row.
     */
    public void clicktomail(View viwe) {
        try {

            // A NullPointerException from sendEmail is printed and the tap is ignored.
            sendEmail(textViewEmail);

        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Mails the second email row.
     */
    public void clicktomail_Second(View viwe) {
        try {

            sendEmail(textViewEmail_second);

        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Mails the third email row.
     */
    public void clicktomail_Third(View viwe) {
        try {

            sendEmail(textViewEmail_third);

        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    public void sendEmail(TextView emailTextview) {

        // An empty row does nothing.
        if (!emailTextview.getText().toString().isEmpty()) {
            //Sending mail to share.

            Intent emailSelectorIntent = new Intent(Intent.ACTION_SEND);
            emailSelectorIntent.setType("text/plain");
            String[] recipients = {emailTextview.getText().toString()};

            emailSelectorIntent.putExtra(Intent.EXTRA_EMAIL, recipients);

            // Prioritize showing Gmail in the app chooser.
            ResolveInfo gmailAppInfo = null;
            // Lists every app that accepts a plain-text send. The loop keeps the last one whose
            // package ends in .gm or whose class name contains gmail.
            for (ResolveInfo resInfo : getPackageManager().queryIntentActivities(emailSelectorIntent, 0)) {
                if (resInfo.activityInfo.packageName.endsWith(".gm") || resInfo.activityInfo.name.toLowerCase().contains("gmail")) {
                    gmailAppInfo = resInfo;
                }
            }

            if (gmailAppInfo != null) {
                // Gmail was found, force the app chooser to only show that.
                emailSelectorIntent.setClassName(gmailAppInfo.activityInfo.packageName,
                        gmailAppInfo.activityInfo.name);
            }
            // Without a Gmail match the intent stays implicit, and the system picks or asks for
            // the mail app.
            startActivity(emailSelectorIntent);
        }
    }

    /**
     * Opens the first website in a browser. Both try blocks only print a NullPointerException.
     */
    public void clicktoSearchWebsite(View view) {

        try {

            String testWebsite = textVieWebsite.getText().toString();

            if (!testWebsite.isEmpty()) {

                try {

                    String websiteurl = textVieWebsite.getText().toString().trim();

                    String finalUrl = "http://" + websiteurl;

                    Uri webaddress = Uri.parse(finalUrl);

                    Intent intent = new Intent(Intent.ACTION_VIEW, webaddress);

                    startActivity(intent);
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                }
            }
        } catch (NullPointerException exf) {
            exf.printStackTrace();
        }
    }

    /**
     * Same as clicktoSearchWebsite, for the second website row.
     */
    public void clicktoSearchWebsite_second(View view) {

        try {

            String testWebsite_second = textVieWebsite_second.getText().toString();

            if (!testWebsite_second.isEmpty()) {

                try {

                    String websiteurl = textVieWebsite_second.getText().toString().trim();

                    String finalUrl = "http://" + websiteurl;

                    Uri webAddress = Uri.parse(finalUrl);

                    Intent intent = new Intent(Intent.ACTION_VIEW, webAddress);

                    startActivity(intent);
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                }
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same as clicktoSearchWebsite, for the third website row.
     */
    public void clicktoSearchWebsite_third(View view) {

        try {

            String testWebsite_third = textVieWebsite_third.getText().toString();

            if (!testWebsite_third.isEmpty()) {

                try {

                    String websiteurl = textVieWebsite_third.getText().toString().trim();

                    String finalUrl = "http://" + websiteurl;

                    Uri webAddress = Uri.parse(finalUrl);

                    Intent intent = new Intent(Intent.ACTION_VIEW, webAddress);

                    startActivity(intent);
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                }
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Dials the first number as shown. The type label sits in another view, so it is not part of
     * the tel URI; an empty row does nothing.
     */
    public void clicktocall(View v) {

        String phoneNumber = main_phone_second.getText().toString();

        if (!phoneNumber.isEmpty()) {
            Intent callingIntentFirst = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null));
            startActivity(callingIntentFirst);

        }
    }

    /**
     * Dials the second-number row, which holds only the number without its type.
     */
    public void clicktocall_second(View v) {

        String phoneNumberTwo = textViewOtherNumber.getText().toString();

        if (!phoneNumberTwo.isEmpty()) {
            Intent callingIntentSecond = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumberTwo, null));
            startActivity(callingIntentSecond);

        }
    }

    /**
     * Dials the third number. Its row is visible only when a third slot was parsed.
     */
    public void clicktocall_third(View v) {

        String phoneNumberThird = textViewThirdNumber.getText().toString();

        if (!phoneNumberThird.isEmpty()) {
            Intent callingIntentThird = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumberThird, null));
            startActivity(callingIntentThird);

        }
    }

    /**
     * Same pattern for the fourth number row.
     */
    public void clicktocall_fourth(View v) {

        String phoneNumberFourth = textViewFourthNumber.getText().toString();

        if (!phoneNumberFourth.isEmpty()) {
            Intent callingIntentFourth = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumberFourth, null));
            startActivity(callingIntentFourth);

        }
    }

    /**
     * Same pattern for the fifth number row.
     */
    public void clicktocall_fifth(View v) {

        String phoneNumberFifth = textViewFifthNumber.getText().toString();

        if (!phoneNumberFifth.isEmpty()) {
            Intent callingIntentFifth = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumberFifth, null));
            startActivity(callingIntentFifth);

        }
    }

    /**
     * Same pattern for the sixth number row.
     */
    public void clicktocall_sixeth(View v) {

        String phoneNumberSixeth = textViewSixthNumber.getText().toString();

        if (!phoneNumberSixeth.isEmpty()) {
            Intent callingIntentSixeth = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumberSixeth, null));
            startActivity(callingIntentSixeth);

        }
    }

    /**
     * Searches the web for the company shown in its own row; an empty row does nothing.
     */
    public void clicktoSearchCompany(View v) {

        try {

            String companyName = textViewCompany_second.getText().toString();

            if (!companyName.isEmpty()) {

                try {
                    // The company text is appended to the Google search URL as it stands;
                    // Uri.parse does not encode it.
                    Uri webaddress = Uri.parse("https://www.google.com/search?q=" + textViewCompany_second.getText().toString());

                    Intent intent = new Intent(Intent.ACTION_VIEW, webaddress);

                    startActivity(intent);
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                }
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the displayed address as a maps search. A NullPointerException is printed and the tap
     * ignored.
     */
    public void clicktoSearchAddress(View v) {
        try {
            String address_second = textViewAddress.getText().toString();

            // A # would start the URI fragment and cut the rest of the address out of the query,
            // so it is removed. Example: Flat #4, Main St becomes Flat 4, Main St.
            if (address_second.contains("#")) {
                address_second = address_second.replaceAll("#", "");
            }

            final String mapsadress = address_second;
            // The address becomes the q parameter, and the intent opens whichever browser or maps
            // app handles the link.
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.co.in/maps?q=" + mapsadress)
                )
            );
        } catch (NullPointerException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Shows every entry of multipleNumbersModelArrayList in a bottom sheet. Callers open it only
     * when the list has two or more entries.
     */
    public void multipleNumbersBottomSheet(View v, Boolean whatsapptransaction) {

        View bsView = getLayoutInflater().inflate(R.layout.bottom_sheet_multiple_numbers, null);
        final BottomSheetDialog bsdialog = new BottomSheetDialog(this);
        bsdialog.setContentView(bsView);

        ListView multipleNumbersList = bsView.findViewById(R.id.multiple_numbers_ListView);
        multipleNumbersList.setAdapter(new Multiple_Numbers_Adapter(this, multipleNumbersModelArrayList));

        multipleNumbersList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Dismissed first so the sheet does not stay over the app that opens next.
                bsdialog.dismiss();

                // true routes the chosen number to WhatsApp, false to the dialer.
                if (whatsapptransaction) {
                    clickToSendWhatsApp(multipleNumbersModelArrayList.get(i).getNumber());
                } else {
                    Intent callingIntentFirst = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", multipleNumbersModelArrayList.get(i).getNumber(), null));
                    startActivity(callingIntentFirst);
                }

            }
        });

        bsdialog.show();
    }

    /**
     * Opens a WhatsApp chat with the given number and a short greeting, or shows a toast when
     * WhatsApp is absent.
     */
    public void clickToSendWhatsApp(String whatsAppContact) {

        // The package is checked first because setPackage below would leave startActivity with no
        // handler if WhatsApp were missing.
        if (isAppInstalled()) {
            String WhatsAppNumber = whatsAppContact;
            WhatsAppNumber = WhatsAppNumber.replace("+", "");
            WhatsAppNumber = WhatsAppNumber.replace(" ", "");
            Intent sendIntent = new Intent(Intent.ACTION_SEND);

            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Hello,");

            sendIntent.putExtra("jid", WhatsAppNumber + "@s.whatsapp.net");
            // setPackage limits the send to the WhatsApp app, so no chooser appears.
            sendIntent.setPackage("com.whatsapp");
            startActivity(sendIntent);
        } else {
            Toast.makeText(ColleagueGroup.this, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Reports whether the com.whatsapp package is installed.
     */
    private boolean isAppInstalled() {

        PackageManager packageManager = getPackageManager();
        boolean app_installed;
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, and
            // that is the only way this returns false.
            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Saves the text in the note input as a new note and writes the combined notes string to each
     * place this contact is stored.
     */
    public void updateNotes() {

        // Starts from the notes in the colleague table, so the new entry is appended to what that
        // table holds.
        card_model sicardmodel = dBhelper.getcardbyID(profileId, "collegeuesgroup");

        //Importent statement that gest all already saved notes form database
        String notesDAta = sicardmodel.getProfileNotes();
        String profileNotes;
        // The pattern yyyy/MM/dd   HH:mm has three spaces; the formatted time becomes the note
        // title after Note Saved:.
        dateFormat = new SimpleDateFormat("yyyy/MM/dd   HH:mm", Locale.ENGLISH);
        Date date = new Date();

        String noteText = noteINputditText.getText().toString();

        // Blank input keeps the existing notes, or stores a single space when there are none.
        if (noteText.equals("") || noteText.equals(" ")) {
            profileNotes = notesDAta == null ? " " : notesDAta;
        } else {
            // Example: stored " " plus input Call back gives " newLinenewNote Saved: <time>_-_Call
            // back". The leading space segment has no _-_ and is skipped when parsed. A null
            // stored value is joined as the text null, which is skipped the same way.
            profileNotes = notesDAta + "newLinenew" + "Note Saved: " + dateFormat.format(date) + "_-_" + noteText;

        }

        // ProfileDao receives the new string first. Each built-in group table that contains this
        // id then receives the same string.
        profileDao.editNotesOfProfile(profileId, profileNotes);

        if (dBhelper.hasObject_family(String.valueOf(profileId))) {
            dBhelper.editNotesOfProfile(profileId, profileNotes, "familygroup");
        }
        if (dBhelper.hasObject_business(String.valueOf(profileId))) {
            dBhelper.editNotesOfProfile(profileId, profileNotes, "bussinesgroup");
        }
        if (dBhelper.hasObject_collegues(String.valueOf(profileId))) {
            dBhelper.editNotesOfProfile(profileId, profileNotes, "collegeuesgroup");
        }
        if (dBhelper.hasObject_customer(String.valueOf(profileId))) {
            dBhelper.editNotesOfProfile(profileId, profileNotes, "customergroup");
        }
        if (dBhelper.hasObject_vip(String.valueOf(profileId))) {
            dBhelper.editNotesOfProfile(profileId, profileNotes, "vipgroup");
        }
        // User-made groups are checked one by one. A table is written only if it exists and holds
        // this id.
        if (groupsList.size() != 0) {
            for (int i = 0; i < groupsList.size(); i++) {

                String entryOfList = groupsList.get(i).getGroupname();
                // Names containing a space are trimmed, lose their spaces and lose anything that
                // is not a letter or digit; names without a space are used unchanged. Example: My
                // Team! gives myteambcsnewgroup after lowercasing, while Team-A gives
                // team-abcsnewgroup.
                String groupName = entryOfList.contains(" ") ? entryOfList.trim().replace(" ", "").replaceAll("[^a-zA-Z0-9]", "") : entryOfList;
                if (dBhelper.iftableexit(groupName.toLowerCase() + "bcsnewgroup")) {
                    if (dBhelper.hasObject_inGenerlGroup(String.valueOf(profileId), groupName.toLowerCase() + "bcsnewgroup")) {
                        dBhelper.editNotesOfProfile(profileId, profileNotes, groupName.toLowerCase() + "bcsnewgroup");
                    }
                }

            }
        }
        // The toast and the clearing run even when blank input added no new note.
        Toast.makeText(this, getResources().getString(R.string.notes_added_successfully), Toast.LENGTH_SHORT).show();
        noteINputditText.getText().clear();
        hideKeyborad();
    }

    public void hideKeyborad() {
        // The focused view supplies the window token; with no focused view there is nothing to
        // hide.
        View view_notes = getCurrentFocus();
        if (view_notes != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view_notes.getWindowToken(), 0);
        }
    }


    /**
     * Opens the notes panel and rebuilds the list newest first from the colleague table. A stored
     * single space matches neither branch and leaves the previous adapter in place.
     */
    public void reFreshNotesList() {


        mainLayoutof_ProfileView.setVisibility(View.GONE);
        notesLayout_ProfileView.setVisibility(View.VISIBLE);

        notesArrayList = new ArrayList<>();

        card_model sicardmodel = dBhelper.getcardbyID(profileId, "collegeuesgroup");

        profileNotesInput = sicardmodel.getProfileNotes();

        if (profileNotesInput.contains("newLinenew")) {

            String[] itemOfProfileNotes = profileNotesInput.split("newLinenew");

            for (int i = itemOfProfileNotes.length - 1; i >= 0; i--) {

                String noteTitleandText = itemOfProfileNotes[i];

                if (noteTitleandText.contains("_-_")) {
                    String[] itemOfNoteTitleandText = noteTitleandText.split("_-_");

                    Modelnotes modelnotes = new Modelnotes();

                    modelnotes.setNotesTitle(itemOfNoteTitleandText[0]);
                    modelnotes.setNotesText(itemOfNoteTitleandText[1]);

                    notesArrayList.add(modelnotes);
                }
            }

            notesAdater = new notesAdapter(ColleagueGroup.this, notesArrayList, profileNotesInput, profileId);
            profileNotesListView.setAdapter(notesAdater);

        } else if (profileNotesInput.contains("_-_")) {
            String[] itemOfProfileNotes = profileNotesInput.split("_-_");
            Modelnotes modelnotes = new Modelnotes();
            modelnotes.setNotesTitle(itemOfProfileNotes[0]);
            modelnotes.setNotesText(itemOfProfileNotes[1]);

            notesArrayList.add(modelnotes);
            notesAdater = new notesAdapter(ColleagueGroup.this, notesArrayList, profileNotesInput, profileId);
            profileNotesListView.setAdapter(notesAdater);
        }
        hideKeyborad();
    }

    /**
     * Rebuilds only the preview. Notes come from ProfileDao by profile.getId() and are walked from
     * oldest to newest, and the last parsed entry is shown as text then title.
     */
    public void refreshNotes() {

        notesArrayList = new ArrayList<>();

        // profile is non-null when this is reached from the save handler, since that listener is
        // attached only after the null-profile check in onCreate.
        String profileNotesss = profileDao.getcardbyID(profile.getId()).getProfileNotes();

        if (profileNotesss != null) {

            if (profileNotesss.contains("newLinenew")) {

                String[] itemOfProfileNotes = profileNotesss.split("newLinenew");

                for (int i = 0; i < itemOfProfileNotes.length; i++) {

                    String noteTitleandText = itemOfProfileNotes[i];

                    if (noteTitleandText.contains("_-_")) {
                        String[] itemOfNoteTitleandText = noteTitleandText.split("_-_");

                        Modelnotes modelnotes = new Modelnotes();

                        modelnotes.setNotesTitle(itemOfNoteTitleandText[0]);
                        modelnotes.setNotesText(itemOfNoteTitleandText[1]);

                        notesArrayList.add(modelnotes);
                    }
                }
                text_view_notes.setText(notesArrayList.get(notesArrayList.size() - 1).getNotesText() + "\n" + notesArrayList.get(notesArrayList.size() - 1).getNotesTitle());
            } else if (profileNotesss.contains("_-_")) {
                String[] itemOfProfileNotes = profileNotesss.split("_-_");
                Modelnotes modelnotes = new Modelnotes();
                modelnotes.setNotesTitle(itemOfProfileNotes[0]);
                modelnotes.setNotesText(itemOfProfileNotes[1]);
                text_view_notes.setText(modelnotes.getNotesText() + "\n" + modelnotes.getNotesTitle());
            }
        }
    }

    /**
     * Builds the share sheet. Each of its three options either closes it or replaces it with a
     * follow-up screen.
     */
    public void setUpShareBottomSheet(final View v) {

        View shareBottomSheetContact = getLayoutInflater().inflate(R.layout.bottom_sheet_share_profile, null);

        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(ColleagueGroup.this);
        bottomSheetDialog.setContentView(shareBottomSheetContact);

        LinearLayout bs_share = shareBottomSheetContact.findViewById(R.id.bottomSheet_share);
        LinearLayout bs_share_qrcode = shareBottomSheetContact.findViewById(R.id.bottomSheet_shareQrCode);
        LinearLayout bs_share_MyCard = shareBottomSheetContact.findViewById(R.id.bottomSheet_shareMyCards);

        // The QR code is built in the background. The sheet closes at once, and the QR dialog
        // appears when the task finishes.
        bs_share_qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Create_QR_Code().execute();
                bottomSheetDialog.dismiss();

            }
        });

        bs_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();

                // The plain share sends what the views show: the first email and website, the
                // first number and the second-number row, all without type labels.
                card_model cardModelContact = new card_model();
                cardModelContact.setName(textViewName.getText().toString());
                cardModelContact.setJobTitle(textViewJobTitle.getText().toString());
                cardModelContact.setPrimaryContactNumber(main_phone_second.getText().toString());
                cardModelContact.setOthernumber(textViewOtherNumber.getText().toString());
                cardModelContact.setCompany(textViewCompany.getText().toString());
                cardModelContact.setEmail(textViewEmail.getText().toString());
                cardModelContact.setWebsite(textVieWebsite.getText().toString());
                cardModelContact.setNickname(textViewNickName.getText().toString());
                cardModelContact.setAnniversary(textViewAnniversary.getText().toString());
                cardModelContact.setAddress(textViewAddress.getText().toString());
                // The stored image path, which may name two files, is passed on as it is.
                if (profile.getImagepath() != null) {
                    cardModelContact.setImagepath(profile.getImagepath());
                }

                new ShareCard(ColleagueGroup.this, cardModelContact).toShareCard();
            }
        });

        bs_share_MyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ArrayList<card_model> arrayList;
                // The user's own cards; with none, a toast replaces the second sheet.
                arrayList = profileDao.getMyCards();

                if (arrayList.size() != 0) {

                    // The email goes to this contact, so an empty email row stops here with a
                    // toast instead of the card list.
                    if (!textViewEmail.getText().toString().isEmpty()) {

                        bottomSheetDialog.dismiss();

                        View sharecontactBottomSheetMyCard = getLayoutInflater().inflate(R.layout.bottom_sheet_share_my_card, null);
                        final BottomSheetDialog bottomSheetMyCard = new BottomSheetDialog(ColleagueGroup.this);
                        bottomSheetMyCard.setContentView(sharecontactBottomSheetMyCard);

                        ListView myCardSharelistView = sharecontactBottomSheetMyCard.findViewById(R.id.myCards_ListView);

                        myCardSharelistView.setAdapter(new MyCardsShareAdapter(ColleagueGroup.this, arrayList));

                        myCardSharelistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                                StrictMode.setVmPolicy(builder.build());

                                // The chosen own card is what gets exported and described; the
                                // greeting and the recipient come from the viewed contact.
                                card_model profileModel = arrayList.get(position);

                                // The vCard file is attached to every kind of share below
                                String urlPath = exportVCard_File(profileModel);

                                // Greeting addressed to the viewed contact by the displayed name.
                                String intrductoryText = "Hi " + textViewName.getText().toString() + ", " + "It was a pleasure to meet you! Please find my business card attached." + " You can easily save it in Contacts." + " Hope our cooperation will be fruitful and mutually beneficial." + " Regards,";

                                // Each section is a single space when empty, otherwise its text
                                // followed by a blank line. + binds tighter than ?:, so the
                                // newlines belong to the non-empty branch.
                                String shareName = profileModel.getName().isEmpty() ? " " : profileModel.getName() + "\n" + "\n";
                                String shareJobTitle = profileModel.getJobTitle().isEmpty() ? " " : profileModel.getJobTitle() + "\n" + "\n";
                                String sharePrimaryNumber = " ";

                                String shareCompany = profileModel.getCompany().isEmpty() ? " " : profileModel.getCompany() + "\n" + "\n";

                                String shareEmail = profileModel.getEmail().isEmpty() ? " " : "Email:" + "\n" + profileModel.getEmail() + "\n" + "\n";

                                if (!profileModel.getPrimaryContactNumber().isEmpty()) {
                                    String profileContact = profileModel.getPrimaryContactNumber();
                                    if (profileContact.contains("_NameTypeandPhoneNumber_")) {
                                        String[] phoneTypeParts = profileContact.split("_NameTypeandPhoneNumber_");

                                        String phoneTypePart_Frist = phoneTypeParts[0];
                                        String phoneNumberPart_Frist = phoneTypeParts[1];

                                        // Example: Mobile_NameTypeandPhoneNumber_555 gives Phone:,
                                        // a newline, Mobile:  555 and a newline.
                                        sharePrimaryNumber = "Phone:" + "\n" + phoneTypePart_Frist + ":  " + phoneNumberPart_Frist + "\n";
                                    } else {
                                        sharePrimaryNumber = "Phone:" + "\n" + profileModel.getPrimaryContactNumber() + "\n";
                                    }
                                }

                                // The further numbers are appended to the phone section
                                if (!profileModel.getOthernumber().isEmpty()) {

                                    String newPOtherNumber = profileModel.getOthernumber();
                                    if (newPOtherNumber.contains("_NameTypeandPhoneNumber_")) {
                                        String[] PhoneTypeandNubmer = newPOtherNumber.split("_NameTypeandPhoneNumber_");
                                        String phoneTypePart_Second = PhoneTypeandNubmer[0];
                                        String phoneNumberPart_Second = PhoneTypeandNubmer[1];

                                        if (phoneNumberPart_Second.contains("_NewNumberAdded_")) {

                                            String[] new_SecondNumber = phoneNumberPart_Second.split("_NewNumberAdded_");

                                            // A number followed by another slot ends with one
                                            // newline. The last number found adds a blank line,
                                            // which closes the phone section.
                                            sharePrimaryNumber = sharePrimaryNumber + phoneTypePart_Second + ":  " + new_SecondNumber[0] + "\n";

                                            String phoneNumberIF_PHONENUmberThird = new_SecondNumber[1];
                                            if (phoneNumberIF_PHONENUmberThird.contains("_NameTypeandPhoneNumberThird_")) {

                                                String[] phoneArrayThird = phoneNumberIF_PHONENUmberThird.split("_NameTypeandPhoneNumberThird_");

                                                String phoneTypePart_Third = phoneArrayThird[0];
                                                String phoneNumberPart_Third = phoneArrayThird[1];

                                                if (phoneNumberPart_Third.contains("_NewNumberAddedFourth_")) {

                                                    String[] new_ThirdNumber = phoneNumberPart_Third.split("_NewNumberAddedFourth_");

                                                    sharePrimaryNumber = sharePrimaryNumber + phoneTypePart_Third + ":  " + new_ThirdNumber[0] + "\n";

                                                    String phoneNumberIF_PHONENUmberFourth = new_ThirdNumber[1];
                                                    if (phoneNumberIF_PHONENUmberFourth.contains("_NameTypeandPhoneNumberFourth_")) {

                                                        String[] phoneArrayFOurth = phoneNumberIF_PHONENUmberFourth.split("_NameTypeandPhoneNumberFourth_");

                                                        String phoneTypePart_Fourth = phoneArrayFOurth[0];
                                                        String phoneNumberPart_Fourth = phoneArrayFOurth[1];

                                                        if (phoneNumberPart_Fourth.contains("_NewNumberAddedFifth_")) {

                                                            String[] new_FOurthNumber = phoneNumberPart_Fourth.split("_NewNumberAddedFifth_");

                                                            sharePrimaryNumber = sharePrimaryNumber + phoneTypePart_Fourth + ":  " + new_FOurthNumber[0] + "\n";

                                                            String phoneNumberIF_PHONENUmberFifth = new_FOurthNumber[1];
                                                            if (phoneNumberIF_PHONENUmberFifth.contains("_NameTypeandPhoneNumberFifth_")) {

                                                                String[] phoneArrayFifth = phoneNumberIF_PHONENUmberFifth.split("_NameTypeandPhoneNumberFifth_");

                                                                String phoneTypePart_Fifth = phoneArrayFifth[0];
                                                                String phoneNumberPart_Fifth = phoneArrayFifth[1];

                                                                if (phoneNumberPart_Fifth.contains("_NewNumberAddedSixth_")) {

                                                                    String[] new_FifthNumber = phoneNumberPart_Fifth.split("_NewNumberAddedSixth_");

                                                                    sharePrimaryNumber = sharePrimaryNumber + phoneTypePart_Fifth + ":  " + new_FifthNumber[0] + "\n";

                                                                    String phoneNumberIF_PHONENUmberSixth = new_FifthNumber[1];
                                                                    if (phoneNumberIF_PHONENUmberSixth.contains("_NameTypeandPhoneNumberSixth_")) {

                                                                        String[] phoneArraySixth = phoneNumberIF_PHONENUmberSixth.split("_NameTypeandPhoneNumberSixth_");

                                                                        String phoneTypePart_Sixth = phoneArraySixth[0];
                                                                        String phoneNumberPart_Sixth = phoneArraySixth[1];

                                                                        sharePrimaryNumber = sharePrimaryNumber + phoneTypePart_Sixth + ":  " + phoneNumberPart_Sixth + "\n" + "\n";
                                                                    }
                                                                } else {
                                                                    sharePrimaryNumber = sharePrimaryNumber + phoneTypePart_Fifth + ":  " + phoneNumberPart_Fifth + "\n" + "\n";
                                                                }
                                                            }
                                                        } else {
                                                            sharePrimaryNumber = sharePrimaryNumber + phoneTypePart_Fourth + ":  " + phoneNumberPart_Fourth + "\n" + "\n";
                                                        }
                                                    }
                                                } else {
                                                    sharePrimaryNumber = sharePrimaryNumber + phoneTypePart_Third + ":  " + phoneNumberPart_Third + "\n" + "\n";
                                                }
                                            }
                                        } else {
                                            sharePrimaryNumber = sharePrimaryNumber + phoneTypePart_Second + ":  " + phoneNumberPart_Second + "\n" + "\n";
                                        }

                                    } else {
                                        // An untyped other number adds only a space and a blank
                                        // line, so its digits are not in the message.
                                        sharePrimaryNumber = sharePrimaryNumber + " " + "\n" + "\n";
                                    }
                                }

                                String shareWebsite = profileModel.getWebsite().isEmpty() ? " " : "Website:" + "\n" + profileModel.getWebsite() + "\n" + "\n";
                                String shareAddress = profileModel.getAddress().isEmpty() ? " " : "Address:" + "\n" + profileModel.getAddress() + "\n" + "\n";

                                // Section order: greeting, name, job title, company, phones,
                                // email, website, address.
                                String messageBody = intrductoryText + "\n" + "\n" + shareName + shareJobTitle + shareCompany + sharePrimaryNumber + shareEmail + shareWebsite + shareAddress;

                                String contact_url = profileModel.getImagepath();
                                // The attachment depends on the chosen card's image. Two present
                                // sides give one stacked image plus the vCard; one present file
                                // gives that image plus the vCard; anything else gives the vCard
                                // alone.
                                if (contact_url != null && !contact_url.isEmpty() && !contact_url.equals(" ")) {

                                    try {

                                        if (contact_url.contains("_-_-_")) {

                                            String[] sideOfCardImages = contact_url.split("_-_-_");
                                            String filePathOne = sideOfCardImages[0];
                                            String filePathTwo = sideOfCardImages[1];

                                            File imageFileOne = new File(filePathOne);
                                            File imageFileBack = new File(filePathTwo);

                                            // Both side files must exist; if either is missing,
                                            // only the vCard is sent.
                                            if (imageFileOne.exists() && imageFileBack.exists()) {
                                                Bitmap cardImage_1 = BitmapFactory.decodeFile(filePathOne);
                                                Bitmap cardImage_2 = BitmapFactory.decodeFile(filePathTwo);

                                                ArrayList<Bitmap> arrayListImages = new ArrayList<>();

                                                arrayListImages.add(cardImage_1);
                                                arrayListImages.add(cardImage_2);

                                                Bitmap createdDrawableOfBitmaps = combineImageIntoOne(arrayListImages);

                                                if (createdDrawableOfBitmaps != null) {

                                                    Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);

                                                    // setFlags replaces all flags with the read grant,
                                                    // so the receiving app can read the MediaStore URI.
                                                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                                    // The text/plain type still carries the image and
                                                    // vCard URIs in EXTRA_STREAM.
                                                    intent.setType("text/plain");

                                                    Bitmap maplarge = createdDrawableOfBitmaps;
                                                    // insertImage saves the bitmap into the device
                                                    // gallery under the card's name and returns its
                                                    // content URI as a string, so each share adds a
                                                    // gallery entry.
                                                    String path = MediaStore.Images.Media.insertImage(getContentResolver(), maplarge, profileModel.getName(), null);
                                                    Uri imageUri = Uri.parse(path);
                                                    ArrayList<Uri> shareUris = new ArrayList<>();
                                                    shareUris.add(imageUri);

                                                    Uri vcfUri = Uri.parse("file://" + urlPath);
                                                    shareUris.add(vcfUri);

                                                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareUris);

                                                    // gmailIntent adds the recipient, subject and body,
                                                    // then starts the intent.
                                                    gmailIntent(intent, messageBody, textViewEmail.getText().toString());


                                                }
                                            } else {
                                                // Fallback: only the vCard file, with MIME type
                                                // text/x-vcard.
                                                Intent intent = new Intent(Intent.ACTION_SEND);

                                                intent.setType("text/x-vcard");

                                                Uri vcard_uri = Uri.parse("file://" + urlPath);
                                                intent.putExtra(Intent.EXTRA_STREAM, vcard_uri);

                                                gmailIntent(intent, messageBody, textViewEmail.getText().toString());
                                            }

                                        } else {

                                            File cardImageFile = new File(contact_url);

                                            if (cardImageFile.exists()) {
                                                Bitmap bp = BitmapFactory.decodeFile(contact_url);

                                                Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);

                                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                                intent.setType("text/plain");

                                                Bitmap maplarge = bp;
                                                String path = MediaStore.Images.Media.insertImage(getContentResolver(), maplarge, profileModel.getName(), null);
                                                Uri imageUri = Uri.parse(path);
                                                ArrayList<Uri> shareUris = new ArrayList<>();
                                                shareUris.add(imageUri);

                                                Uri vcfUri = Uri.parse("file://" + urlPath);
                                                shareUris.add(vcfUri);

                                                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareUris);

                                                gmailIntent(intent, messageBody, textViewEmail.getText().toString());
                                            } else {

                                                Intent intent = new Intent(Intent.ACTION_SEND);

                                                intent.setType("text/x-vcard");

                                                Uri vcard_uri = Uri.parse("file://" + urlPath);
                                                intent.putExtra(Intent.EXTRA_STREAM, vcard_uri);

                                                gmailIntent(intent, messageBody, textViewEmail.getText().toString());
                                            }
                                        }
                                    } catch (NullPointerException exception) {
                                        // A NullPointerException or IllegalStateException while
                                        // building or starting the share is printed, and the tap
                                        // ends without sharing.
                                        exception.printStackTrace();
                                    } catch (IllegalStateException illegalState) {
                                        illegalState.printStackTrace();
                                    }
                                } else {
                                    Intent intent = new Intent(Intent.ACTION_SEND);

                                    intent.setType("text/x-vcard");

                                    Uri vcard_uri = Uri.parse("file://" + urlPath);
                                    intent.putExtra(Intent.EXTRA_STREAM, vcard_uri);

                                    gmailIntent(intent, messageBody, textViewEmail.getText().toString());
                                }
                            }
                        });

                        bottomSheetMyCard.show();
                    } else {
                        Toast.makeText(ColleagueGroup.this, "New Email address found", Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(ColleagueGroup.this, "You Don't have any my cards", Toast.LENGTH_LONG).show();
            }
        });

        bottomSheetDialog.show();
    }

    /**
     * Stacks bitmaps vertically into one new ARGB_8888 bitmap. w is overwritten on each pass with
     * the wider of two neighbours, so it ends as the wider of the last pair; h sums all heights.
     * Example: 1000x600 and 900x580 give a 1000x1180 bitmap with the back side drawn at y 600.
     */
    private Bitmap combineImageIntoOne(ArrayList<Bitmap> bitmaps) {

        int w = 0, h = 0;

        for (int i = 0; i < bitmaps.size(); i++) {

            if (i < bitmaps.size() - 1) {
                w = bitmaps.get(i).getWidth() > bitmaps.get(i + 1).getWidth() ? bitmaps.get(i).getWidth() : bitmaps.get(i + 1).getWidth();
            }
            h += bitmaps.get(i).getHeight();
        }
        // ARGB_8888 uses four bytes per pixel, so the 1000x1180 example takes about 4.7 MB.
        Bitmap temp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(temp);

        // Images are stacked vertically
        int top = 0;
        // Each bitmap is drawn at x 0 directly below the previous one, so a narrower one leaves a
        // transparent strip on its right.
        for (int i = 0; i < bitmaps.size(); i++) {
            Log.d("HTML", "Combine: " + i + "/" + bitmaps.size() + 1);
            if (i == 0) {
                top = 0;
            } else {
                top += bitmaps.get(i - 1).getHeight();
            }

            canvas.drawBitmap(bitmaps.get(i), 0, top, null);
        }

        return temp;
    }

    public void gmailIntent(Intent intent, String messageBody, String fromEmail) {


        // The passed address goes into EXTRA_EMAIL, the To list; the callers here pass the viewed
        // contact's email.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{fromEmail});

        intent.putExtra(Intent.EXTRA_SUBJECT, "Nice meeting you and please take my card!");

        intent.putExtra(Intent.EXTRA_TEXT, messageBody);

        ResolveInfo gmailAppInfo = null;
        // Same Gmail preference as in sendEmail: the last matching activity wins and is targeted
        // by class name.
        for (ResolveInfo resInfo : getPackageManager().queryIntentActivities(intent, 0)) {
            if (resInfo.activityInfo.packageName.endsWith(".gm") || resInfo.activityInfo.name.toLowerCase().contains("gmail")) {
                gmailAppInfo = resInfo;
            }
        }

        if (gmailAppInfo != null) {
            // Gmail was found, force the app chooser to only show that.
            intent.setClassName(gmailAppInfo.activityInfo.packageName, gmailAppInfo.activityInfo.name);
        }

        startActivity(intent);
    }

    /**
     * Writes one card as a vCard 3.0 file and returns its path. The folder is the path saved in
     * preferences, or BusinessCardScanner on external storage; the file name carries the time to
     * the second. The path is returned even when writing failed.
     */
    public String exportVCard_File(card_model cardModel) {

        String pathSaved;
        // Preference file named by pref_appname. The DEFAULT sentinel marks that no custom path
        // was saved.
        SharedPreferences prefs = ColleagueGroup.this.getSharedPreferences(getResources().getString(R.string.pref_appname), 0);
        if (!prefs.getString("path", "DEFAULT").equals("DEFAULT")) {

            pathSaved = prefs.getString("path", "DEFAULT");

        } else {

            pathSaved = Environment.getExternalStorageDirectory() + File.separator + "BusinessCardScanner" + File.separator;
        }


        File dir;
        if (false == new File(pathSaved).exists()) {
            File f = new File(pathSaved);
            dir = new File(pathSaved);
            f.mkdir();
        } else {
            dir = new File(pathSaved);
        }

        Date c = Calendar.getInstance().getTime();

        // Locale.US keeps English month names, and the time parts are joined with dashes. Two
        // exports within the same second get the same name.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy HH-mm-ss", Locale.US);
        String formattedDate = df.format(c);

        // File drops a trailing separator from its path, so the default folder, which ends in a
        // separator, still joins with a single slash.
        String finalPath = dir.toString() + "/BCR " + formattedDate + ".vcf";

        File vcf = new File(finalPath);

        // A same-named file from an export in the same second is removed before writing.
        if (vcf.exists()) {
            vcf.delete();
        }

        try {

            String cell = " ", work = " ";
            String cellphone = " ";
            StringBuilder stringBuilder = new StringBuilder();
            try {
                String workphoneCat = " ";
                String workphone = " ";
                String cellphoneCat = " ";

                String primarycontactNumber = " ", othernumber = " ";

                primarycontactNumber = cardModel.getPrimaryContactNumber();
                othernumber = cardModel.getOthernumber();

                // A typed primary number has its type removed before it becomes the work TEL.
                if (primarycontactNumber.contains("_NameTypeandPhoneNumber_")) {
                    String[] primaryPhone = primarycontactNumber.split("_NameTypeandPhoneNumber_");

                    workphoneCat = primaryPhone[0];
                    workphone = primaryPhone[1];
                    work = workphone;
                } else {
                    // An untyped primary number is written as the work phone as it is
                    work = primarycontactNumber;
                }
                if (othernumber.contains("_NameTypeandPhoneNumber_")) {
                    String[] cellNumbers = othernumber.split("_NameTypeandPhoneNumber_");

                    cellphoneCat = cellNumbers[0];
                    // The CELL line uses cellphone: the second number alone when a further slot
                    // follows, else everything after the type marker. The labelled list of further
                    // numbers goes into cell.
                    cellphone = cellNumbers[1];
                    if (cellphone.contains("_NewNumberAdded_")) {
                        String[] itemOfNumberPhone = cellphone.split("_NewNumberAdded_");

                        cellphone = itemOfNumberPhone[0];

                        cell = cellphoneCat + ": " + cellphone + "   ";

                        String phoneNumberIF_PHONENUmberThird = itemOfNumberPhone[1];
                        if (phoneNumberIF_PHONENUmberThird.contains("_NameTypeandPhoneNumberThird_")) {

                            String[] thirdNum = phoneNumberIF_PHONENUmberThird.split("_NameTypeandPhoneNumberThird_");

                            String thirdNumberCAT = thirdNum[0];
                            String thirddNumberPhone = thirdNum[1];

                            if (thirddNumberPhone.contains("_NewNumberAddedFourth_")) {
                                String[] fourtNUmbertype = thirddNumberPhone.split("_NewNumberAddedFourth_");

                                cell = cell + thirdNumberCAT + ": " + fourtNUmbertype[0] + "   ";

                                String phoneNumberIF_PHONENUmberFourth = fourtNUmbertype[1];
                                if (phoneNumberIF_PHONENUmberFourth.contains("_NameTypeandPhoneNumberFourth_")) {

                                    String[] type_fourthNum = phoneNumberIF_PHONENUmberFourth.split("_NameTypeandPhoneNumberFourth_");

                                    String type_fourthNumf = type_fourthNum[0];
                                    String fourthNUm = type_fourthNum[1];

                                    if (fourthNUm.contains("_NewNumberAddedFifth_")) {
                                        String[] fiffthNumber = fourthNUm.split("_NewNumberAddedFifth_");
                                        cell = cell + type_fourthNumf + ": " + fiffthNumber[0] + "   ";

                                        String phoneNumberIF_PHONENUmberFifth = fiffthNumber[1];
                                        if (phoneNumberIF_PHONENUmberFifth.contains("_NameTypeandPhoneNumberFifth_")) {
                                            String[] cellNumbersfifth = phoneNumberIF_PHONENUmberFifth.split("_NameTypeandPhoneNumberFifth_");

                                            String cellphoneCatfifth = cellNumbersfifth[0];
                                            String cellphonefifth = cellNumbersfifth[1];

                                            if (cellphonefifth.contains("_NewNumberAddedSixth_")) {
                                                String[] itemOfNumberPhonesixth = cellphonefifth.split("_NewNumberAddedSixth_");

                                                String cellphonesixth = itemOfNumberPhonesixth[0];

                                                cell = cell + cellphoneCatfifth + ": " + cellphonesixth + "   ";

                                                String phoneNumberIF_PHONENUmberSixth = itemOfNumberPhonesixth[1];
                                                if (phoneNumberIF_PHONENUmberSixth.contains("_NameTypeandPhoneNumberSixth_")) {
                                                    String[] cellNumbersSixth = phoneNumberIF_PHONENUmberSixth.split("_NameTypeandPhoneNumberSixth_");

                                                    String cellphoneCatSixth = cellNumbersSixth[0];
                                                    String cellphoneSixth = cellNumbersSixth[1];

                                                    cell = cell + cellphoneCatSixth + ": " + cellphoneSixth + "   ";
                                                }
                                            } else {
                                                cell = cell + cellphoneCatfifth + ": " + cellphonefifth + "   ";
                                            }
                                        }
                                    } else {
                                        cell = cell + type_fourthNumf + ": " + fourthNUm + "   ";
                                    }
                                }
                            } else {
                                cell = cell + thirdNumberCAT + ": " + thirddNumberPhone + "   ";
                            }
                        }

                    } else {
                        cell = cellphoneCat + ": " + cellphone + "   ";
                    }

                } else {
                    // An untyped other number goes to the CELL line whole.
                    cell = " ";
                    cellphone = othernumber;
                }

            } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
                indexOutOfBoundsException.printStackTrace();
            }

            String email = cardModel.getEmail();

            String company = cardModel.getCompany();

            String userName = " ";
            String lastName = " ";
            String mainName = cardModel.getName();
            // Example: First Middle Last splits on single spaces to the given name First and the
            // family name Middle. A one-word name leaves both as a single space, and only FN
            // carries it.
            if (mainName.contains(" ")) {
                String[] mainnamearray = mainName.split(" ");

                userName = mainnamearray[0];

                if (mainnamearray.length > 1) {
                    lastName = mainnamearray[1];
                }
            }

            String jobTitle = cardModel.getJobTitle();
            String website = cardModel.getWebsite();
            String lableNote = cardModel.getNickname();
            String family = cardModel.getAnniversary();

            String address = cardModel.getAddress();
            if (address != null) {
                try {
                    // In a vCard ADR, semicolons separate parts and commas separate values within
                    // a part, so commas become spaces and the whole address stays one value.
                    if (address.contains(",")) {
                        address = address.replace(",", " ");
                    }
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                }
            }
            String startContactLabel = "BEGIN:VCARD\n";
            String versoin = "VERSION:3.0\n";
            String fullName = "FN:" + cardModel.getName() + "\n";
            // N lists family;given;additional;prefix;suffix. Example: N:Last;First;;;
            String otherName = "N:" + lastName + ";" + userName + ";" + ";" + ";" + "\n";
            String org = "ORG:" + company + "\n";
            String cardName = "TITLE:" + jobTitle + "\n";
            // The primary number becomes the preferred work TEL.
            String workPhone = "TEL;TYPE=WORK;TYPE=PREF:" + work + "\n";
            String cellPhone = "TEL;TYPE=CELL:" + cellphone + "\n";
            String emailaddress = "EMAIL;TYPE=INTERNET:" + email + "\n";
            String address_2 = "ADR;TYPE=home:" + address + "\n";
            String address_3 = "URL:" + website + "\n";
            String nikcnmae = "NICKNAME:" + lableNote + "\n";
            String anniversaySTR = "ANNIVERSARY:" + family + "\n";
            String categories = "CATEGORIES:N/A" + "\n";
            String endCard = "END:VCARD";
            // Properties are joined with newline line endings, and the card ends with END:VCARD
            // and a newline.
            stringBuilder.append(startContactLabel + versoin + fullName + otherName + org + cardName + workPhone + cellPhone + emailaddress + address_2 + address_3 + nikcnmae + anniversaySTR + categories + endCard).append("\n");

            String everything = stringBuilder.toString();
            // instancevsf writes the text to the file. Its failures are printed, not thrown.
            instancevsf(everything, vcf, finalPath);

        } catch (Exception exception) {
            exception.printStackTrace();

        }

        return finalPath;


    }


    // That method writes and saves data on external storage in vcf format.
    public void instancevsf(String data, File vcf, String pathToFileConExport) {

        String Data = data;


        // Calling FileOutPutStream class on new file Object With path to add storage
        FileOutputStream fOut = null;
        try {
            // Opening the stream creates or truncates the file, so the exists check below is true
            // whenever this line succeeds.
            fOut = new FileOutputStream(vcf);       //Creating Instance of FileOutputstream class


            // If File alraedy created
            if (vcf.exists()) {

                // getBytes uses the platform default charset, which is UTF-8 on Android.
                fOut.write(Data.getBytes()); //Here writing data on external storage

                // passing path of file
                BufferedReader br = new BufferedReader(new FileReader(pathToFileConExport));
                String line;

                // Printing data on log cat file
                while ((line = br.readLine()) != null) {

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
     * Builds the QR bitmap off the main thread in doInBackground and shows it in a dialog from
     * onPostExecute, which runs on the main thread. qr_Bitmap and nameProfile carry the result
     * between the two.
     */
    private class Create_QR_Code extends AsyncTask<Void, Void, Void> {
        Bitmap qr_Bitmap;
        String nameProfile;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                String phone = " ";
                // The QR phone is the primary number without its type, or the whole value when the
                // number is untyped.
                String phoneSTR = profile.getPrimaryContactNumber();
                if (profile.getPrimaryContactNumber() != null) {
                    if (phoneSTR.contains("_NameTypeandPhoneNumber_")) {
                        String[] phoneTypeParts = phoneSTR.split("_NameTypeandPhoneNumber_");

                        phone = phoneTypeParts[1];

                    } else {
                        phone = profile.getPrimaryContactNumber();
                    }
                }
                if (profile.getName() != null) {
                    // Kept for the dialog title and the gallery entry name. It stays null when the
                    // profile has no name.
                    nameProfile = profile.getName();
                }
                String name = profile.getName();

                String email = profile.getEmail();

                String address = profile.getAddress();

                String company = profile.getCompany();

                String website = profile.getWebsite();

                // QRGen encodes a VCard with name, email, address, company, phone and website into
                // a 500x500 bitmap. Email and website are the raw stored strings, so any
                // multi-value separators stay in them.
                qr_Bitmap = QRCode.from(new VCard(name).setEmail(email).setAddress(address).
                        setCompany(company).setPhoneNumber(phone).setWebsite(website)).
                        withSize(500, 500).bitmap();

            }catch (NullPointerException ex){
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {

                View deleteCardDialogBox = LayoutInflater.from(ColleagueGroup.this).inflate(R.layout.custom_qr_code_box, null);

                final android.app.AlertDialog deleteDialog = new android.app.AlertDialog.Builder(ColleagueGroup.this).create();
                deleteDialog.setView(deleteCardDialogBox);

                ImageView qr_Code_Image = deleteCardDialogBox.findViewById(R.id.qr_code_image);
                TextView cardUserName = deleteCardDialogBox.findViewById(R.id.cardusername);
                TextView cancel_Dia = deleteCardDialogBox.findViewById(R.id.cancel_qr_box);
                TextView shareDialog = deleteCardDialogBox.findViewById(R.id.share_qr_box);

                qr_Code_Image.setImageBitmap(qr_Bitmap);

                // A name stored as the text null gets the fallback label. A null name throws here
                // and is caught, so no dialog appears.
                if (!nameProfile.equals("null")) {
                    cardUserName.setText(nameProfile);
                } else {
                    cardUserName.setText("No Username Found");
                }

                cancel_Dia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteDialog.dismiss();
                    }
                });

                shareDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Shares only when a QR code was made: the bitmap is saved to the gallery,
                        // and its content URI is sent with the name as text.
                        if (qr_Bitmap != null) {
                            Intent intent = new Intent(Intent.ACTION_SEND);

                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                            intent.setType("image/*");

                            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "QR Code");
                            Uri uri = null;

                            Bitmap maplarge = qr_Bitmap;
                            String path = MediaStore.Images.Media.insertImage(getContentResolver(), maplarge, nameProfile, null);
                            // insertImage returns null when saving fails, and the share then ends
                            // without a message.
                            if (path == null) {
                                return;
                            }
                            uri = Uri.parse(path);
                            intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);

                            intent.putExtra(android.content.Intent.EXTRA_TEXT, "Name:" + "   " + nameProfile);
                            // createChooser always shows the app picker rather than going to a
                            // default app.
                            startActivity(Intent.createChooser(intent, "Share via"));

                        }
                    }
                });

                deleteDialog.show();
                deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            }catch (NullPointerException ex){
                ex.printStackTrace();
            }
        }
    }
}
