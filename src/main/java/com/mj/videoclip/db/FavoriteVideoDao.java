package com.mj.videoclip.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mj.videoclip.main.activity.favorite.bean.FavoriteVideo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FAVORITE_VIDEO" (收藏的视频和音乐, TYPE "video"/"music").
 */
public class FavoriteVideoDao extends AbstractDao<FavoriteVideo, Long> {

    public static final String TABLENAME = "FAVORITE_VIDEO";

    /** Properties of entity FavoriteVideo; can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Path = new Property(3, String.class, "path", false, "PATH");
        public final static Property DisplayName = new Property(4, String.class, "displayName", false, "DISPLAY_NAME");
    }

    public FavoriteVideoDao(DaoConfig config) {
        super(config);
    }

    public FavoriteVideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FAVORITE_VIDEO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" TEXT," + // 1: type
                "\"TITLE\" TEXT," + // 2: title
                "\"PATH\" TEXT," + // 3: path
                "\"DISPLAY_NAME\" TEXT);"); // 4: displayName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAVORITE_VIDEO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FavoriteVideo entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        if (entity.getType() != null) stmt.bindString(2, entity.getType());
        if (entity.getTitle() != null) stmt.bindString(3, entity.getTitle());
        if (entity.getPath() != null) stmt.bindString(4, entity.getPath());
        if (entity.getDisplayName() != null) stmt.bindString(5, entity.getDisplayName());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FavoriteVideo entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        if (entity.getType() != null) stmt.bindString(2, entity.getType());
        if (entity.getTitle() != null) stmt.bindString(3, entity.getTitle());
        if (entity.getPath() != null) stmt.bindString(4, entity.getPath());
        if (entity.getDisplayName() != null) stmt.bindString(5, entity.getDisplayName());
    }

    private static String str(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FavoriteVideo readEntity(Cursor cursor, int offset) {
        FavoriteVideo entity = new FavoriteVideo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FavoriteVideo entity, int offset) {
        entity.setId(readKey(cursor, offset));
        entity.setType(str(cursor, offset + 1));
        entity.setTitle(str(cursor, offset + 2));
        entity.setPath(str(cursor, offset + 3));
        entity.setDisplayName(str(cursor, offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(FavoriteVideo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FavoriteVideo entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(FavoriteVideo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
