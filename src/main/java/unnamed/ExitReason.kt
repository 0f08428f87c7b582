/*
 * Four end states a flow can report: finish, cancel, failed, none.
 */
package unnamed

enum class ExitReason {
    FINISH,
    CANCEL,
    FAILED,
    NONE
}
