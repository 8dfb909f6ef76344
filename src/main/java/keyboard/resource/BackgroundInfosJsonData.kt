package keyboard.resource

import com.google.gson.annotations.SerializedName

/**
 * 키보드 키 배경 정보 json data 클래스
 * @param type 키 배경 종류
 * @param patternRes pattern 배경의 size1, size2 이미지 정보
 * @param shortLabel shortIllustration 배경이미지 정보
 * @param longLabel longIllustration 배경이미지 정보
 */
data class BackgroundInfosJsonData(
    @SerializedName("type")
    val type: Int,
    @SerializedName("pattern")
    val patternRes: ImageResourcesJsonData?,
    @SerializedName("shortIllustration")
    val shortLabel: ImageResourcesJsonData?,
    @SerializedName("longIllustration")
    val longLabel: ImageResourcesJsonData?,
)
