/*
 * Holds two fixed integer identifiers as compile-time constants inlined wherever read.
 */
package app.ids;

public final class ResourceIds {
    public static final int primaryId = 2131296258;
    public static final int secondaryId = 2131296270;
}
