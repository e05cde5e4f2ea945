/*
 * Implements MessageDao over a Room database. insertAll writes messages through a prepared INSERT
 * OR IGNORE inside one transaction, and getList reads every row back into MessageRespModel
 * objects. Both methods assert that they are not inside a suspending transaction before touching
 * the database.
 */
package com.ixdazo.meat.repository.dao;

import android.database.Cursor;

import com.ixdazo.meat.model.MessageRespModel;

import androidx.room.util.CursorUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MessageDao_Impl implements MessageDao {
  public final RoomDatabase __db;

  /**
   * Built once per DAO, so every insertAll call reuses the same insert statement text and binding.
   */
  public final EntityInsertionAdapter<MessageRespModel> __insertionAdapterOfMessageRespModel;

  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageRespModel = new EntityInsertionAdapter<MessageRespModel>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips any row whose id already exists and keeps the stored row; a row that
        // breaks the table's NOT NULL columns is skipped the same way instead of failing the
        // batch.
        return "INSERT OR IGNORE INTO `message` (`id`,`title`,`content`,`create_time`,`read`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageRespModel value) {
        // Placeholder indices 1 to 5 follow the column list in the query text, so reordering
        // either side means reordering both.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCreateTime());
        }
        final int _tmp;
        // read is stored as an integer, 1 for true and 0 for false.
        _tmp = value.getRead() ? 1 : 0;
        stmt.bindLong(5, _tmp);
      }
    };
  }

  @Override
  public void insertAll(MessageRespModel... models) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers every model, so an exception leaves none of them written;
    // endTransaction in finally rolls back unless setTransactionSuccessful was reached.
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
    // create_time is compared as text, so the order matches time only when the values share a
    // fixed-width format; for example, "9" sorts above "10".
    final String _sql = "select * from message order by create_time desc";
    // Reuse a pooled statement when one is available, otherwise create a new one
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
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
      _cursor.close();
      _statement.release();
    }
  }
}
