/*
 * Carries a single photo string as an immutable data class value.
 */
package com.ixdazo.meat.model

data class UpdatePicReqModel(val photo: String)
