package com.dalrario.xnbs.session

import com.dalrario.xnbs.TestServer
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.bean.LoginBean
import com.dalrario.xnbs.bean.UserResult
import com.dalrario.xnbs.common.GsonHolder
import com.valtatia.tzlib.network.RequestManager
import com.valtatia.tzlib.network.factory.ApiRequest
import com.valtatia.tzlib.request.callback.EmptyCallback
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
        request(ApiRequests.sendMsgCode(phone))
        val login = GsonHolder.gson.fromJson(request(ApiRequests.register(phone, "123456", server.lastSmsCode(phone))),
            LoginBean::class.java)
        UserSession.saveUser(login.user)
        UserSession.saveToken(login.token)

        assertTrue(UserSession.isLoggedIn())
        assertEquals(login.user.userId, UserSession.getUserId())
        val mine = GsonHolder.gson.fromJson(request(ApiRequests.getMyInformation(UserSession.userId)), UserResult::class.java)
        assertEquals(phone, mine.user.phone)
    }

    private fun request(request: ApiRequest): String? {
        var answer: String? = null
        var done = false
        RequestManager().requestWithCallback(request, object : EmptyCallback() {
            override fun onSuccess(response: String) {
                answer = response
            }

            override fun onComplete() {
                done = true
            }
        })
        TestServer.idleUntil { done }
        return answer
    }
}
