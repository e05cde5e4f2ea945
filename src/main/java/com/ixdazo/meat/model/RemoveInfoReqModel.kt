/*
 * Wraps a single string id in a data class, giving value equality and copy().
 */
package com.ixdazo.meat.model

data class RemoveInfoReqModel(val id: String)
