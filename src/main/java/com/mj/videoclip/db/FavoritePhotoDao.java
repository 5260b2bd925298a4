package com.mj.videoclip.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mj.videoclip.main.activity.favorite.bean.FavoritePhoto;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FAVORITE_PHOTO" (收藏的图片).
 */
public class FavoritePhotoDao extends AbstractDao<FavoritePhoto, Long> {

    public static final String TABLENAME = "FAVORITE_PHOTO";

    /** Properties of entity FavoritePhoto; can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Path = new Property(1, String.class, "path", false, "PATH");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
    }

    public FavoritePhotoDao(DaoConfig config) {
        super(config);
    }

    public FavoritePhotoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FAVORITE_PHOTO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PATH\" TEXT," + // 1: path
                "\"NAME\" TEXT);"); // 2: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAVORITE_PHOTO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FavoritePhoto entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        if (entity.getPath() != null) stmt.bindString(2, entity.getPath());
        if (entity.getName() != null) stmt.bindString(3, entity.getName());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FavoritePhoto entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        if (entity.getPath() != null) stmt.bindString(2, entity.getPath());
        if (entity.getName() != null) stmt.bindString(3, entity.getName());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FavoritePhoto readEntity(Cursor cursor, int offset) {
        FavoritePhoto entity = new FavoritePhoto();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FavoritePhoto entity, int offset) {
        entity.setId(readKey(cursor, offset));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(FavoritePhoto entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FavoritePhoto entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(FavoritePhoto entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
