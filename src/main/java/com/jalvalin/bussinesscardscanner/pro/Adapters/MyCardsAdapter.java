/*
 * Fills a list of card_model rows, each showing name, job title and company plus either a card
 * image loaded after a delay or the first word of the name as a placeholder. In selection mode
 * each row also has a checkbox that edits the selected-id list and the counter labels kept as
 * static fields on MainActivity. A row's menu opens a bottom sheet that can delete the card
 * through ProfileDao and restart MainActivity, open the system contact-insert form filled from the
 * card, or open a second sheet of share options. Sharing goes through ShareCard, through a QR code
 * built off the main thread by Create_QR_Code from the qrCardModel field, or as an email to the
 * row card's address with a card picked from profileDao.getMyCards() attached as a .vcf file
 * written by exportVCard_File and instancevsf, and optionally its image. Phone fields are stored
 * as a type and a number joined by marker strings, and several methods split them apart before
 * use.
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
 * Rows are read from hsList, which is the same list object handed to ArrayAdapter, so the
 * adapter's count and getView's lookups by position both come from that one list.
 */
public class MyCardsAdapter extends ArrayAdapter<card_model> {
    private List<card_model> hsList = new ArrayList<>();
    /**
     * When true, getView shows each row's checkbox and keeps it in step with
     * MainActivity.listViewIdstoUse; when false the checkbox keeps its layout visibility and no
     * selection listener is attached.
     */
    Boolean selectedList=false;
    DBhelper dBhelper;
    ProfileDao profileDao;
    /**
     * Used to inflate rows and sheets, build dialogs, query the package manager and start
     * activities; the add-to-contacts path casts it to Activity, so that path needs the adapter to
     * be built with an Activity context.
     */
    private final Context context;
    /**
     * Written by the QR share click just before Create_QR_Code is started and read in its
     * doInBackground, so it always holds the card from the most recent QR request.
     */
    card_model qrCardModel;
    public MyCardsAdapter(Context context, ArrayList<card_model> languageList,Boolean selectedLst) {
        super(context, 0, languageList);
        // Both helpers are fetched through getInstance, so every adapter built with a context
        // shares them; only profileDao is used below, for deleting a card and loading the cards
        // offered for sharing.
        dBhelper= DBhelper.getInstance(context);
        profileDao=ProfileDao.getInstance(context);
        this.context = context;
        // Kept as a reference to the caller's list rather than a copy, matching what super
        // received, so a position passed to getView indexes the same element ArrayAdapter counts.
        this.hsList = languageList;
        this.selectedList=selectedLst;
    }

    /**
     * Builds one row: binds the card's texts, sets up the checkbox in selection mode, then shows
     * either the first word of the name or the card image, loaded 500 ms later, and finally wires
     * the menu button to the action bottom sheet for this card.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        View listItem = convertView;
        LayoutInflater layoutInflaterAndroid = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is not reused; a fresh row is inflated on every call, so checkbox state,
        // placeholder visibility and image are all rebuilt from the card and from the static
        // selection list each time the row is shown.
        listItem = layoutInflaterAndroid.inflate(R.layout.list_profile, parent, false);
        final TextView nameText = listItem.findViewById(R.id.profile_text);
        final TextView jobText = listItem.findViewById(R.id.profile_text_job);
        final TextView companyText = listItem.findViewById(R.id.profile_text_compnay);
        final ImageView circleImageView = listItem.findViewById(R.id.profile_image);
        final RelativeLayout cardLayout = listItem.findViewById(R.id.cardlisst);
        final LinearLayout menuLayout= listItem.findViewById(R.id.list_menu);
        final ImageView card_sample_backgroun= listItem.findViewById(R.id.sample_imageview);
        final LinearLayout text_bakcground_layout= listItem.findViewById(R.id.text_layout);
        final CheckBox checkBox= listItem.findViewById(R.id.listview_checkedbox);
        // Captured as final so the checkbox, image and menu listeners created below all act on
        // this position's card even after the row scrolls away.
        final card_model card = hsList.get(position);

        if(selectedList){
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!checkBox.isChecked()){
                        checkBox.setChecked(false);
                        // removeAll with a one-element list drops every copy of this id from the
                        // shared selection list, so an id added twice is still fully cleared by a
                        // single uncheck.
                        MainActivity.listViewIdstoUse.removeAll(Arrays.asList(card.getId()));
                        String count=String.valueOf(MainActivity.listViewIdstoUse.size());
                        // The counter text and the Select All label live on MainActivity as static
                        // views, so any row's click updates the screen-wide header directly.
                        MainActivity.amountOfCardsSelectedTextView.setText(count+" card(s) selected");
                        // The count is compared as text: with MainActivity.mainlistsize at 5,
                        // unchecking down to "0" sets "Select All", reaching "5" sets "Unselected
                        // All", and any count in between leaves the label unchanged.
                        if(count.equals("0")){
                            MainActivity.select_unSelect_texview.setText("Select All");
                        }
                        else if(count.equals(String.valueOf(MainActivity.mainlistsize))){
                            MainActivity.select_unSelect_texview.setText("Unselected All");
                        }
                    }
                    else {
                        checkBox.setChecked(true);
                        // Appends one copy of the id to the shared list; the counter then reads
                        // the list size, so a card checked from several rebuilt rows counts once
                        // per add.
                        MainActivity.listViewIdstoUse.add(card.getId());
                        String count=String.valueOf(MainActivity.listViewIdstoUse.size());
                        MainActivity.amountOfCardsSelectedTextView.setText(count+" card(s) selected");
                        if(count.equals("0")){
                            MainActivity.select_unSelect_texview.setText("Select All");
                        }
                        else if(count.equals(String.valueOf(MainActivity.mainlistsize))){
                            MainActivity.select_unSelect_texview.setText("Unselected All");
                        }
                    }
                    
                }
            });
           
            
            // Because the row was just inflated unchecked, this pass restores the check mark for
            // any card whose id is already in the selection list, keeping the box right after
            // scrolling.
            for (int selectedId : MainActivity.listViewIdstoUse) {
                if(card.getId() == selectedId) {
                    checkBox.setChecked(true);

                }

            }
            
            
        }
        // Texts are set straight from the model; a null field simply leaves the TextView empty.
        nameText.setText(card.getName());
        jobText.setText(card.getJobTitle());
        companyText.setText(card.getCompany());
        final TextView short_name_text= listItem.findViewById(R.id.textshort);
        final String nameof_card= card.getName();
        // A null card name makes the contains call below throw; that NullPointerException is
        // caught at the bottom and only logged, leaving the texts already set and the placeholder
        // partly shown.
        try{

            String imagepath= card.getImagepath();
            // No stored image: the placeholder background and the short-name text are shown
            // instead of a picture.
            if (imagepath==null||imagepath.isEmpty()||imagepath.equals("")){
                short_name_text.setVisibility(View.VISIBLE);
                card_sample_backgroun.setVisibility(View.VISIBLE);
                text_bakcground_layout.setVisibility(View.VISIBLE);
                // Only the first whitespace-separated word is shown, e.g. "Ann Lee Smith" splits
                // on "\\s+" into three parts and displays "Ann"; a name with no space is shown
                // whole.
                if(nameof_card.contains(" ")){
                    String trimname[]= nameof_card.split("\\s+");
                    String shortname= trimname[0];
                    short_name_text.setText(shortname);
                }
                else {
                    short_name_text.setText(nameof_card);
                }

            }
            else {
                // A path holding "_-_-_" carries two file paths; only the part before the first
                // marker is drawn in the list row.
                if(imagepath.contains("_-_-_")){
                    String path[]=imagepath.split("_-_-_");
                    File imagefile= new File(path[0]);
                    // The Handler is bound to the looper of the thread running getView, so the
                    // load runs on that thread 500 ms later, using the views of this row captured
                    // as finals.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The stored path is tried first; if that file is gone, the same
                                // file name is looked up in the BusinessCardScanner/thumbnails
                                // folder under external storage, e.g. "/x/y/card1.jpg" falls back
                                // to ".../BusinessCardScanner/thumbnails/card1.jpg".
                                if (imagefile.exists()){
                                    // Picasso decodes and scales off the main thread, resizing to
                                    // 700x450 and center-cropping so every row image has the same
                                    // shape.
                                    Picasso.get().load(imagefile).resize(700,450).centerCrop().into(circleImageView);
                                }
                                else {
                                    String pathmain=Environment.getExternalStorageDirectory()+ File.separator
                                            + "BusinessCardScanner" + File.separator
                                            + "thumbnails" + File.separator
                                            +imagefile.getName();
                                    File mainfile= new File(pathmain);
                                    if (mainfile.exists()) {
                                        Picasso.get().load(mainfile).resize(700,450).centerCrop().into(circleImageView);
                                    }
                                    else {
                                        // With neither file on disk, the row falls back to the
                                        // same short-name placeholder as a card with no image
                                        // path.
                                        short_name_text.setVisibility(View.VISIBLE);
                                        card_sample_backgroun.setVisibility(View.VISIBLE);
                                        text_bakcground_layout.setVisibility(View.VISIBLE);
                                        if(nameof_card.contains(" ")){
                                            String trimname[]= nameof_card.split("\\s+");
                                            String shortname= trimname[0];
                                            short_name_text.setText(shortname);
                                        }
                                        else {
                                            short_name_text.setText(nameof_card);
                                        }

                                    }
                                }
                            }
                            catch (
                                    OutOfMemoryError oom){
                                // Only an OutOfMemoryError is caught here; it is logged under the
                                // context's class name and the row keeps whatever it showed
                                // before.
                                Log.e(getContext().getClass().getSimpleName(), "Error writing file", oom);
                            }

                        }
                    },500);

                }
                else {
                    // A single path with no marker goes through the same delayed lookup, thumbnail
                    // fallback and placeholder steps as the two-path case.
                    File imagefile= new File(imagepath);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                if (imagefile.exists()){
                                    Picasso.get().load(imagefile).resize(700,450).centerCrop().into(circleImageView);
                                }
                                else {
                                    String pathmain=Environment.getExternalStorageDirectory()+ File.separator
                                            + "BusinessCardScanner" + File.separator
                                            + "thumbnails" + File.separator
                                            +imagefile.getName();
                                    File mainfile= new File(pathmain);
                                    if (mainfile.exists()) {
                                        Picasso.get().load(mainfile).resize(700,450).centerCrop().into(circleImageView);
                                    }
                                    else {
                                        short_name_text.setVisibility(View.VISIBLE);
                                        card_sample_backgroun.setVisibility(View.VISIBLE);
                                        text_bakcground_layout.setVisibility(View.VISIBLE);
                                        if(nameof_card.contains(" ")){
                                            String trimname[]= nameof_card.split("\\s+");
                                            String shortname= trimname[0];
                                            short_name_text.setText(shortname);
                                        }
                                        else {
                                            short_name_text.setText(nameof_card);
                                        }

                                    }
                                }
                            }
                            catch (
                                    OutOfMemoryError oom) {
                                Log.e(getContext().getClass().getSimpleName(), "Error writing file", oom);
                            }

                        }
                    },500);

                }


            }

        }catch (NullPointerException e){
            // Catches only the NullPointerException raised while choosing between placeholder and
            // image; the delayed runnables run later and are outside this try.
            Log.e(getContext().getClass().getSimpleName(), "Error writing file", e);
            e.printStackTrace();
        }

        // The menu sheet is built on each tap, so its three actions always refer to this row's
        // card.
        menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Inflated with a null parent because the BottomSheetDialog supplies the container
                // when setContentView is called.
                View sheetView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bottom_sheet_groups_list_menus, null);
                final BottomSheetDialog dialogMain = new BottomSheetDialog(context);
                dialogMain.setContentView(sheetView);
                CardView delete = sheetView.findViewById(R.id.nav_delete);
                CardView share = sheetView.findViewById(R.id.nav_share_contact);
                CardView addContact = sheetView.findViewById(R.id.nav_add_to_contacts);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogMain.dismiss();
                        // The DAO is given the id as a string; the sheet is dismissed first so it
                        // does not outlive the restart below.
                        profileDao.deleteprofile_MyCards(String.valueOf(card.getId()));
                        // The static flag is set before MainActivity is started, so the new
                        // instance can read it when it starts.
                        MainActivity.mycardsgroupopen=true;
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the stored
                        // context is not an Activity.
                        Intent intent = new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);

                    }
                });

                share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogMain.dismiss();
                        setUpShareBottomSheet(view,card);

                    }
                });
                addContact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogMain.dismiss();
                        // Request code 5 is what the hosting activity receives in its permission
                        // callback; this branch only asks for the permission and does not open the
                        // contact form.
                        String[] mPermission = {Manifest.permission.WRITE_CONTACTS};
                        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
                        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CONTACTS)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions((Activity) context, mPermission, 5);

                        } else {
                            // Both stored numbers are read before any check, so a null primary or
                            // other number throws at the contains calls below.
                            String nameWithNumberType = card.getPrimaryContactNumber();
                            String nameWithNumberType2 = card.getOthernumber();
                            // Without a type marker the number is passed through unchanged.
                            String contactNumber = nameWithNumberType;
                            String contactNumber2 = nameWithNumberType2;
                            // A typed number keeps only what follows the marker, e.g.
                            // "Mobile_NameTypeandPhoneNumber_555-1234" becomes "555-1234"; the
                            // type label is dropped.
                            if (nameWithNumberType.contains("_NameTypeandPhoneNumber_")) {
                                String splitted[] = nameWithNumberType.split("_NameTypeandPhoneNumber_");
                                contactNumber = splitted[1];
                            }

                            // The other-number field can chain several typed numbers; only the
                            // first number is kept, e.g.
                            // "Home_NameTypeandPhoneNumber_111_NewNumberAdded_..." gives "111".
                            if (nameWithNumberType2.contains("_NameTypeandPhoneNumber_")) {
                                String splitted[] = nameWithNumberType2.split("_NameTypeandPhoneNumber_");
                                contactNumber2 = splitted[1];
                                if (contactNumber2.contains("_NewNumberAdded_")) {
                                    String splitted11[] = contactNumber2.split("_NewNumberAdded_");
                                    contactNumber2 = splitted11[0];
                                }
                            }

                            // The system insert form is prefilled with name, email, the two parsed
                            // numbers, company, job title and postal address; the user still
                            // confirms the save in the contacts app.
                            intent.putExtra(ContactsContract.Intents.Insert.NAME, card.getName())
                                    .putExtra(ContactsContract.Intents.Insert.EMAIL, card.getEmail())
                                    .putExtra(ContactsContract.Intents.Insert.PHONE, contactNumber)
                                    .putExtra(ContactsContract.Intents.Insert.COMPANY, card.getCompany())
                                    .putExtra(ContactsContract.Intents.Insert.JOB_TITLE, card.getJobTitle())
                                    .putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, contactNumber2)
                                    .putExtra(ContactsContract.Intents.Insert.POSTAL, card.getAddress());
                            context.startActivity(intent);
                        }

                    }
                });
                dialogMain.show();

            }
        });

        return listItem;
    }
    /**
     * Shows the share-options sheet for one card: a QR code dialog, a hand-off to ShareCard, or an
     * email to this card's address with a chosen card sent as a vCard and possibly an image; the
     * View argument is not read.
     */
    public void setUpShareBottomSheet(final View v, final card_model card) {
        View sheetView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bottom_sheet_share_profile, null);
        final BottomSheetDialog dialogMain = new BottomSheetDialog(context);
        dialogMain.setContentView(sheetView);
        LinearLayout shareNative = sheetView.findViewById(R.id.bottomSheet_share);
        LinearLayout shareQR = sheetView.findViewById(R.id.bottomSheet_shareQrCode);
        LinearLayout shareMyCards = sheetView.findViewById(R.id.bottomSheet_shareMyCards);

        shareQR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card is handed to the task through the qrCardModel field, so it must be set
                // before execute starts doInBackground.
                qrCardModel=card;
                new Create_QR_Code().execute();
                dialogMain.dismiss();

            }
        });
        shareNative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogMain.dismiss();
                // Only the listed contact fields are copied into a fresh model; the id and any
                // other fields of the row card are not passed to ShareCard.
                card_model cr_m = new card_model();
                cr_m.setName(card.getName());
                cr_m.setJobTitle(card.getJobTitle());
                cr_m.setPrimaryContactNumber(card.getPrimaryContactNumber());
                cr_m.setOthernumber(card.getOthernumber());
                cr_m.setCompany(card.getCompany());
                cr_m.setEmail(card.getEmail());
                cr_m.setWebsite(card.getWebsite());
                cr_m.setNickname(card.getNickname());
                cr_m.setAnniversary(card.getAnniversary());
                cr_m.setAddress(card.getAddress());
                // The image path is copied only when present, so the new model keeps its own
                // default for cards without an image.
                if (card.getImagepath() != null)
                    cr_m.setImagepath(card.getImagepath());
                ShareCard sc = new ShareCard(context, cr_m);
                sc.toShareCard();
            }
        });
        shareMyCards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ArrayList<card_model> arrayListMain=new ArrayList<>();
                // The cards offered for sending come from profileDao.getMyCards(), not from the
                // adapter's list; the row card is the recipient.
                arrayListMain.addAll(profileDao.getMyCards());
                // With no such cards stored, a long toast is shown and no picker opens.
                if (arrayListMain.size()!=0) {
                    // The recipient's email becomes the To address below, so an empty email stops
                    // here with a short toast and the options sheet stays open.
                    if (!card.getEmail().isEmpty()) {
                        dialogMain.dismiss();
                        View sheet_card_view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bottom_sheet_share_my_card, null);
                        final BottomSheetDialog dialog = new BottomSheetDialog(context);
                        dialog.setContentView(sheet_card_view);
                        ListView listView=sheet_card_view.findViewById(R.id.myCards_ListView);

                        // The picker lists the loaded cards with MyCardsShareAdapter; tapping one
                        // builds and sends the email for that card.
                        MyCardsShareAdapter adapter= new MyCardsShareAdapter(context,arrayListMain);
                        listView.setAdapter(adapter);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                                StrictMode.setVmPolicy(builder.build());
                                // rich_Text_Pro_Model is the card being sent, while card is the
                                // recipient whose name opens the greeting and whose email is the
                                // To address.
                                final card_model rich_Text_Pro_Model=arrayListMain.get(position);
                                // The vCard is written first and its path is used for every send
                                // branch below, whether or not an image is attached.
                                String path_Vcf=exportVCard_File(rich_Text_Pro_Model);
                                String first_m_name="Hi "+card.getName()+", It was a pleasure to meet you! Please find my business card attached. You can easily save it in Contacts. Hope our cooperation will be fruitful and mutually beneficial. Regards,";
                                // Each empty field turns into a single space instead of a labelled
                                // block, so the message never has an empty "Name:" style section.
                                String profile_name; if (!rich_Text_Pro_Model.getName().isEmpty()){
                                    profile_name=rich_Text_Pro_Model.getName()+"\n\n";
                                }
                                else {
                                    profile_name=" ";
                                }
                                String profile_job; if (!rich_Text_Pro_Model.getJobTitle().isEmpty()){
                                    profile_job=rich_Text_Pro_Model.getJobTitle()+"\n\n";
                                }
                                else {
                                    profile_job=" ";
                                }
                                String profile_company; if (!rich_Text_Pro_Model.getCompany().isEmpty()){
                                    profile_company=rich_Text_Pro_Model.getCompany()+"\n\n";
                                }
                                else {
                                    profile_company=" ";
                                }
                                // The phone block starts with a "Phone:" heading and the primary
                                // number; a typed number is shown as "Type:  number", e.g.
                                // "Mobile_NameTypeandPhoneNumber_555" gives "Phone:\nMobile:
                                // 555\n".
                                String profile_ph; if (!rich_Text_Pro_Model.getPrimaryContactNumber().isEmpty()){
                                    String profile_PriPh=rich_Text_Pro_Model.getPrimaryContactNumber();
                                    if(profile_PriPh.contains("_NameTypeandPhoneNumber_")){
                                        String spl1[]= profile_PriPh.split("_NameTypeandPhoneNumber_");
                                        profile_ph="Phone:"+"\n"+spl1[0]+":  "+spl1[1]+"\n";
                                    }
                                    else {
                                        profile_ph="Phone:"+"\n"+rich_Text_Pro_Model.getPrimaryContactNumber()+"\n";
                                    }
                                }
                                else {
                                    profile_ph=" ";
                                }
                                // The other-number field chains up to five more typed numbers,
                                // each joined by a "_NewNumberAdded..._" marker then a
                                // "_NameTypeandPhoneNumber..._" marker with an ordinal; each level
                                // is split and appended as "Type:  number".
                                if (!rich_Text_Pro_Model.getOthernumber().isEmpty()){
                                    String othernumber=rich_Text_Pro_Model.getOthernumber();
                                    if(othernumber.contains("_NameTypeandPhoneNumber_")){
                                        String spl1[]= othernumber.split("_NameTypeandPhoneNumber_");
                                        if(spl1[1].contains("_NewNumberAdded_")){
                                            String spl2[]= spl1[1].split("_NewNumberAdded_");
                                            profile_ph=profile_ph+spl1[0]+":  "+spl2[0]+"\n";
                                            // Trace:
                                            // "Home_NameTypeandPhoneNumber_111_NewNumberAdded_Fax_NameTypeandPhoneNumberThird_222"
                                            // appends "Home:  111\n", then splits
                                            // "Fax_NameTypeandPhoneNumberThird_222" into "Fax" and
                                            // "222" and, with no Fourth marker, appends "Fax:
                                            // 222\n\n".
                                            if (spl2[1].contains("_NameTypeandPhoneNumberThird_")) {
                                                String spl3[]=spl2[1].split("_NameTypeandPhoneNumberThird_");
                                                String spl6= spl3[1];
                                                if (spl6.contains("_NewNumberAddedFourth_")){
                                                    String spl7[]=spl6.split("_NewNumberAddedFourth_");
                                                    profile_ph=profile_ph+spl3[0]+":  "+spl7[0]+"\n";
                                                    if (spl7[1].contains("_NameTypeandPhoneNumberFourth_")) {
                                                        String spl8[]=spl7[1].split("_NameTypeandPhoneNumberFourth_");
                                                        String spl9= spl8[1];
                                                        if (spl9.contains("_NewNumberAddedFifth_")){
                                                            String spl10[]=spl9.split("_NewNumberAddedFifth_");
                                                            profile_ph=profile_ph+spl8[0]+":  "+spl10[0]+"\n";
                                                            if (spl10[1].contains("_NameTypeandPhoneNumberFifth_")) {
                                                                String spl11[]=spl10[1].split("_NameTypeandPhoneNumberFifth_");
                                                                String spl12= spl11[1];
                                                                if (spl12.contains("_NewNumberAddedSixth_")){
                                                                    String spl13[]=spl12.split("_NewNumberAddedSixth_");
                                                                    profile_ph=profile_ph+spl11[0]+":  "+spl13[0]+"\n";
                                                                    if (spl13[1].contains("_NameTypeandPhoneNumberSixth_")) {
                                                                        String spl14[]=spl13[1].split("_NameTypeandPhoneNumberSixth_");
                                                                        // The sixth number is the last level parsed; it
                                                                        // closes the block with a blank line like the
                                                                        // shorter chains do at their final level.
                                                                        profile_ph=profile_ph+spl14[0]+":  "+spl14[1]+"\n\n";
                                                                    }
                                                                }
                                                                else {
                                                                    profile_ph=profile_ph+spl11[0]+":  "+spl12+"\n\n";
                                                                }
                                                            }
                                                        }
                                                        else {
                                                            profile_ph=profile_ph+spl8[0]+":  "+spl9+"\n\n";
                                                        }
                                                    }
                                                }
                                                else {
                                                    profile_ph=profile_ph+spl3[0]+":  "+spl6+"\n\n";
                                                }
                                            }
                                        }
                                        else {
                                            // A single typed other number with no chain is
                                            // appended and closes the block with a blank line.
                                            profile_ph=profile_ph+spl1[0]+":  "+spl1[1]+"\n\n";
                                        }
                                    }
                                    else {
                                        // An other number without the type marker adds only a
                                        // space and a blank line to the phone block.
                                        profile_ph=profile_ph+" \n\n";
                                    }


                                }



                                // The other-number text is folded into profile_ph above, so this
                                // copy already holds the whole phone block.
                                String profile_ph_other=profile_ph;
                                String profile_email; if (!rich_Text_Pro_Model.getEmail().isEmpty()){
                                    profile_email="Email:"+"\n"+rich_Text_Pro_Model.getEmail()+"\n\n";
                                }
                                else {
                                    profile_email=" ";
                                }
                                String profile_Website; if (!rich_Text_Pro_Model.getWebsite().isEmpty()){
                                    profile_Website="Website:"+"\n"+rich_Text_Pro_Model.getWebsite()+"\n\n";
                                }
                                else {
                                    profile_Website=" ";
                                }
                                String profile_Address; if (!rich_Text_Pro_Model.getAddress().isEmpty()){
                                    profile_Address="Address:"+"\n"+rich_Text_Pro_Model.getAddress()+"\n\n";
                                }
                                else {
                                    profile_Address=" ";
                                }

                                // Body order is greeting, name, job, company, phones, email,
                                // website, address; skipped fields add only single spaces.
                                final String whole_Text= first_m_name+"\n\n"+profile_name+profile_job+profile_company+profile_ph_other+profile_email+profile_Website+profile_Address;

                                String picturepath=rich_Text_Pro_Model.getImagepath();
                                // With no image (null, empty or a single space) only the vCard is
                                // attached, using ACTION_SEND and the text/x-vcard type.
                                if (picturepath==null||picturepath.isEmpty()||picturepath.equals(" ")){
                                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                    sendIntent.setType("text/x-vcard");
                                    sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + path_Vcf));
                                    gmailIntent(sendIntent,whole_Text,card.getEmail());
                                }
                                else {
                                    try{
                                        // A two-path value is sent as one stacked image only when
                                        // both files exist; otherwise only the vCard goes.
                                        if(picturepath.contains("_-_-_")){
                                            String path[]=picturepath.split("_-_-_");
                                            String path1=path[0];
                                            String path2=path[1];
                                            File file1= new File(path1);
                                            File file2= new File(path2);
                                            if(file1.exists() && file2.exists()){
                                                // BitmapFactory.decodeFile returns null for a file
                                                // it cannot decode, which makes combineImageIntoOne
                                                // throw and ends in the catch below with nothing
                                                // sent.
                                                Bitmap bm1 = BitmapFactory.decodeFile(path1);
                                                Bitmap bm2 = BitmapFactory.decodeFile(path2);

                                                ArrayList<Bitmap> arrayList= new ArrayList<>();
                                                arrayList.add(bm1);
                                                arrayList.add(bm2);
                                                // The two images are stacked top to bottom into one
                                                // bitmap, so the email carries a single picture
                                                // file.
                                                Bitmap bm = combineImageIntoOne(arrayList);
                                                if(bm!=null){
                                                    Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);

                                                    // ACTION_SEND_MULTIPLE carries both the image and
                                                    // the vCard in one EXTRA_STREAM list; the read-grant
                                                    // flag lets the receiving app open the content URI.
                                                    sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                    sendIntent.setType("text/plain");
                                                    // insertImage saves the bitmap to the shared media
                                                    // store under the card's name and returns its
                                                    // content URI as text; a null result makes Uri.parse
                                                    // throw, caught below.
                                                    final Uri bmpUri = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), bm, rich_Text_Pro_Model.getName(), null));
                                                    ArrayList<Uri> uriArrayList= new ArrayList<>();
                                                    uriArrayList.add(bmpUri);
                                                    uriArrayList.add(Uri.parse("file://" + path_Vcf));
                                                    sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriArrayList);
                                                    gmailIntent(sendIntent,whole_Text,card.getEmail());


                                                }

                                            }
                                            else {
                                                // If either of the two files is missing, the email
                                                // falls back to the vCard alone, matching the
                                                // no-image case.
                                                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                                sendIntent.setType("text/x-vcard");
                                                sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + path_Vcf));
                                                gmailIntent(sendIntent,whole_Text,card.getEmail());
                                            }
                                        }
                                        else {
                                            File file1= new File(picturepath);
                                            if(file1.exists()){
                                                // A single existing image is attached as decoded,
                                                // without stacking, alongside the vCard.
                                                Bitmap bm = BitmapFactory.decodeFile(picturepath);

                                                Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                                                sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                sendIntent.setType("text/plain");
                                                final Uri bmpUri = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), bm, rich_Text_Pro_Model.getName(), null));
                                                ArrayList<Uri> uriArrayList= new ArrayList<>();
                                                uriArrayList.add(bmpUri);
                                                uriArrayList.add(Uri.parse("file://" + path_Vcf));
                                                sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriArrayList);
                                                gmailIntent(sendIntent,whole_Text,card.getEmail());



                                            }
                                            else {
                                                // A single path whose file is gone falls back to the
                                                // vCard-only email.
                                                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                                sendIntent.setType("text/x-vcard");
                                                sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + path_Vcf));
                                                gmailIntent(sendIntent,whole_Text,card.getEmail());

                                            }
                                        }

                                    }
                                    catch (NullPointerException e){
                                        e.printStackTrace();
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                    }

                                }

                            }
                        });


                        // The picker is shown only after the options sheet was dismissed, so one
                        // sheet is visible at a time.
                        dialog.show();

                    }
                    else {
                        // Reached when the recipient's email is empty; the toast text is shown as
                        // written.
                        Toast.makeText(context, "New Email address found", Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(context, "You Don't have any my cards", Toast.LENGTH_LONG).show();
                }



            }
        });
        dialogMain.show();

    }
    /**
     * Stacks bitmaps vertically into one ARGB_8888 bitmap: the height is the sum of all heights
     * and the width comes from comparing neighbouring pairs, e.g. 700x400 over 600x450 gives a
     * 700x850 result with the second image drawn at top 400.
     */
    private Bitmap combineImageIntoOne(ArrayList<Bitmap> bitmaps) {
        int w = 0, h = 0;
        for (int i = 0; i < bitmaps.size(); i++) {
            if (i < bitmaps.size() - 1)
                w = bitmaps.get(i).getWidth() > bitmaps.get(i + 1).getWidth() ? bitmaps.get(i).getWidth() : bitmaps.get(i + 1).getWidth();
            h += bitmaps.get(i).getHeight();
        }
        // Pixels not covered by a narrower image stay transparent in the new bitmap.
        Bitmap temp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(temp);
        int top = 0, left = 0;
        for (int i = 0; i < bitmaps.size(); i++) {
            Log.d("HTML", "Combine: " + i + "/" + bitmaps.size() + 1);
            // The top offset grows by the previous bitmap's height, so each image starts where the
            // one above it ended, always at the left edge.
            top = i == 0 ? 0 : top + bitmaps.get(i - 1).getHeight();
            canvas.drawBitmap(bitmaps.get(i), left, top, null);
        }
        return temp;
    }
    /**
     * Fills in recipient, a fixed subject and the body, then aims the intent at a mail app whose
     * package name ends in ".gm" or whose activity name contains "gmail" when one is installed;
     * otherwise the system picks or asks.
     */
    public void gmailIntent(Intent intent,String mainText,String email){
        String[] To = {email};
        intent.putExtra(Intent.EXTRA_EMAIL, To);
        String subjectName="Nice meeting you and please take my card!";
        intent.putExtra(Intent.EXTRA_SUBJECT,subjectName);
        intent.putExtra(Intent.EXTRA_TEXT,mainText);
        final PackageManager pm = context.getPackageManager();
        // Only activities that can handle this exact intent, including its type, are listed, so
        // the preferred app is chosen among real matches.
        final List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
        ResolveInfo best = null;
        // The loop does not break, so when several activities match, the last match in the list
        // wins.
        for (final ResolveInfo info : matches)
            if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
                best = info;
        // Setting the class name makes the intent explicit; with no match it stays implicit and
        // goes to the system resolver.
        if (best != null)
            intent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
        context.startActivity(intent);
    }
    /**
     * Writes the card as a vCard 3.0 file named "BCR <date time>.vcf" in the folder saved under
     * the "path" preference, or BusinessCardScanner on external storage, and returns that file
     * path even when writing failed.
     */
    public String exportVCard_File(card_model rich_text) {
        String default_path;
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE);
        String DEFAULT="DEFAULT";
        // "DEFAULT" marks an unset preference; any other stored value is taken as the folder path
        // as is.
        String path_from_pref = sharedPreferences.getString("path", DEFAULT);
        if (!path_from_pref.equals(DEFAULT)) {
            default_path = sharedPreferences.getString("path", DEFAULT);
        } else {
            default_path = Environment.getExternalStorageDirectory() + File.separator+"BusinessCardScanner"+File.separator;
        }

        File folder;
        // mkdir creates only the last folder of the path, so a missing parent leaves the folder
        // absent and the write below fails into the catch.
        if (! new File(default_path).exists()) {
            folder = new File(default_path);
            folder.mkdir();
        } else {
            folder = new File(default_path);
        }
        Date currentTime_vcard = Calendar.getInstance().getTime();
        // The file name uses second resolution and the US locale, e.g. "BCR 05-Mar-2021
        // 14-07-09.vcf". Two exports in the same second reuse the same name, and the older file is
        // deleted first.
        SimpleDateFormat sdf_vcard = new SimpleDateFormat("dd-MMM-yyyy HH-mm-ss", Locale.US);
        String currentdate_vcard = sdf_vcard.format(currentTime_vcard);
        final File file = new File(folder.toString()+"/BCR " + currentdate_vcard + ".vcf");
        String finalString=folder.toString()+"/BCR " + currentdate_vcard + ".vcf";
        // An older file with the same name is deleted so the new export does not mix with it.
        if (file.exists()) {
            file.delete();
        }
        try {
            StringBuilder sb = new StringBuilder();
            // The numbers start as single spaces so the TEL lines still get a value if reading the
            // fields throws before they are assigned.
            String contactNumber = " ";
            String contactNumber2 = " ";
            try {
                // Stored numbers are "type" and "number" joined by marker strings; only the first
                // number of each field goes into the vCard.
                String nameWithNumberType = rich_text.getPrimaryContactNumber();
                String nameWithNumberType2 = rich_text.getOthernumber();
                // Only the first number of each field is used in the vCard; a field without the
                // type marker is used as stored.
                contactNumber = nameWithNumberType;
                contactNumber2 = nameWithNumberType2;
                // A typed primary number keeps only the part after the marker, e.g.
                // "Work_NameTypeandPhoneNumber_555" gives "555".
                if (nameWithNumberType.contains("_NameTypeandPhoneNumber_")) {
                    String splited[] = nameWithNumberType.split("_NameTypeandPhoneNumber_");
                    String numbertype=splited[0];
                    contactNumber = splited[1];
                }
                if (nameWithNumberType2.contains("_NameTypeandPhoneNumber_")) {
                    String splited[] = nameWithNumberType2.split("_NameTypeandPhoneNumber_");
                    String numbertype2=splited[0];
                    contactNumber2 = splited[1];
                    // The deeper segments are still split in turn into local strings inside this
                    // branch, but contactNumber2 keeps only the first number.
                    if (contactNumber2.contains("_NewNumberAdded_")) {
                        String splited2[] = contactNumber2.split("_NewNumberAdded_");
                        contactNumber2 = splited2[0];
                        String rest = splited2[1];
                        if (rest.contains("_NameTypeandPhoneNumberThird_")) {
                            String splitedlast[]= rest.split("_NameTypeandPhoneNumberThird_");
                            String type3=splitedlast[0];
                            String typeNumber=splitedlast[1];
                            if (typeNumber.contains("_NewNumberAddedFourth_")){
                                String splited_6[]= typeNumber.split("_NewNumberAddedFourth_");
                                String numbers3=contactNumber2+type3+": "+splited_6[0]+"   ";
                                if (splited_6[1].contains("_NameTypeandPhoneNumberFourth_")) {
                                    String splited_7[]= splited_6[1].split("_NameTypeandPhoneNumberFourth_");
                                    String type4= splited_7[0];
                                    String number4=splited_7[1];
                                    if (number4.contains("_NewNumberAddedFifth_")){
                                        String splited_8[]= number4.split("_NewNumberAddedFifth_");
                                        String numbers4=numbers3+type4+": "+splited_8[0]+"   ";
                                        if (splited_8[1].contains("_NameTypeandPhoneNumberFifth_")) {
                                            String splited_9[]= splited_8[1].split("_NameTypeandPhoneNumberFifth_");
                                            String type5= splited_9[0];
                                            String number5= splited_9[1];
                                            if (number5.contains("_NewNumberAddedSixth_")){
                                                String splited_10[]= number5.split("_NewNumberAddedSixth_");
                                                String numbers5=numbers4+type5+": "+splited_10[0]+"   ";
                                                if (splited_10[1].contains("_NameTypeandPhoneNumberSixth_")) {
                                                    String splited_11[]= splited_10[1].split("_NameTypeandPhoneNumberSixth_");
                                                    String numbers6=numbers5+splited_11[0]+": "+splited_11[1]+"   ";
                                                }
                                            }
                                            else {
                                                String numbers5=numbers4+type5+": "+number5+"   ";
                                            }
                                        }
                                    }
                                    else {
                                        String numbers4=numbers3+type4+": "+number4+"   ";
                                    }
                                }
                            }
                            else {
                                String numbers3=contactNumber2+type3+": "+typeNumber+"   ";
                            }
                        }

                    }
                }

            } catch (IndexOutOfBoundsException e) {
                // A marker with nothing after it yields a one-element array, so reading index 1
                // throws here; the numbers keep whatever was assigned before the failing split.
                e.printStackTrace();
            }
            // The name is split on single spaces: "Ann Lee" gives first "Ann" and last "Lee",
            // while a name with no space leaves both as single spaces in the N line.
            String fullname=rich_text.getName();

            String first_name=" ";
            String last_name=" ";
            if (fullname.contains(" ")){
                String spl_name[]= fullname.split(" ");
                first_name=spl_name[0];
                if (spl_name.length > 1) {
                    last_name=spl_name[1];
                }
            }
            String address=rich_text.getAddress();

            // Commas in the address are turned into spaces before it goes on the ADR line, e.g. "1
            // Main St, Springfield" becomes "1 Main St  Springfield".
            if(address!=null && address.contains(",")){
                try {
                    address=address.replace(",", " ");
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            String website=rich_text.getWebsite();
            String email=rich_text.getEmail();
            // Each property goes on its own line; StringBuilder appends the text "null" for any
            // null field, so a missing nickname becomes "NICKNAME:null".
            sb.append("BEGIN:VCARD").append("\n").append("VERSION:3.0").append("\n").append("FN:").append(fullname).append("\n").append("N:").append(last_name).append(";").append(first_name).append(";").append(";").append(";").append("\n").append("ORG:").append(rich_text.getCompany()).append("\n").append("TITLE:").append(rich_text.getJobTitle()).append("\n").append("TEL;TYPE=WORK;TYPE=PREF:").append(contactNumber).append("\n").append("TEL;TYPE=CELL:").append(contactNumber2).append("\n").append("EMAIL;TYPE=INTERNET:").append(email).append("\n").append("ADR;TYPE=home:").append(address).append("\n").append("URL:").append(website).append("\n").append("NICKNAME:").append(rich_text.getNickname()).append("\n").append("ANNIVERSARY:").append(rich_text.getAnniversary()).append("\n").append("CATEGORIES:N/A").append("\n").append("END:VCARD").append("\n");
            String data = sb.toString();
            // The file and its path string name the same location; any exception while building or
            // writing is printed and the path is still returned.
            instancevsf(data, file,finalString);

        } catch (Exception e) {

            e.printStackTrace();
        }
        return finalString;
    }
    /**
     * Writes the vCard text with the platform default charset, reads the file back line by line to
     * standard output, then flushes and closes the stream.
     */
    public void instancevsf(String data, File file,String path) {
        try {
            // Opening the stream creates or truncates the file, so a missing folder shows up here
            // as FileNotFoundException.
            FileOutputStream fos = new FileOutputStream(file);
            if (file.exists()) {
                // The bytes go straight to the file stream before the read-back below opens the
                // same path.
                fos.write(data.getBytes());
                String canSendPath=path;
                BufferedReader reader = new BufferedReader(new FileReader(
                        canSendPath));
                String line = "";
                while ((line = reader.readLine()) != null) {
                    System.out.println(line);
                }
                fos.flush();
                fos.close();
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
     * Builds a 500x500 QR bitmap from qrCardModel off the main thread, then shows it in a dialog
     * with cancel and share actions; the name shown and shared comes from nameProfile.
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
                String profileNumber=" ";
                // Without a primary number the QR gets a single space as its phone; a typed number
                // keeps only the part after the marker.
                if (qrCardModel.getPrimaryContactNumber()!=null){
                    profileNumber=qrCardModel.getPrimaryContactNumber();
                    if (profileNumber.contains("_NameTypeandPhoneNumber_")){
                        String splited[]= profileNumber.split("_NameTypeandPhoneNumber_");
                        profileNumber=splited[1];
                    }
                }
                // nameProfile stays null when the card has no name, since it is only set here.
                if (qrCardModel.getName()!=null){
                    nameProfile=qrCardModel.getName();
                }

                // The QR encodes a vCard with name, email, address, company, the parsed phone and
                // website; a NullPointerException while building it is printed and qr_Bitmap stays
                // null.
                qr_Bitmap = QRCode.from(new VCard(qrCardModel.getName())
                        .setEmail(qrCardModel.getEmail())
                        .setAddress(qrCardModel.getAddress())
                        .setCompany(qrCardModel.getCompany())
                        .setPhoneNumber(profileNumber)
                        .setWebsite(qrCardModel.getWebsite())).withSize(500,500)
                        .bitmap();


            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // onPostExecute runs on the main thread, so the dialog is built and shown here
                // rather than in doInBackground.
                LayoutInflater viename= LayoutInflater.from(context);
                View dailogViewqr = viename.inflate(R.layout.custom_qr_code_box,null);
                final AlertDialog ad = new AlertDialog.Builder(context).create();
                ad.setView(dailogViewqr);
                final ImageView qr_code_imageDialog= dailogViewqr.findViewById(R.id.qr_code_image);
                final TextView userNameText= dailogViewqr.findViewById(R.id.cardusername);
                final TextView canceltexview= dailogViewqr.findViewById(R.id.cancel_qr_box);
                final TextView share_texview= dailogViewqr.findViewById(R.id.share_qr_box);
                qr_code_imageDialog.setImageBitmap(qr_Bitmap);
                // A name stored as the text "null" shows "No Username Found" in the dialog.
                if(!nameProfile.equals("null")){
                    userNameText.setText(nameProfile);
                }
                else {
                    userNameText.setText("No Username Found");
                }


                canceltexview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ad.dismiss();
                    }
                });
                share_texview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a bitmap the share button does nothing.
                        if(qr_Bitmap!=null){
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setType("image/*");
                            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "QR Code");
                            // The QR image is saved to the shared media store under the card's
                            // name; when insertImage returns null the share is skipped.
                            String qrPath = MediaStore.Images.Media.insertImage(context.getContentResolver(), qr_Bitmap, nameProfile, null);
                            if (qrPath == null) return;
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(qrPath));
                            intent.putExtra(android.content.Intent.EXTRA_TEXT, "Name:   "+nameProfile);
                            context.startActivity(Intent.createChooser(intent, "Share via"));
                        }

                    }
                });
                ad.show();
                // The window background is cleared after show, so only the custom layout's own
                // background is drawn around the dialog.
                ad.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            catch (NullPointerException e){
                e.printStackTrace();
            }
        }
    }
    }
