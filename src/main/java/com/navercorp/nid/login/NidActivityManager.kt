package com.navercorp.nid.login

import android.app.Activity
import com.navercorp.nid.activity.NidActivityResultCode

/** Closes an SDK screen with the result of an outside-account join or update a page reported. */
object NidActivityManager {
    @JvmStatic
    fun finishActivityIDPJoinSuccess(activity: Activity) = finishWith(activity, NidActivityResultCode.idpJoinSuccess)

    @JvmStatic
    fun finishActivityIDPJoinAndNeedUpdate(activity: Activity) = finishWith(activity, NidActivityResultCode.idpJoinNeedUpdate)

    @JvmStatic
    fun finishActivityIDPUpdateSuccess(activity: Activity) = finishWith(activity, NidActivityResultCode.idpUpdateSuccess)

    private fun finishWith(activity: Activity, resultCode: Int) {
        activity.setResult(resultCode)
        activity.finish()
    }
}
