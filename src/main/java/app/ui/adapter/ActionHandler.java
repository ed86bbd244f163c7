/*
 * Declares callbacks for acting on a ContactModel and for receiving a result. The static
 * callHandleAction and its DefaultImpls wrapper apply a default referrer before delegating to
 * handleAction.
 */
package app.ui.adapter;

import com.xtn.seapsdk.DSADF;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ActionHandler {

    // Fills in the default referrer when bit 4 of the mask is set; a non-null marker is not supported.
    static void callHandleAction(ActionHandler handler, ContactModel contactModel, boolean forwardBrowsing,
                                 String contactReferrer, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException(DSADF.dsadg("",
                    ""));
        }
        // Only the value-4 bit is tested: mask 4 or 5 sends the default referrer, while mask 0 or
        // 1 sends the caller's contactReferrer. contactModel and forwardBrowsing always pass
        // through unchanged.
        handler.handleAction(contactModel, forwardBrowsing,
                (mask & 4) != 0 ? DSADF.dsadg("", "") : contactReferrer);
    }

    /**
     * Both arguments are nullable, so implementations must handle a missing result or label.
     */
    void handleResult(@Nullable final ContactModel result, @Nullable final String bonusLabel);


    void handleAction(@NotNull ContactModel contactModel, boolean forwardBrowsing,
                      @NotNull String contactReferrer);

    /**
     * Forwards all six arguments unchanged to callHandleAction, so the marker check and mask rule
     * are identical on both paths.
     */
    final class DefaultImpls {
        public static void handleActionDefault(ActionHandler handler, ContactModel contactModel,
                                               boolean forwardBrowsing, String contactReferrer,
                                               int mask, Object marker) {
            ActionHandler.callHandleAction(handler, contactModel, forwardBrowsing, contactReferrer, mask, marker);
        }
    }
}
