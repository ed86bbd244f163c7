/*
 * Room implementation of RecallDao, written in the form Room generates: adapters built once in the
 * constructor hold the write SQL, reads run on a connection and rebuild RecallList rows column by column
 * from the `recall` table that AppDatabase_Impl creates.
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
import com.zaldetra.global.myuconnect.model.RecallList;
import com.zaldetra.global.myuconnect.model.RecallDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecallDao_Impl extends RecallDao {
  public final RoomDatabase __db;

  public final EntityInsertAdapter<RecallList> __insertAdapterOfRecallList;

  // This instance belongs to this DAO alone and is set before the constructor body runs, so bind
  // below can use it.
  public final Converters __converters = new Converters();

  public RecallDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Built once. Both insert and insertOrUpdate pass their row to this one adapter.
    this.__insertAdapterOfRecallList = new EntityInsertAdapter<RecallList>() {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholders are numbered from 1 in the listed column order: 1 is the time, 2 the
        // details text, 3 the vin. OR REPLACE deletes an existing row with the same vin before
        // inserting, so each vehicle keeps one recall row.
        return "INSERT OR REPLACE INTO `recall` (`lastSystemUpdateTime`,`recallDetails`,`vin`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement, @NonNull final RecallList entity) {
        // The update time is a primitive long, so it is bound with no null check, and each row
        // written here holds a number in that column.
        statement.bindLong(1, entity.getLastSystemUpdateTime());
        // The detail list is saved as the text Converters produces for it. A null result is stored
        // as SQL NULL.
        final String _tmp2 = __converters.recallDetailsToString(entity.getRecallDetails());
        if (_tmp2 == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, _tmp2);
        }
        if (entity.getVin() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getVin());
        }
      }
    };
  }

  @Override
  public LiveData<RecallList> get(final String vin) {
    final String _sql = "SELECT * FROM recall WHERE vin = ?";
    // Observers get a fresh result each time the tracker sees the recall table change. The query
    // runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"recall"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A null vin is bound as NULL, and vin = NULL matches nothing in SQL, so the LiveData
        // emits null.
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        // Indexes come from column names, which keeps reads correct whatever the column order in
        // the table. The lookup throws if a name is absent.
        final int _columnIndexOfLastSystemUpdateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastSystemUpdateTime");
        final int _columnIndexOfRecallDetails = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "recallDetails");
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final RecallList _result;
        if (_stmt.step()) {
          final long _tmpLastSystemUpdateTime;
          // Read directly as a long, matching how bind writes this column.
          _tmpLastSystemUpdateTime = _stmt.getLong(_columnIndexOfLastSystemUpdateTime);
          final List<RecallDetail> _tmpRecallDetails;
          final String _tmpRecallDetails_raw;
          if (_stmt.isNull(_columnIndexOfRecallDetails)) {
            _tmpRecallDetails_raw = null;
          } else {
            _tmpRecallDetails_raw = _stmt.getText(_columnIndexOfRecallDetails);
          }
          // Converters receives the raw text or null and returns the list it rebuilds from it.
          _tmpRecallDetails = __converters.stringToRecallDetails(_tmpRecallDetails_raw);
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          // Arguments follow the constructor order (time, details, vin), which is not the order of
          // the column lookups above.
          _result = new RecallList(_tmpLastSystemUpdateTime,_tmpRecallDetails,_tmpVin);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // The finally block releases the statement on every path, including when a converter
        // throws.
        _stmt.close();
      }
    });
  }

  @Override
  public RecallList getSync(final String vin) {
    final String _sql = "SELECT * FROM recall WHERE vin = ?";
    // Same query as get, run once on the calling thread, which waits for it. The flags ask for a
    // read-only connection and no transaction.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        final int _columnIndexOfLastSystemUpdateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastSystemUpdateTime");
        final int _columnIndexOfRecallDetails = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "recallDetails");
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final RecallList _result;
        // At most one row can match, since vin is the primary key. When no row matches, the method
        // returns null.
        if (_stmt.step()) {
          final long _tmpLastSystemUpdateTime;
          _tmpLastSystemUpdateTime = _stmt.getLong(_columnIndexOfLastSystemUpdateTime);
          final List<RecallDetail> _tmpRecallDetails;
          final String _tmpRecallDetails_raw;
          if (_stmt.isNull(_columnIndexOfRecallDetails)) {
            _tmpRecallDetails_raw = null;
          } else {
            _tmpRecallDetails_raw = _stmt.getText(_columnIndexOfRecallDetails);
          }
          _tmpRecallDetails = __converters.stringToRecallDetails(_tmpRecallDetails_raw);
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          _result = new RecallList(_tmpLastSystemUpdateTime,_tmpRecallDetails,_tmpVin);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Both write methods run the same adapter, so insert also replaces an existing row for that vin
  // instead of failing.
  @Override
  public void insert(final RecallList obj) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfRecallList.insert(_connection, obj);
      return null;
    });
  }

  // Runs in a transaction on a writable connection and blocks until the row is written.
  @Override
  public void insertOrUpdate(final RecallList obj) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfRecallList.insert(_connection, obj);
      return null;
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No converter has to be provided from outside, because this class constructs its own.
    return Collections.emptyList();
  }
}
