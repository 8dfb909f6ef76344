@file:JvmName("s_2")

package com.squareup.moshi

import java.lang.reflect.Type

/**
 * Kotlin property form of Types.getRawType; List<String> gives List::class.java.
 */
public inline val Type.rawType: Class<*>
  get() = Types.getRawType(this)
