/*
 * Room implementation of SessionTripDao, written in the form Room generates: adapters built once in the
 * constructor hold the write SQL, reads run on a connection and rebuild SessionTrip rows column by column
 * from the `session_trip` table that AppDatabase_Impl creates.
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
 * A read-only DAO over session_trip: its one query comes back as LiveData, rebuilding SessionTrip
 * from the vin, distance, value and unit columns.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SessionTripDao_Impl extends SessionTripDao {
  // Supplies the invalidation tracker that reruns the query.
  public final RoomDatabase __db;

  public SessionTripDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public LiveData<SessionTrip> getByVin(final String vin) {
    final String _sql = "SELECT * FROM session_trip WHERE vin = ?";
    // Reruns while observed each time session_trip changes, outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"session_trip"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // SQL NULL never equals anything, so a null vin yields null.
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        // Looked up by name, so column order under SELECT * is irrelevant; a missing column
        // throws.
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
        final int _columnIndexOfValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value");
        final int _columnIndexOfUnit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unit");
        final SessionTrip _result;
        // vin is the primary key, so there is one row at most; no row gives null to observers.
        if (_stmt.step()) {
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final double _tmpDistance;
          // distance is a primitive double; value and unit below keep SQL NULL as null.
          _tmpDistance = _stmt.getDouble(_columnIndexOfDistance);
          final String _tmpValue;
          if (_stmt.isNull(_columnIndexOfValue)) {
            _tmpValue = null;
          } else {
            _tmpValue = _stmt.getText(_columnIndexOfValue);
          }
          final String _tmpUnit;
          if (_stmt.isNull(_columnIndexOfUnit)) {
            _tmpUnit = null;
          } else {
            _tmpUnit = _stmt.getText(_columnIndexOfUnit);
          }
          // Arguments follow the constructor order vin, distance, value, unit.
          _result = new SessionTrip(_tmpVin,_tmpDistance,_tmpValue,_tmpUnit);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Closed on every path, including a throw while reading.
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty, because no column here needs a converter.
    return Collections.emptyList();
  }
}
