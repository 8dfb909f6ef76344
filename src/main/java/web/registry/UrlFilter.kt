package web.registry

/** Matches the page loads whose URL starts with the scheme it names (e.g. "intent"). */
class UrlFilter(private val scheme: String) {
    fun matches(url: String): Boolean = url.startsWith("$scheme:")
}
