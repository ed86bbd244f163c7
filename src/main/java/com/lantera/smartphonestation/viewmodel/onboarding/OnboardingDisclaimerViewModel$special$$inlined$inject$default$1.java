/*
 * Obtains a StartupRepository from Koin whenever invoke is called. The constructor saves the
 * component, qualifier and parameter supplier. Invoke reads them to pick the component's scope or
 * the root scope and fetches the instance by its Kotlin class.
 */
package com.lantera.smartphonestation.viewmodel.onboarding;

import com.lantera.smartphonestation.repository.StartupRepository;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.qualifier.Qualifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class OnboardingDisclaimerViewModel$special$$inlined$inject$default$1 implements Function0 {

    /**
     * Asking component; its type alone picks the scope used by invoke.
     */
    public final KoinComponent $this_inject;
    /**
     * Passed straight to Koin to pick a definition of StartupRepository.
     */
    public final Qualifier $qualifier;
    /**
     * Passed straight to Koin to supply definition parameters.
     */
    public final Function0 $parameters;

    /**
     * Yields an untyped Object that callers cast; an unregistered type makes Koin throw rather
     * than return null.
     */
    @Override
    public final Object invoke() {
        // Resolves from the component's own scope if it has one, else from the root scope
        return (this.$this_inject instanceof KoinScopeComponent ? ((KoinScopeComponent) this.$this_inject).getScope() : this.$this_inject.getKoin().getScopeRegistry().getRootScope())
                .get(
                        Reflection.getOrCreateKotlinClass(
                                StartupRepository.class),
                        this.$qualifier,
                        this.$parameters
                );
    }

    /**
     * Stores arguments only; no Koin access happens here.
     */
    public OnboardingDisclaimerViewModel$special$$inlined$inject$default$1(KoinComponent thisInject, Qualifier qualifier, Function0 parameters) {
        this.$this_inject = thisInject;
        this.$qualifier = qualifier;
        this.$parameters = parameters;
    }
}
