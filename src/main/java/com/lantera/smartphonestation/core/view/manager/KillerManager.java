/*
 * A process-wide stop signal: both flows are static, so every collector in the process shares
 * them, and the kill methods emit true without suspending.
 */
package com.lantera.smartphonestation.core.view.manager;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import org.jetbrains.annotations.NotNull;

/**
 * Holds shared flows used to signal running activities and services to stop.
 */
final public class KillerManager {
    /**
     * Singleton holder; its getters return the same static flows as direct field access.
     */
    @NotNull
    public static final KillerManager INSTANCE = new KillerManager();
    
    /**
     * Has no replay, so a collector that subscribes after an emit misses it. The one-slot buffer
     * with DROP_LATEST means that further emits are dropped while a slow collector still holds an
     * unread signal.
     */
    @NotNull
    public static final MutableSharedFlow<Boolean> ACTIVITY_KILL_FLOW = SharedFlowKt.MutableSharedFlow(
            0, 1, BufferOverflow.DROP_LATEST);
    @NotNull
    public static final MutableSharedFlow<Boolean> SERVICE_KILL_FLOW = SharedFlowKt.MutableSharedFlow(
            0, 1, BufferOverflow.DROP_LATEST);

    @NotNull
    public final MutableSharedFlow<Boolean> getACTIVITY_KILL_FLOW() {
        return ACTIVITY_KILL_FLOW;
    }

    @NotNull
    public final MutableSharedFlow<Boolean> getSERVICE_KILL_FLOW() {
        return SERVICE_KILL_FLOW;
    }

    /**
     * With this buffer policy tryEmit never suspends and its result is ignored; if no collector is
     * subscribed, the signal is lost.
     */
    public final void killActivities() {
        ACTIVITY_KILL_FLOW.tryEmit(true);
    }

    public final void killServices() {
        SERVICE_KILL_FLOW.tryEmit(true);
    }
}
