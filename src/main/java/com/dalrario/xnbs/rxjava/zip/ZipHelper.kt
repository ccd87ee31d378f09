/*
 * Holds three or four OkGo string responses from combined requests, addressed by index 0 to 3, and
 * reads the JSON "code" and "msg" fields of each body. getNum tells a consumer such as ZipObserver
 * how many indices to walk. isSuccessful counts code 200 as success; code 1007 sends
 * "loginout_broadcast", which AppReceiver handles, and returns false.
 */
package com.dalrario.xnbs.rxjava.zip

import android.content.Intent
import com.lzy.okgo.model.Response
import com.valtatia.tzlib.base.TzApplication
import org.json.JSONObject

/**
 * 合并请求帮助
 */
class ZipHelper(source1: Response<String>, source2: Response<String>, source3: Response<String>) {

    constructor(
            source1: Response<String>,
            source2: Response<String>,
            source3: Response<String>,
            source4: Response<String>
    ) : this(source1, source2, source3) {
        // The primary constructor and init run first and set mNum to 3, so the count becomes 4
        // only after this line.
        this.response4 = source4
        mNum = 4
    }

    private var response1: Response<String>? = null

    private var response2: Response<String>? = null

    private var response3: Response<String>? = null

    private var response4: Response<String>? = null

    private var mNum = 3

    init {
        response1 = source1
        response2 = source2
        response3 = source3
        mNum = 3
    }

    /**
     * A null response, a null body or an index outside 0 to 3 yields "".
     */
    fun getBody(index: Int): String {
        return when (index) {
            0 -> (response1?.body() ?: return "")
            1 -> (response2?.body() ?: return "")
            2 -> (response3?.body() ?: return "")
            3 -> (response4?.body() ?: return "")
            else -> ""
        }
    }

    fun getCode(index: Int): Int {
        // An empty body makes JSONObject throw JSONException; a missing "code" gives 0, which is
        // not a success.
        return JSONObject(getBody(index)).optInt("code")
    }

    fun getMessage(index: Int): String {
        return JSONObject(getBody(index)).optString("msg")
    }

    fun getNum(): Int {
        return mNum
    }

    fun isSuccessful(index: Int): Boolean {
        if (getCode(index) == 1007) {
            TzApplication.getContextDelegate().sendBroadcast(Intent().setAction("loginout_broadcast"))
            return false
        }
        return getCode(index) == 200
    }
}
