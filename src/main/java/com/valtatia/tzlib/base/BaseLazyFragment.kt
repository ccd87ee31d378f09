/*
 * Defers a fragment's data load until it both has a view and is marked visible through
 * setUserVisibleHint. Whichever of onViewCreated or setUserVisibleHint first sees both conditions
 * calls lazyLoad, and isLoaded keeps it to one call per instance. The inflated root view is cached
 * across view recreation and detached from any old parent before reuse. When opted in,
 * ImmersionBar is applied once the fragment is visible and loaded.
 */
package com.valtatia.tzlib.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar

/**
 * 根据Fragment是否可见的懒加载
 */
abstract class BaseLazyFragment : Fragment() {

    /**
     * Last value from setUserVisibleHint; while it stays false, lazyLoad is never called.
     */
    private var isVisibleToUser = false
    /**
     * Survives onDestroyView and is cleared only in onDestroy, so a recreated view reuses the same
     * inflated tree.
     */
    private var rootView: View? = null
    /**
     * Set by casting the context in onAttach, which throws ClassCastException if the context is
     * not an Activity.
     */
    private var activity: Activity? = null
    private var immersionBar: ImmersionBar? = null

    private fun initImmersionBar(): ImmersionBar? {
        immersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
        return immersionBar
    }

    /**
     * Returns the cached tree instead of the framework's view, so the view checks in onViewCreated
     * and setUserVisibleHint both read this value.
     */
    override fun getView(): View? {
        return rootView
    }

    // 是否已经执行懒加载
    private var isLoaded = false

    protected abstract fun getLayoutId(): Int

    open fun getTitleBar(): View? = null

    abstract fun lazyLoad()

    protected fun isLoaded(): Boolean {
        return isLoaded
    }

    open fun isImmersionEnabled(): Boolean {
        return false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as Activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflates only once and only for a positive layout id; otherwise null is returned and the
        // fragment has no view.
        if (rootView == null && getLayoutId() > 0) {
            // With a null root, the layout params declared on the root element are not applied.
            rootView = inflater.inflate(getLayoutId(), null)
        }
        rootView?.let {
            val parent = it.parent
            // A reused tree may still sit in the previous container; adding a view that already
            // has a parent throws IllegalStateException.
            if (parent is ViewGroup) {
                parent.removeView(rootView)
            }
        }
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        activity = null
        rootView = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * 通过反射清空 mChildFragmentManager
     */
    override fun onDetach() {
        super.onDetach()
        try {
            // Clears Fragment's private child manager field by reflection; if the field is missing
            // or not accessible, detach fails with a RuntimeException.
            val childFragmentManager = Fragment::class.java.getDeclaredField("mChildFragmentManager")
            childFragmentManager.isAccessible = true
            childFragmentManager.set(this, null)
        } catch (e: NoSuchFieldException) {
            throw RuntimeException(e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException(e)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires isLoaded to be true already; the load below only sets it afterwards.
        if (isVisibleToUser && isImmersionEnabled() && isLoaded) {
            initImmersionBar()?.init()
        }

        // 沉浸式作用域
        if (getTitleBar() != null) {
            // Marks the subclass's title bar for ImmersionBar, using the activity saved in
            // onAttach.
            ImmersionBar.setTitleBar(activity, getTitleBar())
        }

        // First load path: the fragment was already visible when its view was created.
        if (isVisibleToUser && !isLoaded && getView() != null) {
            isLoaded = true
            lazyLoad()
        }
    }

    /**
     * 可见性变化时回调
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        this.isVisibleToUser = isVisibleToUser
        // Second load path: the visibility hint arrives after the view exists.
        if (isVisibleToUser && !isLoaded && view != null) {
            isLoaded = true
            lazyLoad()
        }
        super.setUserVisibleHint(isVisibleToUser)
        // Runs on every hint of true once loaded, so returning to the fragment applies the bar
        // again.
        if (isVisibleToUser && isImmersionEnabled() && isLoaded) {
            initImmersionBar()?.init()
        }
    }
}
