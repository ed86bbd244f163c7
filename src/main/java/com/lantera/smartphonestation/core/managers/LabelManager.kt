package com.lantera.smartphonestation.core.managers

import com.lantera.smartphonestation.core.common.model.LabelBundle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Looks up the SDK's texts by key in the current label bundle, in the SDK's language and for the
 * current vehicle.
 */
object LabelManager {

    /**
     * When true, a key the bundle lacks is shown as the key itself; else as an empty text.
     */
    var IS_KEY_FALLBACK_DEFAULT_ENABLED: Boolean = false

    private val labelBundleStateFlow = MutableStateFlow(LabelBundle())
    private val vehicleStateFlow = MutableStateFlow<String?>(null)

    val labelBundleFlow: StateFlow<LabelBundle> = labelBundleStateFlow.asStateFlow()

    @Suppress("FunctionName")
    fun _update(labelBundle: LabelBundle) {
        labelBundleStateFlow.value = labelBundle
    }

    fun applyVehicle(brandAndVehicle: String) {
        vehicleStateFlow.value = brandAndVehicle
    }

    fun getLabel(key: String): String = labelBundleFlow.value.getLabel(key)

    fun getLabelFlow(labelKey: String): Flow<String> =
        combine(labelBundleFlow, vehicleStateFlow, SpsLocaleManager.localeFlow) { labelBundle, _, _ ->
            labelBundle.getLabel(labelKey)
        }.distinctUntilChanged()

    internal fun resolve(labelBundle: LabelBundle, key: String, isTest: Boolean): String =
        labelBundle.find(key, SpsLocaleManager.locale.language, vehicleStateFlow.value)
            ?: if (isTest || IS_KEY_FALLBACK_DEFAULT_ENABLED) key else ""
}

/**
 * The text of [key] in this bundle; a test entry ([isTest]) that has none shows its key.
 */
fun LabelBundle.getLabel(key: String, isTest: Boolean = false): String = LabelManager.resolve(this, key, isTest)

fun getLabel(labelBundle: LabelBundle, key: String): String = labelBundle.getLabel(key)
