/*
 * Room implementation of HealthReportDao, written in the form Room generates: adapters built once in the
 * constructor hold the write SQL, reads run on a connection and rebuild VehicleHealthReport rows column by column
 * from the `vehicle_health` table that AppDatabase_Impl creates.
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
import com.zaldetra.global.myuconnect.model.HealthReportCard;
import com.zaldetra.global.myuconnect.model.HealthReportItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Annotation on the class only; each method runs its SQL through the shared database and closes
 * its statement before returning.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HealthReportDao_Impl extends HealthReportDao {
  // Database that every query in this class runs on, including the insert adapter's statements.
  public final RoomDatabase __db;

  // Built once in the constructor and reused by insert, so the INSERT text and its binding rules
  // live in one place.
  public final EntityInsertAdapter<VehicleHealthReport> __insertAdapterOfVehicleHealthReport;

  // Turns the card's item list to and from the text kept in the `items` column; the insert binder
  // and both reads use it.
  public final Converters __converters = new Converters();

  // Only builds the insert adapter; no SQL runs until one of the methods below is called.
  public HealthReportDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfVehicleHealthReport = new EntityInsertAdapter<VehicleHealthReport>() {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE makes a write whose key already exists delete the old row and insert this
        // one, so insert also serves as an update. The eight placeholders are numbered 1 to 8 in
        // the column order listed here, and bind must follow that order.
        return "INSERT OR REPLACE INTO `vehicle_health` (`vin`,`name`,`message`,`debugMsg`,`eventId`,`timestamp`,`latestVehicleUpdateTs`,`items`) VALUES (?,?,?,?,?,?,?,?)";
      }

      // Fills the placeholders for one entity: 1 is the vin, and 2 to 8 are the card's fields
      // flattened into the same row.
      @Override
      public void bind(@NonNull final SQLiteStatement statement, @NonNull final VehicleHealthReport entity) {
        if (entity.getVin() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getVin());
        }
        // Read once into a local so the card getter is called a single time per bind and every
        // field comes from the same card.
        final HealthReportCard _tmpHealthReportCard_b = entity.getHealthReportCard();
        if (_tmpHealthReportCard_b != null) {
          if (_tmpHealthReportCard_b.getName() == null) {
            statement.bindNull(2);
          } else {
            statement.bindText(2, _tmpHealthReportCard_b.getName());
          }
          if (_tmpHealthReportCard_b.getMessage() == null) {
            statement.bindNull(3);
          } else {
            statement.bindText(3, _tmpHealthReportCard_b.getMessage());
          }
          if (_tmpHealthReportCard_b.getDebugMsg() == null) {
            statement.bindNull(4);
          } else {
            statement.bindText(4, _tmpHealthReportCard_b.getDebugMsg());
          }
          if (_tmpHealthReportCard_b.getEventId() == null) {
            statement.bindNull(5);
          } else {
            statement.bindText(5, _tmpHealthReportCard_b.getEventId());
          }
          // The two timestamps are boxed Longs; the null check comes first because unboxing a null
          // for bindLong would throw.
          if (_tmpHealthReportCard_b.getTimestamp() == null) {
            statement.bindNull(6);
          } else {
            statement.bindLong(6, _tmpHealthReportCard_b.getTimestamp());
          }
          if (_tmpHealthReportCard_b.getLatestVehicleUpdateTs() == null) {
            statement.bindNull(7);
          } else {
            statement.bindLong(7, _tmpHealthReportCard_b.getLatestVehicleUpdateTs());
          }
          // The item list is stored as text; the converter's string goes to column 8, and a null
          // result from it becomes SQL NULL.
          final String _tmp8 = __converters.healthReportItemsToString(_tmpHealthReportCard_b.getItems());
          if (_tmp8 == null) {
            statement.bindNull(8);
          } else {
            statement.bindText(8, _tmp8);
          }
        } else {
          // With no card, columns 2 to 8 are all bound NULL, so only the vin is stored; the
          // readers turn this all-NULL pattern back into a null card.
          statement.bindNull(2);
          statement.bindNull(3);
          statement.bindNull(4);
          statement.bindNull(5);
          statement.bindNull(6);
          statement.bindNull(7);
          statement.bindNull(8);
        }
      }
    };
  }

  // Returns a LiveData that re-runs this SELECT whenever Room reports a change to
  // `vehicle_health`, so observers see inserts and deletes for this vin without polling; its value
  // is null while no row matches.
  @Override
  public LiveData<VehicleHealthReport> getByVin(final String vin) {
    final String _sql = "SELECT * FROM vehicle_health WHERE vin = ?";
    // The table list tells the invalidation tracker what to watch, and false runs the query
    // outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"vehicle_health"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A null vin is bound as NULL, and `vin = NULL` is never true in SQL, so a null vin always
        // yields a null result rather than rows whose vin is NULL.
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        // Columns are located by name because the query is SELECT *; a column missing from the
        // table throws here, before any row is read.
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfHealthReportCardName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfHealthReportCardMessage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "message");
        final int _columnIndexOfHealthReportCardDebugMsg = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "debugMsg");
        final int _columnIndexOfHealthReportCardEventId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "eventId");
        final int _columnIndexOfHealthReportCardTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfHealthReportCardLatestVehicleUpdateTs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latestVehicleUpdateTs");
        final int _columnIndexOfHealthReportCardItems = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "items");
        final VehicleHealthReport _result;
        // Only the first row is read; if step finds none, the result is null.
        if (_stmt.step()) {
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final HealthReportCard _tmpHealthReportCard;
          // The card is rebuilt only when at least one of its seven columns is non-NULL. Example:
          // a report inserted with a null card has columns 2 to 8 all NULL, so this test is false
          // and the report comes back with a null card. A card whose fields are all null, with its
          // items text stored as NULL, also reads back as a null card.
          if (!(_stmt.isNull(_columnIndexOfHealthReportCardName) && _stmt.isNull(_columnIndexOfHealthReportCardMessage) && _stmt.isNull(_columnIndexOfHealthReportCardDebugMsg) && _stmt.isNull(_columnIndexOfHealthReportCardEventId) && _stmt.isNull(_columnIndexOfHealthReportCardTimestamp) && _stmt.isNull(_columnIndexOfHealthReportCardLatestVehicleUpdateTs) && _stmt.isNull(_columnIndexOfHealthReportCardItems))) {
            final String _tmpHealthReportCardName;
            if (_stmt.isNull(_columnIndexOfHealthReportCardName)) {
              _tmpHealthReportCardName = null;
            } else {
              _tmpHealthReportCardName = _stmt.getText(_columnIndexOfHealthReportCardName);
            }
            final String _tmpHealthReportCardMessage;
            if (_stmt.isNull(_columnIndexOfHealthReportCardMessage)) {
              _tmpHealthReportCardMessage = null;
            } else {
              _tmpHealthReportCardMessage = _stmt.getText(_columnIndexOfHealthReportCardMessage);
            }
            final String _tmpHealthReportCardDebugMsg;
            if (_stmt.isNull(_columnIndexOfHealthReportCardDebugMsg)) {
              _tmpHealthReportCardDebugMsg = null;
            } else {
              _tmpHealthReportCardDebugMsg = _stmt.getText(_columnIndexOfHealthReportCardDebugMsg);
            }
            final String _tmpHealthReportCardEventId;
            if (_stmt.isNull(_columnIndexOfHealthReportCardEventId)) {
              _tmpHealthReportCardEventId = null;
            } else {
              _tmpHealthReportCardEventId = _stmt.getText(_columnIndexOfHealthReportCardEventId);
            }
            final Long _tmpHealthReportCardTimestamp;
            if (_stmt.isNull(_columnIndexOfHealthReportCardTimestamp)) {
              _tmpHealthReportCardTimestamp = null;
            } else {
              _tmpHealthReportCardTimestamp = _stmt.getLong(_columnIndexOfHealthReportCardTimestamp);
            }
            final Long _tmpHealthReportCardLatestVehicleUpdateTs;
            if (_stmt.isNull(_columnIndexOfHealthReportCardLatestVehicleUpdateTs)) {
              _tmpHealthReportCardLatestVehicleUpdateTs = null;
            } else {
              _tmpHealthReportCardLatestVehicleUpdateTs = _stmt.getLong(_columnIndexOfHealthReportCardLatestVehicleUpdateTs);
            }
            final List<HealthReportItem> _tmpHealthReportCardItems;
            final String _tmpHealthReportCardItems_raw;
            if (_stmt.isNull(_columnIndexOfHealthReportCardItems)) {
              _tmpHealthReportCardItems_raw = null;
            } else {
              _tmpHealthReportCardItems_raw = _stmt.getText(_columnIndexOfHealthReportCardItems);
            }
            // The raw text, which may be null, is passed to the converter unchanged, and the
            // converter decides what list it becomes.
            _tmpHealthReportCardItems = __converters.stringToHealthReportItems(_tmpHealthReportCardItems_raw);
            _tmpHealthReportCard = new HealthReportCard(_tmpHealthReportCardName,_tmpHealthReportCardMessage,_tmpHealthReportCardDebugMsg,_tmpHealthReportCardEventId,_tmpHealthReportCardTimestamp,_tmpHealthReportCardLatestVehicleUpdateTs,_tmpHealthReportCardItems);
          } else {
            _tmpHealthReportCard = null;
          }
          _result = new VehicleHealthReport(_tmpVin,_tmpHealthReportCard);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Closed in finally so the prepared statement is released even when a column lookup or the
        // converter throws.
        _stmt.close();
      }
    });
  }

  // Same query and row mapping as getByVin, but it runs once and blocks the calling thread until
  // the report or null is returned.
  @Override
  public VehicleHealthReport getByVinSync(final String vin) {
    final String _sql = "SELECT * FROM vehicle_health WHERE vin = ?";
    // true marks the work read-only, and false runs it without a transaction, since it is a single
    // SELECT.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfHealthReportCardName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfHealthReportCardMessage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "message");
        final int _columnIndexOfHealthReportCardDebugMsg = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "debugMsg");
        final int _columnIndexOfHealthReportCardEventId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "eventId");
        final int _columnIndexOfHealthReportCardTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfHealthReportCardLatestVehicleUpdateTs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latestVehicleUpdateTs");
        final int _columnIndexOfHealthReportCardItems = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "items");
        final VehicleHealthReport _result;
        if (_stmt.step()) {
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final HealthReportCard _tmpHealthReportCard;
          if (!(_stmt.isNull(_columnIndexOfHealthReportCardName) && _stmt.isNull(_columnIndexOfHealthReportCardMessage) && _stmt.isNull(_columnIndexOfHealthReportCardDebugMsg) && _stmt.isNull(_columnIndexOfHealthReportCardEventId) && _stmt.isNull(_columnIndexOfHealthReportCardTimestamp) && _stmt.isNull(_columnIndexOfHealthReportCardLatestVehicleUpdateTs) && _stmt.isNull(_columnIndexOfHealthReportCardItems))) {
            final String _tmpHealthReportCardName;
            if (_stmt.isNull(_columnIndexOfHealthReportCardName)) {
              _tmpHealthReportCardName = null;
            } else {
              _tmpHealthReportCardName = _stmt.getText(_columnIndexOfHealthReportCardName);
            }
            final String _tmpHealthReportCardMessage;
            if (_stmt.isNull(_columnIndexOfHealthReportCardMessage)) {
              _tmpHealthReportCardMessage = null;
            } else {
              _tmpHealthReportCardMessage = _stmt.getText(_columnIndexOfHealthReportCardMessage);
            }
            final String _tmpHealthReportCardDebugMsg;
            if (_stmt.isNull(_columnIndexOfHealthReportCardDebugMsg)) {
              _tmpHealthReportCardDebugMsg = null;
            } else {
              _tmpHealthReportCardDebugMsg = _stmt.getText(_columnIndexOfHealthReportCardDebugMsg);
            }
            final String _tmpHealthReportCardEventId;
            if (_stmt.isNull(_columnIndexOfHealthReportCardEventId)) {
              _tmpHealthReportCardEventId = null;
            } else {
              _tmpHealthReportCardEventId = _stmt.getText(_columnIndexOfHealthReportCardEventId);
            }
            final Long _tmpHealthReportCardTimestamp;
            if (_stmt.isNull(_columnIndexOfHealthReportCardTimestamp)) {
              _tmpHealthReportCardTimestamp = null;
            } else {
              _tmpHealthReportCardTimestamp = _stmt.getLong(_columnIndexOfHealthReportCardTimestamp);
            }
            final Long _tmpHealthReportCardLatestVehicleUpdateTs;
            if (_stmt.isNull(_columnIndexOfHealthReportCardLatestVehicleUpdateTs)) {
              _tmpHealthReportCardLatestVehicleUpdateTs = null;
            } else {
              _tmpHealthReportCardLatestVehicleUpdateTs = _stmt.getLong(_columnIndexOfHealthReportCardLatestVehicleUpdateTs);
            }
            final List<HealthReportItem> _tmpHealthReportCardItems;
            final String _tmpHealthReportCardItems_raw;
            if (_stmt.isNull(_columnIndexOfHealthReportCardItems)) {
              _tmpHealthReportCardItems_raw = null;
            } else {
              _tmpHealthReportCardItems_raw = _stmt.getText(_columnIndexOfHealthReportCardItems);
            }
            _tmpHealthReportCardItems = __converters.stringToHealthReportItems(_tmpHealthReportCardItems_raw);
            _tmpHealthReportCard = new HealthReportCard(_tmpHealthReportCardName,_tmpHealthReportCardMessage,_tmpHealthReportCardDebugMsg,_tmpHealthReportCardEventId,_tmpHealthReportCardTimestamp,_tmpHealthReportCardLatestVehicleUpdateTs,_tmpHealthReportCardItems);
          } else {
            _tmpHealthReportCard = null;
          }
          _result = new VehicleHealthReport(_tmpVin,_tmpHealthReportCard);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Stores one report, replacing any row with the same key because of the adapter's OR REPLACE.
  @Override
  public void insert(final VehicleHealthReport obj) {
    // false marks the work as a write, and true wraps it in a transaction so the row is written
    // fully or not at all; the lambda returns null only because the block must produce a value.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfVehicleHealthReport.insert(_connection, obj);
      return null;
    });
  }

  // Removes the rows for this vin; a vin with no row, or a null vin (which matches nothing),
  // deletes nothing and raises no error.
  @Override
  public void deleteHealthReportByVin(final String vin) {
    final String _sql = "DELETE FROM vehicle_health WHERE vin = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        // A single step executes the DELETE; the statement yields no rows, so its return value is
        // ignored.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Empty because this class creates its own Converters instance, so nothing has to be supplied to
  // the database builder for it.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
