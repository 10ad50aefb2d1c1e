/*
 * Keeps the app's local SQLite store and maps its ten tables to and from the model classes: prayer
 * times per region, a catalogue of azan recordings, the azan chosen for each prayer position, dua
 * categories, chapters, texts and favorites, records of azans already received per prayer, takvim
 * rows with subh and iftor times per city, and a city list. Each data method opens a handle
 * through the helper, runs one insert, update, delete or query, and closes the handle before
 * returning normally, so no connection is kept between calls. Readers fill models by cursor column
 * index, so they depend on the column order fixed by the CREATE statements in onCreate. Raising
 * the schema version makes onUpgrade drop every table and rebuild it empty, so stored rows do not
 * survive an upgrade.
 */
package ru.garvofen.salattime;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

import ru.garvofen.salattime.models.CityModel;
import ru.garvofen.salattime.models.DuaCatsModel;
import ru.garvofen.salattime.models.DuaChaptersModel;
import ru.garvofen.salattime.models.DuaModel;
import ru.garvofen.salattime.models.RamazonModel;
import ru.garvofen.salattime.models.SalatAzanModel;
import ru.garvofen.salattime.models.SalatAzanReceivedModel;
import ru.garvofen.salattime.models.TimeModel;

/**
 * Extends SQLiteOpenHelper, which creates the database file on first open and calls onCreate, or
 * calls onUpgrade when the stored version is lower than DATABASE_VERSION.
 */
public class DBHandler extends SQLiteOpenHelper {

    /**
     * Any increase here runs onUpgrade on existing installs, which drops and recreates all tables,
     * discarding favorites, download flags, cached times, takvim rows and cities.
     */
    private static final int DATABASE_VERSION = 15;
    private static final String DATABASE_NAME = "SalattimeDb";
    private static final String TABLE_TIMES = "times";
    private static final String TABLE_AZANS_PICKER = "azans_picker";
    private static final String TABLE_AZANS = "azans";
    private static final String TABLE_AZAN_RECEIVED = "azan_received";
    private static final String TABLE_TAKVIM = "takvim";
    private static final String TABLE_CITY = "city";
    private static final String TABLE_DUA_CATS = "dua_cats";
    private static final String TABLE_DUA_CHAPTERS = "dua_chapters";
    private static final String TABLE_DUA_ITEMS = "dua_items";
    private static final String TABLE_DUA_FAVORITES = "dua_favorites";

    private static final String KEY_ID = "id";
    private static final String KEY_CITY_ID = "city_id";
    private static final String KEY_CITY_NAME = "city_name";
    private static final String KEY_REGION_ID = "region_id";
    /**
     * Name of the primary key in the dua, favorites and received-azan tables; declared INTEGER
     * PRIMARY KEY without AUTOINCREMENT, so it aliases the SQLite rowid and gets the next free
     * rowid when an insert leaves it out, as addDuaToFavorite and addReceivedAzan do.
     */
    private static final String KEY_PRO_ID = "_id";
    private static final String KEY_DATE = "mdate";
    private static final String KEY_FAJR = "fajr";
    private static final String KEY_FAJR_END = "fajr_end";
    private static final String KEY_ZUHR = "zuhr";
    private static final String KEY_ZUHR_END = "zuhr_end";
    private static final String KEY_ASR = "asr";
    private static final String KEY_ASR_END = "asr_end";
    private static final String KEY_MAGHRIB= "maghrib";
    private static final String KEY_MAGHRIB_END = "maghrib_end";
    private static final String KEY_ISHA = "isha";
    private static final String KEY_ISHA_END = "isha_end";
    private static final String KEY_SHURUQ = "shuruq";
    private static final String KEY_SHURUQ_END = "shuruq_end";
    private static final String KEY_SALAT_POSITION = "salat_position";
    private static final String KEY_AZAN_NAME = "azan_name";
    private static final String KEY_AZAN_URL = "azan_url";
    private static final String KEY_AZAN_PREVIEW_PATH = "azan_preview_path";
    private static final String KEY_AZAN_DOWNLOADED_FILEPATH = "azan_downloaded_filepath";
    private static final String KEY_AZAN_RECEIVED_DATE = "received_date";
    private static final String KEY_AZAN_RECEIVED_SALAT = "received_salat";
    private static final String KEY_AZAN_DOWNLOADED = "azan_downloaded";
    private static final String KEY_AZAN_DOWNLOADABLE = "azan_downloadable";
    private static final String KEY_TAKVIM_POSITION = "pos";
    private static final String KEY_TAKVIM_SUBH = "subh";
    private static final String KEY_TAKVIM_IFTOR = "iftor";
    private static final String KEY_TAKVIM_CITY = "city";
    private static final String KEY_TAKVIM_DATE = "date";
    private static final String KEY_TAKVIM_DAY = "day";
    private static final String KEY_DUA_CAT_CATNAME = "cat_name";
    private static final String KEY_DUA_CAT_CATIMAGE = "cat_image";
    private static final String KEY_DUA_CHAPTER_CHAPTER_NAME = "chapter_name";
    private static final String KEY_DUA_CHAPTER_CATEGORY_ID = "category_id";
    private static final String KEY_DUA_ITEM_ARABIC = "arabic";
    private static final String KEY_DUA_ITEM_TRANS = "trans";
    private static final String KEY_DUA_ITEM_TJ = "tj";
    private static final String KEY_DUA_ITEM_CHAPTER_ID = "chapter_id";
    private static final String KEY_DUA_ID = "dua_id";

    /**
     * Same order as the times table's columns, so getTimeFromDb can read the region at index 1
     * through shuruq_end at index 14; index 0 is the row id and is not copied into the model
     * there.
     */
    private static final String[] COLUMNS_TIMES = {KEY_ID,KEY_REGION_ID,KEY_DATE,KEY_FAJR,KEY_FAJR_END,
            KEY_ZUHR,KEY_ZUHR_END,KEY_ASR,KEY_ASR_END,KEY_MAGHRIB,KEY_MAGHRIB_END,
            KEY_ISHA,KEY_ISHA_END,KEY_SHURUQ,KEY_SHURUQ_END};

    private static final String[] COLUMNS_AZANS = {KEY_ID,KEY_AZAN_NAME,KEY_AZAN_PREVIEW_PATH,
            KEY_AZAN_DOWNLOADABLE,KEY_AZAN_DOWNLOADED,KEY_AZAN_DOWNLOADED_FILEPATH,KEY_AZAN_URL};

    /**
     * Column order used by getSalatAzanFromDb: index 0 is the prayer position, 1 the preview path,
     * 2 the downloaded file path and 3 the URL.
     */
    private static final String[] COLUMNS_AZANS_PICKER = {KEY_SALAT_POSITION,KEY_AZAN_PREVIEW_PATH,
            KEY_AZAN_DOWNLOADED_FILEPATH,KEY_AZAN_URL};

    private static final String[] COLUMNS_DUA_CATS = {KEY_PRO_ID,KEY_DUA_CAT_CATNAME,KEY_DUA_CAT_CATIMAGE};
    /**
     * Projection for getReceivedAzan, read back as id at index 0, received date at 1 and prayer
     * position at 2.
     */
    private static final String[] COLUMNS_AZAN_RECEIVED = {KEY_PRO_ID,KEY_AZAN_RECEIVED_DATE,KEY_AZAN_RECEIVED_SALAT};
    private static final String[] COLUMN_DUA_CHAPTERS = {KEY_PRO_ID,KEY_DUA_CHAPTER_CATEGORY_ID,KEY_DUA_CHAPTER_CHAPTER_NAME};
    private static final String[] COLUMN_DUA_ITEMS = {KEY_PRO_ID,KEY_DUA_ITEM_CHAPTER_ID,KEY_DUA_ITEM_ARABIC,KEY_DUA_ITEM_TRANS,KEY_DUA_ITEM_TJ};
    /**
     * Projection for getTakvim; index 0 is the table's own autoincrement id, which is skipped, and
     * the model's id comes from pos at index 1.
     */
    private static final String[] COLUMNS_TAKVIM = {KEY_ID,KEY_TAKVIM_POSITION,KEY_TAKVIM_DATE,KEY_TAKVIM_SUBH,KEY_TAKVIM_IFTOR,KEY_TAKVIM_CITY,KEY_TAKVIM_DAY};
    private static final String[] COLUMN_CITY = {KEY_ID,KEY_CITY_ID,KEY_CITY_NAME};

    /**
     * Only records the name and version; the file is opened, created or upgraded lazily on the
     * first getReadableDatabase or getWritableDatabase call.
     */
    public DBHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs once, when the database file does not exist yet; onUpgrade also calls it after dropping
     * the tables, so it must create every table from scratch.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // The region id and every time are stored as TEXT, so region lookups compare strings;
        // ExistRegionHasData and updateTimeInDb rely on SQLite converting numbers to text for this
        // column.
        String CREATE_TIMES_TABLE = "CREATE TABLE " + TABLE_TIMES + " ( "
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_REGION_ID + " TEXT, "
                + KEY_DATE + " TEXT,"
                + KEY_FAJR + " TEXT,"
                + KEY_FAJR_END + " TEXT,"
                + KEY_ZUHR + " TEXT,"
                + KEY_ZUHR_END + " TEXT,"
                + KEY_ASR + " TEXT,"
                + KEY_ASR_END + " TEXT,"
                + KEY_MAGHRIB+ " TEXT,"
                + KEY_MAGHRIB_END+ " TEXT,"
                + KEY_ISHA+ " TEXT,"
                + KEY_ISHA_END+ " TEXT,"
                + KEY_SHURUQ+ " TEXT,"
                + KEY_SHURUQ_END + " TEXT)";
        db.execSQL(CREATE_TIMES_TABLE);

        // The preview path is an INTEGER column read back with getInt, while downloadable and
        // downloaded are integer flags; the column order here fixes the indexes used in
        // getAllAzansFromDb.
        String CREATE_AZAN_TABLE = "CREATE TABLE " + TABLE_AZANS + " ( "
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_AZAN_NAME + " TEXT, "
                + KEY_AZAN_PREVIEW_PATH + " INTEGER, "
                + KEY_AZAN_DOWNLOADABLE + " INTEGER,"
                + KEY_AZAN_DOWNLOADED + " INTEGER,"
                + KEY_AZAN_DOWNLOADED_FILEPATH + " TEXT, "
                + KEY_AZAN_URL + " TEXT)";
        db.execSQL(CREATE_AZAN_TABLE);

        // No primary key or unique constraint, so a prayer position can appear in more than one
        // row; updateSalatAzanInDb then changes all of them and getSalatAzanFromDb reads whichever
        // matching row comes first.
        String CREATE_AZAN_PICKER_TABLE = "CREATE TABLE " + TABLE_AZANS_PICKER + " ( "
                + KEY_SALAT_POSITION + " INTEGER, "
                + KEY_AZAN_PREVIEW_PATH + " INTEGER, "
                + KEY_AZAN_DOWNLOADED_FILEPATH + " TEXT, "
                + KEY_AZAN_URL + " TEXT)";
        db.execSQL(CREATE_AZAN_PICKER_TABLE);

        // Ids for categories, chapters and items are supplied by the caller rather than generated,
        // so a second insert with an existing id violates the primary key and insert returns -1
        // instead of adding the row.
        String CREATE_DUA_CAT_TABLE = "CREATE TABLE " + TABLE_DUA_CATS + " ( "
                + KEY_PRO_ID + " INTEGER PRIMARY KEY,"
                + KEY_DUA_CAT_CATNAME + " TEXT, "
                + KEY_DUA_CAT_CATIMAGE + " TEXT)";
        db.execSQL(CREATE_DUA_CAT_TABLE);

        String CREATE_DUA_CHAPTER_TABLE = "CREATE TABLE " + TABLE_DUA_CHAPTERS + " ( "
                + KEY_PRO_ID + " INTEGER PRIMARY KEY, "
                + KEY_DUA_CHAPTER_CATEGORY_ID + " INTEGER, "
                + KEY_DUA_CHAPTER_CHAPTER_NAME + " TEXT)";
        db.execSQL(CREATE_DUA_CHAPTER_TABLE);

        String CREATE_DUA_ITEM_TABLE = "CREATE TABLE " + TABLE_DUA_ITEMS + " ( "
                + KEY_PRO_ID + " INTEGER PRIMARY KEY,"
                + KEY_DUA_ITEM_CHAPTER_ID + " INTEGER,"
                + KEY_DUA_ITEM_ARABIC + " TEXT,"
                + KEY_DUA_ITEM_TRANS + " TEXT,"
                + KEY_DUA_ITEM_TJ + " TEXT)";
        db.execSQL(CREATE_DUA_ITEM_TABLE);

        // Favorites get an automatic _id; a dua is linked by dua_id, and chapter_id is stored
        // alongside so getAllChapterFavorites can join straight to chapters without going through
        // dua_items.
        String CREATE_DUA_FAV_TABLE = "CREATE TABLE " + TABLE_DUA_FAVORITES + " ( "
                + KEY_PRO_ID + " INTEGER PRIMARY KEY,"
                + KEY_DUA_ID + " INTEGER,"
                + KEY_DUA_ITEM_CHAPTER_ID + " INTEGER)";
        db.execSQL(CREATE_DUA_FAV_TABLE);

        // Nothing in the schema limits the rows per prayer position; getReceivedAzan reads the
        // first match and updateAzanReceived changes every match.
        String CREATE_AZAN_RECEIVED_TABLE = "CREATE TABLE " + TABLE_AZAN_RECEIVED + " ("
                + KEY_PRO_ID + " INTEGER PRIMARY KEY,"
                + KEY_AZAN_RECEIVED_DATE + " TEXT,"
                + KEY_AZAN_RECEIVED_SALAT + " INTEGER)";
        db.execSQL(CREATE_AZAN_RECEIVED_TABLE);

        // pos holds the model's id and city an integer city code; the AUTOINCREMENT id is separate
        // and is never returned to callers.
        String CREATE_TAKVIM_TABLE = "CREATE TABLE " + TABLE_TAKVIM + " ("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_TAKVIM_POSITION + " INTEGER,"
                + KEY_TAKVIM_DATE + " TEXT,"
                + KEY_TAKVIM_SUBH + " TEXT,"
                + KEY_TAKVIM_IFTOR + " TEXT,"
                + KEY_TAKVIM_CITY + " INTEGER,"
                + KEY_TAKVIM_DAY + " TEXT)";
        db.execSQL(CREATE_TAKVIM_TABLE);

        // The local id is separate from city_id, which ExistCity searches on and
        // getAllCitiesFromDb returns.
        String CREATE_CITY_TABLE = "CREATE TABLE " + TABLE_CITY + " ("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_CITY_ID + " INTEGER,"
                + KEY_CITY_NAME + " TEXT)";
        db.execSQL(CREATE_CITY_TABLE);
    }

    /**
     * Ignores oldVersion and newVersion: every upgrade drops all ten tables and rebuilds an empty
     * schema, so times, azans, duas, takvim and cities have to be loaded again afterwards.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


        // IF EXISTS lets each drop succeed even when an older schema lacked that table; no foreign
        // keys are declared, so the drop order does not matter.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TIMES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_AZANS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_AZANS_PICKER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DUA_CATS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DUA_CHAPTERS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DUA_ITEMS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DUA_FAVORITES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_AZAN_RECEIVED);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TAKVIM);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CITY);

        // Rebuilding through onCreate keeps one schema definition for both fresh installs and
        // upgrades.
        onCreate(db);

    }

    /**
     * Appends a new row without checking whether the region already has one; ExistRegionHasData
     * tells the caller whether updateTimeInDb should be used instead. The id is left out so
     * AUTOINCREMENT assigns it.
     */
    public void addToDb(TimeModel timeModel)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_REGION_ID, timeModel.getRegionId());
        values.put(KEY_DATE, timeModel.getSalatDate());
        values.put(KEY_FAJR, timeModel.getFajrReal());
        values.put(KEY_FAJR_END, timeModel.getFajrEnd());
        values.put(KEY_ZUHR, timeModel.getZuhrReal());
        values.put(KEY_ZUHR_END, timeModel.getZuhrEnd());
        values.put(KEY_ASR, timeModel.getAsrReal());
        values.put(KEY_ASR_END, timeModel.getAsrEnd());
        values.put(KEY_MAGHRIB, timeModel.getMaghribReal());
        values.put(KEY_MAGHRIB_END, timeModel.getMaghribEnd());
        values.put(KEY_ISHA, timeModel.getIshaReal());
        values.put(KEY_ISHA_END, timeModel.getIshaEnd());
        values.put(KEY_SHURUQ, timeModel.getShuruqReal());
        values.put(KEY_SHURUQ_END, timeModel.getShuruqEnd());

        // The finally closes the handle even when insert throws; insert itself reports constraint
        // failures by returning -1 rather than throwing.
        try {
            db.insert(TABLE_TIMES, // table
                    null, //nullColumnHack
                    values); // key/value -> keys = column names/ values = column values
        } finally {
            db.close();
        }
    }

    /**
     * Binds regionId as a selection argument and copies the first matching row into a fresh model.
     * With no match, moveToFirst returns false and the first getString throws
     * CursorIndexOutOfBoundsException, so ExistRegionHasData has to be true before this is called.
     */
    public TimeModel getTimeFromDb(String regionId){
        SQLiteDatabase db = this.getReadableDatabase();

        String selection = KEY_REGION_ID + " = ?";

        String[] selectionArgs = {regionId};

        Cursor cursor = db.query(TABLE_TIMES,
                COLUMNS_TIMES,
                selection,
                selectionArgs,
                null,
                null,
                null,
                null);

        TimeModel timeModel = new TimeModel();
        try{
            cursor.moveToFirst();

            timeModel.setRegionId(cursor.getString(1));
            timeModel.setDate(cursor.getString(2));
            timeModel.setFajrReal(cursor.getString(3));
            timeModel.setFajrEnd(cursor.getString(4));
            timeModel.setZuhrReal(cursor.getString(5));
            timeModel.setZuhrEnd(cursor.getString(6));
            timeModel.setAsrReal(cursor.getString(7));
            timeModel.setAsrEnd(cursor.getString(8));
            timeModel.setMaghribReal(cursor.getString(9));
            timeModel.setMaghribEnd(cursor.getString(10));
            timeModel.setIshaReal(cursor.getString(11));
            timeModel.setIshaEnd(cursor.getString(12));
            timeModel.setShuruqReal(cursor.getString(13));
            timeModel.setShuruqEnd(cursor.getString(14));
        }
        finally {
            cursor.close();
        }

        // Closed only after the model is filled, because the cursor reads its rows lazily from the
        // open database.
        db.close();

        return timeModel;
    }

    /**
     * SELECT * returns columns in CREATE order, the same order as COLUMNS_TIMES, so index 0 is the
     * id and 1 to 14 are the region, date and times. An empty table gives an empty list.
     */
    public List<TimeModel> getAllTimesFromDb(){

        List<TimeModel> timeModels = new LinkedList<TimeModel>();
        SQLiteDatabase db = this.getWritableDatabase();

        String query = "SELECT  * FROM " + TABLE_TIMES;

        Cursor cursor = db.rawQuery(query, null);
        try {

            // moveToFirst is false on an empty result, which skips the do-while so no blank model
            // is added.
            if (cursor.moveToFirst()) {
                do {
                    TimeModel timeModel = new TimeModel();
                    // The INTEGER id is fetched as text and parsed back; SQLite renders the
                    // integer as its decimal string, so 7 becomes "7" and then Integer 7.
                    timeModel.setId(Integer.valueOf(cursor.getString(0)));
                    timeModel.setRegionId(cursor.getString(1));
                    timeModel.setDate(cursor.getString(2));
                    timeModel.setFajrReal(cursor.getString(3));
                    timeModel.setFajrEnd(cursor.getString(4));
                    timeModel.setZuhrReal(cursor.getString(5));
                    timeModel.setZuhrEnd(cursor.getString(6));
                    timeModel.setAsrReal(cursor.getString(7));
                    timeModel.setAsrEnd(cursor.getString(8));
                    timeModel.setMaghribReal(cursor.getString(9));
                    timeModel.setMaghribEnd(cursor.getString(10));
                    timeModel.setIshaReal(cursor.getString(11));
                    timeModel.setIshaEnd(cursor.getString(12));
                    timeModel.setShuruqReal(cursor.getString(13));
                    timeModel.setShuruqEnd(cursor.getString(14));

                    timeModels.add(timeModel);

                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        db.close();

        return timeModels;

    }

    /**
     * Deletes every row but does not reset the AUTOINCREMENT counter kept in sqlite_sequence, so
     * later inserts continue numbering after the highest id ever used.
     */
    public void TruncateTableTimes(){

        SQLiteDatabase db = this.getReadableDatabase();
        String query = "delete from " + TABLE_TIMES;
        try {
            db.execSQL(query);
        }
        finally {
            db.close();
        }
    }

    /**
     * Counts rows whose region_id equals the number written as a quoted string literal; for
     * regionId 12 the clause is region_id = '12', which matches the text "12" but not "012". Any
     * count above zero, including duplicate rows, returns true.
     */
    public boolean ExistRegionHasData(int regionId){

        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT * FROM " + TABLE_TIMES + " WHERE " + KEY_REGION_ID + " = '" + regionId + "'";

        Cursor cursor = null;
        boolean Exist;

        try{
            cursor = db.rawQuery(query, null);
            Exist = (cursor.getCount() > 0);
        }
        finally {
            cursor.close();
        }

        db.close();

        return Exist;

    }

    /**
     * Rewrites the date and all times on every row of the region; region_id itself is left
     * unchanged. The number of updated rows is not returned, so a region with no row is neither
     * inserted nor reported.
     */
    public void updateTimeInDb(TimeModel timeModel)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();


        values.put(KEY_DATE, timeModel.getSalatDate());
        values.put(KEY_FAJR, timeModel.getFajrReal());
        values.put(KEY_FAJR_END, timeModel.getFajrEnd());
        values.put(KEY_ZUHR, timeModel.getZuhrReal());
        values.put(KEY_ZUHR_END, timeModel.getZuhrEnd());
        values.put(KEY_ASR, timeModel.getAsrReal());
        values.put(KEY_ASR_END, timeModel.getAsrEnd());
        values.put(KEY_MAGHRIB, timeModel.getMaghribReal());
        values.put(KEY_MAGHRIB_END, timeModel.getMaghribEnd());
        values.put(KEY_ISHA, timeModel.getIshaReal());
        values.put(KEY_ISHA_END, timeModel.getIshaEnd());
        values.put(KEY_SHURUQ, timeModel.getShuruqReal());
        values.put(KEY_SHURUQ_END, timeModel.getShuruqEnd());
        try {
            // The region id is placed unquoted; because region_id has TEXT affinity, SQLite
            // converts a numeric literal such as 12 to '12' before comparing, so it matches the
            // same rows as the quoted form in ExistRegionHasData.
            db.update(TABLE_TIMES,
                    values,
                    KEY_REGION_ID + "=" + timeModel.getRegionId(),
                    null);
        } finally {
            db.close();
        }
    }

    // Azan Table Functions

    public void addToAzan(SalatAzanModel salatAzanModel)
    {
        // Inserts one catalogue entry with an autoincrement id; entries are not deduplicated, and
        // updateAzanInDb later finds them by URL.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // The recitator is stored in the azan_name column.
        values.put(KEY_AZAN_NAME, salatAzanModel.getAzanRecitator());
        values.put(KEY_AZAN_PREVIEW_PATH, salatAzanModel.getAzanPreviewPath());
        values.put(KEY_AZAN_DOWNLOADABLE, salatAzanModel.getIsDownloadable());
        values.put(KEY_AZAN_DOWNLOADED, salatAzanModel.getIsDownloaded());
        values.put(KEY_AZAN_DOWNLOADED_FILEPATH, salatAzanModel.getAzanDownloadedFilePath());
        values.put(KEY_AZAN_URL, salatAzanModel.getAzanUrl());

        try {
            db.insert(TABLE_AZANS, // table
                    null, //nullColumnHack
                    values); // key/value -> keys = column names/ values = column values
        } finally {
            db.close();
        }
    }


    /**
     * Changes only the downloaded flag and the local file path, on every catalogue row whose URL
     * equals the model's URL; name, preview path and downloadable stay as inserted. String.valueOf
     * turns a null URL into the text "null", which matches only a row storing that literal text.
     */
    public void updateAzanInDb(SalatAzanModel salatAzanModel)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();


        values.put(KEY_AZAN_DOWNLOADED, salatAzanModel.getIsDownloaded());
        values.put(KEY_AZAN_DOWNLOADED_FILEPATH, salatAzanModel.getAzanDownloadedFilePath());
        try {
            db.update(TABLE_AZANS,
                    values,
                    KEY_AZAN_URL + " = ?",
                    new String[]{String.valueOf(salatAzanModel.getAzanUrl())});
        } finally {
            db.close();
        }
    }

    /**
     * Reads the whole catalogue in storage order with indexes matching the CREATE statement: id,
     * name, preview path, downloadable, downloaded, file path, URL.
     */
    public List<SalatAzanModel> getAllAzansFromDb(){

        List<SalatAzanModel> salatAzanModels = new LinkedList<SalatAzanModel>();
        SQLiteDatabase db = this.getWritableDatabase();

        String query = "SELECT  * FROM " + TABLE_AZANS;

        Cursor cursor = db.rawQuery(query, null);
        try {

            if (cursor.moveToFirst()) {
                do {
                    SalatAzanModel salatAzanModel = new SalatAzanModel();

                    salatAzanModel.setId(cursor.getInt(0));
                    salatAzanModel.setAzanRecitator(cursor.getString(1));
                    salatAzanModel.setAzanPreviewPath(cursor.getInt(2));
                    salatAzanModel.setIsDownloadable(cursor.getInt(3));
                    salatAzanModel.setIsDownloaded(cursor.getInt(4));
                    salatAzanModel.setAzanDownloadedFilePath(cursor.getString(5));
                    salatAzanModel.setAzanUrl(cursor.getString(6));

                    salatAzanModels.add(salatAzanModel);

                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        Log.d("getAllTimesFromDb()", salatAzanModels.toString());
        db.close();
        return salatAzanModels;

    }

    /**
     * Clears the catalogue; ids keep counting from the previous highest because AUTOINCREMENT is
     * not reset.
     */
    public void TruncateTableAzans(){

        SQLiteDatabase db = this.getReadableDatabase();
        String query = "delete from " + TABLE_AZANS;
        try {
            db.execSQL(query);
        }
        finally {
            db.close();
        }
    }

    // Azan Picker Functions

    public SalatAzanModel getSalatAzanFromDb(int salatPosition){

        // Reads the first picker row for the given prayer position. With no row, moveToFirst fails
        // and getInt throws CursorIndexOutOfBoundsException, so a picker row for that position has
        // to exist first. Only position, preview path, file path and URL are filled.
        SQLiteDatabase db = this.getReadableDatabase();

        // The position is an int, so concatenation gives a plain number such as salat_position = 3
        // and no selection arguments are needed.
        String selection = KEY_SALAT_POSITION + " = " + salatPosition;

        Cursor cursor = db.query(TABLE_AZANS_PICKER,
                COLUMNS_AZANS_PICKER,
                selection,
                null,
                null,
                null,
                null,
                null);

        SalatAzanModel salatAzanModel = new SalatAzanModel();
        try{
            cursor.moveToFirst();

            salatAzanModel.setSalatPosition(cursor.getInt(0));
            salatAzanModel.setAzanPreviewPath(cursor.getInt(1));
            salatAzanModel.setAzanDownloadedFilePath(cursor.getString(2));
            salatAzanModel.setAzanUrl(cursor.getString(3));
        }
        finally {
            cursor.close();
        }

        db.close();

        return salatAzanModel;
    }

    /**
     * Appends a picker row for a position without checking for an existing one; all four picker
     * columns come from the model.
     */
    public void addToSalatAzan(SalatAzanModel salatAzanModel)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_SALAT_POSITION, salatAzanModel.getSalatPosition());
        values.put(KEY_AZAN_PREVIEW_PATH, salatAzanModel.getAzanPreviewPath());
        values.put(KEY_AZAN_DOWNLOADED_FILEPATH, salatAzanModel.getAzanDownloadedFilePath());
        values.put(KEY_AZAN_URL, salatAzanModel.getAzanUrl());

        try {
            db.insert(TABLE_AZANS_PICKER, // table
                    null, //nullColumnHack
                    values); // key/value -> keys = column names/ values = column values
        } finally {
            db.close();
        }
    }

    /**
     * Replaces the file path and URL of every picker row with the model's position; the preview
     * path stays as inserted, and a position with no row changes nothing.
     */
    public void updateSalatAzanInDb(SalatAzanModel salatAzanModel)
    {

        Log.d("MYMY","updated salat azan for position =" + salatAzanModel.getSalatPosition());
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_AZAN_DOWNLOADED_FILEPATH, salatAzanModel.getAzanDownloadedFilePath());
        values.put(KEY_AZAN_URL, salatAzanModel.getAzanUrl());
        try {
            db.update(TABLE_AZANS_PICKER,
                    values,
                    KEY_SALAT_POSITION + " = " + salatAzanModel.getSalatPosition(),
                    null);
        } finally {
            db.close();
        }
    }

    /**
     * Returns all picker rows in storage order; SELECT * yields position, preview path, file path
     * and URL, the same order as COLUMNS_AZANS_PICKER.
     */
    public List<SalatAzanModel> getAllSalatAzansFromDb(){

        List<SalatAzanModel> salatAzanModels = new LinkedList<SalatAzanModel>();
        SQLiteDatabase db = this.getWritableDatabase();

        String query = "SELECT  * FROM " + TABLE_AZANS_PICKER;

        Cursor cursor = db.rawQuery(query, null);
        try {

            if (cursor.moveToFirst()) {
                do {
                    SalatAzanModel salatAzanModel = new SalatAzanModel();

                    salatAzanModel.setSalatPosition(cursor.getInt(0));
                    salatAzanModel.setAzanPreviewPath(cursor.getInt(1));
                    salatAzanModel.setAzanDownloadedFilePath(cursor.getString(2));
                    salatAzanModel.setAzanUrl(cursor.getString(3));

                    salatAzanModels.add(salatAzanModel);

                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        Log.d("getAllTimesFromDb()", salatAzanModels.toString());
        db.close();
        return salatAzanModels;

    }



    // Dua Functions

    public List<DuaCatsModel> getAllDuaCatsFromDB(){
        // Loads every category in storage order as id, name and image path; an empty table gives
        // an empty list.
        List<DuaCatsModel> duaCatsModelList = new LinkedList<DuaCatsModel>();
        SQLiteDatabase db = this.getWritableDatabase();

        String query = "SELECT  * FROM " + TABLE_DUA_CATS;

        Cursor cursor = db.rawQuery(query, null);

        try{
            if(cursor.moveToFirst()) {
                do{
                    DuaCatsModel duaCatsModel = new DuaCatsModel();
                    duaCatsModel.setId(cursor.getInt(0));
                    duaCatsModel.setDuaCatName(cursor.getString(1));
                    duaCatsModel.setDuaCatImage(cursor.getString(2));
                    duaCatsModelList.add(duaCatsModel);
                }while(cursor.moveToNext());
            }
        }
        finally {
            cursor.close();
        }
        Log.d("getAllDuaCatsFromDb()", duaCatsModelList.toString());
        db.close();
        return duaCatsModelList;
    }

    /**
     * Writes the caller's id into _id so chapters can refer to it; a repeated id makes insert
     * return -1 and the existing row stays as it was.
     */
    public void addDuaCatToDb(DuaCatsModel duaCatsModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_PRO_ID, duaCatsModel.getId());
        values.put(KEY_DUA_CAT_CATNAME, duaCatsModel.getDuaCatName());
        values.put(KEY_DUA_CAT_CATIMAGE, duaCatsModel.getDuaCatImage());

        try {
            db.insert(TABLE_DUA_CATS, // table
                    null, //nullColumnHack
                    values); // key/value -> keys = column names/ values = column values
        } finally {
            db.close();
        }
    }

    /**
     * Same explicit-id insert for a chapter; category_id links it to a category added through
     * addDuaCatToDb.
     */
    public void addDuaChapterToDb(DuaChaptersModel duaChaptersModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_PRO_ID, duaChaptersModel.getId());
        values.put(KEY_DUA_CHAPTER_CATEGORY_ID, duaChaptersModel.getDuaCategoryId());
        values.put(KEY_DUA_CHAPTER_CHAPTER_NAME, duaChaptersModel.getDuaChapterName());

        try{
            db.insert(TABLE_DUA_CHAPTERS,
                    null,
                    values);
        } finally {
            db.close();
        }
    }

    /**
     * Chapters of one category; without ORDER BY the rows come in whatever order SQLite returns,
     * unlike the overload below, which sorts by _id.
     */
    public List<DuaChaptersModel> getAllChaptersFromDb(int categoryId){
        List<DuaChaptersModel> duaChaptersModels = new LinkedList<DuaChaptersModel>();

        String query = "SELECT  * FROM " + TABLE_DUA_CHAPTERS + " WHERE " + KEY_DUA_CHAPTER_CATEGORY_ID + " = " + categoryId;

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(query, null);

        try{
            if(cursor.moveToFirst()){
                do{
                    DuaChaptersModel duaChaptersModel = new DuaChaptersModel();
                    duaChaptersModel.setId(cursor.getInt(0));
                    duaChaptersModel.setDuaCategoryId(cursor.getInt(1));
                    duaChaptersModel.setDuaChapterName(cursor.getString(2));
                    duaChaptersModels.add(duaChaptersModel);
                }while(cursor.moveToNext());
            }
        }finally {
            cursor.close();
        }
        Log.d("getAllChaptersCat()", duaChaptersModels.toString());
        db.close();

        return duaChaptersModels;
    }

    /**
     * All chapters sorted by _id ascending; ids 3, 1, 2 inserted in that order come back as 1, 2,
     * 3.
     */
    public List<DuaChaptersModel> getAllChaptersFromDb(){

        List<DuaChaptersModel> duaChaptersModels = new LinkedList<DuaChaptersModel>();

        String query = "SELECT  * FROM " + TABLE_DUA_CHAPTERS + " ORDER BY " + KEY_PRO_ID + " ASC";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(query, null);

        try{
            if(cursor.moveToFirst()){
                do{
                    DuaChaptersModel duaChaptersModel = new DuaChaptersModel();
                    duaChaptersModel.setId(cursor.getInt(0));
                    duaChaptersModel.setDuaCategoryId(cursor.getInt(1));
                    duaChaptersModel.setDuaChapterName(cursor.getString(2));
                    duaChaptersModels.add(duaChaptersModel);
                }while(cursor.moveToNext());
            }
        }finally {
            cursor.close();
        }
        Log.d("getAllChaptersCat()", duaChaptersModels.toString());
        db.close();

        return duaChaptersModels;
    }

    /**
     * Stores one dua with its caller-provided id and chapter id, plus the Arabic, transcription
     * and tj texts.
     */
    public void addDuaToDb(DuaModel duaModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_PRO_ID, duaModel.getId());
        values.put(KEY_DUA_ITEM_CHAPTER_ID, duaModel.getDuaChapterId());
        values.put(KEY_DUA_ITEM_ARABIC, duaModel.getDuaArabic());
        values.put(KEY_DUA_ITEM_TRANS, duaModel.getDuaTranscript());
        values.put(KEY_DUA_ITEM_TJ, duaModel.getDuaTajik());

        try {
            db.insert(TABLE_DUA_ITEMS, // table
                    null, //nullColumnHack
                    values); // key/value -> keys = column names/ values = column values
        } finally {
            db.close();
        }
    }

    /**
     * Duas of one chapter read as id, chapter id, Arabic, transcription, tj; the chapter name is
     * not joined here, so it stays unset on these models.
     */
    public List<DuaModel> getAllDuasFromDb(int chapterId){
        List<DuaModel> duaModels =  new LinkedList<DuaModel>();

        String query = "SELECT  * FROM " + TABLE_DUA_ITEMS + " WHERE " + KEY_DUA_ITEM_CHAPTER_ID + " = " + chapterId;

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(query, null);

        try{
            if(cursor.moveToFirst()){
                do{
                    DuaModel duaModel = new DuaModel();
                    duaModel.setId(cursor.getInt(0));
                    duaModel.setDuaChapterId(cursor.getInt(1));
                    duaModel.setDuaArabic(cursor.getString(2));
                    duaModel.setDuaTranscript(cursor.getString(3));
                    duaModel.setDuaTajik(cursor.getString(4));
                    duaModels.add(duaModel);
                }while(cursor.moveToNext());
            }
        }
        finally {
            cursor.close();
        }
        Log.d("getAllDuasByChapter()", duaModels.toString());
        db.close();

        return duaModels;
    }

    /**
     * The inner join keeps only duas whose chapter_id matches an existing chapter, then ORDER BY
     * RANDOM() LIMIT 1 picks one of them. Columns 0 to 4 come from dua_items.* and column 5 is
     * chapter_name. If no dua joins to a chapter, the cursor is empty and the first getInt throws
     * CursorIndexOutOfBoundsException.
     */
    public DuaModel getRandomDua(){

        SQLiteDatabase db = this.getWritableDatabase();

        String query = "SELECT " + " dua_items.*," + "dua_chapters.chapter_name FROM dua_items " +
                        "INNER JOIN dua_chapters ON dua_items.chapter_id = dua_chapters." + KEY_PRO_ID +
                        " ORDER BY RANDOM() LIMIT 1 ";

        Cursor cursor = db.rawQuery(query, null);

        DuaModel duaModel = new DuaModel();

        try{
            cursor.moveToFirst();

            duaModel.setId(cursor.getInt(0));
            duaModel.setDuaChapterId(cursor.getInt(1));
            duaModel.setDuaArabic(cursor.getString(2));
            duaModel.setDuaTranscript(cursor.getString(3));
            duaModel.setDuaTajik(cursor.getString(4));
            duaModel.setChapterName(cursor.getString(5));

        } finally {
            cursor.close();
        }
        db.close();

        Log.d("getRandomDua()", duaModel.toString());
        return duaModel;
    }

    /**
     * Looks up one dua by its _id without a join, so the chapter name is not set; an unknown id
     * leaves the cursor empty and the first read throws CursorIndexOutOfBoundsException.
     */
    public DuaModel getSingleDua(int duaId){

        String query = "SELECT * FROM " + TABLE_DUA_ITEMS + " WHERE " + KEY_PRO_ID + " = " + duaId;

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(query, null);

        DuaModel duaModel =  new DuaModel();

        try{
            cursor.moveToFirst();

            duaModel.setId(cursor.getInt(0));
            duaModel.setDuaChapterId(cursor.getInt(1));
            duaModel.setDuaArabic(cursor.getString(2));
            duaModel.setDuaTranscript(cursor.getString(3));
            duaModel.setDuaTajik(cursor.getString(4));
        }
        finally{
            cursor.close();
        }
        db.close();

        Log.d("getSingleDua()",duaModel.toString());
        return duaModel;
    }

    /**
     * Stores getDuaId, not getId, as dua_id together with the chapter id; _id is assigned by
     * SQLite. isDuaFavorited is not consulted, so the same dua can be added twice and then appears
     * twice in getAllDuaFavorites.
     */
    public void addDuaToFavorite(DuaModel duaModel){

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_DUA_ID, duaModel.getDuaId());
        values.put(KEY_DUA_ITEM_CHAPTER_ID, duaModel.getDuaChapterId());

        try {
            db.insert(TABLE_DUA_FAVORITES, // table
                    null, //nullColumnHack
                    values); // key/value -> keys = column names/ values = column values
        } finally {
            db.close();
        }
    }

    /**
     * Joins chapters to favorites by chapter id and groups by chapter_name, so a chapter with
     * several favorited duas appears once; two chapters sharing a name also fold into one row.
     * SELECT * puts the three chapter columns first, so indexes 0 to 2 read them and the favorites
     * columns are not read.
     */
    public List<DuaChaptersModel> getAllChapterFavorites(){
        List<DuaChaptersModel> duaChaptersModels = new LinkedList<DuaChaptersModel>();

        String query = "SELECT " + " * FROM " + TABLE_DUA_CHAPTERS +
                        " INNER JOIN " + TABLE_DUA_FAVORITES + " ON " + TABLE_DUA_CHAPTERS + "." + KEY_PRO_ID +
                        " = " + TABLE_DUA_FAVORITES + ".chapter_id "
                        + " GROUP BY " + TABLE_DUA_CHAPTERS + ".chapter_name ORDER BY " + TABLE_DUA_CHAPTERS + "." + KEY_PRO_ID + " ASC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        try{
            if(cursor.moveToFirst()){
                do {
                    DuaChaptersModel duaChaptersModel = new DuaChaptersModel();

                    duaChaptersModel.setId(cursor.getInt(0));
                    duaChaptersModel.setDuaCategoryId(cursor.getInt(1));
                    duaChaptersModel.setDuaChapterName(cursor.getString(2));

                    duaChaptersModels.add(duaChaptersModel);

                }while(cursor.moveToNext());
            }
        }
        finally {
            cursor.close();
        }
        Log.d("getAllFavoriteChapters", duaChaptersModels.toString());
        db.close();

        return duaChaptersModels;
    }

    /**
     * Joins each favorite to its dua through dua_id = dua_items._id and keeps only duas of the
     * given chapter; the first five columns are the dua_items columns, and the favorite's columns
     * after them are not read.
     */
    public List<DuaModel> getAllDuaFavorites(int chapterId){

        List<DuaModel> favoritesByChapter = new LinkedList<DuaModel>();

        String query = "SELECT * FROM " + TABLE_DUA_ITEMS + " INNER JOIN "
                        + TABLE_DUA_FAVORITES + " ON " + TABLE_DUA_FAVORITES + ".dua_id = " + TABLE_DUA_ITEMS + "." + KEY_PRO_ID
                        + " WHERE " + TABLE_DUA_ITEMS + ".chapter_id = " + chapterId;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        try{
            if(cursor.moveToFirst()){
                do{
                    DuaModel duaModel = new DuaModel();

                    duaModel.setId(cursor.getInt(0));
                    duaModel.setDuaChapterId(cursor.getInt(1));
                    duaModel.setDuaArabic(cursor.getString(2));
                    duaModel.setDuaTranscript(cursor.getString(3));
                    duaModel.setDuaTajik(cursor.getString(4));

                    favoritesByChapter.add(duaModel);
                }while(cursor.moveToNext());
            }
        }
        finally {
            cursor.close();
        }

        Log.d("getAllDuasByChapter()", favoritesByChapter.toString());
        db.close();

        return favoritesByChapter;
    }

    /**
     * Returns true when at least one favorites row has this dua id; the quoted number is converted
     * by the INTEGER column's affinity, so '15' matches 15.
     */
    public boolean isDuaFavorited(int duaId){

        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT * FROM " + TABLE_DUA_FAVORITES + " WHERE " + KEY_DUA_ID + " = '" + duaId + "'";

        Cursor cursor = null;
        boolean Exist;

        try{
            cursor = db.rawQuery(query,null);
            Exist = (cursor.getCount() > 0);
        } finally {
            cursor.close();
        }
        db.close();

        return Exist;
    }

    /**
     * Removes every favorites row for the dua, so duplicates added by addDuaToFavorite disappear
     * together; an id with no rows deletes nothing.
     */
    public void deleteFromFavorites(int duaId){

        SQLiteDatabase db = this.getWritableDatabase();
        try{
            db.execSQL("DELETE FROM " + TABLE_DUA_FAVORITES + " WHERE " + KEY_DUA_ID + "='" + duaId + "'");
        } finally {
            db.close();
        }

        Log.d("deleted dua ", duaId + "");
    }

    /**
     * Appends a record of the date an azan was received for a prayer position; _id is assigned by
     * SQLite.
     */
    public void addReceivedAzan(SalatAzanReceivedModel salatAzanReceivedModel){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_AZAN_RECEIVED_DATE, salatAzanReceivedModel.getReceivedDate());
        values.put(KEY_AZAN_RECEIVED_SALAT, salatAzanReceivedModel.getSalatPosition());

        try {
            db.insert(TABLE_AZAN_RECEIVED, // table
                    null, //nullColumnHack
                    values); // key/value -> keys = column names/ values = column values
        } finally {
            db.close();
        }
    }

    /**
     * Returns the first record for the position; with none, the reads throw
     * CursorIndexOutOfBoundsException, so ExistAzanReceived has to be true before this is called.
     */
    public SalatAzanReceivedModel getReceivedAzan (int salatPosition) {

        SQLiteDatabase db = this.getReadableDatabase();

        String selection = KEY_AZAN_RECEIVED_SALAT + " = " + salatPosition;

        Cursor cursor = db.query(TABLE_AZAN_RECEIVED,
                COLUMNS_AZAN_RECEIVED,
                selection,
                null,
                null,
                null,
                null,
                null);

        SalatAzanReceivedModel salatAzanReceivedModel = new SalatAzanReceivedModel();
        try{
            cursor.moveToFirst();

            salatAzanReceivedModel.setId(cursor.getInt(0));
            salatAzanReceivedModel.setReceivedDate(cursor.getString(1));
            salatAzanReceivedModel.setSalatPosition(cursor.getInt(2));
        }
        finally {
            cursor.close();
        }

        db.close();

        return salatAzanReceivedModel;
    }

    /**
     * True when any record exists for the position; the quoted value is converted to an integer to
     * match the INTEGER received_salat column.
     */
    public boolean ExistAzanReceived(int salatPosition) {

        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT * FROM " + TABLE_AZAN_RECEIVED + " WHERE " + KEY_AZAN_RECEIVED_SALAT + " = '" + salatPosition + "'";

        Cursor cursor = null;
        boolean Exist;

        try{
            cursor = db.rawQuery(query, null);
            Exist = (cursor.getCount() > 0);
        }
        finally {
            cursor.close();
        }

        db.close();

        return Exist;
    }

    /**
     * Updates only the received date, on every record with the model's position; if none exists
     * nothing changes, so the first record for a position has to come from addReceivedAzan.
     */
    public void updateAzanReceived(SalatAzanReceivedModel salatAzanReceivedModel)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_AZAN_RECEIVED_DATE, salatAzanReceivedModel.getReceivedDate());

        try {
            db.update(TABLE_AZAN_RECEIVED,
                    values,
                    KEY_AZAN_RECEIVED_SALAT + "=" + salatAzanReceivedModel.getSalatPosition(),
                    null);
        } finally {
            db.close();
        }
    }

    // Takvim Table Functions
    public void addToTakvim(RamazonModel ramazonModel)
    {
        Log.d("AddToTakvim",ramazonModel.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // The model id goes into pos, which getTakvim searches on and the readers return as the
        // model id; the table's own id is generated separately.
        values.put(KEY_TAKVIM_POSITION, ramazonModel.getId());
        values.put(KEY_TAKVIM_DATE, ramazonModel.getDate());
        values.put(KEY_TAKVIM_SUBH, ramazonModel.getSubh());
        values.put(KEY_TAKVIM_IFTOR, ramazonModel.getIftor());
        values.put(KEY_TAKVIM_CITY, ramazonModel.getCity());
        values.put(KEY_TAKVIM_DAY, ramazonModel.getDay());

        try {
            db.insert(TABLE_TAKVIM, // table
                    null, //nullColumnHack
                    values); // key/value -> keys = column names/ values = column values
        } finally {
            db.close();
        }
    }

    /**
     * Returns every takvim row for the city. The Integer is concatenated as text, so a null city
     * gives city = null, which SQL evaluates as unknown for every row, yielding an empty list.
     */
    public List<RamazonModel> getAllTakvimFromDb(Integer city)
    {
        List<RamazonModel> ramazonModels = new LinkedList<>();

        String query = "SELECT  * FROM " + TABLE_TAKVIM + " WHERE " +
                KEY_TAKVIM_CITY + " = " + city;

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(query, null);

        try{
            if(cursor.moveToFirst()){
                do{
                    RamazonModel ramazonModel = new RamazonModel();
                    // Index 1 is pos, not the autoincrement id at index 0, so the model gets back
                    // the id that was passed to addToTakvim.
                    ramazonModel.setId(cursor.getInt(1));
                    ramazonModel.setDate(cursor.getString(2));
                    ramazonModel.setSubh(cursor.getString(3));
                    ramazonModel.setIftor(cursor.getString(4));
                    ramazonModel.setCity(cursor.getInt(5));
                    ramazonModel.setDay(cursor.getString(6));
                    ramazonModels.add(ramazonModel);
                }while(cursor.moveToNext());
            }
        }
        finally {
            cursor.close();
        }

        db.close();

        return ramazonModels;
    }

    // Clear Takvim
    public void TruncateTableTakvim(){

        // Removes the takvim rows of every city at once; ExistCityHasTakvim returns false for all
        // cities afterwards.
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "delete from " + TABLE_TAKVIM;
        try {
            db.execSQL(query);
        }
        finally {
            db.close();
        }
    }

    // Clear City
    public void TruncateTableCity(){

        // Removes all saved cities, so ExistCity returns false for every id afterwards.
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "delete from " + TABLE_CITY;
        try {
            db.execSQL(query);
        }

        finally {
            db.close();
        }
    }


    /**
     * Finds the row with this pos for the city; both values are bound as text and converted to
     * integers by the INTEGER columns, so pos "5" matches 5. If the city has no such row, the
     * reads throw CursorIndexOutOfBoundsException.
     */
    public RamazonModel getTakvim(String pos,Integer city)
    {

        SQLiteDatabase db = this.getReadableDatabase();

        String selection = KEY_TAKVIM_POSITION + " = ?" + " AND " + KEY_TAKVIM_CITY + " = ?";

        String[] selectionArgs = {pos, String.valueOf(city)};

        Cursor cursor = db.query(TABLE_TAKVIM,
                COLUMNS_TAKVIM,
                selection,
                selectionArgs,
                null,
                null,
                null,
                null);

        RamazonModel ramazonModel = new RamazonModel();
        try{
            cursor.moveToFirst();

            ramazonModel.setId(cursor.getInt(1));
            ramazonModel.setDate(cursor.getString(2));
            ramazonModel.setSubh(cursor.getString(3));
            ramazonModel.setIftor(cursor.getString(4));
            ramazonModel.setCity(cursor.getInt(5));
            ramazonModel.setDay(cursor.getString(6));
        }
        finally {
            cursor.close();
        }

        db.close();

        return ramazonModel;
    }

    // Does city have Takvim inside the DB?
    public boolean ExistCityHasTakvim(Integer city){

        // True when the city has any takvim row; the quoted city id is converted to the INTEGER
        // type of the column, so '7' matches 7.
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT * FROM " + TABLE_TAKVIM + " WHERE " + KEY_TAKVIM_CITY + " = '" + city + "'";

        Cursor cursor = null;
        boolean Exist;

        try{
            cursor = db.rawQuery(query, null);
            Exist = (cursor.getCount() > 0);
        }
        finally {
            cursor.close();
        }

        db.close();

        return Exist;
    }

    // Add To City
    public void addToCity(CityModel cityModel)
    {
        Log.d("AddToCity",cityModel.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // Only city_id and the name are stored; the local id comes from AUTOINCREMENT.
        values.put(KEY_CITY_ID, cityModel.getCityId());
        values.put(KEY_CITY_NAME, cityModel.getCityName());

        try {
            db.insert(TABLE_CITY, // table
                    null, //nullColumnHack
                    values); // key/value -> keys = column names/ values = column values
        } finally {
            db.close();
        }
    }

    /**
     * Returns every saved city with city_id from index 1 and the name from index 2; the local row
     * id at index 0 is not copied.
     */
    public List<CityModel> getAllCitiesFromDb()
    {
        List<CityModel> cityModels = new LinkedList<>();

        SQLiteDatabase db = this.getWritableDatabase();

        String query = "SELECT  * FROM " + TABLE_CITY;

        Cursor cursor = db.rawQuery(query, null);

        try{
            if(cursor.moveToFirst()){
                do{
                    CityModel cityModel = new CityModel();
                    cityModel.setCityId(cursor.getInt(1));
                    cityModel.setCityName(cursor.getString(2));
                    cityModels.add(cityModel);
                }while(cursor.moveToNext());
            }
        }
        finally {
            cursor.close();
        }

        db.close();

        return cityModels;
    }

    // Does city have been saved?
    public boolean ExistCity(Integer cityId){

        // True when any saved row has this city_id, which lets a caller skip addToCity for a city
        // already stored. A null cityId becomes the text 'null', which never equals an integer
        // city_id.
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT * FROM " + TABLE_CITY + " WHERE " + KEY_CITY_ID + " = '" + cityId + "'";

        Cursor cursor = null;
        boolean Exist;

        try{
            cursor = db.rawQuery(query, null);
            Exist = (cursor.getCount() > 0);
        }
        finally {
            cursor.close();
        }

        db.close();

        return Exist;
    }

}
