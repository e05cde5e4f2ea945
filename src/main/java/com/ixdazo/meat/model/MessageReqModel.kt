package com.ixdazo.meat.model

/**
 * 消息列表请求model
 * @param startTime 开始时间
 */
data class MessageReqModel(
    val startTime: String
)
