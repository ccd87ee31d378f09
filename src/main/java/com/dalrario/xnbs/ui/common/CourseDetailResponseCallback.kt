/*
 * Turns a course detail response into a DetailsBeanForAdapter and hands it, as JSON, to the
 * presenter's details view. courseType picks which bean the response is parsed as: dynamic,
 * question, or experience for every other value. A second switch on the same value picks the view
 * type number and the id key stored on the presenter. The presenter's courseId is read from the
 * response before any bean parsing, so it is set even when parsing fails.
 */
package com.dalrario.xnbs.ui.common

import android.text.TextUtils
import com.dalrario.xnbs.bean.DetailsBeanForAdapter
import com.dalrario.xnbs.bean.DongtaiBean
import com.dalrario.xnbs.bean.QuestionBean
import com.dalrario.xnbs.bean.XindeBean
import com.dalrario.xnbs.common.GsonHolder
import com.dalrario.xnbs.common.JsonUtils
import com.dalrario.xnbs.player.service.MusicPlayerController
import com.google.gson.Gson
import com.valtatia.tzlib.request.callback.ResponseCallback
import java.util.Arrays

/**
 * 类作用：请求结果回调类
 **/
class CourseDetailResponseCallback(
    private val presenter: DetailsPresenter,
    private val courseType: String?
) : ResponseCallback {

    /**
     * Builds one detail object whatever the course type; fields a branch does not set keep the
     * defaults of DetailsBeanForAdapter.
     */
    override fun onSuccess(response: String) {
        val detail = DetailsBeanForAdapter()
        presenter.courseId = JsonUtils.getStringOrEmpty(response, "course_id")
        // This Gson is used only to serialize the finished detail; parsing goes through
        // GsonHolder.instance.
        val gson = Gson()
        when (courseType) {
            "COURSE_DYNAMIC" -> {//动态
                // A malformed response is logged and treated as null, so the detail below stays
                // unfilled instead of the callback throwing.
                val dongtaiBean = try {
                    GsonHolder.instance.fromJson(response, DongtaiBean::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                if (dongtaiBean != null) {
                    detail.id = "" + dongtaiBean.data.dynamic_id
                    detail.releaseTime = "" + dongtaiBean.data.create_time
                    detail.dakaName = dongtaiBean.data.create_user_name
                    detail.ava = dongtaiBean.data.user_image
                    detail.answerVoice = dongtaiBean.data.radio
                    // Server flags are ints: only exactly 1 counts as true, so 0, 2 or any other
                    // value gives false.
                    detail.isHasJH = dongtaiBean.data.is_essence == 1
                    detail.answerContent = dongtaiBean.data.content
                    // Pictures arrive as one comma-separated string; an empty or null string gives
                    // a null list, and trailing empty parts are dropped, so "a.jpg,b.jpg," yields
                    // [a.jpg, b.jpg] while "a.jpg,,b.jpg" keeps the empty middle entry.
                    detail.answerImages = if (TextUtils.isEmpty(dongtaiBean.data.pictures))
                        null
                    else
                        Arrays.asList(*dongtaiBean.data.pictures.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
                    detail.setTitle(dongtaiBean.data.title)
                    detail.play_num = "" + dongtaiBean.data.play_num
                    // Only the dynamic branch sets play_num, isDakaFlag, courseId and statue;
                    // question and experience details leave them at their defaults.
                    detail.isDakaFlag = true
                    detail.isOpenGone = true
                    detail.isHasDZ = dongtaiBean.data.like_id == 1
                    detail.isHasSC = dongtaiBean.data.collect_id == 1

                    detail.courseId = presenter.courseId

                    detail.statue = MusicPlayerController.playState

                }
            }
            "COURSE_QUESTION" -> {//问答
                val questionBean = try {
                    GsonHolder.instance.fromJson(response, QuestionBean::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                if (questionBean != null) {
                    detail.id = "" + questionBean.data.question_id
                    detail.dakaName = questionBean.data.answer_user_name
                    detail.releaseTime = questionBean.data.create_time
                    detail.questionName = questionBean.data.create_user_name
                    detail.answerContent = questionBean.data.answer_des
                    detail.ava = questionBean.data.answer_user_image
                    detail.questionVoice = questionBean.data.question_radio
                    // Questions carry two image lists, one for the question and one for the
                    // answer, each split the same way as dynamic pictures.
                    detail.questionImages =
                        if (TextUtils.isEmpty(questionBean.data.question_pic))
                            null
                        else
                            Arrays.asList(*questionBean.data.question_pic.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
                    detail.answerVoice = questionBean.data.answer_radio
                    detail.answerImages = if (TextUtils.isEmpty(questionBean.data.answer_pic))
                        null
                    else
                        Arrays.asList(*questionBean.data.answer_pic.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
                    detail.quesstionContent = questionBean.data.question_des
                    detail.isHasJH = questionBean.data.is_essence == 1
                    detail.isHasDZ = questionBean.data.like_id == 1
                    detail.isHasSC = questionBean.data.collect_id == 1
                    detail.isOpenGone = true
                }
            }
            else -> {
                // Every courseType other than the two above, including null and COURSE_EXPERIENCE,
                // is parsed as an experience.
                val xindeBean = try {//心得
                    GsonHolder.instance.fromJson(response, XindeBean::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                if (xindeBean != null) {
                    detail.id = "" + xindeBean.data.experience_id
                    detail.releaseTime = xindeBean.data.create_time
                    detail.dakaName = xindeBean.data.create_user_name
                    detail.ava = xindeBean.data.user_image
                    detail.answerVoice = xindeBean.data.radios
                    detail.isHasJH = xindeBean.data.is_essence == 1
                    detail.answerContent = xindeBean.data.content
                    detail.answerImages = if (TextUtils.isEmpty(xindeBean.data.pictures))
                        null
                    else
                        Arrays.asList(*xindeBean.data.pictures.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
                    detail.isOpenGone = true
                    detail.isHasDZ = xindeBean.data.like_id == 1
                    detail.isHasSC = xindeBean.data.collect_id == 1
                }
            }
        }

        // The detail is serialized even when parsing failed, so the view can receive a mostly
        // empty object.
        val data = gson.toJson(detail)

        // type stays 0 and no id key is set for a null or unrecognized courseType, although the
        // first switch parsed that case as an experience.
        var type = 0
        when (courseType) {
            "COURSE_DYNAMIC" -> {
                type = 0
                // 保存动态id键名
                presenter.setIdKey("dynamicId")
            }
            "COURSE_QUESTION" -> {
                type = 1
                // 保存问题id键名
                presenter.setIdKey("questionId")
            }
            "COURSE_EXPERIENCE" -> {
                type = 2
                // 保存心得id键名
                presenter.setIdKey("experienceId")
            }
        }
        // setType runs before showDetail so the view already knows the type when the data arrives;
        // with no view attached both calls are skipped.
        presenter.getDetailsView()?.setType(type)
        presenter.getDetailsView()?.showDetail(data)
    }

    override fun onLoading(data: String?) {}

    /**
     * This callback changes no view state on error or completion, so it hides no loading
     * indicator, unlike ShareInfoCallback.
     */
    override fun onError(msg: String) {
    }
    override fun onComplete() {
    }
}
