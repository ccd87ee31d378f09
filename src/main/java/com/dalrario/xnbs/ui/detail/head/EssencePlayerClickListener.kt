/*
 * Tap handler for an essence item's player in the details header. It hands the item bean and the
 * value 1 to PlayerActivity.start, using the adapter's own context.
 */
package com.dalrario.xnbs.ui.detail.head

import android.view.View
import com.dalrario.xnbs.bean.DetailsBeanForAdapter
import com.dalrario.xnbs.player.service.MusicPlayerController
import com.dalrario.xnbs.ui.player.PlayerActivity

class EssencePlayerClickListener(
    private val adapter: EssenceAdapter, private val bean: DetailsBeanForAdapter
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Inline players are released before PlayerActivity starts. The adapter is registered
        // under the "EssenceAdapter" key for progress updates.
        adapter.releasePlayers()
        MusicPlayerController.addProgressListener("EssenceAdapter", adapter)

        PlayerActivity.start(adapter.mContext, bean, 1)

    }
}
