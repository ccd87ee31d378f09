/*
 * Supplies what the navigator builds: a title count, a view per position and one indicator.
 */
package com.valtatia.tzlib.widget.indicator.base

import android.content.Context

/**
 * 导航栏的数据: 标题个数、每个标题的视图和指示器
 */
interface IndicatorAdapter {
    fun getCount(): Int

    fun getIndicator(context: Context): IIndicator

    fun getTitleView(context: Context, position: Int): ITitleView
}
