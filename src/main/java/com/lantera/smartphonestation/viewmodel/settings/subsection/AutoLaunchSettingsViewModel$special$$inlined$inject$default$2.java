/*
 * Provides a RoutineServicePermissionHandler from Koin each time invoke is called. The constructor
 * stores the requesting component, a qualifier and a parameter supplier without touching Koin.
 * Invoke picks a scope from the component's type and fetches the handler by Kotlin class with the
 * stored qualifier and parameters.
 */
package com.lantera.smartphonestation.viewmodel.settings.subsection;

import com.lantera.smartphonestation.core.handlers.RoutineServicePermissionHandler;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.qualifier.Qualifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class AutoLaunchSettingsViewModel$special$$inlined$inject$default$2 implements Function0 {

    /**
     * Component needing the handler; its type alone selects the scope.
     */
    public final KoinComponent $this_inject;
    /**
     * Given to Koin unchanged to choose the definition.
     */
    public final Qualifier $qualifier;
    /**
     * Given to Koin unchanged to build the handler's parameters.
     */
    public final Function0 $parameters;

    /**
     * The Object result is cast to RoutineServicePermissionHandler by callers; Koin throws if none
     * is registered.
     */
    @Override
    public final Object invoke() {
        // Resolves from the component's own scope if it has one, else from the root scope
        return (this.$this_inject instanceof KoinScopeComponent ? ((KoinScopeComponent) this.$this_inject).getScope() : this.$this_inject.getKoin().getScopeRegistry().getRootScope())
                .get(
                        Reflection.getOrCreateKotlinClass(
                                RoutineServicePermissionHandler.class),
                        this.$qualifier,
                        this.$parameters
                );
    }

    /**
     * Keeps the three arguments only; resolution happens in invoke.
     */
    public AutoLaunchSettingsViewModel$special$$inlined$inject$default$2(KoinComponent thisInject, Qualifier qualifier, Function0 parameters) {
        this.$this_inject = thisInject;
        this.$qualifier = qualifier;
        this.$parameters = parameters;
    }
}
