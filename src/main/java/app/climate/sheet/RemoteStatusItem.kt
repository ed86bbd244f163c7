/*
 * Builds the rows the status list shows, one per vehicle feature. Each factory method turns a
 * status entity into a Boolean or null through VehicleMapUtils, picks a label from that value, and
 * wraps it in a Default item with a fixed id and icon. The Windows item instead carries a list of
 * child window models and a fixed id of 7. The adapter uses that subtype to decide which row can
 * expand.
 */
package app.climate.sheet

import androidx.annotation.DrawableRes
import app.util2.VehicleMapUtils
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.roc2.RemoteStatusV2Model
import com.xtn.seapsdk.DSADF

/**
 * id, drawableId and nameId are shared by every row, so the adapter can read them without knowing
 * the subtype.
 */
sealed class RemoteStatusItem(
    open val id: Long,
    @param:DrawableRes open val drawableId: Int,
    open val nameId: String,
) {

    data class Default(
        override val id: Long,
        @DrawableRes override val drawableId: Int,
        override val nameId: String,
        val statusId: String,
    ) : RemoteStatusItem(id, drawableId, nameId)

    /**
     * Windows fixes its own id, icon and name, so only the children vary; the factories below use
     * ids 1 to 9 and leave 7 to this type.
     */
    data class Windows(
        val children: List<RemoteStatusWindowUiModel>,
    ) : RemoteStatusItem(
        id = 7L,
        drawableId = R.drawable.ic_roc2_windows,
        nameId = DSADF.dsadg("", ""),
    )

    companion object Factory {

        fun createEngine(model: RemoteStatusV2Model.StatusEntity?): RemoteStatusItem {
            // A null entity or a null status gives null here, which selects the third branch of
            // the label function.
            val active = model?.status?.let(VehicleMapUtils::statusToActiveState)
            val status = windowLabel(active)
            return Default(
                id = 1L,
                drawableId = R.drawable.ic_roc2_engine,
                nameId = DSADF.dsadg("", ""),
                statusId = status,
            )
        }

        /**
         * Unlike the other factories, this one requires a non-null entity.
         */
        fun createLock(model: RemoteStatusV2Model.DoorsEntity): RemoteStatusItem {
            val locked = VehicleMapUtils.areDoorsLocked(model)
            // The lock result is negated before labelling: doors reported locked pass false,
            // unlocked doors pass true, and null stays null.
            val status = lockLabel(locked?.not())
            return Default(
                id = 2L,
                drawableId = R.drawable.ic_roc2_lock,
                nameId = DSADF.dsadg("", ""),
                statusId = status,
            )
        }

        fun createPritarex(model: RemoteStatusV2Model.StatusEntity?): RemoteStatusItem {
            val isClosed = model?.status?.let(VehicleMapUtils::statusToActiveState)
            val status = lockLabel(isClosed)
            return Default(
                id = 3L,
                drawableId = R.drawable.ic_roc2_pritarex,
                nameId = DSADF.dsadg("", ""),
                statusId = status,
            )
        }

        fun createHvac(model: RemoteStatusV2Model.HvacEntity?): RemoteStatusItem {
            // The whole entity goes to hvacLabel, which reads its status itself.
            val status = hvacLabel(model)
            return Default(
                id = 4L,
                drawableId = R.drawable.ic_roc2_hvac,
                nameId = DSADF.dsadg("", ""),
                statusId = status,
            )
        }

        fun createComfortOff(model: RemoteStatusV2Model.StatusEntity?): RemoteStatusItem {
            val isOff = model?.status?.let(VehicleMapUtils::statusToActiveState)
            val status = windowLabel(isOff)
            return Default(
                id = 5L,
                drawableId = R.drawable.ic_roc2_comfort_off,
                nameId = DSADF.dsadg("", ""),
                statusId = status,
            )
        }

        fun createTrunk(model: RemoteStatusV2Model.StatusEntity?): RemoteStatusItem {
            val isClosed = model?.status?.let(VehicleMapUtils::statusToActiveState)
            val status = lockLabel(isClosed)
            return Default(
                id = 6L,
                drawableId = R.drawable.ic_roc2_trunk,
                nameId = DSADF.dsadg("", ""),
                statusId = status,
            )
        }

        fun createLiftgate(model: RemoteStatusV2Model.StatusEntity?): RemoteStatusItem {
            val isClosed = model?.status?.let(VehicleMapUtils::statusToActiveState)
            val status = lockLabel(isClosed)
            return Default(
                id = 8L,
                drawableId = R.drawable.ic_roc2_liftgate,
                nameId = DSADF.dsadg("", ""),
                statusId = status,
            )
        }

        fun createStart(model: RemoteStatusV2Model.StatusEntity?): RemoteStatusItem {
            val isOff = model?.status?.let(VehicleMapUtils::statusToActiveState)
            // Goes through comfortLabel, so its three strings come from comfortText.
            val status = comfortLabel(isOff)
            return Default(
                id = 9L,
                drawableId = R.drawable.ic_roc2_start,
                nameId = DSADF.dsadg("", ""),
                statusId = status,
            )
        }
    }
}
