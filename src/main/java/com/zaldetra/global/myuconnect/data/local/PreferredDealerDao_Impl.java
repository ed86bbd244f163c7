/*
 * Room implementation of PreferredDealerDao, written in the form Room generates: adapters built once in the
 * constructor hold the write SQL, reads run on a connection and rebuild PreferredDealerEntity rows column by column
 * from the `preferred_dealer` table that AppDatabase_Impl creates.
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
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PreferredDealerDao_Impl extends PreferredDealerDao {
  public final RoomDatabase __db;

  public final EntityInsertAdapter<PreferredDealerEntity> __insertAdapterOfPreferredDealerEntity;

  // There is one Converters per DAO instance. Field initializers run before the constructor body,
  // so the insert adapter built there can already use it in bind.
  public final Converters __converters = new Converters();

  public PreferredDealerDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The adapter is built once and reused by every insertOrUpdate call. Its bind fills the
    // placeholders of the SQL below in column order, starting at 1.
    this.__insertAdapterOfPreferredDealerEntity = new EntityInsertAdapter<PreferredDealerEntity>() {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE makes a second insert for the same vin delete the old row and insert the new
        // one. Saving dealer X and then dealer Y for one VIN leaves only Y.
        return "INSERT OR REPLACE INTO `preferred_dealer` (`vin`,`preferred_dealer_details`) VALUES (?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement, @NonNull final PreferredDealerEntity entity) {
        if (entity.getVin() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getVin());
        }
        // The dealer object is stored as the text Converters returns for it. A null result is
        // bound as SQL NULL instead of being passed to bindText.
        final String _tmp2 = __converters.dealerResponseToString(entity.getDealer());
        if (_tmp2 == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, _tmp2);
        }
      }
    };
  }

  @Override
  public LiveData<PreferredDealerEntity> getByVin(final String vin) {
    final String _sql = "SELECT * FROM preferred_dealer WHERE vin = ?";
    // The LiveData reruns this block when the invalidation tracker reports a change to
    // preferred_dealer while the LiveData is observed. The false argument means the query runs
    // outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"preferred_dealer"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // In SQL, vin = NULL is never true, so a null vin finds no row and the result is null.
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        // Columns are looked up by name in the SELECT * result, so their order in the table does
        // not matter. A missing column throws.
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfDealer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preferred_dealer_details");
        final PreferredDealerEntity _result;
        // Only the first row is read, and vin is the primary key, so at most one row can match.
        // When no row matches, the result is null.
        if (_stmt.step()) {
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final GetMyDealerResponse _tmpDealer;
          final String _tmpDealer_raw;
          if (_stmt.isNull(_columnIndexOfDealer)) {
            _tmpDealer_raw = null;
          } else {
            _tmpDealer_raw = _stmt.getText(_columnIndexOfDealer);
          }
          // The raw text, or null, goes back through Converters to rebuild the dealer object.
          _tmpDealer = __converters.stringToDealerResponse(_tmpDealer_raw);
          _result = new PreferredDealerEntity(_tmpVin,_tmpDealer);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // The finally block releases the statement even when binding, reading or conversion
        // throws.
        _stmt.close();
      }
    });
  }

  @Override
  public PreferredDealerEntity getByVinSync(final String vin) {
    final String _sql = "SELECT * FROM preferred_dealer WHERE vin = ?";
    // Runs the same read as getByVin once and blocks the caller until it ends. The flags ask for a
    // read-only connection and no transaction.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfDealer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preferred_dealer_details");
        final PreferredDealerEntity _result;
        if (_stmt.step()) {
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final GetMyDealerResponse _tmpDealer;
          final String _tmpDealer_raw;
          if (_stmt.isNull(_columnIndexOfDealer)) {
            _tmpDealer_raw = null;
          } else {
            _tmpDealer_raw = _stmt.getText(_columnIndexOfDealer);
          }
          _tmpDealer = __converters.stringToDealerResponse(_tmpDealer_raw);
          _result = new PreferredDealerEntity(_tmpVin,_tmpDealer);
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
  public void insertOrUpdate(final PreferredDealerEntity obj) {
    // Writes on a writable connection inside a transaction and blocks until done. The lambda
    // returns null because the block has to yield a value.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfPreferredDealerEntity.insert(_connection, obj);
      return null;
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The list is empty: nothing has to be supplied from outside, since this class creates its own
    // Converters.
    return Collections.emptyList();
  }
}
