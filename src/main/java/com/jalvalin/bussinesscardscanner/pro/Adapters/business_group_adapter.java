/*
 * Builds the rows of a list of saved business cards and the per-row menus that delete a card, add
 * it to the device contacts or share it. getView inflates each row and fills in name, job and
 * company. In selection mode it also shows a checkbox that edits the static selection state held
 * on MainActivity. The card image loads 500 ms later from its stored path or a thumbnails folder,
 * and the first word of the name is shown when neither file is found. Sharing runs one of three
 * paths: a QR code built by Create_QR_Code from qrCardModel, a plain share through ShareCard, or
 * an email that attaches a vCard written by exportVCard_File and is sent through gmailIntent.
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

public class business_group_adapter extends ArrayAdapter<card_model> {
    private final Context context;
    /**
     * Holds the same list handed to the superclass, so a position passed to getView indexes the
     * adapter's own data; the empty list set here is always replaced in the constructor.
     */
    private List<card_model> hsList = new ArrayList<>();
    /**
     * When true, every row shows a checkbox whose clicks add or remove the card's id in
     * MainActivity.listViewIdstoUse.
     */
    Boolean selectedList = false;
    DBhelper dBhelper;
    ProfileDao profileDao;
    /**
     * Carries the chosen card from the share sheet to Create_QR_Code, which reads it in
     * doInBackground; it is set just before each execute, so the task uses the most recently
     * chosen card.
     */
    card_model qrCardModel;

    /**
     * Resource id 0 goes to the superclass because getView inflates R.layout.list_profile itself
     * and never uses ArrayAdapter's default row.
     */
    public business_group_adapter(Context context, ArrayList<card_model> hsList, Boolean selectedList) {
        super(context, 0, hsList);
        // dBhelper is used only for deleting a card, and profileDao only for loading the user's
        // own cards in the email-share path.
        this.dBhelper = DBhelper.getInstance(context);
        this.profileDao = ProfileDao.getInstance(context);
        this.context = context;
        this.hsList = hsList;
        this.selectedList = selectedList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view_rowView = layoutInflater.inflate(R.layout.list_profile, parent, false);
        TextView nametextview = view_rowView.findViewById(R.id.profile_text);
        TextView jobtextview = view_rowView.findViewById(R.id.profile_text_job);
        TextView comapnytextview = view_rowView.findViewById(R.id.profile_text_compnay);
        ImageView circleImageView = view_rowView.findViewById(R.id.profile_image);
        RelativeLayout cardlisst = view_rowView.findViewById(R.id.cardlisst);
        LinearLayout list_menu = view_rowView.findViewById(R.id.list_menu);
        ImageView sample_imageview = view_rowView.findViewById(R.id.sample_imageview);
        LinearLayout text_layout = view_rowView.findViewById(R.id.text_layout);
        CheckBox checkBoxlist = view_rowView.findViewById(R.id.listview_checkedbox);

        // Declared final so the click listeners and delayed image runnables created below can
        // capture this row's card.
        final card_model card = hsList.get(position);

        if(selectedList){
            checkBoxlist.setVisibility(View.VISIBLE);
            checkBoxlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox has already toggled itself by the time onClick runs, so an
                    // unchecked box means the user just deselected this card; the setChecked calls
                    // only re-assert that new state.
                    if (!checkBoxlist.isChecked()) {
                        checkBoxlist.setChecked(false);
                        // removeAll with a one-element list drops every occurrence of the id, so a
                        // selection of [4, 7, 4] becomes [7] when card 4 is unticked.
                        MainActivity.listViewIdstoUse.removeAll(Arrays.asList(card.getId()));
                        int lastamount = MainActivity.listViewIdstoUse.size();
                        String amount = String.valueOf(lastamount);
                        MainActivity.amountOfCardsSelectedTextView.setText(amount + " card(s) selected");
                        // The count is compared as text: with 0 left the label becomes "Select
                        // All", and when it equals MainActivity.mainlistsize (for example "3" of
                        // 3) it becomes "Unselected All"; any count in between leaves the label
                        // unchanged.
                        if (amount.equals("0")) {
                            MainActivity.select_unSelect_texview.setText("Select All");
                        } else if (amount.equals(String.valueOf(MainActivity.mainlistsize))) {
                            MainActivity.select_unSelect_texview.setText("Unselected All");
                        }
                    } else {
                        checkBoxlist.setChecked(true);
                        // The id is appended without a duplicate check; the removeAll on deselect
                        // clears every copy, so repeated ticks still untick in one click.
                        MainActivity.listViewIdstoUse.add(card.getId());
                        int lastamount = MainActivity.listViewIdstoUse.size();
                        String amount = String.valueOf(lastamount);
                        MainActivity.amountOfCardsSelectedTextView.setText(amount + " card(s) selected");
                        if (amount.equals("0")) {
                            MainActivity.select_unSelect_texview.setText("Select All");
                        } else if (amount.equals(String.valueOf(MainActivity.mainlistsize))) {
                            MainActivity.select_unSelect_texview.setText("Unselected All");
                        }
                    }
                }
            });
            // Re-ticks the box when this card's id is already in the shared selection, so a row
            // inflated again after scrolling keeps its checked state.
            for (int s : MainActivity.listViewIdstoUse) {
                if (card.getId() == s) {
                    checkBoxlist.setChecked(true);
                }
            }
        }
        nametextview.setText(card.getName());
        jobtextview.setText(card.getJobTitle());
        comapnytextview.setText(card.getCompany());

        final TextView short_name_text = view_rowView.findViewById(R.id.textshort);
        // Kept for the placeholder text, which shows only the first word of the name when no image
        // can be loaded.
        final String name_text = card.getName();

        // A null name makes contains throw below; the NullPointerException is caught and logged,
        // and the row is returned without an image or placeholder text.
        try{
            String imagepath = card.getImagepath();

            // No image stored: the placeholder views show the first whitespace-separated word, so
            // "John  Smith" gives "John" because \s+ treats the double space as one separator,
            // while "Madonna" is shown whole.
            if(imagepath == null || imagepath.isEmpty() || imagepath.equals("")){
                short_name_text.setVisibility(View.VISIBLE);
                sample_imageview.setVisibility(View.VISIBLE);
                text_layout.setVisibility(View.VISIBLE);
                if(name_text.contains(" ")){
                    String[] splitedName = name_text.split("\\s+");
                    String firstPart = splitedName[0];
                    short_name_text.setText(firstPart);
                }else {
                    short_name_text.setText(name_text);
                }
            }else if(imagepath.contains("_-_-_")){
                String[] parts = imagepath.split("_-_-_");
                String front = parts[0];
                final File imagefile = new File(front);

                // A Handler created without a Looper binds to the calling thread, which is the UI
                // thread in getView, so the runnable and its view changes run there 500 ms after
                // the row is returned.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try{
                            if (imagefile.exists()) {
                                // resize(700, 450) with centerCrop scales the image to cover that
                                // box and crops the overflow, so every row image has the same
                                // proportions whatever the photo's shape.
                                Picasso.get()
                                        .load(imagefile)
                                        .resize(700,450)
                                        .centerCrop()
                                        .into(circleImageView);
                            } else {

                                // When the stored file is missing, a copy with the same file name
                                // is looked up in BusinessCardScanner/thumbnails on external
                                // storage, so "/x/y/card1.jpg" is tried as
                                // ".../BusinessCardScanner/thumbnails/card1.jpg".
                                String filePath = Environment.getExternalStorageDirectory() + File.separator + "BusinessCardScanner" + File.separator + "thumbnails" + File.separator + imagefile.getName();
                                File filethumb = new File(filePath);
                                if(filethumb.exists()){

                                    Picasso.get()
                                            .load(filethumb)
                                            .resize(700,450)
                                            .centerCrop()
                                            .into(circleImageView);

                                }else {

                                    // The placeholder appears only after both the stored file and
                                    // the thumbnail are missing, so these views change 500 ms
                                    // after the row is already on screen.
                                    short_name_text.setVisibility(View.VISIBLE);
                                    sample_imageview.setVisibility(View.VISIBLE);
                                    text_layout.setVisibility(View.VISIBLE);
                                    if(name_text.contains(" ")){
                                        String[] splitedName = name_text.split("\\s+");
                                        String firstPart = splitedName[0];
                                        short_name_text.setText(firstPart);
                                    }else {
                                        short_name_text.setText(name_text);
                                    }

                                }
                            }
                        }catch (OutOfMemoryError e) {
                            // An OutOfMemoryError while decoding is logged and swallowed, which
                            // leaves the image view empty and shows no placeholder.
                            Log.e(getContext().getClass().getSimpleName(), "Error writing file", e);
                        }
                    }
                }, 500);

            }else {
                // A single path with no separator goes through the same stored-file, then
                // thumbnail, then placeholder sequence.
                final File imagefile = new File(imagepath);

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try{
                            if (imagefile.exists()) {
                                Picasso.get()
                                        .load(imagefile)
                                        .resize(700,450)
                                        .centerCrop()
                                        .into(circleImageView);
                            } else {

                                String filePath = Environment.getExternalStorageDirectory() + File.separator + "BusinessCardScanner" + File.separator + "thumbnails" + File.separator + imagefile.getName();
                                File filethumb = new File(filePath);
                                if(filethumb.exists()){

                                    Picasso.get()
                                            .load(filethumb)
                                            .resize(700,450)
                                            .centerCrop()
                                            .into(circleImageView);

                                }else {
                                    short_name_text.setVisibility(View.VISIBLE);
                                    sample_imageview.setVisibility(View.VISIBLE);
                                    text_layout.setVisibility(View.VISIBLE);
                                    if(name_text.contains(" ")){
                                        String[] splitedName = name_text.split("\\s+");
                                        String firstPart = splitedName[0];
                                        short_name_text.setText(firstPart);
                                    }else {
                                        short_name_text.setText(name_text);
                                    }

                                }
                            }
                        }catch (OutOfMemoryError e) {
                            Log.e(getContext().getClass().getSimpleName(), "Error writing file", e);

                        }
                    }
                }, 500);
            }

        }catch (NullPointerException e){
            // Logged and printed only; the row is still returned with its text fields filled.
            Log.e(getContext().getClass().getSimpleName(), "Error writing file", e);

            e.printStackTrace();
        }

        // The row's menu opens a bottom sheet offering delete, share and add-to-contacts for this
        // card.
        list_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater layoutInflaterMain = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View sheetView = layoutInflaterMain.inflate(R.layout.bottom_sheet_groups_list_menus, null);
                final BottomSheetDialog dialogMain = new BottomSheetDialog(context);
                dialogMain.setContentView(sheetView);

                CardView deletecardmenu = sheetView.findViewById(R.id.nav_delete);
                CardView sharecardmenu = sheetView.findViewById(R.id.nav_share_contact);
                CardView savecardmenu = sheetView.findViewById(R.id.nav_add_to_contacts);


                deletecardmenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogMain.dismiss();
                        // The card is removed from the database, and the list is then rebuilt by
                        // starting MainActivity again with businessgroupopen set rather than by
                        // changing this adapter's list; FLAG_ACTIVITY_NEW_TASK allows the start
                        // from a non-Activity context.
                        dBhelper.deleteprofile_bussiness(card.getId());
                        MainActivity.businessgroupopen = true;
                        Intent i = new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    }
                });

                sharecardmenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogMain.dismiss();
                        // The menu sheet is dismissed first, and a second sheet then offers the
                        // share options for the same card.
                        setUpShareBottomSheet(v,card);
                    }
                });

                savecardmenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogMain.dismiss();
                        String[] PERMISSIONS = {Manifest.permission.WRITE_CONTACTS};

                        Intent intent = new Intent(Intent.ACTION_INSERT);
                        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);

                        // Without WRITE_CONTACTS the permission is requested with request code 5
                        // and the insert screen is not opened, so the user must choose the item
                        // again after granting; the cast requires the adapter's context to be an
                        // Activity.
                        if (ContextCompat.checkSelfPermission(context,Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions((Activity) context, PERMISSIONS, 5);
                        } else {

                            String primary = card.getPrimaryContactNumber();
                            String other = card.getOthernumber();

                            String primary_home ;
                            String other_phone;

                            // Stored phones use "label_NameTypeandPhoneNumber_number". Only the
                            // number after the marker is sent, so
                            // "Work_NameTypeandPhoneNumber_123" gives "123". Without the marker,
                            // the number is sent as stored.
                            if (primary.contains("_NameTypeandPhoneNumber_")) {
                                primary_home = primary.split("_NameTypeandPhoneNumber_")[1];
                            }else {
                                primary_home = primary;
                            }

                            // For the other number, the part after the first marker is cut at
                            // "_NewNumberAdded_", so only the first extra number is sent:
                            // "Home_NameTypeandPhoneNumber_555_NewNumberAdded_..." gives "555".
                            if (other.contains("_NameTypeandPhoneNumber_")) {
                                other_phone = other.split("_NameTypeandPhoneNumber_")[1];
                                if (other_phone.contains("_NewNumberAdded_")) {
                                    other_phone = other_phone.split("_NewNumberAdded_")[0];
                                }
                            }else {
                                other_phone = other;
                            }


                                // These extras prefill the system's new-contact screen; nothing is
                                // saved until the user confirms there.
                                intent.putExtra(ContactsContract.Intents.Insert.NAME, card.getName());
                                intent.putExtra(ContactsContract.Intents.Insert.EMAIL, card.getEmail());
                                intent.putExtra(ContactsContract.Intents.Insert.PHONE, primary_home);
                                intent.putExtra(ContactsContract.Intents.Insert.COMPANY, card.getCompany());
                                intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, card.getJobTitle());
                                intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, other_phone);
                                intent.putExtra(ContactsContract.Intents.Insert.POSTAL, card.getAddress());

                            context.startActivity(intent);
                        }
                    }
                });

                dialogMain.show();
            }
        });

        return view_rowView;
    }

    /**
     * Shows the share sheet for one card. QR and plain share act on that card, while the email
     * option sends one of the user's own cards to that card's email address.
     */
    public void setUpShareBottomSheet(View view, card_model card) {
        LayoutInflater layoutInflaterMain = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View sheetView = layoutInflaterMain.inflate(R.layout.bottom_sheet_share_profile, null);
        final BottomSheetDialog dialogMain = new BottomSheetDialog(context);
        dialogMain.setContentView(sheetView);

        LinearLayout share = sheetView.findViewById(R.id.bottomSheet_share);
        LinearLayout shareQr = sheetView.findViewById(R.id.bottomSheet_shareQrCode);
        LinearLayout shareMycards = sheetView.findViewById(R.id.bottomSheet_shareMyCards);

        shareQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // qrCardModel must be set before execute, because doInBackground reads the field
                // rather than taking a parameter.
                qrCardModel = card;
                new Create_QR_Code().execute();
                dialogMain.dismiss();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogMain.dismiss();

                // Only the listed fields are copied into a new card_model; any others keep the
                // model's defaults. The image path is copied only when it is non-null.
                card_model cardprofile = new card_model();
                cardprofile.setName(card.getName());
                cardprofile.setJobTitle(card.getJobTitle());
                cardprofile.setPrimaryContactNumber(card.getPrimaryContactNumber());
                cardprofile.setOthernumber(card.getOthernumber());
                cardprofile.setCompany(card.getCompany());
                cardprofile.setEmail(card.getEmail());
                cardprofile.setWebsite(card.getWebsite());
                cardprofile.setNickname(card.getNickname());
                cardprofile.setAnniversary(card.getAnniversary());
                cardprofile.setAddress(card.getAddress());

                if (card.getImagepath() != null) {
                    cardprofile.setImagepath(card.getImagepath());
                }
                ShareCard shareCard = new ShareCard(context, cardprofile);
                shareCard.toShareCard();
            }
        });

        shareMycards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The user's own cards are the possible senders; with none saved, a toast is shown
                // and the sheet stays open.
                ArrayList<card_model> arrayListMain = profileDao.getMyCards();
                if (arrayListMain.size() != 0) {

                    // The recipient is this card's email address. When it is empty, no email sheet
                    // opens and the toast is shown instead.
                    if (!card.getEmail().isEmpty()) {

                        dialogMain.dismiss();

                        LayoutInflater layoutInflaterMain = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View sheetView = layoutInflaterMain.inflate(R.layout.bottom_sheet_share_my_card, null);
                        // This second dialogMain shadows the outer one, which was already
                        // dismissed at the line before, so the name inside this block refers to
                        // the my-cards picker.
                        final BottomSheetDialog dialogMain = new BottomSheetDialog(context);
                        dialogMain.setContentView(sheetView);

                        ListView myCards_ListView = sheetView.findViewById(R.id.myCards_ListView);
                        MyCardsShareAdapter myCardsShareAdapter = new MyCardsShareAdapter(context, arrayListMain);
                        myCards_ListView.setAdapter(myCardsShareAdapter);
                        myCards_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                                StrictMode.setVmPolicy(builder.build());

                                card_model card1 = arrayListMain.get(position);

                                // The vCard is written for the chosen sender card card1, not the
                                // recipient, and the returned path is attached to the email.
                                String finalpath = exportVCard_File(card1);

                                // The greeting names the recipient card, and the sender's details
                                // from card1 are appended below it.
                                String name_of_profile = "Hi " + card.getName() + ", It was a pleasure to meet you! Please find my business card attached. You can easily save it in Contacts. Hope our cooperation will be fruitful and mutually beneficial. Regards,";
                                String namecard1;
                                String JobTitle;
                                String company;
                                String phoneNumberText = " ";
                                String phonenumber;
                                String email_text;
                                String website;
                                String address;

                                // Each present field is followed by a blank line. A missing field
                                // adds a single space instead, so the sections run together
                                // without empty gaps.
                                if (!card1.getName().isEmpty()) {
                                    namecard1 = "" + card1.getName() + "\n\n";
                                } else {
                                    namecard1 = " ";
                                }

                                if (!card1.getJobTitle().isEmpty()) {
                                    JobTitle = "" + card1.getJobTitle() + "\n\n";
                                } else {
                                    JobTitle = " ";
                                }

                                if (!card1.getCompany().isEmpty()) {
                                    company = "" + card1.getCompany() + "\n\n";
                                } else {
                                    company = " ";
                                }

                                // A labelled primary number prints as label and number, so
                                // "Work_NameTypeandPhoneNumber_123" gives "Phone:\nWork:  123\n";
                                // unlabelled numbers print as stored.
                                if (!card1.getPrimaryContactNumber().isEmpty()) {
                                    phonenumber = card1.getPrimaryContactNumber();
                                    if (phonenumber.contains("_NameTypeandPhoneNumber_")) {
                                        String[] bothphones = phonenumber.split("_NameTypeandPhoneNumber_");
                                        String Home = bothphones[0];
                                        String Home_Phone = bothphones[1];
                                        phoneNumberText = "Phone:\n" + Home + ":  " + Home_Phone + "\n";
                                    } else {
                                        phoneNumberText = "Phone:\n" + card1.getPrimaryContactNumber() + "\n";
                                    }
                                } else {
                                    phoneNumberText = " ";
                                }

                                // The other-number string chains up to five "label marker number"
                                // pairs, each ended by a _NewNumberAdded…_ marker and each next
                                // label introduced by a …Third/Fourth/Fifth/Sixth marker; every
                                // level peels one pair off. For example
                                // "Home_NameTypeandPhoneNumber_555_NewNumberAdded_Fax_NameTypeandPhoneNumberThird_777"
                                // appends "Home:  555\n" and then "Fax:  777\n\n".
                                if (!card1.getOthernumber().isEmpty()) {

                                    phonenumber = card1.getOthernumber();

                                    if (phonenumber.contains("_NameTypeandPhoneNumber_")) {
                                        String[] bothphones = phonenumber.split("_NameTypeandPhoneNumber_");
                                        String Home = bothphones[0];
                                        String Home_Phone = bothphones[1];
                                        // Without "_NewNumberAdded_" there is a single extra
                                        // number, printed with a trailing blank line to end the
                                        // phone section.
                                        if (Home_Phone.contains("_NewNumberAdded_")) {

                                            String[] morephones = Home_Phone.split("_NewNumberAdded_");
                                            String numebr = morephones[0];
                                            String returnprofile = morephones[1];
                                            phoneNumberText = phoneNumberText + Home + ":  " + numebr + "\n";
                                            // When the remainder lacks the next label marker, the
                                            // pairs already appended stay and the chain stops
                                            // without the closing blank line.
                                            if (returnprofile.contains("_NameTypeandPhoneNumberThird_")) {
                                                String[] newaddednumber = returnprofile.split("_NameTypeandPhoneNumberThird_");
                                                String name2 = newaddednumber[0];
                                                String number = newaddednumber[1];
                                                if (number.contains("_NewNumberAddedFourth_")) {
                                                    String[] morenumbername = number.split("_NewNumberAddedFourth_");
                                                    String number2 = morenumbername[0];
                                                    String returnprofile2 = morenumbername[1];
                                                    phoneNumberText = phoneNumberText + name2 + ":  " + number2 + "\n";
                                                    if (returnprofile2.contains("_NameTypeandPhoneNumberFourth_")) {
                                                        String[] newaddednumber2 = returnprofile2.split("_NameTypeandPhoneNumberFourth_");
                                                        String moreName = newaddednumber2[0];
                                                        String morenumber = newaddednumber2[1];
                                                        if (morenumber.contains("_NewNumberAddedFifth_")) {
                                                            String[] morenumbername3 = morenumber.split("_NewNumberAddedFifth_");
                                                            String number3 = morenumbername3[0];
                                                            String returnprofile3 = morenumbername3[1];
                                                            phoneNumberText = phoneNumberText + moreName + ":  " + number3 + "\n";
                                                            if (returnprofile3.contains("_NameTypeandPhoneNumberFifth_")) {
                                                                String[] newaddednumber3 = returnprofile3.split("_NameTypeandPhoneNumberFifth_");
                                                                String moreName3 = newaddednumber3[0];
                                                                String morenumber4 = newaddednumber3[1];
                                                                if (morenumber4.contains("_NewNumberAddedSixth_")) {
                                                                    String[] morenumbername4 = morenumber4.split("_NewNumberAddedSixth_");
                                                                    String number4 = morenumbername4[0];
                                                                    String returnprofile4 = morenumbername4[1];
                                                                    phoneNumberText = phoneNumberText + moreName3 + ":  " + number4 + "\n";
                                                                    if (returnprofile4.contains("_NameTypeandPhoneNumberSixth_")) {
                                                                        String[] newaddednumber4 = returnprofile4.split("_NameTypeandPhoneNumberSixth_");
                                                                        String moreName4 = newaddednumber4[0];
                                                                        String morenumber5 = newaddednumber4[1];
                                                                        phoneNumberText = phoneNumberText + moreName4 + ":  " + morenumber5 + "\n" + "\n";
                                                                    }
                                                                } else {
                                                                    phoneNumberText = phoneNumberText + moreName3 + ":  " + morenumber4 + "\n" + "\n";
                                                                }
                                                            }
                                                        } else {
                                                            phoneNumberText = phoneNumberText + moreName + ":  " + morenumber + "\n" + "\n";
                                                        }
                                                    }
                                                } else {
                                                    phoneNumberText = phoneNumberText + name2 + ":  " + number + "\n" + "\n";
                                                }
                                            }
                                        } else {
                                            phoneNumberText = phoneNumberText + Home + ":  " + Home_Phone + "\n" + "\n";
                                        }

                                    } else {
                                        // An other number without the label marker is not printed;
                                        // only a space and a blank line are added.
                                        phoneNumberText = phoneNumberText + " " + "\n" + "\n";
                                    }

                                }

                                if (!card1.getEmail().isEmpty()) {
                                    email_text = "Email:\n" + card1.getEmail() +"\n\n";
                                } else {
                                    email_text = " ";
                                }

                                if (!card1.getWebsite().isEmpty()) {
                                    website = "Website:\n" + card1.getWebsite()+"\n\n";
                                } else {
                                    website = " ";
                                }

                                if (!card1.getAddress().isEmpty()) {
                                    address = "Address:\n" + card1.getAddress()+"\n\n";
                                } else {
                                    address = " ";
                                }

                                // Fields are joined in a fixed order: greeting, name, job title,
                                // company, phones, email, website and address.
                                String mycardsprofiletext = name_of_profile + "\n\n" + namecard1 + JobTitle + company + phoneNumberText + email_text + website + address;
                                String imagepathmycards = card1.getImagepath();
                                // A path of a single space counts as no image, like null or empty,
                                // and leads to sending the vCard alone.
                                if (imagepathmycards != null && !imagepathmycards.isEmpty() && !imagepathmycards.equals(" ")) {
                                    try {
                                        // For a two-sided card, both sides are merged into one
                                        // picture only when both files exist; if either is
                                        // missing, only the vCard is attached.
                                        if (imagepathmycards.contains("_-_-_")) {
                                            String[] parts = imagepathmycards.split("_-_-_");
                                            String front = parts[0];
                                            String back = parts[1];

                                            File f1 = new File(front);
                                            File f2 = new File(back);
                                            if (f1.exists() && f2.exists()) {

                                                Bitmap bm1 = BitmapFactory.decodeFile(front);
                                                Bitmap bm2 = BitmapFactory.decodeFile(back);

                                                ArrayList<Bitmap> listMain = new ArrayList<>();
                                                listMain.add(bm1);
                                                listMain.add(bm2);

                                                Bitmap combinedBitmap = combineImageIntoOne(listMain);

                                                if (combinedBitmap != null){
                                                    // ACTION_SEND_MULTIPLE carries two streams, the
                                                    // image saved in MediaStore and the vCard file,
                                                    // while the type text/plain keeps text-handling mail
                                                    // apps among the matches.
                                                    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
                                                    emailIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                    emailIntent.setType("text/plain");

                                                    // insertImage saves the picture to the device
                                                    // gallery and returns its content URI as a string. A
                                                    // null result makes Uri.parse throw a
                                                    // NullPointerException, which the catch below
                                                    // handles, so no email is sent.
                                                    String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), combinedBitmap, card1.getName(), null);
                                                    Uri imageUri = Uri.parse(path);

                                                    ArrayList<Uri> uris1 = new ArrayList<>();
                                                    uris1.add(imageUri);
                                                    Uri fileUrl = Uri.parse("file://" + finalpath);
                                                    uris1.add(fileUrl);

                                                    emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris1);

                                                    // The body text and the recipient, this card's
                                                    // email, are filled in by gmailIntent, which also
                                                    // starts the activity.
                                                    gmailIntent(emailIntent, mycardsprofiletext, card.getEmail());
                                                }

                                            } else {
                                                // Fallback with only the vCard attached, typed
                                                // text/x-vcard.
                                                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                                                share.setType("text/x-vcard");
                                                share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + finalpath));
                                                gmailIntent(share, mycardsprofiletext, card.getEmail());
                                            }

                                        } else {
                                            // A single image path is attached as saved, without
                                            // combining.
                                            File f1 = new File(imagepathmycards);
                                            if (f1.exists()) {

                                                Bitmap bm1 = BitmapFactory.decodeFile(imagepathmycards);

                                                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
                                                emailIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                emailIntent.setType("text/plain");

                                                String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bm1, card1.getName(), null);
                                                Uri imageUri = Uri.parse(path);

                                                ArrayList<Uri> uris1 = new ArrayList<>();
                                                uris1.add(imageUri);
                                                Uri fileUrl = Uri.parse("file://" + finalpath);
                                                uris1.add(fileUrl);

                                                emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris1);

                                                gmailIntent(emailIntent, mycardsprofiletext, card.getEmail());

                                            } else {
                                                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                                                share.setType("text/x-vcard");
                                                share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + finalpath));
                                                gmailIntent(share, mycardsprofiletext, card.getEmail());
                                            }
                                        }

                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    // No usable image path: only the vCard is attached.
                                    Intent share = new Intent(android.content.Intent.ACTION_SEND);
                                    share.setType("text/x-vcard");
                                    share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + finalpath));
                                    gmailIntent(share, mycardsprofiletext, card.getEmail());
                                }
                            }
                        });

                        dialogMain.show();

                    } else {
                        Toast.makeText(context, "New Email address found", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(context, "You Don't have any my cards", Toast.LENGTH_LONG).show();
                }
            }
        });
        dialogMain.show();
    }

    /**
     * Stacks bitmaps vertically into a new image as tall as their summed heights. Each pass
     * overwrites the width with the wider of a neighbouring pair, so it ends as the wider of the
     * last two; with the front/back pair the caller passes, 800x500 and 780x480 give an 800x980
     * result.
     */
    private Bitmap combineImageIntoOne(ArrayList<Bitmap> listBitmaps) {
        int w = 0, h = 0;

        for (int i = 0; i < listBitmaps.size(); i++) {
            if (i < listBitmaps.size() - 1) {
                w = listBitmaps.get(i).getWidth() > listBitmaps.get(i + 1).getWidth() ? listBitmaps.get(i).getWidth() : listBitmaps.get(i + 1).getWidth();
            }
            h += listBitmaps.get(i).getHeight();
        }

        // ARGB_8888 starts fully transparent, so the strip beside a narrower bitmap stays
        // transparent.
        Bitmap temp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(temp);
        int top = 0;
        for (int i = 0; i < listBitmaps.size(); i++) {
            Log.d("HTML", "Combine: " + i + "/" + listBitmaps.size() + 1);
            // Each bitmap is drawn below the previous one
            top = i != 0 ? top + listBitmaps.get(i - 1).getHeight() : 0;
            // Every bitmap is drawn at x = 0, left-aligned; in the example the second image starts
            // at top = 500.
            canvas.drawBitmap(listBitmaps.get(i), 0f, top, null);
        }
        return temp;
    }

    /**
     * Fills in the recipient, subject and body, then starts the intent, aimed at a Gmail activity
     * when one matches and left for the system to resolve otherwise.
     */
    public void gmailIntent(Intent email, String mycardsprofiletext, String email_address){
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{email_address});
        email.putExtra(Intent.EXTRA_SUBJECT, "Nice meeting you and please take my card!");
        email.putExtra(Intent.EXTRA_TEXT, mycardsprofiletext);

        // Prefer the Gmail app when it can handle the intent
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> matches = pm.queryIntentActivities(email, 0);

        ResolveInfo best = null;
        // Each match whose package name ends in ".gm" or whose class name contains "gmail"
        // replaces the previous one, so the last such match in the query order is targeted.
        for (final ResolveInfo info : matches)
            if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
                best = info;
        if (best != null)
            email.setClassName(best.activityInfo.packageName, best.activityInfo.name);
        context.startActivity(email);

    }

    /**
     * Writes card as a vCard 3.0 file into the folder stored under the "path" preference, or
     * BusinessCardScanner on external storage. It always returns the intended file path, even when
     * parsing or writing fails and no file was written.
     */
    public String exportVCard_File(card_model card) {

        SharedPreferences prefs;
        prefs = context.getSharedPreferences(context.getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE);
        String path;

        // "DEFAULT" is the sentinel for an unset preference, so a stored path that is exactly
        // "DEFAULT" also falls back to the built-in folder.
        if (!prefs.getString("path", "DEFAULT").equals("DEFAULT")) {

            path = prefs.getString("path", "DEFAULT");

        } else {
            path = Environment.getExternalStorageDirectory() + File.separator + "BusinessCardScanner" + File.separator;
        }

        boolean isDirectoryCreated ;
        File file1;
        if (!new File(path).exists()) {
            file1 = new File(path);
            // mkdir creates only the last folder in the path and does not create missing parent
            // folders.
            isDirectoryCreated = file1.mkdir();
        }else {
            file1 = new File(path);
        }

        Date c = Calendar.getInstance().getTime();
        // The file name includes the time to the second, e.g. "BCR 05-Mar-2024 14-03-09.vcf". Two
        // exports in the same second use the same file, which is deleted first and then
        // overwritten.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy HH-mm-ss", Locale.US);
        String formattedDate = df.format(c);

        // File.toString drops a trailing separator, so the default path ending in one still joins
        // with a single "/".
        String finalpath = file1.toString() + "/" + "BCR " + formattedDate + ".vcf";
        String phone_Work = " ";
        String phone_Home = " ";
        String phone_extra;

        File vcf = new File(finalpath);
        if (vcf.exists()) {
            vcf.delete();
        }
        // Any exception escaping the block below, such as a null phone or name, skips writing the
        // file; the catch at the end prints it and the path is still returned.
        try {
            StringBuilder output = new StringBuilder();
            // A marker at the very end, e.g. "Work_NameTypeandPhoneNumber_", splits into one
            // element because String.split drops trailing empty strings; index 1 then throws, and
            // this catch keeps whatever was already assigned, here the raw string.
            try {

                String phonenumber = card.getPrimaryContactNumber();
                String numberOther = card.getOthernumber();

                // Stored numbers have the form "label_NameTypeandPhoneNumber_number"
                phone_Work = phonenumber;
                if (phonenumber.contains("_NameTypeandPhoneNumber_")) {
                    String[] bothphones = phonenumber.split("_NameTypeandPhoneNumber_");
                    phone_Work = bothphones[1];
                }

                phone_Home = numberOther;
                if (numberOther.contains("_NameTypeandPhoneNumber_")) {
                    String[] morephones = numberOther.split("_NameTypeandPhoneNumber_");
                    phone_Home = morephones[1];
                    // The CELL line uses only the first extra number, cut before
                    // "_NewNumberAdded_".
                    if (phone_Home.contains("_NewNumberAdded_")) {

                        String[] morephones2 = phone_Home.split("_NewNumberAdded_");
                        phone_Home = morephones2[0];
                        String returnprofile = morephones2[1];

                        if (returnprofile.contains("_NameTypeandPhoneNumberThird_")) {
                            String[] newaddednumber = returnprofile.split("_NameTypeandPhoneNumberThird_");
                            String Home2 = newaddednumber[0];
                            String number2 = newaddednumber[1];

                            if (number2.contains("_NewNumberAddedFourth_")) {
                                String[] moreNumber2 = number2.split("_NewNumberAddedFourth_");
                                String Morenumber2 = moreNumber2[0];
                                phone_extra = phone_Home + Home2 + ": " + Morenumber2 + "   ";
                                String returnprofile2 = moreNumber2[1];
                                if (returnprofile2.contains("_NameTypeandPhoneNumberFourth_")) {
                                    String[] newaddednumber2 = returnprofile2.split("_NameTypeandPhoneNumberFourth_");
                                    String Home3 = newaddednumber2[0];
                                    String number3 = newaddednumber2[1];

                                    if (number3.contains("_NewNumberAddedFifth_")) {
                                        String[] moreNumber3 = number3.split("_NewNumberAddedFifth_");
                                        String Morenumber3 = moreNumber3[0];
                                        phone_extra = phone_extra + Home3 + ": " + Morenumber3 + "   ";
                                        String returnprofile3 = moreNumber3[1];
                                        if (returnprofile3.contains("_NameTypeandPhoneNumberFifth_")) {
                                            String[] newaddednumber3 = returnprofile3.split("_NameTypeandPhoneNumberFifth_");
                                            String Home4 = newaddednumber3[0];
                                            String number4 = newaddednumber3[1];
                                            if (number4.contains("_NewNumberAddedSixth_")) {
                                                String[] moreNumber4 = number4.split("_NewNumberAddedSixth_");
                                                String Morenumber4 = moreNumber4[0];
                                                phone_extra = phone_extra + Home4 + ": " + Morenumber4 + "   ";
                                                String returnprofile4 = moreNumber4[1];

                                                if (returnprofile4.contains("_NameTypeandPhoneNumberSixth_")) {
                                                    String[] newaddednumber4 = returnprofile4.split("_NameTypeandPhoneNumberSixth_");
                                                    String Home5 = newaddednumber4[0];
                                                    String number5 = newaddednumber4[1];
                                                    phone_extra = phone_extra + Home5 + ": " + number5 + "   ";

                                                }

                                            } else {
                                                phone_extra = phone_extra + Home4 + ": " + number4 + "   ";
                                            }
                                        }
                                    } else {
                                        phone_extra = phone_extra + Home3 + ": " + number3 + "   ";
                                    }
                                }
                            } else {
                                phone_extra = phone_Home + Home2 + ": " + number2 + "   ";
                            }
                        }

                    }

                }

            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }

            String namecard;
            String firstname = " ";
            String last_name = " ";
            // Only the first two space-separated words become first and last name, so "Ann Lee
            // Smith" gives first "Ann" and last "Lee", while FN keeps the whole name; a one-word
            // name leaves both parts as a single space.
            if (card.getName().contains(" ")) {
                namecard = card.getName();
                String[] namesplit = namecard.split(" ");
                firstname = namesplit[0];
                if (namesplit.length > 1) {
                    last_name = namesplit[1];
                }
            } else {
                namecard = card.getName();
                firstname = " ";
                last_name = " ";
            }

            String adress = card.getAddress();
            try {
                if (adress != null) {
                    // Commas separate list values inside vCard components, so they are replaced
                    // with spaces: "1 Main St, Springfield" becomes "1 Main St  Springfield"
                    // inside the ADR value.
                    if (adress.contains(",")) {
                        adress = adress.replace(",", " ");
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            String website = card.getWebsite();
            String email = card.getEmail();

            // The record is built as one string; any null field is written as the text "null" by
            // concatenation, and CATEGORIES is always "N/A".
            String s = "BEGIN:VCARD" + "\n" + "VERSION:3.0" + "\n" + "FN:" + namecard + "\n" + "N:" + last_name + ";" + firstname + ";;;" + "\n" + "ORG:" + card.getCompany() + "\n" + "TITLE:" + card.getJobTitle() + "\n" + "TEL;TYPE=WORK;TYPE=PREF:" + phone_Work + "\n" + "TEL;TYPE=CELL:" + phone_Home + "\n" + "EMAIL;TYPE=INTERNET:" + email + "\n" + "ADR;TYPE=home:" + adress + "\n" + "URL:" + website + "\n" + "NICKNAME:" + card.getNickname() + "\n" + "ANNIVERSARY:" + card.getAnniversary() + "\n" + "CATEGORIES:" + "N/A" + "\n" + "END:VCARD";

            output.append(s).append("\n");
            // The text is handed to instancevsf together with the File and the same path, which
            // that method reopens for reading.
            instancevsf(output.toString(), vcf, finalpath);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return finalpath;
    }

    /**
     * Writes output to vcf. Creating the FileOutputStream creates or truncates the file, so the
     * exists check that follows is true whenever opening succeeded. The file is then read back
     * from path and echoed line by line to standard output.
     */
    public void instancevsf(String output, File vcf, String path) {
        FileOutputStream stream;
        try {
            stream = new FileOutputStream(vcf);
            if (vcf.exists()) {
                // getBytes uses the platform default charset, which on Android is UTF-8.
                stream.write(output.getBytes());

                BufferedReader br = new BufferedReader(new FileReader(path));
                String line = br.readLine();

                while (line != null) {
                    System.out.println(line);
                    line = br.readLine();
                }
                stream.flush();
                stream.close();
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
     * Builds the QR bitmap off the UI thread in doInBackground and shows it in a dialog in
     * onPostExecute. The two fields below pass the results between these steps.
     */
    private class Create_QR_Code extends AsyncTask<Void, Void, Void> {
        Bitmap qrBitMap;
        String nameProfile;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {

                // A missing primary number leaves a single space. A labelled one keeps only the
                // part after the marker, so "Work_NameTypeandPhoneNumber_123" encodes "123".
                String contactsnumber = " ";
                if (qrCardModel.getPrimaryContactNumber() != null) {
                    contactsnumber = qrCardModel.getPrimaryContactNumber();
                    if (contactsnumber.contains("_NameTypeandPhoneNumber_")) {
                        contactsnumber = contactsnumber.split("_NameTypeandPhoneNumber_")[1];
                    }
                }

                if (qrCardModel.getName() != null) {
                    nameProfile = qrCardModel.getName();
                }

                // The QR code encodes a vCard of name, email, address, company, phone and website
                // at 500x500 pixels.
                qrBitMap = QRCode.from(new VCard(qrCardModel.getName())
                        .setEmail(qrCardModel.getEmail())
                        .setAddress(qrCardModel.getAddress())
                        .setCompany(qrCardModel.getCompany())
                        .setPhoneNumber(contactsnumber)
                        .setWebsite(qrCardModel.getWebsite())
                ).withSize(500, 500).bitmap();

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {

                LayoutInflater inflater = LayoutInflater.from(context);
                View subView = inflater.inflate(R.layout.custom_qr_code_box, null);

                AlertDialog.Builder deleteDilogin = new AlertDialog.Builder(context);
                final AlertDialog deleteDilog = deleteDilogin.create();
                deleteDilog.setView(subView);

                ImageView imgView = subView.findViewById(R.id.qr_code_image);

                TextView nameProfileView = subView.findViewById(R.id.cardusername);

                TextView buttonNo = subView.findViewById(R.id.cancel_qr_box);
                TextView buttonyes = subView.findViewById(R.id.share_qr_box);

                imgView.setImageBitmap(qrBitMap);
                // A card whose name is the text "null" shows "No Username Found". When the name
                // itself was null, nameProfile stays null and equals throws, which the catch below
                // handles, so no dialog appears.
                if (!nameProfile.equals("null")) {
                    nameProfileView.setText(nameProfile);
                } else {
                    nameProfileView.setText("No Username Found");
                }

                buttonNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteDilog.dismiss();
                    }
                });

                buttonyes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (qrBitMap != null) {
                            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setType("image/*");
                            intent.putExtra(Intent.EXTRA_SUBJECT, "QR Code");
                            // The QR image is saved to the device gallery to obtain a shareable
                            // content URI; a null result ends the click without sharing.
                            String qrPath = MediaStore.Images.Media.insertImage(context.getContentResolver(), qrBitMap, nameProfile, null);
                            if (qrPath == null) {
                                return;
                            }
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(qrPath));
                            intent.putExtra(Intent.EXTRA_TEXT, "Name:   " + nameProfile);
                            context.startActivity(Intent.createChooser(intent, "Share via"));
                        }
                    }
                });

                deleteDilog.show();
                // The window is reachable only after show, so the transparent background is set
                // after the dialog opens to leave just the custom layout visible.
                Objects.requireNonNull(deleteDilog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }
}
