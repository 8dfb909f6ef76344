/*
 * Keeps the login SDK's persisted state as one key per field, read and written through
 * NidPreferenceManager: account info, login result info, RSA key parts, the one-time number,
 * last-try and last-success markers, and assorted flags. Composite values such as accountInfo,
 * loginResultInfo, loginResult and otn are built on read from the per-field properties and split
 * back into them on write. checkNeedMigration should run before these values are relied on. It
 * copies data out of the older per-app preference file, marks the stored data version as latest,
 * and then notifies the caller.
 */
package com.navercorp.nid.preference

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.Keep
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.log.SafetyStackTracer
import com.navercorp.nid.login.NaverLoginSdk
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.model.LoginFailType
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.api.model.LoginResultInfo
import com.navercorp.nid.login.otn.OneTimeLoginNumber
import com.navercorp.nid.login.otn.OneTimeLoginNumberManager
import com.navercorp.nid.nelo.NidNelo
import naver.login.model.NidLoginInfo
import naver.login.model.NidUserInfo
import rsa.RsaKey
import java.io.IOException

/**
 * 네아로가 사용하는 preference 전담 manager
 *
 * 이 클래스에서 preference 접근을 통해 데이터 저장 및 로드가 가능하다.
 *
 */
@SuppressLint("LongLogTag")
@Keep
object NidLoginPreferenceManager {

    private const val TAG = "NidLoginPreferenceManager"
    /**
     * Target value for PREF_DATA_VERSION. Any other stored value, including the 0 read when the
     * key is missing, makes migration() copy the old file again.
     */
    private const val LATEST_PREFERENCE_DATA_VERSION = 530

    /**
     * Name of the legacy SharedPreferences file that migration() reads from and then deletes.
     */
    private const val OLD_LOGIN_PREF_NAME_PER_APP = "NaverLoginPreferenceData"

    /**
     * Key holding the data version, compared against LATEST_PREFERENCE_DATA_VERSION to decide
     * whether migration is needed.
     */
    private const val PREF_DATA_VERSION = "PREF_DATA_VERSION"
    private const val LAST_TRY_LOGIN_ID = "TRY_LOGIN_ID"
    private const val LAST_LOGIN_FAILED = "TRY_LOGIN_FAIL"
    private const val LAST_TRY_LOGIN_TYPE = "TRY_LOGIN_TYPE"
    private const val LAST_LOGIN_SUCCESS_ID = "LAST_LOGIN_SUCCESS_ID"
    private const val LAST_LOGIN_SUCCESS_TIMESTAMP = "LAST_LOGIN_SUCCESS_TIMESTAMP"
    private const val LAST_LOGOUT_TIMESTAMP = "LAST_LOGOUT_TIMESTAMP"
    private const val LAST_REQ_REFRESH_TIME = "LAST_REQ_REFRESH_TIME"
    private const val LAST_TRY_SIMPLE_ID = "UI_LAST_TRY_SIMPLE_ID"
    private const val LAST_SUCCESS_SIMPLE_ID = "UI_LAST_SUCCESS_SIMPLE_ID"
    private const val LAST_REQ_CHECK_CONFIDENT_ID = "LAST_REQ_CHECK_CONFIDENT_ID"
    private const val TIME_GAP = "TIME_GAP"
    private const val NEED_SSO_LOGIN = "NEED_SSO_LOGIN"
    private const val NAVER_APP_FCM_DEVICE_TOKEN = "NAVER_APP_FCM_DEVICE_TOKEN"

    // LoginResult 에 대한 preference keys
    // LoginResult 를 구성하는 LoginResultInfo
    private const val LOGIN_RESULT_INFO_RESULT_CODE = "LOGIN_RESULT_INFO_RESULT_CODE"
    /**
     * Both timestamps are kept as strings, matching the String? properties that read and write
     * them.
     */
    private const val LOGIN_RESULT_INFO_DEVICE_TIMESTAMP = "LOGIN_RESULT_INFO_DEVICE_TIMESTAMP"
    private const val LOGIN_RESULT_INFO_SERVER_TIMESTAMP = "LOGIN_RESULT_INFO_SERVER_TIMESTAMP"

    // AccountInfo
    private const val ACCOUNT_INFO_RESULT_ID = "ACCOUNT_INFO_RESULT_ID"
    private const val ACCOUNT_INFO_EFFECTIVE_ID = "ACCOUNT_INFO_EFFECTIVE_ID"
    private const val ACCOUNT_INFO_NAVER_FULL_ID = "ACCOUNT_INFO_NAVER_FULL_ID"
    private const val ACCOUNT_INFO_IS_JUNIOR = "ACCOUNT_INFO_IS_JUNIOR"
    private const val ACCOUNT_INFO_IS_ADULT = "ACCOUNT_INFO_IS_ADULT"
    private const val ACCOUNT_INFO_IS_REAL_NAME = "ACCOUNT_INFO_IS_REAL_NAME"
    private const val ACCOUNT_INFO__IS_NBP_TERMS = "ACCOUNT_INFO_IS_NBP_TERMS"
    private const val ACCOUNT_INFO_BIRTHDAY = "ACCOUNT_INFO_BIRTHDAY"
    private const val ACCOUNT_INFO_ME2DAY_ID = "ACCOUNT_INFO_ME2DAY_ID"
    private const val ACCOUNT_INFO_PRIVATE_SIGN = "ACCOUNT_INFO_PRIVATE_SIGN"
    private const val ACCOUNT_INFO_ID_TYPE = "ACCOUNT_INFO_ID_TYPE"
    private const val ACCOUNT_INFO_ID_NO = "ACCOUNT_INFO_ID_NO"

    /**
     * RSA key parts are stored as separate strings; RSAKey rebuilds the key from the name, E and N
     * values only.
     */
    private const val RSAKEY_NAME = "RSAKEY_NAME"
    private const val RSAKEY_E_VALUE = "RSAKEY_E_VALUE"
    private const val RSAKEY_N_VALUE = "RSAKEY_N_VALUE"
    private const val RSAKEY_ISSUETIME = "RSAKEY_ISSUETIME"

    // OTN 에 대한 preference keys
    // One Time Number 를 구성하는 OTN

    private const val OTN_STATUS = "OTN_STATUS"
    /**
     * The OTN keys are written together by the otn setter. OTN_STATUS alone decides whether the
     * getter treats the data as present.
     */
    private const val OTN_NUMBER = "OTN_NUMBER"
    private const val OTN_EXPIRED_TIMESTAMP = "OTN_EXPIRED_TIMESTAMP"
    private const val OTN_MAX_EXPIRES_IN = "OTN_MAX_EXPIRES_IN"
    private const val OTN_ID = "OTN_ID"
    private const val OTN_DES = "OTN_DES"
    private const val OTN_ERROR_CODE = "OTN_ERROR_CODE"

    // 자동 input 체크 상태

    private const val UI_STAY_OTN_IN_CHECKED = "UI_STAY_OTN_IN_CHECKED"

    //------------------------------------------------------------------------------
    private const val KEY_SENDING_NOW = "KEY_SENDING_NOW"
    private const val KEY_SENDING_DONE = "KEY_SENDING_DONE"
    private const val LAST_ACCOUNT_BACKUP_TIME = "LAST_ACCOUNT_BACKUP_TIME"

    private const val FIDO_REG_CNT = "FIDO_REG_CNT" //fido 등록 count

    private const val OTP_IMEI_REGISTED = "OTP_IMEI_REGISTED" // OTP IMEI 등록 여부 조회

    private const val IS_SUCCESS_RESTORE_ACCOUNT = "IS_SUCCESS_RESTORE_ACCOUNT"

    /** getValue */
    private fun get(key: String, value: Any?): Any? {

        // Dispatches on the runtime type of value only to pick the typed load call and its
        // default. The passed value itself is never returned. Any other type, such as a string
        // set, returns null.
        when (value) {
            is Int -> {
                return NidPreferenceManager.load(key, 0)
            }
            is Long -> {
                return NidPreferenceManager.load(key, 0L)
            }
            is String, null -> {
                // A null value is read back as a String, because the legacy file can only hold a
                // null under a string-typed key.
                return NidPreferenceManager.load(key, "")
            }
            is Boolean -> {
                return NidPreferenceManager.load(key, false)
            }
            is Float -> {
                return NidPreferenceManager.load(key, 0f)
            }
            else -> return null
        }

    }

    /** setValue */
    private fun set(key: String, value: Any?) {
        // Mirrors get(): each supported type is saved with its typed overload, and null is saved
        // as a null String.
        when (value) {
            is Int -> {
                NidPreferenceManager.save(key, value)
            }
            is Long -> {
                NidPreferenceManager.save(key, value)
            }
            is String, null -> {
                NidPreferenceManager.save(key, value as String?)
            }
            is Boolean -> {
                NidPreferenceManager.save(key, value)
            }
            is Float -> {
                NidPreferenceManager.save(key, value)
            }
            else -> {
                // An unsupported type is only logged, so that entry is not copied. Its read-back
                // in migration() then returns null, and the write is retried up to the limit.
                NidLog.d(TAG, "Preferences Set() fail | key:$key")
            }
        }
    }

    /** 기존 preference 데이터를 사제 데이터로 변환한다. */
    private fun migration() {
        // The legacy file is opened before the version check so its raw entries can be copied
        // afterwards.
        val oldPrefs = NidAppContext.ctx.getSharedPreferences(OLD_LOGIN_PREF_NAME_PER_APP, Context.MODE_PRIVATE)

        var needMigration: Boolean
        try {
            // Reading the version can throw if the current store cannot be opened. The catch
            // switches the format and checks again, but that second read is not guarded.
            needMigration = prefDataVersion != LATEST_PREFERENCE_DATA_VERSION
        } catch (ex: Throwable) {

            // 처리 실패시, 기존 AES prefernece 에서 읽을수 있도록 포맷을 변경한다.

            NidPreferenceManager.switchPreferenceToAES()

            // AES preference 기준으로 버전을 다시 확인한다.
            needMigration = prefDataVersion != LATEST_PREFERENCE_DATA_VERSION

            // 예외 처리
            if (ex is IOException) {
                // An IOException is reported with a separate message that marks a store
                // initialisation failure, while other errors log their own text.
                NidNelo.error("NidLoginPreferenceManager::migration()| NidEncryptedSharedPreferences init failed", ex)
            } else {
                // bug 상황 추적을 위한 로직
                NidNelo.error("NidLoginPreferenceManager::migration() | $ex", ex)
            }
        }

        // Runs only when the stored version differs from the latest. checkNeedMigration writes the
        // latest version only after this method returns.
        if (needMigration) {
            try {
                // 기존에 놓아두었던 preference 정보를 로딩처리한다.
                // 여기서 OTN 도 제대로 setting 해주는 부분이 있으므로 신경쓸것.
                val tempLoginPreferenceManager = LoginPreferenceManager(NidAppContext.ctx)

                accountInfo = tempLoginPreferenceManager.accountInfo
                loginResultInfo = tempLoginPreferenceManager.loginResultInfo
                otn = tempLoginPreferenceManager.otn

                // key based approach
                for ((key, value) in oldPrefs.all) {
                    var index = 0
                    while (index < 3) {
                        set(key, value)
                        val readBack = get(key, value)
                        // A null value never satisfies this check, so a null entry is written
                        // three times before the loop moves on.
                        if (value != null && value == readBack) {
                            break
                        }
                        index++
                    }
                }
            } catch (ex: Throwable) {
                // bug 상황 추적을 위한 로직
                SafetyStackTracer .request(NidAppContext.ctx, "NidLoginPreferenceManager::migration() | $ex")
            }

            // data migration complete. => delete old sharedpreference data
            // 기존 데이터가 저장된 preference file 을 삭제처리.

            NidAppContext.ctx.deleteSharedPreferences(OLD_LOGIN_PREF_NAME_PER_APP)
        }

        // Always runs, whether or not this class needed its own migration, so the underlying store
        // can do its own conversion.
        NidPreferenceManager.migration()
    }

    /**
     * 기존 preference 데이터 처리가 정상적으로 이루졌는지 check
     * (기존에 set 된 preference 데이터를 사제 데이터로 변경하는 로직을 담고 있음.)
     */
    fun checkNeedMigration(migrationCallback: NaverLoginSdk.MigrationCallback?) {
        // Entry point for the SDK. It runs the data copy, then records the version, then calls
        // back.
        NidLog.d(TAG, "called checkNeedMigration()")

        // For one specific service code, extra monitoring logs are sent at each step of this
        // check.
        if (NaverLoginSdk.serviceCode == "webtoonApp") {
            NidNelo.log("WebToonMonitoring::called checkNeedMigration()")
        }

        // The copy runs before the version is saved as the latest, so it still sees an older one.
        migration()

        // Any exception from this version check is discarded, so the callback below still runs.
        try {
            // The version is read again after migration(). A fresh install reads 0 here, which
            // also differs from the latest value, so the latest value gets written.
            val needMigration: Boolean = prefDataVersion != LATEST_PREFERENCE_DATA_VERSION

            if (NaverLoginSdk.serviceCode == "webtoonApp") {
                NidNelo.log("WebToonMonitoring::checkNeedMigration() | need migration? : $needMigration")
            }

            if (needMigration) {
                // The version is written only while the preference store is usable. Otherwise the
                // next call sees an old version and copies the legacy data again.
                if (NidPreferenceManager.isPreferencesEnabled) {
                    prefDataVersion = LATEST_PREFERENCE_DATA_VERSION
                }
            }

        } catch (ex: Throwable) {
            // squash exception to prevent unexpected crash
        }

        // NaverLoginSdk Call
        migrationCallback?.onFinish()
    }

    /**
     * Built fresh on each read from twelve per-field properties. Assigning it writes each field to
     * its own key, so a partial failure can leave the fields mixed.
     */
    var accountInfo: LoginResult.AccountInfo
        get() {
            // A new LoginResult is created only to obtain an AccountInfo instance to fill. The
            // result ID, NBP terms and Me2Day ID go through setter methods rather than direct
            // fields.
            val obj = LoginResult().mAccountInfo.apply {
                setResultId(accountInfoResultId)
                this.mEffectiveId = accountInfoEffectiveId
                this.mNaverFullId = accountInfoNaverFullId
                this.mIsJunior = accountInfoIsJunior
                this.mIsAdult = accountInfoIsAdult
                this.mIsRealname = accountInfoIsRealName
                setIsNbpTerms(accountInfoIsNbpTerms)
                this.mBirthday = accountInfoBirthday
                setMe2DayId(accountInfoMe2dayId)
                this.mPrivateSign = accountInfoPrivateSign
                this.mIdType = accountInfoIdType
                this.mIdNo = accountInfoIdNo
            }
            return obj
        }
        set(obj) {
            accountInfoResultId = obj.getResultId()
            accountInfoEffectiveId = obj.mEffectiveId
            accountInfoNaverFullId = obj.mNaverFullId
            accountInfoIsJunior = obj.mIsJunior
            accountInfoIsAdult = obj.mIsAdult
            accountInfoIsRealName = obj.mIsRealname
            accountInfoIsNbpTerms = obj.getIsNbpTerms()
            accountInfoBirthday = obj.mBirthday
            accountInfoMe2dayId = obj.getMe2DayId()
            accountInfoPrivateSign = obj.mPrivateSign
            accountInfoIdType = obj.mIdType
            accountInfoIdNo = obj.mIdNo
        }

    /**
     * Writes the same keys as the accountInfo and loginResultInfo setters, but takes them from the
     * user and login info models. The result code is stored by its enum name.
     */
    fun setNidLoginResult(userInfo: NidUserInfo, loginInfo: NidLoginInfo) {
        accountInfoResultId = userInfo.id
        accountInfoEffectiveId = userInfo.effectiveId
        accountInfoNaverFullId = userInfo.naverFullId
        accountInfoIsJunior = userInfo.isJunior
        accountInfoIsAdult = userInfo.isAdult
        accountInfoIsRealName = userInfo.isRealName
        accountInfoIsNbpTerms = userInfo.isNbpTerms
        accountInfoBirthday = userInfo.birthday
        accountInfoMe2dayId = userInfo.me2DayId
        accountInfoPrivateSign = userInfo.privateSign
        accountInfoIdType = userInfo.idType
        accountInfoIdNo = userInfo.idNo

        loginResultInfoResultCode = loginInfo.code.name
        loginResultInfoServerTimestamp = loginInfo.serverTimestamp
        loginResultInfoDeviceTimestamp = loginInfo.deviceTimestamp
    }

    /**
     * The getter combines two fresh reads, and the setter delegates to the two composite setters,
     * so it shares all their keys.
     */
    var loginResult: LoginResult
        get() {
            val result = LoginResult()
            result.mAccountInfo = accountInfo
            result.mLoginResultInfo = loginResultInfo
            return result
        }
        set(res) {
            accountInfo = res.mAccountInfo
            loginResultInfo = res.mLoginResultInfo
        }

    var loginResultInfo: LoginResultInfo
        get() {
            val obj = LoginResultInfo()
            // The stored string is converted back through fromString, so it must hold a name
            // written by the setter below or by setNidLoginResult.
            obj.mResultCode = LoginResult.LoginResultType.fromString(loginResultInfoResultCode)
            obj.mServerTimestamp = loginResultInfoServerTimestamp
            obj.mDeviceTimestamp = loginResultInfoDeviceTimestamp

            return obj
        }
        set(v) {
            loginResultInfoResultCode = v.mResultCode.name
            loginResultInfoServerTimestamp = v.mServerTimestamp
            loginResultInfoDeviceTimestamp = v.mDeviceTimestamp
        }

    /**
     * A new RsaKey is built from stored strings on each access. Empty strings are passed through
     * unchanged when setRSAKey has not been called.
     */
    val RSAKey: RsaKey
        get() {
            return RsaKey(
                NidAppContext.ctx,
                rsaKeyName,
                rsaKeyEValue,
                rsaKeyNValue
            )
        }

    /**
     * Null parts are stored as empty strings. The issue time is kept but not used by RSAKey.
     */
    fun setRSAKey(keyName: String?, eValue: String?, nValue: String?, issueTime: Long) {
        rsaKeyName = keyName ?: ""
        rsaKeyEValue = eValue ?: ""
        rsaKeyNValue = nValue ?: ""
        rsaKeyIssueTime = issueTime
    }

    /**
     * Rebuilt on each read. When no status is stored, a default OneTimeLoginNumber is returned
     * without reading the other OTN keys.
     */
    var otn: OneTimeLoginNumber
        get() {
            if (NidPreferenceManager.load(OTN_STATUS, null).isNullOrEmpty()) {
                return OneTimeLoginNumber()
            }

            val obj = OneTimeLoginNumber()

            val load_status = NidPreferenceManager.load(OTN_STATUS, "")
            obj.status = OneTimeLoginNumberManager.OneTimeNumberResponseStat.fromString(load_status)
            obj.number = NidPreferenceManager.load(OTN_NUMBER, "")
            // Missing values fall back to fixed defaults; the expiry defaults to the current time
            // in seconds, not milliseconds.
            obj.expiredTimestamp = NidPreferenceManager.load(OTN_EXPIRED_TIMESTAMP, System.currentTimeMillis() / 1000)
            obj.maxExpiresIn = NidPreferenceManager.load(OTN_MAX_EXPIRES_IN, 33L)
            obj.id = NidPreferenceManager.load(OTN_ID, "")
            obj.des = NidPreferenceManager.load(OTN_DES, "")
            obj.errorCode = NidPreferenceManager.load(OTN_ERROR_CODE, -1)
            return obj
        }
        set(value) {
            NidPreferenceManager.save(OTN_STATUS, value.status.name)
            NidPreferenceManager.save(OTN_NUMBER, value.number)
            // The expiry is widened to Long before saving, matching the Long default used by the
            // getter.
            NidPreferenceManager.save(OTN_EXPIRED_TIMESTAMP, value.expiredTimestamp.toLong())
            NidPreferenceManager.save(OTN_MAX_EXPIRES_IN, value.maxExpiresIn)
            NidPreferenceManager.save(OTN_ID, value.id)
            NidPreferenceManager.save(OTN_DES, value.des)
            NidPreferenceManager.save(OTN_ERROR_CODE, value.errorCode)
        }

    /**
     * Only a number whose isValid is true overwrites the stored one. An invalid number leaves the
     * previous one in place.
     */
    fun saveOtn(otn: OneTimeLoginNumber) {
        if (otn.isValid) {
            this.otn = otn
        }
    }

    /**
     * Clears by overwriting every OTN key with the fields of a default object rather than deleting
     * the keys.
     */
    fun removeOtn() {
        otn = OneTimeLoginNumber()
    }

    /**
     * A null ID returns early, so neither the ID nor the type is written. This keeps the stored ID
     * and type from the same attempt.
     */
    fun setLastLoginData(naverFullId: String?, type: LoginType) {
        if (naverFullId == null) {
            return
        }
        lastTryLoginId = naverFullId
        lastTryLoginType = type
    }

    // property definition
    //------------------------------------------------------------------------------------------------------------
    var prefDataVersion: Int
        get() = NidPreferenceManager.load(PREF_DATA_VERSION, 0)
        set(value) = NidPreferenceManager.save(PREF_DATA_VERSION, value)

    /**
     * Stores the last attempted ID. setLastLoginData writes it together with lastTryLoginType.
     */
    var lastTryLoginId: String?
        get() = NidPreferenceManager.load(LAST_TRY_LOGIN_ID, "")
        set(value) = NidPreferenceManager.save(LAST_TRY_LOGIN_ID, value)

    /**
     * Stored as the enum's value string and mapped back with fromString. A missing key passes an
     * empty string to fromString.
     */
    var lastLoginFailed: LoginFailType
        get() {
            val rawValue = NidPreferenceManager.load(LAST_LOGIN_FAILED, "")
            return LoginFailType.fromString(rawValue)
        }

        set(value) = NidPreferenceManager.save(LAST_LOGIN_FAILED, value.value)


    /**
     * Stored as LoginType.value and mapped back with fromString, in the same way as
     * lastLoginFailed.
     */
    var lastTryLoginType: LoginType
        get() = LoginType.fromString(NidPreferenceManager.load(LAST_TRY_LOGIN_TYPE, ""))
        set(value) = NidPreferenceManager.save(LAST_TRY_LOGIN_TYPE, value.value)

    var lastLoginSuccessId: String?
        get() = NidPreferenceManager.load(LAST_LOGIN_SUCCESS_ID, "")
        set(value) = NidPreferenceManager.save(LAST_LOGIN_SUCCESS_ID, value)

    var lastLoginSuccessTimestamp: Long
        get() = NidPreferenceManager.load(LAST_LOGIN_SUCCESS_TIMESTAMP, 0L)
        set(value) = NidPreferenceManager.save(LAST_LOGIN_SUCCESS_TIMESTAMP, value)

    var lastLogoutTimestamp: Long
        get() = NidPreferenceManager.load(LAST_LOGOUT_TIMESTAMP, 0L)
        set(value) = NidPreferenceManager.save(LAST_LOGOUT_TIMESTAMP, value)

    var lastReqRefreshTime: Long
        get() = NidPreferenceManager.load(LAST_REQ_REFRESH_TIME, 0L)
        set(v) = NidPreferenceManager.save(LAST_REQ_REFRESH_TIME, v)

    var lastSuccessSimpleId: String?
        get() = NidPreferenceManager.load(LAST_SUCCESS_SIMPLE_ID, "")
        set(value) = NidPreferenceManager.save(LAST_SUCCESS_SIMPLE_ID, value)

    var lastTrySimpleId: String?
        get() = NidPreferenceManager.load(LAST_TRY_SIMPLE_ID, "")
        set(value) = NidPreferenceManager.save(LAST_TRY_SIMPLE_ID, value)

    /**
     * The getter returns the later of two timestamps: the one stored here and the one held by
     * NidAccountManager. For example, stored 100 with 50 there gives 100. Stored 40 with 50 there
     * gives 50, and stored 0 always gives the other value.
     */
    var lastReqCheckConfidentId: Long
        get() {
            // 기존 lastLogin 정보 복구후 기존 cache 데이터와 싱크 맞추는 logic 필요.
            val prevTimestamp = NidAccountManager.lastReqCheckConfidentIdTimestamp
            // A stored 0, which is also the default for a missing key, is treated as "never set".
            val newTimestamp = NidPreferenceManager.load(LAST_REQ_CHECK_CONFIDENT_ID, 0L)
            return if (newTimestamp != 0L && prevTimestamp <= newTimestamp) {
                newTimestamp
            } else {
                prevTimestamp
            }
        }

        set(timestamp) {
            // Only the local key is written. NidAccountManager's timestamp is not updated here.
            NidPreferenceManager.save(LAST_REQ_CHECK_CONFIDENT_ID, timestamp)
        }

    /**
     * Stored as given. The getter returns 0 when the key is missing.
     */
    var timeGap: Long
        get() = NidPreferenceManager.load(TIME_GAP, 0L)
        set(v) = NidPreferenceManager.save(TIME_GAP, v)

    // Web SSO login 여부를 local 저장한다. (복원시 필요한 정보)
    var needSSOLogin: Boolean
        get() = NidPreferenceManager.load(NEED_SSO_LOGIN, true)
        set(v) = NidPreferenceManager.save(NEED_SSO_LOGIN, v)

    /**
     * The getter returns an empty string when no token is stored.
     */
    var naverAppFcmDeviceToken: String?
        get() {
            return NidPreferenceManager.load(NAVER_APP_FCM_DEVICE_TOKEN, "")
        }
        set(pushToken) {
            // A null or empty token is stored as an empty string and logged together with the
            // device's unique ID.
            if (pushToken.isNullOrEmpty()) {
                NidNelo.log("LoginPreferenceManager::setFcmDeviceToken()- pushToken is null. deviceId : ${DeviceUtil.getUniqueDeviceId(NidAppContext.ctx)}")
                NidPreferenceManager.save(NAVER_APP_FCM_DEVICE_TOKEN, "")
            } else {
                NidPreferenceManager.save(NAVER_APP_FCM_DEVICE_TOKEN, pushToken)
            }
        }

    // key
    //------------------------------------------------------------------------------------------------------------
    var accountInfoResultId: String?
        get() = NidPreferenceManager.load(ACCOUNT_INFO_RESULT_ID, "")
        set(v) = NidPreferenceManager.save(ACCOUNT_INFO_RESULT_ID, v)

    var accountInfoEffectiveId: String?
        get() = NidPreferenceManager.load(ACCOUNT_INFO_EFFECTIVE_ID, "")
        set(v) = NidPreferenceManager.save(ACCOUNT_INFO_EFFECTIVE_ID, v)

    var accountInfoNaverFullId: String?
        get() = NidPreferenceManager.load(ACCOUNT_INFO_NAVER_FULL_ID, "")
        set(v) = NidPreferenceManager.save(ACCOUNT_INFO_NAVER_FULL_ID, v)

    var accountInfoIsJunior: Boolean
        get() = NidPreferenceManager.load(ACCOUNT_INFO_IS_JUNIOR, false)
        set(v) = NidPreferenceManager.save(ACCOUNT_INFO_IS_JUNIOR, v)

    var accountInfoIsAdult: Boolean
        get() = NidPreferenceManager.load(ACCOUNT_INFO_IS_ADULT, false)
        set(v) = NidPreferenceManager.save(ACCOUNT_INFO_IS_ADULT, v)

    var accountInfoIsRealName: Boolean
        get() = NidPreferenceManager.load(ACCOUNT_INFO_IS_REAL_NAME, false)
        set(v) = NidPreferenceManager.save(ACCOUNT_INFO_IS_REAL_NAME, v)

    var accountInfoIsNbpTerms: Boolean
        get() = NidPreferenceManager.load(ACCOUNT_INFO__IS_NBP_TERMS, false)
        set(v) = NidPreferenceManager.save(ACCOUNT_INFO__IS_NBP_TERMS, v)

    var accountInfoBirthday: String?
        get() = NidPreferenceManager.load(ACCOUNT_INFO_BIRTHDAY, "")
        set(v) = NidPreferenceManager.save(ACCOUNT_INFO_BIRTHDAY, v)

    var accountInfoMe2dayId: String?
        get() = NidPreferenceManager.load(ACCOUNT_INFO_ME2DAY_ID, "")
        set(v) = NidPreferenceManager.save(ACCOUNT_INFO_ME2DAY_ID, v)

    var accountInfoPrivateSign: String?
        get() = NidPreferenceManager.load(ACCOUNT_INFO_PRIVATE_SIGN, "")
        set(v) = NidPreferenceManager.save(ACCOUNT_INFO_PRIVATE_SIGN, v)

    var accountInfoIdType: String?
        get() = NidPreferenceManager.load(ACCOUNT_INFO_ID_TYPE, "")
        set(v) = NidPreferenceManager.save(ACCOUNT_INFO_ID_TYPE, v)

    /**
     * Unlike the other account fields, this read is wrapped so that any load error yields an empty
     * value instead of propagating.
     */
    var accountInfoIdNo: String?
        get() {
            return try {
                NidPreferenceManager.load(ACCOUNT_INFO_ID_NO, "")
            } catch (ex: Throwable) {
                // 로드 실패 시 빈 문자열을 반환한다.
                ""
            }
        }
        set(v) = NidPreferenceManager.save(ACCOUNT_INFO_ID_NO, v)

    /**
     * Holds the enum name of the login result code, which loginResultInfo turns back into a
     * LoginResultType.
     */
    var loginResultInfoResultCode: String?
        get() = NidPreferenceManager.load(LOGIN_RESULT_INFO_RESULT_CODE, "")
        set(v) = NidPreferenceManager.save(LOGIN_RESULT_INFO_RESULT_CODE, v)

    var loginResultInfoServerTimestamp: String?
        get() = NidPreferenceManager.load(LOGIN_RESULT_INFO_SERVER_TIMESTAMP, "")
        set(v) = NidPreferenceManager.save(LOGIN_RESULT_INFO_SERVER_TIMESTAMP, v)

    var loginResultInfoDeviceTimestamp: String?
        get() = NidPreferenceManager.load(LOGIN_RESULT_INFO_DEVICE_TIMESTAMP, "")
        set(v) = NidPreferenceManager.save(LOGIN_RESULT_INFO_DEVICE_TIMESTAMP, v)

    /**
     * The three RSA string keys are usually written together by setRSAKey, which turns nulls into
     * empty strings.
     */
    var rsaKeyName: String?
        get() = NidPreferenceManager.load(RSAKEY_NAME, "")
        set(v) = NidPreferenceManager.save(RSAKEY_NAME, v)

    var rsaKeyEValue: String?
        get() = NidPreferenceManager.load(RSAKEY_E_VALUE, "")
        set(v) = NidPreferenceManager.save(RSAKEY_E_VALUE, v)

    var rsaKeyNValue: String?
        get() = NidPreferenceManager.load(RSAKEY_N_VALUE, "")
        set(v) = NidPreferenceManager.save(RSAKEY_N_VALUE, v)

    var rsaKeyIssueTime: Long
        get() = NidPreferenceManager.load(RSAKEY_ISSUETIME, 0L)
        set(v) = NidPreferenceManager.save(RSAKEY_ISSUETIME, v)

    /**
     * Defaults to true, so the check is treated as on until a value is saved.
     */
    var uiStayOtnInChecked: Boolean
        get() = NidPreferenceManager.load(UI_STAY_OTN_IN_CHECKED, true)
        set(doCheckStatus) = NidPreferenceManager.save(UI_STAY_OTN_IN_CHECKED, doCheckStatus)

    /**
     * Stores the value with orEmpty(), so null and empty are stored the same way.
     */
    var keySendingNow: String?
        get() = NidPreferenceManager.load(KEY_SENDING_NOW, "")
        set(v) = NidPreferenceManager.save(KEY_SENDING_NOW, v.orEmpty())

    /**
     * Same null handling as keySendingNow.
     */
    var keySendingDone: String?
        get() = NidPreferenceManager.load(KEY_SENDING_DONE, "")
        set(v) = NidPreferenceManager.save(KEY_SENDING_DONE, v.orEmpty())

    /**
     * Stored as given. The getter returns 0 when the key is missing.
     */
    var lastAccountBackupTime: Long
        get() = NidPreferenceManager.load(LAST_ACCOUNT_BACKUP_TIME, 0L)
        set(v) = NidPreferenceManager.save(LAST_ACCOUNT_BACKUP_TIME, v)

    /**
     * Count kept as an Int. The getter returns 0 when the key is missing.
     */
    var fidoRegCnt: Int
        get() = NidPreferenceManager.load(FIDO_REG_CNT, 0)
        set(v) = NidPreferenceManager.save(FIDO_REG_CNT, v)

    /**
     * Kept as a string rather than a Boolean, with an empty string when missing.
     */
    var otpImeiRegisted: String?
        get() = NidPreferenceManager.load(OTP_IMEI_REGISTED, "")
        set(v) = NidPreferenceManager.save(OTP_IMEI_REGISTED, v)

    /**
     * Defaults to false until a restore result is saved.
     */
    var isSuccessRestoreAccount: Boolean
        get() = NidPreferenceManager.load(IS_SUCCESS_RESTORE_ACCOUNT, false)
        set(isSuccessRestoreAccount) = NidPreferenceManager.save(IS_SUCCESS_RESTORE_ACCOUNT, isSuccessRestoreAccount)
}
