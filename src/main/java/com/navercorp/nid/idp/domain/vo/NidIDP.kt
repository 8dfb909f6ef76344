/*
 * Describes one ID provider for the login UI: its type, its name, and the drawable and string
 * resources shown on its rounded button.
 */
package com.navercorp.nid.idp.domain.vo

import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes

@Keep
data class NidIDP(
    val type: NidIDPType,
    val name: String,
    @field:DrawableRes val iconResourceIdForRoundedButton: Int,
    @field:StringRes val iconDescription: Int,
)
