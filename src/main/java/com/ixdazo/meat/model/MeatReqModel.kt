/*
 * Request model that carries one required, non-null id string.
 */
package com.ixdazo.meat.model

data class MeatReqModel(
    val id: String
)
