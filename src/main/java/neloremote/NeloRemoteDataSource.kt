package neloremote

import neloapi.NeloApi

/**
 * Sends log entries; a failure to send is dropped (logging never breaks a sign-in).
 */
class NeloRemoteDataSource(private val api: NeloApi) {
    suspend fun send(entry: Map<String, Any?>): Boolean =
        runCatching { api.send(entry).isSuccessful }.getOrDefault(false)
}
