/*
 * Opens a link string in another app by building ACTION_VIEW intents and asking the package
 * manager whether any activity resolves them. open first tries the link as given. When nothing
 * resolves it, openWithFallback rewrites a market-scheme link to its web form and tries a
 * browsable intent, then a plain view intent. open catches and drops every Throwable raised along
 * the way.
 */
package app.link

import android.content.Context
import android.content.Intent
import android.net.Uri

object LinkOpener {
    /**
     * Flag 0 applies no extra match filtering, and a null result means no activity would take the
     * intent.
     */
    private fun canHandleIntent(context: Context, intent: Intent): Boolean {
        val packageManager = context.packageManager
        return packageManager.resolveActivity(intent, 0) != null
    }

    /**
     * market scheme을 https scheme으로 변경.
     */
    private fun toHttpsLink(link: String): String {
        return if (link.startsWith("market://")) {
            link.replace("market://", "https://play.google.com/store/apps/")
        } else {
            link
        }
    }

    private fun createViewIntent(link: String): Intent {
        return Intent(Intent.ACTION_VIEW, Uri.parse(link)).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    private fun createBrowsableIntent(link: String): Intent {
        return Intent(Intent.ACTION_VIEW, Uri.parse(link)).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
        }
    }

    private fun openWithFallback(context: Context, link: String) {
        val fallbackLink = toHttpsLink(link)
        val fallbackIntent = createBrowsableIntent(fallbackLink)
        if (canHandleIntent(context, fallbackIntent)) {
            context.startActivity(fallbackIntent)
        } else {
            // Reached when even the browsable intent resolves nothing; startActivity may then
            // throw, and open swallows it.
            context.startActivity(createViewIntent(fallbackLink))
        }
    }

    fun open(context: Context, link: String) {
        try {
            val intent = createViewIntent(link)
            if (canHandleIntent(context, intent)) {
                context.startActivity(intent)
            } else {
                openWithFallback(context, link)
            }
        } catch (_: Throwable) {
            // do nothing
        }
    }
}
