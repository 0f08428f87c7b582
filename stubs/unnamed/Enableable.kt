package unnamed

/**
 * Stand-in for the environment-security library's check (not published): run it (verify), then
 * read whether the environment is safe (isEnabled) and its report line (describe).
 */
interface Enableable {
    fun verify()

    val isEnabled: Boolean

    fun describe(): String
}
