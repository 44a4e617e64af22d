package com.jalvalin.bussinesscardscanner.pro.Activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.jalvalin.bussinesscardscanner.pro.Adapters.ProfileArrayAdapter;
import com.jalvalin.bussinesscardscanner.pro.Adapters.generalgroupAdapter;
import com.jalvalin.bussinesscardscanner.pro.DataBase.DBhelper;
import com.jalvalin.bussinesscardscanner.pro.Model.GroupsModel;
import com.jalvalin.bussinesscardscanner.pro.Model.card_model;
import com.jalvalin.bussinesscardscanner.pro.R;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    public LinearLayout group_buttons;
    public DBhelper dBhelper;
    public TextView toolbarbartext;
    public SearchView searchView;

    ArrayList<GroupsModel> groupsList;
    AlertDialog ratingDialoge;
    ArrayList<Integer> removeviewsofGroupList;
    RelativeLayout group_layout;

    ProfileArrayAdapter adapter;

    public ListView group_selected_listview;
    public Context context;
    String selectedGroupName;
    private ArrayList<card_model> newGroupsprofilesList;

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
            }
        });

        rate_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
}
