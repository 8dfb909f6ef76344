/*
 * Loads theme tags on request and publishes them on tagList. Theme categories are exposed as a
 * paged flow cached in the ViewModel's scope, so new collectors reuse pages already loaded.
 */
package com.navercorp.android.smartboard.themev2.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.navercorp.android.smartboard.themev2.remote.source.ThemeRemoteSource
import javax.inject.Inject
import app.theme.json.Result
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import app.theme3.ThemeCategory
import app.theme3.ThemeTag

class ThemeSettingsViewModel @Inject constructor(
    private val themeRemoteDataSource: ThemeRemoteSource,
) : ViewModel() {
    /**
     * Created with no replay, so a tag list emitted while nobody collects is dropped; collect
     * tagList before calling loadThemeTags.
     */
    private val _tagList = MutableSharedFlow<List<ThemeTag>>()
    val tagList: SharedFlow<List<ThemeTag>> get() = _tagList

    fun loadThemeTags(): Job {
        return viewModelScope.launch {
            val result = themeRemoteDataSource.getThemeTagList()
            // A result that is not a success is ignored, and collectors get nothing new.
            if (result is Result.Success) {
                _tagList.emit(result.value)
            }
        }
    }

    val pagingData: Flow<PagingData<ThemeCategory>> =
        themeRemoteDataSource.getPagedThemeCategoryList().cachedIn(viewModelScope)

}
