package com.dalrario.xnbs.base

import com.valtatia.tzlib.base.BaseLazyFragment
import com.umeng.analytics.MobclickAgent

abstract class CommonLazyFragment : BaseLazyFragment() {

    /**
     * Concrete class's simple name, used as the page name so each onPageStart has a matching
     * onPageEnd.
     */
    private fun initImmersionBar(): String{
        val activitySimpleName = javaClass.simpleName
        return activitySimpleName
    }
    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(initImmersionBar())
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(initImmersionBar())
    }

}
