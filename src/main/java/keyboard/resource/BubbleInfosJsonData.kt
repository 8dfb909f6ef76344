package keyboard.resource

import com.google.gson.annotations.SerializedName

/**
 * 키보드 버튼말풍선 이미지정보 json data 클래스
 * @param showPopup 키를 눌렀을 때 말풍선을 보여줄지 여부
 * @param pressed 키가 눌려졌을 때 말풍선 배경이미지 정보
 * @param longPressed 키가 길게 눌려졌을 때 말풍선 배경이미지 정보
 * @param longPressedFocusBackground 키가 길게 눌려졌을 때 focus 배경이미지 정보
 * @param longPressedFocusBackgroundShade 키가 길게 눌려졌을 때 focus 음영 배경이미지 정보
 */
data class BubbleInfosJsonData(
    @SerializedName("showPopup")
    val showPopup: Boolean,
    @SerializedName("pressed")
    val pressed: ImageResourcesJsonData,
    @SerializedName("longPressed")
    val longPressed: ImageResourcesJsonData,
    @SerializedName("longPressedFocusBackground")
    val longPressedFocusBackground: ImageResourcesJsonData,
    @SerializedName("longPressedFocusBackgroundShade")
    val longPressedFocusBackgroundShade: ImageResourcesJsonData,
)
