/*
 * Room database definition whose only table access goes through the message DAO.
 */
package com.ixdazo.meat.repository.datasource;

import com.ixdazo.meat.repository.dao.MessageDao;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {

    public abstract MessageDao messageDao();
}
