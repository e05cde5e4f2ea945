package com.ixdazo.meat.repository.dao;

import android.database.Cursor;

import com.ixdazo.meat.model.MessageRespModel;

import d.a.d_2;
import d.t.b;
import d.t.g_2;
import d.t.i_2;
import d.v.a.f_2;
import d.v.a.g.e_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MessageDao_Impl implements MessageDao {
  public final g_2 __db;

  public final b<MessageRespModel> __insertionAdapterOfMessageRespModel;

  /**
   * One insertion adapter is built per DAO and reused for every insertAll call.
   */
  public MessageDao_Impl(g_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageRespModel = new b<MessageRespModel>(__db) {
      @Override
      public String createQuery() {
        // An existing id is skipped, not updated, so re-inserting a message never changes its
        // stored read flag. A null field is bound as NULL, and against the NOT NULL columns OR
        // IGNORE drops that row rather than failing the batch.
        return "INSERT OR IGNORE INTO `message` (`id`,`title`,`content`,`create_time`,`read`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(f_2 stmt, MessageRespModel value) {
        if (value.getId() == null) {
          ((e_2) stmt).a.bindNull(1);
        } else {
          ((e_2) stmt).a.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          ((e_2) stmt).a.bindNull(2);
        } else {
          ((e_2) stmt).a.bindString(2, value.getTitle());
        }
        if (value.getContent() == null) {
          ((e_2) stmt).a.bindNull(3);
        } else {
          ((e_2) stmt).a.bindString(3, value.getContent());
        }
        if (value.getCreateTime() == null) {
          ((e_2) stmt).a.bindNull(4);
        } else {
          ((e_2) stmt).a.bindString(4, value.getCreateTime());
        }
        final int _tmp;
        // read is stored as 1 or 0.
        _tmp = value.getRead() ? 1 : 0;
        ((e_2) stmt).a.bindLong(5, _tmp);
      }
    };
  }

  @Override
  public void insertAll(MessageRespModel... models) {
    __db.assertNotSuspendingTransaction();
    // All models go in one transaction, so an exception part-way leaves none of them committed.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessageRespModel.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MessageRespModel> getList() {
    final String _sql = "select * from message order by create_time desc";
    // Reuse a pooled statement when one is available, otherwise create a new one
    i_2 _statement = null;
    synchronized (i_2.i) {
      final Map.Entry<Integer, i_2> _entry = i_2.i.ceilingEntry(0);
      if (_entry != null) {
        i_2.i.remove(_entry.getKey());
        _statement = _entry.getValue();
      }
    }
    if (_statement == null) {
      _statement = new i_2(0);
    }
    _statement.a = _sql;
    _statement.h = 0;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfId = d_2.D(_cursor, "id");
      final int _cursorIndexOfTitle = d_2.D(_cursor, "title");
      final int _cursorIndexOfContent = d_2.D(_cursor, "content");
      final int _cursorIndexOfCreateTime = d_2.D(_cursor, "create_time");
      final int _cursorIndexOfRead = d_2.D(_cursor, "read");
      // An empty table yields an empty list, never null.
      final List<MessageRespModel> _result = new ArrayList<MessageRespModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        final boolean _tmpRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRead);
        // Any non-zero stored value reads back as true.
        _tmpRead = _tmp != 0;
        final MessageRespModel _item = new MessageRespModel(_tmpId,_tmpTitle,_tmpContent,_tmpCreateTime,_tmpRead);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when building a row throws, so the cursor is never left open.
      _cursor.close();
      _statement.k();
    }
  }
}
