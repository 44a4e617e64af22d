/*
 * Shows a list of card_model rows and gives each row a menu to delete the card, share it, or add
 * it to the device contacts. getView builds a fresh row for each card and fills in its name, job
 * and company. It loads the card image half a second later with Picasso, or shows the first word
 * of the name if there is no image. In selection mode it keeps a checkbox in step with static
 * fields on MainActivity. Sharing can show a QR code, which goes through the qrCardModel field and
 * the Create_QR_Code task, or e-mail one of the user's own cards as a vCard file plus images.
 * Phone numbers are stored as strings joined by marker tokens, and each feature parses those
 * tokens itself.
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
 * Rows come from the list handed to the constructor. getView never reuses convertView, so every
 * call inflates and wires a new row, including its click listeners and delayed image load.
 */
public class family_group_adapter extends ArrayAdapter<card_model> {

    /**
     * The card whose QR code is to be built. The QR click handler writes it just before starting
     * Create_QR_Code, and doInBackground reads the field when it runs, not a copy taken at start.
     */
    card_model qrCardModel;

    /**
     * Both database objects come from getInstance factories. dBhelper is used only to delete a
     * card, and profileDao only to fetch the user's own cards for the share-my-card option.
     */
    DBhelper dBhelper;
    ProfileDao profileDao;
    private final Context context;
    /**
     * This is the same list object passed to super, so position in getView indexes the same items
     * the ArrayAdapter counts.
     */
    private List<card_model> hsList = new ArrayList<>();
    /**
     * When true, each row shows a checkbox and joins the multi-select state kept on MainActivity.
     */
    Boolean selectedList = false;

    /**
     * The layout id passed to super is 0 because getView inflates R.layout.list_profile itself and
     * never asks ArrayAdapter to inflate.
     */
    public family_group_adapter(Context context, ArrayList<card_model> duplicationsModal, Boolean selectedList) {
        super(context, 0, duplicationsModal);
        dBhelper = DBhelper.getInstance(context);
        profileDao = ProfileDao.getInstance(context);
        this.context = context;
        hsList = duplicationsModal;
        this.selectedList = selectedList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The row is not attached to parent here (false) because the ListView adds the returned
        // view itself.
        View rowView = inflater.inflate(R.layout.list_profile, parent, false);
        final TextView textView = (TextView) rowView.findViewById(R.id.profile_text);
        final TextView textView_job = (TextView) rowView.findViewById(R.id.profile_text_job);
        final TextView textView_comapny = (TextView) rowView.findViewById(R.id.profile_text_compnay);
        final ImageView circleImageView = (ImageView) rowView.findViewById(R.id.profile_image);
        final RelativeLayout relativebackground = (RelativeLayout) rowView.findViewById(R.id.cardlisst);
        final LinearLayout openmenu = (LinearLayout) rowView.findViewById(R.id.list_menu);
        final TextView short_name_text = (TextView) rowView.findViewById(R.id.textshort);
        final ImageView card_sample_backgroun = (ImageView) rowView.findViewById(R.id.sample_imageview);
        final LinearLayout text_bakcground_layout = (LinearLayout) rowView.findViewById(R.id.text_layout);
        final CheckBox checkBox = (CheckBox) rowView.findViewById(R.id.listview_checkedbox);

        // The card object is captured by every listener below, so later clicks act on this card
        // even after the list has scrolled.
        final card_model card = hsList.get(position);

        // Selection mode only. Outside it the checkbox keeps its layout visibility and no ids are
        // tracked.
        if (selectedList) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // CompoundButton toggles its own state before calling the OnClickListener. So
                    // isChecked already shows the new state: false here means the user just
                    // cleared the box.
                    if (!checkBox.isChecked()) {
                        checkBox.setChecked(false);
                        // removeAll with a one-element list drops every copy of this id. Any
                        // duplicates left by repeated adds are cleared in one step.
                        MainActivity.listViewIdstoUse.removeAll(Arrays.asList(card.getId()));
                        // The count is compared as text. For example, with mainlistsize 5, a size
                        // of 5 gives "5", which equals "5", so the label switches to "Unselected
                        // All". A size of 0 sets it back to "Select All".
                        String selected = String.valueOf(MainActivity.listViewIdstoUse.size());
                        MainActivity.amountOfCardsSelectedTextView.setText(selected + " card(s) selected");
                        if (selected.equals("0"))
                            MainActivity.select_unSelect_texview.setText("Select All");
                        else if (selected.equals(String.valueOf(MainActivity.mainlistsize)))
                            MainActivity.select_unSelect_texview.setText("Unselected All");
                    } else {
                        checkBox.setChecked(true);
                        // add does not check for an existing entry, so the same id can be added
                        // more than once. The uncheck path removes all copies.
                        MainActivity.listViewIdstoUse.add(card.getId());
                        String selected = String.valueOf(MainActivity.listViewIdstoUse.size());
                        MainActivity.amountOfCardsSelectedTextView.setText(selected + " card(s) selected");
                        if (selected.equals("0"))
                            MainActivity.select_unSelect_texview.setText("Select All");
                        else if (selected.equals(String.valueOf(MainActivity.mainlistsize)))
                            MainActivity.select_unSelect_texview.setText("Unselected All");
                    }
                }
            });
            // A newly inflated row starts unchecked, so the saved selection is reapplied here by
            // scanning every selected id. setChecked does not fire the OnClickListener, so nothing
            // is added again.
            for (int id : MainActivity.listViewIdstoUse) {
                if (card.getId() == id)
                    checkBox.setChecked(true);
            }
        }
        textView.setText(card.getName());
        textView_job.setText(card.getJobTitle());
        textView_comapny.setText(card.getCompany());

        // Captured for the text fallback, which may run inside the delayed Runnable after getView
        // has returned.
        final String nameof_card = card.getName();

        // This catch covers only code that runs now, such as a null name in the immediate
        // fallback. The posted Runnables run later, outside this try, and catch only
        // OutOfMemoryError.
        try {

            // A null or empty image path skips loading altogether and goes straight to the name
            // fallback in the else branch.
            if(card.getImagepath() != null && !card.getImagepath().isEmpty() && !card.getImagepath().equals("")) {

                // "_-_-_" joins a front and a back image path, and only the front is shown here.
                // For example, "/x/front.jpg_-_-_/x/back.jpg" gives the file /x/front.jpg.
                if (card.getImagepath().contains("_-_-_")) {
                    final String[] imagefull = card.getImagepath().split("_-_-_");
                    final File file = new File(imagefull[0]);
                    // The load is posted 500 ms later on a Handler bound to the calling thread's
                    // looper, the UI thread for getView. The row is returned first and filled in
                    // afterwards, even if it has since scrolled away.
                    int delay = 500;


                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (file.exists()) {
                                    // resize to 700x450 followed by centerCrop scales the image to
                                    // cover that box and trims the overflow, so every row image
                                    // has the same shape.
                                    Picasso.get()
                                            .load(file)
                                            .resize(700, 450)
                                            .centerCrop()
                                            .into(circleImageView);
                                } else {
                                    // If the stored file is missing, the code looks for a file
                                    // with the same name under the thumbnails folder of external
                                    // storage. For example, front.jpg becomes
                                    // <external>/BusinessCardScanner/thumbnails/front.jpg.
                                    String path = Environment.getExternalStorageDirectory()
                                            + File.separator + "BusinessCardScanner"
                                            + File.separator + "thumbnails" + File.separator + file.getName();

                                    File image = new File(path);
                                    if (image.exists()) {
                                        Picasso.get()
                                                .load(image)
                                                .resize(700, 450)
                                                .centerCrop()
                                                .into(circleImageView);
                                    }else {
                                        // With no image at either location, the placeholder
                                        // background and label are made visible and show only the
                                        // first word of the name.
                                        short_name_text.setVisibility(View.VISIBLE);
                                        card_sample_backgroun.setVisibility(View.VISIBLE);
                                        text_bakcground_layout.setVisibility(View.VISIBLE);
                                        // Splitting on runs of whitespace keeps the first token.
                                        // For example, "Alpha Beta Gamma" shows "Alpha", and a
                                        // name without a space is shown whole.
                                        if (nameof_card.contains(" ")) {
                                            String[] name = nameof_card.split("\\s+");
                                            short_name_text.setText(name[0]);
                                        } else {
                                            short_name_text.setText(nameof_card);
                                        }
                                    }
                                }
                            } catch (OutOfMemoryError e) {
                                // An out-of-memory error while decoding is logged and the row is
                                // left without an image or fallback text.
                                Log.e(getContext().getClass().getSimpleName(), "Error writing file", e);
                            }
                        }
                    }, delay);
                } else {
                    // A path without the separator is used as a single image file, with the same
                    // delayed lookup and thumbnail fallback as above.
                    final File file = new File(card.getImagepath());
                    int delay = 500;

                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (file.exists()) {
                                    Picasso.get()
                                            .load(file)
                                            .resize(700, 450)
                                            .centerCrop()
                                            .into(circleImageView);
                                } else {
                                    String path = Environment.getExternalStorageDirectory()
                                            + File.separator + "BusinessCardScanner"
                                            + File.separator + "thumbnails" + File.separator + file.getName();

                                    File image = new File(path);
                                    if (image.exists()) {
                                        Picasso.get()
                                                .load(image)
                                                .resize(700, 450)
                                                .centerCrop()
                                                .into(circleImageView);
                                    }else {
                                        short_name_text.setVisibility(View.VISIBLE);
                                        card_sample_backgroun.setVisibility(View.VISIBLE);
                                        text_bakcground_layout.setVisibility(View.VISIBLE);
                                        if (nameof_card.contains(" ")) {
                                            String[] name = nameof_card.split("\\s+");
                                            short_name_text.setText(name[0]);
                                        } else {
                                            short_name_text.setText(nameof_card);
                                        }
                                    }
                                }
                            } catch (OutOfMemoryError e) {
                                Log.e(getContext().getClass().getSimpleName(), "Error writing file", e);
                            }

                        }
                    }, delay);
                }
            }else {
                // With no image path the fallback is applied at once, not after the delay.
                short_name_text.setVisibility(View.VISIBLE);
                card_sample_backgroun.setVisibility(View.VISIBLE);
                text_bakcground_layout.setVisibility(View.VISIBLE);
                if (nameof_card.contains(" ")) {
                    String[] name = nameof_card.split("\\s+");
                    short_name_text.setText(name[0]);
                } else {
                    short_name_text.setText(nameof_card);
                }
            }
        } catch (NullPointerException e) {
            Log.e(this.getContext().getClass().getSimpleName(), "Error writing file", e);
        }

        // Each tap builds a new bottom sheet from R.layout.bottom_sheet_groups_list_menus; nothing
        // is cached between taps.
        openmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final View bottomSheet = inflater.inflate(R.layout.bottom_sheet_groups_list_menus, null);
                final BottomSheetDialog dialogMain = new BottomSheetDialog(context);
                dialogMain.setContentView(bottomSheet);

                final CardView deletePropfile = bottomSheet.findViewById(R.id.nav_delete);
                final CardView shareProfile = bottomSheet.findViewById(R.id.nav_share_contact);
                final CardView addToContacts = bottomSheet.findViewById(R.id.nav_add_to_contacts);


                // Delete removes the card by id through dBhelper and does not touch hsList. The
                // updated data shows only because MainActivity is started again.
                deletePropfile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogMain.dismiss();
                        dBhelper.deleteprofile_family(card.getId());

                        // The static flag is set before startActivity so it is already in place
                        // when MainActivity runs.
                        MainActivity.familgroupopen =true;
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not
                        // an Activity.
                        Intent intent = new Intent(context, MainActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });

                shareProfile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogMain.dismiss();
                        // The menu sheet is dismissed first, and then the share sheet opens for
                        // the same card.
                        setUpShareBottomSheet(v,card);
                    }
                });


                addToContacts.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // If WRITE_CONTACTS is not granted, the permission is requested with
                        // request code 5 and the contact form is not opened. The user has to tap
                        // again after granting. The cast requires context to be an Activity.
                        String[] permissions = new String[]{Manifest.permission.WRITE_CONTACTS};
                        Intent contactIntent = new Intent(ContactsContract.Intents.Insert.ACTION);
                        contactIntent.setType(ContactsContract.RawContacts.CONTENT_TYPE);

                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED)
                            ActivityCompat.requestPermissions((Activity) context, permissions, 5);
                        else {

                            // Both numbers must be non-null, because contains on null throws and
                            // nothing here catches it.
                            String mobileNumber = card.getPrimaryContactNumber();
                            String cellOther = card.getOthernumber();

                            // A stored number looks like "<type>_NameTypeandPhoneNumber_<number>",
                            // and only the number part goes to the contact form. A value without
                            // the marker is used as-is.
                            if (mobileNumber.contains("_NameTypeandPhoneNumber_")) {
                                String[] mobile = mobileNumber.split("_NameTypeandPhoneNumber_");
                                mobileNumber = mobile[1];
                            }

                            // Only the first extra number is kept. For example,
                            // "Home_NameTypeandPhoneNumber_111_NewNumberAdded_..." becomes "111",
                            // and everything from the next marker on is dropped.
                            if (cellOther.contains("_NameTypeandPhoneNumber_")) {
                                String[] mobile1 = cellOther.split("_NameTypeandPhoneNumber_");
                                cellOther = mobile1[1];
                                if(cellOther.contains("_NewNumberAdded_")){
                                    String[] second = cellOther.split("_NewNumberAdded_");
                                    cellOther = second[0];
                                }
                            }

                            // These Insert extras prefill the system contact editor, and the
                            // contact is saved only if the user confirms there. Null values are
                            // passed through as they are.
                            contactIntent
                                    .putExtra(ContactsContract.Intents.Insert.NAME, card.getName())
                                    .putExtra(ContactsContract.Intents.Insert.EMAIL, card.getEmail())
                                    .putExtra(ContactsContract.Intents.Insert.PHONE, mobileNumber)
                                    .putExtra(ContactsContract.Intents.Insert.COMPANY, card.getCompany())
                                    .putExtra(ContactsContract.Intents.Insert.JOB_TITLE, card.getJobTitle())
                                    .putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, cellOther)
                                    .putExtra(ContactsContract.Intents.Insert.POSTAL, card.getAddress());

                            context.startActivity(contactIntent);
                        }
                    }
                });

                dialogMain.show();

            }
        });

        return rowView;
    }

    /**
     * Opens the share sheet for one card with three choices: show a QR code, share through
     * ShareCard, or e-mail one of the user's own cards to this card's address.
     */
    public void setUpShareBottomSheet(final View view, card_model card) {
        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View bottomSheetView = layoutInflater.inflate(R.layout.bottom_sheet_share_profile, null);
        final BottomSheetDialog dialogMain = new BottomSheetDialog(context);
        dialogMain.setContentView(bottomSheetView);

        final LinearLayout bottomSheet_share = (LinearLayout) bottomSheetView.findViewById(R.id.bottomSheet_share);
        final LinearLayout bottomSheet_QrCode = (LinearLayout) bottomSheetView.findViewById(R.id.bottomSheet_shareQrCode);
        final LinearLayout bottomSheet_MyCard = (LinearLayout) bottomSheetView.findViewById(R.id.bottomSheet_shareMyCards);

        bottomSheet_QrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The field must be set before execute, because the task reads qrCardModel, not a
               // parameter.
               qrCardModel = card;
                // AsyncTask.execute must be called on the UI thread; onPostExecute later builds
                // and shows the QR dialog on that thread.
                new family_group_adapter.Create_QR_Code().execute();
                dialogMain.dismiss();
            }
        });

        bottomSheet_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogMain.dismiss();

                // A new card_model is filled field by field, so ShareCard gets the contact data
                // without the id.
                card_model myCard = new card_model();
                myCard.setName(card.getName());
                myCard.setJobTitle(card.getJobTitle());
                myCard.setCompany(card.getCompany());
                myCard.setEmail(card.getEmail());
                myCard.setPrimaryContactNumber(card.getPrimaryContactNumber());
                myCard.setOthernumber(card.getOthernumber());
                myCard.setWebsite(card.getWebsite());
                myCard.setNickname(card.getNickname());
                myCard.setAnniversary(card.getAnniversary());
                myCard.setAddress(card.getAddress());
                // The image path is copied only when non-null, so a missing path leaves the new
                // model's default value in place.
                if(card.getImagepath() != null)
                    myCard.setImagepath(card.getImagepath());



                ShareCard header = new ShareCard(context, myCard);
                header.toShareCard();
            }
        });

        bottomSheet_MyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user's own cards are the possible senders. With none, a toast is shown
                // instead of the picker.
                ArrayList<card_model> arrayListMain = profileDao.getMyCards();
                if (arrayListMain.size() != 0) {
                    // The recipient's e-mail must be non-null, since isEmpty is called on it
                    // directly. An empty address shows a toast and the picker is not opened.
                    if (!card.getEmail().isEmpty()) {

                        dialogMain.dismiss();

                        final LayoutInflater nLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View nBottomSheetView = nLayoutInflater.inflate(R.layout.bottom_sheet_share_my_card, null);
                        final BottomSheetDialog dialog = new BottomSheetDialog(context);
                        dialog.setContentView(nBottomSheetView);

                        ListView nListView = (ListView) nBottomSheetView.findViewById(R.id.myCards_ListView);
                        // MyCardsShareAdapter lists the user's own cards. Tapping one picks the
                        // card whose details and attachments are sent.
                        MyCardsShareAdapter listViewAdapter = new MyCardsShareAdapter(context, arrayListMain);
                        nListView.setAdapter(listViewAdapter);
                        nListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                                StrictMode.setVmPolicy(builder.build());


                                        final card_model myCard = arrayListMain.get(position);

                                        // The vCard is written first because every branch below
                                        // attaches its path. The path comes back even if writing
                                        // failed.
                                        final String vcardPath = exportVCard_File(myCard);
                                        // The greeting uses the recipient card's name. The
                                        // sender's details are appended after it.
                                        String message = "Hi " + card.getName() + ", " +
                                                "It was a pleasure to meet you! " +
                                                "Please find my business card attached. " +
                                                "You can easily save it in Contacts. " +
                                                "Hope our cooperation will be fruitful and mutually beneficial. " +
                                                "Regards,";

                                        // Each section defaults to a single space, so a missing
                                        // field still adds a space between its neighbours rather
                                        // than nothing.
                                        String name = " ";
                                        String jobTitle = " ";
                                        String company = " ";
                                        String contactNumber = " ";
                                        String emailAddress = " ";
                                        String address = " ";
                                        String website = " ";


                                        // Every getter used here must be non-null, because isEmpty
                                        // is called on each value directly.
                                        if (!myCard.getName().isEmpty())
                                            name = myCard.getName() + "\n\n";
                                        if (!myCard.getJobTitle().isEmpty())
                                            jobTitle = myCard.getJobTitle() + "\n\n";
                                        if (!myCard.getCompany().isEmpty())
                                            company = myCard.getCompany() + "\n\n";

                                        // A typed number "Work_NameTypeandPhoneNumber_123" becomes
                                        // "Phone:\nWork:  123\n". An untyped one becomes
                                        // "Phone:\n123\n".
                                        if(!myCard.getPrimaryContactNumber().isEmpty()) {
                                            String contactNumberString = myCard.getPrimaryContactNumber();
                                            if (contactNumberString.contains("_NameTypeandPhoneNumber_")) {
                                                String[] phoneType = contactNumberString.split("_NameTypeandPhoneNumber_");
                                                contactNumber = "Phone:\n" + phoneType[0] + ":  " + phoneType[1] + "\n";
                                            } else
                                                contactNumber = "Phone:\n" + myCard.getPrimaryContactNumber() + "\n";
                                        }

                                        // The other-number string is a chain: type, number, then a
                                        // NewNumberAdded marker, then the next type and number.
                                        // Each level adds "type:  number\n" and goes down one
                                        // level if its NewNumberAdded marker is present. The last
                                        // number found ends with "\n\n". If a level's type marker
                                        // is missing, nothing further is added.
                                        if (!myCard.getOthernumber().isEmpty()) {
                                            String contactNumberString = myCard.getOthernumber();
                                            if (contactNumberString.contains("_NameTypeandPhoneNumber_")) {
                                                String[] phoneType = contactNumberString.split("_NameTypeandPhoneNumber_");
                                                String callotherOne = phoneType[1];

                                                // For example,
                                                // "Home_NameTypeandPhoneNumber_111_NewNumberAdded_Fax_NameTypeandPhoneNumberThird_222"
                                                // adds "Home:  111\n". It then splits out Fax and
                                                // 222, finds no Fourth marker, and adds "Fax:
                                                // 222\n\n".
                                                if (callotherOne.contains("_NewNumberAdded_")) {
                                                    String[] callOne = callotherOne.split("_NewNumberAdded_");
                                                    contactNumber = contactNumber + phoneType[0] + ":  " + callOne[0] + "\n";
                                                    String callotherTwo = callOne[1];

                                                    if (callotherTwo.contains("_NameTypeandPhoneNumberThird_")) {
                                                        String[] callTwo = callotherTwo.split("_NameTypeandPhoneNumberThird_");
                                                        String callotherThree = callTwo[1];

                                                        if (callotherThree.contains("_NewNumberAddedFourth_")) {
                                                            String[] callThree = callotherThree.split("_NewNumberAddedFourth_");
                                                            contactNumber = contactNumber + callTwo[0] + ":  " + callThree[0] + "\n";
                                                            String callOtherFour = callThree[1];

                                                            if (callOtherFour.contains("_NameTypeandPhoneNumberFourth_")) {
                                                                String[] callFour = callOtherFour.split("_NameTypeandPhoneNumberFourth_");
                                                                String callOtherFive = callFour[1];

                                                                if (callOtherFive.contains("_NewNumberAddedFifth_")) {
                                                                    String[] callFive = callOtherFive.split("_NewNumberAddedFifth_");
                                                                    contactNumber = contactNumber + callFour[0] + ":  " + callFive[0] + "\n";
                                                                    String callOtherSixth = callFive[1];

                                                                    if (callOtherSixth.contains("_NameTypeandPhoneNumberFifth_")) {
                                                                        String[] callSix = callOtherSixth.split("_NameTypeandPhoneNumberFifth_");
                                                                        String otherSeven = callSix[1];

                                                                        if (otherSeven.contains("_NewNumberAddedSixth_")) {
                                                                            String[] callSeven = otherSeven.split("_NewNumberAddedSixth_");
                                                                            contactNumber = contactNumber + callSix[0] + ":  " + callSeven[0] + "\n";

                                                                            String otherEight = callSeven[1];

                                                                            if (otherEight.contains("_NameTypeandPhoneNumberSixth_")) {
                                                                                String[] callEight = otherEight.split("_NameTypeandPhoneNumberSixth_");
                                                                                contactNumber = contactNumber + callEight[0] + ":  " + callEight[1] + "\n\n";
                                                                            }
                                                                        } else {
                                                                            contactNumber = contactNumber + callSix[0] + ":  " + otherSeven + "\n\n";
                                                                        }
                                                                    }
                                                                } else {
                                                                    contactNumber = contactNumber + callFour[0] + ":  " + callOtherFive + "\n\n";
                                                                }
                                                            }
                                                        } else {
                                                            contactNumber = contactNumber + callTwo[0] + ":  " + callotherThree + "\n\n";
                                                        }
                                                    }
                                                } else {
                                                    contactNumber = contactNumber + phoneType[0] + ":  " + callotherOne + "\n\n";
                                                }
                                            } else {
                                                // An other number without a type marker adds only a
                                                // space and a blank line; the raw number itself is
                                                // not put into the message.
                                                contactNumber = contactNumber + " \n\n";
                                            }
                                        }

                                        // Email, website and address follow the same rule as name:
                                        // a labelled block with a blank line after it, or a lone
                                        // space if empty.
                                        if (!myCard.getEmail().isEmpty())
                                            emailAddress = "Email:\n" + myCard.getEmail() + "\n\n";

                                        if (!myCard.getWebsite().isEmpty())
                                            website = "Website:\n" + myCard.getWebsite() + "\n\n";

                                        if (!myCard.getAddress().isEmpty())
                                            address = "Address:\n" + myCard.getAddress() + "\n\n";

                                        // The body joins the greeting, then name, job, company,
                                        // numbers, email, website and address, in that fixed
                                        // order.
                                        message = message + "\n\n" + name + jobTitle + company + contactNumber + emailAddress + website + address;
                                        final String msg = message;


                                        // Here the path is also compared with a single space,
                                        // unlike the row image check, which compared with an empty
                                        // string.
                                        if(myCard.getImagepath() != null && !myCard.getImagepath().isEmpty() && !myCard.getImagepath().equals(" ")){
                                            try {
                                                String savedpath  = myCard.getImagepath();
                                                // For a front_-_-_back path, both faces must exist
                                                // to send images. If either is missing, only the
                                                // vCard is sent.
                                                if (savedpath.contains("_-_-_")) {
                                                    String[] paths = savedpath.split("_-_-_");
                                                    String front_face = paths[0];
                                                    String back_face = paths[1];

                                                    File front_pathfile = new File(front_face);
                                                    File back_pathfile = new File(back_face);

                                                    if(front_pathfile.exists() && back_pathfile.exists()) {
                                                        // decodeFile returns null for an unreadable image.
                                                        // combineImageIntoOne then throws a
                                                        // NullPointerException, which is caught below, and
                                                        // no mail is sent.
                                                        Bitmap bitmap = BitmapFactory.decodeFile(front_face);
                                                        Bitmap bitmap1 = BitmapFactory.decodeFile(back_face);
                                                        ArrayList<Bitmap> arrayList = new ArrayList<>();
                                                        arrayList.add(bitmap);
                                                        arrayList.add(bitmap1);

                                                        Bitmap combined_bitmap = combineImageIntoOne(arrayList);

                                                        if (combined_bitmap != null) {
                                                            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
                                                            emailIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                            emailIntent.setType("text/plain");

                                                            String vImagename = myCard.getName();

                                                            // insertImage stores the bitmap in the shared image
                                                            // gallery and returns a content URI string. A null
                                                            // result makes Uri.parse throw, which is caught
                                                            // below.
                                                            String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), combined_bitmap, vImagename, null);
                                                            Uri imageUri = Uri.parse(path);
                                                            ArrayList<Uri> uris = new ArrayList<>();
                                                            uris.add(imageUri);

                                                            Uri uri1 = Uri.parse("file://" + vcardPath);
                                                            uris.add(uri1);

                                                            emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                                                            // The multi-attachment intent carries the stacked
                                                            // card image and the vCard. gmailIntent then adds
                                                            // the recipient, subject and body.
                                                            gmailIntent(emailIntent, msg,card.getEmail());
                                                        }
                                                    }else {
                                                        // Fallback when either face file is missing: a
                                                        // single vCard attachment sent as text/x-vcard.
                                                        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                                                        emailIntent.setType("text/x-vcard");
                                                        Uri uri1 = Uri.parse("file://" + vcardPath);
                                                        emailIntent.putExtra(Intent.EXTRA_STREAM, uri1);
                                                        gmailIntent(emailIntent, msg,card.getEmail());
                                                    }
                                                }else {
                                                    // A single image path: if the file exists, that one
                                                    // image goes into the gallery and is sent with the
                                                    // vCard. Otherwise only the vCard is sent.
                                                    File myAddress = new File(savedpath);
                                                    if (myAddress.exists()) {
                                                        Bitmap bitmap = BitmapFactory.decodeFile(savedpath);

                                                        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
                                                        emailIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                        emailIntent.setType("text/plain");

                                                        String vImagename = myCard.getName();

                                                        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, vImagename, null);
                                                        Uri imageUri = Uri.parse(path);
                                                        ArrayList<Uri> uris = new ArrayList<>();
                                                        uris.add(imageUri);

                                                        Uri uri1 = Uri.parse("file://" + vcardPath);
                                                        uris.add(uri1);

                                                        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                                                        gmailIntent(emailIntent, msg,card.getEmail());
                                                    }else {

                                                        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                                                        emailIntent.setType("text/x-vcard");
                                                        Uri uri1 = Uri.parse("file://" + vcardPath);
                                                        emailIntent.putExtra(Intent.EXTRA_STREAM, uri1);
                                                        gmailIntent(emailIntent, msg,card.getEmail());
                                                    }
                                                }
                                            }catch (NullPointerException e){
                                                e.printStackTrace();
                                            }catch (IllegalStateException e){
                                                e.printStackTrace();
                                            }
                                        }else {
                                            // No usable image path: only the vCard file is
                                            // attached.
                                            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                                            emailIntent.setType("text/x-vcard");
                                            Uri uri1 = Uri.parse("file://" + vcardPath);
                                            emailIntent.putExtra(Intent.EXTRA_STREAM, uri1);
                                            gmailIntent(emailIntent, msg,card.getEmail());
                                        }


                                    }
                        });

                        // Picking a card does not dismiss this dialog, so the user can send again
                        // or close it.
                        dialog.show();

                    } else {

                        Toast.makeText(context, "New Email address found", Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(context, "You Don't have any my cards", Toast.LENGTH_LONG).show();

            }
        });

        // The first-level share sheet is shown last, after all three options have listeners.
        dialogMain.show();
    }

    // Stacks the bitmaps vertically into one image
    private Bitmap combineImageIntoOne(ArrayList<Bitmap> bitmaps) {
        int w = 0, h = 0;
        for(int d=0;d<bitmaps.size(); d++) {
            if(d < bitmaps.size()-1 ) {
                w = bitmaps.get(d).getWidth() > bitmaps.get(d+1).getWidth() ? bitmaps.get(d).getWidth() : bitmaps.get(d+1).getWidth();
            }
            h += bitmaps.get(d).getHeight();
        }
        // A new ARGB_8888 bitmap starts fully transparent, so beside a narrower image the
        // right-hand strip stays transparent.
        Bitmap combined = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combined);
        int top = 0;
        // Each image is drawn at the left edge, below the total height of the images before it. In
        // the 800x500 plus 780x480 example, the tops are 0 and 500.
        for(int i=0; i<bitmaps.size(); i++) {
            Log.d("HTML", "Combine: "+i+"/"+bitmaps.size()+1);
            if(i==0)
                top = 0;
            else
                top += bitmaps.get(i - 1).getHeight();
            canvas.drawBitmap(bitmaps.get(i), 0f, top, null);
        }
        return combined;
    }

    /**
     * Adds recipient, subject and body to a send intent that the caller has already set up, then
     * starts it. It never shows a chooser.
     */
    public void gmailIntent(Intent emailIntent,String msg,String to) {
        emailIntent.putExtra(Intent.EXTRA_EMAIL  , new String[]{to});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Nice meeting you and please take my card!");
        String text = msg;
        emailIntent.putExtra(Intent.EXTRA_TEXT, text);


        // Prefer the Gmail app when it can handle the intent
        ResolveInfo match = null;
        // Every activity that can take the intent is checked, and the last one that matches wins.
        // With no match the intent stays implicit and the system picks the handler. With no
        // handler at all, startActivity throws ActivityNotFoundException.
        final List<ResolveInfo> matches = context.getPackageManager().queryIntentActivities(emailIntent, 0);
        for (ResolveInfo info : matches) {
            if (info.activityInfo.packageName.endsWith(".gm") ||
                    info.activityInfo.name.toLowerCase().contains("gmail"))
                match = info;
        }

        if(match != null) {
            emailIntent.setClassName(match.activityInfo.packageName, match.activityInfo.name);
        }
        context.startActivity(emailIntent);
    }


    //-----------Export Data--------------//
    public String exportVCard_File(card_model myCard) {
        String exportDir1;
        File exportDir = null;
        File file = null;

        String filename;

        String fileResult = null;

        // A stored value of "DEFAULT" is treated like no setting and falls back to the
        // external-storage folder.
        SharedPreferences prefs = context.getSharedPreferences(context.getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE);
        String path = prefs.getString("path", "DEFAULT");
        if (!path.equals("DEFAULT")) {
            exportDir1 = prefs.getString("path", "DEFAULT");

        } else {
            exportDir1 = Environment.getExternalStorageDirectory() + File.separator + "BusinessCardScanner" + File.separator;
        }

        exportDir = new File(exportDir1);
        // mkdir creates only the last folder, so the parent must already exist. A failure is not
        // checked, and the write later fails and is only printed.
        if (!exportDir.exists())
            exportDir.mkdir();

        // Two exports in the same second get the same name. The older file is deleted first, so
        // the later export replaces it.
        Calendar cal = Calendar.getInstance(); //Return datetime
        Date datenow = cal.getTime();
        // Locale.US keeps the month abbreviation in English. For example, 5 Mar 2024 14:07:09
        // gives "BCR 05-Mar-2024 14-07-09.vcf". The name contains spaces.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH-mm-ss", Locale.US);
        String dateNowStr = sdf.format(datenow); //convert Date to String
        dateNowStr = dateNowStr.trim();
        filename = "BCR " + dateNowStr + ".vcf";

        // File.toString drops a trailing separator, so the "/" join gives exactly one slash. For
        // example, the default folder gives <external>/BusinessCardScanner/BCR 05-Mar-2024
        // 14-07-09.vcf.
        file = new File(exportDir.toString() + "/" + filename);
        // The path is recorded before writing, so the caller gets it back even when building or
        // writing the file fails.
        fileResult = file.toString();
        if (file.exists())
            file.delete();

        try {
            StringBuilder stringBuilder = new StringBuilder();

            String formattedName; //FN:
            String lastName; //N:
            String firstName; //N:
            String emailAddress; //EMAIL;TYPE=INTERNET
            String jobTitle;//TITLE:
            String nameFront;
            String address;//"ADR;TYPE=home:"
            String website;//URL:
            // The chain is parsed into four type/number pairs, but only fax_other and cell1other
            // are written into the vCard below.
            String cell1 = null, cell2 = null, cell3 = null, cell4 = null;
            String cell1other = " ", cell2other = null, cell3other = null, cell4other = null;
            String fax = null;
            String fax_other = " ";


            // The primary number splits into type and number. For example,
            // "Work_NameTypeandPhoneNumber_123" gives fax "Work" and fax_other "123". Without the
            // marker both hold the whole string.
            try {
                String hp, others;
                hp = myCard.getPrimaryContactNumber();
                others = myCard.getOthernumber();

                if (hp.contains("_NameTypeandPhoneNumber_")) {
                    String[] fax_type = hp.split("_NameTypeandPhoneNumber_");
                    fax = fax_type[0];
                    fax_other = fax_type[1];
                } else {
                    fax = myCard.getPrimaryContactNumber();
                    fax_other =  hp;
                }
                // Same chain as the e-mail body. cell1other ends up as the number before the first
                // NewNumberAdded marker, or as everything after the type marker if there is no
                // such marker.
                if (others.contains("_NameTypeandPhoneNumber_")) {
                    String[] cell_type = others.split("_NameTypeandPhoneNumber_");
                    cell1 = cell_type[0];
                    cell1other = cell_type[1];
                    if (cell1other.contains("_NewNumberAdded_")) {
                        String[] cellOne = cell1other.split("_NewNumberAdded_");
                        cell1other = cellOne[0];
                        String cellTwo = cellOne[1];

                        if (cellTwo.contains("_NameTypeandPhoneNumberThird_")) {
                            String[] cellThree = cellTwo.split("_NameTypeandPhoneNumberThird_");
                            cell2 = cellThree[0];
                            cell2other = cellThree[1];

                            if (cell2other.contains("_NewNumberAddedFourth_")) {
                                String[] cellFour = cell2other.split("_NewNumberAddedFourth_");
                                cell2other = cellFour[0];
                                String cellFive = cellFour[1];

                                if (cellFive.contains("_NameTypeandPhoneNumberFourth_")) {
                                    String[] cellSix = cellFive.split("_NameTypeandPhoneNumberFourth_");
                                    cell3 = cellSix[0];
                                    cell3other = cellSix[1];

                                    if (cell3other.contains("_NewNumberAddedFifth_")) {
                                        String[] cellSeven = cell3other.split("_NewNumberAddedFifth_");
                                        cell3other = cellSeven[0];
                                        String cellEight = cellSeven[1];

                                        if (cellEight.contains("_NameTypeandPhoneNumberFifth_")) {
                                            String[] cellNine = cellEight.split("_NameTypeandPhoneNumberFifth_");
                                            cell4 = cellNine[0];
                                            cell4other = cellNine[1];

                                            if (cell4other.contains("_NewNumberAddedSixth_")) {
                                                String[] cellTen = cell4other.split("_NewNumberAddedSixth_");
                                                cell4other = cellTen[0];
                                                String cellEleven = cellTen[1];

                                                if (cellEleven.contains("_NameTypeandPhoneNumberSixth_")) {
                                                    String cellTwelve[] = cellEleven.split("_NameTypeandPhoneNumberSixth_");
                                                    cell2 = cellTwelve[0];
                                                    cell2other = cellTwelve[1];
                                                }
                                            } else {
                                                cell4 = cellNine[0];
                                                cell4other = cellEight;
                                            }
                                        }
                                    } else {
                                        cell3 = cellSix[0];
                                        cell3other = cellFive;
                                    }
                                }
                            } else {
                                cell2 = cellThree[0];
                            }
                        }
                    } else {
                        cell1 = cell_type[0];
                    }
                } else {
                    // Without a type marker the whole other-number string becomes the CELL value.
                    cell1other = others;
                }

            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }


            nameFront = myCard.getName();

            // Only the first two space-separated words are used. For example, "Alpha Beta Gamma"
            // gives first "Alpha" and last "Beta". "Alpha " splits to ["Alpha"], so last is " ". A
            // name with no space leaves both as " ".
            if (nameFront.contains(" ")) {
                String[] name = nameFront.split(" ");
                firstName = name[0];
                lastName = name.length > 1 ? name[1] : " ";
            } else {
                firstName = " ";
                lastName = " ";
            }

            formattedName = nameFront;
            emailAddress = myCard.getEmail();
            website = myCard.getWebsite();


            address = myCard.getAddress();
            if (address != null) {
                try {
                    // In vCard 3.0 a comma inside a component separates multiple values, so commas
                    // in the address are turned into spaces and the address stays one value.
                    if (address.contains(",")) {
                        address = address.replace(",", " ");
                    }

                } catch (NullPointerException ne) {
                    ne.printStackTrace();
                }
            }

            jobTitle = myCard.getJobTitle();
            // Lines end with "\n". Each value is appended as it stands, and a null getter value
            // becomes the text "null" in the file.
            stringBuilder.append("BEGIN:VCARD").append("\n").append("VERSION:3.0").append("\n");
            stringBuilder.append("FN:").append(formattedName).append("\n");

            // N lists family name first, then given name, then three empty parts, following the
            // vCard component order.
            stringBuilder.append("N:").append(lastName).append(";").append(firstName).append(";;;").append("\n");

            stringBuilder.append("ORG:").append(myCard.getCompany()).append("\n").append("TITLE:").append(jobTitle).append("\n");
            // The primary number is written as the preferred work TEL and the first extra number
            // as CELL. Other parsed numbers are not written.
            stringBuilder.append("TEL;TYPE=WORK;TYPE=PREF:").append(fax_other).append("\n");
            stringBuilder.append("TEL;TYPE=CELL:").append(cell1other).append("\n");

            stringBuilder.append("EMAIL;TYPE=INTERNET:").append(emailAddress).append("\n");

            stringBuilder.append("ADR;TYPE=home:").append(address).append("\n");

            stringBuilder.append("URL:").append(website).append("\n");
            stringBuilder.append("NICKNAME:").append(myCard.getNickname()).append("\n");
            stringBuilder.append("ANNIVERSARY:").append(myCard.getAnniversary()).append("\n");
            // CATEGORIES always holds the fixed text N/A.
            stringBuilder.append("CATEGORIES:").append("N/A").append("\n");
            stringBuilder.append("END:VCARD").append("\n");
            String vcard = stringBuilder.toString();


            // The builder catch above is Exception, so any failure while building or writing is
            // printed and the method still returns fileResult.
            instancevsf(vcard, file, fileResult);

        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return fileResult;
    }



    /**
     * Writes str to outFile, prints the file back line by line to standard output, then closes the
     * stream. Errors are only printed, and the caller gets no signal.
     */
    public void instancevsf(String str, File outFile, String fileResult) {
        String data = "";

        try {

            // Opening the stream creates or truncates the file. After a successful open the exists
            // check is true, and its else branch runs only if the file vanishes in between.
            FileOutputStream fOut = new FileOutputStream(outFile);

            if (outFile.exists()) {
                // getBytes uses the platform default charset. FileOutputStream writes straight to
                // the file, so the reader below already sees the data before flush.
                fOut.write(str.getBytes());
                BufferedReader reader = new BufferedReader(new FileReader(fileResult));

                while ((data = reader.readLine()) != null) {
                    System.out.println(data);
                }
                fOut.flush();
                fOut.close();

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
     * Builds the QR bitmap for qrCardModel on a worker thread in doInBackground. onPostExecute
     * then shows it in a dialog on the UI thread, with cancel and share buttons. qr_Bitmap and
     * nameProfile carry the results between the two steps.
     */
    private class Create_QR_Code extends AsyncTask<Void, Void, Void>
    {

        Bitmap qr_Bitmap;
        String nameProfile;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... voids) {

            try
            {
                // The default single space is used as the QR phone number when the card has no
                // primary number.
                String number = " ";
                if(qrCardModel.getPrimaryContactNumber()!= null)
                {
                    number = qrCardModel.getPrimaryContactNumber();
                    // For a typed number only the part after the marker is encoded. For example,
                    // "Work_NameTypeandPhoneNumber_123" encodes "123".
                    if(number.contains("_NameTypeandPhoneNumber_"))
                    {
                        String[] numberType =  number.split("_NameTypeandPhoneNumber_");
                        number = numberType[1];

                    }

                }


                // With a null name, nameProfile stays null. The equals call in onPostExecute then
                // throws, which is caught there, and no dialog appears.
                if(qrCardModel.getName()!=null)
                {
                    nameProfile = qrCardModel.getName();
                }



                // The QRGen VCard is rendered as a 500x500 QR bitmap. If this throws
                // NullPointerException, qr_Bitmap stays null: the dialog still opens with no
                // image, and share does nothing.
                qr_Bitmap = QRCode.from(new VCard(qrCardModel.getName())
                        .setEmail(qrCardModel.getEmail())
                        .setAddress(qrCardModel.getAddress())
                        .setCompany(qrCardModel.getCompany())
                        .setPhoneNumber(number)
                        .setWebsite(qrCardModel.getWebsite())).withSize(500,500)
                        .bitmap();

            }catch (NullPointerException e)
            {
                e.printStackTrace();
            }





            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {


                // The dialog uses the custom QR layout. The builder is used only to create it, and
                // the view is set on the dialog itself.
                LayoutInflater inflater = LayoutInflater.from(context);
                final View deleteDialogView = inflater.inflate(R.layout.custom_qr_code_box, null);
                final AlertDialog.Builder deleteDialogBuilder = new AlertDialog.Builder(context);

                final AlertDialog deletedialog = deleteDialogBuilder.create();

                deletedialog.setView(deleteDialogView);

                //widgets
                final ImageView qrcodeID = (ImageView) deleteDialogView.findViewById(R.id.qr_code_image);
                final TextView cardusername = (TextView) deleteDialogView.findViewById(R.id.cardusername);
                final TextView cancel = (TextView) deleteDialogView.findViewById(R.id.cancel_qr_box);
                final TextView share = (TextView) deleteDialogView.findViewById(R.id.share_qr_box);


                qrcodeID.setImageBitmap(qr_Bitmap);
                // The comparison is with the literal text "null", so only a name spelled exactly
                // that shows the placeholder label.
                if (!nameProfile.equals("null")) {
                    cardusername.setText(nameProfile);

                } else {
                    cardusername.setText("No Username Found");
                }

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        deletedialog.dismiss();
                    }
                });

                share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Share works only when a QR bitmap was built; otherwise the button does
                        // nothing.
                        if (qr_Bitmap != null) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setType("image/*");
                            String subjectString = "QR Code";
                            intent.putExtra(Intent.EXTRA_SUBJECT, subjectString);
                            String vImagename = nameProfile;
                            // The QR image is saved to the gallery to get a shareable content URI.
                            // A null insert result ends the share here.
                            String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), qr_Bitmap, vImagename, null);
                            if (path == null) return;
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                            // The shared text is "Name:" plus three spaces and the card name, sent
                            // with the QR image.
                            String extraTextName = "Name:" + "   " + nameProfile;

                            intent.putExtra(Intent.EXTRA_TEXT, extraTextName);


                            // createChooser always lets the user pick the target app, unlike
                            // gmailIntent, which starts its intent directly.
                            context.startActivity(Intent.createChooser(intent, "Share via"));
                        }

                    }
                });

                // show must come before getWindow is used, so the window exists when its
                // background is changed on the next line.
                deletedialog.show();

                //to make background transparent
                deletedialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


            } catch (NullPointerException e)
            {
                e.printStackTrace();
            }


        }
    }



}
