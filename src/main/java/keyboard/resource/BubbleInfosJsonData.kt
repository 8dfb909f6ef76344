package keyboard.resource

import com.google.gson.annotations.SerializedName

/**
 * 키보드 버튼말풍선 이미지정보 json data 클래스
 * @param isOptionsShowPopup 키를 눌렀을 때 말풍선을 보여줄지 여부
 * @param pressedBgResID 키가 눌려졌을 때 말풍선 배경이미지 정보
 * @param longPressedBgResID 키가 길게 눌려졌을 때 말풍선 배경이미지 정보
 * @param longPressedFocusBgResId 키가 길게 눌려졌을 때 focus 배경이미지 정보
 * @param longPressedFocusShadeResId 키가 길게 눌려졌을 때 focus 음영 배경이미지 정보
 */
data class BubbleInfosJsonData(
    @SerializedName("showPopup")
    val isOptionsShowPopup: Boolean,
    @SerializedName("pressed")
    val pressedBgResID: ImageResourcesJsonData,
    @SerializedName("longPressed")
    val longPressedBgResID: ImageResourcesJsonData,
    @SerializedName("longPressedFocusBackground")
    val longPressedFocusBgResId: ImageResourcesJsonData,
    @SerializedName("longPressedFocusBackgroundShade")
    val longPressedFocusShadeResId: ImageResourcesJsonData,
)
