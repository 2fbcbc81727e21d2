/*
 * Keeps one process-wide registry of open SQLite databases, keyed by file name. Callers get the
 * shared instance and call init once, which creates the map and makes the base directory. They
 * then call openDatabase to open or create a file under that directory, and getDatabase to fetch
 * it back. Each open database is stored in the map inside a DbHandle wrapper.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.logging.LogHelper;
import app.support.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DbManager {
    /**
     * This boxed value serves only as the lock object for creating the singleton.
     */
    public static final Integer LOCK = 1;
    public static DbManager instance = null;

    public String basePath = null;
    public Map databases;
    public String category;
    public String subCategory;

    public static DbManager getInstance() {
        synchronized (LOCK){
            if(null == instance) {
                instance = new DbManager();
            }
        }
        return instance;
    }

    /**
     * init must run first, because the map is created there; an unknown name gives null.
     */
    public SQLiteDatabase getDatabase(final String name) {
        if (databases.containsKey(name)) {
            return ((DbHandle)databases.get(name)).getDatabase();
        }
        return null;
    }

    public String getBasePath() { return basePath + File.separator; }

    public void init(DbConfig config) {
        if (config == null) { config = new DbConfig(); }
        databases = new HashMap();
        category = "Common";
        subCategory = "DB";
        basePath = config.path;
        FileUtils.makeDirs(basePath);
    }

    /**
     * Returns true only when a new file was opened. A name already in the map gives false and is
     * never reopened, and a failed open also gives false after logging an error.
     */
    public boolean openDatabase(String name) {
        if (!databases.containsKey(name)) {
            SQLiteDatabase database = null;
            try {
                database = SQLiteDatabase.openOrCreateDatabase(String.format("%s/%s", basePath, name), null);
            } catch (SQLiteException e) {
                database = null;
            }
            if (database == null) {
                LogHelper.logError(category, subCategory, "open db file fail");
                return false;
            }
            DbHandle h = DbHandle.wrap(database);
            databases.put(name, h);
            return true;
        }
        return false;
    }

    /// \class DbHandle
    public static class DbHandle {

        public SQLiteDatabase database = null;

        public static DbHandle wrap(SQLiteDatabase database)
        {
            DbHandle h = new DbHandle();
            h.setDatabase(database);
            return h;
        }

        public SQLiteDatabase getDatabase() {
            return database;
        }

        public void setDatabase(final SQLiteDatabase db) {
            database = db;
        }
    }
}
