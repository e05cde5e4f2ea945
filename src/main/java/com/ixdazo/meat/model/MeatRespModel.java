/*
 * Immutable product entry as received in responses. Every field may be null, and numbers are held
 * as boxed Integers or strings, so absent values stay null instead of defaulting to zero. Besides
 * the five single picture fields, it carries a listPic list, a userId, a categoryChild and a
 * createTime. The constructor stores each argument as is and the getters return them. Readers such
 * as list adapters must null-check each value before using it.
 */
package com.ixdazo.meat.model;

import java.math.BigDecimal;
import java.util.List;

public final class MeatRespModel {
  public final String id;
  public final String userId;
  public final String name;
  public final String category;
  public final String categoryChild;
  /**
   * validityTime and supplyType are strings here, while the add models use int, so values must be
   * converted when data moves between them.
   */
  public final String validityTime;
  public final String supplyType;
  public final String unit;
  /**
   * price may be null, so callers that format it need a fallback. BigDecimal keeps its scale, so
   * 12.5 and 12.50 print differently.
   */
  public final BigDecimal price;
  /**
   * The boxed Integer fields may be null. Unboxing a null one, as in int x = getLeastCount(),
   * throws NullPointerException.
   */
  public final Integer leastCount;
  public final Integer stock;
  public final String stockAddress;
  public final String onlineTime;
  public final Integer onlineValue;
  public final String madein;
  /**
   * Coordinates arrive as strings and are not parsed or checked here.
   */
  public final String lng;
  public final String lat;
  public final String mark;
  public final String pic1;
  public final String pic2;
  public final String pic3;
  public final String pic4;
  public final String pic5;
  /**
   * listPic holds picture references as a list alongside pic1 to pic5, and nothing here keeps the
   * two in step. The list is stored without copying, so changes to the caller's list show through.
   */
  public final List<String> listPic;
  public final String createTime;
  public final String tel;
  public final String linkman;
  
  public final String getId() {
    return this.id;
  }
  
  public final String getUserId() {
    return this.userId;
  }
  
  public final String getName() {
    return this.name;
  }
  
  public final String getCategory() {
    return this.category;
  }
  
  public final String getCategoryChild() {
    return this.categoryChild;
  }
  
  public final String getValidityTime() {
    return this.validityTime;
  }
  
  public final String getSupplyType() {
    return this.supplyType;
  }
  
  public final String getUnit() {
    return this.unit;
  }
  
  public final BigDecimal getPrice() {
    return this.price;
  }
  
  public final Integer getLeastCount() {
    return this.leastCount;
  }
  
  public final Integer getStock() {
    return this.stock;
  }
  
  public final String getStockAddress() {
    return this.stockAddress;
  }
  
  public final String getOnlineTime() {
    return this.onlineTime;
  }
  
  public final Integer getOnlineValue() {
    return this.onlineValue;
  }
  
  public final String getMadein() {
    return this.madein;
  }
  
  public final String getLng() {
    return this.lng;
  }
  
  public final String getLat() {
    return this.lat;
  }
  
  public final String getMark() {
    return this.mark;
  }
  
  public final String getPic1() {
    return this.pic1;
  }
  
  public final String getPic2() {
    return this.pic2;
  }
  
  public final String getPic3() {
    return this.pic3;
  }
  
  public final String getPic4() {
    return this.pic4;
  }
  
  public final String getPic5() {
    return this.pic5;
  }
  
  public final List<String> getListPic() {
    return this.listPic;
  }
  
  public final String getCreateTime() {
    return this.createTime;
  }
  
  public final String getTel() {
    return this.tel;
  }
  
  public final String getLinkman() {
    return this.linkman;
  }
  
  public MeatRespModel( String id, String userId, String name, String category,
                        String categoryChild, String validityTime, String supplyType,
                        String unit, BigDecimal price, Integer leastCount,
                        Integer stock, String stockAddress, String onlineTime,
                        Integer onlineValue, String madein, String lng, String lat,
                        String mark, String pic1, String pic2, String pic3,
                        String pic4, String pic5, List<String> listPic,
                        String createTime, String tel, String linkman ) {
    // All 27 arguments are assigned in declaration order, with no checks or conversion.
    super();
    this.id = id;
    this.userId = userId;
    this.name = name;
    this.category = category;
    this.categoryChild = categoryChild;
    this.validityTime = validityTime;
    this.supplyType = supplyType;
    this.unit = unit;
    this.price = price;
    this.leastCount = leastCount;
    this.stock = stock;
    this.stockAddress = stockAddress;
    this.onlineTime = onlineTime;
    this.onlineValue = onlineValue;
    this.madein = madein;
    this.lng = lng;
    this.lat = lat;
    this.mark = mark;
    this.pic1 = pic1;
    this.pic2 = pic2;
    this.pic3 = pic3;
    this.pic4 = pic4;
    this.pic5 = pic5;
    this.listPic = listPic;
    this.createTime = createTime;
    this.tel = tel;
    this.linkman = linkman;
  }
}
