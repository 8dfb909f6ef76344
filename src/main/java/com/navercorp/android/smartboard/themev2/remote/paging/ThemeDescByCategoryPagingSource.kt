/*
 * Fetches one page of themes in a single category from the remote source and hands it to the
 * Paging library as a one-element list pairing the server's total count with that page's themes.
 * Paging only moves forward from page 0. The next key comes from the page index, page size, item
 * count and total; the previous key is always null. Failures come back as LoadResult.Error rather
 * than being thrown.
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
class ThemeDescByCategoryPagingSource @Inject constructor(
    private val remoteDataSource: ThemeRemoteSource,
    private val categoryId: Int,
    private val pageSize: Int,
    private val orderBy: String,
) : PagingSource<Int, Pair<Int, List<ThemeDesc>>>() {

    /**
     * Returning null means a refresh reloads from FIRST_PAGE, not from near the last viewed
     * position.
     */
    override fun getRefreshKey(state: PagingState<Int, Pair<Int, List<ThemeDesc>>>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Pair<Int, List<ThemeDesc>>> {
        val page = params.key ?: FIRST_PAGE
        return when(val result = remoteDataSource.getThemeListByCategoryId(categoryId, page, pageSize, orderBy)) {
            is Result.Success -> {
                val itemSize = result.value.themeDescList.size
                val total = result.value.count
                // The next key is set only while the items counted so far stay below the total,
                // with earlier pages counted as full. Example: pageSize 20, page 2, 20 items,
                // total 65 gives 40+20=60<65, so nextKey is 3. Page 3 with 5 items gives 65, which
                // is not below 65, so paging stops.
                LoadResult.Page(
                    data = listOf(total to result.value.themeDescList),
                    prevKey = null, // prev page not implemented yet
                    nextKey = if (pageSize * page + itemSize < total) page + 1 else null
                )
            }

            is Result.Failure -> {
                // errorResponse's message is preferred over throwable; if both are null, load
                // returns an Error holding an IllegalStateException.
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
