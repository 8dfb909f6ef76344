/*
 * Declares an interface that adds nothing to AlbumShareRequester.
 */
package app.coroutine.api

interface Suspendable : AlbumShareRequester
