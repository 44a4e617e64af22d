/*
 * Keeps scanned business-card profiles in one SQLite table, "profiles", inside the database file
 * "miller_bcr.db", and offers insert, update, load, delete and listing operations over it. Callers
 * share one instance from getInstance. The helper opens the database on demand through
 * getWritableDatabase or getReadableDatabase, which runs onCreate the first time and onUpgrade
 * when the stored schema version is below 7. Writes are built as ContentValues, most of them by
 * setContentValuesFromProfile. Reads turn cursor rows into a Profile for a single id or into
 * card_model lists. The mycards column holds the text "true" or "false" to mark which rows are the
 * user's own cards, and several methods close the database after use, so the next call reopens it
 * through the helper.
 */
package com.jalvalin.bussinesscardscanner.pro.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.jalvalin.bussinesscardscanner.pro.Model.Profile;
import com.jalvalin.bussinesscardscanner.pro.Model.card_model;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public class ProfileDao extends SQLiteOpenHelper
{

    /**
     * Log tag for the error and debug messages written by this class.
     */
    private static final String TAG = ProfileDao.class.getName();
    private static final String APP_DATABASE = "miller_bcr.db";

    /**
     * Table and column names that onCreate builds the schema from; some queries below also spell
     * "profiles", "mycards", "profiledates" and "id" as literals, so a rename has to change both.
     */
    private static final String PROFILE_TABLE = "profiles";
    private static final String PROFILE_COL_ID = "id";
    private static final String PROFILE_COL_NAME = "name";
    private static final String PROFILE_COL_JOB_TITLE = "job_title";
    private static final String PROFILE_COL_COMPANY = "company";
    private static final String PROFILE_COL_PRIMARY_TEL = "primary_tel";
    private static final String PROFILE_COL_OTHERNUMBER = "othernumber";
    private static final String PROFILE_COL_EMAIL = "email";
    private static final String PROFILE_COL_WEBSITE = "website";
    private static final String PROFILE_COL_Anniversary = "anniversary";
    private static final String PROFILE_COL_NICKNAME = "nickname";
    private static final String PROFILE_COL_ADDRESS = "address";
    private static final String PROFILE_COL_IMAGEPATH = "path";
    private static final String PROFILE_COL_NOTES = "cardnotes";
    private static final String PROFILE_COL_DATES = "profiledates";
    /**
     * Stores the strings "true" or "false" rather than a number; queries match it against the
     * literal 'true'.
     */
    private static final String PROFILE_COL_MYCARDS = "mycards";
    /**
     * Overwritten on every getcarddetail call with the preference value, or with "profiledates"
     * when the preference is "date".
     */
    String sortingType;
    /**
     * Set by the constructor, so it holds the context of the first getInstance call; onUpgrade
     * uses it to show its Toast.
     */
    public static Context mContext;
    SharedPreferences sharedPreferences;
    /**
     * The single shared helper, created lazily by getInstance.
     */
    private static ProfileDao mInstance;

    private ProfileDao(Context context)
    {
        // Schema version 7 is stored in the database file; opening a file with a lower stored
        // version triggers onUpgrade, and the null factory gives the default cursor type.
        super( context, APP_DATABASE, null, 7 );
        ProfileDao.mContext = context;
    }

    /**
     * Creates the helper only on the first call; later calls return the same instance and ignore
     * their context argument.
     */
    public static ProfileDao getInstance(Context context)
    {
        if( mInstance == null )
        {
            mInstance = new ProfileDao( context );
            ProfileDao.mContext = context;
        }

        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {

        // Runs only when the database file does not exist yet, and creates every column including
        // mycards. Because id is an integer primary key and the Profile-based inserts never supply
        // it, SQLite assigns the id itself, normally one more than the largest existing id, so
        // with ids 1 to 5 present the next insert gets 6.
        db.execSQL( "create table " + PROFILE_TABLE + "(" +
                PROFILE_COL_ID + " integer primary key, " +
                PROFILE_COL_NAME + " text, " +
                PROFILE_COL_JOB_TITLE + " text, " +
                PROFILE_COL_COMPANY + " text, " +
                PROFILE_COL_PRIMARY_TEL + " text, " +
                PROFILE_COL_EMAIL + " text, " +
                PROFILE_COL_WEBSITE + " text, " +
                PROFILE_COL_Anniversary + " text, " +
                PROFILE_COL_NICKNAME + " text, " +
                PROFILE_COL_ADDRESS + " text, " +
                PROFILE_COL_OTHERNUMBER + " text, " +
                PROFILE_COL_IMAGEPATH + " text, " +
                PROFILE_COL_NOTES + " text, " +
                PROFILE_COL_DATES + " text, " +
                PROFILE_COL_MYCARDS + " text" +
                ")" );

    }

    @Override

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // The same ALTER TABLE runs for any upgrade, whatever the old version was. If mycards
        // already exists, SQLite throws a duplicate-column SQLiteException. It is caught, printed
        // and shown as a Toast, onUpgrade returns normally, and the helper then records the new
        // version.
        if( newVersion > oldVersion )
        {
            try
            {
                db.execSQL( "ALTER TABLE " + PROFILE_TABLE + " ADD COLUMN " + PROFILE_COL_MYCARDS + " text" );
            }catch (SQLiteException e){
                e.printStackTrace();
                Toast.makeText(mContext, e.getMessage(),Toast.LENGTH_SHORT).show();
            }

        }

    }

    public boolean insert(Profile profile)
    {
        // Locale.US keeps the digits ASCII, and the zero-padded year/month/day then 24-hour time
        // layout with three spaces makes text order match time order, which getcarddetail relies
        // on when it sorts this column descending.
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd   HH:mm:ss", Locale.US);
        Date d = new Date();
        String profiledate = df.format(d);

        try
        {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues contentValues = new ContentValues();
            setContentValuesFromProfile( contentValues, profile, profiledate );
            // SQLiteDatabase.insert reports a failed insert by returning -1 rather than throwing,
            // so false comes back only when opening the database or building the values throws.
            db.insert( PROFILE_TABLE, null, contentValues );

            return true;
        }
        catch( Exception e )
        {
            Log.e( TAG, Log.getStackTraceString( e ) );
            return false;
        }
    }


    public boolean updateProfile(Profile profile)
    {
        try
        {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues contentValues = new ContentValues();
            // No date is passed here, so the row keeps its profile date.
            setContentValuesFromProfile( contentValues, profile, null );
            // Matches the row by the profile's own id. If no row has that id, zero rows change and
            // true is still returned; mycards is overwritten with the profile's value.
            db.update( PROFILE_TABLE, contentValues, PROFILE_COL_ID + " = ?", new String[]{String.valueOf( profile.getId() )} );

            return true;
        }
        catch( Exception e )
        {
            Log.e( TAG, Log.getStackTraceString( e ) );
            return false;
        }
    }

    /**
     * Inserts a row with an explicit id given as a string, plus every field passed in. mycards is
     * forced to "false". If the id already exists, the primary-key conflict makes db.insert return
     * -1 and the method still returns true.
     */
    public boolean insert_Exported_Data(String id,String name, String jobtitle, String company,
                                        String primary_tel,String othernumber
            , String email,String website, String address
            ,String nickName,String anniversary,String imagePath,String notes,String dates){
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd   HH:mm:ss", Locale.US);
        Date d = new Date();
        String profiledate = df.format(d);
        try
        {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put( PROFILE_COL_ID,id );
            values.put( PROFILE_COL_NAME,name );
            values.put( PROFILE_COL_JOB_TITLE,jobtitle );
            values.put( PROFILE_COL_COMPANY,company );
            values.put( PROFILE_COL_PRIMARY_TEL,primary_tel );
            values.put( PROFILE_COL_EMAIL,email );
            values.put( PROFILE_COL_WEBSITE,website );
            values.put( PROFILE_COL_Anniversary,anniversary );
            values.put( PROFILE_COL_NICKNAME,nickName );
            values.put( PROFILE_COL_ADDRESS,address );
            values.put( PROFILE_COL_OTHERNUMBER,othernumber );
            values.put( PROFILE_COL_IMAGEPATH,imagePath );
            values.put( PROFILE_COL_NOTES,notes );
            values.put(PROFILE_COL_MYCARDS,"false");
            // The text "null" stands for a missing date and is replaced by the current time. A
            // Java null in dates makes equals throw a NullPointerException, which the catch turns
            // into false.
            if (!dates.equals("null")){
                values.put( PROFILE_COL_DATES,dates );
            }else {
                values.put( PROFILE_COL_DATES,profiledate );
            }

            db.insert( PROFILE_TABLE, null, values );
            return true;

        }catch (Exception e){
            Log.e( TAG, Log.getStackTraceString( e ) );
            return false;
        }

    }

    /**
     * Same as updateProfile except that the row is picked by the separate id argument and the
     * profile's own id is ignored. A null id becomes the text "null" through String.valueOf and
     * matches no row.
     */
    public boolean update(Profile profile, String id)
    {
        try
        {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues contentValues = new ContentValues();
            setContentValuesFromProfile( contentValues, profile, null );
            db.update( PROFILE_TABLE, contentValues, PROFILE_COL_ID + " = ?", new String[]{String.valueOf( id )} );

            return true;
        }
        catch( Exception e )
        {
            Log.e( TAG, Log.getStackTraceString( e ) );
            return false;
        }
    }

    /**
     * Copies every column except id from the profile. The date column is written only when
     * profiledate is non-null, so an insert with null leaves the column NULL and an update keeps
     * the stored date.
     */
    private void setContentValuesFromProfile(ContentValues contentValues, Profile profile, String profiledate)
    {
        contentValues.put( PROFILE_COL_NAME, profile.getName() );
        contentValues.put( PROFILE_COL_JOB_TITLE, profile.getJobTitle() );
        contentValues.put( PROFILE_COL_COMPANY, profile.getCompany() );
        contentValues.put( PROFILE_COL_PRIMARY_TEL, profile.getPrimaryContactNumber() );
        contentValues.put( PROFILE_COL_EMAIL, profile.getEmail() );
        contentValues.put( PROFILE_COL_WEBSITE, profile.getWebsite() );
        contentValues.put( PROFILE_COL_Anniversary, profile.getAnniversary() );
        contentValues.put( PROFILE_COL_NICKNAME, profile.getNickname() );
        contentValues.put( PROFILE_COL_ADDRESS, profile.getAddress() );
        contentValues.put( PROFILE_COL_OTHERNUMBER, profile.getOthernumber() );
        contentValues.put( PROFILE_COL_IMAGEPATH, profile.getImagepath() );
        contentValues.put( PROFILE_COL_NOTES, profile.getProfileNotes() );
        contentValues.put(PROFILE_COL_MYCARDS,profile.getMyCards());
        if (!(profiledate ==null)) {
            contentValues.put( PROFILE_COL_DATES, profiledate );
        }

    }

    /**
     * Loads only id, name and company for showing the minimal list
     *
     * @return A Cursor object or null. Cursor object selects id, name, company from profiles table order by name asc
     */
    public Cursor loadDataForMinimalList()
    {
        try
        {
            SQLiteDatabase db = this.getReadableDatabase();

            // Ordered with SQLite's default binary collation, so uppercase names sort before
            // lowercase ones, for example "Zed" before "bob". The caller owns the returned cursor
            // and must close it.
            String query = "select " +
                    PROFILE_COL_ID + ", " +
                    PROFILE_COL_NAME + ", " +
                    PROFILE_COL_COMPANY + " from " +
                    PROFILE_TABLE + " order by " +
                    PROFILE_COL_NAME + " asc;";

            return db.rawQuery( query, null );
        }
        catch( Exception e )
        {
            Log.e( TAG, Log.getStackTraceString( e ) );
            return null;
        }
    }

    /**
     * Load a profile from db by given id
     *
     * @param id The id of profile in db
     */
    public Profile load(Integer id)
    {
        // Stays null when id is null or when anything in the try throws. For an unknown id the
        // cursor is empty, so the getString calls throw, the exception is caught, and null is
        // returned.
        Profile profile = null;

        if( id != null )
        {
            try
            {
                SQLiteDatabase db = this.getReadableDatabase();

                // The date and mycards columns are not selected, so the returned Profile carries
                // neither.
                String query = "select " +

                        PROFILE_COL_NAME + ", " +
                        PROFILE_COL_JOB_TITLE + ", " +
                        PROFILE_COL_COMPANY + ", " +
                        PROFILE_COL_PRIMARY_TEL + ", " +
                        PROFILE_COL_EMAIL + ", " +
                        PROFILE_COL_WEBSITE + ", " +
                        PROFILE_COL_Anniversary + ", " +
                        PROFILE_COL_NICKNAME + ", " +
                        PROFILE_COL_ADDRESS + ", " +
                        PROFILE_COL_OTHERNUMBER + ", " +
                        PROFILE_COL_IMAGEPATH + ", " +
                        PROFILE_COL_NOTES + " from " +
                        PROFILE_TABLE + " where " +
                        PROFILE_COL_ID + " = ?;";

                Cursor cursor = db.rawQuery( query, new String[]{String.valueOf( id )} );
                cursor.moveToFirst();

                profile = new Profile(
                        cursor.getString( cursor.getColumnIndex( PROFILE_COL_NAME ) ),
                        cursor.getString( cursor.getColumnIndex( PROFILE_COL_JOB_TITLE ) ),
                        cursor.getString( cursor.getColumnIndex( PROFILE_COL_COMPANY ) ),
                        cursor.getString( cursor.getColumnIndex( PROFILE_COL_PRIMARY_TEL ) ),
                        cursor.getString( cursor.getColumnIndex( PROFILE_COL_EMAIL ) ),
                        cursor.getString( cursor.getColumnIndex( PROFILE_COL_WEBSITE ) ),
                        cursor.getString( cursor.getColumnIndex( PROFILE_COL_Anniversary) ),
                        cursor.getString( cursor.getColumnIndex( PROFILE_COL_NICKNAME ) ),
                        cursor.getString( cursor.getColumnIndex( PROFILE_COL_ADDRESS ) ),
                        cursor.getString( cursor.getColumnIndex( PROFILE_COL_OTHERNUMBER ) ),
                        cursor.getString( cursor.getColumnIndex( PROFILE_COL_IMAGEPATH ) ),
                        cursor.getString( cursor.getColumnIndex( PROFILE_COL_NOTES ) )
                );

                // The id is not in the select list, so it is copied from the argument.
                profile.setId( id );
                cursor.close();
            }
            catch( Exception e )
            {
                Log.e( TAG, Log.getStackTraceString( e ) );
            }
        }

        return profile;
    }

    public Boolean deleteprofile(int id)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        // The int is concatenated straight into the where clause. Since id is the primary key, at
        // most one row goes and the result is true exactly when it existed.
        return db.delete( PROFILE_TABLE, "id=" + id, null ) > 0;
    }

    public Boolean deleteprofileselected(ArrayList<String> ID) {
    SQLiteDatabase db = this.getWritableDatabase();
    String[] whereArgs = ID.toArray(new String[0]);
    // Builds one placeholder per id and binds the list values in order, so ["3","8","9"] becomes
    // "id in (?,?,?)" with those three arguments. The method returns true whether or not any row
    // matched.
    db.delete(PROFILE_TABLE,String.format("id in (%s)", TextUtils.join(",", Collections.nCopies(ID.size(), "?"))),whereArgs);
    return true;
    }

    public Boolean deleteTable()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row but keeps the table and its columns, then vacuum rebuilds the file to
        // give back the freed space. With no rows left, the next id SQLite assigns starts again
        // from 1.
        db.execSQL("delete from profiles");
        db.execSQL("vacuum");

        return true;
    }

    /**
     * Overwrites the twelve detail columns of one row and leaves id, the profile date and mycards
     * as they were. The method always returns null, so a caller must not unbox the result.
     */
    public Long editProfiledb(int profile_id, String name, String jobtitle, String company,
                              String primary, String email,
                              String website,String Anniversary, String nickname,
                              String address,String otherNumber,String imagepath,String cardnotes)
    {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put( PROFILE_COL_NAME, name );
        values.put( PROFILE_COL_JOB_TITLE, jobtitle );
        values.put( PROFILE_COL_COMPANY, company );
        values.put( PROFILE_COL_PRIMARY_TEL,primary);
        values.put( PROFILE_COL_EMAIL, email );
        values.put( PROFILE_COL_WEBSITE, website );
        values.put( PROFILE_COL_Anniversary, Anniversary );
        values.put( PROFILE_COL_NICKNAME, nickname);
        values.put( PROFILE_COL_ADDRESS, address);
        values.put( PROFILE_COL_OTHERNUMBER, otherNumber);
        values.put( PROFILE_COL_IMAGEPATH,imagepath);
        values.put( PROFILE_COL_NOTES,cardnotes);
        database.update( PROFILE_TABLE, values, PROFILE_COL_ID + "=" + profile_id, null );
        database.close();
        return null;
    }

    public Long editNotesOfProfile(int profile_id, String cardnotes)
    {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put( PROFILE_COL_NOTES,cardnotes);
        // update returns the count of changed rows, which is 1 when the id exists and 0 otherwise
        // because id is unique.
        long l = database.update( PROFILE_TABLE, values, PROFILE_COL_ID + "=" + profile_id, null );
        database.close();
        return l;
    }

    public ArrayList<card_model> getcarddetail(Context context)
    {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Reads the "sortingType" preference, which defaults to "date" when it is unset.
        sortingType = sharedPreferences.getString("sortingType", "date");
            ArrayList<card_model> list = new ArrayList<>();
            SQLiteDatabase db = this.getReadableDatabase();

            String selectQuery;

            // "date" maps to the stored timestamp column sorted newest first. Any other value goes
            // straight into ORDER BY as a column name with case-insensitive collation, so "name"
            // gives ORDER BY name COLLATE NOCASE ascending, and a value that is not a column makes
            // rawQuery throw before the try.
            if (sortingType.equals("date")) {
                sortingType="profiledates";
                selectQuery = "SELECT * from profiles ORDER BY " + sortingType + " DESC";
            }else {
                selectQuery = "SELECT * from profiles ORDER BY " + sortingType + " COLLATE NOCASE";
            }

         Cursor cursor = db.rawQuery(selectQuery,null);

        try {
            if(cursor.moveToFirst())
            {
                // Once moveToFirst has succeeded, the loop runs getCount times and advances one
                // row per pass, so each row is read exactly once. The model is filled from the
                // current row before moveToNext.
                for (int i = 0; i != cursor.getCount(); i++)
                {
                    card_model model = new card_model();
                    model.setId(cursor.getInt(cursor.getColumnIndex(PROFILE_COL_ID)));
                    model.setName(cursor.getString(cursor.getColumnIndex(PROFILE_COL_NAME)));
                    model.setJobTitle(cursor.getString(cursor.getColumnIndex(PROFILE_COL_JOB_TITLE)));
                    model.setCompany(cursor.getString(cursor.getColumnIndex(PROFILE_COL_COMPANY)));
                    model.setPrimaryContactNumber(cursor.getString(cursor.getColumnIndex(PROFILE_COL_PRIMARY_TEL)));
                    model.setEmail(cursor.getString(cursor.getColumnIndex(PROFILE_COL_EMAIL)));
                    model.setWebsite(cursor.getString(cursor.getColumnIndex(PROFILE_COL_WEBSITE)));
                    model.setAnniversary(cursor.getString(cursor.getColumnIndex(PROFILE_COL_Anniversary)));
                    model.setNickname(cursor.getString(cursor.getColumnIndex(PROFILE_COL_NICKNAME)));
                    model.setAddress(cursor.getString(cursor.getColumnIndex(PROFILE_COL_ADDRESS)));
                    model.setOthernumber(cursor.getString(cursor.getColumnIndex(PROFILE_COL_OTHERNUMBER)));
                    model.setImagepath(cursor.getString(cursor.getColumnIndex(PROFILE_COL_IMAGEPATH)));
                    model.setProfileNotes(cursor.getString(cursor.getColumnIndex(PROFILE_COL_NOTES)));
                    model.setProfileDate(cursor.getString(cursor.getColumnIndex(PROFILE_COL_DATES)));
                    cursor.moveToNext();
                    list.add(model);
                }
            }
        }finally {
            cursor.close();
            // Closing here means the next call on this helper reopens the database.
            db.close();
        }
        return list;
    }


    public int getlastid()
    {
        // There is no ORDER BY, so "last" means the last row in whatever order SQLite returns
        // them, and 0 comes back for an empty table.
        String query = "SELECT  * FROM profiles";
        Cursor cursor = this.getReadableDatabase().rawQuery(query, null);

        if (cursor.moveToLast()) {
            return cursor.getInt(0);//to get id, 0 is the column index
        } else {
            return 0;
        }
    }

    public card_model getcardbyID(int ID)
    {
        SQLiteDatabase db = this.getReadableDatabase();
        // The id is quoted as text, but the integer primary key column gives the comparison
        // numeric affinity, so '5' still matches the row with id 5. When no row matches, the
        // returned card_model is the freshly constructed one with no fields set.
        Cursor cursor = db.rawQuery("select * from profiles where id ='"+ID+"'",null);
        card_model model = new card_model();
        try {
            if (cursor.moveToFirst()) {
                // The id is unique, so this loop runs at most once.
                for (int i = 0; i != cursor.getCount(); i++) {


                    model.setId(cursor.getInt(cursor.getColumnIndex(PROFILE_COL_ID)));
                    model.setName(cursor.getString(cursor.getColumnIndex(PROFILE_COL_NAME)));
                    model.setJobTitle(cursor.getString(cursor.getColumnIndex(PROFILE_COL_JOB_TITLE)));
                    model.setCompany(cursor.getString(cursor.getColumnIndex(PROFILE_COL_COMPANY)));
                    model.setPrimaryContactNumber(cursor.getString(cursor.getColumnIndex(PROFILE_COL_PRIMARY_TEL)));
                    model.setEmail(cursor.getString(cursor.getColumnIndex(PROFILE_COL_EMAIL)));
                    model.setWebsite(cursor.getString(cursor.getColumnIndex(PROFILE_COL_WEBSITE)));
                    model.setAnniversary(cursor.getString(cursor.getColumnIndex(PROFILE_COL_Anniversary)));
                    model.setNickname(cursor.getString(cursor.getColumnIndex(PROFILE_COL_NICKNAME)));
                    model.setAddress(cursor.getString(cursor.getColumnIndex(PROFILE_COL_ADDRESS)));
                    model.setOthernumber(cursor.getString(cursor.getColumnIndex(PROFILE_COL_OTHERNUMBER)));
                    model.setImagepath(cursor.getString(cursor.getColumnIndex(PROFILE_COL_IMAGEPATH)));
                    model.setProfileNotes(cursor.getString(cursor.getColumnIndex(PROFILE_COL_NOTES)));
                    model.setProfileDate(cursor.getString(cursor.getColumnIndex(PROFILE_COL_DATES)));

                    cursor.moveToNext();
                }
            }
        }finally {
            cursor.close();
        }
        db.close();

        return model;
    }

    /**
     * Marks an existing row as one of the user's cards; it never adds a row. It returns true even
     * when no row has this id.
     */
    public boolean insertMyCards(String id)
    {
        try
        {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(PROFILE_COL_MYCARDS,"true");
            db.update(PROFILE_TABLE,contentValues, PROFILE_COL_ID + " = ?", new String[]{String.valueOf(id)} );
            return true;
        }
        catch( Exception e )
        {
            Log.e( TAG, Log.getStackTraceString( e ) );
            return false;
        }
    }

    /**
     * Runs the same query as load and does not filter on mycards, so it returns the profile
     * whether or not it is marked, and null for an unknown or null id.
     */
    public Profile loadMyCards(Integer id)
    {
        Profile profile = null;
        if( id != null )
        {
            try
            {
                SQLiteDatabase db = this.getReadableDatabase();
                String query = "select " +
                        PROFILE_COL_NAME + ", " +
                        PROFILE_COL_JOB_TITLE + ", " +
                        PROFILE_COL_COMPANY + ", " +
                        PROFILE_COL_PRIMARY_TEL + ", " +
                        PROFILE_COL_EMAIL + ", " +
                        PROFILE_COL_WEBSITE + ", " +
                        PROFILE_COL_Anniversary + ", " +
                        PROFILE_COL_NICKNAME + ", " +
                        PROFILE_COL_ADDRESS + ", " +
                        PROFILE_COL_OTHERNUMBER + ", " +
                        PROFILE_COL_IMAGEPATH + ", " +
                        PROFILE_COL_NOTES + " from " +
                        PROFILE_TABLE + " where " +
                        PROFILE_COL_ID + " = ?;";

                Cursor cursor = db.rawQuery( query, new String[]{String.valueOf( id )} );
                cursor.moveToFirst();

                profile = new Profile(
                        cursor.getString( cursor.getColumnIndex( PROFILE_COL_NAME ) ),
                        cursor.getString( cursor.getColumnIndex( PROFILE_COL_JOB_TITLE ) ),
                        cursor.getString( cursor.getColumnIndex( PROFILE_COL_COMPANY ) ),
                        cursor.getString( cursor.getColumnIndex( PROFILE_COL_PRIMARY_TEL ) ),
                        cursor.getString( cursor.getColumnIndex( PROFILE_COL_EMAIL ) ),
                        cursor.getString( cursor.getColumnIndex( PROFILE_COL_WEBSITE ) ),
                        cursor.getString( cursor.getColumnIndex( PROFILE_COL_Anniversary) ),
                        cursor.getString( cursor.getColumnIndex( PROFILE_COL_NICKNAME ) ),
                        cursor.getString( cursor.getColumnIndex( PROFILE_COL_ADDRESS ) ),
                        cursor.getString( cursor.getColumnIndex( PROFILE_COL_OTHERNUMBER ) ),
                        cursor.getString( cursor.getColumnIndex( PROFILE_COL_IMAGEPATH ) ),
                        cursor.getString( cursor.getColumnIndex( PROFILE_COL_NOTES ) )
                );
                profile.setId( id );
                cursor.close();
            }catch( Exception e ) {
                Log.e( TAG, Log.getStackTraceString( e ) );
            }
        }
        return profile;
    }

    /**
     * Only clears the mycards mark; the profile row stays in the table.
     */
    public Boolean deleteprofile_MyCards(String id)
    {
        try
        {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(PROFILE_COL_MYCARDS,"false");
            db.update(PROFILE_TABLE,contentValues, PROFILE_COL_ID + " = ?", new String[]{
                    String.valueOf(id)} );
            return true;
        }
        catch( Exception e )
        {
            Log.e( TAG, Log.getStackTraceString( e ) );
            return false;
        }
    }

    public ArrayList<card_model> getMyCards()
    {
        ArrayList<card_model> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        // Matches only the exact text 'true'. Rows that existed before onUpgrade added the column
        // hold NULL there and are left out. Rows come back in no specified order.
        String selectQuery = "SELECT * from profiles WHERE mycards ='true'";
        Cursor cursor = db.rawQuery(selectQuery,null);
        try {
            if(cursor.moveToFirst())
            {
                for (int i = 0; i != cursor.getCount(); i++)
                {

                    card_model model = new card_model();
                    // Unlike getcarddetail, the profile date is not copied into these models.
                    model.setId(cursor.getInt(cursor.getColumnIndex(PROFILE_COL_ID)));
                    model.setName(cursor.getString(cursor.getColumnIndex(PROFILE_COL_NAME)));
                    model.setJobTitle(cursor.getString(cursor.getColumnIndex(PROFILE_COL_JOB_TITLE)));
                    model.setCompany(cursor.getString(cursor.getColumnIndex(PROFILE_COL_COMPANY)));
                    model.setPrimaryContactNumber(cursor.getString(cursor.getColumnIndex(PROFILE_COL_PRIMARY_TEL)));
                    model.setEmail(cursor.getString(cursor.getColumnIndex(PROFILE_COL_EMAIL)));
                    model.setWebsite(cursor.getString(cursor.getColumnIndex(PROFILE_COL_WEBSITE)));
                    model.setAnniversary(cursor.getString(cursor.getColumnIndex(PROFILE_COL_Anniversary)));
                    model.setNickname(cursor.getString(cursor.getColumnIndex(PROFILE_COL_NICKNAME)));
                    model.setAddress(cursor.getString(cursor.getColumnIndex(PROFILE_COL_ADDRESS)));
                    model.setOthernumber(cursor.getString(cursor.getColumnIndex(PROFILE_COL_OTHERNUMBER)));
                    model.setImagepath(cursor.getString(cursor.getColumnIndex(PROFILE_COL_IMAGEPATH)));
                    model.setProfileNotes(cursor.getString(cursor.getColumnIndex(PROFILE_COL_NOTES)));
                    cursor.moveToNext();
                    list.add(model);
                }
            }
        }finally {
            cursor.close();
            db.close();
        }

        return list;
    }

    public boolean hasObject_MyCards(String id)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // The id is bound as a parameter and must be marked 'true' in the same row, so an unmarked
        // id gives false even though the profile exists.
        String selectString = "SELECT * FROM " + PROFILE_TABLE + " WHERE " + PROFILE_COL_ID + " =? AND "+ PROFILE_COL_MYCARDS + " ='true'";
        Cursor cursor = db.rawQuery(selectString, new String[] {id});

        boolean hasObject = false;

        if(cursor.moveToFirst()) {
            hasObject = true;

            // count the rows after the first one for logging
            int count = 0;
            while(cursor.moveToNext()){
                count++;
            }
            Log.d(TAG, String.format("%d records found", count));
        }
        cursor.close();

        // Closes the shared database although it was opened only to read, so the next call reopens
        // it.
        db.close();

        return hasObject;

    }

}
