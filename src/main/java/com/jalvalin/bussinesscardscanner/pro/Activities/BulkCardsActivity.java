/*
 * Turns a batch of saved business-card photos into stored profiles and contacts. onCreate reads
 * image paths from the intent into PhotoModel entries. A background task then decodes each card's
 * front and optional back image, stacks them into one bitmap and sends it to Firebase ML text
 * recognition, using the cloud recognizer when a network is connected. Each recognition callback
 * splits the text into lines, generateProfile sorts them by heuristics into shared profile fields,
 * and validateAndCreateProfile stores a Profile, optional image files and contacts. listPosition
 * picks the PhotoModel each recognition outcome belongs to.
 */
package com.jalvalin.bussinesscardscanner.pro.Activities;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.jalvalin.bussinesscardscanner.pro.DataBase.ProfileDao;
import com.jalvalin.bussinesscardscanner.pro.Model.PhotoModel;
import com.jalvalin.bussinesscardscanner.pro.Model.Profile;
import com.jalvalin.bussinesscardscanner.pro.R;
import com.jalvalin.bussinesscardscanner.pro.Utils.FireBaseUserPreferences;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.text.FirebaseVisionText;
import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * All parsing state lives in instance fields that each card's pass overwrites. generateProfile and
 * validateAndCreateProfile both run inside the recognition success callback, so only one card's
 * values are meaningful between the start of one and the end of the other.
 */
public class BulkCardsActivity extends AppCompatActivity {

    /**
     * Rebuilt for every card in doInBackground and again in onpictureCapture; it holds the front
     * bitmap first and the back bitmap second when both files exist.
     */
    ArrayList<Bitmap> bitmapArrayList;
    /**
     * Collects the recognized lines for the current card. It is the very list handed to
     * generateProfile, which clears it at the end, and onpictureCapture also clears it on the UI
     * thread before the next request is posted. Creating it as an ArrayList is what lets the
     * callbacks cast it to ArrayList.
     */
    private final List<String> detect_text_data = new ArrayList<>();

    /**
     * Front image, decoded again in validateAndCreateProfile just before its source file is
     * deleted; it feeds the cache copy and the optional saved image.
     */
    Bitmap bitmap;
    /**
     * Absolute path of the cache JPEG that tempFileImage writes for the front side; savetocontacts
     * decodes this file to build the contact photo.
     */
    String renamePath;
    FireBaseUserPreferences fireBaseUserPreferences;
    /**
     * Obtained through getInstance in onCreate; saveProfile inserts each valid Profile through it.
     */
    private ProfileDao profileDao;
    Profile profile;
    /**
     * Formats the save time placed in each profile's Card Saved text.
     */
    DateFormat dateFormat;

    /**
     * Set only when the stored uid is not the literal text null and the user is logged in;
     * otherwise it stays null.
     */
    String userId;

    ArrayList<String> bulkCardsList;
    ArrayList<PhotoModel> photoModelArrayList;
    ArrayList<Bitmap> croppedBitmapList;

    /**
     * Parsed card fields. generateProfile resets every one of them to an empty string before
     * parsing and then fills them, and validateAndCreateProfile and savetocontacts read them
     * afterwards, so each card overwrites the previous card's values.
     */
    String profileName;
    String profileEmail;
    String profileJobTitle;
    String profileCompany;
    String profileAddress;
    String profilePhone1;
    String profilePhone2;
    String profilePhone3;
    String profilePhone4;
    String profilePhone5;
    String profilePhone6;
    String profileWebsite;

    //temporary variables
    List<String> genericCandidates = new ArrayList<>();
    /**
     * Candidate lists that generateProfile recreates on every call; genericCandidates holds lines
     * that were neither phones nor emails and feeds the name, company and job-title choices.
     */
    List<String> nameCandidates = new ArrayList<>();
    List<String> companyCandidates = new ArrayList<>();
    /**
     * Starts as the default preferences, but validateAndCreateProfile reassigns it to the SCANS
     * file, so any later read through this field no longer sees the default preferences.
     */
    SharedPreferences sharedPreferences;
    /**
     * Static cache directory, assigned on every tempFileImage call from the context passed in.
     */
    static File outputDir;

    InputImage inputImage;
    FirebaseVisionImage firebaseVisionImage;
    /**
     * Chosen again on every runTextRecognition call according to the network state at that moment.
     */
    FirebaseVisionTextRecognizer firebaseVisionTextRecognizer;

    /**
     * Set per card by validateAndCreateProfile: true when the PhotoModel has a back path, which
     * switches profile creation to the two-image storage path.
     */
    Boolean      isBackSidedCard = false;
    /**
     * Holds a single space until a two-sided card writes its back-side cache copy.
     */
    String renamePathBackside    = " ";
    Bitmap bitmapbackside;
    /**
     * Whether validateAndCreateProfile also writes full images and thumbnails through SaveImagea;
     * it defaults to true when the preference key is absent.
     */
    boolean      isautosaveimage = false;
    Boolean profilesaved= false;
    /**
     * Contact auto-save mode; only the value phone_contacts_save makes saveToChosenContacts insert
     * a contact with no account.
     */
    String  myStrValueIForContacts= "";
    /**
     * Account name used for a second contact insert, with everything from the first --- onward
     * removed in onCreate.
     */
    String  myStrValue_MaiL = " ";
    /**
     * Index into photoModelArrayList of the card the next recognition outcome belongs to. It is
     * advanced in validateAndCreateProfile, on an empty result and in the failure listener.
     */
    int listPosition = 0;
    /**
     * Lines judged to be parts of an address; they are joined with spaces into profileAddress.
     */
    List<String> addressCandidates = new ArrayList<>();
    String myStrValue_Backup = " ";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Preferences and contact settings are loaded before the background task starts, since the
        // recognition callbacks read isautosaveimage and the contact settings for every card.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulk_cards);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.blackColor));
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        fireBaseUserPreferences = new FireBaseUserPreferences(this);
        if (!fireBaseUserPreferences.getUid().equals("null")) {
            if (fireBaseUserPreferences.isUserLogin()) {
                userId = fireBaseUserPreferences.getUid();
            }
        }
        bitmapArrayList = new ArrayList<>();
        croppedBitmapList = new ArrayList<>();
        photoModelArrayList = new ArrayList<>();
        profileDao = ProfileDao.getInstance(this);
        // Locale.ENGLISH keeps the formatted digits and separators independent of the device
        // language; the pattern separates the date from the time with three spaces.
        dateFormat = new SimpleDateFormat("yyyy/MM/dd   HH:mm", Locale.ENGLISH);


        isautosaveimage          = sharedPreferences.getBoolean("isautosaveimage",true);
        myStrValueIForContacts    = fireBaseUserPreferences.getSettingAutoSaveMobile();
        myStrValue_MaiL      = fireBaseUserPreferences.getSettingAutoSaveGmail();
        // Only the text before the first --- is kept, so a stored value such as account---suffix
        // becomes account; a value without the separator is used unchanged.
        if (myStrValue_MaiL.contains("---")){
            myStrValue_MaiL = myStrValue_MaiL.split("---")[0];
        }
        if (getIntent() != null){
            bulkCardsList = new ArrayList<>();
            // The list made on the previous line is replaced by the extra, so bulkCardsList is
            // null when the intent carries no bulkCardsList extra, and then nothing is processed.
            bulkCardsList = getIntent().getStringArrayListExtra("bulkCardsList");
            if (bulkCardsList != null){
                for (String url : bulkCardsList){
                    PhotoModel model = new PhotoModel();

                    // An entry may hold a front path and a back path joined by _-_-_-_, as in
                    // front.jpg_-_-_-_back.jpg, which splits into two parts. With three or more
                    // parts, or an empty back part (split drops trailing empty strings), only the
                    // front path is set.
                    if (url.contains("_-_-_-_")){
                        String[] separated = url.split("_-_-_-_");

                        if (separated.length ==2){
                            model.setFilePathFront(separated[0]);
                            model.setFilePathBack(separated[1]);
                        }
                        else{
                            model.setFilePathFront(separated[0]);
                        }
                    }
                    else {
                        model.setFilePathFront(url);
                    }
                    // Every entry yields one PhotoModel in intent order, and that order is what
                    // listPosition indexes later.
                    photoModelArrayList.add(model);
                }
                // An empty list still starts the task, which then posts the return to MainActivity
                // with no delay.
                SaveBulkCards saveBulkCards = new SaveBulkCards();
                saveBulkCards.execute();
            }
        }
    }

    /**
     * Decodes each card's images off the UI thread and hands them to onpictureCapture. Recognition
     * is only posted to the UI thread from there, so doInBackground can finish before any result
     * arrives; profiles are created later, from the recognition callbacks.
     */
    private class SaveBulkCards extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 1 decodes every image at full resolution.
                options.inSampleSize = 1;
                options.inJustDecodeBounds = false;
                for (int i = 0; i < photoModelArrayList.size(); i++) {
                    PhotoModel model = photoModelArrayList.get(i);
                    // A fresh list per card keeps one card's front and back from mixing with the
                    // previous card's bitmaps.
                    bitmapArrayList = new ArrayList<>();
                    if (model.getFilePathFront() != null) {
                        File file = new File(model.getFilePathFront());
                        // A path whose file does not exist is skipped without notice, so a card
                        // may reach onpictureCapture with only one bitmap.
                        if (file.exists()) {
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                             bitmapArrayList.add(bitmap);
                        }
                    }
                    if (model.getFilePathBack()!= null) {
                        File file = new File(model.getFilePathBack());
                        if (file.exists()) {
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                            bitmapArrayList.add(bitmap);
                        }
                    }
                    // Runs on the background thread; the methods it calls post their UI-bound
                    // steps through runOnUiThread.
                    onpictureCapture(bitmapArrayList);
                }
            } catch (Exception e) {
                Log.e("BCARD", "exception", e);
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // The delay is one second per card, so three cards wait 3000 ms before
                // MainActivity opens.
                int totalBulkSize = photoModelArrayList.size();
                // Created in onPostExecute, which runs on the main thread, so the no-argument
                // Handler posts to the main looper.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(BulkCardsActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("fromBulkActivity", true);
                        startActivity(intent);

                    }

                }, totalBulkSize * 1000);// one second per card
            } catch (Exception e) {
                Log.e("BCARD", "exception", e);
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    /**
     * Writes the bitmap, scaled to exactly 700 by 480, as a quality-100 JPEG named name plus .jpg
     * in the cache directory, deleting any file of that name first. The absolute path is returned
     * even when writing failed, so callers cannot tell a failure from success by the result.
     */
    public static String tempFileImage(Context context, Bitmap bitmap, String name) {
        outputDir = context.getCacheDir();
        File imageFile = new File(outputDir, name + ".jpg");

        if (imageFile.exists()) {
            imageFile.delete();
        }
        try {
            OutputStream outputStream = new FileOutputStream(imageFile);
            try {
                // The inner catch lets a scaling or compression failure still reach the flush and
                // close of the stream.
                getResizedBitmap(bitmap, 700, 480).compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            } catch (Exception e) {
                Log.e("ExceptionTwo", String.valueOf(e));
            }
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            Log.e("ExceptionTwo", String.valueOf(e));
            Log.e("BCARD", "exception", e);
        }

        return imageFile.getAbsolutePath();
    }

    /**
     * Scales each axis on its own, so the aspect ratio is not kept: 1400x960 to 700x480 is 0.5 on
     * both axes, while 1000x1000 becomes 0.7 wide and 0.48 high. The false argument turns off
     * filtering of the source.
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        // "RECREATE" THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(
                bm, 0, 0, width, height, matrix, false);

        return resizedBitmap;
    }

    /**
     * Stacks the bitmaps vertically in list order on one ARGB_8888 canvas. Height is the sum of
     * all heights and width is the larger width of neighbouring images, so a front of 800x500 and
     * a back of 900x400 give a 900x900 image with the back drawn from y 500.
     */
    private Bitmap combineImageIntoOne(ArrayList<Bitmap> bitmapList) {

        Bitmap bitmap;
        int w = 0, h = 0;

        for (int i = 0; i < bitmapList.size(); i++) {

            if (i < bitmapList.size() - 1) {
                w = bitmapList.get(i).getWidth() > bitmapList.get(i + 1).getWidth() ? bitmapList.get(i)
                        .getWidth() : bitmapList.get(i + 1).getWidth();
            }
            h += bitmapList.get(i).getHeight();
        }

        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // top is the running sum of the heights already drawn, so each image starts directly below
        // the previous one.
        int top = 0;
        for (int i = 0; i < bitmapList.size(); i++) {
            Log.d("HTML", "Combine: " + i + "/" + bitmapList.size() + 1);

            if (i == 0)
                top = 0;
            else
                top += bitmapList.get(i - 1).getHeight();

            canvas.drawBitmap(bitmapList.get(i), 0f, top, null);
        }
        return bitmap;
    }


    /**
     * Collects the card's bitmap references into fresh lists and passes one of them to
     * runTextRecognition. The clear of detect_text_data is posted to the UI thread before
     * runTextRecognition posts its request, so on the main queue the previous card's lines are
     * gone before the new result can be added.
     */
    public void onpictureCapture(ArrayList<Bitmap> photoBitmapList) {

        bitmapArrayList = new ArrayList<>();
        croppedBitmapList = new ArrayList<>();

        for (int i = 0; i < photoBitmapList.size(); i++) {

            Bitmap bitmap = photoBitmapList.get(i);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    detect_text_data.clear();
                }
            });
            try {
                bitmapArrayList.add(bitmap);
                croppedBitmapList.add(bitmap);
            } catch (Exception e) {
                Log.e("BCARD", "exception", e);
                e.printStackTrace();
                Log.e(getClass().getSimpleName(), "Error writing file", e);
            }
        }
        runTextRecognition(croppedBitmapList);
    }

    /**
     * Picks the cloud recognizer when a network is connected and the on-device one otherwise, then
     * recognizes one image per card: two or more bitmaps are stacked by combineImageIntoOne, and a
     * single one is used as it is. A null list does nothing.
     */
    public void runTextRecognition(ArrayList<Bitmap> bitmapList) {

        if (isNetworkAvailable()) {
            firebaseVisionTextRecognizer = FirebaseVision.getInstance().getCloudTextRecognizer();
        } else {
            firebaseVisionTextRecognizer = FirebaseVision.getInstance().getOnDeviceTextRecognizer();
        }

        if (bitmapList != null) {
            Bitmap bitmap;
            if (bitmapList.size() >= 2) {
                bitmap = combineImageIntoOne(bitmapList);
            } else {
                bitmap = bitmapList.get(0);
            }
            firebaseVisionImage = FirebaseVisionImage.fromBitmap(bitmap);
            // Final copies are captured by the posted Runnable, so the next card reassigning these
            // fields cannot change which image or recognizer this request uses.
            final FirebaseVisionImage visionImage = firebaseVisionImage;
            final FirebaseVisionTextRecognizer recognizer = firebaseVisionTextRecognizer;
            inputImage = InputImage.fromBitmap(bitmap, 0);

            // processImage is started on the UI thread, and its listeners, registered without an
            // executor, also run on the main thread, which is where generateProfile and
            // validateAndCreateProfile then execute.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recognizer.processImage(visionImage)
                            .addOnSuccessListener(new OnSuccessListener<FirebaseVisionText>() {
                                @Override
                                public void onSuccess(FirebaseVisionText firebaseVisionText) {
                                    processTextRecognitionResultVision(firebaseVisionText);
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    e.printStackTrace();
                                    // A failed request creates no profile but still advances
                                    // listPosition, so the next result is matched to the next
                                    // PhotoModel.
                                    listPosition++;
                                }
                            });
                 }
            });
        }
    }

    /**
     * An empty result also advances listPosition without creating a profile. Otherwise every block
     * is split at newlines and each line is appended to detect_text_data, which generateProfile
     * then parses.
     */
    private void processTextRecognitionResultVision(FirebaseVisionText firebaseVisionText) {

        if (firebaseVisionText.getTextBlocks().size() == 0) {
            listPosition++;
            return;
        } else {
            for (FirebaseVisionText.TextBlock block : firebaseVisionText.getTextBlocks()) {
                if (block.getText().contains("\n")) {
                    String[] separated = block.getText().split("\n");
                    detect_text_data.addAll(Arrays.asList(separated));
                } else {
                    detect_text_data.add(block.getText());
                }
            }

            if (detect_text_data != null) {
                try {
                    // The cast holds because detect_text_data is created as an ArrayList;
                    // generateProfile receives this same list and clears it when done.
                    generateProfile((ArrayList<String>) detect_text_data);
                } catch (Exception e) {
                    Log.e("BCARD", "exception", e);
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same line collection for an ML Kit Text result, except that an empty result returns without
     * touching listPosition.
     */
    private void processTextRecognitionResult(Text texts) {

        if (texts.getTextBlocks().size() == 0) {
            return;
        } else {
            for (Text.TextBlock block : texts.getTextBlocks()) {
                if (block.getText().contains("\n")) {
                    String[] separated = block.getText().split("\n");
                    detect_text_data.addAll(Arrays.asList(separated));
                } else {
                    detect_text_data.add(block.getText());
                }
            }

            if (detect_text_data != null) {
                try {
                    generateProfile((ArrayList<String>) detect_text_data);
                } catch (Exception e) {
                    Log.e("BCARD", "exception", e);
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Resets all parsed fields and candidate lists, classifies every line as phone, email,
     * website, address or generic text, derives a name and company from the best email line, picks
     * the final values and ends by calling validateAndCreateProfile. An exception anywhere is
     * caught at the end, and then no profile is created for this card.
     */
    void generateProfile(ArrayList<String> card_text) {

        // These maps count how often each phone text or email line was seen; the entry with the
        // highest count is chosen later.
        Map<String, Integer> phoneCandidates = new HashMap<>();
        HashMap<String, Integer> emailCandidates = new HashMap<>();
        genericCandidates = new ArrayList<>();
        nameCandidates = new ArrayList<>();
        companyCandidates = new ArrayList<>();
        addressCandidates = new ArrayList<>();
        profileName = "";
        profileJobTitle = "";
        profileWebsite = "";
        profileEmail = "";
        profileCompany = "";
        profileAddress = "";
        profilePhone1 = "";
        profilePhone2 = "";
        profilePhone3 = "";
        profilePhone4 = "";
        profilePhone5 = "";
        profilePhone6 = "";

        // One try covers the whole parse, including the final validateAndCreateProfile call.
        try {
            // languages without the name, company and city lists take the simple path
            if (!(Locale.getDefault().getDisplayLanguage().equals("English") ||

                    Locale.getDefault().getDisplayLanguage().equals("French") ||
                    Locale.getDefault().getDisplayLanguage().equals("Spanish") ||
                    Locale.getDefault().getDisplayLanguage().equals("German") ||
                    Locale.getDefault().getDisplayLanguage().equals("Norwegian") ||
                    Locale.getDefault().getDisplayLanguage().equals("Polish") ||
                    Locale.getDefault().getDisplayLanguage().equals("Swedish") ||
                    Locale.getDefault().getDisplayLanguage().equals("Finnish") ||

                    Locale.getDefault().getDisplayLanguage().equals("Indonesian") ||
                    Locale.getDefault().getDisplayLanguage().equals("Italian") ||
                    Locale.getDefault().getDisplayLanguage().equals("Malay") ||
                    Locale.getDefault().getDisplayLanguage().equals("Portuguese") ||
                    Locale.getDefault().getDisplayLanguage().equals("Turkish") ||
                    Locale.getDefault().getDisplayLanguage().equals("Filipino"))
            ) {

                // Each entry is split at newlines again, so a caller passing whole blocks instead
                // of single lines is handled the same way.
                if (card_text != null && !card_text.isEmpty()) {
                    //split each OCR block into lines and classify them
                    for (String ocr_text : card_text) {
                        String[] split_ocr_text = ocr_text.split("\n");
                        for (String split_text : split_ocr_text) {

                            // found is nonzero when the line gave a phone number or an email; such
                            // lines are kept out of the generic candidates below.
                            int emailCount = 0;
                            int phoneCount = selectPhoneNumber(split_text, phoneCandidates);
                            emailCount += selectEmail(split_text, emailCandidates);
                            int found = phoneCount + emailCount;
                            //Get all links
                            if ((split_text.length() > 20) && (split_text.contains(" ") || split_text.contains(", "))) {

                                if (split_text.contains(" ")) {
                                    String[] split = split_text.split(" ");
                                    for (String split_element : split) {
                                        if (!split_element.contains("@")) {
                                            filterWebsite(split_element);
                                        }
                                    }
                                }

                                if (split_text.contains(", ")) {
                                    String[] split = split_text.split(", ");
                                    for (String split_element : split) {
                                        if (!split_element.contains("@")) {
                                            filterWebsite(split_element);
                                        }
                                    }
                                }

                                // A line with a double space is split at it too; such a line also
                                // contains a single space, so its words were already tested above.
                                if (split_text.contains("  ")) {
                                    String[] split = split_text.split("  ");
                                    for (String split_element : split) {
                                        if (!split_element.contains("@")) {
                                            filterWebsite(split_element);
                                        }
                                    }
                                }
                            }
                            // The whole line is tested as well unless it contains @, so email
                            // lines never become the website.
                            if (!split_text.contains("@")) {
                                filterWebsite(split_text);
                            }

                            // Matching is by substring on the lower-cased line, so a word that
                            // merely contains a keyword, such as estate containing state, also
                            // marks the line as an address. A matching line can still become a
                            // generic candidate if selectRest does not reject it.
                            if (split_text.toLowerCase().contains("centre") ||
                                    split_text.toLowerCase().contains("basement") ||
                                    split_text.toLowerCase().contains("province") ||
                                    split_text.toLowerCase().contains("society") ||
                                    split_text.toLowerCase().contains("city") ||
                                    split_text.contains("#") ||
                                    split_text.toLowerCase().contains("floor") ||
                                    split_text.toLowerCase().contains("road") ||
                                    split_text.toLowerCase().contains("mall") ||
                                    split_text.toLowerCase().contains("p#") ||
                                    split_text.toLowerCase().contains("opposite") ||
                                    split_text.toLowerCase().contains("colony") ||
                                    split_text.toLowerCase().contains("center") ||
                                    split_text.toLowerCase().contains("garden") ||
                                    split_text.toLowerCase().contains("plaza") ||
                                    split_text.toLowerCase().contains("town") ||
                                    split_text.toLowerCase().contains("nearby") ||
                                    split_text.toLowerCase().contains("adjacent") ||
                                    split_text.toLowerCase().contains("avenue") ||
                                    split_text.toLowerCase().contains("boulevard") ||
                                    split_text.toLowerCase().contains("street") ||
                                    split_text.toLowerCase().contains("block") ||
                                    split_text.toLowerCase().contains("lane") ||
                                    split_text.toLowerCase().contains("suite") ||
                                    split_text.toLowerCase().contains("state") ||
                                    split_text.toLowerCase().contains("valley") ||
                                    split_text.toLowerCase().contains("campus") ||
                                    split_text.toLowerCase().contains("east") ||
                                    split_text.toLowerCase().contains("west") ||
                                    split_text.toLowerCase().contains("north") ||
                                    split_text.toLowerCase().contains("south") ||

                                    split_text.toLowerCase().contains("chamber")) {
                                addressCandidates.add(split_text);
                            }

                            // Only lines with neither a phone number nor an email go to
                            // selectRest, which filters them and merges overlapping entries.
                            if (found == 0) {
                                selectRest(split_text, genericCandidates);
                            }
                        }
                    }
                    // Address lines are joined in the order they were read, each followed by a
                    // space, so the result keeps a trailing space.
                    if(!addressCandidates.isEmpty())
                    {
                        StringBuilder builder = new StringBuilder();
                        for (String address: addressCandidates
                        ) {
                            builder.append(address);
                            builder.append(" ");

                        }
                        profileAddress = builder.toString();
                    }

                    // getBestCandidate returns an empty string for an empty map, which isNotBlank
                    // rejects, leaving profilePhone1 empty.
                    String phoneCandidate = getBestCandidate(phoneCandidates);
                    if (StringUtils.isNotBlank(phoneCandidate)) {
                        // The filter keeps digits, commas, whitespace, plus signs, parentheses and
                        // hyphens, so Ph +12 (34) 5678 becomes a leading space followed by +12
                        // (34) 5678.
                        profilePhone1 = phoneCandidate.replaceAll("[^0-9,\\s+()-]", "");
                    }
                    // Further numbers fill slots 2 to 6 only while the map has enough entries, so
                    // at most six numbers are kept.
                    if (phoneCandidates.size() > 1) {
                        String phoneCandidateEnd = getBestCandidateSecondphoneNumber(phoneCandidates, 2);
                        if (StringUtils.isNotBlank(phoneCandidateEnd)) {
                            profilePhone2 = phoneCandidateEnd.replaceAll("[^0-9,\\s+()-]", "");
                        }
                    }
                    if (phoneCandidates.size() > 2) {
                        String phoneCandidateEnd = getBestCandidateSecondphoneNumber(phoneCandidates, 3);
                        if (StringUtils.isNotBlank(phoneCandidateEnd)) {
                            profilePhone3 = phoneCandidateEnd.replaceAll("[^0-9,\\s+()-]", "");
                        }
                    }
                    if (phoneCandidates.size() > 3) {
                        String phoneCandidateEnd = getBestCandidateSecondphoneNumber(phoneCandidates, 4);
                        if (StringUtils.isNotBlank(phoneCandidateEnd)) {
                            profilePhone4 = phoneCandidateEnd.replaceAll("[^0-9,\\s+()-]", "");
                        }
                    }
                    if (phoneCandidates.size() > 4) {
                        String phoneCandidateEnd = getBestCandidateSecondphoneNumber(phoneCandidates, 5);
                        if (StringUtils.isNotBlank(phoneCandidateEnd)) {
                            profilePhone5 = phoneCandidateEnd.replaceAll("[^0-9,\\s+()-]", "");
                        }
                    }
                    if (phoneCandidates.size() > 5) {
                        String phoneCandidateEnd = getBestCandidateSecondphoneNumber(phoneCandidates, 6);
                        if (StringUtils.isNotBlank(phoneCandidateEnd)) {
                            profilePhone6 = phoneCandidateEnd.replaceAll("[^0-9,\\s+()-]", "");
                        }
                    }

                    // The best email line may still carry a label. Only the first label form found
                    // in the order below is removed, and if spaces remain the second
                    // space-separated token is taken as the address.
                    String emailCandidate = getBestCandidate(emailCandidates);
                    if (StringUtils.isNotBlank(emailCandidate)) {

                        String emailText = emailCandidate;
                        if (emailCandidate.contains("Email:")) {
                            emailText = emailCandidate.replaceAll("Email:", "");
                        } else if (emailCandidate.contains("email:")) {
                            emailText = emailCandidate.replaceAll("email:", "");
                        } else if (emailCandidate.contains("E-mail:")) {
                            emailText = emailCandidate.replaceAll("E-mail:", "");
                        } else if (emailCandidate.contains("E-mail :")) {
                            emailText = emailCandidate.replaceAll("E-mail :", "");
                        }


                        // Removing Email: from a line that starts with it leaves a leading space,
                        // so split yields an empty first token and the address as the second; a
                        // line without a label that has a word after the address yields that word
                        // instead.
                        if (emailText.contains(" ")) {
                            String[] split = emailText.split(" ");

                            if (split.length > 1) {
                                profileEmail = split[1].trim();
                            } else {
                                profileEmail = split[0].trim();
                            }


                        } else {
                            profileEmail = emailText.trim();
                        }

                        // Name and domain come from the raw best line, not from the label-stripped
                        // text. selectEmail only accepts lines whose last dot follows the first @,
                        // so the domain part always holds a dot and the substring on the next
                        // lines cannot fail for lack of one.
                        String email_user_name = emailCandidate.substring(0, emailCandidate.indexOf("@"));
                        String email_domain = emailCandidate.substring(emailCandidate.indexOf("@") + 1, emailCandidate.length());
                        // The domain name is the text up to the first dot after the @, so
                        // example.co.uk gives example.
                        String emailDomainName = email_domain.substring(0, email_domain.indexOf("."));
                        StringBuilder nameSB = new StringBuilder();
                        int numParts = 0;
                        // Each dot-separated piece of the local part is capitalised and followed
                        // by a space, so first.last becomes First Last before trimming.
                        for (String namePart : email_user_name.split("\\.")) {
                            numParts++;
                            try {
                                // An empty piece, as between two consecutive dots, makes substring
                                // throw; the catch lets that piece add only its space.
                                nameSB.append(namePart.substring(0, 1).toUpperCase());
                            } catch (IndexOutOfBoundsException ex) {
                                ex.printStackTrace();
                            }
                            if (namePart.length() > 1) {
                                nameSB.append(namePart.substring(1));

                            }
                            nameSB.append(" ");
                        }
                        // The derived name goes into nameCandidates ahead of every generic line,
                        // after the same label removal used for the address text.
                        if (numParts > 0) {
                            emailCandidate = nameSB.toString();

                            if (emailCandidate.contains("Email:")) {
                                emailCandidate = emailCandidate.replaceAll("Email:", "");
                            } else if (emailCandidate.contains("email:")) {
                                emailCandidate = emailCandidate.replaceAll("email:", "");
                            } else if (emailCandidate.contains("E-mail:")) {
                                emailCandidate = emailCandidate.replaceAll("E-mail:", "");
                            } else if (emailCandidate.contains("E-mail :")) {
                                emailCandidate = emailCandidate.replaceAll("E-mail :", "");
                            }


                            nameCandidates.add(emailCandidate.trim());
                        }
                        // Domain names longer than one character that are not on the fixed list of
                        // free mail providers become company candidates in three spellings:
                        // capitalised, upper case and as written.
                        if (emailDomainName.length() > 1) {
                            if (!emailDomainName.equals("googlemail")) {
                                if (!emailDomainName.equals("gmail")) {
                                    if (!emailDomainName.equals("hotmail")) {
                                        if (!emailDomainName.equals("live")) {
                                            if (!emailDomainName.equals("aol")) {
                                                if (!emailDomainName.equals("yandex")) {
                                                    if (!emailDomainName.equals("yahoo")) {
                                                        if (!emailDomainName.equals("outlook")) {
                                                            companyCandidates.add(emailDomainName.substring(0, 1).toUpperCase() +
                                                                    emailDomainName.substring(1));
                                                            companyCandidates.add(emailDomainName.toUpperCase());
                                                            companyCandidates.add(emailDomainName);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Generic lines are appended after the email-derived entries, so those entries
                    // come first in both lists. On this path the job title is simply the first
                    // generic line.
                    nameCandidates.addAll(genericCandidates);
                    companyCandidates.addAll(genericCandidates);
                    if (!genericCandidates.isEmpty())
                        profileJobTitle = genericCandidates.get(0);
                }
            } else {

                // Same line classification as the branch above, plus a lookup in the citiesList
                // resource and a final choice of job title, company and name against the
                // designation, company and name resource lists.
                if (card_text != null && !card_text.isEmpty()) {

                    //split each OCR block into lines and classify them

                    for (String ocr_text : card_text) {
                        String[] split_ocr_text = ocr_text.split("\n");

                        for (String split_text : split_ocr_text) {

                            int emailCount = 0;
                            int phoneCount = selectPhoneNumber(split_text, phoneCandidates);
                            emailCount += selectEmail(split_text, emailCandidates);
                            int found = phoneCount + emailCount;
                            //Get all links
                            if ((split_text.length() > 20) && (split_text.contains(" ") || split_text.contains(", "))) {

                                if (split_text.contains(" ")) {
                                    String[] split = split_text.split(" ");
                                    for (String split_element : split) {
                                        if (!split_element.contains("@")) {
                                            filterWebsite(split_element);
                                        }
                                    }
                                }

                                if (split_text.contains(", ")) {
                                    String[] split = split_text.split(", ");
                                    for (String split_element : split) {
                                        if (!split_element.contains("@")) {
                                            filterWebsite(split_element);
                                        }
                                    }
                                }

                                if (split_text.contains("  ")) {
                                    String[] split = split_text.split("  ");
                                    for (String split_element : split) {
                                        if (!split_element.contains("@")) {
                                            filterWebsite(split_element);
                                        }
                                    }
                                }
                            }
                            if (!split_text.contains("@")) {
                                filterWebsite(split_text);
                            }

                            // check if it have address in it ?
                            if (split_text.toLowerCase().contains("centre") ||
                                    split_text.toLowerCase().contains("basement") ||
                                    split_text.toLowerCase().contains("province") ||
                                    split_text.toLowerCase().contains("society") ||
                                    split_text.toLowerCase().contains("city") ||
                                    split_text.contains("#") ||
                                    split_text.toLowerCase().contains("floor") ||
                                    split_text.toLowerCase().contains("road") ||
                                    split_text.toLowerCase().contains("mall") ||
                                    split_text.toLowerCase().contains("p#") ||
                                    split_text.toLowerCase().contains("opposite") ||
                                    split_text.toLowerCase().contains("colony") ||
                                    split_text.toLowerCase().contains("center") ||
                                    split_text.toLowerCase().contains("garden") ||
                                    split_text.toLowerCase().contains("plaza") ||
                                    split_text.toLowerCase().contains("town") ||
                                    split_text.toLowerCase().contains("nearby") ||
                                    split_text.toLowerCase().contains("adjacent") ||
                                    split_text.toLowerCase().contains("avenue") ||
                                    split_text.toLowerCase().contains("boulevard") ||
                                    split_text.toLowerCase().contains("street") ||
                                    split_text.toLowerCase().contains("block") ||
                                    split_text.toLowerCase().contains("lane") ||
                                    split_text.toLowerCase().contains("suite") ||
                                    split_text.toLowerCase().contains("state") ||
                                    split_text.toLowerCase().contains("valley") ||
                                    split_text.toLowerCase().contains("campus") ||
                                    split_text.toLowerCase().contains("east") ||
                                    split_text.toLowerCase().contains("west") ||
                                    split_text.toLowerCase().contains("north") ||
                                    split_text.toLowerCase().contains("south") ||
                                    split_text.toLowerCase().contains("chamber")) {
                                addressCandidates.add(split_text);
                            }

                            // address frome cityName?
                            String[] array = getResources().getStringArray(R.array.citiesList);
                            for (String city : array) {
                                if (split_text.toLowerCase().contains(city.toLowerCase()) && !split_text.contains("@") && !split_text.contains(".com") && !split_text.contains("www") && !addressCandidates.contains(split_text)) {
                                    addressCandidates.add(split_text);
                                    break;
                                }
                            }

                            if (found == 0) {
                                selectRest(split_text, genericCandidates);
                            }
                        }
                    }
                    if(!addressCandidates.isEmpty())
                    {
                        StringBuilder builder = new StringBuilder();
                        for (String address: addressCandidates
                        ) {
                            builder.append(address);
                            builder.append(" ");

                        }
                        profileAddress = builder.toString();
                    }
                    String phoneCandidate = getBestCandidate(phoneCandidates);
                    if (StringUtils.isNotBlank(phoneCandidate)) {
                        profilePhone1 = phoneCandidate.replaceAll("[^0-9,\\s+()-]", "");
                    }
                    if (phoneCandidates.size() > 1) {
                        String phoneCandidateEnd = getBestCandidateSecondphoneNumber(phoneCandidates, 2);
                        if (StringUtils.isNotBlank(phoneCandidateEnd)) {
                            profilePhone2 = phoneCandidateEnd.replaceAll("[^0-9,\\s+()-]", "");
                        }
                    }
                    if (phoneCandidates.size() > 2) {
                        String phoneCandidateEnd = getBestCandidateSecondphoneNumber(phoneCandidates, 3);
                        if (StringUtils.isNotBlank(phoneCandidateEnd)) {
                            profilePhone3 = phoneCandidateEnd.replaceAll("[^0-9,\\s+()-]", "");
                        }
                    }
                    if (phoneCandidates.size() > 3) {
                        String phoneCandidateEnd = getBestCandidateSecondphoneNumber(phoneCandidates, 4);
                        if (StringUtils.isNotBlank(phoneCandidateEnd)) {
                            profilePhone4 = phoneCandidateEnd.replaceAll("[^0-9,\\s+()-]", "");
                        }
                    }
                    if (phoneCandidates.size() > 4) {
                        String phoneCandidateEnd = getBestCandidateSecondphoneNumber(phoneCandidates, 5);
                        if (StringUtils.isNotBlank(phoneCandidateEnd)) {
                            profilePhone5 = phoneCandidateEnd.replaceAll("[^0-9,\\s+()-]", "");
                        }
                    }
                    if (phoneCandidates.size() > 5) {
                        String phoneCandidateEnd = getBestCandidateSecondphoneNumber(phoneCandidates, 6);
                        if (StringUtils.isNotBlank(phoneCandidateEnd)) {
                            profilePhone6 = phoneCandidateEnd.replaceAll("[^0-9,\\s+()-]", "");
                        }
                    }

                    // Set Email
                    String emailCandidate = getBestCandidate(emailCandidates);
                    if (StringUtils.isNotBlank(emailCandidate)) {
                        String emailText = emailCandidate;
                        if (emailCandidate.contains("Email:")) {
                            emailText = emailCandidate.replaceAll("Email:", "");
                        } else if (emailCandidate.contains("email:")) {
                            emailText = emailCandidate.replaceAll("email:", "");
                        } else if (emailCandidate.contains("E-mail:")) {
                            emailText = emailCandidate.replaceAll("E-mail:", "");
                        } else if (emailCandidate.contains("E-mail :")) {
                            emailText = emailCandidate.replaceAll("E-mail :", "");
                        }
                        if (emailText.contains(" ")) {
                            String[] split = emailText.split(" ");

                            if (split.length > 1) {
                                profileEmail = split[1].trim();
                            } else {
                                profileEmail = split[0].trim();
                            }


                        } else {
                            profileEmail = emailText.trim();
                        }

                        //                                  set Name from Email
                        String email_user_name = emailCandidate.substring(0, emailCandidate.indexOf("@"));
                        String email_domain = emailCandidate.substring(emailCandidate.indexOf("@") + 1, emailCandidate.length());
                        String emailDomainName = email_domain.substring(0, email_domain.indexOf("."));
                        StringBuilder nameSB = new StringBuilder();
                        int numParts = 0;
                        for (String namePart : email_user_name.split("\\.")) {
                            numParts++;
                            try {
                                nameSB.append(namePart.substring(0, 1).toUpperCase());
                            } catch (IndexOutOfBoundsException ex) {
                                ex.printStackTrace();
                            }
                            if (namePart.length() > 1) {
                                nameSB.append(namePart.substring(1));
                            }
                            nameSB.append(" ");
                        }
                        if (numParts > 0) {
                            emailCandidate = nameSB.toString();

                            if (emailCandidate.contains("Email:")) {
                                emailCandidate = emailCandidate.replaceAll("Email:", "");
                            } else if (emailCandidate.contains("email:")) {
                                emailCandidate = emailCandidate.replaceAll("email:", "");
                            } else if (emailCandidate.contains("E-mail:")) {
                                emailCandidate = emailCandidate.replaceAll("E-mail:", "");
                            } else if (emailCandidate.contains("E-mail :")) {
                                emailCandidate = emailCandidate.replaceAll("E-mail :", "");
                            }

                            nameCandidates.add(emailCandidate.trim());
                        }

                        if (emailDomainName.length() > 1) {
                            if (!emailDomainName.equals("googlemail")) {
                                if (!emailDomainName.equals("gmail")) {
                                    if (!emailDomainName.equals("hotmail")) {
                                        if (!emailDomainName.equals("live")) {
                                            if (!emailDomainName.equals("aol")) {
                                                if (!emailDomainName.equals("yandex")) {
                                                    if (!emailDomainName.equals("yahoo")) {
                                                        if (!emailDomainName.equals("outlook")) {
                                                            companyCandidates.add(emailDomainName.substring(0, 1).toUpperCase() +
                                                                    emailDomainName.substring(1));
                                                            companyCandidates.add(emailDomainName.toUpperCase());
                                                            companyCandidates.add(emailDomainName);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    //add all other detect texts into cardInfos Candidates
                    nameCandidates.addAll(genericCandidates);
                    companyCandidates.addAll(genericCandidates);

                    // The first generic line that filterJobTitles accepts becomes the job title
                    // and is removed from the name and company candidates. Until a match is found,
                    // each rejected line leaves the first generic line as the title.
                    if (!genericCandidates.isEmpty()) {

                        try {

                            for (String candidate : genericCandidates) {
                                if (filterJobTitles(candidate)) {
                                    profileJobTitle = candidate;

                                    for (String nameCandidate : nameCandidates
                                    ) {
                                        // Each removal is followed at once by break, since
                                        // continuing a for-each loop after changing its list would
                                        // throw ConcurrentModificationException.
                                        if (nameCandidate.equals(candidate)) {
                                            nameCandidates.remove(candidate);
                                            break;
                                        }
                                    }

                                    for (String companyName : companyCandidates
                                    ) {
                                        if (companyName.equals(candidate)) {
                                            companyCandidates.remove(candidate);
                                            break;
                                        }
                                    }
                                    break;
                                } else {

                                    if (genericCandidates.size() > 0)
                                        profileJobTitle = genericCandidates.get(0);
                                }
                            }


                            //Compare Company Candidates with data base companyNames
                            if (companyCandidates != null) {
                                // The first company candidate that filterCompany accepts wins and
                                // is removed from the names. Each rejected candidate sets a
                                // fallback instead: the first candidate, or the second when the
                                // first equals the first name candidate. If nameCandidates is
                                // empty there, get(0) throws and the catch below ends the
                                // choosing.
                                for (String candidate : companyCandidates) {
                                    if (filterCompany(candidate)) {
                                        profileCompany = candidate;

                                        for (String nameCandidate : nameCandidates
                                        ) {
                                            if (nameCandidate.equals(candidate)) {
                                                nameCandidates.remove(candidate);
                                                break;
                                            }
                                        }
                                        break;
                                    } else {
                                        if (companyCandidates != null) {
                                            if (companyCandidates.size() > 1) {
                                                int index = 0;
                                                if (nameCandidates != null) {
                                                    if (companyCandidates.get(0).equals(nameCandidates.get(0))) {
                                                        if (companyCandidates.size() != 1) {
                                                            index = 1;
                                                        }
                                                    }
                                                }
                                                profileCompany = companyCandidates.get(index);
                                            } else {
                                                try {

                                                    if (companyCandidates.size() > 0)
                                                        profileCompany = companyCandidates.get(0);

                                                } catch (ArrayIndexOutOfBoundsException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            //Compare Name Candidates with data base names
                            if (nameCandidates != null) {
                                // The first name candidate that filterName accepts wins and is
                                // removed from the company and generic lists.
                                for (String candidate : nameCandidates) {
                                    if (filterName(candidate)) {
                                        profileName = candidate;

                                        for (String companyName : companyCandidates
                                        ) {
                                            if (companyName.equals(candidate)) {
                                                companyCandidates.remove(candidate);

                                                // If the removed name had been chosen as the
                                                // company, the company falls back to the first
                                                // remaining candidate; an empty profileCompany is
                                                // excluded by the length check.
                                                if (profileCompany.equals(candidate) && profileCompany.length() > 0) {
                                                    if (companyCandidates.size() > 0)
                                                        profileCompany = companyCandidates.get(0);
                                                }
                                                break;
                                            }
                                        }

                                        for (String jobTitle : genericCandidates
                                        ) {
                                            if (jobTitle.equals(candidate)) {
                                                genericCandidates.remove(candidate);

                                                // Likewise, a job title equal to the chosen name
                                                // falls back to the first remaining generic line.
                                                if (profileJobTitle.equals(candidate)) {
                                                    if (genericCandidates.size() > 0)
                                                        profileJobTitle = genericCandidates.get(0);
                                                }
                                                break;
                                            }
                                        }
                                        break;
                                    } else {
                                        // Without a list match the fallback prefers the second
                                        // candidate: [AB, Line Two] gives Line Two, [Line One, XY]
                                        // gives Line One, and [Line One, Line Two] gives Line Two.
                                        // A single candidate is used as it is.
                                        if (nameCandidates != null) {
                                            if (nameCandidates.size() > 1) {
                                                if (nameCandidates.get(0).length() <= 3) {
                                                    profileName = nameCandidates.get(1);
                                                } else if (nameCandidates.get(1).length() <= 3) {
                                                    profileName = nameCandidates.get(0);
                                                } else {
                                                    profileName = nameCandidates.get(1);
                                                }
                                            } else {
                                                try {

                                                    if (nameCandidates.size() > 0)
                                                        profileName = nameCandidates.get(0);

                                                } catch (ArrayIndexOutOfBoundsException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
            // card_text is detect_text_data itself, so clearing it empties the shared list for the
            // next card before the profile is built.
            card_text.clear();
            validateAndCreateProfile();
        } catch (Exception e) {
            Log.e("BCARD", "exception", e);
            e.printStackTrace();
        }
    }

    /**
     * Compares against the designationList resource with spaces removed from each entry and case
     * ignored. A candidate with spaces matches when any one of its words equals an entry; a
     * candidate without spaces must equal an entry as a whole. Senior Manager matches if Manager
     * is listed.
     */
    public Boolean filterJobTitles(String candidate) {
        String[] candidateSplit = new String[0];
        if (candidate.contains(" ")) {
            candidateSplit = candidate.split(" ");
        }
        String[] jobTitleNameList = getResources().getStringArray(R.array.designationList);
        Boolean foundName = false;
        for (String name : jobTitleNameList) {
            if (name.contains(" ")) {
                name = name.replaceAll(" ", "");
            }

            if (candidateSplit.length != 0) {
                for (String word : candidateSplit) {
                    boolean match = name.toLowerCase().equals(word.toLowerCase());
                    if (match) {
                        foundName = true;
                        break;
                    }
                }
            } else {
                boolean match = candidate.toLowerCase().equals(name.toLowerCase());
                if (match) {
                    foundName = true;
                    break;
                }
            }

        }
        return foundName;
    }

    /**
     * Same matching rules as filterJobTitles, applied to the namesList resource.
     */
    public Boolean filterName(String candidate) {
        String[] candidateSplit = new String[0];
        if (candidate.contains(" ")) {
            candidateSplit = candidate.split(" ");
        }
        String[] companyNameList = getResources().getStringArray(R.array.namesList);
        Boolean foundName = false;
        for (String name : companyNameList) {
            if (name.contains(" ")) {
                name = name.replaceAll(" ", "");
            }

            if (candidateSplit.length != 0) {
                for (String word : candidateSplit) {
                    boolean match = name.toLowerCase().equals(word.toLowerCase());
                    if (match) {
                        foundName = true;
                        break;
                    }
                }
            } else {
                boolean match = candidate.toLowerCase().equals(name.toLowerCase());
                if (match) {
                    foundName = true;
                    break;
                }
            }

        }
        return foundName;
    }

    /**
     * Same matching rules as filterJobTitles, applied to the companynamesList resource.
     */
    public Boolean filterCompany(String candidate) {
        String[] candidateSplit = new String[0];
        if (candidate.contains(" ")) {
            candidateSplit = candidate.split(" ");
        }
        String[] companyNameList = getResources().getStringArray(R.array.companynamesList);
        Boolean foundName = false;
        for (String name : companyNameList) {
            if (name.contains(" ")) {
                name = name.replaceAll(" ", "");
            }

            if (candidateSplit.length != 0) {
                for (String word : candidateSplit) {
                    boolean match = name.toLowerCase().equals(word.toLowerCase());
                    if (match) {
                        foundName = true;
                        break;
                    }
                }
            } else {
                boolean match = candidate.toLowerCase().equals(name.toLowerCase());
                if (match) {
                    foundName = true;
                    break;
                }
            }

        }
        return foundName;
    }


    /**
     * Sets profileWebsite when the candidate starts with www or http, contains facebook or
     * Facebook, or ends with an entry of tlds_List. In one pass only the first label form found
     * below is stripped, the colon forms before the bare Website and Web forms, but later passes
     * over the remaining entries test and strip the already changed text again.
     */
    public void filterWebsite(String candidate) {

        for (String ext : getResources().getStringArray(R.array.tlds_List)) {
            if (candidate.startsWith("www") ||
                    candidate.startsWith("http") ||
                    candidate.contains("facebook") ||
                    candidate.contains("Facebook") ||
                    candidate.startsWith("https") ||
                    candidate.endsWith(ext)) {


                if (candidate.contains("web site:")) {
                    candidate = candidate.replace("web site:", "");
                } else if (candidate.contains("Web site:")) {
                    candidate = candidate.replace("Web site:", "");
                } else if (candidate.contains("Web Site:")) {
                    candidate = candidate.replace("Web Site:", "");
                } else if (candidate.contains("website:")) {
                    candidate = candidate.replace("website:", "");
                } else if (candidate.contains("Website:")) {
                    candidate = candidate.replace("Website:", "");
                } else if (candidate.contains("Website")) {
                    candidate = candidate.replace("Website", "");
                } else if (candidate.contains("website")) {
                    candidate = candidate.replace("website", "");
                } else if (candidate.contains("Web")) {
                    candidate = candidate.replace("Web", "");
                }
                profileWebsite = candidate;
            }
        }
    }


    /**
     * Adds a non-phone, non-email line to the generic candidates unless an entry already contains
     * it. Entries the candidate contains are collected in the loop and removed only after it, or
     * just before the early return, since removing inside the for-each would throw
     * ConcurrentModificationException. An empty candidate is contained in every entry, so it is
     * dropped whenever the list is not empty.
     */
    private void selectRest(String candidate, List<String> block) {
        // Removes duplicates contained in others, e.g. "City A" and "City A, Country B" -> "City A, Country B"
        List<String> duplicates = new ArrayList<>();
        for (String other : block) {
            if (other.contains(candidate)) {
                block.removeAll(duplicates);
                return;
            } else if (candidate.contains(other)) {
                duplicates.add(other);
            }
        }
        block.removeAll(duplicates);
        if (!(
                candidate.contains("www.")
                        || candidate.contains("city")
                        || candidate.contains("City")
                        || candidate.contains("#")
                        || candidate.contains("floor")
                        || candidate.contains("Floor")
                        || candidate.contains("road")
                        || candidate.contains("Road")
                        || candidate.contains("ROAD")
                        || candidate.contains("p#")
                        || candidate.contains("P#")
                        || candidate.contains("opposite")
                        || candidate.contains("Opposite")
                        || candidate.contains("colony")
                        || candidate.contains("Colony")
                        || candidate.contains("Plaza")
                        || candidate.contains("Town")
                        || candidate.contains("Nearby")
                        || candidate.contains("Adjecent")
                        || candidate.contains("Avenue")
                        || candidate.contains("Bulevard")
                        || candidate.contains("Street")
                        || candidate.contains("Block")
                        || candidate.contains("Lane")
                        || candidate.contains("State")
                        || candidate.contains("Valley")
                        || candidate.contains("Campus")
                        || candidate.contains("East")
                        || candidate.contains("West")
                        || candidate.contains("North")
                        || candidate.contains("South")
                        || candidate.contains("Chember")
                        || candidate.contains("@")
                        || candidate.endsWith(".com")
                        || candidate.endsWith(".in")
                        || candidate.endsWith(".pk")
                        || candidate.endsWith(".edu")
                        || candidate.endsWith(".gov")
                        || candidate.endsWith(".org")
                        || candidate.endsWith(".uk")
                        || candidate.endsWith(".net")
                        || candidate.endsWith(".ca")
                        || candidate.endsWith(".de")
                        || candidate.endsWith(".jp")
                        || candidate.endsWith(".fr")
                        || candidate.endsWith(".au")
                        || candidate.endsWith(".us")
                        || candidate.endsWith(".ru")
                        || candidate.endsWith(".ch")
                        || candidate.endsWith(".it")
                        || candidate.endsWith(".mil")
                        || candidate.endsWith(".es")
                        || candidate.endsWith(".no")
                        || candidate.endsWith(".se")
                        || candidate.endsWith(".nl")
        )) {
            block.add(candidate);
        }
    }

    /**
     * Records a line as a phone candidate once it has six digits. For a line without a comma and
     * space, tel: and mob: are removed after lower-casing; when the sixth digit is seen, the text
     * filtered to digits, commas, whitespace, + ( ) and - is stored with count 1 and 1 is
     * returned, so Tel: 012 345 678 is stored as 012 345 678.
     */
    private int selectPhoneNumber(String part, Map<String, Integer> phoneCandidates) {
        String cleanPart = part.toLowerCase().replaceAll("tel:", "").replaceAll("mob:", "").trim();

        // Comma-separated lines are checked part by part, without the tel: and mob: removal.
        // Qualifying parts are stored, but 1 is returned only when the stored count reaches the
        // number of parts; otherwise 0 is returned and the line also goes to selectRest.
        if (part.contains(", ")) {
            int phoneCount = 0;
            String[] split = part.split(", ");
            for (String split_part : split) {

                // An existing key only has its count raised; the lookup uses the part before
                // filtering, while keys are stored after filtering.
                if (phoneCandidates.containsKey(split_part)) {
                    split_part = split_part.replaceAll("[^0-9,\\s+()-]", "");
                    if (split_part.length() >= 6) {
                        Integer value = phoneCandidates.get(split_part);
                        phoneCandidates.put(split_part, value + 1);
                    }
                } else {
                    int digitCount = 0;

                    //the number of digits necessary to consider a match. Six is used here.
                    final int expectedDigits = 6;

                    for (char ch : split_part.toCharArray()) {
                        if (Character.isDigit(ch)) {
                            digitCount++;
                        }
                        Character.isAlphabetic(ch);

                        if (digitCount == expectedDigits) {
                            split_part = split_part.replaceAll("[^0-9,\\s+()-]", "");
                            if (split_part.length() >= 6) {
                                phoneCandidates.put(split_part, 1);
                                phoneCount++;
                            }
                            if (phoneCount == split.length)
                                return 1;
                        }
                    }
                }

            }
        } else {
            if (phoneCandidates.containsKey(cleanPart)) {
                cleanPart = cleanPart.replaceAll("[^0-9,\\s+()-]", "");
                if (cleanPart.length() >= 6) {
                    Integer value = phoneCandidates.get(cleanPart);
                    phoneCandidates.put(cleanPart, value + 1);
                }
            } else {
                int digitCount = 0;

                //the number of digits necessary to consider a match. Six is used here.
                final int expectedDigits = 6;

                for (char ch : cleanPart.toCharArray()) {
                    if (Character.isDigit(ch)) {
                        digitCount++;
                    }
                    Character.isAlphabetic(ch);

                    if (digitCount == expectedDigits) {
                        cleanPart = cleanPart.replaceAll("[^0-9,\\s+()-]", "");
                        if (cleanPart.length() >= 6) {
                            phoneCandidates.put(cleanPart, 1);
                        }
                        return 1;
                    }
                }
            }
        }

        return 0;
    }

    /**
     * Accepts a line when it contains @ and its last dot comes after the first @. The whole
     * trimmed line, label included, is the key, and repeats raise its count; returning 1 keeps the
     * line out of the generic candidates.
     */
    private int selectEmail(String part, Map<String, Integer> emailCandidates) {
        int atIndex = part.indexOf("@");
        int dotIndex = part.lastIndexOf(".");
        if (atIndex != -1 && dotIndex > atIndex) {
            part = part.trim();
            if (emailCandidates.containsKey(part)) {
                Integer value = emailCandidates.get(part);
                emailCandidates.put(part, value + 1);
            } else {
                emailCandidates.put(part, 1);
            }
            return 1;
        }
        return 0;
    }

    /**
     * Returns the key with the highest count. Because the test is strictly greater, a tie keeps
     * whichever entry the HashMap yields first, and an empty map returns an empty string.
     */
    private String getBestCandidate(Map<String, Integer> phoneCandidates) {
        int bestOccurrence = 0;
        String bestCandidate = "";
        for (Map.Entry candidate : phoneCandidates.entrySet()) {
            if ((int) candidate.getValue() > bestOccurrence) {
                bestOccurrence = (int) candidate.getValue();
                bestCandidate = (String) candidate.getKey();
            }
        }
        return bestCandidate;
    }

    /**
     * This returns the key at position secondNumber (1-based), counting the best-count entry as
     * position 1 and the other entries in the map's iteration order, not the key with the nth
     * highest count. For a HashMap that order is not insertion order. With 3 entries and
     * secondNumber 2 it returns whichever other entry iterates first, and it returns ""
     * when the map has fewer entries than secondNumber.
     */
    private String getBestCandidateSecondphoneNumber(Map<String, Integer> map, int secondNumber) {
        int counter = 1; // Start with the first number
        String secondKey = "";
        String bestKey = getBestCandidate(map);

        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            // Skipping the best key keeps profilePhone1's number from being returned again for
            // another slot.
            if (entry.getKey().equals(bestKey)) {
                continue;
            }
            counter++;
            if (counter == secondNumber) {
                secondKey = entry.getKey();
                break; // Stop the loop once we've found the requested phone number
            }
        }

        return secondKey;
    }


    /**
     * Builds and stores the profile for the card at listPosition from the fields generateProfile
     * filled. Both source images are decoded into memory and their files deleted first, so from
     * here on the images exist only as bitmaps and as the copies written below.
     */
    void validateAndCreateProfile() {
        PhotoModel photoModel = photoModelArrayList.get(listPosition);

        if(photoModel.getFilePathFront()!=null)
        {
            bitmap = BitmapFactory.decodeFile(photoModel.getFilePathFront());
            File imageFrontPath = new File(photoModel.getFilePathFront());
            if (imageFrontPath.exists()) {
                imageFrontPath.delete();
            }
        }
        // A back path marks the card as two-sided; the flag is reset for cards without one because
        // the field carries over between cards.
        if(photoModel.getFilePathBack()!=null){
            bitmapbackside = BitmapFactory.decodeFile(photoModel.getFilePathBack());
            isBackSidedCard = true;
            File imageBackPath = new File(photoModel.getFilePathBack());
            if (imageBackPath.exists()) {
                imageBackPath.delete();
            }

        }else
        {

            isBackSidedCard = false;

        }

        // Advanced as soon as the card is taken, so the next recognition result maps to the next
        // PhotoModel even if a later step throws.
        listPosition++;

        Date currentDateTime = new Date();
        // The id has one-second resolution; two cards saved in the same second with the same
        // parsed name get the same file names, and tempFileImage then replaces the earlier file.
        SimpleDateFormat formatter = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.ENGLISH);
        String uniqueId = formatter.format(currentDateTime);

        String newPhone1 = profilePhone1;
        String newPhone2 = profilePhone2;
        String newPhone3 = profilePhone3;
        String newPhone4 = profilePhone4;
        String newPhone5 = profilePhone5;
        String newPhone6 = profilePhone6;

        // The first number goes alone into its own field with an Office Phone label, while numbers
        // 2 to 6 are chained into one string, each with a type label, a position marker and a
        // joining marker. With numbers B and C the chain is Personal
        // Cell_NameTypeandPhoneNumber_B_NewNumberAdded_Home Phone_NameTypeandPhoneNumberThird_C.
        String newPhoneText_One;
        if (!TextUtils.isEmpty(newPhone1)) {
            newPhoneText_One = "Office Phone_NameTypeandPhoneNumber_" + newPhone1;
        }
        else
        {
            newPhoneText_One =  newPhone1;
        }

        String newPhoneText_Two;
        if (!TextUtils.isEmpty(newPhone2)) {
            newPhoneText_Two = "Personal Cell_NameTypeandPhoneNumber_" + newPhone2;
        }else {
            newPhoneText_Two = newPhone2;
        }

        // Position markers count only numbers already in the chain: without a second number, the
        // third becomes the first entry and gets the plain _NameTypeandPhoneNumber_ marker.
        if (!TextUtils.isEmpty(newPhone3)) {
            String newPhoneThree;
            if (!TextUtils.isEmpty(newPhoneText_Two)) {
                newPhoneThree = "Home Phone_NameTypeandPhoneNumberThird_" + newPhone3;
            } else {
                newPhoneThree = "Home Phone_NameTypeandPhoneNumber_" + newPhone3;
            }
            if (!TextUtils.isEmpty(newPhoneText_Two)) {
                newPhoneText_Two = newPhoneText_Two + "_NewNumberAdded_" + newPhoneThree;
            } else {
                newPhoneText_Two = newPhoneThree;
            }
        }

        // Markers already in the chain decide the next ones: the fourth number takes the next
        // unused position marker and the next unused joining marker. _NewNumberAdded_ does not
        // occur inside _NewNumberAddedFourth_, so the checks tell the joining markers apart.
        if (!TextUtils.isEmpty(newPhone4)) {
            String newPhoneFourth;
            if (newPhoneText_Two.contains("_NameTypeandPhoneNumber_")) {

                if (newPhoneText_Two.contains("_NameTypeandPhoneNumberThird_")) {
                    newPhoneFourth = "Office Fax_NameTypeandPhoneNumberFourth_" + newPhone4;

                } else {
                    newPhoneFourth = "Office Fax_NameTypeandPhoneNumberThird_" + newPhone4;

                }

            } else {
                newPhoneFourth = "Office Fax_NameTypeandPhoneNumber_" + newPhone4;
            }
            if (!TextUtils.isEmpty(newPhoneText_Two)) {
                if (newPhoneText_Two.contains("_NewNumberAdded_")) {
                    newPhoneText_Two = newPhoneText_Two + "_NewNumberAddedFourth_" + newPhoneFourth;

                } else {
                    newPhoneText_Two = newPhoneText_Two + "_NewNumberAdded_" + newPhoneFourth;

                }

            } else {
                newPhoneText_Two = newPhoneFourth;
            }
        }

        // The fifth number follows the same rule with one more level of markers.
        if (!TextUtils.isEmpty(newPhone5)) {
            String newPhoneFifth;
            if (newPhoneText_Two.contains("_NameTypeandPhoneNumber_")) {

                if (newPhoneText_Two.contains("_NameTypeandPhoneNumberThird_")) {

                    if (newPhoneText_Two.contains("_NameTypeandPhoneNumberFourth_")) {
                        newPhoneFifth = "Home Fax_NameTypeandPhoneNumberFifth_" + newPhone5;

                    } else {
                        newPhoneFifth = "Home Fax_NameTypeandPhoneNumberFourth_" + newPhone5;

                    }

                } else {
                    newPhoneFifth = "Home Fax_NameTypeandPhoneNumberThird_" + newPhone5;

                }

            }
            else {
                newPhoneFifth = "Home Fax_NameTypeandPhoneNumber_" + newPhone5;
            }
            if (!TextUtils.isEmpty(newPhoneText_Two)) {
                if (newPhoneText_Two.contains("_NewNumberAdded_")) {
                    if (newPhoneText_Two.contains("_NewNumberAddedFourth_")) {
                        newPhoneText_Two = newPhoneText_Two + "_NewNumberAddedFifth_" + newPhoneFifth;
                    } else {
                        newPhoneText_Two = newPhoneText_Two + "_NewNumberAddedFourth_" + newPhoneFifth;
                    }

                } else {
                    newPhoneText_Two = newPhoneText_Two + "_NewNumberAdded_" + newPhoneFifth;
                }

            } else {
                newPhoneText_Two = newPhoneFifth;

            }

        }

        // newPhoneText_Last is the complete chain of numbers 2 to 6; without a sixth number it is
        // just the chain built so far.
        String newPhoneText_Last;
        if (!TextUtils.isEmpty(newPhone6)) {
            if (newPhoneText_Two.contains("_NameTypeandPhoneNumber_")) {

                if (newPhoneText_Two.contains("_NameTypeandPhoneNumberThird_")) {
                    if (newPhoneText_Two.contains("_NameTypeandPhoneNumberFourth_")) {
                        if (newPhoneText_Two.contains("_NameTypeandPhoneNumberFifth_")) {
                            newPhoneText_Last = "Other Fax_NameTypeandPhoneNumberSixth_" + newPhone6;

                        } else {
                            newPhoneText_Last = "Other Fax_NameTypeandPhoneNumberFifth_" + newPhone6;

                        }

                    } else {
                        newPhoneText_Last = "Other Fax_NameTypeandPhoneNumberFourth_" + newPhone6;

                    }
                } else {
                    newPhoneText_Last = "Other Fax_NameTypeandPhoneNumberThird_" + newPhone6;

                }

            } else {
                newPhoneText_Last = "Other Fax_NameTypeandPhoneNumber_" + newPhone6;
            }
            if (!TextUtils.isEmpty(newPhoneText_Two)) {
                if (newPhoneText_Two.contains("_NewNumberAdded_")) {
                    if (newPhoneText_Two.contains("_NewNumberAddedFourth_")) {
                        if (newPhoneText_Two.contains("_NewNumberAddedFifth_")) {
                            newPhoneText_Last = newPhoneText_Two + "_NewNumberAddedSixth_" + newPhoneText_Last;

                        } else {
                            newPhoneText_Last = newPhoneText_Two + "_NewNumberAddedFifth_" + newPhoneText_Last;

                        }

                    } else {
                        newPhoneText_Last = newPhoneText_Two + "_NewNumberAddedFourth_" + newPhoneText_Last;

                    }
                } else {
                    newPhoneText_Last = newPhoneText_Two + "_NewNumberAdded_" + newPhoneText_Last;

                }
            }

        } else {
            newPhoneText_Last = newPhoneText_Two;

        }

        // A two-sided card stores both cache copies in one image path joined by _-_-_, a shorter
        // separator than the _-_-_-_ used in the intent list.
        if (isBackSidedCard) {
            renamePath = tempFileImage(getApplicationContext(), bitmap, uniqueId + profileName);
            renamePathBackside = tempFileImage(getApplicationContext(), bitmapbackside, uniqueId + profileName + "backside");
            profile = new Profile(profileName, profileJobTitle, profileCompany, newPhoneText_One, profileEmail,
                    profileWebsite, "", "", profileAddress,newPhoneText_Last,
                    renamePath + "_-_-_" + renamePathBackside,
                    "Card Saved: " + dateFormat.format(currentDateTime) + "_-_From: Taking Picture", "false");

            // Only a profile whose isValid returns true gets its images saved and is inserted; the
            // contact step at the end runs either way.
            if (profile.isValid()) {
                if (isautosaveimage) {
                    if (bitmap != null){
                        SaveImagea(bitmap, uniqueId + profileName);
                     }
                    if (bitmapbackside != null){
                        SaveImagea(bitmapbackside, uniqueId + profileName + "backside");
                     }
                }
                // The scan counter is read from the SCANS preferences and passed to saveProfile,
                // which stores it plus one.
                sharedPreferences = getSharedPreferences("SCANS", 0);
                int restoredText = sharedPreferences.getInt("your_int_key", 0);
                if (saveProfile(profile , restoredText)) {
                    profilesaved = true;
                }
            }
        } else {
            // A one-sided card keeps a single cache path in the profile and saves only the front
            // image.
            renamePath = tempFileImage(getApplicationContext(), bitmap, uniqueId + profileName);
            profile = new Profile(profileName, profileJobTitle, profileCompany, newPhoneText_One, profileEmail,
                    profileWebsite, "", "", profileAddress,newPhoneText_Last,
                    renamePath,
                    "Card Saved: " + dateFormat.format(currentDateTime) + "_-_From: Taking Picture", "false");
            if (profile.isValid()) {
                if (bitmap != null){
                    if (isautosaveimage) {
                        SaveImagea(bitmap, uniqueId + profileName);
                    }
                }
                sharedPreferences = getSharedPreferences("SCANS", 0);
                int restoredText = sharedPreferences.getInt("your_int_key", 0);
                if (saveProfile(profile , restoredText)) {
                    profilesaved = true;
                }
            }
        }
        profileDao.getlastid();
        saveToChosenContacts();
    }

    /** Saves the parsed card to the contacts that the auto-save settings choose. */
    void saveToChosenContacts() {
        // Up to two contacts can be written per card: one with no account when device saving is
        // chosen, and one under the chosen account.
        if (myStrValueIForContacts.equals("phone_contacts_save")){
            String account_m = "defaultValue";
            savetocontacts( account_m);
        }
        // " ", "defaultValue" and "null" (ContactsAdapter's unticked box) mean that no Google
        // account was chosen.
        if (!myStrValue_MaiL.equals("defaultValue")){
            if (!myStrValue_MaiL.equals(" ") && !myStrValue_MaiL.equals("null")){
                savetocontacts(myStrValue_MaiL);
            }
        }

    }

    /**
     * Builds one batch for the contacts provider. The raw-contact insert must stay first, because
     * every data row refers to its id through back reference 0. generateProfile leaves the fields
     * as empty strings rather than null, so the name, first two phone, email and address rows are
     * added even when empty; the organization row needs both company and job title.
     */
    public void savetocontacts(String account_m) {

        String  name_not = profileName;
        String  email_not = profileEmail ;
        String  NumberS1  = profilePhone1 ;
        String  NumberS2  = profilePhone2 ;
        String  Company_not = profileCompany;
        String  designation_not = profileJobTitle ;
        String  Address_not = profileAddress ;

        ArrayList<ContentProviderOperation> ops =
                new ArrayList<>();
        String account_name,account_type;
        // defaultValue selects a raw contact with null account type and name; any other value is
        // used as the name of a com.google account.
        if (account_m.equals("defaultValue")){
             account_name = null;
             account_type = null;

        }else {
             account_name = account_m;
             account_type = "com.google";

        }

        ops.add(ContentProviderOperation.
                newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, account_type)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, account_name)
                .build());


        if (name_not != null) {

            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name_not)
                    .build());

        }
        if (NumberS1 != null) {
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, NumberS1)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                    .build());
        }
        if (NumberS2 != null) {
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, NumberS2)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_HOME)
                    .build());
        }

        if (email_not != null) {

            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Email.DATA, email_not)
                    .withValue(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK)
                    .build());


        }

        if (Address_not != null) {
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.CommonDataKinds.StructuredPostal.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, Address_not)
                    .build());


        }
        if (!Company_not.equals("") && !designation_not.equals("")) {
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, Company_not)
                    .withValue(ContactsContract.CommonDataKinds.Organization.TYPE, ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
                    .withValue(ContactsContract.CommonDataKinds.Organization.TITLE, designation_not)
                    .withValue(ContactsContract.CommonDataKinds.Organization.TYPE, ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
                    .build());

        }

        // The contact photo is read back from the cache copy that tempFileImage wrote and stored
        // as a PNG in the photo row.
        if (!renamePath.isEmpty()) {
            if (!renamePath.equals(" ")) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                Bitmap bitmap = BitmapFactory.decodeFile(renamePath);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                ops.add(ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, 0)
                        .withValue(ContactsContract.CommonDataKinds.Phone.IS_SUPER_PRIMARY, 1)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, stream.toByteArray())
                        .build());
            }
        }

        // A failure of the batch is logged, and processing of the card goes on.
        try {
            getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);

        } catch (Exception e) {
            Log.e("BCARD", "exception", e);
            e.printStackTrace();
        }


    }

    /**
     * Saves a full-size JPEG, plus a 200x150 thumbnail of the same name in a thumbnails folder,
     * under the directory stored as path in the app preferences, or under BusinessCardScanner on
     * external storage when none is stored. mkdir creates one level only, so the parent of the
     * chosen directory has to exist already.
     */
    void SaveImagea(Bitmap img, String imgName) {
        SharedPreferences prefs = getSharedPreferences(getResources().getString(R.string.pref_appname), MODE_PRIVATE);
        final String path2 = prefs.getString("path", "DEFAULT");
        String path = "";
        if (!path2.equals("DEFAULT")) {
            path = prefs.getString("path", "DEFAULT");
        } else {

            path = Environment.getExternalStorageDirectory() + File.separator + "BusinessCardScanner" + File.separator;
        }


        File dir = new File(path);
        if (!dir.exists()) {
            dir = new File(path);
            dir.mkdir();

        }
        File sdCardDirectory = new File(path);

        imgName = imgName + ".jpg";
        File image = new File(sdCardDirectory, imgName);

        // An existing full image is deleted first; the thumbnail is simply overwritten through its
        // stream.
        if (image.exists()) {
            image.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(image);
            img.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();


            // The thumbnail is written only after the full image succeeds, since any exception
            // skips the rest of the block.
            String thumbpath = path + File.separator + "thumbnails";

            File dir2 = new File(thumbpath);

            if (!dir2.exists()) {
                dir2 = new File(thumbpath);
                dir2.mkdir();
            }


            File sdCardDirectory2 = new File(thumbpath);
            File image2 = new File(sdCardDirectory2, imgName);

            FileOutputStream out2 = new FileOutputStream(image2);

            getResizedBitmap(img, 200, 150).compress(Bitmap.CompressFormat.JPEG, 100, out2);
            out2.flush();
            out2.close();
        } catch (Exception e) {
            Log.e("BCARD", "exception", e);
            e.printStackTrace();
        }
    }

    /**
     * The counter is incremented and committed synchronously before the insert, so it grows by one
     * for each attempt, whether or not insert returns true.
     */
    private boolean saveProfile(Profile profile , int restoredText) {

        SharedPreferences.Editor editor = getSharedPreferences("SCANS", MODE_PRIVATE).edit();
        restoredText = restoredText + 1;
        editor.putInt("your_int_key", restoredText);
        editor.commit();

        return profileDao.insert(profile);
    }

    /**
     * Reports whether an active network is connected; runTextRecognition uses this to choose the
     * cloud recognizer over the on-device one.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
