package com.lantera.smartphonestation.feature.radiotuner.utils

import com.lantera.smartphonestation.core.handlers.ErrorEventHandler

/**
 * The radio tuner's error events, shared by its repository, view models and screens.
 */
class RadioTunerErrorHandler : ErrorEventHandler()
