package com.zaldetra.global.myuconnect.data.local

/** The stored pressure of one tyre: which tyre (type), its reading, its status and whether it warns. */
data class TyrePressure(
    var type: String = "",
    var pressure: ValueUnitEntity = ValueUnitEntity(),
    var status: String? = null,
    var warning: Boolean = false
) {
    constructor(remote: com.zaldetra.global.myuconnect.model.TyrePressure) :
        this(remote.type, ValueUnitEntity(remote.pressure), remote.status, remote.warning)

    fun isEmpty(): Boolean = type.isEmpty() && pressure.isEmpty() && status.isNullOrEmpty()
}
