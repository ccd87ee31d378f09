package com.dalrario.xnbs.database

import com.dalrario.xnbs.base.CommonApplication
import com.dalrario.xnbs.bean.ReleaseCGBean
import com.dalrario.xnbs.session.UserSession
import com.dalrario.xnbs.greendao.ReleaseCGBeanDao

class DraftRepository {
    private val dao = CommonApplication.getDaoSession()

    /**
     * Both filters use UserSession.userId, which is an empty string when no user is stored.
     */
    fun findDraft(id: Long): ReleaseCGBean? {
        val query = dao.releaseCGBeanDao.f()
        query.a(
            ReleaseCGBeanDao.Properties.Id.a(id),
            ReleaseCGBeanDao.Properties.UserId.a(UserSession.userId)
        )
        return query.a().c()
    }

    fun listDrafts(currentId: Int): List<ReleaseCGBean> {
        val query = dao.releaseCGBeanDao.f()
        query.a(
            ReleaseCGBeanDao.Properties.UserId.a(UserSession.userId)
        )
        query.a(10)
        query.b(currentId)
        return query.a().b()
    }

    /**
     * A null draft is ignored, and delete below does the same.
     */
    fun insert(draft: ReleaseCGBean?) {
        if (draft == null) return
        dao.a(draft)
    }

    fun delete(draft: ReleaseCGBean?) {
        if (draft == null) return
        dao.releaseCGBeanDao.f(draft)
    }
}
