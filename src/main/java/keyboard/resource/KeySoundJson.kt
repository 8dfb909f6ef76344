package keyboard.resource

import com.google.gson.annotations.SerializedName

/**
 * The theme's key sound in themeInfo.json; id is a KeySoundId id.
 */
data class KeySoundJson(
    @SerializedName("id")
    val id: Int,
)
