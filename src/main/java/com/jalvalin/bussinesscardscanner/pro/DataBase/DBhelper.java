/*
 * Keeps the app's contact-card data in one SQLite file: on first construction a prebuilt database
 * is copied from the app assets into the app's databases directory, and every later call reads or
 * writes that copy. Profiles live in five fixed group tables, a favourites table and user-created
 * group tables whose names callers pass in, while a separate table lists group names with an item
 * count. Writes map a Profile to a row through setContentValuesFromProfile, and reads rebuild
 * Profile or card_model objects by column name. The constructor, reached through getInstance, must
 * run first because it sets the static context and path that the copy step and the Toast calls
 * read. Many read and edit methods close the database when they finish, and the next
 * getReadableDatabase or getWritableDatabase call opens it again.
 */
package com.jalvalin.bussinesscardscanner.pro.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import com.jalvalin.bussinesscardscanner.pro.Model.GroupsModel;
import com.jalvalin.bussinesscardscanner.pro.Model.Profile;
import com.jalvalin.bussinesscardscanner.pro.Model.card_model;
import com.jalvalin.bussinesscardscanner.pro.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import static android.content.ContentValues.TAG;

/**
 * Its state is held in statics, so every instance shares the same context, path and singleton
 * slot.
 */
public class DBhelper extends SQLiteOpenHelper {


    /**
     * copyDataBase opens this file from the assets. It matches DBNAME, so the copied file lands
     * exactly where SQLiteOpenHelper later opens the database.
     */
    static final String ASSETS_DATABASE_NAME = "businesscardscanner.db";
    /**
     * Passed to the superclass as the database name and also used to build the file path in
     * checkDataBase and copyDataBase. These uses must agree, or the copy and the open would touch
     * different files.
     */
    private static final String DBNAME = "businesscardscanner.db";

    //Group Names Tables Columns
    private static final String TABLE_NAME_GROUPNAMES = "groupsnames";
    /**
     * The id column shared by the group-names table and every profile table. It is declared
     * integer primary key in tables made by createNewGroup.
     */
    private static final String PROFILE_COL_ID = "id";
    /**
     * Holds the group name exactly as the user typed it, spaces included. renameGroupNames derives
     * table names from a stripped form of this text.
     */
    private static final String PROFILE_COL_GROUP_NAMES = "names";
    /**
     * The per-group item count, always written as a String by insertnewGroupName and
     * updategroupStates and read back with getString.
     */
    private static final String PROFILE_COL_GROUP_LIST_AMOUNT = "listcount";
    /**
     * Favourites table name, spelled as the copied asset database stores it. Changing the spelling
     * here would point every favourites method at a table that does not exist.
     */
    private static final String TABLE_NAME_FAVOURITES = "favourties";
    //default Groups files
    private static String TABLE_NAME_FAMILY = "familygroup";
    private static String TABLE_NAME_BUSINESS = "bussinesgroup";
    private static String TABLE_NAME_COLLEGEUES = "collegeuesgroup";
    private static String TABLE_NAME_CUSTOMER = "customergroup";
    private static String TABLE_NAME_VIP = "vipgroup";
    //identical columns across all tables
    private static final String PROFILE_COL_NAME = "name";
    private static final String PROFILE_COL_JOB_TITLE = "jobtitle";
    private static final String PROFILE_COL_COMPANY = "company";
    private static final String PROFILE_COL_PRIMARY_TEL = "phonenumber";
    private static final String PROFILE_COL_EMAIL = "email";
    private static final String PROFILE_COL_WEBSITE = "website";
    private static final String PROFILE_COL_Anniversary = "anniversary";
    private static final String PROFILE_COL_NICKNAME = "nickname";
    private static final String PROFILE_COL_ADDRESS = "address";
    private static final String PROFILE_COL_OTHERNUMBER = "othernumber";
    private static final String PROFILE_COL_IMAGEPATH = "path";
    private static final String PROFILE_COL_NOTES = "profilenotes";
    private static final String PROFILE_COL_DATES = "profiledates";
    /**
     * Filled lazily by getInstance and reused by every later call in the process.
     */
    private static DBhelper dbHelper = null;
    /**
     * Written by each constructor call. It supplies the assets for the copy and the context for
     * every Toast in this class.
     */
    private static Context mContext;

    /**
     * Empty until the constructor sets it. checkDataBase and copyDataBase build their file path
     * from it, so neither may run before construction.
     */
    private static String DB_PATH = "";



    /**
     * Version 1 with no cursor factory. The static context and path are set before the copy,
     * because CopyAndCreateDataBase reads both. An IOException from the copy is only printed, so
     * construction still finishes.
     */
    public DBhelper(Context context) {
        super(context, DBNAME, null, 1);
        mContext = context;
        // Example: a dataDir of <dataDir> gives "<dataDir>/databases/", and the database file
        // becomes "<dataDir>/databases/businesscardscanner.db".
        DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        try {
            CopyAndCreateDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Copies only when the database file is absent, so data saved in an existing copy is never
     * overwritten.
     */
    public void CopyAndCreateDataBase() throws IOException {
        boolean dbExist = checkDataBase();

        if (!dbExist) {
            // Opening and then closing through the helper first makes the framework create the
            // databases directory and an empty file. The close releases that file so the asset
            // bytes can replace it before any real use.
            this.getReadableDatabase();
            this.getWritableDatabase();
            this.close();
            try {
                // A copy failure is reported with a Toast and not rethrown. checkDataBase only
                // tests whether the file exists, so a file left by a failed copy is not copied
                // again on later launches.
                copyDataBase();
                String myPath = DB_PATH + DBNAME;
                Log.v("database create", "Database created :  " + myPath);
            } catch (IOException e) {
                Toast.makeText(mContext, e.getMessage() + "\nCrashed Dbhelper class", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Checks existence only. It reads neither the size nor the schema of the file.
     */
    private boolean checkDataBase() {
        File dbFile = new File(DB_PATH + DBNAME);
        return dbFile.exists();
    }

    //Copies the database from the assets folder over the just created empty database
    private void copyDataBase() throws IOException {
        InputStream myInput = mContext.getAssets().open(ASSETS_DATABASE_NAME);
        String outFileName = DB_PATH + DBNAME;
        OutputStream myOutput = new FileOutputStream(outFileName);
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop. Each pass writes only the length
        // bytes actually read, so the final partial chunk is not padded.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }








    /**
     * Because nothing is created here, every fixed table name used in this class must come from
     * the asset file. If the copied file carries a stored version below 1, the first open calls
     * this method and leaves the copied tables untouched.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //The schema comes from the database copied out of the assets
    }

    /**
     * The constructor always passes version 1, so this runs only if that number is raised. Raising
     * it would call this method, which migrates nothing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }




    //Quotes a table name for use as an SQLite identifier
    private static String quoteIdentifier(String name) {
        // Wraps the name in double quotes and doubles any embedded quote, so SQLite reads the
        // whole text as one identifier. Example: my"grp becomes "my""grp" and a b becomes "a b". A
        // null name becomes the quoted text null, because String.valueOf turns null into "null".
        return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
    }

    //Creates the table of a new group

    public   void createNewGroup(String tname) {
        try {
            String sql = "create table " + quoteIdentifier(tname) + "(id integer primary key, name text, jobtitle text, company text, " +
                    "phonenumber text, email text, website text, " +
                    "anniversary text, nickname text, address text, othernumber text, " +
                    "path text, profilenotes text)";
            // execSQL throws SQLiteException when a table with this name already exists or the
            // name is rejected. That exception lands in the catch, which shows the failure Toast.
            this.getWritableDatabase().execSQL(sql);
            Toast.makeText(mContext, mContext.getResources().getString(R.string.group_created_successfully), Toast.LENGTH_LONG).show();
        } catch (SQLiteException e) {
            e.printStackTrace();
            Toast.makeText(mContext,mContext.getResources().getString(R.string.group_not_created_tryagain), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true when the table already exists. Otherwise it calls createNewGroup and returns
     * false, so false means "was missing" even if the creation then failed.
     */
    public   Boolean iftableexit(String groupname) {
        Boolean done = true;

        SQLiteDatabase checker = this.getReadableDatabase();
        // sqlite_master also has rows for a table's indexes, and those rows carry the same
        // tbl_name. DISTINCT folds them into one row, so an existing table gives a count of
        // exactly 1.
        String q = "select DISTINCT tbl_name from sqlite_master where tbl_name = ?";
        Cursor cursor = checker.rawQuery(q, new String[]{groupname});

        // The = comparison on tbl_name is case-sensitive, but SQLite table names are not. Example:
        // asking for "Foo" when "foo" exists gives a count of 0, so createNewGroup runs, the
        // CREATE fails, and the failure Toast appears.
        if (cursor.getCount() != 1) {
            done = false;
            createNewGroup(groupname);

        }
        return done;
    }

    /**
     * Same lookup as iftableexit but without creating anything. It returns true only when exactly
     * one distinct tbl_name matches.
     */
    public Boolean iftableexitCheck(String groupname) {
        Boolean done = true;

        SQLiteDatabase checker = this.getReadableDatabase();
        String q = "select DISTINCT tbl_name from sqlite_master where tbl_name = ?";
        Cursor cursor = checker.rawQuery(q, new String[]{groupname});

        if (cursor.getCount() != 1) {
            done = false;

        }
        return done;
    }

    /**
     * The first caller's context builds the instance. Contexts passed on later calls are ignored
     * because the stored instance is returned as is.
     */
    public static DBhelper getInstance(Context context) {

        // To ensure only one instance of database is created
        // need to  create one common instance of database.
        if (dbHelper == null) {
            dbHelper = new DBhelper(context);
        }

        return dbHelper;
    }








    /**
     * Fills the ContentValues it is given and returns it. The caller's id is written explicitly,
     * so inserts use that id rather than letting SQLite pick one. On an update the id equals the
     * where value, so it changes nothing. The dates column is not written here.
     */
    private ContentValues setContentValuesFromProfile(ContentValues cv, Profile prof, int id) {
        cv.put(PROFILE_COL_ID, id);
        cv.put(PROFILE_COL_NAME, prof.getName());
        cv.put(PROFILE_COL_JOB_TITLE, prof.getJobTitle());
        cv.put(PROFILE_COL_COMPANY, prof.getCompany());
        cv.put(PROFILE_COL_PRIMARY_TEL, prof.getPrimaryContactNumber());
        cv.put(PROFILE_COL_EMAIL, prof.getEmail());
        cv.put(PROFILE_COL_WEBSITE, prof.getWebsite());
        cv.put(PROFILE_COL_Anniversary, prof.getAnniversary());
        cv.put(PROFILE_COL_NICKNAME, prof.getNickname());
        cv.put(PROFILE_COL_ADDRESS, prof.getAddress());
        cv.put(PROFILE_COL_OTHERNUMBER, prof.getOthernumber());
        cv.put(PROFILE_COL_IMAGEPATH, prof.getImagepath());
        cv.put(PROFILE_COL_NOTES, prof.getProfileNotes());
        return cv;
    }

    //For Entering Profiles Data
    public boolean insertfamily(Profile profile, int id) {
        boolean status;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values = setContentValuesFromProfile(values, profile, id);
            db.insert(TABLE_NAME_FAMILY, null, values);
            status = true;
        } catch (Exception ex) {
            Log.e(TAG, Log.getStackTraceString(ex));
            status = false;
        }
        return status;
    }

    /**
     * Same as insertfamily but writes to the customer table.
     */
    public boolean insertcustomer(Profile profile, int id) {
        boolean status;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values = setContentValuesFromProfile(values, profile, id);
            db.insert(TABLE_NAME_CUSTOMER, null, values);
            status = true;
        } catch (Exception ex) {
            Log.e(TAG, Log.getStackTraceString(ex));
            status = false;
        }
        return status;
    }

    /**
     * Same as insertfamily but writes to the colleagues table.
     */
    public boolean insertcolleague(Profile profile, int id) {
        boolean status;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values = setContentValuesFromProfile(values, profile, id);
            db.insert(TABLE_NAME_COLLEGEUES, null, values);
            status = true;
        } catch (Exception ex) {
            Log.e(TAG, Log.getStackTraceString(ex));
            status = false;
        }
        return status;
    }

    /**
     * Same as insertfamily but writes to the VIP table.
     */
    public boolean insertvip(Profile profile, int id) {
        boolean status;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values = setContentValuesFromProfile(values, profile, id);
            db.insert(TABLE_NAME_VIP, null, values);
            status = true;
        } catch (Exception ex) {
            Log.e(TAG, Log.getStackTraceString(ex));
            status = false;
        }
        return status;
    }

    /**
     * Same as insertfamily but writes to the business table.
     */
    public boolean insertbussiness(Profile profile, int id) {
        boolean status;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values = setContentValuesFromProfile(values, profile, id);
            db.insert(TABLE_NAME_BUSINESS, null, values);
            status = true;
        } catch (Exception ex) {
            Log.e(TAG, Log.getStackTraceString(ex));
            status = false;
        }
        return status;
    }








    //Profile update functions

    public boolean updatefamily(Profile profile, int id) {
        boolean status;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values = setContentValuesFromProfile(values, profile, id);
            db.update(TABLE_NAME_FAMILY, values, "id = ?", new String[]{String.valueOf(id)});
            status = true;
        } catch (Exception ex) {
            Log.e(TAG, Log.getStackTraceString(ex));
            status = false;
        }
        return status;
    }

    /**
     * Same as updatefamily but for the customer table.
     */
    public boolean updatecustomer(Profile profile, int id) {
        boolean status;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values = setContentValuesFromProfile(values, profile, id);
            db.update(TABLE_NAME_CUSTOMER, values, "id = ?", new String[]{String.valueOf(id)});
            status = true;
        } catch (Exception ex) {
            Log.e(TAG, Log.getStackTraceString(ex));
            status = false;
        }
        return status;
    }

    /**
     * Same as updatefamily but for the colleagues table.
     */
    public boolean updatecolleague(Profile profile, int id) {
        boolean status;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values = setContentValuesFromProfile(values, profile, id);
            db.update(TABLE_NAME_COLLEGEUES, values, "id = ?", new String[]{String.valueOf(id)});
            status = true;
        } catch (Exception ex) {
            Log.e(TAG, Log.getStackTraceString(ex));
            status = false;
        }
        return status;
    }

    /**
     * Same as updatefamily but for the VIP table.
     */
    public boolean updatevip(Profile profile, int id) {
        boolean status;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values = setContentValuesFromProfile(values, profile, id);
            db.update(TABLE_NAME_VIP, values, "id = ?", new String[]{String.valueOf(id)});
            status = true;
        } catch (Exception ex) {
            Log.e(TAG, Log.getStackTraceString(ex));
            status = false;
        }
        return status;
    }

    /**
     * Same as updatefamily but for the business table.
     */
    public boolean updatebussiness(Profile profile, int id) {
        boolean status;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values = setContentValuesFromProfile(values, profile, id);
            db.update(TABLE_NAME_BUSINESS, values, "id = ?", new String[]{String.valueOf(id)});
            status = true;
        } catch (Exception ex) {
            Log.e(TAG, Log.getStackTraceString(ex));
            status = false;
        }
        return status;
    }


    /**
     * Same as the fixed-table updates, but for a caller-named table. The name is quoted because
     * user-created group tables may hold characters that are not valid in a bare identifier.
     */
    public boolean updateGeneralGroupData(Profile profile, int id,String tablename) {
        boolean status;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values = setContentValuesFromProfile(values, profile, id);
            db.update(quoteIdentifier(tablename), values, "id = ?", new String[]{String.valueOf(id)});
            status = true;
        } catch (Exception ex) {
            Log.e(TAG, Log.getStackTraceString(ex));
            status = false;
        }
        return status;
    }







    //Profile load functions
    public Profile load(Integer id) {
        final String SQL_LOAD = "select name, jobtitle, company, phonenumber, email, website, anniversary, nickname, address, " +
                "othernumber, path, profilenotes from %s where id = ?;";

        Profile prof = null;
        if (id != null) {
            try {
                SQLiteDatabase db = this.getReadableDatabase();
                Cursor c = db.rawQuery(String.format(SQL_LOAD, TABLE_NAME_FAMILY), new String[]{String.valueOf(id)});

                // The result of moveToFirst is not checked. With no matching row the cursor stays
                // before the first row, and the next getString throws
                // CursorIndexOutOfBoundsException. The catch logs it and the method returns null.
                c.moveToFirst();

                // Columns are looked up by name, not by position, so the order of the select list
                // does not matter, but each name read here must appear in it.
                String name = c.getString(c.getColumnIndex(PROFILE_COL_NAME));
                String jobTitle = c.getString(c.getColumnIndex(PROFILE_COL_JOB_TITLE));
                String company = c.getString(c.getColumnIndex(PROFILE_COL_COMPANY));
                String primaryContactNumber = c.getString(c.getColumnIndex(PROFILE_COL_PRIMARY_TEL));
                String email = c.getString(c.getColumnIndex(PROFILE_COL_EMAIL));
                String website = c.getString(c.getColumnIndex(PROFILE_COL_WEBSITE));
                String anniversary = c.getString(c.getColumnIndex(PROFILE_COL_Anniversary));
                String nickname = c.getString(c.getColumnIndex(PROFILE_COL_NICKNAME));
                String address = c.getString(c.getColumnIndex(PROFILE_COL_ADDRESS));
                String numbers_Array = c.getString(c.getColumnIndex(PROFILE_COL_OTHERNUMBER));
                String image = c.getString(c.getColumnIndex(PROFILE_COL_IMAGEPATH));
                String notes = c.getString(c.getColumnIndex(PROFILE_COL_NOTES));
                // Arguments are passed in the same order as the select list: name, job title,
                // company, phone, email, website, anniversary, nickname, address, other number,
                // image path, notes.
                prof = new Profile(name, jobTitle, company, primaryContactNumber, email, website, anniversary, nickname, address,
                        numbers_Array, image, notes);
                prof.setId(id);  // id is saved into profile
                c.close();
            } catch (Exception ex) {
                Log.e(TAG, Log.getStackTraceString(ex));
            }
        }
        return prof;  // returns profile having data in it just like database having data of it
    }

    //Profile load functions
    public Profile load_bussiness(Integer id) {
        final String SQL_LOAD = "select name, jobtitle, company, phonenumber, email, website, anniversary, nickname, address, " +
                "othernumber, path, profilenotes from %s where id = ?;";

        Profile prof = null;
        if (id != null) {
            try {
                SQLiteDatabase db = this.getReadableDatabase();
                Cursor c = db.rawQuery(String.format(SQL_LOAD, TABLE_NAME_BUSINESS), new String[]{String.valueOf(id)});

                c.moveToFirst();

                String name = c.getString(c.getColumnIndex(PROFILE_COL_NAME));
                String jobTitle = c.getString(c.getColumnIndex(PROFILE_COL_JOB_TITLE));
                String company = c.getString(c.getColumnIndex(PROFILE_COL_COMPANY));
                String primaryContactNumber = c.getString(c.getColumnIndex(PROFILE_COL_PRIMARY_TEL));
                String email = c.getString(c.getColumnIndex(PROFILE_COL_EMAIL));
                String website = c.getString(c.getColumnIndex(PROFILE_COL_WEBSITE));
                String anniversary = c.getString(c.getColumnIndex(PROFILE_COL_Anniversary));
                String nickname = c.getString(c.getColumnIndex(PROFILE_COL_NICKNAME));
                String address = c.getString(c.getColumnIndex(PROFILE_COL_ADDRESS));
                String numbers_Array = c.getString(c.getColumnIndex(PROFILE_COL_OTHERNUMBER));
                String image = c.getString(c.getColumnIndex(PROFILE_COL_IMAGEPATH));
                String notes = c.getString(c.getColumnIndex(PROFILE_COL_NOTES));
                prof = new Profile(name, jobTitle, company, primaryContactNumber, email, website, anniversary, nickname, address,
                        numbers_Array, image, notes);
                prof.setId(id);  // id is saved into profile
                c.close();
            } catch (Exception ex) {
                Log.e(TAG, Log.getStackTraceString(ex));
            }
        }
        return prof;  // returns profile having data in it just like database having data of it
    }

    //Profile load functions
    public Profile load_vip(Integer id) {
        final String SQL_LOAD = "select name, jobtitle, company, phonenumber, email, website, anniversary, nickname, address, " +
                "othernumber, path, profilenotes from %s where id = ?;";

        Profile prof = null;
        if (id != null) {
            try {
                SQLiteDatabase db = this.getReadableDatabase();
                Cursor c = db.rawQuery(String.format(SQL_LOAD, TABLE_NAME_VIP), new String[]{String.valueOf(id)});

                c.moveToFirst();

                String name = c.getString(c.getColumnIndex(PROFILE_COL_NAME));
                String jobTitle = c.getString(c.getColumnIndex(PROFILE_COL_JOB_TITLE));
                String company = c.getString(c.getColumnIndex(PROFILE_COL_COMPANY));
                String primaryContactNumber = c.getString(c.getColumnIndex(PROFILE_COL_PRIMARY_TEL));
                String email = c.getString(c.getColumnIndex(PROFILE_COL_EMAIL));
                String website = c.getString(c.getColumnIndex(PROFILE_COL_WEBSITE));
                String anniversary = c.getString(c.getColumnIndex(PROFILE_COL_Anniversary));
                String nickname = c.getString(c.getColumnIndex(PROFILE_COL_NICKNAME));
                String address = c.getString(c.getColumnIndex(PROFILE_COL_ADDRESS));
                String numbers_Array = c.getString(c.getColumnIndex(PROFILE_COL_OTHERNUMBER));
                String image = c.getString(c.getColumnIndex(PROFILE_COL_IMAGEPATH));
                String notes = c.getString(c.getColumnIndex(PROFILE_COL_NOTES));
                prof = new Profile(name, jobTitle, company, primaryContactNumber, email, website, anniversary, nickname, address,
                        numbers_Array, image, notes);
                prof.setId(id);  // id is saved into profile
                c.close();
            } catch (Exception ex) {
                Log.e(TAG, Log.getStackTraceString(ex));
            }
        }
        return prof;  // returns profile having data in it just like database having data of it
    }

    //Profile load functions
    public Profile load_colleague(Integer id) {
        final String SQL_LOAD = "select name, jobtitle, company, phonenumber, email, website, anniversary, nickname, address, " +
                "othernumber, path, profilenotes from %s where id = ?;";

        Profile prof = null;
        if (id != null) {
            try {
                SQLiteDatabase db = this.getReadableDatabase();
                Cursor c = db.rawQuery(String.format(SQL_LOAD, TABLE_NAME_COLLEGEUES), new String[]{String.valueOf(id)});

                c.moveToFirst();

                String name = c.getString(c.getColumnIndex(PROFILE_COL_NAME));
                String jobTitle = c.getString(c.getColumnIndex(PROFILE_COL_JOB_TITLE));
                String company = c.getString(c.getColumnIndex(PROFILE_COL_COMPANY));
                String primaryContactNumber = c.getString(c.getColumnIndex(PROFILE_COL_PRIMARY_TEL));
                String email = c.getString(c.getColumnIndex(PROFILE_COL_EMAIL));
                String website = c.getString(c.getColumnIndex(PROFILE_COL_WEBSITE));
                String anniversary = c.getString(c.getColumnIndex(PROFILE_COL_Anniversary));
                String nickname = c.getString(c.getColumnIndex(PROFILE_COL_NICKNAME));
                String address = c.getString(c.getColumnIndex(PROFILE_COL_ADDRESS));
                String numbers_Array = c.getString(c.getColumnIndex(PROFILE_COL_OTHERNUMBER));
                String image = c.getString(c.getColumnIndex(PROFILE_COL_IMAGEPATH));
                String notes = c.getString(c.getColumnIndex(PROFILE_COL_NOTES));
                prof = new Profile(name, jobTitle, company, primaryContactNumber, email, website, anniversary, nickname, address,
                        numbers_Array, image, notes);
                prof.setId(id);  // id is saved into profile
                c.close();
            } catch (Exception ex) {
                Log.e(TAG, Log.getStackTraceString(ex));
            }
        }
        return prof;  // returns profile having data in it just like database having data of it
    }

    //Profile load functions
    public Profile load_customer(Integer id) {
        final String SQL_LOAD = "select name, jobtitle, company, phonenumber, email, website, anniversary, nickname, address, " +
                "othernumber, path, profilenotes from %s where id = ?;";

        Profile prof = null;
        if (id != null) {
            try {
                SQLiteDatabase db = this.getReadableDatabase();
                Cursor c = db.rawQuery(String.format(SQL_LOAD, TABLE_NAME_CUSTOMER), new String[]{String.valueOf(id)});

                c.moveToFirst();

                String name = c.getString(c.getColumnIndex(PROFILE_COL_NAME));
                String jobTitle = c.getString(c.getColumnIndex(PROFILE_COL_JOB_TITLE));
                String company = c.getString(c.getColumnIndex(PROFILE_COL_COMPANY));
                String primaryContactNumber = c.getString(c.getColumnIndex(PROFILE_COL_PRIMARY_TEL));
                String email = c.getString(c.getColumnIndex(PROFILE_COL_EMAIL));
                String website = c.getString(c.getColumnIndex(PROFILE_COL_WEBSITE));
                String anniversary = c.getString(c.getColumnIndex(PROFILE_COL_Anniversary));
                String nickname = c.getString(c.getColumnIndex(PROFILE_COL_NICKNAME));
                String address = c.getString(c.getColumnIndex(PROFILE_COL_ADDRESS));
                String numbers_Array = c.getString(c.getColumnIndex(PROFILE_COL_OTHERNUMBER));
                String image = c.getString(c.getColumnIndex(PROFILE_COL_IMAGEPATH));
                String notes = c.getString(c.getColumnIndex(PROFILE_COL_NOTES));
                prof = new Profile(name, jobTitle, company, primaryContactNumber, email, website, anniversary, nickname, address,
                        numbers_Array, image, notes);
                prof.setId(id);  // id is saved into profile
                c.close();
            } catch (Exception ex) {
                Log.e(TAG, Log.getStackTraceString(ex));
            }
        }
        return prof;  // returns profile having data in it just like database having data of it
    }










    //Group names table
    public ArrayList<GroupsModel> getGroupsNames_LIST() {
        GroupsModel groupItem;
        ArrayList<GroupsModel> array_list = new ArrayList<GroupsModel>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery(" SELECT * FROM  " + TABLE_NAME_GROUPNAMES, null);
        try {
            if (res.moveToFirst()) {
                int i = 0;
                // The counter makes exactly getCount passes, reading the current row before
                // advancing. Example: 3 rows are read at positions 0, 1 and 2, and the loop ends
                // when i reaches 3.
                while (i != res.getCount()) {
                    groupItem = new GroupsModel();

                    groupItem.setId(res.getInt(res.getColumnIndex(PROFILE_COL_ID)));
                    groupItem.setGroupname(res.getString(res.getColumnIndex(PROFILE_COL_GROUP_NAMES)));
                    groupItem.setGroupitemsCount(res.getString(res.getColumnIndex(PROFILE_COL_GROUP_LIST_AMOUNT)));
                    res.moveToNext();
                    i++;

                    array_list.add(groupItem);
                }
            }
        }finally {
            // The finally block closes both the cursor and the database, even if a column lookup
            // throws part-way through.
            res.close();
            db.close();
        }
        return array_list;
    }

    /**
     * The id is bound as text. SQLite converts it when comparing with an integer id column, so "3"
     * matches the row with id 3. With no match, the fresh empty GroupsModel created above is
     * returned.
     */
    public GroupsModel getGroupsNames_LIST_BY_ID(String id) {
        GroupsModel groupItem = new GroupsModel();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery(" SELECT * FROM  " + TABLE_NAME_GROUPNAMES + " WHERE id = ?", new String[]{id});
        try {
            if (res.moveToFirst()) {
                int i = 0;
                while (i != res.getCount()) {
                    // Each pass replaces groupItem, so if several rows matched, the last one read
                    // would be returned.
                    groupItem = new GroupsModel();

                    groupItem.setId(res.getInt(res.getColumnIndex(PROFILE_COL_ID)));
                    groupItem.setGroupname(res.getString(res.getColumnIndex(PROFILE_COL_GROUP_NAMES)));
                    groupItem.setGroupitemsCount(res.getString(res.getColumnIndex(PROFILE_COL_GROUP_LIST_AMOUNT)));
                    res.moveToNext();
                    i++;

                }
            }
        }finally {
            res.close();
            db.close();
        }
        return groupItem;
    }

    /*To insert New Group Names into database*/
    public boolean insertnewGroupName(String names, String itemcount) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();

            values.put(PROFILE_COL_GROUP_NAMES, names);
            values.put(PROFILE_COL_GROUP_LIST_AMOUNT, itemcount);

            db.insert(TABLE_NAME_GROUPNAMES, null, values);
        } catch (Exception ex) {
            Log.e(TAG, Log.getStackTraceString(ex));
            Toast.makeText(mContext, "Group name not saved try to make it again", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /*This is used to update amount of items in group*/
    public Long updategroupStates(int id, String names) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(PROFILE_COL_GROUP_LIST_AMOUNT, names);

        // The where clause is built by appending an int, so it can only ever hold digits and an
        // optional minus sign.
        Long res = Long.valueOf(db.update(TABLE_NAME_GROUPNAMES, values, PROFILE_COL_ID + "=" + id, null));
        db.close();
        return res;
    }

    /*This method is used to delete groups */
    public Boolean deleteprofile_groupfromGroupsList(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TABLE_NAME_GROUPNAMES, PROFILE_COL_ID + "=" + id, null) > 0;
    }








    /*Here all group methods goes Start*/
    /*this is used to delete profile */
    public Boolean deleteprofile_family(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TABLE_NAME_FAMILY, PROFILE_COL_ID + "=" + id, null) > 0;
    }

    /**
     * Same as deleteprofile_family but for the business table.
     */
    public Boolean deleteprofile_bussiness(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TABLE_NAME_BUSINESS, PROFILE_COL_ID + "=" + id, null) > 0;
    }

    /**
     * Same as deleteprofile_family but for the customer table.
     */
    public Boolean deleteprofile_customer(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TABLE_NAME_CUSTOMER, PROFILE_COL_ID + "=" + id, null) > 0;
    }

    /**
     * Same as deleteprofile_family but for the colleagues table.
     */
    public Boolean deleteprofile_colleague(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TABLE_NAME_COLLEGEUES, PROFILE_COL_ID + "=" + id, null) > 0;
    }

    /**
     * Same as deleteprofile_family but for the VIP table.
     */
    public Boolean deleteprofile_vip(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TABLE_NAME_VIP, PROFILE_COL_ID + "=" + id, null) > 0;
    }


    /*This is used to load a specific row*/
    public card_model getcardbyID(int id, String execute_tablename) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from " + quoteIdentifier(execute_tablename) + " where " + PROFILE_COL_ID + " ='" + id + "'", null);
        card_model card_item = new card_model();

        try {
            if (res.moveToFirst()) {
                int i = 0;
                while (i != res.getCount()) {
                    card_item.setId(res.getInt(res.getColumnIndex(PROFILE_COL_ID)));
                    card_item.setName(res.getString(res.getColumnIndex(PROFILE_COL_NAME)));
                    card_item.setJobTitle(res.getString(res.getColumnIndex(PROFILE_COL_JOB_TITLE)));
                    card_item.setCompany(res.getString(res.getColumnIndex(PROFILE_COL_COMPANY)));
                    card_item.setPrimaryContactNumber(res.getString(res.getColumnIndex(PROFILE_COL_PRIMARY_TEL)));
                    card_item.setEmail(res.getString(res.getColumnIndex(PROFILE_COL_EMAIL)));
                    card_item.setWebsite(res.getString(res.getColumnIndex(PROFILE_COL_WEBSITE)));
                    card_item.setAnniversary(res.getString(res.getColumnIndex(PROFILE_COL_Anniversary)));
                    card_item.setNickname(res.getString(res.getColumnIndex(PROFILE_COL_NICKNAME)));
                    card_item.setAddress(res.getString(res.getColumnIndex(PROFILE_COL_ADDRESS)));
                    card_item.setOthernumber(res.getString(res.getColumnIndex(PROFILE_COL_OTHERNUMBER)));
                    card_item.setImagepath(res.getString(res.getColumnIndex(PROFILE_COL_IMAGEPATH)));
                    card_item.setProfileNotes(res.getString(res.getColumnIndex(PROFILE_COL_NOTES)));
                    res.moveToNext();
                    i++;
                }
            }
        }finally {
            res.close();
            db.close();
        }
        return card_item;
    }

    //Updates only the notes of a profile
    public Long editNotesOfProfile(int id, String txt, String tablename) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(PROFILE_COL_NOTES, txt);

        Long res = Long.valueOf(db.update(quoteIdentifier(tablename), values, PROFILE_COL_ID + "=" + id, null));
        db.close();
        return res;
    }

    /**
     * Overwrites all twelve data columns of the family row with this id, leaving id itself
     * unchanged. The parameters go to the columns in the order they are declared.
     */
    public Long editProfiledb_family(int mprofileID, String name, String
            jobTitle, String company, String primaryContactNumber, String email, String
                                             website, String anniversary, String nickname, String address, String
                                             numbers_Array, String image, String notes) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(PROFILE_COL_NAME, name);
        values.put(PROFILE_COL_JOB_TITLE, jobTitle);
        values.put(PROFILE_COL_COMPANY, company);
        values.put(PROFILE_COL_PRIMARY_TEL, primaryContactNumber);
        values.put(PROFILE_COL_EMAIL, email);
        values.put(PROFILE_COL_WEBSITE, website);
        values.put(PROFILE_COL_Anniversary, anniversary);
        values.put(PROFILE_COL_NICKNAME, nickname);
        values.put(PROFILE_COL_ADDRESS, address);
        values.put(PROFILE_COL_OTHERNUMBER, numbers_Array);
        values.put(PROFILE_COL_IMAGEPATH, image);
        values.put(PROFILE_COL_NOTES, notes);

        db.update(TABLE_NAME_FAMILY, values, PROFILE_COL_ID + "=" + mprofileID, null);
        db.close();
        return null;
    }

    /**
     * Same column-by-column overwrite as editProfiledb_family, but on the business table.
     */
    public Long editProfiledb_business(int mprofileID, String name, String
            jobTitle, String company, String primaryContactNumber, String email, String website,
                                             String anniversary, String nickname, String address, String
                                                     numbers_Array, String image, String notes) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(PROFILE_COL_NAME, name);
        values.put(PROFILE_COL_JOB_TITLE, jobTitle);
        values.put(PROFILE_COL_COMPANY, company);
        values.put(PROFILE_COL_PRIMARY_TEL, primaryContactNumber);
        values.put(PROFILE_COL_EMAIL, email);
        values.put(PROFILE_COL_WEBSITE, website);
        values.put(PROFILE_COL_Anniversary, anniversary);
        values.put(PROFILE_COL_NICKNAME, nickname);
        values.put(PROFILE_COL_ADDRESS, address);
        values.put(PROFILE_COL_OTHERNUMBER, numbers_Array);
        values.put(PROFILE_COL_IMAGEPATH, image);
        values.put(PROFILE_COL_NOTES, notes);

        db.update(TABLE_NAME_BUSINESS, values, PROFILE_COL_ID + "=" + mprofileID, null);
        db.close();
        return null;
    }

    /**
     * Same column-by-column overwrite as editProfiledb_family, but on the VIP table. Here number
     * fills the phone column and anni fills the anniversary column.
     */
    public Long editProfiledb_vip(int mprofileID, String name, String jobtitle,
                                  String company, String number, String email, String website,
                                  String anni, String nickname, String address, String othernumber,
                                  String image, String notes) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(PROFILE_COL_NAME, name);
        values.put(PROFILE_COL_JOB_TITLE, jobtitle);
        values.put(PROFILE_COL_COMPANY, company);
        values.put(PROFILE_COL_PRIMARY_TEL, number);
        values.put(PROFILE_COL_EMAIL, email);
        values.put(PROFILE_COL_WEBSITE, website);
        values.put(PROFILE_COL_Anniversary, anni);
        values.put(PROFILE_COL_NICKNAME, nickname);
        values.put(PROFILE_COL_ADDRESS, address);
        values.put(PROFILE_COL_OTHERNUMBER, othernumber);
        values.put(PROFILE_COL_IMAGEPATH, image);
        values.put(PROFILE_COL_NOTES, notes);

        db.update(TABLE_NAME_VIP, values, PROFILE_COL_ID + "=" + mprofileID, null);
        db.close();
        return null;
    }

    /**
     * Same column-by-column overwrite as editProfiledb_vip, but on the colleagues table.
     */
    public Long editProfiledb_colleagues(int mprofileID, String name, String
            jobtitle, String company, String number, String email, String website,
                                         String anni, String nickname, String address,
                                         String othernumber, String image, String notes) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(PROFILE_COL_NAME, name);
        values.put(PROFILE_COL_JOB_TITLE, jobtitle);
        values.put(PROFILE_COL_COMPANY, company);
        values.put(PROFILE_COL_PRIMARY_TEL, number);
        values.put(PROFILE_COL_EMAIL, email);
        values.put(PROFILE_COL_WEBSITE, website);
        values.put(PROFILE_COL_Anniversary, anni);
        values.put(PROFILE_COL_NICKNAME, nickname);
        values.put(PROFILE_COL_ADDRESS, address);
        values.put(PROFILE_COL_OTHERNUMBER, othernumber);
        values.put(PROFILE_COL_IMAGEPATH, image);
        values.put(PROFILE_COL_NOTES, notes);

        db.update(TABLE_NAME_COLLEGEUES, values, PROFILE_COL_ID + "=" + mprofileID, null);
        db.close();
        return null;
    }

    /**
     * Same column-by-column overwrite as editProfiledb_vip, but on the customer table.
     */
    public Long editProfiledb_customer(int mprofileID, String name, String
            jobtitle, String company, String number, String email, String website,
                                       String anni, String nickname, String address,
                                       String othernumber, String image, String notes) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(PROFILE_COL_NAME, name);
        values.put(PROFILE_COL_JOB_TITLE, jobtitle);
        values.put(PROFILE_COL_COMPANY, company);
        values.put(PROFILE_COL_PRIMARY_TEL, number);
        values.put(PROFILE_COL_EMAIL, email);
        values.put(PROFILE_COL_WEBSITE, website);
        values.put(PROFILE_COL_Anniversary, anni);
        values.put(PROFILE_COL_NICKNAME, nickname);
        values.put(PROFILE_COL_ADDRESS, address);
        values.put(PROFILE_COL_OTHERNUMBER, othernumber);
        values.put(PROFILE_COL_IMAGEPATH, image);
        values.put(PROFILE_COL_NOTES, notes);

        db.update(TABLE_NAME_CUSTOMER, values, PROFILE_COL_ID + "=" + mprofileID, null);
        db.close();
        return null;
    }

    /*getting all groups data*/
    public ArrayList<card_model> getfamily() {

        card_model cardItems;
        ArrayList<card_model> array_list = new ArrayList<card_model>();

        SQLiteDatabase db = this.getReadableDatabase();
        // COLLATE NOCASE folds ASCII letters only. Example: "alice", "Bob", "carl" sort in that
        // order instead of "Bob" first, as a plain binary sort would do.
        Cursor res = db.rawQuery("SELECT * from " + TABLE_NAME_FAMILY + " ORDER BY " + PROFILE_COL_NAME + " COLLATE NOCASE ", null);
        try {
            if (res.moveToFirst()) {
                int i = 0;
                while (i != res.getCount()) {


                    cardItems = new card_model();

                    cardItems.setId(res.getInt(res.getColumnIndex(PROFILE_COL_ID)));
                    cardItems.setName(res.getString(res.getColumnIndex(PROFILE_COL_NAME)));
                    cardItems.setJobTitle(res.getString(res.getColumnIndex(PROFILE_COL_JOB_TITLE)));
                    cardItems.setCompany(res.getString(res.getColumnIndex(PROFILE_COL_COMPANY)));
                    cardItems.setPrimaryContactNumber(res.getString(res.getColumnIndex(PROFILE_COL_PRIMARY_TEL)));
                    cardItems.setEmail(res.getString(res.getColumnIndex(PROFILE_COL_EMAIL)));
                    cardItems.setWebsite(res.getString(res.getColumnIndex(PROFILE_COL_WEBSITE)));
                    cardItems.setAnniversary(res.getString(res.getColumnIndex(PROFILE_COL_Anniversary)));
                    cardItems.setNickname(res.getString(res.getColumnIndex(PROFILE_COL_NICKNAME)));
                    cardItems.setAddress(res.getString(res.getColumnIndex(PROFILE_COL_ADDRESS)));
                    cardItems.setOthernumber(res.getString(res.getColumnIndex(PROFILE_COL_OTHERNUMBER)));
                    cardItems.setImagepath(res.getString(res.getColumnIndex(PROFILE_COL_IMAGEPATH)));
                    cardItems.setProfileNotes(res.getString(res.getColumnIndex(PROFILE_COL_NOTES)));
                    res.moveToNext();
                    i++;

                    // add it in arraylist
                    array_list.add(cardItems);
                }
            }
        }finally {
            res.close();
            db.close();
        }
        return array_list;
    }

    /**
     * Same listing as getfamily but for the business table.
     */
    public ArrayList<card_model> getbusiness() {
        card_model cardItems;
        ArrayList<card_model> array_list = new ArrayList<card_model>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("SELECT * from " + TABLE_NAME_BUSINESS + " ORDER BY " + PROFILE_COL_NAME + " COLLATE NOCASE", null);
        try {
            if (res.moveToFirst()) {
                int i = 0;
                while (i != res.getCount()) {

                    cardItems = new card_model();

                    cardItems.setId(res.getInt(res.getColumnIndex(PROFILE_COL_ID)));
                    cardItems.setName(res.getString(res.getColumnIndex(PROFILE_COL_NAME)));
                    cardItems.setJobTitle(res.getString(res.getColumnIndex(PROFILE_COL_JOB_TITLE)));
                    cardItems.setCompany(res.getString(res.getColumnIndex(PROFILE_COL_COMPANY)));
                    cardItems.setPrimaryContactNumber(res.getString(res.getColumnIndex(PROFILE_COL_PRIMARY_TEL)));
                    cardItems.setEmail(res.getString(res.getColumnIndex(PROFILE_COL_EMAIL)));
                    cardItems.setWebsite(res.getString(res.getColumnIndex(PROFILE_COL_WEBSITE)));
                    cardItems.setAnniversary(res.getString(res.getColumnIndex(PROFILE_COL_Anniversary)));
                    cardItems.setNickname(res.getString(res.getColumnIndex(PROFILE_COL_NICKNAME)));
                    cardItems.setAddress(res.getString(res.getColumnIndex(PROFILE_COL_ADDRESS)));
                    cardItems.setOthernumber(res.getString(res.getColumnIndex(PROFILE_COL_OTHERNUMBER)));
                    cardItems.setImagepath(res.getString(res.getColumnIndex(PROFILE_COL_IMAGEPATH)));
                    cardItems.setProfileNotes(res.getString(res.getColumnIndex(PROFILE_COL_NOTES)));
                    res.moveToNext();
                    i++;

                    // add it in arraylist
                    array_list.add(cardItems);
                }
            }
        }finally {
            res.close();
            db.close();
        }
        return array_list;
    }

    /**
     * Same listing as getfamily but for the VIP table.
     */
    public ArrayList<card_model> getvip() {

        card_model cardItems;
        ArrayList<card_model> array_list = new ArrayList<card_model>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("SELECT * from " + TABLE_NAME_VIP + " ORDER BY " + PROFILE_COL_NAME + " COLLATE NOCASE", null);
        try {
            if (res.moveToFirst()) {
                int i = 0;
                while (i != res.getCount()) {
                    cardItems = new card_model();

                    cardItems.setId(res.getInt(res.getColumnIndex(PROFILE_COL_ID)));
                    cardItems.setName(res.getString(res.getColumnIndex(PROFILE_COL_NAME)));
                    cardItems.setJobTitle(res.getString(res.getColumnIndex(PROFILE_COL_JOB_TITLE)));
                    cardItems.setCompany(res.getString(res.getColumnIndex(PROFILE_COL_COMPANY)));
                    cardItems.setPrimaryContactNumber(res.getString(res.getColumnIndex(PROFILE_COL_PRIMARY_TEL)));
                    cardItems.setEmail(res.getString(res.getColumnIndex(PROFILE_COL_EMAIL)));
                    cardItems.setWebsite(res.getString(res.getColumnIndex(PROFILE_COL_WEBSITE)));
                    cardItems.setAnniversary(res.getString(res.getColumnIndex(PROFILE_COL_Anniversary)));
                    cardItems.setNickname(res.getString(res.getColumnIndex(PROFILE_COL_NICKNAME)));
                    cardItems.setAddress(res.getString(res.getColumnIndex(PROFILE_COL_ADDRESS)));
                    cardItems.setOthernumber(res.getString(res.getColumnIndex(PROFILE_COL_OTHERNUMBER)));
                    cardItems.setImagepath(res.getString(res.getColumnIndex(PROFILE_COL_IMAGEPATH)));
                    cardItems.setProfileNotes(res.getString(res.getColumnIndex(PROFILE_COL_NOTES)));
                    res.moveToNext();
                    i++;

                    // add it in arraylist
                    array_list.add(cardItems);
                }
            }
        } finally {
            res.close();
            db.close();
        }
        return array_list;
    }

    /**
     * Same listing as getfamily but for the colleagues table.
     */
    public ArrayList<card_model> getcolleaggues() {

        card_model cardItems;
        ArrayList<card_model> array_list = new ArrayList<card_model>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("SELECT * from " + TABLE_NAME_COLLEGEUES + " ORDER BY " + PROFILE_COL_NAME + " COLLATE NOCASE", null);
        try {
            if (res.moveToFirst()) {
                int i = 0;
                while (i != res.getCount()) {

                    cardItems = new card_model();

                    cardItems.setId(res.getInt(res.getColumnIndex(PROFILE_COL_ID)));
                    cardItems.setName(res.getString(res.getColumnIndex(PROFILE_COL_NAME)));
                    cardItems.setJobTitle(res.getString(res.getColumnIndex(PROFILE_COL_JOB_TITLE)));
                    cardItems.setCompany(res.getString(res.getColumnIndex(PROFILE_COL_COMPANY)));
                    cardItems.setPrimaryContactNumber(res.getString(res.getColumnIndex(PROFILE_COL_PRIMARY_TEL)));
                    cardItems.setEmail(res.getString(res.getColumnIndex(PROFILE_COL_EMAIL)));
                    cardItems.setWebsite(res.getString(res.getColumnIndex(PROFILE_COL_WEBSITE)));
                    cardItems.setAnniversary(res.getString(res.getColumnIndex(PROFILE_COL_Anniversary)));
                    cardItems.setNickname(res.getString(res.getColumnIndex(PROFILE_COL_NICKNAME)));
                    cardItems.setAddress(res.getString(res.getColumnIndex(PROFILE_COL_ADDRESS)));
                    cardItems.setOthernumber(res.getString(res.getColumnIndex(PROFILE_COL_OTHERNUMBER)));
                    cardItems.setImagepath(res.getString(res.getColumnIndex(PROFILE_COL_IMAGEPATH)));
                    cardItems.setProfileNotes(res.getString(res.getColumnIndex(PROFILE_COL_NOTES)));
                    res.moveToNext();
                    i++;

                    // add it in arraylist
                    array_list.add(cardItems);
                }
            }
        }finally {
            res.close();
            db.close();
        }
        return array_list;
    }

    /**
     * Same listing as getfamily but for the customer table.
     */
    public ArrayList<card_model> getcustomer() {

        card_model cardItems;
        ArrayList<card_model> array_list = new ArrayList<card_model>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("SELECT * from " + TABLE_NAME_CUSTOMER + " ORDER BY " + PROFILE_COL_NAME + " COLLATE NOCASE", null);
        try {
            if (res.moveToFirst()) {
                int i = 0;
                while (i != res.getCount()) {

                    cardItems = new card_model();

                    cardItems.setId(res.getInt(res.getColumnIndex(PROFILE_COL_ID)));
                    cardItems.setName(res.getString(res.getColumnIndex(PROFILE_COL_NAME)));
                    cardItems.setJobTitle(res.getString(res.getColumnIndex(PROFILE_COL_JOB_TITLE)));
                    cardItems.setCompany(res.getString(res.getColumnIndex(PROFILE_COL_COMPANY)));
                    cardItems.setPrimaryContactNumber(res.getString(res.getColumnIndex(PROFILE_COL_PRIMARY_TEL)));
                    cardItems.setEmail(res.getString(res.getColumnIndex(PROFILE_COL_EMAIL)));
                    cardItems.setWebsite(res.getString(res.getColumnIndex(PROFILE_COL_WEBSITE)));
                    cardItems.setAnniversary(res.getString(res.getColumnIndex(PROFILE_COL_Anniversary)));
                    cardItems.setNickname(res.getString(res.getColumnIndex(PROFILE_COL_NICKNAME)));
                    cardItems.setAddress(res.getString(res.getColumnIndex(PROFILE_COL_ADDRESS)));
                    cardItems.setOthernumber(res.getString(res.getColumnIndex(PROFILE_COL_OTHERNUMBER)));
                    cardItems.setImagepath(res.getString(res.getColumnIndex(PROFILE_COL_IMAGEPATH)));
                    cardItems.setProfileNotes(res.getString(res.getColumnIndex(PROFILE_COL_NOTES)));
                    res.moveToNext();
                    i++;

                    // add it in arraylist
                    array_list.add(cardItems);
                }
            }
        }finally {
            res.close();
            db.close();
        }
        return array_list;
    }









    //=== has group methods
    //checks whether a row with the given id exists
    public boolean hasObject_family(String id) {
        // Returns true when at least one family row has this id. The database is closed before
        // returning.
        boolean has_object = false;
        SQLiteDatabase db = this.getWritableDatabase();

        String selectString = "SELECT * FROM " + TABLE_NAME_FAMILY + " WHERE id =?";
        Cursor cursor = db.rawQuery(selectString, new String[]{id});
        if (cursor.moveToFirst()) {
            int countRow = 0;
            has_object = true;
            // The loop counts only rows after the first. Example: one match logs "0 records
            // found", and two matches log 1.
            while (cursor.moveToNext()) {
                ++countRow;
            }
            Log.d(TAG, String.format("%d records found", countRow));
        }
        cursor.close();
        db.close();

        return has_object;
    }

    //checks whether a row with the given id exists
    public boolean hasObject_business(String id) {
        // Same check as hasObject_family but on the business table.
        boolean has_object = false;
        SQLiteDatabase db = this.getWritableDatabase();

        String selectString = "SELECT * FROM " + TABLE_NAME_BUSINESS + " WHERE id =?";
        Cursor cursor = db.rawQuery(selectString, new String[]{id});
        if (cursor.moveToFirst()) {
            int countRow = 0;
            has_object = true;
            while (cursor.moveToNext()) {
                ++countRow;
            }
            Log.d(TAG, String.format("%d records found", countRow));
        }
        cursor.close();
        db.close();

        return has_object;
    }

    //checks whether a row with the given id exists
    public boolean hasObject_vip(String id) {
        // Same check as hasObject_family but on the VIP table.
        boolean has_object = false;
        SQLiteDatabase db = this.getWritableDatabase();

        String selectString = "SELECT * FROM " + TABLE_NAME_VIP + " WHERE id =?";
        Cursor cursor = db.rawQuery(selectString, new String[]{id});
        if (cursor.moveToFirst()) {
            int countRow = 0;
            has_object = true;
            while (cursor.moveToNext()) {
                ++countRow;
            }
            Log.d(TAG, String.format("%d records found", countRow));
        }
        cursor.close();
        db.close();

        return has_object;
    }

    //checks whether a row with the given id exists
    public boolean hasObject_customer(String id) {
        // Same check as hasObject_family but on the customer table.
        boolean has_object = false;
        SQLiteDatabase db = this.getWritableDatabase();

        String selectString = "SELECT * FROM " + TABLE_NAME_CUSTOMER + " WHERE id =?";
        Cursor cursor = db.rawQuery(selectString, new String[]{id});
        if (cursor.moveToFirst()) {
            int countRow = 0;
            has_object = true;
            while (cursor.moveToNext()) {
                ++countRow;
            }

            Log.d(TAG, String.format("%d records found", countRow));
        }
        cursor.close();
        db.close();

        return has_object;
    }

    //checks whether a row with the given id exists
    public boolean hasObject_collegues(String id) {
        // Same check as hasObject_family but on the colleagues table.
        boolean has_object = false;
        SQLiteDatabase db = this.getWritableDatabase();

        String selectString = "SELECT * FROM " + TABLE_NAME_COLLEGEUES + " WHERE id =?";
        Cursor cursor = db.rawQuery(selectString, new String[]{id});
        if (cursor.moveToFirst()) {
            int countRow = 0;
            has_object = true;
            while (cursor.moveToNext()) {
                ++countRow;
            }
            Log.d(TAG, String.format("%d records found", countRow));
        }
        cursor.close();
        db.close();
        return has_object;
    }


    /**
     * Empties the five built-in group tables. Favourites, the group-names table and user-created
     * group tables are left as they are. Any execSQL failure throws out of the method; otherwise
     * it returns true.
     */
    public Boolean deleteTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from " + TABLE_NAME_FAMILY);
        db.execSQL("delete from " + TABLE_NAME_BUSINESS);
        db.execSQL("delete from " + TABLE_NAME_COLLEGEUES);
        db.execSQL("delete from " + TABLE_NAME_CUSTOMER);
        db.execSQL("delete from " + TABLE_NAME_VIP);
        // VACUUM rebuilds the file so the space freed by the deletes is given back. SQLite refuses
        // VACUUM inside an open transaction, so this must not be wrapped in one.
        db.execSQL("vacuum");

        return true;
    }





    /*insert into specific group table(Generic method)*/

    public boolean insertIntoGroup(Profile profile, int id, String table_name,String col_name) {
        // Same as the fixed-table inserts, but the target table is named by the caller and quoted.
        // col_name is not read.
        boolean status;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values = setContentValuesFromProfile(values, profile, id);
            db.insert(quoteIdentifier(table_name), null, values);
            status = true;
        } catch (Exception ex) {
            Log.e(TAG, Log.getStackTraceString(ex));
            status = false;
        }
        return status;
    }




    //Loads all profiles of the given group table
    public ArrayList<card_model> getGroupProfilesListbyTableName(String execute_tablename) {

        card_model cardItems;
        ArrayList<card_model> array_list = new ArrayList<card_model>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor res = db.rawQuery("SELECT * from " + quoteIdentifier(execute_tablename) + " ORDER BY " + PROFILE_COL_NAME + " COLLATE NOCASE ", null);
        try {
            if (res.moveToFirst()) {
                int i = 0;
                while (i != res.getCount()) {


                    cardItems = new card_model();

                    cardItems.setId(res.getInt(res.getColumnIndex(PROFILE_COL_ID)));
                    cardItems.setName(res.getString(res.getColumnIndex(PROFILE_COL_NAME)));
                    cardItems.setJobTitle(res.getString(res.getColumnIndex(PROFILE_COL_JOB_TITLE)));
                    cardItems.setCompany(res.getString(res.getColumnIndex(PROFILE_COL_COMPANY)));
                    cardItems.setPrimaryContactNumber(res.getString(res.getColumnIndex(PROFILE_COL_PRIMARY_TEL)));
                    cardItems.setEmail(res.getString(res.getColumnIndex(PROFILE_COL_EMAIL)));
                    cardItems.setWebsite(res.getString(res.getColumnIndex(PROFILE_COL_WEBSITE)));
                    cardItems.setAnniversary(res.getString(res.getColumnIndex(PROFILE_COL_Anniversary)));
                    cardItems.setNickname(res.getString(res.getColumnIndex(PROFILE_COL_NICKNAME)));
                    cardItems.setAddress(res.getString(res.getColumnIndex(PROFILE_COL_ADDRESS)));
                    cardItems.setOthernumber(res.getString(res.getColumnIndex(PROFILE_COL_OTHERNUMBER)));
                    cardItems.setImagepath(res.getString(res.getColumnIndex(PROFILE_COL_IMAGEPATH)));
                    cardItems.setProfileNotes(res.getString(res.getColumnIndex(PROFILE_COL_NOTES)));
                    res.moveToNext();
                    i++;

                    // add it in arraylist
                    array_list.add(cardItems);
                }
            }
        }finally {
            res.close();
            db.close();
        }
        return array_list;
    }







    /**
     * Same as load but against a caller-named table. The quoted name is placed into %s, so names
     * with spaces or quotes still form valid SQL.
     */
    public Profile load_newGroupsDetails(Integer id, String execute_tablename) {

        final String SQL_LOAD = "select name, jobtitle, company, phonenumber, email, website, anniversary, nickname, address, " +
                "othernumber, path, profilenotes from %s where id = ?;";

        Profile prof = null;
        if (id != null) {
            try {
                SQLiteDatabase db = this.getReadableDatabase();
                Cursor c = db.rawQuery(String.format(SQL_LOAD, quoteIdentifier(execute_tablename)), new String[]{String.valueOf(id)});

                c.moveToFirst();

                String name = c.getString(c.getColumnIndex(PROFILE_COL_NAME));
                String jobTitle = c.getString(c.getColumnIndex(PROFILE_COL_JOB_TITLE));
                String company = c.getString(c.getColumnIndex(PROFILE_COL_COMPANY));
                String primaryContactNumber = c.getString(c.getColumnIndex(PROFILE_COL_PRIMARY_TEL));
                String email = c.getString(c.getColumnIndex(PROFILE_COL_EMAIL));
                String website = c.getString(c.getColumnIndex(PROFILE_COL_WEBSITE));
                String anniversary = c.getString(c.getColumnIndex(PROFILE_COL_Anniversary));
                String nickname = c.getString(c.getColumnIndex(PROFILE_COL_NICKNAME));
                String address = c.getString(c.getColumnIndex(PROFILE_COL_ADDRESS));
                String numbers_Array = c.getString(c.getColumnIndex(PROFILE_COL_OTHERNUMBER));
                String image = c.getString(c.getColumnIndex(PROFILE_COL_IMAGEPATH));
                String notes = c.getString(c.getColumnIndex(PROFILE_COL_NOTES));
                prof = new Profile(name, jobTitle, company, primaryContactNumber, email, website, anniversary, nickname, address,
                        numbers_Array, image, notes);
                prof.setId(id);  // id is saved into profile
                c.close();
            } catch (Exception ex) {
                Log.e(TAG, Log.getStackTraceString(ex));
            }
        }
        return prof;  // returns profile having data in it just like database having data of it
    }


    //checks whether a row with the given id exists
    public boolean hasObject_inGenerlGroup(String id, String execute_tablename) {
        boolean has_object = false;
        SQLiteDatabase db = this.getWritableDatabase();

        String selectString = "SELECT * FROM " + quoteIdentifier(execute_tablename) + " WHERE id =?";
        Cursor cursor = db.rawQuery(selectString, new String[]{id});
        if (cursor.moveToFirst()) {
            int countRow = 0;
            has_object = true;
            while (cursor.moveToNext()) {
                ++countRow;
            }
            Log.d(TAG, String.format("%d records found", countRow));
        }
        cursor.close();
        db.close();

        return has_object;
    }

    /*Updates a profile in the given group table*/

    public Long editProfiledb_fornewGroups(int mprofileID, String tablename, String name, String
            jobTitle, String company, String primaryContactNumber, String email, String website,
                                           String anniversary, String nickname, String address, String
                                                   numbers_Array, String image, String notes) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(PROFILE_COL_NAME, name);
        values.put(PROFILE_COL_JOB_TITLE, jobTitle);
        values.put(PROFILE_COL_COMPANY, company);
        values.put(PROFILE_COL_PRIMARY_TEL, primaryContactNumber);
        values.put(PROFILE_COL_EMAIL, email);
        values.put(PROFILE_COL_WEBSITE, website);
        values.put(PROFILE_COL_Anniversary, anniversary);
        values.put(PROFILE_COL_NICKNAME, nickname);
        values.put(PROFILE_COL_ADDRESS, address);
        values.put(PROFILE_COL_OTHERNUMBER, numbers_Array);
        values.put(PROFILE_COL_IMAGEPATH, image);
        values.put(PROFILE_COL_NOTES, notes);

        db.update(quoteIdentifier(tablename), values, PROFILE_COL_ID + "=" + mprofileID, null);
        db.close();
        return null;
    }



    //now deleting details from specific groups
    /*this is used to delete profile */
    public Boolean deleteprofile_newGroupProfiles(int id,String table_name) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(quoteIdentifier(table_name), PROFILE_COL_ID + "=" + id, null) > 0;

    }

    /**
     * IF EXISTS turns a missing table into a no-op rather than an error. Other SQLite errors are
     * printed, and the method returns true in every case.
     */
    public Boolean removesTableofGroups(String tablename){
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("DROP TABLE IF EXISTS "+quoteIdentifier(tablename));

        }catch (SQLiteException e){
            e.printStackTrace();
        }
        return  true;
    }

    //here we going to rename group names
    public Boolean renameGroupNames(int id, String old_oname, String newname){

        // Updates the names table first, then renames the group's table if it exists. The
        // names-table change stays in place even when the ALTER afterwards fails. Every path
        // returns true.
        try {
            //table names are built from the names without spaces and special characters
            String newTableName = newname.contains(" ")?newname.trim().replace(" ","").replaceAll("[^a-zA-Z0-9]",""):newname;
            old_oname = old_oname.contains(" ")?old_oname.trim().replace(" ","").replaceAll("[^a-zA-Z0-9]","") : old_oname;

            //=========first making changes in groups names table
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues groupcontentValues = new ContentValues();
            groupcontentValues.put(PROFILE_COL_GROUP_NAMES, newname);

            // Stores the raw new name, spaces included, so the list shows what the user typed
            // while the table name uses the cleaned form.
            db.update(TABLE_NAME_GROUPNAMES, groupcontentValues, PROFILE_COL_ID + "=" + id, null);
            //=========when changing names of group there is also some chenges of group tables  now alter table

            SQLiteDatabase checker = this.getReadableDatabase();
            String q = "select DISTINCT tbl_name from sqlite_master where tbl_name = ?";
            // The table is looked up by its lowercase cleaned name plus the bcsnewgroup suffix. As
            // in iftableexit, this comparison is case-sensitive.
            Cursor cursor = checker.rawQuery(q, new String[]{old_oname.toLowerCase() + "bcsnewgroup"});
            if (cursor.getCount() == 1){
                // Both names are quoted, so a cleaned name that still holds punctuation, possible
                // when no space was present, stays one identifier.
                String alertable_query = "ALTER TABLE "+quoteIdentifier(old_oname.toLowerCase()+"bcsnewgroup")
                        + " RENAME TO "+quoteIdentifier(newTableName.toLowerCase()+"bcsnewgroup");
                db.execSQL(alertable_query);

            }
            // Closes the database only on the success path. An SQLiteException skips this line and
            // goes to the Toast.
            db.close();

        }catch (SQLiteException e){
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
        }


        return  true;
    }














    //for FAVOURITES METHODS ARE CALLED BELOW

    /*getting all favourites data*/
    public ArrayList<card_model> getcarddetail_Offavourties() {

        card_model cardItems;
        ArrayList<card_model> array_list = new ArrayList<card_model>();


        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("SELECT * from " + TABLE_NAME_FAVOURITES + " ORDER BY " + PROFILE_COL_NAME + " COLLATE NOCASE", null);
        try {
            if (res.moveToFirst()) {
                int i = 0;
                while (i != res.getCount()) {


                    cardItems = new card_model();

                    cardItems.setId(res.getInt(res.getColumnIndex(PROFILE_COL_ID)));
                    cardItems.setName(res.getString(res.getColumnIndex(PROFILE_COL_NAME)));
                    cardItems.setJobTitle(res.getString(res.getColumnIndex(PROFILE_COL_JOB_TITLE)));
                    cardItems.setCompany(res.getString(res.getColumnIndex(PROFILE_COL_COMPANY)));
                    cardItems.setPrimaryContactNumber(res.getString(res.getColumnIndex(PROFILE_COL_PRIMARY_TEL)));
                    cardItems.setEmail(res.getString(res.getColumnIndex(PROFILE_COL_EMAIL)));
                    cardItems.setWebsite(res.getString(res.getColumnIndex(PROFILE_COL_WEBSITE)));
                    cardItems.setAnniversary(res.getString(res.getColumnIndex(PROFILE_COL_Anniversary)));
                    cardItems.setNickname(res.getString(res.getColumnIndex(PROFILE_COL_NICKNAME)));
                    cardItems.setAddress(res.getString(res.getColumnIndex(PROFILE_COL_ADDRESS)));
                    cardItems.setOthernumber(res.getString(res.getColumnIndex(PROFILE_COL_OTHERNUMBER)));
                    cardItems.setImagepath(res.getString(res.getColumnIndex(PROFILE_COL_IMAGEPATH)));
                    cardItems.setProfileNotes(res.getString(res.getColumnIndex(PROFILE_COL_NOTES)));
                    res.moveToNext();
                    i++;

                    // add it in arraylist
                    array_list.add(cardItems);
                }
            }
        }finally {
            res.close();
            db.close();
        }
        return array_list;
    }

    /*This is used to load a specific row*/
    public card_model getcardbyID_Offavourties(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor res = db.rawQuery("select * from " + TABLE_NAME_FAVOURITES + " where " + PROFILE_COL_ID + " ='" + id + "'", null);
        card_model card_item = new card_model();

        try {
            if (res.moveToFirst()) {
                int i = 0;
                while (i != res.getCount()) {


                    card_item.setId(res.getInt(res.getColumnIndex(PROFILE_COL_ID)));
                    card_item.setName(res.getString(res.getColumnIndex(PROFILE_COL_NAME)));
                    card_item.setJobTitle(res.getString(res.getColumnIndex(PROFILE_COL_JOB_TITLE)));
                    card_item.setCompany(res.getString(res.getColumnIndex(PROFILE_COL_COMPANY)));
                    card_item.setPrimaryContactNumber(res.getString(res.getColumnIndex(PROFILE_COL_PRIMARY_TEL)));
                    card_item.setEmail(res.getString(res.getColumnIndex(PROFILE_COL_EMAIL)));
                    card_item.setWebsite(res.getString(res.getColumnIndex(PROFILE_COL_WEBSITE)));
                    card_item.setAnniversary(res.getString(res.getColumnIndex(PROFILE_COL_Anniversary)));
                    card_item.setNickname(res.getString(res.getColumnIndex(PROFILE_COL_NICKNAME)));
                    card_item.setAddress(res.getString(res.getColumnIndex(PROFILE_COL_ADDRESS)));
                    card_item.setOthernumber(res.getString(res.getColumnIndex(PROFILE_COL_OTHERNUMBER)));
                    card_item.setImagepath(res.getString(res.getColumnIndex(PROFILE_COL_IMAGEPATH)));
                    card_item.setProfileNotes(res.getString(res.getColumnIndex(PROFILE_COL_NOTES)));
                    res.moveToNext();
                    i++;
                }
            }
        }finally {
            res.close();
            db.close();
        }

        return card_item;
    }

    //For Entering Profiles Data
    public boolean insertFavourites(Profile profile, int id) {
        boolean status;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values = setContentValuesFromProfile(values, profile, id);
            db.insert(TABLE_NAME_FAVOURITES, null, values);
            Toast.makeText(mContext, mContext.getResources().getString(R.string.added_to_favourites), Toast.LENGTH_LONG).show();

            status = true;
        } catch (Exception ex) {
            Log.e(TAG, Log.getStackTraceString(ex));
            Toast.makeText(mContext, "Sorry not added to favourites", Toast.LENGTH_LONG).show();
            status = false;
        }
        return status;
    }

    //Profile update functions

    public boolean updateFavourites(Profile profile, int id) {
        boolean status;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values = setContentValuesFromProfile(values, profile, id);
            db.update(TABLE_NAME_FAVOURITES, values, "id = ?", new String[]{String.valueOf(id)});
            status = true;
        } catch (Exception ex) {
            Log.e(TAG, Log.getStackTraceString(ex));
            status = false;
        }
        return status;
    }

    /*this is used to delete profile by id */
    public Boolean deleteprofile_Favourites(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TABLE_NAME_FAVOURITES, PROFILE_COL_ID + "=" + id, null) > 0;
    }

}
