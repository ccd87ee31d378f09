package com.dalrario.xnbs.bean

/**
 *
 * @param id id
 * @param type 系统消息类型
 * @param title 标题
 * @param content 内容
 * @param toUserId  接收系统消息用户id
 * @param createUser 创建人
 * @param readStatus 阅读状态
 * @param createTime 创建时间
 */
data class MessageCenterBean(
    var id: Int,
    var type: Int,
    var title: String?,
    var content: String?,
    var toUserId: Int,
    var createUser: Int,
    var readStatus: Int,
    var createTime: String?,
)
