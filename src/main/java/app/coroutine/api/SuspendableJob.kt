/*
 * Declares an interface that extends Suspendable with no members.
 */
package app.coroutine.api

interface SuspendableJob : Suspendable
