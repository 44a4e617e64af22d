/*
 * Shows the cards of a group as list rows and gives each row actions to delete it, add it to the
 * phone's contacts or share it. getView builds each row from the card at its position: a thumbnail
 * is loaded after a short delay, or the first word of the name is shown instead, and in selection
 * mode a checkbox keeps MainActivity's static id list and selection labels in step. The share
 * sheet has three routes: plain text through ShareCard, a QR code built by the Create_QR_Code task
 * from the card held in qrCardModel, or an email that attaches one of the user's own cards. That
 * email carries a .vcf file written by exportVCard_File and instancevsf and, when the card has
 * images, a picture merged by combineImageIntoOne. Phone fields are stored as single strings with
 * marker tokens between type labels and numbers, and the contact, message, vCard and QR code paths
 * each take that string apart the same way.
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
 * Custom adapter to show cards on list view.
 * List view of Cards
 */
public class vip_group_adapter extends ArrayAdapter<card_model> {
    /**
     * The card whose QR code is built next. The QR button sets it just before starting the task,
     * and Create_QR_Code reads this field instead of taking a parameter, so one adapter holds only
     * one pending QR card at a time.
     */
    card_model qrCardModel;
    DBhelper dBhelper;
    private final Context context;
    /**
     * The cards being shown, indexed by row position in getView; the constructor stores the same
     * list it hands to the ArrayAdapter superclass.
     */
    private List<card_model> hsList = new ArrayList();
    /**
     * When true, each row shows a checkbox bound to MainActivity's list of selected ids.
     */
    Boolean selectedList = false;
    ProfileDao profileDao;

    public vip_group_adapter(Context context, ArrayList<card_model> list, Boolean selectedList) {
        // Resource id 0 is passed because getView inflates its own row layout and never asks the
        // superclass for one.
        super(context, 0, list);
        // Both database helpers come from getInstance. Deletion goes through dBhelper, and the
        // user's own cards for the email route come from profileDao.
        this.dBhelper = DBhelper.getInstance(context);
        this.profileDao = ProfileDao.getInstance(context);
        this.context = context;
        this.hsList = list;
        this.selectedList = selectedList;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the view offered for reuse is ignored, so every
        // row starts with the layout's default visibilities and carries no listeners from an
        // earlier card.
        View root = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.list_profile,
                        viewGroup,
                        false);

        TextView name = (TextView) root.findViewById(R.id.profile_text);
        TextView jobTitle = (TextView) root.findViewById(R.id.profile_text_job);
        TextView companyName = (TextView) root.findViewById(R.id.profile_text_compnay);
        ImageView profileImage = (ImageView) root.findViewById(R.id.profile_image);
        RelativeLayout cardlisst = (RelativeLayout) root.findViewById(R.id.cardlisst);
        LinearLayout list_menu = (LinearLayout) root.findViewById(R.id.list_menu);

        ImageView sample_imageview = (ImageView) root.findViewById(R.id.sample_imageview);
        LinearLayout text_layout = (LinearLayout) root.findViewById(R.id.text_layout);

        CheckBox listview_checkedbox = (CheckBox) root.findViewById(R.id.listview_checkedbox);

        // Final so that the listeners and delayed runnables below, which run after getView
        // returns, still refer to this row's card.
        final card_model card = hsList.get(position);

        // In selection mode the checkbox is shown, wired to MainActivity's static id list, and
        // pre-checked when its id is already in that list, so the tick survives the row being
        // rebuilt while scrolling.
        if (selectedList) {
            listview_checkedbox.setVisibility(View.VISIBLE);

            listview_checkedbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // By the time onClick runs the checkbox has already toggled. Unchecked
                    // therefore means the user just cleared it, so its id is removed; checked
                    // means it was just ticked, so its id is added. The setChecked calls only
                    // restate the current state.
                    if (!listview_checkedbox.isChecked()) {
                        listview_checkedbox.setChecked(false);

                        // removeAll with a one-element list drops every copy of the id, not just
                        // the first; for card 3, ids [3, 7, 3] become [7].
                        MainActivity.listViewIdstoUse.removeAll(Arrays.asList(card.getId()));
                        String amountofids = String.valueOf(MainActivity.listViewIdstoUse.size());
                        MainActivity.amountOfCardsSelectedTextView.setText(amountofids + " card(s) selected");

                        // The count is compared as text. "0" sets the label to Select All, a count
                        // equal to mainlistsize sets it to Unselected All, and any count in
                        // between leaves the label unchanged.
                        if (amountofids.equals("0")) {
                            MainActivity.select_unSelect_texview.setText("Select All");
                        } else if (amountofids.equals(String.valueOf(MainActivity.mainlistsize))) {
                            MainActivity.select_unSelect_texview.setText("Unselected All");
                        }
                    } else {
                        listview_checkedbox.setChecked(true);

                        MainActivity.listViewIdstoUse.add(card.getId());
                        String amountofids = String.valueOf(MainActivity.listViewIdstoUse.size());
                        MainActivity.amountOfCardsSelectedTextView.setText(amountofids + " card(s) selected");

                        if (amountofids.equals("0")) {
                            MainActivity.select_unSelect_texview.setText("Select All");
                        } else if (amountofids.equals(String.valueOf(MainActivity.mainlistsize))) {
                            MainActivity.select_unSelect_texview.setText("Unselected All");
                        }
                    }
                }
            });

            // Ticks the box when this card's id is already selected; the list's values are unboxed
            // and compared as ints.
            for (int intsids : MainActivity.listViewIdstoUse) {
                if (card.getId() == intsids) {
                    listview_checkedbox.setChecked(true);
                }
            }

        }

        name.setText(card.getName());
        jobTitle.setText(card.getJobTitle());
        companyName.setText(card.getCompany());
        // Final for the same reason as the card: the delayed runnables set this view's text later.
        final TextView short_name_text = (TextView) root.findViewById(R.id.textshort);

        // Captured so the delayed runnables can build the placeholder text from it when no image
        // file is found.
        final String test_name = card.getName();

        try {
            final String thumPath = card.getImagepath();

            // An image path holds either one file or a front and a back path joined by "_-_-_";
            // only the front is used for the row thumbnail.
            if (thumPath != null && !thumPath.isEmpty() && !thumPath.equals("")) {
                if (thumPath.contains("_-_-_")) {
                    // For example, "/x/front.jpg_-_-_/x/back.jpg" splits into "/x/front.jpg" and
                    // "/x/back.jpg", and the thumbnail comes from the first.
                    String[] firstImageSecord1 = thumPath.split("_-_-_");

                    final File imagefile = new File(firstImageSecord1[0]);

                    int delayTime = 500;

                    // The load is posted 500 ms later on a Handler bound to the calling thread's
                    // looper, the main thread for getView, so the views are changed on that
                    // thread. The file checks and the Picasso request run at that point, not while
                    // the row is being built.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (imagefile.exists()) {

                                    // Picasso scales the image to 700 by 450 and center-crops it,
                                    // so the image fills that box without distortion and the edges
                                    // that don't fit are cut off.
                                    Picasso.get()
                                            .load(imagefile)
                                            .resize(700, 450)
                                            .centerCrop()
                                            .into(profileImage);


                                } else {

                                    // If the stored file is gone, a file with the same name is
                                    // looked for under BusinessCardScanner/thumbnails on external
                                    // storage. For example, /x/front.jpg is then sought as
                                    // BusinessCardScanner/thumbnails/front.jpg under the storage
                                    // root.
                                    String filePaththum = Environment.getExternalStorageDirectory()
                                            + File.separator +
                                            "BusinessCardScanner"
                                            + File.separator +
                                            "thumbnails"
                                            + File.separator +
                                            imagefile.getName();

                                    File imagefile1 = new File(filePaththum);
                                    if (imagefile1.exists()) {

                                        Picasso.get()
                                                .load(imagefile1)
                                                .resize(700, 450)
                                                .centerCrop()
                                                .into(profileImage);

                                    } else {
//                                        no imagefile
                                        short_name_text.setVisibility(View.VISIBLE);
                                        // With neither file present the row switches to the text
                                        // placeholder. These views become visible only here, so
                                        // rows that have an image keep the layout's default
                                        // visibility.
                                        sample_imageview.setVisibility(View.VISIBLE);
                                        text_layout.setVisibility(View.VISIBLE);


                                        // Without any image, the name's first word is shown
                                        // instead, e.g. "Ann Lee" shows "Ann". A null name throws
                                        // here and is caught below.
                                        boolean isSpace = false; // flag to represent if finally we have space in string or not
                                        for (int index = 0; index < test_name.length(); index++) {
                                            if (test_name.charAt(index) == ' ') {
                                                isSpace = true;
                                                break;
                                            }
                                        }

                                        if (isSpace) {
                                            String[] name_1 = test_name.split("\\s+");
                                            short_name_text.setText(name_1[0]);
                                        } else {
                                            short_name_text.setText(test_name);
                                        }
                                    }

                                }
                            } catch (OutOfMemoryError | NullPointerException o) {
                                // An out-of-memory error while loading, or a null name on the
                                // placeholder path, is logged here, and the row keeps whatever it
                                // already showed.
                                Log.e(getContext().getClass().getSimpleName(), "Error writing file", o);
                            }
                        }
                    }, delayTime);

                } else {

                    // Without the separator the whole path is the thumbnail file; the steps that
                    // follow are the same as in the two-image branch.
                    final File imagefile = new File(thumPath);

                    int delayTime = 500;

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (imagefile.exists()) {

                                    Picasso.get()
                                            .load(imagefile)
                                            .resize(700, 450)
                                            .centerCrop()
                                            .into(profileImage);

                                } else {

                                    String filePaththum = Environment.getExternalStorageDirectory()
                                            + File.separator +
                                            "BusinessCardScanner"
                                            + File.separator +
                                            "thumbnails"
                                            + File.separator +
                                            imagefile.getName();

                                    File imagefile1 = new File(filePaththum);
                                    if (imagefile1.exists()) {

                                        Picasso.get()
                                                .load(imagefile1)
                                                .resize(700, 450)
                                                .centerCrop()
                                                .into(profileImage);

                                    } else {
//                                        no imagefile
                                        short_name_text.setVisibility(View.VISIBLE);
                                        sample_imageview.setVisibility(View.VISIBLE);
                                        text_layout.setVisibility(View.VISIBLE);


                                        boolean isSpace = false; // flag to represent if finally we have space in string or not
                                        for (int index = 0; index < test_name.length(); index++) {
                                            if (test_name.charAt(index) == ' ') {
                                                isSpace = true;
                                                break;
                                            }
                                        }

                                        if (isSpace) {
                                            String[] name_1 = test_name.split("\\s+");
                                            short_name_text.setText(name_1[0]);
                                        } else {
                                            short_name_text.setText(test_name);
                                        }
                                    }

                                }
                            } catch (OutOfMemoryError | NullPointerException o) {
                                Log.e(getContext().getClass().getSimpleName(), "Error writing file", o);
                            }
                        }
                    }, delayTime);

                }

            } else {
//                no imagefile
                short_name_text.setVisibility(View.VISIBLE);
                sample_imageview.setVisibility(View.VISIBLE);
                text_layout.setVisibility(View.VISIBLE);


                // With no image path at all the placeholder is shown at once, with no delay. A
                // name that contains a space shows its first word, split on any run of whitespace.
                boolean isSpace = false; // flag to represent if finally we have space in string or not
                for (int index = 0; index < test_name.length(); index++) {
                    if (test_name.charAt(index) == ' ') {
                        isSpace = true;
                        break;
                    }
                }

                if (isSpace) {
                    String[] splitedName = test_name.split("\\s+");
                    short_name_text.setText(splitedName[0]);
                } else {
                    short_name_text.setText(test_name);
                }
            }
        } catch (NullPointerException e) {
            // Reached when the card's name is null on the immediate placeholder path. The delayed
            // branches catch their own errors, because they run later, outside this try.
            Log.e(getContext().getClass().getSimpleName(), "Error writing file", e);
        }

        // On list menu click, shown bottom sheet of delete and share .
        list_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The menu sheet is built anew on every tap, so each opening has its own dialog
                // and listeners bound to this row's card.
                View bottom_sheet = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bottom_sheet_groups_list_menus, null);
                final BottomSheetDialog dialogMain = new BottomSheetDialog(context);
                dialogMain.setContentView(bottom_sheet);
                CardView deleteView = (CardView) bottom_sheet.findViewById(R.id.nav_delete);
                CardView shareView = (CardView) bottom_sheet.findViewById(R.id.nav_share_contact);
                CardView nav_add_to_contacts = (CardView) bottom_sheet.findViewById(R.id.nav_add_to_contacts);

                // On click Delete
                deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view1) {
                        dialogMain.dismiss();
                        // The card is removed from the VIP group by its id. The static flag is set
                        // before MainActivity is started again, and FLAG_ACTIVITY_NEW_TASK lets
                        // the start work even from a context that is not an Activity.
                        dBhelper.deleteprofile_vip(card.getId());

                        MainActivity.vipgroupopen = true;

                        Intent intent = new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);

                    }
                });

                // On click share
                shareView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view1) {

                        dialogMain.dismiss();

                        // Show Bottom Sheet to share
                        setUpShareBottomSheet(view1, card);
                    }
                });

                // On click Add to Contacts
                nav_add_to_contacts.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view1) {

                        dialogMain.dismiss();

                        String[] permission = new String[]{
                                Manifest.permission.WRITE_CONTACTS};

                        // The insert intent opens the system's new-contact screen filled in with
                        // the extras below; the user still confirms the contact there.
                        Intent writeContact = new Intent(Intent.ACTION_INSERT);
                        writeContact.setType(ContactsContract.RawContacts.CONTENT_TYPE);

                        // Without WRITE_CONTACTS, the permission is requested with request code 5
                        // and nothing else happens on this tap, so the user has to tap Add to
                        // Contacts again once it is granted. The cast requires the adapter's
                        // context to be an Activity.
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

                            ActivityCompat.requestPermissions((Activity) context, permission, 5);
                        } else {

                            String newphoneNumber_primary = card.getPrimaryContactNumber();
                            String sec_phone = card.getOthernumber();
                            // If the primary number lacks the "_NameTypeandPhoneNumber_" marker, it
                            // is sent as stored.
                            String newPrimaryNumber_add = newphoneNumber_primary;

                            // For example, "Work_NameTypeandPhoneNumber_5551234" gives "5551234".
                            // The label before the marker is not passed to the contact form.
                            boolean typeandphone = newphoneNumber_primary.contains("_NameTypeandPhoneNumber_");
                            if (typeandphone) {
                                String[] part = newphoneNumber_primary.split("_NameTypeandPhoneNumber_");

                                String nametype = part[0]; // Name or type
                                newPrimaryNumber_add = part[1]; // phone number

                            }

                            String secphone = sec_phone;
                            // Only the second number reaches the form. After the type marker,
                            // everything from "_NewNumberAdded_" on is cut, so
                            // "Home_NameTypeandPhoneNumber_111_NewNumberAdded_..." gives "111".
                            // Both number fields must be non-null for these contains calls.
                            typeandphone = sec_phone.contains("_NameTypeandPhoneNumber_");
                            if (typeandphone) {
                                String[] part = sec_phone.split("_NameTypeandPhoneNumber_");

                                String nametype = part[0]; // Name or type
                                secphone = part[1];// phone number
                                boolean newNumberAdded = secphone.contains("_NewNumberAdded_");
                                if (newNumberAdded) {
                                    String[] part1 = secphone.split("_NewNumberAdded_");

                                    String secondphone = part1[0];

                                    secphone = secondphone;
                                }
                            }


                            // Each field is passed as stored, so an empty field reaches the
                            // contact form empty.
                            writeContact.putExtra(ContactsContract.Intents.Insert.NAME, card.getName());
                            writeContact.putExtra(ContactsContract.Intents.Insert.EMAIL, card.getEmail());
                            writeContact.putExtra(ContactsContract.Intents.Insert.PHONE, newPrimaryNumber_add);
                            writeContact.putExtra(ContactsContract.Intents.Insert.COMPANY, card.getCompany());
                            writeContact.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, card.getJobTitle());
                            writeContact.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, secphone);
                            writeContact.putExtra(ContactsContract.Intents.Insert.POSTAL, card.getAddress());
                            context.startActivity(writeContact);
                        }
                    }
                });

                dialogMain.show();
            }
        });

        return root;
    }

    /**
     *
     * @param view show card view
     * @param card show card
     */
    public void setUpShareBottomSheet(View view, card_model card) {

        // * open Share bottom sheet *

        // Bottom sheet one

        // 1. Initialize bottomSheet controls
        // 2. Share button is Clicked -> share as text
        // 3. QR Code button is Clicked -> qr code
        // 4. My cards button is Clicked -> share as a card

        // 1.
        View viewDialog = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bottom_sheet_share_profile, null);
        // The first sheet offers three routes for the given card. The QR and text routes always
        // dismiss it before going on; the My cards route dismisses it only when it opens the list
        // sheet.
        final BottomSheetDialog dialogMain = new BottomSheetDialog(this.context);
        dialogMain.setContentView(viewDialog);
        LinearLayout bottomSheet_share = viewDialog.findViewById(R.id.bottomSheet_share);
        LinearLayout bottomSheet_shareQrCode = viewDialog.findViewById(R.id.bottomSheet_shareQrCode);
        LinearLayout bottomSheet_shareMyCards = viewDialog.findViewById(R.id.bottomSheet_shareMyCards);

        // 3.
        // QR code button is clicked
        bottomSheet_shareQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card is passed through the qrCardModel field because Create_QR_Code takes no
                // parameters. The task builds the code off the main thread and shows it once it is
                // done.
                qrCardModel = card;
                new Create_QR_Code().execute();
                dialogMain.dismiss();
            }
        });

        // 2.
        // Share button is clicked
        bottomSheet_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogMain.dismiss();
                // A new card_model is filled with the fields ShareCard needs; any field not copied
                // here, such as the id, keeps the new object's default. The image path is copied
                // only when it is non-null.
                card_model modelToPass = new card_model();

                modelToPass.setName(card.getName());
                modelToPass.setJobTitle(card.getJobTitle());
                modelToPass.setPrimaryContactNumber(card.getPrimaryContactNumber());
                modelToPass.setOthernumber(card.getOthernumber());
                modelToPass.setCompany(card.getCompany());
                modelToPass.setEmail(card.getEmail());
                modelToPass.setWebsite(card.getWebsite());
                modelToPass.setNickname(card.getNickname());
                modelToPass.setAnniversary(card.getAnniversary());
                modelToPass.setAddress(card.getAddress());
                if (card.getImagepath() != null) {
                    modelToPass.setImagepath(card.getImagepath());
                }
                ShareCard share = new ShareCard(context, modelToPass);
                share.toShareCard();
            }
        });

        // 4.
        // My cards button is clicked
        bottomSheet_shareMyCards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // get all myCards from DB
                final ArrayList<card_model> arrayListMain = profileDao.getMyCards();

                // Check if the list is not empty
                if (arrayListMain.size() != 0) {

                    // check of email of card is not empty
                    if (!card.getEmail().isEmpty()) {

                        dialogMain.dismiss();

                        // Open my cards bottom sheet
                        View viewDialog = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bottom_sheet_share_my_card, null);
                        final BottomSheetDialog dialog = new BottomSheetDialog(context);
                        dialog.setContentView(viewDialog);
                        ListView listView = (ListView) viewDialog.findViewById(R.id.myCards_ListView);

                        // set adapter
                        listView.setAdapter(new MyCardsShareAdapter(context, arrayListMain));

                        // card is clicked in bs
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                                StrictMode.setVmPolicy(builder.build());

                                card_model cardmodel = arrayListMain.get(i);

                                // The vCard is written before the message is built, so its path is
                                // ready when the attachments are assembled.
                                String destination = exportVCard_File(cardmodel);

                                String body = "Hi " + card.getName() + ", It was a pleasure to meet you! Please find my business card attached. You can easily save it in Contacts. Hope our cooperation will be fruitful and mutually beneficial. Regards,";

                                // Get information from card
                                String name = " ";
                                String email;
                                String phone;
                                String Website;
                                String Address;
                                String jobTitle = " ";
                                String company = " ";


                                if (!cardmodel.getName().isEmpty()) {
                                    name = cardmodel.getName() + "\n\n";
                                }

                                if (!cardmodel.getJobTitle().isEmpty()) {
                                    jobTitle = cardmodel.getJobTitle() + "\n\n";
                                }

                                if (!cardmodel.getCompany().isEmpty()) {
                                    company = cardmodel.getCompany() + "\n\n";
                                }

                                if (!cardmodel.getPrimaryContactNumber().isEmpty()) {
                                    String test_string_primary = cardmodel.getPrimaryContactNumber();

                                    // With the marker, the primary number is shown under its type
                                    // label; "Work_NameTypeandPhoneNumber_555" becomes
                                    // "Phone:\nWork:  555\n".
                                    boolean typeandphone = test_string_primary.contains("_NameTypeandPhoneNumber_");

                                    if (typeandphone) {
                                        String[] part = test_string_primary.split("_NameTypeandPhoneNumber_");

                                        String nametype = part[0]; // Name or type
                                        String phonenumber = part[1]; // phone number
                                        phone = "Phone:\n" + nametype + ":  " + phonenumber + "\n";
                                    } else {
                                        phone = "Phone:\n" + cardmodel.getPrimaryContactNumber() + "\n";
                                    }

                                } else {
                                    phone = " ";
                                }

                                if (!cardmodel.getOthernumber().isEmpty()) {
                                    String test_string = cardmodel.getOthernumber();

                                    // The other-number field chains up to five numbers as label
                                    // and number pairs, with a different joiner at each step:
                                    // "_NameTypeandPhoneNumber_", "_NewNumberAdded_",
                                    // "_NameTypeandPhoneNumberThird_", "_NewNumberAddedFourth_",
                                    // "_NameTypeandPhoneNumberFourth_", "_NewNumberAddedFifth_",
                                    // "_NameTypeandPhoneNumberFifth_", "_NewNumberAddedSixth_" and
                                    // "_NameTypeandPhoneNumberSixth_". Each level peels off one
                                    // joiner and adds a "label:  number" line.
                                    boolean typeandphone = test_string.contains("_NameTypeandPhoneNumber_");

                                    if (typeandphone) {
                                        String[] part = test_string.split("_NameTypeandPhoneNumber_");
                                        String nametype = part[0]; // Name or type
                                        String phonenumber = part[1]; // phone number

                                        // check if new number are added or not
                                        boolean newNumberAdded = phonenumber.contains("_NewNumberAdded_");
                                        if (newNumberAdded) {
                                            String[] part1 = phonenumber.split("_NewNumberAdded_");

                                            // For example,
                                            // "Home_NameTypeandPhoneNumber_111_NewNumberAdded_Fax_NameTypeandPhoneNumberThird_222"
                                            // gives reg_primary "Home:  111\n", third_type "Fax"
                                            // and secondphone "222". Since no fourth joiner
                                            // follows, the fallback appends "Home:  111\nFax:
                                            // 222\n\n".
                                            String reg_primary = nametype + ":  " + part1[0] + "\n";
                                            String thirdphone = part1[1];

                                            boolean thirdphoneAvalible = thirdphone.contains("_NameTypeandPhoneNumberThird_");
                                            if (thirdphoneAvalible) {
                                                String[] part_third = thirdphone.split("_NameTypeandPhoneNumberThird_");

                                                String third_type = part_third[0];
                                                String secondphone = part_third[1];

                                                // check if there is 4th number or not
                                                boolean fourthAvalible = secondphone.contains("_NewNumberAddedFourth_");

                                                // When a number's following joiner is missing, that
                                                // number is the last one and is printed with its
                                                // label and a blank line. When a label joiner is
                                                // missing, the lines gathered so far are appended
                                                // and the leftover text after the previous number is
                                                // dropped.
                                                if (fourthAvalible) {
                                                    String[] nameandnum_4th_arr = secondphone.split("_NewNumberAddedFourth_");
                                                    String reg_4th = third_type + ":  " + nameandnum_4th_arr[0] + "\n";
                                                    String nameandnum_4th = nameandnum_4th_arr[1];

                                                    boolean fifthnumber = nameandnum_4th.contains("_NameTypeandPhoneNumberFourth_");

                                                    if (fifthnumber) {
                                                        String[] fifthnumber_arr = nameandnum_4th.split("_NameTypeandPhoneNumberFourth_");
                                                        String six_type = fifthnumber_arr[0];
                                                        String six_num = fifthnumber_arr[1];

                                                        boolean sixthnumber = six_num.contains("_NewNumberAddedFifth_");
                                                        if (sixthnumber) {
                                                            String[] changer1 = six_num.split("_NewNumberAddedFifth_");
                                                            String reg_5th = six_type + ":  " + changer1[0] + "\n";
                                                            String change_second = changer1[1];

                                                            boolean seventhnumber = change_second.contains("_NameTypeandPhoneNumberFifth_");
                                                            if (seventhnumber) {
                                                                String[] changer2 = change_second.split("_NameTypeandPhoneNumberFifth_");
                                                                String seven_type = changer2[0];
                                                                String seven_num = changer2[1];

                                                                boolean eigthnumber = seven_num.contains("_NewNumberAddedSixth_");
                                                                if (eigthnumber) {
                                                                    String[] changer3 = seven_num.split("_NewNumberAddedSixth_");
                                                                    String reg_6th = seven_type + ":  " + changer3[0] + "\n";
                                                                    String change_fourth = changer3[1];

                                                                    boolean ninethnumber = change_fourth.contains("_NameTypeandPhoneNumberSixth_");
                                                                    if (ninethnumber) {
                                                                        String[] changer4 = change_fourth.split("_NameTypeandPhoneNumberSixth_");
                                                                        String eigth_typr = changer4[0];
                                                                        String nineth_number = changer4[1];
                                                                        phone += reg_primary + reg_4th + reg_5th + reg_6th + eigth_typr + ":  " + nineth_number + "\n\n";
                                                                    } else {
                                                                        phone += reg_primary + reg_4th + reg_5th + reg_6th;
                                                                    }
                                                                } else {
                                                                    phone += reg_primary + reg_4th + reg_5th + seven_type + ":  " + seven_num + "\n\n";
                                                                }

                                                            } else {
                                                                phone += reg_primary + reg_4th + reg_5th;
                                                            }

                                                        } else {
                                                            phone += reg_primary + reg_4th + six_type + ":  " + six_num + "\n\n";
                                                        }

                                                    } else {
                                                        phone += reg_primary + reg_4th;
                                                    }

                                                } else {
                                                    phone += reg_primary + third_type + ":  " + secondphone + "\n\n";

                                                }
                                            } else {
                                                phone += reg_primary;
                                            }

                                        } else {
                                            phone += nametype + ":  " + part[1] + "\n\n";


                                        }

                                    } else {
                                        // Without the type marker the other-number text is not
                                        // shown at all; only a space and a blank line are added.
                                        phone += " " + "\n\n";
                                    }
                                }

                                // Email, website and address each get a heading line and a
                                // following blank line, or a single space when the field is empty.
                                if (!cardmodel.getEmail().isEmpty()) {
                                    email = "Email:\n" + cardmodel.getEmail() + "\n\n";
                                } else {
                                    email = " ";
                                }

                                if (!cardmodel.getWebsite().isEmpty()) {
                                    Website = "Website:\n" + cardmodel.getWebsite() + "\n\n";
                                } else {
                                    Website = " ";
                                }

                                if (!cardmodel.getAddress().isEmpty()) {
                                    Address = "Address:\n" + cardmodel.getAddress() + "\n\n";
                                } else {
                                    Address = " ";
                                }


                                // The parts are joined with no separators of their own, because
                                // each one carries its trailing newlines. The greeting uses the
                                // row card's name, while the details below it come from the chosen
                                // card.
                                final String message = body + "\n\n" + name + jobTitle + company + phone + email + Website + Address;


                                // Get image path
                                String test__ = cardmodel.getImagepath();

                                // The chosen card's own images decide the attachments. Front and
                                // back both present give one merged picture, a single existing
                                // file gives that picture, and any other case sends the vCard
                                // alone.
                                if (test__ != null && !test__.isEmpty() && !test__.equals(" ")) {
                                    try {
                                        if (test__.contains("_-_-_")) {
                                            String[] firstImageSecord = test__.split("_-_-_");
                                            String front = firstImageSecord[0];
                                            String back = firstImageSecord[1];


                                            File front_File = new File(front);
                                            File back_File = new File(back);

                                            // checkIf both image exist
                                            if (front_File.exists() && back_File.exists()) {

                                                // bitmap of images
                                                Bitmap front_bm = BitmapFactory.decodeFile(front);
                                                // decodeFile returns null for a file it can't
                                                // decode. The merge then throws
                                                // NullPointerException, which the catch below
                                                // absorbs, so no mail opens.
                                                Bitmap back_bm = BitmapFactory.decodeFile(back);

                                                ArrayList<Bitmap> bitmapArrayList = new ArrayList<>();
                                                bitmapArrayList.add(front_bm);
                                                bitmapArrayList.add(back_bm);

                                                // The front goes on top and the back below it, in
                                                // one bitmap.
                                                Bitmap itemImage = combineImageIntoOne(bitmapArrayList);

                                                if (itemImage != null) {
                                                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
                                                    shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                    shareIntent.setType("text/plain");

                                                    // The bitmap is saved into the shared image
                                                    // collection to get a content URI that other apps
                                                    // can read, and nothing here removes it afterwards.
                                                    // A null result makes Uri.parse throw, which ends
                                                    // this share in the catch below.
                                                    String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), itemImage, cardmodel.getName(), null);
                                                    Uri imageUri = Uri.parse(path);

                                                    ArrayList<Uri> file = new ArrayList<>();
                                                    file.add(imageUri);
                                                    Uri vcardUri = Uri.parse("file://" + destination);
                                                    file.add(vcardUri);
                                                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, file);
                                                    gmailIntent(shareIntent, message, card.getEmail());
                                                }

                                            } else {

                                                // One or both sides are missing, so only the vCard
                                                // is sent, typed as text/x-vcard.
                                                Intent intent = new Intent(android.content.Intent.ACTION_SEND);

                                                intent.setType("text/x-vcard");
                                                Uri uri = Uri.parse("file://" + destination);
                                                intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                                                gmailIntent(intent, message, card.getEmail());
                                            }
                                        } else {
                                            File front_File = new File(test__);
                                            if (front_File.exists()) {

                                                Bitmap front_bm = BitmapFactory.decodeFile(test__);
                                                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
                                                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                shareIntent.setType("text/plain");

                                                String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), front_bm, cardmodel.getName(), null);
                                                Uri imageUri = Uri.parse(path);

                                                ArrayList<Uri> file = new ArrayList<>();
                                                file.add(imageUri);
                                                Uri vcardUri = Uri.parse("file://" + destination);
                                                file.add(vcardUri);
                                                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, file);
                                                gmailIntent(shareIntent, message, card.getEmail());
                                            } else {
                                                Intent intent = new Intent(android.content.Intent.ACTION_SEND);

                                                intent.setType("text/x-vcard");
                                                Uri uri = Uri.parse("file://" + destination);
                                                intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);

                                                // Open mail
                                                gmailIntent(intent, message, card.getEmail());
                                            }
                                        }

                                    } catch (NullPointerException e) {
                                        // A failure while decoding, merging or saving stops the
                                        // share with only a stack trace; the list sheet stays
                                        // open.
                                        e.printStackTrace();
                                    } catch (IllegalStateException is) {
                                        is.printStackTrace();
                                    }
                                } else {
                                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);

                                    intent.setType("text/x-vcard");
                                    Uri uri = Uri.parse("file://" + destination);
                                    intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);

                                    // Open mail
                                    gmailIntent(intent, message, card.getEmail());
                                }

                            }
                        });


                        // The list sheet stays open after a card is picked, because nothing in the
                        // click handler dismisses it.
                        dialog.show();

                    } else {
                        Toast.makeText(context, "New Email address found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "You Don't have any my cards", Toast.LENGTH_LONG).show();
                }

            }
        });
        // Shown after all three listeners are set. When the My cards route stops at a toast, the
        // toast appears over this sheet.
        dialogMain.show();
    }

    /**
     * Pick images as bitmap and return combined bitmap.
     *
     * @param imageList delivers image array list.
     */
    private Bitmap combineImageIntoOne(ArrayList<Bitmap> imageList) {

        // The canvas is as tall as all the images together and as wide as the wider of the last
        // two, because w is overwritten on each pass; for the two images passed from the share
        // path, that is the wider of front and back. The list needs at least two images, otherwise
        // w stays 0 and createBitmap rejects it.
        int w = 0, h = 0;

        for (int i = 0; i < imageList.size(); i++) {

            if (i < imageList.size() - 1) {

                w = imageList.get(i).getWidth() > imageList.get(i + 1).getWidth() ?
                        imageList.get(i).getWidth() : imageList.get(i + 1).getWidth();
            }

            h += imageList.get(i).getHeight();
        }

        // ARGB_8888 uses four bytes per pixel, so an 800x950 result takes about 3 MB, and a new
        // bitmap starts fully transparent.
        Bitmap temp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(temp);

        int top = 0, left = 0;

        for (int i = 0; i < imageList.size(); i++) {

            Log.d("HTML", "Combine: " + i + "/" + imageList.size() + 1);

            // Each image is drawn at the left edge, just below the previous one. A front of
            // 800x500 and a back of 700x450 give an 800x950 bitmap, with the back starting at y
            // 500 and a 100-pixel transparent strip to its right.
            top = i == 0 ? 0 : top + imageList.get(i - 1).getHeight();

            canvas.drawBitmap(imageList.get(i), left, top, null);
        }

        return temp;
    }

    // Get gmail details and set them into gmail intent.
    public void gmailIntent(Intent intent, String nBody, String nEmail) {
        // The recipient goes in as a one-element array because EXTRA_EMAIL expects an array of
        // addresses.
        String[] send = {nEmail};

        intent.putExtra(Intent.EXTRA_EMAIL, send);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Nice meeting you and please take my card!");
        String nBp = nBody;

        intent.putExtra(Intent.EXTRA_TEXT, nBp);

        // Get composed list of package manager.
        List<ResolveInfo> matches = context.getPackageManager().queryIntentActivities(intent, 0);

        ResolveInfo best = null;
        for (final ResolveInfo info : matches)
            if (info.activityInfo.packageName.endsWith(".gm") ||
                    info.activityInfo.name.toLowerCase().contains("gmail")) best = info;

        if (best != null) intent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
        context.startActivity(intent);
    }

    /*
     * Export variables as .vcf File. */
    public String exportVCard_File(card_model card) {
        String path, backup_path;
        // The folder comes from the "path" preference, unless that preference holds the "DEFAULT"
        // sentinel or is absent; in that case BusinessCardScanner on external storage is used.
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE);

        if (!preferences.getString("path", "DEFAULT").equals("DEFAULT")) {
            path = preferences.getString("path", "DEFAULT");
        } else {
            path = Environment.getExternalStorageDirectory() + File.separator + "BusinessCardScanner" + File.separator;
        }

        File folder;
        // mkdir creates only the last level, so the parent folder must already exist for the file
        // to be written later.
        if (!new File(path).exists()) {

            folder = new File(path);
            folder.mkdir();
        } else {
            folder = new File(path);
        }
        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH-mm-ss", Locale.US);
        String date = sdf.format(currentTime);

        File destination = null;
        // The file name carries the time to the second, e.g. "BCR 05-Mar-2024 14-03-09.vcf", so
        // two exports within the same second share one name and the later one replaces the
        // earlier.
        backup_path = (folder.toString()) + "/BCR " + date + ".vcf";

        // backup_path is built from folder.toString(), and a File drops any trailing separator, so
        // the default path, which ends in a separator, still gets a single slash before "BCR".
        destination = new File(backup_path);

        // An older export with the same name is removed first; opening the output stream later
        // would empty it anyway.
        if (destination.exists()) {
            destination.delete();
        }

        try {
            String name_seperated = null;
            String name = null;
            String address;
            String phone = " ";
            String cellPhone2 = " ";
            String email;
            String Website;
            String Address;
            String jobTitle;
            String Company;
            String Nickname = " ";
            String Annirversary;
            // The primary number is always exported with TYPE=PREF next to TYPE=WORK.
            String primary_type = "PREF";


            StringBuilder sb = new StringBuilder();

            try {
                String test_string_primary = card.getPrimaryContactNumber();
                String phone2 = card.getOthernumber();
                String g8_withoutSpace = " ";
                String newWTY_type = " ";

                // Without the marker the stored primary string is exported whole; with it, only
                // the number after the marker is exported.
                phone = test_string_primary;
                boolean typeandphone = test_string_primary.contains("_NameTypeandPhoneNumber_");
                if (typeandphone) {
                    String[] part = test_string_primary.split("_NameTypeandPhoneNumber_");

                    newWTY_type = part[0]; // Name or type
                    g8_withoutSpace = part[1]; // phone number

                    phone = g8_withoutSpace;
                }

                // if there is any other number
                String test_string = card.getOthernumber();
                typeandphone = test_string.contains("_NameTypeandPhoneNumber_");
                if (typeandphone) {
                    String[] s = test_string.split("_NameTypeandPhoneNumber_");
                    String first = s[0];
                    String second = s[1];

                    // cellPhone2 ends up as the second number alone: the text after the type
                    // marker, cut at "_NewNumberAdded_" when a third number follows. For example,
                    // "Home_NameTypeandPhoneNumber_111_NewNumberAdded_..." exports "111".
                    cellPhone2 = second;

                    boolean newNumberAdded = cellPhone2.contains("_NewNumberAdded_");
                    if (newNumberAdded) {
                        String[] arph2 = cellPhone2.split("_NewNumberAdded_");
                        cellPhone2 = arph2[0];

                        String thirdphone = arph2[1];

                        boolean thirdphoneAvalible = thirdphone.contains("_NameTypeandPhoneNumberThird_");
                        if (thirdphoneAvalible) {
                            String[] part_third = thirdphone.split("_NameTypeandPhoneNumberThird_");

                            // From here on phone2 holds the third number's label instead of the
                            // raw other-number string.
                            phone2 = part_third[0];
                            String secondphone = part_third[1];

                            boolean fourthAvalible = secondphone.contains("_NewNumberAddedFourth_");

                            // further numbers are collected here but only the second number is exported
                            String otherNumbers = cellPhone2;

                            if (fourthAvalible) {
                                String[] nameandnum_4th_arr = secondphone.split("_NewNumberAddedFourth_");
                                String reg_4th = phone2 + ":  " + nameandnum_4th_arr[0] + "   ";
                                String nameandnum_4th = nameandnum_4th_arr[1];

                                boolean fifthnumber = nameandnum_4th.contains("_NameTypeandPhoneNumberFourth_");

                                if (fifthnumber) {
                                    String[] fifthnumber_arr = nameandnum_4th.split("_NameTypeandPhoneNumberFourth_");
                                    String six_type = fifthnumber_arr[0];
                                    String six_num = fifthnumber_arr[1];

                                    boolean sixthnumber = six_num.contains("_NewNumberAddedFifth_");
                                    if (sixthnumber) {
                                        String[] changer1 = six_num.split("_NewNumberAddedFifth_");
                                        String reg_5th = six_type + ":  " + changer1[0] + "   ";
                                        String change_second = changer1[1];

                                        boolean seventhnumber = change_second.contains("_NameTypeandPhoneNumberFifth_");
                                        if (seventhnumber) {
                                            String[] changer2 = change_second.split("_NameTypeandPhoneNumberFifth_");
                                            String seven_type = changer2[0];
                                            String seven_num = changer2[1];

                                            boolean eigthnumber = seven_num.contains("_NewNumberAddedSixth_");
                                            if (eigthnumber) {
                                                String[] changer3 = seven_num.split("_NewNumberAddedSixth_");
                                                String reg_6th = seven_type + ":  " + changer3[0] + "   ";
                                                String change_fourth = changer3[1];

                                                boolean ninethnumber = change_fourth.contains("_NameTypeandPhoneNumberSixth_");
                                                if (ninethnumber) {
                                                    String[] changer4 = change_fourth.split("_NameTypeandPhoneNumberSixth_");
                                                    String eigth_typr = changer4[0];
                                                    String nineth_number = changer4[1];
                                                    otherNumbers += reg_4th + reg_5th + reg_6th + eigth_typr + ": " + nineth_number + "   ";
                                                } else {
                                                    otherNumbers += reg_4th + reg_5th + reg_6th;
                                                }
                                            } else {
                                                otherNumbers += reg_4th + reg_5th + seven_type + ": " + seven_num + "   ";
                                            }

                                        } else {
                                            otherNumbers += reg_4th + reg_5th;
                                        }

                                    } else {
                                        otherNumbers += reg_4th + six_type + ": " + six_num + "   ";
                                    }

                                } else {
                                    otherNumbers += reg_4th;
                                }

                            } else {
                                otherNumbers += phone2 + ": " + secondphone + "   ";
                            }
                        }

                    }

                } else {
                    cellPhone2 = test_string;
                }

            } catch (IndexOutOfBoundsException e) {
                // A split that yields fewer pieces than the code indexes throws
                // ArrayIndexOutOfBoundsException, a subclass caught here. phone and cellPhone2
                // keep whatever they held at that point, and the export goes on.
                e.printStackTrace();
            }

            // The name is split on single spaces into given and family parts for the N line, while
            // FN keeps the full name; "Ann Lee" gives N:Lee;Ann;;;. With three words only the
            // second becomes the family part, and a one-word name leaves both parts as a space.
            if (card.getName().contains(" ")) {
                name_seperated = card.getName().split(" ")[0];
                name = card.getName().split(" ").length > 1 ? card.getName().split(" ")[1] : " ";
            } else {
                name_seperated = " ";
                name = " ";
            }

            address = card.getAddress();
            if (address != null) {
                try {
                    // Commas become spaces, so "12 Main St, Springfield" turns into "12 Main St
                    // Springfield"; inside a vCard value, commas separate multiple values.
                    if (address.contains(",")) {
                        address = address.replace(",", " ");
                    }
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                }
            }
            email = card.getEmail();
            Website = card.getWebsite();
            Nickname = card.getNickname();
            Address = address;
            Company = card.getCompany();
            jobTitle = card.getJobTitle();
            Annirversary = card.getAnniversary();

            // Each line ends with '\n' only. Any null field is written as the text "null" by
            // string concatenation, for example "ORG:null".
            sb.append("BEGIN:VCARD" + '\n');
            sb.append("VERSION:3.0" + '\n');
            sb.append("FN:" + card.getName() + '\n');// Name
            sb.append("N:" + name + ";" + name_seperated + ";;;" + '\n'); //last name & First name
            sb.append("ORG:" + Company + '\n');
            sb.append("TITLE:" + jobTitle + '\n');
            // Only the part after "_NameTypeandPhoneNumber_" is exported as the work phone; a
            // primary number stored without that marker is exported as stored.
            sb.append("TEL;" + "TYPE=WORK;" + "TYPE=" + primary_type + ":" + phone + '\n');
            sb.append("TEL;" + "TYPE=CELL:" + cellPhone2 + '\n');
            sb.append("EMAIL;" + "TYPE=INTERNET:" + email + '\n');
            sb.append("ADR;" + "TYPE=home:" + Address + '\n');
            sb.append("URL:" + Website + '\n');
            sb.append("NICKNAME:" + Nickname + '\n');
            sb.append("ANNIVERSARY:" + Annirversary + '\n');
            sb.append("CATEGORIES:" + "N/A" + '\n');
            sb.append("END:VCARD" + '\n');
            // The text is written to destination, and backup_path, the path of that same file, is
            // used to read it back.
            instancevsf(sb.toString(), destination, backup_path);
            return backup_path;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return backup_path;
    }

    // Save information in card as a .vcf file in storage.
    public void instancevsf(String x, File destination, String here) {

        FileOutputStream out = null;
        try {
            // Opening the stream creates the file or empties an existing one, so the exists check
            // that follows holds whenever the open succeeded. A missing folder or denied access
            // ends in the FileNotFoundException catch.
            out = new FileOutputStream(destination);
            File F_Delete = destination;

            if (F_Delete.exists()) {
                String data = x;
                // getBytes without a charset uses the platform default, which is UTF-8 on Android.
                out.write(data.getBytes());
                // The file is read back through its path and each line is printed to standard
                // output. FileOutputStream writes without a buffer, so the content is already in
                // the file when it is read.
                BufferedReader reader = new BufferedReader(new FileReader(here));
                String str;
                while ((str = reader.readLine()) != null) {
                    System.out.println(str);
                }
                out.flush();
                out.close();
                System.out.println("The data has been written");

            } else {
                System.out.println("This file does not exist");
            }

        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the QR code for qrCardModel off the main thread, then shows it in a dialog from
     * onPostExecute, which runs on the main thread where views may be changed. As an inner class
     * it reads the adapter's context and qrCardModel directly.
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
                // get phone number and name
                String PhoneNumber = " ";

                if (qrCardModel.getPrimaryContactNumber() != null) {
                    String test_string_primary = qrCardModel.getPrimaryContactNumber();

                    boolean typeandphone = test_string_primary.contains("_NameTypeandPhoneNumber_");
                    if (typeandphone) {
                        String[] part = test_string_primary.split("_NameTypeandPhoneNumber_");
                        String phonenumber = part[1]; // phone number

                        PhoneNumber = phonenumber;
                    } else {
                        PhoneNumber = qrCardModel.getPrimaryContactNumber();
                    }
                }

                // nameProfile stays null for a card without a name. The equals check in
                // onPostExecute then throws, the exception is caught there, and no dialog appears.
                if (qrCardModel.getName() != null) {
                    nameProfile = qrCardModel.getName();
                }

                // The QR image encodes a vCard with name, email, address, company, one phone
                // number and website, at 500 by 500 pixels. If this throws NullPointerException,
                // qr_Bitmap stays null and the dialog shows no image.
                qr_Bitmap = QRCode.from(new VCard(qrCardModel.getName()).setEmail(qrCardModel.getEmail()).setAddress(qrCardModel.getAddress()).setCompany(qrCardModel.getCompany())
                        .setPhoneNumber(PhoneNumber).setWebsite(qrCardModel.getWebsite())).withSize(500, 500).bitmap();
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
                View qrcodeitems = inflater.inflate(R.layout.custom_qr_code_box, null);

                final AlertDialog deletedialog = new AlertDialog.Builder(context).create();
                deletedialog.setView(qrcodeitems);

                ImageView qrImage = qrcodeitems.findViewById(R.id.qr_code_image);
                TextView nameCardtextview = qrcodeitems.findViewById(R.id.cardusername);
                TextView quit = qrcodeitems.findViewById(R.id.cancel_qr_box);
                TextView share = qrcodeitems.findViewById(R.id.share_qr_box);

                qrImage.setImageBitmap(qr_Bitmap);

                // A name stored as the literal text "null" shows the fallback label instead.
                if (!nameProfile.equals("null")) {
                    nameCardtextview.setText(nameProfile);
                } else nameCardtextview.setText("No Username Found");

                // close dialog
                quit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deletedialog.dismiss();
                    }
                });

                // share qr code
                share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sharing saves the QR bitmap into the shared image collection to get a
                        // content URI. If that insert returns null, the tap does nothing.
                        if (qr_Bitmap != null) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setType("image/*");
                            intent.putExtra(Intent.EXTRA_SUBJECT, "QR Code");
                            String qrPath = MediaStore.Images.Media.insertImage(context.getContentResolver(), qr_Bitmap, nameProfile, null);
                            if (qrPath == null) return;
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(qrPath));
                            intent.putExtra(Intent.EXTRA_TEXT, "Name:   " + nameProfile);
                            context.startActivity(Intent.createChooser(intent, "Share via"));
                        }
                    }
                });
                deletedialog.show();
                // A transparent window background lets only the custom layout's own background
                // show.
                deletedialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }
}
