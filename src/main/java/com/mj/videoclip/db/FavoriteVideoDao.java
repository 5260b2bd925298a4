/*
 * Maps FavoriteVideo to the FAVORITE_VIDEO table: an autoincrement key followed by TYPE, TITLE,
 * PATH and DISPLAY_NAME text columns. Video and music favorites share this table and differ only
 * in TYPE, which the favorites list filters on; binding is inherited and reading is done here by
 * offset.
 */
package com.mj.videoclip.db;

import android.database.Cursor;

import com.mj.videoclip.main.activity.favorite.bean.FavoriteVideo;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class FavoriteVideoDao extends FavoriteBaseDao<FavoriteVideo> {

    public static final String TABLENAME = "FAVORITE_VIDEO";

    /**
     * Ordinals 0 to 4 follow the table's column order; a new column needs matching entries here,
     * in columns and in readEntity.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Path = new Property(3, String.class, "path", false, "PATH");
        public final static Property DisplayName = new Property(4, String.class, "displayName", false, "DISPLAY_NAME");
    }

    public FavoriteVideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Uses the same IF NOT EXISTS switch as the photo table.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"FAVORITE_VIDEO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"TYPE\" TEXT,\"TITLE\" TEXT,\"PATH\" TEXT," +
                "\"DISPLAY_NAME\" TEXT);");
    }

    @Override
    String[] columns(FavoriteVideo entity) {
        // TYPE, TITLE, PATH and DISPLAY_NAME bind to parameters 2 through 5, in that order.
        return new String[]{entity.getType(), entity.getTitle(), entity.getPath(), entity.getDisplayName()};
    }

    @Override
    public FavoriteVideo readEntity(Cursor cursor, int offset) {
        FavoriteVideo entity = new FavoriteVideo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FavoriteVideo entity, int offset) {
        // With the key at offset, TYPE is read at offset + 1 and so on through DISPLAY_NAME at
        // offset + 4.
        entity.setId(readKey(cursor, offset));
        entity.setType(cursor.getString(offset + 1));
        entity.setTitle(cursor.getString(offset + 2));
        entity.setPath(cursor.getString(offset + 3));
        entity.setDisplayName(cursor.getString(offset + 4));
    }
}
