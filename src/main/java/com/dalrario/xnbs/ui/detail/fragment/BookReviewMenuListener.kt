/*
 * Sends the more-action popup choices for one BookReviewFragment row to the presenter, keyed by
 * dynamicIdKey and the row's id. The position is fixed when the listener is built but is read from
 * fragment.list only at click time, so it must still index the same row then.
 */
package com.dalrario.xnbs.ui.detail.fragment

import com.dalrario.xnbs.popup.MoreActionPopup

class BookReviewMenuListener internal constructor(private val owner: BookReviewItemChildClickListener, private val position: Int) : MoreActionPopup.ActionListener {

    override fun onTopClick() {
        // Stick is the only action here that sends no position.
        owner.fragment.presenter.requestStick(owner.fragment.dynamicIdKey, owner.fragment.list[position].id)
    }

    override fun onDeleteClick() {
        owner.fragment.presenter.requestDelete(owner.fragment.dynamicIdKey, owner.fragment.list[position].id, position)
    }

    override fun onCollectClick() {
        owner.fragment.presenter.requestCollect(owner.fragment.dynamicIdKey, owner.fragment.list[position].id, position)
    }

    override fun onEssenceClick() {
        owner.fragment.presenter.requestEssence(owner.fragment.dynamicIdKey, owner.fragment.list[position].id, position)
    }
}
