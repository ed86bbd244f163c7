/*
 * Pairs each drive mode with a title key and an icon drawable resource. Modes that name no icon
 * take the off-road icon from the constructor default. Gson reads each mode by its constant name,
 * except where `@SerializedName` sets the JSON name.
 */
package com.zaldetra.global.myuconnect.model.tripreport

import androidx.annotation.DrawableRes
import com.fca.myconnect.iap.R
import com.google.gson.annotations.SerializedName

/**
 * `drawableId` defaults to the off-road icon, so CITY, WINTER and every other entry with one
 * argument shows that icon. Several modes share an icon, such as NORMAL and ECO.
 */
enum class DriveModeType(val titleId: String,
                         @DrawableRes val drawableId: Int = R.drawable.ic_trip_report_drive_mode_off_road) {
  NORMAL("TR_20", R.drawable.ic_eco_v2_leaf_black),
  CITY("TR_21"),
  SPORT("TR_22", R.drawable.ic_trip_report_drive_mode_race),
  WINTER("TR_23"),
  SPORT_PLUS("TR_24", R.drawable.ic_trip_report_drive_mode_sport_plus),
  OFF_ROAD("TR_25", R.drawable.ic_trip_report_drive_mode_off_road),
  ECO("TR_26", R.drawable.ic_eco_v2_leaf_black),
  TRAC_PLUS("TR_27"),
  TREKKING("TR_28"),
  SPORT_FUN("TR_29"),
  WINTER_RACE("TR_30"),
  AUTO("TR_31"),
  SNOW("TR_32"),
  SAND("TR_33"),
  MUD("TR_34"),
  ROCK("TR_35"),
  RACE("TR_36", R.drawable.ic_trip_report_drive_mode_race),
  TRACK("TR_37"),
  VALET("TR_38"),
  TOW("TR_39"),
  LAUNCH("TR_40"),
  ALL("TR_41"),
  CUSTOM("TR_42"),
  PLUS("TR_43"),
  ICE("TR_44"),
  DYNAMIC("TR_45"),
  MUD_SAND("TR_46"),
  TOW_HAUL("TR_47"),
  ICE_WINTER("TR_48", R.drawable.ic_trip_report_drive_mode_winter),
  /**
   * A Kotlin identifier cannot begin with a digit, so the JSON value "4_LOW" maps to the constant
   * `_4_LOW` through this annotation.
   */
  @SerializedName("4_LOW")
  _4_LOW("TR_49"),
  HDC("TR_50");
}
