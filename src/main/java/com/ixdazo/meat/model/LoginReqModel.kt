/*
 * Holds two non-null strings, m and p; data class gives value equality.
 */
package com.ixdazo.meat.model

data class LoginReqModel(val m: String, val p: String)
