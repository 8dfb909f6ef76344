package notice

import com.naver.common.multiplatform.uns.usecase.model.UNSNoticeType

// 공지사항 데이터
data class UNSNotice(
    var id: Int,
    val title: String,
    val message: String?,
    val type: UNSNoticeType,
    val appUpdateLink: String?,
    val isForceUpdate: Boolean,
    val appUpdateVersionCode: String?,
    val appUpdateVersionName: String?,
)
