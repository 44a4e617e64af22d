/*
 * Backs a list of favourite business cards. Each row shows a card's name, job and company, plus
 * either an image loaded after a delay or a first-word placeholder. A row menu opens bottom sheets
 * to delete the favourite, add it to the device contacts, or share it. Sharing branches three
 * ways: a QR code built off the UI thread by the inner AsyncTask, a generic share through
 * ShareCard, or an email that attaches a vCard of one of the user's own cards plus its image. In
 * multi-select mode, rows also toggle ids in MainActivity's static selection list and update its
 * static count and label views.
 */
package com.jalvalin.bussinesscardscanner.pro.Adapters;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import com.jalvalin.bussinesscardscanner.pro.Activities.ProfileViewActivity;
import com.jalvalin.bussinesscardscanner.pro.DataBase.DBhelper;
import com.jalvalin.bussinesscardscanner.pro.DataBase.ProfileDao;
import com.jalvalin.bussinesscardscanner.pro.Model.GroupsModel;
import com.jalvalin.bussinesscardscanner.pro.Model.card_model;
import com.jalvalin.bussinesscardscanner.pro.R;
import com.jalvalin.bussinesscardscanner.pro.Utils.ShareCard;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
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
 * Rows are built from hsList, the same list handed to ArrayAdapter, so getCount and getView read
 * the caller's list directly; nothing in this class adds or removes items from it.
 */
public class FavourtiesProfileArrayAdapter extends ArrayAdapter<card_model> {
    /**
     * Used for inflation, dialogs, preferences and starting activities; the add-to-contacts path
     * casts it to Activity to request a permission, so that path needs an Activity context.
     */
    private final Context context;
    /**
     * Holds the row most recently returned by getView and is overwritten on each call, so
     * listeners rely on the locals they capture, not on this field, to act on their own row.
     */
    View rowView;
    /**
     * These two hold the name split for the current row. They are fields, not locals, and are set
     * again for every row.
     */
    String firstwordname = "";
    String secondwordname = " ";
    private List<card_model> hsList = new ArrayList<>();
    DBhelper dBhelper;
    SharedPreferences sharedPreferences;
    MainActivity mainActivity;
    ProfileViewActivity profileViewActivity;
    ArrayList<GroupsModel> groupsList;
    /**
     * True turns on multi-select mode, which shows each row's checkbox and wires it to
     * MainActivity's shared selection list.
     */
    Boolean selectedList = false;
    /**
     * Card to encode in the next QR code. The QR share click sets it immediately before
     * Create_QR_Code runs, and the task's background step reads it. A second request issued before
     * the first task reads it replaces the card.
     */
    card_model qrCardModel;
    /**
     * Source of the user's own cards, offered as the card to send in the email-share sheet.
     */
    ProfileDao profileDao;

    /**
     * selectMultiple is stored as selectedList; the database, DAO and preference handles are
     * obtained once here and reused by every row and dialog the adapter creates.
     */
    public FavourtiesProfileArrayAdapter(Context context, ArrayList<card_model> hsList, Boolean selectMultiple) {
        super(context, 0, hsList);
        this.context = context;
        dBhelper = DBhelper.getInstance(context);
        profileViewActivity = new ProfileViewActivity();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        profileDao = ProfileDao.getInstance(context);
        this.hsList = hsList;
        mainActivity = new MainActivity();
        groupsList = new ArrayList<>();
        // Group names are read from the database only at construction, so later group changes
        // reach this adapter only when a new one is built.
        groupsList = dBhelper.getGroupsNames_LIST();
        selectedList = selectMultiple;

    }

    @Override
    public int getCount() {
        return hsList.size();
    }

    /**
     * Inflates a fresh list_profile row on every call instead of reusing convertView, so each row
     * gets new listeners bound to its own item. Text is filled at once, while the card image is
     * looked up 500 ms later through a Handler.
     */
    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rowView = inflater.inflate(R.layout.list_profile, parent, false);

        TextView nameView = (TextView) rowView.findViewById(R.id.profile_text);
        LinearLayout menupopup = (LinearLayout) rowView.findViewById(R.id.list_menu);
        TextView Job_view = (TextView) rowView.findViewById(R.id.profile_text_job);
        TextView company_name = (TextView) rowView.findViewById(R.id.profile_text_compnay);
        ImageView circleImageView = (ImageView) rowView.findViewById(R.id.profile_image);
        TextView short_name_text = (TextView) rowView.findViewById(R.id.textshort);
        RelativeLayout grid = (RelativeLayout) rowView.findViewById(R.id.cardlisst);
        ImageView card_sample_backgroun = (ImageView) rowView.findViewById(R.id.sample_imageview);
        LinearLayout text_bakcground_layout = (LinearLayout) rowView.findViewById(R.id.text_layout);
        CheckBox turnsOnManualEntry = rowView.findViewById(R.id.listview_checkedbox);
        // item is captured by every listener created below, which is how a click on a row's
        // checkbox or menu acts on that row's card.
        card_model item = hsList.get(pos);

        // Items to show in Card
        String nameof_card = item.getName();

        // Only in multi-select mode is the checkbox made visible and wired; otherwise it keeps the
        // visibility given by the layout.
        if (selectedList) {
            turnsOnManualEntry.setVisibility(View.VISIBLE);
            turnsOnManualEntry.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onClick(View view) {
                    // By the time onClick runs the CheckBox has already toggled itself, so
                    // isChecked reports the new state: checked adds this card's id, unchecked
                    // removes it.
                    if (turnsOnManualEntry.isChecked()) {
                        turnsOnManualEntry.setChecked(true);
                        // The selection lives in MainActivity's static list, so it outlives row
                        // rebuilds and is shared by all rows and by MainActivity's own select-all
                        // logic.
                        MainActivity.listViewIdstoUse.add(item.getId());
                        String integerSize = String.valueOf(MainActivity.listViewIdstoUse.size());
                        MainActivity.amountOfCardsSelectedTextView.setText(integerSize + " card(s) selected");
                        // The label changes when the count string equals
                        // MainActivity.mainlistsize. For example, with mainlistsize 4, checking
                        // the fourth row gives "4" and the label switches to the unselect text. A
                        // count between 0 and the total leaves the label as it was.
                        if (integerSize.equals("0")) {
                            MainActivity.select_unSelect_texview.setText("Select All");
                        } else if(integerSize.equals(String.valueOf(MainActivity.mainlistsize))){
                            MainActivity.select_unSelect_texview.setText("Unselected All");
                        }
                    } else {
                        turnsOnManualEntry.setChecked(false);
                        // removeAll with a one-element list drops every occurrence of this id, so
                        // an id added twice is fully cleared by one uncheck.
                        MainActivity.listViewIdstoUse.removeAll(Arrays.asList(item.getId()));
                        String integerSize = String.valueOf(MainActivity.listViewIdstoUse.size());
                        MainActivity.amountOfCardsSelectedTextView.setText(integerSize + " card(s) selected");
                        if (integerSize.equals("0")) {
                            MainActivity.select_unSelect_texview.setText("Select All");
                        } else if(integerSize.equals(String.valueOf(MainActivity.mainlistsize))){
                            MainActivity.select_unSelect_texview.setText("Unselected All");
                        }
                    }
                }
            });
            // Re-applies the checked state when the row is rebuilt, because the freshly inflated
            // checkbox only has its layout state and would otherwise lose the selection on scroll
            // or refresh.
            for (int id : MainActivity.listViewIdstoUse) {
                if (item.getId() == id) {
                    turnsOnManualEntry.setChecked(true);
                }
            }
        }
        // Resets the shared name fields for this row before splitting, so a one-word name is not
        // shown with words left over from the previous row.
        firstwordname = "";
        secondwordname = nameof_card;
        try {
            if (nameof_card.contains(" ")) {
                // Splits on runs of whitespace and keeps only the first two words. For example,
                // "Aa Bb Cc" gives first "Aa" and second "Bb". A name with a leading space gives
                // an empty first element, so first becomes "" and second the first real word.
                String[] namesplited = nameof_card.split("\\s+");
                firstwordname = namesplited[0];
                secondwordname = " ";
                if (namesplited.length >= 2) {
                    secondwordname = namesplited[1];
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        // ordertype is a shared preference. "box_last_first" puts the second word before the
        // first, so "Aa Bb Cc" is shown as "Bb Aa". "box_first_last", a missing key and any other
        // value show the stored name unchanged. A one-word name in last-first order shows the word
        // followed by a space.
        String ordertype = sharedPreferences.getString("ordertype", "defaultValue");
        if (ordertype.equals("box_first_last")) {
            nameView.setText(item.getName());
        } else if (ordertype.equals("box_last_first")) {
            nameView.setText(secondwordname + " " + firstwordname);
        } else {

            nameView.setText(item.getName());

        }
        Job_view.setText(item.getJobTitle());
        company_name.setText(item.getCompany());

        try {
            // A stored path that is null, empty or a single space means the card has no image, and
            // the first-word placeholder is shown instead.
            String image_path = item.getImagepath();
            if (image_path != null && !image_path.isEmpty() && !image_path.equals(" ")) {
                // two image to show get the path here
                if (image_path.contains("_-_-_")) {
                    // Front and back image paths are stored together, separated by "_-_-_"; only
                    // the first, front path is shown in the row.
                    String[] split_Imagename = image_path.split("_-_-_");
                    String first_path = split_Imagename[0];
                    final File first_imagefile = new File(first_path);
                    // Handler() binds to the looper of the thread that creates it. getView runs on
                    // the UI thread, so the delayed load also runs there, 500 ms after the row is
                    // built.
                    Handler firstImagehandler = new Handler();
                    firstImagehandler.postDelayed(new Runnable() {
                        public void run() {
                            try {
                                if (first_imagefile.exists()) {
                                    // Picasso resizes and centre-crops to 700x450 and skips both
                                    // the memory and network caches, so a changed image file at
                                    // the same path is read again rather than served from cache.
                                    Picasso.get().load(first_imagefile).resize(700, 450).centerCrop().memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(circleImageView);
                                } else {
                                    // If the original image file is gone, a thumbnail with the
                                    // same file name is looked for under
                                    // BusinessCardScanner/thumbnails on external storage.
                                    String first_thumbnailpath = Environment.getExternalStorageDirectory() + File.separator + "BusinessCardScanner" + File.separator
                                            + "thumbnails" + File.separator
                                            + first_imagefile.getName();
                                    File first_photofile = new File(first_thumbnailpath);
                                    if (first_photofile.exists()) {
                                        Picasso.get().load(first_photofile).resize(700, 450).centerCrop().into(circleImageView);
                                    } else {
                                        // With neither the image nor the thumbnail present, the
                                        // placeholder views are made visible and show the first
                                        // word of the name.
                                        short_name_text.setVisibility(View.VISIBLE);
                                        card_sample_backgroun.setVisibility(View.VISIBLE);
                                        text_bakcground_layout.setVisibility(View.VISIBLE);
                                        if (nameof_card.contains(" ")) {
                                            try {
                                                try {
                                                    String[] namesplited = nameof_card.split("\\s+");
                                                    String sub_string = namesplited[0];
                                                    short_name_text.setText(sub_string);
                                                } catch (IndexOutOfBoundsException e) {
                                                    e.printStackTrace();
                                                }
                                            } catch (StringIndexOutOfBoundsException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            short_name_text.setText(nameof_card);
                                        }
                                    }
                                }
                            } catch (OutOfMemoryError od) {
                                // An OutOfMemoryError while loading is caught, so a very large
                                // image only logs an error and the row stays without a picture.
                                Log.e(getContext().getClass().getSimpleName(), "Error writing file", od);
                            }

                        }
                    }, 500);
                }
                // single image path get here
                else {
                    final File imagefile = new File(image_path);
                    Handler imagesinglehandler = new Handler();
                    // Same lookup order as the two-image case: the file itself, then its
                    // thumbnail, then the name placeholder.
                    imagesinglehandler.postDelayed(new Runnable() {
                        public void run() {
                            try {
                                // Here the whole stored path is one image file, with no separator
                                // to split.
                                if (imagefile.exists()) {
                                    Picasso.get().load(imagefile).resize(700, 450).centerCrop().memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(circleImageView);
                                } else {
                                    String thumbnailpath = Environment.getExternalStorageDirectory() + File.separator + "BusinessCardScanner" + File.separator
                                            + "thumbnails" + File.separator
                                            + imagefile.getName();
                                    File photofile = new File(thumbnailpath);
                                    if (photofile.exists()) {
                                        Picasso.get().load(photofile).resize(700, 450).centerCrop().into(circleImageView);
                                    } else {
                                        short_name_text.setVisibility(View.VISIBLE);
                                        card_sample_backgroun.setVisibility(View.VISIBLE);
                                        text_bakcground_layout.setVisibility(View.VISIBLE);
                                        if (nameof_card.contains(" ")) {
                                            try {
                                                try {
                                                    String[] namesplited = nameof_card.split("\\s+");
                                                    String sub_string = namesplited[0];
                                                    short_name_text.setText(sub_string);
                                                } catch (IndexOutOfBoundsException e) {
                                                    e.printStackTrace();
                                                }
                                            } catch (StringIndexOutOfBoundsException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            short_name_text.setText(nameof_card);
                                        }
                                    }
                                }
                            } catch (OutOfMemoryError od) {
                                Log.e(getContext().getClass().getSimpleName(), "Error writing file", od);
                            }
                        }
                    }, 500);
                }

            }
            // no image: show the first word of the name instead
            else {
                // The placeholder is shown at once, without the 500 ms delay, because no file
                // lookup is needed.
                short_name_text.setVisibility(View.VISIBLE);
                card_sample_backgroun.setVisibility(View.VISIBLE);
                text_bakcground_layout.setVisibility(View.VISIBLE);
                if (nameof_card.contains(" ")) {
                    try {
                        try {
                            // For a name with a leading space the first element is empty, so the
                            // placeholder text is empty; a name without any space is shown whole
                            // in the else branch.
                            String[] namesplited = nameof_card.split("\\s+");
                            String sub_string = namesplited[0];
                            short_name_text.setText(sub_string);
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    } catch (StringIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                } else {
                    short_name_text.setText(nameof_card);
                }
            }
        } catch (NullPointerException e) {
            // A NullPointerException during image or placeholder setup is only logged, and the row
            // is returned with whatever views were set before the throw.
            Log.e(getContext().getClass().getSimpleName(), "Error writing file", e);
        }

        // The row's menu button opens a bottom sheet with delete, share and add-to-contacts
        // actions, all bound to this row's item.
        menupopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bottom_sheet_groups_list_menus, null);
                final BottomSheetDialog dialogMain = new BottomSheetDialog(context);
                dialogMain.setContentView(view);
                CardView delete = view.findViewById(R.id.nav_delete);
                CardView share = view.findViewById(R.id.nav_share_contact);
                CardView add = view.findViewById(R.id.nav_add_to_contacts);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // The menu sheet is dismissed first, then a separate confirmation dialog
                        // must be accepted before anything is deleted.
                        dialogMain.dismiss();
                        final View view = LayoutInflater.from(context).inflate(R.layout.dialoge_delete_profile, null);
                        final AlertDialog create = new AlertDialog.Builder(context).create();
                        create.setView(view);
                        TextView delete_title_text;
                        TextView delele_detail_text;
                        delete_title_text = view.findViewById(R.id.delete_title_text);
                        delele_detail_text = view.findViewById(R.id.delete_detail_Text);
                        // The dialoge_delete_profile layout is shared, so its title and detail
                        // text are set here to the favourites-specific strings.
                        delete_title_text.setText(context.getResources().getString(R.string.delete_fav));
                        delele_detail_text.setText(context.getResources().getString(R.string.are_you_sure_to_delete_fav));
                        Button cancel_button = (Button) view.findViewById(R.id.cancel);
                        final Button delete_button = (Button) view.findViewById(R.id.delete_profile);
                        cancel_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                create.dismiss();
                            }
                        });


                        // delete button
                        delete_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                create.dismiss();
                                try {
                                    // Removes the favourite record by id in the database. hsList
                                    // itself is not changed, so the list on screen is refreshed by
                                    // starting MainActivity below.
                                    dBhelper.deleteprofile_Favourites(item.getId());
                                    notifyDataSetInvalidated();
                                    notifyDataSetChanged();
                                } catch (NullPointerException e) {
                                    Log.e(getContext().getClass().getSimpleName(), "Error writing file", e);
                                }

                                // FLAG_ACTIVITY_NEW_TASK is needed when starting an activity from
                                // a Context that is not an Activity, so this works with either
                                // kind of context.
                                Intent main_activity_intent = new Intent(context, MainActivity.class)
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(main_activity_intent);
                                notifyDataSetChanged();

                            }
                        });

                        create.show();
                        // The window background is made transparent so only the rounded custom
                        // layout is visible rather than the default dialog frame.
                        create.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                });
                share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogMain.dismiss();
                        // Hands the row's card to the share sheet, which offers QR, plain share
                        // and email with one of the user's own cards.
                        setUpShareBottomSheet(view, item);

                    }
                });
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // add contacts

                        // check permission for write contact
                        String[] permission = new String[]{Manifest.permission.WRITE_CONTACTS};
                        // The insert intent opens the system contact editor prefilled with the
                        // card's fields, and the user confirms the save there.
                        Intent prevIntent = new Intent(ContactsContract.Intents.Insert.ACTION);
                        prevIntent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
                        int permissionCheck = ContextCompat.checkSelfPermission(context,
                                Manifest.permission.WRITE_CONTACTS);

                        // Without WRITE_CONTACTS, the permission is requested with request code 5
                        // and nothing else happens, so the user taps again once it is granted. The
                        // result is delivered to the hosting Activity, which is why context is
                        // cast to Activity.
                        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions((Activity) context, permission, 5);
                        } else {
                            String create_contact_Numbers = item.getPrimaryContactNumber();
                            String orginal_usernumber = item.getPrimaryContactNumber();
                            String secondary_number = item.getOthernumber();
                            // Stored numbers take the form "label_NameTypeandPhoneNumber_number".
                            // For example, "Work_NameTypeandPhoneNumber_555123" gives "555123". A
                            // value without the marker is used as stored.
                            if (orginal_usernumber.contains("_NameTypeandPhoneNumber_")) {
                                String[] number_separat = orginal_usernumber.split("_NameTypeandPhoneNumber_");
                                create_contact_Numbers = number_separat[1];
                            }
                            // The secondary field can chain several labelled numbers. Only the
                            // first one, the text between the first label marker and
                            // "_NewNumberAdded_", goes into SECONDARY_PHONE. For example,
                            // "Home_NameTypeandPhoneNumber_111_NewNumberAdded_..." gives "111".
                            if (secondary_number.contains("_NameTypeandPhoneNumber_")) {
                                String[] anotherNumber = secondary_number.split("_NameTypeandPhoneNumber_");
                                secondary_number = anotherNumber[1];
                                if (secondary_number.contains("_NewNumberAdded_")) {
                                    anotherNumber = secondary_number.split("_NewNumberAdded_");
                                    secondary_number = anotherNumber[0];
                                }
                            }
                            prevIntent.putExtra(ContactsContract.Intents.Insert.NAME, item.getName());
                            prevIntent.putExtra(ContactsContract.Intents.Insert.EMAIL, item.getEmail());
                            prevIntent.putExtra(ContactsContract.Intents.Insert.PHONE, create_contact_Numbers);
                            prevIntent.putExtra(ContactsContract.Intents.Insert.COMPANY, item.getCompany());
                            prevIntent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, item.getJobTitle());
                            prevIntent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, secondary_number);
                            prevIntent.putExtra(ContactsContract.Intents.Insert.POSTAL, item.getAddress());
                            context.startActivity(prevIntent);
                        }
                    }
                });

                dialogMain.show();


            }
        });

        return rowView;
    }

    /**
     * Builds and shows the share sheet for one card; each of its three options dismisses the sheet
     * as part of starting its own flow.
     */
    public void setUpShareBottomSheet(View v, final card_model item) {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bottom_sheet_share_profile, null);
        final BottomSheetDialog dialogMain = new BottomSheetDialog(context);
        dialogMain.setContentView(view);
        LinearLayout share = view.findViewById(R.id.bottomSheet_share);
        LinearLayout qr_shre = view.findViewById(R.id.bottomSheet_shareQrCode);
        LinearLayout myCardsShare = view.findViewById(R.id.bottomSheet_shareMyCards);
        qr_shre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // start new async task
                qrCardModel = item;
                // The card is passed through the qrCardModel field because the AsyncTask takes no
                // parameters, so it must be assigned before execute() is called.
                new Create_QR_Code().execute();
                dialogMain.dismiss();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogMain.dismiss();
                // share card
                card_model itemDetails = new card_model();
                // A new card_model is filled with the display fields only, so ShareCard gets a
                // separate object rather than the row's own one. The image path is copied only
                // when it is not null.
                itemDetails.setName(item.getName());
                itemDetails.setJobTitle(item.getJobTitle());
                itemDetails.setPrimaryContactNumber(item.getPrimaryContactNumber());
                itemDetails.setOthernumber(item.getOthernumber());
                itemDetails.setCompany(item.getCompany());
                itemDetails.setEmail(item.getEmail());
                itemDetails.setWebsite(item.getWebsite());
                itemDetails.setNickname(item.getNickname());
                itemDetails.setAnniversary(item.getAnniversary());
                itemDetails.setAddress(item.getAddress());
                if (item.getImagepath() != null) {
                    itemDetails.setImagepath(item.getImagepath());
                }
                ShareCard myshares = new ShareCard(context, itemDetails);
                myshares.toShareCard();
            }
        });
        myCardsShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // set bottom sheet for my cards list
                final ArrayList<card_model> arrayListMain;
                // The user's own cards are loaded again on every tap, so the list reflects the
                // current database contents.
                arrayListMain = profileDao.getMyCards();

                // Two conditions must hold to continue: at least one own card must exist, and the
                // row's card must have a non-empty email to send to. Otherwise a toast is shown
                // and this sheet stays open.
                if (arrayListMain.size() != 0) {

                    if (!item.getEmail().isEmpty()) {
                        dialogMain.dismiss();
                        View bottomSheetView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bottom_sheet_share_my_card, null);
                        final BottomSheetDialog dialog = new BottomSheetDialog(context);
                        dialog.setContentView(bottomSheetView);
                        ListView myCardsListView = bottomSheetView.findViewById(R.id.myCards_ListView);
                        // Lists the user's own cards; tapping one emails that card to the row
                        // card's email address.
                        MyCardsShareAdapter myCardsShareAdapter = new MyCardsShareAdapter(context, arrayListMain);
                        myCardsListView.setAdapter(myCardsShareAdapter);
                        myCardsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                                StrictMode.setVmPolicy(builder.build());
                                card_model card = arrayListMain.get(position);
                                // The chosen own card is first written to a new .vcf file, and
                                // that path is attached in every branch of the email below.
                                String vcardPath = exportVCard_File(card);
                                String body;
                                String body2_Name = " ";
                                String body3_Job_Title = " ";
                                String body4_Company_name = " ";
                                String body5_Phonenumbers = " ";
                                String body5_Emails = " ";
                                String body5_webiste = " ";
                                String body5_address = " ";
                                // The greeting addresses the row's card, which is the recipient,
                                // while the fields listed after it come from the chosen own card,
                                // which is the sender.
                                String body1 = "Hi " + item.getName() + ", It was a pleasure to meet you! Please find my business card attached. You can easily save it in Contacts. Hope our cooperation will be fruitful and mutually beneficial. Regards,";
                                // Each field is added only when non-empty and ends with a blank
                                // line; an empty field keeps its single-space default so the
                                // concatenation below still has a value.
                                if (!card.getName().isEmpty()) {
                                    body2_Name = card.getName() + "\n\n";
                                }
                                if (!card.getJobTitle().isEmpty()) {
                                    body3_Job_Title = card.getJobTitle() + "\n\n";
                                }
                                if (!card.getCompany().isEmpty()) {
                                    body4_Company_name = card.getCompany() + "\n\n";
                                }
                                if (!card.getPrimaryContactNumber().isEmpty()) {
                                    String primarynumber;
                                    primarynumber = card.getPrimaryContactNumber();
                                    // A labelled primary number is printed as "label:  number";
                                    // for example, "Work_NameTypeandPhoneNumber_555" gives the
                                    // line "Phone:" followed by "Work:  555".
                                    if (primarynumber.contains("_NameTypeandPhoneNumber_")) {
                                        String[] phone_number = primarynumber.split("_NameTypeandPhoneNumber_");
                                        body5_Phonenumbers = "Phone:" + "\n" + phone_number[0] + ":  " + phone_number[1] + "\n";
                                    } else {
                                        body5_Phonenumbers = "Phone:" + "\n" + card.getPrimaryContactNumber() + "\n";
                                    }
                                }
                                // The other-number field chains labelled numbers. It starts with
                                // label2_NameTypeandPhoneNumber_num2, then _NewNumberAdded_ and
                                // label3_NameTypeandPhoneNumberThird_num3, then
                                // _NewNumberAddedFourth_, and so on up to a sixth. Each level
                                // prints one "label:  number" line and passes the rest to the next
                                // test, and the last number found ends with a blank line.
                                if (!card.getOthernumber().isEmpty()) {
                                    String anothernumber;
                                    anothernumber = card.getOthernumber();
                                    if (anothernumber.contains("_NameTypeandPhoneNumber_")) {
                                        String[] phone_number = anothernumber.split("_NameTypeandPhoneNumber_");
                                        String numberLabel = phone_number[0];
                                        anothernumber = phone_number[1];
                                        // The marker tests do not overlap:
                                        // "_NewNumberAddedFourth_" does not contain
                                        // "_NewNumberAdded_", because "Added" is followed by
                                        // "Fourth" rather than an underscore, so each test matches
                                        // only its own level.
                                        if (anothernumber.contains("_NewNumberAdded_")) {
                                            // Worked case:
                                            // "Home_NameTypeandPhoneNumber_111_NewNumberAdded_Fax_NameTypeandPhoneNumberThird_222"
                                            // prints "Home:  111". The Third split then gives
                                            // label "Fax" and number "222", and since there is no
                                            // Fourth marker, the else branch adds "Fax:  222" with
                                            // a blank line.
                                            phone_number = anothernumber.split("_NewNumberAdded_");
                                            anothernumber = phone_number[0];
                                            body5_Phonenumbers = body5_Phonenumbers + numberLabel + ":  " + anothernumber + "\n";
                                            anothernumber = phone_number[1];
                                            if (anothernumber.contains("_NameTypeandPhoneNumberThird_")) {
                                                phone_number = anothernumber.split("_NameTypeandPhoneNumberThird_");
                                                numberLabel = phone_number[0];
                                                anothernumber = phone_number[1];
                                                if (anothernumber.contains("_NewNumberAddedFourth_")) {
                                                    phone_number = anothernumber.split("_NewNumberAddedFourth_");
                                                    anothernumber = phone_number[0];
                                                    body5_Phonenumbers = body5_Phonenumbers + numberLabel + ":  " + anothernumber + "\n";
                                                    anothernumber = phone_number[1];
                                                    if (anothernumber.contains("_NameTypeandPhoneNumberFourth_")) {
                                                        phone_number = anothernumber.split("_NameTypeandPhoneNumberFourth_");
                                                        numberLabel = phone_number[0];
                                                        anothernumber = phone_number[1];
                                                        if (anothernumber.contains("_NewNumberAddedFifth_")) {
                                                            phone_number = anothernumber.split("_NewNumberAddedFifth_");
                                                            anothernumber = phone_number[0];
                                                            body5_Phonenumbers = body5_Phonenumbers + numberLabel + ":  " + anothernumber + "\n";
                                                            anothernumber = phone_number[1];
                                                            if (anothernumber.contains("_NameTypeandPhoneNumberFifth_")) {
                                                                phone_number = anothernumber.split("_NameTypeandPhoneNumberFifth_");
                                                                numberLabel = phone_number[0];
                                                                anothernumber = phone_number[1];
                                                                if (anothernumber.contains("_NewNumberAddedSixth_")) {
                                                                    phone_number = anothernumber.split("_NewNumberAddedSixth_");
                                                                    anothernumber = phone_number[0];
                                                                    body5_Phonenumbers = body5_Phonenumbers + numberLabel + ":  " + anothernumber + "\n";
                                                                    anothernumber = phone_number[1];
                                                                    if (anothernumber.contains("_NameTypeandPhoneNumberSixth_")) {
                                                                        phone_number = anothernumber.split("_NameTypeandPhoneNumberSixth_");
                                                                        body5_Phonenumbers = body5_Phonenumbers + phone_number[0] + ":  " + phone_number[1] + "\n\n";

                                                                    }
                                                                } else {
                                                                    body5_Phonenumbers = body5_Phonenumbers + numberLabel + ":  " + anothernumber + "\n\n";

                                                                }
                                                            }
                                                        } else {
                                                            body5_Phonenumbers = body5_Phonenumbers + numberLabel + ":  " + anothernumber + "\n\n";
                                                        }
                                                    }
                                                } else {
                                                    body5_Phonenumbers = body5_Phonenumbers + numberLabel + ":  " + anothernumber + "\n\n";
                                                }
                                            }
                                        } else {
                                            body5_Phonenumbers = body5_Phonenumbers + numberLabel + ":  " + anothernumber + "\n\n";
                                        }
                                    } else {
                                        // If the other number lacks the first label marker, no
                                        // number from it is printed; only a spacer and a blank
                                        // line are appended.
                                        body5_Phonenumbers = body5_Phonenumbers + " " + "\n\n";
                                    }
                                }
                                if (!card.getEmail().isEmpty()) {
                                    body5_Emails = "Email:" + "\n" + card.getEmail() + "\n" + "\n";
                                }
                                if (!card.getWebsite().isEmpty()) {
                                    body5_webiste = "Website:" + "\n" + card.getWebsite() + "\n" + "\n";
                                }
                                if (!card.getAddress().isEmpty()) {
                                    body5_address = "Address:" + "\n" + card.getAddress() + "\n" + "\n";
                                }
                                // The greeting comes first, then name, title, company, phone
                                // lines, email, website and address in that fixed order.
                                body = body1 + "\n" + "\n"
                                        + body2_Name
                                        + body3_Job_Title
                                        + body4_Company_name
                                        + body5_Phonenumbers
                                        + body5_Emails
                                        + body5_webiste
                                        + body5_address;

                                // image path here
                                String image_path;
                                image_path = card.getImagepath();
                                // Attachments depend on the chosen own card's image. Two existing
                                // images are stacked into one picture, and a single existing image
                                // is attached as it is. With no image, or a missing file, only the
                                // vCard is sent.
                                if (image_path != null && !image_path.isEmpty() && !image_path.equals(" ")) {
                                    try {
                                        if (image_path.contains("_-_-_")) {
                                            String[] split_Imagename = image_path.split("_-_-_");
                                            String first_path = split_Imagename[0];
                                            String secondpath = split_Imagename[1];
                                            final File first_imagefile = new File(first_path);
                                            final File secondImageFile = new File(secondpath);
                                            // Both front and back files must exist; if either is
                                            // missing, the else branch sends only the vCard.
                                            if (first_imagefile.exists() && secondImageFile.exists()) {
                                                Bitmap firstbitmap = BitmapFactory.decodeFile(first_path);

                                                Bitmap secondbitmap = BitmapFactory.decodeFile(secondpath);

                                                ArrayList<Bitmap> bitmapArrayList = new ArrayList<>();
                                                bitmapArrayList.add(firstbitmap);
                                                bitmapArrayList.add(secondbitmap);


                                                // The front image ends up above the back image in
                                                // one bitmap, so the recipient gets a single picture
                                                // of both sides.
                                                Bitmap scaledBitmap = combineImageIntoOne(bitmapArrayList);
                                                if (scaledBitmap != null) {
                                                    // With two attachments, ACTION_SEND_MULTIPLE carries
                                                    // the image and vCard URIs together as a list in
                                                    // EXTRA_STREAM.
                                                    final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
                                                    emailIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                    emailIntent.setType("text/plain");
                                                    Uri bmpUri;
                                                    String bitmapPath = MediaStore.Images.Media.insertImage(context.getContentResolver(), scaledBitmap, card.getName(), null);
                                                    bmpUri = Uri.parse(bitmapPath);
                                                    ArrayList<Uri> uris = new ArrayList<Uri>();
                                                    uris.add(bmpUri);
                                                    uris.add(Uri.parse("file://" + vcardPath));
                                                    emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                                                    gmailIntent(emailIntent, body, item.getEmail());
                                                }
                                            } // images missing: share only the vCard
                                            else {
                                                final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                                                // A lone vCard attachment uses ACTION_SEND with the
                                                // text/x-vcard type and a single EXTRA_STREAM.
                                                emailIntent.setType("text/x-vcard");
                                                emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + vcardPath));
                                                gmailIntent(emailIntent, body, item.getEmail());
                                            }


                                        } else {
                                            final File imagefile = new File(image_path);
                                            if (imagefile.exists()) {
                                                Bitmap firstbitmap = BitmapFactory.decodeFile(image_path);
                                                final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
                                                emailIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                emailIntent.setType("text/plain");
                                                Uri bmpUri;
                                                // Unlike the two-image branch, this single decoded
                                                // image is saved as it is, without combining.
                                                String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), firstbitmap, card.getName(), null);
                                                bmpUri = Uri.parse(path);
                                                ArrayList<Uri> uris = new ArrayList<Uri>();
                                                uris.add(bmpUri);
                                                uris.add(Uri.parse("file://" + vcardPath));
                                                emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                                                gmailIntent(emailIntent, body, item.getEmail());
                                            } else {
                                                final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                                                emailIntent.setType("text/x-vcard");
                                                emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + vcardPath));

                                                gmailIntent(emailIntent, body, item.getEmail());
                                            }
                                        }
                                    } catch (NullPointerException s) {
                                        // A null path from the media store makes Uri.parse throw a
                                        // NullPointerException; it is only printed here, and no
                                        // email is started in that case.
                                        s.printStackTrace();
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                    }

                                }
                                // no image: share only the vCard
                                else {
                                    final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                                    emailIntent.setType("text/x-vcard");
                                    emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + vcardPath));
                                    gmailIntent(emailIntent, body, item.getEmail());
                                }
                            }
                        });
                        dialog.show();

                    } else {
                        // Reached when the row's card has no email address; the share sheet stays
                        // open and no list of own cards is shown.
                        Toast.makeText(context, "New Email address found", Toast.LENGTH_SHORT).show();
                    }


                } else {
                    // Reached when the user has no own cards saved, so there is nothing to attach.
                    Toast.makeText(context, "You Don't have any my cards", Toast.LENGTH_LONG).show();

                }

            }
        });
        dialogMain.show();
    }

    /**
     * Stacks the bitmaps vertically into one ARGB_8888 bitmap whose height is the sum of all
     * heights. For 800x500 and 700x450 inputs the result is 800x950, with the second drawn at top
     * 500 and left 0.
     */
    private Bitmap combineImageIntoOne(ArrayList<Bitmap> arrayList) {
        int w = 0, h = 0;
        for (int i = 0; i < arrayList.size(); i++) {
            if (i < arrayList.size() - 1)
            {
                // Width is taken from comparing each bitmap with the next one; for the two-bitmap
                // call in this class that is simply the larger of the two widths.
                w = arrayList.get(i).getWidth() > arrayList.get(i + 1).getWidth() ? arrayList.get(i).getWidth() : arrayList.get(i + 1).getWidth();
            }
            h += arrayList.get(i).getHeight();
        }

        // Area not covered by a narrower bitmap stays transparent, since a new ARGB_8888 bitmap
        // starts with all pixels cleared.
        Bitmap temp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(temp);

        int top = 0, left = 0;
        for (int i = 0; i < arrayList.size(); i++) {
            Log.d("HTML", "Combine: " + i + "/" + arrayList.size() + 1);
            // stack each bitmap below the previous one
            top = i == 0 ? 0 : top + arrayList.get(i - 1).getHeight();
            canvas.drawBitmap(arrayList.get(i), left, top, null);
            //if you don't want same left for each bitmap then maintain one array for left margin and get value from it.
        }
        return temp;
    }

    /**
     * Adds the recipient, a fixed subject and the body to the given intent, then pins it to a
     * matching mail activity if one is installed before starting it.
     */
    public void gmailIntent(Intent emailIntent, String body, String maiAddress) {
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{maiAddress});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Nice meeting you and please take my card!");
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);
        ResolveInfo finalResolveInfo = null;
        // Among activities that can handle the intent, the last one whose package ends in ".gm" or
        // whose class name contains "gmail" is kept. If none matches, the intent is started
        // without a target class and the platform picks a handler.
        for (ResolveInfo resInfo : context.getPackageManager().queryIntentActivities(emailIntent, 0)) {
            if (resInfo.activityInfo.packageName.endsWith(".gm") || resInfo.activityInfo.name.toLowerCase().contains("gmail"))
                finalResolveInfo = resInfo;
        }
        if (finalResolveInfo != null)
            emailIntent.setClassName(finalResolveInfo.activityInfo.packageName, finalResolveInfo.activityInfo.name);
        context.startActivity(emailIntent);
    }

    /**
     * Writes a vCard 3.0 text for the card into a new timestamped .vcf file and returns its path.
     * The path is returned even if writing failed, since every exception below is only printed.
     */
    public String exportVCard_File(card_model card) {
        SharedPreferences sharedpre_exoprt = context.getSharedPreferences(context.getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE);
        String Default_path = null;
        // A custom export folder saved under "path" in the app-named preferences wins; otherwise
        // the BusinessCardScanner folder on external storage is used.
        if (!sharedpre_exoprt.getString("path", "DEFAULT").equals("DEFAULT")) {
            Default_path = sharedpre_exoprt.getString("path", "DEFAULT");
        } else {
            Default_path = Environment.getExternalStorageDirectory() + File.separator + "BusinessCardScanner" + File.separator;
        }
        File exportDir;
        // mkdir creates only the last directory level, so a missing parent folder leaves the
        // directory uncreated and the later write fails into a printed exception.
        if (!new File(Default_path).exists()) {
            exportDir = new File(Default_path);
            exportDir.mkdir();
        } else {
            exportDir = new File(Default_path);
        }
        Date current_date_time = Calendar.getInstance().getTime();
        // The name uses the pattern dd-MMM-yyyy HH-mm-ss with US month names. Because it has
        // second resolution, two exports in the same second map to the same file, and the earlier
        // one is deleted below before writing.
        @SuppressLint("SimpleDateFormat") String name = new SimpleDateFormat("dd-MMM-yyyy HH-mm-ss", Locale.US).format(current_date_time);
        // File.toString drops a trailing separator from the configured path, so the added "/" does
        // not produce a double slash.
        String vsf_path = exportDir.toString() + "/" + "BCR " + name + ".vcf";


        File file = new File(vsf_path);
        if (file.exists()) {
            file.delete();
        }
        try {
            String first_number = " ";
            String additional_number = " ";
            String uName;
            String alluserData = "";
            card_model result = card;
            String username;
            try {
                String uNumber = result.getPrimaryContactNumber();
                String anotherNumber;
                anotherNumber = result.getOthernumber();
                // Only the number after the label marker is kept. Without the marker, the stored
                // value is used as it is.
                first_number = uNumber;
                if (uNumber.contains("_NameTypeandPhoneNumber_")) {
                    String[] phone_number = uNumber.split("_NameTypeandPhoneNumber_");
                    first_number = phone_number[1];
                }

                additional_number = anotherNumber;
                // Only the first extra number is kept for the CELL entry; for example,
                // "Home_NameTypeandPhoneNumber_111_NewNumberAdded_..." leaves "111" in
                // additional_number.
                if (anotherNumber.contains("_NameTypeandPhoneNumber_")) {
                    String[] second_phone_number = anotherNumber.split("_NameTypeandPhoneNumber_");
                    additional_number = second_phone_number[1];
                    if (additional_number.contains("_NewNumberAdded_")) {
                        second_phone_number = additional_number.split("_NewNumberAdded_");
                        additional_number = second_phone_number[0];
                        String second_additional_number = second_phone_number[1];
                        if (second_additional_number.contains("_NameTypeandPhoneNumberThird_")) {
                            second_phone_number = second_additional_number.split("_NameTypeandPhoneNumberThird_");
                            // uName is reused as the label of the third and later numbers while
                            // walking the same marker chain used in the email body.
                            uName = second_phone_number[0];
                            second_additional_number = second_phone_number[1];
                            // the further labelled numbers are assembled here but only the first extra number is written to the vCard
                            String labelled_numbers;
                            if (second_additional_number.contains("_NewNumberAddedFourth_")) {
                                second_phone_number = second_additional_number.split("_NewNumberAddedFourth_");
                                labelled_numbers = additional_number + uName + ": " + second_phone_number[0] + "   ";
                                second_additional_number = second_phone_number[1];
                                if (second_additional_number.contains("_NameTypeandPhoneNumberFourth_")) {
                                    second_phone_number = second_additional_number.split("_NameTypeandPhoneNumberFourth_");
                                    uName = second_phone_number[0];
                                    second_additional_number = second_phone_number[1];
                                    if (second_additional_number.contains("_NewNumberAddedFifth_")) {
                                        second_phone_number = second_additional_number.split("_NewNumberAddedFifth_");
                                        labelled_numbers = labelled_numbers + uName + ": " + second_phone_number[0] + "   ";
                                        second_additional_number = second_phone_number[1];
                                        if (second_additional_number.contains("_NameTypeandPhoneNumberFifth_")) {
                                            second_phone_number = second_additional_number.split("_NameTypeandPhoneNumberFifth_");
                                            uName = second_phone_number[0];
                                            second_additional_number = second_phone_number[1];
                                            if (second_additional_number.contains("_NewNumberAddedSixth_")) {
                                                second_phone_number = second_additional_number.split("_NewNumberAddedSixth_");
                                                labelled_numbers = labelled_numbers + uName + ": " + second_phone_number[0] + "   ";
                                                second_additional_number = second_phone_number[1];
                                                if (second_additional_number.contains("_NameTypeandPhoneNumberSixth_")) {
                                                    second_phone_number = second_additional_number.split("_NameTypeandPhoneNumberSixth_");
                                                    labelled_numbers = labelled_numbers + second_phone_number[0] + ": " + second_phone_number[1] + "   ";
                                                }
                                            } else {
                                                labelled_numbers = labelled_numbers + uName + ": " + second_additional_number + "   ";
                                            }
                                        }
                                    } else {
                                        labelled_numbers = labelled_numbers + uName + ": " + second_additional_number + "   ";
                                    }
                                }
                            } else {
                                labelled_numbers = additional_number + uName + ": " + second_additional_number + "   ";
                            }
                        }
                    }
                }
            } catch (IndexOutOfBoundsException e) {
                // A marker with nothing after it makes split return a single element, so reading
                // index 1 throws. This catch keeps whichever numbers were already extracted and
                // the export continues.
                e.printStackTrace();
            }
            String FN;
            String ln;
            String Fname = " ";
            String Lname = " ";
            try {
                username = result.getName();
                // Unlike the row display, this splits on single spaces. So "Aa Bb" gives first
                // "Aa" and last "Bb", two spaces in a row give an empty last name, and a one-word
                // name leaves both parts as single spaces.
                if (username.contains(" ")) {
                    String[] user_nameSeparate = username.split(" ");
                    Fname = user_nameSeparate[0];
                    if (user_nameSeparate.length > 1) {
                        Lname = user_nameSeparate[1];
                    }
                }
                FN = Fname;
                ln = Lname;
                String address;
                address = result.getAddress();
                String website = result.getWebsite();
                String email = result.getEmail();
                // Commas in the address are replaced by spaces because vCard reads commas inside
                // ADR as separators between values.
                if (address != null) {
                    try {
                        if (address.contains(",")) {
                            address = address.replace(",", " ");
                        }
                    } catch (NullPointerException s) {
                        s.printStackTrace();
                    }
                }
                // The N property lists the family name before the given name, so ln (the second
                // word) comes first. Any null getter is written as the text "null" through string
                // concatenation.
                alluserData += "BEGIN:VCARD" + "\n" +
                        "VERSION:3.0" + "\n" +
                        "FN:" + username + "\n" +
                        "N:" + ln + ";" + FN + ";;;" + "\n" +
                        "ORG:" + result.getCompany() + "\n" +
                        "TITLE:" + result.getJobTitle() + "\n" +
                        "TEL;TYPE=WORK;TYPE=PREF:" + first_number + "\n" +
                        "TEL;TYPE=CELL:" + additional_number + "\n" +
                        "EMAIL;TYPE=INTERNET:" + email + "\n" +
                        "ADR;TYPE=home:" + address + "\n" +
                        "URL:" + website + "\n" +
                        "NICKNAME:" + result.getNickname() + "\n" +
                        "ANNIVERSARY:" + result.getAnniversary() + "\n" +
                        "CATEGORIES:N/A" + "\n" +
                        "END:VCARD" + "\n";
                // The file object and its path name the same file: the text is written through the
                // File and read back through the path string.
                instancevsf(alluserData, file, vsf_path);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return vsf_path;

    }

    /**
     * Creating the FileOutputStream creates or truncates the file, so the exists check passes
     * whenever the open succeeded. The text is written in the platform default charset, then read
     * back line by line to standard output before the stream is closed.
     */
    public void instancevsf(String textData, File file, String path) {
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            if (file.exists()) {
                fileOutputStream.write(textData.getBytes());
                BufferedReader br = new BufferedReader(new FileReader(path));
                String line = null;
                while ((line = br.readLine()) != null) {
                    System.out.println(line);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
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

    /**
     * Builds the QR bitmap off the UI thread in doInBackground and shows it in a dialog from
     * onPostExecute, which runs on the UI thread. Both steps read the outer qrCardModel and
     * context.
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
                String userPhone = " ";
                // A labelled primary number is reduced to the part after the marker, so
                // "Work_NameTypeandPhoneNumber_555" encodes as "555"; a null number is encoded as
                // a single space.
                if (qrCardModel.getPrimaryContactNumber() != null) {
                    userPhone = qrCardModel.getPrimaryContactNumber();
                    if (userPhone.contains("_NameTypeandPhoneNumber_")) {
                        String[] phone_separat = userPhone.split("_NameTypeandPhoneNumber_");
                        userPhone = phone_separat[1];
                    }

                }
                // nameProfile stays null when the card has no name, which decides whether the
                // dialog in onPostExecute can be shown.
                if (qrCardModel.getName() != null) {
                    nameProfile = qrCardModel.getName();
                }
                // QRGen encodes the name, email, address, company, phone and website as a vCard
                // and renders it as a 500x500 pixel bitmap.
                qr_Bitmap = QRCode.from(new VCard(qrCardModel.getName())
                        .setEmail(qrCardModel.getEmail())
                        .setAddress(qrCardModel.getAddress())
                        .setCompany(qrCardModel.getCompany())
                        .setPhoneNumber(userPhone)
                        .setWebsite(qrCardModel.getWebsite())).withSize(500, 500).bitmap();
            } catch (NullPointerException e) {
                // A NullPointerException here leaves qr_Bitmap null, so the dialog shows no image
                // and its share button does nothing.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                final View view = LayoutInflater.from(context).inflate(R.layout.custom_qr_code_box, null);
                final AlertDialog create = new AlertDialog.Builder(context).create();
                create.setView(view);
                ImageView qr_code_image = (ImageView) view.findViewById(R.id.qr_code_image);
                TextView username = view.findViewById(R.id.cardusername);
                TextView cancelqrCode = view.findViewById(R.id.cancel_qr_box);
                TextView ShareQrCode = view.findViewById(R.id.share_qr_box);
                qr_code_image.setImageBitmap(qr_Bitmap);
                // nameProfile is compared with the text "null". If it is actually null, the call
                // throws, the catch below prints the exception, and no dialog is shown.
                if (!nameProfile.equals("null")) {
                    username.setText(nameProfile);
                } else {
                    username.setText("No Username Found");
                }
                cancelqrCode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        create.dismiss();
                    }
                });
                ShareQrCode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (qr_Bitmap != null) {
                            // The QR bitmap is first saved into the media store so it can be
                            // shared by content URI; a null result means the save failed, and
                            // nothing is shared.
                            String mediaPath = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                                    qr_Bitmap, nameProfile, null);
                            if (mediaPath == null) return;
                            Uri uri = Uri.parse(mediaPath);
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setType("image/*");
                            intent.putExtra(Intent.EXTRA_SUBJECT, "QR Code");
                            intent.putExtra(Intent.EXTRA_STREAM, uri); // Add image uri
                            intent.putExtra(Intent.EXTRA_TEXT, "Name:   " + nameProfile);
                            // A chooser is always shown, so the user picks the target app each
                            // time instead of a default being used.
                            context.startActivity(Intent.createChooser(intent, "Share via"));
                        }
                    }
                });
                create.show();
                create.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }
}
