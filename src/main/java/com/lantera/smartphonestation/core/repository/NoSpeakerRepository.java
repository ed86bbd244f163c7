/*
 * Satisfies the speaker repository contract without doing any speaker work, so code that depends
 * on the interface can still be wired up when no speaker feature exists. The four Koin and
 * error-event methods pass straight through to the interface defaults. Every other method throws
 * as soon as it is called, including the availability checks, the range and flow getters, and the
 * suspend setters and step methods. The class keeps no state.
 */
package com.lantera.smartphonestation.core.repository;

import com.lantera.smartphonestation.core.base.interfaces.ISpeakerRepository;
import com.lantera.smartphonestation.core.handlers.ErrorEvent;

import org.koin.core.Koin;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.ranges.IntRange;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fallback used when there is no speaker feature available.
 * Every speaker operation throws an UnsupportedOperationException.
 */
final public class NoSpeakerRepository implements ISpeakerRepository {
    /**
     * Forwards to the interface default, so error events keep whatever handling ISpeakerRepository
     * gives them even though no speaker exists.
     */
    @Override
    public void dispatchErrorEvent(@NotNull ErrorEvent event) {
        ISpeakerRepository.super.dispatchErrorEvent(event);
    }

    /**
     * This and the two module methods below only call ISpeakerRepository.super, which leaves the
     * interface's default Koin behaviour unchanged.
     */
    @Override
    @NotNull
    public Koin getKoin() {
        return ISpeakerRepository.super.getKoin();
    }

    @Override
    public void loadKoinModules(@NotNull org.koin.core.module.Module module) {
        ISpeakerRepository.super.loadKoinModules(module);
    }

    @Override
    public void unloadKoinModules(@NotNull org.koin.core.module.Module module) {
        ISpeakerRepository.super.unloadKoinModules(module);
    }

    /**
     * The availability queries throw instead of returning false, so any call on this object ends
     * in an exception, even a probe made before using a feature.
     */
    @Override
    public boolean isBalanceAvailable() {
        throw new UnsupportedOperationException("No speaker feature available");
    }

    @Override
    public boolean isEqualizerAvailable() {
        throw new UnsupportedOperationException("No speaker feature available");
    }

    @Override
    public boolean isSpeedAdjustAvailable() {
        throw new UnsupportedOperationException("No speaker feature available");
    }

    @NotNull
    @Override
    public IntRange getBalanceRange() {
        throw new UnsupportedOperationException("No speaker feature available");
    }

    /**
     * Throws when the getter itself is called, not when the flow is collected, so the exception
     * surfaces at the call site.
     */
    @NotNull
    @Override
    public Flow<Integer> getBalanceFlow() {
        throw new UnsupportedOperationException("No speaker feature available");
    }

    /**
     * This is a suspend function in its JVM form: the Continuation belongs to the calling
     * coroutine, and the Object return would carry the result or the suspended marker. The
     * exception is thrown before any suspension, so a Kotlin caller receives it directly at the
     * call.
     */
    @Nullable
    @Override
    public Object setBalance(int value, @NotNull Continuation<? super Unit> continuation) {
        throw new UnsupportedOperationException("No speaker feature available");
    }

    @NotNull
    @Override
    public IntRange getEqualizerRange() {
        throw new UnsupportedOperationException("No speaker feature available");
    }

    /**
     * The bass, middle and treble step methods fail the same way and never deliver their Boolean
     * result.
     */
    @Nullable
    @Override
    public Object increaseEqualizerBass(@NotNull Continuation<? super Boolean> continuation) {
        throw new UnsupportedOperationException("No speaker feature available");
    }

    @Nullable
    @Override
    public Object decreaseEqualizerBass(@NotNull Continuation<? super Boolean> continuation) {
        throw new UnsupportedOperationException("No speaker feature available");
    }

    @NotNull
    @Override
    public Flow<Integer> getEqualizerBassFlow() {
        throw new UnsupportedOperationException("No speaker feature available");
    }

    @Nullable
    @Override
    public Object increaseEqualizerMiddle(@NotNull Continuation<? super Boolean> continuation) {
        throw new UnsupportedOperationException("No speaker feature available");
    }

    @Nullable
    @Override
    public Object decreaseEqualizerMiddle(@NotNull Continuation<? super Boolean> continuation) {
        throw new UnsupportedOperationException("No speaker feature available");
    }

    /**
     * The band flow getters, like the balance flow getter, throw at call time.
     */
    @NotNull
    @Override
    public Flow<Integer> getEqualizerMiddleFlow() {
        throw new UnsupportedOperationException("No speaker feature available");
    }
    
    @Nullable
    @Override
    public Object increaseEqualizerTreble(@NotNull Continuation<? super Boolean> continuation) {
        throw new UnsupportedOperationException("No speaker feature available");
    }

    @Nullable
    @Override
    public Object decreaseEqualizerTreble(@NotNull Continuation<? super Boolean> continuation) {
        throw new UnsupportedOperationException("No speaker feature available");
    }

    @NotNull
    @Override
    public Flow<Integer> getEqualizerTrebleFlow() {
        throw new UnsupportedOperationException("No speaker feature available");
    }
}
