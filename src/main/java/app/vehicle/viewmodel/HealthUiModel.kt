/*
 * Two UI variants for health data: a HealthFather with its alert count, or a single HealthItem.
 */
package app.vehicle.viewmodel

import com.zaldetra.global.myuconnect.model.HealthFather
import com.zaldetra.global.myuconnect.model.HealthItem

sealed class HealthUiModel {

    data class HealthFatherUiModel(
        val healthFather: HealthFather,
        val alertCount: Int
    ) : HealthUiModel()

    data class HealthItemUiModel(val healthItem: HealthItem) : HealthUiModel()
}
