package app.config

import com.naver.common.multiplatform.uns.UNSServerType

/**
 * Where the UNS notice server is. localServer, handed on by the app when it initializes the SDK,
 * answers in place of the UNS hosts: https://host/path?q is then requested as
 * localServer/host/path?q.
 */
object NoticeUrlProvider {
    var noticeUrl: String = "https://api.uns.example"
    var localServer: String? = null

    fun hostOf(serverType: UNSServerType): String = when (serverType) {
        UNSServerType.DEV -> "dev-api.uns.example"
        UNSServerType.REAL -> "api.uns.example"
    }

    fun url(url: String): String {
        val local = localServer ?: return url
        val start = url.indexOf("://")
        return if (start < 0) url else local + "/" + url.substring(start + 3)
    }
}
