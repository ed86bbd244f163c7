/*
 * Catalogues remote vehicle operations, tying each to an icon drawable, the VehicleServiceType
 * command it issues, a string key and an array resource for accessibility text. Most entries
 * override oppositeOp to name their counterpart, so a caller can switch between pairs such as Lock
 * and Unlock, while the rest fall back to null. Status is a separate three-state tag, and allIds
 * turns the entries' ordinals into a padded id list.
 */
package com.zaldetra.global.myuconnect.model.roc2

import androidx.annotation.DrawableRes
import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.VehicleServiceType

/**
 * contentDescriptionId refers to an array resource (R.array), not a string, and nameId is a plain
 * string key rather than a resource id.
 */
enum class Roc2Op(
    @DrawableRes
    val drawableId: Int,
    val command: VehicleServiceType,
    val nameId: String = "",
    val contentDescriptionId: Int
) {
    Start(
        drawableId = R.drawable.ic_roc2_start,
        command = VehicleServiceType.REON,
        nameId = "RC2_115",
        contentDescriptionId = R.array.V_RO2_000
    ) {
        // Start and Cancel name each other, so taking the opposite twice returns the starting
        // operation.
        override fun oppositeOp() = Cancel
    },
    Lock(
        drawableId = R.drawable.ic_roc2_lock,
        command = VehicleServiceType.RDL,
        nameId = "RC2_116",
        contentDescriptionId = R.array.V_RO2_001,
    ) {
        override fun oppositeOp() = Unlock
    },
    /**
     * Has no body, so oppositeOp returns null here: this operation has no counterpart.
     */
    LocateHornLights(
        drawableId = R.drawable.ic_roc2_horn,
        command = VehicleServiceType.HBLF,
        nameId = "RC2_117",
        contentDescriptionId = R.array.V_RO2_002
    ),
    Unlock(
        drawableId = R.drawable.ic_roc2_unlock,
        command = VehicleServiceType.RDU,
        nameId = "RC2_124",
        contentDescriptionId = R.array.V_RO2_014
    ) {
        override fun oppositeOp() = Lock
    },
    Cancel(
        drawableId = R.drawable.ic_roc2_cancel,
        command = VehicleServiceType.REOFF,
        nameId = "RC2_121",
        contentDescriptionId = R.array.V_RO2_011,
    ) {
        override fun oppositeOp() = Start
    },
    TrunkUnlock(
        drawableId = R.drawable.ic_roc2_trunk_unlock,
        command = VehicleServiceType.ROTRUNKUNLOCK,
        nameId = "RC2_122",
        contentDescriptionId = R.array.V_RO2_012
    ) {
        override fun oppositeOp() = TrunkLock
    },
    LiftgateUnlock(
        drawableId = R.drawable.ic_roc2_liftgate_unlock,
        command = VehicleServiceType.ROLIFTGATEUNLOCK,
        nameId = "RC2_123",
        contentDescriptionId = R.array.V_RO2_013
    ) {
        override fun oppositeOp() = LiftgateLock
    },
    TrunkLock(
        drawableId = R.drawable.ic_roc2_trunk_lock,
        command = VehicleServiceType.ROTRUNKLOCK,
        nameId = "RC2_119",
        contentDescriptionId = R.array.V_RO2_009
    ) {
        override fun oppositeOp() = TrunkUnlock
    },
    LiftgateLock(
        drawableId = R.drawable.ic_roc2_liftgate_lock,
        command = VehicleServiceType.ROLIFTGATELOCK,
        nameId = "RC2_120",
        contentDescriptionId = R.array.V_RO2_010,
    ) {
        override fun oppositeOp() = LiftgateUnlock
    },
    PreCondOn(
        drawableId = R.drawable.ic_roc2_precond_on,
        command = VehicleServiceType.ROPRECOND,
        nameId = "RC2_125",
        contentDescriptionId = R.array.V_RO2_016,
    ) {
        override fun oppositeOp() = PreCondOff
    },
    PreCondOff(
        drawableId = R.drawable.ic_roc2_precond_off,
        command = VehicleServiceType.ROPRECOND_OFF,
        nameId = "RC2_126",
        contentDescriptionId = R.array.V_RO2_017,
    ) {
        override fun oppositeOp() = PreCondOn
    },
    /**
     * Shares its drawable, nameId and content description with PreCondOn (and HvacOff with
     * PreCondOff); only the command differs, so matching on name or icon alone does not tell the
     * two pairs apart.
     */
    HvacOn(
        drawableId = R.drawable.ic_roc2_precond_on,
        command = VehicleServiceType.ROHVACON,
        nameId = "RC2_125",
        contentDescriptionId = R.array.V_RO2_016,
    ) {
        override fun oppositeOp() = HvacOff
    },
    HvacOff(
        drawableId = R.drawable.ic_roc2_precond_off,
        command = VehicleServiceType.ROHVACOFF,
        nameId = "RC2_126",
        contentDescriptionId = R.array.V_RO2_017,
    ) {
        override fun oppositeOp() = HvacOn
    },
    Lights(
        drawableId = R.drawable.ic_roc2_lights,
        command = VehicleServiceType.ROLIGHTS,
        nameId = "RC2_118",
        contentDescriptionId = R.array.V_RO2_008,
    ),
    /**
     * Reuses the precondition-on icon and, like Lights and LocateHornLights, has no opposite
     * operation.
     */
    Acv(
        drawableId = R.drawable.ic_roc2_precond_on,
        command = VehicleServiceType.ACV,
        nameId = "RC2_202",
        contentDescriptionId = R.array.V_RO2_021,
    );

    /**
     * Default for entries without a body. Every shown override is symmetric
     * (x.oppositeOp()?.oppositeOp() == x), and a new pair keeps this only if both entries
     * override.
     */
    open fun oppositeOp(): Roc2Op? = null

    /**
     * Three-state flag kept apart from the operations; nothing in this enum ties a state to a
     * particular entry.
     */
    enum class Status{
        LOADING, BLOCKED, ENABLED
    }

    companion object{

        /*
        * Returns the ordinals of all operations, padded with three 'Int.MAX_VALUE-1' placeholder values
        * */
        fun allIds(): List<Int> {
            // Ordinals follow declaration order, so the 15 entries yield 0 to 14 followed by three
            // Int.MAX_VALUE-1 values, 18 items in all. Reordering or inserting entries shifts the
            // id of every entry after the change.
            return values()
                .map { it.ordinal }
                .toMutableList()
                .apply { repeat(3) { add(Int.MAX_VALUE-1) } }
        }
    }
}
