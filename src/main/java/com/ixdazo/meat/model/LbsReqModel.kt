/*
 * Holds lat and lng as plain strings, with no parsing or range check.
 */
package com.ixdazo.meat.model

data class LbsReqModel(val lat: String, val lng: String)
