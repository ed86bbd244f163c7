package com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey

/** How digital keys are deleted: every key of the vehicle (unpair) or one shared key (terminate). */
@Suppress("EnumEntryName")
enum class DigitalKeyDeleteActions {
    unpairAll,
    terminateSingle
}
