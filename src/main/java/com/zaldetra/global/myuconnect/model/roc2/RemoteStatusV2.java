/*
 * Pairs each remote status kind with a drawable resource for its icon and a string key for its
 * title. These values are fixed per constant and read through the getters. getEntries exposes all
 * constants in declaration order, which is not sorted by title key.
 */
package com.zaldetra.global.myuconnect.model.roc2;

import androidx.annotation.DrawableRes;

import com.fca.myconnect.iap.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum RemoteStatusV2 {

    Engine(R.drawable.ic_roc2_engine, "RC2_41"),
    Doors(R.drawable.ic_roc2_lock, "RC2_44"),
    Pritarex(R.drawable.ic_roc2_pritarex, "RC2_47"),
    Windows(R.drawable.ic_roc2_windows, "RC2_51"),
    Hvac(R.drawable.ic_roc2_hvac, "RC2_49"),
    Comfort(R.drawable.ic_roc2_comfort_off, "RC2_59"),
    Trunk(R.drawable.ic_roc2_trunk, "RC2_61");

    /**
     * Built once at class initialisation from values(), so every getEntries call returns this
     * shared list rather than a fresh array clone.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @DrawableRes
    private final int drawableId1;
    @NotNull
    private final String titleId;

    RemoteStatusV2(@DrawableRes int drawableId1, String titleId) {
        this.drawableId1 = drawableId1;
        this.titleId = titleId;
    }

    public final int getDrawableId1() {
        return this.drawableId1;
    }

    @NotNull
    public final String getTitleId() {
        return this.titleId;
    }

    @NotNull
    public static EnumEntries<RemoteStatusV2> getEntries() {
        return $ENTRIES;
    }
}
