/*
 * Runs a business-card capture screen: it photographs a card through a CameraView or takes an
 * image from the gallery, crops it to an on-screen viewfinder, and reads its text with Firebase ML
 * Kit. A camera shot travels onPictureTaken, OnBitmapReady, endActivityAndReturnResult,
 * onpictureCapture, runTextRecognition and processTextRecognitionResultVision, which saves the
 * images to the cache directory and opens ProfileCreatorActivity with the text lines and image
 * paths. Click handlers, camera callbacks and recognition callbacks share state through fields
 * such as bitmapArrayList, bulkCardsList, ifVerticalCard, isbatchMOdeOpen and addBacksideofCard.
 * In batch mode, captured cards are queued as cached files and handed to BulkCardsActivity instead
 * of being recognised here.
 */
package com.jalvalin.bussinesscardscanner.pro.Activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.jalvalin.bussinesscardscanner.pro.R;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.text.FirebaseVisionCloudTextRecognizerOptions;
import com.google.firebase.ml.vision.text.FirebaseVisionText;
import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer;
import com.google.mlkit.vision.text.Text;
import com.otaliastudios.cameraview.BitmapCallback;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Engine;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Hdr;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.controls.Preview;
import com.otaliastudios.cameraview.controls.WhiteBalance;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.gesture.GestureAction;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One instance holds the state for one card, or for one batch. The Task listeners and Handler
 * callbacks below run on the main thread, so the fields they share are only read and written from
 * that thread.
 */
public class CameraReaderActivity extends AppCompatActivity {

    /**
     * outputDir is rewritten by every temp-file call, and both static helpers write into the
     * directory it names; cachedirectry is set once in onCreate.
     */
    static File outputDir,cachedirectry;
    Context context;
    ImageView to_start_scanning, cardimage;
    RelativeLayout gallery_Image_Layout, bottomBtnLayout;
    LinearLayout to_open_gallery, retake_Gallery_BTN, scanNow_BTN, crop_BTN, qr_CodeBTN,cardbatchButton,singleCardButton;
    ImageView Image_From_Gallerry,cardbatchButton_image,singleCardButton_image,templateImage;
    TextView upsideText_Right, downsideText_Left,tapToFocusText,batch_BTN_Text,single_BTN_Text;
    SharedPreferences sharedPreferences;
    ProgressDialog pd;
    ImageView cardPreviewIMage;
    FirebaseVisionImage firebaseVisionImage;
    FirebaseVisionTextRecognizer firebaseVisionTextRecognizer;
    /**
     * Snapshot of the images last sent to recognition, read again afterwards to decide which cache
     * files to write.
     */
    ArrayList<Bitmap> croppedBitmapList;
    /**
     * A single space " " is the "no file yet" value that the intent-building code tests with
     * equals(" ") to decide whether a back-side image exists.
     */
    String galleryimagefile,filePath = " ",filepathbackside = " ";
    Bitmap bMapRotate = null, bp = null, croppedBitmap;
    Uri croppingUri;
    CameraView cameraView;
    /**
     * fromgalleryimageboolean decides whether the recognised card image path comes from
     * galleryimagefile or from croppedBitmapList.
     */
    Boolean rotateimage = false, fromgalleryimageboolean = false;
    LinearLayout orientationIcon;
    /**
     * Viewfinder rectangle in CameraView coordinates; ViewFinderRectangle reads it on every draw,
     * and it stays null until mountViewFinder first runs.
     */
    public Rect cropRectangleDisplayOnly;
    String backupFilePath;
    RelativeLayout batchModeLayout;
    TextView addBackSideImageButton, savePictures, retakepicture,nextPicture;
    /**
     * Recognition results only open ProfileCreatorActivity while this is true; it is set just
     * before each recognition run and cleared when leaving through the back button.
     */
    Boolean acitivityopen = false;
    /**
     * Request code used when asking for READ_EXTERNAL_STORAGE before opening the gallery.
     */
    private final int CONTACTS_PERMISSION = 5001;
    /**
     * Accumulates every recognised text line; onpictureCapture clears it before a camera capture
     * is recognised.
     */
    private List<String> detect_text_data = new ArrayList<>();
    /**
     * Captures for the card in progress: index 0 is the front and index 1, when present, is the
     * back.
     */
    ArrayList<Bitmap> bitmapArrayList ;
    private Handler handler = new Handler();
    private final int SELECT_PICTURE = 101;
    Boolean isbatchMOdeOpen = false;
    /**
     * Batch queue of cached image paths; each entry is either one front path or "front_-_-_-_back"
     * for a card with two sides.
     */
    ArrayList<String> bulkCardsList;
    /**
     * Zero means no profile id was passed in; any other value is forwarded to
     * ProfileCreatorActivity and hides the next-card button.
     */
    int idoFprofile = 0;
    public static final String PROFILE_DATA_KEY = "data_of_scans";
    /**
     * Stored scan count plus the cards queued in this batch, compared against the 500 limit in the
     * next-card handler.
     */
    int scanvalue;
    /**
     * ifVerticalCard picks the overlay labels and skips the rotation in
     * endActivityAndReturnResult. addBacksideofCard marks this screen as capturing only the back
     * of a card whose front was already scanned.
     */
    Boolean ifVerticalCard = false,addBacksideofCard = false;
    /**
     * Text lines from the front side, received through the intent; the back side's lines are
     * appended to them.
     */
    ArrayList<String> backuplist = new ArrayList<>();
    /**
     * Card width-to-height ratio used by both viewfinder rectangle builders.
     */
    private static final double VIEWFINDER_DEFAULT_RATIO = 1.7;
    private List<String> scan_list_data = new ArrayList<>();
    /**
     * Makes sure the vertical template is shown only the first time vertical mode is turned on.
     */
    Boolean ifVerticalTemplateShowed = false;

    @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_camera_reader);
            Window window = CameraReaderActivity.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
            // Must run before the rest of onCreate, because every view field, the progress dialog
            // and both lists used by the handlers below are assigned there.
            InitializeView();
            if(getIntent() != null) { idoFprofile = getIntent().getIntExtra("idoFprofile", 0); if (idoFprofile != 0) nextPicture.setVisibility(View.GONE); }
            // Back-side mode reuses the front side's text list and image path; gallery import and
            // the single/batch switch are turned off because only the camera path supports adding
            // a back.
            if(getIntent() != null && getIntent().hasExtra("addBackSide")) {addBacksideofCard = getIntent().getBooleanExtra("addBackSide",false); backuplist = getIntent().getStringArrayListExtra("backuplist");
                backupFilePath = getIntent().getStringExtra("filePath_backup"); if(addBacksideofCard) {to_open_gallery.setVisibility(View.GONE); disableBatchMode(); } }
            to_open_gallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] permissions = { Manifest.permission.READ_EXTERNAL_STORAGE };
                    // Without the permission, this tap only requests it; the picker opens on a tap
                    // made once access is already granted.
                    if (ContextCompat.checkSelfPermission(CameraReaderActivity.this, permissions[0]) != PackageManager.PERMISSION_GRANTED) ActivityCompat.requestPermissions(CameraReaderActivity.this, permissions, CONTACTS_PERMISSION);
                    else {
                        Intent i = new Intent();
                        i.setType("image/*");
                        i.setAction(Intent.ACTION_GET_CONTENT);
                        // The chosen image comes back in onActivityResult under SELECT_PICTURE.
                        startActivityForResult(Intent.createChooser(i, "Select Picture"), SELECT_PICTURE);
                    }
                }
            });
            cachedirectry = getCacheDir();
            File myFile = new File(cachedirectry, "name" + ".jpg");
            // A stale front image under the fixed name "name.jpg" is removed, except in back-side
            // mode, where it is kept.
            if (myFile.exists() && addBacksideofCard == false) myFile.delete();
            // Ties opening and closing the camera to this activity's lifecycle, so onCameraOpened
            // below fires when the activity starts.
            cameraView.setLifecycleOwner(this);
           setupCameraListeners(cameraView);
            orientationIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ifVerticalCard = !ifVerticalCard;
                    // Remounting redraws the overlay, so the up/down labels switch at once for the
                    // new orientation.
                    mountViewFinder(cameraView);
                    if(ifVerticalCard == true){
                       showToast(getResources().getString(R.string.for_vertical_cards));
                        if(ifVerticalTemplateShowed == false) {
                            tapToFocusText.setVisibility(View.GONE);
                            templateImage.setBackground(getResources().getDrawable(R.drawable.cardtemplate_vertical));
                            templateImage.setVisibility(View.VISIBLE);
                            Handler handler = new Handler();
                            // The template stays for 2000 ms, then the focus hint fades in and is
                            // hidden 2000 ms later, matching the start-up sequence at the end of
                            // onCreate.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    templateImage.setVisibility(View.GONE);
                                    tapToFocusText.setVisibility(View.VISIBLE);
                                    Animation animation = AnimationUtils.loadAnimation(CameraReaderActivity.this, R.anim.fade_in);
                                    tapToFocusText.startAnimation(animation);
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            tapToFocusText.setVisibility(View.GONE);

                                        }
                                    }, 2000);
                                }
                            }, 2000);
                            ifVerticalTemplateShowed = true;
                        }
                    }  else{
                        showToast(getResources().getString(R.string.for_horizontel_cards));
                    }
                }
            });

            addBackSideImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qr_CodeBTN.setVisibility(View.GONE);
                qr_CodeBTN.setVisibility(View.GONE);
                // bitmapArrayList is left intact, so the next capture is appended at index 1 and
                // becomes the back side of the same card.
                batchModeLayout.setVisibility(View.GONE);
                disableBatchMode();
                to_open_gallery.setVisibility(View.GONE);
                orientationIcon.setVisibility(View.VISIBLE);
            }
        });

        savePictures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty batch queue, "save" handles the current capture as a single card
                // and sends it straight to recognition.
                if (bulkCardsList.size() == 0) {
                        pd.show();
                        onpictureCapture(bitmapArrayList);
                } else {
                    if (bitmapArrayList != null) {
                        if (bitmapArrayList.size() == 2) {
                            // File names use the next queue position: with two cards already
                            // queued, the captures become front3.jpg and back3.jpg and are stored
                            // as one entry joined by "_-_-_-_".
                            String frontfilepath = tempFileImageWithoutResizing(CameraReaderActivity.this, bitmapArrayList.get(0),"front"+ String.valueOf(bulkCardsList.size() + 1) );
                            String backfilepath = tempFileImageWithoutResizing(CameraReaderActivity.this,bitmapArrayList.get(1), "back"+String.valueOf(bulkCardsList.size() + 1));
                            bulkCardsList.add(frontfilepath + "_-_-_-_" + backfilepath);
                        } else if (bitmapArrayList.size() == 1) {
                            String frontfilepath = tempFileImageWithoutResizing(CameraReaderActivity.this,bitmapArrayList.get(0),"front"+ String.valueOf(bulkCardsList.size() + 1) );
                            bulkCardsList.add(frontfilepath);
                        }
                    }
                    // Starts a fresh capture list so the next photo begins a new card.
                    bitmapArrayList = new ArrayList<>();
                    savePictures.setText(getResources().getString(R.string.zz_done) + " (" + String.valueOf(bulkCardsList.size()) + ")");
                    Intent intent = new Intent(CameraReaderActivity.this, BulkCardsActivity.class);
                    intent.putExtra("bulkCardsList", bulkCardsList);
                    // The whole queue is passed to BulkCardsActivity, and this activity stays open
                    // behind it.
                    startActivity(intent);
                }
            }
        });
        retakepicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qr_CodeBTN.setVisibility(View.GONE);
                qr_CodeBTN.setVisibility(View.GONE);
                int lastIndex = bitmapArrayList.size() - 1;
                // Drops only the most recent capture, so a retaken back side replaces index 1 and
                // leaves the front in place.
                bitmapArrayList.remove(lastIndex);
                batchModeLayout.setVisibility(View.GONE);
                orientationIcon.setVisibility(View.VISIBLE);
                to_open_gallery.setVisibility(View.GONE);
                disableBatchMode();
            }
        });


            singleCardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Switching mode discards any captures not yet queued, so single and batch
                    // images never mix.
                    bitmapArrayList = new ArrayList<>();
                    isbatchMOdeOpen = false;
                    singleCardButton_image.setBackground(getResources().getDrawable(R.drawable.single_card_selected));
                    cardbatchButton_image.setBackground(getResources().getDrawable(R.drawable.batch_card_unselected));
                    showToast(getResources().getString((R.string.single_mode)));

                }
            });
            cardbatchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bitmapArrayList = new ArrayList<>();
                    isbatchMOdeOpen = true;
                    singleCardButton_image.setBackground(getResources().getDrawable(R.drawable.single_card_unselected));
                    cardbatchButton_image.setBackground(getResources().getDrawable(R.drawable.batch_card_selected));
                    showToast(getResources().getString((R.string.zz_batchmode)));
                }
            });

        nextPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qr_CodeBTN.setVisibility(View.GONE);
                // The stored scan count under "your_int_key" in the "SCANS" preferences is added
                // to the cards already queued; for example, 495 stored plus 5 queued reaches 500
                // and shows the plan dialog instead of queuing.
                scanvalue = sharedPreferences.getInt("your_int_key", 0);
                scanvalue = scanvalue + bulkCardsList.size();
                qr_CodeBTN.setVisibility(View.GONE);
                if (scanvalue >= 500) {
                    queryCompleteDialoge();
                }else{
                    if (bitmapArrayList != null) {
                        if (bitmapArrayList.size() == 2) {
                            String frontfilepath = tempFileImageWithoutResizing(CameraReaderActivity.this, bitmapArrayList.get(0),"front"+ String.valueOf(bulkCardsList.size() + 1) );
                            String backfilepath = tempFileImageWithoutResizing(CameraReaderActivity.this, bitmapArrayList.get(1), "back"+String.valueOf(bulkCardsList.size() + 1));
                            bulkCardsList.add(frontfilepath + "_-_-_-_" + backfilepath);
                        } else {
                            // Any capture count other than two is queued as a front-only entry.
                            String frontfilepath = tempFileImageWithoutResizing(CameraReaderActivity.this, bitmapArrayList.get(0),"front"+ String.valueOf(bulkCardsList.size() + 1) );
                            bulkCardsList.add(frontfilepath);
                        }
                    }
                    // After queuing, the capture list and the batch panel are reset and the
                    // add-back button shown again, so the next shot starts a new card.
                    bitmapArrayList = new ArrayList<>();
                    savePictures.setText(getResources().getString(R.string.zz_done) + " (" + String.valueOf(bulkCardsList.size()) + ")");
                    batchModeLayout.setVisibility(View.GONE);
                    disableBatchMode();
                    to_open_gallery.setVisibility(View.GONE);
                    addBackSideImageButton.setVisibility(View.VISIBLE);
                    orientationIcon.setVisibility(View.VISIBLE);

                }
            }
        });

        qr_CodeBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(CameraReaderActivity.this, QrScanner.class);
                // Request code 102 is the QR branch in onActivityResult.
                startActivityForResult(i, 102);
            }
        });
        crop_BTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(CameraReaderActivity.this, CropActivity.class);
                    // croppingUri is only set after a gallery image has been picked in
                    // onActivityResult.
                    i.putExtra("croppingUri",croppingUri.toString());
                    if (idoFprofile != 0) i.putExtra("idoFprofile", idoFprofile);
                    if(getIntent() != null && getIntent().hasExtra("addBackSide")) { i.putExtra("addBackSide",addBacksideofCard); i.putExtra("backuplist",backuplist);
                        i.putExtra("filePath_backup",backupFilePath); }
                    startActivity(i);

                }
            });

            scanNow_BTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (croppingUri != null) {
                        try {
                            pd.show();
                            fromgalleryimageboolean = true;
                            // The full-resolution bitmap is used for recognition, while the cached
                            // "name" file is the 700 by 480 resized copy that is later sent as the
                            // card image.
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), croppingUri);
                            galleryimagefile = tempFileImage(CameraReaderActivity.this,bitmap,"name");
                            // Recognition starts one second later on the main-thread handler;
                            // acitivityopen must be true before the results arrive, or they are
                            // ignored.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    acitivityopen = true;
                                        runTextRecognition(bitmap, null);
                                }
                            }, 1000);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
            });

            retake_Gallery_BTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent();
                    i.setType("image/*");
                    i.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(i, "Select Picture"), SELECT_PICTURE);
                }
            });
            tapToFocusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tapToFocusText.setVisibility(View.GONE);
                }
            });

            Handler handler = new Handler();
            // Start-up hint sequence: after 2000 ms the template is hidden and the focus hint
            // fades in, then the hint is hidden after another 2000 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    templateImage.setVisibility(View.GONE);
                    tapToFocusText.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(CameraReaderActivity.this, R.anim.fade_in);
                    tapToFocusText.startAnimation(animation);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                          tapToFocusText.setVisibility(View.GONE);

                        }
                    }, 2000);
                }
            }, 2000);

        }

    private void setupCameraListeners(CameraView cameraView) {
        // The viewfinder is mounted only after the camera opens, so the CameraView already has a
        // size when the rectangle is computed from it.
        cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onCameraOpened(CameraOptions options) {
                setupCamera(cameraView, options);
                setupCameraButtons(cameraView);
                mountViewFinder(cameraView);
            }

            @Override
            public void onCameraClosed() {

            }

            @Override
            public void onCameraError(@NonNull CameraException exception) {

            }

            @Override
            public void onPictureTaken(PictureResult result) {
                // The snapshot is decoded off the listener and delivered to OnBitmapReady.
                result.toBitmap(new OnBitmapReady());
            }
        });
    }

    public void mountViewFinder(CameraView cameraView) {
            // The vertical-card rectangle is used in both orientations; only the labels and the
            // later rotation depend on ifVerticalCard.
            Rect rect = createDynamicRectWithAspectRatio_VerticalCards(cameraView.getWidth(), cameraView.getHeight());
            cropRectangleDisplayOnly = new Rect(rect.left, rect.top, rect.right, rect.bottom);
            // Replace the previously mounted viewfinder overlay
            if (cameraView.getChildCount() == 5) cameraView.removeViewAt(4);
            // The overlay reads cropRectangleDisplayOnly, so that field must be assigned before
            // the view is added and drawn.
            cameraView.addView(new ViewFinderRectangle(this));
        }

        private Rect createDynamicRectWithAspectRatio(int width, int height) {
            // Margins of 3% of the width on each side, with the height from the ratio: width 1080
            // and height 1920 give frameWidth 32 and half-height (1080-64)/1.7/2 = 298, so the
            // rectangle is (32, 662, 1048, 1258).
            int frameWidth = width * 3 / 100;
            int top = (int) height / 2;
            // Despite its name, bottom is the half-height measured from the vertical centre.
            int bottom = (int) ((((width - (2 * frameWidth)) / VIEWFINDER_DEFAULT_RATIO)) / 2) ;
            int right = width - frameWidth;
            return new Rect(frameWidth, top - bottom, right, top + bottom);
        }
        private Rect createDynamicRectWithAspectRatio_VerticalCards(int width, int height) {
            // Margins of 15% of the width, with a half-height of inner width / 1.7 / 0.7: width
            // 1080 and height 1920 give frameWidth 162, half-height 756/1.7/0.7 = 635, and the
            // rectangle (162, 325, 918, 1595).
            int frameWidth = width * 15 / 100;
            int top = (int) height / 2;
            int bottom = (int) ((((width - (2 * frameWidth)) / VIEWFINDER_DEFAULT_RATIO)) / .7);
            int right = width - frameWidth;
            return new Rect(frameWidth, top - bottom, right, top + bottom);
        }



    /**
     * Turns a captured snapshot into the card image: it crops to the viewfinder, rotates it in
     * horizontal mode, then either keeps it for batch mode or sends it straight to recognition.
     */
    public void endActivityAndReturnResult(Bitmap bitmap) {
            // Crop bitmap to the viewfinder rectangle
            Bitmap croppedBitmap = cropBitmapUsingCropRect(bitmap);
            Bitmap polishedBitmap;
            if (ifVerticalCard == false) {
                bp = croppedBitmap;
                Matrix matrix = new Matrix();
                // A -90 degree rotation turns the image counter-clockwise, so a card photographed
                // lengthwise inside the tall viewfinder comes out landscape.
                matrix.postRotate(-90);
                bMapRotate = croppedBitmap;
                bMapRotate = Bitmap.createBitmap(bp, 0, 0, bp.getWidth(), bp.getHeight(), matrix, true);
                // The unrotated crop is recycled here, so only bMapRotate may be used after this
                // point.
                bp.recycle();
                bp = null;
                polishedBitmap = bMapRotate;
            } else {
                bMapRotate = croppedBitmap;
                polishedBitmap = bMapRotate;
            }
            // Runs on the UI thread because the views and bitmapArrayList are changed here.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Glide.with(CameraReaderActivity.this).load(polishedBitmap).into(cardPreviewIMage);
                    if (isbatchMOdeOpen) {
                        bitmapArrayList.add(polishedBitmap);
                        // Once front and back are both held, the add-back button is hidden, so a
                        // card never gets more than two sides this way.
                        if (bitmapArrayList.size() >= 2) {
                            addBackSideImageButton.setVisibility(View.GONE);
                        }
                        batchModeLayout.setVisibility(View.VISIBLE);
                        orientationIcon.setVisibility(View.GONE);

                    } else {
                        pd.show();
                        // In single mode the image is appended to the capture list, which may
                        // already hold a front when a back side was added.
                        bitmapArrayList.add(polishedBitmap);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onpictureCapture(bitmapArrayList);
                            }
                        });

                    }

                }
            });
        }

        private Bitmap cropBitmapUsingCropRect(Bitmap bitmap) {
            // The rectangle is recomputed from the bitmap's own size, not the view's, using the
            // same percentages. It crops only when it fits inside the bitmap: a 1920 by 1080
            // bitmap gives half-height 1129, a rectangle 2258 tall, so the uncropped bitmap is
            // returned.
            Rect rect = createDynamicRectWithAspectRatio_VerticalCards(bitmap.getWidth(), bitmap.getHeight());
            if (rect.width() < bitmap.getWidth() && rect.height() < bitmap.getHeight()) {
                return Bitmap.createBitmap(bitmap, rect.left,rect.top, rect.width(), rect.height());
            } else {
                return bitmap;
            }
        }

        public void setupCamera(CameraView cameraView, CameraOptions options) {
            cameraView.setMode(Mode.PICTURE);
            cameraView.setEngine(Engine.CAMERA2);
            cameraView.setPreview(Preview.GL_SURFACE);
            cameraView.setUseDeviceOrientation(false);
            cameraView.setFacing(Facing.BACK);
            cameraView.setFlash(Flash.OFF);
            cameraView.setWhiteBalance(WhiteBalance.AUTO);
            cameraView.setHdr(Hdr.ON);
            cameraView.setPictureFormat(PictureFormat.JPEG);
            cameraView.setAudio(Audio.OFF);
            cameraView.setPlaySounds(false);
            cameraView.setPictureMetering(true);
            // The preview runs at the highest frame rate the camera reports.
            cameraView.setPreviewFrameRate(options.getPreviewFrameRateMaxValue());

            if (options.isAutoFocusSupported()) {
                // Snapshot metering is turned off only on devices that support autofocus, where a
                // tap is mapped to autofocus instead.
                cameraView.setPictureSnapshotMetering(false);
                cameraView.mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS);
            }
            if (options.isZoomSupported()) {
                // Zoom starts fully out, and pinching changes it.
                cameraView.setZoom(0.0F);
                cameraView.mapGesture(Gesture.PINCH, GestureAction.ZOOM);
            }

        }

        public void setupCameraButtons(CameraView cameraView) {
            to_start_scanning.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The isTakingPicture check stops a second tap from starting an overlapping
                    // snapshot.
                    if (!cameraView.isTakingPicture()) {
                        cameraView.takePictureSnapshot();

                    }
                }
            });

        }

        public void InitializeView() {
            retake_Gallery_BTN = findViewById(R.id.retake_BTN);
            scanNow_BTN = findViewById(R.id.scan_Now);
            crop_BTN = findViewById(R.id.crop_BTN);
            gallery_Image_Layout = findViewById(R.id.image_From_Gallery_Layot);
            qr_CodeBTN = findViewById(R.id.cameraScreen_QrBTN);
            single_BTN_Text = findViewById(R.id.single_BTN_text);
            batch_BTN_Text = findViewById(R.id.batch_BTN_text);
            tapToFocusText = findViewById(R.id.focusText);
            templateImage = findViewById(R.id.templateImage);
            upsideText_Right = findViewById(R.id.upsideText_Right);
            downsideText_Left = findViewById(R.id.downsideText_Left);
            // Mode 0 is MODE_PRIVATE; the "SCANS" file holds the scan counter read by the
            // next-card handler.
            sharedPreferences = getSharedPreferences("SCANS",0);
            pd = new ProgressDialog(CameraReaderActivity.this);
            // One progress dialog is reused for every recognition; each exit path of recognition
            // dismisses it.
            pd.setMessage(getResources().getString(R.string.zz_scanningcardinprocess));
            pd.setCanceledOnTouchOutside(false);
            // Both lists are created here so the handlers never see them null.
            bulkCardsList = new ArrayList<>();
            bitmapArrayList = new ArrayList<>();
            bottomBtnLayout = findViewById(R.id.bottomBTNLayout);
            orientationIcon = findViewById(R.id.orientationIcon);
            nextPicture = findViewById(R.id.next_Card_Picture);
            batchModeLayout = findViewById(R.id.batchmodeLayout);
            addBackSideImageButton = findViewById(R.id.add_backside);
            savePictures = findViewById(R.id.savePictures);
            retakepicture = findViewById(R.id.retakepicture);
            cardPreviewIMage = findViewById(R.id.cardMAinImage);
            cardbatchButton = findViewById(R.id.cardbatchButton);
            cardbatchButton_image = findViewById(R.id.cardbatchButton_image);
            singleCardButton = findViewById(R.id.singleCardButton);
            singleCardButton_image = findViewById(R.id.singleCardButton_image);
            Image_From_Gallerry = findViewById(R.id.imagefromgallry);
            to_open_gallery = findViewById(R.id.to_open_gallery);
            to_start_scanning = findViewById(R.id.to_scan_start);
            cardimage = findViewById(R.id.cardimage);
            cameraView = findViewById(R.id.camera);

        }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Writes the bitmap, resized to exactly 700 by 480, as a JPEG at quality 100 to
     * cacheDir/name.jpg, replacing any existing file. The path is returned even when writing
     * fails, and failures are only logged.
     */
    public static String tempFileImage(Context context, Bitmap bitmap, String name) {
        outputDir = context.getCacheDir();
        File imageFile = new File(outputDir, name + ".jpg");
        if (imageFile.exists()) {
            imageFile.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(imageFile);
            try {
                // The resize does not keep the aspect ratio; see getResizedBitmap.
                bitmap = getResizedBitmap(bitmap, 700, 480);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (Exception e) {
                Log.e("ExceptionTwo", String.valueOf(e));
            }
            out.flush();
            out.close();
        } catch (Exception e) {
            Log.e("ExceptionTwo", String.valueOf(e));
        }
        return imageFile.getAbsolutePath();
    }

    /**
     * Same as tempFileImage but keeps the original size; it is used for batch-queue files so
     * BulkCardsActivity receives full-resolution captures.
     */
    public static String tempFileImageWithoutResizing(Context context, Bitmap bitmap, String name) {
        outputDir = context.getCacheDir();
        File imageFile = new File(outputDir, name + ".jpg");
        if (imageFile.exists()) {
            imageFile.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(imageFile);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (Exception e) {
                Log.e("ExceptionTwo", String.valueOf(e));
            }
            out.flush();
            out.close();
        } catch (Exception e) {
            Log.e("ExceptionTwo", String.valueOf(e));
        }
        return imageFile.getAbsolutePath();
    }
        @Override
        public void onBackPressed() {
            try {
                // When the gallery preview is showing, back returns to the camera view instead of
                // leaving the screen.
                if (Image_From_Gallerry.getVisibility() == View.VISIBLE && gallery_Image_Layout.getVisibility() == View.VISIBLE) {
                    gallery_Image_Layout.setVisibility(View.GONE);
                    Image_From_Gallerry.setVisibility(View.GONE);
                    cameraView.setVisibility(View.VISIBLE);
                    to_start_scanning.setVisibility(View.VISIBLE);
                    to_open_gallery.setVisibility(View.VISIBLE);
                    bottomBtnLayout.setVisibility(View.VISIBLE);
                    orientationIcon.setVisibility(View.VISIBLE);
                    downsideText_Left.setVisibility(View.VISIBLE);
                    upsideText_Right.setVisibility(View.VISIBLE);
                } else {
                    // Otherwise the screen is left by explicitly opening MainActivity and
                    // finishing.
                    acitivityopen = false;
                    startActivity(new Intent(CameraReaderActivity.this, MainActivity.class));
                    finish();
                }
            } catch (NullPointerException e) {
                Log.e("ExceptionTwo", String.valueOf(e));
            }
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Every branch below runs only for RESULT_OK, so a cancelled picker, QR scan or crop
            // does nothing.
            if (resultCode == RESULT_OK) {
                if (requestCode == SELECT_PICTURE) {
                    Uri selectedImageUri = data.getData();
                    if (null != selectedImageUri) {
                        // Keeping the URI lets the crop and scan buttons work on the selected
                        // image.
                        croppingUri = selectedImageUri;
                        setimaage(selectedImageUri);
                    }
                }
                if (requestCode == 102) {
                    if (data == null) {
                        return;
                    }
                    // The scanned QR text gets a trailing newline and is appended to
                    // scan_list_data, which keeps growing over repeated scans while this activity
                    // lives.
                    String s = data.getStringExtra("com.blikoon.qrcodescanner.got_qr_scan_relult");
                    StringBuilder sb = new StringBuilder();
                    sb.append(s).append("\n");
                    String scanned = sb.toString();
                    scan_list_data.add(scanned);
                    Intent intent = new Intent(this , ProfileCreatorActivity.class);
                    intent.putStringArrayListExtra("profile_data_key_scan", (ArrayList<String>) scan_list_data);
                    intent.putExtra("SCAN_COMPLETED", true);
                    // Clears the static manual-entry flag on MainActivity before opening the
                    // profile editor with the scanned data.
                    MainActivity.tomanuallyadd = false;
                    startActivity(intent);
                }
                // A cropped image follows the same route as the scan button: it is cached as
                // "name" and recognised after one second.
                if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    if (resultCode == RESULT_OK) {
                        Uri resultUri = result.getUri();
                        if (null != resultUri) {
                            try {
                                pd.show();
                                fromgalleryimageboolean = true;
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                                galleryimagefile = tempFileImage(CameraReaderActivity.this,bitmap,"name");
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        acitivityopen = true;
                                        runTextRecognition(bitmap,null);
                                    }
                                }, 1000);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                        Exception error = result.getError();
                    }
                }
            }
        }

        /**
         * Swaps the camera UI for the gallery preview; onBackPressed reverses exactly these
         * visibility changes.
         */
        public void setimaage(Uri selectedImageUri) {
            if (selectedImageUri != null) {
                bottomBtnLayout.setVisibility(View.GONE);
                cameraView.setVisibility(View.GONE);
                gallery_Image_Layout.setVisibility(View.VISIBLE);
                Image_From_Gallerry.setVisibility(View.VISIBLE);
                orientationIcon.setVisibility(View.GONE);
                downsideText_Left.setVisibility(View.GONE);
                upsideText_Right.setVisibility(View.GONE);
                Glide.with(this).load(selectedImageUri).into(Image_From_Gallerry);
            }
        }

        /**
         * Scales each axis on its own, so the output is always newWidth by newHeight: 1400 by 960
         * scales by 0.5 both ways, while 1000 by 1000 scales by 0.7 and 0.48 and stretches the
         * image.
         */
        public static Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
            int width = bm.getWidth();
            int height = bm.getHeight();
            float scaleWidth = ((float) newWidth) / width;
            float scaleHeight = ((float) newHeight) / height;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            // Filtering is off, so scaling uses nearest-neighbour sampling.
            Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
            return resizedBitmap;
        }

        /**
         * Receives the decoded snapshot; a null bitmap, meaning decoding failed, is dropped and
         * nothing happens.
         */
        class OnBitmapReady implements BitmapCallback {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                if (bitmap != null) endActivityAndReturnResult(bitmap);
            }
        }

        /**
         * Prepares the captures for recognition and starts it with the list form of
         * runTextRecognition.
         */
        public void onpictureCapture(ArrayList<Bitmap> takenbitmapList) {
            fromgalleryimageboolean = false;
            // The caller often passes bitmapArrayList itself; the field is replaced before the
            // loop, so the loop still walks the caller's original list and copies each image into
            // the new field and into croppedBitmapList.
            bitmapArrayList = new ArrayList<>();
            croppedBitmapList = new ArrayList<>();
            for (int i = 0; i < takenbitmapList.size(); i++) {
                Bitmap bitmap = takenbitmapList.get(i);
                // acitivityopen becomes true only when at least one image is present.
                acitivityopen = true;
                // Clearing inside the loop empties the text list before recognition, so only this
                // capture's lines reach the profile.
                detect_text_data.clear();
                try {
                    bitmapArrayList.add(bitmap);
                    croppedBitmapList.add(bitmap);
                } catch (Exception e) {
                    Log.e(getClass().getSimpleName(), "Error writing file", e);
                }
            }
            // The single-bitmap argument is null, so runTextRecognition takes the list branch.
            runTextRecognition(null,croppedBitmapList);
        }

    /**
     * Starts text recognition on either one bitmap (bitmapslist null) or a list; two or more
     * images are stacked into one image by combineImageIntoOne. Results go to
     * processTextRecognitionResultVision, and any failure retries through
     * runTextRecognition_Offline with the same inputs.
     */
    public void runTextRecognition(Bitmap bitmap ,ArrayList<Bitmap> bitmapslist) {

        try {
            // The cloud recognizer is chosen when a connected network exists, and the on-device
            // one otherwise.
            if(isNetworkAvailable()) {
            new FirebaseVisionCloudTextRecognizerOptions.Builder()
                    .setLanguageHints(Arrays.asList("en"))
                    .build();
            firebaseVisionTextRecognizer = FirebaseVision.getInstance().getCloudTextRecognizer();}
            else firebaseVisionTextRecognizer = FirebaseVision.getInstance().getOnDeviceTextRecognizer();
            if(bitmapslist != null) {
                // An empty list throws IndexOutOfBoundsException here; it is caught below and
                // recognition does not start.
                firebaseVisionImage = FirebaseVisionImage.fromBitmap(bitmapslist.size() >= 2 ? combineImageIntoOne(bitmapslist): bitmapslist.get(0));
                firebaseVisionTextRecognizer.processImage(firebaseVisionImage).addOnSuccessListener(new OnSuccessListener<FirebaseVisionText>() {
                    @Override
                    public void onSuccess(FirebaseVisionText firebaseVisionText) {
                        processTextRecognitionResultVision(firebaseVisionText);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        runTextRecognition_Offline(bitmap,bitmapslist);
                    }
                });
            }
            else{
                firebaseVisionImage = FirebaseVisionImage.fromBitmap(bitmap);
                firebaseVisionTextRecognizer.processImage(firebaseVisionImage).addOnSuccessListener(new OnSuccessListener<FirebaseVisionText>() {
                    @Override
                    public void onSuccess(FirebaseVisionText firebaseVisionText) {
                        processTextRecognitionResultVision(firebaseVisionText);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        runTextRecognition_Offline(bitmap,bitmapslist);
                    }
                });
            }
        }catch (IndexOutOfBoundsException e){
                e.printStackTrace();
        }
            catch (NullPointerException e){
                e.printStackTrace();
            }

        }
    /**
     * Retries with the on-device recognizer only; if that also fails, the progress dialog is
     * dismissed and the user is asked to rescan, which ends the attempt.
     */
    public void runTextRecognition_Offline(Bitmap bitmap , ArrayList<Bitmap> bitmapslist){
        try {
            firebaseVisionTextRecognizer = FirebaseVision.getInstance().getOnDeviceTextRecognizer();
            if(bitmapslist != null) {
                firebaseVisionImage = FirebaseVisionImage.fromBitmap(bitmapslist.size() >= 2 ? combineImageIntoOne(bitmapslist): bitmapslist.get(0));
                firebaseVisionTextRecognizer.processImage(firebaseVisionImage).addOnSuccessListener(new OnSuccessListener<FirebaseVisionText>() {
                    @Override
                    public void onSuccess(FirebaseVisionText firebaseVisionText) {
                        processTextRecognitionResultVision(firebaseVisionText);

                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        pd.dismiss();
                        Toast.makeText(CameraReaderActivity.this, "Please Scan Card Again"+"\n"+e.getMessage(), Toast.LENGTH_LONG).show();
                        e.printStackTrace();

                    }
                });
            }
            else{
                firebaseVisionImage = FirebaseVisionImage.fromBitmap(bitmap);
                firebaseVisionTextRecognizer.processImage(firebaseVisionImage).addOnSuccessListener(new OnSuccessListener<FirebaseVisionText>() {
                    @Override
                    public void onSuccess(FirebaseVisionText firebaseVisionText) {
                        processTextRecognitionResultVision(firebaseVisionText);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        pd.dismiss();
                        Toast.makeText(CameraReaderActivity.this, "Please Scan Card Again"+"\n"+e.getMessage(), Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                });

            }
        }catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }
        catch (NullPointerException e){
            e.printStackTrace();
        }
    }
    /**
     * Turns the recognised blocks into one list entry per text line, writes the card images to the
     * cache, and opens ProfileCreatorActivity with the lines and paths.
     */
    private void processTextRecognitionResultVision(FirebaseVisionText texts) {
        try {
            List<FirebaseVisionText.TextBlock> blocks = texts.getTextBlocks();
            StringBuilder s = new StringBuilder();
            // No text at all: in single mode the captures are discarded so the next shot starts
            // clean, while in batch mode they are kept.
            if (blocks.size() == 0) {
                showToast(getResources().getString(R.string.no_text_found_please_rescan));
                if(isbatchMOdeOpen == false) bitmapArrayList = new ArrayList<>();
                pd.dismiss();
                return;
            }
            for (FirebaseVisionText.TextBlock block : texts.getTextBlocks()) {
                // Multi-line blocks are split so every line becomes its own entry; for example
                // "Jane\nManager" adds two entries.
                if (block.getText().contains("\n")) {
                    String[] arr = block.getText().split("\n");
                    for (String str : arr) {
                        s.append(str).append("\n");
                        detect_text_data.add(str);
                    }
                } else {
                    s.append(block.getText()).append("\n");
                    detect_text_data.add(block.getText());
                }
            }
            // The results are acted on only after a capture or gallery scan set acitivityopen.
            if (detect_text_data != null && acitivityopen == true) {
                try {
                    // Gallery scans reuse the file already written by the scan or crop path.
                    if (fromgalleryimageboolean) filePath = galleryimagefile;
                    else{
                        // Two captures are saved as front "name" and back "namebackside". One
                        // capture is saved as the back in back-side mode and as the front
                        // otherwise.
                        if(croppedBitmapList.size() == 2) {
                            filepathbackside = tempFileImage(getApplicationContext(),croppedBitmapList.get(1) , "namebackside");
                            filePath = tempFileImage(getApplicationContext(),croppedBitmapList.get(0) ,"name");
                        }
                        else{
                            if(addBacksideofCard) filepathbackside = tempFileImage(getApplicationContext(),croppedBitmapList.get(0) , "namebackside");
                            else filePath = tempFileImage(getApplicationContext(),croppedBitmapList.get(0) , "name");
                        }
                    }
                } catch (Exception e) {
                    Log.e(context.getClass().getSimpleName(), "Error writing file", e);
                }
                pd.dismiss();
                // In back-side mode the new lines are appended to the front's lines, and the front
                // image path received through the intent is sent as cardimage.
                if(addBacksideofCard){
                    MainActivity.tomanuallyadd = false;
                    Intent i = new Intent(this, ProfileCreatorActivity.class);
                    if(backuplist != null) {
                        backuplist.addAll(detect_text_data);
                        i.putStringArrayListExtra(PROFILE_DATA_KEY, (ArrayList<String>) backuplist);}
                    else i.putStringArrayListExtra(PROFILE_DATA_KEY, (ArrayList<String>) detect_text_data);
                    // The ifBacthMode extra is true whenever a back-side file exists.
                    if(filepathbackside == null || filepathbackside.equals(" ")) i.putExtra("ifBacthMode",false);
                    else { i.putExtra("cardimagebackside", filepathbackside);i.putExtra("ifBacthMode",true); }
                    if(backupFilePath != null) i.putExtra("cardimage",backupFilePath);
                    if (idoFprofile != 0) i.putExtra("idoFprofile", idoFprofile);
                        startActivity(i);
                    finish();
                }
                else {
                    MainActivity.tomanuallyadd = false;
                    Intent i = new Intent(this, ProfileCreatorActivity.class);
                    // In the normal case only this scan's lines are sent, with the front path
                    // written above.
                    i.putStringArrayListExtra(PROFILE_DATA_KEY, (ArrayList<String>) detect_text_data);
                    if (filepathbackside == null || filepathbackside.equals(" ")) i.putExtra("ifBacthMode", false);
                    else {
                        i.putExtra("cardimagebackside", filepathbackside);
                        i.putExtra("ifBacthMode", true);
                    }
                    if (idoFprofile != 0) i.putExtra("idoFprofile", idoFprofile);
                    i.putExtra("cardimage", filePath);
                    startActivity(i);
                    finish();
                }
            }
        }catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }
    }
    /**
     * Variant for the newer ML Kit Text result with the same steps and extras as
     * processTextRecognitionResultVision, except that its back-side branch does not forward
     * idoFprofile.
     */
    private void processTextRecognitionResult(Text texts) {
        List<Text.TextBlock> blocks = texts.getTextBlocks();
        StringBuilder s = new StringBuilder();
        if (blocks.size() == 0) {
            showToast(getResources().getString(R.string.no_text_found_please_rescan));
            if(isbatchMOdeOpen == false) bitmapArrayList = new ArrayList<>();
            pd.dismiss();
            return;
        }
        for (Text.TextBlock block : texts.getTextBlocks()) {
            if (block.getText().contains("\n")) {
                String[] arr = block.getText().split("\n");
                for (String str : arr) {
                    s.append(str).append("\n");
                    detect_text_data.add(str);
                }
            } else {
                s.append(block.getText()).append("\n");
                detect_text_data.add(block.getText());
            }
        }
        if (detect_text_data != null && acitivityopen) {
            try {
                if (fromgalleryimageboolean) filePath = galleryimagefile;
                else{
                    if(croppedBitmapList.size() == 2) {
                        filepathbackside = tempFileImage(getApplicationContext(),croppedBitmapList.get(1) , "namebackside");
                        filePath = tempFileImage(getApplicationContext(),croppedBitmapList.get(0) ,"name");
                    }
                    else{
                        if(addBacksideofCard) filepathbackside = tempFileImage(getApplicationContext(),croppedBitmapList.get(0) , "namebackside");
                        else filePath = tempFileImage(getApplicationContext(),croppedBitmapList.get(0) , "name");
                    }
                }
            } catch (Exception e) {
                Log.e(context.getClass().getSimpleName(), "Error writing file", e);
            }
            pd.dismiss();
            if(addBacksideofCard){
                MainActivity.tomanuallyadd = false;
                Intent i = new Intent(this, ProfileCreatorActivity.class);
                if(backuplist != null) {
                    backuplist.addAll(detect_text_data);
                    i.putStringArrayListExtra(PROFILE_DATA_KEY, (ArrayList<String>) backuplist);}
                else i.putStringArrayListExtra(PROFILE_DATA_KEY, (ArrayList<String>) detect_text_data);
                if(filepathbackside == null || filepathbackside.equals(" ")) i.putExtra("ifBacthMode",false);
                else { i.putExtra("cardimagebackside", filepathbackside);i.putExtra("ifBacthMode",true); }
                if(backupFilePath != null) i.putExtra("cardimage",backupFilePath);
                startActivity(i);
                finish();
            }
            else {
                MainActivity.tomanuallyadd = false;
                Intent i = new Intent(this, ProfileCreatorActivity.class);
                i.putStringArrayListExtra(PROFILE_DATA_KEY, (ArrayList<String>) detect_text_data);
                if (filepathbackside == null || filepathbackside.equals(" ")) i.putExtra("ifBacthMode", false);
                else {
                    i.putExtra("cardimagebackside", filepathbackside);
                    i.putExtra("ifBacthMode", true);
                }
                if (idoFprofile != 0) i.putExtra("idoFprofile", idoFprofile);
                i.putExtra("cardimage", filePath);
                startActivity(i);
                finish();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // A dialog still showing when its activity is destroyed would leak its window, so it
            // is dismissed here.
            if (pd.isShowing()) pd.dismiss();
        } catch (NullPointerException e) { e.printStackTrace(); }
    }

    /**
     * Stacks the bitmaps vertically on one ARGB_8888 canvas, so front and back can be recognised
     * in a single call. The height is the sum of the heights, each image is drawn at the left
     * edge, and a narrower image leaves the rest of its row transparent.
     */
    private Bitmap combineImageIntoOne(ArrayList<Bitmap> bitMapArrayList) {
        int w = 0, h = 0;
        for (int i = 0; i < bitMapArrayList.size(); i++) {
            // The width is the larger of each adjacent pair, and the last pair wins; for two
            // images it is simply the wider one, for example 756 and 700 giving 756.
            if (i < bitMapArrayList.size() - 1)
                w = bitMapArrayList.get(i).getWidth() > bitMapArrayList.get(i + 1).getWidth() ? bitMapArrayList.get(i).getWidth() : bitMapArrayList.get(i + 1).getWidth();
            h += bitMapArrayList.get(i).getHeight();
        }

        Bitmap temp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(temp);

        int top = 0;
        for (int i = 0; i < bitMapArrayList.size(); i++) {
            Log.d("HTML", "Combine: " + i + "/" + bitMapArrayList.size() + 1);
            if (i == 0)
            top = 0;
            else {
            // Each image starts where the previous one ended: with a first image 1270 high, the
            // second is drawn at top 1270 on a canvas 1270 plus its own height tall.
            top += bitMapArrayList.get(i - 1).getHeight();
            }
            canvas.drawBitmap(bitMapArrayList.get(i), 0f, top, null);
            }
        return temp;
    }


    /**
     * Shown when the scan limit is reached; cancel closes it, and purchase opens MainActivity with
     * showProDialogue set.
     */
    public void queryCompleteDialoge(){
        LayoutInflater layoutInflater = LayoutInflater.from(CameraReaderActivity.this);
        View dialogView = layoutInflater.inflate(R.layout.plansdialoguebox, null);
        AlertDialog deleteDialog = new AlertDialog.Builder(CameraReaderActivity.this).create();
        deleteDialog.setView(dialogView);
        Button cancel = dialogView.findViewById(R.id.cancle);
        Button purchase = dialogView.findViewById(R.id.purchase);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.cancel();
            }
        });
        purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    // Hides any soft keyboard before leaving for MainActivity.
                    inputMethodManager.hideSoftInputFromWindow(new View(getApplicationContext()).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                Intent intent = new Intent(CameraReaderActivity.this, MainActivity.class);
                intent.putExtra("showProDialogue",true);
                startActivity(intent);
                deleteDialog.cancel();
            }
        });
        deleteDialog.show();
        // The window background is set after show(), because the dialog's window is used for it
        // here, and the transparent background lets the inflated layout's own shape show.
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
    /**
     * Centred short toast built on the application context.
     */
    public void showToast(String toastText) {
        Toast toast = Toast.makeText(getApplicationContext(), toastText, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    /**
     * Hides both mode buttons so the mode cannot change partway through a card or a back-side
     * capture.
     */
    public void disableBatchMode() {
        cardbatchButton.setVisibility(View.GONE);
        singleCardButton.setVisibility(View.GONE);
    }
        /**
         * Overlay added on top of the CameraView: it dims the whole preview, cuts the viewfinder
         * back out, and draws corner brackets plus orientation hints.
         */
        private class ViewFinderRectangle extends View {
        private Paint overlayPaint;
        private Paint clearPaint;
        private Paint blueRectPaint;
        private Paint textPaint;
        private Rect rect;

        public ViewFinderRectangle(Context context) {
            super(context);

            // Semi-transparent dark overlay
            overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Alpha 180 of 255 leaves the preview faintly visible around the viewfinder.
            overlayPaint.setColor(getResources().getColor(R.color.blackColor));
            overlayPaint.setAlpha(180);
            overlayPaint.setStyle(Paint.Style.FILL);

            //Clear Paint
            clearPaint = new Paint();
            // CLEAR mode erases pixels, so drawing the rectangle with this paint removes the dim
            // layer inside it.
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));


            // Corner frame paint
            blueRectPaint = new Paint();
            blueRectPaint.setStyle(Paint.Style.STROKE);
            blueRectPaint.setStrokeWidth(5);
            blueRectPaint.setColor(getResources().getColor(R.color.qr_code_white));
            blueRectPaint.setStrokeJoin(Paint.Join.MITER);

            textPaint = new Paint();
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(35);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void onDraw(Canvas canvas) {
            // The rectangle comes from the activity field, so each remount with a new rectangle is
            // picked up on the next draw.
            rect = cropRectangleDisplayOnly;
            if (rect != null) {
                // Draw the dimmed overlay
                canvas.drawPaint(overlayPaint);

                //Draw clear rect (Real viewFinder)
                canvas.drawRect(rect, clearPaint);

                // Horizontal mode relies on the two side TextViews for its hints; vertical mode
                // draws its labels 30 px above and 60 px below the frame and hides those views.
                if(ifVerticalCard == false) {
                    upsideText_Right.setVisibility(View.VISIBLE);
                    downsideText_Left.setVisibility(View.VISIBLE);
                }else {
                    canvas.drawText(getResources().getString(R.string.zz_thissideup), (float) getWidth() / 2, rect.top - 30, textPaint);
                    canvas.drawText(getResources().getString(R.string.zz_thissidedown), (float) getWidth() / 2, rect.bottom + 60, textPaint);
                    upsideText_Right.setVisibility(View.GONE);
                    downsideText_Left.setVisibility(View.GONE);
                }

                // Corner brackets are 100 px long on each side of every corner.
                canvas.drawPath(createCornersPath(rect.left, rect.top, rect.right, rect.bottom, 100), blueRectPaint);
            }
        }

        /**
         * paths from the rectangle corners
         */
        private Path createCornersPath(int left, int top, int right, int bottom, int cornerLength) {
            // Each corner is a separate subpath started with moveTo, so only the four L-shapes are
            // stroked: with left 162, top 325 and length 100, the top-left bracket runs from
            // (162,425) to (162,325) to (262,325).
            Path cornersPath = new Path();
            // Top left
            cornersPath.moveTo(left, top + cornerLength);
            cornersPath.lineTo(left, top);
            cornersPath.lineTo(left + cornerLength, top);
            // Top right
            cornersPath.moveTo(right - cornerLength, top);
            cornersPath.lineTo(right, top);
            cornersPath.lineTo(right, top + cornerLength);
            // Bottom left
            cornersPath.moveTo(left, bottom - cornerLength);
            cornersPath.lineTo(left, bottom);
            cornersPath.lineTo(left + cornerLength, bottom);
            // Bottom right
            cornersPath.moveTo(right - cornerLength, bottom);
            cornersPath.lineTo(right, bottom);
            cornersPath.lineTo(right, bottom - cornerLength);
            return cornersPath;
        }
    }

    /**
     * True only when an active network exists and reports itself connected; it picks cloud or
     * on-device recognition.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
