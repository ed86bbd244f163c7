/*
 * Room implementation of ServiceStatusEmeaDao, written in the form Room generates: adapters built once in the
 * constructor hold the write SQL, reads run on a connection and rebuild ServiceStatusEmeaEntity rows column by column
 * from the `service_status_emea` table that AppDatabase_Impl creates.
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
import com.zaldetra.global.myuconnect.model.servicestatus.emea.ServiceStatusEmeaDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each method goes through __db: the observable lookup becomes LiveData via the invalidation
 * tracker, the blocking lookup and both writes use DBUtil.performBlocking, and
 * ServiceStatusEmeaDetails is kept as text in vehicle_details through Converters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ServiceStatusEmeaDao_Impl extends ServiceStatusEmeaDao {
  // Gives every method below its connections and the invalidation tracker.
  public final RoomDatabase __db;

  // insertOrUpdate reuses this on each call; its SQL overwrites the row that shares the vin.
  public final EntityInsertAdapter<ServiceStatusEmeaEntity> __insertAdapterOfServiceStatusEmeaEntity;

  // Converts ServiceStatusEmeaDetails to and from the text in vehicle_details.
  public final Converters __converters = new Converters();

  public ServiceStatusEmeaDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfServiceStatusEmeaEntity = new EntityInsertAdapter<ServiceStatusEmeaEntity>() {
      @Override
      @NonNull
      public String createQuery() {
        // REPLACE keyed on the vin primary key: writing vin B with timestamp 5 and then with
        // timestamp 9 leaves a single row for B with timestamp 9.
        return "INSERT OR REPLACE INTO `service_status_emea` (`vin`,`timestamp`,`vehicle_details`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement, @NonNull final ServiceStatusEmeaEntity entity) {
        // Indexes start at 1 and match the column list: vin, timestamp, vehicle_details.
        if (entity.getVin() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getVin());
        }
        statement.bindLong(2, entity.getTimestamp());
        final String _tmp3 = __converters.serviceStatusEmeaDetailsToString(entity.getVehicleDetails());
        // A null from the converter becomes SQL NULL in column 3, which reads later pass back to
        // the converter as null.
        if (_tmp3 == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, _tmp3);
        }
      }
    };
  }

  @Override
  public LiveData<ServiceStatusEmeaEntity> getByVin(final String vin) {
    final String _sql = "SELECT * FROM service_status_emea WHERE vin = ?";
    // Reruns whenever service_status_emea changes while the LiveData has observers; false means no
    // surrounding transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"service_status_emea"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // SQL NULL never equals a stored vin, so a null argument produces a null result.
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        // Name lookup makes the read independent of the column order SELECT * returns; an absent
        // column throws.
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfVehicleDetails = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vehicle_details");
        final ServiceStatusEmeaEntity _result;
        // True only if a row exists; the vin primary key allows at most one match, and only that
        // row is read.
        if (_stmt.step()) {
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          final ServiceStatusEmeaDetails _tmpVehicleDetails;
          final String _tmpVehicleDetails_raw;
          if (_stmt.isNull(_columnIndexOfVehicleDetails)) {
            _tmpVehicleDetails_raw = null;
          } else {
            _tmpVehicleDetails_raw = _stmt.getText(_columnIndexOfVehicleDetails);
          }
          // Stored text, or null, is rebuilt into the details object by the converter.
          _tmpVehicleDetails = __converters.stringToServiceStatusEmeaDetails(_tmpVehicleDetails_raw);
          _result = new ServiceStatusEmeaEntity(_tmpVin,_tmpTimestamp,_tmpVehicleDetails);
        } else {
          // No row for the vin, so observers see null.
          _result = null;
        }
        return _result;
      } finally {
        // The statement is released even if the converter or a read throws.
        _stmt.close();
      }
    });
  }

  @Override
  public ServiceStatusEmeaEntity getByVinSync(final String vin) {
    final String _sql = "SELECT * FROM service_status_emea WHERE vin = ?";
    // The read from getByVin, run once on the caller's thread: true requests a read-only
    // connection, false no transaction, and null comes back when nothing matches.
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
        final int _columnIndexOfVehicleDetails = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vehicle_details");
        final ServiceStatusEmeaEntity _result;
        if (_stmt.step()) {
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          final ServiceStatusEmeaDetails _tmpVehicleDetails;
          final String _tmpVehicleDetails_raw;
          if (_stmt.isNull(_columnIndexOfVehicleDetails)) {
            _tmpVehicleDetails_raw = null;
          } else {
            _tmpVehicleDetails_raw = _stmt.getText(_columnIndexOfVehicleDetails);
          }
          _tmpVehicleDetails = __converters.stringToServiceStatusEmeaDetails(_tmpVehicleDetails_raw);
          _result = new ServiceStatusEmeaEntity(_tmpVin,_tmpTimestamp,_tmpVehicleDetails);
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
  public void insertOrUpdate(final ServiceStatusEmeaEntity obj) {
    // Writable connection in a transaction (false, true), so the replace commits as one unit and
    // active getByVin LiveData for this table runs again.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfServiceStatusEmeaEntity.insert(_connection, obj);
      return null;
    });
  }

  @Override
  public void deleteByVin(final String vin) {
    final String _sql = "DELETE FROM service_status_emea WHERE vin = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        // Executes the DELETE in one step; the primary key limits it to one row, and a null or
        // unknown vin removes none.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because Converters is instantiated directly in this class.
    return Collections.emptyList();
  }
}
