/*
 * Handles pull-to-refresh by pausing the banner autoplay and asking the presenter to reload all
 * four home-screen requests.
 */
package com.dalrario.xnbs.ui.main.daniel

import com.dalrario.xnbs.R
import com.hj.jwidget.banner.Banner
import com.scwang.smartrefresh.layout.api.RefreshLayout

internal class RefreshHandler(
    private val fragment: DanielFragment
) : com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        fragment.requireView().findViewById<Banner>(R.id.banner).stopAutoPlay()
        fragment.presenter.loadHomeData()
    }
}
