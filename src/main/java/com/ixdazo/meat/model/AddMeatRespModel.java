/*
 * Immutable form of a product entry in an add response. It mirrors the request model's fields,
 * except that id is required and the request's integer online value is replaced by an onlineTime
 * string. The constructor stores every argument unchanged and the getters return them. Any parsing
 * of times, coordinates or picture references is left to the caller.
 */
package com.ixdazo.meat.model;

import org.jetbrains.annotations.NotNull;

import java.math.BigDecimal;

public final class AddMeatRespModel {
  @NotNull
  public final String id;
  @NotNull
  public final String name;
  @NotNull
  public final String category;
  public final int validityTime;
  public final int supplyType;
  @NotNull
  public final String unit;
  /**
   * BigDecimal keeps the price exact, so a value like 0.10 adds and compares without
   * floating-point error.
   */
  @NotNull
  public final BigDecimal price;
  public final int leastCount;
  public final int stock;
  @NotNull
  public final String stockAddress;
  /**
   * onlineTime is a plain string with no enforced date format, so callers must parse it themselves
   * if they need a date.
   */
  @NotNull
  public final String onlineTime;
  @NotNull
  public final String madein;
  @NotNull
  public final String lng;
  @NotNull
  public final String lat;
  /**
   * pic1 is required and pic2 to pic5 may be null, so code that shows the pictures has to skip
   * null slots.
   */
  @NotNull
  public final String pic1;
  public final String pic2;
  public final String pic3;
  public final String pic4;
  public final String pic5;
  /**
   * tel and linkman are required contact fields, while mark is optional and may be null.
   */
  @NotNull
  public final String tel;
  @NotNull
  public final String linkman;
  public final String mark;
  
  @NotNull
  public final String getId() {
    return this.id;
  }
  
  @NotNull
  public final String getName() {
    return this.name;
  }
  
  @NotNull
  public final String getCategory() {
    return this.category;
  }
  
  public final int getValidityTime() {
    return this.validityTime;
  }
  
  public final int getSupplyType() {
    return this.supplyType;
  }
  
  @NotNull
  public final String getUnit() {
    return this.unit;
  }
  
  @NotNull
  public final BigDecimal getPrice() {
    return this.price;
  }
  
  public final int getLeastCount() {
    return this.leastCount;
  }
  
  public final int getStock() {
    return this.stock;
  }
  
  @NotNull
  public final String getStockAddress() {
    return this.stockAddress;
  }
  
  @NotNull
  public final String getOnlineTime() {
    return this.onlineTime;
  }
  
  @NotNull
  public final String getMadein() {
    return this.madein;
  }
  
  @NotNull
  public final String getLng() {
    return this.lng;
  }
  
  @NotNull
  public final String getLat() {
    return this.lat;
  }
  
  @NotNull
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
  
  @NotNull
  public final String getTel() {
    return this.tel;
  }
  
  @NotNull
  public final String getLinkman() {
    return this.linkman;
  }
  
  public final String getMark() {
    return this.mark;
  }
  
  public AddMeatRespModel( @NotNull String id, @NotNull String name, @NotNull String category, int validityTime,
                           int supplyType, @NotNull String unit, @NotNull BigDecimal price, int leastCount, int stock,
                           @NotNull String stockAddress, @NotNull String onlineTime, @NotNull String madein,
                           @NotNull String lng, @NotNull String lat, @NotNull String pic1, String pic2,
                           String pic3, String pic4, String pic5, @NotNull String tel,
                           @NotNull String linkman, String mark ) {
    // Each field is assigned directly. The @NotNull annotations record intent, but nothing here
    // rejects a null argument.
    super();
    this.id = id;
    this.name = name;
    this.category = category;
    this.validityTime = validityTime;
    this.supplyType = supplyType;
    this.unit = unit;
    this.price = price;
    this.leastCount = leastCount;
    this.stock = stock;
    this.stockAddress = stockAddress;
    this.onlineTime = onlineTime;
    this.madein = madein;
    this.lng = lng;
    this.lat = lat;
    this.pic1 = pic1;
    this.pic2 = pic2;
    this.pic3 = pic3;
    this.pic4 = pic4;
    this.pic5 = pic5;
    this.tel = tel;
    this.linkman = linkman;
    this.mark = mark;
  }
}
