/*
 * Retrieves an AUseCaseOrchestrator from Koin each time invoke runs. The constructor stores the
 * requesting component, a qualifier and a parameter supplier. Invoke chooses the scope from the
 * component's type and requests the instance by Kotlin class with those stored values.
 */
package com.lantera.smartphonestation.viewmodel.settings;

import com.lantera.smartphonestation.core.base.abstracts.AUseCaseOrchestrator;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.qualifier.Qualifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class SettingsViewModel$special$$inlined$inject$default$1 implements Function0 {

    /**
     * Component that needs the dependency; its type drives scope selection.
     */
    public final KoinComponent $this_inject;
    /**
     * Passed as is to Koin to select the definition.
     */
    public final Qualifier $qualifier;
    /**
     * Passed as is to Koin to build definition parameters.
     */
    public final Function0 $parameters;

    /**
     * Result arrives as Object and is cast by the caller; Koin throws if AUseCaseOrchestrator is
     * not registered.
     */
    @Override
    public final Object invoke() {
        // Resolves from the component's own scope if it has one, else from the root scope
        return (this.$this_inject instanceof KoinScopeComponent ? ((KoinScopeComponent) this.$this_inject).getScope() : this.$this_inject.getKoin().getScopeRegistry().getRootScope())
                .get(
                        Reflection.getOrCreateKotlinClass(
                                AUseCaseOrchestrator.class),
                        this.$qualifier,
                        this.$parameters
                );
    }

    /**
     * Stores state; no resolution here.
     */
    public SettingsViewModel$special$$inlined$inject$default$1(KoinComponent thisInject, Qualifier qualifier, Function0 parameters) {
        this.$this_inject = thisInject;
        this.$qualifier = qualifier;
        this.$parameters = parameters;
    }
}
