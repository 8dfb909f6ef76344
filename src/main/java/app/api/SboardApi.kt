/*
 * A single Retrofit endpoint that fetches the jsound.db language resource as a raw response body.
 */
package app.api

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET

interface SboardApi {
    @GET("/naverKeyboard/kboard/v1/resource/language/jsound.db")
    fun downloadJsoundDb(): Observable<Response<ResponseBody>>
}
