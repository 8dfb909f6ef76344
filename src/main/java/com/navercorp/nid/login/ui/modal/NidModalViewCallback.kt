/*
 * Contract through which a login modal view reports success, an expired token, cancellation, or a
 * switch to another modal view type.
 */
package com.navercorp.nid.login.ui.modal

import androidx.annotation.Keep
import com.navercorp.nid.login.domain.vo.NidModalViewType

@Keep
interface NidModalViewCallback {
    fun onSuccess()

    fun onExpiredToken(
        id: String?,
        message: String?,
        isAuthOnly: Boolean
    )

    fun onCancel()

    fun onTransaction(type: NidModalViewType)
}
