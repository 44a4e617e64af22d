/*
 * Exercises ProfileDao against the profiles table under Robolectric: inserting cards, reading them
 * by id and in sorted lists, editing, updating, deleting, flagging My Cards, and copying a notes
 * change into DBhelper group tables. Cards are written with save(), which asserts the insert and
 * returns getlastid(). List order is read through namesSortedBy(), which sets the sortingType
 * preference before calling getcarddetail. tearDown resets the database singletons and Firebase
 * instances after each test, so the next test gets new ones.
 */
package com.jalvalin.bussinesscardscanner.pro.DataBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.firebase.FirebaseApp;
import com.jalvalin.bussinesscardscanner.pro.Model.Profile;
import com.jalvalin.bussinesscardscanner.pro.Model.card_model;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Cards in the profiles table, through ProfileDao (and DBhelper for the group copies) as the app calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileDaoTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new test instance per test, so this lookup runs after the previous test's
     * reset.
     */
    private final ProfileDao profileDao = ProfileDao.getInstance(context);

    @After
    public void tearDown() throws Exception {
        DatabaseSingletons.reset();
        FirebaseApp.clearInstancesForTest();
    }

    /** Saves a card as BulkCardsActivity does and returns its id as ProfileCreatorViewScreen reads it. */
    private int save(String name, String company) {
        assertTrue(profileDao.insert(new Profile(name, "Engineer", company, "Mobile_NameTypeandPhoneNumber_555 0100",
                name.replace(" ", ".") + "@example.com", "", "", "", "1 Main St", "", "/cache/card.jpg",
                "Card Saved: 2024/01/01   10:00_-_From: Taking Picture", "false")));
        return profileDao.getlastid();
    }

    private List<String> namesSortedBy(String sortingType) {
        // apply() updates the in-memory preferences at once, so getcarddetail sees the new
        // sortingType in the same call.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("sortingType", sortingType).apply();
        List<String> names = new ArrayList<>();
        for (card_model card : profileDao.getcarddetail(context)) {
            names.add(card.getName());
        }
        return names;
    }

    @Test
    public void savedCard_isListedLoadedEditedAndDeleted() throws Exception {
        int first = save("Zoe Adams", "Acme");
        Thread.sleep(1100); // the stored date has whole seconds
        // Saved about 1.1 s after the first card, so its second-precision date is strictly later.
        int last = save("adam Young", "Zenith");
        assertTrue(last > first);

        Profile loaded = profileDao.load(last);
        assertEquals("adam Young", loaded.getName());
        assertEquals("Zenith", loaded.getCompany());
        assertEquals(last, loaded.getId());

        // Name order puts "adam Young" before "Zoe Adams", which is case-insensitive, because
        // plain code-point order has 'Z' (90) before 'a' (97). Company order gives Acme before
        // Zenith. Date order lists the later card first.
        assertEquals(Arrays.asList("adam Young", "Zoe Adams"), namesSortedBy("name"));
        assertEquals(Arrays.asList("Zoe Adams", "adam Young"), namesSortedBy("company"));
        assertEquals(Arrays.asList("adam Young", "Zoe Adams"), namesSortedBy("date"));
        // Stored dates read as year/month/day, three spaces, then hours:minutes:seconds.
        assertTrue(profileDao.getcarddetail(context).get(0).getProfileDate()
                .matches("\\d{4}/\\d\\d/\\d\\d   \\d\\d:\\d\\d:\\d\\d"));

        profileDao.editProfiledb(last, "Adam Young", "Manager", "Zenith Ltd", "555 0199", "adam@zenith.example",
                "zenith.example", "", "Ady", "2 High St", "", "/cache/card.jpg", loaded.getProfileNotes());
        card_model edited = profileDao.getcardbyID(last);
        assertEquals("Adam Young", edited.getName());
        assertEquals("Manager", edited.getJobTitle());
        assertEquals("Ady", edited.getNickname());
        Profile retitled = new Profile("Adam Young", "CTO", "Zenith Ltd", "555 0199", "adam@zenith.example",
                "zenith.example", "", "Ady", "2 High St", "", "/cache/card.jpg", loaded.getProfileNotes(), "false");
        retitled.setId(last);
        assertTrue(profileDao.updateProfile(retitled)); // changes the card in place, no second row
        assertEquals("CTO", profileDao.getcardbyID(last).getJobTitle());

        assertTrue(profileDao.deleteprofile(last));
        // After a delete, getcardbyID still returns an object, but its id is null.
        assertNull(profileDao.getcardbyID(last).getId());
        assertEquals(Arrays.asList("Zoe Adams"), namesSortedBy("name"));
    }

    @Test
    public void myCardsFlag_marksAndUnmarksACard() {
        int id = save("Mia Chen", "Acme");
        save("Other Person", "Acme");

        // The My Cards flag is keyed by the id as a string. Clearing it leaves the profile row
        // itself in place.
        profileDao.insertMyCards(String.valueOf(id));
        assertTrue(profileDao.hasObject_MyCards(String.valueOf(id)));
        assertEquals(1, profileDao.getMyCards().size());
        assertEquals(Integer.valueOf(id), profileDao.getMyCards().get(0).getId());

        profileDao.deleteprofile_MyCards(String.valueOf(id));
        assertFalse(profileDao.hasObject_MyCards(String.valueOf(id)));
        assertTrue(profileDao.getMyCards().isEmpty());
        assertEquals("Mia Chen", profileDao.getcardbyID(id).getName());
    }

    /** The steps of ProfileViewActivity.updateNotes: the profile, then each group table that holds the card. */
    @Test
    public void notes_reachTheProfileAndEveryGroupHoldingTheCard() {
        DBhelper dBhelper = DBhelper.getInstance(context);
        int id = save("Noah Brown", "Acme");
        card_model card = profileDao.getcardbyID(id);
        Profile copy = new Profile(card.getName(), card.getJobTitle(), card.getCompany(), card.getPrimaryContactNumber(),
                card.getEmail(), card.getWebsite(), card.getAnniversary(), card.getNickname(), card.getAddress(),
                card.getOthernumber(), card.getImagepath(), card.getProfileNotes());
        dBhelper.insertfamily(copy, id);
        dBhelper.insertnewGroupName("Team", "0");
        dBhelper.createNewGroup("teambcsnewgroup");
        dBhelper.insertIntoGroup(copy, id, "teambcsnewgroup", "Team");

        // Appends a note with the same "newLinenew" separator and "Note Saved: ..._-_text" shape
        // that ProfileViewActivity stores.
        String notes = card.getProfileNotes() + "newLinenew" + "Note Saved: 2024/01/02   09:30_-_Call back";
        profileDao.editNotesOfProfile(id, notes);
        if (dBhelper.hasObject_family(String.valueOf(id))) dBhelper.editNotesOfProfile(id, notes, "familygroup");
        if (dBhelper.hasObject_vip(String.valueOf(id))) dBhelper.editNotesOfProfile(id, notes, "vipgroup");
        // The group table name is derived as the activity does: "Team" lowercased plus
        // "bcsnewgroup" gives "teambcsnewgroup".
        String table = dBhelper.getGroupsNames_LIST().get(0).getGroupname().toLowerCase() + "bcsnewgroup";
        if (dBhelper.iftableexit(table) && dBhelper.hasObject_inGenerlGroup(String.valueOf(id), table)) {
            dBhelper.editNotesOfProfile(id, notes, table);
        }

        assertEquals(notes, profileDao.getcardbyID(id).getProfileNotes());
        assertEquals(notes, dBhelper.getcardbyID(id, "familygroup").getProfileNotes());
        assertEquals(notes, dBhelper.getcardbyID(id, "teambcsnewgroup").getProfileNotes());
        // The card was never put in vipgroup, so its guard skipped the update. The lookup there
        // returns an object with a null id.
        assertNull(dBhelper.getcardbyID(id, "vipgroup").getId());
    }
}
