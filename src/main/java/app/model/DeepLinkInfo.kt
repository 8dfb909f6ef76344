package app.model

import android.net.Uri

/**
 * A link as DeepLinkParser reads it: the URI, the package named in its fragment
 * (intent:...#Intent;package=...;end) and the URI as text.
 */
data class DeepLinkInfo(
    val uri: Uri?,
    val packageName: String?,
    val rawUri: String,
)
