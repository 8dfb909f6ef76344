/*
 * Retrofit description of the theme server's endpoints, whose paths resolve against the base URL
 * set in NetworkModule. Every method suspends, so it must be called from a coroutine. Each returns
 * a Response wrapper, so non-2xx replies come back as values for the caller to check rather than
 * as exceptions. Paged lists take page, size and orderBy queries.
 */
package theme.network

import app.theme.json.ThemeCategoryDescListResponse
import app.theme.json.ThemeCategoryListResponse
import app.theme.json.ThemeCategoryResponse
import app.theme.json.ThemeCountResponse
import app.theme.json.ThemeDescQueryResponse
import app.theme.json.ThemeInfo
import app.theme.json.ThemeTagListResponse
import app.theme.json.ErrorMessage
import app.theme2.ThemeDownloadResultRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * getThemesByTag and searchThemes hit the same GET "theme" path and differ only in sending a "tag"
 * or a "query" parameter. Only downloadTheme is a POST, sending a ThemeDownloadResultRequest as
 * the JSON body.
 */
interface ThemeApi {
    // 테마 태그 정보 조회
    @GET("theme/tag/meta")
    suspend fun getThemeTags() : Response<ThemeTagListResponse>

    // 테마 카테고리 정보
    @GET("theme/category/meta")
    suspend fun getCategoryMeta(): Response<ThemeCategoryDescListResponse>

    // 카테고리별 테마 목록 조회
    @GET("theme/category")
    suspend fun getCategoryThemes(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("orderBy") orderBy: String,
    ): Response<ThemeCategoryListResponse>

    // 테마 목록 조회 - 태그를 이용한 테마 조회
    @GET("theme")
    suspend fun getThemesByTag(
        @Query("tag") tagId: Int,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("orderBy") orderBy: String,
    ): Response<ThemeDescQueryResponse>

    // 테마 상세 정보 조회
    @GET("theme/{id}")
    suspend fun getTheme(
        @Path("id") themeId: Int,
    ) : Response<ThemeInfo>

    // 테마 다운로드 개수
    @GET("theme/stats/download/{id}")
    suspend fun getThemeDownloadStats(
        @Path("id") themeId: Int
    ) : Response<ThemeCountResponse>

    // 테마 검색
    @GET("theme")
    suspend fun searchThemes(
        @Query("query") keyword: String,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("orderBy") orderBy: String,
    ) : Response<ThemeDescQueryResponse>

    // 테마 다운로드
    @POST("theme/{id}/download")
    suspend fun downloadTheme(
        @Path("id") themeId: Int,
        @Body request: ThemeDownloadResultRequest,
    ) : Response<ErrorMessage>

    // 카테고리 상세 정보
    @GET("theme/category/{id}")
    suspend fun getCategoryDetail(
        @Path("id") id: Int,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("orderBy") orderBy: String,
    ): Response<ThemeCategoryResponse>
}
