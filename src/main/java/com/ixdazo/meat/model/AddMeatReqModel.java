/*
 * Immutable set of values for an add request for one product entry. It holds name, category,
 * validity time, supply type, unit, price, least count, stock and stock address, an online value,
 * madein, coordinates as text, up to five picture references, contact tel and linkman, and a
 * remark. The constructor assigns each argument to its final field unchanged and the getters
 * return them. Nothing is validated or converted here.
 */
package com.ixdazo.meat.model;

import org.jetbrains.annotations.NotNull;

import java.math.BigDecimal;

public final class AddMeatReqModel {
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
   * Price is a BigDecimal, so an amount such as 12.50 keeps its exact decimal value instead of
   * being rounded as a binary floating-point number.
   */
  @NotNull
  public final BigDecimal price;
  public final int leastCount;
  public final int stock;
  @NotNull
  public final String stockAddress;
  public final int onlineValue;
  @NotNull
  public final String madein;
  /**
   * Longitude and latitude are kept as strings, so they pass through as given with no numeric
   * parsing or range check.
   */
  @NotNull
  public final String lng;
  @NotNull
  public final String lat;
  /**
   * pic1 is the one required picture, while pic2 to pic5 may be null, which allows one to five
   * pictures.
   */
  @NotNull
  public final String pic1;
  public final String pic2;
  public final String pic3;
  public final String pic4;
  public final String pic5;
  @NotNull
  public final String tel;
  @NotNull
  public final String linkman;
  public final String mark;
  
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
  
  public final int getOnlineValue() {
    return this.onlineValue;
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
  
  public AddMeatReqModel( String id, @NotNull String name, @NotNull String category, int validityTime,
                          int supplyType, @NotNull String unit, @NotNull BigDecimal price, int leastCount, int stock,
                          @NotNull String stockAddress, int onlineValue, @NotNull String madein, @NotNull String lng,
                          @NotNull String lat, @NotNull String pic1, String pic2, String pic3,
                          String pic4, String pic5, @NotNull String tel, @NotNull String linkman,
                          String mark ) {
    // Fields are copied straight from the arguments. The @NotNull annotations are not checked
    // here, so null checks are left to the caller.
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
    this.onlineValue = onlineValue;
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
