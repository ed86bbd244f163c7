/*
 * Room implementation of CalendarSyncDao, written in the form Room generates: adapters built once in the
 * constructor hold the write SQL, reads run on a connection and rebuild CalendarEventEntity rows column by column
 * from the `calendar_event` table that AppDatabase_Impl creates.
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
import com.zaldetra.global.myuconnect.model.calendarsync.CalendarEventValueWithId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CalendarSyncDao_Impl extends CalendarSyncDao {
  public final RoomDatabase __db;

  public final EntityInsertAdapter<CalendarEventEntity> __insertAdapterOfCalendarEventEntity;

  // Built here rather than handed in by the database builder; it turns the event list to and from
  // JSON text in eventsList.
  public final Converters __converters = new Converters();

  public CalendarSyncDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfCalendarEventEntity = new EntityInsertAdapter<CalendarEventEntity>() {
      @Override
      @NonNull
      public String createQuery() {
        // The key column is user_id, filled from the entity property named vin; OR REPLACE makes
        // every write an upsert, so storing events for a user already present replaces that user's
        // whole list rather than appending to it.
        return "INSERT OR REPLACE INTO `calendar_event` (`user_id`,`eventsList`) VALUES (?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement, @NonNull final CalendarEventEntity entity) {
        if (entity.getVin() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getVin());
        }
        // Reads through getEventsList, which returns the same list as calendarEventList; a null
        // list is bound as SQL NULL, while an empty list is stored as the JSON text [].
        final String _tmp2 = __converters.calendarEventsToString(entity.getEventsList());
        if (_tmp2 == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, _tmp2);
        }
      }
    };
  }

  @Override
  public CalendarEventEntity getAllCalendarEvents(final String user) {
    final String _sql = "SELECT * FROM calendar_event WHERE user_id = ?";
    // Blocks the calling thread for a read-only query outside a transaction and returns the entity
    // or null; the LiveData form of the same read is getAllCalendarEventsSync.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A null user binds NULL, and user_id = NULL matches no row in SQL, so the result is null.
        if (user == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, user);
        }
        // The index names follow the entity's vin property though the column read is user_id; both
        // are resolved by name, and a missing column throws.
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
        final int _columnIndexOfEventsList = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "eventsList");
        final CalendarEventEntity _result;
        // user_id is the primary key, so one row at most is read; with none, null is returned
        // instead of an entity with an empty list.
        if (_stmt.step()) {
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final List<CalendarEventValueWithId> _tmpEventsList;
          final String _tmpEventsList_raw;
          if (_stmt.isNull(_columnIndexOfEventsList)) {
            _tmpEventsList_raw = null;
          } else {
            _tmpEventsList_raw = _stmt.getText(_columnIndexOfEventsList);
          }
          // A NULL column stays null through the converter, while the text [] comes back as an
          // empty list, so the two cases stay apart for the caller.
          _tmpEventsList = __converters.stringToCalendarEvents(_tmpEventsList_raw);
          _result = new CalendarEventEntity(_tmpVin,_tmpEventsList);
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
  public LiveData<CalendarEventEntity> getAllCalendarEventsSync(final String user) {
    final String _sql = "SELECT * FROM calendar_event WHERE user_id = ?";
    // Same mapping as getAllCalendarEvents wrapped in LiveData: the query reruns when any write
    // invalidates calendar_event while observed, including writes to other users' rows.
    return __db.getInvalidationTracker().createLiveData(new String[] {"calendar_event"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (user == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, user);
        }
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
        final int _columnIndexOfEventsList = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "eventsList");
        final CalendarEventEntity _result;
        if (_stmt.step()) {
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final List<CalendarEventValueWithId> _tmpEventsList;
          final String _tmpEventsList_raw;
          if (_stmt.isNull(_columnIndexOfEventsList)) {
            _tmpEventsList_raw = null;
          } else {
            _tmpEventsList_raw = _stmt.getText(_columnIndexOfEventsList);
          }
          _tmpEventsList = __converters.stringToCalendarEvents(_tmpEventsList_raw);
          _result = new CalendarEventEntity(_tmpVin,_tmpEventsList);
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
  public void insertCalendarEvent(final CalendarEventEntity calendarEventEntity) {
    // Runs the shared upsert adapter in a blocking write transaction; insert and insertOrUpdate
    // below do exactly the same, so the three are interchangeable.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfCalendarEventEntity.insert(_connection, calendarEventEntity);
      return null;
    });
  }

  @Override
  public void insert(final CalendarEventEntity calendarEventEntity) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfCalendarEventEntity.insert(_connection, calendarEventEntity);
      return null;
    });
  }

  @Override
  public void insertOrUpdate(final CalendarEventEntity calendarEventEntity) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfCalendarEventEntity.insert(_connection, calendarEventEntity);
      return null;
    });
  }

  // Empty since __converters is built by this class and needs nothing from the database builder.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
