/*
 * Interface exposing two string getters, id() and idNo(), kept from shrinking.
 */
package com.navercorp.nid.nelo.base

import androidx.annotation.Keep

@Keep
interface LoginInfoService
{
    fun id(): String

    fun idNo(): String
}
