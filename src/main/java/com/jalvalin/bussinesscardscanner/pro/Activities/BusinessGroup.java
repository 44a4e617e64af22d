/*
 * Shows one contact card from the business group. onCreate loads the Profile whose id arrives in
 * the starting intent and splits its delimiter-packed website, email, phone and notes strings into
 * separate rows. It also wires buttons for calling, WhatsApp, SMS, email, maps, web search and
 * sharing. The parsed phone numbers are collected in multipleNumbersModelArrayList, which the call
 * and WhatsApp buttons read later: directly when it holds one entry, or through a bottom-sheet
 * picker when it holds several. Notes are kept as one string per card; updateNotes appends a
 * timestamped entry and writes the result to ProfileDao and to each group table found to hold this
 * card, and then the notes list and the summary line are rebuilt from storage. Sharing either
 * builds a vCard file and an email body from one of the user's own cards, or renders a QR code in
 * a background task and shows it in a dialog.
 */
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
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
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
 * Many view fields below are assigned inside the else branch of onCreate, so they stay null when
 * the profile fails to load; the methods that read them assume a loaded profile.
 */
public class BusinessGroup extends AppCompatActivity {
    MainActivity mainActivity;
    Menu menu;
    /**
     * Callers put the card's integer id under this key. loadProfile reads it with a default of -1,
     * so a missing extra is treated like a negative id and no profile is loaded.
     */
    public static final String PROFILE_ID_KEY = "profile_id_key";
    LinearLayout to_find_facebook_profile, to_profile_share, to_profile_whatsApp, to_profile_call;
    private final int CONTACTS_PERMISSION = 5;
    RelativeLayout new_address_layout, new_anniversary_layout, new_company_layout,
            new_nickname_layout, new_secondry_phonelayout, new_website_layout, new_website_layout_second
            , new_website_layout_third, new_emaillayout, new_emaillayout_second, new_emaillayout_third,
            new_one_phonelayout, new_fourth_phonelayout, new_third_phonelayout, new_fifth_phonelayout,
            new_sixth_phonelayout;
    private TextView textViewName, textViewJobTitle, textViewCompany, textViewEmail,
            textViewAddress, textViewAnniversary, textViewNickName, textViewOtherNumber,
            textViewEmail_second, textViewEmail_third, textVieWebsite,
            textVieWebsite_second, textVieWebsite_third;
    public TextView textViewCompany_second;
    public TextView main_phone_second, textViewFourthNumber, textViewThirdNumber, textViewFifthNumber, textViewSixthNumber;
    /**
     * These are the text avatar pieces: a background image, a layout and rounded_textview. They
     * are shown together when no card image can be used.
     */
    LinearLayout text_background_layout;
    private TextView rounded_textview;
    private String name;
    ImageView text_card_background_image;
    Profile profile;
    /**
     * Set by loadProfile from the starting intent. The notes handlers, updateNotes and
     * reFreshNotesList reuse it to find this card's rows. It stays -1 when the extra is missing.
     */
    int profileId;
    private ProfileDao profileDao;
    LinearLayout imageSliderLayout, backButtonfromMain, backButtonfromNotes, mainLayoutof_ProfileView;
    private ViewPager mPager;
    CircleIndicator indicator;
    TextView phoneOneTextView, phoneTwoTextView, phoneThirdTextView, phoneFourthTextView, phoneFifthTextView, phoneSixthTextView;
    ImageView rounded_image;
    DBhelper dBhelper;
    String imagePAth;
    File imagefile;
    /**
     * Multiplied by 100 when the single-image load is posted, so the value 1 gives a 100 ms delay
     * rather than a number of seconds.
     */
    int secondsDelayed = 1;
    byte[] byteArray;
    ByteArrayOutputStream stream;
    /**
     * bp is assigned only inside the delayed single-image loader, and it is what the full-screen
     * dialog shows. bitmapfilefirst and bitmapfilebackside hold the decoded front and back images
     * of a two-sided card.
     */
    Bitmap bp, bitmapfilefirst, bitmapfilebackside;
    /**
     * notesLayout_ProfileView replaces mainLayoutof_ProfileView while notes are open. Inside it,
     * noteListViewLayout and add_notes_input_layout take turns, and onBackPressed reads these
     * visibilities to decide what back does.
     */
    RelativeLayout notesLayout_ProfileView, noteListViewLayout, notesButtonToShownotesLayout;
    TextView text_view_notes;
    notesAdapter notesAdater;
    /**
     * Replaced by a new list each time the notes screen is opened or refreshed, so entries from an
     * earlier parse do not carry over.
     */
    ArrayList<Modelnotes> notesArrayList;
    ListView profileNotesListView;
    LinearLayout add_notes_input_layout;
    Button addnewNotesButton;
    EditText noteINputditText;
    TextView to_save_text_from_notes;
    /**
     * Both start as a single space. profileNotesInput is overwritten from the database each time
     * the notes screen opens or is refreshed.
     */
    String profileNOtes = " ", profileNotesInput = " ";
    /**
     * These start as a single space and are replaced while the phone fields are parsed in
     * onCreate; each parsed number is trimmed before it is stored here and displayed.
     */
    String phoneNumberOne = " ", phoneNumberTwo = " ", phoneNumberThird = " ", phoneNumberFourth = " ", phoneNumberFifth = " ",
            phoneNumberSixth = " ";
    /**
     * Hold the type label and the raw number part split from each delimited phone field; the
     * number parts are trimmed into phoneNumberOne through phoneNumberSixth.
     */
    String phoneTypePart_Frist = " ", phoneTypePart_Second = " ", phoneNumberPart_Frist = " ", phoneNumberPart_Second = " ";
    String phoneTypePart_Third = " ", phoneTypePart_Fourth = " ", phoneNumberPart_Third = " ", phoneNumberPart_Fourth = " ";
    String phoneTypePart_Fifth = " ", phoneTypePart_Sixth = " ", phoneNumberPart_Fifth = " ", phoneNumberPart_Sixth = " ";
    /**
     * Builds the screen in a fixed order: notes views and toolbar first, then loadProfile, then
     * the profile fields, the phone list and the image. The notes and back listeners come last and
     * are attached whether or not the profile loaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile__group_);
        mainActivity = new MainActivity();
        dBhelper = new DBhelper(this);
        notesArrayList=new ArrayList<>();
        // groupsList is loaded here because updateNotes walks it to find custom group tables that
        // also hold this card.
        groupsList = dBhelper.getGroupsNames_LIST();

        mainLayoutof_ProfileView=(LinearLayout) findViewById(R.id.main_LayoutProfileView);
        // ProfileDao comes from getInstance, so this screen shares the DAO object with any other
        // caller of getInstance.
        profileDao = ProfileDao.getInstance(this);

        text_view_notes=(TextView)findViewById(R.id.text_view_notes);
        notesLayout_ProfileView=(RelativeLayout)findViewById(R.id.notes_AddingLayout);
        notesButtonToShownotesLayout=(RelativeLayout)findViewById(R.id.profile_view_layout_notes);
        profileNotesListView=(ListView)findViewById(R.id.notesListView);
        addnewNotesButton=(Button)findViewById(R.id.add_newNotesButton);
        noteListViewLayout=(RelativeLayout)findViewById(R.id.notes_listview_Layout);
        add_notes_input_layout=(LinearLayout)findViewById(R.id.add_notes_edittextLayout);
        noteINputditText=(EditText) findViewById(R.id.notes_Input);
        to_save_text_from_notes=(TextView)findViewById(R.id.to_save_text_from_notes);
        backButtonfromNotes=(LinearLayout)findViewById(R.id.backButtonfromNotesButton);
        backButtonfromMain=(LinearLayout)findViewById(R.id.backButtonfrommain);
        new_address_layout=(RelativeLayout)findViewById(R.id.profile_view_layout_address) ;

        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.businaess_group));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbargroups);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // Replaces the helper created above with the one from getInstance; loadProfile and every
        // later database call in this activity use this instance.
        dBhelper = DBhelper.getInstance(this);

        this.profile = loadProfile();
        // On a failed load, the dialog's single button calls returnToList, and the
        // profile-specific views below are never looked up.
        if (this.profile == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setMessage(R.string.profile_creator_alert_read_fail);
            builder.setPositiveButton(R.string.profile_viewer_return_to_list_button, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    returnToList();
                }
            });
            builder.show();
        } else {
            to_find_facebook_profile = (LinearLayout) findViewById(R.id.to_find_facebook_profile);
            to_profile_share = (LinearLayout) findViewById(R.id.to_share_profile);
            to_profile_call = (LinearLayout) findViewById(R.id.to_call_profile);
            to_profile_whatsApp = (LinearLayout) findViewById(R.id.to_whatsApp_profile);
            text_background_layout = (LinearLayout) findViewById(R.id.text_layout);
            text_card_background_image = (ImageView) findViewById(R.id.text_background_card_image);
            new_emaillayout = (RelativeLayout) findViewById(R.id.profile_view_layout_email);
            textViewEmail = (TextView) findViewById(R.id.text_view_email);
            new_emaillayout_second = (RelativeLayout) findViewById(R.id.profile_view_layout_email_Second);
            textViewEmail_second = (TextView) findViewById(R.id.text_view_email_Second);
            new_emaillayout_third = (RelativeLayout) findViewById(R.id.profile_view_layout_email_Third);
            textViewEmail_third = (TextView) findViewById(R.id.text_view_email_Third);
            new_anniversary_layout = (RelativeLayout) findViewById(R.id.profile_view_layout_anniversary);
            new_company_layout = (RelativeLayout) findViewById(R.id.profile_view_layout_company);
            new_nickname_layout = (RelativeLayout) findViewById(R.id.profile_view_layout_nickname);
            new_secondry_phonelayout = (RelativeLayout) findViewById(R.id.profile_view_layout_work_phone);
            new_website_layout = (RelativeLayout) findViewById(R.id.profile_view_layout_website);
            textVieWebsite = (TextView) findViewById(R.id.text_view_website);
            new_website_layout_second = (RelativeLayout) findViewById(R.id.profile_view_layout_website_Second);
            textVieWebsite_second = (TextView) findViewById(R.id.text_view_website_Second);
            new_website_layout_third = (RelativeLayout) findViewById(R.id.profile_view_layout_website_Third);
            textVieWebsite_third = (TextView) findViewById(R.id.text_view_website_Third);
            textViewCompany_second = (TextView) findViewById(R.id.text_view_company_second);
            main_phone_second = (TextView) findViewById(R.id.text_view_telephone_2ndplace);
            rounded_image = (ImageView) findViewById(R.id.roundedImageView);
            textViewName = (TextView) findViewById(R.id.text_view_name);
            textViewJobTitle = (TextView) findViewById(R.id.text_view_job_title);
            textViewCompany = (TextView) findViewById(R.id.text_view_company);
            textViewAddress = (TextView) findViewById(R.id.text_view_address);
            textViewAnniversary = (TextView) findViewById(R.id.text_view_job_aniversay);
            textViewNickName = (TextView) findViewById(R.id.text_view_nickname);
            textViewOtherNumber = (TextView) findViewById(R.id.text_view_telephone_secondry);
            imageSliderLayout = (LinearLayout) findViewById(R.id.imagesliderlayout);
            mPager = (ViewPager) findViewById(R.id.pager);
            indicator = (CircleIndicator) findViewById(R.id.indicator);
            phoneOneTextView = (TextView) findViewById(R.id.phoneOneTextview);
            phoneTwoTextView = (TextView) findViewById(R.id.phoneSecondTextview);
            phoneThirdTextView = (TextView) findViewById(R.id.phoneThirdTextview);
            phoneFourthTextView = (TextView) findViewById(R.id.phoneFourthTextview);
            new_third_phonelayout = (RelativeLayout) findViewById(R.id.profile_view_layout_third_phone);
            new_fourth_phonelayout = (RelativeLayout) findViewById(R.id.profile_view_layout_fourth_phone);
            textViewThirdNumber = (TextView) findViewById(R.id.text_view_telephone_third);
            textViewFourthNumber = (TextView) findViewById(R.id.text_view_telephone_fourth);
            phoneFifthTextView = (TextView) findViewById(R.id.phoneFifthTextview);
            phoneSixthTextView = (TextView) findViewById(R.id.phoneSixthTextview);
            textViewFifthNumber = (TextView) findViewById(R.id.text_view_telephone_fifth);
            textViewSixthNumber = (TextView) findViewById(R.id.text_view_telephone_sixth);
            new_fifth_phonelayout=(RelativeLayout)findViewById(R.id.profile_view_layout_fifth_phone);
            new_sixth_phonelayout=(RelativeLayout)findViewById(R.id.profile_view_layout_sixth_phone);
            new_one_phonelayout=(RelativeLayout)findViewById(R.id.profile_view_layout_phonenumber);
            // Websites are packed into one string separated by "-_multiWeb_-". For example,
            // "a.com-_multiWeb_-b.com" splits into two parts and shows the first two rows. Only
            // splits of length 2 or 3 show rows, so a value that contains the separator but splits
            // into a single part, such as one ending in it, shows none.
            String webisteLinks = profile.getWebsite();
            if (!webisteLinks.isEmpty()&&webisteLinks.contains("-_multiWeb_-")){
                String multiWebsitesArray[]=webisteLinks.split("-_multiWeb_-");
                if (multiWebsitesArray.length==2){
                    new_website_layout.setVisibility(View.VISIBLE);
                    textVieWebsite.setText(multiWebsitesArray[0]);
                    new_website_layout_second.setVisibility(View.VISIBLE);
                    textVieWebsite_second.setText(multiWebsitesArray[1]);
                }
                if (multiWebsitesArray.length==3){
                    new_website_layout.setVisibility(View.VISIBLE);
                    textVieWebsite.setText(multiWebsitesArray[0]);
                    new_website_layout_second.setVisibility(View.VISIBLE);
                    textVieWebsite_second.setText(multiWebsitesArray[1]);
                    new_website_layout_third.setVisibility(View.VISIBLE);
                    textVieWebsite_third.setText(multiWebsitesArray[2]);
                }
            }else if (!webisteLinks.isEmpty()){
                new_website_layout.setVisibility(View.VISIBLE);
                textVieWebsite.setText(profile.getWebsite());
            }
            // Emails use the same scheme as websites, with "-_multiMails_-" as the separator and
            // again with handling for two or three parts only.
            String emailAddressess = profile.getEmail();
            if (!emailAddressess.isEmpty()&&emailAddressess.contains("-_multiMails_-")){
                String multiEmailsArray[]=emailAddressess.split("-_multiMails_-");
                if (multiEmailsArray.length==2){
                    new_emaillayout.setVisibility(View.VISIBLE);
                    textViewEmail.setText(multiEmailsArray[0]);
                    new_emaillayout_second.setVisibility(View.VISIBLE);
                    textViewEmail_second.setText(multiEmailsArray[1]);
                }
                if (multiEmailsArray.length==3){
                    new_emaillayout.setVisibility(View.VISIBLE);
                    textViewEmail.setText(multiEmailsArray[0]);
                    new_emaillayout_second.setVisibility(View.VISIBLE);
                    textViewEmail_second.setText(multiEmailsArray[1]);
                    new_emaillayout_third.setVisibility(View.VISIBLE);
                    textViewEmail_third.setText(multiEmailsArray[2]);
                }
            }else if (!emailAddressess.isEmpty()){
                new_emaillayout.setVisibility(View.VISIBLE);
                textViewEmail.setText(profile.getEmail());
            }
            // These plain fields are set directly; their rows are hidden further down when the
            // resulting text is empty.
            textViewName.setText(profile.getName());
            textViewJobTitle.setText(profile.getJobTitle());
            textViewCompany.setText(profile.getCompany());
            textViewAnniversary.setText(profile.getAnniversary());
            textViewAddress.setText(profile.getAddress());
            textViewNickName.setText(profile.getNickname());
            // The company is written twice. This second copy drives the company row's visibility
            // and the company web search.
            textViewCompany_second.setText(profile.getCompany());

            // Collects the parsed numbers in display order, primary first and then the second to
            // sixth. The call and WhatsApp buttons read its size later to choose between a direct
            // action and the picker.
            multipleNumbersModelArrayList = new ArrayList<>();
            try {
                // A typed primary number has the form "type_NameTypeandPhoneNumber_number". For
                // "Mobile_NameTypeandPhoneNumber_ 5550100" the label becomes "Mobile" and the
                // number becomes "5550100" after trimming.
                String primaryContact_first = profile.getPrimaryContactNumber();

                if (primaryContact_first.contains("_NameTypeandPhoneNumber_")){
                    String num_FirstArray[]=primaryContact_first.split("_NameTypeandPhoneNumber_");
                    phoneTypePart_Frist =num_FirstArray[0];
                    phoneNumberPart_Frist =num_FirstArray[1];
                    phoneNumberOne = phoneNumberPart_Frist.trim();
                    main_phone_second.setText(phoneNumberOne);
                    phoneOneTextView.setText(phoneTypePart_Frist);
                    MultipleNumbersModel multipleNumbersModel = new MultipleNumbersModel();
                    multipleNumbersModel.setNumber(phoneNumberOne);
                    multipleNumbersModel.setCategory(phoneTypePart_Frist);
                    multipleNumbersModelArrayList.add(multipleNumbersModel);
                }
                else if (!profile.getPrimaryContactNumber().trim().isEmpty()) {
                    main_phone_second.setText(profile.getPrimaryContactNumber().trim());
                    MultipleNumbersModel multipleNumbersModel = new MultipleNumbersModel();
                    multipleNumbersModel.setNumber(profile.getPrimaryContactNumber().trim());
                    multipleNumbersModelArrayList.add(multipleNumbersModel);
                }

                // The second field chains numbers two to six. Each level is a type, a
                // level-specific type marker, then a number, and the number may be followed by a
                // "_NewNumberAdded..." marker and the next level. Each level splits into [type,
                // rest] and then [number, remaining chain], so parsing goes one level deeper for
                // each marker found.
                if (profile.getOthernumber() != null) {

                    String second_n = profile.getOthernumber();
                    if (second_n.contains("_NameTypeandPhoneNumber_")){
                        String num_2ndArray[]=second_n.split("_NameTypeandPhoneNumber_");
                        phoneTypePart_Second =num_2ndArray[0];
                        phoneNumberPart_Second =num_2ndArray[1];
                        phoneNumberTwo = phoneNumberPart_Second.trim();
                        // The level-two chain marker is "_NewNumberAdded_". The longer markers
                        // such as "_NewNumberAddedFourth_" have a letter right after "Added", so
                        // they do not contain it and this split cuts only at the level-two
                        // boundary.
                        if (phoneNumberTwo.contains("_NewNumberAdded_")){
                            String secondNumbersArray[]=phoneNumberTwo.split("_NewNumberAdded_");
                            phoneNumberTwo = secondNumbersArray[0].trim();
                            textViewOtherNumber.setText(phoneNumberTwo);
                            phoneTwoTextView.setText(phoneTypePart_Second);
                            MultipleNumbersModel multipleNumbersModel = new MultipleNumbersModel();
                            multipleNumbersModel.setNumber(phoneNumberTwo);
                            multipleNumbersModel.setCategory(phoneTypePart_Second);
                            multipleNumbersModelArrayList.add(multipleNumbersModel);

                            // Index 1 exists only when text follows the marker. A chain ending
                            // right at the marker gives a one-element array and throws, and the
                            // catch below absorbs this after the second number has been added.
                            String thirdNumber =secondNumbersArray[1];
                            if (thirdNumber.contains("_NameTypeandPhoneNumberThird_")){
                                String num_3rdArray[]=thirdNumber.split("_NameTypeandPhoneNumberThird_");
                                phoneTypePart_Third =num_3rdArray[0];
                                phoneNumberPart_Third =num_3rdArray[1];
                                phoneNumberThird = phoneNumberPart_Third.trim();
                                if (phoneNumberThird.contains("_NewNumberAddedFourth_")){
                                    String thirdNumbersArray[]=phoneNumberThird.split("_NewNumberAddedFourth_");
                                    phoneNumberThird = thirdNumbersArray[0].trim();
                                    textViewThirdNumber.setText(phoneNumberThird);
                                    phoneThirdTextView.setText(phoneTypePart_Third);
                                    MultipleNumbersModel multipleNumbersModel12 = new MultipleNumbersModel();
                                    multipleNumbersModel12.setNumber(phoneNumberThird);
                                    multipleNumbersModel12.setCategory(phoneTypePart_Third);
                                    multipleNumbersModelArrayList.add(multipleNumbersModel12);
                                    // Rows three to six are made visible explicitly as they are
                                    // parsed. Rows one and two are hidden later, but only when
                                    // their text stays empty.
                                    new_third_phonelayout.setVisibility(View.VISIBLE);

                                    String fourthNumber =thirdNumbersArray[1];

                                    if (fourthNumber.contains("_NameTypeandPhoneNumberFourth_")){
                                        String num_4thArray[]=fourthNumber.split("_NameTypeandPhoneNumberFourth_");
                                        phoneTypePart_Fourth =num_4thArray[0];
                                        phoneNumberPart_Fourth =num_4thArray[1];
                                        phoneNumberFourth = phoneNumberPart_Fourth.trim();
                                        if (phoneNumberFourth.contains("_NewNumberAddedFifth_")){
                                            String fourthNumbersArray[]=phoneNumberFourth.split("_NewNumberAddedFifth_");
                                            phoneNumberFourth = fourthNumbersArray[0].trim();
                                            textViewFourthNumber.setText(phoneNumberFourth);
                                            phoneFourthTextView.setText(phoneTypePart_Fourth);
                                            new_fourth_phonelayout.setVisibility(View.VISIBLE);
                                            MultipleNumbersModel multipleNumbersModel123 = new MultipleNumbersModel();
                                            multipleNumbersModel123.setNumber(phoneNumberFourth);
                                            multipleNumbersModel123.setCategory(phoneTypePart_Fourth);
                                            multipleNumbersModelArrayList.add(multipleNumbersModel123);
                                            String fifthPhoneNumber =fourthNumbersArray[1];

                                            if (fifthPhoneNumber.contains("_NameTypeandPhoneNumberFifth_")){
                                                String fifthArray[]=fifthPhoneNumber.split("_NameTypeandPhoneNumberFifth_");
                                                phoneTypePart_Fifth =fifthArray[0];
                                                phoneNumberPart_Fifth =fifthArray[1];
                                                phoneNumberFifth = phoneNumberPart_Fifth.trim();

                                                if (phoneNumberFifth.contains("_NewNumberAddedSixth_")){
                                                    String fifth_numbersArray[]=phoneNumberFifth.split("_NewNumberAddedSixth_");
                                                    phoneNumberFifth = fifth_numbersArray[0].trim();
                                                    textViewFifthNumber.setText(phoneNumberFifth);
                                                    phoneFifthTextView.setText(phoneTypePart_Fifth);
                                                    new_fifth_phonelayout.setVisibility(View.VISIBLE);
                                                    MultipleNumbersModel multipleNumbersModel1 = new MultipleNumbersModel();
                                                    multipleNumbersModel1.setNumber(phoneNumberFifth);
                                                    multipleNumbersModel1.setCategory(phoneTypePart_Fifth);
                                                    multipleNumbersModelArrayList.add(multipleNumbersModel1);

                                                    String sixPhoneNumber =fifth_numbersArray[1];

                                                    // The sixth level ends the chain, so no further
                                                    // marker is looked for after its number.
                                                    if (sixPhoneNumber.contains("_NameTypeandPhoneNumberSixth_")){
                                                        String fifthArray2[]=sixPhoneNumber.split("_NameTypeandPhoneNumberSixth_");
                                                        phoneTypePart_Sixth =fifthArray2[0];
                                                        phoneNumberPart_Sixth =fifthArray2[1];
                                                        phoneNumberSixth = phoneNumberPart_Sixth.trim();
                                                        textViewSixthNumber.setText(phoneNumberSixth);
                                                        phoneSixthTextView.setText(phoneTypePart_Sixth);
                                                        new_sixth_phonelayout.setVisibility(View.VISIBLE);
                                                        MultipleNumbersModel multipleNumbersModel_six = new MultipleNumbersModel();
                                                        multipleNumbersModel_six.setNumber(phoneNumberSixth);
                                                        multipleNumbersModel_six.setCategory(phoneTypePart_Sixth);
                                                        multipleNumbersModelArrayList.add(multipleNumbersModel_six);
                                                    }

                                                }else {
                                                    textViewFifthNumber.setText(phoneNumberFifth);
                                                    phoneFifthTextView.setText(phoneTypePart_Fifth);
                                                    new_fifth_phonelayout.setVisibility(View.VISIBLE);
                                                    MultipleNumbersModel multipleNumbersModel1 = new MultipleNumbersModel();
                                                    multipleNumbersModel1.setNumber(phoneNumberFifth);
                                                    multipleNumbersModel1.setCategory(phoneTypePart_Fifth);
                                                    multipleNumbersModelArrayList.add(multipleNumbersModel1);
                                                }
                                            }
                                        }else {
                                            textViewFourthNumber.setText(phoneNumberFourth);
                                            phoneFourthTextView.setText(phoneTypePart_Fourth);
                                            new_fourth_phonelayout.setVisibility(View.VISIBLE);
                                            MultipleNumbersModel multipleNumbersModel123 = new MultipleNumbersModel();
                                            multipleNumbersModel123.setNumber(phoneNumberFourth);
                                            multipleNumbersModel123.setCategory(phoneTypePart_Fourth);
                                            multipleNumbersModelArrayList.add(multipleNumbersModel123);
                                        }
                                    }
                                }else {
                                    textViewThirdNumber.setText(phoneNumberThird);
                                    phoneThirdTextView.setText(phoneTypePart_Third);
                                    new_third_phonelayout.setVisibility(View.VISIBLE);
                                    MultipleNumbersModel multipleNumbersModel12 = new MultipleNumbersModel();
                                    multipleNumbersModel12.setNumber(phoneNumberThird);
                                    multipleNumbersModel12.setCategory(phoneTypePart_Third);
                                    multipleNumbersModelArrayList.add(multipleNumbersModel12);
                                }
                            }

                        } else {
                            textViewOtherNumber.setText(phoneNumberTwo);
                            phoneTwoTextView.setText(phoneTypePart_Second);
                            MultipleNumbersModel multipleNumbersModel = new MultipleNumbersModel();
                            multipleNumbersModel.setNumber(phoneNumberTwo);
                            multipleNumbersModel.setCategory(phoneTypePart_Second);
                            multipleNumbersModelArrayList.add(multipleNumbersModel);
                        }
                    } else if (!profile.getOthernumber().trim().isEmpty()){
                        textViewOtherNumber.setText(profile.getOthernumber().trim());
                        MultipleNumbersModel multipleNumbersModel = new MultipleNumbersModel();
                        multipleNumbersModel.setNumber(profile.getOthernumber().trim());
                        multipleNumbersModelArrayList.add(multipleNumbersModel);
                    }

                }
            }catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            // Notes are one string. Entries are separated by "newLinenew", and each entry is
            // "title_-_text". Parts without "_-_", such as the leading blank that updateNotes
            // builds on, are skipped.
            profileNotesInput = profile.getProfileNotes();
            String notesnumber = profile.getProfileNotes();
            if (notesnumber!=null){
                if (notesnumber.contains("newLinenew")){
                    String notesarray[] = notesnumber.split("newLinenew");
                    for (int i = 0; i<notesarray.length; i++){
                        String noteparts_ = notesarray[i];
                        if (noteparts_.contains("_-_")){
                            String notr[]=noteparts_.split("_-_");
                            Modelnotes modelnotes = new Modelnotes();
                            modelnotes.setNotesTitle(notr[0]);
                            modelnotes.setNotesText(notr[1]);
                            notesArrayList.add(modelnotes);
                        }
                    }
                    // The summary shows the last stored entry, its text first and its title on the
                    // next line. With " newLinenewNote Saved: <time>_-_call back" it shows "call
                    // back" above "Note Saved: <time>".
                    text_view_notes.setText(notesArrayList.get(notesArrayList.size()-1).getNotesText()+"\n"+notesArrayList.get
                            (notesArrayList.size()-1).getNotesTitle());

                } else if (notesnumber.contains("_-_")){
                    String notr[]=notesnumber.split("_-_");
                    Modelnotes modelnotes = new Modelnotes();
                    modelnotes.setNotesTitle(notr[0]);
                    modelnotes.setNotesText(notr[1]);
                    text_view_notes.setText(modelnotes.getNotesText()+"\n"+modelnotes.getNotesTitle());
                }
            }

            // Reads the notes through ProfileDao by the intent's id, while the notes screen reads
            // the business-group row through DBhelper.
            profileNOtes=profileDao.getcardbyID(profileId).getProfileNotes();

            // matches("") is true only for an empty string, so these rows hide only when nothing
            // was written; a value of a single space keeps its row visible.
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

            rounded_textview = (TextView) findViewById(R.id.roundedtextViewView);
            name = profile.getName();
            // The image path holds either one file path or two joined by "_-_-_" for front and
            // back.
            imagePAth = profile.getImagepath();

            // With no image path, the text avatar in the else branch below is shown instead.
            if (!((imagePAth == null) || imagePAth.equals(""))) {
                //don't show the text image view
                rounded_textview.setVisibility(View.GONE);

                stream = new ByteArrayOutputStream();
                byteArray = stream.toByteArray();

                // Two-sided cards show both files in a ViewPager with a dot indicator, instead of
                // the single rounded image.
                if (imagePAth.contains("_-_-_")) {
                    imageSliderLayout.setVisibility(View.VISIBLE);
                    rounded_image.setVisibility(View.GONE);

                    // Index 0 is the front and index 1 is the back, so the path must contain both
                    // parts.
                    String imagetwoArray[] = imagePAth.split("_-_-_");
                    File imageOnePath = new File(imagetwoArray[0]);
                    File imageSecondPath = new File(imagetwoArray[1]);

                    final BitmapFactory.Options options = new BitmapFactory.Options();

                    // An inSampleSize of 1 decodes at full resolution, so memory grows with the
                    // photo size: a 4000x3000 image in the default ARGB_8888 format takes about 48
                    // MB.
                    options.inSampleSize = 1;
                    options.inJustDecodeBounds = false;
                    bitmapfilefirst = BitmapFactory.decodeFile(imageOnePath.getAbsolutePath(), options);
                    bitmapfilebackside = BitmapFactory.decodeFile(imageSecondPath.getAbsolutePath(), options);

                    // The adapter receives the File objects, not the bitmaps decoded just above.
                    mPager.setAdapter(new SliderAdapterExample(this, imageOnePath, imageSecondPath)); // set the File object
                    indicator.setViewPager(mPager);
                } else {
                    imageSliderLayout.setVisibility(View.GONE);
                    rounded_image.setVisibility(View.VISIBLE);

                    // The single image is loaded 100 ms later on this thread's Handler. It tries
                    // the stored path first, then the same file name inside the
                    // BusinessCardScanner folder on external storage, and falls back to the text
                    // avatar if neither file exists.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            try {
                                imagefile = new File(imagePAth);
                                if (imagefile.exists()) {
                                    final BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inSampleSize = 1;
                                    options.inJustDecodeBounds = false;
                                    bp = BitmapFactory.decodeFile(imagefile.getAbsolutePath(), options);
                                    bitmapfilefirst = bp;

                                    // Picasso resizes to 700x400 and center-crops, so the
                                    // thumbnail does not keep the card's own aspect ratio. bp
                                    // keeps the full decoded image for the zoom dialog.
                                    Picasso.get().load(imagefile).resize(700, 400).centerCrop().into(rounded_image);

                                } else {
                                    //code for getting file from storage
                                    String dir = Environment.getExternalStorageDirectory() + File.separator + "BusinessCardScanner" + File.separator;
                                    // Only the file name from the stored path is kept, so a file
                                    // found in this folder under the same name is used even if its
                                    // stored folder differs.
                                    String imagePath = dir + imagefile.getName();
                                    File imageFromStore = new File(imagePath);
                                    if (imageFromStore.exists()) {
                                        final BitmapFactory.Options options = new BitmapFactory.Options();
                                        options.inSampleSize = 1;
                                        options.inJustDecodeBounds = false;
                                        bp = BitmapFactory.decodeFile(imageFromStore.getAbsolutePath(), options);
                                        bitmapfilefirst = bp;

                                        Picasso.get().load(imageFromStore).resize(700, 400).centerCrop().into(rounded_image);
                                    } else {
                                        //show the text image view
                                        rounded_textview.setVisibility(View.VISIBLE);
                                        // The background image and layout are shown together with
                                        // the text so the avatar has its backdrop.
                                        text_card_background_image.setVisibility(View.VISIBLE);
                                        text_background_layout.setVisibility(View.VISIBLE);

                                        // Only the first word of the name is shown: "Ann Lee"
                                        // becomes "Ann".
                                        if (name.contains(" ")) {
                                            String wordsInName[] = name.split("\\s+");
                                            String newName = wordsInName[0];
                                            rounded_textview.setText(newName);
                                        } else {
                                            rounded_textview.setText(name);
                                        }
                                    }
                                }
                            } catch (NullPointerException e) {
                                Log.e(getBaseContext().getClass().getSimpleName(),
                                        "Error writing file", e);
                            }

                        }
                    }, secondsDelayed * 100);

                }
                //largeimage
                rounded_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LayoutInflater layoutInflater = LayoutInflater.from(BusinessGroup.this);
                        View promptView = layoutInflater.inflate(R.layout.dialoge_for_fullcard, null);

                        PhotoView fullCardImage = promptView.findViewById(R.id.full_card_image);
                        // Glide loads the bitmap already held in memory, so no file is read again
                        // here.
                        Glide.with(BusinessGroup.this).load(bp).into(fullCardImage);

                        android.app.AlertDialog deleteDialog = new android.app.AlertDialog.Builder(BusinessGroup.this).create();
                        deleteDialog.setView(promptView);
                        LinearLayout cancel = promptView.findViewById(R.id.cancel_full_screen);
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                deleteDialog.dismiss();
                            }
                        });


                        // A transparent window background lets the dialog's own layout define its
                        // visible shape.
                        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        deleteDialog.show();
                    }
                });
            } else {
                rounded_textview.setVisibility(View.VISIBLE);
                text_card_background_image.setVisibility(View.VISIBLE);
                text_background_layout.setVisibility(View.VISIBLE);
                if (name.contains(" ")) {
                    String wordsInName[] = name.split("\\s+");
                    String newName = wordsInName[0];
                    rounded_textview.setText(newName);
                } else {
                    rounded_textview.setText(name);
                }
            }

            // With several numbers the picker opens in WhatsApp mode; with none a toast is shown.
            to_profile_whatsApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // With one number, the only list entry is used, whether it came from the
                        // primary or the secondary field.
                        if (multipleNumbersModelArrayList.size()==0){
                            // The list is empty when neither phone field produced a number.
                            Toast.makeText(BusinessGroup.this, "No Number Found", Toast.LENGTH_SHORT).show();
                        } else if (multipleNumbersModelArrayList.size()==1){
                            // The single-number case reads list index 0.
                            String phoneNumber = multipleNumbersModelArrayList.get(0).getNumber();
                            clickToSendWhatsApp(phoneNumber);
                        } else {
                            // Passing true makes the picker hand the chosen number to
                            // clickToSendWhatsApp.
                            multipleNumbersBottomSheet(v,true);
                        }

                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }
                }
            });

            // ACTION_DIAL opens the dialer with the number filled in but does not place the call,
            // so no call permission is needed.
            to_profile_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (multipleNumbersModelArrayList.size()==0){
                            Toast.makeText(BusinessGroup.this, "No Number Found", Toast.LENGTH_SHORT).show();
                        } else if (multipleNumbersModelArrayList.size()==1){
                            String phoneNumber = multipleNumbersModelArrayList.get(0).getNumber();
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts(
                                    "tel", phoneNumber, null));
                            startActivity(intent);
                        } else {
                            // Passing false makes the picker open the dialer for the chosen
                            // number.
                            multipleNumbersBottomSheet(v,false);
                        }

                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }
                }
            });

            // Opens an "sms" URI for the text in the primary phone row, using the number shown
            // there rather than the list; an empty row gives an empty recipient.
            to_find_facebook_profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String phoneNumber = main_phone_second.getText().toString();
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.fromParts("sms", phoneNumber, null));
                    startActivity(intent);

                }
            });

            // Opens the share sheet, with options for a plain share, a QR code and sending one of
            // the user's own cards.
            to_profile_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    setUpShareBottomSheet(v);
                }
            });
        }

        // Opens the notes screen only from the main screen. It reads the business-group row and
        // walks the entries backwards so the newest note is first: entries stored as N1 then N2
        // are listed N2, N1.
        text_view_notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A tap while notes are already open does nothing, because the main layout is then
                // hidden.
                if (mainLayoutof_ProfileView.getVisibility() == View.VISIBLE) {
                    mainLayoutof_ProfileView.setVisibility(View.GONE);
                    notesLayout_ProfileView.setVisibility(View.VISIBLE);
                    notesArrayList=new ArrayList<>();
                    card_model model= dBhelper.getcardbyID(profileId,"bussinesgroup");
                    profileNotesInput = model.getProfileNotes();
                    // A single space is a blank stored value, so it is treated the same as no
                    // notes.
                    if (profileNotesInput!=null&&!profileNotesInput.isEmpty()&&!profileNotesInput.equals(" ")){

                        //multiple notes code
                        if (profileNotesInput.contains("newLinenew")){
                            String notesarray[] = profileNotesInput.split("newLinenew");

                            for (int i =notesarray.length-1; i>=0; i--){
                                String noteparts_ = notesarray[i];

                                if (noteparts_.contains("_-_")){
                                    String notr[]=noteparts_.split("_-_");
                                    Modelnotes modelnotes = new Modelnotes();
                                    modelnotes.setNotesTitle(notr[0]);
                                    modelnotes.setNotesText(notr[1]);
                                    notesArrayList.add(modelnotes);
                                }
                            }
                            // Besides the list, the adapter also receives the raw notes string and
                            // the card id.
                            notesAdater = new notesAdapter(BusinessGroup.this,notesArrayList,profileNotesInput,
                                    profileId);
                            profileNotesListView.setAdapter(notesAdater);

                        } else if (profileNotesInput.contains("_-_")) {
                            String notr[]=profileNotesInput.split("_-_");
                            Modelnotes modelnotes = new Modelnotes();
                            modelnotes.setNotesTitle(notr[0]);
                            modelnotes.setNotesText(notr[1]);
                            notesArrayList.add(modelnotes);
                            notesAdater = new notesAdapter(BusinessGroup.this,notesArrayList,profileNotesInput,
                                    profileId);
                            profileNotesListView.setAdapter(notesAdater);
                        }
                    }
                }
            }
        });
        // Same load as the summary tap above; change both handlers together so the two entry
        // points stay consistent.
        notesButtonToShownotesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mainLayoutof_ProfileView.getVisibility() == View.VISIBLE) {
                    mainLayoutof_ProfileView.setVisibility(View.GONE);
                    notesLayout_ProfileView.setVisibility(View.VISIBLE);
                    notesArrayList=new ArrayList<>();

                    card_model model= dBhelper.getcardbyID(profileId,"bussinesgroup");
                    profileNotesInput = model.getProfileNotes();
                    if (profileNotesInput!=null&&!profileNotesInput.isEmpty()&&!profileNotesInput.equals(" ")){

                        //multiple notes code
                        if (profileNotesInput.contains("newLinenew")){
                            String notesarray[] = profileNotesInput.split("newLinenew");

                            for (int i =notesarray.length-1; i>=0; i--){
                                String noteparts_ = notesarray[i];

                                if (noteparts_.contains("_-_")){
                                    String notr[]=noteparts_.split("_-_");
                                    Modelnotes modelnotes = new Modelnotes();
                                    modelnotes.setNotesTitle(notr[0]);
                                    modelnotes.setNotesText(notr[1]);
                                    notesArrayList.add(modelnotes);
                                }
                            }
                            notesAdater = new notesAdapter(BusinessGroup.this,notesArrayList,profileNotesInput,
                                    profileId);
                            profileNotesListView.setAdapter(notesAdater);

                        }
                        else if (profileNotesInput.contains("_-_")) {
                            String notr[]=profileNotesInput.split("_-_");
                            Modelnotes modelnotes = new Modelnotes();
                            modelnotes.setNotesTitle(notr[0]);
                            modelnotes.setNotesText(notr[1]);
                            notesArrayList.add(modelnotes);
                            notesAdater = new notesAdapter(BusinessGroup.this,notesArrayList,profileNotesInput,
                                    profileId);
                            profileNotesListView.setAdapter(notesAdater);
                        }

                    }

                }

            }
        });

        // While the input box is open, this saves the note, reloads the list from the
        // business-group row and returns to the list view; otherwise it closes the notes screen.
        // In both cases refreshNotes then updates the summary line on the main screen.
        to_save_text_from_notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A visible input box means a note is being written, so this tap is a save.
                if (add_notes_input_layout.getVisibility()==View.VISIBLE){
                    noteListViewLayout.setVisibility(View.VISIBLE);
                    add_notes_input_layout.setVisibility(View.GONE);
                    // updateNotes writes before the row is read back, so the reload below sees the
                    // new entry. On blank input nothing is written and the list is rebuilt from
                    // the unchanged notes.
                    updateNotes();
                    notesArrayList = new ArrayList<>();

                    card_model model= dBhelper.getcardbyID(profileId,"bussinesgroup");
                    String getNotes = model.getProfileNotes();
                    //multiple notes code
                    if (getNotes.contains("newLinenew")){
                        String notesarray[] = getNotes.split("newLinenew");

                        for (int i =notesarray.length-1; i>=0; i--){
                            String noteparts_ = notesarray[i];

                            if (noteparts_.contains("_-_")){
                                String notr[]=noteparts_.split("_-_");
                                Modelnotes modelnotes = new Modelnotes();
                                modelnotes.setNotesTitle(notr[0]);
                                modelnotes.setNotesText(notr[1]);
                                notesArrayList.add(modelnotes);
                            }
                        }
                        notesAdater = new notesAdapter(BusinessGroup.this,notesArrayList,profileNotesInput,
                                profileId);
                        profileNotesListView.setAdapter(notesAdater);

                    }
                    else if (getNotes.contains("_-_")) {
                        String notr[]=getNotes.split("_-_");
                        Modelnotes modelnotes = new Modelnotes();
                        modelnotes.setNotesTitle(notr[0]);
                        modelnotes.setNotesText(notr[1]);
                        notesArrayList.add(modelnotes);
                        notesAdater = new notesAdapter(BusinessGroup.this,notesArrayList,profileNotesInput,
                                profileId);
                        profileNotesListView.setAdapter(notesAdater);
                    }
                }else {
                    notesLayout_ProfileView.setVisibility(View.GONE);
                    mainLayoutof_ProfileView.setVisibility(View.VISIBLE);
                }

                // Runs after either branch, so the main-screen summary is brought up to date from
                // ProfileDao.
                refreshNotes();
            }
        });

        // Switches the notes screen from the list to the input box and asks for the soft keyboard;
        // with SHOW_IMPLICIT, the system may choose not to show it.
        addnewNotesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Works only while the notes screen is open.
                if (notesLayout_ProfileView.getVisibility()==View.VISIBLE){
                    noteListViewLayout.setVisibility(View.GONE);
                    add_notes_input_layout.setVisibility(View.VISIBLE);
                    noteINputditText.requestFocus();

                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(noteINputditText, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            }
        });


        // Backs out of the notes screen one level at a time, input box to list and then list to
        // main screen; the keyboard is hidden in either case.
        backButtonfromNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (add_notes_input_layout.getVisibility()==View.VISIBLE){
                    add_notes_input_layout.setVisibility(View.GONE);
                    noteListViewLayout.setVisibility(View.VISIBLE);
                    hideKeyborad();

                }else if (notesLayout_ProfileView.getVisibility()==View.VISIBLE){
                    notesLayout_ProfileView.setVisibility(View.GONE);
                    mainLayoutof_ProfileView.setVisibility(View.VISIBLE);

                }
                hideKeyborad();

            }
        });

        // Sets MainActivity's static businessgroupopen flag and the "backtogroupslist" extra
        // before starting MainActivity. It then finishes this activity so it is removed from the
        // back stack.
        backButtonfromMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.businessgroupopen =true;
                Intent intent = new Intent(BusinessGroup.this,MainActivity.class);
                intent.putExtra("backtogroupslist",true);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Same exit as the back button; used when the profile cannot be loaded.
     */
    private void returnToList() {
        MainActivity.businessgroupopen =true;
        Intent intent = new Intent(BusinessGroup.this,MainActivity.class);
        intent.putExtra("backtogroupslist",true);
        startActivity(intent);
        finish();
    }

    /**
     * Returns null on a missing or negative id and on any exception, and onCreate turns null into
     * the error dialog.
     */
    private Profile loadProfile() {
        Profile bussinessprofile = null;

        try {
            Intent startingIntent = getIntent();
            // As a side effect this sets profileId, which the notes code relies on later.
            profileId = startingIntent.getIntExtra(PROFILE_ID_KEY, -1);

            if (profileId < 0) {
                Log.d(
                        Profile_Group_Activity.class.getName(),
                        "Profile ID is not passed on from the previous activity");
            } else {
                bussinessprofile = dBhelper.load_bussiness(profileId);
            }
        } catch (Exception e) {
            Log.e(Profile_Group_Activity.class.getName(), "Failed to load profile!");
            Log.e(Profile_Group_Activity.class.getName(), Log.getStackTraceString(e));
        }

        return bussinessprofile;
    }

    /**
     * The back order mirrors the notes back button: close the input box, then the notes screen,
     * and only then leave for MainActivity with the same flag and extra as the back button.
     */
    @Override
    public void onBackPressed() {
        if (add_notes_input_layout.getVisibility()==View.VISIBLE){
            add_notes_input_layout.setVisibility(View.GONE);
            noteListViewLayout.setVisibility(View.VISIBLE);

        }else if (notesLayout_ProfileView.getVisibility()==View.VISIBLE){
            notesLayout_ProfileView.setVisibility(View.GONE);
            mainLayoutof_ProfileView.setVisibility(View.VISIBLE);

        } else {
            MainActivity.businessgroupopen =true;
            Intent intent = new Intent(BusinessGroup.this,MainActivity.class);
            intent.putExtra("backtogroupslist",true);
            startActivity(intent);
            finish();
        }
    }


    //<editor-fold desc="Send Email SetUp">
    public void clicktomail(View view) {
        // Wraps sendEmail so a null email view prints a stack trace instead of crashing; the
        // second and third variants below do the same for the other email rows.
        try {
            sendEmail(textViewEmail);
        } catch (NullPointerException NullPointer) {
            NullPointer.printStackTrace();
        }
    }

    public void clicktomail_Second(View view) {
        try {
            sendEmail(textViewEmail_second);
        } catch (NullPointerException NullPointer) {
            NullPointer.printStackTrace();
        }
    }

    public void clicktomail_Third(View view) {
        try {
            sendEmail(textViewEmail_third);
        } catch (NullPointerException NullPointer) {
            NullPointer.printStackTrace();
        }
    }

    /**
     * Does nothing for an empty address. Otherwise it sends a plain-text ACTION_SEND with the
     * shown address as the single recipient.
     */
    public void sendEmail(TextView emailTextView) {
        if (!emailTextView.getText().toString().isEmpty()) {
            Intent intentEmail = new Intent(Intent.ACTION_SEND);
            intentEmail.setType("text/plain"); //Type is set
            intentEmail.putExtra(Intent.EXTRA_EMAIL, new String[]{emailTextView.getText().toString()}); //email set!

            // prefer a Gmail activity when one is available
            ResolveInfo bestActivity = null;
            final List<ResolveInfo> matches = getPackageManager()
                    .queryIntentActivities(intentEmail, 0);

            // The loop keeps overwriting bestActivity, so the last matching activity wins. A
            // package ending in ".gm" or an activity name containing "gmail" counts as a match.
            for (ResolveInfo resolveInfo : matches)
                if (resolveInfo.activityInfo.packageName.endsWith(".gm")
                        || resolveInfo.activityInfo.name.toLowerCase().contains("gmail")) {
                    bestActivity = resolveInfo;

                }
            // With no match, the intent is started unpinned and the system resolves it as usual.
            if (bestActivity != null)
                intentEmail.setClassName(bestActivity.activityInfo.packageName,
                        bestActivity.activityInfo.name);
            startActivity(intentEmail);
        }
    }
    //</editor-fold>

    //<editor-fold desc="Search Website SetUp">

    public void clicktoSearchWebsite(View view) {
        try {
            if (!textVieWebsite.getText().toString().isEmpty()) {
                try {
                    Uri webpage = Uri.parse("http://" + textVieWebsite.getText().toString().trim());
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                    startActivity(myIntent);
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                }
            }
        } catch (NullPointerException NullPointer) {
            NullPointer.printStackTrace();
        }
    }

    public void clicktoSearchWebsite_second(View view) {
        try {
            if (!textVieWebsite_second.getText().toString().isEmpty()) {
                try {
                    Uri webpage = Uri.parse("http://" + textVieWebsite_second.getText().toString().trim());
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                    startActivity(myIntent);
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                }
            }
        } catch (NullPointerException NullPointer) {
            NullPointer.printStackTrace();
        }
    }

    public void clicktoSearchWebsite_third(View view) {
        try {
            if (!textVieWebsite_third.getText().toString().isEmpty()) {
                try {
                    Uri webpage = Uri.parse("http://" + textVieWebsite_third.getText().toString().trim());
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                    startActivity(myIntent);
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                }
            }
        } catch (NullPointerException NullPointer) {
            NullPointer.printStackTrace();
        }
    }
    //</editor-fold>

    //<editor-fold desc="Call SetUp">
    public void clicktocall(View view) {
        // Dials the number shown in the primary row, and an empty row does nothing. The following
        // variants read rows two to six the same way.
        String phoneNumber = main_phone_second.getText().toString();

        if (!phoneNumber.isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts(
                    "tel", phoneNumber, null));
            startActivity(intent);
        }
    }

    public void clicktocall_second(View view) {

        String phoneNumber = textViewOtherNumber.getText().toString();
        if (!phoneNumber.isEmpty()) {

            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts(
                    "tel", phoneNumber, null));
            startActivity(intent);
        }
    }


    public void clicktocall_third(View view) {

        String phoneNumber = textViewThirdNumber.getText().toString();
        if (!phoneNumber.isEmpty()) {

            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts(
                    "tel", phoneNumber, null));
            startActivity(intent);
        }
    }


    public void clicktocall_fourth(View view) {

        String phoneNumber = textViewFourthNumber.getText().toString();
        if (!phoneNumber.isEmpty()) {

            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts(
                    "tel", phoneNumber, null));
            startActivity(intent);
        }
    }

    public void clicktocall_fifth(View view) {

        String phoneNumber = textViewFifthNumber.getText().toString();
        if (!phoneNumber.isEmpty()) {

            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts(
                    "tel", phoneNumber, null));
            startActivity(intent);
        }
    }

    public void clicktocall_sixeth(View view) {

        String phoneNumber = textViewSixthNumber.getText().toString();
        if (!phoneNumber.isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts(
                    "tel", phoneNumber, null));
            startActivity(intent);
        }
    }
    //</editor-fold>

    //<editor-fold desc="Search CompanySetUp">
    public void clicktoSearchCompany(View view) {
        // The company text is appended to the search URL as is, because Uri.parse does not encode
        // it; "Acme Ltd" gives ".../search?q=Acme Ltd".
        try {
            if (!textViewCompany_second.getText().toString().isEmpty()) {
                try {
                    Uri webpage = Uri.parse("https://www.google.com/search?q=" + textViewCompany_second.getText().toString());
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                    startActivity(myIntent);
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                }
            }
        } catch (NullPointerException NullPointer) {
            NullPointer.printStackTrace();
        }
    }
    //</editor-fold>

    //<editor-fold desc="Search Address SetUp">
    public void clicktoSearchAddress(View view) {
        // "#" is removed because in a URI it starts the fragment, which would cut the query short;
        // "12 #B Road" is sent as "12 B Road".
        try {
            String location = textViewAddress.getText().toString();
            if (location.contains("#")) {
                String add4 = location.replaceAll("#", "");
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.co.in/maps?q=" + add4));
                startActivity(mapIntent);
            } else {
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.co.in/maps?q=" + location));
                startActivity(mapIntent);
            }

        } catch (NullPointerException NullPointer) {
            NullPointer.printStackTrace();
        }
    }
    //</editor-fold>

    ArrayList<MultipleNumbersModel> multipleNumbersModelArrayList;
    /**
     * The picker lists multipleNumbersModelArrayList, and the tapped position indexes that same
     * list, so the list must not change while the sheet is open. iswhatsApp chooses WhatsApp over
     * the dialer, and the sheet is dismissed before the action starts.
     */
    public void multipleNumbersBottomSheet(View v, Boolean iswhatsApp){

        View bottomSheet = getLayoutInflater().inflate(R.layout.bottom_sheet_multiple_numbers, null);
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(bottomSheet);

        ListView affiliations = bottomSheet.findViewById(R.id.multiple_numbers_ListView);
        affiliations.setAdapter(new Multiple_Numbers_Adapter(this, multipleNumbersModelArrayList));
        affiliations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                if (iswhatsApp){
                    clickToSendWhatsApp(multipleNumbersModelArrayList.get(position).getNumber());
                }else {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts(
                            "tel", (multipleNumbersModelArrayList.get(position).getNumber()), null));
                    startActivity(intent);
                }
            }
        });
        dialog.show();
    }

    // to send whatsapp
    public void clickToSendWhatsApp(String number) {

        // Strips "+" and spaces, so "+1 555 0100" becomes "15550100". Other characters such as "-"
        // are kept.
        if (isAppInstalled()) {
            String newStr = number.replace("+", "").replace(" ", "");
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Hello,");
            // The digits are joined with "@s.whatsapp.net" into the "jid" extra, and setPackage
            // limits the intent to that package.
            sendIntent.putExtra("jid", newStr + "@s.whatsapp.net"); //phone number without "+" prefix
            sendIntent.setPackage("com.whatsapp");
            startActivity(sendIntent);
        } else {
            Toast.makeText(this, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
        }

    }
    //check if whatsapp installed or not
    private boolean isAppInstalled() {
        // getPackageInfo throws NameNotFoundException when the package is not visible to this app,
        // which is reported as not installed.
        PackageManager pm = getPackageManager();
        boolean isInstalled = false;
        try {
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);

            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {

            isInstalled = false;
        }

        return isInstalled;
    }


    DateFormat dateFormat;
    /**
     * Appends one timestamped entry to the business-group row's notes and writes the combined
     * string to ProfileDao and to each group table found to hold this card id. With stored " " and
     * input "call back", the result is " newLinenewNote Saved: <time>_-_call back".
     */
    public void updateNotes(){
        card_model model= dBhelper.getcardbyID(profileId,"bussinesgroup");
        String dbNotes = model.getProfileNotes();
        String update = " ";
        // Formats as "yyyy/MM/dd   HH:mm", with three spaces, in the default locale; the timestamp
        // becomes the entry's title.
        dateFormat = new SimpleDateFormat("yyyy/MM/dd   HH:mm");
        Date date = new Date();
        String inputNotes = noteINputditText.getText().toString();
        // An empty or single-space input writes nothing, so the stored notes are kept.
        if (!inputNotes.equals("") && !inputNotes.equals(" ")){
            update = dbNotes +"newLinenew"+ "Note Saved: " +
                    dateFormat.format(date) + "_-_" + inputNotes;
        } else {
            hideKeyborad();
            return;
        }
        // Each store receives the same string, built from the business-group row's notes rather
        // than from that store's own notes.
        profileDao.editNotesOfProfile(profileId,update);
        // The five built-in group tables are checked by id one at a time, and a card in several of
        // them is updated in each.
        if(dBhelper.hasObject_family(String.valueOf(profileId))){
            dBhelper.editNotesOfProfile(profileId,update,"familygroup");
        }
        if(dBhelper.hasObject_business(String.valueOf(profileId))){
            dBhelper.editNotesOfProfile(profileId,update,"bussinesgroup");
        }
        if(dBhelper.hasObject_collegues(String.valueOf(profileId))){
            dBhelper.editNotesOfProfile(profileId,update,"collegeuesgroup");
        }
        if(dBhelper.hasObject_customer(String.valueOf(profileId))){
            dBhelper.editNotesOfProfile(profileId,update,"customergroup");
        }
        if(dBhelper.hasObject_vip(String.valueOf(profileId))){
            dBhelper.editNotesOfProfile(profileId,update,"vipgroup");
        }
        // Custom group table names are derived from the group name. A name containing a space is
        // trimmed, stripped of spaces and non-alphanumerics, lowercased and suffixed, so "Golf
        // Club!" maps to "golfclubbcsnewgroup". A name without a space is only lowercased, so
        // "Golf!" maps to "golf!bcsnewgroup".
        if (groupsList.size()!=0){

            // groupsList was loaded in onCreate, so groups created after this screen opened are
            // not visited.
            for (int ab=0; ab<groupsList.size();ab++){
                String groupName=groupsList.get(ab).getGroupname();

                if (groupName.contains(" ")){
                    String newGrup = groupName.trim().replace(" ", "");
                    newGrup = newGrup.replaceAll("[^a-zA-Z0-9]", "");
                    groupName =newGrup;

                }
                String name =groupName.toLowerCase();
                // The table must exist and must contain this card before its notes are written.
                if(dBhelper.iftableexit(name+"bcsnewgroup")){

                    if (dBhelper.hasObject_inGenerlGroup(String.valueOf(profileId),name+"bcsnewgroup")){
                        dBhelper.editNotesOfProfile(profileId,update,name+"bcsnewgroup");
                    }

                }
            }

        }

        Toast.makeText(BusinessGroup.this, "Notes Added Successfuly", Toast.LENGTH_SHORT).show();
        // Clearing the input after a save leaves the box empty for the next note.
        noteINputditText.getText().clear();
        hideKeyborad();
    }

    /**
     * Uses the focused view's window token; with nothing focused, the keyboard is left as is.
     */
    public void hideKeyborad(){
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    ArrayList<GroupsModel> groupsList;
    /**
     * Shows the notes screen and rebuilds the list newest first from the business-group row, like
     * the open handlers but without their null and blank checks, so the stored notes must be
     * non-null here.
     */
    public void reFreshNotesList(){
        mainLayoutof_ProfileView.setVisibility(View.GONE);
        notesLayout_ProfileView.setVisibility(View.VISIBLE);
        notesArrayList = new ArrayList<>();
        card_model model= dBhelper.getcardbyID(profileId,"bussinesgroup");
        profileNotesInput = model.getProfileNotes();

        // Entries are added newest first, matching the notes-screen handlers.
        if (profileNotesInput.contains("newLinenew")){
            String notesarray[] = profileNotesInput.split("newLinenew");

            for (int i =notesarray.length-1; i>=0; i--){
                String noteparts_ = notesarray[i];

                if (noteparts_.contains("_-_")){
                    String notr[]=noteparts_.split("_-_");
                    Modelnotes modelnotes = new Modelnotes();
                    modelnotes.setNotesTitle(notr[0]);
                    modelnotes.setNotesText(notr[1]);
                    notesArrayList.add(modelnotes);
                }
            }
            notesAdater = new notesAdapter(BusinessGroup.this,notesArrayList,profileNotesInput,
                    profileId);
            profileNotesListView.setAdapter(notesAdater);
        }
        else if (profileNotesInput.contains("_-_")) {
            String notr[]=profileNotesInput.split("_-_");
            Modelnotes modelnotes = new Modelnotes();
            modelnotes.setNotesTitle(notr[0]);
            modelnotes.setNotesText(notr[1]);
            notesArrayList.add(modelnotes);
            notesAdater = new notesAdapter(BusinessGroup.this,notesArrayList,profileNotesInput,
                    profileId);
            profileNotesListView.setAdapter(notesAdater);
        }

        hideKeyborad();
    }

    /**
     * Updates the main-screen summary from ProfileDao using profile.getId(). It walks the entries
     * oldest first and shows the last one, which is the newest.
     */
    public void refreshNotes(){
        notesArrayList = new ArrayList<>();
        card_model model= profileDao.getcardbyID(profile.getId());
        String getNotes = model.getProfileNotes();
        // Null notes leave the summary text unchanged.
        if (getNotes!=null){
            //multiple notes code
            if (getNotes.contains("newLinenew")){
                String notesarray[] = getNotes.split("newLinenew");

                for (int i =0; i<notesarray.length; i++){
                    String noteparts_ = notesarray[i];

                    if (noteparts_.contains("_-_")){
                        String notr[]=noteparts_.split("_-_");
                        Modelnotes modelnotes = new Modelnotes();
                        modelnotes.setNotesTitle(notr[0]);
                        modelnotes.setNotesText(notr[1]);
                        notesArrayList.add(modelnotes);
                    }
                }
                text_view_notes.setText(notesArrayList.get(notesArrayList.size()-1).getNotesText()+"\n"+notesArrayList.get
                        (notesArrayList.size()-1).getNotesTitle());

            }

            else if (getNotes.contains("_-_")) {

                String notr[]=getNotes.split("_-_");
                Modelnotes modelnotes = new Modelnotes();
                modelnotes.setNotesTitle(notr[0]);
                modelnotes.setNotesText(notr[1]);
                text_view_notes.setText(modelnotes.getNotesText()+"\n"+modelnotes.getNotesTitle());
            }
        }



    }

    //<editor-fold desc="Share Profile, QR Code => BottomSheetDialog()">
    //BottomSheetDialog
    public void setUpShareBottomSheet(View v) {

        // Offers three options: a plain share via ShareCard, QR code generation, and emailing one
        // of the user's own cards to this contact.
        View bottomSheet = getLayoutInflater().inflate(R.layout.bottom_sheet_share_profile, null);
        BottomSheetDialog dialogMain = new BottomSheetDialog(this);
        dialogMain.setContentView(bottomSheet);
        LinearLayout bottomSheet_share, bottomSheet_shareQrCode, bottomSheet_myCards;
        bottomSheet_share = bottomSheet.findViewById(R.id.bottomSheet_share);
        bottomSheet_shareQrCode = bottomSheet.findViewById(R.id.bottomSheet_shareQrCode);
        bottomSheet_myCards = bottomSheet.findViewById(R.id.bottomSheet_shareMyCards);

        bottomSheet_shareQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The task runs in the background and shows its own dialog from onPostExecute, so
                // the sheet closes right away.
                new Create_QR_Code().execute();
                dialogMain.dismiss();
            }
        });

        bottomSheet_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogMain.dismiss();
                // The card is built from what is on screen, so only the first email and website
                // and the first two phone rows are shared, without their type labels.
                card_model mainCardOfUser = new card_model();
                mainCardOfUser.setName(textViewName.getText().toString());
                mainCardOfUser.setJobTitle(textViewJobTitle.getText().toString());
                mainCardOfUser.setPrimaryContactNumber(main_phone_second.getText().toString());
                mainCardOfUser.setOthernumber(textViewOtherNumber.getText().toString());
                mainCardOfUser.setCompany(textViewCompany.getText().toString());
                mainCardOfUser.setEmail(textViewEmail.getText().toString());
                mainCardOfUser.setWebsite(textVieWebsite.getText().toString());
                mainCardOfUser.setNickname(textViewNickName.getText().toString());
                mainCardOfUser.setAnniversary(textViewAnniversary.getText().toString());
                mainCardOfUser.setAddress(textViewAddress.getText().toString());
                if (profile.getImagepath() != null) {
                    mainCardOfUser.setImagepath(profile.getImagepath());
                }
                ShareCard shareCard = new ShareCard(BusinessGroup.this, mainCardOfUser);
                shareCard.toShareCard();

            }
        });
        bottomSheet_myCards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires at least one stored own card and a non-empty first email row on this
                // contact, which becomes the recipient; otherwise a toast is shown.
                ArrayList<card_model> arrayListMain = profileDao.getMyCards();
                if (arrayListMain.size() != 0) {
                    if (!textViewEmail.getText().toString().isEmpty()) {

                        dialogMain.dismiss();
                        View bottomSheet = getLayoutInflater().inflate(R.layout.bottom_sheet_share_my_card, null);
                        BottomSheetDialog dialog = new BottomSheetDialog(BusinessGroup.this);
                        dialog.setContentView(bottomSheet);

                        ListView affiliations = bottomSheet.findViewById(R.id.myCards_ListView);
                        affiliations.setAdapter(new MyCardsShareAdapter(BusinessGroup.this, arrayListMain));
                        affiliations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                                StrictMode.setVmPolicy(builder.build());


                                card_model selectedMyCard = arrayListMain.get(position);
                                // The vCard is written first so its path can be attached below.
                                String filePathToSend = exportVCard_File(selectedMyCard);
                                String myName = textViewName.getText().toString();

                                // The greeting names the contact shown on this screen, not the
                                // sender's own card.
                                String message = "Hi " + myName + ", It was a pleasure to meet you! Please find my business card " +
                                        "attached. You can easily save it in Contacts. Hope our cooperation will be fruitful and" +
                                        " mutually beneficial. Regards,";

                                // Each section defaults to a single space, so an empty field adds
                                // one space to the body.
                                String Name_ = " ", Job_ = " ", Company_ = " ", Add_ = " ",
                                        email_ = " ", website_ = " ", phone_ = " ";


                                //Phone Number
                                String number_primary = selectedMyCard.getPrimaryContactNumber();
                                // The phone block starts with "Phone:\n" and the primary entry;
                                // for "Mobile_NameTypeandPhoneNumber_5550100" it is
                                // "Phone:\nMobile:  5550100\n". Further numbers from the chained
                                // second field follow as "type:  number", and the last one is
                                // followed by a blank line.
                                String number_others = selectedMyCard.getOthernumber();
                                if (!number_primary.isEmpty()) {
                                    if (number_primary.contains("_NameTypeandPhoneNumber_")) {
                                        String num[] = number_primary.split("_NameTypeandPhoneNumber_");
                                        phone_ = "Phone:\n" + num[0] + ":  " + num[1] + "\n";
                                    } else {
                                        phone_ = "Phone:\n" + selectedMyCard.getPrimaryContactNumber() + "\n";
                                    }
                                }
                                if (!number_others.isEmpty()) {
                                    if (number_others.contains("_NameTypeandPhoneNumber_")) {
                                        String num_other[] = number_others.split("_NameTypeandPhoneNumber_");
                                        String phoneNumberPart_Two = num_other[1];
                                        if (phoneNumberPart_Two.contains("_NewNumberAdded_")) {
                                            String secondNumbersArray[] = phoneNumberPart_Two.split("_NewNumberAdded_");
                                            phoneNumberPart_Two = secondNumbersArray[0];
                                            phone_ = phone_ + num_other[0] + ":  " + phoneNumberPart_Two + "\n";

                                            String thirdNumbers = secondNumbersArray[1];
                                            if (thirdNumbers.contains("_NameTypeandPhoneNumberThird_")) {
                                                String third_numbersArray[] = thirdNumbers.split("_NameTypeandPhoneNumberThird_");
                                                String phoneNumberPart_Third = third_numbersArray[1];
                                                if (phoneNumberPart_Third.contains("_NewNumberAddedFourth_")) {
                                                    String thirdNumbersArray[] = phoneNumberPart_Third.split("_NewNumberAddedFourth_");
                                                    String phoneNumberPart_FourthInside = thirdNumbersArray[0];
                                                    phone_ = phone_ + third_numbersArray[0] + ":  " + phoneNumberPart_FourthInside + "\n";
                                                    String fourthPhoneNumbers = thirdNumbersArray[1];
                                                    if (fourthPhoneNumbers.contains("_NameTypeandPhoneNumberFourth_")) {
                                                        String fourth_numbersArray[] = fourthPhoneNumbers.split("_NameTypeandPhoneNumberFourth_");
                                                        String phoneNumberPart_FourthFourth = fourth_numbersArray[1];
                                                        if (phoneNumberPart_FourthFourth.contains("_NewNumberAddedFifth_")) {
                                                            String fourthNumbersArray[] = phoneNumberPart_FourthFourth.split("_NewNumberAddedFifth_");
                                                            String phoneNumberPart_FifthInside = fourthNumbersArray[0];
                                                            phone_ = phone_ + fourth_numbersArray[0] + ":  " + phoneNumberPart_FifthInside + "\n";
                                                            String fifthPhoneNumbers = fourthNumbersArray[1];
                                                            if (fifthPhoneNumbers.contains("_NameTypeandPhoneNumberFifth_")) {
                                                                String fifth_numbersArray[] = fifthPhoneNumbers.split("_NameTypeandPhoneNumberFifth_");
                                                                String phoneNumberPart_FifthFifth = fifth_numbersArray[1];
                                                                if (phoneNumberPart_FifthFifth.contains("_NewNumberAddedSixth_")) {
                                                                    String fifthNumbersArray[] = phoneNumberPart_FifthFifth.split("_NewNumberAddedSixth_");
                                                                    String phoneNumberPart_SixthSixthInside = fifthNumbersArray[0];
                                                                    phone_ = phone_ + fifth_numbersArray[0] + ":  " + phoneNumberPart_SixthSixthInside + "\n";
                                                                    String sixthNumber = fifthNumbersArray[1];
                                                                    if (sixthNumber.contains("_NameTypeandPhoneNumberSixth_")) {
                                                                        String sixth_numbersArray[] = sixthNumber.split("_NameTypeandPhoneNumberSixth_");
                                                                        String phoneNumberPart_Sixth = sixth_numbersArray[1];
                                                                        phone_ = phone_ + sixth_numbersArray[0] + ":  "
                                                                                + phoneNumberPart_Sixth + "\n" + "\n";
                                                                    }
                                                                } else {
                                                                    phone_ = phone_ + fifth_numbersArray[0] + ":  "
                                                                            + phoneNumberPart_FifthFifth + "\n" + "\n";
                                                                }
                                                            }
                                                        } else {
                                                            phone_ = phone_ + fourth_numbersArray[0] + ":  "
                                                                    + phoneNumberPart_FourthFourth + "\n" + "\n";
                                                        }
                                                    }
                                                } else {
                                                    phone_ = phone_ + third_numbersArray[0] + ":  "
                                                            + phoneNumberPart_Third + "\n" + "\n";
                                                }
                                            }
                                        } else {
                                            phone_ = phone_ + num_other[0] + ":  " + phoneNumberPart_Two + "\n" + "\n";
                                        }
                                    } else {
                                        phone_ = phone_ + " \n" + "\n";
                                    }
                                }
                                //for email address
                                if (!selectedMyCard.getEmail().isEmpty()) {
                                    email_ = "Email:\n" + selectedMyCard.getEmail() + "\n" + "\n";
                                }

                                //Website
                                if (!selectedMyCard.getWebsite().isEmpty()) {
                                    website_ = "Website:\n" + selectedMyCard.getWebsite() + "\n" + "\n";
                                }

                                //Address
                                if (!selectedMyCard.getAddress().isEmpty()) {
                                    Add_ = "Address:\n" + selectedMyCard.getAddress() + "\n" + "\n";
                                }

                                //Name
                                if (!selectedMyCard.getName().isEmpty()) {
                                    Name_ = selectedMyCard.getName() + "\n" + "\n";
                                }

                                //Job
                                if (!selectedMyCard.getJobTitle().isEmpty()) {
                                    Job_ = selectedMyCard.getJobTitle() + "\n" + "\n";
                                }

                                //Company
                                if (!selectedMyCard.getCompany().isEmpty()) {
                                    Company_ = selectedMyCard.getCompany() + "\n" + "\n";
                                }

                                // The body runs greeting, name, job, company, phones, email,
                                // website, address.
                                String email = message                                                  //Hi, MyCard
                                        + "\n"
                                        + "\n"
                                        + Name_
                                        + Job_
                                        + Company_
                                        + phone_                                                        //Phone
                                        + email_
                                        + website_
                                        + Add_;

                                // With a usable image path, the card image is sent along with the
                                // vCard; otherwise only the vCard file is sent, as text/x-vcard.
                                String imagefile = selectedMyCard.getImagepath();
                                if (imagefile != null && !imagefile.isEmpty() && !imagefile.equals(" ")) {

                                    try {
                                        // A "_-_-_" path marks a two-sided card and is split into
                                        // front and back file paths.
                                        if (imagefile.contains("_-_-_")) {

                                            String imagetwoArray[] = imagefile.split("_-_-_");
                                            String imageOnePath = imagetwoArray[0];
                                            String imageSecondPath = imagetwoArray[1];
                                            File ImaOne = new File(imageOnePath);
                                            File ImaTwo = new File(imageSecondPath);

                                            // Both faces must exist to be combined; if either is
                                            // missing, only the vCard is sent.
                                            if (ImaOne.exists() && ImaTwo.exists()) {
                                                final Bitmap bitmapfile = BitmapFactory.
                                                        decodeFile(imageOnePath);
                                                final Bitmap bitmapfilebackside = BitmapFactory.
                                                        decodeFile(imageSecondPath);
                                                ArrayList<Bitmap> images = new ArrayList<>();
                                                images.add(bitmapfile);
                                                images.add(bitmapfilebackside);
                                                // Front and back are stacked into one image, front
                                                // on top.
                                                Bitmap bitmap = combineImageIntoOne(images); //one image
                                                if (bitmap != null) {
                                                    Intent intentEmail = new Intent(Intent.ACTION_SEND_MULTIPLE);
                                                    intentEmail.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                    intentEmail.setType("text/plain");

                                                    // insertImage adds the bitmap to the shared image
                                                    // collection and returns its content URI string. A
                                                    // null return makes Uri.parse throw
                                                    // NullPointerException, which the catch below
                                                    // absorbs, so nothing is sent.
                                                    Uri bmpUriTwo = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(),
                                                            bitmap, selectedMyCard.getName(), null));


                                                    ArrayList<Uri> uris = new ArrayList<>();
                                                    uris.add(bmpUriTwo);
                                                    uris.add(Uri.parse("file://" + filePathToSend));
                                                    intentEmail.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

                                                    gmailIntent(intentEmail, email, textViewEmail.getText().toString());

                                                }

                                            } else {
                                                // When an image file is missing, the email carries
                                                // the vCard alone.
                                                Intent intentEmail = new Intent(Intent.ACTION_SEND);
                                                intentEmail.setType("text/x-vcard");
                                                intentEmail.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + filePathToSend));
                                                gmailIntent(intentEmail, email, textViewEmail.getText().toString());
                                            }

                                        } else {
                                            File imageFile = new File(imagefile);
                                            if (imageFile.exists()) {
                                                // A one-sided card's image is decoded and attached
                                                // together with the vCard, in the same way as the
                                                // combined image.
                                                Bitmap bitmap = BitmapFactory.decodeFile(imagefile); //one image


                                                Intent intentEmail = new Intent(Intent.ACTION_SEND_MULTIPLE);
                                                intentEmail.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                intentEmail.setType("text/plain");

                                                Uri bmpUriTwo = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(),
                                                        bitmap, selectedMyCard.getName(), null));


                                                ArrayList<Uri> uris = new ArrayList<>();
                                                uris.add(bmpUriTwo);
                                                uris.add(Uri.parse("file://" + filePathToSend));
                                                intentEmail.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

                                                gmailIntent(intentEmail, email, textViewEmail.getText().toString());
                                            } else {
                                                Intent intentEmail = new Intent(Intent.ACTION_SEND);
                                                intentEmail.setType("text/x-vcard");
                                                intentEmail.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + filePathToSend));
                                                gmailIntent(intentEmail, email, textViewEmail.getText().toString());
                                            }
                                        }
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    // With no image path at all, the email carries only the vCard.
                                    Intent intentEmail = new Intent(Intent.ACTION_SEND);
                                    intentEmail.setType("text/x-vcard");
                                    intentEmail.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + filePathToSend));
                                    gmailIntent(intentEmail, email, textViewEmail.getText().toString());
                                }

                            }
                        });
                        dialog.show();


                    } else {
                        Toast.makeText(BusinessGroup.this, "New Email address found", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(BusinessGroup.this, "You Don't have any my cards", Toast.LENGTH_LONG).show();
                }

            }
        });


        dialogMain.show();

    }
    /**
     * Stacks bitmaps vertically: the height is the sum of all heights and the width is the larger
     * of the last adjacent pair. For two bitmaps of 800x500 and 780x520 the result is 800x1020,
     * with the second drawn from y = 500. It expects at least two bitmaps, because with one the
     * width stays 0.
     */
    private Bitmap combineImageIntoOne(ArrayList<Bitmap> bitmaps) {
        int w = 0, h = 0;
        for (int i = 0; i < bitmaps.size(); i++) {
            if (i < bitmaps.size() - 1) {
                w = (bitmaps.get(i).getWidth() > bitmaps.get(i + 1).getWidth()) ? bitmaps.get(i).getWidth() : bitmaps.get(i + 1).getWidth();
            }

            h += bitmaps.get(i).getHeight();
        }

        // ARGB_8888 uses 4 bytes per pixel, so the 800x1020 example needs 3,264,000 bytes.
        Bitmap temp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(temp);
        int top = 0;
        for (int i = 0; i < bitmaps.size(); i++) {
            Log.d("HTML", "Combine: " + i + "/" + bitmaps.size() + 1);
            // stack each image below the previous one
            top = (i == 0) ? 0 : top + bitmaps.get(i - 1).getHeight();
            canvas.drawBitmap(bitmaps.get(i), 0f, top, null);
        }
        return temp;
    }
    /**
     * Fills in the recipient, the fixed subject and the body. It then pins a Gmail activity the
     * same way as sendEmail, keeping the last match.
     */
    public void gmailIntent(Intent intentEmail, String email, String emailAdress) {
        intentEmail.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAdress}); //email set!
        intentEmail.putExtra(Intent.EXTRA_SUBJECT, "Nice meeting you and please take my card!"); //Subject is set
        intentEmail.putExtra(Intent.EXTRA_TEXT, email);
        ResolveInfo bestActivity = null;
        final List<ResolveInfo> matches = getPackageManager()

                .queryIntentActivities(intentEmail, 0);

        for (ResolveInfo resolveInfo : matches)
            if (resolveInfo.activityInfo.packageName.endsWith(".gm")
                    || resolveInfo.activityInfo.name.toLowerCase().contains("gmail"))
                bestActivity = resolveInfo;

        if (bestActivity != null)
            intentEmail.setClassName(bestActivity.activityInfo.packageName,
                    bestActivity.activityInfo.name);
        startActivity(intentEmail);
    }
    /**
     * Writes a vCard 3.0 file for the given card and returns its path. The folder comes from the
     * "path" preference, or BusinessCardScanner on external storage when that preference is unset.
     */
    public String exportVCard_File(card_model selectedMyCard) {
        File dir = null;
        // The preferences file is named by R.string.pref_appname, and the folder is stored under
        // the key "path".
        final String MESSENGER_DIR = getResources().getString(R.string.pref_appname);
        SharedPreferences prefs = getSharedPreferences(MESSENGER_DIR, MODE_PRIVATE);
        String path;
        String restoredpath = prefs.getString("path", "DEFAULT");
        if (!restoredpath.equals("DEFAULT")) {
            path = prefs.getString("path", "DEFAULT");
        } else {
            path = Environment.getExternalStorageDirectory() + File.separator + "BusinessCardScanner" + File.separator;
        }

        if (!(new File(path).exists())) {
            dir = new File(path);
            dir.mkdir();
        } else {
            dir = new File(path);
        }
        Date myCalendarTime = Calendar.getInstance().getTime();
        String formattedDate = new SimpleDateFormat("dd-MMM-yyyy HH-mm-ss", Locale.US).format(myCalendarTime);

        // The name is "BCR " plus the "dd-MMM-yyyy HH-mm-ss" timestamp plus ".vcf". Locale.US
        // keeps the month abbreviation in English regardless of the device language.
        String filePath = dir.toString() + "/" + "BCR " + formattedDate+".vcf";
        File file = new File(filePath);
        // Two exports in the same second share a name, so the older file is deleted first.
        if (file.exists()) {
            file.delete();
        }
        try {
            StringBuilder stringBuilder = new StringBuilder();
            String MobileNumber = " ", email = " ", PhoneNumber_two = " ",
                    PhoneNumber_three = " ", lastname = " ", firstname = " ",
                    website = " ", anniversry = " ", nickname = " ";
            try {


                //Phone Number
                String number_primary = selectedMyCard.getPrimaryContactNumber();
                String number_others = selectedMyCard.getOthernumber();
                // The work TEL line gets the primary number without its type. The cell line gets
                // the second number, cut at "_NewNumberAdded_" when more numbers follow.
                if (number_primary.contains("_NameTypeandPhoneNumber_")) {
                    String num[] = number_primary.split("_NameTypeandPhoneNumber_");
                    PhoneNumber_three = num[1];
                } else {
                    PhoneNumber_three = number_primary;
                }
                if (number_others.contains("_NameTypeandPhoneNumber_")) {
                    String num_other[] = number_others.split("_NameTypeandPhoneNumber_");
                    MobileNumber = num_other[1];
                    if (MobileNumber.contains("_NewNumberAdded_")) {
                        String secondNumbersArray[] = MobileNumber.split("_NewNumberAdded_");
                        MobileNumber = secondNumbersArray[0];

                        String thirdNumbers = secondNumbersArray[1];
                        if (thirdNumbers.contains("_NameTypeandPhoneNumberThird_")) {
                            String third_numbersArray[] = thirdNumbers.split("_NameTypeandPhoneNumberThird_");
                            String phoneNumberPart_Third = third_numbersArray[1];
                            if (phoneNumberPart_Third.contains("_NewNumberAddedFourth_")) {
                                String thirdNumbersArray[] = phoneNumberPart_Third.split("_NewNumberAddedFourth_");
                                PhoneNumber_two = MobileNumber + third_numbersArray[0] + ": " + thirdNumbersArray[0] + "   ";
                                String fourthPhoneNumbers = thirdNumbersArray[1];
                                if (fourthPhoneNumbers.contains("_NameTypeandPhoneNumberFourth_")) {
                                    String fourth_numbersArray[] = fourthPhoneNumbers.split("_NameTypeandPhoneNumberFourth_");
                                    String phoneNumberPart_FourthFourth = fourth_numbersArray[1];
                                    if (phoneNumberPart_FourthFourth.contains("_NewNumberAddedFifth_")) {
                                        String fourthNumbersArray[] = phoneNumberPart_FourthFourth.split("_NewNumberAddedFifth_");
                                        PhoneNumber_two = PhoneNumber_two + fourth_numbersArray[0] + ": " + fourthNumbersArray[0] + "   ";
                                        String fifthPhoneNumbers = fourthNumbersArray[1];
                                        if (fifthPhoneNumbers.contains("_NameTypeandPhoneNumberFifth_")) {
                                            String fifth_numbersArray[] = fifthPhoneNumbers.split("_NameTypeandPhoneNumberFifth_");
                                            String phoneNumberPart_FifthFifth = fifth_numbersArray[1];
                                            if (phoneNumberPart_FifthFifth.contains("_NewNumberAddedSixth_")) {
                                                String fifthNumbersArray[] = phoneNumberPart_FifthFifth.split("_NewNumberAddedSixth_");
                                                PhoneNumber_two = PhoneNumber_two + fifth_numbersArray[0] + ": " + fifthNumbersArray[0] + "   ";
                                                String sixthNumber = fifthNumbersArray[1];
                                                if (sixthNumber.contains("_NameTypeandPhoneNumberSixth_")) {
                                                    String sixth_numbersArray[] = sixthNumber.split("_NameTypeandPhoneNumberSixth_");
                                                    String phoneNumberPart_Sixth = sixth_numbersArray[1];
                                                    PhoneNumber_two = PhoneNumber_two + sixth_numbersArray[0] + ": " + phoneNumberPart_Sixth + "   ";
                                                }
                                            } else {
                                                PhoneNumber_two = PhoneNumber_two + fifth_numbersArray[0] + ": " + phoneNumberPart_FifthFifth + "   ";
                                            }
                                        }
                                    } else {
                                        PhoneNumber_two = PhoneNumber_two + fourth_numbersArray[0] + ": " + phoneNumberPart_FourthFourth + "   ";
                                    }
                                }
                            } else {
                                PhoneNumber_two = MobileNumber + third_numbersArray[0] + ": " + phoneNumberPart_Third + "   ";
                            }
                        }
                    }
                } else {
                    MobileNumber = number_others;
                }
            } catch (IndexOutOfBoundsException ept) {
                ept.printStackTrace();
            }

            String name_ = selectedMyCard.getName();

            // Only the first two words are used: "Ann Lee Smith" gives "N:Lee;Ann;;;", and a
            // one-word name leaves both parts as a single space.
            if (name_.contains(" ")) {

                String fullName = name_;
                String parts[] = fullName.split(" ");
                firstname = parts[0];
                if (parts.length > 1) {
                    lastname = parts[1];
                }


            }

            String address = selectedMyCard.getAddress();
            website = selectedMyCard.getWebsite();
            nickname = selectedMyCard.getNickname();
            anniversry = selectedMyCard.getAnniversary();
            email = selectedMyCard.getEmail();

            if (address != null) {

                // In vCard ADR, commas separate values inside a component, so they are turned into
                // spaces; "1 Main St, Springfield" becomes "1 Main St  Springfield" in one
                // component.
                if (address.contains(",")) {
                    address = address.replace(",", " ");
                }
            }

            // Lines end in "\n" and values are inserted as is, so a null getter result appears as
            // the text "null". CATEGORIES is fixed.
            String dataContact = "BEGIN:VCARD" + "\n"
                    + "VERSION:3.0" + "\n"
                    + "FN:" + selectedMyCard.getName() + "\n"
                    + "N:" + lastname + ";" + firstname + ";" + ";" + ";" + "\n"
                    + "ORG:" + selectedMyCard.getCompany() + "\n"
                    + "TITLE:" + selectedMyCard.getJobTitle() + "\n"
                    + "TEL;TYPE=WORK;TYPE=PREF:" + PhoneNumber_three + "\n"
                    + "TEL;TYPE=CELL:" + MobileNumber + "\n"

                    + "EMAIL;TYPE=INTERNET:" + email + "\n"
                    + "ADR;TYPE=home:" + address + "\n"
                    + "URL:" + website + "\n"
                    + "NICKNAME:" + nickname + "\n"
                    + "ANNIVERSARY:" + anniversry + "\n"
                    + "CATEGORIES:N/A"
                    + "\n"
                    + "END:VCARD";

            stringBuilder.append(dataContact).append("\n");
            // The text gets one more trailing newline and is written by instancevsf.
            instancevsf(stringBuilder.toString(), file, filePath);

        } catch (Exception e) {
            e.printStackTrace();
            return filePath;
        }
        return filePath;
    }
    /**
     * Opening the FileOutputStream creates or truncates the file, so the exists check passes once
     * opening succeeds. The text is written in the platform default charset, then read back and
     * echoed line by line to standard output before the stream is flushed and closed.
     */
    public void instancevsf(String st, File vcfFile, String asPath) {

        try {
            FileOutputStream os = new FileOutputStream(vcfFile);
            if (vcfFile.exists()) {
                os.write(st.getBytes());

                // Reads the file back through asPath, which must name the same location as vcfFile
                // for the echo to match.
                BufferedReader br = new BufferedReader(new FileReader(asPath));
                String line;
                while ((line = br.readLine()) != null) {
                    System.out.println(line);
                }
                os.flush();
                os.close();
                System.out.println("The data has been written");

            } else {
                System.out.println("This file does not exist");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }
    //</editor-fold>

    //<editor-fold desc="QR Code => AsyncTask()() + AlertDialog()">
    private class Create_QR_Code extends AsyncTask<Void, Void, Void>
    {
        /**
         * Set in doInBackground and read in onPostExecute; AsyncTask makes the background result
         * visible to the main-thread callback. It stays null if generation threw.
         */
        Bitmap qr_Bitmap;
        /**
         * Stays null when the profile has no name. onPostExecute then throws on equals, its catch
         * absorbs this, and no dialog appears.
         */
        String nameProfile;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        /**
         * Runs off the main thread and only reads the already-loaded profile.
         */
        @Override
        protected Void doInBackground(Void... voids)
        {

            try
            {
                String first_num = " ";
                // Starts as a single space, which becomes the vCard phone when the profile has no
                // primary number.
                if (profile.getPrimaryContactNumber() != null) {
                    first_num = profile.getPrimaryContactNumber();
                    // The QR code uses the primary number without its type label, so
                    // "Mobile_NameTypeandPhoneNumber_5550100" gives "5550100"; the other numbers
                    // are not included.
                    if (first_num.contains("_NameTypeandPhoneNumber_")) {
                        String num_one[] = first_num.split("_NameTypeandPhoneNumber_");
                        first_num = num_one[1];
                    }
                }
                if (profile.getName() != null) {
                    nameProfile = profile.getName();
                }
                // Packed website and email values go into the vCard unchanged, separators
                // included.
                VCard vCard = new VCard(profile.getName())
                        .setEmail(profile.getEmail())
                        .setAddress(profile.getAddress())
                        .setCompany(profile.getCompany())
                        .setPhoneNumber(first_num)
                        .setWebsite(profile.getWebsite());

                // Renders the vCard text as a 500x500 QR bitmap.
                qr_Bitmap = QRCode.from(vCard).withSize(500, 500).bitmap();
            }
            catch (NullPointerException nullPointerException)
            {
                nullPointerException.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the main thread after doInBackground, so it can build and show the dialog.
         */
        @Override
        protected void onPostExecute(Void unused)
        {
            super.onPostExecute(unused);

            try
            {
                // The dialog uses custom_qr_code_box for the image, the name label, and the cancel
                // and share buttons.
                LayoutInflater layoutInflater = LayoutInflater.from(BusinessGroup.this);
                View promptView = layoutInflater.inflate(R.layout.custom_qr_code_box, null);
                android.app.AlertDialog deleteDialog = new android.app.AlertDialog.Builder(BusinessGroup.this).create();
                deleteDialog.setView(promptView);
                ImageView qrCodeImage = promptView.findViewById(R.id.qr_code_image);
                TextView userNameQrCode = promptView.findViewById(R.id.cardusername);
                TextView cancelQrCode = promptView.findViewById(R.id.cancel_qr_box);
                TextView shareQrCode = promptView.findViewById(R.id.share_qr_box);

                //now setting values to the views
                qrCodeImage.setImageBitmap(qr_Bitmap);
                // A name stored as the literal text "null" gets the fallback label.
                if (!nameProfile.equals("null"))
                {
                    userNameQrCode.setText(nameProfile);
                }
                else
                {
                    userNameQrCode.setText("No Username Found");
                }

                //now setting onClickListener on cancel and share buttons
                cancelQrCode.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        deleteDialog.dismiss();
                    }
                });

                shareQrCode.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // Sharing inserts the QR bitmap into the shared image collection to get a
                        // content URI; a null result from insertImage ends the share without a
                        // message.
                        if (qr_Bitmap != null)
                        {
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            share.setType("image/*");
                            share.putExtra(Intent.EXTRA_SUBJECT, "QR Code");
                            // The profile name becomes the title of the inserted image.
                            String path = MediaStore.Images.Media.insertImage(BusinessGroup.this.getContentResolver(), qr_Bitmap, nameProfile, null);
                            if (path == null)
                            {
                                return;
                            }
                            share.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                            share.putExtra(Intent.EXTRA_TEXT, "Name:   " + nameProfile);
                            startActivity(Intent.createChooser(share, "Share via"));
                        }
                    }
                });
                //now showing the dialog structure
                deleteDialog.show();
                // The transparent background, set after show, lets the custom layout define the
                // visible box.
                deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            catch (NullPointerException nullPointerException)
            {
                nullPointerException.printStackTrace();
            }
        }
    }
    //</editor-fold>
}
