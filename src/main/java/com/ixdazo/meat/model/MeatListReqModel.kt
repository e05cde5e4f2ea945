package com.ixdazo.meat.model

/**
 *
 * @param name 商品名称
 * @param category 类别
 * @param categoryChild 子类别
 * @param stockAddress 仓库地址
 * @param madein 产地
 * @param supplyType 供应类型 0：期货 1：现货
 * @param pageIndex 页索引
 * @param pageSize 每页数量
 * @param orderBy 查询字段
 */
data class MeatListReqModel(
    var name: String? = null,
    var category: String? = null,
    var categoryChild: String? = null,
    var stockAddress: String? = null,
    var madein: String? = null,
    var supplyType: Int? = null,
    var pageIndex: Int? = null,
    var pageSize: Int? = null,
    var orderBy: String? = null
)
