package com.ixdazo.meat.repository.datasource;

import d.r.d_2;
import d.r.m;

import f.p.c.g_2;

/**
 * Every create() returns the same instance given to the constructor, never a new one.
 */
public final class PageDataSourceFactory<Value> extends d_2.b<Integer, Value> {

    public final m<Value> positionalDataSource;

    public PageDataSourceFactory(m<Value> positionalDataSource) {
        if (positionalDataSource==null){
            g_2.f("positionalDataSource");
            throw null;
        }
        this.positionalDataSource = positionalDataSource;
    }

    @Override
    public d_2<Integer, Value> create() {
        return positionalDataSource;
    }
}
