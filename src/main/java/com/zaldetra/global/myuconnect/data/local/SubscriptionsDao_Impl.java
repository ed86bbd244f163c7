/*
 * Room implementation of SubscriptionsDao, written in the form Room generates: adapters built once in the
 * constructor hold the write SQL, reads run on a connection and rebuild SubscriptionsEntity rows column by column
 * from the `subscriptions` table that AppDatabase_Impl creates.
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
import kotlin.coroutines.Continuation;
import com.zaldetra.global.myuconnect.model.subscriptions.SubscriptionsInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every lookup reads the same five columns into a SubscriptionsEntity, once as LiveData, once
 * blocking and once as a coroutine; the three inserts share one adapter and the two deletes run
 * the same SQL, each write inside a transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SubscriptionsDao_Impl extends SubscriptionsDao {
  // Source of connections and of the tracker that drives getByVin.
  public final RoomDatabase __db;

  // Shared by insertSubscription, insert and insertOrUpdate, so all three write with the same
  // replacing SQL.
  public final EntityInsertAdapter<SubscriptionsEntity> __insertAdapterOfSubscriptionsEntity;

  // Turns SubscriptionsInfo into the text kept in subscriptions_info and back.
  public final Converters __converters = new Converters();

  public SubscriptionsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfSubscriptionsEntity = new EntityInsertAdapter<SubscriptionsEntity>() {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE: when the new row clashes with an existing one on a unique key, the old row
        // is removed and the new one written instead of the insert failing.
        return "INSERT OR REPLACE INTO `subscriptions` (`vin`,`subscriptions_info`,`last_time_api_call`,`first_time_shown`,`user_had_interaction`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement, @NonNull final SubscriptionsEntity entity) {
        // Bind positions 1 to 5 follow the column list in the SQL above.
        if (entity.getVin() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getVin());
        }
        // A null from the converter is stored as SQL NULL.
        final String _tmp2 = __converters.subscriptionsInfoToString(entity.getSubscriptionsInfo());
        if (_tmp2 == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, _tmp2);
        }
        // lastTimeApiCall is a primitive long, so it always binds a number.
        statement.bindLong(3, entity.getLastTimeApiCall());
        // The property firstTimeViewedByUser lives in the column first_time_shown; null stays SQL
        // NULL rather than becoming 0.
        if (entity.getFirstTimeViewedByUser() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getFirstTimeViewedByUser());
        }
        // Booleans are stored as integers: true binds 1, false binds 0.
        statement.bindLong(5, entity.getUserHadInteraction() ? 1 : 0);
      }
    };
  }

  @Override
  public LiveData<SubscriptionsEntity> getByVin(final String vin) {
    final String _sql = "SELECT * FROM subscriptions WHERE vin = ?";
    // While observed, the lambda reruns whenever the tracker sees the subscriptions table change;
    // false keeps it out of a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"subscriptions"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A null vin binds SQL NULL, which `=` never matches, so the result is null.
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        // Columns are found by name, so their order under SELECT * does not matter, and a missing
        // one throws.
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfSubscriptionsInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subscriptions_info");
        final int _columnIndexOfLastTimeApiCall = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_time_api_call");
        // Read under its column name first_time_shown, the counterpart of the bind at position 4.
        final int _columnIndexOfFirstTimeViewedByUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "first_time_shown");
        final int _columnIndexOfUserHadInteraction = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_had_interaction");
        final SubscriptionsEntity _result;
        // step() is true only when a row came back; only that first row is turned into the result.
        if (_stmt.step()) {
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final SubscriptionsInfo _tmpSubscriptionsInfo;
          final String _tmpSubscriptionsInfo_raw;
          // A NULL subscriptions_info is still passed to the converter, as null.
          if (_stmt.isNull(_columnIndexOfSubscriptionsInfo)) {
            _tmpSubscriptionsInfo_raw = null;
          } else {
            _tmpSubscriptionsInfo_raw = _stmt.getText(_columnIndexOfSubscriptionsInfo);
          }
          // Null or stored text goes through the converter to rebuild SubscriptionsInfo.
          _tmpSubscriptionsInfo = __converters.stringToSubscriptionsInfo(_tmpSubscriptionsInfo_raw);
          final long _tmpLastTimeApiCall;
          // Read without a null check, matching the primitive long the bind writes.
          _tmpLastTimeApiCall = _stmt.getLong(_columnIndexOfLastTimeApiCall);
          final Long _tmpFirstTimeViewedByUser;
          // A NULL here stays null instead of reading as 0, so the bind and this read mirror each
          // other.
          if (_stmt.isNull(_columnIndexOfFirstTimeViewedByUser)) {
            _tmpFirstTimeViewedByUser = null;
          } else {
            _tmpFirstTimeViewedByUser = _stmt.getLong(_columnIndexOfFirstTimeViewedByUser);
          }
          final boolean _tmpUserHadInteraction;
          // Any non-zero value counts as true: 1 gives true, 0 gives false.
          _tmpUserHadInteraction = _stmt.getLong(_columnIndexOfUserHadInteraction) != 0;
          // Constructor arguments follow the entity's order: vin, info, last call, first view,
          // interaction.
          _result = new SubscriptionsEntity(_tmpVin,_tmpSubscriptionsInfo,_tmpLastTimeApiCall,_tmpFirstTimeViewedByUser,_tmpUserHadInteraction);
        } else {
          // No row for this vin, so observers receive null.
          _result = null;
        }
        return _result;
      } finally {
        // The statement is closed on every path, including a throw from the converter.
        _stmt.close();
      }
    });
  }

  @Override
  public SubscriptionsEntity getByVinSync(final String vin) {
    final String _sql = "SELECT * FROM subscriptions WHERE vin = ?";
    // Same read as getByVin, done once on the calling thread with a read-only connection and no
    // transaction; returns null when no row matches.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfSubscriptionsInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subscriptions_info");
        final int _columnIndexOfLastTimeApiCall = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_time_api_call");
        final int _columnIndexOfFirstTimeViewedByUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "first_time_shown");
        final int _columnIndexOfUserHadInteraction = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_had_interaction");
        final SubscriptionsEntity _result;
        if (_stmt.step()) {
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final SubscriptionsInfo _tmpSubscriptionsInfo;
          final String _tmpSubscriptionsInfo_raw;
          if (_stmt.isNull(_columnIndexOfSubscriptionsInfo)) {
            _tmpSubscriptionsInfo_raw = null;
          } else {
            _tmpSubscriptionsInfo_raw = _stmt.getText(_columnIndexOfSubscriptionsInfo);
          }
          _tmpSubscriptionsInfo = __converters.stringToSubscriptionsInfo(_tmpSubscriptionsInfo_raw);
          final long _tmpLastTimeApiCall;
          _tmpLastTimeApiCall = _stmt.getLong(_columnIndexOfLastTimeApiCall);
          final Long _tmpFirstTimeViewedByUser;
          if (_stmt.isNull(_columnIndexOfFirstTimeViewedByUser)) {
            _tmpFirstTimeViewedByUser = null;
          } else {
            _tmpFirstTimeViewedByUser = _stmt.getLong(_columnIndexOfFirstTimeViewedByUser);
          }
          final boolean _tmpUserHadInteraction;
          _tmpUserHadInteraction = _stmt.getLong(_columnIndexOfUserHadInteraction) != 0;
          _result = new SubscriptionsEntity(_tmpVin,_tmpSubscriptionsInfo,_tmpLastTimeApiCall,_tmpFirstTimeViewedByUser,_tmpUserHadInteraction);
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
  public Object getByVinSuspend(final String vin, final Continuation<? super SubscriptionsEntity> $completion) {
    final String _sql = "SELECT * FROM subscriptions WHERE vin = ?";
    // Same read again, run as a coroutine: the returned Object is either the entity or the
    // coroutine suspension marker, and $completion receives the entity or null once the coroutine
    // resumes.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfSubscriptionsInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subscriptions_info");
        final int _columnIndexOfLastTimeApiCall = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_time_api_call");
        final int _columnIndexOfFirstTimeViewedByUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "first_time_shown");
        final int _columnIndexOfUserHadInteraction = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_had_interaction");
        final SubscriptionsEntity _result;
        if (_stmt.step()) {
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final SubscriptionsInfo _tmpSubscriptionsInfo;
          final String _tmpSubscriptionsInfo_raw;
          if (_stmt.isNull(_columnIndexOfSubscriptionsInfo)) {
            _tmpSubscriptionsInfo_raw = null;
          } else {
            _tmpSubscriptionsInfo_raw = _stmt.getText(_columnIndexOfSubscriptionsInfo);
          }
          _tmpSubscriptionsInfo = __converters.stringToSubscriptionsInfo(_tmpSubscriptionsInfo_raw);
          final long _tmpLastTimeApiCall;
          _tmpLastTimeApiCall = _stmt.getLong(_columnIndexOfLastTimeApiCall);
          final Long _tmpFirstTimeViewedByUser;
          if (_stmt.isNull(_columnIndexOfFirstTimeViewedByUser)) {
            _tmpFirstTimeViewedByUser = null;
          } else {
            _tmpFirstTimeViewedByUser = _stmt.getLong(_columnIndexOfFirstTimeViewedByUser);
          }
          final boolean _tmpUserHadInteraction;
          _tmpUserHadInteraction = _stmt.getLong(_columnIndexOfUserHadInteraction) != 0;
          _result = new SubscriptionsEntity(_tmpVin,_tmpSubscriptionsInfo,_tmpLastTimeApiCall,_tmpFirstTimeViewedByUser,_tmpUserHadInteraction);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public void insertSubscription(final SubscriptionsEntity obj) {
    // Writable connection inside a transaction (false, true) for the replacing insert.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfSubscriptionsEntity.insert(_connection, obj);
      return null;
    });
  }

  // Behaves exactly as insertSubscription: same adapter, same replacing insert.
  @Override
  public void insert(final SubscriptionsEntity obj) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfSubscriptionsEntity.insert(_connection, obj);
      return null;
    });
  }

  // Also the same replacing insert; with OR REPLACE a clashing row is removed first, then the new
  // one inserted.
  @Override
  public void insertOrUpdate(final SubscriptionsEntity obj) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfSubscriptionsEntity.insert(_connection, obj);
      return null;
    });
  }

  @Override
  public void delete(final String vin) {
    final String _sql = "DELETE FROM subscriptions WHERE vin = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        // A single step() runs the whole DELETE, removing every row with this vin; a null or
        // unknown vin removes nothing.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Same SQL and transaction as delete above.
  @Override
  public void deleteByVin(final String vin) {
    final String _sql = "DELETE FROM subscriptions WHERE vin = ?";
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

  // Empty, since the Converters this class uses is created right here.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
