package com.lantera.smartphonestation.feature.magicbutton.viewmodel;

import com.lantera.smartphonestation.feature.magicbutton.repository.MagicButtonRepository;

import e.a.a.a.b_2;
import e.a.a.e.a_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

/**
 * Deferred lookup of a MagicButtonRepository, identical in key to the settings-row one. Each
 * invoke call repeats the lookup with the captured qualifier and parameter supplier, and no
 * instance is kept here.
 */
public final class MagicButtonUnpairViewModel$special$$inlined$inject$default$1 implements Function0 {
    public final a_2 $this_inject;
    public final b_2 $qualifier;
    public final Function0 $parameters;

    public MagicButtonUnpairViewModel$special$$inlined$inject$default$1(a_2 component, b_2 qualifier, Function0 parameters) {
        this.$this_inject = component;
        this.$qualifier = qualifier;
        this.$parameters = parameters;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        a_2 component = this.$this_inject;
        // Resolve from the component's own scope if it has one, otherwise from the root scope
        return (component instanceof e.a.a.e.b_2 ? ((e.a.a.e.b_2) component).getScope() : component.getKoin().e().b()).ag(Reflection.getOrCreateKotlinClass(MagicButtonRepository.class), this.$qualifier, this.$parameters);
    }
}
