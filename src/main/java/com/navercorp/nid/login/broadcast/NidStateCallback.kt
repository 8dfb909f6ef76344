package com.navercorp.nid.login.broadcast

import androidx.annotation.Keep

@Keep
interface NidStateCallback {
    fun onLoginStart(lastId: String, lastCookie: String)

    /**
     * Single-id variant; the overload below also reports whether the id changed.
     */
    fun onLoginFinish(newId: String?)

    /**
     * isChanged : id 변경 여부
     * beforeId : 변경되기 이전의 ID
     * afterId : 변경된 이후의 ID
     */
    fun onLoginFinish(isChanged: Boolean, beforeId: String?, afterId: String?)

    fun onLogoutStart(id: String?, cookie: String?)

    fun onLogoutFinish()
}
