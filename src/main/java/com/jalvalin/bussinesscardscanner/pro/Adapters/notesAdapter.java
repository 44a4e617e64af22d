/*
 * Shows a profile's notes as list rows and lets the user delete or edit a note from a popup menu
 * on each row. Both actions work on the one list the adapter was built with: they remove the
 * affected note, then turn the remaining notes into a single string of title "_-_" text entries
 * joined by "newLinenew". That string replaces the profile's notes through ProfileDao and, through
 * DBhelper, in each fixed group table and each custom group table that holds the profile.
 * Afterwards the hosting activity, matched by its type, is asked to reload its notes list.
 */
package com.jalvalin.bussinesscardscanner.pro.Adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.jalvalin.bussinesscardscanner.pro.Activities.BusinessGroup;
import com.jalvalin.bussinesscardscanner.pro.Activities.ColleagueGroup;
import com.jalvalin.bussinesscardscanner.pro.Activities.CustomerGroup;
import com.jalvalin.bussinesscardscanner.pro.Activities.Favourites_Activity;
import com.jalvalin.bussinesscardscanner.pro.Activities.GeneralGroupsProfileGroup;
import com.jalvalin.bussinesscardscanner.pro.Activities.MyCardsGroup;
import com.jalvalin.bussinesscardscanner.pro.Activities.ProfileCreatorViewScreen;
import com.jalvalin.bussinesscardscanner.pro.Activities.ProfileViewActivity;
import com.jalvalin.bussinesscardscanner.pro.Activities.Profile_Group_Activity;
import com.jalvalin.bussinesscardscanner.pro.Activities.VipGroup;
import com.jalvalin.bussinesscardscanner.pro.DataBase.DBhelper;
import com.jalvalin.bussinesscardscanner.pro.DataBase.ProfileDao;
import com.jalvalin.bussinesscardscanner.pro.Model.GroupsModel;
import com.jalvalin.bussinesscardscanner.pro.Model.Modelnotes;
import com.jalvalin.bussinesscardscanner.pro.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The caller's list is the adapter's backing list and is also held as arrayList and
 * notesArrayList, so removing from notesArrayList at once changes what getCount and getView see.
 */
public class notesAdapter extends ArrayAdapter<Modelnotes> {

    private ProfileDao profileDao;
    private ArrayList<Modelnotes> arrayList;
    Context context;
    private String complateTextofNotes;
    private ArrayList<Modelnotes> notesArrayList;
    private StringBuilder stringBuilder;
    /**
     * Row id of the profile whose notes are shown; every write below targets it, and group
     * membership checks pass it as a string.
     */
    private int profileId;
    Activity activity;
    /**
     * Custom group names, read once in the constructor; groups added later are not walked by this
     * adapter's delete or edit writes.
     */
    private ArrayList<GroupsModel> groupsList;
    private DBhelper dBhelper;

    public notesAdapter(Context context, ArrayList<Modelnotes> modelnotesArrayList,String myComplateStr,int profileId) {
        super(context, 0, modelnotesArrayList);
        this.context = context;
        this.arrayList = modelnotesArrayList;
        this.complateTextofNotes = myComplateStr;
        this.profileDao = ProfileDao.getInstance(context);
        this.notesArrayList = modelnotesArrayList;
        this.profileId = profileId;
        dBhelper = new DBhelper(context);
        // Loaded here, so every row's delete and edit reuse the same groupsList instead of
        // querying per click.
        groupsList = dBhelper.getGroupsNames_LIST();
    }

    @Override
    public int getCount() {
        // Counts the shared list, which shrinks right away when a note is deleted or edited.
        return arrayList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call and convertView is not reused, so the listeners below
        // capture the position of this call.
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.add_notes_list_item_view, parent, false);
        LinearLayout toDeleteandEditNotes = view.findViewById(R.id.todelete_andeditnotes);
        if (position == arrayList.size()-1){
            toDeleteandEditNotes.setVisibility(View.GONE);
        }else {
            toDeleteandEditNotes.setVisibility(View.VISIBLE);

        }

        // Any note whose text contains "From" anywhere (case-sensitive) has the edit/delete
        // control hidden, otherwise it is shown; this check runs second, so it sets the final
        // visibility for every row, the last one included.
        if(arrayList.get(position).getNotesText().contains("From")){
            toDeleteandEditNotes.setVisibility(View.GONE);
        }else {
            toDeleteandEditNotes.setVisibility(View.VISIBLE);

        }

        toDeleteandEditNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Anchored to the tapped control, so the menu opens next to that row.
                PopupMenu pop = new PopupMenu(notesAdapter.this.getContext(),toDeleteandEditNotes);
                pop.getMenuInflater().inflate(R.menu.notesmenulist, pop.getMenu());
                pop.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {

                        if (menuItem.getItemId() == R.id.nav_delete) {
                            // position is the index captured when this row was bound; removing it
                            // from the shared list also removes the note from the adapter's data.
                            notesArrayList.remove(position);

                            String complatenoteNewStr = "";
                            // Walks from the last index down to 0, so the stored string lists
                            // notes in reverse of list order; for example remaining [A, B] gives
                            // "B.title_-_B.textnewLinenewA.title_-_A.textnewLinenew", trailing
                            // separator included. An empty list yields an empty string.
                            for (int i = notesArrayList.size()-1; i >= 0; i--) {
                                complatenoteNewStr = complatenoteNewStr+notesArrayList.get(i).getNotesTitle() + "_-_" + notesArrayList.get(i).getNotesText()+"newLinenew";
                            }

                            // The main profile record is written first; the group tables below get
                            // the same string so each stored copy of the profile matches.
                            profileDao.editNotesOfProfile(profileId,complatenoteNewStr);

                            //---editnotes for family
                            if (dBhelper.hasObject_family(String.valueOf(profileId))){
                                dBhelper.editNotesOfProfile(profileId,complatenoteNewStr,"familygroup");
                            }
                            //---editnotes for business workplace
                            if (dBhelper.hasObject_business(String.valueOf(profileId))){
                                dBhelper.editNotesOfProfile(profileId,complatenoteNewStr,"bussinesgroup");
                            }
                            //---editnotes for colleagues workplace
                            if (dBhelper.hasObject_collegues(String.valueOf(profileId))){
                                dBhelper.editNotesOfProfile(profileId,complatenoteNewStr,"collegeuesgroup");
                            }

                            //---edit notes for customer workplace
                            if (dBhelper.hasObject_customer(String.valueOf(profileId))){
                                dBhelper.editNotesOfProfile(profileId,complatenoteNewStr,"customergroup");
                            }

                            //---edit notes for vip workplace
                            if (dBhelper.hasObject_vip(String.valueOf(profileId))){
                                dBhelper.editNotesOfProfile(profileId,complatenoteNewStr,"vipgroup");
                            }

                            if (groupsList.size()!=0){

                                for (int i=0;i<groupsList.size();i++){
                                    String groupMiniName = groupsList.get(i).getGroupname();
                                    String editedTabbleName= "";
                                    // A name with a space is trimmed, has its spaces removed and
                                    // anything not a letter or digit stripped; a name without a
                                    // space is used as given. Either way it is then lowercased and
                                    // suffixed, so "My Team!" becomes "myteambcsnewgroup".
                                    if (groupMiniName.contains(" ")){
                                        editedTabbleName = groupMiniName.trim().replace(" ", "").replaceAll("[^a-zA-Z0-9]", "");
                                    }else {
                                        editedTabbleName = groupMiniName;
                                    }

                                    // The table must both exist and contain this profile before
                                    // its notes column is rewritten.
                                    if (dBhelper.iftableexit(editedTabbleName.toLowerCase()+"bcsnewgroup")&&dBhelper.hasObject_inGenerlGroup(String.valueOf(profileId),editedTabbleName.toLowerCase()+"bcsnewgroup")){
                                        dBhelper.editNotesOfProfile(profileId,complatenoteNewStr,editedTabbleName.toLowerCase()+"bcsnewgroup");
                                    }
                                }
                            }

                            // Shown only after all database writes above have run.
                            Toast.makeText(context, context.getResources().getString(R.string.notes_deleted_successfully), Toast.LENGTH_SHORT).show();
                            // Hosts are matched by concrete type; a context that is none of these
                            // types gets no list refresh after the delete.
                            if (context instanceof ProfileViewActivity) {
                                ((ProfileViewActivity)context).reFreshNotesList();


                            }

                            if (context instanceof Favourites_Activity) {
                                ((Favourites_Activity)context).reFreshNotesList();

                            }
                            if (context instanceof ProfileCreatorViewScreen) {
                                ((ProfileCreatorViewScreen)context).reFreshNotesList();

                            }

                            if (context instanceof BusinessGroup) {
                                ((BusinessGroup)context).reFreshNotesList();

                            }

                            if (context instanceof Profile_Group_Activity) {
                                ((Profile_Group_Activity)context).reFreshNotesList();

                            }

                            if (context instanceof ColleagueGroup) {
                                ((ColleagueGroup)context).reFreshNotesList();

                            }
                            if (context instanceof CustomerGroup) {
                                ((CustomerGroup)context).reFreshNotesList();

                            }
                            if (context instanceof VipGroup) {
                                ((VipGroup)context).reFreshNotesList();

                            }


                            if (context instanceof GeneralGroupsProfileGroup) {
                                ((GeneralGroupsProfileGroup)context).reFreshNotesList();

                            }
                            if (context instanceof MyCardsGroup) {
                                ((MyCardsGroup)context).reFreshNotesList();

                            }

                        }else if(menuItem.getItemId() == R.id.nav_edit){

                            // Passes the adapter's own context, so inside updatenotes the
                            // parameter and the field refer to the same object.
                            updatenotes(context, arrayList.get(position).getNotesText(),position);
                        }

                        // Returning true marks the click as handled for both items and for any
                        // other menu item.
                        return true;
                    }
                });

                pop.show();

            }
        });


        TextView noteTextview_Date = view.findViewById(R.id.noteTextview_Date);
        TextView noteTextview_memotxt = view.findViewById(R.id.noteTextview_memotxt);

        // The note title goes into the date view; notes saved through updatenotes get titles of
        // the form "Note Saved: <timestamp>".
        noteTextview_Date.setText(arrayList.get(position).getNotesTitle());
        noteTextview_memotxt.setText(arrayList.get(position).getNotesText());

        return view;
    }

    /**
     * Opens a dialog prefilled with the note's text; the update button replaces the note at
     * position1 with the entered text under a fresh timestamp title, then writes the whole list
     * back and refreshes the host just as delete does.
     */
    public void updatenotes(Context context, String notesText, int position1){
        View dialogView  = LayoutInflater.from(context).inflate(R.layout.notesedit_layout,null);
        AlertDialog deleteDialog = new AlertDialog.Builder(context).create();
        deleteDialog.setView(dialogView);
        // Not cancelable, so back press and outside taps do not close it; only the update button
        // dismisses it.
        deleteDialog.setCancelable(false);
        EditText editText = dialogView.findViewById(R.id.notes_Edit_Input);
        CardView updateNotesButton = dialogView.findViewById(R.id.updateNotesButton);


        editText.setText(notesText);

        editText.requestFocus();
        updateNotesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String enterdNote = editText.getText().toString();
                // The pattern has three spaces between date and time; the formatted value becomes
                // part of the new note's title.
                DateFormat df = new SimpleDateFormat("yyyy/MM/dd   HH:mm");
                Date date = new Date();

                // Removing before rebuilding drops the old copy of the edited note, so the
                // rewritten text below replaces it rather than adding a second entry. A rejected
                // input keeps the note in the list, which later edits and deletes write back.
                if (!enterdNote.equals("") && !enterdNote.equals(" ")) notesArrayList.remove(position1);

                // Same reverse-order serialization as delete, built from the list after the edited
                // note was removed.
                String complatenoteNewStr = "";
                for (int i = notesArrayList.size()-1; i >= 0; i--) {
                    complatenoteNewStr = complatenoteNewStr+notesArrayList.get(i).getNotesTitle() + "_-_" + notesArrayList.get(i).getNotesText()+"newLinenew";
                }

                // Only an exact "" or a single space is rejected, and nothing is written back. Other
                // whitespace-only input is saved.
                if (!enterdNote.equals(""))
                {
                    if (!enterdNote.equals(" ")){
                        // The edited note is appended after the reversed list with one more
                        // "newLinenew" in front, so with [A, B] remaining the string ends
                        // "...A.textnewLinenewnewLinenewNote Saved: <timestamp>_-_<text>", placing
                        // it after the entry at index 0.
                        complatenoteNewStr = complatenoteNewStr+"newLinenew"+ "Note Saved: " + df.format(date) + "_-_" + enterdNote;
                        // Written only for accepted input; the group tables below receive the same
                        // string.
                        profileDao.editNotesOfProfile(profileId,complatenoteNewStr);

                        //---editnotes for family
                        if (dBhelper.hasObject_family(String.valueOf(profileId))){
                            dBhelper.editNotesOfProfile(profileId,complatenoteNewStr,"familygroup");
                        }
                        //---editnotes for business workplace
                        if (dBhelper.hasObject_business(String.valueOf(profileId))){
                            dBhelper.editNotesOfProfile(profileId,complatenoteNewStr,"bussinesgroup");
                        }
                        //---editnotes for colleagues workplace
                        if (dBhelper.hasObject_collegues(String.valueOf(profileId))){
                            dBhelper.editNotesOfProfile(profileId,complatenoteNewStr,"collegeuesgroup");
                        }

                        //---edit notes for customer workplace
                        if (dBhelper.hasObject_customer(String.valueOf(profileId))){
                            dBhelper.editNotesOfProfile(profileId,complatenoteNewStr,"customergroup");
                        }

                        //---edit notes for vip workplace
                        if (dBhelper.hasObject_vip(String.valueOf(profileId))){
                            dBhelper.editNotesOfProfile(profileId,complatenoteNewStr,"vipgroup");
                        }

                        if (groupsList.size()!=0) {

                            for (int i = 0; i < groupsList.size(); i++) {
                                String groupMiniName = groupsList.get(i).getGroupname();
                                String editedTabbleName = "";
                                if (groupMiniName.contains(" ")) {
                                    editedTabbleName = groupMiniName.trim().replace(" ", "").replaceAll("[^a-zA-Z0-9]", "");
                                } else {
                                    editedTabbleName = groupMiniName;
                                }

                                // Same table-name rule and existence plus membership check as in
                                // the delete path.
                                if (dBhelper.iftableexit(editedTabbleName.toLowerCase() + "bcsnewgroup") && dBhelper.hasObject_inGenerlGroup(String.valueOf(profileId), editedTabbleName.toLowerCase() + "bcsnewgroup")) {
                                    dBhelper.editNotesOfProfile(profileId, complatenoteNewStr, editedTabbleName.toLowerCase() + "bcsnewgroup");
                                }
                            }
                        }
                        // The message is a literal here, while the delete path reads its message
                        // from string resources.
                        Toast.makeText(notesAdapter.this.context, "Notes Updated Successfully", Toast.LENGTH_SHORT).show();
                        // The first three checks use the context parameter and the later ones the
                        // field; when called from getView both are the same object.
                        if (context instanceof ProfileViewActivity) {
                            ((ProfileViewActivity)context).reFreshNotesList();


                        }

                        if (context instanceof Favourites_Activity) {
                            ((Favourites_Activity)context).reFreshNotesList();

                        }
                        if (context instanceof ProfileCreatorViewScreen) {
                            ((ProfileCreatorViewScreen)context).reFreshNotesList();

                        }
                        if (notesAdapter.this.context instanceof BusinessGroup) {
                            ((BusinessGroup)notesAdapter.this.context).reFreshNotesList();

                        }
                        if (notesAdapter.this.context instanceof Profile_Group_Activity) {
                            ((Profile_Group_Activity)notesAdapter.this.context).reFreshNotesList();

                        }

                        if (notesAdapter.this.context instanceof ColleagueGroup) {
                            ((ColleagueGroup)notesAdapter.this.context).reFreshNotesList();

                        }
                        if (notesAdapter.this.context instanceof CustomerGroup) {
                            ((CustomerGroup)notesAdapter.this.context).reFreshNotesList();

                        }
                        if (notesAdapter.this.context instanceof VipGroup) {
                            ((VipGroup)notesAdapter.this.context).reFreshNotesList();

                        }


                        if (notesAdapter.this.context instanceof GeneralGroupsProfileGroup) {
                            ((GeneralGroupsProfileGroup)notesAdapter.this.context).reFreshNotesList();

                        }
                        if (notesAdapter.this.context instanceof MyCardsGroup) {
                            ((MyCardsGroup)notesAdapter.this.context).reFreshNotesList();

                        }
                    }
                }

                //input method service------------------------------------------------------------------
                InputMethodManager inputmanager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

                // Runs whether or not the note was saved, so rejected input still closes the
                // keyboard and dialog with nothing written.
                inputmanager.hideSoftInputFromWindow(editText.getWindowToken(), 0);


                // Dismissing is the only way this non-cancelable dialog closes.
                deleteDialog.dismiss();
            }
        });


        // Set before show so the keyboard appears together with the dialog for the focused
        // EditText.
        deleteDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        deleteDialog.show();

        // Applied after show; the transparent window background leaves only the inflated layout's
        // own drawing visible around the content.
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
