/*
 * Describes text as either a literal string or a value built from string resources, and turns it
 * into a String only when a Context is available. asString takes the Context from the current
 * composition, while resolveString takes one directly and picks a formatting path for each
 * subtype. FormattedText resolves its nested UiText first, so texts can be nested inside one
 * another.
 */
package com.naver.common.feature.mobile.uns.inappbrowser.component

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import java.text.MessageFormat

sealed class UiText {
    data class DynamicString(val value: String): UiText()
    class ResourceIdListString(val resIds: IntArray, @StringRes val resId: Int): UiText()
    class MessageFormatString(val args: Array<Any>, @StringRes val resId: Int): UiText()
    class ResourceString(@StringRes val resId: Int, vararg val args: Any): UiText() {
        /**
         * Arrays compare by identity by default, so args is compared by content here; two
         * instances with the same resId and the same arguments are equal.
         */
        override fun equals(other: Any?): Boolean {
            return super.equals(other) || other is ResourceString && resId == other.resId && args.contentEquals(other.args)
        }

        override fun hashCode(): Int {
            // Uses the content hash of args, so instances that are equal under equals also hash
            // alike.
            return resId * 31 + args.contentHashCode()
        }
    }

    class FormattedText(
        val format: String,
        val argument: UiText
    ) : UiText()


    @Composable
    fun asString(): String = resolveString(LocalContext.current)

    @Suppress("KotlinConstantConditions")
    fun resolveString(context: Context): String = when(this) {
        is DynamicString -> value
        is ResourceString -> context.getString(resId, *args)
        is ResourceIdListString -> {
            // Each id in resIds is resolved to its own string first, and those strings fill the
            // placeholders of resId in order.
            val messages = resIds.map(context::getString).toTypedArray()
            context.getString(resId, *messages)
        }
        is MessageFormatString -> {
            // MessageFormat uses indexed placeholders such as {0}, not the printf-style ones that
            // getString formats.
            MessageFormat.format(context.getString(resId), *args)
        }
        is FormattedText -> String.format(format, argument.resolveString(context))
    }

    companion object {
        val Empty = DynamicString("")
    }
}
