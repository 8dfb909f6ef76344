/*
 * Pairs each response format, XML or JSON, with a version string.
 */
package com.navercorp.nid.login.network.repository

internal enum class Type(val version: String) {
    XML(version = "2.6"),
    JSON(version = "2.7")
}
