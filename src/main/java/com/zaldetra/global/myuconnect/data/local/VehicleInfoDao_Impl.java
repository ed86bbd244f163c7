/*
 * Stores, updates, deletes and reads VehicleInfoReport rows in the SQLite table vehicle_info
 * through a Room database. Each report's nested VehicleInfo, BatteryInfo, OilLevel, EvInfo and
 * BatteryEntity objects are flattened into 35 columns on write and rebuilt on read. Four statement
 * adapters built in the constructor hold the write SQL and the binding logic, and the public write
 * methods run them inside a blocking transaction. Reads either return a LiveData that re-runs
 * whenever vehicle_info changes, or block and return the first matching row. A shared Converters
 * instance turns lists, schedules and model objects to and from text or integers.
 */
package com.zaldetra.global.myuconnect.data.local;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.fca.myconnect.utils.BatteryStateOfChargeStatus;
import com.zaldetra.global.myuconnect.model.ChargePowerPreference;
import com.zaldetra.global.myuconnect.model.EvScheduleModel;
import com.zaldetra.global.myuconnect.model.IgnitionStatus;
import com.zaldetra.global.myuconnect.model.PHEVChargeScheduleAdditionalInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements the abstract VehicleInfoDao against vehicle_info. Every operation goes through __db,
 * and the write SQL lives in adapters created once in the constructor, so each call only binds
 * values and runs the statement.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VehicleInfoDao_Impl extends VehicleInfoDao {
  // Database that every query and write runs against; its invalidation tracker also drives the
  // LiveData returned by getAll and getByVin.
  public final RoomDatabase __db;

  // Adapter behind both insert overloads, built on INSERT OR REPLACE, so writing a report whose
  // row conflicts with a stored one overwrites that row instead of failing.
  public final EntityInsertAdapter<VehicleInfoReport> __insertAdapterOfVehicleInfoReport;

  // Second insert adapter with identical binding but INSERT OR IGNORE; only insertIgnore uses it,
  // and a conflicting row leaves the stored data untouched.
  public final EntityInsertAdapter<VehicleInfoReport> __insertAdapterOfVehicleInfoReport_1;

  // Adapter for delete; it matches rows by vin only, so every other field of the passed report is
  // ignored.
  public final EntityDeleteOrUpdateAdapter<VehicleInfoReport> __deleteAdapterOfVehicleInfoReport;

  // Adapter for update; it rewrites all 35 columns of the rows whose vin equals the report's vin.
  public final EntityDeleteOrUpdateAdapter<VehicleInfoReport> __updateAdapterOfVehicleInfoReport;

  // Single Converters instance created with the DAO and shared by all adapters and queries. Each
  // column that holds a nested object is written with one of its methods and read back with the
  // matching reverse method, so the two directions must stay paired.
  public final Converters __converters = new Converters();

  // Builds the four adapters without touching the database; SQL is prepared only when a public
  // method runs. The three 35-column bind methods repeat one mapping, so a column that is added,
  // removed or moved must change the SQL strings, all three bind methods and the column lookups in
  // the three read methods together.
  public VehicleInfoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Replace-on-conflict insert adapter: createQuery supplies the SQL, and bind fills its 35
    // placeholders from one report in the order the column list names them.
    this.__insertAdapterOfVehicleInfoReport = new EntityInsertAdapter<VehicleInfoReport>() {
      @Override
      @NonNull
      public String createQuery() {
        // INSERT OR REPLACE makes SQLite delete any existing row that violates a uniqueness
        // constraint before inserting, so the new report wins. Placeholder n receives column n of
        // the list: vin is 1, wrapper_timestamp is 2, the VehicleInfo group is 3 to 16 and the
        // EvInfo group is 17 to 35. The column at position 9 is spelled with a trailing space
        // inside the backticks, and every use must keep that exact spelling.
        return "INSERT OR REPLACE INTO `vehicle_info` (`vin`,`wrapper_timestamp`,`timestamp`,`tyrePressure`,`fuel`,`odometer`,`tripsInfo`,`distanceToService`,`isTPMSVehicle `,`wheelCount`,`days_to_service`,`batteryStatus`,`batteryStateOfCharge`,`value`,`unit`,`oilLevel`,`phev_timestamp`,`chargeSchedules`,`schedules`,`chargeSchedulesV3`,`chargeSchedulesV4`,`ignitionStatus`,`chargePowerPreference`,`chargeScheduleAdditionalInfo`,`phev_batterystateOfCharge`,`phev_batteryplugInStatus`,`phev_batterychargingStatus`,`phev_batterytotalRange`,`phev_batterychargingLevel`,`phev_batterytimeToFullyChargeL1`,`phev_batterytimeToFullyChargeL2`,`phev_batterygasRange`,`phev_batterytimeToFullyChargeL3`,`phev_batterydistance_to_emptyvalue`,`phev_batterydistance_to_emptyunit`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Flattens one report into the statement. Each nullable value is checked first: null becomes
      // bindNull, otherwise bindText or bindLong at the fixed position. A nested object that is
      // null binds NULL across all of its columns, so no position keeps a value left from an
      // earlier binding of the same statement.
      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          @NonNull final VehicleInfoReport entity) {
        // Position 1 is vin, the value delete, update and the vin queries match on. A null vin is
        // stored as NULL, and such a row can never be found by those methods, because vin = NULL
        // is never true in SQL.
        if (entity.getVin() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getVin());
        }
        // The report's own timestamp goes to wrapper_timestamp, which is separate from the
        // VehicleInfo timestamp at position 3 and the EvInfo timestamp at position 17.
        if (entity.getTimestamp() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getTimestamp());
        }
        // Positions 3 to 16 hold the embedded VehicleInfo: its timestamp, five converted text
        // columns, the TPMS flag, wheel count, days to service, four battery columns and the oil
        // level.
        final VehicleInfo _tmpVehicleInfo = entity.getVehicleInfo();
        if (_tmpVehicleInfo != null) {
          // Bound with no null check, matching the primitive long it is read back into. A present
          // VehicleInfo therefore always writes a non-NULL value here, and on read that alone is
          // enough to rebuild a non-null VehicleInfo.
          statement.bindLong(3, _tmpVehicleInfo.getTimestamp());
          // The converter's result alone decides what is stored: a null result binds NULL, and any
          // other result is stored as text.
          final String _tmp = __converters.tyrePressureListToString(_tmpVehicleInfo.getTyrePressure());
          if (_tmp == null) {
            statement.bindNull(4);
          } else {
            statement.bindText(4, _tmp);
          }
          // Fuel, odometer, trips and distance to service each become one text column through
          // their own converter, at positions 5 to 8, with the same null-to-NULL rule.
          final String _tmp_1 = __converters.fuelToString(_tmpVehicleInfo.getFuel());
          if (_tmp_1 == null) {
            statement.bindNull(5);
          } else {
            statement.bindText(5, _tmp_1);
          }
          final String _tmp_2 = __converters.odometerToString(_tmpVehicleInfo.getOdometer());
          if (_tmp_2 == null) {
            statement.bindNull(6);
          } else {
            statement.bindText(6, _tmp_2);
          }
          final String _tmp_3 = __converters.tripInfoToString(_tmpVehicleInfo.getTripsInfo());
          if (_tmp_3 == null) {
            statement.bindNull(7);
          } else {
            statement.bindText(7, _tmp_3);
          }
          final String _tmp_4 =
              __converters.distanceToServiceToString(_tmpVehicleInfo.getDistanceToService());
          if (_tmp_4 == null) {
            statement.bindNull(8);
          } else {
            statement.bindText(8, _tmp_4);
          }
          // The nullable Boolean stays three-valued in SQLite: null is stored as NULL, true as 1
          // and false as 0. For example, Boolean.TRUE binds 1 at position 9.
          final Integer _tmp_5;
          if (_tmpVehicleInfo.isTPMSVehicle() == null) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _tmpVehicleInfo.isTPMSVehicle() ? 1 : 0;
          }
          if (_tmp_5 == null) {
            statement.bindNull(9);
          } else {
            statement.bindLong(9, _tmp_5);
          }
          // wheelCount is an Integer widened to long for bindLong; NULL keeps an unknown count
          // apart from a count of 0.
          if (_tmpVehicleInfo.getWheelCount() == null) {
            statement.bindNull(10);
          } else {
            statement.bindLong(10, _tmpVehicleInfo.getWheelCount());
          }
          // Days to service is stored as text, not as a number, so the read side gets back exactly
          // the string that was written.
          if (_tmpVehicleInfo.getDaysToService() == null) {
            statement.bindNull(11);
          } else {
            statement.bindText(11, _tmpVehicleInfo.getDaysToService());
          }
          // BatteryInfo occupies positions 12 to 15: the status text, the state-of-charge enum
          // name, and the voltage value and unit.
          final BatteryInfo _tmpBatteryInfo = _tmpVehicleInfo.getBatteryInfo();
          if (_tmpBatteryInfo != null) {
            if (_tmpBatteryInfo.getBatteryStatus() == null) {
              statement.bindNull(12);
            } else {
              statement.bindText(12, _tmpBatteryInfo.getBatteryStatus());
            }
            // The null check has to come before the enum helper, because that helper takes a
            // @NonNull value and a switch on a null enum throws NullPointerException.
            if (_tmpBatteryInfo.getBatteryStateOfCharge() == null) {
              statement.bindNull(13);
            } else {
              // The enum is stored by constant name, so NORMAL is written as the text NORMAL;
              // renaming a constant would make rows written earlier fail to read.
              final String _tmp_6 =
                  __BatteryStateOfChargeStatus_enumToString(_tmpBatteryInfo.getBatteryStateOfCharge());
              statement.bindText(13, _tmp_6);
            }
            // Battery voltage maps to the unprefixed columns value and unit, while the EvInfo
            // distance-to-empty pair uses the phev_battery-prefixed names at 34 and 35; the two
            // pairs must not be swapped.
            final ValueUnitEntity _tmpBatteryVoltage = _tmpBatteryInfo.getBatteryVoltage();
            if (_tmpBatteryVoltage != null) {
              if (_tmpBatteryVoltage.getValue() == null) {
                statement.bindNull(14);
              } else {
                statement.bindText(14, _tmpBatteryVoltage.getValue());
              }
              if (_tmpBatteryVoltage.getUnit() == null) {
                statement.bindNull(15);
              } else {
                statement.bindText(15, _tmpBatteryVoltage.getUnit());
              }
            } else {
              // With no voltage, both of its columns are NULL, and the read side turns that back
              // into a null voltage.
              statement.bindNull(14);
              statement.bindNull(15);
            }
          } else {
            // With no BatteryInfo, all four battery columns are NULL; on read, four NULLs there
            // rebuild BatteryInfo as null.
            statement.bindNull(12);
            statement.bindNull(13);
            statement.bindNull(14);
            statement.bindNull(15);
          }
          // OilLevel has a single column, oilLevel at position 16, which holds its Integer level.
          final OilLevel _tmpOilLevel = _tmpVehicleInfo.getOilLevel();
          if (_tmpOilLevel != null) {
            if (_tmpOilLevel.getLevel() == null) {
              statement.bindNull(16);
            } else {
              statement.bindLong(16, _tmpOilLevel.getLevel());
            }
          } else {
            // A null OilLevel and an OilLevel whose level is null both store NULL here, and both
            // read back as a null OilLevel.
            statement.bindNull(16);
          }
        } else {
          // With no VehicleInfo, all 14 of its positions, 3 through 16, are bound NULL. Reading
          // treats a row where all 14 are NULL as having no VehicleInfo, so the absence survives
          // the round trip.
          statement.bindNull(3);
          statement.bindNull(4);
          statement.bindNull(5);
          statement.bindNull(6);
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
        }
        // Positions 17 to 35 hold the embedded EvInfo: its timestamp, four schedule columns,
        // ignition status, charge power preference, additional schedule info and the eleven
        // BatteryEntity columns.
        final EvInfo _tmpPhevInfo = entity.getPhevInfo();
        if (_tmpPhevInfo != null) {
          // Unlike the VehicleInfo timestamp, this one is a nullable Long and may be stored as
          // NULL.
          if (_tmpPhevInfo.getTimestamp() == null) {
            statement.bindNull(17);
          } else {
            statement.bindLong(17, _tmpPhevInfo.getTimestamp());
          }
          // Each schedule array is serialised to text by its own converter, because V1, V2 and V3
          // schedules are distinct element types.
          final String _tmp_7 = __converters.scheduleV1ToString(_tmpPhevInfo.getChargeSchedules());
          if (_tmp_7 == null) {
            statement.bindNull(18);
          } else {
            statement.bindText(18, _tmp_7);
          }
          final String _tmp_8 = __converters.scheduleV2ToString(_tmpPhevInfo.getSchedules());
          if (_tmp_8 == null) {
            statement.bindNull(19);
          } else {
            statement.bindText(19, _tmp_8);
          }
          final String _tmp_9 = __converters.scheduleV3ToString(_tmpPhevInfo.getChargeSchedulesV3());
          if (_tmp_9 == null) {
            statement.bindNull(20);
          } else {
            statement.bindText(20, _tmp_9);
          }
          // chargeSchedulesV4 holds ScheduleV3 elements and is written with scheduleV3ToString;
          // the read side also uses stringToScheduleV3 for it, and the two must stay paired.
          final String _tmp_10 = __converters.scheduleV3ToString(_tmpPhevInfo.getChargeSchedulesV4());
          if (_tmp_10 == null) {
            statement.bindNull(21);
          } else {
            statement.bindText(21, _tmp_10);
          }
          // IgnitionStatus is stored as an integer code chosen by the converter; a null code binds
          // NULL.
          final Integer _tmp_11 = __converters.fromIgnitionStatus(_tmpPhevInfo.getIgnitionStatus());
          if (_tmp_11 == null) {
            statement.bindNull(22);
          } else {
            statement.bindLong(22, _tmp_11);
          }
          // ChargePowerPreference is likewise stored as an integer code from its converter and
          // read back with toChargePowerPreference.
          final Integer _tmp_12 =
              __converters.fromChargePowerPreference(_tmpPhevInfo.getChargePowerPreference());
          if (_tmp_12 == null) {
            statement.bindNull(23);
          } else {
            statement.bindLong(23, _tmp_12);
          }
          // The additional schedule info object is stored as text and read back with
          // toPHEVChargeScheduleAdditionalInfo.
          final String _tmp_13 =
              __converters.fromPHEVChargeScheduleAdditionalInfo(_tmpPhevInfo.getChargeScheduleAdditionalInfo());
          if (_tmp_13 == null) {
            statement.bindNull(24);
          } else {
            statement.bindText(24, _tmp_13);
          }
          // BatteryEntity fills positions 25 to 35: state of charge, plug-in flag, charging
          // status, total range, charging level, three full-charge times, gas range and the
          // distance-to-empty pair.
          final BatteryEntity _tmpBattery = _tmpPhevInfo.getBattery();
          if (_tmpBattery != null) {
            if (_tmpBattery.getStateOfCharge() == null) {
              statement.bindNull(25);
            } else {
              statement.bindLong(25, _tmpBattery.getStateOfCharge());
            }
            // Plug-in status uses the same three-way encoding as the TPMS flag: NULL, 1 or 0.
            final Integer _tmp_14;
            if (_tmpBattery.getPlugInStatus() == null) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _tmpBattery.getPlugInStatus() ? 1 : 0;
            }
            if (_tmp_14 == null) {
              statement.bindNull(26);
            } else {
              statement.bindLong(26, _tmp_14);
            }
            if (_tmpBattery.getChargingStatus() == null) {
              statement.bindNull(27);
            } else {
              statement.bindText(27, _tmpBattery.getChargingStatus());
            }
            if (_tmpBattery.getTotalRange() == null) {
              statement.bindNull(28);
            } else {
              statement.bindLong(28, _tmpBattery.getTotalRange());
            }
            if (_tmpBattery.getChargingLevel() == null) {
              statement.bindNull(29);
            } else {
              statement.bindText(29, _tmpBattery.getChargingLevel());
            }
            // The three full-charge times are Integers stored as longs at 30, 31 and 33, with gas
            // range between them at 32; the order follows the column list, not the field names.
            if (_tmpBattery.getTimeToFullyChargeL1() == null) {
              statement.bindNull(30);
            } else {
              statement.bindLong(30, _tmpBattery.getTimeToFullyChargeL1());
            }
            if (_tmpBattery.getTimeToFullyChargeL2() == null) {
              statement.bindNull(31);
            } else {
              statement.bindLong(31, _tmpBattery.getTimeToFullyChargeL2());
            }
            if (_tmpBattery.getGasRange() == null) {
              statement.bindNull(32);
            } else {
              statement.bindLong(32, _tmpBattery.getGasRange());
            }
            if (_tmpBattery.getTimeToFullyChargeL3() == null) {
              statement.bindNull(33);
            } else {
              statement.bindLong(33, _tmpBattery.getTimeToFullyChargeL3());
            }
            // Distance to empty goes to the prefixed value and unit columns, 34 and 35, each of
            // which can be NULL on its own.
            final ValueUnitEntity _tmpDistanceToEmpty = _tmpBattery.getDistanceToEmpty();
            if (_tmpDistanceToEmpty != null) {
              if (_tmpDistanceToEmpty.getValue() == null) {
                statement.bindNull(34);
              } else {
                statement.bindText(34, _tmpDistanceToEmpty.getValue());
              }
              if (_tmpDistanceToEmpty.getUnit() == null) {
                statement.bindNull(35);
              } else {
                statement.bindText(35, _tmpDistanceToEmpty.getUnit());
              }
            } else {
              statement.bindNull(34);
              statement.bindNull(35);
            }
          } else {
            // With no BatteryEntity, its eleven positions are NULL; this reads back as a null
            // battery, while other EvInfo fields can still be present.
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
          }
        } else {
          // With no EvInfo, all 19 positions from 17 to 35 are NULL, and on read such a row yields
          // a null EvInfo. An EvInfo whose fields all convert to null is stored the same way, so
          // it also reads back as null.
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
        }
      }
    };
    // Ignore-on-conflict insert adapter. Its bind repeats the replace adapter's mapping position
    // for position; only the conflict clause of its SQL differs.
    this.__insertAdapterOfVehicleInfoReport_1 = new EntityInsertAdapter<VehicleInfoReport>() {
      @Override
      @NonNull
      public String createQuery() {
        // With OR IGNORE, a row that would violate a uniqueness constraint is skipped without an
        // error, and insertAndReturnId then reports -1 instead of a row id.
        return "INSERT OR IGNORE INTO `vehicle_info` (`vin`,`wrapper_timestamp`,`timestamp`,`tyrePressure`,`fuel`,`odometer`,`tripsInfo`,`distanceToService`,`isTPMSVehicle `,`wheelCount`,`days_to_service`,`batteryStatus`,`batteryStateOfCharge`,`value`,`unit`,`oilLevel`,`phev_timestamp`,`chargeSchedules`,`schedules`,`chargeSchedulesV3`,`chargeSchedulesV4`,`ignitionStatus`,`chargePowerPreference`,`chargeScheduleAdditionalInfo`,`phev_batterystateOfCharge`,`phev_batteryplugInStatus`,`phev_batterychargingStatus`,`phev_batterytotalRange`,`phev_batterychargingLevel`,`phev_batterytimeToFullyChargeL1`,`phev_batterytimeToFullyChargeL2`,`phev_batterygasRange`,`phev_batterytimeToFullyChargeL3`,`phev_batterydistance_to_emptyvalue`,`phev_batterydistance_to_emptyunit`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Same 35-position mapping as the replace adapter. A change to either bind method must also
      // be made in the other and in the update adapter, or rows written through one path will read
      // back differently from rows written through another.
      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          @NonNull final VehicleInfoReport entity) {
        // Example: a report with its vin set and both nested objects null binds the vin text at 1,
        // its wrapper timestamp or NULL at 2, and NULL at every position from 3 to 35.
        if (entity.getVin() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getVin());
        }
        if (entity.getTimestamp() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getTimestamp());
        }
        final VehicleInfo _tmpVehicleInfo = entity.getVehicleInfo();
        if (_tmpVehicleInfo != null) {
          // Example: a VehicleInfo with timestamp 1000 binds 1000 here even if every other field
          // is null, so the row still reads back with a VehicleInfo.
          statement.bindLong(3, _tmpVehicleInfo.getTimestamp());
          final String _tmp = __converters.tyrePressureListToString(_tmpVehicleInfo.getTyrePressure());
          if (_tmp == null) {
            statement.bindNull(4);
          } else {
            statement.bindText(4, _tmp);
          }
          final String _tmp_1 = __converters.fuelToString(_tmpVehicleInfo.getFuel());
          if (_tmp_1 == null) {
            statement.bindNull(5);
          } else {
            statement.bindText(5, _tmp_1);
          }
          final String _tmp_2 = __converters.odometerToString(_tmpVehicleInfo.getOdometer());
          if (_tmp_2 == null) {
            statement.bindNull(6);
          } else {
            statement.bindText(6, _tmp_2);
          }
          final String _tmp_3 = __converters.tripInfoToString(_tmpVehicleInfo.getTripsInfo());
          if (_tmp_3 == null) {
            statement.bindNull(7);
          } else {
            statement.bindText(7, _tmp_3);
          }
          final String _tmp_4 =
              __converters.distanceToServiceToString(_tmpVehicleInfo.getDistanceToService());
          if (_tmp_4 == null) {
            statement.bindNull(8);
          } else {
            statement.bindText(8, _tmp_4);
          }
          final Integer _tmp_5;
          if (_tmpVehicleInfo.isTPMSVehicle() == null) {
            _tmp_5 = null;
          } else {
            // Example: isTPMSVehicle returning Boolean.FALSE gives 0 at position 9; the read side
            // turns 0 back into false and NULL back into null.
            _tmp_5 = _tmpVehicleInfo.isTPMSVehicle() ? 1 : 0;
          }
          if (_tmp_5 == null) {
            statement.bindNull(9);
          } else {
            statement.bindLong(9, _tmp_5);
          }
          if (_tmpVehicleInfo.getWheelCount() == null) {
            statement.bindNull(10);
          } else {
            statement.bindLong(10, _tmpVehicleInfo.getWheelCount());
          }
          if (_tmpVehicleInfo.getDaysToService() == null) {
            statement.bindNull(11);
          } else {
            statement.bindText(11, _tmpVehicleInfo.getDaysToService());
          }
          final BatteryInfo _tmpBatteryInfo = _tmpVehicleInfo.getBatteryInfo();
          if (_tmpBatteryInfo != null) {
            if (_tmpBatteryInfo.getBatteryStatus() == null) {
              statement.bindNull(12);
            } else {
              statement.bindText(12, _tmpBatteryInfo.getBatteryStatus());
            }
            if (_tmpBatteryInfo.getBatteryStateOfCharge() == null) {
              statement.bindNull(13);
            } else {
              // Example: a state of charge of CRITICAL is bound as the text CRITICAL at position
              // 13.
              final String _tmp_6 =
                  __BatteryStateOfChargeStatus_enumToString(_tmpBatteryInfo.getBatteryStateOfCharge());
              statement.bindText(13, _tmp_6);
            }
            final ValueUnitEntity _tmpBatteryVoltage = _tmpBatteryInfo.getBatteryVoltage();
            if (_tmpBatteryVoltage != null) {
              if (_tmpBatteryVoltage.getValue() == null) {
                statement.bindNull(14);
              } else {
                statement.bindText(14, _tmpBatteryVoltage.getValue());
              }
              if (_tmpBatteryVoltage.getUnit() == null) {
                statement.bindNull(15);
              } else {
                statement.bindText(15, _tmpBatteryVoltage.getUnit());
              }
            } else {
              statement.bindNull(14);
              statement.bindNull(15);
            }
          } else {
            statement.bindNull(12);
            statement.bindNull(13);
            statement.bindNull(14);
            statement.bindNull(15);
          }
          final OilLevel _tmpOilLevel = _tmpVehicleInfo.getOilLevel();
          if (_tmpOilLevel != null) {
            if (_tmpOilLevel.getLevel() == null) {
              statement.bindNull(16);
            } else {
              // Example: an oil level of 75 binds 75 at position 16, and the read side casts it
              // back to int.
              statement.bindLong(16, _tmpOilLevel.getLevel());
            }
          } else {
            statement.bindNull(16);
          }
        } else {
          statement.bindNull(3);
          statement.bindNull(4);
          statement.bindNull(5);
          statement.bindNull(6);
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
        }
        final EvInfo _tmpPhevInfo = entity.getPhevInfo();
        if (_tmpPhevInfo != null) {
          if (_tmpPhevInfo.getTimestamp() == null) {
            statement.bindNull(17);
          } else {
            statement.bindLong(17, _tmpPhevInfo.getTimestamp());
          }
          final String _tmp_7 = __converters.scheduleV1ToString(_tmpPhevInfo.getChargeSchedules());
          if (_tmp_7 == null) {
            statement.bindNull(18);
          } else {
            statement.bindText(18, _tmp_7);
          }
          final String _tmp_8 = __converters.scheduleV2ToString(_tmpPhevInfo.getSchedules());
          if (_tmp_8 == null) {
            statement.bindNull(19);
          } else {
            statement.bindText(19, _tmp_8);
          }
          final String _tmp_9 = __converters.scheduleV3ToString(_tmpPhevInfo.getChargeSchedulesV3());
          if (_tmp_9 == null) {
            statement.bindNull(20);
          } else {
            statement.bindText(20, _tmp_9);
          }
          final String _tmp_10 = __converters.scheduleV3ToString(_tmpPhevInfo.getChargeSchedulesV4());
          if (_tmp_10 == null) {
            statement.bindNull(21);
          } else {
            statement.bindText(21, _tmp_10);
          }
          final Integer _tmp_11 = __converters.fromIgnitionStatus(_tmpPhevInfo.getIgnitionStatus());
          if (_tmp_11 == null) {
            statement.bindNull(22);
          } else {
            statement.bindLong(22, _tmp_11);
          }
          final Integer _tmp_12 =
              __converters.fromChargePowerPreference(_tmpPhevInfo.getChargePowerPreference());
          if (_tmp_12 == null) {
            statement.bindNull(23);
          } else {
            statement.bindLong(23, _tmp_12);
          }
          final String _tmp_13 =
              __converters.fromPHEVChargeScheduleAdditionalInfo(_tmpPhevInfo.getChargeScheduleAdditionalInfo());
          if (_tmp_13 == null) {
            statement.bindNull(24);
          } else {
            statement.bindText(24, _tmp_13);
          }
          final BatteryEntity _tmpBattery = _tmpPhevInfo.getBattery();
          if (_tmpBattery != null) {
            if (_tmpBattery.getStateOfCharge() == null) {
              statement.bindNull(25);
            } else {
              statement.bindLong(25, _tmpBattery.getStateOfCharge());
            }
            final Integer _tmp_14;
            if (_tmpBattery.getPlugInStatus() == null) {
              _tmp_14 = null;
            } else {
              // Example: a plug-in status of true binds 1 at position 26, while a null status
              // binds NULL rather than 0, so null is never confused with false.
              _tmp_14 = _tmpBattery.getPlugInStatus() ? 1 : 0;
            }
            if (_tmp_14 == null) {
              statement.bindNull(26);
            } else {
              statement.bindLong(26, _tmp_14);
            }
            if (_tmpBattery.getChargingStatus() == null) {
              statement.bindNull(27);
            } else {
              statement.bindText(27, _tmpBattery.getChargingStatus());
            }
            if (_tmpBattery.getTotalRange() == null) {
              statement.bindNull(28);
            } else {
              statement.bindLong(28, _tmpBattery.getTotalRange());
            }
            if (_tmpBattery.getChargingLevel() == null) {
              statement.bindNull(29);
            } else {
              statement.bindText(29, _tmpBattery.getChargingLevel());
            }
            if (_tmpBattery.getTimeToFullyChargeL1() == null) {
              statement.bindNull(30);
            } else {
              statement.bindLong(30, _tmpBattery.getTimeToFullyChargeL1());
            }
            if (_tmpBattery.getTimeToFullyChargeL2() == null) {
              statement.bindNull(31);
            } else {
              statement.bindLong(31, _tmpBattery.getTimeToFullyChargeL2());
            }
            if (_tmpBattery.getGasRange() == null) {
              statement.bindNull(32);
            } else {
              statement.bindLong(32, _tmpBattery.getGasRange());
            }
            if (_tmpBattery.getTimeToFullyChargeL3() == null) {
              statement.bindNull(33);
            } else {
              statement.bindLong(33, _tmpBattery.getTimeToFullyChargeL3());
            }
            // Example: a distance to empty with a value and a null unit binds the value text at 34
            // and NULL at 35; on read the pair is rebuilt because one of its columns is non-NULL.
            final ValueUnitEntity _tmpDistanceToEmpty = _tmpBattery.getDistanceToEmpty();
            if (_tmpDistanceToEmpty != null) {
              if (_tmpDistanceToEmpty.getValue() == null) {
                statement.bindNull(34);
              } else {
                statement.bindText(34, _tmpDistanceToEmpty.getValue());
              }
              if (_tmpDistanceToEmpty.getUnit() == null) {
                statement.bindNull(35);
              } else {
                statement.bindText(35, _tmpDistanceToEmpty.getUnit());
              }
            } else {
              statement.bindNull(34);
              statement.bindNull(35);
            }
          } else {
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
          }
        } else {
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
        }
      }
    };
    // Delete adapter. It binds only the report's vin, so any report object that carries the right
    // vin identifies the rows to remove.
    this.__deleteAdapterOfVehicleInfoReport = new EntityDeleteOrUpdateAdapter<VehicleInfoReport>() {
      @Override
      @NonNull
      public String createQuery() {
        // Every row whose vin equals the bound value is deleted; a NULL vin matches no row,
        // because a comparison with NULL is never true.
        return "DELETE FROM `vehicle_info` WHERE `vin` = ?";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          @NonNull final VehicleInfoReport entity) {
        if (entity.getVin() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getVin());
        }
      }
    };
    // Update adapter with 36 placeholders: 35 for the SET list, in the same order as the insert
    // column list, and a 36th for the WHERE vin match.
    this.__updateAdapterOfVehicleInfoReport = new EntityDeleteOrUpdateAdapter<VehicleInfoReport>() {
      @Override
      @NonNull
      public String createQuery() {
        // With OR ABORT, a constraint violation undoes this statement's changes and raises an
        // error that reaches the caller of update. vin is in the SET list too, but it receives the
        // same value as the WHERE clause, so the matched row keeps its vin.
        return "UPDATE OR ABORT `vehicle_info` SET `vin` = ?,`wrapper_timestamp` = ?,`timestamp` = ?,`tyrePressure` = ?,`fuel` = ?,`odometer` = ?,`tripsInfo` = ?,`distanceToService` = ?,`isTPMSVehicle ` = ?,`wheelCount` = ?,`days_to_service` = ?,`batteryStatus` = ?,`batteryStateOfCharge` = ?,`value` = ?,`unit` = ?,`oilLevel` = ?,`phev_timestamp` = ?,`chargeSchedules` = ?,`schedules` = ?,`chargeSchedulesV3` = ?,`chargeSchedulesV4` = ?,`ignitionStatus` = ?,`chargePowerPreference` = ?,`chargeScheduleAdditionalInfo` = ?,`phev_batterystateOfCharge` = ?,`phev_batteryplugInStatus` = ?,`phev_batterychargingStatus` = ?,`phev_batterytotalRange` = ?,`phev_batterychargingLevel` = ?,`phev_batterytimeToFullyChargeL1` = ?,`phev_batterytimeToFullyChargeL2` = ?,`phev_batterygasRange` = ?,`phev_batterytimeToFullyChargeL3` = ?,`phev_batterydistance_to_emptyvalue` = ?,`phev_batterydistance_to_emptyunit` = ? WHERE `vin` = ?";
      }

      // Positions 1 to 35 repeat the insert mapping exactly; only position 36 is new.
      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          @NonNull final VehicleInfoReport entity) {
        // SET vin receives the same report vin that position 36 uses to find the row.
        if (entity.getVin() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getVin());
        }
        if (entity.getTimestamp() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getTimestamp());
        }
        final VehicleInfo _tmpVehicleInfo = entity.getVehicleInfo();
        if (_tmpVehicleInfo != null) {
          statement.bindLong(3, _tmpVehicleInfo.getTimestamp());
          final String _tmp = __converters.tyrePressureListToString(_tmpVehicleInfo.getTyrePressure());
          if (_tmp == null) {
            statement.bindNull(4);
          } else {
            statement.bindText(4, _tmp);
          }
          final String _tmp_1 = __converters.fuelToString(_tmpVehicleInfo.getFuel());
          if (_tmp_1 == null) {
            statement.bindNull(5);
          } else {
            statement.bindText(5, _tmp_1);
          }
          final String _tmp_2 = __converters.odometerToString(_tmpVehicleInfo.getOdometer());
          if (_tmp_2 == null) {
            statement.bindNull(6);
          } else {
            statement.bindText(6, _tmp_2);
          }
          final String _tmp_3 = __converters.tripInfoToString(_tmpVehicleInfo.getTripsInfo());
          if (_tmp_3 == null) {
            statement.bindNull(7);
          } else {
            statement.bindText(7, _tmp_3);
          }
          final String _tmp_4 =
              __converters.distanceToServiceToString(_tmpVehicleInfo.getDistanceToService());
          if (_tmp_4 == null) {
            statement.bindNull(8);
          } else {
            statement.bindText(8, _tmp_4);
          }
          final Integer _tmp_5;
          if (_tmpVehicleInfo.isTPMSVehicle() == null) {
            _tmp_5 = null;
          } else {
            // Example: a null isTPMSVehicle binds NULL at position 9 and overwrites any 0 or 1
            // stored before; update writes every column and never keeps old values.
            _tmp_5 = _tmpVehicleInfo.isTPMSVehicle() ? 1 : 0;
          }
          if (_tmp_5 == null) {
            statement.bindNull(9);
          } else {
            statement.bindLong(9, _tmp_5);
          }
          if (_tmpVehicleInfo.getWheelCount() == null) {
            statement.bindNull(10);
          } else {
            statement.bindLong(10, _tmpVehicleInfo.getWheelCount());
          }
          if (_tmpVehicleInfo.getDaysToService() == null) {
            statement.bindNull(11);
          } else {
            statement.bindText(11, _tmpVehicleInfo.getDaysToService());
          }
          final BatteryInfo _tmpBatteryInfo = _tmpVehicleInfo.getBatteryInfo();
          if (_tmpBatteryInfo != null) {
            if (_tmpBatteryInfo.getBatteryStatus() == null) {
              statement.bindNull(12);
            } else {
              statement.bindText(12, _tmpBatteryInfo.getBatteryStatus());
            }
            if (_tmpBatteryInfo.getBatteryStateOfCharge() == null) {
              statement.bindNull(13);
            } else {
              // Example: NORMAL becomes the text NORMAL at position 13; the read helper accepts
              // only the three exact upper-case names.
              final String _tmp_6 =
                  __BatteryStateOfChargeStatus_enumToString(_tmpBatteryInfo.getBatteryStateOfCharge());
              statement.bindText(13, _tmp_6);
            }
            final ValueUnitEntity _tmpBatteryVoltage = _tmpBatteryInfo.getBatteryVoltage();
            if (_tmpBatteryVoltage != null) {
              if (_tmpBatteryVoltage.getValue() == null) {
                statement.bindNull(14);
              } else {
                statement.bindText(14, _tmpBatteryVoltage.getValue());
              }
              if (_tmpBatteryVoltage.getUnit() == null) {
                statement.bindNull(15);
              } else {
                statement.bindText(15, _tmpBatteryVoltage.getUnit());
              }
            } else {
              statement.bindNull(14);
              statement.bindNull(15);
            }
          } else {
            statement.bindNull(12);
            statement.bindNull(13);
            statement.bindNull(14);
            statement.bindNull(15);
          }
          final OilLevel _tmpOilLevel = _tmpVehicleInfo.getOilLevel();
          if (_tmpOilLevel != null) {
            if (_tmpOilLevel.getLevel() == null) {
              statement.bindNull(16);
            } else {
              statement.bindLong(16, _tmpOilLevel.getLevel());
            }
          } else {
            statement.bindNull(16);
          }
        } else {
          // Updating with a null VehicleInfo clears all 14 of its stored columns, so a report
          // carrying only EvInfo erases earlier VehicleInfo data.
          statement.bindNull(3);
          statement.bindNull(4);
          statement.bindNull(5);
          statement.bindNull(6);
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
        }
        final EvInfo _tmpPhevInfo = entity.getPhevInfo();
        if (_tmpPhevInfo != null) {
          if (_tmpPhevInfo.getTimestamp() == null) {
            statement.bindNull(17);
          } else {
            statement.bindLong(17, _tmpPhevInfo.getTimestamp());
          }
          final String _tmp_7 = __converters.scheduleV1ToString(_tmpPhevInfo.getChargeSchedules());
          if (_tmp_7 == null) {
            statement.bindNull(18);
          } else {
            statement.bindText(18, _tmp_7);
          }
          final String _tmp_8 = __converters.scheduleV2ToString(_tmpPhevInfo.getSchedules());
          if (_tmp_8 == null) {
            statement.bindNull(19);
          } else {
            statement.bindText(19, _tmp_8);
          }
          final String _tmp_9 = __converters.scheduleV3ToString(_tmpPhevInfo.getChargeSchedulesV3());
          if (_tmp_9 == null) {
            statement.bindNull(20);
          } else {
            statement.bindText(20, _tmp_9);
          }
          final String _tmp_10 = __converters.scheduleV3ToString(_tmpPhevInfo.getChargeSchedulesV4());
          if (_tmp_10 == null) {
            statement.bindNull(21);
          } else {
            statement.bindText(21, _tmp_10);
          }
          final Integer _tmp_11 = __converters.fromIgnitionStatus(_tmpPhevInfo.getIgnitionStatus());
          if (_tmp_11 == null) {
            statement.bindNull(22);
          } else {
            statement.bindLong(22, _tmp_11);
          }
          final Integer _tmp_12 =
              __converters.fromChargePowerPreference(_tmpPhevInfo.getChargePowerPreference());
          if (_tmp_12 == null) {
            statement.bindNull(23);
          } else {
            statement.bindLong(23, _tmp_12);
          }
          final String _tmp_13 =
              __converters.fromPHEVChargeScheduleAdditionalInfo(_tmpPhevInfo.getChargeScheduleAdditionalInfo());
          if (_tmp_13 == null) {
            statement.bindNull(24);
          } else {
            statement.bindText(24, _tmp_13);
          }
          final BatteryEntity _tmpBattery = _tmpPhevInfo.getBattery();
          if (_tmpBattery != null) {
            if (_tmpBattery.getStateOfCharge() == null) {
              statement.bindNull(25);
            } else {
              statement.bindLong(25, _tmpBattery.getStateOfCharge());
            }
            final Integer _tmp_14;
            if (_tmpBattery.getPlugInStatus() == null) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _tmpBattery.getPlugInStatus() ? 1 : 0;
            }
            if (_tmp_14 == null) {
              statement.bindNull(26);
            } else {
              statement.bindLong(26, _tmp_14);
            }
            if (_tmpBattery.getChargingStatus() == null) {
              statement.bindNull(27);
            } else {
              statement.bindText(27, _tmpBattery.getChargingStatus());
            }
            if (_tmpBattery.getTotalRange() == null) {
              statement.bindNull(28);
            } else {
              statement.bindLong(28, _tmpBattery.getTotalRange());
            }
            if (_tmpBattery.getChargingLevel() == null) {
              statement.bindNull(29);
            } else {
              statement.bindText(29, _tmpBattery.getChargingLevel());
            }
            if (_tmpBattery.getTimeToFullyChargeL1() == null) {
              statement.bindNull(30);
            } else {
              statement.bindLong(30, _tmpBattery.getTimeToFullyChargeL1());
            }
            if (_tmpBattery.getTimeToFullyChargeL2() == null) {
              statement.bindNull(31);
            } else {
              statement.bindLong(31, _tmpBattery.getTimeToFullyChargeL2());
            }
            if (_tmpBattery.getGasRange() == null) {
              statement.bindNull(32);
            } else {
              statement.bindLong(32, _tmpBattery.getGasRange());
            }
            if (_tmpBattery.getTimeToFullyChargeL3() == null) {
              statement.bindNull(33);
            } else {
              statement.bindLong(33, _tmpBattery.getTimeToFullyChargeL3());
            }
            final ValueUnitEntity _tmpDistanceToEmpty = _tmpBattery.getDistanceToEmpty();
            if (_tmpDistanceToEmpty != null) {
              if (_tmpDistanceToEmpty.getValue() == null) {
                statement.bindNull(34);
              } else {
                statement.bindText(34, _tmpDistanceToEmpty.getValue());
              }
              if (_tmpDistanceToEmpty.getUnit() == null) {
                statement.bindNull(35);
              } else {
                statement.bindText(35, _tmpDistanceToEmpty.getUnit());
              }
            } else {
              statement.bindNull(34);
              statement.bindNull(35);
            }
          } else {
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
          }
        } else {
          // Likewise, a null EvInfo clears positions 17 to 35 of the matched row.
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
        }
        // Position 36 feeds WHERE vin = ?. When no stored row has this vin, or the vin is null,
        // the statement changes nothing and raises no error.
        if (entity.getVin() == null) {
          statement.bindNull(36);
        } else {
          statement.bindText(36, entity.getVin());
        }
      }
    };
  }

  // Blocks the caller until the write finishes. performBlocking runs the lambda on a writable
  // connection (the false argument means not read-only) inside a transaction (true); the lambda
  // returns null because there is no result to hand back.
  @Override
  public void insert(final VehicleInfoReport obj) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfVehicleInfoReport.insert(_connection, obj);
      return null;
    });
  }

  // Inserts every element inside one transaction, so an exception on any element rolls back the
  // elements already written; an empty list writes nothing.
  @Override
  public void insert(final List<? extends VehicleInfoReport> obj) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfVehicleInfoReport.insert(_connection, obj);
      return null;
    });
  }

  // Returns the new row id from the ignore adapter, or -1 when a conflict caused the insert to be
  // skipped, which lets callers tell whether a matching report was already stored.
  @Override
  public long insertIgnore(final VehicleInfoReport vehicleInfo) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfVehicleInfoReport_1.insertAndReturnId(_connection, vehicleInfo);
    });
  }

  // Removes the rows with obj's vin inside a transaction. The affected-row count returned by
  // handle is dropped, so a vin that matches nothing is not reported.
  @Override
  public void delete(final VehicleInfoReport obj) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfVehicleInfoReport.handle(_connection, obj);
      return null;
    });
  }

  // Rewrites the rows with obj's vin. As with delete, the changed-row count is discarded, so
  // updating a report that was never inserted silently does nothing.
  @Override
  public void update(final VehicleInfoReport obj) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfVehicleInfoReport.handle(_connection, obj);
      return null;
    });
  }

  // Returns every stored report as LiveData. The query runs when the LiveData is observed and runs
  // again whenever a write invalidates vehicle_info.
  @Override
  public LiveData<List<VehicleInfoReport>> getAll() {
    final String _sql = "SELECT * FROM vehicle_info";
    // The table array names what to watch, and false means the query is not wrapped in a
    // transaction; the lambda receives a connection and must return the complete list on every
    // run.
    return __db.getInvalidationTracker().createLiveData(new String[] {"vehicle_info"}, false, (_connection) -> {
      // The statement is prepared anew on every run and closed in the finally block, so a
      // conversion error while reading still releases it.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name once per run, before stepping any row;
        // getColumnIndexOrThrow fails the query if the result lacks an expected column, as happens
        // when the table schema does not match these names.
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wrapper_timestamp");
        final int _columnIndexOfTimestamp_1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfTyrePressure = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tyrePressure");
        final int _columnIndexOfFuel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fuel");
        final int _columnIndexOfOdometer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "odometer");
        final int _columnIndexOfTripsInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tripsInfo");
        final int _columnIndexOfDistanceToService = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distanceToService");
        // The looked-up name includes a trailing space, matching the column as written in the
        // insert and update SQL; trimming it in one place would break the lookup.
        final int _columnIndexOfIsTPMSVehicle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isTPMSVehicle ");
        final int _columnIndexOfWheelCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wheelCount");
        final int _columnIndexOfDaysToService = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "days_to_service");
        final int _columnIndexOfBatteryStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "batteryStatus");
        final int _columnIndexOfBatteryStateOfCharge = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "batteryStateOfCharge");
        final int _columnIndexOfValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value");
        final int _columnIndexOfUnit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unit");
        // The oilLevel column feeds OilLevel's level field, hence the index name.
        final int _columnIndexOfLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "oilLevel");
        final int _columnIndexOfTimestamp_2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phev_timestamp");
        final int _columnIndexOfChargeSchedules = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chargeSchedules");
        final int _columnIndexOfSchedules = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "schedules");
        final int _columnIndexOfChargeSchedulesV3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chargeSchedulesV3");
        final int _columnIndexOfChargeSchedulesV4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chargeSchedulesV4");
        final int _columnIndexOfIgnitionStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ignitionStatus");
        final int _columnIndexOfChargePowerPreference = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chargePowerPreference");
        final int _columnIndexOfChargeScheduleAdditionalInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chargeScheduleAdditionalInfo");
        final int _columnIndexOfStateOfCharge = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phev_batterystateOfCharge");
        final int _columnIndexOfPlugInStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phev_batteryplugInStatus");
        final int _columnIndexOfChargingStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phev_batterychargingStatus");
        final int _columnIndexOfTotalRange = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phev_batterytotalRange");
        final int _columnIndexOfChargingLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phev_batterychargingLevel");
        final int _columnIndexOfTimeToFullyChargeL1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phev_batterytimeToFullyChargeL1");
        final int _columnIndexOfTimeToFullyChargeL2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phev_batterytimeToFullyChargeL2");
        final int _columnIndexOfGasRange = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phev_batterygasRange");
        final int _columnIndexOfTimeToFullyChargeL3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phev_batterytimeToFullyChargeL3");
        final int _columnIndexOfValue_1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phev_batterydistance_to_emptyvalue");
        final int _columnIndexOfUnit_1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phev_batterydistance_to_emptyunit");
        // An empty table yields an empty list, never null.
        final List<VehicleInfoReport> _result = new ArrayList<VehicleInfoReport>();
        // Each step moves to the next row, and the loop builds one VehicleInfoReport per row in
        // the order SQLite returns them, which is unspecified without ORDER BY.
        while (_stmt.step()) {
          final VehicleInfoReport _item;
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          // wrapper_timestamp is read as a nullable Long, so a NULL stays null instead of becoming
          // 0.
          final Long _tmpTimestamp;
          if (_stmt.isNull(_columnIndexOfTimestamp)) {
            _tmpTimestamp = null;
          } else {
            _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          }
          final VehicleInfo _tmpVehicleInfo;
          // VehicleInfo is rebuilt only if at least one of its 14 columns is non-NULL; all NULL
          // means the report had no VehicleInfo. Example: a row with only oilLevel set still
          // yields a VehicleInfo, holding an OilLevel and with every other field null or converted
          // from null.
          if (_stmt.isNull(_columnIndexOfTimestamp_1) && _stmt.isNull(_columnIndexOfTyrePressure) && _stmt.isNull(_columnIndexOfFuel) && _stmt.isNull(_columnIndexOfOdometer) && _stmt.isNull(_columnIndexOfTripsInfo) && _stmt.isNull(_columnIndexOfDistanceToService) && _stmt.isNull(_columnIndexOfIsTPMSVehicle) && _stmt.isNull(_columnIndexOfWheelCount) && _stmt.isNull(_columnIndexOfDaysToService) && _stmt.isNull(_columnIndexOfBatteryStatus) && _stmt.isNull(_columnIndexOfBatteryStateOfCharge) && _stmt.isNull(_columnIndexOfValue) && _stmt.isNull(_columnIndexOfUnit) && _stmt.isNull(_columnIndexOfLevel)) {
            _tmpVehicleInfo = null;
          } else {
            final long _tmpVehicleInfoTimestamp;
            // Read into a primitive long with no null check, matching the write side, which always
            // binds a value here when VehicleInfo is present.
            _tmpVehicleInfoTimestamp = _stmt.getLong(_columnIndexOfTimestamp_1);
            final ArrayList<TyrePressure> _tmpVehicleInfoTyrePressure;
            final String _tmp;
            if (_stmt.isNull(_columnIndexOfTyrePressure)) {
              _tmp = null;
            } else {
              _tmp = _stmt.getText(_columnIndexOfTyrePressure);
            }
            // The converter receives null when the column is NULL and decides what list, if any,
            // to return.
            _tmpVehicleInfoTyrePressure = __converters.stringToTyrePressureList(_tmp);
            final Fuel _tmpVehicleInfoFuel;
            final String _tmp_2;
            if (_stmt.isNull(_columnIndexOfFuel)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _stmt.getText(_columnIndexOfFuel);
            }
            _tmpVehicleInfoFuel = __converters.stringToFuel(_tmp_2);
            final Odometer _tmpVehicleInfoOdometer;
            final String _tmp_3;
            if (_stmt.isNull(_columnIndexOfOdometer)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _stmt.getText(_columnIndexOfOdometer);
            }
            _tmpVehicleInfoOdometer = __converters.stringToOdometer(_tmp_3);
            final TripInfo _tmpVehicleInfoTripsInfo;
            final String _tmp_4;
            if (_stmt.isNull(_columnIndexOfTripsInfo)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _stmt.getText(_columnIndexOfTripsInfo);
            }
            _tmpVehicleInfoTripsInfo = __converters.stringToTripInfo(_tmp_4);
            final DistanceToService _tmpVehicleInfoDistanceToService;
            final String _tmp_5;
            if (_stmt.isNull(_columnIndexOfDistanceToService)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _stmt.getText(_columnIndexOfDistanceToService);
            }
            _tmpVehicleInfoDistanceToService = __converters.stringToDistanceToService(_tmp_5);
            final Boolean _tmpVehicleInfoTPMSVehicle;
            final Integer _tmp_6;
            if (_stmt.isNull(_columnIndexOfIsTPMSVehicle)) {
              _tmp_6 = null;
            } else {
              // SQLite integers come back as long and are narrowed to int, and Java keeps only the
              // low 32 bits, so a stored 4294967297 would read as 1. The same cast is used for
              // every Integer column below.
              _tmp_6 = (int) (_stmt.getLong(_columnIndexOfIsTPMSVehicle));
            }
            // Any non-zero stored value becomes true: 1 and 2 both read as true, 0 reads as false
            // and NULL as null.
            _tmpVehicleInfoTPMSVehicle = _tmp_6 == null ? null : _tmp_6 != 0;
            final Integer _tmpVehicleInfoWheelCount;
            if (_stmt.isNull(_columnIndexOfWheelCount)) {
              _tmpVehicleInfoWheelCount = null;
            } else {
              _tmpVehicleInfoWheelCount = (int) (_stmt.getLong(_columnIndexOfWheelCount));
            }
            final String _tmpVehicleInfoDaysToService;
            if (_stmt.isNull(_columnIndexOfDaysToService)) {
              _tmpVehicleInfoDaysToService = null;
            } else {
              _tmpVehicleInfoDaysToService = _stmt.getText(_columnIndexOfDaysToService);
            }
            final BatteryInfo _tmpVehicleInfoBatteryInfo;
            // BatteryInfo is null only when all four of its columns are NULL; a single non-NULL
            // column is enough to build it, with the other fields null.
            if (_stmt.isNull(_columnIndexOfBatteryStatus) && _stmt.isNull(_columnIndexOfBatteryStateOfCharge) && _stmt.isNull(_columnIndexOfValue) && _stmt.isNull(_columnIndexOfUnit)) {
              _tmpVehicleInfoBatteryInfo = null;
            } else {
              final String _tmpBatteryStatus;
              if (_stmt.isNull(_columnIndexOfBatteryStatus)) {
                _tmpBatteryStatus = null;
              } else {
                _tmpBatteryStatus = _stmt.getText(_columnIndexOfBatteryStatus);
              }
              final BatteryStateOfChargeStatus _tmpBatteryStateOfCharge;
              if (_stmt.isNull(_columnIndexOfBatteryStateOfCharge)) {
                _tmpBatteryStateOfCharge = null;
              } else {
                // Converts the stored name back with the helper at the end of the class. Text that
                // is not exactly NORMAL, LOW or CRITICAL throws IllegalArgumentException and
                // aborts the whole query run.
                _tmpBatteryStateOfCharge = __BatteryStateOfChargeStatus_stringToEnum(_stmt.getText(_columnIndexOfBatteryStateOfCharge));
              }
              final ValueUnitEntity _tmpBatteryVoltage;
              // Voltage is rebuilt as a ValueUnitEntity if either value or unit is non-NULL, and
              // is null otherwise.
              if (_stmt.isNull(_columnIndexOfValue) && _stmt.isNull(_columnIndexOfUnit)) {
                _tmpBatteryVoltage = null;
              } else {
                final String _tmpValue;
                if (_stmt.isNull(_columnIndexOfValue)) {
                  _tmpValue = null;
                } else {
                  _tmpValue = _stmt.getText(_columnIndexOfValue);
                }
                final String _tmpUnit;
                if (_stmt.isNull(_columnIndexOfUnit)) {
                  _tmpUnit = null;
                } else {
                  _tmpUnit = _stmt.getText(_columnIndexOfUnit);
                }
                _tmpBatteryVoltage = new ValueUnitEntity(_tmpValue,_tmpUnit);
              }
              _tmpVehicleInfoBatteryInfo = new BatteryInfo(_tmpBatteryStatus,_tmpBatteryStateOfCharge,_tmpBatteryVoltage);
            }
            final OilLevel _tmpVehicleInfoOilLevel;
            // OilLevel exists only when its single column is non-NULL, so an OilLevel with a null
            // level does not survive a round trip: it reads back as null.
            if (!(_stmt.isNull(_columnIndexOfLevel))) {
              final Integer _tmpLevel;
              if (_stmt.isNull(_columnIndexOfLevel)) {
                _tmpLevel = null;
              } else {
                _tmpLevel = (int) (_stmt.getLong(_columnIndexOfLevel));
              }
              _tmpVehicleInfoOilLevel = new OilLevel(_tmpLevel);
            } else {
              _tmpVehicleInfoOilLevel = null;
            }
            // VehicleInfo's constructor order differs from the column order: battery info and oil
            // level come before wheel count and days to service, so the arguments must follow the
            // constructor, not the SQL.
            _tmpVehicleInfo = new VehicleInfo(_tmpVehicleInfoTimestamp,_tmpVehicleInfoTyrePressure,_tmpVehicleInfoFuel,_tmpVehicleInfoOdometer,_tmpVehicleInfoTripsInfo,_tmpVehicleInfoDistanceToService,_tmpVehicleInfoTPMSVehicle,_tmpVehicleInfoBatteryInfo,_tmpVehicleInfoOilLevel,_tmpVehicleInfoWheelCount,_tmpVehicleInfoDaysToService);
          }
          final EvInfo _tmpPhevInfo;
          // EvInfo is rebuilt when any of its 19 columns, from phev_timestamp through the
          // distance-to-empty unit, is non-NULL.
          if (_stmt.isNull(_columnIndexOfTimestamp_2) && _stmt.isNull(_columnIndexOfChargeSchedules) && _stmt.isNull(_columnIndexOfSchedules) && _stmt.isNull(_columnIndexOfChargeSchedulesV3) && _stmt.isNull(_columnIndexOfChargeSchedulesV4) && _stmt.isNull(_columnIndexOfIgnitionStatus) && _stmt.isNull(_columnIndexOfChargePowerPreference) && _stmt.isNull(_columnIndexOfChargeScheduleAdditionalInfo) && _stmt.isNull(_columnIndexOfStateOfCharge) && _stmt.isNull(_columnIndexOfPlugInStatus) && _stmt.isNull(_columnIndexOfChargingStatus) && _stmt.isNull(_columnIndexOfTotalRange) && _stmt.isNull(_columnIndexOfChargingLevel) && _stmt.isNull(_columnIndexOfTimeToFullyChargeL1) && _stmt.isNull(_columnIndexOfTimeToFullyChargeL2) && _stmt.isNull(_columnIndexOfGasRange) && _stmt.isNull(_columnIndexOfTimeToFullyChargeL3) && _stmt.isNull(_columnIndexOfValue_1) && _stmt.isNull(_columnIndexOfUnit_1)) {
            _tmpPhevInfo = null;
          } else {
            final Long _tmpPhevInfoTimestamp;
            if (_stmt.isNull(_columnIndexOfTimestamp_2)) {
              _tmpPhevInfoTimestamp = null;
            } else {
              // phev_timestamp stays a nullable Long, unlike the VehicleInfo timestamp.
              _tmpPhevInfoTimestamp = _stmt.getLong(_columnIndexOfTimestamp_2);
            }
            final EvScheduleModel.ScheduleV1[] _tmpPhevInfoChargeSchedules;
            final String _tmp_7;
            if (_stmt.isNull(_columnIndexOfChargeSchedules)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _stmt.getText(_columnIndexOfChargeSchedules);
            }
            _tmpPhevInfoChargeSchedules = __converters.stringToScheduleV1(_tmp_7);
            final EvScheduleModel.ScheduleV2[] _tmpPhevInfoSchedules;
            final String _tmp_8;
            if (_stmt.isNull(_columnIndexOfSchedules)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _stmt.getText(_columnIndexOfSchedules);
            }
            _tmpPhevInfoSchedules = __converters.stringToScheduleV2(_tmp_8);
            final EvScheduleModel.ScheduleV3[] _tmpPhevInfoChargeSchedulesV3;
            final String _tmp_9;
            if (_stmt.isNull(_columnIndexOfChargeSchedulesV3)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _stmt.getText(_columnIndexOfChargeSchedulesV3);
            }
            _tmpPhevInfoChargeSchedulesV3 = __converters.stringToScheduleV3(_tmp_9);
            final EvScheduleModel.ScheduleV3[] _tmpPhevInfoChargeSchedulesV4;
            final String _tmp_10;
            if (_stmt.isNull(_columnIndexOfChargeSchedulesV4)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _stmt.getText(_columnIndexOfChargeSchedulesV4);
            }
            // The V4 column is parsed with the V3 converter, mirroring how bind wrote it.
            _tmpPhevInfoChargeSchedulesV4 = __converters.stringToScheduleV3(_tmp_10);
            final IgnitionStatus _tmpPhevInfoIgnitionStatus;
            final Integer _tmp_11;
            if (_stmt.isNull(_columnIndexOfIgnitionStatus)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = (int) (_stmt.getLong(_columnIndexOfIgnitionStatus));
            }
            // A NULL column passes null to toIgnitionStatus, which decides the result; a non-NULL
            // code is narrowed to int first.
            _tmpPhevInfoIgnitionStatus = __converters.toIgnitionStatus(_tmp_11);
            final ChargePowerPreference _tmpPhevInfoChargePowerPreference;
            final Integer _tmp_12;
            if (_stmt.isNull(_columnIndexOfChargePowerPreference)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = (int) (_stmt.getLong(_columnIndexOfChargePowerPreference));
            }
            _tmpPhevInfoChargePowerPreference = __converters.toChargePowerPreference(_tmp_12);
            final PHEVChargeScheduleAdditionalInfo _tmpPhevInfoChargeScheduleAdditionalInfo;
            final String _tmp_13;
            if (_stmt.isNull(_columnIndexOfChargeScheduleAdditionalInfo)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _stmt.getText(_columnIndexOfChargeScheduleAdditionalInfo);
            }
            _tmpPhevInfoChargeScheduleAdditionalInfo = __converters.toPHEVChargeScheduleAdditionalInfo(_tmp_13);
            final BatteryEntity _tmpPhevInfoBattery;
            // BatteryEntity is rebuilt when any of its eleven columns, positions 25 to 35 on the
            // write side, is non-NULL; it can be null while the surrounding EvInfo is not.
            if (_stmt.isNull(_columnIndexOfStateOfCharge) && _stmt.isNull(_columnIndexOfPlugInStatus) && _stmt.isNull(_columnIndexOfChargingStatus) && _stmt.isNull(_columnIndexOfTotalRange) && _stmt.isNull(_columnIndexOfChargingLevel) && _stmt.isNull(_columnIndexOfTimeToFullyChargeL1) && _stmt.isNull(_columnIndexOfTimeToFullyChargeL2) && _stmt.isNull(_columnIndexOfGasRange) && _stmt.isNull(_columnIndexOfTimeToFullyChargeL3) && _stmt.isNull(_columnIndexOfValue_1) && _stmt.isNull(_columnIndexOfUnit_1)) {
              _tmpPhevInfoBattery = null;
            } else {
              final Integer _tmpStateOfCharge;
              if (_stmt.isNull(_columnIndexOfStateOfCharge)) {
                _tmpStateOfCharge = null;
              } else {
                _tmpStateOfCharge = (int) (_stmt.getLong(_columnIndexOfStateOfCharge));
              }
              final Boolean _tmpPlugInStatus;
              final Integer _tmp_14;
              if (_stmt.isNull(_columnIndexOfPlugInStatus)) {
                _tmp_14 = null;
              } else {
                _tmp_14 = (int) (_stmt.getLong(_columnIndexOfPlugInStatus));
              }
              _tmpPlugInStatus = _tmp_14 == null ? null : _tmp_14 != 0;
              final String _tmpChargingStatus;
              if (_stmt.isNull(_columnIndexOfChargingStatus)) {
                _tmpChargingStatus = null;
              } else {
                _tmpChargingStatus = _stmt.getText(_columnIndexOfChargingStatus);
              }
              final Integer _tmpTotalRange;
              if (_stmt.isNull(_columnIndexOfTotalRange)) {
                _tmpTotalRange = null;
              } else {
                _tmpTotalRange = (int) (_stmt.getLong(_columnIndexOfTotalRange));
              }
              final String _tmpChargingLevel;
              if (_stmt.isNull(_columnIndexOfChargingLevel)) {
                _tmpChargingLevel = null;
              } else {
                _tmpChargingLevel = _stmt.getText(_columnIndexOfChargingLevel);
              }
              final Integer _tmpTimeToFullyChargeL1;
              if (_stmt.isNull(_columnIndexOfTimeToFullyChargeL1)) {
                _tmpTimeToFullyChargeL1 = null;
              } else {
                _tmpTimeToFullyChargeL1 = (int) (_stmt.getLong(_columnIndexOfTimeToFullyChargeL1));
              }
              final Integer _tmpTimeToFullyChargeL2;
              if (_stmt.isNull(_columnIndexOfTimeToFullyChargeL2)) {
                _tmpTimeToFullyChargeL2 = null;
              } else {
                _tmpTimeToFullyChargeL2 = (int) (_stmt.getLong(_columnIndexOfTimeToFullyChargeL2));
              }
              final Integer _tmpGasRange;
              if (_stmt.isNull(_columnIndexOfGasRange)) {
                _tmpGasRange = null;
              } else {
                _tmpGasRange = (int) (_stmt.getLong(_columnIndexOfGasRange));
              }
              final Integer _tmpTimeToFullyChargeL3;
              if (_stmt.isNull(_columnIndexOfTimeToFullyChargeL3)) {
                _tmpTimeToFullyChargeL3 = null;
              } else {
                _tmpTimeToFullyChargeL3 = (int) (_stmt.getLong(_columnIndexOfTimeToFullyChargeL3));
              }
              final ValueUnitEntity _tmpDistanceToEmpty;
              // Distance to empty follows the same either-column rule as battery voltage, but uses
              // the prefixed columns.
              if (_stmt.isNull(_columnIndexOfValue_1) && _stmt.isNull(_columnIndexOfUnit_1)) {
                _tmpDistanceToEmpty = null;
              } else {
                final String _tmpValue_1;
                if (_stmt.isNull(_columnIndexOfValue_1)) {
                  _tmpValue_1 = null;
                } else {
                  _tmpValue_1 = _stmt.getText(_columnIndexOfValue_1);
                }
                final String _tmpUnit_1;
                if (_stmt.isNull(_columnIndexOfUnit_1)) {
                  _tmpUnit_1 = null;
                } else {
                  _tmpUnit_1 = _stmt.getText(_columnIndexOfUnit_1);
                }
                _tmpDistanceToEmpty = new ValueUnitEntity(_tmpValue_1,_tmpUnit_1);
              }
              // BatteryEntity's constructor takes distance to empty first and the ten scalar
              // fields after it, again in its own order rather than the column order.
              _tmpPhevInfoBattery = new BatteryEntity(_tmpDistanceToEmpty,_tmpStateOfCharge,_tmpPlugInStatus,_tmpChargingStatus,_tmpTotalRange,_tmpChargingLevel,_tmpTimeToFullyChargeL1,_tmpTimeToFullyChargeL2,_tmpGasRange,_tmpTimeToFullyChargeL3);
            }
            // EvInfo's constructor takes the timestamp, then the battery, then the four schedule
            // arrays, the ignition status, the charge power preference and the additional info.
            _tmpPhevInfo = new EvInfo(_tmpPhevInfoTimestamp,_tmpPhevInfoBattery,_tmpPhevInfoChargeSchedules,_tmpPhevInfoSchedules,_tmpPhevInfoChargeSchedulesV3,_tmpPhevInfoChargeSchedulesV4,_tmpPhevInfoIgnitionStatus,_tmpPhevInfoChargePowerPreference,_tmpPhevInfoChargeScheduleAdditionalInfo);
          }
          // VehicleInfoReport takes the vin, the VehicleInfo, the EvInfo and the wrapper timestamp
          // last; either nested object may be null.
          _item = new VehicleInfoReport(_tmpVin,_tmpVehicleInfo,_tmpPhevInfo,_tmpTimestamp);
          _result.add(_item);
        }
        // After each run, this list is handed to LiveData observers as the new value.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Uses the same mapping as getAll but keeps only the rows with the given vin. The LiveData
  // re-runs on any change to vehicle_info, even a change to another vin.
  @Override
  public LiveData<List<VehicleInfoReport>> getByVin(final String vin) {
    final String _sql = "SELECT * FROM vehicle_info WHERE vin = ?";
    return __db.getInvalidationTracker().createLiveData(new String[] {"vehicle_info"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // The query has one placeholder, and the vin is bound again on every run because the
        // statement is prepared fresh each time.
        int _argIndex = 1;
        // A null vin binds NULL, and vin = NULL matches no row, so observers receive an empty
        // list.
        if (vin == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, vin);
        }
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wrapper_timestamp");
        final int _columnIndexOfTimestamp_1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfTyrePressure = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tyrePressure");
        final int _columnIndexOfFuel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fuel");
        final int _columnIndexOfOdometer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "odometer");
        final int _columnIndexOfTripsInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tripsInfo");
        final int _columnIndexOfDistanceToService = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distanceToService");
        final int _columnIndexOfIsTPMSVehicle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isTPMSVehicle ");
        final int _columnIndexOfWheelCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wheelCount");
        final int _columnIndexOfDaysToService = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "days_to_service");
        final int _columnIndexOfBatteryStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "batteryStatus");
        final int _columnIndexOfBatteryStateOfCharge = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "batteryStateOfCharge");
        final int _columnIndexOfValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value");
        final int _columnIndexOfUnit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unit");
        final int _columnIndexOfLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "oilLevel");
        final int _columnIndexOfTimestamp_2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phev_timestamp");
        final int _columnIndexOfChargeSchedules = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chargeSchedules");
        final int _columnIndexOfSchedules = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "schedules");
        final int _columnIndexOfChargeSchedulesV3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chargeSchedulesV3");
        final int _columnIndexOfChargeSchedulesV4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chargeSchedulesV4");
        final int _columnIndexOfIgnitionStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ignitionStatus");
        final int _columnIndexOfChargePowerPreference = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chargePowerPreference");
        final int _columnIndexOfChargeScheduleAdditionalInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chargeScheduleAdditionalInfo");
        final int _columnIndexOfStateOfCharge = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phev_batterystateOfCharge");
        final int _columnIndexOfPlugInStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phev_batteryplugInStatus");
        final int _columnIndexOfChargingStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phev_batterychargingStatus");
        final int _columnIndexOfTotalRange = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phev_batterytotalRange");
        final int _columnIndexOfChargingLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phev_batterychargingLevel");
        final int _columnIndexOfTimeToFullyChargeL1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phev_batterytimeToFullyChargeL1");
        final int _columnIndexOfTimeToFullyChargeL2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phev_batterytimeToFullyChargeL2");
        final int _columnIndexOfGasRange = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phev_batterygasRange");
        final int _columnIndexOfTimeToFullyChargeL3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phev_batterytimeToFullyChargeL3");
        final int _columnIndexOfValue_1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phev_batterydistance_to_emptyvalue");
        final int _columnIndexOfUnit_1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phev_batterydistance_to_emptyunit");
        final List<VehicleInfoReport> _result = new ArrayList<VehicleInfoReport>();
        // Several rows can share one vin unless the table forbids it, so every match is collected
        // in step order.
        while (_stmt.step()) {
          final VehicleInfoReport _item;
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final Long _tmpTimestamp;
          if (_stmt.isNull(_columnIndexOfTimestamp)) {
            _tmpTimestamp = null;
          } else {
            _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          }
          final VehicleInfo _tmpVehicleInfo;
          // The absence rules are the same as in getAll: a group whose columns are all NULL reads
          // as a null object.
          if (_stmt.isNull(_columnIndexOfTimestamp_1) && _stmt.isNull(_columnIndexOfTyrePressure) && _stmt.isNull(_columnIndexOfFuel) && _stmt.isNull(_columnIndexOfOdometer) && _stmt.isNull(_columnIndexOfTripsInfo) && _stmt.isNull(_columnIndexOfDistanceToService) && _stmt.isNull(_columnIndexOfIsTPMSVehicle) && _stmt.isNull(_columnIndexOfWheelCount) && _stmt.isNull(_columnIndexOfDaysToService) && _stmt.isNull(_columnIndexOfBatteryStatus) && _stmt.isNull(_columnIndexOfBatteryStateOfCharge) && _stmt.isNull(_columnIndexOfValue) && _stmt.isNull(_columnIndexOfUnit) && _stmt.isNull(_columnIndexOfLevel)) {
            _tmpVehicleInfo = null;
          } else {
            final long _tmpVehicleInfoTimestamp;
            _tmpVehicleInfoTimestamp = _stmt.getLong(_columnIndexOfTimestamp_1);
            final ArrayList<TyrePressure> _tmpVehicleInfoTyrePressure;
            final String _tmp;
            if (_stmt.isNull(_columnIndexOfTyrePressure)) {
              _tmp = null;
            } else {
              _tmp = _stmt.getText(_columnIndexOfTyrePressure);
            }
            _tmpVehicleInfoTyrePressure = __converters.stringToTyrePressureList(_tmp);
            final Fuel _tmpVehicleInfoFuel;
            final String _tmp_2;
            if (_stmt.isNull(_columnIndexOfFuel)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _stmt.getText(_columnIndexOfFuel);
            }
            _tmpVehicleInfoFuel = __converters.stringToFuel(_tmp_2);
            final Odometer _tmpVehicleInfoOdometer;
            final String _tmp_3;
            if (_stmt.isNull(_columnIndexOfOdometer)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _stmt.getText(_columnIndexOfOdometer);
            }
            _tmpVehicleInfoOdometer = __converters.stringToOdometer(_tmp_3);
            final TripInfo _tmpVehicleInfoTripsInfo;
            final String _tmp_4;
            if (_stmt.isNull(_columnIndexOfTripsInfo)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _stmt.getText(_columnIndexOfTripsInfo);
            }
            _tmpVehicleInfoTripsInfo = __converters.stringToTripInfo(_tmp_4);
            final DistanceToService _tmpVehicleInfoDistanceToService;
            final String _tmp_5;
            if (_stmt.isNull(_columnIndexOfDistanceToService)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _stmt.getText(_columnIndexOfDistanceToService);
            }
            _tmpVehicleInfoDistanceToService = __converters.stringToDistanceToService(_tmp_5);
            final Boolean _tmpVehicleInfoTPMSVehicle;
            final Integer _tmp_6;
            if (_stmt.isNull(_columnIndexOfIsTPMSVehicle)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = (int) (_stmt.getLong(_columnIndexOfIsTPMSVehicle));
            }
            _tmpVehicleInfoTPMSVehicle = _tmp_6 == null ? null : _tmp_6 != 0;
            final Integer _tmpVehicleInfoWheelCount;
            if (_stmt.isNull(_columnIndexOfWheelCount)) {
              _tmpVehicleInfoWheelCount = null;
            } else {
              _tmpVehicleInfoWheelCount = (int) (_stmt.getLong(_columnIndexOfWheelCount));
            }
            final String _tmpVehicleInfoDaysToService;
            if (_stmt.isNull(_columnIndexOfDaysToService)) {
              _tmpVehicleInfoDaysToService = null;
            } else {
              _tmpVehicleInfoDaysToService = _stmt.getText(_columnIndexOfDaysToService);
            }
            final BatteryInfo _tmpVehicleInfoBatteryInfo;
            if (_stmt.isNull(_columnIndexOfBatteryStatus) && _stmt.isNull(_columnIndexOfBatteryStateOfCharge) && _stmt.isNull(_columnIndexOfValue) && _stmt.isNull(_columnIndexOfUnit)) {
              _tmpVehicleInfoBatteryInfo = null;
            } else {
              final String _tmpBatteryStatus;
              if (_stmt.isNull(_columnIndexOfBatteryStatus)) {
                _tmpBatteryStatus = null;
              } else {
                _tmpBatteryStatus = _stmt.getText(_columnIndexOfBatteryStatus);
              }
              final BatteryStateOfChargeStatus _tmpBatteryStateOfCharge;
              if (_stmt.isNull(_columnIndexOfBatteryStateOfCharge)) {
                _tmpBatteryStateOfCharge = null;
              } else {
                _tmpBatteryStateOfCharge = __BatteryStateOfChargeStatus_stringToEnum(_stmt.getText(_columnIndexOfBatteryStateOfCharge));
              }
              final ValueUnitEntity _tmpBatteryVoltage;
              if (_stmt.isNull(_columnIndexOfValue) && _stmt.isNull(_columnIndexOfUnit)) {
                _tmpBatteryVoltage = null;
              } else {
                final String _tmpValue;
                if (_stmt.isNull(_columnIndexOfValue)) {
                  _tmpValue = null;
                } else {
                  _tmpValue = _stmt.getText(_columnIndexOfValue);
                }
                final String _tmpUnit;
                if (_stmt.isNull(_columnIndexOfUnit)) {
                  _tmpUnit = null;
                } else {
                  _tmpUnit = _stmt.getText(_columnIndexOfUnit);
                }
                _tmpBatteryVoltage = new ValueUnitEntity(_tmpValue,_tmpUnit);
              }
              _tmpVehicleInfoBatteryInfo = new BatteryInfo(_tmpBatteryStatus,_tmpBatteryStateOfCharge,_tmpBatteryVoltage);
            }
            final OilLevel _tmpVehicleInfoOilLevel;
            if (!(_stmt.isNull(_columnIndexOfLevel))) {
              final Integer _tmpLevel;
              if (_stmt.isNull(_columnIndexOfLevel)) {
                _tmpLevel = null;
              } else {
                _tmpLevel = (int) (_stmt.getLong(_columnIndexOfLevel));
              }
              _tmpVehicleInfoOilLevel = new OilLevel(_tmpLevel);
            } else {
              _tmpVehicleInfoOilLevel = null;
            }
            _tmpVehicleInfo = new VehicleInfo(_tmpVehicleInfoTimestamp,_tmpVehicleInfoTyrePressure,_tmpVehicleInfoFuel,_tmpVehicleInfoOdometer,_tmpVehicleInfoTripsInfo,_tmpVehicleInfoDistanceToService,_tmpVehicleInfoTPMSVehicle,_tmpVehicleInfoBatteryInfo,_tmpVehicleInfoOilLevel,_tmpVehicleInfoWheelCount,_tmpVehicleInfoDaysToService);
          }
          final EvInfo _tmpPhevInfo;
          if (_stmt.isNull(_columnIndexOfTimestamp_2) && _stmt.isNull(_columnIndexOfChargeSchedules) && _stmt.isNull(_columnIndexOfSchedules) && _stmt.isNull(_columnIndexOfChargeSchedulesV3) && _stmt.isNull(_columnIndexOfChargeSchedulesV4) && _stmt.isNull(_columnIndexOfIgnitionStatus) && _stmt.isNull(_columnIndexOfChargePowerPreference) && _stmt.isNull(_columnIndexOfChargeScheduleAdditionalInfo) && _stmt.isNull(_columnIndexOfStateOfCharge) && _stmt.isNull(_columnIndexOfPlugInStatus) && _stmt.isNull(_columnIndexOfChargingStatus) && _stmt.isNull(_columnIndexOfTotalRange) && _stmt.isNull(_columnIndexOfChargingLevel) && _stmt.isNull(_columnIndexOfTimeToFullyChargeL1) && _stmt.isNull(_columnIndexOfTimeToFullyChargeL2) && _stmt.isNull(_columnIndexOfGasRange) && _stmt.isNull(_columnIndexOfTimeToFullyChargeL3) && _stmt.isNull(_columnIndexOfValue_1) && _stmt.isNull(_columnIndexOfUnit_1)) {
            _tmpPhevInfo = null;
          } else {
            final Long _tmpPhevInfoTimestamp;
            if (_stmt.isNull(_columnIndexOfTimestamp_2)) {
              _tmpPhevInfoTimestamp = null;
            } else {
              _tmpPhevInfoTimestamp = _stmt.getLong(_columnIndexOfTimestamp_2);
            }
            final EvScheduleModel.ScheduleV1[] _tmpPhevInfoChargeSchedules;
            final String _tmp_7;
            if (_stmt.isNull(_columnIndexOfChargeSchedules)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _stmt.getText(_columnIndexOfChargeSchedules);
            }
            _tmpPhevInfoChargeSchedules = __converters.stringToScheduleV1(_tmp_7);
            final EvScheduleModel.ScheduleV2[] _tmpPhevInfoSchedules;
            final String _tmp_8;
            if (_stmt.isNull(_columnIndexOfSchedules)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _stmt.getText(_columnIndexOfSchedules);
            }
            _tmpPhevInfoSchedules = __converters.stringToScheduleV2(_tmp_8);
            final EvScheduleModel.ScheduleV3[] _tmpPhevInfoChargeSchedulesV3;
            final String _tmp_9;
            if (_stmt.isNull(_columnIndexOfChargeSchedulesV3)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _stmt.getText(_columnIndexOfChargeSchedulesV3);
            }
            _tmpPhevInfoChargeSchedulesV3 = __converters.stringToScheduleV3(_tmp_9);
            final EvScheduleModel.ScheduleV3[] _tmpPhevInfoChargeSchedulesV4;
            final String _tmp_10;
            if (_stmt.isNull(_columnIndexOfChargeSchedulesV4)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _stmt.getText(_columnIndexOfChargeSchedulesV4);
            }
            _tmpPhevInfoChargeSchedulesV4 = __converters.stringToScheduleV3(_tmp_10);
            final IgnitionStatus _tmpPhevInfoIgnitionStatus;
            final Integer _tmp_11;
            if (_stmt.isNull(_columnIndexOfIgnitionStatus)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = (int) (_stmt.getLong(_columnIndexOfIgnitionStatus));
            }
            _tmpPhevInfoIgnitionStatus = __converters.toIgnitionStatus(_tmp_11);
            final ChargePowerPreference _tmpPhevInfoChargePowerPreference;
            final Integer _tmp_12;
            if (_stmt.isNull(_columnIndexOfChargePowerPreference)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = (int) (_stmt.getLong(_columnIndexOfChargePowerPreference));
            }
            _tmpPhevInfoChargePowerPreference = __converters.toChargePowerPreference(_tmp_12);
            final PHEVChargeScheduleAdditionalInfo _tmpPhevInfoChargeScheduleAdditionalInfo;
            final String _tmp_13;
            if (_stmt.isNull(_columnIndexOfChargeScheduleAdditionalInfo)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _stmt.getText(_columnIndexOfChargeScheduleAdditionalInfo);
            }
            _tmpPhevInfoChargeScheduleAdditionalInfo = __converters.toPHEVChargeScheduleAdditionalInfo(_tmp_13);
            final BatteryEntity _tmpPhevInfoBattery;
            if (_stmt.isNull(_columnIndexOfStateOfCharge) && _stmt.isNull(_columnIndexOfPlugInStatus) && _stmt.isNull(_columnIndexOfChargingStatus) && _stmt.isNull(_columnIndexOfTotalRange) && _stmt.isNull(_columnIndexOfChargingLevel) && _stmt.isNull(_columnIndexOfTimeToFullyChargeL1) && _stmt.isNull(_columnIndexOfTimeToFullyChargeL2) && _stmt.isNull(_columnIndexOfGasRange) && _stmt.isNull(_columnIndexOfTimeToFullyChargeL3) && _stmt.isNull(_columnIndexOfValue_1) && _stmt.isNull(_columnIndexOfUnit_1)) {
              _tmpPhevInfoBattery = null;
            } else {
              final Integer _tmpStateOfCharge;
              if (_stmt.isNull(_columnIndexOfStateOfCharge)) {
                _tmpStateOfCharge = null;
              } else {
                _tmpStateOfCharge = (int) (_stmt.getLong(_columnIndexOfStateOfCharge));
              }
              final Boolean _tmpPlugInStatus;
              final Integer _tmp_14;
              if (_stmt.isNull(_columnIndexOfPlugInStatus)) {
                _tmp_14 = null;
              } else {
                _tmp_14 = (int) (_stmt.getLong(_columnIndexOfPlugInStatus));
              }
              _tmpPlugInStatus = _tmp_14 == null ? null : _tmp_14 != 0;
              final String _tmpChargingStatus;
              if (_stmt.isNull(_columnIndexOfChargingStatus)) {
                _tmpChargingStatus = null;
              } else {
                _tmpChargingStatus = _stmt.getText(_columnIndexOfChargingStatus);
              }
              final Integer _tmpTotalRange;
              if (_stmt.isNull(_columnIndexOfTotalRange)) {
                _tmpTotalRange = null;
              } else {
                _tmpTotalRange = (int) (_stmt.getLong(_columnIndexOfTotalRange));
              }
              final String _tmpChargingLevel;
              if (_stmt.isNull(_columnIndexOfChargingLevel)) {
                _tmpChargingLevel = null;
              } else {
                _tmpChargingLevel = _stmt.getText(_columnIndexOfChargingLevel);
              }
              final Integer _tmpTimeToFullyChargeL1;
              if (_stmt.isNull(_columnIndexOfTimeToFullyChargeL1)) {
                _tmpTimeToFullyChargeL1 = null;
              } else {
                _tmpTimeToFullyChargeL1 = (int) (_stmt.getLong(_columnIndexOfTimeToFullyChargeL1));
              }
              final Integer _tmpTimeToFullyChargeL2;
              if (_stmt.isNull(_columnIndexOfTimeToFullyChargeL2)) {
                _tmpTimeToFullyChargeL2 = null;
              } else {
                _tmpTimeToFullyChargeL2 = (int) (_stmt.getLong(_columnIndexOfTimeToFullyChargeL2));
              }
              final Integer _tmpGasRange;
              if (_stmt.isNull(_columnIndexOfGasRange)) {
                _tmpGasRange = null;
              } else {
                _tmpGasRange = (int) (_stmt.getLong(_columnIndexOfGasRange));
              }
              final Integer _tmpTimeToFullyChargeL3;
              if (_stmt.isNull(_columnIndexOfTimeToFullyChargeL3)) {
                _tmpTimeToFullyChargeL3 = null;
              } else {
                _tmpTimeToFullyChargeL3 = (int) (_stmt.getLong(_columnIndexOfTimeToFullyChargeL3));
              }
              final ValueUnitEntity _tmpDistanceToEmpty;
              if (_stmt.isNull(_columnIndexOfValue_1) && _stmt.isNull(_columnIndexOfUnit_1)) {
                _tmpDistanceToEmpty = null;
              } else {
                final String _tmpValue_1;
                if (_stmt.isNull(_columnIndexOfValue_1)) {
                  _tmpValue_1 = null;
                } else {
                  _tmpValue_1 = _stmt.getText(_columnIndexOfValue_1);
                }
                final String _tmpUnit_1;
                if (_stmt.isNull(_columnIndexOfUnit_1)) {
                  _tmpUnit_1 = null;
                } else {
                  _tmpUnit_1 = _stmt.getText(_columnIndexOfUnit_1);
                }
                _tmpDistanceToEmpty = new ValueUnitEntity(_tmpValue_1,_tmpUnit_1);
              }
              _tmpPhevInfoBattery = new BatteryEntity(_tmpDistanceToEmpty,_tmpStateOfCharge,_tmpPlugInStatus,_tmpChargingStatus,_tmpTotalRange,_tmpChargingLevel,_tmpTimeToFullyChargeL1,_tmpTimeToFullyChargeL2,_tmpGasRange,_tmpTimeToFullyChargeL3);
            }
            _tmpPhevInfo = new EvInfo(_tmpPhevInfoTimestamp,_tmpPhevInfoBattery,_tmpPhevInfoChargeSchedules,_tmpPhevInfoSchedules,_tmpPhevInfoChargeSchedulesV3,_tmpPhevInfoChargeSchedulesV4,_tmpPhevInfoIgnitionStatus,_tmpPhevInfoChargePowerPreference,_tmpPhevInfoChargeScheduleAdditionalInfo);
          }
          _item = new VehicleInfoReport(_tmpVin,_tmpVehicleInfo,_tmpPhevInfo,_tmpTimestamp);
          _result.add(_item);
        }
        // An empty list, not null, means no stored row has this vin.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Blocking lookup of one report by vin. performBlocking opens a read-only connection (true) and
  // runs without a transaction (false), and the result goes straight to the caller instead of
  // through LiveData.
  @Override
  public VehicleInfoReport getByVinSync(final String vin) {
    final String _sql = "SELECT * FROM vehicle_info WHERE vin = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (vin == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, vin);
        }
        // Column indexes are again found by name, so the values stay correct even if SELECT *
        // returns the columns in a different order.
        final int _columnIndexOfVin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vin");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wrapper_timestamp");
        final int _columnIndexOfTimestamp_1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfTyrePressure = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tyrePressure");
        final int _columnIndexOfFuel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fuel");
        final int _columnIndexOfOdometer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "odometer");
        final int _columnIndexOfTripsInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tripsInfo");
        final int _columnIndexOfDistanceToService = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distanceToService");
        final int _columnIndexOfIsTPMSVehicle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isTPMSVehicle ");
        final int _columnIndexOfWheelCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wheelCount");
        final int _columnIndexOfDaysToService = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "days_to_service");
        final int _columnIndexOfBatteryStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "batteryStatus");
        final int _columnIndexOfBatteryStateOfCharge = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "batteryStateOfCharge");
        final int _columnIndexOfValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value");
        final int _columnIndexOfUnit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unit");
        final int _columnIndexOfLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "oilLevel");
        final int _columnIndexOfTimestamp_2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phev_timestamp");
        final int _columnIndexOfChargeSchedules = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chargeSchedules");
        final int _columnIndexOfSchedules = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "schedules");
        final int _columnIndexOfChargeSchedulesV3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chargeSchedulesV3");
        final int _columnIndexOfChargeSchedulesV4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chargeSchedulesV4");
        final int _columnIndexOfIgnitionStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ignitionStatus");
        final int _columnIndexOfChargePowerPreference = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chargePowerPreference");
        final int _columnIndexOfChargeScheduleAdditionalInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chargeScheduleAdditionalInfo");
        final int _columnIndexOfStateOfCharge = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phev_batterystateOfCharge");
        final int _columnIndexOfPlugInStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phev_batteryplugInStatus");
        final int _columnIndexOfChargingStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phev_batterychargingStatus");
        final int _columnIndexOfTotalRange = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phev_batterytotalRange");
        final int _columnIndexOfChargingLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phev_batterychargingLevel");
        final int _columnIndexOfTimeToFullyChargeL1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phev_batterytimeToFullyChargeL1");
        final int _columnIndexOfTimeToFullyChargeL2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phev_batterytimeToFullyChargeL2");
        final int _columnIndexOfGasRange = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phev_batterygasRange");
        final int _columnIndexOfTimeToFullyChargeL3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phev_batterytimeToFullyChargeL3");
        final int _columnIndexOfValue_1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phev_batterydistance_to_emptyvalue");
        final int _columnIndexOfUnit_1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phev_batterydistance_to_emptyunit");
        final VehicleInfoReport _result;
        // step is called only once, so only the first matching row is converted and any further
        // rows with the same vin are ignored; without ORDER BY, which row comes first is not
        // fixed.
        if (_stmt.step()) {
          final String _tmpVin;
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin);
          }
          final Long _tmpTimestamp;
          if (_stmt.isNull(_columnIndexOfTimestamp)) {
            _tmpTimestamp = null;
          } else {
            _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          }
          final VehicleInfo _tmpVehicleInfo;
          // From here the row is decoded with the same rules as getAll, including the all-NULL
          // check for each nested group.
          if (_stmt.isNull(_columnIndexOfTimestamp_1) && _stmt.isNull(_columnIndexOfTyrePressure) && _stmt.isNull(_columnIndexOfFuel) && _stmt.isNull(_columnIndexOfOdometer) && _stmt.isNull(_columnIndexOfTripsInfo) && _stmt.isNull(_columnIndexOfDistanceToService) && _stmt.isNull(_columnIndexOfIsTPMSVehicle) && _stmt.isNull(_columnIndexOfWheelCount) && _stmt.isNull(_columnIndexOfDaysToService) && _stmt.isNull(_columnIndexOfBatteryStatus) && _stmt.isNull(_columnIndexOfBatteryStateOfCharge) && _stmt.isNull(_columnIndexOfValue) && _stmt.isNull(_columnIndexOfUnit) && _stmt.isNull(_columnIndexOfLevel)) {
            _tmpVehicleInfo = null;
          } else {
            final long _tmpVehicleInfoTimestamp;
            _tmpVehicleInfoTimestamp = _stmt.getLong(_columnIndexOfTimestamp_1);
            final ArrayList<TyrePressure> _tmpVehicleInfoTyrePressure;
            final String _tmp;
            if (_stmt.isNull(_columnIndexOfTyrePressure)) {
              _tmp = null;
            } else {
              _tmp = _stmt.getText(_columnIndexOfTyrePressure);
            }
            _tmpVehicleInfoTyrePressure = __converters.stringToTyrePressureList(_tmp);
            final Fuel _tmpVehicleInfoFuel;
            final String _tmp_2;
            if (_stmt.isNull(_columnIndexOfFuel)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _stmt.getText(_columnIndexOfFuel);
            }
            _tmpVehicleInfoFuel = __converters.stringToFuel(_tmp_2);
            final Odometer _tmpVehicleInfoOdometer;
            final String _tmp_3;
            if (_stmt.isNull(_columnIndexOfOdometer)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _stmt.getText(_columnIndexOfOdometer);
            }
            _tmpVehicleInfoOdometer = __converters.stringToOdometer(_tmp_3);
            final TripInfo _tmpVehicleInfoTripsInfo;
            final String _tmp_4;
            if (_stmt.isNull(_columnIndexOfTripsInfo)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _stmt.getText(_columnIndexOfTripsInfo);
            }
            _tmpVehicleInfoTripsInfo = __converters.stringToTripInfo(_tmp_4);
            final DistanceToService _tmpVehicleInfoDistanceToService;
            final String _tmp_5;
            if (_stmt.isNull(_columnIndexOfDistanceToService)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _stmt.getText(_columnIndexOfDistanceToService);
            }
            _tmpVehicleInfoDistanceToService = __converters.stringToDistanceToService(_tmp_5);
            final Boolean _tmpVehicleInfoTPMSVehicle;
            final Integer _tmp_6;
            if (_stmt.isNull(_columnIndexOfIsTPMSVehicle)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = (int) (_stmt.getLong(_columnIndexOfIsTPMSVehicle));
            }
            _tmpVehicleInfoTPMSVehicle = _tmp_6 == null ? null : _tmp_6 != 0;
            final Integer _tmpVehicleInfoWheelCount;
            if (_stmt.isNull(_columnIndexOfWheelCount)) {
              _tmpVehicleInfoWheelCount = null;
            } else {
              _tmpVehicleInfoWheelCount = (int) (_stmt.getLong(_columnIndexOfWheelCount));
            }
            final String _tmpVehicleInfoDaysToService;
            if (_stmt.isNull(_columnIndexOfDaysToService)) {
              _tmpVehicleInfoDaysToService = null;
            } else {
              _tmpVehicleInfoDaysToService = _stmt.getText(_columnIndexOfDaysToService);
            }
            final BatteryInfo _tmpVehicleInfoBatteryInfo;
            if (_stmt.isNull(_columnIndexOfBatteryStatus) && _stmt.isNull(_columnIndexOfBatteryStateOfCharge) && _stmt.isNull(_columnIndexOfValue) && _stmt.isNull(_columnIndexOfUnit)) {
              _tmpVehicleInfoBatteryInfo = null;
            } else {
              final String _tmpBatteryStatus;
              if (_stmt.isNull(_columnIndexOfBatteryStatus)) {
                _tmpBatteryStatus = null;
              } else {
                _tmpBatteryStatus = _stmt.getText(_columnIndexOfBatteryStatus);
              }
              final BatteryStateOfChargeStatus _tmpBatteryStateOfCharge;
              if (_stmt.isNull(_columnIndexOfBatteryStateOfCharge)) {
                _tmpBatteryStateOfCharge = null;
              } else {
                // An unknown state-of-charge name throws here too, so one bad row makes this
                // lookup fail rather than return null.
                _tmpBatteryStateOfCharge = __BatteryStateOfChargeStatus_stringToEnum(_stmt.getText(_columnIndexOfBatteryStateOfCharge));
              }
              final ValueUnitEntity _tmpBatteryVoltage;
              if (_stmt.isNull(_columnIndexOfValue) && _stmt.isNull(_columnIndexOfUnit)) {
                _tmpBatteryVoltage = null;
              } else {
                final String _tmpValue;
                if (_stmt.isNull(_columnIndexOfValue)) {
                  _tmpValue = null;
                } else {
                  _tmpValue = _stmt.getText(_columnIndexOfValue);
                }
                final String _tmpUnit;
                if (_stmt.isNull(_columnIndexOfUnit)) {
                  _tmpUnit = null;
                } else {
                  _tmpUnit = _stmt.getText(_columnIndexOfUnit);
                }
                _tmpBatteryVoltage = new ValueUnitEntity(_tmpValue,_tmpUnit);
              }
              _tmpVehicleInfoBatteryInfo = new BatteryInfo(_tmpBatteryStatus,_tmpBatteryStateOfCharge,_tmpBatteryVoltage);
            }
            final OilLevel _tmpVehicleInfoOilLevel;
            if (!(_stmt.isNull(_columnIndexOfLevel))) {
              final Integer _tmpLevel;
              if (_stmt.isNull(_columnIndexOfLevel)) {
                _tmpLevel = null;
              } else {
                _tmpLevel = (int) (_stmt.getLong(_columnIndexOfLevel));
              }
              _tmpVehicleInfoOilLevel = new OilLevel(_tmpLevel);
            } else {
              _tmpVehicleInfoOilLevel = null;
            }
            _tmpVehicleInfo = new VehicleInfo(_tmpVehicleInfoTimestamp,_tmpVehicleInfoTyrePressure,_tmpVehicleInfoFuel,_tmpVehicleInfoOdometer,_tmpVehicleInfoTripsInfo,_tmpVehicleInfoDistanceToService,_tmpVehicleInfoTPMSVehicle,_tmpVehicleInfoBatteryInfo,_tmpVehicleInfoOilLevel,_tmpVehicleInfoWheelCount,_tmpVehicleInfoDaysToService);
          }
          final EvInfo _tmpPhevInfo;
          if (_stmt.isNull(_columnIndexOfTimestamp_2) && _stmt.isNull(_columnIndexOfChargeSchedules) && _stmt.isNull(_columnIndexOfSchedules) && _stmt.isNull(_columnIndexOfChargeSchedulesV3) && _stmt.isNull(_columnIndexOfChargeSchedulesV4) && _stmt.isNull(_columnIndexOfIgnitionStatus) && _stmt.isNull(_columnIndexOfChargePowerPreference) && _stmt.isNull(_columnIndexOfChargeScheduleAdditionalInfo) && _stmt.isNull(_columnIndexOfStateOfCharge) && _stmt.isNull(_columnIndexOfPlugInStatus) && _stmt.isNull(_columnIndexOfChargingStatus) && _stmt.isNull(_columnIndexOfTotalRange) && _stmt.isNull(_columnIndexOfChargingLevel) && _stmt.isNull(_columnIndexOfTimeToFullyChargeL1) && _stmt.isNull(_columnIndexOfTimeToFullyChargeL2) && _stmt.isNull(_columnIndexOfGasRange) && _stmt.isNull(_columnIndexOfTimeToFullyChargeL3) && _stmt.isNull(_columnIndexOfValue_1) && _stmt.isNull(_columnIndexOfUnit_1)) {
            _tmpPhevInfo = null;
          } else {
            final Long _tmpPhevInfoTimestamp;
            if (_stmt.isNull(_columnIndexOfTimestamp_2)) {
              _tmpPhevInfoTimestamp = null;
            } else {
              _tmpPhevInfoTimestamp = _stmt.getLong(_columnIndexOfTimestamp_2);
            }
            final EvScheduleModel.ScheduleV1[] _tmpPhevInfoChargeSchedules;
            final String _tmp_7;
            if (_stmt.isNull(_columnIndexOfChargeSchedules)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _stmt.getText(_columnIndexOfChargeSchedules);
            }
            _tmpPhevInfoChargeSchedules = __converters.stringToScheduleV1(_tmp_7);
            final EvScheduleModel.ScheduleV2[] _tmpPhevInfoSchedules;
            final String _tmp_8;
            if (_stmt.isNull(_columnIndexOfSchedules)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _stmt.getText(_columnIndexOfSchedules);
            }
            _tmpPhevInfoSchedules = __converters.stringToScheduleV2(_tmp_8);
            final EvScheduleModel.ScheduleV3[] _tmpPhevInfoChargeSchedulesV3;
            final String _tmp_9;
            if (_stmt.isNull(_columnIndexOfChargeSchedulesV3)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _stmt.getText(_columnIndexOfChargeSchedulesV3);
            }
            _tmpPhevInfoChargeSchedulesV3 = __converters.stringToScheduleV3(_tmp_9);
            final EvScheduleModel.ScheduleV3[] _tmpPhevInfoChargeSchedulesV4;
            final String _tmp_10;
            if (_stmt.isNull(_columnIndexOfChargeSchedulesV4)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _stmt.getText(_columnIndexOfChargeSchedulesV4);
            }
            _tmpPhevInfoChargeSchedulesV4 = __converters.stringToScheduleV3(_tmp_10);
            final IgnitionStatus _tmpPhevInfoIgnitionStatus;
            final Integer _tmp_11;
            if (_stmt.isNull(_columnIndexOfIgnitionStatus)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = (int) (_stmt.getLong(_columnIndexOfIgnitionStatus));
            }
            _tmpPhevInfoIgnitionStatus = __converters.toIgnitionStatus(_tmp_11);
            final ChargePowerPreference _tmpPhevInfoChargePowerPreference;
            final Integer _tmp_12;
            if (_stmt.isNull(_columnIndexOfChargePowerPreference)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = (int) (_stmt.getLong(_columnIndexOfChargePowerPreference));
            }
            _tmpPhevInfoChargePowerPreference = __converters.toChargePowerPreference(_tmp_12);
            final PHEVChargeScheduleAdditionalInfo _tmpPhevInfoChargeScheduleAdditionalInfo;
            final String _tmp_13;
            if (_stmt.isNull(_columnIndexOfChargeScheduleAdditionalInfo)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _stmt.getText(_columnIndexOfChargeScheduleAdditionalInfo);
            }
            _tmpPhevInfoChargeScheduleAdditionalInfo = __converters.toPHEVChargeScheduleAdditionalInfo(_tmp_13);
            final BatteryEntity _tmpPhevInfoBattery;
            if (_stmt.isNull(_columnIndexOfStateOfCharge) && _stmt.isNull(_columnIndexOfPlugInStatus) && _stmt.isNull(_columnIndexOfChargingStatus) && _stmt.isNull(_columnIndexOfTotalRange) && _stmt.isNull(_columnIndexOfChargingLevel) && _stmt.isNull(_columnIndexOfTimeToFullyChargeL1) && _stmt.isNull(_columnIndexOfTimeToFullyChargeL2) && _stmt.isNull(_columnIndexOfGasRange) && _stmt.isNull(_columnIndexOfTimeToFullyChargeL3) && _stmt.isNull(_columnIndexOfValue_1) && _stmt.isNull(_columnIndexOfUnit_1)) {
              _tmpPhevInfoBattery = null;
            } else {
              final Integer _tmpStateOfCharge;
              if (_stmt.isNull(_columnIndexOfStateOfCharge)) {
                _tmpStateOfCharge = null;
              } else {
                _tmpStateOfCharge = (int) (_stmt.getLong(_columnIndexOfStateOfCharge));
              }
              final Boolean _tmpPlugInStatus;
              final Integer _tmp_14;
              if (_stmt.isNull(_columnIndexOfPlugInStatus)) {
                _tmp_14 = null;
              } else {
                _tmp_14 = (int) (_stmt.getLong(_columnIndexOfPlugInStatus));
              }
              _tmpPlugInStatus = _tmp_14 == null ? null : _tmp_14 != 0;
              final String _tmpChargingStatus;
              if (_stmt.isNull(_columnIndexOfChargingStatus)) {
                _tmpChargingStatus = null;
              } else {
                _tmpChargingStatus = _stmt.getText(_columnIndexOfChargingStatus);
              }
              final Integer _tmpTotalRange;
              if (_stmt.isNull(_columnIndexOfTotalRange)) {
                _tmpTotalRange = null;
              } else {
                _tmpTotalRange = (int) (_stmt.getLong(_columnIndexOfTotalRange));
              }
              final String _tmpChargingLevel;
              if (_stmt.isNull(_columnIndexOfChargingLevel)) {
                _tmpChargingLevel = null;
              } else {
                _tmpChargingLevel = _stmt.getText(_columnIndexOfChargingLevel);
              }
              final Integer _tmpTimeToFullyChargeL1;
              if (_stmt.isNull(_columnIndexOfTimeToFullyChargeL1)) {
                _tmpTimeToFullyChargeL1 = null;
              } else {
                _tmpTimeToFullyChargeL1 = (int) (_stmt.getLong(_columnIndexOfTimeToFullyChargeL1));
              }
              final Integer _tmpTimeToFullyChargeL2;
              if (_stmt.isNull(_columnIndexOfTimeToFullyChargeL2)) {
                _tmpTimeToFullyChargeL2 = null;
              } else {
                _tmpTimeToFullyChargeL2 = (int) (_stmt.getLong(_columnIndexOfTimeToFullyChargeL2));
              }
              final Integer _tmpGasRange;
              if (_stmt.isNull(_columnIndexOfGasRange)) {
                _tmpGasRange = null;
              } else {
                _tmpGasRange = (int) (_stmt.getLong(_columnIndexOfGasRange));
              }
              final Integer _tmpTimeToFullyChargeL3;
              if (_stmt.isNull(_columnIndexOfTimeToFullyChargeL3)) {
                _tmpTimeToFullyChargeL3 = null;
              } else {
                _tmpTimeToFullyChargeL3 = (int) (_stmt.getLong(_columnIndexOfTimeToFullyChargeL3));
              }
              final ValueUnitEntity _tmpDistanceToEmpty;
              if (_stmt.isNull(_columnIndexOfValue_1) && _stmt.isNull(_columnIndexOfUnit_1)) {
                _tmpDistanceToEmpty = null;
              } else {
                final String _tmpValue_1;
                if (_stmt.isNull(_columnIndexOfValue_1)) {
                  _tmpValue_1 = null;
                } else {
                  _tmpValue_1 = _stmt.getText(_columnIndexOfValue_1);
                }
                final String _tmpUnit_1;
                if (_stmt.isNull(_columnIndexOfUnit_1)) {
                  _tmpUnit_1 = null;
                } else {
                  _tmpUnit_1 = _stmt.getText(_columnIndexOfUnit_1);
                }
                _tmpDistanceToEmpty = new ValueUnitEntity(_tmpValue_1,_tmpUnit_1);
              }
              _tmpPhevInfoBattery = new BatteryEntity(_tmpDistanceToEmpty,_tmpStateOfCharge,_tmpPlugInStatus,_tmpChargingStatus,_tmpTotalRange,_tmpChargingLevel,_tmpTimeToFullyChargeL1,_tmpTimeToFullyChargeL2,_tmpGasRange,_tmpTimeToFullyChargeL3);
            }
            _tmpPhevInfo = new EvInfo(_tmpPhevInfoTimestamp,_tmpPhevInfoBattery,_tmpPhevInfoChargeSchedules,_tmpPhevInfoSchedules,_tmpPhevInfoChargeSchedulesV3,_tmpPhevInfoChargeSchedulesV4,_tmpPhevInfoIgnitionStatus,_tmpPhevInfoChargePowerPreference,_tmpPhevInfoChargeScheduleAdditionalInfo);
          }
          // The single converted row becomes the result; the finally block closes the statement
          // before the value is returned.
          _result = new VehicleInfoReport(_tmpVin,_tmpVehicleInfo,_tmpPhevInfo,_tmpTimestamp);
        } else {
          // No matching row, or a null vin, returns null.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Deletes every row of vehicle_info in one blocking write transaction; LiveData from getAll and
  // getByVin then re-queries and emits an empty list.
  @Override
  public void clearAll() {
    final String _sql = "DELETE FROM vehicle_info";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A DELETE produces no rows, so a single step runs it to completion; its result is not
        // checked.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns an empty list because Converters is created directly in the field above rather than
  // supplied to the database, so no converter instance has to be provided from outside.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Writes a BatteryStateOfChargeStatus as its constant name. Callers check for null first,
  // because switching on a null enum throws NullPointerException.
  public final String __BatteryStateOfChargeStatus_enumToString(
      @NonNull final BatteryStateOfChargeStatus _value) {
    switch (_value) {
      case NORMAL: return "NORMAL";
      case LOW: return "LOW";
      case CRITICAL: return "CRITICAL";
      // Reached only by a constant with no case above. Adding a constant to
      // BatteryStateOfChargeStatus needs a matching case here and in the reverse helper, or
      // writing a report that uses it fails.
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Reads a stored name back into the enum. The match is exact and case-sensitive: LOW returns
  // LOW, but low throws.
  public final BatteryStateOfChargeStatus __BatteryStateOfChargeStatus_stringToEnum(
      @NonNull final String _value) {
    switch (_value) {
      case "NORMAL": return BatteryStateOfChargeStatus.NORMAL;
      case "LOW": return BatteryStateOfChargeStatus.LOW;
      case "CRITICAL": return BatteryStateOfChargeStatus.CRITICAL;
      // An unrecognised name throws IllegalArgumentException, which ends the running query, so
      // stored names must stay in step with the enum constants.
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
