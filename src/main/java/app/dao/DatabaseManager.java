/*
 * Holds two SQLite handles and hands out DAOs bound to them. The eager singleton opens the main
 * database when the class loads; foodDb stays null until initFoodDb runs, so that call must come
 * before createTableDao.
 */
package app.dao;

import android.database.sqlite.SQLiteDatabase;

import app.db.DbManager;

public class DatabaseManager {

    public static final DatabaseManager instance = new DatabaseManager();
    public SQLiteDatabase fitdaysDb;
    public SQLiteDatabase foodDb;

    public DatabaseManager() {
        DbManager.getInstance().openDatabase("FitdaysPro");
        fitdaysDb = DbManager.getInstance().getDatabase("FitdaysPro");
    }

    public BaseDao createDao(Class c) {
        BaseDao dao = new BaseDao();
        // init's result is ignored; on a closed database the returned dao keeps a null fieldMap.
        dao.init(fitdaysDb, c);
        return dao;
    }

    public static DatabaseManager getInstance() {
        return instance;
    }

    public BaseDao2 createTableDao(Class c) {
        BaseDao2 dao = new BaseDao2();
        dao.init(foodDb, c);
        return dao;
    }

    public void initFoodDb() {
        DbManager.getInstance().openDatabase("food.db");
        foodDb = DbManager.getInstance().getDatabase("food.db");
    }

    public void upgradeFitdaysDb() {
        // At version 16, BaseDao.upgradeTable stops adding missing columns.
        fitdaysDb.setVersion(16);
    }

    public void upgradeFoodDb() {
        foodDb.setVersion(4);
    }

}
