/*
 * Shows one contact card that belongs to a group and lets the user call, message, email or browse
 * its fields, keep dated notes on it and share it. onCreate takes the group name from the intent
 * and turns it into a table name ending in "bcsnewgroup". It loads the card from that table
 * through DBhelper and fills the views by splitting the stored strings on fixed markers for
 * several websites, several emails and up to six labelled phone numbers. The decoded numbers go
 * into multipleNumbersModelArrayList, which the call and WhatsApp buttons and
 * multipleNumbersBottomSheet read. Notes are kept as one string of entries joined by "newLinenew";
 * updateNotes appends to it and writes the result to the ProfileDao store and to every group table
 * holding the card, and the panel and summary readers parse it back. Sharing goes through a bottom
 * sheet that hands off to ShareCard, to the Create_QR_Code task, or to exportVCard_File plus
 * gmailIntent for mailing one of the user's own cards.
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
 * Listeners and helpers talk to each other only through the fields below, so a field set in
 * onCreate (profile, profileId, groupNAmeshort, the number list) must be set before any click can
 * read it.
 */
public class GeneralGroupsProfileGroup extends AppCompatActivity {


    /**
     * Intent extra that carries the numeric card id; loadProfile reads it with -1 as the default
     * and treats any negative value as missing.
     */
    public static final String PROFILE_ID_KEY = "profile_id_key";
    /**
     * Request code sent with the WRITE_CONTACTS permission request in startContactsActivityIntent.
     */
    private final int CONTACTS_PERMISSION = 5;

    /**
     * onCreate first builds a helper with the constructor to read the group list, then replaces it
     * with DBhelper.getInstance; every later query and write in this class goes through the second
     * one.
     */
    DBhelper dBhelper;

    /**
     * Card read from the group table by loadProfile; it stays null when the id is missing, the
     * table does not exist or the read throws.
     */
    Profile profile;
    /**
     * Set as a side effect of loadProfile; every later notes read and write, in both the group
     * tables and ProfileDao, is keyed on it.
     */
    int profileId;
    private ProfileDao profileDao;
    /**
     * Group name exactly as received; shown in the toolbar and handed back to MainActivity
     * unchanged on every way back.
     */
    String groupNAme = " ";
    /**
     * Starts as a copy of the group name; loadProfile reduces it to the table-name form, and each
     * later "<name>bcsnewgroup" lookup in this class lowercases this reduced copy.
     */
    String groupNAmeshort = " ";
    /**
     * Received with a default of 0 and only passed back to MainActivity.
     */
    int idofgroupname ;
    /**
     * Received as a string and only passed back to MainActivity.
     */
    String groupItemcount = " ";
    /**
     * Set by the delayed image loader to the stored image path before it checks whether that file
     * exists.
     */
    File imagefile;
    /**
     * Parsed note entries; each reader assigns a fresh list before parsing, so two reads never mix
     * in one list.
     */
    ArrayList<Modelnotes> notesArrayList;

    RelativeLayout notesLayout_ProfileView;
    TextView text_view_notes;
    LinearLayout mainLayoutof_ProfileView,text_background_layout;

    //************Profile View Layout *************//
    public TextView main_phone_second;
    public TextView textViewCompany_second;
    private TextView textViewEmail;

    private TextView textViewEmail_second;
    private TextView textViewEmail_third;
    private TextView textVieWebsite_second;
    private TextView textVieWebsite_third;

    private TextView textVieWebsite;
    private TextView textViewAnniversary;
    private TextView textViewAddress;
    private TextView textViewNickName;
    private TextView textViewCompany;
    private TextView textViewOtherNumber;
    private TextView textViewJobTitle;
    private TextView textViewName;
    TextView phoneThirdTextView,phoneFifthTextView,phoneSixthTextView,phoneOneTextView,phoneTwoTextView;

    RelativeLayout new_third_phonelayout;
    RelativeLayout new_fourth_phonelayout;
    RelativeLayout new_fifth_phonelayout;
    RelativeLayout new_sixth_phonelayout;
    public TextView textViewFourthNumber;
    public TextView textViewThirdNumber;
    public TextView textViewFifthNumber;
    public TextView textViewSixthNumber;
    TextView phoneFourthTextView;

    RelativeLayout new_anniversary_layout,new_one_phonelayout;
    RelativeLayout new_company_layout,new_address_layout;
    RelativeLayout new_secondry_phonelayout,new_emaillayout;
    RelativeLayout new_emaillayout_second;
    RelativeLayout new_emaillayout_third;
    RelativeLayout new_website_layout,new_nickname_layout;
    RelativeLayout new_website_layout_second;
    RelativeLayout new_website_layout_third;

    /**
     * Decoded numbers of the six phone slots. " " is the starting value, and a slot that the
     * stored string does not reach keeps it.
     */
    String phoneNumberOne = " ";
    String phoneNumberTwo = " ";
    String phoneNumberThird = " ";
    String phoneNumberFourth = " ";
    String phoneNumberFifth = " ";
    String phoneNumberSixth = " ";
    /**
     * Label and number halves of each slot as split from the stored string, before the number is
     * trimmed and cut at the next slot marker.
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

//**************** To Notes things **************//

    RelativeLayout notesButtonToShownotesLayout,noteListViewLayout;
    Button addnewNotesButton;
    LinearLayout add_notes_input_layout,backButtonfromNotes,backButtonfromMain;
    EditText noteINputditText;
    TextView to_save_text_from_notes;
    notesAdapter notesAdater;
    ListView profileNotesListView;

//**************** To Notes things **************//

    //*****************///Profile Photo viewer///

    LinearLayout imageSliderLayout;
    private ViewPager mPager;
    CircleIndicator indicator;
    /**
     * Multiplied by 100 to give the image loader's delay in milliseconds: 1 gives 100 ms.
     */
    int secondsDelayed = 1;
    private String name;
    String imagePAth;
    ImageView rounded_image,text_card_background_image;
    private TextView rounded_textview;
    /**
     * bp is the full-size decode made by the delayed loader and is what the tap-to-enlarge dialog
     * shows; bitmapfilefirst holds either that same bitmap or the decoded front image in the
     * two-image case.
     */
    Bitmap bp,bitmapfilefirst;
    byte[] byteArray;
    ByteArrayOutputStream stream;
    /**
     * Format for the stamp put in front of each saved note; assigned in updateNotes.
     */
    DateFormat dateFormat;
    LinearLayout to_find_facebook_profile,to_profile_call,to_profile_whatsApp,to_profile_share;
    //List of Groups///
    ArrayList<GroupsModel> groupsList;
    public final String PROFILE_DATA_KEY = "profile_data_key";


    /**
     * Builds the whole screen: reads the group extras, loads the card, fills and hides the field
     * rows, decodes the numbers and registers the listeners. When the card cannot be loaded it
     * shows a dialog whose button goes back to MainActivity; the notes and back-button listeners
     * after the if/else are registered either way.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile__group_);
        //Initailizing database

        dBhelper = new DBhelper(this);
        notesArrayList = new ArrayList<>();
        // The group list is read once here; updateNotes walks this same list later, so groups
        // added after the screen opened are not included.
        groupsList = dBhelper.getGroupsNames_LIST();

        //******Profile View****//
        mainLayoutof_ProfileView  = (LinearLayout) findViewById(R.id.main_LayoutProfileView);
        // Singleton store for the main card records, separate from the per-group tables that
        // dBhelper reads.
        profileDao = ProfileDao.getInstance(this);

        text_view_notes = findViewById(R.id.text_view_notes);
        notesLayout_ProfileView
                = (RelativeLayout) findViewById(R.id.notes_AddingLayout);
        notesButtonToShownotesLayout = (RelativeLayout) findViewById(R.id.profile_view_layout_notes);
        profileNotesListView =  (ListView) findViewById(R.id.notesListView);
        addnewNotesButton = (Button) findViewById(R.id.add_newNotesButton);
        noteListViewLayout = (RelativeLayout) findViewById(R.id.notes_listview_Layout);
        add_notes_input_layout = (LinearLayout) findViewById(R.id.add_notes_edittextLayout);
        noteINputditText = (EditText) findViewById(R.id.notes_Input);
        to_save_text_from_notes = findViewById(R.id.to_save_text_from_notes);
        backButtonfromNotes = (LinearLayout) findViewById(R.id.backButtonfromNotesButton);
        backButtonfromMain = (LinearLayout) findViewById(R.id.backButtonfrommain);
        new_address_layout = (RelativeLayout) findViewById(R.id.profile_view_layout_address);

    ///*******To show the contact name of the groups**//
        TextView groupText = (TextView) findViewById(R.id.toolbar_title);
        //**Now passing the groupname***//
        groupNAme =   getIntent().getExtras().getString("groupNAme");
        // The extras bundle is read without a null check, so the starting intent must carry it;
        // the group name is needed because loadProfile derives the table name from it.
        groupItemcount =   getIntent().getExtras().getString("groupItemcount");
        idofgroupname =   getIntent().getExtras().getInt("idofgroupname",0);
        groupText.setText(groupNAme);
        // Must be assigned before loadProfile runs below, because loadProfile reduces this copy to
        // build the table name.
        groupNAmeshort =   groupNAme;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbargroups);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        // From here on dBhelper is the shared instance; groupsList above was already read through
        // the first one.
        dBhelper = DBhelper.getInstance(this);

        //loading profile details
        profile = loadProfile();
        // loadProfile has also set profileId by now, which the notes code further down depends on
        // even when this branch shows the error dialog.
        if (profile == null) {
            //showing alert message
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.profile_creator_alert_read_fail);
            builder.setPositiveButton(R.string.profile_viewer_return_to_list_button,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Leaves this screen for MainActivity without the group extras.
                            returnToList();
                        }
                    });
            builder.show();
        } else {
            //Button
            to_find_facebook_profile = (LinearLayout)findViewById(R.id.to_find_facebook_profile);
            to_profile_share = (LinearLayout)findViewById(R.id.to_share_profile);
            to_profile_call = (LinearLayout)findViewById(R.id.to_call_profile);
            to_profile_whatsApp= (LinearLayout)findViewById(R.id.to_whatsApp_profile);

      ///**************initailising for text layout*****///
            text_background_layout               = (LinearLayout)findViewById(R.id.text_layout);
            text_card_background_image           = (ImageView) findViewById(R.id.text_background_card_image);

        //Declaring Textviews

            new_anniversary_layout               = (RelativeLayout) findViewById(R.id.profile_view_layout_anniversary);
            new_company_layout                   = (RelativeLayout) findViewById(R.id.profile_view_layout_company);
            new_nickname_layout                  = (RelativeLayout) findViewById(R.id.profile_view_layout_nickname);
            new_secondry_phonelayout             = (RelativeLayout) findViewById(R.id.profile_view_layout_work_phone);
            textViewCompany_second               =    (TextView) findViewById(R.id.text_view_company_second);
            main_phone_second                    = (TextView) findViewById(R.id.text_view_telephone_2ndplace);
            new_emaillayout                      = (RelativeLayout) findViewById(R.id.profile_view_layout_email);
            textViewEmail                        = (TextView) findViewById(R.id.text_view_email);
            new_emaillayout_second               = (RelativeLayout) findViewById(R.id.profile_view_layout_email_Second);
            textViewEmail_second                 = (TextView) findViewById(R.id.text_view_email_Second);
            new_emaillayout_third                = (RelativeLayout) findViewById(R.id.profile_view_layout_email_Third);
            textViewEmail_third                  = (TextView) findViewById(R.id.text_view_email_Third);
            new_website_layout                   = (RelativeLayout) findViewById(R.id.profile_view_layout_website);
            textVieWebsite                       = (TextView) findViewById(R.id.text_view_website);
            new_website_layout_second            = (RelativeLayout) findViewById(R.id.profile_view_layout_website_Second);
            textVieWebsite_second                = (TextView) findViewById(R.id.text_view_website_Second);
            new_website_layout_third             = (RelativeLayout) findViewById(R.id.profile_view_layout_website_Third);
            textVieWebsite_third                 = (TextView) findViewById(R.id.text_view_website_Third);

            rounded_image                        = (ImageView) findViewById(R.id.roundedImageView);
            textViewName                         = (TextView) findViewById(R.id.text_view_name);
            textViewJobTitle                     = (TextView) findViewById(R.id.text_view_job_title);
            textViewCompany                      = (TextView) findViewById(R.id.text_view_company);
            textViewAddress                      = (TextView) findViewById(R.id.text_view_address);
            textViewAnniversary                  = (TextView) findViewById(R.id.text_view_job_aniversay);
            textViewNickName                     = (TextView) findViewById(R.id.text_view_nickname);
            textViewOtherNumber                  = (TextView) findViewById(R.id.text_view_telephone_secondry);

            //**** Slider ***//

            imageSliderLayout                    = (LinearLayout) findViewById(R.id.imagesliderlayout);
            mPager                               = (ViewPager) findViewById(R.id.pager);
            indicator                            = (CircleIndicator) findViewById(R.id.indicator);

            phoneOneTextView                     =   (TextView) findViewById(R.id.phoneOneTextview);
            phoneTwoTextView                     =   (TextView) findViewById(R.id.phoneSecondTextview);
            phoneThirdTextView                   =   (TextView) findViewById(R.id.phoneThirdTextview);
            phoneFourthTextView                   =   (TextView) findViewById(R.id.phoneFourthTextview);
            new_third_phonelayout                =   (RelativeLayout) findViewById(R.id.profile_view_layout_third_phone);
            new_fourth_phonelayout                =   (RelativeLayout) findViewById(R.id.profile_view_layout_fourth_phone);

            textViewThirdNumber =    (TextView) findViewById(R.id.text_view_telephone_third);
            textViewFourthNumber =    (TextView) findViewById(R.id.text_view_telephone_fourth);

            phoneFifthTextView                     =   (TextView) findViewById(R.id.phoneFifthTextview);
            phoneSixthTextView                  =   (TextView) findViewById(R.id.phoneSixthTextview);
            textViewFifthNumber =    (TextView) findViewById(R.id.text_view_telephone_fifth);
            textViewSixthNumber =    (TextView) findViewById(R.id.text_view_telephone_sixth);

            new_fifth_phonelayout                =   (RelativeLayout) findViewById(R.id.profile_view_layout_fifth_phone);
            new_sixth_phonelayout                =   (RelativeLayout) findViewById(R.id.profile_view_layout_sixth_phone);
            new_one_phonelayout                  =   (RelativeLayout) findViewById(R.id.profile_view_layout_phonenumber);

            // Several websites are stored in one string joined by "-_multiWeb_-"; the value is
            // assumed non-null, since isEmpty is called on it directly.
            String websitemulti =  profile.getWebsite();
            if(!websitemulti.isEmpty() && websitemulti.contains("-_multiWeb_-")){
                String[]  websitesplited =  websitemulti.split("-_multiWeb_-");

                // Only two or three parts are displayed: "a.com-_multiWeb_-b.com" gives two rows.
                // split drops trailing empty strings, so "a.com-_multiWeb_-" yields one part and
                // neither case matches, leaving no website row.
                if(websitesplited.length==2){
                    // CheckBox.VISIBLE is the VISIBLE constant inherited from View, so this is the
                    // same value as View.VISIBLE.
                    new_website_layout.setVisibility(android.widget.CheckBox.VISIBLE);
                    textVieWebsite.setText(websitesplited[0]);

                    new_website_layout_second.setVisibility(android.widget.CheckBox.VISIBLE);
                    textVieWebsite_second.setText(websitesplited[1]);
                }
                if(websitesplited.length==3){
                    new_website_layout.setVisibility(android.widget.CheckBox.VISIBLE);
                    textVieWebsite.setText(websitesplited[0]);

                    new_website_layout_second.setVisibility(android.widget.CheckBox.VISIBLE);
                    textVieWebsite_second.setText(websitesplited[1]);

                    new_website_layout_third.setVisibility(android.widget.CheckBox.VISIBLE);
                    textVieWebsite_third.setText(websitesplited[2]);
                }

            }else if(!websitemulti.isEmpty()){
                // No separator: the whole stored value goes into the first website row.
                new_website_layout.setVisibility(android.widget.CheckBox.VISIBLE);
                textVieWebsite.setText(profile.getWebsite());
            }

            ///*******Multiple Emails*****/////

            String emailmulti =  profile.getEmail();
            // Emails follow the same rule as websites, joined by "-_multiMails_-", with only two
            // or three parts displayed.
            if(!emailmulti.isEmpty() && emailmulti.contains("-_multiMails_-")){
                String[]  emailsplited =  emailmulti.split("-_multiMails_-");

                if(emailsplited.length==2){
                    new_emaillayout.setVisibility(android.widget.CheckBox.VISIBLE);
                    textViewEmail.setText(emailsplited[0]);

                    new_emaillayout_second.setVisibility(android.widget.CheckBox.VISIBLE);
                    textViewEmail_second.setText(emailsplited[1]);
                }
                if(emailsplited.length==3){
                    new_emaillayout.setVisibility(android.widget.CheckBox.VISIBLE);
                    textViewEmail.setText(emailsplited[0]);

                    new_emaillayout_second.setVisibility(android.widget.CheckBox.VISIBLE);
                    textViewEmail_second.setText(emailsplited[1]);

                    new_emaillayout_third.setVisibility(android.widget.CheckBox.VISIBLE);
                    textViewEmail_third.setText(emailsplited[2]);

                }

            }else if(!emailmulti.isEmpty()){
                new_emaillayout.setVisibility(android.widget.CheckBox.VISIBLE);
                textViewEmail.setText(profile.getEmail());
            }

            // These views are filled even when the value is empty; the checks further down hide
            // any row whose text ends up exactly empty.
            textViewName.setText(profile.getName());
            textViewJobTitle.setText(profile.getJobTitle());
            textViewCompany.setText(profile.getCompany());
            textViewAnniversary.setText(profile.getAnniversary());
            textViewAddress.setText(profile.getAddress());
            textViewNickName.setText(profile.getNickname());
            // The company text is written a second time into the company row; that row's
            // visibility and clicktoSearchCompany both read this copy.
            textViewCompany_second.setText(profile.getCompany()); // Company Layout's Company name

            //**To add multiple Numbers/

            multipleNumbersModelArrayList = new ArrayList<>();

            //Main Number

            try {
                // Primary is "<label>_NameTypeandPhoneNumber_<number>" or a bare number. The other
                // number chains up to five more slots, each split in two, the left kept and the
                // right parsed again:
                // "<l2>_NameTypeandPhoneNumber_<n2>_NewNumberAdded_<l3>_NameTypeandPhoneNumberThird_<n3>_NewNumberAddedFourth_..."
                // through the Sixth markers.
                String prinum  = profile.getPrimaryContactNumber();
                // Example: "Mobile_NameTypeandPhoneNumber_ 555 0101" gives label "Mobile" and,
                // after trim, number "555 0101", which is shown and becomes the first list entry.
                if (prinum.contains("_NameTypeandPhoneNumber_")) {

                    String[] prinumsplits = prinum.split("_NameTypeandPhoneNumber_");
                    phoneTypePart_Frist = prinumsplits[0];
                    phoneNumberPart_Frist = prinumsplits[1];
                    phoneNumberOne = phoneNumberPart_Frist.trim();

                    main_phone_second.setText(phoneNumberOne);
                    phoneOneTextView.setText(phoneTypePart_Frist);

                    MultipleNumbersModel multipleNumbersModel = new MultipleNumbersModel();
                    multipleNumbersModel.setNumber(phoneNumberOne);
                    multipleNumbersModel.setCategory(phoneTypePart_Frist);
                    multipleNumbersModelArrayList.add(multipleNumbersModel);
                }else{
                    // Bare number: shown and listed with no category; a blank value adds nothing,
                    // which leaves the row empty so it is hidden below.
                    if(!profile.getPrimaryContactNumber().trim().isEmpty()) {

                        main_phone_second.setText(profile.getPrimaryContactNumber().trim());
                        MultipleNumbersModel multipleNumbersModel = new MultipleNumbersModel();
                        multipleNumbersModel.setNumber(profile.getPrimaryContactNumber().trim());
                        multipleNumbersModelArrayList.add(multipleNumbersModel);
                    }

                }

                //first Number
                if(profile.getOthernumber()!=null) {
                    // Reached only when the other number is non-null; otherwise the list holds at
                    // most the primary number.
                    String fpct = profile.getOthernumber();

                    if (fpct.contains("_NameTypeandPhoneNumber_")) {

                        String[] lines = fpct.split("_NameTypeandPhoneNumber_");

                        phoneTypePart_Second   =  lines[0];
                        phoneNumberPart_Second =  lines[1];
                        phoneNumberTwo = phoneNumberPart_Second.trim();
                        // When "_NewNumberAdded_" follows, the second number ends there and the
                        // rest carries slot three onward; without it the whole part is the second
                        // number and the chain ends in the else branch below.
                        if (phoneNumberTwo.contains("_NewNumberAdded_")) {
                            String[] first_number = phoneNumberTwo.split("_NewNumberAdded_");
                            phoneNumberTwo = first_number[0].trim();
                            textViewOtherNumber.setText(phoneNumberTwo);
                            phoneTwoTextView.setText(phoneTypePart_Second);

                            MultipleNumbersModel multipleNumbersModel = new MultipleNumbersModel();
                            multipleNumbersModel.setNumber(phoneNumberTwo);
                            multipleNumbersModel.setCategory(phoneTypePart_Second);
                            multipleNumbersModelArrayList.add(multipleNumbersModel);

                            //Thired Number

                            String tnumber = first_number[1];
                            // Example:
                            // "Work_NameTypeandPhoneNumber_111_NewNumberAdded_Home_NameTypeandPhoneNumberThird_222"
                            // gives slot two "111" with label "Work" and leaves
                            // "Home_NameTypeandPhoneNumberThird_222", so slot three is "222"
                            // labelled "Home".
                            if (tnumber.contains("_NameTypeandPhoneNumberThird_")) {
                                String[] third_number_pq = tnumber.split("_NameTypeandPhoneNumberThird_");
                                phoneTypePart_Third = third_number_pq[0];
                                phoneNumberPart_Third = third_number_pq[1];
                                phoneNumberThird = phoneNumberPart_Third.trim();
                                if (phoneNumberThird.contains("_NewNumberAddedFourth_")) {
                                    String[] main = phoneNumberThird.split("_NewNumberAddedFourth_");
                                    phoneNumberThird = main[0].trim();
                                    textViewThirdNumber.setText(phoneNumberThird);
                                    phoneThirdTextView.setText(phoneTypePart_Third);

                                    MultipleNumbersModel thirdNumberModel = new MultipleNumbersModel();
                                    thirdNumberModel.setNumber(phoneNumberThird);
                                    thirdNumberModel.setCategory(phoneTypePart_Third);
                                    multipleNumbersModelArrayList.add(thirdNumberModel);
                                    // Rows three to six are made visible only here, when their
                                    // slot decodes; row two instead relies on the empty-text check
                                    // further down.
                                    new_third_phonelayout.setVisibility(View.VISIBLE);

                                    //Fourth number

                                    String forthnum = main[1];
                                    // Each further level repeats the same two splits with its own
                                    // marker pair: label marker Fourth/Fifth/Sixth, then the
                                    // NewNumberAdded marker of the following slot.
                                    if (forthnum.contains("_NameTypeandPhoneNumberFourth_")) {
                                        String[] forth_number_pq = forthnum.split("_NameTypeandPhoneNumberFourth_");
                                        phoneTypePart_Fourth = forth_number_pq[0];
                                        phoneNumberPart_Fourth = forth_number_pq[1];
                                        phoneNumberFourth = phoneNumberPart_Fourth.trim();
                                        if (phoneNumberFourth.contains("_NewNumberAddedFifth_")) {
                                            String[] main_forth = phoneNumberFourth.split("_NewNumberAddedFifth_");
                                            phoneNumberFourth = main_forth[0].trim();
                                            textViewFourthNumber.setText(phoneNumberFourth);
                                            phoneFourthTextView.setText(phoneTypePart_Fourth);

                                            new_fourth_phonelayout.setVisibility(View.VISIBLE);

                                            MultipleNumbersModel fourthNumberModel = new MultipleNumbersModel();
                                            fourthNumberModel.setNumber(phoneNumberFourth);
                                            fourthNumberModel.setCategory(phoneTypePart_Fourth);
                                            multipleNumbersModelArrayList.add(fourthNumberModel);

                                            String fithnum = main_forth[1];
                                            if (fithnum.contains("_NameTypeandPhoneNumberFifth_")) {
                                                String[] fifth_number_pq = fithnum.split("_NameTypeandPhoneNumberFifth_");
                                                phoneTypePart_Fifth = fifth_number_pq[0];
                                                phoneNumberPart_Fifth = fifth_number_pq[1];
                                                phoneNumberFifth = phoneNumberPart_Fifth.trim();
                                                if (phoneNumberFifth.contains("_NewNumberAddedSixth_")) {

                                                    String[] main_fift = phoneNumberFifth.split("_NewNumberAddedSixth_");
                                                    phoneNumberFifth = main_fift[0].trim();
                                                    textViewFifthNumber.setText(phoneNumberFifth);
                                                    phoneFifthTextView.setText(phoneTypePart_Fifth);

                                                    new_fifth_phonelayout.setVisibility(View.VISIBLE);

                                                    MultipleNumbersModel fifthNumberModel = new MultipleNumbersModel();
                                                    fifthNumberModel.setNumber(phoneNumberFifth);
                                                    fifthNumberModel.setCategory(phoneTypePart_Fifth);
                                                    multipleNumbersModelArrayList.add(fifthNumberModel);

                                                    String sixthnum = main_fift[1];
                                                    // The sixth slot has no following marker, so its
                                                    // whole right part, trimmed, is the number and
                                                    // nothing is parsed after it.
                                                    if (sixthnum.contains("_NameTypeandPhoneNumberSixth_")) {
                                                        String[] sixth_number_pq = sixthnum.split("_NameTypeandPhoneNumberSixth_");
                                                        phoneTypePart_Sixth = sixth_number_pq[0];
                                                        phoneNumberPart_Sixth = sixth_number_pq[1];
                                                        phoneNumberSixth = phoneNumberPart_Sixth.trim();

                                                        textViewSixthNumber.setText(phoneNumberSixth);
                                                        phoneSixthTextView.setText(phoneTypePart_Sixth);

                                                        new_sixth_phonelayout.setVisibility(View.VISIBLE);

                                                        MultipleNumbersModel sixthNumberModel = new MultipleNumbersModel();
                                                        sixthNumberModel.setNumber(phoneNumberSixth);
                                                        sixthNumberModel.setCategory(phoneTypePart_Sixth);
                                                        multipleNumbersModelArrayList.add(sixthNumberModel);
                                                    }

                                                } else {
                                                    // No marker for a sixth slot: the whole trimmed
                                                    // fifth part is the number and the chain ends here.
                                                    textViewFifthNumber.setText(phoneNumberFifth);
                                                    phoneFifthTextView.setText(phoneTypePart_Fifth);
                                                    new_fifth_phonelayout.setVisibility(View.VISIBLE);

                                                    MultipleNumbersModel fifthNumberModel = new MultipleNumbersModel();
                                                    fifthNumberModel.setNumber(phoneNumberFifth);
                                                    fifthNumberModel.setCategory(phoneTypePart_Fifth);
                                                    multipleNumbersModelArrayList.add(fifthNumberModel);

                                                }

                                            }

                                        } else {
                                            textViewFourthNumber.setText(phoneNumberFourth);
                                            phoneFourthTextView.setText(phoneTypePart_Fourth);
                                            new_fourth_phonelayout.setVisibility(View.VISIBLE);

                                            MultipleNumbersModel fourthNumberModel = new MultipleNumbersModel();
                                            fourthNumberModel.setNumber(phoneNumberFourth);
                                            fourthNumberModel.setCategory(phoneTypePart_Fourth);
                                            multipleNumbersModelArrayList.add(fourthNumberModel);

                                        }


                                    }


                                } else {
                                    textViewThirdNumber.setText(phoneNumberThird);
                                    phoneThirdTextView.setText(phoneTypePart_Third);
                                    new_third_phonelayout.setVisibility(View.VISIBLE);

                                    MultipleNumbersModel thirdNumberModel = new MultipleNumbersModel();
                                    thirdNumberModel.setNumber(phoneNumberThird);
                                    thirdNumberModel.setCategory(phoneTypePart_Third);
                                    multipleNumbersModelArrayList.add(thirdNumberModel);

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

                    }else {
                        // No label marker at all: the trimmed other number is shown in row two and
                        // listed without a category.
                        if(!profile.getOthernumber().trim().isEmpty()) {

                            textViewOtherNumber.setText(profile.getOthernumber().trim());
                            MultipleNumbersModel multipleNumbersModel = new MultipleNumbersModel();
                            multipleNumbersModel.setNumber(profile.getOthernumber().trim());
                            multipleNumbersModelArrayList.add(multipleNumbersModel);
                        }
                    }

                }



            }catch (IndexOutOfBoundsException e){
                // ArrayIndexOutOfBoundsException is a subclass and lands here too:
                // "Mobile_NameTypeandPhoneNumber_" splits to just ["Mobile"], so reading index 1
                // throws; numbers listed before the throw stay in the list.
                e.printStackTrace();
            }

            // Raw notes from the group-table card; the notes adapter later receives this field.
            profileNotesInput = profile.getProfileNotes();


            // Entries are joined by "newLinenew" and each is "<title>_-_<text>"; walking them
            // oldest first makes the last parsed entry the newest, which the summary line shows as
            // its text and then its title.
            String notsepd =  profile.getProfileNotes();
            if(notsepd!= null ){
                if(notsepd.contains("newLinenew")){
                    String[] linesepa = notsepd.split("newLinenew");
                    for(int iv = 0 ;iv<linesepa.length;iv++) {
                        String line = linesepa[iv];

                        if (line.contains("_-_")) {
                            String[] lines = line.split("_-_");
                            Modelnotes author = new Modelnotes();
                            author.setNotesTitle(lines[0]);
                            author.setNotesText(lines[1]);
                            notesArrayList.add(author);
                        }

                    }
                    // Example: " newLinenewNote Saved: T_-_Call back" splits to [" ", "Note Saved:
                    // T_-_Call back"]; the first has no "_-_" and is skipped, so the summary reads
                    // "Call back" over "Note Saved: T".
                    text_view_notes.setText(notesArrayList.get(notesArrayList.size()-1).getNotesText()+"\n"+notesArrayList.get(notesArrayList.size()-1).getNotesTitle());
                }else{
                    // A string with one entry and no "newLinenew" is shown directly without going
                    // through the list.
                    if (notsepd.contains("_-_")) {
                        String[] lines = notsepd.split("_-_");
                        Modelnotes author = new Modelnotes();
                        author.setNotesTitle(lines[0]);
                        author.setNotesText(lines[1]);
                        text_view_notes.setText(author.getNotesText()+"\n"+author.getNotesTitle());
                    }
                }


            }

            // Read from the ProfileDao store by id rather than from this group's table.
            profileNOtes     = profileDao.getcardbyID(profileId).getProfileNotes();
//regluer expression

            if (main_phone_second.getText().toString().matches("")) {
                // String.matches("") is true only for an empty string, so a row hides only when
                // its text is exactly empty; a single space keeps it visible.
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

            //********Dealing with images/***///
            rounded_textview                    = (TextView) findViewById(R.id.roundedtextViewView);
            // Kept for the text placeholder that replaces a missing image.
            name = profile.getName();
            imagePAth = profile.getImagepath(); // Take picture path from the profile

            // The path holds one image file, or front and back paths joined by "_-_-_".
            if(imagePAth!=null && !imagePAth.isEmpty() && !imagePAth.equals("")) {
                rounded_textview.setVisibility(View.GONE);
                stream = new ByteArrayOutputStream();
                byteArray = stream.toByteArray();
                // Two images: the slider shows both files and the single image view is hidden, so
                // its tap handler cannot fire in this case.
                if(imagePAth.contains("_-_-_")){
                    imageSliderLayout.setVisibility(View.VISIBLE);
                    rounded_image.setVisibility(View.GONE);

                    String[] imagesBack = imagePAth.split("_-_-_");
                    //getting Back End photo
                    String frist_URL = imagesBack[0];
                    String secondURL = imagesBack[1];

                    File file = new File(frist_URL);
                    File secd_file = new File(secondURL);

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A sample size of 1 decodes at full resolution with no downscaling.
                    options.inSampleSize = 1;
                    options.inJustDecodeBounds = false;
                    bitmapfilefirst = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    mPager.setAdapter(new SliderAdapterExample(this,file,secd_file));
                    indicator.setViewPager(mPager);
                }else{
                    imageSliderLayout.setVisibility(View.GONE);
                    rounded_image.setVisibility(View.VISIBLE);

                    // Handler() binds to the current thread's Looper, here the UI thread, so the
                    // file checks and view updates run on it 100 ms later (secondsDelayed * 100).
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {



                            try {


                                imagefile = new File(imagePAth); //Create a file to get the file;
                                if (imagefile.exists()) {
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inSampleSize = 1;
                                    options.inJustDecodeBounds = false;
                                    bp = BitmapFactory.decodeFile(imagefile.getAbsolutePath(), options);
                                    bitmapfilefirst = bp;
                                    // Picasso fits the thumbnail into 700x400 with a centre crop,
                                    // while bp keeps the full decode for the enlarged view.
                                    Picasso.get().load(imagefile).resize(700, 400).centerCrop().into(rounded_image);

                                } else {
                                    // Fallback lookup by file name only: a missing
                                    // "/a/b/card1.jpg" is tried again as "<external
                                    // storage>/BusinessCardScanner/card1.jpg".
                                    File imageFileName = new File(
                                            Environment.getExternalStorageDirectory()
                                                    + File.separator
                                                    + "BusinessCardScanner"
                                                    + File.separator
                                                    + imagefile.getName()
                                    );
                                    if (imageFileName.exists()) {
                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        options.inSampleSize = 1;
                                        options.inJustDecodeBounds = false;
                                        bp = BitmapFactory.decodeFile(imageFileName.getAbsolutePath(), options);
                                        bitmapfilefirst = bp;
                                        Picasso.get().load(imageFileName).resize(700, 400).centerCrop().into(rounded_image);

                                    }else{
                                        rounded_textview.setVisibility(View.VISIBLE);
                                        text_card_background_image.setVisibility(View.VISIBLE);
                                        text_background_layout.setVisibility(View.VISIBLE);

                                        // Neither file exists: the placeholder shows the first
                                        // word of the name, so "Ana Ruiz" shows "Ana".
                                        if(name.contains(" ")){
                                            String[] lines = name.split("\\s+");
                                            rounded_textview.setText(lines[0]);
                                        }else{
                                            rounded_textview.setText(name);
                                        }

                                    }



                                }
                            } catch (NullPointerException e) {
                                // A null reference while loading is only logged; the views stay as
                                // they were set before the post.
                                Log.e(getBaseContext().getClass().getSimpleName(), "Error writing file", e);
                            }


                        }
                    }, secondsDelayed * 100);
                }
                // Tapping opens a dialog with bp in a zoomable PhotoView; bp is set only by the
                // delayed loader, so it holds nothing until that has run and found a file.
                rounded_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        LayoutInflater factory = LayoutInflater.from(GeneralGroupsProfileGroup.this);
                        final View deleteDialogView = factory.inflate(R.layout.dialoge_for_fullcard, null);
                        final android.app.AlertDialog deleteDialog = new android.app.AlertDialog.Builder(GeneralGroupsProfileGroup.this).create();
                        deleteDialog.setView(deleteDialogView);

                        PhotoView image_setImage;

                        image_setImage = (PhotoView) deleteDialogView.findViewById(R.id.full_card_image);
                        LinearLayout cancel_from_box = (LinearLayout) deleteDialogView.findViewById(R.id.cancel_full_screen);
                        // Glide loads the in-memory bitmap already decoded, not the file path.
                        Glide
                                .with(GeneralGroupsProfileGroup.this)
                                .load(bp)
                                .into(image_setImage);

                        cancel_from_box.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteDialog.dismiss();

                            }
                        });


                        // The transparent window background leaves only the inflated layout
                        // visible around the image.
                        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        deleteDialog.show();

                    }
                });

            }else{
                // No image path: the same first-word text placeholder as the missing-file case.
                rounded_textview.setVisibility(View.VISIBLE);
                text_card_background_image.setVisibility(View.VISIBLE);
                text_background_layout.setVisibility(View.VISIBLE);

                if(name.contains(" ")){
                    String[] lines = name.split("\\s+");
                    rounded_textview.setText(lines[0]);
                }else{
                    rounded_textview.setText(name);
                }

            }
            //**********Profile Photo viewer/***//

            to_find_facebook_profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens an sms: URI addressed to the primary number as currently displayed,
                    // without its label.
                    String str =  main_phone_second.getText().toString();

                    Intent callIntent = new Intent(Intent.ACTION_VIEW);
                    callIntent.setData(Uri.fromParts("sms",str, null));
                    startActivity(callIntent);
                }
            });
            // Share options open in a bottom sheet; see setUpShareBottomSheet.
            to_profile_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setUpShareBottomSheet(view);
                }
            });
            to_profile_whatsApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                    // The list size decides the action. An empty list shows a toast. A single
                    // entry is used as it is, whether it came from the primary or another slot.
                    // Two or more entries open a picker instead.
                    if(multipleNumbersModelArrayList.size()==0){
                        Toast.makeText(GeneralGroupsProfileGroup.this,"No Number Found",Toast.LENGTH_SHORT).show();
                    }else if(multipleNumbersModelArrayList.size()==1){
                        String str = multipleNumbersModelArrayList.get(0).getNumber();

                        clickToSendWhatsApp(str);

                    }else {
                        multipleNumbersBottomSheet(v,true);
                    }

                    }catch (NullPointerException e){

                        e.printStackTrace();
                    }

                }
            });

           // Same size rule as the WhatsApp handler; ACTION_DIAL only opens the dialer with the
           // number filled in, so no call permission is needed.
           to_profile_call.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {

                   try {
                       if(multipleNumbersModelArrayList.size()==0){
                           Toast.makeText(GeneralGroupsProfileGroup.this,"No Number Found",Toast.LENGTH_SHORT).show();
                       }else  if(multipleNumbersModelArrayList.size()==1){

                           String str =  multipleNumbersModelArrayList.get(0).getNumber();
                           // A single entry is dialled directly, whether it came from the primary
                           // or another slot.
                           Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel",str, null));
                           startActivity(callIntent);

                       }else {
                           multipleNumbersBottomSheet(v,false);
                       }

                   }catch (NullPointerException e){

                       e.printStackTrace();
                   }


               }
           });



        }

        //*******Notes Things *****//

        text_view_notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Switing Layouts
                if(mainLayoutof_ProfileView.getVisibility()==View.VISIBLE){
                    // Opens the notes panel only from the main view; a second tap while the panel
                    // is showing does nothing.
                    mainLayoutof_ProfileView.setVisibility(View.GONE);
                    notesLayout_ProfileView.setVisibility(View.VISIBLE);

                    // A fresh list for each opening, so entries from an earlier opening are not
                    // shown twice.
                    notesArrayList = new ArrayList<>();
                    // Notes for the panel come from this group's table, keyed by profileId and the
                    // reduced group name.
                    card_model card = dBhelper.getcardbyID(profileId,groupNAmeshort.toLowerCase()+ "bcsnewgroup");
                    profileNotesInput =  card.getProfileNotes();
                    // A single space counts as no notes.
                    if (profileNotesInput != null && !profileNotesInput.isEmpty() && !profileNotesInput.equals(" ")) {


                        String notsepd = profileNotesInput;
                        if (notsepd.contains("newLinenew")) {
                            String[] linesepa = notsepd.split("newLinenew");
                            // Walking backwards puts the newest entry first: "A newLinenew B"
                            // yields [B, A].
                            for (int iv = linesepa.length - 1; iv >= 0; iv--) {
                                String line = linesepa[iv];

                                if (line.contains("_-_")) {
                                    String[] lines = line.split("_-_");
                                    Modelnotes author = new Modelnotes();
                                    author.setNotesTitle(lines[0]);
                                    author.setNotesText(lines[1]);
                                    notesArrayList.add(author);
                                }

                            }
                            // The adapter also receives the raw notes string and the card id along
                            // with the parsed list.
                            notesAdater = new notesAdapter(GeneralGroupsProfileGroup.this, notesArrayList, profileNotesInput, profileId);
                            profileNotesListView.setAdapter(notesAdater);
                        } else {

                            if (profileNotesInput.contains("_-_")) {
                                String[] lines = profileNotesInput.split("_-_");
                                Modelnotes author = new Modelnotes();
                                author.setNotesTitle(lines[0]);
                                author.setNotesText(lines[1]);
                                notesArrayList.add(author);
                                notesAdater = new notesAdapter(GeneralGroupsProfileGroup.this, notesArrayList, profileNotesInput, profileId);
                                profileNotesListView.setAdapter(notesAdater);
                            }
                        }
                    }

                }

            }
        });
        // Same behaviour as tapping the notes summary: opens the panel and fills the list newest
        // first.
        notesButtonToShownotesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Switing Layouts
                if(mainLayoutof_ProfileView.getVisibility()==View.VISIBLE){
                    mainLayoutof_ProfileView.setVisibility(View.GONE);
                    notesLayout_ProfileView.setVisibility(View.VISIBLE);

                    notesArrayList = new ArrayList<>();
                    card_model card = dBhelper.getcardbyID(profileId,groupNAmeshort.toLowerCase()+ "bcsnewgroup");
                    profileNotesInput =  card.getProfileNotes();
                    if (profileNotesInput != null && !profileNotesInput.isEmpty() && !profileNotesInput.equals(" ")) {


                        String notsepd = profileNotesInput;
                        if (notsepd.contains("newLinenew")) {
                            String[] linesepa = notsepd.split("newLinenew");
                            for (int iv = linesepa.length - 1; iv >= 0; iv--) {
                                String line = linesepa[iv];

                                if (line.contains("_-_")) {
                                    String[] lines = line.split("_-_");
                                    Modelnotes author = new Modelnotes();
                                    author.setNotesTitle(lines[0]);
                                    author.setNotesText(lines[1]);
                                    notesArrayList.add(author);
                                }

                            }
                            notesAdater = new notesAdapter(GeneralGroupsProfileGroup.this, notesArrayList, profileNotesInput, profileId);
                            profileNotesListView.setAdapter(notesAdater);
                        } else {

                            if (profileNotesInput.contains("_-_")) {
                                String[] lines = profileNotesInput.split("_-_");
                                Modelnotes author = new Modelnotes();
                                author.setNotesTitle(lines[0]);
                                author.setNotesText(lines[1]);
                                notesArrayList.add(author);
                                notesAdater = new notesAdapter(GeneralGroupsProfileGroup.this, notesArrayList, profileNotesInput, profileId);
                                profileNotesListView.setAdapter(notesAdater);
                            }
                        }
                    }

                }

            }
        });


        to_save_text_from_notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Switing Layouts
                if(add_notes_input_layout.getVisibility()==View.VISIBLE){
                    // Input showing: this tap saves. The input closes, the list shows again, and
                    // updateNotes runs before the table is read again so the new note appears.
                    noteListViewLayout.setVisibility(View.VISIBLE);
                    add_notes_input_layout.setVisibility(View.GONE);

                    // Appends the typed note and writes it to every table holding this card.
                    updateNotes();

                    notesArrayList = new ArrayList<>();

                    // Reads the group table again after the save, so the list reflects what was
                    // written.
                    card_model card = dBhelper.getcardbyID(profileId,groupNAmeshort.toLowerCase()+ "bcsnewgroup");
                    String notsepd =  card.getProfileNotes();
                    if(notsepd.contains("newLinenew")){
                        String[] linesepa = notsepd.split("newLinenew");
                        for(int iv = linesepa.length-1 ;iv>=0;iv--) {
                            String line = linesepa[iv];

                            if (line.contains("_-_")) {
                                String[] lines = line.split("_-_");
                                Modelnotes author = new Modelnotes();
                                author.setNotesTitle(lines[0]);
                                author.setNotesText(lines[1]);
                                notesArrayList.add(author);
                            }

                        }
                        notesAdater = new notesAdapter(GeneralGroupsProfileGroup.this, notesArrayList, profileNotesInput, profileId);
                        profileNotesListView.setAdapter(notesAdater);
                    }else{

                        String line = notsepd;

                        if (line.contains("_-_")) {
                            String[] lines = line.split("_-_");
                            Modelnotes author = new Modelnotes();
                            author.setNotesTitle(lines[0]);
                            author.setNotesText(lines[1]);
                            notesArrayList.add(author);
                            notesAdater = new notesAdapter(GeneralGroupsProfileGroup.this, notesArrayList, profileNotesInput, profileId);
                            profileNotesListView.setAdapter(notesAdater);
                        }


                    }

                }else{



                    // No input showing: the tap closes the notes panel instead of saving.
                    notesLayout_ProfileView.setVisibility(View.GONE);
                    mainLayoutof_ProfileView.setVisibility(View.VISIBLE);


                }

               // Runs after both branches, updating the summary line from the ProfileDao copy,
               // which updateNotes also wrote.
               refreshNotes();


            }
        });

        addnewNotesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Acts only while the notes panel is visible; it swaps the list for the input box
                // and focuses it.
                if(notesLayout_ProfileView.getVisibility() == View.VISIBLE){
                    noteListViewLayout.setVisibility(View.GONE);
                    add_notes_input_layout.setVisibility(View.VISIBLE);


                    noteINputditText.requestFocus();

                    InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imgr != null) {
                        // SHOW_IMPLICIT asks for the keyboard without forcing it open.
                        imgr.showSoftInput(noteINputditText, InputMethodManager.SHOW_IMPLICIT);
                    }
                }

            }
        });


        backButtonfromNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Switing Layouts
                if(add_notes_input_layout.getVisibility()==View.VISIBLE){

                    // One level back: from the input box to the list.
                    add_notes_input_layout.setVisibility(View.GONE);
                    noteListViewLayout.setVisibility(View.VISIBLE);
                    hideKeyborad();
                }else{
                    // From the list, back to the main card view.
                    if(notesLayout_ProfileView.getVisibility()==View.VISIBLE){
                        notesLayout_ProfileView.setVisibility(View.GONE);
                        mainLayoutof_ProfileView.setVisibility(View.VISIBLE);
                    }

                }
                // Hides the keyboard in every case, including when neither layout changed.
                hideKeyborad();


            }
        });

        backButtonfromMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Switing Layouts
                MainActivity.newGroupOpen = true;
                // The static flag is set before MainActivity starts so it can see it; the group
                // extras are returned as received, and finish removes this screen from the back
                // stack.
                Intent intent = new Intent(GeneralGroupsProfileGroup.this, MainActivity.class);
                intent.putExtra("backtogroupslist", true);
                intent.putExtra("groupNAme", groupNAme);
                intent.putExtra("idofgroupname",  idofgroupname);
                intent.putExtra("groupItemcount", groupItemcount);

                startActivity(intent);
                finish();

            }
        });



    }

    /**
     * Opens the system contact editor prefilled from the displayed views: the first email and the
     * primary number without its label. Without WRITE_CONTACTS it only requests the permission and
     * opens nothing on this call.
     */
    public void startContactsActivityIntent() {
        String[] PERMISSIONS = {android.Manifest.permission.WRITE_CONTACTS};
        Intent sendToContacts =
                new Intent(ContactsContract.Intents.Insert.ACTION);
        sendToContacts.setType(ContactsContract.RawContacts.CONTENT_TYPE);



        // Start an activity if it's safe
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            // The result comes back under CONTACTS_PERMISSION (5).
            ActivityCompat.requestPermissions(this,
                    PERMISSIONS,
                    CONTACTS_PERMISSION);
        } else {

            // resolveActivity returns null when no app handles the insert intent; then nothing
            // happens.
            if (sendToContacts.resolveActivity(getPackageManager()) != null) {

                // Values come from the text views, so they match what the screen shows, not the
                // raw stored strings.
                sendToContacts
                        .putExtra(ContactsContract.Intents.Insert.NAME,  textViewName.getText().toString())
                        .putExtra(ContactsContract.Intents.Insert.EMAIL, textViewEmail.getText().toString())
                        .putExtra(ContactsContract.Intents.Insert.PHONE, main_phone_second.getText().toString())
                        .putExtra(ContactsContract.Intents.Insert.COMPANY,textViewCompany.getText().toString())
                        .putExtra(ContactsContract.Intents.Insert.JOB_TITLE,textViewJobTitle.getText().toString());
                startActivity(sendToContacts);

            }
        }
    }

    /**
     * Returns to MainActivity with no extras and closes this screen; used when the card cannot be
     * loaded.
     */
    private void returnToList() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * Reads the card id from the intent and loads the card from this group's table. Returns null
     * for a missing id, a missing table or any exception, and sets profileId and groupNAmeshort as
     * side effects.
     */
    private Profile loadProfile() {
        Profile profileLoaded = null;
        try {
            // Retrieving passed data from previous activity
            Intent intent = getIntent();
            // -1 is the marker for an absent extra.
            profileId = intent.getIntExtra(PROFILE_ID_KEY, -1);
            if (profileId < 0) {
                // Profile passing alert
                Log.d(Profile_Group_Activity.class.getName(),
                        "Profile ID is not passed on from the previous activity");
            } else {
                // Fetches profile data from database
                if(groupNAmeshort.contains(" ")){
                    // Reduction runs only when the name contains a space: "My Group!" becomes
                    // "MyGroup" and then the table "mygroupbcsnewgroup"; "Group!" has no space and
                    // keeps its "!".
                    groupNAmeshort =   groupNAmeshort.trim();
                    groupNAmeshort =   groupNAmeshort.replace(" ","");
                    groupNAmeshort =  groupNAmeshort.replaceAll("[^a-zA-Z0-9]", "");
                }


                // The table must exist before reading from it; if it does not, the method returns
                // null.
                if(dBhelper.iftableexitCheck(groupNAmeshort.toLowerCase()+"bcsnewgroup")){

                    profileLoaded = dBhelper.load_newGroupsDetails(profileId,groupNAmeshort.toLowerCase()+"bcsnewgroup");
                }


            }
        } catch (Exception e) {
            // Logged under Profile_Group_Activity's class name, and null is returned.
            Log.e(Profile_Group_Activity.class.getName(), "Failed to load profile!");
            Log.e(Profile_Group_Activity.class.getName(), Log.getStackTraceString(e));
        }
        return profileLoaded;
    }

    @Override
    public void onBackPressed() {
        // Back walks out one level at a time: input box to list, list to main view, main view to
        // MainActivity.
        if(add_notes_input_layout.getVisibility()==View.VISIBLE){
            add_notes_input_layout.setVisibility(View.GONE);
            noteListViewLayout.setVisibility(View.VISIBLE);

        }else {
            // From the notes list, back to the main card view.
            if (notesLayout_ProfileView.getVisibility() == View.VISIBLE) {
                notesLayout_ProfileView.setVisibility(View.GONE);
                mainLayoutof_ProfileView.setVisibility(View.VISIBLE);
            } else {

                 Boolean backtogroupslist = true;
                 // Same hand-off to the group list as backButtonfromMain, with the same static
                 // flag and extras.
                 MainActivity.newGroupOpen = true;
                 Intent intent = new Intent(GeneralGroupsProfileGroup.this, MainActivity.class);
                 intent.putExtra("backtogroupslist", backtogroupslist);
                 intent.putExtra("groupNAme", groupNAme);
                 intent.putExtra("idofgroupname",  idofgroupname);
                 intent.putExtra("groupItemcount", groupItemcount);

                 startActivity(intent);
                 finish();

            }
        }
    }

    //****To Send email****///
    public void clicktomail(View v) {
        // The three mail handlers differ only in which email row they read; the (View) signature
        // is the form that android:onClick in a layout requires.
        try {
            sendEmail(textViewEmail);
        }catch (NullPointerException e){

            e.printStackTrace();
        }

    }
    public void clicktomail_Second(View v) {
        try{
            sendEmail(textViewEmail_second);
        }catch (NullPointerException e){

            e.printStackTrace();
        }

    }
    public void clicktomail_Third(View v) {
        try {
            sendEmail(textViewEmail_third);
        }catch (NullPointerException e){

            e.printStackTrace();
        }

    }

    /**
     * Opens a mail compose with the given view's text as the recipient; empty text does nothing.
     */
    public void sendEmail(TextView textViewEmail){


        // Uses the displayed text, which is one address after the multi-email split.
        String str =  textViewEmail.getText().toString();
    /* Create the Intent */

        if(!str.isEmpty()) {
            final Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            emailIntent.putExtra(Intent.EXTRA_EMAIL,new String[] { str });


        /* Fetch Default Email App to fire default email Intent */
            ResolveInfo best = null;
            PackageManager pm = getPackageManager();
            // Among the apps that can handle the intent, one whose package ends in ".gm" or whose
            // activity name contains "gmail" is preferred; with several such matches the last one
            // wins.
            final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
            for (final ResolveInfo info : matches)
                if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
                    best = info;
            // With no preferred match the class is left unset and the system resolves the intent
            // as usual.
            if (best != null)
                emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);

        /* Send Email */
            startActivity(emailIntent);

        }

    }



    /**
     * Opens the first website row in a browser; the two handlers after it do the same for rows two
     * and three.
     */
    public void clicktoSearchWebsite(View v){
        try {

            if(!textVieWebsite.getText().toString().isEmpty()) {
                try {
                    Uri uri = Uri.parse("http://"+textVieWebsite.getText().toString().trim());
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(i);

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }
    public void clicktoSearchWebsite_second(View v){

        try {
            if(!textVieWebsite_second.getText().toString().isEmpty()) {
                try {
                    Uri uri = Uri.parse("http://"+textVieWebsite_second.getText().toString().trim());
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(i);

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }catch (NullPointerException e){

            e.printStackTrace();
        }

    }
    public void clicktoSearchWebsite_third(View v){


        try {
            if(!textVieWebsite_third.getText().toString().isEmpty()) {
                try {
                    Uri uri = Uri.parse("http://"+textVieWebsite_third.getText().toString().trim());
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(i);

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }catch (NullPointerException e){

            e.printStackTrace();
        }
    }
    //****To search Numbers///

    public void clicktocall(View v){
        // Each call handler dials the number shown in its own row; an empty row does nothing.
        String str =  main_phone_second.getText().toString();

        if(!str.isEmpty()) {
            // Uri.fromParts encodes the number as the opaque part of a tel: URI, so spaces and
            // symbols in it are kept.
            Intent callIntent = new Intent(Intent.ACTION_DIAL,Uri.fromParts("tel",str, null));
            startActivity(callIntent);
        }

    }
    public void clicktocall_second(View v){
        String str =  textViewOtherNumber.getText().toString();

        if(!str.isEmpty()) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL,Uri.fromParts("tel",str, null));
            startActivity(callIntent);
        }

    }

    public void clicktocall_third(View v){
        String str =  textViewThirdNumber.getText().toString();

        if(!str.isEmpty()) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL,Uri.fromParts("tel",str, null));
            startActivity(callIntent);
        }

    }
    public void clicktocall_fourth(View v){
        String str =  textViewFourthNumber.getText().toString();

        if(!str.isEmpty()) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL,Uri.fromParts("tel",str, null));
            startActivity(callIntent);
        }

    }
    public void clicktocall_fifth(View v){
        String str =  textViewFifthNumber.getText().toString();

        if(!str.isEmpty()) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL,Uri.fromParts("tel",str, null));
            startActivity(callIntent);
        }

    }
    public void clicktocall_sixeth(View v){
        String str =  textViewSixthNumber.getText().toString();

        if(!str.isEmpty()) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL,Uri.fromParts("tel",str, null));
            startActivity(callIntent);
        }

    }

//****To Search Company///

    public void clicktoSearchCompany(View v){

        try {
            // Searches with the company text as shown in the company row.
            if(!textViewCompany_second.getText().toString().isEmpty()) {
                try {

                    // The text is appended to a Google search URL as it stands.
                    Uri uri = Uri.parse("https://www.google.com/search?q="+textViewCompany_second.getText().toString());
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(i);

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }catch (NullPointerException e){

            e.printStackTrace();
        }
    }

    //****To Search Address///

    public void clicktoSearchAddress(View v){
        try {
            // Opens a Google Maps query with the displayed address.
            String str = textViewAddress.getText().toString();
            // '#' starts a fragment in a URI, so any address text after it would be cut from the
            // query; it is removed first.
            if(str.contains("#")){
                str = str.replaceAll("#","");
            }


            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.co.in/maps?q=" + str));
            startActivity(intent);

        }catch (NullPointerException e){
            e.printStackTrace();
        }

    }

    //***Multiple Number share ***//

    ArrayList<MultipleNumbersModel> multipleNumbersModelArrayList;
    /**
     * Lists every decoded number in a bottom sheet; wpOrCall true sends the picked number to
     * WhatsApp, false opens the dialer with it.
     */
    public void multipleNumbersBottomSheet(View v, Boolean wpOrCall) {
        LayoutInflater inflater = (LayoutInflater) getLayoutInflater();
        View bs = inflater.inflate(R.layout.bottom_sheet_multiple_numbers, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(bs);

        ListView list_Of_Model_card = bs.findViewById(R.id.multiple_numbers_ListView);
        // The adapter shows the same list the buttons checked, so positions match list indexes.
        Multiple_Numbers_Adapter multipleNumbers = new Multiple_Numbers_Adapter(this, multipleNumbersModelArrayList);
        list_Of_Model_card.setAdapter(multipleNumbers);

        list_Of_Model_card.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The sheet is dismissed before acting so it is not left behind when the next app
                // opens.
                dialog.dismiss();
                if(wpOrCall){
                    clickToSendWhatsApp(multipleNumbersModelArrayList.get(position).getNumber());
                }else{

                    Intent callIntent = new Intent(Intent.ACTION_DIAL,Uri.fromParts("tel",multipleNumbersModelArrayList.get(position).getNumber(), null));
                    startActivity(callIntent);

                }

            }
        });

        dialog.show();

    }





////******To send Whatsapp Messages****////


    public void clickToSendWhatsApp(String number) {

        // Sends a greeting to the number through WhatsApp, or shows a toast when WhatsApp is not
        // installed.
        if(isAppInstalled()) {

            String smsNumber =    number.replace("+","");
            smsNumber =    smsNumber.replace(" ","");
            Intent sendIntent = new Intent("android.intent.action.SEND");
            sendIntent.setType("text/plain");
            String message = "Hello,";
             sendIntent .putExtra(Intent.EXTRA_TEXT, message);
            sendIntent . putExtra("jid", smsNumber + "@s.whatsapp.net"); // country code followed by the number
            // setPackage targets WhatsApp directly, so no chooser is shown.
            sendIntent.setPackage("com.whatsapp");
            startActivity(sendIntent);
        }else{
            Toast.makeText(this,"WhatsApp not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Installed means the package manager knows "com.whatsapp"; NameNotFoundException means it
     * does not.
     */
    private boolean isAppInstalled() {
        PackageManager pm = getPackageManager();
        boolean isInstalled;
        try {

            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            isInstalled = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }

        return isInstalled;
    }

    //************To update Notes ********//
//*****************To Update Notes ******//


    public void updateNotes() { //Appends the typed note and saves it to every table holding this profile

        // Builds the new notes string from the group-table copy plus the typed text, then writes
        // that same string to the ProfileDao store and to each group table that holds this card.
        String tosplit=    "";

        // The current notes are read from this group's table, not from ProfileDao.
        card_model card = dBhelper.getcardbyID(profileId,groupNAmeshort.toLowerCase()+ "bcsnewgroup");

        tosplit = card.getProfileNotes();


        String note;
        // Stamp format in the device's default locale, with three spaces between date and time.
        dateFormat = new SimpleDateFormat("yyyy/MM/dd   HH:mm");
        Date       date       = new Date();
        String noteInputTExt  =                 noteINputditText.getText().toString();

        // Empty input or a single space adds nothing; the existing string is written back
        // unchanged.
        if(noteInputTExt.equals("") || noteInputTExt.equals(" ")){

            // A null current value is written as a single space, which the readers treat as no
            // notes.
            note  = tosplit != null ? tosplit : " ";


        }else{

            // Example: " " plus "Buy stock" stamped T gives " newLinenewNote Saved: T_-_Buy
            // stock"; the stamp is the title and the typed text the note. A null current value
            // turns into the text "null" at the front, which readers skip because it has no "_-_".
            note  = tosplit+ "newLinenew"+ "Note Saved: "+dateFormat.format(date)+"_-_"+ noteInputTExt;

        }
        // The ProfileDao copy is what refreshNotes reads for the summary line.
        profileDao.editNotesOfProfile(profileId, note);
        // Five fixed group tables are checked one by one and updated only where they hold this
        // card's id.
        if(dBhelper.hasObject_family(String.valueOf(profileId))){
            dBhelper.editNotesOfProfile(profileId, note, "familygroup" );
        }

        if(dBhelper.hasObject_business(String.valueOf(profileId))){
            dBhelper.editNotesOfProfile(profileId, note, "bussinesgroup" );
        }

        if(dBhelper.hasObject_collegues(String.valueOf(profileId))){
            dBhelper.editNotesOfProfile(profileId, note, "collegeuesgroup" );
        }

        if(dBhelper.hasObject_customer(String.valueOf(profileId))){
            dBhelper.editNotesOfProfile(profileId, note, "customergroup" );
        }

        if(dBhelper.hasObject_vip(String.valueOf(profileId))){
            dBhelper.editNotesOfProfile(profileId, note, "vipgroup" );
        }
        // Custom groups come from the list read in onCreate; each name is reduced the same way as
        // in loadProfile before the table lookup.
        if(groupsList.size()!=0) {

            for (int i = 0; i < groupsList.size(); i++) {

                String tablename = groupsList.get(i).getGroupname();
                // Reduction runs only for names containing a space, matching the rule that built
                // this screen's own table name.
                if (tablename.contains(" ")) {
                    tablename = tablename.trim().replace(" ", "");
                    tablename = tablename.replaceAll("[^a-zA-Z0-9]", "");
                }
                // A table is written only if it exists and holds this card's id.
                if (dBhelper.iftableexit(tablename.toLowerCase() + "bcsnewgroup")) {

                    if (dBhelper.hasObject_inGenerlGroup(String.valueOf(profileId),tablename.toLowerCase() + "bcsnewgroup")){

                        dBhelper.editNotesOfProfile(profileId, note, tablename.toLowerCase() + "bcsnewgroup");
                    }
                }


            }
        }

        Toast.makeText(this, "Notes Added Successfuly", Toast.LENGTH_SHORT).show();
        // The input is cleared after saving, so the same text is not appended twice.
        noteINputditText.getText().clear();
        hideKeyborad();

    }



    /**
     * Hides the soft keyboard from the focused view; with no focused view it does nothing.
     */
    public void hideKeyborad(){
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    //Profile Notes String
    String profileNOtes = " ";
    /**
     * Raw notes string last read for the panel; passed to each notesAdapter that is built.
     */
    String profileNotesInput = " ";

    /**
     * Shows the notes panel and rebuilds the list newest first from this group's table, then hides
     * the keyboard.
     */
    public void reFreshNotesList(){



        mainLayoutof_ProfileView.setVisibility(View.GONE);
        notesLayout_ProfileView.setVisibility(View.VISIBLE);

        notesArrayList = new ArrayList<>();
        card_model card = dBhelper.getcardbyID(profileId,groupNAmeshort.toLowerCase()+ "bcsnewgroup");
        // Read without a null check, unlike the panel-opening handlers.
        profileNotesInput =  card.getProfileNotes();

        String notsepd =  profileNotesInput;
        if(notsepd.contains("newLinenew")){
            String[] linesepa = notsepd.split("newLinenew");
            // Same backwards walk as the panel handlers, newest entry on top.
            for(int iv = linesepa.length-1 ;iv>=0;iv--) {
                String line = linesepa[iv];

                if (line.contains("_-_")) {
                    String[] lines = line.split("_-_");
                    Modelnotes author = new Modelnotes();
                    author.setNotesTitle(lines[0]);
                    author.setNotesText(lines[1]);
                    notesArrayList.add(author);
                }

            }
            notesAdater = new notesAdapter(GeneralGroupsProfileGroup.this, notesArrayList, profileNotesInput, profileId);
            profileNotesListView.setAdapter(notesAdater);
        }else{

            String line = notsepd;

            if (line.contains("_-_")) {
                String[] lines = line.split("_-_");
                Modelnotes author = new Modelnotes();
                author.setNotesTitle(lines[0]);
                author.setNotesText(lines[1]);
                notesArrayList.add(author);
                notesAdater = new notesAdapter(GeneralGroupsProfileGroup.this, notesArrayList, profileNotesInput, profileId);
                profileNotesListView.setAdapter(notesAdater);
            }


        }

        hideKeyborad();
    }



    /**
     * Updates the summary line from the ProfileDao copy of the notes, showing the newest entry's
     * text above its title.
     */
    public void  refreshNotes(){

        notesArrayList = new ArrayList<>();
        // Uses profile.getId(), so it needs a loaded card; the panel code uses profileId instead.
        card_model card  = profileDao.getcardbyID(profile.getId());

        String notsepd =  card.getProfileNotes();
        if(notsepd!= null ){
            if(notsepd.contains("newLinenew")){
                String[] linesepa = notsepd.split("newLinenew");
                // Oldest first, so the last parsed entry is the newest one.
                for(int iv = 0 ;iv<linesepa.length;iv++) {
                    String line = linesepa[iv];

                    if (line.contains("_-_")) {
                        String[] lines = line.split("_-_");
                        Modelnotes author = new Modelnotes();
                        author.setNotesTitle(lines[0]);
                        author.setNotesText(lines[1]);
                        notesArrayList.add(author);
                    }

                }

                // The summary shows the newest entry as its text, a line break, then its title.
                text_view_notes.setText(notesArrayList.get(notesArrayList.size()-1).getNotesText()+"\n"+notesArrayList.get(notesArrayList.size()-1).getNotesTitle());
            }else{
                if (notsepd.contains("_-_")) {
                    String[] lines = notsepd.split("_-_");
                    Modelnotes author = new Modelnotes();
                    author.setNotesTitle(lines[0]);
                    author.setNotesText(lines[1]);
                    text_view_notes.setText(author.getNotesText()+"\n"+author.getNotesTitle());

                }

            }


        }

    }


    /**
     * Shows the share sheet with three options: share the card, show a QR code, or mail one of the
     * user's own cards to this contact.
     */
    public void setUpShareBottomSheet(View v) {
        LayoutInflater inflater = (LayoutInflater) getLayoutInflater();
        View bs = inflater.inflate(R.layout.bottom_sheet_share_profile, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(bs);
        //share
        LinearLayout   share = bs.findViewById(R.id.bottomSheet_share);
        LinearLayout QrCode = bs.findViewById(R.id.bottomSheet_shareQrCode);
        LinearLayout myCards = bs.findViewById(R.id.bottomSheet_shareMyCards);


        QrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The QR bitmap is built off the UI thread and the dialog is shown when the task
                // finishes.
                Create_QR_Code task = new Create_QR_Code();
                task.execute();
                dialog.dismiss();
            }
        });


        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

                // The card is rebuilt from the displayed text, so it carries the first email and
                // website rows and the primary number without its label.
                card_model card_model =  new card_model();
                card_model.setName(textViewName.getText().toString());
                card_model.setJobTitle(textViewJobTitle.getText().toString());
                card_model.setPrimaryContactNumber(main_phone_second.getText().toString());
                card_model.setOthernumber(textViewOtherNumber.getText().toString());
                card_model.setCompany(textViewCompany.getText().toString());
                card_model.setEmail(textViewEmail.getText().toString());
                card_model.setWebsite(textVieWebsite.getText().toString());
                card_model.setNickname(textViewNickName.getText().toString());
                card_model.setAnniversary(textViewAnniversary.getText().toString());
                card_model.setAddress(textViewAddress.getText().toString());

                // The image path is copied as stored, including a "_-_-_" pair.
                if(profile.getImagepath()!=null) {
                    card_model.setImagepath(profile.getImagepath());
                }

                ShareCard shareCard = new ShareCard(GeneralGroupsProfileGroup.this,card_model);
                shareCard.toShareCard();



            }
        });


        // Mails one of the user's own cards to this contact. It needs at least one own card and a
        // non-empty first email row; otherwise a toast is shown.
        myCards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                // The user's own cards come from ProfileDao; an empty list ends here with a toast.
                ArrayList<card_model>   arrayList_Of_Model_card     =profileDao.getMyCards();

                if(arrayList_Of_Model_card.size()!=0) {

                    // This contact's first email is the recipient, so an empty row stops here.
                    if(!textViewEmail.getText().toString().isEmpty()) {
                        dialog.dismiss();
                        LayoutInflater inflater = (LayoutInflater) getLayoutInflater();
                        View bs = inflater.inflate(R.layout.bottom_sheet_share_my_card, null);
                        // This local dialog shadows the outer one, which was dismissed just above.
                        final BottomSheetDialog dialog = new BottomSheetDialog(GeneralGroupsProfileGroup.this);
                        dialog.setContentView(bs);

                        ListView list_Of_Model_card = bs.findViewById(R.id.myCards_ListView);
                        MyCardsShareAdapter   adapter = new MyCardsShareAdapter(GeneralGroupsProfileGroup.this, arrayList_Of_Model_card);
                        list_Of_Model_card.setAdapter(adapter);

                        list_Of_Model_card.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {


                                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                                StrictMode.setVmPolicy(builder.build());
                                card_model cardModel = arrayList_Of_Model_card.get(position);

                                // Writes the chosen own card as a .vcf file and returns its path
                                // for the attachment.
                                String path = exportVCard_File(cardModel);

                                String msgFinal = " ";
                                String msgName;
                                String msgJobTitle;
                                String msgCompany;
                                String msgPhone = " ";
                                String msgEmail = " ";
                                String msgWebsite = " ";
                                String msgAddress = " ";
                                String msgGreetings;

                                // The greeting addresses this contact by the displayed name; the
                                // rest of the message describes the chosen own card.
                                msgGreetings = "Hi "+textViewName.getText().toString()+", It was a pleasure to meet you! Please find my business card attached. " +
                                        "You can easily save it in Contacts. Hope our cooperation will be fruitful and mutually beneficial. Regards,";

                                // An empty name, title or company becomes a single space instead
                                // of a line with a blank line after it.
                                if(!cardModel.getName().isEmpty()){
                                    msgName  = cardModel.getName()+"\n\n";
                                }else{
                                    msgName = " ";
                                }
                                if(!cardModel.getJobTitle().isEmpty()){
                                    msgJobTitle  = cardModel.getJobTitle()+"\n\n";
                                }else{
                                    msgJobTitle = " ";
                                }
                                if(!cardModel.getCompany().isEmpty()){
                                    msgCompany  = cardModel.getCompany()+"\n\n";
                                }else{
                                    msgCompany = " ";
                                }
                                // The phone section starts with "Phone:" and the primary number; a
                                // labelled one reads "Mobile:  555".
                                if(!cardModel.getPrimaryContactNumber().isEmpty()){

                                    String fpct = cardModel.getPrimaryContactNumber();
                                    if (fpct.contains("_NameTypeandPhoneNumber_")) {

                                        String[] lines = fpct.split("_NameTypeandPhoneNumber_");
                                        // Label and number are joined with a colon and two spaces,
                                        // one line per number.
                                        msgPhone  ="Phone:\n" +lines[0]+ ":  "+lines[1]+"\n";
                                    }else{
                                        msgPhone  ="Phone:\n" + cardModel.getPrimaryContactNumber()+"\n";
                                    }

                                }
                                // The other numbers are decoded with the same marker chain as the
                                // screen and appended one per line after the primary.
                                if(!cardModel.getOthernumber().isEmpty()){

                                    String fpct = cardModel.getOthernumber();
                                    if (fpct.contains("_NameTypeandPhoneNumber_")) {

                                        String[] lines = fpct.split("_NameTypeandPhoneNumber_");
                                        String partOne   =  lines[0];
                                        String partTwo =  lines[1];

                                        // Example:
                                        // "Work_NameTypeandPhoneNumber_111_NewNumberAdded_..."
                                        // adds "Work:  111" and continues into slot three.
                                        if (partTwo.contains("_NewNumberAdded_")) {
                                            String[] first_number = partTwo.split("_NewNumberAdded_");
                                            String numberTwo = first_number[0];
                                            msgPhone = msgPhone + partOne+ ":  "+numberTwo+"\n";
                                            //Thired Number

                                            String tnumber = first_number[1];
                                            if (tnumber.contains("_NameTypeandPhoneNumberThird_")) {
                                                String[] third_number_pq = tnumber.split("_NameTypeandPhoneNumberThird_");
                                                String typeThird = third_number_pq[0];
                                                String partThird = third_number_pq[1];

                                                if (partThird.contains("_NewNumberAddedFourth_")) {
                                                    String[] main = partThird.split("_NewNumberAddedFourth_");
                                                    String numberThird = main[0];
                                                    msgPhone = msgPhone + typeThird+ ":  "+numberThird+"\n";

                                                    //Fourth number

                                                    String forthnum = main[1];
                                                    if (forthnum.contains("_NameTypeandPhoneNumberFourth_")) {
                                                        String[] forth_number_pq = forthnum.split("_NameTypeandPhoneNumberFourth_");
                                                        String typeFourth = forth_number_pq[0];
                                                        String partFourth = forth_number_pq[1];
                                                        if (partFourth.contains("_NewNumberAddedFifth_")) {
                                                            String[] main_forth = partFourth.split("_NewNumberAddedFifth_");
                                                            String numberFourth = main_forth[0];
                                                            msgPhone = msgPhone + typeFourth+ ":  "+numberFourth+"\n";

                                                            String fithnum = main_forth[1];
                                                            if (fithnum.contains("_NameTypeandPhoneNumberFifth_")) {
                                                                String[] fifth_number_pq = fithnum.split("_NameTypeandPhoneNumberFifth_");
                                                                String typeFifth = fifth_number_pq[0];
                                                                String partFifth = fifth_number_pq[1];
                                                                if (partFifth.contains("_NewNumberAddedSixth_")) {

                                                                    String[] main_fift = partFifth.split("_NewNumberAddedSixth_");
                                                                    String numberFifth = main_fift[0];
                                                                    msgPhone = msgPhone + typeFifth+ ":  "+numberFifth+"\n";

                                                                    String sixthnum = main_fift[1];

                                                                    if (sixthnum.contains("_NameTypeandPhoneNumberSixth_")) {
                                                                        String[] sixth_number_pq = sixthnum.split("_NameTypeandPhoneNumberSixth_");
                                                                        String typeSixth = sixth_number_pq[0];
                                                                        String numberSixth = sixth_number_pq[1];

                                                                        // The last number in the chain ends with a blank
                                                                        // line before the next section.
                                                                        msgPhone = msgPhone + typeSixth+ ":  "+numberSixth+"\n\n";
                                                                    }

                                                                }else{
                                                                    msgPhone = msgPhone + typeFifth+ ":  "+partFifth+"\n\n";
                                                                }
                                                            }

                                                        }else{
                                                            msgPhone = msgPhone + typeFourth+ ":  "+partFourth+"\n\n";
                                                        }


                                                    }


                                                }else{
                                                    msgPhone = msgPhone + typeThird+ ":  "+partThird+"\n\n";
                                                }


                                            }


                                        } else {
                                            // A single other number ends the section with a blank
                                            // line after it.
                                            msgPhone = msgPhone + partOne+ ":  "+partTwo+"\n\n";

                                        }

                                    }else{
                                        // Without the label marker only a blank line is added; the
                                        // raw other number is not included in the text.
                                        msgPhone   = msgPhone+ " \n\n";

                                    }

                                }
                                // Email, website and address sections appear only when non-empty;
                                // each is a heading line, the value, then a blank line.
                                if(!cardModel.getEmail().isEmpty()){
                                    msgEmail= "Email:\n"+cardModel.getEmail()+"\n\n";
                                }
                                if(!cardModel.getWebsite().isEmpty()){
                                    msgWebsite= "Website:\n"+cardModel.getWebsite()+"\n\n";
                                }
                                if(!cardModel.getAddress().isEmpty()){
                                    msgAddress= "Address:\n"+cardModel.getAddress()+"\n\n";
                                }


                                // Final order: greeting, name, title, company, phones, email,
                                // website, address.
                                msgFinal = msgGreetings+"\n\n"+msgName + msgJobTitle + msgCompany +msgPhone+ msgEmail + msgWebsite + msgAddress;



                                // Image attachments come from the chosen own card's stored path,
                                // not from this contact's.
                                String imagepath = cardModel.getImagepath();
                                // A null, empty or single-space path sends only the vCard file.
                                if (imagepath != null && !imagepath.isEmpty() && !imagepath.equals(" ")) {
                                    try {
                                        if(imagepath.contains("_-_-_")){
                                            String[] imagesBack = imagepath.split("_-_-_");
                                            //getting Back End photo
                                            String frist_URL = imagesBack[0];
                                            String secondURL = imagesBack[1];

                                            File file = new File(frist_URL);
                                            File secd_file = new File(secondURL);

                                            // Both front and back files must exist; otherwise only
                                            // the vCard is attached.
                                            if(file.exists() && secd_file.exists()) {
                                                Bitmap  bitmapfilefirst = BitmapFactory.decodeFile(frist_URL);

                                                Bitmap  bitmamapfile_second = BitmapFactory.decodeFile(secondURL);

                                                ArrayList<Bitmap> bitmapsListtoCombine = new ArrayList();
                                                bitmapsListtoCombine.add(bitmapfilefirst);
                                                bitmapsListtoCombine.add(bitmamapfile_second);

                                                // Front above back in one bitmap, so a single image
                                                // is attached.
                                                Bitmap combinedBitmap = combineImageIntoOne(bitmapsListtoCombine);

                                                if (combinedBitmap != null) {
                                                    // Sends two streams, the image and the vCard, in one
                                                    // intent.
                                                    Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                                                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                    intent.setType("text/plain");
                                                    // The bitmap is saved to the shared media store
                                                    // under the card's name to get a content URI another
                                                    // app can read.
                                                    Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), combinedBitmap, cardModel.getName(), null));
                                                    ArrayList<Uri> uris = new ArrayList();
                                                    uris.add(uri);
                                                    uris.add(Uri.parse("file://" + path));
                                                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                                                    gmailIntent(intent, msgFinal, textViewEmail.getText().toString());
                                                }




                                            }else{

                                                // Back image missing: only the vCard is sent, typed
                                                // text/x-vcard.
                                                Intent intent = new Intent(Intent.ACTION_SEND);
                                                intent.setType("text/x-vcard");
                                                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + path));
                                                gmailIntent(intent, msgFinal, textViewEmail.getText().toString());

                                            }


                                        }else{
                                            // Single image: attached when the file exists,
                                            // otherwise only the vCard is sent.
                                            File share = new File(imagepath);
                                            if (share.exists()) {
                                                Bitmap shareBitmap = BitmapFactory.decodeFile(imagepath);
                                                Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                intent.setType("text/plain");
                                                Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), shareBitmap, cardModel.getName(), null));
                                                ArrayList<Uri> uris = new ArrayList();
                                                uris.add(uri);
                                                uris.add(Uri.parse("file://" + path));
                                                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                                                gmailIntent(intent, msgFinal, textViewEmail.getText().toString());
                                            } else {

                                                Intent intent = new Intent(Intent.ACTION_SEND);
                                                intent.setType("text/x-vcard");
                                                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + path));
                                                gmailIntent(intent, msgFinal, textViewEmail.getText().toString());
                                            }
                                        }




                                    } catch (NullPointerException e) {
                                        // NullPointerException and IllegalStateException are
                                        // printed and end this pick without sending.
                                        e.printStackTrace();
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Intent intent = new Intent(Intent.ACTION_SEND);
                                    intent.setType("text/x-vcard");
                                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + path));
                                    gmailIntent(intent, msgFinal, textViewEmail.getText().toString());
                                }




                            }
                        });

                        dialog.show();
                    }else{
                        Toast.makeText(GeneralGroupsProfileGroup.this,"New Email address found",Toast.LENGTH_SHORT).show();
                    }

                }else{
                    Toast.makeText(GeneralGroupsProfileGroup.this,"You Don't have any my cards", Toast.LENGTH_LONG).show();

                }

            }
        });






        // The first sheet is shown last, after all three listeners are set.
        dialog.show();



    }
    /**
     * Stacks bitmaps vertically into one ARGB_8888 bitmap whose height is the sum of the heights.
     * For two inputs, 800x500 and 600x400 give 800x900 with the second drawn at y = 500.
     */
    private Bitmap combineImageIntoOne(ArrayList<Bitmap> bitmaps) {
        int w = 0, h = 0;
        for (int i = 0; i < bitmaps.size(); i++) {
            if (i < bitmaps.size() - 1) {
                // With two bitmaps this runs once and takes the larger of the two widths.
                w = bitmaps.get(i).getWidth() > bitmaps.get(i + 1).getWidth() ? bitmaps.get(i).getWidth() : bitmaps.get(i + 1).getWidth();
            }
            // Heights add up, so every image gets its own band.
            h += bitmaps.get(i).getHeight();
        }

        // ARGB_8888 keeps transparency; wherever a narrower image leaves space, the area stays
        // transparent.
        Bitmap temp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(temp);

        int top = 0;
        for (int i = 0; i <bitmaps.size(); i++) {
            Log.d("HTML", "Combine: " + i + "/" + bitmaps.size() + 1);
            // each image starts below the previous one
            top = i == 0 ? 0 : top + bitmaps.get(i - 1).getHeight();
            // Every image is drawn at x = 0, so narrower ones are left-aligned.
            canvas.drawBitmap(bitmaps.get(i), 0f, top, null);
        }
        return temp;
    }


    /**
     * Adds the recipient, a fixed subject and the body to the given intent, then prefers a Gmail
     * activity the same way sendEmail does before starting it.
     */
    public void gmailIntent(Intent intent, String bodyMsg, String emailId) {
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailId});


        intent.putExtra(Intent.EXTRA_SUBJECT, "Nice meeting you and please take my card!");
        intent.putExtra(Intent.EXTRA_TEXT, bodyMsg);

        /* Fetch Default Email App to fire default email Intent */
        ResolveInfo best = null;
        PackageManager pm = getPackageManager();
        // The query uses the caller's intent as it is, so a multi-stream send is matched only
        // against apps that accept multiple streams.
        final List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
        for (final ResolveInfo info : matches)
            if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
                best = info;
        if (best != null)
            intent.setClassName(best.activityInfo.packageName, best.activityInfo.name);

        /* Send Email */
        startActivity(intent);
    }

    /**
     * Writes the card as a vCard 3.0 file and returns its path. The folder is the saved "path"
     * preference, or the BusinessCardScanner folder on external storage. The file is named "BCR
     * dd-MMM-yyyy HH-mm-ss.vcf" in US locale, so two exports in the same second replace each
     * other.
     */
    public String exportVCard_File(card_model cardModel) {

        // Output folder: the saved "path" preference when one is set, otherwise the app folder on
        // external storage.
        String DIRECTORY = "";
        File path;
        SharedPreferences spref = getSharedPreferences(getResources().getString(R.string.pref_appname), 0);
        // "DEFAULT" marks an unset preference.
        String filename = spref.getString("path", "DEFAULT");

        if (!filename.equals("DEFAULT")) {

            DIRECTORY = spref.getString("path", "DEFAULT");

        } else {
            DIRECTORY = Environment.getExternalStorageDirectory() + File.separator
                    + "BusinessCardScanner" + File.separator;
        }
        if (!new File(DIRECTORY).exists()) {

            path = new File(DIRECTORY);
            // mkdir creates only the last directory level, and its boolean result is not checked.
            path.mkdir();
        } else {
            path = new File(DIRECTORY);

        }

        final Calendar c = Calendar.getInstance();

        Date date = c.getTime();
        // Locale.US keeps the month abbreviation in English whatever the device language.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy HH-mm-ss", Locale.US);
        String formattedDate = formatter.format(date);
        String vcardfilename = path.toString()+"/" + "BCR " + formattedDate + ".vcf";

        String filecontent = "";
        File yourFile = new File(vcardfilename);

        if (yourFile.exists()) {

            // A file left from an export in the same second is deleted before writing.
            yourFile.delete();
        }


        // These defaults stay in the vCard when a number cannot be decoded.
        String prenum=" ";
        String othermnm=" ";
        String workNumber=" ";
        String number="";
        String cellNumber=" ";

        try{
            StringBuilder vCard = new StringBuilder();

            try {

                prenum = cardModel.getPrimaryContactNumber();
                othermnm = cardModel.getOthernumber();

                // Labelled primary: "Work_NameTypeandPhoneNumber_111" puts "Work" in number and
                // "111" in workNumber, which becomes the preferred work TEL line.
                if (prenum.contains("_NameTypeandPhoneNumber_")) {

                    String[] lines = prenum.split("_NameTypeandPhoneNumber_");
                    number =  lines[0];
                    workNumber =    lines[1];
                } else {
                    workNumber = prenum;
                }

                // Only the first other number goes into TEL;TYPE=CELL. Without the marker, the
                // stored value is used as it is.
                if (othermnm.contains("_NameTypeandPhoneNumber_")) {

                    String[] lines = othermnm.split("_NameTypeandPhoneNumber_");
                    number =  lines[0];
                    cellNumber =    lines[1];
                    String phone_Other_all =   lines[1];
                    if (phone_Other_all.contains("_NewNumberAdded_")) {
                        String[] first_number = phone_Other_all.split("_NewNumberAdded_");
                        String phone_first = first_number[0];
                        cellNumber = phone_first;

                        //Thired Number

                        String tnumber = first_number[1];
                        if (tnumber.contains("_NameTypeandPhoneNumberThird_")) {
                            String[] third_number_pq = tnumber.split("_NameTypeandPhoneNumberThird_");
                            String  namephonenumber = third_number_pq[0];
                            String phone_Other_all_forth = third_number_pq[1];

                            // the remaining numbers are collected here but only cellNumber goes into the vCard
                            if (phone_Other_all_forth.contains("_NewNumberAddedFourth_")) {
                                String[] main = phone_Other_all_forth.split("_NewNumberAddedFourth_");
                                String phone_Die = main[0];

                                String otherNumbers = cellNumber + namephonenumber +": "+ phone_Die+ "   ";

                                //Fourth number

                                String forthnum = main[1];
                                if (forthnum.contains("_NameTypeandPhoneNumberFourth_")) {
                                    String[] forth_number_pq = forthnum.split("_NameTypeandPhoneNumberFourth_");
                                    String namephonenumber_forth = forth_number_pq[0];
                                    String phone_Other_all_fifth = forth_number_pq[1];

                                    if (phone_Other_all_fifth.contains("_NewNumberAddedFifth_")) {
                                        String[] main_forth = phone_Other_all_fifth.split("_NewNumberAddedFifth_");
                                        String phone_Die_forth = main_forth[0];

                                        otherNumbers =  otherNumbers + namephonenumber_forth+": "+phone_Die_forth+ "   ";

                                        String sixthnmu = main_forth[1];
                                        if (sixthnmu.contains("_NameTypeandPhoneNumberFifth_")) {
                                            String[] sixth_number_pq = sixthnmu.split("_NameTypeandPhoneNumberFifth_");
                                            String namephonenumber_fifth = sixth_number_pq[0];
                                            String phone_Other_all_sixth = sixth_number_pq[1];

                                            if (phone_Other_all_sixth.contains("_NewNumberAddedSixth_")) {
                                                String[] main_fifth = phone_Other_all_sixth.split("_NewNumberAddedSixth_");
                                                String namephonenumber_sixth = main_fifth[0];

                                                otherNumbers = otherNumbers + namephonenumber_fifth+": "+namephonenumber_sixth+ "   ";

                                                String seventhnumber = main_fifth[1];
                                                if (seventhnumber.contains("_NameTypeandPhoneNumberSixth_")) {
                                                    String[] seventh_number_pq = seventhnumber.split("_NameTypeandPhoneNumberSixth_");
                                                    String namephonenumber_seventh = seventh_number_pq[0];
                                                    String phone_Other_all_seventh = seventh_number_pq[1];

                                                    otherNumbers = otherNumbers + namephonenumber_seventh+": "+phone_Other_all_seventh+ "   ";
                                                }

                                            } else {

                                                otherNumbers = otherNumbers + namephonenumber_fifth+": "+ phone_Other_all_sixth+ "   ";

                                            }


                                        }


                                    } else {

                                        otherNumbers = otherNumbers + namephonenumber_forth+": "+phone_Other_all_fifth+ "   ";

                                    }


                                }


                            } else {

                                String otherNumbers = cellNumber + namephonenumber+": "+phone_Other_all_forth+ "   ";

                            }


                        }

                    }

                }else{
                    // Without a label marker the whole stored other number becomes the cell line.
                    cellNumber =  othermnm;
                }

            }catch (IndexOutOfBoundsException e){
                // A split that leaves no right half throws here; the numbers already decoded stay
                // as they are.
                e.printStackTrace();
            }

            // The name is split on single spaces into first and second parts; a one-word name
            // keeps both as a single space.
            String nam = cardModel.getName();
            String first_name = " ";
            String second_name = " ";
            // Example: "Ana Maria Ruiz" gives first "Ana" and second "Maria"; "Ruiz" is not used
            // in N.
            if(nam.contains(" ")){
                String[] split = nam.split(" ");
                first_name    = split[0];
                if (split.length > 1) {
                    second_name   = split[1];
                }
            }
            String Address = cardModel.getAddress();
            String website = cardModel.getWebsite();
            String email = cardModel.getEmail();

            try {

                if(!(Address==null)){
                    // In a vCard ADR value, commas separate sub-values, so they are replaced with
                    // spaces to keep the address in one piece.
                    if(Address.contains(",")){
                        Address =
                                Address.replace(",", " ");
                    }
                }



            }catch (NullPointerException e){
                e.printStackTrace();
            }

            // N is written family;given, so the second word goes first: "Maria;Ana;;;". Lines end
            // with "\n", and values go in without any escaping.
            vCard.append("BEGIN:VCARD" + "\n" + "VERSION:3.0"
                    + "\n" + "FN:" + cardModel.getName()
                    + "\n" + "N:" + second_name+";" + first_name + ";;;" +
                    "\n" + "ORG:" + cardModel.getCompany() +
                    "\n" + "TITLE:" + cardModel.getJobTitle()
                    + "\n" + "TEL;TYPE=WORK;TYPE=PREF:" + workNumber
                    + "\n" + "TEL;TYPE=CELL:" + cellNumber
                    + "\n" + "EMAIL;TYPE=INTERNET:" + email
                    + "\n" + "ADR;TYPE=home:" + Address
                    + "\n" + "URL:" + website
                    + "\n" + "NICKNAME:" +cardModel.getNickname()
                    + "\n" + "ANNIVERSARY:" +cardModel.getAnniversary()
                    + "\n" + "CATEGORIES:N/A" +
                    "\n" + "END:VCARD"
            ).append("\n");





            filecontent = vCard.toString();


            // Writes the built text to the file; failures there are printed inside instancevsf and
            // do not reach this catch.
            instancevsf(filecontent,yourFile,vcardfilename);

        }catch(Exception e) {
            e.printStackTrace();
        }

        // The path is returned even if building or writing failed, so callers attach whatever is
        // at that path.
        return vcardfilename;
    }

    /**
     * Writes the vCard text to the file, echoes the file back line by line to standard output,
     * then closes the stream.
     */
    public void instancevsf(String filecontent,File yourFile,String vcardfilename) {
        try {
            // Opening the stream creates the file or truncates it, so the exists check below
            // passes once this line succeeds.
            FileOutputStream stream = new FileOutputStream(yourFile);


            if (yourFile.exists()) {

                // getBytes uses the platform default charset.
                byte[] contentvcard = filecontent.getBytes();

                stream.write(contentvcard);

                // FileOutputStream is unbuffered, so the bytes just written are already in the
                // file when it is read back here.
                BufferedReader br = new BufferedReader(new FileReader(vcardfilename));
                String line;

                while ((line = br.readLine()) != null) {
                    System.out.println(line);
                }

                stream.flush();
                stream.close();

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





///To shareQR Code/////************ To do qr code things

    private class Create_QR_Code extends AsyncTask<Void, Void, Void> {

        /**
         * Stays null when building the code throws; the dialog then shows an empty image and the
         * share button does nothing.
         */
        Bitmap qr_Bitmap;
        String nameProfile;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs off the UI thread and reads the activity's profile field directly.
            try {
                String phone = " ";

                if (profile.getPrimaryContactNumber() != null) {
                    phone = profile.getPrimaryContactNumber();
                    // Only the number half of a labelled primary goes into the code:
                    // "Mobile_NameTypeandPhoneNumber_555" gives "555".
                    if (phone.contains("_NameTypeandPhoneNumber_")) {
                        String[] lines = phone.split("_NameTypeandPhoneNumber_");

                        phone = lines[1];
                    }
                }
                if (profile.getName() != null) {
                    nameProfile = profile.getName();
                }


                // Email, address, company and website go into the vCard exactly as stored.
                VCard vCard = new VCard(profile.getName())
                        .setEmail(profile.getEmail())
                        .setAddress(profile.getAddress())
                        .setCompany(profile.getCompany())
                        .setPhoneNumber(phone)
                        .setWebsite(profile.getWebsite());

                // The QR image is 500x500 pixels.
                qr_Bitmap = QRCode.from(vCard).withSize(500, 500).bitmap();
            }  catch (NullPointerException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Runs on the UI thread once doInBackground returns, so it can build and show the dialog.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                LayoutInflater factory = LayoutInflater.from(GeneralGroupsProfileGroup.this);
                final View deleteDialogView = factory.inflate(R.layout.custom_qr_code_box, null);
                final android.app.AlertDialog deleteDialog = new android.app.AlertDialog.Builder(GeneralGroupsProfileGroup.this).create();
                deleteDialog.setView(deleteDialogView);
                ImageView image_setImage = (ImageView) deleteDialogView.findViewById(R.id.qr_code_image);
                TextView username                   = (TextView) deleteDialogView.findViewById(R.id.cardusername);
                TextView cancel                     =  deleteDialogView.findViewById(R.id.cancel_qr_box);
                TextView share_qr                   =  (TextView) deleteDialogView.findViewById(R.id.share_qr_box);

                image_setImage.setImageBitmap(qr_Bitmap);

                // A null name leaves nameProfile null, so this call throws and the catch below
                // skips the dialog; a name that is literally the text "null" shows "No Username
                // Found".
                if (!nameProfile.equals("null")) {
                    username.setText(nameProfile);
                } else {
                    username.setText("No Username Found");
                }


                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                    }
                });


                share_qr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sharing saves the QR bitmap to the media store under the card's name and
                        // sends it through a chooser.
                        if (qr_Bitmap != null) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setType("image/*");
                            intent.putExtra(Intent.EXTRA_SUBJECT, "QR Code");
                            // insertImage returns null when the save fails.
                            String qrPath = MediaStore.Images.Media.insertImage(getContentResolver(), qr_Bitmap, nameProfile, null);
                            // A failed save ends the tap without sharing.
                            if (qrPath == null) {
                                return;
                            }
                            Uri uri = Uri.parse(qrPath);
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            intent.putExtra(Intent.EXTRA_TEXT, "Name:   " + nameProfile);

                            // Show the Sharesheet
                            startActivity(Intent.createChooser(intent, "Share via"));
                        }
                    }
                });

                deleteDialog.show();
                // The background is made transparent after show, once the dialog's window exists.
                deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            }catch (NullPointerException e){
                e.printStackTrace();
            }


        }


    }


}
