package keyboard.resource

import com.google.gson.annotations.SerializedName

/**
 * 키보드 키 상태별 이미지 정보 json data 클래스
 * @param normal 기본 이미지 resource
 * @param pressed 눌러졌을 때의 이미지 resource
 * @param disable 비활성일 때의 이미지 resource
 */
data class DisableKeyboardKeyInfosJsonData(
    @SerializedName("normal")
    val normal: ImageResourcesJsonData?,
    @SerializedName("pressed")
    val pressed: ImageResourcesJsonData?,
    @SerializedName("disable")
    val disable: ImageResourcesJsonData?,
)
