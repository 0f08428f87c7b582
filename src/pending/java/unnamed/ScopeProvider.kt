/*
 * Gives implementers a single read-only scope of type ImageLoader4.
 */
package unnamed

interface ScopeProvider {
    val scope: ImageLoader4
}
