package com.jalvalin.bussinesscardscanner.pro.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.jalvalin.bussinesscardscanner.pro.Adapters.ProfileArrayAdapter;
import com.jalvalin.bussinesscardscanner.pro.DataBase.ProfileDao;
import com.jalvalin.bussinesscardscanner.pro.Model.card_model;
import com.jalvalin.bussinesscardscanner.pro.R;
import java.io.File;
import java.io.FileWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends AppCompatActivity
{

    String mBaseFolderPath;

    File myDir;

    ProfileArrayAdapter adapter;
    public static ArrayList<Integer> listViewIdstoUse;
    Boolean isSelectionofListviewOpen;

    private ArrayList<card_model> profilelist;

    String sortingType;

    private ProfileDao profileDao;


    LinearLayout bottomSlideView,bottomTabs_onLongPressed;
    RelativeLayout darkLayout;
    public LinearLayout tab_layout;
    RelativeLayout selectionTextlayout ,toolbarsearch_main_bc;

    public ListView listView;


    String folderName;
    SharedPreferences sharedPreferences;




    /**
     * Writes a Google-contacts-style CSV of the cards whose ids are in listViewIdstoUse, on a
     * background thread, then resets the selection UI and reloads the list on the UI thread. The
     * file is written only when profilelist is non-empty; otherwise a toast is shown and
     * deleteDialog is left open.
     */
    public void exportGoogle_CSV(AlertDialog deleteDialog) {

        //file path

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Q and later the folder always sits under the public Downloads directory; the
            // saved "path" preference is read only on older versions.
            mBaseFolderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + folderName + File.separator;
            if (!new File(mBaseFolderPath).exists()) {
                myDir = new File(mBaseFolderPath);
                // mkdir creates only the last level and its result is not checked, so if the
                // parent is missing the later FileWriter fails inside the thread's catch.
                myDir.mkdir();
            } else {
                myDir = new File(mBaseFolderPath);
            }
        } else {
            SharedPreferences sharedPreferences = getSharedPreferences(getResources().getString(R.string.pref_appname), MODE_PRIVATE);
            // "DEFAULT" is the sentinel for no stored path; any other stored value is used as the
            // full folder path as it stands, so it needs its own trailing separator for the "/"
            // join further down.
            String folderPath = sharedPreferences.getString("path", "DEFAULT");
            if (folderPath.equals("DEFAULT")) {
                mBaseFolderPath = Environment.getExternalStorageDirectory() + File.separator + folderName + File.separator;
            } else {
                mBaseFolderPath = sharedPreferences.getString("path", "DEFAULT");

            }
            if (!new File(mBaseFolderPath).exists()) {
                myDir = new File(mBaseFolderPath);
                myDir.mkdir();
            } else {
                myDir = new File(mBaseFolderPath);

            }
        }



         /*   file name and current date format */
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();
        // Locale.US keeps the month abbreviation the same whatever the device language, so one day
        // always maps to one file name, e.g. "05-Mar-2024 BusinessCard.csv".
        DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        String currentDateandTime = dateFormat.format(date); // today date

        //file name
        String mfile = currentDateandTime + " BusinessCard.csv";  // curruent date and business card name


        // filename is captured by the thread and the UI runnable, and is later handed to the
        // success dialog.
        String filename = myDir.toString() + "/" + mfile;
        final File file = new File(filename); //csv file




//--------------------------     code for checking duplicates file start------------------------------------------------

        if (file.exists()) {
            // A second export on the same day replaces the earlier file instead of adding to it.
            file.delete();
        }


        if (profilelist.size() != 0) {
            // The dialog is dismissed from the worker thread once writing ends, whether or not it
            // succeeded.
            final ProgressDialog progDailog = ProgressDialog.show(this, getString(R.string.app_name), "Please Wait...", true);
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                }
            };
            new Thread() {
                public void run() {
                    try {
                        final FileWriter fileWriter;
                        // FileWriter starts a new file, so the header is always the first line.
                        fileWriter = new FileWriter(filename);

                        // The header has 21 columns, each followed by a comma, so every line ends
                        // with a trailing comma. Each data row below must append values in this
                        // same order and count, or the columns shift.
                        fileWriter.append("Name");
                        fileWriter.append(',');
                        fileWriter.append("Given Name");
                        fileWriter.append(',');
                        fileWriter.append("Family Name");
                        fileWriter.append(',');
                        fileWriter.append("Nickname");
                        fileWriter.append(',');
                        fileWriter.append("Birthday");
                        fileWriter.append(',');
                        fileWriter.append("E-mail 1 - Type");
                        fileWriter.append(',');
                        fileWriter.append("E-mail 1 - Value");
                        fileWriter.append(',');
                        fileWriter.append("Phone 1 - Type");
                        fileWriter.append(',');
                        fileWriter.append("Phone 1 - Value");
                        fileWriter.append(',');
                        fileWriter.append("Phone 2 - Type");
                        fileWriter.append(',');
                        fileWriter.append("Phone 2 - Value");
                        fileWriter.append(',');
                        fileWriter.append("Phone 3 - Type");
                        fileWriter.append(',');
                        fileWriter.append("Phone 3 - Value");
                        fileWriter.append(',');
                        fileWriter.append("Address 1 - Type");
                        fileWriter.append(',');
                        fileWriter.append("Address 1 - Formatted");
                        fileWriter.append(',');
                        fileWriter.append("Organization 1 - Type");
                        fileWriter.append(',');
                        fileWriter.append("Organization 1 - Name");
                        fileWriter.append(',');
                        fileWriter.append("Organization 1 - Title");
                        fileWriter.append(',');
                        fileWriter.append("Website 1 - Type");
                        fileWriter.append(',');
                        fileWriter.append("Website 1 - Value");
                        fileWriter.append(',');

                        fileWriter.append('\n');

                        // Rows come only from the selected ids, not from profilelist; an empty
                        // selection gives a file with just the header.
                        if(listViewIdstoUse.size()!=0) {
                            for(int x=0;x < listViewIdstoUse.size();x++)

                            {
                                // get record one by one using ID
                                card_model cards = profileDao.getcardbyID(listViewIdstoUse.get(x));

                                // get contact number of record


                                String t1 ,v1,t2,v2,t3,v3,value1,value2,t4,v4,value3,t11,v11,value11,v12,value13,v14,value14,v15,value15;
                                StringBuilder Organisation = new StringBuilder();

                                // A single space rather than an empty string keeps these columns
                                // filled when a number has no stored type.
                                t1 = " ";
                                v1=" ";
                                t2 = " ";
                                v2=" ";
                                t3 = " ";
                                v3=" ";

                                try {

                                    String primaryContactNumber = cards.getPrimaryContactNumber();
                                    String secondaryContactNumber = cards.getOthernumber();

                                    // get number of contact from number

                                    if (primaryContactNumber != null) {

                                        /* number stored together with its type */
                                        if (primaryContactNumber.contains("_NameTypeandPhoneNumber_")) {

                                            // A stored number is
                                            // "type_NameTypeandPhoneNumber_value"; a value with no
                                            // marker is kept only in value1/value2 and never
                                            // written, leaving the Phone 1 columns as spaces.
                                            String valueTV[] = primaryContactNumber.split("_NameTypeandPhoneNumber_");

                                            t1 = valueTV[0];
                                            v1 = valueTV[1];

                                        } else {

                                            value1 = cards.getPrimaryContactNumber();
                                        }
                                    }


                                    if (secondaryContactNumber != null) {
                                        /* number stored together with its type; further numbers follow chained markers */
                                        if (secondaryContactNumber.contains("_NameTypeandPhoneNumber_")) {

                                            String valueTV[] = secondaryContactNumber.split("_NameTypeandPhoneNumber_");

                                            t2 = valueTV[0];
                                            v2 = valueTV[1];
                                            // Further numbers are chained with alternating
                                            // "_NewNumberAdded…_" and "_NameTypeandPhoneNumber…_"
                                            // markers, up to six in all. Each level splits off one
                                            // type or value and then checks for the next marker.
                                            if (v2.contains("_NewNumberAdded_")) {

                                                String valuefourtu[] = v2.split("_NewNumberAdded_");

                                                v2 = valuefourtu[0];
                                                Organisation.append(t2).append(": ");
                                                // If the marker ends the string, split drops the
                                                // trailing empty part and index 1 raises
                                                // IndexOutOfBoundsException. The catch below then
                                                // keeps whatever t/v values were set so far.
                                                String valuethirdu =valuefourtu[1];
                                                if(valuethirdu.contains("_NameTypeandPhoneNumberThird_")){
                                                    String valueThird[] = valuethirdu.split("_NameTypeandPhoneNumberThird_");

                                                    t3 = valueThird[0];
                                                    v3 = valueThird[1];


                                                    if(v3.contains("_NewNumberAddedFourth_")){
                                                        String valueForth[] = v3.split("_NewNumberAddedFourth_");

                                                        v3 = valueForth[0];

                                                        // t4, v11, v14 and v15 build "type: value   "
                                                        // summaries of the extra numbers, but only t2/v2 and
                                                        // t3/v3 reach the CSV. The fourth to sixth numbers
                                                        // are parsed and then dropped.
                                                        t4 = v2+t3+": "+v3+"   ";
                                                        v4 = valueForth[1];


                                                        if(v4.contains("_NameTypeandPhoneNumberFourth_")){
                                                            String valueFive[] = v4.split("_NameTypeandPhoneNumberFourth_");
                                                            value3 = valueFive[0];
                                                            value11 = valueFive[1];



                                                            if(value11.contains("_NewNumberAddedFifth_")){
                                                                String valueSixth[] = value11.split("_NewNumberAddedFifth_");

                                                                t11 = valueSixth[0];
                                                                v11 = t4+value3+": "+t11+"   ";
                                                                v12 = valueSixth[1];
                                                                if(v12.contains("_NameTypeandPhoneNumberFifth_")){

                                                                    String valueSeven[] = v12.split("_NameTypeandPhoneNumberFifth_");
                                                                    value13 = valueSeven[0];
                                                                    value14 = valueSeven[1];

                                                                    if(value14.contains("_NewNumberAddedSixth_")){

                                                                        String valueEight[] = value14.split("_NewNumberAddedSixth_");
                                                                        v14 = v11+value13+": "+valueEight[0]+"   ";
                                                                        value15= valueEight[1];

                                                                        if(value15.contains("_NameTypeandPhoneNumberSixth_")){
                                                                            String valueNine[] = value15.split("_NameTypeandPhoneNumberSixth_");

                                                                            v15 = v14+valueNine[0]+": "+valueNine[1]+"   ";

                                                                        }

                                                                    }else{
                                                                        v15 = v11+value13+": "+value14+"   ";
                                                                    }




                                                                }


                                                            }else{

                                                                v11 = t4+value3+": "+value11+"   ";
                                                            }




                                                        }


                                                    }else{
                                                        t4 = v2+t3+": "+v3+"   ";
                                                    }

                                                }

                                            }else {
                                                // Organisation is filled but never written, so it
                                                // has no effect on the file.
                                                Organisation.append("\n").append(t2).append(": ");
                                            }




                                        } else {

                                            value2 = cards.getOthernumber();
                                        }

                                    }
                                } catch (IndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }
                                catch (NullPointerException e) {
                                    e.printStackTrace();
                                }




                                String n = cards.getName();
                                String fn =" ";
                                String ln=" ";

                                if(n != null){
                                    if (n.contains(" ")){

                                        try {
                                            // Only the first two space-separated words are used,
                                            // so "Ana de Souza" gives "Ana" and "de"; a leading
                                            // space makes the given name empty.
                                            fn = n.split(" ")[0];
                                            ln = n.split(" ")[1];

                                        }catch (IndexOutOfBoundsException e){
                                            e.printStackTrace();
                                        }catch (NullPointerException e){
                                            e.printStackTrace();
                                        }

                                    }
                                }

                                String adr;
                                adr =cards.getAddress();




                                if(adr != null){

                                    try {

                                        if (adr.contains(",")) {

                                            // Commas would split the address across columns, so
                                            // they become spaces. No other field is escaped, so a
                                            // comma in a name, company, job title or website
                                            // shifts that row's columns.
                                            adr = adr.replace(",", " ");
                                        }


                                    } catch (NullPointerException e) {

                                        e.printStackTrace();
                                    }
                                }

                                /*save value into csv */
                                fileWriter.append(cards.getName());
                                fileWriter.append(',');
                                fileWriter.append(fn);
                                fileWriter.append(',');
                                fileWriter.append(ln);
                                fileWriter.append(',');
                                // Anniversary goes into the header's Birthday column.
                                fileWriter.append(cards.getNickname());
                                fileWriter.append(',');
                                fileWriter.append(cards.getAnniversary());
                                fileWriter.append(',');
                                // Blank E-mail 1 - Type column, so the email lands under E-mail 1
                                // - Value.
                                fileWriter.append(" ");
                                fileWriter.append(',');
                                fileWriter.append(cards.getEmail());
                                fileWriter.append(',');
                                fileWriter.append(t1);
                                fileWriter.append(',');
                                fileWriter.append(v1);
                                fileWriter.append(',');
                                fileWriter.append(t2);
                                fileWriter.append(',');
                                fileWriter.append(v2);
                                fileWriter.append(',');
                                fileWriter.append(t3);
                                fileWriter.append(',');
                                fileWriter.append(v3);

                                fileWriter.append(',');
                                // Blank Address 1 - Type column.
                                fileWriter.append(" ");
                                fileWriter.append(',');
                                fileWriter.append(adr);
                                fileWriter.append(',');
                                // Blank Organization 1 - Type column.
                                fileWriter.append(" ");
                                fileWriter.append(',');
                                fileWriter.append(cards.getCompany());
                                fileWriter.append(',');
                                fileWriter.append(cards.getJobTitle());
                                fileWriter.append(',');
                                // Blank Website 1 - Type column.
                                fileWriter.append(" ");
                                fileWriter.append(',');
                                fileWriter.append(cards.getWebsite());
                                fileWriter.append(',');

                                fileWriter.append('\n');



                            }


                        }
                        // close is skipped if an append throws, for example on a null field,
                        // leaving a partial file. The success dialog is still shown.
                        fileWriter.close();
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    // The handler is created on the calling thread and its handleMessage ignores
                    // everything, so this message has no effect.
                    handler.sendEmptyMessage(0);
                    progDailog.dismiss();


//------------------------------ code for refreshing main activty---------------------------------------------------

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {


                            // The UI reset runs on the UI thread because views cannot be touched
                            // from the worker thread.
                            deleteDialog.dismiss();
                            // Exported ids are cleared by replacing the static list, which empties
                            // the selection for all users of this field.
                            listViewIdstoUse = new ArrayList<>();
                            isSelectionofListviewOpen = false;

                            if (bottomSlideView.getVisibility() == View.VISIBLE) {

                                bottomTabs_onLongPressed.setVisibility(View.GONE);
                                darkLayout.setVisibility(View.GONE);
                                tab_layout.setVisibility(View.VISIBLE);
                                Animation slidedown = AnimationUtils.loadAnimation(MainActivity.this,R.anim.bottomdown);
                                bottomSlideView.startAnimation(slidedown);
                                bottomSlideView.setVisibility(View.GONE);
                            }
                            // The list is reloaded from the database rather than reused, so it
                            // also picks up changes made during the export.
                            profilelist = profileDao.getcarddetail(MainActivity.this);
                            // This reads the field sharedPreferences, not the local one from the
                            // pre-Q branch, so the field must already be set or this throws.
                            sortingType = sharedPreferences.getString("sortingType", "profiledates");
                            // Only date sorting inserts section headers; other sort types show the
                            // raw list.
                            if (sortingType.equals("profiledates") || sortingType.equals("date")) {

                                // sort profiles and add section headers
                                profilelist = sortAndAddSections(profilelist);
                            }


                            adapter = new ProfileArrayAdapter(MainActivity.this, profilelist, isSelectionofListviewOpen);
                            listView.setAdapter(adapter);
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                    try {

                                        // Header rows are skipped so tapping them opens nothing.
                                        if (!profilelist.get(position).isSectionHeader()) {
                                            int profile_id = profilelist.get(position).getId();
                                            Intent intent = new Intent(MainActivity.this, ProfileViewActivity.class);
                                            intent.putExtra("profile_id_key",profile_id);
                                            startActivity(intent);
                                        }
                                    }catch (NullPointerException  e){
                                        e.printStackTrace();
                                    }
                                }
                            });

                            // Hides the selection UI again even if the earlier branch already did,
                            // since the layouts other than bottomSlideView can be visible on their
                            // own.
                            darkLayout.setVisibility(View.GONE);
                            bottomTabs_onLongPressed.setVisibility(View.GONE);
                            tab_layout.setVisibility(View.VISIBLE);
                            Animation slidedown = AnimationUtils.loadAnimation(MainActivity.this,R.anim.bottomdown);
                            bottomSlideView.startAnimation(slidedown);
                            bottomSlideView.setVisibility(View.GONE);
                            selectionTextlayout.setVisibility(View.GONE);
                            toolbarsearch_main_bc.setVisibility(View.VISIBLE);

                            showExportSucceedDialouge(filename);
                        }
                });


                }
            }.start();
        }
        else {

            Toast.makeText(this, "Not record found to generate file.", Toast.LENGTH_SHORT).show();
        }

    }

}
