/*
 * Room implementation of NotificationDao, written in the form Room generates: adapters built once in the
 * constructor hold the write SQL, reads run on a connection and rebuild NotificationData rows column by column
 * from the `NotificationData` table that AppDatabase_Impl creates.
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
import androidx.room.coroutines.FlowUtil;
import kotlinx.coroutines.flow.Flow;
import java.util.Map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements NotificationDao's abstract queries on the `NotificationData` table. Each row stores a
 * NotificationData together with its Notification, that Notification's Data and its InApp,
 * flattened into 58 columns, and the reads rebuild the objects from them. getNotification in
 * NotificationDao is inherited and works on the Flow returned by getFlowByVinAndEventName.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationDao_Impl extends NotificationDao {
  // Database that every call borrows connections from. The LiveData and Flow queries also register
  // with its invalidation tracker on the `NotificationData` table, which is how they learn of
  // changes.
  public final RoomDatabase __db;

  // One adapter is used by both insert and insertOrUpdate. It holds the 58-placeholder SQL and the
  // code that binds a whole NotificationData, nested parts included.
  public final EntityInsertAdapter<NotificationData> __insertAdapterOfNotificationData;

  // Converts the map fields (context, featureVariables, customContext) and the VehicleProfile to
  // text and back. It is shared by the adapter and by every read below.
  public final Converters __converters = new Converters();

  // Creates the adapter once, so each insert reuses the same SQL string and binding code.
  public NotificationDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfNotificationData = new EntityInsertAdapter<NotificationData>() {
      @Override
      @NonNull
      public String createQuery() {
        // INSERT OR REPLACE means a row that clashes with an existing one on a unique key replaces
        // it, so storing a notification again with the same key updates it. Placeholders run from
        // 1 to 58 in this column order: 1 to 6 are the row's own fields, 7 to 9 Notification, 10
        // to 53 its Data and 54 to 58 its InApp. bind below depends on this numbering.
        return "INSERT OR REPLACE INTO `NotificationData` (`id`,`correlationId`,`eventName`,`timestamp`,`vin`,`read`,`context`,`featureVariables`,`clickAction`,`notificationId`,`reservationId`,`provider`,`response`,`roRequestId`,`status`,`userId`,`wearNotifMessage`,`customContext`,`clickableURL`,`departmentId`,`appointmentId`,`appointmentTimestamp`,`timeStart`,`timeEnd`,`vehicleProfile`,`phone`,`keyID`,`authorizationAction`,`friendlyName`,`sessionId`,`requestedTimeStamp`,`rdaSessionId`,`mfaCode`,`requestedRDATimeStamp`,`etd`,`delayTime`,`calendarEventName`,`calendarEventStartTimeTimeStamp`,`associatedVehicle`,`disAssociatedVehicle`,`partnerId`,`lmnRequestId`,`createTimestamp`,`cityName`,`countryCode`,`countryName`,`districtCountyName`,`postalNumber`,`provinceName`,`description`,`name`,`positionLatitude`,`positionLongitude`,`body`,`criticality`,`subtitle`,`action`,`title`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement, @NonNull final NotificationData entity) {
        // id at 1. When missing it is bound NULL like the other optional text fields.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        // correlationId at 2 is the value that getByCorrelationIdAndVinSync, the user Flow and
        // getNotification match on.
        if (entity.getCorrelationId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getCorrelationId());
        }
        // eventName at 3 is what getFlowByVinAndEventName filters on, and therefore what
        // getNotification waits for.
        if (entity.getEventName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getEventName());
        }
        // timestamp is a primitive long, so it is bound with no null test. Every read orders by
        // this column, newest first.
        statement.bindLong(4, entity.getTimestamp());
        // vin at 5 is filtered on by the correlation lookup, the user Flow and the event Flow.
        if (entity.getVin() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getVin());
        }
        // read is stored as 1 or 0. On reading, any non-zero value becomes true.
        statement.bindLong(6, entity.getRead() ? 1 : 0);
        // Notification is embedded: its fields live in this row, not in a separate table. When it
        // is null, the final else branch binds NULL to all 52 columns from 7 to 58.
        final Notification _tmpNotification_b = entity.getNotification();
        if (_tmpNotification_b != null) {
          // context at 7 goes through the map converter, and the converter's output decides
          // between text and NULL.
          final String _tmp7 = __converters.stringMapToString(_tmpNotification_b.getContext());
          if (_tmp7 == null) {
            statement.bindNull(7);
          } else {
            statement.bindText(7, _tmp7);
          }
          // featureVariables at 8 uses the same map converter as context, but it has its own
          // column.
          final String _tmp8 = __converters.stringMapToString(_tmpNotification_b.getFeatureVariables());
          if (_tmp8 == null) {
            statement.bindNull(8);
          } else {
            statement.bindText(8, _tmp8);
          }
          // clickAction at 9 is plain text, the last of Notification's own three columns before
          // its Data starts at 10.
          if (_tmpNotification_b.getClickAction() == null) {
            statement.bindNull(9);
          } else {
            statement.bindText(9, _tmpNotification_b.getClickAction());
          }
          // Data is the largest embedded part, with placeholders 10 through 53 (44 columns). A
          // null Data makes the else branch below bind all of them as NULL.
          final Data _tmpNotificationData_b = _tmpNotification_b.getData();
          if (_tmpNotificationData_b != null) {
            // notificationId at 10 is the first Data column. The read side's test for whether Data
            // exists also starts its checks with this column.
            if (_tmpNotificationData_b.getNotificationId() == null) {
              statement.bindNull(10);
            } else {
              statement.bindText(10, _tmpNotificationData_b.getNotificationId());
            }
            // Placeholders 11 to 13 follow the column list in order: reservationId, provider,
            // response. Each is text and is bound NULL when absent.
            if (_tmpNotificationData_b.getReservationId() == null) {
              statement.bindNull(11);
            } else {
              statement.bindText(11, _tmpNotificationData_b.getReservationId());
            }
            if (_tmpNotificationData_b.getProvider() == null) {
              statement.bindNull(12);
            } else {
              statement.bindText(12, _tmpNotificationData_b.getProvider());
            }
            if (_tmpNotificationData_b.getResponse() == null) {
              statement.bindNull(13);
            } else {
              statement.bindText(13, _tmpNotificationData_b.getResponse());
            }
            // roRequestId at 14 is the field getNotification compares with pendingOperationId when
            // the correlationId does not match.
            if (_tmpNotificationData_b.getRoRequestId() == null) {
              statement.bindNull(14);
            } else {
              statement.bindText(14, _tmpNotificationData_b.getRoRequestId());
            }
            // status at 15 is stored as text, just as it is held in Data.
            if (_tmpNotificationData_b.getStatus() == null) {
              statement.bindNull(15);
            } else {
              statement.bindText(15, _tmpNotificationData_b.getStatus());
            }
            // userId at 16 comes from Data, not from the top level. The user queries
            // (getNotificationListByUserId, getByUserId, getLastByUserId and the user Flow) filter
            // on this column, so a notification stored without Data, or with a null userId, never
            // appears in them.
            if (_tmpNotificationData_b.getUserId() == null) {
              statement.bindNull(16);
            } else {
              statement.bindText(16, _tmpNotificationData_b.getUserId());
            }
            // wearNotifMessage at 17 is plain text.
            if (_tmpNotificationData_b.getWearNotifMessage() == null) {
              statement.bindNull(17);
            } else {
              statement.bindText(17, _tmpNotificationData_b.getWearNotifMessage());
            }
            // customContext at 18 is a map and goes through the same converter as context and
            // featureVariables.
            final String _tmp18 = __converters.stringMapToString(_tmpNotificationData_b.getCustomContext());
            if (_tmp18 == null) {
              statement.bindNull(18);
            } else {
              statement.bindText(18, _tmp18);
            }
            // Placeholders 19 to 21 are clickableURL, departmentId and appointmentId, all text.
            if (_tmpNotificationData_b.getClickableURL() == null) {
              statement.bindNull(19);
            } else {
              statement.bindText(19, _tmpNotificationData_b.getClickableURL());
            }
            if (_tmpNotificationData_b.getDepartmentId() == null) {
              statement.bindNull(20);
            } else {
              statement.bindText(20, _tmpNotificationData_b.getDepartmentId());
            }
            if (_tmpNotificationData_b.getAppointmentId() == null) {
              statement.bindNull(21);
            } else {
              statement.bindText(21, _tmpNotificationData_b.getAppointmentId());
            }
            // appointmentTimestamp at 22 is bound as text, unlike the other time values, which are
            // INTEGER. The reads also use getText for it.
            if (_tmpNotificationData_b.getAppointmentTimestamp() == null) {
              statement.bindNull(22);
            } else {
              statement.bindText(22, _tmpNotificationData_b.getAppointmentTimestamp());
            }
            // timeStart and timeEnd (23 and 24) are boxed Longs stored as INTEGER, and they are
            // tested for null before unboxing.
            if (_tmpNotificationData_b.getTimeStart() == null) {
              statement.bindNull(23);
            } else {
              statement.bindLong(23, _tmpNotificationData_b.getTimeStart());
            }
            if (_tmpNotificationData_b.getTimeEnd() == null) {
              statement.bindNull(24);
            } else {
              statement.bindLong(24, _tmpNotificationData_b.getTimeEnd());
            }
            // vehicleProfile at 25 is an object, turned into text by its own converter.
            final String _tmp25 = __converters.vehicleProfileToString(_tmpNotificationData_b.getVehicleProfile());
            if (_tmp25 == null) {
              statement.bindNull(25);
            } else {
              statement.bindText(25, _tmp25);
            }
            // Placeholders 26 to 30 are phone, keyID, authorizationAction, friendlyName and
            // sessionId, each text or NULL.
            if (_tmpNotificationData_b.getPhone() == null) {
              statement.bindNull(26);
            } else {
              statement.bindText(26, _tmpNotificationData_b.getPhone());
            }
            if (_tmpNotificationData_b.getKeyID() == null) {
              statement.bindNull(27);
            } else {
              statement.bindText(27, _tmpNotificationData_b.getKeyID());
            }
            if (_tmpNotificationData_b.getAuthorizationAction() == null) {
              statement.bindNull(28);
            } else {
              statement.bindText(28, _tmpNotificationData_b.getAuthorizationAction());
            }
            if (_tmpNotificationData_b.getFriendlyName() == null) {
              statement.bindNull(29);
            } else {
              statement.bindText(29, _tmpNotificationData_b.getFriendlyName());
            }
            if (_tmpNotificationData_b.getSessionId() == null) {
              statement.bindNull(30);
            } else {
              statement.bindText(30, _tmpNotificationData_b.getSessionId());
            }
            // requestedTimeStamp at 31 is an INTEGER time, unlike the text appointmentTimestamp.
            if (_tmpNotificationData_b.getRequestedTimeStamp() == null) {
              statement.bindNull(31);
            } else {
              statement.bindLong(31, _tmpNotificationData_b.getRequestedTimeStamp());
            }
            // rdaSessionId at 32 and mfaCode at 33 are text.
            if (_tmpNotificationData_b.getRdaSessionId() == null) {
              statement.bindNull(32);
            } else {
              statement.bindText(32, _tmpNotificationData_b.getRdaSessionId());
            }
            if (_tmpNotificationData_b.getMfaCode() == null) {
              statement.bindNull(33);
            } else {
              statement.bindText(33, _tmpNotificationData_b.getMfaCode());
            }
            // requestedRDATimeStamp, etd and delayTime (34 to 36) are boxed Longs. Each one is
            // tested for null before bindLong.
            if (_tmpNotificationData_b.getRequestedRDATimeStamp() == null) {
              statement.bindNull(34);
            } else {
              statement.bindLong(34, _tmpNotificationData_b.getRequestedRDATimeStamp());
            }
            if (_tmpNotificationData_b.getEtd() == null) {
              statement.bindNull(35);
            } else {
              statement.bindLong(35, _tmpNotificationData_b.getEtd());
            }
            if (_tmpNotificationData_b.getDelayTime() == null) {
              statement.bindNull(36);
            } else {
              statement.bindLong(36, _tmpNotificationData_b.getDelayTime());
            }
            // calendarEventName at 37 is text, and calendarEventStartTimeTimeStamp at 38 is a
            // Long.
            if (_tmpNotificationData_b.getCalendarEventName() == null) {
              statement.bindNull(37);
            } else {
              statement.bindText(37, _tmpNotificationData_b.getCalendarEventName());
            }
            if (_tmpNotificationData_b.getCalendarEventStartTimeTimeStamp() == null) {
              statement.bindNull(38);
            } else {
              statement.bindLong(38, _tmpNotificationData_b.getCalendarEventStartTimeTimeStamp());
            }
            // Placeholders 39 to 42 are associatedVehicle, disAssociatedVehicle, partnerId and
            // lmnRequestId, all text.
            if (_tmpNotificationData_b.getAssociatedVehicle() == null) {
              statement.bindNull(39);
            } else {
              statement.bindText(39, _tmpNotificationData_b.getAssociatedVehicle());
            }
            if (_tmpNotificationData_b.getDisAssociatedVehicle() == null) {
              statement.bindNull(40);
            } else {
              statement.bindText(40, _tmpNotificationData_b.getDisAssociatedVehicle());
            }
            if (_tmpNotificationData_b.getPartnerId() == null) {
              statement.bindNull(41);
            } else {
              statement.bindText(41, _tmpNotificationData_b.getPartnerId());
            }
            if (_tmpNotificationData_b.getLmnRequestId() == null) {
              statement.bindNull(42);
            } else {
              statement.bindText(42, _tmpNotificationData_b.getLmnRequestId());
            }
            // createTimestamp at 43 is the last Long among the Data fields.
            if (_tmpNotificationData_b.getCreateTimestamp() == null) {
              statement.bindNull(43);
            } else {
              statement.bindLong(43, _tmpNotificationData_b.getCreateTimestamp());
            }
            // Placeholders 44 to 51 are cityName, countryCode, countryName, districtCountyName,
            // postalNumber, provinceName, description and name, all text.
            if (_tmpNotificationData_b.getCityName() == null) {
              statement.bindNull(44);
            } else {
              statement.bindText(44, _tmpNotificationData_b.getCityName());
            }
            if (_tmpNotificationData_b.getCountryCode() == null) {
              statement.bindNull(45);
            } else {
              statement.bindText(45, _tmpNotificationData_b.getCountryCode());
            }
            if (_tmpNotificationData_b.getCountryName() == null) {
              statement.bindNull(46);
            } else {
              statement.bindText(46, _tmpNotificationData_b.getCountryName());
            }
            if (_tmpNotificationData_b.getDistrictCountyName() == null) {
              statement.bindNull(47);
            } else {
              statement.bindText(47, _tmpNotificationData_b.getDistrictCountyName());
            }
            if (_tmpNotificationData_b.getPostalNumber() == null) {
              statement.bindNull(48);
            } else {
              statement.bindText(48, _tmpNotificationData_b.getPostalNumber());
            }
            if (_tmpNotificationData_b.getProvinceName() == null) {
              statement.bindNull(49);
            } else {
              statement.bindText(49, _tmpNotificationData_b.getProvinceName());
            }
            if (_tmpNotificationData_b.getDescription() == null) {
              statement.bindNull(50);
            } else {
              statement.bindText(50, _tmpNotificationData_b.getDescription());
            }
            if (_tmpNotificationData_b.getName() == null) {
              statement.bindNull(51);
            } else {
              statement.bindText(51, _tmpNotificationData_b.getName());
            }
            // positionLatitude and positionLongitude (52 and 53) are Doubles bound as REAL. They
            // are the last Data columns.
            if (_tmpNotificationData_b.getPositionLatitude() == null) {
              statement.bindNull(52);
            } else {
              statement.bindDouble(52, _tmpNotificationData_b.getPositionLatitude());
            }
            if (_tmpNotificationData_b.getPositionLongitude() == null) {
              statement.bindNull(53);
            } else {
              statement.bindDouble(53, _tmpNotificationData_b.getPositionLongitude());
            }
          } else {
            // Data is null, so placeholders 10 to 53 are all bound NULL: the same 44 slots the
            // branch above fills one by one. A row written this way has a NULL userId.
            statement.bindNull(10);
            statement.bindNull(11);
            statement.bindNull(12);
            statement.bindNull(13);
            statement.bindNull(14);
            statement.bindNull(15);
            statement.bindNull(16);
            statement.bindNull(17);
            statement.bindNull(18);
            statement.bindNull(19);
            statement.bindNull(20);
            statement.bindNull(21);
            statement.bindNull(22);
            statement.bindNull(23);
            statement.bindNull(24);
            statement.bindNull(25);
            statement.bindNull(26);
            statement.bindNull(27);
            statement.bindNull(28);
            statement.bindNull(29);
            statement.bindNull(30);
            statement.bindNull(31);
            statement.bindNull(32);
            statement.bindNull(33);
            statement.bindNull(34);
            statement.bindNull(35);
            statement.bindNull(36);
            statement.bindNull(37);
            statement.bindNull(38);
            statement.bindNull(39);
            statement.bindNull(40);
            statement.bindNull(41);
            statement.bindNull(42);
            statement.bindNull(43);
            statement.bindNull(44);
            statement.bindNull(45);
            statement.bindNull(46);
            statement.bindNull(47);
            statement.bindNull(48);
            statement.bindNull(49);
            statement.bindNull(50);
            statement.bindNull(51);
            statement.bindNull(52);
            statement.bindNull(53);
          }
          // InApp fills placeholders 54 to 58: body, criticality, subtitle, action and title.
          final InApp _tmpNotificationInApp_b = _tmpNotification_b.getInApp();
          if (_tmpNotificationInApp_b != null) {
            // body at 54 is the first of InApp's five text columns.
            if (_tmpNotificationInApp_b.getBody() == null) {
              statement.bindNull(54);
            } else {
              statement.bindText(54, _tmpNotificationInApp_b.getBody());
            }
            if (_tmpNotificationInApp_b.getCriticality() == null) {
              statement.bindNull(55);
            } else {
              statement.bindText(55, _tmpNotificationInApp_b.getCriticality());
            }
            if (_tmpNotificationInApp_b.getSubtitle() == null) {
              statement.bindNull(56);
            } else {
              statement.bindText(56, _tmpNotificationInApp_b.getSubtitle());
            }
            if (_tmpNotificationInApp_b.getAction() == null) {
              statement.bindNull(57);
            } else {
              statement.bindText(57, _tmpNotificationInApp_b.getAction());
            }
            // title at 58 is the final placeholder, matching the 58 question marks in createQuery.
            if (_tmpNotificationInApp_b.getTitle() == null) {
              statement.bindNull(58);
            } else {
              statement.bindText(58, _tmpNotificationInApp_b.getTitle());
            }
          } else {
            // No InApp, so its five columns are NULL.
            statement.bindNull(54);
            statement.bindNull(55);
            statement.bindNull(56);
            statement.bindNull(57);
            statement.bindNull(58);
          }
        } else {
          // No Notification at all, so every embedded column from 7 through 58 is NULL. Only id,
          // correlationId, eventName, timestamp, vin and read carry values. Such a row has a NULL
          // userId and is read back with a null notification.
          statement.bindNull(7);
          statement.bindNull(8);
          statement.bindNull(9);
          statement.bindNull(10);
          statement.bindNull(11);
          statement.bindNull(12);
          statement.bindNull(13);
          statement.bindNull(14);
          statement.bindNull(15);
          statement.bindNull(16);
          statement.bindNull(17);
          statement.bindNull(18);
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
          statement.bindNull(22);
          statement.bindNull(23);
          statement.bindNull(24);
          statement.bindNull(25);
          statement.bindNull(26);
          statement.bindNull(27);
          statement.bindNull(28);
          statement.bindNull(29);
          statement.bindNull(30);
          statement.bindNull(31);
          statement.bindNull(32);
          statement.bindNull(33);
          statement.bindNull(34);
          statement.bindNull(35);
          statement.bindNull(36);
          statement.bindNull(37);
          statement.bindNull(38);
          statement.bindNull(39);
          statement.bindNull(40);
          statement.bindNull(41);
          statement.bindNull(42);
          statement.bindNull(43);
          statement.bindNull(44);
          statement.bindNull(45);
          statement.bindNull(46);
          statement.bindNull(47);
          statement.bindNull(48);
          statement.bindNull(49);
          statement.bindNull(50);
          statement.bindNull(51);
          statement.bindNull(52);
          statement.bindNull(53);
          statement.bindNull(54);
          statement.bindNull(55);
          statement.bindNull(56);
          statement.bindNull(57);
          statement.bindNull(58);
        }
      }
    };
  }

  // Runs the adapter on a writable connection inside a transaction and blocks until it finishes.
  // The REPLACE in the SQL makes it an upsert.
  @Override
  public void insert(final NotificationData obj) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfNotificationData.insert(_connection, obj);
      return null;
    });
  }

  // The body is identical to insert, so insertOrUpdate behaves exactly like insert.
  @Override
  public void insertOrUpdate(final NotificationData obj) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfNotificationData.insert(_connection, obj);
      return null;
    });
  }

  // Blocking read of all of a user's notifications, newest first, on a read-only connection
  // without a transaction. userId here is the column filled from Data, so rows without Data are
  // left out. When nothing matches, the result is an empty list, not null.
  @Override
  public List<NotificationData> getNotificationListByUserId(final String userId) {
    final String _sql = "SELECT * FROM NotificationData WHERE userId = ? ORDER BY timestamp DESC";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A null userId binds NULL, and `userId = NULL` is never true, so the list comes back
        // empty.
        if (userId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, userId);
        }
        // All 58 column indexes are resolved by name before the first step, once per run. A
        // missing column throws here instead of letting a field be read from the wrong column.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfCorrelationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "correlationId");
        final int _columnIndexOfEventName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "eventName");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfRead = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "read");
        final int _columnIndexOfNotificationContext = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "context");
        final int _columnIndexOfNotificationFeatureVariables = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "featureVariables");
        final int _columnIndexOfNotificationClickAction = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "clickAction");
        final int _columnIndexOfNotificationDataNotificationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notificationId");
        final int _columnIndexOfNotificationDataReservationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reservationId");
        final int _columnIndexOfNotificationDataProvider = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "provider");
        final int _columnIndexOfNotificationDataResponse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "response");
        final int _columnIndexOfNotificationDataRoRequestId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "roRequestId");
        final int _columnIndexOfNotificationDataStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfNotificationDataUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _columnIndexOfNotificationDataWearNotifMessage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wearNotifMessage");
        final int _columnIndexOfNotificationDataCustomContext = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "customContext");
        final int _columnIndexOfNotificationDataClickableURL = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "clickableURL");
        final int _columnIndexOfNotificationDataDepartmentId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "departmentId");
        final int _columnIndexOfNotificationDataAppointmentId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appointmentId");
        final int _columnIndexOfNotificationDataAppointmentTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appointmentTimestamp");
        final int _columnIndexOfNotificationDataTimeStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeStart");
        final int _columnIndexOfNotificationDataTimeEnd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeEnd");
        final int _columnIndexOfNotificationDataVehicleProfile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vehicleProfile");
        final int _columnIndexOfNotificationDataPhone = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phone");
        final int _columnIndexOfNotificationDataKeyID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "keyID");
        final int _columnIndexOfNotificationDataAuthorizationAction = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "authorizationAction");
        final int _columnIndexOfNotificationDataFriendlyName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "friendlyName");
        final int _columnIndexOfNotificationDataSessionId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sessionId");
        final int _columnIndexOfNotificationDataRequestedTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "requestedTimeStamp");
        final int _columnIndexOfNotificationDataRdaSessionId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rdaSessionId");
        final int _columnIndexOfNotificationDataMfaCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mfaCode");
        final int _columnIndexOfNotificationDataRequestedRDATimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "requestedRDATimeStamp");
        final int _columnIndexOfNotificationDataEtd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "etd");
        final int _columnIndexOfNotificationDataDelayTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "delayTime");
        final int _columnIndexOfNotificationDataCalendarEventName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calendarEventName");
        final int _columnIndexOfNotificationDataCalendarEventStartTimeTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calendarEventStartTimeTimeStamp");
        final int _columnIndexOfNotificationDataAssociatedVehicle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "associatedVehicle");
        final int _columnIndexOfNotificationDataDisAssociatedVehicle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "disAssociatedVehicle");
        final int _columnIndexOfNotificationDataPartnerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "partnerId");
        final int _columnIndexOfNotificationDataLmnRequestId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lmnRequestId");
        final int _columnIndexOfNotificationDataCreateTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createTimestamp");
        final int _columnIndexOfNotificationDataCityName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cityName");
        final int _columnIndexOfNotificationDataCountryCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "countryCode");
        final int _columnIndexOfNotificationDataCountryName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "countryName");
        final int _columnIndexOfNotificationDataDistrictCountyName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "districtCountyName");
        final int _columnIndexOfNotificationDataPostalNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "postalNumber");
        final int _columnIndexOfNotificationDataProvinceName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "provinceName");
        final int _columnIndexOfNotificationDataDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _columnIndexOfNotificationDataName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfNotificationDataPositionLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "positionLatitude");
        final int _columnIndexOfNotificationDataPositionLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "positionLongitude");
        final int _columnIndexOfNotificationInAppBody = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "body");
        final int _columnIndexOfNotificationInAppCriticality = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "criticality");
        final int _columnIndexOfNotificationInAppSubtitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subtitle");
        final int _columnIndexOfNotificationInAppAction = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "action");
        final int _columnIndexOfNotificationInAppTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        // The list is filled in query order, so it keeps the timestamp DESC order. Rows with equal
        // timestamps come in whatever order SQLite returns them.
        final List<NotificationData> _result = new ArrayList<NotificationData>();
        // Each step() moves to the next matching row, and the loop ends when none are left. Zero
        // matches leave the list empty.
        while (_stmt.step()) {
            final String _tmpId;
            if (_stmt.isNull(_columnIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _stmt.getText(_columnIndexOfId);
            }
            final String _tmpCorrelationId;
            if (_stmt.isNull(_columnIndexOfCorrelationId)) {
              _tmpCorrelationId = null;
            } else {
              _tmpCorrelationId = _stmt.getText(_columnIndexOfCorrelationId);
            }
            final String _tmpEventName;
            if (_stmt.isNull(_columnIndexOfEventName)) {
              _tmpEventName = null;
            } else {
              _tmpEventName = _stmt.getText(_columnIndexOfEventName);
            }
            // timestamp is read into a primitive long with no null test, matching the way it is
            // written.
            final long _tmpTimestamp;
            _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
            final String _tmpVin;
            if (_stmt.isNull(_columnIndexOfVin)) {
              _tmpVin = null;
            } else {
              _tmpVin = _stmt.getText(_columnIndexOfVin);
            }
            final boolean _tmpRead;
            // Any non-zero value counts as read, and 0 as unread.
            _tmpRead = _stmt.getLong(_columnIndexOfRead) != 0;
            final Notification _tmpNotification;
            // The Notification is rebuilt only if at least one of its 52 columns (7 to 58) is
            // non-NULL. A Notification stored with every field null is written as all NULL, so it
            // reads back as a null notification, not as an empty one.
            if (!(_stmt.isNull(_columnIndexOfNotificationContext) && _stmt.isNull(_columnIndexOfNotificationFeatureVariables) && _stmt.isNull(_columnIndexOfNotificationClickAction) && _stmt.isNull(_columnIndexOfNotificationDataNotificationId) && _stmt.isNull(_columnIndexOfNotificationDataReservationId) && _stmt.isNull(_columnIndexOfNotificationDataProvider) && _stmt.isNull(_columnIndexOfNotificationDataResponse) && _stmt.isNull(_columnIndexOfNotificationDataRoRequestId) && _stmt.isNull(_columnIndexOfNotificationDataStatus) && _stmt.isNull(_columnIndexOfNotificationDataUserId) && _stmt.isNull(_columnIndexOfNotificationDataWearNotifMessage) && _stmt.isNull(_columnIndexOfNotificationDataCustomContext) && _stmt.isNull(_columnIndexOfNotificationDataClickableURL) && _stmt.isNull(_columnIndexOfNotificationDataDepartmentId) && _stmt.isNull(_columnIndexOfNotificationDataAppointmentId) && _stmt.isNull(_columnIndexOfNotificationDataAppointmentTimestamp) && _stmt.isNull(_columnIndexOfNotificationDataTimeStart) && _stmt.isNull(_columnIndexOfNotificationDataTimeEnd) && _stmt.isNull(_columnIndexOfNotificationDataVehicleProfile) && _stmt.isNull(_columnIndexOfNotificationDataPhone) && _stmt.isNull(_columnIndexOfNotificationDataKeyID) && _stmt.isNull(_columnIndexOfNotificationDataAuthorizationAction) && _stmt.isNull(_columnIndexOfNotificationDataFriendlyName) && _stmt.isNull(_columnIndexOfNotificationDataSessionId) && _stmt.isNull(_columnIndexOfNotificationDataRequestedTimeStamp) && _stmt.isNull(_columnIndexOfNotificationDataRdaSessionId) && _stmt.isNull(_columnIndexOfNotificationDataMfaCode) && _stmt.isNull(_columnIndexOfNotificationDataRequestedRDATimeStamp) && _stmt.isNull(_columnIndexOfNotificationDataEtd) && _stmt.isNull(_columnIndexOfNotificationDataDelayTime) && _stmt.isNull(_columnIndexOfNotificationDataCalendarEventName) && _stmt.isNull(_columnIndexOfNotificationDataCalendarEventStartTimeTimeStamp) && _stmt.isNull(_columnIndexOfNotificationDataAssociatedVehicle) && _stmt.isNull(_columnIndexOfNotificationDataDisAssociatedVehicle) && _stmt.isNull(_columnIndexOfNotificationDataPartnerId) && _stmt.isNull(_columnIndexOfNotificationDataLmnRequestId) && _stmt.isNull(_columnIndexOfNotificationDataCreateTimestamp) && _stmt.isNull(_columnIndexOfNotificationDataCityName) && _stmt.isNull(_columnIndexOfNotificationDataCountryCode) && _stmt.isNull(_columnIndexOfNotificationDataCountryName) && _stmt.isNull(_columnIndexOfNotificationDataDistrictCountyName) && _stmt.isNull(_columnIndexOfNotificationDataPostalNumber) && _stmt.isNull(_columnIndexOfNotificationDataProvinceName) && _stmt.isNull(_columnIndexOfNotificationDataDescription) && _stmt.isNull(_columnIndexOfNotificationDataName) && _stmt.isNull(_columnIndexOfNotificationDataPositionLatitude) && _stmt.isNull(_columnIndexOfNotificationDataPositionLongitude) && _stmt.isNull(_columnIndexOfNotificationInAppBody) && _stmt.isNull(_columnIndexOfNotificationInAppCriticality) && _stmt.isNull(_columnIndexOfNotificationInAppSubtitle) && _stmt.isNull(_columnIndexOfNotificationInAppAction) && _stmt.isNull(_columnIndexOfNotificationInAppTitle))) {
              final Map<String, String> _tmpNotificationContext;
              final String _tmpNotificationContext_raw;
              if (_stmt.isNull(_columnIndexOfNotificationContext)) {
                _tmpNotificationContext_raw = null;
              } else {
                _tmpNotificationContext_raw = _stmt.getText(_columnIndexOfNotificationContext);
              }
              // The raw text, or null, is passed to the converter, which alone decides what a NULL
              // column becomes.
              _tmpNotificationContext = __converters.stringToStringMap(_tmpNotificationContext_raw);
              final Map<String, String> _tmpNotificationFeatureVariables;
              final String _tmpNotificationFeatureVariables_raw;
              if (_stmt.isNull(_columnIndexOfNotificationFeatureVariables)) {
                _tmpNotificationFeatureVariables_raw = null;
              } else {
                _tmpNotificationFeatureVariables_raw = _stmt.getText(_columnIndexOfNotificationFeatureVariables);
              }
              _tmpNotificationFeatureVariables = __converters.stringToStringMap(_tmpNotificationFeatureVariables_raw);
              final String _tmpNotificationClickAction;
              if (_stmt.isNull(_columnIndexOfNotificationClickAction)) {
                _tmpNotificationClickAction = null;
              } else {
                _tmpNotificationClickAction = _stmt.getText(_columnIndexOfNotificationClickAction);
              }
              final Data _tmpNotificationData;
              // Data is rebuilt only when at least one of its 44 columns is non-NULL; otherwise it
              // is null. For example, a row with only clickAction set gives a Notification whose
              // data and inApp are both null.
              if (!(_stmt.isNull(_columnIndexOfNotificationDataNotificationId) && _stmt.isNull(_columnIndexOfNotificationDataReservationId) && _stmt.isNull(_columnIndexOfNotificationDataProvider) && _stmt.isNull(_columnIndexOfNotificationDataResponse) && _stmt.isNull(_columnIndexOfNotificationDataRoRequestId) && _stmt.isNull(_columnIndexOfNotificationDataStatus) && _stmt.isNull(_columnIndexOfNotificationDataUserId) && _stmt.isNull(_columnIndexOfNotificationDataWearNotifMessage) && _stmt.isNull(_columnIndexOfNotificationDataCustomContext) && _stmt.isNull(_columnIndexOfNotificationDataClickableURL) && _stmt.isNull(_columnIndexOfNotificationDataDepartmentId) && _stmt.isNull(_columnIndexOfNotificationDataAppointmentId) && _stmt.isNull(_columnIndexOfNotificationDataAppointmentTimestamp) && _stmt.isNull(_columnIndexOfNotificationDataTimeStart) && _stmt.isNull(_columnIndexOfNotificationDataTimeEnd) && _stmt.isNull(_columnIndexOfNotificationDataVehicleProfile) && _stmt.isNull(_columnIndexOfNotificationDataPhone) && _stmt.isNull(_columnIndexOfNotificationDataKeyID) && _stmt.isNull(_columnIndexOfNotificationDataAuthorizationAction) && _stmt.isNull(_columnIndexOfNotificationDataFriendlyName) && _stmt.isNull(_columnIndexOfNotificationDataSessionId) && _stmt.isNull(_columnIndexOfNotificationDataRequestedTimeStamp) && _stmt.isNull(_columnIndexOfNotificationDataRdaSessionId) && _stmt.isNull(_columnIndexOfNotificationDataMfaCode) && _stmt.isNull(_columnIndexOfNotificationDataRequestedRDATimeStamp) && _stmt.isNull(_columnIndexOfNotificationDataEtd) && _stmt.isNull(_columnIndexOfNotificationDataDelayTime) && _stmt.isNull(_columnIndexOfNotificationDataCalendarEventName) && _stmt.isNull(_columnIndexOfNotificationDataCalendarEventStartTimeTimeStamp) && _stmt.isNull(_columnIndexOfNotificationDataAssociatedVehicle) && _stmt.isNull(_columnIndexOfNotificationDataDisAssociatedVehicle) && _stmt.isNull(_columnIndexOfNotificationDataPartnerId) && _stmt.isNull(_columnIndexOfNotificationDataLmnRequestId) && _stmt.isNull(_columnIndexOfNotificationDataCreateTimestamp) && _stmt.isNull(_columnIndexOfNotificationDataCityName) && _stmt.isNull(_columnIndexOfNotificationDataCountryCode) && _stmt.isNull(_columnIndexOfNotificationDataCountryName) && _stmt.isNull(_columnIndexOfNotificationDataDistrictCountyName) && _stmt.isNull(_columnIndexOfNotificationDataPostalNumber) && _stmt.isNull(_columnIndexOfNotificationDataProvinceName) && _stmt.isNull(_columnIndexOfNotificationDataDescription) && _stmt.isNull(_columnIndexOfNotificationDataName) && _stmt.isNull(_columnIndexOfNotificationDataPositionLatitude) && _stmt.isNull(_columnIndexOfNotificationDataPositionLongitude))) {
                final String _tmpNotificationDataNotificationId;
                if (_stmt.isNull(_columnIndexOfNotificationDataNotificationId)) {
                  _tmpNotificationDataNotificationId = null;
                } else {
                  _tmpNotificationDataNotificationId = _stmt.getText(_columnIndexOfNotificationDataNotificationId);
                }
                final String _tmpNotificationDataReservationId;
                if (_stmt.isNull(_columnIndexOfNotificationDataReservationId)) {
                  _tmpNotificationDataReservationId = null;
                } else {
                  _tmpNotificationDataReservationId = _stmt.getText(_columnIndexOfNotificationDataReservationId);
                }
                final String _tmpNotificationDataProvider;
                if (_stmt.isNull(_columnIndexOfNotificationDataProvider)) {
                  _tmpNotificationDataProvider = null;
                } else {
                  _tmpNotificationDataProvider = _stmt.getText(_columnIndexOfNotificationDataProvider);
                }
                final String _tmpNotificationDataResponse;
                if (_stmt.isNull(_columnIndexOfNotificationDataResponse)) {
                  _tmpNotificationDataResponse = null;
                } else {
                  _tmpNotificationDataResponse = _stmt.getText(_columnIndexOfNotificationDataResponse);
                }
                final String _tmpNotificationDataRoRequestId;
                if (_stmt.isNull(_columnIndexOfNotificationDataRoRequestId)) {
                  _tmpNotificationDataRoRequestId = null;
                } else {
                  // roRequestId is read back as text; it is the value getNotification compares
                  // against pendingOperationId.
                  _tmpNotificationDataRoRequestId = _stmt.getText(_columnIndexOfNotificationDataRoRequestId);
                }
                final String _tmpNotificationDataStatus;
                if (_stmt.isNull(_columnIndexOfNotificationDataStatus)) {
                  _tmpNotificationDataStatus = null;
                } else {
                  _tmpNotificationDataStatus = _stmt.getText(_columnIndexOfNotificationDataStatus);
                }
                final String _tmpNotificationDataUserId;
                if (_stmt.isNull(_columnIndexOfNotificationDataUserId)) {
                  _tmpNotificationDataUserId = null;
                } else {
                  // This userId is the one the WHERE clause matched, so in this query it equals
                  // the argument for every row returned.
                  _tmpNotificationDataUserId = _stmt.getText(_columnIndexOfNotificationDataUserId);
                }
                final String _tmpNotificationDataWearNotifMessage;
                if (_stmt.isNull(_columnIndexOfNotificationDataWearNotifMessage)) {
                  _tmpNotificationDataWearNotifMessage = null;
                } else {
                  _tmpNotificationDataWearNotifMessage = _stmt.getText(_columnIndexOfNotificationDataWearNotifMessage);
                }
                final Map<String, String> _tmpNotificationDataCustomContext;
                final String _tmpNotificationDataCustomContext_raw;
                if (_stmt.isNull(_columnIndexOfNotificationDataCustomContext)) {
                  _tmpNotificationDataCustomContext_raw = null;
                } else {
                  _tmpNotificationDataCustomContext_raw = _stmt.getText(_columnIndexOfNotificationDataCustomContext);
                }
                // customContext is converted back from text just as it was converted when written.
                _tmpNotificationDataCustomContext = __converters.stringToStringMap(_tmpNotificationDataCustomContext_raw);
                final String _tmpNotificationDataClickableURL;
                if (_stmt.isNull(_columnIndexOfNotificationDataClickableURL)) {
                  _tmpNotificationDataClickableURL = null;
                } else {
                  _tmpNotificationDataClickableURL = _stmt.getText(_columnIndexOfNotificationDataClickableURL);
                }
                final String _tmpNotificationDataDepartmentId;
                if (_stmt.isNull(_columnIndexOfNotificationDataDepartmentId)) {
                  _tmpNotificationDataDepartmentId = null;
                } else {
                  _tmpNotificationDataDepartmentId = _stmt.getText(_columnIndexOfNotificationDataDepartmentId);
                }
                final String _tmpNotificationDataAppointmentId;
                if (_stmt.isNull(_columnIndexOfNotificationDataAppointmentId)) {
                  _tmpNotificationDataAppointmentId = null;
                } else {
                  _tmpNotificationDataAppointmentId = _stmt.getText(_columnIndexOfNotificationDataAppointmentId);
                }
                final String _tmpNotificationDataAppointmentTimestamp;
                if (_stmt.isNull(_columnIndexOfNotificationDataAppointmentTimestamp)) {
                  _tmpNotificationDataAppointmentTimestamp = null;
                } else {
                  // appointmentTimestamp is read with getText because it was bound as text.
                  _tmpNotificationDataAppointmentTimestamp = _stmt.getText(_columnIndexOfNotificationDataAppointmentTimestamp);
                }
                final Long _tmpNotificationDataTimeStart;
                if (_stmt.isNull(_columnIndexOfNotificationDataTimeStart)) {
                  _tmpNotificationDataTimeStart = null;
                } else {
                  // Time fields stored as INTEGER are read with getLong only after the isNull
                  // test, so a missing value stays null instead of becoming a number.
                  _tmpNotificationDataTimeStart = _stmt.getLong(_columnIndexOfNotificationDataTimeStart);
                }
                final Long _tmpNotificationDataTimeEnd;
                if (_stmt.isNull(_columnIndexOfNotificationDataTimeEnd)) {
                  _tmpNotificationDataTimeEnd = null;
                } else {
                  _tmpNotificationDataTimeEnd = _stmt.getLong(_columnIndexOfNotificationDataTimeEnd);
                }
                final VehicleProfile _tmpNotificationDataVehicleProfile;
                final String _tmpNotificationDataVehicleProfile_raw;
                if (_stmt.isNull(_columnIndexOfNotificationDataVehicleProfile)) {
                  _tmpNotificationDataVehicleProfile_raw = null;
                } else {
                  _tmpNotificationDataVehicleProfile_raw = _stmt.getText(_columnIndexOfNotificationDataVehicleProfile);
                }
                // vehicleProfile goes back through its converter, which receives null when the
                // column is NULL.
                _tmpNotificationDataVehicleProfile = __converters.stringToVehicleProfile(_tmpNotificationDataVehicleProfile_raw);
                final String _tmpNotificationDataPhone;
                if (_stmt.isNull(_columnIndexOfNotificationDataPhone)) {
                  _tmpNotificationDataPhone = null;
                } else {
                  _tmpNotificationDataPhone = _stmt.getText(_columnIndexOfNotificationDataPhone);
                }
                final String _tmpNotificationDataKeyID;
                if (_stmt.isNull(_columnIndexOfNotificationDataKeyID)) {
                  _tmpNotificationDataKeyID = null;
                } else {
                  _tmpNotificationDataKeyID = _stmt.getText(_columnIndexOfNotificationDataKeyID);
                }
                final String _tmpNotificationDataAuthorizationAction;
                if (_stmt.isNull(_columnIndexOfNotificationDataAuthorizationAction)) {
                  _tmpNotificationDataAuthorizationAction = null;
                } else {
                  _tmpNotificationDataAuthorizationAction = _stmt.getText(_columnIndexOfNotificationDataAuthorizationAction);
                }
                final String _tmpNotificationDataFriendlyName;
                if (_stmt.isNull(_columnIndexOfNotificationDataFriendlyName)) {
                  _tmpNotificationDataFriendlyName = null;
                } else {
                  _tmpNotificationDataFriendlyName = _stmt.getText(_columnIndexOfNotificationDataFriendlyName);
                }
                final String _tmpNotificationDataSessionId;
                if (_stmt.isNull(_columnIndexOfNotificationDataSessionId)) {
                  _tmpNotificationDataSessionId = null;
                } else {
                  _tmpNotificationDataSessionId = _stmt.getText(_columnIndexOfNotificationDataSessionId);
                }
                final Long _tmpNotificationDataRequestedTimeStamp;
                if (_stmt.isNull(_columnIndexOfNotificationDataRequestedTimeStamp)) {
                  _tmpNotificationDataRequestedTimeStamp = null;
                } else {
                  _tmpNotificationDataRequestedTimeStamp = _stmt.getLong(_columnIndexOfNotificationDataRequestedTimeStamp);
                }
                final String _tmpNotificationDataRdaSessionId;
                if (_stmt.isNull(_columnIndexOfNotificationDataRdaSessionId)) {
                  _tmpNotificationDataRdaSessionId = null;
                } else {
                  _tmpNotificationDataRdaSessionId = _stmt.getText(_columnIndexOfNotificationDataRdaSessionId);
                }
                final String _tmpNotificationDataMfaCode;
                if (_stmt.isNull(_columnIndexOfNotificationDataMfaCode)) {
                  _tmpNotificationDataMfaCode = null;
                } else {
                  _tmpNotificationDataMfaCode = _stmt.getText(_columnIndexOfNotificationDataMfaCode);
                }
                final Long _tmpNotificationDataRequestedRDATimeStamp;
                if (_stmt.isNull(_columnIndexOfNotificationDataRequestedRDATimeStamp)) {
                  _tmpNotificationDataRequestedRDATimeStamp = null;
                } else {
                  _tmpNotificationDataRequestedRDATimeStamp = _stmt.getLong(_columnIndexOfNotificationDataRequestedRDATimeStamp);
                }
                final Long _tmpNotificationDataEtd;
                if (_stmt.isNull(_columnIndexOfNotificationDataEtd)) {
                  _tmpNotificationDataEtd = null;
                } else {
                  _tmpNotificationDataEtd = _stmt.getLong(_columnIndexOfNotificationDataEtd);
                }
                final Long _tmpNotificationDataDelayTime;
                if (_stmt.isNull(_columnIndexOfNotificationDataDelayTime)) {
                  _tmpNotificationDataDelayTime = null;
                } else {
                  _tmpNotificationDataDelayTime = _stmt.getLong(_columnIndexOfNotificationDataDelayTime);
                }
                final String _tmpNotificationDataCalendarEventName;
                if (_stmt.isNull(_columnIndexOfNotificationDataCalendarEventName)) {
                  _tmpNotificationDataCalendarEventName = null;
                } else {
                  _tmpNotificationDataCalendarEventName = _stmt.getText(_columnIndexOfNotificationDataCalendarEventName);
                }
                final Long _tmpNotificationDataCalendarEventStartTimeTimeStamp;
                if (_stmt.isNull(_columnIndexOfNotificationDataCalendarEventStartTimeTimeStamp)) {
                  _tmpNotificationDataCalendarEventStartTimeTimeStamp = null;
                } else {
                  _tmpNotificationDataCalendarEventStartTimeTimeStamp = _stmt.getLong(_columnIndexOfNotificationDataCalendarEventStartTimeTimeStamp);
                }
                final String _tmpNotificationDataAssociatedVehicle;
                if (_stmt.isNull(_columnIndexOfNotificationDataAssociatedVehicle)) {
                  _tmpNotificationDataAssociatedVehicle = null;
                } else {
                  _tmpNotificationDataAssociatedVehicle = _stmt.getText(_columnIndexOfNotificationDataAssociatedVehicle);
                }
                final String _tmpNotificationDataDisAssociatedVehicle;
                if (_stmt.isNull(_columnIndexOfNotificationDataDisAssociatedVehicle)) {
                  _tmpNotificationDataDisAssociatedVehicle = null;
                } else {
                  _tmpNotificationDataDisAssociatedVehicle = _stmt.getText(_columnIndexOfNotificationDataDisAssociatedVehicle);
                }
                final String _tmpNotificationDataPartnerId;
                if (_stmt.isNull(_columnIndexOfNotificationDataPartnerId)) {
                  _tmpNotificationDataPartnerId = null;
                } else {
                  _tmpNotificationDataPartnerId = _stmt.getText(_columnIndexOfNotificationDataPartnerId);
                }
                final String _tmpNotificationDataLmnRequestId;
                if (_stmt.isNull(_columnIndexOfNotificationDataLmnRequestId)) {
                  _tmpNotificationDataLmnRequestId = null;
                } else {
                  _tmpNotificationDataLmnRequestId = _stmt.getText(_columnIndexOfNotificationDataLmnRequestId);
                }
                final Long _tmpNotificationDataCreateTimestamp;
                if (_stmt.isNull(_columnIndexOfNotificationDataCreateTimestamp)) {
                  _tmpNotificationDataCreateTimestamp = null;
                } else {
                  _tmpNotificationDataCreateTimestamp = _stmt.getLong(_columnIndexOfNotificationDataCreateTimestamp);
                }
                final String _tmpNotificationDataCityName;
                if (_stmt.isNull(_columnIndexOfNotificationDataCityName)) {
                  _tmpNotificationDataCityName = null;
                } else {
                  _tmpNotificationDataCityName = _stmt.getText(_columnIndexOfNotificationDataCityName);
                }
                final String _tmpNotificationDataCountryCode;
                if (_stmt.isNull(_columnIndexOfNotificationDataCountryCode)) {
                  _tmpNotificationDataCountryCode = null;
                } else {
                  _tmpNotificationDataCountryCode = _stmt.getText(_columnIndexOfNotificationDataCountryCode);
                }
                final String _tmpNotificationDataCountryName;
                if (_stmt.isNull(_columnIndexOfNotificationDataCountryName)) {
                  _tmpNotificationDataCountryName = null;
                } else {
                  _tmpNotificationDataCountryName = _stmt.getText(_columnIndexOfNotificationDataCountryName);
                }
                final String _tmpNotificationDataDistrictCountyName;
                if (_stmt.isNull(_columnIndexOfNotificationDataDistrictCountyName)) {
                  _tmpNotificationDataDistrictCountyName = null;
                } else {
                  _tmpNotificationDataDistrictCountyName = _stmt.getText(_columnIndexOfNotificationDataDistrictCountyName);
                }
                final String _tmpNotificationDataPostalNumber;
                if (_stmt.isNull(_columnIndexOfNotificationDataPostalNumber)) {
                  _tmpNotificationDataPostalNumber = null;
                } else {
                  _tmpNotificationDataPostalNumber = _stmt.getText(_columnIndexOfNotificationDataPostalNumber);
                }
                final String _tmpNotificationDataProvinceName;
                if (_stmt.isNull(_columnIndexOfNotificationDataProvinceName)) {
                  _tmpNotificationDataProvinceName = null;
                } else {
                  _tmpNotificationDataProvinceName = _stmt.getText(_columnIndexOfNotificationDataProvinceName);
                }
                final String _tmpNotificationDataDescription;
                if (_stmt.isNull(_columnIndexOfNotificationDataDescription)) {
                  _tmpNotificationDataDescription = null;
                } else {
                  _tmpNotificationDataDescription = _stmt.getText(_columnIndexOfNotificationDataDescription);
                }
                final String _tmpNotificationDataName;
                if (_stmt.isNull(_columnIndexOfNotificationDataName)) {
                  _tmpNotificationDataName = null;
                } else {
                  _tmpNotificationDataName = _stmt.getText(_columnIndexOfNotificationDataName);
                }
                final Double _tmpNotificationDataPositionLatitude;
                if (_stmt.isNull(_columnIndexOfNotificationDataPositionLatitude)) {
                  _tmpNotificationDataPositionLatitude = null;
                } else {
                  // The coordinates are read as Doubles, matching the REAL binding.
                  _tmpNotificationDataPositionLatitude = _stmt.getDouble(_columnIndexOfNotificationDataPositionLatitude);
                }
                final Double _tmpNotificationDataPositionLongitude;
                if (_stmt.isNull(_columnIndexOfNotificationDataPositionLongitude)) {
                  _tmpNotificationDataPositionLongitude = null;
                } else {
                  _tmpNotificationDataPositionLongitude = _stmt.getDouble(_columnIndexOfNotificationDataPositionLongitude);
                }
                // The 44 values are passed by position in column order. If Data's constructor
                // parameter order changes, this call must change with it.
                _tmpNotificationData = new Data(_tmpNotificationDataNotificationId,_tmpNotificationDataReservationId,_tmpNotificationDataProvider,_tmpNotificationDataResponse,_tmpNotificationDataRoRequestId,_tmpNotificationDataStatus,_tmpNotificationDataUserId,_tmpNotificationDataWearNotifMessage,_tmpNotificationDataCustomContext,_tmpNotificationDataClickableURL,_tmpNotificationDataDepartmentId,_tmpNotificationDataAppointmentId,_tmpNotificationDataAppointmentTimestamp,_tmpNotificationDataTimeStart,_tmpNotificationDataTimeEnd,_tmpNotificationDataVehicleProfile,_tmpNotificationDataPhone,_tmpNotificationDataKeyID,_tmpNotificationDataAuthorizationAction,_tmpNotificationDataFriendlyName,_tmpNotificationDataSessionId,_tmpNotificationDataRequestedTimeStamp,_tmpNotificationDataRdaSessionId,_tmpNotificationDataMfaCode,_tmpNotificationDataRequestedRDATimeStamp,_tmpNotificationDataEtd,_tmpNotificationDataDelayTime,_tmpNotificationDataCalendarEventName,_tmpNotificationDataCalendarEventStartTimeTimeStamp,_tmpNotificationDataAssociatedVehicle,_tmpNotificationDataDisAssociatedVehicle,_tmpNotificationDataPartnerId,_tmpNotificationDataLmnRequestId,_tmpNotificationDataCreateTimestamp,_tmpNotificationDataCityName,_tmpNotificationDataCountryCode,_tmpNotificationDataCountryName,_tmpNotificationDataDistrictCountyName,_tmpNotificationDataPostalNumber,_tmpNotificationDataProvinceName,_tmpNotificationDataDescription,_tmpNotificationDataName,_tmpNotificationDataPositionLatitude,_tmpNotificationDataPositionLongitude);
              } else {
                _tmpNotificationData = null;
              }
              final InApp _tmpNotificationInApp;
              // InApp is rebuilt when any one of body, criticality, subtitle, action or title is
              // non-NULL.
              if (!(_stmt.isNull(_columnIndexOfNotificationInAppBody) && _stmt.isNull(_columnIndexOfNotificationInAppCriticality) && _stmt.isNull(_columnIndexOfNotificationInAppSubtitle) && _stmt.isNull(_columnIndexOfNotificationInAppAction) && _stmt.isNull(_columnIndexOfNotificationInAppTitle))) {
                final String _tmpNotificationInAppBody;
                if (_stmt.isNull(_columnIndexOfNotificationInAppBody)) {
                  _tmpNotificationInAppBody = null;
                } else {
                  _tmpNotificationInAppBody = _stmt.getText(_columnIndexOfNotificationInAppBody);
                }
                final String _tmpNotificationInAppCriticality;
                if (_stmt.isNull(_columnIndexOfNotificationInAppCriticality)) {
                  _tmpNotificationInAppCriticality = null;
                } else {
                  _tmpNotificationInAppCriticality = _stmt.getText(_columnIndexOfNotificationInAppCriticality);
                }
                final String _tmpNotificationInAppSubtitle;
                if (_stmt.isNull(_columnIndexOfNotificationInAppSubtitle)) {
                  _tmpNotificationInAppSubtitle = null;
                } else {
                  _tmpNotificationInAppSubtitle = _stmt.getText(_columnIndexOfNotificationInAppSubtitle);
                }
                final String _tmpNotificationInAppAction;
                if (_stmt.isNull(_columnIndexOfNotificationInAppAction)) {
                  _tmpNotificationInAppAction = null;
                } else {
                  _tmpNotificationInAppAction = _stmt.getText(_columnIndexOfNotificationInAppAction);
                }
                final String _tmpNotificationInAppTitle;
                if (_stmt.isNull(_columnIndexOfNotificationInAppTitle)) {
                  _tmpNotificationInAppTitle = null;
                } else {
                  _tmpNotificationInAppTitle = _stmt.getText(_columnIndexOfNotificationInAppTitle);
                }
                // The five InApp values are passed in column order: body, criticality, subtitle,
                // action, title.
                _tmpNotificationInApp = new InApp(_tmpNotificationInAppBody,_tmpNotificationInAppCriticality,_tmpNotificationInAppSubtitle,_tmpNotificationInAppAction,_tmpNotificationInAppTitle);
              } else {
                _tmpNotificationInApp = null;
              }
              // Arguments follow the primary constructor's order (context, featureVariables,
              // clickAction, data, inApp), not the secondary constructor, which puts clickAction
              // last.
              _tmpNotification = new Notification(_tmpNotificationContext,_tmpNotificationFeatureVariables,_tmpNotificationClickAction,_tmpNotificationData,_tmpNotificationInApp);
            } else {
              _tmpNotification = null;
            }
          // Each row becomes one NotificationData, with its Notification attached; that
          // Notification may be null.
          _result.add(new NotificationData(_tmpId,_tmpCorrelationId,_tmpEventName,_tmpTimestamp,_tmpVin,_tmpRead,_tmpNotification));
        }
        return _result;
      } finally {
        // finally closes the statement even when a converter or a column lookup throws.
        _stmt.close();
      }
    });
  }

  // Observable version of the user list. The invalidation tracker runs the query again each time
  // `NotificationData` changes, so observers receive a fresh list, newest first, after each
  // insert. The `false` runs it outside a transaction.
  @Override
  public LiveData<List<NotificationData>> getByUserId(final String userId) {
    final String _sql = "SELECT * FROM NotificationData WHERE userId = ? ORDER BY timestamp DESC";
    return __db.getInvalidationTracker().createLiveData(new String[] {"NotificationData"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // As in the blocking list, a null userId matches nothing, so observers get an empty list.
        if (userId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, userId);
        }
        // The index lookup is repeated on every run, because the whole block runs again each time
        // the table changes.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfCorrelationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "correlationId");
        final int _columnIndexOfEventName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "eventName");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfRead = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "read");
        final int _columnIndexOfNotificationContext = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "context");
        final int _columnIndexOfNotificationFeatureVariables = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "featureVariables");
        final int _columnIndexOfNotificationClickAction = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "clickAction");
        final int _columnIndexOfNotificationDataNotificationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notificationId");
        final int _columnIndexOfNotificationDataReservationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reservationId");
        final int _columnIndexOfNotificationDataProvider = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "provider");
        final int _columnIndexOfNotificationDataResponse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "response");
        final int _columnIndexOfNotificationDataRoRequestId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "roRequestId");
        final int _columnIndexOfNotificationDataStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfNotificationDataUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _columnIndexOfNotificationDataWearNotifMessage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wearNotifMessage");
        final int _columnIndexOfNotificationDataCustomContext = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "customContext");
        final int _columnIndexOfNotificationDataClickableURL = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "clickableURL");
        final int _columnIndexOfNotificationDataDepartmentId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "departmentId");
        final int _columnIndexOfNotificationDataAppointmentId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appointmentId");
        final int _columnIndexOfNotificationDataAppointmentTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appointmentTimestamp");
        final int _columnIndexOfNotificationDataTimeStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeStart");
        final int _columnIndexOfNotificationDataTimeEnd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeEnd");
        final int _columnIndexOfNotificationDataVehicleProfile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vehicleProfile");
        final int _columnIndexOfNotificationDataPhone = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phone");
        final int _columnIndexOfNotificationDataKeyID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "keyID");
        final int _columnIndexOfNotificationDataAuthorizationAction = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "authorizationAction");
        final int _columnIndexOfNotificationDataFriendlyName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "friendlyName");
        final int _columnIndexOfNotificationDataSessionId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sessionId");
        final int _columnIndexOfNotificationDataRequestedTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "requestedTimeStamp");
        final int _columnIndexOfNotificationDataRdaSessionId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rdaSessionId");
        final int _columnIndexOfNotificationDataMfaCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mfaCode");
        final int _columnIndexOfNotificationDataRequestedRDATimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "requestedRDATimeStamp");
        final int _columnIndexOfNotificationDataEtd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "etd");
        final int _columnIndexOfNotificationDataDelayTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "delayTime");
        final int _columnIndexOfNotificationDataCalendarEventName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calendarEventName");
        final int _columnIndexOfNotificationDataCalendarEventStartTimeTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calendarEventStartTimeTimeStamp");
        final int _columnIndexOfNotificationDataAssociatedVehicle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "associatedVehicle");
        final int _columnIndexOfNotificationDataDisAssociatedVehicle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "disAssociatedVehicle");
        final int _columnIndexOfNotificationDataPartnerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "partnerId");
        final int _columnIndexOfNotificationDataLmnRequestId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lmnRequestId");
        final int _columnIndexOfNotificationDataCreateTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createTimestamp");
        final int _columnIndexOfNotificationDataCityName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cityName");
        final int _columnIndexOfNotificationDataCountryCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "countryCode");
        final int _columnIndexOfNotificationDataCountryName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "countryName");
        final int _columnIndexOfNotificationDataDistrictCountyName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "districtCountyName");
        final int _columnIndexOfNotificationDataPostalNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "postalNumber");
        final int _columnIndexOfNotificationDataProvinceName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "provinceName");
        final int _columnIndexOfNotificationDataDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _columnIndexOfNotificationDataName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfNotificationDataPositionLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "positionLatitude");
        final int _columnIndexOfNotificationDataPositionLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "positionLongitude");
        final int _columnIndexOfNotificationInAppBody = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "body");
        final int _columnIndexOfNotificationInAppCriticality = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "criticality");
        final int _columnIndexOfNotificationInAppSubtitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subtitle");
        final int _columnIndexOfNotificationInAppAction = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "action");
        final int _columnIndexOfNotificationInAppTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        // A new list is created on each run, so a list already delivered to observers is not
        // changed by later runs.
        final List<NotificationData> _result = new ArrayList<NotificationData>();
        while (_stmt.step()) {
            final String _tmpId;
            if (_stmt.isNull(_columnIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _stmt.getText(_columnIndexOfId);
            }
            final String _tmpCorrelationId;
            if (_stmt.isNull(_columnIndexOfCorrelationId)) {
              _tmpCorrelationId = null;
            } else {
              _tmpCorrelationId = _stmt.getText(_columnIndexOfCorrelationId);
            }
            final String _tmpEventName;
            if (_stmt.isNull(_columnIndexOfEventName)) {
              _tmpEventName = null;
            } else {
              _tmpEventName = _stmt.getText(_columnIndexOfEventName);
            }
            final long _tmpTimestamp;
            _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
            final String _tmpVin;
            if (_stmt.isNull(_columnIndexOfVin)) {
              _tmpVin = null;
            } else {
              _tmpVin = _stmt.getText(_columnIndexOfVin);
            }
            final boolean _tmpRead;
            _tmpRead = _stmt.getLong(_columnIndexOfRead) != 0;
            final Notification _tmpNotification;
            // The check short-circuits at the first non-NULL column. A row with context set stops
            // after one isNull call, while an all-NULL row checks all 52 columns.
            if (!(_stmt.isNull(_columnIndexOfNotificationContext) && _stmt.isNull(_columnIndexOfNotificationFeatureVariables) && _stmt.isNull(_columnIndexOfNotificationClickAction) && _stmt.isNull(_columnIndexOfNotificationDataNotificationId) && _stmt.isNull(_columnIndexOfNotificationDataReservationId) && _stmt.isNull(_columnIndexOfNotificationDataProvider) && _stmt.isNull(_columnIndexOfNotificationDataResponse) && _stmt.isNull(_columnIndexOfNotificationDataRoRequestId) && _stmt.isNull(_columnIndexOfNotificationDataStatus) && _stmt.isNull(_columnIndexOfNotificationDataUserId) && _stmt.isNull(_columnIndexOfNotificationDataWearNotifMessage) && _stmt.isNull(_columnIndexOfNotificationDataCustomContext) && _stmt.isNull(_columnIndexOfNotificationDataClickableURL) && _stmt.isNull(_columnIndexOfNotificationDataDepartmentId) && _stmt.isNull(_columnIndexOfNotificationDataAppointmentId) && _stmt.isNull(_columnIndexOfNotificationDataAppointmentTimestamp) && _stmt.isNull(_columnIndexOfNotificationDataTimeStart) && _stmt.isNull(_columnIndexOfNotificationDataTimeEnd) && _stmt.isNull(_columnIndexOfNotificationDataVehicleProfile) && _stmt.isNull(_columnIndexOfNotificationDataPhone) && _stmt.isNull(_columnIndexOfNotificationDataKeyID) && _stmt.isNull(_columnIndexOfNotificationDataAuthorizationAction) && _stmt.isNull(_columnIndexOfNotificationDataFriendlyName) && _stmt.isNull(_columnIndexOfNotificationDataSessionId) && _stmt.isNull(_columnIndexOfNotificationDataRequestedTimeStamp) && _stmt.isNull(_columnIndexOfNotificationDataRdaSessionId) && _stmt.isNull(_columnIndexOfNotificationDataMfaCode) && _stmt.isNull(_columnIndexOfNotificationDataRequestedRDATimeStamp) && _stmt.isNull(_columnIndexOfNotificationDataEtd) && _stmt.isNull(_columnIndexOfNotificationDataDelayTime) && _stmt.isNull(_columnIndexOfNotificationDataCalendarEventName) && _stmt.isNull(_columnIndexOfNotificationDataCalendarEventStartTimeTimeStamp) && _stmt.isNull(_columnIndexOfNotificationDataAssociatedVehicle) && _stmt.isNull(_columnIndexOfNotificationDataDisAssociatedVehicle) && _stmt.isNull(_columnIndexOfNotificationDataPartnerId) && _stmt.isNull(_columnIndexOfNotificationDataLmnRequestId) && _stmt.isNull(_columnIndexOfNotificationDataCreateTimestamp) && _stmt.isNull(_columnIndexOfNotificationDataCityName) && _stmt.isNull(_columnIndexOfNotificationDataCountryCode) && _stmt.isNull(_columnIndexOfNotificationDataCountryName) && _stmt.isNull(_columnIndexOfNotificationDataDistrictCountyName) && _stmt.isNull(_columnIndexOfNotificationDataPostalNumber) && _stmt.isNull(_columnIndexOfNotificationDataProvinceName) && _stmt.isNull(_columnIndexOfNotificationDataDescription) && _stmt.isNull(_columnIndexOfNotificationDataName) && _stmt.isNull(_columnIndexOfNotificationDataPositionLatitude) && _stmt.isNull(_columnIndexOfNotificationDataPositionLongitude) && _stmt.isNull(_columnIndexOfNotificationInAppBody) && _stmt.isNull(_columnIndexOfNotificationInAppCriticality) && _stmt.isNull(_columnIndexOfNotificationInAppSubtitle) && _stmt.isNull(_columnIndexOfNotificationInAppAction) && _stmt.isNull(_columnIndexOfNotificationInAppTitle))) {
              final Map<String, String> _tmpNotificationContext;
              final String _tmpNotificationContext_raw;
              if (_stmt.isNull(_columnIndexOfNotificationContext)) {
                _tmpNotificationContext_raw = null;
              } else {
                _tmpNotificationContext_raw = _stmt.getText(_columnIndexOfNotificationContext);
              }
              _tmpNotificationContext = __converters.stringToStringMap(_tmpNotificationContext_raw);
              final Map<String, String> _tmpNotificationFeatureVariables;
              final String _tmpNotificationFeatureVariables_raw;
              if (_stmt.isNull(_columnIndexOfNotificationFeatureVariables)) {
                _tmpNotificationFeatureVariables_raw = null;
              } else {
                _tmpNotificationFeatureVariables_raw = _stmt.getText(_columnIndexOfNotificationFeatureVariables);
              }
              _tmpNotificationFeatureVariables = __converters.stringToStringMap(_tmpNotificationFeatureVariables_raw);
              final String _tmpNotificationClickAction;
              if (_stmt.isNull(_columnIndexOfNotificationClickAction)) {
                _tmpNotificationClickAction = null;
              } else {
                _tmpNotificationClickAction = _stmt.getText(_columnIndexOfNotificationClickAction);
              }
              final Data _tmpNotificationData;
              // The same short-circuit applies to Data: the test stops at the first non-NULL of
              // its 44 columns, starting with notificationId.
              if (!(_stmt.isNull(_columnIndexOfNotificationDataNotificationId) && _stmt.isNull(_columnIndexOfNotificationDataReservationId) && _stmt.isNull(_columnIndexOfNotificationDataProvider) && _stmt.isNull(_columnIndexOfNotificationDataResponse) && _stmt.isNull(_columnIndexOfNotificationDataRoRequestId) && _stmt.isNull(_columnIndexOfNotificationDataStatus) && _stmt.isNull(_columnIndexOfNotificationDataUserId) && _stmt.isNull(_columnIndexOfNotificationDataWearNotifMessage) && _stmt.isNull(_columnIndexOfNotificationDataCustomContext) && _stmt.isNull(_columnIndexOfNotificationDataClickableURL) && _stmt.isNull(_columnIndexOfNotificationDataDepartmentId) && _stmt.isNull(_columnIndexOfNotificationDataAppointmentId) && _stmt.isNull(_columnIndexOfNotificationDataAppointmentTimestamp) && _stmt.isNull(_columnIndexOfNotificationDataTimeStart) && _stmt.isNull(_columnIndexOfNotificationDataTimeEnd) && _stmt.isNull(_columnIndexOfNotificationDataVehicleProfile) && _stmt.isNull(_columnIndexOfNotificationDataPhone) && _stmt.isNull(_columnIndexOfNotificationDataKeyID) && _stmt.isNull(_columnIndexOfNotificationDataAuthorizationAction) && _stmt.isNull(_columnIndexOfNotificationDataFriendlyName) && _stmt.isNull(_columnIndexOfNotificationDataSessionId) && _stmt.isNull(_columnIndexOfNotificationDataRequestedTimeStamp) && _stmt.isNull(_columnIndexOfNotificationDataRdaSessionId) && _stmt.isNull(_columnIndexOfNotificationDataMfaCode) && _stmt.isNull(_columnIndexOfNotificationDataRequestedRDATimeStamp) && _stmt.isNull(_columnIndexOfNotificationDataEtd) && _stmt.isNull(_columnIndexOfNotificationDataDelayTime) && _stmt.isNull(_columnIndexOfNotificationDataCalendarEventName) && _stmt.isNull(_columnIndexOfNotificationDataCalendarEventStartTimeTimeStamp) && _stmt.isNull(_columnIndexOfNotificationDataAssociatedVehicle) && _stmt.isNull(_columnIndexOfNotificationDataDisAssociatedVehicle) && _stmt.isNull(_columnIndexOfNotificationDataPartnerId) && _stmt.isNull(_columnIndexOfNotificationDataLmnRequestId) && _stmt.isNull(_columnIndexOfNotificationDataCreateTimestamp) && _stmt.isNull(_columnIndexOfNotificationDataCityName) && _stmt.isNull(_columnIndexOfNotificationDataCountryCode) && _stmt.isNull(_columnIndexOfNotificationDataCountryName) && _stmt.isNull(_columnIndexOfNotificationDataDistrictCountyName) && _stmt.isNull(_columnIndexOfNotificationDataPostalNumber) && _stmt.isNull(_columnIndexOfNotificationDataProvinceName) && _stmt.isNull(_columnIndexOfNotificationDataDescription) && _stmt.isNull(_columnIndexOfNotificationDataName) && _stmt.isNull(_columnIndexOfNotificationDataPositionLatitude) && _stmt.isNull(_columnIndexOfNotificationDataPositionLongitude))) {
                final String _tmpNotificationDataNotificationId;
                if (_stmt.isNull(_columnIndexOfNotificationDataNotificationId)) {
                  _tmpNotificationDataNotificationId = null;
                } else {
                  _tmpNotificationDataNotificationId = _stmt.getText(_columnIndexOfNotificationDataNotificationId);
                }
                final String _tmpNotificationDataReservationId;
                if (_stmt.isNull(_columnIndexOfNotificationDataReservationId)) {
                  _tmpNotificationDataReservationId = null;
                } else {
                  _tmpNotificationDataReservationId = _stmt.getText(_columnIndexOfNotificationDataReservationId);
                }
                final String _tmpNotificationDataProvider;
                if (_stmt.isNull(_columnIndexOfNotificationDataProvider)) {
                  _tmpNotificationDataProvider = null;
                } else {
                  _tmpNotificationDataProvider = _stmt.getText(_columnIndexOfNotificationDataProvider);
                }
                final String _tmpNotificationDataResponse;
                if (_stmt.isNull(_columnIndexOfNotificationDataResponse)) {
                  _tmpNotificationDataResponse = null;
                } else {
                  _tmpNotificationDataResponse = _stmt.getText(_columnIndexOfNotificationDataResponse);
                }
                final String _tmpNotificationDataRoRequestId;
                if (_stmt.isNull(_columnIndexOfNotificationDataRoRequestId)) {
                  _tmpNotificationDataRoRequestId = null;
                } else {
                  _tmpNotificationDataRoRequestId = _stmt.getText(_columnIndexOfNotificationDataRoRequestId);
                }
                final String _tmpNotificationDataStatus;
                if (_stmt.isNull(_columnIndexOfNotificationDataStatus)) {
                  _tmpNotificationDataStatus = null;
                } else {
                  _tmpNotificationDataStatus = _stmt.getText(_columnIndexOfNotificationDataStatus);
                }
                final String _tmpNotificationDataUserId;
                if (_stmt.isNull(_columnIndexOfNotificationDataUserId)) {
                  _tmpNotificationDataUserId = null;
                } else {
                  _tmpNotificationDataUserId = _stmt.getText(_columnIndexOfNotificationDataUserId);
                }
                final String _tmpNotificationDataWearNotifMessage;
                if (_stmt.isNull(_columnIndexOfNotificationDataWearNotifMessage)) {
                  _tmpNotificationDataWearNotifMessage = null;
                } else {
                  _tmpNotificationDataWearNotifMessage = _stmt.getText(_columnIndexOfNotificationDataWearNotifMessage);
                }
                final Map<String, String> _tmpNotificationDataCustomContext;
                final String _tmpNotificationDataCustomContext_raw;
                if (_stmt.isNull(_columnIndexOfNotificationDataCustomContext)) {
                  _tmpNotificationDataCustomContext_raw = null;
                } else {
                  _tmpNotificationDataCustomContext_raw = _stmt.getText(_columnIndexOfNotificationDataCustomContext);
                }
                _tmpNotificationDataCustomContext = __converters.stringToStringMap(_tmpNotificationDataCustomContext_raw);
                final String _tmpNotificationDataClickableURL;
                if (_stmt.isNull(_columnIndexOfNotificationDataClickableURL)) {
                  _tmpNotificationDataClickableURL = null;
                } else {
                  _tmpNotificationDataClickableURL = _stmt.getText(_columnIndexOfNotificationDataClickableURL);
                }
                final String _tmpNotificationDataDepartmentId;
                if (_stmt.isNull(_columnIndexOfNotificationDataDepartmentId)) {
                  _tmpNotificationDataDepartmentId = null;
                } else {
                  _tmpNotificationDataDepartmentId = _stmt.getText(_columnIndexOfNotificationDataDepartmentId);
                }
                final String _tmpNotificationDataAppointmentId;
                if (_stmt.isNull(_columnIndexOfNotificationDataAppointmentId)) {
                  _tmpNotificationDataAppointmentId = null;
                } else {
                  _tmpNotificationDataAppointmentId = _stmt.getText(_columnIndexOfNotificationDataAppointmentId);
                }
                final String _tmpNotificationDataAppointmentTimestamp;
                if (_stmt.isNull(_columnIndexOfNotificationDataAppointmentTimestamp)) {
                  _tmpNotificationDataAppointmentTimestamp = null;
                } else {
                  _tmpNotificationDataAppointmentTimestamp = _stmt.getText(_columnIndexOfNotificationDataAppointmentTimestamp);
                }
                // timeStart and timeEnd come back as boxed Longs, so a NULL column stays null in
                // Data.
                final Long _tmpNotificationDataTimeStart;
                if (_stmt.isNull(_columnIndexOfNotificationDataTimeStart)) {
                  _tmpNotificationDataTimeStart = null;
                } else {
                  _tmpNotificationDataTimeStart = _stmt.getLong(_columnIndexOfNotificationDataTimeStart);
                }
                final Long _tmpNotificationDataTimeEnd;
                if (_stmt.isNull(_columnIndexOfNotificationDataTimeEnd)) {
                  _tmpNotificationDataTimeEnd = null;
                } else {
                  _tmpNotificationDataTimeEnd = _stmt.getLong(_columnIndexOfNotificationDataTimeEnd);
                }
                final VehicleProfile _tmpNotificationDataVehicleProfile;
                final String _tmpNotificationDataVehicleProfile_raw;
                if (_stmt.isNull(_columnIndexOfNotificationDataVehicleProfile)) {
                  _tmpNotificationDataVehicleProfile_raw = null;
                } else {
                  _tmpNotificationDataVehicleProfile_raw = _stmt.getText(_columnIndexOfNotificationDataVehicleProfile);
                }
                _tmpNotificationDataVehicleProfile = __converters.stringToVehicleProfile(_tmpNotificationDataVehicleProfile_raw);
                final String _tmpNotificationDataPhone;
                if (_stmt.isNull(_columnIndexOfNotificationDataPhone)) {
                  _tmpNotificationDataPhone = null;
                } else {
                  _tmpNotificationDataPhone = _stmt.getText(_columnIndexOfNotificationDataPhone);
                }
                final String _tmpNotificationDataKeyID;
                if (_stmt.isNull(_columnIndexOfNotificationDataKeyID)) {
                  _tmpNotificationDataKeyID = null;
                } else {
                  _tmpNotificationDataKeyID = _stmt.getText(_columnIndexOfNotificationDataKeyID);
                }
                final String _tmpNotificationDataAuthorizationAction;
                if (_stmt.isNull(_columnIndexOfNotificationDataAuthorizationAction)) {
                  _tmpNotificationDataAuthorizationAction = null;
                } else {
                  _tmpNotificationDataAuthorizationAction = _stmt.getText(_columnIndexOfNotificationDataAuthorizationAction);
                }
                final String _tmpNotificationDataFriendlyName;
                if (_stmt.isNull(_columnIndexOfNotificationDataFriendlyName)) {
                  _tmpNotificationDataFriendlyName = null;
                } else {
                  _tmpNotificationDataFriendlyName = _stmt.getText(_columnIndexOfNotificationDataFriendlyName);
                }
                final String _tmpNotificationDataSessionId;
                if (_stmt.isNull(_columnIndexOfNotificationDataSessionId)) {
                  _tmpNotificationDataSessionId = null;
                } else {
                  _tmpNotificationDataSessionId = _stmt.getText(_columnIndexOfNotificationDataSessionId);
                }
                final Long _tmpNotificationDataRequestedTimeStamp;
                if (_stmt.isNull(_columnIndexOfNotificationDataRequestedTimeStamp)) {
                  _tmpNotificationDataRequestedTimeStamp = null;
                } else {
                  _tmpNotificationDataRequestedTimeStamp = _stmt.getLong(_columnIndexOfNotificationDataRequestedTimeStamp);
                }
                final String _tmpNotificationDataRdaSessionId;
                if (_stmt.isNull(_columnIndexOfNotificationDataRdaSessionId)) {
                  _tmpNotificationDataRdaSessionId = null;
                } else {
                  _tmpNotificationDataRdaSessionId = _stmt.getText(_columnIndexOfNotificationDataRdaSessionId);
                }
                final String _tmpNotificationDataMfaCode;
                if (_stmt.isNull(_columnIndexOfNotificationDataMfaCode)) {
                  _tmpNotificationDataMfaCode = null;
                } else {
                  _tmpNotificationDataMfaCode = _stmt.getText(_columnIndexOfNotificationDataMfaCode);
                }
                final Long _tmpNotificationDataRequestedRDATimeStamp;
                if (_stmt.isNull(_columnIndexOfNotificationDataRequestedRDATimeStamp)) {
                  _tmpNotificationDataRequestedRDATimeStamp = null;
                } else {
                  _tmpNotificationDataRequestedRDATimeStamp = _stmt.getLong(_columnIndexOfNotificationDataRequestedRDATimeStamp);
                }
                final Long _tmpNotificationDataEtd;
                if (_stmt.isNull(_columnIndexOfNotificationDataEtd)) {
                  _tmpNotificationDataEtd = null;
                } else {
                  _tmpNotificationDataEtd = _stmt.getLong(_columnIndexOfNotificationDataEtd);
                }
                final Long _tmpNotificationDataDelayTime;
                if (_stmt.isNull(_columnIndexOfNotificationDataDelayTime)) {
                  _tmpNotificationDataDelayTime = null;
                } else {
                  _tmpNotificationDataDelayTime = _stmt.getLong(_columnIndexOfNotificationDataDelayTime);
                }
                final String _tmpNotificationDataCalendarEventName;
                if (_stmt.isNull(_columnIndexOfNotificationDataCalendarEventName)) {
                  _tmpNotificationDataCalendarEventName = null;
                } else {
                  _tmpNotificationDataCalendarEventName = _stmt.getText(_columnIndexOfNotificationDataCalendarEventName);
                }
                final Long _tmpNotificationDataCalendarEventStartTimeTimeStamp;
                if (_stmt.isNull(_columnIndexOfNotificationDataCalendarEventStartTimeTimeStamp)) {
                  _tmpNotificationDataCalendarEventStartTimeTimeStamp = null;
                } else {
                  _tmpNotificationDataCalendarEventStartTimeTimeStamp = _stmt.getLong(_columnIndexOfNotificationDataCalendarEventStartTimeTimeStamp);
                }
                final String _tmpNotificationDataAssociatedVehicle;
                if (_stmt.isNull(_columnIndexOfNotificationDataAssociatedVehicle)) {
                  _tmpNotificationDataAssociatedVehicle = null;
                } else {
                  _tmpNotificationDataAssociatedVehicle = _stmt.getText(_columnIndexOfNotificationDataAssociatedVehicle);
                }
                final String _tmpNotificationDataDisAssociatedVehicle;
                if (_stmt.isNull(_columnIndexOfNotificationDataDisAssociatedVehicle)) {
                  _tmpNotificationDataDisAssociatedVehicle = null;
                } else {
                  _tmpNotificationDataDisAssociatedVehicle = _stmt.getText(_columnIndexOfNotificationDataDisAssociatedVehicle);
                }
                final String _tmpNotificationDataPartnerId;
                if (_stmt.isNull(_columnIndexOfNotificationDataPartnerId)) {
                  _tmpNotificationDataPartnerId = null;
                } else {
                  _tmpNotificationDataPartnerId = _stmt.getText(_columnIndexOfNotificationDataPartnerId);
                }
                final String _tmpNotificationDataLmnRequestId;
                if (_stmt.isNull(_columnIndexOfNotificationDataLmnRequestId)) {
                  _tmpNotificationDataLmnRequestId = null;
                } else {
                  _tmpNotificationDataLmnRequestId = _stmt.getText(_columnIndexOfNotificationDataLmnRequestId);
                }
                final Long _tmpNotificationDataCreateTimestamp;
                if (_stmt.isNull(_columnIndexOfNotificationDataCreateTimestamp)) {
                  _tmpNotificationDataCreateTimestamp = null;
                } else {
                  _tmpNotificationDataCreateTimestamp = _stmt.getLong(_columnIndexOfNotificationDataCreateTimestamp);
                }
                final String _tmpNotificationDataCityName;
                if (_stmt.isNull(_columnIndexOfNotificationDataCityName)) {
                  _tmpNotificationDataCityName = null;
                } else {
                  _tmpNotificationDataCityName = _stmt.getText(_columnIndexOfNotificationDataCityName);
                }
                final String _tmpNotificationDataCountryCode;
                if (_stmt.isNull(_columnIndexOfNotificationDataCountryCode)) {
                  _tmpNotificationDataCountryCode = null;
                } else {
                  _tmpNotificationDataCountryCode = _stmt.getText(_columnIndexOfNotificationDataCountryCode);
                }
                final String _tmpNotificationDataCountryName;
                if (_stmt.isNull(_columnIndexOfNotificationDataCountryName)) {
                  _tmpNotificationDataCountryName = null;
                } else {
                  _tmpNotificationDataCountryName = _stmt.getText(_columnIndexOfNotificationDataCountryName);
                }
                final String _tmpNotificationDataDistrictCountyName;
                if (_stmt.isNull(_columnIndexOfNotificationDataDistrictCountyName)) {
                  _tmpNotificationDataDistrictCountyName = null;
                } else {
                  _tmpNotificationDataDistrictCountyName = _stmt.getText(_columnIndexOfNotificationDataDistrictCountyName);
                }
                final String _tmpNotificationDataPostalNumber;
                if (_stmt.isNull(_columnIndexOfNotificationDataPostalNumber)) {
                  _tmpNotificationDataPostalNumber = null;
                } else {
                  _tmpNotificationDataPostalNumber = _stmt.getText(_columnIndexOfNotificationDataPostalNumber);
                }
                final String _tmpNotificationDataProvinceName;
                if (_stmt.isNull(_columnIndexOfNotificationDataProvinceName)) {
                  _tmpNotificationDataProvinceName = null;
                } else {
                  _tmpNotificationDataProvinceName = _stmt.getText(_columnIndexOfNotificationDataProvinceName);
                }
                final String _tmpNotificationDataDescription;
                if (_stmt.isNull(_columnIndexOfNotificationDataDescription)) {
                  _tmpNotificationDataDescription = null;
                } else {
                  _tmpNotificationDataDescription = _stmt.getText(_columnIndexOfNotificationDataDescription);
                }
                final String _tmpNotificationDataName;
                if (_stmt.isNull(_columnIndexOfNotificationDataName)) {
                  _tmpNotificationDataName = null;
                } else {
                  _tmpNotificationDataName = _stmt.getText(_columnIndexOfNotificationDataName);
                }
                final Double _tmpNotificationDataPositionLatitude;
                if (_stmt.isNull(_columnIndexOfNotificationDataPositionLatitude)) {
                  _tmpNotificationDataPositionLatitude = null;
                } else {
                  _tmpNotificationDataPositionLatitude = _stmt.getDouble(_columnIndexOfNotificationDataPositionLatitude);
                }
                final Double _tmpNotificationDataPositionLongitude;
                if (_stmt.isNull(_columnIndexOfNotificationDataPositionLongitude)) {
                  _tmpNotificationDataPositionLongitude = null;
                } else {
                  _tmpNotificationDataPositionLongitude = _stmt.getDouble(_columnIndexOfNotificationDataPositionLongitude);
                }
                // Data is rebuilt with the same positional order used by the list query above.
                _tmpNotificationData = new Data(_tmpNotificationDataNotificationId,_tmpNotificationDataReservationId,_tmpNotificationDataProvider,_tmpNotificationDataResponse,_tmpNotificationDataRoRequestId,_tmpNotificationDataStatus,_tmpNotificationDataUserId,_tmpNotificationDataWearNotifMessage,_tmpNotificationDataCustomContext,_tmpNotificationDataClickableURL,_tmpNotificationDataDepartmentId,_tmpNotificationDataAppointmentId,_tmpNotificationDataAppointmentTimestamp,_tmpNotificationDataTimeStart,_tmpNotificationDataTimeEnd,_tmpNotificationDataVehicleProfile,_tmpNotificationDataPhone,_tmpNotificationDataKeyID,_tmpNotificationDataAuthorizationAction,_tmpNotificationDataFriendlyName,_tmpNotificationDataSessionId,_tmpNotificationDataRequestedTimeStamp,_tmpNotificationDataRdaSessionId,_tmpNotificationDataMfaCode,_tmpNotificationDataRequestedRDATimeStamp,_tmpNotificationDataEtd,_tmpNotificationDataDelayTime,_tmpNotificationDataCalendarEventName,_tmpNotificationDataCalendarEventStartTimeTimeStamp,_tmpNotificationDataAssociatedVehicle,_tmpNotificationDataDisAssociatedVehicle,_tmpNotificationDataPartnerId,_tmpNotificationDataLmnRequestId,_tmpNotificationDataCreateTimestamp,_tmpNotificationDataCityName,_tmpNotificationDataCountryCode,_tmpNotificationDataCountryName,_tmpNotificationDataDistrictCountyName,_tmpNotificationDataPostalNumber,_tmpNotificationDataProvinceName,_tmpNotificationDataDescription,_tmpNotificationDataName,_tmpNotificationDataPositionLatitude,_tmpNotificationDataPositionLongitude);
              } else {
                _tmpNotificationData = null;
              }
              final InApp _tmpNotificationInApp;
              if (!(_stmt.isNull(_columnIndexOfNotificationInAppBody) && _stmt.isNull(_columnIndexOfNotificationInAppCriticality) && _stmt.isNull(_columnIndexOfNotificationInAppSubtitle) && _stmt.isNull(_columnIndexOfNotificationInAppAction) && _stmt.isNull(_columnIndexOfNotificationInAppTitle))) {
                final String _tmpNotificationInAppBody;
                if (_stmt.isNull(_columnIndexOfNotificationInAppBody)) {
                  _tmpNotificationInAppBody = null;
                } else {
                  _tmpNotificationInAppBody = _stmt.getText(_columnIndexOfNotificationInAppBody);
                }
                final String _tmpNotificationInAppCriticality;
                if (_stmt.isNull(_columnIndexOfNotificationInAppCriticality)) {
                  _tmpNotificationInAppCriticality = null;
                } else {
                  _tmpNotificationInAppCriticality = _stmt.getText(_columnIndexOfNotificationInAppCriticality);
                }
                final String _tmpNotificationInAppSubtitle;
                if (_stmt.isNull(_columnIndexOfNotificationInAppSubtitle)) {
                  _tmpNotificationInAppSubtitle = null;
                } else {
                  _tmpNotificationInAppSubtitle = _stmt.getText(_columnIndexOfNotificationInAppSubtitle);
                }
                final String _tmpNotificationInAppAction;
                if (_stmt.isNull(_columnIndexOfNotificationInAppAction)) {
                  _tmpNotificationInAppAction = null;
                } else {
                  _tmpNotificationInAppAction = _stmt.getText(_columnIndexOfNotificationInAppAction);
                }
                final String _tmpNotificationInAppTitle;
                if (_stmt.isNull(_columnIndexOfNotificationInAppTitle)) {
                  _tmpNotificationInAppTitle = null;
                } else {
                  _tmpNotificationInAppTitle = _stmt.getText(_columnIndexOfNotificationInAppTitle);
                }
                // InApp is built only when the test above found at least one of its columns set.
                _tmpNotificationInApp = new InApp(_tmpNotificationInAppBody,_tmpNotificationInAppCriticality,_tmpNotificationInAppSubtitle,_tmpNotificationInAppAction,_tmpNotificationInAppTitle);
              } else {
                _tmpNotificationInApp = null;
              }
              // Notification is assembled from the parts just read; data or inApp may each be null
              // on its own.
              _tmpNotification = new Notification(_tmpNotificationContext,_tmpNotificationFeatureVariables,_tmpNotificationClickAction,_tmpNotificationData,_tmpNotificationInApp);
            } else {
              _tmpNotification = null;
            }
          // Each row is appended in order, which keeps the newest-first order.
          _result.add(new NotificationData(_tmpId,_tmpCorrelationId,_tmpEventName,_tmpTimestamp,_tmpVin,_tmpRead,_tmpNotification));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Observable latest notification for a user. LIMIT 1 with timestamp DESC keeps only the newest
  // row. The LiveData gets null while the user has no notification and updates whenever the table
  // changes.
  @Override
  public LiveData<NotificationData> getLastByUserId(final String userId) {
    final String _sql = "SELECT * FROM NotificationData WHERE userId = ? ORDER BY timestamp DESC LIMIT 1";
    return __db.getInvalidationTracker().createLiveData(new String[] {"NotificationData"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // With a null userId the LiveData only ever holds null, because no row can match.
        if (userId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, userId);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfCorrelationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "correlationId");
        final int _columnIndexOfEventName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "eventName");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfRead = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "read");
        final int _columnIndexOfNotificationContext = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "context");
        final int _columnIndexOfNotificationFeatureVariables = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "featureVariables");
        final int _columnIndexOfNotificationClickAction = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "clickAction");
        final int _columnIndexOfNotificationDataNotificationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notificationId");
        final int _columnIndexOfNotificationDataReservationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reservationId");
        final int _columnIndexOfNotificationDataProvider = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "provider");
        final int _columnIndexOfNotificationDataResponse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "response");
        final int _columnIndexOfNotificationDataRoRequestId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "roRequestId");
        final int _columnIndexOfNotificationDataStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfNotificationDataUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _columnIndexOfNotificationDataWearNotifMessage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wearNotifMessage");
        final int _columnIndexOfNotificationDataCustomContext = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "customContext");
        final int _columnIndexOfNotificationDataClickableURL = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "clickableURL");
        final int _columnIndexOfNotificationDataDepartmentId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "departmentId");
        final int _columnIndexOfNotificationDataAppointmentId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appointmentId");
        final int _columnIndexOfNotificationDataAppointmentTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appointmentTimestamp");
        final int _columnIndexOfNotificationDataTimeStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeStart");
        final int _columnIndexOfNotificationDataTimeEnd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeEnd");
        final int _columnIndexOfNotificationDataVehicleProfile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vehicleProfile");
        final int _columnIndexOfNotificationDataPhone = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phone");
        final int _columnIndexOfNotificationDataKeyID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "keyID");
        final int _columnIndexOfNotificationDataAuthorizationAction = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "authorizationAction");
        final int _columnIndexOfNotificationDataFriendlyName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "friendlyName");
        final int _columnIndexOfNotificationDataSessionId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sessionId");
        final int _columnIndexOfNotificationDataRequestedTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "requestedTimeStamp");
        final int _columnIndexOfNotificationDataRdaSessionId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rdaSessionId");
        final int _columnIndexOfNotificationDataMfaCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mfaCode");
        final int _columnIndexOfNotificationDataRequestedRDATimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "requestedRDATimeStamp");
        final int _columnIndexOfNotificationDataEtd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "etd");
        final int _columnIndexOfNotificationDataDelayTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "delayTime");
        final int _columnIndexOfNotificationDataCalendarEventName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calendarEventName");
        final int _columnIndexOfNotificationDataCalendarEventStartTimeTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calendarEventStartTimeTimeStamp");
        final int _columnIndexOfNotificationDataAssociatedVehicle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "associatedVehicle");
        final int _columnIndexOfNotificationDataDisAssociatedVehicle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "disAssociatedVehicle");
        final int _columnIndexOfNotificationDataPartnerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "partnerId");
        final int _columnIndexOfNotificationDataLmnRequestId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lmnRequestId");
        final int _columnIndexOfNotificationDataCreateTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createTimestamp");
        final int _columnIndexOfNotificationDataCityName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cityName");
        final int _columnIndexOfNotificationDataCountryCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "countryCode");
        final int _columnIndexOfNotificationDataCountryName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "countryName");
        final int _columnIndexOfNotificationDataDistrictCountyName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "districtCountyName");
        final int _columnIndexOfNotificationDataPostalNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "postalNumber");
        final int _columnIndexOfNotificationDataProvinceName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "provinceName");
        final int _columnIndexOfNotificationDataDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _columnIndexOfNotificationDataName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfNotificationDataPositionLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "positionLatitude");
        final int _columnIndexOfNotificationDataPositionLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "positionLongitude");
        final int _columnIndexOfNotificationInAppBody = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "body");
        final int _columnIndexOfNotificationInAppCriticality = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "criticality");
        final int _columnIndexOfNotificationInAppSubtitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subtitle");
        final int _columnIndexOfNotificationInAppAction = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "action");
        final int _columnIndexOfNotificationInAppTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        // A single result instead of a list: one step() reads the only row that LIMIT 1 allows.
        final NotificationData _result;
        if (_stmt.step()) {
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpCorrelationId;
          if (_stmt.isNull(_columnIndexOfCorrelationId)) {
            _tmpCorrelationId = null;
          } else {
            _tmpCorrelationId = _stmt.getText(_columnIndexOfCorrelationId);
          }
          final String _tmpEventName;
          if (_stmt.isNull(_columnIndexOfEventName)) {
            _tmpEventName = null;
          } else {
            _tmpEventName = _stmt.getText(_columnIndexOfEventName);
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final boolean _tmpRead;
          // read is converted from 1 or 0 here just as in the list queries.
          _tmpRead = _stmt.getLong(_columnIndexOfRead) != 0;
          final Notification _tmpNotification;
          // Same rule as in the lists: an all-NULL set of Notification columns gives a null
          // notification on the latest row.
          if (!(_stmt.isNull(_columnIndexOfNotificationContext) && _stmt.isNull(_columnIndexOfNotificationFeatureVariables) && _stmt.isNull(_columnIndexOfNotificationClickAction) && _stmt.isNull(_columnIndexOfNotificationDataNotificationId) && _stmt.isNull(_columnIndexOfNotificationDataReservationId) && _stmt.isNull(_columnIndexOfNotificationDataProvider) && _stmt.isNull(_columnIndexOfNotificationDataResponse) && _stmt.isNull(_columnIndexOfNotificationDataRoRequestId) && _stmt.isNull(_columnIndexOfNotificationDataStatus) && _stmt.isNull(_columnIndexOfNotificationDataUserId) && _stmt.isNull(_columnIndexOfNotificationDataWearNotifMessage) && _stmt.isNull(_columnIndexOfNotificationDataCustomContext) && _stmt.isNull(_columnIndexOfNotificationDataClickableURL) && _stmt.isNull(_columnIndexOfNotificationDataDepartmentId) && _stmt.isNull(_columnIndexOfNotificationDataAppointmentId) && _stmt.isNull(_columnIndexOfNotificationDataAppointmentTimestamp) && _stmt.isNull(_columnIndexOfNotificationDataTimeStart) && _stmt.isNull(_columnIndexOfNotificationDataTimeEnd) && _stmt.isNull(_columnIndexOfNotificationDataVehicleProfile) && _stmt.isNull(_columnIndexOfNotificationDataPhone) && _stmt.isNull(_columnIndexOfNotificationDataKeyID) && _stmt.isNull(_columnIndexOfNotificationDataAuthorizationAction) && _stmt.isNull(_columnIndexOfNotificationDataFriendlyName) && _stmt.isNull(_columnIndexOfNotificationDataSessionId) && _stmt.isNull(_columnIndexOfNotificationDataRequestedTimeStamp) && _stmt.isNull(_columnIndexOfNotificationDataRdaSessionId) && _stmt.isNull(_columnIndexOfNotificationDataMfaCode) && _stmt.isNull(_columnIndexOfNotificationDataRequestedRDATimeStamp) && _stmt.isNull(_columnIndexOfNotificationDataEtd) && _stmt.isNull(_columnIndexOfNotificationDataDelayTime) && _stmt.isNull(_columnIndexOfNotificationDataCalendarEventName) && _stmt.isNull(_columnIndexOfNotificationDataCalendarEventStartTimeTimeStamp) && _stmt.isNull(_columnIndexOfNotificationDataAssociatedVehicle) && _stmt.isNull(_columnIndexOfNotificationDataDisAssociatedVehicle) && _stmt.isNull(_columnIndexOfNotificationDataPartnerId) && _stmt.isNull(_columnIndexOfNotificationDataLmnRequestId) && _stmt.isNull(_columnIndexOfNotificationDataCreateTimestamp) && _stmt.isNull(_columnIndexOfNotificationDataCityName) && _stmt.isNull(_columnIndexOfNotificationDataCountryCode) && _stmt.isNull(_columnIndexOfNotificationDataCountryName) && _stmt.isNull(_columnIndexOfNotificationDataDistrictCountyName) && _stmt.isNull(_columnIndexOfNotificationDataPostalNumber) && _stmt.isNull(_columnIndexOfNotificationDataProvinceName) && _stmt.isNull(_columnIndexOfNotificationDataDescription) && _stmt.isNull(_columnIndexOfNotificationDataName) && _stmt.isNull(_columnIndexOfNotificationDataPositionLatitude) && _stmt.isNull(_columnIndexOfNotificationDataPositionLongitude) && _stmt.isNull(_columnIndexOfNotificationInAppBody) && _stmt.isNull(_columnIndexOfNotificationInAppCriticality) && _stmt.isNull(_columnIndexOfNotificationInAppSubtitle) && _stmt.isNull(_columnIndexOfNotificationInAppAction) && _stmt.isNull(_columnIndexOfNotificationInAppTitle))) {
            final Map<String, String> _tmpNotificationContext;
            final String _tmpNotificationContext_raw;
            if (_stmt.isNull(_columnIndexOfNotificationContext)) {
              _tmpNotificationContext_raw = null;
            } else {
              _tmpNotificationContext_raw = _stmt.getText(_columnIndexOfNotificationContext);
            }
            _tmpNotificationContext = __converters.stringToStringMap(_tmpNotificationContext_raw);
            final Map<String, String> _tmpNotificationFeatureVariables;
            final String _tmpNotificationFeatureVariables_raw;
            if (_stmt.isNull(_columnIndexOfNotificationFeatureVariables)) {
              _tmpNotificationFeatureVariables_raw = null;
            } else {
              _tmpNotificationFeatureVariables_raw = _stmt.getText(_columnIndexOfNotificationFeatureVariables);
            }
            _tmpNotificationFeatureVariables = __converters.stringToStringMap(_tmpNotificationFeatureVariables_raw);
            final String _tmpNotificationClickAction;
            if (_stmt.isNull(_columnIndexOfNotificationClickAction)) {
              _tmpNotificationClickAction = null;
            } else {
              _tmpNotificationClickAction = _stmt.getText(_columnIndexOfNotificationClickAction);
            }
            final Data _tmpNotificationData;
            // Data presence is decided by its 44 columns alone, so a row with only InApp text set
            // has a Notification with null data.
            if (!(_stmt.isNull(_columnIndexOfNotificationDataNotificationId) && _stmt.isNull(_columnIndexOfNotificationDataReservationId) && _stmt.isNull(_columnIndexOfNotificationDataProvider) && _stmt.isNull(_columnIndexOfNotificationDataResponse) && _stmt.isNull(_columnIndexOfNotificationDataRoRequestId) && _stmt.isNull(_columnIndexOfNotificationDataStatus) && _stmt.isNull(_columnIndexOfNotificationDataUserId) && _stmt.isNull(_columnIndexOfNotificationDataWearNotifMessage) && _stmt.isNull(_columnIndexOfNotificationDataCustomContext) && _stmt.isNull(_columnIndexOfNotificationDataClickableURL) && _stmt.isNull(_columnIndexOfNotificationDataDepartmentId) && _stmt.isNull(_columnIndexOfNotificationDataAppointmentId) && _stmt.isNull(_columnIndexOfNotificationDataAppointmentTimestamp) && _stmt.isNull(_columnIndexOfNotificationDataTimeStart) && _stmt.isNull(_columnIndexOfNotificationDataTimeEnd) && _stmt.isNull(_columnIndexOfNotificationDataVehicleProfile) && _stmt.isNull(_columnIndexOfNotificationDataPhone) && _stmt.isNull(_columnIndexOfNotificationDataKeyID) && _stmt.isNull(_columnIndexOfNotificationDataAuthorizationAction) && _stmt.isNull(_columnIndexOfNotificationDataFriendlyName) && _stmt.isNull(_columnIndexOfNotificationDataSessionId) && _stmt.isNull(_columnIndexOfNotificationDataRequestedTimeStamp) && _stmt.isNull(_columnIndexOfNotificationDataRdaSessionId) && _stmt.isNull(_columnIndexOfNotificationDataMfaCode) && _stmt.isNull(_columnIndexOfNotificationDataRequestedRDATimeStamp) && _stmt.isNull(_columnIndexOfNotificationDataEtd) && _stmt.isNull(_columnIndexOfNotificationDataDelayTime) && _stmt.isNull(_columnIndexOfNotificationDataCalendarEventName) && _stmt.isNull(_columnIndexOfNotificationDataCalendarEventStartTimeTimeStamp) && _stmt.isNull(_columnIndexOfNotificationDataAssociatedVehicle) && _stmt.isNull(_columnIndexOfNotificationDataDisAssociatedVehicle) && _stmt.isNull(_columnIndexOfNotificationDataPartnerId) && _stmt.isNull(_columnIndexOfNotificationDataLmnRequestId) && _stmt.isNull(_columnIndexOfNotificationDataCreateTimestamp) && _stmt.isNull(_columnIndexOfNotificationDataCityName) && _stmt.isNull(_columnIndexOfNotificationDataCountryCode) && _stmt.isNull(_columnIndexOfNotificationDataCountryName) && _stmt.isNull(_columnIndexOfNotificationDataDistrictCountyName) && _stmt.isNull(_columnIndexOfNotificationDataPostalNumber) && _stmt.isNull(_columnIndexOfNotificationDataProvinceName) && _stmt.isNull(_columnIndexOfNotificationDataDescription) && _stmt.isNull(_columnIndexOfNotificationDataName) && _stmt.isNull(_columnIndexOfNotificationDataPositionLatitude) && _stmt.isNull(_columnIndexOfNotificationDataPositionLongitude))) {
              final String _tmpNotificationDataNotificationId;
              if (_stmt.isNull(_columnIndexOfNotificationDataNotificationId)) {
                _tmpNotificationDataNotificationId = null;
              } else {
                _tmpNotificationDataNotificationId = _stmt.getText(_columnIndexOfNotificationDataNotificationId);
              }
              final String _tmpNotificationDataReservationId;
              if (_stmt.isNull(_columnIndexOfNotificationDataReservationId)) {
                _tmpNotificationDataReservationId = null;
              } else {
                _tmpNotificationDataReservationId = _stmt.getText(_columnIndexOfNotificationDataReservationId);
              }
              final String _tmpNotificationDataProvider;
              if (_stmt.isNull(_columnIndexOfNotificationDataProvider)) {
                _tmpNotificationDataProvider = null;
              } else {
                _tmpNotificationDataProvider = _stmt.getText(_columnIndexOfNotificationDataProvider);
              }
              final String _tmpNotificationDataResponse;
              if (_stmt.isNull(_columnIndexOfNotificationDataResponse)) {
                _tmpNotificationDataResponse = null;
              } else {
                _tmpNotificationDataResponse = _stmt.getText(_columnIndexOfNotificationDataResponse);
              }
              final String _tmpNotificationDataRoRequestId;
              if (_stmt.isNull(_columnIndexOfNotificationDataRoRequestId)) {
                _tmpNotificationDataRoRequestId = null;
              } else {
                _tmpNotificationDataRoRequestId = _stmt.getText(_columnIndexOfNotificationDataRoRequestId);
              }
              final String _tmpNotificationDataStatus;
              if (_stmt.isNull(_columnIndexOfNotificationDataStatus)) {
                _tmpNotificationDataStatus = null;
              } else {
                _tmpNotificationDataStatus = _stmt.getText(_columnIndexOfNotificationDataStatus);
              }
              final String _tmpNotificationDataUserId;
              if (_stmt.isNull(_columnIndexOfNotificationDataUserId)) {
                _tmpNotificationDataUserId = null;
              } else {
                _tmpNotificationDataUserId = _stmt.getText(_columnIndexOfNotificationDataUserId);
              }
              final String _tmpNotificationDataWearNotifMessage;
              if (_stmt.isNull(_columnIndexOfNotificationDataWearNotifMessage)) {
                _tmpNotificationDataWearNotifMessage = null;
              } else {
                _tmpNotificationDataWearNotifMessage = _stmt.getText(_columnIndexOfNotificationDataWearNotifMessage);
              }
              final Map<String, String> _tmpNotificationDataCustomContext;
              final String _tmpNotificationDataCustomContext_raw;
              if (_stmt.isNull(_columnIndexOfNotificationDataCustomContext)) {
                _tmpNotificationDataCustomContext_raw = null;
              } else {
                _tmpNotificationDataCustomContext_raw = _stmt.getText(_columnIndexOfNotificationDataCustomContext);
              }
              _tmpNotificationDataCustomContext = __converters.stringToStringMap(_tmpNotificationDataCustomContext_raw);
              final String _tmpNotificationDataClickableURL;
              if (_stmt.isNull(_columnIndexOfNotificationDataClickableURL)) {
                _tmpNotificationDataClickableURL = null;
              } else {
                _tmpNotificationDataClickableURL = _stmt.getText(_columnIndexOfNotificationDataClickableURL);
              }
              final String _tmpNotificationDataDepartmentId;
              if (_stmt.isNull(_columnIndexOfNotificationDataDepartmentId)) {
                _tmpNotificationDataDepartmentId = null;
              } else {
                _tmpNotificationDataDepartmentId = _stmt.getText(_columnIndexOfNotificationDataDepartmentId);
              }
              final String _tmpNotificationDataAppointmentId;
              if (_stmt.isNull(_columnIndexOfNotificationDataAppointmentId)) {
                _tmpNotificationDataAppointmentId = null;
              } else {
                _tmpNotificationDataAppointmentId = _stmt.getText(_columnIndexOfNotificationDataAppointmentId);
              }
              final String _tmpNotificationDataAppointmentTimestamp;
              if (_stmt.isNull(_columnIndexOfNotificationDataAppointmentTimestamp)) {
                _tmpNotificationDataAppointmentTimestamp = null;
              } else {
                _tmpNotificationDataAppointmentTimestamp = _stmt.getText(_columnIndexOfNotificationDataAppointmentTimestamp);
              }
              final Long _tmpNotificationDataTimeStart;
              if (_stmt.isNull(_columnIndexOfNotificationDataTimeStart)) {
                _tmpNotificationDataTimeStart = null;
              } else {
                _tmpNotificationDataTimeStart = _stmt.getLong(_columnIndexOfNotificationDataTimeStart);
              }
              final Long _tmpNotificationDataTimeEnd;
              if (_stmt.isNull(_columnIndexOfNotificationDataTimeEnd)) {
                _tmpNotificationDataTimeEnd = null;
              } else {
                _tmpNotificationDataTimeEnd = _stmt.getLong(_columnIndexOfNotificationDataTimeEnd);
              }
              final VehicleProfile _tmpNotificationDataVehicleProfile;
              final String _tmpNotificationDataVehicleProfile_raw;
              if (_stmt.isNull(_columnIndexOfNotificationDataVehicleProfile)) {
                _tmpNotificationDataVehicleProfile_raw = null;
              } else {
                _tmpNotificationDataVehicleProfile_raw = _stmt.getText(_columnIndexOfNotificationDataVehicleProfile);
              }
              _tmpNotificationDataVehicleProfile = __converters.stringToVehicleProfile(_tmpNotificationDataVehicleProfile_raw);
              final String _tmpNotificationDataPhone;
              if (_stmt.isNull(_columnIndexOfNotificationDataPhone)) {
                _tmpNotificationDataPhone = null;
              } else {
                _tmpNotificationDataPhone = _stmt.getText(_columnIndexOfNotificationDataPhone);
              }
              final String _tmpNotificationDataKeyID;
              if (_stmt.isNull(_columnIndexOfNotificationDataKeyID)) {
                _tmpNotificationDataKeyID = null;
              } else {
                _tmpNotificationDataKeyID = _stmt.getText(_columnIndexOfNotificationDataKeyID);
              }
              final String _tmpNotificationDataAuthorizationAction;
              if (_stmt.isNull(_columnIndexOfNotificationDataAuthorizationAction)) {
                _tmpNotificationDataAuthorizationAction = null;
              } else {
                _tmpNotificationDataAuthorizationAction = _stmt.getText(_columnIndexOfNotificationDataAuthorizationAction);
              }
              final String _tmpNotificationDataFriendlyName;
              if (_stmt.isNull(_columnIndexOfNotificationDataFriendlyName)) {
                _tmpNotificationDataFriendlyName = null;
              } else {
                _tmpNotificationDataFriendlyName = _stmt.getText(_columnIndexOfNotificationDataFriendlyName);
              }
              final String _tmpNotificationDataSessionId;
              if (_stmt.isNull(_columnIndexOfNotificationDataSessionId)) {
                _tmpNotificationDataSessionId = null;
              } else {
                _tmpNotificationDataSessionId = _stmt.getText(_columnIndexOfNotificationDataSessionId);
              }
              final Long _tmpNotificationDataRequestedTimeStamp;
              if (_stmt.isNull(_columnIndexOfNotificationDataRequestedTimeStamp)) {
                _tmpNotificationDataRequestedTimeStamp = null;
              } else {
                _tmpNotificationDataRequestedTimeStamp = _stmt.getLong(_columnIndexOfNotificationDataRequestedTimeStamp);
              }
              final String _tmpNotificationDataRdaSessionId;
              if (_stmt.isNull(_columnIndexOfNotificationDataRdaSessionId)) {
                _tmpNotificationDataRdaSessionId = null;
              } else {
                _tmpNotificationDataRdaSessionId = _stmt.getText(_columnIndexOfNotificationDataRdaSessionId);
              }
              final String _tmpNotificationDataMfaCode;
              if (_stmt.isNull(_columnIndexOfNotificationDataMfaCode)) {
                _tmpNotificationDataMfaCode = null;
              } else {
                _tmpNotificationDataMfaCode = _stmt.getText(_columnIndexOfNotificationDataMfaCode);
              }
              final Long _tmpNotificationDataRequestedRDATimeStamp;
              if (_stmt.isNull(_columnIndexOfNotificationDataRequestedRDATimeStamp)) {
                _tmpNotificationDataRequestedRDATimeStamp = null;
              } else {
                _tmpNotificationDataRequestedRDATimeStamp = _stmt.getLong(_columnIndexOfNotificationDataRequestedRDATimeStamp);
              }
              final Long _tmpNotificationDataEtd;
              if (_stmt.isNull(_columnIndexOfNotificationDataEtd)) {
                _tmpNotificationDataEtd = null;
              } else {
                _tmpNotificationDataEtd = _stmt.getLong(_columnIndexOfNotificationDataEtd);
              }
              final Long _tmpNotificationDataDelayTime;
              if (_stmt.isNull(_columnIndexOfNotificationDataDelayTime)) {
                _tmpNotificationDataDelayTime = null;
              } else {
                _tmpNotificationDataDelayTime = _stmt.getLong(_columnIndexOfNotificationDataDelayTime);
              }
              final String _tmpNotificationDataCalendarEventName;
              if (_stmt.isNull(_columnIndexOfNotificationDataCalendarEventName)) {
                _tmpNotificationDataCalendarEventName = null;
              } else {
                _tmpNotificationDataCalendarEventName = _stmt.getText(_columnIndexOfNotificationDataCalendarEventName);
              }
              final Long _tmpNotificationDataCalendarEventStartTimeTimeStamp;
              if (_stmt.isNull(_columnIndexOfNotificationDataCalendarEventStartTimeTimeStamp)) {
                _tmpNotificationDataCalendarEventStartTimeTimeStamp = null;
              } else {
                _tmpNotificationDataCalendarEventStartTimeTimeStamp = _stmt.getLong(_columnIndexOfNotificationDataCalendarEventStartTimeTimeStamp);
              }
              final String _tmpNotificationDataAssociatedVehicle;
              if (_stmt.isNull(_columnIndexOfNotificationDataAssociatedVehicle)) {
                _tmpNotificationDataAssociatedVehicle = null;
              } else {
                _tmpNotificationDataAssociatedVehicle = _stmt.getText(_columnIndexOfNotificationDataAssociatedVehicle);
              }
              final String _tmpNotificationDataDisAssociatedVehicle;
              if (_stmt.isNull(_columnIndexOfNotificationDataDisAssociatedVehicle)) {
                _tmpNotificationDataDisAssociatedVehicle = null;
              } else {
                _tmpNotificationDataDisAssociatedVehicle = _stmt.getText(_columnIndexOfNotificationDataDisAssociatedVehicle);
              }
              final String _tmpNotificationDataPartnerId;
              if (_stmt.isNull(_columnIndexOfNotificationDataPartnerId)) {
                _tmpNotificationDataPartnerId = null;
              } else {
                _tmpNotificationDataPartnerId = _stmt.getText(_columnIndexOfNotificationDataPartnerId);
              }
              final String _tmpNotificationDataLmnRequestId;
              if (_stmt.isNull(_columnIndexOfNotificationDataLmnRequestId)) {
                _tmpNotificationDataLmnRequestId = null;
              } else {
                _tmpNotificationDataLmnRequestId = _stmt.getText(_columnIndexOfNotificationDataLmnRequestId);
              }
              final Long _tmpNotificationDataCreateTimestamp;
              if (_stmt.isNull(_columnIndexOfNotificationDataCreateTimestamp)) {
                _tmpNotificationDataCreateTimestamp = null;
              } else {
                _tmpNotificationDataCreateTimestamp = _stmt.getLong(_columnIndexOfNotificationDataCreateTimestamp);
              }
              final String _tmpNotificationDataCityName;
              if (_stmt.isNull(_columnIndexOfNotificationDataCityName)) {
                _tmpNotificationDataCityName = null;
              } else {
                _tmpNotificationDataCityName = _stmt.getText(_columnIndexOfNotificationDataCityName);
              }
              final String _tmpNotificationDataCountryCode;
              if (_stmt.isNull(_columnIndexOfNotificationDataCountryCode)) {
                _tmpNotificationDataCountryCode = null;
              } else {
                _tmpNotificationDataCountryCode = _stmt.getText(_columnIndexOfNotificationDataCountryCode);
              }
              final String _tmpNotificationDataCountryName;
              if (_stmt.isNull(_columnIndexOfNotificationDataCountryName)) {
                _tmpNotificationDataCountryName = null;
              } else {
                _tmpNotificationDataCountryName = _stmt.getText(_columnIndexOfNotificationDataCountryName);
              }
              final String _tmpNotificationDataDistrictCountyName;
              if (_stmt.isNull(_columnIndexOfNotificationDataDistrictCountyName)) {
                _tmpNotificationDataDistrictCountyName = null;
              } else {
                _tmpNotificationDataDistrictCountyName = _stmt.getText(_columnIndexOfNotificationDataDistrictCountyName);
              }
              final String _tmpNotificationDataPostalNumber;
              if (_stmt.isNull(_columnIndexOfNotificationDataPostalNumber)) {
                _tmpNotificationDataPostalNumber = null;
              } else {
                _tmpNotificationDataPostalNumber = _stmt.getText(_columnIndexOfNotificationDataPostalNumber);
              }
              final String _tmpNotificationDataProvinceName;
              if (_stmt.isNull(_columnIndexOfNotificationDataProvinceName)) {
                _tmpNotificationDataProvinceName = null;
              } else {
                _tmpNotificationDataProvinceName = _stmt.getText(_columnIndexOfNotificationDataProvinceName);
              }
              final String _tmpNotificationDataDescription;
              if (_stmt.isNull(_columnIndexOfNotificationDataDescription)) {
                _tmpNotificationDataDescription = null;
              } else {
                _tmpNotificationDataDescription = _stmt.getText(_columnIndexOfNotificationDataDescription);
              }
              final String _tmpNotificationDataName;
              if (_stmt.isNull(_columnIndexOfNotificationDataName)) {
                _tmpNotificationDataName = null;
              } else {
                _tmpNotificationDataName = _stmt.getText(_columnIndexOfNotificationDataName);
              }
              final Double _tmpNotificationDataPositionLatitude;
              if (_stmt.isNull(_columnIndexOfNotificationDataPositionLatitude)) {
                _tmpNotificationDataPositionLatitude = null;
              } else {
                _tmpNotificationDataPositionLatitude = _stmt.getDouble(_columnIndexOfNotificationDataPositionLatitude);
              }
              final Double _tmpNotificationDataPositionLongitude;
              if (_stmt.isNull(_columnIndexOfNotificationDataPositionLongitude)) {
                _tmpNotificationDataPositionLongitude = null;
              } else {
                _tmpNotificationDataPositionLongitude = _stmt.getDouble(_columnIndexOfNotificationDataPositionLongitude);
              }
              // Data is built from the same 44 values as in the list queries, in the same order.
              _tmpNotificationData = new Data(_tmpNotificationDataNotificationId,_tmpNotificationDataReservationId,_tmpNotificationDataProvider,_tmpNotificationDataResponse,_tmpNotificationDataRoRequestId,_tmpNotificationDataStatus,_tmpNotificationDataUserId,_tmpNotificationDataWearNotifMessage,_tmpNotificationDataCustomContext,_tmpNotificationDataClickableURL,_tmpNotificationDataDepartmentId,_tmpNotificationDataAppointmentId,_tmpNotificationDataAppointmentTimestamp,_tmpNotificationDataTimeStart,_tmpNotificationDataTimeEnd,_tmpNotificationDataVehicleProfile,_tmpNotificationDataPhone,_tmpNotificationDataKeyID,_tmpNotificationDataAuthorizationAction,_tmpNotificationDataFriendlyName,_tmpNotificationDataSessionId,_tmpNotificationDataRequestedTimeStamp,_tmpNotificationDataRdaSessionId,_tmpNotificationDataMfaCode,_tmpNotificationDataRequestedRDATimeStamp,_tmpNotificationDataEtd,_tmpNotificationDataDelayTime,_tmpNotificationDataCalendarEventName,_tmpNotificationDataCalendarEventStartTimeTimeStamp,_tmpNotificationDataAssociatedVehicle,_tmpNotificationDataDisAssociatedVehicle,_tmpNotificationDataPartnerId,_tmpNotificationDataLmnRequestId,_tmpNotificationDataCreateTimestamp,_tmpNotificationDataCityName,_tmpNotificationDataCountryCode,_tmpNotificationDataCountryName,_tmpNotificationDataDistrictCountyName,_tmpNotificationDataPostalNumber,_tmpNotificationDataProvinceName,_tmpNotificationDataDescription,_tmpNotificationDataName,_tmpNotificationDataPositionLatitude,_tmpNotificationDataPositionLongitude);
            } else {
              _tmpNotificationData = null;
            }
            final InApp _tmpNotificationInApp;
            if (!(_stmt.isNull(_columnIndexOfNotificationInAppBody) && _stmt.isNull(_columnIndexOfNotificationInAppCriticality) && _stmt.isNull(_columnIndexOfNotificationInAppSubtitle) && _stmt.isNull(_columnIndexOfNotificationInAppAction) && _stmt.isNull(_columnIndexOfNotificationInAppTitle))) {
              final String _tmpNotificationInAppBody;
              if (_stmt.isNull(_columnIndexOfNotificationInAppBody)) {
                _tmpNotificationInAppBody = null;
              } else {
                _tmpNotificationInAppBody = _stmt.getText(_columnIndexOfNotificationInAppBody);
              }
              final String _tmpNotificationInAppCriticality;
              if (_stmt.isNull(_columnIndexOfNotificationInAppCriticality)) {
                _tmpNotificationInAppCriticality = null;
              } else {
                _tmpNotificationInAppCriticality = _stmt.getText(_columnIndexOfNotificationInAppCriticality);
              }
              final String _tmpNotificationInAppSubtitle;
              if (_stmt.isNull(_columnIndexOfNotificationInAppSubtitle)) {
                _tmpNotificationInAppSubtitle = null;
              } else {
                _tmpNotificationInAppSubtitle = _stmt.getText(_columnIndexOfNotificationInAppSubtitle);
              }
              final String _tmpNotificationInAppAction;
              if (_stmt.isNull(_columnIndexOfNotificationInAppAction)) {
                _tmpNotificationInAppAction = null;
              } else {
                _tmpNotificationInAppAction = _stmt.getText(_columnIndexOfNotificationInAppAction);
              }
              final String _tmpNotificationInAppTitle;
              if (_stmt.isNull(_columnIndexOfNotificationInAppTitle)) {
                _tmpNotificationInAppTitle = null;
              } else {
                _tmpNotificationInAppTitle = _stmt.getText(_columnIndexOfNotificationInAppTitle);
              }
              _tmpNotificationInApp = new InApp(_tmpNotificationInAppBody,_tmpNotificationInAppCriticality,_tmpNotificationInAppSubtitle,_tmpNotificationInAppAction,_tmpNotificationInAppTitle);
            } else {
              _tmpNotificationInApp = null;
            }
            // The primary constructor is used here too, with clickAction in third place.
            _tmpNotification = new Notification(_tmpNotificationContext,_tmpNotificationFeatureVariables,_tmpNotificationClickAction,_tmpNotificationData,_tmpNotificationInApp);
          } else {
            _tmpNotification = null;
          }
          // The only row becomes the LiveData's value.
          _result = new NotificationData(_tmpId,_tmpCorrelationId,_tmpEventName,_tmpTimestamp,_tmpVin,_tmpRead,_tmpNotification);
        } else {
          // No row, so null is posted to observers.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Blocking lookup of the newest notification carrying this correlationId for the vehicle, or
  // null when there is none. Both values are bound, so a null for either one matches no row.
  // Unlike the user queries, it does not depend on Data's userId.
  @Override
  public NotificationData getByCorrelationIdAndVinSync(final String correlationId, final String vin) {
    final String _sql = "SELECT * FROM NotificationData WHERE correlationId = ? AND vin = ? ORDER BY timestamp DESC LIMIT 1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // correlationId is the first placeholder and vin the second, in the order the WHERE clause
        // names them.
        if (correlationId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, correlationId);
        }
        if (vin == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindText(2, vin);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfCorrelationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "correlationId");
        final int _columnIndexOfEventName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "eventName");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfRead = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "read");
        final int _columnIndexOfNotificationContext = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "context");
        final int _columnIndexOfNotificationFeatureVariables = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "featureVariables");
        final int _columnIndexOfNotificationClickAction = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "clickAction");
        final int _columnIndexOfNotificationDataNotificationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notificationId");
        final int _columnIndexOfNotificationDataReservationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reservationId");
        final int _columnIndexOfNotificationDataProvider = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "provider");
        final int _columnIndexOfNotificationDataResponse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "response");
        final int _columnIndexOfNotificationDataRoRequestId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "roRequestId");
        final int _columnIndexOfNotificationDataStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfNotificationDataUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _columnIndexOfNotificationDataWearNotifMessage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wearNotifMessage");
        final int _columnIndexOfNotificationDataCustomContext = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "customContext");
        final int _columnIndexOfNotificationDataClickableURL = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "clickableURL");
        final int _columnIndexOfNotificationDataDepartmentId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "departmentId");
        final int _columnIndexOfNotificationDataAppointmentId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appointmentId");
        final int _columnIndexOfNotificationDataAppointmentTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appointmentTimestamp");
        final int _columnIndexOfNotificationDataTimeStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeStart");
        final int _columnIndexOfNotificationDataTimeEnd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeEnd");
        final int _columnIndexOfNotificationDataVehicleProfile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vehicleProfile");
        final int _columnIndexOfNotificationDataPhone = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phone");
        final int _columnIndexOfNotificationDataKeyID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "keyID");
        final int _columnIndexOfNotificationDataAuthorizationAction = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "authorizationAction");
        final int _columnIndexOfNotificationDataFriendlyName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "friendlyName");
        final int _columnIndexOfNotificationDataSessionId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sessionId");
        final int _columnIndexOfNotificationDataRequestedTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "requestedTimeStamp");
        final int _columnIndexOfNotificationDataRdaSessionId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rdaSessionId");
        final int _columnIndexOfNotificationDataMfaCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mfaCode");
        final int _columnIndexOfNotificationDataRequestedRDATimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "requestedRDATimeStamp");
        final int _columnIndexOfNotificationDataEtd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "etd");
        final int _columnIndexOfNotificationDataDelayTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "delayTime");
        final int _columnIndexOfNotificationDataCalendarEventName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calendarEventName");
        final int _columnIndexOfNotificationDataCalendarEventStartTimeTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calendarEventStartTimeTimeStamp");
        final int _columnIndexOfNotificationDataAssociatedVehicle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "associatedVehicle");
        final int _columnIndexOfNotificationDataDisAssociatedVehicle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "disAssociatedVehicle");
        final int _columnIndexOfNotificationDataPartnerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "partnerId");
        final int _columnIndexOfNotificationDataLmnRequestId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lmnRequestId");
        final int _columnIndexOfNotificationDataCreateTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createTimestamp");
        final int _columnIndexOfNotificationDataCityName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cityName");
        final int _columnIndexOfNotificationDataCountryCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "countryCode");
        final int _columnIndexOfNotificationDataCountryName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "countryName");
        final int _columnIndexOfNotificationDataDistrictCountyName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "districtCountyName");
        final int _columnIndexOfNotificationDataPostalNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "postalNumber");
        final int _columnIndexOfNotificationDataProvinceName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "provinceName");
        final int _columnIndexOfNotificationDataDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _columnIndexOfNotificationDataName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfNotificationDataPositionLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "positionLatitude");
        final int _columnIndexOfNotificationDataPositionLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "positionLongitude");
        final int _columnIndexOfNotificationInAppBody = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "body");
        final int _columnIndexOfNotificationInAppCriticality = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "criticality");
        final int _columnIndexOfNotificationInAppSubtitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subtitle");
        final int _columnIndexOfNotificationInAppAction = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "action");
        final int _columnIndexOfNotificationInAppTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final NotificationData _result;
        // A single step, as LIMIT 1 allows at most one row.
        if (_stmt.step()) {
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpCorrelationId;
          if (_stmt.isNull(_columnIndexOfCorrelationId)) {
            _tmpCorrelationId = null;
          } else {
            _tmpCorrelationId = _stmt.getText(_columnIndexOfCorrelationId);
          }
          final String _tmpEventName;
          if (_stmt.isNull(_columnIndexOfEventName)) {
            _tmpEventName = null;
          } else {
            _tmpEventName = _stmt.getText(_columnIndexOfEventName);
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final boolean _tmpRead;
          _tmpRead = _stmt.getLong(_columnIndexOfRead) != 0;
          final Notification _tmpNotification;
          // A matching row with no embedded values still yields a NotificationData, just with a
          // null notification.
          if (!(_stmt.isNull(_columnIndexOfNotificationContext) && _stmt.isNull(_columnIndexOfNotificationFeatureVariables) && _stmt.isNull(_columnIndexOfNotificationClickAction) && _stmt.isNull(_columnIndexOfNotificationDataNotificationId) && _stmt.isNull(_columnIndexOfNotificationDataReservationId) && _stmt.isNull(_columnIndexOfNotificationDataProvider) && _stmt.isNull(_columnIndexOfNotificationDataResponse) && _stmt.isNull(_columnIndexOfNotificationDataRoRequestId) && _stmt.isNull(_columnIndexOfNotificationDataStatus) && _stmt.isNull(_columnIndexOfNotificationDataUserId) && _stmt.isNull(_columnIndexOfNotificationDataWearNotifMessage) && _stmt.isNull(_columnIndexOfNotificationDataCustomContext) && _stmt.isNull(_columnIndexOfNotificationDataClickableURL) && _stmt.isNull(_columnIndexOfNotificationDataDepartmentId) && _stmt.isNull(_columnIndexOfNotificationDataAppointmentId) && _stmt.isNull(_columnIndexOfNotificationDataAppointmentTimestamp) && _stmt.isNull(_columnIndexOfNotificationDataTimeStart) && _stmt.isNull(_columnIndexOfNotificationDataTimeEnd) && _stmt.isNull(_columnIndexOfNotificationDataVehicleProfile) && _stmt.isNull(_columnIndexOfNotificationDataPhone) && _stmt.isNull(_columnIndexOfNotificationDataKeyID) && _stmt.isNull(_columnIndexOfNotificationDataAuthorizationAction) && _stmt.isNull(_columnIndexOfNotificationDataFriendlyName) && _stmt.isNull(_columnIndexOfNotificationDataSessionId) && _stmt.isNull(_columnIndexOfNotificationDataRequestedTimeStamp) && _stmt.isNull(_columnIndexOfNotificationDataRdaSessionId) && _stmt.isNull(_columnIndexOfNotificationDataMfaCode) && _stmt.isNull(_columnIndexOfNotificationDataRequestedRDATimeStamp) && _stmt.isNull(_columnIndexOfNotificationDataEtd) && _stmt.isNull(_columnIndexOfNotificationDataDelayTime) && _stmt.isNull(_columnIndexOfNotificationDataCalendarEventName) && _stmt.isNull(_columnIndexOfNotificationDataCalendarEventStartTimeTimeStamp) && _stmt.isNull(_columnIndexOfNotificationDataAssociatedVehicle) && _stmt.isNull(_columnIndexOfNotificationDataDisAssociatedVehicle) && _stmt.isNull(_columnIndexOfNotificationDataPartnerId) && _stmt.isNull(_columnIndexOfNotificationDataLmnRequestId) && _stmt.isNull(_columnIndexOfNotificationDataCreateTimestamp) && _stmt.isNull(_columnIndexOfNotificationDataCityName) && _stmt.isNull(_columnIndexOfNotificationDataCountryCode) && _stmt.isNull(_columnIndexOfNotificationDataCountryName) && _stmt.isNull(_columnIndexOfNotificationDataDistrictCountyName) && _stmt.isNull(_columnIndexOfNotificationDataPostalNumber) && _stmt.isNull(_columnIndexOfNotificationDataProvinceName) && _stmt.isNull(_columnIndexOfNotificationDataDescription) && _stmt.isNull(_columnIndexOfNotificationDataName) && _stmt.isNull(_columnIndexOfNotificationDataPositionLatitude) && _stmt.isNull(_columnIndexOfNotificationDataPositionLongitude) && _stmt.isNull(_columnIndexOfNotificationInAppBody) && _stmt.isNull(_columnIndexOfNotificationInAppCriticality) && _stmt.isNull(_columnIndexOfNotificationInAppSubtitle) && _stmt.isNull(_columnIndexOfNotificationInAppAction) && _stmt.isNull(_columnIndexOfNotificationInAppTitle))) {
            final Map<String, String> _tmpNotificationContext;
            final String _tmpNotificationContext_raw;
            if (_stmt.isNull(_columnIndexOfNotificationContext)) {
              _tmpNotificationContext_raw = null;
            } else {
              _tmpNotificationContext_raw = _stmt.getText(_columnIndexOfNotificationContext);
            }
            _tmpNotificationContext = __converters.stringToStringMap(_tmpNotificationContext_raw);
            final Map<String, String> _tmpNotificationFeatureVariables;
            final String _tmpNotificationFeatureVariables_raw;
            if (_stmt.isNull(_columnIndexOfNotificationFeatureVariables)) {
              _tmpNotificationFeatureVariables_raw = null;
            } else {
              _tmpNotificationFeatureVariables_raw = _stmt.getText(_columnIndexOfNotificationFeatureVariables);
            }
            _tmpNotificationFeatureVariables = __converters.stringToStringMap(_tmpNotificationFeatureVariables_raw);
            final String _tmpNotificationClickAction;
            if (_stmt.isNull(_columnIndexOfNotificationClickAction)) {
              _tmpNotificationClickAction = null;
            } else {
              _tmpNotificationClickAction = _stmt.getText(_columnIndexOfNotificationClickAction);
            }
            final Data _tmpNotificationData;
            if (!(_stmt.isNull(_columnIndexOfNotificationDataNotificationId) && _stmt.isNull(_columnIndexOfNotificationDataReservationId) && _stmt.isNull(_columnIndexOfNotificationDataProvider) && _stmt.isNull(_columnIndexOfNotificationDataResponse) && _stmt.isNull(_columnIndexOfNotificationDataRoRequestId) && _stmt.isNull(_columnIndexOfNotificationDataStatus) && _stmt.isNull(_columnIndexOfNotificationDataUserId) && _stmt.isNull(_columnIndexOfNotificationDataWearNotifMessage) && _stmt.isNull(_columnIndexOfNotificationDataCustomContext) && _stmt.isNull(_columnIndexOfNotificationDataClickableURL) && _stmt.isNull(_columnIndexOfNotificationDataDepartmentId) && _stmt.isNull(_columnIndexOfNotificationDataAppointmentId) && _stmt.isNull(_columnIndexOfNotificationDataAppointmentTimestamp) && _stmt.isNull(_columnIndexOfNotificationDataTimeStart) && _stmt.isNull(_columnIndexOfNotificationDataTimeEnd) && _stmt.isNull(_columnIndexOfNotificationDataVehicleProfile) && _stmt.isNull(_columnIndexOfNotificationDataPhone) && _stmt.isNull(_columnIndexOfNotificationDataKeyID) && _stmt.isNull(_columnIndexOfNotificationDataAuthorizationAction) && _stmt.isNull(_columnIndexOfNotificationDataFriendlyName) && _stmt.isNull(_columnIndexOfNotificationDataSessionId) && _stmt.isNull(_columnIndexOfNotificationDataRequestedTimeStamp) && _stmt.isNull(_columnIndexOfNotificationDataRdaSessionId) && _stmt.isNull(_columnIndexOfNotificationDataMfaCode) && _stmt.isNull(_columnIndexOfNotificationDataRequestedRDATimeStamp) && _stmt.isNull(_columnIndexOfNotificationDataEtd) && _stmt.isNull(_columnIndexOfNotificationDataDelayTime) && _stmt.isNull(_columnIndexOfNotificationDataCalendarEventName) && _stmt.isNull(_columnIndexOfNotificationDataCalendarEventStartTimeTimeStamp) && _stmt.isNull(_columnIndexOfNotificationDataAssociatedVehicle) && _stmt.isNull(_columnIndexOfNotificationDataDisAssociatedVehicle) && _stmt.isNull(_columnIndexOfNotificationDataPartnerId) && _stmt.isNull(_columnIndexOfNotificationDataLmnRequestId) && _stmt.isNull(_columnIndexOfNotificationDataCreateTimestamp) && _stmt.isNull(_columnIndexOfNotificationDataCityName) && _stmt.isNull(_columnIndexOfNotificationDataCountryCode) && _stmt.isNull(_columnIndexOfNotificationDataCountryName) && _stmt.isNull(_columnIndexOfNotificationDataDistrictCountyName) && _stmt.isNull(_columnIndexOfNotificationDataPostalNumber) && _stmt.isNull(_columnIndexOfNotificationDataProvinceName) && _stmt.isNull(_columnIndexOfNotificationDataDescription) && _stmt.isNull(_columnIndexOfNotificationDataName) && _stmt.isNull(_columnIndexOfNotificationDataPositionLatitude) && _stmt.isNull(_columnIndexOfNotificationDataPositionLongitude))) {
              final String _tmpNotificationDataNotificationId;
              if (_stmt.isNull(_columnIndexOfNotificationDataNotificationId)) {
                _tmpNotificationDataNotificationId = null;
              } else {
                _tmpNotificationDataNotificationId = _stmt.getText(_columnIndexOfNotificationDataNotificationId);
              }
              final String _tmpNotificationDataReservationId;
              if (_stmt.isNull(_columnIndexOfNotificationDataReservationId)) {
                _tmpNotificationDataReservationId = null;
              } else {
                _tmpNotificationDataReservationId = _stmt.getText(_columnIndexOfNotificationDataReservationId);
              }
              final String _tmpNotificationDataProvider;
              if (_stmt.isNull(_columnIndexOfNotificationDataProvider)) {
                _tmpNotificationDataProvider = null;
              } else {
                _tmpNotificationDataProvider = _stmt.getText(_columnIndexOfNotificationDataProvider);
              }
              final String _tmpNotificationDataResponse;
              if (_stmt.isNull(_columnIndexOfNotificationDataResponse)) {
                _tmpNotificationDataResponse = null;
              } else {
                _tmpNotificationDataResponse = _stmt.getText(_columnIndexOfNotificationDataResponse);
              }
              final String _tmpNotificationDataRoRequestId;
              if (_stmt.isNull(_columnIndexOfNotificationDataRoRequestId)) {
                _tmpNotificationDataRoRequestId = null;
              } else {
                _tmpNotificationDataRoRequestId = _stmt.getText(_columnIndexOfNotificationDataRoRequestId);
              }
              final String _tmpNotificationDataStatus;
              if (_stmt.isNull(_columnIndexOfNotificationDataStatus)) {
                _tmpNotificationDataStatus = null;
              } else {
                _tmpNotificationDataStatus = _stmt.getText(_columnIndexOfNotificationDataStatus);
              }
              final String _tmpNotificationDataUserId;
              if (_stmt.isNull(_columnIndexOfNotificationDataUserId)) {
                _tmpNotificationDataUserId = null;
              } else {
                _tmpNotificationDataUserId = _stmt.getText(_columnIndexOfNotificationDataUserId);
              }
              final String _tmpNotificationDataWearNotifMessage;
              if (_stmt.isNull(_columnIndexOfNotificationDataWearNotifMessage)) {
                _tmpNotificationDataWearNotifMessage = null;
              } else {
                _tmpNotificationDataWearNotifMessage = _stmt.getText(_columnIndexOfNotificationDataWearNotifMessage);
              }
              final Map<String, String> _tmpNotificationDataCustomContext;
              final String _tmpNotificationDataCustomContext_raw;
              if (_stmt.isNull(_columnIndexOfNotificationDataCustomContext)) {
                _tmpNotificationDataCustomContext_raw = null;
              } else {
                _tmpNotificationDataCustomContext_raw = _stmt.getText(_columnIndexOfNotificationDataCustomContext);
              }
              _tmpNotificationDataCustomContext = __converters.stringToStringMap(_tmpNotificationDataCustomContext_raw);
              final String _tmpNotificationDataClickableURL;
              if (_stmt.isNull(_columnIndexOfNotificationDataClickableURL)) {
                _tmpNotificationDataClickableURL = null;
              } else {
                _tmpNotificationDataClickableURL = _stmt.getText(_columnIndexOfNotificationDataClickableURL);
              }
              final String _tmpNotificationDataDepartmentId;
              if (_stmt.isNull(_columnIndexOfNotificationDataDepartmentId)) {
                _tmpNotificationDataDepartmentId = null;
              } else {
                _tmpNotificationDataDepartmentId = _stmt.getText(_columnIndexOfNotificationDataDepartmentId);
              }
              final String _tmpNotificationDataAppointmentId;
              if (_stmt.isNull(_columnIndexOfNotificationDataAppointmentId)) {
                _tmpNotificationDataAppointmentId = null;
              } else {
                _tmpNotificationDataAppointmentId = _stmt.getText(_columnIndexOfNotificationDataAppointmentId);
              }
              final String _tmpNotificationDataAppointmentTimestamp;
              if (_stmt.isNull(_columnIndexOfNotificationDataAppointmentTimestamp)) {
                _tmpNotificationDataAppointmentTimestamp = null;
              } else {
                _tmpNotificationDataAppointmentTimestamp = _stmt.getText(_columnIndexOfNotificationDataAppointmentTimestamp);
              }
              final Long _tmpNotificationDataTimeStart;
              if (_stmt.isNull(_columnIndexOfNotificationDataTimeStart)) {
                _tmpNotificationDataTimeStart = null;
              } else {
                _tmpNotificationDataTimeStart = _stmt.getLong(_columnIndexOfNotificationDataTimeStart);
              }
              final Long _tmpNotificationDataTimeEnd;
              if (_stmt.isNull(_columnIndexOfNotificationDataTimeEnd)) {
                _tmpNotificationDataTimeEnd = null;
              } else {
                _tmpNotificationDataTimeEnd = _stmt.getLong(_columnIndexOfNotificationDataTimeEnd);
              }
              final VehicleProfile _tmpNotificationDataVehicleProfile;
              final String _tmpNotificationDataVehicleProfile_raw;
              if (_stmt.isNull(_columnIndexOfNotificationDataVehicleProfile)) {
                _tmpNotificationDataVehicleProfile_raw = null;
              } else {
                _tmpNotificationDataVehicleProfile_raw = _stmt.getText(_columnIndexOfNotificationDataVehicleProfile);
              }
              _tmpNotificationDataVehicleProfile = __converters.stringToVehicleProfile(_tmpNotificationDataVehicleProfile_raw);
              final String _tmpNotificationDataPhone;
              if (_stmt.isNull(_columnIndexOfNotificationDataPhone)) {
                _tmpNotificationDataPhone = null;
              } else {
                _tmpNotificationDataPhone = _stmt.getText(_columnIndexOfNotificationDataPhone);
              }
              final String _tmpNotificationDataKeyID;
              if (_stmt.isNull(_columnIndexOfNotificationDataKeyID)) {
                _tmpNotificationDataKeyID = null;
              } else {
                _tmpNotificationDataKeyID = _stmt.getText(_columnIndexOfNotificationDataKeyID);
              }
              final String _tmpNotificationDataAuthorizationAction;
              if (_stmt.isNull(_columnIndexOfNotificationDataAuthorizationAction)) {
                _tmpNotificationDataAuthorizationAction = null;
              } else {
                _tmpNotificationDataAuthorizationAction = _stmt.getText(_columnIndexOfNotificationDataAuthorizationAction);
              }
              final String _tmpNotificationDataFriendlyName;
              if (_stmt.isNull(_columnIndexOfNotificationDataFriendlyName)) {
                _tmpNotificationDataFriendlyName = null;
              } else {
                _tmpNotificationDataFriendlyName = _stmt.getText(_columnIndexOfNotificationDataFriendlyName);
              }
              final String _tmpNotificationDataSessionId;
              if (_stmt.isNull(_columnIndexOfNotificationDataSessionId)) {
                _tmpNotificationDataSessionId = null;
              } else {
                _tmpNotificationDataSessionId = _stmt.getText(_columnIndexOfNotificationDataSessionId);
              }
              final Long _tmpNotificationDataRequestedTimeStamp;
              if (_stmt.isNull(_columnIndexOfNotificationDataRequestedTimeStamp)) {
                _tmpNotificationDataRequestedTimeStamp = null;
              } else {
                _tmpNotificationDataRequestedTimeStamp = _stmt.getLong(_columnIndexOfNotificationDataRequestedTimeStamp);
              }
              final String _tmpNotificationDataRdaSessionId;
              if (_stmt.isNull(_columnIndexOfNotificationDataRdaSessionId)) {
                _tmpNotificationDataRdaSessionId = null;
              } else {
                _tmpNotificationDataRdaSessionId = _stmt.getText(_columnIndexOfNotificationDataRdaSessionId);
              }
              final String _tmpNotificationDataMfaCode;
              if (_stmt.isNull(_columnIndexOfNotificationDataMfaCode)) {
                _tmpNotificationDataMfaCode = null;
              } else {
                _tmpNotificationDataMfaCode = _stmt.getText(_columnIndexOfNotificationDataMfaCode);
              }
              final Long _tmpNotificationDataRequestedRDATimeStamp;
              if (_stmt.isNull(_columnIndexOfNotificationDataRequestedRDATimeStamp)) {
                _tmpNotificationDataRequestedRDATimeStamp = null;
              } else {
                _tmpNotificationDataRequestedRDATimeStamp = _stmt.getLong(_columnIndexOfNotificationDataRequestedRDATimeStamp);
              }
              final Long _tmpNotificationDataEtd;
              if (_stmt.isNull(_columnIndexOfNotificationDataEtd)) {
                _tmpNotificationDataEtd = null;
              } else {
                _tmpNotificationDataEtd = _stmt.getLong(_columnIndexOfNotificationDataEtd);
              }
              final Long _tmpNotificationDataDelayTime;
              if (_stmt.isNull(_columnIndexOfNotificationDataDelayTime)) {
                _tmpNotificationDataDelayTime = null;
              } else {
                _tmpNotificationDataDelayTime = _stmt.getLong(_columnIndexOfNotificationDataDelayTime);
              }
              final String _tmpNotificationDataCalendarEventName;
              if (_stmt.isNull(_columnIndexOfNotificationDataCalendarEventName)) {
                _tmpNotificationDataCalendarEventName = null;
              } else {
                _tmpNotificationDataCalendarEventName = _stmt.getText(_columnIndexOfNotificationDataCalendarEventName);
              }
              final Long _tmpNotificationDataCalendarEventStartTimeTimeStamp;
              if (_stmt.isNull(_columnIndexOfNotificationDataCalendarEventStartTimeTimeStamp)) {
                _tmpNotificationDataCalendarEventStartTimeTimeStamp = null;
              } else {
                _tmpNotificationDataCalendarEventStartTimeTimeStamp = _stmt.getLong(_columnIndexOfNotificationDataCalendarEventStartTimeTimeStamp);
              }
              final String _tmpNotificationDataAssociatedVehicle;
              if (_stmt.isNull(_columnIndexOfNotificationDataAssociatedVehicle)) {
                _tmpNotificationDataAssociatedVehicle = null;
              } else {
                _tmpNotificationDataAssociatedVehicle = _stmt.getText(_columnIndexOfNotificationDataAssociatedVehicle);
              }
              final String _tmpNotificationDataDisAssociatedVehicle;
              if (_stmt.isNull(_columnIndexOfNotificationDataDisAssociatedVehicle)) {
                _tmpNotificationDataDisAssociatedVehicle = null;
              } else {
                _tmpNotificationDataDisAssociatedVehicle = _stmt.getText(_columnIndexOfNotificationDataDisAssociatedVehicle);
              }
              final String _tmpNotificationDataPartnerId;
              if (_stmt.isNull(_columnIndexOfNotificationDataPartnerId)) {
                _tmpNotificationDataPartnerId = null;
              } else {
                _tmpNotificationDataPartnerId = _stmt.getText(_columnIndexOfNotificationDataPartnerId);
              }
              final String _tmpNotificationDataLmnRequestId;
              if (_stmt.isNull(_columnIndexOfNotificationDataLmnRequestId)) {
                _tmpNotificationDataLmnRequestId = null;
              } else {
                _tmpNotificationDataLmnRequestId = _stmt.getText(_columnIndexOfNotificationDataLmnRequestId);
              }
              final Long _tmpNotificationDataCreateTimestamp;
              if (_stmt.isNull(_columnIndexOfNotificationDataCreateTimestamp)) {
                _tmpNotificationDataCreateTimestamp = null;
              } else {
                _tmpNotificationDataCreateTimestamp = _stmt.getLong(_columnIndexOfNotificationDataCreateTimestamp);
              }
              final String _tmpNotificationDataCityName;
              if (_stmt.isNull(_columnIndexOfNotificationDataCityName)) {
                _tmpNotificationDataCityName = null;
              } else {
                _tmpNotificationDataCityName = _stmt.getText(_columnIndexOfNotificationDataCityName);
              }
              final String _tmpNotificationDataCountryCode;
              if (_stmt.isNull(_columnIndexOfNotificationDataCountryCode)) {
                _tmpNotificationDataCountryCode = null;
              } else {
                _tmpNotificationDataCountryCode = _stmt.getText(_columnIndexOfNotificationDataCountryCode);
              }
              final String _tmpNotificationDataCountryName;
              if (_stmt.isNull(_columnIndexOfNotificationDataCountryName)) {
                _tmpNotificationDataCountryName = null;
              } else {
                _tmpNotificationDataCountryName = _stmt.getText(_columnIndexOfNotificationDataCountryName);
              }
              final String _tmpNotificationDataDistrictCountyName;
              if (_stmt.isNull(_columnIndexOfNotificationDataDistrictCountyName)) {
                _tmpNotificationDataDistrictCountyName = null;
              } else {
                _tmpNotificationDataDistrictCountyName = _stmt.getText(_columnIndexOfNotificationDataDistrictCountyName);
              }
              final String _tmpNotificationDataPostalNumber;
              if (_stmt.isNull(_columnIndexOfNotificationDataPostalNumber)) {
                _tmpNotificationDataPostalNumber = null;
              } else {
                _tmpNotificationDataPostalNumber = _stmt.getText(_columnIndexOfNotificationDataPostalNumber);
              }
              final String _tmpNotificationDataProvinceName;
              if (_stmt.isNull(_columnIndexOfNotificationDataProvinceName)) {
                _tmpNotificationDataProvinceName = null;
              } else {
                _tmpNotificationDataProvinceName = _stmt.getText(_columnIndexOfNotificationDataProvinceName);
              }
              final String _tmpNotificationDataDescription;
              if (_stmt.isNull(_columnIndexOfNotificationDataDescription)) {
                _tmpNotificationDataDescription = null;
              } else {
                _tmpNotificationDataDescription = _stmt.getText(_columnIndexOfNotificationDataDescription);
              }
              final String _tmpNotificationDataName;
              if (_stmt.isNull(_columnIndexOfNotificationDataName)) {
                _tmpNotificationDataName = null;
              } else {
                _tmpNotificationDataName = _stmt.getText(_columnIndexOfNotificationDataName);
              }
              final Double _tmpNotificationDataPositionLatitude;
              if (_stmt.isNull(_columnIndexOfNotificationDataPositionLatitude)) {
                _tmpNotificationDataPositionLatitude = null;
              } else {
                _tmpNotificationDataPositionLatitude = _stmt.getDouble(_columnIndexOfNotificationDataPositionLatitude);
              }
              final Double _tmpNotificationDataPositionLongitude;
              if (_stmt.isNull(_columnIndexOfNotificationDataPositionLongitude)) {
                _tmpNotificationDataPositionLongitude = null;
              } else {
                _tmpNotificationDataPositionLongitude = _stmt.getDouble(_columnIndexOfNotificationDataPositionLongitude);
              }
              _tmpNotificationData = new Data(_tmpNotificationDataNotificationId,_tmpNotificationDataReservationId,_tmpNotificationDataProvider,_tmpNotificationDataResponse,_tmpNotificationDataRoRequestId,_tmpNotificationDataStatus,_tmpNotificationDataUserId,_tmpNotificationDataWearNotifMessage,_tmpNotificationDataCustomContext,_tmpNotificationDataClickableURL,_tmpNotificationDataDepartmentId,_tmpNotificationDataAppointmentId,_tmpNotificationDataAppointmentTimestamp,_tmpNotificationDataTimeStart,_tmpNotificationDataTimeEnd,_tmpNotificationDataVehicleProfile,_tmpNotificationDataPhone,_tmpNotificationDataKeyID,_tmpNotificationDataAuthorizationAction,_tmpNotificationDataFriendlyName,_tmpNotificationDataSessionId,_tmpNotificationDataRequestedTimeStamp,_tmpNotificationDataRdaSessionId,_tmpNotificationDataMfaCode,_tmpNotificationDataRequestedRDATimeStamp,_tmpNotificationDataEtd,_tmpNotificationDataDelayTime,_tmpNotificationDataCalendarEventName,_tmpNotificationDataCalendarEventStartTimeTimeStamp,_tmpNotificationDataAssociatedVehicle,_tmpNotificationDataDisAssociatedVehicle,_tmpNotificationDataPartnerId,_tmpNotificationDataLmnRequestId,_tmpNotificationDataCreateTimestamp,_tmpNotificationDataCityName,_tmpNotificationDataCountryCode,_tmpNotificationDataCountryName,_tmpNotificationDataDistrictCountyName,_tmpNotificationDataPostalNumber,_tmpNotificationDataProvinceName,_tmpNotificationDataDescription,_tmpNotificationDataName,_tmpNotificationDataPositionLatitude,_tmpNotificationDataPositionLongitude);
            } else {
              _tmpNotificationData = null;
            }
            final InApp _tmpNotificationInApp;
            if (!(_stmt.isNull(_columnIndexOfNotificationInAppBody) && _stmt.isNull(_columnIndexOfNotificationInAppCriticality) && _stmt.isNull(_columnIndexOfNotificationInAppSubtitle) && _stmt.isNull(_columnIndexOfNotificationInAppAction) && _stmt.isNull(_columnIndexOfNotificationInAppTitle))) {
              final String _tmpNotificationInAppBody;
              if (_stmt.isNull(_columnIndexOfNotificationInAppBody)) {
                _tmpNotificationInAppBody = null;
              } else {
                _tmpNotificationInAppBody = _stmt.getText(_columnIndexOfNotificationInAppBody);
              }
              final String _tmpNotificationInAppCriticality;
              if (_stmt.isNull(_columnIndexOfNotificationInAppCriticality)) {
                _tmpNotificationInAppCriticality = null;
              } else {
                _tmpNotificationInAppCriticality = _stmt.getText(_columnIndexOfNotificationInAppCriticality);
              }
              final String _tmpNotificationInAppSubtitle;
              if (_stmt.isNull(_columnIndexOfNotificationInAppSubtitle)) {
                _tmpNotificationInAppSubtitle = null;
              } else {
                _tmpNotificationInAppSubtitle = _stmt.getText(_columnIndexOfNotificationInAppSubtitle);
              }
              final String _tmpNotificationInAppAction;
              if (_stmt.isNull(_columnIndexOfNotificationInAppAction)) {
                _tmpNotificationInAppAction = null;
              } else {
                _tmpNotificationInAppAction = _stmt.getText(_columnIndexOfNotificationInAppAction);
              }
              final String _tmpNotificationInAppTitle;
              if (_stmt.isNull(_columnIndexOfNotificationInAppTitle)) {
                _tmpNotificationInAppTitle = null;
              } else {
                _tmpNotificationInAppTitle = _stmt.getText(_columnIndexOfNotificationInAppTitle);
              }
              _tmpNotificationInApp = new InApp(_tmpNotificationInAppBody,_tmpNotificationInAppCriticality,_tmpNotificationInAppSubtitle,_tmpNotificationInAppAction,_tmpNotificationInAppTitle);
            } else {
              _tmpNotificationInApp = null;
            }
            _tmpNotification = new Notification(_tmpNotificationContext,_tmpNotificationFeatureVariables,_tmpNotificationClickAction,_tmpNotificationData,_tmpNotificationInApp);
          } else {
            _tmpNotification = null;
          }
          // The row found is returned on the caller's thread through performBlocking.
          _result = new NotificationData(_tmpId,_tmpCorrelationId,_tmpEventName,_tmpTimestamp,_tmpVin,_tmpRead,_tmpNotification);
        } else {
          // No row for this correlationId and vehicle, so null is returned.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Flow of all of a user's notifications for one vehicle and correlationId, newest first.
  // createFlow runs the query when collection starts and again after each change to
  // `NotificationData`; `false` means no transaction. The user match uses Data's userId column.
  @Override
  public Flow<List<NotificationData>> getFlowByUserIdVinAndCorrelationId(final String userId, final String vin, final String correlationId) {
    final String _sql = "SELECT * FROM NotificationData WHERE userId = ? AND vin = ? AND correlationId = ? ORDER BY timestamp DESC";
    return FlowUtil.createFlow(__db, false, new String[] {"NotificationData"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // There are three placeholders, in the order userId, vin, correlationId. Any null among
        // them makes every emitted list empty.
        if (userId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, userId);
        }
        if (vin == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindText(2, vin);
        }
        if (correlationId == null) {
          _stmt.bindNull(3);
        } else {
          _stmt.bindText(3, correlationId);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfCorrelationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "correlationId");
        final int _columnIndexOfEventName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "eventName");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfRead = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "read");
        final int _columnIndexOfNotificationContext = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "context");
        final int _columnIndexOfNotificationFeatureVariables = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "featureVariables");
        final int _columnIndexOfNotificationClickAction = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "clickAction");
        final int _columnIndexOfNotificationDataNotificationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notificationId");
        final int _columnIndexOfNotificationDataReservationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reservationId");
        final int _columnIndexOfNotificationDataProvider = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "provider");
        final int _columnIndexOfNotificationDataResponse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "response");
        final int _columnIndexOfNotificationDataRoRequestId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "roRequestId");
        final int _columnIndexOfNotificationDataStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfNotificationDataUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _columnIndexOfNotificationDataWearNotifMessage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wearNotifMessage");
        final int _columnIndexOfNotificationDataCustomContext = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "customContext");
        final int _columnIndexOfNotificationDataClickableURL = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "clickableURL");
        final int _columnIndexOfNotificationDataDepartmentId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "departmentId");
        final int _columnIndexOfNotificationDataAppointmentId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appointmentId");
        final int _columnIndexOfNotificationDataAppointmentTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appointmentTimestamp");
        final int _columnIndexOfNotificationDataTimeStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeStart");
        final int _columnIndexOfNotificationDataTimeEnd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeEnd");
        final int _columnIndexOfNotificationDataVehicleProfile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vehicleProfile");
        final int _columnIndexOfNotificationDataPhone = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phone");
        final int _columnIndexOfNotificationDataKeyID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "keyID");
        final int _columnIndexOfNotificationDataAuthorizationAction = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "authorizationAction");
        final int _columnIndexOfNotificationDataFriendlyName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "friendlyName");
        final int _columnIndexOfNotificationDataSessionId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sessionId");
        final int _columnIndexOfNotificationDataRequestedTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "requestedTimeStamp");
        final int _columnIndexOfNotificationDataRdaSessionId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rdaSessionId");
        final int _columnIndexOfNotificationDataMfaCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mfaCode");
        final int _columnIndexOfNotificationDataRequestedRDATimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "requestedRDATimeStamp");
        final int _columnIndexOfNotificationDataEtd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "etd");
        final int _columnIndexOfNotificationDataDelayTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "delayTime");
        final int _columnIndexOfNotificationDataCalendarEventName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calendarEventName");
        final int _columnIndexOfNotificationDataCalendarEventStartTimeTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calendarEventStartTimeTimeStamp");
        final int _columnIndexOfNotificationDataAssociatedVehicle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "associatedVehicle");
        final int _columnIndexOfNotificationDataDisAssociatedVehicle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "disAssociatedVehicle");
        final int _columnIndexOfNotificationDataPartnerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "partnerId");
        final int _columnIndexOfNotificationDataLmnRequestId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lmnRequestId");
        final int _columnIndexOfNotificationDataCreateTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createTimestamp");
        final int _columnIndexOfNotificationDataCityName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cityName");
        final int _columnIndexOfNotificationDataCountryCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "countryCode");
        final int _columnIndexOfNotificationDataCountryName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "countryName");
        final int _columnIndexOfNotificationDataDistrictCountyName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "districtCountyName");
        final int _columnIndexOfNotificationDataPostalNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "postalNumber");
        final int _columnIndexOfNotificationDataProvinceName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "provinceName");
        final int _columnIndexOfNotificationDataDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _columnIndexOfNotificationDataName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfNotificationDataPositionLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "positionLatitude");
        final int _columnIndexOfNotificationDataPositionLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "positionLongitude");
        final int _columnIndexOfNotificationInAppBody = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "body");
        final int _columnIndexOfNotificationInAppCriticality = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "criticality");
        final int _columnIndexOfNotificationInAppSubtitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subtitle");
        final int _columnIndexOfNotificationInAppAction = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "action");
        final int _columnIndexOfNotificationInAppTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        // A fresh list is made on each emission, so earlier emitted lists stay as they were.
        final List<NotificationData> _result = new ArrayList<NotificationData>();
        // All matching rows are read, not only the newest; collectors get the full history for
        // this correlationId.
        while (_stmt.step()) {
            final String _tmpId;
            if (_stmt.isNull(_columnIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _stmt.getText(_columnIndexOfId);
            }
            final String _tmpCorrelationId;
            if (_stmt.isNull(_columnIndexOfCorrelationId)) {
              _tmpCorrelationId = null;
            } else {
              _tmpCorrelationId = _stmt.getText(_columnIndexOfCorrelationId);
            }
            final String _tmpEventName;
            if (_stmt.isNull(_columnIndexOfEventName)) {
              _tmpEventName = null;
            } else {
              _tmpEventName = _stmt.getText(_columnIndexOfEventName);
            }
            final long _tmpTimestamp;
            _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
            final String _tmpVin;
            if (_stmt.isNull(_columnIndexOfVin)) {
              _tmpVin = null;
            } else {
              _tmpVin = _stmt.getText(_columnIndexOfVin);
            }
            final boolean _tmpRead;
            _tmpRead = _stmt.getLong(_columnIndexOfRead) != 0;
            final Notification _tmpNotification;
            if (!(_stmt.isNull(_columnIndexOfNotificationContext) && _stmt.isNull(_columnIndexOfNotificationFeatureVariables) && _stmt.isNull(_columnIndexOfNotificationClickAction) && _stmt.isNull(_columnIndexOfNotificationDataNotificationId) && _stmt.isNull(_columnIndexOfNotificationDataReservationId) && _stmt.isNull(_columnIndexOfNotificationDataProvider) && _stmt.isNull(_columnIndexOfNotificationDataResponse) && _stmt.isNull(_columnIndexOfNotificationDataRoRequestId) && _stmt.isNull(_columnIndexOfNotificationDataStatus) && _stmt.isNull(_columnIndexOfNotificationDataUserId) && _stmt.isNull(_columnIndexOfNotificationDataWearNotifMessage) && _stmt.isNull(_columnIndexOfNotificationDataCustomContext) && _stmt.isNull(_columnIndexOfNotificationDataClickableURL) && _stmt.isNull(_columnIndexOfNotificationDataDepartmentId) && _stmt.isNull(_columnIndexOfNotificationDataAppointmentId) && _stmt.isNull(_columnIndexOfNotificationDataAppointmentTimestamp) && _stmt.isNull(_columnIndexOfNotificationDataTimeStart) && _stmt.isNull(_columnIndexOfNotificationDataTimeEnd) && _stmt.isNull(_columnIndexOfNotificationDataVehicleProfile) && _stmt.isNull(_columnIndexOfNotificationDataPhone) && _stmt.isNull(_columnIndexOfNotificationDataKeyID) && _stmt.isNull(_columnIndexOfNotificationDataAuthorizationAction) && _stmt.isNull(_columnIndexOfNotificationDataFriendlyName) && _stmt.isNull(_columnIndexOfNotificationDataSessionId) && _stmt.isNull(_columnIndexOfNotificationDataRequestedTimeStamp) && _stmt.isNull(_columnIndexOfNotificationDataRdaSessionId) && _stmt.isNull(_columnIndexOfNotificationDataMfaCode) && _stmt.isNull(_columnIndexOfNotificationDataRequestedRDATimeStamp) && _stmt.isNull(_columnIndexOfNotificationDataEtd) && _stmt.isNull(_columnIndexOfNotificationDataDelayTime) && _stmt.isNull(_columnIndexOfNotificationDataCalendarEventName) && _stmt.isNull(_columnIndexOfNotificationDataCalendarEventStartTimeTimeStamp) && _stmt.isNull(_columnIndexOfNotificationDataAssociatedVehicle) && _stmt.isNull(_columnIndexOfNotificationDataDisAssociatedVehicle) && _stmt.isNull(_columnIndexOfNotificationDataPartnerId) && _stmt.isNull(_columnIndexOfNotificationDataLmnRequestId) && _stmt.isNull(_columnIndexOfNotificationDataCreateTimestamp) && _stmt.isNull(_columnIndexOfNotificationDataCityName) && _stmt.isNull(_columnIndexOfNotificationDataCountryCode) && _stmt.isNull(_columnIndexOfNotificationDataCountryName) && _stmt.isNull(_columnIndexOfNotificationDataDistrictCountyName) && _stmt.isNull(_columnIndexOfNotificationDataPostalNumber) && _stmt.isNull(_columnIndexOfNotificationDataProvinceName) && _stmt.isNull(_columnIndexOfNotificationDataDescription) && _stmt.isNull(_columnIndexOfNotificationDataName) && _stmt.isNull(_columnIndexOfNotificationDataPositionLatitude) && _stmt.isNull(_columnIndexOfNotificationDataPositionLongitude) && _stmt.isNull(_columnIndexOfNotificationInAppBody) && _stmt.isNull(_columnIndexOfNotificationInAppCriticality) && _stmt.isNull(_columnIndexOfNotificationInAppSubtitle) && _stmt.isNull(_columnIndexOfNotificationInAppAction) && _stmt.isNull(_columnIndexOfNotificationInAppTitle))) {
              final Map<String, String> _tmpNotificationContext;
              final String _tmpNotificationContext_raw;
              if (_stmt.isNull(_columnIndexOfNotificationContext)) {
                _tmpNotificationContext_raw = null;
              } else {
                _tmpNotificationContext_raw = _stmt.getText(_columnIndexOfNotificationContext);
              }
              _tmpNotificationContext = __converters.stringToStringMap(_tmpNotificationContext_raw);
              final Map<String, String> _tmpNotificationFeatureVariables;
              final String _tmpNotificationFeatureVariables_raw;
              if (_stmt.isNull(_columnIndexOfNotificationFeatureVariables)) {
                _tmpNotificationFeatureVariables_raw = null;
              } else {
                _tmpNotificationFeatureVariables_raw = _stmt.getText(_columnIndexOfNotificationFeatureVariables);
              }
              _tmpNotificationFeatureVariables = __converters.stringToStringMap(_tmpNotificationFeatureVariables_raw);
              final String _tmpNotificationClickAction;
              if (_stmt.isNull(_columnIndexOfNotificationClickAction)) {
                _tmpNotificationClickAction = null;
              } else {
                _tmpNotificationClickAction = _stmt.getText(_columnIndexOfNotificationClickAction);
              }
              final Data _tmpNotificationData;
              if (!(_stmt.isNull(_columnIndexOfNotificationDataNotificationId) && _stmt.isNull(_columnIndexOfNotificationDataReservationId) && _stmt.isNull(_columnIndexOfNotificationDataProvider) && _stmt.isNull(_columnIndexOfNotificationDataResponse) && _stmt.isNull(_columnIndexOfNotificationDataRoRequestId) && _stmt.isNull(_columnIndexOfNotificationDataStatus) && _stmt.isNull(_columnIndexOfNotificationDataUserId) && _stmt.isNull(_columnIndexOfNotificationDataWearNotifMessage) && _stmt.isNull(_columnIndexOfNotificationDataCustomContext) && _stmt.isNull(_columnIndexOfNotificationDataClickableURL) && _stmt.isNull(_columnIndexOfNotificationDataDepartmentId) && _stmt.isNull(_columnIndexOfNotificationDataAppointmentId) && _stmt.isNull(_columnIndexOfNotificationDataAppointmentTimestamp) && _stmt.isNull(_columnIndexOfNotificationDataTimeStart) && _stmt.isNull(_columnIndexOfNotificationDataTimeEnd) && _stmt.isNull(_columnIndexOfNotificationDataVehicleProfile) && _stmt.isNull(_columnIndexOfNotificationDataPhone) && _stmt.isNull(_columnIndexOfNotificationDataKeyID) && _stmt.isNull(_columnIndexOfNotificationDataAuthorizationAction) && _stmt.isNull(_columnIndexOfNotificationDataFriendlyName) && _stmt.isNull(_columnIndexOfNotificationDataSessionId) && _stmt.isNull(_columnIndexOfNotificationDataRequestedTimeStamp) && _stmt.isNull(_columnIndexOfNotificationDataRdaSessionId) && _stmt.isNull(_columnIndexOfNotificationDataMfaCode) && _stmt.isNull(_columnIndexOfNotificationDataRequestedRDATimeStamp) && _stmt.isNull(_columnIndexOfNotificationDataEtd) && _stmt.isNull(_columnIndexOfNotificationDataDelayTime) && _stmt.isNull(_columnIndexOfNotificationDataCalendarEventName) && _stmt.isNull(_columnIndexOfNotificationDataCalendarEventStartTimeTimeStamp) && _stmt.isNull(_columnIndexOfNotificationDataAssociatedVehicle) && _stmt.isNull(_columnIndexOfNotificationDataDisAssociatedVehicle) && _stmt.isNull(_columnIndexOfNotificationDataPartnerId) && _stmt.isNull(_columnIndexOfNotificationDataLmnRequestId) && _stmt.isNull(_columnIndexOfNotificationDataCreateTimestamp) && _stmt.isNull(_columnIndexOfNotificationDataCityName) && _stmt.isNull(_columnIndexOfNotificationDataCountryCode) && _stmt.isNull(_columnIndexOfNotificationDataCountryName) && _stmt.isNull(_columnIndexOfNotificationDataDistrictCountyName) && _stmt.isNull(_columnIndexOfNotificationDataPostalNumber) && _stmt.isNull(_columnIndexOfNotificationDataProvinceName) && _stmt.isNull(_columnIndexOfNotificationDataDescription) && _stmt.isNull(_columnIndexOfNotificationDataName) && _stmt.isNull(_columnIndexOfNotificationDataPositionLatitude) && _stmt.isNull(_columnIndexOfNotificationDataPositionLongitude))) {
                final String _tmpNotificationDataNotificationId;
                if (_stmt.isNull(_columnIndexOfNotificationDataNotificationId)) {
                  _tmpNotificationDataNotificationId = null;
                } else {
                  _tmpNotificationDataNotificationId = _stmt.getText(_columnIndexOfNotificationDataNotificationId);
                }
                final String _tmpNotificationDataReservationId;
                if (_stmt.isNull(_columnIndexOfNotificationDataReservationId)) {
                  _tmpNotificationDataReservationId = null;
                } else {
                  _tmpNotificationDataReservationId = _stmt.getText(_columnIndexOfNotificationDataReservationId);
                }
                final String _tmpNotificationDataProvider;
                if (_stmt.isNull(_columnIndexOfNotificationDataProvider)) {
                  _tmpNotificationDataProvider = null;
                } else {
                  _tmpNotificationDataProvider = _stmt.getText(_columnIndexOfNotificationDataProvider);
                }
                final String _tmpNotificationDataResponse;
                if (_stmt.isNull(_columnIndexOfNotificationDataResponse)) {
                  _tmpNotificationDataResponse = null;
                } else {
                  _tmpNotificationDataResponse = _stmt.getText(_columnIndexOfNotificationDataResponse);
                }
                final String _tmpNotificationDataRoRequestId;
                if (_stmt.isNull(_columnIndexOfNotificationDataRoRequestId)) {
                  _tmpNotificationDataRoRequestId = null;
                } else {
                  _tmpNotificationDataRoRequestId = _stmt.getText(_columnIndexOfNotificationDataRoRequestId);
                }
                final String _tmpNotificationDataStatus;
                if (_stmt.isNull(_columnIndexOfNotificationDataStatus)) {
                  _tmpNotificationDataStatus = null;
                } else {
                  _tmpNotificationDataStatus = _stmt.getText(_columnIndexOfNotificationDataStatus);
                }
                final String _tmpNotificationDataUserId;
                if (_stmt.isNull(_columnIndexOfNotificationDataUserId)) {
                  _tmpNotificationDataUserId = null;
                } else {
                  _tmpNotificationDataUserId = _stmt.getText(_columnIndexOfNotificationDataUserId);
                }
                final String _tmpNotificationDataWearNotifMessage;
                if (_stmt.isNull(_columnIndexOfNotificationDataWearNotifMessage)) {
                  _tmpNotificationDataWearNotifMessage = null;
                } else {
                  _tmpNotificationDataWearNotifMessage = _stmt.getText(_columnIndexOfNotificationDataWearNotifMessage);
                }
                final Map<String, String> _tmpNotificationDataCustomContext;
                final String _tmpNotificationDataCustomContext_raw;
                if (_stmt.isNull(_columnIndexOfNotificationDataCustomContext)) {
                  _tmpNotificationDataCustomContext_raw = null;
                } else {
                  _tmpNotificationDataCustomContext_raw = _stmt.getText(_columnIndexOfNotificationDataCustomContext);
                }
                _tmpNotificationDataCustomContext = __converters.stringToStringMap(_tmpNotificationDataCustomContext_raw);
                final String _tmpNotificationDataClickableURL;
                if (_stmt.isNull(_columnIndexOfNotificationDataClickableURL)) {
                  _tmpNotificationDataClickableURL = null;
                } else {
                  _tmpNotificationDataClickableURL = _stmt.getText(_columnIndexOfNotificationDataClickableURL);
                }
                final String _tmpNotificationDataDepartmentId;
                if (_stmt.isNull(_columnIndexOfNotificationDataDepartmentId)) {
                  _tmpNotificationDataDepartmentId = null;
                } else {
                  _tmpNotificationDataDepartmentId = _stmt.getText(_columnIndexOfNotificationDataDepartmentId);
                }
                final String _tmpNotificationDataAppointmentId;
                if (_stmt.isNull(_columnIndexOfNotificationDataAppointmentId)) {
                  _tmpNotificationDataAppointmentId = null;
                } else {
                  _tmpNotificationDataAppointmentId = _stmt.getText(_columnIndexOfNotificationDataAppointmentId);
                }
                final String _tmpNotificationDataAppointmentTimestamp;
                if (_stmt.isNull(_columnIndexOfNotificationDataAppointmentTimestamp)) {
                  _tmpNotificationDataAppointmentTimestamp = null;
                } else {
                  _tmpNotificationDataAppointmentTimestamp = _stmt.getText(_columnIndexOfNotificationDataAppointmentTimestamp);
                }
                final Long _tmpNotificationDataTimeStart;
                if (_stmt.isNull(_columnIndexOfNotificationDataTimeStart)) {
                  _tmpNotificationDataTimeStart = null;
                } else {
                  _tmpNotificationDataTimeStart = _stmt.getLong(_columnIndexOfNotificationDataTimeStart);
                }
                final Long _tmpNotificationDataTimeEnd;
                if (_stmt.isNull(_columnIndexOfNotificationDataTimeEnd)) {
                  _tmpNotificationDataTimeEnd = null;
                } else {
                  _tmpNotificationDataTimeEnd = _stmt.getLong(_columnIndexOfNotificationDataTimeEnd);
                }
                final VehicleProfile _tmpNotificationDataVehicleProfile;
                final String _tmpNotificationDataVehicleProfile_raw;
                if (_stmt.isNull(_columnIndexOfNotificationDataVehicleProfile)) {
                  _tmpNotificationDataVehicleProfile_raw = null;
                } else {
                  _tmpNotificationDataVehicleProfile_raw = _stmt.getText(_columnIndexOfNotificationDataVehicleProfile);
                }
                _tmpNotificationDataVehicleProfile = __converters.stringToVehicleProfile(_tmpNotificationDataVehicleProfile_raw);
                final String _tmpNotificationDataPhone;
                if (_stmt.isNull(_columnIndexOfNotificationDataPhone)) {
                  _tmpNotificationDataPhone = null;
                } else {
                  _tmpNotificationDataPhone = _stmt.getText(_columnIndexOfNotificationDataPhone);
                }
                final String _tmpNotificationDataKeyID;
                if (_stmt.isNull(_columnIndexOfNotificationDataKeyID)) {
                  _tmpNotificationDataKeyID = null;
                } else {
                  _tmpNotificationDataKeyID = _stmt.getText(_columnIndexOfNotificationDataKeyID);
                }
                final String _tmpNotificationDataAuthorizationAction;
                if (_stmt.isNull(_columnIndexOfNotificationDataAuthorizationAction)) {
                  _tmpNotificationDataAuthorizationAction = null;
                } else {
                  _tmpNotificationDataAuthorizationAction = _stmt.getText(_columnIndexOfNotificationDataAuthorizationAction);
                }
                final String _tmpNotificationDataFriendlyName;
                if (_stmt.isNull(_columnIndexOfNotificationDataFriendlyName)) {
                  _tmpNotificationDataFriendlyName = null;
                } else {
                  _tmpNotificationDataFriendlyName = _stmt.getText(_columnIndexOfNotificationDataFriendlyName);
                }
                final String _tmpNotificationDataSessionId;
                if (_stmt.isNull(_columnIndexOfNotificationDataSessionId)) {
                  _tmpNotificationDataSessionId = null;
                } else {
                  _tmpNotificationDataSessionId = _stmt.getText(_columnIndexOfNotificationDataSessionId);
                }
                final Long _tmpNotificationDataRequestedTimeStamp;
                if (_stmt.isNull(_columnIndexOfNotificationDataRequestedTimeStamp)) {
                  _tmpNotificationDataRequestedTimeStamp = null;
                } else {
                  _tmpNotificationDataRequestedTimeStamp = _stmt.getLong(_columnIndexOfNotificationDataRequestedTimeStamp);
                }
                final String _tmpNotificationDataRdaSessionId;
                if (_stmt.isNull(_columnIndexOfNotificationDataRdaSessionId)) {
                  _tmpNotificationDataRdaSessionId = null;
                } else {
                  _tmpNotificationDataRdaSessionId = _stmt.getText(_columnIndexOfNotificationDataRdaSessionId);
                }
                final String _tmpNotificationDataMfaCode;
                if (_stmt.isNull(_columnIndexOfNotificationDataMfaCode)) {
                  _tmpNotificationDataMfaCode = null;
                } else {
                  _tmpNotificationDataMfaCode = _stmt.getText(_columnIndexOfNotificationDataMfaCode);
                }
                final Long _tmpNotificationDataRequestedRDATimeStamp;
                if (_stmt.isNull(_columnIndexOfNotificationDataRequestedRDATimeStamp)) {
                  _tmpNotificationDataRequestedRDATimeStamp = null;
                } else {
                  _tmpNotificationDataRequestedRDATimeStamp = _stmt.getLong(_columnIndexOfNotificationDataRequestedRDATimeStamp);
                }
                final Long _tmpNotificationDataEtd;
                if (_stmt.isNull(_columnIndexOfNotificationDataEtd)) {
                  _tmpNotificationDataEtd = null;
                } else {
                  _tmpNotificationDataEtd = _stmt.getLong(_columnIndexOfNotificationDataEtd);
                }
                final Long _tmpNotificationDataDelayTime;
                if (_stmt.isNull(_columnIndexOfNotificationDataDelayTime)) {
                  _tmpNotificationDataDelayTime = null;
                } else {
                  _tmpNotificationDataDelayTime = _stmt.getLong(_columnIndexOfNotificationDataDelayTime);
                }
                final String _tmpNotificationDataCalendarEventName;
                if (_stmt.isNull(_columnIndexOfNotificationDataCalendarEventName)) {
                  _tmpNotificationDataCalendarEventName = null;
                } else {
                  _tmpNotificationDataCalendarEventName = _stmt.getText(_columnIndexOfNotificationDataCalendarEventName);
                }
                final Long _tmpNotificationDataCalendarEventStartTimeTimeStamp;
                if (_stmt.isNull(_columnIndexOfNotificationDataCalendarEventStartTimeTimeStamp)) {
                  _tmpNotificationDataCalendarEventStartTimeTimeStamp = null;
                } else {
                  _tmpNotificationDataCalendarEventStartTimeTimeStamp = _stmt.getLong(_columnIndexOfNotificationDataCalendarEventStartTimeTimeStamp);
                }
                final String _tmpNotificationDataAssociatedVehicle;
                if (_stmt.isNull(_columnIndexOfNotificationDataAssociatedVehicle)) {
                  _tmpNotificationDataAssociatedVehicle = null;
                } else {
                  _tmpNotificationDataAssociatedVehicle = _stmt.getText(_columnIndexOfNotificationDataAssociatedVehicle);
                }
                final String _tmpNotificationDataDisAssociatedVehicle;
                if (_stmt.isNull(_columnIndexOfNotificationDataDisAssociatedVehicle)) {
                  _tmpNotificationDataDisAssociatedVehicle = null;
                } else {
                  _tmpNotificationDataDisAssociatedVehicle = _stmt.getText(_columnIndexOfNotificationDataDisAssociatedVehicle);
                }
                final String _tmpNotificationDataPartnerId;
                if (_stmt.isNull(_columnIndexOfNotificationDataPartnerId)) {
                  _tmpNotificationDataPartnerId = null;
                } else {
                  _tmpNotificationDataPartnerId = _stmt.getText(_columnIndexOfNotificationDataPartnerId);
                }
                final String _tmpNotificationDataLmnRequestId;
                if (_stmt.isNull(_columnIndexOfNotificationDataLmnRequestId)) {
                  _tmpNotificationDataLmnRequestId = null;
                } else {
                  _tmpNotificationDataLmnRequestId = _stmt.getText(_columnIndexOfNotificationDataLmnRequestId);
                }
                final Long _tmpNotificationDataCreateTimestamp;
                if (_stmt.isNull(_columnIndexOfNotificationDataCreateTimestamp)) {
                  _tmpNotificationDataCreateTimestamp = null;
                } else {
                  _tmpNotificationDataCreateTimestamp = _stmt.getLong(_columnIndexOfNotificationDataCreateTimestamp);
                }
                final String _tmpNotificationDataCityName;
                if (_stmt.isNull(_columnIndexOfNotificationDataCityName)) {
                  _tmpNotificationDataCityName = null;
                } else {
                  _tmpNotificationDataCityName = _stmt.getText(_columnIndexOfNotificationDataCityName);
                }
                final String _tmpNotificationDataCountryCode;
                if (_stmt.isNull(_columnIndexOfNotificationDataCountryCode)) {
                  _tmpNotificationDataCountryCode = null;
                } else {
                  _tmpNotificationDataCountryCode = _stmt.getText(_columnIndexOfNotificationDataCountryCode);
                }
                final String _tmpNotificationDataCountryName;
                if (_stmt.isNull(_columnIndexOfNotificationDataCountryName)) {
                  _tmpNotificationDataCountryName = null;
                } else {
                  _tmpNotificationDataCountryName = _stmt.getText(_columnIndexOfNotificationDataCountryName);
                }
                final String _tmpNotificationDataDistrictCountyName;
                if (_stmt.isNull(_columnIndexOfNotificationDataDistrictCountyName)) {
                  _tmpNotificationDataDistrictCountyName = null;
                } else {
                  _tmpNotificationDataDistrictCountyName = _stmt.getText(_columnIndexOfNotificationDataDistrictCountyName);
                }
                final String _tmpNotificationDataPostalNumber;
                if (_stmt.isNull(_columnIndexOfNotificationDataPostalNumber)) {
                  _tmpNotificationDataPostalNumber = null;
                } else {
                  _tmpNotificationDataPostalNumber = _stmt.getText(_columnIndexOfNotificationDataPostalNumber);
                }
                final String _tmpNotificationDataProvinceName;
                if (_stmt.isNull(_columnIndexOfNotificationDataProvinceName)) {
                  _tmpNotificationDataProvinceName = null;
                } else {
                  _tmpNotificationDataProvinceName = _stmt.getText(_columnIndexOfNotificationDataProvinceName);
                }
                final String _tmpNotificationDataDescription;
                if (_stmt.isNull(_columnIndexOfNotificationDataDescription)) {
                  _tmpNotificationDataDescription = null;
                } else {
                  _tmpNotificationDataDescription = _stmt.getText(_columnIndexOfNotificationDataDescription);
                }
                final String _tmpNotificationDataName;
                if (_stmt.isNull(_columnIndexOfNotificationDataName)) {
                  _tmpNotificationDataName = null;
                } else {
                  _tmpNotificationDataName = _stmt.getText(_columnIndexOfNotificationDataName);
                }
                final Double _tmpNotificationDataPositionLatitude;
                if (_stmt.isNull(_columnIndexOfNotificationDataPositionLatitude)) {
                  _tmpNotificationDataPositionLatitude = null;
                } else {
                  _tmpNotificationDataPositionLatitude = _stmt.getDouble(_columnIndexOfNotificationDataPositionLatitude);
                }
                final Double _tmpNotificationDataPositionLongitude;
                if (_stmt.isNull(_columnIndexOfNotificationDataPositionLongitude)) {
                  _tmpNotificationDataPositionLongitude = null;
                } else {
                  _tmpNotificationDataPositionLongitude = _stmt.getDouble(_columnIndexOfNotificationDataPositionLongitude);
                }
                _tmpNotificationData = new Data(_tmpNotificationDataNotificationId,_tmpNotificationDataReservationId,_tmpNotificationDataProvider,_tmpNotificationDataResponse,_tmpNotificationDataRoRequestId,_tmpNotificationDataStatus,_tmpNotificationDataUserId,_tmpNotificationDataWearNotifMessage,_tmpNotificationDataCustomContext,_tmpNotificationDataClickableURL,_tmpNotificationDataDepartmentId,_tmpNotificationDataAppointmentId,_tmpNotificationDataAppointmentTimestamp,_tmpNotificationDataTimeStart,_tmpNotificationDataTimeEnd,_tmpNotificationDataVehicleProfile,_tmpNotificationDataPhone,_tmpNotificationDataKeyID,_tmpNotificationDataAuthorizationAction,_tmpNotificationDataFriendlyName,_tmpNotificationDataSessionId,_tmpNotificationDataRequestedTimeStamp,_tmpNotificationDataRdaSessionId,_tmpNotificationDataMfaCode,_tmpNotificationDataRequestedRDATimeStamp,_tmpNotificationDataEtd,_tmpNotificationDataDelayTime,_tmpNotificationDataCalendarEventName,_tmpNotificationDataCalendarEventStartTimeTimeStamp,_tmpNotificationDataAssociatedVehicle,_tmpNotificationDataDisAssociatedVehicle,_tmpNotificationDataPartnerId,_tmpNotificationDataLmnRequestId,_tmpNotificationDataCreateTimestamp,_tmpNotificationDataCityName,_tmpNotificationDataCountryCode,_tmpNotificationDataCountryName,_tmpNotificationDataDistrictCountyName,_tmpNotificationDataPostalNumber,_tmpNotificationDataProvinceName,_tmpNotificationDataDescription,_tmpNotificationDataName,_tmpNotificationDataPositionLatitude,_tmpNotificationDataPositionLongitude);
              } else {
                _tmpNotificationData = null;
              }
              final InApp _tmpNotificationInApp;
              if (!(_stmt.isNull(_columnIndexOfNotificationInAppBody) && _stmt.isNull(_columnIndexOfNotificationInAppCriticality) && _stmt.isNull(_columnIndexOfNotificationInAppSubtitle) && _stmt.isNull(_columnIndexOfNotificationInAppAction) && _stmt.isNull(_columnIndexOfNotificationInAppTitle))) {
                final String _tmpNotificationInAppBody;
                if (_stmt.isNull(_columnIndexOfNotificationInAppBody)) {
                  _tmpNotificationInAppBody = null;
                } else {
                  _tmpNotificationInAppBody = _stmt.getText(_columnIndexOfNotificationInAppBody);
                }
                final String _tmpNotificationInAppCriticality;
                if (_stmt.isNull(_columnIndexOfNotificationInAppCriticality)) {
                  _tmpNotificationInAppCriticality = null;
                } else {
                  _tmpNotificationInAppCriticality = _stmt.getText(_columnIndexOfNotificationInAppCriticality);
                }
                final String _tmpNotificationInAppSubtitle;
                if (_stmt.isNull(_columnIndexOfNotificationInAppSubtitle)) {
                  _tmpNotificationInAppSubtitle = null;
                } else {
                  _tmpNotificationInAppSubtitle = _stmt.getText(_columnIndexOfNotificationInAppSubtitle);
                }
                final String _tmpNotificationInAppAction;
                if (_stmt.isNull(_columnIndexOfNotificationInAppAction)) {
                  _tmpNotificationInAppAction = null;
                } else {
                  _tmpNotificationInAppAction = _stmt.getText(_columnIndexOfNotificationInAppAction);
                }
                final String _tmpNotificationInAppTitle;
                if (_stmt.isNull(_columnIndexOfNotificationInAppTitle)) {
                  _tmpNotificationInAppTitle = null;
                } else {
                  _tmpNotificationInAppTitle = _stmt.getText(_columnIndexOfNotificationInAppTitle);
                }
                _tmpNotificationInApp = new InApp(_tmpNotificationInAppBody,_tmpNotificationInAppCriticality,_tmpNotificationInAppSubtitle,_tmpNotificationInAppAction,_tmpNotificationInAppTitle);
              } else {
                _tmpNotificationInApp = null;
              }
              // Notification is built the same way as in the other reads, so the Flow items match
              // the LiveData items for the same row.
              _tmpNotification = new Notification(_tmpNotificationContext,_tmpNotificationFeatureVariables,_tmpNotificationClickAction,_tmpNotificationData,_tmpNotificationInApp);
            } else {
              _tmpNotification = null;
            }
          // Rows are appended in query order, newest first.
          _result.add(new NotificationData(_tmpId,_tmpCorrelationId,_tmpEventName,_tmpTimestamp,_tmpVin,_tmpRead,_tmpNotification));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // This is the Flow that NotificationDao.getNotification collects: every notification of the
  // vehicle with the given event name, newest first, sent again after each change to the table.
  // getNotification takes the first match in each list, so the newest matching row wins, and the
  // wait ends as soon as an insert makes a match appear.
  @Override
  public Flow<List<NotificationData>> getFlowByVinAndEventName(final String vin, final String eventName) {
    final String _sql = "SELECT * FROM NotificationData WHERE vin = ? AND eventName = ? ORDER BY timestamp DESC";
    return FlowUtil.createFlow(__db, false, new String[] {"NotificationData"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A null vin or eventName binds NULL, so every list is empty and getNotification keeps
        // waiting.
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, vin);
        }
        // eventName is the second placeholder. getNotification passes its notificationType here.
        if (eventName == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindText(2, eventName);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfCorrelationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "correlationId");
        final int _columnIndexOfEventName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "eventName");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfRead = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "read");
        final int _columnIndexOfNotificationContext = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "context");
        final int _columnIndexOfNotificationFeatureVariables = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "featureVariables");
        final int _columnIndexOfNotificationClickAction = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "clickAction");
        final int _columnIndexOfNotificationDataNotificationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notificationId");
        final int _columnIndexOfNotificationDataReservationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reservationId");
        final int _columnIndexOfNotificationDataProvider = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "provider");
        final int _columnIndexOfNotificationDataResponse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "response");
        final int _columnIndexOfNotificationDataRoRequestId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "roRequestId");
        final int _columnIndexOfNotificationDataStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfNotificationDataUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _columnIndexOfNotificationDataWearNotifMessage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wearNotifMessage");
        final int _columnIndexOfNotificationDataCustomContext = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "customContext");
        final int _columnIndexOfNotificationDataClickableURL = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "clickableURL");
        final int _columnIndexOfNotificationDataDepartmentId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "departmentId");
        final int _columnIndexOfNotificationDataAppointmentId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appointmentId");
        final int _columnIndexOfNotificationDataAppointmentTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appointmentTimestamp");
        final int _columnIndexOfNotificationDataTimeStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeStart");
        final int _columnIndexOfNotificationDataTimeEnd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeEnd");
        final int _columnIndexOfNotificationDataVehicleProfile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vehicleProfile");
        final int _columnIndexOfNotificationDataPhone = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phone");
        final int _columnIndexOfNotificationDataKeyID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "keyID");
        final int _columnIndexOfNotificationDataAuthorizationAction = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "authorizationAction");
        final int _columnIndexOfNotificationDataFriendlyName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "friendlyName");
        final int _columnIndexOfNotificationDataSessionId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sessionId");
        final int _columnIndexOfNotificationDataRequestedTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "requestedTimeStamp");
        final int _columnIndexOfNotificationDataRdaSessionId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rdaSessionId");
        final int _columnIndexOfNotificationDataMfaCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mfaCode");
        final int _columnIndexOfNotificationDataRequestedRDATimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "requestedRDATimeStamp");
        final int _columnIndexOfNotificationDataEtd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "etd");
        final int _columnIndexOfNotificationDataDelayTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "delayTime");
        final int _columnIndexOfNotificationDataCalendarEventName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calendarEventName");
        final int _columnIndexOfNotificationDataCalendarEventStartTimeTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calendarEventStartTimeTimeStamp");
        final int _columnIndexOfNotificationDataAssociatedVehicle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "associatedVehicle");
        final int _columnIndexOfNotificationDataDisAssociatedVehicle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "disAssociatedVehicle");
        final int _columnIndexOfNotificationDataPartnerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "partnerId");
        final int _columnIndexOfNotificationDataLmnRequestId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lmnRequestId");
        final int _columnIndexOfNotificationDataCreateTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createTimestamp");
        final int _columnIndexOfNotificationDataCityName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cityName");
        final int _columnIndexOfNotificationDataCountryCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "countryCode");
        final int _columnIndexOfNotificationDataCountryName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "countryName");
        final int _columnIndexOfNotificationDataDistrictCountyName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "districtCountyName");
        final int _columnIndexOfNotificationDataPostalNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "postalNumber");
        final int _columnIndexOfNotificationDataProvinceName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "provinceName");
        final int _columnIndexOfNotificationDataDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _columnIndexOfNotificationDataName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfNotificationDataPositionLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "positionLatitude");
        final int _columnIndexOfNotificationDataPositionLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "positionLongitude");
        final int _columnIndexOfNotificationInAppBody = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "body");
        final int _columnIndexOfNotificationInAppCriticality = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "criticality");
        final int _columnIndexOfNotificationInAppSubtitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subtitle");
        final int _columnIndexOfNotificationInAppAction = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "action");
        final int _columnIndexOfNotificationInAppTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        // Each table change leads to a new full list. getNotification searches it from the newest
        // end.
        final List<NotificationData> _result = new ArrayList<NotificationData>();
        while (_stmt.step()) {
            final String _tmpId;
            if (_stmt.isNull(_columnIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _stmt.getText(_columnIndexOfId);
            }
            final String _tmpCorrelationId;
            if (_stmt.isNull(_columnIndexOfCorrelationId)) {
              _tmpCorrelationId = null;
            } else {
              _tmpCorrelationId = _stmt.getText(_columnIndexOfCorrelationId);
            }
            final String _tmpEventName;
            if (_stmt.isNull(_columnIndexOfEventName)) {
              _tmpEventName = null;
            } else {
              _tmpEventName = _stmt.getText(_columnIndexOfEventName);
            }
            final long _tmpTimestamp;
            _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
            final String _tmpVin;
            if (_stmt.isNull(_columnIndexOfVin)) {
              _tmpVin = null;
            } else {
              _tmpVin = _stmt.getText(_columnIndexOfVin);
            }
            final boolean _tmpRead;
            _tmpRead = _stmt.getLong(_columnIndexOfRead) != 0;
            final Notification _tmpNotification;
            if (!(_stmt.isNull(_columnIndexOfNotificationContext) && _stmt.isNull(_columnIndexOfNotificationFeatureVariables) && _stmt.isNull(_columnIndexOfNotificationClickAction) && _stmt.isNull(_columnIndexOfNotificationDataNotificationId) && _stmt.isNull(_columnIndexOfNotificationDataReservationId) && _stmt.isNull(_columnIndexOfNotificationDataProvider) && _stmt.isNull(_columnIndexOfNotificationDataResponse) && _stmt.isNull(_columnIndexOfNotificationDataRoRequestId) && _stmt.isNull(_columnIndexOfNotificationDataStatus) && _stmt.isNull(_columnIndexOfNotificationDataUserId) && _stmt.isNull(_columnIndexOfNotificationDataWearNotifMessage) && _stmt.isNull(_columnIndexOfNotificationDataCustomContext) && _stmt.isNull(_columnIndexOfNotificationDataClickableURL) && _stmt.isNull(_columnIndexOfNotificationDataDepartmentId) && _stmt.isNull(_columnIndexOfNotificationDataAppointmentId) && _stmt.isNull(_columnIndexOfNotificationDataAppointmentTimestamp) && _stmt.isNull(_columnIndexOfNotificationDataTimeStart) && _stmt.isNull(_columnIndexOfNotificationDataTimeEnd) && _stmt.isNull(_columnIndexOfNotificationDataVehicleProfile) && _stmt.isNull(_columnIndexOfNotificationDataPhone) && _stmt.isNull(_columnIndexOfNotificationDataKeyID) && _stmt.isNull(_columnIndexOfNotificationDataAuthorizationAction) && _stmt.isNull(_columnIndexOfNotificationDataFriendlyName) && _stmt.isNull(_columnIndexOfNotificationDataSessionId) && _stmt.isNull(_columnIndexOfNotificationDataRequestedTimeStamp) && _stmt.isNull(_columnIndexOfNotificationDataRdaSessionId) && _stmt.isNull(_columnIndexOfNotificationDataMfaCode) && _stmt.isNull(_columnIndexOfNotificationDataRequestedRDATimeStamp) && _stmt.isNull(_columnIndexOfNotificationDataEtd) && _stmt.isNull(_columnIndexOfNotificationDataDelayTime) && _stmt.isNull(_columnIndexOfNotificationDataCalendarEventName) && _stmt.isNull(_columnIndexOfNotificationDataCalendarEventStartTimeTimeStamp) && _stmt.isNull(_columnIndexOfNotificationDataAssociatedVehicle) && _stmt.isNull(_columnIndexOfNotificationDataDisAssociatedVehicle) && _stmt.isNull(_columnIndexOfNotificationDataPartnerId) && _stmt.isNull(_columnIndexOfNotificationDataLmnRequestId) && _stmt.isNull(_columnIndexOfNotificationDataCreateTimestamp) && _stmt.isNull(_columnIndexOfNotificationDataCityName) && _stmt.isNull(_columnIndexOfNotificationDataCountryCode) && _stmt.isNull(_columnIndexOfNotificationDataCountryName) && _stmt.isNull(_columnIndexOfNotificationDataDistrictCountyName) && _stmt.isNull(_columnIndexOfNotificationDataPostalNumber) && _stmt.isNull(_columnIndexOfNotificationDataProvinceName) && _stmt.isNull(_columnIndexOfNotificationDataDescription) && _stmt.isNull(_columnIndexOfNotificationDataName) && _stmt.isNull(_columnIndexOfNotificationDataPositionLatitude) && _stmt.isNull(_columnIndexOfNotificationDataPositionLongitude) && _stmt.isNull(_columnIndexOfNotificationInAppBody) && _stmt.isNull(_columnIndexOfNotificationInAppCriticality) && _stmt.isNull(_columnIndexOfNotificationInAppSubtitle) && _stmt.isNull(_columnIndexOfNotificationInAppAction) && _stmt.isNull(_columnIndexOfNotificationInAppTitle))) {
              final Map<String, String> _tmpNotificationContext;
              final String _tmpNotificationContext_raw;
              if (_stmt.isNull(_columnIndexOfNotificationContext)) {
                _tmpNotificationContext_raw = null;
              } else {
                _tmpNotificationContext_raw = _stmt.getText(_columnIndexOfNotificationContext);
              }
              _tmpNotificationContext = __converters.stringToStringMap(_tmpNotificationContext_raw);
              final Map<String, String> _tmpNotificationFeatureVariables;
              final String _tmpNotificationFeatureVariables_raw;
              if (_stmt.isNull(_columnIndexOfNotificationFeatureVariables)) {
                _tmpNotificationFeatureVariables_raw = null;
              } else {
                _tmpNotificationFeatureVariables_raw = _stmt.getText(_columnIndexOfNotificationFeatureVariables);
              }
              _tmpNotificationFeatureVariables = __converters.stringToStringMap(_tmpNotificationFeatureVariables_raw);
              final String _tmpNotificationClickAction;
              if (_stmt.isNull(_columnIndexOfNotificationClickAction)) {
                _tmpNotificationClickAction = null;
              } else {
                _tmpNotificationClickAction = _stmt.getText(_columnIndexOfNotificationClickAction);
              }
              final Data _tmpNotificationData;
              // When Data is null, getNotification's roRequestId comparison sees null, so such a
              // row can match only through correlationId.
              if (!(_stmt.isNull(_columnIndexOfNotificationDataNotificationId) && _stmt.isNull(_columnIndexOfNotificationDataReservationId) && _stmt.isNull(_columnIndexOfNotificationDataProvider) && _stmt.isNull(_columnIndexOfNotificationDataResponse) && _stmt.isNull(_columnIndexOfNotificationDataRoRequestId) && _stmt.isNull(_columnIndexOfNotificationDataStatus) && _stmt.isNull(_columnIndexOfNotificationDataUserId) && _stmt.isNull(_columnIndexOfNotificationDataWearNotifMessage) && _stmt.isNull(_columnIndexOfNotificationDataCustomContext) && _stmt.isNull(_columnIndexOfNotificationDataClickableURL) && _stmt.isNull(_columnIndexOfNotificationDataDepartmentId) && _stmt.isNull(_columnIndexOfNotificationDataAppointmentId) && _stmt.isNull(_columnIndexOfNotificationDataAppointmentTimestamp) && _stmt.isNull(_columnIndexOfNotificationDataTimeStart) && _stmt.isNull(_columnIndexOfNotificationDataTimeEnd) && _stmt.isNull(_columnIndexOfNotificationDataVehicleProfile) && _stmt.isNull(_columnIndexOfNotificationDataPhone) && _stmt.isNull(_columnIndexOfNotificationDataKeyID) && _stmt.isNull(_columnIndexOfNotificationDataAuthorizationAction) && _stmt.isNull(_columnIndexOfNotificationDataFriendlyName) && _stmt.isNull(_columnIndexOfNotificationDataSessionId) && _stmt.isNull(_columnIndexOfNotificationDataRequestedTimeStamp) && _stmt.isNull(_columnIndexOfNotificationDataRdaSessionId) && _stmt.isNull(_columnIndexOfNotificationDataMfaCode) && _stmt.isNull(_columnIndexOfNotificationDataRequestedRDATimeStamp) && _stmt.isNull(_columnIndexOfNotificationDataEtd) && _stmt.isNull(_columnIndexOfNotificationDataDelayTime) && _stmt.isNull(_columnIndexOfNotificationDataCalendarEventName) && _stmt.isNull(_columnIndexOfNotificationDataCalendarEventStartTimeTimeStamp) && _stmt.isNull(_columnIndexOfNotificationDataAssociatedVehicle) && _stmt.isNull(_columnIndexOfNotificationDataDisAssociatedVehicle) && _stmt.isNull(_columnIndexOfNotificationDataPartnerId) && _stmt.isNull(_columnIndexOfNotificationDataLmnRequestId) && _stmt.isNull(_columnIndexOfNotificationDataCreateTimestamp) && _stmt.isNull(_columnIndexOfNotificationDataCityName) && _stmt.isNull(_columnIndexOfNotificationDataCountryCode) && _stmt.isNull(_columnIndexOfNotificationDataCountryName) && _stmt.isNull(_columnIndexOfNotificationDataDistrictCountyName) && _stmt.isNull(_columnIndexOfNotificationDataPostalNumber) && _stmt.isNull(_columnIndexOfNotificationDataProvinceName) && _stmt.isNull(_columnIndexOfNotificationDataDescription) && _stmt.isNull(_columnIndexOfNotificationDataName) && _stmt.isNull(_columnIndexOfNotificationDataPositionLatitude) && _stmt.isNull(_columnIndexOfNotificationDataPositionLongitude))) {
                final String _tmpNotificationDataNotificationId;
                if (_stmt.isNull(_columnIndexOfNotificationDataNotificationId)) {
                  _tmpNotificationDataNotificationId = null;
                } else {
                  _tmpNotificationDataNotificationId = _stmt.getText(_columnIndexOfNotificationDataNotificationId);
                }
                final String _tmpNotificationDataReservationId;
                if (_stmt.isNull(_columnIndexOfNotificationDataReservationId)) {
                  _tmpNotificationDataReservationId = null;
                } else {
                  _tmpNotificationDataReservationId = _stmt.getText(_columnIndexOfNotificationDataReservationId);
                }
                final String _tmpNotificationDataProvider;
                if (_stmt.isNull(_columnIndexOfNotificationDataProvider)) {
                  _tmpNotificationDataProvider = null;
                } else {
                  _tmpNotificationDataProvider = _stmt.getText(_columnIndexOfNotificationDataProvider);
                }
                final String _tmpNotificationDataResponse;
                if (_stmt.isNull(_columnIndexOfNotificationDataResponse)) {
                  _tmpNotificationDataResponse = null;
                } else {
                  _tmpNotificationDataResponse = _stmt.getText(_columnIndexOfNotificationDataResponse);
                }
                final String _tmpNotificationDataRoRequestId;
                if (_stmt.isNull(_columnIndexOfNotificationDataRoRequestId)) {
                  _tmpNotificationDataRoRequestId = null;
                } else {
                  // roRequestId is read here so that getNotification can compare it with
                  // pendingOperationId.
                  _tmpNotificationDataRoRequestId = _stmt.getText(_columnIndexOfNotificationDataRoRequestId);
                }
                final String _tmpNotificationDataStatus;
                if (_stmt.isNull(_columnIndexOfNotificationDataStatus)) {
                  _tmpNotificationDataStatus = null;
                } else {
                  _tmpNotificationDataStatus = _stmt.getText(_columnIndexOfNotificationDataStatus);
                }
                final String _tmpNotificationDataUserId;
                if (_stmt.isNull(_columnIndexOfNotificationDataUserId)) {
                  _tmpNotificationDataUserId = null;
                } else {
                  _tmpNotificationDataUserId = _stmt.getText(_columnIndexOfNotificationDataUserId);
                }
                final String _tmpNotificationDataWearNotifMessage;
                if (_stmt.isNull(_columnIndexOfNotificationDataWearNotifMessage)) {
                  _tmpNotificationDataWearNotifMessage = null;
                } else {
                  _tmpNotificationDataWearNotifMessage = _stmt.getText(_columnIndexOfNotificationDataWearNotifMessage);
                }
                final Map<String, String> _tmpNotificationDataCustomContext;
                final String _tmpNotificationDataCustomContext_raw;
                if (_stmt.isNull(_columnIndexOfNotificationDataCustomContext)) {
                  _tmpNotificationDataCustomContext_raw = null;
                } else {
                  _tmpNotificationDataCustomContext_raw = _stmt.getText(_columnIndexOfNotificationDataCustomContext);
                }
                _tmpNotificationDataCustomContext = __converters.stringToStringMap(_tmpNotificationDataCustomContext_raw);
                final String _tmpNotificationDataClickableURL;
                if (_stmt.isNull(_columnIndexOfNotificationDataClickableURL)) {
                  _tmpNotificationDataClickableURL = null;
                } else {
                  _tmpNotificationDataClickableURL = _stmt.getText(_columnIndexOfNotificationDataClickableURL);
                }
                final String _tmpNotificationDataDepartmentId;
                if (_stmt.isNull(_columnIndexOfNotificationDataDepartmentId)) {
                  _tmpNotificationDataDepartmentId = null;
                } else {
                  _tmpNotificationDataDepartmentId = _stmt.getText(_columnIndexOfNotificationDataDepartmentId);
                }
                final String _tmpNotificationDataAppointmentId;
                if (_stmt.isNull(_columnIndexOfNotificationDataAppointmentId)) {
                  _tmpNotificationDataAppointmentId = null;
                } else {
                  _tmpNotificationDataAppointmentId = _stmt.getText(_columnIndexOfNotificationDataAppointmentId);
                }
                final String _tmpNotificationDataAppointmentTimestamp;
                if (_stmt.isNull(_columnIndexOfNotificationDataAppointmentTimestamp)) {
                  _tmpNotificationDataAppointmentTimestamp = null;
                } else {
                  _tmpNotificationDataAppointmentTimestamp = _stmt.getText(_columnIndexOfNotificationDataAppointmentTimestamp);
                }
                final Long _tmpNotificationDataTimeStart;
                if (_stmt.isNull(_columnIndexOfNotificationDataTimeStart)) {
                  _tmpNotificationDataTimeStart = null;
                } else {
                  _tmpNotificationDataTimeStart = _stmt.getLong(_columnIndexOfNotificationDataTimeStart);
                }
                final Long _tmpNotificationDataTimeEnd;
                if (_stmt.isNull(_columnIndexOfNotificationDataTimeEnd)) {
                  _tmpNotificationDataTimeEnd = null;
                } else {
                  _tmpNotificationDataTimeEnd = _stmt.getLong(_columnIndexOfNotificationDataTimeEnd);
                }
                final VehicleProfile _tmpNotificationDataVehicleProfile;
                final String _tmpNotificationDataVehicleProfile_raw;
                if (_stmt.isNull(_columnIndexOfNotificationDataVehicleProfile)) {
                  _tmpNotificationDataVehicleProfile_raw = null;
                } else {
                  _tmpNotificationDataVehicleProfile_raw = _stmt.getText(_columnIndexOfNotificationDataVehicleProfile);
                }
                _tmpNotificationDataVehicleProfile = __converters.stringToVehicleProfile(_tmpNotificationDataVehicleProfile_raw);
                final String _tmpNotificationDataPhone;
                if (_stmt.isNull(_columnIndexOfNotificationDataPhone)) {
                  _tmpNotificationDataPhone = null;
                } else {
                  _tmpNotificationDataPhone = _stmt.getText(_columnIndexOfNotificationDataPhone);
                }
                final String _tmpNotificationDataKeyID;
                if (_stmt.isNull(_columnIndexOfNotificationDataKeyID)) {
                  _tmpNotificationDataKeyID = null;
                } else {
                  _tmpNotificationDataKeyID = _stmt.getText(_columnIndexOfNotificationDataKeyID);
                }
                final String _tmpNotificationDataAuthorizationAction;
                if (_stmt.isNull(_columnIndexOfNotificationDataAuthorizationAction)) {
                  _tmpNotificationDataAuthorizationAction = null;
                } else {
                  _tmpNotificationDataAuthorizationAction = _stmt.getText(_columnIndexOfNotificationDataAuthorizationAction);
                }
                final String _tmpNotificationDataFriendlyName;
                if (_stmt.isNull(_columnIndexOfNotificationDataFriendlyName)) {
                  _tmpNotificationDataFriendlyName = null;
                } else {
                  _tmpNotificationDataFriendlyName = _stmt.getText(_columnIndexOfNotificationDataFriendlyName);
                }
                final String _tmpNotificationDataSessionId;
                if (_stmt.isNull(_columnIndexOfNotificationDataSessionId)) {
                  _tmpNotificationDataSessionId = null;
                } else {
                  _tmpNotificationDataSessionId = _stmt.getText(_columnIndexOfNotificationDataSessionId);
                }
                final Long _tmpNotificationDataRequestedTimeStamp;
                if (_stmt.isNull(_columnIndexOfNotificationDataRequestedTimeStamp)) {
                  _tmpNotificationDataRequestedTimeStamp = null;
                } else {
                  _tmpNotificationDataRequestedTimeStamp = _stmt.getLong(_columnIndexOfNotificationDataRequestedTimeStamp);
                }
                final String _tmpNotificationDataRdaSessionId;
                if (_stmt.isNull(_columnIndexOfNotificationDataRdaSessionId)) {
                  _tmpNotificationDataRdaSessionId = null;
                } else {
                  _tmpNotificationDataRdaSessionId = _stmt.getText(_columnIndexOfNotificationDataRdaSessionId);
                }
                final String _tmpNotificationDataMfaCode;
                if (_stmt.isNull(_columnIndexOfNotificationDataMfaCode)) {
                  _tmpNotificationDataMfaCode = null;
                } else {
                  _tmpNotificationDataMfaCode = _stmt.getText(_columnIndexOfNotificationDataMfaCode);
                }
                final Long _tmpNotificationDataRequestedRDATimeStamp;
                if (_stmt.isNull(_columnIndexOfNotificationDataRequestedRDATimeStamp)) {
                  _tmpNotificationDataRequestedRDATimeStamp = null;
                } else {
                  _tmpNotificationDataRequestedRDATimeStamp = _stmt.getLong(_columnIndexOfNotificationDataRequestedRDATimeStamp);
                }
                final Long _tmpNotificationDataEtd;
                if (_stmt.isNull(_columnIndexOfNotificationDataEtd)) {
                  _tmpNotificationDataEtd = null;
                } else {
                  _tmpNotificationDataEtd = _stmt.getLong(_columnIndexOfNotificationDataEtd);
                }
                final Long _tmpNotificationDataDelayTime;
                if (_stmt.isNull(_columnIndexOfNotificationDataDelayTime)) {
                  _tmpNotificationDataDelayTime = null;
                } else {
                  _tmpNotificationDataDelayTime = _stmt.getLong(_columnIndexOfNotificationDataDelayTime);
                }
                final String _tmpNotificationDataCalendarEventName;
                if (_stmt.isNull(_columnIndexOfNotificationDataCalendarEventName)) {
                  _tmpNotificationDataCalendarEventName = null;
                } else {
                  _tmpNotificationDataCalendarEventName = _stmt.getText(_columnIndexOfNotificationDataCalendarEventName);
                }
                final Long _tmpNotificationDataCalendarEventStartTimeTimeStamp;
                if (_stmt.isNull(_columnIndexOfNotificationDataCalendarEventStartTimeTimeStamp)) {
                  _tmpNotificationDataCalendarEventStartTimeTimeStamp = null;
                } else {
                  _tmpNotificationDataCalendarEventStartTimeTimeStamp = _stmt.getLong(_columnIndexOfNotificationDataCalendarEventStartTimeTimeStamp);
                }
                final String _tmpNotificationDataAssociatedVehicle;
                if (_stmt.isNull(_columnIndexOfNotificationDataAssociatedVehicle)) {
                  _tmpNotificationDataAssociatedVehicle = null;
                } else {
                  _tmpNotificationDataAssociatedVehicle = _stmt.getText(_columnIndexOfNotificationDataAssociatedVehicle);
                }
                final String _tmpNotificationDataDisAssociatedVehicle;
                if (_stmt.isNull(_columnIndexOfNotificationDataDisAssociatedVehicle)) {
                  _tmpNotificationDataDisAssociatedVehicle = null;
                } else {
                  _tmpNotificationDataDisAssociatedVehicle = _stmt.getText(_columnIndexOfNotificationDataDisAssociatedVehicle);
                }
                final String _tmpNotificationDataPartnerId;
                if (_stmt.isNull(_columnIndexOfNotificationDataPartnerId)) {
                  _tmpNotificationDataPartnerId = null;
                } else {
                  _tmpNotificationDataPartnerId = _stmt.getText(_columnIndexOfNotificationDataPartnerId);
                }
                final String _tmpNotificationDataLmnRequestId;
                if (_stmt.isNull(_columnIndexOfNotificationDataLmnRequestId)) {
                  _tmpNotificationDataLmnRequestId = null;
                } else {
                  _tmpNotificationDataLmnRequestId = _stmt.getText(_columnIndexOfNotificationDataLmnRequestId);
                }
                final Long _tmpNotificationDataCreateTimestamp;
                if (_stmt.isNull(_columnIndexOfNotificationDataCreateTimestamp)) {
                  _tmpNotificationDataCreateTimestamp = null;
                } else {
                  _tmpNotificationDataCreateTimestamp = _stmt.getLong(_columnIndexOfNotificationDataCreateTimestamp);
                }
                final String _tmpNotificationDataCityName;
                if (_stmt.isNull(_columnIndexOfNotificationDataCityName)) {
                  _tmpNotificationDataCityName = null;
                } else {
                  _tmpNotificationDataCityName = _stmt.getText(_columnIndexOfNotificationDataCityName);
                }
                final String _tmpNotificationDataCountryCode;
                if (_stmt.isNull(_columnIndexOfNotificationDataCountryCode)) {
                  _tmpNotificationDataCountryCode = null;
                } else {
                  _tmpNotificationDataCountryCode = _stmt.getText(_columnIndexOfNotificationDataCountryCode);
                }
                final String _tmpNotificationDataCountryName;
                if (_stmt.isNull(_columnIndexOfNotificationDataCountryName)) {
                  _tmpNotificationDataCountryName = null;
                } else {
                  _tmpNotificationDataCountryName = _stmt.getText(_columnIndexOfNotificationDataCountryName);
                }
                final String _tmpNotificationDataDistrictCountyName;
                if (_stmt.isNull(_columnIndexOfNotificationDataDistrictCountyName)) {
                  _tmpNotificationDataDistrictCountyName = null;
                } else {
                  _tmpNotificationDataDistrictCountyName = _stmt.getText(_columnIndexOfNotificationDataDistrictCountyName);
                }
                final String _tmpNotificationDataPostalNumber;
                if (_stmt.isNull(_columnIndexOfNotificationDataPostalNumber)) {
                  _tmpNotificationDataPostalNumber = null;
                } else {
                  _tmpNotificationDataPostalNumber = _stmt.getText(_columnIndexOfNotificationDataPostalNumber);
                }
                final String _tmpNotificationDataProvinceName;
                if (_stmt.isNull(_columnIndexOfNotificationDataProvinceName)) {
                  _tmpNotificationDataProvinceName = null;
                } else {
                  _tmpNotificationDataProvinceName = _stmt.getText(_columnIndexOfNotificationDataProvinceName);
                }
                final String _tmpNotificationDataDescription;
                if (_stmt.isNull(_columnIndexOfNotificationDataDescription)) {
                  _tmpNotificationDataDescription = null;
                } else {
                  _tmpNotificationDataDescription = _stmt.getText(_columnIndexOfNotificationDataDescription);
                }
                final String _tmpNotificationDataName;
                if (_stmt.isNull(_columnIndexOfNotificationDataName)) {
                  _tmpNotificationDataName = null;
                } else {
                  _tmpNotificationDataName = _stmt.getText(_columnIndexOfNotificationDataName);
                }
                final Double _tmpNotificationDataPositionLatitude;
                if (_stmt.isNull(_columnIndexOfNotificationDataPositionLatitude)) {
                  _tmpNotificationDataPositionLatitude = null;
                } else {
                  _tmpNotificationDataPositionLatitude = _stmt.getDouble(_columnIndexOfNotificationDataPositionLatitude);
                }
                final Double _tmpNotificationDataPositionLongitude;
                if (_stmt.isNull(_columnIndexOfNotificationDataPositionLongitude)) {
                  _tmpNotificationDataPositionLongitude = null;
                } else {
                  _tmpNotificationDataPositionLongitude = _stmt.getDouble(_columnIndexOfNotificationDataPositionLongitude);
                }
                _tmpNotificationData = new Data(_tmpNotificationDataNotificationId,_tmpNotificationDataReservationId,_tmpNotificationDataProvider,_tmpNotificationDataResponse,_tmpNotificationDataRoRequestId,_tmpNotificationDataStatus,_tmpNotificationDataUserId,_tmpNotificationDataWearNotifMessage,_tmpNotificationDataCustomContext,_tmpNotificationDataClickableURL,_tmpNotificationDataDepartmentId,_tmpNotificationDataAppointmentId,_tmpNotificationDataAppointmentTimestamp,_tmpNotificationDataTimeStart,_tmpNotificationDataTimeEnd,_tmpNotificationDataVehicleProfile,_tmpNotificationDataPhone,_tmpNotificationDataKeyID,_tmpNotificationDataAuthorizationAction,_tmpNotificationDataFriendlyName,_tmpNotificationDataSessionId,_tmpNotificationDataRequestedTimeStamp,_tmpNotificationDataRdaSessionId,_tmpNotificationDataMfaCode,_tmpNotificationDataRequestedRDATimeStamp,_tmpNotificationDataEtd,_tmpNotificationDataDelayTime,_tmpNotificationDataCalendarEventName,_tmpNotificationDataCalendarEventStartTimeTimeStamp,_tmpNotificationDataAssociatedVehicle,_tmpNotificationDataDisAssociatedVehicle,_tmpNotificationDataPartnerId,_tmpNotificationDataLmnRequestId,_tmpNotificationDataCreateTimestamp,_tmpNotificationDataCityName,_tmpNotificationDataCountryCode,_tmpNotificationDataCountryName,_tmpNotificationDataDistrictCountyName,_tmpNotificationDataPostalNumber,_tmpNotificationDataProvinceName,_tmpNotificationDataDescription,_tmpNotificationDataName,_tmpNotificationDataPositionLatitude,_tmpNotificationDataPositionLongitude);
              } else {
                _tmpNotificationData = null;
              }
              final InApp _tmpNotificationInApp;
              if (!(_stmt.isNull(_columnIndexOfNotificationInAppBody) && _stmt.isNull(_columnIndexOfNotificationInAppCriticality) && _stmt.isNull(_columnIndexOfNotificationInAppSubtitle) && _stmt.isNull(_columnIndexOfNotificationInAppAction) && _stmt.isNull(_columnIndexOfNotificationInAppTitle))) {
                final String _tmpNotificationInAppBody;
                if (_stmt.isNull(_columnIndexOfNotificationInAppBody)) {
                  _tmpNotificationInAppBody = null;
                } else {
                  _tmpNotificationInAppBody = _stmt.getText(_columnIndexOfNotificationInAppBody);
                }
                final String _tmpNotificationInAppCriticality;
                if (_stmt.isNull(_columnIndexOfNotificationInAppCriticality)) {
                  _tmpNotificationInAppCriticality = null;
                } else {
                  _tmpNotificationInAppCriticality = _stmt.getText(_columnIndexOfNotificationInAppCriticality);
                }
                final String _tmpNotificationInAppSubtitle;
                if (_stmt.isNull(_columnIndexOfNotificationInAppSubtitle)) {
                  _tmpNotificationInAppSubtitle = null;
                } else {
                  _tmpNotificationInAppSubtitle = _stmt.getText(_columnIndexOfNotificationInAppSubtitle);
                }
                final String _tmpNotificationInAppAction;
                if (_stmt.isNull(_columnIndexOfNotificationInAppAction)) {
                  _tmpNotificationInAppAction = null;
                } else {
                  _tmpNotificationInAppAction = _stmt.getText(_columnIndexOfNotificationInAppAction);
                }
                final String _tmpNotificationInAppTitle;
                if (_stmt.isNull(_columnIndexOfNotificationInAppTitle)) {
                  _tmpNotificationInAppTitle = null;
                } else {
                  _tmpNotificationInAppTitle = _stmt.getText(_columnIndexOfNotificationInAppTitle);
                }
                _tmpNotificationInApp = new InApp(_tmpNotificationInAppBody,_tmpNotificationInAppCriticality,_tmpNotificationInAppSubtitle,_tmpNotificationInAppAction,_tmpNotificationInAppTitle);
              } else {
                _tmpNotificationInApp = null;
              }
              _tmpNotification = new Notification(_tmpNotificationContext,_tmpNotificationFeatureVariables,_tmpNotificationClickAction,_tmpNotificationData,_tmpNotificationInApp);
            } else {
              _tmpNotification = null;
            }
          // The list keeps newest-first order, which decides which match getNotification returns
          // first.
          _result.add(new NotificationData(_tmpId,_tmpCorrelationId,_tmpEventName,_tmpTimestamp,_tmpVin,_tmpRead,_tmpNotification));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns no converter classes, so nothing has to be supplied from outside. The Converters used
  // here is the instance the field creates.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
