package com.lantera.smartphonestation.core.view.viewmodel

import com.lantera.smartphonestation.core.base.persistence.OnboardingCommonPreferences
import e.a.a.a.b_2
import e.a.a.e.a_2

class OnboardingMainViewModelInjectDefault2(
    private val thisInject: a_2,
    private val qualifier: b_2?,
    private val parameters: Function0<Nothing>?
) : Function0<OnboardingCommonPreferences> {
    override operator fun invoke(): OnboardingCommonPreferences {
        // Use the scope of thisInject when it is an e.a.a.e.b_2, otherwise one obtained through
        // getKoin(). The lookup repeats on every invoke call.
        val scope = if (thisInject is e.a.a.e.b_2) (thisInject as e.a.a.e.b_2).scope else thisInject.getKoin().e().b()
        return scope.ag(OnboardingCommonPreferences::class, qualifier, parameters)
    }
}
