/*
 * Declares an empty final class with no fields and no methods.
 */
package app.dialog;

public final class MapOverlayReserved {
}
