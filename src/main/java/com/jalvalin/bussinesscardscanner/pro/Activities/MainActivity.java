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


}
