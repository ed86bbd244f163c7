/*
 * Room implementation of TorreRelDao, written in the form Room generates: adapters built once in the
 * constructor hold the write SQL, reads run on a connection and rebuild TorreRelEntity rows column by column
 * from the `ev_routing` table that AppDatabase_Impl creates.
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
import com.zaldetra.global.myuconnect.model.torrerel.TorreRelBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An instance shares its database, insert adapter and Converters across calls; every read, insert
 * and delete takes its connection from the database for that call only.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TorreRelDao_Impl extends TorreRelDao {
  // The database supplied at construction, on which all statements here run.
  public final RoomDatabase __db;

  // Created once in the constructor; insertOrUpdate reuses it for every row.
  public final EntityInsertAdapter<TorreRelEntity> __insertAdapterOfTorreRelEntity;

  // Converts TorreRelBean to the text of the ev_route column and back.
  public final Converters __converters = new Converters();

  public TorreRelDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfTorreRelEntity = new EntityInsertAdapter<TorreRelEntity>() {
      @Override
      @NonNull
      public String createQuery() {
        // With OR REPLACE, writing a vin that already has a row swaps the old row for the new one,
        // which keeps one route per vehicle.
        return "INSERT OR REPLACE INTO `ev_routing` (`vin`,`ev_route`) VALUES (?,?)";
      }

      // Slot 1 gets vin and slot 2 gets the converted route, in the order of the column list in
      // createQuery.
      @Override
      public void bind(@NonNull final SQLiteStatement statement, @NonNull final TorreRelEntity entity) {
        if (entity.getVin() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getVin());
        }
        // If the converter returns null for the route, slot 2 is bound as SQL NULL.
        final String _tmp2 = __converters.torreRelBeanToString(entity.getEvRoute());
        if (_tmp2 == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, _tmp2);
        }
      }
    };
  }

  // The LiveData reruns the lambda whenever ev_routing is written, so a change to any vehicle's
  // route makes observers read this vin again.
  @Override
  public LiveData<TorreRelEntity> getByVin(final String vin) {
    final String _sql = "SELECT * FROM ev_routing WHERE vin = ?";
    // Runs outside a transaction because of the false flag; each rerun gets its own connection.
    return __db.getInvalidationTracker().createLiveData(new String[] {"ev_routing"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Binding NULL for a null vin can match nothing, since vin = NULL is never true, so the
        // result is null.
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        // Columns are found by name, and a column missing from the table throws rather than
        // shifting the reads.
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfEvRoute = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ev_route");
        final TorreRelEntity _result;
        // The key is the primary key, so one step reads the only possible row and no step means no
        // row.
        if (_stmt.step()) {
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final TorreRelBean _tmpEvRoute;
          final String _tmpEvRoute_raw;
          if (_stmt.isNull(_columnIndexOfEvRoute)) {
            _tmpEvRoute_raw = null;
          } else {
            _tmpEvRoute_raw = _stmt.getText(_columnIndexOfEvRoute);
          }
          // The converter gets the stored text, or null when the column is NULL, and returns the
          // route.
          _tmpEvRoute = __converters.stringToTorreRelBean(_tmpEvRoute_raw);
          _result = new TorreRelEntity(_tmpVin,_tmpEvRoute);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // The statement is closed on every exit, including a throw from the converter.
        _stmt.close();
      }
    });
  }

  // Does the same one-row read as getByVin, once, holding the caller until it finishes.
  @Override
  public TorreRelEntity getByVinSync(final String vin) {
    final String _sql = "SELECT * FROM ev_routing WHERE vin = ?";
    // true means read-only and false means no transaction.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfEvRoute = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ev_route");
        final TorreRelEntity _result;
        if (_stmt.step()) {
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final TorreRelBean _tmpEvRoute;
          final String _tmpEvRoute_raw;
          if (_stmt.isNull(_columnIndexOfEvRoute)) {
            _tmpEvRoute_raw = null;
          } else {
            _tmpEvRoute_raw = _stmt.getText(_columnIndexOfEvRoute);
          }
          _tmpEvRoute = __converters.stringToTorreRelBean(_tmpEvRoute_raw);
          _result = new TorreRelEntity(_tmpVin,_tmpEvRoute);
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
  public void insertOrUpdate(final TorreRelEntity obj) {
    // Runs in a writing transaction, where the adapter binds obj to its INSERT OR REPLACE and
    // steps it.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfTorreRelEntity.insert(_connection, obj);
      return null;
    });
  }

  // Removes the route of one vehicle, returning nothing and not reporting whether a row existed.
  @Override
  public void deleteByVin(final String vin) {
    final String _sql = "DELETE FROM ev_routing WHERE vin = ?";
    // A write without read-only mode, inside a transaction, holding the caller until done.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        // One step runs the DELETE; a null or unknown vin deletes zero rows.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because Converters is built here without arguments, so none has to be handed to the
    // database builder.
    return Collections.emptyList();
  }
}
