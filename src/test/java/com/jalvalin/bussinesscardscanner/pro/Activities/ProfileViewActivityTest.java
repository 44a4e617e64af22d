/*
 * Drives ProfileViewActivity under Robolectric against cards written through ProfileDao. It checks
 * the fields shown, the intents each tap starts, and the database rows that sharing, favourites,
 * notes, groups and delete leave behind. Each test stores cards with card() and opens the activity
 * with open(), which passes the row id as the profile_id_key extra and lets posted work run.
 * Dialogs and popup menus are reached through Robolectric shadows. Started intents are read back
 * one per tap with next().
 */
package com.jalvalin.bussinesscardscanner.pro.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalvalin.bussinesscardscanner.pro.AppHost;
import com.jalvalin.bussinesscardscanner.pro.DataBase.DBhelper;
import com.jalvalin.bussinesscardscanner.pro.DataBase.ProfileDao;
import com.jalvalin.bussinesscardscanner.pro.Model.Profile;
import com.jalvalin.bussinesscardscanner.pro.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * ProfileViewActivity as the card list opens it (extra profile_id_key), on cards stored in the database.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileViewActivityTest {

    /**
     * JUnit runs this rule around each test method in the class.
     */
    @Rule
    public AppHost host = new AppHost();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Stored notes value: a saved line and a source line joined by "_-_". The assertion on the
     * notes view shows the activity displays the part after "_-_" first, then a newline, then the
     * part before it.
     */
    private static final String SAVED = "Card Saved: 2026/01/02   10:00_-_From: Taking Picture";

    /**
     * Job title, company "Acme" and the address "12 Main St #4" are fixed. The id returned by
     * getlastid() is the one open() passes to the activity. Phone, other, e-mail and website take
     * the app's packed forms, such as "type_NameTypeandPhoneNumber_number".
     */
    private int card(String name, String phone, String other, String email, String website, String image) {
        ProfileDao dao = ProfileDao.getInstance(context);
        dao.insert(new Profile(name, "Sales Lead", "Acme", phone, email, website, "", "", "12 Main St #4", other, image, SAVED));
        return dao.getlastid();
    }

    /**
     * setup() takes the activity through create, start and resume. Idling the main looper for 200
     * ms then runs posts due in that window, so views are filled before assertions.
     */
    private ProfileViewActivity open(int id) {
        ProfileViewActivity activity = Robolectric.buildActivity(ProfileViewActivity.class,
                new Intent(context, ProfileViewActivity.class).putExtra("profile_id_key", id)).setup().get();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Removes and returns the oldest intent the activity started, so each call checks exactly one
     * tap; it returns null when nothing was started.
     */
    private static Intent next(ProfileViewActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps a view of the latest dialog (bottom sheet or alert). */
    private static void tapInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        // Idling runs the work the click posted, so the next dialog or started intent exists
        // before the test looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The card's fields; call, WhatsApp, e-mail, map, website, company and Facebook search intents. */
    @Test
    public void showsFieldsAndFiresContactIntents() {
        // Second and third numbers sit in the other field, split by "_NewNumberAdded_" and with
        // "_NameTypeandPhoneNumberThird_" before the third. E-mails split on "-_multiMails_-" and
        // websites on "-_multiWeb_-". The second part of each goes to the *_Second views.
        int id = card("Jane Doe", "Office Phone_NameTypeandPhoneNumber_555 0100",
                "Personal Cell_NameTypeandPhoneNumber_555 0101_NewNumberAdded_Home Phone_NameTypeandPhoneNumberThird_555 0102",
                "jane@acme.example-_multiMails_-jd@mail.example", "acme.example-_multiWeb_-blog.acme.example", "");
        ProfileViewActivity a = open(id);
        View root = a.getWindow().getDecorView();
        assertEquals("Jane Doe", text(root, R.id.text_view_name));
        assertEquals("Office Phone", text(root, R.id.phoneOneTextview));
        assertEquals("555 0100", text(root, R.id.text_view_telephone_2ndplace));
        assertEquals("Personal Cell", text(root, R.id.phoneSecondTextview));
        assertEquals("555 0101", text(root, R.id.text_view_telephone_secondry));
        assertEquals("Home Phone", text(root, R.id.phoneThirdTextview));
        assertEquals("555 0102", text(root, R.id.text_view_telephone_third));
        assertEquals(View.VISIBLE, a.findViewById(R.id.profile_view_layout_third_phone).getVisibility());
        assertEquals("jd@mail.example", text(root, R.id.text_view_email_Second));
        assertEquals("blog.acme.example", text(root, R.id.text_view_website_Second));
        assertEquals("From: Taking Picture\nCard Saved: 2026/01/02   10:00", text(root, R.id.text_view_notes));

        // Several numbers: the picker lists them with their types; the chosen one is dialled.
        a.findViewById(R.id.to_call_profile).performClick();
        // Three numbers (the primary plus two in other) make the call button open a picker dialog
        // instead of dialling. Row 2 holds the third number with its type label.
        ListView numbers = ShadowDialog.getLatestDialog().findViewById(R.id.multiple_numbers_ListView);
        assertEquals(3, numbers.getAdapter().getCount());
        View row = numbers.getAdapter().getView(2, null, numbers);
        assertEquals("555 0102", text(row, R.id.phone_number_text));
        assertEquals("Home Phone", text(row, R.id.phone_number_categories_text));
        // Position 1 picks "555 0101". The activity answers with ACTION_DIAL, and the number is
        // the scheme-specific part of the data URI.
        numbers.performItemClick(null, 1, 1);
        Intent dial = next(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("555 0101", dial.getData().getSchemeSpecificPart());

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(context.getPackageManager()).installPackage(whatsApp);
        a.findViewById(R.id.to_whatsApp_profile).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.multiple_numbers_ListView)).performItemClick(null, 0, 0);
        Intent chat = next(a);
        assertEquals("com.whatsapp", chat.getPackage());
        assertEquals("5550100@s.whatsapp.net", chat.getStringExtra("jid"));

        a.findViewById(R.id.text_view_email_Second).performClick();
        Intent mail = next(a);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("jd@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        a.findViewById(R.id.text_view_address).performClick();
        assertEquals("http://maps.google.co.in/maps?q=12 Main St 4", next(a).getDataString());
        a.findViewById(R.id.text_view_website_Second).performClick();
        assertEquals("http://blog.acme.example", next(a).getDataString());
        a.findViewById(R.id.text_view_company_second).performClick();
        assertEquals("https://www.google.com/search?q=Acme.com", next(a).getDataString());
        a.findViewById(R.id.to_find_facebook_profile).performClick();
        assertEquals("http://m.facebook.com/public/jane doe", next(a).getDataString());

        // One number: the call button dials it at once.
        ProfileViewActivity single = open(card("Bo Lin", "555 0150", "", "", "", ""));
        single.findViewById(R.id.to_call_profile).performClick();
        assertEquals("555 0150", next(single).getData().getSchemeSpecificPart());
    }

    /** Harmless mistake: calling a card that has no phone number only shows a toast. */
    @Test
    public void callWithoutNumber_showsToast() {
        // With the primary and other numbers both empty, the call button shows a toast and starts
        // nothing.
        ProfileViewActivity a = open(card("No Phone", "", "", "", "", ""));
        a.findViewById(R.id.to_call_profile).performClick();
        assertEquals("No Number Found", ShadowToast.getTextOfLatestToast());
        assertNull(next(a));
    }

    /** Share as text+image, as QR, send a My Card as .vcf; favourite; notes; groups; delete everywhere. */
    @Test
    public void sharesFavouritesNotesGroupsAndDeletes() throws Exception {
        // Registers Picasso's content provider under the app's authority so Picasso can be used
        // while the card's image is loaded.
        Robolectric.setupContentProvider(PicassoProvider.class, context.getPackageName() + ".com.squareup.picasso");
        // A real 700×480 JPEG in the cache dir serves as the card image. Sharing attaches it as a
        // stream, and deleting the card must remove the file.
        File image = new File(context.getCacheDir(), "jane.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(700, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ProfileDao dao = ProfileDao.getInstance(context);
        int mine = card("Sam Lee", "Office Phone_NameTypeandPhoneNumber_555 0200", "", "sam@lee.example", "lee.example", "");
        // Flags Sam Lee's card as a My Card, so the My Cards list offers exactly that row later.
        dao.insertMyCards(String.valueOf(mine));
        int id = card("Jane Doe", "Office Phone_NameTypeandPhoneNumber_555 0100", "", "jane@acme.example", "acme.example",
                image.getAbsolutePath());
        DBhelper db = DBhelper.getInstance(context);
        // A user group "Sales" with count "0" and its table. The table name is the lowercased
        // group name plus "bcsnewgroup".
        db.insertnewGroupName("Sales", "0");
        db.createNewGroup("salesbcsnewgroup");
        ProfileViewActivity a = open(id);

        a.findViewById(R.id.to_share_profile).performClick();
        tapInDialog(R.id.bottomSheet_share);
        Intent shared = next(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", shared.getType());
        assertNotNull(shared.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("Name:  Jane Doe\n\nJob title:  Sales Lead\n\nCompany:  Acme\n\nPhone:\n555 0100\n"));

        a.findViewById(R.id.to_share_profile).performClick();
        tapInDialog(R.id.bottomSheet_shareQrCode);
        // Polls up to 100 times, 50 ms apart (about 5 s), idling the main looper each time, until
        // the QR dialog shows its image view.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog().findViewById(R.id.qr_code_image) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog qrBox = ShadowDialog.getLatestDialog();
        // Reads the dialog's bitmap pixels and decodes them with ZXing. The QR holds a vCard 3.0
        // built from Jane's name, company, phone, e-mail, address and website.
        Bitmap qr = ((BitmapDrawable) ((ImageView) qrBox.findViewById(R.id.qr_code_image)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals("BEGIN:VCARD\nVERSION:3.0\nN:Jane Doe\nORG:Acme\nTEL:555 0100\nEMAIL:jane@acme.example\n"
                + "ADR:12 Main St #4\nURL:acme.example\nEND:VCARD", decoded);
        assertEquals("Jane Doe", text(qrBox.getWindow().getDecorView(), R.id.cardusername));
        // Tapping the QR box shares it as a chooser wrapping an intent with an image stream.
        tapInDialog(R.id.share_qr_box);
        Intent qrShare = next(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(qrShare.getParcelableExtra(Intent.EXTRA_STREAM));

        // Picking My Card row 0 sends Sam Lee's vCard as a text/x-vcard mail addressed to the
        // viewed card's e-mail. The vCard splits the name into "Lee;Sam;;;". ORG and TITLE come
        // from the values card() fixes.
        a.findViewById(R.id.to_share_profile).performClick();
        tapInDialog(R.id.bottomSheet_shareMyCards);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.myCards_ListView)).performItemClick(null, 0, 0);
        Intent vcfMail = next(a);
        assertEquals("text/x-vcard", vcfMail.getType());
        assertEquals("jane@acme.example", vcfMail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The attachment URI's path is read as a file on disk to check the vCard's contents.
        String vcf = new String(Files.readAllBytes(new File(((Uri) vcfMail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).toPath()));
        assertTrue(vcf, vcf.startsWith("BEGIN:VCARD\nVERSION:3.0\nFN:Sam Lee\nN:Lee;Sam;;;\nORG:Acme\nTITLE:Sales Lead\n"
                + "TEL;TYPE=WORK;TYPE=PREF:555 0200\n"));
        assertTrue(vcf.contains("\nEMAIL;TYPE=INTERNET:sam@lee.example\nADR;TYPE=home:12 Main St #4\nURL:lee.example\n"));

        // Each click toggles the favourite: add, then remove with a toast, then add again. The
        // third click leaves a favourite for the delete step to clear.
        View favourite = a.findViewById(R.id.toadd_favouritesButton);
        favourite.performClick();
        assertEquals(id, (int) db.getcarddetail_Offavourties().get(0).getId());
        favourite.performClick();
        assertTrue(db.getcarddetail_Offavourties().isEmpty());
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        favourite.performClick();

        // Tapping the notes view and the add button reveals the input. Saving appends "newLinenew"
        // and "Note Saved: date time_-_text" to the stored notes; the regex accepts any date and
        // time.
        a.findViewById(R.id.text_view_notes).performClick();
        a.findViewById(R.id.add_newNotesButton).performClick();
        ((EditText) a.findViewById(R.id.notes_Input)).setText("Call back Monday");
        a.findViewById(R.id.to_save_text_from_notes).performClick();
        assertTrue(dao.getcardbyID(id).getProfileNotes().matches(SAVED + "newLinenewNote Saved: [0-9/]+   [0-9:]+_-_Call back Monday"));
        a.findViewById(R.id.add_newNotesButton).performClick();
        a.findViewById(R.id.to_save_text_from_notes).performClick(); // an empty note keeps the stored ones
        assertTrue(dao.getcardbyID(id).getProfileNotes().endsWith("_-_Call back Monday"));
        noteMenu(a, R.id.nav_edit); // an edit emptied and rejected keeps the note for the next change
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.notes_Edit_Input)).setText("");
        tapInDialog(R.id.updateNotesButton);
        noteMenu(a, R.id.nav_edit);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.notes_Edit_Input)).setText("Call back Tuesday");
        tapInDialog(R.id.updateNotesButton);
        assertTrue(dao.getcardbyID(id).getProfileNotes().matches(SAVED + "newLinenewnewLinenewNote Saved: [0-9/]+   [0-9:]+_-_Call back Tuesday"));
        // The exact stored value after deleting the top note is pinned, so any change to how notes
        // are joined shows up here.
        noteMenu(a, R.id.nav_delete);
        assertEquals(SAVED + "newLinenew", dao.getcardbyID(id).getProfileNotes());

        // The first bottom-sheet visit adds the card to the built-in Business group. The second
        // picks the first user group row, Sales. The card row is copied into bussinesgroup, and
        // the Sales count becomes "1".
        a.findViewById(R.id.moreMenu).performClick();
        tapInDialog(R.id.bottomSheet_group);
        tapInDialog(R.id.add_business_group);
        a.findViewById(R.id.moreMenu).performClick();
        tapInDialog(R.id.bottomSheet_group);
        LinearLayout userGroups = ShadowDialog.getLatestDialog().findViewById(R.id.addgroupsButton);
        userGroups.getChildAt(0).findViewById(R.id.add_new_group).performClick();
        assertEquals("Business , Sales", text(a.getWindow().getDecorView(), R.id.text_view_groups));
        assertEquals("Jane Doe", db.getcardbyID(id, "bussinesgroup").getName());
        assertEquals("1", db.getGroupsNames_LIST().get(0).getGroupitemsCount());

        // Delete clears the profile row, the business and Sales copies, the favourite and the
        // image file, and lowers the Sales count back to "0". It then starts MainActivity and
        // finishes the activity.
        a.findViewById(R.id.moreMenu).performClick();
        tapInDialog(R.id.bottomSheet_delete);
        assertNull(dao.load(id));
        assertFalse(db.hasObject_business(String.valueOf(id)));
        assertFalse(db.hasObject_inGenerlGroup(String.valueOf(id), "salesbcsnewgroup"));
        assertEquals("0", db.getGroupsNames_LIST().get(0).getGroupitemsCount());
        assertTrue(db.getcarddetail_Offavourties().isEmpty());
        assertFalse(image.exists());
        assertEquals(MainActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /** Opens the edit/delete menu of the newest note (top row of the notes list) and picks an item. */
    private static void noteMenu(ProfileViewActivity a, int item) {
        // The row view is built through the adapter rather than taken from the laid-out list. Its
        // menu button is clicked, and the popup's listener is then invoked directly with the
        // chosen item.
        ListView notes = a.findViewById(R.id.notesListView);
        notes.getAdapter().getView(0, null, notes).findViewById(R.id.todelete_andeditnotes).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
