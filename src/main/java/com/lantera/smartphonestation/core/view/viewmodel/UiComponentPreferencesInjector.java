/*
 * Looks up UiComponentPreferences in Koin when invoked, using the stored component, qualifier and
 * parameter supplier; construction resolves nothing. Used as a Function0, it can serve as the
 * initializer of a Kotlin lazy delegate.
 */
package com.lantera.smartphonestation.core.view.viewmodel;

import com.lantera.smartphonestation.core.base.persistence.UiComponentPreferences;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.component.KoinComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

final public class UiComponentPreferencesInjector implements Function0 {

    /**
     * Each call asks Koin again. The object returned is whatever the definition yields for that
     * scope, and if no definition is registered the get call throws at this point.
     */
    @Override
    public final Object invoke() {
        KoinComponent component = this.thisInject;
        Qualifier qualifierValue = this.qualifier;
        Function0 parameterValue = this.parameters;
        // Resolve from the component's own scope if it has one, else from the root scope
        return (component instanceof org.koin.core.component.KoinScopeComponent ? ((org.koin.core.component.KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(UiComponentPreferences.class), qualifierValue, parameterValue);
    }

    /**
     * Null qualifier and parameters pick the unqualified definition with no injected parameters.
     */
    public UiComponentPreferencesInjector(KoinComponent component, Qualifier qualifier, Function0 parameters) {
        this.thisInject = component;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    /**
     * Its scope or Koin instance is dereferenced in invoke, so it must be non-null.
     */
    public final KoinComponent thisInject;

    public final Qualifier qualifier;

    public final Function0 parameters;

}
