/*
 * Loads theme categories and tags into shared flows, and builds paged theme lists from the remote
 * source by category, keyword or tag. Each list uses the sortType current at the time of the call.
 * Each list substitutes an empty PagingData if the source flow completes without emitting. It
 * flattens each element into its themes while storing the element's count in totalCount, and
 * caches the result in viewModelScope.
 */
package com.navercorp.android.smartboard.themev2.settings.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.flatMap
import app.theme.json.Result
import app.theme3.ThemeCategoryDesc
import app.theme3.ThemeDesc
import app.theme3.ThemeTag
import com.navercorp.android.smartboard.themev2.remote.source.ThemeRemoteSource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.launch

/**
 * Theme List 화면에 관한 ViewModel
 */
class ThemeListViewModel @Inject constructor(
    private val remoteDataSource: ThemeRemoteSource,
) : ViewModel() {
    var categoryId: Int = -1
    var tagId: Int = -1
    var keyword: String = ""

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var searchType: ThemeListItem
    /**
     * Read only when a list flow is built, so changing it later doesn't re-sort an existing flow.
     */
    var sortType: ThemeSortOrder = ThemeSortOrder.Popularity()

    private val _totalCount = MutableStateFlow(0)
    val totalCount: StateFlow<Int>
        get() = _totalCount

    /**
     * No replay: values emitted before anyone collects are lost, so collect tags before calling
     * getThemeTagList.
     */
    private val _tags = MutableSharedFlow<List<ThemeTag>>()
    val tags: SharedFlow<List<ThemeTag>> get() = _tags

    private val _categories = MutableSharedFlow<List<ThemeCategoryDesc>>()
    val categories: SharedFlow<List<ThemeCategoryDesc>> get() = _categories

    /**
     * A non-success result emits nothing, so collectors see no update.
     */
    fun getThemeCategoryList() = viewModelScope.launch {
        val result = remoteDataSource.getThemeCategoryDescList()
        if (result is Result.Success) {
            _categories.emit(result.value)
        }
    }

    fun getThemeDescListByCategoryId(categoryId: Int): Flow<PagingData<ThemeDesc>> {
        return remoteDataSource.getPagedThemeCategoryById(categoryId, sortType)
            .onEmpty { emit(PagingData.empty()) }
            .map { pagingData ->
                pagingData.flatMap {
                    // Each element pairs a total with an iterable of themes. Every mapped element
                    // overwrites totalCount, so elements (120, [A, B]) and (120, [C]) leave 120
                    // and yield A, B, C.
                    _totalCount.value = it.first
                    it.second
                }
            }
            .cachedIn(viewModelScope)
    }

    fun getThemeDescListByKeyword(keyword: String): Flow<PagingData<ThemeDesc>> {
        return remoteDataSource.getPagedThemeCategoryByKeyword(keyword, sortType)
            .onEmpty { emit(PagingData.empty()) }
            .map { pagingData ->
                pagingData.flatMap {
                    _totalCount.value = it.first
                    it.second
                }
            }
            .cachedIn(viewModelScope)
    }

    fun getThemeDescListByTagId (tagId: Int) :Flow<PagingData<ThemeDesc>>{
        return remoteDataSource.getPagedThemeListByTagId(tagId, sortType)
            .onEmpty { emit(PagingData.empty()) }
            .map { pagingData ->
                pagingData.flatMap {
                    _totalCount.value = it.first
                    it.second
                }
            }
            .cachedIn(viewModelScope)
    }

    fun getThemeTagList() = viewModelScope.launch {
        val result = remoteDataSource.getThemeTagList()
        if (result is Result.Success) {
            _tags.emit(result.value)
        }
    }
}
