package com.ixdazo.meat.fragment

import android.content.Context
import androidx.recyclerview.widget.DiffUtil
import com.ixdazo.meat.adapter.ImagePageAdapter
import com.ixdazo.meat.adapter.InfoListPageAdapter
import com.ixdazo.meat.model.AddMeatReqModel
import com.ixdazo.meat.model.MeatListRespModel
import com.ixdazo.meat.model.TrendMapReqModel
import java.math.BigDecimal

/*
 * HomeFragment and PublishFragment build these Java classes with named arguments, which Kotlin
 * allows for Kotlin functions only. Each function below takes the arguments under the names those
 * callers use and passes them, in order, to the Java constructor. The fields of the Java models
 * are what Gson sends, so those stay as they are.
 */

internal fun InfoListPageAdapter(
    context: Context?,
    diffCalculator: DiffUtil.ItemCallback<MeatListRespModel>
): InfoListPageAdapter = com.ixdazo.meat.adapter.InfoListPageAdapter(context, diffCalculator)

internal fun ImagePageAdapter(
    context: Context,
    images: List<String>,
    imgWidth: Int,
    imgHeight: Int
): ImagePageAdapter = com.ixdazo.meat.adapter.ImagePageAdapter(context, images, imgWidth, imgHeight)

/** The trend type goes to cycleType, the province to areaName, the category id to categoryId and the keyword to indexId. */
internal fun TrendMapReqModel(
    type: Int,
    province: String,
    category: String,
    keyword: String
): TrendMapReqModel = com.ixdazo.meat.model.TrendMapReqModel(type, province, category, keyword)

/** The name goes to name, uploadLongitude to lng and uploadLatitude to lat. */
internal fun AddMeatReqModel(
    id: String?,
    cname: String,
    category: String,
    validityTime: Int,
    supplyType: Int,
    unit: String,
    price: BigDecimal,
    leastCount: Int,
    stock: Int,
    stockAddress: String,
    onlineValue: Int,
    madein: String,
    uploadLongitude: String,
    uploadLatitude: String,
    pic1: String,
    pic2: String?,
    pic3: String?,
    pic4: String?,
    pic5: String?,
    tel: String,
    linkman: String,
    mark: String?
): AddMeatReqModel = com.ixdazo.meat.model.AddMeatReqModel(
    id, cname, category, validityTime, supplyType, unit, price, leastCount, stock, stockAddress,
    onlineValue, madein, uploadLongitude, uploadLatitude, pic1, pic2, pic3, pic4, pic5, tel,
    linkman, mark
)
