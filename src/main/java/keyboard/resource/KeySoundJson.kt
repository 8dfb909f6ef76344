package keyboard.resource

import com.google.gson.annotations.SerializedName

/**
 * The key sound a theme's JSON names, by the id of KeySoundId.
 */
data class KeySoundJson(
    @SerializedName("id")
    val id: Int,
)
