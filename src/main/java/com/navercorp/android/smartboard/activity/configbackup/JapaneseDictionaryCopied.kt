/*
 * Checks a copied dictionary file. A null file throws IOException. Otherwise a settings event with
 * the copied-dictionary string is posted on the default EventBus, and the given UserSettings
 * object is returned as is.
 */
package com.navercorp.android.smartboard.activity.configbackup

import com.navercorp.android.smartboard.R
import com.navercorp.android.smartboard.events.SettingsEvent

import app.data.UserSettings
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.IOException

class JapaneseDictionaryCopied(private val configBackup: UserSettings) : (File?) -> UserSettings {
    override fun invoke(file: File?): UserSettings {
        if (file == null) {
            throw IOException("Copied jsound db is not valid.")
        }

        EventBus.getDefault()
            .post(SettingsEvent(R.string.japanese_dictionary_copied))
        return configBackup
    }
}
