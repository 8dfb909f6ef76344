package nelorepositoryimpl

import com.navercorp.nid.login.NaverLoginSdk
import com.navercorp.nid.nelo.NeloException
import com.navercorp.nid.nelo.NeloProject
import nelologin.NeloLoginInfoSource
import neloremote.NeloRemoteDataSource
import repository.NeloRepository

/**
 * Builds the log entries: level, message, the SDK and service it comes from, the account, and for
 * errors the exception's text and stack.
 */
class NeloRepositoryImpl(
    private val loginInfo: NeloLoginInfoSource,
    private val remote: NeloRemoteDataSource,
) : NeloRepository {

    private fun entry(level: String, message: String, field: Map<String, Any>? = null): MutableMap<String, Any?> =
        mutableMapOf<String, Any?>(
            "projectName" to NeloProject.NAVER_LOGIN.id,
            "projectVersion" to NeloProject.NAVER_LOGIN.toModuleVersion(),
            "logLevel" to level,
            "body" to message,
            "serviceCode" to NaverLoginSdk.serviceCode,
            "userId" to loginInfo.id(),
        ).apply { field?.let { putAll(it) } }

    override suspend fun debug(message: String) {
        remote.send(entry("DEBUG", message))
    }

    override suspend fun info(message: String) {
        remote.send(entry("INFO", message))
    }

    override suspend fun info(message: String, field: HashMap<String, Any>) {
        remote.send(entry("INFO", message, field))
    }

    override suspend fun log(message: String) {
        remote.send(entry("INFO", message))
    }

    override suspend fun log(message: String, field: HashMap<String, Any>) {
        remote.send(entry("INFO", message, field))
    }

    override suspend fun error(message: String, exception: NeloException) {
        remote.send(
            entry("ERROR", message).apply {
                put("exception", exception.exceptionMessage)
                put("stackTrace", exception.stackTrace)
            }
        )
    }
}
