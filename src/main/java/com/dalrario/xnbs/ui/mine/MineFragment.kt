package com.dalrario.xnbs.ui.mine

import com.dalrario.xnbs.R
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.base.CustomBaseEasyFragment
import com.dalrario.xnbs.session.UserSession

/**
 * The Mine tab: a logged-in user's profile header, filled by MineInfoCallback from my/myInformation.
 * A guest sees the header's defaults.
 */
class MineFragment : CustomBaseEasyFragment() {

    override fun getLayoutId() = R.layout.fragment_mine

    override fun lazyLoad() {
        if (UserSession.isLoggedIn()) {
            sendRequestWithPolicy(ApiRequests.getMyInformation(UserSession.userId), MineInfoCallback(this))
        }
    }
}
