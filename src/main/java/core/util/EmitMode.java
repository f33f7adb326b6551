/*
 * Declares three emission modes: immediate, boundary and end.
 */
package core.util;

public enum EmitMode {
    IMMEDIATE,
    BOUNDARY,
    END
}
