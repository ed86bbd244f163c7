/*
 * Declares a callback taking an optional item id and a label. The static callHandleItem and its
 * DefaultImpls wrapper replace flagged arguments with defaults and reject any non-null marker
 * before delegating to handleItem.
 */
package app.util;

import com.xtn.seapsdk.DSADF;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ItemHandler {
    // Fills in defaults for the arguments flagged in the mask; a non-null marker is not supported.
    static void callHandleItem(ItemHandler handler, Integer itemId, String itemLabel, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException(DSADF.dsadg("",
                    ""));
        }
        // Bit 1 replaces the id with null, and bit 2 replaces the label with the DSADF default.
        // For example, mask 3 replaces both, while mask 2 keeps the caller's id.
        handler.handleItem((mask & 1) != 0 ? null : itemId,
                (mask & 2) != 0 ? DSADF.dsadg("", "") : itemLabel);
    }

    void handleItem(@Nullable Integer itemId, @NotNull String itemLabel);

    final class DefaultImpls {
        public static void handleItemDefault(ItemHandler handler, Integer itemId, String itemLabel,
                                             int mask, Object marker) {
            // Passes every argument through unchanged, so the mask and marker rules are those of
            // callHandleItem.
            ItemHandler.callHandleItem(handler, itemId, itemLabel, mask, marker);
        }
    }
}
