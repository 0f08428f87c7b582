/*
 * Pairs an organization with its group character and first and last flags, both false by default.
 */
package unnamed

import com.beltezo.core.web.api.model.response.OrganizationInfo

data class ShowOrganization(
        val group: Char,
        val organization: OrganizationInfo,
        val isLast: Boolean = false,
        val isFirst: Boolean = false
) {
    companion object
}
