/*
 * Lists three commit modes as plain constants with no fields or behavior.
 */
package unnamed;

public enum CommitMode {
    IMMEDIATE,
    BOUNDARY,
    END
}
