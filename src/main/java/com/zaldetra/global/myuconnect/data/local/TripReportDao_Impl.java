/*
 * Room implementation of TripReportDao, written in the form Room generates: adapters built once in the
 * constructor hold the write SQL, reads run on a connection and rebuild TripReportEntity rows column by column
 * from the `trip_report` table that AppDatabase_Impl creates.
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
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every call on an instance reuses its database, its prebuilt insert adapter and its Converters,
 * and takes a connection from the database only for the length of that call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TripReportDao_Impl extends TripReportDao {
  // The database handed to the constructor, used for every statement in this class.
  public final RoomDatabase __db;

  // Prepared once in the constructor and reused by each insertOrUpdate.
  public final EntityInsertAdapter<TripReportEntity> __insertAdapterOfTripReportEntity;

  // Turns TripReportModel.TripReportV2 into the text of trip_details and back.
  public final Converters __converters = new Converters();

  public TripReportDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfTripReportEntity = new EntityInsertAdapter<TripReportEntity>() {
      @Override
      @NonNull
      public String createQuery() {
        // Three columns in this order, and OR REPLACE means that writing an existing vin
        // overwrites its timestamp and details together, so one report per vehicle remains.
        return "INSERT OR REPLACE INTO `trip_report` (`vin`,`timestamp`,`trip_details`) VALUES (?,?,?)";
      }

      // Slots 1, 2 and 3 take vin, timestamp and the converted details, matching the column list
      // of createQuery.
      @Override
      public void bind(@NonNull final SQLiteStatement statement, @NonNull final TripReportEntity entity) {
        if (entity.getVin() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getVin());
        }
        // timestamp is a primitive long, so it is bound directly, with no null branch.
        statement.bindLong(2, entity.getTimestamp());
        // tripDetails is nullable; a null from the converter is stored as SQL NULL.
        final String _tmp3 = __converters.tripReportV2ToString(entity.getTripDetails());
        if (_tmp3 == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, _tmp3);
        }
      }
    };
  }

  // The LiveData repeats this read after any write to trip_report, so saving a report for one vin
  // refreshes observers of every vin.
  @Override
  public LiveData<TripReportEntity> getByVin(final String vin) {
    final String _sql = "SELECT * FROM trip_report WHERE vin = ?";
    // The false flag keeps the read out of a transaction, and each rerun of the lambda gets its
    // own connection.
    return __db.getInvalidationTracker().createLiveData(new String[] {"trip_report"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // NULL never equals anything in SQL, so a null vin finds no row and the result is null.
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        // The three indexes are looked up by name, and any missing column throws here instead of a
        // wrong value being read.
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfTripDetails = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trip_details");
        final TripReportEntity _result;
        // vin is the primary key, so stepping once reads the only possible match.
        if (_stmt.step()) {
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final long _tmpTimestamp;
          // Read with no null check, since the entity's timestamp is a non-null Long.
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          final TripReportModel.TripReportV2 _tmpTripDetails;
          final String _tmpTripDetails_raw;
          if (_stmt.isNull(_columnIndexOfTripDetails)) {
            _tmpTripDetails_raw = null;
          } else {
            _tmpTripDetails_raw = _stmt.getText(_columnIndexOfTripDetails);
          }
          // The converter receives the stored text, or null for a NULL column, and rebuilds the
          // report.
          _tmpTripDetails = __converters.stringToTripReportV2(_tmpTripDetails_raw);
          _result = new TripReportEntity(_tmpVin,_tmpTimestamp,_tmpTripDetails);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // In finally, so the statement is closed even if conversion throws.
        _stmt.close();
      }
    });
  }

  // Does the same single-row read as getByVin, but once, while the caller waits.
  @Override
  public TripReportEntity getByVinSync(final String vin) {
    final String _sql = "SELECT * FROM trip_report WHERE vin = ?";
    // true asks for a read-only connection and false for no transaction.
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
        final int _columnIndexOfTripDetails = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trip_details");
        final TripReportEntity _result;
        if (_stmt.step()) {
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          final TripReportModel.TripReportV2 _tmpTripDetails;
          final String _tmpTripDetails_raw;
          if (_stmt.isNull(_columnIndexOfTripDetails)) {
            _tmpTripDetails_raw = null;
          } else {
            _tmpTripDetails_raw = _stmt.getText(_columnIndexOfTripDetails);
          }
          _tmpTripDetails = __converters.stringToTripReportV2(_tmpTripDetails_raw);
          _result = new TripReportEntity(_tmpVin,_tmpTimestamp,_tmpTripDetails);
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
  public void insertOrUpdate(final TripReportEntity obj) {
    // Runs as a write inside a transaction; the adapter binds obj to its INSERT OR REPLACE and
    // executes it.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfTripReportEntity.insert(_connection, obj);
      return null;
    });
  }

  // Drops the stored report of one vehicle without saying whether a row was there.
  @Override
  public void deleteByVin(final String vin) {
    final String _sql = "DELETE FROM trip_report WHERE vin = ?";
    // Writing mode in a transaction, blocking the caller until the delete is done.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        // A single step executes the DELETE, and a null or unknown vin removes nothing.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty: Converters is created in this class with no arguments, so the database builder needs
    // no provided converter.
    return Collections.emptyList();
  }
}
