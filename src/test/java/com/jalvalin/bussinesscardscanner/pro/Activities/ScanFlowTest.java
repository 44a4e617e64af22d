/*
 * Drives the card-scanning screens end to end under Robolectric. card() draws card images, and
 * capture() hands each one to CameraReaderActivity as if the camera had taken it. Each following
 * screen is built from the Intent the previous one started, so extras pass along exactly as the
 * app sends them. started() and next() take Intents from the shadow's queue of started activities,
 * so each test reads launches in the order the screens made them. Saved cards are read back
 * through ProfileDao, and the scan counter from the SCANS preferences, so what one screen writes
 * is checked after a later screen runs.
 */
package com.jalvalin.bussinesscardscanner.pro.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.jalvalin.bussinesscardscanner.pro.AppHost;
import com.jalvalin.bussinesscardscanner.pro.DataBase.DBhelper;
import com.jalvalin.bussinesscardscanner.pro.DataBase.ProfileDao;
import com.jalvalin.bussinesscardscanner.pro.Model.card_model;
import com.jalvalin.bussinesscardscanner.pro.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The scan flow on card images the test draws: the recognised text comes from the
 * image through the OCR replacement. The camera is a device Robolectric does not have (the CameraView
 * never opens, so its shutter is never wired): a capture is handed on as the camera's bitmap callback
 * does, to endActivityAndReturnResult, with a portrait picture that holds the card in the viewfinder.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanFlowTest {

    @Rule
    public AppHost host = new AppHost();

    private final Application context = RuntimeEnvironment.getApplication();

    /** Robolectric's MediaStore hands back a blank 100x100 bitmap for any Uri; a device decodes the image. */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /**
     * Each string is one block and its lines are split at newlines; the scans below expect these
     * six lines back in reading order, with no empty entries for the gaps between blocks.
     */
    private static final String[] JANE = {"Jane Doe\nMarketing Manager\nAcme Corporation", "Tel: 555-123-4567\njane.doe@gmail.com\nwww.acme.com"};
    /**
     * The back side; in the add-back-side flow its lines come after the front's in the list the
     * creator receives.
     */
    private static final String[] JANE_BACK = {"Mob: 555-987-6543\n12 Main Street"};

    /** A white card, 1176x700 (the viewfinder's shape), black text, a blank line between blocks. */
    private static Bitmap card(String... blocks) {
        // Worked layout for JANE at text size 40: lines sit at y 80, 132 and 184, then one 52 px
        // step is skipped for the gap, so the second block runs at 288, 340 and 392, well inside
        // the 700 px height.
        Bitmap card = Bitmap.createBitmap(1176, 700, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(card);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(40);
        // Baseline of the first line; drawText places text above its y, so 80 leaves room for the
        // 40 px glyphs.
        int y = 80;
        for (String block : blocks) {
            for (String line : block.split("\n")) {
                canvas.drawText(line, 60, y, paint);
                y += 52;
            }
            // The extra step after each block leaves one empty line of space, so the blocks stand
            // apart on the card.
            y += 52;
        }
        // Called with no blocks, the card stays plain white; the first scan uses it as a picture
        // with no text.
        return card;
    }

    /** What the back camera hands over: a 1000x1600 picture, the card turned a quarter right inside the viewfinder. */
    private static void capture(CameraReaderActivity camera, Bitmap card) {
        // The picture is taller than wide, like a portrait shot from the back camera.
        Bitmap picture = Bitmap.createBitmap(1000, 1600, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        // The dark grey background sets the white card apart from its surroundings.
        canvas.drawColor(Color.DKGRAY);
        Matrix quarter = new Matrix();
        quarter.postRotate(90);
        // Turned a quarter, the 1176x700 card becomes 700 wide and 1176 tall; drawn at (150, 212)
        // it is centred, since (1000 - 700) / 2 = 150 and (1600 - 1176) / 2 = 212.
        canvas.drawBitmap(Bitmap.createBitmap(card, 0, 0, card.getWidth(), card.getHeight(), quarter, true), 150, 212, null);
        // Calls the activity's result path directly with the full picture; idling the main looper
        // then runs what it posted, such as a toast or the next startActivity.
        camera.endActivityAndReturnResult(picture);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity started, passing over the permission requests and choosers (which name no class). */
    private static Intent started(Activity activity) {
        Intent intent;
        // Loops because intents without a component (permission requests, choosers) can be queued
        // before the screen that is opened; returns null once the queue is empty, which tests use
        // to assert that nothing was opened.
        do intent = shadowOf(activity).getNextStartedActivity(); while (intent != null && intent.getComponent() == null);
        return intent;
    }

    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = started(activity);
        // Fails with the expected class name when another screen was started, or throws
        // NullPointerException when nothing was.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private File imageFile(String name, Bitmap bitmap) throws Exception {
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG keeps the drawn text lossless; the quality argument of 100 has no effect for
            // PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private List<card_model> cards() {
        // Every saved card, read from the same database the activities write to.
        return ProfileDao.getInstance(context).getcarddetail(context);
    }

    /** The home screen's scan button opens the camera; a picture without text is refused, a card goes to the creator. */
    @Test
    public void cameraScan_singleCard_opensCreatorWithLinesAndImage() {
        // Granted before any activity starts, so their permission checks pass without a dialog.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.open_b_card_scan).performClick();
        // Built from the Intent the home screen started, so the camera gets exactly the extras
        // MainActivity passed.
        CameraReaderActivity camera = Robolectric.buildActivity(CameraReaderActivity.class, next(main, CameraReaderActivity.class)).setup().get();

        capture(camera, card());
        // A blank card gives no text: the activity shows this toast, starts nothing and stays
        // open, so another shot can follow.
        assertEquals(context.getString(R.string.no_text_found_please_rescan), ShadowToast.getTextOfLatestToast());
        assertNull(started(camera));
        assertFalse(camera.isFinishing());

        capture(camera, card(JANE));
        Intent creator = next(camera, ProfileCreatorActivity.class);
        assertTrue(camera.isFinishing());
        // Recognised text arrives one line per list entry, in reading order, with the gaps between
        // blocks dropped.
        assertEquals(Arrays.asList("Jane Doe", "Marketing Manager", "Acme Corporation", "Tel: 555-123-4567", "jane.doe@gmail.com", "www.acme.com"),
                creator.getStringArrayListExtra(CameraReaderActivity.PROFILE_DATA_KEY));
        // The default is true, so a missing extra fails this check as well as a true value.
        assertFalse(creator.getBooleanExtra("ifBacthMode", true));
        Bitmap image = BitmapFactory.decodeFile(creator.getStringExtra("cardimage"));
        // The creator receives a file path to the saved front image; these checks pin its size as
        // produced from the 1000x1600 picture.
        assertEquals(700, image.getWidth());
        assertEquals(480, image.getHeight());

        ProfileCreatorActivity form = Robolectric.buildActivity(ProfileCreatorActivity.class, creator).setup().get();
        assertEquals("Jane Doe", text(form, R.id.input_name));
        assertEquals("Acme Corporation", text(form, R.id.input_company));
        // The form keeps the number without its "Tel: " label.
        assertEquals("555-123-4567", text(form, R.id.input_telephone));
    }

    /** A two-sided card in batch mode, and "add back side" from the creator of a rescanned card. */
    @Test
    public void twoSidedCard_andAddBackSide() {
        CameraReaderActivity camera = Robolectric.buildActivity(CameraReaderActivity.class).setup().get();
        // With batch mode on, captures queue up and the next screen is reached through
        // savePictures rather than straight after a capture.
        camera.findViewById(R.id.cardbatchButton).performClick();
        capture(camera, card(JANE));
        // The capture that follows becomes the back side of the card just taken.
        camera.findViewById(R.id.add_backside).performClick();
        capture(camera, card(JANE_BACK));
        camera.findViewById(R.id.savePictures).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent creator = next(camera, ProfileCreatorActivity.class);
        // The default is false, so only an explicit true passes.
        assertTrue(creator.getBooleanExtra("ifBacthMode", false));
        // Lines from both sides reach the creator in one list.
        assertTrue(creator.getStringArrayListExtra(CameraReaderActivity.PROFILE_DATA_KEY).containsAll(Arrays.asList("Jane Doe", "Mob: 555-987-6543")));
        assertTrue(new File(creator.getStringExtra("cardimage")).exists());
        assertTrue(new File(creator.getStringExtra("cardimagebackside")).exists());

        // Rescan the saved card's front alone, then add its back from the creator.
        Robolectric.buildActivity(ProfileCreatorActivity.class, creator).setup().get().findViewById(R.id.to_save_text).performClick();
        // The id of the row just saved, used to reopen the camera for that same card.
        int id = ProfileDao.getInstance(context).getlastid();
        // Passing idoFprofile ties this scan to the existing row; the check for one card further
        // down shows that the later save updates that row rather than adding another.
        camera = Robolectric.buildActivity(CameraReaderActivity.class, new Intent(context, CameraReaderActivity.class).putExtra("idoFprofile", id)).setup().get();
        capture(camera, card(JANE));
        ProfileCreatorActivity form = Robolectric.buildActivity(ProfileCreatorActivity.class, next(camera, ProfileCreatorActivity.class)).setup().get();
        form.findViewById(R.id.to_add_back_side_of_card).performClick();
        camera = Robolectric.buildActivity(CameraReaderActivity.class, next(form, CameraReaderActivity.class)).setup().get();
        // When a back side is being added, the gallery button is hidden, so only a camera capture
        // can supply it.
        assertEquals(View.GONE, camera.findViewById(R.id.to_open_gallery).getVisibility());
        capture(camera, card(JANE_BACK));
        creator = next(camera, ProfileCreatorActivity.class);
        // The front's six lines come first, then the back's two.
        assertEquals(Arrays.asList("Jane Doe", "Marketing Manager", "Acme Corporation", "Tel: 555-123-4567", "jane.doe@gmail.com", "www.acme.com",
                "Mob: 555-987-6543", "12 Main Street"), creator.getStringArrayListExtra(CameraReaderActivity.PROFILE_DATA_KEY));
        // Both sides go to fixed file names in the cache directory, so each scan overwrites the
        // files of the previous one.
        assertEquals(new File(context.getCacheDir(), "name.jpg").getPath(), creator.getStringExtra("cardimage"));
        assertEquals(new File(context.getCacheDir(), "namebackside.jpg").getPath(), creator.getStringExtra("cardimagebackside"));
        // The default is 0, so the check fails if the id was not carried through.
        assertEquals(id, creator.getIntExtra("idoFprofile", 0));

        form = Robolectric.buildActivity(ProfileCreatorActivity.class, creator).setup().get();
        form.findViewById(R.id.to_save_text).performClick();
        assertEquals(1, cards().size());
        card_model card = ProfileDao.getInstance(context).getcardbyID(id);
        // Both phone fields are joined, so the check holds whichever field got which number.
        String phones = card.getPrimaryContactNumber() + " " + card.getOthernumber();
        assertTrue(phones.contains("555-123-4567") && phones.contains("555-987-6543"));
        // The stored image path holds both sides joined by _-_-_; the back file's name is the
        // card's name followed by backside.jpg.
        String[] sides = card.getImagepath().split("_-_-_");
        assertTrue(new File(sides[0]).exists() && sides[1].endsWith("Jane Doebackside.jpg") && new File(sides[1]).exists());

        ProfileCreatorViewScreen view = Robolectric.buildActivity(ProfileCreatorViewScreen.class, next(form, ProfileCreatorViewScreen.class)).setup().get();
        assertEquals(View.VISIBLE, view.findViewById(R.id.imagesliderlayout).getVisibility());
        // The slider has one page per side.
        assertEquals(2, ((ViewPager) view.findViewById(R.id.pager)).getAdapter().getCount());
    }

    /** Two queued cards are recognised, parsed and saved by BulkCardsActivity; at 500 scans "Next" shows the plans dialog. */
    @Test
    public void batch_savesEachCard_andStopsAtTheScanLimit() {
        CameraReaderActivity camera = Robolectric.buildActivity(CameraReaderActivity.class).setup().get();
        camera.findViewById(R.id.cardbatchButton).performClick();
        // The number printed twice (once in a list) counts as a repeat and wins the office phone.
        capture(camera, card(JANE[0], "Tel: 555-123-4567\n555-123-4567, 555-987-6543\njane.doe@gmail.com"));
        // Queues the current capture and readies the camera for the next card.
        camera.findViewById(R.id.next_Card_Picture).performClick();
        capture(camera, card("Tom Baker\nSales Director\nGlobex Limited", "Tel: 555-222-3333\ntom.baker@globex.com\nwww.globex.com"));
        camera.findViewById(R.id.savePictures).performClick();
        Intent bulk = next(camera, BulkCardsActivity.class);
        // Each queued card reaches BulkCardsActivity as one entry of bulkCardsList.
        assertEquals(2, bulk.getStringArrayListExtra("bulkCardsList").size());

        // On a device the main thread starts each card's recognition as soon as it is posted, long before the
        // background task has decoded the next full-size photo; here the task keeps that pace by running in step.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Built after the executor override, so its background work runs inline on the calling
        // thread; idling the looper then finishes recognition and saving for each card.
        BulkCardsActivity bulkCards = Robolectric.buildActivity(BulkCardsActivity.class, bulk).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<card_model> cards = cards();
        assertEquals(2, cards.size());
        // The order of the returned rows is not relied on, so each card is picked out by its name.
        card_model jane = cards.get(0).getName().equals("Jane Doe") ? cards.get(0) : cards.get(1);
        card_model tom = cards.get(0) == jane ? cards.get(1) : cards.get(0);
        assertEquals("Marketing Manager", jane.getJobTitle());
        assertEquals("Acme Corporation", jane.getCompany());
        // A phone is stored as its type, the marker _NameTypeandPhoneNumber_, then the number; the
        // repeated number got the office type and the other number the personal cell type.
        assertEquals("Office Phone_NameTypeandPhoneNumber_555-123-4567", jane.getPrimaryContactNumber());
        assertEquals("Personal Cell_NameTypeandPhoneNumber_555-987-6543", jane.getOthernumber());
        assertEquals("jane.doe@gmail.com", jane.getEmail());
        assertEquals("Tom Baker", tom.getName());
        assertEquals("Sales Director", tom.getJobTitle());
        assertEquals("Globex Limited", tom.getCompany());
        assertEquals("Office Phone_NameTypeandPhoneNumber_555-222-3333", tom.getPrimaryContactNumber());
        assertEquals("tom.baker@globex.com", tom.getEmail());
        assertEquals("www.globex.com", tom.getWebsite());
        // The card's source is stored in its notes, after a _-_ separator.
        assertTrue(tom.getProfileNotes().endsWith("_-_From: Taking Picture"));
        assertTrue(new File(jane.getImagepath()).exists() && new File(tom.getImagepath()).exists());
        // The scan counter goes up by one per saved card, from 0 to 2 here.
        assertEquals(2, context.getSharedPreferences("SCANS", 0).getInt("your_int_key", 0));
        // Two seconds of main-looper time let BulkCardsActivity's posted return to the home screen
        // run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(next(bulkCards, MainActivity.class).getBooleanExtra("fromBulkActivity", false));

        // 499 scans plus one queued card reach the limit.
        context.getSharedPreferences("SCANS", 0).edit().putInt("your_int_key", 499).commit();
        // A fresh camera activity, so the counter of 499 is read anew.
        camera = Robolectric.buildActivity(CameraReaderActivity.class).setup().get();
        camera.findViewById(R.id.cardbatchButton).performClick();
        capture(camera, card(JANE));
        camera.findViewById(R.id.next_Card_Picture).performClick();
        // The first press of next does not show the plans dialog; the second press does.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        capture(camera, card(JANE_BACK));
        camera.findViewById(R.id.next_Card_Picture).performClick();
        AlertDialog plans = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(plans.isShowing());
        // Only the one card queued before the limit is counted on the done button, whose label is
        // the zz_done string followed by " (1)".
        assertEquals(context.getString(R.string.zz_done) + " (1)", text(camera, R.id.savePictures));
        plans.findViewById(R.id.purchase).performClick();
        // Purchase sends the user home with showProDialogue set.
        assertTrue(next(camera, MainActivity.class).getBooleanExtra("showProDialogue", false));
    }

    /** An image picked from the gallery, "scan now", to the creator. */
    @Test
    @Config(shadows = DecodingMedia.class)
    public void galleryImage_scanNow_opensCreator() throws Exception {
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        CameraReaderActivity camera = Robolectric.buildActivity(CameraReaderActivity.class).setup().get();
        camera.findViewById(R.id.to_open_gallery).performClick();
        // The gallery button starts a chooser for a result; the GET_CONTENT request is wrapped
        // inside it as EXTRA_INTENT.
        ShadowActivity.IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The pick comes back as a file Uri to a PNG in the cache directory; DecodingMedia lets
        // the activity decode it into real pixels.
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(imageFile("picked.png", card(JANE)))));
        // The picked image is previewed on the camera screen before scanning.
        assertEquals(View.VISIBLE, camera.findViewById(R.id.imagefromgallry).getVisibility());

        camera.findViewById(R.id.scan_Now).performClick();
        // One second of main-looper time runs the delayed work scan now posts before the creator
        // is started.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent creator = next(camera, ProfileCreatorActivity.class);
        assertEquals(Arrays.asList("Jane Doe", "Marketing Manager", "Acme Corporation", "Tel: 555-123-4567", "jane.doe@gmail.com", "www.acme.com"),
                creator.getStringArrayListExtra(CameraReaderActivity.PROFILE_DATA_KEY));
        // Gallery scans write to the same fixed cache file as camera scans.
        assertEquals(new File(context.getCacheDir(), "name.jpg").getPath(), creator.getStringExtra("cardimage"));
    }

    /** A gallery image lying on its side and mirrored is turned, flipped and cropped, then read. */
    @Test
    public void cropScreen_rotateFlipCrop_opensCreator() throws Exception {
        Matrix mirroredOnItsSide = new Matrix();
        mirroredOnItsSide.postScale(-1, 1);
        mirroredOnItsSide.postRotate(-90);
        Bitmap card = card(JANE);
        // Mirrored and then turned a quarter left, the 1176x700 card becomes 700 wide and 1176
        // tall, lying on its side and reading back to front.
        Bitmap picked = Bitmap.createBitmap(card, 0, 0, card.getWidth(), card.getHeight(), mirroredOnItsSide, true);
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        CameraReaderActivity camera = Robolectric.buildActivity(CameraReaderActivity.class).setup().get();
        camera.findViewById(R.id.to_open_gallery).performClick();
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(imageFile("picked.png", picked))));
        camera.findViewById(R.id.crop_BTN).performClick();

        CropActivity crop = Robolectric.buildActivity(CropActivity.class, next(camera, CropActivity.class)).setup().get();
        // This test relies on one press of rotate plus a horizontal flip bringing the card back
        // upright and unmirrored, as the text check below requires.
        crop.findViewById(R.id.rotate_BTN).performClick();
        crop.findViewById(R.id.flip_BTN).performClick();
        // The flip button opens a popup menu; its listener is called directly with the
        // horizontal-flip item.
        PopupMenu flip = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(flip).getOnMenuItemClickListener().onMenuItemClick(flip.getMenu().findItem(R.id.crop_image_menu_flip_horizontally));
        crop.findViewById(R.id.crop_BTN).performClick();
        // Lets the crop's posted work finish before the creator's Intent is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Intent creator = next(crop, ProfileCreatorActivity.class);
        assertEquals(Arrays.asList("Jane Doe", "Marketing Manager", "Acme Corporation", "Tel: 555-123-4567", "jane.doe@gmail.com", "www.acme.com"),
                creator.getStringArrayListExtra(CameraReaderActivity.PROFILE_DATA_KEY));
        Bitmap saved = BitmapFactory.decodeFile(creator.getStringExtra("cardimage"));
        // The same width as the saved camera scan.
        assertEquals(700, saved.getWidth());
        ProfileCreatorActivity form = Robolectric.buildActivity(ProfileCreatorActivity.class, creator).setup().get();
        assertEquals("Jane Doe", text(form, R.id.input_name));
    }

    /** The camera screen's QR button; a scanned vCard fills the creator (N family;given: given name first); the saved card shows as a text avatar. */
    @Test
    public void qrVCard_fillsCreator() {
        CameraReaderActivity camera = Robolectric.buildActivity(CameraReaderActivity.class).setup().get();
        camera.findViewById(R.id.cameraScreen_QrBTN).performClick();
        // The QR screen is built from the Intent the camera started for a result; handleResult is
        // then called as the decoder would call it.
        QrScanner scanner = Robolectric.buildActivity(QrScanner.class, shadowOf(camera).getNextStartedActivityForResult().intent).setup().get();
        scanner.handleResult(new Result("BEGIN:VCARD\nVERSION:3.0\nN:Smith;John\nORG:Initech\nTITLE:Engineer\nTEL;TYPE=CELL:+1 555 0100\n"
                + "EMAIL:john@initech.example\nURL:www.initech.example\nADR:12 Main Street\nEND:VCARD", null, null, BarcodeFormat.QR_CODE));

        ProfileCreatorActivity form = Robolectric.buildActivity(ProfileCreatorActivity.class, next(scanner, ProfileCreatorActivity.class)).setup().get();
        assertEquals("John Smith", text(form, R.id.input_name));
        assertEquals("Initech", text(form, R.id.input_company));
        assertEquals("Engineer", text(form, R.id.input_job_title));
        assertEquals("+1 555 0100", text(form, R.id.input_telephone));
        assertEquals("john@initech.example", text(form, R.id.input_email));
        assertEquals("www.initech.example", text(form, R.id.input_website));
        assertEquals("12 Main Street", text(form, R.id.input_address));
        form.findViewById(R.id.to_save_text).performClick();
        // Notes record the source after the _-_ separator, as for camera scans.
        assertTrue(cards().get(0).getProfileNotes().endsWith("_-_From: Scanning QR Code"));

        ProfileCreatorViewScreen view = Robolectric.buildActivity(ProfileCreatorViewScreen.class, next(form, ProfileCreatorViewScreen.class)).setup().get();
        // A card saved with no image is shown by the rounded text avatar, which holds the name.
        assertEquals(View.VISIBLE, view.findViewById(R.id.roundedtextViewView).getVisibility());
        assertEquals("John Smith", text(view, R.id.roundedtextViewView));

        // A state code in capitals is part of the address; a code with no fields still opens the creator.
        scanner.handleResult(new Result("BEGIN:VCARD\nVERSION:3.0\nFN:Ann Lee\nADR;TYPE=WORK:;;1 Elm St;Springfield;IL;62701\nEND:VCARD",
                null, null, BarcodeFormat.QR_CODE));
        form = Robolectric.buildActivity(ProfileCreatorActivity.class, next(scanner, ProfileCreatorActivity.class)).setup().get();
        // Empty ADR parts are skipped and the rest are joined with spaces: ;;1 Elm
        // St;Springfield;IL;62701 gives 1 Elm St Springfield IL 62701.
        assertEquals("1 Elm St Springfield IL 62701", text(form, R.id.input_address));
        // A bare BEGIN:VCARD has no fields, yet the creator still opens, with an empty list under
        // the key profile_data_key_scan.
        scanner.handleResult(new Result("BEGIN:VCARD", null, null, BarcodeFormat.QR_CODE));
        assertTrue(next(scanner, ProfileCreatorActivity.class).getStringArrayListExtra("profile_data_key_scan").isEmpty());
    }

    /** The new card's screen: image, full image, share, notes, built-in, user and new groups, next card, done. */
    @Test
    public void newCardScreen_imageShareNotesGroupsNextDone() throws Exception {
        DBhelper dBhelper = DBhelper.getInstance(context);
        // A user group's table name is the group name lower-cased with bcsnewgroup appended;
        // "Trade Fair" below becomes tradefairbcsnewgroup in the same way.
        dBhelper.insertnewGroupName("Clients", "0");
        dBhelper.createNewGroup("clientsbcsnewgroup");
        // A static field, so it keeps its value between tests unless it is set here.
        MainActivity.tomanuallyadd = false;
        // The creator gets scanned lines and a front image path directly, without going through
        // the camera.
        ProfileCreatorActivity form = Robolectric.buildActivity(ProfileCreatorActivity.class, new Intent(context, ProfileCreatorActivity.class)
                .putStringArrayListExtra(CameraReaderActivity.PROFILE_DATA_KEY, new ArrayList<>(Arrays.asList("Tom Baker", "Sales Director", "Globex Limited")))
                .putExtra("cardimage", imageFile("name.jpg", card("Tom Baker")).getPath())).setup().get();
        form.findViewById(R.id.to_save_text).performClick();
        int id = ProfileDao.getInstance(context).getlastid();
        ProfileCreatorViewScreen view = Robolectric.buildActivity(ProfileCreatorViewScreen.class, next(form, ProfileCreatorViewScreen.class)).setup().get();
        // Runs work the view screen posted, so its name, title and image are in place before the
        // checks.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("Tom Baker", text(view, R.id.nameTextview));
        assertEquals("Sales Director", text(view, R.id.jobTextview));
        assertEquals(View.VISIBLE, view.findViewById(R.id.roundedImageView).getVisibility());
        // With an image saved, the image avatar shows and the text avatar is hidden.
        assertEquals(View.GONE, view.findViewById(R.id.roundedtextViewView).getVisibility());

        view.findViewById(R.id.roundedImageView).performClick();
        // Tapping the avatar opens a dialog with the full card image; its cancel button dismisses
        // it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.full_card_image) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_full_screen).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        view.findViewById(R.id.shareCard).performClick();
        Intent share = shadowOf(view).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text carries the card's details, including its name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Tom Baker"));

        view.findViewById(R.id.addNotes).performClick();
        view.findViewById(R.id.add_newNotesButton).performClick();
        ((EditText) view.findViewById(R.id.notes_Input)).setText("Call back Monday");
        view.findViewById(R.id.to_save_text_from_notes).performClick();
        // A note is appended to the card's stored notes after the _-_ separator.
        assertTrue(ProfileDao.getInstance(context).getcardbyID(id).getProfileNotes().endsWith("_-_Call back Monday"));
        // Once the note is added, the notes list holds two entries.
        assertEquals(2, ((ListView) view.findViewById(R.id.notesListView)).getAdapter().getCount());
        view.findViewById(R.id.backButtonfromNotesButton).performClick();

        view.findViewById(R.id.addtogroupProfile).performClick();
        view.findViewById(R.id.family_new_group).performClick();
        // The family group stores the card under its id as a string.
        assertTrue(dBhelper.hasObject_family(String.valueOf(id)));
        view.findViewById(R.id.addtogroupProfile).performClick();
        ViewGroup groups = view.findViewById(R.id.group_buttons);
        // The newest user group's button comes last in group_buttons, so the last child is Clients
        // here and Trade Fair after it is added.
        groups.getChildAt(groups.getChildCount() - 1).findViewById(R.id.customer_new_group).performClick();
        assertTrue(dBhelper.hasObject_inGenerlGroup(String.valueOf(id), "clientsbcsnewgroup"));
        view.findViewById(R.id.addtogroupProfile).performClick();
        view.findViewById(R.id.addNewGroup).performClick();
        AlertDialog newGroup = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) newGroup.findViewById(R.id.newGroupName)).setText("Trade Fair");
        newGroup.findViewById(R.id.submitnewgroup).performClick();
        groups.getChildAt(groups.getChildCount() - 1).findViewById(R.id.customer_new_group).performClick();
        assertTrue(dBhelper.hasObject_inGenerlGroup(String.valueOf(id), "tradefairbcsnewgroup"));
        view.findViewById(R.id.addtogroupProfile).performClick();
        // The button count before the duplicate name is tried; a refused name must not add a
        // button.
        int buttons = groups.getChildCount();
        view.findViewById(R.id.addNewGroup).performClick();
        newGroup = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) newGroup.findViewById(R.id.newGroupName)).setText("Clients");
        newGroup.findViewById(R.id.submitnewgroup).performClick();
        // The toast text is compared exactly as the activity spells it.
        assertEquals("Group Name Already Exits", ShadowToast.getTextOfLatestToast());
        assertEquals(buttons, groups.getChildCount());

        view.findViewById(R.id.nextcard).performClick();
        // Next card returns to the camera for another scan.
        next(view, CameraReaderActivity.class);
        view.findViewById(R.id.to_save_text).performClick();
        // Done goes home without the queries dialog flag and finishes the view screen.
        assertFalse(next(view, MainActivity.class).hasExtra("showQueriesDialogue"));
        assertTrue(view.isFinishing());
    }
}
