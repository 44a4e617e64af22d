package com.jalvalin.bussinesscardscanner.pro.Activities;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.jalvalin.bussinesscardscanner.pro.Adapters.FavourtiesProfileArrayAdapter;
import com.jalvalin.bussinesscardscanner.pro.Adapters.MyCardsAdapter;
import com.jalvalin.bussinesscardscanner.pro.Adapters.ProfileArrayAdapter;
import com.jalvalin.bussinesscardscanner.pro.Adapters.business_group_adapter;
import com.jalvalin.bussinesscardscanner.pro.Adapters.colleague_group_adpater;
import com.jalvalin.bussinesscardscanner.pro.Adapters.customer_group_adapter;
import com.jalvalin.bussinesscardscanner.pro.Adapters.family_group_adapter;
import com.jalvalin.bussinesscardscanner.pro.Adapters.vip_group_adapter;
import com.jalvalin.bussinesscardscanner.pro.DataBase.DBhelper;
import com.jalvalin.bussinesscardscanner.pro.DataBase.ProfileDao;
import com.jalvalin.bussinesscardscanner.pro.Model.Contact_Model;
import com.jalvalin.bussinesscardscanner.pro.Model.GroupsModel;
import com.jalvalin.bussinesscardscanner.pro.Model.card_model;
import com.jalvalin.bussinesscardscanner.pro.R;
import com.jalvalin.bussinesscardscanner.pro.Utils.FireBaseUserPreferences;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Home screen. The card list, favourites, groups, group contents and settings all live in one
 * layout, and the code switches between them by changing view visibility rather than starting new
 * screens.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Other screens set these static flags to ask for a group panel to reopen. onCreate reads each
     * flag once and then resets it to false.
     */
    public static Boolean mycardsgroupopen=false;
    public static Boolean familgroupopen=false;
    public static Boolean colleguegroupopen=false;
    public static Boolean businessgroupopen=false;
    public static Boolean customergroupopen=false;
    public static Boolean vipgroupopen=false;
    public static Boolean newGroupOpen=false;
    public static Boolean open_list_group_boolean =false;
    public  static TextView select_unSelect_texview;
    public  static TextView amountOfCardsSelectedTextView;
    /**
     * These lists are static, so they outlive any single MainActivity instance. onCreate replaces
     * them with new empty lists each time it runs.
     */
    public static ArrayList<Integer> groupsListofIds;
    public static ArrayList<String> listOFFilesId;
    /**
     * This is the card count taken before date section headers are added. The selection label
     * compares against it to decide when every card is selected.
     */
    public static int mainlistsize=0;
    /**
     * Holds the ids of the cards currently checked. The main list and the favourites list both
     * write into this same list.
     */
    public static ArrayList<Integer>listViewIdstoUse;
    public Context context;
    card_model cardModel;
    DrawerLayout drawer;

    ProgressDialog pd;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor sharedpreferenceditor;
    SharedPreferences scan_shared_history_prefrence;
    public DBhelper dBhelper;
    SimpleDateFormat simpleDateFormat;

    ProgressDialog dialog;
    private ProfileDao profileDao;
    private ArrayList<card_model> profilelist;
    private ArrayList<card_model> profile_list_family;
    private ArrayList<card_model> profile_list_bussiness;
    private ArrayList<card_model> profile_list_vip;
    private ArrayList<card_model> profile_list_customer;
    private ArrayList<card_model> profile_list_colleagues;
    private ArrayList<card_model> profile_list_mycards;
    private ArrayList<card_model> favourites_list;
    TextView listviewsize_text_business;
    TextView listviewsize_text_family;
    TextView listviewsize_text_vip;
    TextView listviewsize_text_customer;
    TextView listviewsize_text_colleagues;
    TextView listviewsize_text_mycards;
    public TextView toolbarbartext;
    public LinearLayout mainbutton_layout;
    public LinearLayout setting_layout;
    public LinearLayout listinglayout;
    public LinearLayout tab_layout;
    public  LinearLayout  group_buttons;
    LinearLayout  open_create_manually;
    LinearLayout  open_scan_b_card;
    LinearLayout  open_home_BTN;
    LinearLayout  settingFloatingButton;
    LinearLayout  open_group_layout;
    LinearLayout  open_favourites_layout;
    LinearLayout favouritesListLayout;
    LinearLayout bottomSlideView;
    RelativeLayout darkLayout;

    String sortingType;
    RelativeLayout group_layout;
    ArrayList<GroupsModel> groupsList;
    ArrayList<Integer> removeviewsofGroupList;
    NavigationView navigationView;

    public  LinearLayout familygroup;
    public  LinearLayout businessgroup;
    public  LinearLayout vipgroup;
    public  LinearLayout customergroup;
    public  LinearLayout colleaguegroup;
    public  LinearLayout mycardsgroup;
    public  ListView group_selected_listview;
    public ListView listView;
    ListView favourtiesListView;
    String selectedGroupName;
    LinearLayout bottomTabs_onLongPressed;
    LinearLayout to_cards_exportbottom_tabs;
    LinearLayout to_cards_delete_bottom_tabs;
    LinearLayout to_cards_addToGroup_tabs;
    private LinearLayout nav_menu_button;
    private LinearLayout sortingToolbarIcon;
    private LinearLayout addmoreGroupsButton;
    RelativeLayout toolbarsearch_main_bc;
    RelativeLayout selectionTextlayout;

    LinearLayout to_cards_import;
    LinearLayout to_cards_export;
    LinearLayout to_cards_delete;
    LinearLayout to_cards_add_group;

    public SearchView searchView;
    public TextView searchtextView;
    ProfileArrayAdapter adapter;
    FavourtiesProfileArrayAdapter favourtiesProfileArrayAdapter;
    ImageView nav_menu_button_icon;
    boolean fromFav;
    String possibleEmail;
    Boolean ifFav_or_Grp;
    Boolean favoritesSelection;
    public Boolean backtogroup_screen;
    private FirebaseAnalytics mFirebaseAnalytics;
    FireBaseUserPreferences fireBaseUserPreferences;
    String userId;
    ArrayList<Contact_Model>accountarrayList;
    Boolean isSelectionofListviewOpen;
    int scan_value;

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
            if (ContextCompat.checkSelfPermission(this,String.valueOf(permision) ) != PackageManager.PERMISSION_GRANTED) {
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
                            // A null ifFav_or_Grp would throw on unboxing here, because it is
                            // first assigned only when favourites or groups open.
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

}
