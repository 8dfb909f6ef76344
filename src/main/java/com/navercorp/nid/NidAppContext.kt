/*
 * Holds the application Context in a process-wide companion so code outside an Activity can read
 * resources and show toasts. init must run before any other member is used, because ctx,
 * resources, getString, the getDrawable fallback and both toast paths all read the stored context.
 * Every toast goes through one saved Toast, so each new toast cancels the one before it.
 */
package com.navercorp.nid

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.navercorp.nid.nelo.NidNelo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Keep
class NidAppContext {
    @Keep
    companion object {
        private var context: Context? = null
        private var toast: Toast? = null

        @JvmStatic
        fun init(appContext: Context) {
            context = appContext
        }

        @JvmStatic
        val ctx: Context
            get() {
                // The field is copied into a local so the null check and the return use the same
                // value. When it is unset, the error is logged through NidNelo and the !! then
                // throws NullPointerException.
                val resultContext = context

                if (resultContext == null) {
                    NidNelo.error(
                        "NidAppContext::getCtx() | Application Context is null",
                        NullPointerException(),
                    )
                }

                return resultContext!!
            }

        @JvmStatic
        fun resources(): Resources {
            return ctx.resources
        }

        @JvmStatic
        fun getString(@StringRes resourceId: Int): String {
            return ctx.getString(resourceId)
        }

        @Deprecated(
            "",
            ReplaceWith(
                "context?.getDrawable(resourceId)",
            ),
        )
        @JvmStatic
        fun getDrawable(
            @DrawableRes resourceId: Int,
            context: Context? = null,
        ): Drawable {
            // A context that is passed in resolves the drawable with its own theme. With no
            // context, the app resources load it with a null theme.
            return ((context?.getDrawable(resourceId)) ?: (
                resources().getDrawable(
                    resourceId,
                    null,
                )
            ))
        }

        @JvmStatic
        fun toast(@StringRes resourceId: Int) {
            toast(getString(resourceId))
        }

        @JvmStatic
        fun toast(message: String) {
            // Each call starts a coroutine on the main dispatcher, so it can be called from any
            // thread. The saved toast is read, cancelled and replaced on that thread.
            CoroutineScope(Dispatchers.Main).launch {
                toast?.cancel()

                val newToast = Toast.makeText(NidAppContext.ctx, message, Toast.LENGTH_SHORT)
                newToast.show()
                toast = newToast
            }
        }

        @JvmStatic
        fun devToast(@StringRes resourceId: Int) {
            // The match ignores case, so a build type of "Release" is skipped as well.
            if (BuildConfig.BUILD_TYPE.equals("release", ignoreCase = true)) {
                return
            }
            toast(resourceId)
        }

        @JvmStatic
        fun devToast(message: String) {
            if (BuildConfig.BUILD_TYPE.equals("release", ignoreCase = true)) {
                return
            }
            toast(message)
        }
    }
}
