package com.navercorp.android.smartboard.themev2.remote.source

import android.content.Context
import androidx.paging.PagingData
import app.theme.json.ErrorMessage
import app.theme.json.Result
import app.theme.json.ThemeCountResponse
import app.theme.json.ThemeInfo
import app.theme3.ThemeCategory
import app.theme3.ThemeCategoryDesc
import app.theme3.ThemeCategoryList
import app.theme3.ThemeDesc
import app.theme3.ThemeDescQueryResult
import app.theme3.ThemeTag
import com.navercorp.android.smartboard.themev2.remote.request.ThemeDownloadResultErrorCode
import com.navercorp.android.smartboard.themev2.remote.request.ThemeDownloadResultState
import com.navercorp.android.smartboard.themev2.settings.list.ThemeSortOrder
import kotlinx.coroutines.flow.Flow

/**
 * The app's client to the theme server: tags, categories, theme lists (plain and paged), a
 * theme's package description and download statistics, and the download result report.
 */
interface ThemeRemoteSource {
    suspend fun getThemeTagList(): Result<List<ThemeTag>>

    suspend fun getThemeCategoryDescList(): Result<List<ThemeCategoryDesc>>

    suspend fun getThemeCategoryList(page: Int, pageSize: Int, orderBy: String): Result<ThemeCategoryList>

    suspend fun updateThemeDownloadResult(
        themeID: Int,
        state: ThemeDownloadResultState,
        errolUrl: String?,
        errorCode: ThemeDownloadResultErrorCode?
    ): Result<ErrorMessage>

    suspend fun getThemeListByTagId(tagId: Int, page: Int, pageSize: Int, orderBy: String): Result<ThemeDescQueryResult>

    suspend fun getThemeListByCategoryId(id: Int, page: Int, pageSize: Int, orderBy: String): Result<ThemeCategory>

    suspend fun getThemeDetail(themeId: Int, context: Context): Result<ThemeInfo>

    fun getPagedThemeCategoryByKeyword(keyword: String, orderBy: ThemeSortOrder): Flow<PagingData<Pair<Int, List<ThemeDesc>>>>

    fun getPagedThemeCategoryList(): Flow<PagingData<ThemeCategory>>

    fun getPagedThemeCategoryById(id: Int, orderBy: ThemeSortOrder): Flow<PagingData<Pair<Int, List<ThemeDesc>>>>

    suspend fun updateThemeDownloadSuccess(themeID: Int): Result<ErrorMessage>

    suspend fun getThemeListByKeyword(keyword: String, page: Int, pageSize: Int, orderBy: String): Result<ThemeDescQueryResult>

    suspend fun getThemeDownloadCount(themeId: Int): Result<ThemeCountResponse>

    fun getPagedThemeListByTagId(tagId: Int, orderBy: ThemeSortOrder): Flow<PagingData<Pair<Int, List<ThemeDesc>>>>
}
