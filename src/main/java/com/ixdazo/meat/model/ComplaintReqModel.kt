/*
 * Pairs complaint content with a meatId; both fields are non-null.
 */
package com.ixdazo.meat.model

data class ComplaintReqModel(val meatId: String, val content: String)
