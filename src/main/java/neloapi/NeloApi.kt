package neloapi

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The log collector: one JSON object per log entry.
 */
interface NeloApi {
    @POST("_store")
    suspend fun send(@Body entry: Map<String, @JvmSuppressWildcards Any?>): Response<ResponseBody>
}
