/*
 * Room implementation of MelleDorV2Dao, written in the form Room generates: adapters built once in the
 * constructor hold the write SQL, reads run on a connection and rebuild MelleDorV2Entity rows column by column
 * from the `ecocoachingv2` table that AppDatabase_Impl creates.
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
import com.zaldetra.global.myuconnect.model.MelleDorV2Entity;
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements each abstract query of MelleDorV2Dao against the `ecocoachingv2` table. The Kotlin
 * defaults in MelleDorV2Dao are inherited unchanged: the profile-checking getSyncV2 reaches the
 * table only through getSyncV2(vin, groupBy) below, and clearNonHistoricalMelledor only through
 * deleteOtherGroups.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MelleDorV2Dao_Impl extends MelleDorV2Dao {
  // Database every method runs against. Reads and writes borrow a connection from it for each
  // call, through DBUtil or its invalidation tracker, so the DAO keeps no connection of its own
  // between calls.
  public final RoomDatabase __db;

  // One adapter serves insert, insertOrUpdate and save alike. It holds the SQL text and the code
  // that binds one entity's 15 fields to the statement's 15 placeholders.
  public final EntityInsertAdapter<MelleDorV2Entity> __insertAdapterOfMelleDorV2Entity;

  // Turns the structured fields into text for storage and back: the trip summary, the day, week
  // and month lists, the trips and the tips container. One instance is used both by the adapter
  // when writing and by both reads.
  public final Converters __converters = new Converters();

  // Builds the insert adapter once, so each later write reuses the same SQL string and binding
  // code instead of creating them again.
  public MelleDorV2Dao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfMelleDorV2Entity = new EntityInsertAdapter<MelleDorV2Entity>() {
      @Override
      @NonNull
      public String createQuery() {
        // INSERT OR REPLACE means that when the new row clashes with an existing one on a unique
        // key, SQLite deletes the old row and writes the new one, so saving the same key twice
        // overwrites instead of failing. The order of the column list fixes the placeholder
        // numbers used in bind: vin is 1 and tipsContainer is 15.
        return "INSERT OR REPLACE INTO `ecocoachingv2` (`vin`,`firstTripDate`,`groupBy`,`since`,`till`,`tripSummary`,`profile`,`offset`,`count`,`days`,`weeks`,`months`,`trips`,`adviseStatement`,`tipsContainer`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement, @NonNull final MelleDorV2Entity entity) {
        // Placeholder 1 is vin. Together with groupBy at 3, it is the value that every query and
        // delete in this DAO filters on.
        if (entity.getVin() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getVin());
        }
        // firstTripDate, since and till (placeholders 2, 4 and 5) are boxed Longs stored as
        // INTEGER. They are unboxed only after the null test, so a missing value never reaches
        // bindLong.
        if (entity.getFirstTripDate() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getFirstTripDate());
        }
        // groupBy at placeholder 3 says which grouping of a vehicle this row holds.
        // deleteOtherGroups later keeps only one of these groupings per vin.
        if (entity.getGroupBy() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getGroupBy());
        }
        if (entity.getSince() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getSince());
        }
        if (entity.getTill() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getTill());
        }
        // Object fields pass through Converters first. The converter's result, not the field
        // itself, decides between NULL and text, so a converter that returns null for a value also
        // leads to a stored NULL.
        final String _tmp6 = __converters.tripSummaryToString(entity.getTripSummary());
        if (_tmp6 == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, _tmp6);
        }
        // profile at 7 is what MelleDorV2Dao's three-argument getSyncV2 compares after loading the
        // row. A row saved without a profile therefore matches there only when the caller also
        // passes a null profile.
        if (entity.getProfile() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getProfile());
        }
        // offset and count (placeholders 8 and 9) are Integers bound as 64-bit values. The reads
        // cast them back to int.
        if (entity.getOffset() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getOffset());
        }
        if (entity.getCount() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getCount());
        }
        // days, weeks and months use the same list converter, each bound to its own placeholder
        // (10, 11 and 12). Changing this order without changing the column list would store one
        // period's list in another period's column.
        final String _tmp10 = __converters.tripSummaryListToString(entity.getDays());
        if (_tmp10 == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, _tmp10);
        }
        final String _tmp11 = __converters.tripSummaryListToString(entity.getWeeks());
        if (_tmp11 == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, _tmp11);
        }
        final String _tmp12 = __converters.tripSummaryListToString(entity.getMonths());
        if (_tmp12 == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, _tmp12);
        }
        // trips has its own converter, separate from the three period lists, because its elements
        // are TripEco rather than TripSummary.
        final String _tmp13 = __converters.tripEcoListToString(entity.getTrips());
        if (_tmp13 == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, _tmp13);
        }
        // adviseStatement at 14 is plain text and needs no converter.
        if (entity.getAdviseStatement() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getAdviseStatement());
        }
        // tipsContainer fills the last placeholder, 15. The number of binds here must stay equal
        // to the 15 question marks in createQuery.
        final String _tmp15 = __converters.tipsContainerToString(entity.getTipsContainer());
        if (_tmp15 == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, _tmp15);
        }
      }
    };
  }

  // Observable form of the lookup. The invalidation tracker runs the query again whenever
  // `ecocoachingv2` changes, so the LiveData posts the current row after each write or delete, and
  // null while no row matches. The `false` runs each query outside a transaction.
  @Override
  public LiveData<MelleDorV2Entity> getV2(final String vin, final String groupBy) {
    final String _sql = "SELECT * FROM ecocoachingv2 WHERE vin = ? AND groupBy = ?";
    return __db.getInvalidationTracker().createLiveData(new String[] {"ecocoachingv2"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A null vin or groupBy is bound as NULL. `= NULL` is never true in SQL, so such a call
        // yields null; it does not match rows whose key is missing.
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        if (groupBy == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindText(2, groupBy);
        }
        // Column indexes are looked up by name on each run instead of being assumed from position,
        // so columns stored in a different order still map correctly. A column that is missing
        // throws here rather than letting a wrong field be read.
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfFirstTripDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "firstTripDate");
        final int _columnIndexOfGroupBy = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "groupBy");
        final int _columnIndexOfSince = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "since");
        final int _columnIndexOfTill = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "till");
        final int _columnIndexOfTripSummary = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tripSummary");
        final int _columnIndexOfProfile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "profile");
        final int _columnIndexOfOffset = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "offset");
        final int _columnIndexOfCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "count");
        final int _columnIndexOfDays = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "days");
        final int _columnIndexOfWeeks = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "weeks");
        final int _columnIndexOfMonths = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "months");
        final int _columnIndexOfTrips = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trips");
        final int _columnIndexOfAdviseStatement = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "adviseStatement");
        final int _columnIndexOfTipsContainer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tipsContainer");
        final MelleDorV2Entity _result;
        // step() is called at most once, so only the first matching row is read and any later one
        // is ignored. When no row matches, the result is null.
        if (_stmt.step()) {
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final Long _tmpFirstTripDate;
          if (_stmt.isNull(_columnIndexOfFirstTripDate)) {
            _tmpFirstTripDate = null;
          } else {
            _tmpFirstTripDate = _stmt.getLong(_columnIndexOfFirstTripDate);
          }
          final String _tmpGroupBy;
          if (_stmt.isNull(_columnIndexOfGroupBy)) {
            _tmpGroupBy = null;
          } else {
            _tmpGroupBy = _stmt.getText(_columnIndexOfGroupBy);
          }
          final Long _tmpSince;
          if (_stmt.isNull(_columnIndexOfSince)) {
            _tmpSince = null;
          } else {
            _tmpSince = _stmt.getLong(_columnIndexOfSince);
          }
          final Long _tmpTill;
          if (_stmt.isNull(_columnIndexOfTill)) {
            _tmpTill = null;
          } else {
            _tmpTill = _stmt.getLong(_columnIndexOfTill);
          }
          final TripReportModel.TripSummary _tmpTripSummary;
          final String _tmpTripSummary_raw;
          if (_stmt.isNull(_columnIndexOfTripSummary)) {
            _tmpTripSummary_raw = null;
          } else {
            _tmpTripSummary_raw = _stmt.getText(_columnIndexOfTripSummary);
          }
          // The raw text, or null, is read first and then handed to the converter even when it is
          // null. The converter alone decides what a NULL column turns into.
          _tmpTripSummary = __converters.stringToTripSummary(_tmpTripSummary_raw);
          final String _tmpProfile;
          if (_stmt.isNull(_columnIndexOfProfile)) {
            _tmpProfile = null;
          } else {
            _tmpProfile = _stmt.getText(_columnIndexOfProfile);
          }
          final Integer _tmpOffset;
          if (_stmt.isNull(_columnIndexOfOffset)) {
            _tmpOffset = null;
          } else {
            // The column holds a 64-bit value and the cast keeps only its low 32 bits. For
            // example, a stored 4294967297 reads back as 1.
            _tmpOffset = (int) (_stmt.getLong(_columnIndexOfOffset));
          }
          final Integer _tmpCount;
          if (_stmt.isNull(_columnIndexOfCount)) {
            _tmpCount = null;
          } else {
            _tmpCount = (int) (_stmt.getLong(_columnIndexOfCount));
          }
          final List<TripReportModel.TripSummary> _tmpDays;
          final String _tmpDays_raw;
          if (_stmt.isNull(_columnIndexOfDays)) {
            _tmpDays_raw = null;
          } else {
            _tmpDays_raw = _stmt.getText(_columnIndexOfDays);
          }
          _tmpDays = __converters.stringToTripSummaryList(_tmpDays_raw);
          final List<TripReportModel.TripSummary> _tmpWeeks;
          final String _tmpWeeks_raw;
          if (_stmt.isNull(_columnIndexOfWeeks)) {
            _tmpWeeks_raw = null;
          } else {
            _tmpWeeks_raw = _stmt.getText(_columnIndexOfWeeks);
          }
          _tmpWeeks = __converters.stringToTripSummaryList(_tmpWeeks_raw);
          final List<TripReportModel.TripSummary> _tmpMonths;
          final String _tmpMonths_raw;
          if (_stmt.isNull(_columnIndexOfMonths)) {
            _tmpMonths_raw = null;
          } else {
            _tmpMonths_raw = _stmt.getText(_columnIndexOfMonths);
          }
          _tmpMonths = __converters.stringToTripSummaryList(_tmpMonths_raw);
          final List<TripReportModel.TripEco> _tmpTrips;
          final String _tmpTrips_raw;
          if (_stmt.isNull(_columnIndexOfTrips)) {
            _tmpTrips_raw = null;
          } else {
            _tmpTrips_raw = _stmt.getText(_columnIndexOfTrips);
          }
          _tmpTrips = __converters.stringToTripEcoList(_tmpTrips_raw);
          final String _tmpAdviseStatement;
          if (_stmt.isNull(_columnIndexOfAdviseStatement)) {
            _tmpAdviseStatement = null;
          } else {
            _tmpAdviseStatement = _stmt.getText(_columnIndexOfAdviseStatement);
          }
          final TripReportModel.TipsContainer _tmpTipsContainer;
          final String _tmpTipsContainer_raw;
          if (_stmt.isNull(_columnIndexOfTipsContainer)) {
            _tmpTipsContainer_raw = null;
          } else {
            _tmpTipsContainer_raw = _stmt.getText(_columnIndexOfTipsContainer);
          }
          _tmpTipsContainer = __converters.stringToTipsContainer(_tmpTipsContainer_raw);
          // The 15 values are passed by position, vin first and tipsContainer last. If the
          // entity's constructor order changes, this call must change with it, or values will land
          // in the wrong fields.
          _result = new MelleDorV2Entity(_tmpVin,_tmpFirstTripDate,_tmpGroupBy,_tmpSince,_tmpTill,_tmpTripSummary,_tmpProfile,_tmpOffset,_tmpCount,_tmpDays,_tmpWeeks,_tmpMonths,_tmpTrips,_tmpAdviseStatement,_tmpTipsContainer);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // The statement is closed in finally, so it is released even when a converter or a missing
        // column throws.
        _stmt.close();
      }
    });
  }

  // Blocking one-shot read with the same SQL and mapping as getV2. The arguments `true, false`
  // take a read-only connection without a transaction. The call blocks the calling thread, and
  // MelleDorV2Dao's profile variant is built on it.
  @Override
  public MelleDorV2Entity getSyncV2(final String vin, final String groupBy) {
    final String _sql = "SELECT * FROM ecocoachingv2 WHERE vin = ? AND groupBy = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        if (groupBy == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindText(2, groupBy);
        }
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfFirstTripDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "firstTripDate");
        final int _columnIndexOfGroupBy = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "groupBy");
        final int _columnIndexOfSince = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "since");
        final int _columnIndexOfTill = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "till");
        final int _columnIndexOfTripSummary = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tripSummary");
        final int _columnIndexOfProfile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "profile");
        final int _columnIndexOfOffset = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "offset");
        final int _columnIndexOfCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "count");
        final int _columnIndexOfDays = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "days");
        final int _columnIndexOfWeeks = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "weeks");
        final int _columnIndexOfMonths = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "months");
        final int _columnIndexOfTrips = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trips");
        final int _columnIndexOfAdviseStatement = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "adviseStatement");
        final int _columnIndexOfTipsContainer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tipsContainer");
        final MelleDorV2Entity _result;
        // Same single-step rule as in the observable read: no rows give null, and several rows
        // give only the first.
        if (_stmt.step()) {
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final Long _tmpFirstTripDate;
          if (_stmt.isNull(_columnIndexOfFirstTripDate)) {
            _tmpFirstTripDate = null;
          } else {
            _tmpFirstTripDate = _stmt.getLong(_columnIndexOfFirstTripDate);
          }
          final String _tmpGroupBy;
          if (_stmt.isNull(_columnIndexOfGroupBy)) {
            _tmpGroupBy = null;
          } else {
            _tmpGroupBy = _stmt.getText(_columnIndexOfGroupBy);
          }
          final Long _tmpSince;
          if (_stmt.isNull(_columnIndexOfSince)) {
            _tmpSince = null;
          } else {
            _tmpSince = _stmt.getLong(_columnIndexOfSince);
          }
          final Long _tmpTill;
          if (_stmt.isNull(_columnIndexOfTill)) {
            _tmpTill = null;
          } else {
            _tmpTill = _stmt.getLong(_columnIndexOfTill);
          }
          final TripReportModel.TripSummary _tmpTripSummary;
          final String _tmpTripSummary_raw;
          if (_stmt.isNull(_columnIndexOfTripSummary)) {
            _tmpTripSummary_raw = null;
          } else {
            _tmpTripSummary_raw = _stmt.getText(_columnIndexOfTripSummary);
          }
          // tripSummary is one object, while days, weeks and months are lists. Each uses its own
          // converter method, so the two kinds of text are not interchangeable.
          _tmpTripSummary = __converters.stringToTripSummary(_tmpTripSummary_raw);
          final String _tmpProfile;
          if (_stmt.isNull(_columnIndexOfProfile)) {
            _tmpProfile = null;
          } else {
            _tmpProfile = _stmt.getText(_columnIndexOfProfile);
          }
          final Integer _tmpOffset;
          if (_stmt.isNull(_columnIndexOfOffset)) {
            _tmpOffset = null;
          } else {
            _tmpOffset = (int) (_stmt.getLong(_columnIndexOfOffset));
          }
          final Integer _tmpCount;
          if (_stmt.isNull(_columnIndexOfCount)) {
            _tmpCount = null;
          } else {
            _tmpCount = (int) (_stmt.getLong(_columnIndexOfCount));
          }
          final List<TripReportModel.TripSummary> _tmpDays;
          final String _tmpDays_raw;
          if (_stmt.isNull(_columnIndexOfDays)) {
            _tmpDays_raw = null;
          } else {
            _tmpDays_raw = _stmt.getText(_columnIndexOfDays);
          }
          _tmpDays = __converters.stringToTripSummaryList(_tmpDays_raw);
          final List<TripReportModel.TripSummary> _tmpWeeks;
          final String _tmpWeeks_raw;
          if (_stmt.isNull(_columnIndexOfWeeks)) {
            _tmpWeeks_raw = null;
          } else {
            _tmpWeeks_raw = _stmt.getText(_columnIndexOfWeeks);
          }
          _tmpWeeks = __converters.stringToTripSummaryList(_tmpWeeks_raw);
          final List<TripReportModel.TripSummary> _tmpMonths;
          final String _tmpMonths_raw;
          if (_stmt.isNull(_columnIndexOfMonths)) {
            _tmpMonths_raw = null;
          } else {
            _tmpMonths_raw = _stmt.getText(_columnIndexOfMonths);
          }
          _tmpMonths = __converters.stringToTripSummaryList(_tmpMonths_raw);
          final List<TripReportModel.TripEco> _tmpTrips;
          final String _tmpTrips_raw;
          if (_stmt.isNull(_columnIndexOfTrips)) {
            _tmpTrips_raw = null;
          } else {
            _tmpTrips_raw = _stmt.getText(_columnIndexOfTrips);
          }
          _tmpTrips = __converters.stringToTripEcoList(_tmpTrips_raw);
          final String _tmpAdviseStatement;
          if (_stmt.isNull(_columnIndexOfAdviseStatement)) {
            _tmpAdviseStatement = null;
          } else {
            _tmpAdviseStatement = _stmt.getText(_columnIndexOfAdviseStatement);
          }
          final TripReportModel.TipsContainer _tmpTipsContainer;
          final String _tmpTipsContainer_raw;
          if (_stmt.isNull(_columnIndexOfTipsContainer)) {
            _tmpTipsContainer_raw = null;
          } else {
            _tmpTipsContainer_raw = _stmt.getText(_columnIndexOfTipsContainer);
          }
          _tmpTipsContainer = __converters.stringToTipsContainer(_tmpTipsContainer_raw);
          _result = new MelleDorV2Entity(_tmpVin,_tmpFirstTripDate,_tmpGroupBy,_tmpSince,_tmpTill,_tmpTripSummary,_tmpProfile,_tmpOffset,_tmpCount,_tmpDays,_tmpWeeks,_tmpMonths,_tmpTrips,_tmpAdviseStatement,_tmpTipsContainer);
        } else {
          _result = null;
        }
        // Returned directly from performBlocking, so the caller gets the entity, or null, on its
        // own thread.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Writes through the shared adapter on a writable connection inside a transaction (`false,
  // true`). Because its SQL uses REPLACE, the write acts as an upsert.
  @Override
  public void insert(final MelleDorV2Entity obj) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfMelleDorV2Entity.insert(_connection, obj);
      return null;
    });
  }

  // The body is identical to insert, so insertOrUpdate behaves exactly like insert.
  @Override
  public void insertOrUpdate(final MelleDorV2Entity obj) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfMelleDorV2Entity.insert(_connection, obj);
      return null;
    });
  }

  // save runs the same adapter call too, so the three writers can be used interchangeably.
  @Override
  public void save(final MelleDorV2Entity obj) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfMelleDorV2Entity.insert(_connection, obj);
      return null;
    });
  }

  // Removes the row for one vin and one grouping. Binding NULL for either argument makes the WHERE
  // false for every row, so nothing is deleted.
  @Override
  public void delete(final String vin, final String groupBy) {
    final String _sql = "DELETE FROM ecocoachingv2 WHERE vin = ? AND groupBy = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        if (groupBy == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindText(2, groupBy);
        }
        // A single step() runs the DELETE. It yields no row, so its return value is not used.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Removes every grouping of the vehicle. For example, with rows (V1, day), (V1, week) and (V2,
  // day), a call for V1 leaves only (V2, day).
  @Override
  public void clearByVin(final String vin) {
    final String _sql = "DELETE FROM ecocoachingv2 WHERE vin = ?";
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

  // Keeps the given grouping and deletes the vehicle's other groupings; clearNonHistoricalMelledor
  // calls it with the entity's groupBy. For example, if V1 has day, week and month rows, groupBy
  // week leaves only (V1, week). Rows whose groupBy is NULL stay, because NULL != 'week' is not
  // true, and a NULL groupBy argument deletes nothing.
  @Override
  public void deleteOtherGroups(final String vin, final String groupBy) {
    final String _sql = "DELETE FROM ecocoachingv2 WHERE vin = ? AND groupBy != ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        if (groupBy == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindText(2, groupBy);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns no converter classes, so nothing has to be supplied from outside. The Converters used
  // in this class is the instance created by the field above.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
