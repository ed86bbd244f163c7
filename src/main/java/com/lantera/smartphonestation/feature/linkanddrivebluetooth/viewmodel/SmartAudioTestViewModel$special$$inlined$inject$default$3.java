package com.lantera.smartphonestation.feature.linkanddrivebluetooth.viewmodel;

import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.SmartAudioSourceRepository;

import e.a.a.a.b_2;
import e.a.a.e.a_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

/**
 * Deferred lookup of a SmartAudioSourceRepository using the captured component, qualifier and
 * parameter supplier. The fields are final, so every invoke call looks up the same key, and this
 * class stores nothing between calls.
 */
public final class SmartAudioTestViewModel$special$$inlined$inject$default$3 implements Function0 {
    public final a_2 $this_inject;
    public final b_2 $qualifier;
    public final Function0 $parameters;

    public SmartAudioTestViewModel$special$$inlined$inject$default$3(a_2 component, b_2 qualifier, Function0 parameters) {
        this.$this_inject = component;
        this.$qualifier = qualifier;
        this.$parameters = parameters;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        a_2 component = this.$this_inject;
        // Resolve from the component's own scope if it has one, otherwise from the root scope
        return (component instanceof e.a.a.e.b_2 ? ((e.a.a.e.b_2) component).getScope() : component.getKoin().e().b()).ag(Reflection.getOrCreateKotlinClass(SmartAudioSourceRepository.class), this.$qualifier, this.$parameters);
    }
}
