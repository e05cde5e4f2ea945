/*
 * Immutable request parameters for a trend query: a numeric cycle type plus area name, category id
 * and index id strings. All are set once through the constructor and read through the getters.
 */
package com.ixdazo.meat.model;

import org.jetbrains.annotations.NotNull;

public final class TrendMapReqModel {
  /**
   * cycleType is a bare int, and its allowed values are not checked here.
   */
  public final int cycleType;
  @NotNull
  public final String areaName;
  @NotNull
  public final String categoryId;
  @NotNull
  public final String indexId;

  public final int getCycleType() {
    return this.cycleType;
  }

  @NotNull
  public final String getAreaName() {
    return this.areaName;
  }

  @NotNull
  public final String getCategoryId() {
    return this.categoryId;
  }

  @NotNull
  public final String getIndexId() {
    return this.indexId;
  }

  public TrendMapReqModel( int cycleType, @NotNull String areaName, @NotNull String categoryId, @NotNull String indexId ) {
    super();
    this.cycleType = cycleType;
    this.areaName = areaName;
    this.categoryId = categoryId;
    this.indexId = indexId;
  }
}
