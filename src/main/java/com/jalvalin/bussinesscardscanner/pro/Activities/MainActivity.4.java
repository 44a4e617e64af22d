package com.jalvalin.bussinesscardscanner.pro.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.jalvalin.bussinesscardscanner.pro.Adapters.FavourtiesProfileArrayAdapter;
import com.jalvalin.bussinesscardscanner.pro.Adapters.MyCardsAdapter;
import com.jalvalin.bussinesscardscanner.pro.Adapters.ProfileArrayAdapter;
import com.jalvalin.bussinesscardscanner.pro.Adapters.business_group_adapter;
import com.jalvalin.bussinesscardscanner.pro.Adapters.colleague_group_adpater;
import com.jalvalin.bussinesscardscanner.pro.Adapters.customer_group_adapter;
import com.jalvalin.bussinesscardscanner.pro.Adapters.family_group_adapter;
import com.jalvalin.bussinesscardscanner.pro.Adapters.generalgroupAdapter;
import com.jalvalin.bussinesscardscanner.pro.Adapters.vip_group_adapter;
import com.jalvalin.bussinesscardscanner.pro.DataBase.DBhelper;
import com.jalvalin.bussinesscardscanner.pro.DataBase.ProfileDao;
import com.jalvalin.bussinesscardscanner.pro.Model.GroupsModel;
import com.jalvalin.bussinesscardscanner.pro.Model.card_model;
import com.jalvalin.bussinesscardscanner.pro.R;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;

/**
 * Main screen holding the card list, the group lists and the favourites list. Its back handling
 * leaves one layer of UI state per press, most specific first.
 */
public class MainActivity extends AppCompatActivity {


    /**
     * IDs of the cards picked in selection mode. It is static, so other classes can read it, and
     * it is replaced with a new list each time selection mode ends.
     */
    public static ArrayList<Integer> listViewIdstoUse;
    public static TextView amountOfCardsSelectedTextView, select_unSelect_texview;
    /**
     * Row count the selection count is compared with. When the two match, the toggle label reads
     * "Unselected All".
     */
    public static int mainlistsize = 0;
    public Context context;
    public DBhelper dBhelper;

    public ListView listView, group_selected_listview;
    LinearLayout bottomSlideView, bottomTabs_onLongPressed;
    RelativeLayout darkLayout;

    ProfileArrayAdapter adapter;
    FavourtiesProfileArrayAdapter favourtiesProfileArrayAdapter;
    ArrayList<GroupsModel> groupsList;
    private ProfileDao profileDao;
    // inner boolean variables
    Boolean isSelectionofListviewOpen, groupSelectionOpen, favoritesSelection;


    public LinearLayout tab_layout;
    public LinearLayout setting_layout;
    RelativeLayout selectionTextlayout, toolbarsearch_main_bc;
    RelativeLayout group_layout;
    LinearLayout to_cards_exportbottom_tabs, to_cards_delete_bottom_tabs, to_cards_addToGroup_tabs;

    LinearLayout favouritesListLayout;
    ListView favourtiesListView;
    SharedPreferences sharedPreferences;
    private ArrayList<card_model> profile_list_bussiness, profile_list_family, profile_list_vip,
            profile_list_colleagues, profile_list_customer, profile_list_mycards, newGroupsprofilesList, favourites_list;
    private ArrayList<card_model> profilelist;
    LinearLayout settingFloatingButton;
    String selectedGroupName;
    String sortingType;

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

}
