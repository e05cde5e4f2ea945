/*
 * Holds eleven read-only fields for one record, all Strings except the integer cycleType; time
 * fields stay unparsed strings.
 */
package com.ixdazo.meat.model

data class TrendMapRespModel(
    val id: String,
    val categoryId: String,
    val categoryName: String,
    val indexTypeId: String,
    val indexTypeName: String,
    val areaName: String,
    val startTime: String,
    val endTime: String,
    val cycleType: Int,
    val pic: String,
    val createTime: String)
