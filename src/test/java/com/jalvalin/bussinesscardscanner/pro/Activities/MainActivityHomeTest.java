/*
 * Robolectric tests that drive MainActivity's home screen through clicks and search queries, then
 * check its ListView adapters, layout visibility, stored preferences and the next started Intent.
 * Each test first seeds storage through ProfileDao or DBhelper and only then calls start(), so the
 * rows already exist when the screen builds its lists. The nameAt helper turns section headers
 * into "# " plus their date, so header rows and card rows can be compared in one string. The tap
 * helper simulates a row click. Started activities are read back from the Robolectric shadow,
 * which yields null when nothing was started.
 */
package com.jalvalin.bussinesscardscanner.pro.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.jalvalin.bussinesscardscanner.pro.AppHost;
import com.jalvalin.bussinesscardscanner.pro.DataBase.DBhelper;
import com.jalvalin.bussinesscardscanner.pro.DataBase.ProfileDao;
import com.jalvalin.bussinesscardscanner.pro.Model.Profile;
import com.jalvalin.bussinesscardscanner.pro.Model.card_model;
import com.jalvalin.bussinesscardscanner.pro.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The home screen's list, search, sort, favourites and groups tabs, as the launcher opens MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityHomeTest {

    /**
     * JUnit only applies a rule held in a public field, so this must stay public.
     */
    @Rule
    public AppHost host = new AppHost();

    /**
     * The Robolectric application context, used for every DAO, helper and preference lookup in
     * these tests.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    static Profile profile(String name, String company) {
        return new Profile(name, "Manager", company, "Mobile_NameTypeandPhoneNumber_555 01" + name.length(),
                name.toLowerCase().replace(' ', '.') + "@example.com", "", "", "", "", "", "", "");
    }

    /** A card saved at the given "yyyy/MM/dd   HH:mm:ss" time. */
    private void card(int id, String name, String company, String date) {
        // The id is passed as a string and the date as the last argument, verbatim, so each test
        // decides which day header a card falls under.
        ProfileDao.getInstance(context).insert_Exported_Data(String.valueOf(id), name, "Manager", company, "", "", "",
                "", "", "", "", "", "", date);
    }

    /** Starts MainActivity with the permissions it asks for already granted, as after the first run. */
    static MainActivity start(Intent intent) {
        // All seven permissions are granted on the application before the activity is built, so
        // any permission check made during creation sees them as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_SETTINGS, Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup() drives the activity through create, start, post-create, resume and visible
        // before returning it.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private MainActivity start() {
        return start(new Intent(context, MainActivity.class));
    }

    /**
     * A header row reports its label through getProfileDate. Today's header therefore reads "#
     * Today  yyyy/MM/dd", and a card row gives just its name.
     */
    private static String nameAt(ListView list, int position) {
        card_model row = (card_model) list.getAdapter().getItem(position);
        return row.isSectionHeader() ? "# " + row.getProfileDate() : row.getName();
    }

    /**
     * Builds the row's view through the adapter with no recycled view, then passes it with the
     * position and an id of 0 to performItemClick, which invokes the list's item-click listener.
     */
    private static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    /** Newest first under day headers; a tap opens the card, a header does nothing; no cards shows scan/create. */
    @Test
    public void list_newestFirstWithDayHeaders_tapOpensCard() {
        // With no cards stored, the scan/create buttons are shown and the list layout is gone.
        MainActivity empty = start();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.button_to_new_activites).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.listing_layout).getVisibility());
        empty.findViewById(R.id.open_create_manually).performClick();
        assertEquals(ProfileCreatorActivity.class.getName(), shadowOf(empty).getNextStartedActivity().getComponent().getClassName());
        // The create-manually button also sets the static tomanuallyadd flag, which
        // ProfileCreatorActivityTest sets directly to pick the manual path.
        assertTrue(MainActivity.tomanuallyadd);

        // The pattern has three spaces between date and time, matching the stored strings.
        // substring(0, 10) later keeps just "yyyy/MM/dd".
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd   HH:mm:ss", Locale.US);
        Date now = new Date();
        // Yesterday is taken as exactly 24 hours (86,400,000 ms) before now.
        String today = df.format(now), yesterday = df.format(new Date(now.getTime() - 86400000L));
        card(1, "Old Olive", "Acme", "2020/01/05   10:00:00");
        card(2, "Yesterday Yves", "Acme", yesterday);
        card(3, "Today Tara", "Acme", today);
        ListView list = start().findViewById(R.id.list_view);
        // Three cards on three different days give three headers plus three cards, so 6 rows.
        assertEquals(6, list.getAdapter().getCount());
        // Only today and yesterday get a word before the date, separated by two spaces. The 2020
        // header shows the bare date.
        assertEquals("# Today  " + today.substring(0, 10), nameAt(list, 0));
        assertEquals("Today Tara", nameAt(list, 1));
        assertEquals("# Yesterday  " + yesterday.substring(0, 10), nameAt(list, 2));
        assertEquals("Yesterday Yves", nameAt(list, 3));
        assertEquals("# 2020/01/05", nameAt(list, 4));
        assertEquals("Old Olive", nameAt(list, 5));

        // The list's context is the second activity started above, not the empty one, so its
        // shadow holds the started intents.
        MainActivity main = (MainActivity) list.getContext();
        tap(list, 0);
        // getNextStartedActivity also consumes the intent it returns. A null here shows that the
        // header tap started nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        tap(list, 3);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileViewActivity.class.getName(), open.getComponent().getClassName());
        // Row 3 is Yesterday Yves, inserted with id 2, so the extra carries the stored id rather
        // than the row position.
        assertEquals(2, open.getIntExtra("profile_id_key", -1));
    }

    /** The search box filters the list by any field; clearing it brings every card back. */
    @Test
    public void search_filtersList() {
        ProfileDao.getInstance(context).insert(profile("Ada Lovelace", "Analytical Ltd"));
        ProfileDao.getInstance(context).insert(profile("Grace Hopper", "Navy Systems"));
        MainActivity main = start();
        ListView list = main.findViewById(R.id.list_view);
        SearchView search = main.findViewById(R.id.serach);
        search.setQuery("navy", false);
        // Running the main looper lets the posted filter result reach the adapter before the count
        // is read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Grace Hopper", nameAt(list, 0));
        search.setQuery("", false);
        ShadowLooper.idleMainLooper();
        // The filtered result had no header row, but with the query cleared the two cards come
        // back as 3 rows.
        assertEquals(3, list.getAdapter().getCount());
    }

    /** The sort sheet orders by name, company or date and keeps the choice in pref sortingType. */
    @Test
    public void sortSheet_ordersByNameCompanyAndDate() {
        card(1, "Cleo Brandt", "Zephyr", "2024/03/01   09:00:00");
        card(2, "Abel Stone", "Yarrow", "2024/03/02   09:00:00");
        card(3, "Bea Quist", "Xenon", "2024/03/03   09:00:00");
        MainActivity main = start();
        ListView list = main.findViewById(R.id.list_view);

        // The more icon opens the sort sheet. getLatestDialog returns the most recently shown
        // dialog, so each reopen is looked up afresh.
        main.findViewById(R.id.moreicon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.name_sorting).performClick();
        assertEquals("name", PreferenceManager.getDefaultSharedPreferences(context).getString("sortingType", null));
        assertEquals("Abel Stone|Bea Quist|Cleo Brandt", nameAt(list, 0) + "|" + nameAt(list, 1) + "|" + nameAt(list, 2));

        main.findViewById(R.id.moreicon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.company_sorting).performClick();
        // Companies Xenon, Yarrow, Zephyr order the rows as Bea, Abel, Cleo, which is neither name
        // nor date order.
        assertEquals("Bea Quist|Abel Stone|Cleo Brandt", nameAt(list, 0) + "|" + nameAt(list, 1) + "|" + nameAt(list, 2));

        main.findViewById(R.id.moreicon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.date_sorting).performClick();
        assertEquals("date", PreferenceManager.getDefaultSharedPreferences(context).getString("sortingType", null));
        // Date sort puts the newest first under day headers. Three distinct dates give 3 headers
        // plus 3 cards, hence 6 rows.
        assertEquals("# 2024/03/03|Bea Quist|# 2024/03/02|Abel Stone", nameAt(list, 0) + "|" + nameAt(list, 1) + "|"
                + nameAt(list, 2) + "|" + nameAt(list, 3));
        assertEquals(6, list.getAdapter().getCount());
    }

    /** The favourites tab lists the favourites; a tap opens Favourites_Activity with the card. */
    @Test
    public void favouritesTab_listsAndOpensFavourite() {
        ProfileDao.getInstance(context).insert(profile("Ada Lovelace", "Analytical Ltd"));
        ProfileDao.getInstance(context).insert(profile("Grace Hopper", "Navy Systems"));
        // The favourite is stored with id 2 to match Grace Hopper, the second insert, and that id
        // is what the opening intent must carry.
        DBhelper.getInstance(context).insertFavourites(profile("Grace Hopper", "Navy Systems"), 2);
        MainActivity main = start();
        main.findViewById(R.id.open_favourties_screen).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.favourtiesListlayout).getVisibility());
        // Switching to favourites hides the main list.
        assertEquals(View.GONE, main.findViewById(R.id.list_view).getVisibility());
        ListView favourites = main.findViewById(R.id.favourtiesListView);
        assertEquals(1, favourites.getAdapter().getCount());
        assertEquals("Grace Hopper", ((card_model) favourites.getAdapter().getItem(0)).getName());
        tap(favourites, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Favourites_Activity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("profile_id_key", -1));
    }

    /** The groups tab counts built-in and user groups, opens a group's list, and a tap opens the group's screen. */
    @Test
    public void groupsTab_countsListsAndOpensGroups() {
        ProfileDao.getInstance(context).insert(profile("Ada Lovelace", "Analytical Ltd"));
        ProfileDao.getInstance(context).insert(profile("Grace Hopper", "Navy Systems"));
        DBhelper db = DBhelper.getInstance(context);
        // Family gets Ada (id 1), VIP gets both cards and business gets none, which gives the
        // counts (1), (2) and (0) below.
        db.insertfamily(profile("Ada Lovelace", "Analytical Ltd"), 1);
        db.insertvip(profile("Ada Lovelace", "Analytical Ltd"), 1);
        db.insertvip(profile("Grace Hopper", "Navy Systems"), 2);
        // A user group needs both a display-name entry and its own table. The member is inserted
        // by table name, while the button shows the display name.
        db.insertnewGroupName("Chess Club", "1");
        db.createNewGroup("chessclubbcsnewgroup");
        db.insertIntoGroup(profile("Grace Hopper", "Navy Systems"), 2, "chessclubbcsnewgroup", "");
        MainActivity main = start();

        main.findViewById(R.id.open_group_screen).performClick();
        assertEquals("(1)", ((TextView) main.findViewById(R.id.text_of_list_size_group_famliy)).getText().toString());
        assertEquals("(2)", ((TextView) main.findViewById(R.id.text_of_list_size_group_vip)).getText().toString());
        assertEquals("(0)", ((TextView) main.findViewById(R.id.text_of_list_size_group_busienss)).getText().toString());
        ViewGroup buttons = main.findViewById(R.id.group_buttons);
        // The user group's button is read as the last child of the container, after the built-in
        // groups.
        View userGroup = buttons.getChildAt(buttons.getChildCount() - 1);
        assertEquals("Chess Club", ((TextView) userGroup.findViewById(R.id.newGroupName)).getText().toString());
        assertEquals("(1)", ((TextView) userGroup.findViewById(R.id.text_of_list_size_group_customer)).getText().toString());

        main.findViewById(R.id.family_new_group).performClick();
        ListView groupList = main.findViewById(R.id.groupsofcontacts);
        assertEquals(View.VISIBLE, groupList.getVisibility());
        assertEquals(1, groupList.getAdapter().getCount());
        tap(groupList, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Profile_Group_Activity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("profile_id_key", -1));

        main.findViewById(R.id.menuicon).performClick(); // back to the group buttons
        assertEquals(View.VISIBLE, main.findViewById(R.id.group_layout).getVisibility());
        // The last child is re-fetched after going back, so the click lands on the view currently
        // in the container.
        userGroup = buttons.getChildAt(buttons.getChildCount() - 1);
        userGroup.findViewById(R.id.customer_new_group).performClick();
        assertEquals(1, groupList.getAdapter().getCount());
        tap(groupList, 0);
        open = shadowOf(main).getNextStartedActivity();
        assertEquals(GeneralGroupsProfileGroup.class.getName(), open.getComponent().getClassName());
        // The group screen receives the display name under "groupNAme" and the member's stored id
        // 2.
        assertEquals("Chess Club", open.getStringExtra("groupNAme"));
        assertEquals(2, open.getIntExtra("profile_id_key", -1));
    }
}
