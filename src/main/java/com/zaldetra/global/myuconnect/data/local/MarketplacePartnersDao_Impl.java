/*
 * Room implementation of MarketplacePartnersDao, written in the form Room generates: adapters built once in the
 * constructor hold the write SQL, reads run on a connection and rebuild MarketplacePartnersEntity rows column by column
 * from the `marketplace_partners` table that AppDatabase_Impl creates.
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
import com.zaldetra.global.myuconnect.model.MarketplaceModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MarketplacePartnersDao_Impl extends MarketplacePartnersDao {
  // Database that every read and the insert adapter run on.
  public final RoomDatabase __db;

  public final EntityInsertAdapter<MarketplacePartnersEntity> __insertAdapterOfMarketplacePartnersEntity;

  // Converts the partners array to and from the text kept in the `partners` column; the binder and
  // both reads share it.
  public final Converters __converters = new Converters();

  public MarketplacePartnersDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfMarketplacePartnersEntity = new EntityInsertAdapter<MarketplacePartnersEntity>() {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE turns a write whose key is already present into an overwrite of that row;
        // placeholders 1 to 3 follow the listed column order.
        return "INSERT OR REPLACE INTO `marketplace_partners` (`vin`,`timestamp`,`partners`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement, @NonNull final MarketplacePartnersEntity entity) {
        if (entity.getVin() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getVin());
        }
        // timestamp is a primitive long, so it is bound without a null check.
        statement.bindLong(2, entity.getTimestamp());
        // The array is stored as converter text; a null result from the converter is bound as SQL
        // NULL.
        final String _tmp3 = __converters.marketplacePartnersToString(entity.getPartners());
        if (_tmp3 == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, _tmp3);
        }
      }
    };
  }

  // LiveData that re-runs the SELECT whenever `marketplace_partners` is written; it holds null
  // while no row matches, and always for a null vin, because `vin = NULL` is never true.
  @Override
  public LiveData<MarketplacePartnersEntity> getByVin(final String vin) {
    final String _sql = "SELECT * FROM marketplace_partners WHERE vin = ?";
    return __db.getInvalidationTracker().createLiveData(new String[] {"marketplace_partners"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfPartners = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "partners");
        final MarketplacePartnersEntity _result;
        // Only the first matching row is mapped; if there is none, the result is null.
        if (_stmt.step()) {
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          final MarketplaceModel.MarketplacePartner[] _tmpPartners;
          final String _tmpPartners_raw;
          if (_stmt.isNull(_columnIndexOfPartners)) {
            _tmpPartners_raw = null;
          } else {
            _tmpPartners_raw = _stmt.getText(_columnIndexOfPartners);
          }
          // The raw text, null when the column is NULL, goes to the converter unchanged, and the
          // converter decides which array to build.
          _tmpPartners = __converters.stringToMarketplacePartners(_tmpPartners_raw);
          _result = new MarketplacePartnersEntity(_tmpVin,_tmpTimestamp,_tmpPartners);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Released in finally so a throwing converter or a missing column still closes the
        // statement.
        _stmt.close();
      }
    });
  }

  // Same mapping as getByVin, run once while blocking the caller; the flags make it read-only and
  // keep it outside a transaction.
  @Override
  public MarketplacePartnersEntity getByVinSync(final String vin) {
    final String _sql = "SELECT * FROM marketplace_partners WHERE vin = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfPartners = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "partners");
        final MarketplacePartnersEntity _result;
        if (_stmt.step()) {
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          final MarketplaceModel.MarketplacePartner[] _tmpPartners;
          final String _tmpPartners_raw;
          if (_stmt.isNull(_columnIndexOfPartners)) {
            _tmpPartners_raw = null;
          } else {
            _tmpPartners_raw = _stmt.getText(_columnIndexOfPartners);
          }
          _tmpPartners = __converters.stringToMarketplacePartners(_tmpPartners_raw);
          _result = new MarketplacePartnersEntity(_tmpVin,_tmpTimestamp,_tmpPartners);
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
  public void insertOrUpdate(final MarketplacePartnersEntity obj) {
    // Runs as a write inside a transaction; the lambda returns null only to satisfy the block's
    // return type.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfMarketplacePartnersEntity.insert(_connection, obj);
      return null;
    });
  }

  // Empty because the Converters used here is created by the class itself, so none has to be
  // provided to the database builder.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
