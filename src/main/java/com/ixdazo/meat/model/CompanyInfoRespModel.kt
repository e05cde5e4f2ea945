/*
 * Company details with a non-null id and a userId; only contactUs may be null.
 */
package com.ixdazo.meat.model

data class CompanyInfoRespModel(val id: String, val userId: String, val name: String,
                                val address: String, val contactUs: String?,
                                val linkman: String, val linkmanTel: String, val idPhoto: String,
                                val businessLicense: String)
