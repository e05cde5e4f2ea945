package com.ixdazo.meat.repository.datasource;

import com.ixdazo.meat.repository.dao.MessageDao;

import d.t.g_2;

public abstract class AppDatabase extends g_2 {

    /**
     * AppDatabase_Impl builds this DAO lazily and returns the same instance afterwards.
     */
    public abstract MessageDao messageDao();
}
