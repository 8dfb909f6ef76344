/*
 * Wraps the ThemeApi calls for tags, categories, search, theme details, download counts and
 * download reports, turning each Retrofit response into a Result. A Result is either Success with
 * the body (mapped or as received) or Failure carrying nothing, a caught exception or an
 * ErrorResponse parsed from the error body. Each suspend fetcher makes one request for one page.
 * The paged methods build Paging 3 Pagers whose sources receive this same instance, PAGE_SIZE and
 * a sort-order name. Apart from the injected ThemeApi, no state is kept between calls, so the
 * methods need no particular call order.
 */
package com.navercorp.android.smartboard.themev2.remote.source

import android.content.Context
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.util.DebugLog
import app.theme.json.ErrorResponse
import app.theme.json.Result
import app.theme2.ThemeDownloadResultRequest
import app.theme3.ThemeCategory
import app.theme3.ThemeCategoryDesc
import app.theme3.ThemeCategoryList
import app.theme3.ThemeDesc
import app.theme3.ThemeDescQueryResult
import app.theme3.ThemeTag
import app.theme.json.ErrorMessage
import app.theme.json.ThemeCountResponse
import app.theme.json.ThemeInfo
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.navercorp.android.smartboard.themev2.remote.paging.ThemeCategoryPagingSource
import com.navercorp.android.smartboard.themev2.remote.paging.ThemeDescByCategoryPagingSource
import com.navercorp.android.smartboard.themev2.remote.paging.ThemeDescByQueryPagingSource
import com.navercorp.android.smartboard.themev2.remote.request.ThemeDownloadResultErrorCode
import com.navercorp.android.smartboard.themev2.remote.request.ThemeDownloadResultState
import com.navercorp.android.smartboard.themev2.settings.list.ThemeSortOrder
import kotlinx.coroutines.flow.Flow
import retrofit2.HttpException
import theme.network.ThemeApi
import java.io.IOException
import javax.inject.Inject

/**
 * Only the exception types named in each catch become a Failure. Anything else thrown inside a
 * method propagates to the caller, including the NullPointerException from a !! on an empty 2xx
 * body.
 */
class ThemeRemoteDataSourceImpl @Inject constructor(
    private val remote: ThemeApi,
) : ThemeRemoteSource {
    companion object {
        /**
         * Used both as the PagingConfig page size and as the pageSize handed to every paging
         * source, so the two always agree.
         */
        private const val PAGE_SIZE = 10
        /**
         * Read only by the category-list pager. Its first load asks for 5 items instead of the
         * library default of three pages (30 with PAGE_SIZE 10).
         */
        private const val INITIAL_LOAD_SIZE = 5
    }

    override suspend fun getThemeTagList(): Result<List<ThemeTag>> {
        return try {
            val response = remote.getThemeTags()
            if (response.isSuccessful) {
                val body = response.body()!!
                // Each server category becomes one ThemeTag through toTag; map keeps the server's
                // order.
                val entityList = body.categories.map { it.toTag() }
                Result.Success(entityList)
            } else {
                // A non-2xx status gives an empty Failure; unlike the list fetchers, this method
                // does not read the error body.
                Result.Failure()
            }
        } catch (e: IOException) {
            Result.Failure(throwable = e)
        }
    }

    override suspend fun getThemeCategoryDescList(): Result<List<ThemeCategoryDesc>> {
        return try {
            val response = remote.getCategoryMeta()
            if (response.isSuccessful) {
                val body = response.body()!!
                // Same handling as getThemeTagList, but each category is mapped with
                // toCategoryDesc instead of toTag.
                val categoryList = body.categories.map { it.toCategoryDesc() }
                Result.Success(categoryList)
            } else {
                Result.Failure()
            }
        } catch (e: IOException) {
            Result.Failure(throwable = e)
        }
    }

    override suspend fun getThemeCategoryList(
        page: Int,
        pageSize: Int,
        orderBy: String,
    ): Result<ThemeCategoryList> {
        return try {
            // page, pageSize and orderBy are sent unchanged, so page numbering and sort strings
            // are the caller's responsibility.
            val response = remote.getCategoryThemes(page, pageSize, orderBy)
            if (response.isSuccessful) {
                val body = response.body()!!

                val themeCategoryList = body.toCategoryList()
                Result.Success(themeCategoryList)
            } else {
                // Non-2xx responses are parsed with Gson into ErrorResponse, so callers get the
                // server's error payload rather than an exception.
                val errorResponse = Gson().fromJson(
                    response.errorBody()!!.charStream(),
                    ErrorResponse::class.java
                )
                Result.Failure(errorResponse = errorResponse)
            }
        } catch (e: IOException) {
            // IOException covers transport failures. HttpException covers Retrofit HTTP errors
            // thrown by the call. JsonParseException covers a malformed error body, since Gson's
            // JsonSyntaxException extends it.
            Result.Failure(throwable = e)
        } catch (e: HttpException) {
            Result.Failure(throwable = e)
        } catch (e: JsonParseException) {
            Result.Failure(throwable = e)
        }
    }

    /**
     * Shared path for download reports; updateThemeDownloadSuccess is the only caller shown.
     */
    override suspend fun updateThemeDownloadResult(
        themeID: Int,
        state: ThemeDownloadResultState,
        errolUrl: String?,
        errorCode: ThemeDownloadResultErrorCode?
    ): Result<ErrorMessage> {
        return try {
            // Runs before the request is sent, so it is logged on every call regardless of the
            // outcome.
            DebugLog.debugObjects(
                "updateThemeDownloadResult success",
                themeID,
            )
            // A DeviceState is built only when errorCode is non-null. An errolUrl passed without
            // an errorCode is dropped, and with both null (as updateThemeDownloadSuccess passes)
            // the request carries only the state.
            val deviceState =
                errorCode?.let {
                    ThemeDownloadResultRequest.DeviceState(
                        it.v,
                        errolUrl
                    )
                }
            val request = ThemeDownloadResultRequest(
                state.v,
                deviceState,
            )
            val response = remote.downloadTheme(themeID, request)
            // A 2xx with no body is treated like a non-2xx status, so a Success here always holds
            // a non-null ErrorMessage.
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    Result.Success(body)
                } else {
                    Result.Failure()
                }
            } else {
                Result.Failure()
            }
        } catch (e: IOException) {
            // The IOException is not attached to the Failure, so callers cannot tell a network
            // failure from a rejected report.
            Result.Failure()
        }
    }

    override suspend fun getThemeListByTagId(
        tagId: Int,
        page: Int,
        pageSize: Int,
        orderBy: String
    ): Result<ThemeDescQueryResult> {
        // Uses the same response handling as getThemeListByKeyword: the body is mapped with
        // toThemeDescList, and a non-2xx error body is parsed into ErrorResponse. HttpException is
        // not caught in this method.
        return try {
            val response = remote.getThemesByTag(
                tagId,
                page,
                pageSize,
                orderBy
            )
            if (response.isSuccessful) {
                val body = response.body()!!
                Result.Success(body.toThemeDescList())
            } else {
                val errorResponse = Gson().fromJson(
                    response.errorBody()!!.charStream(),
                    ErrorResponse::class.java
                )
                Result.Failure(errorResponse = errorResponse)
            }
        } catch (e: IOException) {
            Result.Failure(throwable = e)
        } catch (e: JsonParseException) {
            Result.Failure(throwable = e)
        }
    }

    override suspend fun getThemeListByCategoryId(
        id: Int,
        page: Int,
        pageSize: Int,
        orderBy: String
    ): Result<ThemeCategory> {
        return try {
            val response = remote.getCategoryDetail(
                id,
                page,
                pageSize,
                orderBy
            )
            if (response.isSuccessful) {
                val body = response.body()!!
                // toCategory wraps the page, so the caller gets a ThemeCategory rather than a bare
                // list of themes.
                Result.Success(body.toCategory())
            } else {
                val errorResponse = Gson().fromJson(
                    response.errorBody()!!.charStream(),
                    ErrorResponse::class.java
                )
                Result.Failure(errorResponse = errorResponse)
            }
        } catch (e: IOException) {
            Result.Failure(throwable = e)
        } catch (e: JsonParseException) {
            Result.Failure(throwable = e)
        }
    }

    override suspend fun getThemeDetail(themeId: Int, context: Context): Result<ThemeInfo> {
        // The ThemeInfo body is returned as received, with no mapping. An empty 2xx body, a
        // non-2xx status and an IOException all produce an empty Failure.
        return try {
            val response = remote.getTheme(themeId)
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    Result.Success(body)
                } else {
                    Result.Failure()
                }
            } else {
                Result.Failure()
            }
        } catch (e: IOException) {
            Result.Failure()
        }
    }

    override fun getPagedThemeCategoryByKeyword(
        keyword: String,
        orderBy: ThemeSortOrder
    ): Flow<PagingData<Pair<Int, List<ThemeDesc>>>> {
        // The factory lambda creates a new ThemeDescByQueryPagingSource whenever the Pager needs
        // one, for example on first collection and after each invalidation. Every instance is
        // bound to the same keyword and to orderBy.name, the enum constant's name.
        val pager = Pager(
            config = PagingConfig(
                pageSize = PAGE_SIZE,
            ),
            pagingSourceFactory = {
                ThemeDescByQueryPagingSource(
                    this@ThemeRemoteDataSourceImpl,
                    keyword = keyword,
                    pageSize = PAGE_SIZE,
                    orderBy = orderBy.name
                )
            }
        )
        // Each call builds its own Pager, so two callers with the same keyword get independent
        // flows.
        return pager.flow
    }

    override fun getPagedThemeCategoryList(): Flow<PagingData<ThemeCategory>> {
        // The first page loads INITIAL_LOAD_SIZE (5) items and later pages load PAGE_SIZE (10),
        // but the source is constructed only with PAGE_SIZE.
        val pager = Pager(
            config = PagingConfig(
                pageSize = PAGE_SIZE,
                initialLoadSize = INITIAL_LOAD_SIZE,
            ),
            pagingSourceFactory = {
                ThemeCategoryPagingSource(this@ThemeRemoteDataSourceImpl, PAGE_SIZE)
            }
        )
        return pager.flow
    }

    override fun getPagedThemeCategoryById(
        id: Int,
        orderBy: ThemeSortOrder
    ): Flow<PagingData<Pair<Int, List<ThemeDesc>>>> {
        // Same pager shape as the keyword search, but the source is keyed by categoryId.
        val pager = Pager(
            config = PagingConfig(pageSize = PAGE_SIZE),
            pagingSourceFactory = {
                ThemeDescByCategoryPagingSource(
                    this@ThemeRemoteDataSourceImpl,
                    categoryId = id,
                    pageSize = PAGE_SIZE,
                    orderBy = orderBy.name
                )
            }
        )
        return pager.flow
    }

    // Reports a successful download without device state.
    override suspend fun updateThemeDownloadSuccess(themeID: Int): Result<ErrorMessage> {
        // Fixes the state to SUCCESS and passes null for both error fields, so the shared path
        // sends no DeviceState.
        return updateThemeDownloadResult(
            themeID,
            ThemeDownloadResultState.SUCCESS,
            null,
            null
        )
    }

    override suspend fun getThemeListByKeyword(
        keyword: String,
        page: Int,
        pageSize: Int,
        orderBy: String
    ): Result<ThemeDescQueryResult> {
        return try {
            // The keyword is sent as given, with no trimming or empty-string check.
            val response = remote.searchThemes(
                keyword,
                page,
                pageSize,
                orderBy
            )
            if (response.isSuccessful) {
                val body = response.body()!!
                val themeInfoQuery = body.toThemeDescList()
                Result.Success(themeInfoQuery)
            } else {
                val errorResponse = Gson().fromJson(
                    response.errorBody()!!.charStream(),
                    ErrorResponse::class.java
                )
                Result.Failure(errorResponse = errorResponse)
            }
        } catch (e: IOException) {
            Result.Failure(throwable = e)
        } catch (e: JsonParseException) {
            Result.Failure(throwable = e)
        }
    }

    override suspend fun getThemeDownloadCount(themeId: Int): Result<ThemeCountResponse> {
        return try {
            // Same result rules as getThemeDetail: the body is returned unmapped, and every
            // failure path yields an empty Failure.
            val response = remote.getThemeDownloadStats(themeId)
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    Result.Success(body)
                } else {
                    Result.Failure()
                }
            } else {
                Result.Failure()
            }
        } catch (e: IOException) {
            Result.Failure()
        }
    }

    override fun getPagedThemeListByTagId(
        tagId: Int,
        orderBy: ThemeSortOrder
    ): Flow<PagingData<Pair<Int, List<ThemeDesc>>>> {
        // Tag paging uses ThemeDescByQueryPagingSource, passing tagId as a named argument where
        // the keyword search passes keyword.
        val pager = Pager(
            config = PagingConfig(pageSize = PAGE_SIZE),
            pagingSourceFactory = {
                ThemeDescByQueryPagingSource(
                    this@ThemeRemoteDataSourceImpl,
                    tagId = tagId,
                    pageSize = PAGE_SIZE,
                    orderBy = orderBy.name
                )
            }
        )
        return pager.flow
    }
}
