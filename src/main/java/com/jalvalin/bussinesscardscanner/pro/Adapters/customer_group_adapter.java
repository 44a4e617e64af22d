/*
 * Shows each saved business card as a list row, with its name, job title, company and either the
 * scanned card image or a short text placeholder. When selection mode is on, each row's checkbox
 * adds or removes the card id in a selection list kept as a static on MainActivity and updates
 * that activity's counter and select-all label. Each row's menu opens a bottom sheet for deleting
 * the card, adding it to the device contacts or opening a second sheet with three share options.
 * The options are a QR code built on a background task, a generic share through ShareCard, and an
 * email that sends one of the user's own cards as a .vcf file, usually with its image. Phone
 * numbers throughout are stored as type and number pairs joined by text markers, and several
 * methods parse them the same way.
 */
package com.jalvalin.bussinesscardscanner.pro.Adapters;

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
import java.util.Objects;

import net.glxn.qrgen.android.QRCode;
import net.glxn.qrgen.core.scheme.VCard;

/**
 * Adapter over the card list given to the constructor; every row is built by getView, and the
 * share helpers below are reached from a row's menu.
 */
public class customer_group_adapter extends ArrayAdapter<card_model> {
    private final Context context;
    /**
     * Same list object passed to the superclass, so getCount and the indexes in getView refer to
     * the same cards.
     */
    private List<card_model> hsList = new ArrayList<>();
    /**
     * When true, rows show a checkbox and take part in multi-selection; when false the checkbox
     * stays in its layout default state.
     */
    Boolean selectedList = false;
    DBhelper dBhelper;
    ProfileDao profileDao;
    /**
     * Card to encode as a QR code; set on the QR share click just before the task starts and read
     * by the task in doInBackground, so it holds the card of the most recent QR tap.
     */
    card_model qrCardModel;
    /**
     * Looks up the database helpers once per adapter, so later clicks reuse them.
     */
    public customer_group_adapter(Context context, ArrayList<card_model> array_list,Boolean selectedList) {
        // Passes 0 as the row layout resource because getView inflates its own layout and never
        // asks the superclass for a view.
        super(context,0 ,array_list);
        dBhelper = DBhelper.getInstance(context);
        profileDao = ProfileDao.getInstance(context);
        this.context = context;
        this.hsList = array_list;
        this.selectedList = selectedList;
    }
    /**
     * Every call inflates a fresh row from list_profile and does not reuse convertView, so
     * checkbox state, image and listeners are rebuilt from scratch on each call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.list_profile, parent, false);
        TextView profile_text = view.findViewById(R.id.profile_text);
        TextView profile_text_job = view.findViewById(R.id.profile_text_job);
        TextView profile_text_compnay = view.findViewById(R.id.profile_text_compnay);
        ImageView profile_imageView = view.findViewById(R.id.profile_image);
        RelativeLayout cardlisst = view.findViewById(R.id.cardlisst);
        LinearLayout list_menu = view.findViewById(R.id.list_menu);
        ImageView card_sample_backgroun = view.findViewById(R.id.sample_imageview);
        LinearLayout text_bakcground_layout = view.findViewById(R.id.text_layout);
        CheckBox select_cardcheckbox = view.findViewById(R.id.listview_checkedbox);
        // Final so the click listeners and delayed image loaders created below can capture it.
        final card_model card = this.hsList.get(position);
        // Selection mode shows the checkbox, keeps MainActivity's shared id list in sync with
        // clicks, and re-checks rows whose ids are already selected.
        if (selectedList){
            select_cardcheckbox.setVisibility(View.VISIBLE);

            // By the time onClick runs, the checkbox has already toggled itself, so isChecked
            // reports the new state and each branch mirrors it into the shared list.
            select_cardcheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unchecking path: the id is taken out of the shared selection and the counter
                    // text is redrawn from the list size.
                    if (!select_cardcheckbox.isChecked()){
                        select_cardcheckbox.setChecked(false);
                        // removeAll with a one-item list drops every copy of this id, so the count
                        // stays right even if the same id was added more than once.
                        MainActivity.listViewIdstoUse.removeAll(Arrays.asList(card.getId()));
                        String computedValue = String.valueOf(MainActivity.listViewIdstoUse.size());
                        MainActivity.amountOfCardsSelectedTextView.
                                setText(computedValue + " card(s) selected");
                        // The label becomes Select All at zero and Unselected All when the count
                        // equals MainActivity.mainlistsize; for any count in between the label is
                        // left as it was. For example, with 5 cards in the list, going from 5
                        // selected to 4 leaves Unselected All showing.
                        if (computedValue.equals("0")){
                            MainActivity.select_unSelect_texview.setText("Select All");
                        }
                        else if (computedValue.equals(String.valueOf(MainActivity.mainlistsize))){
                            MainActivity.select_unSelect_texview.setText("Unselected All");
                        }
                    }
                    else if (select_cardcheckbox.isChecked()){
                        select_cardcheckbox.setChecked(true);
                        // Each check appends the id once; nothing here checks for an existing
                        // copy, so the count is the list size including any repeats.
                        MainActivity.listViewIdstoUse.add(card.getId());
                        String computedValue = String.valueOf(MainActivity.listViewIdstoUse.size());
                        MainActivity.amountOfCardsSelectedTextView.
                                setText(computedValue + " card(s) selected");
                        if (computedValue.equals("0")){
                            MainActivity.select_unSelect_texview.setText("Select All");
                        }
                        else if (computedValue.equals(String.valueOf(MainActivity.mainlistsize))){
                            MainActivity.select_unSelect_texview.setText("Unselected All");
                        }
                    }
                }
            });
            // Restores the checked state for a freshly inflated row by scanning the shared id
            // list; each element is unboxed to int for the comparison.
            for (int i : MainActivity.listViewIdstoUse) {

                if (card.getId() == i){
                    select_cardcheckbox.setChecked(true);
                }

            }
        }
        // Text fields are filled straight from the card; nulls are handed to setText as they are.
        profile_text.setText(card.getName());
        profile_text_job.setText(card.getJobTitle());
        profile_text_compnay.setText(card.getCompany());
        TextView short_name_text = view.findViewById(R.id.textshort);
        // Kept in a local so the delayed runnables below can build the placeholder text from it.
        String nameof_card = card.getName();
        try {
            String imagepath = card.getImagepath();
            // A null or empty path skips image loading and goes straight to the text placeholder
            // in the else branch.
            if (imagepath != null && !imagepath.isEmpty() && !imagepath.equals("")){
                //The line below will check if the file has two images which were scanned together
                if (imagepath.contains("_-_-_")){
                    // For a path such as "front.jpg_-_-_back.jpg", split gives ["front.jpg",
                    // "back.jpg"], and only the front image is shown in the row.
                    String[] split_array = imagepath.split("_-_-_");
                    final File imagefile = new File(split_array[0]);

                    // The load is posted with a 500 ms delay on a Handler bound to the calling
                    // thread's looper, which is the UI thread when getView runs, so Picasso and
                    // the view changes happen there.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            try {
                                // Picasso resizes to 700 by 450 and centre-crops, so the row never
                                // keeps a full-size scan in memory.
                                if (imagefile.exists()) {
                                    Picasso.get().load(imagefile).resize(700, 450).centerCrop().into(profile_imageView);
                                }
                                else {
                                        // When the stored file is gone, a thumbnail with the same
                                        // file name under BusinessCardScanner/thumbnails on
                                        // external storage is tried next.
                                        String localUrl = Environment.getExternalStorageDirectory() + File.separator +
                                                "BusinessCardScanner" + File.separator + "thumbnails" + File.separator + imagefile.getName();
                                        File extractedThumbnailFile = new File(localUrl);
                                        if (extractedThumbnailFile.exists()) {
                                            Picasso.get().load(extractedThumbnailFile).resize(700, 450).centerCrop().into(profile_imageView);
                                        } else {
                                            // With neither file present, the placeholder
                                            // background and the short name text are shown instead
                                            // of an image.
                                            short_name_text.setVisibility(View.VISIBLE);
                                            card_sample_backgroun.setVisibility(View.VISIBLE);
                                            text_bakcground_layout.setVisibility(View.VISIBLE);
                                            // The placeholder shows only the first word: for "Ann
                                            // Lee" the split on whitespace gives "Ann"; a name
                                            // with no space is shown whole.
                                            if (nameof_card.contains(" ")) {
                                                String first_string = nameof_card.split("\\s+")[0];
                                                short_name_text.setText(first_string);
                                            } else short_name_text.setText(nameof_card);
                                        }
                                }
                    } catch (OutOfMemoryError e) {
                    // Only OutOfMemoryError is caught inside the runnable; the outer
                    // NullPointerException catch does not cover code that runs later from the
                    // Handler.
                    Log.e(getContext().getClass().getSimpleName(), "Error writing file", e);
                }
                }
                }, 500);
            }
                else{
                    // A single-image card uses the whole path, loaded at the smaller 250 by 170
                    // size with the same thumbnail and placeholder fallbacks as the two-image
                    // case.
                    final File imagefile = new File(imagepath);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            try {
                                if (imagefile.exists()) {
                                    Picasso.get().load(imagefile).resize(250, 170).centerCrop().into(profile_imageView);
                                }
                                else {
                                    String localUrl = Environment.getExternalStorageDirectory() + File.separator +
                                            "BusinessCardScanner" + File.separator + "thumbnails" + File.separator + imagefile.getName();
                                    File extractedThumbnailFile = new File(localUrl);
                                    if (extractedThumbnailFile.exists()) {
                                        Picasso.get().load(extractedThumbnailFile).resize(250, 170).centerCrop().into(profile_imageView);
                                    } else {
                                        short_name_text.setVisibility(View.VISIBLE);
                                        card_sample_backgroun.setVisibility(View.VISIBLE);
                                        text_bakcground_layout.setVisibility(View.VISIBLE);
                                        if (nameof_card.contains(" ")) {
                                            String first_string = nameof_card.split("\\s+")[0];
                                            short_name_text.setText(first_string);
                                        } else short_name_text.setText(nameof_card);
                                    }
                                }
                    } catch (OutOfMemoryError e) {
                                Log.e(getContext().getClass().getSimpleName(), "Error writing file", e);}}
            }, 500);
        }
            }
            else {
                // No image path at all: the placeholder is shown at once rather than after the
                // delay.
                short_name_text.setVisibility(View.VISIBLE);
                card_sample_backgroun.setVisibility(View.VISIBLE);
                text_bakcground_layout.setVisibility(View.VISIBLE);
                if (nameof_card.contains(" ")){
                    String first_string = nameof_card.split("\\s+")[0];
                    short_name_text.setText(first_string);
                }
                else short_name_text.setText(nameof_card);
            }

        } catch (NullPointerException e) {
            // Catches a NullPointerException thrown while the image path and Handler posts are
            // being set up; the row is still returned.
            Log.e(getContext().getClass().getSimpleName(), "Error writing file", e);
        }
        // The three-dot menu opens a fresh bottom sheet each time it is tapped; its listeners
        // capture this row's card.
        list_menu.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View button_sheet_list_menus = layoutInflater.inflate(R.layout.bottom_sheet_groups_list_menus, null);
                // Built on the adapter's context, so that context must be able to host a dialog
                // window.
                final BottomSheetDialog dialogMain = new BottomSheetDialog(context);
                dialogMain.setContentView(button_sheet_list_menus);
                CardView nav_delete = button_sheet_list_menus.findViewById(R.id.nav_delete);
                CardView nav_share_contact = button_sheet_list_menus.findViewById(R.id.nav_share_contact);
                CardView nav_add_to_contacts = button_sheet_list_menus.findViewById(R.id.nav_add_to_contacts);
                nav_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogMain.dismiss();
                        // The customer profile is removed by id and MainActivity is started again
                        // with customergroupopen set, so the new list is loaded there instead of
                        // being removed from this adapter.
                        dBhelper.deleteprofile_customer(card.getId());
                        MainActivity.customergroupopen = true;
                        // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the adapter's
                        // context is not an Activity.
                        Intent intent = new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }


                });

                nav_share_contact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogMain.dismiss();
                        // The menu sheet is dismissed first, then the share sheet is built for the
                        // same card.
                        setUpShareBottomSheet(v, card);
                    }
                });

                // Opens the system contact editor pre-filled from the card, but only once
                // WRITE_CONTACTS is granted.
                nav_add_to_contacts.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] PERMISSIONS = { android.Manifest.permission.WRITE_CONTACTS};
                        Intent intent = new Intent(Intent.ACTION_INSERT);
                        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
                        // Without the permission, a request is made with request code 5 and
                        // nothing else happens on this tap; the cast needs the adapter's context
                        // to be an Activity, or it throws ClassCastException.
                        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED){
                            ActivityCompat.requestPermissions((Activity)context,PERMISSIONS,5);
                        }
                        else {
                            // Numbers are stored as "type_NameTypeandPhoneNumber_number", and only
                            // the number part goes into the contact. For example,
                            // "Mobile_NameTypeandPhoneNumber_555" gives "555". A number without
                            // the marker is sent raw.
                            String numberType_number = card.getPrimaryContactNumber();
                            String numberType_second_number = card.getOthernumber();
                            String finalNumber1 = numberType_number;
                            if (numberType_number.contains("_NameTypeandPhoneNumber_")) {
                                String[] parti = numberType_number.split("_NameTypeandPhoneNumber_");
                                String number2= parti[1];
                                finalNumber1 = number2;
                            }
                            // The second number keeps only the first number in the chain:
                            // "Home_NameTypeandPhoneNumber_111_NewNumberAdded_Work..." gives
                            // "111", and a value without the marker is sent as it is.
                            String finalNumber2 = " ";
                            if (numberType_second_number.contains("_NameTypeandPhoneNumber_")) {
                                String[] parti2 = numberType_second_number.split("_NameTypeandPhoneNumber_");
                                String number4 = parti2[1];

                                if (number4.contains("_NewNumberAdded_")) {
                                    String[] parti3 = number4.split("_NewNumberAdded_");
                                    String number5 = parti3[0];
                                    finalNumber2 = number5;
                                } else finalNumber2 = number4;


                            } else finalNumber2 = numberType_second_number;
                            // Each card field maps onto the matching ContactsContract insert
                            // extra; the number types are dropped and only the digits go in.
                            intent.putExtra(ContactsContract.Intents.Insert.NAME, card.getName());

                            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, card.getEmail());

                            intent.putExtra(ContactsContract.Intents.Insert.PHONE, finalNumber1);

                            intent.putExtra(ContactsContract.Intents.Insert.COMPANY, card.getCompany());

                            intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, card.getJobTitle());

                            intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, finalNumber2);

                            intent.putExtra(ContactsContract.Intents.Insert.POSTAL, card.getAddress());
                            // Starts the contact editor from the adapter's context.
                            context.startActivity(intent);

                        }

                    }
                });
                    // Shown last, after all three options have their listeners.
                    dialogMain.show();
            }
        });



        return view;
    }

    /**
     * Builds the three-option share sheet for one card; each option reads the card passed in here,
     * not the row position.
     */
    public void  setUpShareBottomSheet(View v, card_model card){
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View button_sheet_share_profile = layoutInflater.inflate(R.layout.bottom_sheet_share_profile, null);
        final BottomSheetDialog dialogMain = new BottomSheetDialog(context);
        dialogMain.setContentView(button_sheet_share_profile);
        LinearLayout bottomSheet_share = button_sheet_share_profile.findViewById(R.id.bottomSheet_share);
        LinearLayout bottomSheet_share_qrCode = button_sheet_share_profile.findViewById(R.id.bottomSheet_shareQrCode);
        LinearLayout bottomSheet_share_myCards = button_sheet_share_profile.findViewById(R.id.bottomSheet_shareMyCards);
        bottomSheet_share_qrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the card in the field the task reads, then starts the task; the sheet
                // closes while the QR code is being built.
                qrCardModel = card;
                new Create_QR_Code().execute();
                dialogMain.dismiss();
            }
        });
        bottomSheet_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogMain.dismiss();
                // Copies the shareable fields into a new card_model, so ShareCard works on this
                // copy rather than the adapter's list item.
                card_model cardModel = new card_model();
                final ShareCard shareCard;
                cardModel.setName(card.getName());
                cardModel.setJobTitle(card.getJobTitle());
                cardModel.setPrimaryContactNumber(card.getPrimaryContactNumber());
                cardModel.setOthernumber(card.getOthernumber());

                    cardModel.setCompany(card.getCompany());

                cardModel.setEmail(card.getEmail());
                cardModel.setWebsite(card.getWebsite());
                cardModel.setNickname(card.getNickname());
                cardModel.setAnniversary(card.getAnniversary());
                cardModel.setAddress(card.getAddress());
                // The image path is copied only when present, so the copy keeps whatever image
                // path card_model gives a new object when the card has none.
                if (card.getImagepath() != null) {
                    cardModel.setImagepath(card.getImagepath());
                }
                shareCard = new ShareCard(context, cardModel);
                shareCard.toShareCard();
            }
        });

        // Emails one of the user's own cards to this card's email address as a vCard attachment.
        bottomSheet_share_myCards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user's own cards come from ProfileDao; with none saved, only the long Toast
                // at the end of this listener is shown.
                ArrayList<card_model> arrayList = profileDao.getMyCards();
                if (arrayList.size() != 0){
                    // A recipient address is required; when the email is empty, only the short
                    // Toast is shown and no sheet opens.
                    if (!card.getEmail().isEmpty()){
                        dialogMain.dismiss();
                        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View button_sheet_share_profile = layoutInflater.inflate(R.layout.bottom_sheet_share_my_card, null);
                        // This inner dialogMain hides the outer one; the outer sheet was already
                        // dismissed on the line above.
                        final BottomSheetDialog dialogMain = new BottomSheetDialog(context);
                        dialogMain.setContentView(button_sheet_share_profile);
                        ListView myCards_ListView = button_sheet_share_profile.findViewById(R.id.myCards_ListView);
                        MyCardsShareAdapter shareAdapter = new MyCardsShareAdapter(context, arrayList);
                        myCards_ListView.setAdapter(shareAdapter);
                        // Picking one of the user's cards exports it, builds the email text and
                        // attaches the vCard and, if it exists, the card image.
                        myCards_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                                StrictMode.setVmPolicy(builder.build());
                                card_model select_card = arrayList.get(position);
                                // Writes the chosen card to a new .vcf file and returns its path;
                                // the path comes back even if the write failed.
                                String file_path = exportVCard_File(select_card);

                                String finalFile = file_path.toString();
                                // The greeting names the recipient, which is the card from the
                                // row, not the user's own card.
                                String email_body = "Hi " + card.getName() +", It was a pleasure to meet you! Please find my business card attached. You can easily save it in Contacts. Hope our cooperation will be fruitful and mutually beneficial. Regards,";
                                // Each section defaults to a single space and becomes "value\n\n",
                                // or "Label:\nvalue\n\n", only when the field is not empty.
                                String nameT = " ";
                                if (!select_card.getName().isEmpty()){
                                    String nameg = select_card.getName();
                                    nameT = nameg + "\n\n";
                                }
                                String jobTittle = " ";
                                if (!select_card.getJobTitle().isEmpty()){
                                    String jobTit = select_card.getJobTitle();
                                    jobTittle = jobTit + "\n\n";
                                }
                                String company = " ";
                                if (!select_card.getCompany().isEmpty()){
                                    String comy = select_card.getCompany();
                                    company = comy + "\n\n";
                                }
                                // "Mobile_NameTypeandPhoneNumber_555" becomes "Phone:\nMobile:
                                // 555\n"; a primary number without the marker is printed raw under
                                // the same header.
                                String phone = " ";
                                if (!select_card.getPrimaryContactNumber().isEmpty())
                                {
                                    String finalNumber1 = select_card.getPrimaryContactNumber();
                                    if (finalNumber1.contains("_NameTypeandPhoneNumber_")) {
                                        String[] parti = finalNumber1.split("_NameTypeandPhoneNumber_");
                                        String numberType = parti[0];
                                        String number = parti[1];
                                        phone = "Phone:" + "\n" + numberType + ":" + "  " + number + "\n";
                                    }
                                    else phone = "Phone:" + "\n" + select_card.getPrimaryContactNumber() + "\n";

                                }

                                // Other numbers form a chain where each "_NewNumberAdded..."
                                // marker leads to the next type and number pair, checked up to the
                                // sixth marker. For example,
                                // "Home_NameTypeandPhoneNumber_111_NewNumberAdded_Work_NameTypeandPhoneNumberThird_222"
                                // appends "Home:  111\n" and then "Work:  222\n\n". A value
                                // without the first marker adds only " \n\n".
                                if (!select_card.getOthernumber().isEmpty())
                                {
                                    String finalNumber1 = select_card.getOthernumber();
                                    if (finalNumber1.contains("_NameTypeandPhoneNumber_")) {
                                        String parti[] = finalNumber1.split("_NameTypeandPhoneNumber_");
                                        String numberType = parti[0];
                                        String number  = parti[1];
                                        if (number.contains("_NewNumberAdded_"))
                                        {
                                            String parti1[] = number.split("_NewNumberAdded_");
                                            String number1 = parti1[0];
                                            phone = phone + numberType + ":" + "  " + number1 + "\n";
                                            String type2andnumber2 = parti1[1];
                                            if (type2andnumber2.contains("_NameTypeandPhoneNumberThird_"))
                                            {
                                                String parti2[] = type2andnumber2.split("_NameTypeandPhoneNumberThird_");
                                                String numberType2 = parti2[0];
                                                String number2 = parti2[1];
                                                if (number2.contains("_NewNumberAddedFourth_"))
                                                {
                                                    String parti3[] = number2.split("_NewNumberAddedFourth_");
                                                    String number3 = parti3[0];
                                                    phone = phone + numberType2 + ":" + "  " + number3 + "\n";
                                                    String type3andnumber3 = parti3[1];
                                                    if (type3andnumber3.contains("_NameTypeandPhoneNumberFourth_"))
                                                    {
                                                        String parti4[] = type3andnumber3.split("_NameTypeandPhoneNumberFourth_");
                                                        String numberType3 = parti4[0];
                                                        String number4 = parti4[1];
                                                        if (number4.contains("_NewNumberAddedFifth_"))
                                                        {
                                                            String parti5[] = number4.split("_NewNumberAddedFifth_");
                                                            String number5 = parti5[0];
                                                            phone = phone + numberType3 + ":" + "  " + number5 + "\n";
                                                            String type4andnumber4 = parti5[1];
                                                            if (type4andnumber4.contains("_NameTypeandPhoneNumberFifth_"))
                                                            {
                                                                String parti6[] = type4andnumber4.split("_NameTypeandPhoneNumberFifth_");
                                                                String numberType4 = parti6[0];
                                                                String number6 = parti6[1];
                                                                if (number6.contains("_NewNumberAddedSixth_"))
                                                                {
                                                                    String parti7[] = number6.split("_NewNumberAddedSixth_");
                                                                    String number7 = parti7[0];
                                                                    phone = phone + numberType4 + ":" + "  " + number7 + "\n";
                                                                    String type5andnumber5 = parti7[1];
                                                                    if (type5andnumber5.contains("_NameTypeandPhoneNumberSixth_"))
                                                                    {
                                                                        String parti8[] = type5andnumber5.split("_NameTypeandPhoneNumberSixth_");
                                                                        String numberType5 = parti8[0];
                                                                        String number8 = parti8[1];
                                                                        phone = phone + numberType5 + ":" + "  " + number8 + "\n\n";

                                                                    }
                                                                }
                                                                else phone = phone + numberType4 + ":" + "  " + number6 + "\n\n";
                                                            }
                                                        }
                                                        else phone = phone + numberType3 + ":" + "  " + number4 + "\n\n";
                                                    }
                                                }
                                                else phone = phone + numberType2 + ":" + "  " + number2 + "\n\n";
                                            }

                                        }

                                        else phone = phone + numberType + ":" + "  " + number + "\n\n";
                                    }

                                    else phone = phone + " " + "\n\n";

                                }


                                // Email, website and address follow the same rule: a labelled
                                // block when set, a single space otherwise.
                                String emailCard = " ";
                                if (!select_card.getEmail().isEmpty()){
                                    String emailc = select_card.getEmail();
                                    emailCard = "Email:" + "\n" + emailc + "\n\n";
                                }
                                String website = " ";
                                if (!select_card.getWebsite().isEmpty()){
                                    String websitec = select_card.getWebsite();
                                    website = "Website:" + "\n" + websitec + "\n\n";
                                }
                                String address = " ";
                                if (!select_card.getAddress().isEmpty()){
                                    String addressc = select_card.getAddress();
                                    address = "Address:" + "\n" + addressc + "\n\n";
                                }
                                // The order of the email body is fixed: greeting, name, job title,
                                // company, phones, email, website, address.
                                String completeEmail = email_body + "\n\n" +  nameT + jobTittle + company  + phone  + emailCard + website + address;
                                String imagepath = select_card.getImagepath();
                                // Here a path of one space also counts as no image, and such cards
                                // get the vCard-only email in the final else.
                                if (imagepath != null && !imagepath.isEmpty() && !imagepath.equals(" ")){

                                    try {
                                        // For a two-sided scan, both files must exist for the
                                        // image to be attached; if either is missing, only the
                                        // vCard is sent.
                                        if (imagepath.contains("_-_-_")){
                                            String image_path[] = imagepath.split("_-_-_");
                                            String frontpath = image_path[0];
                                            String backpath = image_path[1];
                                            File frontimagefile = new File(frontpath);
                                            File backimagefile = new File(backpath);
                                            // Both sides are decoded at full size and stacked
                                            // vertically into one bitmap.
                                            if (frontimagefile.exists() && backimagefile.exists()){
                                                Bitmap frontbitmap = BitmapFactory.decodeFile(frontpath);
                                                Bitmap backbitmap = BitmapFactory.decodeFile(backpath);
                                                ArrayList<Bitmap> list = new ArrayList<>();
                                                list.add(frontbitmap);
                                                list.add(backbitmap);
                                                // When combineImageIntoOne returns null, no intent
                                                // is started for that pick.
                                                Bitmap combineBitmap = combineImageIntoOne(list);
                                                if (combineBitmap != null) {
                                                    Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                                                    emailIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                    emailIntent.setType("text/plain");
                                                    // insertImage copies the bitmap into the shared
                                                    // MediaStore images, titled with the card name, and
                                                    // returns a content URI string; Uri.parse throws a
                                                    // NullPointerException on a null result, which lands
                                                    // in the catch below, so nothing is sent.
                                                    String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), combineBitmap, select_card.getName(), null);
                                                    Uri InternalStorage = Uri.parse(path);
                                                    ArrayList<Uri> uris = new ArrayList<Uri>();
                                                    uris.add(InternalStorage);

                                                    Uri newUri = Uri.parse("file://" +finalFile );
                                                    uris.add(newUri);
                                                    emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                                                    // The recipient is the row's card email, while the
                                                    // attachments describe the chosen own card.
                                                    gmailIntent(emailIntent, completeEmail, card.getEmail());
                                                }

                                            }
                                                else if (!frontimagefile.exists() || !backimagefile.exists()){
                                                    // With only the vCard attached, the intent is a
                                                    // single ACTION_SEND typed text/x-vcard.
                                                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                                                    emailIntent.setType("text/x-vcard");
                                                    Uri newUri = Uri.parse("file://" +finalFile );
                                                    emailIntent.putExtra(Intent.EXTRA_STREAM, newUri);
                                                    gmailIntent(emailIntent, completeEmail, card.getEmail());
                                                }
                    } else {
                                            // A single image is decoded, put in MediaStore and
                                            // sent with the vCard, following the same rules as the
                                            // two-sided case.
                                            File imagefile = new File(imagepath);
                                            if (imagefile.exists()){
                                                Bitmap bitmap = BitmapFactory.decodeFile(imagepath);
                                                Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                                                emailIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                emailIntent.setType("text/plain");
                                                String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, select_card.getName(), null);
                                                Uri InternalStorage = Uri.parse(path);
                                                ArrayList<Uri> uris = new ArrayList<Uri>();
                                                uris.add(InternalStorage);
                                                Uri newUri = Uri.parse("file://" +finalFile );
                                                uris.add(newUri);
                                                emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                                                gmailIntent(emailIntent, completeEmail, card.getEmail());
                                            } else {
                                                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                                                emailIntent.setType("text/x-vcard");
                                                Uri newUri = Uri.parse("file://" +finalFile );
                                                emailIntent.putExtra(Intent.EXTRA_STREAM, newUri);
                                                gmailIntent(emailIntent, completeEmail, card.getEmail());
                                            }
                                        }
                    } catch (NullPointerException e) {
                                        // A NullPointerException or IllegalStateException in the
                                        // attachment steps is only printed, and no email is sent
                                        // for that pick.
                                        e.printStackTrace();
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                    }
                                }
                                else{
                                    // Cards with no usable image path send only the vCard.
                                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                                    emailIntent.setType("text/x-vcard");
                                    Uri newUri = Uri.parse("file://" +finalFile );
                                    emailIntent.putExtra(Intent.EXTRA_STREAM, newUri);
                                    gmailIntent(emailIntent, completeEmail, card.getEmail());
                                }
                            }
                        });
                        // Only the own-card list sheet opens at this point; sending happens later,
                        // in the item click.
                        dialogMain.show();
                    } else Toast.makeText(context, "New Email address found",Toast.LENGTH_SHORT).show();

                }
        else Toast.makeText(context, "You Don't have any my cards",Toast.LENGTH_LONG).show();
            }
        });
        // Shows the share sheet once its three options are wired.
        dialogMain.show();
    }
    /**
     * Stacks the bitmaps top to bottom on a transparent ARGB_8888 canvas. For a 800x500 front and
     * a 700x400 back, the result is 800 wide and 900 high, with the back drawn at y = 500.
     */
    private Bitmap combineImageIntoOne(ArrayList<Bitmap> bitmaps) {

        int h = 0;
        int w = 0;
        // Height sums every bitmap; width is set from each adjacent pair as the larger of the two,
        // and the last pair's value is kept, so for two bitmaps it is the wider one.
        for(int i=0;i<bitmaps.size();i++ )
        {
            if(i<bitmaps.size()-1)
                w = bitmaps.get(i).getWidth()>bitmaps.get(i+1).getWidth()?
                        bitmaps.get(i).getWidth():bitmaps.get(i+1).getWidth();
            h += bitmaps.get(i).getHeight();
        }
        // ARGB_8888 keeps four bytes per pixel, so two full scans give a large bitmap in memory.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int top = 0;
        for (int i=0;i<bitmaps.size();i++ ) {
            // Logs progress under the tag HTML on each draw.
            Log.d("HTML", "Combine: "+i+"/"+ bitmaps.size()+1);
            // each image is drawn below the previous one
            top = (i== 0 ?0 :top+bitmaps.get(i - 1).getHeight());
            canvas.drawBitmap(bitmaps.get(i),0f,top, null);
        }
        return bitmap;
    }
    /**
     * Fills in recipient, subject and body, then targets a mail activity if one is found. Any
     * action and attachments the caller set are kept.
     */
    public void gmailIntent(Intent intent, String emailbody, String emailId){
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailId});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Nice meeting you and please take my card!");
        intent.putExtra(Intent.EXTRA_TEXT, emailbody);
        final PackageManager pm = context.getPackageManager();
        final List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
        ResolveInfo best = null;
        // Scans every activity that can handle the intent; the last one whose package ends in
        // ".gm" or whose class name contains "gmail" in any case is kept.
        for (final ResolveInfo info : matches)
            if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
                best = info;
        // With an explicit class set, the chooser is skipped; with no match, the intent stays
        // implicit and the system resolves it.
        if (best != null)
            intent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
        context.startActivity(intent);
    }
    /**
     * Writes a vCard 3.0 file for the card into the export folder and returns its full path.
     */
    public String exportVCard_File(card_model card) {
        String vCard = null;
        String contact_NUmmber2 = " ";
        String defaultPath;
        // The folder saved under the "path" preference is used unless that key is absent, since
        // "DEFAULT" is both the fallback value and the check; otherwise the folder is
        // BusinessCardScanner on external storage.
        SharedPreferences shared = context.getSharedPreferences(context.getResources().getString(R.string.pref_appname), 0);
        if (!shared.getString("path", "DEFAULT").equals("DEFAULT")){
            defaultPath = shared.getString("path", "DEFAULT");
        }
        else defaultPath = Environment.getExternalStorageDirectory() + File.separator + "BusinessCardScanner"  + File.separator;

        File file;
        File folder = new File(defaultPath);

        // mkdir creates only the last folder level, and its result is not checked; a failed create
        // shows up later as a FileNotFoundException when the file is written.
        if (!folder.exists())
        {
            file = new File(defaultPath);
            file.mkdir();
        }
        else file = new File(defaultPath);
        Calendar cal = Calendar.getInstance();
        // The file name is "BCR dd-MMM-yyyy HH-mm-ss.vcf" with US month names. Two exports in the
        // same second share a name, so the older file is deleted first.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH-mm-ss", Locale.US);
        Date currentTime = cal.getTime();
        String time = sdf.format(currentTime);

        // An export at 14:05:09 on 3 Mar 2021 gives "<folder>/BCR 03-Mar-2021 14-05-09.vcf".
        String vcfFilePath = file.toString() + "/BCR " + time + ".vcf";
        File createdVcfFile = new File(vcfFilePath);

        if (createdVcfFile.exists()) {
            createdVcfFile.delete();
        }
        // Each field starts as a single space, so a value missing from the card shows as a blank
        // in the vCard text.
        String finalContacts = " ";
        String finalContacts2 = " ";
        String name = " ";
        String firstname = " ";
        String lastname = " ";
        String address = " ";
        String email = " ";
        String website = " ";
        try {
            StringBuilder builder = new StringBuilder();

            // numbers are stored as "type_NameTypeandPhoneNumber_number", further numbers chained with more markers
            try {
                String numberType1 = card.getPrimaryContactNumber();
                String numberType2 = card.getOthernumber();
                finalContacts = numberType1;
                // The primary number keeps only the part after the type marker, the same parse
                // used for the contacts insert.
                if (numberType1.contains("_NameTypeandPhoneNumber_")) {
                    String[] parti = numberType1.split("_NameTypeandPhoneNumber_");
                    String number = parti[1];
                    finalContacts = number;
                }

                finalContacts2 = numberType2;
                // finalContacts2, which goes into the CELL line, is only the first number of the
                // chain; the deeper markers are parsed into contact_NUmmber2.
                if (numberType2.contains("_NameTypeandPhoneNumber_")) {
                    String[] parti2 = numberType2.split("_NameTypeandPhoneNumber_");
                    finalContacts2 = parti2[1];
                   if (finalContacts2.contains("_NewNumberAdded_"))
                   {
                       String[] parti3 = finalContacts2.split("_NewNumberAdded_");
                       finalContacts2 = parti3[0];
                       String number5 = parti3[1];
                       if (number5.contains("_NameTypeandPhoneNumberThird_"))
                       {
                           String[] parti4 = number5.split("_NameTypeandPhoneNumberThird_");
                           String numberType6 = parti4[0];
                           String number6 = parti4[1];
                           if (number6.contains("_NewNumberAddedFourth_"))
                           {
                               String[] parti5 = number6.split("_NewNumberAddedFourth_");
                               String numberType7 = parti5[0];
                               String number7 = parti5[1];
                               contact_NUmmber2 = finalContacts2 + numberType6 + ": " + numberType7 + "   ";
                               if (number7.contains("_NameTypeandPhoneNumberFourth_"))
                               {
                                   String[] parti6 = number7.split("_NameTypeandPhoneNumberFourth_");
                                   String numberType8 = parti6[0];
                                   String number8 = parti6[1];
                                   if (number8.contains("_NewNumberAddedFifth_"))
                                   {
                                       String[] parti7 = number8.split("_NewNumberAddedFifth_");
                                       String numberType9 = parti7[0];
                                       String number9 = parti7[1];
                                       contact_NUmmber2 = contact_NUmmber2 + numberType8 + ": " + numberType9 + "   ";

                                       if (number9.contains("_NameTypeandPhoneNumberFifth_"))
                                       {
                                           String[] parti8 = number9.split("_NameTypeandPhoneNumberFifth_");
                                           String numberType10 = parti8[0];
                                           String number10 = parti8[1];
                                           if (number10.contains("_NewNumberAddedSixth_"))
                                           {
                                               String[] parti9 = number10.split("_NewNumberAddedSixth_");
                                               String numberType11 = parti9[0];
                                               String number11 = parti9[1];
                                               contact_NUmmber2 = contact_NUmmber2 + numberType10 + ": " + numberType11 + "   ";
                                               if (number11.contains("_NameTypeandPhoneNumberSixth_"))
                                               {
                                                   String[] parti10 = number11.split("_NameTypeandPhoneNumberSixth_");
                                                   String numberType12 = parti10[0];
                                                   String number12 = parti10[1];
                                                   contact_NUmmber2 = contact_NUmmber2 + numberType12 + ": " + number12 + "   ";
                                               }
                                           }
                                           else contact_NUmmber2 = contact_NUmmber2 + numberType10 + ": " + number10 + "   ";

                                       }

                                   }
                                   else contact_NUmmber2 = contact_NUmmber2 + numberType8 + ": " + number8 + "   ";

                               }

                            }

                            else contact_NUmmber2 = finalContacts2 + numberType6 + ": " + number6 + "   ";

                           }
                       }
                }

            } catch (IndexOutOfBoundsException e) {
                // A missing piece after a marker ends number parsing here; the rest of the vCard
                // is still built with whatever was found.
                e.printStackTrace();
            }



            // "Ann Lee Smith" gives first name "Ann" and last name "Lee", so N becomes
            // "Lee;Ann;;;" and "Smith" is dropped. A name with no space leaves both parts as a
            // single space.
            name = card.getName();
            if (name.contains(" ")){
                String firstname_string = name.split(" ")[0];
                String lastname_string = name.split(" ").length > 1 ? name.split(" ")[1] : " ";
                firstname = firstname_string;
                lastname = lastname_string;
            }
            address = card.getAddress();
            website = card.getWebsite();
            email = card.getEmail();
            // Commas in the address become spaces, so "1 Main St, Town" is written as "1 Main St
            // Town".
            if (address != null){
                try {
                    if (address.contains(",")) address = address.replace(",", " ");
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            // Field values go in as they are, with no vCard escaping; each line ends in a bare
            // newline, and the whole card ends in one extra newline.
            vCard = builder.append("BEGIN:VCARD\nVERSION:3.0\nFN:"
                    + name + "\nN:" + lastname + ";" + firstname + ";;;\nORG:"
                    + card.getCompany() + "\nTITLE:"
                    + card.getJobTitle() + "\nTEL;TYPE=WORK;TYPE=PREF:"+ finalContacts+ "\nTEL;TYPE=CELL:" + finalContacts2 +
                    "\nEMAIL;TYPE=INTERNET:" + email + "\nADR;TYPE=home:" + address  + "\nURL:" + website  +
                    "\nNICKNAME:" + card.getNickname() + "\nANNIVERSARY:" + card.getAnniversary() +
                    "\nCATEGORIES:N/A\nEND:VCARD").append("\n").toString();

            // Writing happens in instancevsf; any exception in building or writing is printed, and
            // the path is still returned.
            instancevsf(vCard, createdVcfFile, vcfFilePath);
            } catch (Exception e1) {
            e1.printStackTrace();
            }
        return vcfFilePath;
    }

    /**
     * Writes the vCard text to the file and echoes the file's lines to standard output.
     */
    public void instancevsf(String vCard, File createdVcfFile, String finalsavingFolder){

        try {
            // Opening the stream creates or truncates the file, so the exists check that follows
            // passes once the open succeeds.
            FileOutputStream fos = new FileOutputStream(createdVcfFile);

            if (createdVcfFile.exists()) {
                // getBytes uses the platform's default charset.
                fos.write(vCard.getBytes());
                String data = " ";
                // The file is read back through its path string, not through the File object.
                BufferedReader br = new BufferedReader(new FileReader(finalsavingFolder));
                while ((data = br.readLine()) != null) {
                    System.out.println(data);
                }
                // The stream is flushed and closed only on this path; an IOException before here
                // leaves it open.
                fos.flush();
                fos.close();
                System.out.println("The data has been written");
            } else System.out.println("This file does not exist");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the QR bitmap off the UI thread, then shows it in a dialog with a share button; the
     * outer adapter's qrCardModel supplies the card.
     */
    @SuppressLint("StaticFieldLeak")
    private class Create_QR_Code extends AsyncTask<Void, Void, Void> {

        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask runs these in order, so
         * the UI step sees the finished values.
         */
        Bitmap qr_Bitmap;
        String nameProfile;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on a background thread; any NullPointerException leaves qr_Bitmap null, and the
         * dialog then shows an empty image.
         */
        @Override
        protected Void doInBackground(Void... params) {

            try {
                String qr_contact_number = " ";
                // Only the number after the type marker goes into the QR vCard, for example "555"
                // from "Mobile_NameTypeandPhoneNumber_555".
                if (qrCardModel.getPrimaryContactNumber() != null){
                    qr_contact_number = qrCardModel.getPrimaryContactNumber();
                    if (qr_contact_number.contains("_NameTypeandPhoneNumber_")) {
                        String[] parti = qr_contact_number.split("_NameTypeandPhoneNumber_");
                        String number = parti[1];
                        qr_contact_number = number;
                    }

                }
                if (qrCardModel.getName() != null){
                    nameProfile = qrCardModel.getName();
                }
                // QRGen encodes the name, email, address, company, phone and website as a vCard
                // and renders it as a 500 by 500 bitmap.
                qr_Bitmap = QRCode.from(new VCard(qrCardModel.getName())
                        .setEmail(qrCardModel.getEmail())
                        .setAddress(qrCardModel.getAddress())
                        .setCompany(qrCardModel.getCompany())
                        .setPhoneNumber(qr_contact_number)
                        .setWebsite(qrCardModel.getWebsite()))
                        .withSize(500,500).bitmap();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the UI thread after doInBackground, so it can build and show the dialog.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                        LayoutInflater layoutInflater;
                        View view;
                        AlertDialog.Builder dialogBuilder;
                        AlertDialog deleteDialog;
                        // Inflated from the adapter's context, which must be able to show an
                        // AlertDialog.
                        layoutInflater = LayoutInflater.from(context);
                        view = layoutInflater.inflate(R.layout.custom_qr_code_box, null);
                        dialogBuilder = new AlertDialog.Builder(context);
                        deleteDialog = dialogBuilder.create();

                        deleteDialog.setView(view);

                        ImageView qr_code_image__imageview = view.findViewById(R.id.qr_code_image);
                        TextView cardusername = view.findViewById(R.id.cardusername);
                        TextView cancel_qr_box = view.findViewById(R.id.cancel_qr_box);
                        TextView share_qr_box = view.findViewById(R.id.share_qr_box);
                        qr_code_image__imageview.setImageBitmap(qr_Bitmap);
                        // The literal text "null" is checked here, not a null reference, and is
                        // replaced with "No Username Found".
                        if (!nameProfile.equals("null")){
                            cardusername.setText(nameProfile);
                        }
                        else cardusername.setText("No Username Found");
                        cancel_qr_box.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteDialog.dismiss();
                            }
                        });
                        // Sharing goes through MediaStore as well, so the QR image must be saved
                        // to the shared gallery first.
                        share_qr_box.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (qr_Bitmap != null) {
                                    Intent intent = new Intent(Intent.ACTION_SEND);
                                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    intent.setType("image/*");
                                    intent.putExtra(Intent.EXTRA_SUBJECT, "QR Code");
                                    String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), qr_Bitmap, nameProfile, null);
                                    // A failed insert returns early, and nothing is shared.
                                    if (path == null) return;
                                    Uri InternalStorage = Uri.parse(path);
                                    intent.putExtra(Intent.EXTRA_STREAM, InternalStorage);
                                    intent.putExtra(Intent.EXTRA_TEXT, "Name:" + "   " + nameProfile);
                                    // A chooser is always shown here, unlike the email path, which
                                    // may target a mail app directly.
                                    context.startActivity(Intent.createChooser(intent, "Share via"));
                                }
                            }
                        });
                        deleteDialog.show();
                        // getWindow is read after show, and its background is made transparent so
                        // only the custom layout is visible.
                        Objects.requireNonNull(deleteDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    } catch (NullPointerException e) {
                e.printStackTrace();
            }

            }
        }
    }
