/*
 * Robolectric tests of the popup menu on a group-list row, on the list MainActivity shows for a
 * built-in or a user group. card stores a profile through ProfileDao and stamps it with the new
 * row id; the test then copies it into DBhelper's group tables. A static flag on MainActivity,
 * plus extras for a user group, chooses which group the list shows. menu opens a row's menu dialog
 * and clicks one item, and each check reads back the intent it started or the tables it changed.
 * Deleting starts MainActivity again, and that intent is built to see the reloaded list.
 */
package com.jalvalin.bussinesscardscanner.pro.Adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvalin.bussinesscardscanner.pro.Activities.MainActivity;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * The row menu of a group list (delete from the group, share, add to the phone's contacts), on the
 * list MainActivity shows for the group.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupRowsTest {

    /**
     * Starts the providers MainActivity needs and resets the Firebase, ML Kit and database
     * singletons after each test.
     */
    @Rule
    public AppHost host = new AppHost();

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Both singletons take the test's application on first use; the rule drops them afterwards, so
     * the next test reaches its own database.
     */
    private final DBhelper dBhelper = DBhelper.getInstance(context);
    private final ProfileDao profileDao = ProfileDao.getInstance(context);

    private Profile card() {
        // Phone fields pack a type label and the number around "_NameTypeandPhoneNumber_"; the
        // contacts insert sends only the number, so "Office Phone_NameTypeandPhoneNumber_555 0100"
        // becomes "555 0100".
        Profile profile = new Profile("Ada Lovelace", "Analyst", "Engines Ltd", "Office Phone_NameTypeandPhoneNumber_555 0100",
                "ada@engines.example", "engines.example", "", "", "12 Main St, Springfield",
                "Mobile_NameTypeandPhoneNumber_555 0198", "", "Card Saved: 2024/01/02   10:00_-_From: Creating Manually");
        profileDao.insert(profile);
        // The id comes from the last inserted row, so the group rows copied next refer to this
        // card.
        profile.setId(profileDao.getlastid());
        return profile;
    }

    /** The first row of the group list MainActivity shows. */
    private static View firstRow(MainActivity main) {
        // getView with no row to recycle inflates the first row afresh; the list must hold at
        // least one card or the adapter fails.
        ListView list = main.findViewById(R.id.groupsofcontacts);
        return list.getAdapter().getView(0, null, list);
    }

    private static void menu(View row, int item) {
        // The row's menu button opens a dialog, and the item is looked up in the newest dialog
        // shown.
        row.findViewById(R.id.list_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
    }

    @Test
    public void businessRow_addsToContacts_shares_andDeletesFromBusinessOnly() {
        Profile ada = card();
        // The card sits in both the business and VIP tables, so the delete below can be seen to
        // touch business alone.
        dBhelper.insertbussiness(ada, ada.getId());
        dBhelper.insertvip(ada, ada.getId());
        // Granted before the screen starts, so only the other permissions are requested at
        // startup.
        shadowOf(context).grantPermissions(Manifest.permission.WRITE_CONTACTS);
        // This static flag makes MainActivity list the business group.
        MainActivity.businessgroupopen = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup().get();
        // Drops the permission request, so the next intent read is the menu's.
        shadowOf(main).clearNextStartedActivities(); // its request for the other permissions
        View row = firstRow(main);
        assertEquals("Ada Lovelace", ((TextView) row.findViewById(R.id.profile_text)).getText().toString());

        // Add-to-contacts starts an ACTION_INSERT carrying the name, both numbers and the postal
        // address.
        menu(row, R.id.nav_add_to_contacts);
        Intent insert = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals("Ada Lovelace", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("555 0100", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        assertEquals("555 0198", insert.getStringExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE));
        assertEquals("12 Main St, Springfield", insert.getStringExtra(ContactsContract.Intents.Insert.POSTAL));

        menu(row, R.id.nav_share_contact);
        // Share opens a bottom sheet; its share item sends the card as ACTION_SEND text.
        ShadowDialog.getLatestDialog().findViewById(R.id.bottomSheet_share).performClick();
        Intent shared = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("Ada Lovelace"));

        menu(row, R.id.nav_delete);
        // Delete removes the business row only: the VIP row and the stored card remain, and the
        // restarted MainActivity lists no one.
        assertEquals(0, dBhelper.getbusiness().size());
        assertEquals(1, dBhelper.getvip().size());
        assertEquals("Ada Lovelace", profileDao.getcardbyID(ada.getId()).getName());
        MainActivity again = Robolectric.buildActivity(MainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(0, ((ListView) again.findViewById(R.id.groupsofcontacts)).getAdapter().getCount());
    }

    /** A user group's row leaves that group's table, lowers its count and reopens the group by its name. */
    @Test
    public void userGroupRow_deleteLowersCountAndReopensTheGroup() {
        Profile ada = card();
        // The name row starts at count "1" to match the one card inserted into the group's table.
        dBhelper.insertnewGroupName("My Team", "1");
        dBhelper.createNewGroup("myteambcsnewgroup");
        dBhelper.insertIntoGroup(ada, ada.getId(), "myteambcsnewgroup", "My Team");
        // The only group name row, whose id MainActivity receives in the extras.
        int groupId = dBhelper.getGroupsNames_LIST().get(0).getId();
        MainActivity.newGroupOpen = true;
        // The flag and the three extras (name, name-row id, count) choose which user group
        // MainActivity lists.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)
                .putExtra("groupNAme", "My Team").putExtra("idofgroupname", groupId).putExtra("groupItemcount", "1")).setup().get();
        shadowOf(main).clearNextStartedActivities(); // its permission request

        // Deleting the row empties the group's table and lowers the stored count from "1" to "0".
        menu(firstRow(main), R.id.nav_delete);
        assertEquals(0, dBhelper.getGroupProfilesListbyTableName("myteambcsnewgroup").size());
        assertEquals("0", dBhelper.getGroupsNames_LIST().get(0).getGroupitemsCount());
        // The restart intent carries the group name back, so the rebuilt screen lists and titles
        // the same group.
        Intent back = shadowOf(main).getNextStartedActivity();
        assertEquals("My Team", back.getStringExtra("groupNAme"));
        MainActivity again = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        assertEquals("My Team", ((TextView) again.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
