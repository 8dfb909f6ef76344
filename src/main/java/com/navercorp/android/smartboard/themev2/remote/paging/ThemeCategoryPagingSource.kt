package com.navercorp.android.smartboard.themev2.remote.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.navercorp.android.smartboard.themev2.remote.source.ThemeRemoteSource
import app.theme.json.Result
import app.theme3.ThemeCategory
import javax.inject.Inject

/**
 * Paging(loading) Key: [Int] page index
 * Data loaded: [ThemeCategory] Theme Category(Theme Tag)
 */
class ThemeCategoryPagingSource @Inject constructor(
    private val remoteDataSource: ThemeRemoteSource,
    private val pageSize: Int,
    private val orderBy: String = "recency",
) : PagingSource<Int, ThemeCategory>() {

    // refresh key 선언하지 않고, prevKey도 null 반환하여 한방향 페이징만 구현
    override fun getRefreshKey(state: PagingState<Int, ThemeCategory>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ThemeCategory> {
        // A null key, on the first load and on every refresh, starts at page 0, since no refresh
        // key is computed.
        val page = params.key ?: FIRST_PAGE
        return when(val result = remoteDataSource.getThemeCategoryList(page, pageSize,
            orderBy
        )) {
            is Result.Success -> {
                // The next-page test assumes earlier pages were full. With pageSize 20, page 2
                // returning 20 of total 70 gives 40+20=60 < 70, so page 3 follows; page 3
                // returning 10 reaches 70 and ends paging.
                val itemSize = result.value.categories.size
                val total = result.value.count
                LoadResult.Page(
                    data = result.value.categories,
                    prevKey = null, // prev page not implemented yet
                    nextKey = if (pageSize * page + itemSize < total) page + 1 else null
                )
            }

            is Result.Failure -> {
                // errorResponse is preferred over throwable. A Failure with neither is returned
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
