/*
 * Adapts a lambda into a View.OnClickListener, passing each clicked view straight to it.
 */
package com.dalrario.xnbs.widget.record.view

import android.view.View

internal class FunctionClickListener(private val action: (v: View) -> Unit) : View.OnClickListener {

    override fun onClick(v: View) {
        action(v)

    }
}
