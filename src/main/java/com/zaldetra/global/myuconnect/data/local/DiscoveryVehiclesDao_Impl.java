/*
 * Room implementation of DiscoveryVehiclesDao, written in the form Room generates: adapters built once in the
 * constructor hold the write SQL, reads run on a connection and rebuild VehicleDiscovery rows column by column
 * from the `vehicle_discovery` table that AppDatabase_Impl creates.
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
import com.zaldetra.global.myuconnect.model.DiscoveryLegalDocument;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The insert adapter and the two reads share the given RoomDatabase and one Converters instance,
 * so the text written for legal-document lists is read back by the same converter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DiscoveryVehiclesDao_Impl extends DiscoveryVehiclesDao {
  public final RoomDatabase __db;

  // The adapter is built once in the constructor and reused for each insert, with the column list
  // of createQuery.
  public final EntityInsertAdapter<VehicleDiscovery> __insertAdapterOfVehicleDiscovery;

  // The converter is created with this object and used by both bind and the reads, so writes and
  // reads here stay in step whatever text format Converters uses.
  public final Converters __converters = new Converters();

  public DiscoveryVehiclesDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfVehicleDiscovery = new EntityInsertAdapter<VehicleDiscovery>() {
      @Override
      @NonNull
      public String createQuery() {
        // The column order here fixes the bind indexes below: 1 is userid, 2 is version, and 3 and
        // 4 are the two document lists.
        return "INSERT OR REPLACE INTO `vehicle_discovery` (`userid`,`version`,`userLegalDocuments`,`userLegalDocumentsToReview`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement, @NonNull final VehicleDiscovery entity) {
        if (entity.getUserId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getUserId());
        }
        if (entity.getVersion() == null) {
          statement.bindNull(2);
        } else {
          // version is a boxed Integer widened to a 64-bit long, and a null version is kept as
          // NULL, not 0.
          statement.bindLong(2, entity.getVersion());
        }
        // The converter runs even for a null list; if it returns null the column is NULL,
        // otherwise its text is stored.
        final String _tmp3 = __converters.legalDocumentsToString(entity.getUserLegalDocuments());
        if (_tmp3 == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, _tmp3);
        }
        // The second list goes through the same converter into column 4.
        final String _tmp4 = __converters.legalDocumentsToString(entity.getUserLegalDocumentsToReview());
        if (_tmp4 == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, _tmp4);
        }
      }
    };
  }

  @Override
  public LiveData<VehicleDiscovery> getVehicleDiscovery() {
    final String _sql = "SELECT * FROM vehicle_discovery LIMIT 1";
    // The query reruns whenever vehicle_discovery is invalidated, for example after insert
    // commits, and posts the new first row or null.
    return __db.getInvalidationTracker().createLiveData(new String[] {"vehicle_discovery"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Indexes are looked up by name and a missing column throws, so the code does not rely on
        // the order of SELECT *.
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userid");
        final int _columnIndexOfVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "version");
        final int _columnIndexOfUserLegalDocuments = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userLegalDocuments");
        final int _columnIndexOfUserLegalDocumentsToReview = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userLegalDocumentsToReview");
        final VehicleDiscovery _result;
        // An empty table gives null rather than an empty object.
        if (_stmt.step()) {
          final String _tmpUserId;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _stmt.getText(_columnIndexOfUserId);
          }
          final Integer _tmpVersion;
          if (_stmt.isNull(_columnIndexOfVersion)) {
            _tmpVersion = null;
          } else {
            // The cast narrows the stored long to int, so 2147483648 would read back as
            // -2147483648.
            _tmpVersion = (int) (_stmt.getLong(_columnIndexOfVersion));
          }
          final List<DiscoveryLegalDocument> _tmpUserLegalDocuments;
          final String _tmpUserLegalDocuments_raw;
          if (_stmt.isNull(_columnIndexOfUserLegalDocuments)) {
            _tmpUserLegalDocuments_raw = null;
          } else {
            _tmpUserLegalDocuments_raw = _stmt.getText(_columnIndexOfUserLegalDocuments);
          }
          // A NULL column reaches the converter as null, and what list, if any, comes back depends
          // on Converters.
          _tmpUserLegalDocuments = __converters.stringToLegalDocuments(_tmpUserLegalDocuments_raw);
          final List<DiscoveryLegalDocument> _tmpUserLegalDocumentsToReview;
          final String _tmpUserLegalDocumentsToReview_raw;
          if (_stmt.isNull(_columnIndexOfUserLegalDocumentsToReview)) {
            _tmpUserLegalDocumentsToReview_raw = null;
          } else {
            _tmpUserLegalDocumentsToReview_raw = _stmt.getText(_columnIndexOfUserLegalDocumentsToReview);
          }
          _tmpUserLegalDocumentsToReview = __converters.stringToLegalDocuments(_tmpUserLegalDocumentsToReview_raw);
          // The constructor arguments follow VehicleDiscovery's order: user id, version,
          // documents, then documents to review.
          _result = new VehicleDiscovery(_tmpUserId,_tmpVersion,_tmpUserLegalDocuments,_tmpUserLegalDocumentsToReview);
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
  public VehicleDiscovery getVehicleDiscoverySync() {
    final String _sql = "SELECT * FROM vehicle_discovery LIMIT 1";
    // This read is read-only, outside a transaction and blocks the calling thread. Its body
    // repeats the decoding of getVehicleDiscovery, so a column change must be made in both.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userid");
        final int _columnIndexOfVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "version");
        final int _columnIndexOfUserLegalDocuments = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userLegalDocuments");
        final int _columnIndexOfUserLegalDocumentsToReview = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userLegalDocumentsToReview");
        final VehicleDiscovery _result;
        // Only the first row is read, and step() returning false means there is no row and the
        // result is null.
        if (_stmt.step()) {
          final String _tmpUserId;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _stmt.getText(_columnIndexOfUserId);
          }
          final Integer _tmpVersion;
          if (_stmt.isNull(_columnIndexOfVersion)) {
            _tmpVersion = null;
          } else {
            // The int is narrowed the same way as in the LiveData read.
            _tmpVersion = (int) (_stmt.getLong(_columnIndexOfVersion));
          }
          final List<DiscoveryLegalDocument> _tmpUserLegalDocuments;
          final String _tmpUserLegalDocuments_raw;
          if (_stmt.isNull(_columnIndexOfUserLegalDocuments)) {
            _tmpUserLegalDocuments_raw = null;
          } else {
            _tmpUserLegalDocuments_raw = _stmt.getText(_columnIndexOfUserLegalDocuments);
          }
          _tmpUserLegalDocuments = __converters.stringToLegalDocuments(_tmpUserLegalDocuments_raw);
          final List<DiscoveryLegalDocument> _tmpUserLegalDocumentsToReview;
          final String _tmpUserLegalDocumentsToReview_raw;
          if (_stmt.isNull(_columnIndexOfUserLegalDocumentsToReview)) {
            _tmpUserLegalDocumentsToReview_raw = null;
          } else {
            _tmpUserLegalDocumentsToReview_raw = _stmt.getText(_columnIndexOfUserLegalDocumentsToReview);
          }
          _tmpUserLegalDocumentsToReview = __converters.stringToLegalDocuments(_tmpUserLegalDocumentsToReview_raw);
          _result = new VehicleDiscovery(_tmpUserId,_tmpVersion,_tmpUserLegalDocuments,_tmpUserLegalDocumentsToReview);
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
  public void insert(final VehicleDiscovery obj) {
    // The write is writable and inside a transaction, and its commit invalidates
    // vehicle_discovery, which reruns any active getVehicleDiscovery LiveData.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfVehicleDiscovery.insert(_connection, obj);
      return null;
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
