/*
 * Holds two integer resource identifiers, each in its own nested class; the string one is assigned
 * in a static initializer.
 */
package app.vehicle.callbacks;

public final class ResourceIds {
    public static final class LayoutResourceIds {
        public static final int resId = 2131952137;
    }
    public static final class StringResourceIds {
        public static final int resId;
        static {
            resId = 2131886097;
        }
    }
}
