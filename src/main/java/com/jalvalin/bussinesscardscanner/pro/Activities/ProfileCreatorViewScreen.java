/*
 * Shows a card profile passed in through intent extras and lets the user share it, keep
 * timestamped notes on it and file it into fixed or user-made groups, all inside one activity
 * whose main, notes and group panels are swapped by toggling visibility. onCreate first calls
 * Initializemainview to bind views and read the extras, then picks a text, single-image or
 * two-image display, wires every click listener, and finally calls setuphardcodedgroups, which
 * fixes profileId for all later notes and group writes. Notes live as one delimited string on the
 * profile record; updateNotes appends to it and copies it into every group table holding the
 * profile, and the list-building code parses it back newest first. Custom group rows are inflated
 * into group_Buttons_Layout, and their child indexes are recorded so setupgroups can remove them
 * before redrawing. Back and done controls unwind the panels one level at a time and end by
 * returning to MainActivity.
 */
package com.jalvalin.bussinesscardscanner.pro.Activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.jalvalin.bussinesscardscanner.pro.Adapters.SliderAdapterExample;
import com.jalvalin.bussinesscardscanner.pro.Adapters.notesAdapter;
import com.jalvalin.bussinesscardscanner.pro.DataBase.DBhelper;
import com.jalvalin.bussinesscardscanner.pro.DataBase.ProfileDao;
import com.jalvalin.bussinesscardscanner.pro.Model.GroupsModel;
import com.jalvalin.bussinesscardscanner.pro.Model.Modelnotes;
import com.jalvalin.bussinesscardscanner.pro.Model.Profile;
import com.jalvalin.bussinesscardscanner.pro.Model.card_model;
import com.jalvalin.bussinesscardscanner.pro.R;
import com.jalvalin.bussinesscardscanner.pro.Utils.ShareCard;
import com.jalvalin.bussinesscardscanner.pro.Utils.Utils;
import com.jalvalin.bussinesscardscanner.pro.circleindicator.CircleIndicator;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Holds the screen's views, the profile values read from the intent, and the database helpers that
 * the notes and group handlers share; most work happens in listeners registered from onCreate.
 */
public class ProfileCreatorViewScreen extends AppCompatActivity {
    RelativeLayout mainLayoutView;
    RelativeLayout groupLayoutView;
    CardView shareCard;
    CardView nextCard;
    LinearLayout imageSliderLayout;
    LinearLayout text_background_layout;
    RelativeLayout noteListViewLayout;
    RelativeLayout notes_Creater_Layout;
    LinearLayout add_notes_input_layout;
    ListView profileNotesListView;
    public TextView rounded_textview;
    ImageView text_card_background_image;
    EditText noteINputditText;
    TextView to_save_text_from_notes;
    TextView nameTextView;
    TextView jobTitleTextView;
    TextView companyTextView;

    TextView doneTextView;
    TextView donetextview_fromGroup;
    Button addnewNotesButton;
    LinearLayout addNotesButton;
    LinearLayout addToGroupButton;
    LinearLayout backButtonfromNotes;
    LinearLayout backButtonfromGroups;
    LinearLayout backButtonfromMain;

    CardView createNewGroup;
    LinearLayout group_Buttons_Layout;
    TextView to_deleteGroup_Textview;
    /**
     * Rebuilt from the stored notes string each time the notes panel opens, a note is saved, or
     * reFreshNotesList runs; the parsing walks the split entries backwards, so the newest note is
     * first.
     */
    ArrayList<Modelnotes> notesArrayList;
    notesAdapter notesAdater;
    /**
     * Child indexes, inside group_Buttons_Layout, of the custom group rows added by setupgroups or
     * setCreateNewGroupBox; setupgroups removes exactly these views before adding fresh rows, so
     * the fixed group buttons are left alone.
     */
    ArrayList<Integer> removeviewsofGroupList;
    /**
     * Loaded in Initializemainview and reloaded when the group panel opens, after a group is
     * created and inside updateNotes; row click handlers look up group name, item count and id
     * here by the id stored in the row's tag.
     */
    ArrayList<GroupsModel> groupsList;
    GroupsModel groupsModel;
    ProfileDao profileDao;
    DateFormat dateFormat;
    DBhelper dBhelper;
    /**
     * bp is set only by the delayed single-image decode in onCreate, and the full-screen dialog
     * loads bp, so it holds null until that delayed task has run.
     */
    Bitmap bitmapfilefirst,bp;
    File imagefile;
    /**
     * Empty, blank or null means the card has no image; a value containing "_-_-_" holds two image
     * paths. The " " default is replaced by the intent extra in Initializemainview before onCreate
     * tests it.
     */
    String cardImageFilePaths = " ";
    String name = " ";
    /**
     * Assigned once in setuphardcodedgroups from idoFprofile or ProfileDao.getlastid(); the notes
     * panel, updateNotes, reFreshNotesList and the fixed-group saves all read this value.
     */
    int profileId;
    ImageView rounded_image;
    /**
     * Multiplied by 100 when posting the image load, so the value 1 gives a 100 ms delay.
     */
    int secondsDelayed = 1;
    /**
     * Read from the "scan_counter" extra with a default of 0 and tested only in
     * returnToMainMethod.
     */
    int scan_counter = 0;
    private ViewPager mPager;
    CircleIndicator indicator;
    /**
     * The Input fields are overwritten with intent extras in Initializemainview, so any of them
     * can be null when its extra is missing; they feed shareProfile and every Profile built for a
     * group insert.
     */
    String nameInput = " ";
    String jobTitleInput = " ";
    String companyInput = " ";
    String telephoneInput = " ";
    String emailInput = " ";
    String websiteInput = " ";
    String othernumberInput = " ";
    String nicknameInput = " ";
    String anniversaryInput = " ";
    String addressInput = " ";
    String profileNotesInput = " ";
    String nameCard = " ";
    String jobtitleCard = " ";
    String companyCard = " ";
    String telephoneCard = " ";
    String emailCard = " ";
    String websiteCard = " ";
    String secondryphoneCard = " ";
    String nicknameCard = " ";
    String anniversryCard = " ";
    String addressCard = " ";
    String notesCard = " ";
    /**
     * Holds the last notes string written by updateNotes, which is also what gets mirrored into
     * the group tables.
     */
    String fullNotesText=" ";
    String titleAndContent;
    /**
     * Zero means no existing profile id was passed in; a non-zero value is the id of the opened
     * profile and switches the group handlers to their membership-checking branch.
     */
    int idoFprofile = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_creator_view_screen);
        // Must run before anything below, because it binds every view field and replaces
        // cardImageFilePaths and name with the intent values that the display branch tests.
        Initializemainview();
        if (getIntent()!=null){
            // A missing extra yields 0, which the rest of the class treats as no opened profile.
            idoFprofile=getIntent().getIntExtra("idoFprofile",0);
        }
        // Created before any group rows can be added, since setupgroups and setCreateNewGroupBox
        // both append to this list.
        removeviewsofGroupList = new ArrayList<>();
        // Null, a single space and the empty string all select the text-only display, which shows
        // the name in rounded_textview over a background image.
        if (cardImageFilePaths == null || cardImageFilePaths.equals(" ") || cardImageFilePaths.isEmpty() ||cardImageFilePaths.equals("")) {
            rounded_textview.setVisibility(View.VISIBLE);
            text_card_background_image.setVisibility(View.VISIBLE);
            text_background_layout.setVisibility(View.VISIBLE);
            // Both branches show the full name unchanged; only the first one catches
            // StringIndexOutOfBoundsException.
            if (name.contains(" ")) {
                try {
                    rounded_textview.setText(name);
                }catch (StringIndexOutOfBoundsException e){
                    e.printStackTrace();
                }

            } else {
                rounded_textview.setText(name);
            }

        } else {
            // An image exists, so the text badge is hidden and either the two-page slider or the
            // single rounded image is shown.
            rounded_textview.setVisibility(View.GONE);
            // two card sides are stored as one path string joined by "_-_-_"
            if (cardImageFilePaths.contains("_-_-_")) {
                imageSliderLayout.setVisibility(View.VISIBLE);
                rounded_image.setVisibility(View.GONE);
                // For example "front.jpg_-_-_back.jpg" splits into ["front.jpg", "back.jpg"]; only
                // elements 0 and 1 are read, so any further parts are ignored.
                String[] filearray = cardImageFilePaths.split("_-_-_");
                File firsfile = new File(filearray[0]);
                File secondfile = new File(filearray[1]);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inSampleSize 1 decodes at full resolution, and inJustDecodeBounds false makes
                // decodeFile return pixels rather than only the bounds.
                options.inSampleSize = 1;
                options.inJustDecodeBounds = false;
                bitmapfilefirst = BitmapFactory.decodeFile(firsfile.getAbsolutePath(), options);
                // The adapter receives both files, and the indicator is attached to the pager once
                // the adapter is set.
                mPager.setAdapter(new SliderAdapterExample(ProfileCreatorViewScreen.this, firsfile, secondfile));
                indicator.setViewPager(mPager);

            } else {
                imageSliderLayout.setVisibility(View.GONE);
                rounded_image.setVisibility(View.VISIBLE);
                // The decode and Picasso load are posted to a Handler made on the main thread, so
                // they run on that thread 100 ms later, after onCreate has returned.
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try {
                            imagefile = new File(cardImageFilePaths);
                            // bp is decoded separately at full size because the full-screen dialog
                            // shows bp, while Picasso only fills the thumbnail.
                            bp = BitmapFactory.decodeFile(imagefile.getAbsolutePath());
                            bitmapfilefirst = bp;
                            // The thumbnail is resized to 700 by 400 pixels and center-cropped to
                            // fill rounded_image.
                            Picasso.get().load(imagefile).resize(700, 400).centerCrop().into(rounded_image);
                        } catch (NullPointerException e) {
                            Log.e(getBaseContext().getClass().getSimpleName(), "Error writing file", e);
                        }


                    }
                }, secondsDelayed * 100);

            }

        }
        // Tapping the thumbnail opens a dialog whose PhotoView shows bp with zoom; the dialog's
        // cancel area dismisses it.
        rounded_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View mView = LayoutInflater.from(ProfileCreatorViewScreen.this).inflate(R.layout.dialoge_for_fullcard, null);
                PhotoView full_screen_image = (PhotoView) mView.findViewById(R.id.full_card_image);
                Glide.with(ProfileCreatorViewScreen.this).load(bp).into(full_screen_image);
                final AlertDialog deleteDialog = new AlertDialog.Builder(ProfileCreatorViewScreen.this).create();
                deleteDialog.setView(mView);
                LinearLayout cancelLayout = (LinearLayout) mView.findViewById(R.id.cancel_full_screen);

                cancelLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                    }
                });
                // The transparent window background leaves only the inflated layout visible
                // instead of the default dialog frame.
                deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                deleteDialog.show();
            }
        });




        shareCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty image path is passed, and shareProfile only skips null values, so
                // setImagepath receives the empty string.
                shareProfile(nameInput,jobTitleInput,companyInput,telephoneInput,emailInput,websiteInput,othernumberInput,nicknameInput,anniversaryInput,addressInput,"");
            }
        });
        nextCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The camera screen is started without finish(), so this screen stays on the back
                // stack beneath it.
                Intent intent = new Intent(ProfileCreatorViewScreen.this, CameraReaderActivity.class);
                startActivity(intent);
            }
        });
        doneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notes panel's done text and the group panel's done text both leave straight
                // for MainActivity.
                returnToMainMethod();
            }
        });
        donetextview_fromGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnToMainMethod();
            }
        });
        addToGroupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainLayoutView.setVisibility(View.GONE);
                // Groups are reloaded from the database before the rows are rebuilt, so a group
                // created since the last visit also appears.
                groupLayoutView.setVisibility(View.VISIBLE);
                groupsList= dBhelper.getGroupsNames_LIST();
                setupgroups();
            }
        });
        addNotesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only from the main panel, so a repeated tap while another panel is showing
                // does nothing.
                if (mainLayoutView.getVisibility()==View.VISIBLE){
                    mainLayoutView.setVisibility(View.GONE);
                    notes_Creater_Layout.setVisibility(View.VISIBLE);
                    notesArrayList = new ArrayList<>();
                    // Notes are read from the stored card by profileId, not from the profileNotes
                    // extra, so notes saved on this screen are included; profileId is already set
                    // because setuphardcodedgroups runs later in onCreate but before any click can
                    // happen.
                    card_model cardModel=profileDao.getcardbyID(profileId);
                    profileNotesInput=cardModel.getProfileNotes();
                    // For example "A_-_x" + "newLinenew" + "B_-_y" splits into ["A_-_x", "B_-_y"];
                    // the backward loop adds B first and then A, and an entry without "_-_" is
                    // skipped.
                    if (profileNotesInput.contains("newLinenew")) {
                        String[] allnotes = profileNotesInput.split("newLinenew");
                        for (int i = allnotes.length - 1; i >= 0; i--) {
                            String alltitleandnotes = allnotes[i];
                            if (alltitleandnotes.contains("_-_")) {
                                String[] titleAndText = alltitleandnotes.split("_-_");
                                Modelnotes modelnotes = new Modelnotes();
                                modelnotes.setNotesTitle(titleAndText[0]);
                                modelnotes.setNotesText(titleAndText[1]);
                                notesArrayList.add(modelnotes);
                            }
                        }
                        // The adapter gets the raw notes string and profileId along with the
                        // parsed list.
                        notesAdater = new notesAdapter(ProfileCreatorViewScreen.this, notesArrayList, profileNotesInput,profileId);
                        profileNotesListView.setAdapter(notesAdater);
                    } else if (profileNotesInput.contains("_-_")){
                        String[] allnotes = profileNotesInput.split("_-_");

                            Modelnotes modelnotes = new Modelnotes();
                            modelnotes.setNotesTitle(allnotes[0]);
                            modelnotes.setNotesText(allnotes[1]);
                            notesArrayList.add(modelnotes);

                        notesAdater = new notesAdapter(ProfileCreatorViewScreen.this, notesArrayList, profileNotesInput,profileId);
                        profileNotesListView.setAdapter(notesAdater);
                    }
                }
            }
        });
        createNewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A NullPointerException raised while building the dialog is printed and the
                    // dialog is not shown.
                    setCreateNewGroupBox();
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
        });
        // Registers the fixed group buttons and, as a side effect, sets profileId, which the notes
        // and fixed-group handlers depend on.
        setuphardcodedgroups();
        addnewNotesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the note input only while the notes panel is showing, swapping the list
                // for the text field, focusing it and asking for the soft keyboard.
                if (notes_Creater_Layout.getVisibility()==View.VISIBLE){
                    noteListViewLayout.setVisibility(View.GONE);
                    add_notes_input_layout.setVisibility(View.VISIBLE);
                    noteINputditText.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null){
                        imm.showSoftInput(noteINputditText, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            }
        });
        to_save_text_from_notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the input showing this text acts as save: it returns to the list, persists
                // the note and rebuilds the list; otherwise it closes the notes panel back to the
                // main view.
                if (add_notes_input_layout.getVisibility()==View.VISIBLE){
                    noteListViewLayout.setVisibility(View.VISIBLE);
                    add_notes_input_layout.setVisibility(View.GONE);
                    // Runs before the reload so that the notes string read just below already
                    // contains the new entry.
                    updateNotes();
                    notesArrayList = new ArrayList<>();
                    card_model cardModel=profileDao.getcardbyID(profileId);
                    String  allprofileNotesInput=cardModel.getProfileNotes();
                    // Same parsing as when the panel opens: entries split on "newLinenew" are
                    // added in reverse order, and a lone "title_-_text" becomes one item.
                    if (allprofileNotesInput.contains("newLinenew")) {
                        String[] allnotes = allprofileNotesInput.split("newLinenew");
                        for (int i = allnotes.length - 1; i >= 0; i--) {
                            String alltitleandnotes = allnotes[i];
                            if (alltitleandnotes.contains("_-_")) {
                                String[] titleAndText = alltitleandnotes.split("_-_");
                                Modelnotes modelnotes = new Modelnotes();
                                modelnotes.setNotesTitle(titleAndText[0]);
                                modelnotes.setNotesText(titleAndText[1]);
                                notesArrayList.add(modelnotes);
                            }
                        }
                        notesAdater = new notesAdapter(ProfileCreatorViewScreen.this, notesArrayList, allprofileNotesInput,profileId);
                        profileNotesListView.setAdapter(notesAdater);
                    }else if (allprofileNotesInput.contains("_-_")){
                        String[] allnotes = allprofileNotesInput.split("_-_");

                        Modelnotes modelnotes = new Modelnotes();
                        modelnotes.setNotesTitle(allnotes[0]);
                        modelnotes.setNotesText(allnotes[1]);
                        notesArrayList.add(modelnotes);

                        notesAdater = new notesAdapter(ProfileCreatorViewScreen.this, notesArrayList, allprofileNotesInput,profileId);
                        profileNotesListView.setAdapter(notesAdater);
                    }
                }else {
                    notes_Creater_Layout.setVisibility(View.GONE);
                    mainLayoutView.setVisibility(View.VISIBLE);
                }
            }
        });
        backButtonfromNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back one level: from the input to the list, or from the notes panel to the
                // main view, then hides the keyboard in either case.
                if (add_notes_input_layout.getVisibility()==View.VISIBLE){
                    add_notes_input_layout.setVisibility(View.GONE);
                    noteListViewLayout.setVisibility(View.VISIBLE);
                }else{
                    if (notes_Creater_Layout.getVisibility()==View.VISIBLE){
                        notes_Creater_Layout.setVisibility(View.GONE);
                        mainLayoutView.setVisibility(View.VISIBLE);
                    }
                }
                hideKeyborad();
            }
        });
        backButtonfromGroups.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only acts while the group panel is showing, returning to the main view.
                if (groupLayoutView.getVisibility()==View.VISIBLE){
                    groupLayoutView.setVisibility(View.GONE);
                    mainLayoutView.setVisibility(View.VISIBLE);
                }
            }
        });
        backButtonfromMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The top-level back control leaves the screen the same way the done controls do.
                returnToMainMethod();
            }
        });
    }



    /**
     * Unwinds the innermost visible panel first: note input to list, notes panel to main, group
     * panel to main, and only from the main view leaves for MainActivity. super.onBackPressed() is
     * never called, so leaving always goes through returnToMainMethod.
     */
    @Override
    public void onBackPressed() {
        if (add_notes_input_layout.getVisibility()==View.VISIBLE){

            add_notes_input_layout.setVisibility(View.GONE);
            noteListViewLayout.setVisibility(View.VISIBLE);
        }else {
            if (notes_Creater_Layout.getVisibility()==View.VISIBLE){
                notes_Creater_Layout.setVisibility(View.GONE);
                mainLayoutView.setVisibility(View.VISIBLE);

            }else {
                if (groupLayoutView.getVisibility()==View.VISIBLE){
                    groupLayoutView.setVisibility(View.GONE);
                    mainLayoutView.setVisibility(View.VISIBLE);
                }else{
                    returnToMainMethod();
                }
            }
        }
    }

    public void returnToMainMethod(){
        Intent mainIntent = new Intent(ProfileCreatorViewScreen.this, MainActivity.class);
        // The flag is added when scan_counter is a multiple of 100 and at most 500: for 0, 100 and
        // 500 it is set, for 150 or 600 it is not. A missing extra defaults to 0 and therefore
        // sets it.
        if (scan_counter % 100 == 0) {
            if (scan_counter <= 500) {
                mainIntent.putExtra("showQueriesDialogue", true);

            }
        }
        startActivity(mainIntent);
        // finish() removes this screen, so pressing back in MainActivity does not return here.
        finish();
    }
    /**
     * Binds every view, opens the database helpers, loads the group list and copies the intent
     * extras into fields; onCreate calls it before any of these fields are used.
     */
    public void Initializemainview(){
        backButtonfromNotes = findViewById(R.id.backButtonfromNotesButton);
        backButtonfromGroups = findViewById(R.id.backButtonfromgroupButton);
        backButtonfromMain=findViewById(R.id.backButtonfrommain);
        notes_Creater_Layout = findViewById(R.id.notes_AddingLayout);
        profileNotesListView = findViewById(R.id.notesListView);
        addnewNotesButton = findViewById(R.id.add_newNotesButton);
        noteListViewLayout = findViewById(R.id.notes_listview_Layout);
        add_notes_input_layout = findViewById(R.id.add_notes_edittextLayout);
        noteINputditText = findViewById(R.id.notes_Input);
        to_save_text_from_notes = findViewById(R.id.to_save_text_from_notes);
        nameTextView = findViewById(R.id.nameTextview);
        jobTitleTextView = findViewById(R.id.jobTextview);
        companyTextView = findViewById(R.id.companyTextview);
        to_deleteGroup_Textview = findViewById(R.id.to_delete_group);
        groupLayoutView = findViewById(R.id.groupAddingLayout);
        mainLayoutView= findViewById(R.id.mainLayoutofCreaterView);
        rounded_textview=findViewById(R.id.roundedtextViewView);
        text_card_background_image=findViewById(R.id.text_background_card_image);
        text_background_layout=findViewById(R.id.text_layout);
        imageSliderLayout=findViewById(R.id.imagesliderlayout);
        mPager = findViewById(R.id.pager);
        indicator = findViewById(R.id.indicator);
        rounded_image=findViewById(R.id.roundedImageView);
        nextCard=findViewById(R.id.nextcard);
        shareCard=findViewById(R.id.shareCard);
        doneTextView=findViewById(R.id.to_save_text);
        donetextview_fromGroup=findViewById(R.id.to_save_text_from_group);
        addNotesButton=findViewById(R.id.addNotes);
        addToGroupButton=findViewById(R.id.addtogroupProfile);
        createNewGroup=findViewById(R.id.addNewGroup);
        group_Buttons_Layout=findViewById(R.id.group_buttons);
        dBhelper=new DBhelper(this);
        // DBhelper is constructed directly, while ProfileDao is obtained through its getInstance
        // method.
        profileDao=ProfileDao.getInstance(this);
        groupsList = dBhelper.getGroupsNames_LIST();
        // getStringExtra returns null for a missing extra, which is why onCreate tests
        // cardImageFilePaths for null before the other checks.
        cardImageFilePaths = getIntent().getStringExtra("imageString");
        // name and nameInput both come from the "nameofprofile" extra: name feeds the text badge
        // and header, nameInput the shared and saved profile.
        name = getIntent().getStringExtra("nameofprofile");
        scan_counter = getIntent().getIntExtra("scan_counter",0);
        nameInput=getIntent().getStringExtra("nameofprofile");
        jobTitleInput=getIntent().getStringExtra("jobTitleInput");
        companyInput=getIntent().getStringExtra("companyInput");
        telephoneInput=getIntent().getStringExtra("telephoneInput");
        emailInput=getIntent().getStringExtra("emailInput");
        websiteInput=getIntent().getStringExtra("websiteInput");
        othernumberInput=getIntent().getStringExtra("othernumberInput");
        nicknameInput=getIntent().getStringExtra("nicknameInput");
        anniversaryInput=getIntent().getStringExtra("anniversaryInput");
        addressInput=getIntent().getStringExtra("addressInput");
        profileNotesInput=getIntent().getStringExtra("profileNotes");
        nameTextView.setText(name);
        jobTitleTextView.setText(jobTitleInput);
        companyTextView.setText(companyInput);

    }
    /**
     * Shows a dialog for naming a new group; on submit it validates the name, stores it with a
     * count of "0", creates the group's table, appends a clickable row for it and closes the
     * dialog.
     */
    public  void setCreateNewGroupBox(){
        View mview = LayoutInflater.from(this).inflate(R.layout.newgroupboxlayout, null);
        final AlertDialog deleteDialog = new AlertDialog.Builder(this).create();
        deleteDialog.setView(mview);
        EditText editText= mview.findViewById(R.id.newGroupName);
        try {
            CardView  submitCard = (CardView) mview.findViewById(R.id.submitnewgroup);

            submitCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The profile's notes are read first, so a missing card raises the
                        // NullPointerException caught below and nothing is created.
                        card_model cardModel=profileDao.getcardbyID(profileId);
                        String profileNotes=cardModel.getProfileNotes();
                        String editTextInput=editText.getText().toString();
                        String editTextbeforeEdit=editText.getText().toString();
                        // An empty name only shows a toast; the code then reaches
                        // deleteDialog.dismiss(), so the dialog closes.
                        if (editTextInput.isEmpty()){
                            Toast.makeText(ProfileCreatorViewScreen.this, "Please Enter Group Name", Toast.LENGTH_SHORT).show();

                        }else {
                            // The table name drops spaces and non-alphanumerics only when the name
                            // contains a space: "My Team!" becomes "MyTeam" and then
                            // "myteambcsnewgroup", while "Team!" has no space and keeps its
                            // punctuation.
                            if (editTextInput.contains(" ")){
                                editTextInput= editTextInput.trim().replace(" ","").replaceAll("[^a-zA-Z0-9]", "");
                            }
                            boolean ifexits=false;
                            for (int i=0;i < groupsList.size();i++){
                                // The check uses contains on the raw typed name, so typing
                                // "Family" counts as existing when a group named "Family Friends"
                                // is stored.
                                if (groupsList.get(i).getGroupname().contains(editTextbeforeEdit)){
                                    ifexits=true;
                                }
                            }
                            if (ifexits){
                                Toast.makeText(ProfileCreatorViewScreen.this, "Group Name Already Exits", Toast.LENGTH_SHORT).show();
                                // Returning here skips dismiss(), so the dialog stays open for
                                // another name.
                                return;
                            }else {
                                // The display name is stored as typed with a count of "0", while
                                // the table gets the derived lowercase name plus the "bcsnewgroup"
                                // suffix.
                                dBhelper.insertnewGroupName(editTextbeforeEdit,"0");
                                dBhelper.createNewGroup(editTextInput.toLowerCase()+"bcsnewgroup");
                            }
                            groupsList= dBhelper.getGroupsNames_LIST();
                            // The new group is taken to be the last entry returned by
                            // getGroupsNames_LIST.
                            groupsModel=groupsList.get(groupsList.size() -1);
                            View itemView = LayoutInflater.from(ProfileCreatorViewScreen.this).inflate(R.layout.groupsitemview, group_Buttons_Layout, false);
                            LinearLayout mainlayoutItem=itemView.findViewById(R.id.customer_new_group);
                            TextView groupNameTextview= itemView.findViewById(R.id.newGroupName);
                            // A stored name containing "bcsnewgroup" is shown only up to that
                            // marker; any other name is shown whole.
                            if (groupsModel.getGroupname().contains("bcsnewgroup")){
                                String[] groupname = groupsModel.getGroupname().split("bcsnewgroup");
                                groupNameTextview.setText(groupname[0]);
                            }else {
                                groupNameTextview.setText(groupsModel.getGroupname());
                            }
                            mainlayoutItem.setTag(groupsModel.getId());
                            group_Buttons_Layout.addView(itemView);
                            ViewGroup parent = (ViewGroup) mainlayoutItem.getParent();
                            int viewposition=parent.indexOfChild(mainlayoutItem);
                            // Recording the row's index lets the next setupgroups call remove this
                            // row along with the others.
                            removeviewsofGroupList.add(viewposition);
                            // Clicking the new row adds the profile whose id comes from
                            // getlastid(), with the notes read when the dialog was submitted;
                            // unlike setupgroups, there is no table or membership check first.
                            mainlayoutItem.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        int grouplistId= Integer.parseInt(String.valueOf(mainlayoutItem.getTag()));
                                        int grouplistitemPositon=getgrouplistposition(grouplistId,groupsList);
                                        String groupname=groupsList.get(grouplistitemPositon).getGroupname();
                                        String originalgroupname=groupsList.get(grouplistitemPositon).getGroupname();
                                        String sizeofGroup=groupsList.get(grouplistitemPositon).getGroupitemsCount();
                                        int id=groupsList.get(grouplistitemPositon).getId();
                                        Toast.makeText(ProfileCreatorViewScreen.this,groupname,Toast.LENGTH_LONG).show();
                                        Profile profile=new Profile(nameInput,jobTitleInput,companyInput,telephoneInput,emailInput,websiteInput,anniversaryInput,nicknameInput,addressInput,othernumberInput,cardImageFilePaths,profileNotes);

                                        int profileId= profileDao.getlastid();
                                        if (groupname.contains(" ")){
                                            groupname= groupname.trim().replace(" ","").replaceAll("[^a-zA-Z0-9]", "");
                                        }
                                        dBhelper.insertIntoGroup(profile,profileId,groupname.toLowerCase()+"bcsnewgroup",originalgroupname);
                                        // The item count is stored as a string, so it is parsed,
                                        // incremented and written back: "3" becomes "4". A value
                                        // that is not a number throws NumberFormatException, which
                                        // the NullPointerException catch does not handle.
                                        int currentsizeofGroup=Integer.parseInt(sizeofGroup);
                                        currentsizeofGroup=currentsizeofGroup+1;
                                        long update=dBhelper.updategroupStates(id,String.valueOf(currentsizeofGroup));
                                        // A result of -1 is treated as a failed update; any other
                                        // value closes the group panel.
                                        if (update !=-1){
                                            groupLayoutView.setVisibility(View.GONE);
                                            mainLayoutView.setVisibility(View.VISIBLE);
                                        }else {
                                            Toast.makeText(ProfileCreatorViewScreen.this,"Something went wrong Count Not Updated",Toast.LENGTH_SHORT).show();
                                        }

                                    }catch (NullPointerException e){
                                        e.printStackTrace();
                                    }


                                }
                            });
                        }
                        // Reached after a successful create or after an empty-name toast; the
                        // duplicate branch returns before this.
                        deleteDialog.dismiss();
                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();

        }
        deleteDialog.show();
        // Here the transparent background is set after show(), whereas the full-card dialog sets
        // it before showing.
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Copies each non-null argument into a fresh card_model, so a null argument leaves that field
     * at card_model's default, then hands the model to ShareCard.toShareCard().
     */
    public  void shareProfile(String nameCard,String jobtitleCard, String companyCard, String telephoneCard, String emailCard,String websiteCard, String othernumberCard, String nicknameCard, String anniversryCard, String addressCard, String imagepath) {
        try {
            card_model cardModel= new card_model();
            if (nameCard != null) {
                cardModel.setName(nameCard);
            }
            if (jobtitleCard != null) {
                cardModel.setJobTitle(jobtitleCard);
            }
            if (telephoneCard != null) {
                cardModel.setPrimaryContactNumber(telephoneCard);
            }
            if (othernumberCard != null) {
                cardModel.setOthernumber(othernumberCard);
            }
            if (companyCard != null) {
                cardModel.setCompany(companyCard);
            }
            if (emailCard != null) {
                cardModel.setEmail(emailCard);
            }
            if (websiteCard != null) {
                cardModel.setWebsite(websiteCard);
            }
            if (nicknameCard != null) {
                cardModel.setNickname(nicknameCard);
            }
            if (anniversryCard != null) {
                cardModel.setAnniversary(anniversryCard);
            }
            if (addressCard != null) {
                cardModel.setAddress(addressCard);
            }
            if (imagepath != null) {
                cardModel.setImagepath(imagepath);
            }
            ShareCard shareCardMNW = new ShareCard(this,cardModel);
            shareCardMNW.toShareCard();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    public void setupgroups(){
        // remove the group views added last time; each removal shifts later indexes down by one
        if (removeviewsofGroupList !=null && !removeviewsofGroupList.isEmpty()){
            for (int removeitemPosition=0;removeitemPosition < removeviewsofGroupList.size();removeitemPosition++){
                if (removeitemPosition==0){
                    group_Buttons_Layout.removeViewAt(removeviewsofGroupList.get(removeitemPosition));
                }else {
                    group_Buttons_Layout.removeViewAt(removeviewsofGroupList.get(removeitemPosition)-removeitemPosition);
                }
            }
        }
        // The old indexes are no longer valid after removal, so a new list collects the indexes of
        // the rows added below.
        removeviewsofGroupList= new ArrayList<>();
        // One row is appended per group from groupsList, tagged with the group's id, which the
        // click handler maps back to a list position through getgrouplistposition.
        for (GroupsModel groupsModel:groupsList){
            View itemView = LayoutInflater.from(this).inflate(R.layout.groupsitemview, group_Buttons_Layout, false);
            LinearLayout mainlayoutItem=itemView.findViewById(R.id.customer_new_group);
            TextView groupNameTextview= itemView.findViewById(R.id.newGroupName);
            if (groupsModel.getGroupname().contains("bcsnewgroup")){
                String[] groupname = groupsModel.getGroupname().split("bcsnewgroup");
                groupNameTextview.setText(groupname[0]);
            }else {
                groupNameTextview.setText(groupsModel.getGroupname());
            }

            mainlayoutItem.setTag(groupsModel.getId());
            group_Buttons_Layout.addView(itemView);
            ViewGroup parent = (ViewGroup) mainlayoutItem.getParent();
            int viewposition=parent.indexOfChild(mainlayoutItem);
            removeviewsofGroupList.add(viewposition);
            mainlayoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A non-zero idoFprofile means an existing profile was opened; in that case
                    // its id is the one checked and added to the group.
                    if (idoFprofile!=0){
                        int profileId=idoFprofile;
                        int grouplistId= Integer.parseInt(String.valueOf(mainlayoutItem.getTag()));
                        int grouplistitemPositon=getgrouplistposition(grouplistId,groupsList);
                        String groupname=groupsList.get(grouplistitemPositon).getGroupname();
                        if (groupname.contains(" ")){
                            groupname= groupname.trim().replace(" ","").replaceAll("[^a-zA-Z0-9]", "");
                        }
                        // If no table exists under the derived name, the click does nothing and
                        // shows no message.
                        if (dBhelper.iftableexit(groupname.toLowerCase() + "bcsnewgroup")) {
                            if (dBhelper.hasObject_inGenerlGroup(String.valueOf(profileId), groupname.toLowerCase() + "bcsnewgroup")) {
                                Toast.makeText(ProfileCreatorViewScreen.this, "Already Exit in this Group", Toast.LENGTH_SHORT).show();
                            } else {
                                String originalgroupname=groupsList.get(grouplistitemPositon).getGroupname();
                                String sizeofGroup=groupsList.get(grouplistitemPositon).getGroupitemsCount();
                                int id=groupsList.get(grouplistitemPositon).getId();
                                // Notes come from the opened profile's stored card, so the group
                                // copy carries the notes saved so far.
                                card_model cardModel=profileDao.getcardbyID(profileId);
                                String profileNotes=cardModel.getProfileNotes();
                                Profile profile=new Profile(nameInput,jobTitleInput,companyInput,telephoneInput,emailInput,websiteInput,anniversaryInput,nicknameInput,addressInput,othernumberInput,cardImageFilePaths,profileNotes);
                                dBhelper.insertIntoGroup(profile,profileId,groupname.toLowerCase()+"bcsnewgroup",originalgroupname);
                                // The stored count string is parsed and incremented by one, for
                                // example "0" becomes 1 and is written back as "1".
                                int currentsizeofGroup=Integer.parseInt(sizeofGroup)+1;
                                long update=dBhelper.updategroupStates(id,String.valueOf(currentsizeofGroup));
                                if (update !=-1){
                                    groupLayoutView.setVisibility(View.GONE);
                                    mainLayoutView.setVisibility(View.VISIBLE);
                                }else {
                                    Toast.makeText(ProfileCreatorViewScreen.this,"Something wrong Count Not Updated",Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }else {
                        // With no opened profile, the latest profile id from ProfileDao is the one
                        // checked and inserted.
                        int profileId= profileDao.getlastid();
                        int grouplistId= Integer.parseInt(String.valueOf(mainlayoutItem.getTag()));
                        int grouplistitemPositon=getgrouplistposition(grouplistId,groupsList);
                        String groupname=groupsList.get(grouplistitemPositon).getGroupname();
                        String originalgroupname=groupsList.get(grouplistitemPositon).getGroupname();
                        String sizeofGroup=groupsList.get(grouplistitemPositon).getGroupitemsCount();
                        int id=groupsList.get(grouplistitemPositon).getId();
                        if (groupname.contains(" ")){
                            groupname= groupname.trim().replace(" ","").replaceAll("[^a-zA-Z0-9]", "");
                        }
                        if (dBhelper.iftableexit(groupname.toLowerCase() + "bcsnewgroup")) {
                            if (dBhelper.hasObject_inGenerlGroup(String.valueOf(profileId), groupname.toLowerCase() + "bcsnewgroup")) {
                                Toast.makeText(ProfileCreatorViewScreen.this, "Already Exit in this Group", Toast.LENGTH_SHORT).show();
                            } else {
                                // Notes are read through the field profileId, which
                                // setuphardcodedgroups also took from getlastid() when idoFprofile
                                // was zero.
                                card_model cardModel=profileDao.getcardbyID(ProfileCreatorViewScreen.this.profileId);
                                String profileNotes=cardModel.getProfileNotes();
                                Toast.makeText(ProfileCreatorViewScreen.this,groupname,Toast.LENGTH_LONG).show();
                                Profile profile=new Profile(nameInput,jobTitleInput,companyInput,telephoneInput,emailInput,websiteInput,anniversaryInput,nicknameInput,addressInput,othernumberInput,cardImageFilePaths,profileNotes);

                                dBhelper.insertIntoGroup(profile,profileId,groupname.toLowerCase()+"bcsnewgroup",originalgroupname);
                                int currentsizeofGroup=Integer.parseInt(sizeofGroup);
                                currentsizeofGroup=currentsizeofGroup+1;
                                long update=dBhelper.updategroupStates(id,String.valueOf(currentsizeofGroup));
                                if (update !=-1){
                                    groupLayoutView.setVisibility(View.GONE);
                                    mainLayoutView.setVisibility(View.VISIBLE);
                                }else {
                                    Toast.makeText(ProfileCreatorViewScreen.this,"Something wrong Count Not Updated",Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    public void setuphardcodedgroups(){
        // The profile id is fixed here from the opened profile, or else the last id in ProfileDao;
        // later notes reads and writes and the fixed-group inserts all use this value.
        profileId=idoFprofile!=0 ? idoFprofile : profileDao.getlastid();
        // No custom rows exist yet when this runs, so customer_new_group resolves to the fixed
        // customer button even though the custom rows inflated later reuse that id.
        LinearLayout linearLayoutfamilygroup_btn= findViewById(R.id.family_new_group);
        LinearLayout linearLayoutBussinessgroup_btn= findViewById(R.id.business_new_group);
        LinearLayout linearLayoutCollegues_btn= findViewById(R.id.colleagues_new_group);
        LinearLayout linearLayoutVIP_btn=findViewById(R.id.vip_new_group);
        LinearLayout linearLayoutcustomer_btn=findViewById(R.id.customer_new_group);

        linearLayoutfamilygroup_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For an existing profile, each fixed group button checks membership of its own
                // group before showing "Already Exit" or adding the profile.
                if (idoFprofile!=0){
                    if (dBhelper.hasObject_family(String.valueOf(idoFprofile))){
                        Toast.makeText(ProfileCreatorViewScreen.this, "Already Exit", Toast.LENGTH_SHORT).show();
                    }else {
                        validateAndCreateProfile();
                    }

                }else {
                    // With no opened profile the insert runs without a membership check, so
                    // repeated taps call the save again each time.
                    validateAndCreateProfile();
                }
            }
        });
        linearLayoutBussinessgroup_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as the family button, checking and inserting into the business
                // group.
                if (idoFprofile!=0){
                    if (dBhelper.hasObject_business(String.valueOf(idoFprofile))){
                        Toast.makeText(ProfileCreatorViewScreen.this, "Already Exit", Toast.LENGTH_SHORT).show();
                    }else {
                        validateAndCreateProfile_business();
                    }
                }else {
                    validateAndCreateProfile_business();
                }
            }
        });
        linearLayoutCollegues_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern, checking and inserting into the colleagues group.
                if (idoFprofile!=0){
                    if (dBhelper.hasObject_collegues(String.valueOf(idoFprofile))){
                        Toast.makeText(ProfileCreatorViewScreen.this, "Already Exit", Toast.LENGTH_SHORT).show();
                    }else {
                        validateAndCreateProfile_colleague();
                    }
                }else {
                    validateAndCreateProfile_colleague();
                }
            }
        });
        linearLayoutVIP_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern, checking and inserting into the VIP group.
                if (idoFprofile!=0){
                    if (dBhelper.hasObject_vip(String.valueOf(idoFprofile))){
                        Toast.makeText(ProfileCreatorViewScreen.this, "Already Exit", Toast.LENGTH_SHORT).show();
                    }else {
                        validateAndCreateProfile_vip();
                    }
                }else {
                    validateAndCreateProfile_vip();
                }            }
        });
        linearLayoutcustomer_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern, checking and inserting into the customer group.
                if (idoFprofile!=0){
                    if (dBhelper.hasObject_customer(String.valueOf(idoFprofile))){
                        Toast.makeText(ProfileCreatorViewScreen.this, "Already Exit", Toast.LENGTH_SHORT).show();
                    }else {
                        validateAndCreateProfile_customer();
                    }
                }else {
                    validateAndCreateProfile_customer();
                }
            }
        });
    }
    /**
     * Builds a Profile from the intent fields plus the notes currently stored for profileId and
     * saves it to the family group. If isValid() is false nothing happens and no message is shown;
     * a failed save shows the error dialog.
     */
    private void validateAndCreateProfile() {
        card_model cardModel=profileDao.getcardbyID(profileId);
        String profileNotes=cardModel.getProfileNotes();

        Profile profile=new Profile(nameInput,jobTitleInput,companyInput,telephoneInput,emailInput,websiteInput,anniversaryInput,nicknameInput,addressInput,othernumberInput,cardImageFilePaths,profileNotes);
        if (profile.isValid()) {
            if (saveProfile(profile)) {
                groupLayoutView.setVisibility(View.GONE);
                mainLayoutView.setVisibility(View.VISIBLE);
                Toast.makeText(this, "Profile added to group successfully", Toast.LENGTH_SHORT).show();
            } else {
                Utils.displayErrorDialog(this);
            }
        }
    }
    /**
     * Identical to validateAndCreateProfile except that the insert goes to the customer group.
     */
    private void validateAndCreateProfile_customer() {
        card_model cardModel=profileDao.getcardbyID(profileId);
        String profileNotes=cardModel.getProfileNotes();

        Profile profile=new Profile(nameInput,jobTitleInput,companyInput,telephoneInput,emailInput,websiteInput,anniversaryInput,nicknameInput,addressInput,othernumberInput,cardImageFilePaths,profileNotes);
        if (profile.isValid()) {
            if (saveProfile_customer(profile)) {
                groupLayoutView.setVisibility(View.GONE);
                mainLayoutView.setVisibility(View.VISIBLE);
                Toast.makeText(this, "Profile added to group successfully", Toast.LENGTH_SHORT).show();
            } else {
                Utils.displayErrorDialog(this);
            }
        }
    }
    /**
     * Identical to validateAndCreateProfile except that the insert goes to the colleague group.
     */
    private void validateAndCreateProfile_colleague() {
        card_model cardModel=profileDao.getcardbyID(profileId);
        String profileNotes=cardModel.getProfileNotes();
        Profile profile=new Profile(nameInput,jobTitleInput,companyInput,telephoneInput,emailInput,websiteInput,anniversaryInput,nicknameInput,addressInput,othernumberInput,cardImageFilePaths,profileNotes);
        if (profile.isValid()) {
            if (saveProfile_colleague(profile)) {
                groupLayoutView.setVisibility(View.GONE);
                mainLayoutView.setVisibility(View.VISIBLE);
                Toast.makeText(this, "Profile added to group successfully", Toast.LENGTH_SHORT).show();
            } else {
                Utils.displayErrorDialog(this);
            }
        }
    }
    /**
     * Identical to validateAndCreateProfile except that the insert goes to the business group.
     */
    private void validateAndCreateProfile_business() {
        card_model cardModel=profileDao.getcardbyID(profileId);
        String profileNotes=cardModel.getProfileNotes();
        Profile profile=new Profile(nameInput,jobTitleInput,companyInput,telephoneInput,emailInput,websiteInput,anniversaryInput,nicknameInput,addressInput,othernumberInput,cardImageFilePaths,profileNotes);
        if (profile.isValid()) {
            if (saveProfile_Bussiness(profile)) {
                groupLayoutView.setVisibility(View.GONE);
                mainLayoutView.setVisibility(View.VISIBLE);
                Toast.makeText(this, "Profile added to group successfully", Toast.LENGTH_SHORT).show();
            } else {
                Utils.displayErrorDialog(this);
            }
        }
    }
    /**
     * Identical to validateAndCreateProfile except that the insert goes to the VIP group.
     */
    private void validateAndCreateProfile_vip() {
        card_model cardModel=profileDao.getcardbyID(profileId);
        String profileNotes=cardModel.getProfileNotes();
        Profile profile=new Profile(nameInput,jobTitleInput,companyInput,telephoneInput,emailInput,websiteInput,anniversaryInput,nicknameInput,addressInput,othernumberInput,cardImageFilePaths,profileNotes);
        if (profile.isValid()) {
            if (saveProfile_vip(profile)) {
                groupLayoutView.setVisibility(View.GONE);
                mainLayoutView.setVisibility(View.VISIBLE);
                Toast.makeText(this, "Profile added to group successfully", Toast.LENGTH_SHORT).show();
            } else {
                Utils.displayErrorDialog(this);
            }
        }
    }
    /**
     * Each saveProfile variant passes the profileId field to its DBhelper insert and returns that
     * method's boolean result.
     */
    private boolean saveProfile(Profile profile) {
        return dBhelper.insertfamily(profile,profileId);
    }

    private boolean saveProfile_Bussiness(Profile profile) {
        return dBhelper.insertbussiness(profile,profileId);
    }
    private boolean saveProfile_colleague(Profile profile) {
        return dBhelper.insertcolleague(profile,profileId);
    }
    private boolean saveProfile_customer(Profile profile) {
        return dBhelper.insertcustomer(profile,profileId);
    }
    private boolean saveProfile_vip(Profile profile) {
        return dBhelper.insertvip(profile,profileId);
    }

    /**
     * Linear search comparing ids as strings: for ids [4, 7, 9] and id 7 it returns 1. When no id
     * matches, or the list is empty, it returns 0.
     */
    public int getgrouplistposition(int id, ArrayList<GroupsModel> list) {
        int position=0;
        for (int i=0; i < list.size(); i++) {
            if (String.valueOf(list.get(i).getId()).equals(String.valueOf(id))){
                position=i;
                break;
            }
        }
        return position;

    }


    /**
     * Appends the typed note to the profile's stored notes, writes the result to the profile
     * record, copies it into every fixed and custom group table holding the profile, then clears
     * the input and hides the keyboard.
     */
    public void updateNotes() {
        card_model cardModel=profileDao.getcardbyID(profileId);
        String profileNotes=cardModel.getProfileNotes();
        // The timestamp becomes the note's title, for example "Note Saved: " followed by the date
        // and time in the yyyy/MM/dd HH:mm pattern.
        dateFormat = new SimpleDateFormat("yyyy/MM/dd   HH:mm");
        Date date = new Date();
        String editTextinputnotes = noteINputditText.getText().toString();
        // Blank input (empty or one space) keeps the stored string, or " " when none is stored,
        // and that value is still written back and mirrored below.
        fullNotesText = profileNotes != null ? profileNotes : " ";
        // notes are stored as entries joined by "newLinenew", each entry is "title_-_text"
        if (!editTextinputnotes.equals("") &&  !editTextinputnotes.equals(" ")) {
            // For example, stored "A_-_x" plus input "call back" becomes "A_-_x" + "newLinenew" +
            // "Note Saved: <time>" + "_-_" + "call back".
            fullNotesText = profileNotes + "newLinenew"+"Note Saved: " + dateFormat.format(date) + "_-_" + editTextinputnotes;
        }
        // The main profile record is written before the group copies, so the list reload after
        // saving reads the new string.
        profileDao.editNotesOfProfile(profileId, fullNotesText );
        // A fresh helper and group list are taken, so groups created during this visit are
        // included in the mirroring loop.
        dBhelper = new DBhelper(ProfileCreatorViewScreen.this);
        groupsList = dBhelper.getGroupsNames_LIST();
        // Each of the five fixed group tables is checked for the profile and updated only if the
        // profile is in it.
        if (dBhelper.hasObject_family(String.valueOf(profileId))) {
            dBhelper.editNotesOfProfile(profileId, fullNotesText, "familygroup");

        }
        if (dBhelper.hasObject_business(String.valueOf(profileId))) {
            dBhelper.editNotesOfProfile(profileId, fullNotesText, "bussinesgroup");

        }
        if (dBhelper.hasObject_collegues(String.valueOf(profileId))) {
            dBhelper.editNotesOfProfile(profileId, fullNotesText, "collegeuesgroup");

        }
        if (dBhelper.hasObject_customer(String.valueOf(profileId))) {
            dBhelper.editNotesOfProfile(profileId, fullNotesText, "customergroup");

        }
        if (dBhelper.hasObject_vip(String.valueOf(profileId))) {
            dBhelper.editNotesOfProfile(profileId, fullNotesText, "vipgroup");

        }
        // Custom group tables are found by deriving the same table name used at creation, and each
        // is updated only if it exists and holds the profile.
        if (groupsList.size() !=0){
            for(int groupListSizeposition=0;groupListSizeposition < groupsList.size();groupListSizeposition++){
                String groupname= groupsList.get(groupListSizeposition).getGroupname();
                if (groupname.contains(" ")){
                    groupname= groupname.trim().replace(" ","").replaceAll("[^a-zA-Z0-9]", "");
                }
                if (dBhelper.iftableexit(groupname.toLowerCase() + "bcsnewgroup")) {
                    if (dBhelper.hasObject_inGenerlGroup(String.valueOf(profileId), groupname.toLowerCase() + "bcsnewgroup")) {
                        dBhelper.editNotesOfProfile(profileId,fullNotesText, groupname.toLowerCase() + "bcsnewgroup");
                    }
                }
            }

        }

        // The success toast is shown even when the input was blank.
        Toast.makeText(ProfileCreatorViewScreen.this,"Notes Added Successfuly",Toast.LENGTH_SHORT).show();
        noteINputditText.getText().clear();
        hideKeyborad();
    }
    /**
     * Rebuilds the notes list from the stored string with the same reverse-order parsing as the
     * notes panel, then hides the keyboard.
     */
    public void reFreshNotesList(){
        notesArrayList = new ArrayList<>();
        profileNotesInput = profileDao.getcardbyID(profileId).getProfileNotes();
        if (profileNotesInput.contains("newLinenew")) {
            String[] allnotes = profileNotesInput.split("newLinenew");
            for (int i = allnotes.length - 1; i >= 0; i--) {
                String alltitleandnotes = allnotes[i];
                if (alltitleandnotes.contains("_-_")) {
                    String[] titleAndText = alltitleandnotes.split("_-_");
                    Modelnotes modelnotes = new Modelnotes();
                    modelnotes.setNotesTitle(titleAndText[0]);
                    modelnotes.setNotesText(titleAndText[1]);
                    notesArrayList.add(modelnotes);
                }
            }
            notesAdater = new notesAdapter(ProfileCreatorViewScreen.this, notesArrayList, profileNotesInput,profileId);
            profileNotesListView.setAdapter(notesAdater);
        }else if (profileNotesInput.contains("_-_")){
            String[] allnotes = profileNotesInput.split("_-_");
            Modelnotes modelnotes = new Modelnotes();
            modelnotes.setNotesTitle(allnotes[0]);
            modelnotes.setNotesText(allnotes[1]);
            notesArrayList.add(modelnotes);
            notesAdater = new notesAdapter(ProfileCreatorViewScreen.this, notesArrayList, profileNotesInput,profileId);
            profileNotesListView.setAdapter(notesAdater);

        }
        hideKeyborad();
    }
    /**
     * Hides the soft keyboard using the window token of the focused view; with nothing focused it
     * does nothing.
     */
    public void hideKeyborad(){
        View view = this.getCurrentFocus();
        if (view !=null){
            InputMethodManager inputMethodManager=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),0);
        }
    }

}
