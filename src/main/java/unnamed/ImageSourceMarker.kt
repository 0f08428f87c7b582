/*
 * Declares a marker interface that adds no members to Marker.
 */
package unnamed

interface ImageSourceMarker : Marker
