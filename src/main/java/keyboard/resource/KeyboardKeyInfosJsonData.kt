package keyboard.resource

import com.google.gson.annotations.SerializedName

/**
 * 키보드 이미지 정보 json data 클래스
 * @param showBorder key border 사용 여부
 * @param normal normal 이미지 resource
 * @param pressed pressed 이미지 resource
 * @param pin pin 이미지 resource
 */
data class KeyboardKeyInfosJsonData(
    @SerializedName("showBorder")
    val showBorder: Boolean,
    @SerializedName("normal")
    val normal: ImageResourcesJsonData?,
    @SerializedName("pressed")
    val pressed: ImageResourcesJsonData?,
    @SerializedName("pin")
    val pin: DisableKeyboardKeyInfosJsonData?,
)
