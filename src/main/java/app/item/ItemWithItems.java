/*
 * A LegalGenericFragment whose header, footer and language codes come from the caller, and any of
 * them may be null. The region code and page title are looked up once at construction. Every
 * getter returns its stored field directly, and the mail listener is the only field that can
 * change afterwards.
 */
package app.item;

import android.view.View;

import app.legal.generic.LegalGenericFragment;
import app.util2.TextUtilsKt;

import com.xtn.seapsdk.DSADF;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ItemWithItems extends LegalGenericFragment {
    @Nullable
    public final String title;
    @Nullable
    public final String subtitle;
    @Nullable
    public final List<String> languageCodes;

    @NotNull
    public final String regionCode;

    @NotNull
    public final String pageTitle;


    /**
     * Public and mutable, and null until assigned. getMailListener returns its value at the moment
     * of the call.
     */
    @Nullable
    public View.OnClickListener mailListener;

    public ItemWithItems(@Nullable String title, @Nullable String subtitle, @Nullable List<String> languageCodes) {
        this.title = title;
        this.subtitle = subtitle;
        // The caller's list is stored by reference, so later changes the caller makes to it show
        // through getLanguageCodes.
        this.languageCodes = languageCodes;

        // Both strings are resolved once here, so they will not follow later changes to whatever
        // lookupString reads.
        this.regionCode = TextUtilsKt.lookupString(DSADF.dsadg("", ""));
        this.pageTitle = TextUtilsKt.lookupString(DSADF.dsadg("", ""));
    }

    @Override
    @NotNull
    public String getPageTitle() {
        return this.pageTitle;
    }

    @Override
    @Nullable
    public String getHeaderText() {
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
        return this.regionCode;
    }

    @Override
    @Nullable
    public List<String> getLanguageCodes() {
        // Returns null when the constructor was given null; no empty-list default applies.
        return this.languageCodes;
    }

    @Override
    @Nullable
    public View.OnClickListener getMailListener() {
        return this.mailListener;
    }
}
