/*
 * Holds the attached view of an MVP presenter and the RxJava subscriptions made for it. attachView
 * must run first, because it creates a fresh keyed map and CompositeDisposable and stores the
 * view. detachView disposes every live entry in both and clears the view, so the subscriptions end
 * with the screen.
 */
package com.valtatia.tzlib.network.base

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.HashMap

abstract class BasePresenter<V : BaseView> : IPresenter<V> {
    private var disposables: MutableMap<String, Disposable>? = null
    var compositeDisposable: CompositeDisposable? = null
        private set

    private var mvpView: V? = null

    override fun detachView() {
        disposables?.let {
            if (it.isNotEmpty()) {
                for (disposable in it.values) {
                    if (!disposable.isDisposed()) {
                        disposable.dispose()
                    }
                }
            }
            it.clear()
            disposables = null
        }
        // The composite is disposed but stays referenced, and RxJava disposes anything later added
        // to a disposed CompositeDisposable.
        compositeDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        mvpView = null
    }

    override fun attachView(view: V) {
        disposables = HashMap<String, Disposable>(1)
        compositeDisposable = CompositeDisposable()
        this.mvpView = view
    }

    fun getView(): V? {
        return mvpView
    }

    val view: V?
        @JvmName("view") get() = mvpView

    /**
     * The attached view under the name the screen-backed presenters read it by.
     */
    open val activity: V?
        get() = mvpView

    @JvmName("activityView")
    fun getActivity(): V? = mvpView

    fun getMvpView(): BaseView? {
        return mvpView
    }

    /**
     * Ignored before attachView or after detachView, since the map is then null, and for null or
     * already disposed arguments; a repeated key replaces the earlier entry.
     */
    fun addDisposable(key: String?, disposable: Disposable?) {
        if (key != null && disposable != null && !disposable.isDisposed()) {
            disposables?.put(key, disposable)
        }
    }

    class MvpViewNotAttachedException : RuntimeException("Please call Presenter.attachView(MvpView) before" + " requesting data to the Presenter")
}
