/*
 * Fetches pages of themes found either by a search keyword or by a theme tag id, and emits each
 * page as a single element pairing the reported total with that page's themes. A non-null keyword
 * takes precedence over tagId. If both are null, load throws instead of returning an error result.
 * Pages go forward only, from 0, until the counted items reach the total.
 */
package com.navercorp.android.smartboard.themev2.remote.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.navercorp.android.smartboard.themev2.remote.source.ThemeRemoteSource
import app.theme.json.Result
import app.theme3.ThemeDesc
import javax.inject.Inject

/**
 * Paging(loading) Key: [Int] page index
 * Data loaded: [Pair]([Int]: total items count,
 *                     [List]<[ThemeDesc]>: paged list of ThemeDesc)
 */
class ThemeDescByQueryPagingSource @Inject constructor(
    private val remoteDataSource: ThemeRemoteSource,
    private val keyword: String? = null,
    private val tagId: Int? = null,
    private val pageSize: Int,
    private val orderBy: String = "recency",
) : PagingSource<Int, Pair<Int, List<ThemeDesc>>>() {

    /**
     * Null refresh key: refreshing starts again at page 0.
     */
    override fun getRefreshKey(state: PagingState<Int, Pair<Int, List<ThemeDesc>>>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Pair<Int, List<ThemeDesc>>> {
        val page = params.key ?: FIRST_PAGE
        val result = when {
            keyword != null -> {
                remoteDataSource.getThemeListByKeyword(keyword, page, pageSize, orderBy)
            }
            tagId != null -> {
                remoteDataSource.getThemeListByTagId(tagId, page, pageSize, orderBy)

            }
            else -> {
                // This escapes load instead of becoming LoadResult.Error. Because keyword and
                // tagId are fixed at construction, every load of such an instance fails this way.
                throw IllegalStateException("Either keyword or Theme tag id is required")
            }
        }
        return when(result) {
            is Result.Success -> {
                val itemSize = result.value.themeDescList.size
                val total = result.value.count
                // If a full last page reaches the total exactly, no further request is made.
                // Example: pageSize 10, page 0, 10 items, total 10 gives 10<10, which is false, so
                // nextKey is null. An empty result still yields one element, (0, empty list), with
                // no next page.
                LoadResult.Page(
                    data = listOf(total to result.value.themeDescList),
                    prevKey = null, // prev page not implemented yet
                    nextKey = if (pageSize * page + itemSize < total) page + 1 else null
                )
            }

            is Result.Failure -> {
                // errorResponse is preferred over throwable; a Failure with neither is returned
                // as an IllegalStateException error.
                val exception = when {
                    result.errorResponse != null -> {
                        Exception(result.errorResponse.message)
                    }
                    result.throwable != null -> {
                        result.throwable
                    }
                    else -> IllegalStateException("Invalid error type!")
                }
                LoadResult.Error(exception)
            }
        }
    }

    private companion object {
        private const val FIRST_PAGE = 0
    }
}
