/*
 * Resolves VehiclePreferences through Koin on each invoke call. The constructor records the
 * component, a qualifier and a parameter supplier and does nothing else. At invoke time the
 * component's type picks a scope, and that scope is queried for VehiclePreferences using its
 * Kotlin class, qualifier and parameters.
 */
package com.lantera.smartphonestation.viewmodel.onboarding;

import com.lantera.smartphonestation.persistence.VehiclePreferences;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.qualifier.Qualifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class OnboardingTwoStepsDisclaimerViewModel$special$$inlined$inject$default$1 implements Function0 {

    /**
     * Requesting component; only its type determines the scope used.
     */
    public final KoinComponent $this_inject;
    /**
     * Forwarded to Koin unchanged to pick among VehiclePreferences definitions.
     */
    public final Qualifier $qualifier;
    /**
     * Forwarded to Koin unchanged to produce definition parameters.
     */
    public final Function0 $parameters;

    /**
     * The caller receives Object and casts it; with no matching definition Koin throws.
     */
    @Override
    public final Object invoke() {
        // Resolves from the component's own scope if it has one, else from the root scope
        return (this.$this_inject instanceof KoinScopeComponent
                ? ((KoinScopeComponent) this.$this_inject).getScope()
                : this.$this_inject.getKoin().getScopeRegistry().getRootScope())
                .get(
                        Reflection.getOrCreateKotlinClass(
                                VehiclePreferences.class),
                        this.$qualifier,
                        this.$parameters
                );
    }

    /**
     * Only captures its arguments; no lookup until invoke.
     */
    public OnboardingTwoStepsDisclaimerViewModel$special$$inlined$inject$default$1(KoinComponent thisInject, Qualifier qualifier, Function0 parameters) {
        this.$this_inject = thisInject;
        this.$qualifier = qualifier;
        this.$parameters = parameters;
    }
}
