/*
 * Room implementation of RemoteOperationOrderDao, written in the form Room generates: adapters built once in the
 * constructor hold the write SQL, reads run on a connection and rebuild RemoteOperationOrder rows column by column
 * from the `remote_operation_order` table that AppDatabase_Impl creates.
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
public final class RemoteOperationOrderDao_Impl extends RemoteOperationOrderDao {
  public final RoomDatabase __db;

  public final EntityInsertAdapter<RemoteOperationOrder> __insertAdapterOfRemoteOperationOrder;

  // This DAO owns its own Converters. The instance is created before the constructor body, so the
  // adapter's bind can use it.
  public final Converters __converters = new Converters();

  public RemoteOperationOrderDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Built once and reused by each insert call. bind fills placeholder 1 with the vin and
    // placeholder 2 with the ids text.
    this.__insertAdapterOfRemoteOperationOrder = new EntityInsertAdapter<RemoteOperationOrder>() {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE means storing a new order for a VIN that already has one deletes the old row
        // first, so each VIN keeps a single saved order.
        return "INSERT OR REPLACE INTO `remote_operation_order` (`vin`,`ids`) VALUES (?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement, @NonNull final RemoteOperationOrder entity) {
        if (entity.getVin() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getVin());
        }
        // The id list is stored as whatever text Converters returns. A null result is written as
        // SQL NULL.
        final String _tmp2 = __converters.intListToString(entity.getIds());
        if (_tmp2 == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, _tmp2);
        }
      }
    };
  }

  @Override
  public LiveData<RemoteOperationOrder> getByVin(final String vin) {
    final String _sql = "SELECT * FROM remote_operation_order WHERE vin = ?";
    // The LiveData recomputes this block whenever the tracker reports a change to
    // remote_operation_order while it has observers. It does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"remote_operation_order"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Binding NULL makes the condition vin = NULL, which SQL never treats as true, so a null
        // vin yields a null result.
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        // Looking columns up by name keeps the reads right regardless of the table's column order.
        // A missing column throws.
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfIds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ids");
        final RemoteOperationOrder _result;
        // vin is the primary key, so step finds at most one row. With none, the result is null.
        if (_stmt.step()) {
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final List<Integer> _tmpIds;
          final String _tmpIds_raw;
          if (_stmt.isNull(_columnIndexOfIds)) {
            _tmpIds_raw = null;
          } else {
            _tmpIds_raw = _stmt.getText(_columnIndexOfIds);
          }
          // The raw text, or null when the column is NULL, is handed to Converters, and whatever
          // list it returns is stored as is.
          _tmpIds = __converters.stringToIntList(_tmpIds_raw);
          _result = new RemoteOperationOrder(_tmpVin,_tmpIds);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // The finally block closes the statement whether the read succeeds or a conversion throws.
        _stmt.close();
      }
    });
  }

  @Override
  public RemoteOperationOrder getByVinSync(final String vin) {
    final String _sql = "SELECT * FROM remote_operation_order WHERE vin = ?";
    // Same query as getByVin, run once while the calling thread waits. The flags request a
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
        final int _columnIndexOfIds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ids");
        final RemoteOperationOrder _result;
        if (_stmt.step()) {
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final List<Integer> _tmpIds;
          final String _tmpIds_raw;
          if (_stmt.isNull(_columnIndexOfIds)) {
            _tmpIds_raw = null;
          } else {
            _tmpIds_raw = _stmt.getText(_columnIndexOfIds);
          }
          _tmpIds = __converters.stringToIntList(_tmpIds_raw);
          _result = new RemoteOperationOrder(_tmpVin,_tmpIds);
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
  public void insert(final RemoteOperationOrder obj) {
    // Runs the replacing adapter in a transaction on a writable connection and blocks the caller
    // until the write ends.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfRemoteOperationOrder.insert(_connection, obj);
      return null;
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty, because this DAO constructs its own Converters and needs none supplied from outside.
    return Collections.emptyList();
  }
}
