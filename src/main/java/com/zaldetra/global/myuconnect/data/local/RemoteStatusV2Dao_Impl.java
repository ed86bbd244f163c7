/*
 * Room implementation of RemoteStatusV2Dao, written in the form Room generates: adapters built once in the
 * constructor hold the write SQL, reads run on a connection and rebuild RemoteStatusV2Entity rows column by column
 * from the `remote_status_v2` table that AppDatabase_Impl creates.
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
import com.zaldetra.global.myuconnect.model.roc2.RemoteStatusV2Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RemoteStatusV2Dao_Impl extends RemoteStatusV2Dao {
  public final RoomDatabase __db;

  public final EntityInsertAdapter<RemoteStatusV2Entity> __insertAdapterOfRemoteStatusV2Entity;

  // This DAO has its own Converters, created before the constructor body runs, so the insert
  // adapter can use it in bind.
  public final Converters __converters = new Converters();

  public RemoteStatusV2Dao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The adapter is made once and reused by each insertOrUpdate. Its bind fills placeholders 1 to
    // 3 in the listed column order.
    this.__insertAdapterOfRemoteStatusV2Entity = new EntityInsertAdapter<RemoteStatusV2Entity>() {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE keeps one row per vin. Writing a status at time 100 and then one at time 200
        // for the same VIN leaves only the time-200 row.
        return "INSERT OR REPLACE INTO `remote_status_v2` (`vin`,`timestamp`,`response`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement, @NonNull final RemoteStatusV2Entity entity) {
        if (entity.getVin() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getVin());
        }
        // timestamp is a primitive long, so it is bound without a null check.
        statement.bindLong(2, entity.getTimestamp());
        // The response object is stored as the text Converters returns. A null result is written
        // as SQL NULL.
        final String _tmp3 = __converters.remoteStatusV2ResponseToString(entity.getResponse());
        if (_tmp3 == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, _tmp3);
        }
      }
    };
  }

  @Override
  public LiveData<RemoteStatusV2Entity> getByVin(final String vin) {
    final String _sql = "SELECT * FROM remote_status_v2 WHERE vin = ?";
    // While observed, the LiveData reruns this block each time the tracker reports a change to
    // remote_status_v2, including a change from deleteByVin. It runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"remote_status_v2"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A null vin becomes vin = NULL, which no row satisfies in SQL, so the result is null.
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        // Columns are found by name, not position, so the table's column order does not matter. An
        // absent column throws.
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfResponse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "response");
        final RemoteStatusV2Entity _result;
        if (_stmt.step()) {
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final long _tmpTimestamp;
          // Read directly as a long, matching the bindLong used on write.
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          final RemoteStatusV2Model.Get.Response _tmpResponse;
          final String _tmpResponse_raw;
          if (_stmt.isNull(_columnIndexOfResponse)) {
            _tmpResponse_raw = null;
          } else {
            _tmpResponse_raw = _stmt.getText(_columnIndexOfResponse);
          }
          // The raw text, or null, goes through Converters to rebuild the response object.
          _tmpResponse = __converters.stringToRemoteStatusV2Response(_tmpResponse_raw);
          // Constructor arguments follow the order vin, timestamp, response.
          _result = new RemoteStatusV2Entity(_tmpVin,_tmpTimestamp,_tmpResponse);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // The finally block releases the statement even when a read or a conversion throws.
        _stmt.close();
      }
    });
  }

  @Override
  public RemoteStatusV2Entity getByVinSync(final String vin) {
    final String _sql = "SELECT * FROM remote_status_v2 WHERE vin = ?";
    // Same query as getByVin, executed once while the caller waits. The flags ask for a read-only
    // connection and no transaction.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfResponse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "response");
        final RemoteStatusV2Entity _result;
        // vin is the primary key, so at most one row is read. No match returns null.
        if (_stmt.step()) {
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          final RemoteStatusV2Model.Get.Response _tmpResponse;
          final String _tmpResponse_raw;
          if (_stmt.isNull(_columnIndexOfResponse)) {
            _tmpResponse_raw = null;
          } else {
            _tmpResponse_raw = _stmt.getText(_columnIndexOfResponse);
          }
          _tmpResponse = __converters.stringToRemoteStatusV2Response(_tmpResponse_raw);
          _result = new RemoteStatusV2Entity(_tmpVin,_tmpTimestamp,_tmpResponse);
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
  public void insertOrUpdate(final RemoteStatusV2Entity obj) {
    // The write runs inside a transaction on a writable connection, and the call blocks until it
    // completes.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfRemoteStatusV2Entity.insert(_connection, obj);
      return null;
    });
  }

  @Override
  public void deleteByVin(final String vin) {
    // Runs as a write in a transaction and blocks until done. Observers from getByVin then see
    // null for that VIN.
    final String _sql = "DELETE FROM remote_status_v2 WHERE vin = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A null vin makes the condition vin = NULL, which matches no row, so nothing is deleted.
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        // A single step executes the DELETE. Matching zero rows is not an error.
        _stmt.step();
        // The block returns null only because performBlocking needs a value. The method itself
        // returns nothing.
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The list is empty: no converter needs to be supplied from outside, since this class makes
    // its own.
    return Collections.emptyList();
  }
}
