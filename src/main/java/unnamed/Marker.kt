/*
 * Declares Marker as a RepayCallback subtype that adds no members.
 */
package unnamed

interface Marker : RepayCallback
