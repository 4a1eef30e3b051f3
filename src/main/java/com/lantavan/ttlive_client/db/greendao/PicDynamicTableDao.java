package com.lantavan.ttlive_client.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lantavan.ttlive_client.db.greendao.table.PicDynamicTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 图片动态草稿表
 * <p/>
 * DAO for table "PIC_DYNAMIC_TABLE".
 */
public class PicDynamicTableDao extends AbstractDao<PicDynamicTable, Long> {

    public static final String TABLENAME = "PIC_DYNAMIC_TABLE";

    /**
     * Properties of entity PicDynamicTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PicPath = new Property(1, String.class, "PicPath", false, "PIC_PATH");
        public final static Property Content = new Property(2, String.class, "Content", false, "CONTENT");
        public final static Property Date = new Property(3, long.class, "Date", false, "DATE");
        public final static Property UserId = new Property(4, String.class, "UserId", false, "USER_ID");
    }

    public PicDynamicTableDao(DaoConfig config) {
        super(config);
    }

    public PicDynamicTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PIC_DYNAMIC_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PIC_PATH\" TEXT," + // 1: PicPath
                "\"CONTENT\" TEXT," + // 2: Content
                "\"DATE\" INTEGER NOT NULL," + // 3: Date
                "\"USER_ID\" TEXT);"); // 4: UserId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PIC_DYNAMIC_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PicDynamicTable entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String picPath = entity.getPicPath();
        if (picPath != null) {
            stmt.bindString(2, picPath);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        stmt.bindLong(4, entity.getDate());

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(5, userId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PicDynamicTable entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String picPath = entity.getPicPath();
        if (picPath != null) {
            stmt.bindString(2, picPath);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        stmt.bindLong(4, entity.getDate());

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(5, userId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PicDynamicTable readEntity(Cursor cursor, int offset) {
        PicDynamicTable entity = new PicDynamicTable( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getLong(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) //
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PicDynamicTable entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPicPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate(cursor.getLong(offset + 3));
        entity.setUserId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(PicDynamicTable entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PicDynamicTable entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PicDynamicTable entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
