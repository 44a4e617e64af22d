/*
 * Binds a list of card_model records to ListView rows, either as date section headers or as card
 * rows with a thumbnail, name, job title, company, an optional selection checkbox and a per-row
 * action menu. The menu actions write to DBhelper and ProfileDao (favourites, group tables,
 * deletion), start other activities, or open share flows that build a vCard file, a QR code or an
 * email intent. Rows are drawn from hsList, the list passed to the constructor, while search
 * through filter_here reads the snapshots fulldata and allprofilesList taken at construction and
 * refills hsList. Selection state lives in static fields of MainActivity, and the group dialogs
 * share the groupsList field, which is reloaded from DBhelper at several points.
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
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jalvalin.bussinesscardscanner.pro.Activities.CameraReaderActivity;
import com.jalvalin.bussinesscardscanner.pro.Activities.For_Edit;
import com.jalvalin.bussinesscardscanner.pro.Activities.MainActivity;
import com.jalvalin.bussinesscardscanner.pro.Activities.ProfileViewActivity;
import com.jalvalin.bussinesscardscanner.pro.DataBase.DBhelper;
import com.jalvalin.bussinesscardscanner.pro.DataBase.ProfileDao;
import com.jalvalin.bussinesscardscanner.pro.Model.GroupsModel;
import com.jalvalin.bussinesscardscanner.pro.Model.Profile;
import com.jalvalin.bussinesscardscanner.pro.Model.card_model;
import com.jalvalin.bussinesscardscanner.pro.R;
import com.jalvalin.bussinesscardscanner.pro.Utils.FireBaseUserPreferences;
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
import java.text.DateFormat;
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
 * Extends ArrayAdapter but overrides getCount and getView to read hsList directly; because hsList
 * is the very list handed to super, refilling it in publishResults changes what both see.
 */
public class ProfileArrayAdapter extends ArrayAdapter<card_model> {
    Bitmap cardBitmap;
    FireBaseUserPreferences fireBaseUserPreferences;
    /**
     * Set once per adapter: when true every card row shows a checkbox bound to
     * MainActivity.listViewIdstoUse, so switching modes needs a new adapter.
     */
    Boolean isSelectionofListviewOpen;
    private final Context context;
    /**
     * The list currently shown; it is the same object as the constructor's values argument, so
     * clearing and refilling it during filtering changes the caller's list too.
     */
    private List<card_model> hsList = new ArrayList<>();
    DBhelper dBhelper;
    ProfileViewActivity profileViewActivity;
    String firstwordname = "";
    String secondwordname = " ";
    /**
     * Holds the last row built by getView; each call reassigns it and returns it, so it means
     * something only during that call.
     */
    View rowView;
    /**
     * Written by performFiltering and read by publishResults; results.values refers to the same
     * list, but publishResults reads this field.
     */
    private List<card_model> filterList;
    SharedPreferences sharedPreferences;
    /**
     * Copies of the constructor's values taken once; searches match against allprofilesList and an
     * empty query restores fulldata, so cards added to the source list later are not searchable
     * through this adapter.
     */
    private List<card_model> allprofilesList, fulldata;
    ProfileDao profileDao;
    MainActivity mainActivity;
    /**
     * Custom group names, ids and counts from dBhelper.getGroupsNames_LIST; it is reloaded before
     * the delete and add-to-group flows read it, since groups can be created after the adapter is
     * built.
     */
    ArrayList<GroupsModel> groupsList;
    /**
     * Card handed from the QR share option to Create_QR_Code, because the task takes no parameters
     * and reads this field on its background thread.
     */
    card_model qrCardModel;
    String usernamestring;
    String emailstring;
    String userId;

    /**
     * Keeps the given list as hsList and copies it twice for filtering, then loads the group list
     * and the helpers that the row actions need.
     */
    public ProfileArrayAdapter(Context context, ArrayList<card_model> values, Boolean
            isSelectionofListviewOpen) {
        super(context, 0, values);
        Boolean isSelectionofListviewOpen1 = false;
        this.context = context;
        this.isSelectionofListviewOpen = isSelectionofListviewOpen;
        dBhelper = DBhelper.getInstance(context);
        profileViewActivity = new ProfileViewActivity();
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.profileDao = ProfileDao.getInstance(context);
        hsList = values;
        fulldata = new ArrayList<>();
        allprofilesList = new ArrayList<>();
        // addAll copies the references, so fulldata and allprofilesList keep every card even after
        // hsList is cleared by a filter.
        fulldata.addAll(values);
        allprofilesList.addAll(values);
        mainActivity = new MainActivity();
        groupsList = new ArrayList<>();
        groupsList = dBhelper.getGroupsNames_LIST();
        fireBaseUserPreferences   = new FireBaseUserPreferences(context);
    }

    /**
     * Counts hsList rather than a separate store; both this and the superclass see the same list
     * object, so the two agree.
     */
    @Override
    public int getCount() {
        return hsList.size();
    }

    /**
     * Builds a fresh row on every call (convertView is never reused), choosing the header layout
     * when card.isSectionHeader() is true. Card rows fill their text, set up the checkbox in
     * selection mode, load the image after a 500 ms delay through a fallback chain, and attach the
     * action menu. Every listener closes over the final card at this position, so later actions
     * always act on the card the row was built for.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        final card_model card = hsList.get(position);

        // Header rows are made unclickable and show only the date text; no menu or checkbox is
        // attached to them.
        if (card.isSectionHeader()) {
            rowView = inflater.inflate(R.layout.section_header, null);
            rowView.setClickable(false);

            TextView sectionTextDate = rowView.findViewById(R.id.section_header_date);

            String s_date = card.getProfileDate();
            // A date holding two spaces is split there: for 'A  B' the text 'A  ' is drawn in
            // orange_color and B is appended after it in the color parsed from the hex string.
            // Only arr[0] and arr[1] are used, so any text after a second double space is not
            // shown.
            if (s_date.contains("  ")) {
                String[] arr = s_date.split("  ");

                Spannable wordtoSpan = new SpannableString(arr[0] + "  ");
                wordtoSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange_color)), 0, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sectionTextDate.setText(wordtoSpan);

                Spannable wordtoSpan2 = new SpannableString(arr[1]);
                wordtoSpan2.setSpan(new ForegroundColorSpan(Color.parseColor("#9d9d9d")), 0, wordtoSpan2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sectionTextDate.append(wordtoSpan2);
            } else {
                sectionTextDate.setText(s_date);
            }
        } else {

            cardBitmap = null;
            rowView = inflater.inflate(R.layout.list_profile, parent, false);
            TextView name_text = rowView.findViewById(R.id.profile_text);
            LinearLayout list_menu = rowView.findViewById(R.id.list_menu);
            TextView jobtitle_text = rowView.findViewById(R.id.profile_text_job);
            TextView company_text = rowView.findViewById(R.id.profile_text_compnay);
            ImageView profile_image = rowView.findViewById(R.id.profile_image);
            TextView short_name_text = rowView.findViewById(R.id.textshort);
            ImageView card_sample_backgroun = rowView.findViewById(R.id.sample_imageview);
            View viewForMargin = rowView.findViewById(R.id.viewForMargin);
            LinearLayout text_bakcground_layout = rowView.findViewById(R.id.text_layout);
            CheckBox listview_checkedbox = rowView.findViewById(R.id.listview_checkedbox);


            String nameof_card = card.getName();

            // Only the last position turns viewForMargin visible, giving room below the final
            // card; since no row is reused, the other rows keep the layout's own setting.
            if (position == hsList.size() - 1) {
                viewForMargin.setVisibility(View.VISIBLE);
            }
            if (isSelectionofListviewOpen) {
                listview_checkedbox.setVisibility(View.VISIBLE);
                listview_checkedbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The click has already toggled the box, so isChecked() reports the new
                        // state: unchecked removes this card's id from the shared selection and
                        // checked adds it. removeAll drops every copy of the id in the list.
                        if (!listview_checkedbox.isChecked()) {
                            listview_checkedbox.setChecked(false);
                            MainActivity.listViewIdstoUse.removeAll(Arrays.asList(card.getId()));
                            // The label logic compares the count as text: '0' sets Select All, and
                            // a count equal to MainActivity.mainlistsize sets Unselected All. Any
                            // count in between leaves the label as it was, so with mainlistsize 5
                            // and three cards selected the label does not change.
                            String amountcards = String.valueOf(MainActivity.listViewIdstoUse.size());
                            MainActivity.amountOfCardsSelectedTextView.setText(amountcards + " card(s) selected");
                            if (amountcards.equals("0")) {
                                MainActivity.select_unSelect_texview.setText("Select All");
                            } else if (amountcards.equals(String.valueOf(MainActivity.mainlistsize))) {
                                MainActivity.select_unSelect_texview.setText("Unselected All");
                            }

                        } else {
                            listview_checkedbox.setChecked(true);
                            MainActivity.listViewIdstoUse.add(card.getId());
                            String amountcards = String.valueOf(MainActivity.listViewIdstoUse.size());
                            MainActivity.amountOfCardsSelectedTextView.setText(amountcards + " card(s) selected");

                            if (amountcards.equals("0")) {
                                MainActivity.select_unSelect_texview.setText("Select All");
                            } else if (amountcards.equals(String.valueOf(MainActivity.mainlistsize))) {
                                MainActivity.select_unSelect_texview.setText("Unselected All");
                            }

                        }

                    }
                });
                // Restores the checked state when the row is rebuilt, for example after scrolling
                // or notifyDataSetChanged, by looking the id up in the shared selection list.
                for (int b : MainActivity.listViewIdstoUse) {
                    if (card.getId() == b) {
                        listview_checkedbox.setChecked(true);
                    }

                }
            }


            // firstwordname and secondwordname are fields. They are reset for each row, so a
            // one-word name shows as that word.
            firstwordname = nameof_card;
            secondwordname = "";
            // The name is split on runs of whitespace: 'Alpha  Beta Gamma' gives first Alpha and
            // second Beta, so last-first order shows 'Beta Alpha' and any third word is dropped. A
            // one-word name leaves secondwordname empty and shows ' Alpha' with a leading space,
            // and a name starting with a space makes the first word empty.
            try {
                if (nameof_card.contains(" ")) {
                    String[] arr_name = nameof_card.split("\\s+");
                    firstwordname = arr_name[0];
                    if (arr_name.length >= 2) {
                        secondwordname = arr_name[1];
                    }
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }


            // The order comes from the default shared preference 'ordertype'; only
            // 'box_last_first' swaps the words, and any other or missing value shows the name as
            // stored.
            String stringTwo = sharedPreferences.getString("ordertype", "defaultValue");
            if (stringTwo.equals("box_first_last")) {
                name_text.setText(card.getName());
            } else if (stringTwo.equals("box_last_first")) {
                name_text.setText(secondwordname + " " + firstwordname);
            } else {
                name_text.setText(card.getName());
            }


            jobtitle_text.setText(card.getJobTitle());
            company_text.setText(card.getCompany());
            try {

                final String imagepath = card.getImagepath();

                // A path that is null, empty or a single space counts as no image and goes
                // straight to the initials placeholder below.
                if (imagepath != null && !imagepath.isEmpty() && !imagepath.equals(" ")) {

                    // These options are used only when the copy in the BusinessCardScanner folder
                    // is decoded for tempFileImage; an inSampleSize of 0 is treated like 1 by
                    // BitmapFactory, so that image is decoded at full size in the two-byte RGB_565
                    // format.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 0;
                    options.inJustDecodeBounds = false;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inDither = true;


                    // A path holding the marker '_-_-_' stores two file paths, and only the part
                    // before it is shown as the thumbnail; the second part is used by delete and
                    // by the own-card email share.
                    if (imagepath.contains("_-_-_")) {
                        String[] camera_path = imagepath.split("_-_-_");
                        final File imagefile = new File(camera_path[0]);
                        // The load runs 500 ms later on the thread that created this Handler, the
                        // one calling getView, so the row is shown first and the image arrives
                        // afterwards.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (imagefile.exists()) {
                                        // Files are tried in order: the stored path, a file of the
                                        // same name under BusinessCardScanner/thumbnails on
                                        // external storage, then the same name directly under
                                        // BusinessCardScanner. Picasso resizes to 700 by 450 with
                                        // a center crop and skips its memory and network caches,
                                        // so an edited file on disk is read again.
                                        Picasso.get().load(imagefile).resize(700, 450).centerCrop().memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(profile_image);
                                    } else {
                                        File thumbnailFile = new File(Environment.getExternalStorageDirectory() + File.separator + "BusinessCardScanner" + File.separator + "thumbnails" + File.separator + imagefile.getName());
                                        if (thumbnailFile.exists()) {
                                            Picasso.get().load(thumbnailFile).resize(700, 450).centerCrop().memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(profile_image);
                                        } else {
                                            File file = new File(Environment.getExternalStorageDirectory() + File.separator + "BusinessCardScanner" + File.separator + imagefile.getName());
                                            if (file.exists()) {
                                                // Before showing the folder copy, it is decoded and
                                                // recompressed into the app cache under the same
                                                // name; the path tempFileImage returns is not used
                                                // here.
                                                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                                                tempFileImage(context, bitmap, file.getName());
                                                Picasso.get().load(file).resize(700, 450).centerCrop().memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(profile_image);
                                            } else {

                                                // When no file is found, the placeholder layout is
                                                // shown with the first word of the name in place of
                                                // the image.
                                                short_name_text.setVisibility(View.VISIBLE);
                                                card_sample_backgroun.setVisibility(View.VISIBLE);
                                                text_bakcground_layout.setVisibility(View.VISIBLE);
                                                if (nameof_card.contains(" ")) {
                                                    try {
                                                        String[] arr_name = nameof_card.split("\\s+");
                                                        String Firstname = arr_name[0];
                                                        short_name_text.setText(Firstname);
                                                    } catch (IndexOutOfBoundsException e) {
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    short_name_text.setText(nameof_card);
                                                }
                                            }
                                        }

                                    }
                                } catch (OutOfMemoryError e) {
                                    // An OutOfMemoryError from decoding or loading is logged so
                                    // one large image does not end the app; the row keeps the text
                                    // it already shows.
                                    Log.e(getContext().getClass().getSimpleName(), "Error writing file", e);
                                }
                            }
                        }, 500);
                    } else {
                        // Single-path images go through the same three-step fallback chain as the
                        // two-sided case above.
                        final File imagefile = new File(imagepath);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (imagefile.exists()) {
                                        Picasso.get().load(imagefile).resize(700, 450).centerCrop().memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(profile_image);
                                    } else {
                                        File thumbnailFile = new File(Environment.getExternalStorageDirectory() + File.separator + "BusinessCardScanner" + File.separator + "thumbnails" + File.separator + imagefile.getName());
                                        if (thumbnailFile.exists()) {
                                            Picasso.get().load(thumbnailFile).resize(700, 450).centerCrop().memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(profile_image);
                                        } else {
                                            File file = new File(Environment.getExternalStorageDirectory() + File.separator + "BusinessCardScanner" + File.separator + imagefile.getName());
                                            if (file.exists()) {
                                                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                                                tempFileImage(context, bitmap, file.getName());
                                                Picasso.get().load(file).resize(700, 450).centerCrop().memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(profile_image);
                                            } else {
                                                short_name_text.setVisibility(View.VISIBLE);
                                                card_sample_backgroun.setVisibility(View.VISIBLE);
                                                text_bakcground_layout.setVisibility(View.VISIBLE);
                                                if (nameof_card.contains(" ")) {
                                                    try {
                                                        try {
                                                            String[] arr_name = nameof_card.split("\\s+");
                                                            String Firstname = arr_name[0];
                                                            short_name_text.setText(Firstname);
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

                                    }
                                } catch (OutOfMemoryError e) {
                                    Log.e(getContext().getClass().getSimpleName(), "Error writing file", e);
                                }
                            }
                        }, 500);
                    }

                } else {
                    // With no image path the placeholder and first word are shown at once, without
                    // the delay used for files.
                    short_name_text.setVisibility(View.VISIBLE);
                    card_sample_backgroun.setVisibility(View.VISIBLE);
                    text_bakcground_layout.setVisibility(View.VISIBLE);
                    if (nameof_card.contains(" ")) {
                        try {
                            try {
                                String[] arr_name = nameof_card.split("\\s+");
                                String Firstname = arr_name[0];
                                short_name_text.setText(Firstname);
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
                Log.e(getContext().getClass().getSimpleName(), "Error writing file", e);
            }

/********************************************************Menu Layout**************************************************************************************************************/
            list_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LayoutInflater layoutinflater = (LayoutInflater) context.getSystemService(Context
                            .LAYOUT_INFLATER_SERVICE);

                    View sheet = layoutinflater.inflate(R.layout.bottom_sheet_main_list_menus, null);

                    final BottomSheetDialog dialogMain = new BottomSheetDialog(context);
                    dialogMain.setContentView(sheet);

                    CardView nav_add_Tofavourites = sheet.findViewById(R.id.nav_add_Tofavourites);
                    CardView nav_delete = sheet.findViewById(R.id.nav_delete);
                    CardView nav_share_contact = sheet.findViewById(R.id.nav_share_contact);
                    CardView nav_edit = sheet.findViewById(R.id.nav_edit);
                    CardView nav_group = sheet.findViewById(R.id.nav_group);
                    CardView nav_rescan = sheet.findViewById(R.id.nav_rescan);
                    CardView nav_add_to_contacts = sheet.findViewById(R.id.nav_add_to_contacts);

                    nav_add_Tofavourites.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogMain.dismiss();
                            String imagepath = "";
                            if (card.getImagepath() != null) {
                                imagepath = card.getImagepath();
                            }

                            // Membership is checked by id in the table whose name is passed here;
                            // a card already there only gets a toast and nothing is inserted.
                            if (dBhelper.hasObject_inGenerlGroup(String.valueOf(card.getId()), "favourties")) {
                                Toast.makeText(context, "Already added in favourites", Toast.LENGTH_SHORT).show();
                            } else {
                                // Every text field except the image path is converted with
                                // toString, so each of those getters must return non-null here or
                                // the click throws; the image path falls back to an empty string
                                // instead.
                                Profile profile_Obj = new Profile(card.getName().toString(), card.getJobTitle().toString(), card.getCompany().toString(), card.getPrimaryContactNumber().toString(),
                                        card.getEmail().toString(), card.getWebsite().toString(), card.getAnniversary().toString(),
                                        card.getNickname().toString(), card.getAddress().toString(), card.getOthernumber().toString(), imagepath, card.getProfileNotes().toString());


                                dBhelper.insertFavourites(profile_Obj, card.getId());
                            }
                        }
                    });

                    nav_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogMain.dismiss();
                            View dialog_View = LayoutInflater.from(context).inflate(R.layout.dialoge_delete_profile, null);
                            final AlertDialog deleteDialog = new AlertDialog.Builder(context).create();
                            deleteDialog.setView(dialog_View);

                            TextView title_dialoge = dialog_View.findViewById(R.id.delete_title_text);
                            TextView detail_dialoge = dialog_View.findViewById(R.id.delete_detail_Text);

                            title_dialoge.setText(context.getResources().getString(R.string.delete_profile));
                            detail_dialoge.setText(context.getResources().getString(R.string.are_you_sure_to_delete_profile));

                            Button cancel = dialog_View.findViewById(R.id.cancel);
                            final Button ok = dialog_View.findViewById(R.id.delete_profile);

                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteDialog.dismiss();
                                }
                            });
                            // Confirming deletion removes the card in this order: the five fixed
                            // group tables, its image files, the profile row, its favourites
                            // entry, then its entries in each custom group, lowering each group's
                            // stored count by one.
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteDialog.dismiss();
                                    // groupsList is reloaded so that custom groups created after
                                    // this adapter was built are cleaned as well.
                                    groupsList = dBhelper.getGroupsNames_LIST();

                                    // A NullPointerException in one of these calls skips the
                                    // remaining calls in this block, is logged, and the rest of
                                    // the deletion still runs.
                                    try {
                                        dBhelper.deleteprofile_family(card.getId());
                                        dBhelper.deleteprofile_colleague(card.getId());
                                        dBhelper.deleteprofile_customer(card.getId());
                                        dBhelper.deleteprofile_vip(card.getId());
                                        dBhelper.deleteprofile_bussiness(card.getId());
                                    }catch (NullPointerException e){
                                        Log.e(getContext().getClass().getSimpleName(), "Error writing file", e);
                                    }
                                  if (card.getImagepath() != null && !card.getImagepath().isEmpty() ) {

                                        String imagepath = card.getImagepath();
                                        // For a two-sided path both files are deleted. A path
                                        // ending right after the marker splits into one element
                                        // because split drops trailing empty strings, so only the
                                        // first file is removed.
                                        if (imagepath.contains("_-_-_")){
                                            String [] camera_path = imagepath.split("_-_-_");
                                            if (camera_path.length != 0){
                                                File file1 = new File(camera_path[0]);
                                                if (file1.exists()){
                                                    file1.delete();
                                                }
                                                if (camera_path.length>1){
                                                    File file2 = new File(camera_path[1]);
                                                    if (file2.exists()){
                                                        file2.delete();
                                                    }
                                                }

                                            }

                                        }else {
                                            File file = new File(imagepath);
                                            if (file.exists()) {
                                                file.delete();
                                            }
                                        }


                                    }
                                    profileDao.deleteprofile(card.getId());

                                    // Walks the current favourites and deletes the card there when
                                    // its id appears, making one delete call for each matching
                                    // entry.
                                    List<card_model> favourieslist_updated = dBhelper.getcarddetail_Offavourties();
                                    for (card_model model1 : favourieslist_updated) {
                                        int modelid = model1.getId();
                                        if (modelid == card.getId()) {
                                            dBhelper.deleteprofile_Favourites(card.getId());
                                        }
                                    }

                                    for (GroupsModel model : groupsList) {
                                        String groupname = model.getGroupname();
                                        String groupamountCount = model.getGroupitemsCount();
                                        int groupid = model.getId();
                                        // Group names become table names by the same rule as in
                                        // setCreateNewGroupBox and
                                        // validateAndCreateProfileforNewGroups: a name containing
                                        // a space is trimmed and stripped of spaces and of
                                        // everything but ASCII letters and digits, then lowercased
                                        // with 'bcsnewgroup' appended. 'My Team!' becomes
                                        // 'myteambcsnewgroup', while 'Team!' has no space and
                                        // keeps its '!'.
                                        if (groupname.contains(" ")) {
                                            groupname = groupname.trim().replace(" ", "").replaceAll("[^a-zA-Z0-9]", "");
                                        }
                                        String finalGroupname = groupname;
                                        // Only a group whose table exists and holds the card is
                                        // changed; its stored count must parse as an integer or
                                        // parseInt throws.
                                        if (dBhelper.iftableexit(groupname.toLowerCase() + "bcsnewgroup")) {

                                            boolean ifexit = dBhelper.hasObject_inGenerlGroup(String.valueOf(card.getId()), finalGroupname.toLowerCase() + "bcsnewgroup");
                                            if (ifexit) {
                                                dBhelper.deleteprofile_newGroupProfiles(card.getId(), finalGroupname.toLowerCase() + "bcsnewgroup");
                                                int count = Integer.parseInt(groupamountCount);
                                                count = count - 1;
                                                dBhelper.updategroupStates(groupid, String.valueOf(count));
                                            }
                                        }
                                    }


                                    // MainActivity is started again, with FLAG_ACTIVITY_NEW_TASK
                                    // as required when context is not an Activity, so the list is
                                    // rebuilt from the database; notifyDataSetChanged alone would
                                    // still show the card because hsList holds it.
                                    Intent intent = new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                    notifyDataSetChanged();
                                }
                            });
                            deleteDialog.show();
                            // The window background is set transparent once the dialog is shown,
                            // so only the custom layout's own background is visible.
                            deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        }
                    });
                    nav_share_contact.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogMain.dismiss();
                            final View sheet;
                            sheet = v;

                            setUpShareBottomSheet(sheet, card);
                        }
                    });
                    nav_edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogMain.dismiss();

                            // Editing needs READ_CONTACTS: without it the permission is requested
                            // from the hosting activity with request code 9 and nothing else
                            // happens, so the user taps Edit again after granting. context must be
                            // an Activity for this cast to succeed.
                            final String[] permissionsRequired = new String[]{Manifest.permission.READ_CONTACTS};

                            Intent intent = null;
                            intent = new Intent(Intent.ACTION_INSERT);
                            intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);


                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions((Activity) context, permissionsRequired, 9);

                            }else {
                                try {
                                    Intent intent1 = new Intent(context, For_Edit.class);
                                    // Each field is added only when non-null, so For_Edit sees an
                                    // absent extra rather than a null value; profileid is sent in
                                    // every case.
                                    if (card.getName() != null) {
                                        intent1.putExtra("profilename", card.getName());
                                    }
                                    if (card.getJobTitle() != null) {
                                        intent1.putExtra("profilejobtitle", card.getJobTitle());
                                    }
                                    if (card.getCompany() != null) {

                                        intent1.putExtra("profilecompany", card.getCompany());
                                    }
                                    if (card.getPrimaryContactNumber() != null) {
                                        intent1.putExtra("profilephone", card.getPrimaryContactNumber());

                                    }
                                    if (card.getEmail() != null) {
                                        intent1.putExtra("profileemail", card.getEmail());
                                    }
                                    if (card.getWebsite() != null) {
                                        intent1.putExtra("profilewebsite", card.getWebsite());
                                    }
                                    if (card.getAddress() != null) {
                                        intent1.putExtra("profileaddress", card.getAddress());
                                    }
                                    if (card.getOthernumber() != null) {
                                        intent1.putExtra("profileothernumber", card.getOthernumber());
                                    }
                                    if (card.getProfileNotes() != null) {
                                        intent1.putExtra("profileNotes", card.getProfileNotes());
                                    }
                                    if (card.getAnniversary() != null) {
                                        intent1.putExtra("profileanniversary", card.getAnniversary());
                                    }
                                    if (card.getNickname() != null) {
                                        intent1.putExtra("profilenickname", card.getNickname());
                                    }
                                    if (card.getImagepath() != null) {
                                        intent1.putExtra("cardimage", card.getImagepath());
                                    }
                                    if (card.getProfileDate() != null) {
                                        intent1.putExtra("profiledatetime", card.getProfileDate());
                                    }
                                    intent1.putExtra("profileid", card.getId());
                                    context.startActivity(intent1);
                                }catch (Exception e){
                                    Log.e(getContext().getClass().getSimpleName(), "Error writing file", e);
                                }
                            }
                        }
                    });
                    nav_group.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogMain.dismiss();
                            addtogroupmethod(card);
                        }
                    });
                    nav_rescan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogMain.dismiss();
                            // The rescan screen receives the card's id under the key
                            // 'idoFprofile'.
                            Intent rescan = new Intent(context, CameraReaderActivity.class);
                            rescan.putExtra("idoFprofile", card.getId());
                            context.startActivity(rescan);
                        }
                    });
                    nav_add_to_contacts.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogMain.dismiss();


                            // Same pattern as Edit but with WRITE_CONTACTS and request code 5;
                            // once granted, the contact editor opens prefilled through the
                            // ContactsContract.Intents.Insert extras below.
                            final String[] permissionsRequired = new String[]{Manifest.permission.WRITE_CONTACTS};

                            Intent intent = null;
                            intent = new Intent(Intent.ACTION_INSERT);
                            intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);

                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions((Activity) context, permissionsRequired, 5);

                            } else {
                                String phone1 = card.getPrimaryContactNumber();
                                String phone2 = card.getOthernumber();
                                String phone1_type = phone1;
                                String phone2_type = phone2;

                                // The part after "_NameTypeandPhoneNumber_" is taken as the phone.
                                // Without that marker, the number is sent as stored.
                                if (phone1.contains("_NameTypeandPhoneNumber_")) {
                                    phone1_type = phone1.split("_NameTypeandPhoneNumber_")[1];
                                }
                                // The other number keeps only its first entry:
                                // 'Home_NameTypeandPhoneNumber_111_NewNumberAdded_...' gives
                                // '111'. Both stored numbers must be non-null for these contains
                                // calls.
                                if (phone2.contains("_NameTypeandPhoneNumber_")) {
                                    phone2_type = phone2.split("_NameTypeandPhoneNumber_")[1];
                                    if (phone2_type.contains("_NewNumberAdded_")) {
                                        String[] numbersplitedinto_two = phone2_type.split("_NewNumberAdded_");
                                        phone2_type = numbersplitedinto_two[0];


                                    }
                                }

                                intent.putExtra(ContactsContract.Intents.Insert.NAME, card.getName());
                                intent.putExtra(ContactsContract.Intents.Insert.EMAIL, card.getEmail());
                                intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone1_type);
                                intent.putExtra(ContactsContract.Intents.Insert.COMPANY, card.getCompany());
                                intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, card.getJobTitle());
                                intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, phone2_type);
                                intent.putExtra(ContactsContract.Intents.Insert.POSTAL, card.getAddress());

                                context.startActivity(intent);
                            }

                        }
                    });
                    dialogMain.show();

                }
            });
        }

        return rowView;
    }


/********************************************************************Filtered Data For Search**************************************************************************************************************/

    @Override
    public Filter getFilter() {
        // Returns a new filter_here on each call; all instances share filterList and the two
        // snapshot lists held by the adapter.
        Filter filter = new filter_here();
        return filter;
    }

    /**
     * Matches cards against a lowercase query. As Filter defines, performFiltering runs on a
     * worker thread and publishResults on the UI thread, and the two hand the result over through
     * the filterList field.
     */
    public class filter_here extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // constraint must be non-null, since toString is called on it before the empty check.
            final String filterRes = constraint.toString().toLowerCase();

            filterList = new ArrayList<>();
            // An empty query restores every card held at construction, in its original order.
            if (constraint.equals("")) {
                filterList.clear();
                filterList.addAll(fulldata);
            } else {
                for (int i = 0; i < allprofilesList.size(); i++) {
                    String name = allprofilesList.get(i).getName();
                    String jobtitle = allprofilesList.get(i).getJobTitle();
                    String company = allprofilesList.get(i).getCompany();
                    String nickname = allprofilesList.get(i).getNickname();
                    String primarynumber = allprofilesList.get(i).getPrimaryContactNumber();
                    String address = allprofilesList.get(i).getAddress();
                    String secodarynumber = allprofilesList.get(i).getOthernumber();
                    // The seven fields are joined with no separator, so a query can match across a
                    // field boundary: name 'ab' and job title 'cd' join to 'abcd', which contains
                    // 'bc'.
                    String fullname = name + jobtitle + company + nickname + primarynumber + address + secodarynumber;
                    String filtername = fullname.toLowerCase();
                    // The length test drops a match only when all seven fields are exactly one
                    // character long; any longer or empty field lets the card through.
                    if (filtername.contains(filterRes) && (name.length() != 1 || jobtitle.length() != 1 || company.length() != 1 || nickname.length() != 1 || primarynumber.length() != 1 || address.length() != 1 || secodarynumber.length() != 1)) {

                        filterList.add(allprofilesList.get(i));
                    }

                }
            }

            results.values = filterList;
            results.count = filterList.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // hsList is emptied and refilled from filterList; because hsList is the constructor's
            // list, the caller's list changes with it before the view is told to redraw.
            hsList.clear();
            hsList.addAll(filterList);
            ProfileArrayAdapter.this.notifyDataSetChanged();
        }

    }
    /**
     * Writes bitmap as a JPEG at quality 50 into the app cache directory under name, replacing any
     * file already there, and returns the absolute path. Errors are only logged, so the returned
     * path may point to a missing or partial file; a null bitmap is caught by the inner catch and
     * leaves an empty file.
     */
    public static String tempFileImage(Context context, Bitmap bitmap, String name) {
        //Save the image in the app cache dir.
        //Note: These files will be deleted when app cache is cleared, so always check if the file exists or not before using the uri.
        File outputDir = context.getCacheDir();
        File outputFile = new File(outputDir, name);
        if (outputFile.exists()){
            outputFile.delete();
        }

        //Write the bitmap to the temp file
        try {
            FileOutputStream out = new FileOutputStream(outputFile);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
            } catch (Exception e) {
                Log.e("ExceptionTwo",String.valueOf(e));
            }
            out.flush();
            out.close();
        } catch (Exception e) {
            Log.e("ExceptionTwo",String.valueOf(e));
        }
        return outputFile.getAbsolutePath();
    }

    /*************************************************************************AddtoGroupMethods********************************************************************/
    public void addtogroupmethod(card_model card) {

        // Shows the add-to-group dialog for one card: six fixed targets, one row per custom group
        // from setupgroups, and a button that reveals the new-group input. Each fixed target
        // inserts the card, shows the success toast and closes the dialog, while a
        // NullPointerException is printed and leaves the dialog open.
        final Profile profile_Obj = new Profile(card.getName(), card.getJobTitle(), card.getCompany(), card.getPrimaryContactNumber(),
                card.getEmail(), card.getWebsite(), card.getAnniversary(),
                card.getNickname(), card.getAddress(), card.getOthernumber(), card.getImagepath(), card.getProfileNotes());

        // This local helper shadows the dBhelper field inside this method and its listeners;
        // setupgroups and the methods it calls use the field.
        final DBhelper dBhelper = new DBhelper(context);

        View view = LayoutInflater.from(context).inflate(R.layout.addto_groups_layout, null);


        LinearLayout mycards_layout = view.findViewById(R.id.add_mycards_group);
        LinearLayout family_layout = view.findViewById(R.id.add_family_group);
        LinearLayout business_layout = view.findViewById(R.id.add_business_group);
        LinearLayout colleagues_layout = view.findViewById(R.id.add_colleagues_group);
        LinearLayout vip_layout = view.findViewById(R.id.Add_vip_group);
        LinearLayout customer_layout = view.findViewById(R.id.add_customer_group);

        LinearLayout add_groupsButtonLayout = view.findViewById(R.id.addgroupsButton);
        LinearLayout add_groupsEditTExtLAyout = view.findViewById(R.id.newgroupTextlayout);

        CardView saveGroupBTN = view.findViewById(R.id.submitnewgroup);

        EditText groupNameEdittext = view.findViewById(R.id.newGroupName);


        final AlertDialog deleteDialog = new AlertDialog.Builder(context).create();
        deleteDialog.setView(view);
        deleteDialog.show();
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        mycards_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // My Cards is stored through profileDao by id alone, while the other fixed
                    // groups receive the full Profile plus the id.
                    profileDao.insertMyCards(String.valueOf(card.getId()));
                    Toast.makeText(context, context.getResources().getString(R.string.profile_creator_save_success_message), Toast.LENGTH_SHORT).show();
                    deleteDialog.cancel();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });
        family_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dBhelper.insertfamily(profile_Obj, card.getId());
                    Toast.makeText(context, context.getResources().getString(R.string.profile_creator_save_success_message), Toast.LENGTH_SHORT).show();
                    deleteDialog.cancel();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });
        business_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dBhelper.insertbussiness(profile_Obj, card.getId());
                    Toast.makeText(context, context.getResources().getString(R.string.profile_creator_save_success_message), Toast.LENGTH_SHORT).show();
                    deleteDialog.cancel();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });
        colleagues_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dBhelper.insertcolleague(profile_Obj, card.getId());
                    Toast.makeText(context, context.getResources().getString(R.string.profile_creator_save_success_message), Toast.LENGTH_SHORT).show();
                    deleteDialog.cancel();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });
        vip_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dBhelper.insertvip(profile_Obj, card.getId());
                    Toast.makeText(context, context.getResources().getString(R.string.profile_creator_save_success_message), Toast.LENGTH_SHORT).show();
                    deleteDialog.cancel();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });
        customer_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dBhelper.insertcustomer(profile_Obj, card.getId());
                    Toast.makeText(context, context.getResources().getString(R.string.profile_creator_save_success_message), Toast.LENGTH_SHORT).show();
                    deleteDialog.cancel();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });

        // Reloaded here so the rows built below reflect groups created since the adapter was made.
        groupsList = dBhelper.getGroupsNames_LIST();
        int profileId = card.getId();
        setupgroups(add_groupsButtonLayout, profile_Obj, profileId, deleteDialog);

        final CardView addgroupbutton = view.findViewById(R.id.addNewGroup);
        // The add button hides itself and shows the name input; setCreateNewGroupBox rebinds the
        // save button on every tap, and setOnClickListener replaces the previous listener.
        addgroupbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    addgroupbutton.setVisibility(View.GONE);
                    add_groupsEditTExtLAyout.setVisibility(View.VISIBLE);
                    setCreateNewGroupBox(groupNameEdittext, saveGroupBTN, add_groupsButtonLayout, add_groupsEditTExtLAyout, addgroupbutton, profile_Obj, card.getId(), deleteDialog);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Adds one clickable row to Added_groupsLayout for each entry of groupsList, in list order.
     * Each row is tagged with its group id, and a click finds the group by that id, raises its
     * stored count by one and passes the name to validateAndCreateProfileforNewGroups.
     */
    public void setupgroups(LinearLayout Added_groupsLayout, final Profile profile_Obj,
                            final int profileidtoSaveOrNot, final AlertDialog deleteDialog) {

        for (GroupsModel model : groupsList) {

            View itemview = LayoutInflater.from(context).inflate(R.layout.groupsitemviewlistviewtype, Added_groupsLayout, false);
            final LinearLayout mainlayoutItem = itemview.findViewById(R.id.add_new_group);
            TextView newgrouptext = itemview.findViewById(R.id.groupnameinlist);
            // A name holding 'bcsnewgroup' shows only the text before it, so 'teambcsnewgroup'
            // displays as 'team'.
            if (model.getGroupname().contains("bcsnewgroup")) {
                newgrouptext.setText(model.getGroupname().split("bcsnewgroup")[0]);
            } else {
                newgrouptext.setText(model.getGroupname());
            }

            mainlayoutItem.setTag(model.getId());
            Added_groupsLayout.addView(itemview);
            mainlayoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // The id is looked up again in groupsList at click time, which may have
                        // been reloaded since the row was made; getgrouplistposition returns 0
                        // when the id is absent, so the first group would be used.
                        String tag = String.valueOf(mainlayoutItem.getTag());
                        int tagInt = Integer.parseInt(tag);
                        int poson = getgrouplistposition(tagInt, groupsList);
                        String groupName = groupsList.get(poson).getGroupname();
                        String groupCount = groupsList.get(poson).getGroupitemsCount();
                        int groupID = groupsList.get(poson).getId();

                        Toast.makeText(context, groupName, Toast.LENGTH_LONG).show();


                        //updating the Count
                        int count = Integer.parseInt(groupCount);
                        count = count + 1;
                        // A result of -1 is treated as failure and only shows a toast; the insert
                        // below still runs.
                        Long insertcount = dBhelper.updategroupStates(groupID, String.valueOf(count));
                        if (insertcount == -1) {
                            Toast.makeText(context, "Something wrong Count Not Updated", Toast.LENGTH_SHORT).show();
                        }
                        validateAndCreateProfileforNewGroups(groupName, profile_Obj, profileidtoSaveOrNot, deleteDialog);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                }
            });
        }

    }

    /**
     * Returns the index of the first group whose id equals valuetocompare, comparing both as
     * decimal strings, which gives the same result as comparing the ints. With ids 4, 7, 9 a value
     * of 7 gives 1; a value not present, or an empty list, gives 0.
     */
    public int getgrouplistposition(int valuetocompare, ArrayList<GroupsModel> ListtobeUsed) {
        int pos = 0;
        for (int i = 0; i < ListtobeUsed.size(); i++) {
            if (String.valueOf(ListtobeUsed.get(i).getId()).equals(String.valueOf(valuetocompare))) {

                pos = i;
                break;
            }
        }
        return pos;

    }

    /**
     * Binds the save button of the new-group input. A non-empty name is checked against existing
     * names, stored as a new group with count '0' and its own table, and then a row for the last
     * group in the reloaded list is appended with the same click behaviour as in setupgroups. The
     * input is hidden and the add button shown again after every tap, even when the name was
     * empty.
     */
    public void setCreateNewGroupBox(final EditText groupNameEdittext, final CardView saveGroupBTN,
                                     final LinearLayout Added_groupsLayout, LinearLayout hideInputFieldLayout, final CardView addgroupbutton,
                                     final Profile profile_Obj, final int profileidtoSaveOrNot, final AlertDialog deleteDialog) {

        saveGroupBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // groupName becomes the table name after cleaning, while groupName2 keeps the
                // typed text for display and for the duplicate check.
                String groupName = groupNameEdittext.getText().toString();
                String groupName2 = groupNameEdittext.getText().toString();

                if (groupName.isEmpty()) {
                    Toast.makeText(context, "Please Enter Group Name", Toast.LENGTH_SHORT).show();
                } else {
                    // The cleaning runs only when the text contains a space, the same rule used
                    // when deleting a card and when inserting into a group, so all three derive
                    // the same table name.
                    if (groupName.contains(" ")) {
                        groupName = groupName.trim().replace(" ", "").replaceAll("[^a-zA-Z0-9]", "");
                    }
                    boolean ifgroupalreadyexits = false;
                    // The duplicate test is a case-sensitive substring test on the typed text:
                    // with a group 'Family Friends', typing 'Friends' or 'Fam' counts as existing.
                    for (int i = 0; i < groupsList.size(); i++) {
                        String Commingname = groupsList.get(i).getGroupname();
                        if (Commingname.contains(groupName2)) {
                            ifgroupalreadyexits = true;
                        }
                    }
                    if (ifgroupalreadyexits) {
                        Toast.makeText(context, "Group Name Already Exits", Toast.LENGTH_SHORT).show();
                    } else {
                        // The display name goes into the group list with a zero count, and the
                        // table is named from the cleaned lowercase text, so 'My Team' gives the
                        // table 'myteambcsnewgroup'.
                        dBhelper.insertnewGroupName(groupName2, "0");
                        dBhelper.createNewGroup(groupName.toLowerCase() + "bcsnewgroup");
                    }
                    // The list is reloaded so groupsList matches the database for later lookups,
                    // and the new row is built from its last entry.
                    groupsList = dBhelper.getGroupsNames_LIST();
                    GroupsModel model = groupsList.get(groupsList.size() - 1);

                    View itemview = LayoutInflater.from(context).inflate(R.layout.groupsitemviewlistviewtype, Added_groupsLayout, false);
                    final LinearLayout mainlayoutItem = itemview.findViewById(R.id.add_new_group);
                    TextView newgrouptext = itemview.findViewById(R.id.groupnameinlist);

                    if (model.getGroupname().contains("bcsnewgroup")) {
                        newgrouptext.setText(model.getGroupname().split("bcsnewgroup")[0]);
                    } else {
                        newgrouptext.setText(model.getGroupname());
                    }
                    mainlayoutItem.setTag(model.getId());
                    Added_groupsLayout.addView(itemview);

                    mainlayoutItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String tag = String.valueOf(mainlayoutItem.getTag());
                            int tagInt = Integer.parseInt(tag);
                            int poson = getgrouplistposition(tagInt, groupsList);
                            String groupName = groupsList.get(poson).getGroupname();
                            String groupCount = groupsList.get(poson).getGroupitemsCount();
                            int groupID = groupsList.get(poson).getId();
                            //updating the Count
                            int count = Integer.parseInt(groupCount);
                            count = count + 1;
                            Long insertcount = dBhelper.updategroupStates(groupID, String.valueOf(count));
                            // Rows added here report the new count in a toast on success, which
                            // rows from setupgroups do not.
                            if (insertcount != -1) {

                                Toast.makeText(context, "Count Updated to " + String.valueOf(count), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, "Something wrong Count Not Updated", Toast.LENGTH_SHORT).show();
                            }

                            validateAndCreateProfileforNewGroups(groupName, profile_Obj, profileidtoSaveOrNot, deleteDialog);
                        }
                    });

                }
                // Runs on every tap, so the input closes and the add button returns whether or not
                // a group was created.
                hideInputFieldLayout.setVisibility(View.GONE);
                addgroupbutton.setVisibility(View.VISIBLE);
            }
        });
    }

    /******************************************************* newGroups Method  Add Profile liks Groups*********************************************************/


    private void validateAndCreateProfileforNewGroups(String groupNmane, final Profile profileToCreate, int profileIdtoCheck, AlertDialog deleteDialog) {

        // Inserts the profile into a custom group's table when Profile.isValid() holds, using the
        // same cleaned lowercase name plus 'bcsnewgroup' as the table and the uncleaned groupNmane
        // as the display name, then closes the dialog. An invalid profile does nothing, leaving
        // the dialog open with no message.
        String finalGroupname = groupNmane;
        if (finalGroupname.contains(" ")) {
            finalGroupname = finalGroupname.trim().replace(" ", "").replaceAll("[^a-zA-Z0-9]", "");
        }

        if (profileToCreate.isValid()) {

            dBhelper.insertIntoGroup(profileToCreate, profileIdtoCheck, finalGroupname.toLowerCase() + "bcsnewgroup", groupNmane);
            Toast.makeText(context, context.getResources().getString(R.string.profile_creator_save_success_message), Toast.LENGTH_SHORT).show();
            deleteDialog.dismiss();

        }
    }

    /*********************************************** Method For Mail Sharing ******************************************************/

    public void setUpShareBottomSheet(View item, card_model card) {

        // Opens the share sheet with three choices: a QR code built off the main thread, a share
        // through ShareCard with a copy of the card, or an email that sends one of the user's own
        // cards to this card's email address with a vCard file and image attached.
        LayoutInflater layoutinflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View shareSheet = layoutinflater.inflate(R.layout.bottom_sheet_share_profile, null);

        final BottomSheetDialog dialogMain = new BottomSheetDialog(context);
        dialogMain.setContentView(shareSheet);

        LinearLayout bottomSheet_share = shareSheet.findViewById(R.id.bottomSheet_share);
        LinearLayout bottomSheet_shareQrCode = shareSheet.findViewById(R.id.bottomSheet_shareQrCode);
        LinearLayout bottomSheet_shareMyCards = shareSheet.findViewById(R.id.bottomSheet_shareMyCards);

        bottomSheet_shareQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                qrCardModel = card;
                new Create_QR_Code().execute();
                dialogMain.dismiss();
            }
        });
        bottomSheet_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogMain.dismiss();
                // ShareCard gets a new model with the contact fields copied; notes, date and id
                // are not copied, and the image path only when non-null.
                card_model model = new card_model();
                model.setName(card.getName());
                model.setJobTitle(card.getJobTitle());
                model.setPrimaryContactNumber(card.getPrimaryContactNumber());
                model.setOthernumber(card.getOthernumber());
                model.setCompany(card.getCompany());
                model.setEmail(card.getEmail());
                model.setWebsite(card.getWebsite());
                model.setNickname(card.getNickname());
                model.setAnniversary(card.getAnniversary());
                model.setAddress(card.getAddress());
                if (card.getImagepath() != null) {
                    model.setImagepath(card.getImagepath());
                }
                ShareCard shareCard = new ShareCard(context, model);
                shareCard.toShareCard();


            }
        });
        bottomSheet_shareMyCards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sending an own card needs at least one card from profileDao.getMyCards() and a
                // non-empty email on the tapped card, which becomes the recipient; otherwise only
                // a toast is shown.
                final ArrayList<card_model> arrayListMain = profileDao.getMyCards();
                if (arrayListMain.size() != 0) {


                    if (!card.getEmail().isEmpty()) {
                        dialogMain.dismiss();
                        LayoutInflater layoutinflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        final View shareMyCards = layoutinflater.inflate(R.layout.bottom_sheet_share_my_card, null);

                        final BottomSheetDialog dialogMain2 = new BottomSheetDialog(context);
                        dialogMain2.setContentView(shareMyCards);

                        ListView myCardsLis = shareMyCards.findViewById(R.id.myCards_ListView);
                        MyCardsShareAdapter my_cards_adapter = new MyCardsShareAdapter(context, arrayListMain);

                        myCardsLis.setAdapter(my_cards_adapter);
                        myCardsLis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                                StrictMode.setVmPolicy(builder.build());
                                card_model type_of_saved_card_model = arrayListMain.get(position);
                                // A vCard for the chosen own card is written first, and its path
                                // is attached in every branch below.
                                String path = exportVCard_File(type_of_saved_card_model);
                                String bodymessage = "Hi " + card.getName() + ", It was a pleasure to meet you! Please find my business card attached. You can easily save it in Contacts. Hope our cooperation will be fruitful and mutually beneficial. Regards,";
                                String nameOrNo = " ";
                                String jobtitle = " ";
                                String company = " ";
                                String primaryNumber = " ";
                                String secondaryNumber = "";
                                String email = " ";
                                String website = " ";
                                String address = " ";


                                // Each part of the message body defaults to a single space (the
                                // other number to an empty string) and otherwise becomes a
                                // labelled block ending in a blank line.
                                if (!type_of_saved_card_model.getName().isEmpty()) {
                                    nameOrNo = type_of_saved_card_model.getName() + "\n\n";

                                }
                                if (!type_of_saved_card_model.getJobTitle().isEmpty()) {
                                    jobtitle = type_of_saved_card_model.getJobTitle() + "\n\n";

                                }
                                if (!type_of_saved_card_model.getCompany().isEmpty()) {
                                    company = type_of_saved_card_model.getCompany() + "\n\n";

                                }
                                if (!type_of_saved_card_model.getPrimaryContactNumber().isEmpty()) {
                                    String number1 = type_of_saved_card_model.getPrimaryContactNumber();
                                    // A typed number is split at the marker:
                                    // 'Work_NameTypeandPhoneNumber_555' becomes the line 'Phone:'
                                    // followed by 'Work:  555'.
                                    if (number1.contains("_NameTypeandPhoneNumber_")) {
                                        String[] splited_name = number1.split("_NameTypeandPhoneNumber_");
                                        String fString = splited_name[0];
                                        String lString = splited_name[1];
                                        number1 = "Phone:\n" + fString + ":  " + lString + "\n";
                                    } else {
                                        number1 = "Phone:\n" + type_of_saved_card_model.getPrimaryContactNumber() + "\n";
                                    }
                                    primaryNumber = number1;

                                }
                                if (!type_of_saved_card_model.getOthernumber().isEmpty()) {

                                    // The other number holds up to six entries chained with
                                    // numbered markers, and each level adds one 'type:  number'
                                    // line.
                                    // 'Home_NameTypeandPhoneNumber_111_NewNumberAdded_Fax_NameTypeandPhoneNumberThird_222'
                                    // gives 'Home:  111' and 'Fax:  222' on separate lines
                                    // followed by a blank line. A number with no type marker is
                                    // replaced by a blank line.
                                    String number2 = type_of_saved_card_model.getOthernumber();
                                    if (number2.contains("_NameTypeandPhoneNumber_")) {
                                        String[] splited_name2 = number2.split("_NameTypeandPhoneNumber_");
                                        String fString = splited_name2[0];
                                        String lString = splited_name2[1];
                                        if (lString.contains("_NewNumberAdded_")) {
                                            String[] splitted_string = lString.split("_NewNumberAdded_");
                                            String string1 = splitted_string[0];
                                            number2 = fString + ":  " + string1 + "\n";
                                            String string2 = splitted_string[1];

                                            if (string2.contains("_NameTypeandPhoneNumberThird_")) {
                                                String[] splited_name3 = string2.split("_NameTypeandPhoneNumberThird_");
                                                String fString3 = splited_name3[0];
                                                String lString3 = splited_name3[1];
                                                if (lString3.contains("_NewNumberAddedFourth_")) {
                                                    String[] splitted_string3 = lString3.split("_NewNumberAddedFourth_");
                                                    String string3 = splitted_string3[0];
                                                    number2 = number2 + fString3 + ":  " + string3 + "\n";
                                                    String string4 = splitted_string3[1];
                                                    if (string4.contains("_NameTypeandPhoneNumberFourth_")) {
                                                        String[] splited_name4 = string4.split("_NameTypeandPhoneNumberFourth_");
                                                        String fString4 = splited_name4[0];
                                                        String lString4 = splited_name4[1];
                                                        if (lString4.contains("_NewNumberAddedFifth_")) {
                                                            String[] splitted_string4 = lString4.split("_NewNumberAddedFifth_");
                                                            String string5 = splitted_string4[0];
                                                            number2 = number2 + fString4 + ":  " + string5 + "\n";
                                                            String string6 = splitted_string4[1];
                                                            if (string6.contains("_NameTypeandPhoneNumberFifth_")) {
                                                                String[] splited_name5 = string6.split("_NameTypeandPhoneNumberFifth_");
                                                                String fString5 = splited_name5[0];
                                                                String lString5 = splited_name5[1];

                                                                if (lString5.contains("_NewNumberAddedSixth_")) {
                                                                    String[] splitted_string5 = lString5.split("_NewNumberAddedSixth_");
                                                                    String string7 = splitted_string5[0];
                                                                    number2 = number2 + fString5 + ":  " + string7 + "\n";
                                                                    String string8 = splitted_string5[1];
                                                                    if (string8.contains("_NameTypeandPhoneNumberSixth_")) {
                                                                        String[] splited_name6 = string8.split("_NameTypeandPhoneNumberSixth_");
                                                                        String f_String6 = splited_name6[0];
                                                                        String l_string6 = splited_name6[1];
                                                                        number2 = number2 + f_String6 + ":  " + l_string6 + "\n\n";

                                                                    }
                                                                } else {
                                                                    number2 = number2 + fString5 + ":  " + lString5 + "\n\n";

                                                                }
                                                            }
                                                        } else {
                                                            number2 = number2 + fString4 + ":  " + lString4 + "\n\n";
                                                        }
                                                    }
                                                } else {
                                                    number2 = number2 + fString3 + ":  " + lString3 + "\n\n";

                                                }
                                            }
                                        } else {
                                            number2 = fString + ":  " + lString + "\n\n";
                                        }
                                    } else {
                                        number2 = " \n\n";
                                    }
                                    secondaryNumber = number2;

                                }
                                if (!type_of_saved_card_model.getEmail().isEmpty()) {
                                    email = "Email:\n";
                                    email = email + type_of_saved_card_model.getEmail() + "\n\n";

                                }
                                if (!type_of_saved_card_model.getWebsite().isEmpty()) {
                                    website = "Website:\n";
                                    website = website + type_of_saved_card_model.getWebsite() + "\n\n";

                                }

                                if (!type_of_saved_card_model.getAddress().isEmpty()) {
                                    address = "Address:\n";
                                    address = address + type_of_saved_card_model.getAddress() + "\n\n";
                                }

                                // Pieces are joined in a fixed order: greeting, name, job title,
                                // company, phone, other numbers, email, website, address.
                                String cardBody = bodymessage + "\n\n" + nameOrNo + jobtitle + company + primaryNumber + secondaryNumber + email + website + address;

                                String imagepath = type_of_saved_card_model.getImagepath();
                                if (imagepath != null && !imagepath.isEmpty() && !imagepath.equals(" ")) {
                                    try {
                                        // A two-sided card is sent with an image only when both
                                        // files exist: they are decoded, stacked by
                                        // combineImageIntoOne and stored in MediaStore, and that
                                        // image plus the vCard go in one multiple-send intent. If
                                        // either side is missing, only the vCard is sent.
                                        if (imagepath.contains("_-_-_")) {
                                            String[] camera_path = imagepath.split("_-_-_");
                                            String path1 = camera_path[0];
                                            String path2 = camera_path.length > 1 ? camera_path[1] : "";

                                            File file1 = new File(path1);
                                            File file2 = new File(path2);
                                            if (file1.exists() && file2.exists()) {
                                                Bitmap bmp1 = BitmapFactory.decodeFile(path1);
                                                Bitmap bmp2 = BitmapFactory.decodeFile(path2);
                                                ArrayList<Bitmap> sharedImageslist = new ArrayList<>();
                                                sharedImageslist.add(bmp1);
                                                sharedImageslist.add(bmp2);
                                                Bitmap bfinal = combineImageIntoOne(sharedImageslist);
                                                if (bfinal != null) {
                                                    Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                                                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                    intent.setType("text/plain");
                                                    Uri image1B = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), bfinal, type_of_saved_card_model.getName(), null));
                                                    ArrayList<Uri> imageUri = new ArrayList<>();
                                                    imageUri.add(image1B);
                                                    imageUri.add(Uri.parse("file://" + path));

                                                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUri);
                                                    gmailIntent(intent, cardBody, card.getEmail());
                                                }
                                            } else {
                                                Intent intent = new Intent(Intent.ACTION_SEND);
                                                intent.setType("text/x-vcard");
                                                Uri uri2 = Uri.parse("file://" + path);
                                                intent.putExtra(Intent.EXTRA_STREAM, uri2);
                                                gmailIntent(intent, cardBody, card.getEmail());
                                            }
                                        } else {
                                            // A single image file is sent the same way without
                                            // combining; a missing file sends only the vCard.
                                            File file1 = new File(imagepath);
                                            if (file1.exists()) {

                                                Bitmap bfinal = BitmapFactory.decodeFile(imagepath);
                                                Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                intent.setType("text/plain");
                                                Uri image1B = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), bfinal, type_of_saved_card_model.getName(), null));
                                                ArrayList<Uri> imageUri = new ArrayList<>();
                                                imageUri.add(image1B);
                                                imageUri.add(Uri.parse("file://" + path));

                                                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUri);
                                                gmailIntent(intent, cardBody, card.getEmail());
                                            } else {
                                                Intent intent = new Intent(Intent.ACTION_SEND);
                                                intent.setType("text/x-vcard");
                                                Uri uri = Uri.parse("file://" + path);
                                                intent.putExtra(Intent.EXTRA_STREAM, uri);
                                                gmailIntent(intent, cardBody, card.getEmail());
                                            }
                                        }
                                    } catch (NullPointerException e) {
                                        // A null bitmap reaching combineImageIntoOne throws
                                        // NullPointerException, which ends the share with only a
                                        // printed stack trace.
                                        e.printStackTrace();
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    // With no stored image, only the vCard is sent as a single
                                    // attachment.
                                    Intent intent = new Intent(Intent.ACTION_SEND);
                                    intent.setType("text/x-vcard");
                                    Uri uri = Uri.parse("file://" + path);
                                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                                    gmailIntent(intent, cardBody, card.getEmail());
                                }
                            }

                        });
                        dialogMain2.show();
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
     * Stacks the bitmaps top to bottom on one ARGB_8888 canvas, left-aligned. Height is the sum of
     * all heights; width is the wider of the last adjacent pair, which for the two bitmaps passed
     * here is the wider of both. With 800x500 and 780x480 the result is 800x980 and the second
     * image starts at y 500. A one-item list leaves the width 0, which createBitmap rejects.
     */
    private Bitmap combineImageIntoOne(ArrayList<Bitmap> bitmaps) {

        int w = 0, h = 0;
        for (int i = 0; i < bitmaps.size(); i++) {
            if (i < bitmaps.size() - 1)
            {
                w = bitmaps.get(i).getWidth() > bitmaps.get(i + 1).getWidth() ? bitmaps.get(i).getWidth() : bitmaps.get(i + 1).getWidth();
            }
            h += bitmaps.get(i).getHeight();
        }

        Bitmap temp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(temp);

        int top = 0;

        // Stack the images vertically, each one below the previous
        for (int i = 0; i < bitmaps.size(); i++) {
            Log.d("HTML", "Combine: " + i + "/" + bitmaps.size() + 1);
            if (i == 0) {
                top = 0;
            } else top = (top + bitmaps.get(i - 1).getHeight());
            canvas.drawBitmap(bitmaps.get(i), 0, top, null);
        }

        return temp;
    }

    /**
     * Adds the recipient, a fixed subject and the body, and points the intent at a mail app when a
     * resolved activity has a package ending in '.gm' or a class name containing 'gmail'; with
     * several matches the last one wins. With no match the intent starts implicitly with no
     * chooser, and if nothing can handle it startActivity throws ActivityNotFoundException, which
     * is not caught here.
     */
    public void gmailIntent(Intent intent, String body, String email1) {
        List<ResolveInfo> resInfo = null;
        ResolveInfo ri = null;
        resInfo = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : resInfo) {
            if (resolveInfo.activityInfo.packageName.endsWith(".gm") || resolveInfo.activityInfo.name.toLowerCase().contains("gmail")) {
                ri = resolveInfo;
            }
        }

        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email1});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Nice meeting you and please take my card!");
        intent.putExtra(Intent.EXTRA_TEXT, body);

        if (ri != null)
            intent.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);

        context.startActivity(intent);

    }

    //method For Exporting the VCArd File for toshareCard
    public String exportVCard_File(card_model sharecard) {
        // Writes a vCard 3.0 file for sharecard and returns its path. The folder is the 'path'
        // entry of the preference file named by R.string.pref_appname, or BusinessCardScanner on
        // external storage, and the file name is 'BCR ' plus the current time in the pattern
        // dd-MMM-yyyy HH-mm-ss with '.vcf'. Errors are only printed, so the returned path may not
        // exist.
        File folder = null;

        SharedPreferences prefs = context.getSharedPreferences(context.getResources().getString(R.string.pref_appname), 0);
        String pathofFolder;

        if (!prefs.getString("path", "DEFAULT").equals("DEFAULT")) {
            pathofFolder = prefs.getString("path", "DEFAULT");

        } else {
            pathofFolder = (Environment.getExternalStorageDirectory() + File.separator + "BusinessCardScanner" + File.separator);
        }

        // mkdir creates one folder level only; if it fails, the write in instancevsf throws
        // FileNotFoundException, which is printed there.
        if (!new File(pathofFolder).exists()) {
            folder = new File(pathofFolder);
            folder.mkdir();

        } else {
            folder = new File(pathofFolder);

        }

        Date date = Calendar.getInstance().getTime();
        DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH-mm-ss", Locale.US);
        String strDatetemp = dateFormat.format(date);

        String path2 = folder.toString() + "/BCR " + strDatetemp + ".vcf";

        final File file = new File(path2);

        // Two exports within the same second get the same name, so the earlier file is deleted and
        // replaced.
        if (file.exists()) {
            file.delete();
        }

        try {

            // Get number stored on card recognition
            String numberBCR = " ", secondaryNumber = " ";
            String primaryNumberBCR = sharecard.getPrimaryContactNumber();
            String secondaryNumberBCR = sharecard.getOthernumber();
            String number2type = " ";
            String number1type = "Cell";
            try {
                // numberBCR takes the part after the marker, or the stored number when there is no
                // marker.
                if (primaryNumberBCR.contains("_NameTypeandPhoneNumber_")) {
                    String[] splited_name = primaryNumberBCR.split("_NameTypeandPhoneNumber_");
                    number1type = splited_name[0];
                    numberBCR = splited_name[1];
                } else {
                    number1type = "Cell";
                    numberBCR = primaryNumberBCR;
                }
                // The other number keeps its first entry, so
                // 'Home_NameTypeandPhoneNumber_111_NewNumberAdded_...' gives '111'; without the
                // marker the stored value is used as is.
                if (secondaryNumberBCR.contains("_NameTypeandPhoneNumber_")) {
                    String[] secondsplitednumbers = secondaryNumberBCR.split("_NameTypeandPhoneNumber_");
                    number2type = secondsplitednumbers[0];
                    secondaryNumberBCR = secondsplitednumbers[1];
                    secondaryNumber = secondaryNumberBCR;
                    if (secondaryNumberBCR.contains("_NewNumberAdded_")) {
                        String[] newall3 = secondaryNumberBCR.split("_NewNumberAdded_");
                        String nowupdatedsecondarynumbers = newall3[0];
                        secondaryNumber = nowupdatedsecondarynumbers;

                        String newstring2 = newall3[1];
                        if (newstring2.contains("_NameTypeandPhoneNumberThird_")) {
                            String[] newstringupdated3 = newstring2.split("_NameTypeandPhoneNumberThird_");
                            String third_number_type = newstringupdated3[0];
                            String third_number = newstringupdated3[1];
                            if (third_number.contains("_NewNumberAddedFourth_")) {
                                String[] newall4 = third_number.split("_NewNumberAddedFourth_");
                                String fornumber = newall4[0];
                                third_number = third_number_type + ":  " + fornumber + "   ";
                                String string4 = newall4[1];

                                if (string4.contains("_NameTypeandPhoneNumberFourth_")) {
                                    String[] splited_name3 = string4.split("_NameTypeandPhoneNumberFourth_");
                                    String type4 = splited_name3[0];
                                    String number4 = splited_name3[1];
                                    if (number4.contains("_NewNumberAddedFifth_")) {
                                        String[] newall5 = number4.split("_NewNumberAddedFifth_");
                                        String fornumber5 = newall5[0];
                                        number4 = type4 + ":  " + fornumber5 + "   ";

                                        String string5 = newall5[1];
                                        if (string5.contains("_NameTypeandPhoneNumberFifth_")) {
                                            String[] splited_name5 = string5.split("_NameTypeandPhoneNumberFifth_");
                                            String type5 = splited_name5[0];
                                            String number5 = splited_name5[1];

                                            if (number5.contains("_NewNumberAddedSixth_")) {
                                                String[] newall6 = number5.split("_NewNumberAddedSixth_");
                                                String forNumber6 = newall6[0];
                                                number5 = type5 + ":  " + forNumber6 + "   ";

                                                String string6 = newall6[1];
                                                if (string6.contains("_NameTypeandPhoneNumberSixth_")) {
                                                    String[] splited_name6 = string6.split("_NameTypeandPhoneNumberSixth_");

                                                    number5 = type5 + ":  " + splited_name6[0] + "   ";
                                                    number5 = number5 + splited_name6[0] + ":  " + splited_name6[1] + "   ";
                                                }
                                            } else {
                                                number5 = type5 + ":  " + number5 + "   ";
                                            }
                                        }
                                    } else {
                                        number4 = type4 + ":  " + number4 + "   ";
                                    }
                                }
                            } else {
                                third_number = third_number_type + ":  " + third_number + "   ";
                            }

                        }
                    }
                } else {
                    secondaryNumber = sharecard.getOthernumber();
                    secondaryNumberBCR = sharecard.getOthernumber();
                }


            } catch (IndexOutOfBoundsException e) {
                // A marker with nothing after it splits into one element and throws here;
                // numberBCR or secondaryNumber stay ' ' if not yet set, and the file is still
                // written.
                e.printStackTrace();
            }

            //  Calculate first and last name from full name
            String dbfirstname = " ";
            String dblastname = " ";
            String dbfullname;
            dbfullname = sharecard.getName();
            // The name is split on single spaces: 'Alpha Beta Gamma' gives first Alpha and last
            // Beta, written as N:Beta;Alpha;;; while FN keeps the full text. A name with no space
            // leaves both parts as a single space.
            if (dbfullname.contains(" ")) {
                dbfirstname = dbfullname.split(" ")[0];
                dblastname = dbfullname.split(" ").length > 1 ? dbfullname.split(" ")[1] : " ";
            }

            String email1 = sharecard.getEmail();
            String dbaddress1, dbwebsite;
            dbaddress1 = sharecard.getAddress();
            dbwebsite = sharecard.getWebsite();
            if (dbaddress1 != null) {
                try {

                    // In vCard 3.0 a comma separates values inside ADR, so commas become spaces
                    // and the address stays one value.
                    if (dbaddress1.contains(",")) {
                        dbaddress1 = dbaddress1.replace(",", " ");
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            String vfcforrecognition;

            // The first phone is written as the preferred work number and the other as cell; any
            // field that is null is written as the text null by string concatenation.
            vfcforrecognition = "BEGIN:VCARD\n" +
                    "VERSION:3.0\n" +
                    "FN:" + dbfullname + "\n" +
                    "N:" + dblastname + ";" + dbfirstname + ";;;" + "\n" +
                    "ORG:" + sharecard.getCompany() + "\n"
                    + "TITLE:" + sharecard.getJobTitle() + "\n"
                    + "TEL;TYPE=WORK;TYPE=PREF:" + numberBCR + "\n"
                    + "TEL;TYPE=CELL:" + secondaryNumber + "\n"
                    + "EMAIL;TYPE=INTERNET:" + email1 + "\n"
                    + "ADR;TYPE=home:" + dbaddress1 + "\n"
                    + "URL:" + dbwebsite + "\n"
                    + "NICKNAME:" + sharecard.getNickname() + "\n"
                    + "ANNIVERSARY:" + sharecard.getAnniversary() + "\n"
                    + "CATEGORIES:N/A" + "\n" +
                    "END:VCARD";


            String vfc_back = vfcforrecognition + "\n";
            // A trailing newline is added before instancevsf writes the text to the file.
            instancevsf(vfc_back, file, path2);


        } catch (Exception e) {
            e.printStackTrace();
        }

        return path2;
    }

    /**
     * Writes content to thefile, replacing what was there, then reads path back line by line and
     * prints each line to standard output. Opening the stream creates the file, so the exists()
     * branch is taken whenever the open succeeds. The bytes use the platform default charset,
     * which is UTF-8 on Android.
     */
    public void instancevsf(String content, File thefile, String path) {

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(thefile);
            if (thefile.exists()) {
                String line = content;
                byte[] buffer = line.getBytes();
                fos.write(buffer);

                BufferedReader in = null;

                // Read from the file
                in = new BufferedReader(new FileReader(path));

                while ((line = in.readLine()) != null) {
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

    /****************************************************QR CRAETIONG CLASS********************************************************/

    private class Create_QR_Code extends AsyncTask<Void, Void, Void> {
        /**
         * Builds a 500 by 500 QR code holding a vCard for qrCardModel on a background thread, then
         * shows it on the UI thread in a dialog with cancel and share buttons. The bitmap and name
         * pass from doInBackground to onPostExecute through these fields.
         */
        Bitmap qr_Bitmap;
        String nameProfile;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                String phone = " ";
                if (qrCardModel.getPrimaryContactNumber() != null) {
                    phone = qrCardModel.getPrimaryContactNumber();
                    // Only the number after the type marker goes into the QR vCard, so
                    // 'Work_NameTypeandPhoneNumber_555' gives '555'; the other number is not
                    // included.
                    if (phone.contains("_NameTypeandPhoneNumber_")) {
                        phone = phone.split("_NameTypeandPhoneNumber_")[1];
                    }
                }
                if (qrCardModel.getName() != null) {
                    nameProfile = qrCardModel.getName();
                }

                VCard vcard = new VCard(qrCardModel.getName())
                        .setEmail(qrCardModel.getEmail())
                        .setAddress(qrCardModel.getAddress())
                        .setCompany(qrCardModel.getCompany())
                        .setPhoneNumber(phone)
                        .setWebsite(qrCardModel.getWebsite());

                qr_Bitmap = QRCode.from(vcard)
                        .withSize(500, 500)
                        .bitmap();

            } catch (NullPointerException e) {
                // If building fails with a NullPointerException, qr_Bitmap stays null and the
                // dialog shows an empty image whose share button does nothing.
                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {

                View dialog_View = LayoutInflater.from(context).inflate(R.layout.custom_qr_code_box, null);
                final AlertDialog deleteDialog = new AlertDialog.Builder(context).create();
                deleteDialog.setView(dialog_View);

                ImageView qr_code_image = dialog_View.findViewById(R.id.qr_code_image);
                TextView userName_QR_code = dialog_View.findViewById(R.id.cardusername);
                TextView cancel_qr_box = dialog_View.findViewById(R.id.cancel_qr_box);
                TextView share_qr_box = dialog_View.findViewById(R.id.share_qr_box);


                qr_code_image.setImageBitmap(qr_Bitmap);
                // A name stored as the literal text 'null' shows a fallback label instead.
                if (!nameProfile.equals("null")) {
                    userName_QR_code.setText(nameProfile);
                } else {
                    userName_QR_code.setText("No Username Found");
                }

                cancel_qr_box.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                    }
                });

                share_qr_box.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (qr_Bitmap != null) {

                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            shareIntent.setType("image/*");
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "QR Code");
                            // The QR image is saved to MediaStore to get a URI other apps can
                            // read; a null result from insertImage ends the share without
                            // feedback.
                            String qrPath = MediaStore.Images.Media.insertImage(context.getContentResolver(), qr_Bitmap, nameProfile, null);
                            if (qrPath == null) return;
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(qrPath));
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "Name:   " + nameProfile);
                            context.startActivity(Intent.createChooser(shareIntent, "Share via"));
                        }

                    }
                });


                deleteDialog.show();
                // The window background is set transparent after show, so the custom layout draws
                // its own background.
                deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

}
