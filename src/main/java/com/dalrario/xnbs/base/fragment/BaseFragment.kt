/*
 * Base for fragments that supply a layout id and a setup step. onCreateView inflates the layout
 * without attaching it to the container, and onViewCreated then calls initData once the view
 * exists. onDestroyView clears the view cache.
 */
package com.dalrario.xnbs.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * 通用的Fragment封装类，所有Fragment只需要在声明时继承此类皆可。
 *
 */
abstract class BaseFragment : BaseNoLazyFragment() {
    private var viewCache:HashMap<Int, View>?=null
    private val names:MutableList<String> = mutableListOf()
    private val tags:MutableList<String> = arrayListOf()

    open fun clearViewCache(){
        viewCache?.clear()
    }

    abstract fun getLayoutId(): Int

    abstract fun initData()




    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The super call marks the view created and dispatches visibility.
        super.onCreateView(inflater, container, savedInstanceState)
        val layoutId = this.getLayoutId()
        // A zero id means no layout was given, so creation fails at once with an exception that
        // names BaseFragment.
        if(layoutId==0){
            throw  NullPointerException(BaseFragment::class.java.simpleName+"没有设置布局文件")
        }
        val inflate = inflater.inflate(layoutId,container,false)
        return inflate
    }




    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData runs after the view is created, so it can use the inflated layout.
        this.initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.clearViewCache()
    }
}
