/*
 * Produces a VehiclePreferences instance from Koin on request. The constructor keeps the
 * requesting component together with a qualifier and a parameter supplier. Invoke combines them:
 * it chooses a scope from the component's type, then asks that scope for VehiclePreferences by
 * Kotlin class.
 */
package com.lantera.smartphonestation.viewmodel.onboarding;

import com.lantera.smartphonestation.persistence.VehiclePreferences;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.qualifier.Qualifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class OnboardingHardwareDisclaimerViewModel$special$$inlined$inject$default$1 implements Function0 {

    /**
     * Component the dependency is for; checked for its own scope on each invoke.
     */
    public final KoinComponent $this_inject;
    /**
     * Given unchanged to Koin to narrow which definition is used.
     */
    public final Qualifier $qualifier;
    /**
     * Given unchanged to Koin to provide parameters to the definition.
     */
    public final Function0 $parameters;

    /**
     * Returns Object, so a cast to VehiclePreferences follows at the call site; Koin throws when
     * no definition fits.
     */
    @Override
    public final Object invoke() {
        // Resolves from the component's own scope if it has one, else from the root scope
        return (this.$this_inject instanceof KoinScopeComponent ? ((KoinScopeComponent) this.$this_inject).getScope() : this.$this_inject.getKoin().getScopeRegistry().getRootScope())
                .get(
                        Reflection.getOrCreateKotlinClass(
                                VehiclePreferences.class),
                        this.$qualifier,
                        this.$parameters
                );
    }

    /**
     * Holds the arguments; resolution is deferred to invoke.
     */
    public OnboardingHardwareDisclaimerViewModel$special$$inlined$inject$default$1(KoinComponent thisInject, Qualifier qualifier, Function0 parameters) {
        this.$this_inject = thisInject;
        this.$qualifier = qualifier;
        this.$parameters = parameters;
    }
}
