package com.navercorp.nid.notification

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.Keep
import androidx.core.app.NotificationManagerCompat
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.notification.network.RefreshPushTokenTask
import com.navercorp.nid.preference.LoginPreferenceManager
import com.navercorp.nid.preference.NidLoginPreferenceManager

/**
 * nid push 를 확인하고,
 * nid 서버에 naver app fcm device token 을 전송한다.
 */
@Keep
object NidNotification
{
    const val TAG = "NidNotification"

    const val PUSH_SERVICE_CODE = "nid"
    const val SIGN_PUSH_SERVICE_CODE = "auth"

    const val PUSH_KEY_P_DATA = "p"
    const val PUSH_KEY_MSG = "msg"

    const val PUSH_KEY_CERTIFICATE_TYPE = "certificateType"
    const val PUSH_KEY_SESSION_KEY = "sessionKey"
    const val PUSH_KEY_FAILURE_MESSAGE = "failureMessage"
    const val PUSH_KEY_TWO_STEP_ACTION = "2nd_action"

    const val PUSH_KEY_SESSION_TOKEN = "sessionToken"
    const val PUSH_KEY_ID = "id"
    const val PUSH_KEY_ID_NO = "idNo"
    const val PUSH_KEY_DEVICE_ID = "deviceId"

    const val PUSH_KEY_AUTH_TYPE = "authType"
    const val PUSH_KEY_PID = "pid"

    const val CHANNEL_ID_TWO_STEP = "b_login_2nd_auth_notification"
    const val CHANNEL_ID_NAVER_SIGN = "b_naver_sign_notification"

    const val TWO_STEP_MESSAGE_PREFIX = "member_2ndauth"
    const val TWO_STEP_MESSAGE_REGISTRATION = "member_2ndauth_reg"
    const val TWO_STEP_MESSAGE_AUTHENTICATION = "member_2ndauth_auth"

    // notification id 가 nid 서비스용인지 아닌지 체크가 필요하며,
    // 이를 위해 nid notification id 를 별도로 관리한다.
    var nid_push_id: Int = 0

    private fun saveNotificationId(serviceId: String, pid: String)
    {
        NidLog.d(TAG, "called saveNotificationId()")

        // Gives one id per service and pid pair. For serviceId "nid" and pid "7" this hashes
        // "me_nid7". As a String hashCode, the result can be negative and can collide.
        nid_push_id = ("me_" + serviceId + pid).hashCode()

        NidLog.d(TAG, "saveNotificationId | nid_push_id : $nid_push_id")
    }

    /**
     * NID 서비스에서만 PUSH 를 받기 위해서 serviceId 와 sessionKey 값을 체크한다.
     *
     * @return
     * serviceId 가 nid 서비스 이면서
     * sessionKey 가 null 이나 빈 값이 아닌 경우에만 true,
     * 그외에는 false 를 리턴한다.
     */
    fun checkNidServiceCode(serviceId: String, sessionKey: String?): Boolean
    {
        NidLog.d(TAG, "called checkNidServiceCode() | serviceId : $serviceId")
        NidLog.d(TAG, "called checkNidServiceCode() | sessionKey : $sessionKey")

        // Both "nid" and "auth" count, matched exactly here, unlike the contains check in
        // isNidBundle.
        if (PUSH_SERVICE_CODE != serviceId && SIGN_PUSH_SERVICE_CODE != serviceId) {
            return false
        }

        if (sessionKey.isNullOrEmpty()) {
            return false
        }

        NidLog.d(TAG, "checkNidServiceCode() | return true")

        return true
    }

    fun isEnableNaverSignChannel(context: Context): Boolean
    {
        val notificationManagerCompat = NotificationManagerCompat.from(context)

        // The app-wide notification switch is checked first; when it is off, the channel state
        // does not matter.
        if (!notificationManagerCompat.areNotificationsEnabled()) {
            return false
        }

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = notificationManager.getNotificationChannel(CHANNEL_ID_NAVER_SIGN)

        NidLog.d(TAG, "NaverSign Notification Importance : ${channel?.importance}")

        // A missing channel counts as disabled, as does one the user turned off.
        if (channel == null || channel.importance == NotificationManager.IMPORTANCE_NONE) {
            NidLog.d(TAG, "NaverSign Channel is null or Notifcation Importance is none.")
            return false
        }

        return true
    }

    /**
     * NID 서비스에서만 PUSH 를 받기 위해서 pData 값을 체크한다.
     *
     * @return
     * authType, msg, pData 가 비어있지 않고
     * pData 의 serviceId 가 nid 서비스인 경우에만 true,
     * 그외에는 false 를 리턴한다.
     */
    fun isNidBundle(pushPayload: Bundle): Boolean
    {
        NidLog.d(TAG, "called isNidBundle() | pushPayload : $pushPayload")

        val authType = pushPayload.getString(PUSH_KEY_AUTH_TYPE)

        if (authType.isNullOrEmpty()) {
            return false
        }

        val msg = pushPayload.getString(PUSH_KEY_MSG)

        if (msg.isNullOrEmpty()) {
            return false
        }

        val pData = pushPayload.getString(PUSH_KEY_P_DATA)

        if (pData.isNullOrEmpty()) {
            return false
        }

        // For example, "a,b,nid" yields three fields with serviceId "nid". Fewer than three fields
        // rejects the payload.
        val checkArray = pData.split(",".toRegex()).toTypedArray()
        // serviceId 는 세 번째 항목이다
        if (checkArray.size < 3) {
            return false
        }

        val serviceId = checkArray[2]

        // This uses contains, not equality, so any third field that includes "nid" or "auth"
        // passes. The notification id is saved only here, as a side effect of the check.
        if (serviceId.contains(PUSH_SERVICE_CODE) || serviceId.contains(SIGN_PUSH_SERVICE_CODE)) {
            val pid = pushPayload.getString(PUSH_KEY_PID)
            // pid may be absent; an empty pid still yields an id, built from the service alone.
            saveNotificationId(
                if (serviceId.isEmpty()) "" else serviceId,
                if (pid.isNullOrEmpty()) "" else pid
            )

            NidLog.d(TAG, "isNidBundle | return true")

            return true
        }

        return false
    }

    /**
     * notification 을 제거한다.
     */
    fun removeNotification(context: Context)
    {
        NidLog.d(TAG, "called removeNotification()")

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Cancels only the id saved by the latest isNidBundle call, then resets it to 0.
        notificationManager.cancel(nid_push_id)
        nid_push_id = 0
    }

    /**
     * refresh push token 을 서버에 전송.
     */
    fun updateDeviceTokenToNidApis(context: Context, fcmDeviceToken: String?)
    {
        // A null or empty token neither overwrites the stored token nor triggers a refresh.
        if(fcmDeviceToken.isNullOrEmpty()) {
            return
        }

        // The created instance is not kept; the calls below go through NidLoginPreferenceManager.
        LoginPreferenceManager(context)

        val saveDeviceToken = NidLoginPreferenceManager.getNaverAppFcmDeviceToken()

        NidLog.d(TAG, "updateDeviceTokenToNidApis() | save fcmDeviceToken : $saveDeviceToken")
        NidLog.d(TAG, "updateDeviceTokenToNidApis() | new  fcmDeviceToken : $fcmDeviceToken")

        // The new token is stored before the comparison below, so it is saved even when no refresh
        // is sent; the old value was read first so the comparison can use it.
        NidLoginPreferenceManager.setNaverAppFcmDeviceToken(fcmDeviceToken)

        // save 된 정보가 없거나, 다른 경우만 갱신 한다
        if (!TextUtils.isEmpty(saveDeviceToken) && saveDeviceToken.equals(fcmDeviceToken, true)) {
            return
        }

        RefreshPushTokenTask(context, fcmDeviceToken).execute()
    }
}
