package com.dalrario.xnbs.ui.dynamic.message

import com.dalrario.xnbs.R
import com.dalrario.xnbs.base.CustomBaseEasyFragment

/**
 * The 消息 page of the Dynamics tab (interaction messages).
 */
class MessageFragment : CustomBaseEasyFragment() {

    override fun getLayoutId() = R.layout.fragment_dynamic_message

    override fun lazyLoad() {
    }
}
