/*
 * Gives each session its own DAO and identity scope. The config that DaoMaster registered is
 * cloned, so sessions share table metadata but not cached entities.
 */
package com.dalrario.xnbs.greendao;

import com.dalrario.xnbs.bean.ReleaseCGBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The DAOs of one session, as greenDAO's generator writes them.
 */
public class DaoSession extends AbstractDaoSession {
    private final DaoConfig releaseCGBeanDaoConfig;
    private final ReleaseCGBeanDao releaseCGBeanDao;

    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The clone keeps this session's cache apart from other sessions. If the map lacks the DAO
        // class, get returns null and this line throws.
        releaseCGBeanDaoConfig = daoConfigMap.get(ReleaseCGBeanDao.class).clone();
        // IdentityScopeType.None turns entity caching off; Session caches by key.
        releaseCGBeanDaoConfig.initIdentityScope(type);
        releaseCGBeanDao = new ReleaseCGBeanDao(releaseCGBeanDaoConfig, this);
        registerDao(ReleaseCGBean.class, releaseCGBeanDao);
    }

    public void clear() {
        // Forgets cached entities, so later loads read fresh rows; the rows in the database stay.
        releaseCGBeanDaoConfig.clearIdentityScope();
    }

    public ReleaseCGBeanDao getReleaseCGBeanDao() {
        return releaseCGBeanDao;
    }
}
