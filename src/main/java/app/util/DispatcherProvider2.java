/*
 * Implements DispatcherProvider by returning kotlinx.coroutines' global Dispatchers.Main, IO and
 * Default. Every instance therefore hands out the same shared dispatchers.
 */
package app.util;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import org.jetbrains.annotations.NotNull;

public final class DispatcherProvider2 implements DispatcherProvider {
    @Override
    @NotNull
    public CoroutineDispatcher getMainDispatcher() {
        return Dispatchers.getMain();
    }

    @Override
    @NotNull
    public CoroutineDispatcher getIoDispatcher() {
        return Dispatchers.getIO();
    }

    @Override
    @NotNull
    public CoroutineDispatcher getDefaultDispatcher() {
        return Dispatchers.getDefault();
    }
}
