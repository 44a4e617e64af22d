package com.jalvalin.bussinesscardscanner.pro.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.jalvalin.bussinesscardscanner.pro.R;
import com.jalvalin.bussinesscardscanner.pro.Adapters.ProfileArrayAdapter;
import com.jalvalin.bussinesscardscanner.pro.DataBase.DBhelper;
import com.jalvalin.bussinesscardscanner.pro.DataBase.ProfileDao;
import com.jalvalin.bussinesscardscanner.pro.Model.GroupsModel;
import com.jalvalin.bussinesscardscanner.pro.Model.card_model;
import java.util.ArrayList;

/**
 * Hosts the card list, the groups view and the favourites list in one screen, switching between
 * them by toggling view visibility; each back handler below resets the bottom bar to Home before
 * restoring its own layout.
 */
public class MainActivity extends AppCompatActivity {

    public SearchView searchView;
    public ListView listView, group_selected_listview;
    public TextView toolbarbartext;
    public LinearLayout mainbutton_layout, group_buttons, listinglayout;
    private LinearLayout sortingToolbarIcon, toDeleteGroupFromListButton;
    private ArrayList<card_model> profilelist;
    ProfileArrayAdapter adapter;
    public DBhelper dBhelper;
    private ProfileDao profileDao;
    
    private ArrayList<card_model> profile_list_family, profile_list_bussiness, profile_list_mycards, profile_list_vip,
            profile_list_colleagues, profile_list_customer;
    SharedPreferences sharedPreferences;
    String sortingType;

    LinearLayout settingFloatingButton;

    RelativeLayout group_layout;

    ArrayList<GroupsModel> groupsList;
    TextView homeText ,   createText ,   groupText ,   favouritesText;
    ImageView  homeIcon ,   createIcon ,   groupIcon ,  favouritesIcon;
    ImageView nav_menu_button_icon;
    TextView listviewsize_text_business, listviewsize_text_colleagues, listviewsize_text_customer,
            listviewsize_text_family, listviewsize_text_mycards, listviewsize_text_vip;
    Boolean ifFav_or_Grp;

    LinearLayout favouritesListLayout;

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
}
