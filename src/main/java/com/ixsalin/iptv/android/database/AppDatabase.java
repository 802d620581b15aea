/*
 * A SQLite store, reached through one shared helper, keeps saved server connections and their
 * account info. For each connection it also keeps the categories, live channels, movies, series
 * and programme guide loaded from that server, plus local state: favourites, recents, recordings,
 * reminders and home-screen menus. Loaders replace a connection's rows wholesale inside a
 * transaction and store the JSON field values as text. Several readers rebuild models by turning
 * each cursor row into a Gson JsonObject, so columns map to model fields by name. Content rows are
 * tied to a connection through connection_id, the uid that insertConnection gets back from the
 * connections table. The favourite, archive and default-channel flags are extra columns on the
 * content rows themselves, so reloading a connection's content resets them.
 */
package com.ixsalin.iptv.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.EPGModel;
import com.ixsalin.iptv.android.models.ExternalPlayerModel;
import com.ixsalin.iptv.android.models.LiveChannel247WithEpgModel;
import com.ixsalin.iptv.android.models.LiveChannelModel;
import com.ixsalin.iptv.android.models.LiveChannelModel247;
import com.ixsalin.iptv.android.models.LiveChannelModelforsc;
import com.ixsalin.iptv.android.models.LiveChannelWithEpgModel;
import com.ixsalin.iptv.android.models.MenuModel;
import com.ixsalin.iptv.android.models.SeriesModel;
import com.ixsalin.iptv.android.models.VodModel;
import com.ixsalin.iptv.android.models.XstreamUserInfoModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's database: saved connections, their account info, and the categories and streams
 * loaded from each connection's server.
 */
public class AppDatabase extends SQLiteOpenHelper {

    /**
     * File name that SQLiteOpenHelper opens, or creates in the app's database directory.
     */
    private static final String NAME = "app.db";
    /**
     * Raising this makes onUpgrade run on existing installs, which drops every table, saved
     * connections included, and rebuilds the empty schema with its default menus.
     */
    private static final int VERSION = 3;

    /**
     * Table names are concatenated straight into SQL by the methods below, so they must stay plain
     * identifiers.
     */
    public static final String CONNECTIONS = "connections";
    public static final String USER_INFO = "xstream_user_info";
    public static final String CATEGORIES = "categories";
    public static final String LIVE_STREAMS = "live_streams";
    public static final String VOD_STREAMS = "vod_streams";
    public static final String SERIES = "series";
    public static final String MENUS = "menus";
    public static final String EPG = "epg";
    public static final String RECENTS = "recents";
    public static final String RECORDINGS = "recordings";
    public static final String REMINDERS = "reminders";
    public static final String EXTERNAL_PLAYERS = "external_players";
    // Columns that hold a yes/no flag
    private static final java.util.Set<String> FLAGS = new java.util.HashSet<>(java.util.Arrays.asList(
            "favourite", "channelarchive", "default_channel", "parental_control"));
    // The category name that stands for every category
    public static final String ALL_CATEGORIES = "all";

    /**
     * Order matters here: connectionOf reads the cursor by position, so index 0 is uid, 14 is
     * is_default_login_profile and 22 is default_series_category. A new column has to be added
     * here, in valuesOf, in connectionOf at the matching index, and in onCreate.
     */
    private static final String[] CONNECTION_COLUMNS = {"uid", "friendly_name", "domain_url", "username",
            "password", "type", "epg_mode", "epg_offset", "group_channel_numbering", "online", "expire_date",
            "one_stream", "xstream_time_zone", "one_stream_token", "is_default_login_profile", "mac_key",
            "epg_url", "vod_url", "parent_profile_id", "codelogindata", "default_live_category", "default_vod_category",
            "default_series_category"};
    // Columns of each content table, as the Xtream API names its fields
    public static final String[] LIVE_COLUMNS = {"stream_id", "num", "name", "stream_icon", "epg_channel_id",
            "category_id", "category_name", "tv_archive", "tv_archive_duration", "added"};
    /**
     * onCreate makes one TEXT column per name, and callers of replaceContent pass the same array
     * to pick which JSON fields of each movie are stored; fields not listed are dropped.
     */
    public static final String[] VOD_COLUMNS = {"stream_id", "num", "name", "stream_icon", "rating", "added",
            "category_id", "category_name", "container_extension"};
    /**
     * Series rows are keyed by series_id rather than stream_id, which is why updateSeriesFavourite
     * and getRecentHistory filter on that column.
     */
    public static final String[] SERIES_COLUMNS = {"series_id", "num", "name", "stream_icon", "plot", "genre",
            "rating", "category_id", "category_name", "last_modified"};

    /**
     * Shared converter that turns the JsonObjects built from cursor rows into model objects,
     * matching keys to field names.
     */
    private static final Gson GSON = new Gson();
    /**
     * The cached helper, replaced only inside getInstance.
     */
    private static AppDatabase instance;
    /**
     * The application context this helper was built with; getInstance compares it to decide
     * whether the cached helper can be reused.
     */
    private final Context appContext;

    /**
     * Private so every caller goes through getInstance.
     */
    private AppDatabase(Context appContext) {
        super(appContext, NAME, null, VERSION);
        this.appContext = appContext;
    }

    // One database per application
    public static synchronized AppDatabase getInstance(Context context) {
        // A new helper is made when none exists or the cached one was built for a different
        // application context; synchronized keeps two threads from building two helpers at once.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new AppDatabase(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Runs when the database has no schema yet, and again from onUpgrade after the tables are
     * dropped; it ends by seeding the menus so getMenuList never starts empty.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + CONNECTIONS + " (uid INTEGER PRIMARY KEY AUTOINCREMENT, friendly_name TEXT,"
                + " domain_url TEXT, username TEXT, password TEXT, type TEXT, epg_mode TEXT, epg_offset TEXT,"
                + " group_channel_numbering TEXT, online INTEGER, expire_date INTEGER, one_stream INTEGER,"
                + " xstream_time_zone TEXT, one_stream_token TEXT, is_default_login_profile INTEGER,"
                + " mac_key INTEGER, epg_url TEXT, vod_url TEXT, parent_profile_id INTEGER, codelogindata TEXT, default_live_category TEXT,"
                + " default_vod_category TEXT, default_series_category TEXT)");
        db.execSQL("CREATE TABLE " + USER_INFO + " (connection_id INTEGER PRIMARY KEY, user_name TEXT,"
                + " account_status TEXT, is_trial TEXT, active_connection TEXT, created_at TEXT, timezone TEXT,"
                + " url TEXT, port TEXT, https_port TEXT, server_protocol TEXT, rtmp_port TEXT,"
                + " timestamp_now TEXT, time_now TEXT, expiry_date TEXT)");
        db.execSQL("CREATE TABLE " + CATEGORIES + " (connection_id INTEGER, media_type TEXT, category_id TEXT,"
                + " category_name TEXT)");
        // contentTable creates every stream column as TEXT; the three flags are added afterwards
        // as INTEGER with default 0, so a row inserted without them, as replaceContent does,
        // starts unflagged.
        db.execSQL(contentTable(LIVE_STREAMS, LIVE_COLUMNS));
        db.execSQL("ALTER TABLE " + LIVE_STREAMS + " ADD COLUMN favourite INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE " + LIVE_STREAMS + " ADD COLUMN channelarchive INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE " + LIVE_STREAMS + " ADD COLUMN default_channel INTEGER DEFAULT 0");
        // Guide rows carry connection_id so replaceEpg can drop one connection's guide without
        // touching the others.
        db.execSQL("CREATE TABLE " + EPG + " (connection_id INTEGER, epg_channel_id TEXT, start_time INTEGER,"
                + " end_time INTEGER, programme_title TEXT, programme_desc TEXT)");
        db.execSQL("CREATE TABLE " + RECENTS + " (connection_id INTEGER, media_type TEXT, stream_id TEXT, name TEXT,"
                + " stream_icon TEXT, played_at INTEGER)");
        db.execSQL("CREATE TABLE " + RECORDINGS + " (connection_id INTEGER, name TEXT, url TEXT, started_at INTEGER)");
        // Reminders get their own uid, which deleteByUid uses to remove a single reminder.
        db.execSQL("CREATE TABLE " + REMINDERS + " (uid INTEGER PRIMARY KEY AUTOINCREMENT, connection_id INTEGER,"
                + " stream_id TEXT, name TEXT, stream_icon TEXT, epg_channel_id TEXT, programme_title TEXT,"
                + " start_time INTEGER, end_time INTEGER)");
        db.execSQL("CREATE TABLE " + EXTERNAL_PLAYERS + " (player_name TEXT, player_package_name TEXT)");
        // Movies and series get only the favourite flag; the archive and default-channel flags
        // exist on live channels alone.
        db.execSQL(contentTable(VOD_STREAMS, VOD_COLUMNS));
        db.execSQL("ALTER TABLE " + VOD_STREAMS + " ADD COLUMN favourite INTEGER DEFAULT 0");
        db.execSQL(contentTable(SERIES, SERIES_COLUMNS));
        db.execSQL("ALTER TABLE " + SERIES + " ADD COLUMN favourite INTEGER DEFAULT 0");
        // getMenuList orders by this autoincrement uid, so menus come back in the order of the
        // arrays below.
        db.execSQL("CREATE TABLE " + MENUS + " (uid INTEGER PRIMARY KEY AUTOINCREMENT, menu_name TEXT,"
                + " menu_constant INTEGER, menu_shown INTEGER)");
        // The home screen's favourite menus, the first five shown
        String[] names = {"Search", "Live TV", "EPG", "Movies", "Series", "Recent", "Favourites", "Settings", "Catch up"};
        // Paired with names by index; both arrays must keep the same length because the loop reads
        // them with the same index.
        int[] constants = {1, 2, 3, 4, 5, 8, 9, 10, 11};
        for (int i = 0; i < names.length; i++) {
            ContentValues values = new ContentValues();
            values.put("menu_name", names[i]);
            values.put("menu_constant", constants[i]);
            // Only indexes 0 to 4 start shown, Search through Series; the Boolean is stored as 1
            // or 0, which getMenuList reads back with getInt != 0.
            values.put("menu_shown", i < 5);
            db.insert(MENUS, null, values);
        }
    }

    /**
     * For the series table this yields "CREATE TABLE series (connection_id INTEGER, series_id
     * TEXT, num TEXT, ...)". Because every content column is TEXT, numeric sorts elsewhere need
     * CAST.
     */
    private static String contentTable(String table, String[] columns) {
        StringBuilder sql = new StringBuilder("CREATE TABLE " + table + " (connection_id INTEGER");
        for (String column : columns) {
            sql.append(", ").append(column).append(" TEXT");
        }
        return sql.append(")").toString();
    }

    /**
     * Any version change, from any old version, wipes all data. The list must name every table
     * onCreate creates, or onCreate fails on a table that already exists.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : new String[]{CONNECTIONS, USER_INFO, CATEGORIES, LIVE_STREAMS, VOD_STREAMS, SERIES, MENUS,
                EPG, RECENTS, RECORDINGS, REMINDERS, EXTERNAL_PLAYERS}) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }

    /**
     * Sorted by uid, which is the order the connections were inserted.
     */
    public List<ConnectionInfoModel> getAllConnections() {
        List<ConnectionInfoModel> connections = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(CONNECTIONS, CONNECTION_COLUMNS, null, null, null, null, "uid")) {
            while (c.moveToNext()) {
                connections.add(connectionOf(c));
            }
        }
        return connections;
    }

    /**
     * Returns null when no row has the uid.
     */
    public ConnectionInfoModel getConnectionById(long uid) {
        try (Cursor c = getReadableDatabase().query(CONNECTIONS, CONNECTION_COLUMNS, "uid = ?",
                new String[]{String.valueOf(uid)}, null, null, null)) {
            return c.moveToFirst() ? connectionOf(c) : null;
        }
    }

    // The uid of the connection with this name and server URL, or -1
    public long getConnectionId(String friendlyName, String domainUrl) {
        // Both values must match exactly; if several rows share the pair, whichever SQLite returns
        // first wins.
        try (Cursor c = getReadableDatabase().query(CONNECTIONS, new String[]{"uid"},
                "friendly_name = ? AND domain_url = ?", new String[]{friendlyName, domainUrl}, null, null, null)) {
            return c.moveToFirst() ? c.getLong(0) : -1;
        }
    }

    public void insertConnection(ConnectionInfoModel connection) {
        // valuesOf leaves out uid, so AUTOINCREMENT assigns it. insert returns the new row id, or
        // -1 when the insert fails, and either value is stored on the model for the caller to
        // check.
        connection.setUid(getWritableDatabase().insert(CONNECTIONS, null, valuesOf(connection)));
    }

    public void updateConnection(ConnectionInfoModel connection) {
        // Overwrites every stored column of that uid with the model's values; when the uid is
        // unknown, no row changes.
        getWritableDatabase().update(CONNECTIONS, valuesOf(connection), "uid = ?",
                new String[]{String.valueOf(connection.getUid())});
    }

    public void updateConnection(ConnectionInfoModel connection, boolean isDefaultLoginProfile) {
        // The flag is set on the caller's own model before saving, so that object matches what is
        // stored.
        connection.setIs_default_login_profile(isDefaultLoginProfile);
        updateConnection(connection);
    }

    public void saveXstreamUserInfo(XstreamUserInfoModel info) {
        ContentValues values = new ContentValues();
        values.put("connection_id", info.getConnection_id());
        values.put("user_name", info.getUser_name());
        values.put("account_status", info.getAccount_status());
        values.put("is_trial", info.getIs_trial());
        values.put("active_connection", info.getActive_connection());
        values.put("created_at", info.getCreated_at());
        values.put("timezone", info.getTimezone());
        values.put("url", info.getUrl());
        values.put("port", info.getPort());
        values.put("https_port", info.getHttps_port());
        values.put("server_protocol", info.getServer_protocol());
        values.put("rtmp_port", info.getRtmp_port());
        values.put("timestamp_now", info.getTimestamp_now());
        values.put("time_now", info.getTime_now());
        values.put("expiry_date", info.getExpiry_date());
        // connection_id is the primary key, so CONFLICT_REPLACE swaps out any earlier row for the
        // connection: each connection keeps at most one account row, fully overwritten on every
        // save.
        getWritableDatabase().insertWithOnConflict(USER_INFO, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Replaces a connection's categories of one media type ("live", "vod" or "series") with the
     * server's list.
     */
    public void replaceCategories(long connectionId, String mediaType, JSONArray categories) {
        SQLiteDatabase db = getWritableDatabase();
        // The delete and the inserts share one transaction; if parsing fails midway,
        // endTransaction runs without setTransactionSuccessful, rolls back, and the previous
        // categories stay.
        db.beginTransaction();
        try {
            db.delete(CATEGORIES, "connection_id = ? AND media_type = ?",
                    new String[]{String.valueOf(connectionId), mediaType});
            // Rows go in array order, and categories() reads them back by rowid, so the server's
            // order is kept.
            for (int i = 0; i < categories.length(); i++) {
                JSONObject category = categories.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("connection_id", connectionId);
                values.put("media_type", mediaType);
                // optString returns an empty string for a missing field instead of throwing, so a
                // category without an id is stored with "".
                values.put("category_id", category.optString("category_id"));
                values.put("category_name", category.optString("category_name"));
                db.insert(CATEGORIES, null, values);
            }
            db.setTransactionSuccessful();
        } catch (org.json.JSONException e) {
            // JSONException is checked, so it is rethrown unchecked; the rollback still happens in
            // finally.
            throw new IllegalArgumentException(e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Replaces a connection's rows of one content table with the server's items, keeping the
     * table's columns of each item.
     */
    public void replaceContent(long connectionId, String table, String[] columns, JSONArray items) {
        // table and columns go into the SQL as written, so callers pair a table constant with its
        // matching array: LIVE_STREAMS with LIVE_COLUMNS, VOD_STREAMS with VOD_COLUMNS, SERIES
        // with SERIES_COLUMNS.
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // Every row of the connection is removed, flag columns included. Reinserted rows take
            // the flags' default of 0, so favourites, archive marks and the default channel are
            // cleared by each reload.
            db.delete(table, "connection_id = ?", new String[]{String.valueOf(connectionId)});
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("connection_id", connectionId);
                for (String column : columns) {
                    // Missing fields and JSON nulls are skipped, so their column stays NULL and
                    // readers get null for it.
                    if (item.has(column) && !item.isNull(column)) {
                        // On Android, org.json's getString coerces non-string values, so a number
                        // such as 12 is stored as the text "12".
                        values.put(column, item.getString(column));
                    }
                }
                db.insert(table, null, values);
            }
            db.setTransactionSuccessful();
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        } finally {
            db.endTransaction();
        }
    }

    // Rows of a content table for a connection, for counting what a data load stored
    public int countContent(long connectionId, String table) {
        // queryNumEntries returns a long, narrowed to int. The table name is concatenated into SQL
        // like any other table argument.
        return (int) android.database.DatabaseUtils.queryNumEntries(getReadableDatabase(), table,
                "connection_id = ?", new String[]{String.valueOf(connectionId)});
    }

    /**
     * Booleans are stored as 1 or 0; connectionOf turns them back with getInt != 0.
     */
    private static ContentValues valuesOf(ConnectionInfoModel connection) {
        ContentValues values = new ContentValues();
        values.put("friendly_name", connection.getFriendly_name());
        values.put("domain_url", connection.getDomain_url());
        values.put("username", connection.getUsername());
        values.put("password", connection.getPassword());
        values.put("type", connection.getType());
        values.put("epg_mode", connection.getEpg_mode());
        values.put("epg_offset", connection.getEpg_offset());
        values.put("group_channel_numbering", connection.getGroup_channel_numbering());
        values.put("online", connection.isOnline());
        values.put("expire_date", connection.getExpire_date());
        values.put("one_stream", connection.isOneStream());
        values.put("xstream_time_zone", connection.getXstreamTimeZone());
        values.put("one_stream_token", connection.getOneStreamToken());
        values.put("is_default_login_profile", connection.isIs_default_login_profile());
        values.put("mac_key", connection.isMacKey());
        values.put("epg_url", connection.getEpg_url());
        values.put("vod_url", connection.getVod_url());
        values.put("parent_profile_id", connection.getParent_profile_id());
        values.put("codelogindata", connection.getCodelogindata());
        values.put("default_live_category", connection.getDefaultLiveCategoryL19());
        values.put("default_vod_category", connection.getDefaultVodCategoryL19());
        values.put("default_series_category", connection.getDefaultSeriesCategoryL19());
        return values;
    }

    /**
     * The cursor's columns must follow CONNECTION_COLUMNS in order, because every value is read by
     * position.
     */
    private static ConnectionInfoModel connectionOf(Cursor c) {
        ConnectionInfoModel connection = new ConnectionInfoModel();
        connection.setUid(c.getLong(0));
        connection.setFriendly_name(c.getString(1));
        connection.setDomain_url(c.getString(2));
        connection.setUsername(c.getString(3));
        connection.setPassword(c.getString(4));
        connection.setType(c.getString(5));
        connection.setEpg_mode(c.getString(6));
        connection.setEpg_offset(c.getString(7));
        connection.setGroup_channel_numbering(c.getString(8));
        connection.setOnline(c.getInt(9) != 0);
        connection.setExpire_date(c.getLong(10));
        connection.setOneStream(c.getInt(11) != 0);
        connection.setXstreamTimeZone(c.getString(12));
        connection.setOneStreamToken(c.getString(13));
        connection.setIs_default_login_profile(c.getInt(14) != 0);
        connection.setMacKey(c.getInt(15) != 0);
        connection.setEpg_url(c.getString(16));
        connection.setVod_url(c.getString(17));
        connection.setParent_profile_id(c.getLong(18));
        connection.setCodelogindata(c.getString(19));
        connection.setDefaultLiveCategoryL19(c.getString(20));
        connection.setDefaultVodCategoryL19(c.getString(21));
        connection.setDefaultSeriesCategoryL19(c.getString(22));
        return connection;
    }

    /**
     * Each count covers every stored row of the connection for one table, whatever its category.
     */
    public int countLive(long connectionId) {
        return countContent(connectionId, LIVE_STREAMS);
    }

    public int countMovies(long connectionId) {
        return countContent(connectionId, VOD_STREAMS);
    }

    public int countSeries(long connectionId) {
        return countContent(connectionId, SERIES);
    }

    // 24/7 channels: the live channels of the categories named 24/7
    public int count247(long connectionId) {
        // With % on both sides, LIKE matches any category name containing "24/7", such as "Movies
        // 24/7" or "24/7 Kids". Channels are counted, not categories.
        return (int) android.database.DatabaseUtils.queryNumEntries(getReadableDatabase(), LIVE_STREAMS,
                "connection_id = ? AND category_name LIKE ?", new String[]{String.valueOf(connectionId), "%24/7%"});
    }

    /**
     * Live categories without the leading "all" entry.
     */
    public List<LiveChannelModel> getLiveCategories(long connectionId) {
        return getLiveCategories(connectionId, false, "live");
    }

    /**
     * A connection's categories of one media type, as models holding the category id and name;
     * with withAll, led by the "all" category that stands for every category.
     */
    public List<LiveChannelModel> getLiveCategories(long connectionId, boolean withAll, String mediaType) {
        // LiveChannelModel serves here only as a holder for a category's id and name.
        return categories(connectionId, mediaType, withAll, LiveChannelModel.class);
    }

    public List<VodModel> getVodCategories(long connectionId) {
        return getVodCategories(connectionId, false);
    }

    public List<VodModel> getVodCategories(long connectionId, boolean withAll) {
        return categories(connectionId, "vod", withAll, VodModel.class);
    }

    public List<SeriesModel> getSeriesCategories(long connectionId) {
        return getSeriesCategories(connectionId, false);
    }

    public List<SeriesModel> getSeriesCategories(long connectionId, boolean withAll) {
        return categories(connectionId, "series", withAll, SeriesModel.class);
    }

    /**
     * With withAll, a server list of News then Sports comes back as all, News, Sports. Rows are
     * read in rowid order, the order replaceCategories inserted them.
     */
    private <T> List<T> categories(long connectionId, String mediaType, boolean withAll, Class<T> type) {
        List<T> categories = new ArrayList<>();
        if (withAll) {
            categories.add(category(type, ALL_CATEGORIES, ALL_CATEGORIES));
        }
        try (Cursor c = getReadableDatabase().query(CATEGORIES, new String[]{"category_id", "category_name"},
                "connection_id = ? AND media_type = ?", new String[]{String.valueOf(connectionId), mediaType},
                null, null, "rowid")) {
            while (c.moveToNext()) {
                categories.add(category(type, c.getString(0), c.getString(1)));
            }
        }
        return categories;
    }

    /**
     * Going through JSON lets one method fill any of the three model types without setters. Only
     * fields whose names match category_id and category_name get values; the rest keep their
     * defaults.
     */
    private static <T> T category(Class<T> type, String id, String name) {
        JsonObject json = new JsonObject();
        json.addProperty("category_id", id);
        json.addProperty("category_name", name);
        return GSON.fromJson(json, type);
    }

    // The channels of a category, each with its programme guide
    public List<LiveChannelWithEpgModel> getLiveEpg(long connectionId, String categoryName) {
        // No guide list is attached here, unlike getChannelsWithEpg.
        List<LiveChannelWithEpgModel> channels = new ArrayList<>();
        for (LiveChannelModel channel : getLiveByCategory(connectionId, categoryName)) {
            LiveChannelWithEpgModel withEpg = new LiveChannelWithEpgModel();
            withEpg.setLiveTVModel(channel);
            channels.add(withEpg);
        }
        return channels;
    }

    public List<LiveChannelModel> getLiveByCategory(long connectionId, String categoryName) {
        // num is TEXT, so the cast gives numeric order: "2", "10" and "9" sort as 2, 9, 10, where
        // text order would give "10", "2", "9". Non-numeric text casts to 0 and sorts first.
        return content(LIVE_STREAMS, LiveChannelModel.class, connectionId, "category_name", categoryName, "CAST(num AS INTEGER)");
    }

    // A category's movies, or with ALL_CATEGORIES every movie, the most recently added first
    public List<VodModel> getVodByCategory(long connectionId, String categoryName) {
        // added is cast so the largest value comes first numerically rather than by text
        // comparison.
        return content(VOD_STREAMS, VodModel.class, connectionId, "category_name", categoryName, "CAST(added AS INTEGER) DESC");
    }

    // A category's series, or with ALL_CATEGORIES every series, the most recently changed first
    public List<SeriesModel> getSeries(long connectionId, String categoryName) {
        return content(SERIES, SeriesModel.class, connectionId, "category_name", categoryName, "CAST(last_modified AS INTEGER) DESC");
    }

    // A category's movies, by name when sorted, else in the server's order
    public List<VodModel> getVodByCategoryId(long connectionId, String categoryId, boolean sorted) {
        // Sorting by name uses SQLite's default binary collation, which puts uppercase before
        // lowercase: "Zulu" sorts ahead of "alpha".
        return content(VOD_STREAMS, VodModel.class, connectionId, "category_id", categoryId, sorted ? "name" : "CAST(num AS INTEGER)");
    }

    public List<SeriesModel> getSeriesByCategoryId(long connectionId, String categoryId, boolean sorted) {
        return content(SERIES, SeriesModel.class, connectionId, "category_id", categoryId, sorted ? "name" : "CAST(num AS INTEGER)");
    }

    /**
     * Shared reader that selects every column of the matching rows and turns each row into a model
     * through Gson, so model fields must be named after table columns.
     */
    private <T> List<T> content(String table, Class<T> type, long connectionId, String column, String value, String order) {
        List<T> items = new ArrayList<>();
        // A value equal to ALL_CATEGORIES drops the column filter and returns every row of the
        // connection.
        boolean all = ALL_CATEGORIES.equals(value);
        // A column "name LIKE" gives "connection_id = ? AND name LIKE ?", and "category_id" gives
        // "connection_id = ? AND category_id = ?". Only the value is bound; the column text goes
        // into the SQL as written.
        String selection = "connection_id = ?" + (all ? "" : " AND " + column + (column.endsWith(" LIKE") ? " ?" : " = ?"));
        String[] args = all ? new String[]{String.valueOf(connectionId)} : new String[]{String.valueOf(connectionId), value};
        // order is used as the raw ORDER BY clause; null leaves the row order to SQLite.
        try (Cursor c = getReadableDatabase().query(table, null, selection, args, null, null, order)) {
            while (c.moveToNext()) {
                JsonObject json = new JsonObject();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    // Flag columns hold 0 or 1 and become JSON booleans, so boolean model fields
                    // get true or false. Every other column, connection_id included, goes in as
                    // text, and NULLs as JSON null.
                    if (FLAGS.contains(c.getColumnName(i))) {
                        json.addProperty(c.getColumnName(i), c.getInt(i) != 0);
                    } else {
                        json.addProperty(c.getColumnName(i), c.getString(i));
                    }
                }
                items.add(GSON.fromJson(json, type));
            }
        }
        return items;
    }

    /**
     * Menus come back in uid order, the order onCreate seeded them.
     */
    public List<MenuModel> getMenuList() {
        List<MenuModel> menus = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(MENUS, new String[]{"uid", "menu_name", "menu_constant", "menu_shown"},
                null, null, null, null, "uid")) {
            while (c.moveToNext()) {
                MenuModel menu = new MenuModel();
                menu.setUid(c.getLong(0));
                menu.setMenuName(c.getString(1));
                menu.setMenuConstant(c.getInt(2));
                menu.setMenuShown(c.getInt(3) != 0);
                menus.add(menu);
            }
        }
        return menus;
    }

    public void updateMenu(MenuModel menu) {
        ContentValues values = new ContentValues();
        // Only menu_shown is written, so names and constants never change after onCreate.
        values.put("menu_shown", menu.isMenuShown());
        getWritableDatabase().update(MENUS, values, "uid = ?", new String[]{String.valueOf(menu.getUid())});
    }

    public XstreamUserInfoModel getUserInfo(long connectionId) {
        // Returns null when no account row was ever saved for the connection; every column,
        // numbers included, is read as text.
        try (Cursor c = getReadableDatabase().query(USER_INFO, null, "connection_id = ?",
                new String[]{String.valueOf(connectionId)}, null, null, null)) {
            if (!c.moveToFirst()) return null;
            JsonObject json = new JsonObject();
            for (int i = 0; i < c.getColumnCount(); i++) {
                json.addProperty(c.getColumnName(i), c.getString(i));
            }
            return GSON.fromJson(json, XstreamUserInfoModel.class);
        }
    }

    /**
     * Replaces the programme guide of a connection's channels.
     */
    public void replaceEpg(long connectionId, List<ContentValues> programmes) {
        SQLiteDatabase db = getWritableDatabase();
        // The delete and all inserts commit together; an exception before setTransactionSuccessful
        // rolls back to the previous guide.
        db.beginTransaction();
        try {
            db.delete(EPG, "connection_id = ?", new String[]{String.valueOf(connectionId)});
            for (ContentValues programme : programmes) {
                // The caller's ContentValues are changed in place by adding connection_id; their
                // keys must be EPG column names.
                programme.put("connection_id", connectionId);
                db.insert(EPG, null, programme);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // A channel's programmes in start order; a time of -1 leaves that end of the range open
    public List<EPGModel> getEpgList(String epgChannelId, long from, long to) {
        List<EPGModel> programmes = new ArrayList<>();
        // A null channel id returns an empty list without querying.
        if (epgChannelId == null) return programmes;
        // The bounds keep overlapping programmes. With from 1000 and to 2000, a programme from 900
        // to 1100 is kept because it ends after 1000 and starts before 2000, while one from 800 to
        // 1000 is not, since end_time must be strictly greater. With both at -1, only the channel
        // id filters.
        String selection = "epg_channel_id = ?" + (from == -1 ? "" : " AND end_time > " + "?") + (to == -1 ? "" : " AND start_time < ?");
        List<String> args = new ArrayList<>();
        args.add(epgChannelId);
        if (from != -1) args.add(String.valueOf(from));
        // Arguments are added in the same order as the placeholders built above.
        if (to != -1) args.add(String.valueOf(to));
        try (Cursor c = getReadableDatabase().query(EPG, new String[]{"start_time", "end_time", "programme_title", "programme_desc"},
                selection, args.toArray(new String[0]), null, null, "start_time")) {
            while (c.moveToNext()) {
                EPGModel programme = new EPGModel();
                programme.setStart_time(c.getLong(0));
                programme.setEnd_time(c.getLong(1));
                programme.setProgramme_title(c.getString(2));
                programme.setProgramme_desc(c.getString(3));
                programmes.add(programme);
            }
        }
        return programmes;
    }

    /**
     * flag is concatenated as a column name, so callers pass one of the live table's flag columns.
     * Every row of the connection with that stream_id is updated, and none if nothing matches.
     */
    private void setChannelFlag(long connectionId, String streamId, String flag, boolean value) {
        ContentValues values = new ContentValues();
        values.put(flag, value);
        getWritableDatabase().update(LIVE_STREAMS, values, "connection_id = ? AND stream_id = ?",
                new String[]{String.valueOf(connectionId), streamId});
    }

    public void setFavourite(long connectionId, String streamId, boolean favourite, String name) {
        setChannelFlag(connectionId, streamId, "favourite", favourite);
    }

    /**
     * Same update as setChannelFlag, but on the movie table.
     */
    public void updateVodFavourite(long connectionId, String streamId, boolean favourite) {
        ContentValues values = new ContentValues();
        values.put("favourite", favourite);
        getWritableDatabase().update(VOD_STREAMS, values, "connection_id = ? AND stream_id = ?",
                new String[]{String.valueOf(connectionId), streamId});
    }

    public void updateSeriesFavourite(long connectionId, String seriesId, boolean favourite) {
        ContentValues values = new ContentValues();
        values.put("favourite", favourite);
        // Series are matched on series_id, their key column.
        getWritableDatabase().update(SERIES, values, "connection_id = ? AND series_id = ?",
                new String[]{String.valueOf(connectionId), seriesId});
    }

    public void setChannelArchive(long connectionId, String streamId, boolean archive, String name) {
        setChannelFlag(connectionId, streamId, "channelarchive", archive);
    }

    // The channel that plays first; one per connection
    public void saveDefault(long connectionId, String streamId) {
        // Clearing first and then setting leaves at most one default per connection; if streamId
        // matches no row, the connection ends with none. The two updates run separately, not in
        // one transaction.
        ContentValues none = new ContentValues();
        none.put("default_channel", false);
        getWritableDatabase().update(LIVE_STREAMS, none, "connection_id = ?", new String[]{String.valueOf(connectionId)});
        setChannelFlag(connectionId, streamId, "default_channel", true);
    }

    public void addRecent(long connectionId, String mediaType, String streamId, String name, String streamIcon) {
        // Removing first keeps one row per connection, stream and media type, and the fresh
        // played_at moves a replayed item to the top of getRecentHistory.
        removeRecent(connectionId, streamId, mediaType);
        ContentValues values = new ContentValues();
        values.put("connection_id", connectionId);
        values.put("media_type", mediaType);
        values.put("stream_id", streamId);
        values.put("name", name);
        values.put("stream_icon", streamIcon);
        // Wall-clock milliseconds; getRecentHistory sorts on this, newest first.
        values.put("played_at", System.currentTimeMillis());
        getWritableDatabase().insert(RECENTS, null, values);
    }

    public void removeRecent(long connectionId, String streamId, String mediaType) {
        getWritableDatabase().delete(RECENTS, "connection_id = ? AND stream_id = ? AND media_type = ?",
                new String[]{String.valueOf(connectionId), streamId, mediaType});
    }

    public void addRecording(long connectionId, String name, String url) {
        ContentValues values = new ContentValues();
        values.put("connection_id", connectionId);
        values.put("name", name);
        values.put("url", url);
        values.put("started_at", System.currentTimeMillis());
        // Nothing stops several rows with the same name; isRecording only checks that one exists.
        getWritableDatabase().insert(RECORDINGS, null, values);
    }

    public boolean isRecording(long connectionId, String name) {
        // True when at least one recording row of the connection has exactly this name.
        return android.database.DatabaseUtils.queryNumEntries(getReadableDatabase(), RECORDINGS,
                "connection_id = ? AND name = ?", new String[]{String.valueOf(connectionId), name}) > 0;
    }

    public List<ExternalPlayerModel> getExternalPlayers() {
        List<ExternalPlayerModel> players = new ArrayList<>();
        // There is no ORDER BY, so the order is whatever SQLite returns.
        try (Cursor c = getReadableDatabase().query(EXTERNAL_PLAYERS, new String[]{"player_name", "player_package_name"},
                null, null, null, null, null)) {
            while (c.moveToNext()) {
                ExternalPlayerModel player = new ExternalPlayerModel();
                player.setPlayer_name(c.getString(0));
                player.setPlayer_package_name(c.getString(1));
                players.add(player);
            }
        }
        return players;
    }

    // A connection's channels with their guides: those of a category, all of them, or (catchup)
    // the ones whose server keeps past programmes
    public List<LiveChannelWithEpgModel> getChannelsWithEpg(long connectionId, String categoryName, boolean catchupOnly) {
        List<LiveChannelWithEpgModel> channels = new ArrayList<>();
        // Passing ALL_CATEGORIES as the category gives every channel of the connection.
        for (LiveChannelModel channel : getLiveByCategory(connectionId, categoryName)) {
            // tv_archive is stored as text, so only exactly "1" counts; "0", null or any other
            // value skips the channel.
            if (catchupOnly && !"1".equals(channel.getTv_archive())) continue;
            LiveChannelWithEpgModel withEpg = new LiveChannelWithEpgModel();
            withEpg.setLiveTVModel(channel);
            // The guide runs from the current time with no upper bound: programmes whose end_time
            // is after now, in start order.
            withEpg.setEpg_list(getEpgList(channel.getEpg_channel_id(), System.currentTimeMillis(), -1));
            channels.add(withEpg);
        }
        return channels;
    }

    // The connection's 24/7 channels (those of the 24/7 categories) with their guides
    public List<LiveChannel247WithEpgModel> getChannels247(long connectionId) {
        List<LiveChannel247WithEpgModel> channels = new ArrayList<>();
        // The column "category_name LIKE" switches content to a LIKE filter, and rows are filled
        // straight into LiveChannelModel247 through Gson.
        for (LiveChannelModel247 channel : content(LIVE_STREAMS, LiveChannelModel247.class, connectionId,
                "category_name LIKE", "%24/7%", "CAST(num AS INTEGER)")) {
            LiveChannel247WithEpgModel withEpg = new LiveChannel247WithEpgModel();
            withEpg.setLiveTVModel(channel);
            withEpg.setEpg_list(getEpgList(channel.getEpg_channel_id(), System.currentTimeMillis(), -1));
            channels.add(withEpg);
        }
        return channels;
    }

    // Live channels with their guides, each 24/7 one (of a 24/7 category) as such
    private List<BaseModel> withGuides(List<LiveChannelModel> channels) {
        List<BaseModel> models = new ArrayList<>();
        for (LiveChannelModel channel : channels) {
            // The guide is fetched before the channel is sorted into either wrapper, so both kinds
            // get the same range: programmes ending after now.
            List<EPGModel> guide = getEpgList(channel.getEpg_channel_id(), System.currentTimeMillis(), -1);
            // The category name is null-checked before contains, which matches "24/7" anywhere in
            // the name.
            if (channel.getCategory_name() != null && channel.getCategory_name().contains("24/7")) {
                LiveChannel247WithEpgModel withEpg = new LiveChannel247WithEpgModel();
                // A Gson round trip copies every field whose name exists in both model classes;
                // fields only in LiveChannelModel247 keep their defaults.
                withEpg.setLiveTVModel(GSON.fromJson(GSON.toJson(channel), LiveChannelModel247.class));
                withEpg.setEpg_list(guide);
                models.add(withEpg);
            } else {
                LiveChannelWithEpgModel withEpg = new LiveChannelWithEpgModel();
                withEpg.setLiveTVModel(channel);
                withEpg.setEpg_list(guide);
                models.add(withEpg);
            }
        }
        return models;
    }

    public List<BaseModel> getFavourites(long connectionId) {
        // The text "1" matches stored flags because SQLite converts it to a number when comparing
        // against an INTEGER column. The result holds live favourites by channel number with
        // guides, then movies by name, then series by name.
        List<BaseModel> favourites = withGuides(content(LIVE_STREAMS, LiveChannelModel.class, connectionId, "favourite", "1", "CAST(num AS INTEGER)"));
        favourites.addAll(content(VOD_STREAMS, VodModel.class, connectionId, "favourite", "1", "name"));
        favourites.addAll(content(SERIES, SeriesModel.class, connectionId, "favourite", "1", "name"));
        return favourites;
    }

    // Channels, movies and series whose name holds the query
    public List<BaseModel> searchAll(long connectionId, String query) {
        // A % or _ in the query also acts as a LIKE wildcard, and an empty query becomes "%%",
        // which matches every non-null name. SQLite's LIKE ignores case for ASCII letters, so
        // "news" finds "News".
        String like = "%" + query + "%";
        List<BaseModel> results = withGuides(content(LIVE_STREAMS, LiveChannelModel.class, connectionId, "name LIKE", like, "CAST(num AS INTEGER)"));
        results.addAll(content(VOD_STREAMS, VodModel.class, connectionId, "name LIKE", like, "name"));
        results.addAll(content(SERIES, SeriesModel.class, connectionId, "name LIKE", like, "name"));
        return results;
    }

    // What was played last first: the channels, movies and series still on the server
    public List<BaseModel> getRecentHistory(long connectionId) {
        // One content query runs per recent row, in played_at order, newest first.
        List<BaseModel> recents = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(RECENTS, new String[]{"media_type", "stream_id"}, "connection_id = ?",
                new String[]{String.valueOf(connectionId)}, null, null, "played_at DESC")) {
            while (c.moveToNext()) {
                String type = c.getString(0);
                // "movie" rows are looked up in the movie table by stream_id, "series" rows in the
                // series table by series_id, and any other type as a live channel by stream_id.
                if (type.equals("movie")) {
                    // If the item is gone after a reload, the lookup returns an empty list and the
                    // recent entry drops out of the result.
                    recents.addAll(content(VOD_STREAMS, VodModel.class, connectionId, "stream_id", c.getString(1), null));
                } else if (type.equals("series")) {
                    recents.addAll(content(SERIES, SeriesModel.class, connectionId, "series_id", c.getString(1), null));
                } else {
                    recents.addAll(withGuides(content(LIVE_STREAMS, LiveChannelModel.class, connectionId, "stream_id", c.getString(1), null)));
                }
            }
        }
        return recents;
    }

    public void clearFavourites(long connectionId) {
        ContentValues none = new ContentValues();
        none.put("favourite", false);
        // One update per content table resets the flag on every row of the connection.
        for (String table : new String[]{LIVE_STREAMS, VOD_STREAMS, SERIES}) {
            getWritableDatabase().update(table, none, "connection_id = ?", new String[]{String.valueOf(connectionId)});
        }
    }

    public void clearRecents(long connectionId) {
        // Deletes every recent entry of the connection, whatever its media type.
        getWritableDatabase().delete(RECENTS, "connection_id = ?", new String[]{String.valueOf(connectionId)});
    }

    public List<LiveChannelModelforsc> getReminders(long connectionId) {
        List<LiveChannelModelforsc> reminders = new ArrayList<>();
        // Reminders come back ordered by start_time, numerically since that column is INTEGER.
        try (Cursor c = getReadableDatabase().query(REMINDERS, null, "connection_id = ?",
                new String[]{String.valueOf(connectionId)}, null, null, "start_time")) {
            while (c.moveToNext()) {
                JsonObject json = new JsonObject();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    // Every column goes in as text, uid and times included, and Gson fills fields
                    // whose names match the columns.
                    json.addProperty(c.getColumnName(i), c.getString(i));
                }
                reminders.add(GSON.fromJson(json, LiveChannelModelforsc.class));
            }
        }
        return reminders;
    }

    public void deleteByUid(long uid) {
        // Deletes by uid alone; AUTOINCREMENT makes a uid unique across all connections, so no
        // connection filter is needed.
        getWritableDatabase().delete(REMINDERS, "uid = ?", new String[]{String.valueOf(uid)});
    }
}
