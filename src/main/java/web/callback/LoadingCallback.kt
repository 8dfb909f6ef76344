package web.callback

/**
 * Called for a page load that a web view's registered predicate or URL filter matched, with the
 * page's URL and its query parameters. Does nothing unless overridden.
 */
interface LoadingCallback {
    operator fun invoke(url: String, params: Map<String, String>) {
    }
}
