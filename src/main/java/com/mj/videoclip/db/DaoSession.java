/*
 * Holds one DAO per favorite entity for a single session. Each DAO gets its own clone of the
 * master's shared config, so the identity cache chosen by type belongs to this session only.
 */
package com.mj.videoclip.db;

import com.mj.videoclip.main.activity.favorite.bean.FavoritePhoto;
import com.mj.videoclip.main.activity.favorite.bean.FavoriteVideo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final FavoritePhotoDao favoritePhotoDao;
    private final FavoriteVideoDao favoriteVideoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        // The config is cloned because initIdentityScope changes it; without the clone, sessions
        // would share one cache through the master's map.
        DaoConfig photoConfig = daoConfigMap.get(FavoritePhotoDao.class).clone();
        photoConfig.initIdentityScope(type);
        DaoConfig videoConfig = daoConfigMap.get(FavoriteVideoDao.class).clone();
        videoConfig.initIdentityScope(type);
        favoritePhotoDao = new FavoritePhotoDao(photoConfig, this);
        favoriteVideoDao = new FavoriteVideoDao(videoConfig, this);
        // Registering by entity class lets the session's generic insert, load and delete calls
        // find the right DAO.
        registerDao(FavoritePhoto.class, favoritePhotoDao);
        registerDao(FavoriteVideo.class, favoriteVideoDao);
    }

    public FavoritePhotoDao getFavoritePhotoDao() {
        return favoritePhotoDao;
    }

    public FavoriteVideoDao getFavoriteVideoDao() {
        return favoriteVideoDao;
    }
}
