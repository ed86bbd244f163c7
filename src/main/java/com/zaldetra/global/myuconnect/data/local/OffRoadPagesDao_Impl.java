/*
 * Room implementation of OffRoadPagesDao, written in the form Room generates: adapters built once in the
 * constructor hold the write SQL, reads run on a connection and rebuild OffRoadPagesEntity rows column by column
 * from the `off_road_pages` table that AppDatabase_Impl creates.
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
import com.zaldetra.global.myuconnect.model.offroadpages.ORPTrip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OffRoadPagesDao_Impl extends OffRoadPagesDao {
  // Database whose invalidation tracker and connections both reads use.
  public final RoomDatabase __db;

  // Turns the stored trip text back into an ORPTrip on each read; it is built here, not passed in.
  public final Converters __converters = new Converters();

  public OffRoadPagesDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public LiveData<OffRoadPagesEntity> getByVin(final String vin) {
    final String _sql = "SELECT * FROM off_road_pages WHERE vin = ?";
    // The returned LiveData runs this lambda on a connection and runs it again whenever the
    // tracker reports a write to off_road_pages while it is observed; false means the read is not
    // wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"off_road_pages"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // SQL treats vin = NULL as never true, so a null vin finds no row and the result is null.
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        // Positions are looked up by column name on each run; if a column is missing, the lookup
        // throws rather than reading the wrong column.
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfTrip = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trip");
        final OffRoadPagesEntity _result;
        // vin is the primary key, so at most one row comes back; step() returning false, as for an
        // unknown vin, yields null.
        if (_stmt.step()) {
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final long _tmpTimestamp;
          // Read without a null check because the entity's timestamp is a non-null Long.
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          final ORPTrip _tmpTrip;
          final String _tmpTrip_raw;
          if (_stmt.isNull(_columnIndexOfTrip)) {
            _tmpTrip_raw = null;
          } else {
            _tmpTrip_raw = _stmt.getText(_columnIndexOfTrip);
          }
          // The raw text, or null when the column is NULL, goes to the converter, which decides
          // what a missing trip becomes.
          _tmpTrip = __converters.stringToOrpTrip(_tmpTrip_raw);
          _result = new OffRoadPagesEntity(_tmpVin,_tmpTimestamp,_tmpTrip);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even when a lookup or the converter throws.
        _stmt.close();
      }
    });
  }

  @Override
  public OffRoadPagesEntity getByVinSync(final String vin) {
    final String _sql = "SELECT * FROM off_road_pages WHERE vin = ?";
    // Same read as getByVin but done once, blocking the calling thread; true and false ask for a
    // read-only connection without a transaction.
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
        final OffRoadPagesEntity _result;
        if (_stmt.step()) {
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          final ORPTrip _tmpTrip;
          final String _tmpTrip_raw;
          if (_stmt.isNull(_columnIndexOfTrip)) {
            _tmpTrip_raw = null;
          } else {
            _tmpTrip_raw = _stmt.getText(_columnIndexOfTrip);
          }
          _tmpTrip = __converters.stringToOrpTrip(_tmpTrip_raw);
          _result = new OffRoadPagesEntity(_tmpVin,_tmpTimestamp,_tmpTrip);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No converter has to be supplied from outside, since Converters is created by this class
    // itself.
    return Collections.emptyList();
  }
}
