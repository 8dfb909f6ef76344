/*
 * Static logging facade that forwards every call to one swappable LevelLogger, which starts out as
 * a DefaultLogger. showLog(true) replaces it with a DebugLogger, and init() puts a fresh
 * DefaultLogger back. setPrefix calls setTag, adding " | " after the prefix, only on whichever
 * instance is current at that moment. @JvmStatic lets Java code call each method as NidLog.x(...).
 */
package com.navercorp.nid.log

import androidx.annotation.Keep
import logging.DebugLogger
import logging.DefaultLogger
import logging.LevelLogger

@Keep
object NidLog {

    private var instance: LevelLogger = DefaultLogger()

    @JvmStatic
    fun d(tag: String, message: String) {
        instance.info(tag, message)
    }

    @JvmStatic
    fun e(tag: String, message: String) {
        instance.error(tag, message)
    }

    @JvmStatic
    fun i(tag: String, message: String) {
        instance.debug(tag, message)
    }

    @JvmStatic
    fun init() {
        instance = DefaultLogger()
    }

    @JvmStatic
    fun setPrefix(prefix: String) {
        instance.setTag("$prefix | ")
    }

    @JvmStatic
    fun showLog(isShow: Boolean) {
        if (isShow) {
            instance = DebugLogger()
        }
    }

    @JvmStatic
    fun v(tag: String, message: String) {
        instance.fatal(tag, message)
    }

    @JvmStatic
    fun w(tag: String, message: String) {
        instance.warning(tag, message)
    }

    @JvmStatic
    fun wtf(tag: String, message: String) {
        instance.error(tag, message)
    }

    @JvmStatic
    fun d(tag: String, exception: Exception) {
        // The Exception overloads log only localizedMessage, and fall back to the text Unknown
        // Exception when it is null.
        instance.info(tag, exception.localizedMessage ?: "Unknown Exception")
    }

    @JvmStatic
    fun e(tag: String, exception: Exception) {
        instance.error(tag, exception.localizedMessage ?: "Unknown Exception")
    }

    @JvmStatic
    fun w(tag: String, exception: Exception) {
        instance.warning(tag, exception.localizedMessage ?: "Unknown Exception")
    }
}
