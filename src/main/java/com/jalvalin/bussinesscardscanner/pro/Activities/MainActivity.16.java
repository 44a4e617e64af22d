package com.jalvalin.bussinesscardscanner.pro.Activities;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.jalvalin.bussinesscardscanner.pro.Adapters.ProfileArrayAdapter;
import com.jalvalin.bussinesscardscanner.pro.DataBase.ProfileDao;
import com.jalvalin.bussinesscardscanner.pro.Model.card_model;
import com.jalvalin.bussinesscardscanner.pro.Model.filemodel;
import com.jalvalin.bussinesscardscanner.pro.R;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    LinearLayout bottomSlideView, bottomTabs_onLongPressed;
    private ArrayList<card_model> profilelist;


    String sortingType;


    public static ArrayList<Integer> listViewIdstoUse;
    public static ArrayList<String> listOFFilesId;

    public static TextView select_unSelect_texview;

    public ListView listView;


    ArrayList<filemodel> fileArrayList;
    String filePattern, folderName;
    ListView filePathsListview;
    File myDir;
    String mBaseFolderPath;

    SharedPreferences sharedPreferences;

    private ProfileDao profileDao;
    int RESULT_LOAD_FILE = 7;
    public LinearLayout tab_layout;
    ProfileArrayAdapter adapter;


    RelativeLayout darkLayout, selectionTextlayout, toolbarsearch_main_bc;

    Boolean isSelectionofListviewOpen;


    public void exportvCard_iOS(final AlertDialog deleteDialog) {
        // Export target: on Android 10 and up the folder under public Downloads is always used;
        // below that a "path" saved in preferences wins, and the folder named by folderName under
        // external storage is used only while that preference still holds "DEFAULT".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mBaseFolderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + folderName + File.separator;
            if (!new File(mBaseFolderPath).exists()) {
                myDir = new File(mBaseFolderPath);
                // mkdir creates only the last directory level and its result is not checked, so if
                // it fails, myDir still points at a folder that does not exist and the file write
                // later has to cope with that.
                myDir.mkdir();
            } else {
                myDir = new File(mBaseFolderPath);
            }
        } else {
            SharedPreferences pref = getSharedPreferences(getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE);

            if (!pref.getString("path", "DEFAULT").equals("DEFAULT")) {
                mBaseFolderPath = pref.getString("path", "DEFAULT");
            } else {
                mBaseFolderPath = Environment.getExternalStorageDirectory() + File.separator + folderName + File.separator;
            }
            if (!new File(mBaseFolderPath).exists()) {
                myDir = new File(mBaseFolderPath);
                myDir.mkdir();
            } else {
                myDir = new File(mBaseFolderPath);
            }

        }

        Date c = Calendar.getInstance().getTime();
        // Locale.US keeps the month abbreviation fixed whatever the device language. The pattern
        // has one-second resolution, so two exports in the same second get the same name.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US);
        String formattedDate = df.format(c);
        String file_path;


        // Example: a run at 14:05:09 on 3 March 2024 gives "<folder>/BCR 03-Mar-2024
        // 14:05:09.vcf". The name contains colons and a space.
        file_path = myDir.toString() + "/BCR " + formattedDate + ".vcf";

        final String finalFile_path = file_path;
        File tocheckfileExit = new File(finalFile_path);

        // A file with the same timestamped name is removed first, so an export in the same second
        // replaces the earlier one rather than adding to it.
        if (tocheckfileExit.exists())
            tocheckfileExit.delete();


        // This only checks that the card list on screen is non-empty. Which cards go into the file
        // is decided by listViewIdstoUse inside the thread.
        if (profilelist.size() != 0) {

            final ProgressDialog progDailog = ProgressDialog.show(
                    MainActivity.this, getString(R.string.app_name), "Please Wait...", true);
            // This handler does nothing with its messages. It is built on the calling thread,
            // which must have a Looper, so exportvCard_iOS has to be called from the UI thread.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                }
            };
            // The database reads and the file write run off the UI thread. Every view change
            // afterwards has to go through runOnUiThread.
            new Thread() {
                @Override
                public void run() {
                    try {

                        // If no card is selected, nothing is written, yet the success dialog below
                        // is still shown with a path that may not exist.
                        if (listViewIdstoUse.size() != 0) {

                            String otherphoneStr = null;
                            StringBuilder builder = new StringBuilder();
                            StringBuilder secondBuilder = new StringBuilder();
                            card_model cm;
                            for (int i = 0; i < listViewIdstoUse.size(); i++) {

                                // Cards are loaded one by one by id, in the order they were
                                // selected. If the lookup gives null, the first getter throws, and
                                // the outer catch ends the whole export with no file written.
                                cm = profileDao.getcardbyID(listViewIdstoUse.get(i));
                                String phonestring = " ";
                                String otherphoneStr1 = " ";
                                String type1 = "";
                                String type2 = "";
                                String type3 = "";
                                String type4 = "";
                                String otherphoneStr2 = "";


                                // Only IndexOutOfBoundsException is caught here. A marker at the
                                // very end of a number makes split drop the empty tail, so element
                                // [1] is missing and that card exports with whatever phone fields
                                // had been set before the throw.
                                try {

                                    String phoneStr = cm.getPrimaryContactNumber();
                                    String othernumberstr = cm.getOthernumber();

                                    // Stored numbers have the form
                                    // "<type>_NameTypeandPhoneNumber_<number>". Example:
                                    // "Work_NameTypeandPhoneNumber_555" gives type2 "Work" and
                                    // phonestring "555". Without the marker, the WORK line gets a
                                    // single space.
                                    if (phoneStr.contains("_NameTypeandPhoneNumber_")) {

                                        String phone = phoneStr.split("_NameTypeandPhoneNumber_")[1];
                                        type2 = phoneStr.split("_NameTypeandPhoneNumber_")[0];
                                        phonestring = phone;
                                    } else {
                                        type1 = "";
                                        otherphoneStr = cm.getPrimaryContactNumber();
                                        phonestring = " ";
                                    }

                                    // When there is no marker, the whole other-number string
                                    // becomes the type and the CELL line gets a single space.
                                    if (othernumberstr.contains("_NameTypeandPhoneNumber_")) {
                                        otherphoneStr1 = othernumberstr.split("_NameTypeandPhoneNumber_")[1];
                                        type1 = othernumberstr.split("_NameTypeandPhoneNumber_")[0];
                                    } else {
                                        otherphoneStr1 = " ";
                                        type1 = cm.getOthernumber();
                                    }


                                    // Several extra numbers are chained with _NewNumberAdded_.
                                    // Only the part before the first of these marker levels
                                    // reaches the CELL line.
                                    if (otherphoneStr1.contains("_NewNumberAdded_")) {

                                        String[] strs = otherphoneStr1.split("_NewNumberAdded_");
                                        otherphoneStr1 = strs[0];
                                        type2 = strs[1];

                                        // secondBuilder and otherphoneStr2 are filled in here but
                                        // never written to the vCard.
                                        secondBuilder.append(type1).append(": ");

                                        // The further numbers are assembled here but only the first one is exported
                                        if (type2.contains("_NameTypeandPhoneNumberThird_")) {

                                            String[] strs22 = type2.split("_NameTypeandPhoneNumberThird_");

                                            type3 = strs22[0];
                                            String number3 = strs22[1];

                                            if (number3.contains("_NewNumberAddedFourth_")) {
                                                String[] strs3 = number3.split("_NewNumberAddedFourth_");
                                                otherphoneStr2 = otherphoneStr1 + type3 + ": " + strs3[0] + "   ";
                                                String rest4 = strs3[1];


                                                if (rest4.contains("_NameTypeandPhoneNumberFourth_")) {

                                                    String[] strs44 = rest4.split("_NameTypeandPhoneNumberFourth_");

                                                    type4 = strs44[0];
                                                    String number4 = strs44[1];


                                                    if (number4.contains("_NewNumberAddedFifth_")) {
                                                        String[] strs4 = number4.split("_NewNumberAddedFifth_");
                                                        otherphoneStr2 = otherphoneStr2 + type4 + ": " + strs4[0] + "   ";
                                                        String rest5 = strs4[1];


                                                        if (rest5.contains("_NameTypeandPhoneNumberFifth_")) {

                                                            String[] strs444 = rest5.split("_NameTypeandPhoneNumberFifth_");

                                                            String type5 = strs444[0];
                                                            String number5 = strs444[1];

                                                            if (number5.contains("_NewNumberAddedSixth_")) {
                                                                String[] strs5 = number5.split("_NewNumberAddedSixth_");
                                                                otherphoneStr2 = otherphoneStr2 + type5 + ": " + strs5[0] + "   ";
                                                                String rest6 = strs5[1];

                                                                if (rest6.contains("_NameTypeandPhoneNumberSixth_")) {

                                                                    String[] strs5555 = rest6.split("_NameTypeandPhoneNumberSixth_");
                                                                    otherphoneStr2 = otherphoneStr2 + strs5555[0];

                                                                    otherphoneStr2 = otherphoneStr2 + ": " + strs5555[1] + "   ";

                                                                }

                                                            } else {
                                                                otherphoneStr2 = otherphoneStr2 + type5 + ": " + number5 + "   ";

                                                            }

                                                        }


                                                    } else {
                                                        otherphoneStr2 = otherphoneStr2 + type4 + ": " + number4 + "   ";
                                                    }

                                                }

                                            } else {
                                                otherphoneStr2 = otherphoneStr1 + type3 + ": " + number3 + "   ";
                                            }

                                        }


                                    } else {
                                        secondBuilder.append("\n").append(type1).append(": ");

                                    }


                                } catch (IndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }

                                // Only the first two words of the name are used. With "Ann Marie
                                // Lee", N gets "Marie;Ann" and "Lee" is dropped. A one-word name
                                // leaves both N parts as a single space, while FN keeps the full
                                // name.
                                String name = cm.getName();
                                String firstname = " ";
                                String lastname = " ";
                                if (name.contains(" ")) {
                                    firstname = name.split(" ")[0];
                                    lastname = name.split(" ")[1];
                                }

                                String adress = cm.getAddress();
                                String website = cm.getWebsite();
                                String email = cm.getEmail();


                                // Commas in the address are turned into spaces so that the ADR
                                // value is not split into structured parts. The null check above
                                // means the catch cannot fire.
                                if (adress != null) {
                                    try {
                                        if (adress.contains(",")) {
                                            adress = adress.replace(",", " ");
                                        }
                                    } catch (NullPointerException npe) {
                                        npe.printStackTrace();
                                    }
                                }


                                // This is a vCard 3.0 block with no escaping. A null getter result
                                // is written as the text "null", and a newline inside a field
                                // breaks the block.
                                builder.append("BEGIN:VCARD" +
                                        "\nVERSION:3.0" +
                                        "\nFN:" + name +
                                        "\nN:" + lastname + ";" + firstname + ";" + ";" + ";" +
                                        "\nORG:" + cm.getCompany() +
                                        "\nTITLE:" + cm.getJobTitle() +
                                        "\nTEL;TYPE=WORK;TYPE=PREF:" + phonestring +
                                        "\nTEL;TYPE=CELL:" + otherphoneStr1 +
                                        "\nEMAIL;TYPE=INTERNET:" + email +
                                        "\nADR;TYPE=home:" + adress +
                                        "\nURL:" + website +
                                        "\nNICKNAME:" + cm.getNickname() +
                                        "\nANNIVERSARY:" + cm.getAnniversary() +
                                        "\nCATEGORIES:N/A" + "\nEND:VCARD");
                                // Each card ends with a newline so the next BEGIN:VCARD starts on
                                // a line of its own.
                                builder.append("\n");

                            }


                            // Everything is written in one go after the loop. An exception in any
                            // card above stops the export, and no partial file is written.
                            instancevsf(builder.toString(), tocheckfileExit, finalFile_path);


                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The progress dialog is dismissed from the worker thread, and this happens
                    // whether or not the export succeeded.
                    handler.sendEmptyMessage(0);
                    progDailog.dismiss();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            deleteDialog.dismiss();

                            // Clearing the selection here means a second export cannot pick up ids
                            // from this one.
                            listViewIdstoUse = new ArrayList<>();
                            isSelectionofListviewOpen = false;


                            if (bottomSlideView.getVisibility() == View.VISIBLE) {
                                bottomTabs_onLongPressed.setVisibility(View.GONE);
                                darkLayout.setVisibility(View.GONE);
                                tab_layout.setVisibility(View.VISIBLE);

                                // load the animation
                                Animation animDown = AnimationUtils.loadAnimation(MainActivity.this, R.anim.bottomdown);
                                // start the animation
                                bottomSlideView.startAnimation(animDown);
                                bottomSlideView.setVisibility(View.GONE);
                            }

                            // The list is reloaded from the database so the adapter shows current
                            // data with selection mode turned off.
                            profilelist = profileDao.getcarddetail(MainActivity.this);
                            sortingType = sharedPreferences.getString("sortingType", "profiledates");
                            if (sortingType.equals("profiledates") || sortingType.equals("date"))
                                profilelist = sortAndAddSections(profilelist);
                            adapter = new ProfileArrayAdapter(MainActivity.this, profilelist, isSelectionofListviewOpen);
                            listView.setAdapter(adapter);
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    try {
                                        if (!profilelist.get(i).isSectionHeader()) {
                                            int id = profilelist.get(i).getId();
                                            Intent intent = new Intent(MainActivity.this, ProfileViewActivity.class);
                                            intent.putExtra("profile_id_key", id);
                                            startActivity(intent);
                                        }
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            // The bottom bar is hidden again here even if it was already hidden in
                            // the branch above, so the final view state is the same either way.
                            bottomTabs_onLongPressed.setVisibility(View.GONE);
                            darkLayout.setVisibility(View.GONE);
                            tab_layout.setVisibility(View.VISIBLE);

                            // load the animation
                            Animation animDown = AnimationUtils.loadAnimation(MainActivity.this, R.anim.bottomdown);
                            // start the animation
                            bottomSlideView.startAnimation(animDown);
                            bottomSlideView.setVisibility(View.GONE);
                            selectionTextlayout.setVisibility(View.GONE);
                            toolbarsearch_main_bc.setVisibility(View.VISIBLE);


                            // This is reached even when the write failed or nothing was selected.
                            // The Share and Show buttons check for the file later.
                            showExportSucceedDialouge(finalFile_path);
                        }
                    });
                }
            }.start();
        } else
            Toast.makeText(this, "Not record found to generate file.", Toast.LENGTH_SHORT).show();


    }

    public void showExportSucceedDialouge(String filepath) {

        // This resets the shared selection label, because the export has just ended selection
        // mode.
        select_unSelect_texview.setText("Select All");
        new AlertDialog.Builder(this)
                .setIcon(getResources().getDrawable(R.drawable.appicon))
                .setTitle(getResources().getString(R.string.zz_filegenerated))
                .setMessage(getResources().getString(R.string.zz_shareyourgeneratedfile) + "\n" + "\n" + filepath)
                .setPositiveButton(R.string.share, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            String[] permissionss = new String[]{READ_EXTERNAL_STORAGE};
                            if (ContextCompat.checkSelfPermission(MainActivity.this, READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                // Request code 3 only asks for the permission. The user has to
                                // press the button again after granting it.
                                ActivityCompat.requestPermissions(MainActivity.this, permissionss, 3);

                            } else {
                                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                File f = new File(filepath);
                                if (f.exists()) {
                                    // The MIME type is sent as PDF even though the file is a .vcf.
                                    // Receiving apps rely on this type.
                                    sharingIntent.setType("application/pdf");
                                    Uri uri = Uri.parse("file://" + filepath);
                                    sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                    startActivity(Intent.createChooser(sharingIntent, "Share File"));
                                } else {
                                    Toast.makeText(MainActivity.this, "File not Found", Toast.LENGTH_SHORT).show();
                                }
                            }

                        } catch (Exception e) {
                            Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                })
                .setNegativeButton("Show", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            String[] permissionss = new String[]{READ_EXTERNAL_STORAGE};
                            if (ContextCompat.checkSelfPermission(MainActivity.this, READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(MainActivity.this, permissionss, 3);

                            } else {
                                // The policy is set before detectFileUriExposure is called, so
                                // that detection is not part of the policy in force.
                                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                                StrictMode.setVmPolicy(builder.build());
                                builder.detectFileUriExposure();

                                Uri uri = Uri.fromFile(new File(filepath));
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                String extension = "";
                                int i = filepath.lastIndexOf('.');
                                // When the extension is neither csv nor vcf, the intent carries no
                                // data and the viewer chooses what to do.
                                if (i > 0) {
                                    extension = filepath.substring(i + 1);
                                }


                                if (extension.equals("csv")) {
                                    intent.setDataAndType(uri, "text/csv");
                                } else if (extension.equals("vcf")) {
                                    intent.setDataAndType(uri, "text/x-vcard");
                                }


                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }

                        } catch (Exception e) {
                            Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                })
                .show();
    }

    public void importDialougeShow() {
        String[] permission_2 = new String[]{READ_EXTERNAL_STORAGE};
        if (ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, permission_2, 3);
        } else {
            LayoutInflater inflater = LayoutInflater.from(this);
            View convertView = inflater.inflate(R.layout.dialoge_import_box, null);
            final AlertDialog deleteDialog = new AlertDialog.Builder(this).create();
            deleteDialog.setView(convertView);

            Button cancle = (Button) convertView.findViewById(R.id.cancle);
            Button vcf_files = (Button) convertView.findViewById(R.id.vcf_files);


            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteDialog.dismiss();
                }
            });
            vcf_files.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteDialog.dismiss();

                    // On Android 10 and up the system document picker is used and the result comes
                    // back under RESULT_LOAD_FILE. On older versions storage is scanned for .vcf
                    // files.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Intent chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
                        chooseFile.setType("*/*");
                        chooseFile.setAction(Intent.ACTION_OPEN_DOCUMENT);
                        Intent intent = Intent.createChooser(chooseFile, "Choose a file");
                        startActivityForResult(intent, RESULT_LOAD_FILE);
                    } else {
                        importFilesListDialog(".vcf");
                    }
                }
            });
            deleteDialog.setCancelable(false);
            deleteDialog.show();
            // The transparent background has to be set after show(), once the window exists, so
            // that the custom layout's own shape is what the user sees.
            deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

    }

    public void importFilesListDialog(String etension) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View convertView = inflater.inflate(R.layout.importdialougebox, null);
        final AlertDialog deleteDialog = new AlertDialog.Builder(this).create();
        deleteDialog.setView(convertView);

        Button cancelImport = (Button) convertView.findViewById(R.id.cancelImport);
        Button importimport = (Button) convertView.findViewById(R.id.Importimport);
        Button selectFileButton = (Button) convertView.findViewById(R.id.selectFileButton);
        TextView filenameText = (TextView) convertView.findViewById(R.id.filenameText);
        filePathsListview = (ListView) convertView.findViewById(R.id.filepaths);

        fileArrayList = new ArrayList<>();
        // findfiles reads filePattern and fileArrayList, so both must be set before execute is
        // called.
        filePattern = etension;


        new findfiles().execute();


        importimport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // listOFFilesId is a static list filled elsewhere. If it has not been set up yet,
                // this call throws.
                if (listOFFilesId.size() != 0) {
                    deleteDialog.dismiss();
                    if (etension.equals(".vcf")) {
                        new saveVCFFile().execute();
                    } else if (etension.equals(".csv")) {
                        // CSV files are not imported from this dialog
                    }
                } else
                    Toast.makeText(MainActivity.this, "Please Select a file", Toast.LENGTH_SHORT).show();

            }
        });

        cancelImport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });

        deleteDialog.setCancelable(false);
        deleteDialog.show();
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * This walks the whole tree depth first and collects files whose names end with filePattern,
     * for example ".vcf". The match is case-sensitive, and unreadable directories (a null listing)
     * are skipped.
     */
    public void Search_Dir(File dir) {
        File[] FileList = dir.listFiles();

        if (FileList != null) {
            for (int i = 0; i < FileList.length; i++) {
                if (FileList[i].isDirectory()) {
                    Search_Dir(FileList[i]);
                } else {
                    if (FileList[i].getName().endsWith(filePattern)) {
                        filemodel fm = new filemodel();
                        fm.setFilePath((FileList[i].getAbsolutePath()));
                        fm.setName(FileList[i].getName());
                        fileArrayList.add(fm);
                    }
                }
            }
        }
    }

}
