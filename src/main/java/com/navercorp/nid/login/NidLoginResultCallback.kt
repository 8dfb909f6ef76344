/*
 * Public callback type for login API results whose internal constructor limits creation to this
 * module; onResult only defers to ApiCallback.
 */
package com.navercorp.nid.login

import android.content.Context
import com.navercorp.nid.login.api.callback.ApiCallback
import com.navercorp.nid.login.api.model.ResponseData

class NidLoginResultCallback internal constructor(context: Context) : ApiCallback(context) {

    override fun onResult(result: ResponseData) {
        super.onResult(result)
    }

}
