/*
 * Handles a tap on a post's player strip. It registers the adapter with the player controller
 * under the key that ClassDetailActivity removes on destroy, then opens the player screen for that
 * post.
 */
package com.dalrario.xnbs.ui.classdetail

import android.view.View
import com.dalrario.xnbs.bean.ClassesDetailsBean
import com.dalrario.xnbs.player.service.MusicPlayerController
import com.dalrario.xnbs.ui.player.PlayerActivity

internal class PlayerClickListener(
    private val adapter: ClassDetailAdapter,
    private val bean: ClassesDetailsBean.DynamicBean
) : View.OnClickListener {

    override fun onClick(v: View?) {
        MusicPlayerController.addProgressListener("ClassDetailAdapter", adapter)
        PlayerActivity.start(adapter.adapterContext, bean)
    }
}
