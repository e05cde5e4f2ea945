/*
 * Holds company details as a value; only id and contactUs may be null.
 */
package com.ixdazo.meat.model

data class AddCompanyInfoReqModel(
    val id: String?,
    val name: String,
    val address: String,
    val contactUs: String?,
    val linkman: String,
    val linkmanTel: String,
    val idPhoto: String,
    val businessLicense: String
    )
