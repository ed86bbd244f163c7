package com.lantera.smartphonestation.core.base.abstracts

/**
 * An action shown as a button of the home screen.
 */
abstract class AHomeButtonAction(tag: String, labelKey: String) : ACommonAction(tag, labelKey) {

    /**
     * Whether the button fills a whole row of the home grid; an action shown wide says so.
     */
    open val isFullSpan: Boolean
        get() = false
}
