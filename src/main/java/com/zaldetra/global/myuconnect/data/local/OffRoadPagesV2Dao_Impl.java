/*
 * Room implementation of OffRoadPagesV2Dao, written in the form Room generates: adapters built once in the
 * constructor hold the write SQL, reads run on a connection and rebuild OffRoadPagesV2Entity rows column by column
 * from the `off_road_pages_2` table that AppDatabase_Impl creates.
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
import com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails.ORPV2TripDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OffRoadPagesV2Dao_Impl extends OffRoadPagesV2Dao {
  // Database whose tracker and connections every query and write here goes through.
  public final RoomDatabase __db;

  // Built once in the constructor and reused by each insertOrUpdate call.
  public final EntityInsertAdapter<OffRoadPagesV2Entity> __insertAdapterOfOffRoadPagesV2Entity;

  // Serializes the trip to text on insert and parses it back into ORPV2TripDetails on read.
  public final Converters __converters = new Converters();

  public OffRoadPagesV2Dao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfOffRoadPagesV2Entity = new EntityInsertAdapter<OffRoadPagesV2Entity>() {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE deletes a row that has the same vin primary key before writing; inserting vin
        // V with timestamp 100 and then with 200 leaves one row holding 200.
        return "INSERT OR REPLACE INTO `off_road_pages_2` (`vin`,`timestamp`,`trip`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement, @NonNull final OffRoadPagesV2Entity entity) {
        // Positions 1 to 3 follow the column order in the query above; changing one without the
        // other stores values in the wrong columns.
        if (entity.getVin() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getVin());
        }
        statement.bindLong(2, entity.getTimestamp());
        // The trip is stored as converter text; a null result is bound as NULL.
        final String _tmp3 = __converters.orpV2TripDetailsToString(entity.getTrip());
        if (_tmp3 == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, _tmp3);
        }
      }
    };
  }

  @Override
  public LiveData<OffRoadPagesV2Entity> getByVin(final String vin) {
    final String _sql = "SELECT * FROM off_road_pages_2 WHERE vin = ?";
    // Observers get a fresh result after any write to off_road_pages_2, including insertOrUpdate
    // and deleteByVin here.
    return __db.getInvalidationTracker().createLiveData(new String[] {"off_road_pages_2"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A null vin never matches under =, so the LiveData holds null.
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfTrip = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trip");
        final OffRoadPagesV2Entity _result;
        // At most one row because vin is the primary key; no row gives null.
        if (_stmt.step()) {
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          final ORPV2TripDetails _tmpTrip;
          final String _tmpTrip_raw;
          if (_stmt.isNull(_columnIndexOfTrip)) {
            _tmpTrip_raw = null;
          } else {
            _tmpTrip_raw = _stmt.getText(_columnIndexOfTrip);
          }
          // The converter receives the text, or null for a NULL column, and decides what the trip
          // becomes.
          _tmpTrip = __converters.stringToOrpV2TripDetails(_tmpTrip_raw);
          _result = new OffRoadPagesV2Entity(_tmpVin,_tmpTimestamp,_tmpTrip);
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
  public OffRoadPagesV2Entity getByVinSync(final String vin) {
    final String _sql = "SELECT * FROM off_road_pages_2 WHERE vin = ?";
    // One-off blocking read on a read-only connection, without a transaction.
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
        final int _columnIndexOfTrip = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trip");
        final OffRoadPagesV2Entity _result;
        if (_stmt.step()) {
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          final ORPV2TripDetails _tmpTrip;
          final String _tmpTrip_raw;
          if (_stmt.isNull(_columnIndexOfTrip)) {
            _tmpTrip_raw = null;
          } else {
            _tmpTrip_raw = _stmt.getText(_columnIndexOfTrip);
          }
          _tmpTrip = __converters.stringToOrpV2TripDetails(_tmpTrip_raw);
          _result = new OffRoadPagesV2Entity(_tmpVin,_tmpTimestamp,_tmpTrip);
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
  public void insertOrUpdate(final OffRoadPagesV2Entity obj) {
    // false and true ask for a writable connection inside a transaction, so the delete-and-write
    // of a replace is applied as a whole or not at all.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfOffRoadPagesV2Entity.insert(_connection, obj);
      return null;
    });
  }

  @Override
  public void deleteByVin(final String vin) {
    final String _sql = "DELETE FROM off_road_pages_2 WHERE vin = ?";
    // Runs in a writable transaction like the insert; a null vin deletes nothing, because vin =
    // NULL is never true.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        // A single step runs the delete, which returns no rows to read.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Converters is created in place, so none has to be handed in.
    return Collections.emptyList();
  }
}
