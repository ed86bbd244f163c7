package com.zaldetra.global.myuconnect.model.dynamicRangeMap

import androidx.annotation.Keep

/** The answer to a change of the dynamic range map settings; the app reads nothing from it but its arrival. */
@Keep
class PatchDrmSettingsResponse
