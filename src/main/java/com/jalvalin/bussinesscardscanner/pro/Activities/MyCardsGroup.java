/*
 * Shows one of the user's own saved cards, loads it by an id passed in the launching intent, and
 * lets the user call, text, message, email, browse, map, annotate and share it. onCreate loads the
 * record through loadProfile. It then splits the delimiter-joined fields (websites, emails, up to
 * six typed phone numbers, notes, and one or two image paths) into views and into
 * multipleNumbersModelArrayList, which the call, WhatsApp and number bottom-sheet handlers read
 * later. Notes are kept as one string per record: updateNotes appends a timestamped entry, writes
 * it to the card store and to every group table holding the same id, and the notes list is then
 * rebuilt from storage. Sharing goes through a bottom sheet that either starts a QR task, passes
 * the on-screen card to ShareCard, or exports one of the user's cards as a vCard file and attaches
 * it to an email addressed to this contact.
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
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

/**
 * All views are bound and all click listeners are attached in onCreate. The public methods that
 * take a single View have the signature Android requires for onClick handlers named in a layout.
 * Every way out of the screen sets MainActivity.mycardsgroupopen and the "backtogroupslist" extra
 * before calling finish.
 */
public class MyCardsGroup extends AppCompatActivity {

    /**
     * Intent extra holding the card id. loadProfile reads it with -1 as the default, so a launch
     * without it gives no profile and shows the read-failure dialog instead of the card.
     */
    public static final String PROFILE_ID_KEY = "profile_id_key";
    Menu menu;
      /**
       * Shows the card when it has a single image. Its click listener opens bp full screen.
       */
      ImageView rounded_image;
    /**
     * Null when loadProfile failed, and then none of the view-filling steps in onCreate run. The
     * share sheet, the QR task and refreshNotes read it directly.
     */
    Profile profile;
    /**
     * Assigned in updateNotes, where it formats the timestamp that becomes each saved note's
     * title.
     */
    DateFormat dateFormat;
    /**
     * Card store from ProfileDao.getInstance. It must be set before loadProfile runs. The notes
     * code reads and writes the notes string through it, keyed by profileId.
     */
    private ProfileDao profileDao;
    /**
     * Placeholder text shown instead of an image. It holds the first whitespace-separated word of
     * the card name.
     */
    private TextView rounded_textview;
    /**
     * Value views for the card fields. The email and website views come in three numbered copies,
     * because the stored field can pack up to three entries.
     */
    private TextView textViewCompany,
            textViewName,
            textViewJobTitle,
            textViewEmail,
            textViewOtherNumber,
            textViewEmail_second,
            textViewEmail_third
            ,textVieWebsite_second,
            textVieWebsite_third,
            textViewAnniversary,
            textViewAddress,
            textViewNickName, textVieWebsite;
    /**
     * Receives the company a second time. Its text decides whether the company row stays visible,
     * and clicktoSearchCompany searches for it.
     */
    public TextView textViewCompany_second;
    /* Labels showing the type of each phone number. */
    TextView phoneOneTextView,
            phoneThirdTextView,
            phoneFourthTextView;
    /**
     * Type labels for phone slots two, five and six. Each shows the text that came before the type
     * marker in the stored number string, such as a category the user picked.
     */
    TextView  phoneTwoTextView,phoneFifthTextView,phoneSixthTextView;
    /**
     * Number views for slots three to six. clicktocall_third through clicktocall_sixeth dial
     * whatever text they hold, and they stay empty when the stored string carries fewer numbers.
     */
    public TextView textViewThirdNumber,textViewFourthNumber,textViewFifthNumber,textViewSixthNumber;
    /**
     * Row containers. The address, anniversary, nickname, company and first two phone rows are
     * hidden in onCreate when their text is empty. The extra email, website and phone rows three
     * to six are only ever made visible, by the parsing code that fills them.
     */
    RelativeLayout new_anniversary_layout,new_nickname_layout,
            new_one_phonelayout,
            new_secondry_phonelayout,
            new_company_layout,
            new_emaillayout,new_address_layout,new_website_layout,new_emaillayout_second,
            new_emaillayout_third,new_website_layout_second,
            new_website_layout_third,new_third_phonelayout,
            new_fourth_phonelayout,new_fifth_phonelayout,new_sixth_phonelayout;
    /**
     * Action buttons. to_find_facebook_profile opens the SMS app for the first number; the others
     * open the share sheet, dial, or message on WhatsApp. text_background_layout frames the name
     * placeholder.
     */
    LinearLayout  to_profile_share, to_profile_call, to_profile_whatsApp,
            to_find_facebook_profile,text_background_layout;
    /**
     * Background image behind the name placeholder. It is made visible only when no card image can
     * be shown.
     */
    ImageView text_card_background_image;
    /**
     * mainLayoutof_ProfileView and the notes view are swapped by the notes handlers and by back
     * handling, so only one of them is visible at a time. backButtonfromMain leaves the screen.
     */
    LinearLayout mainLayoutof_ProfileView, add_notes_input_layout
            ,imageSliderLayout,backButtonfromNotes,backButtonfromMain;
    /**
     * Inside the notes view, noteListViewLayout and add_notes_input_layout take turns: the list
     * shows saved notes and the input layout takes a new one.
     */
    RelativeLayout notesLayout_ProfileView, noteListViewLayout;
    /**
     * Shows the first phone number. The SMS button, clicktocall, the contact insert and the
     * on-screen share all read its text, so an empty value flows into those intents as an empty
     * number.
     */
    public TextView main_phone_second;
    /**
     * Preview of the latest note. Tapping it opens the notes view, as the notes row does.
     */
    TextView text_view_notes;
    /**
     * Notes row on the main view. Its listener opens the notes view with a freshly loaded list.
     */
    RelativeLayout notesButtonToShownotesLayout;
    Button addnewNotesButton;
    /**
     * List of notes, newest first. Its adapter is replaced on every reload.
     */
    ListView profileNotesListView;
    /**
     * Rebuilt on every reload of the notes list from the parsed list, the raw notes string and
     * profileId.
     */
    notesAdapter notesAdater;
    /**
     * Replaced by a new list before every reload, so entries from an earlier load are never
     * doubled.
     */
    ArrayList<Modelnotes>  notesArrayList;
    /**
     * Set by loadProfile from the intent, or -1 when the extra is absent. Every notes read and
     * write is keyed on it.
     */
    int profileId;
    /**
     * Input for a new note. updateNotes reads it and clears it after saving.
     */
    EditText noteINputditText;
    TextView to_save_text_from_notes;
    /**
     * Assigned twice in onCreate. The DBhelper.getInstance result is the one kept, and updateNotes
     * uses it to mirror notes into the group tables.
     */
    DBhelper dBhelper;
    /**
     * Names of user-created groups, read once in onCreate. updateNotes turns each name into a
     * table name to copy notes into.
     */
    ArrayList<GroupsModel> groupsList;
    MainActivity mainActivity;
    /**
     * Multiplier for the delay before a single card image is loaded: 1 × 100 gives 100
     * milliseconds.
     */
    int secondsDelayed = 1;
    /**
     * File of the single card image as stored. If it is missing, the same file name is looked up
     * in the app folder on external storage.
     */
    File imagefile;
    /**
     * Raw image path from the profile. It is either one path or two paths joined by "_-_-_" for
     * the front and back sides.
     */
    String imagePAth;
    /**
     * bp is the full-size decode of a single card image and is what the full-screen dialog shows.
     * bitmapfilefirst and bitmapfilebackside hold the decoded front and back of a two-sided card.
     */
    Bitmap bp,bitmapfilefirst,bitmapfilebackside;
     // for swipe card
       CircleIndicator indicator;
    /**
     * Slider for two-sided cards. Its page dots in indicator are bound only after the adapter is
     * set, so the dot count matches the two pages.
     */
    private ViewPager mPager;

    /**
     * Card name kept for the placeholder text when no image is shown.
     */
    private String name;
    ByteArrayOutputStream stream;
    byte[] byteArray;
    //request code for the contacts permission
    private final int CONTACTS_PERMISSION =5;
    /** Notes to be taken for this profile by the user. */
    String profileNOtes = " ", profileNotesInput = " ";
    /**
     * phone number 1.
     */
     String phoneNumberOne = " ";
    /**
     * phone number 2.
     */
      String phoneNumberTwo= " ";

    /**
     * phone number 3.
     */
     String phoneNumberThird = " ";

    /**
     * phone number 4.
     */
     String phoneNumberFourth = " ";
    /**
     * phone number 5.
     */
     String phoneNumberFifth = " ";
    /**
     * phone number 6.
     */
     String phoneNumberSixth = " ";
    /**
     * type and number parts of each phone number.
     */
      String phoneTypePart_Frist= " ",phoneTypePart_Second= " ",
            phoneNumberPart_Frist= " ",phoneNumberPart_Second= " ";
     /**
      * Like the other slot strings, the type and number parts start as a single space and keep it
      * when the stored string holds fewer numbers.
      */
     String phoneTypePart_Third= " ",phoneTypePart_Fourth= " ",
            phoneNumberPart_Third= " ",phoneNumberPart_Fourth= " ";
     String phoneTypePart_Fifth= " ",phoneTypePart_Sixth= " ",
            phoneNumberPart_Fifth= " ",phoneNumberPart_Sixth= " ";
    /**
     * Parsed numbers in slot order, with their type as category when one was stored. The call and
     * WhatsApp buttons branch on its size: 0 shows a toast, 1 acts directly, and more opens a
     * bottom sheet.
     */
    ArrayList<MultipleNumbersModel> multipleNumbersModelArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.activity_profile__group_);
        mainActivity = new MainActivity();
        dBhelper = new DBhelper(this);
        notesArrayList = new ArrayList<>();
        // Group names are read here through the DBhelper built just above, before getInstance
        // replaces the field.
        groupsList = dBhelper.getGroupsNames_LIST();

               mainLayoutof_ProfileView = findViewById(R.id.main_LayoutProfileView);
        // loadProfile uses profileDao, so this assignment has to come before the loadProfile call
        // below.
        profileDao = ProfileDao.getInstance(this);
        text_view_notes = findViewById(R.id.text_view_notes);
        notesLayout_ProfileView =  findViewById(R.id.notes_AddingLayout);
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

        TextView tv= findViewById(R.id.toolbar_title);
        tv.setText(getResources().getString(R.string.mycards));

        Toolbar toolbar =findViewById(R.id.toolbargroups);
        // Empties the default toolbar title so only the custom toolbar_title text is shown.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        dBhelper = DBhelper.getInstance(this);
        // loadProfile also sets profileId as a side effect. It returns null when the id is missing
        // or the read throws.
        profile = loadProfile();
        // Without a profile, only this dialog is shown and no card view is filled. The notes and
        // back listeners below are still attached, because they sit outside this branch.
        if (profile == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.profile_creator_alert_read_fail);
            builder.setPositiveButton(R.string.profile_viewer_return_to_list_button,
                    new AlertDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Returns to the groups list in MainActivity and finishes this screen.
                            returnToList();
                        }
                    });
            builder.show();
        } else {
            // Every view used only to display the loaded card is bound in this branch, so these
            // fields stay null when the profile failed to load.
            to_find_facebook_profile = findViewById(R.id.to_find_facebook_profile);
            to_profile_share =findViewById(R.id.to_share_profile);
            to_profile_call = findViewById(R.id.to_call_profile);
            to_profile_whatsApp = findViewById(R.id.to_whatsApp_profile);
             text_background_layout = findViewById(R.id.text_layout);
             text_card_background_image =findViewById(R.id.text_background_card_image);
            new_emaillayout =findViewById(R.id.profile_view_layout_email);
            textViewEmail = findViewById(R.id.text_view_email);

            new_emaillayout_second =findViewById(R.id.profile_view_layout_email_Second);
            textViewEmail_second=findViewById(R.id.text_view_email_Second);

            new_emaillayout_third =findViewById(R.id.profile_view_layout_email_Third);
            textViewEmail_third=findViewById(R.id.text_view_email_Third);

            new_website_layout =findViewById(R.id.profile_view_layout_website);
            textVieWebsite= findViewById(R.id.text_view_website);

            new_website_layout_second =findViewById(R.id.profile_view_layout_website_Second);
            textVieWebsite_second= findViewById(R.id.text_view_website_Second);

            new_website_layout_third =findViewById(R.id.profile_view_layout_website_Third);
            textVieWebsite_third= findViewById(R.id.text_view_website_Third);

            new_anniversary_layout =findViewById(R.id.profile_view_layout_anniversary);
            new_company_layout =findViewById(R.id.profile_view_layout_company);
            new_nickname_layout =findViewById(R.id.profile_view_layout_nickname);
            new_secondry_phonelayout =findViewById(R.id.profile_view_layout_work_phone);
            textViewCompany_second =findViewById(R.id.text_view_company_second);
            /*** phone views.****/
            main_phone_second =findViewById(R.id.text_view_telephone_2ndplace);
            rounded_image = findViewById(R.id.roundedImageView);
            textViewName =  findViewById(R.id.text_view_name);
            textViewJobTitle=  findViewById(R.id.text_view_job_title);
            textViewCompany =  findViewById(R.id.text_view_company);
            textViewAddress = findViewById(R.id.text_view_address);
            textViewAnniversary = findViewById(R.id.text_view_job_aniversay);
            textViewNickName = findViewById(R.id.text_view_nickname);
            textViewOtherNumber =findViewById(R.id.text_view_telephone_secondry);
             imageSliderLayout =findViewById(R.id.imagesliderlayout);
             mPager =findViewById(R.id.pager);
            indicator = findViewById(R.id.indicator);

            phoneOneTextView =findViewById(R.id.phoneOneTextview);
            phoneTwoTextView =findViewById(R.id.phoneSecondTextview);
            phoneThirdTextView =findViewById(R.id.phoneThirdTextview);
            phoneFourthTextView =findViewById(R.id.phoneFourthTextview);

            new_third_phonelayout =findViewById(R.id.profile_view_layout_third_phone);
            new_fourth_phonelayout =findViewById(R.id.profile_view_layout_fourth_phone);

            textViewThirdNumber =findViewById(R.id.text_view_telephone_third);
            textViewFourthNumber =findViewById(R.id.text_view_telephone_fourth);


            phoneFifthTextView =findViewById(R.id.phoneFifthTextview);
            phoneSixthTextView =findViewById(R.id.phoneSixthTextview);

            textViewFifthNumber =findViewById(R.id.text_view_telephone_fifth);
            textViewSixthNumber =findViewById(R.id.text_view_telephone_sixth);

            new_fifth_phonelayout =findViewById(R.id.profile_view_layout_fifth_phone);
            new_sixth_phonelayout =findViewById(R.id.profile_view_layout_sixth_phone);
            new_one_phonelayout = findViewById(R.id.profile_view_layout_phonenumber);


            /**** multiple websites...***/
            String  all_emails_List=profile.getWebsite();
            // all_emails_List holds the website field here. Several websites are joined with
            // "-_multiWeb_-": "siteA-_multiWeb_-siteB" splits into two parts and fills the first
            // two rows. Only splits of exactly two or three parts fill rows; any other count
            // leaves every website row as the layout defines it.
            if(!all_emails_List.isEmpty() && all_emails_List.contains("-_multiWeb_-")){
                String[]  attay = all_emails_List.split("-_multiWeb_-");
                if(attay.length==2) {
                    new_website_layout.setVisibility(View.VISIBLE);
                    textVieWebsite.setText(attay[0]);//first website

                    new_website_layout_second.setVisibility(View.VISIBLE);
                    textVieWebsite_second.setText(attay[1]);// second website
                }
                if(attay.length==3){
                    new_website_layout.setVisibility(View.VISIBLE);
                    textVieWebsite.setText(attay[0]);//first website

                    new_website_layout_second.setVisibility(View.VISIBLE);
                    textVieWebsite_second.setText(attay[1]);// second website

                    new_website_layout_third.setVisibility(View.VISIBLE);
                    textVieWebsite_third.setText(attay[2]);// third website
                }
            }else{
                // A non-empty field without the separator is one website, shown whole in the first
                // row.
                if(!all_emails_List.isEmpty()){
                    new_website_layout.setVisibility(View.VISIBLE);
                    //load  website  only
                    textVieWebsite.setText(profile.getWebsite());
                }
            }

            /**** multiple emails...***/
            String all_websites_List=profile.getEmail();
            // all_websites_List holds the email field here. Up to three emails are joined with
            // "-_multiMails_-", and only splits of two or three parts fill rows, the same rule the
            // websites follow.
            if(!all_websites_List.isEmpty() && all_websites_List.contains("-_multiMails_-")) {
                String[]  arrt = all_websites_List.split("-_multiMails_-");
                if(arrt.length==2) {
                    new_emaillayout.setVisibility(View.VISIBLE);
                    textViewEmail.setText(arrt[0]);//first emails

                    new_emaillayout_second.setVisibility(View.VISIBLE);
                    textViewEmail_second.setText(arrt[1]);// second emails
                }
                if(arrt.length==3){
                    new_emaillayout.setVisibility(View.VISIBLE);
                    textViewEmail.setText(arrt[0]);//first emails

                    new_emaillayout_second.setVisibility(View.VISIBLE);
                    textViewEmail_second.setText(arrt[1]);// second emails

                    new_emaillayout_third.setVisibility(View.VISIBLE);
                    textViewEmail_third.setText(arrt[2]);// third emails
                }
            }else{
                //load  email  only
                if(!all_websites_List.isEmpty()){
                    // A single email goes to the first row. clicktomail and the my-cards share
                    // read that row as the recipient.
                    new_emaillayout.setVisibility(View.VISIBLE);
                    textViewEmail.setText(profile.getEmail());
                }
            }

            /*** typing names to views on frontpage..****/
            textViewName.setText(profile.getName());
            // Plain fields are copied as they are stored. Rows whose text ends up empty are hidden
            // further down.
            textViewJobTitle.setText(profile.getJobTitle());
            textViewCompany.setText(profile.getCompany());
            textViewAnniversary.setText(profile.getAnniversary());
            textViewAddress.setText(profile.getAddress());
            textViewNickName.setText(profile.getNickname());
            /*** typing company to the second view.****/
            textViewCompany_second.setText(profile.getCompany());
            // The list is rebuilt here on each onCreate, so its order always follows the slot
            // order parsed below.
            multipleNumbersModelArrayList = new ArrayList<>();
            /*** typing phone numbers.****/
            try {
                /**** phone 1..***/
                String phone_number = profile.getPrimaryContactNumber();
                // A typed primary number is stored as "<type>_NameTypeandPhoneNumber_<number>".
                // For "Work_NameTypeandPhoneNumber_ 123 ", the type is "Work" and the number is
                // trimmed to "123". The type goes to the label view and is also the model's
                // category.
                if(phone_number.contains("_NameTypeandPhoneNumber_")){
                    String[] mainainsortedphone = phone_number.split("_NameTypeandPhoneNumber_");
                    phoneTypePart_Frist = mainainsortedphone[0];
                    phoneNumberPart_Frist = mainainsortedphone[1];
                    phoneNumberOne = "" + phoneNumberPart_Frist.trim();

                    main_phone_second.setText(phoneNumberOne);// add to tv.
                    phoneOneTextView.setText(phoneTypePart_Frist);

                    //Add model No. 1
                    MultipleNumbersModel phoneNoModel=new MultipleNumbersModel();
                    phoneNoModel.setNumber(phoneNumberOne);
                    phoneNoModel.setCategory(phoneTypePart_Frist);
                    multipleNumbersModelArrayList.add(phoneNoModel);

                }else if(!profile.getPrimaryContactNumber().trim().isEmpty()){
                    main_phone_second.setText(profile.getPrimaryContactNumber().trim());

                    //Add model No. 1
                    MultipleNumbersModel phoneNoModel=new MultipleNumbersModel();
                    phoneNoModel.setNumber(profile.getPrimaryContactNumber().trim());
                    multipleNumbersModelArrayList.add(phoneNoModel);
                }

                /****.,second number...****/
                if(profile.getOthernumber()!=null) {
                    //get main phone second.
                    String second_phone_number_mainline =profile.getOthernumber();
                    // The other-number field packs numbers two to six in a chain: type2,
                    // "_NameTypeandPhoneNumber_", number2, then "_NewNumberAdded_" and type3
                    // "_NameTypeandPhoneNumberThird_" number3, then "_NewNumberAddedFourth_" for
                    // slot four, and so on to Sixth. Each level splits off one type and number and
                    // passes the rest down. The markers are distinct strings, so a shorter marker
                    // never matches inside a longer one.
                    if(second_phone_number_mainline.contains("_NameTypeandPhoneNumber_")){
                        String[] mainainsortedphone = second_phone_number_mainline.split("_NameTypeandPhoneNumber_");
                        phoneTypePart_Second = mainainsortedphone[0];
                        phoneNumberPart_Second = mainainsortedphone[1];
                        // After the type marker, the remainder holds number two and, when present,
                        // the whole rest of the chain. It is trimmed before looking for the next
                        // marker.
                        phoneNumberTwo = "" + phoneNumberPart_Second.trim();

                        //phone number №2 is present.now add to phone
                        if(phoneNumberTwo.contains("_NewNumberAdded_")) {
                            //addfurthernumber..!
                            String[] TwosortedNumberphone = phoneNumberTwo.split("_NewNumberAdded_");
                            // Number two is the text before "_NewNumberAdded_". Index 1 of the
                            // same split holds the chain for slots three to six.
                            phoneNumberTwo = "" + TwosortedNumberphone[0].trim();
                            textViewOtherNumber.setText(phoneNumberTwo);// add to tv.
                            phoneTwoTextView.setText(phoneTypePart_Second);
                            //--

                            //Add model No. 2
                            MultipleNumbersModel No2_model=new MultipleNumbersModel();
                            No2_model.setNumber(phoneNumberTwo);
                            No2_model.setCategory(phoneTypePart_Second);
                            multipleNumbersModelArrayList.add(No2_model);

                            /****alternativenumber number.****/
                            String altcon =TwosortedNumberphone[1];
                            // Slot three needs its own type marker. Without it, the chain after
                            // number two is ignored and only two numbers are listed.
                            if(altcon.contains("_NameTypeandPhoneNumberThird_")) {
                                String[] thirdNumberphone = altcon.split("_NameTypeandPhoneNumberThird_");
                                phoneTypePart_Third = thirdNumberphone[0];
                                phoneNumberPart_Third = thirdNumberphone[1];
                                phoneNumberThird = phoneNumberPart_Third.trim();

                                //phone number №3 is present.now add to phone
                                if(phoneNumberThird.contains("_NewNumberAddedFourth_")) {
                                    //addfurthernumber..!
                                    String[] InsidleSortingthirdNumberphone = phoneNumberThird.split("_NewNumberAddedFourth_");
                                    // The part before "_NewNumberAddedFourth_" is number three.
                                    // Its row is made visible only after its text and label are
                                    // set.
                                    phoneNumberThird = "" + InsidleSortingthirdNumberphone[0].trim();
                                    textViewThirdNumber.setText(phoneNumberThird);// add to tv.
                                    phoneThirdTextView.setText(phoneTypePart_Third);

                                    //Add model No. 3
                                    MultipleNumbersModel No3_model=new MultipleNumbersModel();
                                    No3_model.setNumber(phoneNumberThird);
                                    No3_model.setCategory(phoneTypePart_Third);
                                    multipleNumbersModelArrayList.add(No3_model);
                                    //--

                                    new_third_phonelayout.setVisibility(View.VISIBLE);
                                    // The remaining chain after number three must hold
                                    // "_NameTypeandPhoneNumberFourth_" for slot four to be read.
                                    // Otherwise parsing stops with three numbers.
                                    String altcon_fourth =InsidleSortingthirdNumberphone[1];
                                    if(altcon_fourth.contains("_NameTypeandPhoneNumberFourth_")){
                                        String[] fourthNumberphone = altcon_fourth.split("_NameTypeandPhoneNumberFourth_");
                                        phoneTypePart_Fourth = fourthNumberphone[0];
                                        phoneNumberPart_Fourth = fourthNumberphone[1];
                                        phoneNumberFourth = phoneNumberPart_Fourth.trim();
                                        if(phoneNumberFourth.contains("_NewNumberAddedFifth_")) {
                                            //addfurthernumber..!
                                            String[] forthsplitnumber = phoneNumberFourth.split("_NewNumberAddedFifth_");
                                            phoneNumberFourth = "" + forthsplitnumber[0].trim();
                                            textViewFourthNumber.setText(phoneNumberFourth);// add to tv.
                                            phoneFourthTextView.setText(phoneTypePart_Fourth);
                                            new_fourth_phonelayout.setVisibility(View.VISIBLE);

                                            //Add model No. 4
                                            MultipleNumbersModel No4_model=new MultipleNumbersModel();
                                            No4_model.setNumber(phoneNumberFourth);
                                            No4_model.setCategory(phoneTypePart_Fourth);
                                            multipleNumbersModelArrayList.add(No4_model);
                                            //--

                                            String altcon_fifth =forthsplitnumber[1];
                                            // Same step for slot five: its type marker must be in
                                            // what follows "_NewNumberAddedFifth_".
                                            if(altcon_fifth.contains("_NameTypeandPhoneNumberFifth_")){
                                                String[] fifthNumberphone = altcon_fifth.split("_NameTypeandPhoneNumberFifth_");
                                                phoneTypePart_Fifth = fifthNumberphone[0];
                                                phoneNumberPart_Fifth = fifthNumberphone[1];
                                                phoneNumberFifth = phoneNumberPart_Fifth.trim();
                                                //phone number №5 is present.now add to phone
                                                if(phoneNumberFifth.contains("_NewNumberAddedSixth_")) {
                                                    //addfurthernumber..!
                                                    String[]  fifthsplitnumber = phoneNumberFifth.split("_NewNumberAddedSixth_");
                                                    // Number five is cut before "_NewNumberAddedSixth_",
                                                    // and the tail is checked for the sixth type marker.
                                                    // Slot six is always the last link, so it has no
                                                    // further split.
                                                    phoneNumberFifth = "" + fifthsplitnumber[0].trim();
                                                    textViewFifthNumber.setText(phoneNumberFifth);// add to tv.
                                                    phoneFifthTextView.setText(phoneTypePart_Fifth);
                                                    new_fifth_phonelayout.setVisibility(View.VISIBLE);
                                                    //--

                                                    //Add model No. 5
                                                    MultipleNumbersModel No5_model=new MultipleNumbersModel();
                                                    No5_model.setNumber(phoneNumberFifth);
                                                    No5_model.setCategory(phoneTypePart_Fifth);
                                                    multipleNumbersModelArrayList.add(No5_model);
                                                    //--

                                                    String altcon_sixth =fifthsplitnumber[1];
                                                    if(altcon_sixth.contains("_NameTypeandPhoneNumberSixth_")){
                                                        String[] sixthNumberphone = altcon_sixth.split("_NameTypeandPhoneNumberSixth_");
                                                        phoneTypePart_Sixth = sixthNumberphone[0];
                                                        phoneNumberPart_Sixth = sixthNumberphone[1];
                                                        phoneNumberSixth = phoneNumberPart_Sixth.trim();
                                                        textViewSixthNumber.setText(phoneNumberSixth);// add to tv.
                                                        phoneSixthTextView.setText(phoneTypePart_Sixth);
                                                        new_sixth_phonelayout.setVisibility(View.VISIBLE);

                                                        //Add model No. 6
                                                        MultipleNumbersModel No6_model=new MultipleNumbersModel();
                                                        No6_model.setNumber(phoneNumberSixth);
                                                        No6_model.setCategory(phoneTypePart_Sixth);
                                                        multipleNumbersModelArrayList.add(No6_model);
                                                    }
                                                }else{
                                                    //When there is no hidden number found() then execute the below ops.
                                                    textViewFifthNumber.setText(phoneNumberFifth);// add extracted numb to tv.
                                                    // Fifth is the last number in the chain. The whole
                                                    // trimmed remainder is number five.
                                                    phoneFifthTextView.setText(phoneTypePart_Fifth);
                                                    new_fifth_phonelayout.setVisibility(View.VISIBLE);

                                                    //Add model No. 5
                                                    MultipleNumbersModel No5_model=new MultipleNumbersModel();
                                                    No5_model.setNumber(phoneNumberFifth);
                                                    No5_model.setCategory(phoneTypePart_Fifth);
                                                    multipleNumbersModelArrayList.add(No5_model);
                                                    //--
                                                }
                                            }
                                        }else{
                                            //When there is no 5,6 number found then execute the below ops.
                                            textViewFourthNumber.setText(phoneNumberFourth);// add extracted numb to tv.
                                            // Fourth is the last number in the chain. The trimmed
                                            // remainder after the fourth type marker is shown as
                                            // it is.
                                            phoneFourthTextView.setText(phoneTypePart_Fourth);
                                            new_fourth_phonelayout.setVisibility(View.VISIBLE);

                                            //Add model No. 4
                                            MultipleNumbersModel No4_model=new MultipleNumbersModel();
                                            No4_model.setNumber(phoneNumberFourth);
                                            No4_model.setCategory(phoneTypePart_Fourth);
                                            multipleNumbersModelArrayList.add(No4_model);
                                            //--
                                        }
                                    }
                                }else{
                                    //When there is no 4,5,6 number found then execute the below ops.
                                    textViewThirdNumber.setText(phoneNumberThird);// add extracted numb to tv.
                                    // Third is the last number in the chain, so no fourth marker
                                    // was found. The trimmed remainder is number three.
                                    phoneThirdTextView.setText(phoneTypePart_Third);
                                    new_third_phonelayout.setVisibility(View.VISIBLE);

                                    //Add model No. 3
                                    MultipleNumbersModel No3_model=new MultipleNumbersModel();
                                    No3_model.setNumber(phoneNumberThird);
                                    No3_model.setCategory(phoneTypePart_Third);
                                    multipleNumbersModelArrayList.add(No3_model);
                                    //--
                                }
                            }
                        }else{
                            /*** if there is no hidden number added then execute the below code.**/
                            textViewOtherNumber.setText(phoneNumberTwo);// add to tv.
                            // Number two with no further chain. Its row is not made visible here;
                            // it stays visible because the empty-text checks below hide it only
                            // when this text is empty.
                            phoneTwoTextView.setText(phoneTypePart_Second);

                            //Add model No. 2
                            MultipleNumbersModel No2_model=new MultipleNumbersModel();
                            No2_model.setNumber(phoneNumberTwo);
                            No2_model.setCategory(phoneTypePart_Second);
                            multipleNumbersModelArrayList.add(No2_model);
                            //--
                        }
                    }else if(!profile.getOthernumber().trim().isEmpty()){
                        // An untyped second number is shown trimmed, with no category in its
                        // model.
                        textViewOtherNumber.setText(profile.getOthernumber().trim());

                        //Add model No. 2
                        MultipleNumbersModel No2_model=new MultipleNumbersModel();
                        No2_model.setNumber(profile.getOthernumber().trim());
                        multipleNumbersModelArrayList.add(No2_model);
                        //--
                    }
                }
            }catch(IndexOutOfBoundsException e4){
                // A marker with nothing after it, such as "Work_NameTypeandPhoneNumber_", gives a
                // one-element split, and reading index 1 throws. This catch ends parsing there,
                // keeping the numbers already shown and added to the list.
                e4.printStackTrace();
            }
            /*** FOR NOTES SEE IF NOTES ARE AVAIABLE OR NOT.****/
            profileNotesInput=profile.getProfileNotes();

            /**** OVER HERE IF THERE IS A OLD NOTE eXIST WITH MULTIPLE NOTES THEN CONVERT THEM INTO SIMPAYISING
             * THEM INCLUDING TITLE AND NOTES BY OVERLOADING THEM INTO JAVABEAN.*/
            String notes_multiple_string=profile.getProfileNotes();
            // Notes are stored as one string. Entries are joined with "newLinenew", and each entry
            // is "<title>_-_<text>". For "T1_-_aanewLinenewT2_-_bb", the preview becomes "bb", a
            // line break, then "T2": the last entry, text first. Segments without "_-_" are
            // skipped.
            if(notes_multiple_string!=null) {
                if (notes_multiple_string.contains("newLinenew")) {
                    //got multiplde notes.
                    String[] getStringArray = notes_multiple_string.split("newLinenew");
                    for (int x = 0; x < getStringArray.length; x++) {
                        String noteString = getStringArray[x];
                        if (noteString.contains("_-_")) {
                            String[] getseprate = noteString.split("_-_");
                            //load into modol
                            Modelnotes modelnot = new Modelnotes();
                            modelnot.setNotesTitle(getseprate[0]);
                            modelnot.setNotesText(getseprate[1]);
                            notesArrayList.add(modelnot);
                        }
                    }
                    text_view_notes.setText(notesArrayList.get(notesArrayList.size() - 1).getNotesText() + "\n" + notesArrayList.get(notesArrayList.size() - 1).getNotesTitle());
                } else {
                    // With a single entry and no "newLinenew", the preview shows that entry the
                    // same way, text above title.
                    if (notes_multiple_string.contains("_-_")) {
                        String[] getseprate = notes_multiple_string.split("_-_");
                        Modelnotes modelnot = new Modelnotes();
                        modelnot.setNotesTitle(getseprate[0]);
                        modelnot.setNotesText(getseprate[1]);
                        text_view_notes.setText(modelnot.getNotesText() + "\n" + modelnot.getNotesTitle());
                    }
                }
            }

            /*** load the saved notes of this profile.**/
            profileNOtes=profileDao.getcardbyID(profileId).getProfileNotes();


            // matches("") is true only for an empty string, so a row holding only spaces stays
            // visible. The email, website and phone rows three to six are not checked here,
            // because the parsing code above makes them visible only when it fills them.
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
            //for remaining views.
            if (textViewCompany_second.getText().toString().matches("")) {
                new_company_layout.setVisibility(View.GONE);
            }
            //image.
            rounded_textview=findViewById(R.id.roundedtextViewView);

            //get name
            name =profile.getName();
            /*** if the path is not null then get path and fill the imageview..***/
            imagePAth = profile.getImagepath();
            // Images are shown only for a non-null, non-empty path. Otherwise the else branch
            // shows the name placeholder.
            if(imagePAth!=null && !imagePAth.equals("")){
                rounded_textview.setVisibility(View.GONE);
                stream = new ByteArrayOutputStream();
                byteArray = stream.toByteArray();

                /*** some profiles have only one card image, others have two (front and back side).*/
                if(imagePAth.contains("_-_-_")){
                    // A "_-_-_" separator means a front and back image. Both show in the slider,
                    // and the single-image view is hidden.
                    imageSliderLayout.setVisibility(View.VISIBLE);
                    rounded_image.setVisibility(View.GONE);
                    String[] imageUriMain= imagePAth.split("_-_-_");

                    // Only the first two paths after the split are used.
                    File imagefilefirst = new File(imageUriMain[0]);
                    File imagefilesecond = new File(imageUriMain[1]);

                    BitmapFactory.Options option = new BitmapFactory.Options();
                    // inSampleSize 1 decodes at full resolution. The bitmaps are kept in fields
                    // for later use.
                    option.inSampleSize=1;
                    option.inJustDecodeBounds = false;
                    bitmapfilefirst = BitmapFactory.decodeFile(imagefilefirst.getAbsolutePath(), option);
                    bitmapfilebackside = BitmapFactory.decodeFile(imagefilesecond.getAbsolutePath(), option);


                    // The adapter receives both files and draws the pages itself. The indicator is
                    // bound after the adapter, because it reads the pager's page count.
                    mPager.setAdapter(new SliderAdapterExample(this,imagefilefirst,imagefilesecond));
                    indicator.setViewPager(mPager);
                }else{
                    imageSliderLayout.setVisibility(View.GONE);
                    rounded_image.setVisibility(View.VISIBLE);

                    // The single image loads 100 milliseconds after onCreate, on the main thread
                    // through Handler. Until then bp is null, and so is what the full-screen
                    // dialog would show.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                // The stored path is tried first. If that file is gone, the same
                                // file name is looked up in the "BusinessCardScanner" folder at
                                // the external storage root, and if that also fails the name
                                // placeholder is shown.
                                imagefile = new File(imagePAth);
                                if(imagefile.exists()){

                                    BitmapFactory.Options option = new BitmapFactory.Options();
                                    option.inSampleSize=1;
                                    option.inJustDecodeBounds = false;

                                    bp = BitmapFactory.decodeFile(imagefile.getAbsolutePath(), option);
                                    bitmapfilefirst=bp;
                                    // Picasso loads a 700 by 400 center-cropped copy for the view.
                                    // bp keeps the full-size decode for the full-screen dialog.
                                    Picasso.get().load(imagefile).resize(700, 400).centerCrop().into(rounded_image);

                                }else {

                                    String imagepath=Environment.getExternalStorageDirectory() + File.separator
                                            + "BusinessCardScanner" + File.separator
                                            + imagefile.getName();

                                    File file=new File(imagepath);
                                    if(file.exists()){
                                        BitmapFactory.Options option = new BitmapFactory.Options();
                                        option.inSampleSize=1;
                                        option.inJustDecodeBounds = false;

                                       bp = BitmapFactory.decodeFile(file.getAbsolutePath(), option);
                                        bitmapfilefirst=bp;

                                        Picasso.get().load(file).resize(700, 400).centerCrop().into(rounded_image);

                                    }

                                    else {
                                    // No image file found in either place. Show the same text
                                    // placeholder used when no path is stored.
                                    rounded_textview.setVisibility(View.VISIBLE);
                                    text_card_background_image.setVisibility(View.VISIBLE);
                                    text_background_layout.setVisibility(View.VISIBLE);

                                    // Splitting on runs of whitespace keeps only the first word:
                                    // "First Last" shows "First". A name with no space is shown
                                    // whole.
                                    if (name.contains(" ")) {
                                        String[] first_name = name.split("\\s+");
                                        String name_string = first_name[0];
                                        rounded_textview.setText(name_string);
                                    } else {
                                        rounded_textview.setText(name);
                                    }
                                }
                            }
                        } catch (NullPointerException e) {
                              // A null along the way, such as a missing view, is logged here and
                              // the image area is left as it was.
                              Log.e(getBaseContext().getClass().getSimpleName(),"Error writing file",e);
                            }
                        }
                    }, (secondsDelayed * 100));
                }

                // Attached only when an image path exists. The dialog shows bp, which holds a
                // bitmap only after the delayed single-image load has decoded a file.
                rounded_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        View viewDialog= LayoutInflater.from(MyCardsGroup.this).inflate(R.layout.dialoge_for_fullcard,null);
                        PhotoView fullImage= (PhotoView) viewDialog.findViewById(R.id.full_card_image);
                        Glide.with(MyCardsGroup.this).load(bp).into(fullImage);

                        android.app.AlertDialog.Builder builder=new android.app.AlertDialog.Builder(MyCardsGroup.this);
                        // The dialog is created first so the cancel button's listener can capture
                        // and dismiss it.
                        final android.app.AlertDialog deleteDialog = builder.create();
                        deleteDialog.setView(viewDialog);
                        LinearLayout cancel=(LinearLayout)viewDialog.findViewById(R.id.cancel_full_screen);
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                deleteDialog.dismiss();
                            }
                        });
                        // A transparent window background lets only the inflated layout's own
                        // shapes show around the zoomable PhotoView.
                        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        deleteDialog.show();
                    }
                });

            }//when no image uri found on main ,execute the below code.

            else {
                // No image path stored. The text placeholder and its background are shown in place
                // of the picture.
                rounded_textview.setVisibility(View.VISIBLE);
                text_card_background_image.setVisibility(View.VISIBLE);
                text_background_layout.setVisibility(View.VISIBLE);

                if (name.contains(" ")) {
                    String[] first_name = name.split("\\s+");
                    String name_string=first_name[0];
                    rounded_textview.setText(name_string);
                } else {
                    rounded_textview.setText(name);
                }
            }
/**** OPENING THE SMS APP:::*/
            to_find_facebook_profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the SMS app addressed to the first number as shown. An empty number
                    // opens it with no recipient.
                    String textNumber =main_phone_second.getText().toString();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", textNumber, null)));
                }
            });

            // Opens the bottom sheet with the QR, share-card and my-cards options.
            to_profile_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setUpShareBottomSheet(view);
                }
            });

            /*** CLICK TO WtAPP.*/
            to_profile_whatsApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The list size was fixed when onCreate finished parsing. A single number
                    // skips the chooser, and two or more open the number sheet in WhatsApp mode.
                    try{
                        if(multipleNumbersModelArrayList.size()==0){
                            Toast.makeText(MyCardsGroup.this,"No Number Found" ,Toast.LENGTH_SHORT).show();
                        }else if(multipleNumbersModelArrayList.size()==1){
                            //click numb.
                            String textNumber =multipleNumbersModelArrayList.get(0).getNumber();
                            clickToSendWhatsApp(textNumber);
                        }else{
                            multipleNumbersBottomSheet(view,true);
                        }
                    }catch (NullPointerException n){
                        n.printStackTrace();
                    }
                }
            });

       /***CALL**/
            to_profile_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same size rule as the WhatsApp button, but the chosen number goes to the
                    // dialer.
                    try{
                        if(multipleNumbersModelArrayList.size()==0){
                            Toast.makeText(MyCardsGroup.this,"No Number Found" ,Toast.LENGTH_SHORT).show();
                        }else if(multipleNumbersModelArrayList.size()==1){
                            //click numb.
                            String numb = multipleNumbersModelArrayList.get(0).getNumber();
                            // ACTION_DIAL only opens the dialer with the number filled in. The
                            // user still places the call, so no call permission is involved.
                            Intent mIntent = new Intent(android.content.Intent.ACTION_DIAL,Uri.fromParts("tel", numb, null));
                            startActivity(mIntent);
                        }else{
                            multipleNumbersBottomSheet(view,false);
                        }
                    }catch (NullPointerException n){
                        n.printStackTrace();
                    }
                }
            });

        }//ELSE COMPLETED
        // Acts only while the main view is visible. It swaps to the notes view and reloads the
        // notes from storage each time, so notes saved since onCreate appear. The notes row
        // listener repeats this logic, so a change in one handler needs the same change in the
        // other and in reFreshNotesList.
        text_view_notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainLayoutof_ProfileView.getVisibility() == View.VISIBLE) {
                    mainLayoutof_ProfileView.setVisibility(View.GONE);
                    notesLayout_ProfileView.setVisibility(View.VISIBLE);
                  //support for notes checking...
                    notesArrayList=new ArrayList<>();
                    card_model cardModal;
                    cardModal = profileDao.getcardbyID(profileId);
                    // Notes are read again from the card store by profileId, not from the profile
                    // loaded in onCreate.
                    profileNotesInput=cardModal.getProfileNotes();
                    // A single space is the value updateNotes writes for empty input when no notes
                    // are stored yet, so it is treated the same as no notes.
                    if(profileNotesInput!=null && !profileNotesInput.isEmpty() && !profileNotesInput.equals(" ")){
                        //got multiplde notes.
                        if(profileNotesInput.contains("newLinenew")) {
                            // Splits into entries that are still joined as "<title>_-_<text>".
                            String[] getStringArray = profileNotesInput.split("newLinenew");


                        // Walks the entries backwards, so the most recently appended note is first
                        // in the list. For "T1_-_aanewLinenewT2_-_bb", the list is T2, then T1.
                        for (int x= getStringArray.length-1; x >= 0; x--){
                            String vagueRow = getStringArray[x];
                            if (vagueRow.contains("_-_")) {
                                String[] getseprate = vagueRow.split("_-_");
                                    //load into modol
                                    Modelnotes modelnot = new Modelnotes();
                                    modelnot.setNotesTitle(getseprate[0]);
                                    modelnot.setNotesText(getseprate[1]);
                                    notesArrayList.add(modelnot);
                                }
                            }

                            // The adapter is given the parsed list along with the raw notes string
                            // and the card id.
                            notesAdater = new notesAdapter(MyCardsGroup.this,notesArrayList,profileNotesInput, profileId);
                            profileNotesListView.setAdapter(notesAdater);
                        }else{
                            // A single stored entry without "newLinenew" still becomes a one-item
                            // list.
                            if (profileNotesInput.contains("_-_")) {
                                String[] getseprate = profileNotesInput.split("_-_");
                                //load into modol
                                Modelnotes modelnot = new Modelnotes();
                                        modelnot.setNotesTitle(getseprate[0]);
                                        modelnot.setNotesText(getseprate[1]);
                                        notesArrayList.add(modelnot);
                                        notesAdater = new notesAdapter(MyCardsGroup.this,notesArrayList,profileNotesInput, profileId);
                                        profileNotesListView.setAdapter(notesAdater);
                                }
                        }
                    }
                }
            }
        });

        //on clicking next notes button.
        notesButtonToShownotesLayout.setOnClickListener(new View.OnClickListener() {
            // Same behaviour as the preview text listener: open the notes view and rebuild the
            // list newest first.
            @Override
            public void onClick(View v) {
                if (mainLayoutof_ProfileView.getVisibility() == View.VISIBLE) {
                    mainLayoutof_ProfileView.setVisibility(View.GONE);
                    notesLayout_ProfileView.setVisibility(View.VISIBLE);

                    //support for notes checking...
                    notesArrayList=new ArrayList<>();
                    card_model cardModal;
                    cardModal = profileDao.getcardbyID(profileId);
                    profileNotesInput=cardModal.getProfileNotes();
                    // A single space counts as no notes, the same as null or empty, and leaves the
                    // list view with whatever adapter it already had.
                    if(profileNotesInput!=null && !profileNotesInput.isEmpty() && !profileNotesInput.equals(" ")){
                        //got multiplde notes.
                        if(profileNotesInput.contains("newLinenew")) {
                            String[] getStringArray = profileNotesInput.split("newLinenew");

                            for (int x= getStringArray.length-1; x >= 0; x--){
                                String vagueRow = getStringArray[x];
                                if (vagueRow.contains("_-_")) {
                                    String[] getseprate = vagueRow.split("_-_");
                                    //load into modol
                                    Modelnotes modelnot = new Modelnotes();
                                    modelnot.setNotesTitle(getseprate[0]);
                                    modelnot.setNotesText(getseprate[1]);
                                    notesArrayList.add(modelnot);
                                }
                            }

                            notesAdater = new notesAdapter(MyCardsGroup.this,notesArrayList,profileNotesInput, profileId);
                            profileNotesListView.setAdapter(notesAdater);
                        }else{
                            if (profileNotesInput.contains("_-_")) {
                                String[] getseprate = profileNotesInput.split("_-_");
                                //load into modol
                                Modelnotes modelnot = new Modelnotes();
                                modelnot.setNotesTitle(getseprate[0]);
                                modelnot.setNotesText(getseprate[1]);
                                notesArrayList.add(modelnot);
                                notesAdater = new notesAdapter(MyCardsGroup.this,notesArrayList,profileNotesInput, profileId);
                                profileNotesListView.setAdapter(notesAdater);
                            }
                        }
                    }
                }
            }
        });

        // One button with two roles. While the input form is showing, it saves the note and
        // returns to the list; otherwise it closes the notes view.
        to_save_text_from_notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (add_notes_input_layout.getVisibility() == View.VISIBLE) {
                    noteListViewLayout.setVisibility(View.VISIBLE);
                    add_notes_input_layout.setVisibility(View.GONE);
                    // The save must finish before the reload below, so the list read back includes
                    // the note just written.
                    updateNotes();
                    //Get LAST load of notes and populate them in arry list.
                    notesArrayList=new ArrayList<>();
                    // Reads back what updateNotes just stored for this id.
                    card_model  cardMod = profileDao.getcardbyID(profileId);
                    String allString =cardMod.getProfileNotes();

                    // Same parsing as the other reloads: split entries, walk backwards, and keep
                    // only entries containing "_-_".
                    if(allString.contains("newLinenew")) {
                        String[] getStringArray = allString.split("newLinenew");

                        for (int x= getStringArray.length-1; x >= 0; x--){
                            String vagueRow = getStringArray[x];
                            if (vagueRow.contains("_-_")) {
                                String[] getseprate = vagueRow.split("_-_");
                                    //load into modol
                                    Modelnotes modelnot = new Modelnotes();
                                            modelnot.setNotesTitle(getseprate[0]);
                                            modelnot.setNotesText(getseprate[1]);
                                            notesArrayList.add(modelnot);
                                }
                        }
                        notesAdater = new notesAdapter(MyCardsGroup.this,notesArrayList,profileNotesInput, profileId);
                        profileNotesListView.setAdapter(notesAdater);
                    }else{
                        // After the very first save on a card with no notes, the stored string may
                        // hold just one entry, which this branch handles.
                        if (allString.contains("_-_")) {
                            String[] getseprate = allString.split("_-_");
                            //load into modol
                            Modelnotes modelnot = new Modelnotes();
                            modelnot.setNotesTitle(getseprate[0]);
                            modelnot.setNotesText(getseprate[1]);
                            notesArrayList.add(modelnot);
                            notesAdater = new notesAdapter(MyCardsGroup.this,notesArrayList,profileNotesInput, profileId);
                            profileNotesListView.setAdapter(notesAdater);
                        }
                    }

                    //ENDS.
                } else {
                    //leave the notes layout.
                    notesLayout_ProfileView.setVisibility(View.GONE);
                    // The save button doubles as a way out of the notes view when no input form is
                    // open.
                    mainLayoutof_ProfileView.setVisibility(View.VISIBLE);
                }
            }
        });

        //TO ADd notes OVER HERE.
        addnewNotesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only active inside the notes view. It hides the list, shows the input and asks
                // for the soft keyboard.
                if (notesLayout_ProfileView.getVisibility() == View.VISIBLE) {
                    noteListViewLayout.setVisibility(View.GONE);
                    add_notes_input_layout.setVisibility(View.VISIBLE);

                    noteINputditText.requestFocus();
                    // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may
                    // decline, for example when a hardware keyboard is attached.
                    InputMethodManager imgr = (InputMethodManager) MyCardsGroup.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imgr != null) {
                        imgr.showSoftInput(noteINputditText, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            }
        });

        //on back button pressed from the last
        backButtonfromNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back one level: from the input form to the list, or from the notes view to
                // the card. The keyboard is hidden either way.
                if (add_notes_input_layout.getVisibility() == View.VISIBLE) {
                    add_notes_input_layout.setVisibility(View.GONE);
                    noteListViewLayout.setVisibility(View.VISIBLE);
                    hideKeyborad();
                } else if (notesLayout_ProfileView.getVisibility() == View.VISIBLE) {
                    // Leaving the notes view does not save anything; unsaved text stays in the
                    // input field.
                    notesLayout_ProfileView.setVisibility(View.GONE);
                    mainLayoutof_ProfileView.setVisibility(View.VISIBLE);
                }
                // Runs on every press, so the keyboard is hidden even when neither layout changed.
                hideKeyborad();
            }
        });


        // Goes back to MainActivity with the groups-list flag and extra, the same as returnToList
        // and the last case of onBackPressed.
        backButtonfromMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.mycardsgroupopen=true;
                Intent g=new Intent(MyCardsGroup.this,MainActivity.class);
                g.putExtra("backtogroupslist",true);
                startActivity(g);
                // Finishing keeps this screen off the back stack once MainActivity has been
                // started again.
                finish();
            }
        });

    }//ONCREATE COMPLETED.

    /**
     * Opens the system insert-contact screen filled from the views, after a check for the
     * write-contacts permission. If the permission is not granted, this call only requests it and
     * returns. If no app resolves the intent, nothing happens.
     */
    public void startContactsActivityIntent() {

        String permissions[] = new String[]{Manifest.permission.WRITE_CONTACTS};
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);

        //checking for  permission.
        if(ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_CONTACTS)!= PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this,permissions,CONTACTS_PERMISSION);

        }else if (intent.resolveActivity(getPackageManager()) != null) {
            // Only the first email and the first number are passed, because those are what the
            // first rows show.
            intent.putExtra(ContactsContract.Intents.Insert.NAME, textViewName.getText().toString());
            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, textViewEmail.getText().toString());
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, main_phone_second.getText().toString());
            intent.putExtra(ContactsContract.Intents.Insert.COMPANY, textViewCompany.getText().toString());
            intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, textViewJobTitle.getText().toString());
            startActivity(intent);
        }
    }

    /**
     * Make the profile viewer finish and return to the profile list activity.
     */
    private void returnToList() {
        // Same exit as the main back button: set the static flag, pass "backtogroupslist", start
        // MainActivity and finish.
        MainActivity.mycardsgroupopen=true;
        Intent g=new Intent(this,MainActivity.class);
        g.putExtra("backtogroupslist",true);
        startActivity(g);
        finish();
    }

    private Profile loadProfile() {
        Profile profile = null;
        try {
            Intent intent = getIntent();
            // Sets the profileId field as well as the local result. A missing extra leaves it at
            // -1.
            profileId = intent.getIntExtra(PROFILE_ID_KEY, -1);
            // Negative ids are not looked up and the method returns null, which triggers the
            // read-failure dialog in onCreate.
            if (profileId < 0) {
                String error_message = "Profile ID is not passed on from the previous activity";
                Log.d(Profile_Group_Activity.class.getName(), error_message);
            } else {
                // Loads from the user's own cards through loadMyCards, not from a group table.
                profile = profileDao.loadMyCards(profileId);
            }
        } catch (Exception e) {
            // Any exception from the intent read or the DAO is logged here and turned into a null
            // result, so onCreate handles it like a missing id.
            Log.e(Profile_Group_Activity.class.getName(), "Failed to load profile!");
            Log.e(Profile_Group_Activity.class.getName(), Log.getStackTraceString(e));
        }
        return profile;
    }
    @Override
    public void onBackPressed() {

        // The back key unwinds the same way as the on-screen back button: input form first, then
        // the notes view, then the screen itself.
        if (add_notes_input_layout.getVisibility() == View.VISIBLE) {
            add_notes_input_layout.setVisibility(View.GONE);
            noteListViewLayout.setVisibility(View.VISIBLE);
        } else if (notesLayout_ProfileView.getVisibility() == View.VISIBLE) {
            notesLayout_ProfileView.setVisibility(View.GONE);
            mainLayoutof_ProfileView.setVisibility(View.VISIBLE);

        } else {
            MainActivity.mycardsgroupopen=true;
            Intent g=new Intent(this,MainActivity.class);
            g.putExtra("backtogroupslist",true);
            startActivity(g);
            finish();
        }
    }


    /******creating functionality with TextViews of send email, send numbers ,
     *  website search google and company search google.
     *******/
    public void clicktomail(View v) {
        // Uses the first email row. The catch covers the case where the row's view was never
        // bound.
        try{
            sendEmail(textViewEmail);
        }catch (NullPointerException p){p.printStackTrace();}
    }
    public void clicktomail_Second(View v) {
        try{
        sendEmail(textViewEmail_second);}
        catch (NullPointerException p){p.printStackTrace();}
    }
    public void clicktomail_Third(View v) {
        try{  sendEmail(textViewEmail_third);}
        catch (NullPointerException p){p.printStackTrace();}
    }

    public void sendEmail(TextView emailstr) {
     // An empty address does nothing. Otherwise a plain-text send intent is built with the address
     // as its only recipient.
     if(!emailstr.getText().toString().isEmpty()) {
         Intent send_mail = new Intent(Intent.ACTION_SEND);
         send_mail.setType("text/plain");
         send_mail.putExtra(Intent.EXTRA_EMAIL, new String[]{emailstr.getText().toString()});

         //prefer the Gmail app when it is installed
         ResolveInfo best = null;
         // Among the activities that can handle the intent, a package ending in ".gm" or an
         // activity name containing "gmail" is chosen. If several match, the last match wins.
         PackageManager pm = MyCardsGroup.this.getPackageManager();
         for (final ResolveInfo info : pm.queryIntentActivities(send_mail, 0))
             if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) best = info;
         // With no match, the intent stays implicit and the system picks the handler or shows its
         // chooser.
         if (best != null) send_mail.setClassName(best.activityInfo.packageName, best.activityInfo.name);
         startActivity(send_mail);
       }
    }

    public void clicktoSearchWebsite(View cik){
        try{
        if(!textVieWebsite.getText().toString().isEmpty()){
            try {
                Uri uri = Uri.parse("http://" + textVieWebsite.getText().toString().trim());
                Intent u = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(u);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }}catch(NullPointerException e){e.printStackTrace();}
    }
    public void clicktoSearchWebsite_second(View cik){
        try {
            if (!textVieWebsite_second.getText().toString().isEmpty()) {
                try {
                    Uri uri = Uri.parse("http://" + textVieWebsite_second.getText().toString().trim());
                    Intent u = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(u);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }catch(NullPointerException e){e.printStackTrace();}
    }
    public void clicktoSearchWebsite_third(View cik){
        try{
        if(!textVieWebsite_third.getText().toString().isEmpty()){
            try {
                Uri uri = Uri.parse("http://" + textVieWebsite_third.getText().toString().trim());
                Intent u = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(u);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }}catch(NullPointerException e){e.printStackTrace();}
    }
    public void  clicktocall(View view) {
        /**** ACTION CALL. implementation******/
        String numb = main_phone_second.getText().toString();
       // Dials the first number as shown. An empty view does nothing, and the other clicktocall
       // methods apply the same rule to their own slot.
       if(!numb.isEmpty()){
           Intent mIntent = new Intent(android.content.Intent.ACTION_DIAL,Uri.fromParts("tel", numb, null));
           startActivity(mIntent);
       }
    }
    public void  clicktocall_second(View view) {
        String numb = textViewOtherNumber.getText().toString();
       if(!numb.isEmpty()){
           Intent mIntent = new Intent(android.content.Intent.ACTION_DIAL,Uri.fromParts("tel", numb, null));
           startActivity(mIntent); }
    }
    public void  clicktocall_third(View view) {
        String numb =textViewThirdNumber.getText().toString();
        if(!numb.isEmpty()){
            Intent mIntent = new Intent(android.content.Intent.ACTION_DIAL,Uri.fromParts("tel", numb, null));
            startActivity(mIntent); }
    }
    public void  clicktocall_fourth(View view) {
        String numb =textViewFourthNumber.getText().toString();
        if(!numb.isEmpty()) {
            Intent mIntent = new Intent(android.content.Intent.ACTION_DIAL, Uri.fromParts("tel", numb, null));
            startActivity(mIntent);
        }
    }
    public void  clicktocall_fifth(View view) {
        String numb =textViewFifthNumber.getText().toString();
       if(!numb.isEmpty()){
           Intent mIntent = new Intent(android.content.Intent.ACTION_DIAL,Uri.fromParts("tel", numb, null));
           startActivity(mIntent); }
    }
    public void  clicktocall_sixeth(View view) {
        String numb =textViewSixthNumber.getText().toString();
             if(!numb.isEmpty()){
                       Intent mIntent = new Intent(android.content.Intent.ACTION_DIAL,Uri.fromParts("tel", numb, null));
                  startActivity(mIntent);
             }
    }
    public void clicktoSearchCompany(View cik){
        try{
        if(!textViewCompany_second.getText().toString().isEmpty()){
            try{
                // Uri.encode escapes the company name for the query, so "A & B" is sent as
                // "A%20%26%20B" and the ampersand does not split the query.
                Uri uri = Uri.parse("https://www.google.com/search?q="+Uri.encode(textViewCompany_second.getText().toString()));
                Intent u = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(u);
            } catch(NullPointerException e){e.printStackTrace();
                }
        }
    }catch(NullPointerException e){e.printStackTrace();}
    }
    public void clicktoSearchAddress(View cik){
        try{
        String query = textViewAddress.getText().toString();
        // Every "#" is removed before the address is encoded, so "Unit #4" is searched as "Unit
        // 4".
        if (query.contains("#")) {
            query = query.replaceAll("#", "");
        }
        Intent sIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://maps.google.co.in/maps?q="+Uri.encode(query)));
        startActivity(sIntent);
    } catch(NullPointerException e) {
        e.printStackTrace();}
    }
    /**** CUSTOM BOTTOM SHEET FOR MULTIPLE NUMBERS.*/
    public void multipleNumbersBottomSheet(View view,Boolean iswhatsApp){
        // Lists every parsed number in a bottom sheet. The same boolean decides whether a tap
        // opens WhatsApp or the dialer.
        View shareProfileView = getLayoutInflater().inflate(R.layout.bottom_sheet_multiple_numbers, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(shareProfileView);

        ListView listViewNumbers=shareProfileView.findViewById(R.id.multiple_numbers_ListView);
        // The adapter gets the same list the tap handler indexes, so position maps straight to an
        // entry of multipleNumbersModelArrayList.
        Multiple_Numbers_Adapter multipleNumbersAdapter=new Multiple_Numbers_Adapter(this,multipleNumbersModelArrayList);
        listViewNumbers.setAdapter(multipleNumbersAdapter);
        listViewNumbers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The sheet is dismissed before the chosen action starts another activity.
                dialog.dismiss();

                if(iswhatsApp){
                     clickToSendWhatsApp(multipleNumbersModelArrayList.get(position).getNumber());
                }else{
                    Intent mIntent = new Intent(android.content.Intent.ACTION_DIAL,Uri.fromParts("tel", multipleNumbersModelArrayList.get(position).getNumber(), null));
                    startActivity(mIntent);
                }
            }
        });
        dialog.show();
    }

    /**
     * Shows a toast when the WhatsApp package is not present. Otherwise it sends a text message
     * with "Hello," preset to the given number.
     */
    public void clickToSendWhatsApp(String phoneNumberOne){
        if(isAppInstalled()){
            // "+" and spaces are removed: "+12 345" becomes "12345", which is then used with the
            // service's account suffix as the "jid" extra.
            String toNumber=phoneNumberOne.replace("+","").replace(" ","" );
            Intent sendIntent=new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT,"Hello,");
            // setPackage limits the intent to WhatsApp, so no chooser is shown.
            sendIntent.putExtra("jid",toNumber+"@s.whatsapp.net");
            sendIntent.setPackage("com.whatsapp");

            startActivity(sendIntent);
        }
        else {
            Toast.makeText(this,"WhatsApp not installed", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Checks only whether the "com.whatsapp" package can be looked up.
     */
    private boolean isAppInstalled() {
        PackageManager pm=getPackageManager();
        boolean temp=false;
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, so temp stays
            // false in that case.
            pm.getPackageInfo("com.whatsapp",PackageManager.GET_ACTIVITIES);
            temp=true;
        }catch (PackageManager.NameNotFoundException e){
        }
        return temp;
    }



    /**
     * Appends the typed note to the stored notes and writes the resulting string to every table
     * that holds this card. It then shows a toast, clears the input and hides the keyboard. The
     * reloads that follow read from storage, so they depend on these writes.
     */
    public void updateNotes() {
        card_model mainprile=profileDao.getcardbyID(profileId);
        // Starts from the stored string, not from any parsed list, so every earlier entry is kept.
        String notes = mainprile.getProfileNotes();
        // This default is what gets written when the input is "" or a single space. In that case
        // every table below keeps the previous notes.
        String formatedstring = notes != null ? notes : " ";

        // Uses the default locale. The pattern puts three spaces between the date and the time.
        dateFormat = new SimpleDateFormat("yyyy/MM/dd   HH:mm");
        Date dateobj = new Date();
        String nodeInput = noteINputditText.getText().toString();
        // Input that is empty or a single space is not appended, but the unchanged string is still
        // written to every table below.
        if (!nodeInput.equals("") && !nodeInput.equals(" ")) {
            // The new entry's title is "Note Saved: " plus the timestamp, and its text is the
            // input. Starting from " " and typing "Call back" gives " newLinenewNote Saved:
            // <stamp>_-_Call back". On reload, the leading " " segment has no "_-_" and is
            // skipped.
            formatedstring = notes + "newLinenew" + "Note Saved: " + dateFormat.format(dateobj) + "_-_" + nodeInput;
        }
          /*** UPDATE NOTES OF ANY SIMILAR PROFILE WITH SAME ID**/
        profileDao.editNotesOfProfile(profileId,formatedstring);

        // The five fixed group tables each get the same notes string when they contain this id, so
        // the card shows identical notes from any group.
        if(dBhelper.hasObject_family("" +profileId)){
            dBhelper.editNotesOfProfile(profileId,formatedstring,"familygroup");
        }
        if(dBhelper.hasObject_business("" +profileId)){
            dBhelper.editNotesOfProfile(profileId,formatedstring,"bussinesgroup");
        }
        if(dBhelper.hasObject_collegues("" +profileId)){
            dBhelper.editNotesOfProfile(profileId,formatedstring,"collegeuesgroup");
        }
        if(dBhelper.hasObject_customer("" +profileId)){
            dBhelper.editNotesOfProfile(profileId,formatedstring,"customergroup");
        }
        if(dBhelper.hasObject_vip("" +profileId)) {
            dBhelper.editNotesOfProfile(profileId, formatedstring, "vipgroup");
        }

        /*** LOOPING THROUGH THE USER CREATED GROUPS*/
        if(groupsList.size()!=0){
            // User-created groups are looked up by a table name built from the group name:
            // lowercase name plus "bcsnewgroup".
            for(int i=0;i<groupsList.size();i++){
                String getGroupname= groupsList.get(i).getGroupname();
                // Names containing a space lose all spaces and every character outside a-z, A-Z
                // and 0-9: "My Team!" becomes "MyTeam", then "myteambcsnewgroup". A name without a
                // space is only lowercased.
                if(getGroupname.contains(" ")){
                    String removespace =getGroupname.trim().replace(" ", "");
                    getGroupname =removespace.replaceAll("[^a-zA-Z0-9]", "");
                }
                // Tables that do not exist are skipped, and only tables that contain this id are
                // updated.
                if(dBhelper.iftableexit(getGroupname.toLowerCase() + "bcsnewgroup")){
                    if(dBhelper.hasObject_inGenerlGroup("" +profileId,getGroupname.toLowerCase() + "bcsnewgroup")){
                        dBhelper.editNotesOfProfile(profileId,formatedstring,(getGroupname.toLowerCase() + "bcsnewgroup"));
                    }
                }
            }
        }

        // The toast appears after every call, including one where no entry was appended.
        Toast.makeText(MyCardsGroup.this,"Notes Added Successfully",Toast.LENGTH_SHORT).show();
        noteINputditText.getText().clear();
        hideKeyborad();
    }

    //Fresh list.

   public void reFreshNotesList(){
        // Forces the notes view open and rebuilds the list newest first from storage. Unlike the
        // click handlers, it does not check for null or blank notes before parsing.
        mainLayoutof_ProfileView.setVisibility(View.GONE);
        notesLayout_ProfileView.setVisibility(View.VISIBLE);

        //support for notes checking...
        notesArrayList=new ArrayList<>();
        card_model  cardModal = profileDao.getcardbyID(profileId);
          profileNotesInput=cardModal.getProfileNotes();
        // Same entry and title/text split as the other reloads, so all of them must change
        // together if the storage format changes.
        if(profileNotesInput.contains("newLinenew")) {
            String[] getStringArray = profileNotesInput.split("newLinenew");

            // Backwards walk, so the newest entry is shown at the top.
            for (int x= getStringArray.length-1; x >= 0; x--){
                String vagueRow = getStringArray[x];
                if (vagueRow.contains("_-_")) {
                    String[] getseprate = vagueRow.split("_-_");
                    //load into modol
                    Modelnotes modelnot = new Modelnotes();
                    modelnot.setNotesTitle(getseprate[0]);
                    modelnot.setNotesText(getseprate[1]);
                    notesArrayList.add(modelnot);
                }
            }

            notesAdater = new notesAdapter(MyCardsGroup.this,notesArrayList,profileNotesInput, profileId);
            profileNotesListView.setAdapter(notesAdater);
        }else{
            if (profileNotesInput.contains("_-_")) {
                String[] getseprate = profileNotesInput.split("_-_");
                //load into modol
                Modelnotes modelnot = new Modelnotes();
                        modelnot.setNotesTitle(getseprate[0]);
                        modelnot.setNotesText(getseprate[1]);
                        notesArrayList.add(modelnot);
                        notesAdater = new notesAdapter(MyCardsGroup.this,notesArrayList,profileNotesInput, profileId);
                        profileNotesListView.setAdapter(notesAdater);
                }
        }

        hideKeyborad();
    }

    /**
     * Updates only the preview text on the main view, reading notes by profile.getId() rather than
     * profileId. The loop runs oldest first, and the last parsed entry, the newest, is shown.
     */
    public void refreshNotes() {
        notesArrayList=new ArrayList<>();

        // Reads fresh from the card store, so notes saved since onCreate are included.
        card_model  ProfileMoi=profileDao.getcardbyID(profile.getId());
        String notes_multiple_string=ProfileMoi.getProfileNotes();
        /**** OVER HERE IF THERE IS A OLD NOTE eXIST WITH MULTIPLE NOTES THEN CONVERT THEM INTO SIMPAYISING
         * THEM INCLUDING TITLE AND NOTES BY OVERLOADING THEM INTO JAVABEAN.*/
      if(notes_multiple_string!=null){
        if(notes_multiple_string.contains("newLinenew")){
            //got multiplde notes.
            String[]  getStringArray=notes_multiple_string.split("newLinenew");
            for(int x=0;x<getStringArray.length;x++){
                String noteString=getStringArray[x];
                if(noteString.contains("_-_")){
                    String[] getseprate=noteString.split("_-_");
                    //load into modol
                    Modelnotes modelnot=new Modelnotes();
                    modelnot.setNotesTitle(getseprate[0]);
                    modelnot.setNotesText(getseprate[1]);
                    notesArrayList.add(modelnot);
                }}
            // Shows the newest entry's text, then its title on the next line, the same way
            // onCreate fills the preview.
            text_view_notes.setText(notesArrayList.get(notesArrayList.size()-1).getNotesText()+"\n"+notesArrayList.get(notesArrayList.size()-1).getNotesTitle());
        }else{
            if(notes_multiple_string.contains("_-_")){
                String[] getseprate=notes_multiple_string.split("_-_");
                Modelnotes modelnot=new Modelnotes();
                modelnot.setNotesTitle(getseprate[0]);
                modelnot.setNotesText(getseprate[1]);
                text_view_notes.setText(modelnot.getNotesText()+"\n"+modelnot.getNotesTitle());
            }
        }}

    }

    public void hideKeyborad() {
        // The soft keyboard is hidden through the focused view's window token. With no focused
        // view, the method does nothing.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    /***ON CLICKING ON SHARE BUTTON A BOTTOM SHEET POPUP BECOMES VISIBLE
     * AND OFFER YOU TO issue share action for any profile on the app..**/
    public void setUpShareBottomSheet(View view){
        // Builds the share sheet with three options: QR code, share this card, and send one of the
        // user's own cards.
        View shareProfileView=getLayoutInflater().inflate(R.layout.bottom_sheet_share_profile,null);
        final BottomSheetDialog dialogMain=new BottomSheetDialog(this);
        dialogMain.setContentView(shareProfileView);
        LinearLayout shareCardBottomSheet=shareProfileView.findViewById(R.id.bottomSheet_share);
        LinearLayout shareqrBottomSheet=shareProfileView.findViewById(R.id.bottomSheet_shareQrCode);
        LinearLayout shareMycardBottomSheet=shareProfileView.findViewById(R.id.bottomSheet_shareMyCards);
        /**** QR BUTTON CLICK****/
        shareqrBottomSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The QR code is built on a background thread. The sheet closes at once, and the
                // QR dialog appears when the task finishes.
                new Create_QR_Code().execute();
                dialogMain.dismiss();
            }
        });// ENDS FROM QR code share.


        /*****************SHARE BUTTON ON LAYOUT CLICKED NOW ISSUING OUT THE OPS****/
        shareCardBottomSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet closes first. The card is then rebuilt from the on-screen text, so
                // only the first email and website and numbers one and two are shared.
                dialogMain.dismiss();

                /**** TO SHARE THIS CARD.****/

                card_model cardModel = new card_model();
                // Values come from the views, not the stored record, so types and packed extra
                // entries are dropped.
                cardModel.setName(textViewName.getText().toString());
                cardModel.setJobTitle(textViewJobTitle.getText().toString());
                cardModel.setPrimaryContactNumber(main_phone_second.getText().toString());
                cardModel.setOthernumber(textViewOtherNumber.getText().toString());
                cardModel.setCompany(textViewCompany.getText().toString());
                cardModel.setEmail(textViewEmail.getText().toString());
                cardModel.setWebsite(textVieWebsite.getText().toString());
                cardModel.setNickname(textViewNickName.getText().toString());
                cardModel.setAnniversary(textViewAnniversary.getText().toString());
                cardModel.setAddress(textViewAddress.getText().toString());
               // The image path is copied as stored, so a two-sided card keeps its "_-_-_" joined
               // paths.
               if(profile.getImagepath()!=null) {
                   cardModel.setImagepath(profile.getImagepath());
               }

                // ShareCard takes the activity and the assembled model and performs the share
                // itself.
                ShareCard SC= new ShareCard(MyCardsGroup.this,cardModel);
                SC.toShareCard();
            }
        });// end of share bottomsheet.

        /***** MY CARDS GROUP.****/
        shareMycardBottomSheet.setOnClickListener(new View.OnClickListener() {
            // Sends one of the user's own cards by email to this contact. It needs at least one
            // saved own card and a first email on this card, which becomes the recipient.
            @Override
            public void onClick(View view) {

                // The user's own cards are read fresh each time the option is tapped. The list's
                // positions match allCardsArray.
                final ArrayList<card_model> allCardsArray=profileDao.getMyCards();
                if(allCardsArray.size()!=0){
                    // The email check is on the first email row only. The extra email rows are
                    // never used as recipients.
                    if(!textViewEmail.getText().toString().isEmpty()) {
                        dialogMain.dismiss();
                        View BOTTOMSHEET_MYCARDS_VIEW=getLayoutInflater().inflate(R.layout.bottom_sheet_share_my_card,null);
                        BottomSheetDialog myCardDialog=new BottomSheetDialog(MyCardsGroup.this);
                        myCardDialog.setContentView(BOTTOMSHEET_MYCARDS_VIEW);
                        ListView mylistview=BOTTOMSHEET_MYCARDS_VIEW.findViewById(R.id.myCards_ListView);
                        MyCardsShareAdapter addpter =new MyCardsShareAdapter(MyCardsGroup.this,allCardsArray);
                        mylistview.setAdapter(addpter);

                        // Tapping one of the user's cards exports it as a vCard and builds an
                        // email body from its fields, attaching its image or images when the files
                        // exist.
                        mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                                            card_model click_model=allCardsArray.get(position);
                                    // The returned path is used as the attachment even when
                                    // writing the file failed, because exportVCard_File returns
                                    // the name in both cases.
                                    String  dirpath =exportVCard_File(click_model);

                                    //SET UP 1ST BODY.
                                    String first_part_greeting="Hi "+textViewName.getText().toString()+""+", It was a pleasure to meet you! Please find my business card attached. You can easily save it in Contacts. Hope our cooperation will be fruitful and mutually beneficial. Regards,";
                                    // Each body part is either "<value>\n\n" or a single space
                                    // when the field is empty, so empty fields leave only a space
                                    // and no blank lines.
                                    String second_part_name=click_model.getName();
                                    // The greeting above uses this contact's name, while the parts
                                    // from here on describe the chosen own card.
                                    if(!second_part_name.isEmpty()){ second_part_name=second_part_name+"\n\n";
                                    }else{ second_part_name=" ";}
                                    //COMPOSE JOB TITLE
                                    //SET UP 2nd BODY.
                                    String second_part_job_title=click_model.getJobTitle();
                                    // The job title follows the same rule: the value plus two line
                                    // breaks, or a single space.
                                    if(!second_part_job_title.isEmpty()){
                                        second_part_job_title=second_part_job_title+"\n\n";
                                    }else{second_part_job_title=" ";}

                                    // The company follows the same rule.
                                    String second_part_company=click_model.getCompany();
                                    if(!second_part_company.isEmpty()){
                                        second_part_company=second_part_company+"\n\n";
                                    }else{ second_part_company=" ";}
                                    //end

                                    //SET UP PHONE BODY.
                                    String phone_body_composition;
                                    // A typed primary number becomes "Phone:\n<type>:
                                    // <number>\n". For "Work_NameTypeandPhoneNumber_123", that is
                                    // "Phone:\nWork:  123\n". An untyped number is shown without a
                                    // label.
                                    String phoneMain=click_model.getPrimaryContactNumber();
                                    if(!phoneMain.isEmpty()){
                                        // The marker split here assumes a number follows the type
                                        // marker; there is no catch around this listener's
                                        // parsing.
                                        if(phoneMain.contains("_NameTypeandPhoneNumber_")){
                                            String[] aa1 = phoneMain.split("_NameTypeandPhoneNumber_");
                                            phone_body_composition = "Phone:\n"+aa1[0]+":  "+aa1[1]+"\n";
                                        }else {
                                            phone_body_composition ="Phone:\n"+click_model.getPrimaryContactNumber()+"\n";
                                        }
                                    }else{
                                        phone_body_composition=" ";
                                    }

                                    // Numbers two to six are appended in the same "<type>:
                                    // <number>" form as the primary, walking the same marker chain
                                    // that onCreate parses. The last number found ends with a
                                    // blank line.
                                    String altercon=click_model.getOthernumber();
                                    if(!altercon.isEmpty()){
                                        // A typed second number begins the chain. Each further
                                        // link adds one line to phone_body_composition.
                                        if(altercon.contains("_NameTypeandPhoneNumber_")){
                                            String[] altcon = altercon.split("_NameTypeandPhoneNumber_");
                                            String numberPartSecond=altcon[1];
                                            //phone number №2 is present.now add to phone
                                            if(numberPartSecond.contains("_NewNumberAdded_")) {
                                                //addfurthernumber..!
                                                String[] TwosortedNumberphone = numberPartSecond.split("_NewNumberAdded_");
                                                phone_body_composition=phone_body_composition+altcon[0]+":  "+TwosortedNumberphone[0]+"\n";
                                                //adding third number in the same string buffere.
                                                String altconThird=TwosortedNumberphone[1];
                                                if(altconThird.contains("_NameTypeandPhoneNumberThird_")) {
                                                    String[] thirdNumberphone = altconThird.split("_NameTypeandPhoneNumberThird_");
                                                    String numberPartThird = thirdNumberphone[1];
                                                    //phone number №3 is present.now add to phone
                                                    if(numberPartThird.contains("_NewNumberAddedFourth_")) {
                                                        //addfurthernumber..!
                                                        String[] InsidleSortingthirdNumberphone = numberPartThird.split("_NewNumberAddedFourth_");
                                                        phone_body_composition=phone_body_composition+thirdNumberphone[0]+":  "+InsidleSortingthirdNumberphone[0]+"\n";

                                                        //FOURTH NUMBER SORTING.
                                                        String altcon_fourth =InsidleSortingthirdNumberphone[1];
                                                        if(altcon_fourth.contains("_NameTypeandPhoneNumberFourth_")){
                                                            String[] fourthNumberphone = altcon_fourth.split("_NameTypeandPhoneNumberFourth_");
                                                            String numberPartFourth = fourthNumberphone[1];

                                                            //Fourth
                                                            if(numberPartFourth.contains("_NewNumberAddedFifth_")) {
                                                                //addfurthernumber..!
                                                                String[] forthsplitnumber = numberPartFourth.split("_NewNumberAddedFifth_");
                                                                phone_body_composition=phone_body_composition+fourthNumberphone[0]+":  "+forthsplitnumber[0]+"\n";
                                                                //FIFTH

                                                                String altcon_fifth =forthsplitnumber[1];
                                                                if(altcon_fifth.contains("_NameTypeandPhoneNumberFifth_")){
                                                                    String[] fifthNumberphone = altcon_fifth.split("_NameTypeandPhoneNumberFifth_");
                                                                    String numberPartFifth=fifthNumberphone[1];

                                                                    if(numberPartFifth.contains("_NewNumberAddedSixth_")) {
                                                                        //addfurthernumber..!
                                                                        String[]  fifthsplitnumber = numberPartFifth.split("_NewNumberAddedSixth_");
                                                                        phone_body_composition=phone_body_composition+fifthNumberphone[0]+":  "+fifthsplitnumber[0]+"\n";


                                                                        //for sixth
                                                                        String altcon_sixth =fifthsplitnumber[1];
                                                                        if(altcon_sixth.contains("_NameTypeandPhoneNumberSixth_")){
                                                                            String[] sixthNumberphone = altcon_sixth.split("_NameTypeandPhoneNumberSixth_");
                                                                            phone_body_composition=phone_body_composition+sixthNumberphone[0]+":  "+sixthNumberphone[1]+"\n\n";
                                                                        }
                                                                    }else{
                                                                        //no sixth numb found.
                                                                        phone_body_composition=phone_body_composition+fifthNumberphone[0]+":  "+numberPartFifth+"\n\n";
                                                                    }
                                                                }
                                                            }else{
                                                                //NO FIFTH found.
                                                                phone_body_composition=phone_body_composition+fourthNumberphone[0]+":  "+numberPartFourth+"\n\n";
                                                            }
                                                        }
                                                        //THIRD
                                                    }else{
                                                        phone_body_composition=phone_body_composition+thirdNumberphone[0]+":  "+numberPartThird+"\n\n";
                                                    }
                                                }
                                            }
                                            else{
                                                //hidden number could not find.
                                                phone_body_composition=phone_body_composition+altcon[0]+":  "+numberPartSecond+"\n\n";
                                            }
                                        }
                                        else{
                                            phone_body_composition =phone_body_composition+" \n\n";
                                        }
                                    }


                                    //Set up third Body.
                                    String second_part_mail=click_model.getEmail();
                                    // Email, website and address become labelled sections, each
                                    // ending in a blank line, or a single space when empty.
                                    if(!second_part_mail.isEmpty()){
                                        second_part_mail=click_model.getEmail();
                                        second_part_mail="Email:\n"+second_part_mail+"\n\n";
                                    }else{ second_part_mail=" ";}

                                    //SET UP 4th BODY.
                                    String second_part_Website=click_model.getWebsite();
                                    if(!second_part_Website.isEmpty()){
                                        second_part_Website=click_model.getWebsite();
                                        second_part_Website="Website:\n"+second_part_Website+"\n\n";
                                    }else{second_part_Website=" ";}

                                    //SET UP 5th BODY.
                                    String second_part_Address=click_model.getAddress();
                                    if(!second_part_Address.isEmpty()){
                                        second_part_Address=click_model.getAddress();
                                        second_part_Address="Address:\n"+second_part_Address+"\n\n";
                                    }else{second_part_Address=" ";}


                                    // Order of the email body: greeting, name, job title, company,
                                    // phones, email, website, address.
                                    String bodyComposed=first_part_greeting+"\n\n"+
                                            second_part_name+
                                            second_part_job_title+
                                            second_part_company+
                                            phone_body_composition+
                                            second_part_mail+
                                            second_part_Website+
                                            second_part_Address;


                                    //image
                                    String pathstring=click_model.getImagepath();

                                    // With an image path, the image is attached along with the
                                    // vCard. A two-sided card is combined into one picture first.
                                    // Whenever an image file is missing, only the vCard is
                                    // attached.
                                    if (pathstring != null && !pathstring.isEmpty() && !pathstring.equals(" ")) {
                                        try{
                                            //if the string of path contains _-_-_ then it holds two paths, front and back side.
                                            if (pathstring.contains("_-_-_")) {
                                                // Only the first two paths are read; the front goes
                                                // on top in the combined image.
                                                String[] stringArray = pathstring.split("_-_-_");
                                                String mainpath = stringArray[0];
                                                String secondpath = stringArray[1];

                                                File secFile = new File(mainpath);
                                                File secondsecoFile = new File(secondpath);

                                                // Both files must exist. If either is missing, the
                                                // email carries just the vCard.
                                                if (secFile.exists() && secondsecoFile.exists()) {
                                                    //load both the files.
                                                    Bitmap frontpassport = BitmapFactory.decodeFile(mainpath);
                                                    Bitmap backpassport = BitmapFactory.decodeFile(secondpath);

                                                    ArrayList<Bitmap> twoBitmapArray=new ArrayList<>();
                                                    twoBitmapArray.add(frontpassport);
                                                    twoBitmapArray.add(backpassport);

                                                    // Stacks the two sides vertically into one bitmap,
                                                    // so the email carries a single picture of the card.
                                                    Bitmap combineBtm=combineImageIntoOne(twoBitmapArray);

                                                    if(combineBtm!=null) {
                                                        // SEND_MULTIPLE carries both the combined picture
                                                        // and the vCard in EXTRA_STREAM.
                                                        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                                                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                        intent.setType("text/plain");

                                                        // insertImage stores the bitmap in the media store
                                                        // under the card name and returns its content URI as
                                                        // a string. If it returns null, Uri.parse throws and
                                                        // the catch below ends the share without sending.
                                                        String path = MediaStore.Images.Media.insertImage(MyCardsGroup.this.getContentResolver(), combineBtm, click_model.getName(), null);
                                                        Uri screenShotUri = Uri.parse(path);

                                                        ArrayList<Uri> uris = new ArrayList<Uri>();
                                                        uris.add(screenShotUri);
                                                        uris.add(Uri.parse("file://" + dirpath));
                                                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                                                        gmailIntent(intent,bodyComposed,textViewEmail.getText().toString());
                                                    }

                                                }else{
                                                    // One side is missing, so only the vCard is sent, as
                                                    // text/x-vcard.
                                                    Intent intent = new Intent(Intent.ACTION_SEND);
                                                    intent.setType("text/x-vcard");
                                                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + dirpath));//path of the vCard file
                                                    gmailIntent(intent,bodyComposed,textViewEmail.getText().toString());
                                                }

                                            } else {
                                                //else execute the below code..!
                                                File thirdfile = new File(pathstring);
                                                // Single-image card. The file must exist to be
                                                // attached; otherwise only the vCard is sent.
                                                if(thirdfile.exists()){
                                                    Bitmap fileBit=BitmapFactory.decodeFile(pathstring);
                                                    Intent i = new Intent(Intent.ACTION_SEND_MULTIPLE);
                                                    i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                    i.setType("text/plain");

                                                    String path = MediaStore.Images.Media.insertImage(MyCardsGroup.this.getContentResolver(), fileBit, click_model.getName(), null);
                                                    Uri screenShotUri = Uri.parse(path);
                                                    //Create the ArrayList of Uri
                                                    ArrayList<Uri> uris = new ArrayList<Uri>();
                                                    uris.add(screenShotUri);
                                                    uris.add(Uri.parse("file://" + dirpath));

                                                    i.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                                                    gmailIntent(i,bodyComposed,textViewEmail.getText().toString());
                                                }else {
                                                    // Image path points to no file, so only the vCard is
                                                    // sent.
                                                    Intent intent = new Intent(Intent.ACTION_SEND);
                                                    intent.setType("text/x-vcard");
                                                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + dirpath));//path of the vCard file
                                                    gmailIntent(intent,bodyComposed,textViewEmail.getText().toString());
                                                }
                                            }
                                        }catch (NullPointerException m){
                                            // A null from decoding or from the media store, or an
                                            // illegal state while sharing, is caught here and
                                            // nothing is sent.
                                            m.printStackTrace();
                                        }catch (IllegalStateException e){
                                            e.printStackTrace();
                                        }
                                    }else {
                                        //others: when there is no image path.
                                        Intent intent = new Intent(Intent.ACTION_SEND);
                                        // No image path at all, so only the vCard is sent.
                                        intent.setType("text/x-vcard");
                                        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + dirpath));//path of the vCard file

                                        gmailIntent(intent,bodyComposed,textViewEmail.getText().toString());
                                    }
                            }
                        });

                        // The my-cards sheet replaces the share sheet, which was already dismissed
                        // above.
                        myCardDialog.show();
                    }
                    else{ Toast.makeText(MyCardsGroup.this, "No Email address found",Toast.LENGTH_SHORT).show();}
                }else{
                    Toast.makeText(MyCardsGroup.this, "You Don't have any my cards",Toast.LENGTH_LONG).show();
                }
            }
        });
        dialogMain.show();
    }

    // To combine the multiple images into single Bitmap
    private Bitmap combineImageIntoOne(ArrayList<Bitmap> bitmaps) {
        // Stacks the bitmaps top to bottom on one canvas. The height is the sum of all heights and
        // the width is taken from comparing neighbours. For two inputs, 800×500 and 600×400, the
        // result is 800×900 with the second image drawn at top 500.
        int w = 0, h = 0;
        // With two bitmaps, the width comparison runs once, for the pair, and both heights are
        // added.
        for (int i = 0; i < bitmaps.size(); i++) {
            if (i < bitmaps.size() - 1)// Getting width of the image which has max width
            {
                // w is the wider of each neighbouring pair, so for the two-image call it is the
                // larger of the two widths.
                w = bitmaps.get(i).getWidth() > bitmaps.get(i + 1).getWidth() ? bitmaps.get(i) .getWidth() : bitmaps.get(i + 1).getWidth();
            }
            // The heights add up so every image gets its own band.
            h += bitmaps.get(i).getHeight();// Calculating the height of the final image
        }

        //using the above measurement drawing the image using canvas.
        Bitmap temp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // ARGB_8888 bitmaps start fully transparent, so the part beside a narrower image stays
        // transparent.
        Canvas canvas = new Canvas(temp);
        int top = 0;
        for (int j = 0; j < bitmaps.size(); j++) {
            Log.d("HTML", "Combine: " + j + "/" + bitmaps.size() + 1);
            // Each image's top is the running total of the heights above it: 0 for the first, then
            // 500 when the first is 500 tall.
            top = j == 0 ? 0 : top + bitmaps.get(j - 1).getHeight();
            canvas.drawBitmap(bitmaps.get(j), 0f, top, null);
        }

        //Returned the final Bitmap
        return temp;
    }


    public void gmailIntent(Intent i, String bodyComposed,String getemailIntent) {
        // Sets the recipient, a fixed subject and the composed body on the given intent, then uses
        // the same Gmail-first choice as sendEmail.
        i.putExtra(Intent.EXTRA_EMAIL,new String[]{getemailIntent});

        i.putExtra(Intent.EXTRA_SUBJECT, "Nice meeting you and please take my card!");
        i.putExtra(Intent.EXTRA_TEXT,bodyComposed);

        //prefer the Gmail app when it is installed
        ResolveInfo best = null;
        PackageManager pm = MyCardsGroup.this.getPackageManager();
        // The activity query runs on the finished intent, so the chosen app must accept its action
        // and type, including SEND_MULTIPLE with attachments.
        for (final ResolveInfo info : pm.queryIntentActivities(i, 0))
            if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) best = info;
        if (best != null) i.setClassName(best.activityInfo.packageName, best.activityInfo.name);
        startActivity(i);
    }

    //export virtual file
    public String exportVCard_File(card_model profile) {
        //get folder path.
        SharedPreferences sharedPref;
        // Writes the given card as a vCard 3.0 file and returns its path. The folder comes from
        // the "path" preference, or the "BusinessCardScanner" folder at the external storage root
        // when that preference is unset.
        sharedPref = getSharedPreferences(getResources().getString(R.string.pref_appname), MODE_PRIVATE);
        //be default...!
        String DirectoryPath1=sharedPref.getString("path", "DEFAULT");
        // "DEFAULT" is the preference fallback, so it means no folder was chosen.
        if(DirectoryPath1.equals("DEFAULT")){
            DirectoryPath1 = Environment.getExternalStorageDirectory() + File.separator +   "BusinessCardScanner" + File.separator;
        }else{
            DirectoryPath1=sharedPref.getString("path", "DEFAULT");
        }
        //now create directory if not found
        File btmapDirectory;
        // mkdir creates only the last folder of the path, and it fails quietly when a parent is
        // missing.
        if (!new File(DirectoryPath1).exists()) {
            btmapDirectory = new File(DirectoryPath1);
            btmapDirectory.mkdir();
        }else{
            btmapDirectory = new File(DirectoryPath1);}

        // The current time, to the second, goes into the file name.
        final Calendar currentTime = Calendar.getInstance();
        Date dates = currentTime.getTime();
        // Locale.US keeps the month abbreviation in English, so file names do not depend on the
        // device language. Example: "BCR 02-Jan-2020 10-15-30.vcf". Two exports in the same second
        // use the same name.
        String date = new SimpleDateFormat("dd-MMM-yyyy HH-mm-ss", Locale.US).format(dates);
        // The name is "BCR ", the timestamp and ".vcf", inside the chosen folder.
        String DefinedFilenameName=btmapDirectory.toString() + "/" + "BCR" + " " + date + ".vcf";

        File file = new File(DefinedFilenameName);
        // A file left with the same name is removed first, so the export replaces it rather than
        // adding to it.
        if (file.exists()) {
            file.delete();
        }

        try {
            StringBuilder vCard = new StringBuilder();

            // Both numbers default to a single space, which is what the TEL lines carry when the
            // card has no number.
            String phone1=" "; String phone2 = " ";
            //checking for numbers
            String phoneMain=profile.getPrimaryContactNumber();
            // The vCard holds at most two numbers: the primary as WORK and PREF, and number two as
            // CELL.
            String altercon=profile.getOthernumber();

            try {

                //wheather multi-number.
                if(phoneMain.contains("_NameTypeandPhoneNumber_")){
                    // Keeps only the number after the type marker:
                    // "Work_NameTypeandPhoneNumber_123" gives "123".
                    String[] aa1 = phoneMain.split("_NameTypeandPhoneNumber_");
                    phone1 = aa1[1];
                }else{
                    phone1 = phoneMain;
                }
                // For a typed chain, phone2 becomes number two, the text before
                // "_NewNumberAdded_". The rest of the chain is walked below.
                if(altercon.contains("_NameTypeandPhoneNumber_")){
                    String[] altcon = altercon.split("_NameTypeandPhoneNumber_");
                    phone2 = altcon[1];
                    //phone number №2 is present.now add to phone
                    if(phone2.contains("_NewNumberAdded_")) {
                        //addfurthernumber..!
                        String[] TwosortedNumberphone = phone2.split("_NewNumberAdded_");
                        phone2 = TwosortedNumberphone[0];

                        //numbers 3 to 6 are put together here, but only the second number goes into the vCard.
                        String altconThird=TwosortedNumberphone[1];
                        if(altconThird.contains("_NameTypeandPhoneNumberThird_")) {
                            String[] thirdNumberphone = altconThird.split("_NameTypeandPhoneNumberThird_");
                            String numberPartThird = thirdNumberphone[1];
                            //phone number №3 is present.now add to phone
                            if(numberPartThird.contains("_NewNumberAddedFourth_")) {
                                //addfurthernumber..!
                                String[] InsidleSortingthirdNumberphone = numberPartThird.split("_NewNumberAddedFourth_");
                                String allNumbers=phone2+thirdNumberphone[0]+": "+InsidleSortingthirdNumberphone[0]+"   ";


                                //FOURTH NUMBER SORTING.
                                String altcon_fourth =InsidleSortingthirdNumberphone[1];
                                if(altcon_fourth.contains("_NameTypeandPhoneNumberFourth_")){
                                    String[] fourthNumberphone = altcon_fourth.split("_NameTypeandPhoneNumberFourth_");
                                    String numberPartFourth = fourthNumberphone[1];

                                    //Fourth
                                    if(numberPartFourth.contains("_NewNumberAddedFifth_")) {
                                        //addfurthernumber..!
                                        String[] forthsplitnumber = numberPartFourth.split("_NewNumberAddedFifth_");
                                        allNumbers=allNumbers+fourthNumberphone[0]+": "+forthsplitnumber[0]+"   ";


                                        //FIFTH

                                        String altcon_fifth =forthsplitnumber[1];
                                        if(altcon_fifth.contains("_NameTypeandPhoneNumberFifth_")){
                                            String[] fifthNumberphone = altcon_fifth.split("_NameTypeandPhoneNumberFifth_");
                                            String numberPartFifth=fifthNumberphone[1];

                                            if(numberPartFifth.contains("_NewNumberAddedSixth_")) {
                                                //addfurthernumber..!
                                                String[]  fifthsplitnumber = numberPartFifth.split("_NewNumberAddedSixth_");
                                                allNumbers=allNumbers+fifthNumberphone[0]+": "+fifthsplitnumber[0]+"   ";


                                                //for sixth
                                                String altcon_sixth =fifthsplitnumber[1];
                                                if(altcon_sixth.contains("_NameTypeandPhoneNumberSixth_")){
                                                    String[] sixthNumberphone = altcon_sixth.split("_NameTypeandPhoneNumberSixth_");
                                                    allNumbers=allNumbers+sixthNumberphone[0]+": "+sixthNumberphone[1]+"   ";

                                                }
                                            }else{
                                                //no sixth numb found.
                                                allNumbers=allNumbers+fifthNumberphone[0]+": "+numberPartFifth+"   ";

                                            }
                                        }
                                    }else{
                                        //NO FIFTH found.
                                        allNumbers=allNumbers+fourthNumberphone[0]+": "+numberPartFourth+"   ";

                                    }
                                }
                                //THIRD
                            }else{
                                String allNumbers=phone2+thirdNumberphone[0]+": "+numberPartThird+"   ";

                            }
                        }
                    }
                }else{
                    // An untyped second number is used whole as the CELL entry.
                    phone2 = altercon;
                }
            }
            catch (IndexOutOfBoundsException e4) {
                // A marker with nothing after it stops the number parsing. The vCard is still
                // written with the numbers found so far.
                e4.printStackTrace();
            }


            /**************************** BEGIN iNSTANCE CREATIVE***********************************************/
            String fullname = profile.getName();
            String firstname, lastname, email, adr, url;
            // Only the first two space-separated words are used: "First Middle Last" gives first
            // "First" and last "Middle". A name with no space leaves both as a space, while FN
            // still carries the full name.
            if (fullname.contains(" ")) {
                firstname = fullname.split(" ")[0];
                lastname = fullname.split(" ").length > 1 ? fullname.split(" ")[1] : " ";
            } else {
                firstname = " ";
                lastname = " ";
            }
            // Email and website are written as stored, so packed multi-entry values go into a
            // single vCard line.
            email = profile.getEmail();
            adr =  profile.getAddress();
            url = profile.getWebsite();
            //checking whether on address there is any coma or not...
            if (adr != null) {
                try {
                    // Commas in the address are turned into spaces, because in the ADR line commas
                    // and semicolons carry meaning.
                    if (adr.contains(",")) {
                        adr = adr.replace(",", " ");
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            // The N line is "N:<last>;<first>;;;", giving the family name first and empty middle,
            // prefix and suffix parts.
            vCard.append(
                    "BEGIN:VCARD" + "\n"
                            + "VERSION:3.0" + "\n"
                            + "FN:" + fullname + "\n"
                            + "N:" + lastname + ";" + firstname + ";;" + ";\n"
                            + "ORG:" + profile.getCompany() + "\n"
                            + "TITLE:" + profile.getJobTitle() + "\n"
                            + "TEL;TYPE=WORK;TYPE=PREF:" + phone1 + "\n"
                            + "TEL;TYPE=CELL:" + phone2 + "\n"
                            + "EMAIL;TYPE=INTERNET:" + email + "\n"
                            + "ADR;TYPE=home:" + adr + "\n"
                            + "URL:" + url + "\n"
                            + "NICKNAME:" + profile.getNickname() + "\n"
                            + "ANNIVERSARY:" + profile.getAnniversary() + "\n"
                            + "CATEGORIES:N/A" + "\n"
                            + "END:VCARD"
            ).append("\n");

            // The file is written through instancevsf, and the path is returned for use as an
            // attachment.
            instancevsf(vCard.toString(), file, DefinedFilenameName);
            return  DefinedFilenameName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so the returned path may name a file that was never
        // written.
        return DefinedFilenameName;
    }
    /************ INSTANCIATE DATA AND WRITE INTO VIRTUAL FILE.**/
    public void instancevsf(String vCard, File file, String fName) {
        // Writes the vCard text to the file, echoes it back line by line to standard output, then
        // flushes and closes the stream.
        try {
            // Opening the stream creates the file or truncates an existing one, so the exists
            // check that follows passes once the open succeeds.
            FileOutputStream fOut = new FileOutputStream(file);
            if (file.exists()) {
                // getBytes uses the platform default charset.
                fOut.write(vCard.getBytes());

                // Reads the file back only to print it to the console; the result does not change
                // what is written.
                BufferedReader in = new BufferedReader(new FileReader(fName));
                String strLine;
                while ((strLine = in.readLine()) != null) {
                    System.out.println(strLine);
                }
                // The data is flushed and the stream closed only on the success path; an exception
                // goes to the catches with the stream still open.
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
     * Builds a QR code of the loaded card on a background thread, then shows it in a dialog on the
     * main thread with close and share buttons. It reads the profile field directly, so it only
     * works once onCreate has loaded a profile.
     */
    private class Create_QR_Code extends AsyncTask<Void, Void, Void> {

        /**
         * qr_Bitmap and nameProfile are filled in doInBackground and read in onPostExecute, which
         * AsyncTask runs after it on the main thread.
         */
        Bitmap qr_Bitmap;
        String nameProfile;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Only the first phone number goes into the QR vCard, with its type prefix removed.
            try {
                String numb=" ";
                // Without a primary number, numb stays a single space.
                if(profile.getPrimaryContactNumber()!=null){
                    numb=profile.getPrimaryContactNumber();

                    if(numb.contains("_NameTypeandPhoneNumber_")){
                        String[] aa1 = numb.split("_NameTypeandPhoneNumber_");
                        numb= aa1[1];
                    }
                }

                // nameProfile is set only for a non-null name.
                if(profile.getName()!=null){nameProfile=profile.getName();}

                // The QRGen library encodes a vCard of name, email, address, company, first number
                // and website as a 500 by 500 bitmap.
                qr_Bitmap = QRCode
                        .from(new VCard(profile.getName()).setEmail(profile.getEmail()).setAddress(profile.getAddress()).setCompany(profile.getCompany()).setPhoneNumber(numb).setWebsite(profile.getWebsite()))
                        .withSize(500, 500)
                        .bitmap();


            }catch (NullPointerException n){n.printStackTrace();}

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Inflates the QR dialog, shows the bitmap and the name, and wires the close and share
            // buttons. Null views or a null name are caught and the dialog is skipped.
            try{

                View viewDialog= LayoutInflater.from(MyCardsGroup.this).inflate(R.layout.custom_qr_code_box,null);
                android.app.AlertDialog.Builder builder=new android.app.AlertDialog.Builder(MyCardsGroup.this);
                final android.app.AlertDialog deleteDialog = builder.create();
                deleteDialog.setView(viewDialog);

                ImageView imageViewQrcode=viewDialog.findViewById(R.id.qr_code_image);
                TextView name=viewDialog.findViewById(R.id.cardusername);
                TextView close=viewDialog.findViewById(R.id.cancel_qr_box);

                TextView share=viewDialog.findViewById(R.id.share_qr_box);


                imageViewQrcode.setImageBitmap(qr_Bitmap);
                // The literal string "null", as a name stored from a null, shows "No Username
                // Found".
                if(!nameProfile.equals("null")){
                    name.setText(nameProfile);
                }else{ name.setText("No Username Found");}

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                    }
                });

                share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shares only when a QR bitmap was produced. The image is stored in the
                        // media store first, so it can be sent as a content URI.
                        if (qr_Bitmap != null) {
                            Intent i = new Intent(Intent.ACTION_SEND);
                            i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            i.setType("image/*");
                            i.putExtra(Intent.EXTRA_SUBJECT, "QR Code");
                            String qrPath = MediaStore.Images.Media.insertImage(MyCardsGroup.this.getContentResolver(),qr_Bitmap,nameProfile, null);
                            // insertImage returns null when the media store could not store the
                            // image. The share is then dropped without a message.
                            if (qrPath == null) {
                                return;
                            }
                            i.putExtra(Intent.EXTRA_STREAM, Uri.parse(qrPath));
                            i.putExtra(Intent.EXTRA_TEXT, "Name:   "+nameProfile);
                            // A chooser titled "Share via" lets the user pick the app each time.
                            startActivity(Intent.createChooser(i, "Share via"));
                        }
                    }
                });

                deleteDialog.show();

                // Setting the transparent background after show still takes effect on the dialog
                // window, so only the custom layout's shapes are drawn.
                deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            }catch (NullPointerException n){n.printStackTrace();}
        }
    }


}
