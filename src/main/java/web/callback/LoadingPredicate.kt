package web.callback

/**
 * Decides whether a page load (its URL and query parameters) is one a LoadingCallback waits for.
 * Matches nothing unless overridden.
 */
interface LoadingPredicate {
    operator fun invoke(url: String, params: Map<String, String>): Boolean = false
}
