package com.lantera.smartphonestation.feature.magicbutton.model

/**
 * What the user did with the magic button.
 */
enum class MagicButtonAction {
    CLICK,
    DOUBLE_CLICK,
    HOLD,
}
