/*
 * Declares the SQLite schema behind AppDatabase and hands out one DAO implementation for each DAO
 * type. createOpenDelegate returns a delegate whose hooks the Room library calls while it opens
 * the file. createAllTables builds every table on a new database and dropAllTables removes them.
 * onOpen turns on foreign keys and starts change tracking. onValidateSchema compares each live
 * table against the expected columns, keys and indices. The table names repeat in the CREATE and
 * DROP statements, the validation blocks, createInvalidationTracker and clearAllTables, so adding
 * or renaming a table means editing all five places together.
 */
package com.zaldetra.global.myuconnect.data.local;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Final subclass of AppDatabase that implements every DAO accessor and every schema hook the base
 * class declares. The suppression only silences compile-time warnings about unchecked casts and
 * deprecated members. It does not change behaviour.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field starts null and is assigned at most once, by its getter, inside
  // synchronized(this). The field is volatile so that a thread which reads a non-null value on the
  // unlocked fast path also sees a fully constructed instance. Without volatile, such a thread
  // could see the reference before the object's fields were visible.
  public volatile NotificationDao _notificationDao;

  // Set only by vehicleDao, under the same lock-and-recheck pattern as every other DAO field here.
  public volatile VehicleDao _vehicleDao;

  public volatile DiscoveryVehiclesDao _discoveryVehiclesDao;

  public volatile HealthReportDao _healthReportDao;

  public volatile AssistDao _assistDao;

  public volatile VehicleInfoDao _vehicleInfoDao;

  public volatile LastKnownLocationDao _lastKnownLocationDao;

  public volatile PreferencesDao _preferencesDao;

  // Filled by vehicleZalteTorDao. That method's name does not follow the field-name pattern of the
  // other getters, so search for the field, not a getter named zalteTorDao, when tracing where it
  // is assigned.
  public volatile ZalteTorDao _zalteTorDao;

  public volatile VehicleImageDao _vehicleImageDao;

  public volatile SessionTripDao _sessionTripDao;

  public volatile UnitPreferencesDao _unitPreferencesDao;

  // Filled by melleDorV2Dao. No field or getter in this class is named after the plain MelleDor
  // table.
  public volatile MelleDorV2Dao _melleDorV2Dao;

  public volatile RecallDao _recallDao;

  public volatile DynamicRangeDao _dynamicRangeDao;

  public volatile MarketplacePartnersDao _marketplacePartnersDao;

  public volatile AccountInfoDao _accountInfoDao;

  public volatile RemoteStatusV2Dao _remoteStatusV2Dao;

  public volatile TripReportDao _tripReportDao;

  // Filled by torreRelDao. The validation block names TorreRelEntity as the entity for the
  // ev_routing table.
  public volatile TorreRelDao _torreRelDao;

  public volatile OffRoadPagesDao _offRoadPagesDao;

  public volatile OffRoadPagesV2Dao _offRoadPagesV2Dao;

  public volatile BluetoothPairingDao _bluetoothPairingDao;

  public volatile PreferredDealerDao _preferredDealerDao;

  public volatile ServiceStatusDao _serviceStatusDao;

  // Filled by serviceStatusDaoEmea, whose name puts Emea after Dao, unlike the field and the DAO
  // type.
  public volatile ServiceStatusEmeaDao _serviceStatusEmeaDao;

  public volatile RemoteOperationOrderDao _remoteOperationOrderDao;

  // Filled by telviBexDao. The validation block names TelviBexEntity as the entity for the
  // digital_pritarex table.
  public volatile TelviBexDao _telviBexDao;

  public volatile CalendarSyncDao _calendarSyncDao;

  public volatile SubscriptionsDao _subscriptionsDao;

  // The last DAO field. Each field declared above has exactly one getter below and one entry in
  // getRequiredTypeConverters.
  public volatile DigitalKeyDao _digitalKeyDao;

  // Builds the delegate the library drives during open, creation, migration and validation. The
  // delegate holds no state of its own beyond the constructor arguments, so a new one per call
  // behaves the same as a shared one.
  @Override
  @NonNull
  public RoomOpenDelegate createOpenDelegate() {
    // The first argument is the schema version. The first hash is the same literal that
    // createAllTables writes into room_master_table. When an existing file is opened, the library
    // compares the stored hash with these values. Any change to a CREATE statement or validation
    // block therefore has to go with a new version and hash, or the check on open will not match.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1222, "9da2dd56764ee89075df24313d57a6dd", "3ee9731ae8c301f9b88df44515925336") {
      // Runs on a database file that has no schema yet. Every CREATE uses IF NOT EXISTS, so a
      // table that already exists is left as it is instead of raising an error. The final two
      // statements create the library's bookkeeping table and store this schema's identity hash in
      // it.
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // Keyed by the text id. Only id, timestamp and read are NOT NULL, so vin and every other
        // field may be NULL. No foreign key ties a notification to a vehicle, so deleting a
        // vehicle row leaves its notifications in place.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `NotificationData` (`id` TEXT NOT NULL, `correlationId` TEXT, `eventName` TEXT, `timestamp` INTEGER NOT NULL, `vin` TEXT, `read` INTEGER NOT NULL, `context` TEXT, `featureVariables` TEXT, `clickAction` TEXT, `notificationId` TEXT, `reservationId` TEXT, `provider` TEXT, `response` TEXT, `roRequestId` TEXT, `status` TEXT, `userId` TEXT, `wearNotifMessage` TEXT, `customContext` TEXT, `clickableURL` TEXT, `departmentId` TEXT, `appointmentId` TEXT, `appointmentTimestamp` TEXT, `timeStart` INTEGER, `timeEnd` INTEGER, `vehicleProfile` TEXT, `phone` TEXT, `keyID` TEXT, `authorizationAction` TEXT, `friendlyName` TEXT, `sessionId` TEXT, `requestedTimeStamp` INTEGER, `rdaSessionId` TEXT, `mfaCode` TEXT, `requestedRDATimeStamp` INTEGER, `etd` INTEGER, `delayTime` INTEGER, `calendarEventName` TEXT, `calendarEventStartTimeTimeStamp` INTEGER, `associatedVehicle` TEXT, `disAssociatedVehicle` TEXT, `partnerId` TEXT, `lmnRequestId` TEXT, `createTimestamp` INTEGER, `cityName` TEXT, `countryCode` TEXT, `countryName` TEXT, `districtCountyName` TEXT, `postalNumber` TEXT, `provinceName` TEXT, `description` TEXT, `name` TEXT, `positionLatitude` REAL, `positionLongitude` REAL, `body` TEXT, `criticality` TEXT, `subtitle` TEXT, `action` TEXT, `title` TEXT, PRIMARY KEY(`id`))");
        // Parent table for vehicle's foreign key. While foreign keys are on, a vehicle row can
        // only be inserted if a row with the same userid already exists here. Deleting a row here
        // removes its vehicles through the cascade.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `vehicle_discovery` (`userid` TEXT NOT NULL, `version` INTEGER, `userLegalDocuments` TEXT, `userLegalDocumentsToReview` TEXT, PRIMARY KEY(`userid`))");
        // Keyed by vin; userid is required and must match a vehicle_discovery row. ON DELETE
        // CASCADE means deleting discovery row U also deletes every vehicle row whose userid is U.
        // ON UPDATE NO ACTION means changing U in the parent is rejected while vehicle rows still
        // point at it. Besides vin and userid, only lastLocationResponse, discoveryTimestamp and
        // isPIMSVehicle are NOT NULL.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `vehicle` (`vin` TEXT NOT NULL, `userid` TEXT NOT NULL, `regStatus` TEXT, `customerRegStatus` TEXT, `color` TEXT, `year` INTEGER, `navEnabledHU` INTEGER, `radio` TEXT, `market` TEXT, `soldRegion` TEXT, `language` TEXT, `modelDescription` TEXT, `fuelType` TEXT, `nickname` TEXT, `model` TEXT, `make` TEXT, `subMake` TEXT, `sdp` TEXT, `regTimestamp` TEXT, `lastLocationResponse` TEXT NOT NULL, `discoveryTimestamp` INTEGER NOT NULL, `privacyMode` TEXT, `services` TEXT, `svlaStatus` INTEGER, `tc` TEXT, `enrollmentStatus` TEXT, `tcuType` TEXT, `vehicleType` TEXT, `connectorType` INTEGER, `cslProvider` INTEGER, `brandCode` TEXT, `concentEngieAccept` INTEGER, `channelFeatures` TEXT, `vehicleLegalDocuments` TEXT, `vehicleLegalDocumentsToReview` TEXT, `consents` TEXT, `isPIMSVehicle` INTEGER NOT NULL, `vehicleImageURL` TEXT, `version` INTEGER, PRIMARY KEY(`vin`), FOREIGN KEY(`userid`) REFERENCES `vehicle_discovery`(`userid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the foreign-key column, so cascade deletes and lookups by userid can find child
        // rows without scanning the whole vehicle table.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_vehicle_userid` ON `vehicle` (`userid`)");
        // A second named index, this one on vin. The validation block expects both index names
        // exactly as written here, so renaming either index makes onValidateSchema report a
        // mismatch for vehicle.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_vehicle_vin` ON `vehicle` (`vin`)");
        // One row per vin. Every other column, including both timestamps, may be NULL.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `vehicle_health` (`vin` TEXT NOT NULL, `name` TEXT, `message` TEXT, `debugMsg` TEXT, `eventId` TEXT, `timestamp` INTEGER, `latestVehicleUpdateTs` INTEGER, `items` TEXT, PRIMARY KEY(`vin`))");
        // One row per vin. The version column here is NOT NULL TEXT, unlike the nullable INTEGER
        // version columns of vehicle and vehicle_discovery.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `assist` (`vin` TEXT NOT NULL, `version` TEXT NOT NULL, `settings` TEXT, PRIMARY KEY(`vin`))");
        // One row per vin. The phev_-prefixed columns and the charge-schedule columns have the
        // same names as the evInfo-prefixed columns of phev_info_report, without the prefix. No
        // key or trigger links the two tables, so a write to one does not change the other.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `vehicle_info` (`vin` TEXT NOT NULL, `wrapper_timestamp` INTEGER, `timestamp` INTEGER, `tyrePressure` TEXT, `fuel` TEXT, `odometer` TEXT, `tripsInfo` TEXT, `distanceToService` TEXT, `isTPMSVehicle ` INTEGER, `wheelCount` INTEGER, `days_to_service` TEXT, `estRange` INTEGER, `batteryStatus` TEXT, `batteryStateOfCharge` TEXT, `value` TEXT, `unit` TEXT, `oilLevel` INTEGER, `phev_timestamp` INTEGER, `chargeSchedules` TEXT, `schedules` TEXT, `chargeSchedulesV3` TEXT, `chargeSchedulesV4` TEXT, `ignitionStatus` INTEGER, `chargePowerPreference` INTEGER, `chargeScheduleAdditionalInfo` TEXT, `phev_batterystateOfCharge` INTEGER, `phev_batteryplugInStatus` INTEGER, `phev_batterychargingStatus` TEXT, `phev_batterytotalRange` INTEGER, `phev_batterychargingLevel` TEXT, `phev_batterytimeToFullyChargeL1` INTEGER, `phev_batterytimeToFullyChargeL2` INTEGER, `phev_batterygasRange` INTEGER, `phev_batterytimeToFullyChargeL3` INTEGER, `phev_batterydistance_to_emptyvalue` TEXT, `phev_batterydistance_to_emptyunit` TEXT, PRIMARY KEY(`vin`))");
        // Every column is NOT NULL, so a stored row always has time, longitude, latitude,
        // altitude, the approximation flag and bearing. With vin as the only key, a second row for
        // the same vin violates the primary key.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `last_known_location` (`vin` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL, `longitude` REAL NOT NULL, `latitude` REAL NOT NULL, `altitude` REAL NOT NULL, `isLocationApprox` INTEGER NOT NULL, `bearing` REAL NOT NULL, PRIMARY KEY(`vin`))");
        // The table itself is named preferencesDao and is keyed by lastEmail. All six columns are
        // NOT NULL, so a missing value can only be stored as an empty string, never as NULL.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `preferencesDao` (`lastEmail` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `phone` TEXT NOT NULL, `language` TEXT NOT NULL, `country` TEXT NOT NULL, PRIMARY KEY(`lastEmail`))");
        // One row per vin. timestamp is NOT NULL while the image URL may be NULL, so a row can
        // record when the URL was fetched even without one.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `vehicle_images` (`vin` TEXT NOT NULL, `preciseImageURL` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`vin`))");
        // Backs the VehicleZalteTor entity, according to the validation message below. It has one
        // row per vin, and every non-key column is nullable, including the INTEGER saved and
        // callFailed columns.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `drive_alerts` (`vin` TEXT NOT NULL, `curfew` TEXT, `geofence` TEXT, `speed` TEXT, `valet` TEXT, `saved` INTEGER, `pinAuth` TEXT, `callFailed` INTEGER, `da_timestamp` INTEGER, `timezone` TEXT, PRIMARY KEY(`vin`))");
        // One nullable pref text per vin; nothing else is stored.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `unit_pref_dao` (`vin` TEXT NOT NULL, `pref` TEXT, PRIMARY KEY(`vin`))");
        // distance is a NOT NULL REAL, so every row carries a numeric distance. value and unit are
        // nullable text stored beside it.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `session_trip` (`vin` TEXT NOT NULL, `distance` REAL NOT NULL, `value` TEXT, `unit` TEXT, PRIMARY KEY(`vin`))");
        // Every non-key column carries the evInfo prefix. The validation map uses the same
        // prefixed names, so the prefix is part of what onValidateSchema checks.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `phev_info_report` (`vin` TEXT NOT NULL, `evInfophev_timestamp` INTEGER, `evInfochargeSchedules` TEXT, `evInfoschedules` TEXT, `evInfochargeSchedulesV3` TEXT, `evInfochargeSchedulesV4` TEXT, `evInfoignitionStatus` INTEGER, `evInfochargePowerPreference` INTEGER, `evInfochargeScheduleAdditionalInfo` TEXT, `evInfophev_batterystateOfCharge` INTEGER, `evInfophev_batteryplugInStatus` INTEGER, `evInfophev_batterychargingStatus` TEXT, `evInfophev_batterytotalRange` INTEGER, `evInfophev_batterychargingLevel` TEXT, `evInfophev_batterytimeToFullyChargeL1` INTEGER, `evInfophev_batterytimeToFullyChargeL2` INTEGER, `evInfophev_batterygasRange` INTEGER, `evInfophev_batterytimeToFullyChargeL3` INTEGER, `evInfophev_batterydistance_to_emptyvalue` TEXT, `evInfophev_batterydistance_to_emptyunit` TEXT, PRIMARY KEY(`vin`))");
        // Keyed by user_id rather than vin. key and values are SQL keywords, but the backtick
        // quoting used for every identifier here keeps them usable as column names.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `unit_preferences` (`user_id` TEXT NOT NULL, `key` TEXT, `values` TEXT, PRIMARY KEY(`user_id`))");
        // Composite key (vin, groupBy): one vin can hold several rows, one for each distinct
        // groupBy, and groupBy is NOT NULL. Example: rows ('V1', 'a') and ('V1', 'b') can both
        // exist, while a second ('V1', 'a') violates the key.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `MelleDor` (`vin` TEXT NOT NULL, `firstTripDate` INTEGER, `groupBy` TEXT NOT NULL, `since` INTEGER, `till` INTEGER, `tripSummary` TEXT, `profile` TEXT, `offset` INTEGER, `count` INTEGER, `days` TEXT, `weeks` TEXT, `months` TEXT, `trips` TEXT, PRIMARY KEY(`vin`, `groupBy`))");
        // Same composite key as MelleDor, one row per vin and groupBy. The only difference is
        // the two extra nullable text columns at the end.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `ecocoachingv2` (`vin` TEXT NOT NULL, `firstTripDate` INTEGER, `groupBy` TEXT NOT NULL, `since` INTEGER, `till` INTEGER, `tripSummary` TEXT, `profile` TEXT, `offset` INTEGER, `count` INTEGER, `days` TEXT, `weeks` TEXT, `months` TEXT, `trips` TEXT, `adviseStatement` TEXT, `tipsContainer` TEXT, PRIMARY KEY(`vin`, `groupBy`))");
        // vin is declared last in the column list but is still the only key column. All three
        // columns are NOT NULL.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `recall` (`lastSystemUpdateTime` INTEGER NOT NULL, `recallDetails` TEXT NOT NULL, `vin` TEXT NOT NULL, PRIMARY KEY(`vin`))");
        // is_remote_required is a NOT NULL INTEGER, so every row carries that flag, while the
        // response text may be NULL.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `dynamic_range` (`vin` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `is_remote_required` INTEGER NOT NULL, `dynamic_range_response` TEXT, PRIMARY KEY(`vin`))");
        // One row per vin with a NOT NULL timestamp and nullable partners text.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `marketplace_partners` (`vin` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `partners` TEXT, PRIMARY KEY(`vin`))");
        // A key/value table with at most one row per key. Neither key nor value may be NULL.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `account_info` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))");
        // One row per vin with a NOT NULL timestamp and a nullable response payload.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `remote_status_v2` (`vin` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `response` TEXT, PRIMARY KEY(`vin`))");
        // Same shape as remote_status_v2, a NOT NULL timestamp plus one nullable text column, but
        // with its own table and column name.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `trip_report` (`vin` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `trip_details` TEXT, PRIMARY KEY(`vin`))");
        // ev_route is NOT NULL, unlike the payload column of most of the other two-column per-vin
        // tables here.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `ev_routing` (`vin` TEXT NOT NULL, `ev_route` TEXT NOT NULL, PRIMARY KEY(`vin`))");
        // One row per vin, with a NOT NULL timestamp and nullable trip text.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `off_road_pages` (`vin` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `trip` TEXT, PRIMARY KEY(`vin`))");
        // Same three columns as off_road_pages, but kept in a separate table, so rows written to
        // one are never read through the other.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `off_road_pages_2` (`vin` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `trip` TEXT, PRIMARY KEY(`vin`))");
        // One nullable data text per vin.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `bluetooth_pairing` (`vin` TEXT NOT NULL, `data` TEXT, PRIMARY KEY(`vin`))");
        // One nullable dealer-details text per vin.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `preferred_dealer` (`vin` TEXT NOT NULL, `preferred_dealer_details` TEXT, PRIMARY KEY(`vin`))");
        // One row per vin with a NOT NULL timestamp and nullable vehicle_details text.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `service_status` (`vin` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `vehicle_details` TEXT, PRIMARY KEY(`vin`))");
        // Identical in columns to service_status but stored separately, so each table has its own
        // row for the same vin.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `service_status_emea` (`vin` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `vehicle_details` TEXT, PRIMARY KEY(`vin`))");
        // One nullable ids text per vin; nothing else is stored.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `remote_operation_order` (`vin` TEXT NOT NULL, `ids` TEXT, PRIMARY KEY(`vin`))");
        // Backs TelviBexEntity, according to its validation message. The table has one row per
        // vin.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `digital_pritarex` (`vin` TEXT NOT NULL, `digital_pritarex_info` TEXT, PRIMARY KEY(`vin`))");
        // Keyed by user_id, so each user has one row and eventsList may be NULL.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `calendar_event` (`user_id` TEXT NOT NULL, `eventsList` TEXT, PRIMARY KEY(`user_id`))");
        // Four of the five columns are NOT NULL, so an insert has to supply subscriptions_info,
        // last_time_api_call and user_had_interaction. Only first_time_shown may be NULL.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `subscriptions` (`vin` TEXT NOT NULL, `subscriptions_info` TEXT NOT NULL, `last_time_api_call` INTEGER NOT NULL, `first_time_shown` INTEGER, `user_had_interaction` INTEGER NOT NULL, PRIMARY KEY(`vin`))");
        // One nullable vehicle-state text per vin.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `digital_keys` (`vin` TEXT NOT NULL, `digital_key_vehicle_state` TEXT, PRIMARY KEY(`vin`))");
        // Library bookkeeping table for the identity hash. It is not an entity table, so it is
        // absent from dropAllTables, the invalidation tracker and clearAllTables.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE writes the hash into a single fixed row, so running this again
        // overwrites that row instead of adding a second one. The string must equal the first hash
        // passed to the delegate above.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9da2dd56764ee89075df24313d57a6dd')");
      }

      // Drops each entity table by name with IF EXISTS, so a table that is already missing is
      // skipped without error. room_master_table is not dropped. A table added to createAllTables
      // needs a line here too, or a destructive reset would leave the old table and its rows in
      // the file.
      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Each drop is independent of the others except for the vehicle_discovery and vehicle pair
        // described next.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `NotificationData`");
        // With foreign keys on, SQLite runs an implicit DELETE on a table before dropping it.
        // Dropping vehicle_discovery first therefore fires the CASCADE, which empties vehicle
        // before vehicle itself is dropped.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `vehicle_discovery`");
        // By this point vehicle may already be empty from the cascade above. Dropping it removes
        // its two indices along with the table.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `vehicle`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `vehicle_health`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `assist`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `vehicle_info`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `last_known_location`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `preferencesDao`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `vehicle_images`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `drive_alerts`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `unit_pref_dao`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `session_trip`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `phev_info_report`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `unit_preferences`");
        // MelleDor and ecocoachingv2 are separate tables with the same composite key, and each
        // needs its own drop.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `MelleDor`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `ecocoachingv2`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `recall`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `dynamic_range`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `marketplace_partners`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `account_info`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `remote_status_v2`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `trip_report`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `ev_routing`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `off_road_pages`");
        // off_road_pages_2 is dropped separately from off_road_pages, matching its separate CREATE
        // statement.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `off_road_pages_2`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `bluetooth_pairing`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `preferred_dealer`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `service_status`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `service_status_emea`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `remote_operation_order`");
        // digital_pritarex is dropped under its table name, not under the TelviBex name its DAO
        // and validation variables use.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `digital_pritarex`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `calendar_event`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `subscriptions`");
        // The last entity table. The order of these drops matches the order of the CREATE
        // statements.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `digital_keys`");
      }

      // Empty, so no rows are inserted after the tables are created, and every table starts empty.
      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(connection);
      }

      // Removes any full-text-search content-sync triggers before migrations alter tables. This
      // schema declares no FTS tables (the shadow-table map below is empty), so the call only has
      // an effect if such triggers exist in the file.
      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
      }

      // Empty. No extra work runs after migrations.
      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      // Builds the expected TableInfo for each table and compares it with TableInfo.read on the
      // live connection, one table at a time in a fixed order. The first mismatch returns an
      // invalid result at once, naming the table, the entity class, and the expected and found
      // descriptions, and later tables are not read. A valid result comes back only when all 34
      // tables match.
      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // The map is keyed by column name. Its initial capacity, 58, equals the column count and
        // only sizes the map. Each TableInfo.Column gives the name, SQL type, NOT NULL flag,
        // position in the primary key (0 when not part of it), default value (none here) and where
        // the definition came from.
        final Map<String, TableInfo.Column> _columnsNotificationData = new HashMap<String, TableInfo.Column>(58);
        // id is the single key column at position 1 and is NOT NULL, matching PRIMARY KEY(id) in
        // the CREATE statement.
        _columnsNotificationData.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("correlationId", new TableInfo.Column("correlationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("eventName", new TableInfo.Column("eventName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // timestamp and read are the only non-key columns here that are expected to be NOT NULL. A
        // live table where either one allows NULL fails the comparison.
        _columnsNotificationData.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // vin is nullable here, as in the CREATE statement. A notification may have no vehicle
        // attached.
        _columnsNotificationData.put("vin", new TableInfo.Column("vin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("read", new TableInfo.Column("read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("context", new TableInfo.Column("context", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("featureVariables", new TableInfo.Column("featureVariables", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("clickAction", new TableInfo.Column("clickAction", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("notificationId", new TableInfo.Column("notificationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("reservationId", new TableInfo.Column("reservationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("provider", new TableInfo.Column("provider", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("response", new TableInfo.Column("response", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("roRequestId", new TableInfo.Column("roRequestId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("wearNotifMessage", new TableInfo.Column("wearNotifMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("customContext", new TableInfo.Column("customContext", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("clickableURL", new TableInfo.Column("clickableURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("departmentId", new TableInfo.Column("departmentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("appointmentId", new TableInfo.Column("appointmentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("appointmentTimestamp", new TableInfo.Column("appointmentTimestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("timeStart", new TableInfo.Column("timeStart", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("timeEnd", new TableInfo.Column("timeEnd", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("vehicleProfile", new TableInfo.Column("vehicleProfile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("keyID", new TableInfo.Column("keyID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("authorizationAction", new TableInfo.Column("authorizationAction", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("friendlyName", new TableInfo.Column("friendlyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("sessionId", new TableInfo.Column("sessionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("requestedTimeStamp", new TableInfo.Column("requestedTimeStamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("rdaSessionId", new TableInfo.Column("rdaSessionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("mfaCode", new TableInfo.Column("mfaCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("requestedRDATimeStamp", new TableInfo.Column("requestedRDATimeStamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("etd", new TableInfo.Column("etd", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("delayTime", new TableInfo.Column("delayTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("calendarEventName", new TableInfo.Column("calendarEventName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("calendarEventStartTimeTimeStamp", new TableInfo.Column("calendarEventStartTimeTimeStamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("associatedVehicle", new TableInfo.Column("associatedVehicle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("disAssociatedVehicle", new TableInfo.Column("disAssociatedVehicle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("partnerId", new TableInfo.Column("partnerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("lmnRequestId", new TableInfo.Column("lmnRequestId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("createTimestamp", new TableInfo.Column("createTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("cityName", new TableInfo.Column("cityName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("countryName", new TableInfo.Column("countryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("districtCountyName", new TableInfo.Column("districtCountyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("postalNumber", new TableInfo.Column("postalNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("provinceName", new TableInfo.Column("provinceName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("positionLatitude", new TableInfo.Column("positionLatitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("positionLongitude", new TableInfo.Column("positionLongitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("criticality", new TableInfo.Column("criticality", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("action", new TableInfo.Column("action", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // NotificationData expects no foreign keys and no indices. An index added to the live
        // table outside createAllTables would also make the comparison fail.
        final Set<TableInfo.ForeignKey> _foreignKeysNotificationData = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesNotificationData = new HashSet<TableInfo.Index>(0);
        // Pairs the expected column map, foreign keys and indices under the table name. This is
        // the value compared against the live schema.
        final TableInfo _infoNotificationData = new TableInfo("NotificationData", _columnsNotificationData, _foreignKeysNotificationData, _indicesNotificationData);
        // Reads the live table's columns, foreign keys and indices through the open connection. If
        // the table does not exist, the result has no columns and cannot equal the expected one.
        final TableInfo _existingNotificationData = TableInfo.read(connection, "NotificationData");
        // Equality compares columns, foreign keys and indices. Columns are matched by name, so
        // their order in the CREATE statement does not affect the result.
        if (!_infoNotificationData.equals(_existingNotificationData)) {
          // Example: if the live table lacked the title column, Found would list 57 columns
          // against the 58 Expected, and validation would stop here without checking later tables.
          return new RoomOpenDelegate.ValidationResult(false, "NotificationData(com.zaldetra.global.myuconnect.data.local.NotificationData).\n"
                  + " Expected:\n" + _infoNotificationData + "\n"
                  + " Found:\n" + _existingNotificationData);
        }
        // Four columns; userid is the only key column and the only NOT NULL one.
        final Map<String, TableInfo.Column> _columnsVehicleDiscovery = new HashMap<String, TableInfo.Column>(4);
        _columnsVehicleDiscovery.put("userid", new TableInfo.Column("userid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleDiscovery.put("version", new TableInfo.Column("version", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleDiscovery.put("userLegalDocuments", new TableInfo.Column("userLegalDocuments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleDiscovery.put("userLegalDocumentsToReview", new TableInfo.Column("userLegalDocumentsToReview", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysVehicleDiscovery = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesVehicleDiscovery = new HashSet<TableInfo.Index>(0);
        // vehicle_discovery declares no foreign keys of its own. The key that points at it is
        // declared on vehicle.
        final TableInfo _infoVehicleDiscovery = new TableInfo("vehicle_discovery", _columnsVehicleDiscovery, _foreignKeysVehicleDiscovery, _indicesVehicleDiscovery);
        final TableInfo _existingVehicleDiscovery = TableInfo.read(connection, "vehicle_discovery");
        if (!_infoVehicleDiscovery.equals(_existingVehicleDiscovery)) {
          return new RoomOpenDelegate.ValidationResult(false, "vehicle_discovery(com.zaldetra.global.myuconnect.data.local.VehicleDiscovery).\n"
                  + " Expected:\n" + _infoVehicleDiscovery + "\n"
                  + " Found:\n" + _existingVehicleDiscovery);
        }
        // Capacity 39 equals the number of vehicle columns listed below.
        final Map<String, TableInfo.Column> _columnsVehicle = new HashMap<String, TableInfo.Column>(39);
        _columnsVehicle.put("vin", new TableInfo.Column("vin", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // userid is NOT NULL but has key position 0, so it is required without being part of the
        // primary key, as in the CREATE statement.
        _columnsVehicle.put("userid", new TableInfo.Column("userid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("regStatus", new TableInfo.Column("regStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("customerRegStatus", new TableInfo.Column("customerRegStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("year", new TableInfo.Column("year", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("navEnabledHU", new TableInfo.Column("navEnabledHU", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("radio", new TableInfo.Column("radio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("market", new TableInfo.Column("market", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("soldRegion", new TableInfo.Column("soldRegion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("modelDescription", new TableInfo.Column("modelDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("fuelType", new TableInfo.Column("fuelType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("model", new TableInfo.Column("model", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("make", new TableInfo.Column("make", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("subMake", new TableInfo.Column("subMake", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("sdp", new TableInfo.Column("sdp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("regTimestamp", new TableInfo.Column("regTimestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // lastLocationResponse and discoveryTimestamp are NOT NULL, so a live table that allows
        // NULL in either one fails validation.
        _columnsVehicle.put("lastLocationResponse", new TableInfo.Column("lastLocationResponse", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("discoveryTimestamp", new TableInfo.Column("discoveryTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("privacyMode", new TableInfo.Column("privacyMode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("services", new TableInfo.Column("services", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("svlaStatus", new TableInfo.Column("svlaStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("tc", new TableInfo.Column("tc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("enrollmentStatus", new TableInfo.Column("enrollmentStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("tcuType", new TableInfo.Column("tcuType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("vehicleType", new TableInfo.Column("vehicleType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("connectorType", new TableInfo.Column("connectorType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("cslProvider", new TableInfo.Column("cslProvider", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("brandCode", new TableInfo.Column("brandCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("concentEngieAccept", new TableInfo.Column("concentEngieAccept", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("channelFeatures", new TableInfo.Column("channelFeatures", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("vehicleLegalDocuments", new TableInfo.Column("vehicleLegalDocuments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("vehicleLegalDocumentsToReview", new TableInfo.Column("vehicleLegalDocumentsToReview", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("consents", new TableInfo.Column("consents", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // isPIMSVehicle is the last NOT NULL column in vehicle. The remaining flags, such as
        // svlaStatus, are nullable integers.
        _columnsVehicle.put("isPIMSVehicle", new TableInfo.Column("isPIMSVehicle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("vehicleImageURL", new TableInfo.Column("vehicleImageURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("version", new TableInfo.Column("version", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // vehicle is the only table here that declares a foreign key.
        final Set<TableInfo.ForeignKey> _foreignKeysVehicle = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are the referenced table, the ON DELETE action, the ON UPDATE action, the
        // local columns and the referenced columns. Swapping CASCADE and NO ACTION here would no
        // longer match the key created in createAllTables.
        _foreignKeysVehicle.add(new TableInfo.ForeignKey("vehicle_discovery", "CASCADE", "NO ACTION", Arrays.asList("userid"), Arrays.asList("userid")));
        // Exactly two indices are expected, the ones created right after the vehicle table.
        final Set<TableInfo.Index> _indicesVehicle = new HashSet<TableInfo.Index>(2);
        // Indices are compared by name, uniqueness, columns and sort order. Both expected indices
        // are non-unique, single-column and ascending.
        _indicesVehicle.add(new TableInfo.Index("index_vehicle_userid", false, Arrays.asList("userid"), Arrays.asList("ASC")));
        _indicesVehicle.add(new TableInfo.Index("index_vehicle_vin", false, Arrays.asList("vin"), Arrays.asList("ASC")));
        final TableInfo _infoVehicle = new TableInfo("vehicle", _columnsVehicle, _foreignKeysVehicle, _indicesVehicle);
        final TableInfo _existingVehicle = TableInfo.read(connection, "vehicle");
        // A mismatch in columns, the foreign key or either index makes vehicle invalid. Because
        // vehicle is checked third, the 31 tables after it are then not examined.
        if (!_infoVehicle.equals(_existingVehicle)) {
          return new RoomOpenDelegate.ValidationResult(false, "vehicle(com.zaldetra.global.myuconnect.data.local.Vehicle).\n"
                  + " Expected:\n" + _infoVehicle + "\n"
                  + " Found:\n" + _existingVehicle);
        }
        // Eight columns; only vin is NOT NULL.
        final Map<String, TableInfo.Column> _columnsVehicleHealth = new HashMap<String, TableInfo.Column>(8);
        _columnsVehicleHealth.put("vin", new TableInfo.Column("vin", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleHealth.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleHealth.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleHealth.put("debugMsg", new TableInfo.Column("debugMsg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleHealth.put("eventId", new TableInfo.Column("eventId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleHealth.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleHealth.put("latestVehicleUpdateTs", new TableInfo.Column("latestVehicleUpdateTs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleHealth.put("items", new TableInfo.Column("items", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysVehicleHealth = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesVehicleHealth = new HashSet<TableInfo.Index>(0);
        // No foreign keys or indices are expected for vehicle_health.
        final TableInfo _infoVehicleHealth = new TableInfo("vehicle_health", _columnsVehicleHealth, _foreignKeysVehicleHealth, _indicesVehicleHealth);
        final TableInfo _existingVehicleHealth = TableInfo.read(connection, "vehicle_health");
        if (!_infoVehicleHealth.equals(_existingVehicleHealth)) {
          return new RoomOpenDelegate.ValidationResult(false, "vehicle_health(com.zaldetra.global.myuconnect.data.local.VehicleHealthReport).\n"
                  + " Expected:\n" + _infoVehicleHealth + "\n"
                  + " Found:\n" + _existingVehicleHealth);
        }
        // Three columns; vin and version are both NOT NULL, and settings is nullable.
        final Map<String, TableInfo.Column> _columnsAssist = new HashMap<String, TableInfo.Column>(3);
        _columnsAssist.put("vin", new TableInfo.Column("vin", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // version is expected as NOT NULL TEXT. An INTEGER column or a nullable one in the live
        // table would fail the comparison.
        _columnsAssist.put("version", new TableInfo.Column("version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssist.put("settings", new TableInfo.Column("settings", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysAssist = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesAssist = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAssist = new TableInfo("assist", _columnsAssist, _foreignKeysAssist, _indicesAssist);
        final TableInfo _existingAssist = TableInfo.read(connection, "assist");
        if (!_infoAssist.equals(_existingAssist)) {
          return new RoomOpenDelegate.ValidationResult(false, "assist(com.zaldetra.global.myuconnect.data.local.Assist).\n"
                  + " Expected:\n" + _infoAssist + "\n"
                  + " Found:\n" + _existingAssist);
        }
        // Capacity 36 equals the vehicle_info column count. Only vin is NOT NULL.
        final Map<String, TableInfo.Column> _columnsVehicleInfo = new HashMap<String, TableInfo.Column>(36);
        _columnsVehicleInfo.put("vin", new TableInfo.Column("vin", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // wrapper_timestamp and timestamp are both nullable integers, so a row can exist before
        // either time is known.
        _columnsVehicleInfo.put("wrapper_timestamp", new TableInfo.Column("wrapper_timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleInfo.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleInfo.put("tyrePressure", new TableInfo.Column("tyrePressure", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleInfo.put("fuel", new TableInfo.Column("fuel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleInfo.put("odometer", new TableInfo.Column("odometer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleInfo.put("tripsInfo", new TableInfo.Column("tripsInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleInfo.put("distanceToService", new TableInfo.Column("distanceToService", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleInfo.put("isTPMSVehicle ", new TableInfo.Column("isTPMSVehicle ", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleInfo.put("wheelCount", new TableInfo.Column("wheelCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleInfo.put("days_to_service", new TableInfo.Column("days_to_service", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleInfo.put("estRange", new TableInfo.Column("estRange", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleInfo.put("batteryStatus", new TableInfo.Column("batteryStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleInfo.put("batteryStateOfCharge", new TableInfo.Column("batteryStateOfCharge", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleInfo.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleInfo.put("unit", new TableInfo.Column("unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleInfo.put("oilLevel", new TableInfo.Column("oilLevel", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // From here on the phev_-prefixed and charge-schedule columns mirror phev_info_report's
        // evInfo columns, all of them nullable.
        _columnsVehicleInfo.put("phev_timestamp", new TableInfo.Column("phev_timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleInfo.put("chargeSchedules", new TableInfo.Column("chargeSchedules", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleInfo.put("schedules", new TableInfo.Column("schedules", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleInfo.put("chargeSchedulesV3", new TableInfo.Column("chargeSchedulesV3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleInfo.put("chargeSchedulesV4", new TableInfo.Column("chargeSchedulesV4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleInfo.put("ignitionStatus", new TableInfo.Column("ignitionStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleInfo.put("chargePowerPreference", new TableInfo.Column("chargePowerPreference", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleInfo.put("chargeScheduleAdditionalInfo", new TableInfo.Column("chargeScheduleAdditionalInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleInfo.put("phev_batterystateOfCharge", new TableInfo.Column("phev_batterystateOfCharge", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleInfo.put("phev_batteryplugInStatus", new TableInfo.Column("phev_batteryplugInStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleInfo.put("phev_batterychargingStatus", new TableInfo.Column("phev_batterychargingStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleInfo.put("phev_batterytotalRange", new TableInfo.Column("phev_batterytotalRange", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleInfo.put("phev_batterychargingLevel", new TableInfo.Column("phev_batterychargingLevel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleInfo.put("phev_batterytimeToFullyChargeL1", new TableInfo.Column("phev_batterytimeToFullyChargeL1", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleInfo.put("phev_batterytimeToFullyChargeL2", new TableInfo.Column("phev_batterytimeToFullyChargeL2", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleInfo.put("phev_batterygasRange", new TableInfo.Column("phev_batterygasRange", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleInfo.put("phev_batterytimeToFullyChargeL3", new TableInfo.Column("phev_batterytimeToFullyChargeL3", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleInfo.put("phev_batterydistance_to_emptyvalue", new TableInfo.Column("phev_batterydistance_to_emptyvalue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleInfo.put("phev_batterydistance_to_emptyunit", new TableInfo.Column("phev_batterydistance_to_emptyunit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysVehicleInfo = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesVehicleInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVehicleInfo = new TableInfo("vehicle_info", _columnsVehicleInfo, _foreignKeysVehicleInfo, _indicesVehicleInfo);
        final TableInfo _existingVehicleInfo = TableInfo.read(connection, "vehicle_info");
        if (!_infoVehicleInfo.equals(_existingVehicleInfo)) {
          return new RoomOpenDelegate.ValidationResult(false, "vehicle_info(com.zaldetra.global.myuconnect.data.local.VehicleInfoReport).\n"
                  + " Expected:\n" + _infoVehicleInfo + "\n"
                  + " Found:\n" + _existingVehicleInfo);
        }
        // Seven columns, every one expected NOT NULL, matching the CREATE statement.
        final Map<String, TableInfo.Column> _columnsLastKnownLocation = new HashMap<String, TableInfo.Column>(7);
        _columnsLastKnownLocation.put("vin", new TableInfo.Column("vin", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastKnownLocation.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // longitude, latitude, altitude and bearing are REAL. A live column of another affinity
        // would not match.
        _columnsLastKnownLocation.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastKnownLocation.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastKnownLocation.put("altitude", new TableInfo.Column("altitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastKnownLocation.put("isLocationApprox", new TableInfo.Column("isLocationApprox", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastKnownLocation.put("bearing", new TableInfo.Column("bearing", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysLastKnownLocation = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesLastKnownLocation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLastKnownLocation = new TableInfo("last_known_location", _columnsLastKnownLocation, _foreignKeysLastKnownLocation, _indicesLastKnownLocation);
        final TableInfo _existingLastKnownLocation = TableInfo.read(connection, "last_known_location");
        if (!_infoLastKnownLocation.equals(_existingLastKnownLocation)) {
          return new RoomOpenDelegate.ValidationResult(false, "last_known_location(com.zaldetra.global.myuconnect.data.local.LastKnownLocation).\n"
                  + " Expected:\n" + _infoLastKnownLocation + "\n"
                  + " Found:\n" + _existingLastKnownLocation);
        }
        // Six NOT NULL text columns with lastEmail as the only key column.
        final Map<String, TableInfo.Column> _columnsPreferencesDao = new HashMap<String, TableInfo.Column>(6);
        _columnsPreferencesDao.put("lastEmail", new TableInfo.Column("lastEmail", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreferencesDao.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreferencesDao.put("lastName", new TableInfo.Column("lastName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreferencesDao.put("phone", new TableInfo.Column("phone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreferencesDao.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreferencesDao.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysPreferencesDao = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesPreferencesDao = new HashSet<TableInfo.Index>(0);
        // The expected table name is preferencesDao, the same literal used in the CREATE and DROP
        // statements.
        final TableInfo _infoPreferencesDao = new TableInfo("preferencesDao", _columnsPreferencesDao, _foreignKeysPreferencesDao, _indicesPreferencesDao);
        final TableInfo _existingPreferencesDao = TableInfo.read(connection, "preferencesDao");
        if (!_infoPreferencesDao.equals(_existingPreferencesDao)) {
          return new RoomOpenDelegate.ValidationResult(false, "preferencesDao(com.zaldetra.global.myuconnect.data.local.Preferences).\n"
                  + " Expected:\n" + _infoPreferencesDao + "\n"
                  + " Found:\n" + _existingPreferencesDao);
        }
        // Three columns; vin and timestamp are NOT NULL.
        final Map<String, TableInfo.Column> _columnsVehicleImages = new HashMap<String, TableInfo.Column>(3);
        _columnsVehicleImages.put("vin", new TableInfo.Column("vin", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleImages.put("preciseImageURL", new TableInfo.Column("preciseImageURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleImages.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysVehicleImages = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesVehicleImages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVehicleImages = new TableInfo("vehicle_images", _columnsVehicleImages, _foreignKeysVehicleImages, _indicesVehicleImages);
        final TableInfo _existingVehicleImages = TableInfo.read(connection, "vehicle_images");
        if (!_infoVehicleImages.equals(_existingVehicleImages)) {
          return new RoomOpenDelegate.ValidationResult(false, "vehicle_images(com.zaldetra.global.myuconnect.data.local.VehicleImage).\n"
                  + " Expected:\n" + _infoVehicleImages + "\n"
                  + " Found:\n" + _existingVehicleImages);
        }
        // The variables are named after ZalteTor while the table is drive_alerts. The message
        // below names VehicleZalteTor as the entity class.
        final Map<String, TableInfo.Column> _columnsZalteTor = new HashMap<String, TableInfo.Column>(10);
        _columnsZalteTor.put("vin", new TableInfo.Column("vin", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZalteTor.put("curfew", new TableInfo.Column("curfew", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZalteTor.put("geofence", new TableInfo.Column("geofence", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZalteTor.put("speed", new TableInfo.Column("speed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZalteTor.put("valet", new TableInfo.Column("valet", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // saved and callFailed are nullable INTEGER columns, like every non-key column of
        // drive_alerts.
        _columnsZalteTor.put("saved", new TableInfo.Column("saved", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZalteTor.put("pinAuth", new TableInfo.Column("pinAuth", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZalteTor.put("callFailed", new TableInfo.Column("callFailed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The column is named da_timestamp, not timestamp, and the check matches that exact name.
        _columnsZalteTor.put("da_timestamp", new TableInfo.Column("da_timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZalteTor.put("timezone", new TableInfo.Column("timezone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysZalteTor = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesZalteTor = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZalteTor = new TableInfo("drive_alerts", _columnsZalteTor, _foreignKeysZalteTor, _indicesZalteTor);
        final TableInfo _existingZalteTor = TableInfo.read(connection, "drive_alerts");
        if (!_infoZalteTor.equals(_existingZalteTor)) {
          return new RoomOpenDelegate.ValidationResult(false, "drive_alerts(com.zaldetra.global.myuconnect.data.local.VehicleZalteTor).\n"
                  + " Expected:\n" + _infoZalteTor + "\n"
                  + " Found:\n" + _existingZalteTor);
        }
        // Two columns: vin as the key and pref as nullable text.
        final Map<String, TableInfo.Column> _columnsUnitPrefDao = new HashMap<String, TableInfo.Column>(2);
        _columnsUnitPrefDao.put("vin", new TableInfo.Column("vin", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitPrefDao.put("pref", new TableInfo.Column("pref", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysUnitPrefDao = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesUnitPrefDao = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUnitPrefDao = new TableInfo("unit_pref_dao", _columnsUnitPrefDao, _foreignKeysUnitPrefDao, _indicesUnitPrefDao);
        final TableInfo _existingUnitPrefDao = TableInfo.read(connection, "unit_pref_dao");
        if (!_infoUnitPrefDao.equals(_existingUnitPrefDao)) {
          return new RoomOpenDelegate.ValidationResult(false, "unit_pref_dao(com.zaldetra.global.myuconnect.data.local.UnitConversionPref).\n"
                  + " Expected:\n" + _infoUnitPrefDao + "\n"
                  + " Found:\n" + _existingUnitPrefDao);
        }
        // Four columns; vin and distance are NOT NULL.
        final Map<String, TableInfo.Column> _columnsSessionTrip = new HashMap<String, TableInfo.Column>(4);
        _columnsSessionTrip.put("vin", new TableInfo.Column("vin", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // distance is expected as a NOT NULL REAL. A nullable distance in the live table would
        // fail the check.
        _columnsSessionTrip.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSessionTrip.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSessionTrip.put("unit", new TableInfo.Column("unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysSessionTrip = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesSessionTrip = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSessionTrip = new TableInfo("session_trip", _columnsSessionTrip, _foreignKeysSessionTrip, _indicesSessionTrip);
        final TableInfo _existingSessionTrip = TableInfo.read(connection, "session_trip");
        if (!_infoSessionTrip.equals(_existingSessionTrip)) {
          return new RoomOpenDelegate.ValidationResult(false, "session_trip(com.zaldetra.global.myuconnect.data.local.SessionTrip).\n"
                  + " Expected:\n" + _infoSessionTrip + "\n"
                  + " Found:\n" + _existingSessionTrip);
        }
        // Capacity 20: vin plus nineteen evInfo-prefixed columns, all of them nullable.
        final Map<String, TableInfo.Column> _columnsPhevInfoReport = new HashMap<String, TableInfo.Column>(20);
        _columnsPhevInfoReport.put("vin", new TableInfo.Column("vin", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhevInfoReport.put("evInfophev_timestamp", new TableInfo.Column("evInfophev_timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhevInfoReport.put("evInfochargeSchedules", new TableInfo.Column("evInfochargeSchedules", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhevInfoReport.put("evInfoschedules", new TableInfo.Column("evInfoschedules", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhevInfoReport.put("evInfochargeSchedulesV3", new TableInfo.Column("evInfochargeSchedulesV3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhevInfoReport.put("evInfochargeSchedulesV4", new TableInfo.Column("evInfochargeSchedulesV4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhevInfoReport.put("evInfoignitionStatus", new TableInfo.Column("evInfoignitionStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhevInfoReport.put("evInfochargePowerPreference", new TableInfo.Column("evInfochargePowerPreference", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhevInfoReport.put("evInfochargeScheduleAdditionalInfo", new TableInfo.Column("evInfochargeScheduleAdditionalInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhevInfoReport.put("evInfophev_batterystateOfCharge", new TableInfo.Column("evInfophev_batterystateOfCharge", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhevInfoReport.put("evInfophev_batteryplugInStatus", new TableInfo.Column("evInfophev_batteryplugInStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhevInfoReport.put("evInfophev_batterychargingStatus", new TableInfo.Column("evInfophev_batterychargingStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhevInfoReport.put("evInfophev_batterytotalRange", new TableInfo.Column("evInfophev_batterytotalRange", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhevInfoReport.put("evInfophev_batterychargingLevel", new TableInfo.Column("evInfophev_batterychargingLevel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhevInfoReport.put("evInfophev_batterytimeToFullyChargeL1", new TableInfo.Column("evInfophev_batterytimeToFullyChargeL1", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhevInfoReport.put("evInfophev_batterytimeToFullyChargeL2", new TableInfo.Column("evInfophev_batterytimeToFullyChargeL2", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhevInfoReport.put("evInfophev_batterygasRange", new TableInfo.Column("evInfophev_batterygasRange", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhevInfoReport.put("evInfophev_batterytimeToFullyChargeL3", new TableInfo.Column("evInfophev_batterytimeToFullyChargeL3", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhevInfoReport.put("evInfophev_batterydistance_to_emptyvalue", new TableInfo.Column("evInfophev_batterydistance_to_emptyvalue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhevInfoReport.put("evInfophev_batterydistance_to_emptyunit", new TableInfo.Column("evInfophev_batterydistance_to_emptyunit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysPhevInfoReport = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesPhevInfoReport = new HashSet<TableInfo.Index>(0);
        // phev_info_report has no foreign key to vehicle or vehicle_info, so its rows are kept
        // apart from both.
        final TableInfo _infoPhevInfoReport = new TableInfo("phev_info_report", _columnsPhevInfoReport, _foreignKeysPhevInfoReport, _indicesPhevInfoReport);
        final TableInfo _existingPhevInfoReport = TableInfo.read(connection, "phev_info_report");
        if (!_infoPhevInfoReport.equals(_existingPhevInfoReport)) {
          return new RoomOpenDelegate.ValidationResult(false, "phev_info_report(com.zaldetra.global.myuconnect.data.local.PhevInfoReport).\n"
                  + " Expected:\n" + _infoPhevInfoReport + "\n"
                  + " Found:\n" + _existingPhevInfoReport);
        }
        // Keyed by user_id; key and values are nullable text.
        final Map<String, TableInfo.Column> _columnsUnitPreferences = new HashMap<String, TableInfo.Column>(3);
        _columnsUnitPreferences.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitPreferences.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitPreferences.put("values", new TableInfo.Column("values", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysUnitPreferences = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesUnitPreferences = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUnitPreferences = new TableInfo("unit_preferences", _columnsUnitPreferences, _foreignKeysUnitPreferences, _indicesUnitPreferences);
        final TableInfo _existingUnitPreferences = TableInfo.read(connection, "unit_preferences");
        if (!_infoUnitPreferences.equals(_existingUnitPreferences)) {
          return new RoomOpenDelegate.ValidationResult(false, "unit_preferences(com.zaldetra.global.myuconnect.data.local.UnitPreferences).\n"
                  + " Expected:\n" + _infoUnitPreferences + "\n"
                  + " Found:\n" + _existingUnitPreferences);
        }
        // Thirteen columns with a two-column primary key.
        final Map<String, TableInfo.Column> _columnsMelleDor = new HashMap<String, TableInfo.Column>(13);
        // vin holds key position 1.
        _columnsMelleDor.put("vin", new TableInfo.Column("vin", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMelleDor.put("firstTripDate", new TableInfo.Column("firstTripDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // groupBy holds key position 2 after vin. The positions must follow the order of PRIMARY
        // KEY(vin, groupBy), so a live key declared as (groupBy, vin) would not match.
        _columnsMelleDor.put("groupBy", new TableInfo.Column("groupBy", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMelleDor.put("since", new TableInfo.Column("since", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMelleDor.put("till", new TableInfo.Column("till", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMelleDor.put("tripSummary", new TableInfo.Column("tripSummary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMelleDor.put("profile", new TableInfo.Column("profile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMelleDor.put("offset", new TableInfo.Column("offset", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMelleDor.put("count", new TableInfo.Column("count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMelleDor.put("days", new TableInfo.Column("days", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMelleDor.put("weeks", new TableInfo.Column("weeks", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMelleDor.put("months", new TableInfo.Column("months", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMelleDor.put("trips", new TableInfo.Column("trips", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysMelleDor = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesMelleDor = new HashSet<TableInfo.Index>(0);
        // MelleDor expects no foreign keys or indices, so rows for a vin are not tied to the
        // vehicle table.
        final TableInfo _infoMelleDor = new TableInfo("MelleDor", _columnsMelleDor, _foreignKeysMelleDor, _indicesMelleDor);
        final TableInfo _existingMelleDor = TableInfo.read(connection, "MelleDor");
        if (!_infoMelleDor.equals(_existingMelleDor)) {
          // Unlike most tables here, the entity class named in this message is in the model
          // package.
          return new RoomOpenDelegate.ValidationResult(false, "MelleDor(com.zaldetra.global.myuconnect.model.MelleDor).\n"
                  + " Expected:\n" + _infoMelleDor + "\n"
                  + " Found:\n" + _existingMelleDor);
        }
        // Capacity 15: the thirteen MelleDor columns plus adviseStatement and tipsContainer.
        final Map<String, TableInfo.Column> _columnsEcocoachingv2 = new HashMap<String, TableInfo.Column>(15);
        _columnsEcocoachingv2.put("vin", new TableInfo.Column("vin", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcocoachingv2.put("firstTripDate", new TableInfo.Column("firstTripDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // As in MelleDor, vin is key column 1 and groupBy is key column 2.
        _columnsEcocoachingv2.put("groupBy", new TableInfo.Column("groupBy", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcocoachingv2.put("since", new TableInfo.Column("since", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcocoachingv2.put("till", new TableInfo.Column("till", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcocoachingv2.put("tripSummary", new TableInfo.Column("tripSummary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcocoachingv2.put("profile", new TableInfo.Column("profile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcocoachingv2.put("offset", new TableInfo.Column("offset", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcocoachingv2.put("count", new TableInfo.Column("count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcocoachingv2.put("days", new TableInfo.Column("days", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcocoachingv2.put("weeks", new TableInfo.Column("weeks", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcocoachingv2.put("months", new TableInfo.Column("months", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcocoachingv2.put("trips", new TableInfo.Column("trips", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcocoachingv2.put("adviseStatement", new TableInfo.Column("adviseStatement", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Example: an older file whose ecocoachingv2 table lacks tipsContainer yields a Found with
        // 14 columns, so validation fails here and the message names MelleDorV2Entity.
        _columnsEcocoachingv2.put("tipsContainer", new TableInfo.Column("tipsContainer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysEcocoachingv2 = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesEcocoachingv2 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEcocoachingv2 = new TableInfo("ecocoachingv2", _columnsEcocoachingv2, _foreignKeysEcocoachingv2, _indicesEcocoachingv2);
        final TableInfo _existingEcocoachingv2 = TableInfo.read(connection, "ecocoachingv2");
        if (!_infoEcocoachingv2.equals(_existingEcocoachingv2)) {
          return new RoomOpenDelegate.ValidationResult(false, "ecocoachingv2(com.zaldetra.global.myuconnect.model.MelleDorV2Entity).\n"
                  + " Expected:\n" + _infoEcocoachingv2 + "\n"
                  + " Found:\n" + _existingEcocoachingv2);
        }
        // Three columns, all NOT NULL.
        final Map<String, TableInfo.Column> _columnsRecall = new HashMap<String, TableInfo.Column>(3);
        _columnsRecall.put("lastSystemUpdateTime", new TableInfo.Column("lastSystemUpdateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecall.put("recallDetails", new TableInfo.Column("recallDetails", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // vin is listed last but holds key position 1. The map is keyed by name, so its place in
        // the list does not matter.
        _columnsRecall.put("vin", new TableInfo.Column("vin", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysRecall = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesRecall = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecall = new TableInfo("recall", _columnsRecall, _foreignKeysRecall, _indicesRecall);
        final TableInfo _existingRecall = TableInfo.read(connection, "recall");
        if (!_infoRecall.equals(_existingRecall)) {
          return new RoomOpenDelegate.ValidationResult(false, "recall(com.zaldetra.global.myuconnect.model.RecallList).\n"
                  + " Expected:\n" + _infoRecall + "\n"
                  + " Found:\n" + _existingRecall);
        }
        // Four columns; only dynamic_range_response may be NULL.
        final Map<String, TableInfo.Column> _columnsDynamicRange = new HashMap<String, TableInfo.Column>(4);
        _columnsDynamicRange.put("vin", new TableInfo.Column("vin", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicRange.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // is_remote_required is expected as a NOT NULL INTEGER.
        _columnsDynamicRange.put("is_remote_required", new TableInfo.Column("is_remote_required", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicRange.put("dynamic_range_response", new TableInfo.Column("dynamic_range_response", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysDynamicRange = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesDynamicRange = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDynamicRange = new TableInfo("dynamic_range", _columnsDynamicRange, _foreignKeysDynamicRange, _indicesDynamicRange);
        final TableInfo _existingDynamicRange = TableInfo.read(connection, "dynamic_range");
        if (!_infoDynamicRange.equals(_existingDynamicRange)) {
          return new RoomOpenDelegate.ValidationResult(false, "dynamic_range(com.zaldetra.global.myuconnect.data.local.DynamicRange).\n"
                  + " Expected:\n" + _infoDynamicRange + "\n"
                  + " Found:\n" + _existingDynamicRange);
        }
        // Three columns; vin and timestamp are NOT NULL, and partners is nullable.
        final Map<String, TableInfo.Column> _columnsMarketplacePartners = new HashMap<String, TableInfo.Column>(3);
        _columnsMarketplacePartners.put("vin", new TableInfo.Column("vin", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketplacePartners.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketplacePartners.put("partners", new TableInfo.Column("partners", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysMarketplacePartners = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesMarketplacePartners = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMarketplacePartners = new TableInfo("marketplace_partners", _columnsMarketplacePartners, _foreignKeysMarketplacePartners, _indicesMarketplacePartners);
        final TableInfo _existingMarketplacePartners = TableInfo.read(connection, "marketplace_partners");
        if (!_infoMarketplacePartners.equals(_existingMarketplacePartners)) {
          return new RoomOpenDelegate.ValidationResult(false, "marketplace_partners(com.zaldetra.global.myuconnect.data.local.MarketplacePartnersEntity).\n"
                  + " Expected:\n" + _infoMarketplacePartners + "\n"
                  + " Found:\n" + _existingMarketplacePartners);
        }
        // Both key and value are expected NOT NULL, with key as the only key column.
        final Map<String, TableInfo.Column> _columnsAccountInfo = new HashMap<String, TableInfo.Column>(2);
        _columnsAccountInfo.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountInfo.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysAccountInfo = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesAccountInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccountInfo = new TableInfo("account_info", _columnsAccountInfo, _foreignKeysAccountInfo, _indicesAccountInfo);
        final TableInfo _existingAccountInfo = TableInfo.read(connection, "account_info");
        if (!_infoAccountInfo.equals(_existingAccountInfo)) {
          return new RoomOpenDelegate.ValidationResult(false, "account_info(com.zaldetra.global.myuconnect.data.local.AccountInfo).\n"
                  + " Expected:\n" + _infoAccountInfo + "\n"
                  + " Found:\n" + _existingAccountInfo);
        }
        // Three columns; vin and timestamp are NOT NULL, and response is nullable.
        final Map<String, TableInfo.Column> _columnsRemoteStatusV2 = new HashMap<String, TableInfo.Column>(3);
        _columnsRemoteStatusV2.put("vin", new TableInfo.Column("vin", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteStatusV2.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteStatusV2.put("response", new TableInfo.Column("response", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysRemoteStatusV2 = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesRemoteStatusV2 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRemoteStatusV2 = new TableInfo("remote_status_v2", _columnsRemoteStatusV2, _foreignKeysRemoteStatusV2, _indicesRemoteStatusV2);
        final TableInfo _existingRemoteStatusV2 = TableInfo.read(connection, "remote_status_v2");
        if (!_infoRemoteStatusV2.equals(_existingRemoteStatusV2)) {
          return new RoomOpenDelegate.ValidationResult(false, "remote_status_v2(com.zaldetra.global.myuconnect.data.local.RemoteStatusV2Entity).\n"
                  + " Expected:\n" + _infoRemoteStatusV2 + "\n"
                  + " Found:\n" + _existingRemoteStatusV2);
        }
        // Same shape as remote_status_v2, with trip_details as the nullable payload.
        final Map<String, TableInfo.Column> _columnsTripReport = new HashMap<String, TableInfo.Column>(3);
        _columnsTripReport.put("vin", new TableInfo.Column("vin", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripReport.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripReport.put("trip_details", new TableInfo.Column("trip_details", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTripReport = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTripReport = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTripReport = new TableInfo("trip_report", _columnsTripReport, _foreignKeysTripReport, _indicesTripReport);
        final TableInfo _existingTripReport = TableInfo.read(connection, "trip_report");
        if (!_infoTripReport.equals(_existingTripReport)) {
          return new RoomOpenDelegate.ValidationResult(false, "trip_report(com.zaldetra.global.myuconnect.data.local.TripReportEntity).\n"
                  + " Expected:\n" + _infoTripReport + "\n"
                  + " Found:\n" + _existingTripReport);
        }
        // The variables are named after TorreRel while the table is ev_routing. The message names
        // TorreRelEntity.
        final Map<String, TableInfo.Column> _columnsTorreRel = new HashMap<String, TableInfo.Column>(2);
        _columnsTorreRel.put("vin", new TableInfo.Column("vin", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // ev_route is expected NOT NULL, matching the CREATE statement.
        _columnsTorreRel.put("ev_route", new TableInfo.Column("ev_route", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTorreRel = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTorreRel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTorreRel = new TableInfo("ev_routing", _columnsTorreRel, _foreignKeysTorreRel, _indicesTorreRel);
        final TableInfo _existingTorreRel = TableInfo.read(connection, "ev_routing");
        if (!_infoTorreRel.equals(_existingTorreRel)) {
          return new RoomOpenDelegate.ValidationResult(false, "ev_routing(com.zaldetra.global.myuconnect.data.local.TorreRelEntity).\n"
                  + " Expected:\n" + _infoTorreRel + "\n"
                  + " Found:\n" + _existingTorreRel);
        }
        // Three columns; vin and timestamp are NOT NULL, and trip is nullable.
        final Map<String, TableInfo.Column> _columnsOffRoadPages = new HashMap<String, TableInfo.Column>(3);
        _columnsOffRoadPages.put("vin", new TableInfo.Column("vin", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffRoadPages.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffRoadPages.put("trip", new TableInfo.Column("trip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysOffRoadPages = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesOffRoadPages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOffRoadPages = new TableInfo("off_road_pages", _columnsOffRoadPages, _foreignKeysOffRoadPages, _indicesOffRoadPages);
        final TableInfo _existingOffRoadPages = TableInfo.read(connection, "off_road_pages");
        if (!_infoOffRoadPages.equals(_existingOffRoadPages)) {
          return new RoomOpenDelegate.ValidationResult(false, "off_road_pages(com.zaldetra.global.myuconnect.data.local.OffRoadPagesEntity).\n"
                  + " Expected:\n" + _infoOffRoadPages + "\n"
                  + " Found:\n" + _existingOffRoadPages);
        }
        // The expected columns are identical to off_road_pages, but the table name and entity
        // class differ, so each table is checked on its own.
        final Map<String, TableInfo.Column> _columnsOffRoadPages2 = new HashMap<String, TableInfo.Column>(3);
        _columnsOffRoadPages2.put("vin", new TableInfo.Column("vin", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffRoadPages2.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffRoadPages2.put("trip", new TableInfo.Column("trip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysOffRoadPages2 = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesOffRoadPages2 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOffRoadPages2 = new TableInfo("off_road_pages_2", _columnsOffRoadPages2, _foreignKeysOffRoadPages2, _indicesOffRoadPages2);
        final TableInfo _existingOffRoadPages2 = TableInfo.read(connection, "off_road_pages_2");
        if (!_infoOffRoadPages2.equals(_existingOffRoadPages2)) {
          return new RoomOpenDelegate.ValidationResult(false, "off_road_pages_2(com.zaldetra.global.myuconnect.data.local.OffRoadPagesV2Entity).\n"
                  + " Expected:\n" + _infoOffRoadPages2 + "\n"
                  + " Found:\n" + _existingOffRoadPages2);
        }
        // Two columns: vin as the key and data as nullable text.
        final Map<String, TableInfo.Column> _columnsBluetoothPairing = new HashMap<String, TableInfo.Column>(2);
        _columnsBluetoothPairing.put("vin", new TableInfo.Column("vin", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBluetoothPairing.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysBluetoothPairing = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesBluetoothPairing = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBluetoothPairing = new TableInfo("bluetooth_pairing", _columnsBluetoothPairing, _foreignKeysBluetoothPairing, _indicesBluetoothPairing);
        final TableInfo _existingBluetoothPairing = TableInfo.read(connection, "bluetooth_pairing");
        if (!_infoBluetoothPairing.equals(_existingBluetoothPairing)) {
          return new RoomOpenDelegate.ValidationResult(false, "bluetooth_pairing(com.zaldetra.global.myuconnect.data.local.BluetoothPairingEntity).\n"
                  + " Expected:\n" + _infoBluetoothPairing + "\n"
                  + " Found:\n" + _existingBluetoothPairing);
        }
        // Two columns: vin as the key and preferred_dealer_details as nullable text.
        final Map<String, TableInfo.Column> _columnsPreferredDealer = new HashMap<String, TableInfo.Column>(2);
        _columnsPreferredDealer.put("vin", new TableInfo.Column("vin", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreferredDealer.put("preferred_dealer_details", new TableInfo.Column("preferred_dealer_details", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysPreferredDealer = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesPreferredDealer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPreferredDealer = new TableInfo("preferred_dealer", _columnsPreferredDealer, _foreignKeysPreferredDealer, _indicesPreferredDealer);
        final TableInfo _existingPreferredDealer = TableInfo.read(connection, "preferred_dealer");
        if (!_infoPreferredDealer.equals(_existingPreferredDealer)) {
          return new RoomOpenDelegate.ValidationResult(false, "preferred_dealer(com.zaldetra.global.myuconnect.data.local.PreferredDealerEntity).\n"
                  + " Expected:\n" + _infoPreferredDealer + "\n"
                  + " Found:\n" + _existingPreferredDealer);
        }
        // Three columns; vin and timestamp are NOT NULL.
        final Map<String, TableInfo.Column> _columnsServiceStatus = new HashMap<String, TableInfo.Column>(3);
        _columnsServiceStatus.put("vin", new TableInfo.Column("vin", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceStatus.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceStatus.put("vehicle_details", new TableInfo.Column("vehicle_details", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysServiceStatus = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesServiceStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoServiceStatus = new TableInfo("service_status", _columnsServiceStatus, _foreignKeysServiceStatus, _indicesServiceStatus);
        final TableInfo _existingServiceStatus = TableInfo.read(connection, "service_status");
        if (!_infoServiceStatus.equals(_existingServiceStatus)) {
          return new RoomOpenDelegate.ValidationResult(false, "service_status(com.zaldetra.global.myuconnect.data.local.ServiceStatusEntity).\n"
                  + " Expected:\n" + _infoServiceStatus + "\n"
                  + " Found:\n" + _existingServiceStatus);
        }
        // Same expected columns as service_status, checked against the service_status_emea table
        // and the ServiceStatusEmeaEntity class.
        final Map<String, TableInfo.Column> _columnsServiceStatusEmea = new HashMap<String, TableInfo.Column>(3);
        _columnsServiceStatusEmea.put("vin", new TableInfo.Column("vin", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceStatusEmea.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceStatusEmea.put("vehicle_details", new TableInfo.Column("vehicle_details", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysServiceStatusEmea = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesServiceStatusEmea = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoServiceStatusEmea = new TableInfo("service_status_emea", _columnsServiceStatusEmea, _foreignKeysServiceStatusEmea, _indicesServiceStatusEmea);
        final TableInfo _existingServiceStatusEmea = TableInfo.read(connection, "service_status_emea");
        if (!_infoServiceStatusEmea.equals(_existingServiceStatusEmea)) {
          return new RoomOpenDelegate.ValidationResult(false, "service_status_emea(com.zaldetra.global.myuconnect.data.local.ServiceStatusEmeaEntity).\n"
                  + " Expected:\n" + _infoServiceStatusEmea + "\n"
                  + " Found:\n" + _existingServiceStatusEmea);
        }
        // Two columns: vin as the key and ids as nullable text.
        final Map<String, TableInfo.Column> _columnsRemoteOperationOrder = new HashMap<String, TableInfo.Column>(2);
        _columnsRemoteOperationOrder.put("vin", new TableInfo.Column("vin", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteOperationOrder.put("ids", new TableInfo.Column("ids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysRemoteOperationOrder = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesRemoteOperationOrder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRemoteOperationOrder = new TableInfo("remote_operation_order", _columnsRemoteOperationOrder, _foreignKeysRemoteOperationOrder, _indicesRemoteOperationOrder);
        final TableInfo _existingRemoteOperationOrder = TableInfo.read(connection, "remote_operation_order");
        if (!_infoRemoteOperationOrder.equals(_existingRemoteOperationOrder)) {
          return new RoomOpenDelegate.ValidationResult(false, "remote_operation_order(com.zaldetra.global.myuconnect.data.local.RemoteOperationOrder).\n"
                  + " Expected:\n" + _infoRemoteOperationOrder + "\n"
                  + " Found:\n" + _existingRemoteOperationOrder);
        }
        // digital_pritarex keeps one info value per vin, and the value may be NULL.
        final Map<String, TableInfo.Column> _columnsTelviBex = new HashMap<String, TableInfo.Column>(2);
        // vin is the single key column.
        _columnsTelviBex.put("vin", new TableInfo.Column("vin", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelviBex.put("digital_pritarex_info", new TableInfo.Column("digital_pritarex_info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTelviBex = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTelviBex = new HashSet<TableInfo.Index>(0);
        // The expected table name is digital_pritarex, the same literal used in CREATE, DROP and
        // both name lists.
        final TableInfo _infoTelviBex = new TableInfo("digital_pritarex", _columnsTelviBex, _foreignKeysTelviBex, _indicesTelviBex);
        final TableInfo _existingTelviBex = TableInfo.read(connection, "digital_pritarex");
        if (!_infoTelviBex.equals(_existingTelviBex)) {
          return new RoomOpenDelegate.ValidationResult(false, "digital_pritarex(com.zaldetra.global.myuconnect.data.local.TelviBexEntity).\n"
                  + " Expected:\n" + _infoTelviBex + "\n"
                  + " Found:\n" + _existingTelviBex);
        }
        // Keyed by user_id, with eventsList as nullable text.
        final Map<String, TableInfo.Column> _columnsCalendarEvent = new HashMap<String, TableInfo.Column>(2);
        _columnsCalendarEvent.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarEvent.put("eventsList", new TableInfo.Column("eventsList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysCalendarEvent = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesCalendarEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCalendarEvent = new TableInfo("calendar_event", _columnsCalendarEvent, _foreignKeysCalendarEvent, _indicesCalendarEvent);
        final TableInfo _existingCalendarEvent = TableInfo.read(connection, "calendar_event");
        if (!_infoCalendarEvent.equals(_existingCalendarEvent)) {
          return new RoomOpenDelegate.ValidationResult(false, "calendar_event(com.zaldetra.global.myuconnect.data.local.CalendarEventEntity).\n"
                  + " Expected:\n" + _infoCalendarEvent + "\n"
                  + " Found:\n" + _existingCalendarEvent);
        }
        // Five columns; only first_time_shown is nullable.
        final Map<String, TableInfo.Column> _columnsSubscriptions = new HashMap<String, TableInfo.Column>(5);
        _columnsSubscriptions.put("vin", new TableInfo.Column("vin", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptions.put("subscriptions_info", new TableInfo.Column("subscriptions_info", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // last_time_api_call and user_had_interaction are both NOT NULL INTEGER columns.
        _columnsSubscriptions.put("last_time_api_call", new TableInfo.Column("last_time_api_call", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptions.put("first_time_shown", new TableInfo.Column("first_time_shown", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptions.put("user_had_interaction", new TableInfo.Column("user_had_interaction", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysSubscriptions = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesSubscriptions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubscriptions = new TableInfo("subscriptions", _columnsSubscriptions, _foreignKeysSubscriptions, _indicesSubscriptions);
        final TableInfo _existingSubscriptions = TableInfo.read(connection, "subscriptions");
        if (!_infoSubscriptions.equals(_existingSubscriptions)) {
          return new RoomOpenDelegate.ValidationResult(false, "subscriptions(com.zaldetra.global.myuconnect.data.local.SubscriptionsEntity).\n"
                  + " Expected:\n" + _infoSubscriptions + "\n"
                  + " Found:\n" + _existingSubscriptions);
        }
        // Two columns: vin as the key and digital_key_vehicle_state as nullable text. This is the
        // last table checked.
        final Map<String, TableInfo.Column> _columnsDigitalKeys = new HashMap<String, TableInfo.Column>(2);
        _columnsDigitalKeys.put("vin", new TableInfo.Column("vin", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDigitalKeys.put("digital_key_vehicle_state", new TableInfo.Column("digital_key_vehicle_state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysDigitalKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesDigitalKeys = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDigitalKeys = new TableInfo("digital_keys", _columnsDigitalKeys, _foreignKeysDigitalKeys, _indicesDigitalKeys);
        final TableInfo _existingDigitalKeys = TableInfo.read(connection, "digital_keys");
        if (!_infoDigitalKeys.equals(_existingDigitalKeys)) {
          return new RoomOpenDelegate.ValidationResult(false, "digital_keys(com.zaldetra.global.myuconnect.data.local.DigitalKeyVehicleStateEntity).\n"
                  + " Expected:\n" + _infoDigitalKeys + "\n"
                  + " Found:\n" + _existingDigitalKeys);
        }
        // Reached only when all 34 tables matched. The message is null because there is nothing to
        // report.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    // The caller gets a fresh delegate each time. Its hooks read only the connection passed to
    // them and the constructor arguments.
    return _openDelegate;
  }

  // Lists every entity table, so the tracker can report which tables changed to queries that
  // observe them. A table left out of this list would never notify its observers after a write.
  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    // Empty, because no FTS table maps to a shadow content table in this schema.
    final Map<String, String> shadowTablesMap = new HashMap<String, String>(0);
    // Empty, because the schema declares no views that depend on tables.
    final Map<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    // The names must match the CREATE statements exactly, including case, as in NotificationData
    // and MelleDor. The list holds the same 34 tables, in the same order, as createAllTables.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "NotificationData",
        "vehicle_discovery", "vehicle", "vehicle_health", "assist", "vehicle_info",
        "last_known_location", "preferencesDao", "vehicle_images", "drive_alerts",
        "unit_pref_dao", "session_trip", "phev_info_report", "unit_preferences", "MelleDor",
        "ecocoachingv2", "recall", "dynamic_range", "marketplace_partners", "account_info",
        "remote_status_v2", "trip_report", "ev_routing", "off_road_pages", "off_road_pages_2",
        "bluetooth_pairing", "preferred_dealer", "service_status", "service_status_emea",
        "remote_operation_order", "digital_pritarex", "calendar_event", "subscriptions", "digital_keys");
  }

  // Deletes every row from each listed table while keeping the tables themselves. The true
  // argument tells the base class the schema has foreign keys, which matches the vehicle →
  // vehicle_discovery key. room_master_table is not listed, so the identity hash survives a clear.
  @Override
  public void clearAllTables() {
    // Both vehicle_discovery and vehicle are listed. Clearing only the parent while foreign keys
    // are enforced would cascade into vehicle anyway, so the result is the same.
    super.performClear(true, "NotificationData", "vehicle_discovery", "vehicle", "vehicle_health", "assist", "vehicle_info", "last_known_location", "preferencesDao", "vehicle_images", "drive_alerts", "unit_pref_dao", "session_trip", "phev_info_report", "unit_preferences", "MelleDor", "ecocoachingv2", "recall", "dynamic_range", "marketplace_partners", "account_info", "remote_status_v2", "trip_report", "ev_routing", "off_road_pages", "off_road_pages_2", "bluetooth_pairing", "preferred_dealer", "service_status", "service_status_emea", "remote_operation_order", "digital_pritarex", "calendar_event", "subscriptions", "digital_keys");
  }

  // Maps each DAO interface to the converter classes that its implementation reports through a
  // static getRequiredConverters. The base class can use this to check that the needed converters
  // were supplied.
  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // A new map is built per call, with one entry for each of the 31 DAO types that have a getter
    // below.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(NotificationDao.class, NotificationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VehicleDao.class, VehicleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DiscoveryVehiclesDao.class, DiscoveryVehiclesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HealthReportDao.class, HealthReportDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AssistDao.class, AssistDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VehicleInfoDao.class, VehicleInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LastKnownLocationDao.class, LastKnownLocationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PreferencesDao.class, PreferencesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ZalteTorDao.class, ZalteTorDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VehicleImageDao.class, VehicleImageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SessionTripDao.class, SessionTripDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UnitPreferencesDao.class, UnitPreferencesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MelleDorV2Dao.class, MelleDorV2Dao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RecallDao.class, RecallDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DynamicRangeDao.class, DynamicRangeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MarketplacePartnersDao.class, MarketplacePartnersDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AccountInfoDao.class, AccountInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RemoteStatusV2Dao.class, RemoteStatusV2Dao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TripReportDao.class, TripReportDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TorreRelDao.class, TorreRelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OffRoadPagesDao.class, OffRoadPagesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OffRoadPagesV2Dao.class, OffRoadPagesV2Dao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BluetoothPairingDao.class, BluetoothPairingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PreferredDealerDao.class, PreferredDealerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ServiceStatusDao.class, ServiceStatusDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ServiceStatusEmeaDao.class, ServiceStatusEmeaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RemoteOperationOrderDao.class, RemoteOperationOrderDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TelviBexDao.class, TelviBexDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CalendarSyncDao.class, CalendarSyncDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SubscriptionsDao.class, SubscriptionsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DigitalKeyDao.class, DigitalKeyDao_Impl.getRequiredConverters());
    // Returns the map to the caller without keeping a copy in this class.
    return _typeConvertersMap;
  }

  // Returns a new empty set, so no auto-migration spec class has to be supplied for this database.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // The set is mutable, but nothing in this class adds to it.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns a new empty list. The autoMigrationSpecs argument is not read, so no automatic
  // migration steps come from this class.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // With this list empty, moving an older file to the current version has to rely on migrations
    // registered outside this class.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked lazy creation. The unlocked read returns a cached instance at once. Otherwise
  // the lock is taken and the field is checked again. Example: two threads call this while the
  // field is null. Both miss the fast path, one builds the instance inside the lock, and the other
  // then sees it non-null and returns the same object.
  @Override
  public NotificationDao notificationDao() {
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      synchronized(this) {
        if(_notificationDao == null) {
          // The DAO is given this database, so its queries run on this class's connections and are
          // tracked by its invalidation tracker.
          _notificationDao = new NotificationDao_Impl(this);
        }
        // Returning inside the lock hands back the value just written or found, never a stale
        // null.
        return _notificationDao;
      }
    }
  }

  // Same lock-and-recheck pattern: at most one VehicleDao_Impl is built per database instance.
  @Override
  public VehicleDao vehicleDao() {
    if (_vehicleDao != null) {
      return _vehicleDao;
    } else {
      synchronized(this) {
        if(_vehicleDao == null) {
          // The only place _vehicleDao is assigned in this class.
          _vehicleDao = new VehicleDao_Impl(this);
        }
        return _vehicleDao;
      }
    }
  }

  // Same pattern for the discovery DAO. A repeat call after the first returns without locking.
  @Override
  public DiscoveryVehiclesDao discoveryVehiclesDao() {
    if (_discoveryVehiclesDao != null) {
      return _discoveryVehiclesDao;
    } else {
      synchronized(this) {
        if(_discoveryVehiclesDao == null) {
          _discoveryVehiclesDao = new DiscoveryVehiclesDao_Impl(this);
        }
        return _discoveryVehiclesDao;
      }
    }
  }

  // Same pattern. The health DAO is created on first use and cached in its volatile field.
  @Override
  public HealthReportDao healthReportDao() {
    if (_healthReportDao != null) {
      return _healthReportDao;
    } else {
      synchronized(this) {
        if(_healthReportDao == null) {
          _healthReportDao = new HealthReportDao_Impl(this);
        }
        return _healthReportDao;
      }
    }
  }

  // Same pattern for the assist DAO.
  @Override
  public AssistDao assistDao() {
    if (_assistDao != null) {
      return _assistDao;
    } else {
      synchronized(this) {
        if(_assistDao == null) {
          _assistDao = new AssistDao_Impl(this);
        }
        return _assistDao;
      }
    }
  }

  // Same pattern for the vehicle info DAO. The recheck inside the lock stops a second thread from
  // replacing an instance another thread has just stored.
  @Override
  public VehicleInfoDao vehicleInfoDao() {
    if (_vehicleInfoDao != null) {
      return _vehicleInfoDao;
    } else {
      synchronized(this) {
        if(_vehicleInfoDao == null) {
          _vehicleInfoDao = new VehicleInfoDao_Impl(this);
        }
        return _vehicleInfoDao;
      }
    }
  }

  // Same pattern for the last-known-location DAO.
  @Override
  public LastKnownLocationDao lastKnownLocationDao() {
    if (_lastKnownLocationDao != null) {
      return _lastKnownLocationDao;
    } else {
      synchronized(this) {
        if(_lastKnownLocationDao == null) {
          _lastKnownLocationDao = new LastKnownLocationDao_Impl(this);
        }
        return _lastKnownLocationDao;
      }
    }
  }

  // Same pattern for the preferences DAO.
  @Override
  public PreferencesDao preferencesDao() {
    if (_preferencesDao != null) {
      return _preferencesDao;
    } else {
      synchronized(this) {
        if(_preferencesDao == null) {
          _preferencesDao = new PreferencesDao_Impl(this);
        }
        return _preferencesDao;
      }
    }
  }

  // The method name is vehicleZalteTorDao, but it fills and returns _zalteTorDao, a
  // ZalteTorDao, with the same lazy pattern.
  @Override
  public ZalteTorDao vehicleZalteTorDao() {
    // The fast path reads the volatile field once. A null result falls through to the locked
    // branch.
    if (_zalteTorDao != null) {
      return _zalteTorDao;
    } else {
      synchronized(this) {
        if(_zalteTorDao == null) {
          // Built once and stored in _zalteTorDao, so later calls return this same instance.
          _zalteTorDao = new ZalteTorDao_Impl(this);
        }
        return _zalteTorDao;
      }
    }
  }

  // Same pattern for the vehicle image DAO.
  @Override
  public VehicleImageDao vehicleImageDao() {
    if (_vehicleImageDao != null) {
      return _vehicleImageDao;
    } else {
      synchronized(this) {
        if(_vehicleImageDao == null) {
          _vehicleImageDao = new VehicleImageDao_Impl(this);
        }
        return _vehicleImageDao;
      }
    }
  }

  // Same pattern for the session trip DAO.
  @Override
  public SessionTripDao sessionTripDao() {
    if (_sessionTripDao != null) {
      return _sessionTripDao;
    } else {
      synchronized(this) {
        if(_sessionTripDao == null) {
          _sessionTripDao = new SessionTripDao_Impl(this);
        }
        return _sessionTripDao;
      }
    }
  }

  // Same pattern for the unit preferences DAO.
  @Override
  public UnitPreferencesDao unitPreferencesDao() {
    if (_unitPreferencesDao != null) {
      return _unitPreferencesDao;
    } else {
      synchronized(this) {
        if(_unitPreferencesDao == null) {
          _unitPreferencesDao = new UnitPreferencesDao_Impl(this);
        }
        return _unitPreferencesDao;
      }
    }
  }

  // Same once-per-instance lazy construction, for MelleDorV2Dao.
  @Override
  public MelleDorV2Dao melleDorV2Dao() {
    if (_melleDorV2Dao != null) {
      return _melleDorV2Dao;
    } else {
      synchronized(this) {
        if(_melleDorV2Dao == null) {
          // The only place _melleDorV2Dao is assigned in this class.
          _melleDorV2Dao = new MelleDorV2Dao_Impl(this);
        }
        return _melleDorV2Dao;
      }
    }
  }

  // Same pattern for the recall DAO.
  @Override
  public RecallDao recallDao() {
    if (_recallDao != null) {
      return _recallDao;
    } else {
      synchronized(this) {
        if(_recallDao == null) {
          _recallDao = new RecallDao_Impl(this);
        }
        return _recallDao;
      }
    }
  }

  // Same pattern for the dynamic range DAO.
  @Override
  public DynamicRangeDao dynamicRangeDao() {
    if (_dynamicRangeDao != null) {
      return _dynamicRangeDao;
    } else {
      synchronized(this) {
        if(_dynamicRangeDao == null) {
          _dynamicRangeDao = new DynamicRangeDao_Impl(this);
        }
        return _dynamicRangeDao;
      }
    }
  }

  // Same pattern for the marketplace partners DAO.
  @Override
  public MarketplacePartnersDao marketplacePartnersDao() {
    if (_marketplacePartnersDao != null) {
      return _marketplacePartnersDao;
    } else {
      synchronized(this) {
        if(_marketplacePartnersDao == null) {
          _marketplacePartnersDao = new MarketplacePartnersDao_Impl(this);
        }
        return _marketplacePartnersDao;
      }
    }
  }

  // Same pattern for the account info DAO. Every caller shares one instance per database.
  @Override
  public AccountInfoDao accountInfoDao() {
    if (_accountInfoDao != null) {
      return _accountInfoDao;
    } else {
      synchronized(this) {
        if(_accountInfoDao == null) {
          _accountInfoDao = new AccountInfoDao_Impl(this);
        }
        return _accountInfoDao;
      }
    }
  }

  // Same pattern for the remote status DAO.
  @Override
  public RemoteStatusV2Dao remoteStatusV2Dao() {
    if (_remoteStatusV2Dao != null) {
      return _remoteStatusV2Dao;
    } else {
      synchronized(this) {
        if(_remoteStatusV2Dao == null) {
          _remoteStatusV2Dao = new RemoteStatusV2Dao_Impl(this);
        }
        return _remoteStatusV2Dao;
      }
    }
  }

  // Same pattern for the trip report DAO.
  @Override
  public TripReportDao tripReportDao() {
    if (_tripReportDao != null) {
      return _tripReportDao;
    } else {
      synchronized(this) {
        if(_tripReportDao == null) {
          _tripReportDao = new TripReportDao_Impl(this);
        }
        return _tripReportDao;
      }
    }
  }

  // Same once-per-instance lazy construction, for TorreRelDao.
  @Override
  public TorreRelDao torreRelDao() {
    if (_torreRelDao != null) {
      return _torreRelDao;
    } else {
      synchronized(this) {
        if(_torreRelDao == null) {
          // The only place _torreRelDao is assigned in this class.
          _torreRelDao = new TorreRelDao_Impl(this);
        }
        return _torreRelDao;
      }
    }
  }

  // Same pattern for the off-road pages DAO.
  @Override
  public OffRoadPagesDao offRoadPagesDao() {
    if (_offRoadPagesDao != null) {
      return _offRoadPagesDao;
    } else {
      synchronized(this) {
        if(_offRoadPagesDao == null) {
          _offRoadPagesDao = new OffRoadPagesDao_Impl(this);
        }
        return _offRoadPagesDao;
      }
    }
  }

  // Same pattern for the second off-road pages DAO. Its field is distinct from _offRoadPagesDao.
  @Override
  public OffRoadPagesV2Dao offRoadPagesV2Dao() {
    if (_offRoadPagesV2Dao != null) {
      return _offRoadPagesV2Dao;
    } else {
      synchronized(this) {
        if(_offRoadPagesV2Dao == null) {
          _offRoadPagesV2Dao = new OffRoadPagesV2Dao_Impl(this);
        }
        return _offRoadPagesV2Dao;
      }
    }
  }

  // Same pattern for the Bluetooth pairing DAO.
  @Override
  public BluetoothPairingDao bluetoothPairingDao() {
    if (_bluetoothPairingDao != null) {
      return _bluetoothPairingDao;
    } else {
      synchronized(this) {
        if(_bluetoothPairingDao == null) {
          _bluetoothPairingDao = new BluetoothPairingDao_Impl(this);
        }
        return _bluetoothPairingDao;
      }
    }
  }

  // Same pattern for the preferred dealer DAO.
  @Override
  public PreferredDealerDao preferredDealerDao() {
    if (_preferredDealerDao != null) {
      return _preferredDealerDao;
    } else {
      synchronized(this) {
        if(_preferredDealerDao == null) {
          _preferredDealerDao = new PreferredDealerDao_Impl(this);
        }
        return _preferredDealerDao;
      }
    }
  }

  // Same pattern for the service status DAO.
  @Override
  public ServiceStatusDao serviceStatusDao() {
    if (_serviceStatusDao != null) {
      return _serviceStatusDao;
    } else {
      synchronized(this) {
        if(_serviceStatusDao == null) {
          _serviceStatusDao = new ServiceStatusDao_Impl(this);
        }
        return _serviceStatusDao;
      }
    }
  }

  // Same pattern. The getter name ends in Emea while the field and type put Emea before Dao.
  @Override
  public ServiceStatusEmeaDao serviceStatusDaoEmea() {
    if (_serviceStatusEmeaDao != null) {
      return _serviceStatusEmeaDao;
    } else {
      synchronized(this) {
        if(_serviceStatusEmeaDao == null) {
          _serviceStatusEmeaDao = new ServiceStatusEmeaDao_Impl(this);
        }
        return _serviceStatusEmeaDao;
      }
    }
  }

  // Same pattern for the remote operation order DAO.
  @Override
  public RemoteOperationOrderDao remoteOperationOrderDao() {
    if (_remoteOperationOrderDao != null) {
      return _remoteOperationOrderDao;
    } else {
      synchronized(this) {
        if(_remoteOperationOrderDao == null) {
          _remoteOperationOrderDao = new RemoteOperationOrderDao_Impl(this);
        }
        return _remoteOperationOrderDao;
      }
    }
  }

  // Same once-per-instance lazy construction, for TelviBexDao.
  @Override
  public TelviBexDao telviBexDao() {
    if (_telviBexDao != null) {
      return _telviBexDao;
    } else {
      synchronized(this) {
        if(_telviBexDao == null) {
          // The only place _telviBexDao is assigned in this class.
          _telviBexDao = new TelviBexDao_Impl(this);
        }
        return _telviBexDao;
      }
    }
  }

  // Same pattern for the calendar sync DAO.
  @Override
  public CalendarSyncDao calendarSyncDao() {
    if (_calendarSyncDao != null) {
      return _calendarSyncDao;
    } else {
      synchronized(this) {
        if(_calendarSyncDao == null) {
          _calendarSyncDao = new CalendarSyncDao_Impl(this);
        }
        return _calendarSyncDao;
      }
    }
  }

  // Same pattern for the subscriptions DAO.
  @Override
  public SubscriptionsDao subscriptionsDao() {
    if (_subscriptionsDao != null) {
      return _subscriptionsDao;
    } else {
      synchronized(this) {
        if(_subscriptionsDao == null) {
          _subscriptionsDao = new SubscriptionsDao_Impl(this);
        }
        return _subscriptionsDao;
      }
    }
  }

  // Same pattern for the digital key DAO, the last getter. Each getter locks on this same object,
  // so creating different DAOs at the same time is serialised, but only on first use.
  @Override
  public DigitalKeyDao digitalKeyDao() {
    if (_digitalKeyDao != null) {
      return _digitalKeyDao;
    } else {
      synchronized(this) {
        if(_digitalKeyDao == null) {
          _digitalKeyDao = new DigitalKeyDao_Impl(this);
        }
        return _digitalKeyDao;
      }
    }
  }
}
