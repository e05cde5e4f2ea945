/*
 * Immutable page of results that holds the page index, the page size, the overall total and the
 * items of that page.
 */
package com.ixdazo.meat.model;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class PageModel<T> {
  public final int pageIndex;
  public final int pageSize;
  public final int total;
  @NotNull
  public final List<T> list;

  public final int getPageIndex() {
    return this.pageIndex;
  }

  public final int getPageSize() {
    return this.pageSize;
  }

  public final int getTotal() {
    return this.total;
  }

  @NotNull
  public final List<T> getList() {
    return this.list;
  }

  @SuppressWarnings( "unchecked" )
  public PageModel( int pageIndex, int pageSize, int total, @NotNull List<? extends T> list ) {
    super();
    this.pageIndex = pageIndex;
    this.pageSize = pageSize;
    this.total = total;
    // The unchecked cast lets a list of a subtype of T be stored as List<T> without copying, so
    // the same list instance is kept.
    this.list = ( List<T> ) list;
  }
}
