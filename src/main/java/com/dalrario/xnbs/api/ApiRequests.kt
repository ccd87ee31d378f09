/*
 * Builds an ApiRequest for each server endpoint the app calls, without sending anything. Each
 * public function fills a fresh WeakHashMap of parameters and hands it, with a relative path, to
 * buildRequest. buildRequest adds the base URL from AgreementUrls and a "token" header. Paged list
 * calls go through pagedRequest first, which adds userId, page and a fixed limit before
 * delegating. The object keeps no state of its own: user values are read from UserSession when a
 * function runs, so a request built before a login or logout keeps the userId and token it saw
 * then.
 */
package com.dalrario.xnbs.api

import android.text.TextUtils
import com.dalrario.xnbs.bean.CreateLessonParam
import com.dalrario.xnbs.session.UserSession
import com.valtatia.tzlib.network.factory.ApiRequest
import com.valtatia.tzlib.text.StringUtils
import java.util.WeakHashMap

/**
 * Singleton with no fields, so its functions share no data and can be called in any order; each
 * call returns a new ApiRequest over its own map.
 */
object ApiRequests {

    // ---- 创建的课程 ----

    fun getCreatedCourses(current: Int, state: Int, userId: String? = UserSession.userId): ApiRequest {
        // The default userId is evaluated on every call, so callers that omit it get the
        // UserSession user at that moment; a null userId is still stored, as a null value.
        val params = WeakHashMap<String?, Any?>().apply {
            put("current", current)
            put("userId", userId)
            put("state", state)
        }
        // The path is relative; buildRequest joins it to the shared base URL.
        return buildRequest(params, "my/hasCreatedCourse")
    }

    // ---- 未回答问题 ----

    fun getNoAnswerQuestions(courseId: String?, page: Int): ApiRequest {
        val params = WeakHashMap<String?, Any?>().apply {
            put("courseId", courseId)
            put("page", page)
            // The limit is fixed at 99 while the caller picks the page, so page 2 asks for entries
            // after the first 99.
            put("limit", 99)
        }
        return buildRequest(params, "course/question/noAnswerList")
    }

    // ---- 用户信息 ----

    fun getUserInfo(): ApiRequest {
        // An empty map gives a request with no parameters, only the token header.
        return buildRequest(WeakHashMap(), "user/getInfo")
    }

    // ---- 我的收藏 ----

    fun getUserCollects(current: Int): ApiRequest {
        // pagedRequest fills the empty map, so this request carries exactly userId, page = current
        // and limit "10".
        return pagedRequest(WeakHashMap(), "collect/userCollect", current)
    }

    // ---- 课程信息 ----

    fun getCourseInfo(current: Int, courseId: Int): ApiRequest {
        val params = WeakHashMap<String?, Any?>().apply {
            put("current", current)
            put("courseId", courseId)
        }
        return buildRequest(params, "course/courseInfo")
    }

    // ---- 支付宝支付 ----

    fun alipayPay(courseId: Long): ApiRequest {
        val params = WeakHashMap<String?, Any?>().apply {
            put("courseId", courseId)
        }
        return buildRequest(params, "alipay/pay")
    }

    // ---- 创建课程 (参数类属性反射拷贝) ----

    fun createCourse(param: CreateLessonParam?): ApiRequest {
        val params = WeakHashMap<String?, Any?>()
        // Passing true means a null property is sent as an empty string instead of being dropped,
        // so every declared field of the param object appears in the map.
        copyFieldsToMap(param, params, true)
        return buildRequest(params, "my/createCourse")
    }

    /**
     * 通过反射将参数对象的属性拷贝到 Map 中。
     * @param skipNull 为 true 时 null 值以空字符串写入，否则跳过 null 值
     */
    private fun copyFieldsToMap(source: Any?, target: WeakHashMap<String?, Any?>, skipNull: Boolean) {
        // A null source leaves target untouched, so createCourse(null) builds a request with no
        // parameters.
        if (source == null) return
        // declaredFields lists only fields declared on the runtime class itself, not inherited
        // ones, so superclass properties are not copied. The order of fields follows reflection.
        for (field in source.javaClass.declaredFields) {
            val name = field.name
            try {
                val accessible = field.isAccessible
                // Private backing fields of Kotlin properties cannot be read without this; the
                // previous flag is kept so it can be restored below.
                field.isAccessible = true
                val value = field.get(source)
                // Fields with an empty name are skipped, but their value has already been read.
                if (!TextUtils.isEmpty(name)) {
                    if (value != null) {
                        // Every non-null value is turned into a string, e.g. an Int 3 is stored as
                        // "3", so the server receives text for all copied fields.
                        target[name] = value.toString()
                    } else if (skipNull) {
                        target[name] = ""
                    }
                }
                // Puts back the accessibility the field had before this loop touched it.
                field.isAccessible = accessible
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
    }

    // ---- 微信登录 ----

    fun wxLogin(code: String): ApiRequest {
        val params = WeakHashMap<String?, Any?>().apply {
            put("code", code)
        }
        return buildRequest(params, "user/wxLogin")
    }

    // ---- 精华 ----

    fun getEssenceList(courseId: String?, page: Int): ApiRequest {
        val params = WeakHashMap<String?, Any?>().apply {
            put("courseId", courseId)
        }
        // pagedRequest adds userId, page and limit "10" next to courseId.
        return pagedRequest(params, "essence/list", page)
    }

    // ---- 动态 / 讨论 ----

    fun getDynamicRadioList(courseId: String?, page: Int, limit: Int, isEssence: Int): ApiRequest {
        val params = WeakHashMap<String?, Any?>().apply {
            put("page", page)
            put("limit", limit)
            put("courseId", courseId)
            // Only the value 1 is sent; any other isEssence, e.g. 0, leaves the key out entirely.
            if (isEssence == 1) {
                put("isEssence", 1)
            }
            // userId is added only for a logged-in session, so a guest request has no userId key
            // at all.
            if (UserSession.isLoggedIn()) {
                put("userId", UserSession.userId)
            }
        }
        return buildRequest(params, "course/dynamic/radioList")
    }

    // ---- 收藏 ----

    fun addOrCancelCollect(key: String?, value: String?): ApiRequest {
        val params = WeakHashMap<String?, Any?>().apply {
            // A single entry whose key is chosen by the caller, so one endpoint can take different
            // identifier names; WeakHashMap accepts a null key here.
            put(key, value)
        }
        return buildRequest(params, "collect/addOrCancelCollect")
    }

    // ---- 绑定手机号 ----

    fun bindPhone(phone: String, code: String, password: String?): ApiRequest {
        val params = WeakHashMap<String?, Any?>().apply {
            put("phone", phone)
            put("code", code)
            // The password is optional: it is sent only when StringUtils.isUsable accepts it,
            // otherwise the key is absent.
            if (StringUtils.isUsable(password)) {
                put("password", password)
            }
        }
        return buildRequest(params, "user/bindPhone")
    }

    // ---- 回答问题 ----

    fun answerQuestion(
        questionId: String?,
        answerRadio: String?,
        answerDes: String?,
        answerPic: String?
    ): ApiRequest {
        val params = WeakHashMap<String?, Any?>().apply {
            // questionId is always put, null included; each answer field below is added only if
            // usable, so a request can carry any subset of the three.
            put("questionId", questionId)
            if (StringUtils.isUsable(answerRadio)) {
                put("answerRadio", answerRadio)
            }
            if (StringUtils.isUsable(answerDes)) {
                put("answerDes", answerDes)
            }
            if (StringUtils.isUsable(answerPic)) {
                put("answerPic", answerPic)
            }
        }
        return buildRequest(params, "course/question/answerQuestion")
    }

    // ---- 新增动态 ----

    fun addDynamic(
        courseId: String?,
        title: String?,
        content: String?,
        pictures: String?,
        radio: String?
    ): ApiRequest {
        val params = WeakHashMap<String?, Any?>().apply {
            // userId comes from the session, and title and content are sent even when null; only
            // pictures and radio are dropped when unusable.
            put("userId", UserSession.userId)
            put("courseId", courseId)
            put("title", title)
            put("content", content)
            if (StringUtils.isUsable(pictures)) {
                put("pictures", pictures)
            }
            if (StringUtils.isUsable(radio)) {
                put("radio", radio)
            }
        }
        return buildRequest(params, "course/dynamic/add")
    }

    // ---- 实名认证 ----

    fun certification(params: WeakHashMap<String?, Any?>): ApiRequest {
        // The caller builds the whole map, which is passed on unchanged apart from the token
        // header added by buildRequest.
        return buildRequest(params, "murcielago/certification")
    }

    // ---- 通用请求 ----

    @Suppress("UNCHECKED_CAST")
    fun sendRequest(weakHashMap: WeakHashMap<out String?, out Any?>, urlParams: String): ApiRequest {
        // The cast only changes the static type; the caller's own map object becomes the request
        // parameters, so later changes to it reach the request.
        return buildRequest(weakHashMap as WeakHashMap<String?, Any?>, urlParams)
    }

    // ---- 轮播图 ----

    fun getBanner(): ApiRequest {
        return buildRequest(WeakHashMap(), "course/banner")
    }

    fun getDynamicList(current: Int): ApiRequest {
        return pagedRequest(WeakHashMap(), "course/dynamic/selectDynamicList", current)
    }

    /**
     * type 0 is left out: getCourseList(1, 0) sends only current=1, while getCourseList(1, 2)
     * sends current=1 and type=2.
     */
    fun getCourseList(current: Int, type: Int): ApiRequest {
        val params = WeakHashMap<String?, Any?>().apply {
            put("current", current)
            if (type != 0) {
                put("type", type)
            }
        }
        return buildRequest(params, "course/list")
    }

    fun wxpayPay(courseId: Long): ApiRequest {
        val params = WeakHashMap<String?, Any?>().apply {
            put("courseId", courseId)
        }
        return buildRequest(params, "wxpay/pay")
    }

    fun sendBindPhoneCode(phone: String): ApiRequest {
        val params = WeakHashMap<String?, Any?>().apply {
            put("phone", phone)
        }
        return buildRequest(params, "user/bindPhoneMsgCode")
    }

    /**
     * Same pattern as getNoAnswerQuestions: caller-chosen page with a fixed limit of 99.
     */
    fun getExperienceList(courseId: String?, page: Int): ApiRequest {
        val params = WeakHashMap<String?, Any?>().apply {
            put("courseId", courseId)
            put("limit", 99)
            put("page", page)
        }
        return buildRequest(params, "course/experience/list")
    }

    /**
     * As with the other key/value builders, the caller names the single parameter sent to
     * course/delete.
     */
    fun deleteCourse(key: String, value: String?): ApiRequest {
        val params = WeakHashMap<String?, Any?>().apply {
            put(key, value)
        }
        return buildRequest(params, "course/delete")
    }

    /**
     * All three values are put even when null; no usability check is done here, unlike bindPhone.
     */
    fun forgotPassword(phone: String?, password: String?, msgCode: String?): ApiRequest {
        val params = WeakHashMap<String?, Any?>().apply {
            put("phone", phone)
            put("password", password)
            put("msgCode", msgCode)
        }
        return buildRequest(params, "user/forgotPassword")
    }

    fun getCreateCourseTypes(): ApiRequest {
        return buildRequest(WeakHashMap(), "my/createCourse/showType")
    }

    fun getLikeList(current: Int): ApiRequest {
        val params = WeakHashMap<String?, Any?>().apply {
            put("current", current)
            put("userId", UserSession.userId)
        }
        return buildRequest(params, "like/selectLikeList")
    }

    fun sendForgotCode(phone: String?): ApiRequest {
        val params = WeakHashMap<String?, Any?>().apply {
            put("phone", phone)
        }
        return buildRequest(params, "user/forgotGetMsgCode")
    }

    fun getQuestionList(courseId: String?, page: Int): ApiRequest {
        val params = WeakHashMap<String?, Any?>().apply {
            put("courseId", courseId)
        }
        // pagedRequest adds userId, page and limit "10" next to courseId.
        return pagedRequest(params, "course/question/list", page)
    }

    fun setEssence(key: String, value: String?): ApiRequest {
        val params = WeakHashMap<String?, Any?>().apply {
            put(key, value)
        }
        return buildRequest(params, "essence/setOrCancel")
    }

    fun addFeedback(courseId: String?, orderId: String?, content: String): ApiRequest {
        val params = WeakHashMap<String?, Any?>().apply {
            put("courseId", courseId)
            // orderId is optional, while courseId and content are always put.
            if (StringUtils.isUsable(orderId)) {
                put("orderId", orderId)
            }
            put("content", content)
        }
        return buildRequest(params, "course/order/feedback/add")
    }

    fun getFeedbackContact(): ApiRequest {
        return buildRequest(WeakHashMap(), "course/order/feedback/getContact")
    }

    fun getMessageList(current: Int): ApiRequest {
        val params = WeakHashMap<String?, Any?>().apply {
            put("current", current)
        }
        return buildRequest(params, "message/center/list")
    }

    fun getRecommendByType(id: String): ApiRequest {
        val params = WeakHashMap<String?, Any?>().apply {
            put("type", id)
        }
        return buildRequest(params, "course/recommendByType")
    }

    fun getCourseDynamics(courseId: String?, page: Int): ApiRequest {
        val params = WeakHashMap<String?, Any?>().apply {
            put("courseId", courseId)
        }
        return pagedRequest(params, "course/dynamic/list", page)
    }

    fun getCommentList(objectId: String?, objectType: String?): ApiRequest {
        val params = WeakHashMap<String?, Any?>().apply {
            put("objectId", objectId)
            put("objectType", objectType)
            // Always requests page 1 with limit 99; callers cannot ask for a later page.
            put("page", 1)
            put("limit", 99)
        }
        return buildRequest(params, "comments/commentList")
    }

    fun register(phone: String?, password: String?, msgCode: String?): ApiRequest {
        val params = WeakHashMap<String?, Any?>().apply {
            put("phone", phone)
            put("password", password)
            put("msgCode", msgCode)
        }
        return buildRequest(params, "user/register")
    }

    fun getCourseIncome(): ApiRequest {
        val params = WeakHashMap<String?, Any?>().apply {
            // page and limit go in as strings here, while most other builders put Int values; both
            // fit the same map type.
            put("page", "1")
            put("limit", "99")
        }
        return buildRequest(params, "course/courseIncome")
    }

    fun getUserMessages(current: Int): ApiRequest {
        return pagedRequest(WeakHashMap(), "user/userMessage", current)
    }

    fun getCourseById(courseId: String): ApiRequest {
        val params = WeakHashMap<String?, Any?>().apply {
            put("courseId", courseId)
        }
        return buildRequest(params, "course/queryCourseById")
    }

    // ---- 课程详情 ----

    fun getCourseDetails(courseId: String?): ApiRequest {
        // userId is read from the session and sent even when null, as with getJoinedCourses and
        // getLikeList.
        val params = WeakHashMap<String?, Any?>().apply {
            put("courseId", courseId)
            put("userId", UserSession.userId)
        }
        return buildRequest(params, "course/details")
    }

    fun setDynamicStick(key: String, value: String?): ApiRequest {
        val params = WeakHashMap<String?, Any?>().apply {
            put(key, value)
        }
        return buildRequest(params, "course/dynamic/isStick")
    }

    fun getRanking(): ApiRequest {
        val params = WeakHashMap<String?, Any?>().apply {
            // Same path as getRankingCourses; this one sends limit "3", the other sends no
            // parameters.
            put("limit", "3")
        }
        return buildRequest(params, "course/queryRanking")
    }

    fun getJoinedCourses(current: Int): ApiRequest {
        val params = WeakHashMap<String?, Any?>().apply {
            put("userId", UserSession.userId)
            put("current", current)
        }
        return buildRequest(params, "my/joinCourse")
    }

    fun getShareUrl(courseId: String?): ApiRequest {
        val params = WeakHashMap<String?, Any?>().apply {
            put("courseId", courseId)
        }
        return buildRequest(params, "course/share/getUrl")
    }

    fun addOrCancelLike(key: String?, value: String?): ApiRequest {
        val params = WeakHashMap<String?, Any?>().apply {
            put(key, value)
        }
        return buildRequest(params, "like/addOrCancelLike")
    }

    fun getNiuTalkData(): ApiRequest {
        return buildRequest(WeakHashMap(), "niuTalk/getData")
    }

    fun getMyInformation(userId: String?): ApiRequest {
        val params = WeakHashMap<String?, Any?>().apply {
            put("userId", userId)
        }
        return buildRequest(params, "my/myInformation")
    }

    // ---- 登录 ----

    fun login(phone: String, password: String): ApiRequest {
        val params = WeakHashMap<String?, Any?>().apply {
            put("phone", phone)
            put("password", password)
        }
        return buildRequest(params, "user/login")
    }

    fun getRankingCourses(): ApiRequest {
        return buildRequest(WeakHashMap(), "course/queryRanking")
    }

    fun queryBankInfo(orderId: String?): ApiRequest {
        val params = WeakHashMap<String?, Any?>().apply {
            put("orderId", orderId)
        }
        return buildRequest(params, "cash/queryBankInfo")
    }

    fun modifyPassword(password: String, newPassword: String): ApiRequest {
        val params = WeakHashMap<String?, Any?>().apply {
            put("password", password)
            put("newPassword", newPassword)
        }
        return buildRequest(params, "user/modifyPassword")
    }

    // ---- 查询已读状态 ----

    fun getReadStatus(): ApiRequest {
        return buildRequest(WeakHashMap(), "message/queryReadStatus")
    }

    // ---- 课程动态 ----

    fun getCourseDynamic(objectId: String?, objectType: String?): ApiRequest {
        // objectId and objectType are sent as given, null included, with no paging.
        val params = WeakHashMap<String?, Any?>().apply {
            put("objectId", objectId)
            put("objectType", objectType)
        }
        return buildRequest(params, "course/queryCourseDynamic")
    }

    fun getGzzleStatus(): ApiRequest {
        return buildRequest(WeakHashMap(), "gzzle/queryStatus")
    }

    fun sendMsgCode(phone: String?): ApiRequest {
        val params = WeakHashMap<String?, Any?>().apply {
            put("phone", phone)
        }
        return buildRequest(params, "user/getMsgCode")
    }

    /**
     * orderId and payType are both put unconditionally, so a missing value reaches the map as
     * null.
     */
    fun queryOrderPay(orderId: String?, payType: String?): ApiRequest {
        val params = WeakHashMap<String?, Any?>().apply {
            put("orderId", orderId)
            put("payType", payType)
        }
        return buildRequest(params, "orderPay/query")
    }

    // ---- 喜欢状态 ----

    fun setLikeReadStatus(): ApiRequest {
        return buildRequest(WeakHashMap(), "like/setReadStatus")
    }

    fun search(keyWords: String?): ApiRequest {
        val params = WeakHashMap<String?, Any?>().apply {
            put("keyWords", keyWords)
            // Search results are fixed to page 1 with limit 99.
            put("page", 1)
            put("limit", 99)
        }
        return buildRequest(params, "murcielago/search")
    }

    // ---- 修改图片 ----

    fun changeCourseImage(courseId: String?, image: String?): ApiRequest {
        val params = WeakHashMap<String?, Any?>().apply {
            put("courseId", courseId)
            put("image", image)
        }
        return buildRequest(params, "course/changeImage")
    }

    fun setCenterRead(): ApiRequest {
        return buildRequest(WeakHashMap(), "message/center/setRead")
    }

    fun setMessageRead(messageId: String?): ApiRequest {
        val params = WeakHashMap<String?, Any?>().apply {
            put("messageId", messageId)
        }
        return buildRequest(params, "message/setRead")
    }

    fun uploadAliOss(model: String, id: String): ApiRequest {
        val params = WeakHashMap<String?, Any?>().apply {
            put("model", model)
            put("id", id)
        }
        return buildRequest(params, "upload/aliOSS")
    }

    // ---- APK 更新 ----

    fun checkApkUpdate(): ApiRequest {
        return buildRequest(WeakHashMap(), "apk/update")
    }

    /**
     * userId is taken from the session, not from the caller, so this always targets the current
     * user.
     */
    fun updateUserImage(file: String?): ApiRequest {
        val params = WeakHashMap<String?, Any?>().apply {
            put("userId", UserSession.userId)
            put("file", file)
        }
        return buildRequest(params, "my/myInformation/updateUserImage")
    }

    // ---- 辅助方法 ----

    /**
     * 构建请求（自动附带 token 头）。
     */
    @Suppress("UNCHECKED_CAST")
    private fun buildRequest(params: WeakHashMap<String?, Any?>, path: String): ApiRequest {
        // The unchecked cast lets maps with null keys or values through, since generic types are
        // erased at runtime. Every endpoint shares the base URL from
        // AgreementUrls.userAgreementUrl.
        return ApiRequest(params as WeakHashMap<String, Any>, AgreementUrls.userAgreementUrl.baseUrl(), path).apply {
            // The token is read when the request is built, so the header holds whatever
            // UserSession.token is at that moment, including before login.
            headers.put("token", UserSession.token)
        }
    }

    /**
     * 构建分页请求（自动注入 userId、分页参数，附带 token 头）。
     */
    private fun pagedRequest(params: WeakHashMap<String?, Any?>, path: String, page: Int): ApiRequest {
        // This writes into the caller's map rather than a copy and replaces any userId, page or
        // limit already there. Example: getEssenceList("7", 3) gives courseId=7, userId from the
        // session, page=3 and limit="10".
        params["userId"] = UserSession.userId
        params["page"] = page
        // The limit is the string "10", so every list built through this helper asks for ten items
        // per page.
        params["limit"] = "10"
        return buildRequest(params, path)
    }
}
