/*
 * Room implementation of AssistDao, written in the form Room generates: adapters built once in the
 * constructor hold the write SQL, reads run on a connection and rebuild Assist rows column by column
 * from the `assist` table that AppDatabase_Impl creates.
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
import com.zaldetra.global.myuconnect.model.callcenters.SettingsResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * vin is Assist's primary key, so each write keyed by vin replaces or removes at most one row, and
 * the SettingsResponse is kept as a single text column through Converters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AssistDao_Impl extends AssistDao {
  public final RoomDatabase __db;

  public final EntityInsertAdapter<Assist> __insertAdapterOfAssist;

  // One Converters instance, created with the DAO, turns SettingsResponse into the text of the
  // settings column and back; the insert adapter and both reads share it.
  public final Converters __converters = new Converters();

  public AssistDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Built once and reused by every insert; the bind order follows the column list in the SQL:
    // vin, version, settings at indices 1 to 3.
    this.__insertAdapterOfAssist = new EntityInsertAdapter<Assist>() {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE overwrites the whole row of a vin already stored, so a new insert drops that
        // vehicle's earlier version and settings.
        return "INSERT OR REPLACE INTO `assist` (`vin`,`version`,`settings`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement, @NonNull final Assist entity) {
        if (entity.getVin() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getVin());
        }
        if (entity.getVersion() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getVersion());
        }
        // The settings are turned into text before binding; when the converter yields null the
        // column is stored as NULL.
        final String _tmp3 = __converters.settingsResponseToString(entity.getSettings());
        if (_tmp3 == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, _tmp3);
        }
      }
    };
  }

  @Override
  public void insert(final Assist obj) {
    // Runs on the calling thread, writable and inside a transaction; the change invalidates
    // `assist`, so getAll observers receive the new list.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfAssist.insert(_connection, obj);
      return null;
    });
  }

  @Override
  public void deleteVehicleAssistByVin(final String vin) {
    final String _sql = "DELETE FROM assist WHERE vin = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        // Executes the DELETE; an unknown or null vin deletes nothing and raises no error.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public LiveData<List<Assist>> getAll() {
    final String _sql = "SELECT * FROM assist";
    // Re-runs the full-table query whenever `assist` is invalidated, so the LiveData emits the
    // whole current list after each insert or delete.
    return __db.getInvalidationTracker().createLiveData(new String[] {"assist"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are resolved by name once per query, before the row loop, and throw if
        // a column is missing.
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "version");
        final int _columnIndexOfSettings = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "settings");
        final List<Assist> _result = new ArrayList<Assist>();
        // Each step moves to the next row; an empty table yields an empty list, not null.
        while (_stmt.step()) {
            final String _tmpVin;
            if (_stmt.isNull(_columnIndexOfVin)) {
              _tmpVin = null;
            } else {
              _tmpVin = _stmt.getText(_columnIndexOfVin);
            }
            final String _tmpVersion;
            if (_stmt.isNull(_columnIndexOfVersion)) {
              _tmpVersion = null;
            } else {
              _tmpVersion = _stmt.getText(_columnIndexOfVersion);
            }
            final SettingsResponse _tmpSettings;
            final String _tmpSettings_raw;
            if (_stmt.isNull(_columnIndexOfSettings)) {
              _tmpSettings_raw = null;
            } else {
              _tmpSettings_raw = _stmt.getText(_columnIndexOfSettings);
            }
            // The raw text, or null when the column is NULL, goes through the converter to rebuild
            // the SettingsResponse.
            _tmpSettings = __converters.stringToSettingsResponse(_tmpSettings_raw);
          // Uses the three-argument constructor, so the stored version is kept as read.
          _result.add(new Assist(_tmpVin,_tmpVersion,_tmpSettings));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<Assist> getByVinSync(final String vin) {
    final String _sql = "SELECT * FROM assist WHERE vin = ?";
    // Same row mapping as getAll, but run once on the caller's thread as a read-only query outside
    // a transaction.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "version");
        final int _columnIndexOfSettings = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "settings");
        final List<Assist> _result = new ArrayList<Assist>();
        while (_stmt.step()) {
            final String _tmpVin;
            if (_stmt.isNull(_columnIndexOfVin)) {
              _tmpVin = null;
            } else {
              _tmpVin = _stmt.getText(_columnIndexOfVin);
            }
            final String _tmpVersion;
            if (_stmt.isNull(_columnIndexOfVersion)) {
              _tmpVersion = null;
            } else {
              _tmpVersion = _stmt.getText(_columnIndexOfVersion);
            }
            final SettingsResponse _tmpSettings;
            final String _tmpSettings_raw;
            if (_stmt.isNull(_columnIndexOfSettings)) {
              _tmpSettings_raw = null;
            } else {
              _tmpSettings_raw = _stmt.getText(_columnIndexOfSettings);
            }
            _tmpSettings = __converters.stringToSettingsResponse(_tmpSettings_raw);
          _result.add(new Assist(_tmpVin,_tmpVersion,_tmpSettings));
        }
        return _result;
      } finally {
        // The statement is closed in finally even if reading a row or converting its settings
        // throws.
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
