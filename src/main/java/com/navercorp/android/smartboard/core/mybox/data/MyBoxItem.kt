/*
 * Flat UI model of one stored file, plus helpers that build download and thumbnail URLs and the
 * request headers Glide needs to load them. The secondary constructor converts a
 * FileListResponse.FileItem, turns "Y" strings into booleans and starts the item unselected. The
 * companion holds one cookie and one LazyHeaders shared by all callers. getUrlModel builds the
 * headers on first use, and refreshHeaders rebuilds both after the login cookie changes.
 */
package com.navercorp.android.smartboard.core.mybox.data

import android.content.Context
import android.net.Uri
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import app.util.SystemInfo
import com.navercorp.android.smartboard.common.ServerAPIConstants
import com.navercorp.nid.login.cookie.NidCookieManager
import kotlin.random.Random

data class MyBoxItem(
    val resourceKey: String,
    val fileIdx: Long,
    private val fileId: String?,
    private val viewHeight: Int,
    private val viewWidth: Int,
    private val fileSize: Long,
    val copyrightYN: Boolean,
    val duration: Long,
    private val mediaType: String?,
    val fileName: String,
    val fileType: String,
    val isVirus: Boolean,       //detail.virus -> N,Y
    var isSelected: Boolean,
) {

    /**
     * uri is declared outside the primary constructor, so the generated equals, hashCode and copy
     * ignore it. isSelected is a constructor property, so it is included.
     */
    var uri: Uri? = null

    constructor(fileInfo: FileListResponse.FileItem) : this(
        fileInfo.resourceKey,
        fileInfo.fileIdx,
        fileInfo.fileId,
        fileInfo.viewHeight,
        fileInfo.viewWidth,
        fileInfo.fileSize,
        fileInfo.copyrightYN == "Y",
        fileInfo.duration,
        fileInfo.mediaType,
        fileInfo.detail.fileName,
        fileInfo.fileType,
        fileInfo.detail.virus == "Y",
        false,
    )

    companion object {

        private var headers: LazyHeaders? = null
        private var cookie: String? = null

        // The cookie is read once, when the companion is first loaded. Later cookie changes reach
        // the headers only through refreshHeaders.
        init {
            cookie = NidCookieManager.getInstance().naverCookie
        }

        // resourceKey is inserted exactly as given, with no URL encoding.
        fun getDownloadUrl(cmsDomain: String, resourceKey: String): String {
            //resouceKey uri-encode check
            return "https://$cmsDomain/file/download.api?resourceKey=$resourceKey"
        }

        fun getUrlModel(
            context: Context,
            resourceId: Long
        ): GlideUrl {
            // The headers are built on first use and then reused for every GlideUrl until
            // refreshHeaders replaces them. A null cookie becomes an empty Cookie header.
            if (headers == null) {
                headers = LazyHeaders.Builder()
                    .addHeader("user-agent", SystemInfo.getUserAgent())
                    .addHeader("Cookie", cookie.orEmpty())
                    .build()
            }

            val imageUrl = getThumbnailUrl(resourceId, "s4")
            return GlideUrl(imageUrl, headers)
        }

        fun getThumbnailUrl(resourceId: Long, thumbnailType: String): String {
            val url: String
            // Each call picks one of two hosts at random. Because GlideUrl's cache key is the URL
            // string, the same resource can end up cached under two keys.
            val random = Random.nextBoolean()

            url = when (ServerAPIConstants.HostType.valueOf("REAL")) {
                ServerAPIConstants.HostType.REAL -> {
                    if (random) {
                        "https://thumb1.photo.mybox.naver.com/"
                    } else {
                        "https://thumb2.photo.mybox.naver.com/"
                    }
                }

                else -> {
                    if (random) {
                        "https://qa-thumb1.photo.mybox.naver.com/"
                    } else {
                        "https://qa-thumb2.photo.mybox.naver.com/"
                    }
                }
            }

            // For example, resourceId 42 with type "s4" gives the chosen host followed by
            // "42?type=s4".
            return url + resourceId + "?type=" + thumbnailType
        }

        /**
         * cookie를 새로고침합니다.
         */
        fun refreshHeaders(context: Context) {
            //logout 상태일때 체크 필요
            cookie = NidCookieManager.getInstance().naverCookie
            // Builds a new header object. GlideUrl instances made earlier keep a reference to the
            // old headers.
            headers = LazyHeaders.Builder()
                .addHeader("user-agent", SystemInfo.getUserAgent())
                .addHeader("Cookie", cookie.orEmpty())
                .build()
        }
    }
}
