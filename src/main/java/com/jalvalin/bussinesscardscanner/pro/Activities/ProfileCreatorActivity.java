/*
 * Builds the card form, prefills it in onCreate from one of two sources picked by the intent, and
 * turns it back into stored card strings in saveCard. OCR lines go through a BulkCardsActivity
 * instance that is never started and serves only as parser, image writer and contacts auto-saver;
 * QR lines are parsed here into a property map. Fill and save index the same input arrays, so
 * phone input i always pairs with PHONE_TYPES[i]. Whether a save inserts or edits, and what the
 * notes say, comes from idoFprofile, scanned and fromQr, all set once in onCreate.
 */
package com.jalvalin.bussinesscardscanner.pro.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvalin.bussinesscardscanner.pro.DataBase.DBhelper;
import com.jalvalin.bussinesscardscanner.pro.DataBase.ProfileDao;
import com.jalvalin.bussinesscardscanner.pro.Model.Profile;
import com.jalvalin.bussinesscardscanner.pro.R;
import com.jalvalin.bussinesscardscanner.pro.Utils.FireBaseUserPreferences;
import com.jalvalin.bussinesscardscanner.pro.Utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The form for a new card: empty when created by hand, filled from OCR lines by
 * BulkCardsActivity's parser, or from the lines of a QR vCard. Save stores the card as
 * BulkCardsActivity does and opens ProfileCreatorViewScreen.
 */
public class ProfileCreatorActivity extends AppCompatActivity {

    // Phone 1 to 6 get the types BulkCardsActivity gives them. Phones 2 to 6 are chained into
    // the other-number string, each with the marker of the slot it lands in.
    private static final String[] PHONE_TYPES = {"Office Phone", "Personal Cell", "Home Phone", "Office Fax", "Home Fax", "Other Fax"};
    /**
     * Both arrays are indexed by slot, the count of extra phones already written, not by the
     * phone's input position, so an empty input in the form leaves no gap in the markers; there is
     * one entry per extra phone input.
     */
    private static final String[] SLOT_MARKERS = {"", "Third", "Fourth", "Fifth", "Sixth"};
    private static final String[] SLOT_JOINERS = {"", "_NewNumberAdded_", "_NewNumberAddedFourth_", "_NewNumberAddedFifth_", "_NewNumberAddedSixth_"};
    // vCard property names; other lines in capitals without ":" are parts of a value.
    private static final List<String> PROPERTY_NAMES = Arrays.asList("BEGIN", "END", "VERSION", "FN", "N", "NICKNAME",
            "PHOTO", "BDAY", "ANNIVERSARY", "GENDER", "ADR", "LABEL", "TEL", "EMAIL", "MAILER", "IMPP", "LANG", "TZ",
            "GEO", "TITLE", "ROLE", "LOGO", "ORG", "AGENT", "MEMBER", "RELATED", "CATEGORIES", "NOTE", "PRODID", "REV",
            "SORT-STRING", "SOUND", "UID", "CLIENTPIDMAP", "URL", "KEY", "FBURL", "CALADRURI", "CALURI", "SOURCE",
            "KIND", "XML", "CLASS", "NAME", "PROFILE");

    /**
     * Nickname and anniversary are never prefilled; only typing in the form sets them.
     */
    private EditText nameInput, jobTitleInput, companyInput, addressInput, nicknameInput, anniversaryInput;
    /**
     * Index 0 of each array is the primary field; fill writes parsed values into the inputs in
     * order and saveCard reads them back in the same order.
     */
    private EditText[] phoneInputs, emailInputs, websiteInputs;
    /**
     * OCR lines from the intent, null when none were sent; they are passed on unchanged to the
     * back-side capture.
     */
    private ArrayList<String> scanLines;
    /**
     * The back path stays null unless the batch flag is set, and copyImage then returns "" for it.
     */
    private String cardimage, cardimagebackside;
    /**
     * 0 for a new card; otherwise the stored card's id, which makes save edit that card and the
     * camera buttons pass it on.
     */
    private int idoFprofile;
    /**
     * scanned is false for a manual add; fromQr picks the QR parser over the OCR one.
     */
    private boolean scanned, fromQr;
    /**
     * Created once in onCreate; fillFromScan, copyImage and saveCard all share this instance and
     * its fields.
     */
    private BulkCardsActivity parser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_creator);
        nameInput = findViewById(R.id.input_name);
        jobTitleInput = findViewById(R.id.input_job_title);
        companyInput = findViewById(R.id.input_company);
        addressInput = findViewById(R.id.input_address);
        nicknameInput = findViewById(R.id.input_nickname);
        anniversaryInput = findViewById(R.id.input_anniversary);
        // Order matters: input i gets PHONE_TYPES[i] in saveCard, and parsed phones 1 to 6 land
        // here in this order.
        phoneInputs = new EditText[]{findViewById(R.id.input_telephone), findViewById(R.id.input_othernumber),
                findViewById(R.id.input_Thirdnumber), findViewById(R.id.input_Fourthnumber),
                findViewById(R.id.input_Fifthnumber), findViewById(R.id.input_Sixthnumber)};
        emailInputs = new EditText[]{findViewById(R.id.input_email), findViewById(R.id.input_email_Second), findViewById(R.id.input_email_Third)};
        websiteInputs = new EditText[]{findViewById(R.id.input_website), findViewById(R.id.input_website_Second), findViewById(R.id.input_website_Third)};

        // The parser is a BulkCardsActivity that never starts: it gets this app's context for its
        // word lists and image saving, and keeps what it parsed instead of saving a card.
        parser = new BulkCardsActivity() {
            {
                // An instance initializer runs inside the constructor, so the context is attached
                // before any parser method is called; the application context, unlike this
                // activity, outlives the form.
                attachBaseContext(ProfileCreatorActivity.this.getApplicationContext());
            }

            // Overriding a package-private method ties this anonymous class to BulkCardsActivity's
            // package.
            @Override
            void validateAndCreateProfile() {
            }
        };

        Intent intent = getIntent();
        // May be null; only the OCR fill checks for that.
        scanLines = intent.getStringArrayListExtra(CameraReaderActivity.PROFILE_DATA_KEY);
        cardimage = intent.getStringExtra("cardimage");
        // "ifBacthMode" tells whether a back-side image was sent.
        if (intent.getBooleanExtra("ifBacthMode", false)) cardimagebackside = intent.getStringExtra("cardimagebackside");
        // 0 when the extra is absent, which means a new card.
        idoFprofile = intent.getIntExtra("idoFprofile", 0);
        // Read from a static flag on MainActivity, not from this intent.
        scanned = !MainActivity.tomanuallyadd;
        fromQr = intent.getBooleanExtra("SCAN_COMPLETED", false);
        // QR lines win when both sources are present; for a manual add neither fill runs and the
        // form starts empty.
        if (scanned && fromQr) fillFromQr(intent.getStringArrayListExtra("profile_data_key_scan"));
        else if (scanned && scanLines != null) fillFromScan();

        // decodeFile gives null for a null or undecodable path, and the preview then keeps what
        // the layout sets.
        Bitmap card = BitmapFactory.decodeFile(cardimage);
        if (card != null) ((ImageView) findViewById(R.id.bcardimage)).setImageBitmap(card);

        findViewById(R.id.to_save_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveCard();
            }
        });
        // Passing the id lets the next scan edit this card instead of adding one; finish drops
        // this form from the back stack.
        findViewById(R.id.to_rescane_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent rescan = new Intent(ProfileCreatorActivity.this, CameraReaderActivity.class);
                if (idoFprofile != 0) rescan.putExtra("idoFprofile", idoFprofile);
                startActivity(rescan);
                finish();
            }
        });
        // Unlike rescan, it also sends the front's OCR lines and image path, which this form holds
        // only until it finishes.
        findViewById(R.id.to_add_back_side_of_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent backSide = new Intent(ProfileCreatorActivity.this, CameraReaderActivity.class);
                backSide.putExtra("addBackSide", true);
                backSide.putStringArrayListExtra("backuplist", scanLines);
                backSide.putExtra("filePath_backup", cardimage);
                if (idoFprofile != 0) backSide.putExtra("idoFprofile", idoFprofile);
                startActivity(backSide);
                finish();
            }
        });
    }

    /**
     * generateProfile clears the list it parses, so it gets a copy and the lines stay for "add
     * back side".
     */
    private void fillFromScan() {
        // The parser fills its public profile fields; only the first e-mail and website inputs get
        // a value from it.
        parser.generateProfile(new ArrayList<>(scanLines));
        nameInput.setText(parser.profileName);
        jobTitleInput.setText(parser.profileJobTitle);
        companyInput.setText(parser.profileCompany);
        addressInput.setText(parser.profileAddress);
        emailInputs[0].setText(parser.profileEmail);
        websiteInputs[0].setText(parser.profileWebsite);
        // Phones 1 to 6 go to inputs 0 to 5 in order.
        fill(phoneInputs, Arrays.asList(parser.profilePhone1, parser.profilePhone2, parser.profilePhone3,
                parser.profilePhone4, parser.profilePhone5, parser.profilePhone6));
    }

    /**
     * QrScanner split the vCard at ";" as well as at line ends, so "TEL;TYPE=CELL:+1 555" comes
     * as "TEL" and "TYPE=CELL:+1 555", and "N:Doe;Jane" as "N:Doe" and "Jane". A vCard property
     * name alone, or a line's text before ":", names a property; the lines up to its ":" are its
     * parameters, and lines without ":" after its value are further parts of it.
     */
    private void fillFromQr(ArrayList<String> lines) {
        // Property name to its value parts in arrival order, e.g. "N:Doe" then "Jane" gives N ->
        // [Doe, Jane].
        Map<String, List<String>> values = new HashMap<>();
        // Lines that come before any property name are stored under "".
        String key = "";
        // True from a bare property name until the line that holds its ":" value.
        boolean parameters = false;
        for (String line : lines) {
            line = line.trim();
            int colon = line.indexOf(':');
            // While a value is pending, each colonless line is dropped, even one that looks like a
            // property name, e.g. "PREF" after "TEL".
            if (colon < 0 && parameters) continue;
            // "item1.EMAIL" (a grouped property) counts as "EMAIL".
            String head = (colon < 0 ? line : line.substring(0, colon)).replaceAll("^\\w+\\.", "");
            // A bare capitalised name opens a property: "TEL" sets key TEL, and the next line
            // "TYPE=CELL:+1 555" keeps that key and stores "+1 555".
            if (colon < 0 && head.matches("[A-Z-]+") && (PROPERTY_NAMES.contains(head) || head.startsWith("X-"))) {
                key = head;
                parameters = true;
                continue;
            }
            if (colon >= 0 && !parameters) key = head.toUpperCase();
            parameters = false;
            // With no colon, colon + 1 is 0 and the whole line becomes a further part of the
            // current property.
            String value = line.substring(colon + 1).trim();
            // Empty parts, as from "N:Doe;;Jane", are skipped.
            if (value.isEmpty()) continue;
            if (!values.containsKey(key)) values.put(key, new ArrayList<String>());
            values.get(key).add(value);
        }
        // N is used only when there is no FN.
        String nameKey = values.containsKey("FN") ? "FN" : "N";
        // N is family;given;...: the family name goes last.
        if (nameKey.equals("N") && values.containsKey("N")) values.get("N").add(values.get("N").remove(0));
        if (values.containsKey(nameKey)) nameInput.setText(TextUtils.join(" ", values.get(nameKey)));
        if (values.containsKey("TITLE")) jobTitleInput.setText(TextUtils.join(" ", values.get("TITLE")));
        if (values.containsKey("ORG")) companyInput.setText(TextUtils.join(" ", values.get("ORG")));
        if (values.containsKey("ADR")) addressInput.setText(TextUtils.join(" ", values.get("ADR")));
        // TEL values fill phones in order; more than six are dropped, and no TEL leaves the inputs
        // as they are.
        fill(phoneInputs, values.get("TEL"));
        fill(emailInputs, values.get("EMAIL"));
        fill(websiteInputs, values.get("URL"));
    }

    /**
     * Writes up to the shorter of the list and the array; a null list changes nothing.
     */
    private static void fill(EditText[] inputs, List<String> texts) {
        for (int i = 0; texts != null && i < texts.size() && i < inputs.length; i++) inputs[i].setText(texts.get(i));
    }

    /**
     * Empty inputs are left out, so no stray separators appear: "a", "", "b" gives
     * "a-_multiMails_-b", and all empty gives "".
     */
    private static String join(String separator, EditText[] inputs) {
        List<String> texts = new ArrayList<>();
        for (EditText input : inputs) if (input.length() > 0) texts.add(input.getText().toString());
        return TextUtils.join(separator, texts);
    }

    /**
     * Writes the 700x480 cache copy under a unique name (and the full image to storage when
     * "isautosaveimage" is on), as BulkCardsActivity does. No image gives "".
     */
    private String copyImage(String path, String name) {
        // decodeFile returns null for a null path, so a missing back side returns "" without
        // touching storage.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) return "";
        // The setting counts as on when it was never stored.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("isautosaveimage", true)) parser.SaveImagea(bitmap, name);
        // The returned path is what the card stores as its image.
        return BulkCardsActivity.tempFileImage(getApplicationContext(), bitmap, name);
    }

    /**
     * Reads the form, encodes it into the stored string formats, copies the images, validates,
     * then edits or inserts and opens the result screen; a nameless card leaves the counter and
     * database untouched, though its images are already copied.
     */
    private void saveCard() {
        String name = nameInput.getText().toString();
        String jobTitle = jobTitleInput.getText().toString();
        String company = companyInput.getText().toString();
        String address = addressInput.getText().toString();
        String nickname = nicknameInput.getText().toString();
        String anniversary = anniversaryInput.getText().toString();
        String telephone = phoneInputs[0].getText().toString();
        // An empty primary number stays "", with no type prefix.
        if (!TextUtils.isEmpty(telephone)) telephone = PHONE_TYPES[0] + "_NameTypeandPhoneNumber_" + telephone;
        String othernumber = "";
        // E.g. phones 2 and 4 filled gives "Personal Cell_NameTypeandPhoneNumber_<n2>" then
        // "_NewNumberAdded_Office Fax_NameTypeandPhoneNumberThird_<n4>"; phone 4 takes slot 1
        // because phone 3 was empty.
        for (int i = 1, slot = 0; i < phoneInputs.length; i++) {
            if (phoneInputs[i].length() == 0) continue;
            othernumber += SLOT_JOINERS[slot] + PHONE_TYPES[i] + "_NameTypeandPhoneNumber" + SLOT_MARKERS[slot] + "_" + phoneInputs[i].getText();
            // slot grows only when a number is written.
            slot++;
        }
        String email = join("-_multiMails_-", emailInputs);
        String website = join("-_multiWeb_-", websiteInputs);

        Date now = new Date();
        // A stamp to the second, shared by the image file names and the new card's note.
        String uniqueId = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.ENGLISH).format(now);
        String imagepath = copyImage(cardimage, uniqueId + name);
        String backside = copyImage(cardimagebackside, uniqueId + name + "backside");
        // E.g. "f.jpg" and "b.jpg" give "f.jpg_-_-_b.jpg"; with no front image the back path
        // stands alone.
        if (!backside.isEmpty()) imagepath = imagepath.isEmpty() ? backside : imagepath + "_-_-_" + backside;

        ProfileDao profileDao = ProfileDao.getInstance(this);
        // A rescan keeps the card's notes; a new card starts with the entry that tells its source.
        String notes = idoFprofile != 0 ? profileDao.getcardbyID(idoFprofile).getProfileNotes()
                : "Card Saved: " + new SimpleDateFormat("yyyy/MM/dd   HH:mm", Locale.ENGLISH).format(now) + "_-_From: "
                + (!scanned ? "Creating Manually" : fromQr ? "Scanning QR Code" : "Taking Picture");
        // Every card from this form gets myCards "false".
        Profile profile = new Profile(name, jobTitle, company, telephone, email, website, anniversary, nickname,
                address, othernumber, imagepath, notes, "false");
        // Checked after the images are copied but before the counter or any database change.
        if (!profile.isValid()) {
            Utils.displayErrorDialog(this);
            return;
        }
        SharedPreferences scans = getSharedPreferences("SCANS", MODE_PRIVATE);
        // Only scanned saves raise the counter; a manual add writes it back unchanged.
        int scanCounter = scans.getInt("your_int_key", 0) + (scanned ? 1 : 0);
        // commit writes synchronously, so the count is stored before the next screen starts.
        scans.edit().putInt("your_int_key", scanCounter).commit();
        if (idoFprofile != 0) {
            // As For_Edit saves: the card and its copies in the fixed groups.
            DBhelper dBhelper = DBhelper.getInstance(this);
            // Edit updates by id in the profiles table and in each fixed group; no contacts
            // auto-save runs on this path.
            profileDao.editProfiledb(idoFprofile, name, jobTitle, company, telephone, email, website, anniversary, nickname, address, othernumber, imagepath, notes);
            dBhelper.editProfiledb_family(idoFprofile, name, jobTitle, company, telephone, email, website, anniversary, nickname, address, othernumber, imagepath, notes);
            dBhelper.editProfiledb_business(idoFprofile, name, jobTitle, company, telephone, email, website, anniversary, nickname, address, othernumber, imagepath, notes);
            dBhelper.editProfiledb_vip(idoFprofile, name, jobTitle, company, telephone, email, website, anniversary, nickname, address, othernumber, imagepath, notes);
            dBhelper.editProfiledb_customer(idoFprofile, name, jobTitle, company, telephone, email, website, anniversary, nickname, address, othernumber, imagepath, notes);
            dBhelper.editProfiledb_colleagues(idoFprofile, name, jobTitle, company, telephone, email, website, anniversary, nickname, address, othernumber, imagepath, notes);
        } else if (!profileDao.insert(profile)) {
            Utils.displayErrorDialog(this);
            return;
        } else {
            // The parser's own auto-save step, with the settings its onCreate reads and the form's fields.
            FireBaseUserPreferences settings = new FireBaseUserPreferences(this);
            parser.myStrValueIForContacts = settings.getSettingAutoSaveMobile();
            // Only the text before the first "---" of the stored Gmail setting is used.
            parser.myStrValue_MaiL = settings.getSettingAutoSaveGmail().split("---")[0];
            parser.profileName = name;
            parser.profileJobTitle = jobTitle;
            parser.profileCompany = company;
            parser.profileAddress = address;
            // The parser receives the raw first e-mail and first two phones, without type prefixes
            // or separators.
            parser.profileEmail = emailInputs[0].getText().toString();
            parser.profilePhone1 = phoneInputs[0].getText().toString();
            parser.profilePhone2 = phoneInputs[1].getText().toString();
            // Only the front image, the part before "_-_-_".
            parser.renamePath = imagepath.split("_-_-_")[0];
            parser.saveToChosenContacts();
        }

        Intent intent = new Intent(this, ProfileCreatorViewScreen.class);
        // The screen gets the encoded strings as stored, not the raw inputs.
        intent.putExtra("imageString", imagepath);
        intent.putExtra("nameofprofile", name);
        intent.putExtra("jobTitleInput", jobTitle);
        intent.putExtra("companyInput", company);
        intent.putExtra("telephoneInput", telephone);
        intent.putExtra("emailInput", email);
        intent.putExtra("websiteInput", website);
        intent.putExtra("othernumberInput", othernumber);
        intent.putExtra("nicknameInput", nickname);
        intent.putExtra("anniversaryInput", anniversary);
        intent.putExtra("addressInput", address);
        intent.putExtra("profileNotes", notes);
        // 0 tells that screen the card is new.
        intent.putExtra("idoFprofile", idoFprofile);
        intent.putExtra("scan_counter", scanCounter);
        startActivity(intent);
        finish();
    }
}
