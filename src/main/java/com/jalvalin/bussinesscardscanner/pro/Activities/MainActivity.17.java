package com.jalvalin.bussinesscardscanner.pro.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import com.jalvalin.bussinesscardscanner.pro.Adapters.ProfileArrayAdapter;
import com.jalvalin.bussinesscardscanner.pro.Adapters.filesAdapter;
import com.jalvalin.bussinesscardscanner.pro.DataBase.ProfileDao;
import com.jalvalin.bussinesscardscanner.pro.Model.Profile;
import com.jalvalin.bussinesscardscanner.pro.Model.card_model;
import com.jalvalin.bussinesscardscanner.pro.Model.filemodel;
import com.jalvalin.bussinesscardscanner.pro.R;
import com.google.android.material.navigation.NavigationView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import net.sourceforge.cardme.engine.VCardEngine;
import net.sourceforge.cardme.vcard.VCard;
import net.sourceforge.cardme.vcard.exceptions.VCardParseException;
import net.sourceforge.cardme.vcard.types.AdrType;
import net.sourceforge.cardme.vcard.types.EmailType;
import net.sourceforge.cardme.vcard.types.TelType;
import net.sourceforge.cardme.vcard.types.UrlType;

public class MainActivity extends AppCompatActivity  {

    ProgressDialog pd;
    ArrayList<filemodel>fileArrayList;


    public Context context;
    private ProfileDao profileDao;
    ListView filePathsListview;
    public static ArrayList<String> listOFFilesId;
    InputStream inputStream;
    ProgressBar progressBar;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor sharedpreferenceditor;


    /*......... File Type i.e csv or vcf is passed in this variable .........*/
    String filePattern;



    public  boolean iftwoDaysPassed() {
        // Both dates are formatted and parsed with this day-level pattern, so the stored value
        // keeps no time of day and parses back to midnight.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        Date date = Calendar.getInstance().getTime();
        String format = simpleDateFormat.format(date);
        // A single space is the "never stored" marker; it cannot match the pattern, so it is
        // checked before any parsing.
        String sharedPrefString = PreferenceManager.getDefaultSharedPreferences(this).getString("firstdate", " ");

        // On the first run the current day is stored and false is returned, so the count starts
        // from the first launch.
        if (sharedPrefString.equals(" ")||sharedPrefString.equals(null)) {
            sharedpreferenceditor = sharedPreferences.edit();
            sharedpreferenceditor.putString("firstdate", format);
            sharedpreferenceditor.apply();
            return false;
        }
        else {
            try { Date date1 = simpleDateFormat.parse(sharedPrefString);
                long diff = date.getTime() - date1.getTime();
                // The conversion truncates: 47 hours is 1 day and 6 days 23 hours is 6. Since the
                // stored date is midnight, the elapsed time also includes today's hours.
                long diffDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

                // Any difference of zero or more days returns true, so every run after the first
                // one returns true, including later the same day.
                if (diffDays >= 0 )  { return true; }
                else { return false; }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // This is reached only when the stored text does not parse.
        return false;
    }

    /**
     * This method only reads "dateForSeventhDay" from the "Reviewdalready" file and never writes
     * it. It stays false until that key is set elsewhere.
     */
    public  boolean ifSeventhDaysPassed() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        Date date = Calendar.getInstance().getTime();
        String sharedPrefString = getSharedPreferences("Reviewdalready",0).getString("dateForSeventhDay", " ");

        if (sharedPrefString.equals(" ")||sharedPrefString.equals(null)) { return false; }
        else {
            try { Date date1 = simpleDateFormat.parse(sharedPrefString);
                long diff = date.getTime() - date1.getTime();
                long diffDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

                // The stored day plus seven gives true. For example, six full days after the
                // stored midnight gives 6, so it returns false.
                if (diffDays  >= 7 )  { return true; }
                else { return false; }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public  void customExitBox() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View promptsView = inflater.inflate(R.layout.custom_exit_box, null);
        final AlertDialog deleteDialog = new AlertDialog.Builder(this).create();
        deleteDialog.setView(promptsView);

        TextView NViewRateUs = promptsView.findViewById(R.id.exitBox_rateUsButton);
        SharedPreferences prefs = getSharedPreferences("Reviewdalready", MODE_PRIVATE);
        String restoredText = prefs.getString("key", "defaultValue");
        // The rate-us button is hidden once the stored "key" text contains "Reviewdalready". The
        // default "defaultValue" keeps it shown.
        if (restoredText.contains("Reviewdalready")) { NViewRateUs.setVisibility(View.GONE); }

        TextView exit_box_noBTN = promptsView.findViewById(R.id.exit_box_NoBTN);
        exit_box_noBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.cancel();
            } });

        TextView exit_box_YesBTN = promptsView.findViewById(R.id.exit_box_YesBTN);
        exit_box_YesBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.cancel();
                // The app moves to the background instead of calling finish, so the task and this
                // activity stay alive.
                moveTaskToBack(true);
            } });

        NViewRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
                // The exit box is dismissed before the rating dialog opens, so the two never show
                // together.
                ratings_dialogue();
            }
        });


        deleteDialog.show();
        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    /**
     * This must be set before setupProDialouge runs. Unboxing a null here throws.
     */
    Boolean isLifeTimeOwn;

    public  void setupProDialouge() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View promptsView = inflater.inflate(R.layout.pro_dialouge_box, null);
        final AlertDialog ad = new AlertDialog.Builder(this).create();
        ad.setView(promptsView);
        ad.show();
        ad.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView buynowText = promptsView.findViewById(R.id.buynowText);
        CardView buyNowButton = promptsView.findViewById(R.id.buynow);
        TextView lifeTime_Price_Text_DB = promptsView.findViewById(R.id.lifeTimePlanPriceText);
        TextView lifeTime_Currency_Text_DB = promptsView.findViewById(R.id.lifeTimePlanCurrencyText);


        SharedPreferences billingPlansPrices = getSharedPreferences("PricesandCurrencies",0);
        // "No Network" is the default meaning no price has been stored yet. Both values must be
        // present before the stored text replaces the layout's placeholder.
        String lifeTimeCurrency = billingPlansPrices.getString("lifetimePlanCurrency", "No Network");
        String lifeTimePrice = billingPlansPrices.getString("lifetimePlanPrice", "No Network");

        if(isLifeTimeOwn) {
            buynowText.setText(getResources().getString(R.string.purchased)); }

        if (!lifeTimeCurrency.equals("No Network") && !lifeTimePrice.equals("No Network")) {
            lifeTime_Currency_Text_DB.setText(lifeTimeCurrency +" ");
            lifeTime_Price_Text_DB.setText(lifeTimePrice);
        }

    }


    private class findfiles extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.show();
        }
        @Override
        protected Void doInBackground(Void... voids) {
            // From Q on, only the app's own external directory named ".csv" is searched. Older
            // versions walk the whole external storage.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                 Search_Dir(getExternalFilesDir(".csv"));
            }else {
                Search_Dir(Environment.getExternalStorageDirectory());
            }

            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The dialog shown in onPreExecute is dismissed before the list is built, even when
            // nothing was found.
            pd.dismiss();
            if(fileArrayList.size()!= 0){

                filePathsListview.setVisibility(View.VISIBLE);

                if(filePattern.equals(".csv")){
                    filesAdapter adapter = new filesAdapter(MainActivity.this,fileArrayList,true);
                    filePathsListview.setAdapter(adapter);
                    // The selection list is recreated on every search, so paths picked in an
                    // earlier search are dropped.
                    listOFFilesId = new ArrayList<>();


                }else if(filePattern.equals(".vcf")){
                    filesAdapter adapter = new filesAdapter(MainActivity.this,fileArrayList,false);
                    filePathsListview.setAdapter(adapter);
                    listOFFilesId = new ArrayList<>();
                }


                filePathsListview.setItemsCanFocus(true);
                // Tapping a row toggles its checkbox and keeps listOFFilesId in step with it. A
                // checked row's path is in the list; an unchecked row's path is not.
                filePathsListview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        try{
                            CheckBox click = view.findViewById(R.id.filesCheckBox);
                            if(click.isChecked()){
                                click.setChecked(false);

                                try {
                                    if(listOFFilesId.size()!= 0){
                                        // This calls remove by index: the path is looked up first,
                                        // and that position is removed.
                                        listOFFilesId.remove(listOFFilesId.indexOf(fileArrayList.get(position).getFilePath()));
                                    }
                                }catch (ConcurrentModificationException c ){
                                    c.printStackTrace();
                                }

                            }else{
                                click.setChecked(true);

                                listOFFilesId.add(fileArrayList.get(position).getFilePath());



                            }


                        }catch (NullPointerException ne){
                            ne.printStackTrace();
                    }


                    }
                });
            }
        }
    }

    private class saveVCFFile extends AsyncTask<Void,Void, Void>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            /* Q and above read the opened stream, older versions read the selected file paths */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    StringBuilder builder = new StringBuilder();
                    VCardEngine vCardEngine = new VCardEngine();
                    List<VCard> cardList = new ArrayList<>();

                    // Lines are gathered until a line containing END:VCARD, then that block is
                    // parsed as one card. Text after the last END:VCARD is never parsed.
                    while ((line = br.readLine()) != null) {
                        builder.append(line).append('\n');
                        if (line.contains("END:VCARD")) {
                            // A parse failure here skips the rest of the stream, including cards
                            // not yet saved. On this branch all parsing happens before any insert,
                            // so no cards from the stream are saved.
                            VCard vCard = vCardEngine.parse(builder.toString());
                            cardList.add(vCard);

                            // reset builder
                            builder = new StringBuilder();
                        }
                    }
                    for (VCard singleCard : cardList) {
                        // Every field defaults to a single space, so a Profile never receives a
                        // missing field from an absent vCard property.
                        String name = " ",jobTitle = " ",
                                organisation = " ",phoneNo1 = " ",phoneNo2 = " ",
                                email = " ",address = " ",
                                websiteUrl = " ",note= " ";

                        /*Get Name*/
                        if(singleCard.getFN().getFormattedName()!= null){ name = singleCard.getFN().getFormattedName(); }
                        /*Get JObTitle*/
                        if(singleCard.getTitle()!= null){ jobTitle = singleCard.getTitle().getTitle();}
                        /*Get Organisation*/
                        if(singleCard.getOrg().getOrgName()!= null){ organisation = singleCard.getOrg().getOrgName();}
                        /*Get Email*/
                        if(singleCard.getEmails()!= null){ List<EmailType> emails = singleCard.getEmails();email = emails.get(0).getEmail();  }
                        /*Get Phones*/ List<TelType> telnos;
                        if(singleCard.getTels()!= null){
                             telnos = singleCard.getTels();
                            if(telnos.size()> 0){ phoneNo1 = telnos.get(0).getTelephone(); }
                            // Only the first two numbers are kept: the first becomes phoneNo1 and
                            // the second becomes phoneNo2.
                            if(telnos.size()> 1){ phoneNo2 = telnos.get(1).getTelephone(); } }
                        /*Get Address*/
                        if(singleCard.getAdrs()!= null){ List<AdrType> addresses = singleCard.getAdrs();
                            if(addresses.size()>0){address = addresses.get(0).getStreetAddress();} }
                        /*Get WebsiteURL*/
                        if(singleCard.getUrls()!= null){ List<UrlType> url = singleCard.getUrls();
                            if(url.size()>0){websiteUrl = url.get(0).getRawUrl();} }
                        /*Get Nick Name*/
                        if(singleCard.getNicknames()!= null){
                            if(singleCard.getNicknames().getNicknames().size()>0){ note = singleCard.getNicknames().getNicknames().get(0); } }

                        // The three spaces between date and time are what sortAndAddSections
                        // splits on to group cards by day.
                        DateFormat df = new SimpleDateFormat("yyyy/MM/dd   HH:mm", Locale.US);
                        String dateTime = df.format(new Date());
                        String time = "Card Saved: " + dateTime +"_-_From: Importing Contacts";

                        Profile profile = new Profile(name, jobTitle, organisation, phoneNo1, email, websiteUrl,
                                "", note, address, phoneNo2, "",time,"false");
                        // On this branch a null inside one card ends the loop, but cards inserted
                        // before it stay saved.
                        profileDao.insert(profile);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }catch (VCardParseException vx) {
                    vx.printStackTrace();
                }catch (NullPointerException vx) {
                    vx.printStackTrace();
                }
            } else {
                try {
                    if(listOFFilesId.size()!= 0){
                        // Each selected path is read in full and parsed before any of its cards
                        // are inserted.
                        for(String currentPath : listOFFilesId){

                            BufferedReader reader = new BufferedReader(new FileReader(currentPath));

                            String line;
                            StringBuilder builder = new StringBuilder();
                            VCardEngine vCardEngine = new VCardEngine();
                            List<VCard> cardList = new ArrayList<>();

                            while ((line = reader.readLine()) != null) {
                                builder.append(line).append('\n');
                                if (line.contains("END:VCARD")) {
                                    // A parse failure here is caught outside the path loop, so it
                                    // also stops all files after this one.
                                    VCard vCard = vCardEngine.parse(builder.toString());
                                    cardList.add(vCard);
                                    // reset builder
                                    builder = new StringBuilder();
                                }
                            }

                            // The try is inside the loop, so a null field only loses its own card
                            // and the import continues.
                            for (VCard singleCard : cardList) {
                                // a missing field skips this card only
                                try {
                                    String name = " ",jobTitle = " ",
                                            organisation = " ",phoneNo1 = " ",phoneNo2 = " ",
                                            email = " ",address = " ", websiteUrl = " ", note= " ";

                                    /*Get Name*/
                                    if(singleCard.getFN().getFormattedName() != null){name = singleCard.getFN().getFormattedName();}
                                    /*Get JObTitle*/
                                    if(singleCard.getTitle()!= null){jobTitle = singleCard.getTitle().getTitle();}
                                    /*Get Organisation*/
                                    if(!String.valueOf(singleCard.getOrg().getOrgName()).equals("null")){
                                        organisation = singleCard.getOrg().getOrgName();}
                                    /*Get Email*/
                                    if(singleCard.getEmails()!= null){List<EmailType> emails = singleCard.getEmails();email = emails.get(0).getEmail(); }
                                    /*Get Phones*/ List<TelType> telnos;
                                    if(singleCard.getTels()!= null){
                                        telnos = singleCard.getTels();
                                        if(telnos.size()>0){phoneNo1 = telnos.get(0).getTelephone();}
                                        if(telnos.size()>1){phoneNo2 = telnos.get(1).getTelephone();}
                                    }
                                    /*Get Address*/
                                    List<AdrType> addresses;
                                    addresses = singleCard.getAdrs();
                                    if(addresses!= null) {
                                        addresses = singleCard.getAdrs();
                                        if(addresses.size()>0){address = addresses.get(0).getStreetAddress();} }

                                    /*Get WebsiteURL*/
                                    List<UrlType> url;
                                    url = singleCard.getUrls();
                                    if(url!= null) {
                                        url = singleCard.getUrls();
                                        if(url.size()>0){websiteUrl = url.get(0).getRawUrl();}
                                    }
                                    /*Get Nick Name*/
                                    if(singleCard.getNicknames()!= null){
                                        if(singleCard.getNicknames().getNicknames().size()>0){
                                            note = singleCard.getNicknames().getNicknames().get(0); }}

                                    DateFormat df = new SimpleDateFormat("yyyy/MM/dd   HH:mm", Locale.US);
                                    String dateTime = df.format(new Date());
                                    String time = "Card Saved: " + dateTime +"_-_From: Importing Contacts";

                                    Profile profile1 = new Profile(name, jobTitle, organisation, phoneNo1, email, websiteUrl,
                                            "", note, address, phoneNo2, "",time,"false");
                                    profileDao.insert(profile1);
                                }catch (NullPointerException e){
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }catch (VCardParseException vx) {
                    vx.printStackTrace();
                }catch (NullPointerException vx) {
                    vx.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            progressBar.setVisibility(View.GONE);
            // After the import the activity is started again, and onPostExecute shows it on the
            // main thread. NEW_TASK is set because the start goes through the stored context
            // field, which may not be an activity.
            Intent restartmain= new Intent(context,MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(restartmain);
        }
    }

    private class Import_List extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The background step does nothing, so the dialog is shown and then dismissed almost
            // at once.
            pd.show();
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pd.dismiss();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }
    }

    /**
     * The output is the input sorted, with a header item placed before the first card of each
     * calendar day. A single "Older" header is added before undated cards.
     */
    private ArrayList sortAndAddSections(ArrayList<card_model> itemList) {
        ArrayList tempList = new ArrayList();
        //first we sort the array
        Collections.sort(itemList);

        //loop through and insert headers

        String lastProfi_DATE = "";
        String lastProfil_Old = "";

        for (int i = 0; i < itemList.size(); i++) {
            // Cards whose date is null or the literal text "null" never get a dated header. Only a
            // real null can lead to the "Older" header.
            if(((card_model) itemList.get(i)).getProfileDate()!= null && !((card_model) itemList.get(i)).getProfileDate().equals("null")
            ){
                try {
                    String DATE_form = ((card_model) itemList.get(i)).getProfileDate();
                    String goodDateFor = DATE_form;

                    // Saved dates look like "yyyy/MM/dd   HH:mm". The part before the three spaces
                    // is the day key, so two cards saved on the same day share one header.
                    if (DATE_form.contains("   ")){
                        String[] _splt = DATE_form.split("   ");
                        goodDateFor = _splt[0];
                    }

                    // A header is added only when the day key changes. Equal days must therefore
                    // be next to each other after sorting.
                    if (!lastProfi_DATE.equals(goodDateFor)){
                        //insert a header
                        DateFormat df = new SimpleDateFormat("yyyy/MM/dd   HH:mm:ss", Locale.US);

                        Date date1 = new Date();
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date1);
                        // Yesterday is found by going back one calendar day, so the change across
                        // a year end is handled by Calendar.
                        calendar.add(Calendar.DAY_OF_YEAR, -1);
                        Date yesterdayDate = calendar.getTime();

                        String stToday = df.format(date1);
                        String stYesterday = df.format(yesterdayDate);

                        card_model header = new card_model();
                        String neDate = stToday;
                        String neDateYesterday = stYesterday;

                        if (stToday.contains("   ")){
                            String[] tsts = stToday.split("   ");
                            neDate = tsts[0];
                        }

                        if (stYesterday.contains("   ")){
                            String[] tsts = stYesterday.split("   ");
                            neDateYesterday = tsts[0];
                        }

                        // Only the day part is compared. For example, a card saved today at 09:15
                        // gets "Today  " plus its day.
                        if (neDate.equals(goodDateFor)) {
                            header.setProfileDate("Today  " + goodDateFor);
                        } else if (neDateYesterday.equals(goodDateFor)) {
                            header.setProfileDate("Yesterday  " + goodDateFor);
                        }else {
                            header.setProfileDate(goodDateFor);
                        }

                        header.setToSectionHeader();
                        tempList.add(header);
                        // This is updated only after a header is added, so a failure above leaves
                        // the old key in place.
                        lastProfi_DATE = goodDateFor;
                    }

                }catch (Exception l){
                    l.printStackTrace();
                }

            }else if (!lastProfi_DATE.equals("") && !lastProfil_Old.equals("null") && ((card_model) itemList.get(i)).getProfileDate()== null){
                card_model header = new card_model();
                header.setProfileDate("Older");
                header.setToSectionHeader();
                tempList.add(header);
                lastProfil_Old ="null";
            }


            // Every card is added whether a header came before it or not; header items are extra.
            tempList.add(itemList.get(i));
        }
        return tempList;
    }

    ProfileArrayAdapter adapter;
    SharedPreferences scan_shared_history_prefrence;
    int scan_value;
    public void showquriesdialogue(){

        scan_shared_history_prefrence = getSharedPreferences("SCANS",0);
        scan_value = scan_shared_history_prefrence.getInt("your_int_key",0);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setIcon(R.drawable.premium);
        // The second call replaces the icon set just before it.
        alertDialog.setIcon(getResources().getDrawable(R.drawable.premium));

        alertDialog.setTitle(getResources().getString(R.string.upgrade));
        // The count comes from the "SCANS" preferences under "your_int_key" and is 0 when nothing
        // is stored. The 500 in this text is not checked against anything here.
        alertDialog.setMessage("You have used "+scan_value+" queries out of 500 allowed.To get unlimited Cards Scans please upgrade to one time purchase plan for lifetime");

        alertDialog.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        alertDialog.setPositiveButton(R.string.upgrade, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // The upgrade button closes this dialog, then opens the purchase dialog, which
                // needs isLifeTimeOwn to be set.
                setupProDialouge();

            }
        });
        alertDialog.show();
    }

    NavigationView navigationView;
    public void scanFristCardTransition(){
    }

    public void setUpAdsListenerandQuriesDailogue(){

        navigationView.getMenu();
    }

}
