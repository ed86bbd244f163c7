/*
 * Resolves an AUseCaseOrchestrator from the Koin scope that getKoinScope gives for the component.
 * The optional qualifier picks the definition and the optional parameters are passed to it.
 */
package com.lantera.smartphonestation.view.home

import android.content.ComponentCallbacks
import com.lantera.smartphonestation.core.base.abstracts.AUseCaseOrchestrator
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder

class HomePartSinglePageFragmentOrchestratorProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AUseCaseOrchestrator {
    /**
     * The lookup is repeated on every call. Whether the same instance comes back depends on how
     * the definition is declared.
     */
    override fun invoke(): AUseCaseOrchestrator = callbacks.getKoinScope().get(qualifier,parameters)
}
