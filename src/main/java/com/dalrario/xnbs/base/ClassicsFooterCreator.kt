/*
 * Supplies the default footer SmartRefreshLayout falls back to, which CommonApplication registers
 * at construction: a ClassicsFooter with 20-unit drawables and no finish delay.
 */
package com.dalrario.xnbs.base

import android.content.Context
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter

object ClassicsFooterCreator : DefaultRefreshFooterCreator {
    override fun createRefreshFooter(context: Context, layout: RefreshLayout): RefreshFooter {
        return ClassicsFooter(context).setDrawableSize(20F).setFinishDuration(0)
    }
}
