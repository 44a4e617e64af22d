/*
 * Robolectric tests of DBhelper's built-in groups (family, business, colleague, customer, VIP),
 * its favourites and its user groups, with calls made in the order the app makes them. setUp saves
 * a card through ProfileDao and rebuilds a Profile from the stored record, so group rows copy what
 * the database holds. Each group check inserts under the card id, reads back and deletes. A user
 * group has a row in the group-name list and a table of its own, which rename moves and delete
 * drops. tearDown resets the database singletons and Firebase by hand.
 */
package com.jalvalin.bussinesscardscanner.pro.DataBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.jalvalin.bussinesscardscanner.pro.Model.GroupsModel;
import com.jalvalin.bussinesscardscanner.pro.Model.Profile;
import com.jalvalin.bussinesscardscanner.pro.Model.card_model;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Groups and favourites in the database copied from assets on first run, through DBhelper as the app calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class DBhelperTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Each of these is set afresh by setUp before every test.
     */
    private DBhelper dBhelper;
    private int id;
    private Profile profile;

    /** A saved card and its group copy, built as MainActivity's add-to-groups does. */
    @Before
    public void setUp() {
        // Both singletons keep the first Context they get; tearDown closes and clears them so the
        // next test's application opens its own database.
        dBhelper = DBhelper.getInstance(context);
        ProfileDao profileDao = ProfileDao.getInstance(context);
        profileDao.insert(new Profile("Liam Ortiz", "Buyer", "Acme", "555 0100", "liam@acme.example", "", "", "", "",
                "", "", "Card Saved: 2024/01/01   10:00_-_From: Taking Picture", "false"));
        // The id of the row just inserted, used as the card's key in every group table.
        id = profileDao.getlastid();
        card_model card = profileDao.getcardbyID(id);
        profile = new Profile(card.getName(), card.getJobTitle(), card.getCompany(), card.getPrimaryContactNumber(),
                card.getEmail(), card.getWebsite(), card.getAnniversary(), card.getNickname(), card.getAddress(),
                card.getOthernumber(), card.getImagepath(), card.getProfileNotes());
    }

    @After
    public void tearDown() throws Exception {
        DatabaseSingletons.reset();
        FirebaseApp.clearInstancesForTest();
    }

    @Test
    public void builtInGroupsAndFavourites_addListAndRemoveACard() {
        // The hasObject lookups take the card id as a string.
        String key = String.valueOf(id);
        assertTrue(dBhelper.insertfamily(profile, id));
        dBhelper.insertfamily(profile, id); // For_Edit inserts again on every save; the row stays single
        // Two inserts under the same id still leave one family row.
        assertEquals(1, dBhelper.getfamily().size());
        assertEquals("Liam Ortiz", dBhelper.getfamily().get(0).getName());
        // load reads the family row by card id.
        assertEquals("Acme", dBhelper.load(id).getCompany());
        assertTrue(dBhelper.hasObject_family(key));
        assertTrue(dBhelper.deleteprofile_family(id));
        assertFalse(dBhelper.hasObject_family(key));

        // Each of the four built-in groups takes the same card id; each delete returns true and
        // leaves its table empty.
        dBhelper.insertbussiness(profile, id);
        dBhelper.insertcolleague(profile, id);
        dBhelper.insertcustomer(profile, id);
        dBhelper.insertvip(profile, id);
        assertEquals("Liam Ortiz", dBhelper.getbusiness().get(0).getName());
        assertEquals("Liam Ortiz", dBhelper.load_colleague(id).getName());
        assertEquals(1, dBhelper.getcustomer().size());
        assertTrue(dBhelper.hasObject_vip(key));
        assertTrue(dBhelper.deleteprofile_bussiness(id) && dBhelper.deleteprofile_colleague(id)
                && dBhelper.deleteprofile_customer(id) && dBhelper.deleteprofile_vip(id));
        assertTrue(dBhelper.getbusiness().isEmpty() && dBhelper.getcolleaggues().isEmpty()
                && dBhelper.getcustomer().isEmpty() && dBhelper.getvip().isEmpty());

        // Adding to favourites shows a toast and stores the card id, which the favourites detail
        // list returns.
        assertTrue(dBhelper.insertFavourites(profile, id));
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(Integer.valueOf(id), dBhelper.getcarddetail_Offavourties().get(0).getId());
        // The generic check takes the table name, here "favourties".
        assertTrue(dBhelper.hasObject_inGenerlGroup(key, "favourties"));
        assertTrue(dBhelper.deleteprofile_Favourites(id));
        assertTrue(dBhelper.getcarddetail_Offavourties().isEmpty());
    }

    /** Create (MainActivity.11), add a card (MainActivity.12), rename (MainActivity.11), delete (MainActivity.10). */
    @Test
    public void userGroup_isCreatedFilledRenamedAndDeleted() {
        // The name row starts with count "0"; creating the table shows the success toast.
        dBhelper.insertnewGroupName("My Team", "0");
        dBhelper.createNewGroup("myteambcsnewgroup");
        assertEquals("Group created successfully", ShadowToast.getTextOfLatestToast());
        GroupsModel group = dBhelper.getGroupsNames_LIST().get(0);
        assertEquals("My Team", group.getGroupname());

        assertTrue(dBhelper.iftableexit("myteambcsnewgroup"));
        assertTrue(dBhelper.insertIntoGroup(profile, id, "myteambcsnewgroup", "My Team"));
        // The caller raises the count itself: "0" parsed, plus one, stored as "1".
        dBhelper.updategroupStates(group.getId(), String.valueOf(Integer.parseInt(group.getGroupitemsCount()) + 1));
        assertEquals("1", dBhelper.getGroupsNames_LIST_BY_ID(String.valueOf(group.getId())).getGroupitemsCount());
        assertEquals("Liam Ortiz", dBhelper.getGroupProfilesListbyTableName("myteambcsnewgroup").get(0).getName());

        // Rename moves the rows into the table for the new name, so the old table is gone and
        // salesteambcsnewgroup holds the card.
        dBhelper.renameGroupNames(group.getId(), "My Team", "Sales Team");
        assertEquals("Sales Team", dBhelper.getGroupsNames_LIST().get(0).getGroupname());
        assertFalse(dBhelper.iftableexitCheck("myteambcsnewgroup"));
        assertEquals(Integer.valueOf(id), dBhelper.getGroupProfilesListbyTableName("salesteambcsnewgroup").get(0).getId());

        // Deleting the name row leaves the table; it is dropped only if it exists, as the app
        // does.
        assertTrue(dBhelper.deleteprofile_groupfromGroupsList(group.getId()));
        if (dBhelper.iftableexitCheck("salesteambcsnewgroup")) {
            dBhelper.removesTableofGroups("salesteambcsnewgroup");
        }
        assertTrue(dBhelper.getGroupsNames_LIST().isEmpty());
        assertFalse(dBhelper.iftableexitCheck("salesteambcsnewgroup"));
    }
}
