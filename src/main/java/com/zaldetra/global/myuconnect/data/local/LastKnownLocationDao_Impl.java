/*
 * Room implementation of LastKnownLocationDao, written in the form Room generates: adapters built once in the
 * constructor hold the write SQL, reads run on a connection and rebuild LastKnownLocation rows column by column
 * from the `last_known_location` table that AppDatabase_Impl creates.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class LastKnownLocationDao_Impl extends LastKnownLocationDao {
  // Database shared by every method and by the insert adapter's statements.
  public final RoomDatabase __db;

  // One adapter serves both insertOrUpdate overloads, the single row and the list.
  public final EntityInsertAdapter<LastKnownLocation> __insertAdapterOfLastKnownLocation;

  public LastKnownLocationDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfLastKnownLocation = new EntityInsertAdapter<LastKnownLocation>() {
      @Override
      @NonNull
      public String createQuery() {
        // vin is the entity's primary key, so OR REPLACE makes a second write for the same vin
        // overwrite the stored position instead of failing. The `timeStamp` column holds the
        // entity's updateTime.
        return "INSERT OR REPLACE INTO `last_known_location` (`vin`,`timeStamp`,`longitude`,`latitude`,`altitude`,`isLocationApprox`,`bearing`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement, @NonNull final LastKnownLocation entity) {
        if (entity.getVin() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getVin());
        }
        // The remaining fields are primitives and are bound directly, with no null checks.
        statement.bindLong(2, entity.getUpdateTime());
        statement.bindDouble(3, entity.getLongitude());
        statement.bindDouble(4, entity.getLatitude());
        statement.bindDouble(5, entity.getAltitude());
        // SQLite has no boolean type, so isLocationApprox is stored as 1 for true and 0 for false;
        // the readers map it back with != 0.
        statement.bindLong(6, entity.isLocationApprox() ? 1 : 0);
        statement.bindDouble(7, entity.getBearing());
      }
    };
  }

  // LiveData that re-queries whenever `last_known_location` changes, so observers get each new
  // position for this vin; it holds null while no row matches, and always for a null vin, since
  // `vin = NULL` never matches.
  @Override
  public LiveData<LastKnownLocation> getByVin(final String vin) {
    final String _sql = "SELECT * FROM last_known_location WHERE vin = ?";
    return __db.getInvalidationTracker().createLiveData(new String[] {"last_known_location"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        // The `timeStamp` column feeds updateTime; the entity's timeStamp property is only a
        // getter over updateTime.
        final int _columnIndexOfUpdateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeStamp");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
        final int _columnIndexOfAltitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "altitude");
        final int _columnIndexOfIsLocationApprox = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLocationApprox");
        final int _columnIndexOfBearing = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bearing");
        final LastKnownLocation _result;
        if (_stmt.step()) {
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final long _tmpUpdateTime;
          _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime);
          final double _tmpLongitude;
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude);
          final double _tmpLatitude;
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude);
          final double _tmpAltitude;
          _tmpAltitude = _stmt.getDouble(_columnIndexOfAltitude);
          final boolean _tmpIsLocationApprox;
          // Any non-zero value reads as true: a stored 1 gives true and 0 gives false.
          _tmpIsLocationApprox = _stmt.getLong(_columnIndexOfIsLocationApprox) != 0;
          final double _tmpBearing;
          _tmpBearing = _stmt.getDouble(_columnIndexOfBearing);
          _result = new LastKnownLocation(_tmpVin,_tmpUpdateTime,_tmpLongitude,_tmpLatitude,_tmpAltitude,_tmpIsLocationApprox,_tmpBearing);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Same mapping as getByVin, but run once and blocking; the flags make it read-only and keep it
  // outside a transaction.
  @Override
  public LastKnownLocation getByVinSync(final String vin) {
    final String _sql = "SELECT * FROM last_known_location WHERE vin = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfUpdateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeStamp");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
        final int _columnIndexOfAltitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "altitude");
        final int _columnIndexOfIsLocationApprox = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLocationApprox");
        final int _columnIndexOfBearing = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bearing");
        final LastKnownLocation _result;
        if (_stmt.step()) {
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final long _tmpUpdateTime;
          _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime);
          final double _tmpLongitude;
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude);
          final double _tmpLatitude;
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude);
          final double _tmpAltitude;
          _tmpAltitude = _stmt.getDouble(_columnIndexOfAltitude);
          final boolean _tmpIsLocationApprox;
          _tmpIsLocationApprox = _stmt.getLong(_columnIndexOfIsLocationApprox) != 0;
          final double _tmpBearing;
          _tmpBearing = _stmt.getDouble(_columnIndexOfBearing);
          _result = new LastKnownLocation(_tmpVin,_tmpUpdateTime,_tmpLongitude,_tmpLatitude,_tmpAltitude,_tmpIsLocationApprox,_tmpBearing);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Writes one position; an existing row for the same vin is replaced.
  @Override
  public void insertOrUpdate(final LastKnownLocation obj) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfLastKnownLocation.insert(_connection, obj);
      return null;
    });
  }

  // Deletes the stored position for this vin; no matching row, or a null vin, leaves the table
  // unchanged.
  @Override
  public void deleteVehicleForceLocationByVin(final String vin) {
    final String _sql = "DELETE FROM last_known_location WHERE vin = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Writes the whole list inside one transaction, so a failure on any element rolls back the ones
  // written before it. Entries are written in list order, so two entries with the same vin leave
  // the later one stored. Example: with [vin X at time 1, vin X at time 2], the row keeps time 2.
  @Override
  public void insertOrUpdate(final List<LastKnownLocation> obj) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfLastKnownLocation.insert(_connection, obj);
      return null;
    });
  }

  // No provided converters are needed, since every column here is plain text, integer or real.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
