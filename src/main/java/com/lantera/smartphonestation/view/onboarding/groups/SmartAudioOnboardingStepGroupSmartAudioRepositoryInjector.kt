/*
 * Resolves a SmartAudioRepository through Koin each time it is invoked, with the stored qualifier
 * and parameters, letting it stand in wherever a () -> SmartAudioRepository is expected.
 */
package com.lantera.smartphonestation.view.onboarding.groups

import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.SmartAudioRepository
import org.koin.core.qualifier.Qualifier
import org.koin.core.component.KoinComponent
import kotlin.jvm.functions.Function0

class SmartAudioOnboardingStepGroupSmartAudioRepositoryInjector(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: Function0<Nothing>?
) : () -> SmartAudioRepository {
    override fun invoke(): SmartAudioRepository {
        val target = koinComponent
        // Resolve from the component's own scope if it has one, else through its Koin instance.
        val scope = if (target is org.koin.core.component.KoinScopeComponent) target.scope else target.getKoin().scopeRegistry.rootScope
        // Null parameters pass through the cast as null, so Koin then builds the repository
        // without parameters.
        return scope.get(SmartAudioRepository::class, qualifier, parameters as org.koin.core.parameter.ParametersDefinition?)
    }
}
