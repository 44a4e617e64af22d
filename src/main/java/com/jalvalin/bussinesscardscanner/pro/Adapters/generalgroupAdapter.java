/*
 * Shows the cards of one group as list rows and handles each row's menu actions. getView builds
 * each row from a card_model. The row shows a thumbnail that Picasso loads after a half-second
 * delay, or the name's first word as a placeholder. In selection mode a checkbox edits
 * MainActivity's static list of selected ids. The row menu removes the card from the group and
 * reopens MainActivity, opens the contact editor, or opens a share sheet. Sharing can show a QR
 * code built on a background task from qrCardModel, copy the card into ShareCard, or email one of
 * the user's own cards as a vCard file plus image.
 */
package com.jalvalin.bussinesscardscanner.pro.Adapters;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jalvalin.bussinesscardscanner.pro.Activities.MainActivity;
import com.jalvalin.bussinesscardscanner.pro.DataBase.DBhelper;
import com.jalvalin.bussinesscardscanner.pro.DataBase.ProfileDao;
import com.jalvalin.bussinesscardscanner.pro.Model.card_model;
import com.jalvalin.bussinesscardscanner.pro.R;
import com.jalvalin.bussinesscardscanner.pro.Utils.ShareCard;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.glxn.qrgen.android.QRCode;
import net.glxn.qrgen.core.scheme.VCard;

/**
 * Keeps the group's name, item count and id so that the delete action can store the new count and
 * reopen MainActivity on the same group.
 */
public class generalgroupAdapter extends ArrayAdapter<card_model> {
    private final Context context;
    /**
     * The constructor replaces this list with the list it receives, and it also hands that same
     * list to super, so positions here match the adapter's count.
     */
    private List<card_model> hsList = new ArrayList<>();
    /**
     * groupNAme can be rewritten by the delete action, while GroupNAmeFullForm keeps the name as
     * it was passed in, so the restart intent always carries the original. groupItemcount must be
     * a decimal string, because delete parses it with Integer.parseInt, and a non-numeric value
     * throws NumberFormatException.
     */
    String groupNAme = " ", GroupNAmeFullForm = " ", groupItemcount = " ";
    /**
     * When true, getView shows a checkbox on every row and keeps it in sync with
     * MainActivity.listViewIdstoUse.
     */
    Boolean selectedList = false;
    DBhelper dBhelper;
    ProfileDao profileDao;
    /**
     * Set from the share sheet just before Create_QR_Code runs, and read by that task on its
     * background thread. A later tap on another row changes which card a still-running task reads.
     */
    card_model qrCardModel;
    /**
     * Passed unchanged to updategroupStates and to the restart intent on delete.
     */
    int idofgroupname;

    /**
     * Gets the two database helpers through their getInstance methods. It also stores the group
     * details that every row's delete action needs.
     */
    public generalgroupAdapter(Context context, ArrayList<card_model> hsList, String groupNAme, String groupItemcount, int idofgroupname, Boolean selectedList) {
        super(context, 0, hsList);
        dBhelper = DBhelper.getInstance(context);
        profileDao = ProfileDao.getInstance(context);
        this.context = context;
        this.hsList = hsList;
        this.groupNAme = groupNAme;
        GroupNAmeFullForm = groupNAme;
        this.groupItemcount = groupItemcount;
        this.idofgroupname = idofgroupname;
        this.selectedList = selectedList;
    }

    /**
     * Inflates a new row for every call and ignores convertView, so listeners, checkbox state and
     * image loading are set up again each time a row scrolls into view.
     */
    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // Inflating against parent with attachToRoot false gives the root its layout params
        // without adding it to the list.
        View listViewItem = layoutInflater.inflate(R.layout.list_profile, parent, false);
        ImageView circleImageView;
        TextView profile_name, job, company, short_name_text;
        RelativeLayout cardLayout;
        ImageView sampleBackground;
        LinearLayout list_menu, textBackgroundLayout;
        CheckBox listCheckboxSelect;

        profile_name = listViewItem.findViewById(R.id.profile_text);
        job = listViewItem.findViewById(R.id.profile_text_job);
        company = listViewItem.findViewById(R.id.profile_text_compnay);
        circleImageView = listViewItem.findViewById(R.id.profile_image);
        cardLayout = listViewItem.findViewById(R.id.cardlisst);
        list_menu = listViewItem.findViewById(R.id.list_menu);
        sampleBackground = listViewItem.findViewById(R.id.sample_imageview);
        textBackgroundLayout = listViewItem.findViewById(R.id.text_layout);
        listCheckboxSelect = listViewItem.findViewById(R.id.listview_checkedbox);

        // The listeners and the delayed image loads below capture this card, so each row acts on
        // the card it was built for.
        card_model card = hsList.get(position);
        if (selectedList) {
            listCheckboxSelect.setVisibility(View.VISIBLE);
            listCheckboxSelect.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // By the time onClick runs, the click has already toggled the box, so
                    // isChecked gives the new state: unchecked means the id leaves the selection.
                    if (!listCheckboxSelect.isChecked()) {
                        listCheckboxSelect.setChecked(false);
                        // removeAll with a one-element list drops every copy of this id, so an id
                        // added twice is still fully removed.
                        MainActivity.listViewIdstoUse.removeAll(Arrays.asList(card.getId()));
                        String amountOfCards = String.valueOf(MainActivity.listViewIdstoUse.size());
                        MainActivity.amountOfCardsSelectedTextView.setText(amountOfCards + " " + "card(s) selected");
                        // The counter is compared as text. "0" resets the label to "Select All",
                        // and a count equal to MainActivity.mainlistsize switches it to
                        // "Unselected All". Any other count leaves the label as it was.
                        if (amountOfCards.equals("0")) {
                            MainActivity.select_unSelect_texview.setText("Select All");
                        } else if (amountOfCards.equals(String.valueOf(MainActivity.mainlistsize))) {
                            MainActivity.select_unSelect_texview.setText("Unselected All");
                        }
                    } else {
                        listCheckboxSelect.setChecked(true);
                        // add does not check for an existing entry. The loop below ticks the box
                        // for any id already present, so unticking it before ticking again keeps
                        // one copy.
                        MainActivity.listViewIdstoUse.add(card.getId());
                        String amountOfCards = String.valueOf(MainActivity.listViewIdstoUse.size());
                        MainActivity.amountOfCardsSelectedTextView.setText(amountOfCards + " " + "card(s) selected");
                        if (amountOfCards.equals("0")) {
                            MainActivity.select_unSelect_texview.setText("Select All");
                        } else if (amountOfCards.equals(String.valueOf(MainActivity.mainlistsize))) {
                            MainActivity.select_unSelect_texview.setText("Unselected All");
                        }
                    }
                }
            });
            // Restores the ticked state on the freshly inflated row for ids selected earlier,
            // because the row keeps no state between getView calls.
            for (int newcard : MainActivity.listViewIdstoUse) {
                if (card.getId() == newcard) {
                    listCheckboxSelect.setChecked(true);
                }
            }
        }
        profile_name.setText(card.getName());
        job.setText(card.getJobTitle());
        company.setText(card.getCompany());
        short_name_text = listViewItem.findViewById(R.id.textshort);
        // Used by every placeholder path. On the immediate path a null name makes contains throw
        // NullPointerException, which the outer catch logs. Inside the delayed runnables only
        // OutOfMemoryError is caught.
        String short_name = card.getName();

        try {
            String imagepath = card.getImagepath();
            // A null or empty path skips image loading and shows the text placeholder at once.
            if (imagepath != null && !imagepath.isEmpty() && !imagepath.equals("")) {

                // "_-_-_" joins a front and a back image path. Only the front path, image[0], is
                // used for the row thumbnail.
                if (imagepath.contains("_-_-_")) {
                    String[] image = imagepath.split("_-_-_");
                    File imagefile = new File(image[0]);

                    // The Handler belongs to the calling thread's looper, so the load runs on that
                    // thread 500 ms after getView has returned the row.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (imagefile.exists()) {
                                    // A two-sided card is loaded larger, resized to 700x450 and
                                    // center-cropped to fill the view.
                                    Picasso.get().load(imagefile).resize(700, 450).centerCrop().into(circleImageView);
                                } else {
                                    // When the stored path is gone, the same file name is looked
                                    // up under BusinessCardScanner/thumbnails in external storage,
                                    // e.g. "/x/a.jpg" becomes
                                    // ".../BusinessCardScanner/thumbnails/a.jpg".
                                    String filePath1 = Environment.getExternalStorageDirectory() + File.separator + "BusinessCardScanner" + File.separator + "thumbnails" + File.separator + imagefile.getName();
                                    File fileAbsPath = new File(filePath1);
                                    if (fileAbsPath.exists()) {
                                        Picasso.get().load(fileAbsPath).resize(700, 450).centerCrop().into(circleImageView);
                                    } else {
                                        // The placeholder needs all three views shown together:
                                        // the short-name text, the sample background and the text
                                        // layout.
                                        short_name_text.setVisibility(View.VISIBLE);
                                        sampleBackground.setVisibility(View.VISIBLE);
                                        textBackgroundLayout.setVisibility(View.VISIBLE);

                                        // Only the first word of the name is shown, split on runs
                                        // of whitespace, e.g. "Ana Maria Lopez" shows "Ana". A
                                        // name with no space is shown whole.
                                        if (short_name.contains(" ")) {
                                            short_name_text.setText(short_name.split("\\s+")[0]);
                                        } else
                                            short_name_text.setText(short_name);
                                    }

                                }
                            } catch (OutOfMemoryError oome) {
                                Log.e(getContext().getClass().getSimpleName(), "Error writing file", oome);
                            }
                        }
                    }, 500);

                } else {
                    // A single path is treated as the front image and loaded smaller, at 250x170,
                    // with the same thumbnails-folder fallback.
                    File imagefile1 = new File(imagepath);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (imagefile1.exists()) {
                                    Picasso.get().load(imagefile1).resize(250, 170).centerCrop().into(circleImageView);
                                } else {
                                    String filePath1 = Environment.getExternalStorageDirectory() + File.separator + "BusinessCardScanner" + File.separator + "thumbnails" + File.separator + imagefile1.getName();
                                    File fileAbsPath = new File(filePath1);
                                    if (fileAbsPath.exists()) {
                                        Picasso.get().load(fileAbsPath).resize(250, 170).centerCrop().into(circleImageView);
                                    } else {

                                        short_name_text.setVisibility(View.VISIBLE);
                                        sampleBackground.setVisibility(View.VISIBLE);
                                        textBackgroundLayout.setVisibility(View.VISIBLE);

                                        if (short_name.contains(" ")) {
                                            short_name_text.setText(short_name.split("\\s+")[0]);
                                        } else
                                            short_name_text.setText(short_name);
                                    }

                                }
                            } catch (OutOfMemoryError oome) {
                                Log.e(getContext().getClass().getSimpleName(), "Error writing file", oome);
                            }
                        }
                    }, 500);
                }
            } else {
                // With no image path the placeholder is shown right away instead of after the 500
                // ms delay.
                short_name_text.setVisibility(View.VISIBLE);
                sampleBackground.setVisibility(View.VISIBLE);
                textBackgroundLayout.setVisibility(View.VISIBLE);

                if (short_name.contains(" ")) {
                    short_name_text.setText(short_name.split("\\s+")[0]);
                } else
                    short_name_text.setText(short_name);
            }
        } catch (NullPointerException e) {
            // The log tag is the simple class name of the adapter's context, e.g. the activity
            // that hosts the list.
            Log.e(getContext().getClass().getSimpleName(), "Error writing file", e);
        }

        // Each tap builds a new bottom sheet whose three actions act on this row's card.
        list_menu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                View sheetView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bottom_sheet_groups_list_menus, null);
                BottomSheetDialog dialogMain = new BottomSheetDialog(context);
                dialogMain.setContentView(sheetView);

                CardView deleteItem, shareItem, addContactItem;
                deleteItem = sheetView.findViewById(R.id.nav_delete);
                shareItem = sheetView.findViewById(R.id.nav_share_contact);
                addContactItem = sheetView.findViewById(R.id.nav_add_to_contacts);

                deleteItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each action dismisses the sheet first, so the sheet never stays behind
                        // the activity or dialog it opens.
                        dialogMain.dismiss();
                        String name;
                        // A group name with spaces is reduced to letters and digits, and groupNAme
                        // itself is overwritten, so later deletes use the reduced name, e.g.
                        // "My Team!" becomes "MyTeam".
                        if (groupNAme.contains(" ")) {
                            name = groupNAme.trim();
                            name = name.replace(" ", "");
                            name = name.replaceAll("[^a-zA-Z0-9]", "");
                            groupNAme = name;
                        }
                        // The group key is the lowercased name plus "bcsnewgroup", e.g. "MyTeam"
                        // gives "myteambcsnewgroup". A name without spaces keeps any other
                        // characters as they are, since it is never reduced.
                        dBhelper.deleteprofile_newGroupProfiles(card.getId(), groupNAme.toLowerCase() + "bcsnewgroup");
                        // The stored count drops by one, e.g. "5" becomes "4". Nothing stops it
                        // going below zero, so "0" gives "-1".
                        int i1 = Integer.parseInt(groupItemcount);
                        i1 = i1 - 1;
                        String newid = String.valueOf(i1);
                        dBhelper.updategroupStates(idofgroupname, newid);
                        // The static flag is set before MainActivity starts, so the new instance
                        // can read it.
                        MainActivity.newGroupOpen = true;
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not
                        // an activity.
                        Intent backtomain = new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Passes the unreduced group name together with the decremented count, so
                        // MainActivity reopens the same group with the new size.
                        backtomain.putExtra("groupNAme", GroupNAmeFullForm);
                        backtomain.putExtra("idofgroupname", idofgroupname);
                        backtomain.putExtra("groupItemcount", newid);
                        context.startActivity(backtomain);
                    }
                });
                shareItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogMain.dismiss();
                        setUpShareBottomSheet(view, card);
                    }
                });
                addContactItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogMain.dismiss();
                        String WRITE_CONTACTS = Manifest.permission.WRITE_CONTACTS;
                        String permArray[] = {WRITE_CONTACTS};
                        final Intent intent = new Intent(Intent.ACTION_INSERT);
                        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);

                        // Without WRITE_CONTACTS the permission is only requested, with request
                        // code 5, and the editor is not opened. The user has to tap again once
                        // access is granted. The cast needs context to be an Activity.
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions((Activity) context, permArray, 5);

                        } else {
                            // Both numbers must be non-null. contains on a null value throws, and
                            // nothing in this listener catches it.
                            String s1 = card.getPrimaryContactNumber();
                            String s2 = card.getOthernumber();
                            String p1, p2;
                            // Only the number after the type marker is sent to the contact editor;
                            // an unmarked number is sent as it is.
                            if (s1.contains("_NameTypeandPhoneNumber_")) {
                                p1 = s1.split("_NameTypeandPhoneNumber_")[1];
                            } else p1 = s1;
                            // For the second number, the part after the type marker is cut at
                            // "_NewNumberAdded_". For example,
                            // "Mobile_NameTypeandPhoneNumber_555_NewNumberAdded_Home_NameTypeandPhoneNumberThird_777"
                            // gives "555", and later numbers are left out.
                            if (s2.contains("_NameTypeandPhoneNumber_")) {
                                p2 = s2.split("_NameTypeandPhoneNumber_")[1];
                                if (p2.contains("_NewNumberAdded_")) {
                                    p2 = p2.split("_NewNumberAdded_")[0];
                                }
                            } else p2 = s2;

                            // Each card field goes to the matching ContactsContract insert extra,
                            // so the contact editor opens already filled in.
                            intent.putExtra(ContactsContract.Intents.Insert.NAME, card.getName());
                            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, card.getEmail());
                            intent.putExtra(ContactsContract.Intents.Insert.PHONE, p1);
                            intent.putExtra(ContactsContract.Intents.Insert.COMPANY, card.getCompany());
                            intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, card.getJobTitle());
                            intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, p2);
                            intent.putExtra(ContactsContract.Intents.Insert.POSTAL, card.getAddress());

                            context.startActivity(intent);
                        }
                    }
                });
                dialogMain.show();
            }
        });

        return listViewItem;
    }

    /**
     * Offers three share routes for one card: a QR dialog, the ShareCard flow, and emailing one of
     * the user's own cards to this card's email address.
     */
    public void setUpShareBottomSheet(View v, card_model card) {
        View sheetView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bottom_sheet_share_profile, null);
        BottomSheetDialog dialogMain = new BottomSheetDialog(context);
        dialogMain.setContentView(sheetView);

        LinearLayout share, qrcode, myCards;
        share = sheetView.findViewById(R.id.bottomSheet_share);
        qrcode = sheetView.findViewById(R.id.bottomSheet_shareQrCode);
        myCards = sheetView.findViewById(R.id.bottomSheet_shareMyCards);

        qrcode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The task reads the card from this field rather than taking a parameter, so the
                // field must be set before execute.
                qrCardModel = card;
                // A new task is made on every tap, because an AsyncTask instance can be executed
                // only once.
                new Create_QR_Code().execute();
                dialogMain.dismiss();
            }
        });
        share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogMain.dismiss();
                // Copies only the contact fields into a new card_model for ShareCard. The image
                // path is copied only when it is non-null, so the setter is never called with
                // null.
                card_model cardmodel = new card_model();
                cardmodel.setName(card.getName());
                cardmodel.setJobTitle(card.getJobTitle());
                cardmodel.setPrimaryContactNumber(card.getPrimaryContactNumber());
                cardmodel.setOthernumber(card.getOthernumber());
                cardmodel.setCompany(card.getCompany());
                cardmodel.setEmail(card.getEmail());
                cardmodel.setWebsite(card.getWebsite());
                cardmodel.setNickname(card.getNickname());
                cardmodel.setAnniversary(card.getAnniversary());
                cardmodel.setAddress(card.getAddress());
                if (card.getImagepath() != null) {
                    cardmodel.setImagepath(card.getImagepath());
                }
                new ShareCard(context, cardmodel).toShareCard();

            }
        });
        myCards.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no stored own cards a long toast is shown instead. A recipient email is
                // also required, otherwise a short toast is shown. In both cases the share sheet
                // stays open.
                ArrayList<card_model> arrayList = profileDao.getMyCards();
                if (arrayList.size() != 0) {
                    if (!card.getEmail().isEmpty()) {
                        dialogMain.dismiss();
                        View sheetView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bottom_sheet_share_my_card, null);
                        // This dialogMain hides the outer one, which was dismissed on the line
                        // above. The list of own cards lives in this new sheet.
                        BottomSheetDialog dialogMain = new BottomSheetDialog(context);
                        dialogMain.setContentView(sheetView);

                        ListView myCards_ListView = sheetView.findViewById(R.id.myCards_ListView);

                        myCards_ListView.setAdapter(new MyCardsShareAdapter(context, arrayList));

                        myCards_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                                StrictMode.setVmPolicy(builder.build());

                                // card1 is the user's own card being sent, while card is the
                                // listed contact, who receives the mail.
                                card_model card1 = arrayList.get(position);
                                // The vCard file is written first. Its path is returned even if
                                // writing failed, because exportVCard_File only logs exceptions.
                                String path = exportVCard_File(card1);

                                // The greeting uses the recipient's name, not the sender's.
                                final String textString = "Hi " + card.getName() + ", It was a pleasure to meet you! Please find my business card attached. You can easily save it in Contacts. Hope our cooperation will be fruitful and mutually beneficial. Regards,";


                                // Each section defaults to a single space, so empty fields still
                                // leave a space in the body. Every getter used below must return
                                // non-null, since isEmpty is called on each.
                                String name = " ", jobTitle = " ", company = " ", phone = " ", email = " ", website = " ", address = " ";

                                if (!card1.getName().isEmpty()) {
                                    name = card1.getName() + "\n\n";
                                }
                                if (!card1.getJobTitle().isEmpty())
                                    jobTitle = card1.getJobTitle() + "\n\n";
                                if (!card1.getCompany().isEmpty())
                                    company = card1.getCompany() + "\n\n";


                                if (!card1.getPrimaryContactNumber().isEmpty()) {

                                    String text1 = card1.getPrimaryContactNumber();
                                    // A typed number is shown as type and value, e.g.
                                    // "Work_NameTypeandPhoneNumber_555" gives "Phone:\nWork:
                                    // 555\n". An untyped number is shown as it is.
                                    if (text1.contains("_NameTypeandPhoneNumber_")) {

                                        String[] number1 = text1.split("_NameTypeandPhoneNumber_");
                                        String number1Type = number1[0];
                                        String number1value = number1[1];
                                        phone = "Phone:\n" + number1Type + ":  " + number1value + "\n";
                                    } else
                                        phone = "Phone:\n" + card1.getPrimaryContactNumber() + "\n";
                                }


                                // Extra numbers sit one inside another. Each level splits on a
                                // type marker into type and rest, then splits the rest on a
                                // "_NewNumberAdded..._" marker into number and next level. Each
                                // level adds "type:  number\n", and the last number found ends
                                // with a blank line.
                                if (!card1.getOthernumber().isEmpty()) {
                                    String text2 = card1.getOthernumber();
                                    if (text2.contains("_NameTypeandPhoneNumber_")) {

                                        String[] number2 = text2.split("_NameTypeandPhoneNumber_");
                                        String number2Type = number2[0];
                                        String number2value = number2[1];

                                        // For example,
                                        // "Home_NameTypeandPhoneNumber_111_NewNumberAdded_Fax_NameTypeandPhoneNumberThird_222"
                                        // adds "Home:  111\n" here and then "Fax:  222\n\n" in the
                                        // third-level branch.
                                        if (number2value.contains("_NewNumberAdded_")) {
                                            String[] number3 = number2value.split("_NewNumberAdded_");
                                            String number3value = number3[0];
                                            phone = phone + number2Type + ":  " + number3value + "\n";

                                            String number4 = number3[1];
                                            // If a level's remainder lacks the next type marker,
                                            // the chain stops there and no closing blank line is
                                            // added.
                                            if (number4.contains("_NameTypeandPhoneNumberThird_")) {

                                                String[] number5 = number4.split("_NameTypeandPhoneNumberThird_");
                                                String number5Type = number5[0];
                                                String number5value = number5[1];

                                                if (number5value.contains("_NewNumberAddedFourth_")) {
                                                    String[] number6 = number5value.split("_NewNumberAddedFourth_");
                                                    String number6value = number6[0];
                                                    phone = phone + number5Type + ":  " + number6value + "\n";

                                                    String number7 = number6[1];

                                                    if (number7.contains("_NameTypeandPhoneNumberFourth_")) {

                                                        String[] number8 = number7.split("_NameTypeandPhoneNumberFourth_");
                                                        String number8Type = number8[0];
                                                        String number8value = number8[1];

                                                        if (number8value.contains("_NewNumberAddedFifth_")) {
                                                            String[] number9 = number8value.split("_NewNumberAddedFifth_");
                                                            String number9value = number9[0];
                                                            phone = phone + number8Type + ":  " + number9value + "\n";

                                                            String number10 = number9[1];

                                                            if (number10.contains("_NameTypeandPhoneNumberFifth_")) {
                                                                String[] number11 = number10.split("_NameTypeandPhoneNumberFifth_");
                                                                String number11Type = number11[0];
                                                                String number11value = number11[1];

                                                                if (number11value.contains("_NewNumberAddedSixth_")) {
                                                                    String[] number12 = number11value.split("_NewNumberAddedSixth_");
                                                                    String number12value = number12[0];
                                                                    phone = phone + number11Type + ":  " + number12value + "\n";

                                                                    String number13 = number12[1];
                                                                    if (number13.contains("_NameTypeandPhoneNumberSixth_")) {
                                                                        String[] number14 = number13.split("_NameTypeandPhoneNumberSixth_");
                                                                        String number14Type = number14[0];
                                                                        String number14value = number14[1];
                                                                        // The sixth number is the deepest level read, and it
                                                                        // ends the phone section with a blank line.
                                                                        phone = phone + number14Type + ":  " + number14value + "\n\n";
                                                                    }
                                                                } else {
                                                                    phone = phone + number11Type + ":  " + number11value + "\n\n";
                                                                }
                                                            }
                                                        } else {
                                                            phone = phone + number8Type + ":  " + number8value + "\n\n";
                                                        }
                                                    }
                                                } else {
                                                    phone = phone + number5Type + ":  " + number5value + "\n\n";
                                                }
                                            }
                                        } else {
                                            phone = phone + number2Type + ":  " + number2value + "\n\n";
                                        }
                                    } else {
                                        // When the other number has no type marker, only a spacer
                                        // and a blank line are added, not the number's text.
                                        phone = phone + " " + "\n\n";
                                    }
                                }


                                if (!card1.getEmail().isEmpty())
                                    email = "Email:\n" + card1.getEmail() + "\n\n";
                                if (!card1.getWebsite().isEmpty())
                                    website = "Website:\n" + card1.getWebsite() + "\n\n";
                                if (!card1.getAddress().isEmpty())
                                    address = "Address:\n" + card1.getAddress() + "\n\n";


                                // The body order is fixed: greeting, then name, title, company,
                                // phones, email, website and address.
                                String bodytext = textString + "\n\n" + name + jobTitle + company + phone + email + website + address;
                                String imagepath = card1.getImagepath();
                                // Unlike the row thumbnail check, a path of a single space here
                                // counts as no image, and only the vCard is sent.
                                if (imagepath != null && !imagepath.isEmpty() && !imagepath.equals(" ")) {

                                    try {
                                        // A two-sided card sends both sides joined into one image,
                                        // but only if both files exist. Otherwise only the vCard
                                        // is sent.
                                        if (imagepath.contains("_-_-_")) {
                                            String[] image = imagepath.split("_-_-_");
                                            String front = image[0];
                                            String back = image[1];
                                            File frontfile = new File(front);
                                            File backfile = new File(back);
                                            if (frontfile.exists() && backfile.exists()) {
                                                // decodeFile returns null for a file it cannot
                                                // decode. combineImageIntoOne then throws
                                                // NullPointerException, the catch below logs it, and
                                                // nothing is shared.
                                                Bitmap b1 = BitmapFactory.decodeFile(front);
                                                Bitmap b2 = BitmapFactory.decodeFile(back);

                                                ArrayList<Bitmap> bitmaps = new ArrayList<>();
                                                bitmaps.add(b1);
                                                bitmaps.add(b2);
                                                Bitmap bitmap = combineImageIntoOne(bitmaps);

                                                if (bitmap != null) {

                                                    // The multiple-item intent carries the image and the
                                                    // vCard file together, so the mail app receives two
                                                    // attachments.
                                                    Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                                                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                    intent.setType("text/plain");


                                                    // insertImage saves the bitmap in the shared image
                                                    // store and returns its content URI as a string,
                                                    // named after the sender's card.
                                                    Uri sharedUri = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, card1.getName(), null));

                                                    ArrayList<Uri> list = new ArrayList<>();
                                                    list.add(sharedUri);
                                                    list.add(Uri.parse("file://" + path));
                                                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, list);

                                                    // The mail is addressed to the listed contact's
                                                    // email, which was checked to be non-empty before
                                                    // this sheet opened.
                                                    gmailIntent(intent, bodytext, card.getEmail());

                                                }
                                            } else {
                                                // Only the vCard is sent, typed as text/x-vcard.
                                                Intent intent = new Intent(Intent.ACTION_SEND);
                                                intent.setType("text/x-vcard");
                                                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + path));
                                                gmailIntent(intent, bodytext, card.getEmail());
                                            }
                                        } else {
                                            // A single image is decoded and sent with the vCard in
                                            // the same way as the combined image.
                                            File imagefile = new File(imagepath);
                                            if (imagefile.exists()) {
                                                Bitmap myBitmap = BitmapFactory.decodeFile(imagepath);
                                                Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                intent.setType("text/plain");

                                                Uri sharedUri = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), myBitmap, card1.getName(), null));

                                                ArrayList<Uri> list = new ArrayList<>();
                                                list.add(sharedUri);
                                                list.add(Uri.parse("file://" + path));
                                                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, list);

                                                gmailIntent(intent, bodytext, card.getEmail());

                                            } else {

                                                Intent intent = new Intent(Intent.ACTION_SEND);
                                                intent.setType("text/x-vcard");
                                                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + path));
                                                gmailIntent(intent, bodytext, card.getEmail());

                                            }

                                        }
                                    } catch (NullPointerException e) {
                                        // Logging here keeps a failed share from closing the app,
                                        // but the user gets no message.
                                        e.printStackTrace();
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Without any image path, only the vCard is sent.
                                    Intent intent = new Intent(Intent.ACTION_SEND);
                                    intent.setType("text/x-vcard");
                                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + path));
                                    gmailIntent(intent, bodytext, card.getEmail());
                                }

                            }
                        });

                        dialogMain.show();
                    } else
                        Toast.makeText(context, "New Email address found", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(context, "You Don't have any my cards", Toast.LENGTH_LONG).show();
            }
        });
        dialogMain.show();
    }

    /**
     * Stacks bitmaps top to bottom on one canvas. For example, 800x500 and 600x400 give an 800x900
     * bitmap, with the second image drawn at y 500. The width is the larger of the last pair only,
     * and parts narrower than that stay transparent. With fewer than two bitmaps the width stays
     * 0, and createBitmap throws IllegalArgumentException.
     */
    private Bitmap combineImageIntoOne(ArrayList<Bitmap> bitmaps) {
        int w = 0, h = 0;
        for (int i = 0; i < bitmaps.size(); i++) {
            if (i < bitmaps.size() - 1) {
                w = bitmaps.get(i).getWidth() > bitmaps.get(i + 1).getWidth() ? bitmaps.get(i).getWidth() : bitmaps.get(i + 1).getWidth();
            }
            h += bitmaps.get(i).getHeight();
        }

        Bitmap temp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(temp);

        int top = 0;
        for (int i = 0; i < bitmaps.size(); i++) {
            Log.d("HTML", "Combine: " + i + "/" + bitmaps.size() + 1);
            // top is the sum of the heights of all bitmaps drawn before, so images touch with no
            // gap.
            top = i == 0 ? 0 : top + bitmaps.get(i - 1).getHeight();
            // Every bitmap is drawn at x 0, so narrower images line up on the left.
            canvas.drawBitmap(bitmaps.get(i), 0f, top, null);
        }
        return temp;
    }

    /**
     * Fills in recipient, subject and body, then sends the intent straight to a Gmail activity if
     * the package manager lists one. Otherwise it is started as an implicit intent with no
     * chooser, and if nothing handles it startActivity throws ActivityNotFoundException.
     */
    public void gmailIntent(Intent intent, String bodytext, String email) {
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Nice meeting you and please take my card!");
        intent.putExtra(Intent.EXTRA_TEXT, bodytext);
        // queryIntentActivities runs on the fully filled intent, so only activities that accept
        // this action and type are returned.
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 0);

        // the last matching Gmail activity is used
        ResolveInfo gmailInfo = null;
        for (ResolveInfo info : resInfo) {
            if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) {
                gmailInfo = info;
            }
        }
        if (gmailInfo != null) {
            // setClassName turns the intent into an explicit one, which skips the app picker.
            intent.setClassName(gmailInfo.activityInfo.packageName, gmailInfo.activityInfo.name);
        }
        context.startActivity(intent);
    }

    /**
     * Builds the QR bitmap off the UI thread in doInBackground, then shows it in a dialog in
     * onPostExecute on the UI thread. qr_Bitmap and nameProfile pass the result between the two
     * steps.
     */
    private class Create_QR_Code extends AsyncTask<Void, Void, Void> {

        Bitmap qr_Bitmap;
        String nameProfile;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // A null primary number leaves a single space as the vCard phone.
                String number = " ";
                if (qrCardModel.getPrimaryContactNumber() != null) {
                    number = qrCardModel.getPrimaryContactNumber();
                    // keep only the number after the type marker
                    if (number.contains("_NameTypeandPhoneNumber_")) {
                        String num = number.split("_NameTypeandPhoneNumber_")[1];
                        number = num;
                    }
                }
                // nameProfile stays null for a card with no name. The equals call in onPostExecute
                // then throws NullPointerException, which is caught, and no dialog appears.
                if (qrCardModel.getName() != null)
                    nameProfile = qrCardModel.getName();

                // QRGen encodes a vCard of name, email, address, company, phone and website as a
                // 500x500 bitmap. If this throws NullPointerException, qr_Bitmap stays null and
                // the dialog shows an empty image.
                qr_Bitmap = QRCode.from(new VCard(qrCardModel.getName()).setEmail(qrCardModel.getEmail()).setAddress(qrCardModel.getAddress()).setCompany(qrCardModel.getCompany()).setPhoneNumber(number).setWebsite(qrCardModel.getWebsite())).withSize(500, 500).bitmap();

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                View view = LayoutInflater.from(context).inflate(R.layout.custom_qr_code_box, null);
                AlertDialog.Builder alertClass = new AlertDialog.Builder(context);
                // The dialog is created before setView, so the custom layout replaces the default
                // content.
                AlertDialog deleteDialog = alertClass.create();
                deleteDialog.setView(view);

                ImageView qr_code_image = view.findViewById(R.id.qr_code_image);
                TextView card_username = view.findViewById(R.id.cardusername);
                TextView cancel = view.findViewById(R.id.cancel_qr_box);
                TextView shareQr = view.findViewById(R.id.share_qr_box);

                qr_code_image.setImageBitmap(qr_Bitmap);
                // A name stored as the literal text "null" shows the fallback label instead.
                if (!nameProfile.equals("null")) {
                    card_username.setText(nameProfile);
                } else {
                    card_username.setText("No Username Found");
                }
                cancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                    }
                });
                shareQr.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sharing is skipped when no bitmap was built.
                        if (qr_Bitmap != null) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setType("image/*");
                            intent.putExtra(Intent.EXTRA_SUBJECT, "QR Code");
                            // insertImage returns null when the image cannot be saved. The early
                            // return then leaves the dialog open and nothing is shared.
                            String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), qr_Bitmap, nameProfile, null);
                            if (path == null) return;
                            Uri imageUri = Uri.parse(path);
                            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                            intent.putExtra(Intent.EXTRA_TEXT, "Name:   " + nameProfile);
                            // The chooser lets the user pick any app that accepts an image.
                            context.startActivity(Intent.createChooser(intent, "Share via"));
                        }
                    }
                });
                deleteDialog.show();
                // The window exists once the dialog is shown, and a transparent background lets
                // the custom layout's own shape show.
                deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Writes one card as a vCard 3.0 file and returns its path. The file goes in the folder saved
     * under "path" in preferences, or in BusinessCardScanner in external storage. Every exception
     * is only logged, so the path is returned even when no file was written.
     */
    public String exportVCard_File(card_model card) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE);
        String path = null;
        // "DEFAULT" marks that no custom folder has been saved.
        if (!sharedPreferences.getString("path", "DEFAULT").equals("DEFAULT"))
            path = sharedPreferences.getString("path", "DEFAULT");
        else {
            path = Environment.getExternalStorageDirectory() + File.separator + "BusinessCardScanner" + File.separator;
        }
        File folder;
        // mkdir creates only the last folder, so a missing parent leaves it uncreated, and the
        // later write fails with a FileNotFoundException that is only logged.
        if (!new File(path).exists()) {
            folder = new File(path);
            folder.mkdir();
        } else {
            folder = new File(path);
        }
        Date s = Calendar.getInstance().getTime();
        // Locale.US keeps month abbreviations in English whatever the device language is.
        final SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH-mm-ss", Locale.US);
        final String datetext = sdf.format(s);
        // The file name uses the time to the second, for example "BCR 05-Mar-2024 14-07-09.vcf",
        // so two exports in the same second use the same name and the older file is deleted below.
        String filePath = folder.toString() + "/BCR " + datetext + ".vcf";

        File vCardfile = new File(filePath);
        // Removes a file with the same name so the new export fully replaces it.
        if (vCardfile.exists()) {
            vCardfile.delete();
        }
        try {
            StringBuilder vCard = new StringBuilder();

            // number1 and number2 start as a space, so a failed split still leaves a value for the
            // TEL lines.
            String vCardContent, name, number1 = " ", type1, number2 = " ", type2, address, company;
            try {

                String phonenumber = card.getPrimaryContactNumber();
                String othernumber = card.getOthernumber();
                try {
                    // Stored numbers have the form "type_NameTypeandPhoneNumber_number". Without
                    // the marker, the whole value becomes type1 and is also the vCard work
                    // number.
                    if (phonenumber.contains("_NameTypeandPhoneNumber_")) {
                        // split drops trailing empty strings, so a value ending in the marker,
                        // e.g. "Work_NameTypeandPhoneNumber_", gives one element. parts1[1] then
                        // throws, and the catch below leaves the later numbers at their defaults.
                        String[] parts1 = phonenumber.split("_NameTypeandPhoneNumber_");
                        type1 = parts1[0];
                        number1 = parts1[1];
                    } else {
                        type1 = card.getPrimaryContactNumber();
                        number1 = phonenumber;
                    }
                    if (othernumber.contains("_NameTypeandPhoneNumber_")) {
                        String[] parts2 = othernumber.split("_NameTypeandPhoneNumber_");
                        type2 = parts2[0];
                        number2 = parts2[1];
                        if (number2.contains("_NewNumberAdded_")) {
                            String[] parts3 = number2.split("_NewNumberAdded_");
                            String number3 = parts3[0];
                            // From here on number2 holds only the second number, e.g. "555" from
                            // "555_NewNumberAdded_...".
                            number2 = number3;

                            // the further numbers are joined here, but only the second number goes into the vCard
                            String joinedNumbers;
                            String type3Number3 = parts3[1];
                            if (type3Number3.contains("_NameTypeandPhoneNumberThird_")) {

                                String[] parts4 = type3Number3.split("_NameTypeandPhoneNumberThird_");
                                String type3 = parts4[0];
                                String number4 = parts4[1];


                                if (number4.contains("_NewNumberAddedFourth_")) {
                                    String[] parts5 = number4.split("_NewNumberAddedFourth_");
                                    String number5 = parts5[0];
                                    joinedNumbers = number3 + type3 + ": " + number5 + "   ";

                                    String type5Number5 = parts5[1];
                                    if (type5Number5.contains("_NameTypeandPhoneNumberFourth_")) {
                                        String[] parts6 = type5Number5.split("_NameTypeandPhoneNumberFourth_");
                                        String type5 = parts6[0];
                                        String number6 = parts6[1];


                                        if (number6.contains("_NewNumberAddedFifth_")) {
                                            String[] parts7 = number6.split("_NewNumberAddedFifth_");
                                            String number7 = parts7[0];
                                            joinedNumbers = number3 + type3 + ": " + number5 + "   " + type5 + ": " + number7 + "   ";


                                            String type7Number7 = parts7[1];
                                            if (type7Number7.contains("_NameTypeandPhoneNumberFifth_")) {

                                                String[] parts8 = type7Number7.split("_NameTypeandPhoneNumberFifth_");
                                                String type7 = parts8[0];
                                                String number8 = parts8[1];


                                                if (number8.contains("_NewNumberAddedSixth_")) {
                                                    String[] parts9 = number8.split("_NewNumberAddedSixth_");
                                                    String number9 = parts9[0];
                                                    joinedNumbers = number3 + type3 + ": " + number5 + "   " + type5 + ": " + number7 + "   " +
                                                            type7 + ": " + number9 + "   ";


                                                    String type9Number9 = parts9[1];
                                                    if (type9Number9.contains("_NameTypeandPhoneNumberSixth_")) {
                                                        String[] parts10 = type9Number9.split("_NameTypeandPhoneNumberSixth_");
                                                        String type9 = parts10[0];
                                                        String number10 = parts10[1];
                                                        joinedNumbers = number3 + type3 + ": " + number5 + "   " + type5 + ": " + number7 + "   " +
                                                                type7 + ": " + number9 + "   " + type9 + ": " + number10 + "   ";
                                                    }

                                                } else
                                                    joinedNumbers = number3 + type3 + ": " + number5 + "   " + type5 + ": " + number7 + "   " +
                                                            type7 + ": " + number8 + "   ";

                                            }
                                        } else
                                            joinedNumbers = number3 + type3 + ": " + number5 + "   " + type5 + ": " + number6 + "   ";

                                    }
                                } else
                                    joinedNumbers = number3 + type3 + ": " + number4 + "   ";

                            }
                        }
                    } else {
                        // An untyped other number goes into the vCard whole, with a blank type.
                        type2 = " ";
                        number2 = othernumber;
                    }

                } catch (IndexOutOfBoundsException e1) {
                    e1.printStackTrace();
                }


                // First and last names are the first two space-separated words, e.g. "Ana Maria
                // Lopez" gives "Ana" and "Maria". A one-word name leaves both as a space. A null
                // name throws, which the outer catch logs, and no file is written.
                name = card.getName();
                String lastName = " ";
                String firstName = " ";
                if (name.contains(" ")) {
                    String[] lastNameandFirstName = name.split(" ");
                    firstName = lastNameandFirstName[0];
                    if (lastNameandFirstName.length > 1) {
                        lastName = lastNameandFirstName[1];
                    }
                }
                address = card.getAddress();
                String website = card.getWebsite();
                String email = card.getEmail();
                // Commas are replaced with spaces, e.g. "12 Main St, Springfield" becomes "12 Main
                // St  Springfield", since vCard treats commas in values as separators.
                if (address != null) {
                    try {
                        if (address.contains(",")) {
                            address = address.replace(",", " ");
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                // Values are joined in as they are. A null company, title, nickname, anniversary,
                // email or website becomes the text "null" through string concatenation. N lists
                // last name before first name, as vCard requires.
                vCardContent = "BEGIN:VCARD\n" +
                        "VERSION:3.0" + "\n" +
                        "FN:" + name + "\n" +
                        "N:" + lastName + ";" + firstName + ";;;" + "\n" +
                        "ORG:" + card.getCompany() + "\n" +
                        "TITLE:" + card.getJobTitle() + "\n" +
                        "TEL;TYPE=WORK;TYPE=PREF:" + number1 + "\n" +
                        "TEL;TYPE=CELL:" + number2 + "\n" +
                        "EMAIL;TYPE=INTERNET:" + email + "\n" +
                        "ADR;TYPE=home:" + address + "\n" +
                        "URL:" + website + "\n" +
                        "NICKNAME:" + card.getNickname() + "\n" +
                        "ANNIVERSARY:" + card.getAnniversary() + "\n" +
                        "CATEGORIES:N/A" + "\n" +
                        "END:VCARD";
                vCard.append(vCardContent).append("\n");

                // vCardfile and filePath name the same file: one is used for writing and the other
                // for reading it back.
                instancevsf(vCard.toString(), vCardfile, filePath);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is the path built from the timestamp, returned whether or not the write succeeded.
        return filePath;
    }

    /**
     * Writes the vCard text into the file, then prints the file back line by line to standard
     * output before closing.
     */
    public void instancevsf(String vCard, File vCardfile, String filePath) {
        try {

            // Opening the stream creates the file or empties an existing one. A missing folder
            // makes it throw FileNotFoundException, which is only logged.
            FileOutputStream fout = new FileOutputStream(vCardfile);
            if (vCardfile.exists()) {
                // getBytes uses the platform default charset. Because FileOutputStream is
                // unbuffered, the bytes are already in the file when the reader opens it just
                // after.
                fout.write(vCard.getBytes());
                BufferedReader b = new BufferedReader(new FileReader(filePath));
                String line = "";
                while ((line = b.readLine()) != null) {
                    System.out.println(line);
                }
                // The stream is flushed and closed only on this path. If the read-back throws
                // IOException, the catch below only logs it.
                fout.flush();
                fout.close();
                System.out.println("The data has been written");
            } else System.out.println("This file does not exist");

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
