/*
 * One instance is made per request and carries the presenter and the row to refresh. It calls into
 * the view only from onSuccess.
 */
package com.dalrario.xnbs.ui.detail.fragment

import com.valtatia.tzlib.request.callback.ResponseCallback

/**
 * 设置或取消精华的回调类。
 *
 * 请求成功后调用 View.onEssenceToggled(position) 更新 UI。
 */
class EssenceToggleCallback(
    /** 外部 ClassesPresenter 引用，用于访问 View */
    private val presenter: ClassesPresenter,
    /** 需要刷新的 item 位置 */
    private val position: Int,
) : ResponseCallback {

    /**
     * Only success updates the UI, and the view is nullable, so a detached view turns the update
     * into a no-op.
     */
    override fun onSuccess(response: String) {
        // 请求成功后更新 UI
        presenter.view?.onEssenceToggled(position)
    }

    /**
     * Loading, completion and errors have empty bodies, so a failed request leaves the row as it
     * was.
     */
    override fun onLoading(message: String?) {}

    override fun onComplete() {}

    override fun onError(msg: String) {}
}
