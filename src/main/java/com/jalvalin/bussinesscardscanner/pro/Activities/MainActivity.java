package com.jalvalin.bussinesscardscanner.pro.Activities;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.drawerlayout.widget.DrawerLayout;

import com.jalvalin.bussinesscardscanner.pro.Adapters.ContactsAdapter;
import com.jalvalin.bussinesscardscanner.pro.Adapters.FavourtiesProfileArrayAdapter;
import com.jalvalin.bussinesscardscanner.pro.Adapters.ProfileArrayAdapter;
import com.jalvalin.bussinesscardscanner.pro.DataBase.DBhelper;
import com.jalvalin.bussinesscardscanner.pro.DataBase.ProfileDao;
import com.jalvalin.bussinesscardscanner.pro.Model.Contact_Model;
import com.jalvalin.bussinesscardscanner.pro.Model.GroupsModel;
import com.jalvalin.bussinesscardscanner.pro.Model.card_model;
import com.jalvalin.bussinesscardscanner.pro.Model.filemodel;
import com.jalvalin.bussinesscardscanner.pro.Utils.FireBaseUserPreferences;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Toast;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import com.jalvalin.bussinesscardscanner.pro.Adapters.MyCardsAdapter;
import com.jalvalin.bussinesscardscanner.pro.Adapters.business_group_adapter;
import com.jalvalin.bussinesscardscanner.pro.Adapters.colleague_group_adpater;
import com.jalvalin.bussinesscardscanner.pro.Adapters.customer_group_adapter;
import com.jalvalin.bussinesscardscanner.pro.Adapters.family_group_adapter;
import com.jalvalin.bussinesscardscanner.pro.Adapters.vip_group_adapter;
import com.jalvalin.bussinesscardscanner.pro.R;
import com.google.firebase.messaging.FirebaseMessaging;
import java.util.ConcurrentModificationException;
import java.util.Locale;
import java.util.regex.Pattern;
import com.jalvalin.bussinesscardscanner.pro.Adapters.generalgroupAdapter;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.Button;
import java.io.FileNotFoundException;
import androidx.annotation.NonNull;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;
import java.io.FileOutputStream;
import java.io.OutputStream;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import androidx.cardview.widget.CardView;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import android.os.Handler;
import android.os.Message;
import com.jalvalin.bussinesscardscanner.pro.Model.Profile;
import java.io.FileWriter;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import android.os.StrictMode;
import android.os.AsyncTask;
import com.jalvalin.bussinesscardscanner.pro.Adapters.filesAdapter;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import net.sourceforge.cardme.engine.VCardEngine;
import net.sourceforge.cardme.vcard.VCard;
import net.sourceforge.cardme.vcard.exceptions.VCardParseException;
import net.sourceforge.cardme.vcard.types.AdrType;
import net.sourceforge.cardme.vcard.types.EmailType;
import net.sourceforge.cardme.vcard.types.TelType;
import net.sourceforge.cardme.vcard.types.UrlType;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

/**
 * Home screen. The card list, favourites, groups, group contents and settings all live in one
 * layout, and the code switches between them by changing view visibility rather than starting new
 * screens.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * These static lists have no initializer and are null until assigned. Being static, they are
     * shared by every MainActivity instance and outlive a single activity.
     */
    public static ArrayList<String> listOFFilesId;
    public static ArrayList<Integer> listViewIdstoUse;
    public static ArrayList<Integer> groupsListofIds;
    static File outputDir;
    ProgressDialog pd;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor sharedpreferenceditor;
    ArrayList<filemodel> fileArrayList;
    DrawerLayout drawer;
    /**
     * RESULT_LOAD_FILE, CONTACTS_PERMISSION (3), CAMERA_PERMISSION (5), REQUEST_CODE_QR_SCAN (101)
     * and ACCOUNT_PERMISSION (125) have distinct values. A new request code should not reuse any
     * of them, or results would be matched to the wrong request. This one is not final, so it can
     * still be reassigned.
     */
    int RESULT_LOAD_FILE = 7;
    RelativeLayout selectionTextlayout, toolbarsearch_main_bc;
    RelativeLayout group_layout;
    LinearLayout bottomSlideView;
    LinearLayout open_group_layout, sort_order_box;
    public LinearLayout listinglayout;
    private final int CONTACTS_PERMISSION = 3;
    String folderName = "BusinessCardScanner";
    ProgressBar progressBar;
    LinearLayout bottomTabs_onLongPressed;
    public LinearLayout setting_layout;
    RelativeLayout setting_auto_backup, setting_module_choose_group, setting_module_autosave_contacts,
            setting_module_sorting, setting_module_display_order;
    LinearLayout to_cards_exportbottom_tabs, to_cards_add_group, to_cards_import, to_cards_delete_bottom_tabs, to_cards_addToGroup_tabs;
    TextView groupText, homeText, favouritesText;
    String cloudfilepath;
    File myDir;
    ImageView imageView_sorting_name, imageView_sorting_dates, imageView_sorting_company;
    TextView textView_sorting_name, textView_sorting_dates, textView_sorting_company, order_name_text;
    LinearLayout sorting_name, sorting_dates, sorting_company;
    LinearLayout linear_name_with_logo, to_cards_delete, to_cards_export;
    ImageView nav_menu_button_icon, createIcon, add_button_image, homeIcon, groupIcon, favouritesIcon;
    TextView createText, versionCode_Text, versionCode_Text_NavigationView;
    LinearLayout open_create_manually, open_scan_b_card, open_favourites_layout, open_home_BTN;
    String data_id;
    String sortingType;
    public TextView toolbarbartext;
    boolean fromFav;
    /**
     * This starts as false. Because it is a public Boolean object, any code that sets it to null
     * would make later unboxing throw.
     */
    public Boolean backtogroup_screen = false;
    /**
     * In this declaration only scan_list_data gets a new list; skuList_PRO stays null until
     * assigned elsewhere.
     */
    private List<String> skuList_PRO, scan_list_data = new ArrayList<>();
    public final String PROFILE_DATA_KEY_SCAN = "profile_data_key_scan";
    SharedPreferences scan_shared_history_prefrence;
    int scan_value = 0;
    RelativeLayout darkLayout;
    LinearLayout auto_save_contacts_layout;
    CheckBox box_default, box_phone_contacts, box_first_last, box_last_first;
    private final int CAMERA_PERMISSION = 5;
    private final int ACCOUNT_PERMISSION = 125;
    String productID, userId;
    SimpleDateFormat simpleDateFormat;
    FireBaseUserPreferences fireBaseUserPreferences;
    ProgressDialog dialog;
    AlertDialog exportDialogebox;
    ArrayList<Integer> removeviewsofGroupList;
    public Boolean istoOpenQrActivity = false;
    /**
     * This is the log tag for this class.
     */
    private final String TAG = "MainActivity";
    private final int REQUEST_CODE_QR_SCAN = 101;
    LinearLayout linear_share_us_setting, linear_rate_us_settings, linear_more_apps_settings, linear_privacy_policy_settings;
    AlertDialog signIn_Dialouge, ratingDialoge;
    /**
     * Each of these starts as a single space rather than an empty string, so an isEmpty() check on
     * them is false until they are assigned.
     */
    String possibleEmail, password_Up = " ", email_Up = " ", data_password = " ", data_name = " ", data_email = " ";
    String mBaseFolderPath;

    /**
     * These static group flags start as false and are shared across instances, so a value set by
     * one activity instance is still seen after it is recreated.
     */
    public static Boolean mycardsgroupopen = false;
    public static Boolean familgroupopen = false;
    public static Boolean colleguegroupopen = false;
    public static Boolean businessgroupopen = false;
    public static Boolean customergroupopen = false;
    public static Boolean vipgroupopen = false;
    public static Boolean newGroupOpen = false;
    private FirebaseAnalytics mFirebaseAnalytics;
    private ArrayList<card_model> profile_list_bussiness, profile_list_family, profile_list_colleagues, profile_list_customer, profile_list_vip,
            profile_list_mycards, favourites_list, profilelist, newGroupsprofilesList;
    public LinearLayout businessgroup, familygroup, mycardsgroup, colleaguegroup, customergroup, vipgroup;
    public LinearLayout group_buttons;
    public Context context;
    LinearLayout sorting_types_layout;
    public DBhelper dBhelper;
    card_model cardModel;
    GroupsModel groupsModel;
    ArrayList<GroupsModel> groupsList;
    TextView listviewsize_text_mycards, listviewsize_text_family, listviewsize_text_colleagues, listviewsize_text_business,
            listviewsize_text_customer, listviewsize_text_vip;
    /**
     * Unlike the other static Boolean flags, this one has no initializer and starts as null, so
     * unboxing it in a condition before it is set throws a NullPointerException.
     */
    public static Boolean scan_completed_boolean;
    public ListView listView, group_selected_listview;
    ListView filePathsListview;
    ContactsAdapter contactsAdapter;
    ListView contactslistview;
    ArrayList<Contact_Model> accountarrayList;
    ProfileArrayAdapter adapter;
    FavourtiesProfileArrayAdapter favourtiesProfileArrayAdapter;
    public static Boolean open_list_group_boolean = false;
    public SearchView searchView;
    public TextView searchtextView;
    Boolean isSelectionofListviewOpen = false;
    AppCompatToggleButton aSwitch, autoSave_image, autoBack_switch;
    InputStream inputStream;
    /**
     * These start as a single space rather than an empty string, so a check for "" does not treat
     * them as unset.
     */
    String filePattern = " ";
    String selectedGroupName;
    /**
     * These use Boolean objects but are initialized to false, so unboxing them is safe from the
     * start.
     */
    Boolean groupSelectionOpen = false, favoritesSelection = false;
    Boolean isLifeTimeOwn = false;
    private ProfileDao profileDao;
    private LinearLayout toDeleteGroupFromListButton, addmoreGroupsButton;
    LinearLayout settingFloatingButton;
    public LinearLayout mainbutton_layout;
    private LinearLayout sortingToolbarIcon, nav_menu_button;
    Boolean ifFav_or_Grp = false;
    static Boolean tomanuallyadd = false;

    ListView favourtiesListView;
    public LinearLayout tab_layout;
    /**
     * This value is static and shared across instances. It starts at 0 until it is assigned.
     */
    public static int mainlistsize = 0;
    /**
     * These TextViews are static, so whatever views are assigned to them stay reachable after the
     * activity that created them is gone.
     */
    public static TextView amountOfCardsSelectedTextView, select_unSelect_texview;
    LinearLayout favouritesListLayout;

    NavigationView navigationView;

    String groupNAme = " ", groupNAmeshort = " ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything in onCreate runs inside this try. If any step throws, the steps after it are
        // skipped and the exception message is shown in a toast.
        try{
            sharedPreferences= PreferenceManager.getDefaultSharedPreferences(this);
            sharedpreferenceditor=PreferenceManager.getDefaultSharedPreferences(this).edit();
            scan_shared_history_prefrence=    getSharedPreferences("SCANS", Context.MODE_PRIVATE);
            // The scan count defaults to 0 when no value has been stored yet.
            scan_value = scan_shared_history_prefrence.getInt("your_int_key", 0);
            context=MainActivity.this;
            // Locale.US keeps the digits of formatted dates in ASCII whatever the device locale
            // is.
            simpleDateFormat=new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            MainActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    FirebaseMessaging.getInstance().setAutoInitEnabled(true);
                }
            });
            // Obtain the FirebaseAnalytics instance.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            fireBaseUserPreferences=new FireBaseUserPreferences(this);
            listViewIdstoUse=new ArrayList<>();
            listOFFilesId=new ArrayList<>();
            groupsListofIds=new ArrayList<>();

            profileDao=ProfileDao.getInstance(this);
            profilelist=profileDao.getcarddetail(this);
            // mainlistsize is read before sortAndAddSections runs, so it counts only real cards.
            // For example, 5 cards on 2 dates give mainlistsize 5 even though the sorted list has
            // 7 rows.
            mainlistsize=profilelist.size();

            // When no sort type is saved, the default is "profiledates". Only the "profiledates"
            // and "date" sort types get section headers inserted.
            sortingType=sharedPreferences.getString("sortingType","profiledates");
            if(sortingType.equals("profiledates") || sortingType.equals("date"))
                profilelist = sortAndAddSections(profilelist);

            dBhelper=new DBhelper(this);

            // setContentView must run before intializehomeview, because the views that later code
            // uses are looked up from this layout.
            setContentView(R.layout.activity_main);

            intializehomeview();

            String[]permision={
                    Manifest.permission.WRITE_CONTACTS,
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_SETTINGS,
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
            boolean granted=true;
            for (String p : permision) granted &= ContextCompat.checkSelfPermission(this,p) == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                ActivityCompat.requestPermissions(this,permision, 125);
            }

            SharedPreferences preferences=getSharedPreferences(getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE);
            // The first-run flag is cleared only when mkdir reports that it created the folder. If
            // the folder already exists, success stays false and this block runs again on the next
            // launch.
            if(preferences.getBoolean("isFistTime", true)){
                File folder;
                String path= Environment.getExternalStorageDirectory()+File.separator+getResources().getString(R.string.foldername)+File.separator;
                folder = new File(path);
                boolean success=false;
                if(!folder.exists() ) {
                    success=new File(path).mkdir();
                }
                if(success){
                    SharedPreferences.Editor editor= preferences.edit();
                    editor.putBoolean("isFistTime",false);
                    editor.putBoolean(getResources().getString(R.string.pref_notification),true);
                    editor.putBoolean(getResources().getString(R.string.pref_hidenotification),true);
                    editor.putString("path",path);
                    editor.apply();
                    editor.commit();
                }
            }
            else {
                // This mirrors the first-run block but is keyed on "isFolderExit". It is likewise
                // cleared only after a successful mkdir.
                if(preferences.getBoolean("isFolderExit",true)){
                    File folder;
                    String path= Environment.getExternalStorageDirectory()+File.separator+getResources().getString(R.string.foldername)+File.separator;
                    folder = new File(path);
                    boolean success=false;
                    if(!folder.exists() ) {
                        success=new File(path).mkdir();
                    }
                    if(success){
                        SharedPreferences.Editor editor= preferences.edit();
                        editor.putBoolean("isFolderExit",false);
                        editor.putBoolean(getResources().getString(R.string.pref_notification),true);
                        editor.putBoolean(getResources().getString(R.string.pref_hidenotification),true);
                        editor.putString("path",path);
                        editor.apply();
                        editor.commit();
                    }
                }
            }
            removeviewsofGroupList=new ArrayList<Integer>();
            dialog = new ProgressDialog(this);
            dialog.setMessage("Loading. Please wait...");
            // When "firsttimeload" is set, this block builds and attaches a list adapter here. The
            // same setup is repeated further down for every launch.
            if(getIntent().getExtras()!=null){
                Boolean firsttimeload=getIntent().getExtras().getBoolean("firsttimeload");
                if(firsttimeload){
                   startActivity(new Intent(MainActivity.this,MainActivity.class));
                    adapter = new ProfileArrayAdapter(MainActivity.this, profilelist, false);
                    // An empty card list shows the scan and create buttons in place of the list,
                    // and hides search, sorting and the floating button.
                    if (adapter.getCount() == 0) {
                        searchView.setVisibility(View.GONE);
                        toolbarbartext.setVisibility(View.VISIBLE);
                        listinglayout.setVisibility(View.GONE);
                        mainbutton_layout.setVisibility(View.VISIBLE);
                        sortingToolbarIcon.setVisibility(View.GONE);
                        settingFloatingButton.setVisibility(View.GONE);
                        scanFristCardTransition();
                    } else {
                        searchView.setVisibility(View.VISIBLE);
                        toolbarbartext.setVisibility(View.GONE);
                        mainbutton_layout.setVisibility(View.GONE);
                        listinglayout.setVisibility(View.VISIBLE);
                    }
                    listView.setAdapter(adapter);
                    listView.invalidateViews();
                }
            }

            if(getIntent().getExtras()!=null && getIntent().hasExtra("showProDialogue")){
                setupProDialouge();
            }
            if(getIntent().getExtras()!=null && getIntent().hasExtra("showQueriesDialogue")){
                showquriesdialogue();
            }

            // The stored uid uses the string "null" to mean no user. userId is left unset in that
            // case.
            if(!fireBaseUserPreferences.getUid().equals("null")){
                userId=fireBaseUserPreferences.getUid();

            }
            setUpAdsListenerandQuriesDailogue();

            pd = new ProgressDialog(this);
            pd.setMessage("Please Wait");
            pd.setCanceledOnTouchOutside(false);

            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle(getResources().getString(R.string.app_name));
            setSupportActionBar(toolbar);

            open_list_group_boolean =false;

            cardModel=new card_model();
            accountarrayList=new ArrayList<>();

            // Only accounts of type "com.google" whose name matches the email pattern are kept.
            // possibleEmail ends up holding the last match.
            Pattern gmailPattern = Patterns.EMAIL_ADDRESS;
            Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
            for (Account account : accounts) {
                if (gmailPattern.matcher(account.name).matches()) {
                    possibleEmail = account.name;
                    accountarrayList.add(new Contact_Model(possibleEmail));
                }
            }

            try{
                searchtextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.searchviewtextszie));
                searchtextView.setTextColor(Color.parseColor("#002459"));
                searchView.setQueryHint(Html.fromHtml("<font color = #C0C0C0>" +getResources().getString(R.string.search ) + "</font>"));
                searchView.setFocusable(false);
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        try {
                            // The search text is capped at 34 characters. Calling setQuery with
                            // the cut text fires this listener again, and that second call
                            // filters. For example, pasting 40 characters sets 34, and the list is
                            // then filtered by those 34.
                            if (newText.length() > 34) {
                                searchView.setQuery(newText.substring(0, 34), false);
                            } else {
                                adapter.getFilter().filter(newText);
                            }
                        }catch (NullPointerException e){
                            e.printStackTrace();
                        }
                        // Returning false leaves the SearchView's default handling in place.
                        return false;
                    }
                });
            }catch (NullPointerException nullpointexception){
                nullpointexception.printStackTrace();
            }

            if(getIntent()!=null && getIntent().getExtras()!=null){
                backtogroup_screen=getIntent().getExtras().getBoolean("backtogroupslist");
                fromFav=getIntent().getExtras().getBoolean("fromFav",false);
            }

            open_create_manually.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    open_Create_manaually();
                }
            });
            open_home_BTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    homeButton();
                }
            });
            open_scan_b_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    open_BcardScanner();
                }
            });


            navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem item) {
                    try{
                        int id = item.getItemId();
                        // The drawer is looked up again on each selection, because the field is
                        // assigned only in these listeners.
                        drawer = findViewById(R.id.drawer_layout);
                        if (id == R.id.for_profile) {
                            Intent intent_activity = new Intent(MainActivity.this, UserProfile.class);
                            startActivity(intent_activity);
                        }else
                            if (id == R.id.nav_otherapps) {
                            moreApp();
                        }else 
                            if (id == R.id.nav_feedback) {
                            feedBack();
                        }else
                            if (id == R.id.for_setting) {
                            showsetting_Dialoge();
                        }
                        else if (id == R.id.nav_scan_history) {
                            scanhistorydialouge();
                        }
                        else if(id==R.id.nav_privacy_policy){
                            Uri url = Uri.parse("https://appmaker.example/privacy/");
                            Intent intent = new Intent(Intent.ACTION_VIEW, url);
                            startActivity(intent);
                        }
                        // Any item, including an unrecognised one, closes the drawer. An
                        // ActivityNotFoundException from a start call skips the close.
                        drawer.closeDrawer(GravityCompat.START);
                    }catch (ActivityNotFoundException e){
                        e.printStackTrace();
                    }


                    // Returning true marks the tapped item as handled.
                    return true;
                }
            });
            // Each group button follows the same pattern. It reloads the group's cards on every
            // tap so the list is current, then puts a new adapter and a new long-press listener on
            // the shared group_selected_listview, replacing those of the previously opened group.
            mycardsgroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    manuallGroupClickListener(R.string.mycards);
                    profile_list_mycards=profileDao.getMyCards();
                    MyCardsAdapter adapter = new MyCardsAdapter(MainActivity.this, profile_list_mycards, false);
                    group_selected_listview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    adapter.setNotifyOnChange(true);
                    groupListItemClickListener(profile_list_mycards, MyCardsGroup.class);

                    group_selected_listview.setLongClickable(true);
                    group_selected_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                        @Override
                        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                            listPressedVibration();
                            // The group name string is set before groupListLongPressed so the
                            // selection that follows knows which group it came from.
                            selectedGroupName = "MyCards Group";
                            groupListLongPressed(profile_list_mycards,position);
                            return true;
                        }
                    });

                }
            });

            businessgroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        manuallGroupClickListener(R.string.businaess_group);
                        profile_list_bussiness=dBhelper.getbusiness();
                        business_group_adapter adapter = new business_group_adapter(MainActivity.this, profile_list_bussiness, false);
                        group_selected_listview.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        adapter.setNotifyOnChange(true);
                        groupListItemClickListener(profile_list_bussiness, BusinessGroup.class);
                        group_selected_listview.setLongClickable(true);
                        group_selected_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                                listPressedVibration();
                                selectedGroupName = "Business Group";
                                groupListLongPressed(profile_list_bussiness,position);
                                return true;
                            }
                        });
                    }catch (NullPointerException nullpointexception){
                        nullpointexception.printStackTrace();
                    }


                }
            });
            familygroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        manuallGroupClickListener(R.string.family_group);
                        profile_list_family=dBhelper.getfamily();
                        family_group_adapter adapter =
                                new family_group_adapter(MainActivity.this, profile_list_family, false);
                        group_selected_listview.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        adapter.setNotifyOnChange(true);
                        groupListItemClickListener(profile_list_family, Profile_Group_Activity.class);
                        group_selected_listview.setLongClickable(true);
                        group_selected_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                                listPressedVibration();
                                selectedGroupName = "Family Group";
                                groupListLongPressed(profile_list_family,position);
                                return true;
                            }
                        });
                    }catch (NullPointerException nullPointerException){
                        nullPointerException.printStackTrace();
                    }

                }
            });

            customergroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        manuallGroupClickListener(R.string.customer_group);
                        profile_list_customer=dBhelper.getcustomer();
                        customer_group_adapter adapter =
                                new customer_group_adapter(MainActivity.this, profile_list_customer, false);
                        group_selected_listview.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        adapter.setNotifyOnChange(true);
                        groupListItemClickListener(profile_list_customer, CustomerGroup.class);
                        group_selected_listview.setLongClickable(true);
                        group_selected_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                                listPressedVibration();
                                selectedGroupName = "Customer Group";
                                groupListLongPressed(profile_list_customer,position);
                                return true;
                            }
                        });
                    }catch (NullPointerException nullPointerException){
                        nullPointerException.printStackTrace();
                    }
                }
            });
            vipgroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        manuallGroupClickListener(R.string.vip_group);
                        profile_list_vip=dBhelper.getvip();
                        vip_group_adapter adapter =
                                new vip_group_adapter(MainActivity.this, profile_list_vip, false);
                        group_selected_listview.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        adapter.setNotifyOnChange(true);
                        groupListItemClickListener(profile_list_vip, VipGroup.class);
                        group_selected_listview.setLongClickable(true);
                        group_selected_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                                listPressedVibration();
                                selectedGroupName = "Vip Group";
                                groupListLongPressed(profile_list_vip,position);
                                return true;
                            }
                        });
                    }catch (NullPointerException nullPointerException){
                        nullPointerException.printStackTrace();
                    }
                }
            });


            colleaguegroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        manuallGroupClickListener(R.string.collegue_group);
                        profile_list_colleagues=dBhelper.getcolleaggues();
                        colleague_group_adpater adapter =
                                new colleague_group_adpater(MainActivity.this, profile_list_colleagues, false);
                        group_selected_listview.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        adapter.setNotifyOnChange(true);
                        groupListItemClickListener(profile_list_colleagues, ColleagueGroup.class);
                        group_selected_listview.setLongClickable(true);
                        group_selected_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                                listPressedVibration();
                                selectedGroupName = "Colleague Group";
                                groupListLongPressed(profile_list_colleagues,position);
                                return true;
                            }
                        });
                    }catch (NullPointerException nullPointerException){
                        nullPointerException.printStackTrace();
                    }

                }
            });
            // This is the adapter for every launch, with selection off. An empty list switches to
            // the onboarding buttons, as in the first-load block above.
            adapter = new ProfileArrayAdapter(MainActivity.this, profilelist, false);
            if (adapter.getCount() == 0) {
                searchView.setVisibility(View.GONE);
                toolbarbartext.setVisibility(View.VISIBLE);
                listinglayout.setVisibility(View.GONE);
                mainbutton_layout.setVisibility(View.VISIBLE);
                sortingToolbarIcon.setVisibility(View.GONE);
                settingFloatingButton.setVisibility(View.GONE);
                scanFristCardTransition();

            } else {
                searchView.setVisibility(View.VISIBLE);
                toolbarbartext.setVisibility(View.GONE);
                mainbutton_layout.setVisibility(View.GONE);
                listinglayout.setVisibility(View.VISIBLE);
            }
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // view is the clicked AdapterView item
                    try{
                        // The position indexes profilelist, which includes the section header
                        // rows, so it lines up with the adapter rows. Taps on headers do nothing.
                        if (!profilelist.get(position).isSectionHeader()) {
                            int profileid = profilelist.get(position).getId();
                            Intent intent = new Intent(MainActivity.this, ProfileViewActivity.class);
                            intent.putExtra("profile_id_key", profileid);
                            startActivity(intent);
                        }
                    }catch (NullPointerException nullPointerException){
                        nullPointerException.printStackTrace();
                    }

                }
            });
            listView.setLongClickable(true);


            // The toggle is driven by the label text itself. The strings "Select All" and
            // "Unselected All" must match the ones set elsewhere exactly, or the branches swap.
            select_unSelect_texview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        if(select_unSelect_texview.getText().equals("Select All")){
                            // Select All rebuilds the id list from scratch, skipping rows whose id
                            // is null. The adapter is recreated with checkboxes shown.
                            listViewIdstoUse=new ArrayList<Integer>();
                            for(card_model card_models:profilelist) {
                                if(card_models.getId()!=null)
                                    listViewIdstoUse.add(card_models.getId());
                            }
                            isSelectionofListviewOpen=true;
                            adapter =new ProfileArrayAdapter(MainActivity.this,profilelist, isSelectionofListviewOpen);
                            listView.setAdapter(adapter);
                            String cardsInTheListSelected = String.valueOf(listViewIdstoUse.size());
                            // The count is the number of collected ids. For example, 5 cards under
                            // 2 headers give "5 card(s) selected".
                            amountOfCardsSelectedTextView.setText(cardsInTheListSelected+" card(s) selected");
                            select_unSelect_texview.setText("Unselected All");
                        }else{
                            select_unSelect_texview.setText("Select All");
                            // Unselect clears the ids but keeps selection mode on, so the
                            // checkboxes stay visible and unchecked.
                            listViewIdstoUse=new ArrayList<Integer>();
                            isSelectionofListviewOpen=true;
                            adapter =new ProfileArrayAdapter(MainActivity.this, profilelist, isSelectionofListviewOpen);
                            listView.setAdapter(adapter);
                            String cardsInTheListSelected = String.valueOf(listViewIdstoUse.size());
                            amountOfCardsSelectedTextView.setText(cardsInTheListSelected+" card(s) selected");
                        }
                    }catch (NullPointerException nullPointerException){
                        nullPointerException.printStackTrace();
                    }


                }
            });
            // A long press on a card enters selection mode. The adapter is swapped for one with
            // checkboxes, the pressed row is checked and its id recorded, and the normal
            // open-profile click is replaced with a check toggle.
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int actualpositoin, long id) {
                    try{
                        if(!profilelist.get(actualpositoin).isSectionHeader()){
                            listPressedVibration();
                            toolbarsearch_main_bc.setVisibility(View.GONE);
                            selectionTextlayout.setVisibility(View.VISIBLE);

                            isSelectionofListviewOpen=true;
                            adapter =new ProfileArrayAdapter(MainActivity.this, profilelist, isSelectionofListviewOpen);
                            listView.setAdapter(adapter);
                            tab_layout.setVisibility(View.INVISIBLE);
                            bottomTabs_onLongPressed.setVisibility(View.VISIBLE);
                            // This must run after setAdapter, because the row view is fetched from
                            // the new adapter's layout.
                            CheckBox currentViewCheckBox=getViewByPosition(actualpositoin,listView).findViewById(R.id.listview_checkedbox);
                            currentViewCheckBox.setChecked(true);
                            listViewIdstoUse.add(profilelist.get(actualpositoin).getId());
                            String cardsInTheListSelected = String.valueOf(listViewIdstoUse.size());
                            select_unSelect_texview.setText("Select All");
                            amountOfCardsSelectedTextView.setText(cardsInTheListSelected+" card(s) selected");
                            if(isSelectionofListviewOpen){
                                listView.setItemsCanFocus(true);
                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        try{
                                            if(!profilelist.get(position).isSectionHeader()){
                                                CheckBox checkBox=view.findViewById(R.id.listview_checkedbox);
                                                if(checkBox.isChecked()){
                                                    checkBox.setChecked(false);
                                                    if (listViewIdstoUse.size() != 0) {
                                                        try{
                                                            // indexOf searches by value, and its int result is
                                                            // then passed to remove(int), so removal is by
                                                            // position. Passing the Integer id straight to
                                                            // remove would instead take the remove(Object)
                                                            // overload.
                                                            int selectedIndex = listViewIdstoUse.indexOf(Integer.parseInt(String.valueOf(profilelist.get(position).getId())));
                                                            listViewIdstoUse.remove(selectedIndex);
                                                            String cardsInTheListSelected1 = String.valueOf(listViewIdstoUse.size());
                                                            amountOfCardsSelectedTextView.setText(cardsInTheListSelected1+" card(s) selected");
                                                            if(cardsInTheListSelected1.equals("0")){
                                                                select_unSelect_texview.setText("Select All");
                                                            }else{
                                                                // The label flips to "Unselected All" only when the
                                                                // selected count equals mainlistsize. For example,
                                                                // with 12 cards the label flips when the 12th is
                                                                // checked.
                                                                if(cardsInTheListSelected1.equals(String.valueOf(mainlistsize))){
                                                                    select_unSelect_texview.setText("Unselected All");
                                                                }
                                                            }
                                                        }catch (ConcurrentModificationException concurrentModificationException){
                                                            concurrentModificationException.printStackTrace();
                                                        }

                                                    }

                                                }else{
                                                    checkBox.setChecked(true);
                                                    listViewIdstoUse.add(profilelist.get(position).getId());
                                                    String cardsInTheListSelected1 = String.valueOf(listViewIdstoUse.size());
                                                    amountOfCardsSelectedTextView.setText(cardsInTheListSelected1+" card(s) selected");
                                                    if(cardsInTheListSelected1.equals("0")){
                                                        select_unSelect_texview.setText("Select All");
                                                    }else{
                                                        if(cardsInTheListSelected1.equals(String.valueOf(mainlistsize))){
                                                            select_unSelect_texview.setText("Unselected All");
                                                        }
                                                    }

                                                }
                                            }
                                        }catch (NullPointerException nullPointerException){
                                            nullPointerException.printStackTrace();
                                        }

                                    }
                                });
                            }
                        }
                    }catch (NullPointerException nullPointerException){
                        nullPointerException.printStackTrace();
                    }

                    // Returning true consumes the long press so the normal click does not also
                    // fire.
                    return true;
                }
            });


            // Each group flag opens the groups panel and then that group's list. The flag is
            // cleared either way, so the request applies to one launch only.
            if(mycardsgroupopen){
                groupButton();
                mycards_isOpen();
                mycardsgroupopen=false;
            }else mycardsgroupopen=false;

            if(businessgroupopen){
                groupButton();
                businessgroup_isopen();
                businessgroupopen=false;
            }
            else  businessgroupopen=false;


            if(familgroupopen){
                groupButton();
                familygroup_isopen();
                familgroupopen=false;
            }
            else  familgroupopen=false;


            if(colleguegroupopen){
                groupButton();
                colleaguesgroup_isopen();
                colleguegroupopen=false;
            }else colleguegroupopen=false;


            if(customergroupopen){
                groupButton();
                customergroup_isopen();
                customergroupopen=false;
            }
            else  customergroupopen=false;

            if(vipgroupopen){
                groupButton();
                vipgroup_isopen();
                vipgroupopen=false;
            }
            else  vipgroupopen=false;

            if(newGroupOpen){
                groupButton();
                newGroupOpen_isopen();
                newGroupOpen=false;
            }
            else  newGroupOpen=false;


            nav_menu_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ifFav_or_Grp turns the menu button into a back button. Panels are checked in
                    // this order: favourites, groups, group list, settings. The first visible one
                    // handles the back action.
                    if (ifFav_or_Grp) {
                        if (favouritesListLayout.getVisibility() == View.VISIBLE) {
                            favBackPressed();
                        } else if (group_layout.getVisibility() == View.VISIBLE) {
                            groupBackPressed();
                        } else if (group_selected_listview.getVisibility() == View.VISIBLE) {
                            groupListBackPressed();
                        } else if (setting_layout.getVisibility() == View.VISIBLE) {
                            settingBackPressed();
                        }

                    } else {
                        drawer = findViewById(R.id.drawer_layout);
                        drawer.openDrawer(GravityCompat.START);
                    }
                }
            });


            sortingToolbarIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sorting_bottomSheet(v);
                }
            });

            addmoreGroupsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCreateNewGroupBox();
                }
            });


            open_favourites_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // Opening favourites hides the main list and the group views, and sets the
                        // menu button to act as back.
                        favButton();
                        ifFav_or_Grp = true;
                        sortingToolbarIcon.setVisibility(View.GONE);
                        nav_menu_button_icon.setBackgroundResource(R.drawable.ic_back_arrow_navy_blue_32);

                        settingFloatingButton.setVisibility(View.GONE);
                        favouritesListLayout.setVisibility(View.VISIBLE);
                        toolbarbartext.setText(getResources().getString(R.string.zz_favourites));
                        toolbarbartext.setVisibility(View.VISIBLE);
                        searchView.setVisibility(View.GONE);

                        if (mainbutton_layout.getVisibility() == View.VISIBLE || setting_layout.getVisibility() == View.VISIBLE || group_layout.getVisibility() == View.VISIBLE) {

                            mainbutton_layout.setVisibility(View.GONE);
                            listinglayout.setVisibility(View.VISIBLE);
                            setting_layout.setVisibility(View.GONE);
                            group_layout.setVisibility(View.GONE);
                            group_selected_listview.setVisibility(View.GONE);
                        }

                        group_layout.setVisibility(View.GONE);
                        group_selected_listview.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);

                        // Favourites are reloaded on each open, so the list matches the current
                        // database.
                        favourites_list = dBhelper.getcarddetail_Offavourties();
                        favourtiesProfileArrayAdapter =
                                new FavourtiesProfileArrayAdapter(MainActivity.this, favourites_list, false);
                        favourtiesListView.setAdapter(favourtiesProfileArrayAdapter);
                        favourtiesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                try{
                                    int profileid = favourites_list.get(position).getId();
                                    Intent intent = new Intent(MainActivity.this, Favourites_Activity.class);
                                    intent.putExtra("profile_id_key", profileid);
                                    startActivity(intent);
                                }catch (NullPointerException nullPointerException){
                                    nullPointerException.printStackTrace();
                                }
                            }
                        });
                        favourtiesListView.setLongClickable(true);
                        favourtiesListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(AdapterView<?> parent, View view, int actualpositoin, long id) {
                                listPressedVibration();
                                // Selection from favourites offers only delete. The add-to-group
                                // and export tabs are hidden.
                                favoritesSelection=true;
                                toolbarsearch_main_bc.setVisibility(View.GONE);
                                selectionTextlayout.setVisibility(View.VISIBLE);
                                to_cards_addToGroup_tabs.setVisibility(View.GONE);
                                to_cards_exportbottom_tabs.setVisibility(View.GONE);

                                isSelectionofListviewOpen=true;
                                favourtiesProfileArrayAdapter =new FavourtiesProfileArrayAdapter(MainActivity.this, favourites_list, isSelectionofListviewOpen);
                                favourtiesListView.setAdapter(favourtiesProfileArrayAdapter);
                                tab_layout.setVisibility(View.INVISIBLE);
                                bottomTabs_onLongPressed.setVisibility(View.VISIBLE);
                                CheckBox currentViewCheckBox=getViewByPosition(actualpositoin,favourtiesListView).findViewById(R.id.listview_checkedbox);
                                currentViewCheckBox.setChecked(true);
                                // Favourites selection adds to the same id list as the main list.
                                // The "Unselected All" check still compares against mainlistsize,
                                // the main list's card count.
                                listViewIdstoUse.add(favourites_list.get(actualpositoin).getId());
                                String cardsInTheListSelected = String.valueOf(listViewIdstoUse.size());
                                select_unSelect_texview.setText("Select All");
                                amountOfCardsSelectedTextView.setText(cardsInTheListSelected+" card(s) selected");
                                if(isSelectionofListviewOpen){
                                    favourtiesListView.setItemsCanFocus(true);

                                    favourtiesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                            try{
                                                if(!favourites_list.get(position).isSectionHeader()){
                                                    CheckBox checkBox=view.findViewById(R.id.listview_checkedbox);
                                                    if(checkBox.isChecked()){
                                                        checkBox.setChecked(false);
                                                        if (listViewIdstoUse.size() != 0) {
                                                            try{
                                                                int selectedIndex = listViewIdstoUse.indexOf(Integer.parseInt(String.valueOf(favourites_list.get(position).getId())));
                                                                listViewIdstoUse.remove(selectedIndex);
                                                                String cardsInTheListSelected1 = String.valueOf(listViewIdstoUse.size());
                                                                amountOfCardsSelectedTextView.setText(cardsInTheListSelected1+" card(s) selected");
                                                                if(cardsInTheListSelected1.equals("0")){
                                                                    select_unSelect_texview.setText("Select All");
                                                                }else{
                                                                    if(cardsInTheListSelected1.equals(String.valueOf(mainlistsize))){
                                                                        select_unSelect_texview.setText("Unselected All");
                                                                    }
                                                                }
                                                            }catch (ConcurrentModificationException concurrentModificationException){
                                                                concurrentModificationException.printStackTrace();
                                                            }

                                                        }

                                                    }else{
                                                        checkBox.setChecked(true);
                                                        listViewIdstoUse.add(favourites_list.get(position).getId());
                                                        String cardsInTheListSelected1 = String.valueOf(listViewIdstoUse.size());
                                                        amountOfCardsSelectedTextView.setText(cardsInTheListSelected1+" card(s) selected");
                                                        if(cardsInTheListSelected1.equals("0")){
                                                            select_unSelect_texview.setText("Select All");
                                                        }else{
                                                            if(cardsInTheListSelected1.equals(String.valueOf(mainlistsize))){
                                                                select_unSelect_texview.setText("Unselected All");
                                                            }
                                                        }

                                                    }
                                                }
                                            }catch (NullPointerException e){
                                                e.printStackTrace();
                                            }

                                        }
                                    });
                                }
                                return true;
                            }
                        });
                    }catch (NullPointerException nullPointerException){
                        nullPointerException.printStackTrace();
                    }
                }
            });

            open_group_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    groupButton();
                    ifFav_or_Grp = true;
                    sortingToolbarIcon.setVisibility(View.GONE);
                    nav_menu_button_icon.setBackgroundResource(R.drawable.ic_back_arrow_navy_blue_32);

                    settingFloatingButton.setVisibility(View.GONE);
                    toolbarbartext.setText(R.string.groups);
                    toolbarbartext.setVisibility(View.VISIBLE);
                    // Leaving the empty-state or settings view shows the listing container that
                    // holds the groups panel.
                    if (mainbutton_layout.getVisibility() == View.VISIBLE || setting_layout.getVisibility() == View.VISIBLE) {
                        mainbutton_layout.setVisibility(View.GONE);
                        listinglayout.setVisibility(View.VISIBLE);
                        setting_layout.setVisibility(View.GONE);
                    }
                    // All six groups are reloaded so the counts shown next to each button are
                    // current. For example, 3 VIP cards show as "(3)".
                    profile_list_family = dBhelper.getfamily();
                    profile_list_bussiness = dBhelper.getbusiness();
                    profile_list_vip = dBhelper.getvip();
                    profile_list_customer = dBhelper.getcustomer();
                    profile_list_colleagues = dBhelper.getcolleaggues();
                    profile_list_mycards = profileDao.getMyCards();

                    listviewsize_text_mycards.setText("(" + String.valueOf(profile_list_mycards.size()) + ")");
                    listviewsize_text_business.setText("(" + String.valueOf(profile_list_bussiness.size()) + ")");
                    listviewsize_text_family.setText("(" + String.valueOf(profile_list_family.size()) + ")");
                    listviewsize_text_vip.setText("(" + String.valueOf(profile_list_vip.size()) + ")");
                    listviewsize_text_colleagues.setText("(" + String.valueOf(profile_list_colleagues.size()) + ")");
                    listviewsize_text_customer.setText("(" + String.valueOf(profile_list_customer.size()) + ")");

                    searchView.setVisibility(View.GONE);
                    group_layout.setVisibility(View.VISIBLE);
                    favouritesListLayout.setVisibility(View.GONE);
                    group_buttons.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    group_selected_listview.setVisibility(View.GONE);
                    groupsList = dBhelper.getGroupsNames_LIST();
                    setupgroups();

                    sortingToolbarIcon.setVisibility(View.GONE);
                }
            });


            to_cards_import.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    importDialougeShow();
                }
            });


            to_cards_export.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // With ids already selected, export opens its dialog directly. Otherwise
                        // it enters selection mode with only the export tab visible, so the next
                        // tap on that tab exports.
                        if (listViewIdstoUse.size()!= 0) {
                            exportDialougeShow();
                        }else{
                            String cardsInTheListSelected1 = String.valueOf(listViewIdstoUse.size());
                            amountOfCardsSelectedTextView.setText(cardsInTheListSelected1+" card(s) selected");
                            if(cardsInTheListSelected1.equals("0")){
                                select_unSelect_texview.setText("Select All");
                            }

                            settingFloatingButton.setVisibility(View.GONE);
                            darkLayout.setVisibility(View.GONE);
                            to_cards_delete_bottom_tabs.setVisibility(View.GONE);
                            to_cards_addToGroup_tabs.setVisibility(View.GONE);
                            bottomTabs_onLongPressed.setVisibility(View.VISIBLE);
                            // The bottom sheet slides down and is hidden, and the selection
                            // toolbar takes the search bar's place.
                            Animation animSlideDown = AnimationUtils.loadAnimation(MainActivity.this,
                                    R.anim.bottomdown);
                            bottomSlideView.startAnimation(animSlideDown);
                            bottomSlideView.setVisibility(View.GONE);

                            toolbarsearch_main_bc.setVisibility(View.GONE);
                            selectionTextlayout.setVisibility(View.VISIBLE);

                            isSelectionofListviewOpen=true;
                            adapter =new ProfileArrayAdapter(MainActivity.this, profilelist, isSelectionofListviewOpen);
                            listView.setAdapter(adapter);
                            if(isSelectionofListviewOpen){

                                listView.setItemsCanFocus(true);
                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                        try{
                                            if(!profilelist.get(position).isSectionHeader()){
                                                CheckBox checkBox=view.findViewById(R.id.listview_checkedbox);
                                                if(checkBox.isChecked()){
                                                    checkBox.setChecked(false);
                                                    if (listViewIdstoUse.size() != 0) {
                                                        try{
                                                            int selectedIndex = listViewIdstoUse.indexOf(Integer.parseInt(String.valueOf(profilelist.get(position).getId())));
                                                            listViewIdstoUse.remove(selectedIndex);
                                                            String cardsInTheListSelected1 = String.valueOf(listViewIdstoUse.size());
                                                            amountOfCardsSelectedTextView.setText(cardsInTheListSelected1+" card(s) selected");
                                                            if(cardsInTheListSelected1.equals("0")){
                                                                select_unSelect_texview.setText("Select All");
                                                            }else{
                                                                if(cardsInTheListSelected1.equals(String.valueOf(mainlistsize))){
                                                                    select_unSelect_texview.setText("Unselected All");
                                                                }
                                                            }
                                                        }catch (ConcurrentModificationException concurrentModificationException){
                                                            concurrentModificationException.printStackTrace();
                                                        }

                                                    }

                                                }else{
                                                    checkBox.setChecked(true);
                                                    listViewIdstoUse.add(profilelist.get(position).getId());
                                                    String cardsInTheListSelected1 = String.valueOf(listViewIdstoUse.size());
                                                    amountOfCardsSelectedTextView.setText(cardsInTheListSelected1+" card(s) selected");
                                                    if(cardsInTheListSelected1.equals("0")){
                                                        select_unSelect_texview.setText("Select All");
                                                    }else{
                                                        if(cardsInTheListSelected1.equals(String.valueOf(mainlistsize))){
                                                            select_unSelect_texview.setText("Unselected All");
                                                        }
                                                    }

                                                }


                                            }
                                        }catch (NullPointerException nullPointerException){
                                            nullPointerException.printStackTrace();
                                        }

                                    }
                                });
                            }
                        }
                    }catch (NullPointerException nullPointerException){
                        nullPointerException.printStackTrace();
                    }
                }
            });

            to_cards_add_group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // Add-to-group works like export: it acts on the current selection, or
                        // with nothing selected it opens selection mode with only the add-to-group
                        // tab shown.
                        if (listViewIdstoUse.size() != 0) {
                            addToGroupFunction();

                        }else{
                            String cardsInTheListSelected1 = String.valueOf(listViewIdstoUse.size());
                            amountOfCardsSelectedTextView.setText(cardsInTheListSelected1+" card(s) selected");
                            if(cardsInTheListSelected1.equals("0")){
                                select_unSelect_texview.setText("Select All");
                            }
                            darkLayout.setVisibility(View.GONE);
                            settingFloatingButton.setVisibility(View.GONE);

                            bottomTabs_onLongPressed.setVisibility(View.VISIBLE);
                            to_cards_exportbottom_tabs.setVisibility(View.GONE);
                            to_cards_delete_bottom_tabs.setVisibility(View.GONE);
                            Animation animSlideDown = AnimationUtils.loadAnimation(MainActivity.this,
                                    R.anim.bottomdown);
                            bottomSlideView.startAnimation(animSlideDown);
                            bottomSlideView.setVisibility(View.GONE);

                            toolbarsearch_main_bc.setVisibility(View.GONE);
                            selectionTextlayout.setVisibility(View.VISIBLE);

                            isSelectionofListviewOpen=true;
                            adapter =new ProfileArrayAdapter(MainActivity.this, profilelist, isSelectionofListviewOpen);
                            listView.setAdapter(adapter);

                            if(isSelectionofListviewOpen){
                                listView.setItemsCanFocus(true);
                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        try{
                                            if(!profilelist.get(position).isSectionHeader()){
                                                CheckBox checkBox=view.findViewById(R.id.listview_checkedbox);
                                                if(checkBox.isChecked()){
                                                    checkBox.setChecked(false);
                                                    if (listViewIdstoUse.size() != 0) {
                                                        try{
                                                            int selectedIndex = listViewIdstoUse.indexOf(Integer.parseInt(String.valueOf(profilelist.get(position).getId())));
                                                            listViewIdstoUse.remove(selectedIndex);
                                                            String cardsInTheListSelected1 = String.valueOf(listViewIdstoUse.size());
                                                            amountOfCardsSelectedTextView.setText(cardsInTheListSelected1+" card(s) selected");
                                                            if(cardsInTheListSelected1.equals("0")){
                                                                select_unSelect_texview.setText("Select All");
                                                            }else{
                                                                if(cardsInTheListSelected1.equals(String.valueOf(mainlistsize))){
                                                                    select_unSelect_texview.setText("Unselected All");
                                                                }
                                                            }
                                                        }catch (ConcurrentModificationException concurrentModificationException){
                                                            concurrentModificationException.printStackTrace();
                                                        }

                                                    }

                                                }else{
                                                    checkBox.setChecked(true);
                                                    listViewIdstoUse.add(profilelist.get(position).getId());
                                                    String cardsInTheListSelected1 = String.valueOf(listViewIdstoUse.size());
                                                    amountOfCardsSelectedTextView.setText(cardsInTheListSelected1+" card(s) selected");
                                                    if(cardsInTheListSelected1.equals("0")){
                                                        select_unSelect_texview.setText("Select All");
                                                    }else{
                                                        if(cardsInTheListSelected1.equals(String.valueOf(mainlistsize))){
                                                            select_unSelect_texview.setText("Unselected All");
                                                        }
                                                    }

                                                }


                                            }
                                        }catch (NullPointerException nullPointerException){
                                            nullPointerException.printStackTrace();
                                        }

                                    }
                                });
                            }

                        }
                    }catch (NullPointerException nullPointerException){
                        nullPointerException.printStackTrace();
                    }

                }
            });

            to_cards_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // Delete needs at least one card in the list. With none selected it opens
                        // selection mode showing only the delete tab, and with a selection it asks
                        // for confirmation.
                        if (profilelist.size() > 0) {
                            if (!(listViewIdstoUse.size() != 0)) {
                                String cardsInTheListSelected1 = String.valueOf(listViewIdstoUse.size());
                                amountOfCardsSelectedTextView.setText(cardsInTheListSelected1 + " card(s) selected");
                                if (cardsInTheListSelected1.equals("0")) {
                                    select_unSelect_texview.setText("Select All");
                                }
                                darkLayout.setVisibility(View.GONE);
                                settingFloatingButton.setVisibility(View.GONE);

                                bottomTabs_onLongPressed.setVisibility(View.VISIBLE);
                                to_cards_exportbottom_tabs.setVisibility(View.GONE);
                                to_cards_addToGroup_tabs.setVisibility(View.GONE);
                                Animation animSlideDown = AnimationUtils.loadAnimation(MainActivity.this,
                                        R.anim.bottomdown);
                                bottomSlideView.startAnimation(animSlideDown);
                                bottomSlideView.setVisibility(View.GONE);

                                toolbarsearch_main_bc.setVisibility(View.GONE);
                                selectionTextlayout.setVisibility(View.VISIBLE);

                                isSelectionofListviewOpen = true;
                                adapter = new ProfileArrayAdapter(MainActivity.this, profilelist, isSelectionofListviewOpen);
                                listView.setAdapter(adapter);

                                if (isSelectionofListviewOpen) {
                                    listView.setItemsCanFocus(true);
                                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            try {
                                                if (!profilelist.get(position).isSectionHeader()) {
                                                    CheckBox checkBox = view.findViewById(R.id.listview_checkedbox);
                                                    if (checkBox.isChecked()) {
                                                        checkBox.setChecked(false);
                                                        if (listViewIdstoUse.size() != 0) {
                                                            try {
                                                                int selectedIndex = listViewIdstoUse.indexOf(Integer.parseInt(String.valueOf(profilelist.get(position).getId())));
                                                                listViewIdstoUse.remove(selectedIndex);
                                                                String cardsInTheListSelected1 = String.valueOf(listViewIdstoUse.size());
                                                                amountOfCardsSelectedTextView.setText(cardsInTheListSelected1 + " card(s) selected");
                                                                if (cardsInTheListSelected1.equals("0")) {
                                                                    select_unSelect_texview.setText("Select All");
                                                                } else {
                                                                    if (cardsInTheListSelected1.equals(String.valueOf(mainlistsize))) {
                                                                        select_unSelect_texview.setText("Unselected All");
                                                                    }
                                                                }
                                                            } catch (ConcurrentModificationException concurrentModificationException) {
                                                                concurrentModificationException.printStackTrace();
                                                            }

                                                        }

                                                    } else {
                                                        checkBox.setChecked(true);
                                                        listViewIdstoUse.add(profilelist.get(position).getId());
                                                        String cardsInTheListSelected1 = String.valueOf(listViewIdstoUse.size());
                                                        amountOfCardsSelectedTextView.setText(cardsInTheListSelected1 + " card(s) selected");
                                                        if (cardsInTheListSelected1.equals("0")) {
                                                            select_unSelect_texview.setText("Select All");
                                                        } else {
                                                            if (cardsInTheListSelected1.equals(String.valueOf(mainlistsize))) {
                                                                select_unSelect_texview.setText("Unselected All");
                                                            }
                                                        }

                                                    }


                                                }
                                            } catch (NullPointerException nullPointerException) {
                                                nullPointerException.printStackTrace();
                                            }

                                        }
                                    });
                                }
                            } else {
                                deleteBulkCardsDialogue();
                            }
                        } else {
                            Toast.makeText(MainActivity.this, "No Scanned Card Found", Toast.LENGTH_SHORT).show();
                        }
                    }catch (NullPointerException nullPointerException){
                        nullPointerException.printStackTrace();
                    }
                }
            });


            to_cards_delete_bottom_tabs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bottom tabs act only on an existing selection. An empty selection shows
                    // a toast instead.
                    if (!(listViewIdstoUse.size() != 0)) {
                        Toast.makeText(MainActivity.this, "Please Select Profiles.", Toast.LENGTH_SHORT).show();
                    } else {
                        deleteBulkCardsDialogue();

                    }
                }
            });

            to_cards_exportbottom_tabs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!(listViewIdstoUse.size() != 0)) {
                        Toast.makeText(MainActivity.this, "Please Select Profiles.", Toast.LENGTH_SHORT).show();

                    } else {
                        exportDialougeShow();

                    }
                }
            });
            
            to_cards_addToGroup_tabs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!(listViewIdstoUse.size() != 0)) {
                        Toast.makeText(MainActivity.this, "Please Select Profiles.", Toast.LENGTH_SHORT).show();
                    } else {
                        addToGroupFunction();

                    }
                }
            });

            // The floating button opens the bottom sheet over a dark scrim and hides the selection
            // tabs.
            settingFloatingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tab_layout.setVisibility(View.INVISIBLE);
                    darkLayout.setVisibility(View.VISIBLE);
                    bottomTabs_onLongPressed.setVisibility(View.GONE);
                    Animation animSlideDown = AnimationUtils.loadAnimation(MainActivity.this,
                            R.anim.bottomup);
                    bottomSlideView.startAnimation(animSlideDown);
                    bottomSlideView.setVisibility(View.VISIBLE);
                }
            });


            // Tapping the scrim closes the sheet and brings the normal tabs back.
            darkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomTabs_onLongPressed.setVisibility(View.GONE);
                    darkLayout.setVisibility(View.GONE);
                    tab_layout.setVisibility(View.VISIBLE);
                    Animation animSlideDown = AnimationUtils.loadAnimation(MainActivity.this,
                            R.anim.bottomdown);
                    bottomSlideView.startAnimation(animSlideDown);
                    bottomSlideView.setVisibility(View.GONE);
                }
            });


            // Arriving with "fromFav" opens the favourites panel the same way tapping the
            // favourites button does.
            if(fromFav){
                favButton();
                nav_menu_button_icon.setBackgroundResource(R.drawable.ic_back_arrow_navy_blue_32);
                ifFav_or_Grp = true;
                settingFloatingButton.setVisibility(View.GONE);
                favouritesListLayout.setVisibility(View.VISIBLE);
                toolbarbartext.setText(getResources().getString(R.string.zz_favourites));
                toolbarbartext.setVisibility(View.VISIBLE);
                searchView.setVisibility(View.GONE);

                if (mainbutton_layout.getVisibility() == View.VISIBLE || setting_layout.getVisibility() == View.VISIBLE || group_layout.getVisibility() == View.VISIBLE) {

                    mainbutton_layout.setVisibility(View.GONE);
                    listinglayout.setVisibility(View.VISIBLE);
                    setting_layout.setVisibility(View.GONE);
                    group_layout.setVisibility(View.GONE);
                    group_selected_listview.setVisibility(View.GONE);
                }

                group_layout.setVisibility(View.GONE);
                group_selected_listview.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);

                favourites_list = dBhelper.getcarddetail_Offavourties();
                favourtiesProfileArrayAdapter =
                        new FavourtiesProfileArrayAdapter(MainActivity.this, favourites_list, false);
                favourtiesListView.setAdapter(favourtiesProfileArrayAdapter);
                favourtiesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try{
                            int profileid = favourites_list.get(position).getId();
                            Intent intent = new Intent(MainActivity.this, Favourites_Activity.class);
                            intent.putExtra("profile_id_key", profileid);
                            startActivity(intent);
                        }catch (NullPointerException nullPointerException){
                            nullPointerException.printStackTrace();
                        }
                    }
                });
                favourtiesListView.setLongClickable(true);
                favourtiesListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int actualpositoin, long id) {
                        listPressedVibration();
                        favoritesSelection=true;
                        toolbarsearch_main_bc.setVisibility(View.GONE);
                        selectionTextlayout.setVisibility(View.VISIBLE);
                        to_cards_addToGroup_tabs.setVisibility(View.GONE);
                        to_cards_exportbottom_tabs.setVisibility(View.GONE);

                        isSelectionofListviewOpen=true;
                        favourtiesProfileArrayAdapter =new FavourtiesProfileArrayAdapter(MainActivity.this, favourites_list, isSelectionofListviewOpen);
                        favourtiesListView.setAdapter(favourtiesProfileArrayAdapter);
                        tab_layout.setVisibility(View.INVISIBLE);
                        bottomTabs_onLongPressed.setVisibility(View.VISIBLE);
                        CheckBox currentViewCheckBox=getViewByPosition(actualpositoin,favourtiesListView).findViewById(R.id.listview_checkedbox);
                        currentViewCheckBox.setChecked(true);
                        listViewIdstoUse.add(favourites_list.get(actualpositoin).getId());
                        String cardsInTheListSelected = String.valueOf(listViewIdstoUse.size());
                        select_unSelect_texview.setText("Select All");
                        amountOfCardsSelectedTextView.setText(cardsInTheListSelected+" card(s) selected");
                        if(isSelectionofListviewOpen){
                            favourtiesListView.setItemsCanFocus(true);

                            favourtiesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                    try{
                                        if(!favourites_list.get(position).isSectionHeader()){
                                            CheckBox checkBox=view.findViewById(R.id.listview_checkedbox);
                                            if(checkBox.isChecked()){
                                                checkBox.setChecked(false);
                                                if (listViewIdstoUse.size() != 0) {
                                                    try{
                                                        int selectedIndex = listViewIdstoUse.indexOf(Integer.parseInt(String.valueOf(favourites_list.get(position).getId())));
                                                        listViewIdstoUse.remove(selectedIndex);
                                                        String cardsInTheListSelected1 = String.valueOf(listViewIdstoUse.size());
                                                        amountOfCardsSelectedTextView.setText(cardsInTheListSelected1+" card(s) selected");
                                                        if(cardsInTheListSelected1.equals("0")){
                                                            select_unSelect_texview.setText("Select All");
                                                        }else{
                                                            if(cardsInTheListSelected1.equals(String.valueOf(mainlistsize))){
                                                                select_unSelect_texview.setText("Unselected All");
                                                            }
                                                        }
                                                    }catch (ConcurrentModificationException concurrentModificationException){
                                                        concurrentModificationException.printStackTrace();
                                                    }

                                                }

                                            }else{
                                                checkBox.setChecked(true);
                                                listViewIdstoUse.add(favourites_list.get(position).getId());
                                                String cardsInTheListSelected1 = String.valueOf(listViewIdstoUse.size());
                                                amountOfCardsSelectedTextView.setText(cardsInTheListSelected1+" card(s) selected");
                                                if(cardsInTheListSelected1.equals("0")){
                                                    select_unSelect_texview.setText("Select All");
                                                }else{
                                                    if(cardsInTheListSelected1.equals(String.valueOf(mainlistsize))){
                                                        select_unSelect_texview.setText("Unselected All");
                                                    }
                                                }

                                            }
                                        }
                                    }catch (NullPointerException e){
                                        e.printStackTrace();
                                    }

                                }
                            });
                        }
                        return true;
                    }
                });
            }

            // The settings dialog is shown only when "showsetting" is present and true.
            if (getIntent().getExtras() != null) {
                if (getIntent().hasExtra("showsetting")) {
                    if (getIntent().getBooleanExtra("showsetting", false)) {
                        showsetting_Dialoge();
                    }
                }
            }

        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(this,e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Marks Home as selected, then runs both back handlers so whichever of the favourites or
     * groups view was open is closed and the card list is rebuilt.
     */
    public void homeButton() {
        homeIcon.setBackground(getResources().getDrawable(R.drawable.ic_home_selected));
        createIcon.setBackground(getResources().getDrawable(R.drawable.ic_create));
        groupIcon.setBackground(getResources().getDrawable(R.drawable.ic_groups));
        favouritesIcon.setBackground(getResources().getDrawable(R.drawable.ic_favorites));
        homeText.setTextColor(getResources().getColor(R.color.orange_color));
        createText.setTextColor(getResources().getColor(R.color.qr_code_white));
        groupText.setTextColor(getResources().getColor(R.color.qr_code_white));
        favouritesText.setTextColor(getResources().getColor(R.color.qr_code_white));
        // Called in this order so groupBackPressed sees the adapter just rebuilt by favBackPressed
        // and can pick the empty or filled layout from its count.
        favBackPressed();
        groupBackPressed();
    }


    public void  createButton(){
        homeIcon.setBackground(getResources().getDrawable(R.drawable.ic_home));
        createIcon.setBackground(getResources().getDrawable(R.drawable.ic_create_selected));
        groupIcon.setBackground(getResources().getDrawable(R.drawable.ic_groups));
        favouritesIcon.setBackground(getResources().getDrawable(R.drawable.ic_favorites));
        homeText.setTextColor(getResources().getColor(R.color.qr_code_white));
        createText.setTextColor(getResources().getColor(R.color.orange_color));
        groupText.setTextColor(getResources().getColor(R.color.qr_code_white));
        favouritesText.setTextColor(getResources().getColor(R.color.qr_code_white));

    }
    public void  groupButton(){
        homeIcon.setBackground(getResources().getDrawable(R.drawable.ic_home));
        createIcon.setBackground(getResources().getDrawable(R.drawable.ic_create));
        groupIcon.setBackground(getResources().getDrawable(R.drawable.ic_groups_selected));
        favouritesIcon.setBackground(getResources().getDrawable(R.drawable.ic_favorites));
        homeText.setTextColor(getResources().getColor(R.color.qr_code_white));
        createText.setTextColor(getResources().getColor(R.color.qr_code_white));
        groupText.setTextColor(getResources().getColor(R.color.orange_color));
        favouritesText.setTextColor(getResources().getColor(R.color.qr_code_white));
    }


    public  void favButton(){
        homeIcon.setBackground(getResources().getDrawable(R.drawable.ic_home));
        createIcon.setBackground(getResources().getDrawable(R.drawable.ic_create));
        groupIcon.setBackground(getResources().getDrawable(R.drawable.ic_groups));
        favouritesIcon.setBackground(getResources().getDrawable(R.drawable.ic_favorites_selected));
        homeText.setTextColor(getResources().getColor(R.color.qr_code_white));
        createText.setTextColor(getResources().getColor(R.color.qr_code_white));
        groupText.setTextColor(getResources().getColor(R.color.qr_code_white));
        favouritesText.setTextColor(getResources().getColor(R.color.orange_color));
    }


    /**
     * Returns from the favourites view to the full card list and marks Home as the selected tab.
     */
    public void  favBackPressed(){
        homeIcon.setBackground(getResources().getDrawable(R.drawable.ic_home_selected));
        createIcon.setBackground(getResources().getDrawable(R.drawable.ic_create));
        groupIcon.setBackground(getResources().getDrawable(R.drawable.ic_groups));
        favouritesIcon.setBackground(getResources().getDrawable(R.drawable.ic_favorites));
        homeText.setTextColor(getResources().getColor(R.color.orange_color));
        createText.setTextColor(getResources().getColor(R.color.qr_code_white));
        groupText.setTextColor(getResources().getColor(R.color.qr_code_white));
        favouritesText.setTextColor(getResources().getColor(R.color.qr_code_white));

        ifFav_or_Grp =false;
        sortingToolbarIcon.setVisibility(View.VISIBLE);
        this.nav_menu_button_icon.setBackgroundResource(R.drawable.menuicon);
        settingFloatingButton.setVisibility(View.VISIBLE);
        toolbarbartext.setVisibility(View.GONE);
        searchView.setVisibility(View.VISIBLE);
        toolbarbartext.setText(getResources().getString(R.string.app_name));

        favouritesListLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);

        // Reloads the full card list from storage on each return to Home, so edits made in other
        // views show up without a separate refresh.
        profilelist = (profileDao.getcarddetail(this));
        // Defaults to "profiledates" when no preference is stored, so a fresh install gets
        // date-sectioned ordering; any other stored value leaves the list in the order
        // getcarddetail returns.
        sortingType = sharedPreferences.getString("sortingType", "profiledates");
        if (sortingType.equals("profiledates") || sortingType.equals("date")) {
            profilelist = sortAndAddSections(profilelist);

        }
        // ifFav_or_Grp was set to false above, so the adapter is built in plain list mode rather
        // than favourites or group mode.
        adapter = new ProfileArrayAdapter(MainActivity.this, profilelist, ifFav_or_Grp );
        // With no cards, the search box and list are swapped for the main button layout and the
        // first-scan prompt, and the sort and settings controls are hidden since there is nothing
        // to act on.
        if (adapter.getCount() == 0) {
            searchView.setVisibility(View.GONE);
            toolbarbartext.setVisibility(View.VISIBLE);
            listinglayout.setVisibility(View.GONE);
            mainbutton_layout.setVisibility(View.VISIBLE);



            sortingToolbarIcon.setVisibility(View.GONE);
            settingFloatingButton.setVisibility(View.GONE);
            scanFristCardTransition();
        } else {
            searchView.setVisibility(View.VISIBLE);
            toolbarbartext.setVisibility(View.GONE);
            mainbutton_layout.setVisibility(View.GONE);
            listinglayout.setVisibility(View.VISIBLE);

        }
        listView.setAdapter(adapter);
    }

    /**
     * Returns from a group's card list, or from the groups overview, to Home.
     */
    public void  groupBackPressed(){
        homeIcon.setBackground(getResources().getDrawable(R.drawable.ic_home_selected));
        createIcon.setBackground(getResources().getDrawable(R.drawable.ic_create));
        groupIcon.setBackground(getResources().getDrawable(R.drawable.ic_groups));
        favouritesIcon.setBackground(getResources().getDrawable(R.drawable.ic_favorites));
        homeText.setTextColor(getResources().getColor(R.color.orange_color));
        createText.setTextColor(getResources().getColor(R.color.qr_code_white));
        groupText.setTextColor(getResources().getColor(R.color.qr_code_white));
        favouritesText.setTextColor(getResources().getColor(R.color.qr_code_white));

        ifFav_or_Grp =false;

        this.nav_menu_button_icon.setBackgroundResource(R.drawable.menuicon);

        // When the group-delete button is showing, back only hides it and leaves the group layout
        // as it is, so the list or empty-state views are not touched on this press.
        if (toDeleteGroupFromListButton.getVisibility() == View.VISIBLE){
            toDeleteGroupFromListButton.setVisibility(View.GONE);
        } else if (adapter != null) {
            if (adapter.getCount() == 0){

                toolbarbartext.setText(getResources().getString(R.string.app_name));
                toolbarbartext.setVisibility(View.VISIBLE);
                searchView.setVisibility(View.GONE);
                listinglayout.setVisibility(View.GONE);
                group_layout.setVisibility(View.GONE);
                group_selected_listview.setVisibility(View.GONE);
                mainbutton_layout.setVisibility(View.VISIBLE);


                sortingToolbarIcon.setVisibility(View.GONE);
                settingFloatingButton.setVisibility(View.GONE);
                scanFristCardTransition();

            }else {
                toolbarbartext.setVisibility(View.GONE);
                searchView.setVisibility(View.VISIBLE);
                toolbarbartext.setText(getResources().getString(R.string.app_name));
                group_layout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                group_selected_listview.setVisibility(View.GONE);
            }
        }
        // These run on every path, including the empty-adapter branch that just hid them, so after
        // this method the sort icon and settings button are always visible.
        settingFloatingButton.setVisibility(View.VISIBLE);
        sortingToolbarIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Returns from one group's cards to the groups overview, re-reading every group's count from
     * the database so the bracketed totals reflect any cards added or removed meanwhile.
     */
    public void  groupListBackPressed(){

        profile_list_family= dBhelper.getfamily();
         profile_list_bussiness=dBhelper.getbusiness();
        profile_list_vip=dBhelper.getvip();
        profile_list_customer=dBhelper.getcustomer();
        profile_list_colleagues= dBhelper.getcolleaggues();


        profile_list_mycards = profileDao.getMyCards();
        // Counts are shown in brackets, e.g. 3 cards gives "(3)".
        listviewsize_text_mycards.setText("("+String.valueOf(profile_list_mycards.size()) + ")");

        listviewsize_text_business.setText("(" + String.valueOf(profile_list_bussiness.size() ) + ")");
        listviewsize_text_family.setText("(" +String.valueOf(profile_list_family.size()) + ")");
        listviewsize_text_vip.setText("(" +String.valueOf(profile_list_vip.size()) + ")");
        listviewsize_text_colleagues.setText("(" +String.valueOf(profile_list_colleagues.size()) + ")");
        listviewsize_text_customer.setText("("+String.valueOf(profile_list_customer.size() ) + ")");


        toolbarbartext.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.GONE);
        toolbarbartext.setText(R.string.groups);

        group_selected_listview.setVisibility(View.GONE);


        group_buttons.setVisibility(View.VISIBLE);
        group_layout.setVisibility(View.VISIBLE);

        // Group names are reloaded before setupgroups so the overview is built from the current
        // database rows, not a stale list.
        groupsList = dBhelper.getGroupsNames_LIST();

        setupgroups();
    }

    /**
     * Starts a new MainActivity rather than finishing the settings screen, carrying an extra under
     * the key "false" for the new instance to read.
     */
    public void   settingBackPressed(){
        Intent intent = new Intent(MainActivity.this, MainActivity.class);
        intent.putExtra("false","false");
        startActivity(intent);
    }

    /**
     * Back closes one layer per press, checked in this order: selection mode, the open bottom
     * slide, the favourites list, the group screen, settings, a selected group's list. Only when
     * none of these is open does the exit or rating flow run.
     */
    @Override
    public void onBackPressed() {
        // Any NullPointerException raised anywhere below is caught at the end. It stops that back
        // press partway, so views and flags already changed stay changed.
        try {
            // Leaving selection mode first rebuilds whichever list the selection was made in, with
            // checkboxes off. It then resets the shared selection state and the main list.
            if (isSelectionofListviewOpen) {
                //For Groups
                if (groupSelectionOpen) {
                    // The built-in groups are matched by these exact literals. They must equal the
                    // strings stored in selectedGroupName by the long-press handlers below.
                    if (selectedGroupName.equals("Family Group")) {
                        manuallGroupClickListener(R.string.family_group);
                        profile_list_family = dBhelper.getfamily();
                        // The false argument builds the adapter without checkboxes, which is the
                        // normal browse mode.
                        family_group_adapter adapter_family = new family_group_adapter(MainActivity.this, profile_list_family, false);
                        group_selected_listview.setAdapter(adapter_family);
                        adapter_family.notifyDataSetChanged();
                        adapter_family.setNotifyOnChange(true);

                        //To open list when listview is pressed

                        groupListItemClickListener(profile_list_family, Profile_Group_Activity.class);


                        //when the groups is long clicked in Bottomslide
                        group_selected_listview.setLongClickable(true);
                        // Long press re-enters selection mode. It first records the group name
                        // again, because selectedGroupName is cleared further down once back
                        // handling ends.
                        group_selected_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                                listPressedVibration();

                                selectedGroupName = "Family Group";
                                groupListLongPressed(profile_list_family, position);
                                return true;
                            }
                        });


                    }
                    if (selectedGroupName.equals("MyCards Group")) {
                        manuallGroupClickListener(R.string.mycards);
                        profile_list_mycards = profileDao.getMyCards();
                        MyCardsAdapter adapter_colleage = new MyCardsAdapter(MainActivity.this, profile_list_mycards, false);
                        group_selected_listview.setAdapter(adapter_colleage);
                        adapter_colleage.notifyDataSetChanged();
                        adapter_colleage.setNotifyOnChange(true);
                        //To open list when listview is pressed
                        groupListItemClickListener(profile_list_mycards, MyCardsGroup.class);
                        //when the groups is long clicked in Bottomslide
                        group_selected_listview.setLongClickable(true);
                        group_selected_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                                listPressedVibration();
                                selectedGroupName = "MyCards Group";
                                groupListLongPressed(profile_list_mycards, position);
                                return true;
                            }
                        });

                    }
                    if (selectedGroupName.equals("Business Group")) {
                        manuallGroupClickListener(R.string.businaess_group);
                        profile_list_bussiness = dBhelper.getbusiness();
                        business_group_adapter adapter_bussiness = new business_group_adapter(MainActivity.this, profile_list_bussiness, false);
                        group_selected_listview.setAdapter(adapter_bussiness);
                        adapter_bussiness.notifyDataSetChanged();
                        adapter_bussiness.setNotifyOnChange(true);
                        //To open list when listview is pressed
                        groupListItemClickListener(profile_list_bussiness, BusinessGroup.class);
                        //when the groups is long clicked in Bottomslide
                        group_selected_listview.setLongClickable(true);
                        group_selected_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                                listPressedVibration();
                                selectedGroupName = "Business Group";
                                groupListLongPressed(profile_list_bussiness, position);
                                return true;
                            }
                        });

                    }
                    if (selectedGroupName.equals("Vip Group")) {
                        manuallGroupClickListener(R.string.vip_group);
                        profile_list_vip = dBhelper.getvip();
                        vip_group_adapter adapter_vip = new vip_group_adapter(MainActivity.this, profile_list_vip, false);
                        group_selected_listview.setAdapter(adapter_vip);
                        adapter_vip.notifyDataSetChanged();
                        adapter_vip.setNotifyOnChange(true);
                        //To open list when listview is pressed
                        groupListItemClickListener(profile_list_vip, VipGroup.class);
                        //when the groups is long clicked in Bottomslide
                        group_selected_listview.setLongClickable(true);
                        group_selected_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                                listPressedVibration();
                                selectedGroupName = "Vip Group";
                                groupListLongPressed(profile_list_vip, position);
                                return true;
                            }
                        });

                    }
                    if (selectedGroupName.equals("Colleague Group")) {
                        manuallGroupClickListener(R.string.collegue_group);
                        profile_list_colleagues = dBhelper.getcolleaggues();
                        colleague_group_adpater adapter_colleage = new colleague_group_adpater(MainActivity.this, profile_list_colleagues, false);
                        group_selected_listview.setAdapter(adapter_colleage);
                        adapter_colleage.notifyDataSetChanged();
                        adapter_colleage.setNotifyOnChange(true);
                        //To open list when listview is pressed
                        groupListItemClickListener(profile_list_colleagues, ColleagueGroup.class);
                        //when the groups is long clicked in Bottomslide
                        group_selected_listview.setLongClickable(true);
                        group_selected_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                                listPressedVibration();
                                selectedGroupName = "Colleague Group";
                                groupListLongPressed(profile_list_colleagues, position);
                                return true;
                            }
                        });

                    }
                    if (selectedGroupName.equals("Customer Group")) {
                        manuallGroupClickListener(R.string.customer_group);
                        profile_list_customer = dBhelper.getcustomer();
                        customer_group_adapter adapter_customer = new customer_group_adapter(MainActivity.this, profile_list_customer, false);
                        group_selected_listview.setAdapter(adapter_customer);
                        adapter_customer.notifyDataSetChanged();
                        adapter_customer.setNotifyOnChange(true);
                        //To open list when listview is pressed
                        groupListItemClickListener(profile_list_customer, CustomerGroup.class);
                        //when the groups is long clicked in Bottomslide
                        group_selected_listview.setLongClickable(true);
                        group_selected_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                                listPressedVibration();
                                selectedGroupName = "Customer Group";
                                groupListLongPressed(profile_list_customer, position);
                                return true;
                            }
                        });

                    }


                    //For General Groups
                    groupsList = dBhelper.getGroupsNames_LIST();

                    // User-made groups are found by their stored display name. Only the one whose
                    // name equals selectedGroupName is rebuilt.
                    for (final GroupsModel groupsModel : groupsList) {

                        String groupname = groupsModel.getGroupname();
                        // These are final copies so that the click listeners created in this loop
                        // can capture them.
                        final String groupFullName = groupsModel.getGroupname(); // for profile group ui
                        final String groupItemcount = groupsModel.getGroupitemsCount(); // for profile group ui
                        final int idofgroupname = groupsModel.getId(); // for profile group ui

                        // The table name comes from the group name. Spaces are removed, then every
                        // character outside a-z, A-Z and 0-9, then the result is lowercased and
                        // "bcsnewgroup" is appended. For example, "My Team!" becomes
                        // "myteambcsnewgroup". This stripping only runs when the name contains a
                        // space, so "Team!" keeps its "!".
                        if (groupname.contains(" ")) {
                            groupname = groupname.trim().replace(" ", "");

                            groupname = groupname.replaceAll("[^a-zA-Z0-9]", "");
                        }

                        // A group whose table does not exist is skipped, so its list is not
                        // rebuilt here.
                        boolean checkiftableexit = dBhelper.iftableexit(groupname.toLowerCase() + "bcsnewgroup");
                        // if table exit
                        if (checkiftableexit) {

                            if (groupFullName.equals(selectedGroupName)) {
                                // The list is kept in a field. The listeners below read the field
                                // when they fire, not at the time they were set.
                                newGroupsprofilesList = dBhelper.getGroupProfilesListbyTableName(groupname.toLowerCase() + "bcsnewgroup");
                                generalgroupAdapter adapter_NEWGROUP = new generalgroupAdapter(MainActivity.this, newGroupsprofilesList, groupFullName, groupItemcount, idofgroupname, false);
                                group_selected_listview.setAdapter(adapter_NEWGROUP);
                                adapter_NEWGROUP.notifyDataSetChanged();
                                adapter_NEWGROUP.setNotifyOnChange(true);

                                group_selected_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                                        try {
                                            Intent intent = new Intent(context, GeneralGroupsProfileGroup.class);
                                            intent.putExtra("groupNAme", groupFullName);
                                            intent.putExtra("idofgroupname", idofgroupname);
                                            intent.putExtra("groupItemcount", groupItemcount);
                                            // Position indexes the same list the adapter was built
                                            // from, so position and card stay aligned.
                                            intent.putExtra("profile_id_key", newGroupsprofilesList.get(position).getId());
                                            context.startActivity(intent);
                                        } catch (NullPointerException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                                //when the groups is long clicked in Bottomslide
                                group_selected_listview.setLongClickable(true);
                                group_selected_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                                    @Override
                                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                                        Toast.makeText(MainActivity.this, groupFullName, Toast.LENGTH_SHORT).show();
                                        listPressedVibration();
                                        selectedGroupName = groupFullName;
                                        groupListLongPressed(newGroupsprofilesList, position);
                                        return true;
                                    }
                                });

                            }

                        }


                    }


                    // Clearing the name here means a later back press does not rebuild a group
                    // again. The long-press handlers set the name back before they re-enter
                    // selection.
                    groupSelectionOpen = false;
                    selectedGroupName = "";
                    to_cards_addToGroup_tabs.setVisibility(View.VISIBLE);
                    to_cards_exportbottom_tabs.setVisibility(View.VISIBLE);

                }
                //For Favourties
                if (favoritesSelection) {
                    favourites_list = dBhelper.getcarddetail_Offavourties();
                    favourtiesProfileArrayAdapter = new FavourtiesProfileArrayAdapter(this, favourites_list, false);
                    favourtiesListView.setAdapter(favourtiesProfileArrayAdapter);
                    favourtiesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            try {
                                int profile_id_key = favourites_list.get(position).getId();

                                Intent intent = new Intent(MainActivity.this, Favourites_Activity.class);
                                intent.putExtra("profile_id_key", profile_id_key);

                                startActivity(intent);
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                    });


                    // if the item is longPressed
                    favourtiesListView.setLongClickable(true);
                    favourtiesListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                        @Override
                        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                            listPressedVibration();
                            // starting long pressed tab visibility and all other features once the list is long pressed
                            favoritesSelection = true;
                            toolbarsearch_main_bc.setVisibility(View.GONE);


                            selectionTextlayout.setVisibility(View.VISIBLE);
                            isSelectionofListviewOpen = true;
                            // to set the position of checkbox of listview
                            favourtiesProfileArrayAdapter = new FavourtiesProfileArrayAdapter(MainActivity.this, favourites_list, true);
                            favourtiesListView.setAdapter(favourtiesProfileArrayAdapter);

                            tab_layout.setVisibility(View.INVISIBLE);
                            bottomTabs_onLongPressed.setVisibility(View.VISIBLE);
                            // to check checkbox selected when the list is long pressed
                            CheckBox checkBox = getViewByPosition(position, favourtiesListView).findViewById(R.id.listview_checkedbox);
                            checkBox.setChecked(true);
                            //to add the first seleted item ontoListviewIdstoUse
                            listViewIdstoUse.add(favourites_list.get(position).getId());
                            String str = String.valueOf(listViewIdstoUse.size());
                            select_unSelect_texview.setText("Select All");
                            amountOfCardsSelectedTextView.setText(str + " card(s) selected");


                            // to select items when there is already selections
                            if (isSelectionofListviewOpen) {
                                // Enabaling to click on
                                favourtiesListView.setItemsCanFocus(true);
                                // set list item clicklistener after selection is being decalared opened

                                favourtiesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        try {
                                            boolean issectionheader = favourites_list.get(position).isSectionHeader();
                                            if (!issectionheader) {
                                                CheckBox checkBox = view.findViewById(R.id.listview_checkedbox);
                                                if (checkBox.isChecked()) {
                                                    checkBox.setChecked(false);
                                                    if (listViewIdstoUse.size() != 0) {
                                                        try {
                                                            // The card's ID is turned into an Integer index, and
                                                            // the entry at that index is removed from the
                                                            // selection list.
                                                            listViewIdstoUse.remove(listViewIdstoUse.indexOf(Integer.parseInt(String.valueOf(favourites_list.get(position).getId()))));
                                                            String str = String.valueOf(listViewIdstoUse.size());

                                                            amountOfCardsSelectedTextView.setText(str + " card(s) selected");
                                                            // The label changes only at the two ends. With 0
                                                            // selected it offers "Select All". When the count
                                                            // equals mainlistsize it offers "Unselected All".
                                                            // Any count in between leaves the label as it was.
                                                            if (str.equals("0")) {
                                                                select_unSelect_texview.setText("Select All");
                                                            } else if (str.equals(String.valueOf(mainlistsize))) {
                                                                select_unSelect_texview.setText("Unselected All");
                                                            }
                                                        } catch (ConcurrentModificationException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                } else {
                                                    checkBox.setChecked(true);

                                                    listViewIdstoUse.add(favourites_list.get(position).getId());

                                                    String str = String.valueOf(listViewIdstoUse.size());

                                                    amountOfCardsSelectedTextView.setText(str + " card(s) selected");

                                                    if (str.equals("0")) {
                                                        select_unSelect_texview.setText("Select All");
                                                    } else if (str.equals(String.valueOf(mainlistsize))) {
                                                        select_unSelect_texview.setText("Unselected All");
                                                    }

                                                }

                                            }
                                        } catch (NullPointerException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                });

                            }


                            return true;
                        }

                    });

                    // The flag is cleared only after the listeners are installed. The long-press
                    // handler sets it to true again when selection restarts.
                    favoritesSelection = false;
                    to_cards_addToGroup_tabs.setVisibility(View.VISIBLE);
                    to_cards_exportbottom_tabs.setVisibility(View.VISIBLE);
                }

                selectionTextlayout.setVisibility(View.GONE);
                toolbarsearch_main_bc.setVisibility(View.VISIBLE);


                // A new list drops every selected ID. Anything else holding the old static list
                // keeps the old contents.
                listViewIdstoUse = new ArrayList<>();
                isSelectionofListviewOpen = false;
                tab_layout.setVisibility(View.VISIBLE);
                bottomTabs_onLongPressed.setVisibility(View.GONE);

                //For Bottom slide opening and closing
                if (bottomSlideView.getVisibility() == View.VISIBLE) {
                    darkLayout.setVisibility(View.GONE);
                    tab_layout.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.bottomdown);
                    bottomSlideView.startAnimation(animation);
                    bottomSlideView.setVisibility(View.GONE);
                }
                //To Remove the selected Items which are displayed on data
                profilelist = profileDao.getcarddetail(MainActivity.this);

                // The default sort is "profiledates". Only the date-based sorts get section
                // headers inserted by sortAndAddSections.
                sortingType = sharedPreferences.getString("sortingType", "profiledates");
                if (sortingType.equals("profiledates") || sortingType.equals("date")) {

                    profilelist = sortAndAddSections(profilelist);
                }

                to_cards_exportbottom_tabs.setVisibility(View.VISIBLE);
                to_cards_delete_bottom_tabs.setVisibility(View.VISIBLE);
                to_cards_addToGroup_tabs.setVisibility(View.VISIBLE);
                settingFloatingButton.setVisibility(View.VISIBLE);
                adapter = new ProfileArrayAdapter(this, profilelist, false);
                listView.setAdapter(adapter);


                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            // Section header rows come from the date sort and hold no card, so
                            // tapping one does nothing.
                            boolean issection = profilelist.get(position).isSectionHeader();
                            if (!issection) {
                                int profile_id_key = profilelist.get(position).getId();
                                Intent intent = new Intent(MainActivity.this, ProfileViewActivity.class);
                                intent.putExtra("profile_id_key", profile_id_key);
                                startActivity(intent);
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }

                });
            } else if (bottomSlideView.getVisibility() == View.VISIBLE) {
                tab_layout.setVisibility(View.VISIBLE);
                bottomTabs_onLongPressed.setVisibility(View.GONE);
                darkLayout.setVisibility(View.GONE);
                tab_layout.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(MainActivity.this, com.jalvalin.bussinesscardscanner.pro.R.anim.bottomdown);
                bottomSlideView.startAnimation(animation);
                bottomSlideView.setVisibility(View.GONE);
            } else if (favouritesListLayout.getVisibility() == View.VISIBLE) {
                favBackPressed();
            } else if (group_layout.getVisibility() == View.VISIBLE) {
                groupBackPressed();

            } else if (setting_layout.getVisibility() == View.VISIBLE) {
                // Leaving settings starts a fresh MainActivity instead of toggling the layouts
                // back.
                Intent i = new Intent(this, MainActivity.class);
                startActivity(i);

            } else if (group_selected_listview.getVisibility() == View.VISIBLE) {
                groupListBackPressed();
            } else {
                // On the home state, the app asks for a rating once two days have passed, unless
                // the "Reviewdalready" marker is stored. If the marker is present, it asks again
                // only after seven days. Otherwise it shows the custom exit box.
                if (iftwoDaysPassed()) {
                    SharedPreferences prefs = getSharedPreferences("Reviewdalready", MODE_PRIVATE);
                    String restoredText = prefs.getString("key", "defaultValue");

                    if (!restoredText.contains("Reviewdalready")) {
                        ratings_dialogue();
                    } else {
                        if (ifSeventhDaysPassed()) {
                            ratings_dialogue();
                        } else {
                            customExitBox();
                        }

                    }

                } else {
                    // Before two days have passed, back sends the user to the launcher home
                    // screen. The activity is not finished.
                    Intent i = new Intent(Intent.ACTION_MAIN);
                    i.addCategory(Intent.CATEGORY_HOME);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }

            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }


    }

    public void deleteBulkCardsDialogue() {

        LayoutInflater factory = LayoutInflater.from(this);
        final View deleteDialogView = factory.inflate(R.layout.dialoge_delete_profile, null);
        final AlertDialog deleteDialog = new AlertDialog.Builder(this).create();
        deleteDialog.setView(deleteDialogView);


        TextView text_dig = deleteDialogView.findViewById(R.id.delete_title_text);
        TextView text_sure = deleteDialogView.findViewById(R.id.delete_detail_Text);

        text_dig.setText(context.getResources().getString(R.string.delete_profile));
        text_sure.setText(context.getResources().getString(R.string.are_you_sure_to_delete_profile));

        Button dialog_cancel = deleteDialogView.findViewById(R.id.cancel);
        Button dialog_delete_profile = deleteDialogView.findViewById(R.id.delete_profile);


        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        //delete every selected card
        dialog_delete_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                // Each selected card id is handled on its own pass, so every table lookup and
                // delete below uses the same listViewIdstoUse.get(i). An empty selection skips
                // straight to the restart.
                for (int i = 0; i < listViewIdstoUse.size(); i++) {

                    // The progress dialog is cancelled on every pass of the loop, not once before
                    // it.
                    dialog.cancel();
                    // In a group view the card is removed only from that group's table. The
                    // profile row, its images and its favourite entry are kept.
                    if (groupSelectionOpen) {
                        // These names must match the stored built-in group names exactly, because
                        // equals is case-sensitive. A name that matches none of them falls through
                        // to the user-group check below.
                        if (selectedGroupName.equals("Family Group")) {
                            if (dBhelper.hasObject_family(listViewIdstoUse.get(i).toString())) {
                                dBhelper.deleteprofile_family(listViewIdstoUse.get(i));
                            }
                        }
                        if (selectedGroupName.equals("MyCards Group")) {
                            // MyCards membership lives in profileDao, not in dBhelper like the
                            // other built-in groups.
                            if (profileDao.hasObject_MyCards(listViewIdstoUse.get(i).toString()))
                                profileDao.deleteprofile_MyCards(String.valueOf(listViewIdstoUse.get(i)));
                        }
                        if (selectedGroupName.equals("Business Group")) {
                            if (dBhelper.hasObject_business(listViewIdstoUse.get(i).toString())) {
                                dBhelper.deleteprofile_bussiness(listViewIdstoUse.get(i));
                            }
                        }
                        if (selectedGroupName.equals("Vip Group")) {
                            if (dBhelper.hasObject_vip(listViewIdstoUse.get(i).toString())) {
                                dBhelper.deleteprofile_vip(listViewIdstoUse.get(i));
                            }
                        }
                        if (selectedGroupName.equals("Colleague Group")) {
                            if (dBhelper.hasObject_collegues(listViewIdstoUse.get(i).toString())) {
                                dBhelper.deleteprofile_colleague(listViewIdstoUse.get(i));
                            }
                        }
                        if (selectedGroupName.equals("Customer Group")) {
                            if (dBhelper.hasObject_customer(listViewIdstoUse.get(i).toString())) {
                                dBhelper.deleteprofile_customer(listViewIdstoUse.get(i));
                            }
                        }


                        //check and delete the profile from user new group
                        groupsList = dBhelper.getGroupsNames_LIST();
                        for (GroupsModel group : groupsList) {

                            // table name of the group
                            String cardFileName = group.getGroupname();
                            String checkingNameOf = group.getGroupname();
                            String groupItemsCount = group.getGroupitemsCount();
                            int Id = group.getId();


                            //if the name contains a space
                            if (cardFileName.contains(" ")) {
                                cardFileName = cardFileName.trim().replace(" ", "").replaceAll("[^a-zA-Z0-9]", "");
                                cardFileName = cardFileName.toLowerCase() + "bcsnewgroup";
                            } else {
                                cardFileName = cardFileName.toLowerCase() + "bcsnewgroup";
                            }
                            // Only groups whose derived table exists are touched, so a group with
                            // no table is skipped instead of queried.
                            if (dBhelper.iftableexit(cardFileName)) {
                                // Only the group currently open is changed. A card that also
                                // belongs to another user group stays there.
                                if (checkingNameOf.equals(selectedGroupName)) {
                                    //get all items contain in table
                                    if (dBhelper.hasObject_inGenerlGroup(String.valueOf(listViewIdstoUse.get(i)), cardFileName)) {
                                        dBhelper.deleteprofile_newGroupProfiles(listViewIdstoUse.get(i), cardFileName);
                                        // The count is stored as text, so it must hold a plain
                                        // integer for parseInt to succeed. For example, "5"
                                        // becomes 4 and is written back as "4".
                                        int counted_items = Integer.parseInt(groupItemsCount);
                                        int increse_items = (counted_items - 1);
                                        dBhelper.updategroupStates(Id, String.valueOf(increse_items));
                                    }
                                }
                            }
                        }
                    } else {

                        // In the favourites view only the favourite entry is removed. The card
                        // profile itself is kept.
                        if (favoritesSelection) {
                            List<card_model> temp = dBhelper.getcarddetail_Offavourties();
                            for (card_model name : temp) {

                                // Ids are compared with equals on the boxed values, not with ==.
                                if (name.getId().equals(listViewIdstoUse.get(i))) {
                                    dBhelper.deleteprofile_Favourites(listViewIdstoUse.get(i));
                                }
                            }

                        } else {

                            // In the main view the card is wiped everywhere: the built-in groups,
                            // image files, the profile row, favourites and every user group.
                            groupsList = dBhelper.getGroupsNames_LIST();
                            //delete profile from the all groups

                            try {
                                // All five built-in group deletes run without checking membership
                                // first. A NullPointerException here is logged and does not stop
                                // the rest of the deletion.
                                dBhelper.deleteprofile_family(listViewIdstoUse.get(i));
                                dBhelper.deleteprofile_colleague(listViewIdstoUse.get(i));
                                dBhelper.deleteprofile_customer(listViewIdstoUse.get(i));
                                dBhelper.deleteprofile_vip(listViewIdstoUse.get(i));
                                dBhelper.deleteprofile_bussiness(listViewIdstoUse.get(i));
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }


                            ///////delete all the image of card against card id from image fodler as well from database
                            card_model check_from_card_model = profileDao.getcardbyID(listViewIdstoUse.get(i));

                            if (check_from_card_model != null) {
                                if (check_from_card_model.getImagepath() != null) {
                                    if (!check_from_card_model.getImagepath().isEmpty()) {
                                        String imagesPresent = check_from_card_model.getImagepath();
                                        //if image path contains more then one image path
                                        if (imagesPresent.contains("_-_-_")) {
                                            //split it by this point
                                            String[] images = imagesPresent.split("_-_-_");
                                            //each seprated path, check and delete it
                                            if (images.length != 0) {
                                                //delete first image
                                                String first_image = images[0];
                                                // A file is deleted only if it exists, so a path to
                                                // an already removed image is ignored.
                                                File fdelete = new File(first_image);
                                                if (fdelete.exists()) {
                                                    fdelete.delete();
                                                }

                                                if (images.length > 1) {
                                                    //delete second image
                                                    String second_image = images[1];
                                                    File delete_secondImage = new File(second_image);
                                                    if (delete_secondImage.exists()) {
                                                        delete_secondImage.delete();
                                                    }
                                                }
                                            }
                                        } else {
                                            //if image contains single image
                                            File fdelete = new File(imagesPresent);
                                            if (fdelete.exists()) {
                                                fdelete.delete();
                                            }
                                        }
                                    }
                                }
                            }
                            //delete the profile data
                            profileDao.deleteprofile(listViewIdstoUse.get(i));


                            // Every favourite is scanned and any entry with this id is removed.
                            List<card_model> temp = dBhelper.getcarddetail_Offavourties();
                            for (card_model name : temp) {

                                if (name.getId().equals(listViewIdstoUse.get(i))) {
                                    dBhelper.deleteprofile_Favourites(listViewIdstoUse.get(i));
                                }
                            }

                            //check and delete the profile from user new group
                            for (GroupsModel group : groupsList) {

                                // table name of the group
                                String cardFileName = group.getGroupname();
                                String groupItemsCount = group.getGroupitemsCount();
                                int Id = group.getId();

                                //if the name contains a space
                                if (cardFileName.contains(" ")) {
                                    cardFileName = cardFileName.trim().replace(" ", "").replaceAll("[^a-zA-Z0-9]", "");
                                    cardFileName = cardFileName.toLowerCase() + "bcsnewgroup";
                                } else {
                                    cardFileName = cardFileName.toLowerCase() + "bcsnewgroup";
                                }
                                if (dBhelper.iftableexit(cardFileName)) {
                                    //get all items contain in table
                                    if (dBhelper.hasObject_inGenerlGroup(String.valueOf(listViewIdstoUse.get(i)), cardFileName)) {
                                        dBhelper.deleteprofile_newGroupProfiles(listViewIdstoUse.get(i), cardFileName);
                                        int counted_items = Integer.parseInt(groupItemsCount);
                                        int increse_items = (counted_items - 1);
                                        dBhelper.updategroupStates(Id, String.valueOf(increse_items));
                                    }
                                }
                            }


                        }

                    }

                }


                // restart the activity to show the updated list
                Intent i = new Intent(MainActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });

        deleteDialog.show();
        // The transparent background is set after show(), so the custom dialog layout is drawn
        // without the default frame.
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void rateUs() {
        // open the store app, fall back to the web page when it is missing
        try {
            // Only an installed store app handles the market scheme. Without one,
            // startActivity throws ActivityNotFoundException and the catch below takes
            // over.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            // This web address opens the same listing in a browser and is built from the
            // same package name.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    public void feedBack() {
        String EmailId = "support@example.com";
        String emailSubject = "Business Card Scanner Pro Feedback";
        String emailMessageBody = "";

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The screen diagonal in inches is worked out from pixels and dpi. For example, 1080x1920
        // px at 480 dpi gives 2.25 and 4.0, and sqrt(5.0625 + 16) ≈ 4.59.
        double diag = Math.sqrt(Math.pow((dm.widthPixels / dm.xdpi), 2) + Math.pow((dm.heightPixels / dm.ydpi), 2));
        // The diagonal is rounded to one decimal place, so 4.59 becomes 4.6.
        double displayfirsetError = ((Math.round(diag * 10) / 10.0));
        String deafultLanguage = Locale.getDefault().getDisplayLanguage();
        String phone_product = android.os.Build.PRODUCT;
        String phone_Model = android.os.Build.MODEL;
        String phone_brand = android.os.Build.BRAND;
        String display_size = String.valueOf(displayfirsetError);
        String phone_type = android.os.Build.TYPE;
        String versionCodeAndroid = android.os.Build.VERSION.RELEASE;
        // The network country code of the phone radio is used, not the locale, so it reflects the
        // current network.
        String phoneCountryCode = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
        String versionCode = "";
        String versionName = "";
        // If the app's own package info cannot be read, both version fields are left empty and the
        // email is still sent.
        try {
            PackageInfo pinfo = null;
            pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pinfo.versionName;
            versionCode = String.valueOf(pinfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The leading blank lines leave room for the user's message above the device details.
        emailMessageBody = "\n\n\n\n" +
                " PRODUCT : " + phone_product +
                "\n MODEL : " + phone_Model +
                "\nBRAND : " + phone_brand +
                "\nDISPLAY : " + display_size + " inches" +
                "\nTYPE : " + phone_type +
                "\nVERSION_ANDROID : " + versionCodeAndroid + "" +
                "\nLanguage : " + deafultLanguage +
                "\nVersion Code : " + versionCode +
                "\nVersion Name : " + versionName +
                "\nCountry Code : " + phoneCountryCode;


        Intent gmailIntent = new Intent(Intent.ACTION_SEND);
        gmailIntent.setType("text/plain");
        gmailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{EmailId});
        gmailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
        gmailIntent.putExtra(Intent.EXTRA_TEXT, emailMessageBody);

        ResolveInfo chosen = null;
        List<ResolveInfo> availableApps = getPackageManager().queryIntentActivities(gmailIntent, 0);
        // A Gmail activity is preferred when found. If several match, the last one in the list
        // wins.
        for (ResolveInfo ri : availableApps) {
            if (ri.activityInfo.packageName.endsWith(".gm")
                    || ri.activityInfo.name.toLowerCase().contains("gmail"))
                chosen = ri;
        }

        // With no Gmail match the intent stays implicit and the system picks a mail app.
        if (chosen != null)
            gmailIntent.setClassName(chosen.activityInfo.packageName,
                    chosen.activityInfo.name);

        startActivity(gmailIntent);
    }

    public void moreApp() {
        String url = "https://play.google.com/store/apps/developer?id=Example+Developer";


        // Any failure to launch the store link shows a toast instead of crashing.
        try {
            Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            startActivity(launch);


        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Unable to Connect Try Again...", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }


    public View getViewByPosition(int pos, ListView listView) {
        // Only rows on screen exist as child views, and child index 0 is the first visible
        // position.
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        // An off-screen position gets a new view built by the adapter. That view is not attached
        // to the list, so changes to it are not shown.
        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            // For example, with the first visible position at 10, position 12 is child 2.
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    public void manuallGroupClickListener(int groupName) {
        toolbarbartext.setText(groupName);
        toolbarbartext.setVisibility(View.VISIBLE);
        group_layout.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        group_buttons.setVisibility(View.GONE);
        group_selected_listview.setVisibility(View.VISIBLE);
        // The shared helper instance is fetched again whenever a group is opened by hand.
        dBhelper = DBhelper.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        //reset the selection ui and close the rating dialog
        try {
            selectionTextlayout.setVisibility(View.GONE);
            toolbarsearch_main_bc.setVisibility(View.VISIBLE);
            // A rating dialog left open is closed when the activity resumes.
            if (ratingDialoge != null) {
                if (ratingDialoge.isShowing()) {
                    ratingDialoge.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than OK ends the handling here, and a decode error is the only case
        // shown to the user.
        if (resultCode != RESULT_OK) {
            Log.d("QRCScanner-MainActivity", "COULD NOT GET A GOOD RESULT.");
            if (data == null)
                return;
            //the qr scanner reports an image it could not decode
            if (data.getStringExtra("com.blikoon.qrcodescanner.error_decoding_image") != null) {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle("Scan Error");
                alertDialog.setMessage("QR Code could not be scanned");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int which) {
                                di.dismiss();
                            }
                        });
                alertDialog.show();
            }
            return;
        }

        // Request 101 is the QR scan. The scanned text is added with a trailing newline.
        if (requestCode == 101) {
            if (data == null)
                return;
            //pass the scanned qr text on to the profile creator
            String result = data.getStringExtra("com.blikoon.qrcodescanner.got_qr_scan_relult");
            StringBuilder scanResult = new StringBuilder();
            scanResult.append(result).append("\n");
            String scanLine = scanResult.toString();
            // scan_list_data keeps earlier entries, so all of them are passed on to the profile
            // creator.
            scan_list_data.add(scanLine);
            Log.d("QRCScanner-MainActivity", "Have scan result in your app activity :" + result);
            scan_completed_boolean = true;
            Intent profileIntent = new Intent(this, ProfileCreatorActivity.class);
            profileIntent.putStringArrayListExtra("profile_data_key_scan", (ArrayList<String>) scan_list_data);
            profileIntent.putExtra("SCAN_COMPLETED", scan_completed_boolean);
            // This marks the profile as coming from a scan, not from manual entry.
            tomanuallyadd = false;
            startActivity(profileIntent);
        }

        // The file import runs only on API 29 and up. On older versions nothing happens.
        if (requestCode == RESULT_LOAD_FILE) {
            try {
                Uri fileUri = data.getData();
                if (Build.VERSION.SDK_INT >= 29) {
                    inputStream = getContentResolver().openInputStream(fileUri);
                    Cursor cursor = getContentResolver().query(fileUri, null, null, null, null);
                    // The file name comes from the display-name column of the content provider.
                    int nameIndex = cursor.getColumnIndex("_display_name");
                    cursor.moveToFirst();
                    //only import files with the vcf extension
                    if (cursor.getString(nameIndex).endsWith(".vcf")) {
                        new saveVCFFile().execute();
                    } else {
                        Toast.makeText(this, "Please choose correct VCF file.", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public void listPressedVibration() {

        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // This is a fixed 100 ms vibration as feedback for a long press.
        v.vibrate(100);

    }

    public void groupListLongPressed(ArrayList<card_model> tempList, int position) {
        // A long press switches the group list into selection mode. The export, add-to-group and
        // search bars are hidden, and the selection bar is shown.
        groupSelectionOpen = true;
        group_selected_listview.setLongClickable(true);
        listPressedVibration();
        to_cards_addToGroup_tabs.setVisibility(View.GONE);
        to_cards_exportbottom_tabs.setVisibility(View.GONE);
        toolbarsearch_main_bc.setVisibility(View.GONE);
        selectionTextlayout.setVisibility(View.VISIBLE);
        tab_layout.setVisibility(View.INVISIBLE);

        isSelectionofListviewOpen = true;
        final ArrayList<card_model> currentGroupList = tempList;
        // The adapter is rebuilt with groupSelectionOpen set, so the rows are drawn with their
        // checkboxes.
        GroupsModel userGroup = null;
        for (GroupsModel g : dBhelper.getGroupsNames_LIST()) if (g.getGroupname().equals(selectedGroupName)) userGroup = g;
        group_selected_listview.setAdapter(selectedGroupName.equals("Business Group") ? new business_group_adapter(this, currentGroupList, groupSelectionOpen)
                : selectedGroupName.equals("Family Group") ? new family_group_adapter(this, currentGroupList, groupSelectionOpen)
                : selectedGroupName.equals("MyCards Group") ? new MyCardsAdapter(this, currentGroupList, groupSelectionOpen)
                : selectedGroupName.equals("Vip Group") ? new vip_group_adapter(this, currentGroupList, groupSelectionOpen)
                : selectedGroupName.equals("Colleague Group") ? new colleague_group_adpater(this, currentGroupList, groupSelectionOpen)
                : selectedGroupName.equals("Customer Group") ? new customer_group_adapter(this, currentGroupList, groupSelectionOpen)
                : new generalgroupAdapter(this, currentGroupList, selectedGroupName, userGroup.getGroupitemsCount(), userGroup.getId(), groupSelectionOpen));
        bottomTabs_onLongPressed.setVisibility(View.VISIBLE);
        View current_view = getViewByPosition(position, group_selected_listview);
        CheckBox chk = (CheckBox) current_view.findViewById(R.id.listview_checkedbox);
        chk.setChecked(true);
        // The long-pressed row starts out checked and its card id is the first one added to the
        // selection.
        listViewIdstoUse.add(currentGroupList.get(position).getId());
        String getSelectedItemsAmount_roupSelected = String.valueOf(listViewIdstoUse.size());
        select_unSelect_texview.setText("Select All");
        amountOfCardsSelectedTextView.setText(getSelectedItemsAmount_roupSelected + " card(s) selected");

        if (isSelectionofListviewOpen) {
            group_selected_listview.setItemsCanFocus(true);
            group_selected_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    try {

                        card_model temp_card = currentGroupList.get(position);
                        // Section header rows cannot be selected.
                        if (!temp_card.isSectionHeader()) {
                            CheckBox chk = (CheckBox) view.findViewById(R.id.listview_checkedbox);
                            if (chk.isChecked()) {
                                chk.setChecked(false);
                                if (listViewIdstoUse.size() != 0) {
                                    try {
                                        // indexOf finds the position of the card id, and the int
                                        // result picks the remove-by-index overload.
                                        listViewIdstoUse.remove(listViewIdstoUse.indexOf(Integer.parseInt(String.valueOf(currentGroupList.get(position).getId()))));

                                        String getSelectedItemsAmount = String.valueOf(listViewIdstoUse.size());
                                        amountOfCardsSelectedTextView.setText(getSelectedItemsAmount + " card(s) selected");
                                        if (getSelectedItemsAmount.equals("0")) {
                                            select_unSelect_texview.setText("Select All");

                                        } else if (getSelectedItemsAmount.equals(String.valueOf(mainlistsize))) {
                                            select_unSelect_texview.setText("Unselected All");

                                        }

                                    } catch (ConcurrentModificationException n) {
                                        n.printStackTrace();
                                    }
                                }

                            } else {
                                chk.setChecked(true);
                                listViewIdstoUse.add(currentGroupList.get(position).getId());
                                String getSelectedItemsAmount = String.valueOf(listViewIdstoUse.size());
                                amountOfCardsSelectedTextView.setText(getSelectedItemsAmount + " card(s) selected");
                                if (getSelectedItemsAmount.equals("0")) {
                                    select_unSelect_texview.setText("Select All");
                                } else if (getSelectedItemsAmount.equals(String.valueOf(mainlistsize))) {
                                    select_unSelect_texview.setText("Unselected All");
                                }
                            }

                        }

                    } catch (NullPointerException b) {
                        b.printStackTrace();
                    }

                }
            });
        }
    }


    /**
     * Shared by the fixed groups. It replaces any click listener set earlier on
     * group_selected_listview, so the listener always matches the most recently opened group.
     */
    public void groupListItemClickListener(final ArrayList<card_model> modelArrayList, final Class<?> cls) {
        group_selected_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Section header rows share the list with profile rows but have no profile to
                    // open, so taps on them are ignored.
                    if (!modelArrayList.get(position).isSectionHeader()) {
                        Intent intent = new Intent(context, cls);
                        // The receiving activity reads the profile under "profile_id_key". Keep
                        // this key in step with every target class passed as cls.
                        intent.putExtra("profile_id_key", modelArrayList.get(position).getId());
                        startActivity(intent);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Each *_isopen method switches the screen from the main list to a single group. It hides the
     * main list, search and group buttons, shows the title and group_selected_listview, and
     * reloads that group from the database.
     */
    public void mycards_isOpen() {
        nav_menu_button_icon.setBackgroundResource(R.drawable.ic_back_arrow_navy_blue_32);
        // True marks that a group or favourites view is showing rather than the main list.
        ifFav_or_Grp = true;
        settingFloatingButton.setVisibility(View.GONE);
        sortingToolbarIcon.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        // A static flag, so it is shared across instances and outlives this activity. Nothing here
        // sets it back to false.
        mycardsgroupopen = true;
        group_layout.setVisibility(View.GONE);
        toolbarbartext.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.GONE);
        toolbarbartext.setText(R.string.mycards);
        group_buttons.setVisibility(View.GONE);
        group_selected_listview.setVisibility(View.VISIBLE);
        dBhelper = DBhelper.getInstance(this);
        // Unlike the other groups, My Cards is read through profileDao rather than dBhelper.
        profile_list_mycards = profileDao.getMyCards();
        MyCardsAdapter adapter = new MyCardsAdapter(this, profile_list_mycards, false);
        group_selected_listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Called after the explicit notify, so later changes made through the adapter refresh the
        // list by themselves.
        adapter.setNotifyOnChange(true);
        groupListItemClickListener(profile_list_mycards, MyCardsGroup.class);
        group_selected_listview.setLongClickable(true);
        // Replaces the long-press handler of the previously opened group, since all groups share
        // one ListView.
        group_selected_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                listPressedVibration();
                // The label tells groupListLongPressed which group the pressed profile belongs to.
                selectedGroupName = "MyCards Group";
                groupListLongPressed(profile_list_mycards, position);
                // Returning true consumes the long press, so the ordinary item click does not also
                // fire.
                return true;
            }
        });


    }

    /**
     * The family group opens taps in Profile_Group_Activity rather than a group-specific class.
     */
    public void familygroup_isopen() {
        nav_menu_button_icon.setBackgroundResource(R.drawable.ic_back_arrow_navy_blue_32);
        ifFav_or_Grp = true;
        settingFloatingButton.setVisibility(View.GONE);
        sortingToolbarIcon.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        familgroupopen = true;
        group_layout.setVisibility(View.GONE);
        toolbarbartext.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.GONE);
        toolbarbartext.setText(R.string.family_group);
        group_buttons.setVisibility(View.GONE);
        group_selected_listview.setVisibility(View.VISIBLE);
        dBhelper = DBhelper.getInstance(this);
        profile_list_family = dBhelper.getfamily();

        family_group_adapter family_group_adapter = new family_group_adapter(this, profile_list_family, false);
        group_selected_listview.setAdapter(family_group_adapter);
        family_group_adapter.notifyDataSetChanged();
        family_group_adapter.setNotifyOnChange(true);
        groupListItemClickListener(profile_list_family, Profile_Group_Activity.class);
        group_selected_listview.setLongClickable(true);
        group_selected_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                listPressedVibration();
                selectedGroupName = "Family Group";
                groupListLongPressed(profile_list_family, position);
                return true;
            }
        });

    }

    /**
     * Taps open BusinessGroup. The data comes from dBhelper.getbusiness().
     */
    public void businessgroup_isopen() {
        nav_menu_button_icon.setBackgroundResource(R.drawable.ic_back_arrow_navy_blue_32);
        ifFav_or_Grp = true;
        settingFloatingButton.setVisibility(View.GONE);
        sortingToolbarIcon.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        businessgroupopen = true;
        group_layout.setVisibility(View.GONE);
        toolbarbartext.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.GONE);
        toolbarbartext.setText(R.string.businaess_group);
        group_buttons.setVisibility(View.GONE);
        group_selected_listview.setVisibility(View.VISIBLE);
        dBhelper = DBhelper.getInstance(this);
        profile_list_bussiness = dBhelper.getbusiness();

        business_group_adapter business_group_adapter = new business_group_adapter(this, profile_list_bussiness, false);
        group_selected_listview.setAdapter(business_group_adapter);
        business_group_adapter.notifyDataSetChanged();
        business_group_adapter.setNotifyOnChange(true);
        groupListItemClickListener(profile_list_bussiness, BusinessGroup.class);
        group_selected_listview.setLongClickable(true);
        group_selected_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                listPressedVibration();
                selectedGroupName = "Business Group";
                groupListLongPressed(profile_list_bussiness, position);
                return true;
            }
        });

    }

    /**
     * Taps open VipGroup. The data comes from dBhelper.getvip().
     */
    public void vipgroup_isopen() {
        nav_menu_button_icon.setBackgroundResource(R.drawable.ic_back_arrow_navy_blue_32);
        ifFav_or_Grp = true;
        settingFloatingButton.setVisibility(View.GONE);
        sortingToolbarIcon.setVisibility(View.GONE);
        vipgroupopen = true;
        toolbarbartext.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.GONE);
        group_layout.setVisibility(View.GONE);
        toolbarbartext.setText(R.string.vip_group);
        group_buttons.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        group_selected_listview.setVisibility(View.VISIBLE);
        dBhelper = DBhelper.getInstance(this);
        profile_list_vip = dBhelper.getvip();

        vip_group_adapter vip_group_adapter = new vip_group_adapter(this, profile_list_vip, false);
        group_selected_listview.setAdapter(vip_group_adapter);
        vip_group_adapter.notifyDataSetChanged();
        vip_group_adapter.setNotifyOnChange(true);
        groupListItemClickListener(profile_list_vip, VipGroup.class);
        group_selected_listview.setLongClickable(true);
        group_selected_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                listPressedVibration();
                selectedGroupName = "Vip Group";
                groupListLongPressed(profile_list_vip, position);
                return true;
            }
        });
    }

    /**
     * Opens a user-created group. Its name, id and item count come from the launching intent's
     * extras rather than from fixed resources.
     */
    public void newGroupOpen_isopen() {
        nav_menu_button_icon.setBackgroundResource(R.drawable.ic_back_arrow_navy_blue_32);
        ifFav_or_Grp = true;
        settingFloatingButton.setVisibility(View.GONE);
        sortingToolbarIcon.setVisibility(View.GONE);
        // Stays " " when there is no intent. It is otherwise overwritten by the "groupItemcount"
        // extra, which may be null if absent.
        String groupItemcount = " ";
        int idofgroupname = 0;
        if (getIntent() != null) {
            groupNAme = getIntent().getExtras().getString("groupNAme");
            groupNAmeshort = groupNAme;
            // The group id falls back to 0 when the extra is missing.
            idofgroupname = getIntent().getExtras().getInt("idofgroupname", 0);
            groupItemcount = getIntent().getExtras().getString("groupItemcount");
        }
        // These copies are final so the click listener below can capture them.
        final String finalGroupItemcount = groupItemcount;
        final int finalIdofgroupnameMAin = idofgroupname;
        newGroupOpen = true;
        toolbarbartext.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.GONE);
        group_layout.setVisibility(View.GONE);
        toolbarbartext.setText(groupNAme);
        group_buttons.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        group_selected_listview.setVisibility(View.VISIBLE);
        dBhelper = DBhelper.getInstance(this);

        // Group tables are named after the group name without spaces or symbols
        if (groupNAmeshort.contains(" ")) {
            groupNAmeshort = groupNAmeshort.trim();
            groupNAmeshort = groupNAmeshort.replace(" ", "");
            groupNAmeshort = groupNAmeshort.replaceAll("[^a-zA-Z0-9]", "");
        }

        // The existence check prevents querying a table that was never created. If it fails,
        // newGroupsprofilesList keeps whatever it held before, which is null on first use.
        if (dBhelper.iftableexitCheck(groupNAmeshort.toLowerCase() + "bcsnewgroup")) {

            newGroupsprofilesList = dBhelper.getGroupProfilesListbyTableName(groupNAmeshort.toLowerCase() + "bcsnewgroup");
        }
        // The adapter also gets the name, count and id, so its rows can carry group context.
        generalgroupAdapter adapter = new generalgroupAdapter(this, newGroupsprofilesList, groupNAme, groupItemcount, idofgroupname, false);
        group_selected_listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setNotifyOnChange(true);
        // Unlike the fixed groups, section headers are not filtered here. Every tap forwards the
        // group context along with the profile id.
        group_selected_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Intent intent = new Intent(context, GeneralGroupsProfileGroup.class);
                    // GeneralGroupsProfileGroup needs the same three extras this screen was opened
                    // with, so it can rebuild or return to the group.
                    intent.putExtra("groupNAme", groupNAme);
                    intent.putExtra("idofgroupname", finalIdofgroupnameMAin);
                    intent.putExtra("groupItemcount", finalGroupItemcount);
                    // A null list causes a NullPointerException here, which is caught below and
                    // ignored.
                    intent.putExtra("profile_id_key", newGroupsprofilesList.get(position).getId());
                    context.startActivity(intent);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });
        group_selected_listview.setLongClickable(true);
        group_selected_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                listPressedVibration();
                // For custom groups the label is the user's group name, not a fixed string.
                selectedGroupName = groupNAme;
                groupListLongPressed(newGroupsprofilesList, position);
                return true;
            }
        });
    }

    /**
     * Same flow as the other fixed groups. Taps open ColleagueGroup.
     */
    public void colleaguesgroup_isopen() {
        nav_menu_button_icon.setBackgroundResource(R.drawable.ic_back_arrow_navy_blue_32);
        ifFav_or_Grp = true;
        settingFloatingButton.setVisibility(View.GONE);
        sortingToolbarIcon.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        colleguegroupopen = true;
        group_layout.setVisibility(View.GONE);
        toolbarbartext.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.GONE);
        toolbarbartext.setText(R.string.collegue_group);
        group_buttons.setVisibility(View.GONE);
        group_selected_listview.setVisibility(View.VISIBLE);
        dBhelper = DBhelper.getInstance(this);
        profile_list_colleagues = dBhelper.getcolleaggues();

        colleague_group_adpater colleague_group_adpater = new colleague_group_adpater(this, profile_list_colleagues, false);
        group_selected_listview.setAdapter(colleague_group_adpater);
        colleague_group_adpater.notifyDataSetChanged();
        colleague_group_adpater.setNotifyOnChange(true);
        groupListItemClickListener(profile_list_colleagues, ColleagueGroup.class);
        group_selected_listview.setLongClickable(true);
        group_selected_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                listPressedVibration();
                selectedGroupName = "Colleague Group";
                groupListLongPressed(profile_list_colleagues, position);
                return true;
            }
        });
    }

    /**
     * Same flow as the other fixed groups. Taps open CustomerGroup.
     */
    public void customergroup_isopen() {
        nav_menu_button_icon.setBackgroundResource(R.drawable.ic_back_arrow_navy_blue_32);
        ifFav_or_Grp = true;
        settingFloatingButton.setVisibility(View.GONE);
        sortingToolbarIcon.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        customergroupopen = true;
        group_layout.setVisibility(View.GONE);
        // The title text is set before the view becomes visible, which makes no visible difference
        // because both run in the same frame.
        toolbarbartext.setText(R.string.customer_group);
        toolbarbartext.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.GONE);
        group_buttons.setVisibility(View.GONE);
        group_selected_listview.setVisibility(View.VISIBLE);
        dBhelper = DBhelper.getInstance(this);
        profile_list_customer = dBhelper.getcustomer();
        customer_group_adapter customer_group_adapter = new customer_group_adapter(this, profile_list_customer, false);
        group_selected_listview.setAdapter(customer_group_adapter);
        customer_group_adapter.notifyDataSetChanged();
        customer_group_adapter.setNotifyOnChange(true);
        groupListItemClickListener(profile_list_customer, CustomerGroup.class);
        group_selected_listview.setLongClickable(true);
        group_selected_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                listPressedVibration();
                selectedGroupName = "Customer Group";
                groupListLongPressed(profile_list_customer, position);
                return true;

            }
        });

    }

    /**
     * Opens the bottom sheet for choosing list order. It highlights the stored choice, and each
     * option persists its key and rebuilds the list adapter.
     */
    public void sorting_bottomSheet(View view){

        View bottomSheetview= getLayoutInflater().inflate(R.layout.bottom_sheet_sorting_buttons,null);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(bottomSheetview);

        LinearLayout sorting_name,sorting_dates,sorting_company;
        TextView textView_sorting_name,textView_sorting_dates,textView_sorting_company;
        ImageView imageView_sorting_name,imageView_sorting_dates,imageView_sorting_company;

        sorting_name = bottomSheetview.findViewById(R.id.name_sorting);
        sorting_dates = bottomSheetview.findViewById(R.id.date_sorting);
        sorting_company = bottomSheetview.findViewById(R.id.company_sorting);

        textView_sorting_name =bottomSheetview.findViewById(R.id.textView_name);
        textView_sorting_dates =bottomSheetview.findViewById(R.id.textView_date);
        textView_sorting_company =bottomSheetview.findViewById(R.id.textView_company);

        imageView_sorting_name =bottomSheetview.findViewById(R.id.imageView_name);
        imageView_sorting_dates =bottomSheetview.findViewById(R.id.imageView_date);
        imageView_sorting_company =bottomSheetview.findViewById(R.id.imageView_company);

        // When no order has been stored yet, "profiledates" is the default, and it is shown as the
        // date option.
        sortingType=sharedPreferences.getString("sortingType","profiledates");

        // The stored default is mapped to "date" so the switch below highlights the date row. Any
        // other key than "name", "date" or "company" leaves all three rows in their layout
        // styling.
        if(sortingType.equals("profiledates")){
            sortingType = "date";
        }

        // Each case sets one row to the gradient style and the other two to navy blue. These must
        // stay in step with the matching click handlers below.
        switch (sortingType){

            case "name":
                sorting_name.setBackground(getResources().getDrawable(R.drawable.sorting_gradient_background));
                textView_sorting_name.setTextColor(getResources().getColor(R.color.qr_code_white));
                imageView_sorting_name.setBackground(getResources().getDrawable(R.drawable.namewis_gradient_icon));

                sorting_dates.setBackground(getResources().getDrawable(R.drawable.sorting_navy_blue_backgroud));
                textView_sorting_dates.setTextColor(getResources().getColor(R.color.navyblue_color));
                imageView_sorting_dates.setBackground(getResources().getDrawable(R.drawable.datewise_navyblueicon));

                sorting_company.setBackground(getResources().getDrawable(R.drawable.sorting_navy_blue_backgroud));
                textView_sorting_company.setTextColor(getResources().getColor(R.color.navyblue_color));
                imageView_sorting_company.setBackground(getResources().getDrawable(R.drawable.company_navyblue_icon));
                break;

            case "date":

                sorting_dates.setBackground(getResources().getDrawable(R.drawable.sorting_gradient_background));
                textView_sorting_dates.setTextColor(getResources().getColor(R.color.qr_code_white));
                imageView_sorting_dates.setBackground(getResources().getDrawable(R.drawable.datewise_gradient_icon));

                sorting_name.setBackground(getResources().getDrawable(R.drawable.sorting_navy_blue_backgroud));
                textView_sorting_name.setTextColor(getResources().getColor(R.color.navyblue_color));
                imageView_sorting_name.setBackground(getResources().getDrawable(R.drawable.namewise_navyblue_icon));

                sorting_company.setBackground(getResources().getDrawable(R.drawable.sorting_navy_blue_backgroud));
                textView_sorting_company.setTextColor(getResources().getColor(R.color.navyblue_color));
                imageView_sorting_company.setBackground(getResources().getDrawable(R.drawable.company_navyblue_icon));
                break;


            case "company":
                sorting_company.setBackground(getResources().getDrawable(R.drawable.sorting_gradient_background));
                textView_sorting_company.setTextColor(getResources().getColor(R.color.qr_code_white));
                imageView_sorting_company.setBackground(getResources().getDrawable(R.drawable.company_gradient_icon));

                sorting_name.setBackground(getResources().getDrawable(R.drawable.sorting_navy_blue_backgroud));
                textView_sorting_name.setTextColor(getResources().getColor(R.color.navyblue_color));
                imageView_sorting_name.setBackground(getResources().getDrawable(R.drawable.namewise_navyblue_icon));

                sorting_dates.setBackground(getResources().getDrawable(R.drawable.sorting_navy_blue_backgroud));
                textView_sorting_dates.setTextColor(getResources().getColor(R.color.navyblue_color));
                imageView_sorting_dates.setBackground(getResources().getDrawable(R.drawable.datewise_navyblueicon));
                break;
        }

        sorting_name.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A NullPointerException here is only printed. The rows restyled before the
                // failure stay changed, and the list keeps its previous adapter.
                try {
                    sorting_name.setBackground(getResources().getDrawable(R.drawable.sorting_gradient_background));
                    textView_sorting_name.setTextColor(getResources().getColor(R.color.qr_code_white));
                    imageView_sorting_name.setBackground(getResources().getDrawable(R.drawable.namewis_gradient_icon));

                    sorting_dates.setBackground(getResources().getDrawable(R.drawable.sorting_navy_blue_backgroud));
                    textView_sorting_dates.setTextColor(getResources().getColor(R.color.navyblue_color));
                    imageView_sorting_dates.setBackground(getResources().getDrawable(R.drawable.datewise_navyblueicon));

                    sorting_company.setBackground(getResources().getDrawable(R.drawable.sorting_navy_blue_backgroud));
                    textView_sorting_company.setTextColor(getResources().getColor(R.color.navyblue_color));
                    imageView_sorting_company.setBackground(getResources().getDrawable(R.drawable.company_navyblue_icon));

                    // apply() writes asynchronously. The key is still visible at once to later
                    // reads through this same SharedPreferences object.
                    sharedpreferenceditor = sharedPreferences.edit();
                    sharedpreferenceditor.putString("sortingType","name");
                    sharedpreferenceditor.apply();

                    // For name order, the rows come straight from getcarddetail with no extra
                    // processing.
                    profilelist = profileDao.getcarddetail(MainActivity.this);
                    // A new adapter is set rather than refreshing the old one, so the list view
                    // redraws from the new list.
                    adapter = new ProfileArrayAdapter(MainActivity.this, profilelist,false);
                    listView.setAdapter(adapter);
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
        });

        sorting_dates.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    sorting_dates.setBackground(getResources().getDrawable(R.drawable.sorting_gradient_background));
                    textView_sorting_dates.setTextColor(getResources().getColor(R.color.qr_code_white));
                    imageView_sorting_dates.setBackground(getResources().getDrawable(R.drawable.datewise_gradient_icon));

                    sorting_name.setBackground(getResources().getDrawable(R.drawable.sorting_navy_blue_backgroud));
                    textView_sorting_name.setTextColor(getResources().getColor(R.color.navyblue_color));
                    imageView_sorting_name.setBackground(getResources().getDrawable(R.drawable.namewise_navyblue_icon));

                    sorting_company.setBackground(getResources().getDrawable(R.drawable.sorting_navy_blue_backgroud));
                    textView_sorting_company.setTextColor(getResources().getColor(R.color.navyblue_color));
                    imageView_sorting_company.setBackground(getResources().getDrawable(R.drawable.company_navyblue_icon));

                    sharedpreferenceditor = sharedPreferences.edit();
                    sharedpreferenceditor.putString("sortingType","date");
                    sharedpreferenceditor.apply();

                    profilelist = profileDao.getcarddetail(MainActivity.this);
                    // Only the date option passes the rows through sortAndAddSections before they
                    // reach the adapter.
                    profilelist = sortAndAddSections(profilelist);
                    adapter = new ProfileArrayAdapter(MainActivity.this, profilelist,false);
                    listView.setAdapter(adapter);
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
        });

        sorting_company.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    sorting_company.setBackground(getResources().getDrawable(R.drawable.sorting_gradient_background));
                    textView_sorting_company.setTextColor(getResources().getColor(R.color.qr_code_white));
                    imageView_sorting_company.setBackground(getResources().getDrawable(R.drawable.company_gradient_icon));

                    sorting_name.setBackground(getResources().getDrawable(R.drawable.sorting_navy_blue_backgroud));
                    textView_sorting_name.setTextColor(getResources().getColor(R.color.navyblue_color));
                    imageView_sorting_name.setBackground(getResources().getDrawable(R.drawable.namewise_navyblue_icon));

                    sorting_dates.setBackground(getResources().getDrawable(R.drawable.sorting_navy_blue_backgroud));
                    textView_sorting_dates.setTextColor(getResources().getColor(R.color.navyblue_color));
                    imageView_sorting_dates.setBackground(getResources().getDrawable(R.drawable.datewise_navyblueicon));

                    sharedpreferenceditor = sharedPreferences.edit();
                    sharedpreferenceditor.putString("sortingType","company");
                    sharedpreferenceditor.apply();

                    // For company order, as with name, the rows are used as getcarddetail returns
                    // them.
                    profilelist = profileDao.getcarddetail(MainActivity.this);
                    adapter = new ProfileArrayAdapter(MainActivity.this, profilelist,false);
                    listView.setAdapter(adapter);
                }
                catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
        });

        bottomSheetDialog.show();
    }

    /**
     * Shows the scan-count dialog. The purchase button and the max-limit text are hidden, so only
     * the count and a close button remain.
     */
    public void scanhistorydialouge() {
        View mView = LayoutInflater.from(this).inflate(R.layout.dialogeforscan_history, null);
        AlertDialog mBuilder = new AlertDialog.Builder(this).create();
        mBuilder.setView(mView);

        Button cancle = (Button) mView.findViewById(R.id.cancle);
        Button purchase = (Button) mView.findViewById(R.id.purchase);
        TextView scan_number = (TextView) mView.findViewById(R.id.scan_value_text);
        TextView max_limit = mView.findViewById(R.id.max_text);

        max_limit.setVisibility(View.GONE);
        purchase.setVisibility(View.GONE);
        // The count is shown against a fixed 500, e.g. "37 / 500" when scan_value is 37.
        scan_number.setText(String.valueOf(scan_value) + " / 500");
        cancle.setBackground(getResources().getDrawable(R.drawable.button_bc_navyblue));
        cancle.setTextColor(getResources().getColor(R.color.qr_code_white));

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuilder.cancel();
            }
        });

        mBuilder.show();
        // The window background is made transparent so only the inflated layout's own background
        // is visible.
        mBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

//    Returns the stored possible email of the user
    public String user_Possible_Email(){
    return possibleEmail;
    }

    /**
     * Logs the event, then opens the QR scanner only when storage read access is already granted.
     * Otherwise it asks for access with request code 8.
     */
    public void openQr_CODe_Acitivity(){

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Open QR Code Screen");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

       String [] permission ={Manifest.permission.READ_EXTERNAL_STORAGE};

       if(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
           ActivityCompat.requestPermissions(this,permission,8);
       }else{
           Intent intent = new Intent(MainActivity.this,QrScanner.class);
            // Request code 101 marks the QR scanner's result when it comes back to this activity.
            startActivityForResult(intent,101);
       }
    }

    public void open_Create_manaually() {

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Open Create Card Manually");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        // This static flag is raised before ProfileCreatorActivity starts, so that code reading it
        // sees a manual add. Nothing shown here resets it.
        tomanuallyadd = true;
        Intent intent = new Intent(MainActivity.this,ProfileCreatorActivity.class);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 5 is the one open_BcardScanner uses when camera or storage access is
        // missing. Only codes 5 and 125 are handled in this method.
        if (requestCode == 5) {
            // Only the first result is checked, which is CAMERA in the request from
            // open_BcardScanner. An empty result array, as after an interrupted request, counts as
            // denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // This field chooses where a granted code-5 request leads. open_BcardScanner sets
                // it to false before asking, so the card camera opens.
                if(istoOpenQrActivity){
                    Intent intent = new Intent(MainActivity.this, QrScanner.class);
                    startActivityForResult(intent,101);
                }else{
                    Intent intent = new Intent(MainActivity.this, CameraReaderActivity.class);
                    startActivity(intent);
                }

            } else {
                Toast.makeText(MainActivity.this,"Permission denied",Toast.LENGTH_SHORT).show();
            }
        }


        if(requestCode == 125){

            // The file name comes from a string resource, and the key "isFistTime" must be spelled
            // exactly as it was when stored.
            SharedPreferences appPerferance = getSharedPreferences(getResources().getString(R.string.pref_appname),MODE_PRIVATE);
            boolean isFirstTime = appPerferance.getBoolean("isFistTime", true);

            if (isFirstTime) {

                String foldername = getResources().getString(R.string.foldername);
                File file = new File(Environment.getExternalStorageDirectory() + File.separator + foldername + File.separator);
                boolean isCreated = false;
                // mkdir creates only the last folder, so the parent storage directory must already
                // exist.
                if (!file.exists()) {
                    isCreated = new File(Environment.getExternalStorageDirectory() + File.separator + foldername + File.separator).mkdir();
                }
                // The first-run values are written only when the folder was created in this call.
                // If it already existed, isCreated stays false, nothing is saved, and the flag
                // stays true.
                if (isCreated) {
                    SharedPreferences.Editor editor = appPerferance.edit();
                    editor.putBoolean("isFistTime", false);
                    editor.putBoolean(getResources().getString(R.string.pref_notification), true);
                    editor.putBoolean(getResources().getString(R.string.pref_hidenotification), true);
                    // The stored path keeps the trailing separator, so code that appends a file
                    // name to it needs no extra separator.
                    editor.putString("path", Environment.getExternalStorageDirectory() + File.separator + foldername + File.separator);
                    // apply() schedules the write, and the commit() after it writes the same edits
                    // synchronously.
                    editor.apply();
                    editor.commit();
                }
            }
        }

    }

    /**
     * Logs the event, then opens the card camera only if both camera and storage read access are
     * granted. Otherwise it requests both with code 5 and continues in onRequestPermissionsResult.
     */
    public void open_BcardScanner(){

        // This is cleared before the request so the code-5 callback routes to CameraReaderActivity
        // and not the QR scanner.
        istoOpenQrActivity = false;

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Scan Business Card");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        String [] permissions= {Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE};

        // A missing grant for either permission triggers the request for both, even if one is
        // already granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this,permissions,5);
        }
        else {
            Intent intent = new Intent(MainActivity.this, CameraReaderActivity.class);
            startActivity(intent);
        }
    }


    /**
     * Must run after setContentView has inflated the layout holding these ids. Otherwise
     * findViewById returns null and the first listener or setElevation call below throws a
     * NullPointerException.
     */
    public void intializehomeview() {
        versionCode_Text = findViewById(R.id.versionCode_textview);

        homeIcon = findViewById(R.id.homeIcon);
        createIcon=findViewById(R.id.createIcon);
        groupIcon=findViewById(R.id.groupIcon);
        favouritesIcon=findViewById(R.id.favIcon);

        homeText=findViewById(R.id.home_text);
        createText=findViewById(R.id.create_text);
        groupText=findViewById(R.id.group_text);
        favouritesText=findViewById(R.id.fav_text);

        selectionTextlayout=findViewById(R.id.selectiontextlayout);

        select_unSelect_texview =findViewById(R.id.selectallorunselect_text);

        amountOfCardsSelectedTextView = findViewById(R.id.amountofcardsselected);

        progressBar=findViewById(R.id.progressbarMain);

        darkLayout=findViewById(R.id.darkLayout);

        sorting_name = findViewById(R.id.name_sorting);
        sorting_dates = findViewById(R.id.date_sorting);
        sorting_company = findViewById(R.id.company_sorting);

        textView_sorting_name = findViewById(R.id.textView_name);
        textView_sorting_dates = findViewById(R.id.textView_date);
        textView_sorting_company = findViewById(R.id.textView_company);

        imageView_sorting_name = findViewById(R.id.imageView_name);
        imageView_sorting_dates = findViewById(R.id.imageView_date);
        imageView_sorting_company = findViewById(R.id.imageView_company);

        bottomTabs_onLongPressed= findViewById(R.id.bottom_Tabs_view);

        to_cards_delete = findViewById(R.id.to_cards_delete);
        to_cards_delete_bottom_tabs = findViewById(R.id.to_cards_delete_bottom_tabs);
        to_cards_add_group =findViewById(R.id.to_cards_add_group);
        to_cards_export = findViewById(R.id.to_cards_export);
        to_cards_exportbottom_tabs = findViewById(R.id.to_cards_export_bottom_tabs);

        to_cards_import = findViewById(R.id.to_cards_import);

        to_cards_addToGroup_tabs = findViewById(R.id.to_cards_add_To_Group_bottom_tabs);
        favourtiesListView = findViewById(R.id.favourtiesListView);
        favouritesListLayout = findViewById(R.id.favourtiesListlayout);
        bottomSlideView = findViewById(R.id.bottomslideView);
        settingFloatingButton=findViewById(R.id.settingFloatingButton);
        open_favourites_layout = findViewById(R.id.open_favourties_screen);
        open_group_layout =findViewById(R.id.open_group_screen);
        toolbarsearch_main_bc = findViewById(R.id.toolbar_searchbc);
        autoBack_switch = findViewById(R.id.switch_of_autobackup);
        autoSave_image=findViewById(R.id.switch_of_autosaveimage);

        sortingToolbarIcon = findViewById(R.id.moreicon);
        nav_menu_button=findViewById(R.id.menuicon);
        addmoreGroupsButton=findViewById(R.id.addGroupFloatingButton);
        toDeleteGroupFromListButton = findViewById(R.id.toDeleteGroup_icon);

        contactslistview = findViewById(R.id.contacts_list);

        auto_save_contacts_layout = findViewById(R.id.auto_save_contacts_layout);

        box_phone_contacts = findViewById(R.id.checkbox_phone_contacts);

        sorting_types_layout = findViewById(R.id.sorting_types_layout);

        aSwitch=findViewById(R.id.switch_of_groupshow);

        box_default = findViewById(R.id.checkbox_default);
        box_first_last=findViewById(R.id.checkbox_first_last);
        box_last_first=findViewById(R.id.checkbox_last_first);
        sort_order_box = findViewById(R.id.displaY_sort_order_box);
        order_name_text = findViewById(R.id.order_name_text);

        setting_module_autosave_contacts = findViewById(R.id.setting_auto_save_contacts);

        linear_name_with_logo = findViewById(R.id.linear_name_with_logo);
        linear_privacy_policy_settings=findViewById(R.id.linear_privacy_policy_settings);
        linear_share_us_setting=findViewById(R.id.linear_share_us_setting);
        linear_rate_us_settings=findViewById(R.id.linear_rate_us_settings);
        linear_more_apps_settings=findViewById(R.id.linear_more_apps_settings);
        setting_auto_backup = findViewById(R.id.setting_auto_backup);

        linear_rate_us_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateUs();
            }
        });

        linear_more_apps_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The catch branch sends the identical web intent.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
                }
            }
        });

        linear_privacy_policy_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("https://cardscanner.example/privacy/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        linear_share_us_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_SEND with a plain-text type lets the user pick any app that accepts
                // shared text. The link inside the text is fixed, not built from getPackageName.
                Intent myIntent = new Intent();
                myIntent.setAction(Intent.ACTION_SEND);
                myIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=com.jalvalin.bussinesscardscanner.pro");
                // The type can be set after the extra because the intent is only read when
                // startActivity runs.
                myIntent.setType("text/plain");
                startActivity(myIntent);

            }
        });

        // setElevation takes pixels, not dp, so 12 gives a shadow depth that varies with screen
        // density. For example, it is 6 dp on a 2x screen and 4 dp on a 3x screen. The same value
        // is used on all settings rows and group buttons so they look alike.
        linear_name_with_logo.setElevation(12);
        setting_module_autosave_contacts.setElevation(12);
        linear_privacy_policy_settings.setElevation(12);
        linear_share_us_setting.setElevation(12);
        linear_rate_us_settings.setElevation(12);
        linear_more_apps_settings.setElevation(12);
        setting_auto_backup.setElevation(12);

        setting_module_choose_group = findViewById(R.id.setting_choose_group);
        setting_module_sorting = findViewById(R.id.setting_sorting);
        setting_module_display_order = findViewById(R.id.setting_display_order);

        setting_layout = findViewById(R.id.setting_layout);

        listviewsize_text_business = findViewById(R.id.text_of_list_size_group_busienss);
        listviewsize_text_mycards= findViewById(R.id.text_of_list_size_group_mycards);
        listviewsize_text_family= findViewById(R.id.text_of_list_size_group_famliy);
        listviewsize_text_vip= findViewById(R.id.text_of_list_size_group_vip);
        listviewsize_text_customer = findViewById(R.id.text_of_list_size_group_customer);
        listviewsize_text_colleagues = findViewById(R.id.text_of_list_size_group_colleagues);

        add_button_image = findViewById(R.id.add_image_icon);
        navigationView = findViewById(R.id.nav_view);

        versionCode_Text_NavigationView = findViewById(R.id.navigationView_VCText);

        // The navigation drawer label is written here as a fixed string, and showsetting_Dialoge
        // writes the settings label separately. Both literals have to be changed together to stay
        // in step.
        versionCode_Text_NavigationView.setText("Version 1.0.5");
        listinglayout = findViewById(R.id.listing_layout);
        mainbutton_layout = findViewById(R.id.button_to_new_activites);
        tab_layout = findViewById(R.id.tabLayout);
        open_home_BTN = findViewById(R.id.open_home_BTN);

        toolbarbartext = findViewById(R.id.toolbar_title);

        open_create_manually= findViewById(R.id.open_create_manually);
        open_scan_b_card=findViewById(R.id.open_b_card_scan);

        listView=findViewById(R.id.list_view);
        group_selected_listview=findViewById(R.id.groupsofcontacts);

        group_layout=findViewById(R.id.group_layout);
        group_buttons = findViewById(R.id.group_buttons);

        familygroup = findViewById(R.id.family_new_group);
        businessgroup =findViewById(R.id.business_new_group);
        mycardsgroup = findViewById(R.id.mycards_new_group);
        vipgroup = findViewById(R.id.vip_new_group);
        colleaguegroup = findViewById(R.id.colleagues_new_group);
        customergroup = findViewById(R.id.customer_new_group);

        searchView =  findViewById(R.id.serach);
        // the text field inside the SearchView
        int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text",null,null);
        // The lookup runs on the SearchView rather than the activity, because the text field is a
        // child of its own inflated layout.
        searchtextView = searchView.findViewById(id);

        nav_menu_button_icon = findViewById(R.id.menuicon_image);

        // The group buttons get the same elevation as the settings rows. They are found just
        // above, so this must stay after those lookups.
        mycardsgroup.setElevation(12);
        businessgroup.setElevation(12);
        familygroup.setElevation(12);
        vipgroup.setElevation(12);
        colleaguegroup.setElevation(12);
        customergroup.setElevation(12);
    }
    /**
     * Switches the main screen into settings mode by hiding the toolbar's sort icon, the search
     * view, the group and listing layouts, and the main buttons. It then shows the settings layout
     * and a back arrow in place of the menu icon. It relies on intializehomeview having run, since
     * every view used here is assigned there.
     */
    public void showsetting_Dialoge(){
        // Set to true each time the settings screen opens.
        ifFav_or_Grp = true;
        // The arrow goes in as the view's background rather than its image content.
        nav_menu_button_icon.setBackgroundResource(R.drawable.ic_back_arrow_navy_blue_32);
        group_layout.setVisibility(View.GONE);

        sortingToolbarIcon.setVisibility(View.GONE);


        // The title comes from a string resource so it follows the device language.
        toolbarbartext.setText(getResources().getString(R.string.action_settings));
        toolbarbartext.setVisibility(View.VISIBLE);

        searchView.setVisibility(View.GONE);
        setting_layout.setVisibility(View.VISIBLE);
        settingFloatingButton.setVisibility(View.GONE);

        listinglayout.setVisibility(View.GONE);
        mainbutton_layout.setVisibility(View.GONE);

        // This is a separate literal from the drawer version label in intializehomeview, so both
        // must be edited when the version changes.
        versionCode_Text.setText("version 1.0.5");
        // Runs last, after the settings layout has been made visible.
        setting_options();
    }


    public void setting_options() {


        // "ordertype_name" holds the label shown to the user, while "ordertype" holds the checkbox
        // key; both are written together when the order is changed.
        String displayOrderValue = sharedPreferences.getString("ordertype_name", "defaultValue");
        if (displayOrderValue.equals("defaultValue")) {
            order_name_text.setText("Default");
        } else {
            order_name_text.setText(displayOrderValue);
        }


        setting_module_display_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                display_order_box();
            }
        });
        setting_module_autosave_contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                display_auto_save_contacts();
            }
        });
        setting_module_sorting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sort_box();
            }
        });

        //<!----------Switching Group Button show/Hide------>

        String settingChooseGroup = fireBaseUserPreferences.getSettingChooseGroup();

        // Only these three values change the switch; any other stored string leaves it in whatever
        // state the layout gave it.
        switch (settingChooseGroup) {
            case "on_group_show":
                aSwitch.setChecked(true);
                break;
            case "off_group_show":
                aSwitch.setChecked(false);
                break;
            case "defaultValue":
                aSwitch.setChecked(false);
                break;
        }

        //<!----------Switching Auto backup Button show/Hide------>

        String settingAutoBackup = fireBaseUserPreferences.getSettingAutoBackup();

        // Auto backup is shown as on only for a signed-in user; when signed out it always reads
        // off, whatever was stored. A stored value of "defaultValue" counts as on.
        if (fireBaseUserPreferences.isUserLogin()) {
            switch (settingAutoBackup) {
                case "Auto_Back_on":
                    autoBack_switch.setChecked(true);
                    break;
                case "Auto_Back_off":
                    autoBack_switch.setChecked(false);
                    break;
                case "defaultValue":
                    autoBack_switch.setChecked(true);
            }
        } else {
            autoBack_switch.setChecked(false);
        }


        //<!----------Auto Save Contact Image Button show/Hide------>
        boolean saveThisImage = sharedPreferences.getBoolean("isautosaveimage", true);

        autoSave_image.setChecked(saveThisImage);

        autoSave_image.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sharedpreferenceditor.putBoolean("isautosaveimage", true);
                    sharedpreferenceditor.apply();
                } else {
                    sharedpreferenceditor.putBoolean("isautosaveimage", false);
                    sharedpreferenceditor.apply();
                }
            }
        });
    }

    /**
     * The locale is applied to the current resources, and then the activity is started again so
     * that its views load strings in the new language.
     */
    public void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, displayMetrics);
        Intent intent = new Intent(MainActivity.this, MainActivity.class);
        startActivity(intent);

    }

    public void sort_box() {
        if (sorting_types_layout.getVisibility() == View.VISIBLE) {
            sorting_types_layout.setVisibility(View.GONE);
        } else {
            sorting_types_layout.setVisibility(View.VISIBLE);

            Toast.makeText(getApplicationContext(), "Sorting Types", Toast.LENGTH_LONG).show();
        }
    }

    public void display_order_box() {
        if (sort_order_box.getVisibility() == View.VISIBLE) {
            sort_order_box.setVisibility(View.GONE);
        } else {
            sort_order_box.setVisibility(View.VISIBLE);
            String displayOrderValue = sharedPreferences.getString("ordertype", "defaultValue");
            // An unset order counts as first-then-last, so box_first_last is checked on first
            // open.
            switch (displayOrderValue) {
                case "box_last_first":
                    box_last_first.setChecked(true);
                    break;
                case "box_first_last":
                    box_first_last.setChecked(true);
                    break;
                case "defaultValue":
                    box_first_last.setChecked(true);
                    break;
            }

            // The listeners are attached again each time the box is opened; each box stores its
            // choice, and unchecking one clears both boxes without touching the stored order.
            box_last_first.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (box_last_first.isChecked()) {
                        box_first_last.setChecked(false);
                        box_last_first.setChecked(true);
                        sharedpreferenceditor.putString("ordertype", "box_last_first");
                        sharedpreferenceditor.putString("ordertype_name", "Last,First");
                        sharedpreferenceditor.apply();
                        order_name_text.setText("Last,First");
                    } else {
                        box_first_last.setChecked(false);
                        box_last_first.setChecked(false);
                    }
                }

            });
            box_first_last.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (box_first_last.isChecked()) {
                        box_last_first.setChecked(false);
                        box_first_last.setChecked(true);
                        sharedpreferenceditor.putString("ordertype", "box_first_last");
                        sharedpreferenceditor.putString("ordertype_name", "First,Last");
                        sharedpreferenceditor.apply();
                        order_name_text.setText("First,Last");
                    } else {
                        box_first_last.setChecked(false);
                        box_last_first.setChecked(false);
                    }
                }

            });
        }
    }

    /**
     * The adapter is rebuilt from accountarrayList on every toggle, whether the layout is being
     * shown or hidden.
     */
    public void display_auto_save_contacts() {
        if (auto_save_contacts_layout.getVisibility() == View.VISIBLE) {
            auto_save_contacts_layout.setVisibility(View.GONE);
        } else {
            auto_save_contacts_layout.setVisibility(View.VISIBLE);
        }
        contactsAdapter = new ContactsAdapter(this, accountarrayList);
        contactslistview.setAdapter(contactsAdapter);
        // Saving to phone contacts defaults to on: the box is checked unless another value has
        // been stored under "contact_phone_save".
        String savePhoneContact = sharedPreferences.getString("contact_phone_save", "phone_contacts_save");
        if (savePhoneContact.equals("phone_contacts_save")) {
            box_phone_contacts.setChecked(true);
        } else {
            box_phone_contacts.setChecked(false);
        }
        box_phone_contacts.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sharedpreferenceditor.putString("contact_phone_save", isChecked ? "phone_contacts_save" : "phone_contacts_not_save");
                sharedpreferenceditor.apply();
            }
        });
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A missing active network and a known but disconnected one both count as unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Open dialogs are dismissed here so that none stays attached to a window that is going away;
     * each is checked for null first because it may never have been created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (signIn_Dialouge != null && signIn_Dialouge.isShowing()) {
            signIn_Dialouge.dismiss();
        }
        if (ratingDialoge != null && ratingDialoge.isShowing()) {
            ratingDialoge.dismiss();
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 50 into the cache directory as name + ".jpg" and
     * returns its absolute path. An existing file of the same name is deleted first, so repeated
     * calls with one name replace the image. On a write error the failure is only logged and the
     * path is still returned, so the file may be empty or missing.
     */
    public static String tempFileImage(Context context, Bitmap bitmap, String name) {
        outputDir = context.getCacheDir();
        File imageFile = new File(outputDir, name + ".jpg");
        if (imageFile.exists()) {
            imageFile.delete();
        }
        OutputStream fout = null;
        try {
            fout = new FileOutputStream(imageFile);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fout);
            } catch (Exception e) {
                Log.e("ExceptionTwo", String.valueOf(e));
            }
            fout.flush();
            fout.close();

        } catch (Exception e) {
            Log.e("ExceptionTwo", String.valueOf(e));
        }
        return imageFile.getAbsolutePath();
    }

    /**
     * Scales the bitmap to exactly newWidth by newHeight, stretching if the aspect ratios differ;
     * for example 1000x500 resized to 200x200 gives scales 0.2 and 0.4. A source with zero width
     * or height divides by zero and yields infinite scale factors. The false argument turns off
     * filtering, so downscaled output is not smoothed.
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
    }

    //<!----------Signin BOX Below------>


    public void signIn_Dialouge() {
        View myViewDialog = LayoutInflater.from(MainActivity.this).inflate(R.layout.signin_dialougebox, null);
        AlertDialog.Builder signIndialogeBuilder = new AlertDialog.Builder(MainActivity.this);
        AlertDialog signInDialog = signIndialogeBuilder.create();
        signIn_Dialouge = signInDialog;
        EditText emailAddree = myViewDialog.findViewById(R.id.email);
        EditText password = myViewDialog.findViewById(R.id.password);
        Button signIn = myViewDialog.findViewById(R.id.ah_login);
        ProgressBar pd = myViewDialog.findViewById(R.id.progressBar);
        RelativeLayout forgotPassword = myViewDialog.findViewById(R.id.forgotPassword_BTN);
        TextView donthaveAccount = myViewDialog.findViewById(R.id.donthasAccount_signIn);
        TextView showpassword = myViewDialog.findViewById(R.id.showPasswordSignInText);
        signInDialog.setView(myViewDialog);

        donthaveAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current dialog is dismissed before the sign-up one is built, so the two
                // never stack and the shared field is overwritten only after the old dialog is
                // gone.
                signInDialog.dismiss();
                signUp_Dialouge();

            }
        });
        showpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caret position is read before the transformation method changes, because
                // swapping it resets the selection to the start; restoring it keeps the cursor
                // where the user left it.
                int cursorPosition = password.getSelectionEnd();

                if (showpassword.getText().toString().equals("Show")) {
                    showpassword.setText("Hide");
                    password.setTransformationMethod(null);
                    password.setSelection(cursorPosition);
                } else {
                    showpassword.setText("Show");
                    password.setTransformationMethod(new PasswordTransformationMethod());
                    password.setSelection(cursorPosition);
                }

            }
        });

        signInDialog.show();
        // The background is made transparent after show(), because the dialog window is set up by
        // show(); the layout then draws its own shape without the default frame.
        signInDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }


    public void signUp_Dialouge() {
        View myViewDialog = LayoutInflater.from(MainActivity.this).inflate(R.layout.signup_dialogue, null);
        AlertDialog.Builder signUpdialogeBuilder = new AlertDialog.Builder(MainActivity.this);
        AlertDialog signUpDialog = signUpdialogeBuilder.create();
        // The sign-up dialog is stored in the same field as the sign-in dialog, so onDestroy
        // dismisses whichever of the two is currently open; only one is ever shown, since each
        // dismisses itself before opening the other.
        signIn_Dialouge = signUpDialog;
        Button signUp = (Button) myViewDialog.findViewById(R.id.btn_signup);
        EditText emailAdderess_signup = myViewDialog.findViewById(R.id.input_email);
        EditText password_signup = myViewDialog.findViewById(R.id.input_password);
        ProgressBar pd = (ProgressBar) myViewDialog.findViewById(R.id.progressBar);
        TextView hasAccount_signUp = myViewDialog.findViewById(R.id.hasAccount_signIn);
        // Both show/hide toggles read the label text as their state, so the strings "Show" and
        // "Hide" here must match the layout's initial label exactly, or the first tap goes the
        // wrong way.
        TextView showPassworvield = myViewDialog.findViewById(R.id.showPasswordSignUpText);

        signUpDialog.setView(myViewDialog);

        hasAccount_signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signUpDialog.dismiss();
                signIn_Dialouge();

            }
        });
        showPassworvield.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPosition = password_signup.getSelectionEnd();
                if (showPassworvield.getText().toString().equals("Show")) {
                    showPassworvield.setText("Hide");
                    password_signup.setTransformationMethod(null);
                    password_signup.setSelection(cursorPosition);

                } else {
                    showPassworvield.setText("Show");
                    password_signup.setTransformationMethod(new PasswordTransformationMethod());
                    password_signup.setSelection(cursorPosition);

                }

            }
        });
        signUpDialog.show();
        signUpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Builds and shows the rating dialog. One or two stars offer feedback, and four or five offer
     * rating. Each star listener sets all five backgrounds, so the result does not depend on the
     * earlier selection.
     */
    public void ratings_dialogue() {
        View mView = LayoutInflater.from(this).inflate(R.layout.review_dialougebox, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog deleteDialog = builder.create();
        deleteDialog.setView(mView);

        // The dialog is kept in a field so code outside this method can reach it after it is
        // shown.
        ratingDialoge = deleteDialog;

        ImageView star_one = mView.findViewById(R.id.star1_more);
        ImageView star_two = mView.findViewById(R.id.star2_more);
        ImageView star_three = mView.findViewById(R.id.star3_more);
        ImageView star_four = mView.findViewById(R.id.star4_more);
        ImageView star_five = mView.findViewById(R.id.star5_more);

        ImageView emoji = mView.findViewById(R.id.emoji_img_more);

        Button feedback_btn = mView.findViewById(R.id.feedback_more);
        Button rate_btn = mView.findViewById(R.id.rate_btn_more);

        TextView emoji_desc = mView.findViewById(R.id.emoji_text_more);
        TextView message_for_user = mView.findViewById(R.id.message_to_user_more);
        TextView exitButton = mView.findViewById(R.id.exitbtn_more);
        TextView cancelButton = mView.findViewById(R.id.cancelbtn_more);

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.cancel();
                // Exit cancels the dialog and sends the whole task to the background rather than
                // finishing the activity.
                moveTaskToBack(true);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.cancel();
            }
        });


        star_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                star_one.setBackground(getResources().getDrawable(R.drawable.fill_star));
                star_two.setBackground(getResources().getDrawable(R.drawable.unfill_star));
                star_three.setBackground(getResources().getDrawable(R.drawable.unfill_star));
                star_four.setBackground(getResources().getDrawable(R.drawable.unfill_star));
                star_five.setBackground(getResources().getDrawable(R.drawable.unfill_star));
                emoji.setImageResource(R.drawable.emoji_one);
                emoji_desc.setText(getResources().getString(R.string.z_ohno));
                message_for_user.setText(getResources().getString(R.string.z_leave_comment));

                feedback_btn.setVisibility(View.VISIBLE);
                rate_btn.setVisibility(View.GONE);
            }
        });


        star_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                star_one.setBackground(getResources().getDrawable(R.drawable.fill_star));
                star_two.setBackground(getResources().getDrawable(R.drawable.fill_star));
                star_three.setBackground(getResources().getDrawable(R.drawable.unfill_star));
                star_four.setBackground(getResources().getDrawable(R.drawable.unfill_star));
                star_five.setBackground(getResources().getDrawable(R.drawable.unfill_star));

                emoji_desc.setText(getResources().getString(R.string.z_ohno));
                message_for_user.setText(getResources().getString(R.string.z_leave_comment));
                emoji.setImageResource(R.drawable.emoji_two);

                feedback_btn.setVisibility(View.VISIBLE);
                rate_btn.setVisibility(View.GONE);
            }
        });

        star_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                star_one.setBackground(getResources().getDrawable(R.drawable.fill_star));
                star_two.setBackground(getResources().getDrawable(R.drawable.fill_star));
                star_three.setBackground(getResources().getDrawable(R.drawable.fill_star));
                star_four.setBackground(getResources().getDrawable(R.drawable.unfill_star));
                star_five.setBackground(getResources().getDrawable(R.drawable.unfill_star));
                emoji_desc.setText(getResources().getString(R.string.z_ohno));
                message_for_user.setText(getResources().getString(R.string.z_leave_comment));

                emoji.setImageResource(R.drawable.emoji_three);

                feedback_btn.setVisibility(View.VISIBLE);
                rate_btn.setVisibility(View.GONE);
            }
        });


        star_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                star_one.setBackground(getResources().getDrawable(R.drawable.fill_star));
                star_two.setBackground(getResources().getDrawable(R.drawable.fill_star));
                star_three.setBackground(getResources().getDrawable(R.drawable.fill_star));
                star_four.setBackground(getResources().getDrawable(R.drawable.fill_star));
                star_five.setBackground(getResources().getDrawable(R.drawable.unfill_star));

                emoji.setImageResource(R.drawable.emoji_four);

                emoji_desc.setText(getResources().getString(R.string.z_likeu_too));
                message_for_user.setText(getResources().getString(R.string.z_thanku));

                feedback_btn.setVisibility(View.GONE);
                rate_btn.setVisibility(View.VISIBLE);


            }
        });

        star_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                star_one.setBackground(getResources().getDrawable(R.drawable.fill_star));
                star_two.setBackground(getResources().getDrawable(R.drawable.fill_star));
                star_three.setBackground(getResources().getDrawable(R.drawable.fill_star));
                star_four.setBackground(getResources().getDrawable(R.drawable.fill_star));
                star_five.setBackground(getResources().getDrawable(R.drawable.fill_star));

                emoji.setImageResource(R.drawable.emoji_five);

                emoji_desc.setText(getResources().getString(R.string.z_likeu_too));
                message_for_user.setText(getResources().getString(R.string.z_thanku));

                feedback_btn.setVisibility(View.GONE);
                rate_btn.setVisibility(View.VISIBLE);

            }
        });

        feedback_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                feedBack();
            }
        });

        rate_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateUs();
            }
        });

        deleteDialog.show();
        // The window is only available once show has run, so the transparent background is applied
        // after it to let the layout's own shape show.
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Replaces the group buttons in group_buttons with one inflated view per entry in groupsList,
     * first removing the views added by the previous call.
     */
    public void setupgroups() {
        if (removeviewsofGroupList != null && !removeviewsofGroupList.isEmpty()) {

            for (int i = 0; i < removeviewsofGroupList.size(); i++) {
                if (i == 0) {
                    // Indices were recorded in insertion order, so they ascend. Removing one
                    // shifts every later child left by one, so entry i is offset by i; for
                    // recorded [2,3,4], the calls are removeViewAt(2), removeViewAt(2),
                    // removeViewAt(2). Any reordering of this list or extra views added between
                    // groups would break the arithmetic.
                    group_buttons.removeViewAt(removeviewsofGroupList.get(i));
                }
                else {
                    // every earlier removal shifts the remaining children one place left
                    group_buttons.removeViewAt(removeviewsofGroupList.get(i) - i);
                }
            }

        }

        // The list is rebuilt from scratch so it holds exactly the child positions added in this
        // pass, which the next call to this method removes before adding fresh ones.
        removeviewsofGroupList = new ArrayList<>();

        for (GroupsModel model : groupsList) {
            View child = LayoutInflater.from(this).inflate(R.layout.groupsitemview, group_buttons, false);

            LinearLayout mainlayoutItem = child.findViewById(R.id.customer_new_group);
            LinearLayout deleteGroupLayout = child.findViewById(R.id.toDeleteGroup);
            CheckBox deleteGroupCheckBox = child.findViewById(R.id.toDeleteGroupCheckBox);

            TextView groupNameText = child.findViewById(R.id.newGroupName);
            TextView groupCountText = child.findViewById(R.id.text_of_list_size_group_customer);

            // Stored group names can carry the "bcsnewgroup" suffix; only the part before the
            // first occurrence is shown. A name that starts with the suffix splits to an empty
            // first element and shows blank.
            if (model.getGroupname().contains("bcsnewgroup")) {
                groupNameText.setText(model.getGroupname().split("bcsnewgroup")[0]);
            } else groupNameText.setText(model.getGroupname());

            groupCountText.setText("(" + model.getGroupitemsCount() + ")");
            // The tag carries the group id so the listeners below can look the group up again at
            // click time instead of holding on to this model.
            mainlayoutItem.setTag(model.getId());

            group_buttons.addView(child);

            // The recorded index is the position of this inflated child inside group_buttons,
            // taken right after addView, so it counts any static children that sit before the
            // group views.
            ViewGroup parent = (ViewGroup) mainlayoutItem.getParent();
            int index = parent.indexOfChild(mainlayoutItem);

            removeviewsofGroupList.add(index);


            mainlayoutItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    // Short haptic cue that the long press registered before the edit dialog
                    // opens.
                    vibrator.vibrate(100);

                    new AlertDialog.Builder(MainActivity.this).setIcon(R.drawable.complain)
                            .setCancelable(true)
                            .setTitle("Edit Group")
                            .setMessage("Rename or Delete Group.")
                            .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The confirmation is not cancelable, so the user must pick
                                    // yes or no explicitly.
                                    new AlertDialog.Builder(MainActivity.this).setIcon(R.drawable.complain)
                                            .setCancelable(false)
                                            .setTitle("Delete Group")
                                            .setMessage("Are you sure to delete Group.")
                                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.cancel();
                                                    GroupsModel groupsModel = dBhelper.getGroupsNames_LIST_BY_ID(String.valueOf(mainlayoutItem.getTag()));
                                                    String groupName = groupsModel.getGroupname();
                                                    int id = groupsModel.getId();

                                                    // The table name is derived the same way in the
                                                    // click handler: spaces and every non alphanumeric
                                                    // character are stripped, then lowercased and
                                                    // suffixed. Names without a space skip the
                                                    // stripping, so other symbols stay in them. Both
                                                    // places must stay in step or the table will not be
                                                    // found.
                                                    if (groupName.contains(" ")) {
                                                        groupName = groupName.trim().replace(" ", "").replaceAll("[^a-zA-Z0-9]", "");
                                                    }


                                                    // The group row is removed before the table check,
                                                    // so a missing table still drops the group from the
                                                    // list, but then no toast shows and the buttons are
                                                    // not refreshed.
                                                    dBhelper.deleteprofile_groupfromGroupsList(id);
                                                    if (dBhelper.iftableexitCheck(groupName.toLowerCase() + "bcsnewgroup")) {
                                                        dBhelper.removesTableofGroups(groupName.toLowerCase() + "bcsnewgroup");
                                                        Toast.makeText(MainActivity.this, "Group Delete Successfully", Toast.LENGTH_SHORT).show();

                                                        // The list is reloaded before setupgroups so the
                                                        // rebuilt buttons reflect the deleted group.
                                                        groupsList = dBhelper.getGroupsNames_LIST();
                                                        setupgroups();
                                                    }
                                                }
                                            }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.cancel();
                                                    // Resets the item background on cancel, in case it
                                                    // was changed to mark a selection.
                                                    mainlayoutItem.setBackground(getResources().getDrawable(R.drawable.group_cardbc));
                                                }
                                            }).show();
                                }
                            })
                            .setNegativeButton("Rename", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The group is re-read from the database by tag so a rename
                                    // works on the stored name, not on the possibly stale model
                                    // captured when the buttons were built.
                                    GroupsModel groupsModel = dBhelper.getGroupsNames_LIST_BY_ID(String.valueOf(mainlayoutItem.getTag()));
                                    String groupName = groupsModel.getGroupname();
                                    int id = groupsModel.getId();

                                    reNameGroupName(groupName, id);
                                }
                            }).show();
                    return true;
                }
            });

            mainlayoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null view, list or lookup result anywhere in this handler is caught and
                    // logged, leaving the screen in whatever partially switched state it reached.
                    try {

                        // The tag was set from getId, so parsing its string form yields the same
                        // int used to find the group's position in groupsList.
                        int groupId = Integer.parseInt(String.valueOf(mainlayoutItem.getTag()));

                        // getgrouplistposition maps the id back to an index in the current
                        // groupsList; the later get calls assume the id is still present.
                        int position = getgrouplistposition(groupId, groupsList);

                        String groupsName = groupsList.get(position).getGroupname();
                        String mainNAme = groupsList.get(position).getGroupname();

                        String groupItemcount = groupsList.get(position).getGroupitemsCount();
                        int idofgroupname = groupsList.get(position).getId();

                        // Same name normalization as the delete path, so the derived table name
                        // matches the one created for the group.
                        if (groupsName.contains(" ")) {
                            groupsName = groupsName.trim().replace(" ", "").replaceAll("[^a-zA-Z0-9]", "");
                        }

                        // The screen switches from the group buttons to the selected group's
                        // profile list; the toolbar shows the unnormalized stored name.
                        group_layout.setVisibility(View.GONE);
                        toolbarbartext.setText(mainNAme);
                        toolbarbartext.setVisibility(View.VISIBLE);
                        searchView.setVisibility(View.GONE);
                        group_buttons.setVisibility(View.GONE);
                        group_selected_listview.setVisibility(View.VISIBLE);

                        // The shared DBhelper instance is fetched again here before the table
                        // lookups.
                        dBhelper = DBhelper.getInstance(MainActivity.this);
                        // When the table does not exist, newGroupsprofilesList keeps whatever
                        // value it held before, so the adapter may show another group's profiles
                        // or receive null.
                        if (dBhelper.iftableexitCheck(groupsName.toLowerCase() + "bcsnewgroup")) {
                            newGroupsprofilesList = dBhelper.getGroupProfilesListbyTableName(groupsName.toLowerCase() + "bcsnewgroup");
                        }

                        generalgroupAdapter adapter = new generalgroupAdapter(MainActivity.this, newGroupsprofilesList, mainNAme, groupItemcount, idofgroupname, false);

                        group_selected_listview.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        adapter.setNotifyOnChange(true);


                        group_selected_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                try {
                                    Intent intent = new Intent(context, GeneralGroupsProfileGroup.class);
                                    intent.putExtra("groupNAme", mainNAme);
                                    intent.putExtra("idofgroupname", idofgroupname);
                                    intent.putExtra("groupItemcount", groupItemcount);
                                    // The position i indexes newGroupsprofilesList directly, so
                                    // the adapter must present rows in that list's order. A null
                                    // list raises NullPointerException, which is caught and only
                                    // logged.
                                    intent.putExtra("profile_id_key", newGroupsprofilesList.get(i).getId());

                                    context.startActivity(intent);
                                } catch (NullPointerException exceptionzz) {
                                    exceptionzz.printStackTrace();
                                }
                            }
                        });


                        group_selected_listview.setLongClickable(true);
                        group_selected_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {


                            @Override
                            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                                Toast.makeText(MainActivity.this, mainNAme, Toast.LENGTH_SHORT).show();
                                listPressedVibration();
                                // The long-pressed group's display name is kept in a field so
                                // later actions started from groupListLongPressed know which group
                                // they act on.
                                selectedGroupName = mainNAme;

                                groupListLongPressed(newGroupsprofilesList, i);
                                return true;
                            }
                        });


                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }


                }
            });
        }
    }

    public void setCreateNewGroupBox() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.newgroupboxlayout, null);
        AlertDialog createGroupBox = new AlertDialog.Builder(this).create();
        createGroupBox.setView(view);
        EditText editText = view.findViewById(R.id.newGroupName);
        CardView submitNewGroupButton = view.findViewById(R.id.submitnewgroup);
        submitNewGroupButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Boolean file_exit = false;
                String removeSpacesinGroupname = "";
                String groupName = editText.getText().toString();
                String groupnametoShowOnList = editText.getText().toString();

                if (groupName.isEmpty()) {
                    Toast.makeText(MainActivity.this, "Please Enter Group Name", Toast.LENGTH_SHORT).show();
                } else {
                    if (groupName.contains(" ")) {
                        // Spaces are stripped and every character outside a-z, A-Z and 0-9 is
                        // dropped, so the table name holds only letters and digits, e.g. "My
                        // Team!" becomes "MyTeam". The list keeps the raw text in
                        // groupnametoShowOnList. Names with no space skip this step and reach the
                        // table name unchanged.
                        removeSpacesinGroupname = groupName.trim().replace(" ", "").
                                replaceAll("[^a-zA-Z0-9]", "");
                        groupName = removeSpacesinGroupname;
                    }


                    // Runs against the list cached in groupsList, so that list must be loaded
                    // before this dialog is used, or the call fails on null.
                    for (int i = 0; i < groupsList.size(); i++){
                        // This is a substring match, so a new name that is part of an existing one
                        // counts as taken: "Team" is refused when "Sales Team" exists. The test is
                        // case-sensitive, while the table name is lowercased.
                        if(groupsList.get(i).getGroupname().contains(groupnametoShowOnList)) {
                            file_exit = true;
                        }
                    }

                    if (file_exit) {
                        Toast.makeText(MainActivity.this, "Group Name Already Exits", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // first insert the group name with id in the main table
                        dBhelper.insertnewGroupName(groupnametoShowOnList, "0");

                        //then we create a table group name
                        dBhelper.createNewGroup(groupName.toLowerCase() + "bcsnewgroup");
                    }

                    // get the new group from db
                    groupsList = dBhelper.getGroupsNames_LIST();
                    // Takes the last row returned as the group just added; this holds only if
                    // getGroupsNames_LIST returns groups in insertion order.
                    groupsModel = groupsList.get(groupsList.size() - 1);

                    LayoutInflater layoutInflater = LayoutInflater.from(MainActivity.this);
                    View userView = layoutInflater.inflate(R.layout.groupsitemview, group_buttons, false);
                    LinearLayout mainlayoutItem = userView.findViewById(R.id.customer_new_group);
                    TextView group_new_button_text = userView.findViewById(R.id.newGroupName);
                    TextView size_all_customer = userView.findViewById(R.id.text_of_list_size_group_customer);

                    // here i have to add dynamic list of groups that will be added by the user
                    if (groupsModel.getGroupname().contains("bcsnewgroup")) {
                        // Stored names that end in the table suffix are cut at the first
                        // "bcsnewgroup", and only the text before it is shown, e.g.
                        // "salesbcsnewgroup" shows "sales".
                        String[] split_group_name_with_rawQuery_table_name = groupsModel.getGroupname().split("bcsnewgroup");
                        group_new_button_text.setText(split_group_name_with_rawQuery_table_name[0]);
                    } else {
                        group_new_button_text.setText(groupsModel.getGroupname());
                    }
                    size_all_customer.setText("(" + groupsModel.getGroupitemsCount() + ")");
                    // set group item id for later used for click event
                    mainlayoutItem.setTag(groupsModel.getId());
                    // add the item and set all data to the following
                    group_buttons.addView(userView);

                    // get all index position from the added view for remove later from group page
// here we check the index by the following logic
                    ViewGroup viewGroup = (ViewGroup) mainlayoutItem.getParent();
                    // Store the index of your LinearLayout in an integer
                    int index = viewGroup.indexOfChild(mainlayoutItem);
                    // Records where this row sits among group_buttons' children, taken right after
                    // addView, so that the row can be removed later. The indexes go stale when
                    // earlier children are removed or the list is rebuilt.
                    removeviewsofGroupList.add(index);


                    // now click listen must added here
                    mainlayoutItem.setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View view) {
                            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                            // A short buzz confirms that the long press was caught before the edit
                            // dialog opens.
                            vibrator.vibrate(100);

                            new AlertDialog.Builder(MainActivity.this)
                                    .setIcon(R.drawable.complain)
                                    .setCancelable(true)
                                    .setTitle("Edit Group")
                                    .setMessage("Rename or Delete Group.")
                                    .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                            new AlertDialog.Builder(MainActivity.this)
                                                    .setIcon(R.drawable.complain)
                                                    .setCancelable(false)
                                                    .setTitle("Delete Group")
                                                    .setMessage("Are you sure to delete Group.")
                                                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(DialogInterface dialog, int whichButton) {
                                                            dialog.cancel();

                                                            // The row's tag is the group id set when the row was
                                                            // built. Reading the group back by id gets its
                                                            // current name, even after a rename, instead of the
                                                            // name it had when the listener was attached.
                                                            GroupsModel model = dBhelper.getGroupsNames_LIST_BY_ID(String.valueOf(mainlayoutItem.getTag()));
                                                            String group_name = model.getGroupname();
                                                            int group_id = model.getId();

                                                            String removeSpacesinGroupname = "";
                                                            String groupName = group_name;

                                                            // Rebuilds the table name with the same rule used at
                                                            // creation: strip spaces and non-alphanumerics only
                                                            // when the name contains a space, then lowercase and
                                                            // add "bcsnewgroup". If this drifts from the
                                                            // creation rule, the table is never found.
                                                            if (groupName.contains(" ")) {
                                                                removeSpacesinGroupname = groupName.trim().replace(" ", "").
                                                                        replaceAll("[^a-zA-Z0-9]", "");
                                                                groupName = removeSpacesinGroupname;
                                                            }
                                                            // delete the current group from the groups list iwith id.
                                                            dBhelper.deleteprofile_groupfromGroupsList(group_id);

                                                            // now finally delete the table instance from the above group id.

                                                            if (dBhelper.iftableexitCheck(groupName.toLowerCase() + "bcsnewgroup")) {
                                                                dBhelper.removesTableofGroups(groupName.toLowerCase() + "bcsnewgroup");
                                                                Toast.makeText(MainActivity.this, "Group Delete Successfully", Toast.LENGTH_SHORT).show();

                                                                groupsList = dBhelper.getGroupsNames_LIST();
                                                                setupgroups();

                                                            }
                                                        }
                                                    })
                                                    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int whichButton) {
                                                            dialog.cancel();
                                                            // Restores the row's normal background when deletion
                                                            // is declined.
                                                            mainlayoutItem.setBackground(getResources().getDrawable(R.drawable.group_cardbc));
                                                        }
                                                    })
                                                    .show();


                                        }
                                    })
                                    .setNegativeButton("Rename", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {

                                            GroupsModel model = dBhelper.getGroupsNames_LIST_BY_ID(String.valueOf(mainlayoutItem.getTag()));
                                            String group_name = model.getGroupname();
                                            int group_id = model.getId();

                                            // first open a dialog for edit the name of the group
                                            reNameGroupName(group_name, group_id);


                                        }
                                    }).
                                    show();

                            // Returning true consumes the long press, so no normal click fires
                            // after it.
                            return true;
                        }


                    });

                }
                // The keyboard is hidden and the dialog dismissed on every path, including the
                // empty-name path. An empty entry therefore closes the box after its toast.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);


                createGroupBox.dismiss();
            }


        });


        createGroupBox.show();
        // The background is set after show(), once the dialog window exists, so the layout's own
        // card shape is visible without the default frame.
        createGroupBox.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
    }


    // here start the rename group

    public void reNameGroupName(String group_name, int group_id) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.newgroupboxlayout, null);
        AlertDialog clear_data_alert = new AlertDialog.Builder(this).create();
        clear_data_alert.setView(view);


        EditText editText = view.findViewById(R.id.newGroupName);
        CardView submitNewGroupButton = view.findViewById(R.id.submitnewgroup);
        Button groupboxheadertext = view.findViewById(R.id.add_new_group_button_text);


        editText.setHint(getResources().getString(R.string.zz_renamegroup));
        // The dialog opens with the current name so the user edits it rather than retyping it.
        editText.setText(group_name);
        groupboxheadertext.setText(getResources().getString(R.string.zz_renamegroup));
        submitNewGroupButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

                if (editText.getText().toString().isEmpty()) {
                    Toast.makeText(MainActivity.this, "Please enter a valid group name.", Toast.LENGTH_SHORT).show();
                } else {
                    // first i have to search is the table name is isExit or not
                    if (dBhelper.iftableexit((group_name.contains(" ") ? group_name.trim().replace(" ", "").replaceAll("[^a-zA-Z0-9]", "") : group_name).toLowerCase() + "bcsnewgroup")) {
                        dBhelper.renameGroupNames(group_id, group_name, editText.getText().toString());
                    }


                    clear_data_alert.dismiss();

                    groupsList = dBhelper.getGroupsNames_LIST();
                    setupgroups();


                }
            }


        });


        clear_data_alert.show();
        clear_data_alert.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
    }


    public void hideKeyborad() {

        // Check if no view has focus:
        View view = this.getCurrentFocus();
        // getCurrentFocus returns null when no view has focus, and there is then no window token
        // to pass.
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // get clicked item position for retrieve id
    public int getgrouplistposition(int groupId, ArrayList<GroupsModel> groupslist) {
        // Falls back to 0 when no id matches, which cannot be told apart from a match on the first
        // item.
        int position = 0;
        for (int i = 0; i < groupslist.size(); i++) {
            // Both ids are compared as strings, which gives the same result as comparing the ints.
            if (String.valueOf(groupslist.get(i).getId()).equals(String.valueOf(groupId))) {
                position = i;
                break;
            }
        }
        return position;
    }


    public void instancevsf(String string, File file, String favorites_directory) {

        try {
            // Opening the stream creates or truncates the file, so the exists() check that follows
            // finds it in every case where the open succeeded.
            FileOutputStream fos = new FileOutputStream(file);
            if (file.exists()) {
                // `file` exists
                // Writes bytes from the specified byte array to this file output stream.
                fos.write(string.getBytes());
                // read complete file and verify
                BufferedReader reader = new BufferedReader(new FileReader(
                        favorites_directory));
                String line;
                while ((line = reader.readLine()) != null) {
                    System.out.println(line);
                }
                // The stream is only closed on the success path. An IOException in write or
                // readLine leaves it open.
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
     * Builds and shows the dialog for adding the selected cards to the fixed groups (my cards,
     * family, business, colleagues, VIP, customer) and to user-created groups. The work is done on
     * submit, on a background thread.
     */
    public void addToGroupFunction() {

        //set layout
        View dialogView = LayoutInflater.from(MainActivity.this).inflate(R.layout.addto_groups_dialogrbox, null);


        // to build alert dialog
        final AlertDialog deleteDialog = new AlertDialog.Builder(MainActivity.this).create();

        //Views Declaration
        deleteDialog.setView(dialogView);
        LinearLayout addmycards = dialogView.findViewById(R.id.add_myCards_group);
        LinearLayout addfamily = dialogView.findViewById(R.id.add_family_group);
        LinearLayout addbussingess = dialogView.findViewById(R.id.add_business_group);
        LinearLayout addcollegues = dialogView.findViewById(R.id.add_colleagues_group);
        LinearLayout addvip = dialogView.findViewById(R.id.Add_vip_group);
        LinearLayout addcustomer = dialogView.findViewById(R.id.add_customer_group);
        final CheckBox checkbox_myCards = dialogView.findViewById(R.id.checkbox_myCards);
        final LinearLayout add_groupsButtonLayout = dialogView.findViewById(R.id.addgroupsButton);
        final LinearLayout add_groupsEditTExtLAyout = dialogView.findViewById(R.id.newgroupTextlayout);
        Button cancel = dialogView.findViewById(R.id.cancelAdd);
        Button submit = dialogView.findViewById(R.id.addtogroups_Button);
        CardView submitlayout = dialogView.findViewById(R.id.submitnewgroup);
        EditText setGroupName = dialogView.findViewById(R.id.newGroupName);


        // Listener
        checkbox_myCards.setOnClickListener((v) -> checkbox_myCards.setChecked(checkbox_myCards.isChecked()));
        final CheckBox checkbox_family = dialogView.findViewById(R.id.checkbox_family);
        final CheckBox checkbox_business = dialogView.findViewById(R.id.checkbox_business);
        final CheckBox checkbox_vip = dialogView.findViewById(R.id.checkbox_vip);

        final CheckBox checkbox_customer = dialogView.findViewById(R.id.checkbox_customer);
        final CheckBox checkbox_colleagues = dialogView.findViewById(R.id.checkbox_collegues);

        checkbox_family.setOnClickListener(v -> {
            if (!checkbox_family.isChecked()) {
                checkbox_family.setChecked(false);
            } else {
                checkbox_family.setChecked(true);
            }
        });
        checkbox_business.setOnClickListener(v -> {
            if (!checkbox_business.isChecked()) {
                checkbox_business.setChecked(false);
            } else {
                checkbox_business.setChecked(true);
            }
        });
        checkbox_colleagues.setOnClickListener(v -> {
            if (!checkbox_colleagues.isChecked()) {
                checkbox_colleagues.setChecked(false);
            } else {
                checkbox_colleagues.setChecked(true);
            }
        });
        checkbox_customer.setOnClickListener(v -> {
            if (!checkbox_customer.isChecked()) {
                checkbox_customer.setChecked(false);
            } else {
                checkbox_customer.setChecked(true);
            }
        });
        checkbox_vip.setOnClickListener(v -> {
            if (!checkbox_vip.isChecked()) {
                checkbox_vip.setChecked(false);
            } else {
                checkbox_vip.setChecked(true);
            }
        });
        addmycards.setOnClickListener((v -> checkbox_myCards.setChecked(!checkbox_myCards.isChecked())));
        addfamily.setOnClickListener((v -> {
            if (checkbox_family.isChecked()) {
                checkbox_family.setChecked(false);
            } else {
                checkbox_family.setChecked(true);
            }
        }));
        addbussingess.setOnClickListener((v -> {
            if (checkbox_business.isChecked()) {
                checkbox_business.setChecked(false);
            } else {
                checkbox_business.setChecked(true);
            }
        }));
        addcollegues.setOnClickListener((v -> {
            if (checkbox_colleagues.isChecked()) {
                checkbox_colleagues.setChecked(false);
            } else {
                checkbox_colleagues.setChecked(true);
            }
        }));

        addvip.setOnClickListener(v -> {
            if (checkbox_vip.isChecked()) {
                checkbox_vip.setChecked(false);
            } else {
                checkbox_vip.setChecked(true);
            }
        });
        addcustomer.setOnClickListener(v -> {
            if (checkbox_customer.isChecked()) {
                checkbox_customer.setChecked(false);
            } else {
                checkbox_customer.setChecked(true);
            }
        });

        groupsList = dBhelper.getGroupsNames_LIST();
        setupgroups_forTabs(add_groupsButtonLayout);


        // Create New Group LIstener

        final CardView addgroupBtn = dialogView.findViewById(R.id.addNewGroup);
        addgroupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addgroupBtn.setVisibility(View.GONE);
                add_groupsEditTExtLAyout.setVisibility(View.VISIBLE);
                setCreateNewGroupBox_forTabs(setGroupName,
                        submitlayout, add_groupsButtonLayout,
                        add_groupsEditTExtLAyout, addgroupBtn);
            }
        });

        cancel.setOnClickListener(v -> {
            deleteDialog.cancel();
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appName = getString(R.string.app_name);
                final ProgressDialog progDailog = ProgressDialog.show(
                        MainActivity.this,
                        appName,
                        "Please Wait...", true);
                final Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                    }
                };
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        try {

                            // With no selected cards nothing is written, and the activity is not
                            // restarted either; the progress dialog is still dismissed below.
                            if (listViewIdstoUse.size() != 0) {
                                for (int i = 0; i < listViewIdstoUse.size(); i++) {
                                    // The fixed-group inserts below are each guarded by a
                                    // hasObject check, so submitting twice does not duplicate a
                                    // card in those groups. The "my cards" insert has no such
                                    // check.
                                    card_model card_models = profileDao.getcardbyID(listViewIdstoUse.get(i));
                                    Profile profile = new Profile(card_models.getName(), card_models.getJobTitle(), card_models.getCompany(), card_models.getPrimaryContactNumber()
                                            , card_models.getEmail(), card_models.getWebsite(), card_models.getAnniversary(), card_models.getNickname(),
                                            card_models.getAddress(), card_models.getOthernumber(),
                                            card_models.getImagepath(), card_models.getProfileNotes());

                                    // insert to my cards
                                    if (checkbox_myCards.isChecked()) {
                                        profileDao.insertMyCards(String.valueOf(card_models.getId()));
                                    }
                                    // insert to family
                                    if (checkbox_family.isChecked()) {
                                        if (!dBhelper.hasObject_family(String.valueOf(card_models.getId()))) {
                                            dBhelper.insertfamily(profile, card_models.getId());
                                        }
                                    }
                                    // insert to bussingess
                                    if (checkbox_business.isChecked()) {
                                        if (!dBhelper.hasObject_business(String.valueOf(card_models.getId()))) {
                                            dBhelper.insertbussiness(profile, card_models.getId());
                                        }
                                    }
                                    // insert to colleages
                                    if (checkbox_colleagues.isChecked()) {
                                        if (!dBhelper.hasObject_collegues(String.valueOf(card_models.getId()))) {
                                            dBhelper.insertcolleague(profile, card_models.getId());
                                        }
                                    }
                                    // insert to customer
                                    if (checkbox_customer.isChecked()) {
                                        if (!dBhelper.hasObject_customer(String.valueOf(card_models.getId()))) {
                                            dBhelper.insertcustomer(profile, card_models.getId());
                                        }
                                    }

                                    // insert to vip
                                    if (checkbox_vip.isChecked()) {
                                        if (!dBhelper.hasObject_vip(String.valueOf(card_models.getId()))) {
                                            dBhelper.insertvip(profile, card_models.getId());

                                        }
                                    }


                                    // Logic to insert profile in Newgroup


                                    if (groupsListofIds.size() != 0) {

                                        for (int j = 0; j < groupsListofIds.size(); j++) {

                                            GroupsModel groModel = dBhelper.getGroupsNames_LIST_BY_ID(groupsListofIds.get(j).toString());
                                            String group_table_Name = groModel.getGroupname();
                                            String groupName = groModel.getGroupname();
                                            String groupitemcount = groModel.getGroupitemsCount();
                                            int groupid = groModel.getId();
                                            // Table names are derived from the display name.
                                            // Spaces are removed and every non-alphanumeric
                                            // character is stripped, but only when the name
                                            // contains a space. For example, "My Team!" becomes
                                            // "MyTeam", while "Team!" stays "Team!". This must
                                            // match the derivation in
                                            // setCreateNewGroupBox_forTabs, or the table will not
                                            // be found.
                                            if (group_table_Name.contains(" ")) {


                                                String removespaces = group_table_Name.trim().replace(" ", "");
                                                String removeSymbols = removespaces.replaceAll("[^a-zA-Z0-9]", "");
                                                group_table_Name = removeSymbols;

                                            }

                                            // The table name is lower-cased and suffixed with
                                            // "bcsnewgroup". For example, "MyTeam" becomes
                                            // "myteambcsnewgroup". A group whose table is absent
                                            // is skipped silently.
                                            if (dBhelper.iftableexit(group_table_Name.toLowerCase() + "bcsnewgroup")) {
                                                if (!dBhelper.hasObject_inGenerlGroup(String.valueOf(card_models.getId()), group_table_Name.toLowerCase() + "bcsnewgroup")) {
                                                    dBhelper.insertIntoGroup(profile, card_models.getId(), group_table_Name.toLowerCase() + "bcsnewgroup", groupName);
                                                    // The stored item count is a string. It is bumped
                                                    // only when a card is actually inserted, so the
                                                    // count tracks real rows. A non-numeric count
                                                    // throws, and the catch below then abandons the
                                                    // remaining cards.
                                                    int i3 = Integer.parseInt(groupitemcount);
                                                    int newcount = i3 + 1;
                                                    dBhelper.updategroupStates(groupid, String.valueOf(newcount));

                                                }
                                            }


                                        }
                                        //end logic




                                    }
                                }
                                // Restarting MainActivity with FLAG_ACTIVITY_NEW_TASK reloads the
                                // lists. This is needed because the call is made from a non-UI
                                // thread context.
                                Intent I=new Intent(MainActivity.this,MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(I);

                            }

                        } catch (Exception e) {
                            e.printStackTrace();

                        }



                        // The handler's handleMessage is empty, so this message has no effect.
                        // Dismissal happens on the worker thread.
                        handler.sendEmptyMessage(0);
                        progDailog.dismiss();
                    }
                };
                thread.start();
            }


        });


        //show dialog box
        deleteDialog.show();
        // The transparent window background is set after show(), once the window exists, so the
        // layout's own rounded card shows through.
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }


    /**
     * Adds one checkable row per group in groupsList to the given layout. Each row's tag holds the
     * group id, and that id is what gets added to or removed from groupsListofIds.
     */
    public void setupgroups_forTabs(LinearLayout add_groupsButtonLayout) {

        for (GroupsModel groups : groupsList) {

            View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.addto_groups_dialogrbox_itemview, add_groupsButtonLayout, false);
            LinearLayout mainlayoutItem = view.findViewById(R.id.add_new_group);
            final TextView groupitemName = view.findViewById(R.id.groupitemTextview);
            final CheckBox checkbox_groups = view.findViewById(R.id.checkbox_groups);


            // Names containing "bcsnewgroup" show only the text before the first occurrence of it.
            if (groups.getGroupname().contains("bcsnewgroup")) {

                String[] group_name = groups.getGroupname().split("bcsnewgroup");
                groupitemName.setText(group_name[0]);

            } else {

                groupitemName.setText(groups.getGroupname());
            }


            mainlayoutItem.setTag(groups.getId());
            add_groupsButtonLayout.addView(view);
            checkbox_groups.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on the checkbox has already toggled it, so isChecked() here is the
                    // new state. A click on the row, below, toggles it manually instead.
                    if (!checkbox_groups.isChecked()) {
                        checkbox_groups.setChecked(false);
                        if (groupsListofIds.size() != 0) {

                            try {
                                // indexOf is applied to an int autoboxed to Integer, so
                                // remove(int) removes by position. If the id is absent, indexOf
                                // returns -1, and remove(-1) throws IndexOutOfBoundsException,
                                // which this catch does not handle.
                                groupsListofIds.remove(groupsListofIds.indexOf(Integer.parseInt(String.valueOf(mainlayoutItem.getTag()))));
                            } catch (ConcurrentModificationException e) {
                                e.printStackTrace();
                            }

                        }
                    } else {
                        checkbox_groups.setChecked(true);
                        groupsListofIds.add(Integer.parseInt(String.valueOf(mainlayoutItem.getTag())));
                    }

                }

            });
            mainlayoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (checkbox_groups.isChecked()) {
                        checkbox_groups.setChecked(false);

                        if (groupsListofIds.size() != 0) {

                            try {
                                groupsListofIds.remove(groupsListofIds.indexOf(Integer.parseInt(String.valueOf(mainlayoutItem.getTag()))));
                            } catch (ConcurrentModificationException e) {
                                e.printStackTrace();
                            }

                        }
                    } else {

                        checkbox_groups.setChecked(true);
                        groupsListofIds.add(Integer.parseInt(String.valueOf(mainlayoutItem.getTag())));
                    }

                }
            });
        }
    }


    /**
     * Wires the submit button of the "new group" box. It validates the name, inserts the group
     * with count "0", creates its table, and appends a row for it to the dialog.
     */
    public void setCreateNewGroupBox_forTabs(EditText setGroupName, CardView submitlayout, LinearLayout addgroupsButtonLayout,
                                             LinearLayout add_groupsEditTExtLAyout,
                                             CardView btn) {
        submitlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Box holds the duplicate-check result. It starts false, so a name that matches no
                // group proceeds to creation.
                Boolean exit_groupAlready = false;
                String group_name = setGroupName.getText().toString();
                String group_nameToDisplay = setGroupName.getText().toString();
                if (group_name.isEmpty()) {
                    Toast.makeText(MainActivity.this, "Please Enter Group Name", Toast.LENGTH_SHORT).show();
                } else {
                    String group_tableName = group_name;
                    if (group_name.contains(" ")) {

                        String removespaces = group_name.trim().replace(" ", "");
                        String removeSymbols = removespaces.replaceAll("[^a-zA-Z0-9]", "");
                        group_tableName = removeSymbols;

                    }

                    for (int i = 0; i < groupsList.size(); i++) {
                        // The check uses contains, not equality. Any existing name that includes
                        // the typed text counts as a duplicate; for example, typing "Fam" is
                        // rejected when "Family" exists.
                        if (groupsList.get(i).getGroupname().contains(group_nameToDisplay)) {
                            exit_groupAlready = true;
                        }
                    }
                    if (exit_groupAlready) {
                        Toast.makeText(MainActivity.this, "Group Name Already Exits", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        //insert group into list
                        dBhelper.insertnewGroupName(group_nameToDisplay, "0");
                        dBhelper.createNewGroup(group_tableName.toLowerCase() + "bcsnewgroup");
                    }

                    //refresh the list
                    groupsList = dBhelper.getGroupsNames_LIST();
                    // This assumes getGroupsNames_LIST returns the newest group last; otherwise a
                    // different group is shown for the new row. An empty list would throw here.
                    groupsModel = groupsList.get(groupsList.size() - 1);


                    // SET ITEM TO LAYOUT
                    View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.addto_groups_dialogrbox_itemview, addgroupsButtonLayout, false);
                    LinearLayout mainlayoutItem = view.findViewById(R.id.add_new_group);
                    final TextView groupitemName = view.findViewById(R.id.groupitemTextview);
                    final CheckBox checkbox_groups = view.findViewById(R.id.checkbox_groups);


                    if (groupsModel.getGroupname().contains("bcsnewgroup")) {

                        String[] group_name_arry = groupsModel.getGroupname().split("bcsnewgroup");
                        groupitemName.setText(group_name_arry[0]);

                    } else {

                        groupitemName.setText(groupsModel.getGroupname());
                    }

                    mainlayoutItem.setTag(groupsModel.getId());
                    addgroupsButtonLayout.addView(view);
                    checkbox_groups.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!checkbox_groups.isChecked()) {
                                checkbox_groups.setChecked(false);
                                if (groupsListofIds.size() != 0) {
                                    // Unlike setupgroups_forTabs, there is no try/catch here. An
                                    // id missing from the list throws directly.
                                    groupsListofIds.remove(groupsListofIds.indexOf(Integer.parseInt(String.valueOf(mainlayoutItem.getTag()))));
                                }
                            } else {

                                checkbox_groups.setChecked(true);
                                groupsListofIds.add(Integer.parseInt(String.valueOf(mainlayoutItem.getTag())));
                            }
                        }
                    });
                    mainlayoutItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (checkbox_groups.isChecked()) {
                                checkbox_groups.setChecked(false);

                                if (groupsListofIds.size() != 0) {
                                    groupsListofIds.remove(groupsListofIds.indexOf(Integer.parseInt(String.valueOf(mainlayoutItem.getTag()))));
                                }
                            } else {

                                checkbox_groups.setChecked(true);
                                groupsListofIds.add(Integer.parseInt(String.valueOf(mainlayoutItem.getTag())));
                            }
                        }
                    });


                }
                // Hiding the keyboard and restoring the add button run on every submit, including
                // the empty-name case; a taken name leaves the box open.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(setGroupName.getWindowToken(), 0);
                }

                add_groupsEditTExtLAyout.setVisibility(View.GONE);
                btn.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds the export dialog: one scope (selected or all contacts) and one format (Google CSV,
     * Outlook CSV or vCard), then calls the matching export with the dialog.
     */
    public void exportDialougeShow() {
        LayoutInflater layoutInflater = LayoutInflater.from(MainActivity.this);
        View exportDialog = layoutInflater.inflate(R.layout.export_files_box, null);
        final AlertDialog deleteDialog = new AlertDialog.Builder(MainActivity.this).create();
        deleteDialog.setView(exportDialog);
        Button cancelButton = (Button) exportDialog.findViewById(R.id.cancelExport);
        Button exportButton = (Button) exportDialog.findViewById(R.id.Exportexport);
        final CheckBox checkBoxselected = (CheckBox) exportDialog.findViewById(R.id.checkboxSelected);
        final CheckBox checkBoxall = (CheckBox) exportDialog.findViewById(R.id.checkboxallcontacts);
        final CheckBox checkBoxGoogleCSV = (CheckBox) exportDialog.findViewById(R.id.checkboxgoogleCSV);
        final CheckBox checkBoxOutlookCSV = (CheckBox) exportDialog.findViewById(R.id.checkboxoutlookCSV);
        final CheckBox checkBoxvCard = (CheckBox) exportDialog.findViewById(R.id.checkboxvcardIOS);
        TextView selectedListText = (TextView) exportDialog.findViewById(R.id.selectedListTextView);
        TextView allListText = (TextView) exportDialog.findViewById(R.id.allListTextview);
        // This count comes from a fresh database read, while the "all" export below builds its ids
        // from profilelist, so the number shown and the number exported can differ.
        ArrayList<card_model> cardList = profileDao.getcarddetail(this);
        // listViewIdstoUse must be non-null before this dialog opens, or size() throws; an empty
        // list shows "(0)".
        selectedListText.setText(getResources().getString(R.string.zz_selectedcontacts) +
                " (" + String.valueOf(listViewIdstoUse.size()) + ")");
        allListText.setText(getResources().getString(R.string.zz_contacts) +
                " (" + String.valueOf(cardList.size()) + ")");
        TextView googleCsvText = (TextView) exportDialog.findViewById(R.id.googleCSVTextview);
        TextView outlookCsvText = (TextView) exportDialog.findViewById(R.id.outlookCSVTextview);
        TextView vCardIosText = (TextView) exportDialog.findViewById(R.id.vcardIOSTextview);
        // Tapping a label flips its checkbox. Checking one scope clears the other, so at most one
        // scope is ticked; unchecking leaves both clear.
        selectedListText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkBoxselected.isChecked()) {
                    checkBoxselected.setChecked(true);
                    checkBoxall.setChecked(false);
                } else
                    checkBoxselected.setChecked(false);
            }
        });
        allListText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkBoxall.isChecked()) {
                    checkBoxall.setChecked(true);
                    checkBoxselected.setChecked(false);
                } else checkBoxall.setChecked(false);
            }
        });
        // The box has already toggled itself before this runs, so isChecked() is the new state;
        // only the other scope needs clearing.
        checkBoxall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBoxall.isChecked()) {
                    checkBoxall.setChecked(true);
                    checkBoxselected.setChecked(false);
                } else checkBoxall.setChecked(false);

            }
        });
        checkBoxselected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBoxselected.isChecked()) {
                    checkBoxselected.setChecked(true);
                    checkBoxall.setChecked(false);
                } else checkBoxselected.setChecked(false);
            }
        });
        // The three format labels act as one radio group: checking one clears the other two, and
        // tapping a checked one clears it, so no format may be chosen.
        googleCsvText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkBoxGoogleCSV.isChecked()) {
                    checkBoxGoogleCSV.setChecked(true);
                    checkBoxOutlookCSV.setChecked(false);
                    checkBoxvCard.setChecked(false);
                } else
                    checkBoxGoogleCSV.setChecked(false);
            }
        });
        outlookCsvText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkBoxOutlookCSV.isChecked()) {
                    checkBoxOutlookCSV.setChecked(true);
                    checkBoxGoogleCSV.setChecked(false);
                    checkBoxvCard.setChecked(false);
                } else checkBoxOutlookCSV.setChecked(false);
            }
        });
        vCardIosText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkBoxvCard.isChecked()) {
                    checkBoxvCard.setChecked(true);
                    checkBoxGoogleCSV.setChecked(false);
                    checkBoxOutlookCSV.setChecked(false);
                } else checkBoxvCard.setChecked(false);
            }
        });
        // The same exclusivity holds when the box itself is tapped, so label taps and box taps
        // always end in the same state.
        checkBoxGoogleCSV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBoxGoogleCSV.isChecked()) {
                    checkBoxGoogleCSV.setChecked(true);
                    checkBoxOutlookCSV.setChecked(false);
                    checkBoxvCard.setChecked(false);
                } else checkBoxGoogleCSV.setChecked(false);
            }
        });
        checkBoxOutlookCSV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBoxOutlookCSV.isChecked()) {
                    checkBoxOutlookCSV.setChecked(true);
                    checkBoxGoogleCSV.setChecked(false);
                    checkBoxvCard.setChecked(false);
                } else checkBoxOutlookCSV.setChecked(false);
            }
        });
        checkBoxvCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBoxvCard.isChecked()) {
                    checkBoxvCard.setChecked(true);
                    checkBoxGoogleCSV.setChecked(false);
                    checkBoxOutlookCSV.setChecked(false);
                } else checkBoxvCard.setChecked(false);
            }
        });
        // The field holds this dialog so other code can reach it; each call replaces it with the
        // newest dialog.
        exportDialogebox = deleteDialog;
        exportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scope is checked before format: "selected" wins over "all" when both are ticked,
                // and each export gets the dialog so it can close it when it finishes.
                if (checkBoxselected.isChecked()) {
                    // The formats are tried in this fixed order, so if more than one box is ticked
                    // only the first one counts.
                    if (checkBoxGoogleCSV.isChecked()) {
                        exportGoogle_CSV(deleteDialog);
                    } else if (checkBoxOutlookCSV.isChecked()) {
                        exportOutLook_CSV(deleteDialog);
                    } else if (checkBoxvCard.isChecked()) {
                        exportvCard_iOS(deleteDialog);
                    } else
                        Toast.makeText(MainActivity.this, "Please select file type.", Toast.LENGTH_SHORT).show();
                } else if (checkBoxall.isChecked()) {
                    // Export every contact: collect all known ids
                    listViewIdstoUse = new ArrayList<>();
                    for (int i = 0; i < profilelist.size(); i++) {
                        if (profilelist.get(i).getId() != null)
                            listViewIdstoUse.add(profilelist.get(i).getId());
                    }
                    if (checkBoxGoogleCSV.isChecked()) {
                        exportGoogle_CSV(deleteDialog);
                    } else if (checkBoxOutlookCSV.isChecked()) {
                        exportOutLook_CSV(deleteDialog);
                    } else if (checkBoxvCard.isChecked()) {
                        exportvCard_iOS(deleteDialog);
                    } else
                        Toast.makeText(MainActivity.this, "Please select file type.", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(MainActivity.this, "Please select contacts.", Toast.LENGTH_SHORT).show();

            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        // Back and outside taps cannot close the dialog; only Cancel or a finished export does.
        deleteDialog.setCancelable(false);
        deleteDialog.show();
        // The window exists only after show(), so the transparent background is set here; called
        // before show() the window may not be ready and the dialog keeps its default frame.
        deleteDialog.getWindow().setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));
    }




    /**
     * Writes a Google-contacts-style CSV of the cards whose ids are in listViewIdstoUse, on a
     * background thread, then resets the selection UI and reloads the list on the UI thread. The
     * file is written only when profilelist is non-empty; otherwise a toast is shown and
     * deleteDialog is left open.
     */
    public void exportGoogle_CSV(AlertDialog deleteDialog) {

        //file path

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Q and later the folder always sits under the public Downloads directory; the
            // saved "path" preference is read only on older versions.
            mBaseFolderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + folderName + File.separator;
            if (!new File(mBaseFolderPath).exists()) {
                myDir = new File(mBaseFolderPath);
                // mkdir creates only the last level and its result is not checked, so if the
                // parent is missing the later FileWriter fails inside the thread's catch.
                myDir.mkdir();
            } else {
                myDir = new File(mBaseFolderPath);
            }
        } else {
            SharedPreferences sharedPreferences = getSharedPreferences(getResources().getString(R.string.pref_appname), MODE_PRIVATE);
            // "DEFAULT" is the sentinel for no stored path; any other stored value is used as the
            // full folder path as it stands, so it needs its own trailing separator for the "/"
            // join further down.
            String folderPath = sharedPreferences.getString("path", "DEFAULT");
            if (folderPath.equals("DEFAULT")) {
                mBaseFolderPath = Environment.getExternalStorageDirectory() + File.separator + folderName + File.separator;
            } else {
                mBaseFolderPath = sharedPreferences.getString("path", "DEFAULT");

            }
            if (!new File(mBaseFolderPath).exists()) {
                myDir = new File(mBaseFolderPath);
                myDir.mkdir();
            } else {
                myDir = new File(mBaseFolderPath);

            }
        }



         /*   file name and current date format */
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();
        // Locale.US keeps the month abbreviation the same whatever the device language, so one day
        // always maps to one file name, e.g. "05-Mar-2024 BusinessCard.csv".
        DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        String currentDateandTime = dateFormat.format(date); // today date

        //file name
        String mfile = currentDateandTime + " BusinessCard.csv";  // curruent date and business card name


        // filename is captured by the thread and the UI runnable, and is later handed to the
        // success dialog.
        String filename = myDir.toString() + "/" + mfile;
        final File file = new File(filename); //csv file




//--------------------------     code for checking duplicates file start------------------------------------------------

        if (file.exists()) {
            // A second export on the same day replaces the earlier file instead of adding to it.
            file.delete();
        }


        if (profilelist.size() != 0) {
            // The dialog is dismissed from the worker thread once writing ends, whether or not it
            // succeeded.
            final ProgressDialog progDailog = ProgressDialog.show(this, getString(R.string.app_name), "Please Wait...", true);
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                }
            };
            new Thread() {
                public void run() {
                    try {
                        final FileWriter fileWriter;
                        // FileWriter starts a new file, so the header is always the first line.
                        fileWriter = new FileWriter(filename);

                        // The header has 21 columns, each followed by a comma, so every line ends
                        // with a trailing comma. Each data row below must append values in this
                        // same order and count, or the columns shift.
                        fileWriter.append("Name");
                        fileWriter.append(',');
                        fileWriter.append("Given Name");
                        fileWriter.append(',');
                        fileWriter.append("Family Name");
                        fileWriter.append(',');
                        fileWriter.append("Nickname");
                        fileWriter.append(',');
                        fileWriter.append("Birthday");
                        fileWriter.append(',');
                        fileWriter.append("E-mail 1 - Type");
                        fileWriter.append(',');
                        fileWriter.append("E-mail 1 - Value");
                        fileWriter.append(',');
                        fileWriter.append("Phone 1 - Type");
                        fileWriter.append(',');
                        fileWriter.append("Phone 1 - Value");
                        fileWriter.append(',');
                        fileWriter.append("Phone 2 - Type");
                        fileWriter.append(',');
                        fileWriter.append("Phone 2 - Value");
                        fileWriter.append(',');
                        fileWriter.append("Phone 3 - Type");
                        fileWriter.append(',');
                        fileWriter.append("Phone 3 - Value");
                        fileWriter.append(',');
                        fileWriter.append("Address 1 - Type");
                        fileWriter.append(',');
                        fileWriter.append("Address 1 - Formatted");
                        fileWriter.append(',');
                        fileWriter.append("Organization 1 - Type");
                        fileWriter.append(',');
                        fileWriter.append("Organization 1 - Name");
                        fileWriter.append(',');
                        fileWriter.append("Organization 1 - Title");
                        fileWriter.append(',');
                        fileWriter.append("Website 1 - Type");
                        fileWriter.append(',');
                        fileWriter.append("Website 1 - Value");
                        fileWriter.append(',');

                        fileWriter.append('\n');

                        // Rows come only from the selected ids, not from profilelist; an empty
                        // selection gives a file with just the header.
                        if(listViewIdstoUse.size()!=0) {
                            for(int x=0;x < listViewIdstoUse.size();x++)

                            {
                                // get record one by one using ID
                                card_model cards = profileDao.getcardbyID(listViewIdstoUse.get(x));

                                // get contact number of record


                                String t1 ,v1,t2,v2,t3,v3,value1,value2,t4,v4,value3,t11,v11,value11,v12,value13,v14,value14,v15,value15;
                                StringBuilder Organisation = new StringBuilder();

                                // A single space rather than an empty string keeps these columns
                                // filled when a number has no stored type.
                                t1 = " ";
                                v1=" ";
                                t2 = " ";
                                v2=" ";
                                t3 = " ";
                                v3=" ";

                                try {

                                    String primaryContactNumber = cards.getPrimaryContactNumber();
                                    String secondaryContactNumber = cards.getOthernumber();

                                    // get number of contact from number

                                    if (primaryContactNumber != null) {

                                        /* number stored together with its type */
                                        if (primaryContactNumber.contains("_NameTypeandPhoneNumber_")) {

                                            // A stored number is
                                            // "type_NameTypeandPhoneNumber_value"; a value with no
                                            // marker is written with a blank type.
                                            String valueTV[] = primaryContactNumber.split("_NameTypeandPhoneNumber_");

                                            t1 = valueTV[0];
                                            v1 = valueTV[1];

                                        } else {

                                            v1 = cards.getPrimaryContactNumber();
                                        }
                                    }


                                    if (secondaryContactNumber != null) {
                                        /* number stored together with its type; further numbers follow chained markers */
                                        if (secondaryContactNumber.contains("_NameTypeandPhoneNumber_")) {

                                            String valueTV[] = secondaryContactNumber.split("_NameTypeandPhoneNumber_");

                                            t2 = valueTV[0];
                                            v2 = valueTV[1];
                                            // Further numbers are chained with alternating
                                            // "_NewNumberAdded…_" and "_NameTypeandPhoneNumber…_"
                                            // markers, up to six in all. Each level splits off one
                                            // type or value and then checks for the next marker.
                                            if (v2.contains("_NewNumberAdded_")) {

                                                String valuefourtu[] = v2.split("_NewNumberAdded_");

                                                v2 = valuefourtu[0];
                                                Organisation.append(t2).append(": ");
                                                // If the marker ends the string, split drops the
                                                // trailing empty part and index 1 raises
                                                // IndexOutOfBoundsException. The catch below then
                                                // keeps whatever t/v values were set so far.
                                                String valuethirdu =valuefourtu[1];
                                                if(valuethirdu.contains("_NameTypeandPhoneNumberThird_")){
                                                    String valueThird[] = valuethirdu.split("_NameTypeandPhoneNumberThird_");

                                                    t3 = valueThird[0];
                                                    v3 = valueThird[1];


                                                    if(v3.contains("_NewNumberAddedFourth_")){
                                                        String valueForth[] = v3.split("_NewNumberAddedFourth_");

                                                        v3 = valueForth[0];

                                                        // t4, v11, v14 and v15 build "type: value   "
                                                        // summaries of the extra numbers, but only t2/v2 and
                                                        // t3/v3 reach the CSV. The fourth to sixth numbers
                                                        // are parsed and then dropped.
                                                        t4 = v2+t3+": "+v3+"   ";
                                                        v4 = valueForth[1];


                                                        if(v4.contains("_NameTypeandPhoneNumberFourth_")){
                                                            String valueFive[] = v4.split("_NameTypeandPhoneNumberFourth_");
                                                            value3 = valueFive[0];
                                                            value11 = valueFive[1];



                                                            if(value11.contains("_NewNumberAddedFifth_")){
                                                                String valueSixth[] = value11.split("_NewNumberAddedFifth_");

                                                                t11 = valueSixth[0];
                                                                v11 = t4+value3+": "+t11+"   ";
                                                                v12 = valueSixth[1];
                                                                if(v12.contains("_NameTypeandPhoneNumberFifth_")){

                                                                    String valueSeven[] = v12.split("_NameTypeandPhoneNumberFifth_");
                                                                    value13 = valueSeven[0];
                                                                    value14 = valueSeven[1];

                                                                    if(value14.contains("_NewNumberAddedSixth_")){

                                                                        String valueEight[] = value14.split("_NewNumberAddedSixth_");
                                                                        v14 = v11+value13+": "+valueEight[0]+"   ";
                                                                        value15= valueEight[1];

                                                                        if(value15.contains("_NameTypeandPhoneNumberSixth_")){
                                                                            String valueNine[] = value15.split("_NameTypeandPhoneNumberSixth_");

                                                                            v15 = v14+valueNine[0]+": "+valueNine[1]+"   ";

                                                                        }

                                                                    }else{
                                                                        v15 = v11+value13+": "+value14+"   ";
                                                                    }




                                                                }


                                                            }else{

                                                                v11 = t4+value3+": "+value11+"   ";
                                                            }




                                                        }


                                                    }else{
                                                        t4 = v2+t3+": "+v3+"   ";
                                                    }

                                                }

                                            }else {
                                                // Organisation is filled but never written, so it
                                                // has no effect on the file.
                                                Organisation.append("\n").append(t2).append(": ");
                                            }




                                        } else {

                                            v2 = cards.getOthernumber();
                                        }

                                    }
                                } catch (IndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }
                                catch (NullPointerException e) {
                                    e.printStackTrace();
                                }




                                String n = cards.getName();
                                String fn =" ";
                                String ln=" ";

                                if(n != null){
                                    if (n.contains(" ")){

                                        try {
                                            // Only the first two space-separated words are used,
                                            // so "Ana de Souza" gives "Ana" and "de"; a leading
                                            // space makes the given name empty.
                                            fn = n.split(" ")[0];
                                            ln = n.split(" ")[1];

                                        }catch (IndexOutOfBoundsException e){
                                            e.printStackTrace();
                                        }catch (NullPointerException e){
                                            e.printStackTrace();
                                        }

                                    }
                                }

                                String adr;
                                adr =cards.getAddress();




                                if(adr != null){

                                    try {

                                        if (adr.contains(",")) {

                                            // Commas would split the address across columns, so
                                            // they become spaces. No other field is escaped, so a
                                            // comma in a name, company, job title or website
                                            // shifts that row's columns.
                                            adr = adr.replace(",", " ");
                                        }


                                    } catch (NullPointerException e) {

                                        e.printStackTrace();
                                    }
                                }

                                /*save value into csv */
                                fileWriter.append(cards.getName());
                                fileWriter.append(',');
                                fileWriter.append(fn);
                                fileWriter.append(',');
                                fileWriter.append(ln);
                                fileWriter.append(',');
                                // Anniversary goes into the header's Birthday column.
                                fileWriter.append(cards.getNickname());
                                fileWriter.append(',');
                                fileWriter.append(cards.getAnniversary());
                                fileWriter.append(',');
                                // Blank E-mail 1 - Type column, so the email lands under E-mail 1
                                // - Value.
                                fileWriter.append(" ");
                                fileWriter.append(',');
                                fileWriter.append(cards.getEmail());
                                fileWriter.append(',');
                                fileWriter.append(t1);
                                fileWriter.append(',');
                                fileWriter.append(v1);
                                fileWriter.append(',');
                                fileWriter.append(t2);
                                fileWriter.append(',');
                                fileWriter.append(v2);
                                fileWriter.append(',');
                                fileWriter.append(t3);
                                fileWriter.append(',');
                                fileWriter.append(v3);

                                fileWriter.append(',');
                                // Blank Address 1 - Type column.
                                fileWriter.append(" ");
                                fileWriter.append(',');
                                fileWriter.append(adr);
                                fileWriter.append(',');
                                // Blank Organization 1 - Type column.
                                fileWriter.append(" ");
                                fileWriter.append(',');
                                fileWriter.append(cards.getCompany());
                                fileWriter.append(',');
                                fileWriter.append(cards.getJobTitle());
                                fileWriter.append(',');
                                // Blank Website 1 - Type column.
                                fileWriter.append(" ");
                                fileWriter.append(',');
                                fileWriter.append(cards.getWebsite());
                                fileWriter.append(',');

                                fileWriter.append('\n');



                            }


                        }
                        // close is skipped if an append throws, for example on a null field,
                        // leaving a partial file. The success dialog is still shown.
                        fileWriter.close();
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    // The handler is created on the calling thread and its handleMessage ignores
                    // everything, so this message has no effect.
                    handler.sendEmptyMessage(0);
                    progDailog.dismiss();


//------------------------------ code for refreshing main activty---------------------------------------------------

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {


                            // The UI reset runs on the UI thread because views cannot be touched
                            // from the worker thread.
                            deleteDialog.dismiss();
                            // Exported ids are cleared by replacing the static list, which empties
                            // the selection for all users of this field.
                            listViewIdstoUse = new ArrayList<>();
                            isSelectionofListviewOpen = false;

                            if (bottomSlideView.getVisibility() == View.VISIBLE) {

                                bottomTabs_onLongPressed.setVisibility(View.GONE);
                                darkLayout.setVisibility(View.GONE);
                                tab_layout.setVisibility(View.VISIBLE);
                                Animation slidedown = AnimationUtils.loadAnimation(MainActivity.this,R.anim.bottomdown);
                                bottomSlideView.startAnimation(slidedown);
                                bottomSlideView.setVisibility(View.GONE);
                            }
                            // The list is reloaded from the database rather than reused, so it
                            // also picks up changes made during the export.
                            profilelist = profileDao.getcarddetail(MainActivity.this);
                            // This reads the field sharedPreferences, not the local one from the
                            // pre-Q branch, so the field must already be set or this throws.
                            sortingType = sharedPreferences.getString("sortingType", "profiledates");
                            // Only date sorting inserts section headers; other sort types show the
                            // raw list.
                            if (sortingType.equals("profiledates") || sortingType.equals("date")) {

                                // sort profiles and add section headers
                                profilelist = sortAndAddSections(profilelist);
                            }


                            adapter = new ProfileArrayAdapter(MainActivity.this, profilelist, isSelectionofListviewOpen);
                            listView.setAdapter(adapter);
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                    try {

                                        // Header rows are skipped so tapping them opens nothing.
                                        if (!profilelist.get(position).isSectionHeader()) {
                                            int profile_id = profilelist.get(position).getId();
                                            Intent intent = new Intent(MainActivity.this, ProfileViewActivity.class);
                                            intent.putExtra("profile_id_key",profile_id);
                                            startActivity(intent);
                                        }
                                    }catch (NullPointerException  e){
                                        e.printStackTrace();
                                    }
                                }
                            });

                            // Hides the selection UI again even if the earlier branch already did,
                            // since the layouts other than bottomSlideView can be visible on their
                            // own.
                            darkLayout.setVisibility(View.GONE);
                            bottomTabs_onLongPressed.setVisibility(View.GONE);
                            tab_layout.setVisibility(View.VISIBLE);
                            Animation slidedown = AnimationUtils.loadAnimation(MainActivity.this,R.anim.bottomdown);
                            bottomSlideView.startAnimation(slidedown);
                            bottomSlideView.setVisibility(View.GONE);
                            selectionTextlayout.setVisibility(View.GONE);
                            toolbarsearch_main_bc.setVisibility(View.VISIBLE);

                            showExportSucceedDialouge(filename);
                        }
                });


                }
            }.start();
        }
        else {

            Toast.makeText(this, "Not record found to generate file.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Writes the contacts whose ids are in listViewIdstoUse to a dated CSV in the export folder,
     * on a background thread, then resets the selection UI and reloads the list on the UI thread.
     * If profilelist is empty, no file is written and only a toast is shown.
     */
    public void exportOutLook_CSV(AlertDialog deleteDialog) {
        // From Android 10 on, the file always goes to the public Downloads folder under
        // folderName. A custom "path" preference is only honoured on older versions.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            mBaseFolderPath =   Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+ File.separator+folderName+
                                File.separator;

            // mkdir creates only the last folder and its result is not checked. myDir is set to
            // the same path either way, so a failed mkdir only shows up later when the FileWriter
            // opens the file.
            if (!(new File(mBaseFolderPath).exists()))
            {new File(mBaseFolderPath).mkdir(); myDir = new File(mBaseFolderPath);}
            else {myDir = new File(mBaseFolderPath);}
        }else {
            SharedPreferences pref= getSharedPreferences(getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE);
            // "DEFAULT" is the marker for "no custom path saved". Any other stored value is used
            // exactly as stored, with no separator added.
            if (!pref.getString("path","DEFAULT").equals("DEFAULT"))
            {mBaseFolderPath = pref.getString("path","DEFAULT");}
            else  mBaseFolderPath =  Environment.getExternalStorageDirectory() + File.separator+folderName+
                    File.separator;
            if (!(new File(mBaseFolderPath).exists()))
            {new File(mBaseFolderPath).mkdir(); myDir = new File(mBaseFolderPath);}
            else {myDir = new File(mBaseFolderPath);}
        }
        Date currentTime = Calendar.getInstance().getTime();
        // Locale.US keeps the month abbreviation in English whatever the device language, so the
        // file name stays stable. On 5 March 2024 it becomes "05-Mar-2024
        // BusinessCardOutlook.csv".
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        String formattedDate = dateFormat.format(currentTime);
        final String filename =  myDir.toString() + "/" +formattedDate+" BusinessCardOutlook.csv" ;
        File file = new File(filename);

        // There is one file per day. A second export on the same day replaces the earlier file
        // instead of adding to it.
        if (file.exists ()) file.delete ();
        if  (profilelist.size()!=0) {
            final ProgressDialog progDailog = ProgressDialog.show(MainActivity.this,
                    MainActivity.this.getString(R.string.app_name), "Please Wait...", true);
            // This handler only receives an empty message once the write is done, and it ignores
            // it. The UI work is done by runOnUiThread below.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                }
            };

            // The file and database work runs off the main thread. Every view change has to go
            // through runOnUiThread.
            new Thread() {
                public void run() {
                    try {
                         FileWriter csvWriter = new FileWriter(filename);
                        // The header has 19 Outlook-style columns, and each one ends with a comma,
                        // including the last. Each data row below writes exactly 19 values in the
                        // same order, so adding or moving a column means changing both places.
                        csvWriter.append("First Name");
                        csvWriter.append(',');
                        csvWriter.append("Middle Name");
                        csvWriter.append(',');
                        csvWriter.append("Last Name");
                        csvWriter.append(',');
                        csvWriter.append("Birthday");
                        csvWriter.append(',');
                        csvWriter.append("Anniversary");
                        csvWriter.append(',');
                        csvWriter.append("Notes");
                        csvWriter.append(',');
                        csvWriter.append("E-mail Address");
                        csvWriter.append(',');
                        csvWriter.append("Primary Phone");
                        csvWriter.append(',');
                        csvWriter.append("Home Phone");
                        csvWriter.append(',');
                        csvWriter.append("Mobile Phone");
                        csvWriter.append(',');
                        csvWriter.append("Home Fax");
                        csvWriter.append(',');
                        csvWriter.append("Home Address");
                        csvWriter.append(',');
                        csvWriter.append("Business Fax");
                        csvWriter.append(',');
                        csvWriter.append("Company");
                        csvWriter.append(',');
                        csvWriter.append("Job Title");
                        csvWriter.append(',');
                        csvWriter.append("Department");
                        csvWriter.append(',');
                        csvWriter.append("Business Address");
                        csvWriter.append(',');
                        csvWriter.append("Web Page");
                        csvWriter.append(',');
                        csvWriter.append('\n');

                        // Only the selected ids are written. With profilelist non-empty but
                        // nothing selected, the file holds just the header row.
                        if (listViewIdstoUse.size() != 0) {

                            for (int i = 0; i < listViewIdstoUse.size(); i++) {

                                card_model bussinessCardFileModelClass = profileDao.getcardbyID(listViewIdstoUse.get(i));
                                StringBuilder extraNumbers = new StringBuilder();
                                // Every phone field defaults to a single space. That way a missing
                                // part still fills its column, and the row keeps 19 cells.
                                String phoneNumber_name = " ", workPhone_name = " ", workPhone_new = " ", workPhone_label = " ", workPhone_name_fourth = " ", workPhone_fourth = " ", workPhone_label_fifth_name = " ", workPhone_fifth_new = " ", workPhone_fifth = " ";
                                // Stored numbers chain labels and numbers together with marker tokens
                                try {

                                    String phoneNumber = bussinessCardFileModelClass.getPrimaryContactNumber();
                                    String workPhoneNumber = bussinessCardFileModelClass.getOthernumber();
                                    // The stored primary number has the form
                                    // "<first>_NameTypeandPhoneNumber_<second>". Only the part
                                    // after the marker is exported, as "Primary Phone".
                                    if (phoneNumber.contains("_NameTypeandPhoneNumber_")) {
                                        String[] mobile = phoneNumber.split("_NameTypeandPhoneNumber_");
                                        phoneNumber = mobile[0];
                                        phoneNumber_name = mobile[1];

                                    } else {
                                        phoneNumber_name = bussinessCardFileModelClass.getPrimaryContactNumber();

                                    }

                                    // The other-number string chains up to six entries. Each
                                    // marker splits off the next label or number, so the nesting
                                    // has to follow the marker order used when saving. Only some
                                    // of the split parts reach the CSV columns. The workPhone_new,
                                    // workPhone_fifth_new and extraNumbers strings are built but
                                    // never written.
                                    if (workPhoneNumber.contains("_NameTypeandPhoneNumber_")) {
                                        String workPhone_name1[] = workPhoneNumber.split("_NameTypeandPhoneNumber_");
                                        workPhoneNumber = workPhone_name1[0];
                                        workPhone_name = workPhone_name1[1];
                                        // With two entries, for example
                                        // "A_NameTypeandPhoneNumber_B_NewNumberAdded_C",
                                        // workPhone_name becomes "B" and workPhone_label becomes
                                        // "C".
                                        if (workPhone_name.contains("_NewNumberAdded_")) {
                                            String workPhone_label_new[] = workPhone_name.split("_NewNumberAdded_");

                                            workPhone_name = workPhone_label_new[0];
                                            extraNumbers.append(workPhoneNumber).append(": ");


                                            workPhone_label = workPhone_label_new[1];
                                            if (workPhone_label.contains("_NameTypeandPhoneNumberThird_")) {

                                                String legends_name_third[] = workPhone_label.split("_NameTypeandPhoneNumberThird_");
                                                workPhone_label = legends_name_third[0];

                                                workPhone_label_fifth_name = legends_name_third[1];
                                                if (workPhone_label_fifth_name.contains("_NewNumberAddedFourth_")) {


                                                    String legends_fourth[] = workPhone_label_fifth_name.split("_NewNumberAddedFourth_");
                                                    workPhone_label_fifth_name = legends_fourth[0];
                                                    workPhone_new = workPhone_name + workPhone_label + ": " + workPhone_label_fifth_name + "   ";

                                                    workPhone_name_fourth = legends_fourth[1];
                                                    if (workPhone_name_fourth.contains("_NameTypeandPhoneNumberFourth_")) {

                                                        String legends_name_fourth[] = workPhone_name_fourth.split("_NameTypeandPhoneNumberFourth_");
                                                        workPhone_name_fourth = legends_name_fourth[0];
                                                        workPhone_fourth = legends_name_fourth[1];
                                                        if (workPhone_fourth.contains("_NewNumberAddedFifth_")) {

                                                            String fifth[] = workPhone_fourth.split("_NewNumberAddedFifth_");
                                                            workPhone_fourth = fifth[0];
                                                            workPhone_fifth_new = workPhone_new + workPhone_name_fourth + ": " + workPhone_fourth + "   ";

                                                            workPhone_name_fourth = fifth[1];
                                                            if (workPhone_name_fourth.contains("_NameTypeandPhoneNumberFifth_")) {

                                                                String fifth_name[] = workPhone_name_fourth.split("_NameTypeandPhoneNumberFifth_");
                                                                workPhone_name_fourth = fifth_name[0];
                                                                workPhone_fifth = fifth_name[1];
                                                                if (workPhone_fifth.contains("_NewNumberAddedSixth_")){
                                                                    String sixth_name[] = workPhone_fifth.split("_NewNumberAddedSixth_");

                                                                    workPhone_fifth = sixth_name[0];
                                                                    workPhone_fifth_new = workPhone_fifth_new + workPhone_name_fourth + ": " + workPhone_fifth + "   ";
                                                                    workPhone_name_fourth = sixth_name[1];
                                                                    if (workPhone_name_fourth.contains("_NameTypeandPhoneNumberSixth_")) {

                                                                        String sixth_name_tag[] = workPhone_name_fourth.split("_NameTypeandPhoneNumberSixth_");
                                                                        workPhone_fifth_new=workPhone_fifth_new + sixth_name_tag[0] + ": " + sixth_name_tag[1] + "   ";
                                                                    }
                                                                }else {
                                                                    workPhone_fifth_new=workPhone_fifth_new + workPhone_name_fourth + ": " + workPhone_fifth + "   ";
                                                                }
                                                            }

                                                        } else {

                                                            workPhone_fifth_new=workPhone_new + workPhone_name_fourth + ": " + workPhone_fourth + "   ";
                                                        }
                                                    }

                                                } else {

                                                    workPhone_new = workPhone_name + workPhone_label + ": " + workPhone_label_fifth_name + "   ";
                                                }
                                            }
                                        } else extraNumbers.append("\n").append(workPhoneNumber).append(": ");
                                    } else {
                                        workPhone_name = bussinessCardFileModelClass.getOthernumber();
                                    }

                                } catch (IndexOutOfBoundsException e) {
                                    e.printStackTrace();

                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                                /*This Code will split the required Name from the given Names of Contact Person*/
                                String businessContactPerson = bussinessCardFileModelClass.getName(), first_name = " ", last_name = " ";

                                try {
                                    // If getName returns null, contains throws. The
                                    // NullPointerException is caught below, and the names stay
                                    // blank.
                                    if (businessContactPerson.contains(" ")) {
                                        String[] names = businessContactPerson.split(" ");
                                        try {
                                            first_name = names[0];
                                            last_name = names[1];
                                        } catch (IndexOutOfBoundsException e) {
                                            e.printStackTrace();
                                        }


                                    }
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                                String add = bussinessCardFileModelClass.getAddress();
                                try {
                                    if (add != null) {
                                        // Commas in the address are turned into spaces, because
                                        // values are written without quotes, and a comma would
                                        // shift every later column. Other fields, such as company
                                        // or notes, are not treated this way.
                                        if (add.contains(",")) {
                                            add = add.replace(",", " ");
                                        }
                                    }
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }


                                // The row order must match the header: first name, middle name,
                                // last name, birthday, anniversary, notes, email, primary, home,
                                // mobile, home fax, home address, business fax, company, job
                                // title, department, business address, and web page. The
                                // anniversary value goes into the Birthday column.
                                csvWriter.append(first_name);
                                csvWriter.append(',');
                                csvWriter.append(" ");
                                csvWriter.append(',');
                                csvWriter.append(last_name);
                                csvWriter.append(',');
                                csvWriter.append(" ");
                                csvWriter.append(',');
                                csvWriter.append(bussinessCardFileModelClass.getAnniversary());
                                csvWriter.append(',');
                                csvWriter.append(" ");
                                csvWriter.append(',');
                                csvWriter.append(bussinessCardFileModelClass.getEmail());
                                csvWriter.append(',');
                                csvWriter.append(phoneNumber_name);
                                csvWriter.append(',');
                                csvWriter.append(workPhone_name);
                                csvWriter.append(',');
                                csvWriter.append(workPhone_label_fifth_name);
                                csvWriter.append(',');
                                csvWriter.append(workPhone_fourth);
                                csvWriter.append(',');
                                csvWriter.append(" ");
                                csvWriter.append(',');
                                csvWriter.append(workPhone_fifth);
                                csvWriter.append(',');
                                csvWriter.append(bussinessCardFileModelClass.getCompany());
                                csvWriter.append(',');
                                csvWriter.append(bussinessCardFileModelClass.getJobTitle());
                                csvWriter.append(',');
                                csvWriter.append(" ");
                                csvWriter.append(',');
                                // If the address is null, Writer.append writes the text "null".
                                csvWriter.append(add);
                                csvWriter.append(',');
                                csvWriter.append(bussinessCardFileModelClass.getWebsite());
                                csvWriter.append(',');
                                csvWriter.append('\n');

                            }

                        }

                        csvWriter.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    handler.sendEmptyMessage(0);
                    // ProgressDialog.dismiss is called here from the worker thread, not through
                    // runOnUiThread.
                    progDailog.dismiss();

                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            deleteDialog.dismiss();
                            // The selection is cleared before the list is rebuilt, so the new
                            // adapter starts out of selection mode.
                            listViewIdstoUse = new ArrayList<>();
                            isSelectionofListviewOpen = false;
                            if (bottomSlideView.getVisibility() == View.VISIBLE) {
                                bottomTabs_onLongPressed.setVisibility(View.GONE);
                                darkLayout.setVisibility(View.GONE);
                                tab_layout.setVisibility(View.VISIBLE);
                                Animation slideDownAnimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.bottomdown);
                                bottomSlideView.startAnimation(slideDownAnimation);
                                bottomSlideView.setVisibility(View.GONE);
                            }

                            // The list is reloaded from the database. Date sorting adds section
                            // header rows, which is why clicks on those rows are ignored below.
                            profilelist = profileDao.getcarddetail(MainActivity.this);
                            sortingType = sharedPreferences.getString("sortingType", "profiledates");
                            if (sortingType.equals("profiledates") || sortingType.equals("date")) {
                                profilelist = sortAndAddSections(profilelist);
                            }
                            adapter = new ProfileArrayAdapter(MainActivity.this,profilelist,isSelectionofListviewOpen);
                            listView.setAdapter(adapter);
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    try {
                                        if (!profilelist.get(position).isSectionHeader()) {
                                            int PosValue = profilelist.get(position).getId();
                                            Intent singleProfileViewIntent = new Intent(MainActivity.this, ProfileViewActivity.class);

                                            singleProfileViewIntent.putExtra("profile_id_key", PosValue);
                                            startActivity(singleProfileViewIntent);
                                        }
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });


                            // The same views are hidden again even when bottomSlideView was
                            // already gone, so the screen always ends in the normal toolbar state.
                            bottomTabs_onLongPressed.setVisibility(View.GONE);
                            darkLayout.setVisibility(View.GONE);
                            tab_layout.setVisibility(View.VISIBLE);
                            Animation slideDownAnimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.bottomdown);
                            bottomSlideView.startAnimation(slideDownAnimation);
                            bottomSlideView.setVisibility(View.GONE);
                            selectionTextlayout.setVisibility(View.GONE);
                            toolbarsearch_main_bc.setVisibility(View.VISIBLE);
                            showExportSucceedDialouge(filename);
                        }
                    });
                }
            }.start();
        }else Toast.makeText(MainActivity.this, "Not record found to generate file.", Toast.LENGTH_SHORT).show();
    }


    public void exportvCard_iOS(final AlertDialog deleteDialog) {
        // Export target: on Android 10 and up the folder under public Downloads is always used;
        // below that a "path" saved in preferences wins, and the folder named by folderName under
        // external storage is used only while that preference still holds "DEFAULT".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mBaseFolderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + folderName + File.separator;
            if (!new File(mBaseFolderPath).exists()) {
                myDir = new File(mBaseFolderPath);
                // mkdir creates only the last directory level and its result is not checked, so if
                // it fails, myDir still points at a folder that does not exist and the file write
                // later has to cope with that.
                myDir.mkdir();
            } else {
                myDir = new File(mBaseFolderPath);
            }
        } else {
            SharedPreferences pref = getSharedPreferences(getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE);

            if (!pref.getString("path", "DEFAULT").equals("DEFAULT")) {
                mBaseFolderPath = pref.getString("path", "DEFAULT");
            } else {
                mBaseFolderPath = Environment.getExternalStorageDirectory() + File.separator + folderName + File.separator;
            }
            if (!new File(mBaseFolderPath).exists()) {
                myDir = new File(mBaseFolderPath);
                myDir.mkdir();
            } else {
                myDir = new File(mBaseFolderPath);
            }

        }

        Date c = Calendar.getInstance().getTime();
        // Locale.US keeps the month abbreviation fixed whatever the device language. The pattern
        // has one-second resolution, so two exports in the same second get the same name.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy HH-mm-ss", Locale.US);
        String formattedDate = df.format(c);
        String file_path;


        // Example: a run at 14:05:09 on 3 March 2024 gives "<folder>/BCR 03-Mar-2024
        // 14-05-09.vcf". The name contains a space.
        file_path = myDir.toString() + "/BCR " + formattedDate + ".vcf";

        final String finalFile_path = file_path;
        File tocheckfileExit = new File(finalFile_path);

        // A file with the same timestamped name is removed first, so an export in the same second
        // replaces the earlier one rather than adding to it.
        if (tocheckfileExit.exists())
            tocheckfileExit.delete();


        // This only checks that the card list on screen is non-empty. Which cards go into the file
        // is decided by listViewIdstoUse inside the thread.
        if (profilelist.size() != 0) {

            final ProgressDialog progDailog = ProgressDialog.show(
                    MainActivity.this, getString(R.string.app_name), "Please Wait...", true);
            // This handler does nothing with its messages. It is built on the calling thread,
            // which must have a Looper, so exportvCard_iOS has to be called from the UI thread.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                }
            };
            // The database reads and the file write run off the UI thread. Every view change
            // afterwards has to go through runOnUiThread.
            new Thread() {
                @Override
                public void run() {
                    try {

                        // If no card is selected, nothing is written, yet the success dialog below
                        // is still shown with a path that may not exist.
                        if (listViewIdstoUse.size() != 0) {

                            String otherphoneStr = null;
                            StringBuilder builder = new StringBuilder();
                            StringBuilder secondBuilder = new StringBuilder();
                            card_model cm;
                            for (int i = 0; i < listViewIdstoUse.size(); i++) {

                                // Cards are loaded one by one by id, in the order they were
                                // selected. If the lookup gives null, the first getter throws, and
                                // the outer catch ends the whole export with no file written.
                                cm = profileDao.getcardbyID(listViewIdstoUse.get(i));
                                String phonestring = " ";
                                String otherphoneStr1 = " ";
                                String type1 = "";
                                String type2 = "";
                                String type3 = "";
                                String type4 = "";
                                String otherphoneStr2 = "";


                                // Only IndexOutOfBoundsException is caught here. A marker at the
                                // very end of a number makes split drop the empty tail, so element
                                // [1] is missing and that card exports with whatever phone fields
                                // had been set before the throw.
                                try {

                                    String phoneStr = cm.getPrimaryContactNumber();
                                    String othernumberstr = cm.getOthernumber();

                                    // Stored numbers have the form
                                    // "<type>_NameTypeandPhoneNumber_<number>". Example:
                                    // "Work_NameTypeandPhoneNumber_555" gives type2 "Work" and
                                    // phonestring "555". Without the marker, the WORK line gets the
                                    // number as stored.
                                    if (phoneStr.contains("_NameTypeandPhoneNumber_")) {

                                        String phone = phoneStr.split("_NameTypeandPhoneNumber_")[1];
                                        type2 = phoneStr.split("_NameTypeandPhoneNumber_")[0];
                                        phonestring = phone;
                                    } else {
                                        type1 = "";
                                        otherphoneStr = cm.getPrimaryContactNumber();
                                        phonestring = cm.getPrimaryContactNumber();
                                    }

                                    // When there is no marker, the whole other-number string
                                    // becomes the type and the CELL line gets it too.
                                    if (othernumberstr.contains("_NameTypeandPhoneNumber_")) {
                                        otherphoneStr1 = othernumberstr.split("_NameTypeandPhoneNumber_")[1];
                                        type1 = othernumberstr.split("_NameTypeandPhoneNumber_")[0];
                                    } else {
                                        otherphoneStr1 = cm.getOthernumber();
                                        type1 = cm.getOthernumber();
                                    }


                                    // Several extra numbers are chained with _NewNumberAdded_.
                                    // Only the part before the first of these marker levels
                                    // reaches the CELL line.
                                    if (otherphoneStr1.contains("_NewNumberAdded_")) {

                                        String[] strs = otherphoneStr1.split("_NewNumberAdded_");
                                        otherphoneStr1 = strs[0];
                                        type2 = strs[1];

                                        // secondBuilder and otherphoneStr2 are filled in here but
                                        // never written to the vCard.
                                        secondBuilder.append(type1).append(": ");

                                        // The further numbers are assembled here but only the first one is exported
                                        if (type2.contains("_NameTypeandPhoneNumberThird_")) {

                                            String[] strs22 = type2.split("_NameTypeandPhoneNumberThird_");

                                            type3 = strs22[0];
                                            String number3 = strs22[1];

                                            if (number3.contains("_NewNumberAddedFourth_")) {
                                                String[] strs3 = number3.split("_NewNumberAddedFourth_");
                                                otherphoneStr2 = otherphoneStr1 + type3 + ": " + strs3[0] + "   ";
                                                String rest4 = strs3[1];


                                                if (rest4.contains("_NameTypeandPhoneNumberFourth_")) {

                                                    String[] strs44 = rest4.split("_NameTypeandPhoneNumberFourth_");

                                                    type4 = strs44[0];
                                                    String number4 = strs44[1];


                                                    if (number4.contains("_NewNumberAddedFifth_")) {
                                                        String[] strs4 = number4.split("_NewNumberAddedFifth_");
                                                        otherphoneStr2 = otherphoneStr2 + type4 + ": " + strs4[0] + "   ";
                                                        String rest5 = strs4[1];


                                                        if (rest5.contains("_NameTypeandPhoneNumberFifth_")) {

                                                            String[] strs444 = rest5.split("_NameTypeandPhoneNumberFifth_");

                                                            String type5 = strs444[0];
                                                            String number5 = strs444[1];

                                                            if (number5.contains("_NewNumberAddedSixth_")) {
                                                                String[] strs5 = number5.split("_NewNumberAddedSixth_");
                                                                otherphoneStr2 = otherphoneStr2 + type5 + ": " + strs5[0] + "   ";
                                                                String rest6 = strs5[1];

                                                                if (rest6.contains("_NameTypeandPhoneNumberSixth_")) {

                                                                    String[] strs5555 = rest6.split("_NameTypeandPhoneNumberSixth_");
                                                                    otherphoneStr2 = otherphoneStr2 + strs5555[0];

                                                                    otherphoneStr2 = otherphoneStr2 + ": " + strs5555[1] + "   ";

                                                                }

                                                            } else {
                                                                otherphoneStr2 = otherphoneStr2 + type5 + ": " + number5 + "   ";

                                                            }

                                                        }


                                                    } else {
                                                        otherphoneStr2 = otherphoneStr2 + type4 + ": " + number4 + "   ";
                                                    }

                                                }

                                            } else {
                                                otherphoneStr2 = otherphoneStr1 + type3 + ": " + number3 + "   ";
                                            }

                                        }


                                    } else {
                                        secondBuilder.append("\n").append(type1).append(": ");

                                    }


                                } catch (IndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }

                                // Only the first two words of the name are used. With "Ann Marie
                                // Lee", N gets "Marie;Ann" and "Lee" is dropped. A one-word name
                                // leaves both N parts as a single space, while FN keeps the full
                                // name.
                                String name = cm.getName();
                                String firstname = " ";
                                String lastname = " ";
                                if (name.contains(" ")) {
                                    firstname = name.split(" ")[0];
                                    if (name.split(" ").length > 1) {
                                        lastname = name.split(" ")[1];
                                    }
                                }

                                String adress = cm.getAddress();
                                String website = cm.getWebsite();
                                String email = cm.getEmail();


                                // Commas in the address are turned into spaces so that the ADR
                                // value is not split into structured parts. The null check above
                                // means the catch cannot fire.
                                if (adress != null) {
                                    try {
                                        if (adress.contains(",")) {
                                            adress = adress.replace(",", " ");
                                        }
                                    } catch (NullPointerException npe) {
                                        npe.printStackTrace();
                                    }
                                }


                                // This is a vCard 3.0 block with no escaping. A null getter result
                                // is written as the text "null", and a newline inside a field
                                // breaks the block.
                                builder.append("BEGIN:VCARD" +
                                        "\nVERSION:3.0" +
                                        "\nFN:" + name +
                                        "\nN:" + lastname + ";" + firstname + ";" + ";" + ";" +
                                        "\nORG:" + cm.getCompany() +
                                        "\nTITLE:" + cm.getJobTitle() +
                                        "\nTEL;TYPE=WORK;TYPE=PREF:" + phonestring +
                                        "\nTEL;TYPE=CELL:" + otherphoneStr1 +
                                        "\nEMAIL;TYPE=INTERNET:" + email +
                                        "\nADR;TYPE=home:" + adress +
                                        "\nURL:" + website +
                                        "\nNICKNAME:" + cm.getNickname() +
                                        "\nANNIVERSARY:" + cm.getAnniversary() +
                                        "\nCATEGORIES:N/A" + "\nEND:VCARD");
                                // Each card ends with a newline so the next BEGIN:VCARD starts on
                                // a line of its own.
                                builder.append("\n");

                            }


                            // Everything is written in one go after the loop. An exception in any
                            // card above stops the export, and no partial file is written.
                            instancevsf(builder.toString(), tocheckfileExit, finalFile_path);


                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The progress dialog is dismissed from the worker thread, and this happens
                    // whether or not the export succeeded.
                    handler.sendEmptyMessage(0);
                    progDailog.dismiss();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            deleteDialog.dismiss();

                            // Clearing the selection here means a second export cannot pick up ids
                            // from this one.
                            listViewIdstoUse = new ArrayList<>();
                            isSelectionofListviewOpen = false;


                            if (bottomSlideView.getVisibility() == View.VISIBLE) {
                                bottomTabs_onLongPressed.setVisibility(View.GONE);
                                darkLayout.setVisibility(View.GONE);
                                tab_layout.setVisibility(View.VISIBLE);

                                // load the animation
                                Animation animDown = AnimationUtils.loadAnimation(MainActivity.this, R.anim.bottomdown);
                                // start the animation
                                bottomSlideView.startAnimation(animDown);
                                bottomSlideView.setVisibility(View.GONE);
                            }

                            // The list is reloaded from the database so the adapter shows current
                            // data with selection mode turned off.
                            profilelist = profileDao.getcarddetail(MainActivity.this);
                            sortingType = sharedPreferences.getString("sortingType", "profiledates");
                            if (sortingType.equals("profiledates") || sortingType.equals("date"))
                                profilelist = sortAndAddSections(profilelist);
                            adapter = new ProfileArrayAdapter(MainActivity.this, profilelist, isSelectionofListviewOpen);
                            listView.setAdapter(adapter);
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    try {
                                        if (!profilelist.get(i).isSectionHeader()) {
                                            int id = profilelist.get(i).getId();
                                            Intent intent = new Intent(MainActivity.this, ProfileViewActivity.class);
                                            intent.putExtra("profile_id_key", id);
                                            startActivity(intent);
                                        }
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            // The bottom bar is hidden again here even if it was already hidden in
                            // the branch above, so the final view state is the same either way.
                            bottomTabs_onLongPressed.setVisibility(View.GONE);
                            darkLayout.setVisibility(View.GONE);
                            tab_layout.setVisibility(View.VISIBLE);

                            // load the animation
                            Animation animDown = AnimationUtils.loadAnimation(MainActivity.this, R.anim.bottomdown);
                            // start the animation
                            bottomSlideView.startAnimation(animDown);
                            bottomSlideView.setVisibility(View.GONE);
                            selectionTextlayout.setVisibility(View.GONE);
                            toolbarsearch_main_bc.setVisibility(View.VISIBLE);


                            // This is reached even when the write failed or nothing was selected.
                            // The Share and Show buttons check for the file later.
                            showExportSucceedDialouge(finalFile_path);
                        }
                    });
                }
            }.start();
        } else
            Toast.makeText(this, "Not record found to generate file.", Toast.LENGTH_SHORT).show();


    }

    public void showExportSucceedDialouge(String filepath) {

        // This resets the shared selection label, because the export has just ended selection
        // mode.
        select_unSelect_texview.setText("Select All");
        new AlertDialog.Builder(this)
                .setIcon(getResources().getDrawable(R.drawable.appicon))
                .setTitle(getResources().getString(R.string.zz_filegenerated))
                .setMessage(getResources().getString(R.string.zz_shareyourgeneratedfile) + "\n" + "\n" + filepath)
                .setPositiveButton(R.string.share, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            String[] permissionss = new String[]{READ_EXTERNAL_STORAGE};
                            if (ContextCompat.checkSelfPermission(MainActivity.this, READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                // Request code 3 only asks for the permission. The user has to
                                // press the button again after granting it.
                                ActivityCompat.requestPermissions(MainActivity.this, permissionss, 3);

                            } else {
                                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                File f = new File(filepath);
                                if (f.exists()) {
                                    // The MIME type follows the file, a .csv or a .vcf.
                                    // Receiving apps rely on this type.
                                    sharingIntent.setType(filepath.endsWith(".csv") ? "text/csv" : "text/x-vcard");
                                    Uri uri = Uri.parse("file://" + filepath);
                                    sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                    startActivity(Intent.createChooser(sharingIntent, "Share File"));
                                } else {
                                    Toast.makeText(MainActivity.this, "File not Found", Toast.LENGTH_SHORT).show();
                                }
                            }

                        } catch (Exception e) {
                            Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                })
                .setNegativeButton("Show", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            String[] permissionss = new String[]{READ_EXTERNAL_STORAGE};
                            if (ContextCompat.checkSelfPermission(MainActivity.this, READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(MainActivity.this, permissionss, 3);

                            } else {
                                // The policy is set before detectFileUriExposure is called, so
                                // that detection is not part of the policy in force.
                                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                                StrictMode.setVmPolicy(builder.build());
                                builder.detectFileUriExposure();

                                Uri uri = Uri.fromFile(new File(filepath));
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                String extension = "";
                                int i = filepath.lastIndexOf('.');
                                // When the extension is neither csv nor vcf, the intent carries no
                                // data and the viewer chooses what to do.
                                if (i > 0) {
                                    extension = filepath.substring(i + 1);
                                }


                                if (extension.equals("csv")) {
                                    intent.setDataAndType(uri, "text/csv");
                                } else if (extension.equals("vcf")) {
                                    intent.setDataAndType(uri, "text/x-vcard");
                                }


                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }

                        } catch (Exception e) {
                            Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                })
                .show();
    }

    public void importDialougeShow() {
        String[] permission_2 = new String[]{READ_EXTERNAL_STORAGE};
        if (ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, permission_2, 3);
        } else {
            LayoutInflater inflater = LayoutInflater.from(this);
            View convertView = inflater.inflate(R.layout.dialoge_import_box, null);
            final AlertDialog deleteDialog = new AlertDialog.Builder(this).create();
            deleteDialog.setView(convertView);

            Button cancle = (Button) convertView.findViewById(R.id.cancle);
            Button vcf_files = (Button) convertView.findViewById(R.id.vcf_files);


            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteDialog.dismiss();
                }
            });
            vcf_files.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteDialog.dismiss();

                    // On Android 10 and up the system document picker is used and the result comes
                    // back under RESULT_LOAD_FILE. On older versions storage is scanned for .vcf
                    // files.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Intent chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
                        chooseFile.setType("*/*");
                        chooseFile.setAction(Intent.ACTION_OPEN_DOCUMENT);
                        Intent intent = Intent.createChooser(chooseFile, "Choose a file");
                        startActivityForResult(intent, RESULT_LOAD_FILE);
                    } else {
                        importFilesListDialog(".vcf");
                    }
                }
            });
            deleteDialog.setCancelable(false);
            deleteDialog.show();
            // The transparent background has to be set after show(), once the window exists, so
            // that the custom layout's own shape is what the user sees.
            deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

    }

    public void importFilesListDialog(String etension) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View convertView = inflater.inflate(R.layout.importdialougebox, null);
        final AlertDialog deleteDialog = new AlertDialog.Builder(this).create();
        deleteDialog.setView(convertView);

        Button cancelImport = (Button) convertView.findViewById(R.id.cancelImport);
        Button importimport = (Button) convertView.findViewById(R.id.Importimport);
        Button selectFileButton = (Button) convertView.findViewById(R.id.selectFileButton);
        TextView filenameText = (TextView) convertView.findViewById(R.id.filenameText);
        filePathsListview = (ListView) convertView.findViewById(R.id.filepaths);

        fileArrayList = new ArrayList<>();
        // findfiles reads filePattern and fileArrayList, so both must be set before execute is
        // called.
        filePattern = etension;


        new findfiles().execute();


        importimport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // listOFFilesId is a static list filled elsewhere. If it has not been set up yet,
                // this call throws.
                if (listOFFilesId.size() != 0) {
                    deleteDialog.dismiss();
                    if (etension.equals(".vcf")) {
                        new saveVCFFile().execute();
                    } else if (etension.equals(".csv")) {
                        // CSV files are not imported from this dialog
                    }
                } else
                    Toast.makeText(MainActivity.this, "Please Select a file", Toast.LENGTH_SHORT).show();

            }
        });

        cancelImport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });

        deleteDialog.setCancelable(false);
        deleteDialog.show();
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * This walks the whole tree depth first and collects files whose names end with filePattern,
     * for example ".vcf". The match is case-sensitive, and unreadable directories (a null listing)
     * are skipped.
     */
    public void Search_Dir(File dir) {
        File[] FileList = dir.listFiles();

        if (FileList != null) {
            for (int i = 0; i < FileList.length; i++) {
                if (FileList[i].isDirectory()) {
                    Search_Dir(FileList[i]);
                } else {
                    if (FileList[i].getName().endsWith(filePattern)) {
                        filemodel fm = new filemodel();
                        fm.setFilePath((FileList[i].getAbsolutePath()));
                        fm.setName(FileList[i].getName());
                        fileArrayList.add(fm);
                    }
                }
            }
        }
    }



    public  boolean iftwoDaysPassed() {
        // Both dates are formatted and parsed with this day-level pattern, so the stored value
        // keeps no time of day and parses back to midnight.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        Date date = Calendar.getInstance().getTime();
        String format = simpleDateFormat.format(date);
        // A single space is the "never stored" marker; it cannot match the pattern, so it is
        // checked before any parsing.
        String sharedPrefString = PreferenceManager.getDefaultSharedPreferences(this).getString("firstdate", " ");

        // On the first run the current day is stored and false is returned, so the count starts
        // from the first launch.
        if (sharedPrefString.equals(" ")||sharedPrefString.equals(null)) {
            sharedpreferenceditor = sharedPreferences.edit();
            sharedpreferenceditor.putString("firstdate", format);
            sharedpreferenceditor.apply();
            return false;
        }
        else {
            try { Date date1 = simpleDateFormat.parse(sharedPrefString);
                long diff = date.getTime() - date1.getTime();
                // The conversion truncates: 47 hours is 1 day and 6 days 23 hours is 6. Since the
                // stored date is midnight, the elapsed time also includes today's hours.
                long diffDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

                // Two or more days since the first run return true.
                if (diffDays >= 2 )  { return true; }
                else { return false; }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // This is reached only when the stored text does not parse.
        return false;
    }

    /**
     * This method only reads "dateForSeventhDay" from the "Reviewdalready" file and never writes
     * it. It stays false until that key is set elsewhere.
     */
    public  boolean ifSeventhDaysPassed() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        Date date = Calendar.getInstance().getTime();
        String sharedPrefString = getSharedPreferences("Reviewdalready",0).getString("dateForSeventhDay", " ");

        if (sharedPrefString.equals(" ")||sharedPrefString.equals(null)) { return false; }
        else {
            try { Date date1 = simpleDateFormat.parse(sharedPrefString);
                long diff = date.getTime() - date1.getTime();
                long diffDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

                // The stored day plus seven gives true. For example, six full days after the
                // stored midnight gives 6, so it returns false.
                if (diffDays  >= 7 )  { return true; }
                else { return false; }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public  void customExitBox() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View promptsView = inflater.inflate(R.layout.custom_exit_box, null);
        final AlertDialog deleteDialog = new AlertDialog.Builder(this).create();
        deleteDialog.setView(promptsView);

        TextView NViewRateUs = promptsView.findViewById(R.id.exitBox_rateUsButton);
        SharedPreferences prefs = getSharedPreferences("Reviewdalready", MODE_PRIVATE);
        String restoredText = prefs.getString("key", "defaultValue");
        // The rate-us button is hidden once the stored "key" text contains "Reviewdalready". The
        // default "defaultValue" keeps it shown.
        if (restoredText.contains("Reviewdalready")) { NViewRateUs.setVisibility(View.GONE); }

        TextView exit_box_noBTN = promptsView.findViewById(R.id.exit_box_NoBTN);
        exit_box_noBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.cancel();
            } });

        TextView exit_box_YesBTN = promptsView.findViewById(R.id.exit_box_YesBTN);
        exit_box_YesBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.cancel();
                // The app moves to the background instead of calling finish, so the task and this
                // activity stay alive.
                moveTaskToBack(true);
            } });

        NViewRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
                // The exit box is dismissed before the rating dialog opens, so the two never show
                // together.
                ratings_dialogue();
            }
        });


        deleteDialog.show();
        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    public  void setupProDialouge() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View promptsView = inflater.inflate(R.layout.pro_dialouge_box, null);
        final AlertDialog ad = new AlertDialog.Builder(this).create();
        ad.setView(promptsView);
        ad.show();
        ad.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView buynowText = promptsView.findViewById(R.id.buynowText);
        CardView buyNowButton = promptsView.findViewById(R.id.buynow);
        TextView lifeTime_Price_Text_DB = promptsView.findViewById(R.id.lifeTimePlanPriceText);
        TextView lifeTime_Currency_Text_DB = promptsView.findViewById(R.id.lifeTimePlanCurrencyText);


        SharedPreferences billingPlansPrices = getSharedPreferences("PricesandCurrencies",0);
        // "No Network" is the default meaning no price has been stored yet. Both values must be
        // present before the stored text replaces the layout's placeholder.
        String lifeTimeCurrency = billingPlansPrices.getString("lifetimePlanCurrency", "No Network");
        String lifeTimePrice = billingPlansPrices.getString("lifetimePlanPrice", "No Network");

        if(isLifeTimeOwn) {
            buynowText.setText(getResources().getString(R.string.purchased)); }

        if (!lifeTimeCurrency.equals("No Network") && !lifeTimePrice.equals("No Network")) {
            lifeTime_Currency_Text_DB.setText(lifeTimeCurrency +" ");
            lifeTime_Price_Text_DB.setText(lifeTimePrice);
        }

    }


    private class findfiles extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.show();
        }
        @Override
        protected Void doInBackground(Void... voids) {
            // From Q on, only the app's own external directory named ".csv" is searched. Older
            // versions walk the whole external storage.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                 Search_Dir(getExternalFilesDir(".csv"));
            }else {
                Search_Dir(Environment.getExternalStorageDirectory());
            }

            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The dialog shown in onPreExecute is dismissed before the list is built, even when
            // nothing was found.
            pd.dismiss();
            if(fileArrayList.size()!= 0){

                filePathsListview.setVisibility(View.VISIBLE);

                if(filePattern.equals(".csv")){
                    filesAdapter adapter = new filesAdapter(MainActivity.this,fileArrayList,true);
                    filePathsListview.setAdapter(adapter);
                    // The selection list is recreated on every search, so paths picked in an
                    // earlier search are dropped.
                    listOFFilesId = new ArrayList<>();


                }else if(filePattern.equals(".vcf")){
                    filesAdapter adapter = new filesAdapter(MainActivity.this,fileArrayList,false);
                    filePathsListview.setAdapter(adapter);
                    listOFFilesId = new ArrayList<>();
                }


                filePathsListview.setItemsCanFocus(true);
                // Tapping a row toggles its checkbox and keeps listOFFilesId in step with it. A
                // checked row's path is in the list; an unchecked row's path is not.
                filePathsListview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        try{
                            CheckBox click = view.findViewById(R.id.filesCheckBox);
                            if(click.isChecked()){
                                click.setChecked(false);

                                try {
                                    if(listOFFilesId.size()!= 0){
                                        // This calls remove by index: the path is looked up first,
                                        // and that position is removed.
                                        listOFFilesId.remove(listOFFilesId.indexOf(fileArrayList.get(position).getFilePath()));
                                    }
                                }catch (ConcurrentModificationException c ){
                                    c.printStackTrace();
                                }

                            }else{
                                click.setChecked(true);

                                listOFFilesId.add(fileArrayList.get(position).getFilePath());



                            }


                        }catch (NullPointerException ne){
                            ne.printStackTrace();
                    }


                    }
                });
            }
        }
    }

    private class saveVCFFile extends AsyncTask<Void,Void, Void>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            /* Q and above read the opened stream, older versions read the selected file paths */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    StringBuilder builder = new StringBuilder();
                    VCardEngine vCardEngine = new VCardEngine();
                    List<VCard> cardList = new ArrayList<>();

                    // Lines are gathered until a line containing END:VCARD, then that block is
                    // parsed as one card. Text after the last END:VCARD is never parsed.
                    while ((line = br.readLine()) != null) {
                        builder.append(line).append('\n');
                        if (line.contains("END:VCARD")) {
                            // A parse failure here skips the rest of the stream, including cards
                            // not yet saved. On this branch all parsing happens before any insert,
                            // so no cards from the stream are saved.
                            VCard vCard = vCardEngine.parse(builder.toString());
                            cardList.add(vCard);

                            // reset builder
                            builder = new StringBuilder();
                        }
                    }
                    for (VCard singleCard : cardList) {
                        // Every field defaults to a single space, so a Profile never receives a
                        // missing field from an absent vCard property.
                        String name = " ",jobTitle = " ",
                                organisation = " ",phoneNo1 = " ",phoneNo2 = " ",
                                email = " ",address = " ",
                                websiteUrl = " ",note= " ";

                        /*Get Name*/
                        if(singleCard.getFN().getFormattedName()!= null){ name = singleCard.getFN().getFormattedName(); }
                        /*Get JObTitle*/
                        if(singleCard.getTitle()!= null){ jobTitle = singleCard.getTitle().getTitle();}
                        /*Get Organisation*/
                        if(singleCard.getOrg()!= null && singleCard.getOrg().getOrgName()!= null){ organisation = singleCard.getOrg().getOrgName();}
                        /*Get Email*/
                        if(singleCard.getEmails()!= null){ List<EmailType> emails = singleCard.getEmails();email = emails.get(0).getEmail();  }
                        /*Get Phones*/ List<TelType> telnos;
                        if(singleCard.getTels()!= null){
                             telnos = singleCard.getTels();
                            if(telnos.size()> 0){ phoneNo1 = telnos.get(0).getTelephone(); }
                            // Only the first two numbers are kept: the first becomes phoneNo1 and
                            // the second becomes phoneNo2.
                            if(telnos.size()> 1){ phoneNo2 = telnos.get(1).getTelephone(); } }
                        /*Get Address*/
                        if(singleCard.getAdrs()!= null){ List<AdrType> addresses = singleCard.getAdrs();
                            if(addresses.size()>0){address = addresses.get(0).getStreetAddress();} }
                        /*Get WebsiteURL*/
                        if(singleCard.getUrls()!= null){ List<UrlType> url = singleCard.getUrls();
                            if(url.size()>0){websiteUrl = url.get(0).getRawUrl();} }
                        /*Get Nick Name*/
                        if(singleCard.getNicknames()!= null){
                            if(singleCard.getNicknames().getNicknames().size()>0){ note = singleCard.getNicknames().getNicknames().get(0); } }

                        // The three spaces between date and time are what sortAndAddSections
                        // splits on to group cards by day.
                        DateFormat df = new SimpleDateFormat("yyyy/MM/dd   HH:mm", Locale.US);
                        String dateTime = df.format(new Date());
                        String time = "Card Saved: " + dateTime +"_-_From: Importing Contacts";

                        Profile profile = new Profile(name, jobTitle, organisation, phoneNo1, email, websiteUrl,
                                "", note, address, phoneNo2, "",time,"false");
                        // On this branch a null inside one card ends the loop, but cards inserted
                        // before it stay saved.
                        profileDao.insert(profile);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }catch (VCardParseException vx) {
                    vx.printStackTrace();
                }catch (NullPointerException vx) {
                    vx.printStackTrace();
                }
            } else {
                try {
                    if(listOFFilesId.size()!= 0){
                        // Each selected path is read in full and parsed before any of its cards
                        // are inserted.
                        for(String currentPath : listOFFilesId){

                            BufferedReader reader = new BufferedReader(new FileReader(currentPath));

                            String line;
                            StringBuilder builder = new StringBuilder();
                            VCardEngine vCardEngine = new VCardEngine();
                            List<VCard> cardList = new ArrayList<>();

                            while ((line = reader.readLine()) != null) {
                                builder.append(line).append('\n');
                                if (line.contains("END:VCARD")) {
                                    // A parse failure here is caught outside the path loop, so it
                                    // also stops all files after this one.
                                    VCard vCard = vCardEngine.parse(builder.toString());
                                    cardList.add(vCard);
                                    // reset builder
                                    builder = new StringBuilder();
                                }
                            }

                            // The try is inside the loop, so a null field only loses its own card
                            // and the import continues.
                            for (VCard singleCard : cardList) {
                                // a missing field skips this card only
                                try {
                                    String name = " ",jobTitle = " ",
                                            organisation = " ",phoneNo1 = " ",phoneNo2 = " ",
                                            email = " ",address = " ", websiteUrl = " ", note= " ";

                                    /*Get Name*/
                                    if(singleCard.getFN().getFormattedName() != null){name = singleCard.getFN().getFormattedName();}
                                    /*Get JObTitle*/
                                    if(singleCard.getTitle()!= null){jobTitle = singleCard.getTitle().getTitle();}
                                    /*Get Organisation*/
                                    if(singleCard.getOrg()!= null && !String.valueOf(singleCard.getOrg().getOrgName()).equals("null")){
                                        organisation = singleCard.getOrg().getOrgName();}
                                    /*Get Email*/
                                    if(singleCard.getEmails()!= null){List<EmailType> emails = singleCard.getEmails();email = emails.get(0).getEmail(); }
                                    /*Get Phones*/ List<TelType> telnos;
                                    if(singleCard.getTels()!= null){
                                        telnos = singleCard.getTels();
                                        if(telnos.size()>0){phoneNo1 = telnos.get(0).getTelephone();}
                                        if(telnos.size()>1){phoneNo2 = telnos.get(1).getTelephone();}
                                    }
                                    /*Get Address*/
                                    List<AdrType> addresses;
                                    addresses = singleCard.getAdrs();
                                    if(addresses!= null) {
                                        addresses = singleCard.getAdrs();
                                        if(addresses.size()>0){address = addresses.get(0).getStreetAddress();} }

                                    /*Get WebsiteURL*/
                                    List<UrlType> url;
                                    url = singleCard.getUrls();
                                    if(url!= null) {
                                        url = singleCard.getUrls();
                                        if(url.size()>0){websiteUrl = url.get(0).getRawUrl();}
                                    }
                                    /*Get Nick Name*/
                                    if(singleCard.getNicknames()!= null){
                                        if(singleCard.getNicknames().getNicknames().size()>0){
                                            note = singleCard.getNicknames().getNicknames().get(0); }}

                                    DateFormat df = new SimpleDateFormat("yyyy/MM/dd   HH:mm", Locale.US);
                                    String dateTime = df.format(new Date());
                                    String time = "Card Saved: " + dateTime +"_-_From: Importing Contacts";

                                    Profile profile1 = new Profile(name, jobTitle, organisation, phoneNo1, email, websiteUrl,
                                            "", note, address, phoneNo2, "",time,"false");
                                    profileDao.insert(profile1);
                                }catch (NullPointerException e){
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }catch (VCardParseException vx) {
                    vx.printStackTrace();
                }catch (NullPointerException vx) {
                    vx.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            progressBar.setVisibility(View.GONE);
            // After the import the activity is started again, and onPostExecute shows it on the
            // main thread. NEW_TASK is set because the start goes through the stored context
            // field, which may not be an activity.
            Intent restartmain= new Intent(context,MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(restartmain);
        }
    }

    private class Import_List extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The background step does nothing, so the dialog is shown and then dismissed almost
            // at once.
            pd.show();
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pd.dismiss();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }
    }

    /**
     * The output is the input sorted, with a header item placed before the first card of each
     * calendar day. A single "Older" header is added before undated cards.
     */
    private ArrayList sortAndAddSections(ArrayList<card_model> itemList) {
        ArrayList tempList = new ArrayList();
        //first we sort the array
        Collections.sort(itemList);

        //loop through and insert headers

        String lastProfi_DATE = "";
        String lastProfil_Old = "";

        for (int i = 0; i < itemList.size(); i++) {
            // Cards whose date is null or the literal text "null" never get a dated header. Only a
            // real null can lead to the "Older" header.
            if(((card_model) itemList.get(i)).getProfileDate()!= null && !((card_model) itemList.get(i)).getProfileDate().equals("null")
            ){
                try {
                    String DATE_form = ((card_model) itemList.get(i)).getProfileDate();
                    String goodDateFor = DATE_form;

                    // Saved dates look like "yyyy/MM/dd   HH:mm". The part before the three spaces
                    // is the day key, so two cards saved on the same day share one header.
                    if (DATE_form.contains("   ")){
                        String[] _splt = DATE_form.split("   ");
                        goodDateFor = _splt[0];
                    }

                    // A header is added only when the day key changes. Equal days must therefore
                    // be next to each other after sorting.
                    if (!lastProfi_DATE.equals(goodDateFor)){
                        //insert a header
                        DateFormat df = new SimpleDateFormat("yyyy/MM/dd   HH:mm:ss", Locale.US);

                        Date date1 = new Date();
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date1);
                        // Yesterday is found by going back one calendar day, so the change across
                        // a year end is handled by Calendar.
                        calendar.add(Calendar.DAY_OF_YEAR, -1);
                        Date yesterdayDate = calendar.getTime();

                        String stToday = df.format(date1);
                        String stYesterday = df.format(yesterdayDate);

                        card_model header = new card_model();
                        String neDate = stToday;
                        String neDateYesterday = stYesterday;

                        if (stToday.contains("   ")){
                            String[] tsts = stToday.split("   ");
                            neDate = tsts[0];
                        }

                        if (stYesterday.contains("   ")){
                            String[] tsts = stYesterday.split("   ");
                            neDateYesterday = tsts[0];
                        }

                        // Only the day part is compared. For example, a card saved today at 09:15
                        // gets "Today  " plus its day.
                        if (neDate.equals(goodDateFor)) {
                            header.setProfileDate("Today  " + goodDateFor);
                        } else if (neDateYesterday.equals(goodDateFor)) {
                            header.setProfileDate("Yesterday  " + goodDateFor);
                        }else {
                            header.setProfileDate(goodDateFor);
                        }

                        header.setToSectionHeader();
                        tempList.add(header);
                        // This is updated only after a header is added, so a failure above leaves
                        // the old key in place.
                        lastProfi_DATE = goodDateFor;
                    }

                }catch (Exception l){
                    l.printStackTrace();
                }

            }else if (!lastProfi_DATE.equals("") && !lastProfil_Old.equals("null") && ((card_model) itemList.get(i)).getProfileDate()== null){
                card_model header = new card_model();
                header.setProfileDate("Older");
                header.setToSectionHeader();
                tempList.add(header);
                lastProfil_Old ="null";
            }


            // Every card is added whether a header came before it or not; header items are extra.
            tempList.add(itemList.get(i));
        }
        return tempList;
    }
    public void showquriesdialogue(){

        scan_shared_history_prefrence = getSharedPreferences("SCANS",0);
        scan_value = scan_shared_history_prefrence.getInt("your_int_key",0);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setIcon(R.drawable.premium);
        // The second call replaces the icon set just before it.
        alertDialog.setIcon(getResources().getDrawable(R.drawable.premium));

        alertDialog.setTitle(getResources().getString(R.string.upgrade));
        // The count comes from the "SCANS" preferences under "your_int_key" and is 0 when nothing
        // is stored. The 500 in this text is not checked against anything here.
        alertDialog.setMessage("You have used "+scan_value+" queries out of 500 allowed.To get unlimited Cards Scans please upgrade to one time purchase plan for lifetime");

        alertDialog.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        alertDialog.setPositiveButton(R.string.upgrade, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // The upgrade button closes this dialog, then opens the purchase dialog, which
                // needs isLifeTimeOwn to be set.
                setupProDialouge();

            }
        });
        alertDialog.show();
    }
    public void scanFristCardTransition(){
    }

    public void setUpAdsListenerandQuriesDailogue(){

        navigationView.getMenu();
    }

}
