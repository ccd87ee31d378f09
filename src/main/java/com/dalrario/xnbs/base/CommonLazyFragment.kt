/*
 * Lazy fragment base that reports each resume and pause to MobclickAgent as a page start and end,
 * naming the page by the runtime subclass's simple class name.
 */
package com.dalrario.xnbs.base

import com.valtatia.tzlib.base.BaseLazyFragment
import com.umeng.analytics.MobclickAgent

abstract class CommonLazyFragment : BaseLazyFragment() {

    private fun pageName(): String{
        return javaClass.simpleName
    }
    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(pageName())
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(pageName())
    }

}
