package com.mj.videoclip.db;

import com.mj.videoclip.main.activity.favorite.bean.FavoritePhoto;
import com.mj.videoclip.main.activity.favorite.bean.FavoriteVideo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds the DAOs of one session (identity scope per session).
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig favoritePhotoDaoConfig;
    private final DaoConfig favoriteVideoDaoConfig;

    private final FavoritePhotoDao favoritePhotoDao;
    private final FavoriteVideoDao favoriteVideoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        favoritePhotoDaoConfig = daoConfigMap.get(FavoritePhotoDao.class).clone();
        favoritePhotoDaoConfig.initIdentityScope(type);

        favoriteVideoDaoConfig = daoConfigMap.get(FavoriteVideoDao.class).clone();
        favoriteVideoDaoConfig.initIdentityScope(type);

        favoritePhotoDao = new FavoritePhotoDao(favoritePhotoDaoConfig, this);
        favoriteVideoDao = new FavoriteVideoDao(favoriteVideoDaoConfig, this);

        registerDao(FavoritePhoto.class, favoritePhotoDao);
        registerDao(FavoriteVideo.class, favoriteVideoDao);
    }

    public void clear() {
        favoritePhotoDaoConfig.clearIdentityScope();
        favoriteVideoDaoConfig.clearIdentityScope();
    }

    public FavoritePhotoDao getFavoritePhotoDao() {
        return favoritePhotoDao;
    }

    public FavoriteVideoDao getFavoriteVideoDao() {
        return favoriteVideoDao;
    }
}
