/*
 * Shared greenDAO mapping for favorite tables whose first column is a long key and whose other
 * columns are text. Subclasses list their text values in table order, and this class binds them,
 * reads the key, and writes the new row id back after an insert.
 */
package com.mj.videoclip.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mj.videoclip.main.activity.favorite.bean.FavoriteEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** greenDAO 的收藏表 DAO：列 0 为主键 _id，其余列都是 TEXT。 */
public abstract class FavoriteBaseDao<T extends FavoriteEntity> extends AbstractDao<T, Long> {

    FavoriteBaseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** 主键之后各列的值，按表中顺序。 */
    abstract String[] columns(T entity);

    @Override
    protected final void bindValues(DatabaseStatement stmt, T entity) {
        stmt.clearBindings();
        // After clearBindings, a null id stays unbound, so SQLite assigns the next AUTOINCREMENT
        // id on insert.
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        String[] values = columns(entity);
        // Value i goes to parameter i + 2 because parameter 1 is the key; for example, a photo's
        // path binds to 2 and its name to 3.
        for (int i = 0; i < values.length; i++) {
            // Null values stay unbound and are stored as NULL.
            if (values[i] != null) stmt.bindString(i + 2, values[i]);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, T entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column reads as null rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected final Long updateKeyAfterInsert(T entity, long rowId) {
        // Copies the new row id onto the entity, so hasKey returns true afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(T entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(T entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
