package com.ixdazo.meat.model

import java.io.Serializable

/**
 *
 * @param token 令牌
 * @param nickname 昵称
 * @param mobile 手机号号码
 * @param photo 头像
 * @param bindCompany 是否绑定过公司
 * @param companyId 公司id
 * @param companyStatus 状态（0默认；1审核中；2审核通过;3审核驳回）
 */
data class LoginRespModel(
    val token: String?,
    val nickname: String?,
    val mobile: String?,
    val photo: String?,
    val bindCompany: Boolean,
    val companyId: String?,
    val companyStatus: Int?
) : Serializable
