/*
 * Retrofit endpoints for listing, uploading and downloading stored config backups, each addressed
 * by a key; StorageApiProvider builds their client.
 */
package app.api

import backup.BackupResponse

import io.reactivex.Observable
import io.reactivex.Single

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ConfigBackupApi {
    @GET("/config/list.naver")
    fun getConfigList(): Single<BackupResponse>

    @POST("/config/upload.naver")
    fun uploadConfig(@Query("key") key: String,
                     @Body file: RequestBody): Observable<BackupResponse>

    /**
     * The raw Response keeps status and headers; the caller must read and close the body.
     */
    @GET("/config/download.naver")
    fun downloadConfig(@Query("key") key: String): Observable<Response<ResponseBody>>
}
