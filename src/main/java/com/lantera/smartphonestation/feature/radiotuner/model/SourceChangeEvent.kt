package com.lantera.smartphonestation.feature.radiotuner.model

/**
 * A source change asked from the steering wheel or the car, from and to the tuner or another
 * media source.
 */
sealed class SourceChangeEvent {
    object TunerToMedia : SourceChangeEvent()
    object MediaToTuner : SourceChangeEvent()
    object MediaToMedia : SourceChangeEvent()
}
