/*
 * Turns the launching Intent into a detail for the view and sends the detail screen's requests.
 * onResult sets idKey from the type extra. It then builds the detail from an embedded course
 * dynamic, fetches it by objectId and objectType, or passes the supplied JSON through. The idKey,
 * objectType and courseId set there are reused later by toggleLike and toggleCollect, loadComments
 * and loadCourse, and each request's result goes to its own callback.
 */
package com.dalrario.xnbs.ui.common

import android.content.Intent
import android.text.TextUtils
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.bean.CourseDynamicResult
import com.dalrario.xnbs.bean.DetailsBeanForAdapter
import com.dalrario.xnbs.common.GsonHolder
import com.dalrario.xnbs.common.JsonUtils
import com.dalrario.xnbs.ui.view.interactive.InteractiveLayout
import com.valtatia.tzlib.request.presenter.ApiPresenter
import java.util.Arrays
import java.util.WeakHashMap

class DetailsPresenter : ApiPresenter<DetailsView>() {
    private var objectType: String? = ""
    private var idKey: String? = ""
    var courseId: String? = ""

    override fun onResult(intent: Intent) {
        var jsonStr = intent.getStringExtra("content_json")
        val courseDynamicStr = intent.getStringExtra("course_dynamic")
        val fromType = intent.getIntExtra("type", 0)
        courseId = intent.getStringExtra("courseId")
        // Types 0, 1 and 2 map to dynamicId, questionId and experienceId; any other value leaves
        // idKey as it was, empty unless setIdKey ran.
        when (fromType) {
            0 -> idKey = "dynamicId"
            1 -> idKey = "questionId"
            2 -> idKey = "experienceId"
        }
        view?.setType(fromType)
        // An embedded course_dynamic wins over content_json. content_json is used only when
        // course_dynamic is empty, and a network fetch happens only when both are empty.
        if (!TextUtils.isEmpty(courseDynamicStr)) {
            val detail = DetailsBeanForAdapter()
            // A parse failure is printed and gives null, and an empty DetailsBeanForAdapter is
            // still serialised and shown.
            val dynamic = try {
                GsonHolder.getGson()
                    .fromJson(courseDynamicStr, CourseDynamicResult.CourseDynamic::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (null != dynamic) {
                detail.id = "${dynamic.dynamic_id}"
                detail.releaseTime = "${dynamic.create_time}"
                detail.dakaName = dynamic.nick_name
                detail.ava = dynamic.user_image
                detail.answerVoice = dynamic.radio
                detail.isHasJH = dynamic.is_essence == 1
                detail.answerContent = dynamic.content
                detail.setTitle(dynamic.title)
                var pictures: List<String>? = null
                // For pictures "a.jpg,b.jpg," the split gives [a.jpg, b.jpg, ""] and the trailing
                // empty entry is dropped, leaving two images; an empty pictures field leaves
                // answerImages null.
                if (!TextUtils.isEmpty(dynamic.pictures)) {
                    // 逗号分隔的图片地址，去掉末尾的空项
                    pictures = Arrays.asList(
                        *dynamic.pictures.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    )
                }
                detail.answerImages = pictures
                detail.play_num = "${dynamic.play_num}"
                detail.isDakaFlag = true
                detail.isOpenGone = true
                // This overrides the courseId read from the Intent, so loadCourse asks for this
                // dynamic's course.
                courseId = dynamic.course_id.toString()
            }
            jsonStr = JsonUtils.toJson2(detail)
            view?.showDetail(jsonStr)
        } else if (TextUtils.isEmpty(jsonStr)) {
            val objectId = intent.getStringExtra("objectId")
            objectType = intent.getStringExtra("objectType")
            loadObject(objectId, objectType)
        } else {
            // jsonStr is non-null and non-empty here, because the branch above caught the empty
            // case, so !! cannot throw.
            view?.showDetail(jsonStr!!)
        }
    }

    fun loadComments(objectId: String?) {
        val request = ApiRequests.getCommentList(objectId, objectType)
        sendRequest(request, CommentListCallback(this))
    }

    fun toggleCollect(id: String?, view: InteractiveLayout) {
        // When idKey is null or empty, no request is sent and the layout receives no callback.
        if (idKey.isNullOrEmpty()) return
        val request = ApiRequests.addOrCancelCollect(idKey, id)
        sendRequest(request, InteractiveResponseCallback(view))
    }

    private fun loadObject(objectId: String?, objectType: String?) {
        val request = ApiRequests.getCourseDynamic(objectId, objectType)
        sendRequest(request, CourseDetailResponseCallback(this, objectType))
    }

    fun answerQuestion(questionId: String?, answerRadio: String?, answerDes: String?, answerPic: String?) {
        val request = ApiRequests.answerQuestion(questionId, answerRadio, answerDes, answerPic)
        sendRequest(request, AnswerQuestionCallback(this))
    }

    fun uploadForm(weakHashMap: WeakHashMap<String, Any?>, url: String, objectId: String?) {
        val request = ApiRequests.sendRequest(weakHashMap, url)
        sendRequest(request, CourseMessageCallback(this, objectId))
    }

    fun toggleLike(id: String?, view: InteractiveLayout) {
        if (idKey.isNullOrEmpty()) return
        val request = ApiRequests.addOrCancelLike(idKey, id)
        sendRequest(request, InteractiveRefreshCallback(view))
    }

    fun setObjectType(objectType: String?) {
        this.objectType = objectType
    }

    fun setIdKey(idKey: String?) {
        this.idKey = idKey
    }

    fun getDetailsView(): DetailsView? = view

    fun loadCourse() {
        val request = ApiRequests.getShareUrl(courseId)
        sendRequest(request, ShareInfoCallback(this))
    }
}
