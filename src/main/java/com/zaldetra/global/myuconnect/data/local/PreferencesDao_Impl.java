/*
 * Room implementation of PreferencesDao, written in the form Room generates: adapters built once in the
 * constructor hold the write SQL, reads run on a connection and rebuild Preferences rows column by column
 * from the `preferencesDao` table that AppDatabase_Impl creates.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class PreferencesDao_Impl extends PreferencesDao {
  // Database whose tracker and connections every read and write here uses.
  public final RoomDatabase __db;

  // Built once in the constructor and reused by each insert call.
  public final EntityInsertAdapter<Preferences> __insertAdapterOfPreferences;

  public PreferencesDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfPreferences = new EntityInsertAdapter<Preferences>() {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE only replaces a row with the same lastEmail; inserting a second address adds
        // a row, so clearAll must run first if only one row is to remain.
        return "INSERT OR REPLACE INTO `preferencesDao` (`lastEmail`,`firstName`,`lastName`,`phone`,`language`,`country`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement, @NonNull final Preferences entity) {
        // Positions 1 to 6 follow the column list in the query; each String is bound as NULL when
        // null, otherwise as text.
        if (entity.getLastEmail() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getLastEmail());
        }
        if (entity.getFirstName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getFirstName());
        }
        if (entity.getLastName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getLastName());
        }
        if (entity.getPhone() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getPhone());
        }
        if (entity.getLanguage() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getLanguage());
        }
        if (entity.getCountry() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getCountry());
        }
      }
    };
  }

  @Override
  public LiveData<Preferences> getAllPreferences() {
    // LIMIT 1 has no ORDER BY, so when several rows exist, SQL does not define which one comes
    // back.
    final String _sql = "SELECT * FROM preferencesDao LIMIT 1";
    // Runs the query again after any write to preferencesDao; after clearAll the LiveData holds
    // null, and after an insert it holds a row again.
    return __db.getInvalidationTracker().createLiveData(new String[] {"preferencesDao"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Positions are found by column name; a missing column throws here.
        final int _columnIndexOfLastEmail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastEmail");
        final int _columnIndexOfFirstName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "firstName");
        final int _columnIndexOfLastName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastName");
        final int _columnIndexOfPhone = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phone");
        final int _columnIndexOfLanguage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "language");
        final int _columnIndexOfCountry = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "country");
        final Preferences _result;
        // An empty table makes step() return false, which yields null.
        if (_stmt.step()) {
          final String _tmpLastEmail;
          if (_stmt.isNull(_columnIndexOfLastEmail)) {
            _tmpLastEmail = null;
          } else {
            _tmpLastEmail = _stmt.getText(_columnIndexOfLastEmail);
          }
          final String _tmpFirstName;
          if (_stmt.isNull(_columnIndexOfFirstName)) {
            _tmpFirstName = null;
          } else {
            _tmpFirstName = _stmt.getText(_columnIndexOfFirstName);
          }
          final String _tmpLastName;
          if (_stmt.isNull(_columnIndexOfLastName)) {
            _tmpLastName = null;
          } else {
            _tmpLastName = _stmt.getText(_columnIndexOfLastName);
          }
          final String _tmpPhone;
          if (_stmt.isNull(_columnIndexOfPhone)) {
            _tmpPhone = null;
          } else {
            _tmpPhone = _stmt.getText(_columnIndexOfPhone);
          }
          final String _tmpLanguage;
          if (_stmt.isNull(_columnIndexOfLanguage)) {
            _tmpLanguage = null;
          } else {
            _tmpLanguage = _stmt.getText(_columnIndexOfLanguage);
          }
          final String _tmpCountry;
          if (_stmt.isNull(_columnIndexOfCountry)) {
            _tmpCountry = null;
          } else {
            _tmpCountry = _stmt.getText(_columnIndexOfCountry);
          }
          // The six values are passed in the order of the Preferences constructor, which matches
          // the order of the columns read above.
          _result = new Preferences(_tmpLastEmail,_tmpFirstName,_tmpLastName,_tmpPhone,_tmpLanguage,_tmpCountry);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even when a lookup throws.
        _stmt.close();
      }
    });
  }

  @Override
  public Preferences getAllPreferencesSync() {
    final String _sql = "SELECT * FROM preferencesDao LIMIT 1";
    // Same single-row read done once, blocking the caller on a read-only connection without a
    // transaction.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfLastEmail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastEmail");
        final int _columnIndexOfFirstName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "firstName");
        final int _columnIndexOfLastName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastName");
        final int _columnIndexOfPhone = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phone");
        final int _columnIndexOfLanguage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "language");
        final int _columnIndexOfCountry = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "country");
        final Preferences _result;
        if (_stmt.step()) {
          final String _tmpLastEmail;
          if (_stmt.isNull(_columnIndexOfLastEmail)) {
            _tmpLastEmail = null;
          } else {
            _tmpLastEmail = _stmt.getText(_columnIndexOfLastEmail);
          }
          final String _tmpFirstName;
          if (_stmt.isNull(_columnIndexOfFirstName)) {
            _tmpFirstName = null;
          } else {
            _tmpFirstName = _stmt.getText(_columnIndexOfFirstName);
          }
          final String _tmpLastName;
          if (_stmt.isNull(_columnIndexOfLastName)) {
            _tmpLastName = null;
          } else {
            _tmpLastName = _stmt.getText(_columnIndexOfLastName);
          }
          final String _tmpPhone;
          if (_stmt.isNull(_columnIndexOfPhone)) {
            _tmpPhone = null;
          } else {
            _tmpPhone = _stmt.getText(_columnIndexOfPhone);
          }
          final String _tmpLanguage;
          if (_stmt.isNull(_columnIndexOfLanguage)) {
            _tmpLanguage = null;
          } else {
            _tmpLanguage = _stmt.getText(_columnIndexOfLanguage);
          }
          final String _tmpCountry;
          if (_stmt.isNull(_columnIndexOfCountry)) {
            _tmpCountry = null;
          } else {
            _tmpCountry = _stmt.getText(_columnIndexOfCountry);
          }
          _result = new Preferences(_tmpLastEmail,_tmpFirstName,_tmpLastName,_tmpPhone,_tmpLanguage,_tmpCountry);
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
  public void insert(final Preferences obj) {
    // Writes in a transaction on a writable connection, so a replace is applied as a whole.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfPreferences.insert(_connection, obj);
      return null;
    });
  }

  @Override
  public void clearAll() {
    // Removes every row; both reads then return null until the next insert.
    final String _sql = "DELETE FROM preferencesDao";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // One step runs the delete; there are no result rows.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deletePreferenceByVin(final String vin) {
    // The argument is compared with the lastEmail column; a null argument deletes nothing, because
    // lastEmail = NULL is never true.
    final String _sql = "DELETE FROM preferencesDao WHERE lastEmail = ?";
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Every column is plain text, so this DAO uses no converter.
    return Collections.emptyList();
  }
}
