/*
 * Serializable id and name pair, usable wherever Java serialization is required.
 */
package com.ixdazo.meat.model

import java.io.Serializable

data class CategoryRespModel(val id: String, val name: String): Serializable
