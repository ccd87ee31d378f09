/*
 * Course "more" screen that loads the details for the intent's courseId through MoreDetailCallback
 * and wires the contact, avatar and edit-course views to their listeners. It registers on RxBus
 * under the tag "MoreActivity" when the field is created, subscribes MoreFinishConsumer in
 * initViews and unregisters the same observable in onDestroy. courseId, classesDetails and userId
 * have internal setters so listeners and callbacks in this package can update them.
 */
package com.dalrario.xnbs.ui.detail.more

import android.annotation.SuppressLint
import android.widget.TextView
import com.dalrario.xnbs.R
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.base.CustomEasyBaseActivity
import com.dalrario.xnbs.bean.ClassesDetailsBean
import com.hj.jwidget.image.CustomRoundImagView
import com.valtatia.tzlib.base.TitleBar
import com.valtatia.tzlib.util.RxBus
import io.reactivex.Observable

class MoreActivity : CustomEasyBaseActivity() {

    /**
     * 课程id
     */
    var courseId: String? = null
        internal set
    /**
     * 详情
     */
    var classesDetails: ClassesDetailsBean? = null
        internal set
    /**
     * userID用户id
     */
    var userId: String? = null
        internal set

    /**
     * 是否是第一次打开
     */
    private var firstResume = true

    /**
     * 课程详情接口
     */
    private fun loadDetails() {
        sendRequestWithClient(ApiRequests.getCourseDetails(courseId), MoreDetailCallback(this))
    }

    override fun getContentLayoutId(): Int = R.layout.activity_more

    override fun onViewReady() {
        showLoadingState()
        loadDetails()
    }

    override fun shouldHideTitleBar(titleBar: TitleBar): Boolean {
        titleBar.setTitle("更多")
        // 右上角按钮点击事件
        titleBar.rightView.setOnClickListener(EditCourseClickListener(this))
        // Returning false keeps the title bar shown, so its right view stays reachable for
        // EditCourseClickListener.
        return false
    }

    /**
     * 注册广播
     */
    private val closeObservable: Observable<String> = RxBus.instance.register("MoreActivity")

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters with the same tag and the exact observable created in the field, so this tag
        // must stay equal to the one used at registration.
        RxBus.instance.unregister("MoreActivity", closeObservable)
    }

    override fun onResume() {
        // showLoadingState runs only on the first resume; later resumes just reload the details.
        if (firstResume) {
            // 显示错误状态详情图
            showLoadingState()
            firstResume = false
        }
        // 课程详情接口
        loadDetails()
        super.onResume()
    }

    @SuppressLint("CheckResult")
    override fun initViews() {
        // 课程id
        courseId = intent.getStringExtra("courseId")
        // userId用户id
        val extraUserId = intent.getStringExtra("userId")
        // 联系我们
        findViewById<TextView>(R.id.lianxiwomen).setOnClickListener(MoreContactClickListener(this))
        // 头像
        findViewById<CustomRoundImagView>(R.id.ava).setOnClickListener(MoreHisClassesClickListener(this, extraUserId))

        // MoreFinishConsumer receives what is posted under the "MoreActivity" tag while the
        // observable is registered.
        closeObservable.subscribe(MoreFinishConsumer(this))
    }

}
