/*
 * Defers a Koin lookup of a DriveRepository for a given component. Nothing is resolved at
 * construction, and each invoke call performs the lookup with the stored qualifier and parameter
 * supplier. Its Function0 shape lets it feed a Kotlin lazy delegate.
 */
package com.lantera.smartphonestation.core.view.viewmodel;

import com.lantera.smartphonestation.core.repository.DriveRepository;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.component.KoinComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

final public class DriveRepositoryInjector implements Function0 {

    /**
     * Returns a raw Object that callers cast to DriveRepository. A missing definition makes the
     * Koin get call fail here, not at construction.
     */
    @Override
    public final Object invoke() {
        KoinComponent component = this.thisInject;
        Qualifier qualifierValue = this.qualifier;
        Function0 parameterValue = this.parameters;
        // Resolve from the component's own scope if it has one, else from the root scope
        return (component instanceof org.koin.core.component.KoinScopeComponent ? ((org.koin.core.component.KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(DriveRepository.class), qualifierValue, parameterValue);
    }

    /**
     * Null qualifier and parameters mean the default, unqualified definition.
     */
    public DriveRepositoryInjector(KoinComponent component, Qualifier qualifier, Function0 parameters) {
        this.thisInject = component;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    /**
     * Must be non-null, since invoke reads its scope or Koin instance.
     */
    public final KoinComponent thisInject;

    public final Qualifier qualifier;

    public final Function0 parameters;

}
