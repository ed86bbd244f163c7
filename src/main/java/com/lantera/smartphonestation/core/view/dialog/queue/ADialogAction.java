/*
 * Abstract unit of work for a dialog queue that is also a Koin component, so subclasses can
 * resolve their own dependencies. Subclasses supply two suspend functions, shown in their JVM form
 * with a Continuation and an Object result.
 */
package com.lantera.smartphonestation.core.view.dialog.queue;

import androidx.appcompat.app.AppCompatActivity;

import com.lantera.smartphonestation.core.base.di.SpsKoinComponent;

import org.koin.core.Koin;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Queued action that can show a dialog and report whether it is completed.
 */
abstract public class ADialogAction implements SpsKoinComponent {

    @Override
    @NotNull
    public Koin getKoin() {
        return SpsKoinComponent.super.getKoin();
    }

    @Override
    public void loadKoinModules(@NotNull org.koin.core.module.Module module) {
        SpsKoinComponent.super.loadKoinModules(module);
    }

    @Override
    public void unloadKoinModules(@NotNull org.koin.core.module.Module module) {
        SpsKoinComponent.super.unloadKoinModules(module);
    }

    /**
     * Receives the caller's activity to host the dialog. The Boolean is delivered either directly
     * as the return value or later through the continuation.
     */
    @Nullable
    abstract public Object showDialog(@NotNull AppCompatActivity activity,
                                      @NotNull Continuation<? super Boolean> continuation);

    /**
     * Lets a queue ask, possibly suspending, whether this action has finished.
     */
    @Nullable
    abstract public Object isCompleted(@NotNull Continuation<? super Boolean> continuation);
}
