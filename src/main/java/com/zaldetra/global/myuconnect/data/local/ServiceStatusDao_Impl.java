/*
 * Room implementation of ServiceStatusDao, written in the form Room generates: adapters built once in the
 * constructor hold the write SQL, reads run on a connection and rebuild ServiceStatusEntity rows column by column
 * from the `service_status` table that AppDatabase_Impl creates.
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
import com.zaldetra.global.myuconnect.model.servicestatus.GetVehicleDetailsResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every method works through __db: the observable read is wrapped in LiveData by the invalidation
 * tracker, the blocking read and both writes go through DBUtil.performBlocking, and the vehicle
 * details pass through Converters as text in the vehicle_details column.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ServiceStatusDao_Impl extends ServiceStatusDao {
  // Source of connections and of the invalidation tracker for all methods below.
  public final RoomDatabase __db;

  // Used by insertOrUpdate on every call; its statement replaces any row that has the same vin.
  public final EntityInsertAdapter<ServiceStatusEntity> __insertAdapterOfServiceStatusEntity;

  // Turns GetVehicleDetailsResponse into the text kept in vehicle_details and back again.
  public final Converters __converters = new Converters();

  public ServiceStatusDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfServiceStatusEntity = new EntityInsertAdapter<ServiceStatusEntity>() {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE with vin as primary key: saving vin A with timestamp 100 and then with 200
        // leaves one row for A, holding 200.
        return "INSERT OR REPLACE INTO `service_status` (`vin`,`timestamp`,`vehicle_details`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement, @NonNull final ServiceStatusEntity entity) {
        // Positions are 1-based and follow the column list above: 1 vin, 2 timestamp, 3
        // vehicle_details.
        if (entity.getVin() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getVin());
        }
        statement.bindLong(2, entity.getTimestamp());
        final String _tmp3 = __converters.vehicleDetailsResponseToString(entity.getVehicleDetails());
        // When the converter yields null, column 3 is stored as SQL NULL, and a later read hands
        // null back to the converter.
        if (_tmp3 == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, _tmp3);
        }
      }
    };
  }

  @Override
  public LiveData<ServiceStatusEntity> getByVin(final String vin) {
    final String _sql = "SELECT * FROM service_status WHERE vin = ?";
    // While the LiveData is observed, the lambda reruns whenever the tracker sees service_status
    // change; false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"service_status"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A null vin binds SQL NULL, and `vin = NULL` matches no row, so the result is null.
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        // Columns are found by name, so the order SELECT * returns does not matter; a missing
        // column throws.
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfVehicleDetails = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vehicle_details");
        final ServiceStatusEntity _result;
        // step() is true only if a row came back; with vin as primary key at most one can match,
        // and only that row is read.
        if (_stmt.step()) {
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          final GetVehicleDetailsResponse _tmpVehicleDetails;
          final String _tmpVehicleDetails_raw;
          if (_stmt.isNull(_columnIndexOfVehicleDetails)) {
            _tmpVehicleDetails_raw = null;
          } else {
            _tmpVehicleDetails_raw = _stmt.getText(_columnIndexOfVehicleDetails);
          }
          // Null or stored text goes through the converter to rebuild the details object.
          _tmpVehicleDetails = __converters.stringToVehicleDetailsResponse(_tmpVehicleDetails_raw);
          _result = new ServiceStatusEntity(_tmpVin,_tmpTimestamp,_tmpVehicleDetails);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Releases the statement even when binding, reading or the converter throws.
        _stmt.close();
      }
    });
  }

  @Override
  public ServiceStatusEntity getByVinSync(final String vin) {
    final String _sql = "SELECT * FROM service_status WHERE vin = ?";
    // The same read as getByVin, done once on the calling thread: true asks for a read-only
    // connection, false for no transaction, and null comes back when no row matches.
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
        final ServiceStatusEntity _result;
        if (_stmt.step()) {
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          final GetVehicleDetailsResponse _tmpVehicleDetails;
          final String _tmpVehicleDetails_raw;
          if (_stmt.isNull(_columnIndexOfVehicleDetails)) {
            _tmpVehicleDetails_raw = null;
          } else {
            _tmpVehicleDetails_raw = _stmt.getText(_columnIndexOfVehicleDetails);
          }
          _tmpVehicleDetails = __converters.stringToVehicleDetailsResponse(_tmpVehicleDetails_raw);
          _result = new ServiceStatusEntity(_tmpVin,_tmpTimestamp,_tmpVehicleDetails);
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
  public void insertOrUpdate(final ServiceStatusEntity obj) {
    // The flags false, true ask for a writable connection inside a transaction, so the replace is
    // committed as one step and active getByVin LiveData for this table reruns.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfServiceStatusEntity.insert(_connection, obj);
      return null;
    });
  }

  @Override
  public void deleteByVin(final String vin) {
    final String _sql = "DELETE FROM service_status WHERE vin = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        // One step() runs the DELETE; since vin is the primary key at most one row goes, and an
        // unknown or null vin removes nothing.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty, since this class makes its own Converters rather than needing one supplied.
    return Collections.emptyList();
  }
}
