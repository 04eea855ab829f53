/*
 * Holds one fixed integer identifier, a compile-time constant inlined wherever read.
 */
package app.ids;

public final class StyleIds {
    public static final int themeId = 2131623936;
}
