/*
 * Supplies the Room machinery behind AppDatabase. createOpenHelper wires a version-1 delegate that
 * creates, drops, migrates and validates the single message table. createInvalidationTracker
 * watches that table for changes, clearAllTables empties it, and messageDao hands out one shared
 * DAO. The delegate's callbacks run when the helper opens the database file, and onValidateSchema
 * compares the table found on disk with the expected layout to decide whether opening succeeds.
 * The private helpers at the end read foreign-key and index details for that comparison.
 */
package com.ixdazo.meat.repository.datasource;

import android.content.Context;
import android.database.Cursor;

import com.ixdazo.meat.repository.dao.MessageDao;
import com.ixdazo.meat.repository.dao.MessageDao_Impl;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import androidx.room.DatabaseConfiguration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile, so a DAO published by one thread inside the synchronized block is fully visible to
   * threads that read it without the lock.
   */
  public volatile MessageDao _messageDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 is the schema version; a file stored at another version goes through Room's migration
    // handling, where onPreMigrate and onPostMigrate run.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        final SupportSQLiteDatabase _database = _db;
        // Every column is NOT NULL and id is the primary key, which is what lets the DAO's INSERT
        // OR IGNORE drop duplicate ids.
        _database.execSQL("CREATE TABLE IF NOT EXISTS `message` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `create_time` TEXT NOT NULL, `read` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 of room_master_table records the schema identity hash, which must match the first
        // hash passed to RoomOpenHelper at the end of this delegate or opening is rejected.
        _database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9e2b7a59dbb0e469cffe2c4eb3be3d4c')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `message`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            if (mCallbacks.get(_i) == null) {
              throw null;
            }
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            if (mCallbacks.get(_i) == null) {
              throw null;
            }
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open database before initializing the invalidation tracker, which sets up its
        // tracking state on this connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            if (mCallbacks.get(_i) == null) {
              throw null;
            }
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drop leftover FTS content sync triggers before migrating
        final SupportSQLiteDatabase _database = _db;
        final ArrayList<String> _triggers = new ArrayList<>();
        final Cursor _cursor = _database.query(new SimpleSQLiteQuery("SELECT name FROM sqlite_master WHERE type = 'trigger'"));
        try {
          while (_cursor.moveToNext()) {
            _triggers.add(_cursor.getString(0));
          }
        } finally {
          _cursor.close();
        }
        // Names are collected and the cursor closed before any DROP runs, so the schema is not
        // changed while the sqlite_master query is still open; triggers with other names are left
        // alone.
        for (String _trigger : _triggers) {
          if (_trigger.startsWith("room_fts_content_sync_")) {
            _database.execSQL("DROP TRIGGER IF EXISTS " + _trigger);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected layout: five NOT NULL columns with no defaults, id at primary-key position 1
        // and the others at 0, and no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(5);
        _columnsMessage.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("create_time", new TableInfo.Column("create_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("read", new TableInfo.Column("read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessage = new TableInfo("message", _columnsMessage, _foreignKeysMessage, _indicesMessage);

        final SupportSQLiteDatabase _database = _db;

        // Columns currently in the table
        final HashMap<String, TableInfo.Column> _existingColumns = new HashMap<>();
        final Cursor _columnsCursor = _database.query(new SimpleSQLiteQuery("PRAGMA table_info(`message`)"));
        try {
          if (_columnsCursor.getColumnCount() > 0) {
            final int _nameIndex = _columnsCursor.getColumnIndex("name");
            final int _typeIndex = _columnsCursor.getColumnIndex("type");
            final int _notNullIndex = _columnsCursor.getColumnIndex("notnull");
            final int _pkIndex = _columnsCursor.getColumnIndex("pk");
            final int _defaultValueIndex = _columnsCursor.getColumnIndex("dflt_value");
            while (_columnsCursor.moveToNext()) {
              final String _name = _columnsCursor.getString(_nameIndex);
              final String _type = _columnsCursor.getString(_typeIndex);
              // notnull is 0 or 1, and pk is the column's 1-based position in the primary key, or
              // 0 when the column is not part of it; for example, id reads pk 1 and title reads 0.
              final boolean _notNull = _columnsCursor.getInt(_notNullIndex) != 0;
              final int _primaryKeyPosition = _columnsCursor.getInt(_pkIndex);
              final String _defaultValue = _columnsCursor.getString(_defaultValueIndex);
              _existingColumns.put(_name, new TableInfo.Column(_name, _type, _notNull, _primaryKeyPosition, _defaultValue, TableInfo.CREATED_FROM_DATABASE));
            }
          }
        } finally {
          _columnsCursor.close();
        }

        // Foreign keys currently on the table
        final HashSet<TableInfo.ForeignKey> _existingForeignKeys = new HashSet<>();
        final Cursor _foreignKeysCursor = _database.query(new SimpleSQLiteQuery("PRAGMA foreign_key_list(`message`)"));
        try {
          final int _idIndex = _foreignKeysCursor.getColumnIndex("id");
          final int _seqIndex = _foreignKeysCursor.getColumnIndex("seq");
          final int _tableIndex = _foreignKeysCursor.getColumnIndex("table");
          final int _onDeleteIndex = _foreignKeysCursor.getColumnIndex("on_delete");
          final int _onUpdateIndex = _foreignKeysCursor.getColumnIndex("on_update");
          // Reads all column pairs up front; the loop below addresses rows by position, so the
          // cursor movement done by that helper does not matter.
          final List<ForeignKeyWithSequence> _ordered = readForeignKeyFieldMappings(_foreignKeysCursor);
          final int _count = _foreignKeysCursor.getCount();
          for (int _i = 0; _i < _count; _i++) {
            _foreignKeysCursor.moveToPosition(_i);
            // Each key appears once per column pair, so only its seq 0 row builds the key and the
            // pairs come from the sorted list: rows (id 0, seq 0, a to x) and (id 0, seq 1, b to
            // y) give one key with from [a, b] and to [x, y].
            if (_foreignKeysCursor.getInt(_seqIndex) != 0) {
              continue;
            }
            final int _id = _foreignKeysCursor.getInt(_idIndex);
            final ArrayList<String> _fromColumns = new ArrayList<>();
            final ArrayList<String> _toColumns = new ArrayList<>();
            for (ForeignKeyWithSequence _key : _ordered) {
              if (_key.a == _id) {
                _fromColumns.add(_key.c);
                _toColumns.add(_key.d);
              }
            }
            _existingForeignKeys.add(new TableInfo.ForeignKey(_foreignKeysCursor.getString(_tableIndex),
                    _foreignKeysCursor.getString(_onDeleteIndex), _foreignKeysCursor.getString(_onUpdateIndex),
                    _fromColumns, _toColumns));
          }
        } finally {
          _foreignKeysCursor.close();
        }

        // Indices currently on the table; null when they cannot be read
        HashSet<TableInfo.Index> _existingIndices;
        final Cursor _indicesCursor = _database.query(new SimpleSQLiteQuery("PRAGMA index_list(`message`)"));
        try {
          final int _nameIndex = _indicesCursor.getColumnIndex("name");
          final int _originIndex = _indicesCursor.getColumnIndex("origin");
          final int _uniqueIndex = _indicesCursor.getColumnIndex("unique");
          if (_nameIndex != -1 && _originIndex != -1 && _uniqueIndex != -1) {
            _existingIndices = new HashSet<>();
            while (_indicesCursor.moveToNext()) {
              // Only origin "c" indices, made by CREATE INDEX, are compared; indices that SQLite
              // creates for primary-key or UNIQUE constraints are skipped.
              if (!"c".equals(_indicesCursor.getString(_originIndex))) {
                continue;
              }
              final TableInfo.Index _index = readIndex(_database, _indicesCursor.getString(_nameIndex),
                      _indicesCursor.getInt(_uniqueIndex) == 1);
              // One unreadable index turns the whole set to null instead of leaving it partial, so
              // the index comparison is skipped rather than judged on incomplete data.
              if (_index == null) {
                _existingIndices = null;
                break;
              }
              _existingIndices.add(_index);
            }
          } else {
            _existingIndices = null;
          }
        } finally {
          _indicesCursor.close();
        }

        final TableInfo _existingMessage = new TableInfo("message", _existingColumns, _existingForeignKeys, _existingIndices);
        // Any difference in columns, foreign keys or, when readable, indices fails validation with
        // both layouts in the message.
        if (! _infoMessage.equals(_existingMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "message(com.ixdazo.meat.model.MessageRespModel).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9e2b7a59dbb0e469cffe2c4eb3be3d4c", "1929b4c747685d535f5e584add0e1315");
    final Context _context = config.context;
    final String _name = config.name;
    // A context is required to build the SQLite configuration; a null name passed on creates an
    // in-memory database.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    // The factory from the configuration chooses the SQLite implementation, and the returned
    // helper opens the file on first use, which is when the callback above runs.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views are declared, so changes to message are the only ones
    // tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "message");
  }

  @Override
  public void clearAllTables() {
    // Clearing does disk work, so it is refused on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `message`");
      super.setTransactionSuccessful();
    } finally {
      // This runs even if the DELETE failed. The checkpoint moves write-ahead-log pages into the
      // main file and VACUUM then reclaims freed space; VACUUM cannot run inside a transaction,
      // hence the inTransaction check.
      super.endTransaction();
      final SupportSQLiteDatabase _database = _db;
      _database.query(new SimpleSQLiteQuery("PRAGMA wal_checkpoint(FULL)")).close();
      if (!_database.inTransaction()) {
        _database.execSQL("VACUUM");
      }
    }
  }

  @Override
  public MessageDao messageDao() {
    // Double-checked locking: the unlocked read is the fast path, and the second check inside the
    // lock stops two threads from each building a DAO.
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }

  /**
   * One row of PRAGMA foreign_key_list: a (id, seq, from, to) tuple, in the fields a, b, c and d
   * that onValidateSchema reads. Sorted by id, then seq, as Room's TableInfo sorts them.
   */
  private static final class ForeignKeyWithSequence implements Comparable<ForeignKeyWithSequence> {
    final int a;
    final int b;
    final String c;
    final String d;

    ForeignKeyWithSequence(int id, int sequence, String from, String to) {
      a = id;
      b = sequence;
      c = from;
      d = to;
    }

    @Override
    public int compareTo(ForeignKeyWithSequence other) {
      // Orders by id, then by seq: comparing (0, 1) with (0, 0) gives an id difference of 0, then
      // 1 - 0 = 1, so seq 1 sorts after seq 0.
      final int _idCmp = a - other.a;
      return _idCmp == 0 ? b - other.b : _idCmp;
    }
  }

  // The column pairs of every foreign key, ordered, as TableInfo.read collects them.
  private static List<ForeignKeyWithSequence> readForeignKeyFieldMappings(Cursor cursor) {
    final int _idIndex = cursor.getColumnIndex("id");
    final int _seqIndex = cursor.getColumnIndex("seq");
    final int _fromIndex = cursor.getColumnIndex("from");
    final int _toIndex = cursor.getColumnIndex("to");
    final int _count = cursor.getCount();
    final List<ForeignKeyWithSequence> _result = new ArrayList<>();
    for (int _i = 0; _i < _count; _i++) {
      cursor.moveToPosition(_i);
      _result.add(new ForeignKeyWithSequence(cursor.getInt(_idIndex), cursor.getInt(_seqIndex),
              cursor.getString(_fromIndex), cursor.getString(_toIndex)));
    }
    Collections.sort(_result);
    return _result;
  }

  // One index with its columns in order, or null when they cannot be read, as TableInfo.read does.
  private static TableInfo.Index readIndex(SupportSQLiteDatabase database, String name, boolean unique) {
    final Cursor _cursor = database.query("PRAGMA index_xinfo(`" + name + "`)");
    try {
      final int _seqnoIndex = _cursor.getColumnIndex("seqno");
      final int _cidIndex = _cursor.getColumnIndex("cid");
      final int _nameIndex = _cursor.getColumnIndex("name");
      if (_seqnoIndex == -1 || _cidIndex == -1 || _nameIndex == -1) {
        return null;
      }
      // A TreeMap keyed by seqno puts the columns in index order whatever order the rows arrive
      // in: seqno 1 "b" and seqno 0 "a" give [a, b].
      final TreeMap<Integer, String> _results = new TreeMap<>();
      while (_cursor.moveToNext()) {
        // A negative cid is the rowid, which is not a column of the index.
        if (_cursor.getInt(_cidIndex) < 0) {
          continue;
        }
        _results.put(_cursor.getInt(_seqnoIndex), _cursor.getString(_nameIndex));
      }
      final List<String> _columns = new ArrayList<>(_results.size());
      _columns.addAll(_results.values());
      return new TableInfo.Index(name, unique, _columns);
    } finally {
      _cursor.close();
    }
  }
}
