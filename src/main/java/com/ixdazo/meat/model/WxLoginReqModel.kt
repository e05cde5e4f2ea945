/*
 * Wraps one code string in a data class with generated equals, hashCode and toString.
 */
package com.ixdazo.meat.model

data class WxLoginReqModel(val code: String)
