package com.jalvalin.bussinesscardscanner.pro.Activities;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.jalvalin.bussinesscardscanner.pro.Adapters.MyCardsAdapter;
import com.jalvalin.bussinesscardscanner.pro.Adapters.business_group_adapter;
import com.jalvalin.bussinesscardscanner.pro.Adapters.colleague_group_adpater;
import com.jalvalin.bussinesscardscanner.pro.Adapters.customer_group_adapter;
import com.jalvalin.bussinesscardscanner.pro.Adapters.family_group_adapter;
import com.jalvalin.bussinesscardscanner.pro.Adapters.generalgroupAdapter;
import com.jalvalin.bussinesscardscanner.pro.Adapters.vip_group_adapter;
import com.jalvalin.bussinesscardscanner.pro.DataBase.DBhelper;
import com.jalvalin.bussinesscardscanner.pro.DataBase.ProfileDao;
import com.jalvalin.bussinesscardscanner.pro.Model.card_model;
import com.jalvalin.bussinesscardscanner.pro.R;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    public ListView listView, group_selected_listview;
    public TextView toolbarbartext;
    public LinearLayout group_buttons;
    public SearchView searchView;
    RelativeLayout group_layout;
    String groupNAme, groupNAmeshort, selectedGroupName;
    /**
     * A Boolean object, so it stays null until a group view sets it.
     */
    Boolean ifFav_or_Grp;
    public static Boolean mycardsgroupopen = false, familgroupopen = false, colleguegroupopen = false,
            businessgroupopen =
            false, customergroupopen = false, vipgroupopen = false, newGroupOpen = false;
    public Context context;
    LinearLayout settingFloatingButton;
    ImageView nav_menu_button_icon;
    private LinearLayout sortingToolbarIcon;
    private ArrayList<card_model> profile_list_mycards, profile_list_bussiness,
            profile_list_family, profile_list_colleagues,
            profile_list_customer, newGroupsprofilesList, profile_list_vip;
    public DBhelper dBhelper;


    private ProfileDao profileDao;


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

}
