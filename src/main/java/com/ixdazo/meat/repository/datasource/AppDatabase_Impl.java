package com.ixdazo.meat.repository.datasource;

import android.content.Context;
import android.database.Cursor;

import com.ixdazo.meat.repository.dao.MessageDao;
import com.ixdazo.meat.repository.dao.MessageDao_Impl;

import d.t.e_2;
import d.t.g_2;
import d.t.h_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile so the unsynchronised first read in messageDao sees a fully built DAO.
   */
  public volatile MessageDao _messageDao;

  @Override
  public d.v.a.c_2 createOpenHelper(d.t.a config) {
    final h_2 _openCallback = new h_2(config, new h_2.a(1) {
      @Override
      public void createAllTables(d.v.a.b _db) {
        final d.v.a.g.a _database = (d.v.a.g.a) _db;
        // IF NOT EXISTS lets this run again on an existing file; id is the primary key, so each
        // message id is stored once.
        _database.a.execSQL("CREATE TABLE IF NOT EXISTS `message` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `create_time` TEXT NOT NULL, `read` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _database.a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash matches the first hash argument passed below, and the two are kept equal.
        _database.a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9e2b7a59dbb0e469cffe2c4eb3be3d4c')");
      }

      @Override
      public void dropAllTables(d.v.a.b _db) {
        ((d.v.a.g.a) _db).a.execSQL("DROP TABLE IF EXISTS `message`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            if ((g_2.a) mCallbacks.get(_i) == null) {
              throw null;
            }
          }
        }
      }

      @Override
      public void onCreate(d.v.a.b _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            if ((g_2.a) mCallbacks.get(_i) == null) {
              throw null;
            }
          }
        }
      }

      @Override
      public void onOpen(d.v.a.b _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            if ((g_2.a) mCallbacks.get(_i) == null) {
              throw null;
            }
          }
        }
      }

      @Override
      public void onPreMigrate(d.v.a.b _db) {
        // Drop leftover FTS content sync triggers before migrating
        final d.v.a.g.a _database = (d.v.a.g.a) _db;
        // Trigger names are collected and the cursor closed before any DROP runs, so the schema is
        // not altered while sqlite_master is being read.
        final ArrayList<String> _triggers = new ArrayList<>();
        final Cursor _cursor = _database.k(new d.v.a.a("SELECT name FROM sqlite_master WHERE type = 'trigger'"));
        try {
          while (_cursor.moveToNext()) {
            _triggers.add(_cursor.getString(0));
          }
        } finally {
          _cursor.close();
        }
        for (String _trigger : _triggers) {
          // Only triggers with this prefix are dropped; all others stay.
          if (_trigger.startsWith("room_fts_content_sync_")) {
            _database.a.execSQL("DROP TRIGGER IF EXISTS " + _trigger);
          }
        }
      }

      @Override
      public void onPostMigrate(d.v.a.b _db) {
      }

      @Override
      public h_2.b onValidateSchema(d.v.a.b _db) {
        final HashMap<String, d.t.n.c_2.a> _columnsMessage = new HashMap<String, d.t.n.c_2.a>(5);
        // id is the only primary-key column (position 1); every column is NOT NULL with no
        // default.
        _columnsMessage.put("id", new d.t.n.c_2.a("id", "TEXT", true, 1, null, 1));
        _columnsMessage.put("title", new d.t.n.c_2.a("title", "TEXT", true, 0, null, 1));
        _columnsMessage.put("content", new d.t.n.c_2.a("content", "TEXT", true, 0, null, 1));
        _columnsMessage.put("create_time", new d.t.n.c_2.a("create_time", "TEXT", true, 0, null, 1));
        _columnsMessage.put("read", new d.t.n.c_2.a("read", "INTEGER", true, 0, null, 1));
        final HashSet<d.t.n.c_2.b> _foreignKeysMessage = new HashSet<d.t.n.c_2.b>(0);
        final HashSet<d.t.n.c_2.d_2> _indicesMessage = new HashSet<d.t.n.c_2.d_2>(0);
        final d.t.n.c_2 _infoMessage = new d.t.n.c_2("message", _columnsMessage, _foreignKeysMessage, _indicesMessage);

        final d.v.a.g.a _database = (d.v.a.g.a) _db;

        // Columns currently in the table
        final HashMap<String, d.t.n.c_2.a> _existingColumns = new HashMap<>();
        final Cursor _columnsCursor = _database.k(new d.v.a.a("PRAGMA table_info(`message`)"));
        try {
          // With no result columns, as for a missing table, the found map stays empty and the
          // comparison below fails.
          if (_columnsCursor.getColumnCount() > 0) {
            final int _nameIndex = _columnsCursor.getColumnIndex("name");
            final int _typeIndex = _columnsCursor.getColumnIndex("type");
            final int _notNullIndex = _columnsCursor.getColumnIndex("notnull");
            final int _pkIndex = _columnsCursor.getColumnIndex("pk");
            final int _defaultValueIndex = _columnsCursor.getColumnIndex("dflt_value");
            while (_columnsCursor.moveToNext()) {
              final String _name = _columnsCursor.getString(_nameIndex);
              final String _type = _columnsCursor.getString(_typeIndex);
              final boolean _notNull = _columnsCursor.getInt(_notNullIndex) != 0;
              final int _primaryKeyPosition = _columnsCursor.getInt(_pkIndex);
              final String _defaultValue = _columnsCursor.getString(_defaultValueIndex);
              _existingColumns.put(_name, new d.t.n.c_2.a(_name, _type, _notNull, _primaryKeyPosition, _defaultValue, 2));
            }
          }
        } finally {
          _columnsCursor.close();
        }

        // Foreign keys currently on the table
        final HashSet<d.t.n.c_2.b> _existingForeignKeys = new HashSet<>();
        final Cursor _foreignKeysCursor = _database.k(new d.v.a.a("PRAGMA foreign_key_list(`message`)"));
        try {
          final int _idIndex = _foreignKeysCursor.getColumnIndex("id");
          final int _seqIndex = _foreignKeysCursor.getColumnIndex("seq");
          final int _tableIndex = _foreignKeysCursor.getColumnIndex("table");
          final int _onDeleteIndex = _foreignKeysCursor.getColumnIndex("on_delete");
          final int _onUpdateIndex = _foreignKeysCursor.getColumnIndex("on_update");
          final List<d.t.n.c_2.c_3> _ordered = d.t.n.c_2.a(_foreignKeysCursor);
          final int _count = _foreignKeysCursor.getCount();
          for (int _i = 0; _i < _count; _i++) {
            _foreignKeysCursor.moveToPosition(_i);
            // A multi-column key has one row per column. Only the seq 0 row creates the key, and
            // its column pairs are gathered from the ordered list by id. A two-column key with id
            // 0 gives rows seq 0 and 1 and a single entry holding both pairs.
            if (_foreignKeysCursor.getInt(_seqIndex) != 0) {
              continue;
            }
            final int _id = _foreignKeysCursor.getInt(_idIndex);
            final ArrayList<String> _fromColumns = new ArrayList<>();
            final ArrayList<String> _toColumns = new ArrayList<>();
            for (d.t.n.c_2.c_3 _key : _ordered) {
              if (_key.a == _id) {
                _fromColumns.add(_key.c);
                _toColumns.add(_key.d);
              }
            }
            _existingForeignKeys.add(new d.t.n.c_2.b(_foreignKeysCursor.getString(_tableIndex),
                    _foreignKeysCursor.getString(_onDeleteIndex), _foreignKeysCursor.getString(_onUpdateIndex),
                    _fromColumns, _toColumns));
          }
        } finally {
          _foreignKeysCursor.close();
        }

        // Indices currently on the table; null when they cannot be read
        HashSet<d.t.n.c_2.d_2> _existingIndices;
        final Cursor _indicesCursor = _database.k(new d.v.a.a("PRAGMA index_list(`message`)"));
        try {
          final int _nameIndex = _indicesCursor.getColumnIndex("name");
          final int _originIndex = _indicesCursor.getColumnIndex("origin");
          final int _uniqueIndex = _indicesCursor.getColumnIndex("unique");
          if (_nameIndex != -1 && _originIndex != -1 && _uniqueIndex != -1) {
            _existingIndices = new HashSet<>();
            while (_indicesCursor.moveToNext()) {
              // Only indices from CREATE INDEX (origin "c") count. Those SQLite creates for
              // PRIMARY KEY or UNIQUE are skipped.
              if (!"c".equals(_indicesCursor.getString(_originIndex))) {
                continue;
              }
              final d.t.n.c_2.d_2 _index = d.t.n.c_2.b(_database, _indicesCursor.getString(_nameIndex),
                      _indicesCursor.getInt(_uniqueIndex) == 1);
              // One unreadable index makes the whole found set null.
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

        final d.t.n.c_2 _existingMessage = new d.t.n.c_2("message", _existingColumns, _existingForeignKeys, _existingIndices);
        // Any difference in columns, foreign keys or indices fails validation, and the message
        // lists both expected and found.
        if (! _infoMessage.equals(_existingMessage)) {
          return new h_2.b(false, "message(com.ixdazo.meat.model.MessageRespModel).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
        return new h_2.b(true, null);
      }
    }, "9e2b7a59dbb0e469cffe2c4eb3be3d4c", "1929b4c747685d535f5e584add0e1315");
    final Context _context = config.b;
    final String _name = config.c;
    // The context is required; a null one throws before any helper is built.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final d.v.a.c_2.b _sqliteConfig = new d.v.a.c_2.b(_context, _name, _openCallback);
    final d.v.a.c_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public e_2 createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the message table is tracked; there are no shadow tables or views.
    return new e_2(this, _shadowTablesMap, _viewTables, "message");
  }

  @Override
  public void clearAllTables() {
    // Must not run on the main thread.
    super.assertNotMainThread();
    final d.v.a.b _db = super.getOpenHelper().b();
    try {
      super.beginTransaction();
      ((d.v.a.g.a) _db).a.execSQL("DELETE FROM `message`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      final d.v.a.g.a _database = (d.v.a.g.a) _db;
      _database.k(new d.v.a.a("PRAGMA wal_checkpoint(FULL)")).close();
      if (!_database.i()) {
        _database.a.execSQL("VACUUM");
      }
    }
  }

  @Override
  public MessageDao messageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      // Checked again under the lock so two threads racing past the first check still create only
      // one DAO.
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }
}
