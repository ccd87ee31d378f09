/*
 * On pull-to-refresh, only master income is fetched again, through the activity's presenter.
 */
package com.dalrario.xnbs.ui.usermanager

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class UserManagerRefreshListener(private val activity: UserManagerActivity) : OnRefreshListener {

    override fun onRefresh(refreshLayout: RefreshLayout) {
        activity.presenter.loadMasterIncome()
    }
}
