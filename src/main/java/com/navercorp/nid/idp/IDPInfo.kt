package com.navercorp.nid.idp

import android.view.View
import androidx.annotation.DrawableRes

/**
 * An outside sign-in provider's button on the login form: its icon, its name for accessibility and
 * what a tap starts.
 */
class IDPInfo(
    @DrawableRes val iconResId: Int,
    val description: String,
    val clickListener: View.OnClickListener,
)
