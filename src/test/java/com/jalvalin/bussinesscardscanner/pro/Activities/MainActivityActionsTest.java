/*
 * Robolectric tests of MainActivity's home actions. Cards are written straight through ProfileDao
 * and DBhelper, then MainActivity is started with the shared start helper of MainActivityHomeTest.
 * A long press enters selection mode, and taps then toggle rows. The bottom tabs, dialogs, drawer
 * and settings are clicked, and the tests check database rows, toasts, written files and started
 * intents. Export, group-add and import finish in the background; awaitStarted and awaitExport
 * poll the main looper with real sleeps until their result shows. PickedFiles is a content
 * provider serving one prepared file as the file picker's result.
 */
package com.jalvalin.bussinesscardscanner.pro.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvalin.bussinesscardscanner.pro.AppHost;
import com.jalvalin.bussinesscardscanner.pro.DataBase.DBhelper;
import com.jalvalin.bussinesscardscanner.pro.DataBase.ProfileDao;
import com.jalvalin.bussinesscardscanner.pro.Model.GroupsModel;
import com.jalvalin.bussinesscardscanner.pro.Model.Profile;
import com.jalvalin.bussinesscardscanner.pro.Model.card_model;
import com.jalvalin.bussinesscardscanner.pro.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Home screen actions: selection, groups, export/import, drawer, settings, back and dialogs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityActionsTest {

    @Rule
    public AppHost host = new AppHost();

    private final Context context = RuntimeEnvironment.getApplication();

    private static Profile profile(String name) {
        // Every helper profile has the same company.
        return MainActivityHomeTest.profile(name, "Acme");
    }

    /** A card saved on the given day, with a typed and an untyped number. */
    private void card(int id, String name, String day) {
        // Card id 1 gets the typed number "…_555 0101" and the untyped number "555 0191". Its
        // e-mail is the name's first word, lowercased, before the fixed domain. The saved stamp is
        // the day plus "   09:00:00", and the list groups cards under day header rows.
        ProfileDao.getInstance(context).insert_Exported_Data(String.valueOf(id), name, "Manager", "Acme",
                "Mobile_NameTypeandPhoneNumber_555 010" + id, "555 019" + id, name.split(" ")[0].toLowerCase() + "@acme.example",
                "acme.example", "1 Main St", "", "", "", "", day + "   09:00:00");
    }

    private MainActivity start(Intent intent) {
        // Reuses the home test's start so both classes build MainActivity the same way.
        return MainActivityHomeTest.start(intent);
    }

    private MainActivity start() {
        return start(new Intent(context, MainActivity.class));
    }

    private static void tap(ListView list, int position) {
        // The row's view comes from the adapter, so the click reaches the listener just as a real
        // tap would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    private static void longPress(ListView list, int position) {
        // The listener is called directly with a null view, so it must work without the row's
        // view.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until a background job has started an activity (or 10 s pass). */
    private static Intent awaitStarted(Activity activity) throws InterruptedException {
        // Waits at most 200 × 50 ms = 10 s. peek leaves the intent queued, and the final get
        // removes it.
        for (int i = 0; i < 200 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the main looper until the export's "file generated" dialog shows; returns the file it names. */
    private File awaitExport() throws InterruptedException {
        String title = context.getString(R.string.zz_filegenerated);
        for (int i = 0; i < 200; i++) {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Earlier alert dialogs stay the latest until the export's own dialog appears, so the
            // title is compared each round.
            if (dialog != null && title.contentEquals(shadowOf(dialog).getTitle())) {
                String message = shadowOf(dialog).getMessage().toString();
                // The file path is the message's last line, the text after its last newline.
                return new File(message.substring(message.lastIndexOf('\n') + 1));
            }
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The export dialog never appeared within 10 s.
        throw new AssertionError("no export dialog");
    }

    /** Presses a button of the latest AlertDialog (its click goes through the main looper). */
    private static void press(int which) {
        // The button click posts the dialog's handler to the main looper, so the looper is drained
        // right after it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    private List<String> groupNames() {
        List<String> names = new ArrayList<>();
        for (GroupsModel group : DBhelper.getInstance(context).getGroupsNames_LIST()) {
            // Each entry reads "Name(count)", for example "Team(0)".
            names.add(group.getGroupname() + "(" + group.getGroupitemsCount() + ")");
        }
        return names;
    }

    /** Long press, select all / none, tap to pick, then delete after confirming: gone from every table. */
    @Test
    public void selectAndDelete_removesCardsEverywhere() {
        card(1, "Ada Lovelace", "2024/01/01");
        card(2, "Bob Marley", "2024/01/02");
        card(3, "Cy Twombly", "2024/01/03");
        DBhelper db = DBhelper.getInstance(context);
        // Card 2 is copied into Family, Favourites and the "Team" user group, so the delete can be
        // checked in every table.
        db.insertfamily(profile("Bob Marley"), 2);
        db.insertFavourites(profile("Bob Marley"), 2);
        db.insertnewGroupName("Team", "1");
        db.createNewGroup("teambcsnewgroup");
        db.insertIntoGroup(profile("Bob Marley"), 2, "teambcsnewgroup", "Team");
        MainActivity main = start();
        // Newest day first, a header above each card: positions 1, 3 and 5 hold cards 3, 2 and 1.
        ListView list = main.findViewById(R.id.list_view); // rows: day, Cy, day, Bob, day, Ada

        // The long press on card 2 starts selection mode with that card selected and shows the
        // bottom tabs.
        longPress(list, 3);
        assertEquals("1 card(s) selected", text(main, R.id.amountofcardsselected));
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_Tabs_view).getVisibility());
        // The first toggle selects all 3 cards, and the second clears the selection to 0.
        main.findViewById(R.id.selectallorunselect_text).performClick();
        assertEquals("3 card(s) selected", text(main, R.id.amountofcardsselected));
        assertEquals("Unselected All", text(main, R.id.selectallorunselect_text));
        main.findViewById(R.id.selectallorunselect_text).performClick();
        assertEquals("0 card(s) selected", text(main, R.id.amountofcardsselected));
        main.findViewById(R.id.to_cards_delete_bottom_tabs).performClick();
        // Deleting with nothing selected only shows a toast.
        assertEquals("Please Select Profiles.", ShadowToast.getTextOfLatestToast());

        tap(list, 3);
        // In selection mode each tap toggles a row, so cards 2 and 3 end up selected.
        tap(list, 1);
        assertEquals("2 card(s) selected", text(main, R.id.amountofcardsselected));
        main.findViewById(R.id.to_cards_delete_bottom_tabs).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.are_you_sure_to_delete_profile), text(confirm, R.id.delete_detail_Text));
        // This confirms the delete in the dialog.
        confirm.findViewById(R.id.delete_profile).performClick();

        List<card_model> left = ProfileDao.getInstance(context).getcarddetail(context);
        assertEquals(1, left.size());
        assertEquals("Ada Lovelace", left.get(0).getName());
        // Card 2's copies in the family, favourites and user-group tables are gone too.
        assertTrue(db.getfamily().isEmpty());
        assertTrue(db.getcarddetail_Offavourties().isEmpty());
        assertTrue(db.getGroupProfilesListbyTableName("teambcsnewgroup").isEmpty());
        // The group's name row stays, and its count drops from 1 to 0.
        assertEquals("[Team(0)]", groupNames().toString());
        // After deleting, MainActivity starts itself again.
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Create a user group (an empty or taken name is refused), rename it, delete it. */
    @Test
    public void userGroup_createRenameDelete() {
        MainActivity main = start();
        main.findViewById(R.id.open_group_screen).performClick();
        ViewGroup buttons = main.findViewById(R.id.group_buttons);
        // The built-in group buttons are counted first, so a user group's button sits at index
        // builtIn.
        int builtIn = buttons.getChildCount();

        main.findViewById(R.id.addGroupFloatingButton).performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        box.findViewById(R.id.submitnewgroup).performClick();
        // An empty name is refused with a toast and no group is created.
        assertEquals("Please Enter Group Name", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.addGroupFloatingButton).performClick();
        box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.newGroupName)).setText("Chess Club");
        box.findViewById(R.id.submitnewgroup).performClick();
        assertEquals("[Chess Club(0)]", groupNames().toString());
        // "Chess Club" gets the table "chessclubbcsnewgroup": the name lowercased, spaces dropped,
        // then "bcsnewgroup".
        assertTrue(DBhelper.getInstance(context).iftableexitCheck("chessclubbcsnewgroup"));
        assertEquals(builtIn + 1, buttons.getChildCount());

        main.findViewById(R.id.addGroupFloatingButton).performClick();
        box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.newGroupName)).setText("Chess Club");
        box.findViewById(R.id.submitnewgroup).performClick();
        // A name that already exists is refused, and no new row or button appears.
        assertEquals("Group Name Already Exits", ShadowToast.getTextOfLatestToast());
        assertEquals("[Chess Club(0)]", groupNames().toString());
        assertEquals(builtIn + 1, buttons.getChildCount());
        // A refused submit leaves the box open, so it is closed here.
        box.dismiss();

        View group = buttons.getChildAt(builtIn).findViewById(R.id.customer_new_group);
        group.performLongClick();
        // A long press on a user group shows an AlertDialog whose negative button is Rename.
        press(DialogInterface.BUTTON_NEGATIVE); // Rename
        box = ShadowDialog.getLatestDialog();
        // The rename box starts with the current name filled in.
        assertEquals("Chess Club", ((EditText) box.findViewById(R.id.newGroupName)).getText().toString());
        ((EditText) box.findViewById(R.id.newGroupName)).setText("Go Club");
        box.findViewById(R.id.submitnewgroup).performClick();
        assertEquals("[Go Club(0)]", groupNames().toString());
        // Renaming also moves the group to the table derived from the new name.
        assertTrue(DBhelper.getInstance(context).iftableexitCheck("goclubbcsnewgroup"));
        assertEquals("Go Club", ((TextView) buttons.getChildAt(builtIn).findViewById(R.id.newGroupName)).getText().toString());

        buttons.getChildAt(builtIn).findViewById(R.id.customer_new_group).performLongClick();
        // The long-press dialog's positive button is Delete, and the confirmation's positive
        // button is Yes.
        press(DialogInterface.BUTTON_POSITIVE); // Delete
        press(DialogInterface.BUTTON_POSITIVE); // Yes
        assertEquals("Group Delete Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("[]", groupNames().toString());
        // Deleting drops the group's table and its button.
        assertFalse(DBhelper.getInstance(context).iftableexitCheck("goclubbcsnewgroup"));
        assertEquals(builtIn, buttons.getChildCount());
    }

    /** Selected cards go into built-in groups, a user group, and a group made in the dialog. */
    @Test
    public void addSelectedCardsToGroups() throws Exception {
        card(1, "Ada Lovelace", "2024/01/01");
        card(2, "Bob Marley", "2024/01/02");
        card(3, "Cy Twombly", "2024/01/03");
        DBhelper db = DBhelper.getInstance(context);
        db.insertnewGroupName("Chess Club", "0");
        // A user group that exists before the dialog opens, starting with count "0".
        db.createNewGroup("chessclubbcsnewgroup");
        MainActivity main = start();
        ListView list = main.findViewById(R.id.list_view);
        longPress(list, 5);
        // The long press on position 5 selects card 1, and the tap on position 3 adds card 2.
        tap(list, 3);
        main.findViewById(R.id.to_cards_add_To_Group_bottom_tabs).performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        box.findViewById(R.id.add_family_group).performClick();
        box.findViewById(R.id.Add_vip_group).performClick();
        // Family, VIP and My Cards are picked and Business is not, as the 0 for Business below
        // confirms.
        box.findViewById(R.id.add_myCards_group).performClick();
        ViewGroup userGroups = box.findViewById(R.id.addgroupsButton);
        // This picks the first user group listed in the dialog, the pre-existing one.
        userGroups.getChildAt(0).findViewById(R.id.add_new_group).performClick();
        box.findViewById(R.id.addNewGroup).performClick();
        ((EditText) box.findViewById(R.id.newGroupName)).setText("Chess Club");
        box.findViewById(R.id.submitnewgroup).performClick();
        // Creating a group inside this dialog applies the same duplicate-name check.
        assertEquals("Group Name Already Exits", ShadowToast.getTextOfLatestToast());
        assertEquals(1, userGroups.getChildCount());
        ((EditText) box.findViewById(R.id.newGroupName)).setText("Golf");
        box.findViewById(R.id.submitnewgroup).performClick();
        // The new group's row appears in the dialog, and is then picked too.
        assertEquals(2, userGroups.getChildCount());
        userGroups.getChildAt(1).findViewById(R.id.add_new_group).performClick();
        box.findViewById(R.id.addtogroups_Button).performClick();

        // Adding runs in the background and ends by starting MainActivity again.
        assertEquals(MainActivity.class.getName(), awaitStarted(main).getComponent().getClassName());
        assertEquals(2, db.getfamily().size());
        assertEquals(2, db.getvip().size());
        assertEquals(0, db.getbusiness().size());
        assertEquals(2, ProfileDao.getInstance(context).getMyCards().size());
        // Both user groups now count the 2 selected cards.
        assertEquals("[Chess Club(2), Golf(2)]", groupNames().toString());
        // The new group's table holds both cards; its second row is card 2.
        assertEquals("Bob Marley", db.getGroupProfilesListbyTableName("golfbcsnewgroup").get(1).getName());
    }

    /** Export the selection as Google CSV (then share it), all cards as Outlook CSV and as vCard (then view it). */
    @Test
    public void export_googleOutlookAndVCard() throws Exception {
        card(1, "Ada Lovelace", "2024/01/01");
        card(2, "Bob Marley", "2024/01/02");
        MainActivity main = start();
        ListView list = main.findViewById(R.id.list_view); // rows: day, Bob, day, Ada
        // Exports are written to a BusinessCardScanner folder under the public Downloads
        // directory.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "BusinessCardScanner");

        longPress(list, 3);
        main.findViewById(R.id.to_cards_export_bottom_tabs).performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        // The "selected" option shows the selection count, which is 1 after the long press on card
        // 1.
        assertEquals(context.getString(R.string.zz_selectedcontacts) + " (1)", text(box, R.id.selectedListTextView));
        box.findViewById(R.id.selectedListTextView).performClick();
        box.findViewById(R.id.googleCSVTextview).performClick();
        box.findViewById(R.id.Exportexport).performClick();
        File google = awaitExport();
        assertEquals(folder, google.getParentFile());
        // The file name ends in " BusinessCard.csv".
        assertTrue(google.getName().endsWith(" BusinessCard.csv"));
        String csv = new String(Files.readAllBytes(google.toPath()), StandardCharsets.UTF_8);
        assertTrue(csv, csv.startsWith("Name,Given Name,Family Name,"));
        // Only the selected card is exported, with both its typed and untyped numbers.
        assertTrue(csv, csv.contains("Ada Lovelace,") && csv.contains("555 0101") && csv.contains("555 0191")
                && csv.contains("ada@acme.example") && !csv.contains("Bob"));
        // The positive button of the "file generated" dialog shares the file.
        press(DialogInterface.BUTTON_POSITIVE); // Share
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The chooser wraps an ACTION_SEND of type text/csv whose stream path is the exported
        // file.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/csv", share.getType());
        assertEquals(google.getPath(), ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());

        // A long press re-enters selection mode, which brings back the export tab; the "all"
        // option then exports both cards whatever is selected.
        longPress(list, 1);
        main.findViewById(R.id.to_cards_export_bottom_tabs).performClick();
        box = ShadowDialog.getLatestDialog();
        box.findViewById(R.id.allListTextview).performClick();
        box.findViewById(R.id.outlookCSVTextview).performClick();
        box.findViewById(R.id.Exportexport).performClick();
        String outlook = new String(Files.readAllBytes(awaitExport().toPath()), StandardCharsets.UTF_8);
        // Card 2's numbers are "555 0102" and "555 0192".
        assertTrue(outlook, outlook.contains("Ada") && outlook.contains("Bob") && outlook.contains("555 0102")
                && outlook.contains("555 0192"));

        longPress(list, 1);
        main.findViewById(R.id.to_cards_export_bottom_tabs).performClick();
        box = ShadowDialog.getLatestDialog();
        box.findViewById(R.id.allListTextview).performClick();
        box.findViewById(R.id.vcardIOSTextview).performClick();
        box.findViewById(R.id.Exportexport).performClick();
        File vcf = awaitExport();
        String vcard = new String(Files.readAllBytes(vcf.toPath()), StandardCharsets.UTF_8);
        assertTrue(vcard, vcard.startsWith("BEGIN:VCARD") && vcard.contains("FN:Bob Marley") && vcard.contains("FN:Ada Lovelace")
                && vcard.contains("555 0101") && vcard.contains("555 0191") && vcard.contains("EMAIL"));
        // The negative button of the "file generated" dialog opens the file for viewing.
        press(DialogInterface.BUTTON_NEGATIVE); // Show
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/x-vcard", view.getType());
        assertEquals(vcf.getPath(), view.getData().getPath());
    }

    /** What the system file picker hands back: a document with a display name and content. */
    public static class PickedFiles extends ContentProvider {
        /**
         * Set by the test before the import reads it; every URI this provider gets maps to this
         * one file.
         */
        static File file;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Whatever the projection, each query returns one row holding the file name as
            // _display_name.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_display_name"});
            cursor.addRow(new Object[]{file.getName()});
            return cursor;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // The import reads the document through this read-only descriptor.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(Uri uri) { return "text/x-vcard"; }
        /**
         * The import only queries, opens and asks the type, so the write methods do nothing.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Import a .vcf with several cards from the file picker into the list; one without ORG gets no company. */
    @Test
    public void importVcf_addsEveryCard() throws Exception {
        PickedFiles.file = new File(context.getCacheDir(), "contacts.vcf");
        try (FileWriter out = new FileWriter(PickedFiles.file)) {
            // The first vCard sets ORG, TITLE, typed WORK and CELL numbers, EMAIL, ADR and URL.
            // The second has only a name and a number. The third has an ORG containing "&".
            out.write("BEGIN:VCARD\nVERSION:3.0\nFN:Nora Quinn\nN:Quinn;Nora;;;\nORG:Bluefin\nTITLE:Captain\n"
                    + "TEL;TYPE=WORK:555 0100\nTEL;TYPE=CELL:555 0111\nEMAIL;TYPE=INTERNET:nora@bluefin.example\n"
                    + "ADR;TYPE=WORK:;;1 Harbour Rd;Portsmouth;;;\nURL:bluefin.example\nEND:VCARD\n"
                    + "BEGIN:VCARD\nVERSION:3.0\nFN:Lea Sommer\nN:Sommer;Lea;;;\nTEL:555 0300\nEND:VCARD\n"
                    + "BEGIN:VCARD\nVERSION:3.0\nFN:Omar Reyes\nN:Reyes;Omar;;;\nORG:Reyes & Co\nTEL:555 0200\nEND:VCARD\n");
        }
        // Registering under "picked.files" makes the content URI below resolve to PickedFiles.
        Robolectric.setupContentProvider(PickedFiles.class, "picked.files");
        MainActivity main = start();
        main.findViewById(R.id.to_cards_import).performClick();
        // The VCF option starts a chooser that wraps an ACTION_OPEN_DOCUMENT intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.vcf_files).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Delivers the picker's result to MainActivity as if a document had been chosen.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://picked.files/contacts.vcf")));

        // The import ends by starting MainActivity again.
        assertEquals(MainActivity.class.getName(), awaitStarted(main).getComponent().getClassName());
        List<card_model> cards = ProfileDao.getInstance(context).getcarddetail(context);
        assertEquals(3, cards.size());
        // The first two cards come in no fixed order, so the full card is picked by its name.
        card_model nora = cards.get(0).getName().equals("Nora Quinn") ? cards.get(0) : cards.get(1);
        assertEquals("Bluefin", nora.getCompany());
        assertEquals("Captain", nora.getJobTitle());
        // The WORK number becomes the primary number and the CELL number the other number.
        assertEquals("555 0100", nora.getPrimaryContactNumber());
        assertEquals("555 0111", nora.getOthernumber());
        assertEquals("nora@bluefin.example", nora.getEmail());
        // The address is the street part of ADR, its third field.
        assertEquals("1 Harbour Rd", nora.getAddress());
        // Imported cards carry an origin note after the last "_-_".
        assertTrue(nora.getProfileNotes().endsWith("_-_From: Importing Contacts"));
        // A card without ORG is stored with the company " ", a single space.
        for (card_model card : cards) if (card.getName().equals("Lea Sommer")) assertEquals(" ", card.getCompany());
    }

    /** Each drawer item. */
    @Test
    public void drawerItems() {
        MainActivity main = start();
        com.google.android.material.navigation.NavigationView drawer = main.findViewById(R.id.nav_view);
        // Each drawer item starts its own intent, which is checked and removed before the next
        // item is tapped.
        drawer.getMenu().performIdentifierAction(R.id.for_profile, 0);
        assertEquals(UserProfile.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        drawer.getMenu().performIdentifierAction(R.id.nav_otherapps, 0);
        // The other-apps item opens the Play Store developer page.
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", shadowOf(main).getNextStartedActivity().getDataString());
        drawer.getMenu().performIdentifierAction(R.id.nav_feedback, 0);
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        drawer.getMenu().performIdentifierAction(R.id.nav_privacy_policy, 0);
        assertEquals("https://appmaker.example/privacy/", shadowOf(main).getNextStartedActivity().getDataString());
        // The scan count is stored in the "SCANS" preferences, and MainActivity is started again
        // after the write so the new instance sees 42.
        context.getSharedPreferences("SCANS", 0).edit().putInt("your_int_key", 42).commit();
        main = start();
        ((com.google.android.material.navigation.NavigationView) main.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.nav_scan_history, 0);
        // The scan history dialog shows the count out of 500.
        assertEquals("42 / 500", text(ShadowDialog.getLatestDialog(), R.id.scan_value_text));
        ((com.google.android.material.navigation.NavigationView) main.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.for_setting, 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.setting_layout).getVisibility());
    }

    /** The settings rows the code wires. */
    @Test
    public void settingsRows() {
        // An account registered with AccountManager gives the settings' account list one row.
        shadowOf(AccountManager.get(context)).addAccount(new Account("ada@gmail.com", "com.google"));
        MainActivity main = start();
        main.showsetting_Dialoge();
        assertEquals("Default", text(main, R.id.order_name_text));
        main.findViewById(R.id.setting_display_order).performClick();
        // The display-order panel hides the default choice and offers the two name orders.
        assertFalse(main.findViewById(R.id.checkbox_default).isShown());
        assertTrue(main.findViewById(R.id.checkbox_first_last).isShown() && main.findViewById(R.id.checkbox_last_first).isShown());
        main.findViewById(R.id.checkbox_last_first).performClick();
        assertEquals("Last,First", text(main, R.id.order_name_text));
        assertEquals("box_last_first", PreferenceManager.getDefaultSharedPreferences(context).getString("ordertype", null));
        main.findViewById(R.id.checkbox_first_last).performClick();
        // Ticking one order unticks the other, and the choice is saved as "ordertype".
        assertFalse(((CompoundButton) main.findViewById(R.id.checkbox_last_first)).isChecked());
        assertEquals("First,Last", text(main, R.id.order_name_text));
        assertEquals("box_first_last", PreferenceManager.getDefaultSharedPreferences(context).getString("ordertype", null));

        main.findViewById(R.id.setting_auto_save_contacts).performClick();
        for (boolean phoneContacts : new boolean[]{false, true}) { // a card saved by hand reaches the contacts only when ticked
            // The first click stores "phone_contacts_not_save" and the second
            // "phone_contacts_save", so the loop checks both states.
            main.box_phone_contacts.performClick();
            assertEquals(phoneContacts ? "phone_contacts_save" : "phone_contacts_not_save",
                    PreferenceManager.getDefaultSharedPreferences(context).getString("contact_phone_save", null));
            // The static flag puts ProfileCreatorActivity into manual-entry mode before it is
            // built.
            MainActivity.tomanuallyadd = true;
            ProfileCreatorActivity creator = Robolectric.buildActivity(ProfileCreatorActivity.class).setup().get();
            ((EditText) creator.findViewById(R.id.input_name)).setText("Nora Quinn");
            ((EditText) creator.findViewById(R.id.input_telephone)).setText("555 0100");
            creator.findViewById(R.id.to_save_text).performClick();
            // The shadow resolver records the batch applied to the contacts authority; it stays
            // empty when saving to contacts is off.
            List<ContentProviderOperation> contact = shadowOf(context.getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY);
            assertEquals(phoneContacts, !contact.isEmpty());
            // Operation 1 takes its raw contact id by back-reference. Resolving it against a
            // made-up result gives values whose DATA1 is the typed name.
            if (phoneContacts) assertEquals("Nora Quinn", contact.get(1).resolveValueBackReferences(
                    new ContentProviderResult[]{new ContentProviderResult(Uri.parse("content://c/1"))}, 1).getAsString(ContactsContract.Data.DATA1));
        }
        ListView accounts = main.findViewById(R.id.contacts_list);
        View row = accounts.getAdapter().getView(0, null, accounts);
        assertEquals("ada@gmail.com", ((TextView) row.findViewById(R.id.textview_contacts)).getText().toString());
        row.findViewById(R.id.checkbox_phone_contacts).performClick();
        // Ticking the account row saves its name under "savemail_of_checkbox".
        assertEquals("ada@gmail.com", PreferenceManager.getDefaultSharedPreferences(context).getString("savemail_of_checkbox", null));

        ((CompoundButton) main.findViewById(R.id.switch_of_autosaveimage)).setChecked(false);
        // The getter defaults to true, so false shows that the switch wrote the setting.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isautosaveimage", true));

        main.findViewById(R.id.linear_share_us_setting).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("details?id=com.jalvalin.bussinesscardscanner.pro"));
        main.findViewById(R.id.linear_rate_us_settings).performClick();
        // Rate us opens the store's market: URI for this package.
        assertEquals("market://details?id=" + context.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.linear_more_apps_settings).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", shadowOf(main).getNextStartedActivity().getDataString());
    }

    /** Back closes favourites, then leaves home (before two days) or asks for a rating; pro and queries dialogs from extras. */
    @Test
    public void backChainAndDialogs() {
        MainActivity main = start();
        main.findViewById(R.id.open_favourties_screen).performClick();
        main.onBackPressed();
        // The first back closes the open favourites list instead of leaving.
        assertEquals(View.GONE, main.findViewById(R.id.favourtiesListlayout).getVisibility());
        // Until two days after the first-run date, back sends the user to the home screen.
        for (int day = 0; day < 2; day++) { // the first run, then later the same day: home
            main.onBackPressed();
            assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("firstdate",
                new java.text.SimpleDateFormat("dd-MMM-yyyy", java.util.Locale.ENGLISH).format(new java.util.Date(System.currentTimeMillis() - 2 * 86400000L))).commit();
        main.onBackPressed();
        Dialog rating = ShadowDialog.getLatestDialog();
        rating.findViewById(R.id.star5_more).performClick();
        // Each star choice sets its own text under the stars: 5 stars gives one text and 2 stars
        // another.
        assertEquals(context.getString(R.string.z_likeu_too), text(rating, R.id.emoji_text_more));
        rating.findViewById(R.id.rate_btn_more).performClick();
        assertEquals("market://details?id=" + context.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        rating.findViewById(R.id.star2_more).performClick();
        assertEquals(context.getString(R.string.z_ohno), text(rating, R.id.emoji_text_more));
        rating.findViewById(R.id.feedback_more).performClick();
        assertEquals("support@example.com", shadowOf(main).getNextStartedActivity().getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        rating.findViewById(R.id.exitbtn_more).performClick();
        // Exit closes the rating dialog.
        assertFalse(rating.isShowing());

        main = start(new Intent(context, MainActivity.class).putExtra("showProDialogue", true));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.buynow));
        // Without a price, the pro dialog shows the "price unavailable" text.
        assertEquals(context.getString(R.string.home_price_unavailable), text(ShadowDialog.getLatestDialog(), R.id.lifeTimePlanPriceText));

        context.getSharedPreferences("SCANS", 0).edit().putInt("your_int_key", 100).commit();
        main = start(new Intent(context, MainActivity.class).putExtra("showQueriesDialogue", true));
        AlertDialog queries = ShadowAlertDialog.getLatestAlertDialog();
        // The queries dialog reports the stored count, 100, against the 500 allowed.
        assertTrue(shadowOf(queries).getMessage().toString().startsWith("You have used 100 queries out of 500 allowed."));
        // Its positive button opens the pro dialog.
        press(DialogInterface.BUTTON_POSITIVE);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.buynow));
    }
}
