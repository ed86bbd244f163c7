package com.lantera.smartphonestation.core.base.abstracts

/**
 * An action shown as a button of the home screen.
 */
abstract class AHomeButtonAction(tag: String, labelKey: String) : ACommonAction(tag, labelKey)
