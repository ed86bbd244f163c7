/*
 * Resolves an AppStateHandler from the Koin scope that getKoinScope gives for the component. The
 * optional qualifier and parameters are passed on to the lookup.
 */
package com.lantera.smartphonestation.view.home

import android.content.ComponentCallbacks
import com.lantera.smartphonestation.core.handlers.AppStateHandler
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder

class HomePartSinglePageFragmentStateHandlerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AppStateHandler {
    /**
     * The lookup is repeated on every call, and it fails if no matching definition exists.
     */
    override fun invoke(): AppStateHandler = callbacks.getKoinScope().get(qualifier,parameters)
}
