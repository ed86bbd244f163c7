/*
 * Room implementation of VehicleDao, written in the form Room generates: adapters built once in the
 * constructor hold the write SQL, reads run on a connection and rebuild Vehicle rows column by column
 * from the `vehicle` table that AppDatabase_Impl creates.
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
import com.fca.myconnect.utils.PrivacyMode;
import com.zaldetra.global.myuconnect.model.DiscoveryLegalDocument;
import com.zaldetra.global.myuconnect.model.LastLocationResponse;
import com.zaldetra.global.myuconnect.model.VehicleConsents;
import com.zaldetra.global.myuconnect.model.VehiclesServices;
import com.zaldetra.global.myuconnect.model.csl.CslProvider;
import com.zaldetra.global.myuconnect.model.enrollment.TermsAndConditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements each abstract query and insert that VehicleDao declares. The Kotlin helpers there
 * that wrap results in VehicleDetails, and the two consent updates, are inherited as they are, and
 * they reach the database only through these overrides. The table's column list appears in three
 * places: the insert SQL, the bind positions and the column lookups in each read. All three must
 * stay in step with Vehicle's properties.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VehicleDao_Impl extends VehicleDao {
  // The database that every method runs against. Writes and one-shot reads pass it to
  // DBUtil.performBlocking, and the two LiveData reads register with its invalidation tracker, so
  // they run again after writes to `vehicle`.
  public final RoomDatabase __db;

  // Shared by all three insert methods, so the single-object insert and the list inserts use
  // exactly the same statement text and binding. It keeps no state between calls beyond that text
  // and the binding rule for one Vehicle.
  public final EntityInsertAdapter<Vehicle> __insertAdapterOfVehicle;

  // One Converters instance serves every read and write in this class. It turns the nested
  // properties (location, services, terms, CSL provider, channel features, legal documents and
  // consents) into column values and back. It is created here with a plain constructor, so the
  // database builder does not have to supply it.
  public final Converters __converters = new Converters();

  // Needs the open RoomDatabase that holds the `vehicle` table. Nothing is queried here; only the
  // insert adapter is set up, so building the DAO does not touch the database.
  public VehicleDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter supplies two things: the SQL text, and how to fill its 39 placeholders
    // from one Vehicle. EntityInsertAdapter prepares the statement and calls bind for each entity
    // it is given.
    this.__insertAdapterOfVehicle = new EntityInsertAdapter<Vehicle>() {
      // Returns the same text on every call. Each column has one placeholder, in the same order
      // that bind fills them.
      @Override
      @NonNull
      public String createQuery() {
        // INSERT OR REPLACE turns every insert into an upsert keyed on the primary key vin. When a
        // row with that VIN already exists, SQLite removes it and inserts the new one, so all 39
        // columns take the new object's values and nothing from the old row survives. The column
        // order here fixes the bind positions: vin is 1, userid is 2, and so on up to version at
        // 39.
        return "INSERT OR REPLACE INTO `vehicle` (`vin`,`userid`,`regStatus`,`customerRegStatus`,`color`,`year`,`navEnabledHU`,`radio`,`market`,`soldRegion`,`language`,`modelDescription`,`fuelType`,`nickname`,`model`,`make`,`subMake`,`sdp`,`regTimestamp`,`lastLocationResponse`,`discoveryTimestamp`,`privacyMode`,`services`,`svlaStatus`,`tc`,`enrollmentStatus`,`tcuType`,`vehicleType`,`connectorType`,`cslProvider`,`brandCode`,`concentEngieAccept`,`channelFeatures`,`vehicleLegalDocuments`,`vehicleLegalDocumentsToReview`,`consents`,`isPIMSVehicle`,`vehicleImageURL`,`version`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the placeholders by position for one entity. A null nullable property binds SQL
      // NULL. A boolean becomes 1 or 0. The privacyMode enum is stored by its constant name.
      // Nested objects go through Converters, and a null result from a converter is also stored as
      // NULL.
      @Override
      public void bind(@NonNull final SQLiteStatement statement, @NonNull final Vehicle entity) {
        // Position 1, vin, is the primary key that the REPLACE conflict is detected on. Two
        // objects with the same VIN therefore end up as one row, holding whichever one was bound
        // last.
        if (entity.getVin() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getVin());
        }
        // Position 2 is userid, the column used by the foreign key to vehicle_discovery. It is
        // stored exactly as held by the object; the response constructor takes it from its caller,
        // not from the response.
        if (entity.getUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getUserId());
        }
        if (entity.getRegStatus() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getRegStatus());
        }
        if (entity.getCustomerRegStatus() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getCustomerRegStatus());
        }
        if (entity.getColor() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getColor());
        }
        // A nullable Integer. A null year is stored as NULL rather than 0, so an unknown year
        // stays distinct from a real one. Otherwise the Integer is unboxed and widened to a long.
        if (entity.getYear() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getYear());
        }
        // A nullable Boolean kept as three states: null is NULL, true is 1 and false is 0. The
        // reads turn any non-zero number back into true.
        if (entity.getNavEnabledHU() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getNavEnabledHU() ? 1 : 0);
        }
        if (entity.getRadio() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getRadio());
        }
        if (entity.getMarket() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getMarket());
        }
        if (entity.getSoldRegion() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getSoldRegion());
        }
        if (entity.getLanguage() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getLanguage());
        }
        if (entity.getModelDescription() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getModelDescription());
        }
        if (entity.getFuelType() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getFuelType());
        }
        // The nickname is stored as given. The blank-to-model fallback of nicknameOrModel lives
        // only in Vehicle, so a blank nickname is stored as blank text and the fallback is applied
        // each time the property is read.
        if (entity.getNickname() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getNickname());
        }
        if (entity.getModel() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getModel());
        }
        if (entity.getMake() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getMake());
        }
        // subMake is stored even when blank. subMakeOrMake in Vehicle decides when make is shown
        // instead; the table keeps both values unchanged.
        if (entity.getSubMake() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getSubMake());
        }
        if (entity.getSdp() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getSdp());
        }
        if (entity.getRegTimestamp() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getRegTimestamp());
        }
        // location is the property that @ColumnInfo maps to the column lastLocationResponse.
        // lastLocationResponseToString turns the whole LastLocationResponse into one text value at
        // position 20, and a null result is stored as NULL.
        final String _tmp20 = __converters.lastLocationResponseToString(entity.getLocation());
        if (_tmp20 == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, _tmp20);
        }
        // discoveryTimestamp is a primitive long, so there is no null branch and it is always
        // written. An object read from the table and stored again writes back the value it was
        // read with. The original discovery time therefore survives an update unless the property
        // was changed in memory.
        statement.bindLong(21, entity.getDiscoveryTimestamp());
        if (entity.getPrivacyMode() == null) {
          statement.bindNull(22);
        } else {
          // The enum is stored by name(), and every read rebuilds it with PrivacyMode.valueOf.
          // Renaming a constant means rows written under the old name fail to load with an
          // IllegalArgumentException. Adding or reordering constants does not affect stored rows.
          statement.bindText(22, entity.getPrivacyMode().name());
        }
        // services, an ArrayList of VehiclesServices, is flattened into one text column. The whole
        // list is rewritten on every insert, so changing one service means storing the whole
        // vehicle again.
        final String _tmp23 = __converters.vehiclesServicesToString(entity.getServices());
        if (_tmp23 == null) {
          statement.bindNull(23);
        } else {
          statement.bindText(23, _tmp23);
        }
        // svlaStatus uses the same 1/0/NULL encoding as navEnabledHU, and NULL means no status was
        // set on the object.
        if (entity.getSvlaStatus() == null) {
          statement.bindNull(24);
        } else {
          statement.bindLong(24, entity.getSvlaStatus() ? 1 : 0);
        }
        // The terms-and-conditions object becomes one text value at position 25 through
        // termsAndConditionsToString. The reads reverse it with stringToTermsAndConditions.
        final String _tmp25 = __converters.termsAndConditionsToString(entity.getTc());
        if (_tmp25 == null) {
          statement.bindNull(25);
        } else {
          statement.bindText(25, _tmp25);
        }
        if (entity.getEnrollmentStatus() == null) {
          statement.bindNull(26);
        } else {
          statement.bindText(26, entity.getEnrollmentStatus());
        }
        if (entity.getTcuType() == null) {
          statement.bindNull(27);
        } else {
          statement.bindText(27, entity.getTcuType());
        }
        if (entity.getVehicleType() == null) {
          statement.bindNull(28);
        } else {
          statement.bindText(28, entity.getVehicleType());
        }
        // connectorType is already an Int in Vehicle, so it is bound as is, with no converter. The
        // stored number is whatever ordinal the object carried, and the reads hand the same number
        // back without turning it into an enum.
        if (entity.getConnectorType() == null) {
          statement.bindNull(29);
        } else {
          statement.bindLong(29, entity.getConnectorType());
        }
        // cslProvider is the one nested value stored as a number. fromCslProvider returns an
        // Integer, and a null result is stored as NULL at position 30.
        final Integer _tmp30 = __converters.fromCslProvider(entity.getCslProvider());
        if (_tmp30 == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, _tmp30);
        }
        if (entity.getBrandCode() == null) {
          statement.bindNull(31);
        } else {
          statement.bindText(31, entity.getBrandCode());
        }
        if (entity.getConcentEngieAccept() == null) {
          statement.bindNull(32);
        } else {
          statement.bindLong(32, entity.getConcentEngieAccept() ? 1 : 0);
        }
        // The list of channel-feature strings becomes one text value at position 33. The reads
        // reverse it with stringToStringList.
        final String _tmp33 = __converters.stringListToString(entity.getChannelFeatures());
        if (_tmp33 == null) {
          statement.bindNull(33);
        } else {
          statement.bindText(33, _tmp33);
        }
        // Both legal-document lists use the same pair of converters: legalDocumentsToString here,
        // and stringToLegalDocuments in the reads, at positions 34 and 35. A change to how
        // documents are encoded therefore affects both columns at once.
        final String _tmp34 = __converters.legalDocumentsToString(entity.getVehicleLegalDocuments());
        if (_tmp34 == null) {
          statement.bindNull(34);
        } else {
          statement.bindText(34, _tmp34);
        }
        final String _tmp35 = __converters.legalDocumentsToString(entity.getVehicleLegalDocumentsToReview());
        if (_tmp35 == null) {
          statement.bindNull(35);
        } else {
          statement.bindText(35, _tmp35);
        }
        // All consents sit in one text column. VehicleDao's consent updates therefore read the
        // whole Vehicle, change the nested status in memory and insert it again. That REPLACE
        // rewrites every column of the row, not only consents.
        final String _tmp36 = __converters.vehicleConsentsToString(entity.getConsents());
        if (_tmp36 == null) {
          statement.bindNull(36);
        } else {
          statement.bindText(36, _tmp36);
        }
        // isPIMSVehicle is a primitive boolean that defaults to false in Vehicle, so it is always
        // stored as 1 or 0 and never as NULL.
        statement.bindLong(37, entity.isPIMSVehicle() ? 1 : 0);
        if (entity.getVehicleImageURL() == null) {
          statement.bindNull(38);
        } else {
          statement.bindText(38, entity.getVehicleImageURL());
        }
        // version, at position 39, is the last column and matches the 39th placeholder. A new
        // column needs a name in the SQL, a placeholder and a bind call, all at the same position.
        if (entity.getVersion() == null) {
          statement.bindNull(39);
        } else {
          statement.bindLong(39, entity.getVersion());
        }
      }
    };
  }

  // Writes the whole list in one write transaction: performBlocking is called with read-only false
  // and transaction true, and it blocks the calling thread until it finishes. If any row throws,
  // the transaction does not commit, and no part of the list is stored.
  @Override
  public void insert(final List<Vehicle> obj) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Rows are written in list order. When the list holds two objects with the same VIN, the
      // later one is the row that remains. An empty list writes nothing.
      __insertAdapterOfVehicle.insert(_connection, obj);
      // The block has to return a value, and null stands for no result.
      return null;
    });
  }

  // Uses the same SQL as the list insert, so this is a full replace, not a field update. For an
  // existing VIN, every column takes this object's value, nulls included. Example: storing a
  // Vehicle whose nickname is null over a row whose nickname was "Family car" leaves nickname
  // NULL.
  @Override
  public void insertOrUpdate(final Vehicle obj) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfVehicle.insert(_connection, obj);
      return null;
    });
  }

  // Has the same effect as insert(List). Both overloads exist because VehicleDao declares both,
  // and each one runs its list in a single transaction.
  @Override
  public void insertOrUpdate(final List<Vehicle> obj) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfVehicle.insert(_connection, obj);
      return null;
    });
  }

  // A one-shot lookup by primary key on the calling thread, returning the single matching Vehicle
  // or null. VehicleDao's selectVehicle, getVehicleDetailsByVin and both consent updates build on
  // this method.
  @Override
  public Vehicle getVehicleByVinSync(final String vin) {
    final String _sql = "SELECT * FROM vehicle WHERE vin = ?";
    // Runs read-only and outside a transaction (true, false), because it only executes a SELECT.
    // It still blocks until the row is built.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // The statement is prepared on the connection given to the block, and it is closed in
      // finally before the block returns.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A null vin is bound as SQL NULL. `vin = NULL` is never true in SQL, so a null argument
        // always finds no row, and the method returns null instead of failing.
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        // Columns are looked up by name because SELECT * returns them in the table's own order,
        // which need not match the insert order above. getColumnIndexOrThrow throws when a column
        // is absent, so a table lacking one of these columns fails here instead of reading the
        // wrong data.
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userid");
        final int _columnIndexOfRegStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "regStatus");
        final int _columnIndexOfCustomerRegStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "customerRegStatus");
        final int _columnIndexOfColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color");
        final int _columnIndexOfYear = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "year");
        final int _columnIndexOfNavEnabledHU = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "navEnabledHU");
        final int _columnIndexOfRadio = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "radio");
        final int _columnIndexOfMarket = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "market");
        final int _columnIndexOfSoldRegion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "soldRegion");
        final int _columnIndexOfLanguage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "language");
        final int _columnIndexOfModelDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modelDescription");
        final int _columnIndexOfFuelType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fuelType");
        final int _columnIndexOfNickname = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nickname");
        final int _columnIndexOfModel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "model");
        final int _columnIndexOfMake = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "make");
        final int _columnIndexOfSubMake = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subMake");
        final int _columnIndexOfSdp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sdp");
        final int _columnIndexOfRegTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "regTimestamp");
        // The property is location, but @ColumnInfo on Vehicle names the column
        // lastLocationResponse, so the lookup uses the column name.
        final int _columnIndexOfLocation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastLocationResponse");
        final int _columnIndexOfDiscoveryTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discoveryTimestamp");
        final int _columnIndexOfPrivacyMode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "privacyMode");
        final int _columnIndexOfServices = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "services");
        final int _columnIndexOfSvlaStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "svlaStatus");
        final int _columnIndexOfTc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tc");
        final int _columnIndexOfEnrollmentStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "enrollmentStatus");
        final int _columnIndexOfTcuType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tcuType");
        final int _columnIndexOfVehicleType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vehicleType");
        final int _columnIndexOfConnectorType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "connectorType");
        final int _columnIndexOfCslProvider = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cslProvider");
        final int _columnIndexOfBrandCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "brandCode");
        final int _columnIndexOfConcentEngieAccept = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "concentEngieAccept");
        final int _columnIndexOfChannelFeatures = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "channelFeatures");
        final int _columnIndexOfVehicleLegalDocuments = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vehicleLegalDocuments");
        final int _columnIndexOfVehicleLegalDocumentsToReview = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vehicleLegalDocumentsToReview");
        final int _columnIndexOfConsents = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "consents");
        final int _columnIndexOfIsPIMSVehicle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPIMSVehicle");
        final int _columnIndexOfVehicleImageURL = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vehicleImageURL");
        final int _columnIndexOfVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "version");
        final Vehicle _result;
        // vin is the primary key, so at most one row can match and a single step is enough. When
        // no row matches, the result is null.
        if (_stmt.step()) {
          final String _tmpVin;
          // Each nullable column is read behind an isNull check, so SQL NULL comes back as null.
          // The temporaries all feed the constructor call after the last column.
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final String _tmpUserId;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _stmt.getText(_columnIndexOfUserId);
          }
          final String _tmpRegStatus;
          if (_stmt.isNull(_columnIndexOfRegStatus)) {
            _tmpRegStatus = null;
          } else {
            _tmpRegStatus = _stmt.getText(_columnIndexOfRegStatus);
          }
          final String _tmpCustomerRegStatus;
          if (_stmt.isNull(_columnIndexOfCustomerRegStatus)) {
            _tmpCustomerRegStatus = null;
          } else {
            _tmpCustomerRegStatus = _stmt.getText(_columnIndexOfCustomerRegStatus);
          }
          final String _tmpColor;
          if (_stmt.isNull(_columnIndexOfColor)) {
            _tmpColor = null;
          } else {
            _tmpColor = _stmt.getText(_columnIndexOfColor);
          }
          final Integer _tmpYear;
          if (_stmt.isNull(_columnIndexOfYear)) {
            _tmpYear = null;
          } else {
            // The stored INTEGER is read as a long and cast to int, which keeps its low 32 bits.
            // Years written through this DAO come from an Int, so they fit.
            _tmpYear = (int) (_stmt.getLong(_columnIndexOfYear));
          }
          final Boolean _tmpNavEnabledHU;
          if (_stmt.isNull(_columnIndexOfNavEnabledHU)) {
            _tmpNavEnabledHU = null;
          } else {
            // Any non-zero value reads as true: 1 gives true and 0 gives false. NULL was already
            // turned into null by the check above.
            _tmpNavEnabledHU = _stmt.getLong(_columnIndexOfNavEnabledHU) != 0;
          }
          final String _tmpRadio;
          if (_stmt.isNull(_columnIndexOfRadio)) {
            _tmpRadio = null;
          } else {
            _tmpRadio = _stmt.getText(_columnIndexOfRadio);
          }
          final String _tmpMarket;
          if (_stmt.isNull(_columnIndexOfMarket)) {
            _tmpMarket = null;
          } else {
            _tmpMarket = _stmt.getText(_columnIndexOfMarket);
          }
          final String _tmpSoldRegion;
          if (_stmt.isNull(_columnIndexOfSoldRegion)) {
            _tmpSoldRegion = null;
          } else {
            _tmpSoldRegion = _stmt.getText(_columnIndexOfSoldRegion);
          }
          final String _tmpLanguage;
          if (_stmt.isNull(_columnIndexOfLanguage)) {
            _tmpLanguage = null;
          } else {
            _tmpLanguage = _stmt.getText(_columnIndexOfLanguage);
          }
          final String _tmpModelDescription;
          if (_stmt.isNull(_columnIndexOfModelDescription)) {
            _tmpModelDescription = null;
          } else {
            _tmpModelDescription = _stmt.getText(_columnIndexOfModelDescription);
          }
          final String _tmpFuelType;
          if (_stmt.isNull(_columnIndexOfFuelType)) {
            _tmpFuelType = null;
          } else {
            _tmpFuelType = _stmt.getText(_columnIndexOfFuelType);
          }
          final String _tmpNickname;
          if (_stmt.isNull(_columnIndexOfNickname)) {
            _tmpNickname = null;
          } else {
            _tmpNickname = _stmt.getText(_columnIndexOfNickname);
          }
          final String _tmpModel;
          if (_stmt.isNull(_columnIndexOfModel)) {
            _tmpModel = null;
          } else {
            _tmpModel = _stmt.getText(_columnIndexOfModel);
          }
          final String _tmpMake;
          if (_stmt.isNull(_columnIndexOfMake)) {
            _tmpMake = null;
          } else {
            _tmpMake = _stmt.getText(_columnIndexOfMake);
          }
          final String _tmpSubMake;
          if (_stmt.isNull(_columnIndexOfSubMake)) {
            _tmpSubMake = null;
          } else {
            _tmpSubMake = _stmt.getText(_columnIndexOfSubMake);
          }
          final String _tmpSdp;
          if (_stmt.isNull(_columnIndexOfSdp)) {
            _tmpSdp = null;
          } else {
            _tmpSdp = _stmt.getText(_columnIndexOfSdp);
          }
          final String _tmpRegTimestamp;
          if (_stmt.isNull(_columnIndexOfRegTimestamp)) {
            _tmpRegTimestamp = null;
          } else {
            _tmpRegTimestamp = _stmt.getText(_columnIndexOfRegTimestamp);
          }
          final LastLocationResponse _tmpLocation;
          final String _tmpLocation_raw;
          if (_stmt.isNull(_columnIndexOfLocation)) {
            _tmpLocation_raw = null;
          } else {
            _tmpLocation_raw = _stmt.getText(_columnIndexOfLocation);
          }
          // The converter receives the raw text, or null when the column is NULL, and decides by
          // itself what location becomes. Every nested field below follows the same
          // raw-then-convert pattern.
          _tmpLocation = __converters.stringToLastLocationResponse(_tmpLocation_raw);
          final long _tmpDiscoveryTimestamp;
          // Read without a null check because the property is a primitive long. The stored
          // millisecond value comes back unchanged, so saving the object again keeps the original
          // discovery time.
          _tmpDiscoveryTimestamp = _stmt.getLong(_columnIndexOfDiscoveryTimestamp);
          final PrivacyMode _tmpPrivacyMode;
          if (_stmt.isNull(_columnIndexOfPrivacyMode)) {
            _tmpPrivacyMode = null;
          } else {
            // valueOf needs the exact stored constant name. A name that PrivacyMode no longer has
            // throws IllegalArgumentException, which leaves this method after finally has closed
            // the statement.
            _tmpPrivacyMode = PrivacyMode.valueOf(_stmt.getText(_columnIndexOfPrivacyMode));
          }
          final ArrayList<VehiclesServices> _tmpServices;
          final String _tmpServices_raw;
          if (_stmt.isNull(_columnIndexOfServices)) {
            _tmpServices_raw = null;
          } else {
            _tmpServices_raw = _stmt.getText(_columnIndexOfServices);
          }
          // The converter has to produce the ArrayList type the property declares, because the
          // constructor parameter is an ArrayList and not just a List.
          _tmpServices = __converters.stringToVehiclesServices(_tmpServices_raw);
          final Boolean _tmpSvlaStatus;
          if (_stmt.isNull(_columnIndexOfSvlaStatus)) {
            _tmpSvlaStatus = null;
          } else {
            _tmpSvlaStatus = _stmt.getLong(_columnIndexOfSvlaStatus) != 0;
          }
          final TermsAndConditions _tmpTc;
          final String _tmpTc_raw;
          if (_stmt.isNull(_columnIndexOfTc)) {
            _tmpTc_raw = null;
          } else {
            _tmpTc_raw = _stmt.getText(_columnIndexOfTc);
          }
          _tmpTc = __converters.stringToTermsAndConditions(_tmpTc_raw);
          final String _tmpEnrollmentStatus;
          if (_stmt.isNull(_columnIndexOfEnrollmentStatus)) {
            _tmpEnrollmentStatus = null;
          } else {
            _tmpEnrollmentStatus = _stmt.getText(_columnIndexOfEnrollmentStatus);
          }
          final String _tmpTcuType;
          if (_stmt.isNull(_columnIndexOfTcuType)) {
            _tmpTcuType = null;
          } else {
            _tmpTcuType = _stmt.getText(_columnIndexOfTcuType);
          }
          final String _tmpVehicleType;
          if (_stmt.isNull(_columnIndexOfVehicleType)) {
            _tmpVehicleType = null;
          } else {
            _tmpVehicleType = _stmt.getText(_columnIndexOfVehicleType);
          }
          final Integer _tmpConnectorType;
          if (_stmt.isNull(_columnIndexOfConnectorType)) {
            _tmpConnectorType = null;
          } else {
            // connectorType comes back as the stored ordinal number, not as an enum constant.
            _tmpConnectorType = (int) (_stmt.getLong(_columnIndexOfConnectorType));
          }
          final CslProvider _tmpCslProvider;
          final Integer _tmpCslProvider_raw;
          if (_stmt.isNull(_columnIndexOfCslProvider)) {
            _tmpCslProvider_raw = null;
          } else {
            _tmpCslProvider_raw = (int) (_stmt.getLong(_columnIndexOfCslProvider));
          }
          // toCslProvider maps the stored Integer, or null, back to a CslProvider. It is the
          // counterpart of fromCslProvider in the binder.
          _tmpCslProvider = __converters.toCslProvider(_tmpCslProvider_raw);
          final String _tmpBrandCode;
          if (_stmt.isNull(_columnIndexOfBrandCode)) {
            _tmpBrandCode = null;
          } else {
            _tmpBrandCode = _stmt.getText(_columnIndexOfBrandCode);
          }
          final Boolean _tmpConcentEngieAccept;
          if (_stmt.isNull(_columnIndexOfConcentEngieAccept)) {
            _tmpConcentEngieAccept = null;
          } else {
            _tmpConcentEngieAccept = _stmt.getLong(_columnIndexOfConcentEngieAccept) != 0;
          }
          final List<String> _tmpChannelFeatures;
          final String _tmpChannelFeatures_raw;
          if (_stmt.isNull(_columnIndexOfChannelFeatures)) {
            _tmpChannelFeatures_raw = null;
          } else {
            _tmpChannelFeatures_raw = _stmt.getText(_columnIndexOfChannelFeatures);
          }
          _tmpChannelFeatures = __converters.stringToStringList(_tmpChannelFeatures_raw);
          final List<DiscoveryLegalDocument> _tmpVehicleLegalDocuments;
          final String _tmpVehicleLegalDocuments_raw;
          if (_stmt.isNull(_columnIndexOfVehicleLegalDocuments)) {
            _tmpVehicleLegalDocuments_raw = null;
          } else {
            _tmpVehicleLegalDocuments_raw = _stmt.getText(_columnIndexOfVehicleLegalDocuments);
          }
          // The two legal-document columns are decoded separately with the same converter, so a
          // NULL in one has no effect on the other.
          _tmpVehicleLegalDocuments = __converters.stringToLegalDocuments(_tmpVehicleLegalDocuments_raw);
          final List<DiscoveryLegalDocument> _tmpVehicleLegalDocumentsToReview;
          final String _tmpVehicleLegalDocumentsToReview_raw;
          if (_stmt.isNull(_columnIndexOfVehicleLegalDocumentsToReview)) {
            _tmpVehicleLegalDocumentsToReview_raw = null;
          } else {
            _tmpVehicleLegalDocumentsToReview_raw = _stmt.getText(_columnIndexOfVehicleLegalDocumentsToReview);
          }
          _tmpVehicleLegalDocumentsToReview = __converters.stringToLegalDocuments(_tmpVehicleLegalDocumentsToReview_raw);
          final VehicleConsents _tmpConsents;
          final String _tmpConsents_raw;
          if (_stmt.isNull(_columnIndexOfConsents)) {
            _tmpConsents_raw = null;
          } else {
            _tmpConsents_raw = _stmt.getText(_columnIndexOfConsents);
          }
          _tmpConsents = __converters.stringToVehicleConsents(_tmpConsents_raw);
          final boolean _tmpIsPIMSVehicle;
          // isPIMSVehicle has no null branch, which matches the binder always writing 1 or 0.
          _tmpIsPIMSVehicle = _stmt.getLong(_columnIndexOfIsPIMSVehicle) != 0;
          final String _tmpVehicleImageURL;
          if (_stmt.isNull(_columnIndexOfVehicleImageURL)) {
            _tmpVehicleImageURL = null;
          } else {
            _tmpVehicleImageURL = _stmt.getText(_columnIndexOfVehicleImageURL);
          }
          final Integer _tmpVersion;
          if (_stmt.isNull(_columnIndexOfVersion)) {
            _tmpVersion = null;
          } else {
            _tmpVersion = (int) (_stmt.getLong(_columnIndexOfVersion));
          }
          // The 39 temporaries are passed in Vehicle's primary-constructor order. Vehicle's
          // default values (the current time, false) therefore never apply on a read, and each
          // property comes from the row as stored.
          _result = new Vehicle(_tmpVin,_tmpUserId,_tmpRegStatus,_tmpCustomerRegStatus,_tmpColor,_tmpYear,_tmpNavEnabledHU,_tmpRadio,_tmpMarket,_tmpSoldRegion,_tmpLanguage,_tmpModelDescription,_tmpFuelType,_tmpNickname,_tmpModel,_tmpMake,_tmpSubMake,_tmpSdp,_tmpRegTimestamp,_tmpLocation,_tmpDiscoveryTimestamp,_tmpPrivacyMode,_tmpServices,_tmpSvlaStatus,_tmpTc,_tmpEnrollmentStatus,_tmpTcuType,_tmpVehicleType,_tmpConnectorType,_tmpCslProvider,_tmpBrandCode,_tmpConcentEngieAccept,_tmpChannelFeatures,_tmpVehicleLegalDocuments,_tmpVehicleLegalDocumentsToReview,_tmpConsents,_tmpIsPIMSVehicle,_tmpVehicleImageURL,_tmpVersion);
        } else {
          // No row with this VIN, including the null-VIN case, gives null. VehicleDao turns that
          // into null from selectVehicle and an empty list from getVehicleDetailsByVin.
          _result = null;
        }
        return _result;
      } finally {
        // Closing in finally releases the statement whether the row was built or a lookup, a
        // converter or valueOf threw.
        _stmt.close();
      }
    });
  }

  // The observable form of the lookup by VIN. The query runs when the LiveData becomes active and
  // again after each write to `vehicle` seen by the invalidation tracker, and each run emits the
  // current Vehicle or null. The tracker works at table level, so a write for another VIN also
  // causes a rerun, and observers can receive the same vehicle again unchanged.
  @Override
  public LiveData<Vehicle> getVehicleDetails(final String vin) {
    final String _sql = "SELECT * FROM vehicle WHERE vin = ?";
    // The array names the tables to watch. Only `vehicle` is read, so it is the only table listed.
    // The false argument runs the block outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"vehicle"}, false, (_connection) -> {
      // The block prepares a new statement each time it runs, so nothing carries over from a
      // previous run. Its body matches the one-shot lookup above.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        // Column indexes are resolved on every run, not kept between runs, so they always match
        // the statement in hand.
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userid");
        final int _columnIndexOfRegStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "regStatus");
        final int _columnIndexOfCustomerRegStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "customerRegStatus");
        final int _columnIndexOfColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color");
        final int _columnIndexOfYear = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "year");
        final int _columnIndexOfNavEnabledHU = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "navEnabledHU");
        final int _columnIndexOfRadio = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "radio");
        final int _columnIndexOfMarket = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "market");
        final int _columnIndexOfSoldRegion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "soldRegion");
        final int _columnIndexOfLanguage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "language");
        final int _columnIndexOfModelDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modelDescription");
        final int _columnIndexOfFuelType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fuelType");
        final int _columnIndexOfNickname = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nickname");
        final int _columnIndexOfModel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "model");
        final int _columnIndexOfMake = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "make");
        final int _columnIndexOfSubMake = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subMake");
        final int _columnIndexOfSdp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sdp");
        final int _columnIndexOfRegTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "regTimestamp");
        final int _columnIndexOfLocation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastLocationResponse");
        final int _columnIndexOfDiscoveryTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discoveryTimestamp");
        final int _columnIndexOfPrivacyMode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "privacyMode");
        final int _columnIndexOfServices = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "services");
        final int _columnIndexOfSvlaStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "svlaStatus");
        final int _columnIndexOfTc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tc");
        final int _columnIndexOfEnrollmentStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "enrollmentStatus");
        final int _columnIndexOfTcuType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tcuType");
        final int _columnIndexOfVehicleType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vehicleType");
        final int _columnIndexOfConnectorType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "connectorType");
        final int _columnIndexOfCslProvider = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cslProvider");
        final int _columnIndexOfBrandCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "brandCode");
        final int _columnIndexOfConcentEngieAccept = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "concentEngieAccept");
        final int _columnIndexOfChannelFeatures = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "channelFeatures");
        final int _columnIndexOfVehicleLegalDocuments = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vehicleLegalDocuments");
        final int _columnIndexOfVehicleLegalDocumentsToReview = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vehicleLegalDocumentsToReview");
        final int _columnIndexOfConsents = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "consents");
        final int _columnIndexOfIsPIMSVehicle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPIMSVehicle");
        final int _columnIndexOfVehicleImageURL = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vehicleImageURL");
        final int _columnIndexOfVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "version");
        final Vehicle _result;
        // One step is enough because vin is unique. With no row the LiveData emits null, which is
        // also what observers receive after the vehicle is deleted.
        if (_stmt.step()) {
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final String _tmpUserId;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _stmt.getText(_columnIndexOfUserId);
          }
          final String _tmpRegStatus;
          if (_stmt.isNull(_columnIndexOfRegStatus)) {
            _tmpRegStatus = null;
          } else {
            _tmpRegStatus = _stmt.getText(_columnIndexOfRegStatus);
          }
          final String _tmpCustomerRegStatus;
          if (_stmt.isNull(_columnIndexOfCustomerRegStatus)) {
            _tmpCustomerRegStatus = null;
          } else {
            _tmpCustomerRegStatus = _stmt.getText(_columnIndexOfCustomerRegStatus);
          }
          final String _tmpColor;
          if (_stmt.isNull(_columnIndexOfColor)) {
            _tmpColor = null;
          } else {
            _tmpColor = _stmt.getText(_columnIndexOfColor);
          }
          final Integer _tmpYear;
          if (_stmt.isNull(_columnIndexOfYear)) {
            _tmpYear = null;
          } else {
            _tmpYear = (int) (_stmt.getLong(_columnIndexOfYear));
          }
          final Boolean _tmpNavEnabledHU;
          if (_stmt.isNull(_columnIndexOfNavEnabledHU)) {
            _tmpNavEnabledHU = null;
          } else {
            _tmpNavEnabledHU = _stmt.getLong(_columnIndexOfNavEnabledHU) != 0;
          }
          final String _tmpRadio;
          if (_stmt.isNull(_columnIndexOfRadio)) {
            _tmpRadio = null;
          } else {
            _tmpRadio = _stmt.getText(_columnIndexOfRadio);
          }
          final String _tmpMarket;
          if (_stmt.isNull(_columnIndexOfMarket)) {
            _tmpMarket = null;
          } else {
            _tmpMarket = _stmt.getText(_columnIndexOfMarket);
          }
          final String _tmpSoldRegion;
          if (_stmt.isNull(_columnIndexOfSoldRegion)) {
            _tmpSoldRegion = null;
          } else {
            _tmpSoldRegion = _stmt.getText(_columnIndexOfSoldRegion);
          }
          final String _tmpLanguage;
          if (_stmt.isNull(_columnIndexOfLanguage)) {
            _tmpLanguage = null;
          } else {
            _tmpLanguage = _stmt.getText(_columnIndexOfLanguage);
          }
          final String _tmpModelDescription;
          if (_stmt.isNull(_columnIndexOfModelDescription)) {
            _tmpModelDescription = null;
          } else {
            _tmpModelDescription = _stmt.getText(_columnIndexOfModelDescription);
          }
          final String _tmpFuelType;
          if (_stmt.isNull(_columnIndexOfFuelType)) {
            _tmpFuelType = null;
          } else {
            _tmpFuelType = _stmt.getText(_columnIndexOfFuelType);
          }
          final String _tmpNickname;
          if (_stmt.isNull(_columnIndexOfNickname)) {
            _tmpNickname = null;
          } else {
            _tmpNickname = _stmt.getText(_columnIndexOfNickname);
          }
          final String _tmpModel;
          if (_stmt.isNull(_columnIndexOfModel)) {
            _tmpModel = null;
          } else {
            _tmpModel = _stmt.getText(_columnIndexOfModel);
          }
          final String _tmpMake;
          if (_stmt.isNull(_columnIndexOfMake)) {
            _tmpMake = null;
          } else {
            _tmpMake = _stmt.getText(_columnIndexOfMake);
          }
          final String _tmpSubMake;
          if (_stmt.isNull(_columnIndexOfSubMake)) {
            _tmpSubMake = null;
          } else {
            _tmpSubMake = _stmt.getText(_columnIndexOfSubMake);
          }
          final String _tmpSdp;
          if (_stmt.isNull(_columnIndexOfSdp)) {
            _tmpSdp = null;
          } else {
            _tmpSdp = _stmt.getText(_columnIndexOfSdp);
          }
          final String _tmpRegTimestamp;
          if (_stmt.isNull(_columnIndexOfRegTimestamp)) {
            _tmpRegTimestamp = null;
          } else {
            _tmpRegTimestamp = _stmt.getText(_columnIndexOfRegTimestamp);
          }
          final LastLocationResponse _tmpLocation;
          final String _tmpLocation_raw;
          if (_stmt.isNull(_columnIndexOfLocation)) {
            _tmpLocation_raw = null;
          } else {
            _tmpLocation_raw = _stmt.getText(_columnIndexOfLocation);
          }
          _tmpLocation = __converters.stringToLastLocationResponse(_tmpLocation_raw);
          final long _tmpDiscoveryTimestamp;
          _tmpDiscoveryTimestamp = _stmt.getLong(_columnIndexOfDiscoveryTimestamp);
          final PrivacyMode _tmpPrivacyMode;
          if (_stmt.isNull(_columnIndexOfPrivacyMode)) {
            _tmpPrivacyMode = null;
          } else {
            _tmpPrivacyMode = PrivacyMode.valueOf(_stmt.getText(_columnIndexOfPrivacyMode));
          }
          final ArrayList<VehiclesServices> _tmpServices;
          final String _tmpServices_raw;
          if (_stmt.isNull(_columnIndexOfServices)) {
            _tmpServices_raw = null;
          } else {
            _tmpServices_raw = _stmt.getText(_columnIndexOfServices);
          }
          _tmpServices = __converters.stringToVehiclesServices(_tmpServices_raw);
          final Boolean _tmpSvlaStatus;
          if (_stmt.isNull(_columnIndexOfSvlaStatus)) {
            _tmpSvlaStatus = null;
          } else {
            _tmpSvlaStatus = _stmt.getLong(_columnIndexOfSvlaStatus) != 0;
          }
          final TermsAndConditions _tmpTc;
          final String _tmpTc_raw;
          if (_stmt.isNull(_columnIndexOfTc)) {
            _tmpTc_raw = null;
          } else {
            _tmpTc_raw = _stmt.getText(_columnIndexOfTc);
          }
          _tmpTc = __converters.stringToTermsAndConditions(_tmpTc_raw);
          final String _tmpEnrollmentStatus;
          if (_stmt.isNull(_columnIndexOfEnrollmentStatus)) {
            _tmpEnrollmentStatus = null;
          } else {
            _tmpEnrollmentStatus = _stmt.getText(_columnIndexOfEnrollmentStatus);
          }
          final String _tmpTcuType;
          if (_stmt.isNull(_columnIndexOfTcuType)) {
            _tmpTcuType = null;
          } else {
            _tmpTcuType = _stmt.getText(_columnIndexOfTcuType);
          }
          final String _tmpVehicleType;
          if (_stmt.isNull(_columnIndexOfVehicleType)) {
            _tmpVehicleType = null;
          } else {
            _tmpVehicleType = _stmt.getText(_columnIndexOfVehicleType);
          }
          final Integer _tmpConnectorType;
          if (_stmt.isNull(_columnIndexOfConnectorType)) {
            _tmpConnectorType = null;
          } else {
            _tmpConnectorType = (int) (_stmt.getLong(_columnIndexOfConnectorType));
          }
          final CslProvider _tmpCslProvider;
          final Integer _tmpCslProvider_raw;
          if (_stmt.isNull(_columnIndexOfCslProvider)) {
            _tmpCslProvider_raw = null;
          } else {
            _tmpCslProvider_raw = (int) (_stmt.getLong(_columnIndexOfCslProvider));
          }
          _tmpCslProvider = __converters.toCslProvider(_tmpCslProvider_raw);
          final String _tmpBrandCode;
          if (_stmt.isNull(_columnIndexOfBrandCode)) {
            _tmpBrandCode = null;
          } else {
            _tmpBrandCode = _stmt.getText(_columnIndexOfBrandCode);
          }
          final Boolean _tmpConcentEngieAccept;
          if (_stmt.isNull(_columnIndexOfConcentEngieAccept)) {
            _tmpConcentEngieAccept = null;
          } else {
            _tmpConcentEngieAccept = _stmt.getLong(_columnIndexOfConcentEngieAccept) != 0;
          }
          final List<String> _tmpChannelFeatures;
          final String _tmpChannelFeatures_raw;
          if (_stmt.isNull(_columnIndexOfChannelFeatures)) {
            _tmpChannelFeatures_raw = null;
          } else {
            _tmpChannelFeatures_raw = _stmt.getText(_columnIndexOfChannelFeatures);
          }
          _tmpChannelFeatures = __converters.stringToStringList(_tmpChannelFeatures_raw);
          final List<DiscoveryLegalDocument> _tmpVehicleLegalDocuments;
          final String _tmpVehicleLegalDocuments_raw;
          if (_stmt.isNull(_columnIndexOfVehicleLegalDocuments)) {
            _tmpVehicleLegalDocuments_raw = null;
          } else {
            _tmpVehicleLegalDocuments_raw = _stmt.getText(_columnIndexOfVehicleLegalDocuments);
          }
          _tmpVehicleLegalDocuments = __converters.stringToLegalDocuments(_tmpVehicleLegalDocuments_raw);
          final List<DiscoveryLegalDocument> _tmpVehicleLegalDocumentsToReview;
          final String _tmpVehicleLegalDocumentsToReview_raw;
          if (_stmt.isNull(_columnIndexOfVehicleLegalDocumentsToReview)) {
            _tmpVehicleLegalDocumentsToReview_raw = null;
          } else {
            _tmpVehicleLegalDocumentsToReview_raw = _stmt.getText(_columnIndexOfVehicleLegalDocumentsToReview);
          }
          _tmpVehicleLegalDocumentsToReview = __converters.stringToLegalDocuments(_tmpVehicleLegalDocumentsToReview_raw);
          final VehicleConsents _tmpConsents;
          final String _tmpConsents_raw;
          if (_stmt.isNull(_columnIndexOfConsents)) {
            _tmpConsents_raw = null;
          } else {
            _tmpConsents_raw = _stmt.getText(_columnIndexOfConsents);
          }
          _tmpConsents = __converters.stringToVehicleConsents(_tmpConsents_raw);
          final boolean _tmpIsPIMSVehicle;
          _tmpIsPIMSVehicle = _stmt.getLong(_columnIndexOfIsPIMSVehicle) != 0;
          final String _tmpVehicleImageURL;
          if (_stmt.isNull(_columnIndexOfVehicleImageURL)) {
            _tmpVehicleImageURL = null;
          } else {
            _tmpVehicleImageURL = _stmt.getText(_columnIndexOfVehicleImageURL);
          }
          final Integer _tmpVersion;
          if (_stmt.isNull(_columnIndexOfVersion)) {
            _tmpVersion = null;
          } else {
            _tmpVersion = (int) (_stmt.getLong(_columnIndexOfVersion));
          }
          // The same positional construction as the one-shot read. This class builds a Vehicle in
          // four places, and a change to Vehicle's parameters must be made in all four.
          _result = new Vehicle(_tmpVin,_tmpUserId,_tmpRegStatus,_tmpCustomerRegStatus,_tmpColor,_tmpYear,_tmpNavEnabledHU,_tmpRadio,_tmpMarket,_tmpSoldRegion,_tmpLanguage,_tmpModelDescription,_tmpFuelType,_tmpNickname,_tmpModel,_tmpMake,_tmpSubMake,_tmpSdp,_tmpRegTimestamp,_tmpLocation,_tmpDiscoveryTimestamp,_tmpPrivacyMode,_tmpServices,_tmpSvlaStatus,_tmpTc,_tmpEnrollmentStatus,_tmpTcuType,_tmpVehicleType,_tmpConnectorType,_tmpCslProvider,_tmpBrandCode,_tmpConcentEngieAccept,_tmpChannelFeatures,_tmpVehicleLegalDocuments,_tmpVehicleLegalDocumentsToReview,_tmpConsents,_tmpIsPIMSVehicle,_tmpVehicleImageURL,_tmpVersion);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Reads every stored vehicle on the calling thread. An empty table gives an empty list, never
  // null. The query has no ORDER BY, so the order is whatever SQLite returns. VehicleDao maps this
  // list to VehicleDetails for getAllVehicleDetailsSync and getAllVehicles.
  @Override
  public List<Vehicle> getAllVehiclesSync() {
    // Same table as the single-row read but with no WHERE clause, so nothing is bound.
    final String _sql = "SELECT * FROM vehicle";
    // Runs read-only and outside a transaction. The whole result is built before the method
    // returns, so later writes to the table do not change the returned list.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      // The statement belongs to this try block. An exception in any row, such as a rejected
      // privacy-mode name, still reaches the finally that closes it.
      try {
        // The indexes are resolved once before the loop and reused for every row.
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userid");
        final int _columnIndexOfRegStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "regStatus");
        final int _columnIndexOfCustomerRegStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "customerRegStatus");
        final int _columnIndexOfColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color");
        final int _columnIndexOfYear = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "year");
        final int _columnIndexOfNavEnabledHU = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "navEnabledHU");
        final int _columnIndexOfRadio = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "radio");
        final int _columnIndexOfMarket = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "market");
        final int _columnIndexOfSoldRegion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "soldRegion");
        final int _columnIndexOfLanguage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "language");
        final int _columnIndexOfModelDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modelDescription");
        final int _columnIndexOfFuelType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fuelType");
        final int _columnIndexOfNickname = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nickname");
        final int _columnIndexOfModel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "model");
        final int _columnIndexOfMake = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "make");
        final int _columnIndexOfSubMake = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subMake");
        final int _columnIndexOfSdp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sdp");
        final int _columnIndexOfRegTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "regTimestamp");
        final int _columnIndexOfLocation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastLocationResponse");
        final int _columnIndexOfDiscoveryTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discoveryTimestamp");
        final int _columnIndexOfPrivacyMode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "privacyMode");
        final int _columnIndexOfServices = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "services");
        final int _columnIndexOfSvlaStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "svlaStatus");
        final int _columnIndexOfTc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tc");
        final int _columnIndexOfEnrollmentStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "enrollmentStatus");
        final int _columnIndexOfTcuType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tcuType");
        final int _columnIndexOfVehicleType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vehicleType");
        final int _columnIndexOfConnectorType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "connectorType");
        final int _columnIndexOfCslProvider = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cslProvider");
        final int _columnIndexOfBrandCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "brandCode");
        final int _columnIndexOfConcentEngieAccept = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "concentEngieAccept");
        final int _columnIndexOfChannelFeatures = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "channelFeatures");
        final int _columnIndexOfVehicleLegalDocuments = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vehicleLegalDocuments");
        final int _columnIndexOfVehicleLegalDocumentsToReview = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vehicleLegalDocumentsToReview");
        final int _columnIndexOfConsents = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "consents");
        final int _columnIndexOfIsPIMSVehicle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPIMSVehicle");
        final int _columnIndexOfVehicleImageURL = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vehicleImageURL");
        final int _columnIndexOfVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "version");
        // A new ArrayList is made on each call, so callers can change the list they receive
        // without affecting any other caller.
        final List<Vehicle> _result = new ArrayList<Vehicle>();
        // Each pass builds one Vehicle, with the same per-column reads as the single-row lookup.
        // Example: with three stored vehicles, step returns true three times and false on the
        // fourth call, which ends the loop.
        while (_stmt.step()) {
            final String _tmpVin;
            if (_stmt.isNull(_columnIndexOfVin)) {
              _tmpVin = null;
            } else {
              _tmpVin = _stmt.getText(_columnIndexOfVin);
            }
            final String _tmpUserId;
            if (_stmt.isNull(_columnIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _stmt.getText(_columnIndexOfUserId);
            }
            final String _tmpRegStatus;
            if (_stmt.isNull(_columnIndexOfRegStatus)) {
              _tmpRegStatus = null;
            } else {
              _tmpRegStatus = _stmt.getText(_columnIndexOfRegStatus);
            }
            final String _tmpCustomerRegStatus;
            if (_stmt.isNull(_columnIndexOfCustomerRegStatus)) {
              _tmpCustomerRegStatus = null;
            } else {
              _tmpCustomerRegStatus = _stmt.getText(_columnIndexOfCustomerRegStatus);
            }
            final String _tmpColor;
            if (_stmt.isNull(_columnIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _stmt.getText(_columnIndexOfColor);
            }
            final Integer _tmpYear;
            if (_stmt.isNull(_columnIndexOfYear)) {
              _tmpYear = null;
            } else {
              _tmpYear = (int) (_stmt.getLong(_columnIndexOfYear));
            }
            final Boolean _tmpNavEnabledHU;
            if (_stmt.isNull(_columnIndexOfNavEnabledHU)) {
              _tmpNavEnabledHU = null;
            } else {
              _tmpNavEnabledHU = _stmt.getLong(_columnIndexOfNavEnabledHU) != 0;
            }
            final String _tmpRadio;
            if (_stmt.isNull(_columnIndexOfRadio)) {
              _tmpRadio = null;
            } else {
              _tmpRadio = _stmt.getText(_columnIndexOfRadio);
            }
            final String _tmpMarket;
            if (_stmt.isNull(_columnIndexOfMarket)) {
              _tmpMarket = null;
            } else {
              _tmpMarket = _stmt.getText(_columnIndexOfMarket);
            }
            final String _tmpSoldRegion;
            if (_stmt.isNull(_columnIndexOfSoldRegion)) {
              _tmpSoldRegion = null;
            } else {
              _tmpSoldRegion = _stmt.getText(_columnIndexOfSoldRegion);
            }
            final String _tmpLanguage;
            if (_stmt.isNull(_columnIndexOfLanguage)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _stmt.getText(_columnIndexOfLanguage);
            }
            final String _tmpModelDescription;
            if (_stmt.isNull(_columnIndexOfModelDescription)) {
              _tmpModelDescription = null;
            } else {
              _tmpModelDescription = _stmt.getText(_columnIndexOfModelDescription);
            }
            final String _tmpFuelType;
            if (_stmt.isNull(_columnIndexOfFuelType)) {
              _tmpFuelType = null;
            } else {
              _tmpFuelType = _stmt.getText(_columnIndexOfFuelType);
            }
            final String _tmpNickname;
            if (_stmt.isNull(_columnIndexOfNickname)) {
              _tmpNickname = null;
            } else {
              _tmpNickname = _stmt.getText(_columnIndexOfNickname);
            }
            final String _tmpModel;
            if (_stmt.isNull(_columnIndexOfModel)) {
              _tmpModel = null;
            } else {
              _tmpModel = _stmt.getText(_columnIndexOfModel);
            }
            final String _tmpMake;
            if (_stmt.isNull(_columnIndexOfMake)) {
              _tmpMake = null;
            } else {
              _tmpMake = _stmt.getText(_columnIndexOfMake);
            }
            final String _tmpSubMake;
            if (_stmt.isNull(_columnIndexOfSubMake)) {
              _tmpSubMake = null;
            } else {
              _tmpSubMake = _stmt.getText(_columnIndexOfSubMake);
            }
            final String _tmpSdp;
            if (_stmt.isNull(_columnIndexOfSdp)) {
              _tmpSdp = null;
            } else {
              _tmpSdp = _stmt.getText(_columnIndexOfSdp);
            }
            final String _tmpRegTimestamp;
            if (_stmt.isNull(_columnIndexOfRegTimestamp)) {
              _tmpRegTimestamp = null;
            } else {
              _tmpRegTimestamp = _stmt.getText(_columnIndexOfRegTimestamp);
            }
            final LastLocationResponse _tmpLocation;
            final String _tmpLocation_raw;
            if (_stmt.isNull(_columnIndexOfLocation)) {
              _tmpLocation_raw = null;
            } else {
              _tmpLocation_raw = _stmt.getText(_columnIndexOfLocation);
            }
            _tmpLocation = __converters.stringToLastLocationResponse(_tmpLocation_raw);
            final long _tmpDiscoveryTimestamp;
            _tmpDiscoveryTimestamp = _stmt.getLong(_columnIndexOfDiscoveryTimestamp);
            final PrivacyMode _tmpPrivacyMode;
            if (_stmt.isNull(_columnIndexOfPrivacyMode)) {
              _tmpPrivacyMode = null;
            } else {
              // Every row's privacy-mode name goes through valueOf. One unreadable row makes the
              // whole call throw, and no list is returned.
              _tmpPrivacyMode = PrivacyMode.valueOf(_stmt.getText(_columnIndexOfPrivacyMode));
            }
            final ArrayList<VehiclesServices> _tmpServices;
            final String _tmpServices_raw;
            if (_stmt.isNull(_columnIndexOfServices)) {
              _tmpServices_raw = null;
            } else {
              _tmpServices_raw = _stmt.getText(_columnIndexOfServices);
            }
            _tmpServices = __converters.stringToVehiclesServices(_tmpServices_raw);
            final Boolean _tmpSvlaStatus;
            if (_stmt.isNull(_columnIndexOfSvlaStatus)) {
              _tmpSvlaStatus = null;
            } else {
              _tmpSvlaStatus = _stmt.getLong(_columnIndexOfSvlaStatus) != 0;
            }
            final TermsAndConditions _tmpTc;
            final String _tmpTc_raw;
            if (_stmt.isNull(_columnIndexOfTc)) {
              _tmpTc_raw = null;
            } else {
              _tmpTc_raw = _stmt.getText(_columnIndexOfTc);
            }
            _tmpTc = __converters.stringToTermsAndConditions(_tmpTc_raw);
            final String _tmpEnrollmentStatus;
            if (_stmt.isNull(_columnIndexOfEnrollmentStatus)) {
              _tmpEnrollmentStatus = null;
            } else {
              _tmpEnrollmentStatus = _stmt.getText(_columnIndexOfEnrollmentStatus);
            }
            final String _tmpTcuType;
            if (_stmt.isNull(_columnIndexOfTcuType)) {
              _tmpTcuType = null;
            } else {
              _tmpTcuType = _stmt.getText(_columnIndexOfTcuType);
            }
            final String _tmpVehicleType;
            if (_stmt.isNull(_columnIndexOfVehicleType)) {
              _tmpVehicleType = null;
            } else {
              _tmpVehicleType = _stmt.getText(_columnIndexOfVehicleType);
            }
            final Integer _tmpConnectorType;
            if (_stmt.isNull(_columnIndexOfConnectorType)) {
              _tmpConnectorType = null;
            } else {
              _tmpConnectorType = (int) (_stmt.getLong(_columnIndexOfConnectorType));
            }
            final CslProvider _tmpCslProvider;
            final Integer _tmpCslProvider_raw;
            if (_stmt.isNull(_columnIndexOfCslProvider)) {
              _tmpCslProvider_raw = null;
            } else {
              _tmpCslProvider_raw = (int) (_stmt.getLong(_columnIndexOfCslProvider));
            }
            _tmpCslProvider = __converters.toCslProvider(_tmpCslProvider_raw);
            final String _tmpBrandCode;
            if (_stmt.isNull(_columnIndexOfBrandCode)) {
              _tmpBrandCode = null;
            } else {
              _tmpBrandCode = _stmt.getText(_columnIndexOfBrandCode);
            }
            final Boolean _tmpConcentEngieAccept;
            if (_stmt.isNull(_columnIndexOfConcentEngieAccept)) {
              _tmpConcentEngieAccept = null;
            } else {
              _tmpConcentEngieAccept = _stmt.getLong(_columnIndexOfConcentEngieAccept) != 0;
            }
            final List<String> _tmpChannelFeatures;
            final String _tmpChannelFeatures_raw;
            if (_stmt.isNull(_columnIndexOfChannelFeatures)) {
              _tmpChannelFeatures_raw = null;
            } else {
              _tmpChannelFeatures_raw = _stmt.getText(_columnIndexOfChannelFeatures);
            }
            _tmpChannelFeatures = __converters.stringToStringList(_tmpChannelFeatures_raw);
            final List<DiscoveryLegalDocument> _tmpVehicleLegalDocuments;
            final String _tmpVehicleLegalDocuments_raw;
            if (_stmt.isNull(_columnIndexOfVehicleLegalDocuments)) {
              _tmpVehicleLegalDocuments_raw = null;
            } else {
              _tmpVehicleLegalDocuments_raw = _stmt.getText(_columnIndexOfVehicleLegalDocuments);
            }
            _tmpVehicleLegalDocuments = __converters.stringToLegalDocuments(_tmpVehicleLegalDocuments_raw);
            final List<DiscoveryLegalDocument> _tmpVehicleLegalDocumentsToReview;
            final String _tmpVehicleLegalDocumentsToReview_raw;
            if (_stmt.isNull(_columnIndexOfVehicleLegalDocumentsToReview)) {
              _tmpVehicleLegalDocumentsToReview_raw = null;
            } else {
              _tmpVehicleLegalDocumentsToReview_raw = _stmt.getText(_columnIndexOfVehicleLegalDocumentsToReview);
            }
            _tmpVehicleLegalDocumentsToReview = __converters.stringToLegalDocuments(_tmpVehicleLegalDocumentsToReview_raw);
            final VehicleConsents _tmpConsents;
            final String _tmpConsents_raw;
            if (_stmt.isNull(_columnIndexOfConsents)) {
              _tmpConsents_raw = null;
            } else {
              _tmpConsents_raw = _stmt.getText(_columnIndexOfConsents);
            }
            _tmpConsents = __converters.stringToVehicleConsents(_tmpConsents_raw);
            final boolean _tmpIsPIMSVehicle;
            _tmpIsPIMSVehicle = _stmt.getLong(_columnIndexOfIsPIMSVehicle) != 0;
            final String _tmpVehicleImageURL;
            if (_stmt.isNull(_columnIndexOfVehicleImageURL)) {
              _tmpVehicleImageURL = null;
            } else {
              _tmpVehicleImageURL = _stmt.getText(_columnIndexOfVehicleImageURL);
            }
            final Integer _tmpVersion;
            if (_stmt.isNull(_columnIndexOfVersion)) {
              _tmpVersion = null;
            } else {
              _tmpVersion = (int) (_stmt.getLong(_columnIndexOfVersion));
            }
          // Each row is added as it is read, so the list keeps the order in which the statement
          // produced the rows.
          _result.add(new Vehicle(_tmpVin,_tmpUserId,_tmpRegStatus,_tmpCustomerRegStatus,_tmpColor,_tmpYear,_tmpNavEnabledHU,_tmpRadio,_tmpMarket,_tmpSoldRegion,_tmpLanguage,_tmpModelDescription,_tmpFuelType,_tmpNickname,_tmpModel,_tmpMake,_tmpSubMake,_tmpSdp,_tmpRegTimestamp,_tmpLocation,_tmpDiscoveryTimestamp,_tmpPrivacyMode,_tmpServices,_tmpSvlaStatus,_tmpTc,_tmpEnrollmentStatus,_tmpTcuType,_tmpVehicleType,_tmpConnectorType,_tmpCslProvider,_tmpBrandCode,_tmpConcentEngieAccept,_tmpChannelFeatures,_tmpVehicleLegalDocuments,_tmpVehicleLegalDocumentsToReview,_tmpConsents,_tmpIsPIMSVehicle,_tmpVehicleImageURL,_tmpVersion));
        }
        // The list is complete before it is returned, so the statement can be closed before the
        // caller sees the list.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // The LiveData form of the full-table read, run again after every write to `vehicle`. Each
  // emission is a new complete list, and it is empty when the table is empty. VehicleDao's
  // getAllVehicleDetails maps each emission to VehicleDetails.
  @Override
  public LiveData<List<Vehicle>> getAllVehiclesLive() {
    final String _sql = "SELECT * FROM vehicle";
    // Watches only `vehicle`, so a write that leaves this table untouched does not cause a rerun.
    return __db.getInvalidationTracker().createLiveData(new String[] {"vehicle"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userid");
        final int _columnIndexOfRegStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "regStatus");
        final int _columnIndexOfCustomerRegStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "customerRegStatus");
        final int _columnIndexOfColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color");
        final int _columnIndexOfYear = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "year");
        final int _columnIndexOfNavEnabledHU = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "navEnabledHU");
        final int _columnIndexOfRadio = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "radio");
        final int _columnIndexOfMarket = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "market");
        final int _columnIndexOfSoldRegion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "soldRegion");
        final int _columnIndexOfLanguage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "language");
        final int _columnIndexOfModelDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modelDescription");
        final int _columnIndexOfFuelType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fuelType");
        final int _columnIndexOfNickname = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nickname");
        final int _columnIndexOfModel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "model");
        final int _columnIndexOfMake = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "make");
        final int _columnIndexOfSubMake = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subMake");
        final int _columnIndexOfSdp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sdp");
        final int _columnIndexOfRegTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "regTimestamp");
        final int _columnIndexOfLocation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastLocationResponse");
        final int _columnIndexOfDiscoveryTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discoveryTimestamp");
        final int _columnIndexOfPrivacyMode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "privacyMode");
        final int _columnIndexOfServices = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "services");
        final int _columnIndexOfSvlaStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "svlaStatus");
        final int _columnIndexOfTc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tc");
        final int _columnIndexOfEnrollmentStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "enrollmentStatus");
        final int _columnIndexOfTcuType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tcuType");
        final int _columnIndexOfVehicleType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vehicleType");
        final int _columnIndexOfConnectorType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "connectorType");
        final int _columnIndexOfCslProvider = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cslProvider");
        final int _columnIndexOfBrandCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "brandCode");
        final int _columnIndexOfConcentEngieAccept = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "concentEngieAccept");
        final int _columnIndexOfChannelFeatures = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "channelFeatures");
        final int _columnIndexOfVehicleLegalDocuments = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vehicleLegalDocuments");
        final int _columnIndexOfVehicleLegalDocumentsToReview = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vehicleLegalDocumentsToReview");
        final int _columnIndexOfConsents = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "consents");
        final int _columnIndexOfIsPIMSVehicle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPIMSVehicle");
        final int _columnIndexOfVehicleImageURL = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vehicleImageURL");
        final int _columnIndexOfVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "version");
        // A new list is built on each run, so a later run never changes a list that was already
        // emitted.
        final List<Vehicle> _result = new ArrayList<Vehicle>();
        while (_stmt.step()) {
            final String _tmpVin;
            if (_stmt.isNull(_columnIndexOfVin)) {
              _tmpVin = null;
            } else {
              _tmpVin = _stmt.getText(_columnIndexOfVin);
            }
            final String _tmpUserId;
            if (_stmt.isNull(_columnIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _stmt.getText(_columnIndexOfUserId);
            }
            final String _tmpRegStatus;
            if (_stmt.isNull(_columnIndexOfRegStatus)) {
              _tmpRegStatus = null;
            } else {
              _tmpRegStatus = _stmt.getText(_columnIndexOfRegStatus);
            }
            final String _tmpCustomerRegStatus;
            if (_stmt.isNull(_columnIndexOfCustomerRegStatus)) {
              _tmpCustomerRegStatus = null;
            } else {
              _tmpCustomerRegStatus = _stmt.getText(_columnIndexOfCustomerRegStatus);
            }
            final String _tmpColor;
            if (_stmt.isNull(_columnIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _stmt.getText(_columnIndexOfColor);
            }
            final Integer _tmpYear;
            if (_stmt.isNull(_columnIndexOfYear)) {
              _tmpYear = null;
            } else {
              _tmpYear = (int) (_stmt.getLong(_columnIndexOfYear));
            }
            final Boolean _tmpNavEnabledHU;
            if (_stmt.isNull(_columnIndexOfNavEnabledHU)) {
              _tmpNavEnabledHU = null;
            } else {
              _tmpNavEnabledHU = _stmt.getLong(_columnIndexOfNavEnabledHU) != 0;
            }
            final String _tmpRadio;
            if (_stmt.isNull(_columnIndexOfRadio)) {
              _tmpRadio = null;
            } else {
              _tmpRadio = _stmt.getText(_columnIndexOfRadio);
            }
            final String _tmpMarket;
            if (_stmt.isNull(_columnIndexOfMarket)) {
              _tmpMarket = null;
            } else {
              _tmpMarket = _stmt.getText(_columnIndexOfMarket);
            }
            final String _tmpSoldRegion;
            if (_stmt.isNull(_columnIndexOfSoldRegion)) {
              _tmpSoldRegion = null;
            } else {
              _tmpSoldRegion = _stmt.getText(_columnIndexOfSoldRegion);
            }
            final String _tmpLanguage;
            if (_stmt.isNull(_columnIndexOfLanguage)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _stmt.getText(_columnIndexOfLanguage);
            }
            final String _tmpModelDescription;
            if (_stmt.isNull(_columnIndexOfModelDescription)) {
              _tmpModelDescription = null;
            } else {
              _tmpModelDescription = _stmt.getText(_columnIndexOfModelDescription);
            }
            final String _tmpFuelType;
            if (_stmt.isNull(_columnIndexOfFuelType)) {
              _tmpFuelType = null;
            } else {
              _tmpFuelType = _stmt.getText(_columnIndexOfFuelType);
            }
            final String _tmpNickname;
            if (_stmt.isNull(_columnIndexOfNickname)) {
              _tmpNickname = null;
            } else {
              _tmpNickname = _stmt.getText(_columnIndexOfNickname);
            }
            final String _tmpModel;
            if (_stmt.isNull(_columnIndexOfModel)) {
              _tmpModel = null;
            } else {
              _tmpModel = _stmt.getText(_columnIndexOfModel);
            }
            final String _tmpMake;
            if (_stmt.isNull(_columnIndexOfMake)) {
              _tmpMake = null;
            } else {
              _tmpMake = _stmt.getText(_columnIndexOfMake);
            }
            final String _tmpSubMake;
            if (_stmt.isNull(_columnIndexOfSubMake)) {
              _tmpSubMake = null;
            } else {
              _tmpSubMake = _stmt.getText(_columnIndexOfSubMake);
            }
            final String _tmpSdp;
            if (_stmt.isNull(_columnIndexOfSdp)) {
              _tmpSdp = null;
            } else {
              _tmpSdp = _stmt.getText(_columnIndexOfSdp);
            }
            final String _tmpRegTimestamp;
            if (_stmt.isNull(_columnIndexOfRegTimestamp)) {
              _tmpRegTimestamp = null;
            } else {
              _tmpRegTimestamp = _stmt.getText(_columnIndexOfRegTimestamp);
            }
            final LastLocationResponse _tmpLocation;
            final String _tmpLocation_raw;
            if (_stmt.isNull(_columnIndexOfLocation)) {
              _tmpLocation_raw = null;
            } else {
              _tmpLocation_raw = _stmt.getText(_columnIndexOfLocation);
            }
            _tmpLocation = __converters.stringToLastLocationResponse(_tmpLocation_raw);
            final long _tmpDiscoveryTimestamp;
            _tmpDiscoveryTimestamp = _stmt.getLong(_columnIndexOfDiscoveryTimestamp);
            final PrivacyMode _tmpPrivacyMode;
            if (_stmt.isNull(_columnIndexOfPrivacyMode)) {
              _tmpPrivacyMode = null;
            } else {
              _tmpPrivacyMode = PrivacyMode.valueOf(_stmt.getText(_columnIndexOfPrivacyMode));
            }
            final ArrayList<VehiclesServices> _tmpServices;
            final String _tmpServices_raw;
            if (_stmt.isNull(_columnIndexOfServices)) {
              _tmpServices_raw = null;
            } else {
              _tmpServices_raw = _stmt.getText(_columnIndexOfServices);
            }
            _tmpServices = __converters.stringToVehiclesServices(_tmpServices_raw);
            final Boolean _tmpSvlaStatus;
            if (_stmt.isNull(_columnIndexOfSvlaStatus)) {
              _tmpSvlaStatus = null;
            } else {
              _tmpSvlaStatus = _stmt.getLong(_columnIndexOfSvlaStatus) != 0;
            }
            final TermsAndConditions _tmpTc;
            final String _tmpTc_raw;
            if (_stmt.isNull(_columnIndexOfTc)) {
              _tmpTc_raw = null;
            } else {
              _tmpTc_raw = _stmt.getText(_columnIndexOfTc);
            }
            _tmpTc = __converters.stringToTermsAndConditions(_tmpTc_raw);
            final String _tmpEnrollmentStatus;
            if (_stmt.isNull(_columnIndexOfEnrollmentStatus)) {
              _tmpEnrollmentStatus = null;
            } else {
              _tmpEnrollmentStatus = _stmt.getText(_columnIndexOfEnrollmentStatus);
            }
            final String _tmpTcuType;
            if (_stmt.isNull(_columnIndexOfTcuType)) {
              _tmpTcuType = null;
            } else {
              _tmpTcuType = _stmt.getText(_columnIndexOfTcuType);
            }
            final String _tmpVehicleType;
            if (_stmt.isNull(_columnIndexOfVehicleType)) {
              _tmpVehicleType = null;
            } else {
              _tmpVehicleType = _stmt.getText(_columnIndexOfVehicleType);
            }
            final Integer _tmpConnectorType;
            if (_stmt.isNull(_columnIndexOfConnectorType)) {
              _tmpConnectorType = null;
            } else {
              _tmpConnectorType = (int) (_stmt.getLong(_columnIndexOfConnectorType));
            }
            final CslProvider _tmpCslProvider;
            final Integer _tmpCslProvider_raw;
            if (_stmt.isNull(_columnIndexOfCslProvider)) {
              _tmpCslProvider_raw = null;
            } else {
              _tmpCslProvider_raw = (int) (_stmt.getLong(_columnIndexOfCslProvider));
            }
            _tmpCslProvider = __converters.toCslProvider(_tmpCslProvider_raw);
            final String _tmpBrandCode;
            if (_stmt.isNull(_columnIndexOfBrandCode)) {
              _tmpBrandCode = null;
            } else {
              _tmpBrandCode = _stmt.getText(_columnIndexOfBrandCode);
            }
            final Boolean _tmpConcentEngieAccept;
            if (_stmt.isNull(_columnIndexOfConcentEngieAccept)) {
              _tmpConcentEngieAccept = null;
            } else {
              _tmpConcentEngieAccept = _stmt.getLong(_columnIndexOfConcentEngieAccept) != 0;
            }
            final List<String> _tmpChannelFeatures;
            final String _tmpChannelFeatures_raw;
            if (_stmt.isNull(_columnIndexOfChannelFeatures)) {
              _tmpChannelFeatures_raw = null;
            } else {
              _tmpChannelFeatures_raw = _stmt.getText(_columnIndexOfChannelFeatures);
            }
            _tmpChannelFeatures = __converters.stringToStringList(_tmpChannelFeatures_raw);
            final List<DiscoveryLegalDocument> _tmpVehicleLegalDocuments;
            final String _tmpVehicleLegalDocuments_raw;
            if (_stmt.isNull(_columnIndexOfVehicleLegalDocuments)) {
              _tmpVehicleLegalDocuments_raw = null;
            } else {
              _tmpVehicleLegalDocuments_raw = _stmt.getText(_columnIndexOfVehicleLegalDocuments);
            }
            _tmpVehicleLegalDocuments = __converters.stringToLegalDocuments(_tmpVehicleLegalDocuments_raw);
            final List<DiscoveryLegalDocument> _tmpVehicleLegalDocumentsToReview;
            final String _tmpVehicleLegalDocumentsToReview_raw;
            if (_stmt.isNull(_columnIndexOfVehicleLegalDocumentsToReview)) {
              _tmpVehicleLegalDocumentsToReview_raw = null;
            } else {
              _tmpVehicleLegalDocumentsToReview_raw = _stmt.getText(_columnIndexOfVehicleLegalDocumentsToReview);
            }
            _tmpVehicleLegalDocumentsToReview = __converters.stringToLegalDocuments(_tmpVehicleLegalDocumentsToReview_raw);
            final VehicleConsents _tmpConsents;
            final String _tmpConsents_raw;
            if (_stmt.isNull(_columnIndexOfConsents)) {
              _tmpConsents_raw = null;
            } else {
              _tmpConsents_raw = _stmt.getText(_columnIndexOfConsents);
            }
            _tmpConsents = __converters.stringToVehicleConsents(_tmpConsents_raw);
            final boolean _tmpIsPIMSVehicle;
            _tmpIsPIMSVehicle = _stmt.getLong(_columnIndexOfIsPIMSVehicle) != 0;
            final String _tmpVehicleImageURL;
            if (_stmt.isNull(_columnIndexOfVehicleImageURL)) {
              _tmpVehicleImageURL = null;
            } else {
              _tmpVehicleImageURL = _stmt.getText(_columnIndexOfVehicleImageURL);
            }
            final Integer _tmpVersion;
            if (_stmt.isNull(_columnIndexOfVersion)) {
              _tmpVersion = null;
            } else {
              _tmpVersion = (int) (_stmt.getLong(_columnIndexOfVersion));
            }
          // Positional construction again. Keep this call in step with the other three in this
          // class.
          _result.add(new Vehicle(_tmpVin,_tmpUserId,_tmpRegStatus,_tmpCustomerRegStatus,_tmpColor,_tmpYear,_tmpNavEnabledHU,_tmpRadio,_tmpMarket,_tmpSoldRegion,_tmpLanguage,_tmpModelDescription,_tmpFuelType,_tmpNickname,_tmpModel,_tmpMake,_tmpSubMake,_tmpSdp,_tmpRegTimestamp,_tmpLocation,_tmpDiscoveryTimestamp,_tmpPrivacyMode,_tmpServices,_tmpSvlaStatus,_tmpTc,_tmpEnrollmentStatus,_tmpTcuType,_tmpVehicleType,_tmpConnectorType,_tmpCslProvider,_tmpBrandCode,_tmpConcentEngieAccept,_tmpChannelFeatures,_tmpVehicleLegalDocuments,_tmpVehicleLegalDocumentsToReview,_tmpConsents,_tmpIsPIMSVehicle,_tmpVehicleImageURL,_tmpVersion));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Lists only the primary keys, without building Vehicle objects, on the calling thread. An empty
  // table gives an empty list.
  @Override
  public List<String> getAllVins() {
    final String _sql = "SELECT vin FROM vehicle";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final List<String> _result = new ArrayList<String>();
        while (_stmt.step()) {
          // The SELECT names exactly one column, so the value is read at position 0 without a name
          // lookup. A NULL would be added as null.
          _result.add(_stmt.isNull(0) ? null : _stmt.getText(0));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // COUNT(*) always yields exactly one row, so step succeeds and the else branch returning 0 only
  // guards against no row. An empty table already counts 0, and three stored vehicles give 3.
  @Override
  public int getCount() {
    final String _sql = "SELECT COUNT(*) FROM vehicle";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        if (_stmt.step()) {
          // The count arrives as a long and is cast to int.
          _result = (int) (_stmt.getLong(0));
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Deletes the row with this VIN. A VIN that is not stored, or null (which matches nothing),
  // changes no rows and raises no error. The parent vehicle_discovery row is not touched.
  @Override
  public void deleteVehicleByVin(final String vin) {
    final String _sql = "DELETE FROM vehicle WHERE vin = ?";
    // Runs as a write in its own transaction, like the inserts, so the delete has finished before
    // the method returns.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        // A DELETE returns no rows, so one step runs it to completion. The number of deleted rows
        // is not reported.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Empties the table with one statement inside a write transaction. Once the invalidation tracker
  // reruns them, getVehicleDetails observers receive null and getAllVehiclesLive observers receive
  // an empty list.
  @Override
  public void clearAll() {
    final String _sql = "DELETE FROM vehicle";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A single step runs the unconditional DELETE, which removes every row whatever its
        // userid.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Names the type converters that the database builder must supply through addTypeConverter. This
  // class creates its own Converters in a field, so it needs none, and the list is empty.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
