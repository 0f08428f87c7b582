/*
 * Declares no members of its own; it only extends BaseChecker.
 */
package unnamed

interface RomSupportChecker : BaseChecker
