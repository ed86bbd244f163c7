/*
 * Fetches UiComponentPreferences from Koin on every invoke call. The constructor saves the
 * requesting component, a qualifier and a parameter supplier. Invoke uses the component's type to
 * pick a scope, then asks that scope for UiComponentPreferences by Kotlin class with the saved
 * qualifier and parameters.
 */
package com.lantera.smartphonestation.viewmodel.settings.subsection;

import com.lantera.smartphonestation.core.base.persistence.UiComponentPreferences;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.qualifier.Qualifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class DashboardSettingsViewModel$special$$inlined$inject$default$1 implements Function0 {

    /**
     * Component the preferences are resolved for; checked for its own scope per invoke.
     */
    public final KoinComponent $this_inject;
    /**
     * Forwarded as is to Koin to select a definition.
     */
    public final Qualifier $qualifier;
    /**
     * Forwarded as is to Koin to produce definition parameters.
     */
    public final Function0 $parameters;

    /**
     * Gives back Object, cast by the caller; Koin throws when no UiComponentPreferences definition
     * matches.
     */
    @Override
    public final Object invoke() {
        // Resolves from the component's own scope if it has one, else from the root scope
        return (this.$this_inject instanceof KoinScopeComponent ? ((KoinScopeComponent) this.$this_inject).getScope() : this.$this_inject.getKoin().getScopeRegistry().getRootScope())
                .get(
                        Reflection.getOrCreateKotlinClass(
                                UiComponentPreferences.class),
                        this.$qualifier,
                        this.$parameters
                );
    }

    /**
     * Stores arguments; no Koin lookup until invoke.
     */
    public DashboardSettingsViewModel$special$$inlined$inject$default$1(KoinComponent thisInject, Qualifier qualifier, Function0 parameters) {
        this.$this_inject = thisInject;
        this.$qualifier = qualifier;
        this.$parameters = parameters;
    }
}
