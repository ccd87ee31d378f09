/*
 * Registers a new phone with the stub server, reading the SMS code back from the server instead of
 * a phone. It saves the returned user and token in UserSession. It then checks that a later
 * request made with the saved user id returns that same phone. TestServer.call fails the test on
 * any error answer, so each step must succeed before the next can run.
 */
package com.dalrario.xnbs.session

import com.dalrario.xnbs.TestServer
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.bean.LoginBean
import com.dalrario.xnbs.bean.UserResult
import com.dalrario.xnbs.common.GsonHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserSessionTest {
    @Test
    fun savedLoginIsKeptAndSentWithLaterRequests() {
        val server = TestServer.start()
        val phone = "13900000042"
        TestServer.call(ApiRequests.sendMsgCode(phone))
        // lastSmsCode gives the code the server issued to this phone in the step before.
        val login = GsonHolder.gson.fromJson(TestServer.call(ApiRequests.register(phone, "123456", server.lastSmsCode(phone))),
            LoginBean::class.java)
        UserSession.saveUser(login.user)
        UserSession.saveToken(login.token)

        assertTrue(UserSession.isLoggedIn())
        assertEquals(login.user.userId, UserSession.getUserId())
        // The id is taken from the session, so this checks what was saved, not the login answer.
        val mine = GsonHolder.gson.fromJson(TestServer.call(ApiRequests.getMyInformation(UserSession.userId)), UserResult::class.java)
        assertEquals(phone, mine.user.phone)
    }
}
