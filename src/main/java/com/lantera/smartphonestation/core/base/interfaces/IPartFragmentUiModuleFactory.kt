package com.lantera.smartphonestation.core.base.interfaces

/**
 * Makes a new [IPartFragmentUiModule] for each screen that shows it.
 */
interface IPartFragmentUiModuleFactory {
    fun create(): IPartFragmentUiModule
}
