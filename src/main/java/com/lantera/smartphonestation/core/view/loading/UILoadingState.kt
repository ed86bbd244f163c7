package com.lantera.smartphonestation.core.view.loading

/**
 * Whether the SDK's screen shows its loading indicator (UI_LOADING) or its content (UI_LOADED).
 */
enum class UILoadingState {
    UI_LOADING,
    UI_LOADED
}
