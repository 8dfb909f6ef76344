package com.navercorp.nid.idp.domain.usecase

import android.content.Intent
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import com.navercorp.nid.idp.IDPStatusCallback
import com.navercorp.nid.idp.domain.vo.NidIDP

/**
 * Kept from R8 shrinking so the interface and its method names survive minification. The login
 * container asks isUnavailable first and calls login only when the reported status is not "error".
 */
@Keep
interface IDProviderAction {
    /**
     * ID Provider sdk 초기화
     */
    fun init()

    /**
     * ID Provider login intent 반환
     */
    fun login(activity: AppCompatActivity): Intent?


    /**
     * ID Provider 별 로그인 결과를 수신하기 위한 함수
     *
     * @param requestCode login requestCode
     * @param resultCode login resultCode
     * @param data login resultData
     * @return resultData
     */
    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ): Intent?

    /**
     * ID Provider 사용 가능 여부를 확인하여 결과를 callback 으로 전달함.
     *
     * @param locale 디바이스 locale
     * @param callback 확인 결과(status, message, buttonText)를 전달받음
     */
    fun isUnavailable(
        locale: String,
        callback: IDPStatusCallback,
    )

    /**
     * 각 IDProvider 정보 ex) google, line
     */
    fun idpInfo(): NidIDP
}
