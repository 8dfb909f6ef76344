package com.navercorp.android.smartboard.activity.settings.theme

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import androidx.core.content.FileProvider

import java.io.File

object ImagePickerUtils {
    @JvmStatic
    fun getResultUri(context: Context, data: Intent?): Uri {
        // A camera result carries no data URI, so the fixed capture file is used instead.
        val isCamera = data?.data == null || data.action == MediaStore.ACTION_IMAGE_CAPTURE
        return if (isCamera) getPickImageUri(context) else data!!.data!!
    }

    /**
     * On Q and above the pick image result is saved in the app's external pictures directory
     * and shared through the file provider, otherwise in the external cache directory
     */
    fun getPickImageUri(context: Context): Uri {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val externalCacheDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            return try {
                val authority = context.getFileProviderAuthority()
                FileProvider.getUriForFile(context, authority,
                    File(externalCacheDir!!.path, "pickImageResult.jpeg"))
            } catch (e: Exception) {
                // getUriForFile throws if the authority has no matching provider. In that case a
                // plain file URI is returned.
                Uri.fromFile(File(externalCacheDir!!.path, "pickImageResult.jpeg"))
            }
        } else {
            val externalCacheDir = context.externalCacheDir
            return Uri.fromFile(File(externalCacheDir!!.path, "pickImageResult.jpeg"))
        }
    }
}
