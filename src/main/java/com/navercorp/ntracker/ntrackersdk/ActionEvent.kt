/*
 * Describes one user action event and turns it into a flat map of log fields.
 */
package com.navercorp.pelralin.ntrackersdk

/**
 * 타입    action
 * 설명
 * 사용자 액션을 수집합니다
 */
data class ActionEvent(
    private val screenName: String,
    private val category: String,
    private val action: String,
    private val value: String?,
    private val objValue: Map<String, Any>?
) : EventParams {

    override fun data(): Map<String, Any> {
        // listOfNotNull drops the value and objValue pairs when they are null, so those keys are
        // left out rather than set to null; for example, a null value gives no act_val key.
        return listOfNotNull(
            "type" to "action",
            "nlog_send_type" to 1,
            "screen_name" to screenName,
            "act_cat" to category,
            "act_act" to action,
            value?.let { "act_val" to it },
            objValue?.let { "act_oval" to it }
        ).toMap()
    }

    override fun toString(): String =
        "Action(screenName=$screenName, category=$category, action=$action, value=$value, objValue=$objValue)"
}
