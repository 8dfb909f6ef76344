package web.registry

import web.callback.LoadingCallback
import web.callback.LoadingPredicate

/**
 * The callbacks a web view keeps for its page loads, each behind the predicate (or URL filter)
 * that decides whether a load is one it waits for.
 */
class CallbackRegistry {
    private val entries = mutableListOf<Pair<LoadingPredicate, LoadingCallback>>()

    fun add(predicate: LoadingPredicate, listener: LoadingCallback) {
        entries.add(predicate to listener)
    }

    fun addFilter(filter: UrlFilter, listener: LoadingCallback) {
        add(object : LoadingPredicate {
            override fun invoke(url: String, params: Map<String, String>) = filter.matches(url)
        }, listener)
    }
}
