/*
 * A LegalGenericFragment whose text comes entirely from fixed lookups made in the no-argument
 * constructor. Each overridden getter returns one stored field, so the values never change after
 * construction. The click listener is the only mutable part.
 */
package app.item;

import android.view.View;

import app.legal.generic.LegalGenericFragment;
import app.util2.TextUtilsKt;

import com.xtn.seapsdk.DSADF;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ItemWithActionOnly extends LegalGenericFragment {
    @NotNull
    public final String title;
    @NotNull
    public final String subtitle;
    @NotNull
    public final String summary;
    @NotNull
    public final String actionLabel;
    @Nullable
    public final List<String> items;
    /**
     * Public and mutable, and null until a caller assigns it. getMailListener reads it at call
     * time.
     */
    @Nullable
    public View.OnClickListener clickListener;

    public ItemWithActionOnly() {
        // Title, summary and action label go through TextUtilsKt.lookupString, while the subtitle
        // keeps the raw DSADF.dsadg string.
        this.title = TextUtilsKt.lookupString(DSADF.dsadg("", ""));
        this.subtitle = DSADF.dsadg("", "");
        this.summary = TextUtilsKt.lookupString(DSADF.dsadg("", ""));
        this.actionLabel = TextUtilsKt.lookupString(DSADF.dsadg("", ""));
        // Starts as an empty list rather than null, so getLanguageCodes returns a non-null list
        // from this class.
        this.items = new ArrayList<>();
    }

    @Override
    @NotNull
    public String getHeaderText() {
        return this.title;
    }

    @Override
    @NotNull
    public String getFooterText() {
        return this.subtitle;
    }

    @Override
    @NotNull
    public String getRegionCode() {
        // The region code is the summary string looked up in the constructor.
        return this.summary;
    }

    @Override
    @NotNull
    public String getPageTitle() {
        // The page title is the action label, not the title field.
        return this.actionLabel;
    }

    @Override
    @Nullable
    public List<String> getLanguageCodes() {
        return this.items;
    }

    @Override
    @Nullable
    public View.OnClickListener getMailListener() {
        return this.clickListener;
    }
}
