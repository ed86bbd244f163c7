/*
 * Room implementation of ZalteTorDao, written in the form Room generates: adapters built once in the
 * constructor hold the write SQL, reads run on a connection and rebuild VehicleZalteTor rows column by column
 * from the `drive_alerts` table that AppDatabase_Impl creates.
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

/**
 * Every call reaches the database through __db. The insert adapter and the Converters instance are
 * built once per DAO and reused by every write and read, so columns 2 to 5 are turned to and from
 * text by the same converter object in both directions.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ZalteTorDao_Impl extends ZalteTorDao {
  // The database whose connections, invalidation tracker and blocking helpers every method here
  // uses; the constructor sets it and nothing replaces it.
  public final RoomDatabase __db;

  // Holds the INSERT OR REPLACE text and the way one entity is bound to its ten placeholders;
  // insertOrUpdate is its only user in this class.
  public final EntityInsertAdapter<VehicleZalteTor> __insertAdapterOfVehicleZalteTor;

  // Turns the curfew, geofence, speed and valet values into text for columns 2 to 5, and turns
  // that text back into values on reads.
  public final Converters __converters = new Converters();

  // Only stores the database and builds the insert adapter; no SQL runs until a method is called.
  public ZalteTorDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfVehicleZalteTor = new EntityInsertAdapter<VehicleZalteTor>() {
      @Override
      @NonNull
      public String createQuery() {
        // The placeholder order must match the column list: bind writes vin to 1, the four
        // converted values to 2 to 5, saved to 6 and so on up to timezone at 10. Because vin is
        // the primary key, writing a vin that already has a row deletes that row and inserts the
        // new one, so each vehicle keeps a single row.
        return "INSERT OR REPLACE INTO `drive_alerts` (`vin`,`curfew`,`geofence`,`speed`,`valet`,`saved`,`pinAuth`,`callFailed`,`da_timestamp`,`timezone`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement, @NonNull final VehicleZalteTor entity) {
        // Slot 1 carries the vin that INSERT OR REPLACE uses to find an existing row.
        if (entity.getVin() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getVin());
        }
        // Read once, so all nine embedded columns are taken from one ZalteTor object.
        final ZalteTor _tmpZalteTor_b = entity.getZalteTor();
        if (_tmpZalteTor_b != null) {
          // The converter's result decides the binding: a null string is stored as NULL, and any
          // other string is stored as text.
          final String _tmp2 = __converters.curfewsToString(_tmpZalteTor_b.getCurfew());
          if (_tmp2 == null) {
            statement.bindNull(2);
          } else {
            statement.bindText(2, _tmp2);
          }
          final String _tmp3 = __converters.geofencesToString(_tmpZalteTor_b.getGeofence());
          if (_tmp3 == null) {
            statement.bindNull(3);
          } else {
            statement.bindText(3, _tmp3);
          }
          final String _tmp4 = __converters.speedsToString(_tmpZalteTor_b.getSpeed());
          if (_tmp4 == null) {
            statement.bindNull(4);
          } else {
            statement.bindText(4, _tmp4);
          }
          final String _tmp5 = __converters.valetToString(_tmpZalteTor_b.getValet());
          if (_tmp5 == null) {
            statement.bindNull(5);
          } else {
            statement.bindText(5, _tmp5);
          }
          // Booleans are stored as 1 or 0. For example, saved = true binds 1, which a read turns
          // back into true because it is not 0.
          if (_tmpZalteTor_b.getSaved() == null) {
            statement.bindNull(6);
          } else {
            statement.bindLong(6, _tmpZalteTor_b.getSaved() ? 1 : 0);
          }
          if (_tmpZalteTor_b.getPinAuth() == null) {
            statement.bindNull(7);
          } else {
            statement.bindText(7, _tmpZalteTor_b.getPinAuth());
          }
          if (_tmpZalteTor_b.getCallFailed() == null) {
            statement.bindNull(8);
          } else {
            statement.bindLong(8, _tmpZalteTor_b.getCallFailed() ? 1 : 0);
          }
          // The timestamp is bound as a 64-bit integer, so its full Long range is kept.
          if (_tmpZalteTor_b.getTimestamp() == null) {
            statement.bindNull(9);
          } else {
            statement.bindLong(9, _tmpZalteTor_b.getTimestamp());
          }
          if (_tmpZalteTor_b.getTimezone() == null) {
            statement.bindNull(10);
          } else {
            statement.bindText(10, _tmpZalteTor_b.getTimezone());
          }
        } else {
          // With no ZalteTor, every embedded column is NULL. A read that finds columns 2 to 10 all
          // NULL rebuilds the row with a null zalteTor, so null survives the round trip.
          statement.bindNull(2);
          statement.bindNull(3);
          statement.bindNull(4);
          statement.bindNull(5);
          statement.bindNull(6);
          statement.bindNull(7);
          statement.bindNull(8);
          statement.bindNull(9);
          statement.bindNull(10);
        }
      }
    };
  }

  // Returns LiveData that runs the query when observed and runs it again each time the
  // invalidation tracker reports a change to drive_alerts. A write for any vin re-runs it, not
  // only a write for this vin. The false argument means the query is not wrapped in a transaction.
  @Override
  public LiveData<VehicleZalteTor> getByVin(final String vin) {
    final String _sql = "SELECT * FROM drive_alerts WHERE vin = ?";
    // The lambda prepares, reads and closes its own statement on each run, so no state is carried
    // from one re-query to the next.
    return __db.getInvalidationTracker().createLiveData(new String[] {"drive_alerts"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // SQL treats a comparison with NULL as unknown, so binding a null vin makes "vin = ?"
        // match no row, and the result is null.
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        // Columns are found by name, so the order in which SELECT * returns them does not matter;
        // a missing column throws instead of reading the wrong one.
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfZalteTorCurfew = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "curfew");
        final int _columnIndexOfZalteTorGeofence = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "geofence");
        final int _columnIndexOfZalteTorSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "speed");
        final int _columnIndexOfZalteTorValet = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "valet");
        final int _columnIndexOfZalteTorSaved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "saved");
        final int _columnIndexOfZalteTorPinAuth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pinAuth");
        final int _columnIndexOfZalteTorCallFailed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "callFailed");
        final int _columnIndexOfZalteTorTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "da_timestamp");
        final int _columnIndexOfZalteTorTimezone = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timezone");
        final VehicleZalteTor _result;
        // step() moves to the first row. Because vin is the primary key, at most one row matches,
        // and when none does the LiveData carries null.
        if (_stmt.step()) {
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final ZalteTor _tmpZalteTor;
          // The embedded ZalteTor is built only if at least one of its nine columns is not NULL.
          // For example, a row where only timezone holds a value still yields a ZalteTor, with its
          // other values taken from their NULL columns.
          if (!(_stmt.isNull(_columnIndexOfZalteTorCurfew) && _stmt.isNull(_columnIndexOfZalteTorGeofence) && _stmt.isNull(_columnIndexOfZalteTorSpeed) && _stmt.isNull(_columnIndexOfZalteTorValet) && _stmt.isNull(_columnIndexOfZalteTorSaved) && _stmt.isNull(_columnIndexOfZalteTorPinAuth) && _stmt.isNull(_columnIndexOfZalteTorCallFailed) && _stmt.isNull(_columnIndexOfZalteTorTimestamp) && _stmt.isNull(_columnIndexOfZalteTorTimezone))) {
            final ArrayList<Curfew> _tmpZalteTorCurfew;
            final String _tmpZalteTorCurfew_raw;
            if (_stmt.isNull(_columnIndexOfZalteTorCurfew)) {
              _tmpZalteTorCurfew_raw = null;
            } else {
              _tmpZalteTorCurfew_raw = _stmt.getText(_columnIndexOfZalteTorCurfew);
            }
            // The raw text, or null for a NULL column, is handed to the converter, which decides
            // what a NULL becomes.
            _tmpZalteTorCurfew = __converters.stringToCurfews(_tmpZalteTorCurfew_raw);
            final ArrayList<Geofence> _tmpZalteTorGeofence;
            final String _tmpZalteTorGeofence_raw;
            if (_stmt.isNull(_columnIndexOfZalteTorGeofence)) {
              _tmpZalteTorGeofence_raw = null;
            } else {
              _tmpZalteTorGeofence_raw = _stmt.getText(_columnIndexOfZalteTorGeofence);
            }
            _tmpZalteTorGeofence = __converters.stringToGeofences(_tmpZalteTorGeofence_raw);
            final ArrayList<Speed> _tmpZalteTorSpeed;
            final String _tmpZalteTorSpeed_raw;
            if (_stmt.isNull(_columnIndexOfZalteTorSpeed)) {
              _tmpZalteTorSpeed_raw = null;
            } else {
              _tmpZalteTorSpeed_raw = _stmt.getText(_columnIndexOfZalteTorSpeed);
            }
            _tmpZalteTorSpeed = __converters.stringToSpeeds(_tmpZalteTorSpeed_raw);
            final Valet _tmpZalteTorValet;
            final String _tmpZalteTorValet_raw;
            if (_stmt.isNull(_columnIndexOfZalteTorValet)) {
              _tmpZalteTorValet_raw = null;
            } else {
              _tmpZalteTorValet_raw = _stmt.getText(_columnIndexOfZalteTorValet);
            }
            _tmpZalteTorValet = __converters.stringToValet(_tmpZalteTorValet_raw);
            final Boolean _tmpZalteTorSaved;
            if (_stmt.isNull(_columnIndexOfZalteTorSaved)) {
              _tmpZalteTorSaved = null;
            } else {
              // Any non-zero integer reads as true, so a column holding 2 would also give true.
              _tmpZalteTorSaved = _stmt.getLong(_columnIndexOfZalteTorSaved) != 0;
            }
            final String _tmpZalteTorPinAuth;
            if (_stmt.isNull(_columnIndexOfZalteTorPinAuth)) {
              _tmpZalteTorPinAuth = null;
            } else {
              _tmpZalteTorPinAuth = _stmt.getText(_columnIndexOfZalteTorPinAuth);
            }
            final Boolean _tmpZalteTorCallFailed;
            if (_stmt.isNull(_columnIndexOfZalteTorCallFailed)) {
              _tmpZalteTorCallFailed = null;
            } else {
              _tmpZalteTorCallFailed = _stmt.getLong(_columnIndexOfZalteTorCallFailed) != 0;
            }
            final Long _tmpZalteTorTimestamp;
            if (_stmt.isNull(_columnIndexOfZalteTorTimestamp)) {
              _tmpZalteTorTimestamp = null;
            } else {
              _tmpZalteTorTimestamp = _stmt.getLong(_columnIndexOfZalteTorTimestamp);
            }
            final String _tmpZalteTorTimezone;
            if (_stmt.isNull(_columnIndexOfZalteTorTimezone)) {
              _tmpZalteTorTimezone = null;
            } else {
              _tmpZalteTorTimezone = _stmt.getText(_columnIndexOfZalteTorTimezone);
            }
            _tmpZalteTor = new ZalteTor(_tmpZalteTorCurfew,_tmpZalteTorGeofence,_tmpZalteTorSpeed,_tmpZalteTorValet,_tmpZalteTorSaved,_tmpZalteTorPinAuth,_tmpZalteTorCallFailed,_tmpZalteTorTimestamp,_tmpZalteTorTimezone);
          } else {
            _tmpZalteTor = null;
          }
          // The vin is kept in the result even when the ZalteTor part is null, so a row written
          // with no alerts reads back as a vehicle entry, not as null.
          _result = new VehicleZalteTor(_tmpVin,_tmpZalteTor);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Closing in finally frees the prepared statement even when a column lookup or a converter
        // throws.
        _stmt.close();
      }
    });
  }

  // Runs the same query and row building as getByVin, but at once on the calling thread through
  // performBlocking, read-only and outside a transaction. It returns the row, or null when none
  // matches.
  @Override
  public VehicleZalteTor getByVinSync(final String vin) {
    final String _sql = "SELECT * FROM drive_alerts WHERE vin = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfZalteTorCurfew = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "curfew");
        final int _columnIndexOfZalteTorGeofence = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "geofence");
        final int _columnIndexOfZalteTorSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "speed");
        final int _columnIndexOfZalteTorValet = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "valet");
        final int _columnIndexOfZalteTorSaved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "saved");
        final int _columnIndexOfZalteTorPinAuth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pinAuth");
        final int _columnIndexOfZalteTorCallFailed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "callFailed");
        final int _columnIndexOfZalteTorTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "da_timestamp");
        final int _columnIndexOfZalteTorTimezone = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timezone");
        final VehicleZalteTor _result;
        if (_stmt.step()) {
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final ZalteTor _tmpZalteTor;
          // Uses the same all-NULL test as the LiveData read, so both methods give the same result
          // for one row.
          if (!(_stmt.isNull(_columnIndexOfZalteTorCurfew) && _stmt.isNull(_columnIndexOfZalteTorGeofence) && _stmt.isNull(_columnIndexOfZalteTorSpeed) && _stmt.isNull(_columnIndexOfZalteTorValet) && _stmt.isNull(_columnIndexOfZalteTorSaved) && _stmt.isNull(_columnIndexOfZalteTorPinAuth) && _stmt.isNull(_columnIndexOfZalteTorCallFailed) && _stmt.isNull(_columnIndexOfZalteTorTimestamp) && _stmt.isNull(_columnIndexOfZalteTorTimezone))) {
            final ArrayList<Curfew> _tmpZalteTorCurfew;
            final String _tmpZalteTorCurfew_raw;
            if (_stmt.isNull(_columnIndexOfZalteTorCurfew)) {
              _tmpZalteTorCurfew_raw = null;
            } else {
              _tmpZalteTorCurfew_raw = _stmt.getText(_columnIndexOfZalteTorCurfew);
            }
            _tmpZalteTorCurfew = __converters.stringToCurfews(_tmpZalteTorCurfew_raw);
            final ArrayList<Geofence> _tmpZalteTorGeofence;
            final String _tmpZalteTorGeofence_raw;
            if (_stmt.isNull(_columnIndexOfZalteTorGeofence)) {
              _tmpZalteTorGeofence_raw = null;
            } else {
              _tmpZalteTorGeofence_raw = _stmt.getText(_columnIndexOfZalteTorGeofence);
            }
            _tmpZalteTorGeofence = __converters.stringToGeofences(_tmpZalteTorGeofence_raw);
            final ArrayList<Speed> _tmpZalteTorSpeed;
            final String _tmpZalteTorSpeed_raw;
            if (_stmt.isNull(_columnIndexOfZalteTorSpeed)) {
              _tmpZalteTorSpeed_raw = null;
            } else {
              _tmpZalteTorSpeed_raw = _stmt.getText(_columnIndexOfZalteTorSpeed);
            }
            _tmpZalteTorSpeed = __converters.stringToSpeeds(_tmpZalteTorSpeed_raw);
            final Valet _tmpZalteTorValet;
            final String _tmpZalteTorValet_raw;
            if (_stmt.isNull(_columnIndexOfZalteTorValet)) {
              _tmpZalteTorValet_raw = null;
            } else {
              _tmpZalteTorValet_raw = _stmt.getText(_columnIndexOfZalteTorValet);
            }
            _tmpZalteTorValet = __converters.stringToValet(_tmpZalteTorValet_raw);
            final Boolean _tmpZalteTorSaved;
            if (_stmt.isNull(_columnIndexOfZalteTorSaved)) {
              _tmpZalteTorSaved = null;
            } else {
              _tmpZalteTorSaved = _stmt.getLong(_columnIndexOfZalteTorSaved) != 0;
            }
            final String _tmpZalteTorPinAuth;
            if (_stmt.isNull(_columnIndexOfZalteTorPinAuth)) {
              _tmpZalteTorPinAuth = null;
            } else {
              _tmpZalteTorPinAuth = _stmt.getText(_columnIndexOfZalteTorPinAuth);
            }
            final Boolean _tmpZalteTorCallFailed;
            if (_stmt.isNull(_columnIndexOfZalteTorCallFailed)) {
              _tmpZalteTorCallFailed = null;
            } else {
              _tmpZalteTorCallFailed = _stmt.getLong(_columnIndexOfZalteTorCallFailed) != 0;
            }
            final Long _tmpZalteTorTimestamp;
            if (_stmt.isNull(_columnIndexOfZalteTorTimestamp)) {
              _tmpZalteTorTimestamp = null;
            } else {
              _tmpZalteTorTimestamp = _stmt.getLong(_columnIndexOfZalteTorTimestamp);
            }
            final String _tmpZalteTorTimezone;
            if (_stmt.isNull(_columnIndexOfZalteTorTimezone)) {
              _tmpZalteTorTimezone = null;
            } else {
              _tmpZalteTorTimezone = _stmt.getText(_columnIndexOfZalteTorTimezone);
            }
            _tmpZalteTor = new ZalteTor(_tmpZalteTorCurfew,_tmpZalteTorGeofence,_tmpZalteTorSpeed,_tmpZalteTorValet,_tmpZalteTorSaved,_tmpZalteTorPinAuth,_tmpZalteTorCallFailed,_tmpZalteTorTimestamp,_tmpZalteTorTimezone);
          } else {
            _tmpZalteTor = null;
          }
          _result = new VehicleZalteTor(_tmpVin,_tmpZalteTor);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Runs the adapter's INSERT OR REPLACE on a writable connection inside a transaction, so the
  // write is applied whole or not at all. The table change it makes is what causes getByVin
  // observers to re-query.
  @Override
  public void insertOrUpdate(final VehicleZalteTor obj) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfVehicleZalteTor.insert(_connection, obj);
      return null;
    });
  }

  // Removes the vehicle's row. A vin with no row, or a null vin, deletes nothing and raises no
  // error.
  @Override
  public void deleteDriveAlert(final String vin) {
    final String _sql = "DELETE FROM drive_alerts WHERE vin = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        // A DELETE yields no rows, so step() is called only to execute the statement, and its
        // result is not used.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Lists no converter classes for Room to supply; the Converters used here come from this class's
  // own field.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
