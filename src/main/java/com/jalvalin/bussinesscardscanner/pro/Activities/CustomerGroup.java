/*
 * Shows one saved contact, looked up by the id in the launching intent, and turns its encoded
 * fields into rows: marker-joined websites and emails, up to six nested typed phone numbers,
 * "newLinenew"-joined notes and one or two card image paths. onCreate parses everything once. It
 * keeps the id in profileId and the numbers in multipleNumbersModelArrayList, which the call,
 * WhatsApp and picker handlers read. updateNotes appends a note and writes it to the profile and
 * to every group table holding the id; the notes views then re-read it. Sharing builds a card from
 * the shown views, a QR code on a background task, or an email carrying a vCard file and card
 * images.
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
import java.util.List;
import java.util.Locale;

import net.glxn.qrgen.android.QRCode;
import net.glxn.qrgen.core.scheme.VCard;

/**
 * All view references and parsed profile values live in fields because the click handlers
 * registered in onCreate, and the public helper methods, run later and read them. The phone number
 * fields start as a single space and hold trimmed numbers once parsing reaches their level.
 */
public class CustomerGroup extends AppCompatActivity {
    Profile profile;
    /**
     * Set by loadProfile from the PROFILE_ID_KEY extra, or -1 when the extra is missing. Every
     * notes read and write, and the card lookup in onCreate, use this id as the row key, so it
     * must be set before any of them run.
     */
    int profileId;
    private TextView textViewName;
    private TextView textViewJobTitle;
    private TextView textViewCompany;
    private TextView textViewAddress;
    private TextView textViewWebsite;
    private TextView textVieWebsite_second;
    private TextView textVieWebsite_third;
    private TextView textViewEmail;
    private TextView textViewEmail_second;
    private TextView textViewEmail_third;
    private TextView textViewAnniversary;
    private TextView textViewNickName;
    private TextView textViewOtherNumber;
    public TextView textViewThirdNumber;
    public TextView textViewFourthNumber;
    private ProfileDao profileDao;
    public TextView main_phone_second;
    RelativeLayout new_one_phonelayout;
    RelativeLayout new_anniversary_layout;
    RelativeLayout new_nickname_layout;
    RelativeLayout new_secondry_phonelayout;
    RelativeLayout new_address_layout;
    RelativeLayout new_fourth_phonelayout;
    RelativeLayout new_emaillayout;
    RelativeLayout new_emaillayout_second;
    RelativeLayout new_emaillayout_third;
    RelativeLayout new_website_layout;
    RelativeLayout new_website_layout_second;
    RelativeLayout new_website_layout_third;
    RelativeLayout new_company_layout;
    RelativeLayout new_third_phonelayout;
    RelativeLayout new_fifth_phonelayout;
    RelativeLayout new_sixth_phonelayout;
    RelativeLayout notesLayout_ProfileView;
    RelativeLayout notesButtonToShownotesLayout;

    ListView profileNotesListView;

    TextView text_view_notes;
    LinearLayout mainLayoutof_ProfileView;
    LinearLayout to_find_facebook_profile;
    LinearLayout to_profile_share;
    LinearLayout backButtonfromMain;
    LinearLayout to_profile_call;
    LinearLayout to_profile_whatsApp;
    EditText noteINputditText;
    LinearLayout backButtonfromNotes;
    LinearLayout add_notes_input_layout;
    TextView to_save_text_from_notes;

    /**
     * Rebuilt from scratch on every notes load. onCreate and refreshNotes fill it oldest first to
     * find the newest entry at the end, while the notes pane loaders fill it newest first for the
     * list adapter.
     */
    ArrayList<Modelnotes> notesArrayList;
    notesAdapter notesAdater;

    Button addnewNotesButton;
    RelativeLayout noteListViewLayout;

    /**
     * Dot indicator bound to mPager only when a two-sided card fills the slider.
     */
    CircleIndicator indicator;
    private ViewPager mPager;
    LinearLayout imageSliderLayout;
    /**
     * Multiplied by 100 to give the delay in milliseconds before the single card image is loaded,
     * so the value 1 means a 100 ms delay.
     */
    int secondsDelayed = 1;

    /**
     * rounded_image shows a single card image; rounded_textview shows the name's first word
     * whenever no usable image is found.
     */
    ImageView rounded_image;
    private TextView rounded_textview;

    private String name;
    /**
     * Request code handed to ActivityCompat.requestPermissions when WRITE_CONTACTS is missing; the
     * permission result comes back carrying this same value.
     */
    private final int CONTACTS_PERMISSION = 5;
    public final String PROFILE_DATA_KEY = "profile_data_key";
    /**
     * Intent extra key under which the caller passes the profile id; loadProfile reads it with a
     * default of -1.
     */
    public static final String PROFILE_ID_KEY = "profile_id_key";
    /**
     * Stored image path from the profile, read again by the delayed loader; it holds one path, or
     * a front and back path joined by "_-_-_".
     */
    String imagePAth;
    DBhelper dBhelper;
    public TextView textViewFifthNumber;
    public TextView textViewSixthNumber;
    public TextView textViewCompany_second;
    /**
     * Holds the full-resolution decode of the single card image once the delayed loader finds the
     * file; the full-screen dialog hands it to Glide.
     */
    Bitmap bp;
    /**
     * Set by the delayed loader to the stored path so its file name can be reused in the fallback
     * folder lookup.
     */
    File imagefile;
    Bitmap bitmapfilefirst;
    TextView phoneOneTextView, phoneTwoTextView, phoneThirdTextView, phoneFourthTextView, phoneFifthTextView, phoneSixthTextView;

    /**
     * Starts as a single space rather than empty, which matches what updateNotes stores for blank
     * input when no notes are stored yet.
     */
    String profileNOtes = " ";
    /**
     * Raw notes string, first taken from the profile in onCreate and later replaced by the
     * customergroup table copy each time the notes pane loads; the notes adapters receive it
     * together with profileId.
     */
    String profileNotesInput = " ";

    /**
     * Background pair shown behind rounded_textview whenever the name placeholder replaces the
     * card image.
     */
    LinearLayout text_background_layout;
    ImageView text_card_background_image;

    /**
     * Numbers in display order: primary first, then second to sixth as far as parsing reaches. The
     * call and WhatsApp handlers branch on its size, and the picker maps a tapped row index
     * straight back into this list.
     */
    ArrayList<MultipleNumbersModel> multipleNumbersModelArrayList;
    /**
     * Loaded once in onCreate; updateNotes walks it to find the general group tables that may also
     * hold this profile.
     */
    ArrayList<GroupsModel> groupsList;

    /**
     * Each holds its decoded number after trimming; a level that the stored value does not reach
     * keeps the single-space default.
     */
    String phoneNumberOne = " ", phoneNumberTwo = " ", phoneNumberThird = " ";
    String phoneNumberFourth = " ", phoneNumberFifth = " ", phoneNumberSixth = " ";

    /**
     * Type label and raw number text split from each encoded number; a level that parsing never
     * reaches keeps the single-space default.
     */
    String phoneTypePart_Frist = " ", phoneTypePart_Second = " ", phoneNumberPart_Frist = " ", phoneNumberPart_Second = " ";
    String phoneTypePart_Third = " ", phoneTypePart_Fourth = " ", phoneNumberPart_Third = " ", phoneNumberPart_Fourth = " ";
    String phoneTypePart_Fifth = " ", phoneTypePart_Sixth = " ", phoneNumberPart_Fifth = " ", phoneNumberPart_Sixth = " ";

    /**
     * Assigned in updateNotes with the pattern that forms the "Note Saved:" title of each new
     * note.
     */
    DateFormat dateFormat;
    ByteArrayOutputStream stream;
    byte[] byteArray;


    /**
     * Builds the whole screen in one pass: loads the profile, fills and hides detail rows, parses
     * phone numbers into multipleNumbersModelArrayList, reads notes, picks between the image
     * slider, single image and name placeholder, and only then registers click handlers, since
     * those read the fields parsed above.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile__group_);
        // The toolbar's own title is cleared so only the custom toolbar_title view shows the
        // customer group title.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbargroups);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        TextView textViewToolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        textViewToolbarTitle.setText(getResources().getString(R.string.customer_group));

        // dBhelper has to exist before loadProfile, which fetches the row through it, and before
        // groupsList, which is read here once for the whole activity.
        dBhelper = new DBhelper(CustomerGroup.this);
        notesArrayList = new ArrayList<>();
        groupsList = dBhelper.getGroupsNames_LIST();
        mainLayoutof_ProfileView = findViewById(R.id.main_LayoutProfileView);
        // ProfileDao comes from getInstance rather than a constructor; it serves the card lookup
        // in onCreate, refreshNotes, the notes write in updateNotes and the user's own cards in
        // the share sheet.
        profileDao = ProfileDao.getInstance(CustomerGroup.this);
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

        new_address_layout = (RelativeLayout) findViewById(R.id.profile_view_layout_address);


        // loadProfile also sets profileId as a side effect, which every later notes lookup in this
        // activity relies on.
        profile = loadProfile();
        // With no profile, the dialog's only exit goes back to the list. onCreate returns after
        // showing it, so the listeners after this block are not registered.
        if (profile == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(CustomerGroup.this);
            builder.setMessage(R.string.profile_creator_alert_read_fail);
            builder.setPositiveButton(R.string.profile_viewer_return_to_list_button, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    returnToList();
                }
            });
            builder.show();
            return;
        } else {
            // View lookups for the detail rows happen only on the success path; with no profile
            // none of them is needed.
            text_background_layout = findViewById(R.id.text_layout);
            text_card_background_image = (ImageView) findViewById(R.id.text_background_card_image);
            to_find_facebook_profile = (LinearLayout) findViewById(R.id.to_find_facebook_profile);
            to_profile_share = (LinearLayout) findViewById(R.id.to_share_profile);
            to_profile_call = (LinearLayout) findViewById(R.id.to_call_profile);
            to_profile_whatsApp = (LinearLayout) findViewById(R.id.to_whatsApp_profile);

            new_anniversary_layout = (RelativeLayout) findViewById(R.id.profile_view_layout_anniversary);
            new_company_layout = (RelativeLayout) findViewById(R.id.profile_view_layout_company);
            new_nickname_layout = (RelativeLayout) findViewById(R.id.profile_view_layout_nickname);
            new_secondry_phonelayout = (RelativeLayout) findViewById(R.id.profile_view_layout_work_phone);
            new_emaillayout = (RelativeLayout) findViewById(R.id.profile_view_layout_email);
            textViewEmail = (TextView) findViewById(R.id.text_view_email);

            new_emaillayout_second = (RelativeLayout) findViewById(R.id.profile_view_layout_email_Second);
            textViewEmail_second = (TextView) findViewById(R.id.text_view_email_Second);

            new_emaillayout_third = (RelativeLayout) findViewById(R.id.profile_view_layout_email_Third);
            textViewEmail_third = (TextView) findViewById(R.id.text_view_email_Third);

            new_website_layout = (RelativeLayout) findViewById(R.id.profile_view_layout_website);
            textViewWebsite = (TextView) findViewById(R.id.text_view_website);

            new_website_layout_second = (RelativeLayout) findViewById(R.id.profile_view_layout_website_Second);
            textVieWebsite_second = (TextView) findViewById(R.id.text_view_website_Second);

            new_website_layout_third = (RelativeLayout) findViewById(R.id.profile_view_layout_website_Third);
            textVieWebsite_third = (TextView) findViewById(R.id.text_view_website_Third);

            textViewCompany_second = (TextView) findViewById(R.id.text_view_company_second);
            main_phone_second = (TextView) findViewById(R.id.text_view_telephone_2ndplace);
            imageSliderLayout = findViewById(R.id.imagesliderlayout);
            mPager = findViewById(R.id.pager);
            indicator = (CircleIndicator) findViewById(R.id.indicator);
            rounded_image = findViewById(R.id.roundedImageView);
            textViewName = (TextView) findViewById(R.id.text_view_name);
            textViewJobTitle = (TextView) findViewById(R.id.text_view_job_title);
            textViewCompany = (TextView) findViewById(R.id.text_view_company);
            textViewAddress = (TextView) findViewById(R.id.text_view_address);

            textViewAnniversary = (TextView) findViewById(R.id.text_view_job_aniversay);
            textViewNickName = (TextView) findViewById(R.id.text_view_nickname);
            textViewOtherNumber = (TextView) findViewById(R.id.text_view_telephone_secondry);
            phoneOneTextView = findViewById(R.id.phoneOneTextview);
            phoneTwoTextView = findViewById(R.id.phoneSecondTextview);
            phoneThirdTextView = findViewById(R.id.phoneThirdTextview);
            phoneFourthTextView = findViewById(R.id.phoneFourthTextview);

            new_third_phonelayout = (RelativeLayout) findViewById(R.id.profile_view_layout_third_phone);
            new_fourth_phonelayout = (RelativeLayout) findViewById(R.id.profile_view_layout_fourth_phone);
            textViewThirdNumber = (TextView) findViewById(R.id.text_view_telephone_third);
            textViewFourthNumber = (TextView) findViewById(R.id.text_view_telephone_fourth);

            phoneFifthTextView = findViewById(R.id.phoneFifthTextview);
            phoneSixthTextView = findViewById(R.id.phoneSixthTextview);

            textViewFifthNumber = (TextView) findViewById(R.id.text_view_telephone_fifth);
            textViewSixthNumber = (TextView) findViewById(R.id.text_view_telephone_sixth);

            new_fifth_phonelayout = (RelativeLayout) findViewById(R.id.profile_view_layout_fifth_phone);
            new_sixth_phonelayout = (RelativeLayout) findViewById(R.id.profile_view_layout_sixth_phone);

            new_one_phonelayout = (RelativeLayout) findViewById(R.id.profile_view_layout_phonenumber);
            // Websites are stored as one string joined by "-_multiWeb_-". Example:
            // "a.com-_multiWeb_-b.com" splits into two parts and fills two rows. Only part counts
            // of two or three are handled, and String.split drops trailing empty parts, so
            // "a.com-_multiWeb_-" gives one part and no branch makes a row visible.
            String website = profile.getWebsite();
            if (!website.isEmpty() && website.contains("-_multiWeb_-")) {
                String weppart[] = website.split("-_multiWeb_-");
                if (weppart.length == 2) {
                    new_website_layout.setVisibility(View.VISIBLE);
                    textViewWebsite.setText(weppart[0]);
                    new_website_layout_second.setVisibility(View.VISIBLE);
                    textVieWebsite_second.setText(weppart[1]);
                }
                if (weppart.length == 3) {
                    new_website_layout.setVisibility(View.VISIBLE);
                    textViewWebsite.setText(weppart[0]);
                    new_website_layout_second.setVisibility(View.VISIBLE);
                    textVieWebsite_second.setText(weppart[1]);

                    new_website_layout_third.setVisibility(View.VISIBLE);
                    textVieWebsite_third.setText(weppart[2]);
                }
            } else if (!website.isEmpty()) {
                new_website_layout.setVisibility(View.VISIBLE);
                textViewWebsite.setText(profile.getWebsite());
            }

            // Emails use the same scheme with "-_multiMails_-": two or three parts fill that many
            // rows, a value without the marker fills the first row alone, and any other part count
            // sets no row visible.
            String email = profile.getEmail();
            if (!email.isEmpty() && email.contains("-_multiMails_-")) {
                String emailpart[] = email.split("-_multiMails_-");
                if (emailpart.length == 2) {
                    new_emaillayout.setVisibility(View.VISIBLE);
                    textViewEmail.setText(emailpart[0]);
                    new_emaillayout_second.setVisibility(View.VISIBLE);
                    textViewEmail_second.setText(emailpart[1]);
                }
                if (emailpart.length == 3) {
                    new_emaillayout.setVisibility(View.VISIBLE);
                    textViewEmail.setText(emailpart[0]);
                    new_emaillayout_second.setVisibility(View.VISIBLE);
                    textViewEmail_second.setText(emailpart[1]);

                    new_emaillayout_third.setVisibility(View.VISIBLE);
                    textViewEmail_third.setText(emailpart[2]);
                }
            } else if (!email.isEmpty()) {
                new_emaillayout.setVisibility(View.VISIBLE);
                textViewEmail.setText(profile.getEmail());
            }
            // Plain fields go straight into their views. The company fills two views, and the
            // second one later decides whether the company row is hidden and supplies the text for
            // the company search.
            textViewName.setText(profile.getName());
            textViewJobTitle.setText(profile.getJobTitle());
            textViewCompany.setText(profile.getCompany());
            textViewAnniversary.setText(profile.getAnniversary());
            textViewAddress.setText(profile.getAddress());
            textViewNickName.setText(profile.getNickname());
            textViewCompany_second.setText(profile.getCompany());


            // A fresh list each time onCreate runs, filled in the order numbers are decoded below,
            // which is also the order the picker shows.
            multipleNumbersModelArrayList = new ArrayList<>();

            // Every split below reads index 1 without a length check. When a marker is the last
            // text in a value, split drops the empty tail and index 1 throws; this catch then
            // stops parsing and keeps only the numbers already added. Example:
            // "Work_NameTypeandPhoneNumber_" splits into one part.
            try {
                // Primary format is "type_NameTypeandPhoneNumber_number". Example:
                // "Mobile_NameTypeandPhoneNumber_ 12345" gives type "Mobile" and, after trim,
                // number "12345", shown in main_phone_second with its type label and added to the
                // list with that category.
                String primaryNumber = profile.getPrimaryContactNumber();
                if (primaryNumber.contains("_NameTypeandPhoneNumber_")) {
                    String phoneparts[] = primaryNumber.split("_NameTypeandPhoneNumber_");
                    phoneTypePart_Frist = phoneparts[0];
                    phoneNumberPart_Frist = phoneparts[1];
                    phoneNumberOne = phoneNumberPart_Frist.trim();
                    main_phone_second.setText(phoneNumberOne);
                    phoneOneTextView.setText(phoneTypePart_Frist);

                    MultipleNumbersModel multipleNumbersModel = new MultipleNumbersModel();
                    multipleNumbersModel.setNumber(phoneNumberOne);
                    multipleNumbersModel.setCategory(phoneTypePart_Frist);
                    multipleNumbersModelArrayList.add(multipleNumbersModel);

                } else {
                    // An untyped primary number is trimmed and added with no category; a blank one
                    // adds nothing and leaves main_phone_second empty, so its row is hidden
                    // further down.
                    if (!profile.getPrimaryContactNumber().trim().isEmpty()) {
                        main_phone_second.setText(profile.getPrimaryContactNumber().trim());
                        MultipleNumbersModel multipleNumbersModel = new MultipleNumbersModel();
                        multipleNumbersModel.setNumber(profile.getPrimaryContactNumber().trim());
                        multipleNumbersModelArrayList.add(multipleNumbersModel);
                    }

                }
                // The other-number field nests numbers two to six. Each level is
                // "type_NameTypeandPhoneNumber[Nth]_number", and a level's number text may end
                // with "_NewNumberAdded[Nth]_" followed by the next level. Example:
                // "Home_NameTypeandPhoneNumber_
                // 111_NewNumberAdded_Fax_NameTypeandPhoneNumberThird_ 222" yields Home 111 and
                // then Fax 222.
                if (profile.getOthernumber() != null) {
                    String secondNumber = profile.getOthernumber();
                    if (secondNumber.contains("_NameTypeandPhoneNumber_")) {
                        String phoneparts[] = secondNumber.split("_NameTypeandPhoneNumber_");
                        phoneTypePart_Second = phoneparts[0];
                        phoneNumberPart_Second = phoneparts[1];
                        phoneNumberTwo = phoneNumberPart_Second.trim();
                        // Only the second level's markers carry no ordinal; the text after
                        // "_NewNumberAdded_" is the third level's encoded form.
                        if (phoneNumberTwo.contains("_NewNumberAdded_")) {
                            String[] multiNumbers = phoneNumberTwo.split("_NewNumberAdded_");
                            phoneNumberTwo = multiNumbers[0].trim();
                            textViewOtherNumber.setText(phoneNumberTwo);
                            phoneTwoTextView.setText(phoneTypePart_Second);


                            MultipleNumbersModel multipleNumbersModel = new MultipleNumbersModel();
                            multipleNumbersModel.setNumber(phoneNumberTwo);
                            multipleNumbersModel.setCategory(phoneTypePart_Second);
                            multipleNumbersModelArrayList.add(multipleNumbersModel);


                            String thirdNumberText = multiNumbers[1];


                            //Third Number

                            if (thirdNumberText.contains("_NameTypeandPhoneNumberThird_")) {
                                // The third level splits on its own marker. Rows three to six are
                                // made visible here as parsing reaches them, while the second
                                // row's visibility is left to the empty-text check further down.
                                String thirdNumberParts[] = thirdNumberText.split("_NameTypeandPhoneNumberThird_");
                                phoneTypePart_Third = thirdNumberParts[0];
                                phoneNumberPart_Third = thirdNumberParts[1];
                                phoneNumberThird = phoneNumberPart_Third.trim();

                                // Same peel step one level down: the number before
                                // "_NewNumberAddedFourth_" belongs to the third row and the rest
                                // encodes the fourth level.
                                if (phoneNumberThird.contains("_NewNumberAddedFourth_")) {
                                    String[] multiThirdNumbers = phoneNumberThird.split("_NewNumberAddedFourth_");
                                    phoneNumberThird = multiThirdNumbers[0].trim();
                                    textViewThirdNumber.setText(phoneNumberThird);
                                    phoneThirdTextView.setText(phoneTypePart_Third);


                                    MultipleNumbersModel multipleNumbersModel_Third = new MultipleNumbersModel();
                                    multipleNumbersModel_Third.setNumber(phoneNumberThird);
                                    multipleNumbersModel_Third.setCategory(phoneTypePart_Third);
                                    multipleNumbersModelArrayList.add(multipleNumbersModel_Third);

                                    new_third_phonelayout.setVisibility(View.VISIBLE);

                                    String fourthNumberText = multiThirdNumbers[1];

                                    //Fourth Number

                                    if (fourthNumberText.contains("_NameTypeandPhoneNumberFourth_")) {
                                        // The fourth level is decoded exactly like the third, with
                                        // its own marker names.
                                        String fourthNumberParts[] = fourthNumberText.split("_NameTypeandPhoneNumberFourth_");
                                        phoneTypePart_Fourth = fourthNumberParts[0];
                                        phoneNumberPart_Fourth = fourthNumberParts[1];
                                        phoneNumberFourth = phoneNumberPart_Fourth.trim();

                                        if (phoneNumberFourth.contains("_NewNumberAddedFifth_")) {
                                            String[] multiFourthNumbers = phoneNumberFourth.split("_NewNumberAddedFifth_");
                                            phoneNumberFourth = multiFourthNumbers[0].trim();
                                            textViewFourthNumber.setText(phoneNumberFourth);
                                            phoneFourthTextView.setText(phoneTypePart_Fourth);
                                            new_fourth_phonelayout.setVisibility(View.VISIBLE);

                                            MultipleNumbersModel multipleNumbersModel_Fourth = new MultipleNumbersModel();
                                            multipleNumbersModel_Fourth.setNumber(phoneNumberFourth);
                                            multipleNumbersModel_Fourth.setCategory(phoneTypePart_Fourth);
                                            multipleNumbersModelArrayList.add(multipleNumbersModel_Fourth);


                                            String fifthNumberText = multiFourthNumbers[1];
                                            //Fifth Number

                                            if (fifthNumberText.contains("_NameTypeandPhoneNumberFifth_")) {
                                                String fifthNumberParts[] = fifthNumberText.split("_NameTypeandPhoneNumberFifth_");
                                                phoneTypePart_Fifth = fifthNumberParts[0];
                                                phoneNumberPart_Fifth = fifthNumberParts[1];
                                                phoneNumberFifth = phoneNumberPart_Fifth.trim();

                                                // The text before the sixth-level marker is the
                                                // fifth number; the text after it encodes the sixth
                                                // level.
                                                if (phoneNumberFifth.contains("_NewNumberAddedSixth_")) {
                                                    String[] multiFifthNumbers = phoneNumberFifth.split("_NewNumberAddedSixth_");
                                                    phoneNumberFifth = multiFifthNumbers[0].trim();
                                                    textViewFifthNumber.setText(phoneNumberFifth);
                                                    phoneFifthTextView.setText(phoneTypePart_Fifth);

                                                    new_fifth_phonelayout.setVisibility(View.VISIBLE);

                                                    MultipleNumbersModel multipleNumbersModel_Fifth = new MultipleNumbersModel();
                                                    multipleNumbersModel_Fifth.setNumber(phoneNumberFifth);
                                                    multipleNumbersModel_Fifth.setCategory(phoneTypePart_Fifth);
                                                    multipleNumbersModelArrayList.add(multipleNumbersModel_Fifth);

                                                    String sixthNumberText = multiFifthNumbers[1];
                                                    //Sixth Number

                                                    if (sixthNumberText.contains("_NameTypeandPhoneNumberSixth_")) {
                                                        // The sixth level is the deepest: its number part is
                                                        // taken whole with no further marker checked, so
                                                        // anything after a sixth number stays inside this
                                                        // text.
                                                        String sixthNumberParts[] = sixthNumberText.split("_NameTypeandPhoneNumberSixth_");
                                                        phoneTypePart_Sixth = sixthNumberParts[0];
                                                        phoneNumberPart_Sixth = sixthNumberParts[1];
                                                        phoneNumberSixth = phoneNumberPart_Sixth.trim();

                                                        textViewSixthNumber.setText(phoneNumberSixth);
                                                        phoneSixthTextView.setText(phoneTypePart_Sixth);
                                                        new_sixth_phonelayout.setVisibility(View.VISIBLE);

                                                        MultipleNumbersModel multipleNumbersModel_Sixth = new MultipleNumbersModel();
                                                        multipleNumbersModel_Sixth.setNumber(phoneNumberSixth);
                                                        multipleNumbersModel_Sixth.setCategory(phoneTypePart_Sixth);
                                                        multipleNumbersModelArrayList.add(multipleNumbersModel_Sixth);

                                                    }
                                                } else {
                                                    // Each else branch at this depth handles a level
                                                    // that ends the chain, so its trimmed number part is
                                                    // shown and added unchanged.
                                                    textViewFifthNumber.setText(phoneNumberFifth);
                                                    phoneFifthTextView.setText(phoneTypePart_Fifth);
                                                    new_fifth_phonelayout.setVisibility(View.VISIBLE);

                                                    MultipleNumbersModel multipleNumbersModel_Fifth = new MultipleNumbersModel();
                                                    multipleNumbersModel_Fifth.setNumber(phoneNumberFifth);
                                                    multipleNumbersModel_Fifth.setCategory(phoneTypePart_Fifth);
                                                    multipleNumbersModelArrayList.add(multipleNumbersModel_Fifth);
                                                }
                                            }
                                        } else {
                                            textViewFourthNumber.setText(phoneNumberFourth);
                                            phoneFourthTextView.setText(phoneTypePart_Fourth);
                                            new_fourth_phonelayout.setVisibility(View.VISIBLE);

                                            MultipleNumbersModel multipleNumbersModel_Fourth = new MultipleNumbersModel();
                                            multipleNumbersModel_Fourth.setNumber(phoneNumberFourth);
                                            multipleNumbersModel_Fourth.setCategory(phoneTypePart_Fourth);
                                            multipleNumbersModelArrayList.add(multipleNumbersModel_Fourth);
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
                            // No further numbers follow the second, so its trimmed number text is
                            // shown with its type label.
                            textViewOtherNumber.setText(phoneNumberTwo);
                            phoneTwoTextView.setText(phoneTypePart_Second);
                            MultipleNumbersModel multipleNumbersModel = new MultipleNumbersModel();
                            multipleNumbersModel.setNumber(phoneNumberTwo);
                            multipleNumbersModel.setCategory(phoneTypePart_Second);
                            multipleNumbersModelArrayList.add(multipleNumbersModel);
                        }
                    } else {
                        // An untyped other number carries only the second number, since the nested
                        // markers live inside the typed form; blank text adds nothing.
                        if (!profile.getOthernumber().trim().isEmpty()) {
                            textViewOtherNumber.setText(profile.getOthernumber().trim());
                            MultipleNumbersModel multipleNumbersModel = new MultipleNumbersModel();
                            multipleNumbersModel.setNumber(profile.getOthernumber().trim());
                            multipleNumbersModelArrayList.add(multipleNumbersModel);
                        }

                    }
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }


            // Keeps the profile's notes string for the adapters; the notes pane replaces it with
            // the customergroup table copy each time it opens.
            profileNotesInput = profile.getProfileNotes();

            // Show the latest note in text_view_notes
            String notestext = profile.getProfileNotes();
            // Notes are entries joined by "newLinenew", each "title_-_text". updateNotes appends
            // at the end, so this forward loop leaves the newest entry last. Segments without
            // "_-_" are skipped; a stored " " before the first note becomes a leading " " segment
            // that adds nothing.
            if (notestext != null) {
                if (notestext.contains("newLinenew")) {
                    String[] newLineText = notestext.split("newLinenew");

                    for (int i = 0; i < newLineText.length; i++) {
                        if (newLineText[i].contains("_-_")) {
                            String[] noteParts = newLineText[i].split("_-_");
                            Modelnotes modelnotes = new Modelnotes();
                            modelnotes.setNotesTitle(noteParts[0]);
                            modelnotes.setNotesText(noteParts[1]);
                            notesArrayList.add(modelnotes);
                        }
                    }


                    // The preview shows the newest entry's text above its title, which for saved
                    // notes is "Note Saved: " plus the formatted time.
                    text_view_notes.setText(notesArrayList.get(notesArrayList.size() - 1).getNotesText() + "\n" + notesArrayList.get(notesArrayList.size() - 1).getNotesTitle());

                } else if (notestext.contains("_-_")) {
                    // A single entry has no "newLinenew"; it is previewed directly without going
                    // into notesArrayList.
                    String[] noteParts = notestext.split("_-_");
                    Modelnotes modelnotes = new Modelnotes();
                    modelnotes.setNotesTitle(noteParts[0]);
                    modelnotes.setNotesText(noteParts[1]);
                    text_view_notes.setText(modelnotes.getNotesText() + "\n" + modelnotes.getNotesTitle());

                }
            }

            // Reads the same id through ProfileDao into profileNOtes; the notes pane itself reads
            // the customergroup table through dBhelper instead.
            card_model card_model = profileDao.getcardbyID(profileId);
            profileNOtes = card_model.getProfileNotes();

            // Hide the layouts of empty fields
            if (main_phone_second.getText().toString().matches("")) {
                // matches("") is true only for the empty string, so a field holding just a space
                // keeps its row visible.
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

            rounded_textview = (TextView) findViewById(R.id.roundedtextViewView);
            name = profile.getName();

            // The image path is either one file path or "front_-_-_back"; a null or empty path
            // goes straight to the name placeholder.
            imagePAth = profile.getImagepath();

            if (imagePAth != null && !imagePAth.equals("")) {
                rounded_textview.setVisibility(View.GONE);


                stream = new ByteArrayOutputStream();
                byteArray = stream.toByteArray();

                // Two-sided card: the slider gets both files, and the indicator is bound after the
                // adapter is set so it can count the pages. The single-image view is hidden, so
                // its full-screen click cannot fire in this case.
                if (imagePAth.contains("_-_-_")) {
                    imageSliderLayout.setVisibility(View.VISIBLE);
                    rounded_image.setVisibility(View.GONE);

                    String sliderImages[] = imagePAth.split("_-_-_");
                    File frontFile = new File(sliderImages[0]);
                    File backFile = new File(sliderImages[1]);


                    // inSampleSize 1 decodes at full resolution, and with inJustDecodeBounds false
                    // the pixels are loaded rather than only the size.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 1;

                    options.inJustDecodeBounds = false;
                    bitmapfilefirst = BitmapFactory.decodeFile(frontFile.getAbsolutePath(), options);


                    mPager.setAdapter(new SliderAdapterExample(CustomerGroup.this, frontFile, backFile));
                    indicator.setViewPager(mPager);
                } else {
                    imageSliderLayout.setVisibility(View.GONE);
                    rounded_image.setVisibility(View.VISIBLE);
                    // The Handler is created on the main thread, so the runnable runs there after
                    // secondsDelayed * 100 = 100 ms; the file checks and the full decode both
                    // happen on that thread.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                imagefile = new File(imagePAth);
                                // The stored path is tried first; if that file is gone, the same
                                // file name is looked for in a BusinessCardScanner folder at the
                                // external storage root. Example: a stored "/old/dir/card.jpg"
                                // falls back to root + "/BusinessCardScanner/card.jpg".
                                if (imagefile.exists()) {
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inSampleSize = 1;

                                    options.inJustDecodeBounds = false;
                                    bp = BitmapFactory.decodeFile(imagefile.getAbsolutePath(), options);
                                    bitmapfilefirst = bp;
                                    // Picasso loads the file scaled and center-cropped to 700 by
                                    // 400 px for display, while bp keeps the full decode for the
                                    // full-screen view.
                                    Picasso.get().load(imagefile).resize(700, 400).centerCrop().into(rounded_image);
                                } else {
                                    String root = Environment.getExternalStorageDirectory().toString();
                                    String folder_main = "BusinessCardScanner";

                                    File filesExitCheck = new File(root + File.separator + folder_main + File.separator + imagefile.getName());

                                    if (filesExitCheck.exists()) {
                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        options.inSampleSize = 1;

                                        options.inJustDecodeBounds = false;
                                        bp = BitmapFactory.decodeFile(filesExitCheck.getAbsolutePath(), options);
                                        bitmapfilefirst = bp;
                                        Picasso.get().load(filesExitCheck).resize(700, 400).centerCrop().into(rounded_image);
                                    } else {
                                        // Neither file exists, so the image area falls back to the
                                        // text placeholder showing the name's first word.
                                        rounded_textview.setVisibility(View.VISIBLE);
                                        text_card_background_image.setVisibility(View.VISIBLE);
                                        text_background_layout.setVisibility(View.VISIBLE);

                                        // Splits on runs of whitespace and shows the first token.
                                        // Example: "First Middle Last" shows "First". A name that
                                        // begins with a space gives an empty first token, so the
                                        // placeholder shows nothing.
                                        if (name.contains(" ")) {
                                            String[] parts = name.split("\\s+");
                                            String name = parts[0];
                                            rounded_textview.setText(name);
                                        } else {
                                            rounded_textview.setText(name);
                                        }
                                    }
                                }
                            } catch (NullPointerException ex) {
                                // A null reached inside the loader is logged and the image views
                                // are left as they were.
                                Log.e(getBaseContext().getClass().getSimpleName(), "Error writing file", ex);
                            }
                        }
                    }, secondsDelayed * 100);
                }
                // Show the card full screen

                rounded_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each tap inflates a new dialog that shows bp in a zoomable PhotoView; bp
                        // is assigned only by the delayed single-image loader.
                        LayoutInflater layoutInflater = LayoutInflater.from(CustomerGroup.this);
                        View promptView = layoutInflater.inflate(R.layout.dialoge_for_fullcard, null);
                        PhotoView full_card_image = (PhotoView) promptView.findViewById(R.id.full_card_image);
                        Glide.with(CustomerGroup.this)
                                .load(bp)
                                .into(full_card_image);
                        // Uses the platform AlertDialog with the inflated view; cancel_full_screen
                        // dismisses it, alongside normal dialog dismissal.
                        final android.app.AlertDialog deleteDialog = new android.app.AlertDialog.Builder(CustomerGroup.this).create();
                        deleteDialog.setView(promptView);
                        LinearLayout cancel_full_screen = (LinearLayout) promptView.findViewById(R.id.cancel_full_screen);

                        cancel_full_screen.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                deleteDialog.dismiss();
                            }
                        });

                        // A transparent window background lets the inflated layout define the
                        // whole visible dialog.
                        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        deleteDialog.show();
                    }
                });

            } else {
                // With no stored image path, the same text placeholder is shown as when no image
                // file can be found.
                rounded_textview.setVisibility(View.VISIBLE);
                text_card_background_image.setVisibility(View.VISIBLE);
                text_background_layout.setVisibility(View.VISIBLE);
                if (name.contains(" ")) {
                    String[] parts = name.split("\\s+");
                    String name = parts[0];
                    rounded_textview.setText(name);
                } else {
                    rounded_textview.setText(name);
                }
            }


        }


        // Click on Layout to send SMS to Profile
        to_find_facebook_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Messages the primary number only, taken from the displayed text; Uri.fromParts
                // encodes the number as the scheme-specific part of an sms: URI.
                String phno = main_phone_second.getText().toString();


                Intent smsIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.fromParts("sms", phno, null));
                startActivity(smsIntent);


            }

        });


        // Click on Layout to share Profile
        to_profile_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the sheet offering share, QR code and the email of one of the user's own
                // cards.
                setUpShareBottomSheet(v);


            }
        });


        // Click on Layout to message Profile on WhatsApp
        to_profile_whatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // One number dials or messages straight away using the only list entry. More
                    // than one opens a picker over the list.
                    if (multipleNumbersModelArrayList.size() == 0) {
                        Toast.makeText(CustomerGroup.this, "No Number Found", Toast.LENGTH_SHORT).show();
                    } else if (multipleNumbersModelArrayList.size() == 1) {
                        String phno = multipleNumbersModelArrayList.get(0).getNumber();
                        clickToSendWhatsApp(phno);
                    } else {
                        multipleNumbersBottomSheet(v, true);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

        });


        // Click on Layout to call Profile
        to_profile_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // permission is needed; the list size picks dial-now, the picker, or a toast
                    // when empty.
                    if (multipleNumbersModelArrayList.size() == 0) {
                        Toast.makeText(CustomerGroup.this, "No Number Found", Toast.LENGTH_SHORT).show();
                    } else if (multipleNumbersModelArrayList.size() == 1) {
                        String phno = multipleNumbersModelArrayList.get(0).getNumber();
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts(
                                "tel", phno, null));
                        startActivity(intent);
                    } else {
                        multipleNumbersBottomSheet(v, false);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }
        });


        // Opening the pane from the preview line re-reads notes from the customergroup table
        // rather than the profile copy, then fills notesArrayList newest first so the list shows
        // the latest note at the top. Nothing happens when the pane is already open.
        text_view_notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainLayoutof_ProfileView.getVisibility() == View.VISIBLE) {
                    mainLayoutof_ProfileView.setVisibility(View.GONE);
                    notesLayout_ProfileView.setVisibility(View.VISIBLE);

                    notesArrayList = new ArrayList<>();

                    card_model card_model = dBhelper.getcardbyID(profileId, "customergroup");
                    profileNotesInput = card_model.getProfileNotes();


                    // Example: " newLinenewA_-_xnewLinenewB_-_y" becomes the list B then A; the
                    // leading " " segment has no "_-_" and is skipped.
                    if (profileNotesInput.contains("newLinenew")) {
                        String[] newLineText = profileNotesInput.split("newLinenew");

                        for (int i = newLineText.length - 1; i >= 0; i--) {
                            if (newLineText[i].contains("_-_")) {
                                String[] noteParts = newLineText[i].split("_-_");
                                Modelnotes modelnotes = new Modelnotes();
                                modelnotes.setNotesTitle(noteParts[0]);
                                modelnotes.setNotesText(noteParts[1]);
                                notesArrayList.add(modelnotes);
                            }
                        }
                        notesAdater = new notesAdapter(CustomerGroup.this, notesArrayList, profileNotesInput, profileId);
                        profileNotesListView.setAdapter(notesAdater);

                    } else if (profileNotesInput.contains("_-_")) {
                        String[] noteParts = profileNotesInput.split("_-_");
                        Modelnotes modelnotes = new Modelnotes();
                        modelnotes.setNotesTitle(noteParts[0]);
                        modelnotes.setNotesText(noteParts[1]);
                        notesArrayList.add(modelnotes);
                        notesAdater = new notesAdapter(CustomerGroup.this, notesArrayList, profileNotesInput, profileId);
                        profileNotesListView.setAdapter(notesAdater);
                    }

                }
            }
        });


        // Same loader as the preview tap, but it also skips null, empty and single-space notes; in
        // those cases the list keeps whatever adapter it already had.
        notesButtonToShownotesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainLayoutof_ProfileView.getVisibility() == View.VISIBLE) {
                    mainLayoutof_ProfileView.setVisibility(View.GONE);
                    notesLayout_ProfileView.setVisibility(View.VISIBLE);


                    notesArrayList = new ArrayList<>();

                    card_model card_model = dBhelper.getcardbyID(profileId, "customergroup");
                    profileNotesInput = card_model.getProfileNotes();

                    if (profileNotesInput != null) {
                        if (!profileNotesInput.isEmpty() && !profileNotesInput.equals(" ")) {
                            if (profileNotesInput.contains("newLinenew")) {
                                String[] newLineText = profileNotesInput.split("newLinenew");

                                for (int i = newLineText.length - 1; i >= 0; i--) {
                                    if (newLineText[i].contains("_-_")) {
                                        String[] noteParts = newLineText[i].split("_-_");
                                        Modelnotes modelnotes = new Modelnotes();
                                        modelnotes.setNotesTitle(noteParts[0]);
                                        modelnotes.setNotesText(noteParts[1]);
                                        notesArrayList.add(modelnotes);
                                    }
                                }
                                notesAdater = new notesAdapter(CustomerGroup.this, notesArrayList, profileNotesInput, profileId);
                                profileNotesListView.setAdapter(notesAdater);

                            } else if (profileNotesInput.contains("_-_")) {
                                String[] noteParts = profileNotesInput.split("_-_");
                                Modelnotes modelnotes = new Modelnotes();
                                modelnotes.setNotesTitle(noteParts[0]);
                                modelnotes.setNotesText(noteParts[1]);
                                notesArrayList.add(modelnotes);
                                notesAdater = new notesAdapter(CustomerGroup.this, notesArrayList, profileNotesInput, profileId);
                                profileNotesListView.setAdapter(notesAdater);
                            }
                        }
                    }


                }
            }
        });


        // Save doubles as close: in input mode it stores the note and reloads the list, otherwise
        // it closes the pane. refreshNotes runs in both cases so the preview line matches the
        // stored notes.
        to_save_text_from_notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ((add_notes_input_layout.getVisibility() == View.VISIBLE)) {
                    noteListViewLayout.setVisibility(View.VISIBLE);
                    add_notes_input_layout.setVisibility(View.GONE);

                    // updateNotes has to run before the re-read so the new entry is part of the
                    // reloaded list.
                    updateNotes();

                    notesArrayList = new ArrayList<>();

                    card_model card_model = dBhelper.getcardbyID(profileId, "customergroup");
                    String notestext = card_model.getProfileNotes();

                    if (notestext.contains("newLinenew")) {
                        String[] newLineText = notestext.split("newLinenew");

                        for (int i = newLineText.length - 1; i >= 0; i--) {
                            if (newLineText[i].contains("_-_")) {
                                String[] noteParts = newLineText[i].split("_-_");
                                Modelnotes modelnotes = new Modelnotes();
                                modelnotes.setNotesTitle(noteParts[0]);
                                modelnotes.setNotesText(noteParts[1]);
                                notesArrayList.add(modelnotes);
                            }
                        }
                        notesAdater = new notesAdapter(CustomerGroup.this, notesArrayList, profileNotesInput, profileId);
                        profileNotesListView.setAdapter(notesAdater);

                    } else if (notestext.contains("_-_")) {
                        String[] noteParts = notestext.split("_-_");
                        Modelnotes modelnotes = new Modelnotes();
                        modelnotes.setNotesTitle(noteParts[0]);
                        modelnotes.setNotesText(noteParts[1]);
                        notesArrayList.add(modelnotes);
                        notesAdater = new notesAdapter(CustomerGroup.this, notesArrayList, profileNotesInput, profileId);
                        profileNotesListView.setAdapter(notesAdater);
                    }


                } else {
                    notesLayout_ProfileView.setVisibility(View.GONE);
                    mainLayoutof_ProfileView.setVisibility(View.VISIBLE);
                }
                refreshNotes();


            }
        });


        // Switches the pane from the list to the input field. requestFocus comes first so the soft
        // keyboard opens for the note field.
        addnewNotesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (notesLayout_ProfileView.getVisibility() == View.VISIBLE) {
                    noteListViewLayout.setVisibility(View.GONE);
                    add_notes_input_layout.setVisibility(View.VISIBLE);

                    noteINputditText.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                    if (imm != null) {
                        imm.showSoftInput(noteINputditText, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            }
        });

        // Back steps out one level: from the input field to the list, then from the list to the
        // main profile view.
        backButtonfromNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((add_notes_input_layout.getVisibility() == View.VISIBLE)) {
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
            public void onClick(View v) {

                // MainActivity.customergroupopen is set and the "backtogroupslist" extra added
                // before MainActivity starts; finish then removes this screen from the back stack.
                MainActivity.customergroupopen = true;


                Intent customerGroup_intent = new Intent(CustomerGroup.this, MainActivity.class);
                customerGroup_intent.putExtra("backtogroupslist", true);
                startActivity(customerGroup_intent);
                finish();

            }
        });
    }


    // Open contact Activity Add contact

    public void startContactsActivityIntent() {
        // An array of permissions required.
        // This is used for ActivityCompat.requestPermissions(...).
        String[] contactsPermissions = {Manifest.permission.WRITE_CONTACTS};

        // An intent to add new contacts in contact database.
        Intent addContactIntent = new Intent(Intent.ACTION_INSERT);
        // RawContacts.CONTENT_TYPE makes ACTION_INSERT open the contact editor for a new raw
        // contact.
        addContactIntent.setType(ContactsContract.RawContacts.CONTENT_TYPE);


        /* If permission to modify contacts is granted, start the contacts app to add the contact,
         * otherwise request the permission.
         */
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // When the permission is missing, this call only shows the request and returns; the
            // editor opens on a later call once WRITE_CONTACTS is granted.
            ActivityCompat.requestPermissions(this, contactsPermissions, CONTACTS_PERMISSION);
        } else if (addContactIntent.resolveActivity(getPackageManager()) != null) {
            // Prefills the editor from the displayed views, so only the first email and the
            // primary number are passed.
            addContactIntent.putExtra(ContactsContract.Intents.Insert.NAME, textViewName.getText().toString());
            addContactIntent.putExtra(ContactsContract.Intents.Insert.EMAIL, textViewEmail.getText().toString());
            addContactIntent.putExtra(ContactsContract.Intents.Insert.PHONE, main_phone_second.getText().toString());
            addContactIntent.putExtra(ContactsContract.Intents.Insert.COMPANY, textViewCompany.getText().toString());
            addContactIntent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, textViewJobTitle.getText().toString());
            startActivity(addContactIntent);
        }
    }


    /**
     * Starts MainActivity without extras, unlike the back handlers, and finishes this screen.
     */
    private void returnToList() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Returns null both when no id was passed and when loading throws; onCreate treats either case
     * as a read failure and shows its alert.
     */
    private Profile loadProfile() {
        Profile profile1 = null;
        try {
            // getIntExtra falls back to -1 when the extra is absent, so any negative id skips the
            // database read.
            profileId = getIntent().getIntExtra(PROFILE_ID_KEY, -1);
            if (profileId < 0) {
                Log.d(CustomerGroup.class.getName(), "Profile ID is not passed on from the previous activity");
            } else {
                profile1 = dBhelper.load_customer(profileId);

            }
        } catch (Exception e) {
            Log.e(CustomerGroup.class.getName(), "Failed to load profile!");
            Log.e(CustomerGroup.class.getName(), Log.getStackTraceString(e));
        }
        return profile1;
    }

    /**
     * System back mirrors the notes back button one level at a time, and from the main view
     * behaves like backButtonfromMain.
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
            MainActivity.customergroupopen = true;


            Intent customerGroup_intent = new Intent(CustomerGroup.this, MainActivity.class);
            customerGroup_intent.putExtra("backtogroupslist", true);
            startActivity(customerGroup_intent);
            finish();
        }


    }

    /**
     * Public void methods taking a View have the shape an android:onClick layout attribute needs;
     * each mail handler passes one email view to sendEmail.
     */
    public void clicktomail(View view) {
        try {
            sendEmail(textViewEmail);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void clicktomail_Second(View view) {
        try {
            sendEmail(textViewEmail_second);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void clicktomail_Third(View view) {
        try {
            sendEmail(textViewEmail_third);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing for an empty view. The ACTION_SEND intent is pinned to the last matching
     * activity found, one whose package ends in ".gm" or whose activity name contains "gmail";
     * with no match the system resolves the intent as usual.
     */
    public void sendEmail(TextView email) {
        if (!email.getText().toString().isEmpty()) {
            Intent in = new Intent(Intent.ACTION_SEND);
            in.setType("text/plain");
            in.putExtra(Intent.EXTRA_EMAIL, new String[]{email.getText().toString()});
            List<ResolveInfo> appsList = getPackageManager().queryIntentActivities(in, 0);
            ResolveInfo emailapp = null;
            for (ResolveInfo info : appsList) {
                if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) {
                    emailapp = info;
                }
            }
            if (emailapp != null) {
                in.setClassName(emailapp.activityInfo.packageName, emailapp.activityInfo.name);
            }
            startActivity(in);
        }

    }


    public void clicktoSearchWebsite(View view) {
        try {
            if (!textViewWebsite.getText().toString().isEmpty()) {
                try {
                    String phno = textViewWebsite.getText().toString().trim();
                    String url = "http://" + phno;
                    Uri webpage = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                    startActivity(intent);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }


    }

    /**
     * Same steps as the first website handler, applied to the second row's text.
     */
    public void clicktoSearchWebsite_second(View view) {
        try {
            if (!textVieWebsite_second.getText().toString().isEmpty()) {
                try {
                    String phno = textVieWebsite_second.getText().toString().trim();
                    String url = "http://" + phno;
                    Uri webpage = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                    startActivity(intent);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }


    }

    public void clicktoSearchWebsite_third(View view) {
        try {
            if (!textVieWebsite_third.getText().toString().isEmpty()) {
                try {
                    String phno = textVieWebsite_third.getText().toString().trim();
                    String url = "http://" + phno;
                    Uri webpage = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                    startActivity(intent);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }


    }

    /**
     * Dials the shown primary number; an empty view does nothing.
     */
    public void clicktocall(View view) {
        String phno = main_phone_second.getText().toString();
        if (!phno.isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts(
                    "tel", phno, null));
            startActivity(intent);
        }

    }

    /**
     * Each numbered call handler reads its own row's text view, so it dials exactly what that row
     * shows and skips an empty row.
     */
    public void clicktocall_second(View view) {
        String phoneNo = textViewOtherNumber.getText().toString();
        if (!phoneNo.isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts(
                    "tel", phoneNo, null));
            startActivity(intent);
        }


    }

    public void clicktocall_third(View view) {
        String phoneNo = textViewThirdNumber.getText().toString();
        if (!phoneNo.isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts(
                    "tel", phoneNo, null));
            startActivity(intent);
        }


    }

    public void clicktocall_fourth(View view) {
        String phoneNo = textViewFourthNumber.getText().toString();
        if (!phoneNo.isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts(
                    "tel", phoneNo, null));
            startActivity(intent);
        }


    }

    public void clicktocall_fifth(View view) {
        String phoneNo = textViewFifthNumber.getText().toString();
        if (!phoneNo.isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts(
                    "tel", phoneNo, null));
            startActivity(intent);
        }


    }

    public void clicktocall_sixeth(View view) {
        String phoneNo = textViewSixthNumber.getText().toString();
        if (!phoneNo.isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts(
                    "tel", phoneNo, null));
            startActivity(intent);
        }


    }

    /**
     * Builds a web search URL from the second company view's text and opens it with ACTION_VIEW;
     * empty text does nothing.
     */
    public void clicktoSearchCompany(View view) {
        try {
            if (!textViewCompany_second.getText().toString().isEmpty()) {
                try {
                    Uri location = Uri.parse("https://www.google.com/search?q=" + textViewCompany_second.getText().toString());
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, location);
                    startActivity(mapIntent);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }


    }


    /**
     * '#' starts a URI fragment, so it is removed first to keep the whole address in the maps
     * query. Example: "Block #3" becomes "Block 3". An empty address still opens the maps URL.
     */
    public void clicktoSearchAddress(View view) {
        try {
            String address = textViewAddress.getText().toString();
            if (address.contains("#")) {
                address = address.replaceAll("#", "");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.co.in/maps?q=" + address));
                startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.co.in/maps?q=" + address));
                startActivity(intent);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }


    }

    /**
     * Shows every parsed number in a bottom sheet; row position i indexes
     * multipleNumbersModelArrayList directly, so the adapter must list it in the same order.
     * iswhatsApp picks WhatsApp or the dialer, and the sheet is dismissed before either starts.
     */
    public void multipleNumbersBottomSheet(View view, Boolean iswhatsApp) {
        View bottomSheetDialog = getLayoutInflater().inflate(R.layout.bottom_sheet_multiple_numbers, null);
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(bottomSheetDialog);
        //***************  Set Adapter

        ListView multiple_numbers_ListView = (ListView) bottomSheetDialog.findViewById(R.id.multiple_numbers_ListView);
        Multiple_Numbers_Adapter multiple_numbers_adapter = new Multiple_Numbers_Adapter(CustomerGroup.this, multipleNumbersModelArrayList);
        multiple_numbers_ListView.setAdapter(multiple_numbers_adapter);

        multiple_numbers_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                dialog.dismiss();
                if (iswhatsApp) {
                    clickToSendWhatsApp(multipleNumbersModelArrayList.get(i).getNumber());
                } else {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts(
                            "tel", multipleNumbersModelArrayList.get(i).getNumber(), null));
                    startActivity(intent);
                }
            }
        });
        dialog.show();
    }


    public void clickToSendWhatsApp(String curentNumber) {
        if (isAppInstalled()) {
            String number = curentNumber.replace("+", "").replace(" ", "");
            Intent sendIntent = new Intent("android.intent.action.SEND");
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Hello,");
            sendIntent.putExtra("jid", number + "@s.whatsapp.net"); //phone number without "+" prefix
            sendIntent.setPackage("com.whatsapp");
            startActivity(sendIntent);
        } else {
            Toast.makeText(this, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is not found as installed,
     * which turns into false.
     */
    private boolean isAppInstalled() {
        PackageManager pm = getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }


    /**
     * Appends one entry "Note Saved: yyyy/MM/dd   HH:mm_-_text" after "newLinenew" to the notes
     * read from the customergroup table. Blank or single-space input keeps the stored notes, or a
     * single space when there are none. The result is written to the profile and to every group
     * table that holds this id.
     */
    public void updateNotes() {
        // Reads the current notes from the customergroup table; the new entry is appended to that
        // copy, not to profileNotesInput.
        card_model card_model = dBhelper.getcardbyID(profileId, "customergroup");
        String notestext = card_model.getProfileNotes();
        dateFormat = new SimpleDateFormat("yyyy/MM/dd   HH:mm");
        java.util.Date Date = new java.util.Date();
        String currentNotes = noteINputditText.getText().toString();
        // Empty or one-space input saves the stored notes unchanged. Example: stored " " plus
        // input "Call back" becomes " newLinenewNote Saved: " + formatted time + "_-_Call back",
        // which parses into title "Note Saved: ..." and text "Call back".
        if ((currentNotes.equals("")) || (currentNotes.equals(" "))) {
            currentNotes = notestext != null ? notestext : " ";
        } else {
            currentNotes = notestext + "newLinenew" + "Note Saved: " + dateFormat.format(Date) + "_-_" + currentNotes;
        }


        // The profile store is always written; each fixed group table is written only when it
        // already holds this id, so no group gains a row here.
        profileDao.editNotesOfProfile(profileId, currentNotes);

        if (dBhelper.hasObject_family(String.valueOf(profileId))) {
            dBhelper.editNotesOfProfile(profileId, currentNotes, "familygroup");
        }
        if (dBhelper.hasObject_business(String.valueOf(profileId))) {
            dBhelper.editNotesOfProfile(profileId, currentNotes, "bussinesgroup");
        }
        if (dBhelper.hasObject_collegues(String.valueOf(profileId))) {
            dBhelper.editNotesOfProfile(profileId, currentNotes, "collegeuesgroup");
        }
        if (dBhelper.hasObject_customer(String.valueOf(profileId))) {
            dBhelper.editNotesOfProfile(profileId, currentNotes, "customergroup");
        }
        if (dBhelper.hasObject_vip(String.valueOf(profileId))) {
            dBhelper.editNotesOfProfile(profileId, currentNotes, "vipgroup");
        }


        //**********   For Multiple General Groups Add Notes   *********

        if (groupsList.size() != 0) {
            for (int i = 0; i < groupsList.size(); i++) {

                // General group tables are named from the group name plus "bcsnewgroup",
                // lowercased. A name with a space is trimmed and stripped of spaces and every
                // non-alphanumeric character: "Gym Buddies!" gives "gymbuddiesbcsnewgroup". A name
                // without a space keeps its other characters, so "Team-A" gives
                // "team-abcsnewgroup".
                String groupName = groupsList.get(i).getGroupname();
                if (groupName.contains(" ")) {
                    groupName = groupName.trim().replace(" ", "");
                    groupName = groupName.replaceAll("[^a-zA-Z0-9]", "");
                }

                // The table's existence is checked before the membership query, so groups whose
                // table was never made are skipped.
                if (dBhelper.iftableexit(groupName.toLowerCase() + "bcsnewgroup")) {
                    if (dBhelper.hasObject_inGenerlGroup(String.valueOf(profileId), groupName.toLowerCase() + "bcsnewgroup")) {
                        dBhelper.editNotesOfProfile(profileId, currentNotes, groupName.toLowerCase() + "bcsnewgroup");
                    }


                }
            }
        }


        Toast.makeText(this, getResources().getString(R.string.notes_added_successfully), Toast.LENGTH_SHORT).show();
        // Clearing the field means the next open of the input starts blank; the success toast
        // shows even when the notes were unchanged.
        noteINputditText.getText().clear();
        hideKeyborad();


    }


    /**
     * Uses the focused view's window token; with nothing focused the keyboard is left alone.
     */
    public void hideKeyborad() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    /**
     * Opens the notes pane and rebuilds the list newest first from the customergroup table, with
     * the same parse as the pane loaders, then hides the keyboard.
     */
    public void reFreshNotesList() {
        mainLayoutof_ProfileView.setVisibility(View.GONE);
        notesLayout_ProfileView.setVisibility(View.VISIBLE);

        notesArrayList = new ArrayList<>();

        card_model card_model = dBhelper.getcardbyID(profileId, "customergroup");
        profileNotesInput = card_model.getProfileNotes();

        if (profileNotesInput.contains("newLinenew")) {
            String[] newLineText = profileNotesInput.split("newLinenew");

            for (int i = newLineText.length - 1; i >= 0; i--) {
                if (newLineText[i].contains("_-_")) {
                    String[] noteParts = newLineText[i].split("_-_");
                    Modelnotes modelnotes = new Modelnotes();
                    modelnotes.setNotesTitle(noteParts[0]);
                    modelnotes.setNotesText(noteParts[1]);
                    notesArrayList.add(modelnotes);
                }
            }
            notesAdater = new notesAdapter(CustomerGroup.this, notesArrayList, profileNotesInput, profileId);
            profileNotesListView.setAdapter(notesAdater);

        } else if (profileNotesInput.contains("_-_")) {
            String[] noteParts = profileNotesInput.split("_-_");
            Modelnotes modelnotes = new Modelnotes();
            modelnotes.setNotesTitle(noteParts[0]);
            modelnotes.setNotesText(noteParts[1]);
            notesArrayList.add(modelnotes);
            notesAdater = new notesAdapter(CustomerGroup.this, notesArrayList, profileNotesInput, profileId);
            profileNotesListView.setAdapter(notesAdater);
        }

        hideKeyborad();

    }


    /**
     * Re-reads notes through ProfileDao with profile.getId() and updates only the preview line,
     * looping forward as onCreate does so the last parsed entry is the newest. notesArrayList is
     * left holding an oldest-first list.
     */
    public void refreshNotes() {
        notesArrayList = new ArrayList<>();
        card_model card_model = profileDao.getcardbyID(profile.getId());

        String notestext = card_model.getProfileNotes();

        if (notestext != null) {
            if (notestext.contains("newLinenew")) {
                String[] newLineText = notestext.split("newLinenew");

                for (int i = 0; i < newLineText.length; i++) {
                    if (newLineText[i].contains("_-_")) {
                        String[] noteParts = newLineText[i].split("_-_");
                        Modelnotes modelnotes = new Modelnotes();
                        modelnotes.setNotesTitle(noteParts[0]);
                        modelnotes.setNotesText(noteParts[1]);
                        notesArrayList.add(modelnotes);
                    }
                }


                text_view_notes.setText(notesArrayList.get(notesArrayList.size() - 1).getNotesText() + "\n" + notesArrayList.get(notesArrayList.size() - 1).getNotesTitle());

            } else if (notestext.contains("_-_")) {
                String[] noteParts = notestext.split("_-_");
                Modelnotes modelnotes = new Modelnotes();
                modelnotes.setNotesTitle(noteParts[0]);
                modelnotes.setNotesText(noteParts[1]);
                text_view_notes.setText(modelnotes.getNotesText() + "\n" + modelnotes.getNotesTitle());

            }
        }
    }


    /**
     * Offers three options: the QR task, a share of a card built from the visible views, and an
     * email of one of the user's own cards to this profile's first email. Each closes the main
     * sheet when it goes ahead.
     */
    public void setUpShareBottomSheet(View view) {
        View bottomSheetDialog = getLayoutInflater().inflate(R.layout.bottom_sheet_share_profile, null);
        BottomSheetDialog dialogMain = new BottomSheetDialog(this);
        dialogMain.setContentView(bottomSheetDialog);

        LinearLayout bottomSheet_shareOption = (LinearLayout) bottomSheetDialog.findViewById(R.id.bottomSheet_share);
        LinearLayout bottomSheet_QRCode = (LinearLayout) bottomSheetDialog.findViewById(R.id.bottomSheet_shareQrCode);
        LinearLayout bottomSheet_MyCards = (LinearLayout) bottomSheetDialog.findViewById(R.id.bottomSheet_shareMyCards);


        // ***********  To Share QR Code

        bottomSheet_QRCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // execute starts the background QR build; the sheet closes at once and the QR
                // dialog appears later from onPostExecute.
                new Create_QR_Code().execute();
                dialogMain.dismiss();
            }
        });


        // ***********  To Share Other Option

        bottomSheet_shareOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogMain.dismiss();

                // The shared card is built from what the views show, so it carries the first email
                // and website and the primary and second numbers without their type labels.
                card_model card_model = new card_model();
                card_model.setName(textViewName.getText().toString());
                card_model.setJobTitle(textViewJobTitle.getText().toString());
                card_model.setPrimaryContactNumber(main_phone_second.getText().toString());
                card_model.setOthernumber(textViewOtherNumber.getText().toString());
                card_model.setCompany(textViewCompany.getText().toString());
                card_model.setEmail(textViewEmail.getText().toString());
                card_model.setWebsite(textViewWebsite.getText().toString());

                card_model.setNickname(textViewNickName.getText().toString());
                card_model.setAnniversary(textViewAnniversary.getText().toString());
                card_model.setAddress(textViewAddress.getText().toString());

                // The stored image path is copied as is, including a two-sided "front_-_-_back"
                // value.
                String imagefilepth = profile.getImagepath();
                if (imagefilepth != null) {
                    card_model.setImagepath(profile.getImagepath());
                }
                new ShareCard(CustomerGroup.this, card_model).toShareCard();

            }
        });

        //******    TO Share MY Cards by Email option   *********

        bottomSheet_MyCards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The user's own cards; the picker opens only when there is at least one and this
                // profile shows a first email to send to.
                ArrayList<card_model> arrayListMain = profileDao.getMyCards();

                if (arrayListMain.size() != 0) {
                    if (!textViewEmail.getText().toString().isEmpty()) {
                        dialogMain.dismiss();
                        View bottomSheetDialog = getLayoutInflater().inflate(R.layout.bottom_sheet_share_my_card, null);
                        BottomSheetDialog dialog = new BottomSheetDialog(CustomerGroup.this);
                        dialog.setContentView(bottomSheetDialog);

                        //  *****  For List Adapter

                        ListView myCardsListView = (ListView) bottomSheetDialog.findViewById(R.id.myCards_ListView);
                        MyCardsShareAdapter myCardsShareAdapter = new MyCardsShareAdapter(CustomerGroup.this, arrayListMain);
                        myCardsListView.setAdapter(myCardsShareAdapter);
                        myCardsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                                StrictMode.setVmPolicy(builder.build());

                                card_model cc = arrayListMain.get(position);

                                // The vCard is written for the chosen own card, cc, and its path
                                // comes back even when writing failed.
                                String pathtoVCF = exportVCard_File(cc);

                                // The greeting uses this profile's displayed name, the recipient,
                                // while the card text that follows describes the chosen own card.
                                String emailscript = "Hi " + textViewName.getText().toString() + ", " + "It was a pleasure to meet you! Please find my business card attached. You can easily save it in Contacts. " + "Hope our cooperation will be fruitful and mutually beneficial. " + "Regards,";
                                String name, jobTitle, company, numbersScript, email, website, address;

                                // Each part is its text plus a blank line, or a single space when
                                // empty, so an empty field leaves only a space in the body.
                                if (!cc.getName().isEmpty()) {
                                    name = cc.getName() + "\n\n";
                                } else {
                                    name = " ";
                                }
                                if (!cc.getJobTitle().isEmpty()) {
                                    jobTitle = cc.getJobTitle() + "\n\n";
                                } else {
                                    jobTitle = " ";
                                }
                                if (!cc.getCompany().isEmpty()) {
                                    company = cc.getCompany() + "\n\n";
                                } else {
                                    company = " ";
                                }
                                // Phone lines read "type:  number". Example: primary
                                // "Mobile_NameTypeandPhoneNumber_12345" and other
                                // "Home_NameTypeandPhoneNumber_678" give "Phone:\nMobile:
                                // 12345\nHome:  678\n\n". Without a primary number, later lines
                                // still follow but there is no "Phone:" header.
                                numbersScript = " ";
                                if (!cc.getPrimaryContactNumber().isEmpty()) {
                                    String primaryNumber = cc.getPrimaryContactNumber();
                                    if (primaryNumber.contains("_NameTypeandPhoneNumber_")) {
                                        String phoneparts[] = primaryNumber.split("_NameTypeandPhoneNumber_");
                                        String phoneTypePart = phoneparts[0];
                                        String phoneNumberPart = phoneparts[1];
                                        numbersScript = "Phone:\n" + phoneTypePart + ":  " + phoneNumberPart + "\n";
                                    } else {
                                        numbersScript = "Phone:\n" + cc.getPrimaryContactNumber() + "\n";
                                    }
                                }

                                if (!cc.getOthernumber().isEmpty()) {
                                    String secondNumber = cc.getOthernumber();
                                    if (secondNumber.contains("_NameTypeandPhoneNumber_")) {
                                        String[] parts = secondNumber.split("_NameTypeandPhoneNumber_");
                                        String phoneNumberPart_Second = parts[1];
                                        if (phoneNumberPart_Second.contains("_NewNumberAdded_")) {
                                            String[] multiNumbers = phoneNumberPart_Second.split("_NewNumberAdded_");
                                            String phoneNumberTwo = multiNumbers[0];
                                            numbersScript = numbersScript + parts[0] + ":  " + phoneNumberTwo + "\n";
                                            String phoneNumberThird = multiNumbers[1];
                                            if (phoneNumberThird.contains("_NameTypeandPhoneNumberThird_")) {

                                                String thirdNumberParts[] = phoneNumberThird.split("_NameTypeandPhoneNumberThird_");
                                                String phoneNumberPart_Third = thirdNumberParts[1];
                                                if (phoneNumberPart_Third.contains("_NewNumberAddedFourth_")) {
                                                    String[] multiThirdNumbers = phoneNumberPart_Third.split("_NewNumberAddedFourth_");
                                                    String phoneNumberThird_second = multiThirdNumbers[0];
                                                    numbersScript = numbersScript + thirdNumberParts[0] + ":  " + phoneNumberThird_second + "\n";
                                                    String phoneNumberFourth = multiThirdNumbers[1];
                                                    if (phoneNumberFourth.contains("_NameTypeandPhoneNumberFourth_")) {

                                                        String fourthNumberParts[] = phoneNumberFourth.split("_NameTypeandPhoneNumberFourth_");
                                                        String phoneNumberPart_Fourth = fourthNumberParts[1];
                                                        if (phoneNumberPart_Fourth.contains("_NewNumberAddedFifth_")) {
                                                            String[] multiFourthNumbers = phoneNumberPart_Fourth.split("_NewNumberAddedFifth_");
                                                            String phoneNumberFourth_second = multiFourthNumbers[0];
                                                            numbersScript = numbersScript + fourthNumberParts[0] + ":  " + phoneNumberFourth_second + "\n";
                                                            String phoneNumberFifth = multiFourthNumbers[1];
                                                            if (phoneNumberFifth.contains("_NameTypeandPhoneNumberFifth_")) {

                                                                String fifthNumberParts[] = phoneNumberFifth.split("_NameTypeandPhoneNumberFifth_");
                                                                String phoneNumberPart_Fifth = fifthNumberParts[1];
                                                                if (phoneNumberPart_Fifth.contains("_NewNumberAddedSixth_")) {
                                                                    String[] multiFifthNumbers = phoneNumberPart_Fifth.split("_NewNumberAddedSixth_");
                                                                    String phoneNumberFifth_second = multiFifthNumbers[0];
                                                                    numbersScript = numbersScript + fifthNumberParts[0] + ":  " + phoneNumberFifth_second + "\n";
                                                                    String phoneNumberSixth = multiFifthNumbers[1];

                                                                    if (phoneNumberSixth.contains("_NameTypeandPhoneNumberSixth_")) {
                                                                        String sixthNumberParts[] = phoneNumberSixth.split("_NameTypeandPhoneNumberSixth_");
                                                                        numbersScript = numbersScript + sixthNumberParts[0] + ":  " + sixthNumberParts[1] + "\n\n";
                                                                    }

                                                                } else {
                                                                    numbersScript = numbersScript + fifthNumberParts[0] + ":  " + phoneNumberPart_Fifth + "\n\n";
                                                                }
                                                            }
                                                        } else {
                                                            numbersScript = numbersScript + fourthNumberParts[0] + ":  " + phoneNumberPart_Fourth + "\n\n";
                                                        }
                                                    }
                                                } else {
                                                    numbersScript = numbersScript + thirdNumberParts[0] + ":  " + phoneNumberPart_Third + "\n\n";
                                                }
                                            }
                                        } else {
                                            numbersScript = numbersScript + parts[0] + ":  " + phoneNumberPart_Second + "\n\n";
                                        }

                                    } else {
                                        // An other number without a type marker adds only a space
                                        // and a blank line; its digits are not listed in the body.
                                        numbersScript = numbersScript + " " + "\n\n";
                                    }
                                }
                                if (cc.getEmail().isEmpty()) {
                                    email = " ";
                                } else {
                                    email = "Email:\n" + cc.getEmail() + "\n\n";
                                }
                                if (cc.getWebsite().isEmpty()) {
                                    website = " ";
                                } else {
                                    website = "Website:\n" + cc.getWebsite() + "\n\n";
                                }

                                if (cc.getAddress().isEmpty()) {
                                    address = " ";
                                } else {
                                    address = "Address:\n" + cc.getAddress() + "\n\n";
                                }

                                String script = emailscript + "\n\n" + name + jobTitle + company + numbersScript + email + website + address;


                                // This local shadows the imagefile field and holds the chosen own
                                // card's stored path.
                                String imagefile = cc.getImagepath();

                                if (imagefile != null && !imagefile.isEmpty() && !imagefile.equals(" ")) {
                                    try {

                                        if (imagefile.contains("_-_-_")) {
                                            String[] sliderImages = imagefile.split("_-_-_");
                                            String frontSidePath = sliderImages[0];
                                            String backSidePath = sliderImages[1];

                                            File frontFile = new File(frontSidePath);
                                            File backFile = new File(backSidePath);

                                            // Both sides must exist to attach a combined image;
                                            // otherwise only the vCard goes. The combined bitmap
                                            // is stored through MediaStore to get a content URI,
                                            // and that URI plus the vCard's file URI go out
                                            // together in ACTION_SEND_MULTIPLE.
                                            if (frontFile.exists() && backFile.exists()) {

                                                Bitmap frontSideOfCard = BitmapFactory.decodeFile(frontSidePath);
                                                Bitmap backSideOfCard = BitmapFactory.decodeFile(backSidePath);

                                                ArrayList<Bitmap> bitmapsOfBothSide = new ArrayList<>();
                                                bitmapsOfBothSide.add(frontSideOfCard);
                                                bitmapsOfBothSide.add(backSideOfCard);

                                                // ***************  For Combining 2 Images

                                                Bitmap combinedBitmap = combineImageIntoOne(bitmapsOfBothSide);


                                                if (combinedBitmap != null) {

                                                    Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);

                                                    shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                                    // *********   For setting Type

                                                    shareIntent.setType("text/plain");

                                                    // insertImage saves a copy into the device's image
                                                    // collection titled with the card name, so every
                                                    // send adds another image there.
                                                    Uri combinedImageUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), combinedBitmap, cc.getName(), null));


                                                    ArrayList<Uri> uris = new ArrayList<Uri>();
                                                    uris.add(combinedImageUri);
                                                    uris.add(Uri.parse("file://" + pathtoVCF));

                                                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                                                    gmailIntent(shareIntent, script, textViewEmail.getText().toString());

                                                }
                                            } else {
                                                Intent in = new Intent(Intent.ACTION_SEND);
                                                in.setType("text/x-vcard");
                                                in.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + pathtoVCF));
                                                gmailIntent(in, script, textViewEmail.getText().toString());
                                            }

                                        } else {
                                            // Single image path: the same flow without combining,
                                            // taken only when that file exists.
                                            if (new File(imagefile).exists()) {
                                                Bitmap imagename = BitmapFactory.decodeFile(imagefile);

                                                Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);

                                                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                                // ***********   For Setting Type

                                                shareIntent.setType("text/plain");

                                                Uri imageUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), imagename, cc.getName(), null));
                                                ArrayList<Uri> uris = new ArrayList<Uri>();
                                                uris.add(imageUri);
                                                uris.add(Uri.parse("file://" + pathtoVCF));

                                                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                                                gmailIntent(shareIntent, script, textViewEmail.getText().toString());


                                            } else {
                                                Intent in = new Intent(Intent.ACTION_SEND);
                                                in.setType("text/x-vcard");
                                                in.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + pathtoVCF));
                                                gmailIntent(in, script, textViewEmail.getText().toString());
                                            }
                                        }
                                    } catch (NullPointerException e) {
                                        // A failure while decoding, inserting or starting the
                                        // intent is printed and nothing is sent.
                                        e.printStackTrace();
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // No image path: the vCard is sent alone with the text/x-vcard
                                    // type.
                                    Intent in = new Intent(Intent.ACTION_SEND);
                                    in.setType("text/x-vcard");
                                    in.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + pathtoVCF));
                                    gmailIntent(in, script, textViewEmail.getText().toString());
                                }
                            }
                        });
                        dialog.show();
                    } else {
                        Toast.makeText(CustomerGroup.this, "New Email address found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CustomerGroup.this, "You Don't have any my cards", Toast.LENGTH_LONG).show();
                }
            }
        });
        dialogMain.show();

    }

    /**
     * Stacks bitmaps vertically on one ARGB_8888 canvas. Width is the larger of each adjacent
     * pair, which for two bitmaps is the wider one, and height is the sum. Example: two 1000x600
     * sides give a 1000x1200 bitmap, 4,800,000 bytes at 4 bytes per pixel, with the back drawn at
     * y = 600 and any unused strip left transparent.
     */
    private Bitmap combineImageIntoOne(ArrayList<Bitmap> bitmaps) {
        int maxWidth = 0, totalHeight = 0;
        for (int i = 0; i < bitmaps.size(); i++) {
            if (i < bitmaps.size() - 1) {
                maxWidth = bitmaps.get(i).getWidth() > bitmaps.get(i + 1).getWidth() ? bitmaps.get(i).getWidth() : bitmaps.get(i + 1).getWidth();
            }
            totalHeight += bitmaps.get(i).getHeight();
        }

        Bitmap combinedBMP = Bitmap.createBitmap(maxWidth, totalHeight, Bitmap.Config.ARGB_8888);
        Canvas combinedCanvas = new Canvas(combinedBMP);

        int heightCounter = 0;

        for (int i = 0; i < bitmaps.size(); i++) {
            Log.d("HTML", "Combine: " + i + "/" + bitmaps.size() + 1);

            if (i == 0) {
                heightCounter = 0;
            } else {
                heightCounter += bitmaps.get(i).getHeight();
            }

            combinedCanvas.drawBitmap(bitmaps.get(i), 0f, heightCounter, null);
        }

        return combinedBMP;
    }


    // **********  To Call Email Intent in Share Option
    public void gmailIntent(Intent shareIntent, String script, String email) {


        // Adds the recipient, a fixed subject and the body, then pins the intent to the last
        // activity found whose package ends in ".gm" or whose name contains "gmail"; with none,
        // startActivity resolves it normally.
        shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});

        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Nice meeting you and please take my card!");

        shareIntent.putExtra(Intent.EXTRA_TEXT, script);


        List<ResolveInfo> appsList = getPackageManager().queryIntentActivities(shareIntent, 0);
        ResolveInfo emailapp = null;
        for (ResolveInfo info : appsList) {
            if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) {
                emailapp = info;
            }
        }
        if (emailapp != null) {
            shareIntent.setClassName(emailapp.activityInfo.packageName, emailapp.activityInfo.name);
        }

        startActivity(shareIntent);
    }


    /**
     * Writes a vCard 3.0 file for the given card into the export folder and returns its path,
     * which the own-card email attaches as a file URI.
     */
    public String exportVCard_File(card_model cc) {

        // The export folder comes from the "path" preference in the app's preference file;
        // "DEFAULT" marks an unset value and falls back to a BusinessCardScanner folder at the
        // external storage root.
        SharedPreferences prefs = getSharedPreferences(getResources().getString(R.string.pref_appname), 0);
        String savedPath = "DEFAULT";
        savedPath = prefs.getString("path", savedPath);
        String customPath;
        if (!savedPath.equals("DEFAULT")) {
            customPath = prefs.getString("path", savedPath);
        } else {
            customPath = Environment.getExternalStorageDirectory() + File.separator + "BusinessCardScanner" + File.separator;
        }


        File folder = null;
        // mkdir creates only the last folder, so a custom path whose parents are missing stays
        // absent and the write below only prints its failure.
        if (!new File(customPath).exists()) {
            folder = new File(customPath);
            folder.mkdir();
        } else {
            folder = new File(customPath);

        }

        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = null;
        dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH-mm-ss", Locale.US);
        String date = dateFormat.format(currentTime);


        // The file name is "BCR dd-MMM-yyyy HH-mm-ss.vcf" in the US locale. Two exports in the
        // same second reuse the name, and the older file is deleted first.
        String path = folder.toString() + "/" + "BCR " + date + ".vcf";
        // folder.toString() drops the trailing separator of the default path, so joining with "/"
        // leaves exactly one separator before the file name.
        File vcf = new File(path);
        if (vcf.exists()) {
            vcf.delete();
        }

        // First and last name default to a space so the N line still has text in both slots when
        // the name has no space.
        String name = "";
        String fNumber = " ";
        String sNumber = " ";
        String company = "";
        String jobtite = "";
        String email = "";
        String lastname = " ";
        String firstname = " ";
        String address;
        String website;
        String nickname;
        String anniversary;


        try {
            String primaryNumber = cc.getPrimaryContactNumber();
            String secondNumber = cc.getOthernumber();

            // A malformed number list still writes the vCard with the numbers read so far
            try {
                // The vCard keeps the primary number without its type label; the type text is
                // split off and dropped.
                if (primaryNumber.contains("_NameTypeandPhoneNumber_")) {
                    String phoneparts[] = primaryNumber.split("_NameTypeandPhoneNumber_");
                    String phoneTypePart_Frist = phoneparts[0];
                    String phoneNumberPart_Frist = phoneparts[1];
                    fNumber = phoneNumberPart_Frist;
                } else {
                    fNumber = cc.getPrimaryContactNumber();
                }

                // The single CELL line carries the second number followed by the later ones as
                // "type: number", separated by three spaces. Example:
                // "Home_NameTypeandPhoneNumber_111_NewNumberAdded_Fax_NameTypeandPhoneNumberThird_222"
                // gives "111   Fax: 222   ".
                if (secondNumber.contains("_NameTypeandPhoneNumber_")) {
                    String phoneparts[] = secondNumber.split("_NameTypeandPhoneNumber_");
                    String phoneTypePart_Second = phoneparts[0];
                    String phoneNumberPart_Second = phoneparts[1];
                    sNumber = phoneNumberPart_Second;
                    if (sNumber.contains("_NewNumberAdded_")) {
                        String[] multiNumbers = sNumber.split("_NewNumberAdded_");
                        sNumber = multiNumbers[0];
                        String phoneNumberThird = multiNumbers[1];
                        //Third Number

                        if (phoneNumberThird.contains("_NameTypeandPhoneNumberThird_")) {
                            String thirdNumberParts[] = phoneNumberThird.split("_NameTypeandPhoneNumberThird_");
                            String phoneTypePart_Third = thirdNumberParts[0];
                            String phoneNumberPart_Third = thirdNumberParts[1];
                            if (phoneNumberPart_Third.contains("_NewNumberAddedFourth_")) {
                                String[] multiThirdNumbers = phoneNumberPart_Third.split("_NewNumberAddedFourth_");
                                thirdNumberParts[0] = multiThirdNumbers[0];
                                sNumber = sNumber + "   " + phoneTypePart_Third + ": " + thirdNumberParts[0] + "   ";

                                String phoneNumberFourth = multiThirdNumbers[1];
                                if (phoneNumberFourth.contains("_NameTypeandPhoneNumberFourth_")) {
                                    String fourthNumberParts[] = phoneNumberFourth.split("_NameTypeandPhoneNumberFourth_");
                                    String phoneTypePart_Fourth = fourthNumberParts[0];
                                    String phoneNumberPart_Fourth = fourthNumberParts[1];

                                    if (phoneNumberPart_Fourth.contains("_NewNumberAddedFifth_")) {
                                        String[] multiFourthNumbers = phoneNumberPart_Fourth.split("_NewNumberAddedFifth_");
                                        fourthNumberParts[0] = multiFourthNumbers[0];
                                        sNumber = sNumber + phoneTypePart_Fourth + ": " + fourthNumberParts[0] + "   ";

                                        String phoneNumberFifth = multiFourthNumbers[1];
                                        if (phoneNumberFifth.contains("_NameTypeandPhoneNumberFifth_")) {
                                            String fifthNumberParts[] = phoneNumberFifth.split("_NameTypeandPhoneNumberFifth_");
                                            String phoneTypePart_Fifth = fifthNumberParts[0];
                                            String phoneNumberPart_Fifth = fifthNumberParts[1];

                                            if (phoneNumberPart_Fifth.contains("_NewNumberAddedSixth_")) {
                                                String[] multiFifthNumbers = phoneNumberPart_Fifth.split("_NewNumberAddedSixth_");
                                                fifthNumberParts[0] = multiFifthNumbers[0];
                                                sNumber = sNumber + phoneTypePart_Fifth + ": " + fifthNumberParts[0] + "   ";

                                                String phoneNumberSixth = multiFifthNumbers[1];
                                                if (phoneNumberSixth.contains("_NameTypeandPhoneNumberSixth_")) {
                                                    String sixthNumberParts[] = phoneNumberSixth.split("_NameTypeandPhoneNumberSixth_");
                                                    String phoneTypePart_Sixth = sixthNumberParts[0];
                                                    String phoneNumberPart_Sixth = sixthNumberParts[1];
                                                    sNumber = sNumber + phoneTypePart_Sixth + ": " + phoneNumberPart_Sixth + "   ";
                                                }
                                            } else {
                                                sNumber = sNumber + phoneTypePart_Fifth + ": " + phoneNumberPart_Fifth + "   ";
                                            }
                                        }
                                    } else {
                                        sNumber = sNumber + phoneTypePart_Fourth + ": " + phoneNumberPart_Fourth + "   ";
                                    }
                                }
                            } else {
                                sNumber = sNumber + "   " + phoneTypePart_Third + ": " + phoneNumberPart_Third + "   ";
                            }
                        }
                    }
                } else {
                    // An untyped other number is used exactly as stored.
                    sNumber = cc.getOthernumber();
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            address = cc.getAddress();
            company = cc.getCompany();
            jobtite = cc.getJobTitle();
            email = cc.getEmail();
            website = cc.getWebsite();
            nickname = cc.getNickname();
            anniversary = cc.getAnniversary();

            name = cc.getName();
            // The name is split on single spaces: the first word goes to lastname and the second
            // to firstname, and N is written family;given from them. Example: "First Second" gives
            // N:Second;First;;;. A third word is dropped, and a double space makes the second
            // token empty.
            if (name.contains(" ")) {
                lastname = name.split(" ")[0];
                if (name.split(" ").length > 1) {
                    firstname = name.split(" ")[1];
                }

            }
            // Commas, which vCard uses to separate values inside an ADR component, are replaced by
            // spaces.
            if (address != null) {
                try {
                    if (address.contains(",")) {
                        address = address.replace(",", " ");
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            // Builds vCard 3.0 text with "\n" line ends; every property is written even when its
            // value is empty, and a null value appears as the text "null" through string
            // concatenation.
            String s = "BEGIN:VCARD\n" + "VERSION:3.0\n" + "FN:" + name + "\n" + "N:" + firstname + ";" + lastname + ";;;" + "\n" +
                    "ORG:" + company + "\n" + "TITLE:" + jobtite + "\n" + "TEL;TYPE=WORK;TYPE=PREF:" + fNumber + "\n" +
                    "TEL;TYPE=CELL:" + sNumber + "\n" + "EMAIL;TYPE=INTERNET:" + email + "\n" + "ADR;TYPE=home:" + address + "\n" + "URL:" + website + "\n" + "NICKNAME:" + nickname + "\n" +
                    "ANNIVERSARY:" + anniversary + "\n" + "CATEGORIES:N/A" + "\n" + "END:VCARD" + "\n";

            // A write failure is printed and the path is still returned to the caller.
            try {

                instancevsf(s, vcf, path);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return path;
    }

    /**
     * FileOutputStream creates the file on opening, so the exists check is true once that
     * succeeds. The text is written with the platform default charset, read back line by line to
     * standard output, then flushed and closed.
     */
    public void instancevsf(String data, File file, String filePath) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            if (file.exists()) {
                fos.write(data.getBytes());
                BufferedReader br = new BufferedReader(new FileReader(filePath));
                String s;
                while ((s = br.readLine()) != null) {
                    System.out.println(s);
                }
                fos.flush();
                fos.close();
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
     * doInBackground builds the QR bitmap off the main thread and stores it with the name in
     * fields; onPostExecute then shows the dialog on the main thread using them.
     */
    private class Create_QR_Code extends AsyncTask<Void, Void, Void> {
        Bitmap qr_Bitmap;
        String nameProfile;


        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Void doInBackground(Void... unsued) {
            try {
                String phoneOne = " ";
                // Only the primary number is encoded, with any type label removed; the number part
                // is not trimmed.
                if (profile.getPrimaryContactNumber() != null) {
                    phoneOne = profile.getPrimaryContactNumber();
                    if (phoneOne.contains("_NameTypeandPhoneNumber_")) {
                        String phoneparts[] = phoneOne.split("_NameTypeandPhoneNumber_");
                        phoneOne = phoneparts[1];
                    }
                }

                if (profile.getName() != null) {
                    nameProfile = profile.getName();
                }


                // QRGen encodes a vCard with name, email, address, company, the primary number and
                // website into a 500x500 px bitmap; a null reached here is printed and qr_Bitmap
                // stays null.
                Bitmap myBitmap_qrcode = QRCode.from(new VCard(profile.getName()).setEmail(profile.getEmail()).setAddress(profile.getAddress()).setCompany(profile.getCompany()).setPhoneNumber(phoneOne).setWebsite(profile.getWebsite())).withSize(500, 500).bitmap();
                qr_Bitmap = myBitmap_qrcode;

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return null;
        }


        /**
         * Runs on the main thread after the background build; inflates the QR dialog, shows the
         * bitmap and name, and wires the cancel and share buttons.
         */
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            try {
                LayoutInflater layoutInflater = LayoutInflater.from(CustomerGroup.this);
                View promptView = layoutInflater.inflate(R.layout.custom_qr_code_box, null);
                final android.app.AlertDialog deleteDialog = new android.app.AlertDialog.Builder(CustomerGroup.this).create();
                deleteDialog.setView(promptView);

                ImageView qr_code_image = (ImageView) promptView.findViewById(R.id.qr_code_image);
                TextView add_with_qr_code_btn = (TextView) promptView.findViewById(R.id.cardusername);
                TextView cancel_qr = (TextView) promptView.findViewById(R.id.cancel_qr_box);
                TextView share_qr = (TextView) promptView.findViewById(R.id.share_qr_box);

                qr_code_image.setImageBitmap(qr_Bitmap);

                // A name that is the literal text "null" gets a placeholder label instead.
                if (!nameProfile.equals("null")) {
                    add_with_qr_code_btn.setText(nameProfile);
                } else {
                    add_with_qr_code_btn.setText("No Username Found");
                }

                cancel_qr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                    }
                });

                share_qr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Sharing needs a bitmap. The QR image is saved to the device's image
                        // collection to get a URI, and a null result from insertImage ends the
                        // click without sharing.
                        if (qr_Bitmap != null) {

                            Intent shareQRIntent = new Intent(Intent.ACTION_SEND);
                            shareQRIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            shareQRIntent.setType("image/*");
                            shareQRIntent.putExtra(Intent.EXTRA_SUBJECT, "QR Code");
                            String path = MediaStore.Images.Media.insertImage(CustomerGroup.this.getContentResolver(), qr_Bitmap, nameProfile, null);
                            if (path == null) {
                                return;
                            }
                            shareQRIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                            shareQRIntent.putExtra(Intent.EXTRA_TEXT, "Name:   " + nameProfile);

                            CustomerGroup.this.startActivity(Intent.createChooser(shareQRIntent, "Share via"));
                        }
                    }
                });

                deleteDialog.show();
                // Clearing the window background leaves only the custom QR layout visible.
                deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


            } catch (NullPointerException e) {
                e.printStackTrace();
            }


        }
    }


}
