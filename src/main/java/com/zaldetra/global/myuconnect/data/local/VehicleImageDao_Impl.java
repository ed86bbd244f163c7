/*
 * Room implementation of VehicleImageDao, written in the form Room generates: adapters built once in the
 * constructor hold the write SQL, reads run on a connection and rebuild VehicleImage rows column by column
 * from the `vehicle_images` table that AppDatabase_Impl creates.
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
public final class VehicleImageDao_Impl extends VehicleImageDao {
  public final RoomDatabase __db;

  // Built once and reused by every insert. Its SQL is INSERT OR REPLACE, so a row whose vin is
  // already stored takes the place of the old one, as the REPLACE strategy in VehicleImageDao
  // declares.
  public final EntityInsertAdapter<VehicleImage> __insertAdapterOfVehicleImage;

  public VehicleImageDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfVehicleImage = new EntityInsertAdapter<VehicleImage>() {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `vehicle_images` (`vin`,`preciseImageURL`,`timestamp`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement, @NonNull final VehicleImage entity) {
        // Parameters are numbered from 1 in the order of the column list: vin, preciseImageURL,
        // timestamp.
        if (entity.getVin() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getVin());
        }
        if (entity.getPreciseImageURL() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getPreciseImageURL());
        }
        // The timestamp is a primitive long, so it is bound as a number with no null case.
        statement.bindLong(3, entity.getTimestamp());
      }
    };
  }

  @Override
  public LiveData<VehicleImage> getByVin(final String vin) {
    final String _sql = "SELECT * FROM vehicle_images WHERE vin = ?";
    // The LiveData watches `vehicle_images` and runs the query outside a transaction. It reruns
    // the lambda whenever that table changes, so observers get the newest row for the vin after
    // each insert.
    return __db.getInvalidationTracker().createLiveData(new String[] {"vehicle_images"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A null vin binds NULL, and `vin = NULL` matches no row in SQL, so the LiveData then
        // emits null.
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        // Indexes are looked up by name because SELECT * returns columns in table order; a missing
        // column throws instead of misreading data.
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfPreciseImageURL = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preciseImageURL");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final VehicleImage _result;
        // vin is the primary key, so at most one row can match; when step() finds none, the result
        // is null.
        if (_stmt.step()) {
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final String _tmpPreciseImageURL;
          if (_stmt.isNull(_columnIndexOfPreciseImageURL)) {
            _tmpPreciseImageURL = null;
          } else {
            _tmpPreciseImageURL = _stmt.getText(_columnIndexOfPreciseImageURL);
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          _result = new VehicleImage(_tmpVin,_tmpPreciseImageURL,_tmpTimestamp);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Closes the statement even when reading a column throws.
        _stmt.close();
      }
    });
  }

  @Override
  public void insert(final VehicleImage obj) {
    // Runs on the calling thread as a write inside a transaction and blocks until the insert has
    // finished.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfVehicleImage.insert(_connection, obj);
      return null;
    });
  }

  // Returns an empty list because every column here is stored as text or an integer and needs no
  // type converter.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
