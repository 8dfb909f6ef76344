package com.navercorp.nid.idp

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * One provider's round button on the login form.
 */
class IDPLoginLayout(context: Context, info: IDPInfo) : FrameLayout(context) {
    private val icon = ImageView(context).apply {
        setImageResource(info.iconResId)
        contentDescription = info.description
    }

    init {
        addView(icon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setIconOnClickListener(listener: View.OnClickListener) {
        icon.setOnClickListener(listener)
    }
}
