/*
 * Supplies the default refresh header for SmartRefreshLayout: a MaterialHeader, built after the
 * layout being set up gets colorPrimary and white as its primary colors, once for each header
 * created.
 */
package com.dalrario.xnbs.base

import android.content.Context
import com.dalrario.xnbs.R
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout

object MaterialHeaderCreator: DefaultRefreshHeaderCreator {
    override fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader {
        layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white)//全局设置主题颜色
        return MaterialHeader(context)
    }
}
