/*
 * Renders each card of a list as a row with name, job title, company and an image or a text
 * placeholder, and gives each row a bottom-sheet menu to delete the card, share it, or add it to
 * the device contacts. When selection mode is on, row checkboxes keep the static MainActivity
 * selection list and its labels in step. Sharing goes one of three ways: through ShareCard, as a
 * QR code built off the UI thread by Create_QR_Code from the qrCardModel field, or by email. The
 * email path sends one of the user's own cards: exportVCard_File writes a .vcf file through
 * instancevsf, combineImageIntoOne can merge the card's two images, and gmailIntent sends the
 * message. Phone fields hold labels and numbers joined by marker strings, and several methods
 * parse them.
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
 * ArrayAdapter over card_model rows, with the row layout, the menus and every share path built
 * inside the adapter.
 */
public class colleague_group_adpater extends ArrayAdapter<card_model> {
    /**
     * Used to inflate layouts, build dialogs, start activities and query the package manager; the
     * add-to-contacts path also casts it to Activity.
     */
    private final Context context;
    /**
     * The same list is handed to the superclass, so the adapter's item count and the lookup in
     * getView read one list.
     */
    private List<card_model> hsList = new ArrayList<>();
    /**
     * When true, each row shows a checkbox linked to MainActivity.listViewIdstoUse; when false,
     * checkboxes are not set up at all.
     */
    Boolean selectedList = false;
    DBhelper dBhelper;
    ProfileDao profileDao;
    /**
     * Hand-off slot for Create_QR_Code, which takes no parameters. It is written just before
     * execute() and read on the background thread; because the adapter holds only one, the most
     * recent QR request decides which card is encoded.
     */
    card_model qrCardModel;

    public colleague_group_adpater(Context context, ArrayList<card_model> hsList, Boolean selectedList) {
        // Resource id 0 is passed because getView inflates its own layout and never uses the
        // superclass's view creation.
        super(context, 0, hsList);
        dBhelper = DBhelper.getInstance(context);
        profileDao = ProfileDao.getInstance(context);
        this.context = context;
        this.hsList = hsList;
        this.selectedList = selectedList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing parent with attachToRoot false lets layout params from parent be applied while
        // ListView stays in charge of adding the row.
        View rowView = inflater.inflate(R.layout.list_profile, parent, false);
        TextView tx_name = (TextView) rowView.findViewById(R.id.profile_text);
        TextView tx_email = (TextView) rowView.findViewById(R.id.profile_text_job);
        TextView tx_phone = (TextView) rowView.findViewById(R.id.profile_text_compnay);
        final ImageView imageView = (ImageView) rowView.findViewById(R.id.profile_image);
        RelativeLayout cardlisst = (RelativeLayout) rowView.findViewById(R.id.cardlisst);
        LinearLayout list_menu = (LinearLayout) rowView.findViewById(R.id.list_menu);
        final ImageView profileImage = (ImageView) rowView.findViewById(R.id.sample_imageview);
        final LinearLayout text_layout = (LinearLayout) rowView.findViewById(R.id.text_layout);
        CheckBox listview_checkedbox = (CheckBox) rowView.findViewById(R.id.listview_checkedbox);
        final CheckBox checkBox = listview_checkedbox;
        // The card at this position is captured as final so the checkbox, image and menu callbacks
        // created below all act on this one record.
        final card_model card = hsList.get(position);
        if (selectedList) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String number;
                    // By the time onClick runs the box has already toggled, so isChecked() gives
                    // the new state: unchecked means remove the id, checked means add it.
                    if (!checkBox.isChecked()) {
                        checkBox.setChecked(false);
                        // removeAll with a one-element list clears every entry equal to this id,
                        // not just the first one.
                        MainActivity.listViewIdstoUse.removeAll(Arrays.asList(card.getId()));
                        // The count is compared as a string. With 0 selected the label reads
                        // "Select All"; when the count equals MainActivity.mainlistsize (for
                        // example 12 of 12) it reads "Unselected All"; any other count leaves the
                        // label unchanged.
                        number = String.valueOf(MainActivity.listViewIdstoUse.size());
                        MainActivity.amountOfCardsSelectedTextView.setText(number + " card(s) selected");
                        if (number.equals("0")) {
                            MainActivity.select_unSelect_texview.setText("Select All");
                        } else if (number.equals(String.valueOf(MainActivity.mainlistsize))) {
                            MainActivity.select_unSelect_texview.setText("Unselected All");
                        }
                    } else {
                        checkBox.setChecked(true);
                        // Adds the id with no duplicate check; the count shown next is just the
                        // list size.
                        MainActivity.listViewIdstoUse.add(card.getId());

                        number = String.valueOf(MainActivity.listViewIdstoUse.size());
                        MainActivity.amountOfCardsSelectedTextView.setText(number + " card(s) selected");
                        if (number.equals("0")) {
                            MainActivity.select_unSelect_texview.setText("Select All");
                        } else if (number.equals(String.valueOf(MainActivity.mainlistsize))) {
                            MainActivity.select_unSelect_texview.setText("Unselected All");
                        }
                    }
                }
            });
            // Rows are rebuilt from scratch, so the checked state is restored from the shared id
            // list on each getView call.
            for (int g2 : MainActivity.listViewIdstoUse) {
                if (card.getId() == g2) {
                    checkBox.setChecked(true);
                }
            }
        }
        // The views named tx_email and tx_phone receive the job title and company; only tx_name
        // receives the field its name suggests.
        tx_name.setText(card.getName());
        tx_email.setText(card.getJobTitle());
        tx_phone.setText(card.getCompany());
        final TextView textView = rowView.findViewById(R.id.textshort);
        // Placeholder text is the first whitespace-separated word of this name, so "Anna Maria
        // Nowak" shows "Anna".
        final String nazwa = card.getName();
        try {
            // The stored path is either one file path or two paths joined by "_-_-_"; the list row
            // shows only the first of a pair.
            String path = card.getImagepath();

            // A null, empty or missing path skips image loading and shows the text placeholder at
            // once.
            if (path != null && !path.isEmpty() && !path.equals("")) {
                if (!path.contains("_-_-_")) {
                    final File imagefile = new File(path);
                    // The handler posts to the thread that runs getView, the UI thread, so Picasso
                    // and the view changes in the runnable run there after a 500 ms delay.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            try {
                                // If the file at the stored path is gone, a file with the same
                                // name is looked for in the BusinessCardScanner/thumbnails folder
                                // on external storage before falling back to text.
                                if (imagefile.exists()) {
                                    // Scaled to 700 by 450 and center-cropped, so the row image
                                    // always fills that aspect ratio whatever the source size.
                                    Picasso.get().load(imagefile).resize(700, 450).centerCrop().into(imageView);
                                } else {
                                    File folder = new File(Environment.getExternalStorageDirectory() + File.separator + "BusinessCardScanner" + File.separator + "thumbnails" + File.separator);
                                    File thumbnails = new File(folder.toString() + File.separator + imagefile.getName());
                                    if (thumbnails.exists()) {
                                        Picasso.get().load(thumbnails).resize(700, 450).centerCrop().into(imageView);
                                    } else {
                                        // Neither the original nor the thumbnail exists, so the
                                        // placeholder views are made visible and filled with the
                                        // name's first word.
                                        textView.setVisibility(View.VISIBLE);
                                        profileImage.setVisibility(View.VISIBLE);
                                        text_layout.setVisibility(View.VISIBLE);
                                        if (nazwa.contains(" ")) {
                                            String inisialy = nazwa.split("\\s+")[0];
                                            textView.setText(inisialy);
                                        } else {
                                            textView.setText(nazwa);
                                        }
                                    }
                                }
                            } catch (OutOfMemoryError e) {
                                Log.e(getContext().getClass().getSimpleName(), "Error writing file", e);
                            }
                        }
                    }, 500);
                } else {
                    // Only the first half of the pair is loaded below; the second path is ignored
                    // in the list row.
                    String[] pathUri = path.split("_-_-_");

                    final File imagefile = new File(pathUri[0]);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            try {
                                if (imagefile.exists()) {
                                    // Same load as the single-path case, with the same 700 by 450
                                    // crop and the same thumbnail fallback.
                                    Picasso.get().load(imagefile).resize(700, 450).centerCrop().into(imageView);
                                } else {
                                    File folder = new File(Environment.getExternalStorageDirectory() + File.separator + "BusinessCardScanner" + File.separator + "thumbnails" + File.separator);
                                    File thumbnails = new File(folder.toString() + File.separator + imagefile.getName());
                                    if (thumbnails.exists()) {
                                        Picasso.get().load(thumbnails).resize(700, 450).centerCrop().into(imageView);
                                    } else {
                                        textView.setVisibility(View.VISIBLE);
                                        profileImage.setVisibility(View.VISIBLE);
                                        text_layout.setVisibility(View.VISIBLE);
                                        if (nazwa.contains(" ")) {
                                            String inisialy = nazwa.split("\\s+")[0];
                                            textView.setText(inisialy);
                                        } else {
                                            textView.setText(nazwa);
                                        }
                                    }
                                }
                            } catch (OutOfMemoryError e) {
                                Log.e(getContext().getClass().getSimpleName(), "Error writing file", e);
                            }
                        }
                    }, 500);
                }
            } else {
                // Shown synchronously, unlike the delayed branches; a null name here throws
                // NullPointerException, which the catch below only logs.
                textView.setVisibility(View.VISIBLE);
                profileImage.setVisibility(View.VISIBLE);
                text_layout.setVisibility(View.VISIBLE);
                if (nazwa.contains(" ")) {
                    String inisialy = nazwa.split("\\s+")[0];
                    textView.setText(inisialy);
                } else {
                    textView.setText(nazwa);
                }
            }
        } catch (NullPointerException e) {
            Log.e(getContext().getClass().getSimpleName(), "Error writing file", e);
        }

        // A new bottom sheet is inflated and wired on every tap of the row menu.
        list_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final LayoutInflater inflater=(LayoutInflater)
                        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with a null parent because the view becomes the dialog's content, not a
                // child of the list.
                final View sheetViewMain = inflater.inflate(R.layout.bottom_sheet_groups_list_menus, null);
                final BottomSheetDialog dialogMain = new BottomSheetDialog(context);
                dialogMain.setContentView(sheetViewMain);

                final CardView deleteItem = (CardView) sheetViewMain.findViewById(R.id.nav_delete);
                final CardView shareItem = (CardView) sheetViewMain.findViewById(R.id.nav_share_contact);
                final CardView addContactItem = (CardView) sheetViewMain.findViewById(R.id.nav_add_to_contacts);

                deleteItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogMain.dismiss();
                        // The record is deleted first, then MainActivity is started again; no item
                        // is removed from this adapter's list directly.
                        dBhelper.deleteprofile_colleague(card.getId());
                        // Go to MainActivity
                        MainActivity.colleguegroupopen = true;
                        // FLAG_ACTIVITY_NEW_TASK allows the launch when context is not an
                        // Activity, which startActivity otherwise rejects.
                        Intent intent2 = new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent2);
                    }
                });

                shareItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogMain.dismiss();
                        // The first sheet is dismissed before the share sheet opens, so only one
                        // bottom sheet shows at a time.
                        setUpShareBottomSheet(v, card);

                    }
                });

                addContactItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] permission_contact = {Manifest.permission.WRITE_CONTACTS};
                        Intent sendIntent = new Intent(ContactsContract.Intents.Insert.ACTION);
                        sendIntent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
                        // Without WRITE_CONTACTS, the permission is requested with request code 5
                        // and nothing else happens; the user must tap again after granting. The
                        // cast requires context to be an Activity.
                        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_CONTACTS)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions((Activity) context,
                                    permission_contact, 5);
                        } else {
                            // A null primary or secondary number throws NullPointerException in
                            // the parsing below, which nothing here catches.
                            String phonenumber = card.getPrimaryContactNumber();
                            String secondnumber = card.getOthernumber();


                            String number;
                            // Numbers are stored as "label_NameTypeandPhoneNumber_number". Only
                            // the part after the marker is used, and a value without the marker
                            // is used as stored. A null number throws here.
                            if (phonenumber.contains("_NameTypeandPhoneNumber_")) {
                                String[] twoellements = phonenumber.split("_NameTypeandPhoneNumber_");
                                number = twoellements[1];
                            } else {
                                number = phonenumber;
                            }

                            String number2;
                            // The second field can chain several labelled numbers. Only the first
                            // one goes into the contact, for example
                            // "Mobile_NameTypeandPhoneNumber_555_NewNumberAdded_Home_NameTypeandPhoneNumberThird_777"
                            // gives "555".
                            if (secondnumber.contains("_NameTypeandPhoneNumber_")) {
                                String[] twoellements2 = secondnumber.split("_NameTypeandPhoneNumber_");
                                String second = twoellements2[1];
                                if (second.contains("_NewNumberAdded_")) {
                                    String[] secondSplit = second.split("_NewNumberAdded_");
                                    second = secondSplit[0];
                                }
                                number2 = second;
                            } else {
                                number2 = secondnumber;
                            }


                            // These extras prefill the system contact editor; the user still
                            // confirms the save there.
                            sendIntent.putExtra(ContactsContract.Intents.Insert.NAME, card.getName());
                            sendIntent.putExtra(ContactsContract.Intents.Insert.EMAIL, card.getEmail());
                            sendIntent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
                            sendIntent.putExtra(ContactsContract.Intents.Insert.COMPANY, card.getCompany());
                            sendIntent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, card.getJobTitle());
                            sendIntent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, number2);
                            sendIntent.putExtra(ContactsContract.Intents.Insert.POSTAL, card.getAddress());
                            context.startActivity(sendIntent);
                        }
                    }
                });

                // The sheet is shown only after all three items are wired, so a tap cannot reach
                // an item without a listener.
                dialogMain.show();
            }
        });
        return rowView;
    }

    /**
     * Builds the three-way share sheet for one card. The View argument is not read; only the card
     * drives each option.
     */
    public void setUpShareBottomSheet(View v, card_model card){
        final LayoutInflater inflater= (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View sheetViewMain = inflater.inflate(R.layout.bottom_sheet_share_profile, null);
        final BottomSheetDialog dialogMain = new BottomSheetDialog(context);
        dialogMain.setContentView(sheetViewMain);


        final LinearLayout shareItem = (LinearLayout) sheetViewMain.findViewById(R.id.bottomSheet_share);
        final LinearLayout shareQRCode = (LinearLayout) sheetViewMain.findViewById(R.id.bottomSheet_shareQrCode);
        final LinearLayout shareFromMyCards = (LinearLayout) sheetViewMain.findViewById(R.id.bottomSheet_shareMyCards);


        shareQRCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The card is stored in the field before execute() because Create_QR_Code reads
                // qrCardModel instead of taking parameters.
                qrCardModel = card;
                new Create_QR_Code().execute();
                dialogMain.dismiss();
            }
        });

        shareItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogMain.dismiss();

                // A fresh model gets only the contact fields listed here. The id and any other
                // fields are left at card_model's defaults, and the image path is copied only when
                // it is non-null.
                card_model cardToShare = new card_model();
                cardToShare.setName(card.getName());
                cardToShare.setJobTitle(card.getJobTitle());
                cardToShare.setPrimaryContactNumber(card.getPrimaryContactNumber());
                cardToShare.setOthernumber(card.getOthernumber());
                cardToShare.setCompany(card.getCompany());
                cardToShare.setEmail(card.getEmail());
                cardToShare.setWebsite(card.getWebsite());
                cardToShare.setNickname(card.getNickname());
                cardToShare.setAnniversary(card.getAnniversary());
                cardToShare.setAddress(card.getAddress());
                if(card.getImagepath() != null){
                    cardToShare.setImagepath(card.getImagepath());
                }

                new ShareCard(context, cardToShare).toShareCard();
            }
        });

        shareFromMyCards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ArrayList<card_model> arrayListMain;
                // The user's own cards are loaded on every tap. With none, the toast below is
                // shown and no sheet opens.
                arrayListMain = profileDao.getMyCards();
                if(arrayListMain.size() != 0) {
                    // The recipient card must have a non-empty email, since it becomes the
                    // EXTRA_EMAIL address; a null email throws NullPointerException here.
                    if(!card.getEmail().isEmpty()) {
                        dialogMain.dismiss();

                        final LayoutInflater inflater = (LayoutInflater)
                                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        final View sheetView = inflater.inflate(R.layout.bottom_sheet_share_my_card, null);
                        final BottomSheetDialog dialog = new BottomSheetDialog(context);
                        dialog.setContentView(sheetView);
                        final ListView myCards_ListView = (ListView) sheetView.findViewById(R.id.myCards_ListView);

                        // The second sheet lists the user's own cards; tapping one sends that card
                        // to the recipient card's email address.
                        myCards_ListView.setAdapter(new MyCardsShareAdapter(context, arrayListMain));
                        myCards_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                                StrictMode.setVmPolicy(builder.build());

                                // Every part starts as a blank or a single space, so a missing
                                // field adds a space to the message instead of the text "null".
                                String email = " ";
                                String customMessage = "";
                                String name = "";
                                String jobTitle = "";
                                String company = "";

                                String primaryPhone = "";
                                String firstSecondNumber = "";
                                String secondSecondNumber = "";
                                String thirdSecondNumber = "";
                                String fourthSecondNumber = "";
                                String fifthSecondNumber = "";
                                String website = "";
                                String address = "";

                                // card_to_save is the sender's own card, whose details and files
                                // are attached; card stays the recipient, whose name and email
                                // address the message.
                                card_model card_to_save = (card_model) arrayListMain.get(position);
                                // The vCard is written before the message is built, and its path
                                // is returned even if writing failed, so the attachment URI may
                                // point to a missing file.
                                String fileBusinessCardPath = exportVCard_File(card_to_save);

                                String thumbnailImagepath = " ";
                                String face_imagepath = " ";


                                // The greeting uses the recipient's name; the sender's details are
                                // appended after a blank line below.
                                customMessage = "Hi " + card.getName() + ", It was a pleasure to meet you! Please find my business card attached. You can easily save it in Contacts. Hope our cooperation will be fruitful and mutually beneficial. Regards,";


                                // Each present field ends with a blank line; an empty one becomes
                                // a single space. A null value throws NullPointerException here,
                                // and it is not caught because these calls sit outside the try
                                // below.
                                if (!card_to_save.getName().isEmpty()) {
                                    name = card_to_save.getName() + "\n\n";
                                } else {
                                    name = " ";
                                }

                                if (!card_to_save.getJobTitle().isEmpty()) {
                                    jobTitle = card_to_save.getJobTitle() + "\n\n";
                                } else {
                                    jobTitle = " ";
                                }

                                if (!card_to_save.getCompany().isEmpty()) {
                                    company = card_to_save.getCompany() + "\n\n";
                                } else {
                                    company = " ";
                                }

                                // A labelled primary number such as
                                // "Work_NameTypeandPhoneNumber_123" becomes "Phone:\nWork:
                                // 123\n"; an unlabelled one is printed as stored under "Phone:".
                                if (!card_to_save.getPrimaryContactNumber().isEmpty()) {
                                    String part = card_to_save.getPrimaryContactNumber();
                                    if (part.contains("_NameTypeandPhoneNumber_")) {
                                        String[] phonenumber = part.split("_NameTypeandPhoneNumber_");
                                        primaryPhone = "Phone:\n" + phonenumber[0] + ":  " + phonenumber[1] + "\n";
                                    } else {
                                        primaryPhone = "Phone:\n" + card_to_save.getPrimaryContactNumber() + "\n";
                                    }
                                } else {
                                    primaryPhone = " ";
                                }

                                // The other-number field is a chain: label,
                                // _NameTypeandPhoneNumber_, number, _NewNumberAdded_, label,
                                // _NameTypeandPhoneNumberThird_, number, _NewNumberAddedFourth_,
                                // and so on up to _NameTypeandPhoneNumberSixth_, giving up to five
                                // "label:  number" lines. Each nesting level follows one more
                                // link.
                                if (!card_to_save.getOthernumber().isEmpty()) {
                                    String part = card_to_save.getOthernumber();
                                    if (part.contains("_NameTypeandPhoneNumber_")) {
                                        String[] phonenumber = part.split("_NameTypeandPhoneNumber_");
                                        String secondNumberPart = phonenumber[1];
                                        if (secondNumberPart.contains("_NewNumberAdded_")) {
                                            String[] secondPart = secondNumberPart.split("_NewNumberAdded_");
                                            // Example:
                                            // "Mobile_NameTypeandPhoneNumber_111_NewNumberAdded_Home_NameTypeandPhoneNumberThird_222"
                                            // gives "Mobile:  111\n" here and "Home:  222\n\n" at
                                            // the next level. A number that ends the chain gets
                                            // the blank line.
                                            firstSecondNumber = phonenumber[0] + ":  " + secondPart[0] + "\n";
                                            if (secondPart[1].contains("_NameTypeandPhoneNumberThird_")) {
                                                String[] thirdPartSplit = secondPart[1].split("_NameTypeandPhoneNumberThird_");
                                                String thirdNumberPart = thirdPartSplit[1];
                                                if (thirdNumberPart.contains("_NewNumberAddedFourth_")) {
                                                    String[] fourthPart = thirdNumberPart.split("_NewNumberAddedFourth_");
                                                    secondSecondNumber = thirdPartSplit[0] + ":  " + fourthPart[0] + "\n";
                                                    if (fourthPart[1].contains("_NameTypeandPhoneNumberFourth_")) {
                                                        String[] fifthSplit = fourthPart[1].split("_NameTypeandPhoneNumberFourth_");
                                                        String fourthNumberPart = fifthSplit[1];
                                                        if (fourthNumberPart.contains("_NewNumberAddedFifth_")) {
                                                            String[] sixPart = fourthNumberPart.split("_NewNumberAddedFifth_");
                                                            thirdSecondNumber = fifthSplit[0] + ":  " + sixPart[0] + "\n";
                                                            if (sixPart[1].contains("_NameTypeandPhoneNumberFifth_")) {
                                                                String[] endfifthSplit = sixPart[1].split("_NameTypeandPhoneNumberFifth_");
                                                                String fifthNumberPart = endfifthSplit[1];
                                                                if (fifthNumberPart.contains("_NewNumberAddedSixth_")) {
                                                                    String[] sevenPart = fifthNumberPart.split("_NewNumberAddedSixth_");
                                                                    fourthSecondNumber = endfifthSplit[0] + ":  " + sevenPart[0] + "\n";
                                                                    if (sevenPart[1].contains("_NameTypeandPhoneNumberSixth_")) {
                                                                        String[] endSixSplit = sevenPart[1].split("_NameTypeandPhoneNumberSixth_");
                                                                        // The fifth extra number is the deepest level read;
                                                                        // anything after _NameTypeandPhoneNumberSixth_
                                                                        // beyond its second piece is not used.
                                                                        fifthSecondNumber = endSixSplit[0] + ":  " + endSixSplit[1] + "\n\n";
                                                                    }
                                                                } else {
                                                                    fourthSecondNumber = endfifthSplit[0] + ":  " + fifthNumberPart + "\n\n";
                                                                }
                                                            }
                                                        } else {
                                                            thirdSecondNumber = fifthSplit[0] + ":  " + fourthNumberPart + "\n\n";
                                                        }
                                                    }
                                                } else {
                                                    secondSecondNumber = thirdPartSplit[0] + ":  " + thirdNumberPart + "\n\n";
                                                }
                                            }
                                        } else {
                                            firstSecondNumber = phonenumber[0] + ":  " + secondNumberPart + "\n\n";
                                        }
                                    } else {
                                        // Without the first marker the stored value is not shown
                                        // at all, only blank lines.
                                        firstSecondNumber = " " + "\n\n";
                                    }
                                }

                                if (!card_to_save.getEmail().isEmpty()) {
                                    email = "Email:\n" + card_to_save.getEmail() + "\n\n";
                                } else {
                                    email = " ";
                                }
                                if (!card_to_save.getWebsite().isEmpty()) {
                                    website = "Website:\n" + card_to_save.getWebsite() + "\n\n";
                                } else {
                                    website = " ";
                                }
                                if (!card_to_save.getAddress().isEmpty()) {
                                    address = "Address:\n" + card_to_save.getAddress() + "\n\n";
                                } else {
                                    address = " ";
                                }
                                // The fixed order of the body is name, job title, company, primary
                                // phone, up to five other numbers, email, website, address.
                                customMessage = customMessage + "\n\n" + name + jobTitle + company + primaryPhone + firstSecondNumber + secondSecondNumber + thirdSecondNumber + fourthSecondNumber + fifthSecondNumber + email + website + address;

                                String imagepath = card_to_save.getImagepath();
                                // A single space counts as no image, which matches the blank
                                // defaults used elsewhere for missing values.
                                if (imagepath != null && !imagepath.isEmpty() && !imagepath.equals(" ")) {
                                    try {
                                        // A paired path means a front image and a face image; both
                                        // must exist for the combined picture to be attached.
                                        if (imagepath.contains("_-_-_")) {
                                            String[] uri = imagepath.split("_-_-_");
                                            thumbnailImagepath = uri[0];
                                            face_imagepath = uri[1];

                                            File imgFile_frontCard = new File(thumbnailImagepath);
                                            File imgFile_faceCard = new File(face_imagepath);
                                            if (imgFile_frontCard.exists() && imgFile_faceCard.exists()) {

                                                // decodeFile returns null for a file it cannot
                                                // decode, and combineImageIntoOne then throws
                                                // NullPointerException, caught below, so nothing is
                                                // sent.
                                                Bitmap selected_bitmap_frontCard = BitmapFactory.decodeFile(thumbnailImagepath);
                                                Bitmap selected_bitmap_faceCard = BitmapFactory.decodeFile(face_imagepath);
                                                ArrayList<Bitmap> listBitmap = new ArrayList<>();
                                                listBitmap.add(selected_bitmap_frontCard);
                                                listBitmap.add(selected_bitmap_faceCard);
                                                // The two images are stacked into one bitmap, front
                                                // image on top.
                                                Bitmap combined_Bitmap = combineImageIntoOne(listBitmap);

                                                if (combined_Bitmap != null) {
                                                    Intent intent = new Intent( Intent.ACTION_SEND_MULTIPLE);
                                                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


                                                    // insertImage copies the bitmap into the shared
                                                    // MediaStore and returns a content URI string, or
                                                    // null. A null string makes Uri.parse throw
                                                    // NullPointerException, caught below, so nothing is
                                                    // sent.
                                                    String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), combined_Bitmap, card_to_save.getName(), null);
                                                    // text/plain is set even though two streams are
                                                    // attached; the body text travels as EXTRA_TEXT
                                                    // through gmailIntent.
                                                    intent.setType("text/plain");
                                                    Uri imageUri = Uri.parse(path);
                                                    ArrayList<Uri> file_uri = new ArrayList<>();
                                                    file_uri.add(imageUri);
                                                    Uri vcardUri = Uri.parse("file://" + fileBusinessCardPath);
                                                    // Add the URI to the Intent.
                                                    file_uri.add(vcardUri);
                                                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, file_uri);
                                                    gmailIntent(intent, customMessage, card.getEmail());
                                                }
                                            } else {
                                                // When either file of the pair is missing, no image
                                                // is attached, only the vCard.
                                                Intent vcard_intent = new Intent(Intent.ACTION_SEND);
                                                vcard_intent.setType("text/x-vcard");
                                                vcard_intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + fileBusinessCardPath));
                                                gmailIntent(vcard_intent, customMessage, card.getEmail());
                                            }
                                        } else {
                                            // A single path: the one image goes to the MediaStore
                                            // and is sent with the vCard, without combining.
                                            File imgFile = new File(imagepath);
                                            if (imgFile.exists()) {
                                                Bitmap selected_bitmap = BitmapFactory.decodeFile(imagepath);
                                                Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), selected_bitmap, card_to_save.getName(), null);

                                                intent.setType("text/plain");
                                                Uri imageUri = Uri.parse(path);
                                                ArrayList<Uri> file_uri = new ArrayList<>();
                                                file_uri.add(imageUri);
                                                Uri vcardUri = Uri.parse("file://" + fileBusinessCardPath);
                                                // Add the URI to the Intent.
                                                file_uri.add(vcardUri);
                                                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, file_uri);
                                                gmailIntent(intent, customMessage, card.getEmail());

                                            } else {
                                                Intent vcard_intent = new Intent(Intent.ACTION_SEND);
                                                vcard_intent.setType("text/x-vcard");
                                                vcard_intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + fileBusinessCardPath));
                                                gmailIntent(vcard_intent, customMessage, card.getEmail());
                                            }
                                        }
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // With no image path, only the vCard file is attached.
                                    Intent vcard_intent = new Intent(Intent.ACTION_SEND);
                                    vcard_intent.setType("text/x-vcard");
                                    vcard_intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + fileBusinessCardPath));
                                    gmailIntent(vcard_intent, customMessage, card.getEmail());
                                }
                            }
                        });
                        // The own-cards sheet shows only after its item listener is set.
                        dialog.show();
                    }else {
                        Toast.makeText(context, "New Email address found", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(context, "You Don't have any my cards", Toast.LENGTH_LONG).show();
                }
            }
        });


        dialogMain.show();

    }

    /**
     * Builds a vCard QR code on a background thread from qrCardModel, then shows it in a dialog on
     * the UI thread with cancel and share buttons. Each run handles the card stored just before
     * execute().
     */
    private class Create_QR_Code extends AsyncTask<Void, Void, Void> {

        /**
         * Stays null if building throws, in which case the dialog shows no image and the share
         * button does nothing.
         */
        Bitmap qr_Bitmap;
        /**
         * Stays null when the card has no name; the equals call in onPostExecute then throws
         * NullPointerException, which is caught, and no dialog appears.
         */
        String nameProfile;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... strings) {
            try {
                // A single space is used when there is no primary number.
                String number = " ";
                if(qrCardModel.getPrimaryContactNumber() != null){
                    number = qrCardModel.getPrimaryContactNumber();
                    // Only the part after the marker goes into the QR code, so
                    // "Work_NameTypeandPhoneNumber_123" encodes "123".
                    if(number.contains("_NameTypeandPhoneNumber_")) {String[] parts = number.split("_NameTypeandPhoneNumber_");
                        number = parts[1];
                    }
                }
                if(qrCardModel.getName() != null){ nameProfile = qrCardModel.getName(); }

                // The code is generated as a 500 by 500 bitmap. Only the name, email, address,
                // company, one phone number and website are encoded.
                qr_Bitmap = QRCode.from(new VCard(qrCardModel.getName())
                        .setEmail(qrCardModel.getEmail())
                        .setAddress(qrCardModel.getAddress())
                        .setCompany(qrCardModel.getCompany())
                        .setPhoneNumber(number)
                        .setWebsite(qrCardModel.getWebsite())
                )
                .withSize(500, 500)
                .bitmap();


            }catch (NullPointerException e){ e.printStackTrace();}
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {

            final View qrBoxView =
                    LayoutInflater.from(context).inflate(R.layout.custom_qr_code_box, null);

            final AlertDialog deleteDialog = new AlertDialog.Builder(context).create();
            deleteDialog.setView(qrBoxView);

            ImageView qrImageBox = qrBoxView.findViewById(R.id.qr_code_image);
            TextView cardusername = qrBoxView.findViewById(R.id.cardusername);
            TextView cancel = qrBoxView.findViewById(R.id.cancel_qr_box);
            TextView share = qrBoxView.findViewById(R.id.share_qr_box);

            qrImageBox.setImageBitmap(qr_Bitmap);
            // Compared with the literal text "null", so a name stored as that word shows the
            // fallback label.
            if(!nameProfile.equals("null")) {
                cardusername.setText(nameProfile);
            }else {
                cardusername.setText("No Username Found");
            }


            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog.dismiss();
                }
            });

            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap inserts the bitmap into the MediaStore again and shares the new
                    // URI; if the insert returns null, the tap does nothing.
                    if(qr_Bitmap != null){
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setType("image/*");

                        intent.putExtra(Intent.EXTRA_SUBJECT, "QR Code");
                        final String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), qr_Bitmap, nameProfile, null);
                        if (path == null) return;
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));

                        intent.putExtra(Intent.EXTRA_TEXT,"Name:   " + nameProfile);
                        // A chooser is always shown, unlike the email path, which may target one
                        // app directly.
                        context.startActivity(Intent.createChooser(intent,"Share via"));
                    }
                }
            });

            deleteDialog.show();
            // The background is cleared after show(), when the dialog's window exists, so only the
            // custom box's own shape is visible.
            deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }catch (NullPointerException e){e.printStackTrace();}
        }
    }

    /**
     * Stacks bitmaps top to bottom into one ARGB_8888 bitmap. Height is the sum of all heights;
     * width is the larger of each neighbouring pair, so with several images the last pair decides
     * it. Example: 800x500 over 600x400 gives 800x900, the second drawn at y 500. It needs at
     * least two bitmaps: with one, width stays 0 and createBitmap throws.
     */
    private Bitmap combineImageIntoOne(ArrayList<Bitmap> listOfBitmap){

        int width = 0, height = 0;
        for(int i=0; i<listOfBitmap.size(); i++){
            if(i < listOfBitmap.size() - 1){
                width = (listOfBitmap.get(i).getWidth() > listOfBitmap.get(i+1).getWidth()) ? listOfBitmap.get(i).getWidth() : listOfBitmap.get(i+1).getWidth();
            }
            height = height + listOfBitmap.get(i).getHeight();
        }


        // A new ARGB_8888 bitmap starts fully transparent, so a narrower image leaves a
        // transparent strip on its right.
        Bitmap combimedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combimedBitmap);

        // Images are stacked vertically, each below the previous one
        int marginTop = 0;
        for(int i=0; i<listOfBitmap.size(); i++){
            Log.d("HTML", "Combine: " + i + "/" + listOfBitmap.size() + 1 + "");

            if(i == 0){
                marginTop = 0;
            }else{
                // Each image's top is the running sum of the heights above it.
                marginTop = marginTop + listOfBitmap.get(i - 1).getHeight();
            }
            // Every image is drawn at x 0, so images are left-aligned.
            canvas.drawBitmap(listOfBitmap.get(i), 0f , marginTop, null);

        }

        return combimedBitmap;
    }


    /**
     * Sets recipient, subject and body on the given intent, then pins it to a Gmail activity if
     * one is installed. Otherwise the system resolves it, and if no app handles it, startActivity
     * throws ActivityNotFoundException.
     */
    public void gmailIntent(final Intent vcard_intent, String customMessage, String email){
        vcard_intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        vcard_intent.putExtra(Intent.EXTRA_SUBJECT, "Nice meeting you and please take my card!");
        vcard_intent.putExtra(Intent.EXTRA_TEXT, customMessage);
        final PackageManager pm = context.getPackageManager();
        // Lists every activity that accepts this intent as built, including its type and streams.
        final List<ResolveInfo> matches = pm.queryIntentActivities(vcard_intent, 0);
        ResolveInfo best = null;
        // Later matches overwrite earlier ones, so the last activity whose package ends in ".gm"
        // or whose class name contains "gmail" is chosen.
        for (final ResolveInfo info : matches)
            if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
                best = info;
        if (best != null)
            vcard_intent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
        context.startActivity(vcard_intent);
    }

    /**
     * Writes the card as a vCard 3.0 file named "BCR dd-MMM-yyyy HH-mm-ss.vcf" and returns its
     * path. Two exports within the same second share a name, and the earlier file is deleted
     * first.
     */
    public String exportVCard_File(card_model card){
        // The output folder comes from the app's private preferences under "path"; "DEFAULT" means
        // no folder was saved, and BusinessCardScanner on external storage is used instead.
        SharedPreferences myPrefFolders;
        myPrefFolders = context.getSharedPreferences(context.getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE);
        String document_type = "";
        String folder_main = myPrefFolders.getString("path", "DEFAULT");
        if (!folder_main.equals("DEFAULT")) {
            document_type = myPrefFolders.getString("path", "DEFAULT");
        } else {
            document_type = Environment.getExternalStorageDirectory() + File.separator + "BusinessCardScanner" + File.separator;
        }

        File folder = new File(document_type);
        // mkdir creates only the last directory, so the parent of the chosen folder must already
        // exist for the file to be created.
        if (!folder.exists()) {
            File directory = new File(document_type);
            directory.mkdir();
        }
        folder = new File(document_type);


        Date c = Calendar.getInstance().getTime();
        // Locale.US keeps month abbreviations in English whatever the device locale, so the file
        // name form stays the same; the resolution is one second.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy HH-mm-ss", Locale.US);
        String formattedDate = df.format(c);

        String getName = "BCR " + formattedDate;

        // File normalizes away a trailing separator, so the default folder, which ends in one,
        // still gives exactly one "/" before the name.
        String filenameVcf = folder.toString() + "/" + getName + ".vcf";

        File fileVCF = new File(filenameVcf);
        if (fileVCF.exists()) {
            fileVCF.delete();
        }

        try {
            String vcfcard = "";
            String nameSplit = "";
            String lastname = "";
            String Phone_number = "";
            // Both numbers start as a single space, so a field that cannot be parsed leaves a
            // blank TEL value instead of a missing line.
            String Mobile_number = " ";
            String number = " ";
            String number2 = " ";

            try {
                // A null number throws NullPointerException here. The outer catch takes it, so no
                // file is written, yet the path is still returned.
                String phonenumber = card.getPrimaryContactNumber();
                String secondnumber = card.getOthernumber();

                // The marker form sets the work TEL value. Anything else is exported as
                // stored.
                if (phonenumber.contains("_NameTypeandPhoneNumber_")) {
                    String[] twoellements = phonenumber.split("_NameTypeandPhoneNumber_");
                    Phone_number = twoellements[0];
                    number = twoellements[1];
                } else {
                    number = card.getPrimaryContactNumber();
                }
                // The second field follows the same chain format as in the email body; only the
                // number before _NewNumberAdded_ becomes the cell TEL value.
                if (secondnumber.contains("_NameTypeandPhoneNumber_")) {
                    String[] twoellements2 = secondnumber.split("_NameTypeandPhoneNumber_");
                    Mobile_number = twoellements2[0];
                    number2 = twoellements2[1];
                    if (number2.contains("_NewNumberAdded_")) {
                        String[] splitForSecondNumber = number2.split("_NewNumberAdded_");
                        number2 = splitForSecondNumber[0];
                        String thirdNumberFormat = splitForSecondNumber[1];
                        if (thirdNumberFormat.contains("_NameTypeandPhoneNumberThird_")) {
                            String[] splitForThirdNumber = thirdNumberFormat.split("_NameTypeandPhoneNumberThird_");
                            String singleThird_Mobile_number = splitForThirdNumber[0];
                            String thirdNumber = splitForThirdNumber[1];
                            // The further numbers are parsed here, but only the second number goes into the vCard
                            String otherNumbers;
                            if (thirdNumber.contains("_NewNumberAddedFourth_")) {
                                String[] splitForFourthNumber = thirdNumber.split("_NewNumberAddedFourth_");
                                String forthNumber = splitForFourthNumber[0];
                                otherNumbers = number2 + singleThird_Mobile_number + ": " + forthNumber + "   ";
                                String fifthNumberFormat = splitForFourthNumber[1];
                                if (fifthNumberFormat.contains("_NameTypeandPhoneNumberFourth_")) {
                                    String[] splitForFifthNumber = fifthNumberFormat.split("_NameTypeandPhoneNumberFourth_");
                                    String singleFifth_Mobile_number = splitForFifthNumber[0];
                                    String fifthNumber = splitForFifthNumber[1];
                                    if (fifthNumber.contains("_NewNumberAddedFifth_")) {
                                        String[] splitForSixthNumber = fifthNumber.split("_NewNumberAddedFifth_");
                                        String sixNumber = splitForSixthNumber[0];
                                        otherNumbers = otherNumbers + singleFifth_Mobile_number + ": " + sixNumber + "   ";
                                        String sixNumberFormat = splitForSixthNumber[1];
                                        if (sixNumberFormat.contains("_NameTypeandPhoneNumberFifth_")) {
                                            String[] splitForSevenNumber = sixNumberFormat.split("_NameTypeandPhoneNumberFifth_");
                                            String singleSix_Mobile_number = splitForSevenNumber[0];
                                            String sevenNumber = splitForSevenNumber[1];
                                            if (sevenNumber.contains("_NewNumberAddedSixth_")) {
                                                String[] splitForEightNumber = sevenNumber.split("_NewNumberAddedSixth_");
                                                String eightNumber = splitForEightNumber[0];
                                                otherNumbers = otherNumbers + singleSix_Mobile_number + ": " + eightNumber + "   ";
                                                String eightNumberFormat = splitForEightNumber[1];
                                                if (eightNumberFormat.contains("_NameTypeandPhoneNumberSixth_")) {
                                                    String[] splitForNineNumber = eightNumberFormat.split("_NameTypeandPhoneNumberSixth_");
                                                    String singleEight_Mobile_number = splitForNineNumber[0];
                                                    String nineNumber = splitForNineNumber[1];
                                                    otherNumbers = otherNumbers + singleEight_Mobile_number + ": " + nineNumber + "   ";
                                                }
                                            } else {
                                                otherNumbers = otherNumbers + singleSix_Mobile_number + ": " + sevenNumber + "   ";
                                            }
                                        }
                                    } else {
                                        otherNumbers = otherNumbers + singleFifth_Mobile_number + ": " + fifthNumber + "   ";
                                    }
                                }
                            } else {
                                otherNumbers = number2 + singleThird_Mobile_number + ": " + thirdNumber + "   ";
                            }
                        }
                    }
                } else {
                    // With no marker the second field is exported exactly as stored.
                    number2 = "";
                    secondnumber = card.getOthernumber();
                    number2 = secondnumber;
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }

            // "John Smith Jr" gives first name "John" and last name "Smith"; only the first two
            // words are used. A one-word name leaves both parts as a space, and a null name
            // throws, so no file is written.
            String name = card.getName();
            if (name.contains(" ")) {
                nameSplit = name.split(" ")[0];
                lastname = name.split(" ").length > 1 ? name.split(" ")[1] : " ";
            } else {
                nameSplit = " ";
                lastname = " ";
            }
            String state = card.getAddress();

            // Commas become spaces because in vCard a comma separates multiple values within one
            // component, and the whole address is meant to stay one value.
            if (state != null) {
                try {
                    if (state.contains(",")) {
                        String newl = state.replace(",", " ");
                        state = newl;
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }


            // N lists last name then first name, as vCard requires. Any null field is written as
            // the text "null", because string concatenation converts it that way.
            vcfcard =
                    (vcfcard.toString()).concat("BEGIN:VCARD\nVERSION:3.0\nFN:" + name
                            + "\nN:" + lastname + ";" + nameSplit + ";;;\nORG:"
                            + card.getCompany() + "\nTITLE:" + card.getJobTitle()
                            + "\nTEL;TYPE=WORK;TYPE=PREF:" + number + "\nTEL;TYPE=CELL:"
                            + number2 + "\nEMAIL;TYPE=INTERNET:" + card.getEmail()
                            + "\nADR;TYPE=home:" + state + "\nURL:"
                            + card.getWebsite() + "\nNICKNAME:"
                            + card.getNickname() + "\nANNIVERSARY:" + card.getAnniversary()
                            + "\nCATEGORIES:N/A\nEND:VCARD");
            // A final newline ends the record after END:VCARD.
            vcfcard = vcfcard.concat("\n");

            // Writing happens inside the try, so a write failure is only printed and the path
            // below is still returned.
            instancevsf(vcfcard, fileVCF, filenameVcf);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filenameVcf;
    }


    /**
     * Writes the text to path1, then reads the file back through f_path and prints each line to
     * standard output; both arguments name the same file when called from exportVCard_File.
     */
    public void instancevsf(String str, File path1, String f_path) {
        try {
            // Opening the stream creates or truncates the file, so the exists check right after it
            // holds whenever this line succeeds.
            FileOutputStream outFile = new FileOutputStream(path1);
            if (path1.exists()) {
                // getBytes() uses the platform default charset, which is UTF-8 on Android.
                outFile.write(str.getBytes());            // converting into string to byte
                outFile.flush();

                // The read-back only echoes the file to standard output; it does not change what
                // was written.
                BufferedReader br = new BufferedReader(new FileReader(f_path)); //open a file containing data
                String line = null;
                while ((line = br.readLine()) != null)  //reading using buffered reader
                    System.out.println(line);
                outFile.close();
                System.out.println("The data has been written");
            } else System.out.println("This file does not exist");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
