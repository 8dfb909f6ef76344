/*
 * Exposes a notice's app update version name as a shorter read-only property.
 */
package notice

internal val UNSNotice.versionName get() = appUpdateVersionName
