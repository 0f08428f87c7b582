/*
 * Singleton whose only behaviour is returning a fixed name from toString.
 */
package unnamed

object NullRequestData {

    override fun toString(): String = "coil.request.NullRequestData"
}
