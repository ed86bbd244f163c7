package com.lantera.smartphonestation.core.view.viewmodel

import com.lantera.smartphonestation.core.base.persistence.OnboardingCommonPreferences
import org.koin.core.qualifier.Qualifier
import org.koin.core.component.KoinComponent

class OnboardingMainViewModelInjectDefault2(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: Function0<Nothing>?
) : Function0<OnboardingCommonPreferences> {
    override operator fun invoke(): OnboardingCommonPreferences {
        // Use the scope of thisInject when it is an org.koin.core.component.KoinScopeComponent, otherwise one obtained through
        // getKoin(). The lookup repeats on every invoke call.
        val scope = if (thisInject is org.koin.core.component.KoinScopeComponent) (thisInject as org.koin.core.component.KoinScopeComponent).scope else thisInject.getKoin().scopeRegistry.rootScope
        return scope.get(OnboardingCommonPreferences::class, qualifier, parameters)
    }
}
