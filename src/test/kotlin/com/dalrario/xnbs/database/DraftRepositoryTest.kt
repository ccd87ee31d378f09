/*
 * Saves a draft for user "7" and clears the DAO session cache so that reads go back to the
 * database. It then checks that the draft reads back whole and is listed for that user, and that
 * user "8" cannot find it.
 */
package com.dalrario.xnbs.database

import com.dalrario.xnbs.base.CommonApplication
import com.dalrario.xnbs.bean.LoginBean
import com.dalrario.xnbs.bean.ReleaseCGBean
import com.dalrario.xnbs.session.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DraftRepositoryTest {
    @Test
    fun savedDraftReadsBackForItsUserOnly() {
        UserSession.saveUser(LoginBean.UserBean().apply { userId = "7" })
        val repository = DraftRepository()
        // A null id lets the database assign one, which is then read back through draft.id.
        val draft = ReleaseCGBean(null, UserSession.userId, "课程", "3", "内容", "a.jpg,b.jpg", "r_5.mp3")
        repository.insert(draft)
        // Clearing the cache makes findDraft read the stored row, not the object that was just
        // inserted.
        CommonApplication.getSession().clear()

        val read = repository.findDraft(draft.id)!!
        assertEquals(listOf("课程", "3", "内容", "a.jpg,b.jpg", "r_5.mp3"),
            listOf(read.course_name, read.courseId, read.content, read.pictures, read.radio))
        // listDrafts(0) gives the current user's single draft.
        assertEquals(listOf(draft.id), repository.listDrafts(0).map { it.id })

        UserSession.saveUser(LoginBean.UserBean().apply { userId = "8" })
        // The same id, asked for by another user, gives null.
        assertNull(repository.findDraft(draft.id))
    }
}
