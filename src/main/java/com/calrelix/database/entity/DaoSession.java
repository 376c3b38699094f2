/*
 * Builds a greenDAO session for the ModelAd and DownloadInfo entities. The constructor copies each
 * DAO's config from the shared map, gives the copy an identity scope of the requested type, builds
 * the DAO on it and registers it by entity class. The getters expose the two DAOs, and clear
 * empties both identity scopes.
 */
package com.calrelix.database.entity;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig modelAdDaoConfig;
    private final DaoConfig downloadInfoDaoConfig;

    private final ModelAdDao modelAdDao;
    private final DownloadInfoDao downloadInfoDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same map. The map must hold both DAO classes, or get returns null and the clone call
        // throws.
        modelAdDaoConfig = daoConfigMap.get(ModelAdDao.class).clone();
        modelAdDaoConfig.initIdentityScope(type);

        downloadInfoDaoConfig = daoConfigMap.get(DownloadInfoDao.class).clone();
        downloadInfoDaoConfig.initIdentityScope(type);

        modelAdDao = new ModelAdDao(modelAdDaoConfig, this);
        downloadInfoDao = new DownloadInfoDao(downloadInfoDaoConfig, this);

        // registerDao maps each entity class to its DAO so the base session's generic entity
        // operations can find it.
        registerDao(ModelAd.class, modelAdDao);
        registerDao(DownloadInfo.class, downloadInfoDao);
    }
    
    /**
     * Drops the cached entity instances held in both identity scopes; the database itself is
     * untouched.
     */
    public void clear() {
        modelAdDaoConfig.getIdentityScope().clear();
        downloadInfoDaoConfig.getIdentityScope().clear();
    }

    public ModelAdDao getModelAdDao() {
        return modelAdDao;
    }

    public DownloadInfoDao getDownloadInfoDao() {
        return downloadInfoDao;
    }
}
