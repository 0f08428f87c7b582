/*
 * Mutable holder of an import task's status, session id and message.
 */
package unnamed

class ImportTaskState {

    var status: Int = -1

    var sessionId: Long = -1

    var message: String = ""
}
