/*
 * Handles the play-list response. It parses the "data" field into PlayListBean and rebuilds
 * activity.playList. The item whose radio equals playUrl gets the controller's play state, and its
 * index and dynamic id are stored. When activity.playState is 1, playback of that item starts and
 * the title, cover and seek bar are updated; otherwise only the adapter is refreshed. The previous
 * and next icons are then updated, onComplete ends the pull-to-refresh, and onError shows the
 * error state.
 */
package com.dalrario.xnbs.ui.player

import android.widget.ImageView
import com.dalrario.xnbs.R
import com.dalrario.xnbs.bean.PlayListBean
import com.dalrario.xnbs.common.GsonHolder
import com.dalrario.xnbs.common.JsonUtils
import com.dalrario.xnbs.common.image.loadImage
import com.dalrario.xnbs.player.service.MusicPlayerController
import com.hj.jwidget.PlayerSeekBar
import com.hj.jwidget.image.CustomRoundImagView
import com.valtatia.tzlib.request.callback.ResponseCallback
import com.valtatia.tzlib.ui.AndroidUtils

class PlayerPlayListCallback(private val activity: PlayerActivity) : ResponseCallback {
    override fun onLoading(message: String?) {}
    override fun onSuccess(response: String) {
        activity.showContentState()
        var data: PlayListBean? = null
        // If parsing fails, data stays null and nothing below runs, though showContentState has
        // already been called.
        try {
            val listText = JsonUtils.getStringOrEmpty(response, "data")
            data = GsonHolder.gson.fromJson(listText, PlayListBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (data != null) {
            // The list is cleared first, so a refresh replaces the items instead of appending to
            // them.
            activity.playList.clear()
            activity.purchased = data.isLook
            for ((i,item) in data.list.withIndex()) {
                // The loop does not stop at the first match, so when several items share playUrl
                // the last one sets currentPosition and dynamicId.
                if (activity.playUrl == item.radio) {
                    //状态同步
                    item.playStatue = MusicPlayerController.playState
                    activity.dynamicId = item.dynamic_id
                    activity.currentPosition = i//当前播放的位置
                } else {
                    //默认都是没在播放的
                    item.playStatue = 0
                }

                //设置课程图片
                item.courseImage=data.image
                activity.playList.add(item)
            }
            if (activity.playState == 1) {
                // currentPosition is not reset before the loop. It stays -1 only when nothing
                // matched and no earlier load changed it.
                if (activity.currentPosition==-1){
                    AndroidUtils.checkNotEmpty(activity,"当前传入的url不在此列表中=>歌曲长度："+data.list.size+"，url:"+activity.playUrl)
                    activity.showErrorState()
                }else{
                    // Resetting to 0 sends later responses to the else branch unless playState is
                    // set to 1 again.
                    activity.playState = 0
                    val item = activity.playList[activity.currentPosition]
                    // playUrl is replaced by getNPlayUrl(), which can differ from the radio URL matched
                    // above; an empty one returns before the player is touched.
                    activity.playUrl = item.getNPlayUrl()
                    val url=activity.playUrl
                    if (url.isNullOrEmpty()){
                        AndroidUtils.checkNotEmpty(activity,"音频地址为空,请检查数据是否正确")
                        return
                    }
                    MusicPlayerController.setPlaylist(activity.playList)
                    MusicPlayerController.playUrl(url)
                    activity.updateTitle(item)
                    val coverView = activity.findViewById<CustomRoundImagView>(R.id.ivPlayerCover)
                    activity.loadImage(item.getNCover(), coverView)
                    activity.findViewById<PlayerSeekBar>(R.id.bubbleSeekBar).setBubbleText("加载中...")
                    // isLook is passed as the adapter's playingPosition, which the adapter
                    // compares with 1 to set the listen icon.
                    activity.adapter.setPlayingPosition(data.isLook)
                    activity.adapter.notifyDataSetChanged()
                }
            }else{
                activity.adapter.setPlayingPosition(data.isLook)
                activity.adapter.notifyDataSetChanged()
            }
            //判断下上一下是否可用
            if (!activity.hasNext()) {
                activity.findViewById<ImageView>(R.id.ivPlayerNext).setImageResource(R.drawable.tyg_icon_next1)
            } else if (!activity.hasPrevious()) {
                activity.findViewById<ImageView>(R.id.ivPlayerPrevious).setImageResource(R.drawable.tyg_icon_previous1)
            }
        }
    }



    override fun onComplete() {
        // refreshLayout may be null. This runs after both success and error.
        activity.refreshLayout?.finishRefresh()
    }

    override fun onError(errorMsg: String) {
        AndroidUtils.showToast(activity, errorMsg)
        activity.showErrorState()
    }
}
