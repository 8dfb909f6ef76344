package com.navercorp.pelralin.ntrackersdk

/**
 * The returned id may be null.
 */
fun interface ClientIdProvider {
  /**
   * 디바이스 ID 생성 람다 함수
   */
  fun provideId(): String?
}
