/*
 * Declares an abstract mutable collection whose elements can be of any type.
 */
package app.collect

abstract class ObjectCollection : MutableCollection<Any>
