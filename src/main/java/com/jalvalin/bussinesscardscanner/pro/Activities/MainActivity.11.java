package com.jalvalin.bussinesscardscanner.pro.Activities;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import com.jalvalin.bussinesscardscanner.pro.DataBase.DBhelper;
import com.jalvalin.bussinesscardscanner.pro.Model.GroupsModel;
import com.jalvalin.bussinesscardscanner.pro.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    public LinearLayout group_buttons;
    public DBhelper dBhelper;
    ArrayList<GroupsModel> groupsList;
    GroupsModel groupsModel;
    ArrayList<Integer> removeviewsofGroupList;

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
                    } else {
                        // first insert the group name with id in the main table
                        dBhelper.insertnewGroupName(groupnametoShowOnList, "0");

                        //then we create a table group name
                        dBhelper.createNewGroup(groupName.toLowerCase() + "bcsnewgroup");
                    }

                    // get the new group from db
                    groupsList = dBhelper.getGroupsNames_LIST();
                    // Takes the last row returned as the group just added; this holds only if
                    // getGroupsNames_LIST returns groups in insertion order. It also runs when the
                    // name was rejected as a duplicate, so the last existing group gets its view
                    // added to the page a second time.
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
                    if (dBhelper.iftableexit(group_name.toLowerCase() + "bcsnewgroup")) {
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
}
