package keyboard.resource

import com.google.gson.annotations.SerializedName

/**
 * 이미지정보 resource json data 클래스
 * @param size1 size1 이미지 정보
 * @param size2 size2 이미지 정보
 */
data class ImageResourcesJsonData(
    @SerializedName("size1")
    val size1: String?,
    @SerializedName("size2")
    val size2: String?,
)
