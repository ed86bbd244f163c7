/*
 * Enumerates the two migration kinds, READ and WRITE, and exposes them as a Kotlin EnumEntries
 * list.
 */
package com.lantera.smartphonestation.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum MigrationType {
    READ,
    WRITE;

    /**
     * Built once from values(), so getEntries hands back the same list, in declaration order, on
     * every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<MigrationType> getEntries() {
        return $ENTRIES;
    }
}
