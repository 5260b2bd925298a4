/*
 * Maps FavoritePhoto to the FAVORITE_PHOTO table, which has an autoincrement key plus PATH and
 * NAME text columns. Binding comes from the base class through columns, and reading by column
 * offset happens here.
 */
package com.mj.videoclip.db;

import android.database.Cursor;

import com.mj.videoclip.main.activity.favorite.bean.FavoritePhoto;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class FavoritePhotoDao extends FavoriteBaseDao<FavoritePhoto> {

    public static final String TABLENAME = "FAVORITE_PHOTO";

    /**
     * Property ordinals must match both the CREATE TABLE column order and the offsets used in
     * readEntity.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Path = new Property(1, String.class, "path", false, "PATH");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
    }

    public FavoritePhotoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, IF NOT EXISTS is added, so running this on a database that already
        // has the table does not fail.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"FAVORITE_PHOTO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"PATH\" TEXT,\"NAME\" TEXT);");
    }

    @Override
    String[] columns(FavoritePhoto entity) {
        // The order must match the table: PATH then NAME, bound to parameters 2 and 3.
        return new String[]{entity.getPath(), entity.getName()};
    }

    @Override
    public FavoritePhoto readEntity(Cursor cursor, int offset) {
        FavoritePhoto entity = new FavoritePhoto();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FavoritePhoto entity, int offset) {
        // offset is where this entity's key sits in the cursor; the text columns follow at offset
        // + 1 and offset + 2.
        entity.setId(readKey(cursor, offset));
        entity.setPath(cursor.getString(offset + 1));
        entity.setName(cursor.getString(offset + 2));
    }
}
