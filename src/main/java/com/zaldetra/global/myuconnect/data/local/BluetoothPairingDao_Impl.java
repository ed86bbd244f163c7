/*
 * Room implementation of BluetoothPairingDao, written in the form Room generates: adapters built once in the
 * constructor hold the write SQL, reads run on a connection and rebuild BluetoothPairingEntity rows column by column
 * from the `bluetooth_pairing` table that AppDatabase_Impl creates.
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
import com.zaldetra.global.myuconnect.model.telvibex.BPSavedData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs every read and write of bluetooth_pairing through this class's own Converters, created here
 * rather than supplied by the database builder, which is why getRequiredConverters lists nothing;
 * that instance maps BPSavedData to and from the JSON text of the data column.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BluetoothPairingDao_Impl extends BluetoothPairingDao {
  public final RoomDatabase __db;

  public final EntityInsertAdapter<BluetoothPairingEntity> __insertAdapterOfBluetoothPairingEntity;

  public final Converters __converters = new Converters();

  public BluetoothPairingDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfBluetoothPairingEntity = new EntityInsertAdapter<BluetoothPairingEntity>() {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE makes this an upsert on the vin key: saving an entity whose vin is already
        // stored deletes the old row and writes the new one in its place.
        return "INSERT OR REPLACE INTO `bluetooth_pairing` (`vin`,`data`) VALUES (?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement, @NonNull final BluetoothPairingEntity entity) {
        if (entity.getVin() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getVin());
        }
        // A null data value converts to null and is bound as SQL NULL, not as the text null.
        final String _tmp2 = __converters.bpSavedDataToString(entity.getData());
        if (_tmp2 == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, _tmp2);
        }
      }
    };
  }

  @Override
  public LiveData<BluetoothPairingEntity> getByVin(final String vin) {
    final String _sql = "SELECT * FROM bluetooth_pairing WHERE vin = ?";
    // The LiveData reruns this query when a write invalidates bluetooth_pairing while it is
    // observed, so insertOrUpdate for this vin pushes the new row to observers.
    return __db.getInvalidationTracker().createLiveData(new String[] {"bluetooth_pairing"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // vin = NULL is never true in SQL, so a null vin finds no row and yields null.
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        // Columns are looked up by name in the SELECT * result, so table column order does not
        // matter; a missing column throws.
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfData = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "data");
        final BluetoothPairingEntity _result;
        // Only the first row is read; vin is the primary key, so at most one can match. No match
        // gives null, delivered to observers as a null value.
        if (_stmt.step()) {
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final BPSavedData _tmpData;
          final String _tmpData_raw;
          if (_stmt.isNull(_columnIndexOfData)) {
            _tmpData_raw = null;
          } else {
            _tmpData_raw = _stmt.getText(_columnIndexOfData);
          }
          // A null column still goes through the converter, which passes null back, so the
          // entity's data is null.
          _tmpData = __converters.stringToBpSavedData(_tmpData_raw);
          _result = new BluetoothPairingEntity(_tmpVin,_tmpData);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Closing in finally frees the statement even if a column lookup or the converter throws.
        _stmt.close();
      }
    });
  }

  @Override
  public BluetoothPairingEntity getByVinSync(final String vin) {
    final String _sql = "SELECT * FROM bluetooth_pairing WHERE vin = ?";
    // Same query and mapping as getByVin, run once on the calling thread as a read-only query
    // outside a transaction; the entity or null is returned directly.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfData = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "data");
        final BluetoothPairingEntity _result;
        if (_stmt.step()) {
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final BPSavedData _tmpData;
          final String _tmpData_raw;
          if (_stmt.isNull(_columnIndexOfData)) {
            _tmpData_raw = null;
          } else {
            _tmpData_raw = _stmt.getText(_columnIndexOfData);
          }
          _tmpData = __converters.stringToBpSavedData(_tmpData_raw);
          _result = new BluetoothPairingEntity(_tmpVin,_tmpData);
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
  public void insertOrUpdate(final BluetoothPairingEntity obj) {
    // A write run inside a transaction that blocks until the row is stored; the lambda returns
    // null only because performBlocking expects a result.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfBluetoothPairingEntity.insert(_connection, obj);
      return null;
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
