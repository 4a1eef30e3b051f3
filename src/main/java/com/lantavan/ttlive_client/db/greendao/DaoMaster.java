package com.lantavan.ttlive_client.db.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs of the draft and history tables.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        CityHistoryTableDao.createTable(db, ifNotExists);
        HotSeachHistoryTableDao.createTable(db, ifNotExists);
        PicDynamicTableDao.createTable(db, ifNotExists);
        TxtDynamicTableDao.createTable(db, ifNotExists);
        VideoDynamicTableDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        CityHistoryTableDao.dropTable(db, ifExists);
        HotSeachHistoryTableDao.dropTable(db, ifExists);
        PicDynamicTableDao.dropTable(db, ifExists);
        TxtDynamicTableDao.dropTable(db, ifExists);
        VideoDynamicTableDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(CityHistoryTableDao.class);
        registerDaoClass(HotSeachHistoryTableDao.class);
        registerDaoClass(PicDynamicTableDao.class);
        registerDaoClass(TxtDynamicTableDao.class);
        registerDaoClass(VideoDynamicTableDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates the tables on first open; an upgrade drops and recreates them. */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
