/*
 * Drives the edit flow end to end through real activities under Robolectric, each built from the
 * intent the previous one started. It seeds one card in the profiles table, the family group and a
 * user group, edits it on For_Edit, then reads the rows back through ProfileDao and DBhelper to
 * check the stored string formats and the group copies. It then checks that rescan carries the
 * card id, and that a ProfileCreatorActivity save with that id leads to a group screen acting on
 * this card even after a newer card exists.
 */
package com.jalvalin.bussinesscardscanner.pro.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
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

import java.util.ArrayList;
import java.util.Arrays;

/**
 * For_Edit as ProfileViewActivity's edit button opens it, on a card stored in a group and a user group.
 */
@RunWith(RobolectricTestRunner.class)
public class ForEditTest {

    @Rule
    public AppHost host = new AppHost();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Sets the text directly, with no key events, as finished typing would leave it.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Opens the add-field dialog, taps the item in the newest dialog, then runs the main looper's
     * pending work so the new field exists before the test types into it.
     */
    private static void addField(For_Edit edit, int item) {
        edit.findViewById(R.id.add_fields).performClick();
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Edit fields, phone types, an extra number and e-mail, group boxes; save; back to the card; rescan. */
    @Test
    public void savesProfileAndGroupCopies_rescanOpensCamera() {
        ProfileDao dao = ProfileDao.getInstance(context);
        // Both numbers are in the stored "type_NameTypeandPhoneNumber_number" form that the edit
        // screen splits into type and number.
        Profile tom = new Profile("Tom Reed", "Engineer", "Bolt", "Office Phone_NameTypeandPhoneNumber_555 0300",
                "tom@bolt.example", "bolt.example", "", "", "", "Other_NameTypeandPhoneNumber_555 0301", "",
                "Card Saved: 2026/01/02   10:00_-_From: Taking Picture");
        dao.insert(tom);
        // Right after the insert, the last id is the seeded card's.
        int id = dao.getlastid();
        DBhelper db = DBhelper.getInstance(context);
        // The card starts in the family group, which the edit later removes.
        db.insertfamily(tom, id);
        // The group's table "salesbcsnewgroup" holds the card's copy; its count is stored as the
        // text "1".
        db.insertnewGroupName("Sales", "1");
        db.createNewGroup("salesbcsnewgroup");
        db.insertIntoGroup(tom, id, "salesbcsnewgroup", "Sales");

        ProfileViewActivity view = Robolectric.buildActivity(ProfileViewActivity.class,
                new Intent(context, ProfileViewActivity.class).putExtra("profile_id_key", id)).setup().get();
        view.findViewById(R.id.to_edit_profile).performClick();
        // For_Edit is built from the intent that the view's edit button started.
        For_Edit edit = Robolectric.buildActivity(For_Edit.class, shadowOf(view).getNextStartedActivity()).setup().get();
        assertEquals("555 0301", ((TextView) edit.findViewById(R.id.input_othernumber)).getText().toString());
        // The stored type before the marker becomes the spinner's selection.
        assertEquals("Other", ((Spinner) edit.findViewById(R.id.phoneNumberinfeildsTypesSpinnerSecond)).getSelectedItem());

        type(edit, R.id.input_name, "Tom Reed Jr");
        ((Spinner) edit.findViewById(R.id.phoneNumberinfeildsTypesSpinner)).setSelection(1);
        addField(edit, R.id.add_othernumber);
        type(edit, R.id.input_thirdnumber, "555 0302");
        ((Spinner) edit.findViewById(R.id.phoneNumberinfeildsTypesSpinnerThird)).setSelection(3);
        addField(edit, R.id.add_email);
        type(edit, R.id.input_email_Second, "t.reed@mail.example");
        edit.findViewById(R.id.addtogroupsbutton).performClick();
        // Family was on, so this click turns it off; the next click turns business on.
        edit.findViewById(R.id.checkboxtextfamily).performClick();
        edit.findViewById(R.id.checkboxtextbusiness).performClick();
        edit.findViewById(R.id.checkboxtextnewGroup).performClick(); // Sales off and on again: it stays
        edit.findViewById(R.id.checkboxtextnewGroup).performClick();
        // Save writes the profile row and a copy in each checked group.
        edit.findViewById(R.id.to_save_text).performClick();

        card_model row = dao.getcardbyID(id);
        assertEquals("Tom Reed Jr", row.getName());
        assertEquals("Personal Cell_NameTypeandPhoneNumber_555 0300", row.getPrimaryContactNumber());
        // The old extra keeps its unmarked form; the added one is joined with "_NewNumberAdded_"
        // and marked "Third".
        assertEquals("Other_NameTypeandPhoneNumber_555 0301_NewNumberAdded_Office Fax_NameTypeandPhoneNumberThird_555 0302",
                row.getOthernumber());
        assertEquals("tom@bolt.example-_multiMails_-t.reed@mail.example", row.getEmail());
        // The family copy is gone, the business copy matches the edited row, and the user group
        // copy carries the new name.
        assertFalse(db.hasObject_family(String.valueOf(id)));
        assertEquals(row.getOthernumber(), db.getcardbyID(id, "bussinesgroup").getOthernumber());
        assertEquals("Tom Reed Jr", db.getcardbyID(id, "salesbcsnewgroup").getName());

        // Save opened ProfileViewActivity, which shows the new name.
        ProfileViewActivity shown = Robolectric.buildActivity(ProfileViewActivity.class,
                shadowOf(edit).getNextStartedActivity()).setup().get();
        assertEquals("Tom Reed Jr", ((TextView) shown.findViewById(R.id.text_view_name)).getText().toString());

        // The edit screen's rescan hands on the card id, so the next scan edits this card.
        edit.findViewById(R.id.to_rescane_card).performClick();
        Intent rescan = shadowOf(edit).getNextStartedActivity();
        assertEquals(CameraReaderActivity.class.getName(), rescan.getComponent().getClassName());
        assertEquals(id, rescan.getIntExtra("idoFprofile", 0));

        // The rescanned card's screen adds this card, not the newest one, to a group.
        dao.insert(new Profile("Ann Lee", "", "", "", "", "", "", "", "", "", "", ""));
        // With the id set, saving takes the edit path for the seeded card rather than inserting a
        // new one.
        ProfileCreatorActivity form = Robolectric.buildActivity(ProfileCreatorActivity.class, new Intent(context, ProfileCreatorActivity.class)
                .putStringArrayListExtra(CameraReaderActivity.PROFILE_DATA_KEY, new ArrayList<>(Arrays.asList("Tom Reed", "Engineer")))
                .putExtra("idoFprofile", id)).setup().get();
        form.findViewById(R.id.to_save_text).performClick();
        ProfileCreatorViewScreen screen = Robolectric.buildActivity(ProfileCreatorViewScreen.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        screen.findViewById(R.id.addtogroupProfile).performClick();
        // The family box on that screen must add the seeded card, whose id it was given, not the
        // newer row.
        screen.findViewById(R.id.family_new_group).performClick();
        assertTrue(db.hasObject_family(String.valueOf(id)));
    }
}
