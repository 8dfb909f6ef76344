/*
 * Describes one theme image that comes either from a bundled drawable resource id or from a file
 * on disk, and turns it into a Drawable or loads it into an image view with Glide. Each
 * constructor fills one source; the CDN constructor also asks ThemeHelper for the matching local
 * file path. Both loaders use the resource id when it is above zero, and otherwise use
 * downloadPath.
 */
package com.navercorp.android.smartboard.themev2.data.model

import app.theme.ThemeHelper
import app.util.DebugLog
import app.util.NinePatchHelper

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.bumptech.glide.request.RequestOptions
import com.navercorp.android.smartboard.R

import com.bumptech.glide.Glide

class ThemeV2ImageResource {
    /**
     * -1 means no resource. The readers test resId > 0, so 0 is treated the same way.
     */
    var resId: Int = -1
    /**
     * -0x1 is the no-tint value. getDrawable skips the filter when colorFilter equals it, so
     * getDrawable cannot apply that exact color as a tint.
     */
    var colorFilter = -0x1
    var cdnPath: String? = null
    var downloadPath: String? = null

    constructor(downloadPath: String) {
        this.downloadPath = downloadPath
    }

    constructor(cdnPath: String, context: Context, themeType: Int) {
        this.cdnPath = cdnPath
        downloadPath = ThemeHelper.getDownloadFilePath(context, themeType, cdnPath)
    }

    constructor(resId: Int) {
        this.resId = resId
    }

    /**
     * An instance built from a download path alone prints "-1".
     */
    override fun toString(): String = cdnPath ?: resId.toString()

    companion object {
        @JvmStatic
        fun getDrawable(context: Context, imgResource: ThemeV2ImageResource?): Drawable? {
            if (imgResource == null) {
                return null
            }

            if (imgResource.resId > 0) {
                val drawable = ContextCompat.getDrawable(context, imgResource.resId) ?: return null

                if (imgResource.colorFilter != -0x1) {
                    drawable.colorFilter = PorterDuffColorFilter(imgResource.colorFilter, PorterDuff.Mode.SRC_IN)
                }
                return drawable
            } else {
                val downloadPath = imgResource.downloadPath ?: return null

                // Paths containing .9.png are decoded to a Bitmap and built as nine-patch
                // drawables by NinePatchHelper. A file that fails to decode gives null.
                if (downloadPath.contains(".9.png")) {
                    val bitmap = BitmapFactory.decodeFile(downloadPath) ?: return null
                    return NinePatchHelper.createDrawable(context.resources, bitmap)
                } else {
                    return Drawable.createFromPath(downloadPath)
                }
            }
        }

        @JvmStatic
        fun loadImage(
            imageView: AppCompatImageView,
            imgResource: ThemeV2ImageResource,
        ) {
            loadImage(imageView, imgResource, null)
        }

        @JvmStatic
        fun loadImage(
            imageView: AppCompatImageView,
            imgResource: ThemeV2ImageResource,
            requestOptionsList: ArrayList<RequestOptions>?,
        ) {
            // The resource branch ignores requestOptionsList and colorFilter; only the file branch
            // applies the options.
            if (imgResource.resId > 0) {
                Glide.with(imageView.context).load(imgResource.resId)
                    .placeholder(R.drawable.thumnail_placeholder_l)
                    .into(imageView)
            } else {
                DebugLog.debug("loadImage", imgResource.downloadPath)
                var requestBuilder = Glide.with(imageView.context).load(imgResource.downloadPath)
                    .placeholder(R.drawable.thumnail_placeholder_l)

                requestOptionsList?.let {
                    // Options are applied in list order, and a later entry overrides an earlier
                    // one where both set the same option.
                    for (requestOptions in it) {
                        requestBuilder = requestBuilder.apply(requestOptions)
                    }
                }

                requestBuilder.into(imageView)
            }
        }
    }
}
