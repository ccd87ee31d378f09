package com.dalrario.xnbs.ui.detail.fragment

import com.dalrario.xnbs.bean.DetailsBeanForAdapter
import com.dalrario.xnbs.popup.MoreActionPopup

/**
 * Every action sends a request keyed "questionId" with the id of the row at position. That
 * position is captured when the menu opened, so it must still index that row when the action
 * fires.
 */
class AnswerMenuListener(
    private val owner: AnswerItemChildClickListener,
    private val position: Int
) : MoreActionPopup.ActionListener {
    override fun onTopClick() {
        val participant = owner
        participant.fragment.presenter.requestDelete("questionId", (AnswerFragment.getList(participant.fragment)[position] as DetailsBeanForAdapter).getId())
    }

    override fun onDeleteClick() {
        val participant = owner
        participant.fragment.presenter.requestEssence("questionId", (AnswerFragment.getList(participant.fragment)[position] as DetailsBeanForAdapter).getId(), position)
    }

    override fun onCollectClick() {
        val participant = owner
        participant.fragment.presenter.requestCollect("questionId", (AnswerFragment.getList(participant.fragment)[position] as DetailsBeanForAdapter).getId(), position)
    }

    override fun onEssenceClick() {
        val participant = owner
        participant.fragment.presenter.requestTop("questionId", (AnswerFragment.getList(participant.fragment)[position] as DetailsBeanForAdapter).getId(), position)
    }
}
