package rsa

import android.content.Context
import api.NidApiService
import com.navercorp.nid.login.LoginDefine
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.api.model.ResponseData
import com.navercorp.nid.preference.NidLoginPreferenceManager
import com.navercorp.nid.utils.ApplicationUtil
import kotlinx.coroutines.runBlocking
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The key to encrypt a password with: the one the server last sent (every answer may carry
 * one), or, when none is kept or it is older than a day, a new one asked from the server.
 */
class RsaKeyProvider(private val context: Context) {

    fun load(): RsaKey {
        val stored = NidLoginPreferenceManager.RSAKey
        val age = System.currentTimeMillis() / 1000 - NidLoginPreferenceManager.rsaKeyIssueTime
        if (stored.isValid && age < MAX_AGE_SECONDS) {
            return stored
        }
        fetch()
        return NidLoginPreferenceManager.RSAKey
    }

    fun clear() {
        NidLoginPreferenceManager.setRSAKey(null, null, null, 0L)
    }

    /** Asks the server on a worker thread (the caller may be the main thread) and keeps the key. */
    private fun fetch() {
        val executor = Executors.newSingleThreadExecutor()
        try {
            executor.submit {
                runBlocking {
                    val response = NidApiService.create()
                        .requestLogin(NidApiService.baseUrl() + KEYS_PATH, ApplicationUtil.getUserAgent(context), null, null)
                    val data = ResponseData()
                    data.setContent((response.body() ?: response.errorBody())?.string(), response.headers().toMultimap())
                    LoginResult().apply {
                        setResponseData(data)
                        processAfterLogin(context, false, false, null, LoginType.NONE)
                    }
                }
            }.get(LoginDefine.TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
        } finally {
            executor.shutdownNow()
        }
    }

    companion object {
        private const val KEYS_PATH = "login/ext/keys"
        private const val MAX_AGE_SECONDS = 24 * 60 * 60L
    }
}
