package com.jalvalin.bussinesscardscanner.pro.Activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.jalvalin.bussinesscardscanner.pro.R;
import com.jalvalin.bussinesscardscanner.pro.Adapters.ProfileArrayAdapter;
import com.jalvalin.bussinesscardscanner.pro.DataBase.ProfileDao;
import com.jalvalin.bussinesscardscanner.pro.Model.card_model;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.io.File;
import java.util.ArrayList;

/**
 * Home screen that lists saved cards and starts scanning, QR scanning and manual card creation. It
 * also handles the permission results for those flows.
 */
public class MainActivity extends AppCompatActivity {

    String possibleEmail;
    private FirebaseAnalytics mFirebaseAnalytics;
    public ListView listView;
    ProfileArrayAdapter adapter;
    private ProfileDao profileDao;
    static Boolean tomanuallyadd = false;
    private ArrayList<card_model> profilelist;

    int scan_value;
    SharedPreferences sharedPreferences;

    SharedPreferences.Editor sharedpreferenceditor;
    String sortingType;
    public Boolean istoOpenQrActivity;

    /**
     * Opens the bottom sheet for choosing list order. It highlights the stored choice, and each
     * option persists its key and rebuilds the list adapter.
     */
    public void sorting_bottomSheet(View view){

        View bottomSheetview= getLayoutInflater().inflate(R.layout.bottom_sheet_sorting_buttons,null);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(bottomSheetview);

        LinearLayout sorting_name,sorting_dates,sorting_company;
        TextView textView_sorting_name,textView_sorting_dates,textView_sorting_company;
        ImageView imageView_sorting_name,imageView_sorting_dates,imageView_sorting_company;

        sorting_name = bottomSheetview.findViewById(R.id.name_sorting);
        sorting_dates = bottomSheetview.findViewById(R.id.date_sorting);
        sorting_company = bottomSheetview.findViewById(R.id.company_sorting);

        textView_sorting_name =bottomSheetview.findViewById(R.id.textView_name);
        textView_sorting_dates =bottomSheetview.findViewById(R.id.textView_date);
        textView_sorting_company =bottomSheetview.findViewById(R.id.textView_company);

        imageView_sorting_name =bottomSheetview.findViewById(R.id.imageView_name);
        imageView_sorting_dates =bottomSheetview.findViewById(R.id.imageView_date);
        imageView_sorting_company =bottomSheetview.findViewById(R.id.imageView_company);

        // When no order has been stored yet, "profiledates" is the default, and it is shown as the
        // date option.
        sortingType=sharedPreferences.getString("sortingType","profiledates");

        // The stored default is mapped to "date" so the switch below highlights the date row. Any
        // other key than "name", "date" or "company" leaves all three rows in their layout
        // styling.
        if(sortingType.equals("profiledates")){
            sortingType = "date";
        }

        // Each case sets one row to the gradient style and the other two to navy blue. These must
        // stay in step with the matching click handlers below.
        switch (sortingType){

            case "name":
                sorting_name.setBackground(getResources().getDrawable(R.drawable.sorting_gradient_background));
                textView_sorting_name.setTextColor(getResources().getColor(R.color.qr_code_white));
                imageView_sorting_name.setBackground(getResources().getDrawable(R.drawable.namewis_gradient_icon));

                sorting_dates.setBackground(getResources().getDrawable(R.drawable.sorting_navy_blue_backgroud));
                textView_sorting_dates.setTextColor(getResources().getColor(R.color.navyblue_color));
                imageView_sorting_dates.setBackground(getResources().getDrawable(R.drawable.datewise_navyblueicon));

                sorting_company.setBackground(getResources().getDrawable(R.drawable.sorting_navy_blue_backgroud));
                textView_sorting_company.setTextColor(getResources().getColor(R.color.navyblue_color));
                imageView_sorting_company.setBackground(getResources().getDrawable(R.drawable.company_navyblue_icon));
                break;

            case "date":

                sorting_dates.setBackground(getResources().getDrawable(R.drawable.sorting_gradient_background));
                textView_sorting_dates.setTextColor(getResources().getColor(R.color.qr_code_white));
                imageView_sorting_dates.setBackground(getResources().getDrawable(R.drawable.datewise_gradient_icon));

                sorting_name.setBackground(getResources().getDrawable(R.drawable.sorting_navy_blue_backgroud));
                textView_sorting_name.setTextColor(getResources().getColor(R.color.navyblue_color));
                imageView_sorting_name.setBackground(getResources().getDrawable(R.drawable.namewise_navyblue_icon));

                sorting_company.setBackground(getResources().getDrawable(R.drawable.sorting_navy_blue_backgroud));
                textView_sorting_company.setTextColor(getResources().getColor(R.color.navyblue_color));
                imageView_sorting_company.setBackground(getResources().getDrawable(R.drawable.company_navyblue_icon));
                break;


            case "company":
                sorting_company.setBackground(getResources().getDrawable(R.drawable.sorting_gradient_background));
                textView_sorting_company.setTextColor(getResources().getColor(R.color.qr_code_white));
                imageView_sorting_company.setBackground(getResources().getDrawable(R.drawable.company_gradient_icon));

                sorting_name.setBackground(getResources().getDrawable(R.drawable.sorting_navy_blue_backgroud));
                textView_sorting_name.setTextColor(getResources().getColor(R.color.navyblue_color));
                imageView_sorting_name.setBackground(getResources().getDrawable(R.drawable.namewise_navyblue_icon));

                sorting_dates.setBackground(getResources().getDrawable(R.drawable.sorting_navy_blue_backgroud));
                textView_sorting_dates.setTextColor(getResources().getColor(R.color.navyblue_color));
                imageView_sorting_dates.setBackground(getResources().getDrawable(R.drawable.datewise_navyblueicon));
                break;
        }

        sorting_name.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A NullPointerException here is only printed. The rows restyled before the
                // failure stay changed, and the list keeps its previous adapter.
                try {
                    sorting_name.setBackground(getResources().getDrawable(R.drawable.sorting_gradient_background));
                    textView_sorting_name.setTextColor(getResources().getColor(R.color.qr_code_white));
                    imageView_sorting_name.setBackground(getResources().getDrawable(R.drawable.namewis_gradient_icon));

                    sorting_dates.setBackground(getResources().getDrawable(R.drawable.sorting_navy_blue_backgroud));
                    textView_sorting_dates.setTextColor(getResources().getColor(R.color.navyblue_color));
                    imageView_sorting_dates.setBackground(getResources().getDrawable(R.drawable.datewise_navyblueicon));

                    sorting_company.setBackground(getResources().getDrawable(R.drawable.sorting_navy_blue_backgroud));
                    textView_sorting_company.setTextColor(getResources().getColor(R.color.navyblue_color));
                    imageView_sorting_company.setBackground(getResources().getDrawable(R.drawable.company_navyblue_icon));

                    // apply() writes asynchronously. The key is still visible at once to later
                    // reads through this same SharedPreferences object.
                    sharedpreferenceditor = sharedPreferences.edit();
                    sharedpreferenceditor.putString("sortingType","name");
                    sharedpreferenceditor.apply();

                    // For name order, the rows come straight from getcarddetail with no extra
                    // processing.
                    profilelist = profileDao.getcarddetail(MainActivity.this);
                    // A new adapter is set rather than refreshing the old one, so the list view
                    // redraws from the new list.
                    adapter = new ProfileArrayAdapter(MainActivity.this, profilelist,false);
                    listView.setAdapter(adapter);
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
        });

        sorting_dates.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    sorting_dates.setBackground(getResources().getDrawable(R.drawable.sorting_gradient_background));
                    textView_sorting_dates.setTextColor(getResources().getColor(R.color.qr_code_white));
                    imageView_sorting_dates.setBackground(getResources().getDrawable(R.drawable.datewise_gradient_icon));

                    sorting_name.setBackground(getResources().getDrawable(R.drawable.sorting_navy_blue_backgroud));
                    textView_sorting_name.setTextColor(getResources().getColor(R.color.navyblue_color));
                    imageView_sorting_name.setBackground(getResources().getDrawable(R.drawable.namewise_navyblue_icon));

                    sorting_company.setBackground(getResources().getDrawable(R.drawable.sorting_navy_blue_backgroud));
                    textView_sorting_company.setTextColor(getResources().getColor(R.color.navyblue_color));
                    imageView_sorting_company.setBackground(getResources().getDrawable(R.drawable.company_navyblue_icon));

                    sharedpreferenceditor = sharedPreferences.edit();
                    sharedpreferenceditor.putString("sortingType","date");
                    sharedpreferenceditor.apply();

                    profilelist = profileDao.getcarddetail(MainActivity.this);
                    // Only the date option passes the rows through sortAndAddSections before they
                    // reach the adapter.
                    profilelist = sortAndAddSections(profilelist);
                    adapter = new ProfileArrayAdapter(MainActivity.this, profilelist,false);
                    listView.setAdapter(adapter);
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
        });

        sorting_company.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    sorting_company.setBackground(getResources().getDrawable(R.drawable.sorting_gradient_background));
                    textView_sorting_company.setTextColor(getResources().getColor(R.color.qr_code_white));
                    imageView_sorting_company.setBackground(getResources().getDrawable(R.drawable.company_gradient_icon));

                    sorting_name.setBackground(getResources().getDrawable(R.drawable.sorting_navy_blue_backgroud));
                    textView_sorting_name.setTextColor(getResources().getColor(R.color.navyblue_color));
                    imageView_sorting_name.setBackground(getResources().getDrawable(R.drawable.namewise_navyblue_icon));

                    sorting_dates.setBackground(getResources().getDrawable(R.drawable.sorting_navy_blue_backgroud));
                    textView_sorting_dates.setTextColor(getResources().getColor(R.color.navyblue_color));
                    imageView_sorting_dates.setBackground(getResources().getDrawable(R.drawable.datewise_navyblueicon));

                    sharedpreferenceditor = sharedPreferences.edit();
                    sharedpreferenceditor.putString("sortingType","company");
                    sharedpreferenceditor.apply();

                    // For company order, as with name, the rows are used as getcarddetail returns
                    // them.
                    profilelist = profileDao.getcarddetail(MainActivity.this);
                    adapter = new ProfileArrayAdapter(MainActivity.this, profilelist,false);
                    listView.setAdapter(adapter);
                }
                catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
        });

        bottomSheetDialog.show();
    }

    /**
     * Shows the scan-count dialog. The purchase button and the max-limit text are hidden, so only
     * the count and a close button remain.
     */
    public void scanhistorydialouge() {
        View mView = LayoutInflater.from(this).inflate(R.layout.dialogeforscan_history, null);
        AlertDialog mBuilder = new AlertDialog.Builder(this).create();
        mBuilder.setView(mView);

        Button cancle = (Button) mView.findViewById(R.id.cancle);
        Button purchase = (Button) mView.findViewById(R.id.purchase);
        TextView scan_number = (TextView) mView.findViewById(R.id.scan_value_text);
        TextView max_limit = mView.findViewById(R.id.max_text);

        max_limit.setVisibility(View.GONE);
        purchase.setVisibility(View.GONE);
        // The count is shown against a fixed 500, e.g. "37 / 500" when scan_value is 37.
        scan_number.setText(String.valueOf(scan_value) + " / 500");
        cancle.setBackground(getResources().getDrawable(R.drawable.button_bc_navyblue));
        cancle.setTextColor(getResources().getColor(R.color.qr_code_white));

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuilder.cancel();
            }
        });

        mBuilder.show();
        // The window background is made transparent so only the inflated layout's own background
        // is visible.
        mBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

//    Returns the stored possible email of the user
    public String user_Possible_Email(){
    return possibleEmail;
    }

    /**
     * Logs the event, then opens the QR scanner only when storage read access is already granted.
     * Otherwise it asks for access with request code 8.
     */
    public void openQr_CODe_Acitivity(){

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Open QR Code Screen");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

       String [] permission ={Manifest.permission.READ_EXTERNAL_STORAGE};

       if(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
           ActivityCompat.requestPermissions(this,permission,8);
       }else{
           Intent intent = new Intent(MainActivity.this,QrScanner.class);
            // Request code 101 marks the QR scanner's result when it comes back to this activity.
            startActivityForResult(intent,101);
       }
    }

    public void open_Create_manaually() {

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Open Create Card Manually");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        // This static flag is raised before ProfileCreatorActivity starts, so that code reading it
        // sees a manual add. Nothing shown here resets it.
        tomanuallyadd = true;
        Intent intent = new Intent(MainActivity.this,ProfileCreatorActivity.class);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 5 is the one open_BcardScanner uses when camera or storage access is
        // missing. Only codes 5 and 125 are handled in this method.
        if (requestCode == 5) {
            // Only the first result is checked, which is CAMERA in the request from
            // open_BcardScanner. An empty result array, as after an interrupted request, counts as
            // denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // This field chooses where a granted code-5 request leads. open_BcardScanner sets
                // it to false before asking, so the card camera opens.
                if(istoOpenQrActivity){
                    Intent intent = new Intent(MainActivity.this, QrScanner.class);
                    startActivityForResult(intent,101);
                }else{
                    Intent intent = new Intent(MainActivity.this, CameraReaderActivity.class);
                    startActivity(intent);
                }

            } else {
                Toast.makeText(MainActivity.this,"Permission denied",Toast.LENGTH_SHORT).show();
            }
        }


        if(requestCode == 125){

            // The file name comes from a string resource, and the key "isFistTime" must be spelled
            // exactly as it was when stored.
            SharedPreferences appPerferance = getSharedPreferences(getResources().getString(R.string.pref_appname),MODE_PRIVATE);
            boolean isFirstTime = appPerferance.getBoolean("isFistTime", true);

            if (isFirstTime) {

                String foldername = getResources().getString(R.string.foldername);
                File file = new File(Environment.getExternalStorageDirectory() + File.separator + foldername + File.separator);
                boolean isCreated = false;
                // mkdir creates only the last folder, so the parent storage directory must already
                // exist.
                if (!file.exists()) {
                    isCreated = new File(Environment.getExternalStorageDirectory() + File.separator + foldername + File.separator).mkdir();
                }
                // The first-run values are written only when the folder was created in this call.
                // If it already existed, isCreated stays false, nothing is saved, and the flag
                // stays true.
                if (isCreated) {
                    SharedPreferences.Editor editor = appPerferance.edit();
                    editor.putBoolean("isFistTime", false);
                    editor.putBoolean(getResources().getString(R.string.pref_notification), true);
                    editor.putBoolean(getResources().getString(R.string.pref_hidenotification), true);
                    // The stored path keeps the trailing separator, so code that appends a file
                    // name to it needs no extra separator.
                    editor.putString("path", Environment.getExternalStorageDirectory() + File.separator + foldername + File.separator);
                    // apply() schedules the write, and the commit() after it writes the same edits
                    // synchronously.
                    editor.apply();
                    editor.commit();
                }
            }
        }

    }

    /**
     * Logs the event, then opens the card camera only if both camera and storage read access are
     * granted. Otherwise it requests both with code 5 and continues in onRequestPermissionsResult.
     */
    public void open_BcardScanner(){

        // This is cleared before the request so the code-5 callback routes to CameraReaderActivity
        // and not the QR scanner.
        istoOpenQrActivity = false;

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Scan Business Card");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        String [] permissions= {Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE};

        // A missing grant for either permission triggers the request for both, even if one is
        // already granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this,permissions,5);
        }
        else {
            Intent intent = new Intent(MainActivity.this, CameraReaderActivity.class);
            startActivity(intent);
        }
    }
}
