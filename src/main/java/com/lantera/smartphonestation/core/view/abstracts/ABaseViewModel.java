package com.lantera.smartphonestation.core.view.abstracts;

import androidx.lifecycle.ViewModel;

import com.lantera.smartphonestation.core.base.di.SpsKoinComponent;
import com.lantera.smartphonestation.core.view.loading.LoadingHandler;

import e.a.a.b_2;
import e.a.d.a_2;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

/**
 * Base for view models that take dependencies through Koin; the loading handler is not looked up
 * at construction.
 */
public abstract class ABaseViewModel extends ViewModel implements SpsKoinComponent {

    /**
     * Lazily injected loading handler.
     */
    @NotNull
    public final Lazy<LoadingHandler> loadingHandlerDelegate = LazyKt.lazy(a_2.a.d(),
            new LoadingHandlerInjector(this, null, null));

    @Override
    @NotNull
    public b_2 getKoin() {
        return SpsKoinComponent.super.getKoin();
    }

    @Override
    public void loadKoinModules(@NotNull e.a.a.f.b_2 module) {
        SpsKoinComponent.super.loadKoinModules(module);
    }

    @Override
    public void unloadKoinModules(@NotNull e.a.a.f.b_2 module) {
        SpsKoinComponent.super.unloadKoinModules(module);
    }

    /**
     * The first call runs LoadingHandlerInjector with no qualifier or parameters; the Lazy then
     * returns that same instance on later calls.
     */
    @NotNull
    public final LoadingHandler getLoadingHandler() {
        final Object value = this.loadingHandlerDelegate.getValue();
        return (LoadingHandler) value;
    }
}
