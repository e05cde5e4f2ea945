/*
 * Supplies Paging with a data source by returning the same PageKeyedDataSource given at
 * construction from every create call, so every list built from this factory uses that one
 * instance and its state.
 */
package com.ixdazo.meat.repository.datasource;

import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import kotlin.jvm.internal.Intrinsics;

public final class PageDataSourceFactory<Value> extends DataSource.Factory<Integer, Value> {

    public final PageKeyedDataSource<Integer, Value> positionalDataSource;

    public PageDataSourceFactory(PageKeyedDataSource<Integer, Value> positionalDataSource) {
        if (positionalDataSource==null){
            Intrinsics.checkNotNullParameter(null, "positionalDataSource");
            throw null;
        }
        this.positionalDataSource = positionalDataSource;
    }

    @Override
    public DataSource<Integer, Value> create() {
        return positionalDataSource;
    }
}
