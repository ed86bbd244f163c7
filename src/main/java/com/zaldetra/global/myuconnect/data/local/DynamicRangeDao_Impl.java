/*
 * Room implementation of DynamicRangeDao, written in the form Room generates: adapters built once in the
 * constructor hold the write SQL, reads run on a connection and rebuild DynamicRange rows column by column
 * from the `dynamic_range` table that AppDatabase_Impl creates.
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
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.DynamicRangeResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Bound to the given RoomDatabase, its Converters instance turns DynamicRangeResponse into text on
 * write and back on read.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DynamicRangeDao_Impl extends DynamicRangeDao {
  public final RoomDatabase __db;

  // The adapter is built once and reused by every insertOrUpdate call.
  public final EntityInsertAdapter<DynamicRange> __insertAdapterOfDynamicRange;

  public final Converters __converters = new Converters();

  public DynamicRangeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfDynamicRange = new EntityInsertAdapter<DynamicRange>() {
      @Override
      @NonNull
      public String createQuery() {
        // vin is the primary key, so OR REPLACE swaps out an existing row for that vin rather than
        // adding a second one.
        return "INSERT OR REPLACE INTO `dynamic_range` (`vin`,`timestamp`,`is_remote_required`,`dynamic_range_response`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement, @NonNull final DynamicRange entity) {
        if (entity.getVin() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getVin());
        }
        // The timestamp is a plain long and is always bound. Unless the caller passes one,
        // DynamicRange fills it with the current time when the object is created, not when this
        // insert runs.
        statement.bindLong(2, entity.getTimestamp());
        // The flag is stored as 1 or 0.
        statement.bindLong(3, entity.isRemoteRequired() ? 1 : 0);
        // A null result from the converter stores NULL; otherwise the response's text form is
        // stored.
        final String _tmp4 = __converters.dynamicRangeResponseToString(entity.getDynamicRangeResponse());
        if (_tmp4 == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, _tmp4);
        }
      }
    };
  }

  @Override
  public LiveData<DynamicRange> getByVin(final String vin) {
    final String _sql = "SELECT * FROM dynamic_range WHERE vin = ?";
    // The query reruns whenever dynamic_range is invalidated, for example after insertOrUpdate
    // commits.
    return __db.getInvalidationTracker().createLiveData(new String[] {"dynamic_range"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        // Column indexes are found by name, and a missing column throws.
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfIsRemoteRequired = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_remote_required");
        final int _columnIndexOfDynamicRangeResponse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dynamic_range_response");
        final DynamicRange _result;
        // There is at most one row because vin is the primary key, and no row gives null.
        if (_stmt.step()) {
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          final boolean _tmpIsRemoteRequired;
          // Any non-zero value reads as true, so both 1 and 2 give true.
          _tmpIsRemoteRequired = _stmt.getLong(_columnIndexOfIsRemoteRequired) != 0;
          final DynamicRangeResponse _tmpDynamicRangeResponse;
          final String _tmpDynamicRangeResponse_raw;
          if (_stmt.isNull(_columnIndexOfDynamicRangeResponse)) {
            _tmpDynamicRangeResponse_raw = null;
          } else {
            _tmpDynamicRangeResponse_raw = _stmt.getText(_columnIndexOfDynamicRangeResponse);
          }
          // Null column text reaches the converter as null, and its result goes into the entity as
          // is.
          _tmpDynamicRangeResponse = __converters.stringToDynamicRangeResponse(_tmpDynamicRangeResponse_raw);
          // The four-argument constructor keeps the stored timestamp, whereas the three-argument
          // one would put in the current time. For example, a row written with timestamp 1000
          // reads back as 1000 whatever the time of reading.
          _result = new DynamicRange(_tmpVin,_tmpTimestamp,_tmpIsRemoteRequired,_tmpDynamicRangeResponse);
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
  public DynamicRange getByVinSync(final String vin) {
    final String _sql = "SELECT * FROM dynamic_range WHERE vin = ?";
    // This read is read-only, outside a transaction and blocks the calling thread, and a null vin
    // gives null.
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
        final int _columnIndexOfIsRemoteRequired = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_remote_required");
        final int _columnIndexOfDynamicRangeResponse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dynamic_range_response");
        final DynamicRange _result;
        // The decoding is exactly as in getByVin, so a change to the columns must be made in both.
        if (_stmt.step()) {
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          final boolean _tmpIsRemoteRequired;
          _tmpIsRemoteRequired = _stmt.getLong(_columnIndexOfIsRemoteRequired) != 0;
          final DynamicRangeResponse _tmpDynamicRangeResponse;
          final String _tmpDynamicRangeResponse_raw;
          if (_stmt.isNull(_columnIndexOfDynamicRangeResponse)) {
            _tmpDynamicRangeResponse_raw = null;
          } else {
            _tmpDynamicRangeResponse_raw = _stmt.getText(_columnIndexOfDynamicRangeResponse);
          }
          _tmpDynamicRangeResponse = __converters.stringToDynamicRangeResponse(_tmpDynamicRangeResponse_raw);
          _result = new DynamicRange(_tmpVin,_tmpTimestamp,_tmpIsRemoteRequired,_tmpDynamicRangeResponse);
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
  public void insertOrUpdate(final DynamicRange obj) {
    // The write is writable and inside a transaction, and its commit invalidates dynamic_range,
    // which reruns active getByVin LiveData.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfDynamicRange.insert(_connection, obj);
      return null;
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
