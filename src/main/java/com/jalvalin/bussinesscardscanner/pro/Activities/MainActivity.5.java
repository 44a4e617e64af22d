package com.jalvalin.bussinesscardscanner.pro.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.jalvalin.bussinesscardscanner.pro.Adapters.business_group_adapter;
import com.jalvalin.bussinesscardscanner.pro.DataBase.DBhelper;
import com.jalvalin.bussinesscardscanner.pro.DataBase.ProfileDao;
import com.jalvalin.bussinesscardscanner.pro.Model.GroupsModel;
import com.jalvalin.bussinesscardscanner.pro.Model.card_model;
import com.jalvalin.bussinesscardscanner.pro.R;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {
    LinearLayout bottomTabs_onLongPressed;
    public Context context;
    String selectedGroupName;
    ArrayList<GroupsModel> groupsList;
    Boolean isSelectionofListviewOpen, groupSelectionOpen, favoritesSelection;
    public static int mainlistsize = 0;
    public static ArrayList<Integer> listViewIdstoUse;
    public static TextView select_unSelect_texview, amountOfCardsSelectedTextView;
    public static Boolean scan_completed_boolean;
    InputStream inputStream;
    public LinearLayout group_buttons, tab_layout;
    public TextView toolbarbartext;
    static Boolean tomanuallyadd = false;
    public DBhelper dBhelper;
    ProgressDialog dialog;
    RelativeLayout group_layout;
    private ProfileDao profileDao;
    AlertDialog ratingDialoge;
    RelativeLayout selectionTextlayout;
    LinearLayout to_cards_addToGroup_tabs;
    LinearLayout to_cards_exportbottom_tabs;
    RelativeLayout toolbarsearch_main_bc;
    int RESULT_LOAD_FILE = 7;
    private List<String> scan_list_data;
    public ListView group_selected_listview;
    public SearchView searchView;

    public void deleteBulkCardsDialogue() {

        LayoutInflater factory = LayoutInflater.from(this);
        final View deleteDialogView = factory.inflate(R.layout.dialoge_delete_profile, null);
        final AlertDialog deleteDialog = new AlertDialog.Builder(this).create();
        deleteDialog.setView(deleteDialogView);


        TextView text_dig = deleteDialogView.findViewById(R.id.delete_title_text);
        TextView text_sure = deleteDialogView.findViewById(R.id.delete_detail_Text);

        text_dig.setText(context.getResources().getString(R.string.delete_profile));
        text_sure.setText(context.getResources().getString(R.string.are_you_sure_to_delete_profile));

        Button dialog_cancel = deleteDialogView.findViewById(R.id.cancel);
        Button dialog_delete_profile = deleteDialogView.findViewById(R.id.delete_profile);


        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        //delete every selected card
        dialog_delete_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                // Each selected card id is handled on its own pass, so every table lookup and
                // delete below uses the same listViewIdstoUse.get(i). An empty selection skips
                // straight to the restart.
                for (int i = 0; i < listViewIdstoUse.size(); i++) {

                    // The progress dialog is cancelled on every pass of the loop, not once before
                    // it.
                    dialog.cancel();
                    // In a group view the card is removed only from that group's table. The
                    // profile row, its images and its favourite entry are kept.
                    if (groupSelectionOpen) {
                        // These names must match the stored built-in group names exactly, because
                        // equals is case-sensitive. A name that matches none of them falls through
                        // to the user-group check below.
                        if (selectedGroupName.equals("Family Group")) {
                            if (dBhelper.hasObject_family(listViewIdstoUse.get(i).toString())) {
                                dBhelper.deleteprofile_family(listViewIdstoUse.get(i));
                            }
                        }
                        if (selectedGroupName.equals("MyCards Group")) {
                            // MyCards membership lives in profileDao, not in dBhelper like the
                            // other built-in groups.
                            if (profileDao.hasObject_MyCards(listViewIdstoUse.get(i).toString()))
                                profileDao.deleteprofile_MyCards(String.valueOf(listViewIdstoUse.get(i)));
                        }
                        if (selectedGroupName.equals("Business Group")) {
                            if (dBhelper.hasObject_business(listViewIdstoUse.get(i).toString())) {
                                dBhelper.deleteprofile_bussiness(listViewIdstoUse.get(i));
                            }
                        }
                        if (selectedGroupName.equals("Vip Group")) {
                            if (dBhelper.hasObject_vip(listViewIdstoUse.get(i).toString())) {
                                dBhelper.deleteprofile_vip(listViewIdstoUse.get(i));
                            }
                        }
                        if (selectedGroupName.equals("Colleague Group")) {
                            if (dBhelper.hasObject_collegues(listViewIdstoUse.get(i).toString())) {
                                dBhelper.deleteprofile_colleague(listViewIdstoUse.get(i));
                            }
                        }
                        if (selectedGroupName.equals("Customer Group")) {
                            if (dBhelper.hasObject_customer(listViewIdstoUse.get(i).toString())) {
                                dBhelper.deleteprofile_customer(listViewIdstoUse.get(i));
                            }
                        }


                        //check and delete the profile from user new group
                        groupsList = dBhelper.getGroupsNames_LIST();
                        for (GroupsModel group : groupsList) {

                            // table name of the group
                            String cardFileName = group.getGroupname();
                            String checkingNameOf = group.getGroupname();
                            String groupItemsCount = group.getGroupitemsCount();
                            int Id = group.getId();


                            //if the name contains a space
                            if (cardFileName.contains(" ")) {
                                cardFileName = cardFileName.trim().replace(" ", "").replaceAll("[^a-zA-Z0-9]", "");
                                cardFileName = cardFileName.toLowerCase() + "bcsnewgroup";
                            } else {
                                cardFileName = cardFileName.toLowerCase() + "bcsnewgroup";
                            }
                            // Only groups whose derived table exists are touched, so a group with
                            // no table is skipped instead of queried.
                            if (dBhelper.iftableexit(cardFileName)) {
                                // Only the group currently open is changed. A card that also
                                // belongs to another user group stays there.
                                if (checkingNameOf.equals(selectedGroupName)) {
                                    //get all items contain in table
                                    if (dBhelper.hasObject_inGenerlGroup(String.valueOf(listViewIdstoUse.get(i)), cardFileName)) {
                                        dBhelper.deleteprofile_newGroupProfiles(listViewIdstoUse.get(i), cardFileName);
                                        // The count is stored as text, so it must hold a plain
                                        // integer for parseInt to succeed. For example, "5"
                                        // becomes 4 and is written back as "4".
                                        int counted_items = Integer.parseInt(groupItemsCount);
                                        int increse_items = (counted_items - 1);
                                        dBhelper.updategroupStates(Id, String.valueOf(increse_items));
                                    }
                                }
                            }
                        }
                    } else {

                        // In the favourites view only the favourite entry is removed. The card
                        // profile itself is kept.
                        if (favoritesSelection) {
                            List<card_model> temp = dBhelper.getcarddetail_Offavourties();
                            for (card_model name : temp) {

                                // Ids are compared with equals on the boxed values, not with ==.
                                if (name.getId().equals(listViewIdstoUse.get(i))) {
                                    dBhelper.deleteprofile_Favourites(listViewIdstoUse.get(i));
                                }
                            }

                        } else {

                            // In the main view the card is wiped everywhere: the built-in groups,
                            // image files, the profile row, favourites and every user group.
                            groupsList = dBhelper.getGroupsNames_LIST();
                            //delete profile from the all groups

                            try {
                                // All five built-in group deletes run without checking membership
                                // first. A NullPointerException here is logged and does not stop
                                // the rest of the deletion.
                                dBhelper.deleteprofile_family(listViewIdstoUse.get(i));
                                dBhelper.deleteprofile_colleague(listViewIdstoUse.get(i));
                                dBhelper.deleteprofile_customer(listViewIdstoUse.get(i));
                                dBhelper.deleteprofile_vip(listViewIdstoUse.get(i));
                                dBhelper.deleteprofile_bussiness(listViewIdstoUse.get(i));
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }


                            ///////delete all the image of card against card id from image fodler as well from database
                            card_model check_from_card_model = profileDao.getcardbyID(listViewIdstoUse.get(i));

                            if (check_from_card_model != null) {
                                if (check_from_card_model.getImagepath() != null) {
                                    if (!check_from_card_model.getImagepath().isEmpty()) {
                                        String imagesPresent = check_from_card_model.getImagepath();
                                        //if image path contains more then one image path
                                        if (imagesPresent.contains("_-_-_")) {
                                            //split it by this point
                                            String[] images = imagesPresent.split("_-_-_");
                                            //each seprated path, check and delete it
                                            if (images.length != 0) {
                                                //delete first image
                                                String first_image = images[0];
                                                // A file is deleted only if it exists, so a path to
                                                // an already removed image is ignored.
                                                File fdelete = new File(first_image);
                                                if (fdelete.exists()) {
                                                    fdelete.delete();
                                                }

                                                if (images.length > 1) {
                                                    //delete second image
                                                    String second_image = images[1];
                                                    File delete_secondImage = new File(second_image);
                                                    if (delete_secondImage.exists()) {
                                                        delete_secondImage.delete();
                                                    }
                                                }
                                            }
                                        } else {
                                            //if image contains single image
                                            File fdelete = new File(imagesPresent);
                                            if (fdelete.exists()) {
                                                fdelete.delete();
                                            }
                                        }
                                    }
                                }
                            }
                            //delete the profile data
                            profileDao.deleteprofile(listViewIdstoUse.get(i));


                            // Every favourite is scanned and any entry with this id is removed.
                            List<card_model> temp = dBhelper.getcarddetail_Offavourties();
                            for (card_model name : temp) {

                                if (name.getId().equals(listViewIdstoUse.get(i))) {
                                    dBhelper.deleteprofile_Favourites(listViewIdstoUse.get(i));
                                }
                            }

                            //check and delete the profile from user new group
                            for (GroupsModel group : groupsList) {

                                // table name of the group
                                String cardFileName = group.getGroupname();
                                String groupItemsCount = group.getGroupitemsCount();
                                int Id = group.getId();

                                //if the name contains a space
                                if (cardFileName.contains(" ")) {
                                    cardFileName = cardFileName.trim().replace(" ", "").replaceAll("[^a-zA-Z0-9]", "");
                                    cardFileName = cardFileName.toLowerCase() + "bcsnewgroup";
                                } else {
                                    cardFileName = cardFileName.toLowerCase() + "bcsnewgroup";
                                }
                                if (dBhelper.iftableexit(cardFileName)) {
                                    //get all items contain in table
                                    if (dBhelper.hasObject_inGenerlGroup(String.valueOf(listViewIdstoUse.get(i)), cardFileName)) {
                                        dBhelper.deleteprofile_newGroupProfiles(listViewIdstoUse.get(i), cardFileName);
                                        int counted_items = Integer.parseInt(groupItemsCount);
                                        int increse_items = (counted_items - 1);
                                        dBhelper.updategroupStates(Id, String.valueOf(increse_items));
                                    }
                                }
                            }


                        }

                    }

                }


                // restart the activity to show the updated list
                Intent i = new Intent(MainActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });

        deleteDialog.show();
        // The transparent background is set after show(), so the custom dialog layout is drawn
        // without the default frame.
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void feedBack() {
        String EmailId = "support@example.com";
        String emailSubject = "Business Card Scanner Pro Feedback";
        String emailMessageBody = "";

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The screen diagonal in inches is worked out from pixels and dpi. For example, 1080x1920
        // px at 480 dpi gives 2.25 and 4.0, and sqrt(5.0625 + 16) ≈ 4.59.
        double diag = Math.sqrt(Math.pow((dm.widthPixels / dm.xdpi), 2) + Math.pow((dm.heightPixels / dm.ydpi), 2));
        // The diagonal is rounded to one decimal place, so 4.59 becomes 4.6.
        double displayfirsetError = ((Math.round(diag * 10) / 10.0));
        String deafultLanguage = Locale.getDefault().getDisplayLanguage();
        String phone_product = android.os.Build.PRODUCT;
        String phone_Model = android.os.Build.MODEL;
        String phone_brand = android.os.Build.BRAND;
        String display_size = String.valueOf(displayfirsetError);
        String phone_type = android.os.Build.TYPE;
        String versionCodeAndroid = android.os.Build.VERSION.RELEASE;
        // The network country code of the phone radio is used, not the locale, so it reflects the
        // current network.
        String phoneCountryCode = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
        String versionCode = "";
        String versionName = "";
        // If the app's own package info cannot be read, both version fields are left empty and the
        // email is still sent.
        try {
            PackageInfo pinfo = null;
            pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pinfo.versionName;
            versionCode = String.valueOf(pinfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The leading blank lines leave room for the user's message above the device details.
        emailMessageBody = "\n\n\n\n" +
                " PRODUCT : " + phone_product +
                "\n MODEL : " + phone_Model +
                "\nBRAND : " + phone_brand +
                "\nDISPLAY : " + display_size + " inches" +
                "\nTYPE : " + phone_type +
                "\nVERSION_ANDROID : " + versionCodeAndroid + "" +
                "\nLanguage : " + deafultLanguage +
                "\nVersion Code : " + versionCode +
                "\nVersion Name : " + versionName +
                "\nCountry Code : " + phoneCountryCode;


        Intent gmailIntent = new Intent(Intent.ACTION_SEND);
        gmailIntent.setType("text/plain");
        gmailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{EmailId});
        gmailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
        gmailIntent.putExtra(Intent.EXTRA_TEXT, emailMessageBody);

        ResolveInfo chosen = null;
        List<ResolveInfo> availableApps = getPackageManager().queryIntentActivities(gmailIntent, 0);
        // A Gmail activity is preferred when found. If several match, the last one in the list
        // wins.
        for (ResolveInfo ri : availableApps) {
            if (ri.activityInfo.packageName.endsWith(".gm")
                    || ri.activityInfo.name.toLowerCase().contains("gmail"))
                chosen = ri;
        }

        // With no Gmail match the intent stays implicit and the system picks a mail app.
        if (chosen != null)
            gmailIntent.setClassName(chosen.activityInfo.packageName,
                    chosen.activityInfo.name);

        startActivity(gmailIntent);
    }

    public void moreApp() {
        String url = "https://play.google.com/store/apps/developer?id=Example+Developer";


        // Any failure to launch the store link shows a toast instead of crashing.
        try {
            Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            startActivity(launch);


        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Unable to Connect Try Again...", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }


    public View getViewByPosition(int pos, ListView listView) {
        // Only rows on screen exist as child views, and child index 0 is the first visible
        // position.
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        // An off-screen position gets a new view built by the adapter. That view is not attached
        // to the list, so changes to it are not shown.
        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            // For example, with the first visible position at 10, position 12 is child 2.
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    public void manuallGroupClickListener(int groupName) {
        toolbarbartext.setText(groupName);
        toolbarbartext.setVisibility(View.VISIBLE);
        group_layout.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        group_buttons.setVisibility(View.GONE);
        group_selected_listview.setVisibility(View.VISIBLE);
        // The shared helper instance is fetched again whenever a group is opened by hand.
        dBhelper = DBhelper.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        //reset the selection ui and close the rating dialog
        try {
            selectionTextlayout.setVisibility(View.GONE);
            toolbarsearch_main_bc.setVisibility(View.VISIBLE);
            // A rating dialog left open is closed when the activity resumes.
            if (ratingDialoge != null) {
                if (ratingDialoge.isShowing()) {
                    ratingDialoge.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than OK ends the handling here, and a decode error is the only case
        // shown to the user.
        if (resultCode != RESULT_OK) {
            Log.d("QRCScanner-MainActivity", "COULD NOT GET A GOOD RESULT.");
            if (data == null)
                return;
            //the qr scanner reports an image it could not decode
            if (data.getStringExtra("com.blikoon.qrcodescanner.error_decoding_image") != null) {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle("Scan Error");
                alertDialog.setMessage("QR Code could not be scanned");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int which) {
                                di.dismiss();
                            }
                        });
                alertDialog.show();
            }
            return;
        }

        // Request 101 is the QR scan. The scanned text is added with a trailing newline.
        if (requestCode == 101) {
            if (data == null)
                return;
            //pass the scanned qr text on to the profile creator
            String result = data.getStringExtra("com.blikoon.qrcodescanner.got_qr_scan_relult");
            StringBuilder scanResult = new StringBuilder();
            scanResult.append(result).append("\n");
            String scanLine = scanResult.toString();
            // scan_list_data keeps earlier entries, so all of them are passed on to the profile
            // creator.
            scan_list_data.add(scanLine);
            Log.d("QRCScanner-MainActivity", "Have scan result in your app activity :" + result);
            scan_completed_boolean = true;
            Intent profileIntent = new Intent(this, ProfileCreatorActivity.class);
            profileIntent.putStringArrayListExtra("profile_data_key_scan", (ArrayList<String>) scan_list_data);
            profileIntent.putExtra("SCAN_COMPLETED", scan_completed_boolean);
            // This marks the profile as coming from a scan, not from manual entry.
            tomanuallyadd = false;
            startActivity(profileIntent);
        }

        // The file import runs only on API 29 and up. On older versions nothing happens.
        if (requestCode == RESULT_LOAD_FILE) {
            try {
                Uri fileUri = data.getData();
                if (Build.VERSION.SDK_INT >= 29) {
                    inputStream = getContentResolver().openInputStream(fileUri);
                    Cursor cursor = getContentResolver().query(fileUri, null, null, null, null);
                    // The file name comes from the display-name column of the content provider.
                    int nameIndex = cursor.getColumnIndex("_display_name");
                    cursor.moveToFirst();
                    //only import files with the vcf extension
                    if (cursor.getString(nameIndex).endsWith(".vcf")) {
                        new saveVCFFile().execute();
                    } else {
                        Toast.makeText(this, "Please choose correct VCF file.", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public void listPressedVibration() {

        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // This is a fixed 100 ms vibration as feedback for a long press.
        v.vibrate(100);

    }

    public void groupListLongPressed(ArrayList<card_model> tempList, int position) {
        // A long press switches the group list into selection mode. The export, add-to-group and
        // search bars are hidden, and the selection bar is shown.
        groupSelectionOpen = true;
        group_selected_listview.setLongClickable(true);
        listPressedVibration();
        to_cards_addToGroup_tabs.setVisibility(View.GONE);
        to_cards_exportbottom_tabs.setVisibility(View.GONE);
        toolbarsearch_main_bc.setVisibility(View.GONE);
        selectionTextlayout.setVisibility(View.VISIBLE);
        tab_layout.setVisibility(View.INVISIBLE);

        isSelectionofListviewOpen = true;
        final ArrayList<card_model> currentGroupList = tempList;
        // The adapter is rebuilt with groupSelectionOpen set, so the rows are drawn with their
        // checkboxes.
        final business_group_adapter bs_adapter = new business_group_adapter(this, currentGroupList, groupSelectionOpen);
        group_selected_listview.setAdapter(bs_adapter);
        bottomTabs_onLongPressed.setVisibility(View.VISIBLE);
        View current_view = getViewByPosition(position, group_selected_listview);
        CheckBox chk = (CheckBox) current_view.findViewById(R.id.listview_checkedbox);
        chk.setChecked(true);
        // The long-pressed row starts out checked and its card id is the first one added to the
        // selection.
        listViewIdstoUse.add(currentGroupList.get(position).getId());
        String getSelectedItemsAmount_roupSelected = String.valueOf(listViewIdstoUse.size());
        select_unSelect_texview.setText("Select All");
        amountOfCardsSelectedTextView.setText(getSelectedItemsAmount_roupSelected + " card(s) selected");

        if (isSelectionofListviewOpen) {
            group_selected_listview.setItemsCanFocus(true);
            group_selected_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    try {

                        card_model temp_card = currentGroupList.get(position);
                        // Section header rows cannot be selected.
                        if (!temp_card.isSectionHeader()) {
                            CheckBox chk = (CheckBox) view.findViewById(R.id.listview_checkedbox);
                            if (chk.isChecked()) {
                                chk.setChecked(false);
                                if (listViewIdstoUse.size() != 0) {
                                    try {
                                        // indexOf finds the position of the card id, and the int
                                        // result picks the remove-by-index overload.
                                        listViewIdstoUse.remove(listViewIdstoUse.indexOf(Integer.parseInt(String.valueOf(currentGroupList.get(position).getId()))));

                                        String getSelectedItemsAmount = String.valueOf(listViewIdstoUse.size());
                                        amountOfCardsSelectedTextView.setText(getSelectedItemsAmount + " card(s) selected");
                                        if (getSelectedItemsAmount.equals("0")) {
                                            select_unSelect_texview.setText("Select All");

                                        } else if (getSelectedItemsAmount.equals(String.valueOf(mainlistsize))) {
                                            select_unSelect_texview.setText("Unselected All");

                                        }

                                    } catch (ConcurrentModificationException n) {
                                        n.printStackTrace();
                                    }
                                }

                            } else {
                                chk.setChecked(true);
                                listViewIdstoUse.add(currentGroupList.get(position).getId());
                                String getSelectedItemsAmount = String.valueOf(listViewIdstoUse.size());
                                amountOfCardsSelectedTextView.setText(getSelectedItemsAmount + " card(s) selected");
                                if (getSelectedItemsAmount.equals("0")) {
                                    select_unSelect_texview.setText("Select All");
                                } else if (getSelectedItemsAmount.equals(String.valueOf(mainlistsize))) {
                                    select_unSelect_texview.setText("Unselected All");
                                }
                            }

                        }

                    } catch (NullPointerException b) {
                        b.printStackTrace();
                    }

                }
            });
        }
    }

}
