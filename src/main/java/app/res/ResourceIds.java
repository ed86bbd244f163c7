/*
 * Holds one drawable and one string resource id as hexadecimal integer constants.
 */
package app.res;

public final class ResourceIds {

    public static final class DrawableIds {
        public static final int drawableId = 0x7f0802d7;
    }

    public static final class StringIds {
        public static final int stringId = 0x7f130209;
    }
}
