/*
 * Declares an empty final class with no fields and no methods.
 */
package app.ui.base2;

public final class ApiModelOutline0 {
}
