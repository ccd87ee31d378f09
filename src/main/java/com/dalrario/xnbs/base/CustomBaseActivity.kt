/*
 * Base activity for presenter-driven screens, whose layout wraps each subclass's content in a
 * MultipleStatusView below a shared title bar. onCreate hides the title bar or applies
 * ImmersionBar to it, then inflates the content into the status view and sets a retry listener
 * that calls onRetry. It then creates and attaches the presenter, hands it the launching intent
 * and finally calls initViews. The presenter is detached in onDestroy.
 */
package com.dalrario.xnbs.base

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.dalrario.xnbs.R
import com.dalrario.xnbs.widget.MultipleStatusView
import com.gyf.immersionbar.ImmersionBar
import com.valtatia.tzlib.base.TitleBar
import com.valtatia.tzlib.ext.view.setGone
import com.valtatia.tzlib.network.base.BaseView
import com.valtatia.tzlib.request.presenter.ApiPresenter
import java.util.HashMap

 abstract class CustomBaseActivity<V : BaseView,P : ApiPresenter<V>>:CommonActivity(),BaseView {

    open fun onRetry(){

    }

    override fun getLayoutId(): Int = R.layout.activity_custom_base

    abstract fun getContentLayoutId(): Int

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Each id is looked up once and cached; a miss stores null, so the next call searches again.
     */
    private fun findViewCached(resId: Int): View? {
        if (viewCache == null) {
            this.viewCache = HashMap()
        }
        var v: View? = viewCache!![resId]
        if (v == null) {
            v = findViewById(resId)
            viewCache!![resId] = v
        }
        return v
    }

    abstract fun shouldHideTitleBar(titleBar: TitleBar):Boolean

    abstract fun createPresenter():P

    lateinit var presenter: P

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The subclass decides from the title bar itself whether it is hidden; otherwise
        // ImmersionBar adjusts it for the status bar.
        if (shouldHideTitleBar(findViewCached(R.id.commonTitleBar) as TitleBar)){
            (findViewCached(R.id.commonTitleBar) as TitleBar).setGone()
        }else {
            ImmersionBar.setTitleBar(this,findViewCached(R.id.commonTitleBar) as TitleBar)
        }
        val layoutId = getContentLayoutId()
        // A zero id means the subclass gave no content layout, and creation fails with this
        // exception instead of inflating nothing.
        if (layoutId == 0){
            throw NullPointerException("${this.javaClass.simpleName}:createContentView()返回0")
        }
        val view = LayoutInflater.from(this).inflate(layoutId,null,false)
        (findViewCached(R.id.multipleStatus) as MultipleStatusView).setContentView(view)
        (findViewCached(R.id.multipleStatus) as MultipleStatusView).setOnRetryClickListener(RetryClickListener(this))
        // createPresenter here returns the presenter; it is attached before onResult receives the
        // launching intent.
        presenter = createPresenter()
        // The cast is unchecked under erasure, so the subclass must itself implement V, or the
        // error surfaces later when the presenter uses the view.
        presenter.attachView(this as V)
        presenter.onResult(intent)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //23 6.0
            // On API 23 and later, content is laid out under the status bar and the status bar
            // gets dark icons.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        // Runs last, so initViews can use the content view and the attached presenter.
        initViews()
    }



    override fun onDestroy() {
        super.onDestroy()
        // presenter is lateinit, so this detach needs onCreate to have reached createPresenter.
        presenter.detachView()
    }

}
