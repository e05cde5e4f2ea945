package com.ixdazo.meat.model

/**
 * 消息列表响应model
 * @param id id 主键
 * @param title 标题
 * @param content 内容
 * @param createTime 创建时间
 * @param read 是否阅读
 */
data class MessageRespModel(
    val id: String,
    val title: String,
    val content: String,
    val createTime: String,
    val read: Boolean
)
