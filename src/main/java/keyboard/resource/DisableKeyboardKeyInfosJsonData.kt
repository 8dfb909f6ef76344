package keyboard.resource

import com.google.gson.annotations.SerializedName

/**
 * 키보드 키 상태별 이미지 정보 json data 클래스
 * @param normalRes 기본 이미지 resource
 * @param pressRes 눌러졌을 때의 이미지 resource
 * @param disabledRes 비활성일 때의 이미지 resource
 */
data class DisableKeyboardKeyInfosJsonData(
    @SerializedName("normal")
    val normalRes: ImageResourcesJsonData?,
    @SerializedName("pressed")
    val pressRes: ImageResourcesJsonData?,
    @SerializedName("disable")
    val disabledRes: ImageResourcesJsonData?,
)
