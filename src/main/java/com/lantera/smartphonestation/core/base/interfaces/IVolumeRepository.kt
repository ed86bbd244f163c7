package com.lantera.smartphonestation.core.base.interfaces

import androidx.annotation.FloatRange
import kotlinx.coroutines.flow.Flow

/**
 * Reads and sets the media volume the phone plays to the vehicle, as a fraction of its maximum.
 */
interface IVolumeRepository {
    fun isExternalSpeakerConnected(): Boolean

    @FloatRange(from = 0.0, to = 1.0)
    fun getSystemVolumePercentage(): Float

    fun getSystemVolumePercentageFlow(): Flow<Float>

    fun setSystemVolumePercentage(@FloatRange(from = 0.0, to = 1.0) percentage: Float)

    /**
     * True while the user drags a volume slider.
     */
    val isDraggingFlow: Flow<Boolean>

    fun setIsDragging(value: Boolean)
}
