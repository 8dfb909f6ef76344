/*
 * Handles an API response for the login info screen: the base ApiCallback processes the result
 * first, then the owning NidLoginInfoActivity redraws through updateView.
 */
package com.navercorp.nid.login.info

import com.navercorp.nid.login.api.callback.ApiCallback
import com.navercorp.nid.login.api.model.ResponseData

internal class LoginInfoCallback(private val activity: NidLoginInfoActivity) : ApiCallback(activity) {

    override fun onResult(result: ResponseData) {
        super.onResult(result)
        activity.updateView()
    }
}
