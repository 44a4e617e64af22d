package com.jalvalin.bussinesscardscanner.pro.Activities;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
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
import com.jalvalin.bussinesscardscanner.pro.R;
import com.google.android.material.navigation.NavigationView;

public class MainActivity extends AppCompatActivity  {

    /**
     * These two views are static, so every instance of this activity shares them. Each call to
     * intializehomeview overwrites them with the views of the activity that called it last.
     */
    public static TextView amountOfCardsSelectedTextView,select_unSelect_texview;

    public ListView listView,group_selected_listview;
    public SearchView searchView;

    private LinearLayout nav_menu_button;
    private LinearLayout  sortingToolbarIcon;
    private LinearLayout addmoreGroupsButton;

    private LinearLayout toDeleteGroupFromListButton;

    LinearLayout
            settingFloatingButton,sort_order_box,linear_name_with_logo,
            linear_privacy_policy_settings,linear_share_us_setting,
            linear_rate_us_settings,linear_more_apps_settings,
            open_favourites_layout,open_group_layout,auto_save_contacts_layout,sorting_types_layout;

    LinearLayout bottomTabs_onLongPressed,open_create_manually,open_home_BTN,
            open_scan_b_card,sorting_name,sorting_dates,
            sorting_company,to_cards_delete,to_cards_delete_bottom_tabs,
            to_cards_add_group,to_cards_export,to_cards_exportbottom_tabs,
            to_cards_import,bottomSlideView,favouritesListLayout,to_cards_addToGroup_tabs;

    public LinearLayout listinglayout,mainbutton_layout,tab_layout,group_buttons;



    ImageView groupIcon,favouritesIcon,imageView_sorting_name,imageView_sorting_dates,
            imageView_sorting_company,homeIcon,createIcon,
            add_button_image,nav_menu_button_icon;


    ListView contactslistview,favourtiesListView;

    CheckBox box_first_last,box_last_first,box_phone_contacts,box_default;

    TextView order_name_text,versionCode_Text_NavigationView,
            textView_sorting_name,versionCode_Text,
            textView_sorting_dates,textView_sorting_company,homeText,createText,groupText,favouritesText;


    RelativeLayout
            selectionTextlayout,setting_auto_backup,setting_module_autosave_contacts,
            toolbarsearch_main_bc,setting_module_choose_group,setting_module_sorting
            ,setting_module_display_order,darkLayout,group_layout;

    public LinearLayout businessgroup,mycardsgroup,vipgroup,colleaguegroup,customergroup,
            familygroup,setting_layout;

    AppCompatToggleButton aSwitch,autoBack_switch,autoSave_image;

    NavigationView navigationView;


    public TextView toolbarbartext,searchtextView;


    TextView  listviewsize_text_business,listviewsize_text_mycards,
            listviewsize_text_family,listviewsize_text_vip,listviewsize_text_customer,listviewsize_text_colleagues;

    /**
     * This is a boxed Boolean, so it stays null until something assigns it. Unboxing it in a plain
     * if before then throws a NullPointerException.
     */
    Boolean ifFav_or_Grp;

    ProgressBar  progressBar;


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
}
