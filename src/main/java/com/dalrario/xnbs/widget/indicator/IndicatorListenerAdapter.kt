package com.dalrario.xnbs.widget.indicator

import android.content.Context
import com.valtatia.tzlib.widget.indicator.base.ITitleView

/**
 * Adapts the lambda from setOnGetIndicatorListener, forwarding context and position unchanged.
 */
class IndicatorListenerAdapter(private val listener:(context: Context, position: Int) -> ITitleView):ValtatiaIndicator.OnGetIndicatorListener{
    override fun createIndicatorView(context: Context, position: Int):ITitleView {
        return listener.invoke(context, position)
    }
}
