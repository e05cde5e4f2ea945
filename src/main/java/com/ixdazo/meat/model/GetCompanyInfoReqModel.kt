/*
 * Wraps one non-null id; data class supplies equals, hashCode and copy.
 */
package com.ixdazo.meat.model

data class GetCompanyInfoReqModel(val id: String)
