/*
 * Base activity without a presenter. It uses the same title bar and MultipleStatusView layout as
 * CustomBaseActivity and sends API requests through its own RequestManager. onCreate inflates the
 * subclass content into the status view, hides the title bar or applies ImmersionBar to it, sets a
 * retry listener, creates the request client and then calls initViews. The client is cancelled in
 * onDestroy. The show*State methods switch the status view between content, loading and error
 * displays.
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
import com.valtatia.tzlib.request.callback.ResponseCallback
import com.valtatia.tzlib.network.RequestManager
import com.valtatia.tzlib.network.factory.ApiRequest
import java.io.File
import java.util.HashMap

 abstract class CustomEasyBaseActivity : CommonActivity() {

    abstract fun shouldHideTitleBar(titleBar: TitleBar):Boolean

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Resolved through the view cache, so after the first access this reads the map instead of
     * searching the view hierarchy.
     */
    val titleBar: TitleBar
        get() = findViewCached(R.id.commonTitleBar) as TitleBar

    /**
     * Each state method goes through the view cache, so repeated calls do not search the hierarchy
     * again once the view has been found.
     */
    fun showContentState() = (findViewCached(R.id.multipleStatus) as MultipleStatusView).showContent()

    fun showErrorState() = (findViewCached(R.id.multipleStatus) as MultipleStatusView).showError()

    fun showLoadingState() = (findViewCached(R.id.multipleStatus) as MultipleStatusView).showLoading()

    fun showErrorMessage(msg:String) = (findViewCached(R.id.multipleStatus) as MultipleStatusView).showErrorMessage(msg)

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


    abstract fun getContentLayoutId():Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutId = getContentLayoutId()
        // A zero id means the subclass gave no content layout, and creation fails with this
        // exception instead of inflating nothing.
        if (layoutId == 0){
            throw NullPointerException("${this.javaClass.simpleName}:createContentView()返回0")
        }
        val view = LayoutInflater.from(this).inflate(layoutId,null,false)
        (findViewCached(R.id.multipleStatus) as MultipleStatusView).setContentView(view)
        // The subclass decides from the title bar itself whether it is hidden; otherwise
        // ImmersionBar adjusts it for the status bar.
        if (shouldHideTitleBar(findViewCached(R.id.commonTitleBar) as TitleBar)){
            (findViewCached(R.id.commonTitleBar) as TitleBar).setGone()
        }else {
            ImmersionBar.setTitleBar(this,findViewCached(R.id.commonTitleBar) as TitleBar)
        }
        (findViewCached(R.id.multipleStatus) as MultipleStatusView).setOnRetryClickListener(ActivityClickListener(this))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //23 6.0
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        // Created just before initViews, so requests sent from initViews go out; before this line
        // the client is null and the send methods do nothing.
        client = RequestManager()
        initViews()
    }
    /**
     * Nullable, so request helpers called before onCreate do nothing instead of throwing, and
     * onDestroy cancels only a client that exists.
     */
    private var client: RequestManager? = null


    open fun onViewReady(){}

    override fun getLayoutId(): Int = R.layout.activity_custom_base

    protected fun sendRequest(dataPolicy: ApiRequest){
        client?.request(dataPolicy)
    }

    protected fun sendRequestWithClient(dataPolicy:ApiRequest,callback: ResponseCallback){
        client?.requestWithCallback(dataPolicy, callback)
    }

    protected fun uploadFile(dataPolicy:ApiRequest,file: File,callback: ResponseCallback){
        client?.uploadFile(dataPolicy,file,callback)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancels requests still in flight, so their callbacks do not reach a destroyed activity.
        client?.cancel()
    }

}
