/*
 * Groups five read-only settings values; implementing Serializable lets instances pass through
 * Java object serialization.
 */
package com.ixdazo.meat.model

import java.io.Serializable

data class SystemSettingRespModel(val lbsRange: Int, val mapZoom: Int, val permitAccountPwdLogin: Boolean, val defaultHeadImage: String, val contactUs: String): Serializable
