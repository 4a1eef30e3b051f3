/*
 * Maps VideoDynamicTable entities to rows of VIDEO_DYNAMIC_TABLE as greenDAO's AbstractDao
 * requires. Properties fixes each column's ordinal and name, createTable and dropTable manage the
 * schema, bindValues writes an entity into an insert or update statement, and readKey and
 * readEntity turn a cursor row back into a key or entity. Four places must stay in step: the
 * column order in createTable, the Properties ordinals, the 1-based bind indices (ordinal + 1) and
 * the 0-based cursor offsets. Adding or moving a column means editing all four. After an insert,
 * updateKeyAfterInsert writes the new row id into the entity, so that getKey and hasKey then see
 * it.
 */
package com.lantavan.ttlive_client.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lantavan.ttlive_client.db.greendao.table.VideoDynamicTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Video动态表
 * <p/>
 * DAO for table "VIDEO_DYNAMIC_TABLE".
 */
public class VideoDynamicTableDao extends AbstractDao<VideoDynamicTable, Long> {


    /**
     * createTable and dropTable repeat this name as a literal instead of using the constant, so a
     * rename must touch all three.
     */
    public static final String TABLENAME = "VIDEO_DYNAMIC_TABLE";

    /**
     * Properties of entity VideoDynamicTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is both the cursor offset and, plus one, the bind index for the id; the true
         * flag marks it as the primary key stored in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The field is a String, yet the column is NOT NULL, so every stored draft needs a video
         * path.
         */
        public final static Property VideoPath = new Property(1, String.class, "VideoPath", false, "VIDEO_PATH");
        public final static Property CoverPath = new Property(2, String.class, "CoverPath", false, "COVER_PATH");

        public final static Property Content = new Property(3, String.class, "Content", false, "CONTENT");
        public final static Property MusicId = new Property(4, String.class, "MusicId", false, "MUSIC_ID");
        /**
         * A primitive long, so the column is NOT NULL and it is read and bound without a null
         * check.
         */
        public final static Property Date = new Property(5, long.class, "Date", false, "DATE");

        public final static Property UserId = new Property(6, String.class, "UserId", false, "USER_ID");
        public final static Property VideoDuration = new Property(7, String.class, "videoDuration", false, "VIDEO_DURATION");
        public final static Property TopicId = new Property(8, String.class, "topicId", false, "TOPIC_ID");
        public final static Property TopicName = new Property(9, String.class, "topicName", false, "TOPIC_NAME");
    }


    /**
     * Used when the DAO runs without a session.
     */
    public VideoDynamicTableDao(DaoConfig config) {
        super(config);
    }

	/**
	 * The session form, which is how GreenDaoManager's session supplies this DAO.
	 */
	public VideoDynamicTableDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists, so it
        // can run on every start.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite hand out rising ids that are not reused after deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_DYNAMIC_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VIDEO_PATH\" TEXT NOT NULL ," + // 1: VideoPath
                "\"COVER_PATH\" TEXT," + // 2: CoverPath
                "\"CONTENT\" TEXT," + // 3: Content
                "\"MUSIC_ID\" TEXT," + // 4: MusicId
                "\"DATE\" INTEGER NOT NULL ," + // 5: Date
                "\"USER_ID\" TEXT," + // 6: UserId
                "\"VIDEO_DURATION\" TEXT," + // 7: videoDuration
                "\"TOPIC_ID\" TEXT," + // 8: topicId
                "\"TOPIC_NAME\" TEXT);"); // 9: topicName
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_DYNAMIC_TABLE\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoDynamicTable entity) {
        // Optional columns are skipped when null. Clearing first makes a skipped slot bind as
        // NULL, instead of keeping the value from the previous entity bound to this reused
        // statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // With no id the _id slot stays NULL, and SQLite assigns a new row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without the null check the other text columns get, matching the NOT NULL column,
        // so callers must always supply a path.
        stmt.bindString(2, entity.getVideoPath());

        String CoverPath = entity.getCoverPath();
        if (CoverPath != null) {
            stmt.bindString(3, CoverPath);
        }

        String Content = entity.getContent();
        if (Content != null) {
            stmt.bindString(4, Content);
        }

        String MusicId = entity.getMusicId();
        if (MusicId != null) {
            stmt.bindString(5, MusicId);
        }
        // Index 6 is Date's ordinal 5 plus one; the same offset holds for every column.
        stmt.bindLong(6, entity.getDate());

        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(7, UserId);
        }

        String videoDuration = entity.getVideoDuration();
        if (videoDuration != null) {
            stmt.bindString(8, videoDuration);
        }

        String topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindString(9, topicId);
        }

        String topicName = entity.getTopicName();
        if (topicName != null) {
            stmt.bindString(10, topicName);
        }
    }

    /**
     * The same binding as the DatabaseStatement version, for Android's own statement type; both
     * must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoDynamicTable entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getVideoPath());

        String CoverPath = entity.getCoverPath();
        if (CoverPath != null) {
            stmt.bindString(3, CoverPath);
        }

        String Content = entity.getContent();
        if (Content != null) {
            stmt.bindString(4, Content);
        }

        String MusicId = entity.getMusicId();
        if (MusicId != null) {
            stmt.bindString(5, MusicId);
        }
        stmt.bindLong(6, entity.getDate());

        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(7, UserId);
        }

        String videoDuration = entity.getVideoDuration();
        if (videoDuration != null) {
            stmt.bindString(8, videoDuration);
        }

        String topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindString(9, topicId);
        }

        String topicName = entity.getTopicName();
        if (topicName != null) {
            stmt.bindString(10, topicName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the key is read at offset
        // + 0 even when other columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public VideoDynamicTable readEntity(Cursor cursor, int offset) {
        // The arguments follow the VideoDynamicTable constructor's order. VideoPath and Date are
        // read without isNull because their columns are NOT NULL; each other NULL column becomes
        // null. For example, a row with NULL COVER_PATH gives coverPath null.
        VideoDynamicTable entity = new VideoDynamicTable( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // VideoPath
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CoverPath
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Content
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // MusicId
                cursor.getLong(offset + 5), // Date
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // UserId
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // videoDuration
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // topicId
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // topicName

        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, VideoDynamicTable entity, int offset) {
        // Fills an existing entity in place, using the same offsets and null handling as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoPath(cursor.getString(offset + 1));
        entity.setCoverPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMusicId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDate(cursor.getLong(offset + 5));
        entity.setUserId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVideoDuration(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTopicId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTopicName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(VideoDynamicTable entity, long rowId) {
        // rowId is the id SQLite gave the new row. Storing it makes the entity keyed, so later
        // update or delete calls find the right row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(VideoDynamicTable entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(VideoDynamicTable entity) {
        // Unlike getKey, this reads the id straight off the entity, so the entity must not be
        // null.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update(), which the manager's updateVideo, updatePic and updateTxt
        // rely on.
        return true;
    }

}
