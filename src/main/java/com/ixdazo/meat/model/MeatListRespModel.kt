package com.ixdazo.meat.model

import java.math.BigDecimal

/**
 * Meat列表响应Model
 * @param id id 主键
 * @param pic 商品图片
 * @param name 商品名称
 * @param supplyType 供应类型 0：期货 1：现货
 * @param madein 产地
 * @param stock 库存、期货为吨、现货为件
 * @param stockAddress 仓库地址 期货-->仓库 现货-->产地
 * @param price 价格
 * @param unit 单位
 */
data class MeatListRespModel(
    /** 主键 */
    val id: String,
    /** 商品图片 */
    val pic: String,
    /** 商品名称 */
    val name: String,
    /** 供应类型 0：期货 1：现货 */
    val supplyType: Int,
    /** 产地 */
    val madein: String,
    /** 库存、期货为吨、现货为件 */
    val stock: String,
    /** 仓库地址 期货-->仓库 现货-->产地 */
    val stockAddress: String,
    /** 价格 */
    val price: BigDecimal,
    /** 单位 */
    val unit: String,
    /** Item 选中的最小数量 */
    val leastCount: String,
    /** 经度 */
    val lng: String,
    /** 纬度 */
    val lat: String,
    var bDelete: Boolean
)
