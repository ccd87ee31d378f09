/*
 * Presenter-driven lazy fragment base: the presenter is created and attached in onViewCreated and
 * detached in onDestroy.
 */
package com.dalrario.xnbs.base

import android.os.Bundle
import android.view.View
import com.valtatia.tzlib.network.base.BaseView
import com.valtatia.tzlib.request.presenter.ApiPresenter

abstract class CustomBaseFragment<V : BaseView, P : ApiPresenter<V>> : CommonLazyFragment(),BaseView{

    lateinit var presenter: P


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Attached before super, so work the base class starts in onViewCreated already finds a
        // presenter; the fragment must itself implement V.
        presenter = createPresenter()
        presenter.attachView(this as V)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    abstract fun createPresenter():P

}
