/*
 * Bundles an integer status, a message and a payload of generic type T.
 */
package com.ixdazo.meat.model

data class ResultModel<T>(val status: Int, val message: String, val data: T)
