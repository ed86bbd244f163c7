/*
 * Room implementation of TelviBexDao, written in the form Room generates: adapters built once in the
 * constructor hold the write SQL, reads run on a connection and rebuild TelviBexEntity rows column by column
 * from the `digital_pritarex` table that AppDatabase_Impl creates.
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
import com.zaldetra.global.myuconnect.model.telvibex.TelviBexInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each instance keeps one database, one insert adapter and one Converters object for all of its
 * calls; reads and writes borrow connections from the database rather than holding one.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TelviBexDao_Impl extends TelviBexDao {
  // The database passed to the constructor; every query and write in this class runs on it.
  public final RoomDatabase __db;

  // Built once in the constructor and reused by every insertOrUpdate call.
  public final EntityInsertAdapter<TelviBexEntity> __insertAdapterOfTelviBexEntity;

  // Turns TelviBexInfo into the text kept in digital_pritarex_info and back again.
  public final Converters __converters = new Converters();

  public TelviBexDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfTelviBexEntity = new EntityInsertAdapter<TelviBexEntity>() {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE makes a second insert with the same vin, the primary key, delete the old row
        // and write the new one, so each vehicle keeps a single row.
        return "INSERT OR REPLACE INTO `digital_pritarex` (`vin`,`digital_pritarex_info`) VALUES (?,?)";
      }

      // Parameter indexes are 1-based and follow the column list of createQuery: 1 takes vin and 2
      // takes the converted info.
      @Override
      public void bind(@NonNull final SQLiteStatement statement, @NonNull final TelviBexEntity entity) {
        if (entity.getVin() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getVin());
        }
        // telviBexInfo is nullable in the entity; whenever the converter yields null, the column
        // is stored as SQL NULL.
        final String _tmp2 = __converters.telviBexInfoToString(entity.getTelviBexInfo());
        if (_tmp2 == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, _tmp2);
        }
      }
    };
  }

  // The query runs again each time the invalidation tracker reports a write to digital_pritarex,
  // so an insertOrUpdate for any vin hands observers a fresh read.
  @Override
  public LiveData<TelviBexEntity> getByVin(final String vin) {
    final String _sql = "SELECT * FROM digital_pritarex WHERE vin = ?";
    // The false argument runs the read outside a transaction; the lambda is the whole read and
    // gets a connection each time it runs.
    return __db.getInvalidationTracker().createLiveData(new String[] {"digital_pritarex"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A null vin binds NULL, and vin = NULL is never true in SQL, so that case finds no row
        // and yields null.
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        // Indexes are looked up by name in the SELECT * result, so a missing column throws here
        // instead of a wrong field being read.
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfTelviBexInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "digital_pritarex_info");
        final TelviBexEntity _result;
        // vin is the primary key, so at most one row comes back and a single step is enough.
        if (_stmt.step()) {
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final TelviBexInfo _tmpTelviBexInfo;
          final String _tmpTelviBexInfo_raw;
          if (_stmt.isNull(_columnIndexOfTelviBexInfo)) {
            _tmpTelviBexInfo_raw = null;
          } else {
            _tmpTelviBexInfo_raw = _stmt.getText(_columnIndexOfTelviBexInfo);
          }
          // The raw text, or null for an SQL NULL, goes to the converter to rebuild TelviBexInfo.
          _tmpTelviBexInfo = __converters.stringToTelviBexInfo(_tmpTelviBexInfo_raw);
          _result = new TelviBexEntity(_tmpVin,_tmpTelviBexInfo);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even when binding, lookup or conversion
        // throws.
        _stmt.close();
      }
    });
  }

  // Reads the row the same way getByVin does, but only once, and the calling thread waits until it
  // is done.
  @Override
  public TelviBexEntity getByVinSync(final String vin) {
    final String _sql = "SELECT * FROM digital_pritarex WHERE vin = ?";
    // true marks the work as read-only and false runs it without a transaction.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfTelviBexInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "digital_pritarex_info");
        final TelviBexEntity _result;
        if (_stmt.step()) {
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final TelviBexInfo _tmpTelviBexInfo;
          final String _tmpTelviBexInfo_raw;
          if (_stmt.isNull(_columnIndexOfTelviBexInfo)) {
            _tmpTelviBexInfo_raw = null;
          } else {
            _tmpTelviBexInfo_raw = _stmt.getText(_columnIndexOfTelviBexInfo);
          }
          _tmpTelviBexInfo = __converters.stringToTelviBexInfo(_tmpTelviBexInfo_raw);
          _result = new TelviBexEntity(_tmpVin,_tmpTelviBexInfo);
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
  public void insertOrUpdate(final TelviBexEntity obj) {
    // false and true ask for a writing connection inside a transaction; the adapter prepares the
    // INSERT OR REPLACE, binds obj and runs it.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfTelviBexEntity.insert(_connection, obj);
      return null;
    });
  }

  // Empty because Converters is created here with its no-argument constructor, so the database
  // builder has no converter instance to supply.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
