/*
 * Room data-access contract for stored messages, offering bulk insertion and a full listing.
 */
package com.ixdazo.meat.repository.dao;

import com.ixdazo.meat.model.MessageRespModel;

import java.util.List;

public interface MessageDao {

    public abstract void insertAll(MessageRespModel... models);

    public abstract List<MessageRespModel> getList();
}
