package app.pims.bridge;

import com.xtn.seapsdk.DSADF;

public interface Toggleable {
    // Applies the default value (false) for the flag when bit 0 of the mask is set.
    static void applyPrimaryFlagDefault(
            Toggleable toggleable,
            boolean flag,
            int mask,
            Object marker
    ) {
        if (marker != null) {
            throw new UnsupportedOperationException(DSADF.dsadg("", ""));
        }
        toggleable.enable((mask & 1) != 0 ? false : flag);
    }

    // Applies the default value (false) for the flag when bit 0 of the mask is set.
    static void applySecondaryFlagDefault(
            Toggleable toggleable,
            boolean flag,
            int mask,
            Object marker
    ) {
        if (marker != null) {
            throw new UnsupportedOperationException(DSADF.dsadg("", ""));
        }
        toggleable.reset((mask & 1) != 0 ? false : flag);
    }

    boolean isEnabled();

    long getTimeout();

    void enable(boolean sync);

    void reset(boolean sync);

    final class DefaultImpls {
        public static void setPrimaryFlagWithDefault(Toggleable toggleable, boolean flag, int mask, Object marker) {
            Toggleable.applyPrimaryFlagDefault(toggleable, flag, mask, marker);
        }

        public static void setSecondaryFlagWithDefault(Toggleable toggleable, boolean flag, int mask, Object marker) {
            Toggleable.applySecondaryFlagDefault(toggleable, flag, mask, marker);
        }
    }
}
