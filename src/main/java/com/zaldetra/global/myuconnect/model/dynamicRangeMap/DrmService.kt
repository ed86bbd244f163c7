package com.zaldetra.global.myuconnect.model.dynamicRangeMap

/** Dynamic range map generation a vehicle supports, or none. */
enum class DrmService {
    NO_DRM, DRM_1, DRM_2
}
