/*
 * Robolectric tests that open each group screen the way MainActivity's group list does. A static
 * open flag on MainActivity, or intent extras, picks which list MainActivity shows. A tap on that
 * list's first row yields an intent, and openFromList builds that intent into the screen activity.
 * Cards are seeded into the profiles table and the group tables before MainActivity starts,
 * because it reads them during setup. Each test then drives the screen's buttons and checks
 * started intents, toasts, dialogs and database rows. It ends by feeding the screen's back intent
 * into a new MainActivity so that the same kind of screen reopens.
 */
package com.jalvalin.bussinesscardscanner.pro.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvalin.bussinesscardscanner.pro.AppHost;
import com.jalvalin.bussinesscardscanner.pro.DataBase.DBhelper;
import com.jalvalin.bussinesscardscanner.pro.DataBase.ProfileDao;
import com.jalvalin.bussinesscardscanner.pro.Model.Profile;
import com.jalvalin.bussinesscardscanner.pro.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * The group screens, opened as MainActivity's group lists open them (a tap on the list row), and
 * left again to that list.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupScreensTest {

    @Rule
    public AppHost host = new AppHost();

    /**
     * Every test instance gets these from getInstance on the application context. The tests write
     * through them, and the screens read the same tables.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final DBhelper dBhelper = DBhelper.getInstance(context);
    private final ProfileDao profileDao = ProfileDao.getInstance(context);

    /** Stores a card in the profiles table as the app saves it and returns it with its id. */
    private Profile card(String name, String phone, String email, String imagePath) {
        // The last argument is the notes string, made of parts joined by "_-_". The screen shows
        // those parts as lines, newest part first (see the notes assertion in the Business test).
        Profile profile = new Profile(name, "Analyst", "Engines Ltd", phone, email, "engines.example", "", "",
                "12 Main St, Springfield", "", imagePath, "Card Saved: 2024/01/02   10:00_-_From: Creating Manually");
        profileDao.insert(profile);
        // getlastid is read straight after the insert to give the object its row id, so no other
        // insert may run between the two calls. The group tables and My Cards are keyed by this
        // id.
        profile.setId(profileDao.getlastid());
        return profile;
    }

    /** Starts MainActivity as the screens' back path does, taps the list's first row and starts what it opens. */
    private Activity openFromList(Intent toMain, int listId) throws Exception {
        // setup() runs create, start and resume, so the static open flag and the intent extras
        // must be in place before this call.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        ListView list = main.findViewById(listId);
        // A visible list shows that the flag or extras made MainActivity open the intended list.
        assertEquals(View.VISIBLE, list.getVisibility());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // getNextStartedActivity returns the earliest started intent, which is the row's screen.
        // Clearing the rest keeps later next() calls from returning MainActivity's permission
        // request.
        Intent opened = shadowOf(main).getNextStartedActivity();
        shadowOf(main).clearNextStartedActivities(); // MainActivity's own permission request
        // The class is looked up from the intent's component name, so this helper builds whichever
        // screen the row opened; each test asserts which class that is.
        return Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened)
                .setup().get();
    }

    /**
     * Throws ClassCastException if the id does not belong to a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Removes and returns the oldest started intent, or null when none was started (the Family
     * test relies on null).
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the notes of the screen and saves a new note through its input. */
    private static void addNote(Activity screen, String note) {
        // The note input exists only inside the notes view, so the three clicks must come in this
        // order before the text is saved.
        screen.findViewById(R.id.text_view_notes).performClick();
        screen.findViewById(R.id.add_newNotesButton).performClick();
        ((EditText) screen.findViewById(R.id.notes_Input)).setText(note);
        screen.findViewById(R.id.to_save_text_from_notes).performClick();
    }

    /** A group screen opened without a readable card shows the read-fail dialog instead of crashing. */
    @Test
    public void groupScreensWithoutCard_showTheReadFailDialog() {
        // Each screen is started with a bare intent that carries no card. The simple class name is
        // the assertion message, so a failure names the screen.
        for (Class<? extends Activity> screen : java.util.Arrays.asList(CustomerGroup.class, VipGroup.class, Profile_Group_Activity.class)) {
            Robolectric.buildActivity(screen, new Intent(context, screen)).setup();
            assertTrue(screen.getSimpleName(), getLatestDialog().isShowing());
        }
    }

    /** Shared by all group screens (here Business): fields, every action, share, notes, back. */
    @Test
    public void businessGroupScreen_showsCardAndRunsItsActions() throws Exception {
        // A real 700×400 white JPEG gives the card an image path that the screen can load and that
        // the full-image dialog can show.
        File image = new File(context.getCacheDir(), "ada.jpg");
        Bitmap bitmap = Bitmap.createBitmap(700, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The phone field is "label_NameTypeandPhoneNumber_number". The screen shows only the part
        // after the marker, "555 0100".
        Profile ada = card("Ada Lovelace", "Office Phone_NameTypeandPhoneNumber_555 0100", "ada@engines.example", image.getPath());
        // The same row is copied into the Business group table under the card's id.
        dBhelper.insertbussiness(ada, ada.getId());
        Profile mine = card("Max Mustermann", "Mobile_NameTypeandPhoneNumber_555 0199", "max@mine.example", "");
        // This second card is flagged as one of My Cards and is later sent as a vCard.
        profileDao.insertMyCards(String.valueOf(mine.getId()));
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // With this package registered, the WhatsApp button finds the app installed and targets
        // its intent at that package.
        shadowOf(context.getPackageManager()).installPackage(whatsApp);

        // The flag must be set before MainActivity starts, because it decides which group list
        // MainActivity opens.
        MainActivity.businessgroupopen = true;
        Activity screen = openFromList(new Intent(context, MainActivity.class), R.id.groupsofcontacts);
        assertEquals(BusinessGroup.class, screen.getClass());
        // Advances the main looper by 100 ms so that work posted during setup runs before the
        // fields are read.
        ShadowLooper.idleMainLooper(100);
        assertEquals("Ada Lovelace", text(screen, R.id.text_view_name));
        assertEquals("Engines Ltd", text(screen, R.id.text_view_company));
        assertEquals("555 0100", text(screen, R.id.text_view_telephone_2ndplace));
        assertEquals("ada@engines.example", text(screen, R.id.text_view_email));
        assertEquals("12 Main St, Springfield", text(screen, R.id.text_view_address));
        // The stored notes "Card Saved: …_-_From: Creating Manually" are split at "_-_" and shown
        // newest part first, one part per line.
        assertEquals("From: Creating Manually\nCard Saved: 2024/01/02   10:00", text(screen, R.id.text_view_notes));

        screen.findViewById(R.id.to_call_profile).performClick();
        // The tel: URI percent-encodes the space: "555 0100" becomes "tel:555%200100".
        assertEquals("tel:555%200100", next(screen).getData().toString());
        screen.findViewById(R.id.to_whatsApp_profile).performClick();
        Intent intent = next(screen);
        assertEquals("com.whatsapp", intent.getPackage());
        // The jid drops the spaces: "555 0100" gives "5550100", followed by the WhatsApp domain.
        assertEquals("5550100@s.whatsapp.net", intent.getStringExtra("jid"));
        screen.findViewById(R.id.to_find_facebook_profile).performClick();
        // On this screen the button with this id starts an sms: intent. On Favourites the same id
        // opens a Facebook search.
        assertEquals("sms", next(screen).getData().getScheme());
        screen.findViewById(R.id.text_view_email).performClick();
        assertEquals("ada@engines.example", next(screen).getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        screen.findViewById(R.id.text_view_website).performClick();
        assertEquals("http://engines.example", next(screen).getDataString());
        screen.findViewById(R.id.text_view_address).performClick();
        // The address goes into the maps query unencoded, spaces included.
        assertEquals("http://maps.google.co.in/maps?q=12 Main St, Springfield", next(screen).getDataString());
        screen.findViewById(R.id.text_view_company_second).performClick();
        assertEquals("https://www.google.com/search?q=Engines Ltd", next(screen).getDataString());

        screen.findViewById(R.id.roundedImageView).performClick();
        assertNotNull(getLatestDialog().findViewById(R.id.full_card_image));
        // Closing the full-image dialog makes sure later getLatestDialog calls see only dialogs
        // opened after it.
        getLatestDialog().findViewById(R.id.cancel_full_screen).performClick();

        // Share as QR code: the dialog shows the code and shares it as an image.
        screen.findViewById(R.id.to_share_profile).performClick();
        getLatestDialog().findViewById(R.id.bottomSheet_shareQrCode).performClick();
        // The QR code is built off the main thread. The loop sleeps in real time and drains the
        // looper, up to 50 × 100 ms = 5 s, until the QR image view is in the latest dialog.
        for (int i = 0; i < 50 && getLatestDialog().findViewById(R.id.qr_code_image) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog qr = getLatestDialog();
        assertEquals("Ada Lovelace", ((TextView) qr.findViewById(R.id.cardusername)).getText().toString());
        assertNotNull(((ImageView) qr.findViewById(R.id.qr_code_image)).getDrawable());
        qr.findViewById(R.id.share_qr_box).performClick();
        // Shares go through a chooser, so the actual share intent is the chooser's EXTRA_INTENT.
        Intent shared = next(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", shared.getType());

        // Share the card itself: its image and text.
        screen.findViewById(R.id.to_share_profile).performClick();
        getLatestDialog().findViewById(R.id.bottomSheet_share).performClick();
        shared = next(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("Ada Lovelace"));

        // Send one of My Cards as a vCard to this contact.
        screen.findViewById(R.id.to_share_profile).performClick();
        getLatestDialog().findViewById(R.id.bottomSheet_shareMyCards).performClick();
        ListView myCards = getLatestDialog().findViewById(R.id.myCards_ListView);
        // The dialog lists the flagged cards; row 0 is the only one seeded here.
        myCards.performItemClick(myCards.getAdapter().getView(0, null, myCards), 0, 0);
        Intent mail = next(screen);
        assertEquals("ada@engines.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The attachment URI's path is read as a local file path, so the vCard must be written to
        // a file URI.
        File vcf = new File(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        String vcard = new String(Files.readAllBytes(vcf.toPath()));
        assertTrue(vcard.contains("FN:Max Mustermann") && vcard.contains("EMAIL;TYPE=INTERNET:max@mine.example"));

        // A new note is saved to the card and its group copy and listed.
        addNote(screen, "Call back on Monday");
        // The toast text is matched exactly, spelling included.
        assertEquals("Notes Added Successfuly", ShadowToast.getTextOfLatestToast());
        // Two entries: the note stored with the card and the note just added.
        assertEquals(2, ((ListView) screen.findViewById(R.id.notesListView)).getAdapter().getCount());
        // The note is appended after "_-_" both in the profiles table and in the Business copy of
        // the card.
        assertTrue(profileDao.getcardbyID(ada.getId()).getProfileNotes().endsWith("_-_Call back on Monday"));
        assertTrue(dBhelper.getcardbyID(ada.getId(), "bussinesgroup").getProfileNotes().endsWith("_-_Call back on Monday"));
        // The newest note heads the notes view, followed by its "Note Saved: " stamp.
        assertTrue(text(screen, R.id.text_view_notes).startsWith("Call back on Monday\nNote Saved: "));

        // Back: out of the notes, then to the Business list, which opens this card again.
        screen.findViewById(R.id.backButtonfromNotesButton).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.main_LayoutProfileView).getVisibility());
        screen.findViewById(R.id.backButtonfrommain).performClick();
        // The back button starts MainActivity. Building that intent with the flag still set
        // reopens the Business list, and its first row opens this screen again.
        Activity again = openFromList(next(screen), R.id.groupsofcontacts);
        assertEquals(BusinessGroup.class, again.getClass());
    }

    /** Family reads and writes its own table; a card with no number or e-mail hides the row and only toasts on call. */
    @Test
    public void familyScreen_usesFamilyTable_andCardWithoutNumberOrEmail() throws Exception {
        // Empty phone, e-mail and image fields exercise the screens' empty-value branches.
        Profile bob = card("Bob Builder", "", "", "");
        dBhelper.insertfamily(bob, bob.getId());
        MainActivity.familgroupopen = true;
        Activity screen = openFromList(new Intent(context, MainActivity.class), R.id.groupsofcontacts);
        assertEquals(Profile_Group_Activity.class, screen.getClass());
        assertEquals("Bob Builder", text(screen, R.id.text_view_name));
        // The e-mail row is hidden when the e-mail is empty.
        assertEquals(View.GONE, screen.findViewById(R.id.profile_view_layout_email).getVisibility());
        screen.findViewById(R.id.to_call_profile).performClick();
        assertEquals("No Number Found", ShadowToast.getTextOfLatestToast());
        // With no number, only a toast appears and no intent is started.
        assertNull(next(screen));

        addNote(screen, "Birthday in May");
        assertTrue(dBhelper.getcardbyID(bob.getId(), "familygroup").getProfileNotes().endsWith("_-_Birthday in May"));
        // The first back leaves the notes view, and the second leaves the screen and starts
        // MainActivity.
        screen.onBackPressed();
        screen.onBackPressed();
        assertEquals(Profile_Group_Activity.class, openFromList(next(screen), R.id.groupsofcontacts).getClass());
    }

    /** A user group's screen reads its own table (named after the group) and keeps the other groups' copies of the notes. */
    @Test
    public void userGroupScreen_readsItsOwnTable() throws Exception {
        Profile ada = card("Ada Lovelace", "Office Phone_NameTypeandPhoneNumber_555 0100", "ada@engines.example", "");
        dBhelper.insertbussiness(ada, ada.getId());
        // A user group needs a name row (with count "1") and its own table. The table is named
        // from the lowercased name without spaces plus "bcsnewgroup", so "My Team" becomes
        // "myteambcsnewgroup".
        dBhelper.insertnewGroupName("My Team", "1");
        dBhelper.createNewGroup("myteambcsnewgroup");
        dBhelper.insertIntoGroup(ada, ada.getId(), "myteambcsnewgroup", "My Team");
        // This is the only group, so index 0 gives its id.
        int groupId = dBhelper.getGroupsNames_LIST().get(0).getId();
        MainActivity.newGroupOpen = true;
        Intent toList = new Intent(context, MainActivity.class).putExtra("backtogroupslist", true)
                .putExtra("groupNAme", "My Team").putExtra("idofgroupname", groupId).putExtra("groupItemcount", "1");
        Activity screen = openFromList(toList, R.id.groupsofcontacts);
        assertEquals(GeneralGroupsProfileGroup.class, screen.getClass());
        assertEquals("My Team", text(screen, R.id.toolbar_title));
        assertEquals("Ada Lovelace", text(screen, R.id.text_view_name));

        addNote(screen, "Team lead");
        assertTrue(dBhelper.getcardbyID(ada.getId(), "myteambcsnewgroup").getProfileNotes().endsWith("_-_Team lead"));
        // The note also reaches the card's copy in the Business table.
        assertTrue(dBhelper.getcardbyID(ada.getId(), "bussinesgroup").getProfileNotes().endsWith("_-_Team lead"));
        screen.onBackPressed();
        screen.onBackPressed();
        Intent back = next(screen);
        // The back intent carries the group name so that MainActivity can reopen that group's
        // list.
        assertEquals("My Team", back.getStringExtra("groupNAme"));
        assertEquals(GeneralGroupsProfileGroup.class, openFromList(back, R.id.groupsofcontacts).getClass());
    }

    /** My Cards holds the cards flagged in the profiles table; their notes are read from there too. */
    @Test
    public void myCardsScreen_showsFlaggedCardAndItsNotes() throws Exception {
        Profile max = card("Max Mustermann", "Mobile_NameTypeandPhoneNumber_555 0199", "max@mine.example", "");
        profileDao.insertMyCards(String.valueOf(max.getId()));
        MainActivity.mycardsgroupopen = true;
        Activity screen = openFromList(new Intent(context, MainActivity.class), R.id.groupsofcontacts);
        assertEquals(MyCardsGroup.class, screen.getClass());
        assertEquals("Max Mustermann", text(screen, R.id.text_view_name));
        screen.findViewById(R.id.text_view_notes).performClick();
        // Before any note is added, the list holds one entry: the notes saved with the card.
        assertEquals(1, ((ListView) screen.findViewById(R.id.notesListView)).getAdapter().getCount());
        // Back closes the notes view so that addNote can open it afresh.
        screen.onBackPressed();

        addNote(screen, "Reprint in June");
        assertTrue(profileDao.getcardbyID(max.getId()).getProfileNotes().endsWith("_-_Reprint in June"));
        assertEquals(2, ((ListView) screen.findViewById(R.id.notesListView)).getAdapter().getCount());
        screen.onBackPressed();
        screen.onBackPressed();
        assertEquals(MyCardsGroup.class, openFromList(next(screen), R.id.groupsofcontacts).getClass());
    }

    /** Favourites: the heart removes the card from the favourites and adds it again; search opens Facebook. */
    @Test
    public void favouritesScreen_togglesTheHeart() throws Exception {
        Profile ada = card("Ada Lovelace", "Office Phone_NameTypeandPhoneNumber_555 0100", "ada@engines.example", "");
        dBhelper.insertFavourites(ada, ada.getId());
        // The fromFav extra shows the favourites list, which has its own list view id.
        Activity screen = openFromList(new Intent(context, MainActivity.class).putExtra("fromFav", true), R.id.favourtiesListView);
        assertEquals(Favourites_Activity.class, screen.getClass());
        assertEquals("Ada Lovelace", text(screen, R.id.text_view_name));

        screen.findViewById(R.id.toadd_favouritesButton).performClick();
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        // The first heart tap deletes the card's favourites row.
        assertEquals(0, dBhelper.getcarddetail_Offavourties().size());
        screen.findViewById(R.id.toadd_favouritesButton).performClick();
        // The second tap inserts it again under the same card id.
        assertEquals(ada.getId(), (int) dBhelper.getcarddetail_Offavourties().get(0).getId());

        screen.findViewById(R.id.to_find_facebook_profile).performClick();
        // The search URL uses the card's name in lowercase.
        assertEquals("http://m.facebook.com/public/ada lovelace", next(screen).getDataString());
        // A single back leaves, because no notes view is open.
        screen.onBackPressed();
        assertEquals(Favourites_Activity.class, openFromList(next(screen), R.id.favourtiesListView).getClass());
    }
}
