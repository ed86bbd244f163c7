/*
 * Room implementation of DigitalKeyDao, written in the form Room generates: adapters built once in the
 * constructor hold the write SQL, reads run on a connection and rebuild DigitalKeyVehicleStateEntity rows column by column
 * from the `digital_keys` table that AppDatabase_Impl creates.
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
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyVehicleState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every call goes through the RoomDatabase given to the constructor. The insert adapter is built
 * once there and reused by each write.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DigitalKeyDao_Impl extends DigitalKeyDao {
  public final RoomDatabase __db;

  public final EntityInsertAdapter<DigitalKeyVehicleStateEntity> __insertAdapterOfDigitalKeyVehicleStateEntity;

  public DigitalKeyDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfDigitalKeyVehicleStateEntity = new EntityInsertAdapter<DigitalKeyVehicleStateEntity>() {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE makes a second write for a stored vin, which is the primary key, delete the
        // old row and store the new one, so each vin keeps at most one row.
        return "INSERT OR REPLACE INTO `digital_keys` (`vin`,`digital_key_vehicle_state`) VALUES (?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement, @NonNull final DigitalKeyVehicleStateEntity entity) {
        // Bind indexes 1 and 2 follow the column list of createQuery, and a null property is
        // stored as SQL NULL.
        if (entity.getVin() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getVin());
        }
        if (entity.getDigitalKeyVehicleState() == null) {
          statement.bindNull(2);
        } else {
          // The state is stored as its enum constant name and read back with valueOf, so a renamed
          // or removed constant makes old rows throw IllegalArgumentException on read.
          statement.bindText(2, entity.getDigitalKeyVehicleState().name());
        }
      }
    };
  }

  @Override
  public LiveData<DigitalKeyVehicleStateEntity> getByVin(final String vin) {
    final String _sql = "SELECT * FROM digital_keys WHERE vin = ?";
    // The query reruns whenever digital_keys is invalidated, for example after insertOrUpdate
    // commits; false keeps each run outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"digital_keys"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        // Columns are found by name and a missing one throws, so the reading does not depend on
        // the column order of SELECT *.
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfDigitalKeyVehicleState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "digital_key_vehicle_state");
        final DigitalKeyVehicleStateEntity _result;
        // Only the first row is read: with vin as the primary key there is at most one, and no row
        // gives null.
        if (_stmt.step()) {
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final DigitalKeyVehicleState _tmpDigitalKeyVehicleState;
          if (_stmt.isNull(_columnIndexOfDigitalKeyVehicleState)) {
            _tmpDigitalKeyVehicleState = null;
          } else {
            _tmpDigitalKeyVehicleState = DigitalKeyVehicleState.valueOf(_stmt.getText(_columnIndexOfDigitalKeyVehicleState));
          }
          _result = new DigitalKeyVehicleStateEntity(_tmpVin,_tmpDigitalKeyVehicleState);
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
  public DigitalKeyVehicleStateEntity getDigitalKeyVehicleState(final String vin) {
    final String _sql = "SELECT * FROM digital_keys WHERE vin = ?";
    // This read is read-only and outside a transaction, and it blocks the calling thread until the
    // row, or null, comes back.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfDigitalKeyVehicleState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "digital_key_vehicle_state");
        if (!_stmt.step()) {
          return null;
        }
        // The decoding is the same as in getByVin, so a change to the column mapping must be made
        // in both.
        final String _tmpVin = _stmt.isNull(_columnIndexOfVin) ? null : _stmt.getText(_columnIndexOfVin);
        final DigitalKeyVehicleState _tmpDigitalKeyVehicleState = _stmt.isNull(_columnIndexOfDigitalKeyVehicleState)
            ? null : DigitalKeyVehicleState.valueOf(_stmt.getText(_columnIndexOfDigitalKeyVehicleState));
        return new DigitalKeyVehicleStateEntity(_tmpVin, _tmpDigitalKeyVehicleState);
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void insertOrUpdate(final DigitalKeyVehicleStateEntity obj) {
    // The write is writable and inside a transaction, and its commit invalidates digital_keys,
    // which reruns any active getByVin LiveData.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfDigitalKeyVehicleStateEntity.insert(_connection, obj);
      return null;
    });
  }

  // The list is empty because the only non-text column, the state, is turned into text by name
  // here and needs no TypeConverter.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
