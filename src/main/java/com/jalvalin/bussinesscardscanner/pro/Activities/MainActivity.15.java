package com.jalvalin.bussinesscardscanner.pro.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {
    private ProfileDao profileDao;
    private ArrayList<card_model> profilelist;
    ProfileArrayAdapter adapter;
    LinearLayout bottomSlideView;
    LinearLayout bottomTabs_onLongPressed;
    Boolean isSelectionofListviewOpen;
    public ListView listView;
    SharedPreferences sharedPreferences;
    String sortingType;
    public static ArrayList<Integer> listViewIdstoUse;
    public LinearLayout tab_layout;
    String mBaseFolderPath;
    File myDir;
    String folderName;

    RelativeLayout selectionTextlayout,darkLayout,toolbarsearch_main_bc;

    /**
     * Writes the contacts whose ids are in listViewIdstoUse to a dated CSV in the export folder,
     * on a background thread, then resets the selection UI and reloads the list on the UI thread.
     * If profilelist is empty, no file is written and only a toast is shown.
     */
    public void exportOutLook_CSV(AlertDialog deleteDialog) {
        // From Android 10 on, the file always goes to the public Downloads folder under
        // folderName. A custom "path" preference is only honoured on older versions.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            mBaseFolderPath =   Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+ File.separator+folderName+
                                File.separator;

            // mkdir creates only the last folder and its result is not checked. myDir is set to
            // the same path either way, so a failed mkdir only shows up later when the FileWriter
            // opens the file.
            if (!(new File(mBaseFolderPath).exists()))
            {new File(mBaseFolderPath).mkdir(); myDir = new File(mBaseFolderPath);}
            else {myDir = new File(mBaseFolderPath);}
        }else {
            SharedPreferences pref= getSharedPreferences(getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE);
            // "DEFAULT" is the marker for "no custom path saved". Any other stored value is used
            // exactly as stored, with no separator added.
            if (!pref.getString("path","DEFAULT").equals("DEFAULT"))
            {mBaseFolderPath = pref.getString("path","DEFAULT");}
            else  mBaseFolderPath =  Environment.getExternalStorageDirectory() + File.separator+folderName+
                    File.separator;
            if (!(new File(mBaseFolderPath).exists()))
            {new File(mBaseFolderPath).mkdir(); myDir = new File(mBaseFolderPath);}
            else {myDir = new File(mBaseFolderPath);}
        }
        Date currentTime = Calendar.getInstance().getTime();
        // Locale.US keeps the month abbreviation in English whatever the device language, so the
        // file name stays stable. On 5 March 2024 it becomes "05-Mar-2024
        // BusinessCardOutlook.csv".
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        String formattedDate = dateFormat.format(currentTime);
        final String filename =  myDir.toString() + "/" +formattedDate+" BusinessCardOutlook.csv" ;
        File file = new File(filename);

        // There is one file per day. A second export on the same day replaces the earlier file
        // instead of adding to it.
        if (file.exists ()) file.delete ();
        if  (profilelist.size()!=0) {
            final ProgressDialog progDailog = ProgressDialog.show(MainActivity.this,
                    MainActivity.this.getString(R.string.app_name), "Please Wait...", true);
            // This handler only receives an empty message once the write is done, and it ignores
            // it. The UI work is done by runOnUiThread below.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                }
            };

            // The file and database work runs off the main thread. Every view change has to go
            // through runOnUiThread.
            new Thread() {
                public void run() {
                    try {
                         FileWriter csvWriter = new FileWriter(filename);
                        // The header has 19 Outlook-style columns, and each one ends with a comma,
                        // including the last. Each data row below writes exactly 19 values in the
                        // same order, so adding or moving a column means changing both places.
                        csvWriter.append("First Name");
                        csvWriter.append(',');
                        csvWriter.append("Middle Name");
                        csvWriter.append(',');
                        csvWriter.append("Last Name");
                        csvWriter.append(',');
                        csvWriter.append("Birthday");
                        csvWriter.append(',');
                        csvWriter.append("Anniversary");
                        csvWriter.append(',');
                        csvWriter.append("Notes");
                        csvWriter.append(',');
                        csvWriter.append("E-mail Address");
                        csvWriter.append(',');
                        csvWriter.append("Primary Phone");
                        csvWriter.append(',');
                        csvWriter.append("Home Phone");
                        csvWriter.append(',');
                        csvWriter.append("Mobile Phone");
                        csvWriter.append(',');
                        csvWriter.append("Home Fax");
                        csvWriter.append(',');
                        csvWriter.append("Home Address");
                        csvWriter.append(',');
                        csvWriter.append("Business Fax");
                        csvWriter.append(',');
                        csvWriter.append("Company");
                        csvWriter.append(',');
                        csvWriter.append("Job Title");
                        csvWriter.append(',');
                        csvWriter.append("Department");
                        csvWriter.append(',');
                        csvWriter.append("Business Address");
                        csvWriter.append(',');
                        csvWriter.append("Web Page");
                        csvWriter.append(',');
                        csvWriter.append('\n');

                        // Only the selected ids are written. With profilelist non-empty but
                        // nothing selected, the file holds just the header row.
                        if (listViewIdstoUse.size() != 0) {

                            for (int i = 0; i < listViewIdstoUse.size(); i++) {

                                card_model bussinessCardFileModelClass = profileDao.getcardbyID(listViewIdstoUse.get(i));
                                StringBuilder extraNumbers = new StringBuilder();
                                // Every phone field defaults to a single space. That way a missing
                                // part still fills its column, and the row keeps 19 cells.
                                String phoneNumber_name = " ", workPhone_name = " ", workPhone_new = " ", workPhone_label = " ", workPhone_name_fourth = " ", workPhone_fourth = " ", workPhone_label_fifth_name = " ", workPhone_fifth_new = " ", workPhone_fifth = " ";
                                // Stored numbers chain labels and numbers together with marker tokens
                                try {

                                    String phoneNumber = bussinessCardFileModelClass.getPrimaryContactNumber();
                                    String workPhoneNumber = bussinessCardFileModelClass.getOthernumber();
                                    // The stored primary number has the form
                                    // "<first>_NameTypeandPhoneNumber_<second>". Only the part
                                    // after the marker is exported, as "Primary Phone".
                                    if (phoneNumber.contains("_NameTypeandPhoneNumber_")) {
                                        String[] mobile = phoneNumber.split("_NameTypeandPhoneNumber_");
                                        phoneNumber = mobile[0];
                                        phoneNumber_name = mobile[1];

                                    } else {
                                        phoneNumber = bussinessCardFileModelClass.getPrimaryContactNumber();

                                    }

                                    // The other-number string chains up to six entries. Each
                                    // marker splits off the next label or number, so the nesting
                                    // has to follow the marker order used when saving. Only some
                                    // of the split parts reach the CSV columns. The workPhone_new,
                                    // workPhone_fifth_new and extraNumbers strings are built but
                                    // never written.
                                    if (workPhoneNumber.contains("_NameTypeandPhoneNumber_")) {
                                        String workPhone_name1[] = workPhoneNumber.split("_NameTypeandPhoneNumber_");
                                        workPhoneNumber = workPhone_name1[0];
                                        workPhone_name = workPhone_name1[1];
                                        // With two entries, for example
                                        // "A_NameTypeandPhoneNumber_B_NewNumberAdded_C",
                                        // workPhone_name becomes "B" and workPhone_label becomes
                                        // "C".
                                        if (workPhone_name.contains("_NewNumberAdded_")) {
                                            String workPhone_label_new[] = workPhone_name.split("_NewNumberAdded_");

                                            workPhone_name = workPhone_label_new[0];
                                            extraNumbers.append(workPhoneNumber).append(": ");


                                            workPhone_label = workPhone_label_new[1];
                                            if (workPhone_label.contains("_NameTypeandPhoneNumberThird_")) {

                                                String legends_name_third[] = workPhone_label.split("_NameTypeandPhoneNumberThird_");
                                                workPhone_label = legends_name_third[0];

                                                workPhone_label_fifth_name = legends_name_third[1];
                                                if (workPhone_label_fifth_name.contains("_NewNumberAddedFourth_")) {


                                                    String legends_fourth[] = workPhone_label_fifth_name.split("_NewNumberAddedFourth_");
                                                    workPhone_label_fifth_name = legends_fourth[0];
                                                    workPhone_new = workPhone_name + workPhone_label + ": " + workPhone_label_fifth_name + "   ";

                                                    workPhone_name_fourth = legends_fourth[1];
                                                    if (workPhone_name_fourth.contains("_NameTypeandPhoneNumberFourth_")) {

                                                        String legends_name_fourth[] = workPhone_name_fourth.split("_NameTypeandPhoneNumberFourth_");
                                                        workPhone_name_fourth = legends_name_fourth[0];
                                                        workPhone_fourth = legends_name_fourth[1];
                                                        if (workPhone_fourth.contains("_NewNumberAddedFifth_")) {

                                                            String fifth[] = workPhone_fourth.split("_NewNumberAddedFifth_");
                                                            workPhone_fourth = fifth[0];
                                                            workPhone_fifth_new = workPhone_new + workPhone_name_fourth + ": " + workPhone_fourth + "   ";

                                                            workPhone_name_fourth = fifth[1];
                                                            if (workPhone_name_fourth.contains("_NameTypeandPhoneNumberFifth_")) {

                                                                String fifth_name[] = workPhone_name_fourth.split("_NameTypeandPhoneNumberFifth_");
                                                                workPhone_name_fourth = fifth_name[0];
                                                                workPhone_fifth = fifth_name[1];
                                                                if (workPhone_fifth.contains("_NewNumberAddedSixth_")){
                                                                    String sixth_name[] = workPhone_fifth.split("_NewNumberAddedSixth_");

                                                                    workPhone_fifth = sixth_name[0];
                                                                    workPhone_fifth_new = workPhone_fifth_new + workPhone_name_fourth + ": " + workPhone_fifth + "   ";
                                                                    workPhone_name_fourth = sixth_name[1];
                                                                    if (workPhone_name_fourth.contains("_NameTypeandPhoneNumberSixth_")) {

                                                                        String sixth_name_tag[] = workPhone_name_fourth.split("_NameTypeandPhoneNumberSixth_");
                                                                        workPhone_fifth_new=workPhone_fifth_new + sixth_name_tag[0] + ": " + sixth_name_tag[1] + "   ";
                                                                    }
                                                                }else {
                                                                    workPhone_fifth_new=workPhone_fifth_new + workPhone_name_fourth + ": " + workPhone_fifth + "   ";
                                                                }
                                                            }

                                                        } else {

                                                            workPhone_fifth_new=workPhone_new + workPhone_name_fourth + ": " + workPhone_fourth + "   ";
                                                        }
                                                    }

                                                } else {

                                                    workPhone_new = workPhone_name + workPhone_label + ": " + workPhone_label_fifth_name + "   ";
                                                }
                                            }
                                        } else extraNumbers.append("\n").append(workPhoneNumber).append(": ");
                                    } else {
                                        workPhoneNumber = bussinessCardFileModelClass.getOthernumber();
                                    }

                                } catch (IndexOutOfBoundsException e) {
                                    e.printStackTrace();

                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                                /*This Code will split the required Name from the given Names of Contact Person*/
                                String businessContactPerson = bussinessCardFileModelClass.getName(), first_name = " ", last_name = " ";

                                try {
                                    // If getName returns null, contains throws. The
                                    // NullPointerException is caught below, and the names stay
                                    // blank.
                                    if (businessContactPerson.contains(" ")) {
                                        String[] names = businessContactPerson.split(" ");
                                        try {
                                            first_name = names[0];
                                            last_name = names[1];
                                        } catch (IndexOutOfBoundsException e) {
                                            e.printStackTrace();
                                        }


                                    }
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                                String add = bussinessCardFileModelClass.getAddress();
                                try {
                                    if (add != null) {
                                        // Commas in the address are turned into spaces, because
                                        // values are written without quotes, and a comma would
                                        // shift every later column. Other fields, such as company
                                        // or notes, are not treated this way.
                                        if (add.contains(",")) {
                                            add = add.replace(",", " ");
                                        }
                                    }
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }


                                // The row order must match the header: first name, middle name,
                                // last name, birthday, anniversary, notes, email, primary, home,
                                // mobile, home fax, home address, business fax, company, job
                                // title, department, business address, and web page. The
                                // anniversary value goes into the Birthday column.
                                csvWriter.append(first_name);
                                csvWriter.append(',');
                                csvWriter.append(" ");
                                csvWriter.append(',');
                                csvWriter.append(last_name);
                                csvWriter.append(',');
                                csvWriter.append(" ");
                                csvWriter.append(',');
                                csvWriter.append(bussinessCardFileModelClass.getAnniversary());
                                csvWriter.append(',');
                                csvWriter.append(" ");
                                csvWriter.append(',');
                                csvWriter.append(bussinessCardFileModelClass.getEmail());
                                csvWriter.append(',');
                                csvWriter.append(phoneNumber_name);
                                csvWriter.append(',');
                                csvWriter.append(workPhone_name);
                                csvWriter.append(',');
                                csvWriter.append(workPhone_label_fifth_name);
                                csvWriter.append(',');
                                csvWriter.append(workPhone_fourth);
                                csvWriter.append(',');
                                csvWriter.append(" ");
                                csvWriter.append(',');
                                csvWriter.append(workPhone_fifth);
                                csvWriter.append(',');
                                csvWriter.append(bussinessCardFileModelClass.getCompany());
                                csvWriter.append(',');
                                csvWriter.append(bussinessCardFileModelClass.getJobTitle());
                                csvWriter.append(',');
                                csvWriter.append(" ");
                                csvWriter.append(',');
                                // If the address is null, Writer.append writes the text "null".
                                csvWriter.append(add);
                                csvWriter.append(',');
                                csvWriter.append(bussinessCardFileModelClass.getWebsite());
                                csvWriter.append(',');
                                csvWriter.append('\n');

                            }

                        }

                        csvWriter.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    handler.sendEmptyMessage(0);
                    // ProgressDialog.dismiss is called here from the worker thread, not through
                    // runOnUiThread.
                    progDailog.dismiss();

                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            deleteDialog.dismiss();
                            // The selection is cleared before the list is rebuilt, so the new
                            // adapter starts out of selection mode.
                            listViewIdstoUse = new ArrayList<>();
                            isSelectionofListviewOpen = false;
                            if (bottomSlideView.getVisibility() == View.VISIBLE) {
                                bottomTabs_onLongPressed.setVisibility(View.GONE);
                                darkLayout.setVisibility(View.GONE);
                                tab_layout.setVisibility(View.VISIBLE);
                                Animation slideDownAnimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.bottomdown);
                                bottomSlideView.startAnimation(slideDownAnimation);
                                bottomSlideView.setVisibility(View.GONE);
                            }

                            // The list is reloaded from the database. Date sorting adds section
                            // header rows, which is why clicks on those rows are ignored below.
                            profilelist = profileDao.getcarddetail(MainActivity.this);
                            sortingType = sharedPreferences.getString("sortingType", "profiledates");
                            if (sortingType.equals("profiledates") || sortingType.equals("date")) {
                                profilelist = sortAndAddSections(profilelist);
                            }
                            adapter = new ProfileArrayAdapter(MainActivity.this,profilelist,isSelectionofListviewOpen);
                            listView.setAdapter(adapter);
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    try {
                                        if (!profilelist.get(position).isSectionHeader()) {
                                            int PosValue = profilelist.get(position).getId();
                                            Intent singleProfileViewIntent = new Intent(MainActivity.this, ProfileViewActivity.class);

                                            singleProfileViewIntent.putExtra("profile_id_key", PosValue);
                                            startActivity(singleProfileViewIntent);
                                        }
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });


                            // The same views are hidden again even when bottomSlideView was
                            // already gone, so the screen always ends in the normal toolbar state.
                            bottomTabs_onLongPressed.setVisibility(View.GONE);
                            darkLayout.setVisibility(View.GONE);
                            tab_layout.setVisibility(View.VISIBLE);
                            Animation slideDownAnimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.bottomdown);
                            bottomSlideView.startAnimation(slideDownAnimation);
                            bottomSlideView.setVisibility(View.GONE);
                            selectionTextlayout.setVisibility(View.GONE);
                            toolbarsearch_main_bc.setVisibility(View.VISIBLE);
                            showExportSucceedDialouge(filename);
                        }
                    });
                }
            }.start();
        }else Toast.makeText(MainActivity.this, "Not record found to generate file.", Toast.LENGTH_SHORT).show();
    }
}
