package com.valtatia.tzlib.ext.view

/**
 * 拓展函数使用 typealias定义简写类型
 */
typealias PageScrollStateAction = (state: Int) -> Unit
