/*
 * Room implementation of UnitPreferencesDao, written in the form Room generates: adapters built once in the
 * constructor hold the write SQL, reads run on a connection and rebuild UnitPreferences rows column by column
 * from the `unit_preferences` table that AppDatabase_Impl creates.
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
 * Rows here are keyed by user_id, not vin; the instance shares its database, adapter and
 * Converters across calls and borrows a connection per call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UnitPreferencesDao_Impl extends UnitPreferencesDao {
  // The database from the constructor, on which every statement runs.
  public final RoomDatabase __db;

  // Made once in the constructor; insert reuses it for each row.
  public final EntityInsertAdapter<UnitPreferences> __insertAdapterOfUnitPreferences;

  // Turns the values list into text for its column and back; key is stored as plain text with no
  // converter.
  public final Converters __converters = new Converters();

  public UnitPreferencesDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfUnitPreferences = new EntityInsertAdapter<UnitPreferences>() {
      @Override
      @NonNull
      public String createQuery() {
        // Only three columns are written, so the default property of UnitPreferences is never
        // stored; the backticks let key and values, which are SQL keywords, stand as column names.
        return "INSERT OR REPLACE INTO `unit_preferences` (`user_id`,`key`,`values`) VALUES (?,?,?)";
      }

      // Slot 1 takes user_id, slot 2 takes key and slot 3 takes the converted list, and each null
      // is bound as SQL NULL.
      @Override
      public void bind(@NonNull final SQLiteStatement statement, @NonNull final UnitPreferences entity) {
        if (entity.getUserId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getUserId());
        }
        if (entity.getKey() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getKey());
        }
        // A null values list, as a new user's row has, is stored as SQL NULL whenever the
        // converter returns null.
        final String _tmp3 = __converters.stringArrayListToString(entity.getValues());
        if (_tmp3 == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, _tmp3);
        }
      }
    };
  }

  // The query runs again after each write to unit_preferences, so an insert for any user refreshes
  // the observers of this user.
  @Override
  public LiveData<UnitPreferences> getByUser(final String userId) {
    final String _sql = "SELECT * FROM unit_preferences WHERE user_id = ?";
    // The false flag runs the read without a transaction; every rerun gets a fresh connection.
    return __db.getInvalidationTracker().createLiveData(new String[] {"unit_preferences"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Because user_id = NULL is never true, a null userId gives no row and a null result.
        if (userId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, userId);
        }
        // The three columns are looked up by name; a missing one throws here.
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
        final int _columnIndexOfKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "key");
        final int _columnIndexOfValues = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "values");
        final UnitPreferences _result;
        // user_id is the primary key, so one step reaches the only row that can match.
        if (_stmt.step()) {
          final String _tmpUserId;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _stmt.getText(_columnIndexOfUserId);
          }
          final String _tmpKey;
          if (_stmt.isNull(_columnIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(_columnIndexOfKey);
          }
          final ArrayList<String> _tmpValues;
          final String _tmpValues_raw;
          if (_stmt.isNull(_columnIndexOfValues)) {
            _tmpValues_raw = null;
          } else {
            _tmpValues_raw = _stmt.getText(_columnIndexOfValues);
          }
          // The converter gets the stored text, or null when the column is NULL, and rebuilds the
          // list.
          _tmpValues = __converters.stringToStringArrayList(_tmpValues_raw);
          // Built with the three-argument constructor, so default, which has no column, is null on
          // every row read back.
          _result = new UnitPreferences(_tmpUserId,_tmpKey,_tmpValues);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Closed in finally, which frees the statement even on a throw.
        _stmt.close();
      }
    });
  }

  // Does the same one-row read as getByUser, once, with the calling thread waiting for it.
  @Override
  public UnitPreferences getByUserSync(final String userId) {
    final String _sql = "SELECT * FROM unit_preferences WHERE user_id = ?";
    // true means a read-only connection and false means no transaction.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (userId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, userId);
        }
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
        final int _columnIndexOfKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "key");
        final int _columnIndexOfValues = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "values");
        final UnitPreferences _result;
        if (_stmt.step()) {
          final String _tmpUserId;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _stmt.getText(_columnIndexOfUserId);
          }
          final String _tmpKey;
          if (_stmt.isNull(_columnIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(_columnIndexOfKey);
          }
          final ArrayList<String> _tmpValues;
          final String _tmpValues_raw;
          if (_stmt.isNull(_columnIndexOfValues)) {
            _tmpValues_raw = null;
          } else {
            _tmpValues_raw = _stmt.getText(_columnIndexOfValues);
          }
          _tmpValues = __converters.stringToStringArrayList(_tmpValues_raw);
          _result = new UnitPreferences(_tmpUserId,_tmpKey,_tmpValues);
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
  public void insert(final UnitPreferences obj) {
    // A write in a transaction: the adapter binds obj to its INSERT OR REPLACE, and a second
    // insert for the same user replaces the first.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfUnitPreferences.insert(_connection, obj);
      return null;
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because Converters is instantiated in this class without arguments, so the database
    // builder has nothing to provide.
    return Collections.emptyList();
  }
}
