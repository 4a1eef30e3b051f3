package com.lantavan.ttlive_client.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lantavan.ttlive_client.db.greendao.table.HotSeachHistoryTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 搜索历史表
 * <p/>
 * DAO for table "HOT_SEACH_HISTORY_TABLE".
 */
public class HotSeachHistoryTableDao extends AbstractDao<HotSeachHistoryTable, Long> {

    public static final String TABLENAME = "HOT_SEACH_HISTORY_TABLE";

    /**
     * Properties of entity HotSeachHistoryTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Searchstr = new Property(1, String.class, "searchstr", false, "SEARCHSTR");
    }

    public HotSeachHistoryTableDao(DaoConfig config) {
        super(config);
    }

    public HotSeachHistoryTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"HOT_SEACH_HISTORY_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SEARCHSTR\" TEXT);"); // 1: Searchstr
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOT_SEACH_HISTORY_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HotSeachHistoryTable entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String searchstr = entity.getSearchstr();
        if (searchstr != null) {
            stmt.bindString(2, searchstr);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HotSeachHistoryTable entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String searchstr = entity.getSearchstr();
        if (searchstr != null) {
            stmt.bindString(2, searchstr);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HotSeachHistoryTable readEntity(Cursor cursor, int offset) {
        HotSeachHistoryTable entity = new HotSeachHistoryTable( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) //
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HotSeachHistoryTable entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSearchstr(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(HotSeachHistoryTable entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HotSeachHistoryTable entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HotSeachHistoryTable entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
