/*
 * Edits one saved business-card profile and writes it back to local storage. onCreate reads the
 * profile from intent extras and unpacks its packed strings into up to six phone rows, three email
 * rows and three website rows. It also shows the card image, a two-sided slider or the name's
 * initials. updatecard packs the visible fields back into the same formats, re-encodes any new
 * card images into the cache, updates the main store and five fixed group tables, then syncs group
 * membership from the checkboxes. initialize must run before any view field is used, and
 * setupgroups fills the add and remove id lists that updatecard consumes.
 */
package com.jalvalin.bussinesscardscanner.pro.Activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.jalvalin.bussinesscardscanner.pro.Adapters.SliderAdapterExample;
import com.jalvalin.bussinesscardscanner.pro.DataBase.DBhelper;
import com.jalvalin.bussinesscardscanner.pro.DataBase.ProfileDao;
import com.jalvalin.bussinesscardscanner.pro.Model.GroupsModel;
import com.jalvalin.bussinesscardscanner.pro.Model.Profile;
import com.jalvalin.bussinesscardscanner.pro.R;
import com.jalvalin.bussinesscardscanner.pro.Utils.FireBaseUserPreferences;
import com.jalvalin.bussinesscardscanner.pro.circleindicator.CircleIndicator;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class For_Edit extends AppCompatActivity {
    private EditText nameInput;
    private EditText jobTitleInput;
    private EditText companyInput;
    private EditText telephoneInput;
    private EditText emailInput, emailInput_second, emailInput_third;
    private EditText websiteInput, websiteInput_second, websiteInput_third;
    private EditText anniversaryInput;
    private EditText nicknameInput;
    private EditText addressInput;
    private ImageView cardimageinput;
    TextView short_text;
    Button add_more_feilds;
    TextView to_save_text;
    private LinearLayout nicknameCandidatesButton, anniversryCandidatesButton, addressCandidatesButton;
    private LinearLayout emailCandidatesButton, emailCandidatesButton_second, emailCandidatesButton_third;
    private LinearLayout telephoneCandidatesButton, telephoneCandidatesButton_Second, telephoneCandidatesButton_Third,
            telephoneCandidatesButton_Fourth, telephoneCandidatesButton_Fifth, telephoneCandidatesButton_Sixth;
    private LinearLayout websiteCandidatesButton, websiteCandidatesButton_second, websiteCandidatesButton_third;
    private EditText othernumberInput, thirdnumberInput, fourthnumberInput, fifthnumberInput, sixthnumberInput;
    Spinner phoneTypeSpinnerInFeild, phoneTypeSpinnerInFeild_Second, phoneTypeSpinnerInFeild_Third,
            phoneTypeSpinnerInFeild_Fourth, phoneTypeSpinnerInFeild_Fifth, phoneTypeSpinnerInFeild_Sixth;
    CardView anniversary_layout, address_layout, website_layout, website_layout_second, website_layout_third, _nickname_layout,
            email_layout, email_layout_second, email_layout_third, company_layout, to_rescane_card, firstnumber_layout,
            othernumber_layout, thirdnumber_layout, fourthnumber_layout, fifthnumber_layout, sixthnumber_layout;
    /**
     * Row id of the profile being edited, taken from the "profileid" extra; it is 0 when that
     * extra is missing. Every store write and group lookup keys on it, mostly as its decimal
     * string.
     */
    int idForEdit;
    File file;
    /**
     * Static, so it is shared by all instances of this activity; tempFileImage sets it to the app
     * cache directory on each call.
     */
    static File outputDir;
    /**
     * Card image path from the "cardimage" extra. It is null for no image, one path, or a front
     * path and a back path joined by "_-_-_". updatecard may replace it with freshly written cache
     * paths before saving.
     */
    String filePath;
    /**
     * Ids of user-created groups the profile should be in after a save. setupgroups fills it with
     * groups the profile already belongs to, and ticks add more later. Duplicates can occur;
     * updatecard absorbs them because a second pass finds the profile already present and only
     * edits it.
     */
    ArrayList<Integer> groupsListofIds;
    /**
     * Ids of user-created groups to take the profile out of on save. updatecard processes this
     * list after groupsListofIds, so an id that is in both lists ends up removed.
     */
    ArrayList<Integer> groupsListofIdsFullData;
    String profileDate;
    DBhelper dBhelper;
    FireBaseUserPreferences fireBaseUserPreferences;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor sharedpreferenceditor;
    MainActivity mainActivity;
    private ViewPager mPager;
    /**
     * From the "backtoprofileView" extra; it picks whether back navigation goes to
     * ProfileViewActivity or to MainActivity.
     */
    boolean ifBackToProfileScreen = false;
    CircleIndicator indicator;
    private ProfileDao profileDao;

    LinearLayout imageSliderLayout;
    LinearLayout backButtonfromMain;
    //    groups Layouts Start
    LinearLayout groupsAddingLayout, addgroupMyCards, addgroupbusiness, addgroupfamily,
            addgroupcustomer, addgroupcolleague, addgroupvip, addgrouplayout;
    CardView createNewGroup;
    GroupsModel groupsModel;
    /**
     * Child indexes in groupsAddingLayout of the rows added for user groups, in ascending order.
     * setupgroups uses them to remove those rows before rebuilding.
     */
    ArrayList<Integer> removeviewsofGroupList;
    ArrayList<GroupsModel> groupsList;
    CheckBox checkbox_MyCards, checkbox_family, checkbox_business, checkbox_vip, checkbox_customer, checkbox_colleagues;
    /**
     * updatecard sets each of these to true when the matching fixed-group box is ticked at save
     * time. Nothing in this activity resets them to false.
     */
    Boolean hasobjectFamily = false, hasobjectBusiness = false, hasobjectCustomer = false, hasobjectColleague = false,
            hasobjectVip = false, hasobjectMyCards = false;

    /**
     * Notes cannot be edited here; the value from the "profileNotes" extra is passed unchanged to
     * every store write.
     */
    String profileNOtes = " ";
    /**
     * Hold the numbers parsed out of the packed phone strings in onCreate. The input fields, not
     * these strings, feed updatecard.
     */
    String phoneNumberOne = " ", phoneNumberTwo = " ", phoneNumberThird = " ", phoneNumberFourth = " ",
            phoneNumberFifth = " ", phoneNumberSixth = " ";
    /**
     * Type labels and number halves split from each packed phone segment; a single space stays
     * when a segment is absent.
     */
    String phoneTypePart_Frist = " ", phoneTypePart_Second = " ", phoneNumberPart_Frist = " ", phoneNumberPart_Second = " ";
    String phoneTypePart_Third = " ", phoneTypePart_Fourth = " ", phoneNumberPart_Third = " ", phoneNumberPart_Fourth = " ";
    String phoneTypePart_Fifth = " ", phoneTypePart_Sixth = " ", phoneNumberPart_Fifth = " ", phoneNumberPart_Sixth = " ";
    /**
     * A single space means no new capture. Two paths joined by "_-_-_" make updatecard re-encode
     * both sides; any other value makes it re-encode that one image.
     */
    String filePathCamera = " ";
    /**
     * Back-side image path. When it is not the single-space default, updatecard re-encodes it and
     * appends it to filePath after "_-_-_".
     */
    String filepathbackside = " ";


    /**
     * Builds the screen in a fixed order: bind views, give the spinners adapters and defaults,
     * parse the extras into the fields, then prepare the group checkboxes and hide empty optional
     * rows. Parsed values must be in place before hidecandidatebutton runs, because it hides rows
     * by whether their text is empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.for_edit);
        mainActivity = new MainActivity();
        // Binds every view field; the spinner setup below dereferences those fields, so this call
        // must come first.
        initialize();
        removeviewsofGroupList = new ArrayList<>();
        groupsListofIds = new ArrayList<>();
        groupsListofIdsFullData = new ArrayList<>();
        Toolbar toolbar = findViewById(R.id.toolbaredit);
        toolbar.setTitle("");

        setSupportActionBar(toolbar);


        fireBaseUserPreferences = new FireBaseUserPreferences(this);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        sharedpreferenceditor = PreferenceManager.getDefaultSharedPreferences(this).edit();


        backButtonfromMain = findViewById(R.id.backButtonfrommain);

        // Phone type labels. Their index order matters: each phone slot's default is set by index,
        // and positionOFspinnerList maps stored labels back to these indexes.
        List<String> spinnerList = new ArrayList<>();
        spinnerList.add("Office Phone");
        spinnerList.add("Personal Cell");
        spinnerList.add("Home Phone");
        spinnerList.add("Office Fax");
        spinnerList.add("Home Fax");
        spinnerList.add("Other Fax");
        spinnerList.add("Other");
        // All six spinners share this one adapter; each spinner keeps its own selection.
        final ArrayAdapter<String> spineerArray = new ArrayAdapter<>(this,
                R.layout.phonetype_spinner,
                spinnerList);
        spineerArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        phoneTypeSpinnerInFeild.setAdapter(spineerArray);
        // Slot defaults run by index: the first slot gets 0 "Office Phone", the second 1 "Personal
        // Cell", and so on up to the sixth at 5 "Other Fax". "Other" at index 6 is never a
        // default, and parsed types below override all of these.
        phoneTypeSpinnerInFeild.setSelection(0, true);


        phoneTypeSpinnerInFeild_Second.setAdapter(spineerArray);
        phoneTypeSpinnerInFeild_Second.setSelection(1, true);

        phoneTypeSpinnerInFeild_Third.setAdapter(spineerArray);
        phoneTypeSpinnerInFeild_Third.setSelection(2, true);

        phoneTypeSpinnerInFeild_Fourth.setAdapter(spineerArray);
        phoneTypeSpinnerInFeild_Fourth.setSelection(3, true);

        phoneTypeSpinnerInFeild_Fifth.setAdapter(spineerArray);
        phoneTypeSpinnerInFeild_Fifth.setSelection(4, true);

        phoneTypeSpinnerInFeild_Sixth.setAdapter(spineerArray);
        phoneTypeSpinnerInFeild_Sixth.setSelection(5, true);

        dBhelper = DBhelper.getInstance(this);
        profileDao = ProfileDao.getInstance(this);
        // Every field arrives as a String extra under these keys. email, website, phone and
        // othernumber are later read with isEmpty or contains.
        String profileName = getIntent().getExtras().getString("profilename");
        String jobTitle = getIntent().getExtras().getString("profilejobtitle");
        String company = getIntent().getExtras().getString("profilecompany");
        String email = getIntent().getExtras().getString("profileemail");
        String website = getIntent().getExtras().getString("profilewebsite");
        filePath = getIntent().getStringExtra("cardimage");
        String anniversary = getIntent().getExtras().getString("profileanniversary");
        String nickname = getIntent().getExtras().getString("profilenickname");
        String address = getIntent().getExtras().getString("profileaddress");
        profileNOtes = getIntent().getExtras().getString("profileNotes");
        idForEdit = getIntent().getIntExtra("profileid", 0);
        String phone = getIntent().getExtras().getString("profilephone");
        String othernumber = getIntent().getExtras().getString("profileothernumber");
        profileDate = getIntent().getExtras().getString("profiledatetime");
        ifBackToProfileScreen = getIntent().getExtras().getBoolean("backtoprofileView", false);

        if (!email.isEmpty() && email.contains("-_multiMails_-")) {
            String[] multiEmailsSplit = email.split("-_multiMails_-");
            if (multiEmailsSplit.length == 2) {
                emailInput.setText(multiEmailsSplit[0]);
                email_layout.setVisibility(View.VISIBLE);
                // second email
                emailInput_second.setText(multiEmailsSplit[1]);
                email_layout_second.setVisibility(View.VISIBLE);

            }
            if (multiEmailsSplit.length == 3) {
                emailInput.setText(multiEmailsSplit[0]);
                email_layout.setVisibility(View.VISIBLE);
                // second email
                emailInput_second.setText(multiEmailsSplit[1]);
                email_layout_second.setVisibility(View.VISIBLE);
                // third email
                emailInput_third.setText(multiEmailsSplit[2]);
                email_layout_third.setVisibility(View.VISIBLE);
            }
        } else if (!email.isEmpty()) {
            emailInput.setText(email);
            email_layout.setVisibility(View.VISIBLE);
        }
        // Websites use the same layout with "-_multiWeb_-" as the separator; for example,
        // "a.com-_multiWeb_-b.com-_multiWeb_-c.com" fills all three rows.
        if (!website.isEmpty() && website.contains("-_multiWeb_-")) {
            String[] websiteSplit = website.split("-_multiWeb_-");
            if (websiteSplit.length == 2) {
                // frist website
                website_layout.setVisibility(View.VISIBLE);
                websiteInput.setText(websiteSplit[0]);
                // second website
                website_layout_second.setVisibility(View.VISIBLE);
                websiteInput_second.setText(websiteSplit[1]);

            }
            if (websiteSplit.length == 3) {
                // frist website
                website_layout.setVisibility(View.VISIBLE);
                websiteInput.setText(websiteSplit[0]);
                // second website
                website_layout_second.setVisibility(View.VISIBLE);
                websiteInput_second.setText(websiteSplit[1]);
                // third website
                website_layout_third.setVisibility(View.VISIBLE);
                websiteInput_third.setText(websiteSplit[2]);
            }
        } else if (!website.isEmpty()) {
            website_layout.setVisibility(View.VISIBLE);
            websiteInput.setText(website);
        }
        nameInput.setText(profileName);
        jobTitleInput.setText(jobTitle);
        companyInput.setText(company);
        anniversaryInput.setText(anniversary);
        nicknameInput.setText(nickname);
        addressInput.setText(address);
        // Any exception while unpacking phones is printed and stops the parse at that point; slots
        // filled before it keep their values.
        try {
            // The first phone is stored as "type_NameTypeandPhoneNumber_number". For example,
            // "Home Phone_NameTypeandPhoneNumber_555" selects index 2 and puts "555" in the field.
            // If the number is empty, split drops the trailing empty part and only the type is
            // applied. Without the marker, the whole string is treated as the number.
            if (phone.contains("_NameTypeandPhoneNumber_")) {
                String[] multip1 = phone.split("_NameTypeandPhoneNumber_");
                phoneTypePart_Frist = multip1[0];
                if (multip1.length > 1) {
                    phoneNumberPart_Frist = multip1[1];
                    phoneNumberOne = phoneNumberPart_Frist;
                    telephoneInput.setText(phoneNumberPart_Frist);
                }
                int availablePosFrist = positionOFspinnerList((List<String>) spinnerList, phoneTypePart_Frist);
                phoneTypeSpinnerInFeild.setSelection(availablePosFrist, true);
            } else {
                telephoneInput.setText(phone);
            }
            // othernumber packs slots two to six. Slot two is
            // "type_NameTypeandPhoneNumber_number". Each later slot is appended as
            // "_NewNumberAdded_" (then "Fourth", "Fifth", "Sixth" variants) plus
            // "type_NameTypeandPhoneNumberThird_number" (then Fourth, Fifth, Sixth). Splitting on
            // "_NameTypeandPhoneNumber_" does not cut inside the later markers, because they have
            // no underscore right after "Number".
            if (othernumber.contains("_NameTypeandPhoneNumber_")) {
                String[] multip = othernumber.split("_NameTypeandPhoneNumber_");
                phoneTypePart_Second = multip[0];
                int availablePosSecond = positionOFspinnerList((List<String>) spinnerList, phoneTypePart_Second);
                phoneTypeSpinnerInFeild_Second.setSelection(availablePosSecond, true);
                if (multip.length > 1) {
                    phoneNumberPart_Second = multip[1];
                    phoneNumberTwo = phoneNumberPart_Second;
                    // Example: "222_NewNumberAdded_Home Phone_NameTypeandPhoneNumberThird_333"
                    // splits into "222" for slot two and the rest for slot three.
                    // "_NewNumberAddedFourth_" does not contain "_NewNumberAdded_", so deeper
                    // separators survive this split.
                    if (phoneNumberPart_Second.contains("_NewNumberAdded_")) {
                        String[] abc = phoneNumberTwo.split("_NewNumberAdded_");
                        phoneNumberTwo = abc[0];
                        othernumberInput.setText(phoneNumberTwo);
                        if (abc.length > 1) {
                            String thirdPart = abc[1];
                            // Slot three is parsed the same way, and the nesting repeats at each
                            // level. Each level strips its type with its own marker, keeps the
                            // text before the next-level separator as its number, and passes the
                            // remainder down.
                            if (thirdPart.contains("_NameTypeandPhoneNumberThird_")) {
                                String[] multip_third = thirdPart.split("_NameTypeandPhoneNumberThird_");
                                phoneTypePart_Third = multip_third[0];
                                int availablePosThird = positionOFspinnerList((List<String>) spinnerList, phoneTypePart_Third);
                                phoneTypeSpinnerInFeild_Third.setSelection(availablePosThird, true);
                                if (multip_third.length > 1) {
                                    phoneNumberPart_Third = multip_third[1];
                                    phoneNumberThird = phoneNumberPart_Third;
                                    if (phoneNumberPart_Third.contains("_NewNumberAddedFourth_")) {
                                        String[] abcThird = phoneNumberThird.split("_NewNumberAddedFourth_");
                                        phoneNumberThird = abcThird[0];
                                        thirdnumberInput.setText(phoneNumberThird);
                                        // Each of slots three to six is made visible here, once
                                        // the parse has produced a number for it.
                                        thirdnumber_layout.setVisibility(View.VISIBLE);
                                        if (abcThird.length > 1) {
                                            String fourthPart = abcThird[1];
                                            if (fourthPart.contains("_NameTypeandPhoneNumberFourth_")) {
                                                String[] multip_fourth = fourthPart.split("_NameTypeandPhoneNumberFourth_");
                                                phoneTypePart_Fourth = multip_fourth[0];
                                                int availablePosFourth = positionOFspinnerList((List<String>) spinnerList, phoneTypePart_Fourth);
                                                phoneTypeSpinnerInFeild_Fourth.setSelection(availablePosFourth, true);
                                                if (multip_fourth.length > 1) {
                                                    phoneNumberPart_Fourth = multip_fourth[1];
                                                    phoneNumberFourth = phoneNumberPart_Fourth;
                                                    if (phoneNumberPart_Fourth.contains("_NewNumberAddedFifth_")) {
                                                        String[] abcFourth = phoneNumberFourth.split("_NewNumberAddedFifth_");
                                                        phoneNumberFourth = abcFourth[0];
                                                        fourthnumberInput.setText(phoneNumberFourth);
                                                        fourthnumber_layout.setVisibility(View.VISIBLE);
                                                        if (abcFourth.length > 1) {
                                                            String fifthPart = abcFourth[1];
                                                            if (fifthPart.contains("_NameTypeandPhoneNumberFifth_")) {
                                                                String[] multip_fifth = fifthPart.split("_NameTypeandPhoneNumberFifth_");
                                                                phoneTypePart_Fifth = multip_fifth[0];
                                                                int availablePosFifth = positionOFspinnerList((List<String>) spinnerList, phoneTypePart_Fifth);
                                                                phoneTypeSpinnerInFeild_Fifth.setSelection(availablePosFifth, true);
                                                                if (multip_fifth.length > 1) {
                                                                    phoneNumberPart_Fifth = multip_fifth[1];
                                                                    phoneNumberFifth = phoneNumberPart_Fifth;
                                                                    if (phoneNumberPart_Fifth.contains("_NewNumberAddedSixth_")) {
                                                                        String[] abcFifth = phoneNumberFifth.split("_NewNumberAddedSixth_");
                                                                        phoneNumberFifth = abcFifth[0];
                                                                        fifthnumberInput.setText(phoneNumberFifth);
                                                                        fifthnumber_layout.setVisibility(View.VISIBLE);
                                                                        if (abcFifth.length > 1) {
                                                                            String sixthPart = abcFifth[1];
                                                                            if (sixthPart.contains("_NameTypeandPhoneNumberSixth_")) {
                                                                                String[] multip_sixth = sixthPart.split("_NameTypeandPhoneNumberSixth_");
                                                                                phoneTypePart_Sixth = multip_sixth[0];
                                                                                int availablePosSixth = positionOFspinnerList((List<String>) spinnerList, phoneTypePart_Sixth);
                                                                                phoneTypeSpinnerInFeild_Sixth.setSelection(availablePosSixth, true);
                                                                                if (multip_sixth.length > 1) {
                                                                                    phoneNumberPart_Sixth = multip_sixth[1];
                                                                                    phoneNumberSixth = phoneNumberPart_Sixth;
                                                                                    // Slot six is the last one, so its whole remainder
                                                                                    // is the number.
                                                                                    sixthnumberInput.setText(phoneNumberSixth);
                                                                                    sixthnumber_layout.setVisibility(View.VISIBLE);
                                                                                }
                                                                            }
                                                                        }
                                                                    } else {
                                                                        // With no deeper separator, the remainder is this
                                                                        // slot's number and parsing ends here; the same
                                                                        // holds for the matching branches below.
                                                                        fifthnumberInput.setText(phoneNumberFifth);
                                                                        fifthnumber_layout.setVisibility(View.VISIBLE);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        fourthnumberInput.setText(phoneNumberFourth);
                                                        fourthnumber_layout.setVisibility(View.VISIBLE);
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        thirdnumberInput.setText(phoneNumberThird);
                                        thirdnumber_layout.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    } else {
                        // When slot two has no following separator, it is the last number stored.
                        othernumberInput.setText(phoneNumberTwo);
                    }
                }
            } else {
                // With no type marker at all, the packed string is shown unchanged in the second
                // field.
                othernumberInput.setText(othernumber);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // card image, or the initials when there is none
        try {
            // With no image, initials are shown instead: "Blue Sky" gives "BS", and a one-word
            // name gives its first letter. Names are split on runs of whitespace. An empty name,
            // or one starting with a space, leaves an empty token, so charAt throws; that
            // exception is caught and no initials are set.
            if (filePath == null) {
                try {
                    short_text.setVisibility(View.VISIBLE);
                    if (profileName.contains(" ")) {
                        String delims = "\\s+";
                        String[] tokens;
                        tokens = profileName.split(delims);
                        String tokenTwo;
                        String tokenOne = tokens[0];
                        if (tokens.length >= 2) {
                            tokenTwo = tokens[1];
                            char firstchar = tokenOne.charAt(0);
                            char secondchar = tokenTwo.charAt(0);
                            short_text.setText(firstchar + String.valueOf(secondchar));
                        } else {
                            char firstchar = tokenOne.charAt(0);
                            short_text.setText(firstchar + "");
                        }
                    } else {
                        char firstchar = profileName.charAt(0);
                        short_text.setText(firstchar + "");
                    }
                } catch (StringIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            } else if (filePath != null) {
                short_text.setVisibility(View.GONE);
                cardimageinput.setVisibility(View.VISIBLE);
                // Two paths joined by "_-_-_" mean a front and a back image. The slider replaces
                // the single image view, and the indicator follows the pager.
                if (filePath.contains("_-_-_")) {
                    imageSliderLayout.setVisibility(View.VISIBLE);
                    cardimageinput.setVisibility(View.GONE);
                    String[] abc = filePath.split("_-_-_");
                    File file_name = new File(abc[0]);
                    File file_name_backside = new File(abc[1]);
                    mPager.setAdapter(new SliderAdapterExample(this, file_name, file_name_backside));
                    indicator.setViewPager(mPager);
                } else {
                    // A single image is loaded, resized to 600 by 400 and center-cropped.
                    // Picasso's memory and network caches are skipped, so the file is read fresh
                    // each time.
                    file = new File(filePath);
                    try {
                        if (file.exists()) {
                            Picasso.get().load(file).resize(600, 400).centerCrop()
                                    .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                                    .into(cardimageinput);
                        } else {
                            // If the stored path no longer exists, the same file name is looked up
                            // in a "BusinessCardScanner" folder at the root of external storage.
                            String filevp = Environment.getExternalStorageDirectory() + File.separator + "BusinessCardScanner" + File.separator + file.getName();
                            File oldfile = new File(filevp);
                            if (oldfile.exists()) {
                                Picasso.get().load(oldfile).resize(600, 400).centerCrop().memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                                        .into(cardimageinput);
                            } else {
                                // When neither file exists, this falls back to initials exactly as
                                // in the no-image case.
                                try {
                                    short_text.setVisibility(View.VISIBLE);
                                    if (profileName.contains(" ")) {
                                        String delims = "\\s+";
                                        String[] tokens;
                                        tokens = profileName.split(delims);
                                        String tokenTwo;
                                        String tokenOne = tokens[0];
                                        if (tokens.length >= 2) {
                                            tokenTwo = tokens[1];
                                            char firstchar = tokenOne.charAt(0);
                                            char secondchar = tokenTwo.charAt(0);
                                            short_text.setText(firstchar + String.valueOf(secondchar));
                                        } else {
                                            char firstchar = tokenOne.charAt(0);
                                            short_text.setText(firstchar + "");
                                        }
                                    } else {
                                        char firstchar = profileName.charAt(0);
                                        short_text.setText(firstchar + "");
                                    }
                                } catch (StringIndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            // Any other failure while choosing the image is reported in a short toast that
            // includes the exception message.
            Toast.makeText(For_Edit.this, "file path Index \n" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // addtogroupmethod runs after idForEdit is set, because its membership checks depend on
        // it. hidecandidatebutton runs after every field has been filled.
        addtogroupmethod();
        hidecandidatebutton();
        // Tapping save runs updatecard, which writes every store and then opens
        // ProfileViewActivity.
        to_save_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatecard();
            }
        });
        // Rescanning passes the profile id to CameraReaderActivity under "idoFprofile".
        to_rescane_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(For_Edit.this, CameraReaderActivity.class);
                intent.putExtra("idoFprofile", idForEdit);
                startActivity(intent);
            }
        });
        add_more_feilds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addnewfeilds();
            }
        });
        // Uses the same navigation as onBackPressed.
        backButtonfromMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ifBackToProfileScreen) {
                    int id = idForEdit;
                    Intent intent = new Intent(For_Edit.this, ProfileViewActivity.class);
                    intent.putExtra("profile_id_key", id);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(For_Edit.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("idvalue", idForEdit);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Does not call super, so this activity is not finished here. When opened from the profile
     * view it starts ProfileViewActivity with "profile_id_key"; otherwise it starts MainActivity
     * in a new task with "idvalue".
     */
    @Override
    public void onBackPressed() {
        if (ifBackToProfileScreen) {
            int id = idForEdit;
            Intent intent = new Intent(For_Edit.this, ProfileViewActivity.class);
            intent.putExtra("profile_id_key", id);
            startActivity(intent);
        } else {
            Intent intent = new Intent(For_Edit.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("idvalue", idForEdit);
            startActivity(intent);
        }
    }

    /**
     * Looks up every view by id in the for_edit layout. It must run after setContentView and
     * before any field is used.
     */
    public void initialize() {
        imageSliderLayout = findViewById(R.id.imagesliderlayout);
        mPager = findViewById(R.id.pager);
        indicator = findViewById(R.id.indicator);
        phoneTypeSpinnerInFeild = findViewById(R.id.phoneNumberinfeildsTypesSpinner);
        phoneTypeSpinnerInFeild_Second = findViewById(R.id.phoneNumberinfeildsTypesSpinnerSecond);
        phoneTypeSpinnerInFeild_Third = findViewById(R.id.phoneNumberinfeildsTypesSpinnerThird);
        phoneTypeSpinnerInFeild_Fourth = findViewById(R.id.phoneNumberinfeildsTypesSpinnerFourth);
        phoneTypeSpinnerInFeild_Fifth = findViewById(R.id.phoneNumberinfeildsTypesSpinnerFifth);
        phoneTypeSpinnerInFeild_Sixth = findViewById(R.id.phoneNumberinfeildsTypesSpinnerSixth);

        //        groups Layouts Start
        groupsAddingLayout = findViewById(R.id.toaddNewGroupLayout);
        createNewGroup = findViewById(R.id.addNewGroup);
        checkbox_MyCards = findViewById(R.id.checkboxmycards);
        checkbox_family = findViewById(R.id.checkboxfamily);
        checkbox_business = findViewById(R.id.checkboxbusiness);
        checkbox_vip = findViewById(R.id.checkboxvip);
        checkbox_customer = findViewById(R.id.checkboxcustomer);
        checkbox_colleagues = findViewById(R.id.checkboxcollegues);
        addgroupMyCards = findViewById(R.id.addgroupmycards);
        addgroupbusiness = findViewById(R.id.addgroupbusiness);
        addgroupfamily = findViewById(R.id.addgroupfamily);
        addgroupcustomer = findViewById(R.id.addgroupcustomer);
        addgroupcolleague = findViewById(R.id.addgroupcollegues);
        addgroupvip = findViewById(R.id.addgroupvip);
        addgrouplayout = findViewById(R.id.addtogroupsbutton);
        to_save_text = findViewById(R.id.to_save_text);
        to_rescane_card = findViewById(R.id.to_rescane_card);

        website_layout = findViewById(R.id.website_layout);
        websiteInput = findViewById(R.id.input_website);
        websiteCandidatesButton = findViewById(R.id.website_candidates_button);

        website_layout_second = findViewById(R.id.website_layout_Second);
        websiteInput_second = findViewById(R.id.input_website_Second);
        websiteCandidatesButton_second = findViewById(R.id.website_candidates_button_Second);

        website_layout_third = findViewById(R.id.website_layout_Third);
        websiteInput_third = findViewById(R.id.input_website_Third);
        websiteCandidatesButton_third = findViewById(R.id.website_candidates_button_Third);

        //company_layout
        company_layout = findViewById(R.id.company_layout);
        //othernumber_layout
        othernumber_layout = findViewById(R.id.othernumber_layout);
        thirdnumber_layout = findViewById(R.id.thirdnumber_layout);
        fourthnumber_layout = findViewById(R.id.fourthnumber_layout);
        fifthnumber_layout = findViewById(R.id.fifthnumber_layout);
        sixthnumber_layout = findViewById(R.id.sixthnumber_layout);
        firstnumber_layout = findViewById(R.id.firstnumber_layout);
//        email_layout
        email_layout = findViewById(R.id.email_layout);
        emailInput = findViewById(R.id.input_email);
        emailCandidatesButton = findViewById(R.id.email_candidates_button);

        email_layout_second = findViewById(R.id.email_layout_Second);
        emailInput_second = findViewById(R.id.input_email_Second);
        emailCandidatesButton_second = findViewById(R.id.email_candidates_button_Second);

        email_layout_third = findViewById(R.id.email_layout_Third);
        emailInput_third = findViewById(R.id.input_email_Third);
        emailCandidatesButton_third = findViewById(R.id.email_candidates_button_Third);

        anniversary_layout = findViewById(R.id.anniversary_layout);
        _nickname_layout = findViewById(R.id.nickname_layout);
        address_layout = findViewById(R.id.address_layout);
        add_more_feilds = findViewById(R.id.add_fields);
        cardimageinput = findViewById(R.id.input_cardimage);
        nameInput = findViewById(R.id.input_name);
        jobTitleInput = findViewById(R.id.input_job_title);
        companyInput = findViewById(R.id.input_company);
        telephoneInput = findViewById(R.id.input_telephone);
        othernumberInput = findViewById(R.id.input_othernumber);
        thirdnumberInput = findViewById(R.id.input_thirdnumber);
        fourthnumberInput = findViewById(R.id.input_fourthnumber);
        fifthnumberInput = findViewById(R.id.input_fifthnumber);
        sixthnumberInput = findViewById(R.id.input_sixthnumber);
        nicknameInput = findViewById(R.id.input_nickname);
        anniversaryInput = findViewById(R.id.input_anniversary);
        addressInput = findViewById(R.id.input_address);
        short_text = findViewById(R.id.short_text);
        nicknameCandidatesButton = findViewById(R.id.nickname_candidates_button);
        anniversryCandidatesButton = findViewById(R.id.anniversary_candidates_button);
        addressCandidatesButton = findViewById(R.id.address_candidates_button);

        // The ids show these are the remove buttons for phone slots one to six;
        // hidecandidatebutton gives them their click handlers.
        telephoneCandidatesButton = findViewById(R.id.remove_FIRST_NUMBER);
        telephoneCandidatesButton_Second = findViewById(R.id.remove_SECOND_NUMBER);
        telephoneCandidatesButton_Third = findViewById(R.id.remove_THIRD_NUMBER);
        telephoneCandidatesButton_Fourth = findViewById(R.id.remove_FOURTH_NUMBER);
        telephoneCandidatesButton_Fifth = findViewById(R.id.remove_FIFTH_NUMBER);
        telephoneCandidatesButton_Sixth = findViewById(R.id.remove_SIXTH_NUMBER);
    }

    /**
     * Wires each remove button to clear its field and hide its row. Clearing matters as much as
     * hiding: updatecard reads the first and second phones, first email, first website, nickname,
     * anniversary and address without checking visibility. Text left in one of those hidden rows
     * would still be saved.
     */
    public void hidecandidatebutton() {
        telephoneCandidatesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                telephoneInput.setText("");
                firstnumber_layout.setVisibility(View.GONE);
            }
        });
        telephoneCandidatesButton_Second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                othernumberInput.setText("");
                othernumber_layout.setVisibility(View.GONE);
            }
        });
        telephoneCandidatesButton_Third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                thirdnumberInput.setText("");
                thirdnumber_layout.setVisibility(View.GONE);
            }
        });
        telephoneCandidatesButton_Fourth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fourthnumberInput.setText("");
                fourthnumber_layout.setVisibility(View.GONE);
            }
        });
        telephoneCandidatesButton_Fifth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fifthnumberInput.setText("");
                fifthnumber_layout.setVisibility(View.GONE);
            }
        });
        telephoneCandidatesButton_Sixth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sixthnumberInput.setText("");
                sixthnumber_layout.setVisibility(View.GONE);
            }
        });
        emailCandidatesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emailInput.setText("");
                email_layout.setVisibility(View.GONE);
            }
        });

        emailCandidatesButton_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emailInput_second.setText("");
                email_layout_second.setVisibility(View.GONE);
            }
        });

        emailCandidatesButton_third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emailInput_third.setText("");
                email_layout_third.setVisibility(View.GONE);
            }
        });

        websiteCandidatesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                websiteInput.setText("");
                website_layout.setVisibility(View.GONE);
            }
        });

        websiteCandidatesButton_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                websiteInput_second.setText("");
                website_layout_second.setVisibility(View.GONE);
            }
        });

        websiteCandidatesButton_third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                websiteInput_third.setText("");
                website_layout_third.setVisibility(View.GONE);
            }
        });

        nicknameCandidatesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nicknameInput.setText("");
                _nickname_layout.setVisibility(View.GONE);
            }
        });
        anniversryCandidatesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                anniversaryInput.setText("");
                anniversary_layout.setVisibility(View.GONE);
            }
        });
        addressCandidatesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addressInput.setText("");
                address_layout.setVisibility(View.GONE);
            }
        });

        // matches("") is true only for an empty string, so these four rows are hidden only when
        // nothing was loaded into them. Other rows keep the visibility set above or in the layout.
        if (anniversaryInput.getText().toString().matches(""))
            anniversary_layout.setVisibility(View.GONE);
        if (nicknameInput.getText().toString().matches(""))
            _nickname_layout.setVisibility(View.GONE);
        if (addressInput.getText().toString().matches(""))
            address_layout.setVisibility(View.GONE);
        if (othernumberInput.getText().toString().matches(""))
            othernumber_layout.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the packed strings that onCreate parses and writes them to every place the profile
     * is stored. Phone slots three to six are packed only when their row is visible and non-empty.
     * Each one gets markers chosen from what is already packed, so a gap moves later numbers up a
     * slot.
     */
    public void updatecard() {
        String telephone = telephoneInput.getText().toString();
        String othernumber = othernumberInput.getText().toString();
        String thirdnumber = thirdnumberInput.getText().toString();
        String fourthnumber = fourthnumberInput.getText().toString();
        String fifthnumber = fifthnumberInput.getText().toString();
        String sixthnumber = sixthnumberInput.getText().toString();
        String phoneTypeFirst = phoneTypeSpinnerInFeild.getSelectedItem().toString();
        String phoneTypeSecond = phoneTypeSpinnerInFeild_Second.getSelectedItem().toString();
        String phoneTypeThird = phoneTypeSpinnerInFeild_Third.getSelectedItem().toString();
        String phoneTypeFourth = phoneTypeSpinnerInFeild_Fourth.getSelectedItem().toString();
        String phoneTypeFifth = phoneTypeSpinnerInFeild_Fifth.getSelectedItem().toString();
        String phoneTypeSixth = phoneTypeSpinnerInFeild_Sixth.getSelectedItem().toString();

        // The type is prefixed only while the spinner is visible; without it the saved value is a
        // bare number, which onCreate shows unchanged.
        if (!TextUtils.isEmpty(telephone)) {
            if (phoneTypeSpinnerInFeild.getVisibility() == View.VISIBLE) {
                telephone = phoneTypeFirst + "_NameTypeandPhoneNumber_" + telephone;
            }
        }
        if (!TextUtils.isEmpty(othernumber)) {
            if (phoneTypeSpinnerInFeild_Second.getVisibility() == View.VISIBLE) {
                othernumber = phoneTypeSecond + "_NameTypeandPhoneNumber_" + othernumber;
            }
        }
        // Third number: if slot two is empty, it takes slot two's marker and becomes the whole
        // othernumber, so on reload it appears in the second row.
        if (thirdnumber_layout.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(thirdnumber)) {
                if (phoneTypeSpinnerInFeild_Third.getVisibility() == View.VISIBLE) {
                    if (!TextUtils.isEmpty(othernumber)) {
                        thirdnumber = phoneTypeThird + "_NameTypeandPhoneNumberThird_" + thirdnumber;
                    } else {
                        thirdnumber = phoneTypeThird + "_NameTypeandPhoneNumber_" + thirdnumber;
                    }
                }
                if (!TextUtils.isEmpty(othernumber))
                    othernumber = othernumber + "_NewNumberAdded_" + thirdnumber;
                else
                    othernumber = thirdnumber;
            }
        }
        // The fourth number picks the next unused marker by inspecting othernumber. With slots two
        // and three filled, othernumber already holds "_NameTypeandPhoneNumber_" and the Third
        // marker, so the fourth gets the Fourth marker joined by "_NewNumberAddedFourth_". With
        // only slot two filled, it becomes the third entry, using the Third marker and
        // "_NewNumberAdded_".
        if (fourthnumber_layout.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(fourthnumber)) {
                if (phoneTypeSpinnerInFeild_Fourth.getVisibility() == View.VISIBLE) {
                    if (othernumber.contains("_NameTypeandPhoneNumber_")) {
                        if (othernumber.contains("_NameTypeandPhoneNumberThird_")) {
                            fourthnumber = phoneTypeFourth + "_NameTypeandPhoneNumberFourth_" + fourthnumber;
                        } else {
                            fourthnumber = phoneTypeFourth + "_NameTypeandPhoneNumberThird_" + fourthnumber;
                        }
                    } else {
                        fourthnumber = phoneTypeFourth + "_NameTypeandPhoneNumber_" + fourthnumber;
                    }
                }
                if (!TextUtils.isEmpty(othernumber)) {
                    if (othernumber.contains("_NewNumberAdded_")) {
                        othernumber = othernumber + "_NewNumberAddedFourth_" + fourthnumber;
                    } else {
                        othernumber = othernumber + "_NewNumberAdded_" + fourthnumber;
                    }
                } else
                    othernumber = fourthnumber;
            }
        }
        // The fifth and sixth numbers follow the same rule one level deeper: each takes the first
        // marker pair not yet present in othernumber.
        if (fifthnumber_layout.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(fifthnumber)) {
                if (phoneTypeSpinnerInFeild_Fifth.getVisibility() == View.VISIBLE) {
                    if (othernumber.contains("_NameTypeandPhoneNumber_")) {
                        if (othernumber.contains("_NameTypeandPhoneNumberThird_")) {
                            if (othernumber.contains("_NameTypeandPhoneNumberFourth_")) {
                                fifthnumber = phoneTypeFifth + "_NameTypeandPhoneNumberFifth_" + fifthnumber;
                            } else {
                                fifthnumber = phoneTypeFifth + "_NameTypeandPhoneNumberFourth_" + fifthnumber;
                            }
                        } else {
                            fifthnumber = phoneTypeFifth + "_NameTypeandPhoneNumberThird_" + fifthnumber;
                        }
                    } else {
                        fifthnumber = phoneTypeFifth + "_NameTypeandPhoneNumber_" + fifthnumber;
                    }
                }
                if (!TextUtils.isEmpty(othernumber)) {
                    if (othernumber.contains("_NewNumberAdded_")) {
                        if (othernumber.contains("_NewNumberAddedFourth_")) {
                            othernumber = othernumber + "_NewNumberAddedFifth_" + fifthnumber;
                        } else
                            othernumber = othernumber + "_NewNumberAddedFourth_" + fifthnumber;
                    } else {
                        othernumber = othernumber + "_NewNumberAdded_" + fifthnumber;
                    }
                } else
                    othernumber = fifthnumber;
            }
        }
        if (sixthnumber_layout.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(sixthnumber)) {
                if (phoneTypeSpinnerInFeild_Sixth.getVisibility() == View.VISIBLE) {
                    if (othernumber.contains("_NameTypeandPhoneNumber_")) {
                        if (othernumber.contains("_NameTypeandPhoneNumberThird_")) {
                            if (othernumber.contains("_NameTypeandPhoneNumberFourth_")) {
                                if (othernumber.contains("_NameTypeandPhoneNumberFifth_")) {
                                    sixthnumber = phoneTypeSixth + "_NameTypeandPhoneNumberSixth_" + sixthnumber;
                                } else
                                    sixthnumber = phoneTypeSixth + "_NameTypeandPhoneNumberFifth_" + sixthnumber;
                            } else {
                                sixthnumber = phoneTypeSixth + "_NameTypeandPhoneNumberFourth_" + sixthnumber;
                            }
                        } else {
                            sixthnumber = phoneTypeSixth + "_NameTypeandPhoneNumberThird_" + sixthnumber;
                        }
                    } else {
                        sixthnumber = phoneTypeSixth + "_NameTypeandPhoneNumber_" + sixthnumber;
                    }
                }
                if (!TextUtils.isEmpty(othernumber)) {
                    if (othernumber.contains("_NewNumberAdded_")) {
                        if (othernumber.contains("_NewNumberAddedFourth_")) {
                            if (othernumber.contains("_NewNumberAddedFifth_")) {
                                othernumber = othernumber + "_NewNumberAddedSixth_" + sixthnumber;
                            } else
                                othernumber = othernumber + "_NewNumberAddedFifth_" + sixthnumber;
                        } else
                            othernumber = othernumber + "_NewNumberAddedFourth_" + sixthnumber;
                    } else {
                        othernumber = othernumber + "_NewNumberAdded_" + sixthnumber;
                    }
                } else
                    othernumber = sixthnumber;
            }
        }
        // These plain reads are fallback values; the blocks below replace email and website with
        // their joined multi-value forms.
        String profilename = nameInput.getText().toString();
        String jobTitle = jobTitleInput.getText().toString();
        String company = companyInput.getText().toString();
        String email = emailInput.getText().toString();
        String website = websiteInput.getText().toString();
        String anniversery = anniversaryInput.getText().toString();
        String nickname = nicknameInput.getText().toString();
        String address = addressInput.getText().toString();
        if (!TextUtils.isEmpty(emailInput.getText().toString()) && email_layout.getVisibility() == View.VISIBLE)
            email = emailInput.getText().toString();
        if (!TextUtils.isEmpty(emailInput_second.getText().toString()) && email_layout_second.getVisibility() == View.VISIBLE)
            email = email + "-_multiMails_-" + emailInput_second.getText().toString();
        if (!TextUtils.isEmpty(emailInput_third.getText().toString()) && email_layout_third.getVisibility() == View.VISIBLE)
            email = email + "-_multiMails_-" + emailInput_third.getText().toString();

        // Websites are joined the same way, using "-_multiWeb_-".
        if (!TextUtils.isEmpty(websiteInput.getText().toString()) && website_layout.getVisibility() == View.VISIBLE)
            website = websiteInput.getText().toString();
        if (!TextUtils.isEmpty(websiteInput_second.getText().toString()) && website_layout_second.getVisibility() == View.VISIBLE)
            website = website + "-_multiWeb_-" + websiteInput_second.getText().toString();
        if (!TextUtils.isEmpty(websiteInput_third.getText().toString()) && website_layout_third.getVisibility() == View.VISIBLE)
            website = website + "-_multiWeb_-" + websiteInput_third.getText().toString();
        // Fourteen digits in the order day, month, year, hour, minute, second. The stamp is
        // prefixed to new image names, so each save writes to a fresh file name.
        String currentDateandTime = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.ENGLISH).format(new Date());
        // For two joined camera paths, the cache files named after the current name are deleted.
        // Both images are then decoded, resized and rewritten under timestamped names, and
        // filePath becomes "front_-_-_back".
        if (filePathCamera.contains("_-_-_")) {
//            Front Side start Updation
            File originalfile = new File("/data/user/0/com.jalvalin.bussinesscardscanner.pro/cache/" + nameInput.getText().toString() + ".jpg");
            if (originalfile.exists()) {
                originalfile.delete();
            }
//            Front Side  end Updation
            //Back Side start Updation
            File originalfile2 = new File("/data/user/0/com.jalvalin.bussinesscardscanner.pro/cache/" + nameInput.getText().toString() + "namebackside.jpg");
            if (originalfile2.exists()) {
                originalfile2.delete();
            }
//            Back Side end Updation
            String[] abc = filePathCamera.split("_-_-_");
            Bitmap bitmap;
            Bitmap bitmapSecnod;
            // decodeFile returns null for a file it cannot read. tempFileImage then logs the
            // failure but still returns a path.
            bitmap = BitmapFactory.decodeFile(abc[0]);
            bitmapSecnod = BitmapFactory.decodeFile(abc[1]);
            filePathCamera = tempFileImage(getApplicationContext(), bitmap, currentDateandTime + nameInput.getText().toString());
            filepathbackside = tempFileImage(getApplicationContext(), bitmapSecnod, currentDateandTime + nameInput.getText().toString() + "namebackside");
            filePath = filePathCamera = filePathCamera + "_-_-_" + filepathbackside;
        } else {
            // Single-image case: the single-space default skips re-encoding, so filePath stays as
            // loaded from the intent.
            if (!filePathCamera.equals(" ") && filePathCamera != null) {
                File originalfile = new File("/data/user/0/com.jalvalin.bussinesscardscanner.pro/cache/" + nameInput.getText().toString() + ".jpg");
                if (originalfile.exists()) {
                    originalfile.delete();
                }
                Bitmap bitmap = BitmapFactory.decodeFile(filePathCamera);
                filePath = filePathCamera = tempFileImage(getApplicationContext(), bitmap, currentDateandTime + nameInput.getText().toString());
            }
            // A separate back side is re-encoded and appended to filePath after "_-_-_".
            if (!filepathbackside.equals(" ") && filepathbackside != null) {
                File originalfile = new File("/data/user/0/com.jalvalin.bussinesscardscanner.pro/cache/" + nameInput.getText().toString() + "namebackside.jpg");
                if (originalfile.exists()) {
                    originalfile.delete();
                }
                Bitmap bitmapSecnod = BitmapFactory.decodeFile(filepathbackside);
                filepathbackside = tempFileImage(getApplicationContext(), bitmapSecnod, currentDateandTime + nameInput.getText().toString() + "namebackside");
                filePath = filePathCamera = filePathCamera + "_-_-_" + filepathbackside;
            }
        }
        // Every store receives this value. It is null when the profile had no image and nothing
        // new was captured.
        String finalImage = filePath;
        // The main profile store is updated first; the same values are then written by the same id
        // to the five fixed group tables.
        profileDao.editProfiledb(idForEdit, profilename, jobTitle, company, telephone, email, website, anniversery, nickname, address, othernumber, finalImage, profileNOtes);

        dBhelper.editProfiledb_family(idForEdit, profilename, jobTitle, company, telephone, email, website, anniversery, nickname, address, othernumber, finalImage, profileNOtes);
        dBhelper.editProfiledb_business(idForEdit, profilename, jobTitle, company, telephone, email, website, anniversery, nickname, address, othernumber, finalImage, profileNOtes);
        dBhelper.editProfiledb_vip(idForEdit, profilename, jobTitle, company, telephone, email, website, anniversery, nickname, address, othernumber, finalImage, profileNOtes);
        dBhelper.editProfiledb_customer(idForEdit, profilename, jobTitle, company, telephone, email, website, anniversery, nickname, address, othernumber, finalImage, profileNOtes);
        dBhelper.editProfiledb_colleagues(idForEdit, profilename, jobTitle, company, telephone, email, website, anniversery, nickname, address, othernumber, finalImage, profileNOtes);
        Toast.makeText(For_Edit.this, "Data Updated", Toast.LENGTH_LONG).show();
        // Built for the group-table inserts below. When filePath is null, finalImage is null too,
        // so the image argument is null in either branch.
        Profile ob = null;
        if (filePath != null) {
            ob = new Profile(nameInput.getText().toString(), jobTitleInput.getText().toString(),
                    companyInput.getText().toString(), telephone,
                    email, website
                    , anniversaryInput.getText().toString(),
                    nicknameInput.getText().toString(),
                    addressInput.getText().toString(),
                    othernumber, finalImage, profileNOtes);
        } else {
            ob = new Profile(nameInput.getText().toString(), jobTitleInput.getText().toString(),
                    companyInput.getText().toString(), telephone,
                    email, website
                    , anniversaryInput.getText().toString(),
                    nicknameInput.getText().toString(),
                    addressInput.getText().toString(),
                    othernumber, null, profileNOtes);
        }
        // For each fixed group, a ticked box inserts into its table on every save. An unticked box
        // deletes the profile from that table if it is there. The hasObject call runs either way,
        // because & does not short-circuit.
        if (checkbox_MyCards.isChecked()) {
            hasobjectMyCards = true;
            profileDao.insertMyCards(String.valueOf(idForEdit));
        } else if (profileDao.hasObject_MyCards(String.valueOf(idForEdit)) & !checkbox_MyCards.isChecked()) {
            profileDao.deleteprofile_MyCards(String.valueOf(idForEdit));
            checkbox_MyCards.setChecked(false);
        }
        if (checkbox_family.isChecked()) {
            hasobjectFamily = true;
            dBhelper.insertfamily(ob, idForEdit);
        } else if (dBhelper.hasObject_family(String.valueOf(idForEdit)) & !checkbox_family.isChecked()) {
            dBhelper.deleteprofile_family(idForEdit);
            checkbox_family.setChecked(false);
        }
        if (checkbox_colleagues.isChecked()) {
            hasobjectColleague = true;
            dBhelper.insertcolleague(ob, idForEdit);
        } else if (dBhelper.hasObject_collegues(String.valueOf(idForEdit)) & !checkbox_colleagues.isChecked()) {
            dBhelper.deleteprofile_colleague(idForEdit);
            checkbox_colleagues.setChecked(false);
        }
        if (checkbox_business.isChecked()) {
            hasobjectBusiness = true;
            dBhelper.insertbussiness(ob, idForEdit);
        } else if (dBhelper.hasObject_business(String.valueOf(idForEdit)) & !checkbox_business.isChecked()) {
            dBhelper.deleteprofile_bussiness(idForEdit);
            checkbox_business.setChecked(false);
        }
        if (checkbox_vip.isChecked()) {
            hasobjectVip = true;
            dBhelper.insertvip(ob, idForEdit);
        } else if (dBhelper.hasObject_vip(String.valueOf(idForEdit)) & !checkbox_vip.isChecked()) {
            dBhelper.deleteprofile_vip(idForEdit);
            checkbox_vip.setChecked(false);
        }
        if (checkbox_customer.isChecked()) {
            hasobjectCustomer = true;
            dBhelper.insertcustomer(ob, idForEdit);
        } else if (dBhelper.hasObject_customer(String.valueOf(idForEdit)) & !checkbox_customer.isChecked()) {
            dBhelper.deleteprofile_customer(idForEdit);
            checkbox_customer.setChecked(false);
        }
//        for user groups checking start.
        if (groupsListofIds.size() != 0) {
            for (int i = 0; i < groupsListofIds.size(); i++) {
                GroupsModel gm = dBhelper.getGroupsNames_LIST_BY_ID(groupsListofIds.get(i).toString());
                String getTableName = gm.getGroupname();
                String getTableNameOriginal = gm.getGroupname();
                String containerCount = gm.getGroupitemsCount();
                int containerId = gm.getId();
                // To derive the table name, a group name containing a space is trimmed, has its
                // spaces removed and non-alphanumerics stripped, then is lowercased with
                // "bcsnewgroup" appended. So "My Team!" becomes "myteambcsnewgroup". A name with
                // no space is only lowercased, so any symbols stay.
                if (getTableName.contains(" ")) {
                    getTableName = getTableName.trim().replace(" ", "")
                            .replaceAll("[^a-zA-Z0-9]", "");
                }
                // Groups whose table does not exist are skipped.
                if (dBhelper.iftableexit(getTableName.toLowerCase() + "bcsnewgroup")) {
                    if (dBhelper.hasObject_inGenerlGroup(String.valueOf(idForEdit), getTableName.toLowerCase() + "bcsnewgroup")) {
                        if (dBhelper.iftableexitCheck(getTableName.toLowerCase() + "bcsnewgroup")) {
                            dBhelper.editProfiledb_fornewGroups(idForEdit, getTableName.toLowerCase() + "bcsnewgroup", profilename,
                                    jobTitle, company, telephone,
                                    email, website
                                    , anniversery,
                                    nickname,
                                    address,
                                    othernumber, finalImage, profileNOtes);
                        }
                    } else {
                        dBhelper.insertIntoGroup(ob, idForEdit, getTableName.toLowerCase() + "bcsnewgroup", getTableNameOriginal);
                        // Counts are stored as strings; parseInt throws if a count is not numeric.
                        int currentcount = Integer.parseInt(containerCount);
                        int lastCount = currentcount + 1;
                        dBhelper.updategroupStates(containerId, String.valueOf(lastCount));
                    }
                }
            }
        }
//        for user groups checking end.
        //        for user groups removing checking start.
        if (groupsListofIdsFullData.size() != 0) {
            for (int i = 0; i < groupsListofIdsFullData.size(); i++) {
                GroupsModel gm = dBhelper.getGroupsNames_LIST_BY_ID(groupsListofIdsFullData.get(i).toString());
                String getTableName = gm.getGroupname();
                String containerCount = gm.getGroupitemsCount();
                int containerId = gm.getId();
                if (getTableName.contains(" ")) {
                    getTableName = getTableName.trim().replace(" ", "")
                            .replaceAll("[^a-zA-Z0-9]", "");
                }
                if (dBhelper.iftableexit(getTableName.toLowerCase() + "bcsnewgroup")) {
                    if (dBhelper.hasObject_inGenerlGroup(String.valueOf(idForEdit), getTableName.toLowerCase() + "bcsnewgroup")) {
                        //                        removing
                        dBhelper.deleteprofile_newGroupProfiles(idForEdit, getTableName.toLowerCase() + "bcsnewgroup");
                        int currentcount = Integer.parseInt(containerCount);
                        int lastCount = currentcount - 1;
                        dBhelper.updategroupStates(containerId, String.valueOf(lastCount));
                    }
                }
            }
        }
        String tempFamily = Boolean.toString(hasobjectFamily);
        String tempBusiness = Boolean.toString(hasobjectBusiness);
        String tempcustomer = Boolean.toString(hasobjectCustomer);
        String tempcolleague = Boolean.toString(hasobjectColleague);
        String tempvip = Boolean.toString(hasobjectVip);
        // Static flag that ProfileViewActivity reads. It is set before that activity is started in
        // a new task with the id under "idvalue".
        ProfileViewActivity.back_to_listview = true;
        Intent intent = new Intent(For_Edit.this, ProfileViewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("idvalue", idForEdit);
        startActivity(intent);
    }

    /**
     * Without WRITE_CONTACTS, this only requests the permission with request code 5 and opens
     * nothing, so it has to be called again after the grant. With the permission, it opens the
     * system insert-contact screen if an app can handle it. That screen is prefilled from the
     * name, first email, first two phones, company, job title and address.
     */
    public void startContactsActivityIntent() {
        String[] contact_permission = {Manifest.permission.WRITE_CONTACTS};
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, contact_permission, 5);
        } else if (intent.resolveActivity(getPackageManager()) != null) {
            intent.putExtra(ContactsContract.Intents.Insert.NAME, nameInput.getText().toString());
            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, emailInput.getText().toString());
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, telephoneInput.getText().toString());
            intent.putExtra(ContactsContract.Intents.Insert.COMPANY, companyInput.getText().toString());
            intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, jobTitleInput.getText().toString());
            intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, othernumberInput.getText().toString());
            intent.putExtra(ContactsContract.Intents.Insert.POSTAL, addressInput.getText().toString());
            startActivity(intent);
        }
    }

    /**
     * Shows a menu of extra fields the user can reveal. An option is hidden when its field is
     * already in use; picking an option reveals the next free row and closes the dialog. The name,
     * job title and company options are always removed.
     */
    public void addnewfeilds() {
        final View linearLayout = LayoutInflater.from(For_Edit.this).inflate(R.layout.more_feilds_list, null);
        final AlertDialog deleteDialog = new AlertDialog.Builder(For_Edit.this).create();
        deleteDialog.setView(linearLayout);
        final LinearLayout add_website = linearLayout.findViewById(R.id.add_website);
        final LinearLayout add_anniversery = linearLayout.findViewById(R.id.Add_Anniversary);
        final LinearLayout add_othernumber = linearLayout.findViewById(R.id.add_othernumber);
        final LinearLayout add_nickname = linearLayout.findViewById(R.id.add_nickname);
        final LinearLayout add_address = linearLayout.findViewById(R.id.add_Address);
        final LinearLayout add_email = linearLayout.findViewById(R.id.add_email);
        final LinearLayout add_name = linearLayout.findViewById(R.id.add_name);
        final LinearLayout add_jobtitle = linearLayout.findViewById(R.id.add_jobtitle);
        final LinearLayout add_company = linearLayout.findViewById(R.id.add_company);
        add_name.setVisibility(View.GONE);
        add_jobtitle.setVisibility(View.GONE);
        add_company.setVisibility(View.GONE);

        if ((website_layout.getVisibility() == View.VISIBLE) && (website_layout_second.getVisibility() == View.VISIBLE) &&
                (website_layout_third.getVisibility() == View.VISIBLE))
            add_website.setVisibility(View.GONE);
        // The address, nickname and anniversary options are hidden when their field has text or
        // their row is already visible.
        if (!addressInput.getText().toString().matches("") || address_layout.getVisibility() == View.VISIBLE)
            add_address.setVisibility(View.GONE);
        // The phone option disappears when all five extra phone fields have text, or when all five
        // extra rows are visible.
        if (!othernumberInput.getText().toString().matches("") && !thirdnumberInput.getText().toString().matches("")
                && !fourthnumberInput.getText().toString().matches("") && !fifthnumberInput.getText().toString().matches("")
                && !sixthnumberInput.getText().toString().matches(""))
            add_othernumber.setVisibility(View.GONE);
        if ((othernumber_layout.getVisibility() == View.VISIBLE) && (thirdnumber_layout.getVisibility() == View.VISIBLE)
                && (fourthnumber_layout.getVisibility() == View.VISIBLE) && (fifthnumber_layout.getVisibility() == View.VISIBLE)
                && (sixthnumber_layout.getVisibility() == View.VISIBLE))
            add_othernumber.setVisibility(View.GONE);
        if (!nicknameInput.getText().toString().matches("") || _nickname_layout.getVisibility() == View.VISIBLE)
            add_nickname.setVisibility(View.GONE);
        if (!anniversaryInput.getText().toString().matches("") || anniversary_layout.getVisibility() == View.VISIBLE)
            add_anniversery.setVisibility(View.GONE);
        if ((email_layout.getVisibility() == View.VISIBLE) && (email_layout_second.getVisibility() == View.VISIBLE)
                && (email_layout_third.getVisibility() == View.VISIBLE))
            add_email.setVisibility(View.GONE);

        add_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                address_layout.setVisibility(View.VISIBLE);
                deleteDialog.cancel();
            }
        });
        // Reveals the next website row. With only the first row visible, the second is shown. With
        // the first and second visible, the third is shown and the second stays visible.
        add_website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (website_layout_second.getVisibility() == View.VISIBLE) {
                    website_layout_third.setVisibility(View.VISIBLE);
                }
                if (website_layout.getVisibility() == View.VISIBLE) {
                    website_layout_second.setVisibility(View.VISIBLE);
                } else {
                    website_layout.setVisibility(View.VISIBLE);
                }
                deleteDialog.cancel();
            }
        });
        // Emails use the same reveal order as websites.
        add_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (email_layout_second.getVisibility() == View.VISIBLE) {
                    email_layout_third.setVisibility(View.VISIBLE);
                }
                if (email_layout.getVisibility() == View.VISIBLE) {
                    email_layout_second.setVisibility(View.VISIBLE);
                } else {
                    email_layout.setVisibility(View.VISIBLE);
                }
                deleteDialog.cancel();
            }
        });
        add_anniversery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                anniversary_layout.setVisibility(View.VISIBLE);
                deleteDialog.cancel();
            }
        });
        add_nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _nickname_layout.setVisibility(View.VISIBLE);
                deleteDialog.cancel();
            }
        });
        // Opens the first hidden slot from two to six and resets its spinner to that slot's
        // default type; for example, slot four goes back to "Office Fax".
        add_othernumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (othernumber_layout.getVisibility() == View.GONE) {
                    othernumber_layout.setVisibility(View.VISIBLE);
                    phoneTypeSpinnerInFeild_Second.setSelection(1, true);
                } else if (thirdnumber_layout.getVisibility() == View.GONE) {
                    thirdnumber_layout.setVisibility(View.VISIBLE);
                    phoneTypeSpinnerInFeild_Third.setSelection(2, true);
                } else if (fourthnumber_layout.getVisibility() == View.GONE) {
                    fourthnumber_layout.setVisibility(View.VISIBLE);
                    phoneTypeSpinnerInFeild_Fourth.setSelection(3, true);
                } else if (fifthnumber_layout.getVisibility() == View.GONE) {
                    fifthnumber_layout.setVisibility(View.VISIBLE);
                    phoneTypeSpinnerInFeild_Fifth.setSelection(4, true);
                } else if (sixthnumber_layout.getVisibility() == View.GONE) {
                    sixthnumber_layout.setVisibility(View.VISIBLE);
                    phoneTypeSpinnerInFeild_Sixth.setSelection(5, true);
                }
                deleteDialog.cancel();
            }
        });
        // The dialog window exists only after show, so the transparent background is set
        // afterwards.
        deleteDialog.show();
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Ticks each fixed-group box whose table holds the profile, loads the user groups and builds
     * their rows, then starts with the group panel hidden. The panel button shows or hides the
     * fixed rows and the panel together.
     */
    public void addtogroupmethod() {
        if (profileDao.hasObject_MyCards(String.valueOf(idForEdit))) {
            checkbox_MyCards.setChecked(true);
        }
        if (dBhelper.hasObject_family(String.valueOf(idForEdit))) {
            checkbox_family.setChecked(true);
        }
        if (dBhelper.hasObject_business(String.valueOf(idForEdit))) {
            checkbox_business.setChecked(true);
        }
        if (dBhelper.hasObject_collegues(String.valueOf(idForEdit))) {
            checkbox_colleagues.setChecked(true);
        }
        if (dBhelper.hasObject_customer(String.valueOf(idForEdit))) {
            checkbox_customer.setChecked(true);
        }
        if (dBhelper.hasObject_vip(String.valueOf(idForEdit))) {
            checkbox_vip.setChecked(true);
        }
//        groups getting from local dbcontext
        groupsList = dBhelper.getGroupsNames_LIST();
        //setup ui
        setupgroups();
        groupsAddingLayout.setVisibility(View.GONE);
        addgrouplayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If all six fixed rows are visible, everything hides; otherwise everything shows,
                // including the create-group card.
                if ((addgroupcolleague.getVisibility() == View.VISIBLE)
                        && (addgroupvip.getVisibility() == View.VISIBLE)
                        && (addgroupMyCards.getVisibility() == View.VISIBLE)
                        && (addgroupbusiness.getVisibility() == View.VISIBLE)
                        && (addgroupcustomer.getVisibility() == View.VISIBLE)
                        && (addgroupfamily.getVisibility() == View.VISIBLE)) {
                    addgroupMyCards.setVisibility(View.GONE);
                    addgroupbusiness.setVisibility(View.GONE);
                    addgroupcustomer.setVisibility(View.GONE);
                    addgroupvip.setVisibility(View.GONE);
                    addgroupfamily.setVisibility(View.GONE);
                    addgroupcolleague.setVisibility(View.GONE);
                    createNewGroup.setVisibility(View.GONE);
                    groupsAddingLayout.setVisibility(View.GONE);
                } else {
                    addgroupMyCards.setVisibility(View.VISIBLE);
                    addgroupbusiness.setVisibility(View.VISIBLE);
                    addgroupcustomer.setVisibility(View.VISIBLE);
                    addgroupvip.setVisibility(View.VISIBLE);
                    addgroupfamily.setVisibility(View.VISIBLE);
                    addgroupcolleague.setVisibility(View.VISIBLE);
                    createNewGroup.setVisibility(View.VISIBLE);
                    groupsAddingLayout.setVisibility(View.VISIBLE);
                }
                // Re-ticks boxes from storage on each toggle. It only ever sets true, so a box the
                // user cleared is ticked again while the profile is still in that table.
                if (profileDao.hasObject_MyCards(String.valueOf(idForEdit))) {
                    checkbox_MyCards.setChecked(true);
                }
                if (dBhelper.hasObject_family(String.valueOf(idForEdit))) {
                    checkbox_family.setChecked(true);
                }
                if (dBhelper.hasObject_business(String.valueOf(idForEdit))) {
                    checkbox_business.setChecked(true);
                }
                if (dBhelper.hasObject_collegues(String.valueOf(idForEdit))) {
                    checkbox_colleagues.setChecked(true);
                }
                if (dBhelper.hasObject_customer(String.valueOf(idForEdit))) {
                    checkbox_customer.setChecked(true);
                }
                if (dBhelper.hasObject_vip(String.valueOf(idForEdit))) {
                    checkbox_vip.setChecked(true);
                }
                //  groups getting from local dbcontext
                groupsList = dBhelper.getGroupsNames_LIST();

                // The create-group card gets its listener only here, so it does nothing until the
                // panel has been toggled once.
                createNewGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //        open dialog for add new group
                        setCreateNewGroupBox();
                    }
                });
            }
        });
    }

    /**
     * Flips the fixed-group checkbox that matches the tapped label's id; any other id does
     * nothing.
     */
    public void CheckTextforClicked(View view) {
        if (view.getId() == R.id.checkboxtextbusiness) {
            checkbox_business.setChecked(!checkbox_business.isChecked());
        } else if (view.getId() == R.id.checkboxtextfamily) {
            checkbox_family.setChecked(!checkbox_family.isChecked());
        } else if (view.getId() == R.id.checkboxtextcollegues) {
            checkbox_colleagues.setChecked(!checkbox_colleagues.isChecked());
        } else if (view.getId() == R.id.checkboxtextcustomer) {
            checkbox_customer.setChecked(!checkbox_customer.isChecked());
        } else if (view.getId() == R.id.checkboxtextvip) {
            checkbox_vip.setChecked(!checkbox_vip.isChecked());
        } else if (view.getId() == R.id.checkboxtextmycards) {
            checkbox_MyCards.setChecked(!checkbox_MyCards.isChecked());
        }
    }
//    for creating  UI of Groups  Start

    public void setupgroups() {
//        remove addded views
        if (removeviewsofGroupList != null && !removeviewsofGroupList.isEmpty()) {
            // setupgroups first removes the rows it added earlier. Removing a child shifts later
            // children left by one, so the i-th stored index is reduced by i. For example, stored
            // indexes [6, 7, 8] remove at 6, 6 and 6.
            for (int i = 0; i < removeviewsofGroupList.size(); i++) {
                if (i == 0) {
                    groupsAddingLayout.removeViewAt(removeviewsofGroupList.get(i));
                } else {
                    groupsAddingLayout.removeViewAt(removeviewsofGroupList.get(i) - i);
                }
            }
        }
        // A fresh list replaces the old one; the rows added below record their indexes in it.
        removeviewsofGroupList = new ArrayList<>();
//        for creating  UI of Groups  Start
        for (GroupsModel g : groupsList) {
            // Adds one row per user group, tagged with the group id. Rows are added in order, so
            // removeviewsofGroupList stays ascending.
            View view_one = LayoutInflater.from(For_Edit.this).inflate(R.layout.groupsitemviewwithcheckbox, groupsAddingLayout, false);
            LinearLayout addgrouplayout = view_one.findViewById(R.id.addgroupLayout);
            TextView mycards = view_one.findViewById(R.id.checkboxtextnewGroup);
            CheckBox checkbox_mycards = view_one.findViewById(R.id.checkboxnewGroup);
            // The label shows the text before "bcsnewgroup" when the stored name contains it.
            if (g.getGroupname().contains("bcsnewgroup")) {
                String sub = g.getGroupname().split("bcsnewgroup")[0];
                mycards.setText(sub);
            } else {
                mycards.setText(g.getGroupname());
            }
            addgrouplayout.setTag(g.getId());
            groupsAddingLayout.addView(view_one);
            // The index is recorded so that a later rebuild can remove this row.
            int index = ((ViewGroup) addgrouplayout.getParent()).indexOfChild(addgrouplayout);
            removeviewsofGroupList.add(index);
            String getTableName = g.getGroupname();
            if (getTableName.contains(" ")) {
                getTableName = getTableName.trim().replace(" ", "")
                        .replaceAll("[^a-zA-Z0-9]", "");
            }
            // A group the profile already belongs to starts ticked, and its id goes into the add
            // list so that a save refreshes the profile's copy there.
            if (dBhelper.iftableexit(getTableName.toLowerCase() + "bcsnewgroup")) {
                if (dBhelper.hasObject_inGenerlGroup(String.valueOf(idForEdit), getTableName.toLowerCase() + "bcsnewgroup")) {
                    checkbox_mycards.setChecked(true);
                    groupsListofIds.add(Integer.parseInt(String.valueOf(addgrouplayout.getTag())));
                } else {
                    checkbox_mycards.setChecked(false);
                }
            }
            // A label click flips the box by hand. A checked box marks its id for removal, and an
            // unchecked one marks it for adding. Ticking again takes the id back off the removal
            // list.
            mycards.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkbox_mycards.isChecked()) {
                        checkbox_mycards.setChecked(false);
                        groupsListofIdsFullData.add(Integer.parseInt(String.valueOf(addgrouplayout.getTag())));
                    } else {
                        checkbox_mycards.setChecked(true);
                        groupsListofIdsFullData.remove(Integer.valueOf(String.valueOf(addgrouplayout.getTag())));
                        groupsListofIds.add(Integer.parseInt(String.valueOf(addgrouplayout.getTag())));
                    }
                }
            });
            // By the time onClick runs, the box has already toggled, so isChecked gives the new
            // state. Ticking removes one copy of the id from the removal list and adds it to the
            // add list; unticking adds it to the removal list. Integer.valueOf makes remove match
            // by value, not by position.
            checkbox_mycards.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkbox_mycards.isChecked()) {
                        checkbox_mycards.setChecked(true);
                        groupsListofIdsFullData.remove(Integer.valueOf(String.valueOf(addgrouplayout.getTag())));
                        groupsListofIds.add(Integer.parseInt(String.valueOf(addgrouplayout.getTag())));
                    } else {
                        checkbox_mycards.setChecked(false);
                        groupsListofIdsFullData.add(Integer.parseInt(String.valueOf(addgrouplayout.getTag())));
                    }
                }
            });
        }
    }

    /**
     * Dialog for creating a user group. An empty name shows a toast. Otherwise the name is stored
     * with count "0", its table is created, and a row for it is added to the panel.
     */
    public void setCreateNewGroupBox() {
        final View linearLayout = LayoutInflater.from(For_Edit.this).inflate(R.layout.newgroupboxlayout, null);
        final AlertDialog deleteDialog = new AlertDialog.Builder(For_Edit.this).create();
        deleteDialog.setView(linearLayout);
        final EditText editText = linearLayout.findViewById(R.id.newGroupName);
        final CardView submit = linearLayout.findViewById(R.id.submitnewgroup);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String groupname = editText.getText().toString();
                String groupnameForShowingInLayout = editText.getText().toString();
                if (groupname.isEmpty()) {
                    Toast.makeText(For_Edit.this, "Please Enter Group Name", Toast.LENGTH_SHORT).show();
                } else {
                    // Table names use the same normalization as in updatecard, so "New Group"
                    // gives "newgroupbcsnewgroup".
                    if (groupname.contains(" ")) {
                        groupname = groupname.trim().replace(" ", "")
                                .replaceAll("[^a-zA-Z0-9]", "");
                    }
                    // Matching uses contains on the typed name, so "Team" counts as taken when
                    // "Sales Team" exists.
                    boolean nameAlreadyExit = false;
                    for (int i = 0; i < groupsList.size(); i++) {
                        if (groupsList.get(i).getGroupname().contains(groupnameForShowingInLayout)) {
                            nameAlreadyExit = true;
                        }
                    }
                    if (nameAlreadyExit) {
                        Toast.makeText(For_Edit.this, "Group Name Already Exits", Toast.LENGTH_SHORT).show();
                    } else {
//                        groups Identities
                        dBhelper.insertnewGroupName(groupnameForShowingInLayout, "0");
                        dBhelper.createNewGroup(groupname.toLowerCase() + "bcsnewgroup");
                    }
                    // Runs whether or not the name was taken: the list is reloaded and its last
                    // entry gets the new row.
                    groupsList = dBhelper.getGroupsNames_LIST();
                    groupsModel = groupsList.get(groupsList.size() - 1);
                    // add new group to UI

                    View view_one = LayoutInflater.from(For_Edit.this).inflate(R.layout.groupsitemviewwithcheckbox, groupsAddingLayout, false);
                    LinearLayout addgrouplayout = view_one.findViewById(R.id.addgroupLayout);
                    TextView mycards = view_one.findViewById(R.id.checkboxtextnewGroup);
                    CheckBox checkbox_mycards = view_one.findViewById(R.id.checkboxnewGroup);
                    if (groupsModel.getGroupname().contains("bcsnewgroup")) {
                        String sub = groupsModel.getGroupname().split("bcsnewgroup")[0];
                        mycards.setText(sub);
                    } else {
                        mycards.setText(groupsModel.getGroupname());
                    }
                    addgrouplayout.setTag(groupsModel.getId());
                    groupsAddingLayout.addView(view_one);
                    int index = ((ViewGroup) addgrouplayout.getParent()).indexOfChild(addgrouplayout);
                    removeviewsofGroupList.add(index);
                    // Rows made here only change groupsListofIds. remove is given the index from
                    // indexOf, so it removes the first occurrence of the id.
                    mycards.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (checkbox_mycards.isChecked()) {
                                checkbox_mycards.setChecked(false);
                                if (groupsListofIds.size() != 0) {
                                    groupsListofIds.remove(groupsListofIds.indexOf(Integer.parseInt(String.valueOf(addgrouplayout.getTag()))));
                                }
                            } else {
                                checkbox_mycards.setChecked(true);
                                groupsListofIds.add(Integer.parseInt(String.valueOf(addgrouplayout.getTag())));
                            }
                        }
                    });
                    checkbox_mycards.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (checkbox_mycards.isChecked()) {
                                checkbox_mycards.setChecked(true);
                                groupsListofIds.add(Integer.parseInt(String.valueOf(addgrouplayout.getTag())));
                            } else {
                                checkbox_mycards.setChecked(false);
                                if (groupsListofIds.size() != 0) {
                                    groupsListofIds.remove(groupsListofIds.indexOf(Integer.parseInt(String.valueOf(addgrouplayout.getTag()))));
                                }
                            }
                        }
                    });
                }
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Returns the index of the label equal to the query, or 0 when none is.
     */
    public int positionOFspinnerList(List<String> list, String quarry) {
        // Example: "Home Fax" gives 4, while an unknown label such as "Mobile" gives 0, which
        // selects "Office Phone".
        int pos = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).toString().equals(quarry)) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * Writes the bitmap, resized to 700 by 480, as a full-quality JPEG named name + ".jpg" in the
     * cache directory and returns its absolute path. Failures are only logged, so the path is
     * returned even when nothing was written, for example for a null bitmap.
     */
    public static String tempFileImage(Context context, Bitmap bitmap, String name) {
        outputDir = context.getCacheDir();
        File outputFile = new File(outputDir, name + ".jpg");
        // Any existing file with the same name is deleted first, so the new write replaces it.
        if (outputFile.exists()) {
            outputFile.delete();
        }
        try {
            OutputStream outStream = null;
            outStream = new FileOutputStream(outputFile);
            try {
                Bitmap originalBitmap = getResizedBitmap(bitmap, 700, 480);
                originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            } catch (Exception ex2) {
                Log.e("ExceptionTwo", String.valueOf(ex2));
            }
            outStream.flush();
            outStream.close();
        } catch (Exception ex) {
            Log.e("ExceptionTwo", String.valueOf(ex));
        }
        return outputFile.getAbsolutePath();
    }

    //    Resize image to exactly the given width and height
    public static Bitmap getResizedBitmap(Bitmap image, int newWidth, int newHeight) {
        // Scales each axis separately, so the aspect ratio is not kept. For example, 1400 by 960
        // halves to 700 by 480, while 1000 by 1000 becomes a stretched 700 by 480.
        int width = image.getWidth();
        int height = image.getHeight();
        Matrix matrix = new Matrix();
// resize the bit map
        matrix.postScale((float) newWidth / width, (float) newHeight / height);
        return Bitmap.createBitmap(image, 0, 0, width, height, matrix, false);
    }
}
