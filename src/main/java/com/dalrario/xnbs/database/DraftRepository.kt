/*
 * Reads and writes draft rows through the greenDAO session, scoping both lookups to the signed-in
 * user's id from UserSession, so a find or a list returns only that user's rows.
 */
package com.dalrario.xnbs.database

import com.dalrario.xnbs.base.CommonApplication
import com.dalrario.xnbs.bean.ReleaseCGBean
import com.dalrario.xnbs.session.UserSession
import com.dalrario.xnbs.greendao.ReleaseCGBeanDao

class DraftRepository {
    private val dao = CommonApplication.getSession()

    fun findDraft(id: Long): ReleaseCGBean? {
        val query = dao.releaseCGBeanDao.queryBuilder()
        query.where(
            ReleaseCGBeanDao.Properties.Id.eq(id),
            ReleaseCGBeanDao.Properties.UserId.eq(UserSession.userId)
        )
        return query.build().unique()
    }

    /**
     * currentId is a row offset, not an id: each call returns at most 10 rows starting there, so
     * pages run from 0, then 10, then 20.
     */
    fun listDrafts(currentId: Int): List<ReleaseCGBean> {
        val query = dao.releaseCGBeanDao.queryBuilder()
        query.where(
            ReleaseCGBeanDao.Properties.UserId.eq(UserSession.userId)
        )
        query.limit(10)
        query.offset(currentId)
        return query.build().list()
    }

    /**
     * Null drafts are ignored, and a stored row with the same key is overwritten rather than
     * duplicated.
     */
    fun insert(draft: ReleaseCGBean?) {
        if (draft == null) return
        dao.insertOrReplace(draft)
    }

    fun delete(draft: ReleaseCGBean?) {
        if (draft == null) return
        dao.releaseCGBeanDao.delete(draft)
    }
}
