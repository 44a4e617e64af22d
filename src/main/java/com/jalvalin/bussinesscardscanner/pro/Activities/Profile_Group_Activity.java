/*
 * Shows one saved contact chosen by a profile ID in the launching intent. onCreate loads the
 * profile through DBhelper and unpacks its separator-encoded fields into up to three website,
 * three email and six phone rows, collecting the numbers into the list the call and WhatsApp
 * buttons read. A notes panel swaps with the main layout; saving appends a timestamped entry to
 * the delimited notes string and writes it to each group table holding the profile. Sharing shows
 * a QR code built on a background task, hands the card to ShareCard, or emails one of the user's
 * own cards with a vCard file.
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
 * Activity for one profile inside the family group. Its view fields are assigned in onCreate only
 * after the profile loads. When loading fails, onCreate returns before any lookup or listener, so
 * the field references stay null. Several click handlers wrap their work in a NullPointerException
 * catch that only prints the trace.
 */
public class Profile_Group_Activity extends AppCompatActivity {

    /**
     * Profile loaded in onCreate. refreshNotes reads its ID, the generic share reads its stored
     * image path, and the QR task reads its raw stored fields rather than the text shown on
     * screen.
     */
    Profile profile;
    /**
     * Intent extra key for the profile's int ID. loadProfile reads it with -1 as the default, so a
     * launcher that leaves it out gets no profile and the error alert.
     */
    public static final String PROFILE_ID_KEY = "profile_id_key";
    /**
     * Set by loadProfile from the intent and kept at -1 when the extra is absent. The notes panel,
     * updateNotes and the My Cards share use it as the row key when reading and writing through
     * dBhelper and profileDao.
     */
    int profileId;
    /**
     * Shared instance from ProfileDao.getInstance. updateNotes always writes the new notes through
     * it, refreshNotes reads the summary from it, and the My Cards share lists the user's own
     * cards from it.
     */
    private ProfileDao profileDao;
    private TextView textViewName, textViewJobTitle, textViewCompany, textViewEmail, textViewAnniversary, textViewNickName,
            textViewOtherNumber, textViewAddress;
    private TextView textVieWebsite,textVieWebsite_second,textVieWebsite_third,textViewEmail_second,textViewEmail_third;
    private String name;
    ImageView rounded_image ,text_card_background_image;
    private TextView rounded_textview;
    ByteArrayOutputStream stream;
    byte[] byteArray;
    File imagefile;
    /**
     * bp holds the full-size single card image decoded by the delayed loader, and the full-screen
     * viewer shows it. It stays null until that loader has decoded a file, and in the two-sided
     * case no code here assigns it.
     */
    Bitmap bp, bitmapfilefirst;
    /**
     * Stored image path as read from the profile. Two paths joined by _-_-_ stand for a front and
     * a back image, and one path stands for a single picture.
     */
    String imagePaAth;
    LinearLayout text_background_layout,imageSliderLayout, to_profile_share, to_profile_call, to_profile_whatsApp,to_find_facebook_profile;
    RelativeLayout new_anniversary_layout, new_company_layout, new_nickname_layout, new_secondry_phonelayout,
            new_emaillayout,new_emaillayout_second,new_emaillayout_third;
    public TextView textViewFourthNumber,textViewThirdNumber,textViewSixthNumber,textViewFifthNumber;
    RelativeLayout new_address_layout,new_website_layout,new_website_layout_second,new_website_layout_third;



    public TextView main_phone_second, textViewCompany_second;


    LinearLayout mainLayoutof_ProfileView, backButtonfromNotes, backButtonfromMain, add_notes_input_layout;

    RelativeLayout  new_one_phonelayout,
            new_third_phonelayout, new_fourth_phonelayout,new_fifth_phonelayout,new_sixth_phonelayout;

    TextView phoneOneTextView,phoneTwoTextView,phoneSixthTextView,phoneFifthTextView,phoneThirdTextView,phoneFourthTextView;
    TextView text_view_notes;
    RelativeLayout notesLayout_ProfileView,notesButtonToShownotesLayout;

    notesAdapter notesAdater;
    DBhelper dBhelper;

    ListView profileNotesListView;
    Button addnewNotesButton;

    RelativeLayout noteListViewLayout;
    EditText noteINputditText;

    DateFormat dateFormat ;

    ArrayList<Modelnotes> notesArrayList;

    TextView to_save_text_from_notes;

    /**
     * The postDelayed call multiplies this by 100, so with the value 1 the single-image load runs
     * 100 milliseconds after onCreate posts it.
     */
    int secondsDelayed = 1;

    /**
     * Request code passed to requestPermissions when WRITE_CONTACTS has not been granted yet.
     */
    private final int CONTACTS_PERMISSION = 5;

    /**
     * A single space stands for "no notes" here. updateNotes also writes " " when the input is
     * empty and no notes are stored yet.
     */
    String profileNOtes =  " ",profileNotesInput = " ";

    /**
     * Trimmed numbers for slots one to six, filled while the stored strings are parsed in
     * onCreate. A slot that is not present in the stored string keeps the single-space default.
     */
    String  phoneNumberOne = " ", phoneNumberTwo = " ",phoneNumberThird = " ",
            phoneNumberFourth = " ",phoneNumberFifth = " ",phoneNumberSixth = " ";

    /**
     * Type label and raw number halves from each marker split. The number halves are kept before
     * trimming, and the trimmed copies go into the phoneNumber fields above.
     */
    String phoneTypePart_Frist = " ", phoneTypePart_Second = " ",phoneNumberPart_Frist = " ",
            phoneNumberPart_Second = " ";
    String phoneTypePart_Third = " ", phoneTypePart_Fourth = " ",phoneNumberPart_Third = " ",
            phoneNumberPart_Fourth = " ";
    String phoneTypePart_Fifth = " ", phoneTypePart_Sixth = " ",phoneNumberPart_Fifth = " ",
            phoneNumberPart_Sixth = " ";

    /**
     * Parsed numbers in display order: the primary first, then the second to sixth, each with its
     * type label when one was stored. The call and WhatsApp buttons branch on its size, and the
     * picker's row position indexes it directly.
     */
    ArrayList<MultipleNumbersModel> multipleNumbersModelArrayList ;

    /**
     * Custom group names, read once in onCreate. updateNotes walks this list to find further
     * tables that hold this profile, so a group created while this screen is open is not seen
     * until the activity is created again.
     */
    ArrayList<GroupsModel> groupsList ;
    CircleIndicator indicator;
    /**
     * Pager for the two-sided card image. It gets the two-page adapter first and is then bound to
     * the indicator.
     */
    private ViewPager mPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById call below, or every lookup returns
        // null.
        setContentView(R.layout.activity_profile__group_);

        Toolbar toolbargroups = findViewById(R.id.toolbargroups);
        toolbargroups.setTitle("");
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        // The toolbar's own title is cleared, and a separate TextView inside the toolbar carries
        // the group title string.
        toolbar_title.setText(getResources().getString(R.string.family_group));
        setSupportActionBar(toolbargroups);

        // dBhelper must be created before loadProfile runs, because loadProfile reads the profile
        // through it.
        dBhelper = new DBhelper(this);

        notesArrayList = new ArrayList<>();
        // Loaded here once, for the group loop in updateNotes.
        groupsList = dBhelper.getGroupsNames_LIST();



        mainLayoutof_ProfileView = findViewById(R.id.main_LayoutProfileView);

        profileDao = ProfileDao.getInstance(this);


        text_view_notes = findViewById(R.id.text_view_notes);
        notesLayout_ProfileView = findViewById(R.id.notes_AddingLayout);
        notesButtonToShownotesLayout =findViewById(R.id.profile_view_layout_notes);
        profileNotesListView =findViewById(R.id.notesListView);
        addnewNotesButton =findViewById(R.id.add_newNotesButton);
        noteListViewLayout = findViewById(R.id.notes_listview_Layout);

        add_notes_input_layout = findViewById(R.id.add_notes_edittextLayout);
        noteINputditText = findViewById(R.id.notes_Input);

        to_save_text_from_notes =findViewById(R.id.to_save_text_from_notes);
        backButtonfromNotes = findViewById(R.id.backButtonfromNotesButton);
        backButtonfromMain = findViewById(R.id.backButtonfrommain);

        new_address_layout = findViewById(R.id.profile_view_layout_address);


        // Besides returning the profile, loadProfile sets profileId. All the notes code below
        // depends on that field.
        profile = loadProfile();
        // Without a profile only an alert is shown. The return skips every view lookup and
        // listener registration below, so the screen stays inert. The empty button handler relies
        // on AlertDialog closing itself when a button is pressed.
        if (profile == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.profile_creator_alert_read_fail);
            builder.setPositiveButton(R.string.profile_viewer_return_to_list_button, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialogInterface, int i)
                {

                }
            });
            builder.show();
            return;
        } else {

            // The views are looked up only in this branch, after a profile exists. The
            // hide-if-empty checks at the end of this branch rely on these references.
            text_background_layout = findViewById(R.id.text_layout);
            text_card_background_image=findViewById(R.id.text_background_card_image);

            to_find_facebook_profile = findViewById(R.id.to_find_facebook_profile);
            to_profile_share = findViewById(R.id.to_share_profile);
            to_profile_call = findViewById(R.id.to_call_profile);
            to_profile_whatsApp = findViewById(R.id.to_whatsApp_profile);


            new_anniversary_layout = findViewById(R.id.profile_view_layout_anniversary);
            new_company_layout = findViewById(R.id.profile_view_layout_company);
            new_nickname_layout = findViewById(R.id.profile_view_layout_nickname);
            new_secondry_phonelayout = findViewById(R.id.profile_view_layout_work_phone);


            textViewCompany_second =findViewById(R.id.text_view_company_second);
            main_phone_second =findViewById(R.id.text_view_telephone_2ndplace);

            imageSliderLayout = findViewById(R.id.imagesliderlayout);

            mPager =findViewById(R.id.pager);

            indicator = findViewById(R.id.indicator);


            rounded_image =findViewById(R.id.roundedImageView);
            textViewName =findViewById(R.id.text_view_name);

            textViewJobTitle =findViewById(R.id.text_view_job_title);

            textViewCompany =findViewById(R.id.text_view_company);

            new_emaillayout = findViewById(R.id.profile_view_layout_email);
            textViewEmail =findViewById(R.id.text_view_email);

            new_emaillayout_second = findViewById(R.id.profile_view_layout_email_Second);
            textViewEmail_second =findViewById(R.id.text_view_email_Second);

            new_emaillayout_third = findViewById(R.id.profile_view_layout_email_Third);
            textViewEmail_third =findViewById(R.id.text_view_email_Third);

            new_website_layout = findViewById(R.id.profile_view_layout_website);
            textVieWebsite =findViewById(R.id.text_view_website);

            new_website_layout_second = findViewById(R.id.profile_view_layout_website_Second);
            textVieWebsite_second =findViewById(R.id.text_view_website_Second);

            new_website_layout_third = findViewById(R.id.profile_view_layout_website_Third);
            textVieWebsite_third =findViewById(R.id.text_view_website_Third);


            textViewAddress =findViewById(R.id.text_view_address);

            textViewAnniversary =findViewById(R.id.text_view_job_aniversay);

            textViewNickName =findViewById(R.id.text_view_nickname);

            textViewOtherNumber =findViewById(R.id.text_view_telephone_secondry);

            phoneOneTextView = findViewById(R.id.phoneOneTextview);
            phoneTwoTextView = findViewById(R.id.phoneSecondTextview);
            phoneThirdTextView = findViewById(R.id.phoneThirdTextview);
            phoneFourthTextView = findViewById(R.id.phoneFourthTextview);

            new_third_phonelayout = findViewById(R.id.profile_view_layout_third_phone);
            new_fourth_phonelayout = findViewById(R.id.profile_view_layout_fourth_phone);

            textViewThirdNumber  = findViewById(R.id.text_view_telephone_third);
            textViewFourthNumber  = findViewById(R.id.text_view_telephone_fourth);


            phoneFifthTextView = findViewById(R.id.phoneFifthTextview);
            phoneSixthTextView = findViewById(R.id.phoneSixthTextview);

            textViewFifthNumber  = findViewById(R.id.text_view_telephone_fifth);
            textViewSixthNumber  = findViewById(R.id.text_view_telephone_sixth);


            new_fifth_phonelayout = findViewById(R.id.profile_view_layout_fifth_phone);
            new_sixth_phonelayout = findViewById(R.id.profile_view_layout_sixth_phone);

            new_one_phonelayout = findViewById(R.id.profile_view_layout_phonenumber);

//checking  website is not empty
            if (profile.getWebsite().isEmpty() == false) {

                // Several websites are stored in one string joined by -_multiWeb_-. Example:
                // one-_multiWeb_-two splits into two parts and shows rows one and two.
                // String.split drops trailing empty parts, and this branch displays only two or
                // three parts.
                String websiteText = profile.getWebsite();

                if (websiteText.contains("-_multiWeb_-") == true) {

                    // split takes a regular expression, but this marker contains no
                    // metacharacters, so it matches as literal text.
                    String[] multiWebParts = websiteText.split("-_multiWeb_-");

                    if (multiWebParts.length == 2) {

                      new_website_layout.setVisibility(View.VISIBLE);
                      textVieWebsite.setText(multiWebParts[0]);

                        new_website_layout_second.setVisibility(View.VISIBLE);
                        textVieWebsite_second.setText(multiWebParts[1]);

                    }

                    if (multiWebParts.length == 3) {
                        new_website_layout.setVisibility(View.VISIBLE);
                        textVieWebsite.setText(multiWebParts[0]);

                        new_website_layout_second.setVisibility(View.VISIBLE);
                        textVieWebsite_second.setText(multiWebParts[1]);

                        new_website_layout_third.setVisibility(View.VISIBLE);
                        textVieWebsite_third.setText(multiWebParts[2]);

                    }


                } else {
                    // A single website without the marker fills only the first row.
                    new_website_layout.setVisibility(View.VISIBLE);
                    textVieWebsite.setText(profile.getWebsite());

                }
            }


            //checking  emails is not empty
            if (profile.getEmail().isEmpty()==false){

                // Emails use the same scheme with -_multiMails_- as the joiner. Example:
                // first-_multiMails_-second fills email rows one and two, and a third part fills
                // row three.
                String emailText = profile.getEmail();

                if (emailText.contains("-_multiMails_-") == true){

                    String[] multiWebParts = emailText.split("-_multiMails_-");

                    if (multiWebParts.length==2){

                        new_emaillayout.setVisibility(View.VISIBLE);
                        textViewEmail.setText(multiWebParts[0]);

                        new_emaillayout_second.setVisibility(View.VISIBLE);
                        textViewEmail_second.setText(multiWebParts[1]);

                    }

                    if (multiWebParts.length==3){
                        new_emaillayout.setVisibility(View.VISIBLE);
                        textViewEmail.setText(multiWebParts[0]);

                        new_emaillayout_second.setVisibility(View.VISIBLE);
                        textViewEmail_second.setText(multiWebParts[1]);

                        new_emaillayout_third.setVisibility(View.VISIBLE);
                        textViewEmail_third.setText(multiWebParts[2]);

                    }


                }else {
                    // A single email without the marker fills only the first email row.
                    // clicktomail, the contact insert and the My Cards share all read this first
                    // row.
                    new_emaillayout.setVisibility(View.VISIBLE);
                    textViewEmail.setText(profile.getEmail());

                }
            }




            // These fields are set unconditionally. The end of onCreate hides the anniversary,
            // address and nickname rows when their text ends up empty.
            textViewAnniversary.setText(profile.getAnniversary());
            textViewAddress.setText(profile.getAddress());
            textViewNickName.setText(profile.getNickname());

            textViewName.setText(profile.getName());


            textViewJobTitle.setText(profile.getJobTitle());
            textViewCompany.setText(profile.getCompany());
            // Rebuilt on each onCreate and filled in the same order as the parsing below, so list
            // positions match the on-screen order of the numbers.
            multipleNumbersModelArrayList = new ArrayList<>();


            // The whole phone parse sits in one try. A marker with nothing after it makes split
            // return one element, so reading index 1 throws ArrayIndexOutOfBoundsException, a
            // subtype of IndexOutOfBoundsException. Parsing stops there, and numbers already added
            // stay in the list and on screen.
            try {

                // Primary format: type label, _NameTypeandPhoneNumber_, number. Example:
                // Mobile_NameTypeandPhoneNumber_ 12345 gives label Mobile and, after trim, number
                // 12345.
                if (profile.getPrimaryContactNumber().contains("_NameTypeandPhoneNumber_")){

                    String[] primaryNumber = profile.getPrimaryContactNumber().split("_NameTypeandPhoneNumber_");

                    phoneTypePart_Frist = primaryNumber[0];
                    phoneNumberPart_Frist = primaryNumber[1];
                  phoneNumberOne = phoneNumberPart_Frist.trim();
                       // main_phone_second holds the trimmed primary number without its label. The
                       // SMS button, the contact insert, clicktocall, the generic share and the
                       // empty-row check all read it.
                       main_phone_second.setText(phoneNumberOne);
                    phoneOneTextView.setText(phoneTypePart_Frist);

                    MultipleNumbersModel modelMultapleNumbers = new MultipleNumbersModel();
                    modelMultapleNumbers.setNumber(phoneNumberOne);
                    modelMultapleNumbers.setCategory(phoneTypePart_Frist);

                    multipleNumbersModelArrayList.add(modelMultapleNumbers);




                }
                else if (profile.getPrimaryContactNumber().trim().isEmpty() == false) {


                    // A bare primary number without the marker is shown trimmed and listed with no
                    // category.
                    main_phone_second.setText(profile.getPrimaryContactNumber().trim());
                    MultipleNumbersModel modelMultapleNumbers = new MultipleNumbersModel();
                    modelMultapleNumbers.setNumber(profile.getPrimaryContactNumber().trim());
                    multipleNumbersModelArrayList.add(modelMultapleNumbers);

                }

                // The second to sixth numbers are nested in one othernumber string. Each level
                // holds a label, that level's name marker and the number, and an optional
                // _NewNumberAdded..._ marker then opens the next level. The markers differ by
                // suffix: _NameTypeandPhoneNumber_ does not match inside
                // _NameTypeandPhoneNumberThird_, because a T follows Number there. So each split
                // cuts only its own level.
                if (profile.getOthernumber() != null) {



                    if (profile.getOthernumber().contains("_NameTypeandPhoneNumber_")){



                        // Split at the first-level marker. Index 0 is the second number's label,
                        // and index 1 is everything after it, later levels included.
                        String[] primarynumber = profile.getOthernumber().split("_NameTypeandPhoneNumber_");

                        phoneTypePart_Second= primarynumber[0];
                        phoneNumberPart_Second= primarynumber[1];
                        phoneNumberTwo = phoneNumberPart_Second.trim();


                        // More numbers follow. The part before _NewNumberAdded_ is the second
                        // number, and the part after it starts the third level.
                        if (phoneNumberTwo.contains("_NewNumberAdded_")){

                            String[] extranumber = phoneNumberTwo.split("_NewNumberAdded_");
                            phoneNumberTwo=extranumber[0].trim();

                            textViewOtherNumber.setText(phoneNumberTwo);
                            phoneTwoTextView.setText(phoneTypePart_Second);

                            MultipleNumbersModel modelMultapleNumbers = new MultipleNumbersModel();
                            modelMultapleNumbers.setNumber(phoneNumberTwo);
                            modelMultapleNumbers.setCategory(phoneTypePart_Second);
                            multipleNumbersModelArrayList.add(modelMultapleNumbers);


                            // Third level: label, _NameTypeandPhoneNumberThird_, number, and
                            // optionally _NewNumberAddedFourth_ followed by the fourth level. When
                            // this marker is absent, nothing beyond the second number is shown.
                            if (extranumber[1].contains("_NameTypeandPhoneNumberThird_")){

                                String[] thirdNumber= extranumber[1].split("_NameTypeandPhoneNumberThird_");
                                phoneTypePart_Third = thirdNumber[0];
                                phoneNumberPart_Third= thirdNumber[1];
                                phoneNumberThird = phoneNumberPart_Third.trim();

                                // The third row is filled and made visible both in this branch and
                                // in the else below. Only this branch goes on into the fourth
                                // level.
                                if (phoneNumberThird.contains("_NewNumberAddedFourth_")){

                                    String[] newphoneNumberAdded = phoneNumberThird.split("_NewNumberAddedFourth_");

                                    phoneNumberThird=newphoneNumberAdded[0].trim();

                                    textViewThirdNumber.setText(phoneNumberThird);
                                    phoneThirdTextView.setText(phoneTypePart_Third);

                                    MultipleNumbersModel modelThirdNumber = new MultipleNumbersModel();
                                    modelThirdNumber.setNumber(phoneNumberThird);
                                    modelThirdNumber.setCategory(phoneTypePart_Third);

                                    multipleNumbersModelArrayList.add(modelThirdNumber);

                                    // Rows three to six are made visible here, as each is parsed.
                                    // The second row is instead hidden at the end of onCreate if
                                    // its text stayed empty.
                                    new_third_phonelayout.setVisibility(View.VISIBLE);

                                    // The fourth level mirrors the third with the Fourth markers.
                                    // A fourth entry that ends without _NewNumberAddedFifth_ is
                                    // shown by the else branch further down.
                                    if (newphoneNumberAdded[1].contains("_NameTypeandPhoneNumberFourth_")){
                                        String[] fourthNumber= newphoneNumberAdded[1].split("_NameTypeandPhoneNumberFourth_");

                                        phoneTypePart_Fourth= fourthNumber[0];
                                        phoneNumberPart_Fourth= fourthNumber[1];
                                        phoneNumberFourth= phoneNumberPart_Fourth.trim();


                                        if (phoneNumberFourth.contains("_NewNumberAddedFifth_")){

                                            String[] fourthphoneNumberAdded = phoneNumberFourth.split("_NewNumberAddedFifth_");
                                            phoneNumberFourth=fourthphoneNumberAdded[0].trim();


                                            textViewFourthNumber.setText(phoneNumberFourth);
                                            phoneFourthTextView.setText(phoneTypePart_Fourth);
                                            new_fourth_phonelayout.setVisibility(View.VISIBLE);

                                            MultipleNumbersModel modelFourthNumber = new MultipleNumbersModel();
                                            modelFourthNumber.setNumber(phoneNumberFourth);
                                            modelFourthNumber.setCategory(phoneTypePart_Fourth);
                                            multipleNumbersModelArrayList.add(modelFourthNumber);

                                            // Fifth level: its number is shown either way. When
                                            // the sixth markers are present, one more row is
                                            // added.
                                            if (fourthphoneNumberAdded[1].contains("_NameTypeandPhoneNumberFifth_")){

                                                String[] fithNumber= fourthphoneNumberAdded[1].split("_NameTypeandPhoneNumberFifth_");

                                                phoneTypePart_Fifth= fithNumber[0];
                                                phoneNumberPart_Fifth= fithNumber[1];
                                                phoneNumberFifth=phoneNumberPart_Fifth.trim();


                                                if (phoneNumberFifth.contains("_NewNumberAddedSixth_")){

                                                    String[] fifthphoneNumberAdded = phoneNumberFifth.split("_NewNumberAddedSixth_");
                                                   phoneNumberFifth = fifthphoneNumberAdded[0].trim();


                                                    textViewFifthNumber.setText(phoneNumberFifth);
                                                    phoneFifthTextView.setText(phoneTypePart_Fifth);
                                                    new_fifth_phonelayout.setVisibility(View.VISIBLE);

                                                   MultipleNumbersModel modelFifthNumber = new MultipleNumbersModel();
                                                    modelFifthNumber.setNumber(phoneNumberFifth);
                                                    modelFifthNumber.setCategory(phoneTypePart_Fifth);
                                                    multipleNumbersModelArrayList.add(modelFifthNumber);

                                                    // Sixth is the deepest level, so its number is
                                                    // trimmed and shown without looking for any further
                                                    // marker.
                                                    if (fifthphoneNumberAdded[1].contains("_NameTypeandPhoneNumberSixth_")){

                                                        String[] sixthNumber= fifthphoneNumberAdded[1].split("_NameTypeandPhoneNumberSixth_");

                                                        phoneTypePart_Sixth= sixthNumber[0];
                                                        phoneNumberPart_Sixth= sixthNumber[1];
                                                        phoneNumberSixth= phoneNumberPart_Sixth.trim();

                                                        textViewSixthNumber.setText(phoneNumberSixth);
                                                        phoneSixthTextView.setText(phoneTypePart_Sixth);

                                                        new_sixth_phonelayout.setVisibility(View.VISIBLE);

                                                        MultipleNumbersModel modelSixthNumber = new MultipleNumbersModel();
                                                        modelSixthNumber.setNumber(phoneNumberSixth);
                                                        modelSixthNumber.setCategory(phoneTypePart_Sixth);

                                                        multipleNumbersModelArrayList.add(modelSixthNumber);

                                                    }


                                            }
                                            else {

                                                textViewFifthNumber.setText(phoneNumberFifth);
                                                phoneFifthTextView.setText(phoneTypePart_Fifth);
                                                new_fifth_phonelayout.setVisibility(View.VISIBLE);

                                                MultipleNumbersModel modelFifthNumber = new MultipleNumbersModel();
                                                modelFifthNumber.setNumber(phoneNumberFifth);
                                                modelFifthNumber.setCategory(phoneTypePart_Fifth);
                                                multipleNumbersModelArrayList.add(modelFifthNumber);
                                            }

                                        }
                                            //fifth end


                                        }

                                        else {

                                            textViewFourthNumber.setText(phoneNumberFourth);
                                            phoneFourthTextView.setText(phoneTypePart_Fourth);
                                            new_fourth_phonelayout.setVisibility(View.VISIBLE);

                                            MultipleNumbersModel modelFourthNumber = new MultipleNumbersModel();
                                            modelFourthNumber.setNumber(phoneNumberFourth);
                                           modelFourthNumber.setCategory(phoneTypePart_Fourth);
                                            multipleNumbersModelArrayList.add(modelFourthNumber);
                                        }

                                        //fourth number end
                                    }

                                }
                                else {
                                    //Third number text extra
                                    textViewThirdNumber.setText(phoneNumberThird);
                                    phoneThirdTextView.setText(phoneTypePart_Third);
                                    new_third_phonelayout.setVisibility(View.VISIBLE);

                                    MultipleNumbersModel modelThirdNumber = new MultipleNumbersModel();
                                    modelThirdNumber.setNumber(phoneNumberThird);
                                    modelThirdNumber.setCategory(phoneTypePart_Third);
                                    multipleNumbersModelArrayList.add(modelThirdNumber);

                                }
                            }

                        }
                        else {
                            //Second number text extra
                            textViewOtherNumber.setText(phoneNumberTwo);
                            // Without _NewNumberAdded_ the second number is the last one, and its
                            // trimmed text and label are shown.
                            phoneTwoTextView.setText(phoneTypePart_Second);

                            MultipleNumbersModel modelMultapleNumbers = new MultipleNumbersModel();
                            modelMultapleNumbers.setNumber(phoneNumberTwo);
                            modelMultapleNumbers.setCategory(phoneTypePart_Second);
                            multipleNumbersModelArrayList.add(modelMultapleNumbers);

                        }



                    }
                    else if (profile.getOthernumber().trim().isEmpty() == false) {


                        // An othernumber without the first-level marker is one bare number. It is
                        // trimmed, shown and listed with no category.
                        textViewOtherNumber.setText(profile.getOthernumber().trim());

                        MultipleNumbersModel modelMultapleNumbers = new MultipleNumbersModel();
                        modelMultapleNumbers.setNumber(profile.getOthernumber().trim());
                        multipleNumbersModelArrayList.add(modelMultapleNumbers);
                    }
                }

            }
            catch (IndexOutOfBoundsException e){

                // Only the trace is printed. The screen keeps whatever rows were filled before the
                // failing split.
                e.printStackTrace();
            }



            //loading Image from files/directories and patches


            rounded_textview =findViewById(R.id.roundedtextViewView);
            name = profile.getName();

            imagePaAth = profile.getImagepath();
            // A null or empty path goes straight to the text avatar in the else branch at the end
            // of this block.
            if (imagePaAth != null && !imagePaAth.equals("")) {


                    rounded_textview.setVisibility(View.GONE);

                    stream = new ByteArrayOutputStream();

                    byteArray = stream.toByteArray();


                    // Two paths joined by _-_-_ are the front and back images. The slider replaces
                    // the single image view and receives both files.
                    if (imagePaAth.contains("_-_-_") == true){

                        imageSliderLayout.setVisibility(View.VISIBLE);
                        rounded_image.setVisibility(View.GONE);

                        // Only the first two parts are read, so a third path would be ignored.
                        String[] splittedImagePaths = imagePaAth.split("_-_-_");

                        File firstImageFile =new File(splittedImagePaths[0]);
                        File seconndImageFile =new File(splittedImagePaths[1]);



                        // inSampleSize 1 decodes at full size. inJustDecodeBounds false makes
                        // decodeFile return pixels rather than only the dimensions.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 1;
                        options.inJustDecodeBounds = false;
                        bitmapfilefirst = BitmapFactory.decodeFile(firstImageFile.getAbsolutePath(),options);


                        // CircleIndicator is bound to the pager once the two-page adapter is in
                        // place.
                        mPager.setAdapter(new SliderAdapterExample(this,firstImageFile,seconndImageFile));

                        indicator.setViewPager(mPager);



                        //for next singe image file path from DB
                    }else {

                        imageSliderLayout.setVisibility(View.GONE);
                        rounded_image.setVisibility(View.VISIBLE);




                    // The single image loads 100 ms later on a Handler rather than inline. A
                    // Handler built with no arguments uses the current thread's Looper, which in
                    // onCreate is the UI thread, so the view updates inside run() happen on that
                    // thread.
                    new Handler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // First try: the stored path as given. The else branch falls back to
                            // the app's own folder by file name.
                            try
                            {

                                // check for the file path from gallery or app storage
                                imagefile =new File(imagePaAth);

                                // check if file exist yet not
                                if (imagefile.exists())
                                {

                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inSampleSize = 1;
                                    options.inJustDecodeBounds = false;
                                    // bp keeps the full-size decode for the full-screen viewer.
                                    // Picasso separately loads a 700 by 400 center-cropped copy
                                    // into the thumbnail.
                                    bp = BitmapFactory.decodeFile(imagefile.getAbsolutePath(),options);
                                    bitmapfilefirst = bp;
                                    Picasso.get().load(imagefile).resize(700, 400).centerCrop().into(rounded_image);


                                }

                                // check from the default app folder
                                else {


                                    // Second try: only the file name of the stored path, looked up
                                    // in BusinessCardScanner on external storage. Example:
                                    // /some/dir/card.jpg becomes the external storage root, then
                                    // /BusinessCardScanner/card.jpg.
                                    String fullFilePath =  Environment.getExternalStorageDirectory() + File.separator +
                                            "BusinessCardScanner" + File.separator + imagefile.getName();

                                    File nweLocalFile = new File(fullFilePath);


                                    // checking if image file exist in the app folder
                                    if (nweLocalFile.exists()){


                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        options.inSampleSize = 1;
                                        options.inJustDecodeBounds = false;
                                        bp = BitmapFactory.decodeFile(nweLocalFile.getAbsolutePath(),options);
                                        bitmapfilefirst = bp;
                                        Picasso.get().load(nweLocalFile).resize(700, 400).centerCrop().into(rounded_image);


                                    }
                                    else {

                                        // Neither file exists, so the text avatar is shown with
                                        // the first word of the name, as in the branch that has no
                                        // path.
                                        rounded_textview.setVisibility(View.VISIBLE);

                                        text_card_background_image.setVisibility(View.VISIBLE);
                                        text_background_layout.setVisibility(View.VISIBLE);
                                        if (name.contains(" ") == true) {
                                            // \\s+ splits on runs of whitespace, so First  Last
                                            // with two spaces still gives First.
                                            String[] splittedName = name.split("\\s+");

                                            String firstName = splittedName[0];

                                            rounded_textview.setText(firstName);

                                        } else {
                                            rounded_textview.setText(name);

                                        }


                                    }

                                }

                            }
                            catch (NullPointerException exp)
                            {
                                // Only NullPointerException is caught here. It is logged, and the
                                // image area is left as it was.
                                Log.e(getBaseContext().getClass().getSimpleName(), "Error writing file", exp);
                            }
                        }
                    }, secondsDelayed * 100);

                    }

                    // Registered in both the slider and the single-image cases. It opens a dialog
                    // with a transparent window holding a zoomable PhotoView, and the cancel
                    // layout inside it dismisses the dialog.
                    rounded_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            View alertLayout = LayoutInflater.from(Profile_Group_Activity.this).inflate(R.layout.dialoge_for_fullcard, null);
                            PhotoView iv_card_image = alertLayout.findViewById(R.id.full_card_image);

                            // bp is read when the image is clicked, so the viewer shows whatever
                            // the delayed loader has decoded by then.
                            Glide.with(Profile_Group_Activity.this).load(bp).into(iv_card_image);
                            final android.app.AlertDialog deleteDialog = new android.app.AlertDialog.Builder(Profile_Group_Activity.this).create();

                            deleteDialog.setView(alertLayout);
                            LinearLayout cancelButton = alertLayout.findViewById(R.id.cancel_full_screen);
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    deleteDialog.dismiss();

                                }
                            });

                            // The window background is made transparent, so only the custom
                            // layout's own shape is visible.
                            deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            deleteDialog.show();


                        }
                    });

            }


            else {
                // With no image path, the text avatar and its background layout are shown instead.
                rounded_textview.setVisibility(View.VISIBLE);

                text_card_background_image.setVisibility(View.VISIBLE);
                text_background_layout.setVisibility(View.VISIBLE);
                if (name.contains(" ") == true) {
                    String[] splittedName = name.split("\\s+");

                    String firstName = splittedName[0];

                    rounded_textview.setText(firstName);

                } else {
                    rounded_textview.setText(name);

                }

            }


            // This copy of the company feeds the company row and clicktoSearchCompany. The row is
            // hidden below when the text is empty.
            textViewCompany_second.setText(profile.getCompany());


            // Raw stored notes. They are also handed to notesAdapter whenever the notes list is
            // built.
            profileNotesInput = profile.getProfileNotes();

            String profileNotes = profile.getProfileNotes();


            // Stored notes format: entries joined by newLinenew, each entry being a title, then
            // _-_, then the text. updateNotes writes the title as Note Saved: plus a timestamp.
            // Segments without _-_, such as a leading single space, are skipped.
            if (profileNotes != null) {

                if (profileNotes.contains("newLinenew")){

                    String[] multipleNote =profileNotes.split("newLinenew");

                    // Forward order, so the last element is the newest note, and the summary line
                    // shows that one.
                    for (int ii =0;ii < multipleNote.length; ii++){

                        String singleNote = multipleNote[ii];

                        if (singleNote.contains("_-_")) {

                            String[] noteandTitle = singleNote.split("_-_");

                            Modelnotes notesinput = new Modelnotes();

                            notesinput.setNotesTitle(noteandTitle[0]);
                            notesinput.setNotesText(noteandTitle[1]);

                            notesArrayList.add(notesinput);

                        }
                    }

                    // Summary shows the newest note's text, a line break, then its title.
                    text_view_notes.setText(notesArrayList.get(notesArrayList.size() - 1).getNotesText() + "\n" + notesArrayList.get(notesArrayList.size() - 1).getNotesTitle());

                }
                else if (profileNotes.contains("_-_")) {


                    // A single entry without newLinenew is shown the same way, but it is not added
                    // to notesArrayList.
                    String[] extraNote = profileNotes.split("_-_");

                    Modelnotes storednotes = new Modelnotes();

                    storednotes.setNotesTitle(extraNote[0]);
                    storednotes.setNotesText(extraNote[1]);

                    text_view_notes.setText(storednotes.getNotesText() + "\n" + storednotes.getNotesTitle());

                }

            }

            //end of notes



            profileNOtes = profileDao.getcardbyID(profileId).getProfileNotes();


            // matches("") is a regular-expression match against the empty pattern. It succeeds
            // only for empty text, so only rows whose text stayed empty are hidden.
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

            // The email, website and third to sixth phone rows are not checked here. They are made
            // visible above only when their values were parsed.
            if (textViewCompany_second.getText().toString().matches("")) {
                new_company_layout.setVisibility(View.GONE);
            }

        }

        // Opens a messaging app through an sms: URI addressed to the displayed primary number.
        // With empty text, the URI carries no number.
        to_find_facebook_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String number = main_phone_second.getText().toString();

                Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                smsIntent.setData(Uri.fromParts("sms", number ,null));

                startActivity(smsIntent);
            }
        });


        // The share sheet offers the QR code, the generic card share and the My Cards email.
        to_profile_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setUpShareBottomSheet(view);

            }
        });

        to_profile_whatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try{

                    // The picker is offered only when more than one number was parsed. For a
                    // single number, that number is used directly.
                    if (multipleNumbersModelArrayList.size()==0){

                        Toast.makeText(Profile_Group_Activity.this,"No Number Found",Toast.LENGTH_SHORT).show();
                    } else if (multipleNumbersModelArrayList.size()==1) {
                        String number = multipleNumbersModelArrayList.get(0).getNumber();

                        clickToSendWhatsApp(number);
                    }else {
                        multipleNumbersBottomSheet(view,true);
                    }

                } catch (NullPointerException e){
                    e.printStackTrace();
                }


            }
        });

        // Same size rule as the WhatsApp button, but the number goes to ACTION_DIAL. That opens
        // the dialer prefilled for the user to confirm and needs no call permission.
        to_profile_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    if (multipleNumbersModelArrayList.size()==0){

                        Toast.makeText(Profile_Group_Activity.this,"No Number Found",Toast.LENGTH_SHORT).show();
                    } else if (multipleNumbersModelArrayList.size()==1) {

                        String number = multipleNumbersModelArrayList.get(0).getNumber();

                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.fromParts("tel", number,null));
                        startActivity(callIntent);

                    }else {
                        multipleNumbersBottomSheet(view,false);
                    }

                }catch (NullPointerException e){
                    e.printStackTrace();
                }

            }
        });

        // Tapping the note summary opens the notes panel and rebuilds the list, newest first. The
        // notes row listener below repeats this code, so a change to note parsing belongs in both,
        // and in reFreshNotesList and the save handler.
        text_view_notes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (mainLayoutof_ProfileView.getVisibility() == View.VISIBLE)

                {

                    mainLayoutof_ProfileView.setVisibility(View.GONE);

                    notesLayout_ProfileView.setVisibility(View.VISIBLE);

                    notesArrayList = new ArrayList<>();

                    // Notes are read from the familygroup table, the group this screen belongs to,
                    // through dBhelper rather than profileDao.
                    card_model notesmodelCard = dBhelper.getcardbyID(profileId,"familygroup");

                    profileNotesInput = notesmodelCard.getProfileNotes();


                    // Null, empty and the single-space placeholder all mean no notes, so the list
                    // keeps whatever adapter it had.
                    if ((profileNotesInput != null) && ((profileNotesInput.isEmpty() == false)) && (profileNotesInput.equals(" ") == false)) {

                        if (profileNotesInput.contains("newLinenew")) {

                            String[] multipleNotes = profileNotesInput.split("newLinenew");

                            // The reverse loop puts the newest entry first. Example: "
                            // newLinenewT1_-_AnewLinenewT2_-_B" splits into " ", "T1_-_A" and
                            // "T2_-_B". The list becomes T2/B then T1/A, and " " is skipped for
                            // lacking _-_.
                            for (int ii = multipleNotes.length - 1; ii >= 0; ii--) {

                                String singleNote = multipleNotes[ii];

                                if (singleNote.contains("_-_")) {

                                    // Only indexes 0 and 1 are read. Note text that itself
                                    // contains _-_ is cut at that occurrence.
                                    String[] noteandTitle = singleNote.split("_-_");


                                    Modelnotes notesinput = new Modelnotes();

                                    notesinput.setNotesTitle(noteandTitle[0]);
                                    notesinput.setNotesText(noteandTitle[1]);

                                    notesArrayList.add(notesinput);

                                }
                            }

                            // A new adapter replaces the old one on each open. It also receives
                            // the raw notes string and profileId.
                            notesAdater = new notesAdapter(Profile_Group_Activity.this, notesArrayList, profileNotesInput,profileId);

                            profileNotesListView.setAdapter(notesAdater);


                        } else if (profileNotesInput.contains("_-_")) {


                            // A lone entry without newLinenew becomes a one-item list.
                            String[] extraNote = profileNotesInput.split("_-_");


                            Modelnotes storednotes = new Modelnotes();

                            storednotes.setNotesTitle(extraNote[0]);
                            storednotes.setNotesText(extraNote[1]);


                            notesArrayList.add(storednotes);

                            notesAdater = new notesAdapter(Profile_Group_Activity.this, notesArrayList, profileNotesInput,profileId);

                            profileNotesListView.setAdapter(notesAdater);


                        }
                    }


                }
            }
        });





        // Same behaviour as the summary tap above, for the notes row on the main layout.
        notesButtonToShownotesLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                if (mainLayoutof_ProfileView.getVisibility() == View.VISIBLE)

                {


                    mainLayoutof_ProfileView.setVisibility(View.GONE);

                    notesLayout_ProfileView.setVisibility(View.VISIBLE);


                    notesArrayList = new ArrayList<>();

                    card_model notesmodelCard = dBhelper.getcardbyID(profileId,"familygroup");

                    profileNotesInput = notesmodelCard.getProfileNotes();


                    if ((profileNotesInput != null) && ((profileNotesInput.isEmpty() == false)) && (profileNotesInput.equals(" ") == false)) {

                        if (profileNotesInput.contains("newLinenew")) {

                            String[] multipleNotes = profileNotesInput.split("newLinenew");

                            for (int ii = multipleNotes.length - 1; ii >= 0; ii--) {

                                String singleNote = multipleNotes[ii];

                                if (singleNote.contains("_-_")) {

                                    String[] noteandTitle = singleNote.split("_-_");


                                    Modelnotes notesinput = new Modelnotes();

                                    notesinput.setNotesTitle(noteandTitle[0]);
                                    notesinput.setNotesText(noteandTitle[1]);

                                    notesArrayList.add(notesinput);

                                }
                            }

                            notesAdater = new notesAdapter(Profile_Group_Activity.this, notesArrayList, profileNotesInput,profileId);

                            profileNotesListView.setAdapter(notesAdater);


                        } else if (profileNotesInput.contains("_-_")) {


                            String[] extraNote = profileNotesInput.split("_-_");


                            Modelnotes storednotes = new Modelnotes();

                            storednotes.setNotesTitle(extraNote[0]);
                            storednotes.setNotesText(extraNote[1]);


                            notesArrayList.add(storednotes);

                            notesAdater = new notesAdapter(Profile_Group_Activity.this, notesArrayList, profileNotesInput,profileId);

                            profileNotesListView.setAdapter(notesAdater);


                        }
                    }


                }
            }
        });


        // Acts as save while the input box is open, and as close for the notes panel otherwise.
        to_save_text_from_notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (add_notes_input_layout.getVisibility() == View.VISIBLE){


                    noteListViewLayout.setVisibility(View.VISIBLE);
                    add_notes_input_layout.setVisibility(View.GONE);

                    // updateNotes must run before the reload so the list includes the note just
                    // written. It also clears the input and hides the keyboard.
                    updateNotes();
                    notesArrayList = new ArrayList<>();
                    // The reload reads the familygroup table, which updateNotes writes when
                    // hasObject_family finds the profile there.
                    card_model notesmodelCard = dBhelper.getcardbyID(profileId,"familygroup");
                    String profileNotes = notesmodelCard.getProfileNotes();
                    // Text with neither marker leaves the previous adapter in place.
                    if (profileNotes.contains("newLinenew")) {

                        String[] multipleNotes = profileNotes.split("newLinenew");

                        for (int ii = multipleNotes.length - 1; ii >= 0; ii--) {

                            String singleNote = multipleNotes[ii];

                            if (singleNote.contains("_-_")) {

                                String[] noteandTitle = singleNote.split("_-_");


                                Modelnotes notesinput = new Modelnotes();

                                notesinput.setNotesTitle(noteandTitle[0]);
                                notesinput.setNotesText(noteandTitle[1]);




                                notesArrayList.add(notesinput);
                            }
                        }

                        notesAdater = new notesAdapter(Profile_Group_Activity.this, notesArrayList, profileNotesInput,profileId);

                        profileNotesListView.setAdapter(notesAdater);



                    } else if (profileNotes.contains("_-_")) {


                        String[] extraNote = profileNotes.split("_-_");


                        Modelnotes storednotes = new Modelnotes();

                        storednotes.setNotesTitle(extraNote[0]);
                        storednotes.setNotesText(extraNote[1]);



                        notesArrayList.add(storednotes);

                        notesAdater = new notesAdapter(Profile_Group_Activity.this, notesArrayList,profileNotesInput,profileId);

                        profileNotesListView.setAdapter(notesAdater);


                    }


                }else {

                    // Outside input mode, the button closes the notes panel and shows the main
                    // layout again.
                    notesLayout_ProfileView.setVisibility(View.GONE);
                    mainLayoutof_ProfileView.setVisibility(View.VISIBLE);

                }
                // Runs in both cases, so the summary line on the main layout shows the newest
                // stored note after a save.
                refreshNotes();

            }


        });
        // Switches from the list to the input box only while the notes panel is open. It then
        // focuses the box and asks for the soft keyboard with SHOW_IMPLICIT, which the system may
        // decline.
        addnewNotesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (notesLayout_ProfileView.getVisibility() == View.VISIBLE){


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

        // Steps back one level: input box to list, or notes panel to main layout. The keyboard is
        // hidden in either case.
        backButtonfromNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if ( add_notes_input_layout.getVisibility() == View.VISIBLE){

                    add_notes_input_layout.setVisibility(View.GONE);
                    noteListViewLayout.setVisibility(View.VISIBLE);

                    hideKeyborad();

                }
                else if (notesLayout_ProfileView.getVisibility() == View.VISIBLE){
                    notesLayout_ProfileView.setVisibility(View.GONE);
                    mainLayoutof_ProfileView.setVisibility(View.VISIBLE);

                }
                hideKeyborad();

            }
        });



        // Returns to MainActivity's group list. The static familgroupopen flag and the
        // backtogroupslist extra are set before starting it, and finish removes this screen from
        // the back stack.
        backButtonfromMain.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                MainActivity.familgroupopen = true;
                Intent intent = new Intent(Profile_Group_Activity.this, MainActivity.class);
                intent.putExtra("backtogroupslist", true);

                startActivity(intent);
                Profile_Group_Activity.this.finish();
            }
        });


    }



    /**
     * Opens the system insert-contact screen prefilled with the displayed name, first email,
     * primary number, company and job title. Without WRITE_CONTACTS it only requests the
     * permission with code 5 and returns, so the screen can open only on a later call once the
     * permission is granted. If no app resolves ACTION_INSERT, nothing happens.
     */
    public void  startContactsActivityIntent(){

        String[] PERMISSIONS_CONTACT = {Manifest.permission.WRITE_CONTACTS};

        final Intent contactis = new Intent(Intent.ACTION_INSERT);
        contactis.setType(ContactsContract.RawContacts.CONTENT_TYPE);


        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {

            // We don't have this permission. Ask the user.
            ActivityCompat.requestPermissions(this, PERMISSIONS_CONTACT, CONTACTS_PERMISSION);
        }
        else {
            if (contactis.resolveActivity(getPackageManager()) != null) {
                contactis.putExtra(ContactsContract.Intents.Insert.NAME, textViewName.getText().toString());
                contactis.putExtra(ContactsContract.Intents.Insert.EMAIL, textViewEmail.getText().toString());
                contactis.putExtra(ContactsContract.Intents.Insert.PHONE, main_phone_second.getText().toString());
                contactis.putExtra(ContactsContract.Intents.Insert.COMPANY, textViewCompany.getText().toString());
                contactis.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, textViewJobTitle.getText().toString());
                startActivity(contactis);

            }
        }
    }


    /**
     * Reads the profile ID from the intent, stores it in profileId and loads the profile through
     * DBhelper. A negative ID, including the -1 default, is logged and gives null. Any exception
     * from the load is logged and also gives null, which onCreate turns into the error alert.
     */
    private Profile loadProfile()
    {
        Profile profile = null;

        try
        {

            profileId = getIntent().getIntExtra(PROFILE_ID_KEY, -1);

            if (profileId < 0)
            {
                Log.d(Profile_Group_Activity.class.getName(), "Profile ID is not passed on from the previous activity");
            }
            else
            {
                profile = dBhelper.load(profileId);

            }
        }
        catch (Exception exp)
        {
            Log.e(Profile_Group_Activity.class.getName(), "Failed to load profile!");
            Log.e(Profile_Group_Activity.class.getName(), Log.getStackTraceString(exp));
        }

        return profile;
    }

    /**
     * Back first mirrors the notes back button: input box to list, then notes panel to main
     * layout. Only from the main layout does it go to the group list. super is not called, so the
     * default finish does not run.
     */
    @Override
    public void onBackPressed() {

        if (add_notes_input_layout.getVisibility() == View.VISIBLE){

            add_notes_input_layout.setVisibility(View.GONE);
            noteListViewLayout.setVisibility(View.VISIBLE);

        }
        else if (notesLayout_ProfileView.getVisibility() == View.VISIBLE){
            notesLayout_ProfileView.setVisibility(View.GONE);
            mainLayoutof_ProfileView.setVisibility(View.VISIBLE);

        }

        else {
            MainActivity.familgroupopen = true;
            Intent intent = new Intent(Profile_Group_Activity.this, MainActivity.class);
            intent.putExtra("backtogroupslist", true);
            startActivity(intent);
            Profile_Group_Activity.this.finish();

        }

    }


    /**
     * Public void method taking a View, the form an android:onClick handler needs. Each
     * clicktomail variant passes its own email row to sendEmail.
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
     * Does nothing for empty text. Otherwise it builds ACTION_SEND with the address in EXTRA_EMAIL
     * and, among the matching apps, targets one whose package ends in .gm or whose activity name
     * contains gmail. With no such match, the system picks the handler.
     */
    public void sendEmail(TextView textView) {

        if (textView.getText().toString().isEmpty() == false){
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            String to = textView.getText().toString();
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
            PackageManager pm = getPackageManager();
            List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
            ResolveInfo best = null;
            // The loop has no break, so a later match overwrites an earlier one and the last
            // qualifying app wins.
            for (ResolveInfo info : matches)
                if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) best = info;
            if (best != null) emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
            startActivity(emailIntent);
        }

    }

    public void clicktoSearchWebsite(View view) {
        try {
            if (textVieWebsite.getText().toString().isEmpty() == false) {
                try {
                    String urlString = textVieWebsite.getText().toString().trim();

                    Uri uri = Uri.parse("http://" + urlString);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                }
                catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
        catch (NullPointerException er) {
            er.printStackTrace();
        }
    }

    public void clicktoSearchWebsite_second(View view) {
        try {
            if (textVieWebsite_second.getText().toString().isEmpty() == false) {
                try {
                    String urlString = textVieWebsite_second.getText().toString().trim();

                    Uri uri = Uri.parse("http://" + urlString);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                }
                catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
        catch (NullPointerException er) {
            er.printStackTrace();
        }
    }

    public void clicktoSearchWebsite_third(View view) {
        try {
            if (textVieWebsite_third.getText().toString().isEmpty() == false) {
                try {
                    String urlString = textVieWebsite_third.getText().toString().trim();

                    Uri uri = Uri.parse("http://" + urlString);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                }
                catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
        catch (NullPointerException er) {
            er.printStackTrace();
        }
    }

    /**
     * Dials the primary row's text. Each clicktocall variant reads its own row and ignores empty
     * text, and ACTION_DIAL only prefills the dialer.
     */
    public void clicktocall(View view) {

        String number = main_phone_second.getText().toString();

        if (number.isEmpty() == false) {

            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.fromParts("tel", number,null));
            startActivity(callIntent);
        }
    }

    public void clicktocall_second(View view) {

        String number = textViewOtherNumber.getText().toString();

        if (number.isEmpty() == false) {

            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.fromParts("tel", number,null));
            startActivity(callIntent);
        }
    }

    public void clicktocall_third(View view) {

        String number = textViewThirdNumber.getText().toString();

        if (number.isEmpty() == false) {

            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.fromParts("tel", number,null));
            startActivity(callIntent);
        }
    }

    public void clicktocall_fourth(View view) {

        String number = textViewFourthNumber.getText().toString();

        if (number.isEmpty() == false) {

            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.fromParts("tel", number,null));
            startActivity(callIntent);
        }
    }

    public void clicktocall_fifth(View view) {

        String number = textViewFifthNumber.getText().toString();

        if (number.isEmpty() == false) {

            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.fromParts("tel", number,null));
            startActivity(callIntent);
        }
    }

    public void clicktocall_sixeth(View view) {

        String number = textViewSixthNumber.getText().toString();

        if (number.isEmpty() == false) {

            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.fromParts("tel", number,null));
            startActivity(callIntent);
        }
    }



    /**
     * Opens a Google web search with the company text appended to the query URL as it is.
     */
    public void clicktoSearchCompany(View view) {

        try {

            if (textViewCompany_second.getText().toString().isEmpty() == false) {

                Uri uri = Uri.parse("https://www.google.com/search?q=" + textViewCompany_second.getText().toString());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens Google Maps with the address as the query. # is removed first because in a URI it
     * starts the fragment, which would cut the query short. Example: A#1 B becomes A1 B.
     */
    public void clicktoSearchAddress(View view) {

        try {

            String fullAddress = textViewAddress.getText().toString();


            String addressWithoutHash = fullAddress;
            if (fullAddress.contains("#") == true) {
                addressWithoutHash = fullAddress.replaceAll("#", "");

            }
            String url = "http://maps.google.co.in/maps?q=" + addressWithoutHash;
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }


    /**
     * Lists multipleNumbersModelArrayList in a bottom sheet. The adapter gets the same list, so a
     * tapped row's position is a valid index into it. The sheet is dismissed before the action
     * runs.
     */
    public void multipleNumbersBottomSheet(View view, Boolean iswhatsApp) {

        View bottomSheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_multiple_numbers, null);

        final BottomSheetDialog dialog = new BottomSheetDialog(Profile_Group_Activity.this);
        dialog.setContentView(bottomSheetView);

        ListView multiple_numbers_ListView=bottomSheetView.findViewById(R.id.multiple_numbers_ListView);
        Multiple_Numbers_Adapter adapter_list = new Multiple_Numbers_Adapter(this,multipleNumbersModelArrayList);
        multiple_numbers_ListView.setAdapter(adapter_list);

        multiple_numbers_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {

                dialog.dismiss();

                // true sends the chosen number to WhatsApp, false opens the dialer with it.
                if (iswhatsApp){

                    clickToSendWhatsApp(multipleNumbersModelArrayList.get(pos).getNumber());

                }else {

                    String numberToCall = multipleNumbersModelArrayList.get(pos).getNumber();
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.fromParts("tel", numberToCall,null));
                    startActivity(callIntent);
                }

            }

        });
        dialog.show();
    }

//whatsapp
    public void clickToSendWhatsApp(String number) {

        // The package is checked first, so an absent WhatsApp gets a toast instead of an explicit
        // intent that no app could take.
        if (isAppInstalled()){
        // Only + and spaces are removed. Example: +12 345 becomes 12345, while dashes or brackets
        // stay in the jid.
        String formattedNumber = number.replace("+", "").replace(" ","");

        Intent sendIntent =new Intent("android.intent.action.SEND");
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT,"Hello,");
        sendIntent.putExtra("jid", formattedNumber +"@s.whatsapp.net"); //phone number without "+" prefix
        sendIntent.setPackage("com.whatsapp");
        startActivity(sendIntent);
        }else {
            Toast.makeText(this, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * getPackageInfo throws NameNotFoundException when the package is not installed, which maps to
     * false.
     */
    private boolean isAppInstalled() {
        PackageManager pm = getPackageManager();
        boolean result;
        try {
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            result = true;
        } catch (PackageManager.NameNotFoundException e) {
            result = false;
        }
        return result;
    }



    /**
     * Appends the typed note to the stored notes and writes the result to profileDao, to each
     * fixed group table where dBhelper finds the profile, and to each custom group table that
     * exists and holds it. It then shows the success toast, clears the input and hides the
     * keyboard, even when nothing was added.
     */
    public void updateNotes() {


        // The old text comes from the familygroup table, so that row is the base that every copy
        // is overwritten with.
        card_model notesmodelCard = dBhelper.getcardbyID(profileId,"familygroup");

        String notesoldText = notesmodelCard.getProfileNotes();


        String newupdatedNotesText = null;


        // Pattern yyyy/MM/dd, three spaces, then HH:mm. The formatted time becomes part of the
        // note's title, before _-_.
        dateFormat = new SimpleDateFormat("yyyy/MM/dd   HH:mm");
        Date date = new Date();

        String notes_text = noteINputditText.getText().toString();

        // Only an empty string or a single space counts as no input. Two spaces would be saved as
        // a note.
        if ((notes_text.equals("") == false) && notes_text.equals(" ") == false) {


            // Example: old text " " and note Hi give " newLinenewNote Saved: <time>_-_Hi". String
            // concatenation turns a null old text into the word null at the front. That segment
            // has no _-_, so the parsers skip it.
            newupdatedNotesText = notesoldText + "newLinenew" + "Note Saved: " + dateFormat.format(date) + "_-_" + notes_text;

        }
        else {
            // Empty or single-space input keeps the stored notes, or writes " " when there are none.
            newupdatedNotesText = notesoldText != null ? notesoldText : " ";
        }

        // profileDao is written every time. The dBhelper tables below are written only when the
        // matching hasObject check finds the profile in them.
        profileDao.editNotesOfProfile(profileId, newupdatedNotesText);

        if (dBhelper.hasObject_family(String.valueOf(profileId)) == true){
            dBhelper.editNotesOfProfile(profileId,newupdatedNotesText,"familygroup");
        }

        if (dBhelper.hasObject_business(String.valueOf(profileId)) == true){
            dBhelper.editNotesOfProfile(profileId,newupdatedNotesText,"bussinesgroup");
        }

        if (dBhelper.hasObject_collegues(String.valueOf(profileId)) == true){
            dBhelper.editNotesOfProfile(profileId,newupdatedNotesText,"collegeuesgroup");
        }

        if (dBhelper.hasObject_customer(String.valueOf(profileId)) == true){
            dBhelper.editNotesOfProfile(profileId,newupdatedNotesText,"customergroup");
        }

        if (dBhelper.hasObject_vip(String.valueOf(profileId)) == true){
            dBhelper.editNotesOfProfile(profileId,newupdatedNotesText,"vipgroup");
        }


        // Custom group tables: a name containing a space is trimmed, then stripped of spaces and
        // of every non-alphanumeric character. It is then lower-cased and gets bcsnewgroup
        // appended, so My Team! becomes myteambcsnewgroup. A name without a space is only
        // lower-cased, so its punctuation stays.
        if (groupsList.size() != 0) {


            for (int indexofGroup = 0; indexofGroup < groupsList.size(); indexofGroup++) {


                String realGroupName = groupsList.get(indexofGroup).getGroupname();

//-------------for removing space from group name---------------------------
                if (realGroupName.contains(" ")) {
                    realGroupName = realGroupName.trim().replace(" ", "").replaceAll("[^a-zA-Z0-9]", "");
                }
//-------------end of removing space from group name------------



                if (dBhelper.iftableexit(realGroupName.toLowerCase() + "bcsnewgroup") == true) {

                    // iftableexit is checked first, so a group whose table does not exist is
                    // skipped rather than queried.
                    if (dBhelper.hasObject_inGenerlGroup(String.valueOf(profileId), realGroupName.toLowerCase() + "bcsnewgroup") == true) {

                        dBhelper.editNotesOfProfile(profileId, newupdatedNotesText, realGroupName.toLowerCase() + "bcsnewgroup");

                    }


                }
            }
        }





        Toast.makeText(this, getResources().getString(R.string.notes_added_successfully), Toast.LENGTH_SHORT).show();

        noteINputditText.getText().clear();
        hideKeyborad();

    }


    /**
     * Uses the window token of the focused view. With nothing focused, the keyboard is left as it
     * is.
     */
    public void hideKeyborad() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0 );
        }
    }

    /**
     * Shows the notes panel, rebuilds the list newest first from the familygroup table with the
     * same parsing as the open handlers, and hides the keyboard.
     */
    public void reFreshNotesList() {


        mainLayoutof_ProfileView.setVisibility(View.GONE);
        notesLayout_ProfileView.setVisibility(View.VISIBLE);


        notesArrayList = new ArrayList<>();

        card_model notesmodelCard = dBhelper.getcardbyID(profileId,"familygroup");

        profileNotesInput = notesmodelCard.getProfileNotes();


        if (profileNotesInput.contains("newLinenew")) {

            String[] multipleNotes =profileNotesInput.split("newLinenew");

            for (int ii =multipleNotes.length -1 ; ii >= 0; ii--){

                String singleNote = multipleNotes[ii];

                if (singleNote.contains("_-_")) {

                    String[] noteandTitle = singleNote.split("_-_");


                    Modelnotes notesinput = new Modelnotes();

                    notesinput.setNotesTitle(noteandTitle[0]);
                    notesinput.setNotesText(noteandTitle[1]);

                    notesArrayList.add(notesinput);

                }
            }

            notesAdater = new notesAdapter(Profile_Group_Activity.this, notesArrayList, profileNotesInput,profileId);

            profileNotesListView.setAdapter(notesAdater);


        } else if (profileNotesInput.contains("_-_")) {


            String[] extraNote = profileNotesInput.split("_-_");


            Modelnotes storednotes = new Modelnotes();

            storednotes.setNotesTitle(extraNote[0]);
            storednotes.setNotesText(extraNote[1]);


            notesArrayList.add(storednotes);

            notesAdater = new notesAdapter(Profile_Group_Activity.this, notesArrayList, profileNotesInput,profileId);

            profileNotesListView.setAdapter(notesAdater);
        }

        hideKeyborad();

    }

    /**
     * Refreshes only the summary line on the main layout, reading through profileDao with the
     * loaded profile's ID. notesArrayList is rebuilt in forward order, so its last element is the
     * newest note. Null notes leave the summary unchanged.
     */
    public void refreshNotes() {

        notesArrayList  = new ArrayList<>();

       String profileNotes = profileDao.getcardbyID(profile.getId()).getProfileNotes();
       if (profileNotes != null) {

           if (profileNotes.contains("newLinenew")){

               String[] multipleNote =profileNotes.split("newLinenew");

               for (int ii =0;ii < multipleNote.length; ii++){

                   String singleNote = multipleNote[ii];

                   if (singleNote.contains("_-_")) {

                       String[] noteandTitle = singleNote.split("_-_");

                       Modelnotes notesinput = new Modelnotes();

                       notesinput.setNotesTitle(noteandTitle[0]);
                       notesinput.setNotesText(noteandTitle[1]);

                       notesArrayList.add(notesinput);

                   }
               }

               text_view_notes.setText(notesArrayList.get(notesArrayList.size() - 1).getNotesText() + "\n" + notesArrayList.get(notesArrayList.size() - 1).getNotesTitle());

           }
           else if (profileNotes.contains("_-_")) {


               String[] extraNote = profileNotes.split("_-_");

               Modelnotes storednotes = new Modelnotes();

               storednotes.setNotesTitle(extraNote[0]);
               storednotes.setNotesText(extraNote[1]);

               text_view_notes.setText(storednotes.getNotesText() + "\n" + storednotes.getNotesTitle());

           }

       }



    }


    /**
     * Bottom sheet with three share choices: QR code, generic card share, and sending one of the
     * user's own cards.
     */
    public void setUpShareBottomSheet(View view) {



        View bottomSheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_share_profile, null);

        final BottomSheetDialog dialog = new BottomSheetDialog(Profile_Group_Activity.this);
        dialog.setContentView(bottomSheetView);

        LinearLayout bottomSheet_share =bottomSheetView.findViewById(R.id.bottomSheet_share);
        LinearLayout bottomSheet_shareQrCode =bottomSheetView.findViewById(R.id.bottomSheet_shareQrCode);
        LinearLayout bottomSheet_shareMyCards =bottomSheetView.findViewById(R.id.bottomSheet_shareMyCards);

        bottomSheet_shareQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The QR bitmap is built in the background. The sheet closes right away, and the
                // result dialog appears from onPostExecute.
                new Create_QR_Code().execute();
                dialog.dismiss();
            }
        });
        bottomSheet_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                dialog.dismiss();

                // The shared card is rebuilt from displayed text, so it carries the trimmed
                // primary and second numbers, only the first email and first website, and the
                // labels-free values shown on screen.
                card_model shareModel = new card_model();


                shareModel.setName(textViewName.getText().toString());
                shareModel.setJobTitle(textViewJobTitle.getText().toString());

                shareModel.setPrimaryContactNumber(main_phone_second.getText().toString());
                shareModel.setOthernumber(textViewOtherNumber.getText().toString());

                shareModel.setCompany(textViewCompany.getText().toString());
                shareModel.setEmail(textViewEmail.getText().toString());
                shareModel.setWebsite(textVieWebsite.getText().toString());
                shareModel.setNickname(textViewNickName.getText().toString());
                shareModel.setAnniversary(textViewAnniversary.getText().toString());
                shareModel.setAddress(textViewAddress.getText().toString());

                // The image path comes from the stored profile rather than the screen, so both
                // front and back paths, when joined, reach ShareCard.
                if (profile.getImagepath() != null) {
                    shareModel.setImagepath(profile.getImagepath());
                }

                new ShareCard(Profile_Group_Activity.this, shareModel).toShareCard();


            }
        });
        bottomSheet_shareMyCards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The My Cards flow needs at least one own card and a displayed email for this
                // profile, because that email becomes the recipient. Otherwise a toast explains
                // which is lacking.
                ArrayList<card_model> arrayListMain = profileDao.getMyCards();
                if (arrayListMain.size() != 0) {

                    if (textViewEmail.getText().toString().isEmpty() == false) {

                        // This dismiss still refers to the outer sheet. The inner dialog declared
                        // two lines below shadows that name only from its declaration on.
                        dialog.dismiss();

                        View bottomSheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_share_my_card, null);

                        final BottomSheetDialog dialog = new BottomSheetDialog(Profile_Group_Activity.this);
                        dialog.setContentView(bottomSheetView);

                        ListView myCards_ListView = bottomSheetView.findViewById(R.id.myCards_ListView);
                        MyCardsShareAdapter adapter_list = new MyCardsShareAdapter(Profile_Group_Activity.this, arrayListMain);
                        myCards_ListView.setAdapter(adapter_list);

                        myCards_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {

                                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                                StrictMode.setVmPolicy(builder.build());


                                String emailText = "";
                                // The greeting names this profile, the recipient. The details
                                // after it come from the chosen own card.
                                String imagenaknm = "Hi " + textViewName.getText().toString() + ", It was a pleasure to meet you! Please find my business card attached. " +
                                        "You can easily save it in Contacts. Hope our cooperation will be fruitful and mutually beneficial. Regards,";


                                // pos indexes arrayListMain directly because the adapter was built
                                // from that same list.
                                card_model model_cardshare = arrayListMain.get(pos);


                                // The vCard file is written first, and its returned path is
                                // attached in every branch below.
                                String filePath_File = exportVCard_File(model_cardshare);

                                // Each part defaults to a single space, so an absent field leaves
                                // a space in the message rather than a heading.
                                String cardUserName = " ", cardUserJobTitle = " ", cardUserCompany = " ",
                                        cardUserEmail = " ", cardUserWebsite = " ", cardUserAddress = " ", imagePathSaved = " ";

                                String cardUserPrimaryNumber = " ", cardUserOtherNumber = " ";


                                if (model_cardshare.getName().isEmpty() == false) {

                                    cardUserName = model_cardshare.getName() + "\n\n";
                                }
                                if (model_cardshare.getJobTitle().isEmpty() == false) {

                                    cardUserJobTitle = model_cardshare.getJobTitle() + "\n\n";
                                }
                                if (model_cardshare.getCompany().isEmpty() == false) {

                                    cardUserCompany = model_cardshare.getCompany() + "\n\n";
                                }


                                // Primary block: a Phone: heading, then label, colon, two spaces
                                // and number, or the bare number. Example:
                                // Mobile_NameTypeandPhoneNumber_12345 gives Phone:, a newline,
                                // Mobile:  12345 and a newline.
                                if (model_cardshare.getPrimaryContactNumber().isEmpty() == false) {


                                    String numProfile = model_cardshare.getPrimaryContactNumber();

                                    if (numProfile.contains("_NameTypeandPhoneNumber_")) {

                                        String[] primaryNumber = numProfile.split("_NameTypeandPhoneNumber_");
                                        String phoneTypePart_Frist = primaryNumber[0];
                                        String phoneNumberPart_Frist = primaryNumber[1];
                                        cardUserPrimaryNumber = "Phone:\n" + phoneTypePart_Frist + ":  " + phoneNumberPart_Frist + "\n";

                                    } else {
                                        cardUserPrimaryNumber = "Phone:\n" + model_cardshare.getPrimaryContactNumber() + "\n";
                                    }

                                }


                                // Every branch builds cardUserOtherNumber starting from
                                // cardUserPrimaryNumber, which is why the message below uses only
                                // cardUserOtherNumber for the phone block. The nested levels
                                // follow the same marker scheme as onCreate, without trimming,
                                // with one label: number line per parsed number.
                                if (model_cardshare.getOthernumber().isEmpty() == false) {

                                    String otherbackNumber = model_cardshare.getOthernumber();

                                    if (otherbackNumber.contains("_NameTypeandPhoneNumber_")) {

                                        String[] primarynumber = otherbackNumber.split("_NameTypeandPhoneNumber_");

                                        String phoneTypePart_second = primarynumber[0];
                                        String phoneNumberPart_sec = primarynumber[1];


                                        // A second number followed by more levels adds its line,
                                        // then continues into the third level's markers.
                                        if (phoneNumberPart_sec.contains("_NewNumberAdded_")) {

                                            String[] extranumber = phoneNumberPart_sec.split("_NewNumberAdded_");
                                            String phoneNumberSecond = extranumber[0];
                                            cardUserOtherNumber = cardUserPrimaryNumber + phoneTypePart_second + ":  " + phoneNumberSecond + "\n";



                                            if (extranumber[1].contains("_NameTypeandPhoneNumberThird_")){

                                                String[] thirdNumber= extranumber[1].split("_NameTypeandPhoneNumberThird_");
                                                String phoneTypePart_Third = thirdNumber[0];
                                                String phoneNumberPart_Third = thirdNumber[1];


                                                if (phoneNumberPart_Third.contains("_NewNumberAddedFourth_")){

                                                    String[] newphoneNumberAdded = phoneNumberPart_Third.split("_NewNumberAddedFourth_");



                                                    String phoneNumberThird= newphoneNumberAdded[0];

                                                    cardUserOtherNumber = cardUserOtherNumber + phoneTypePart_Third + ":  " + phoneNumberThird + "\n";

                                                    if (newphoneNumberAdded[1].contains("_NameTypeandPhoneNumberFourth_")){
                                                        String[] fourthNumber= newphoneNumberAdded[1].split("_NameTypeandPhoneNumberFourth_");

                                                        String phoneTypePart_fourth = fourthNumber[0];
                                                        String phoneNumberPart_fourth = fourthNumber[1];


                                                        if (phoneNumberPart_fourth.contains("_NewNumberAddedFifth_")){

                                                            String[] fourthphoneNumberAdded = phoneNumberPart_fourth.split("_NewNumberAddedFifth_");


                                                            String  phoneNumberFourth =fourthphoneNumberAdded[0] ;

                                                            cardUserOtherNumber = cardUserOtherNumber + phoneTypePart_fourth + ":  " + phoneNumberFourth + "\n";

                                                            if (fourthphoneNumberAdded[1].contains("_NameTypeandPhoneNumberFifth_")){

                                                                String[] fithNumber= fourthphoneNumberAdded[1].split("_NameTypeandPhoneNumberFifth_");

                                                                String phoneTypePart_fifth= fithNumber[0];
                                                                String phoneNumberPart_fifth=fithNumber[1];


                                                                if (phoneNumberPart_fifth.contains("_NewNumberAddedSixth_")){

                                                                    String[] fifthphoneNumberAdded = phoneNumberPart_fifth.split("_NewNumberAddedSixth_");
                                                                    String  phoneNumberFifth = fifthphoneNumberAdded[0];


                                                                    cardUserOtherNumber = cardUserOtherNumber + phoneTypePart_fifth + ":  " + phoneNumberFifth + "\n";

                                                                    if (fifthphoneNumberAdded[1].contains("_NameTypeandPhoneNumberSixth_")){

                                                                        String[] sixthNumber= fifthphoneNumberAdded[1].split("_NameTypeandPhoneNumberSixth_");

                                                                        String phoneTypePart_sixth= sixthNumber[0];
                                                                        String phoneNumberPart_sixth= sixthNumber[1];


                                                                        cardUserOtherNumber= cardUserOtherNumber + phoneTypePart_sixth + ":  " + phoneNumberPart_sixth + "\n\n";


                                                                    }


                                                                }

                                                                else {

                                                                    cardUserOtherNumber= cardUserOtherNumber + phoneTypePart_fifth + ":  " + phoneNumberPart_fifth + "\n\n";

                                                                }
                                                                //fifth end


                                                            }

                                                            else {

                                                                cardUserOtherNumber= cardUserOtherNumber + phoneTypePart_fourth + ":  " + phoneNumberPart_fourth + "\n\n";
                                                            }

                                                            //fourth number end
                                                        }

                                                    }

                                                }
                                                else {
                                                    //Third number text extra

                                                    cardUserOtherNumber =  cardUserOtherNumber + phoneTypePart_Third + ":  " + phoneNumberPart_Third + "\n\n";

                                                }
                                            }


                                        } else {
                                            //Second number text extra
                                            cardUserOtherNumber = cardUserPrimaryNumber + phoneTypePart_second + ":  " + phoneNumberPart_sec + "\n\n";
                                        }

                                    } else {

                                        // A second number without the first-level marker adds only
                                        // spacing after the primary block.
                                        cardUserOtherNumber = cardUserPrimaryNumber;
                                        cardUserOtherNumber = cardUserOtherNumber + " " + "\n\n";
                                    }
                                } else {
                                    cardUserOtherNumber = cardUserPrimaryNumber;
                                }


                                // Email, website and address each get a heading and a blank line
                                // after them, using the card's stored text as it is.
                                if (model_cardshare.getEmail().isEmpty() == false) {

                                    cardUserEmail = "Email:\n" + model_cardshare.getEmail() + "\n\n";
                                }
                                if (model_cardshare.getWebsite().isEmpty() == false) {

                                    cardUserWebsite = "Website:\n" + model_cardshare.getWebsite() + "\n\n";
                                }
                                if (model_cardshare.getAddress().isEmpty() == false) {
                                    cardUserAddress = "Address:\n" + model_cardshare.getAddress() + "\n\n";
                                }

                                // Final message order: greeting, blank line, name, job title,
                                // company, phone block, email, website, address.
                                emailText = imagenaknm +
                                        "\n\n" +
                                        cardUserName +
                                        cardUserJobTitle +
                                        cardUserCompany +
                                        cardUserOtherNumber +
                                        cardUserEmail +
                                        cardUserWebsite +
                                        cardUserAddress;

                                imagePathSaved = model_cardshare.getImagepath();
                                // A null, empty or single-space path means no image, so only the
                                // vCard is sent.
                                if (imagePathSaved != null && !imagePathSaved.isEmpty() && !imagePathSaved.equals(" ")) {
                                    try {

                                        //for MultiImages of Two Sides of Card



                                        if (imagePathSaved.contains("_-_-_")){

                                            String[] extracted_ImagePath= imagePathSaved.split("_-_-_");



                                            String frontImage_Path= extracted_ImagePath[0];
                                            String backImage_Path= extracted_ImagePath[1];

                                            File frontImage_File = new File(frontImage_Path);
                                            File backImage_File = new File(backImage_Path);


                                            //first check image file exist yes or not

                                            if (frontImage_File.exists() && backImage_File.exists()) {


                                                Bitmap frontImage_bitmap = BitmapFactory.decodeFile(frontImage_Path);
                                                Bitmap backImage_bitmap = BitmapFactory.decodeFile(backImage_Path);


                                                String name = model_cardshare.getName();

                                                ArrayList<Bitmap> imagesListside = new ArrayList<>();
                                                imagesListside.add(frontImage_bitmap);
                                                imagesListside.add(backImage_bitmap);

                                                // The front image ends up on top, with the back
                                                // drawn below it.
                                                Bitmap finaleCombineImagesBitmap = combineImageIntoOne(imagesListside);

                                                if (finaleCombineImagesBitmap != null) {
                                                    Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                                                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                    intent.setType("text/plain");

                                                    // insertImage saves a copy in the shared image
                                                    // collection and returns its URI as a string, which
                                                    // Uri.parse turns into the first attachment.
                                                    Uri bmpUri = Uri.parse(MediaStore.Images.Media.insertImage(Profile_Group_Activity.this.getContentResolver(), finaleCombineImagesBitmap, name, null));

                                                    ArrayList<Uri> imageUris = new ArrayList<Uri>();
                                                    imageUris.add(bmpUri);
                                                    imageUris.add(Uri.parse("file://" + filePath_File));

                                                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                                                    // The recipient is this profile's first email as
                                                    // shown on screen.
                                                    gmailIntent(intent, emailText,textViewEmail.getText().toString());

                                                }

                                            } else {


                                                // Fallback: only the vCard, as an ACTION_SEND with
                                                // type text/x-vcard, through the same email app
                                                // preference.
                                                Intent share = new Intent(Intent.ACTION_SEND);
                                                share.setType("text/x-vcard");
                                                share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + filePath_File));
                                                gmailIntent(share, emailText,textViewEmail.getText().toString());

                                            }



                                        }

                                        //for single Image
                                        else {
                                        // Single image: the file at the stored path is decoded and
                                        // copied into MediaStore. There is no fallback folder
                                        // lookup here, unlike in the profile image loader.
                                        File imagefile = new File(imagePathSaved);


                                        // check if file exist yet not
                                        if (imagefile.exists()) {



                                            Bitmap bitmap = BitmapFactory.decodeFile(imagePathSaved);

                                            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            intent.setType("text/plain");


                                            Uri bmpUri = Uri.parse(MediaStore.Images.Media.insertImage(Profile_Group_Activity.this.getContentResolver(), bitmap, model_cardshare.getName(), null));

                                            ArrayList<Uri> imageUris = new ArrayList<Uri>();
                                            imageUris.add(bmpUri);
                                            imageUris.add(Uri.parse("file://" + filePath_File));

                                            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);

                                            gmailIntent(intent, emailText,textViewEmail.getText().toString());


                                        } else {

                                            Intent share = new Intent(Intent.ACTION_SEND);
                                            share.setType("text/x-vcard");
                                            share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + filePath_File));
                                            gmailIntent(share, emailText,textViewEmail.getText().toString());

                                        }
                                        }

                                    } catch (NullPointerException exp) {
                                        exp.printStackTrace();
                                    } catch (IllegalStateException er) {
                                        er.printStackTrace();
                                    }
                                } else {
                                    Intent share = new Intent(Intent.ACTION_SEND);
                                    share.setType("text/x-vcard");
                                    share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + filePath_File));
                                    gmailIntent(share, emailText,textViewEmail.getText().toString());
                                }

                            }

                        });
                        dialog.show();


                    } else {

                        Toast.makeText(Profile_Group_Activity.this, "New Email address found", Toast.LENGTH_SHORT).show();


                    }

                } else {

                    Toast.makeText(Profile_Group_Activity.this, "You Don't have any my cards", Toast.LENGTH_LONG).show();


                }
            }
        });
        dialog.show();
    }


    /**
     * Stacks bitmaps vertically into one ARGB_8888 bitmap whose height is the sum of theirs. For
     * the two images passed here, the width is the wider of the two. Example: 800x500 over 700x450
     * gives 800x950, the second drawn at y 500, leaving a transparent 100-pixel strip to its
     * right.
     */
    private Bitmap combineImageIntoOne(ArrayList<Bitmap> images) {

        int widthOfOutputImage = 0;
        int heighOfOutputImage = 0;

        for (int indexForSize = 0; indexForSize < images.size(); indexForSize++) {

            // The last index has no right neighbour, so for it only the height is added.
            if (indexForSize < images.size() - 1) {

                final int width1 = images.get(indexForSize).getWidth();
                final int width2 = images.get(indexForSize + 1).getWidth();

                final Bitmap largerImage = width1 > width2 ? images.get(indexForSize) : images.get(indexForSize + 1);

                widthOfOutputImage = largerImage.getWidth();
            }

            heighOfOutputImage += images.get(indexForSize).getHeight();

        }

        // A bitmap decoded as null from an unreadable file makes getWidth above throw
        // NullPointerException, which the caller's catch prints.
        Bitmap finalImageBitmap = Bitmap.createBitmap(widthOfOutputImage, heighOfOutputImage, Bitmap.Config.ARGB_8888);
        Canvas canvaScanvas = new Canvas(finalImageBitmap);
        int nextindex = 0;
        for (int indexForDraw = 0; indexForDraw < images.size(); indexForDraw++) {

            Log.d("HTML", "Combine: " + indexForDraw + "/" + images.size() + "1");

            // each image starts right below the previous one
            if (indexForDraw == 0) {
                nextindex = 0;
            } else {
                // Running offset. Example: heights 500 and 450 give top edges 0 and 500.
                nextindex = nextindex + images.get(indexForDraw - 1).getHeight();
            }
            canvaScanvas.drawBitmap(images.get(indexForDraw), 0, nextindex, null);
        }
        return finalImageBitmap;
    }

    /**
     * Puts the recipient, a fixed subject and the body into the given intent, modifying it in
     * place. It prefers an app whose package ends in .gm or whose activity name contains gmail, as
     * sendEmail does, then starts it.
     */
    public void gmailIntent(Intent intent, String message, String receip) {


        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{receip});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Nice meeting you and please take my card!");
        intent.putExtra(Intent.EXTRA_TEXT, message);

        PackageManager pm = getPackageManager();
        List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
        ResolveInfo best = null;

        for (final ResolveInfo info : matches) {

            if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
                best = info;
        }

        if (best != null)
            intent.setClassName(best.activityInfo.packageName, best.activityInfo.name);

        startActivity(intent);


    }

    /**
     * Builds the QR code off the UI thread in doInBackground and shows it in a dialog from
     * onPostExecute on the UI thread. qr_Bitmap and nameProfile carry the result between the two
     * steps.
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
                // Only the primary number goes into the QR vCard. A labelled number contributes
                // the part after the marker, untrimmed.
                String phoneNoOnly =" ";

                if (profile.getPrimaryContactNumber()!=null){
                    phoneNoOnly = profile.getPrimaryContactNumber();

                    if (phoneNoOnly.contains("_NameTypeandPhoneNumber_")) {

                        String[] primaryNumber = phoneNoOnly.split("_NameTypeandPhoneNumber_");

                        phoneNoOnly = primaryNumber[1];


                    }
                }

                if (profile.getName() != null){
                    nameProfile =profile.getName();
                }

                // qrgen's VCard collects the profile's stored name, email, address, company,
                // number and website. QRCode.from encodes that text as a 500 by 500 pixel bitmap.
                VCard vCard = new VCard(profile.getName())
                        .setEmail(profile.getEmail())
                        .setAddress(profile.getAddress())
                        .setCompany(profile.getCompany())
                        .setPhoneNumber(phoneNoOnly)
                        .setWebsite(profile.getWebsite());

                qr_Bitmap = QRCode.from(vCard).withSize(500, 500).bitmap();


            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            try{

                View alertLayout = LayoutInflater.from(Profile_Group_Activity.this).inflate(R.layout.custom_qr_code_box, null);
                final android.app.AlertDialog deleteDialog = new android.app.AlertDialog.Builder(Profile_Group_Activity.this).create();

                deleteDialog.setView(alertLayout);


                ImageView codeimage = alertLayout.findViewById(R.id.qr_code_image);
                TextView usernameOfcard = alertLayout.findViewById(R.id.cardusername);
                TextView cancel_QR_box = alertLayout.findViewById(R.id.cancel_qr_box);
                TextView share_QR_box = alertLayout.findViewById(R.id.share_qr_box);

                codeimage.setImageBitmap(qr_Bitmap);
                // A stored name that is the text null shows a placeholder instead.
                if (nameProfile.equals("null") == false){
                    usernameOfcard.setText(nameProfile);
                }
                else {
                    usernameOfcard.setText("No Username Found");
                }



                cancel_QR_box.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteDialog.dismiss();
                    }
                });
                share_QR_box.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (qr_Bitmap != null) {

                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            shareIntent.setType("image/*");
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "QR Code");

                            // The QR image is copied into MediaStore to get a shareable content
                            // URI. A null path from insertImage ends the click without sharing.
                            String path = MediaStore.Images.Media.insertImage(Profile_Group_Activity.this.getContentResolver(), qr_Bitmap, nameProfile, null);
                            if (path == null) {
                                return;
                            }
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "Name:   " + nameProfile);
                            startActivity(Intent.createChooser(shareIntent, "Share via"));


                        }
                    }
                });


                deleteDialog.show();
                // The background is set after show, and the custom layout draws the visible box.
                deleteDialog.getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT) );

            }catch (NullPointerException e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Writes the card as a vCard 3.0 file named "BCR <dd-MMM-yyyy HH-mm-ss>.vcf" in the folder set
     * under the "path" preference, or in BusinessCardScanner on external storage. It returns that
     * path even when writing fails.
     */
    public String exportVCard_File(card_model model_cardshare) {

        // A path preference in the app's preference file overrides the default folder. The DEFAULT
        // sentinel means no folder was chosen.
        SharedPreferences settings = getSharedPreferences(getResources().getString(R.string.pref_appname), 0);
        String pathlocal;

        if (settings.getString("path", "DEFAULT").equals("DEFAULT") == false) {

            pathlocal = settings.getString("path", "DEFAULT");

        } else {

            // The default path ends with a separator. java.io.File drops a trailing separator in
            // toString, so the file path below gets exactly one slash before the name.
            pathlocal = Environment.getExternalStorageDirectory() + File.separator + "BusinessCardScanner" + File.separator;

        }

        File finallocation = new File(pathlocal);
        if (!finallocation.exists()) {
            finallocation = new File(pathlocal);
            // mkdir creates only the last folder. If the parent does not exist, the folder is not
            // created, and the stream in instancevsf then throws FileNotFoundException, which is
            // printed.
            finallocation.mkdir();
        } else {

            finallocation = new File(pathlocal);
        }

        Date currentTime = Calendar.getInstance().getTime();
        // Locale.US keeps the month abbreviation in English whatever the device language. The time
        // uses hyphens, so the file name contains no colon.
        String date = new SimpleDateFormat("dd-MMM-yyyy HH-mm-ss", Locale.US).format(currentTime);


        String imagefilepath = finallocation.toString() + "/" + "BCR " + date + ".vcf";

        // A file of the same name, saved within the same second, is deleted before writing.
        File newcardtoExport = new File(imagefilepath);if(newcardtoExport.exists())newcardtoExport.delete();

        String cardusername = "";

        String phoneNumber = " ";
        String phoneNumbersecond = " ";
        try {

            // Both numbers are read raw. A null value makes contains throw, the outer catch prints
            // it, and no file is written, though the path is still returned.
            String profileCard = model_cardshare.getPrimaryContactNumber();
            String secondPhone = model_cardshare.getOthernumber();

            String phoneTypePart_Frist = " ", phoneTypePart_Second = " ", phoneNumberPart_Frist = " ",
                    phoneNumberPart_Second = " ";


            // a malformed number is skipped, the vCard is still written
            try {

            if (profileCard.contains("_NameTypeandPhoneNumber_")) {

                String[] primaryNumber = profileCard.split("_NameTypeandPhoneNumber_");

                phoneTypePart_Frist = primaryNumber[0];
                phoneNumberPart_Frist = primaryNumber[1];

                // TEL;TYPE=WORK gets the primary number's part after the marker, not trimmed.
                phoneNumber = primaryNumber[1];

            } else {

                // A bare number without the marker is written as it is.
                phoneNumber = profileCard;
            }



            // TEL;TYPE=CELL gets the second number: the part between the first-level marker and
            // _NewNumberAdded_, or the whole remainder when no more numbers follow.
            if (secondPhone.contains("_NameTypeandPhoneNumber_")) {


                String[] primaryNumber = secondPhone.split("_NameTypeandPhoneNumber_");

                phoneTypePart_Second = primaryNumber[0];
                phoneNumberPart_Second = primaryNumber[1];

                phoneNumbersecond = phoneNumberPart_Second;

                if (phoneNumberPart_Second.contains("_NewNumberAdded_")){
                    String[] extraNumber = phoneNumberPart_Second.split("_NewNumberAdded_");

                    phoneNumbersecond = extraNumber[0];

                    // the further numbers are only collected here, the vCard keeps the second number alone
                    String otherNumbersText = phoneNumbersecond;


                    if (extraNumber[1].contains("_NameTypeandPhoneNumberThird_")){
                        String[] primaryNumber_Type_New = extraNumber[1].split("_NameTypeandPhoneNumberThird_");

                       String email_ex1 =primaryNumber_Type_New[0];
                       String email_ex2 =primaryNumber_Type_New[1];

                       String typeOfPhoneThird =email_ex1;
                       String phoneNumberthird =email_ex2;


                        if (email_ex2.contains("_NewNumberAddedFourth_")){

                            String[] exTranumber = email_ex2.split("_NewNumberAddedFourth_");


                            // otherNumbersText gathers label: number pairs, each followed by three
                            // spaces, for the third level onward.
                            otherNumbersText =otherNumbersText + typeOfPhoneThird +": "+exTranumber[0] +"   ";



                            if (exTranumber[1].contains("_NameTypeandPhoneNumberFourth_")){
                                String[] primaryNumber_Type_Type_Four = exTranumber[1].split("_NameTypeandPhoneNumberFourth_");

                                String email_fp1 =primaryNumber_Type_Type_Four[0];
                                String email_fp2 =primaryNumber_Type_Type_Four[1];

                                typeOfPhoneThird = email_fp1;
                                phoneNumberthird =email_fp2;

                                if (email_fp2.contains("_NewNumberAddedFifth_")){
                                    String[] exTranumberfour = email_fp2.split("_NewNumberAddedFifth_");


                                    otherNumbersText = otherNumbersText +typeOfPhoneThird +": "+exTranumberfour[0] +"   ";


                                    if (exTranumberfour[1].contains("_NameTypeandPhoneNumberFifth_")){


                                        String[] primaryNumber_Type_Type_Five = exTranumberfour[1].split("_NameTypeandPhoneNumberFifth_");

                                        String email_fp11 =primaryNumber_Type_Type_Five[0];
                                        String email_fp22 =primaryNumber_Type_Type_Five[1];

                                        typeOfPhoneThird =email_fp11;
                                        String phoneNumberfifth =email_fp22;


                                        if (email_fp22.contains("_NewNumberAddedSixth_")){


                                            String[] exTranumberfive = email_fp22.split("_NewNumberAddedSixth_");

                                            otherNumbersText =otherNumbersText +typeOfPhoneThird +": "+exTranumberfive[0] +"   ";

                                            if (exTranumberfive[1].contains("_NameTypeandPhoneNumberSixth_")){

                                                String[] primaryNumber_Type_Type_Six =exTranumberfive[1].split("_NameTypeandPhoneNumberSixth_");

                                                String email_fp111 =primaryNumber_Type_Type_Six[0];
                                                String email_fp222 =primaryNumber_Type_Type_Six[1];

                                                typeOfPhoneThird =email_fp111;

                                                String phoneNumbersixth =email_fp222;

                                                otherNumbersText =otherNumbersText +typeOfPhoneThird +": "+phoneNumbersixth+"   ";

                                            }

                                        }




                                        else {
                                            otherNumbersText =otherNumbersText + typeOfPhoneThird +": "+email_fp22+"   ";

                                        }



                                    }

                                }
                                else {

                                    otherNumbersText =otherNumbersText +typeOfPhoneThird +": "+email_fp2+"   ";

                                }




                            }

                        }//third first type
                        else {
                            otherNumbersText = otherNumbersText +typeOfPhoneThird + ": " +  phoneNumberthird+"   ";
                        }


                    }


                }

            } else {

                phoneNumbersecond = secondPhone;
            }

            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }



            String cardUserName = model_cardshare.getName();
            String firstName = " ", lastname = " ";

            // The name is split on single spaces. The first word becomes the first name and the
            // second the last name, so a third word is dropped from N but kept in FN. A name with
            // no space leaves both parts as a single space.
            if (cardUserName.contains(" ") == true) {
                String[] firstLastName = cardUserName.split(" ");
                firstName = firstLastName[0];
                if (firstLastName.length > 1) {
                    lastname = firstLastName[1];
                }

            }
            String email = model_cardshare.getEmail();
            String address = model_cardshare.getAddress();

            // Commas become spaces because vCard text values read an unescaped comma as a
            // separator between values.
            if (address != null) {
                try {
                    if (address.contains(",") == true) {
                        address = address.replace(",", " ");
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            String website = model_cardshare.getWebsite();

            // Lines end with a plain newline. N holds last;first followed by empty components. A
            // null field is written as the text null through string concatenation.
            cardusername = "BEGIN:VCARD" + "\n" +
                    "VERSION:3.0" + "\n" +
                    "FN:" + cardUserName + "\n" +  //FULL NAME
                    "N:" + lastname + ";" + firstName + ";" + ";" + ";" + "\n" + //N:LAST NAME;FIRST NAME;;;
                    "ORG:" + model_cardshare.getCompany() + "\n" +
                    "TITLE:" + model_cardshare.getJobTitle() + "\n" +
                    "TEL;TYPE=WORK;TYPE=PREF:" + phoneNumber + "\n" +
                    "TEL;TYPE=CELL:" + phoneNumbersecond + "\n" +
                    "EMAIL;TYPE=INTERNET:" + email + "\n" +
                    "ADR;TYPE=home:" + address + "\n" +
                    "URL:" + website + "\n" +
                    "NICKNAME:" + model_cardshare.getNickname() + "\n" +
                    "ANNIVERSARY:" + model_cardshare.getAnniversary() + "\n" +
                    "CATEGORIES:N/A" + "\n" +
                    "END:VCARD" + "\n";

            // instancevsf writes the assembled text to the file whose path is returned below.
            instancevsf(cardusername, newcardtoExport, imagefilepath);

        } catch (Exception ev) {

            ev.printStackTrace();
        }

        return imagefilepath;
    }

    /**
     * Writes data with the default charset, echoes the file line by line to System.out, then
     * flushes and closes. Constructing the FileOutputStream creates or truncates the file, so the
     * exists check right after sees it. A FileNotFoundException, such as for an absent folder, is
     * printed and nothing is written.
     */
    public void instancevsf(String data, File fileis, String file) {
        FileOutputStream writer = null;

        try {

            writer = new FileOutputStream(fileis);
            if (fileis.exists()) {

                writer.write(data.getBytes());
                // The read-back opens the path string file, which callers pass as the same
                // location as fileis.
                BufferedReader br = new BufferedReader(new FileReader(file));

                String strline;
                while ((strline = br.readLine()) != null) {
                    System.out.println(strline);
                }
                writer.flush();
                writer.close();


                System.out.println("The data has been written");

            } else {
                System.out.println("This file does not exist");
            }
        } catch (FileNotFoundException e2) {
            e2.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

}
