/*
 * Room implementation of AccountInfoDao, written in the form Room generates: adapters built once in the
 * constructor hold the write SQL, reads run on a connection and rebuild AccountInfo rows column by column
 * from the `account_info` table that AppDatabase_Impl creates.
 */
package com.zaldetra.global.myuconnect.data.local;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every query here filters on `key`, AccountInfo's primary key, so a lookup finds at most one row
 * and an insert with a key already stored overwrites that row.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AccountInfoDao_Impl extends AccountInfoDao {
  public final RoomDatabase __db;

  public final EntityInsertAdapter<AccountInfo> __insertAdapterOfAccountInfo;

  public AccountInfoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Built once in the constructor and reused by every insert; the columns bind by 1-based index,
    // key at 1 and value at 2, matching the SQL.
    this.__insertAdapterOfAccountInfo = new EntityInsertAdapter<AccountInfo>() {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE deletes the row holding the same key and then inserts the new one, which is
        // how setValue overwrites instead of failing on the primary key.
        return "INSERT OR REPLACE INTO `account_info` (`key`,`value`) VALUES (?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement, @NonNull final AccountInfo entity) {
        if (entity.getKey() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getKey());
        }
        if (entity.getValue() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getValue());
        }
      }
    };
  }

  @Override
  public LiveData<AccountInfo> getByKey(final String key) {
    final String _sql = "SELECT * FROM account_info WHERE `key` = ?";
    // The query runs again whenever `account_info` is invalidated by a write through this
    // database, so observers of getValue see the value set by setValue or removed by deleteByName;
    // the false argument means the read is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"account_info"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A null key binds SQL NULL, and `key` = NULL is never true, so the LiveData then emits
        // null.
        if (key == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, key);
        }
        // Columns are found by name in the SELECT * result; a missing column throws instead of
        // reading the wrong one.
        final int _columnIndexOfKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "key");
        final int _columnIndexOfValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value");
        final AccountInfo _result;
        // Only the first row is read, which is enough for a primary key lookup; no row gives null.
        if (_stmt.step()) {
          final String _tmpKey;
          if (_stmt.isNull(_columnIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(_columnIndexOfKey);
          }
          final String _tmpValue;
          if (_stmt.isNull(_columnIndexOfValue)) {
            _tmpValue = null;
          } else {
            _tmpValue = _stmt.getText(_columnIndexOfValue);
          }
          _result = new AccountInfo(_tmpKey,_tmpValue);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Closed in finally so the statement is released even when a read throws.
        _stmt.close();
      }
    });
  }

  @Override
  public AccountInfo getByKeySync(final String key) {
    final String _sql = "SELECT * FROM account_info WHERE `key` = ?";
    // Same read as getByKey, but run once on the calling thread, read-only and outside a
    // transaction, returning the row or null directly.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (key == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, key);
        }
        final int _columnIndexOfKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "key");
        final int _columnIndexOfValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value");
        final AccountInfo _result;
        if (_stmt.step()) {
          final String _tmpKey;
          if (_stmt.isNull(_columnIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(_columnIndexOfKey);
          }
          final String _tmpValue;
          if (_stmt.isNull(_columnIndexOfValue)) {
            _tmpValue = null;
          } else {
            _tmpValue = _stmt.getText(_columnIndexOfValue);
          }
          _result = new AccountInfo(_tmpKey,_tmpValue);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void insert(final AccountInfo obj) {
    // Runs on the calling thread in a writable transaction; committing it invalidates
    // `account_info`, which makes getByKey's LiveData query again.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfAccountInfo.insert(_connection, obj);
      return null;
    });
  }

  @Override
  public void delete(final String key) {
    final String _sql = "DELETE FROM account_info WHERE `key` = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (key == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, key);
        }
        // Runs the DELETE; a key not stored, or a null key, changes nothing and raises no error.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are listed, since both columns hold plain text.
    return Collections.emptyList();
  }
}
