/*
 * Internal log kinds, each paired with the lowercase type string it reports.
 */
package com.navercorp.pelralin.ntrackersdk.log

internal enum class PelraLinLogType(val type: String) {
  APP_OPEN("app_open"),
  SESSION_START("session_start"),
  SESSION_END("session_end"),
  HEARTBEAT("heartbeat")
}
