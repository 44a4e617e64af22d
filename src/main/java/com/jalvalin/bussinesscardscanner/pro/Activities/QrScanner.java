/*
 * Scans QR codes with the camera and opens ProfileCreatorActivity with the decoded text as a list
 * of lines. onCreate limits the scanner view to QR_CODE and wires a flash toggle. onResume
 * registers this activity as the result handler and starts the camera, and onPause stops it, so
 * the camera runs only while the screen is in the foreground. handleResult turns the code's text
 * into lines, drops vCard wrapper lines and passes the list on.
 */
package com.jalvalin.bussinesscardscanner.pro.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvalin.bussinesscardscanner.pro.R;
import com.jalvalin.bussinesscardscanner.pro.qrmodule.ZXingScannerView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QrScanner extends AppCompatActivity implements ZXingScannerView.ResultHandler {
    /**
     * Static list shared by every instance. onCreate adds QR_CODE to it each time the activity is
     * created, so it gains one entry per creation.
     */
    public static final List<BarcodeFormat> ALL_FORMATS = new ArrayList();
    LinearLayout flashButton;
    ImageView flashicon;
    /**
     * False means the torch is off and the button shows flash_on.
     */
    Boolean isflashopen = false;
    private ZXingScannerView mScannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scanner);
        this.mScannerView = (ZXingScannerView) findViewById(R.id.zx_view);
        ALL_FORMATS.add(BarcodeFormat.QR_CODE);
        this.mScannerView.setFormats(ALL_FORMATS);
        this.flashButton = (LinearLayout) findViewById(R.id.flashButton);
        this.flashicon = (ImageView) findViewById(R.id.flashicon);
        this.flashButton.setBackground(getResources().getDrawable(R.drawable.flash_on));
        this.flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the torch and swaps the button background to the opposite icon.
                if (!QrScanner.this.isflashopen.booleanValue()) {
                    QrScanner.this.flashButton.setBackground(QrScanner.this.getResources().getDrawable(R.drawable.flash_off));
                    QrScanner.this.mScannerView.setFlash(true);
                    QrScanner.this.isflashopen = true;
                    return;
                }
                QrScanner.this.flashButton.setBackground(QrScanner.this.getResources().getDrawable(R.drawable.flash_on));
                QrScanner.this.mScannerView.setFlash(false);
                QrScanner.this.isflashopen = false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        this.mScannerView.setResultHandler(this);
        this.mScannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        Vibrator vibrator = (Vibrator) getSystemService("vibrator");
        vibrator.vibrate(50L);
        String result = rawResult.getText();
        // Semicolons become line breaks, so "N:Lee;Ann;TEL:555" splits into the lines N:Lee, Ann
        // and TEL:555.
        if (result.contains(";")) {
            result = result.replace(";", "\n");
        }
        ArrayList<String> rawlist = new ArrayList<>();
        Collections.addAll(rawlist, result.split("\\n"));
        // split always yields at least one element, so this is always true; the later checks are
        // skipped once removals have emptied the list, e.g. a code holding only "BEGIN:VCARD".
        if (rawlist.size() != 0) {
            // For "BEGIN:VCARD\nVERSION:x\nFN:Ann\nEND:VCARD", the first line, then the VERSION
            // line, then the last line are removed, leaving only FN:Ann.
            if (rawlist.get(0).contains("BEGIN:VCARD")) {
                rawlist.remove(0);
            }
            if (!rawlist.isEmpty() && rawlist.get(0).contains("VERSION:")) {
                rawlist.remove(0);
            }
            if (!rawlist.isEmpty() && rawlist.get(rawlist.size() - 1).contains("END:VCARD")) {
                rawlist.remove(rawlist.size() - 1);
            }
        }
        // This activity is not finished here, so it stays in the back stack under the profile
        // screen, with its camera stopped by onPause.
        Intent profileIntent = new Intent(this, ProfileCreatorActivity.class);
        profileIntent.putStringArrayListExtra("profile_data_key_scan", rawlist);
        profileIntent.putExtra("SCAN_COMPLETED", true);
        MainActivity.tomanuallyadd = false;
        startActivity(profileIntent);
    }
}
