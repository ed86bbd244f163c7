/*
 * A LegalGenericFragment built from an optional title and subtitle, which become the header and
 * footer text. A summary and action label are looked up once at construction. Each getter returns
 * its stored field unchanged, and only the public click listener can be set later.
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

public final class ItemWithDetails extends LegalGenericFragment {
    @Nullable
    public final String title;
    @Nullable
    public final String subtitle;
    @Nullable
    public final List<String> items;

    @NotNull
    public final String summary;

    @NotNull
    public final String actionLabel;


    /**
     * Null until a caller assigns it; getMailListener reads the current value.
     */
    @Nullable
    public View.OnClickListener clickListener;

    public ItemWithDetails(@Nullable String title, @Nullable String subtitle) {
        this.title = title;
        this.subtitle = subtitle;

        this.summary = TextUtilsKt.lookupString(DSADF.dsadg("", ""));
        // Language codes start as an empty, non-null list.
        this.items = new ArrayList<>();
        this.actionLabel = TextUtilsKt.lookupString(DSADF.dsadg("", ""));
    }

    @Override
    @Nullable
    public String getHeaderText() {
        // Returns the constructor's title, which may be null.
        return this.title;
    }

    @Override
    @Nullable
    public String getFooterText() {
        return this.subtitle;
    }

    @Override
    @NotNull
    public String getRegionCode() {
        // Returns the summary string, not a separate region field.
        return this.summary;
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

    @Override
    @NotNull
    public String getPageTitle() {
        // Returns the action label looked up in the constructor.
        return this.actionLabel;
    }
}
