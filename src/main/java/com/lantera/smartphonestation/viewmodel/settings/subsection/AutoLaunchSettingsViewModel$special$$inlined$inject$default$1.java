/*
 * Supplies GenericSettingsPreferences from Koin whenever invoke is called. The constructor only
 * keeps the component requesting it, a qualifier and a parameter supplier. Invoke then chooses
 * between the component's scope and the root scope and asks the chosen scope for
 * GenericSettingsPreferences by its Kotlin class.
 */
package com.lantera.smartphonestation.viewmodel.settings.subsection;

import com.lantera.smartphonestation.core.base.persistence.GenericSettingsPreferences;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.qualifier.Qualifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class AutoLaunchSettingsViewModel$special$$inlined$inject$default$1 implements Function0 {

    /**
     * The requester; whether it carries its own scope is decided at each invoke.
     */
    public final KoinComponent $this_inject;
    /**
     * Sent unchanged to Koin to identify which GenericSettingsPreferences definition applies.
     */
    public final Qualifier $qualifier;
    /**
     * Sent unchanged to Koin to supply the definition's parameters.
     */
    public final Function0 $parameters;

    /**
     * Returns Object for the caller to cast; Koin throws instead of returning null when no
     * definition matches.
     */
    @Override
    public final Object invoke() {
        // Resolves from the component's own scope if it has one, else from the root scope
        return (this.$this_inject instanceof KoinScopeComponent
                ? ((KoinScopeComponent) this.$this_inject).getScope()
                : this.$this_inject.getKoin().getScopeRegistry().getRootScope())
                .get(
                        Reflection.getOrCreateKotlinClass(
                                GenericSettingsPreferences.class),
                        this.$qualifier,
                        this.$parameters
                );
    }

    /**
     * Just records arguments; the lookup waits for invoke.
     */
    public AutoLaunchSettingsViewModel$special$$inlined$inject$default$1(KoinComponent thisInject, Qualifier qualifier, Function0 parameters) {
        this.$this_inject = thisInject;
        this.$qualifier = qualifier;
        this.$parameters = parameters;
    }
}
