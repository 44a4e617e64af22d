/*
 * Lets the user crop, rotate and flip a card photo, then reads the text on it and hands the lines
 * to ProfileCreatorActivity. onCreate loads the image named by the croppingUri extra and wires the
 * buttons. Tapping crop shows the progress dialog, saves a resized JPEG of the crop to the cache,
 * and one second later passes the crop to runTextRecognition. That method picks a cloud or
 * on-device recognizer depending on connectivity. On success, processTextRecognitionResultVision
 * splits the result into lines and starts the profile screen, either as a back side merged with
 * the front-side lines from the intent or as a new scan. The shared progress dialog is dismissed
 * on the no-text, failure and success paths.
 */
package com.jalvalin.bussinesscardscanner.pro.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvalin.bussinesscardscanner.pro.R;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.text.FirebaseVisionCloudTextRecognizerOptions;
import com.google.firebase.ml.vision.text.FirebaseVisionText;
import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class CropActivity extends AppCompatActivity {
    LinearLayout back_BTN;
    String backupFilePath;
    RelativeLayout cancelBTN;
    CropImageView cropImageView;
    RelativeLayout cropBTN;
    FirebaseVisionImage firebaseVisionImage;
    FirebaseVisionTextRecognizer firebaseVisionTextRecognizer;
    LinearLayout flipBTN;
    String galleryimagefile;
    LinearLayout rotateBTN;
    static File outputDir = null;
    private Handler handler = new Handler();
    /**
     * Collects every recognised line in reading order. It is an instance field that
     * processTextRecognitionResultVision appends to without clearing, and it is sent as the
     * data_of_scans extra.
     */
    private List<String> detect_text_data = new ArrayList();
    ProgressDialog pd = null;
    /**
     * Set from the addBackSide extra. When true, the recognised lines are appended to backuplist
     * and the front image path backupFilePath is forwarded instead of the new crop.
     */
    Boolean addBacksideofCard = false;
    ArrayList<String> backuplist = new ArrayList<>();
    /**
     * Profile id from the intent. Zero means none, and in that case it is not forwarded.
     */
    int idoFprofile = 0;
    /**
     * Receives galleryimagefile once recognition succeeds and is sent as the cardimage extra of a
     * front-side scan.
     */
    String filePath = " ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        this.pd = new ProgressDialog(this);
        this.pd.setMessage(getResources().getString(R.string.zz_scanningcardinprocess));
        this.pd.setCanceledOnTouchOutside(false);
        this.flipBTN = (LinearLayout) findViewById(R.id.flip_BTN);
        this.rotateBTN = (LinearLayout) findViewById(R.id.rotate_BTN);
        this.back_BTN = (LinearLayout) findViewById(R.id.backBTN);
        this.cropBTN = (RelativeLayout) findViewById(R.id.crop_BTN);
        this.cancelBTN = (RelativeLayout) findViewById(R.id.cancel_BTN);
        this.cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        // The URI arrives as a string extra; without it the crop view stays empty.
        if (getIntent().hasExtra("croppingUri")) {
            Uri croppingUri = Uri.parse(getIntent().getExtras().getString("croppingUri"));
            this.cropImageView.setImageUriAsync(croppingUri);
        }
        if (getIntent() != null && getIntent().hasExtra("idoFprofile")) {
            this.idoFprofile = getIntent().getIntExtra("idoFprofile", 0);
        }
        // The back-side extras are read only when addBackSide is present. Otherwise backuplist
        // keeps its empty list and backupFilePath stays null.
        if (getIntent() != null && getIntent().hasExtra("addBackSide")) {
            this.addBacksideofCard = Boolean.valueOf(getIntent().getBooleanExtra("addBackSide", false));
            this.backuplist = getIntent().getStringArrayListExtra("backuplist");
            this.backupFilePath = getIntent().getStringExtra("filePath_backup");
        }
        this.cropBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CropActivity.this.pd.show();
                CropActivity cropActivity = CropActivity.this;
                // The crop is saved first, as a 700 by 480 JPEG in the cache, so its path is ready
                // before recognition finishes.
                cropActivity.galleryimagefile = tempFileImage(cropActivity, cropActivity.cropImageView.getCroppedImage(), "name");
                // Recognition runs on this activity's handler one second later and calls
                // getCroppedImage again, so it reads the full crop rather than the resized file.
                CropActivity.this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CropActivity.this.runTextRecognition(CropActivity.this.cropImageView.getCroppedImage());
                    }
                }, 1000L);
            }
        });
        this.rotateBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap turns the image a further 90 degrees.
                CropActivity.this.cropImageView.rotateImage(90);
            }
        });
        this.flipBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(CropActivity.this, CropActivity.this.flipBTN);
                popupMenu.getMenuInflater().inflate(R.menu.flipmenu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Both flip items and any other item id return true, marking the click
                        // handled; other ids change nothing.
                        if (item.getItemId() == R.id.crop_image_menu_flip_vertically) {
                            CropActivity.this.cropImageView.flipImageVertically();
                            return true;
                        } else if (item.getItemId() != R.id.crop_image_menu_flip_horizontally) {
                            return true;
                        } else {
                            CropActivity.this.cropImageView.flipImageHorizontally();
                            return true;
                        }
                    }
                });
                popupMenu.show();
            }
        });
        this.back_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back and cancel both leave through the superclass back handling, discarding the
                // crop.
                CropActivity.super.onBackPressed();
            }
        });
        this.cancelBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CropActivity.super.onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private boolean isNetworkAvailable() {
        // Returns true only when an active network exists and reports itself connected; no active
        // network gives false.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService("connectivity");
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Writes the bitmap as name.jpg in the app cache, deleting any earlier file of that name
     * first, and returns the absolute path. Write errors are only logged, so the path is returned
     * even when the file was not written. The method also stores the cache directory in the static
     * outputDir.
     */
    public static String tempFileImage(Context context, Bitmap bitmap, String name) {
        outputDir = context.getCacheDir();
        File outputFile = new File(outputDir, name + ".jpg");
        if (outputFile.exists()) {
            outputFile.delete();
        }
        try {
            OutputStream fOut = new FileOutputStream(outputFile);
            try {
                // Scaled to exactly 700 by 480 at JPEG quality 100, whatever the crop's shape.
                Bitmap resizedBitmap = getResizedBitmap(bitmap, 700, 480);
                resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            } catch (Exception e) {
                Log.e("ExceptionTwo", String.valueOf(e));
            }
            fOut.flush();
            fOut.close();
        } catch (Exception e2) {
            Log.e("ExceptionTwo", String.valueOf(e2));
        }
        return outputFile.getAbsolutePath();
    }

    /**
     * Scales each axis separately to the target size, so aspect ratio is not kept. A 1400 by 960
     * crop scales by 0.5 on both axes, while a 1000 by 1000 crop scales by 0.7 and 0.48 to give
     * 700 by 480.
     */
    public static Bitmap getResizedBitmap(Bitmap image, int newWidth, int newHeight) {
        int width = image.getWidth();
        int height = image.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(image, 0, 0, width, height, matrix, false);
        return resizedBitmap;
    }

    /**
     * Uses the cloud recognizer when isNetworkAvailable reports a connection and the on-device one
     * otherwise, then processes the bitmap asynchronously. Success continues in
     * processTextRecognitionResultVision; failure dismisses the dialog and shows the error message
     * in a toast. Only IndexOutOfBoundsException and NullPointerException thrown while starting
     * the request are caught and printed.
     */
    public void runTextRecognition(Bitmap bitmap) {
        try {
            if (isNetworkAvailable()) {
                FirebaseVisionCloudTextRecognizerOptions options = new FirebaseVisionCloudTextRecognizerOptions.Builder().setLanguageHints(Arrays.asList("en")).build();
                this.firebaseVisionTextRecognizer = FirebaseVision.getInstance().getCloudTextRecognizer();
            } else {
                this.firebaseVisionTextRecognizer = FirebaseVision.getInstance().getOnDeviceTextRecognizer();
            }
            this.firebaseVisionImage = FirebaseVisionImage.fromBitmap(bitmap);
            this.firebaseVisionTextRecognizer.processImage(this.firebaseVisionImage).addOnSuccessListener(new OnSuccessListener<FirebaseVisionText>() {
                @Override
                public void onSuccess(FirebaseVisionText firebaseVisionText) {
                    CropActivity.this.processTextRecognitionResultVision(firebaseVisionText);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    CropActivity.this.pd.dismiss();
                    Toast.makeText(CropActivity.this, "Please Scan Card Again\n" + e.getMessage(), 1).show();
                    e.printStackTrace();
                }
            });
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Flattens the recognised blocks into lines. A block containing newlines is split on them, so
     * a block "Ann Lee\nSales" adds two lines, while a single-line block is added whole. With no
     * blocks it shows a rescan toast and returns without leaving the activity.
     */
    private void processTextRecognitionResultVision(FirebaseVisionText firebaseVisionText) {
        try {
            List<FirebaseVisionText.TextBlock> blocks = firebaseVisionText.getTextBlocks();
            StringBuilder stringBuilder = new StringBuilder();
            if (blocks.size() == 0) {
                showToast(getResources().getString(R.string.no_text_found_please_rescan));
                this.pd.dismiss();
                return;
            }
            Iterator<FirebaseVisionText.TextBlock> it = firebaseVisionText.getTextBlocks().iterator();
            while (true) {
                // Reset for every block, so it indexes that block's lines from the start.
                int i = 0;
                if (!it.hasNext()) {
                    break;
                }
                FirebaseVisionText.TextBlock block = it.next();
                if (block.getText().contains("\n")) {
                    String[] lines = block.getText().split("\n");
                    int length = lines.length;
                    while (i < length) {
                        String line = lines[i];
                        stringBuilder.append(line).append("\n");
                        this.detect_text_data.add(line);
                        i++;
                    }
                } else {
                    stringBuilder.append(block.getText()).append("\n");
                    this.detect_text_data.add(block.getText());
                }
            }
            List<String> list = this.detect_text_data;
            if (list == null) {
                return;
            }
            try {
                // The cached crop path becomes the card image for a front-side scan.
                this.filePath = this.galleryimagefile;
            } catch (Exception e) {
                Log.e(getClass().getSimpleName(), "Error writing file", e);
            }
            this.pd.dismiss();
            // Back side: the new lines are added after the front-side lines in backuplist, or sent
            // alone if that list is null, and the activity then finishes.
            if (this.addBacksideofCard.booleanValue()) {
                // The static flag on MainActivity is cleared before both profile launches.
                MainActivity.tomanuallyadd = false;
                Intent profileIntent = new Intent(this, ProfileCreatorActivity.class);
                ArrayList<String> arrayList = this.backuplist;
                if (arrayList != null) {
                    arrayList.addAll(this.detect_text_data);
                    profileIntent.putStringArrayListExtra("data_of_scans", this.backuplist);
                } else {
                    profileIntent.putStringArrayListExtra("data_of_scans", (ArrayList) this.detect_text_data);
                }
                if (this.backupFilePath != null) {
                    profileIntent.putExtra("cardimage", this.backupFilePath);
                }
                startActivity(profileIntent);
                finish();
                return;
            }
            MainActivity.tomanuallyadd = false;
            Intent profileIntent2 = new Intent(this, ProfileCreatorActivity.class);
            profileIntent2.putStringArrayListExtra("data_of_scans", (ArrayList) this.detect_text_data);
            int i = this.idoFprofile;
            // Zero means no profile id, so the extra is omitted.
            if (i != 0) {
                profileIntent2.putExtra("idoFprofile", i);
            }
            profileIntent2.putExtra("cardimage", this.filePath);
            startActivity(profileIntent2);
            finish();
        } catch (IndexOutOfBoundsException e2) {
            e2.printStackTrace();
        }
    }

    public void showToast(String message) {
        Toast toast = Toast.makeText(getApplicationContext(), message, 0);
        toast.setGravity(17, 0, 0);
        toast.show();
    }
}
