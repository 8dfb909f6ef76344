/*
 * A sealed marker type whose only shown case is the Default singleton.
 */
package app.common

sealed interface Marker {
    object Default : Marker
}
