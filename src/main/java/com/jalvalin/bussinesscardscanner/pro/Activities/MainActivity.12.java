package com.jalvalin.bussinesscardscanner.pro.Activities;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import com.jalvalin.bussinesscardscanner.pro.DataBase.DBhelper;
import com.jalvalin.bussinesscardscanner.pro.DataBase.ProfileDao;
import com.jalvalin.bussinesscardscanner.pro.Model.GroupsModel;
import com.jalvalin.bussinesscardscanner.pro.Model.Profile;
import com.jalvalin.bussinesscardscanner.pro.Model.card_model;
import com.jalvalin.bussinesscardscanner.pro.R;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;

/**
 * Activity holding the "add to group" dialog. The static lists listViewIdstoUse and
 * groupsListofIds carry the selected card ids and group ids across calls; they are read here but
 * never created here, so they must already be non-null when the dialog is used.
 */
public class MainActivity extends AppCompatActivity {
    public DBhelper dBhelper;
    ArrayList<GroupsModel> groupsList;
    GroupsModel groupsModel;

    public static ArrayList<Integer> listViewIdstoUse;
    public static ArrayList<Integer> groupsListofIds;
    private ProfileDao profileDao;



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
                // the empty-name and duplicate cases.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(setGroupName.getWindowToken(), 0);
                }

                add_groupsEditTExtLAyout.setVisibility(View.GONE);
                btn.setVisibility(View.VISIBLE);
            }
        });
    }


}
