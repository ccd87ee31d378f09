package com.valtatia.tzlib.widget.itemDecoration

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

/**
 * 竖直列表各项之间的分割线(主题的 listDivider)
 */
class DividerDecoration(context: Context) : DividerItemDecoration(context, VERTICAL)
