package com.zaldetra.global.myuconnect.model.zaltavex

/** The next step resolved for the user, and whether it was reached from the emulator entry. */
data class ZaltaVexNextStepInfo(
    val step: ZaltavexNextStepType,
    val emulated: Boolean = false
)
