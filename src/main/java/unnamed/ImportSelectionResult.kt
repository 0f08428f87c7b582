/*
 * Declares four enum constants with no fields or methods of their own.
 */
package unnamed

enum class ImportSelectionResult {
    SUCCESSFUL, REREGISTER, CANCELLED, ALREADY_SELECTED
}
