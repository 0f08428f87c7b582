/*
 * Keeps a set of failed routes in insertion order, and adding the same route twice stores it once.
 * Every method locks on the tracker instance.
 */
package unnamed

class FailedRouteTracker {
    @JvmField
    val failedRoutes: MutableSet<FailedRoute> = LinkedHashSet()

    @Synchronized
    fun forgetFailedRoute(route: FailedRoute) {
        failedRoutes.remove(route)
    }

    @Synchronized
    fun recordFailedRoute(failedRoute: FailedRoute) {
        failedRoutes.add(failedRoute)
    }

    @Synchronized
    fun isRouteFailed(route: FailedRoute): Boolean = route in failedRoutes
}
